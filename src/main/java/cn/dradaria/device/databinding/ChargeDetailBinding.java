/*
 * Binds six string values onto one item view: one string is loaded as an image into orderIcon, and
 * the other five set the text of label1 to label5. Each setter stores its value in an inherited
 * field, sets one bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * the bits under the lock and pushes only the values whose bits are set. Bit 0x40, set by
 * invalidateAll, is part of every mask, so a full invalidation refreshes all six views. Setters
 * write into fields named differently from themselves, so the view each one reaches is noted at
 * the setter.
 */
package cn.dradaria.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;

public class ChargeDetailBinding extends GamelibraryOrderItemV4Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no expression. They get fixed slots 7 and 8 after the
        // expression-bound slots 0 to 6, which is why mapBindings is asked for 9 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_line, 7);
        sViewsWithIds.put(R.id.tv_view_detail, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

    public ChargeDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array indexed by slot: 0 is the
        // ConstraintLayout root, 1 to 6 are the bound views, and 7 and 8 are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ChargeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable is tracked, which matches onFieldChange always
        // returning false. The casts fix each slot's type, so a layout whose slot 3 is not an
        // ImageView fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.hjq.shape.view.ShapeTextView) bindings[8]
            , (android.view.View) bindings[7]
            );
        // Clearing the tags on the bound views and on the root removes the layout markers read by
        // mapBindings. setRootTag then ties root to this binding.
        this.orderIcon.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.label1.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        this.label4.setTag(null);
        this.label5.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings with everything dirty, so all six views are filled
        // even if no setter is ever called; null values then reach the adapters.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending per-field bits are replaced by 0x40,
                // which every mask in executeBindings already covers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit, including 0x40, still waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR2 id. A value of the wrong type throws ClassCastException at the
        // cast, and an unknown id returns false with no side effects.
        if (BR2.sixthText == variableId) {
            setSixthText((java.lang.String) variable);
        }
        else if (BR2.secondText == variableId) {
            setSecondText((java.lang.String) variable);
        }
        else if (BR2.firstText == variableId) {
            setFirstText((java.lang.String) variable);
        }
        else if (BR2.fifthText == variableId) {
            setFifthText((java.lang.String) variable);
        }
        else if (BR2.fourthText == variableId) {
            setFourthText((java.lang.String) variable);
        }
        else if (BR2.thirdText == variableId) {
            setThirdText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSixthText(@Nullable String SixthText) {
        // Stored in the firstText field, which executeBindings loads as an image into orderIcon
        // under bit 0x1 (mask 0x41).
        this.firstText = SixthText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.sixthText);
        // notifyPropertyChanged informs listeners of this binding, and requestRebind schedules
        // executeBindings, so several setters in a row can be applied in one pass.
        super.requestRebind();
    }
    @Override
    public void setSecondText(@Nullable String SecondText) {
        // Stored in thirdText; bit 0x2 refreshes label2.
        this.thirdText = SecondText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.secondText);
        super.requestRebind();
    }
    @Override
    public void setFirstText(@Nullable String FirstText) {
        // Stored in fifthText; bit 0x4 refreshes label1.
        this.fifthText = FirstText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.firstText);
        super.requestRebind();
    }
    @Override
    public void setFifthText(@Nullable String FifthText) {
        // Stored in fourthText; bit 0x8 refreshes label5.
        this.fourthText = FifthText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR2.fifthText);
        super.requestRebind();
    }
    @Override
    public void setFourthText(@Nullable String FourthText) {
        // Stored in secondText; bit 0x10 refreshes label3.
        this.secondText = FourthText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR2.fourthText);
        super.requestRebind();
    }
    @Override
    public void setThirdText(@Nullable String ThirdText) {
        // Stored in sixthText; bit 0x20 refreshes label4.
        this.sixthText = ThirdText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR2.thirdText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered on this binding, so there is never a field change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every view uses one consistent value for this
        // pass.
        java.lang.String firstText = this.firstText;
        java.lang.String thirdText = this.thirdText;
        java.lang.String fifthText = this.fifthText;
        java.lang.String fourthText = this.fourthText;
        java.lang.String secondText = this.secondText;
        java.lang.String sixthText = this.sixthText;

        // Each mask is one field bit plus 0x40. Example: after only setFirstText, dirtyFlags is
        // 0x4; 0x4 & 0x44 is nonzero and every other mask gives 0, so only label1 is updated.
        if ((dirtyFlags & 0x41L) != 0) {

            // The image string, null and the two numeric arguments are handed to the project's
            // BindingAdapters helper, which does the loading.
            cn.dradaria.device.utils.BindingAdapters.loadImageWithThumbnail(this.orderIcon, firstText, null, 8, 0.0F);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label1, fifthText);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label2, thirdText);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label3, secondText);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label4, sixthText);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label5, fourthText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sixthText
        flag 1 (0x2L): secondText
        flag 2 (0x4L): firstText
        flag 3 (0x8L): fifthText
        flag 4 (0x10L): fourthText
        flag 5 (0x20L): thirdText
        flag 6 (0x40L): null
    flag mapping end*/
}
