/*
 * Pages through a list of prebuilt views in a ViewPager and passes page events on to an optional
 * PageChangeListener. Either constructor sets this object as the pager's adapter and as its page
 * change listener, so building one is enough to wire it up. Each page's view doubles as its key,
 * and currentPage follows the last selected page.
 */
package com.zenverex.gtouch.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ConfigPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private List<View> views;
    private List<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    private int currentPage = 0;
    private PageChangeListener pageChangeListener;
    public ConfigPagerAdapter(ViewPager viewPager, List<View> views) {
        this.views = views;
        this.viewPager = viewPager;
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    /**
     * Inserts into the shared views list without notifying the pager; the caller must call
     * notifyDataSetChanged before the new page appears.
     */
    public List<View> addPage(int position, View view) {
        views.add(position, view);
        return views;
    }

    public PageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    @Override
    public int getItemPosition(Object object) {// forces pages to be rebuilt on notifyDataSetChanged
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Needs a title for every page index. With the two-argument constructor the list starts
        // empty, so List.get throws until setTitles supplies enough entries.
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (pageChangeListener != null) {
            pageChangeListener.onScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (pageChangeListener != null) {
            pageChangeListener.onScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Stored before the listener runs, so getCurrentPage already returns the new page inside
        // onSelected.
        currentPage = arg0;
        if (pageChangeListener != null) {
            pageChangeListener.onSelected(arg0);
        }
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public ConfigPagerAdapter(ViewPager viewPager, List<View> views, List<String> titles) {
        this.titles = titles;
        this.views = views;
        this.viewPager = viewPager;
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    /**
     * All callbacks are empty, so a subclass overrides only the events it needs.
     */
    static class PageChangeListener {
        public void onScrollStateChanged(int arg0) {

        }

        public void onScrolled(int arg0, float arg1, int arg2) {

        }

        public void onSelected(int arg0) {

        }
    }
}
