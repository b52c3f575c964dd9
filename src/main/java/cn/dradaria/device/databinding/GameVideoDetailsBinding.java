/*
 * Drives the visibility of a video view, its controls and a cover image from a
 * PCGameDetailsViewModel and a GameVideo. Setters and LiveData callbacks only set bits in
 * mDirtyFlags; executeBindings later reads the marked sources and pushes results through
 * BindingAdapters. Five LiveData sources are observed under local field ids 0 to 4, the two
 * variables are flags 5 and 6, and flag 7 forces a full pass. Bits 8 to 11 exist only inside one
 * executeBindings call, to chain reads that depend on earlier values. Every change to mDirtyFlags
 * takes the lock on this, since callbacks and setters may run apart from the binding pass.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.entity.GameVideo;
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel;

public class GameVideoDetailsBinding extends BannerExoVideoLayoutBinding {

    /**
     * Null: this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives iv_volume, iv_fullscreen and pb_progress the fixed slots 7, 8 and 9 in the array
     * mapBindings returns; the constructor reads those slots back by the same numbers.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 of the mapped views, kept here because it is not passed to the superclass.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set, but the constructor's invalidateAll overwrites it with 0x80 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_volume, 7);
        sViewsWithIds.put(R.id.iv_fullscreen, 8);
        sViewsWithIds.put(R.id.pb_progress, 9);
    }

    public GameVideoDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the mapped array, slots 0 to 9, and it must cover every index the
        // private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private GameVideoDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local observable fields, matching the LiveData ids 0 to 4 that
        // onFieldChange handles.
        super(bindingComponent, root, 5
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.Group) bindings[1]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ProgressBar) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (androidx.media3.ui.PlayerView) bindings[3]
        );
        // Clears the tags the layout placed on these views for mapping; setRootTag then links root
        // to this binding.
        this.coverImage.setTag(null);
        this.group.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.constraintLayout.setTag(null);
        this.fullscreenIcon.setTag(null);
        this.muteIcon.setTag(null);
        this.videoView.setTag(null);
        setRootTag(root);
        // Queues a first full pass, so every view gets a value even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: 0x80 is in every mask except the derived bits, so the next
            // pass re-reads all sources and updates every view.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one set by a LiveData change that has not
            // been executed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids other than viewModel and gameVideo, so the caller can tell that
        // the variable was not taken.
        boolean variableSet = true;
        if (BR2.viewModel == variableId) {
            setViewModel((PCGameDetailsViewModel) variable);
        } else if (BR2.gameVideo == variableId) {
            setGameVideo((GameVideo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PCGameDetailsViewModel variable) {
        this.mViewModel = variable;
        synchronized (this) {
            // 0x20 is part of masks 0xa1, 0xa2, 0xae and 0xb0 but not 0xc0, so a new view model
            // re-reads every LiveData and leaves the cover image alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public void setGameVideo(@Nullable GameVideo variable) {
        this.mGameVideo = variable;
        synchronized (this) {
            // 0x40 is in 0xc0 only and is left out of 0xbf, so a new game video reloads just the
            // cover image and skips every view model read.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR2.gameVideo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings; each
        // case sets that slot's bit, so slot 3, isError, sets 0x8.
        switch (localFieldId) {
            case 0:
                return onChangeLiveData0((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeLiveData1((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeLiveData2((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeLiveData3((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeLiveData4((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 holds isReady; its bit 0x1 appears only in mask 0xa1, so a change updates muteIcon
     * alone.
     */
    private boolean onChangeLiveData0(LiveData<Boolean> object, int fieldId) {
        // Only a whole-value change (BR2._all) marks the bit; returning true asks the framework to
        // schedule a rebind, and any other field id is ignored.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds isPlaying; bit 0x2 is in masks 0xa2, 0xa6 and 0xae, so a change updates
     * videoView, group and fullscreenIcon.
     */
    private boolean onChangeLiveData1(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds the menu state; bit 0x4 is in 0xa6 and 0xae, so a change redoes the menu,
     * playing and error chain and updates group and fullscreenIcon.
     */
    private boolean onChangeLiveData2(androidx.lifecycle.MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds isError; bit 0x8 is in 0xae but not 0xa6, so a change updates only
     * fullscreenIcon.
     */
    private boolean onChangeLiveData3(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds the prepared state; bit 0x10 is only in 0xb0, so a change updates only
     * constraintLayout.
     */
    private boolean onChangeLiveData4(androidx.lifecycle.MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock, so changes that arrive during this pass
        // set fresh bits for the next one instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies both variables into locals, so the whole pass works from one pair of values even
        // if a setter runs meanwhile.
        PCGameDetailsViewModel viewModel = this.mViewModel;
        GameVideo gameVideo = this.mGameVideo;
        boolean viewModelIsMuted = false;
        LiveData<Boolean> viewModelIsPlayingLiveData = null;
        Boolean viewModelIsPlayingValue = null;
        boolean viewModelIsPlaying = false;
        boolean viewModelIsMenuActionOpen = false;
        boolean viewModelIsVideoPrepared = false;
        String gameVideoPreviewUrl = null;
        boolean menuOpenAndPlaying = false;
        boolean viewModelIsError = false;
        boolean fullscreenIconVisible = false;

        // 0xbf is every source bit except gameVideo's 0x40, so this block runs only when something
        // the view model supplies may have changed.
        if ((dirtyFlags & 0xbfL) != 0) {

            if ((dirtyFlags & 0xa1L) != 0) {
                // read viewModel.isReady()
                LiveData<Boolean> viewModelIsMutedLiveData = null;
                if (viewModel != null) {
                    viewModelIsMutedLiveData = viewModel.isReady();
                }
                // Points slot 0 at the current LiveData, replacing the old observer when the view
                // model changed; with no view model it passes null.
                updateLiveDataRegistration(0, viewModelIsMutedLiveData);
                // safeUnbox turns a null value, or a null LiveData, into false.
                viewModelIsMuted = ViewDataBinding.safeUnbox(viewModelIsMutedLiveData != null ? viewModelIsMutedLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                // read viewModel.isPlaying()
                if (viewModel != null) {
                    viewModelIsPlayingLiveData = viewModel.isPlaying();
                }
                updateLiveDataRegistration(1, viewModelIsPlayingLiveData);
                if (viewModelIsPlayingLiveData != null) {
                    viewModelIsPlayingValue = viewModelIsPlayingLiveData.getValue();
                }
                viewModelIsPlaying = ViewDataBinding.safeUnbox(viewModelIsPlayingValue);
            }
            if ((dirtyFlags & 0xaeL) != 0) {
                // read viewModel.getMenuOpen()
                LiveData<Boolean> viewModelIsMenuActionOpenLiveData = null;
                if (viewModel != null) {
                    viewModelIsMenuActionOpenLiveData = viewModel.getMenuOpen();
                }
                updateLiveDataRegistration(2, viewModelIsMenuActionOpenLiveData);
                viewModelIsMenuActionOpen = ViewDataBinding.safeUnbox(viewModelIsMenuActionOpenLiveData != null ? viewModelIsMenuActionOpenLiveData.getValue() : null);
                if ((dirtyFlags & 0xaeL) != 0) {
                    if (viewModelIsMenuActionOpen) {
                        // Records the menu state as a derived bit, 0x800 when open and 0x400 when
                        // closed; only 0x800 is acted on below.
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0xb0L) != 0) {
                // read viewModel.getVideoPrepared()
                LiveData<Boolean> viewModelIsVideoPreparedLiveData = null;
                if (viewModel != null) {
                    viewModelIsVideoPreparedLiveData = viewModel.getVideoPrepared();
                }
                updateLiveDataRegistration(4, viewModelIsVideoPreparedLiveData);
                viewModelIsVideoPrepared = ViewDataBinding.safeUnbox(viewModelIsVideoPreparedLiveData != null ? viewModelIsVideoPreparedLiveData.getValue() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc0L) != 0) {
            // read gameVideo.previewUrl
            if (gameVideo != null) {
                // Stays null when there is no game video, and null is still passed to the image
                // adapter.
                gameVideoPreviewUrl = gameVideo.getPreviewUrl();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {
            // the menu is open: isPlaying() is needed even if only the menu state changed
            if (viewModel != null) {
                viewModelIsPlayingLiveData = viewModel.isPlaying();
            }
            updateLiveDataRegistration(1, viewModelIsPlayingLiveData);
            if (viewModelIsPlayingLiveData != null) {
                viewModelIsPlayingValue = viewModelIsPlayingLiveData.getValue();
            }
            viewModelIsPlaying = ViewDataBinding.safeUnbox(viewModelIsPlayingValue);
        }
        // batch finished
        if ((dirtyFlags & 0xaeL) != 0) {
            // read isMenuActionOpen ? isPlaying : false
            menuOpenAndPlaying = viewModelIsMenuActionOpen ? viewModelIsPlaying : false;
            if ((dirtyFlags & 0xaeL) != 0) {
                if (menuOpenAndPlaying) {
                    // 0x200 marks the menu-open-and-playing case, the only case in which isError
                    // is read.
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {
            // read viewModel.isError()
            LiveData<Boolean> viewModelIsErrorLiveData = null;
            // Example: menu open and playing gives 0x200, so isError is read and observed in slot
            // 3; with the menu closed this block is skipped and viewModelIsError stays false.
            if (viewModel != null) {
                viewModelIsErrorLiveData = viewModel.isError();
            }
            updateLiveDataRegistration(3, viewModelIsErrorLiveData);
            viewModelIsError = ViewDataBinding.safeUnbox(viewModelIsErrorLiveData != null ? viewModelIsErrorLiveData.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0xaeL) != 0) {
            // read (isMenuActionOpen && isPlaying) ? isError : false
            fullscreenIconVisible = menuOpenAndPlaying ? viewModelIsError : false;
        }
        // batch finished

        if ((dirtyFlags & 0xc0L) != 0) {
            // Runs only for a new game video or a full pass, since 0xc0 holds no view model bit.
            cn.dradaria.device.utils.BindingAdapters.loadImageWithThumbnail(this.coverImage, gameVideoPreviewUrl, null, 0, 0.1f);
        }
        if ((dirtyFlags & 0xa6L) != 0) {
            // 0xa6 leaves out isError's 0x8, so an error change leaves group untouched even though
            // menuOpenAndPlaying is recomputed.
            cn.dradaria.device.utils.BindingAdapters.setVisibleWithAnimation(this.group, menuOpenAndPlaying);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
            // The value comes from getVideoPrepared, read in this pass under the same 0xb0 mask.
            cn.dradaria.device.utils.BindingAdapters.setVisible(this.constraintLayout, viewModelIsVideoPrepared);
        }
        if ((dirtyFlags & 0xaeL) != 0) {
            // Example: menu open, playing and error all true make fullscreenIconVisible true; if
            // any one of them is false, false is passed.
            cn.dradaria.device.utils.BindingAdapters.setVisibleWithAnimation(this.fullscreenIcon, fullscreenIconVisible);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // muteIcon and videoView use the plain values read under 0xa1 and 0xa2. Their
            // matching masks ensure those values were read in this pass.
            cn.dradaria.device.utils.BindingAdapters.setVisible(this.muteIcon, viewModelIsMuted);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // Follows the plain isPlaying value, not the menu-gated one, so the menu state has no
            // effect on videoView.
            cn.dradaria.device.utils.BindingAdapters.setVisible(this.videoView, viewModelIsPlaying);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.isReady()
        flag 1 (0x2L): viewModel.isPlaying()
        flag 2 (0x4L): viewModel.getMenuOpen()
        flag 3 (0x8L): viewModel.isError()
        flag 4 (0x10L): viewModel.getVideoPrepared()
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): gameVideo
        flag 7 (0x80L): null
        flag 8 (0x100L): (isMenuActionOpen ? isPlaying : false) ? false : true
        flag 9 (0x200L): (isMenuActionOpen ? isPlaying : false) ? true : false
        flag 10 (0x400L): isMenuActionOpen ? false : true
        flag 11 (0x800L): isMenuActionOpen ? true : false
    flag mapping end*/
}
