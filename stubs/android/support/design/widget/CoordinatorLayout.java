// Stand-in for the Android support library class of the same name (not served; SmartRefreshLayout
// 2.1.0 from Maven Central is built against the support library and no Jetifier runs here):
// the support name over the AndroidX class that replaced it.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
