/*
 * Shows either the app or the game category screen, chosen from an intent string extra, with a
 * category list filled by a presenter. onCreate must run createPresenter before initView, because
 * initView hands the presenter to the list adapter. initView must run before loadCategory, because
 * the load callbacks use the empty view and the list it builds. The presenter answers through the
 * view callbacks: action 0 rebuilds a grid header above the list, action 1 fills the list adapter,
 * and the loading, error and no-network callbacks switch the placeholder's state.
 */
package cn.dradaria.neostore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import viewinterface.AppOrGameClassifyView;

import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.data.CategoryBean;
import cn.dradaria.neostore.model.CategoryType;
import cn.dradaria.neostore.presenter.AppOrGameClassifyPresenter;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.stat.ExhibitionStat;
import cn.dradaria.neostore.utils.stat.ExhibitionStatUtil;
import cn.dradaria.neostore.view.EmptyViewLayout;
import cn.dradaria.neostore.view.MyGridView;
import cn.dradaria.neostore.viewadapter.AppHeaderGridAdapter;
import cn.dradaria.neostore.viewadapter.AppOrGameClassifyAdapter;

import java.util.ArrayList;

/**
 * 应用或游戏分类列表页面
 */

public class AppOrGameClassifyActivity extends BaseFragmentActivity<AppOrGameClassifyPresenter> implements
        AdapterView.OnItemClickListener,AppOrGameClassifyView {
    private static final String TAG = "AppOrGameClassifyActivity";

    public static final String ARG_INTENT_TYPE = "arg_intent_type"; // intent key
    public static final String ARG_INTENT_TYPE_APP = "arg_intent_type_app"; // 软件分类
    public static final String ARG_INTENT_TYPE_GAME = "arg_intent_type_game"; // 游戏分类
    /**
     * Self-reference set in onCreate, used as the Context for the header, footer and adapters
     * built in initView and onDataLoadSuccess.
     */
    private AppOrGameClassifyActivity activity;

    private AppOrGameClassifyAdapter adapter; // 分类列表的adpater
    /**
     * Holds the grid header that is currently attached, so a later successful load can remove it
     * before adding a new one.
     */
    private View headerView; // ListView的head view
    private ListView classifyListView; // 分类页面的listview
   /**
    * True only when the intent extra equals ARG_INTENT_TYPE_APP; any other value, including a
    * missing extra, selects the game screen.
    */
   private boolean isApp;

    private EmptyViewLayout emptyView;


    private void getDataFromIntent() {
        String type = getIntent().getStringExtra(ARG_INTENT_TYPE);
        // 判断是进入软件分类还是游戏分类
        isApp = TextUtils.equals(type, ARG_INTENT_TYPE_APP);
        NeoLog.i(TAG, "mIsApp:" + isApp);
    }

    private void loadCategory() {
        // 通过数据获取类定义的bean
        CategoryType type = isApp ? CategoryType.APP : CategoryType.GAME;
        // 调用presenter 的方法 开始加载数据
        presenter.loadData(type);
    }

    private void createPresenter() {
        // The presenter is created and initialised before anything calls loadData or hands it to
        // an adapter.
        presenter = new AppOrGameClassifyPresenter(this);
               presenter.init();
    }



    private void initView() {
        setContentView(R.layout.app_or_game_activity_classify);
        setTitleResource(isApp ? R.string.app_cate : R.string.game_cate);
        // 初始化分类列表相关组件
        classifyListView = (ListView) findViewById(R.id.app_or_game_lv_classify);
        // 为ListView添加1像素高的header及footer
        TextView view = new TextView(activity);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        // This spacer header is added before any grid header, and ListView keeps headers in
        // insertion order, so the spacer stays above the grid header added later.
        classifyListView.addHeaderView(view);
        TextView footer = new TextView(activity);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        classifyListView.addFooterView(footer);
        // 初始化ListView的空白占位view
        emptyView = (EmptyViewLayout) findViewById(R.id.empty);
        // Retry reruns loadCategory, which picks APP or GAME from the same isApp flag set at
        // creation.
        emptyView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击重试按钮，重新调用加载数据的方法
                loadCategory();
            }
        });
        // ListView shows the placeholder while the wrapped category adapter reports itself empty,
        // even though header and footer views are present.
        classifyListView.setEmptyView(emptyView);
        adapter = new AppOrGameClassifyAdapter(activity);
        // The adapter needs the presenter here, which is why createPresenter runs first in
        // onCreate.
        adapter.setPresenter(presenter);
        classifyListView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initView, which passes this field as the Context; setting it later would
        // hand null to the views and adapters.
        activity = this;
        // 设置presenter
        createPresenter();
        // 获取传入的参数
        getDataFromIntent();
        // 初始化UI
        initView();
        // 加载数据
        loadCategory();
        // 曝光统计
        CategoryType type = isApp ? CategoryType.APP : CategoryType.GAME;
        // The stat name joins the two enum names, so an app screen reports "CATEGORY" + "APP" =
        // "CATEGORYAPP".
        ExhibitionStatUtil.reportExhibition(this, ExhibitionStat.CATEGORY.name() + type.name());
    }

    @Override
    public void onDataLoadError(int action, String error) {
        // Sets the message first, then switches the placeholder to state 1, the same value used on
        // first-page errors in the topic detail screen.
        emptyView.setErrorMessage(error);
        emptyView.setState(1);

    }

    @Override
    public void onDataLoadSuccess(int action, boolean success, Object data) {
        //0-加载分类
        //1-加载分类列表
        if(action==0){

            // A failed category load leaves any existing grid header in place; data is expected to
            // be an ArrayList of CategoryBean.
            if(success) {

                // Removing the previous header before inflating a new one keeps repeated loads,
                // such as after retry, from stacking grid headers.
                if (headerView != null) {
                    classifyListView.removeHeaderView(headerView);
                }
                headerView = View.inflate(activity, R.layout.app_or_game_listview_header_gridview, null);
                MyGridView gridView = (MyGridView) headerView.findViewById(R.id.header_gv);
                AppHeaderGridAdapter headerGridAdapter = new AppHeaderGridAdapter(activity);
                // The header grid gets the same intent-type string this screen was opened with, so
                // it knows whether it lists app or game categories.
                headerGridAdapter.setData((ArrayList<CategoryBean>) data, isApp ? ARG_INTENT_TYPE_APP : ARG_INTENT_TYPE_GAME);
                headerGridAdapter.setPresenter(presenter);

                gridView.setAdapter(headerGridAdapter);
                classifyListView.addHeaderView(headerView);
            }
        }else if(action ==1){
            if(success){
                //通过 adapter     写的方法 设置listview 的数据

                adapter.setData((ArrayList<CategoryBean>) data);
            }
        }

    }

    @Override
    public void onDataPreformLoading(int action) {
    // 不处理
    }

    @Override
    public void onDataLoading(CategoryType categoryType) {
        // Every load start puts the placeholder into state 0; the category type argument is not
        // used here.
        emptyView.setState(0);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
         // Passes the position unchanged to the presenter, with this activity as the Context.
         presenter.onItemClick(position, activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onLoadNoNet() {
        // State 2 is the value used for the no-network case, matching firstPageLoadingNoNet in the
        // topic detail screen.
        emptyView.setState(2);

    }
}
