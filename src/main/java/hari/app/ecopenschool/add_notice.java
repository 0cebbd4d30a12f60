/*
 * Lets a logged-in user write a notice with a title, a body and a target class, then posts it as a
 * form to the server, or edits an existing notice when the launching intent asks for that.
 * onCreate picks the endpoint in url from the stored user type and the intent's type, and in edit
 * mode it fills in the title, body and noticeID. It then starts getd to load the classes. getd
 * fills classesList and the spinner, and the spinner's selection writes clsID. The send button
 * checks the input and the network, then runs addNotice, which posts the form to url and closes
 * the screen when the server answers "success".
 */
package hari.app.ecopenschool;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class add_notice extends AppCompatActivity {
    Spinner classes;
    Button send;
    /**
     * Its url field is the server base; each request appends either url or the fixed get_class
     * path to it.
     */
    phppath path = new phppath();
    /**
     * Relative endpoint for the send request. It stays on data/add_notice unless onCreate switches
     * it for an Admin user or for edit mode.
     */
    String url="prisma/index.php/data/add_notice";

    EditText title;
    EditText notice;
    ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notice);
        GoogleCloudMessaging.getInstance(getApplicationContext());
        classes = findViewById(R.id.classes);
        send = findViewById(R.id.send);
        title = findViewById(R.id.title);
        notice = findViewById(R.id.notice);
        progress = new ProgressDialog(this);
        final ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        // The stored u_type picks the endpoint. A Teacher keeps data/add_notice or gets
        // data/edit_notice, an Admin gets admin/add_notice or admin/edit_notice, and any other
        // value keeps the default.
        SharedPreferences s = getApplicationContext().getSharedPreferences("logg_pref",MODE_PRIVATE);
        if(s.getString("u_type","").equals("Teacher")) {
            if(getIntent().getStringExtra("type").equals("edit"))
            {
                getSupportActionBar().setTitle("Edit Notice");
                noticeID = getIntent().getStringExtra("id");
                title.setText(getIntent().getStringExtra("title"));
                notice.setText(getIntent().getStringExtra("notice"));
                url = "prisma/index.php/data/edit_notice";
            }

        }

        if(s.getString("u_type","").equals("Admin")) {
            // Set before the edit check, so an Admin in edit mode ends on admin/edit_notice and a
            // new notice ends on admin/add_notice.
            url = "prisma/index.php/admin/add_notice";
            if(getIntent().getStringExtra("type").equals("edit"))
            {
                getSupportActionBar().setTitle("Edit Notice");
                noticeID = getIntent().getStringExtra("id");
                title.setText(getIntent().getStringExtra("title"));
                notice.setText(getIntent().getStringExtra("notice"));
                url = "prisma/index.php/admin/edit_notice";
            }

        }
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setIndeterminate(false);
        // Cancelable, so the user can close the dialog while a request is still running; the task
        // keeps going and its result is still handled.
        progress.setCancelable(true);


        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_theme)));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.setNavigationBarColor(this.getResources().getColor(R.color.statusbartheme));

// finally change the color
            window.setStatusBarColor(this.getResources().getColor(R.color.statusbartheme));
        }

        //using asynctask to get the class list
        try {
            //Check Network
            ConnectivityManager conMgr2 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo2 = conMgr2.getActiveNetworkInfo();
            // Connected means an active network exists that is connected or connecting. With none,
            // only a toast appears: the class list is never loaded and the spinner stays empty.
            boolean net = (netInfo2 != null && netInfo2.isConnectedOrConnecting());

            if (net == false) {
                Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Dismissed by getd.onPostExecute when the class list request ends.
                    progress.show();
                    getd ob = new getd(getApplicationContext());
                    ob.execute("");

                } catch (Exception e) {


                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        send.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {
                // Checks run in this order: empty title, then network, then empty body. Each
                // failure stops the send and shows an error on the field or a toast.
                if(title.getText().length()==0) {
                    title.requestFocus();
                    title.setError("Enter Title");
                }

                else
                {
                    try {
                        //Check Network
                        ConnectivityManager conMgr2 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo2 = conMgr2.getActiveNetworkInfo();
                        boolean net = (netInfo2 != null && netInfo2.isConnectedOrConnecting());

                        if (net == false) {
                            Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                        } else {

                                if(notice.getText().length()==0) {
                                    notice.requestFocus();
                                    notice.setError("Enter Notice Description");

                                }
                                else
                            try {
                                progress.show();
                                // addNotice.onPostExecute dismisses the dialog again. The task
                                // reads title, notice, noticeID, clsID and url when it runs, so it
                                // sends what they hold at that moment.
                                addNotice obj = new addNotice(getApplicationContext());
                                obj.execute("");

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });


        classes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // classesList positions match the spinner positions because both are built in the
                // same order. Position 0 is "All" with id 0, so choosing it sends classID "0".
                // Until a selection arrives, clsID stays "".
                clsID = "" + classesList.get(position).getId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {



            }
        });
    }
    /**
     * Sent as classID by addNotice and set from classesList by the spinner listener.
     */
    String clsID ="";
    ArrayList<Integer> classesID_list;

    /**
     * Fetches the class list with an empty POST to data/get_class, whatever the user type, and
     * turns the JSON array into the spinner entries.
     */
    class getd extends AsyncTask<String, String, String> { //To get the class list
        String response;
        Context context;


        getd(Context c) {
            context = c;

        }

        @Override
        protected String doInBackground(String... params) {



            try {

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // set your post url
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost post = new HttpPost(path.url+"prisma/index.php/data/get_class");

                post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // BasicResponseHandler returns the body as text and throws for a status of 300 or
                // more. The exception text is then returned instead of JSON, fails parsing in
                // onPostExecute and leaves the spinner as it was.
                response = httpClient.execute(post, new BasicResponseHandler());

            } catch (NullPointerException np) {}
            catch (Exception e) {
                return e.toString();
            }

            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            // parsing json here
            progress.dismiss();
            try {
                JSONArray item = new JSONArray(result);


                classesList = new ArrayList<>();

                // Position 0 is always All with id 0, placed ahead of the server's classes.
                classesList.add(new Spn_Adapter_ID_NAME(0, "All"));


                // Each pass rebuilds the name list and a new adapter from every entry so far. With
                // 3 classes the adapter is set three times, and the last one holds 4 names. With
                // an empty array the loop never runs and no adapter is set.
                for(int i= 0; i < item.length(); ++i){
                    JSONObject jsonobj = item.getJSONObject(i);
                    // Each object needs classesID as an int and classes as a string. A missing or
                    // mistyped key throws and ends the loop, keeping the entries added before it.
                    int id = jsonobj.getInt("classesID");
                    String name = jsonobj.getString("classes");

                    classesList.add(new Spn_Adapter_ID_NAME(id, name));
                    List<String> classNames = new ArrayList<String>();
                    for (int k = 0; k < classesList.size(); k++) {
                        classNames.add(classesList.get(k).getName());
                    }

                    ArrayAdapter<String> classesAdapter = new ArrayAdapter<String>(add_notice.this,
                            R.layout.spn_one_item11, classNames);
                    classesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    classes.setAdapter(classesAdapter);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    // for spinner
    private ArrayList<Spn_Adapter_ID_NAME> classesList;



    /**
     * Stays "0" for a new notice; in edit mode onCreate replaces it with the intent's id.
     */
    String noticeID= "0";
    /**
     * Posts the notice as a URL-encoded form to path.url plus url and passes the server's reply
     * text to onPostExecute.
     */
    class addNotice extends AsyncTask<String, String, String> { //To send the notice
        /**
         * Returned when a NullPointerException is swallowed before a reply arrives, so the user
         * then sees error.
         */
        String response = "error";
        Context context;


        addNotice(Context c) {
            this.context = c;

        }



        @Override
        protected String doInBackground(String... params) {
            try {
                Date d = new Date();
                SharedPreferences s = getApplicationContext().getSharedPreferences("logg_pref",MODE_PRIVATE);



                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("title", "" + title.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("noticeID", "" + noticeID));
                nameValuePairs.add(new BasicNameValuePair("notice", "" + notice.getText().toString()));
                // Date counts years from 1900 and months from 0, hence the +1900 and +1. Parts are
                // not zero-padded, so month index 2 and day 5 end the string as -3-5.
                nameValuePairs.add(new BasicNameValuePair("date", "" + (d.getYear() + 1900) + "-" + (d.getMonth() + 1) + "-" + d.getDate()));
                // c_date adds the local time the same way, so 9:05:07 is sent as 9:5:7.
                nameValuePairs.add(new BasicNameValuePair("c_date", "" + (d.getYear() + 1900) + "-" + (d.getMonth() + 1) + "-" + d.getDate()+" "+d.getHours()+":"+d.getMinutes()+":"+d.getSeconds()));
                // The stored u_id goes out as teacherID for Teachers and Admins alike.
                nameValuePairs.add(new BasicNameValuePair("teacherID", "" + s.getString("u_id", "")));
                nameValuePairs.add(new BasicNameValuePair("classID", "" + clsID));

                // set your post url
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost post = new HttpPost(path.url+url);

                post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // The same handler rule as in getd applies: a status of 300 or more throws, and
                // the exception text becomes the result shown to the user.
                response = httpClient.execute(post, new BasicResponseHandler());

            } catch (NullPointerException np) {
            } catch (Exception e) {
                return e.toString();
            }

            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            // Shows the raw reply or the exception text as it is.
            Toast.makeText(context, result, Toast.LENGTH_LONG).show();
            // Only the exact reply success clears the fields and closes the screen. Any other text
            // keeps the form filled so it can be sent again.
            if (result.equals("success"))
            {
                title.setText("");
                notice.setText("");

                finish();
            }
            // In edit mode back is also pressed whatever the result, so a failed edit still leaves
            // the screen after the toast.
            if(getIntent().getStringExtra("type").equals("edit"))
            {
                onBackPressed();
            }
            progress.dismiss();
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
}
