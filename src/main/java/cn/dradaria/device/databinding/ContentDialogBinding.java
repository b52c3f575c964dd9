/*
 * Holds typed references to the views of the content dialog layout: a FrameLayout root with a
 * header container, a content text, and close and confirm footer buttons. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up each required child by id and throws on
 * the first one it cannot find. The constructor is private and is reached only after all four
 * lookups succeed, so a binding never exists with a null view.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

import com.hjq.shape.layout.ShapeLinearLayout;

public final class ContentDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same view that was passed to bind, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView footerCloseButton;

    @NonNull
    public final TextView footerConfirmButton;

    @NonNull
    public final ShapeLinearLayout headerContainer;

    private ContentDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView content,
            @NonNull TextView footerCloseButton, @NonNull TextView footerConfirmButton,
            @NonNull ShapeLinearLayout headerContainer) {
        this.rootView = rootView;
        this.content = content;
        this.footerCloseButton = footerCloseButton;
        this.footerConfirmButton = footerConfirmButton;
        this.headerContainer = headerContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout attributes have no container to build params
        // from, and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only to build matching layout params. The view is added
        // to it separately, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.content_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentDialogBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.footer_close_button;
            TextView footerCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (footerCloseButton == null) {
                break missingId;
            }

            id = R.id.footer_confirm_button;
            TextView footerConfirmButton = ViewBindings.findChildViewById(rootView, id);
            if (footerConfirmButton == null) {
                break missingId;
            }

            id = R.id.header_container;
            ShapeLinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            // The root must be a FrameLayout; otherwise this cast throws ClassCastException even
            // though every child was found.
            return new ContentDialogBinding((FrameLayout) rootView, content, footerCloseButton,
                    footerConfirmButton, headerContainer);
        }
        // getResourceName turns the numeric id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
