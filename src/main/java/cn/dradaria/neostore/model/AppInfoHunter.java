/*
 * Builds the app-list models and forwards one-off app-data requests to the API layer. Each paged
 * list is an anonymous PagingModelGroupForAppInfo. Its loadData first runs the superclass, then
 * asks ApiController or AppStore for the current page at the given size, and the group's own
 * request listener receives the result. Its generateGroupHeritedProperty tags the monitoring JSON
 * with an appParentType and any ids the list was built from. The class keeps no state of its own;
 * each factory call returns a fresh group whose captured arguments stay fixed.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.controler.ApiController;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.NeoLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoHunter {

    /**
     * Wraps a list that was already fetched and sets it as data at once. It does not override
     * loadData, so further loading is whatever the superclass does. A null monitor object gives
     * null back.
     */
    public PagingModelGroupForAppInfo generateGuessYouLikeModel(BaseList<AppInfo> appInfoList) {
        PagingModelGroupForAppInfo guessYouLikeDownloadApplicationPagingGroup = new PagingModelGroupForAppInfo() {
            @Override
            protected JSONObject generateGroupHeritedProperty(JSONObject originMonitorData) throws JSONException {
                if (originMonitorData == null) {
                    return null;
                }
                originMonitorData.put("appParentType", "GuessYouLikeDownloadMgr");
                return originMonitorData;
            }
        };
        guessYouLikeDownloadApplicationPagingGroup.setData(appInfoList);

        return guessYouLikeDownloadApplicationPagingGroup;
    }

    public void getApplicationByPackageName(String packageName, final RequestListener listener, String wherePlace) {
        ApiController.getInstance().getApplicationByPackageName(packageName, listener, wherePlace);
    }

    /**
     * Same lookup by package name, but routed to the API's install request.
     */
    public void getApplicationByPackageNameForInstall(String packageName, final RequestListener listener, String wherePlace) {
        ApiController.getInstance().getApplicationForInstall(packageName, listener, wherePlace);
    }

    /**
     * packageNames is a single string handed on unchanged, in whatever form ApiController expects.
     */
    public void getApplicationsByPackageNames(String packageNames, RequestListener listener, String wherePlace) {
        ApiController.getInstance().getApplicationsByPackageNames(packageNames, listener, wherePlace);
    }

    /**
     * Other apps from one developer. Both ids are captured once, sent with every page request and
     * copied into the monitor data.
     */
    public PagingModelGroupForAppInfo getAuthorRelevantApplication(final int developerAppId, final int developerId) {
        PagingModelGroupForAppInfo authorRelevantApplicationPagingGroup = new PagingModelGroupForAppInfo() {
            @Override
            public void loadData(int _pageSize) {
                // The superclass call comes first, so whatever it does to paging state is in
                // effect when getCurrentPage is read for the request.
                super.loadData(_pageSize);
                ApiController.getInstance().getAuthorRelevantApplication(developerAppId, developerId, getCurrentPage(), _pageSize, getRequestListener());
            }

            @Override
            protected JSONObject generateGroupHeritedProperty(JSONObject originMonitorData) throws JSONException {
                // A null monitor object is returned as null, not replaced by a new one.
                if (originMonitorData == null) {
                    return originMonitorData;
                }
                originMonitorData.put("developerAppId", developerAppId);
                originMonitorData.put("developerId", developerId);
                originMonitorData.put("appParentType", "SameDeveloper");
                return originMonitorData;
            }
        };
        return authorRelevantApplicationPagingGroup;
    }

    public void getCompetitions(RequestListener listener) {
        ApiController.getInstance().getCompetitions(listener);
    }

    /**
     * Asks for page 1 with Integer.MAX_VALUE as the size, so the whole list comes in one page. The
     * result is used only to set the app-wide update flag.
     */
    public void getGuessYouLikeData() {
        NeoLog.debug("getGuessYouLikeData()");
        ApiController.getInstance().getGuessYouLike(1, Integer.MAX_VALUE, null, new RequestListener() {
            @Override
            public void onSuccess(Object data, String tag) {
                BaseList list = (BaseList) data;
                // A null list or one with no data gives false, which turns the update flag off.
                boolean isShow = list != null && !list.noData();
                NeoLog.debug("getGuessYouLikeData()-isShow:" + isShow);
                AppContext.getInstance().setUpdateFlag(isShow);

            }

            // On error the update flag is left as it was.
            @Override
            public void onError(AppException e, String tag) {

            }
        });
    }

    /**
     * Personalized list from AppStore's recommendation call with no tag. It differs from
     * getUserRecommendApps only in that null tag and its GuessYouLike parent type.
     */
    public PagingModelGroupForAppInfo getGuessYouLikeListDataModel() {
        PagingModelGroupForAppInfo guessYouLikeListGroup = new PagingModelGroupForAppInfo() {
            @Override
            public void loadData(int _pageSize) {
                super.loadData(_pageSize);
                AppStore.getInstance().getRecommendUserAppsV2(getCurrentPage(), _pageSize, null, getRequestListener());
            }

            @Override
            protected JSONObject generateGroupHeritedProperty(JSONObject originMonitorData) throws JSONException {
                if (originMonitorData == null) {
                    return originMonitorData;
                }
                originMonitorData.put("appParentType", "GuessYouLike");
                return originMonitorData;
            }
        };
        return guessYouLikeListGroup;
    }

    /**
     * Sends the same request as the no-argument version. wherePlace goes only into the monitor
     * data, together with a fixed is_game_place of 1.
     */
    public PagingModelGroupForAppInfo getGuessYouLikeListDataModel(final String wherePlace) {
        PagingModelGroupForAppInfo guessYouLikeListGroup = new PagingModelGroupForAppInfo() {
            @Override
            public void loadData(int _pageSize) {
                super.loadData(_pageSize);
                AppStore.getInstance().getRecommendUserAppsV2(getCurrentPage(), _pageSize, null, getRequestListener());
            }

            @Override
            protected JSONObject generateGroupHeritedProperty(JSONObject originMonitorData) throws JSONException {
                if (originMonitorData == null) {
                    return originMonitorData;
                }
                originMonitorData.put("appParentType", "GuessYouLike");
                originMonitorData.put("wherePlace", wherePlace);
                originMonitorData.put("is_game_place", 1);
                return originMonitorData;
            }
        };
        return guessYouLikeListGroup;
    }

    /**
     * Fixed at page 1 with 12 items per page.
     */
    public void getInstallAgainAppData(int appId, final RequestListener requestListener) {
        ApiController.getInstance().getInstallAgainApp(appId, 1, 12, requestListener);
    }

    /**
     * Keeps the size of 12, but the caller picks the page.
     */
    public void getInstallAgainAppData(final int appId, final int pageIndex, final RequestListener requestListener) {
        ApiController.getInstance().getInstallAgainApp(appId, pageIndex, 12, requestListener);
    }

    /**
     * Paged form of the install-again list, where the size comes from loadData instead of the
     * fixed 12.
     */
    public PagingModelGroupForAppInfo getInstallAgainApplicationModel(final int appId) {
        PagingModelGroupForAppInfo relevantRecommendPagingGroup = new PagingModelGroupForAppInfo() {
            @Override
            public void loadData(int _pageSize) {
                super.loadData(_pageSize);
                ApiController.getInstance().getInstallAgainApp(appId, getCurrentPage(), _pageSize, getRequestListener());
            }

            @Override
            protected JSONObject generateGroupHeritedProperty(JSONObject originMonitorData) throws JSONException {
                if (originMonitorData == null) {
                    return originMonitorData;
                }
                originMonitorData.put("installAgainAppid", appId);
                originMonitorData.put("appParentType", "InstallAgain");
                return originMonitorData;
            }
        };
        return relevantRecommendPagingGroup;
    }

    public PagingModelGroupForAppInfo getListFromCouponDataModel(final int couponId, final String title, final int downloadType) {
        PagingModelGroupForAppInfo relevantRecommendPagingGroup = new PagingModelGroupForAppInfo() {
            @Override
            public void loadData(int _pageSize) {
                super.loadData(_pageSize);
                // The coupon request carries no page or size, so every loadData call sends the
                // same request whatever the current page is.
                AppStore.getInstance().getListFromCoupon(couponId, title, downloadType, null, getRequestListener());
            }

            @Override
            protected JSONObject generateGroupHeritedProperty(JSONObject originMonitorData) throws JSONException {
                if (originMonitorData == null) {
                    return originMonitorData;
                }
                originMonitorData.put("appParentType", "JumpFromCoupon");
                return originMonitorData;
            }
        };
        return relevantRecommendPagingGroup;
    }

    /**
     * Related apps, 24 per page, starting at page 1.
     */
    public void getRelevantAppData(int appId, final RequestListener requestListener) {
        ApiController.getInstance().getRelevantApp(appId, 1, 24, requestListener);
    }

    public void getRelevantAppData(int appId, final int pageIndex, final RequestListener requestListener) {
        ApiController.getInstance().getRelevantApp(appId, pageIndex, 24, requestListener);
    }

    /**
     * Related apps by package name, with appId sent alongside. The caller sets the size, and no
     * page is given.
     */
    public void getRelevantAppData(String packageName, final int appId, int pageSize, final RequestListener requestListener) {
        ApiController.getInstance().getRelevantAppByPackageName(packageName, appId, pageSize, requestListener);
    }

    public PagingModelGroupForAppInfo getRelevantApplicationModel(final int appId) {
        PagingModelGroupForAppInfo relevantRecommendPagingGroup = new PagingModelGroupForAppInfo() {
            @Override
            public void loadData(int _pageSize) {
                super.loadData(_pageSize);
                ApiController.getInstance().getRelevantApp(appId, getCurrentPage(), _pageSize, getRequestListener());
            }

            @Override
            protected JSONObject generateGroupHeritedProperty(JSONObject originMonitorData) throws JSONException {
                if (originMonitorData == null) {
                    return originMonitorData;
                }
                originMonitorData.put("relevantAppid", appId);
                originMonitorData.put("appParentType", "RelevantRecommend");
                return originMonitorData;
            }
        };
        return relevantRecommendPagingGroup;
    }

    /**
     * Same request as getGuessYouLikeData(), but it carries a tag and passes no listener, so no
     * result comes back to this class.
     */
    public void getGuessYouLikeData(final String tag) {
        ApiController.getInstance().getGuessYouLike(1, Integer.MAX_VALUE, tag, null);
    }

    public PagingModelGroupForAppInfo getUserRecommendApps() {
        PagingModelGroupForAppInfo userRecommendGroup = new PagingModelGroupForAppInfo() {
            @Override
            public void loadData(int pageSize) {
                super.loadData(pageSize);
                // Sends the tag request_get_user_recommend_apps, which the other recommendation
                // groups here leave null.
                AppStore.getInstance().getRecommendUserAppsV2(getCurrentPage(), pageSize, "request_get_user_recommend_apps", getRequestListener());
            }

            @Override
            protected JSONObject generateGroupHeritedProperty(JSONObject originMonitorData) throws JSONException {
                if (originMonitorData == null) return originMonitorData;
                originMonitorData.put("appParentType", "UserRecommend");
                return originMonitorData;
            }
        };

        return userRecommendGroup;
    }

    /**
     * Lookups by app id, soft id and label type all go straight to ApiController with their
     * arguments unchanged.
     */
    public void requestApplication(int appId, RequestListener listener, String wherePlace) {
        ApiController.getInstance().requestApplication(appId, listener, wherePlace);
    }

    public void requestApplicationBySoft(int softId, RequestListener listener, String wherePlace) {
        ApiController.getInstance().requestApplicationBySoft(softId, listener, wherePlace);
    }

    public void requestLabel(int labelType, RequestListener listener) {
        ApiController.getInstance().requestLabel(labelType, listener);
    }
}
