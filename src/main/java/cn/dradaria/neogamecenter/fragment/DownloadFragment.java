/*
 * Download screen: a sticky-header list backed by a presenter, with an empty view when there is
 * nothing to show. createContentView inflates the layout, creates and registers the presenter,
 * builds the adapter around it and asks for a refresh. The view callbacks showDownloadData,
 * showNoData and updatePauseState then update the list, and the presenter is cleared in onDestroy.
 */
package cn.dradaria.neogamecenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.baseres.base.BasePresenterFragment;
import cn.dradaria.device.R;
import cn.dradaria.neostore.presenter.download.DownloadPresenter;
import cn.dradaria.neostore.utils.NeoLog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import cn.dradaria.neostore.viewadapter.DownloadListAdapter;
import cn.dradaria.neostore.presenter.download.DownloadListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下载界面Fragment
 */
public class DownloadFragment extends BasePresenterFragment implements DownloadListView, StickyListHeadersListView.OnStickyHeaderChangedListener {
    private static final String TAG = "FragmentDownload";

    private DownloadListAdapter adapter;
    /**
     * Package-private. It is created in initPresenter and the adapter needs it, so it must exist
     * before initViews runs.
     */
    DownloadPresenter presenter;
    private StickyListHeadersListView listView;
    private View emptyView;

    private void loadData() {
        presenter.refresh();
    }

    private void initPresenter() {
        presenter = new DownloadPresenter(this);
        presenter.register();
    }

    private void initViews(View view) {
        emptyView = view.findViewById(R.id.empty);
        listView = (StickyListHeadersListView) view.findViewById(R.id.pull_app_list);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setDrawingListUnderStickyHeader(true);
        // Headers scroll with the list rather than staying pinned at the top.
        listView.setAreHeadersSticky(false);
        adapter = new DownloadListAdapter(presenter);
        listView.setAdapter(adapter);
        listView.setOnStickyHeaderChangedListener(this);
    }

    public static DownloadFragment newInstance(){
        Bundle args = new Bundle();
        DownloadFragment fragment = new DownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownloadData(boolean hasData,Object object1, Object object2) {
        NeoLog.debugWithTag(TAG, "showDownloadData-hasData:" + hasData);
        if (hasData) {

            HashMap categoryMap = (HashMap) object1;
            ArrayList list = (ArrayList) object2;
            adapter.setData(list, categoryMap);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Returns the list to the top after each data update.
            listView.smoothScrollToPosition(0);
        } else {
            listView.setVisibility(View.GONE);
            showEmptyView();
        }
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

    }

    @Nullable
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        // Order matters: the adapter built in initViews takes the presenter, and loadData uses
        // both, so the presenter is created first.
        initPresenter();
        initViews(view);
        loadData();
        return view;
    }

    @Override
    public void showStatus(int status) {

    }

    @Override
    public void updatePauseState(boolean isAllPaused) {
        // Redraws only when the paused state actually changes, which avoids a full list refresh on
        // repeated identical updates.
        if (isAllPaused != adapter.isAllPaused()) {
            adapter.setAllPaused(isAllPaused);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void showNoData(){
        // Unlike showDownloadData with no data, this leaves the list's visibility as it is.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter once the fragment is destroyed, pairing with register in
        // initPresenter.
        presenter.clear();
    }

    @Override
    public void onPackageChanged(String packageName) {

    }
}
