/*
 * Shows a list of DemoItem rows where each row is just an image loaded with Glide, and rows
 * alternate between two layouts according to position parity. The image name comes from the
 * parallel data list at the same position, not from the DemoItem. appendItems adds items and
 * refreshes the list, and setItems clears the list and then goes through appendItems.
 */
package com.galsazo.android.postdetails.adapter;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galsazo.android.R;
import com.galsazo.android.postdetails.DemoAdapter;
import com.galsazo.android.postdetails.model.DemoItem;

import java.util.ArrayList;
import java.util.List;

public class DefaultListAdapter extends ArrayAdapter<DemoItem> implements DemoAdapter {

    private final LayoutInflater layoutInflater;
    List<String> data = new ArrayList<>();
    Context context;
    private Animator mCurrentAnimator;
    private int mShortAnimationDuration;

    public DefaultListAdapter(Context context) {
        super(context, 0);
        layoutInflater = LayoutInflater.from(context);

    }

    public DefaultListAdapter(Context context, List<DemoItem> items, List<String> data) {
        super(context, 0, items);
        this.data = data;
        this.context = context;

        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DemoItem item = getItem(position);
        // Type 0 means an odd position (see getItemViewType), so position 3 uses adapter_item and
        // position 2 uses adapter_item_odd.
        boolean isTypeZero = getItemViewType(position) == 0;


        // getViewTypeCount reports two types, so a recycled convertView already has the layout for
        // this position's type and only a null one needs inflating.
        if (convertView == null) {
            convertView = layoutInflater.inflate(isTypeZero ? R.layout.adapter_item : R.layout.adapter_item_odd, parent, false);
        }
        final ImageView imageView;


        if (isTypeZero) {
            imageView = convertView.findViewById(R.id.textview);


        } else {
            imageView = convertView.findViewById(R.id.textview_odd);
        }
        // data is indexed by the same position as the items, so it must hold at least getCount()
        // entries.
        String url = "https://api.marketplace.example/resources/" + data.get(position);
        Glide.with(imageView).load(url).into(imageView);


        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions give type 1 and odd positions give type 0; for example, position 4 gives
        // 1.
        return position % 2 == 0 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public void appendItems(List<DemoItem> items) {
        addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<DemoItem> items) {
        // Replacing the items reuses appendItems, so the add-and-notify steps stay in one place.
        clear();
        appendItems(items);
    }



}
