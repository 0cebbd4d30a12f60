/*
 * Loads the class sections for the stored user and shows them in a list that can be refreshed by
 * pulling down. Each load runs a new getd task. It POSTs the stored u_id as t_id to the section
 * endpoint and reads the body as text. Then, on the main thread, it rebuilds ph_cat_list and binds
 * the list again. ph_cat_list is shared: getd clears and refills it, and the row click listener
 * reads it by position. Pull-to-refresh is enabled only while the first row is at the top.
 */
package hari.app.ecopenschool;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists every class section from get_section. Tapping a row opens the detail screen (by default
 * att_report_detail) with that row's class and section ids and its "classes section" text.
 */
public class att_report_alt extends AppCompatActivity {
    int type;
    String search_query;

    LayoutInflater infalInflater;
    View view;
    ListView ph_listview;
    private String TAG = getClass().getSimpleName();

    /**
     * Relative endpoint appended to the server base taken from phppath.
     */
    String url="prisma/index.php/admin/get_section";
    /**
     * Activity opened for a tapped row; it receives class_id, sec_id and class_sec as strings.
     */
    Class<?> detail = att_report_detail.class;
    SearchView search;
    List <String> hid;

    String district_str ="";
    /**
     * Rows now shown; each load clears and refills it, and a tap reads it by position.
     */
    List<class_list> ph_cat_list = new ArrayList<>();

    int stype;
    String[] suggession;
    LinearLayout advance_search;
    AutoCompleteTextView autoCompleteTextView;
    String district;
    View temp_v;
    LinearLayout hlist;
    PopupWindow pw;
    SearchView search_a;
    SearchView suggest_search;
    SwipeRefreshLayout swipeLayout;
    ProgressDialog progress;


    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_att_report_alt);
        SharedPreferences s = getApplicationContext().getSharedPreferences("logg_pref",MODE_PRIVATE);
        // Assigns the value url already holds, so every user type posts to admin/get_section.
        if(s.getString("u_type","").equals("Admin")) {
            url="prisma/index.php/admin/get_section";
        }
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_theme)));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.setNavigationBarColor(this.getResources().getColor(R.color.statusbartheme));

// finally change the color
            window.setStatusBarColor(this.getResources().getColor(R.color.statusbartheme));
        }
        type = getIntent().getIntExtra("type", 1);

        getSupportActionBar().setTitle("Attendance Report");
        ph_listview = findViewById(R.id.hlist);
        swipeLayout = findViewById(R.id.sc);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stype=0;
                // A new task for each refresh, since an AsyncTask instance can be executed only
                // once.
                getd ob = new getd(getApplicationContext());
                ob.execute("");


            }
        });

        hid = new ArrayList<>();

        progress = new ProgressDialog(this);

        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setIndeterminate(false);
        progress.setCancelable(true);

        ph_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // pull-to-refresh only while the list is scrolled to the top
                if (firstVisibleItem == 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }



        });
        infalInflater = LayoutInflater.from(this);
        //using asynctask to get data
        try {
            // Shows the refresh indicator for the first load; getd.onPostExecute turns it off.
            swipeLayout.setRefreshing(true);
            stype=0;
            getd ob = new getd(getApplicationContext());
            ob.execute("");

        } catch (Exception e) {

        }
    }
    class getd extends AsyncTask<String, String, String> { //To get all class sections


        HttpURLConnection conn;
        String response;


        Context context;
        getd (Context c) {
            context = c;

        }

        @Override
        protected String doInBackground(String... params) {


            try {

                SharedPreferences s = getApplicationContext().getSharedPreferences("logg_pref",MODE_PRIVATE);

                phppath p =new phppath();
                URL url2 = new URL(p.url+url);

                conn = (HttpURLConnection) url2.openConnection();
                // Reads time out after 15 s and connecting after 10 s. A timeout is an IOException
                // and ends in the exception result.
                conn.setReadTimeout(READ_TIMEOUT /*milliseconds*/);
                conn.setConnectTimeout(CONNECTION_TIMEOUT /* milliseconds*/);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // The form body is t_id set to the stored u_id, URL-encoded. getEncodedQuery
                // returns it without a leading question mark, which is the form a POST body needs.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("t_id",""+s.getString("u_id", ""));
                String query = builder.build().getEncodedQuery();





                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));

                Log.e(TAG," getd---------- ");
                Log.e(TAG,"url "+url);
                Log.e(TAG,"paraa "+query);

                writer.write(query);
                writer.flush();
                writer.close();

                os.close();

                // Writing the body has already opened the connection, so this call adds nothing.
                // The request completes when the response code is read below.
                conn.connect();

            } catch (IOException e1) {
                e1.printStackTrace();
                return "exception";
            }
            try {
                // Only 200 counts as success. Any other status yields unsuccessful, which also
                // fails JSON parsing and ends in the Result not found row.
                int response_code = conn.getResponseCode();

                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {


                    // Read data sent from server
                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input,"UTF-8"));
                    StringBuilder result = new StringBuilder();
                    String line;

                    // readLine drops line breaks, which JSON parsing does not need.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }

                    // Pass data to onPostExecute method
                    reader.close();

                    input.close();

                    return(result.toString());

                } else {

                    return("unsuccessful");
                }

            } catch (IOException e) {

                e.printStackTrace();
                return "exception";
            } finally {
                // Runs after either return above and after an IOException, so the connection is
                // released on each path through this block.
                conn.disconnect();
            }

        }


        TextView heading,content;
        ImageView image;
        ArrayList<String>img=new ArrayList<>();
        ArrayList<ArrayList<View>> childViews=new ArrayList<ArrayList<View>>();
        @Override
        protected void onPostExecute(String result) {

            // parsing json here
            swipeLayout.setRefreshing(false);
            // Cleared first so a refresh replaces the rows instead of adding to them. After a
            // failed parse the list holds only the rows read before the error.
            ph_cat_list.clear();
            try {
                JSONArray item = new JSONArray(result);
                for(int i= 0; i < item.length(); ++i){
                    JSONObject jsonobj = item.getJSONObject(i);
                    view = infalInflater.inflate(R.layout.group_sms_inflate, null);
                    heading=view.findViewById(R.id.news_heading);

                    // Each row needs "classes", "section", "classesID" and "sectionID". A missing
                    // key throws, and the rows read before it are shown.
                    ph_cat_list.add(new class_list(jsonobj.getString("classes"),
                            jsonobj.getString("section"),jsonobj.getInt("classesID"),jsonobj.getInt("sectionID")
                    ));

                    ArrayList<View> childView1=new ArrayList<>();
                    childView1.add(0,heading);
                    childViews.add(i,childView1);
                    view.setId(i);


                }


            } catch (JSONException e) {
                // Shows the JSONException text in the activity's context when the reply is not a
                // valid array of complete rows.
                Toast.makeText(att_report_alt.this.context, e.toString(), Toast.LENGTH_SHORT).show();
            }
            // ph_cat_list has changed whether or not parsing finished, so the list is bound again.
            bindSectionList();


            if(result.equals("[]"))
            {
                view = infalInflater.inflate(R.layout.no_result_found_inflate,null);

            }

            progress.dismiss();
        }

        /**
         * Puts ph_cat_list into a new adapter and sends taps to the detail activity. An empty list
         * is replaced by a single disabled Result not found row, so no tap can index into
         * ph_cat_list.
         */
        private void bindSectionList() {
            ph_listview.setAdapter(new class_list_array_adapter(getApplicationContext(), R.layout.group_sms_inflate, ph_cat_list));
            // Enabled again here because an earlier empty load may have disabled the list.
            ph_listview.setEnabled(true);
            ph_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    Intent in = new Intent(getApplicationContext(),detail);
                    // Positions match ph_cat_list indexes because the adapter is built straight
                    // from that list. Ids are sent as strings, so classesID 4 becomes "4".
                    in.putExtra("class_id",""+ph_cat_list.get(position).getClassesID());
                    in.putExtra("sec_id",""+ph_cat_list.get(position).getSectionID());
                    // String concatenation takes the row's toString as class_sec.
                    in.putExtra("class_sec",""+ph_cat_list.get(position));

                    Log.e("class_id-- ",""+ph_cat_list.get(position).getId());
                    Log.e("sec_id-- ",""+ph_cat_list.get(position).getSectionID());
                    startActivity(in);


                }

            });
            if (ph_cat_list != null) {
                if (ph_cat_list.size() > 0) {

                }
                else
                {
                    // Swaps in a one-row adapter and disables the list, which also blocks the
                    // click listener set above.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.no_result_found, new String[]{"Result not found"});
                    ph_listview.setAdapter(adapter);
                    ph_listview.setEnabled(false);
                }

            }


        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up button acts like back; other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Read timeout for getd in milliseconds, 15 s.
     */
    public static final int READ_TIMEOUT = 15000;
    /**
     * Connect timeout for getd in milliseconds, 10 s.
     */
    public static final int CONNECTION_TIMEOUT = 10000;
}
