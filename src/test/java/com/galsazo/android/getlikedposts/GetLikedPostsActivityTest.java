/*
 * Opens the liked-posts screen and checks that it lists one post, owned by Chen Wei. It then runs
 * the like and bookmark toggles on that row against post 2.
 */
package com.galsazo.android.getlikedposts;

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
public class GetLikedPostsActivityTest {

    @Rule
    public final StandIn api = new StandIn();

    @Test
    public void listsTheLikedPostAndTogglesItsLikeAndBookmark() throws Exception {
        RecyclerView liked = shown(Robolectric.buildActivity(GetLikedPostsActivity.class).setup().get());
        assertEquals(1, liked.getAdapter().getItemCount());
        assertEquals("Chen Wei", text(row(liked, 0), R.id.tv_name));

        // Row 0 must be post 2, the single liked post; the helper is given both the row and the
        // pid.
        api.tapTwiceAcrossARebind(liked, 0, R.id.iv_like, 2, "isliked");
        api.tapTwiceAcrossARebind(liked, 0, R.id.iv_bookmark, 2, "isbookmarked");
    }
}
