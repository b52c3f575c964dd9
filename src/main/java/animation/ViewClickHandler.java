/*
 * Single-method callback that receives the non-null View that was clicked.
 */
package animation;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ViewClickHandler {
    void onViewClick(@NotNull View v);
}
