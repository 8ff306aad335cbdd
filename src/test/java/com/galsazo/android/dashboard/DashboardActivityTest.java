/*
 * Drives the feed screen under Robolectric against the API server that the StandIn rule starts for
 * each test, signed in as user 1. Each test opens a fresh feed and acts on its rows. It then
 * checks either the views or the server's stored state, using waitFor while the background calls
 * land. Rows run newest first: row 0 is post 6, row 1 is post 5, row 2 is post 4 and row 5 is post
 * 1.
 */
package com.galsazo.android.dashboard;

import static com.galsazo.android.StandIn.choose;
import static com.galsazo.android.StandIn.rebound;
import static com.galsazo.android.StandIn.row;
import static com.galsazo.android.StandIn.shown;
import static com.galsazo.android.StandIn.text;
import static com.galsazo.android.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galsazo.android.R;
import com.galsazo.android.StandIn;
import com.galsazo.android.chats.ChatsActivity;
import com.galsazo.android.getbookmarkedposts.GetBookmarkedPostsActivity;
import com.galsazo.android.getlikedposts.GetLikedPostsActivity;
import com.galsazo.android.postdetails.PostDetailsActivity;
import com.galsazo.android.profile.ProfileActivity;
import com.galsazo.android.search.SearchActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Rule
    public final StandIn api = new StandIn();
    private DashboardActivity activity;
    private RecyclerView feed;

    @Before
    public void openFeed() throws Exception {
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // setup runs create, start and resume; shown then waits until the feed's GET has filled
        // the adapter, so every test starts with rows.
        feed = shown(activity);
    }

    @Test
    public void menuOpensSearchLikedBookmarksAndProfile() {
        int[] items = {R.id.menu_search, R.id.menu_liked, R.id.menu_bookmarks, R.id.menu_profile};
        Class<?>[] screens = {SearchActivity.class, GetLikedPostsActivity.class, GetBookmarkedPostsActivity.class, ProfileActivity.class};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem returns onOptionsItemSelected's result, and getNextStartedActivity
            // hands out each started Intent once. Each pass therefore checks only the screen its
            // item opened.
            assertEquals(true, shadowOf(activity).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void feedShowsTheSeededPostsNewestFirst() {
        assertEquals(6, feed.getAdapter().getItemCount());
        View first = row(feed, 0);
        assertEquals("Asha Rao", text(first, R.id.tv_name));
        assertEquals("27 Views", text(first, R.id.tv_total_views));
        assertEquals("1 Likes", text(first, R.id.tv_total_likes));
        assertEquals("1", text(first, R.id.tv_total_comments));
        assertEquals(5, ((LinearLayout) row(feed, 2).findViewById(R.id.viewPagerCountDots)).getChildCount());
        assertEquals("Ben Okafor", text(row(feed, 5), R.id.tv_name));
    }

    @Test
    public void likeThenUnlikeChangesThePostOnTheServer() throws Exception {
        View post4 = row(feed, 2);
        post4.findViewById(R.id.iv_like).performClick();
        // The server's flag and its like count must both change, not only the icon.
        waitFor(() -> api.server.post(4).getInt("isliked") == 1 && api.server.post(4).getInt("likes") == 1);
        // The second tap comes from a freshly bound row and must return the post to not liked,
        // which only an unlike call does.
        post4 = rebound(feed, 2);
        post4.findViewById(R.id.iv_like).performClick();
        waitFor(() -> api.server.post(4).getInt("isliked") == 0 && api.server.post(4).getInt("likes") == 0);
    }

    @Test
    public void aCallThatFailsShowsItsError() throws Exception {
        // With the server stopped, the connection throws, so request toasts "Error: " followed by
        // the exception message. An HTTP error status would put its code after "Error" and would
        // not match.
        api.server.stop();
        row(feed, 2).findViewById(R.id.iv_like).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error: "));
    }

    @Test
    public void bookmarkThenUnbookmarkChangesThePostOnTheServer() throws Exception {
        // Runs the same two-tap check as liking, through the shared helper, on post 4's bookmark
        // icon.
        api.tapTwiceAcrossARebind(feed, 2, R.id.iv_bookmark, 4, "isbookmarked");
    }

    @Test
    public void commentIsStoredWithItsTextAndAnEmptyOneIsRefused() throws Exception {
        View post6 = row(feed, 0);
        post6.findViewById(R.id.iv_post_comment).performClick();
        // An empty comment is refused with a toast before any call is made, so the server's count
        // below rises by exactly one.
        assertEquals("Please write comment", ShadowToast.getTextOfLatestToast());

        ((EditText) post6.findViewById(R.id.et_comment)).setText("Nice cake");
        post6.findViewById(R.id.iv_post_comment).performClick();
        waitFor(() -> "Comment posted".equals(ShadowToast.getTextOfLatestToast()));
        // Post 6 had one comment before, so the new one comes second, stored with its text and the
        // name the server gives the commenter.
        assertEquals(2, api.server.comments(6).length());
        assertEquals("Nice cake", api.server.comments(6).getJSONObject(1).getString("message"));
        assertEquals("Asha Rao", api.server.comments(6).getJSONObject(1).getString("name"));
    }

    @Test
    public void reportSendsTheChosenReason() throws Exception {
        choose(row(feed, 1), R.id.menu_report);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The server must record this reason's text exactly once.
        sheet.findViewById(R.id.tv_reason3).performClick();
        sheet.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> !api.server.reports(5).isEmpty());
        assertEquals(Collections.singletonList("Hate speech or symbols"), api.server.reports(5));
    }

    @Test
    public void blockRemovesTheOwnersPostsFromTheFeed() throws Exception {
        choose(row(feed, 1), R.id.menu_block);
        // The block triggers BaseActivity's reload. Six rows dropping to four means the blocked
        // owner had two posts, and the loop checks that neither is left.
        waitFor(() -> feed.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals(false, text(row(feed, i), R.id.tv_name).equals("Ben Okafor"));
        }
    }

    @Test
    public void shareOffersThePostLink() {
        choose(row(feed, 0), R.id.menu_share);
        // Share starts a chooser whose wrapped send Intent carries the post's link with its id and
        // hash.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.listing-app.example/postshare.aspx?postid=6&hash=a6c1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void chatIconAndCardOpenTheirScreensWithThePostsExtras() {
        View post1 = row(feed, 5);
        post1.findViewById(R.id.iv_chats).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatsActivity.class.getName(), chat.getComponent().getClassName());
        // The chat Intent carries the owner's id as post_id and their name as userName.
        assertEquals("2", chat.getStringExtra("post_id"));
        assertEquals("Ben Okafor", chat.getStringExtra("userName"));

        post1.findViewById(R.id.card_view_posts).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Every details extra is a string, counts and flags included. An empty slot such as file4
        // travels as an empty string, which PostDetailsActivity skips.
        assertEquals(Arrays.asList("1", "lake.jpg", "boat.jpg", "", "2", "0", "1", "41"), Arrays.asList(
                details.getStringExtra("postid"), details.getStringExtra("file1"), details.getStringExtra("file3"),
                details.getStringExtra("file4"), details.getStringExtra("total_likes"), details.getStringExtra("isLiked"),
                details.getStringExtra("isBookmarked"), details.getStringExtra("total_views")));
    }
}
