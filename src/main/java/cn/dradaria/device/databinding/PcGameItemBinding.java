/*
 * Binds one PC game list item: the cover image loads from the game's head image URL, and the title
 * text shows the game's showTag() value. setPcGame stores the game, sets dirty bit 0x1 and
 * requests a rebind; executeBindings then reads both values once and applies them. No LiveData or
 * observable is tracked, so only setPcGame or invalidateAll cause a rebind.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.entity.PCGame;

public class PcGameItemBinding extends PCGameItemSingleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the array mapBindings returns. Slot 0 is the root, and slots 1
        // and 2 are filled from layout tags rather than from this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.cl_info, 4);
        sViewsWithIds.put(R.id.cl_price, 5);
        sViewsWithIds.put(R.id.tv_price, 6);
        sViewsWithIds.put(R.id.tv_price_old, 7);
        sViewsWithIds.put(R.id.cl_price_tags, 8);
        sViewsWithIds.put(R.id.tv_price_tag1, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;

    // dirty flags: 0x1 game, 0x2 invalidate all
    private long mDirtyFlags = -1L;

    public PcGameItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root, the two tagged views and the seven id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, 
                sIncludes, sViewsWithIds));
    }
    private PcGameItemBinding(DataBindingComponent bindingComponent, View root, 
            Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange has no
        // cases.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            );
        // Removes the binding tags that mapBindings used to find these views.
        this.coverImage.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask that executeBindings uses, so the first pass binds
                // even before any game is set.
                mDirtyFlags = 0x2L;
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
        // Only pcGame is accepted; other ids leave the binding unchanged and return false.
        if (BR2.pcGame == variableId) {
            setPcGame((PCGame) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPcGame(@Nullable PCGame PcGame) {
        this.pcGame = PcGame;
        synchronized(this) {
            // ORed so that an earlier invalidateAll bit survives until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.pcGame);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases, because no fields are registered for observation; every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means changes made during this pass
            // trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PCGame pcGame = this.pcGame;
        java.lang.String pcGameShowTag = null;
        java.lang.String pcGameHeadImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null game leaves both values null, so the image call gets a null URL and the
                // title is set to null.
                if (pcGame != null) {
                    // read pcGame.showTag()
                    pcGameShowTag = pcGame.showTag();
                    // read pcGame.headImageUrl
                    pcGameHeadImageUrl = pcGame.getHeadImageUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both calls run on every dirty pass, because the two values share one mask and one
            // flag bit.
            cn.dradaria.device.utils.BindingAdapters.loadImageWithThumbnail(this.coverImage, pcGameHeadImageUrl, null, 4, 0.15f);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, pcGameShowTag);
        }
    }
}
