/*
 * Exercises the notifications screen against the stub API server started for each test. It covers
 * class reminders that the alarm receiver stores and posts, rating a class from a reminder, and
 * the trainers tab with its chat. remind calls the receiver directly instead of waiting for a
 * fired alarm, and openNotifications reaches the screen through the side menu. showTrainers and
 * openChat build on openNotifications to reach the trainer grid and a chat thread. Several tests
 * advance the main looper's clock with idleFor to reach the chat's timed reload, and read the
 * server's store to see what was sent.
 */
package com.zalbemex.burn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalbemex.burn.R;
import com.zalbemex.burn.TestServer;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.customviews.NotificationPublisher;
import com.zalbemex.burn.db.NotificationDataSource;
import com.zalbemex.burn.stubserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {
    private ApiServer server;
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        dashboard = TestServer.signIn();
    }

    /** The class reminder's alarm fires for that class. */
    private void remind(int appointmentId, String className) {
        // The extras carry the appointment id and the class name; the rating test later expects
        // that id back as the feedback's recipient.
        new NotificationPublisher().onReceive(dashboard, new Intent(dashboard, NotificationPublisher.class)
                .putExtra("notification-id", appointmentId).putExtra("notification", className));
    }

    private View openNotifications() {
        ViewGroup menu = dashboard.findViewById(R.id.ll_menu_items);
        dashboard.img_menu_open.performClick();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Every menu child is cast to TextView, and each one labelled Notifications is
            // clicked.
            if (((TextView) menu.getChildAt(i)).getText().toString().equals("Notifications")) menu.getChildAt(i).performClick();
        }
        TestServer.await(() -> fragmentView(NotificationsFragment.TAG) != null);
        return fragmentView(NotificationsFragment.TAG);
    }

    private View fragmentView(String tag) {
        // Returns null while the fragment is absent or has no view yet, so await can poll it.
        Fragment fragment = dashboard.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getView();
    }

    private static void layout(View view) {
        // A fixed 1080 by 1920 px layout makes the list and grid rows exist as children that can
        // be read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void remindersAreListedAndOneIsDeleted() {
        remind(9001, "Ride 45");
        remind(9002, "HIIT 45");
        NotificationManager manager = (NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each reminder also posts a system notification.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());

        ListView list = openNotifications().findViewById(R.id.listView);
        layout(list);
        assertEquals(2, list.getAdapter().getCount());
        // The later reminder, HIIT 45, is listed first.
        assertEquals("HIIT 45", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // the first row's menu is open: its delete action
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // The reminder still stored first is Ride 45, so the delete reached the local database and
        // not just the adapter.
        assertEquals("Ride 45", new NotificationDataSource(dashboard).selectAll().get(0).getTitle());
    }

    @Test
    public void aReminderRatesTheClassOnlyWithAComment() {
        remind(9001, "Ride 45");
        ListView list = openNotifications().findViewById(R.id.listView);
        layout(list);
        // Goes through the list's item click listener, which opens the rating dialog and marks the
        // reminder read, stored as the string "true".
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ride 45", ((TextView) dialog.findViewById(R.id.tv_instructor_name)).getText().toString());
        assertEquals("true", new NotificationDataSource(dashboard).selectAll().get(0).getRead());

        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4.5f);
        // With a rating but no comment, the alert is shown and nothing reaches the server.
        dialog.findViewById(R.id.btn_rate).performClick();
        assertEquals(dashboard.getString(R.string.err_enter_your_thoughts), TestServer.awaitAlert());
        assertEquals(0, server.store().list("feedback").size());

        ((EditText) dialog.findViewById(R.id.edt_let_us_know_your_thoughts)).setText("Great ride");
        dialog.findViewById(R.id.btn_rate).performClick();
        // ll_bottom becoming visible is taken as the sign that the feedback was accepted.
        TestServer.await(() -> dialog.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        JsonObject feedback = server.store().list("feedback").get(0).getAsJsonObject();
        assertEquals(4.5, feedback.get("RATING").getAsDouble(), 0);
        // The recipient is the appointment id given to remind, as a string.
        assertEquals("9001", feedback.get("RECIPIENTID").getAsString());
        assertEquals("Great ride", feedback.get("COMMENT").getAsString());
    }

    /** Opens the trainers tab and lays out its grid once the first page is in. */
    private android.widget.GridView showTrainers() {
        View screen = openNotifications();
        screen.findViewById(R.id.rl_trainer_Chat).performClick();
        android.widget.GridView grid = screen.findViewById(R.id.grid_view);
        TestServer.await(() -> grid.getAdapter() != null);
        layout(grid);
        return grid;
    }

    /** Opens the trainers tab and the chat with the first trainer (the one with unread messages). */
    private View openChat() {
        android.widget.GridView grid = showTrainers();
        assertEquals("Omar D.", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_trainer_name)).getText().toString());
        // Clicks the cell view itself rather than going through the grid's item click;
        // aTrainerPickedInTheGridOpensThatChat covers that route.
        grid.getChildAt(0).performClick();
        TestServer.await(() -> fragmentView(TrainersChatFragment.TAG) != null
                && ((RecyclerView) fragmentView(TrainersChatFragment.TAG).findViewById(R.id.recycle_message)).getAdapter() != null);
        return fragmentView(TrainersChatFragment.TAG);
    }

    @Test
    public void aSentMessageAppearsInTheThreadAfterTheRefresh() {
        RecyclerView messages = openChat().findViewById(R.id.recycle_message);
        // The stored thread starts with 2 messages.
        assertEquals(2, messages.getAdapter().getItemCount());
        View chat = fragmentView(TrainersChatFragment.TAG);
        // the member types for a while; the thread reloads 30 s after it was loaded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ((EditText) chat.findViewById(R.id.et_message)).setText("Can I bring a friend?");
        chat.findViewById(R.id.tv_send).performClick();
        // The sent message shows at once, 10 s into the reload period.
        TestServer.await(() -> messages.getAdapter().getItemCount() == 3);

        RecyclerView.Adapter<?> before = messages.getAdapter();
        // Another 20 s makes 30 s since the load, so the timed reload runs and sets a new adapter;
        // the thread must still hold 3 messages, with the sent one appearing only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        TestServer.await(() -> messages.getAdapter() != before && messages.getAdapter().getItemCount() == 3);
        layout(messages);
        // The member's message appears in the right-hand bubble, while the first message's
        // right-hand part is hidden.
        assertEquals("Can I bring a friend?", ((TextView) messages.getChildAt(2).findViewById(R.id.tv_chat_history_right_msz)).getText().toString());
        assertEquals(View.GONE, messages.getChildAt(0).findViewById(R.id.ll_right).getVisibility());
    }

    @Test
    public void aTrainerPickedInTheGridOpensThatChat() {
        android.widget.GridView grid = showTrainers();
        // performItemClick takes the grid's OnItemClickListener route for position 1.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
        TestServer.await(() -> fragmentView(TrainersChatFragment.TAG) != null);
        assertEquals("Maya S.", ((TextView) fragmentView(TrainersChatFragment.TAG).findViewById(R.id.tv_instructor_name)).getText().toString());
    }

    @Test
    public void theNextPageOfTrainersIsAskedForOnce() {
        // Ten extra trainers, ids 81 to 90; the second page brings the grid to 12 in all.
        for (int id = 81; id <= 90; id++) {
            JsonObject trainer = new JsonObject();
            trainer.addProperty("INSTRUCTORID", id);
            trainer.addProperty("FIRSTNAME", "Trainer");
            trainer.addProperty("LASTNAME", "No " + id);
            trainer.addProperty("IMAGE", "");
            server.store().list("trainers").add(trainer);
        }
        View screen = openNotifications();
        android.widget.GridView grid = screen.findViewById(R.id.grid_view);
        grid.getLayoutParams().height = 150;
        screen.findViewById(R.id.rl_trainer_Chat).performClick();
        TestServer.await(() -> grid.getAdapter() != null);
        // Dialogs already shown are counted first, so that one new dialog can be read as one
        // request for the next page.
        int shown = ShadowDialog.getShownDialogs().size();
        // the whole first page comes on screen, and the grid is laid out again before the next page comes
        layout(grid);
        // A second layout pass over the same rows must not ask again.
        grid.requestLayout();
        layout(grid);
        assertEquals(1, ShadowDialog.getShownDialogs().size() - shown);
        TestServer.await(() -> grid.getAdapter().getCount() == 12);
    }

    @Test
    public void leavingTheChatEndsItsReloads() {
        openChat();
        // Back leaves the chat, and the wait confirms that its fragment is gone.
        dashboard.onBackPressed();
        TestServer.await(() -> fragmentView(TrainersChatFragment.TAG) == null);
        JsonObject message = server.store().list("trainerMessages").get(0).getAsJsonObject();
        // The first stored message is marked unread; a reload still running after leaving is
        // expected to set it read again.
        message.addProperty("READ", false);
        // 31 s passes the 30 s reload point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits until no AsyncTask work is running or queued, so a late reload would already have
        // touched the store.
        TestServer.await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        assertFalse(message.get("READ").getAsBoolean());
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        View chat = openChat();
        ((EditText) chat.findViewById(R.id.et_message)).setText("   ");
        chat.findViewById(R.id.tv_send).performClick();
        TestServer.await(() -> true);
        JsonArray stored = server.store().list("trainerMessages");
        // The store still holds only the 2 original messages, and the spaces are left in the
        // field.
        assertEquals(2, stored.size());
        assertTrue(((EditText) chat.findViewById(R.id.et_message)).getText().length() > 0);
    }
}
