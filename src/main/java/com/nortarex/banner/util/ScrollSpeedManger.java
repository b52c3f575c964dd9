/*
 * Slows or paces a Banner's ViewPager2 paging by installing a layout manager whose smooth scrolls
 * take the banner's scroll time. applyToViewPager puts it on the inner RecyclerView and uses
 * reflection to write it into the ViewPager2 field "k" and into the mLayoutManager of the objects
 * held in fields "s" and "p", so they all use the new manager.
 */
package com.nortarex.banner.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nortarex.banner.Banner;

import java.lang.reflect.Field;

public class ScrollSpeedManger extends LinearLayoutManager {

    private Banner banner;

    public ScrollSpeedManger(Banner banner, LinearLayoutManager linearLayoutManager) {
        super(banner.getContext(), linearLayoutManager.getOrientation(), false);
        this.banner = banner;
    }

    public static void applyToViewPager(Banner banner) {
        // Scroll times under 100 leave the ViewPager2 untouched.
        if (banner.getScrollTime() < 100) return;
        try {
            ViewGroup viewPager2 = banner.getViewPager2();
            // The first child is cast to RecyclerView; a failed cast jumps to the catch before
            // anything changes.
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Copies the old manager's orientation; reverse layout is always false.
            ScrollSpeedManger layoutManager = new ScrollSpeedManger(banner, linearLayoutManager);
            recyclerView.setLayoutManager(layoutManager);
            //替换ViewPager2内部持有的LayoutManager引用
            Field mScrollEventAdapter = ViewPager2.class.getDeclaredField("k");
            mScrollEventAdapter.setAccessible(true);
            mScrollEventAdapter.set(viewPager2, layoutManager);
            Field simpleOnPageChangeHelper = ViewPager2.class.getDeclaredField("s");
            simpleOnPageChangeHelper.setAccessible(true);
            Object helper = simpleOnPageChangeHelper.get(viewPager2);
            // Null holder objects are skipped. A missing field goes to the catch, which only
            // prints the trace, so any replacements made before it stay in place.
            if (helper != null) {
                Field mLayoutManager = helper.getClass().getDeclaredField("mLayoutManager");
                mLayoutManager.setAccessible(true);
                mLayoutManager.set(helper, layoutManager);
            }
            Field scrollHandler = ViewPager2.class.getDeclaredField("p");
            scrollHandler.setAccessible(true);
            Object handler = scrollHandler.get(viewPager2);
            if (handler != null) {
                Field mLayoutManager = handler.getClass().getDeclaredField("mLayoutManager");
                mLayoutManager.setAccessible(true);
                mLayoutManager.set(handler, layoutManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int calculateTimeForDeceleration(int dx) {
                return banner.getScrollTime();
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
