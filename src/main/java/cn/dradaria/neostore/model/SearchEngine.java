/*
 * Starts search-page requests through ApiController and relays the shared listener's results on
 * the EventBus, keyed by request name. Hot words and default words are posted as received, and
 * hot-soft lists are wrapped in a HotApp carrying the game-space mark. Errors and null data are
 * posted as an AppException. Appointment, recommendation and related-word searches use the
 * caller's listener instead.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.controler.ApiController;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.NeoLog;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 搜索
 */
public class SearchEngine {

    private static final String TAG = "SearchEngine";

    /**
     * Set by searchHotAppGameSpace and cleared by searchHotApp, so hot-app results carry the mark
     * of the latest request.
     */
    private boolean mIsGameSpace;

    /**
     * Shared by searchHotWord, searchDefaultKeyWord and both hot-app searches; data under any
     * other request name is not posted.
     */
    private RequestListener mSearchListener = new RequestListener() {

        @Override
        public void onError(AppException e, String requestName) {
            NeoLog.info(TAG, "onError:" + requestName);
            EventBus.getDefault().post(e, requestName);
        }

        @Override
        public void onSuccess(Object data, String requestName) {
            // Null data is posted as operation error -1 under the same request name, so
            // subscribers receive it as a failure.
            if (data != null) {
                if (requestName.equals("request_hot_word_v4")) {
                    EventBus.getDefault().post(data, requestName);
                } else if (requestName.equals("request_default_word")) {
                    EventBus.getDefault().post((ArrayList<String>) data, requestName);
                } else if (requestName.equals("request_get_hot_soft_list")) {
                    BaseList list = (BaseList) data;
                    HotApp hotApp = new HotApp();
                    // Read when the reply arrives: calling searchHotApp and then
                    // searchHotAppGameSpace before the first reply marks both lists true.
                    hotApp.setIsGameSpace(mIsGameSpace);
                    hotApp.setData(list);
                    EventBus.getDefault().post(hotApp, requestName);
                }
            } else {
                // 数据异常
                EventBus.getDefault().post(AppException.appOperate(-1), requestName);
                NeoLog.info(TAG, "onSuccess but data is null" + requestName);
            }
        }
    };

    public void getAllLocalWord() {
        // Posts operation error -1 under request_history_word at once, without sending any
        // request.
        EventBus.getDefault().post(AppException.appOperate(-1),
                "request_history_word");
    }

    public void getSearchAppointList(String keyWord, RequestListener listener) {
        ApiController.getInstance().requestSearchAppoint(keyWord,
                AccountMgr.getInstance().getTokenId(),
                listener);
    }

    public void getSearchRecommendApp(int categoryId, String tagName, RequestListener listener) {
        ApiController.getInstance().requestSearchRecommendApp(categoryId, tagName, listener);
    }

    public void searchDefaultKeyWord() {
        ApiController.getInstance().requestDefaultWord(mSearchListener);
    }

    public void searchHotApp() {
        mIsGameSpace = false;
        // The second argument is true here and false for the game-space search.
        ApiController.getInstance().requestHotSoftList(mSearchListener, true);
    }

    public void searchHotAppGameSpace() {
        mIsGameSpace = true;
        ApiController.getInstance().requestHotSoftList(mSearchListener, false);
    }

    public void searchHotWord() {
        ApiController.getInstance().requestHotWord(mSearchListener);
    }

    public void searchRelatedWord(int type, String key, RequestListener listener) {
        // The type argument fills the size slot of the log line.
        NeoLog.info(TAG, "searchRelatedWord with size:%d ,keyword:%s", type, key);
        ApiController.getInstance().requestRelatedWord(type, key, listener);
    }
}
