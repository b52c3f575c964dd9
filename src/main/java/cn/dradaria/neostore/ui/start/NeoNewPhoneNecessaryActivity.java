/*
 * Shows a paged grid of items for a new device, lets the user toggle them, and sends the chosen
 * ids to the presenter to install. onCreate wires the views and starts a load through the
 * presenter, which answers through the DataLoadView callbacks. onLoadingFinished splits the item
 * list into pages of nine. Each page is a GridView with its own NecessaryGridAdapter, both cached
 * by page index in two SparseArrays. The pages feed a ViewPager through GridPagerAdapter, and one
 * RadioButton per page marks the current page. Subclasses supply reportPageStat, which onCreate
 * calls once.
 */
package cn.dradaria.neostore.ui.start;

import a2.DataLoadView;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.adapterinterface.ItemList;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.presenter.start.NecessaryPresenterImpl;
import cn.dradaria.neostore.utils.PreferenceUtils;
import cn.dradaria.neostore.utils.stat.ExhibitionStat;
import cn.dradaria.neostore.utils.stat.ExhibitionStatUtil;
import cn.dradaria.neostore.view.EmptyViewLayout;
import cn.dradaria.neostore.viewadapter.NecessaryGridAdapter;
import u1.NecessaryPresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class NeoNewPhoneNecessaryActivity extends BaseFragmentActivity<NecessaryPresenter>
        implements DataLoadView, View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Items per grid page; onLoadingFinished divides the list size by this to get pageCount, e.g.
     * 20 items give ceil(20 / 9.0) = 3 pages.
     */
    private static final int PAGE_SIZE = 9;
    private Button installAllButton;
    private ViewPager viewPager;
    private ArrayList<RadioButton> radioButtons;
    
    /**
     * Page views in page order, read by position in GridPagerAdapter; this stays null until
     * initLists, and the pager and onPageSelected check for that.
     */
    private ArrayList<View> pageViews;
    /**
     * Adapters and grids are keyed by page index 0..pageCount-1; getSelectedIds relies on these
     * keys running from zero without gaps because it looks them up with get(i).
     */
    private SparseArray<NecessaryGridAdapter> adapters = new SparseArray<NecessaryGridAdapter>();
    private SparseArray<GridView> gridViews = new SparseArray<GridView>();
    protected abstract void reportPageStat();
    private RadioGroup pageButtonGroup;
    /**
     * Zero until the first successful load; once set, it stops later loads from building the pages
     * again.
     */
    private int pageCount;
    private EmptyViewLayout emptyView;

    private TextView chooseNumberText;
    
    /**
     * Inflates a grid the first time a page index is asked for and returns the cached one
     * afterwards, so repeated calls for one page share one view.
     */
    private GridView getOrCreateGridView(int i) {
        GridView gridView = gridViews.get(i);
        if (null == gridView) {
            gridView = (GridView) View.inflate(this, R.layout.item_phone_necessary_gridview, null);
            gridViews.put(i, gridView);
        }
        return gridView;
    }

    /**
     * The list is used only when no adapter exists yet for page i; a cached adapter is returned
     * unchanged even if a different list is passed.
     */
    private NecessaryGridAdapter getOrCreateAdapter(ItemList list, int i,
            int pageSize) {
        NecessaryGridAdapter adapter = adapters.get(i);
        if (null == adapter) {
            adapter = new NecessaryGridAdapter(this, list, i, pageSize);
            adapters.put(i, adapter);
        }
        return adapter;
    }

    /**
     * Joins the ids reported by each page adapter, page 0 first, into one list; with no pages
     * built it returns an empty list, so installSelected then receives nothing.
     */
    private List<Integer> getSelectedIds() {
        List<Integer> selectedIds = new ArrayList<Integer>();
        if (null != adapters && adapters.size() > 0) {
            int count = adapters.size();
            for (int i = 0; i< count; i++) {
                selectedIds.addAll(adapters.get(i).getIds());
            }
        }
        return selectedIds;
    }
    
    /**
     * Serves the prebuilt pageViews directly: instantiateItem adds the page view to the pager and
     * returns that same view as the key, which is why isViewFromObject can compare the two with
     * equals.
     */
    private class GridPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Positions past the list are ignored, so a removal for a page that no longer exists
            // does nothing.
            if (null == pageViews || position >= pageViews.size()) {
                return;
            }
            ((ViewPager) container).removeView(pageViews.get(position));

        }

        @Override
        public int getCount() {
            return null == pageViews ? 0 : pageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            if (null == pageViews) {
                return null;
            }
            View view = pageViews.get(position);
            ((ViewPager) container).addView(view);
            return view;

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0.equals(arg1);
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed when notified, so it recreates
         * them from pageViews.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    class SwitchGridOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pageIndex) {
            GridView currentGridView = getOrCreateGridView(pageIndex);
            NecessaryGridAdapter gridAdapter = (NecessaryGridAdapter) currentGridView.getAdapter();
            int count = gridAdapter.getCount();
            for (int i = 0; i < count; i++) {
            	gridAdapter.getItem(i);
            	currentGridView.getChildAt(i);
            }
        }

    }

    /**
     * Added to the pager in onLoadingFinished alongside the activity itself, which handles the
     * page dots.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new SwitchGridOnPageChangeListener();
    
    /**
     * Creates the lists before the first load so the load callbacks can add to them; the presenter
     * must already be set, which onCreate does first.
     */
    private void initLists() {
        radioButtons = new ArrayList<>();
        pageViews = new ArrayList<>();
        presenter.loadData();
    }

    /**
     * The bounds check keeps a selected page that has no matching dot from throwing.
     */
    private void checkRadioButton(int radioButtonId) {
        if (radioButtonId < radioButtons.size()) {
            radioButtons.get(radioButtonId).setChecked(true);
        }
    }

    @Override
    protected int getThemeColor() {
        return R.color.color_white_100;
    }
    
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void finishActivityAndGotoHome() {
        // Runs in order: the flag is saved, the presenter opens the home screen, then this screen
        // closes.
        PreferenceUtils.putBoolean(getApplicationContext(), "isFirstRun", false);
        presenter.goHome(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks on the root view also arrive here but match neither id, so only the base handler
        // acts on them.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_button_close) {
            finishActivityAndGotoHome();
        } else if (viewId == R.id.btn_install_all) {
            // Sends the ids selected across every page, not just the visible one.
            presenter.installSelected(getSelectedIds());
        }

    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_new_phone_activity);
        chooseNumberText = ((TextView) findViewById(R.id.tv_choose_number));
        // The presenter is created and attached here because initLists, at the end of onCreate,
        // starts the load through it.
        presenter = new NecessaryPresenterImpl(this);
        presenter.attachView();
        TextView closeText = (TextView) findViewById(R.id.iv_button_close);
        closeText.setOnClickListener(this);
        installAllButton = (Button) findViewById(R.id.btn_install_all);
        installAllButton.setOnClickListener(this);
        findViewById(R.id.root).setOnClickListener(this);
        ExhibitionStatUtil.report(this, ExhibitionStat.NEW_PHONE_NECESSARY);
        reportPageStat();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageButtonGroup = (RadioGroup) this.findViewById(R.id.page_btn_layout);
        // The activity listens for page changes to move the checked dot; a second listener is
        // added once pages exist.
        viewPager.setOnPageChangeListener(this);
        emptyView = (EmptyViewLayout) findViewById(R.id.empty);
        emptyView.setLoadingBackground(0);
        // Retry restarts the load without clearing pages; if a load already built them,
        // onLoadingFinished returns early.
        emptyView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadData();
            }
        });
        initLists();
    }

    @Override
    public void onDataLoadFailed() {
        if (null != emptyView) {
            // Failure and lack of connection both put the empty view into the same state, 1.
            emptyView.setState(1);
        }
    }

    @Override
    public void onDataLoadNoConnection() {
        if (null != emptyView) {
            emptyView.setState(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadNoData() {
        if (null != emptyView) {
            emptyView.setEmptyTextResource(R.string.no_data);
            emptyView.setState(3);
        }
        // With no items, the install button is also disabled so nothing can be sent.
        if (null != installAllButton) {
            installAllButton.setClickable(false);
            installAllButton.setEnabled(false);
        }

    }

    @Override
    public void onLoadingFinished(final ItemList list) {
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
        // A repeat success after pages were built only hides the empty view; the pages of the
        // first list stay as they are.
        if (pageCount > 0) {
            return;
        }

        // Rounds up so a partial last page still gets a grid, e.g. 10 items give 2 pages.
        pageCount = (int) Math.ceil(list.getCount() * 1.0 / PAGE_SIZE);
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = getOrCreateGridView(i);
            final NecessaryGridAdapter adapter = getOrCreateAdapter(list, i, PAGE_SIZE);
            gridView.setAdapter(adapter);
            // Each tap toggles the item on that page, recounts selections over all pages, and
            // enables the install button only while at least one item is selected.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.toggleSelection(position);
                    adapter.notifyDataSetChanged();
                    int count = getSelectedIds().size();
                    chooseNumberText.setText(getString(R.string.new_phone_necessary_number, count));
                    if (count < 1) {
                        installAllButton.setClickable(false);
                        installAllButton.setEnabled(false);
                    } else {
                        installAllButton.setClickable(true);
                        installAllButton.setEnabled(true);
                    }
                }
            });
            pageViews.add(gridView);
            RadioButton rb = new RadioButton(this);
            // Each page gets a 20 by 20 pixel dot with a right margin of focus_point_space;
            // setButtonDrawable(null) removes the standard radio mark so only the background
            // drawable shows.
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(20, 20);
            rb.setButtonDrawable(null);
            rb.setBackgroundResource(R.drawable.ns_nubia_dot_main_gray);
            int padding = this.getResources().getDimensionPixelSize(R.dimen.focus_point_space);
            lp.setMargins(0, 0, padding, 0);
            radioButtons.add(rb);
            pageButtonGroup.addView(rb, lp);
        }
        // A single page needs no indicator; INVISIBLE keeps the group's space in the layout.
        if (pageCount < 2) {
            pageButtonGroup.setVisibility(View.INVISIBLE);
        } else {
            pageButtonGroup.setVisibility(View.VISIBLE);
        }
        radioButtons.get(0).setChecked(true);
        // A limit equal to the page count keeps every page attached, so the cached grids and their
        // selections stay live while paging.
        viewPager.setOffscreenPageLimit(pageCount);
        viewPager.setAdapter(new GridPagerAdapter());
        viewPager.addOnPageChangeListener(pageChangeListener);
        chooseNumberText.setVisibility(View.VISIBLE);
        // The counter starts at the item count of the whole list, and the install button is
        // enabled.
        chooseNumberText.setText(getString(R.string.new_phone_necessary_number, list.getCount()));
        installAllButton.setClickable(true);
        installAllButton.setEnabled(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    	
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Guards page events that arrive before initLists has created the lists.
        if (pageViews == null) {
            return;
        }
        checkRadioButton(position);
    }

    @Override
    public void onStartLoading() {
        // While loading, the counter is hidden and install is disabled until onLoadingFinished
        // shows and enables them again.
        if (null != emptyView) {
            emptyView.setState(0);
        }
        if (null != chooseNumberText) {
            chooseNumberText.setVisibility(View.INVISIBLE);
        }
        if (null != installAllButton) {
            installAllButton.setClickable(false);
            installAllButton.setEnabled(false);
        }
    }

}
