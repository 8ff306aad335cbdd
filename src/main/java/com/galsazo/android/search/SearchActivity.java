/*
 * Searches the posts with a typed query. Nothing loads on create, so the list stays empty until
 * the button is pressed.
 */
package com.galsazo.android.search;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galsazo.android.R;
import com.galsazo.android.common.BaseActivity;
import com.galsazo.android.getlikedposts.model.LikedPostsModel;
import com.galsazo.android.search.adapter.SearchPostsAdapter;

import java.util.ArrayList;

/**
 * Searches the posts by their owner's name.
 */
public class SearchActivity extends BaseActivity {

    ArrayList<LikedPostsModel> searchPostsList = new ArrayList<>();
    SearchPostsAdapter searchPostsAdapter;
    EditText et_search;
    String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchPostsAdapter = new SearchPostsAdapter(this, searchPostsList);
        showList(R.layout.activity_search, searchPostsAdapter);
        et_search = findViewById(R.id.et_search);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is copied into query before loading. loadPosts, which BaseActivity also
                // runs after a block, therefore repeats the last submitted search even if the
                // field has since been edited.
                query = et_search.getText().toString();
                loadPosts();
            }
        });
    }

    @Override
    protected void loadPosts() {
        // The query is URL-encoded, so "red boat" goes as q=red+boat; an empty query sends q= with
        // nothing after it.
        loadList("posts/search?q=" + encode(query), searchPostsList, LikedPostsModel.class, searchPostsAdapter);
    }
}
