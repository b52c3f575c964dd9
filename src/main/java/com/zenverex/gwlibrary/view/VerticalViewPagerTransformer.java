package com.zenverex.gwlibrary.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Makes a ViewPager page up and down: each page is moved back over the horizontal scroll and
 * shifted by its height instead, so the next page comes in from below.
 */
public class VerticalViewPagerTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        page.setAlpha(1f);
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(position * page.getHeight());
    }
}
