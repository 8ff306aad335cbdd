/*
 * Binds each LikedPostsModel in a list to a post row in a RecyclerView. Each row shows the owner's
 * avatar, the counts, a swipeable gallery of up to five files with page dots, and like, bookmark,
 * chat, share, report and block actions. onBindViewHolder fills a MyViewHolder and attaches
 * listeners that capture that row's model object. Every network action is delegated by casting the
 * context to GetBookmarkedPostsActivity. Like and bookmark state is kept both in hidden text views
 * on the holder and in the model, and each tap flips both. The gallery dots are rebuilt by
 * setUiPageViewController on each bind.
 */
package com.galsazo.android.getbookmarkedposts.adapter;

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
import com.galsazo.android.getbookmarkedposts.GetBookmarkedPostsActivity;
import com.galsazo.android.getlikedposts.model.LikedPostsModel;
import com.galsazo.android.postdetails.PostDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class GetBookmarkedPostsAdapter extends RecyclerView.Adapter<GetBookmarkedPostsAdapter.MyViewHolder> {

    /**
     * The constructor stores the caller's list reference as is, so the caller must notify the
     * adapter after adding or removing items. The like and bookmark listeners write their changes
     * into these same model objects.
     */
    ArrayList<LikedPostsModel> postModelList;
    /**
     * Must be a GetBookmarkedPostsActivity, because every action listener casts it to that class;
     * any other context would throw ClassCastException on the first tap.
     */
    Context mContext;
    /**
     * Reassigned on every bind, so it refers to the gallery adapter of the most recently bound
     * row; each pager keeps its own adapter through setAdapter.
     */
    private ViewPagerAdapter viewPagerAdapter;
    Timer timer;
    /**
     * Shared by every row and every report sheet. It holds the last reason tapped, and each sheet
     * clears it when it opens, so a report with no reason tapped sends "".
     */
    String msg = "";

    /**
     * Caches the row's child views once per inflated row so binds skip the lookups. The hdots
     * array and hdotsCount belong to the holder and are reallocated on each bind to match that
     * post's file count.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_post;
        ImageView iv_like;
        ImageView iv_chats;
        TextView tv_name;
        TextView tv_total_views;
        TextView tv_total_comments;
        TextView tv_total_likes;
        TextView tv_time;
        SimpleDraweeView iv_user;
        ImageView iv_bookmark;
        ImageView iv_show_popup;
        ImageView iv_post_comment;
        SimpleDraweeView sdv_user_comment;
        TextView tv_current_slide;
        TextView tv_total_slides;
        EditText et_comment;
        ViewPager pager_introduction;
        RelativeLayout rl_pager;
        LinearLayout viewPagerIndicator;
        LinearLayout viewPagerCountDots;
        CardView card_view_posts;
        /**
         * The text of this view and the next one ("0" or "1") is the row's toggle state. The click
         * listeners read it instead of the model, then flip it and the model.
         */
        TextView tv_isLiked;
        TextView tv_isBookmarked;
        private int hdotsCount;
        /**
         * Indicator dot views indexed by gallery page. onPageSelected walks this array, so it must
         * be sized to the current pager's page count before any page change fires.
         */
        private ImageView[] hdots;

        public MyViewHolder(View view) {
            super(view);
            iv_post = view.findViewById(R.id.iv_post);
            iv_like = view.findViewById(R.id.iv_like);
            iv_chats = view.findViewById(R.id.iv_chats);
            iv_user = view.findViewById(R.id.iv_user);
            iv_bookmark = view.findViewById(R.id.iv_bookmark);
            iv_show_popup = view.findViewById(R.id.iv_show_popup);
            iv_post_comment = view.findViewById(R.id.iv_post_comment);
            sdv_user_comment = view.findViewById(R.id.sdv_user_comment);
            tv_name = view.findViewById(R.id.tv_name);
            tv_total_views = view.findViewById(R.id.tv_total_views);
            tv_total_comments = view.findViewById(R.id.tv_total_comments);
            tv_total_likes = view.findViewById(R.id.tv_total_likes);
            tv_time = view.findViewById(R.id.tv_time);
            tv_current_slide = view.findViewById(R.id.tv_current_slide);
            tv_total_slides = view.findViewById(R.id.tv_total_slides);
            et_comment = view.findViewById(R.id.et_comment);
            pager_introduction = view.findViewById(R.id.pager_introduction);
            rl_pager = view.findViewById(R.id.rl_pager);
            viewPagerIndicator = view.findViewById(R.id.viewPagerIndicator);
            viewPagerCountDots = view.findViewById(R.id.viewPagerCountDots);
            card_view_posts = view.findViewById(R.id.card_view_posts);
            tv_isLiked = view.findViewById(R.id.tv_isLiked);
            tv_isBookmarked = view.findViewById(R.id.tv_isBookmarked);
        }
    }

    /**
     * Keeps the context for the activity casts, resources, preferences and intents, and keeps the
     * list that getItemCount and onBindViewHolder read.
     */
    public GetBookmarkedPostsAdapter(Context mContext, ArrayList<LikedPostsModel> postModelList) {
        this.mContext = mContext;
        this.postModelList = postModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs before the row is inflated, so the SimpleDraweeView widgets in the layout find
        // Fresco ready when their hierarchies are built in onBindViewHolder.
        Fresco.initialize(mContext);
        // Inflates with the parent so layout params apply, but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_dashboard_posts, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The listeners below close over this postModel, so a tap acts on the exact model object
        // bound here.
        final LikedPostsModel postModel = postModelList.get(position);

        // Reseeds the hidden toggle views from the model on every bind; a recycled holder would
        // otherwise keep the previous post's like and bookmark state.
        holder.tv_isLiked.setText(String.valueOf(postModel.getIsliked()));
        holder.tv_isBookmarked.setText(String.valueOf(postModel.getIsbookmarked()));

        // Gives the avatar a fresh hierarchy with corner radius 7 and the splash logo as failure
        // image. The circle-with-border params set further down replace this rounding.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(7f);
        holder.iv_user.setHierarchy(new GenericDraweeHierarchyBuilder(mContext.getResources())
                .setRoundingParams(roundingParams)
                .setFailureImage(R.drawable.splash_logo)
                .build());
        roundingParams.setRoundAsCircle(true);

        // A value of 0 means not bookmarked; any other value shows the selected icon. The like
        // icon below follows the same 0-or-not rule.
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

        int color = mContext.getResources().getColor(R.color.white);
        // A white border of width 5 around a circular crop replaces the corner rounding, so the
        // avatar ends up as a ringed circle.
        holder.iv_user.getHierarchy().setRoundingParams(RoundingParams.asCircle().setBorder(color, 5.0f));

        // An empty picture name falls back to the splash logo; otherwise the name is appended to
        // the resources base path to form the image URL. getPicture must not return null, or
        // equalsIgnoreCase throws.
        if (postModel.getPicture().equalsIgnoreCase("")) {
            roundingParams.setRoundAsCircle(true);
            holder.iv_user.setImageResource(R.drawable.splash_logo);
        } else {
            holder.iv_user.setImageURI("https://api.marketplace.example/resources/" + postModel.getPicture());
        }

        //setting user image comment
        RoundingParams commentRoundingParams = RoundingParams.fromCornersRadius(7f);
        // The comment-box avatar gets its own hierarchy with the same failure image. The next
        // calls then crop it to a plain circle without a border.
        holder.sdv_user_comment.setHierarchy(new GenericDraweeHierarchyBuilder(mContext.getResources())
                .setRoundingParams(commentRoundingParams)
                .setFailureImage(R.drawable.splash_logo)
                .build());
        roundingParams.setRoundAsCircle(true);
        holder.sdv_user_comment.getHierarchy().setRoundingParams(RoundingParams.asCircle());

        // The value Utilities.getStringPref returns for "name" and "pref" is used as the image
        // file name here; when it is empty the splash logo is shown instead.
        if (Utilities.getStringPref(mContext, "name", "pref").equalsIgnoreCase("")) {
            roundingParams.setRoundAsCircle(true);
            holder.sdv_user_comment.setImageResource(R.drawable.splash_logo);

        } else {
            holder.sdv_user_comment.setImageURI("https://api.marketplace.example/resources/" + Utilities.getStringPref(mContext, "name", "pref"));
        }


        holder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon, text and model flip right away, before the API result is known. The
                // like count is left as is.
                if (holder.tv_isLiked.getText().toString().equalsIgnoreCase("0")) {
                    ((GetBookmarkedPostsActivity) mContext).callPostLikedApi(postModel.getPid());
                    // The hidden text and the model are both updated so that a later tap on this
                    // holder and a later rebind agree on the new state.
                    holder.iv_like.setImageResource(R.drawable.heart_selected);
                    holder.tv_isLiked.setText("1");
                    postModel.setIsliked(1);
                } else {
                    ((GetBookmarkedPostsActivity) mContext).callPostUnlikeApi(postModel.getPid());
                    holder.iv_like.setImageResource(R.drawable.gray_heart_non_selected);
                    holder.tv_isLiked.setText("0");
                    postModel.setIsliked(0);
                }
            }
        });

        holder.iv_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same optimistic toggle as likes, for tv_isBookmarked and the model.
                if (holder.tv_isBookmarked.getText().toString().equalsIgnoreCase("0")) {
                    ((GetBookmarkedPostsActivity) mContext).callBookmarkApi(postModel.getPid());
                    holder.iv_bookmark.setImageResource(R.drawable.gray_bookmark_selected);
                    holder.tv_isBookmarked.setText("1");
                    postModel.setIsbookmarked(1);
                } else {
                    ((GetBookmarkedPostsActivity) mContext).callUnbookmarkApi(postModel.getPid());
                    // Unbookmarking leaves the row in this list; only the icon, the hidden text
                    // and the model change until the list is reloaded.
                    holder.iv_bookmark.setImageResource(R.drawable.gray_bookmark_non_selected);
                    holder.tv_isBookmarked.setText("0");
                    postModel.setIsbookmarked(0);
                }
            }
        });

        holder.tv_name.setText(postModel.getOwner());
        // Views and likes get fixed English suffixes, while the comment count is shown as a bare
        // number.
        holder.tv_total_views.setText(postModel.getViews() + " Views");
        holder.tv_total_comments.setText(String.valueOf(postModel.getComments()));
        holder.tv_total_likes.setText(postModel.getLikes() + " Likes");
        // The date value is shown exactly as the model returns it, with no formatting.
        holder.tv_time.setText(String.valueOf(postModel.getDated()));

        holder.iv_chats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ChatsActivity.class);
                // Sends the post owner's id under the "post_id" extra, looked up in postModelList
                // with the position captured at bind time rather than through postModel.
                intent.putExtra("post_id", String.valueOf(postModelList.get(position).getOwnerid()));
                mContext.startActivity(intent);
            }
        });

        holder.iv_show_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each tap, anchored to the menu icon, and its item
                // handler below closes over this row's postModel.
                PopupMenu popup = new PopupMenu(mContext, holder.iv_show_popup);
                popup.getMenuInflater().inflate(R.menu.menu_popup, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_share:
                                // The share link carries the post id and its hash as query
                                // parameters and is handed to the system chooser as plain text.
                                String shareUrl = "https://www.marketplace.example/postshare.aspx?postid=" + postModel.getPid() + "&hash=" + postModel.getHash();
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                                mContext.startActivity(Intent.createChooser(sendIntent, "Share via"));
                                return true;
                            case R.id.menu_report:
                                msg = "";
                                // A new sheet is built for each report, with msg cleared. Tapping
                                // a reason only records its text in msg; nothing is sent until
                                // submit.
                                final BottomSheetDialog bt = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
                                // Inflated with no parent, because the dialog supplies the
                                // container in setContentView.
                                View sheetView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_sheet, null);

                                // Thirteen reason views. A click on any of them copies that view's
                                // own visible text into msg, so the last reason tapped wins, and
                                // no selection highlight is shown.
                                final TextView tv_reason1 = sheetView.findViewById(R.id.tv_reason1);
                                final TextView tv_reason2 = sheetView.findViewById(R.id.tv_reason2);
                                final TextView tv_reason3 = sheetView.findViewById(R.id.tv_reason3);
                                final TextView tv_reason4 = sheetView.findViewById(R.id.tv_reason4);
                                final TextView tv_reason5 = sheetView.findViewById(R.id.tv_reason5);
                                final TextView tv_reason6 = sheetView.findViewById(R.id.tv_reason6);
                                final TextView tv_reason7 = sheetView.findViewById(R.id.tv_reason7);
                                final TextView tv_reason8 = sheetView.findViewById(R.id.tv_reason8);
                                final TextView tv_reason9 = sheetView.findViewById(R.id.tv_reason9);
                                final TextView tv_reason10 = sheetView.findViewById(R.id.tv_reason10);
                                final TextView tv_reason11 = sheetView.findViewById(R.id.tv_reason11);
                                final TextView tv_reason12 = sheetView.findViewById(R.id.tv_reason12);
                                final TextView tv_reason13 = sheetView.findViewById(R.id.tv_reason13);

                                tv_reason1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        msg = tv_reason1.getText().toString();
                                    }
                                });
                                tv_reason2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        msg = tv_reason2.getText().toString();
                                    }
                                });
                                tv_reason3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        msg = tv_reason3.getText().toString();
                                    }
                                });
                                tv_reason4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        msg = tv_reason4.getText().toString();
                                    }
                                });
                                tv_reason5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        msg = tv_reason5.getText().toString();
                                    }
                                });
                                tv_reason6.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        msg = tv_reason6.getText().toString();
                                    }
                                });
                                tv_reason7.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        msg = tv_reason7.getText().toString();
                                    }
                                });
                                tv_reason8.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        msg = tv_reason8.getText().toString();
                                    }
                                });
                                tv_reason9.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        msg = tv_reason9.getText().toString();
                                    }
                                });
                                tv_reason10.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        msg = tv_reason10.getText().toString();
                                    }
                                });
                                tv_reason11.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        msg = tv_reason11.getText().toString();
                                    }
                                });
                                tv_reason12.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        msg = tv_reason12.getText().toString();
                                    }
                                });
                                tv_reason13.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        msg = tv_reason13.getText().toString();
                                    }
                                });
                                // Submit reads msg at the moment it is pressed, so a reason tapped
                                // and then replaced by another is never sent. The report call is
                                // issued before the sheet is dismissed.
                                sheetView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((GetBookmarkedPostsActivity) mContext).callReportPostApi(postModel.getPid(), msg);
                                        bt.dismiss();
                                    }
                                });

                                bt.setContentView(sheetView);
                                bt.show();
                                return true;
                            // Blocks the post's owner, not just this post, by owner id, with no
                            // confirmation step.
                            case R.id.menu_block:
                                ((GetBookmarkedPostsActivity) mContext).callBlockUserApi(postModel.getOwnerid());
                                return true;
                            // Unknown menu ids return false, so the click is reported as not
                            // handled here.
                            default:
                                return false;
                        }
                    }
                });
                popup.show();
            }
        });

        // Opens post details with all five file names and the numeric fields converted to strings.
        // isLiked and isBookmarked come from the model, so they reflect any toggles made on this
        // row.
        holder.card_view_posts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Collects the non-empty file names in order from file1 to file5, skipping gaps, so the
        // gallery has zero to five pages; for example, files "a", "", "c", "", "" give two pages.
        // None of the getters may return null.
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

        // Replaces any listener from an earlier bind of this holder. It closes over holder, whose
        // hdots array is reassigned further down before any page change can be delivered.
        holder.pager_introduction.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Shows a 1-based slide number while scrolling; position is the leftmost page at
                // least partly shown, so midway through a swipe from page 1 to page 2 it still
                // reads 1.
                holder.tv_current_slide.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageSelected(int position) {
                // Highlights only the dot whose index matches the selected page and resets every
                // other dot; this relies on hdots holding one entry per page.
                for (int i = 0; i < holder.hdots.length; i++) {
                    if (position == i) {
                        holder.hdots[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.selecteditem_dot));
                    } else {
                        holder.hdots[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.nonselecteditem_dot));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Builds a new gallery adapter per bind and resets the pager to page 0, so a recycled row
        // never keeps the previous post's page.
        viewPagerAdapter = new ViewPagerAdapter(mContext, list);
        holder.pager_introduction.setAdapter(viewPagerAdapter);
        holder.pager_introduction.setCurrentItem(0);
        // The dot count comes from the pager adapter's getCount, so the dots always match the
        // number of pages the pager can show.
        holder.hdotsCount = viewPagerAdapter.getCount();
        holder.hdots = new ImageView[holder.hdotsCount];
        // Must run after hdots is allocated, because it fills that array in place with the new dot
        // views.
        setUiPageViewController(holder.viewPagerCountDots, holder.pager_introduction, holder.tv_total_slides, holder.hdots, holder.hdotsCount);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so changes made by the caller show up after the
        // adapter is notified.
        return postModelList.size();
    }

    /**
     * Rebuilds the dot row from scratch. It sets the total-slides text, creates hdotsCount
     * unselected dots with side margins of 4, stores each one in hdots and adds it to the
     * container. For example, three files give the text "3" and dots 0 to 2 with dot 0 selected.
     */
    private void setUiPageViewController(LinearLayout pagerIndicator, ViewPager pagerIntroduction, TextView totalSlides, ImageView[] hdots, int hdotsCount) {
        totalSlides.setText(String.valueOf(hdotsCount));
        // Clearing first matters because a recycled row's container still holds the previous
        // post's dots, which would otherwise pile up.
        pagerIndicator.removeAllViews();
        for (int i = 0; i < hdotsCount; i++) {
            hdots[i] = new ImageView(mContext);
            hdots[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);

            pagerIndicator.addView(hdots[i], params);
        }
        // a post without any files has no dots to highlight
        if (hdotsCount > 0) {
            hdots[0].setImageDrawable(mContext.getResources().getDrawable(R.drawable.selecteditem_dot));
        }
    }
}
