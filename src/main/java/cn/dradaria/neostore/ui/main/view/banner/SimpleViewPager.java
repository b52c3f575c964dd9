/*
 * ViewPager that pages over a list of prebuilt views instead of creating pages itself. setItems
 * puts in a new list and sets the offscreen limit. That limit also chooses between zeroed margins
 * with clipped children and an optional page transformer. The inner adapter adds and removes those
 * same views, and since it reports every page as changed, each notifyDataSetChanged rebuilds all
 * pages. Subclasses supply the page width and may override the page listener, looping flag,
 * transformer and auto-scroll hooks, which do nothing here.
 */
package cn.dradaria.neostore.ui.main.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.view.bannerview.EnableChildScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleViewPager extends EnableChildScrollViewPager {

    private static final String TAG = "SimpleViewPager";

    /**
     * setItems copies new views into this list in place, and the adapter reads its pages from it.
     */
    protected List<View> views = new ArrayList<>();
    protected ViewPagerAdapter adapter;

    protected int currentImgIndex = 0;

    protected OnPageSelectListener pageSelectListener;

    protected ViewGroup container;

    public SimpleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        adapter = new ViewPagerAdapter();
        setAdapter(adapter);
        // Called from the constructor, so an override runs before subclass fields are initialized.
        // It should only register the listener and read subclass state later, inside the
        // callbacks.
        initPageListener();
    }

    public void clearItems() {
        views.clear();
        adapter.notifyDataSetChanged();
    }

    public interface OnPageSelectListener {
        void onPageSelected(int position);
    }

    /**
     * @param initPosition 离屏预加载页数，小于2时取消边距并裁剪子视图
     * @param container    容器，比如LinearLayout
     */
    public void setItems(int initPosition, ViewGroup container, ArrayList<View> views) {
        this.container = container;
        setOffscreenPageLimit(initPosition);
        // Current page views are taken off the pager before the list is replaced, so none of the
        // old set remains.
        removeAllViews();
        this.views.clear();
        this.views.addAll(views);
        adapter.notifyDataSetChanged();
        // With a limit under two, margins are zeroed and the container clips its children. From
        // two up, the subclass's transformer is installed if it returns one.
        if (initPosition < 2) {
            // The pager's layout params must be MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            setLayoutParams(params);
            container.setClipChildren(true);
        } else {
            PageTransformer transformer = getPageTransformer();
            if (transformer != null) {
                setPageTransformer(false, transformer);
            }
        }
    }

    public void resetIndex() {
        currentImgIndex = 0;
    }

    public void release() {
        clearItems();
    }

    protected void initPageListener() {
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NeoLog.debugWithTag(TAG, "onPageSelected: mCurrentImgIndex %d", currentImgIndex);
                if (pageSelectListener != null) {
                    pageSelectListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void startAutoScroll() {

    }

    public void stopAutoScroll() {

    }


    protected class ViewPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            if (views == null) {
                return;
            }
            if (position < views.size()) {
                ((ViewPager) container).removeView(views.get(position % views.size()));
            }
        }

        @Override
        public int getCount() {
            if (views != null) {
                return views.size();
            }
            return 0;
        }

        @Override
        public float getPageWidth(int position) {
            return getCustomPageWidth();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            if (views == null) {
                return null;
            }
            // Positions wrap by list size: with five views, position 5 gets view 0.
            View view = views.get(position % views.size());

            // At position 0 or at size, the view is first taken off the pager so it can be added
            // again.
            if (views.size() == position || position == 0) {
                ((ViewPager) container).removeView(view);
            }
            try {
                // A view can have only one parent, so it is detached from any other parent before
                // being added. A failure is logged and the view is still returned.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((ViewPager) container).addView(view);
            } catch (Exception e) {
                NeoLog.errorWithTag(TAG, e.getMessage());
            }

            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so a view matches only its
            // own key.
            return arg0.equals(arg1);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged destroy and rebuild every page, and
            // setItems and clearItems rely on that to show the new list.
            return POSITION_NONE;
        }
    }

    public int getCurrentImgIndex() {
        return currentImgIndex;
    }

    /**
     * Fraction of the pager's width that each page takes.
     */
    abstract float getCustomPageWidth();

    public boolean isLooping() {
        return false;
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.pageSelectListener = listener;
    }

    /**
     * Null means setItems installs no transformer.
     */
    protected PageTransformer getPageTransformer() {
        return null;
    }
}
