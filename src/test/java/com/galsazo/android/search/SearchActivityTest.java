/*
 * Searches for part of an owner's name and checks that only that owner's two posts come back. It
 * then runs the like and bookmark toggles on the first result.
 */
package com.galsazo.android.search;

import static com.galsazo.android.StandIn.row;
import static com.galsazo.android.StandIn.shown;
import static com.galsazo.android.StandIn.text;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galsazo.android.R;
import com.galsazo.android.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public final StandIn api = new StandIn();

    @Test
    public void partOfAnOwnersNameListsOnlyThatOwnersPostsWithTheirToggles() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("OKAF");
        activity.findViewById(R.id.btn_search).performClick();
        // Results are read only after the button click, since the list is filled by the search
        // rather than when the screen opens.
        RecyclerView results = shown(activity);
        assertEquals(2, results.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("Ben Okafor", text(row(results, i), R.id.tv_name));
        }

        // The first result is expected to be post 5, so that pid is passed alongside row 0.
        api.tapTwiceAcrossARebind(results, 0, R.id.iv_like, 5, "isliked");
        api.tapTwiceAcrossARebind(results, 0, R.id.iv_bookmark, 5, "isbookmarked");
    }
}
