package cn.dradaria.neopush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.dradaria.neopush.commons.CommonUtils;
import cn.dradaria.neopush.commons.LogUtil;
import cn.dradaria.neopush.commons.NeoPushSocketManager;
import cn.dradaria.neopush.commons.NetworkUtil;
import cn.dradaria.neopush.configuration.PushConfiguration;
import cn.dradaria.neopush.database.MessageDatabase;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.HostList;
import cn.dradaria.neopush.protocol.model.message.DeeplinkMessage;
import cn.dradaria.neopush.service.NeoPushService;

import org.json.JSONException;
import org.json.JSONObject;

public class ControllerMessageHandler {
	/**
	 * Parses on a new thread, and only code 0 with response.type 1 is applied. A missing
	 * "response" or malformed JSON is logged and dropped. A null context does nothing.
	 */
	public static void handleNewConfiguration(final String message,
			final Context context) {
		if (context != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					JSONObject json;
					try {
						LogUtil.debug("zpy", "handleGetNewConfiguration="+message);
						json = new JSONObject(message);
						int code = json.optInt("code", -1);
						if (code == 0) {
							JSONObject response = json.getJSONObject("response");
							int type = response.optInt("type");
							if (type == 1) {
								PushConfiguration.getInstance()
										.applyConfiguration(response.optString("content"), context, false);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Dispatches on "type" on a new thread. A missing type reads as 0 and matches no branch. Only
	 * JSONException and NeoPushException are caught here.
	 */
	public static void handlePassthroughMessage(final String message,
			final Context context, final long messageId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					LogUtil.debug("zpy",
							"handlePassthroughMessage="+message);
					JSONObject json = new JSONObject(message);
					JSONObject content=null;
					int type = json.optInt("type");
					if (type == 1) {
						PushConfiguration.getInstance()
								.applyConfiguration(json.optString("content"), context, false);
					} else if (type == 2) {
						LogUtil.debug(
								"Server",
								json.optString("content") + "   "
                                        + "\n 设备id"+ CommonUtils.getDeviceId(context));
					} else if (type == 3) {
						content = json.getJSONObject("content");
						// Wraps the content as {"response": <content>} before building the
						// HostList.
						final String mContent = "{\"response\":"
								+ content.toString() + "}";
						HostList hostList = new HostList(
								mContent);
						NeoPushSocketManager.INSTANCE
								.changeTicket(hostList);
						NeoPushSocketManager.INSTANCE
								.reconnect(context);
					}  else if (type == 4) {
						boolean wifiInstall = false;
						boolean isScreenOnInstall = false;
						boolean isChargingInstall = false;
						boolean isScreenOffInstall = false;
						boolean UpgradeNow = false;
						boolean isNotGameUpgrade = false;
						// The first flag that fails getBoolean aborts the rest, so that flag and
						// every later one stay false.
						try {
							if (json.has("UpgradeInWifi")) {
								wifiInstall = json
										.getBoolean("UpgradeInWifi");
							}
							if (json.has("isScreenOnUpgrade")) {
								isScreenOnInstall = json
										.getBoolean("isScreenOnUpgrade");
							}
							if (json.has("isChargingInstall")) {
								isChargingInstall = json
										.getBoolean("isChargingInstall");
							}
							if (json.has("isScreenOffInstall")) {
								isScreenOffInstall = json
										.getBoolean("isScreenOffInstall");
							}
							if (json.has("UpgradeNow")) {
								UpgradeNow = json.getBoolean("UpgradeNow");
							}
							if (json.has("isNotGameUpgrade")) {
								isNotGameUpgrade = json
										.getBoolean("isNotGameUpgrade");
							}

						} catch (Exception e) {
						}
						final boolean upgradeNowFinal = UpgradeNow;
						// The delay is random in [0, 1,800,000) ms, that is, up to 30 minutes.
						new Handler(context.getMainLooper())
								.postDelayed(
										new Runnable() {
											@Override
											public void run() {
												if (upgradeNowFinal) {
													return;
												}
												new Thread(
														new Runnable() {
															@Override
															public void run() {

															}
														}).start();
											}
										},
										(long) (30 * 60 * 1000 * (Math
												.random())));
					} else if (type == -1) {
						// Type -1 stops NeoPushService, waits 1 s, then kills the process even if
						// stopping failed.
						try {
							Intent intent = new Intent(context,
									NeoPushService.class);
							context.stopService(intent);
							Thread.sleep(1000);
						} catch (Exception e) {
							LogUtil.log("setUncaughtExceptionHandler ="
									+ e.getMessage());
							e.printStackTrace();
						}
						android.os.Process.killProcess(android.os.Process
								.myPid());
						System.exit(10);
					} else if (type == 5) {
						try {
							content = json.getJSONObject("content");
							boolean isUpload = false;
							if (content != null) {
								// getBoolean throws when "isUpload" is missing or not a boolean.
								// The exception is caught and the upload setting is left
								// unchanged.
								isUpload = content.getBoolean("isUpload");
							}
							if (isUpload) {
								CommonUtils.setUploadEnabled(context, true);
								// The upload runs after a random delay of up to 30 minutes, and
								// only if getNetworkType returns 1 at that moment. Otherwise it is
								// skipped, not retried.
								new Handler(context.getMainLooper())
										.postDelayed(
												new Runnable() {

													@Override
													public void run() {
														if (NetworkUtil.getNetworkType(context) == 1) {
															CommonUtils.prepareUpload();
															CommonUtils.uploadLogs(context,	true);
															CommonUtils.finishUpload();
														}
													}
												},
												(long) (30 * 60 * 1000 * (Math
														.random())));
							} else {
								CommonUtils.setUploadEnabled(context, false);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(type == 6){
						try {
							Intent intent = new Intent("action_update");
							intent.setComponent(new ComponentName("cn.dradaria.neopush", "cn.dradaria.adcontrol.service.AdControlService"));
							// Forwards the whole raw message, not only its content.
							intent.putExtra("data", message);
							context.startService(intent);
						} catch (Exception e) {
						}
					} else if (type == 7) {
						LogUtil.log("ControllerMessageHandler handlePassthroughMessage  type == 7 json not null");
						final DeeplinkMessage mMsgDplContent = new DeeplinkMessage();
						mMsgDplContent.id = messageId;
						// The full JSON is kept as content. package_name goes to title, deeplink
						// to description and skiptype to version. Absent keys leave those fields
						// at their defaults.
						mMsgDplContent.content = json.toString();
                        if (json.has("package_name")) {
                            mMsgDplContent.title = json.getString("package_name");
                        }
                        if (json.has("deeplink")) {
                            mMsgDplContent.description = json.getString("deeplink");
                        }
                        if (json.has("st")) {
                            // "st" and "et" are stored multiplied by 1000, so 60 becomes 60000.
                            mMsgDplContent.startTime = json.getLong("st") * 1000;
                        }
                        if (json.has("et")) {
                            mMsgDplContent.endTime = json.getLong("et") * 1000;
                        }
                        if (json.has("skiptype")) {
                            mMsgDplContent.version = json.getInt("skiptype");
                        }
						MessageDatabase.saveDeeplinkMessage(context, mMsgDplContent);
					} else if (type == 8) {
						LogUtil.log("ControllerMessageHandler handlePassthroughMessage  type == 8 json not null");
						String appName = "";
						if (json.has("app_name")) {
							appName = json.getString("app_name");
						}
						String downloadUrl = "";
						if (json.has("downloadurl")) {
							downloadUrl = json.getString("downloadurl");
						}
						String packageName = "";
						if (json.has("package_name")) {
							packageName = json.getString("package_name");
						}
						if (json.has("vercode")) {
							int vercode = json.getInt("vercode");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NeoPushException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}
}
