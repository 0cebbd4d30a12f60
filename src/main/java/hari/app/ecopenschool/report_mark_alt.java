package hari.app.ecopenschool;

import android.os.Bundle;

/**
 * The class sections as att_report_alt lists them; a tap opens the consolidated mark report.
 */
public class report_mark_alt extends att_report_alt {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        detail = mark_conso_detActivity.class;
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Mark Report");
    }
}
