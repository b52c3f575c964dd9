/*
 * Gives typed access to the fragment_device_wiki layout: its action bar, banner, buy button, tag
 * flow layout and tag description text. The inflate overloads create the view tree and pass it to
 * bind, which resolves all five children by id and throws if any is absent, so a returned binding
 * never holds a null view. The root LinearLayout is reachable only through getRoot and is not
 * exposed as a child field.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.BannerView2;
import cn.dradaria.device.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public final class DeviceWikiBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBar2 actionBar;

    @NonNull
    public final BannerView2 banner;

    @NonNull
    public final LinearLayout btnBuy;

    @NonNull
    public final TagFlowLayout flowLayout;

    @NonNull
    public final TextView tvTagDes;

    private DeviceWikiBinding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
        @NonNull BannerView2 banner, @NonNull LinearLayout btnBuy,
        @NonNull TagFlowLayout flowLayout, @NonNull TextView tvTagDes) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.banner = banner;
        this.btnBuy = btnBuy;
        this.flowLayout = flowLayout;
        this.tvTagDes = tvTagDes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceWikiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, without layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceWikiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false, inflate returns the new root itself. Because attaching is done
        // by hand afterwards, parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_device_wiki, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceWikiBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in field order and stop at the first null. For example, if the banner is
            // missing, id still equals R.id.banner when the block is left, and the flow layout and
            // text are never searched.
            id = R.id.action_bar;
            ActionBar2 actionBar = (ActionBar2) ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.banner;
            BannerView2 banner = (BannerView2) ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.btn_buy;
            LinearLayout btnBuy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.flowlayout;
            TagFlowLayout flowLayout = (TagFlowLayout) ViewBindings.findChildViewById(rootView, id);
            if (flowLayout == null) {
                break missingId;
            }

            id = R.id.tv_tag_des;
            TextView tvTagDes = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTagDes == null) {
                break missingId;
            }

            // The root is cast only after all children are found, so a root that is not a
            // LinearLayout throws a ClassCastException here rather than the missing-view error.
            return new DeviceWikiBinding((LinearLayout) rootView, actionBar, banner, btnBuy,
                flowLayout, tvTagDes);
        }
        // The labeled block is left early only by break, so this line runs only for a missing view
        // and names its id resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
