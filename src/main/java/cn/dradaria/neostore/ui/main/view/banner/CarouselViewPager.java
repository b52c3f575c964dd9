/*
 * Looping, auto-advancing banner pager built on SimpleViewPager. Selecting the last or first page
 * records a real page to jump to, and when scrolling goes idle the pager snaps there without
 * animation. Auto-advance runs as a chain: startAutoScroll posts ScrollRunnable after 4.5 seconds,
 * the runnable sends WHAT_SCROLL to ScrollHandler, and the handler calls scrollToNextPage. That
 * scroll then settles, and the idle state calls startAutoScroll again. Dragging or settling
 * cancels the pending step, and release clears the handler before emptying the pages.
 */
package cn.dradaria.neostore.ui.main.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import cn.dradaria.neostore.utils.NeoLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class CarouselViewPager extends SimpleViewPager {

    private static final String TAG = "CarouselViewPager";

    private static final int WHAT_SCROLL = 1;
    /**
     * Delay before each automatic advance, counted again from every idle state.
     */
    private static final int SCROLL_DELAY_MS = 4500;

    private Handler mHandler;
    private ScrollRunnable mScrollRunnable;
    /**
     * Stays true only until the first middle page is selected; that selection clears it without
     * starting auto-advance, and later selections restart the timer.
     */
    private boolean mAutoScrollEnabled = true;
    /**
     * Set when the pager lands on an end page; the next idle state clears it and snaps to
     * currentImgIndex.
     */
    private boolean mWrapPending = false;
    private Context context;

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mHandler = new ScrollHandler(this);
        mScrollRunnable = new ScrollRunnable(mHandler);
    }

    private void scrollToNextPage() {
        if (adapter == null) {
            return;
        }
        int size = adapter.getCount();
        // Nothing advances with two pages or fewer. The next page is current % size + 1. With five
        // pages and the pager on 3 it goes to 4, which onPageSelected maps back to 1. From 4 it
        // computes 5, equal to size, so it targets 1 and marks a wrap.
        if (size > 2) {
            currentImgIndex = (getCurrentItem() % size) + 1;
            if (size == currentImgIndex) {
                currentImgIndex = 1;
                mWrapPending = true;
            }

            setCurrentItem(currentImgIndex, true);
        }
    }

    @Override
    public void setItems(int initPosition, ViewGroup container, ArrayList<View> views) {
        super.setItems(initPosition, container, views);
        int index = getCurrentItem();
        // Starts on page 1: a current item past the page count, or page 0, is moved to 1.
        if (index > adapter.getCount()) {
            index = 1;
        }
        if (index == 0) {
            index = 1;
        }
        currentImgIndex = index;
        setCurrentItem(index, false);
    }

    @Override
    public void resetIndex() {
        super.resetIndex();
        stopAutoScroll();
    }

    @Override
    public void release() {
        // Pending steps are dropped before the pages are cleared, so no queued advance fires after
        // release.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.release();
        stopAutoScroll();
    }

    @Override
    protected void initPageListener() {
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (views == null) {
                    return;
                }
                int size = views.size();
                // 首尾两页用于循环，选中时标记稍后跳回对应的真实页
                if (size - 1 == position) {
                    currentImgIndex = 1;
                    mWrapPending = true;
                } else if (position == 0) {
                    // The first page maps to size - 2; for example, with five pages, page 0 maps
                    // to 3.
                    currentImgIndex = size - 2;
                    mWrapPending = true;
                } else {
                    currentImgIndex = position;
                    if (mAutoScrollEnabled) {
                        mAutoScrollEnabled = false;
                    } else {
                        startAutoScroll();
                    }

                }
                NeoLog.debugWithTag(TAG, "onPageSelected: mCurrentImgIndex %d", currentImgIndex);
                if (pageSelectListener != null) {
                    pageSelectListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    if (mWrapPending) {
                        mWrapPending = false;
                        // Jumps without animation to the page recorded in onPageSelected, and only
                        // once per wrap.
                        setCurrentItem(currentImgIndex, false);
                    }
                    startAutoScroll();
                } else if (SCROLL_STATE_DRAGGING == state || SCROLL_STATE_SETTLING == state) {
                    stopAutoScroll();
                }

            }
        });
    }

    public void startAutoScroll() {
        if (mHandler != null) {
            // Removing first keeps at most one advance pending, however often this is called.
            mHandler.removeCallbacks(mScrollRunnable);
            mHandler.postDelayed(mScrollRunnable, SCROLL_DELAY_MS);
        }
    }

    public void stopAutoScroll() {
        if (mHandler != null) {
            // Both are removed because the runnable may already have sent its message.
            mHandler.removeMessages(WHAT_SCROLL);
            mHandler.removeCallbacks(mScrollRunnable);
        }
    }

    public boolean isLooping() {
        return true;
    }

    /**
     * Built with no looper argument, so it runs on the looper of the thread that constructs the
     * pager.
     */
    private static class ScrollHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep the pager alive; once the pager is
         * collected, the message is ignored.
         */
        private WeakReference<CarouselViewPager> mViewPager;

        public ScrollHandler(CarouselViewPager viewPager) {
            mViewPager = new WeakReference<>(viewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mViewPager == null) {
                return;
            }

            CarouselViewPager vp = mViewPager.get();
            if (vp == null) {
                return;
            }

            if (msg.what == WHAT_SCROLL) {
                vp.scrollToNextPage();
            }
        }
    }

    private static class ScrollRunnable implements Runnable {
        private WeakReference<Handler> mHandler;

        public ScrollRunnable(Handler handler) {
            mHandler = new WeakReference<>(handler);
        }

        @Override
        public void run() {
            if (mHandler == null || mHandler.get() == null) {
                return;
            }
            mHandler.get().sendEmptyMessage(WHAT_SCROLL);
        }
    }

}
