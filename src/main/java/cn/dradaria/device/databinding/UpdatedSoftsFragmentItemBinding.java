/*
 * Binds one item of the updated software list: a LinearLayout root with a description text, its
 * container and a check box, plus two included sections wrapped in their own binding classes. bind
 * looks up each view in a fixed order and builds each nested binding as soon as its root is found.
 * The result therefore exposes ready nested bindings rather than bare views.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class UpdatedSoftsFragmentItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Nested binding for the app row, built by AppUpdateItemBinding.bind from the included root.
     */
    @NonNull
    public final AppUpdateItemBinding itemAppLayout;

    /**
     * Nested binding for the compatible section, built the same way from its included root.
     */
    @NonNull
    public final ItemAppCompatibleSectionBinding lytCompatibleSection;

    @NonNull
    public final TextView updateDes;

    @NonNull
    public final RelativeLayout updateDesLayout;

    @NonNull
    public final CheckBox updateDesSwitch;

    private UpdatedSoftsFragmentItemBinding(@NonNull LinearLayout rootLayout,
                                            @NonNull AppUpdateItemBinding itemAppLayout,
                                            @NonNull ItemAppCompatibleSectionBinding lytCompatibleSection,
                                            @NonNull TextView updateDes,
                                            @NonNull RelativeLayout updateDesLayout,
                                            @NonNull CheckBox updateDesSwitch) {
        this.rootLayout = rootLayout;
        this.itemAppLayout = itemAppLayout;
        this.lytCompatibleSection = lytCompatibleSection;
        this.updateDes = updateDes;
        this.updateDesLayout = updateDesLayout;
        this.updateDesSwitch = updateDesSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static UpdatedSoftsFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only lends layout params during inflation; the root is added to it by addView when
     * attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static UpdatedSoftsFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.updated_softs_fragment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks five ids in order: item_app_layout, lyt_compatible_section, update_des,
     * update_des_layout, update_des_switch. The first absent one ends the block, and id then names
     * it in the thrown message. A view of the wrong type fails as a cast error, not with this
     * message.
     */
    @NonNull
    public static UpdatedSoftsFragmentItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.item_app_layout;
            View itemAppLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemAppLayout == null) {
                break missingId;
            }
            // The nested binding is built before the remaining ids are checked, so it is made even
            // if a later lookup then throws.
            AppUpdateItemBinding itemAppLayout1 = AppUpdateItemBinding.bind(itemAppLayout);

            id = R.id.lyt_compatible_section;
            View lytCompatibleSection = ViewBindings.findChildViewById(rootView, id);
            if (lytCompatibleSection == null) {
                break missingId;
            }
            ItemAppCompatibleSectionBinding lytCompatibleSection1 = ItemAppCompatibleSectionBinding.bind(lytCompatibleSection);

            id = R.id.update_des;
            TextView updateDes = ViewBindings.findChildViewById(rootView, id);
            if (updateDes == null) {
                break missingId;
            }

            id = R.id.update_des_layout;
            RelativeLayout updateDesLayout = ViewBindings.findChildViewById(rootView, id);
            if (updateDesLayout == null) {
                break missingId;
            }

            id = R.id.update_des_switch;
            CheckBox updateDesSwitch = ViewBindings.findChildViewById(rootView, id);
            if (updateDesSwitch == null) {
                break missingId;
            }

            // Only the nested bindings are stored for the two includes; their root views are
            // reachable through those bindings' getRoot.
            return new UpdatedSoftsFragmentItemBinding((LinearLayout) rootView, itemAppLayout1,
                    lytCompatibleSection1, updateDes, updateDesLayout, updateDesSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
