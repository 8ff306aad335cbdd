/*
 * Turns a list of PostModel entries into feed cards in a RecyclerView, each with an avatar,
 * counters, like and bookmark toggles, a comment box, an overflow menu and a swipeable image
 * pager. onCreateViewHolder inflates a row, and MyViewHolder looks up its views once.
 * onBindViewHolder then fills those views from the post at that position and installs click
 * listeners that send network actions through the hosting DashboardActivity, so the Context passed
 * in must be that activity. Like and bookmark state is kept both in hidden text views on the
 * holder and in the PostModel, and the report sheet passes its chosen reason to its submit button
 * through the shared msg field. After collecting the post's files for the pager, the bind calls
 * setUiPageViewController to build the matching dot indicator.
 */
package com.galsazo.android.dashboard.adapter;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galsazo.android.R;
import com.galsazo.android.chats.ChatsActivity;
import com.galsazo.android.common.Utilities;
import com.galsazo.android.dashboard.DashboardActivity;
import com.galsazo.android.dashboard.model.PostModel;
import com.galsazo.android.postdetails.PostDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class GetPostsAdapter extends RecyclerView.Adapter<GetPostsAdapter.MyViewHolder> {

    /**
     * The constructor stores the caller's list reference, not a copy, and getItemCount reads its
     * size, so the caller's later changes to that list change what the adapter shows.
     */
    ArrayList<PostModel> postModelList;
    /**
     * Every listener that calls an API casts this to DashboardActivity, so any other Context type
     * makes those taps throw ClassCastException. It is also used for resources, preferences and
     * starting activities.
     */
    Context mContext;
    /**
     * Reassigned on every bind, so it only refers to the pager adapter of the row bound most
     * recently. Each pager keeps its own adapter through setAdapter.
     */
    private ViewPagerAdapter viewPagerAdapter;
    Timer timer;
    /**
     * One field shared by all rows, holding the report reason between a reason tap and the submit
     * tap.
     */
    String msg = "";

    public GetPostsAdapter(Context context, ArrayList<PostModel> postModelList) {

        this.mContext = context;
        this.postModelList = postModelList;
    }

    @NonNull
    @Override
    public GetPostsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Runs before inflation because the row layout contains SimpleDraweeView, which needs
        // Fresco initialised before it is inflated. It is called once for each view holder
        // created.
        Fresco.initialize(mContext);
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_dashboard_posts, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GetPostsAdapter.MyViewHolder holder, int position) {
        // position indexes postModelList directly, so the list must not shrink between the notify
        // call and this bind.
        PostModel postModel = postModelList.get(position);
        // Rewriting both hidden flags on every bind replaces whatever a recycled holder kept from
        // its previous post, so the click handlers start from this post's state.
        holder.tv_isLiked.setText(String.valueOf(postModel.getIsliked()));
        holder.tv_isBookmarked.setText(String.valueOf(postModel.getIsbookmarked()));

        // Builds a hierarchy with a corner radius of 7 and a failure image that Fresco shows if
        // the avatar URI fails to load.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(7f);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources()).setRoundingParams(roundingParams)
                .setFailureImage(R.drawable.splash_logo).build();
        holder.iv_user.setHierarchy(hierarchy);
        roundingParams.setRoundAsCircle(true);

        // Only 0 counts as not bookmarked. Any other value shows the selected icon and, through
        // the hidden text, makes the next tap unbookmark.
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
        // This replaces the corner rounding set above with a circle and a white border 5 pixels
        // wide, so the avatar is drawn as a bordered circle.
        int color = mContext.getResources().getColor(R.color.white);
        holder.iv_user.getHierarchy().setRoundingParams(RoundingParams.asCircle().setBorder(color, 5));

        // getPicture must not be null here. An empty value shows the local placeholder, and any
        // other value is appended as a file name to the fixed resources base address.
        if (postModel.getPicture().equalsIgnoreCase("")) {
            roundingParams.setRoundAsCircle(true);
            holder.iv_user.setImageResource(R.drawable.splash_logo);
        } else {
            holder.iv_user.setImageURI("https://api.listing-app.example/resources/" +
                    postModel.getPicture());
        }

        // The comment-box avatar gets its own hierarchy with the same failure image and is then
        // made a plain circle with no border.
        RoundingParams commentRoundingParams = RoundingParams.fromCornersRadius(7f);
        GenericDraweeHierarchy commentHierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources()).setRoundingParams(commentRoundingParams)
                .setFailureImage(R.drawable.splash_logo).build();
        holder.sdv_user_comment.setHierarchy(commentHierarchy);
        roundingParams.setRoundAsCircle(true);
        holder.sdv_user_comment.getHierarchy().setRoundingParams(RoundingParams.asCircle());

        // The comment avatar does not come from the post. It uses the string that
        // Utilities.getStringPref returns for these arguments, which is read again to build the
        // image address.
        if (Utilities.getStringPref(mContext, "name", "pref").equalsIgnoreCase("")) {
            roundingParams.setRoundAsCircle(true);
            holder.sdv_user_comment.setImageResource(R.drawable.splash_logo);

        } else {
            holder.sdv_user_comment.setImageURI("https://api.listing-app.example/resources/" +
                    Utilities.getStringPref(mContext, "name", "pref"));

        }


        // tv_isLiked / tv_isBookmarked hold the current "0"/"1" state for the toggles
        holder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads its state from this hidden text. Each tap also stores the new
                // state in postModel, so a rebind shows it.
                if (holder.tv_isLiked.getText().toString().equalsIgnoreCase("0")) {
                    ((DashboardActivity) mContext).callPostLikedApi(postModel.getPid());
                    // The icon and hidden flag change as soon as the API method returns. Nothing
                    // here checks the outcome of the request.
                    holder.iv_like.setImageResource(R.drawable.heart_selected);
                    holder.tv_isLiked.setText("1");
                    // Writing the model means a later rebind of this row reads the new value into
                    // tv_isLiked and the like icon.
                    postModel.setIsliked(1);
                } else {
                    ((DashboardActivity) mContext).callPostUnlikeApi(postModel.getPid());
                    holder.iv_like.setImageResource(R.drawable.gray_heart_non_selected);
                    holder.tv_isLiked.setText("0");
                    postModel.setIsliked(0);
                }

            }
        });

        holder.iv_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bookmark toggle on the same pattern as likes. The text "0" sends a bookmark
                // request, and any other text sends an unbookmark request.
                if (holder.tv_isBookmarked.getText().toString().equalsIgnoreCase("0")) {
                    ((DashboardActivity) mContext).callBookmarkApi(postModel.getPid());
                    holder.iv_bookmark.setImageResource(R.drawable.gray_bookmark_selected);
                    holder.tv_isBookmarked.setText("1");
                    postModel.setIsbookmarked(1);

                } else {
                    ((DashboardActivity) mContext).callUnbookmarkApi(postModel.getPid());
                    holder.iv_bookmark.setImageResource(R.drawable.gray_bookmark_non_selected);
                    holder.tv_isBookmarked.setText("0");
                    postModel.setIsbookmarked(0);
                }
            }
        });

        holder.iv_post_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check does not trim, so a comment made only of spaces is sent. Only a truly
                // empty box shows the toast.
                if (holder.et_comment.getText().toString().isEmpty()) {
                    Toast.makeText(mContext, "Please write comment", Toast.LENGTH_SHORT).show();
                } else {
                    ((DashboardActivity) mContext).callPostCommentApi(postModel.getPid(), holder.et_comment.getText().toString());
                    // The box is cleared after the call so the same text is not posted twice by a
                    // second tap.
                    holder.et_comment.setText("");
                }

            }
        });


        holder.tv_name.setText(postModel.getOwner());
        // Counts are joined to their labels directly, so 12 views shows as "12 Views".
        holder.tv_total_views.setText(postModel.getViews() + " Views");
        holder.tv_total_comments.setText(String.valueOf(postModel.getComments()));
        holder.tv_total_likes.setText(postModel.getLikes() + " Likes");
        // The date value is shown exactly as String.valueOf renders it, with no formatting.
        holder.tv_time.setText(String.valueOf(postModel.getDated()));


        holder.iv_chats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are read again from the list at the position captured during this
                // bind, not from postModel. The "post_id" extra carries the owner's id.
                Intent chats_intent = new Intent(mContext, ChatsActivity.class);
                chats_intent.putExtra("post_id", String.valueOf(postModelList.get(position).getOwnerid()));
                chats_intent.putExtra("userImage", String.valueOf(postModelList.get(position).getPicture()));
                chats_intent.putExtra("userName", String.valueOf(postModelList.get(position).getOwner()));
                mContext.startActivity(chats_intent);

            }
        });


        holder.iv_show_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new popup anchored to the overflow icon and inflates
                // menu_popup into it.
                final PopupMenu popup = new PopupMenu(mContext, holder.iv_show_popup);
                popup.getMenuInflater().inflate(R.menu.menu_popup, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Handled items return true. Any other id returns false so the click can
                        // be handled elsewhere.
                        switch (item.getItemId()) {
                            case R.id.menu_report:
                                // Clearing msg here stops a reason picked in an earlier sheet, on
                                // this row or another, from being sent with this report.
                                msg = "";
                                // A new sheet and view are built on every report choice, so the
                                // reason listeners below never outlive one sheet.
                                final BottomSheetDialog bt = new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);
                                View bottomSheetView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_sheet, null);
                                TextView tv_reason1 = bottomSheetView.findViewById(R.id.tv_reason1);
                                TextView tv_reason2 = bottomSheetView.findViewById(R.id.tv_reason2);
                                TextView tv_reason3 = bottomSheetView.findViewById(R.id.tv_reason3);
                                TextView tv_reason4 = bottomSheetView.findViewById(R.id.tv_reason4);
                                TextView tv_reason5 = bottomSheetView.findViewById(R.id.tv_reason5);
                                TextView tv_reason6 = bottomSheetView.findViewById(R.id.tv_reason6);
                                TextView tv_reason7 = bottomSheetView.findViewById(R.id.tv_reason7);
                                TextView tv_reason8 = bottomSheetView.findViewById(R.id.tv_reason8);
                                TextView tv_reason9 = bottomSheetView.findViewById(R.id.tv_reason9);
                                TextView tv_reason10 = bottomSheetView.findViewById(R.id.tv_reason10);
                                TextView tv_reason11 = bottomSheetView.findViewById(R.id.tv_reason11);
                                TextView tv_reason12 = bottomSheetView.findViewById(R.id.tv_reason12);
                                TextView tv_reason13 = bottomSheetView.findViewById(R.id.tv_reason13);
                                tv_reason1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // msg is one adapter-wide field, cleared when each sheet
                                        // opens. It stays "" if no reason is tapped in this sheet.
                                        msg = tv_reason1.getText().toString();
                                    }
                                });
                                // Reasons 2 to 13 follow the same pattern. A later tap overwrites
                                // an earlier one, so only the last reason tapped is sent.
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
                                // Submit sends the post id with whatever msg holds at that moment
                                // and then closes the sheet.
                                bottomSheetView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((DashboardActivity) mContext).callReportPostApi(postModel.getPid(), msg);
                                        bt.dismiss();
                                    }
                                });
                                // The content view is set before show so the sheet opens with the
                                // reason list already in place.
                                bt.setContentView(bottomSheetView);
                                bt.show();


                                return true;
                            case R.id.menu_block:
                                ((DashboardActivity) mContext).callBlockUserApi(postModel.getOwnerid());
                                return true;
                            case R.id.menu_share:
                                // The shared text is a web address with the post id and its hash
                                // as query parameters.
                                String shareBody = "https://www.listing-app.example/postshare.aspx?postid=" + postModel.getPid() + "&hash=" + postModel.getHash();
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                // createChooser makes the app picker appear on every share, even
                                // if the user has chosen a default app.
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

        holder.card_view_posts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the details screen with all five file entries, the ids, counts, flags and
                // owner details. Numbers are turned into strings, so the receiver must read them
                // as string extras.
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
                intent.putExtra("userImage", String.valueOf(postModel.getPicture()));
                intent.putExtra("userName", String.valueOf(postModel.getOwner()));
                intent.putExtra("isBookmarked", String.valueOf(postModel.getIsbookmarked()));
                mContext.startActivity(intent);
            }
        });

        holder.rl_pager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same screen as the card tap, but from the pager area. It passes no user image or
                // user name extras.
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


        // Makes the pager itself respond to clicks, and a click shows a fixed toast.
        holder.pager_introduction.setClickable(true);
        holder.pager_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "This is clicked!", Toast.LENGTH_SHORT).show();
            }
        });

        // Collects the non-empty files in order from file1 to file5, and none may be null. For
        // example, file1 "a", file2 "" and file3 "b" with the rest empty give ["a", "b"], which
        // means two pages and two dots.
        List<String> list = new ArrayList<>();
        if (!(postModel.getFile1().isEmpty())) {
            list.add(postModel.getFile1());
        }
        if (!(postModel.getFile2().isEmpty())) {
            list.add(postModel.getFile2());
        }
        if (!(postModel.getFile3().isEmpty())) {
            list.add(postModel.getFile3());
        }
        if (!(postModel.getFile4().isEmpty())) {
            list.add(postModel.getFile4());
        }
        if (!(postModel.getFile5().isEmpty())) {
            list.add(postModel.getFile5());
        }

        // setOnPageChangeListener keeps a single listener, so each bind replaces the previous
        // post's listener on a recycled pager.
        holder.pager_introduction.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost page being shown during a scroll, so the counter is
                // 1-based. Page 0 shows "1".
                holder.tv_current_slide.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageSelected(int position) {
                // holder.hdots is read when the event fires, so this uses the array created later
                // in this bind, not one from an earlier post.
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

        // A new ViewPagerAdapter over this post's file list is made on every bind.
        viewPagerAdapter = new ViewPagerAdapter(mContext, list);
        holder.pager_introduction.setAdapter(viewPagerAdapter);
        // Resets to the first page so a recycled pager does not stay on the previous post's page.
        // This matches the first dot being selected.
        holder.pager_introduction.setCurrentItem(0);
        // The dot count equals the number of pages, so it follows the file list built above.
        holder.hdotsCount = viewPagerAdapter.getCount();
        // The array starts empty. setUiPageViewController fills it in place through the reference,
        // and the page listener then reads it.
        holder.hdots = new ImageView[holder.hdotsCount];
        setUiPageViewController(holder.viewPagerCountDots, holder.pager_introduction, holder.tv_total_slides, holder.hdots, holder.hdotsCount);
    }


    /**
     * Builds the slide total and one dot per page, with only the first dot selected. hdots must
     * have at least hdotsCount slots.
     */
    private void setUiPageViewController(LinearLayout viewPagerCountDots, ViewPager pager_introduction, TextView tv_total_slides, ImageView[] hdots, int hdotsCount) {
        tv_total_slides.setText(String.valueOf(hdotsCount));
        // Clearing first stops dots from a previous bind of a recycled row from adding up.
        viewPagerCountDots.removeAllViews();
        for (int i = 0; i < hdotsCount; i++) {
            hdots[i] = new ImageView(mContext);
            hdots[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 4 left and right gaps are raw pixels, not dp.
            params.setMargins(4, 0, 4, 0);
            viewPagerCountDots.addView(hdots[i], params);
        }
        // With no pages there is no first dot to select, so the array stays empty and the row
        // shows no dots.
        if (hdotsCount > 0) {
            hdots[0].setImageDrawable(mContext.getResources().getDrawable(R.drawable.selecteditem_dot));
        }
    }


    @Override
    public int getItemCount() {
        // Row count is the list size at the time RecyclerView asks.
        return postModelList.size();
    }


    /**
     * Finds each row view once when the holder is created, so binds reuse the same references. Any
     * id missing from the layout leaves a null field that fails on first use in a bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_post;
        ImageView iv_like;
        ImageView iv_chats;
        ImageView iv_bookmark;
        ImageView iv_show_popup;
        ImageView iv_post_comment;
        SimpleDraweeView iv_user;
        SimpleDraweeView sdv_user_comment;
        TextView tv_name;
        TextView tv_total_views;
        TextView tv_total_likes;
        TextView tv_total_comments;
        TextView tv_time;
        EditText et_comment;
        TextView tv_current_slide;
        TextView tv_total_slides;
        TextView tv_isLiked;
        TextView tv_isBookmarked;
        ViewPager pager_introduction;
        LinearLayout viewPagerIndicator;
        LinearLayout viewPagerCountDots;
        CardView card_view_posts;
        /**
         * Set on every bind from the current post's page count. It is kept with the holder because
         * each row's pager has its own number of pages.
         */
        private int hdotsCount;
        /**
         * Rebuilt on every bind and shared by the dot builder and the page listener, so both refer
         * to the same dots for the current post.
         */
        private ImageView[] hdots;
        RelativeLayout rl_pager;


        /**
         * Every lookup runs on the inflated row, so the ids must exist in list_row_dashboard_posts
         * for the bind code to work.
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
            viewPagerIndicator = itemView.findViewById(R.id.viewPagerIndicator);
            viewPagerCountDots = itemView.findViewById(R.id.viewPagerCountDots);
            card_view_posts = itemView.findViewById(R.id.card_view_posts);
            tv_isLiked = itemView.findViewById(R.id.tv_isLiked);
            tv_isBookmarked = itemView.findViewById(R.id.tv_isBookmarked);
            rl_pager = itemView.findViewById(R.id.rl_pager);


        }
    }
}
