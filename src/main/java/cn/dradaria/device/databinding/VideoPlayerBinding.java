/*
 * Connects a layout with a RelativeLayout root, a PlayerView, a gesture view and a LinearLayout,
 * which has no expressions to apply. The views are found through the ids in sViewsWithIds and
 * handed to the superclass. The dirty flags only track whether a pass of executeBindings has run
 * since the last invalidateAll.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class VideoPlayerBinding extends ActivityExoVideoPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each id to its slot in the four-entry bindings array, leaving slot 0 for the root.
        sViewsWithIds.put(cn.dradaria.device.R.id.video_view, 1);
        sViewsWithIds.put(cn.dradaria.device.R.id.media_gesture_view, 2);
        sViewsWithIds.put(cn.dradaria.device.R.id.video_loading, 3);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    public VideoPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    private VideoPlayerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are passed in the superclass's parameter order rather than slot order: 2 (the
        // gesture view), 3 (the LinearLayout), then 1 (the PlayerView).
        super(bindingComponent, view, 0
                , (cn.dradaria.neostore.view.playcontroller.MediaGestureView) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (androidx.media3.ui.PlayerView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here, so clearing the flags is all this does. Afterwards
        // hasPendingBindings returns false until invalidateAll sets 0x1 again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
