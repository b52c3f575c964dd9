/*
 * Declares typed view fields for the gameinfo_item_v4 layout as an abstract data binding. Every
 * static factory resolves to ViewDataBinding, which inflates or binds that layout and returns an
 * instance cast to this type. The non-deprecated overloads only add DataBindingUtil's default
 * component and forward to the deprecated ones, so the layout id appears in three places that must
 * agree.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;

/**
 * 游戏信息Binding
 */
public abstract class GameInfoItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final ShapeLinearLayout shapeLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Each field is set once from arguments supplied by the subclass, and _localFieldCount goes
     * straight to the ViewDataBinding constructor.
     */
    protected GameInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView firstImage, ImageView secondImage, ImageView thirdImage,
            ShapeLinearLayout shapeLayout, LinearLayout contentLayout,
            ShimmerFrameLayout shimmerLayout, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.shapeLayout = shapeLayout;
        this.contentLayout = contentLayout;
        this.shimmerLayout = shimmerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static GameInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GameInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GameInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if the binding produced for gameinfo_item_v4 is a subtype of this
        // class. Root and attachToRoot are passed through unchanged, so attachment is left to the
        // inflater.
        return (GameInfoItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.gameinfo_item_v4, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static GameInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the four-argument form with no parent and no attachment, so the returned root is
        // detached.
        return (GameInfoItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.gameinfo_item_v4, null, false, component);
    }

    public static GameInfoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameInfoItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was already inflated from gameinfo_item_v4 rather than inflating a new
        // one.
        return (GameInfoItemBinding)bind(component, view, R.layout.gameinfo_item_v4);
    }
}
