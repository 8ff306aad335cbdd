/*
 * Builds one post's screen from the string extras that the lists put in the Intent, without
 * fetching the post itself; only its comments come from the API. The comment list sits in the base
 * class's recycler_view, so activity_post_details must contain that id. The files feed a pager and
 * a file list, and both are built from the same filtered list.
 */
package com.galsazo.android.postdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galsazo.android.R;
import com.galsazo.android.common.BaseActivity;
import com.galsazo.android.postdetails.adapter.DefaultListAdapter;
import com.galsazo.android.postdetails.adapter.DetailsViewPagerAdapter;
import com.galsazo.android.postdetails.adapter.PostCommentListAdapter;
import com.galsazo.android.postdetails.model.DemoItem;
import com.galsazo.android.postdetails.model.PostCommentsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One post, from the extras that the lists put: its files in a pager and in a list, its counts,
 * owner, like and bookmark state, and its comments from the API.
 */
public class PostDetailsActivity extends BaseActivity {

    ArrayList<PostCommentsModel> postCommentsModelList = new ArrayList<>();
    PostCommentListAdapter postCommentListAdapter;
    String postid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postCommentListAdapter = new PostCommentListAdapter(postCommentsModelList, this);
        showList(R.layout.activity_post_details, postCommentListAdapter);
        Intent intent = getIntent();
        // The post id stays a string because it goes straight into the comments URL.
        postid = intent.getStringExtra("postid");

        List<String> files = new ArrayList<>();
        List<DemoItem> items = new ArrayList<>();
        // Slots are read from file1 to file5, and a null or empty slot is skipped so the pager
        // gets no blank pages; e.g. file1 lake.jpg, file2 empty and file3 boat.jpg give two files.
        // items gets one DemoItem per kept file, so both adapters see the same count.
        for (int i = 1; i <= 5; i++) {
            String file = intent.getStringExtra("file" + i);
            if (file != null && !file.isEmpty()) {
                files.add(file);
                items.add(new DemoItem());
            }
        }
        ((ViewPager) findViewById(R.id.pager_details)).setAdapter(new DetailsViewPagerAdapter(this, files));
        ((ListView) findViewById(R.id.lv_files)).setAdapter(new DefaultListAdapter(this, items, files));

        ((TextView) findViewById(R.id.tv_total_likes)).setText(intent.getStringExtra("total_likes") + " Likes");
        ((TextView) findViewById(R.id.tv_total_views)).setText(intent.getStringExtra("total_views") + " Views");
        // An absent userName hides the name view instead of leaving it empty. For the like and
        // bookmark icons, only the exact string "0" shows the unselected drawable.
        TextView tv_name = findViewById(R.id.tv_name);
        String userName = intent.getStringExtra("userName");
        if (userName != null) {
            tv_name.setText(userName);
        } else {
            tv_name.setVisibility(View.GONE);
        }
        ((ImageView) findViewById(R.id.iv_like)).setImageResource("0".equals(intent.getStringExtra("isLiked"))
                ? R.drawable.gray_heart_non_selected : R.drawable.heart_selected);
        ((ImageView) findViewById(R.id.iv_bookmark)).setImageResource("0".equals(intent.getStringExtra("isBookmarked"))
                ? R.drawable.gray_bookmark_non_selected : R.drawable.gray_bookmark_selected);
        loadPosts();
    }

    /**
     * Loads the post's comments.
     */
    @Override
    protected void loadPosts() {
        // postid goes URL-encoded into the query string. The same call runs again when
        // BaseActivity reloads after a block.
        loadList("comments?pid=" + encode(postid), postCommentsModelList, PostCommentsModel.class, postCommentListAdapter);
    }
}
