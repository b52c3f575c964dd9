// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the request manager implementation (obfuscated name d_2): runs each request at once on the caller's thread.
package com.qualcomm.qti.gaiaclient.core.requests;

import android.content.Context;

public class d_2 implements a_2 {
    @Override
    public void a(Context context, com.qualcomm.qti.gaiaclient.core.requests.core.d_2<?, ?, ?> request) {
        if (!request.isCancelled()) request.execute(context);
    }
}
