/*
 * Checks each list screen on the path tehsil, department, head category, sub-category, employee
 * against the server's data: the rows shown, the header built from earlier choices, the search
 * box, and how a later reply is combined with the text already in it. reply hands a screen a body
 * directly, without the network, and a null key stands for a failed call.
 */
package com.valletia.cms;

import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valletia.cms.fragments.CategoryFragment;
import com.valletia.cms.fragments.EmployFragment;
import com.valletia.cms.fragments.TehsilFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends AppHarness {

    /**
     * The selectedoption view shows the choices made so far, joined with "->".
     */
    private String header() {
        return ((TextView) onScreen(R.id.selectedoption)).getText().toString();
    }

    @Test
    public void tehsilListFillsAndSearchFilters() throws Exception {
        openInEnglish();
        assertTrue(screen() instanceof TehsilFragment);
        // The three tehsils in the order the server lists them.
        assertEquals(asList("Lahore Cantt", "Model Town", "Raiwind"), column(onScreen(R.id.myRecycler), R.id.title));

        // The filter ignores case: "town" keeps "Model Town".
        search("town");
        assertEquals(asList("Model Town"), column(onScreen(R.id.myRecycler), R.id.title));

        // A new reply is filtered by the text still in the box, so "New Town" is added and
        // "Raiwind" drops out.
        reply("list", "[{\"id\":\"2\",\"tehsil\":\"Model Town\"},{\"id\":\"4\",\"tehsil\":\"New Town\"},{\"id\":\"3\",\"tehsil\":\"Raiwind\"}]");
        assertEquals(asList("Model Town", "New Town"), column(onScreen(R.id.myRecycler), R.id.title));
    }

    @Test
    public void aTehsilShowsItsDepartmentsUnderItsName() throws Exception {
        openInEnglish(1);
        assertTrue(screen() instanceof CategoryFragment);
        // At this level the header is the tehsil name alone.
        assertEquals("Model Town", header());
        assertEquals(asList("Health", "Education", "Revenue"), column(onScreen(R.id.myRecycler), R.id.title));

        search("edu");
        reply("list", "[{\"id\":\"11\",\"department\":\"Education\"},{\"id\":\"13\",\"department\":\"Higher Education\"}]");
        assertEquals(asList("Education", "Higher Education"), column(onScreen(R.id.myRecycler), R.id.title));
    }

    @Test
    public void aDepartmentShowsItsHeadCategories() throws Exception {
        openInEnglish(0, 0);
        // One level further, the header joins tehsil and department.
        assertEquals("Lahore Cantt->Health", header());
        assertEquals(asList("Hospitals", "Dispensaries"), column(onScreen(R.id.myRecycler), R.id.title));
    }

    @Test
    public void aFailedReloadKeepsTheRowsThatCanBeTapped() throws Exception {
        openInEnglish(0, 0);
        // An empty body, as a failed call gives, leaves the rows that were shown.
        reply(null, null);
        assertEquals(asList("Hospitals", "Dispensaries"), column(onScreen(R.id.myRecycler), R.id.title));
        // The kept rows still work: the first one opens the sub-category list, and its first row
        // opens the employees.
        tap(((RecyclerView) onScreen(R.id.myRecycler)).getChildAt(0));
        reply(null, null);
        tap(((RecyclerView) onScreen(R.id.myHRecycler)).getChildAt(0));
        assertTrue(screen() instanceof EmployFragment);
    }

    @Test
    public void aHeadCategoryShowsItsSubCategories() throws Exception {
        openInEnglish(0, 0, 0);
        assertEquals(asList("Mother & Child", "Emergency"), column(onScreen(R.id.myHRecycler), R.id.title));

        // The first sub-category has an empty name.
        reply("subcategories", "[{\"subcategoryname\":\"\"},{\"subcategoryname\":\"Emergency\"}]");
        search("emer");
        assertEquals(asList("Emergency"), column(onScreen(R.id.myHRecycler), R.id.title));
        // A search of one space shows every row, the empty name too, so text of only spaces does
        // not filter.
        search(" ");
        assertEquals(asList("", "Emergency"), column(onScreen(R.id.myHRecycler), R.id.title));
    }

    @Test
    public void aSubCategoryShowsItsEmployees() throws Exception {
        openInEnglish(0, 0, 0, 0);
        assertTrue(screen() instanceof EmployFragment);
        RecyclerView list = onScreen(R.id.myEmployRecycler);
        assertEquals(asList("Ali Khan", "Sara Bibi Ahmed", "Usman Tariq"), column(list, R.id.f_name));
        assertEquals(asList("Medical Officer", "Nurse", "Dispenser"), column(list, R.id.post));
        // The attendance codes "P", "A" and "L" shown as labels.
        assertEquals(asList("Present", "Absent", "On Leave"), column(list, R.id.attendance));
        // The absent employee's label takes the echallan colour.
        assertEquals(activity.getColor(R.color.echallan), ((TextView) list.getChildAt(1).findViewById(R.id.attendance)).getCurrentTextColor());
        awaitPicture(list.getChildAt(0).findViewById(R.id.movieImage));

        search("US");
        assertEquals(asList("Usman Tariq"), column(onScreen(R.id.myEmployRecycler), R.id.f_name));

        // Arrives while "US" is still typed: "Rafiq" is filtered out and both names containing
        // "us" stay.
        reply("employs", "[" + employ("", "Rafiq") + "," + employ("Usman", "Tariq") + "," + employ("Usama", "Ali") + "]");
        assertEquals(asList("Usman Tariq", "Usama Ali"), column(onScreen(R.id.myEmployRecycler), R.id.f_name));
        search(" ");
        // With an empty first name the row shows just "Rafiq", without a leading space.
        assertEquals(asList("Rafiq", "Usman Tariq", "Usama Ali"), column(onScreen(R.id.myEmployRecycler), R.id.f_name));
    }

    /**
     * One employee's JSON with an empty middle name, no id and no picture.
     */
    private static String employ(String firstName, String lastName) {
        return "{\"firstname\":\"" + firstName + "\",\"middlename\":\"\",\"lastname\":\"" + lastName + "\",\"postname\":\"Nurse\",\"attendance\":\"P\"}";
    }

    @Test
    public void anEmployeeWithoutAttendanceHasNoLabel() throws Exception {
        // The second sub-category holds one employee whose attendance is empty.
        openInEnglish(0, 0, 0, 1);
        RecyclerView list = onScreen(R.id.myEmployRecycler);
        assertEquals(asList("Hina Rauf"), column(list, R.id.f_name));
        assertEquals(asList(""), column(list, R.id.attendance));
    }

    @Test
    public void urduShowsUrduNames() throws Exception {
        // Choosing Urdu makes the lists and the header show each row's Urdu name.
        tap(onScreen(R.id.urdu));
        assertEquals(asList("لاہور کینٹ", "ماڈل ٹاؤن", "رائے ونڈ"), column(onScreen(R.id.myRecycler), R.id.title));
        tap(((RecyclerView) onScreen(R.id.myRecycler)).getChildAt(0));
        assertEquals("لاہور کینٹ", header());
        assertEquals(asList("صحت", "تعلیم", "ریونیو"), column(onScreen(R.id.myRecycler), R.id.title));
    }

    @Test
    public void anEmployeeTappedWithoutNetworkShowsAnError() throws Exception {
        openInEnglish(0, 0, 0, 0);
        // With no active network, a tap on an employee stays on the list and opens a dialog.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((RecyclerView) onScreen(R.id.myEmployRecycler)).getChildAt(0).performClick();
        // Gives the click's work and the dialog time to run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen() instanceof EmployFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
