// Stand-in for the Android support library class of the same name (not served; SmartRefreshLayout
// 2.1.0 from Maven Central is built against the support library and no Jetifier runs here):
// the support name over the AndroidX class that replaced it.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
