/*
 * Shows the coming-soon layout with an up arrow in a themed action bar, tints the status and
 * navigation bars on Lollipop and later, and treats the up arrow as Back. Media, add_mark and the
 * other screens that extend it reuse all of this unchanged, differing only by title.
 */
package hari.app.ecopenschool;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen saying "Coming Soon" under the title the manifest gives it.
 */
public class ComingSoonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_theme)));
        // The window bar colour setters exist only from API 21, so older devices keep their
        // default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.statusbartheme));
            window.setStatusBarColor(getResources().getColor(R.color.statusbartheme));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
