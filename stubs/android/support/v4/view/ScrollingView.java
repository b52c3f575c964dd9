// Stand-in for the Android support library class of the same name (not served; SmartRefreshLayout
// 2.1.0 from Maven Central is built against the support library and no Jetifier runs here):
// the support name over the AndroidX class that replaced it.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
