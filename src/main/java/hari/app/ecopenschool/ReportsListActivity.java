package hari.app.ecopenschool;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The Reports menu item: shows the reports chooser, and again when it comes back to the front
 * without one.
 */
public class ReportsListActivity extends AppCompatActivity {

    private MenuAdapter reports;

    @Override
    protected void onResume() {
        super.onResume();
        if (reports == null || !reports.reportsDialog.isShowing()) {
            reports = new MenuAdapter(this, new ArrayList<MenuModel>());
            reports.alert_reports(getWindow().getDecorView());
        }
    }
}
