package com.galsazo.android;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.concurrent.Callable;

import apistub.ApiServer;

/**
 * The host's part of a test: the API stand-in at api_url, signed in as user 1, and Picasso's
 * provider, which Robolectric does not create from the manifest.
 */
public class StandIn extends ExternalResource {

    public static final int ME = 1;
    public ApiServer server;

    @Override
    protected void before() throws Exception {
        server = ApiServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort(), ME);
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, while the app's background calls answer.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * The activity's list once it has rows.
     */
    public static RecyclerView shown(Activity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * The list's row at the position, scrolled into view.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The text of the TextView with the id inside the view.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The list's row once the list has bound it again, as scrolling it away and back does.
     */
    public static View rebound(RecyclerView list, int position) {
        list.getAdapter().notifyItemChanged(position);
        return row(list, position);
    }

    /**
     * Taps the row's toggle, rebinds the row and taps it again, waiting each time for the post's
     * flag to flip on the server.
     */
    public void tapTwiceAcrossARebind(RecyclerView list, int position, int toggleId, int pid, String flag) throws Exception {
        int before = server.post(pid).getInt(flag);
        row(list, position).findViewById(toggleId).performClick();
        waitFor(() -> server.post(pid).getInt(flag) != before);
        rebound(list, position).findViewById(toggleId).performClick();
        waitFor(() -> server.post(pid).getInt(flag) == before);
    }

    /**
     * Opens the row's popup menu and picks the item.
     */
    public static void choose(View row, int itemId) {
        row.findViewById(R.id.iv_show_popup).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }
}
