// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the request manager (obfuscated name a_2): runs requests.
package com.qualcomm.qti.gaiaclient.core.requests;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.requests.core.d_2;

public interface a_2 {
    void a(Context context, d_2<?, ?, ?> request);

    default void execute(Context context, d_2<?, ?, ?> request) {
        a(context, request);
    }

    default void send(Context context, d_2<?, ?, ?> request) {
        a(context, request);
    }
}
