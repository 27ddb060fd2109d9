/*
 * Serves a list of prepared guide pages to a ViewPager. Each page view is also its own key object:
 * it is added to the pager on instantiation, removed on destruction and matched by identity.
 */
package com.tencent.album.business.homeshare.ui.introduction;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * ViewPager的填充类
 *
 */
public class GuidePagerAdapter extends PagerAdapter {

    /** ViewPager需要显示的页面 */
    private ArrayList<View> pages;
    
    public GuidePagerAdapter(ArrayList<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null page list gives zero pages, so the pager shows nothing.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }
}
