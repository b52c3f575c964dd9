/*
 * A LinearLayout that shows a grid of recommended apps for one source app (softId). It asks
 * AppStore's app-info hunter for either "install again" data or related-app data and gets the
 * results back through onSuccess. Every result page is appended to allAppInfos, but only the first
 * request page (requestPage == 1) drives what is shown and reported. Later pages only feed
 * changePage, which steps through allAppInfos four at a time and requests the next page once one
 * page or less is left. Call requestInstallAgainData, showInstallAgain or requestRecommendData2
 * first, because they reset the paging state and the mode that onSuccess and changePage read.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradaria.neostore.Analytics;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.adapterinterface.AdapterData;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.model.AppStore;
import cn.dradaria.neostore.model.BaseList;
import cn.dradaria.neostore.presenter.appdetail.AppDetailNavigator;
import cn.dradaria.neostore.utils.ActivityLauncher;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.stat.ExhibitionStat;
import cn.dradaria.neostore.viewadapter.AppGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;

public class RecommendDataView extends LinearLayout
        implements RequestListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String LOG_TAG = "RecommendDataView";
    private LinearLayout rootLayout;
    private TextView relateTitle;
    private TextView relateTitleFour;
    private View grayLine;
    private View bottomLine;

    private Context context;
    /**
     * The source app the recommendations relate to; it is sent with every request and added to
     * each shown item and exposure report.
     */
    private int softId;
    private String whereSource;
    private TextView changeButton;

    /**
     * Selects the request kind, both in changePage and in how onSuccess renders results; set by
     * the two request methods.
     */
    private boolean installAgain = false;
    private AppGridAdapter adapter;
    /**
     * newAppInfos and previousAppInfos hold the current and preceding batch for
     * mergeAndShowRecommend; resultAppInfos is the merged list it shows.
     */
    private List<AppInfo> newAppInfos;
    private List<AppInfo> previousAppInfos;
    private List<AppInfo> resultAppInfos;
    /**
     * Every item returned so far, across all request pages; changePage pages through it.
     */
    private List<AppInfo> allAppInfos;
    /**
     * How many items onSuccess asks pickApps for in install-again mode: 4 there, 8 in related
     * mode.
     */
    private int pageShowSize;
    /**
     * Page number of the next or last request; reset to 1 by the request methods and raised by
     * changePage's prefetch.
     */
    private int requestPage = 1;
    /**
     * Zero-based index of the four-item page changePage is showing.
     */
    private int pageIndex;
    private AlphaAnimation fadeInAnimation;

    public RecommendDataView(Context context) {
        super(context);
        initView(context);
    }

    public RecommendDataView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public RecommendDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public RecommendDataView(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }

    /**
     * Install mode shows the four-item title and the bottom line. Other mode shows the plain title
     * and makes the gray line INVISIBLE, so it still takes its space.
     */
    private void setTitleVisibility(boolean isInstall) {
        if (isInstall) {
            grayLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
            relateTitle.setVisibility(View.GONE);
            relateTitleFour.setVisibility(View.VISIBLE);
        } else {
            grayLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.GONE);
            relateTitleFour.setVisibility(View.GONE);
            relateTitle.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the layout once per constructor. The root starts GONE and the adapter starts with no
     * data, so nothing shows until a request succeeds.
     */
    private void initView(Context context) {
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(500);
        newAppInfos = new ArrayList<>();
        previousAppInfos = new ArrayList<>();
        resultAppInfos = new ArrayList<>();
        allAppInfos = new ArrayList<>();
        this.context = context;
        // Passing this as the parent attaches the inflated children straight into this
        // LinearLayout, so relate is this view itself.
        View relate = LayoutInflater.from(context).inflate(R.layout.layout_app_install_again, this);
        relateTitle = relate.findViewById(R.id.tv_relate_recommend);
        relateTitleFour = relate.findViewById(R.id.tv_relate_recommend_4);
        grayLine = relate.findViewById(R.id.gray_line);
        bottomLine = relate.findViewById(R.id.bottom_line);
        changeButton = relate.findViewById(R.id.tv_more_relate);
        changeButton.setText(R.string.change_once);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_change);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        changeButton.setCompoundDrawables(null, null, drawable, null);
        changeButton.setOnClickListener(this);
        MyGridView appGrid = relate.findViewById(R.id.app_list);
        adapter = new AppGridAdapter(
                context, null,
                new Hook(ExhibitionStat.INSTALL_AGAIN.name()));
        appGrid.setAdapter(adapter);
        appGrid.setOnItemClickListener(this);
        rootLayout = relate.findViewById(R.id.view_root);
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * Tags each item with the where label, source soft id and parent type, then shows at most
     * four. For example, 6 items show items 0 to 3, and 3 items show all three.
     */
    private void showRecommendList(List<AppInfo> list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AppInfo item = (AppInfo) it.next();
            item.appendProperty("where",whereSource);
            item.appendProperty("source_soft_id",softId);
            item.appendProperty("appParentType", "DownloadRecommend");
            item.requestLayout();
        }
        if (list.size() > 3) {
            setAdapterData(new AdapterData(list.subList(0, 4)));
        } else {
            setAdapterData(new AdapterData(list));
        }

    }

    /**
     * Moves the previous non-empty batch into previousAppInfos and makes list the new batch. It
     * drops new items whose id is already in the previous batch, keeping at most four, then shows
     * new items first and previous ones after, up to eight. With a null or empty list, only the
     * previous batch is left to show.
     */
    private void mergeAndShowRecommend(List<AppInfo> list) {
        if (!CollectionUtils.isEmpty(newAppInfos)) {
            previousAppInfos.clear();
            previousAppInfos.addAll(newAppInfos);
            newAppInfos.clear();
        }
        if (!CollectionUtils.isEmpty(list)) {
            newAppInfos.clear();
            newAppInfos.addAll(list);
        }
        resultAppInfos.clear();

        boolean isFind = false;
        int newSize = newAppInfos.size();
        NeoLog.debug(LOG_TAG, "onSuccess()-mAppInfoListL.size():" + previousAppInfos.size());
        NeoLog.debug(LOG_TAG, "onSuccess()-mAppInfoListC.size():" + newSize);

        List<AppInfo> tmpAList = new ArrayList<AppInfo>();

        for (int j = 0; j < newSize; j++) {
            AppInfo current = newAppInfos.get(j);
            // Compares by AppInfoBean id only; isFind is reset after each item so every new item
            // is checked on its own.
            for (AppInfo local : this.previousAppInfos) {
                if (local.getAppInfoBean().getId() == current.getAppInfoBean().getId()) {
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                tmpAList.add(current);
                // Stops once four unseen items are kept, because the grid shows at most four from
                // this batch.
                if (tmpAList.size() > 3) {
                    break;
                }
            }
            isFind = false;
        }
        this.newAppInfos.clear();
        this.newAppInfos.addAll(tmpAList);
        // With at least four on both sides the result is exactly 4 new plus 4 previous. Otherwise
        // both lists are joined whole: 2 new and 7 previous give 9, and the check below trims that
        // to 8.
        if (newAppInfos.size() > 3 && previousAppInfos.size() > 3) {
            resultAppInfos.addAll(newAppInfos.subList(0, 4));
            resultAppInfos.addAll(previousAppInfos.subList(0, 4));
        } else {
            resultAppInfos.addAll(newAppInfos);
            resultAppInfos.addAll(previousAppInfos);
        }
        NeoLog.debug(LOG_TAG, "onSuccess()-mAppInfoListR.size():" + resultAppInfos.size());

        if (resultAppInfos.size() > 0) {
            Iterator it = resultAppInfos.iterator();
            while (it.hasNext()) {
                AppInfo item = (AppInfo) it.next();
                item.appendProperty("where",whereSource);
                item.appendProperty("source_soft_id",softId);
                item.appendProperty("appParentType", "DownloadRecommend");
                item.requestLayout();
            }
            rootLayout.setVisibility(View.VISIBLE);
            if (resultAppInfos.size() > 7) {
                setAdapterData(new AdapterData(resultAppInfos.subList(0, 8)));
            } else {
                setAdapterData(new AdapterData(resultAppInfos));
            }
        }
    }

    /**
     * The Hook carries whereSource, so the detail screen gets the label set by the last request
     * method.
     */
    private void openAppDetail(Context context, AppInfoBean appInfoBean) {
        AppDetailNavigator.startDetail(context, appInfoBean, new Hook(whereSource));
    }

    /**
     * Passing null (as showInstallAgain does) empties the grid.
     */
    private void setAdapterData(AdapterData data) {
        this.adapter.setData(data);
        adapter.notifyDataSetChanged();
    }



    /**
     * Does nothing unless allAppInfos has more than four items. left counts the items after the
     * current page. With 10 items, clicks show 4..7, then 8..9, then wrap to 0..3.
     */
    public void changePage() {
        NeoLog.debug(LOG_TAG, "change mAllAppInfos: " + allAppInfos.size() + " mPageShowSize: " + pageShowSize + " mPageIndex: " + pageIndex);
        if (allAppInfos != null && allAppInfos.size() > 4) {
            NeoLog.debug(LOG_TAG, "change  enter");
            int totalSize = allAppInfos.size();
            int left = totalSize - (pageIndex + 1) * 4;
            NeoLog.debug(LOG_TAG, "total:" + totalSize + "-----left:" + left);
            List<AppInfo> tempAList = new ArrayList<AppInfo>();
            List<AppInfo> newData = new ArrayList<AppInfo>();
            // Sublists are taken from this copy and not from allAppInfos, so appending to
            // allAppInfos in onSuccess later cannot invalidate the sublist the adapter holds.
            tempAList.addAll(allAppInfos);
            if (left > 0) {
                int start = ++pageIndex * 4;
                //大于一页变，更新数据
                if (left > 4) {
                    newData = tempAList.subList(start, start + 4);
                } else {
                    newData = tempAList.subList(start, start + left);
                }
            } else {
                //只剩一页，从头开始换
                pageIndex = 0;
                newData = tempAList.subList(0, 4);
            }
            setAdapterData(new AdapterData(newData));
            // left is worked out again for the page now shown. At four or fewer, the next request
            // page is fetched in the current mode, and onSuccess only appends it because
            // requestPage is no longer 1.
            left = totalSize - (pageIndex + 1) * 4;
            NeoLog.debug(LOG_TAG, "left:" + left);
            //数据还剩1页时，提前请求一次数据
            if (left <= 4) {
                requestPage++;
                if (installAgain) {
                    AppStore.getInstance().getAppInfoHunter().getInstallAgainAppData(softId, this.requestPage, this);
                } else {
                    AppStore.getInstance().getAppInfoHunter().getRelevantAppData(softId, this.requestPage, this);
                }
                NeoLog.debug(LOG_TAG, "change:" + requestPage);
            }
        }
    }

    /**
     * Pairs with registerBus: this view is added to and removed from the default EventBus by the
     * caller.
     */
    public void unregisterBus() {
        NeoLog.info(LOG_TAG, "clear()");
        EventBus.getDefault().unregister(this);
    }

    public void registerBus() {
        NeoLog.info(LOG_TAG, "init()");
        EventBus.getDefault().register(this);
    }

    /**
     * getGlobalVisibleRect returns false when no part of the view is visible on screen.
     */
    public boolean isOffScreen() {
        Rect rect = new Rect();
        return !getGlobalVisibleRect(rect);
    }


    /**
     * Resets the paging state and the collected items, then switches to install mode with four
     * items per page. The root stays hidden until onSuccess has items to show.
     */
    public void requestInstallAgainData(int softId) {
        NeoLog.debug(LOG_TAG, "requestInstallAgainData()-softId:" + softId);
        this.softId = softId;
        requestPage = 1;
        pageIndex = 0;
        allAppInfos.clear();
        this.whereSource = "更新列表推荐";
        installAgain = true;
        pageShowSize = 4;
        setTitleVisibility(true);
        rootLayout.setVisibility(View.GONE);
        AppStore.getInstance().getAppInfoHunter().getInstallAgainAppData(softId, this.requestPage, this);
    }

    /**
     * whereSource is overwritten after the request call, replacing the fixed value that
     * requestInstallAgainData sets. The four-item title is hidden here and shown again by
     * onSuccess once data exists.
     */
    public void showInstallAgain(int soft_id, boolean is_banner, String where) {
        setAdapterData(null);
        requestInstallAgainData(soft_id);
        // Outside a banner the bottom line that setTitleVisibility(true) just made visible is
        // hidden again.
        if (!is_banner) {
            bottomLine.setVisibility(View.GONE);
        }
        relateTitleFour.setVisibility(View.GONE);
        this.whereSource = HeadSetListener.formatWhere(where);
    }

    /**
     * Same reset as requestInstallAgainData but for related apps, with eight items per page; it
     * does not hide the root, so earlier content stays until onSuccess replaces it.
     */
    public void requestRecommendData2(int softId) {
        NeoLog.debug(LOG_TAG, "requestRecommendData()-softId:" + softId);
        this.softId = softId;
        requestPage = 1;
        pageIndex = 0;
        allAppInfos.clear();
        this.whereSource = "下载管理推荐";
        installAgain = false;
        pageShowSize = 8;
        setTitleVisibility(false);
        AppStore.getInstance().getAppInfoHunter().getRelevantAppData(softId, this.requestPage, this);
    }

    public void setChangeButtonVisible(boolean visible) {
        changeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A null result or one with noData() counts as no data. Results for later request pages are
     * only appended, and the method returns before any display or analytics step.
     */
    @Override
    public void onSuccess(Object result, String flag) {
        BaseList listData = (BaseList) result;
        boolean hasData = listData != null && !listData.noData();
        if (hasData) {
            this.allAppInfos.addAll(listData.getList());
        }
        if (requestPage != 1) {
            return;
        }

        NeoLog.debug(LOG_TAG,
                "onSuccess()-hasData:" + hasData
                + " mAppInfoListL.size:" + previousAppInfos.size()
                + " mAppInfoListC.size:" + newAppInfos.size());

        if (this.installAgain) {
            if (hasData) {
                // Install mode: picks up to pageShowSize items from everything collected. Showing
                // them fades the root in and reports one exposure with the where label and soft
                // id.
                List<AppInfo> list = ActivityLauncher.pickApps(allAppInfos, pageShowSize);
                if (list.size() < 1) {
                    rootLayout.setVisibility(View.GONE);
                } else {
                    showRecommendList(list);
                    HashMap<String, Object> params =new HashMap<>();
                    params.put("where",whereSource);
                    params.put("source_soft_id",softId);
                    Analytics.instance.reportExposure(params);
                    rootLayout.startAnimation(fadeInAnimation);
                    relateTitleFour.setVisibility(VISIBLE);
                    rootLayout.setVisibility(View.VISIBLE);
                }
            } else {
                rootLayout.setVisibility(View.GONE);
            }
        } else {
            // Related mode: with no data, null is passed so the merge shows only the previous
            // batch. The exposure is reported only when something is shown.
            mergeAndShowRecommend(hasData ? ActivityLauncher.pickApps(this.allAppInfos, 8) : null);
            if (resultAppInfos.size() < 1) {
                rootLayout.setVisibility(View.GONE);
            } else {
                rootLayout.setVisibility(View.VISIBLE);
                HashMap<String, Object> params =new HashMap<>();
                params.put("where",whereSource);
                params.put("source_soft_id",softId);
                Analytics.instance.reportExposure(params);
            }
        }
    }

    /**
     * Errors are only logged; visibility and paging state stay as they were.
     */
    @Override
    public void onError(AppException e, String flag) {
        NeoLog.debug(LOG_TAG, "onError()");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid adapter's item at a position is an AppInfoBean, which the detail screen takes
        // directly.
        AppInfoBean item = (AppInfoBean) parent.getItemAtPosition(position);
        openAppDetail(context, item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_more_relate) {
            changePage();
        }

    }
}
