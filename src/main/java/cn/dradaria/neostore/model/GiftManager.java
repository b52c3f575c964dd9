/*
 * A process-wide singleton for gift requests. It builds paging groups for one app's gifts, the
 * user's own gifts and recommended gifts, each loading pages through the API. It also issues
 * one-shot requests that pass a null listener. getGiftForInstalledPackage collects the installed
 * non-system packages other than this app and asks for their gifts, or posts an empty list at once
 * when there are none. A lazily created set holds package names in a waiting list.
 */
package cn.dradaria.neostore.model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.controler.ApiController;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public enum GiftManager {
    INSTANCE;

    private static final String PACKAGE_NAME = "PackageName";

    private HashSet<String> mWaitingList;

    public void getGiftForInstalledPackage() {
        JSONArray appsArray = new JSONArray();
        final PackageManager pm = AppContext.getInstance().getPackageManager();
        // Flag 0 asks for the basic package info only.
        final List<PackageInfo> packs = pm.getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            // Skips system apps and this app itself. For example, a device with two user-installed
            // apps plus this one sends an array of two objects, each holding PackageName mapped to
            // a name.
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !AppContext.getInstance().getPackageName().equals(p.packageName)) {
                try {
                    JSONObject packageObject = new JSONObject();
                    packageObject.put(PACKAGE_NAME, p.packageName);
                    appsArray.put(packageObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // With nothing to ask about, an empty BaseList is posted under the tag, so subscribers
        // still get a reply without any request being sent.
        if (appsArray.length() == 0) {
            EventBus.getDefault().post(new BaseList(), "request_install_package_gift");
        } else {
            // The whole array goes out in one request.
            ApiController.getInstance().requestInstalledPackageGift(appsArray, null);
        }
    }

    /**
     * 根据app获取礼包
     */
    public PagingModelGroup<Gift> getGiftForPackage(final int appId, final int status) {
        return new PagingModelGroup<Gift>() {
            @Override
            public void loadData(int pageSize) {
                super.loadData(pageSize);
                // The token is read on every page load, so a login between pages changes the later
                // requests.
                ApiController.getInstance().requestGiftForPackage(AccountMgr.getInstance().getTokenId(), appId,
                        getCurrentPage(), pageSize, status, getRequestListener());
            }
        };
    }

    public PagingModelGroup<Gift> getMyGift(final String tokenId, final int status) {
        return new PagingModelGroup<Gift>() {
            @Override
            public void loadData(int pageSize) {
                super.loadData(pageSize);
                // Unlike getGiftForPackage, the token here is fixed when the group is created.
                ApiController.getInstance().requestMyGift(tokenId, status, getCurrentPage(), pageSize,
                        getRequestListener());
            }
        };
    }

    /**
     * 获取我的礼包的详情
     */
    public void getMyGiftDetail(String tokenId, int giftId) {
        ApiController.getInstance().requestMyGiftDetail(tokenId, giftId, null);
    }

    /*
     * 获取推荐的礼包列表
     */
    public void getNewRecommendGift() {
        // Always asks for page 1 with 20 items.
        ApiController.getInstance().requestRecommendGift(1, 20, null);
    }

    /**
     * 获取线上礼包详情
     */
    public void getOnlineGiftDetail(String tokenId, int giftId) {
        ApiController.getInstance().requestOnlineGiftDetail(tokenId, giftId, null);
    }

    public PagingModelGroupForAppInfo getRecommendGiftModel() {
        return new PagingModelGroupForAppInfo() {

            @Override
            public void loadData(int pageSize) {
                super.loadData(pageSize);
                ApiController.getInstance().requestRecommendGiftList(getCurrentPage(), pageSize, getRequestListener());
            }
        };
    }

    public HashSet<String> getWaitingList() {
        // The set is created on first use, so callers never receive null.
        if (mWaitingList == null) {
            mWaitingList = new HashSet<String>();
        }
        return mWaitingList;
    }

    public void putToHashSet(String packageName) {
        if (mWaitingList == null) {
            mWaitingList = new HashSet<String>();
        }
        // A duplicate name is kept only once.
        if (!mWaitingList.contains(packageName)) {
            mWaitingList.add(packageName);
        }
    }

    public void removeFromHashSet(String packageName) {
        // Removing a name that was never added, or calling this before the set exists, does
        // nothing.
        if (mWaitingList != null && mWaitingList.contains(packageName)) {
            mWaitingList.remove(packageName);
        }
    }

}
