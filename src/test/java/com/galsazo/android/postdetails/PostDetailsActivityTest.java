/*
 * Walks from the feed into a post's detail screen and checks what that screen shows. It checks the
 * slide pager and its counter, the file list, the owner and counts in the header, the like and
 * bookmark icon states, and the comment rows with their order.
 */
package com.galsazo.android.postdetails;

import static com.galsazo.android.StandIn.row;
import static com.galsazo.android.StandIn.shown;
import static com.galsazo.android.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galsazo.android.R;
import com.galsazo.android.StandIn;
import com.galsazo.android.dashboard.DashboardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostDetailsActivityTest {

    @Rule
    public final StandIn api = new StandIn();

    @Test
    public void cardOpensThePostWithItsFilesCountsAndComments() throws Exception {
        DashboardActivity feed = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Row 5, the sixth in feed order, is the post expected to have three files, two likes and
        // two comments; the test relies on that ordering.
        row(shown(feed), 5).findViewById(R.id.card_view_posts).performClick();
        // Robolectric records started activities instead of launching them, so the intent from the
        // card click is taken back and used to build the detail screen with the same extras.
        PostDetailsActivity details = Robolectric.buildActivity(PostDetailsActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        RecyclerView comments = shown(details);

        ViewPager pager = details.findViewById(R.id.pager_details);
        assertEquals(3, pager.getAdapter().getCount());
        // The counter is read from the first page view, and 1 of 3 matches the three pages the
        // pager adapter reports.
        assertEquals("1", text(pager.getChildAt(0), R.id.tv_current_slide));
        assertEquals("3", text(pager.getChildAt(0), R.id.tv_total_slides));
        assertEquals(3, ((ListView) details.findViewById(R.id.lv_files)).getAdapter().getCount());
        // Header fields are looked up from the whole window, because the ids tv_name and the count
        // views also occur inside the comment rows.
        View screen = details.getWindow().getDecorView();
        assertEquals("Ben Okafor", text(screen, R.id.tv_name));
        assertEquals("2 Likes", text(screen, R.id.tv_total_likes));
        assertEquals("41 Views", text(screen, R.id.tv_total_views));
        // The resource the icon drawable was created from is compared, which gives the post as not
        // liked but bookmarked by the signed-in user.
        assertEquals(R.drawable.gray_heart_non_selected,
                shadowOf(((ImageView) details.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.gray_bookmark_selected,
                shadowOf(((ImageView) details.findViewById(R.id.iv_bookmark)).getDrawable()).getCreatedFromResId());

        // Comment order is checked: Chen Wei's comment must be row 0 and Dana Flores's row 1.
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("Chen Wei", text(row(comments, 0), R.id.tv_name));
        assertEquals("What a calm morning", text(row(comments, 0), R.id.tv_msg));
        assertEquals("Dana Flores", text(row(comments, 1), R.id.tv_name));
    }
}
