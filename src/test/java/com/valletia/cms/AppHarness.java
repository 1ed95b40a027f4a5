package com.valletia.cms;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valletia.cms.adapter.ComplainAdapter;
import com.valletia.cms.fragments.ParentFragment;
import com.valletia.cms.utlity.Constant;

import complaintserver.ComplaintServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the app as its launcher does, against the complaint server's stand-in started here, and
 * walks it as a user does: taps, then waits for the server's answer.
 */
public abstract class AppHarness {
    protected static ComplaintServer server;
    protected ActivityController<MainTabsActivity> app;
    protected MainTabsActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ComplaintServer();
        server.start(ComplaintServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openApp() {
        ComplainAdapter.row_index = -1;
        Constant.isDataProcessing = false;
        app = Robolectric.buildActivity(MainTabsActivity.class).setup();
        activity = app.get();
        idle();
    }

    protected void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the step every 10 ms until done, for at most 10 s. */
    private static void waitUntil(BooleanSupplier done, Runnable step) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            step.run();
        }
    }

    /** Waits until the running call's answer has been handed to its screen. */
    protected void awaitCall() throws InterruptedException {
        waitUntil(() -> !Constant.isDataProcessing, this::idle);
        assertFalse("the server did not answer", Constant.isDataProcessing);
        idle();
    }

    /** Waits until the picture from the server is shown. */
    protected void awaitPicture(ImageView view) throws InterruptedException {
        waitUntil(() -> view.getDrawable() != null, () -> shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10)));
        assertNotNull("no picture", view.getDrawable());
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected <T extends View> T onScreen(int id) {
        return screen().getView().findViewById(id);
    }

    /** Taps a view and waits for the call that it starts. */
    protected void tap(View view) throws InterruptedException {
        view.performClick();
        idle();
        awaitCall();
    }

    /** From the home screen: English, then the row at each position on each list in turn. */
    protected void openInEnglish(int... rows) throws InterruptedException {
        tap(onScreen(R.id.english));
        int[] lists = {R.id.myRecycler, R.id.myRecycler, R.id.myRecycler, R.id.myHRecycler, R.id.myEmployRecycler};
        for (int i = 0; i < rows.length; i++) {
            tap(((RecyclerView) onScreen(lists[i])).getChildAt(rows[i]));
        }
    }

    /** Hands the screen a server reply as its call would: {"data": {key: rows}}; "" is a failed call. */
    protected void reply(String key, String rows) {
        ((ParentFragment) screen()).apiCallResponse(key == null ? "" : "{\"data\":{\"" + key + "\":" + rows + "}}", "");
        idle();
    }

    /** Types into the screen's search box. */
    protected void search(String text) {
        ((EditText) onScreen(R.id.search)).setText(text);
        idle();
    }

    /** The text of the view with this id in each row of the list. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
