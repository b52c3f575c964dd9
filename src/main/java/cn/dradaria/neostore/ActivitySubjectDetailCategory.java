/*
 * Shows the apps of one topic as a list with sticky section headers, below a header image and a
 * description. onCreate reads the launch intent, builds a SubjectDetailPresenter from its extras
 * and then wires the views. The presenter's results arrive through the SubjectView methods at the
 * bottom, which either switch the EmptyViewLayout state or hand the loaded map to the adapter. The
 * TopicBean extra feeds the header, the statistics call and the hook that the adapter and item
 * clicks pass on. A scroll listener and the sticky-header callback restyle whichever header is
 * pinned.
 */
package cn.dradaria.neostore;

import contract.SubjectView;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.TextView;

import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.data.TopicBean;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.presenter.SubjectDetailPresenter;
import cn.dradaria.neostore.presenter.SubjectPresenter;
import cn.dradaria.neostore.ui.search.SearchActivity;
import cn.dradaria.neostore.utils.CommonRouteActivityUtils;
import cn.dradaria.neostore.utils.ImageLoader;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.StatusBarUtils;
import cn.dradaria.neostore.utils.stat.ExhibitionStat;
import cn.dradaria.neostore.utils.stat.ExhibitionStatUtil;
import cn.dradaria.neostore.view.EmptyViewLayout;
import cn.dradaria.neostore.view.stickylistview.StickyHeaderView;
import cn.dradaria.neostore.view.stickylistview.StickyListHeadersListView;
import cn.dradaria.neostore.viewadapter.SubjectDetailAdapter;

import java.util.List;
import java.util.Map;

public class ActivitySubjectDetailCategory extends BaseFragmentActivity<SubjectPresenter> implements AdapterView.OnItemClickListener,
        SubjectView, StickyListHeadersListView.OnStickyHeaderChangedListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    private static final String TAG = "ActivitySubjectDetailCategory";
    private ImageView scrollHeadView;
    private SubjectDetailAdapter adapter;
    private EmptyViewLayout emptyView;
    private Context context;
    private TextView titleView2;
    /**
     * Read from the topic_bean extra in initViews. It stays null when the extra is missing; the
     * code below either checks for null or passes the value on as it is.
     */
    protected TopicBean topicBean;

    /**
     * Cleared in onCreate when the intent carries isFromTopicList as true. addMoreFooter reads it,
     * so it must be set before initViews runs.
     */
    protected boolean showMoreButton = true;
    private View headerView;
    /**
     * Created lazily by the scroll listener and reused on every scroll event, so every header
     * given the rounded look shares this one drawable.
     */
    private GradientDrawable roundDrawable;

    @Override
    protected int getThemeColor() {
        return R.color.transparent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.apply(this);
        PushMessageTracker.track(this, "打开通知栏进入消息页面：专题详情");
        this.context = this ;
        ActionBar bar = getActionBar();
        if(bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayUseLogoEnabled(false);
        }
        // The layout must be set before initViews, because its findViewById calls need these views
        // to exist.
        setContentView(R.layout.activity_category_subject_detail);
        showMoreButton = !getIntent().getBooleanExtra("isFromTopicList", false);

        // The presenter must exist before initViews, which registers a retry listener that calls
        // it and ends with presenter.load().
        initPresenter();
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed only to the presenter; super is not called.
        presenter.onResult(requestCode,resultCode,data);
    }

    private void initPresenter() {
        // getExtras() may be null here, and the presenter receives it as it is.
        presenter = new SubjectDetailPresenter(this, getIntent().getExtras());
        presenter.start();
    }

    private void initViews() {
        // topicBean is read first because the stat call, the hook and addHeaderView below all use
        // it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            topicBean = extras.getParcelable("topic_bean");
            if (topicBean != null) {
                topicBean.init();
                NeoLog.d(TAG, "topicBean:" + topicBean.toString());
            }
        }

        ExhibitionStat exhibitionStat = ExhibitionStat.TOPIC;
        ExhibitionStatUtil.sendStat(this,exhibitionStat.name(),topicBean);
        // hook is inherited. A hook set earlier is kept; otherwise one is built from the TOPIC
        // name and the topic's name suffix. It must exist before the adapter is created further
        // down.
        if (hook == null){
            hook = new Hook(exhibitionStat.name(), CommonRouteActivityUtils.getTopicNameSuffix(topicBean));
        }

        View contentView = findViewById(R.id.root_bg);
        contentView.setBackgroundColor(getResources().getColor(R.color.window_background));
        View contentView2 = findViewById(R.id.content);

        Drawable background = contentView2.getBackground();
        // Only a GradientDrawable background is recoloured; any other background is left
        // untouched.
        if(background != null && background instanceof  GradientDrawable){
            GradientDrawable drawable = (GradientDrawable) background;
            drawable.setColor(getResources().getColor(R.color.window_background));
            drawable.setStroke(1, getResources().getColor(R.color.window_background));
            // The ns_16_dp size in pixels becomes the radius of the top-left and top-right
            // corners. The radii array holds x/y pairs in the order top-left, top-right,
            // bottom-right, bottom-left, so the four trailing zeros keep the bottom corners
            // square.
            int d = getResources().getDimensionPixelSize(R.dimen.ns_16_dp);
            float[] f={d,d,d,d,0,0,0,0};
            drawable.setCornerRadii(f);
        }

        contentView = findViewById(R.id.title_layout);
        // title_layout is registered as well, but onClick has no branch for its id, so its clicks
        // have no effect.
        contentView.setOnClickListener(this);

        scrollHeadView = findViewById(R.id.scroll_view_head);
        contentView = findViewById(R.id.back_arrow_subject);
        contentView.setOnClickListener(this);
        contentView = findViewById(R.id.search_button_entrance);
        contentView.setOnClickListener(this);
        contentView = findViewById(R.id.share_button_entrance);
        contentView.setOnClickListener(this);

        StickyListHeadersListView listView = findViewById(R.id.pull_app_list);
        emptyView = findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        listView.setOnStickyHeaderChangedListener(this);
        listView.setDrawingListUnderStickyHeader(true);
        listView.setAreHeadersSticky(true);
        listView.setOnStickyHeaderOffsetChangedListener(this);
        // The header view is added ahead of the adapter, so it occupies list position 0, which
        // onItemClick skips.
        addHeaderView(listView);

        // The footer is also added before setAdapter, and it is added as not selectable.
        addMoreFooter(listView);

        adapter = new SubjectDetailAdapter(context, hook);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Retry reruns the same presenter.load() that ends initViews.
        emptyView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.load();
            }
        });
        initScrollListener(listView);
        presenter.load();
    }

    private void initScrollListener(StickyListHeadersListView listView) {
        int dimenSize = getResources().getDimensionPixelSize(R.dimen.ns_160_dp);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Only the second visible child is checked. When it is a StickyHeaderView whose
                // header is pinned and still below the top edge, that header's background is
                // restyled.
                View topChild = view.getChildAt(1);

                if(topChild != null && topChild instanceof  StickyHeaderView){
                    StickyHeaderView headerView = (StickyHeaderView) topChild;
                    int top = headerView.getTop();
                    if(headerView.isHeaderSticky() && top > 0){
                        // r is the ns_20_dp size in pixels, looked up again on each scroll event.
                        float r = (float) getResources().getDimensionPixelSize(R.dimen.ns_20_dp);
                        View header=headerView.getHeader();
                        float p=top;
                        // Round the header's top corners more the closer it gets to the top
                        if(p <= r){
                            if(roundDrawable == null){
                                roundDrawable = new GradientDrawable();
                            }
                            roundDrawable.setStroke(1, AppContext.getColorCompat(R.color.window_background));
                            // r1 works out to r - p. With r at 60 px and the header 15 px from the
                            // top, the radius is 45 px; at 60 px from the top it is 0. Beyond r
                            // the plain color is used instead of the drawable.
                            float r1 = (1 - p / r) * r;
                            roundDrawable.setCornerRadii(new float[]{r1,r1,r1,r1,0,0,0,0});
                            roundDrawable.setColor(AppContext.getColorCompat(R.color.window_background));

                            header.setBackground(roundDrawable);
                        }else{
                            header.setBackgroundColor(AppContext.getColorCompat(R.color.window_background));
                        }
                    }

                }
            }
        });
    }

    private void addMoreFooter(StickyListHeadersListView listView) {
        if (showMoreButton) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_more_topic, null);
            Button button = (Button) view.findViewById(R.id.btn_more_topic);
            button.setOnClickListener(this);
            button.setBackgroundResource(R.drawable.ns_selector_bg_btn_white);
            button.setTextColor(getResources().getColorStateList(R.color.ns_selector_bg_txt_white));
            // Passing false makes the footer row unselectable, so only its button responds,
            // through the btn_more_topic branch of onClick.
            listView.addFooterView(view, null, false);
            listView.setFooterDividersEnabled(false);
        }
    }

    private void addHeaderView(StickyListHeadersListView listView) {
        String albumAddress2 = "";
        // description is the topic title, or the subtitle when the title is empty, and it is what
        // ImageLoader receives for header_album. albumAddress2 carries the topic description shown
        // in text_tv. Both stay empty when there is no topicBean.
        String description = topicBean == null ? "" : TextUtils.isEmpty(topicBean.getTitle()) ? topicBean.getSubtitle() : topicBean.getTitle();

        if (topicBean != null) {
            albumAddress2 = topicBean.getDescription();
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.listview_headerview, null, false);
        // Added with isSelectable set to false, so tapping it does not select a row.
        listView.addHeaderView(headerView, null, false);

        ImageLoader.load(description, (ImageView) headerView.findViewById(R.id.header_album));

        TextView textView = headerView.findViewById(R.id.text_tv);
        textView.setText(albumAddress2);
    }

    @Override
    public void onClick(View view) {
        // Each branch handles one id and returns; ids without a branch are ignored.
        if (R.id.back_arrow_subject == view.getId()) {
            finish();
            return;
        }
        if (R.id.search_button_entrance == view.getId()) {
            Intent intent = new Intent(context, SearchActivity.class);
            startActivity(intent);
            return;
        }
        if (R.id.share_button_entrance == view.getId()) {
            // Sharing is delegated to the presenter, which is given this activity and the clicked
            // view.
            presenter.share(this,view);
            return;
        }
        if (R.id.btn_more_topic == view.getId()) {
            Intent intent = new Intent(context, TopicListActivity.class);
            startActivity(intent);
            return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NeoLog.i(TAG, "onItemClick->position" + position);
        // Position 0 is the header view added in addHeaderView. Every later clickable position is
        // cast to AppInfo, so the adapter must only supply AppInfo items there.
        if (position == 0) {
            return;
        }
        Object object = parent.getItemAtPosition(position);
        AppInfo appInfo = (AppInfo) object;
        AppInfoBean bean = appInfo.getAppInfoBean();
        presenter.openAppDetail(context, bean, hook);

    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        // Each newly pinned header gets this text color and background. The scroll listener may
        // replace the background afterwards while the header sits within ns_20_dp of the top.
        TextView t = header.findViewById(R.id.header_tv);
        t.setTextColor(AppContext.getColorCompat(R.color.color_293156));
        Resources res = context.getResources();
        int color = res.getColor(R.color.sticky_header_bg);
        header.setBackgroundColor(color);
    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {

    }

    @Override
    public void onStartLoadData() {
        // The state numbers match the callbacks one to one: 0 for load start, 1 together with the
        // error message, 2 for no network and 3 for no data.
        emptyView.setState(0);
    }

    @Override
    public void onDataLoadError(String msg) {
        emptyView.showError(msg);
         emptyView.setState(1);
    }


    @Override
    public void loadingNoNet() {
        emptyView.setState(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDataLoadNoData() {
        emptyView.setState(3);
    }

    @Override
    public void onDataLoadSuccess(Map<String, List<AppInfo>> dataMap) {
        // The adapter receives the whole map in one call, and then notifyDataSetChanged redraws
        // the rows and headers.
        adapter.setData(dataMap);
        adapter.notifyDataSetChanged();
    }
}
