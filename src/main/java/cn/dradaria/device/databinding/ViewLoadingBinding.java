/*
 * Binds a loading indicator layout whose root view is itself an ImageView, so it has no children
 * to look up. Both inflate overloads inflate the layout detached and pass it to bind, which only
 * casts the root.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradaria.device.R;

public final class ViewLoadingBinding implements ViewBinding {
    @NonNull
    private final ImageView rootImage;

    @NonNull
    public final ImageView imageView;

    /**
     * Both arguments are the same view when built by bind.
     */
    private ViewLoadingBinding(@NonNull ImageView rootImage, @NonNull ImageView imageView) {
        this.rootImage = rootImage;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootImage;
    }

    @NonNull
    public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes the layout params only; it is attached below when requested.
        View root =     inflater.inflate(R.layout.view_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoadingBinding bind(@NonNull View rootView) {
        // Fails with a named exception on null before the cast is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root is the image itself, so imageView and the root field refer to one
        // object; a non-ImageView root throws ClassCastException here.
        ImageView imageView = (ImageView) rootView;

        return new ViewLoadingBinding((ImageView) rootView, imageView);
    }
}
