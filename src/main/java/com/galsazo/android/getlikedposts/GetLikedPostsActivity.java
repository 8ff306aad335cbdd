/*
 * Lists the posts the user liked, building and loading the list in the same order as the other
 * list screens.
 */
package com.galsazo.android.getlikedposts;

import android.os.Bundle;

import com.galsazo.android.R;
import com.galsazo.android.common.BaseActivity;
import com.galsazo.android.getlikedposts.adapter.LikedPostsAdapter;
import com.galsazo.android.getlikedposts.model.LikedPostsModel;

import java.util.ArrayList;

/**
 * The posts that the user liked.
 */
public class GetLikedPostsActivity extends BaseActivity {

    ArrayList<LikedPostsModel> likedPostsModelList = new ArrayList<>();
    LikedPostsAdapter likedPostsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before loadPosts, so loadList has an adapter to notify when the answer lands.
        likedPostsAdapter = new LikedPostsAdapter(this, likedPostsModelList);
        showList(R.layout.activity_posts, likedPostsAdapter);
        loadPosts();
    }

    @Override
    protected void loadPosts() {
        // Each call replaces the whole list with what posts/liked returns, so repeated loads never
        // duplicate rows.
        loadList("posts/liked", likedPostsModelList, LikedPostsModel.class, likedPostsAdapter);
    }
}
