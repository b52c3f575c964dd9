/*
 * Data binding for a game card that extends PcGameItemV4Binding and fills its icon and category
 * views from a PCGame variable. The constructor maps the inflated tree into an array of eleven
 * slots, hands the views to the superclass and marks the binding dirty. Setting the game raises a
 * dirty bit and schedules a rebind. executeBindings later takes and clears the bits under the
 * object's lock. When either bit is set, it loads the head image into the icon and writes the tag
 * text to the category. Every read and write of the flags happens inside a block synchronized on
 * this.
 */
package cn.dradaria.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;

public class PCGameCardBindingImpl extends PcGameItemV4Binding {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots 3 to 10 of the bindings array. Slots 0 to 2, which the constructor
     * reads as the root and two views, are not in this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.cl_info, 4);
        sViewsWithIds.put(R.id.cl_price, 5);
        sViewsWithIds.put(R.id.tv_price, 6);
        sViewsWithIds.put(R.id.tv_price_old, 7);
        sViewsWithIds.put(R.id.cl_price_tags, 8);
        sViewsWithIds.put(R.id.tv_price_tag1, 9);
        sViewsWithIds.put(R.id.tv_everyone_playing, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout10;

    public PCGameCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree and fills an Object array of 11 entries, indices 0 to 10,
        // which covers the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PCGameCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means this binding observes no observable objects, which fits with
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        // Once mapping is done, the tags on iconView, the root and tvCategory are reset to null.
        this.iconView.setTag(null);
        this.rootLayout10 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout10.setTag(null);
        this.tvCategory.setTag(null);
        // Stores this binding on the root view so that later lookups for the same view can find
        // it.
        setRootTag(root);
        // Sets flag 0x2, so the first executeBindings runs the image and text adapters even before
        // any game is set. In that case they receive null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value with only the 0x2
                // bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining dirty bit means executeBindings has not yet used the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR2.pcGame is accepted. Any other ID leaves the binding unchanged and returns
        // false.
        boolean variableSet = true;
        if (BR2.pcGame == variableId) {
            setPcGame((cn.dradaria.device.entity.PCGame) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPcGame(@Nullable cn.dradaria.device.entity.PCGame Game) {
        // Stores the game and then marks flag 0x1. notifyPropertyChanged informs listeners of the
        // pcGame property, and requestRebind schedules executeBindings.
        this.mPcGame = Game;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.pcGame);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a change that arrives during this
            // pass sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.dradaria.device.entity.PCGame Game = this.mPcGame;
        java.lang.String gameTagsGameImageUrl = null;
        java.lang.String gameNameString = null;

        // Mask 0x3 covers both the pcGame bit and the invalidate-all bit. For example, right after
        // construction the flags are 0x2, and setPcGame makes them 0x3. In either case the mask
        // result is non-zero and both views are rebound.
        if ((dirtyFlags & 0x3L) != 0) {



                    // A null game leaves both values null, and they are passed to the adapters as
                    // they are.
                    if (Game != null) {
                        // read Game.tag
                        gameNameString = Game.showTag();
                        // read Game.headImageUrl
                        gameTagsGameImageUrl = Game.getHeadImageUrl();
                    }
        }
        // Uses the same mask as the read above, so the views change exactly when their values were
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            cn.dradaria.device.utils.BindingAdapters.loadImageWithThumbnail(this.iconView, gameTagsGameImageUrl, null, 4, 0.15f);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategory, gameNameString);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2. Bit 0x1
     * marks a changed game, and 0x2 marks a full refresh.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pcGame
        flag 1 (0x2L): null
    flag mapping end*/
}
