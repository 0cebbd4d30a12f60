/*
 * Drives the home menu through Robolectric. Each test saves a user type with login, builds
 * MainActivity, and checks row titles and the screen a tapped row starts. Taps are read back as
 * the next started activity, which is null when a tap is refused. Between taps the main looper
 * clock moves two seconds so MenuAdapter accepts the next one. The last test opens the reports
 * chooser dialog directly.
 */
package hari.app.ecopenschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home menu and the reports chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MenuTest extends SchoolTestBase {

    @Before
    public void upForAWhile() {
        // A device has been up for more than the second that MenuAdapter ignores taps within.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * getChildCount counts only rows laid out on screen, so the check for eight relies on the
     * tall-screen qualifier on the class.
     */
    private RecyclerView menu(String uType) {
        login(uType, "1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.menu_list);
        assertEquals(8, list.getChildCount());
        return list;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.subject)).getText().toString();
    }

    /**
     * Returns null when the click started no activity, as after a refused tap.
     */
    private static Intent tap(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void adminMenuOpensTheAdminScreens() {
        RecyclerView list = menu("Admin");
        assertEquals("Media", title(list, 0));
        assertEquals("Reports", title(list, 5));
        Intent intent = tap(list, 1);
        assertEquals(add_mark.class.getName(), intent.getComponent().getClassName());
        // The test expects the type extra to carry the user type in lower case.
        assertEquals("admin", intent.getStringExtra("type"));
        add_mark screen = Robolectric.buildActivity(add_mark.class, intent).setup().get();
        // The title comes from add_mark's manifest label, since the screen itself only inherits
        // the coming-soon layout.
        assertEquals("Add Mark", screen.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void teacherMenuOpensTheTeacherScreens() {
        RecyclerView list = menu("Teacher");
        assertEquals("Teacher Details", title(list, 2));
        Intent intent = tap(list, 2);
        assertEquals(teacher_det.class.getName(), intent.getComponent().getClassName());
        assertEquals("teacher", intent.getStringExtra("type"));
        // Moves past the one-second window opened by the previous tap so the Reports tap is
        // accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ReportsListActivity.class.getName(), tap(list, 5).getComponent().getClassName());
    }

    @Test
    public void tapIsRefusedWithinASecondAndOffline() {
        RecyclerView list = menu("Teacher");
        tap(list, 0);
        // A second tap straight after the first, with no clock advance, starts nothing.
        assertNull(tap(list, 1));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the tap is refused, and a toast asks for a connection instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(tap(list, 1));
        assertEquals("Please connect to Network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportsChooserOpensTheReports() {
        // ReportsListActivity shows the chooser in onResume, which setup reaches, so the latest
        // dialog is the chooser.
        Activity activity = Robolectric.buildActivity(ReportsListActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The chooser's second and third options open the attendance and mark section lists.
        dialog.findViewById(R.id.ll_2).performClick();
        assertEquals(att_report_alt.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.ll_3).performClick();
        assertEquals(report_mark_alt.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
