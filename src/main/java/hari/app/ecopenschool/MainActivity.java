/*
 * Builds the home menu from the fixed title list and the user type saved in "logg_pref", then
 * hands the rows to MenuAdapter in a vertical list. An action bar item opens the notice screen.
 * Title order and row IDs belong together: each row's ID is the user prefix plus the row's 1-based
 * position, and MenuAdapter picks the screen to open from that ID.
 */
package hari.app.ecopenschool;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The start: the home menu for the user type in "logg_pref", "a" items for an Admin and "t" items
 * for everyone else.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Eight titles give eight rows, and MenuTest expects exactly eight, with Reports at index 5.
     */
    static final String[] TITLES = {"Media", "Add Mark", "Teacher Details", "Coming Soon",
            "Timetable", "Reports", "Coming Soon", "Coming Soon"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_theme)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.statusbartheme));
            window.setStatusBarColor(getResources().getColor(R.color.statusbartheme));
        }

        SharedPreferences s = getApplicationContext().getSharedPreferences("logg_pref", MODE_PRIVATE);
        // Only an exact "Admin" gives "a"; a missing type defaults to "" and so gets the teacher
        // prefix "t".
        String prefix = s.getString("u_type", "").equals("Admin") ? "a" : "t";
        ArrayList<MenuModel> menu = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            // Example: with prefix "a", the second title gives ID "a2". Every row gets the same
            // thumbnail name.
            menu.add(new MenuModel(TITLES[i], prefix + (i + 1), "icon"));
        }

        RecyclerView list = findViewById(R.id.menu_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MenuAdapter(this, menu));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Notice").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // onCreateOptionsMenu adds one item, Notice, so any selection opens it without checking
        // the ID.
        startActivity(new Intent(this, Notice.class));
        return true;
    }
}
