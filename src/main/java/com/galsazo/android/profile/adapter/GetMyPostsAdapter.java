/*
 * Lists the user's posts as cards inside a ProfileActivity. Each card shows the owner avatar,
 * counts, like and bookmark toggles, a chat link, a delete/share popup, and a pager over the
 * post's non-empty files with a row of dots. Like and bookmark state is held as "0"/"1" text in
 * tv_isLiked and tv_isBookmarked, and the click handlers read it from there and write it back to
 * the model. Every server call casts mContext to ProfileActivity, so the adapter must be created
 * with that activity. Each bind builds a fresh ViewPagerAdapter, and setUiPageViewController then
 * fills holder.hdots, which the page-change listener reads.
 */
package com.galsazo.android.profile.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galsazo.android.R;
import com.galsazo.android.chats.ChatsActivity;
import com.galsazo.android.common.Utilities;
import com.galsazo.android.dashboard.adapter.ViewPagerAdapter;
import com.galsazo.android.getlikedposts.model.LikedPostsModel;
import com.galsazo.android.postdetails.PostDetailsActivity;
import com.galsazo.android.profile.ProfileActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class GetMyPostsAdapter extends RecyclerView.Adapter<GetMyPostsAdapter.MyViewHolder> {
    String msg = "";
    ArrayList<LikedPostsModel> postModelList;
    Context mContext;
    /**
     * Reassigned on every bind, so it holds only the pager adapter of the row bound most recently.
     */
    private ViewPagerAdapter viewPagerAdapter;
    Timer timer;

    public GetMyPostsAdapter(Context mContext, ArrayList<LikedPostsModel> postModelList) {
        this.mContext = mContext;
        this.postModelList = postModelList;
    }

    @NonNull
    @Override
    public GetMyPostsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Fresco must be initialized before a layout holding SimpleDraweeViews is inflated; here
        // that runs each time a holder is created.
        Fresco.initialize(mContext);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_dashboard_posts, parent, false);
        return new GetMyPostsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GetMyPostsAdapter.MyViewHolder holder, int position) {

        LikedPostsModel postModel = postModelList.get(position);
        // The flags are kept as text on the row so the click handlers can read the current state
        // after later toggles without a rebind.
        holder.tv_isLiked.setText(String.valueOf(postModel.getIsliked()));
        holder.tv_isBookmarked.setText(String.valueOf(postModel.getIsbookmarked()));
        // Any nonzero value counts as bookmarked; the same applies to the like flag below.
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

        RoundingParams roundingParams = RoundingParams.fromCornersRadius(7f);
        holder.iv_user.setHierarchy(new GenericDraweeHierarchyBuilder(mContext.getResources())
                .setRoundingParams(roundingParams)
                .setFailureImage(R.drawable.splash_logo).build());

        roundingParams.setRoundAsCircle(true);
        int color = mContext.getResources().getColor(R.color.white);
        // This replaces the 7f corner rounding from the builder, so the avatar is drawn as a
        // circle with a 5-pixel white border; the failure image stays splash_logo.
        holder.iv_user.getHierarchy().setRoundingParams(RoundingParams.asCircle().setBorder(color, 5.0f));


        // An empty picture name shows splash_logo; otherwise the name is appended to the resources
        // URL. getPicture must not return null.
        if (postModel.getPicture().equalsIgnoreCase("")) {
            roundingParams.setRoundAsCircle(true);
            holder.iv_user.setImageResource(R.drawable.splash_logo);
        } else {
            holder.iv_user.setImageURI("https://api.marketplace.example/resources/" + postModel.getPicture());
        }


        RoundingParams commentRoundingParams = RoundingParams.fromCornersRadius(7f);
        holder.sdv_user_comment.setHierarchy(new GenericDraweeHierarchyBuilder(mContext.getResources())
                .setRoundingParams(commentRoundingParams)
                .setFailureImage(R.drawable.splash_logo).build());

        roundingParams.setRoundAsCircle(true);
        holder.sdv_user_comment.getHierarchy().setRoundingParams(RoundingParams.asCircle());

        // The comment avatar comes from the "name" preference in the "pref" store, not from the
        // post, so every row shows the same image here.
        if (Utilities.getStringPref(mContext, "name", "pref").
                equalsIgnoreCase("")) {
            roundingParams.setRoundAsCircle(true);
            holder.sdv_user_comment.setImageResource(R.drawable.splash_logo);
        } else {
            holder.sdv_user_comment.setImageURI("https://api.marketplace.example/resources/" + Utilities.getStringPref(mContext, "name", "pref"));
        }


        // Binding sets a new listener each time, so a recycled row acts on the post it was last
        // bound to. A "0" label likes the post; any other label unlikes it. The icon, the label
        // and the model flag are all changed together so a later rebind shows the same state.
        holder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (holder.tv_isLiked.getText().toString().equalsIgnoreCase("0")) {
                    ((ProfileActivity) mContext).callPostLikedApi(postModel.getPid());
                    holder.iv_like.setImageResource(R.drawable.heart_selected);
                    holder.tv_isLiked.setText("1");
                    postModel.setIsliked(1);
                } else {
                    ((ProfileActivity) mContext).callPostUnlikeApi(postModel.getPid());
                    holder.iv_like.setImageResource(R.drawable.gray_heart_non_selected);
                    holder.tv_isLiked.setText("0");
                    postModel.setIsliked(0);
                }
            }
        });


        // Same toggle scheme as the like button: "0" bookmarks and anything else removes the
        // bookmark, with the icon, the label and the model kept in step.
        holder.iv_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.tv_isBookmarked.getText().toString().equalsIgnoreCase("0")) {
                    ((ProfileActivity) mContext).callBookmarkApi(postModel.getPid());
                    holder.iv_bookmark.setImageResource(R.drawable.gray_bookmark_selected);
                    holder.tv_isBookmarked.setText("1");
                    postModel.setIsbookmarked(1);

                } else {
                    ((ProfileActivity) mContext).callUnbookmarkApi(postModel.getPid());
                    holder.iv_bookmark.setImageResource(R.drawable.gray_bookmark_non_selected);
                    holder.tv_isBookmarked.setText("0");
                    postModel.setIsbookmarked(0);
                }


            }
        });

        holder.tv_name.setText(postModel.getOwner());
        // Counts get a suffix, so 12 views shows "12 Views"; comments show the bare number.
        holder.tv_total_views.setText(postModel.getViews() + " Views");
        holder.tv_total_comments.setText(String.valueOf(postModel.getComments()));
        holder.tv_total_likes.setText(postModel.getLikes() + " Likes");
        holder.tv_time.setText(String.valueOf(postModel.getDated()));

        holder.iv_chats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, ChatsActivity.class);
                // The extra named post_id carries the owner id, not the pid, looked up by the
                // position captured at bind time.
                intent.putExtra("post_id", String.valueOf(postModelList.get(position).getOwnerid()));
                mContext.startActivity(intent);
            }
        });

        holder.iv_show_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu popup = new PopupMenu(mContext, holder.iv_show_popup);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.menu_my_post, popup.getMenu());

                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_delete:
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage("Are you sure you want to delete this post?");
                                builder.setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                ((ProfileActivity) mContext).callDeletePostApi(postModel.getPid());
                                            }
                                        });
                                builder.setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                builder.create().show();
                                return true;
                            case R.id.menu_share:
                                // With pid 42 and hash "abc", the shared text ends in
                                // "postid=42&hash=abc".
                                String post_url = "https://www.marketplace.example/postshare.aspx?postid=" + postModel.getPid() + "&hash=" + postModel.getHash();
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("text/plain");
                                share.putExtra(Intent.EXTRA_TEXT, post_url);
                                mContext.startActivity(Intent.createChooser(share, "Share via"));
                                return true;
                            // Returning false leaves any other menu item unhandled by this
                            // listener.
                            default:
                                return false;

                        }

                    }
                });
                //displaying the popup
                popup.show();
            }
        });


        holder.card_view_posts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PostDetailsActivity.class);

                // All five file names are passed, empty ones included, so the details screen gets
                // the raw slots rather than the filtered list below.
                intent.putExtra("file1", postModel.getFile1());
                intent.putExtra("file2", postModel.getFile2());
                intent.putExtra("file3", postModel.getFile3());
                intent.putExtra("file4", postModel.getFile4());
                intent.putExtra("file5", postModel.getFile5());
                intent.putExtra("postid", String.valueOf(postModel.getPid()));
                intent.putExtra("ownerid", String.valueOf(postModel.getOwnerid()));
                intent.putExtra("total_likes", String.valueOf(postModel.getLikes()));
                intent.putExtra("total_views", String.valueOf(postModel.getViews()));

                // These flags come from the model, which the toggle handlers keep in step with the
                // row's labels.
                intent.putExtra("isLiked", String.valueOf(postModel.getIsliked()));
                intent.putExtra("isBookmarked", String.valueOf(postModel.getIsbookmarked()));
                mContext.startActivity(intent);
            }
        });


        // Only non-empty names are kept, in order file1 to file5. For example, "a.jpg", "",
        // "b.jpg", "", "" gives ["a.jpg", "b.jpg"] and a two-page pager. Each getFileN must be
        // non-null.
        List<String> files = new ArrayList<>();
        if (!(postModel.getFile1().isEmpty())) {
            files.add(postModel.getFile1());
        }
        if (!(postModel.getFile2().isEmpty())) {
            files.add(postModel.getFile2());
        }
        if (!(postModel.getFile3().isEmpty())) {
            files.add(postModel.getFile3());
        }
        if (!(postModel.getFile4().isEmpty())) {
            files.add(postModel.getFile4());
        }
        if (!(postModel.getFile5().isEmpty())) {
            files.add(postModel.getFile5());
        }


        // setOnPageChangeListener replaces any earlier listener, so a recycled holder does not
        // pile up listeners. hdots is read through the holder when an event fires, so it sees the
        // array created further down in this bind.
        holder.pager_introduction.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // position is the 0-based index of the leftmost visible page. Adding 1 gives a
                // 1-based counter, so page 0 shows "1".
                holder.tv_current_slide.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageSelected(int position) {
                // Only the dot at the selected index is highlighted. For example, page 1 of 3
                // marks dot 1 as selected and dots 0 and 2 as not selected.
                for (int i = 0; i < holder.hdots.length; i++) {
                    if (position == i) {
                        holder.hdots[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.selecteditem_dot));
                    } else
                        holder.hdots[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.nonselecteditem_dot));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // A fresh pager adapter per bind, plus setCurrentItem(0), resets a recycled row to the
        // first file of its new post.
        viewPagerAdapter = new ViewPagerAdapter(mContext, files);
        holder.pager_introduction.setAdapter(viewPagerAdapter);
        holder.pager_introduction.setCurrentItem(0);
        // The dot count is whatever page count the pager adapter reports, so the dots and pages
        // match.
        holder.hdotsCount = viewPagerAdapter.getCount();
        // The array is created empty here and filled with views by setUiPageViewController.
        holder.hdots = new ImageView[holder.hdotsCount];

        setUiPageViewController(holder.viewPagerCountDots, holder.pager_introduction, holder.tv_total_slides, holder.hdots, holder.hdotsCount);

    }


    @Override
    public int getItemCount() {
        return postModelList.size();
    }

    /**
     * Sets the total label, clears the dots left over from any earlier bind of this row, adds one
     * dot per page with 4-pixel side margins, and marks the first one selected. hdots must have
     * room for hdotsCount entries.
     */
    private void setUiPageViewController(LinearLayout viewPagerCountDots, ViewPager pager_introduction, TextView tv_total_slides, ImageView[] hdots, int hdotsCount) {
        tv_total_slides.setText(String.valueOf(hdotsCount));
        // Without this, a recycled row would keep the previous post's dots and show extra ones.
        viewPagerCountDots.removeAllViews();

        for (int i = 0; i < hdotsCount; i++) {

            hdots[i] = new ImageView(mContext);
            hdots[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(4, 0, 4, 0);
            viewPagerCountDots.addView(hdots[i], params);
        }

        // A post without files has no dots to highlight
        if (hdotsCount > 0) {
            hdots[0].setImageDrawable(mContext.getResources().getDrawable(R.drawable.selecteditem_dot));
        }

    }


    /**
     * Holds the card's views, looked up once per inflated row, plus the per-row dot array and dot
     * count that binding and the page listener share.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_post, iv_post_comment, iv_like, iv_bookmark, iv_show_popup, iv_chats;
        SimpleDraweeView iv_user, sdv_user_comment;
        TextView tv_name, tv_total_comments, tv_total_views, tv_total_likes, tv_time, tv_current_slide, tv_total_slides, tv_isLiked, tv_isBookmarked;
        EditText et_comment;
        ViewPager pager_introduction;
        LinearLayout viewPagerIndicator, viewPagerCountDots;
        CardView card_view_posts;
        private ImageView[] hdots;
        private int hdotsCount = 0;

        public MyViewHolder(@NonNull View itemView) {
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
            viewPagerIndicator = itemView.findViewById(R.id.viewPagerIndicator);
            viewPagerCountDots = itemView.findViewById(R.id.viewPagerCountDots);

            card_view_posts = itemView.findViewById(R.id.card_view_posts);

            tv_isLiked = itemView.findViewById(R.id.tv_isLiked);
            tv_isBookmarked = itemView.findViewById(R.id.tv_isBookmarked);

        }
    }
}
