/*
 * Builds one ViewPager page per resource name. Each page inflates pager_item, loads the image from
 * the base URL plus the name with Picasso, and shows a "current / total" counter. instantiateItem
 * adds the page to the container and returns the page view as its key, and destroyItem removes
 * that same view.
 */
package com.galsazo.android.postdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.galsazo.android.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DetailsViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mResources;

    public DetailsViewPagerAdapter(Context context, List<String> mResources) {
        this.mContext = context;
        this.mResources = mResources;
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView = inflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = itemView.findViewById(R.id.img_pager_item);
        TextView tv_current_slide = itemView.findViewById(R.id.tv_current_slide);
        TextView tv_total_slides = itemView.findViewById(R.id.tv_total_slides);

        // position is 0-based, so the first page shows "1" of the total.
        tv_current_slide.setText(String.valueOf(position + 1));
        // The total is the same on every page: the size of mResources. For example, three
        // resources show "3" on each page.
        tv_total_slides.setText(String.valueOf(getCount()));
        String url = "https://api.marketplace.example/resources/" + mResources.get(position);
        Picasso.get().load(url).into(imageView);


        // PagerAdapter requires instantiateItem to attach the page itself, because ViewPager does
        // not add the returned object.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the inflated itemView, so this cast holds only while pager_item's root view
        // is a LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
