/*
 * Concrete binding for a topic list layout whose root LinearLayout includes a title layout and
 * holds a recycler view. mapBindings fills a three-slot array (root, included title binding,
 * recycler view) from the include table and id map built once in the static block. The included
 * title binding is the one observed field, so its changes mark this binding dirty. Invalidation,
 * pending checks, the lifecycle owner and binding execution are also forwarded to it.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;

public class TopicStyleListBinding extends ItemHorizontalTopicBgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // bit set of bindings still waiting to be executed; starts with everything dirty
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    @Override
    protected boolean onFieldChange(int fieldIndex, Object object, int propId) {
        switch (fieldIndex) {
            case 0 :
                // Field 0 is the included title binding, the only local field because the count
                // passed up is 1.
                return onChangeTitle((LayoutTopicStyleListTitleBinding) object, propId);
        }
        return false;
    }
    private boolean onChangeTitle(LayoutTopicStyleListTitleBinding Title, int propId) {
        switch (propId) {
            // Any property change of the title (_all) sets bit 0x1, so the next rebind sees it.
            case BR2._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits inside the root (index 0), and its binding goes to slot 1 of the array.
        sIncludes.setIncludes(
            0, 
            new String[] {"layout_topic_style_list_title"}, 
            new int[] {1}, 
            new int[] {R.layout.layout_topic_style_list_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view_id, 2);
    }

    public TopicStyleListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                    sIncludes, sViewsWithIds));
    }
    private TopicStyleListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LayoutTopicStyleListTitleBinding) bindings[1]
            , (RecyclerView) bindings[2]
            );
        // Registers the include as field 0 so its property changes reach onFieldChange.
        setContainedBinding(this.includedLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 for this binding, then invalidates the include too, because its
                // views are rebound separately.
                mDirtyFlags = 0x2L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending for this binding.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the include so its LiveData-backed bindings follow this
        // binding's lifecycle.
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the include's bindings after clearing this binding's own flags, so one execution
        // updates both.
        ViewDataBinding.executeBindingsOn(includedLayout);
    }
}
