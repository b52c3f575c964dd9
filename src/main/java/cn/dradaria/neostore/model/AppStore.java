/*
 * Acts as a process-wide entry point that turns UI requests for store content into ApiController
 * calls. It either returns PagingModelGroup objects whose loadData issues the fetch, or fires
 * requests whose results reach listeners and EventBus subscribers. Several requests need the
 * installed-package list, which is read first from the externdevice content provider and, when
 * that gives nothing, from PackageManager; the recommendation calls keep it in mLastPackageList
 * between calls. Favourites live in the provider's collect table: uploadCollect sends local app
 * ids to the server and syncCollectList writes the server list back, while getCollectList reads
 * the table on a background thread. ExhibitionListenerImp wraps exhibition results in an
 * ExhibitionHall before handing them on.
 */
package cn.dradaria.neostore.model;

import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.controler.ApiController;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.data.TopicBean;
import cn.dradaria.neostore.network.NetWorkType;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.service.DownloadService;
import cn.dradaria.neostore.thread.BackgroundTask;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.DebugUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.PreferenceUtils;
import cn.dradaria.neostore.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class AppStore {

    /**
     * Key names shared by buildJsonForApp and readPackageInfoFromDatabase, so package records from
     * either source have the same shape when sent to fetchUpdatedSoftList.
     */
    private static final String PACKAGE_NAME = "PackageName";

    private static final String VERSION_CODE = "VersionCode";

    private static final String CHECKSUM = "CheckSum";

    private static AppStore sInstance;

    /**
     * Package-name list last sent with a recommendation request. getPackageNamesInstalled and
     * getRecommendUserAppsV2 overwrite it, and getRecommendUserAppsV2 reuses the previous value
     * when recommendSource is not 1, so it can still be null if no earlier call filled it.
     */
    private JSONArray mLastPackageList = null;

    private AppInfoHunter mAppInfoHunter;

    private HistoryRecordManager mHistoryRecordManager;

    private SearchEngine mSearchEngine;

    /**
     * Builds one package record from PackageManager data. The version code is stored as a string
     * to match the database records, and the checksum is always the string "0" because none is
     * computed here. Returns null only if JSONObject.put throws, and callers skip null records.
     */
    private JSONObject buildJsonForApp(PackageInfo pi) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(PACKAGE_NAME, pi.packageName);
            obj.put(VERSION_CODE, String.valueOf(pi.versionCode));
            obj.put(CHECKSUM, "0");
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lazily creates the single instance; the null check sits inside the lock on AppStore.class,
     * so concurrent first calls cannot create two instances.
     */
    public static AppStore getInstance() {
        synchronized (AppStore.class) {
            if (sInstance == null) {
                sInstance = new AppStore();
            }
        }
        return sInstance;
    }

    private AppStore() {
        init();
    }

    private void init() {

    }

    /**
     * Fills mLastPackageList with package names only, preferring the content provider. A null or
     * empty provider result, as when the query fails or the table has no rows, falls back to
     * scanning PackageManager.
     */
    private void getPackageNamesInstalled() {
        mLastPackageList = readPackageInfoFromDatabaseOnlyPackage();
        if (null == mLastPackageList || mLastPackageList.length() == 0) {
            mLastPackageList = readPackagInfoFromPackageManagerOnlyPackage();
        }
    }

    /**
     * Scans every installed package. System packages are kept only when their name appears in
     * DebugUtils.packageNames, and non-system packages are kept unless they are this app itself.
     * The inner loop does not stop at the first match, so a name listed twice in
     * DebugUtils.packageNames yields two identical records.
     */
    private JSONArray readPackagInfoFromPackageManager() {
        JSONArray jsonArray = new JSONArray();
        PackageManager pm = AppContext.getInstance().getPackageManager();
        List<PackageInfo> listApp = pm.getInstalledPackages(0);
        PackageInfo pi;
        JSONObject obj;
        int i;
        for (int x = 0; x < listApp.size(); x++) {
            pi = listApp.get(x);
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                for (i = 0; i < DebugUtils.packageNames.length; i++) {
                    if (DebugUtils.packageNames[i].equals(pi.packageName)) {
                        obj = buildJsonForApp(pi);
                        if (null != obj) {
                            jsonArray.put(obj);
                        }
                    }
                }
            } else if (!AppContext.getInstance().getPackageName().equals(pi.packageName)) {
                obj = buildJsonForApp(pi);
                if (null != obj) {
                    jsonArray.put(obj);
                }
            }
        }
        return jsonArray;
    }

    /**
     * Same selection rules as readPackagInfoFromPackageManager, but each entry is just the package
     * name string rather than a record.
     */
    private JSONArray readPackagInfoFromPackageManagerOnlyPackage() {
        JSONArray jsonArray = new JSONArray();
        PackageManager pm = AppContext.getInstance().getPackageManager();
        List<PackageInfo> listApp = pm.getInstalledPackages(0);
        PackageInfo pi;
        JSONObject obj;
        int i;
        for (int x = 0; x < listApp.size(); x++) {
            pi = listApp.get(x);
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                for (i = 0; i < DebugUtils.packageNames.length; i++) {
                    if (DebugUtils.packageNames[i].equals(pi.packageName)) {
                        jsonArray.put(pi.packageName);
                    }
                }
            } else if (!AppContext.getInstance().getPackageName().equals(pi.packageName)) {
                jsonArray.put(pi.packageName);
            }
        }
        return jsonArray;
    }

    /**
     * Reads one record per row of the provider's package table. A JSONException stops the loop,
     * and the rows read so far are returned. Other exceptions, such as a missing column from
     * getColumnIndexOrThrow, propagate to the caller. The cursor is closed in finally on every
     * path.
     */
    private JSONArray readPackageInfoFromDatabase() {
        JSONArray jsonArray = new JSONArray();
        Cursor cursor = AppContext.getInstance().getContentResolver().query(Uri.parse(
                "content://cn.dradaria.externdevice/package"), new String[] { "package_name",
            "version_code", "check_sum" }, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String packageName = cursor.getString(cursor
                            .getColumnIndexOrThrow("package_name"));
                    int versionCode = cursor.getInt(cursor.getColumnIndexOrThrow("version_code"));
                    String checkSum = cursor.getString(cursor.getColumnIndexOrThrow("check_sum"));
                    // version_code is read as an int and turned into a string so the record
                    // matches buildJsonForApp's format.
                    String versionCodeStr = String.valueOf(versionCode);
                    JSONObject json = new JSONObject();
                    json.put(PACKAGE_NAME, packageName);
                    json.put(VERSION_CODE, versionCodeStr);
                    json.put(CHECKSUM, checkSum);
                    jsonArray.put(json);
                } while (cursor.moveToNext());

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return jsonArray;
    }

    /**
     * Queries the same columns as readPackageInfoFromDatabase but keeps only package_name. Any
     * exception is caught, so a failure yields the names read before it, possibly an empty array.
     */
    private JSONArray readPackageInfoFromDatabaseOnlyPackage() {
        JSONArray jsonArray = new JSONArray();
        Cursor cursor = AppContext.getInstance().getContentResolver().query(Uri.parse(
                "content://cn.dradaria.externdevice/package"), new String[] { "package_name",
            "version_code", "check_sum" }, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String packageName = cursor.getString(cursor
                            .getColumnIndexOrThrow("package_name"));
                    jsonArray.put(packageName);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return jsonArray;
    }

    /**
     * Creates the AppInfoHunter on first request and returns the same object afterwards.
     */
    public AppInfoHunter getAppInfoHunter() {

        if (mAppInfoHunter == null) {
            mAppInfoHunter = new AppInfoHunter();
            return mAppInfoHunter;
        } else {
            return mAppInfoHunter;
        }
    }

    public void getAppForCampaignList(int campaignId) {
        ApiController.getInstance().fetchAppForCampaign(campaignId, 1,
            Integer.MAX_VALUE, null);
    }

    /**
     * Fetches the current user's appointments. For each one it shows a toast with the version
     * name, queues the installation package unless it is already downloading, and records the
     * appointment id in preferences keyed by the version id.
     */
    public void getAppointInfo() {
        ApiController.getInstance().fetchAppointInfo(AccountMgr.getInstance().getTokenId(),
            new RequestListener() {
                @Override
                public void onSuccess(Object object, final String what) {
                    if (object != null) {
                        // The cast relies on fetchAppointInfo delivering a BaseList of
                        // AppointDownloadInfo.
                        BaseList<AppointDownloadInfo> data = (BaseList<AppointDownloadInfo>) object;
                        List<AppointDownloadInfo> infos = new ArrayList<AppointDownloadInfo>();
                        infos.addAll(data.getList());
                        for (int i = 0; i < infos.size(); i++) {
                            int appointmentId = infos.get(i).AppointmentId();
                            Version version = infos.get(i).getAppInfo().getVersion();
                            String versonName = version.getVersionBean().getVersionName();
                            String text = AppContext.getInstance().getString(R.string.appoint_up,
                                versonName);
                            InstallationPackage installPkg = version.createInstallationPackage();
                            if (!installPkg.isDownloading()) {
                                NetWorkType type = NetworkUtils.getNetworkType(AppContext
                                    .getInstance());
                                // On Wi-Fi the package is attached with the default call. On any
                                // other network type, including no connection, it is attached with
                                // false and DownloadService is started with the appointment action
                                // instead.
                                if (type == NetWorkType.TYPE_WIFI) {
                                    InstallationPackageMgr.getInstance().attachInstallPackage(
                                        installPkg);
                                } else {
                                    InstallationPackageMgr.getInstance().attachInstallPackage(
                                        installPkg, false);
                                    DownloadService.startDownloadService(AppContext.getInstance(),
                                        "action_start_package_appoint");
                                }
                            }
                            // The toast and the saved appointment happen for every entry,
                            // including ones already downloading.
                            ToastUtil.show(text, Toast.LENGTH_SHORT);
                            PreferenceUtils.saveAppointment(AppContext.getInstance(), version
                                .getVersionBean().getVersionId()
                                + "", appointmentId);
                        }
                    }
                }

                @Override
                public void onError(AppException appException, String what) {

                }
            });

    }

    /**
     * Each returned group issues its request in loadData after super.loadData(pageNum), passing
     * getCurrentPage() and pageNum along with the group's own request listener. The other paging
     * getters in this class follow the same pattern.
     */
    public PagingModelGroup<Beauty> getBeautyList(final int categoryId) {
        return new PagingModelGroup<Beauty>() {
            @Override
            public void loadData(int pageNum) {
                super.loadData(pageNum);
                ApiController.getInstance().fetchBeautyList(getCurrentPage(), pageNum, categoryId,
                    getRequestListener());
            }
        };
    }

    public void getCampaignDetail(int campaigID, int appType) {
        ApiController.getInstance().fetchCampaignDetail(campaigID, appType, null);
    }

    public PagingModelGroup<Campaign> getCampaignForApp(final int appId) {
        return new PagingModelGroup<Campaign>() {
            @Override
            public void loadData(int pageNum) {
                super.loadData(pageNum);
                ApiController.getInstance().fetchCampaignForApp(appId, getCurrentPage(), pageNum,
                    getRequestListener());
            }
        };
    }

    public PagingModelGroup<Campaign> getCampaignList() {

        return new PagingModelGroup<Campaign>() {

            @Override
            protected JSONObject generateGroupHeritedProperty(JSONObject parent) {
                try {
                    parent.put("pageType", "activity_list");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return parent;
            }

            @Override
            public void loadData(int pageNum) {
                super.loadData(pageNum);
                ApiController.getInstance().fetchCampaignList(getCurrentPage(), pageNum,
                    getRequestListener());
            }
        };
    }

    public void getCategoryById(int categoryId, String what) {
        ApiController.getInstance().fetchCategoryById(null, categoryId, what);
    }

    public void getCategoryByType(CategoryType type, String what) {
        ApiController.getInstance().fetchCategoryByType(null, type, what);
    }

    public void getAllCategory(String what) {
        ApiController.getInstance().fetchAllCategory(what, null);
    }

    public void getCategoryTopicAppList(TopicBean topicBean, final String what) {
        ApiController.getInstance().fetchCategoryTopicAppList(null, topicBean, what);
    }

    /**
     * Runs on a BackgroundTask. It reads the current user's collect rows newest first, converts
     * each to an AppInfo, and posts a PagingModelGroup under the tag request_collect_list.
     */
    public void getCollectList() {
        BackgroundTask task = new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                final List<AppInfo> list = new ArrayList<AppInfo>();
                Cursor cursor = null;
                try {
                    cursor = AppContext
                        .getInstance()
                        .getContentResolver()
                        .query(Uri.parse("content://cn.dradaria.externdevice/collect"),
                            null, "user_id =?",
                            new String[] { String.valueOf(AccountMgr.getInstance().getUserId()) },
                            "update_time DESC");
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            list.add(AppInfo.buildAppInfoFromCursor(cursor));
                        }
                    }
                } catch (Exception e) {
                    // A failed query or row conversion is only logged. The rows read before the
                    // failure are still posted, so subscribers get an empty or partial group
                    // rather than no event.
                    NeoLog.e(e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                PagingModelGroup<AppInfo> group = new PagingModelGroupForAppInfo() {
                    @Override
                    protected JSONObject generateGroupHeritedProperty(JSONObject parent)
                        throws JSONException {
                        // A null parent is returned as it is; otherwise the children are tagged
                        // with appParentType Collect.
                        if (parent == null) {
                            return parent;
                        }
                        parent.put("appParentType", "Collect");
                        return parent;
                    }
                };
                // The total count equals the number of rows read, so the group holds everything in
                // one page.
                group.setTotalCount(list.size());
                group.setList(list);
                EventBus.getDefault().post(group, "request_collect_list");
            }
        });
        task.start();

    }

    public void getDefaultGameInfo(String what, RequestListener listener) {
        ApiController.getInstance().fetchDefaultGameInfo(what, listener);
    }

    public void getExhibitionHall(ExhibitionHallType type, final String what) {
        // An ExhibitionListenerImp built from the type alone leaves pageSize at 0, and that is the
        // value it writes onto the result list.
        RequestListener<BaseList<ExhibitionPosition>> listener = new ExhibitionListenerImp(
            type);
        ApiController.getInstance().fetchExhibitionHall(listener, type, what);
    }

    public void getExhibitionHallRefresh(ExhibitionHallType type, final String what) {
        RequestListener<BaseList<ExhibitionPosition>> listener = new ExhibitionListenerImp(
            type);
        ApiController.getInstance().fetchExhibitionHallRefresh(listener, type, what);
    }

    public HistoryRecordManager getHistoryRecordManager() {
        if (mHistoryRecordManager == null) {
            mHistoryRecordManager = new HistoryRecordManager();
        }
        return mHistoryRecordManager;
    }

    public void getListFromCoupon(int type, String couponType, int id, String what,
            RequestListener listener) {
        ApiController.getInstance().fetchListFromCoupon(type, couponType, id, what, listener);
    }

    public void getMessageResource(int messageId, final int type, String what, String extraKey,
            final RequestListener listener) {
        ApiController.getInstance().fetchMessageResource(messageId, type, what, extraKey,
            "get_resource", listener);
    }

    public PagingModelGroup<Comment> getNormalComments(final int appId) {
        return new PagingModelGroup<Comment>() {
            @Override
            public void loadData(int pageNum) {
                super.loadData(pageNum);
                ApiController.getInstance().fetchNormalComments(appId, getCurrentPage(), pageNum,
                    getRequestListener());
            }

        };
    }

    /**
     * Refreshes mLastPackageList before the request so the server sees the current install list.
     * type_size is also handed to ExhibitionListenerImp, which writes it onto the result list as
     * its page size.
     */
    public void getRecommendAdItem(final ExhibitionHallType type, int level, int type_size,
            String what) {
        getPackageNamesInstalled();
        RequestListener<BaseList<ExhibitionPosition>> listener = new ExhibitionListenerImp(type_size, type);
        ApiController.getInstance().fetchRecommendAd(listener, type, level, type_size,
            mLastPackageList, what);
    }

    /**
     * Same request, but the caller's listener gets the raw result directly; nothing is wrapped in
     * an ExhibitionHall or posted to EventBus here.
     */
    public void getRecommendAdItem(RequestListener listener, final ExhibitionHallType type,
            int level, int type_size, String what) {
        getPackageNamesInstalled();
        ApiController.getInstance().fetchRecommendAd(listener, type, level, type_size,
            mLastPackageList, what);
    }

    /**
     * Only recommendSource 1 rereads the install list, provider first and then PackageManager. For
     * any other source the value left by the last refresh is sent, which is null if no refresh has
     * happened yet.
     */
    public void getRecommendUserAppsV2(final int recommendSource, final int type,
            final String action, final RequestListener listener) {
        if (recommendSource == 1) {
            try {
                mLastPackageList = readPackageInfoFromDatabaseOnlyPackage();
            } catch (Exception e) {
            }
            if (null == mLastPackageList || mLastPackageList.length() == 0) {
                mLastPackageList = readPackagInfoFromPackageManagerOnlyPackage();
            }
        }
        Log.d("AppStore", "getRecommendUserAppsV2, jsonArray:" + mLastPackageList);
        ApiController.getInstance().fetchRecommendUserApps(mLastPackageList, recommendSource, type,
            action, listener);
    }

    public SearchEngine getSearchEngine() {
        if (mSearchEngine == null) {
            mSearchEngine = new SearchEngine();
        }
        return mSearchEngine;
    }

    public void getTopicByType(TopicTypeEnum type, String what, int appType) {
        ApiController.getInstance().fetchTopicByType(null, type, what, appType);
    }

    public PagingModelGroup<Topic> getTopicList() {
        return new PagingModelGroup<Topic>() {
            @Override
            protected JSONObject generateGroupHeritedProperty(JSONObject parent) {
                try {
                    if (TextUtils.isEmpty("wherePlace")) {
                        parent.put("where", "专题列表");
                    } else {
                        parent.put("wherePlace", "专题列表");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return parent;
            }

            @Override
            public void loadData(int pageNum) {
                super.loadData(pageNum);
                ApiController.getInstance().fetchTopicList(getRequestListener(), getCurrentPage(),
                    pageNum);
            }
        };
    }

    /**
     * Two-step request. The first fetch returns the Topic for the given type, and its id drives a
     * second fetch of that topic's apps, passing 1 and Integer.MAX_VALUE along with the caller's
     * what tag. A null result ends the chain without any event.
     */
    public void getTopicSoft(TopicTypeEnum type, final String what) {
        ApiController.getInstance().fetchTopic(new RequestListener() {
            @Override
            public void onSuccess(Object object, String resultWhat) {
                if (object != null) {
                    Topic temp_topic = (Topic) object;
                    int topicId = temp_topic.getTopicBean().getId();
                    ApiController.getInstance().fetchTopicAppList(null, topicId, "",
                        1, Integer.MAX_VALUE, what);
                }
            }

            @Override
            public void onError(AppException appException, String resultWhat) {
                // Failures of the first step are logged and posted on EventBus under the caller's
                // tag, so subscribers waiting on that tag still hear back.
                NeoLog.d("AppStore", "getTopicSoft, onError:" + appException + ", " + what);
                EventBus.getDefault().post(appException, what);
            }
        }, type, "");
    }

    public void getTopicByType(TopicTypeEnum type, String what) {
        NeoLog.i(" App store getTopicByType: %s", type);

        ApiController.getInstance().fetchTopic(null, type, what);
    }

    /**
     * Delegates with includeChild set to true.
     */
    public void getUpdatedSoftList(RequestListener listener) {
        getUpdatedSoftList(listener, true);
    }

    public void getWonderfulComments(int appId) {
        ApiController.getInstance().fetchWonderfulComments(appId, null);
    }

    public void report(int appId, List<Integer> commentIds, String what) {
        ApiController.getInstance().report(appId, commentIds, what, null);
    }

    /**
     * Uploads the user's locally collected app ids, oldest first, and then pulls the server list
     * back into the provider. With no local ids the upload is skipped and syncCollectList runs
     * directly; if the upload fails, no sync happens.
     */
    public void uploadCollect() {
        BackgroundTask task = new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                final List<Integer> list = new ArrayList<Integer>();
                Cursor cursor = null;
                try {
                    cursor = AppContext
                        .getInstance()
                        .getContentResolver()
                        .query(Uri.parse("content://cn.dradaria.externdevice/collect"),
                            new String[] { "app_id" }, "user_id =?",
                            new String[] { String.valueOf(AccountMgr.getInstance().getUserId()) },
                            "update_time ASC");

                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            list.add(cursor.getInt(cursor.getColumnIndexOrThrow("app_id")));
                        }
                    }
                } catch (Exception e) {
                    NeoLog.e(e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (list.isEmpty()) {
                    syncCollectList();
                    return;
                }

                ApiController.getInstance().uploadCollectList(AccountMgr.getInstance().getTokenId(),
                    list, new RequestListener() {
                        @Override
                        public void onSuccess(Object object, String what) {
                            syncCollectList();
                        }

                        @Override
                        public void onError(AppException appException, String what) {

                        }
                    });
            }
        });
        task.start();

    }

    /**
     * Fetches the server's collect list and inserts each entry into the collect table on a
     * BackgroundTask, stamping update_time with the current time.
     */
    private void syncCollectList() {
        ApiController.getInstance().fetchCollectList(AccountMgr.getInstance().getTokenId(),
            new RequestListener() {
                @Override
                public void onSuccess(Object object, String what) {
                    if (object != null) {
                        new BackgroundTask(new Runnable() {
                            @SuppressWarnings("unchecked")
                            @Override
                            public void run() {
                                BaseList<AppInfo> data = (BaseList<AppInfo>) object;
                                List<AppInfo> infos = data.getList();
                                ContentValues values;
                                // Walking the list backwards gives earlier entries equal or later
                                // timestamps. For server order A, B, C, the code inserts C first
                                // and A last, so getCollectList's update_time DESC reads A, B, C
                                // again. Rows written in the same millisecond tie.
                                for (int i = infos.size() - 1; i >= 0; i--) {
                                    values = infos.get(i).buildContentValues();
                                    values.put("update_time",
                                        System.currentTimeMillis());
                                    AppContext
                                        .getInstance()
                                        .getContentResolver()
                                        .insert(
                                            Uri.parse("content://cn.dradaria.externdevice/collect"),
                                            values);
                                }
                            }
                        }).start();
                    }
                }

                @Override
                public void onError(AppException appException, String what) {

                }
            });
    }

    /**
     * The caller's listener receives the wrapped ExhibitionHall before the same object is posted
     * on EventBus.
     */
    public void getExhibitionHall(ExhibitionHallType type, final RequestListener listener) {
        RequestListener<BaseList<ExhibitionPosition>> temp_listener = new ExhibitionListenerImp(
            type, listener);
        ApiController.getInstance().fetchExhibitionHallByType(temp_listener, type);
    }

    /**
     * Sends full package records, with version code and checksum, for the update check. The
     * provider is tried first, and an empty result falls back to PackageManager, whose records
     * carry checksum "0".
     */
    public void getUpdatedSoftList(final RequestListener listener, boolean includeChild) {
        JSONArray array = readPackageInfoFromDatabase();
        if (null == array || array.length() == 0) {
            array = readPackagInfoFromPackageManager();
        }
        ApiController.getInstance().fetchUpdatedSoftList(array, listener, includeChild);
    }

    public void getExhibitionHall(final ExhibitionHallType type, int level, final String what) {
        RequestListener<BaseList<ExhibitionPosition>> listener = new ExhibitionListenerImp(
            type);
        ApiController.getInstance().fetchExhibitionHallPage(listener, type, level, what);
    }

    /**
     * type_size goes to the request only. The listener is built without it, so the result list's
     * page size is set to 0.
     */
    public void getExhibitionHall(ExhibitionHallType type, int level, int type_size, String what) {
        RequestListener<BaseList<ExhibitionPosition>> listener = new ExhibitionListenerImp(
            type);
        ApiController.getInstance().fetchExhibitionHallWithSize(listener, type, level, type_size,
            what);
    }

    /**
     * Adapts exhibition results for two audiences: an optional wrapped listener and EventBus
     * subscribers of the what tag.
     */
    public static class ExhibitionListenerImp implements
            RequestListener<BaseList<ExhibitionPosition>> {

        private ExhibitionHallType mExhibitionHallType;

        /**
         * Stays 0 unless the first constructor is used; onSuccess writes it onto every non-null
         * result list.
         */
        private int pageSize;

        private RequestListener mListener;

        public ExhibitionListenerImp(int page, ExhibitionHallType type) {
            this.pageSize = page;
            this.mExhibitionHallType = type;
        }

        public ExhibitionListenerImp(ExhibitionHallType type) {
            this.mExhibitionHallType = type;
        }

        public ExhibitionListenerImp(ExhibitionHallType type, RequestListener listener) {
            this.mExhibitionHallType = type;
            this.mListener = listener;

        }

        @Override
        public void onError(AppException error, String what) {
            // The error is posted to EventBus first and then passed to the wrapped listener, if
            // there is one.
            EventBus.getDefault().post(error, what);
            if (mListener != null) {
                mListener.onError(error, what);
            }
        }

        @Override
        public void onSuccess(BaseList<ExhibitionPosition> baseList, String what) {
            // A null baseList still produces an ExhibitionHall with its type set and null data,
            // which is delivered the same way.
            ExhibitionHall hall = new ExhibitionHall();
            if ((null != baseList)) {
                baseList.setPageSize(pageSize);
            }
            hall.setExhibitionHallType(mExhibitionHallType);
            hall.setData(baseList);
            // The wrapped listener and EventBus subscribers receive the same ExhibitionHall
            // object.
            if (mListener != null) {
                mListener.onSuccess(hall, what);
            }
            EventBus.getDefault().post(hall, what);
        }
    }

}
