/*
 * Data-binding implementation for a layout with a root LinearLayout, a title TextView and a
 * LinewrapLayout, holding a HotWordActions presenter. setPresenter and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and, when bit 0x2 is set, attaches one click listener to titleText. handle reads the
 * presenter current at that moment and calls its onRetry, so replacing the presenter needs no new
 * listener.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.neostore.ui.search.HotWordAndHistoryFragment;
import cn.dradaria.neostore.view.LinewrapLayout;

public class HotWordLayoutBinding extends LayoutSearchHotwordBinding implements cn.dradaria.device.generated.callback.IndexedClickListener.IndexedClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The LinewrapLayout is located by its ID and placed in slot 2 of the three-slot array
        // that mapBindings fills. The constructor reads slots 0 and 1 as the root and the title.
        sViewsWithIds.put(R.id.layout_game_word, 2);
    }
    @Nullable
    private final View.OnClickListener mCallback2;
    // dirty flag
    private  long mDirtyFlags = ~0x0L;

    public HotWordLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private HotWordLayoutBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (LinearLayout) bindings[0]
            , (LinewrapLayout) bindings[2]
            , (TextView) bindings[1]
            );
        // Clears the tags on these views once mapBindings has used them to locate the views.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(roots);
        // The listener is built with this binding as its handler and source id 1. handle ignores
        // the id it receives.
        mCallback2 = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 1);
        invalidateAll();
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
        // Only BR2.presenter is accepted; any other id leaves the state untouched and makes the
        // method return false.
        if (cn.dradaria.device.BR2.presenter == variableId) {
            setPresenter((HotWordAndHistoryFragment.HotWordActions) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable HotWordAndHistoryFragment.HotWordActions Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(cn.dradaria.device.BR2.presenter);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped. executeBindings acts
                // only on 0x2, so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handle(int sourceId, View callbackArg_0) {
        HotWordAndHistoryFragment.HotWordActions presenter = this.presenter;
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onRetry();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 alone changes nothing here, because the listener reads the presenter only when a
        // click arrives.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleText.setOnClickListener(mCallback2);
        }
    }
}
