/*
 * Binds an app detail screen's views to LiveData exposed by AppDetailFragmentViewModel, and routes
 * three clicks to an AppDetailFragment.ActionHandler. Setting the view model, or a change in any
 * observed LiveData, ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits, re-reads only the affected LiveData, re-registers observers on them, and
 * pushes text, visibility, rating and image values to the views. LiveData slots 0 to 15 each own
 * bit 1 << slot, while 0x10000 marks a new view model, 0x20000 a new click handler and 0x40000 a
 * full invalidation. Install, update, info and acceleration views follow a chain of derived bits
 * that executeBindings computes from app info, supportAcceleration and accelerating.
 */
package cn.dradaria.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.dradaria.device.BR2;
import cn.dradaria.device.utils.BindingAdapters;
import cn.dradaria.neostore.model.Icon;
import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.neogamecenter.fragment.AppDetailFragment;
import cn.dradaria.neogamecenter.viewmodel.AppDetailFragmentViewModel;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IndexedClickHandler so that each IndexedClickListener created in the constructor
 * calls back into handle with its own fixed index.
 */
public class AppDetailFragmentBindingImpl extends FragmentTopicAppDetailBinding implements cn.dradaria.device.generated.callback.IndexedClickListener.IndexedClickHandler {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs that carry no binding expression to fixed slots 24 to 35 of the bindings
        // array, so mapBindings finds them by ID; the constructor reads those slots back by the
        // same indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.dradaria.device.R.id.sv_root, 24);
        sViewsWithIds.put(cn.dradaria.device.R.id.gl_start, 25);
        sViewsWithIds.put(cn.dradaria.device.R.id.gl_end, 26);
        sViewsWithIds.put(cn.dradaria.device.R.id.cl_header, 27);
        sViewsWithIds.put(cn.dradaria.device.R.id.ll_app_info, 28);
        sViewsWithIds.put(cn.dradaria.device.R.id.tagFlowlayout, 29);
        sViewsWithIds.put(cn.dradaria.device.R.id.ll_info_ex, 30);
        sViewsWithIds.put(cn.dradaria.device.R.id.tvDesc, 31);
        sViewsWithIds.put(cn.dradaria.device.R.id.recommend_app_list, 32);
        sViewsWithIds.put(cn.dradaria.device.R.id.cl_operation, 33);
        sViewsWithIds.put(cn.dradaria.device.R.id.gl_middle, 34);
        sViewsWithIds.put(cn.dradaria.device.R.id.iv_status, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView subtitleView;
    @NonNull
    private final android.widget.TextView tagView;
    @NonNull
    private final android.widget.TextView descriptionView;
    @NonNull
    private final android.widget.TextView ratingCountView;
    @NonNull
    private final android.widget.TextView developerView;
    @NonNull
    private final android.widget.TextView categoryView;
    @NonNull
    private final android.view.View divider;
    @NonNull
    private final android.widget.LinearLayout recommendLayout;
    @NonNull
    private final android.widget.LinearLayout infoLayout;
    @NonNull
    private final android.widget.TextView sizeView;
    @NonNull
    private final android.widget.RatingBar ratingBar;
    @NonNull
    private final android.widget.TextView statusView;
    @NonNull
    private final android.widget.TextView separatorView;
    @NonNull
    private final android.view.View separatorLine;
    /**
     * Each listener is created once in the constructor and attached only in the full-invalidation
     * pass of executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the inflated root and fills a 36-slot array, one entry per bound or
     * ID-mapped view, which the private constructor then casts into fields.
     */
    public AppDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private AppDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 is the number of observable local fields, matching slots 0 to 15 used by
        // updateLiveDataRegistration and onFieldChange. Each bindings index here must stay in step
        // with the layout's binding tags and sViewsWithIds, or the cast throws ClassCastException
        // or picks up the wrong view.
        super(bindingComponent, root, 16
            , (cn.dradaria.baseres.view.ActionBar4) bindings[1]
            , (cn.dradaria.neostore.view.HorizontalProgressInstallButton) bindings[19]
            , (cn.dradaria.neostore.view.HorizontalProgressInstallButton) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (androidx.constraintlayout.widget.Guideline) bindings[34]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[30]
            , (cn.dradaria.neostore.view.MyGridView) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[23]
            , (androidx.core.widget.NestedScrollView) bindings[24]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (com.hjq.shape.view.ShapeTextView) bindings[22]
            );
        // Binding tags are only needed while mapping, so the tag of each bound view is reset to
        // null.
        this.actionBar.setTag(null);
        this.btnInstall.setTag(null);
        this.btnUpdate.setTag(null);
        this.tagsFlow.setTag(null);
        this.ivIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[10];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[11];
        this.subtitleView.setTag(null);
        this.tagView = (android.widget.TextView) bindings[12];
        this.tagView.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[13];
        this.descriptionView.setTag(null);
        this.ratingCountView = (android.widget.TextView) bindings[14];
        this.ratingCountView.setTag(null);
        this.developerView = (android.widget.TextView) bindings[15];
        this.developerView.setTag(null);
        this.categoryView = (android.widget.TextView) bindings[16];
        this.categoryView.setTag(null);
        this.divider = (android.view.View) bindings[17];
        this.divider.setTag(null);
        this.recommendLayout = (android.widget.LinearLayout) bindings[18];
        this.recommendLayout.setTag(null);
        this.infoLayout = (android.widget.LinearLayout) bindings[21];
        this.infoLayout.setTag(null);
        this.sizeView = (android.widget.TextView) bindings[3];
        this.sizeView.setTag(null);
        this.ratingBar = (android.widget.RatingBar) bindings[4];
        this.ratingBar.setTag(null);
        this.statusView = (android.widget.TextView) bindings[5];
        this.statusView.setTag(null);
        this.separatorView = (android.widget.TextView) bindings[7];
        this.separatorView.setTag(null);
        this.separatorLine = (android.view.View) bindings[9];
        this.separatorLine.setTag(null);
        this.rvRelated.setTag(null);
        this.shimmerLoading.setTag(null);
        this.tvAction.setTag(null);
        // setRootTag links the root view to this binding so the binding can later be looked up
        // from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 1);
        mCallback3 = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 3);
        mCallback2 = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 2);
        // The field initializer's all-ones value has already been set by this point, and
        // invalidateAll replaces it with the single 0x40000 bit before the first pass. That pass
        // then attaches listeners and reads every gated LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x40000 sits in every top-level mask in executeBindings, so
        // this one bit forces every view to be recomputed and the one-time listener setup to run
        // again.
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        // requestRebind schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is waiting, including 0x20000, which no view depends on;
        // executeBindings clears all bits when it starts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR2 id and returns false for any id this layout does not declare; a wrong
        // object type for a known id throws ClassCastException.
        boolean variableSet = true;
        if (BR2.viewModel == variableId) {
            setViewModel((cn.dradaria.neogamecenter.viewmodel.AppDetailFragmentViewModel) variable);
        }
        else if (BR2.clickHandler == variableId) {
            setClickHandler((cn.dradaria.neogamecenter.fragment.AppDetailFragment.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AppDetailFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10000 is in every per-value mask, so a new view model, or null, re-reads the
            // LiveData it exposes and moves observer registrations onto them. Slots 5 and 10 are
            // reached only through the app-info chain.
            mDirtyFlags |= 0x10000L;
        }
        // notifyPropertyChanged informs observers of this binding, as an Observable, that the
        // variable changed.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable AppDetailFragment.ActionHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // 0x20000 is outside 0x5ffff and every other tested mask, so a new handler updates no
            // view; handle reads the field at click time instead.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(BR2.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding library calls this when a LiveData registered under slot localFieldId emits.
        // Each case casts to that slot's type and sets bit 1 << slot. Returning true leads to a
        // rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRelatedNames((androidx.lifecycle.LiveData<java.util.ArrayList<java.lang.String>>) object, fieldId);
            case 1 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeFavorite((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeRating((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 4 :
                return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeUpdateText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVersion((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeSize((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeAccelerating((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeAuthor((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeRecommendList((androidx.lifecycle.MutableLiveData<java.util.List<cn.dradaria.neostore.model.AppInfo>>) object, fieldId);
            case 13 :
                return onChangeAppInfo((androidx.lifecycle.LiveData<cn.dradaria.neostore.model.AppInfo>) object, fieldId);
            case 14 :
                return onChangeTagText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeTitleExtra((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, bit 0x1, holds the LiveData from getSupportDeviceTagList, whose emptiness drives
     * tagsFlow and the two separators. Only BR2.all, the id sent for a LiveData value change,
     * marks the slot dirty.
     */
    private boolean onChangeRelatedNames(androidx.lifecycle.LiveData<java.util.ArrayList<java.lang.String>> ViewModelRelatedNames, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2, holds the LiveData from getSource, shown in descriptionView.
     */
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4, holds the LiveData from getRefreshing, passed to refreshAdapter for
     * rvRelated.
     */
    private boolean onChangeFavorite(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFavorite, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8, holds the LiveData from getAppStar, set on ratingBar.
     */
    private boolean onChangeRating(androidx.lifecycle.LiveData<java.lang.Float> ViewModelRating, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10, holds the LiveData from getDownloadInfo, shown in subtitleView.
     */
    private boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20, holds the LiveData from getSupportAcceleration, which is read only while
     * app info is non-null.
     */
    private boolean onChangeLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40, holds the LiveData from getVersionName, shown in titleView.
     */
    private boolean onChangeDescription(androidx.lifecycle.LiveData<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80, holds the LiveData from getAppName, used as the action bar title.
     */
    private boolean onChangeUpdateText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUpdateText, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100, holds the LiveData from getPermission, shown in categoryView.
     */
    private boolean onChangeVersion(androidx.lifecycle.LiveData<java.lang.String> ViewModelVersion, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200, holds the LiveData from getIcpNum, shown in tagView.
     */
    private boolean onChangeSize(androidx.lifecycle.LiveData<java.lang.String> ViewModelSize, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400, holds the LiveData from getAccelerating, which is read only while
     * supportAcceleration is true.
     */
    private boolean onChangeAccelerating(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAccelerating, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, bit 0x4000, holds the LiveData from getDeveloperName, shown in developerView; the
     * bit follows the slot number, not the order of these methods.
     */
    private boolean onChangeTagText(androidx.lifecycle.LiveData<java.lang.String> ViewModelTagText, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000, holds the LiveData from getRelevantApps, whose emptiness drives divider
     * and recommendLayout.
     */
    private boolean onChangeRecommendList(androidx.lifecycle.MutableLiveData<java.util.List<cn.dradaria.neostore.model.AppInfo>> ViewModelRecommendList, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800, holds the LiveData from getOpDeveloperName, shown in ratingCountView.
     */
    private boolean onChangeAuthor(androidx.lifecycle.LiveData<java.lang.String> ViewModelAuthor, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, bit 0x8000, holds the LiveData from getPushTime, shown in statusView.
     */
    private boolean onChangeTitleExtra(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitleExtra, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, bit 0x2000, holds the LiveData from getAppInfo, which supplies the icon and the
     * sizeView text and gates the install, update and acceleration views.
     */
    private boolean onChangeAppInfo(androidx.lifecycle.LiveData<cn.dradaria.neostore.model.AppInfo> dataViewModelAppInfoAppInfoBean, int fieldId) {
        if (fieldId == BR2.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost. The local copy later
        // gains derived bits that never reach mDirtyFlags.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once so every branch below sees the same object.
        AppDetailFragmentViewModel viewModel = this.viewModel;
        boolean appInfoNotNull;
        String titleExtraValue;
        String versionValue;
        boolean versionVisible;
        String titleValue;
        String descriptionValue;
        String appName;
        boolean relatedNamesVisible;
        String sizeValue;
        float rating;
        boolean sizeVisible;
        boolean tagTextVisible;
        String iconUrl;
        String tagTextValue;
        String subtitleValue;
        boolean favorite;
        String updateTextValue;
        String authorValue;
        boolean authorVisible;
        boolean titleVisible;
        boolean recommendListVisible;

        // 0x5ffff is the union of slot bits 0 to 15, the view-model bit and the invalidation bit.
        // A pass caused only by the click-handler bit lands in the final else.
        if ((dirtyFlags & 0x5ffffL) != 0) {
            // Each block is gated by its slot bit plus 0x50000, so it runs when that LiveData
            // changed, the view model changed, or everything was invalidated.
            // updateLiveDataRegistration then observes the current LiveData under that slot, or
            // drops the old observer when it is null.
            if ((dirtyFlags & 0x50001L) != 0) {
                LiveData<ArrayList<String>> viewModelRelatedNames = viewModel != null ? viewModel.getSupportDeviceTagList() : null;
                updateLiveDataRegistration(0, viewModelRelatedNames);
                ArrayList<String> relatedNames = viewModelRelatedNames != null ? viewModelRelatedNames.getValue() : null;
                // With a null view model the inner ternary gives false, so the flag comes out
                // true; otherwise visibility is the negation of isListEmpty.
                relatedNamesVisible = !(viewModel != null ? viewModel.isListEmpty(relatedNames) : false);
            } else {
                relatedNamesVisible = false;
            }
            if ((dirtyFlags & 0x50002L) != 0) {
                LiveData<String> viewModelTitle = viewModel != null ? viewModel.getSource() : null;
                updateLiveDataRegistration(1, viewModelTitle);
                titleValue = viewModelTitle != null ? viewModelTitle.getValue() : null;
                titleVisible = !(viewModel != null ? viewModel.isNullOrEmpty(titleValue) : false);
            } else {
                titleValue = null;
                titleVisible = false;
            }
            if ((dirtyFlags & 0x50004L) != 0) {
                LiveData<Boolean> viewModelFavorite = viewModel != null ? viewModel.getRefreshing() : null;
                updateLiveDataRegistration(2, viewModelFavorite);
                // safeUnbox turns a null Boolean into false, so a missing or unset value behaves
                // as not refreshing.
                favorite = ViewDataBinding.safeUnbox(viewModelFavorite != null ? viewModelFavorite.getValue() : null);
            } else {
                favorite = false;
            }
            if ((dirtyFlags & 0x50008L) != 0) {
                LiveData<Float> viewModelRating = viewModel != null ? viewModel.getAppStar() : null;
                updateLiveDataRegistration(3, viewModelRating);
                // A null Float unboxes to 0.0F, so an unset star value gives a zero rating.
                rating = ViewDataBinding.safeUnbox(viewModelRating != null ? viewModelRating.getValue() : null);
            } else {
                rating = 0.0F;
            }
            if ((dirtyFlags & 0x50010L) != 0) {
                LiveData<String> viewModelSubtitle = viewModel != null ? viewModel.getDownloadInfo() : null;
                updateLiveDataRegistration(4, viewModelSubtitle);
                subtitleValue = viewModelSubtitle != null ? viewModelSubtitle.getValue() : null;
            } else {
                subtitleValue = null;
            }
            if ((dirtyFlags & 0x50040L) != 0) {
                LiveData<String> viewModelDescription = viewModel != null ? viewModel.getVersionName() : null;
                updateLiveDataRegistration(6, viewModelDescription);
                descriptionValue = viewModelDescription != null ? viewModelDescription.getValue() : null;
            } else {
                descriptionValue = null;
            }
            if ((dirtyFlags & 0x50080L) != 0) {
                LiveData<String> viewModelUpdateText = viewModel != null ? viewModel.getAppName() : null;
                updateLiveDataRegistration(7, viewModelUpdateText);
                updateTextValue = viewModelUpdateText != null ? viewModelUpdateText.getValue() : null;
            } else {
                updateTextValue = null;
            }
            if ((dirtyFlags & 0x50100L) != 0) {
                LiveData<String> viewModelVersion = viewModel != null ? viewModel.getPermission() : null;
                updateLiveDataRegistration(8, viewModelVersion);
                versionValue = viewModelVersion != null ? viewModelVersion.getValue() : null;
                versionVisible = !(viewModel != null ? viewModel.isNullOrEmpty(versionValue) : false);
            } else {
                versionValue = null;
                versionVisible = false;
            }
            if ((dirtyFlags & 0x50200L) != 0) {
                LiveData<String> viewModelSize = viewModel != null ? viewModel.getIcpNum() : null;
                updateLiveDataRegistration(9, viewModelSize);
                sizeValue = viewModelSize != null ? viewModelSize.getValue() : null;
                sizeVisible = !(viewModel != null ? viewModel.isNullOrEmpty(sizeValue) : false);
            } else {
                sizeValue = null;
                sizeVisible = false;
            }
            if ((dirtyFlags & 0x50800L) != 0) {
                LiveData<String> viewModelAuthor = viewModel != null ? viewModel.getOpDeveloperName() : null;
                updateLiveDataRegistration(11, viewModelAuthor);
                authorValue = viewModelAuthor != null ? viewModelAuthor.getValue() : null;
                authorVisible = !(viewModel != null ? viewModel.isNullOrEmpty(authorValue) : false);
            } else {
                authorValue = null;
                authorVisible = false;
            }
            if ((dirtyFlags & 0x51000L) != 0) {
                LiveData<List<AppInfo>> viewModelRecommendList = viewModel != null ? viewModel.getRelevantApps() : null;
                updateLiveDataRegistration(12, viewModelRecommendList);
                List<AppInfo> recommendList = viewModelRecommendList != null ? viewModelRecommendList.getValue() : null;
                recommendListVisible = !(viewModel != null ? viewModel.isListEmpty(recommendList) : false);
            } else {
                recommendListVisible = false;
            }
            // The mask also covers bits 0x20 and 0x400 because app-info nullness gates both; when
            // either changes, app info is re-read so the derived bits can be rebuilt.
            if ((dirtyFlags & 0x52420L) != 0) {
                LiveData<AppInfo> viewModelAppInfo = viewModel != null ? viewModel.getAppInfo() : null;
                updateLiveDataRegistration(13, viewModelAppInfo);
                AppInfo appInfo = viewModelAppInfo != null ? viewModelAppInfo.getValue() : null;
                appInfoNotNull = appInfo != null;
                // Derived bit 0x1000000 marks app info present and 0x800000 marks it absent, added
                // only when the install and info group is refreshed; 0x1000000 later enables the
                // update-button computation.
                if ((dirtyFlags & 0x52020L) != 0) {
                    if (appInfoNotNull) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x52420L) != 0) {
                    // 0x4000000 marks present and 0x2000000 absent. Together with 0x1000000 it
                    // forms 0x5000000, so with no app info slot 5 is neither read nor registered
                    // in this pass.
                    dirtyFlags |= appInfoNotNull ? 0x4000000L : 0x2000000L;
                }
                // The app name and icon URL are walked from app info through AppInfoBean to its
                // newest VersionBean; a null bean leaves both null, while a null version or icon
                // leaves only the URL null.
                if ((dirtyFlags & 0x52000L) != 0) {
                    AppInfoBean appInfoBean = appInfo != null ? appInfo.getAppInfoBean() : null;
                    VersionBean versionBean;
                    if (appInfoBean != null) {
                        appName = appInfoBean.getName();
                        versionBean = appInfoBean.getNewestVersion();
                    } else {
                        versionBean = null;
                        appName = null;
                    }
                    Icon icon = versionBean != null ? versionBean.getIcon() : null;
                    iconUrl = icon != null ? icon.getUrl() : null;
                } else {
                    iconUrl = null;
                    appName = null;
                }
            } else {
                iconUrl = null;
                appInfoNotNull = false;
                appName = null;
            }
            if ((dirtyFlags & 0x54000L) != 0) {
                LiveData<String> viewModelTagText = viewModel != null ? viewModel.getDeveloperName() : null;
                updateLiveDataRegistration(14, viewModelTagText);
                tagTextValue = viewModelTagText != null ? viewModelTagText.getValue() : null;
                tagTextVisible = !(viewModel != null ? viewModel.isNullOrEmpty(tagTextValue) : false);
            } else {
                tagTextValue = null;
                tagTextVisible = false;
            }
            if ((dirtyFlags & 0x58000L) != 0) {
                LiveData<String> viewModelTitleExtra = viewModel != null ? viewModel.getPushTime() : null;
                updateLiveDataRegistration(15, viewModelTitleExtra);
                titleExtraValue = viewModelTitleExtra != null ? viewModelTitleExtra.getValue() : null;
            } else {
                titleExtraValue = null;
            }
        } else {
            // No primary bit is set, so every value takes its default and no derived bit is added.
            subtitleValue = null;
            iconUrl = null;
            sizeValue = null;
            authorValue = null;
            appName = null;
            updateTextValue = null;
            sizeVisible = false;
            titleVisible = false;
            relatedNamesVisible = false;
            authorVisible = false;
            titleValue = null;
            descriptionValue = null;
            favorite = false;
            titleExtraValue = null;
            rating = 0.0F;
            recommendListVisible = false;
            tagTextVisible = false;
            tagTextValue = null;
            appInfoNotNull = false;
            versionValue = null;
            versionVisible = false;
        }

        // "loading" holds supportAcceleration; it only counts while an app info is present
        boolean loading;
        boolean installUpdateVisible;
        // 0x5000000 contains only the bits added when app info is present. The slot-5 value is
        // unboxed with null counting as false, and installUpdateVisible is its negation only when
        // 0x1000000 was added.
        if ((dirtyFlags & 0x5000000L) != 0) {
            LiveData<Boolean> viewModelLoading = viewModel != null ? viewModel.getSupportAcceleration() : null;
            updateLiveDataRegistration(5, viewModelLoading);
            loading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            if ((dirtyFlags & 0x1000000L) != 0) {
                installUpdateVisible = !loading;
            } else {
                installUpdateVisible = false;
            }
        } else {
            loading = false;
            installUpdateVisible = false;
        }
        // Keeps the update button hidden when there is no app info or when this pass does not
        // refresh that group.
        if ((dirtyFlags & 0x52020L) == 0 || !appInfoNotNull) {
            installUpdateVisible = false;
        }
        // Without app info, loading is forced false even if slot 5 was read in an earlier pass.
        long appInfoLoadingFlags = dirtyFlags & 0x52420L;
        if (appInfoLoadingFlags != 0) {
            if (!appInfoNotNull) {
                loading = false;
            }
            if (appInfoLoadingFlags != 0) {
                // loading true adds 0x500000, opening the accelerating read and the
                // action-visibility computation below; false adds 0x280000 instead, which leaves
                // that check closed.
                dirtyFlags |= loading ? 0x500000L : 0x280000L;
            }
        } else {
            loading = false;
        }

        boolean accelerating;
        boolean actionVisible;
        // Example: app info present, supportAcceleration true and accelerating false give loading
        // true, bit 0x500000, actionVisible true and accelerating false, so tvAction shows and
        // shimmerLoading hides; with accelerating true the two swap.
        if ((dirtyFlags & 0x500000L) != 0) {
            LiveData<Boolean> viewModelAccelerating = viewModel != null ? viewModel.getAccelerating() : null;
            updateLiveDataRegistration(10, viewModelAccelerating);
            accelerating = ViewDataBinding.safeUnbox(viewModelAccelerating != null ? viewModelAccelerating.getValue() : null);
            if ((dirtyFlags & 0x100000L) != 0) {
                actionVisible = !accelerating;
            } else {
                actionVisible = false;
            }
        } else {
            accelerating = false;
            actionVisible = false;
        }
        // Masked to primary bits only, so derived bits do not count. When loading is false,
        // neither acceleration view may show, so both flags are forced false.
        long acceleratingFlags = dirtyFlags & 0x52420L;
        if (acceleratingFlags != 0) {
            if (!loading) {
                actionVisible = false;
            }
            if (!loading) {
                accelerating = false;
            }
        } else {
            accelerating = false;
            actionVisible = false;
        }

        if ((dirtyFlags & 0x50080L) != 0) {
            BindingAdapters.setTitleText(this.actionBar, updateTextValue);
        }
        // 0x40000 is set only by invalidateAll, so force-dark and the listeners are applied on the
        // first pass and after any full invalidation, not on ordinary value changes.
        if ((dirtyFlags & 0x40000L) != 0) {
            BindingAdapters.setForceDark(this.btnInstall, false);
            BindingAdapters.setForceDark(this.btnUpdate, false);
            // categoryView carries index 1 (permission), tvAction index 2 (start acceleration) and
            // shimmerLoading index 3 (the running acceleration).
            this.categoryView.setOnClickListener(mCallback1);
            BindingAdapters.setForceDark(this.shimmerLoading, false);
            this.shimmerLoading.setOnClickListener(mCallback3);
            BindingAdapters.setForceDark(this.tvAction, false);
            this.tvAction.setOnClickListener(mCallback2);
        }
        // btnInstall and infoLayout show only with app info and supportAcceleration true, and
        // btnUpdate only with app info and supportAcceleration false. Example: with app info
        // present and supportAcceleration null, unboxing gives false, so only btnUpdate shows.
        if ((dirtyFlags & 0x52020L) != 0) {
            BindingAdapters.setVisible(this.btnInstall, loading);
            BindingAdapters.setVisible(this.btnUpdate, installUpdateVisible);
            BindingAdapters.setVisible(this.infoLayout, loading);
        }
        if ((dirtyFlags & 0x50001L) != 0) {
            BindingAdapters.setVisible(this.tagsFlow, relatedNamesVisible);
            BindingAdapters.setVisible(this.separatorView, relatedNamesVisible);
            BindingAdapters.setVisible(this.separatorLine, relatedNamesVisible);
        }
        if ((dirtyFlags & 0x52000L) != 0) {
            BindingAdapters.loadImageWithThumbnail(this.ivIcon, iconUrl, null, 13, 0.0F);
            // sizeView receives the name read from AppInfoBean, refreshed together with the icon
            // whenever app info is re-read.
            TextViewBindingAdapter.setText(this.sizeView, appName);
        }
        if ((dirtyFlags & 0x50040L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, descriptionValue);
        }
        if ((dirtyFlags & 0x50010L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleValue);
        }
        if ((dirtyFlags & 0x50200L) != 0) {
            TextViewBindingAdapter.setText(this.tagView, sizeValue);
            BindingAdapters.setVisible(this.tagView, sizeVisible);
        }
        if ((dirtyFlags & 0x50002L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, titleValue);
            BindingAdapters.setVisible(this.descriptionView, titleVisible);
        }
        if ((dirtyFlags & 0x50800L) != 0) {
            TextViewBindingAdapter.setText(this.ratingCountView, authorValue);
            BindingAdapters.setVisible(this.ratingCountView, authorVisible);
        }
        if ((dirtyFlags & 0x54000L) != 0) {
            TextViewBindingAdapter.setText(this.developerView, tagTextValue);
            BindingAdapters.setVisible(this.developerView, tagTextVisible);
        }
        if ((dirtyFlags & 0x50100L) != 0) {
            TextViewBindingAdapter.setText(this.categoryView, versionValue);
            BindingAdapters.setVisible(this.categoryView, versionVisible);
        }
        if ((dirtyFlags & 0x51000L) != 0) {
            BindingAdapters.setVisible(this.divider, recommendListVisible);
            BindingAdapters.setVisible(this.recommendLayout, recommendListVisible);
        }
        if ((dirtyFlags & 0x50008L) != 0) {
            RatingBarBindingAdapter.setRating(this.ratingBar, rating);
        }
        if ((dirtyFlags & 0x58000L) != 0) {
            TextViewBindingAdapter.setText(this.statusView, titleExtraValue);
        }
        if ((dirtyFlags & 0x50004L) != 0) {
            BindingAdapters.refreshAdapter(this.rvRelated, favorite);
        }
        // Reuses the mask from the accelerating step, so both acceleration views are rewritten
        // whenever app info, supportAcceleration, accelerating or the view model changes, or on
        // full invalidation.
        if (acceleratingFlags != 0) {
            BindingAdapters.setVisible(this.shimmerLoading, accelerating);
            BindingAdapters.setVisible(this.tvAction, actionVisible);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void handle(int sourceId, android.view.View callbackArg_0) {
        // The handler is read at click time, so one set after binding still receives clicks. A
        // null handler makes the click do nothing, and an unknown index falls through without
        // effect.
        switch(sourceId) {
            case 1: {
                AppDetailFragment.ActionHandler clickHandler = this.clickHandler;
                if (clickHandler != null) {
                    clickHandler.onPermissionClick();
                }
                break;
            }
            case 2: {
                AppDetailFragment.ActionHandler clickHandler1 = this.clickHandler;
                if (clickHandler1 != null) {
                    clickHandler1.onStartAccelerate();
                }
                break;
            }
            case 3: {
                AppDetailFragment.ActionHandler clickHandler2 = this.clickHandler;
                if (clickHandler2 != null) {
                    clickHandler2.onAccelerateClick();
                }
                break;
            }
        }
    }
    // dirty flag: every bit starts set until the first rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
