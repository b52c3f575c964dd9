/*
 * Overrides the reportActivityEvent hook to send one activity-page event to
 * StatReporter.Analytics, as a map of fields plus a success flag.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.dradaria.neostore.StatReporter;

import java.util.HashMap;

public class BridgeWebView extends NeoBridgeWebView {
    private static final String TAG = "BridgeWebView";

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BridgeWebView(Context context) {
        super(context);
    }


    @Override
    protected void reportActivityEvent(int type, String startUrl, String iconId, int appCount) {
        HashMap<String, Object> map = new HashMap<>();
        // A null or empty id or URL is left out of the map, while the place and type labels are
        // always fixed text.
        if (!TextUtils.isEmpty(iconId)) {
            map.put("campaignId", iconId);
        }
        if (!TextUtils.isEmpty(startUrl)) {
            map.put("URL", startUrl);
        }
        map.put("wherePlace", "活动详情页");
        map.put("activityType", "H5活动");
        // appCount is sent as a decimal string, so 3 becomes "3".
        map.put("softItemId", String.valueOf(appCount));
        // Only type 1 counts as success; every other type reports failure.
        boolean success = type == 1;
        StatReporter.Analytics.reportEvent(map, success);
    }


}
