/*
 * Binds a list of liked posts to RecyclerView rows, and turns taps on each row into API calls or
 * screen changes. A row shows the owner's avatar, counts and like and bookmark state, plus a
 * swipeable gallery of the post's non-empty files with dot indicators. Like, bookmark, block and
 * report taps call methods on the hosting context cast to GetLikedPostsActivity, so any other host
 * throws ClassCastException on the first such tap. The like and bookmark flags live in hidden
 * TextViews and are mirrored into the model. On each bind the pager adapter is set first, then the
 * dot array is sized from its count and filled by setUiPageViewController.
 */
package com.galsazo.android.getlikedposts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galsazo.android.R;
import com.galsazo.android.chats.ChatsActivity;
import com.galsazo.android.common.Utilities;
import com.galsazo.android.dashboard.adapter.ViewPagerAdapter;
import com.galsazo.android.getlikedposts.GetLikedPostsActivity;
import com.galsazo.android.getlikedposts.model.LikedPostsModel;
import com.galsazo.android.postdetails.PostDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * One row per element of postModelList, which is held by reference, so changes the caller makes to
 * that list are seen here on the next bind.
 */
public class LikedPostsAdapter extends RecyclerView.Adapter<LikedPostsAdapter.MyViewHolder> {

    /**
     * Serves as the inflater and resource source, the starter of every Intent, and the receiver of
     * all API calls once cast to GetLikedPostsActivity.
     */
    Context mContext;
    ArrayList<LikedPostsModel> postModelList;
    String msg = "";

    /**
     * Replaced on every bind, so it refers only to the last pager adapter created; each ViewPager
     * keeps its own through setAdapter.
     */
    private ViewPagerAdapter viewPagerAdapter;
    Timer timer;

    /**
     * Stores the context and list without copying them.
     */
    public LikedPostsAdapter(Context mContext, ArrayList<LikedPostsModel> postModelList) {
        this.mContext = mContext;
        this.postModelList = postModelList;
    }

    /**
     * Fresco is initialized before inflation because the row layout holds SimpleDraweeViews, which
     * need Fresco ready when they are inflated.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Fresco.initialize(mContext);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_dashboard_posts, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Fills a reused holder from the model at this position, replacing every listener, image and
     * dot so nothing carries over from the post the holder showed before.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Final so that each listener created below acts on this row's model object.
        final LikedPostsModel postModel = postModelList.get(position);

        // The int flags become text, for example isliked 1 gives "1". The click handlers read this
        // text back to decide which way to toggle.
        holder.tv_isLiked.setText("" + postModel.getIsliked());
        holder.tv_isBookmarked.setText("" + postModel.getIsbookmarked());

        // Avatar hierarchy: 7f rounded corners, with the splash logo shown if the image fails to
        // load.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(7f);
        holder.iv_user.setHierarchy(new GenericDraweeHierarchyBuilder(mContext.getResources())
                .setRoundingParams(roundingParams)
                .setFailureImage(R.drawable.splash_logo)
                .build());
        roundingParams.setRoundAsCircle(true);

        // Any non-zero value counts as bookmarked. The like flag below follows the same rule.
        if (postModel.getIsbookmarked() == 0) {
            holder.iv_bookmark.setImageResource(R.drawable.gray_bookmark_non_selected);
        } else {
            holder.iv_bookmark.setImageResource(R.drawable.gray_bookmark_selected);
        }

        if (postModel.getIsliked() == 0) {
            holder.iv_like.setImageResource(R.drawable.gray_heart_non_selected);
        } else {
            holder.iv_like.setImageResource(R.drawable.heart_selected);
        }

        // White is used as the width-5f border colour of the circular avatar.
        int color = mContext.getResources().getColor(R.color.white);
        // These circle params with a 5f white border replace the corner rounding set above, so the
        // avatar ends up round.
        holder.iv_user.getHierarchy().setRoundingParams(RoundingParams.asCircle().setBorder(color, 5f));

        // Needs a non-null picture name, since equalsIgnoreCase is called on it. An empty name
        // shows the logo; otherwise the name is appended to the resources URL, so "a.jpg" loads
        // ".../resources/a.jpg".
        if (postModel.getPicture().equalsIgnoreCase("")) {
            roundingParams.setRoundAsCircle(true);
            holder.iv_user.setImageResource(R.drawable.splash_logo);
        } else {
            holder.iv_user.setImageURI("https://api.app.example/resources/" + postModel.getPicture());
        }

        // The comment avatar gets the same corner and failure-image hierarchy as the owner avatar.
        RoundingParams commentRoundingParams = RoundingParams.fromCornersRadius(7f);
        holder.sdv_user_comment.setHierarchy(new GenericDraweeHierarchyBuilder(mContext.getResources())
                .setRoundingParams(commentRoundingParams)
                .setFailureImage(R.drawable.splash_logo)
                .build());
        roundingParams.setRoundAsCircle(true);
        // The circle params replace the corner rounding applied just above.
        holder.sdv_user_comment.getHierarchy().setRoundingParams(RoundingParams.asCircle());

        // The image here comes from a stored preference, read with the arguments "name" and
        // "pref", not from the post. An empty value shows the logo; otherwise the value is
        // appended to the resources URL, the same as for the owner picture.
        if (Utilities.getStringPref(mContext, "name", "pref").equalsIgnoreCase("")) {
            roundingParams.setRoundAsCircle(true);
            holder.sdv_user_comment.setImageResource(R.drawable.splash_logo);
        } else {
            holder.sdv_user_comment.setImageURI("https://api.app.example/resources/" + Utilities.getStringPref(mContext, "name", "pref"));
        }

        holder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hidden tv_isLiked text decides the toggle. The click updates it and
                // postModel, so a rebind keeps the new state. Any text other than "0" counts as
                // liked and sends an unlike.
                if (holder.tv_isLiked.getText().toString().equalsIgnoreCase("0")) {
                    ((GetLikedPostsActivity) mContext).callPostLikedApi(postModel.getPid());
                    // The icon, hidden text and model change at once, without waiting for the API
                    // call, so the row shows the new state straight away.
                    holder.iv_like.setImageResource(R.drawable.heart_selected);
                    holder.tv_isLiked.setText("1");
                    postModel.setIsliked(1);
                } else {
                    ((GetLikedPostsActivity) mContext).callPostUnlikeApi(postModel.getPid());
                    holder.iv_like.setImageResource(R.drawable.gray_heart_non_selected);
                    holder.tv_isLiked.setText("0");
                    postModel.setIsliked(0);
                }
            }
        });

        // Bookmark toggle, driven by the hidden tv_isBookmarked text.
        holder.iv_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bookmark toggle follows the same rule as likes: only "0" means not
                // bookmarked, and the model is updated too.
                if (holder.tv_isBookmarked.getText().toString().equalsIgnoreCase("0")) {
                    ((GetLikedPostsActivity) mContext).callBookmarkApi(postModel.getPid());
                    holder.iv_bookmark.setImageResource(R.drawable.gray_bookmark_selected);
                    holder.tv_isBookmarked.setText("1");
                    postModel.setIsbookmarked(1);
                } else {
                    ((GetLikedPostsActivity) mContext).callUnbookmarkApi(postModel.getPid());
                    holder.iv_bookmark.setImageResource(R.drawable.gray_bookmark_non_selected);
                    holder.tv_isBookmarked.setText("0");
                    postModel.setIsbookmarked(0);
                }
            }
        });

        // Counts are shown with suffixes; for example views 12 gives "12 Views" and likes 3 gives
        // "3 Likes", while comments is the bare number.
        holder.tv_name.setText(postModel.getOwner());
        holder.tv_total_views.setText((postModel.getViews()) + " Views");
        holder.tv_total_comments.setText(postModel.getComments() + "");
        holder.tv_total_likes.setText((postModel.getLikes() + " Likes"));
        // The date value is shown as String.valueOf gives it, without formatting.
        holder.tv_time.setText(String.valueOf(postModel.getDated()));

        // Opens chats with an extra named "post_id" that carries the owner id of the item at the
        // position this row was bound to.
        holder.iv_chats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChatsActivity.class);
                intent.putExtra("post_id",String.valueOf( postModelList.get(position).getOwnerid()));
                mContext.startActivity(intent);
            }
        });

        // Builds a new popup from menu_popup on each tap. Each item's result goes through the
        // switch below.
        holder.iv_show_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(mContext, holder.iv_show_popup);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.menu_popup, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // Blocking uses the owner id, not the post id. Returning true marks
                            // the item as handled.
                            case R.id.menu_block:
                                ((GetLikedPostsActivity) mContext).callBlockUserApi(postModel.getOwnerid());
                                return true;
                            // Builds a fresh bottom sheet for each report tap. Thirteen reason
                            // views each copy their own text into msg.
                            case R.id.menu_report:
                                msg = "";
                                final BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
                                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_sheet, null);
                                TextView tv_reason1 = view.findViewById(R.id.tv_reason1);
                                TextView tv_reason2 = view.findViewById(R.id.tv_reason2);
                                TextView tv_reason3 = view.findViewById(R.id.tv_reason3);
                                TextView tv_reason4 = view.findViewById(R.id.tv_reason4);
                                TextView tv_reason5 = view.findViewById(R.id.tv_reason5);
                                TextView tv_reason6 = view.findViewById(R.id.tv_reason6);
                                TextView tv_reason7 = view.findViewById(R.id.tv_reason7);
                                TextView tv_reason8 = view.findViewById(R.id.tv_reason8);
                                TextView tv_reason9 = view.findViewById(R.id.tv_reason9);
                                TextView tv_reason10 = view.findViewById(R.id.tv_reason10);
                                TextView tv_reason11 = view.findViewById(R.id.tv_reason11);
                                TextView tv_reason12 = view.findViewById(R.id.tv_reason12);
                                TextView tv_reason13 = view.findViewById(R.id.tv_reason13);

                                // msg is an adapter field, cleared when this dialog opens. Submit
                                // sends whatever reason text was tapped last, or "" if none has
                                // been tapped in this dialog.
                                tv_reason1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        msg = tv_reason1.getText().toString();
                                    }
                                });

                                tv_reason2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        msg = tv_reason2.getText().toString();
                                    }
                                });

                                tv_reason3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        msg = tv_reason3.getText().toString();
                                    }
                                });

                                tv_reason4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        msg = tv_reason4.getText().toString();
                                    }
                                });

                                tv_reason5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        msg = tv_reason5.getText().toString();
                                    }
                                });

                                tv_reason6.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        msg = tv_reason6.getText().toString();
                                    }
                                });

                                tv_reason7.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        msg = tv_reason7.getText().toString();
                                    }
                                });

                                tv_reason8.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        msg = tv_reason8.getText().toString();
                                    }
                                });

                                tv_reason9.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        msg = tv_reason9.getText().toString();
                                    }
                                });

                                tv_reason10.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        msg = tv_reason10.getText().toString();
                                    }
                                });

                                tv_reason11.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        msg = tv_reason11.getText().toString();
                                    }
                                });

                                tv_reason12.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        msg = tv_reason12.getText().toString();
                                    }
                                });

                                tv_reason13.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        msg = tv_reason13.getText().toString();
                                    }
                                });

                                // Reports this row's post id with the current msg, then closes the
                                // sheet. Tapping outside the sheet closes it without a report.
                                view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((GetLikedPostsActivity) mContext).callReportPostApi(postModel.getPid(), msg);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setContentView(view);
                                dialog.show();
                                return true;
                            // Shares a plain-text link made from the post id and hash; pid 42 with
                            // hash "h" gives "...postid=42&hash=h". It is sent through the system
                            // chooser.
                            case R.id.menu_share:
                                String shareBody = "https://www.app.example/postshare.aspx?postid=" + postModel.getPid() + "&hash=" + postModel.getHash();
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                mContext.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                                return true;
                            // Returning false tells PopupMenu that this item was not handled here.
                            default:
                                return false;
                        }
                    }
                });
                popup.show();
            }
        });

        // Opens details for the post. All five file extras are passed as they are, empty or not,
        // and the numeric fields are passed as strings.
        holder.card_view_posts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostDetailsActivity.class);
                intent.putExtra("file1", postModel.getFile1());
                intent.putExtra("file2", postModel.getFile2());
                intent.putExtra("file3", postModel.getFile3());
                intent.putExtra("file4", postModel.getFile4());
                intent.putExtra("file5", postModel.getFile5());
                intent.putExtra("postid", String.valueOf(postModel.getPid()));
                intent.putExtra("ownerid", String.valueOf(postModel.getOwnerid()));
                intent.putExtra("total_likes", String.valueOf(postModel.getLikes()));
                intent.putExtra("total_views", String.valueOf(postModel.getViews()));
                intent.putExtra("isLiked", String.valueOf(postModel.getIsliked()));
                intent.putExtra("isBookmarked", String.valueOf(postModel.getIsbookmarked()));

                mContext.startActivity(intent);
            }
        });

        // Collects only the non-empty file names, keeping their order. Files "a", "", "c", "", ""
        // give ["a", "c"], so the pager has two pages. Each getFileN must be non-null for isEmpty.
        List<String> list = new ArrayList<>();
        if (!postModel.getFile1().isEmpty()) {
            list.add(postModel.getFile1());
        }
        if (!postModel.getFile2().isEmpty()) {
            list.add(postModel.getFile2());
        }
        if (!postModel.getFile3().isEmpty()) {
            list.add(postModel.getFile3());
        }
        if (!postModel.getFile4().isEmpty()) {
            list.add(postModel.getFile4());
        }
        if (!postModel.getFile5().isEmpty()) {
            list.add(postModel.getFile5());
        }

        // The listener reads holder.hdots when a page is selected, not now, so it sees the array
        // created below.
        holder.pager_introduction.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Of all the dots, only the one at the selected page gets the selected drawable; the
            // rest are reset to the unselected one.
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < holder.hdots.length; i++) {
                    if (position == i)
                        holder.hdots[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.selecteditem_dot));
                    else {
                        holder.hdots[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.nonselecteditem_dot));
                    }
                }
            }

            // Shows a 1-based slide number, so scrolling on page 0 shows "1". It updates on each
            // scroll callback, not only when a page is settled.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                holder.tv_current_slide.setText(String.valueOf(position + 1));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A new adapter for each bind, so a recycled pager shows only this post's files.
        viewPagerAdapter = new ViewPagerAdapter(mContext, list);
        holder.pager_introduction.setAdapter(viewPagerAdapter);
        // Starts at the first page, since a reused pager may have been left on another page by the
        // previous post.
        holder.pager_introduction.setCurrentItem(0);

        // Dot count comes from the pager adapter's getCount. The array is replaced here, before
        // setUiPageViewController fills it, so the page listener always sees dots for the current
        // post.
        holder.hdotsCount = viewPagerAdapter.getCount();
        holder.hdots = new ImageView[holder.hdotsCount];
        setUiPageViewController(holder.viewPagerCountDots, holder.pager_introduction, holder.tv_total_slides, holder.hdots, holder.hdotsCount);

    }

    /**
     * Row count is the list size at the time of the call.
     */
    @Override
    public int getItemCount() {
        return postModelList.size();
    }

    /**
     * Looks up each view once per inflated row, so binds reuse the references instead of searching
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_post, iv_like, iv_post_comment, iv_show_popup, iv_bookmark, iv_chats;
        TextView tv_name, tv_total_views, tv_total_comments, tv_total_likes, tv_time, tv_current_slide, tv_total_slides;
        TextView tv_isLiked, tv_isBookmarked;
        SimpleDraweeView iv_user, sdv_user_comment;
        EditText et_comment;
        ViewPager pager_introduction;
        RelativeLayout rl_pager;
        LinearLayout viewPagerIndicator, viewPagerCountDots;
        /**
         * Rewritten on each bind together with hdots. The page listener reads hdots and
         * setUiPageViewController fills it.
         */
        private int hdotsCount;
        private ImageView[] hdots;
        CardView card_view_posts;

        /**
         * All lookups use ids from list_row_dashboard_posts; an id missing from that layout leaves
         * its field null.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_post = itemView.findViewById(R.id.iv_post);
            iv_like = itemView.findViewById(R.id.iv_like);
            iv_chats = itemView.findViewById(R.id.iv_chats);
            iv_user = itemView.findViewById(R.id.iv_user);
            iv_bookmark = itemView.findViewById(R.id.iv_bookmark);
            iv_show_popup = itemView.findViewById(R.id.iv_show_popup);
            iv_post_comment = itemView.findViewById(R.id.iv_post_comment);
            sdv_user_comment = itemView.findViewById(R.id.sdv_user_comment);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_total_views = itemView.findViewById(R.id.tv_total_views);
            tv_total_comments = itemView.findViewById(R.id.tv_total_comments);
            tv_total_likes = itemView.findViewById(R.id.tv_total_likes);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_current_slide = itemView.findViewById(R.id.tv_current_slide);
            tv_total_slides = itemView.findViewById(R.id.tv_total_slides);
            et_comment = itemView.findViewById(R.id.et_comment);
            pager_introduction = itemView.findViewById(R.id.pager_introduction);
            rl_pager = itemView.findViewById(R.id.rl_pager);
            viewPagerIndicator = itemView.findViewById(R.id.viewPagerIndicator);
            viewPagerCountDots = itemView.findViewById(R.id.viewPagerCountDots);
            card_view_posts = itemView.findViewById(R.id.card_view_posts);
            // These hidden text views hold the "0"/"1" like and bookmark flags that the click
            // handlers toggle.
            tv_isLiked = itemView.findViewById(R.id.tv_isLiked);
            tv_isBookmarked = itemView.findViewById(R.id.tv_isBookmarked);
        }
    }

    /**
     * Shows the total slide count and rebuilds the dot row. hdots must have at least hdotsCount
     * slots, because each one is filled with a new ImageView.
     */
    private void setUiPageViewController(LinearLayout viewPagerCountDots, ViewPager pager_introduction, TextView tv_total_slides, ImageView[] hdots, int hdotsCount) {
        tv_total_slides.setText(String.valueOf(hdotsCount));

        // A recycled row still holds the previous post's dots. Without this clear, dots would
        // build up across binds.
        viewPagerCountDots.removeAllViews();
        for (int i = 0; i < hdotsCount; i++) {
            hdots[i] = new ImageView(mContext);
            hdots[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each dot has 4 px on its left and right, not
            // density-scaled units.
            params.setMargins(4, 0, 4, 0);

            viewPagerCountDots.addView(hdots[i], params);
        }

        // a post without files has no dots
        if (hdotsCount > 0) {
            // Highlights the first dot to match setCurrentItem(0) in onBindViewHolder;
            // onPageSelected handles later page changes.
            hdots[0].setImageDrawable(mContext.getResources().getDrawable(R.drawable.selecteditem_dot));
        }
    }
}
