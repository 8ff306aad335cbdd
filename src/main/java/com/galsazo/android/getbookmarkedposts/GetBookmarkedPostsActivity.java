/*
 * Lists the user's bookmarked posts, parsed as LikedPostsModel because they carry the same fields
 * as the feed's posts.
 */
package com.galsazo.android.getbookmarkedposts;

import android.os.Bundle;

import com.galsazo.android.R;
import com.galsazo.android.common.BaseActivity;
import com.galsazo.android.getbookmarkedposts.adapter.GetBookmarkedPostsAdapter;
import com.galsazo.android.getlikedposts.model.LikedPostsModel;

import java.util.ArrayList;

/**
 * The posts that the user bookmarked.
 */
public class GetBookmarkedPostsActivity extends BaseActivity {

    ArrayList<LikedPostsModel> bookmarkedPostsList = new ArrayList<>();
    GetBookmarkedPostsAdapter getBookmarkedPostsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBookmarkedPostsAdapter = new GetBookmarkedPostsAdapter(this, bookmarkedPostsList);
        showList(R.layout.activity_posts, getBookmarkedPostsAdapter);
        loadPosts();
    }

    @Override
    protected void loadPosts() {
        // GET posts/bookmarked refills bookmarkedPostsList in place. This runs once on create and
        // again when BaseActivity reloads after a block, so the blocked owner's posts drop out.
        loadList("posts/bookmarked", bookmarkedPostsList, LikedPostsModel.class, getBookmarkedPostsAdapter);
    }
}
