/*
 * Covers the profile screen's list of the user's own posts. It checks that every listed row is
 * owned by Asha Rao, that deleting asks for confirmation and removes the post only on Yes, and
 * that like and bookmark taps toggle. JUnit makes a new instance and rule for each test, so each
 * test starts from a freshly opened profile.
 */
package com.galsazo.android.profile;

import static com.galsazo.android.StandIn.choose;
import static com.galsazo.android.StandIn.row;
import static com.galsazo.android.StandIn.shown;
import static com.galsazo.android.StandIn.text;
import static com.galsazo.android.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsazo.android.R;
import com.galsazo.android.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Rule
    public final StandIn api = new StandIn();
    /**
     * Set in openProfile before every test; it holds the profile screen's list.
     */
    private RecyclerView mine;

    @Before
    public void openProfile() throws Exception {
        mine = shown(Robolectric.buildActivity(ProfileActivity.class).setup().get());
    }

    @Test
    public void listsOnlyMyPosts() {
        assertEquals(2, mine.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("Asha Rao", text(row(mine, i), R.id.tv_name));
        }
    }

    @Test
    public void deleteAsksFirstAndOnlyYesDeletes() throws Exception {
        // Row 0 is expected to be post 6, the id the server checks below refer to.
        choose(row(mine, 0), R.id.menu_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this post?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button must leave everything as it was: the test waits for the dialog to
        // close, then expects post 6 to still exist and the list to still hold two rows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertNotNull(api.server.post(6));
        assertEquals(2, mine.getAdapter().getItemCount());

        choose(row(mine, 0), R.id.menu_delete);
        // The confirm dialog is fetched again, because the first one was dismissed and a new one
        // opens for the second delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits until the list drops to one row rather than checking straight after the
        // click, then expects post 6 to be gone.
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        assertNull(api.server.post(6));
    }

    @Test
    public void aSecondLikeOrBookmarkTapUndoesTheFirst() throws Exception {
        // Both toggles act on post 6 at row 0, the same post the delete test removes; each test
        // gets its own fresh state.
        api.tapTwiceAcrossARebind(mine, 0, R.id.iv_like, 6, "isliked");
        api.tapTwiceAcrossARebind(mine, 0, R.id.iv_bookmark, 6, "isbookmarked");
    }
}
