/*
 * Base screen for a topic detail page: a header image above a pull-to-load-more list of apps,
 * tinted with the topic's background and font colours. onCreate sets the layout, decides whether
 * to show the "more topics" footer, creates the presenter and then builds the views. initView
 * reads the topic bean, tints the content background, asks the presenter for data, lets the
 * subclass build the hook through createHook and then creates the adapter with it. The presenter
 * answers through the first-page and load-more callbacks, which switch the placeholder state and
 * the pull mode, and through setListData, which fills the adapter.
 */
package cn.dradaria.neostore;

import viewinterface.SubjectDetailView;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import cn.dradaria.neostore.adapterinterface.SubjectListData;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.data.TopicBean;
import cn.dradaria.neostore.data.TopicColorBean;
import cn.dradaria.neostore.presenter.TopicDetailPresenter;
import cn.dradaria.neostore.ui.search.SearchActivity;
import cn.dradaria.neostore.utils.ImageLoader;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.StatusBarUtils;
import cn.dradaria.neostore.utils.stat.ExhibitionStat;
import cn.dradaria.neostore.utils.stat.ExhibitionStatUtil;
import cn.dradaria.neostore.view.EmptyViewLayout;
import cn.dradaria.neostore.view.pulltorefresh.PullToRefreshBase;
import cn.dradaria.neostore.view.pulltorefresh.PullToRefreshListView;
import cn.dradaria.neostore.viewadapter.SubjectDetailAdapter;

import presenterinterface.SubjectDetailPresenter;

import com.orhanobut.dialogplus.DialogPlus;

/**
 * 专题详情页
 */
public abstract  class NeoSubjectDetailActivityImage extends BaseFragmentActivity<SubjectDetailPresenter>
        implements AdapterView.OnItemClickListener, SubjectDetailView<SubjectListData> {
    private static final String TAG = "SubjectDetailActivityImage";
    protected ImageView headerAlbumView;
    protected ListView listView; // 列表
    /**
     * Set in onCreate from the isFromTopicList extra before initView reads it.
     */
    protected boolean showMoreButton = true; // 更多专题的按钮
    protected TopicBean topicBean = null; // 上个页面列表中点击时传过来的bean，作为参数传进来
    private ImageView scrollHeadView; // 顶部整体上下滚动的布局view
    private PullToRefreshListView pullToRefreshListView; // 下拉刷新的容器
    private EmptyViewLayout emptyView; // 展位空view，用于第一次加载时的各种状态
    private Context context;
    private SubjectDetailAdapter adapter; // 专题适配器
    private TopicColorBean colorBean; // 存储背景颜色和字体颜色的bean
    /**
     * Listener whose only callback does nothing; it is handed to the presenter at creation.
     */
    private com.orhanobut.dialogplus.i_2 dialogListener = new com.orhanobut.dialogplus.i_2() {
        @Override
        public void a(DialogPlus dialog) {
        }
    };

    private void initPresenter() {
        // 初始化专题详情presenter
        presenter = new TopicDetailPresenter(this,getIntent().getExtras(),dialogListener);
        presenter.init();
    }

    private void initView() {
        Bundle bd = getIntent().getExtras();
        // Reset to null so that a page without topic_bean falls back to the default colours below.
        colorBean = null;
        if (bd != null) {
            topicBean = bd.getParcelable("topic_bean");
            if (topicBean != null) {
                // prepare runs before the colours are read from the bean.
                topicBean.prepare();
                NeoLog.v(TAG, "mTopicBean:" + topicBean.toString());
                colorBean = new TopicColorBean();
                colorBean.setBackground(topicBean.getBackgroundColor());
                colorBean.setFont(topicBean.getFontColor());
            }
        }
        // 曝光统计
        ExhibitionStatUtil.reportTopicExhibition(this, ExhibitionStat.TOPIC.name(), topicBean);

        // The default colour is replaced only when the topic supplies a non-empty background
        // string; Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        int windowColor = getResources().getColor(R.color.window_background);
        if (colorBean != null) {
            String windowColorStr = colorBean.getBackground();
            if (!TextUtils.isEmpty(windowColorStr)) {
                windowColor = Color.parseColor(windowColorStr);
            }
        }

        Drawable drawableContent = findViewById(R.id.content).getBackground();
        // Only a GradientDrawable background is tinted. Both the fill and the 1-pixel stroke get
        // the same colour, so the border matches the fill.
        if (drawableContent != null && drawableContent instanceof GradientDrawable) {
            GradientDrawable shapeDrawable = (GradientDrawable) drawableContent;
            shapeDrawable.setColor(windowColor);
            shapeDrawable.setStroke(1, windowColor);
        }
        // Clicks on these views go to onClick below; title_layout matches no branch there, so its
        // clicks do nothing.
        findViewById(R.id.title_layout).setOnClickListener(this);
        scrollHeadView = (ImageView) findViewById(R.id.scroll_view_head);
        findViewById(R.id.back_arrow_subject).setOnClickListener(this);
        findViewById(R.id.search_button_entrance).setOnClickListener(this);
        findViewById(R.id.share_button_entrance).setOnClickListener(this);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_app_list);
        // Only pulling at the end of the list triggers the refresh listener, which asks the
        // presenter for more data.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        emptyView = (EmptyViewLayout) findViewById(R.id.empty);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setEmptyView(emptyView);
        listView.setDividerHeight(0);
        listView.setDivider(null);

        // 加载头部的图片
        loadHeaderImage();

        presenter.loadData();

        // 创建超链接
        hook = createHook(hook, topicBean);

        adapter = new SubjectDetailAdapter(context,hook);
        adapter.setItemBackgroundColor(getResources().getColor(R.color.transparent));
        adapter.setColorBean(colorBean);
        if (showMoreButton) { // 是否显示更多专题按钮
            // ListView 的 更多专题 按钮布局。
            View footBtnView =  LayoutInflater.from(this).inflate(R.layout.bottom_more_topic, null);
            Button footBtn = (Button) footBtnView.findViewById(R.id.btn_more_topic);

            footBtn.setOnClickListener(this);
            // 设置底部按钮的字体和背景颜色
            NeoLog.v(TAG, "foot-mColorBean.getFont():" + (colorBean != null ? colorBean.getFont() : null));
            if (colorBean != null && !TextUtils.isEmpty(colorBean.getFont())) {
                // The comparison is an exact string match, so "#ffffff" in lowercase takes the
                // else branch and gets the white background.
                if (TextUtils.equals("#FFFFFF", colorBean.getFont())) {
                    // 白色字体时使用黑色背景
                    footBtn.setBackgroundResource(R.drawable.ns_selector_bg_btn_black);
                    // In the pressed state the text uses the font colour; in every other state it
                    // is black.
                    footBtn.setTextColor(createColorStateList(Color.parseColor(colorBean.getFont()), Color.BLACK));
                } else {
                    // 其他字体颜色时使用白色背景
                    footBtn.setBackgroundResource(R.drawable.ns_selector_bg_btn_white);
                    footBtn.setTextColor(createColorStateList(Color.parseColor(colorBean.getFont()), Color.WHITE));
                }
            } else {
                footBtn.setBackgroundResource(R.drawable.ns_selector_bg_btn_white);
                footBtn.setTextColor(getResources().getColorStateList(R.color.ns_selector_bg_txt_white));
            }
            // Passing false makes the footer unselectable as a list item. It is added before
            // setAdapter, which older platform versions require for footers.
            listView.addFooterView(footBtnView, null, false);
        }
        listView.setAdapter(adapter);
        listView.setFooterDividersEnabled(false);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Every pull-up calls the same loadData; which page to fetch is left to the
                // presenter.
                presenter.loadData();
            }
        });

        listView.setOnItemClickListener(this);
        emptyView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadData();
            }
        });

        getResources().getDimensionPixelSize(R.dimen.ns_160_dp);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

        });

    }

    @Override
    protected int getThemeColor() {
        // The theme colour is transparent, so the tint applied in initView and the header image
        // show through.
        return R.color.transparent;
    }

    /**
     * ColorStateList matches states in order and uses the first match: the pressed entry comes
     * first, and the empty state set matches anything, so it acts as the default.
     */
    private ColorStateList createColorStateList(int pressed, int normal) {
        int[] colors = new int[]{pressed, normal};
        int[][] states = new int[2][];
        states[0] = new int[] { android.R.attr.state_pressed };
        states[1] = new int[] { };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    /**
     * 加载头部的图片
     */
    private void loadHeaderImage() {
        // 优先使用头部大图，没有时使用普通图片
        String albumUrl = "";
        if (topicBean == null) {
            albumUrl = "";
        } else {
            // Prefers the header image URL and uses the normal image URL when it is empty; with no
            // topic bean, an empty URL is passed to the loader.
            albumUrl = TextUtils.isEmpty(topicBean.getHeaderImageUrl()) ? topicBean.getImageUrl() : topicBean.getHeaderImageUrl();
        }
        headerAlbumView = (ImageView) findViewById(R.id.header_album);
        ImageLoader.display(albumUrl, headerAlbumView);
    }

    @Override
    public void firstPageLoading() {
        emptyView.setState(0);
        // Pulling is disabled while the first page loads, so no load-more can start; setListData
        // turns it back on.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

    }


    /**
     * 描述：第一页加载错误
     *
     * @param message 错误信息
     */
    @Override
    public void firstPageLoadingError(String message) {
        emptyView.setErrorMessage(message);
        emptyView.setState(1);
        // On a first-page error, pulling stays disabled; the placeholder's retry button is the way
        // to reload.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    /**
     * 描述：第一页加载没有数据
     */
    @Override
    public void firstPageLoadingNoData() {
        emptyView.setState(3);

    }

    /**
     * 描述：第一页加载没有网络
     */
    @Override
    public void firstPageLoadingNoNet() {
        emptyView.setState(2);

    }

    /**
     * 描述：加载更多成功，刷新listView
     */
    @Override
    public void loadMoreComplete() {
        // Ends the pull indicator once the presenter has finished a load-more.
        pullToRefreshListView.onRefreshComplete();
    }

    /**
     * 描述：加载更多错误
     *
     * @param message 错误信息
     */
    @Override
    public void loadMoreError(String message) {
        // nothing to do
    }

    /**
     * 描述：加载无网络
     */
    @Override
    public void loadMoreNoNet() {
        // nothing to do
    }

    /**
     * 描述：加载更多无数据
     */
    @Override
    public void loadMoreNoData() {
        // With no further data, pulling is disabled so no more loads start, until setListData runs
        // again.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results are forwarded to the presenter; super.onActivityResult is not called here.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // View ids are compared one by one; a click on any other id is ignored.
        if (R.id.back_arrow_subject == view.getId()) {
            finish();
        } else if (R.id.search_button_entrance == view.getId()) {
            Intent intent = new Intent(context, SearchActivity.class);
            startActivity(intent);
        } else if (R.id.share_button_entrance == view.getId()) {
            presenter.share(this, view);
        } else if (R.id.btn_more_topic == view.getId()) {
            Intent intent = new Intent(context,TopicListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 由子类根据专题内容创建Hook
     *
     * @return
     */
    protected abstract Hook createHook(Hook hook, TopicBean mBean);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          StatusBarUtils.init(this);
        PushStat.record(this, "\u6253\u5f00\u901a\u77e5\u680f\u8fdb\u5165\u6d88\u606f\u9875\u9762\uff1a\u4e13\u9898\u8be6\u60c5");
        context = this;
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
        }
        // The layout must be set before initView, which looks up every view in it.
        setContentView(R.layout.activity_imageview_up_slip_base);
        // 是否需要显示更多专题
        showMoreButton = !getIntent().getBooleanExtra("isFromTopicList", false);
        initPresenter();
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // 头部
            return;
        }
        // getItemAtPosition goes through the list's wrapped adapter, so the position already
        // accounts for header views.
        presenter.onItemClick(context,(AppInfoBean) parent.getItemAtPosition(position),hook);
    }

    @Override
    public void setListData(SubjectListData  data) {
        // Each arrival of data re-enables load-more, after a loading or no-data state has disabled
        // it.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

}
