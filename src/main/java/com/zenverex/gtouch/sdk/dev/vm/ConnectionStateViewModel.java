/*
 * Holds a selected index, a loading flag and a visibility flag in a ViewModel so they survive
 * configuration changes; each setter stores its value unchecked and each getter reads it back.
 */
package com.zenverex.gtouch.sdk.dev.vm;

import androidx.lifecycle.ViewModel;

public final class ConnectionStateViewModel extends ViewModel {
    /**
     * Starts at 0, while loading starts false and visible starts true, until a setter changes
     * them.
     */
    private int selectedIndex = 0;

    private boolean loading = false;

    private boolean visible = true;

    public final boolean isLoading() {
        return loading;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
