/*
 * Concrete carousel pager in which each page takes the full width of the pager.
 */
package cn.dradaria.neostore.ui.main.view.banner;

import android.content.Context;
import android.util.AttributeSet;

public class DefaultCarouselViewPager extends CarouselViewPager {

    private static final String TAG = "DefaultCarouselViewPager";

    public DefaultCarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    float getCustomPageWidth() {
        return 1.0f;
    }
}
