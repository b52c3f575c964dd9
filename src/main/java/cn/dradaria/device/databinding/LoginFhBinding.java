/*
 * Binds a login screen to a LoginFHLoginViewModel and a click handler. Three LiveData strings fill
 * titleText, hintText and accountInput, and edits in accountInput flow back into the view model's
 * getCode LiveData. Taps on loginButton and titleText reach the handler through handle. Setters
 * and LiveData changes set bits in mDirtyFlags under this object's lock and request a rebind;
 * executeBindings then takes and clears the bits, re-reads only the affected LiveData and writes
 * only those views. Bit 0x20, set at construction, also runs one-time wiring of the click
 * listeners, the setForceDark adapter and the text watcher.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;

public class LoginFhBinding extends FragmentFhLoginBinding implements cn.dradaria.device.generated.callback.IndexedClickListener.IndexedClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indexes 5 to 14 are views reached only by id; 0 to 4 are found by mapBindings without
        // this table, and the highest index, 14, is why 15 slots are requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 5);
        sViewsWithIds.put(R.id.iv_goper, 6);
        sViewsWithIds.put(R.id.iv_login_union, 7);
        sViewsWithIds.put(R.id.iv_fh, 8);
        sViewsWithIds.put(R.id.ll_phone, 9);
        sViewsWithIds.put(R.id.ic_phone, 10);
        sViewsWithIds.put(R.id.ll_phone_line, 11);
        sViewsWithIds.put(R.id.ll_verification_code, 12);
        sViewsWithIds.put(R.id.ic_verification_code, 13);
        sViewsWithIds.put(R.id.cl_policy_hint, 14);
    }
    // Writes the edited account text back into loginViewModel.getCode()
    private androidx.databinding.InverseBindingListener phoneewTxtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Does nothing when the view model or its getCode LiveData is null, so text typed before a
        // view model is set never reaches it. A stored value sets bit 0x4 and rebinds
        // accountInput, and TextViewBindingAdapter.setText skips text that is already equal, so
        // the round trip stops there.
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(accountInput);
            cn.dradaria.game.viewmodel.LoginFHLoginViewModel viewModel = loginViewModel;
            // viewModel.h0 != null
            boolean viewModelH0JavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.h0
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelH0 = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelH0 = viewModel.getCode();
                viewModelH0JavaLangObjectNull = (viewModelH0) != (null);
                if (viewModelH0JavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread; it is reached here
                    // from the text watcher that executeBindings installs on accountInput.
                    viewModelH0.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Every read and write goes through synchronized(this), and executeBindings takes and clears
     * the bits in one step, so bits set during a bind are kept for the next one.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x20 rather than OR-ing it in: that bit is inside every mask
                // executeBindings tests, so all three texts are re-read and the one-time wiring
                // runs again.
                mDirtyFlags = 0x20L;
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
        // Returns false for any id other than BR2.viewModel and BR2.listener.
        if (cn.dradaria.device.BR2.viewModel == variableId) {
            setViewModel((cn.dradaria.game.viewmodel.LoginFHLoginViewModel) variable);
        }
        else if (cn.dradaria.device.BR2.listener == variableId) {
            setListener((cn.dradaria.game.LoginFHFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.dradaria.game.viewmodel.LoginFHLoginViewModel LoginViewModel) {
        this.loginViewModel = LoginViewModel;
        synchronized(this) {
            // 0x8 is in masks 0x29, 0x2a and 0x2c, so a new view model re-reads and re-registers
            // all three LiveData; with null, all three texts become null.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(cn.dradaria.device.BR2.viewModel);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable cn.dradaria.game.LoginFHFragment.ClickHandler Listener) {
        this.listener = Listener;
        synchronized(this) {
            // 0x10 is in no mask that reads or writes a view (0x10 & 0x2f is 0), so nothing is
            // redrawn; handle reads this.listener at click time, so the new handler still takes
            // effect on the next tap.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(cn.dradaria.device.BR2.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match updateLiveDataRegistration: 0 is getCodeText, 1 is getPhone, 2 is getCode;
        // any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginViewModelN((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoginViewModelC0((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeLoginViewModelH0((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginViewModelN(androidx.lifecycle.LiveData<java.lang.String> LoginViewModelN, int fieldId) {
        // As in the two handlers below, only a whole-value change (BR2._all) sets a bit and
        // returns true to ask for a rebind.
        if (fieldId == cn.dradaria.device.BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelC0(androidx.lifecycle.MutableLiveData<java.lang.String> LoginViewModelC0, int fieldId) {
        if (fieldId == cn.dradaria.device.BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelH0(androidx.lifecycle.MutableLiveData<java.lang.String> LoginViewModelH0, int fieldId) {
        if (fieldId == cn.dradaria.device.BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginViewModelC0GetValue = null;
        java.lang.String loginViewModelH0GetValue = null;
        java.lang.String loginViewModelNGetValue = null;
        cn.dradaria.game.viewmodel.LoginFHLoginViewModel loginViewModel = this.loginViewModel;
        androidx.lifecycle.LiveData<java.lang.String> loginViewModelC0 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> loginViewModelH0 = null;
        androidx.lifecycle.LiveData<java.lang.String> loginViewModelN = null;

        // 0x2f leaves out 0x10, so a listener change alone skips every LiveData read.
        if ((dirtyFlags & 0x2fL) != 0) {


            // Worked case: typing sets 0x4 through getCode; 0x4 & 0x29 and 0x4 & 0x2a are 0, while
            // 0x4 & 0x2c is 0x4, so only accountInput is rewritten.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (loginViewModel != null) {
                        // read loginViewModel.getCodeText()
                        loginViewModelN = loginViewModel.getCodeText();
                    }
                    // Registering a different LiveData, or null, replaces whatever slot 0 watched
                    // before, so an old view model no longer triggers rebinds.
                    updateLiveDataRegistration(0, loginViewModelN);


                    if (loginViewModelN != null) {
                        // read loginViewModel.getCodeText().getValue()
                        loginViewModelC0GetValue = loginViewModelN.getValue();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (loginViewModel != null) {
                        // read loginViewModel.getPhone()
                        loginViewModelC0 = loginViewModel.getPhone();
                    }
                    updateLiveDataRegistration(1, loginViewModelC0);


                    if (loginViewModelC0 != null) {
                        // read loginViewModel.getPhone().getValue()
                        loginViewModelH0GetValue = loginViewModelC0.getValue();
                    }
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (loginViewModel != null) {
                        // read loginViewModel.getCode()
                        loginViewModelH0 = loginViewModel.getCode();
                    }
                    updateLiveDataRegistration(2, loginViewModelH0);


                    if (loginViewModelH0 != null) {
                        // read loginViewModel.getCode().getValue()
                        loginViewModelNGetValue = loginViewModelH0.getValue();
                    }
            }
        }
        // Runs only on a full rebind, at construction or after invalidateAll: it attaches the two
        // indexed click listeners, calls setForceDark with false on hintText and accountInput, and
        // installs a text watcher whose only callback is the inverse listener.
        if ((dirtyFlags & 0x20L) != 0) {

            this.loginButton.setOnClickListener(mCallback52);
            this.titleText.setOnClickListener(mCallback51);
            cn.dradaria.device.utils.BindingAdapters.setForceDark(this.hintText, false);
            cn.dradaria.device.utils.BindingAdapters.setForceDark(this.accountInput, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.accountInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneewTxtandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // getCodeText's value, held in loginViewModelC0GetValue, goes to titleText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, loginViewModelC0GetValue);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // getPhone's value, held in loginViewModelH0GetValue, goes to hintText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, loginViewModelH0GetValue);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // getCode's value goes to accountInput; this is the same LiveData the inverse listener
            // writes to.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountInput, loginViewModelNGetValue);
        }
    }
    @Override
    public final void handle(int viewId, View view) {
        // viewId is the index each IndexedClickListener was created with: 1 for titleText's
        // listener and 2 for loginButton's. A null handler makes the tap do nothing, and any other
        // index is ignored.
        cn.dradaria.game.LoginFHFragment.ClickHandler listener = this.listener;


        switch(viewId) {
            case 1: {
                // listener.onSecondaryClick()
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    listener.onSecondaryClick();
                }
                break;
            }
            case 2: {
                // listener.onPrimaryClick()
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    listener.onPrimaryClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): loginViewModel.codeText
        flag 1 (0x2L): loginViewModel.phone
        flag 2 (0x4L): loginViewModel.code
        flag 3 (0x8L): loginViewModel
        flag 4 (0x10L): listener
        flag 5 (0x20L): null
    flag mapping end*/
    // Constructor
    public LoginFhBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LoginFhBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots this binding registers, slots 0 to 2.
        super(bindingComponent, root, 3
            , (cn.dradaria.baseres.view.ActionBar4) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            );
        this.loginButton.setTag(null);
        this.titleText.setTag(null);
        this.hintText.setTag(null);
        this.accountInput.setTag(null);
        this.rootLayout5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout5.setTag(null);
        setRootTag(root);
        // Built after the views are assigned and before invalidateAll, so the first full bind
        // finds both ready to attach; each keeps its index for handle.
        mCallback52 = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 2);
        mCallback51 = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 1);
        invalidateAll();
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout5;
    // Listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    /**
     * Kept as fields so the same listener objects are reattached on every full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback51;

}
