/*
 * Shows a consolidated mark table for one class and section, whose IDs and label arrive as intent
 * extras. On start it checks for a network, then GetExam posts to the exam-list endpoint and fills
 * a spinner with exam names. Choosing an exam stores its ID and runs getd, which posts the class,
 * section and exam IDs to the mark-report endpoint. getd turns the JSON reply into one map per
 * student for the mark list and a repeated column-label map for the header list, and it picks row
 * layouts by the largest subject count. Both tasks share the activity's fields, so the exam list
 * must load before a selection can send a real exam ID, and a pull-to-refresh reruns getd with
 * whatever examID holds at that moment.
 */
package hari.app.ecopenschool;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mark_conso_detActivity extends AppCompatActivity {

    List ph_cat_list = new ArrayList();
    Context context;
    LayoutInflater infalInflater;
    ListView hdr_listview,mark_listview;
    /**
     * MarkList holds one map per student, keyed roll, name and mark1 to markN. HdrList holds the
     * column-label map, added once per student. getd.onPostExecute builds both lists anew on every
     * result.
     */
    ArrayList<HashMap<String, String>> HdrList,MarkList;
    ProgressDialog progress;
    SwipeRefreshLayout swipeLayout;
    Intent intent;
    PopupWindow pw;
    /**
     * getd sets this to the relative report path, and the request URL is this value appended to
     * path.url.
     */
    String posturl = "";
    private String TAG = getClass().getSimpleName();
    phppath path = new phppath();
    /**
     * examID stays empty until a spinner choice is made, so a refresh before then posts examID
     * with an empty value.
     */
    String classID = "",classSec="", sectionID= "", sectionName="", examID="", examName="";
    /**
     * sublen is the largest subject count among the students of the last report. It is reset to 0
     * at the start of each result and then decides which row layouts are used.
     */
    int stype,sublen;
    /**
     * tem gathers every mark in reading order. temh gathers subject names and is restarted
     * whenever a student with more subjects than any before is found.
     */
    private ArrayList<String> tem,temh;
    Spinner spn_exam;
    private ProgressDialog pdLoading;
    /**
     * Both tasks use these timeouts, given in milliseconds: 10 seconds to connect and 15 seconds
     * to read.
     */
    public static final int CONNECTION_TIMEOUT=10000;
    public static final int READ_TIMEOUT=15000;
    /**
     * The URL is joined once, when the activity object is created, from the base held in path.url.
     */
    String url_exam_list = path.url + "prisma/index.php/Data/get_exam";
    /**
     * GetExam fills this list in the same order as the spinner entries, so a spinner position
     * indexes it directly.
     */
    private ArrayList<Spn_Adapter_ID_NAME> examList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consomark_det);
        intent = getIntent();
        context = this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_theme)));
        getSupportActionBar().setTitle("Consolidated Mark Report");

        // The status-bar and navigation-bar colour setters exist only from API 21 (Lollipop), so
        // older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.statusbartheme));
            window.setStatusBarColor(getResources().getColor(R.color.statusbartheme));
        }

        mark_listview = findViewById(R.id.hlist);
        hdr_listview = findViewById(R.id.hdrlist);
        swipeLayout =  findViewById(R.id.sc);
        // getStringExtra returns null when an extra is absent. These values are later sent as
        // classesID and sectionID in the report request.
        classID = intent.getStringExtra("class_id");
        sectionID = intent.getStringExtra("sec_id");
        spn_exam = findViewById(R.id.spn_exam);
        // The spinner stays hidden until GetExam has at least one exam to show.
        spn_exam.setVisibility(View.GONE);
        classSec = intent.getStringExtra("class_sec");
        TextView tv_cls_sec = findViewById(R.id.tv_cls_sec);
        tv_cls_sec.setText(classSec);

        // Pull-to-refresh reloads the report for the current class, section and examID. It does
        // not refetch the exam list.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stype = 0;
                getd gg = new getd(getApplicationContext());
                gg.execute("");
            }
        });

        // This dialog is set up here, and getd dismisses it at the end of each result only if it
        // is showing.
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setIndeterminate(false);
        progress.setCancelable(true);

        mark_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The swipe layout is enabled only while the first row is visible, so a downward
                // drag deeper in the list scrolls the list back up instead of starting a refresh.
                if (firstVisibleItem == 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });

        infalInflater = LayoutInflater.from(this);

        try {

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, and the app then treats
            // the device as offline.
            boolean connection = (netInfo != null && netInfo.isConnectedOrConnecting());

            // Without a network the activity closes at once, and neither task starts.
            if (connection == false) {
                Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // The first report load comes from here indirectly. Once GetExam attaches an
                // adapter, the spinner's initial selection of position 0 reaches onItemSelected,
                // which starts getd.
                GetExam asyncGet = new GetExam();
                asyncGet.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        spn_exam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position maps straight into examList because the spinner names were built
                // from examList in the same order. GetExam assigns examList before it attaches any
                // adapter, so the list is set by the time a selection arrives.
                examID = String.valueOf(examList.get(position).getId());
                examName = String.valueOf(spn_exam.getItemAtPosition(position));
                Log.e(TAG, "examID==" + examID);
                Log.e(TAG, "examName==" + examName);
                TextView tv_exam = findViewById(R.id.tv_exam);
                tv_exam.setText(examName);
                // This shows the refresh indicator during the request, and getd.onPostExecute
                // turns it off whatever the outcome.
                swipeLayout.setRefreshing(true);
                // An AsyncTask instance can run only once, so each selection creates a new getd.
                getd gg = new getd(getApplicationContext());
                gg.execute("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * GetExam fetches the exam list in the background and, on the UI thread, fills examList and
     * the spinner or closes the activity.
     */
    private class GetExam extends AsyncTask<String, String, String> {

        HttpURLConnection conn;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog cannot be cancelled, and onPostExecute dismisses it only if it is
            // showing.
            pdLoading = new ProgressDialog(mark_conso_detActivity.this);
            pdLoading.setMessage("\tPlease Wait..");
            pdLoading.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            // The first try block covers sending the request. An IOException here returns
            // "exception" before the response block, so the finally clause that disconnects is not
            // reached on that path.
            try {
                // Enter URL address where your php file resides
                URL url = new URL(url_exam_list);

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setRequestMethod("POST");
                // setDoInput and setDoOutput to true as we send and recieve data

                conn.setDoInput(true);
                conn.setDoOutput(true);
// add parameter to our above url
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("t_id","");

                // The encoded body is "t_id=", meaning the t_id key with an empty value.
                String query = builder.build().getEncodedQuery();


                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);

                Log.e(TAG," exaaaaaaaaaaaam ");
                Log.e(TAG,"url "+url);
                Log.e(TAG,"paraa "+query);

                writer.flush();
                writer.close();
                os.close();

                // getOutputStream has already opened the connection, and HttpURLConnection ignores
                // connect on a connection that is already open.
                conn.connect();

            } catch (IOException e1) {
                e1.printStackTrace();
                return "exception";
            }

            try {

                int response_code = conn.getResponseCode();

                // Only status 200 reads the body. Any other status returns the marker
                // "unsuccessful", which onPostExecute cannot parse as JSON, so the activity
                // closes.
                if (response_code == HttpURLConnection.HTTP_OK) {

                    // Read data sent from server
                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
                    StringBuilder result = new StringBuilder();
                    String line;

                    // readLine drops line breaks, so a multi-line reply is joined into one line.
                    // JSON parsing is not affected by this.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    reader.close();
                    input.close();

                    return (result.toString());

                } else {

                    return ("unsuccessful");
                }

            } catch (IOException e) {
                e.printStackTrace();
                return "exception";
            } finally {
                // disconnect runs after the read, whether the read succeeded or threw.
                conn.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if(pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
            Log.e(TAG, "Response from url: " + result);

            try {
                // An exact "[]" means there are no exams, so the app shows a toast and closes. Any
                // other text goes to JSONArray, and the markers "unsuccessful" and "exception"
                // throw JSONException, which takes the same exit through the catch. A reply such
                // as "[ ]" parses to zero entries, so the spinner stays hidden and the activity
                // stays open.
                if (!result.equals("[]")) {
                    JSONArray jsonArray = new JSONArray(result);
                    examList = new ArrayList();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each entry needs an integer examID and a string exam. A missing or
                        // non-integer value throws JSONException, which closes the activity even
                        // if earlier entries already reached the spinner.
                        int ID = jsonObject.getInt("examID");
                        String name = jsonObject.getString("exam");

                        examList.add(new Spn_Adapter_ID_NAME(ID, name));
                        // On every pass the spinner names are rebuilt from examList and the
                        // adapter is replaced. With three exams, the adapter is set three times,
                        // holding 1, 2 and then 3 names, so it ends listing all of them in
                        // examList order.
                        List<String> listSpinner = new ArrayList<String>();
                        for (int k = 0; k < examList.size(); k++) {
                            listSpinner.add(examList.get(k).getName());
                        }

                        ArrayAdapter<String> examAdapter = new ArrayAdapter<String>(mark_conso_detActivity.this,
                                R.layout.spn_one_item11, listSpinner);
                        examAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spn_exam.setAdapter(examAdapter);
                        // The spinner becomes visible only once at least one exam has parsed.
                        spn_exam.setVisibility(View.VISIBLE);
                    }
                }
                else if(result.equals("[]")){
                    Toast.makeText(getApplicationContext(), "No exam to view report..", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (JSONException e) {
                Log.e(TAG, "errrrrror");
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "No exam to view report..", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * getd posts the class, section and exam IDs, parses the report and binds the header and mark
     * lists. If anything is missing or fails, it binds a single "Result not found" row instead.
     */
    class getd extends AsyncTask<String, String, String> {
        Context applicationContext;
        ArrayList<String> catogorys = new ArrayList<String>();
        ImageView image;
        TextView name, place2;
        ImageButton call, message;
        TextView  phno, place1;
        JSONObject jo;
        String g;

        getd(Context c){
            applicationContext = c;
        }

        @Override
        protected String doInBackground(String... strings) {

            HttpURLConnection conn;
            try {
                // This is a relative path, which is joined to path.url on the next line.
                posturl ="prisma/index.php/data/getMarkReport";

                URL url = new URL(path.url+posturl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setRequestMethod("POST");

                // setDoInput and setDoOutput to true as we send and recieve data
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // add parameter to our above url
                getApplicationContext().getSharedPreferences("logg_pref", Context.MODE_PRIVATE);
                // The body looks like "classesID=3&sectionID=1&examID=2". The values come from the
                // intent extras "class_id" and "sec_id" and the spinner choice.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("classesID",classID )
                        .appendQueryParameter("sectionID",sectionID )
                        .appendQueryParameter("examID",examID );

                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);

                Log.e(TAG, "++++++++++++++++++ ");
                Log.e(TAG,"url "+url);
                Log.e(TAG,"paraa "+query);
                Log.e(TAG, "++++++++++++++++++ ");

                writer.flush();
                writer.close();
                os.close();

                conn.connect();

            } catch (IOException e1) {
                e1.printStackTrace();
                return "exception";
            }

            try {

                // Status handling matches the exam-list request. Only status 200 yields the body,
                // and any other marker ends as "Result not found" when parsing fails.
                int response_code = conn.getResponseCode();

                if (response_code == HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "HTTP OKKKKKKK" + "--" + response_code);
                    // Read data sent from server
                    InputStream input = conn.getInputStream();
                    // Decoded as UTF-8, the same as the exam list request.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
                    StringBuilder result = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    reader.close();
                    input.close();

                    return (result.toString());

                } else {
                    Log.e(TAG, "HTTP NOT OKKKKKKK" + "--" + response_code);
                    return ("unsuccessful");
                }

            } catch (IOException e) {
                e.printStackTrace();
                return "exception";
            } finally {
                conn.disconnect();
            }

        }

        @Override
        protected void onPostExecute(String result) {
            ph_cat_list.clear();
            // The refresh indicator is turned off first, so every outcome, including a failed
            // request, stops it.
            swipeLayout.setRefreshing(false);

            // The lists are built fresh for each result, so no rows from an earlier exam remain,
            // and the adapters below are bound to these new lists.
            MarkList = new ArrayList<>();
            HdrList = new ArrayList<>();
            tem = new ArrayList<>();
            temh = new ArrayList<>();
            sublen = 0;

            Log.e(TAG, "Response from url: " + result);

            try {
                // An exact "[]" means there are no students. Any other text must be an object with
                // a "data" array, and the marker strings fail here.
                if (!result.equals("[]")) {
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonArraydata = json.getJSONArray("data");
                    Log.e(TAG, "jsonArraydata length--> " + jsonArraydata.length());
                    HashMap<String, String> hdr = new HashMap<String, String>();
                    HashMap<String, String> markRow;

                    for (int i = 0; i < jsonArraydata.length(); i++) {

                        JSONObject jsnobj = jsonArraydata.getJSONObject(i);
                        // Each student needs roll, name and a "subject" array of objects, each
                        // with subject and mark. Any missing key throws JSONException and replaces
                        // the whole table with "Result not found".
                        JSONArray jsonArray = jsnobj.getJSONArray("subject");
                        // sublen is the most subjects any student has so far; temh starts again
                        // with the subjects of the student who sets it.
                        if (jsonArray.length() > sublen) {
                            sublen = jsonArray.length();
                            temh = new ArrayList<>();
                        }

                        Log.e(TAG, "jsonArraysub length--> " + sublen);
                        markRow = new HashMap<String, String>();

                        String roll = jsnobj.getString("roll");
                        String name = jsnobj.getString("name");
                        markRow.put("roll", roll);
                        markRow.put("name", name);

                        // Marks are keyed by position within each student's list. For a student
                        // whose subjects are Math and Science, the keys are mark1 and mark2.
                        // Column k therefore shows each student's k-th subject, labelled with the
                        // k-th name of the student who set sublen.
                        for (int j = 0; j <= jsonArray.length() - 1; j++) {
                            JSONObject object = jsonArray.getJSONObject(j);
                            String subj = object.getString("subject");
                            String mark = object.getString("mark");
                            tem.add(mark);
                            temh.add(subj);
                            markRow.put("mark" + (j + 1), mark);
                        }
                        // A student with fewer subjects than sublen has no keys for the higher
                        // columns, and SimpleAdapter shows those cells as empty text.
                        MarkList.add(markRow);

                        // The one header map is added once per student, so HdrList always has as
                        // many rows as MarkList, and every row shows the final labels.
                        hdr.put("roll", "Roll");
                        hdr.put("name", "Name");
                        for (int sub = 0; sub <= sublen - 1; sub++) {
                            // The first sublen entries of temh are the subject names of the first
                            // student with the most subjects, and they label the columns for every
                            // row.
                            hdr.put("sub" + (sub + 1), temh.get(sub));
                        }
                        HdrList.add(hdr);
                    }

                    // sublen, the most subjects of any student, picks the layout. A count of 0 or
                    // above 8 falls through to "Result not found", which hides the header again.
                    hdr_listview.setVisibility(View.VISIBLE);
                    // Each branch pairs a header layout with the item layout of the same count,
                    // binding sub1 to subN and mark1 to markN to the same view IDs in order. For
                    // example, students with 3, 5 and 4 subjects give sublen 5, which selects
                    // cmark_list_hdr5 and cmark_list_item5 with five mark columns.
                    if(sublen==8){
                        SimpleAdapter hdrAdapter = new SimpleAdapter(mark_conso_detActivity.this, HdrList, R.layout.cmark_list_hdr8, new String[]
                                {"roll", "name","sub1", "sub2", "sub3", "sub4", "sub5", "sub6", "sub7", "sub8"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1, R.id.tv_cmark_m2, R.id.tv_cmark_m3, R.id.tv_cmark_m4, R.id.tv_cmark_m5, R.id.tv_cmark_m6, R.id.tv_cmark_m7, R.id.tv_cmark_m8});
                        hdr_listview.setAdapter(hdrAdapter);

                        SimpleAdapter markAdapter = new SimpleAdapter(mark_conso_detActivity.this, MarkList, R.layout.cmark_list_item8, new String[]
                                {"roll", "name","mark1", "mark2", "mark3", "mark4", "mark5", "mark6", "mark7", "mark8"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1, R.id.tv_cmark_m2, R.id.tv_cmark_m3, R.id.tv_cmark_m4, R.id.tv_cmark_m5, R.id.tv_cmark_m6, R.id.tv_cmark_m7, R.id.tv_cmark_m8});
                        mark_listview.setAdapter(markAdapter);
                    }
                    else if(sublen==7){
                        SimpleAdapter hdrAdapter = new SimpleAdapter(mark_conso_detActivity.this,HdrList,R.layout.cmark_list_hdr7, new String[]
                                {"roll", "name","sub1", "sub2", "sub3", "sub4", "sub5", "sub6", "sub7"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1, R.id.tv_cmark_m2, R.id.tv_cmark_m3, R.id.tv_cmark_m4, R.id.tv_cmark_m5, R.id.tv_cmark_m6, R.id.tv_cmark_m7});
                        hdr_listview.setAdapter(hdrAdapter);

                        SimpleAdapter markAdapter = new SimpleAdapter(mark_conso_detActivity.this, MarkList, R.layout.cmark_list_item7, new String[]
                                {"roll", "name","mark1", "mark2", "mark3", "mark4", "mark5", "mark6", "mark7"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1, R.id.tv_cmark_m2, R.id.tv_cmark_m3, R.id.tv_cmark_m4, R.id.tv_cmark_m5, R.id.tv_cmark_m6, R.id.tv_cmark_m7});
                        mark_listview.setAdapter(markAdapter);
                    }
                    else if(sublen==6){
                        SimpleAdapter hdrAdapter = new SimpleAdapter(mark_conso_detActivity.this,HdrList,R.layout.cmark_list_hdr6, new String[]
                                {"roll", "name","sub1", "sub2", "sub3", "sub4", "sub5", "sub6"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1, R.id.tv_cmark_m2, R.id.tv_cmark_m3, R.id.tv_cmark_m4, R.id.tv_cmark_m5, R.id.tv_cmark_m6});
                        hdr_listview.setAdapter(hdrAdapter);

                        SimpleAdapter markAdapter = new SimpleAdapter(mark_conso_detActivity.this, MarkList, R.layout.cmark_list_item6, new String[]
                                {"roll", "name","mark1", "mark2", "mark3", "mark4", "mark5", "mark6"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1, R.id.tv_cmark_m2, R.id.tv_cmark_m3, R.id.tv_cmark_m4, R.id.tv_cmark_m5, R.id.tv_cmark_m6});
                        mark_listview.setAdapter(markAdapter);
                    }
                    else if(sublen==5){
                        SimpleAdapter hdrAdapter = new SimpleAdapter(mark_conso_detActivity.this,HdrList,R.layout.cmark_list_hdr5, new String[]
                                {"roll", "name","sub1", "sub2", "sub3", "sub4", "sub5"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1, R.id.tv_cmark_m2, R.id.tv_cmark_m3, R.id.tv_cmark_m4, R.id.tv_cmark_m5});
                        hdr_listview.setAdapter(hdrAdapter);

                        SimpleAdapter markAdapter = new SimpleAdapter(mark_conso_detActivity.this, MarkList, R.layout.cmark_list_item5, new String[]
                                {"roll", "name","mark1", "mark2", "mark3", "mark4", "mark5"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1, R.id.tv_cmark_m2, R.id.tv_cmark_m3, R.id.tv_cmark_m4, R.id.tv_cmark_m5});
                        mark_listview.setAdapter(markAdapter);
                    }
                    else if(sublen==4){
                        SimpleAdapter hdrAdapter = new SimpleAdapter(mark_conso_detActivity.this,HdrList,R.layout.cmark_list_hdr4, new String[]
                                {"roll", "name","sub1", "sub2", "sub3", "sub4"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1, R.id.tv_cmark_m2, R.id.tv_cmark_m3, R.id.tv_cmark_m4});
                        hdr_listview.setAdapter(hdrAdapter);

                        SimpleAdapter markAdapter = new SimpleAdapter(mark_conso_detActivity.this, MarkList, R.layout.cmark_list_item4, new String[]
                                {"roll", "name","mark1", "mark2", "mark3", "mark4"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1, R.id.tv_cmark_m2, R.id.tv_cmark_m3, R.id.tv_cmark_m4});
                        mark_listview.setAdapter(markAdapter);
                    }
                    else if(sublen==3){
                        SimpleAdapter hdrAdapter = new SimpleAdapter(mark_conso_detActivity.this,HdrList,R.layout.cmark_list_hdr3, new String[]
                                {"roll", "name","sub1", "sub2", "sub3"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1, R.id.tv_cmark_m2, R.id.tv_cmark_m3});
                        hdr_listview.setAdapter(hdrAdapter);

                        SimpleAdapter markAdapter = new SimpleAdapter(mark_conso_detActivity.this, MarkList, R.layout.cmark_list_item3, new String[]
                                {"roll", "name","mark1", "mark2", "mark3"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1, R.id.tv_cmark_m2, R.id.tv_cmark_m3});
                        mark_listview.setAdapter(markAdapter);
                    }
                    else if(sublen==2){
                        SimpleAdapter hdrAdapter = new SimpleAdapter(mark_conso_detActivity.this,HdrList,R.layout.cmark_list_hdr2, new String[]
                                {"roll", "name","sub1", "sub2"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1, R.id.tv_cmark_m2});
                        hdr_listview.setAdapter(hdrAdapter);

                        SimpleAdapter markAdapter = new SimpleAdapter(mark_conso_detActivity.this, MarkList, R.layout.cmark_list_item2, new String[]
                                {"roll", "name","mark1", "mark2"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1, R.id.tv_cmark_m2});
                        mark_listview.setAdapter(markAdapter);
                    }
                    else if(sublen==1){
                        SimpleAdapter hdrAdapter = new SimpleAdapter(mark_conso_detActivity.this,HdrList,R.layout.cmark_list_hdr1, new String[]
                                {"roll", "name","sub1"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1});
                        hdr_listview.setAdapter(hdrAdapter);

                        SimpleAdapter markAdapter = new SimpleAdapter(mark_conso_detActivity.this, MarkList, R.layout.cmark_list_item1, new String[]
                                {"roll", "name","mark1"}, new int[]
                                {R.id.tv_cmark_roll, R.id.tv_cmark_name, R.id.tv_cmark_m1});
                        mark_listview.setAdapter(markAdapter);

                    }
		    else {
                        // A one-row ArrayAdapter on the mark list replaces any earlier table with
                        // the "Result not found" message.
                        hdr_listview.setVisibility(View.GONE);
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(),
                                R.layout.no_result_found, new String[]{"Result not found"});
                        mark_listview.setAdapter(adapter);
                    }
                }
                else if(result.equals("[]")){
                    // For an empty "[]" reply the app hides the header and shows the same single
                    // "Result not found" row.
                    hdr_listview.setVisibility(View.GONE);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(),
                            R.layout.no_result_found, new String[]{"Result not found"});
                    mark_listview.setAdapter(adapter);
                }

            } catch (JSONException e) {
                // Bad JSON, a missing key, or either marker string ends here, with the same
                // "Result not found" view as an empty reply.
                Log.e(TAG, "JSONException-->"+e.toString());
                e.printStackTrace();
                hdr_listview.setVisibility(View.GONE);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(),
                        R.layout.no_result_found, new String[]{"Result not found"});
                mark_listview.setAdapter(adapter);
            }
            // The dialog is dismissed only if it is showing, so calling this when it was never
            // shown does nothing.
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

}
