/*
 * Holds app and game hot-search keyword lists and serves the game list six words at a time,
 * rotating through the pages. The page cursor mHotWordPageNo is shared state advanced by
 * getHotWordPageNo, so each getCurrentWordList call returns the next slice and wraps to the first
 * page after the last.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.utils.NeoLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HotWord {

    private int mHotWordPageNo = 0;
    public List<SearchHotKeyword> mAppWords;
    public List<SearchHotKeyword> mGameWords;

    public HotWord() {
    }

    /**
     * Returns the items from pageNo*size up to min((pageNo+1)*size, list.size()), end exclusive.
     * For example, 14 words on page 2 with size 6 gives indexes 12 and 13. The result is an empty
     * list when the list is null or the start is past the end; otherwise it is a subList view
     * backed by the source list.
     */
    private List<SearchHotKeyword> getCurrentItemWordList(List<SearchHotKeyword> list, int pageNo, int hotWordPageSize) {
        List<SearchHotKeyword> currentWordList = new ArrayList<>();
        int startPosition = pageNo * hotWordPageSize;
        if (list != null && startPosition < list.size()) {
            int endPostion = Math.min((pageNo + 1) * hotWordPageSize, list.size());
            NeoLog.debugWithTag("HotWord", "getCurrentItemWordList:" + startPosition + " ---> " + endPostion);
            currentWordList = list.subList(startPosition, endPostion);
        }
        return currentWordList;
    }

    private boolean isNotEmpty(List<?> list) {
        return null != list && !list.isEmpty();
    }

    /**
     * Only the game list is paged here, under the key "game". mGameWords must be set first,
     * because its size is read directly.
     */
    public Map<String, List<SearchHotKeyword>> getCurrentWordList() {
        NeoLog.debugWithTag("HotWord", "getCurrentWordList:");
        int gameWordCount = mGameWords.size();
        int hotWordPageSize = getHotWordPageSize();
        int gamePageNo = getHotWordPageNo(gameWordCount);
        Map<String, List<SearchHotKeyword>> appCurrentWordList = new LinkedHashMap<String, List<SearchHotKeyword>>();
        appCurrentWordList.put("game", getCurrentItemWordList(mGameWords, gamePageNo, hotWordPageSize));
        return appCurrentWordList;
    }

    /**
     * Rounds size up to whole pages (14 words give 3 pages, 12 give 2). It resets the cursor to 0
     * once the cursor reaches that total, then returns the current page and advances the cursor,
     * so 14 words yield pages 0, 1, 2, 0 and so on. With size 0 the total is 0, so the cursor
     * resets on every call and 0 is returned.
     */
    public int getHotWordPageNo(int size) {
        int totalPage = 0;
        if (size % getHotWordPageSize() == 0) {
            totalPage = size / getHotWordPageSize();
        } else {
            totalPage = size / getHotWordPageSize() + 1;
        }
        NeoLog.debugWithTag("HotWord", "getHotWordPageNo:%d,%d,%d", size, totalPage, mHotWordPageNo);
        if (mHotWordPageNo >= totalPage) {
            mHotWordPageNo = 0;
        }
        return mHotWordPageNo++;
    }

    public int getHotWordPageSize() {
        return 6;
    }

    /**
     * True if either list has at least one entry, although getCurrentWordList serves only game
     * words.
     */
    public boolean hasWord() {
        return isNotEmpty(mAppWords) || isNotEmpty(mGameWords);
    }

    public void setAppHotWordList(List<SearchHotKeyword> list) {
        this.mAppWords = list;
    }

    public void setGameHotWordList(List<SearchHotKeyword> list) {
        this.mGameWords = list;
    }
}
