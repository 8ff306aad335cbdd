/*
 * Opens the bookmarked-posts screen and checks that it lists exactly one post, showing its view
 * count. It then runs the like and bookmark toggles on that row against post 1, naming the flags
 * isliked and isbookmarked.
 */
package com.galsazo.android.getbookmarkedposts;

import static com.galsazo.android.StandIn.row;
import static com.galsazo.android.StandIn.shown;
import static com.galsazo.android.StandIn.text;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.galsazo.android.R;
import com.galsazo.android.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetBookmarkedPostsActivityTest {

    @Rule
    public final StandIn api = new StandIn();

    @Test
    public void listsTheBookmarkedPostAndTogglesItsLikeAndBookmark() throws Exception {
        RecyclerView bookmarked = shown(Robolectric.buildActivity(GetBookmarkedPostsActivity.class).setup().get());
        assertEquals(1, bookmarked.getAdapter().getItemCount());
        assertEquals("41 Views", text(row(bookmarked, 0), R.id.tv_total_views));

        // Position 0 and pid 1 go together: the only listed row is expected to be post 1, so the
        // row index and the post id must change together.
        api.tapTwiceAcrossARebind(bookmarked, 0, R.id.iv_like, 1, "isliked");
        api.tapTwiceAcrossARebind(bookmarked, 0, R.id.iv_bookmark, 1, "isbookmarked");
    }
}
