/*
 * Declares calls a host offers to a web page: reading the app version, nickname, token and IMEI,
 * querying an app's status, and triggering login, comments, appointments, toasts, search,
 * downloads, app launch and event reporting.
 */
package cn.dradaria.neostore.viewinterface;

public interface IWebHelper {
	//获取应用版本号
	public String getVersionName();
	public String neoStoreGetNickName();
	public String neoStoreGetTokenId();
	public String neoStoreGetIMEI();
	public int neoStoreGetAppStatus(int appId,String packageName,int versionCode);
	public void neoStoreLogin();
	public void neoStoreComment(int appId,String content);
	public void neoStoreH5Appoint(int appId,int activityId,int appointType);
	public void showToast(String text);
	public void neoStoreSearch();
	public void neoStoreDownloadAppAction(int appId,int action,String title,String versionName,int versionCode,String iconUrl,long fileSize);
	public void openApp(int appId, String packageName);
	public void luckReport(int activityId,int appId,String flowNumber);
	public void dataStatics(String eventCategory, String eventAction, String eventLabel);
	/**
	 * Event statistics with one JSON payload in place of separate action and label strings.
	 */
	public void dataStaticsJson(String eventCategory,String json);
}
