/*
 * Holds a batch of events as a key list parallel by index to a JSON array of items, plus a source
 * list.
 */
package com.dradaria.reyun.sdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class EventBuffer {
    public ArrayList<String> keys;
    public JSONArray jsonItems;
    public List<String> sourceList;
    public EventBuffer(){}

    public EventBuffer(ArrayList<String> keys, JSONArray jsonItems, List<String> sourceList) {
        this.keys = keys;
        this.jsonItems = jsonItems;
        this.sourceList = sourceList;
    }
    /**
     * Only the first key equal to id is removed, and the array is rebuilt without the item at that
     * index; sourceList is not touched. keys and jsonItems must be non-null, and a null key entry
     * throws. An unknown id changes nothing.
     */
    public void removeItem(String id) {
        // 移除对应的key及同位置的json元素
        int itemPosition = -1;
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).equals(id)) {
                itemPosition = i;
                break;
            }
        }
        if (itemPosition != -1) {
            keys.remove(itemPosition);
            ArrayList<Object> list = new ArrayList<Object>();
            try {
                for (int i = 0; i < jsonItems.length(); i++) {
                    if (itemPosition != i) {
                        list.add(jsonItems.get(i));
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            jsonItems = new JSONArray(list);
        }
    }

}
