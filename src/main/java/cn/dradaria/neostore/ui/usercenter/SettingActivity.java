/*
 * Runs the settings screen. onCreate inflates the layout, initViews wires every row and creates
 * the SettingPresenter, and loadSwitchStates then copies four saved preferences into boolean
 * fields and their switches. Each preference can change in two ways: by tapping its row, where
 * SettingItemClickListener flips the switch and saves through the presenter, or through the
 * switch's own change callback, which forwards to the setX methods. Other rows go to
 * SettingClickListener. In DEV and TEST builds, quick repeated taps on the version-check row
 * unlock a server-environment picker that stores its choice in DebugMode preferences and restarts
 * the app.
 */
package cn.dradaria.neostore.ui.usercenter;

import viewcallback.SettingView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradaria.neostore.ActivityTracker;
import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.EventReporter;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.StatReporter;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.constants.BuildConfig;
import cn.dradaria.neostore.model.AccountClient;
import cn.dradaria.neostore.presenter.SettingPresenter;
import cn.dradaria.neostore.thread.BackgroundTask;
import cn.dradaria.neostore.utils.StorageUtils;
import cn.dradaria.neostore.utils.QuickAppUtils;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.ImageLoader;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.DialogUtils;
import cn.dradaria.neostore.utils.VersionUpdateManager;
import cn.dradaria.neostore.view.NubiaSwitch;
import cn.dradaria.neostore.view.ToastUtil;
import config.AppConfig;

import com.orhanobut.dialogplus.DialogPlus;

import java.util.HashMap;

public class SettingActivity extends BaseFragmentActivity<SettingPresenter>
		implements SettingView {

	private NubiaSwitch saveDataSwitch = null;
	private NubiaSwitch deletePackageSwitch = null;
	private NubiaSwitch appUpdateSwitch = null;
	private NubiaSwitch contentRecommendSwitch = null;

	private RelativeLayout exitLayout;
	private RelativeLayout downloadAddressLayout;
	private TextView cacheSizeText;
	private TextView downloadThreadNumText;
	private String[] serverEnvNames;
	private TextView serverEnvText;
	/**
	 * Rapid taps left before the server-environment rows appear. It is set to 5 in initViews,
	 * after a slow tap and after an environment pick, and it never goes below 0.
	 */
	private int debugUnlockCount;
	/**
	 * Time in milliseconds of the last tap that ran an update check; starting at 0 makes the first
	 * tap count as slow.
	 */
	private long lastCheckClickTime;
	private boolean saveDataOn = false;
	private boolean deletePackageOn = false;
	private boolean appUpdateNoticeOn = false;
	private boolean contentRecommendOn = false;

	private RelativeLayout autoUpdateLayout;


	/**
	 * Set on a tap of the version-check row, so that onDestroy unregisters from
	 * VersionUpdateManager only after a check was requested.
	 */
	private boolean updateCheckStarted = false;
	private RelativeLayout quickAppLayout;


	private void initQuickAppEntry() {

		if (QuickAppUtils.isQuickAppSupported(this)) {
			quickAppLayout.setVisibility(View.VISIBLE);
		} else {
			quickAppLayout.setVisibility(View.GONE);
			NeoLog.d(tag, "not support quickapp");
		}
	}


	/**
	 * Needs the presenter and switches from initViews. Each value is read once into its field and
	 * then applied to its switch, before the presenter refresh and the thread-count label update.
	 */
	private void loadSwitchStates() {
		saveDataOn = presenter.isSaveData();
		deletePackageOn = presenter.isDeletePackage();
		appUpdateNoticeOn = presenter.isAppUpdateNotice();
		contentRecommendOn = presenter.isContentRecommend();

		saveDataSwitch.setChecked(saveDataOn);
		deletePackageSwitch.setChecked(deletePackageOn);
		appUpdateSwitch.setChecked(appUpdateNoticeOn);
		contentRecommendSwitch.setChecked(contentRecommendOn);

		presenter.refreshSettings();
		updateThreadNumText(AppConfig.getInstance().getDownloadThreadMode());

	}

	/**
	 * Maps thread modes 0 to 3 onto their labels; any other value leaves the current text
	 * unchanged.
	 */
	private void updateThreadNumText(int num) {
		switch (num) {
		case 0:
			downloadThreadNumText.setText(R.string.thread_cnt_dialog_c0);
			break;

		case 1:
			downloadThreadNumText.setText(R.string.thread_cnt_dialog_c1);
			break;

		case 2:
			downloadThreadNumText.setText(R.string.thread_cnt_dialog_c2);
			break;

		case 3:
			downloadThreadNumText.setText(R.string.thread_cnt_dialog_c3);
			break;
		default:
			break;
		}
	}

	/**
	 * Lists the names from serverEnvNames. Picking one saves it, releases the account client and
	 * restarts the app from its launch activity.
	 */
	private void showServerEnvDialog() {

		new DialogPlus.Builder(SettingActivity.this)
				.setAdapter(new ArrayAdapter<String>(SettingActivity.this, android.R.layout.simple_list_item_1, serverEnvNames))
				.setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {
					@Override
					public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
						SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("DebugMode",
								Context.MODE_PRIVATE).edit();

						// Stored one-based: picking test at position 1 saves 2, which initViews
						// later turns back into index 1.
						editor.putInt("UrlEnv", position + 1);
						editor.apply();
						serverEnvText.setText(serverEnvNames[position]);
						AccountClient.getInstance(SettingActivity.this).release();
						debugUnlockCount = 5;
						ActivityTracker.getInstance().finishAll();
						// The package's launch intent with CLEAR_TOP starts the entry screen again
						// after all tracked activities have been finished.
						Intent i = getPackageManager()
								.getLaunchIntentForPackage(getPackageName());

						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);

					}
				}).create().show();

	}

	/**
	 * Must follow setContentView because every row is found by id. It also sets the unlock counter
	 * and creates the presenter that loadSwitchStates reads.
	 */
	private void initViews() {
		setTitleResource(R.string.setting);
		searchButtonLayout = (RelativeLayout) findViewById(R.id.search_button_layout);
		searchButtonLayout.setVisibility(View.GONE);
		debugUnlockCount = 5;
		presenter = new SettingPresenter(this);
		presenter.init();

		SettingClickListener clickListener = new SettingClickListener();
		SettingItemClickListener itemClickListener = new SettingItemClickListener();
		SwitchChangeListener switchListener = new SwitchChangeListener();
		saveDataSwitch = (NubiaSwitch) findViewById(R.id.save_data_switch);
		deletePackageSwitch = (NubiaSwitch) findViewById(R.id.delete_install_package_switch);
		appUpdateSwitch = (NubiaSwitch) findViewById(R.id.application_update_switch);
		contentRecommendSwitch = (NubiaSwitch) findViewById(R.id.content_recommend_switch);

		findViewById(R.id.check_new_version_layout).setOnClickListener(
				clickListener);
		cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);

		// The cache size is measured inside a BackgroundTask, and the label is set through
		// runOnUiThread because views may only be changed on the main thread.
		new BackgroundTask(new Runnable() {
			@Override
			public void run() {
				final String cacheSize = StorageUtils
						.getSizeText(ImageLoader
								.getCacheDir());

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						cacheSizeText.setText(cacheSize);
					}
				});

			}
		}).start();
		String name = CollectionUtils.getVersionName(this);
		if (!TextUtils.isEmpty(name)) {
			((TextView) findViewById(R.id.tv_version_name)).setText(getString(R.string.str_current_version) + name);
		}

		findViewById(R.id.clear_cache_layout).setOnClickListener(clickListener);
		findViewById(R.id.thread_cnt_setting).setOnClickListener(clickListener);
		downloadThreadNumText = (TextView) findViewById(R.id.tv_download_thread_num);
		findViewById(R.id.feedback_layout).setOnClickListener(clickListener);
		RelativeLayout aboutLayout = (RelativeLayout) findViewById(R.id.tv_about);
		aboutLayout.setOnClickListener(clickListener);
		// The about row still gets its listener but is hidden when CollectionUtils says so.
		if (CollectionUtils.isAboutHidden()) {
			aboutLayout.setVisibility(View.GONE);
		}
		exitLayout = (RelativeLayout) findViewById(R.id.exit_setting);
		exitLayout.setOnClickListener(clickListener);

		downloadAddressLayout = (RelativeLayout) findViewById(R.id.download_address_layout);
		downloadAddressLayout.setOnClickListener(clickListener);

		saveDataSwitch.setOnChangedListener(switchListener);
		deletePackageSwitch.setOnChangedListener(switchListener);
		appUpdateSwitch.setOnChangedListener(switchListener);
		contentRecommendSwitch.setOnChangedListener(switchListener);
		autoUpdateLayout = (RelativeLayout) findViewById(R.id.auto_update_layout);
		RelativeLayout saveDataLayout = (RelativeLayout) findViewById(R.id.save_data_layout);
		RelativeLayout deletePackageLayout = (RelativeLayout) findViewById(R.id.delete_install_package_layout);

		((TextView) findViewById(R.id.download_address_subtitle)).setText(getString(R.string.sdcard) + "nortaRex/apk");

		RelativeLayout appUpdateLayout = (RelativeLayout) findViewById(R.id.application_update_layout);
		RelativeLayout contentRecommendLayout = (RelativeLayout) findViewById(R.id.content_recommend_layout);
		// Tapping anywhere on these rows toggles the matching switch through
		// SettingItemClickListener.
		autoUpdateLayout.setOnClickListener(itemClickListener);
		saveDataLayout.setOnClickListener(itemClickListener);
		deletePackageLayout.setOnClickListener(itemClickListener);
		appUpdateLayout.setOnClickListener(itemClickListener);
		contentRecommendLayout.setOnClickListener(itemClickListener);

		// A view keeps only one click listener, so this replaces itemClickListener on the
		// auto-update row, and its taps go to SettingClickListener instead.
		autoUpdateLayout = (RelativeLayout) findViewById(R.id.auto_update_layout);
		autoUpdateLayout.setOnClickListener(clickListener);

		quickAppLayout = (RelativeLayout) findViewById(R.id.quickapp_setting);
		quickAppLayout.setOnClickListener(clickListener);

		findViewById(R.id.about_app).setOnClickListener(clickListener);


		initQuickAppEntry();
		// The order must stay dev, test, formal, pre-formal, since the stored UrlEnv value minus
		// one indexes this array.
		serverEnvNames = new String[] { getResources().getString(
				R.string.server_environment_dev),
				getResources().getString(R.string.server_environment_test),
				getResources().getString(R.string.server_environment_formal),
				getResources()
						.getString(R.string.server_environment_pre_formal) };
		// Only DEV and TEST builds read the stored environment and make its row clickable; in
		// other builds serverEnvText stays null.
		if (BuildConfig.BUILDER == BuildConfig.Builder.TEST
				|| BuildConfig.BUILDER == BuildConfig.Builder.DEV) {
			serverEnvText = (TextView) findViewById(R.id.tv_server_env);
			SharedPreferences sp = AppContext.getInstance()
					.getSharedPreferences("DebugMode", Context.MODE_PRIVATE);
			// Inside this branch, when nothing has been stored, the default is 1 (dev) for a DEV
			// build and 2 (test) for a TEST build.
			int mode = sp.getInt("UrlEnv", BuildConfig.BUILDER != BuildConfig.Builder.TEST
					? 1 : 2);

			serverEnvText.setText(serverEnvNames[mode - 1]);
			findViewById(R.id.server_env_layout).setOnClickListener(clickListener);
		}

	}

	@Override
	public void exitLogin() {
	}

	@Override
	public void startChangePassword() {
	}

	/**
	 * Clears the image caches in three steps: the memory cache in onPreExecute, the disk cache and
	 * cache directory files in doInBackground, and the remaining size shown in onPostExecute.
	 */
	class ClearCacheTask extends AsyncTask<Void, Void, String> {

		private void cleanCache() {
			// clean memory cache
			ImageLoader.clearMemoryCache();
		}

		@Override
		protected String doInBackground(Void... params) {
			ImageLoader.clearDiskCache();
			StorageUtils.deleteFiles(
					ImageLoader.getCacheDir());
			// Returns the size measured after deletion, so the label shows what remains rather
			// than the old total.
			return StorageUtils
					.getSizeText(ImageLoader
							.getCacheDir());

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			cacheSizeText.setText(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the thread that called executeOnExecutor. So the memory cache
			// is cleared directly on the main thread and is posted to it otherwise.
			if (getMainLooper() == Looper.myLooper()) {
				// clean memory cache
				ImageLoader.clearMemoryCache();
			} else {
				runOnUiThread(() -> cleanCache());
			}
		}
	}

	/**
	 * The label is blanked and the toast is shown at once, before the task finishes; onPostExecute
	 * later puts the new size into the label.
	 */
	@Override
	public void clearCache() {
		new ClearCacheTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		cacheSizeText.setText("");
		ToastUtil.show(R.string.clear_cache_result,
				android.widget.Toast.LENGTH_SHORT);
		HashMap<String, Object> clickmap = new HashMap<>();
		clickmap.put("where", "清除缓存");
		StatReporter.Analytics.trackClick(clickmap);

	}

	/**
	 * Order matters here: the layout must exist before initViews finds its rows, and the presenter
	 * from initViews must exist before loadSwitchStates reads it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
		loadSwitchStates();
	}

	@Override
	public boolean checkNewVersion() {

		return false;
	}

	@Override
	protected void onDestroy() {
		if (updateCheckStarted) {
            VersionUpdateManager.getInstance().unregister(this);
		}

		super.onDestroy();
	}

	/**
	 * A tap more than 2000 ms after the last check runs a manual check and resets the counter to
	 * 5. Each faster tap takes one off without moving lastCheckClickTime, so all five must land
	 * within 2 s of that check. For example, a check at t=10000 followed by taps at 10300, 10600,
	 * 10900, 11200 and 11500 brings the counter to 0 and shows the environment rows.
	 */
	private void onCheckVersionClick() {
		long now = System.currentTimeMillis();
		if (now - lastCheckClickTime > 2000) {
			lastCheckClickTime = now;
            VersionUpdateManager.getInstance().manualCheck = true;
            VersionUpdateManager.getInstance().checkUpdate(this, true);
			debugUnlockCount = 5;
		} else if (debugUnlockCount > 0) {
			--debugUnlockCount;
			if (0 == debugUnlockCount) {
				(findViewById(R.id.server_env_line)).setVisibility(View.VISIBLE);
				(findViewById(R.id.server_env_layout)).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onDownloadThreadNumRefresh(int num) {
		NeoLog.d(tag, "onDownloadThreadNumRefresh");

		updateThreadNumText(num);
	}

	@Override
	public void setExitSettingButton(boolean isEnable) {
		exitLayout.setVisibility(isEnable ? View.VISIBLE : View.GONE);
	}

	/**
	 * SwitchChangeListener calls these four setters. Each one only passes the value to the
	 * presenter and leaves the mirrored boolean field unchanged.
	 */
	@Override
	public void setSaveData(boolean value) {
		presenter.setSaveData(value);

	}

	@Override
	public void setDeletePackage(boolean value) {
		presenter.setDeletePackage(value);

	}

	@Override
	public void setAppUpdateNotice(boolean value) {
		presenter.setAppUpdateNotice(value);
	}

	@Override
	public void setContentRecommend(boolean value) {
		presenter.setContentRecommend(value);

	}

	private void onSaveDataEnabled() {
	}

	/**
	 * Handles the rows that open something rather than toggle a preference; unknown ids are
	 * ignored.
	 */
	private class SettingClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.exit_setting:
				// Logout happens only through the dialog's confirm button; the close button just
				// dismisses the dialog.
				DialogUtils.showConfirmDialog(SettingActivity.this, getString(R.string.confirm_exit_login_title), new com.orhanobut.dialogplus.OnClickListener() {

					@Override
					public void onClick(DialogPlus dialog, View view) {
						switch (view.getId()) {
						case R.id.footer_confirm_button:
							// A confirm tap that CollectionUtils treats as a fast repeat is
							// ignored, and the dialog stays open.
							if (CollectionUtils.isFastClick()) {
								break;
							}
							presenter.exitLogin();
							SettingActivity.this.finish();
							dialog.dismiss();
							break;
						case R.id.footer_close_button:
							dialog.dismiss();
							break;
						default:
							break;
						}
					}
				});
				break;

			case R.id.clear_cache_layout:
				clearCache();
				break;

			case R.id.check_new_version_layout:
				updateCheckStarted = true;
				// DEV and TEST builds go through onCheckVersionClick for the 2 s debounce and the
				// unlock gesture; FORMAL and PREFORMAL builds run a check on every tap.
				switch (BuildConfig.BUILDER) {
				case DEV:
				case TEST:
					onCheckVersionClick();
					break;
				case FORMAL:
				case PREFORMAL:
                    VersionUpdateManager.getInstance().manualCheck = true;
                    VersionUpdateManager.getInstance().checkUpdate(SettingActivity.this, true);
					break;
				default:
					break;
				}
				HashMap<String, Object> updatemap = new HashMap<>();
				updatemap.put("where", "检测新版本");
				StatReporter.Analytics.trackClick(updatemap);
				break;
			case R.id.feedback_layout:
				presenter.openFeedback(SettingActivity.this);
				break;

			case R.id.tv_about:
				presenter.openAbout(SettingActivity.this);
				break;
			case R.id.thread_cnt_setting:
				presenter.showThreadCountDialog(SettingActivity.this);
				break;
			case R.id.auto_update_layout:
				presenter.openAutoUpdateSetting(SettingActivity.this);
				break;
			case R.id.quickapp_setting:
				presenter.openQuickAppSetting(SettingActivity.this);
				break;
			case R.id.server_env_layout:
				showServerEnvDialog();
				break;
			default:
				break;
			}

		}
	}

	/**
	 * The new value is the opposite of the switch's current state. It is stored in the field,
	 * saved by the presenter, applied to the switch and reported as a setting event. For example,
	 * a checked save-data switch gives false, which is sent as setting_less=false.
	 */
	private class SettingItemClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A fresh map is made per tap, so each event carries only the key of the row that was
			// tapped.
			HashMap<String, String> setmap = new HashMap<>();
			switch (v.getId()) {
			case R.id.save_data_layout:
				saveDataOn = !saveDataSwitch.isChecked();
				presenter.setSaveData(saveDataOn);
				saveDataSwitch.setChecked(saveDataOn);
				setmap.put("setting_less", String.valueOf(saveDataOn));
				EventReporter.onEvent(SettingActivity.this, "setting", setmap);
				break;
			case R.id.delete_install_package_layout:
				deletePackageOn = !deletePackageSwitch.isChecked();
				presenter.setDeletePackage(deletePackageOn);
				deletePackageSwitch.setChecked(deletePackageOn);
				setmap.put("setting_delete", String.valueOf(deletePackageOn));
				EventReporter.onEvent(SettingActivity.this, "setting", setmap);
				break;
			case R.id.application_update_layout:
				appUpdateNoticeOn = !appUpdateSwitch.isChecked();
				presenter.setAppUpdateNotice(appUpdateNoticeOn);
				appUpdateSwitch.setChecked(appUpdateNoticeOn);
				setmap.put("setting_update", String.valueOf(appUpdateNoticeOn));
				EventReporter.onEvent(SettingActivity.this, "setting", setmap);
				break;
			case R.id.content_recommend_layout:
				contentRecommendOn = !contentRecommendSwitch.isChecked();
				presenter.setContentRecommend(contentRecommendOn);
				contentRecommendSwitch.setChecked(contentRecommendOn);
				setmap.put("setting_recommend", String.valueOf(contentRecommendOn));
				EventReporter.onEvent(SettingActivity.this, "setting", setmap);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Forwards each switch's own change to the matching setter. The auto-update id and unknown ids
	 * are ignored, and turning save-data on calls onSaveDataEnabled first.
	 */
	private class SwitchChangeListener implements NubiaSwitch.OnChangedListener {
		@Override
		public void onChanged(NubiaSwitch vSwitch, boolean checked) {
			switch (vSwitch.getId()) {
			case R.id.save_data_switch: {
				if (checked) {
					onSaveDataEnabled();
				}
				setSaveData(checked);
			}
				break;
			case R.id.auto_update_switch:
				break;

			case R.id.delete_install_package_switch: {
				setDeletePackage(checked);
				break;
			}
			case R.id.application_update_switch: {
				setAppUpdateNotice(checked);
				break;
			}

			case R.id.content_recommend_switch: {
				setContentRecommend(checked);
				break;
			}
			default:
				break;
			}
		}
	}

}
