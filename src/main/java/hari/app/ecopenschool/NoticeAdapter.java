/*
 * Displays the notices in the caller's list, one notice_list row each, and hands a tapped notice's
 * ID, title and text to add_notice with type edit. Holders find their four text views once, and
 * each bind fills them and sets a new click listener for that row.
 */
package hari.app.ecopenschool;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Binds each notice_cls to a notice_list row with four text fields: ID, title, notice and date.
 * A tap on a row opens add_notice to edit that notice.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {


    private Context mCtx;
    /**
     * Kept by reference, not copied; the row count and every bind read it directly.
     */
    private List<notice_cls> noticeList;

    public NoticeAdapter(Context mCtx, List<notice_cls> noticeList) {
        this.mCtx = mCtx;
        this.noticeList = noticeList;
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflated with no parent, so nothing is attached here; RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.notice_list, null);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int i) {

        // The click listener below captures this notice, so a tap sends the item bound here and
        // not whatever sits at position i later.
        notice_cls notice = noticeList.get(i);

        holder.textViewID.setText(notice.getId());
        holder.textViewTitle.setText(notice.getTitle());
        holder.textViewNotice.setText(notice.getnotice());
        holder.textViewDate.setText(notice.getDates());

        // A tap edits the notice.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is not sent; add_notice receives only the ID, title and text, plus type
                // set to edit.
                Intent i = new Intent(mCtx, add_notice.class);
                i.putExtra("type", "edit");
                i.putExtra("id", notice.getId());
                i.putExtra("title", notice.getTitle());
                i.putExtra("notice", notice.getnotice());
                // NEW_TASK lets the launch succeed when mCtx is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return noticeList.size();
    }


    /**
     * Caches the four text views of one inflated row so binding need not look them up again.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {

        TextView textViewID, textViewTitle, textViewNotice, textViewDate;

        public NoticeViewHolder(View itemView) {
            super(itemView);

            textViewID = itemView.findViewById(R.id.textViewID);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewNotice = itemView.findViewById(R.id.textViewNotice);
            textViewDate = itemView.findViewById(R.id.textViewDate);

        }
    }
}
