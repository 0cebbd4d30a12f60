package hari.app.ecopenschool;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The Reports menu item: shows the reports chooser.
 */
public class ReportsListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MenuAdapter(this, new ArrayList<MenuModel>()).alert_reports(getWindow().getDecorView());
    }
}
