package com.galsazo.android;

import static com.galsazo.android.StandIn.text;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galsazo.android.dashboard.DashboardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README's run command (not one of the tests): starts the API stand-in and the launcher under
 * Robolectric, the app's host here, and prints what the feed shows, row by row.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedRun {

    @Rule
    public final StandIn api = new StandIn();

    @Test
    public void run() throws Exception {
        RecyclerView feed = StandIn.shown(Robolectric.buildActivity(DashboardActivity.class).setup().get());
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            View row = StandIn.row(feed, i);
            System.out.println(text(row, R.id.tv_name) + " | " + text(row, R.id.tv_total_views) + " | "
                    + text(row, R.id.tv_total_likes) + " | "
                    + ((LinearLayout) row.findViewById(R.id.viewPagerCountDots)).getChildCount() + " pages");
        }
    }
}
