/*
 * Shows the daily check-in screen: the points total, the count of consecutive sign days, a
 * horizontal strip of sign days, today's points and a reminder switch. onCreate builds a
 * SignPresenter from the Hook parcel in the launching Intent, binds the views and then asks the
 * presenter to load. The presenter reports back through the SignView callbacks, which fill the
 * views and switch the empty/error overlay on or off. The sign button calls presenter.sign(), and
 * signSuccess schedules a refresh afterwards.
 */
package cn.dradaria.neostore.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import views.SignView;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.StatReporter;
import cn.dradaria.neostore.WebViewActivity;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.model.AccountMgr;
import cn.dradaria.neostore.model.score.UserSignTask;
import cn.dradaria.neostore.network.AccountConfig;
import cn.dradaria.neostore.presenter.usercenter.SignPresenter;
import cn.dradaria.neostore.view.EmptyViewLayout;
import cn.dradaria.neostore.view.NubiaSwitch;
import cn.dradaria.neostore.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SignActivity extends BaseFragmentActivity<SignPresenter> implements SignView,
		View.OnClickListener {

	private static final String keyHasSign = "key_has_sign";
	private TextView integralTv,downloadPointsTv,integralMallTv,signDaysTv,pointsTodayTv;
	private Button signInButton;
	private RelativeLayout checkInReminderLayout;
	private NubiaSwitch checkInReminderSwitch;
	private RecyclerView signDayRecycler;
	private SignDaysAdapter signDaysAdapter;
	private EmptyViewLayout emptyView;
	/**
	 * Read from the launch Intent under the key "hook" and passed to the presenter; it is null
	 * when the screen is started through the one-argument showSignActivity.
	 */
	private Hook hook2;

	private void initData() {
		presenter.loadData();
	}

	/**
	 * The presenter must already exist, because the reminder switch takes its starting state from
	 * presenter.isCheckInReminderOn(); the days label shows 0 until setContinuousSignDay arrives.
	 */
	private void initViews() {
		setTitleResource(R.string.check_and_win_points);
		searchButtonLayout = (RelativeLayout) findViewById(R.id.search_button_layout);
		searchButtonLayout.setVisibility(View.VISIBLE);
		searchButtonLayout.setOnClickListener(this);
		ImageView searchButton = (ImageView) findViewById(R.id.search_button);
		searchButton.setImageResource(R.drawable.icon_rule);
		integralTv = (TextView) findViewById(R.id.integral_tv);
		downloadPointsTv = (TextView) findViewById(R.id.download_points_tv);
		integralMallTv = (TextView) findViewById(R.id.integral_mall_tv);
		signDaysTv = (TextView) findViewById(R.id.sign_days_tv);
		signInButton = (Button) findViewById(R.id.sign_in_btn);
		checkInReminderLayout = (RelativeLayout) findViewById(R.id.check_in_reminder_layout);
		emptyView = (EmptyViewLayout) findViewById(R.id.empty);

		checkInReminderSwitch = (NubiaSwitch) findViewById(R.id.check_in_reminder_switch);

		signDayRecycler = (RecyclerView) findViewById(R.id.sign_day_rcv);
		pointsTodayTv = (TextView) findViewById(R.id.points_available_today);

		downloadPointsTv.setOnClickListener(this);
		integralMallTv.setOnClickListener(this);
		signInButton.setOnClickListener(this);
		checkInReminderLayout.setOnClickListener(this);
		checkInReminderSwitch.setOnChangedListener(checkInReminderListener);
		checkInReminderSwitch.setChecked(presenter.isCheckInReminderOn());

		// Retry repeats the full load, so a failed load can be recovered without leaving the
		// screen.
		emptyView.setRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.loadData();
			}
		});

		signDaysAdapter = new SignDaysAdapter(this);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		signDayRecycler.setLayoutManager(manager);
		signDayRecycler.setAdapter(signDaysAdapter);
		signDaysTv.setText(String.format(getString(R.string.cumulative_days_of_check_in),0));
	}

	/**
	 * Starts the screen with no Hook extra and logs no analytics event, unlike the two-argument
	 * overload.
	 */
	public static void showSignActivity(Context context) {
		Intent intent = new Intent(context, SignActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.re_back){
			finish();
		} else if (viewId == R.id.search_button_layout) {
			Intent intent = new Intent();
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("webview_title", getString(R.string.active_rule));
			intent.putExtra("webview_load_url", AccountConfig.getSignRuleUrl());
			startActivity(intent);

			// Records that the rule page was opened from the sign page, using the wherePlace and
			// whereSource keys the reporter receives.
			Map<String , Object> map = new HashMap<>();
			map.put("wherePlace", "签到规则页");
			map.put("whereSource", "签到页");
			StatReporter.Analytics.onEvent(map);

		}else if (viewId == R.id.download_points_tv) {
			Intent intent = new Intent(this, ScoreZoneActivity.class);
			// Request code 30 is the code UserCenterActivity watches in onActivityResult to
			// refresh the score.
			startActivityForResult(intent, 30);
		}else if (viewId == R.id.integral_mall_tv) {
			Intent intent = new Intent(this, ScoreMarketActivity.class);
			startActivityForResult(intent, 30);
		}else if (viewId == R.id.check_in_reminder_layout) {
			// Tapping the row flips the switch: the new state is saved through the presenter
			// first, then shown on the switch.
			boolean currentStatus = checkInReminderSwitch.isChecked();
			currentStatus = !currentStatus;
			presenter.setCheckInReminder(currentStatus);
			checkInReminderSwitch.setChecked(currentStatus);
		}else if (viewId == R.id.sign_in_btn) {
			presenter.sign();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in);
		hook2 = getIntent().getParcelableExtra("hook");
		// The presenter is built before initViews, which reads the reminder state from it. Views
		// are bound before initData, because the presenter's callbacks write into those fields.
		presenter = new SignPresenter(this, getApplicationContext(), hook2);
		presenter.start();
		initViews();
		initData();
	}



	@Override
	public void onDataLoading() {
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setState(0);
	}

	@Override
	public void onLoadError(String msg) {
		// msg is not shown; the overlay uses the fixed load_failed text in its error state, where
		// the retry listener set in initViews applies.
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setErrorText(R.string.load_failed);
		emptyView.setState(1);
	}

	@Override
	public void onLoadSuccess() {
		emptyView.setVisibility(View.GONE);
	}

	private NubiaSwitch.SwitchChangeListener checkInReminderListener = new NubiaSwitch.SwitchChangeListener() {
		@Override
		public void onChanged(NubiaSwitch nubiaSwitch, boolean checked) {
			// Only the reminder switch's id is acted on, so any other switch given this listener
			// is ignored.
			switch (nubiaSwitch.getId()) {
				case R.id.check_in_reminder_switch:
					setCheckInReminderNotice(checked);
					break;
				default:
					break;
			}
		}
	};

	public void setCheckInReminderNotice(boolean checked) {
		presenter.setCheckInReminder(checked);
	}

	@Override
	public void setContinuousSignDay(int day) {
		// Negative counts are clamped, so -2 is shown as 0 days.
		if (day < 0) {
			day = 0;
		}
		signDaysTv.setText(String.format(getString(R.string.cumulative_days_of_check_in),day));
	}

	@Override
	public void setDailyScore(String score) {
		// The score string is parsed as HTML, so markup in it is rendered rather than shown as
		// text.
		pointsTodayTv.setText(Html.fromHtml(score));
	}

	@Override
	public void setUserSignTask(UserSignTask task) {
		// The whole task is replaced, so every day cell is redrawn.
		signDaysAdapter.setSignTask(task);
		signDaysAdapter.notifyDataSetChanged();
	}

	@Override
	public void showScore(String score) {
		// Null or empty input keeps the total already shown.
		if (!TextUtils.isEmpty(score)){
			integralTv.setText(score);
		}
	}

	@Override
	public void showSignFlag(boolean sign) {
		// true disables the button and shows has_signed; false enables it with the sign label.
		signInButton.setEnabled(!sign);
		String signText = getString(sign ? R.string.has_signed : R.string.sign);
		signInButton.setText(signText);
	}

	@Override
	public void signSuccess(String result) {
		ToastUtil.showText(result, Toast.LENGTH_LONG);
		// The refresh is posted through integralTv, so it runs on the UI thread 3000 ms after the
		// toast appears.
		if(integralTv!= null) {
			// reload the sign data a moment after a successful sign
			integralTv.postDelayed(new Runnable() {
				@Override
				public void run() {
					presenter.refreshAfterSign();
				}
			},3000);
		}
	}

	/**
	 * Passes the Hook as a parcelable extra and logs the visit with the hook's source and the
	 * current user id.
	 */
	public static void showSignActivity(Context context, Hook hook){
		Intent startIntent = new Intent(context,SignActivity.class);
		startIntent.putExtra("hook", hook);
		context.startActivity(startIntent);

		Map<String, Object> map=new HashMap<>();
		map.put("wherePlace", "签到页");
		map.put("whereSource", hook.getSource());
		map.put("uId", AccountMgr.getInstance().getUserId());
		StatReporter.Analytics.onEvent(map);
	}
}
