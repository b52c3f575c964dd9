/*
 * Keeps saved states in a LinkedHashMap, whose insertion order gives each state a position. It
 * also holds a status, a count and the name of the configuration in use. get walks the map to a
 * position, and remove deletes by the found entry's description and clears the in-use name when it
 * matches. count is a separate field that neither remove nor map changes update.
 */
package com.zenverex.gtouch.ui.entity;

import com.zenverex.gwlibrary.log.LogUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class StateAllInfoList implements Serializable {


    private String status;
    private int count;
    private String isUsingConfigName = "";
    /**
     * The insertion order of this map defines the positions used by get and remove;
     * getStateAllInfoMap hands out this same map object.
     */
    private LinkedHashMap<String, StateAllInfo> stateAllInfoMap = new LinkedHashMap<>();

    /**
     * Walks entries in insertion order until the index matches, so cost grows with the position. A
     * position outside 0 to size-1 returns a new empty StateAllInfo instead of null: with three
     * entries, get(3) and get(-1) both return such an empty object.
     */
    public StateAllInfo get(int position) {

        if (position >= stateAllInfoMap.size() || position < 0) {
            return new StateAllInfo();
        }
        Set<Map.Entry<String, StateAllInfo>> stateAllInfoSet = stateAllInfoMap.entrySet();
        Iterator<Map.Entry<String, StateAllInfo>> nameIterator = stateAllInfoSet.iterator();
        for (int i = 0; nameIterator.hasNext() && i < stateAllInfoSet.size(); i++) {
            Map.Entry<String, StateAllInfo> name = nameIterator.next();
            if (i == position) {
                return name.getValue();
            }
        }
        return new StateAllInfo();
    }

    public int getCount() {
        return count;
    }

    public String getIsUsingConfigName() {
        return isUsingConfigName;
    }

    public LinkedHashMap<String, StateAllInfo> getStateAllInfoMap() {
        return stateAllInfoMap;
    }

    public String getStatus() {
        return status;
    }

    public void remove(int position) {

        StateAllInfo remove = get(position);
        String name = remove.getDescription();
        LogUtil.o("remove position:" + position + "name:" + name);
        // Nothing is removed if the entry's description differs from the key it was stored under.
        if (stateAllInfoMap.containsKey(name)) {
            stateAllInfoMap.remove(remove.getDescription());
            // Clearing the in-use name keeps it from pointing at a state that is no longer in the
            // map.
            if (name.equals(isUsingConfigName)) {
                isUsingConfigName = "";
            }
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsUsingConfigName(String isusing) {
        this.isUsingConfigName = isusing;
    }

    public void setStateAllInfoMap(LinkedHashMap<String, StateAllInfo> stateAllInfoMap) {
        this.stateAllInfoMap = stateAllInfoMap;
    }
}
