/*
 * Holds one download event: a list of download results, a map from string keys to integers, and a
 * game-space flag. The constructor and setters keep the passed list and map references, so a
 * caller that shares them sees later changes.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.downloadlib.data.DownloadResult;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadEventData {

    private ArrayList<DownloadResult> mAll;
    private HashMap<String, Integer> mHashMap;
    public boolean isGameSpace = false;

    public DownloadEventData(ArrayList<DownloadResult> list,
                             HashMap<String, Integer> hmap) {
        this.mAll = list;
        this.mHashMap = hmap;
    }

    public ArrayList<DownloadResult> getAll() {
        return mAll;
    }

    public HashMap<String, Integer> getHashMap() {
        return mHashMap;
    }

    public void setAll(ArrayList<DownloadResult> all) {
        this.mAll = all;
    }

    public void setGameSpace(boolean gameSpace) {
        isGameSpace = gameSpace;
    }

    public void setHashMap(HashMap<String, Integer> hashMap) {
        this.mHashMap = hashMap;
    }

}
