/*
 * Shows a personalized recommendation list under a header with the user's avatar, up to four tag
 * labels and like/unlike vote buttons. onCreate builds the presenter before initViews, because
 * initViews triggers presenter.loadData. The presenter reports back through the UserRecommendView
 * callbacks, which switch the empty-view state, the pull-to-refresh mode and the adapter data. The
 * vote is persisted in AppConfig and reported through StatReporter. Item taps go to
 * presenter.openAppDetail with a GUESS_YOU_LIKE hook.
 */
package cn.dradaria.neostore.ui.recommend;

import viewinterface.UserRecommendView;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.StatReporter;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.adapterinterface.AppListData;
import cn.dradaria.neostore.model.AccountMgr;
import cn.dradaria.neostore.presenter.UserRecommendPresenterImpl;
import cn.dradaria.neostore.PushMessageTracker;
import cn.dradaria.neostore.utils.StatusBarUtils;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.ImageLoader;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.ClickStat;
import cn.dradaria.neostore.utils.stat.ExhibitionStat;
import cn.dradaria.neostore.view.EmptyViewLayout;
import cn.dradaria.neostore.view.RoundImageView;
import cn.dradaria.neostore.view.VoteView;
import cn.dradaria.neostore.view.pulltorefresh.PullToRefreshBase;
import cn.dradaria.neostore.view.pulltorefresh.PullToRefreshBase.Mode;
import cn.dradaria.neostore.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import cn.dradaria.neostore.view.pulltorefresh.PullToRefreshListView;
import cn.dradaria.neostore.viewadapter.UserRecommendAdapter;

import config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import presenterinterface.UserRecommendPresenter;

public class UserRecommendActivity extends BaseFragmentActivity<UserRecommendPresenter>
    implements UserRecommendView, AdapterView.OnItemClickListener {

    private static final String TAG = "UserRecommendActivity";

    /**
     * Vote values stored in AppConfig. Only one is held at a time, so like and unlike exclude each
     * other, and 0 means no vote.
     */
    private static final int VOTE_NONE = 0;
    private static final int VOTE_LIKE = 1;
    private static final int VOTE_UNLIKE = 2;
    private UserRecommendAdapter adapter;
    private PullToRefreshListView refreshListView;
    protected ListView listView;
    private EmptyViewLayout emptyView;
    private Hook hook;
    private TextView titleView;
    private ImageView scrollHeadView;//滚动头背景


    /*用户头像展示IMAGEVIEW*/
    protected RoundImageView avatarView;

    /*用户标签， 共4行*/
    private TextView label1, label2, label3, label4;


    /**
     * Containers of the four labels. A container is hidden whenever its tag is missing or empty.
     */
    private View labelLayout1, labelLayout2, labelLayout3, labelLayout4;

    private VoteView likeVoteView, unlikeVoteView;

    /**
     * Transparent theme color, so the header background set in initViews shows through.
     */
    @Override
    protected int getThemeColor() {
        return R.color.transparent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setup(this);
        PushMessageTracker.track(this, "打开通知栏进入消息页面：专题详情");
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
        }
        setContentView(R.layout.activity_recommed);
        setTitleResource(R.string.str_recommend);
        // The presenter must exist before initViews, which calls setArguments and loadData on it.
        initPresenter();
        // Created before initViews because the adapter and onItemClick both use this hook.
        hook = new Hook(ExhibitionStat.GUESS_YOU_LIKE.name());
        initViews();

        // Reports that this page was opened.
        HashMap<String, Object> map = new HashMap<>();
        map.put("where","私人定制");
        StatReporter.Analytics.reportPageOpen(map);
    }


    /**
     * Inflates the header and wires its views. Adding it with isSelectable false keeps taps on the
     * header from reaching onItemClick. It is added before setAdapter, which older ListView
     * versions require.
     */
    private void initHeaderView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.listview_header_recommend,
            null, false);
        listView.addHeaderView(headerView, null, false);
        avatarView = (RoundImageView) headerView.findViewById(R.id
            .header_user_avator);
        label1 = (TextView) headerView.findViewById(R.id.label_1);
        label2 = (TextView) headerView.findViewById(R.id.label_2);
        label3 = (TextView) headerView.findViewById(R.id.label_3);
        label4 = (TextView) headerView.findViewById(R.id.label_4);
        labelLayout1 = headerView.findViewById(R.id.layout_label_1);
        labelLayout2 = headerView.findViewById(R.id.layout_label_2);
        labelLayout3 = headerView.findViewById(R.id.layout_label_3);
        labelLayout4 = headerView.findViewById(R.id.layout_label_4);
        likeVoteView = (VoteView) headerView.findViewById(R.id.vote_view_like);
        unlikeVoteView = (VoteView) headerView.findViewById(R.id.vote_view_unlike);
        // Turning like on stores VOTE_LIKE and turning it off stores VOTE_NONE. For example, a
        // stored UNLIKE (2) becomes 1 and updateVoteState clears the unlike view.
        likeVoteView.setClickListener(new VoteView.OnVoteChangeListener() {
            @Override
            public void onVoteChanged(boolean b) {
                // Saved before reportVote because reportVote reads the value back from AppConfig.
                AppConfig.getInstance().setVotedValue(b ? VOTE_LIKE : VOTE_NONE);
                updateVoteState(b ? VOTE_LIKE : VOTE_NONE);
                reportVote();
            }
        });
        unlikeVoteView.setClickListener(new VoteView.OnVoteChangeListener() {
            @Override
            public void onVoteChanged(boolean b) {
                int vote = b ? VOTE_UNLIKE : VOTE_NONE;
                AppConfig.getInstance().setVotedValue(vote);
                updateVoteState(vote);
                reportVote();
            }
        });
        // Restores the vote saved earlier so the buttons show it on entry.
        int vote = AppConfig.getInstance().getVotedValue();
        updateVoteState(vote);
    }

    /**
     * Any value other than VOTE_LIKE or VOTE_UNLIKE shows neither button as voted.
     */
    private void updateVoteState(int vote) {
        likeVoteView.setVoted(vote == VOTE_LIKE);
        unlikeVoteView.setVoted(vote == VOTE_UNLIKE);
    }

    private void initPresenter() {
        presenter = new UserRecommendPresenterImpl(this, null);
        presenter.init();
    }

    private void initViews() {
        // The activity receives these clicks; onClick finishes only for the back arrow and title
        // ids.
        findViewById(R.id.title_layout).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setOnClickListener(this);
        scrollHeadView = (ImageView) findViewById(R.id.scroll_view_head);
        findViewById(R.id.back_arrow_subject).setOnClickListener(this);
        refreshListView = (PullToRefreshListView) this
            .findViewById(R.id.pull_app_list);
        // Only pulling from the end is enabled, which asks the presenter for more data.
        refreshListView.setMode(Mode.PULL_FROM_END);
        emptyView = (EmptyViewLayout) findViewById(R.id.empty);
        listView = refreshListView.getRefreshableView();
        listView.setEmptyView(emptyView);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        listView.setOnItemClickListener(this);
        // The header must be attached before setAdapter below.
        initHeaderView();
        presenter.setArguments(null);
        presenter.loadData();
        adapter = new UserRecommendAdapter(this, hook);
        listView.setAdapter(adapter);
        listView.setFooterDividersEnabled(false);
        //界面错误，网络错误时的点击事件
        emptyView.setOnRetryClickListener(new View.OnClickListener() {
            // Retrying after an error repeats the initial load with null arguments, the same call
            // the pull-up listener makes.
            @Override
            public void onClick(View v) {
                //点击之后重新加载数据
                presenter.setArguments(null);
                presenter.loadData();
            }
        });
        refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.setArguments(null);
                presenter.loadData();
            }
        });
        // Fixed blue background for the scrolling header image.
        scrollHeadView.setBackgroundColor(getResources().getColor(R.color.color_0F97FB));
        // The avatar is set only for a logged-in account; otherwise the header keeps its layout
        // default.
        if (AccountMgr.getInstance().getLoginStatus()) {
            // Uses the locally stored bitmap when CollectionUtils allows it, otherwise loads from
            // the account's avatar URL.
            if (CollectionUtils.useLocalAvatar()) {
                showUserHead(AccountMgr.getInstance().getAccountAvatarBitmap());
            } else {
                showUserHead(false, AccountMgr.getInstance().getAccountAvatar());
            }
        }
    }

    /**
     * Pulling is disabled while the first page loads; setListData turns it back on.
     */
    @Override
    public void firstPageLoading() {
        emptyView.setState(0);
        refreshListView.setMode(Mode.DISABLED);
    }

    @Override
    public void firstPageLoadingError(String string) {
        emptyView.setErrorMessage(string);
        emptyView.setState(1);
        refreshListView.setMode(Mode.DISABLED);
    }

    @Override
    public void firstPageLoadingNoData() {
        // Unlike the error case, the no-data and no-network states leave the pull mode unchanged.
        emptyView.setState(3);
    }

    @Override
    public void firstPageLoadingNoNet() {
        emptyView.setState(2);
    }

    /**
     * Ends the pull-to-refresh animation after a load-more round.
     */
    @Override
    public void loadMoreComplete() {
        refreshListView.onRefreshComplete();
    }

    @Override
    public void loadMoreError(String mErrMessage) {

    }

    /**
     * With no more pages, pulling stays disabled until setListData runs again.
     */
    @Override
    public void loadMoreNoData() {
        refreshListView.setMode(Mode.DISABLED);
    }

    @Override
    public void loadMoreNoNet() {

    }


    @Override
    public void onClick(View v) {
        if (R.id.back_arrow_subject == v.getId() ||
            R.id.title == v.getId()) {
            finish();
        }
    }

    /**
     * Re-enables pull-from-end, which firstPageLoading or loadMoreNoData may have disabled, then
     * hands the new data to the adapter.
     */
    @Override
    public void setListData(AppListData mAppListData) {
        refreshListView.setMode(Mode.PULL_FROM_END);
        adapter.setData(mAppListData);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NeoLog.logFormat(TAG, "onItemClick->position %d :", position);
        // getItemAtPosition on the parent accounts for the header, so position maps to the right
        // AppInfoBean.
        AppInfoBean appInfoBean = (AppInfoBean) parent.getItemAtPosition
            (position);
        presenter.openAppDetail(this, appInfoBean, hook);
        ClickStat.reportClick("user_recommend");
    }


    @Override
    public void onUserLabelsLoadError(String message) {
        // On error all four tag rows are hidden, not only the empty ones.
        labelLayout1.setVisibility(View.GONE);
        labelLayout2.setVisibility(View.GONE);
        labelLayout3.setVisibility(View.GONE);
        labelLayout4.setVisibility(View.GONE);
    }

    @Override
    public void onUserLabelsLoadSuccess(Map<String, List<String>> labels) {
        // Soft tags fill labels 1 and 2 and game tags fill 3 and 4; only the first two of each
        // list are used. For example, soft ["puzzle", ""] shows row 1 as "puzzle" and hides row 2.
        List<String> softTagList = labels.get("soft");
        if (softTagList != null) {
            int size = softTagList.size();
            labelLayout1.setVisibility(size > 0 && !TextUtils.isEmpty(softTagList.get(0)) ? View.VISIBLE : View.GONE);
            labelLayout2.setVisibility(size > 1 && !TextUtils.isEmpty(softTagList.get(1)) ? View.VISIBLE : View.GONE);

            // Text is set whenever an entry exists, even an empty one, but its row is visible only
            // if the entry is non-empty.
            if (size > 0) {
                label1.setText(softTagList.get(0));
            }
            if (size > 1) {
                label2.setText(softTagList.get(1));
            }
        } else {
            labelLayout1.setVisibility(View.GONE);
            labelLayout2.setVisibility(View.GONE);
        }
        List<String> gameTagList = labels.get("game");
        if (gameTagList != null) {
            int size = gameTagList.size();
            labelLayout3.setVisibility(size > 0 && !TextUtils.isEmpty(gameTagList.get(0)) ? View.VISIBLE : View.GONE);
            labelLayout4.setVisibility(size > 1 && !TextUtils.isEmpty(gameTagList.get(1)) ? View.VISIBLE : View.GONE);

            if (size > 0) {
                label3.setText(gameTagList.get(0));
            }
            if (size > 1) {
                label4.setText(gameTagList.get(1));
            }
        } else {
            labelLayout3.setVisibility(View.GONE);
            labelLayout4.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户头像
     */
    public void showUserHead(Bitmap headImage) {
        // With no bitmap the default head is shown with rounding turned off.
        if (headImage == null) {
            avatarView.setRoundEffect(false);
            avatarView.setImageResource(R.drawable.ns_default_head);
        } else {
            avatarView.setRoundEffect(true);
            avatarView.setImageBitmap(headImage);
        }
    }

    public void showUserHead(boolean isQQ, String headUrl) {
        // Rounding starts on and is turned off only when the default head is used.
        avatarView.setRoundEffect(true);
        // An empty URL, or one containing "noavatar", falls back to the default head.
        if (TextUtils.isEmpty(headUrl) || headUrl.contains("noavatar")) {
            avatarView.setRoundEffect(false);
            avatarView.setImageResource(R.drawable.ns_default_head);
        } else {
            // Either value of isQQ loads the URL the same way, with the default head as
            // placeholder.
            if (isQQ) {
                ImageLoader.loadImage(headUrl, avatarView,
                    R.drawable.ns_default_head);
            } else {
                ImageLoader.loadImage(headUrl, avatarView,
                    R.drawable.ns_default_head);
            }
        }
    }

    //投票统计
    private void reportVote() {
        // VOTE_NONE is not reported, so clearing a vote sends nothing. A like sends recommendVote
        // 1 together with the device model.
        int value = AppConfig.getInstance().getVotedValue();
        if(value == 0){
            return ;
        }
        HashMap<String , Object> map = new HashMap<>();
        map.put("recommendVote", value);
        map.put("model", Build.MODEL);
        StatReporter.Analytics.reportRecommendVote(map);
    }

}
