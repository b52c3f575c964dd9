/*
 * A LinearLayout that shows a recommended-apps grid four apps at a time, fed by paged results from
 * AppStore. Building the view inflates the layout, hides the section, registers with EventBus and
 * requests page 1 of 13 apps. The reply reaches getGuessYouLikeData, which appends to allList and,
 * for page 1, fills the grid with the first block. The change button steps through allList in
 * blocks of four and asks for the next server page once four or fewer apps remain past the current
 * block. Detaching unregisters, and re-attaching registers again and starts over from page 1.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.adapterinterface.AdapterData;
import cn.dradaria.neostore.analytics.Analytics;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.model.AppStore;
import cn.dradaria.neostore.model.BaseList;
import cn.dradaria.neostore.presenter.appdetail.AppDetailNavigator;
import cn.dradaria.neostore.utils.ActivityLauncher;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.stat.ExhibitionStat;
import cn.dradaria.neostore.viewadapter.AppGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GuessYouLikeView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = "GuessYouLikeView";

	/**
	 * PAGE_SIZE is how many apps the grid shows at once. REQUEST_SIZE is how many are asked for
	 * per server page.
	 */
	private static final int PAGE_SIZE = 4;
	private static final int REQUEST_SIZE = 13;
	
	/**
	 * pageNo is the last server page requested, and pageIndex is which block of PAGE_SIZE within
	 * allList is on screen.
	 */
	private int pageNo = 1;
	private int pageIndex;
	/**
	 * True between initData and unregisterEventBus, so onAttachedToWindow does not register a
	 * second time while still registered.
	 */
	private boolean registered;
	/**
	 * Holds every app received across pages. It is cleared when a page-1 reply arrives again.
	 */
	private ArrayList<AppInfo> allList;
	private List<AppInfo> currentList;
	private List<AppInfo> shuffledList;
	
	private View rootLayout;
	private AppGridAdapter adapter;
	private TextView moreButton;
	private Context context;

	private void requestPage(int pageNo) {
         // The result is not returned here; the tag string is the same one getGuessYouLikeData
         // subscribes to.
         AppStore.getInstance().getRecommendUserAppsV2(pageNo, REQUEST_SIZE,
                 "request_recommend_guess_like", null);
    }

	private void initView(Context activity) {
		this.context = activity;
		View view = LayoutInflater.from(activity).inflate(R.layout.layout_app_detail_recommend, this);

		rootLayout=view.findViewById(R.id.root_linear);
		// The section stays hidden until a non-empty list arrives.
		rootLayout.setVisibility(View.GONE);
		View view1 = view.findViewById(R.id.gray_line);
		view1.setVisibility(View.INVISIBLE);
		TextView title=(TextView) view.findViewById(R.id.tv_relate_recommend);
		title.setText(R.string.str_recommend);
		moreButton=(TextView) view.findViewById(R.id.tv_more_relate);
		moreButton.setText(R.string.change_once);
		Drawable drawable=getResources().getDrawable(R.drawable.icon_change);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		moreButton.setCompoundDrawables(null, null, drawable, null);
		moreButton.setOnClickListener(this);
		
		MyGridView gridView = (MyGridView) view.findViewById(R.id.app_list);
		adapter=new AppGridAdapter(activity, null,new Hook(ExhibitionStat.GUESS_YOU_LIKE.name()));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		// Runs last because the subscriber writes to rootLayout and adapter, which must already
		// exist.
		initData();
	}

	private void setMoreVisible(boolean visible) {
		moreButton.setVisibility(visible?View.VISIBLE:View.GONE);
	}

	private void openAppDetail(Context activity, AppInfoBean bean) {
		AppDetailNavigator.open(activity, bean, new Hook(ExhibitionStat.GUESS_YOU_LIKE.name()));
	}

	private void setAdapterData(AdapterData adapterData) {
		adapter.setData(adapterData);
		adapter.notifyDataSetChanged();
	}
	
	public void changeRecommend() {
		NeoLog.info(TAG, "change");
		// With PAGE_SIZE apps or fewer there is only one block, so there is nothing to change to.
		if (allList == null || allList.size() <= PAGE_SIZE) {
			return;
		}

		NeoLog.info(TAG, "change  enter");
		int total = allList.size();
		// left counts the apps after the current block. Example: 13 apps, pageIndex 0 gives 13 - 4
		// = 9, so the next block is shown.
		int left = total - (pageIndex + 1) * PAGE_SIZE;
		NeoLog.info(TAG, "total:" + total + "-----left:" + left);
		// The grid shows a subList view. Taking it from this copy means a later allList.addAll
		// does not structurally modify the list behind the view the adapter holds.
		shuffledList = new ArrayList<>();
		shuffledList.addAll(allList);
		// 如果选择"换一批",则首先按序若有，则把后续的推荐项显示出来，否侧从头重新显示
		if (left > 0) {
			pageIndex++;
			// Continuing the example: pageIndex becomes 1 and count = min(4, 9) = 4, so items 4..7
			// show. From pageIndex 2 with left 1, the block is the single item 12..12.
			int count = Math.min(PAGE_SIZE, left);
			currentList = shuffledList.subList(pageIndex * PAGE_SIZE, pageIndex
					* PAGE_SIZE + count);
		} else {
			// Wraps to the first block. The guard above ensures at least PAGE_SIZE + 1 items, so
			// subList(0, PAGE_SIZE) is in range.
			pageIndex = 0;
			currentList = shuffledList.subList(0, PAGE_SIZE);
		}
		setAdapterData(new AdapterData(currentList));

		total = allList.size();
		// Recomputed for the new block. With 13 apps at pageIndex 1 this gives 13 - 8 = 5, so no
		// request. At pageIndex 2 it gives 1, which requests page 2.
		left = total - (pageIndex + 1) * PAGE_SIZE;

		NeoLog.info(TAG, "left:" + left);
		if (left <= PAGE_SIZE) {
			// Each click that leaves PAGE_SIZE or fewer apps ahead raises pageNo and requests
			// again, whether or not the previous page has arrived.
			requestPage(++pageNo);
			NeoLog.info(TAG, "change:" + pageNo);
		}
	
	}
	
	public void unregisterEventBus() {
		NeoLog.trace(TAG, "clear()");
		EventBus.getDefault().unregister(this);
		registered = false;
	}

	public void initData() {
		NeoLog.trace(TAG, "init()");
		// Runs from the constructor and again on attach after a detach. Each run registers and
		// requests pageNo as it stands.
		EventBus.getDefault().register(this);
		registered = true;
		requestPage(pageNo);
	}

	@Subscriber(tag = "request_recommend_guess_like")
	public void getGuessYouLikeData(BaseList<AppInfo> info) {
		NeoLog.info(TAG, "getGuessYouLikeData");
		if (info == null) {
			NeoLog.info(TAG, "info is null");
			return;
		}

		List<AppInfo> list = AppStore.getInstance().getAppInfoHunter()
				.generateGuessYouLikeModel(info).getList();
		List<AppInfo> temp = ActivityLauncher.take(list, Integer.MAX_VALUE);
		if (!CollectionUtils.isEmpty(temp)) {
			rootLayout.setVisibility(View.VISIBLE);
			// Only a page-1 reply redraws the grid and resets pageIndex. Later pages just append
			// to allList for changeRecommend to step into.
			if (pageNo == 1) {
				NeoLog.info(TAG, "mPageNo == 1");
				// The change button shows only when there is more than one block to cycle through.
				if (temp.size() > PAGE_SIZE) {
					currentList = temp.subList(0, PAGE_SIZE);
					setMoreVisible(true);
				} else {
					setMoreVisible(false);
					currentList = temp;
				}
				pageIndex = 0;
				setAdapterData(new AdapterData(currentList));

				HashMap<String, Object> parms = new HashMap<>();
				parms.put("where", "下载管理_猜你喜欢");
				Analytics.track(parms);

				// Drops apps from an earlier session before page 1 is appended. The grid is
				// unaffected because currentList is a view of temp, not of allList.
				if (allList != null) {
					allList.clear();
					NeoLog.info(TAG, "clear");
				}
			}
			if (allList == null) {
				allList = new ArrayList<>();
			}
			NeoLog.info(TAG, "addAll---page:" + pageNo);
			allList.addAll(temp);
		} else {
			// An empty first page hides the whole section. An empty later page leaves the
			// already-shown section visible.
			if (pageNo == 1) {
				rootLayout.setVisibility(View.GONE);
			} else {
				rootLayout.setVisibility(View.VISIBLE);
			}

		}

	}
	
	

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!registered) {
			// A re-attach after detach starts from page 1 again, and that reply clears allList
			// before refilling it.
			pageNo = 1;
			initData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_more_relate:
			changeRecommend();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters before super so no further replies reach a view that is off screen.
		unregisterEventBus();
		super.onDetachedFromWindow();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Assumes every adapter item is an AppInfoBean. A different type would fail this cast.
		AppInfoBean appinfo = (AppInfoBean) parent.getItemAtPosition(position);
		openAppDetail(context, appinfo);
	}

	public GuessYouLikeView(Context context) {
		super(context);
		initView(context);
	}

	public GuessYouLikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public GuessYouLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public GuessYouLikeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

}
