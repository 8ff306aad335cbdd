/*
 * Checks under Robolectric that a single feed row, bound directly through the adapter, shows the
 * owner, the view and like counts with their word suffixes, and a slide count and dot row sized to
 * the post's files.
 */
package com.galsazo.android.dashboard;

import static com.galsazo.android.StandIn.text;
import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galsazo.android.R;
import com.galsazo.android.dashboard.adapter.GetPostsAdapter;
import com.galsazo.android.dashboard.model.PostModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GetPostsAdapterTest {

    @Test
    public void rowShowsOwnerCountsAndOneDotPerFile() {
        // The adapter is given a real started activity as its context, so inflation and resources
        // behave as they do in the app.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ArrayList<PostModel> posts = new ArrayList<>();
        // Only file2 and file4 are set and the other file fields are left absent, so the expected
        // count of 2 means files are counted as present, not taken from their field positions.
        posts.add(new Gson().fromJson("{pid: 4, owner: 'Mira', views: 12, likes: 3, file2: 'a.jpg', file4: 'b.jpg'}", PostModel.class));
        GetPostsAdapter adapter = new GetPostsAdapter(activity, posts);

        // The row is created with a bare FrameLayout as parent and view type 0, so no RecyclerView
        // or layout pass is involved.
        GetPostsAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("Mira", text(holder.itemView, R.id.tv_name));
        assertEquals("12 Views", text(holder.itemView, R.id.tv_total_views));
        assertEquals("3 Likes", text(holder.itemView, R.id.tv_total_likes));
        assertEquals("2", text(holder.itemView, R.id.tv_total_slides));
        assertEquals(2, ((LinearLayout) holder.itemView.findViewById(R.id.viewPagerCountDots)).getChildCount());
    }
}
