/*
 * Represents a search keyword that is also a paged list of mixed apps. It carries the query text,
 * a display text, a highlight flag, a search source and a game-space flag. Its inherited
 * properties record the source and key and choose the Search or SearchGS parent type. Loading a
 * page defers to the superclass and, when the current page is 1, starts the restore step on a
 * background thread.
 */
package cn.dradaria.neostore.model;

import android.text.TextUtils;

import cn.dradaria.neostore.utils.thread.BackgroundThread;

import org.json.JSONException;
import org.json.JSONObject;

import cn.dradaria.neostore.controler.RequestListener;

public class KeyWord extends PagingModelGroupForMixedAppInfo {
    private String mContent;
    private String mDisplayContet;
    private int mIsHighLight;
    // 搜索来源
    private String mSource;
    private boolean isGameSpace;

    public KeyWord() {

    }

    public KeyWord(String content) {
        this.mContent = content;
    }

    /**
     * The text shown to the user is kept apart from the text that is searched.
     */
    public KeyWord(String displayContet, String content) {
        this.mDisplayContet = displayContet;
        this.mContent = content;
    }

    public void associationSearch(RequestListener listener) {

    }

    @Override
    protected JSONObject generateGroupHeritedProperty(JSONObject heritedProperty) {
        try {
            heritedProperty.put("searchSource", mSource);
            heritedProperty.put("searchKey", mContent);
            if (isGameSpace) {
                heritedProperty.put("appParentType", "SearchGS");
            } else {
                heritedProperty.put("appParentType", "Search");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return heritedProperty;
    }

    public String getContent() {
        return mContent;
    }

    public String getDisplayContet() {
        return mDisplayContet;
    }

    public int getIsHighLight() {
        return mIsHighLight;
    }

    public String getSource() {
        return mSource;
    }

    @Override
    public boolean noMoreData() {
        // Always false, so callers that check this keep requesting pages.
        return false;
    }

    @Override
    public void loadData(int pageNo) {
        super.loadData(pageNo);
        if (!TextUtils.equals(mSource, "wandoujia_source")) {
            TextUtils.equals(mSource, "nubia");
        }
        // getCurrentPage is read after super.loadData, so it reflects the page the superclass set.
        // Only page 1 starts the restore, so later pages of the same query do not repeat it.
        if (getCurrentPage() == 1) {
            restoreInDataBase(mContent);
        }
    }

    private void restoreInDataBase(final String keyWords) {
        // A new BackgroundThread is started on every call, off the caller's thread.
        new BackgroundThread(new Runnable() {
            public void run() {
            }
        }).start();
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setDisplayContet(String displayContet) {
        mDisplayContet = displayContet;
    }

    public void setGameSpace(boolean gameSpace) {
        isGameSpace = gameSpace;
    }

    public void setIsHighLight(int isHighLight) {
        mIsHighLight = isHighLight;
    }

    public void setSource(String source) {
        mSource = source;
    }

}
