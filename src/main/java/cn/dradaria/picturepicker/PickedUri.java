/*
 * Mutable holder for a single nullable Uri that can be swapped in place through setUri after
 * construction.
 */
package cn.dradaria.picturepicker;

import android.net.Uri;

import org.jetbrains.annotations.Nullable;

public final class PickedUri {
    @Nullable
    private Uri uri;

    public PickedUri(@Nullable Uri uri) {
        this.uri = uri;
    }

    @Nullable
    public final Uri getUri() {
        return this.uri;
    }

    public final void setUri(@Nullable Uri uri) {
        this.uri = uri;
    }

}
