/*
 * Keeps a video banner in step with a PCGameDetailsViewModel and a GameVideo through Android data
 * binding. Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock. It reads only the
 * LiveData values the dirty bits call for, re-registers their observers, and updates view
 * visibility and the banner image. Stored bits 0x1, 0x2, 0x4, 0x8 and 0x10 track five observed
 * LiveData; 0x20 tracks the view model, 0x40 the video, and 0x80 a full invalidate. Bits 0x100 to
 * 0x800 exist only inside executeBindings, to record derived branches.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.entity.GameVideo;
import cn.dradaria.device.utils.BindingAdapters;
import cn.dradaria.neostore.view.RoundSurfaceView;
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel;

public class PcGameDetailsVideoBinding extends BannerVideoLayoutBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts as all ones, but the constructor's invalidateAll overwrites it with 0x80 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootLayout;

    static {
        sIncludes = null;
        // Maps two IDs to binding slots 7 and 8, so mapBindings finds those views by ID rather
        // than by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_volume, 7);
        sViewsWithIds.put(R.id.iv_fullscreen, 8);
    }

    public PcGameDetailsVideoBinding(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        // 9 is the size of the bindings array that mapBindings fills, indexed 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PcGameDetailsVideoBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 5 is the number of LiveData field IDs this binding observes, 0 to 4, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 5
                , (ImageView) bindings[2]
                , (Group) bindings[1]
                , (ImageView) bindings[8]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[6]
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (RoundSurfaceView) bindings[3]
        );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.bannerImage.setTag(null);
        this.videoGroup.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.controlsLayout.setTag(null);
        this.coverImage.setTag(null);
        this.volumeIcon.setTag(null);
        this.videoSurface.setTag(null);
        // setRootTag stores this binding on the root view. invalidateAll then sets 0x80, so the
        // first executeBindings pass refreshes every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because 0x80 is in every mask executeBindings tests
                // on the stored flags; this bit alone forces every view update.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero bit counts as pending, including one set by a LiveData change.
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
        // Returns false for any variable ID other than viewModel or video, and leaves state
        // untouched.
        if (BR2.viewModel == variableId) {
            setViewModel((PCGameDetailsViewModel) variable);
        }
        else if (BR2.video == variableId) {
            setVideo((GameVideo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PCGameDetailsViewModel ViewModel) {
        // Sets 0x20, which is in the isReady, isPlaying, menuOpen and videoPrepared masks, so the
        // next pass re-reads and re-registers every LiveData taken from the view model. The banner
        // image is not reloaded, because 0xc0 lacks 0x20.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }
    @Override
    public void setVideo(@Nullable GameVideo Video) {
        // Sets 0x40, which only the 0xc0 mask contains, so a new video reloads just the banner
        // image.
        this.video = Video;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR2.video);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field IDs match the first argument of updateLiveDataRegistration: 0 isReady, 1
        // isPlaying, 2 menuOpen, 3 isError, 4 videoPrepared. They map to dirty bits 0x1, 0x2, 0x4,
        // 0x8 and 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFlag0((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFlag1((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelFlag2((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelFlag3((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelFlag4((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFlag0(LiveData<Boolean> ViewModelFlag0, int fieldId) {
        // Only a whole-value change (BR2._all) marks the field dirty; the other four handlers
        // follow the same rule with their own bit.
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag1(LiveData<Boolean> ViewModelFlag1, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag2(MutableLiveData<Boolean> ViewModelFlag2, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag3(LiveData<Boolean> ViewModelFlag3, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag4(MutableLiveData<Boolean> ViewModelFlag4, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing under the lock means a change that arrives during this pass sets a
        // fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PCGameDetailsViewModel viewModel = this.viewModel;
        GameVideo video = this.video;
        boolean viewModelGetIsReadyBoolean0;
        LiveData<Boolean> viewModelGetIsPlaying;
        Boolean viewModelGetIsPlayingF;
        boolean viewModelGetIsPlayingBoolean0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetMenuOpenF;
        boolean viewModelGetVideoPreparedBoolean0;

        // 0xbf is every stored bit except 0x40, so a change limited to the video skips all
        // view-model reads and leaves these locals at their defaults.
        if ((dirtyFlags & 0xbfL) != 0) {


                // 0xa1 is 0x80 | 0x20 | 0x1: a full invalidate, a new view model or an isReady
                // change.
                if ((dirtyFlags & 0xa1L) != 0) {
                        LiveData<Boolean> viewModelGetIsReady = null;
                        if (viewModel != null) {
                            // read viewModel.isReady
                            viewModelGetIsReady = viewModel.isReady();
                        }
                        // Registering on each evaluation moves the observer to whatever LiveData
                        // the current view model returns; null stops observing field 0.
                        updateLiveDataRegistration(0, viewModelGetIsReady);

                        Boolean viewModelGetIsReadyF = null;
                        if (viewModelGetIsReady != null) {
                            // read viewModel.isReady.getValue()
                            viewModelGetIsReadyF = viewModelGetIsReady.getValue();
                        }

                        // safeUnbox turns a null Boolean into false, so a missing view model or an
                        // unset value yields false.
                        viewModelGetIsReadyBoolean0 = ViewDataBinding.safeUnbox(viewModelGetIsReadyF);
                }
                else {
                        viewModelGetIsReadyBoolean0 = false;
                }
                if ((dirtyFlags & 0xa2L) != 0) {
                        viewModelGetIsPlaying = null;
                        if (viewModel != null) {
                            // read viewModel.isPlaying
                            viewModelGetIsPlaying = viewModel.isPlaying();
                        }
                        updateLiveDataRegistration(1, viewModelGetIsPlaying);

                        viewModelGetIsPlayingF = null;
                        if (viewModelGetIsPlaying != null) {
                            // read viewModel.isPlaying.getValue()
                            viewModelGetIsPlayingF = viewModelGetIsPlaying.getValue();
                        }

                        viewModelGetIsPlayingBoolean0 = ViewDataBinding.safeUnbox(viewModelGetIsPlayingF);
                }
                else {
                        viewModelGetIsPlayingBoolean0 = false;
                        viewModelGetIsPlaying = null;
                        viewModelGetIsPlayingF = null;
                }
                // 0xae also covers isPlaying (0x2) and isError (0x8), because the cover image
                // visibility derived from menuOpen depends on both. The result sets derived bit
                // 0x800 when the menu is open and 0x400 otherwise.
                if ((dirtyFlags & 0xaeL) != 0) {
                        LiveData<?> viewModelGetMenuOpen = null;
                        if (viewModel != null) {
                            // read viewModel.menuOpen
                            viewModelGetMenuOpen = viewModel.getMenuOpen();
                        }
                        updateLiveDataRegistration(2, viewModelGetMenuOpen);

                        Boolean viewModelGetMenuOpenF = null;
                        if (viewModelGetMenuOpen != null) {
                            // read viewModel.menuOpen.getValue()
                            viewModelGetMenuOpenF = (Boolean) viewModelGetMenuOpen.getValue();
                        }

                        androidxDatabindingViewDataBindingSafeUnboxViewModelGetMenuOpenF = ViewDataBinding.safeUnbox(viewModelGetMenuOpenF);
                    if((dirtyFlags & 0xaeL) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelGetMenuOpenF) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                }
                else {
                        androidxDatabindingViewDataBindingSafeUnboxViewModelGetMenuOpenF = false;
                }
                // 0xb0 is 0x80 | 0x20 | 0x10; videoPrepared is observed under local field ID 4.
                if ((dirtyFlags & 0xb0L) != 0) {
                        LiveData<?> viewModelGetVideoPrepared = null;
                        if (viewModel != null) {
                            // read viewModel.videoPrepared
                            viewModelGetVideoPrepared = viewModel.getVideoPrepared();
                        }
                        updateLiveDataRegistration(4, viewModelGetVideoPrepared);

                        Boolean viewModelGetVideoPreparedF = null;
                        if (viewModelGetVideoPrepared != null) {
                            // read viewModel.videoPrepared.getValue()
                            viewModelGetVideoPreparedF = (Boolean) viewModelGetVideoPrepared.getValue();
                        }

                        viewModelGetVideoPreparedBoolean0 = ViewDataBinding.safeUnbox(viewModelGetVideoPreparedF);
                }
                else {
                        viewModelGetVideoPreparedBoolean0 = false;
                }
        }
        else {
                viewModelGetIsReadyBoolean0 = false;
                androidxDatabindingViewDataBindingSafeUnboxViewModelGetMenuOpenF = false;
                viewModelGetVideoPreparedBoolean0 = false;
                viewModelGetIsPlaying = null;
                viewModelGetIsPlayingF = null;
                viewModelGetIsPlayingBoolean0 = false;
        }
        String videoPreviewUrl = null;
        if ((dirtyFlags & 0xc0L) != 0) {
                if(video != null) {
                    // read video.previewUrl
                    videoPreviewUrl = video.getPreviewUrl();
                }
        }
        // the menu is open, so isPlaying is needed for the video group
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModel != null) {
                // read viewModel.isPlaying
                viewModelGetIsPlaying = viewModel.isPlaying();
            }
            updateLiveDataRegistration(1, viewModelGetIsPlaying);

            // When only menuOpen or isError is dirty, the earlier isPlaying block was skipped and
            // its locals are null. For example, stored flags 0x8 with menuOpen true reach this
            // block, so videoPlaying follows the live isPlaying value instead of false.
            viewModelGetIsPlayingBoolean0 = ViewDataBinding.safeUnbox(viewModelGetIsPlaying != null ? viewModelGetIsPlaying.getValue() : viewModelGetIsPlayingF);
        }
        boolean videoPlaying;
        if ((dirtyFlags & 0xaeL) != 0) {
                // read viewModel.menuOpen ? viewModel.isPlaying : false
                videoPlaying = androidxDatabindingViewDataBindingSafeUnboxViewModelGetMenuOpenF ? viewModelGetIsPlayingBoolean0 : false;

            // Derived bit 0x200 marks that isError must be read below; 0x100 marks that it need
            // not be.
            if((dirtyFlags & 0xaeL) != 0) {
                if(videoPlaying) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        else {
                videoPlaying = false;
        }
        boolean videoGroupViewVisibleVideoPlayingAndViewModelGetIsErrorBoolean0;
        // isError is read and observed only while the menu is open and isPlaying is true;
        // otherwise local field 3's registration is left as it was.
        if ((dirtyFlags & 0x200L) != 0) {
                LiveData<Boolean> viewModelGetIsError = null;
                if (viewModel != null) {
                    // read viewModel.isError
                    viewModelGetIsError = viewModel.isError();
                }
                updateLiveDataRegistration(3, viewModelGetIsError);

                Boolean viewModelGetIsErrorF = null;
                if (viewModelGetIsError != null) {
                    // read viewModel.isError.getValue()
                    viewModelGetIsErrorF = viewModelGetIsError.getValue();
                }

                videoGroupViewVisibleVideoPlayingAndViewModelGetIsErrorBoolean0 = ViewDataBinding.safeUnbox(viewModelGetIsErrorF);
        }
        else {
                videoGroupViewVisibleVideoPlayingAndViewModelGetIsErrorBoolean0 = false;
        }
        // Forces the cover flag off unless the menu branch ran and videoPlaying is true.
        // coverImage therefore receives true only when menuOpen, isPlaying and isError are all
        // true.
        if ((dirtyFlags & 0xaeL) == 0 || !videoPlaying) {
                videoGroupViewVisibleVideoPlayingAndViewModelGetIsErrorBoolean0 = false;
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // 0xc0 is 0x80 | 0x40. A null video passes a null URL to the loader.
            BindingAdapters.loadImageWithThumbnail(this.bannerImage, videoPreviewUrl, null, 0, 0f);
        }
        if ((dirtyFlags & 0xa6L) != 0) {
            // 0xa6 leaves out isError (0x8), so an isError change alone does not touch videoGroup.
            BindingAdapters.setVisibleWithAnimation(this.videoGroup, videoPlaying);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
            BindingAdapters.setVisible(this.controlsLayout, viewModelGetVideoPreparedBoolean0);
        }
        if ((dirtyFlags & 0xaeL) != 0) {
            BindingAdapters.setVisibleWithAnimation(this.coverImage, videoGroupViewVisibleVideoPlayingAndViewModelGetIsErrorBoolean0);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            BindingAdapters.setVisible(this.volumeIcon, viewModelGetIsReadyBoolean0);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // videoSurface follows isPlaying directly, whatever menuOpen is, while videoGroup also
            // needs the menu open.
            BindingAdapters.setVisible(this.videoSurface, viewModelGetIsPlayingBoolean0);
        }
    }
}
