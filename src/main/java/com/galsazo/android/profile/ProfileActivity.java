/*
 * Lists the user's own posts from posts/mine and deletes any one of them by its pid.
 */
package com.galsazo.android.profile;

import android.os.Bundle;

import com.galsazo.android.R;
import com.galsazo.android.common.BaseActivity;
import com.galsazo.android.getlikedposts.model.LikedPostsModel;
import com.galsazo.android.profile.adapter.GetMyPostsAdapter;

import java.util.ArrayList;

/**
 * The user's own posts, each of which can be deleted.
 */
public class ProfileActivity extends BaseActivity {

    ArrayList<LikedPostsModel> myPostsList = new ArrayList<>();
    GetMyPostsAdapter getMyPostsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMyPostsAdapter = new GetMyPostsAdapter(this, myPostsList);
        showList(R.layout.activity_posts, getMyPostsAdapter);
        loadPosts();
    }

    @Override
    protected void loadPosts() {
        // Also runs after a block and after each accepted delete.
        loadList("posts/mine", myPostsList, LikedPostsModel.class, getMyPostsAdapter);
    }

    public void callDeletePostApi(int pid) {
        // Only after the server accepts the delete does the whole list reload, so the row goes
        // away then. On failure, request shows the error and the list stays as it was.
        request("delete", "pid=" + pid, new Answer() {
            @Override
            public void onAnswer(String body) {
                loadPosts();
            }
        });
    }
}
