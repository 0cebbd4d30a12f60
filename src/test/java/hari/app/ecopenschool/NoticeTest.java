/*
 * Checks the notice features end to end against the local school server. It covers push messages
 * through MyGcmListenerService, the list Notice fetches, and add_notice in add and edit modes for
 * both user types. Helpers idle the main looper until background fetches fill the lists. They read
 * the server's state back by reopening Notice or by inspecting the last recorded request. The edit
 * test runs both cases against one server, so each case sees the notice as the previous case left
 * it.
 */
package hari.app.ecopenschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

/** Push notices, the notice list, adding a notice and editing one. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends SchoolTestBase {

    private static Notification push(String classesID) {
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing earlier notifications means the first one found comes from this message, and an
        // empty manager means none was posted.
        nm.cancelAll();
        Intent gcm = new Intent().putExtra("from", "/topics/global").putExtra("message",
                "[{\"title\":\"Holiday\",\"notice\":\"School closed\",\"classesID\":\"" + classesID + "\"}]");
        Robolectric.buildService(MyGcmListenerService.class, gcm).create().startCommand(0, 1);
        return shadowOf(nm).getAllNotifications().isEmpty() ? null : shadowOf(nm).getAllNotifications().get(0);
    }

    @Test
    public void pushNoticeForAllOrTheUsersClassOpensNotice() {
        login("Teacher", "2");
        // The user is in class 2, so "0" and "2" must each post a notification that opens Notice.
        for (String classesID : new String[]{"0", "2"}) {
            Notification n = push(classesID);
            assertEquals("Holiday", n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("School closed", n.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(Notice.class.getName(),
                    shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        // A notice for another class posts nothing, so push returns null.
        assertEquals(null, push("3"));
    }

    /** Opens Notice once its rows show. */
    private static RecyclerView notices() throws Exception {
        Notice notice = Robolectric.buildActivity(Notice.class).setup().get();
        RecyclerView list = notice.findViewById(R.id.notice_list);
        // The rows come from a background fetch, so this idles until at least one shows; an empty
        // server list would time out.
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** Notice's rows: the ID, title, notice and date of each. */
    private static String noticeRows() throws Exception {
        RecyclerView list = notices();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each field is followed by '|' and each row by a newline, so a whole list compares as
            // one string.
            for (int id : new int[]{R.id.textViewID, R.id.textViewTitle, R.id.textViewNotice, R.id.textViewDate}) {
                rows.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append('|');
            }
            rows.append('\n');
        }
        return rows.toString();
    }

    @Test
    public void noticeListsTheServersNotices() throws Exception {
        // The added notice goes after the base data's, and the expected string lists the base
        // notice first and the added one second.
        startServer(SCHOOL + "notice|2|2026-12-3|1|Exam|Maths on Monday\n");
        assertEquals("1|Sports Day|On Friday|2026-12-1|\n2|Exam|Maths on Monday|2026-12-3|\n", noticeRows());
    }

    /** Opens add_notice as the user type with the given intent, waiting for the class list. */
    private static add_notice open(String uType, Intent intent) throws Exception {
        login(uType, "1");
        add_notice screen = Robolectric.buildActivity(add_notice.class, intent).setup().get();
        Spinner classes = screen.findViewById(R.id.classes);
        // Three items are "All" plus the two classes in the base data, so a count of three means
        // the class list has loaded.
        waitUntil(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 3);
        return screen;
    }

    private static void send(add_notice screen, String title, String notice) throws Exception {
        ((EditText) screen.findViewById(R.id.title)).setText(title);
        ((EditText) screen.findViewById(R.id.notice)).setText(notice);
        ((Button) screen.findViewById(R.id.send)).performClick();
    }

    @Test
    public void teacherAddsANoticeForAClass() throws Exception {
        startServer(SCHOOL);
        add_notice screen = open("Teacher", new Intent().putExtra("type", "add"));
        Spinner classes = screen.findViewById(R.id.classes);
        assertEquals("All", classes.getAdapter().getItem(0));
        assertEquals("Nine", classes.getAdapter().getItem(2));

        // An empty title, then an empty description, each puts an error message on its own field.
        send(screen, "", "text");
        assertEquals("Enter Title", ((EditText) screen.findViewById(R.id.title)).getError().toString());
        send(screen, "Trip", "");
        assertEquals("Enter Notice Description", ((EditText) screen.findViewById(R.id.notice)).getError().toString());

        // Index 2 is "Nine", whose class ID is 2, and the request must carry it as classID.
        classes.setSelection(2);
        send(screen, "Trip", "Zoo visit");
        waitUntil(screen::isFinishing);
        LocalDate today = LocalDate.now();
        String request = requests.get(requests.size() - 1);
        assertTrue(request, request.startsWith("/prisma/index.php/data/add_notice "));
        assertTrue(request, request.contains("classID=2"));
        // The expected date has no zero padding and ends at the next field's '&', so a padded
        // month or day would not match.
        assertTrue(request, request.contains("date=" + today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth() + "&"));
        // The new notice gets ID 2, after the one in the base data.
        assertTrue(noticeRows().contains("2|Trip|Zoo visit|"));
    }

    @Test
    public void adminAddsThroughTheAdminEndpoint() throws Exception {
        startServer(SCHOOL);
        add_notice screen = open("Admin", new Intent().putExtra("type", "add"));
        send(screen, "Trip", "Zoo visit");
        waitUntil(screen::isFinishing);
        // Admins post to the admin path, not the data path teachers use.
        assertTrue(requests.get(requests.size() - 1).startsWith("/prisma/index.php/admin/add_notice "));
    }

    @Test
    public void editChangesTheStoredNoticeThroughTheUsersEndpoint() throws Exception {
        startServer(SCHOOL);
        String[][] cases = {{"Teacher", "/prisma/index.php/data/edit_notice "}, {"Admin", "/prisma/index.php/admin/edit_notice "}};
        for (String[] c : cases) {
            RecyclerView list = notices();
            String shown = ((TextView) list.getChildAt(0).findViewById(R.id.textViewTitle)).getText().toString();
            list.getChildAt(0).performClick();
            // The intent started by tapping the row is what opens add_notice in edit mode with
            // that notice filled in.
            add_notice screen = open(c[0], shadowOf((Notice) list.getContext()).getNextStartedActivity());
            assertEquals("Edit Notice", screen.getSupportActionBar().getTitle().toString());
            assertEquals(shown, ((EditText) screen.findViewById(R.id.title)).getText().toString());
            send(screen, c[0] + " Sports Day", "On Saturday");
            waitUntil(screen::isFinishing);
            assertTrue(requests.get(requests.size() - 1).startsWith(c[1]));
            // The edited notice keeps ID 1 and stays first with its new title and text; the second
            // case edits what the first wrote.
            assertTrue(noticeRows().startsWith("1|" + c[0] + " Sports Day|On Saturday|"));
        }
    }
}
