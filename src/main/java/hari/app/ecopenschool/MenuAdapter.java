/*
 * Fills a RecyclerView grid of menu cells from a list of MenuModel items, each showing a drawable
 * found by its thumbnail name and a menu label. A tap on a cell is limited to one per second
 * across the whole adapter and is then checked for network connectivity. It is then routed by the
 * item's menu ID to an activity, and the a-prefixed IDs hand type admin and the t-prefixed IDs
 * hand type teacher to the two screens that take one. The adapter keeps the caller's list and
 * context, and binding and navigation both read that list by position. alert_reports separately
 * offers a three-row dialog of report screens.
 */
package hari.app.ecopenschool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so getItemCount, every bind and every tap read the caller's
     * list directly.
     */
    private ArrayList<MenuModel> dataModelArrayList;
    /**
     * Used for Glide, resource lookup, the connectivity check and starting activities; it may be a
     * non-Activity context, which the NEW_TASK flag on each launch allows.
     */
    private Context mContext;

    public MenuAdapter(Context ctx, ArrayList<MenuModel> dataModelArrayList) {

        inflater = LayoutInflater.from(ctx);
        this.dataModelArrayList = dataModelArrayList;
        this.mContext=ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the cell gets the parent's layout params, but with
        // attachToRoot false because RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.menu_cell, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The image step is wrapped so that any failure to resolve or load the thumbnail is only
        // logged, and the title below is still set.
        try {
            // getImage turns the thumbnail name into a drawable resource ID, and Glide decodes
            // that resource as a bitmap into the cell's ImageView.
            Glide.with(mContext).asBitmap()
                    .load(getImage(dataModelArrayList.get(position).getThumbnail()))
                    .into(holder.iv);

            Log.e("getThumbnail--",""+getImage(dataModelArrayList.get(position).getThumbnail()));
        }catch (Exception e){
            Log.e("EXCEPTITON--",""+e.toString());
        }
        // Set outside the try, so it runs whether or not the image step throws.
        holder.title.setText(dataModelArrayList.get(position).getMenu());


        // A new listener is set on every bind, replacing the one a recycled view carried for its
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                // mLastClickTime lives on the adapter, not the row, so one accepted tap blocks
                // taps on every cell for a second: a tap at 5000 ms elapsed is taken, one at 5600
                // ms is dropped (600 < 1000), one at 6100 ms is taken. The stamp is set before the
                // network check, so a tap refused for lack of network still starts the wait.
                mLastClickTime = SystemClock.elapsedRealtime();

                try {

                    // getActiveNetworkInfo returns null when there is no default network, hence
                    // the null check; a network that is still connecting counts as connected.
                    ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                    // Without a network the tap only shows a toast and opens nothing.
                    if (!isConnected){
                        Toast.makeText(mContext, "Please connect to Network", Toast.LENGTH_SHORT).show();
                    }else {

                        // Admin chain: a1 to a8 each start one screen, with a4, a7 and a8 all
                        // opening ComingSoonActivity, and add_mark and teacher_det receiving type
                        // admin. An ID in neither chain opens nothing.
                        if(dataModelArrayList.get(position).getMenuID().equals("a1")){
                            Intent i = new Intent(mContext, Media.class);
                            // NEW_TASK lets startActivity succeed when mContext is not an
                            // Activity; every launch in this adapter sets it.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        } else if(dataModelArrayList.get(position).getMenuID().equals("a2")){
                            Intent i = new Intent(mContext, add_mark.class);
                            i.putExtra("type", "admin");
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        } else if(dataModelArrayList.get(position).getMenuID().equals("a3")) {
                            Intent i = new Intent(mContext, teacher_det.class);
                            i.putExtra("type", "admin");
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        } else if(dataModelArrayList.get(position).getMenuID().equals("a4")) {
                            Intent i = new Intent(mContext, ComingSoonActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        } else if(dataModelArrayList.get(position).getMenuID().equals("a5")) {
                            Intent i = new Intent(mContext, add_timetable.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        } else if(dataModelArrayList.get(position).getMenuID().equals("a6")) {
                            Intent i = new Intent(mContext, ReportsListActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        } else if(dataModelArrayList.get(position).getMenuID().equals("a7")) {
                            Intent i = new Intent(mContext, ComingSoonActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        } else if(dataModelArrayList.get(position).getMenuID().equals("a8")) {
                            Intent i = new Intent(mContext, ComingSoonActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        }

                        // A separate if chain rather than an else-if, but no ID can match both
                        // chains, so at most one screen starts per tap. The t IDs mirror the a IDs
                        // except that add_mark and teacher_det get type teacher.
                        if(dataModelArrayList.get(position).getMenuID().equals("t1")){
                            Intent i = new Intent(mContext, Media.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        } else if(dataModelArrayList.get(position).getMenuID().equals("t2")){
                            Intent i = new Intent(mContext, add_mark.class);
                            i.putExtra("type", "teacher");
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        } else if(dataModelArrayList.get(position).getMenuID().equals("t3")) {
                            Intent i = new Intent(mContext, teacher_det.class);
                            i.putExtra("type", "teacher");
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        } else if(dataModelArrayList.get(position).getMenuID().equals("t4")) {
                            Intent i = new Intent(mContext, ComingSoonActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        } else if(dataModelArrayList.get(position).getMenuID().equals("t5")) {
                            Intent i = new Intent(mContext, add_timetable.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        } else if(dataModelArrayList.get(position).getMenuID().equals("t6")) {
                            Intent i = new Intent(mContext, ReportsListActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        } else if(dataModelArrayList.get(position).getMenuID().equals("t7")) {
                            Intent i = new Intent(mContext, ComingSoonActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        } else if(dataModelArrayList.get(position).getMenuID().equals("t8")) {
                            Intent i = new Intent(mContext, ComingSoonActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(i);
                        }
                    }
                }catch (Exception e){
                    // Any exception from the lookup or the launch, such as a null menu ID, is
                    // printed and the tap ends with no message to the user.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Elapsed realtime of the last accepted tap. It starts at 0, so the first tap passes as long
     * as more than a second has gone by since boot.
     */
    long mLastClickTime = 0;

    /** The reports dialog on screen, which a tap on one of its rows closes. */
    AlertDialog reportsDialog;

    /**
     * Uses v's context to build and inflate the dialog but mContext to start the report screens.
     * Each of the three rows in alert_report_admin opens one screen.
     */
    public void alert_reports(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setTitle("");
        View viewInflated = LayoutInflater.from(v.getContext()).inflate(R.layout.alert_report_admin, null);
        builder.setView(viewInflated);

        // Each row starts its screen and then dismisses through the field. reportsDialog is
        // assigned near the end of this method, before show, so it is set by the time any row can
        // be tapped.
        LinearLayout ll_1 = viewInflated.findViewById(R.id.ll_1);
        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, report.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
                reportsDialog.dismiss();
            }
        });

        LinearLayout ll_2 = viewInflated.findViewById(R.id.ll_2);
        ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, att_report_alt.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
                reportsDialog.dismiss();
            }
        });

        LinearLayout ll_3 = viewInflated.findViewById(R.id.ll_3);
        ll_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, report_mark_alt.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
                reportsDialog.dismiss();
            }
        });
        // Cancel only closes the dialog and starts nothing.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Each call replaces the stored dialog, and the row listeners read the field when tapped,
        // so they dismiss the most recently created one.
        reportsDialog = builder.create();
        reportsDialog.show();
    }

    /**
     * Finds a drawable by resource name in this app's package; getIdentifier returns 0 when no
     * drawable has that name.
     */
    public int getImage(String imageName) {
        return mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so the count follows whatever the list holds at the time
        // of layout.
        return dataModelArrayList.size();
    }

    /**
     * Looks up the title and image views once for each inflated cell, so binding does not search
     * the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView iv;
        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.subject);

            iv = itemView.findViewById(R.id.image_view);
        }

    }
}
