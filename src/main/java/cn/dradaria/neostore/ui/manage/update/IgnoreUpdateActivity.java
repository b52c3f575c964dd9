/*
 * Lists app versions for one of two types, ignored updates or compatible updates, chosen by the
 * "type" extra. IgnoreUpdatePresenter loads the list and pushes it through showUpdateSoft. Clicks
 * in IgnoreUpdateAdapter come back here: ignore clicks go to the presenter and item clicks open
 * the app detail screen. An empty result closes the screen.
 */
package cn.dradaria.neostore.ui.manage.update;

import viewcontract.IgnoreUpdateView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.data.VersionBean;
import cn.dradaria.neostore.model.Version;
import cn.dradaria.neostore.presenter.appdetail.AppDetailNavigator;
import cn.dradaria.neostore.presenter.manage.update.IgnoreUpdatePresenter;
import cn.dradaria.neostore.view.EmptyViewLayout;
import cn.dradaria.neostore.viewadapter.IgnoreUpdateAdapter;

import java.util.List;

import ignorecontract.IgnoreUpdatePresenterBase;

public class IgnoreUpdateActivity extends BaseFragmentActivity<IgnoreUpdatePresenterBase>
        implements IgnoreUpdateView,IgnoreUpdateAdapter.IgnoreUpdateListener {
    /**
     * These values travel in the "type" extra; onCreate treats any value other than TYPE_IGNORE as
     * the compatible screen.
     */
    public static final int TYPE_IGNORE = 1;
    public static final int TYPE_COMPATIBLE = 2;

    private IgnoreUpdateAdapter adapter;
    private ListView listView;
    private EmptyViewLayout emptyView;

    /**
     * Starting from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, which is not
     * added here.
     */
    public static void startIgnoreUpdateActivity(Context context, int type) {
        Intent intent = new Intent(context, IgnoreUpdateActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore_update);

        // A missing extra falls back to the ignored-updates screen.
        int type = getIntent().getIntExtra("type", TYPE_IGNORE);

        TextView tvHint = findViewById(R.id.tv_compatible_hint);
        // The compatibility hint is hidden on the ignored-updates screen and stays visible on any
        // other type.
        if (type == TYPE_IGNORE) {
            setTitleResource(R.string.ignore_update_title);
            tvHint.setVisibility(View.GONE);
        } else {
            setTitleResource(R.string.compatible_update_title);
        }


        emptyView = findViewById(R.id.empty);
        listView = findViewById(R.id.soft_list);
        adapter = new IgnoreUpdateAdapter(this, type,this);
        listView.setAdapter(adapter);
        // The ListView shows emptyView whenever the adapter has no rows.
        listView.setEmptyView(emptyView);

        searchButtonLayout = findViewById(R.id.search_button_layout);
        searchButtonLayout.setVisibility(View.GONE);

         // The presenter is created only after the adapter and views exist, because loading can
         // call showUpdateSoft or showNoData straight back.
         presenter = new IgnoreUpdatePresenter(this, type);
        presenter.start();
        presenter.loadData();

    }

    @Override
    public void onDataLoading() {
        emptyView.setState(0);
    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadError(String error) {

    }

    @Override
    public void showUpdateSoft(List<Version> updateSoftList) {
        // Each delivery replaces the whole list rather than appending to it.
        adapter.clearData();
        adapter.addData(updateSoftList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoData() {
        // An empty result closes the activity instead of leaving the empty view on screen.
        finish();
    }

    @Override
    public void onIgnoreClick(VersionBean version) {
        // The adapter only reports the click; the presenter decides what ignoring the version
        // does.
        presenter.handleIgnoreClick(version);
    }

    @Override
    public void onItemClick(VersionBean version, Hook hook) {
        AppDetailNavigator.startAppDetail(this,version,hook);
    }
}
