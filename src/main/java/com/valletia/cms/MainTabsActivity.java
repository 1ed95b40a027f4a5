/*
 * Hosts the main screen: a navigation drawer, a toolbar and one fragment container whose screens
 * are swapped by selectItemFromDrawer, with each swap pushing a back-stack entry. Taps in the
 * drawer and in the options menu both go through that helper and then set the title. Back first
 * closes an open drawer, then pops the back stack, and only when the stack is empty asks to
 * confirm logout, which finishes the activity. While Constant.isDataProcessing is true, back does
 * nothing. getUserInfo rebuilds the stored user from JSON kept in shared preferences.
 */
package com.valletia.cms;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.valletia.cms.Model.UserInfo;
import com.valletia.cms.fragments.HomeFragment;
import com.valletia.cms.fragments.SelectiveFragment;
import com.valletia.cms.utlity.Constant;

public class MainTabsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    private DrawerLayout drawer;
    /**
     * Kept as a field so changeDrawerState can resync the drawer icon later.
     */
    private ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        // A remade activity gets its screens back from the saved state, so they are added only
        // on the first start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new SelectiveFragment())
                    .addToBackStack(null)
                    .commit();
        }

        toolbar = findViewById(R.id.toolbar);
        // Making the toolbar the support action bar is what lets setTitle and changeDrawerState
        // act on it.
        setSupportActionBar(toolbar);

        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

        };
        drawer.addDrawerListener(toggle);
        // syncState sets the drawer icon to match whether the drawer is open, which after a
        // restore it may already be.
        toggle.syncState();
        if (savedInstanceState == null) {
            // On a first start this pushes a second SelectiveFragment over the one added above, so
            // the back stack holds two entries and two back presses empty it before the logout
            // prompt can appear.
            selectItemFromDrawer(R.id.drawer_home);
        }
    }

    @Override
    public void onBackPressed() {
        // While Constant.isDataProcessing is true, every back press is ignored, including the one
        // that would close the drawer.
        if (!Constant.isDataProcessing) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            else {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    super.onBackPressed();
                    // The keyboard is hidden after the pop so it doesn't stay up over the screen
                    // being returned to. With no focused view there is no window token, so this
                    // step is skipped.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focusedView = getCurrentFocus();
                    if (focusedView != null) {
                        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                } else {
                    // An empty back stack means no screen is left to pop, so back becomes a logout
                    // request.
                    logoutFunction();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Because selectItemFromDrawer returns true for every id, the title is set to this item's
        // title even when the id maps to no screen.
        if (selectItemFromDrawer(item.getItemId())) {
            setTitle(item.getTitle());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        boolean state = selectItemFromDrawer(id);
        // The drawer closes on every tap, whether or not the id mapped to a screen. Returning true
        // below marks the tapped item as selected in the NavigationView.
        drawer.closeDrawer(GravityCompat.START);
        if (state) {
            setTitle(item.getTitle());
        }
        return true;
    }

    public void loadDashboardFragment(View view) {
    }

    /**
     * Maps a drawer or menu id to a fragment and shows it; ids with no case leave it null and show
     * nothing. It returns true for every id.
     */
    private boolean selectItemFromDrawer(int id) {
        Fragment fragment = null;
        switch (id) {
            case R.id.drawer_home: {
                fragment = new SelectiveFragment();
                break;
            }

            case R.id.drawer_profile: {
                fragment = new HomeFragment();
                break;
            }

            case R.id.action_notification:
                fragment = new HomeFragment();
                break;

            case R.id.drawer_history:
                fragment = new HomeFragment();
                break;

            case R.id.drawer_termsandcondi:
                fragment = new HomeFragment();
                break;

            case R.id.drawer_custfeedback:
                fragment = new HomeFragment();
                break;

            case R.id.drawer_contactus:
                fragment = new HomeFragment();
                break;

            default:
                break;
        }
        // Replacing rather than adding keeps a single screen in the container, and the back-stack
        // entry lets back restore the screen it replaced.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit();
        }

        return true;
    }

    private void logoutFunction() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainTabsActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.auth_logout));
        builder.setMessage(getString(R.string.auth_logout_sure));
        builder.setPositiveButton(getString(R.string.auth_logout),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Confirming only finishes this activity. The negative button passes a
                        // null listener, so it just dismisses the dialog.
                        finish();
                    }

                });
        builder.setNegativeButton(getString(R.string.auth_logout_cancel), null);
        builder.show();
    }

    public void changeDrawerState() {
        // Turns the toolbar's left button back into the drawer opener: the up arrow is hidden, the
        // toggle redraws its icon, and a new click listener opens the drawer on the start side.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        toggle.syncState();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
    }

    public UserInfo getUserInfo(){
        // Parses the JSON stored under the key userInfo on every call, so each caller gets a new
        // UserInfo and changes to it are not written back to preferences.
        return new Gson().fromJson(Constant.getSharedPrefData("userInfo",this), UserInfo.class);
    }
}
