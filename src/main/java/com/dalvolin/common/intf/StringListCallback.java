/*
 * Callback delivering an integer status together with a list of strings.
 */
package com.dalvolin.common.intf;

import java.util.List;

public interface StringListCallback {
    void onStringList(int status, List<String> list);
}
