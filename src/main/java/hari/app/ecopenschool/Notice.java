/*
 * Lists the server's notices in a vertical list and fetches them again on every resume, so a
 * notice added or edited in add_notice shows on return. The fetch runs in getNotice: a POST on a
 * background thread, then JSON parsing on the main thread into notice_cls rows that replace the
 * adapter. The action bar item opens add_notice in "add" mode, and the up arrow goes back.
 */
package hari.app.ecopenschool;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices on the server, loaded each time the screen shows. A tap on a notice edits it, and the
 * action bar item adds one.
 */
public class Notice extends AppCompatActivity {
    /**
     * This is created with the activity, so the base URL is read from the system property once per
     * Notice instance, at that moment.
     */
    phppath path = new phppath();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_theme)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.statusbartheme));
            window.setStatusBarColor(getResources().getColor(R.color.statusbartheme));
        }
        recyclerView = findViewById(R.id.notice_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first load happens here and onCreate
        // needs none of its own.
        new getNotice().execute("");
    }

    /**
     * Posts to get_notice. An error is returned as its text, which fails JSON parsing and leaves
     * the list as it was.
     */
    class getNotice extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                HttpPost post = new HttpPost(path.url + "prisma/index.php/data/get_notice");
                // BasicResponseHandler returns the body as a string and throws for a status of 300
                // or above; the catch turns that into text.
                return new DefaultHttpClient().execute(post, new BasicResponseHandler());
            } catch (Exception e) {
                return e.toString();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONArray item = new JSONArray(result);
                List<notice_cls> noticeList = new ArrayList<>();
                // An empty array gives an empty list, which still replaces any rows shown before.
                for (int i = 0; i < item.length(); i++) {
                    JSONObject jsonobj = item.getJSONObject(i);
                    // getString throws if any of the four keys is missing, which drops the whole
                    // batch, not just that row.
                    noticeList.add(new notice_cls(jsonobj.getString("noticeID"), jsonobj.getString("title"),
                            jsonobj.getString("notice"), jsonobj.getString("date")));
                }
                recyclerView.setAdapter(new NoticeAdapter(Notice.this, noticeList));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Add Notice").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any item other than up is the Add Notice item, so it opens add_notice with type "add".
        Intent i = new Intent(this, add_notice.class);
        i.putExtra("type", "add");
        startActivity(i);
        return true;
    }
}
