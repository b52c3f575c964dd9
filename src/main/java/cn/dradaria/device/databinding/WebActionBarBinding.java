/*
 * Concrete data binding for a page with an action bar over a WebView. It observes three LiveData
 * values of a ContentViewModel and pushes them through two binding adapters: one sets the action
 * bar title and one loads HTML into the WebView. Setting the view model or a LiveData change only
 * sets bits in dirtyFlags under a lock, and executeBindings later reads and clears them and reruns
 * just the adapters whose masks match. Bits 0 to 2 mark changes in observed slots 0 to 2, bit 3 a
 * new view model and bit 4 a full invalidation.
 */
package cn.dradaria.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;

public class WebActionBarBinding extends PcGameDetailsH5Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final android.util.SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = null;
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public WebActionBarBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // viewIdMap is null, so all three slots come from tagged views: 0 is the root, 1 the action
    // bar and 2 the WebView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }
  private WebActionBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The three local fields are the three LiveData registration slots used in executeBindings.
    super(bindingComponent, root, 3
        , (cn.dradaria.baseres.view.ActionBar4) bindings[1]
        , (android.webkit.WebView) bindings[2]
        );
    this.actionBar.setTag(null);
    this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootView.setTag(null);
    this.webView.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with bit 4 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 4 is in both adapter masks, 0x19 and 0x1e, so a full invalidation reruns both
      // adapters.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR2.contentViewModel is accepted. Any other id returns false.
    if (BR2.contentViewModel == variableId) {
      setViewModel((cn.dradaria.game.viewmodel.ContentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.dradaria.game.viewmodel.ContentViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 3 is in both masks, so a new model refreshes both the title and the page.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR2.contentViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The case number is the registration slot, not a property. As registered in executeBindings,
    // slot 0 holds getSecondText, slot 1 getFirstText and slot 2 getStyleText, whatever the
    // handler names say.
    switch (localFieldId) {
      case 0 :
        return onTitleChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 1 :
        return onPageTitleChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 2 :
        return onSubtitleChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<String> ViewModelTitle, int fieldId) {
    // Only whole-value changes mark the slot's bit. Other field ids return false.
    if (fieldId == BR2._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onPageTitleChanged(androidx.lifecycle.MutableLiveData<String> ViewModelPageTitle,
      int fieldId) {
    if (fieldId == BR2._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onSubtitleChanged(androidx.lifecycle.MutableLiveData<String> ViewModelSubtitle,
      int fieldId) {
    if (fieldId == BR2._all) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock so that changes arriving during the pass stay pending.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    cn.dradaria.game.viewmodel.ContentViewModel viewModel = this.viewModel;
    java.lang.String viewModelTitleGet = null;
    java.lang.String viewModelPageTitleGet = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelPageTitle = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitle = null;
    java.lang.String viewModelSubtitleGet = null;

    if ((dirtyFlags & 0x1fL) != 0) {

      // Mask 0x19 covers bits 0, 3 and 4: a slot-0 change, a new model or a full invalidation.
      if ((dirtyFlags & 0x19L) != 0) {

        if (viewModel != null) {
          viewModelSubtitle = viewModel.getSecondText();
        }
        // Registering again moves the slot-0 observer to the current LiveData, or clears it when
        // the model is null.
        updateLiveDataRegistration(0, viewModelSubtitle);


        if (viewModelSubtitle != null) {
          viewModelSubtitleGet = viewModelSubtitle.getValue();
        }
      }
      // Mask 0x1e covers bits 1 to 4, so a change in slot 1 or slot 2 re-reads both values, since
      // loadHtml takes them together.
      if ((dirtyFlags & 0x1eL) != 0) {

        if (viewModel != null) {
          viewModelTitle = viewModel.getFirstText();
          viewModelPageTitle = viewModel.getStyleText();
        }
        updateLiveDataRegistration(1, viewModelTitle);
        updateLiveDataRegistration(2, viewModelPageTitle);


        if (viewModelTitle != null) {
          viewModelTitleGet = viewModelTitle.getValue();
        }
        if (viewModelPageTitle != null) {
          viewModelPageTitleGet = viewModelPageTitle.getValue();
        }
      }
    }
    if ((dirtyFlags & 0x19L) != 0) {

      // A null value is passed through when the model or its LiveData is absent.
      cn.dradaria.device.utils.BindingAdapters.setTitleText(this.actionBar, viewModelSubtitleGet);
    }
    // Example: a slot-2 change sets 0x4. Since 0x4 & 0x19 is zero, the title is left alone, while
    // 0x4 & 0x1e is 0x4, so loadHtml gets both current values.
    if ((dirtyFlags & 0x1eL) != 0) {

      cn.dradaria.device.utils.BindingAdapters.loadHtml(this.webView, viewModelTitleGet, viewModelPageTitleGet);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
