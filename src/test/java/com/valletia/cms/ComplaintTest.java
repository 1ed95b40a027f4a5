/*
 * Drives the complaint flow through AppHarness against the local server: filling and submitting an
 * employee's form, keeping the form across recreation and back navigation, the drawer and toolbar
 * menus, and the order in which back acts. Each test starts from a freshly opened home screen, but
 * the server and the complaints it has saved are shared by every test of the class, so counts are
 * read relative to what was saved before.
 */
package com.valletia.cms;

import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valletia.cms.fragments.ComplainFragment;
import com.valletia.cms.fragments.HomeFragment;
import com.valletia.cms.fragments.SelectiveFragment;
import com.valletia.cms.fragments.TehsilFragment;
import com.valletia.cms.utlity.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComplaintTest extends AppHarness {

    /**
     * Types the phone, then taps submit and waits for the save call; when a check fails no call
     * starts, isDataProcessing is already false, and the wait returns at once.
     */
    private void submit(String phone) throws InterruptedException {
        ((EditText) onScreen(R.id.complaint_phone)).setText(phone);
        tap(onScreen(R.id.submitBtn));
    }

    @Test
    public void aComplaintIsSavedWithTheChosenOption() throws Exception {
        // Picks the first tehsil, department, head category and sub-category, then the second
        // employee, which the assertions below show is Sara Bibi Ahmed, a Nurse.
        openInEnglish(0, 0, 0, 0, 1);
        assertTrue(screen() instanceof ComplainFragment);
        // The form shows the employee's name in lower case, unlike the list, which shows "Sara
        // Bibi Ahmed".
        assertEquals("sara bibi ahmed", ((TextView) onScreen(R.id.complain_mname)).getText());
        assertEquals("Nurse", ((TextView) onScreen(R.id.complain_designation)).getText());
        awaitPicture(onScreen(R.id.movieImage1));
        RecyclerView options = onScreen(R.id.myComplainRecycler);
        assertEquals(asList("Bribery", "Absence", "Misbehaviour"), column(options, R.id.title));

        // ComplainAdapter.row_index holds this selection, which is why openApp resets it to -1
        // before every test.
        options.getChildAt(1).performClick();
        idle();
        // 0xffffffff is opaque white, the colour the selected option's title is given.
        assertEquals(0xffffffff, ((TextView) options.getChildAt(1).findViewById(R.id.title)).getCurrentTextColor());
        submit("03001234567");

        // The newest complaint is this test's, since the server keeps earlier ones for the whole
        // class.
        List<JsonObject> complaints = server.complaints();
        JsonObject saved = complaints.get(complaints.size() - 1);
        // The second option has id "2" and Sara Bibi Ahmed has id "101" in the server's data.
        assertEquals("2", saved.get("option_id").getAsString());
        assertEquals("101", saved.get("employ_id").getAsString());
        assertEquals("03001234567", saved.get("phone").getAsString());
        // The toast shows the server's message; save numbers complaints from one, so the number
        // equals the count saved so far.
        assertEquals("Complaint #" + complaints.size() + " is saved", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof SelectiveFragment);
    }

    @Test
    public void theFormIsTheSameAfterTurningThePhoneAndComingBack() throws Exception {
        openInEnglish(0, 0, 0, 0, 1);
        // Recreating the activity is what turning the phone does; the rebuilt form loads again, so
        // the test waits for that call before reading it.
        app.recreate();
        activity = app.get();
        awaitCall();
        assertEquals("sara bibi ahmed", ((TextView) onScreen(R.id.complain_mname)).getText());
        // Back returns to the employee list, which loads its rows again.
        activity.onBackPressed();
        awaitCall();
        assertEquals(asList("Ali Khan", "Sara Bibi Ahmed", "Usman Tariq"), column(onScreen(R.id.myEmployRecycler), R.id.f_name));

        tap(((RecyclerView) onScreen(R.id.myEmployRecycler)).getChildAt(1));
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.drawer_history, 0);
        idle();
        activity.onBackPressed();
        awaitCall();
        assertEquals(3, ((RecyclerView) onScreen(R.id.myComplainRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void submitChecksThePhoneThenTheOption() throws Exception {
        // The first employee this time, Ali Khan.
        openInEnglish(0, 0, 0, 0, 0);
        int saved = server.complaints().size();

        // A short number with a dash fails ComplainFragment.isValidPhone, so Validation puts its
        // error on the field and no call is made.
        submit("0300-12");
        assertEquals("invalid phone", ((EditText) onScreen(R.id.complaint_phone)).getError());

        // The +92 form passes the phone check, so the missing option is what stops the submit: a
        // toast, no new complaint, and the form stays.
        submit("+923001234567");
        assertEquals("Please select complaint option", ShadowToast.getTextOfLatestToast());
        assertEquals(saved, server.complaints().size());
        assertTrue(screen() instanceof ComplainFragment);
    }

    @Test
    public void drawerItemsAndTheNotificationActionOpenTheirScreen() {
        NavigationView drawerMenu = activity.findViewById(R.id.nav_view);
        drawerMenu.getMenu().performIdentifierAction(R.id.drawer_history, 0);
        idle();
        assertTrue(screen() instanceof HomeFragment);
        // The drawer items open the same HomeFragment and differ only in the title they set.
        assertEquals("History", activity.getTitle());

        drawerMenu.getMenu().performIdentifierAction(R.id.drawer_home, 0);
        idle();
        assertTrue(screen() instanceof SelectiveFragment);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_notification));
        idle();
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("Notifications", activity.getTitle());
    }

    @Test
    public void backClosesTheDrawerThenPopsThenAsksToLogOut() throws Exception {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation leaves the drawer fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        activity.onBackPressed();
        // Nothing draws here: move the closing slide on, frame by frame, as drawing would.
        for (int frame = 0; frame < 20 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back only closed the drawer: the two back stack entries are still there.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());

        tap(onScreen(R.id.english));
        // From the tehsil list, back pops to the home screen.
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof SelectiveFragment);

        // Pops every entry, so the next back finds an empty back stack.
        while (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.onBackPressed();
            idle();
        }
        // With nothing left to pop, back asks to log out instead of leaving.
        activity.onBackPressed();
        AlertDialog logout = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(logout.isShowing());
        // As on a phone, starting what no activity can open throws.
        shadowOf(activity.getApplication()).checkActivities(true);
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDoesNothingWhileACallRuns() throws Exception {
        tap(onScreen(R.id.english));
        // Set by hand, as if a call were running, without starting one.
        Constant.isDataProcessing = true;
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof TehsilFragment);
    }
}
