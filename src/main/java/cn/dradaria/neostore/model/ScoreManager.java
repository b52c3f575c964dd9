/*
 * A singleton that sends the user's token id with score requests through ApiController: mall URL,
 * sign task, score-zone app list, score info, sign flag and score records. Score info and the sign
 * flag are only requested while logged in, and their results are posted on the EventBus under the
 * request name. Score info also stores getNiuBi in preferences under score. The other calls pass
 * the caller's listener, a group's own listener or none.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.controler.ApiController;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.model.score.UserScoreInfo;
import cn.dradaria.neostore.model.score.UserSign;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 积分管理器
 */
public enum ScoreManager {
    /**
     * The single enum constant makes INSTANCE the only ScoreManager.
     */
    INSTANCE;

    /** 签到 */
    public static final int TYPE_SIGN = 1;
    /** 打开 */
    public static final int TYPE_OPEN = 2;

    public void getScoreMallUrl(RequestListener listener) {
        String tokenId = AccountMgr.getInstance().getTokenId();
        ApiController.getInstance().requestScoreMallUrl(tokenId, listener);
    }

    public void getSignTask() {
        RequestListener listener = null;
        String tokenId = AccountMgr.getInstance().getTokenId();
        ApiController.getInstance().requestSignTask(tokenId, listener);
    }

    public PagingModelGroup<Score> getSocreZoneAppList() {
        // A new anonymous group on each call, so groups share no paging state.
        PagingModelGroup<Score> pagingModelGroup = new PagingModelGroup<Score>() {

            @Override
            protected JSONObject generateGroupHeritedProperty(JSONObject json) {
                // couponChildrenCount is added only when childCount holds a real value rather than
                // BaseModel.INVALID_VALUE; a JSONException is printed and the json returned as it
                // stands.
                try {
                    int count = this.childCount;
                    if (count != BaseModel.INVALID_VALUE) {
                        json.put("couponChildrenCount", count);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return json;
            }

            @Override
            public void loadData(int direction) {
                // The superclass loadData runs before the request, and the reply goes to this
                // group's own listener.
                super.loadData(direction);
                String tokenId = AccountMgr.getInstance().getTokenId();
                ApiController.getInstance().requestScoreZoneList(tokenId, getRequestListener());
            }

        };
        return pagingModelGroup;
    }

    public void getUserScoreInfo() {
        if (!AccountMgr.getInstance().getLoginStatus()) {
            // 如果没有登录就不获取用户积分
            return;
        }
        String tokenId = AccountMgr.getInstance().getTokenId();
        RequestListener listener = new RequestListener() {

            // Failures are dropped: no event is posted, so subscribers hear nothing on error.
            @Override
            public void onError(AppException ex, String requestName) {

            }

            @Override
            public void onSuccess(Object object, String requestName) {
                // A null result posts no event; otherwise the score is stored before the event is
                // posted, so subscribers that read the preference see the new value.
                if (object != null) {
                    UserScoreInfo userScoreInfo = (UserScoreInfo) object;
                    PreferenceUtils.putInt(AppContext.getInstance(), "score",
                            userScoreInfo.getNiuBi());
                    EventBus.getDefault().post(userScoreInfo, requestName);
                }
            }
        };
        ApiController.getInstance().requestUserScoreInfo(tokenId, listener);
    }

    public void getUserSignFlag() {
        if (!AccountMgr.getInstance().getLoginStatus()) {
            // 如果没有登录就不获取用户签到状态
            return;
        }
        String tokenId = AccountMgr.getInstance().getTokenId();
        RequestListener listener = new RequestListener() {

            // As with score info, a failed request posts no event.
            @Override
            public void onError(AppException ex, String requestName) {

            }

            @Override
            public void onSuccess(Object object, String requestName) {
                UserSign userSign = (UserSign) object;
                EventBus.getDefault().post(userSign, requestName);
            }
        };
        ApiController.getInstance().requestUserSignFlag(tokenId, listener);
    }

    public void recordSign(String pkg) {
        RequestListener listener = null;
        String tokenId = AccountMgr.getInstance().getTokenId();
        // The package goes in the last argument with a null before it, the reverse of
        // recordUserScore.
        ApiController.getInstance().requestRecordScore(tokenId, TYPE_SIGN, null, pkg, listener);
    }

    public void recordUserScore(int optType, String pkgName, RequestListener listener) {
        // optType is passed through unchanged, for example TYPE_SIGN or TYPE_OPEN.
        String tokenId = AccountMgr.getInstance().getTokenId();
        ApiController.getInstance()
                .requestRecordScore(tokenId, optType, pkgName, null, listener);
    }
}
