/*
 * Exposes a built, flat list of mixed items and its size.
 */
package cn.dradaria.neogamecenter.adapter;

import java.util.List;

public interface ItemSource {
    int getCount() ;
    List<Object> getList();
}
