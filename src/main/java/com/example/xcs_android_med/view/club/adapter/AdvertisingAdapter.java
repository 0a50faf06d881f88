/*
 * Pager adapter whose pages are views built in advance. instantiateItem adds the view for a
 * position to the pager and returns that view as the page key, and destroyItem removes it again.
 * setData swaps the list without notifying, so the caller must then call notifyDataSetChanged, as
 * PagerAdapter requires when the count changes.
 */
package com.example.xcs_android_med.view.club.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO: 商品详情顶部广告图，每页一个已填好图片的View
 **/
public class AdvertisingAdapter extends PagerAdapter {

    private List<View> pageViews = new ArrayList<>();

    public void setData(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
