/*
 * Shows a category's sub-categories as swipeable tabs. Page 0 is an "all" page for the parent
 * category passed in the intent, and each child category gets its own app-list page.
 * getDataFromIntent must run before initView, because it sets categoryType, position and the hook,
 * which initView copies into every fragment's arguments. The tab strip is bound to the same
 * ViewPager. A stat event carrying a category id is reported once on open and again whenever a
 * child tab is selected.
 */
package cn.dradaria.neostore;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.data.CategoryBean;
import cn.dradaria.neostore.model.CategoryType;
import cn.dradaria.neostore.utils.CommonRouteActivityUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.stat.ExhibitionStatUtil;
import cn.dradaria.neostore.view.PagerSlidingTabStrip;
import cn.dradaria.neostore.viewadapter.FragmentTabPagerAdapter;

import presenterinterface.AppOrGameSonPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppOrGameSonClassifyActivity extends BaseFragmentActivity<AppOrGameSonPresenter> {

    private static final String TAG = "AppOrGameSonClassifyActivity";
    private String resource;
    // 分类类别
    // 0:应用 1:游戏
    private int categoryType = 0;
    //列表从哪个位置加载
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromIntent();
        initView();
    }




    private void getDataFromIntent() {
        Intent intent = getIntent();
        // The default -1 means no child was chosen; with the +1 shift in initView it opens page 0,
        // the "all" page.
        position = intent.getIntExtra("position", -1);
        NeoLog.d(TAG, "getDataFromIntent->mPosition:" + position);
        CategoryType type = (CategoryType) intent.getSerializableExtra("type");
        // Any type other than GAME, including a missing extra (null), maps to 0.
        categoryType = (type == CategoryType.GAME) ? 1 : 0;
        resource = intent.getStringExtra("resource");
        // 曝光统计
        hook = CommonRouteActivityUtils.buildHook("\u5206\u7c7b\uff08\u6807\u7b7e\uff09\u5217\u8868");
        ExhibitionStatUtil.reportExhibition(this, hook.getStatName());

    }

    private void initView() {
        setContentView(R.layout.app_or_game_activity_classify_son);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        List<CategoryBean> children;
        Intent intent = getIntent();
        // The intent must carry category_bean; a missing bean makes the getName call below throw a
        // NullPointerException.
        final CategoryBean categoryBeanFirst = intent.getParcelableExtra("category_bean");

        setTitleText(categoryBeanFirst.getName());
        // Children may be null; both the fragment loop and the title loop guard against that.
        children = categoryBeanFirst.getChildren();

        List<Fragment> fragmentList = new ArrayList<Fragment>();

        Bundle allCategoryBundle = new Bundle();
        allCategoryBundle.putParcelable("hook", hook);
        allCategoryBundle.putParcelable("category_bean", categoryBeanFirst);
        allCategoryBundle.putInt("type", categoryType);
        // The "all" page receives the whole parent bean and the numeric category type, not a
        // single child.
        fragmentList.add(AllCategoryFragment.newInstance(allCategoryBundle));
        if (children != null && children.size() > 0) {
            for (CategoryBean categoryBean : children) {
                // One page per child, in child order, so page i (for i >= 1) shows child i - 1;
                // titles are added in the same order, keeping tabs and pages aligned.
                fragmentList.add(AppListFragment.newInstance(createFragmentArgs(categoryBean)));
            }
        }
        // 第0页为“全部”，所以传入的position需要+1
        int positionTemp = position + 1;
        // 添加标题
        List<String> titleList = new ArrayList<String>();
        titleList.add(getResources().getString(R.string.all));
        // A null child list is replaced by an empty list, so only the "all" title is added.
        for (CategoryBean categoryBean : children != null ? children : new ArrayList<CategoryBean>()) {
            titleList.add(categoryBean.getName());
        }
        FragmentTabPagerAdapter fragmentTabPagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(fragmentTabPagerAdapter);
        // Opens without animation; for example, position 2 becomes page 3, the third child.
        // ViewPager clamps an index beyond the last page to the last page.
        viewPager.setCurrentItem(positionTemp, false);
        fragmentList.size();
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setTabMarginWidth(getResources().getDimensionPixelSize(R.dimen.ns_24_dp));
        // The strip is bound after the adapter is set, so it can read the page titles from that
        // adapter.
        tabs.setViewPager(viewPager);

        // 计数
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // 第0页为“全部”，不统计
                if (position == 0) {
                    return;
                }
                // Subtracting 1 maps the page back to a child index, so page 1 is child 0; any
                // page above 0 exists only if children is non-empty.
                int categoryId = categoryBeanFirst.getChildren().get(position - 1).getId();
                // Children whose id is -1 are not reported.
                if (categoryId == -1) {
                    return;
                }
                HashMap<String, Object> eventMap = new HashMap<String, Object>();

                StatReporter.INSTANCE.putParam(eventMap, "category", String.valueOf(categoryId));
                StatReporter.INSTANCE.putPage(eventMap, "\u5217\u8868\u9875", "\u5206\u7c7b\uff08\u6807\u7b7e\uff09\u5217\u8868");
                StatReporter.INSTANCE.report(eventMap);
            }
        });

        // One event for the parent category id is sent on open, separate from the per-tab events
        // above.
        HashMap<String, Object> eventMap = new HashMap<String, Object>();
        int categoryId = categoryBeanFirst.getId();
        StatReporter.INSTANCE.putParam(eventMap, "category", String.valueOf(categoryId));
        StatReporter.INSTANCE.putPage(eventMap, "\u5217\u8868\u9875", "\u5206\u7c7b\uff08\u6807\u7b7e\uff09\u5217\u8868");
        StatReporter.INSTANCE.report(eventMap);
    }

    // 构造传参
    private Bundle createFragmentArgs(CategoryBean categoryBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("category_bean", categoryBean);
        // Every child page gets the same list type value, 1, plus the shared hook.
        bundle.putInt("app_list_type", 1);
        bundle.putParcelable("hook", hook);
        return bundle;
    }


}
