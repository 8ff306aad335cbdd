/*
 * Shows the feed from GET posts in a list built by GetPostsAdapter, and opens the search, liked,
 * bookmarks and profile screens from its menu. onCreate builds the adapter over postModelList,
 * shows it, then loads. Every later load, including BaseActivity's reload after a block, refills
 * that same list in place. Comments go to the API through callPostCommentApi.
 */
package com.galsazo.android.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.galsazo.android.R;
import com.galsazo.android.common.BaseActivity;
import com.galsazo.android.dashboard.adapter.GetPostsAdapter;
import com.galsazo.android.dashboard.model.PostModel;
import com.galsazo.android.getbookmarkedposts.GetBookmarkedPostsActivity;
import com.galsazo.android.getlikedposts.GetLikedPostsActivity;
import com.galsazo.android.profile.ProfileActivity;
import com.galsazo.android.search.SearchActivity;

import java.util.ArrayList;

/**
 * The launcher: the feed, with search, liked posts, bookmarks and the profile in its menu.
 */
public class DashboardActivity extends BaseActivity {

    /**
     * The adapter holds this exact list, and loadList clears and refills it. Assigning a new list
     * here would leave the adapter showing stale rows.
     */
    ArrayList<PostModel> postModelList = new ArrayList<>();
    GetPostsAdapter getPostsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before loadPosts, because loadList captures it so it can notify
        // the adapter when the answer arrives.
        getPostsAdapter = new GetPostsAdapter(this, postModelList);
        showList(R.layout.activity_posts, getPostsAdapter);
        loadPosts();
    }

    @Override
    protected void loadPosts() {
        loadList("posts", postModelList, PostModel.class, getPostsAdapter);
    }

    public void callPostCommentApi(int pid, String message) {
        // URL-encoding keeps an & or = in the message from splitting the form; e.g. "Nice cake"
        // goes as message=Nice+cake. A failed call is toasted by request, not here.
        request("comment", "pid=" + pid + "&message=" + encode(message), new Answer() {
            @Override
            public void onAnswer(String body) {
                Toast.makeText(DashboardActivity.this, "Comment posted", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_search:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
            case R.id.menu_liked:
                startActivity(new Intent(this, GetLikedPostsActivity.class));
                return true;
            case R.id.menu_bookmarks:
                startActivity(new Intent(this, GetBookmarkedPostsActivity.class));
                return true;
            case R.id.menu_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
