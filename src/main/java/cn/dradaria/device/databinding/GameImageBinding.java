/*
 * Loads a GameImage's URL into the layout's single ImageView under a ConstraintLayout root.
 * setGameImage stores the value, ORs its dirty bit and requests a rebind. executeBindings later
 * copies and clears the bits under the instance lock and reloads the image when the gameImage bit
 * or the full-invalidation bit is set. The view model is stored without touching the flags.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR;
import cn.dradaria.device.entity.GameImage;
import cn.dradaria.device.utils.BindingAdapters;
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel;

public class GameImageBinding extends BannerImageLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final ImageView mboundView1;

  public GameImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A count of 2 gives the root in bindings[0] and the one bound child in bindings[1]. No
    // includes or id-mapped views are passed, since both statics are null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private GameImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Queues the first pass, so the image is loaded even if no variable is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so 0x4 replaces any pending bits. It is the mapping's
        // no-variable bit and falls inside executeBindings' 0x6 mask, so the image reloads.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The field starts as all ones, so a new instance reports pending work until its first
        // pass.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for ids this layout does not declare.
    if (BR.viewModel == variableId) {
      setViewModel((PCGameDetailsViewModel) variable);
    }
    else if (BR.gameImage == variableId) {
      setGameImage((GameImage) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setGameImage(@Nullable GameImage GameImage) {
    this.mGameImage = GameImage;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.gameImage);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable PCGameDetailsViewModel ViewModel) {
    // Sets no dirty bit and requests no rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        // The super call passes 0 observable fields, so every field change reports false.
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags inside the lock means bits set by a concurrent setter land in
      // the cleared word for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GameImage gameImage = mGameImage;
    java.lang.String gameImageImageUrl = null;

    // Example: after only setGameImage, dirtyFlags is 0x2, and 0x2 & 0x6 is nonzero, so the URL is
    // read. A null gameImage still reaches the adapter with a null URL.
    if ((dirtyFlags & 0x6L) != 0) {
        if (gameImage != null) {
            gameImageImageUrl = gameImage.getImageUrl();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        BindingAdapters.loadImageWithThumbnail(this.mboundView1, gameImageImageUrl, null, 0, 0.1f);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 1 (0x2L): gameImage
    flag 2 (0x4L): null
  flag mapping end*/
}
