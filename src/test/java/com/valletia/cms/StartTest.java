/*
 * Checks the first state of the app: the toolbar serves as the action bar and shows the app's
 * name, the home screen is shown, choosing Urdu is stored and opens the tehsils, and getUserInfo
 * reads back what is stored under "userInfo".
 */
package com.valletia.cms;

import android.support.v7.widget.Toolbar;

import com.valletia.cms.fragments.SelectiveFragment;
import com.valletia.cms.fragments.TehsilFragment;
import com.valletia.cms.utlity.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHarness {

    @Test
    public void opensWithTheToolbarAsActionBarAndTheHomeScreen() {
        // Only an action bar writes the window's title into the toolbar.
        assertEquals(activity.getString(R.string.app_name), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertTrue(screen() instanceof SelectiveFragment);
    }

    @Test
    public void choosingUrduStoresItAndOpensTheTehsils() throws Exception {
        tap(onScreen(R.id.urdu));
        // The choice is kept in shared preferences under "language".
        assertEquals("urdu", Constant.getSharedPrefData("language", activity));
        assertTrue(screen() instanceof TehsilFragment);
    }

    @Test
    public void getUserInfoRebuildsTheStoredUser() {
        // Nothing is stored yet, so there is no user.
        assertNull(activity.getUserInfo());
        Constant.putDataSharedPreferences("userInfo", "{}", activity);
        // Any stored JSON object, even "{}", gives a user object.
        assertNotNull(activity.getUserInfo());
    }
}
