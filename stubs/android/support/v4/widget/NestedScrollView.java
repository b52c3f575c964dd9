// Stand-in for the Android support library class of the same name (not served; SmartRefreshLayout
// 2.1.0 from Maven Central is built against the support library and no Jetifier runs here):
// the support name over the AndroidX class that replaced it.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
