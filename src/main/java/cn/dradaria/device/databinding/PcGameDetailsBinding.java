/*
 * Binds a PC game details screen to a PCGameDetailsViewModel that exposes its data as LiveData.
 * Nine LiveData objects are observed as local fields 0 to 8, each with its own bit in mDirtyFlags
 * from 0x1 to 0x100; 0x200 marks a new view model and 0x400 a full refresh. Observer callbacks and
 * setViewModel only set bits and request a rebind. executeBindings copies and clears the mask,
 * then reads again each LiveData whose mask overlaps it and renews its observer registration.
 * Last, it writes the text views, action bar title, list refresh and top layout visibility that
 * depend on those values. Field 6 is the LiveData held inside the description list LiveData, so
 * the description follows changes at both levels.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.entity.AppGameInfoVo;
import cn.dradaria.device.entity.CommondityItem;
import cn.dradaria.device.utils.BindingAdapters;
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel;

public class PcGameDetailsBinding extends ActivityPcgameDetailsBinding  {

    /**
     * Fourteen views found by id fill slots 13 to 26 of the bindings array; slots 1 to 12 hold
     * tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_banner, 13);
        sViewsWithIds.put(R.id.vp_banner, 14);
        sViewsWithIds.put(R.id.rv_preview_indicator, 15);
        sViewsWithIds.put(R.id.ll_online1, 16);
        sViewsWithIds.put(R.id.ll_online3, 17);
        sViewsWithIds.put(R.id.ll_online4, 18);
        sViewsWithIds.put(R.id.ll_statics, 19);
        sViewsWithIds.put(R.id.tv_desc_title, 20);
        sViewsWithIds.put(R.id.tv_desc_all, 21);
        sViewsWithIds.put(R.id.iv_title_more, 22);
        sViewsWithIds.put(R.id.cl_requirement, 23);
        sViewsWithIds.put(R.id.iv_pc_required, 24);
        sViewsWithIds.put(R.id.tv_pc_required_title, 25);
        sViewsWithIds.put(R.id.iv_requirement_more, 26);
    }
    /**
     * These views are bound here but not held by the base class, so they live in private fields
     * filled from slots 12, 3, 4, 5 and 8.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView tvDescription;
    @NonNull
    private final TextView tvCurrentOnline;
    @NonNull
    private final TextView tvSteamReview;
    @NonNull
    private final TextView tvYesterdayPeak;
    @NonNull
    private final TextView tvSubtitle2;
    /**
     * Every bit stays set until the constructor's invalidateAll narrows the mask to 0x400.
     */
    private long mDirtyFlags = -1L;

    public PcGameDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 27 slots: 0 for the root ConstraintLayout and 1 to 26 for the other views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private PcGameDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed local fields and matches the cases 0 to 8 in
        // onFieldChange.
        super(bindingComponent, root, 9
                , (cn.dradaria.baseres.view.ActionBar4) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
                , (androidx.cardview.widget.CardView) bindings[13]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.ImageView) bindings[22]
                , (com.hjq.shape.layout.ShapeLinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[19]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (androidx.viewpager2.widget.ViewPager2) bindings[14]
                );
        // Each captured bound view has its tag reset to null.
        this.actionBar.setTag(null);
        this.layoutTop.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDescription = (android.widget.TextView) bindings[12];
        this.tvDescription.setTag(null);
        this.tvCurrentOnline = (android.widget.TextView) bindings[3];
        this.tvCurrentOnline.setTag(null);
        this.tvSteamReview = (android.widget.TextView) bindings[4];
        this.tvSteamReview.setTag(null);
        this.tvYesterdayPeak = (android.widget.TextView) bindings[5];
        this.tvYesterdayPeak.setTag(null);
        this.tvSubtitle2 = (android.widget.TextView) bindings[8];
        this.tvSubtitle2.setTag(null);
        this.rvList.setTag(null);
        this.tvTitle.setTag(null);
        this.tvTag.setTag(null);
        this.tvRating.setTag(null);
        this.tvCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is part of every mask in executeBindings, so this one bit refreshes every
                // view. It is also the only bit that applies setForceDark to layoutTop.
                mDirtyFlags = 0x400L;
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
        // Only the viewModel variable is accepted; any other id returns false.
        if (BR2.viewModel == variableId) {
            setViewModel((cn.dradaria.game.viewmodel.PCGameDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.dradaria.game.viewmodel.PCGameDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x200 is in every per-LiveData mask, from 0x601 to 0x700. A new view model therefore
            // causes all nine LiveData objects to be read again and registered again.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id from updateLiveDataRegistration maps to one bit: 0 loading 0x1, 1
        // description list 0x2, 2 selected item 0x4, 3 developer text 0x8, 4 game info 0x10, 5
        // requirement text 0x20, 6 the nested description LiveData 0x40, 7 online text 0x80, 8
        // status text 0x100. A true result tells ViewDataBinding that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                // The casts are unchecked, but each handler uses only fieldId, so the object
                // itself is never read.
                return onChangeLoading((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeDescriptionList((LiveData<LiveData<String>>) object, fieldId);
            case 2 :
                return onChangeCommodity((LiveData<cn.dradaria.device.entity.CommondityItem>) object, fieldId);
            case 3 :
                return onChangeSubtitle((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeGameInfo((androidx.lifecycle.MutableLiveData<cn.dradaria.device.entity.AppGameInfoVo>) object, fieldId);
            case 5 :
                return onChangeRequirementText((LiveData<String>) object, fieldId);
            case 6 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 7 :
                return onChangeOnlineText((LiveData<String>) object, fieldId);
            case 8 :
                return onChangeStatusText((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<Boolean> Loading, int fieldId) {
        // Every handler below follows this pattern: only BR2.all sets its bit, and any other field
        // id returns false and causes no rebind.
        if (fieldId == BR2.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescriptionList(LiveData<LiveData<String>> DescriptionList, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommodity(LiveData<cn.dradaria.device.entity.CommondityItem> Commodity, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(LiveData<String> Subtitle, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRequirementText(LiveData<String> RequirementText, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<String> Title, int fieldId) {
        // This handler serves field 6, the LiveData nested inside the description list. Its bit
        // 0x40 appears only in mask 0x642, so a change to it refreshes tvDescription and nothing
        // else.
        if (fieldId == BR2.all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOnlineText(LiveData<String> OnlineText, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusText(LiveData<String> StatusText, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGameInfo(androidx.lifecycle.MutableLiveData<cn.dradaria.device.entity.AppGameInfoVo> GameInfo, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared together under the lock, so bits set by another
            // thread during this pass are kept for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        PCGameDetailsViewModel viewModel = this.viewModel;
        // viewModel.loading.getValue()
        boolean viewModelLoadingGetValue = false;
        // viewModel.gameInfo.getValue().getSteamPositiveReview()
        String viewModelGameInfoGetValueSteamPositiveReview = null;
        // viewModel.statusText.getValue()
        String viewModelStatusTextGetValue = null;
        // viewModel.requirementText.getValue()
        String viewModelRequirementTextGetValue = null;
        // viewModel.onlineText.getValue()
        String viewModelOnlineTextGetValue = null;
        // viewModel.gameInfo.getValue().getCurrentOnlineUser().toString()
        String viewModelGameInfoGetValueCurrentOnlineUserToString = null;
        // viewModel.descriptionList.getValue().getValue()
        String viewModelDescriptionListGetValueGetValue = null;
        // viewModel.developerText.getValue()
        String viewModelDeveloperTextGetValue = null;
        // viewModel.gameInfo.getValue().getYesterdayPeakOnlineUsers().toString()
        String viewModelGameInfoGetValueGetYesterdayPeakOnlineUsersToString = null;
        // viewModel.gameInfo.getValue().getPcRequirements()
        String viewModelGameInfoGetValuePcRequirements = null;
        // viewModel.selectedItem.getValue() != null
        boolean viewModelSelectedItemGetValueJavaLangObjectNull = false;
        // viewModel.gameInfo.getValue().getGameName()
        String viewModelGameInfoGetValueGetGameName = null;

        // 0x7ff covers all eleven bits, so the reads below are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7ffL) != 0) {
            if ((dirtyFlags & 0x601L) != 0) {
                LiveData<Boolean> viewModelLoading = null;
                // A null view model leaves each LiveData null. That removes its observer, and the
                // dependent views then receive null or false.
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.isLoading();
                }
                // safeUnbox turns both a missing LiveData and a null value into false.
                updateLiveDataRegistration(0, viewModelLoading);
                // read viewModel.loading.getValue()
                viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x642L) != 0) {
                LiveData<LiveData<String>> viewModelDescriptionList = null;
                if (viewModel != null) {
                    // read viewModel.descriptionList
                    viewModelDescriptionList = viewModel.getPriceLists();
                }
                updateLiveDataRegistration(1, viewModelDescriptionList);
                LiveData<String> viewModelDescriptionListGetValue = null;
                if (viewModelDescriptionList != null) {
                    // read viewModel.descriptionList.getValue()
                    viewModelDescriptionListGetValue = viewModelDescriptionList.getValue();
                }
                // The outer LiveData's current value is itself observed as field 6. A new inner
                // LiveData replaces the old registration, and a null one removes it.
                updateLiveDataRegistration(6, viewModelDescriptionListGetValue);
                if (viewModelDescriptionListGetValue != null) {
                    // read viewModel.descriptionList.getValue().getValue()
                    viewModelDescriptionListGetValueGetValue = viewModelDescriptionListGetValue.getValue();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                LiveData<CommondityItem> viewModelSelectedItem = null;
                if (viewModel != null) {
                    // read viewModel.selectedItem
                    viewModelSelectedItem = viewModel.getSelectedItem();
                }
                // Only whether a selected item exists is kept. BindingAdapters.setVisible gets
                // true for layoutTop exactly when the value is non-null.
                updateLiveDataRegistration(2, viewModelSelectedItem);
                // read viewModel.selectedItem.getValue() != null
                viewModelSelectedItemGetValueJavaLangObjectNull = (viewModelSelectedItem != null ? viewModelSelectedItem.getValue() : null) != null;
            }
            if ((dirtyFlags & 0x608L) != 0) {
                LiveData<String> viewModelDeveloperText = null;
                if (viewModel != null) {
                    // read viewModel.developerText
                    viewModelDeveloperText = viewModel.getDeveloperText();
                }
                updateLiveDataRegistration(3, viewModelDeveloperText);
                if (viewModelDeveloperText != null) {
                    // read viewModel.developerText.getValue()
                    viewModelDeveloperTextGetValue = viewModelDeveloperText.getValue();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                LiveData<AppGameInfoVo> viewModelGameInfo = null;
                if (viewModel != null) {
                    // read viewModel.gameInfo
                    viewModelGameInfo = viewModel.getGameInfo();
                }
                // One read of the game info value feeds five views. When the LiveData or its value
                // is null, every derived string stays null and those views receive null.
                updateLiveDataRegistration(4, viewModelGameInfo);
                AppGameInfoVo viewModelGameInfoGetValue = null;
                if (viewModelGameInfo != null) {
                    // read viewModel.gameInfo.getValue()
                    viewModelGameInfoGetValue = viewModelGameInfo.getValue();
                }
                String viewModelGameInfoGetValueYesterdayPeakOnlineUsers = null;
                String viewModelGameInfoGetValueCurrentOnlineUser = null;
                if (viewModelGameInfoGetValue != null) {
                    viewModelGameInfoGetValueSteamPositiveReview = viewModelGameInfoGetValue.getSteamPositiveReview();
                    viewModelGameInfoGetValueYesterdayPeakOnlineUsers = viewModelGameInfoGetValue.getYesterdayPeakOnlineUsers();
                    viewModelGameInfoGetValueCurrentOnlineUser = viewModelGameInfoGetValue.getCurrentOnlineUser();
                    viewModelGameInfoGetValuePcRequirements = viewModelGameInfoGetValue.getPcRequirements();
                    viewModelGameInfoGetValueGetGameName = viewModelGameInfoGetValue.getGameName();
                }
                // The null checks keep a missing count null instead of calling toString on null.
                viewModelGameInfoGetValueGetYesterdayPeakOnlineUsersToString = viewModelGameInfoGetValueYesterdayPeakOnlineUsers != null ? viewModelGameInfoGetValueYesterdayPeakOnlineUsers.toString() : null;
                if (viewModelGameInfoGetValueCurrentOnlineUser != null) {
                    viewModelGameInfoGetValueCurrentOnlineUserToString = viewModelGameInfoGetValueCurrentOnlineUser.toString();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                LiveData<String> viewModelRequirementText = null;
                if (viewModel != null) {
                    // read viewModel.requirementText
                    viewModelRequirementText = viewModel.getGameDescription();
                }
                updateLiveDataRegistration(5, viewModelRequirementText);
                if (viewModelRequirementText != null) {
                    // read viewModel.requirementText.getValue()
                    viewModelRequirementTextGetValue = viewModelRequirementText.getValue();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                LiveData<String> viewModelOnlineText = null;
                if (viewModel != null) {
                    // read viewModel.onlineText
                    viewModelOnlineText = viewModel.getHtmlAboutGame();
                }
                updateLiveDataRegistration(7, viewModelOnlineText);
                if (viewModelOnlineText != null) {
                    // read viewModel.onlineText.getValue()
                    viewModelOnlineTextGetValue = viewModelOnlineText.getValue();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                LiveData<String> viewModelStatusText = null;
                if (viewModel != null) {
                    // read viewModel.statusText
                    viewModelStatusText = viewModel.getReleaseDateText();
                }
                updateLiveDataRegistration(8, viewModelStatusText);
                if (viewModelStatusText != null) {
                    // read viewModel.statusText.getValue()
                    viewModelStatusTextGetValue = viewModelStatusText.getValue();
                }
            }
        }
        // Example: when only the game info LiveData changes, dirtyFlags is 0x10. 0x10 & 0x610 is
        // nonzero, so this block runs, while masks such as 0x620 or 0x680 give zero and their
        // views are untouched.
        if ((dirtyFlags & 0x610L) != 0) {
            BindingAdapters.setTitleText(this.actionBar, viewModelGameInfoGetValueGetGameName);
            TextViewBindingAdapter.setText(this.tvCurrentOnline, viewModelGameInfoGetValueCurrentOnlineUserToString);
            TextViewBindingAdapter.setText(this.tvSteamReview, viewModelGameInfoGetValueSteamPositiveReview);
            TextViewBindingAdapter.setText(this.tvYesterdayPeak, viewModelGameInfoGetValueGetYesterdayPeakOnlineUsersToString);
            TextViewBindingAdapter.setText(this.tvTag, viewModelGameInfoGetValuePcRequirements);
        }
        // This runs only on a full refresh, since 0x400 holds no other bit. A new view model alone
        // (0x200) does not apply it again.
        if ((dirtyFlags & 0x400L) != 0) {
            BindingAdapters.setForceDark(this.layoutTop, false);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            BindingAdapters.setVisible(this.layoutTop, viewModelSelectedItemGetValueJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x642L) != 0) {
            TextViewBindingAdapter.setText(this.tvDescription, viewModelDescriptionListGetValueGetValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle2, viewModelDeveloperTextGetValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // The loading flag drives rvList through BindingAdapters.refreshAdapter, with false when
            // there is no view model.
            BindingAdapters.refreshAdapter(this.rvList, viewModelLoadingGetValue);
        }
        // Each remaining LiveData feeds one view: the online text goes to tvTitle, the requirement
        // text goes through BindingAdapters.setMoneyText into tvRating, and the status text goes
        // to tvCount.
        if ((dirtyFlags & 0x680L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, viewModelOnlineTextGetValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            BindingAdapters.setMoneyText(this.tvRating, viewModelRequirementTextGetValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            TextViewBindingAdapter.setText(this.tvCount, viewModelStatusTextGetValue);
        }
    }
}
