/*
 * Checks the chat screen's heading when it is opened from two lists. The feed's row passes the
 * owner's name. By the expected text, the liked list's first row passes only the id 3, so
 * ChatsActivity falls back to it.
 */
package com.galsazo.android.chats;

import static com.galsazo.android.StandIn.row;
import static com.galsazo.android.StandIn.shown;
import static com.galsazo.android.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galsazo.android.R;
import com.galsazo.android.StandIn;
import com.galsazo.android.dashboard.DashboardActivity;
import com.galsazo.android.getlikedposts.GetLikedPostsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatsActivityTest {

    @Rule
    public final StandIn api = new StandIn();

    private static String chatOpenedFrom(Activity list) throws Exception {
        // This waits for the list's rows, then taps the chat icon on the first row.
        row(shown(list), 0).findViewById(R.id.iv_chats).performClick();
        // The chat screen is built from the very Intent the list started, so it gets the row's
        // extras as the app passes them.
        ChatsActivity chat = Robolectric.buildActivity(ChatsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        return text(chat.getWindow().getDecorView(), R.id.tv_chat_with);
    }

    @Test
    public void showsTheOwnersNameOrElseTheirId() throws Exception {
        assertEquals("Chat with Asha Rao", chatOpenedFrom(Robolectric.buildActivity(DashboardActivity.class).setup().get()));
        assertEquals("Chat with user 3", chatOpenedFrom(Robolectric.buildActivity(GetLikedPostsActivity.class).setup().get()));
    }
}
