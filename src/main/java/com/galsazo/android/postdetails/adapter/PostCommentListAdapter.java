/*
 * Shows one posted comment per RecyclerView row, with its name, message and date taken from
 * PostCommentsModel. Each holder looks up its three TextViews once, when the row is inflated.
 * onBindViewHolder only overwrites their text, so a recycled row shows whatever comment it was
 * last bound to.
 */
package com.galsazo.android.postdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsazo.android.R;
import com.galsazo.android.postdetails.model.PostCommentsModel;

import java.util.ArrayList;

public class PostCommentListAdapter extends RecyclerView.Adapter<PostCommentListAdapter.MyViewHolder> {
    ArrayList<PostCommentsModel> postCommentsModelList;
    Context mContext;

    public PostCommentListAdapter(ArrayList<PostCommentsModel> postCommentsModelList, Context mContext) {
        this.postCommentsModelList = postCommentsModelList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public PostCommentListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching it gives the row the parent's layout params;
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_posted_comments, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostCommentListAdapter.MyViewHolder holder, int position) {
        // position ranges from 0 to getItemCount() - 1 and indexes postCommentsModelList directly.
        PostCommentsModel postCommentsModel = postCommentsModelList.get(position);
        holder.tv_name.setText(postCommentsModel.getName());
        holder.tv_msg.setText(postCommentsModel.getMessage());
        holder.tv_date.setText(postCommentsModel.getDated());
    }

    @Override

    public int getItemCount() {
        // The count reads the list live, so changes to postCommentsModelList show only after its
        // owner calls a notify method on this adapter.
        return postCommentsModelList.size();
    }

    /**
     * Caches the row's TextViews so binding does no view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_msg,tv_date;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_msg = itemView.findViewById(R.id.tv_msg);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
