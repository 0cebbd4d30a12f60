/*
 * Exercises the report screens against the local school server. It covers att_report_alt's section
 * list and detail intent, its "Result not found" state on failure or no data, report_mark_alt
 * leading into the consolidated mark report, and NonScrollGridView measuring inside a ScrollView.
 * Rows are read through adapters, not laid-out children, so they need not be on screen. Screens
 * load in the background, so tests idle the main looper until an adapter appears or the screen
 * finishes.
 */
package hari.app.ecopenschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The attendance report, the consolidated mark report and the full-height grid. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends SchoolTestBase {

    private static ListView sections(att_report_alt screen) throws Exception {
        ListView list = screen.findViewById(R.id.hlist);
        // Waits for the first adapter, which is set when the background load completes.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void attendanceReportListsSectionsAndOpensTheDetail() throws Exception {
        startServer(SCHOOL);
        att_report_alt screen = Robolectric.buildActivity(att_report_alt.class).setup().get();
        ListView list = sections(screen);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second section in the base data: class Nine, section B.
        assertEquals("Nine B", text(list.getAdapter().getView(1, null, list), R.id.news_heading));
        // A click at position 1 must pass both IDs as strings, each "2" for Nine B.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(att_report_detail.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("class_id"));
        assertEquals("2", detail.getStringExtra("sec_id"));
    }

    @Test
    public void failedRefreshShowsResultNotFound() throws Exception {
        startServer(SCHOOL);
        att_report_alt screen = Robolectric.buildActivity(att_report_alt.class).setup().get();
        ListView list = sections(screen);
        // Stopping the server after the first load makes the manual refresh below fail.
        stopServer();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.sc);
        swipe.setRefreshing(true);
        // Runs the screen's refresh task by hand with the swipe indicator on; the wait watches for
        // the task's end to turn the indicator off.
        screen.new getd(context()).execute("");
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals("Result not found", list.getAdapter().getItem(0));
        // The failure text replaces the rows, and the list is disabled so it cannot be tapped.
        assertFalse(list.isEnabled());
    }

    @Test
    public void noSectionsShowsResultNotFound() throws Exception {
        // Empty data gives the same state as a failed load.
        startServer("");
        ListView list = sections(Robolectric.buildActivity(att_report_alt.class).setup().get());
        assertEquals("Result not found", list.getAdapter().getItem(0));
        assertFalse(list.isEnabled());
    }

    private mark_conso_detActivity markReport() throws Exception {
        report_mark_alt screen = Robolectric.buildActivity(report_mark_alt.class).setup().get();
        assertEquals("Mark Report", screen.getSupportActionBar().getTitle().toString());
        // Position 0 is Ten A, which the intent must name as class_sec.
        sections(screen).performItemClick(null, 0, 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("Ten A", intent.getStringExtra("class_sec"));
        return Robolectric.buildActivity(mark_conso_detActivity.class, intent).setup().get();
    }

    @Test
    public void markReportShowsAColumnASubject() throws Exception {
        // Anu and Chitra have Maths alone, Babu Maths and Physics.
        startServer(SCHOOL);
        mark_conso_detActivity report = markReport();
        ListView marks = report.findViewById(R.id.hlist);
        waitUntil(() -> marks.getAdapter() != null);
        assertEquals("Midterm", ((Spinner) report.findViewById(R.id.spn_exam)).getSelectedItem());
        // The only exam is preselected, and the marks request asks for class 1, section 1 and exam
        // 1.
        assertTrue(requests.get(requests.size() - 1).endsWith("classesID=1&sectionID=1&examID=1"));

        ListView headers = report.findViewById(R.id.hdrlist);
        View header = headers.getAdapter().getView(0, null, headers);
        assertEquals("Roll|Name|Maths|Physics", text(header, R.id.tv_cmark_roll) + "|" + text(header, R.id.tv_cmark_name)
                + "|" + text(header, R.id.tv_cmark_m1) + "|" + text(header, R.id.tv_cmark_m2));
        // With only two subjects, the header has no third mark column at all.
        assertEquals(null, header.findViewById(R.id.tv_cmark_m3));
        // Row 1 is Babu, roll 2, with Maths 54 and Physics 71 in subject column order.
        View row = marks.getAdapter().getView(1, null, marks);
        assertEquals("2|Babu|54|71", text(row, R.id.tv_cmark_roll) + "|" + text(row, R.id.tv_cmark_name)
                + "|" + text(row, R.id.tv_cmark_m1) + "|" + text(row, R.id.tv_cmark_m2));
    }

    @Test
    public void markReportClosesWithNoExamsOrOffline() throws Exception {
        // This data has a class and a section but no exam, which makes the report finish itself.
        startServer("class|1|Ten\nsection|1|1|A\n");
        mark_conso_detActivity report = markReport();
        waitUntil(report::isFinishing);

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no network the report finishes as soon as it is set up, even with an empty intent.
        assertTrue(Robolectric.buildActivity(mark_conso_detActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void gridInAScrollViewTakesTheHeightOfAllItsRows() {
        ScrollView scroll = new ScrollView(context());
        NonScrollGridView grid = new NonScrollGridView(context());
        grid.setNumColumns(1);
        String[] items = new String[30];
        Arrays.fill(items, "row");
        grid.setAdapter(new ArrayAdapter<>(context(), android.R.layout.simple_list_item_1, items));
        scroll.addView(grid);
        // The scroll view is 300 pixels tall, far less than 30 rows, yet the grid must still
        // measure every row.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 400, 300);
        assertEquals(30, grid.getChildCount());
        // With one column and 30 equal rows, the grid's height is 30 times one row's.
        assertEquals(30 * grid.getChildAt(0).getHeight(), grid.getMeasuredHeight());
    }
}
