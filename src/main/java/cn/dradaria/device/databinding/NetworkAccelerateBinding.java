/*
 * Data binding for a network-acceleration list row that shows a NetworkAccelerateApp. Setting the
 * app through setNetworkAccelerateApp or setVariable marks bit 1 of mDirtyFlags and requests a
 * rebind, and invalidateAll marks bit 2. executeBindings then reads and clears the flags under the
 * lock. When either bit is set, it pushes the app's setting text into tvSettingText and shows
 * llBtnAccelerate only when the app is XunYou-supported and not accelerating. The view slots come
 * from mapBindings, with the IDs for slots 3 to 10 taken from sViewsWithIds in the static block.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp;
import cn.dradaria.device.utils.BindingAdapters;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;

public class NetworkAccelerateBinding extends MygameItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the app variable changed and bit 2 means a full invalidate; bits 4 and 8 are set
     * only inside executeBindings to record whether the app was XunYou-supported. Guarded by
     * synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView tvSettingText;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending bit 1 is replaced by bit 2; both fall under
            // the mask 3 that executeBindings tests, so the outcome is the same.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any ID other than BR2.networkAccelerateApp, telling the caller this
        // layout has no such variable; for that ID, a value that isn't a NetworkAccelerateApp
        // makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR2.networkAccelerateApp == variableId) {
            this.setNetworkAccelerateApp((NetworkAccelerateApp)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setNetworkAccelerateApp(@Nullable NetworkAccelerateApp networkAccelerateApp) {
        // The field is written before the flag is set, so the rebind that follows reads the new
        // value.
        this.mNetworkAccelerateApp = networkAccelerateApp;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR2.networkAccelerateApp);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the constructor passes a local field count of
        // 0, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Copying and clearing in one locked step means a set that lands during this pass sets the
        // flag again and causes another pass, rather than being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        NetworkAccelerateApp networkAccelerateApp = this.mNetworkAccelerateApp;
        long dirtyFlagsOr = dirtyFlags & 3L;
        String androidWidgetTextViewAndroidTextTvSettingTextAndroidStringNetworkAccelerateLabelSettingShowSettingText = null;
        boolean networkAccelerateAppIsXunYouSupported = false;
        // Example: a supported app that is not accelerating sets bit 8, the accelerating check
        // below yields true, and the button is shown; a null app leaves the text null and
        // supported false, so bit 4 is set and the button is hidden.
        if (dirtyFlagsOr != 0L) {
            if (networkAccelerateApp != null) {
                androidWidgetTextViewAndroidTextTvSettingTextAndroidStringNetworkAccelerateLabelSettingShowSettingText = networkAccelerateApp.showSettingText();
                networkAccelerateAppIsXunYouSupported = networkAccelerateApp.isXunYouSupported();
            }

            if (dirtyFlagsOr != 0L) {
                if (networkAccelerateAppIsXunYouSupported) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
        }

        boolean networkAccelerateAppIsAcceleratingNetworkAccelerateAppIsXunYouSupported = false;
        // isAccelerating is consulted only when the app is supported; an unsupported app never
        // reaches it.
        if ((dirtyFlags & 8L) != 0L) {
            boolean networkAccelerateAppIsAccelerating = false;
            if (networkAccelerateApp != null) {
                networkAccelerateAppIsAccelerating = networkAccelerateApp.isAccelerating();
            }

            networkAccelerateAppIsAcceleratingNetworkAccelerateAppIsXunYouSupported = !networkAccelerateAppIsAccelerating;
        }

        dirtyFlagsOr = dirtyFlags & 3L;
        boolean buttonVisible = false;
        if (dirtyFlagsOr != 0L && networkAccelerateAppIsXunYouSupported) {
            buttonVisible = networkAccelerateAppIsAcceleratingNetworkAccelerateAppIsXunYouSupported;
        }

        if (dirtyFlagsOr != 0L) {
            BindingAdapters.setVisible(this.llBtnAccelerate, buttonVisible);
            TextViewBindingAdapter.setText(this.tvSettingText, androidWidgetTextViewAndroidTextTvSettingTextAndroidStringNetworkAccelerateLabelSettingShowSettingText);
        }

    }


    public NetworkAccelerateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots match the indexes used below. Slots 0–2 are the tagged root, tvSettingText
        // and llBtnAccelerate. Slots 3–10 are resolved by ID through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private NetworkAccelerateBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0, (ImageView) objects[3], (ImageView) objects[7], (ImageView) objects[9], (ShapeLinearLayout) objects[2], (ShapeLinearLayout) objects[10], (LinearLayout) objects[6], (LinearLayout) objects[5], (ShimmerFrameLayout) objects[8], (TextView) objects[4]);
        // All bits set, though invalidateAll at the end of the constructor replaces this with 2.
        this.mDirtyFlags = -1L;
        // Clears the tag that mapBindings used to find this view, now that the view is held in a
        // field.
        this.llBtnAccelerate.setTag((Object)null);
        this.rootLayout = (ConstraintLayout)objects[0];
        this.rootLayout.setTag((Object)null);
        this.tvSettingText = (TextView)objects[1];
        this.tvSettingText.setTag((Object)null);
        // Stores this binding on the root so it can be found from the view later, for example by
        // DataBindingUtil.getBinding.
        this.setRootTag(root);
        this.invalidateAll();
    }


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view ID to its slot in the objects array; these are slots 3 to 10,
        // matching the casts passed to the superclass constructor.
        sViewsWithIds.put(R.id.game_info_icon, 3);
        sViewsWithIds.put(R.id.tv_app_name, 4);
        sViewsWithIds.put(R.id.ll_setting, 5);
        sViewsWithIds.put(R.id.ll_operation, 6);
        sViewsWithIds.put(R.id.iv_start_accelerate, 7);
        sViewsWithIds.put(R.id.shimmer_btn_status, 8);
        sViewsWithIds.put(R.id.iv_status, 9);
        sViewsWithIds.put(R.id.ll_btn_start, 10);
    }
}
