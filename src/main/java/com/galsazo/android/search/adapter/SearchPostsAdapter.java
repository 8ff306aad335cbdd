/*
 * Binds each search-result post to a dashboard-style row: the owner's avatar, view, like and
 * comment counts, like and bookmark toggles, a paged image gallery with a dot indicator, and a
 * popup menu for report, block and share. Data flows from the LikedPostsModel list into the views
 * at bind time. Like, bookmark, report and block clicks update the row locally where they change
 * its state and pass the request to the hosting SearchActivity, so the adapter's context must be
 * that activity. Tapping the card opens a details screen with the post's fields as string extras.
 */
package com.galsazo.android.search.adapter;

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

import androidx.annotation.NonNull;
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
import com.galsazo.android.getlikedposts.model.LikedPostsModel;
import com.galsazo.android.postdetails.PostDetailsActivity;
import com.galsazo.android.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * One row per list entry. Every click handler is created inside onBindViewHolder and captures that
 * bind's model and holder, so rebinding a recycled holder replaces all of its listeners.
 */
public class SearchPostsAdapter extends RecyclerView.Adapter<SearchPostsAdapter.MyViewHolder> {

    /**
     * The list passed to the constructor is stored as given, so the caller's list and this adapter
     * share one instance, and getItemCount follows its size.
     */
    ArrayList<LikedPostsModel> postModelList;
    Context mContext;
    private ViewPagerAdapter viewPagerAdapter;

    Timer timer;
    /**
     * Holds the report reason chosen in the open report dialog. It is one adapter-wide field
     * rather than per row, and it is reset to "" each time a report dialog opens.
     */
    String msg = "";

    /**
     * context is later cast to SearchActivity in the like, bookmark, report and block handlers, so
     * passing any other Context fails with a ClassCastException on the first such click.
     */
    public SearchPostsAdapter(Context context, ArrayList<LikedPostsModel> list) {
        this.mContext = context;
        this.postModelList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Fresco must be initialised before a layout containing SimpleDraweeView is inflated, so
        // this runs ahead of the inflate below on every holder creation.
        Fresco.initialize(mContext);
        // Inflating with parent and attachToRoot false applies the RecyclerView's layout params
        // without adding the row; RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_dashboard_posts, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // The model is captured as final so each click handler below reads and updates this entry,
        // not whatever the holder shows later.
        final LikedPostsModel model = postModelList.get(position);
        // tv_isLiked mirrors the model flag as text, and the like click branches on this text. For
        // example, getIsliked() of 1 gives "1" here and the next tap takes the unlike branch.
        holder.tv_isLiked.setText(String.valueOf(model.getIsliked()));
        holder.tv_isBookmarked.setText(String.valueOf(model.getIsbookmarked()));


        // Builds a hierarchy with 7-pixel rounded corners and the logo as failure image. The
        // rounding is then replaced below with a white-bordered circle.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(7f);
        holder.iv_user.setHierarchy(new GenericDraweeHierarchyBuilder(mContext.getResources())
                .setRoundingParams(roundingParams)
                .setFailureImage(R.drawable.splash_logo)
                .build());
        roundingParams.setRoundAsCircle(true);

        // Any non-zero bookmark flag counts as bookmarked for the icon, matching the click
        // handler, which treats everything but the text "0" as set.
        if (model.getIsbookmarked() == 0) {
            holder.iv_bookmark.setImageResource(R.drawable.gray_bookmark_non_selected);
        } else {
            holder.iv_bookmark.setImageResource(R.drawable.gray_bookmark_selected);
        }

        // Same rule for likes: 0 shows the gray outline heart and any other value shows the filled
        // heart.
        if (model.getIsliked() == 0) {
            holder.iv_like.setImageResource(R.drawable.gray_heart_non_selected);

        } else {
            holder.iv_like.setImageResource(R.drawable.heart_selected);
        }
        int customColor = mContext.getResources().getColor(R.color.white);
        // Replaces the corner rounding with a circle and a 5-pixel white border, so the avatar
        // ends up circular.
        holder.iv_user.getHierarchy().setRoundingParams(RoundingParams.asCircle().setBorder(customColor, 5.0f));
        // An empty picture name shows the bundled logo. Otherwise the name is appended to the
        // resource base URL and Fresco loads it, falling back to the failure image if loading
        // fails.
        if (model.getPicture().equalsIgnoreCase("")) {
            roundingParams.setRoundAsCircle(true);
            holder.iv_user.setImageResource(R.drawable.splash_logo);
        } else {
            holder.iv_user.setImageURI("https://api.marketplace.example/resources/" + model.getPicture());
        }

        // The comment-box avatar gets its own hierarchy, then a plain circle with no border.
        RoundingParams commentRoundingParams = RoundingParams.fromCornersRadius(7f);
        holder.sdv_user_comment.setHierarchy(new GenericDraweeHierarchyBuilder(mContext.getResources())
                .setRoundingParams(commentRoundingParams)
                .setFailureImage(R.drawable.splash_logo)
                .build());
        roundingParams.setRoundAsCircle(true);
        holder.sdv_user_comment.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        // This avatar comes from the "name" string in the "pref" preferences, not from the post.
        // An empty value shows the logo; otherwise the value is used as the resource path.
        if (Utilities.getStringPref(mContext, "name", "pref").equalsIgnoreCase("")) {

            roundingParams.setRoundAsCircle(true);
            holder.sdv_user_comment.setImageResource(R.drawable.splash_logo);
        } else {
            holder.sdv_user_comment.setImageURI("https://api.marketplace.example/resources/"
                    + Utilities.getStringPref(mContext, "name", "pref"));
        }


        holder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The decision reads the hidden text, not the model, so the view and the model
                // must stay in step. Each branch updates the API call, the icon, the text and the
                // model together.
                if (holder.tv_isLiked.getText().toString().equalsIgnoreCase("0")) {

                    ((SearchActivity) mContext).callPostLikedApi(model.getPid());
                    holder.iv_like.setImageResource(R.drawable.heart_selected);
                    holder.tv_isLiked.setText("1");
                    model.setIsliked(1);
                } else {
                    ((SearchActivity) mContext).callPostUnlikeApi(model.getPid());
                    holder.iv_like.setImageResource(R.drawable.gray_heart_non_selected);
                    holder.tv_isLiked.setText("0");
                    model.setIsliked(0);
                }
            }
        });


        holder.iv_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same scheme as the like toggle. tv_isBookmarked and the model hold "0" or "1",
                // and the next bind restores the text from getIsbookmarked().
                if (holder.tv_isBookmarked.getText().toString().equalsIgnoreCase("0")) {

                    ((SearchActivity) mContext).callBookmarkApi(model.getPid());
                    holder.iv_bookmark.setImageResource(R.drawable.gray_bookmark_selected);
                    holder.tv_isBookmarked.setText("1");
                    model.setIsbookmarked(1);
                } else {
                    ((SearchActivity) mContext).callUnbookmarkApi(model.getPid());
                    holder.iv_bookmark.setImageResource(R.drawable.gray_bookmark_non_selected);
                    holder.tv_isBookmarked.setText("0");
                    model.setIsbookmarked(0);
                }

            }
        });


        holder.tv_name.setText(model.getOwner());

        // Views and likes are shown as "<count> Views" and "<count> Likes". Comments are shown as
        // the bare number.
        holder.tv_total_views.setText(model.getViews() + " Views");

        holder.tv_total_comments.setText(String.valueOf(model.getComments()));

        holder.tv_total_likes.setText(model.getLikes() + " Likes");

        holder.tv_time.setText(String.valueOf(model.getDated()));

        holder.iv_chats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ChatsActivity.class);
                // Passes the post's owner id, as a string, under the "post_id" extra. The position
                // is the one captured at bind time.
                intent.putExtra("post_id", String.valueOf(postModelList.get(position).getOwnerid()));
                mContext.startActivity(intent);
            }
        });

        // Each tap builds a new PopupMenu anchored to this row's overflow icon. Report, block and
        // share return true to mark the item handled; any other item returns false.
        holder.iv_show_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu popup = new PopupMenu(mContext, holder.iv_show_popup);
                popup.getMenuInflater().inflate(R.menu.menu_popup, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(@NonNull MenuItem item) {

                        switch (item.getItemId()) {

                            case R.id.menu_report:
                                // Clears any reason left from an earlier dialog, so submitting
                                // without tapping a reason sends "".
                                msg = "";
                                // The sheet's view is inflated with a null parent because
                                // BottomSheetDialog supplies the container when setContentView is
                                // called.
                                final BottomSheetDialog bt = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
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


                                // All thirteen reason views work alike: a tap copies that view's
                                // text into msg, and a later tap overwrites it, so only the last
                                // reason tapped is sent.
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


                                // Submit sends whatever msg holds at that moment: the reason
                                // most recently tapped in this dialog, or "" if none was tapped,
                                // since msg is cleared when the dialog opens.
                                view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((SearchActivity) mContext).callReportPostApi(model.getPid(), msg);
                                        bt.dismiss();
                                    }
                                });


                                // The content must be set before show() so the sheet opens with
                                // the reasons and the submit button already wired.
                                bt.setContentView(view);
                                bt.show();

                                return true;

                            // Block acts on the post's owner id, not the post id, and has no
                            // confirmation step.
                            case R.id.menu_block:
                                ((SearchActivity) mContext).callBlockUserApi(model.getOwnerid());
                                return true;

                            case R.id.menu_share:

                                // The share link carries the post id and hash as query parameters
                                // and is sent as plain text through the system chooser.
                                String shareBody = "https://www.marketplace.example/postshare.aspx?postid="+model.getPid()+"&hash="+model.getHash();
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                mContext.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                                return true;

                            default:
                                return false;
                        }
                    }
                });

                popup.show();


            }
        });


        // Passes all five file fields as they are, including empty ones, while the gallery below
        // keeps only the non-empty names. The numeric fields go as strings through String.valueOf.
        holder.card_view_posts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PostDetailsActivity.class);
                intent.putExtra("file1", model.getFile1());
                intent.putExtra("file2", model.getFile2());
                intent.putExtra("file3", model.getFile3());
                intent.putExtra("file4", model.getFile4());
                intent.putExtra("file5", model.getFile5());
                intent.putExtra("postid", String.valueOf(model.getPid()));
                intent.putExtra("ownerid", String.valueOf(model.getOwnerid()));
                intent.putExtra("total_likes", String.valueOf(model.getLikes()));
                intent.putExtra("total_views", String.valueOf(model.getViews()));
                intent.putExtra("isLiked", String.valueOf(model.getIsliked()));
                intent.putExtra("isBookmarked", String.valueOf(model.getIsbookmarked()));
                mContext.startActivity(intent);
            }
        });

        // Collects the non-empty file names in order 1 to 5. For example, file1 "a", file2 "" and
        // file3 "c" with the rest empty give ["a","c"], which makes two pages and two dots.
        List<String> stringList = new ArrayList<>();

        if (!model.getFile1().isEmpty()) {
            stringList.add(model.getFile1());
        }
        if (!model.getFile2().isEmpty()) {
            stringList.add(model.getFile2());
        }

        if (!model.getFile3().isEmpty()) {
            stringList.add(model.getFile3());
        }

        if (!model.getFile4().isEmpty()) {
            stringList.add(model.getFile4());
        }

        if (!model.getFile5().isEmpty()) {
            stringList.add(model.getFile5());
        }
        holder.pager_introduction.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called while scrolling with the leftmost visible page, so the counter is 1-based
                // and can show the previous page until the swipe settles.
                holder.tv_current_slide.setText(String.valueOf(position + 1));

            }

            @Override
            public void onPageSelected(int position) {
                // Reads holder.hdots when the event fires, not when the listener is set, so it
                // sees the array created further down in this bind.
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


        // A new gallery adapter is made on every bind. The field only keeps the one from the most
        // recent bind.
        viewPagerAdapter = new ViewPagerAdapter(mContext, stringList);
        holder.pager_introduction.setAdapter(viewPagerAdapter);
        holder.pager_introduction.setCurrentItem(0);
        // Dot count equals the page count, so a post with no non-empty files gets an empty array
        // and no dots.
        holder.hdotsCount = viewPagerAdapter.getCount();
        holder.hdots = new ImageView[holder.hdotsCount];
        // Runs after the new dots array is assigned; the helper fills that array in place, which
        // the page listener depends on.
        setUiPageViewController(holder.viewPagerCountDots, holder.pager_introduction, holder.tv_total_slides, holder.hdots, holder.hdotsCount);


    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so changes to that list show only after the caller
        // notifies this adapter.
        return postModelList.size();
    }


    /**
     * Looks up every row view once when the holder is created. hdots and hdotsCount are per-holder
     * state that each bind rebuilds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_post, iv_like, iv_chats, iv_bookmark, iv_show_popup, iv_post_comment;
        SimpleDraweeView iv_user, sdv_user_comment;
        TextView tv_name, tv_total_views, tv_total_comments, tv_total_likes, tv_time, tv_current_slide, tv_total_slides, tv_isLiked, tv_isBookmarked;
        EditText et_comment;

        ViewPager pager_introduction;
        RelativeLayout rl_pager;
        LinearLayout viewPagerIndicator, viewPagerCountDots;
        /**
         * hdotsCount and hdots are set together in onBindViewHolder, and the helper below assumes
         * the array has at least hdotsCount slots.
         */
        private int hdotsCount;
        private ImageView[] hdots;
        CardView card_view_posts;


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
            rl_pager = itemView.findViewById(R.id.rl_pager);
            viewPagerIndicator = itemView.findViewById(R.id.viewPagerIndicator);
            viewPagerCountDots = itemView.findViewById(R.id.viewPagerCountDots);
            card_view_posts = itemView.findViewById(R.id.card_view_posts);
            tv_isLiked = itemView.findViewById(R.id.tv_isLiked);
            tv_isBookmarked = itemView.findViewById(R.id.tv_isBookmarked);

        }
    }

    // Fills the indicator row with one dot per page and marks the first one as selected.
    private void setUiPageViewController(LinearLayout viewPagerCountDots, ViewPager pager, TextView tv_total_slides, ImageView[] dots, int hdotsCount) {
        // The total shown is the page count, e.g. "2" for two files, and "0" when there are none.
        tv_total_slides.setText(String.valueOf(hdotsCount));

        // Recycled holders still carry the previous post's dots, so the row is cleared first;
        // without this, dots from earlier binds would pile up.
        viewPagerCountDots.removeAllViews();
        for (int i = 0; i < hdotsCount; i++) {
            dots[i] = new ImageView(mContext);
            dots[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels, giving 4 pixels on each side between dots.
            params.setMargins(4, 0, 4, 0);
            viewPagerCountDots.addView(dots[i], params);

        }

        // The guard avoids indexing an empty array when the post has no gallery files.
        if (hdotsCount > 0) {
            dots[0].setImageDrawable(mContext.getResources().getDrawable(R.drawable.selecteditem_dot));
        }
    }
}
