package com.galsazo.android.getlikedposts;

import static com.galsazo.android.StandIn.row;
import static com.galsazo.android.StandIn.shown;
import static com.galsazo.android.StandIn.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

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
    public void listsTheLikedPostAndUnlikesIt() throws Exception {
        RecyclerView liked = shown(Robolectric.buildActivity(GetLikedPostsActivity.class).setup().get());
        assertEquals(1, liked.getAdapter().getItemCount());
        View post2 = row(liked, 0);
        assertEquals("Chen Wei", ((TextView) post2.findViewById(R.id.tv_name)).getText().toString());

        post2.findViewById(R.id.iv_like).performClick();
        waitFor(() -> api.server.post(2).getInt("isliked") == 0);
    }
}
