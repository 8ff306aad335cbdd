package com.galsazo.android.dashboard.adapter;

import android.content.Context;

import com.galsazo.android.postdetails.adapter.DetailsViewPagerAdapter;

import java.util.List;

/**
 * The lists' image pager: the same pager as the post details screen's.
 */
public class ViewPagerAdapter extends DetailsViewPagerAdapter {

    public ViewPagerAdapter(Context context, List<String> mResources) {
        super(context, mResources);
    }
}
