/*
 * Keeps an app detail screen's views in step with LiveData values from AppDetailFragmentViewModel,
 * and forwards three click sources to AppDetailFragment.ActionHandler. LiveData observers and the
 * two setters only set bits in mDirtyFlags under a lock and ask for a rebind. executeBindings
 * later snapshots and clears those bits, re-reads just the LiveData behind them, re-registers each
 * in its numbered slot and writes only the views those values feed. onFieldChange maps slots 0 to
 * 15 onto one handler each. The install, update, shimmer and action views depend on app info,
 * supportAcceleration and accelerating together, so executeBindings derives extra bits on a local
 * copy to choose what to read and show.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.generated.callback.IndexedClickListener;
import cn.dradaria.device.utils.BindingAdapters;
import cn.dradaria.neostore.model.Icon;
import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.neogamecenter.fragment.AppDetailFragment;
import cn.dradaria.neogamecenter.viewmodel.AppDetailFragmentViewModel;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;
import cn.dradaria.neostore.view.MyGridView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hjq.shape.view.ShapeTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherited fields such as actionBar, btnInstall, btnUpdate, tagsFlow, ivIcon, rvRelated,
 * shimmerLoading, tvAction, viewModel and clickHandler are used throughout. Implementing
 * IndexedClickHandler lets each IndexedClickListener built in the constructor call handle with its
 * own index.
 */
public class AppDetailFragmentBinding extends FragmentTopicAppDetailBinding implements IndexedClickListener.IndexedClickHandler {

    /**
     * Maps view ids to their index in the 36-entry bindings array that mapBindings fills. The
     * static block adds indices 24 to 35, and executeBindings writes to none of them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Holds one bit per input: 0x1 to 0x8000 for LiveData slots 0 to 15, 0x10000 for viewModel,
     * 0x20000 for clickHandler and 0x40000 for a full rebind. Bits 0x80000 and above appear only
     * on the local copy inside executeBindings. The starting value -1 is replaced by 0x40000 when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    /**
     * Root view at bindings index 0. Only its tag is cleared, and no value is bound to it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Shows the versionName LiveData text.
     */
    @NonNull
    private final TextView nameText;
    /**
     * Shows the downloadInfo LiveData text and has no visibility rule.
     */
    @NonNull
    private final TextView sizeText;
    /**
     * Shows icpNum and is hidden when isNullOrEmpty holds for that value.
     */
    @NonNull
    private final TextView descText;
    /**
     * Shows source and is hidden under the same isNullOrEmpty rule.
     */
    @NonNull
    private final TextView subtitleText;
    /**
     * Shows opDeveloperName and is hidden when isNullOrEmpty holds.
     */
    @NonNull
    private final TextView sizeInfoText;
    /**
     * Shows developerName and is hidden when isNullOrEmpty holds.
     */
    @NonNull
    private final TextView downloadCountText;
    /**
     * Shows permission and is hidden when isNullOrEmpty holds. Its clicks go through
     * clickListener1 to onPermissionClick.
     */
    @NonNull
    private final TextView categoryText;
    /**
     * Shown only while isListEmpty reports relevantApps as not empty, together with infoLayout.
     */
    @NonNull
    private final View divider;
    /**
     * Paired with divider, so both follow the emptiness of relevantApps.
     */
    @NonNull
    private final LinearLayout infoLayout;
    /**
     * Visible exactly when app info is present and supportAcceleration is true, the same rule as
     * btnInstall.
     */
    @NonNull
    private final LinearLayout actionLayout;
    /**
     * Shows the name from appInfoBean, not the appName LiveData; that value goes to the action bar
     * title instead.
     */
    @NonNull
    private final TextView titleText;
    /**
     * Takes its rating from appStar, and a null value becomes 0.
     */
    @NonNull
    private final RatingBar ratingBar;
    /**
     * Shows the pushTime text.
     */
    @NonNull
    private final TextView statusText;
    /**
     * Shown with tagsFlow and separatorView while the support-device tag list is not empty.
     */
    @NonNull
    private final TextView tagText;
    /**
     * Follows the same tag-list rule as tagText.
     */
    @NonNull
    private final View separatorView;
    /**
     * Index 3, set on shimmerLoading; handle maps it to onAccelerateClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener3;
    /**
     * Index 2, set on tvAction; handle maps it to onStartAccelerate.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener2;
    /**
     * Index 1, set on categoryText; handle maps it to onPermissionClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener1;

    /**
     * Walks the view tree once with mapBindings, using sViewsWithIds for ids, into an array of 36
     * views. It passes that array to the private constructor. sIncludes is null, so no included
     * layouts are mapped.
     */
    public AppDetailFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 36, sIncludes, sViewsWithIds));
    }

    /**
     * Works in two phases. First it computes each value whose input bits are set. Then it writes
     * views, guarding each write with the same mask that computed its value, so a pass touches
     * only views whose inputs changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and the clear happen together under the lock. A change that arrives while
        // views are written sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every LiveData lookup in this pass uses the same view model reference.
        final AppDetailFragmentViewModel viewModel = this.viewModel;

        boolean appInfoNotNull;
        String messageValue;
        String descValue;
        boolean descVisible;
        String subtitleValue;
        String categoryValue;
        String appName;
        boolean tagListNotEmpty;
        String sizeTextValue;
        float rating;
        boolean sizeTextVisible;
        boolean downloadCountVisible;
        String iconUrl;
        String downloadCountValue;
        String statusTextValue;
        boolean enabled;
        String titleValue;
        String versionValue;
        boolean versionVisible;
        boolean subtitleVisible;
        boolean recommendListNotEmpty;

        // 0x5ffff covers the sixteen slot bits, the viewModel bit and the full-rebind bit, but not
        // clickHandler's 0x20000. If only setClickHandler ran, 0x20000 & 0x5ffff is 0, so nothing
        // is read. Every write guard below lies inside this mask, so no view changes either.
        if ((dirtyFlags & 0x5ffffL) != 0) {

            // Each block's mask is 0x40000 plus 0x10000 plus its own slot bit. Here 0x50001 means
            // a full rebind, a new view model or a change to slot 0 re-reads the tag list.
            if ((dirtyFlags & 0x50001L) != 0) {

                // read viewModel.supportDeviceTagList
                final LiveData<ArrayList<String>> viewModelTagList = viewModel != null ? viewModel.getSupportDeviceTagList() : null;
                // Binds slot 0 to this LiveData, so its later changes arrive through onFieldChange
                // case 0 and set 0x1.
                updateLiveDataRegistration(0, viewModelTagList);

                // read viewModel.supportDeviceTagList.getValue()
                final ArrayList<String> tagListValue = viewModelTagList != null ? viewModelTagList.getValue() : null;

                // read viewModel.isListEmpty(viewModel.supportDeviceTagList.getValue())
                final boolean viewModelIsEmptyTagListValue = viewModel != null ? viewModel.isListEmpty(tagListValue) : false;
                // read !viewModel.isListEmpty(viewModel.supportDeviceTagList.getValue())
                tagListNotEmpty = !viewModelIsEmptyTagListValue;
            } else {
                // Defaults chosen in an else branch are never written, because the matching write
                // below checks the same mask.
                tagListNotEmpty = false;
            }

            // Slot 1 is source; its text and its isNullOrEmpty visibility go to subtitleText.
            if ((dirtyFlags & 0x50002L) != 0) {

                // read viewModel.source
                final LiveData<String> viewModelSubtitle = viewModel != null ? viewModel.getSource() : null;
                updateLiveDataRegistration(1, viewModelSubtitle);

                // read viewModel.source.getValue()
                subtitleValue = viewModelSubtitle != null ? viewModelSubtitle.getValue() : null;

                // read viewModel.isNullOrEmpty(viewModel.source.getValue())
                final boolean viewModelIsEmptySubtitleValue = viewModel != null ? viewModel.isNullOrEmpty(subtitleValue) : false;
                // read !viewModel.isNullOrEmpty(viewModel.source.getValue())
                subtitleVisible = !viewModelIsEmptySubtitleValue;
            } else {
                subtitleValue = null;
                subtitleVisible = false;
            }

            // Slot 2 is refreshing. safeUnbox turns null into false, and the result is handed to
            // refreshAdapter for rvRelated.
            if ((dirtyFlags & 0x50004L) != 0) {

                // read viewModel.refreshing
                final LiveData<Boolean> viewModelEnabled = viewModel != null ? viewModel.getRefreshing() : null;
                updateLiveDataRegistration(2, viewModelEnabled);

                // read viewModel.refreshing.getValue()
                final Boolean viewModelEnabledValue = viewModelEnabled != null ? viewModelEnabled.getValue() : null;

                // read safeUnbox(viewModel.refreshing.getValue())
                enabled = ViewDataBinding.safeUnbox(viewModelEnabledValue);
            } else {
                enabled = false;
            }
            // Slot 3 is appStar, and a null value unboxes to 0 for the rating bar.
            if ((dirtyFlags & 0x50008L) != 0) {

                // read viewModel.appStar
                final LiveData<Float> viewModelRating = viewModel != null ? viewModel.getAppStar() : null;
                updateLiveDataRegistration(3, viewModelRating);

                // read viewModel.appStar.getValue()
                final Float viewModelRatingValue = viewModelRating != null ? viewModelRating.getValue() : null;

                // read safeUnbox(viewModel.appStar.getValue())
                rating = ViewDataBinding.safeUnbox(viewModelRatingValue);
            } else {
                rating = 0F;
            }

            // Slot 4 is downloadInfo, which goes to sizeText as plain text.
            if ((dirtyFlags & 0x50010L) != 0) {

                // read viewModel.downloadInfo
                final LiveData<String> viewModelStatusText = viewModel != null ? viewModel.getDownloadInfo() : null;
                updateLiveDataRegistration(4, viewModelStatusText);

                // read viewModel.downloadInfo.getValue()
                statusTextValue = viewModelStatusText != null ? viewModelStatusText.getValue() : null;
            } else {
                statusTextValue = null;
            }
            // Slot 6 is versionName, which goes to nameText.
            if ((dirtyFlags & 0x50040L) != 0) {

                // read viewModel.versionName
                final LiveData<String> viewModelCategory = viewModel != null ? viewModel.getVersionName() : null;
                updateLiveDataRegistration(6, viewModelCategory);

                // read viewModel.versionName.getValue()
                categoryValue = viewModelCategory != null ? viewModelCategory.getValue() : null;
            } else {
                categoryValue = null;
            }
            // Slot 7 is appName, which becomes the action bar title.
            if ((dirtyFlags & 0x50080L) != 0) {

                // read viewModel.appName
                final LiveData<String> viewModelTitle = viewModel != null ? viewModel.getAppName() : null;
                updateLiveDataRegistration(7, viewModelTitle);

                // read viewModel.appName.getValue()
                titleValue = viewModelTitle != null ? viewModelTitle.getValue() : null;
            } else {
                titleValue = null;
            }

            // Slot 8 is permission, which feeds categoryText's text and visibility.
            if ((dirtyFlags & 0x50100L) != 0) {

                // read viewModel.permission
                final LiveData<String> viewModelDesc = viewModel != null ? viewModel.getPermission() : null;
                updateLiveDataRegistration(8, viewModelDesc);

                // read viewModel.permission.getValue()
                descValue = viewModelDesc != null ? viewModelDesc.getValue() : null;

                // read viewModel.isNullOrEmpty(viewModel.permission.getValue())
                final boolean viewModelIsEmptyDescValue = viewModel != null ? viewModel.isNullOrEmpty(descValue) : false;

                // read !viewModel.isNullOrEmpty(viewModel.permission.getValue())
                descVisible = !viewModelIsEmptyDescValue;
            } else {
                descValue = null;
                descVisible = false;
            }
            // Slot 9 is icpNum, which feeds descText.
            if ((dirtyFlags & 0x50200L) != 0) {

                // read viewModel.icpNum
                final LiveData<String> viewModelSizeText = viewModel != null ? viewModel.getIcpNum() : null;
                updateLiveDataRegistration(9, viewModelSizeText);

                // read viewModel.icpNum.getValue()
                sizeTextValue = viewModelSizeText != null ? viewModelSizeText.getValue() : null;

                // read viewModel.isNullOrEmpty(viewModel.icpNum.getValue())
                final boolean viewModelIsEmptySizeTextValue = viewModel != null ? viewModel.isNullOrEmpty(sizeTextValue) : false;

                // read !viewModel.isNullOrEmpty(viewModel.icpNum.getValue())
                sizeTextVisible = !viewModelIsEmptySizeTextValue;
            } else {
                sizeTextValue = null;
                sizeTextVisible = false;
            }
            // Slot 11 is opDeveloperName, which feeds sizeInfoText.
            if ((dirtyFlags & 0x50800L) != 0) {

                // read viewModel.opDeveloperName
                final LiveData<String> viewModelVersion = viewModel != null ? viewModel.getOpDeveloperName() : null;
                updateLiveDataRegistration(11, viewModelVersion);

                // read viewModel.opDeveloperName.getValue()
                versionValue = viewModelVersion != null ? viewModelVersion.getValue() : null;

                // read viewModel.isNullOrEmpty(viewModel.opDeveloperName.getValue())
                final boolean viewModelIsEmptyVersionValue = viewModel != null ? viewModel.isNullOrEmpty(versionValue) : false;

                // read !viewModel.isNullOrEmpty(viewModel.opDeveloperName.getValue())
                versionVisible = !viewModelIsEmptyVersionValue;
            } else {
                versionValue = null;
                versionVisible = false;
            }
            // Slot 12 is relevantApps. Only its emptiness is bound, to divider and infoLayout.
            if ((dirtyFlags & 0x51000L) != 0) {

                // read viewModel.relevantApps
                final LiveData<List<AppInfo>> viewModelRecommendList = viewModel != null ? viewModel.getRelevantApps() : null;
                updateLiveDataRegistration(12, viewModelRecommendList);

                // read viewModel.relevantApps.getValue()
                final List<AppInfo> recommendListValue = viewModelRecommendList != null ? viewModelRecommendList.getValue() : null;

                // read viewModel.isListEmpty(viewModel.relevantApps.getValue())
                final boolean viewModelIsEmptyRecommendListValue = viewModel != null ? viewModel.isListEmpty(recommendListValue) : false;

                // read !viewModel.isListEmpty(viewModel.relevantApps.getValue())
                recommendListNotEmpty = !viewModelIsEmptyRecommendListValue;
            } else {
                recommendListNotEmpty = false;
            }
            // 0x52420 is the group for app info (0x2000), supportAcceleration (0x20) and accelerating (0x400). A
            // change to any one of the three re-reads app info, because all three feed the install
            // and operation views.
            if ((dirtyFlags & 0x52420L) != 0) {

                // read viewModel.appInfo
                final LiveData<AppInfo> viewModelAppInfo = viewModel != null ? viewModel.getAppInfo() : null;
                // Slot 13 is re-registered whenever this block runs, including when only
                // supportAcceleration or accelerating changed.
                updateLiveDataRegistration(13, viewModelAppInfo);

                // read viewModel.appInfo.getValue()
                final AppInfo appInfoValue = viewModelAppInfo != null ? viewModelAppInfo.getValue() : null;

                // read viewModel.appInfo.getValue()!=null
                appInfoNotNull = appInfoValue != null;
                // 0x52020 leaves out accelerating (0x400). When it applies, 0x1000000 records that
                // app info is present, which later allows the update-button rule, and 0x800000
                // records that it is absent.
                if ((dirtyFlags & 0x52020L) != 0) {
                    if (appInfoNotNull) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x52420L) != 0) {
                    // One of 0x4000000 or 0x2000000 is set on every run of this block. The test
                    // against 0x5000000 below is true only when app info is present, because
                    // 0x1000000 is also set only in that case.
                    dirtyFlags |= appInfoNotNull ? 0x4000000L : 0x2000000L;
                }
                // Name and icon are re-read only for 0x52000, which means a full rebind, a new
                // view model or an app info change. A change to supportAcceleration or
                // accelerating alone leaves appName and iconUrl null, and the same mask skips
                // their write below.
                if ((dirtyFlags & 0x52000L) != 0) {
                    // read viewModel.appInfo.getValue().appInfoBean
                    final AppInfoBean appInfoBean = appInfoValue != null ? appInfoValue.getAppInfoBean() : null;
                    final VersionBean versionBean;
                    // A missing bean leaves both appName and iconUrl null, so titleText is cleared
                    // and the icon loader receives null.
                    if (appInfoBean != null) {
                        appName = appInfoBean.getName();
                        versionBean = appInfoBean.getNewestVersion();
                    } else {
                        versionBean = null;
                        appName = null;
                    }

                    // read viewModel.appInfo.getValue().appInfoBean.newestVersion.icon
                    final Icon versionIcon = versionBean != null ? versionBean.getIcon() : null;

                    // read viewModel.appInfo.getValue().appInfoBean.newestVersion.icon.url
                    iconUrl = versionIcon != null ? versionIcon.getUrl() : null;
                } else {
                    iconUrl = null;
                    appName = null;
                }
            } else {
                iconUrl = null;
                appInfoNotNull = false;
                appName = null;
            }
            // Slot 14 is developerName, which feeds downloadCountText.
            if ((dirtyFlags & 0x54000L) != 0) {
                // read viewModel.developerName
                final LiveData<String> viewModelDownloadCount = viewModel != null ? viewModel.getDeveloperName() : null;
                updateLiveDataRegistration(14, viewModelDownloadCount);

                // read viewModel.developerName.getValue()
                downloadCountValue = viewModelDownloadCount != null ? viewModelDownloadCount.getValue() : null;

                // read viewModel.isNullOrEmpty(viewModel.developerName.getValue())
                final boolean viewModelIsEmptyDownloadCountValue = viewModel != null ? viewModel.isNullOrEmpty(downloadCountValue) : false;

                // read !viewModel.isNullOrEmpty(viewModel.developerName.getValue())
                downloadCountVisible = !viewModelIsEmptyDownloadCountValue;
            } else {
                downloadCountValue = null;
                downloadCountVisible = false;
            }
            // Slot 15 is pushTime, which feeds statusText.
            if ((dirtyFlags & 0x58000L) != 0) {
                // read viewModel.pushTime
                final LiveData<String> viewModelMessage = viewModel != null ? viewModel.getPushTime() : null;
                updateLiveDataRegistration(15, viewModelMessage);

                // read viewModel.pushTime.getValue()
                messageValue = viewModelMessage != null ? viewModelMessage.getValue() : null;
            } else {
                messageValue = null;
            }
        } else {
            // Reached only when no input bit is set, and none of these values is written.
            statusTextValue = null;
            iconUrl = null;
            sizeTextValue = null;
            versionValue = null;
            appName = null;
            titleValue = null;
            sizeTextVisible = false;
            subtitleVisible = false;
            tagListNotEmpty = false;
            versionVisible = false;
            subtitleValue = null;
            categoryValue = null;
            enabled = false;
            messageValue = null;
            rating = 0F;
            recommendListNotEmpty = false;
            downloadCountVisible = false;
            downloadCountValue = null;
            appInfoNotNull = false;
            descValue = null;
            descVisible = false;
        }

        // Worked cases once app info is present. With supportAcceleration true and accelerating
        // false, btnInstall, actionLayout and tvAction show. Accelerating true swaps tvAction for
        // shimmerLoading. With supportAcceleration false, btnUpdate is the only one of these views
        // shown. With no app info, all five stay hidden.
        boolean installed;
        boolean updateButtonVisible;
        // "installed" holds supportAcceleration, read and registered under slot 5 only when app
        // info is present. With no app info, it stays false.
        if ((dirtyFlags & 0x5000000L) != 0) {
            // read viewModel.supportAcceleration
            final LiveData<Boolean> viewModelInstalled = viewModel != null ? viewModel.getSupportAcceleration() : null;
            // Slot 5 is registered only on this path, that is, while app info is present.
            updateLiveDataRegistration(5, viewModelInstalled);
            // read safeUnbox(viewModel.supportAcceleration.getValue())
            installed = ViewDataBinding.safeUnbox(viewModelInstalled != null ? viewModelInstalled.getValue() : null);
            // 0x1000000 is absent when only accelerating changed. Then updateButtonVisible stays
            // false, and the 0x52020 write guard skips btnUpdate, so its shown state is kept.
            if ((dirtyFlags & 0x1000000L) != 0) {
                // The full-width button shows only when app info exists and acceleration is not supported.
                updateButtonVisible = !installed;
            } else {
                updateButtonVisible = false;
            }
        } else {
            installed = false;
            updateButtonVisible = false;
        }
        // Forces updateButtonVisible to false unless app info is present and this pass was
        // triggered by supportAcceleration, app info, the view model or a full rebind.
        if ((dirtyFlags & 0x52020L) == 0 || !appInfoNotNull) {
            updateButtonVisible = false;
        }
        // The mask keeps only input bits, so the derived bits just added do not count. The result
        // equals the earlier app info test.
        final long appInfoDirtyFlags = dirtyFlags & 0x52420L;
        if (appInfoDirtyFlags != 0) {
            // acceleration support only counts once the app info is loaded
            if (!appInfoNotNull) {
                installed = false;
            }
            if (appInfoDirtyFlags != 0) {
                // 0x500000 (0x400000 plus 0x100000) marks "supported". 0x280000 marks "not
                // supported". Only the supported case reads the accelerating LiveData below.
                dirtyFlags |= installed ? 0x500000L : 0x280000L;
            }
        } else {
            installed = false;
        }

        boolean visibleValue;
        boolean actionVisible;
        // Reached only when acceleration is supported. With no view model, accelerating unboxes to
        // false, so actionVisible becomes true.
        if ((dirtyFlags & 0x500000L) != 0) {
            // read viewModel.accelerating
            final LiveData<Boolean> viewModelVisible = viewModel != null ? viewModel.getAccelerating() : null;
            // Slot 10 is registered only while app info is present and supportAcceleration is
            // true.
            updateLiveDataRegistration(10, viewModelVisible);
            // read safeUnbox(viewModel.accelerating.getValue())
            visibleValue = ViewDataBinding.safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
            if ((dirtyFlags & 0x100000L) != 0) {
                // The shimmer and the action text are opposites: exactly one of them shows when
                // acceleration is supported.
                actionVisible = !visibleValue;
            } else {
                actionVisible = false;
            }
        } else {
            visibleValue = false;
            actionVisible = false;
        }
        // Computed after the derived bits are added, but the mask still selects only input bits.
        // It is nonzero exactly when the app info block ran.
        final long operationDirtyFlags = dirtyFlags & 0x52420L;
        if (operationDirtyFlags != 0) {
            // When acceleration is not supported, both the shimmer and the action text are hidden,
            // whatever the accelerating LiveData holds.
            if (!installed) {
                actionVisible = false;
            }
            if (!installed) {
                visibleValue = false;
            }
        } else {
            visibleValue = false;
            actionVisible = false;
        }

        // Views are written only from here on, after every value is final.
        if ((dirtyFlags & 0x50080L) != 0) {
            BindingAdapters.setTitleText(actionBar, titleValue);
        }
        // In this class 0x40000 is set only by invalidateAll. Listeners and setForceDark therefore
        // run at construction and on each full rebind, not on a new view model or click handler.
        if ((dirtyFlags & 0x40000L) != 0) {
            BindingAdapters.setForceDark(btnInstall, false);
            BindingAdapters.setForceDark(btnUpdate, false);
            categoryText.setOnClickListener(clickListener1);
            BindingAdapters.setForceDark(shimmerLoading, false);
            shimmerLoading.setOnClickListener(clickListener3);
            BindingAdapters.setForceDark(tvAction, false);
            tvAction.setOnClickListener(clickListener2);
        }
        // A change to accelerating alone does not reach this guard. These three views keep their
        // state, and only shimmerLoading and tvAction update below.
        if ((dirtyFlags & 0x52020L) != 0) {
            // Both actionLayout and btnInstall follow acceleration support. That value is false whenever app
            // info is missing.
            BindingAdapters.setVisible(btnInstall, installed);
            BindingAdapters.setVisible(btnUpdate, updateButtonVisible);
            BindingAdapters.setVisible(actionLayout, installed);
        }
        // The three tag views share one rule, so they appear and disappear together.
        if ((dirtyFlags & 0x50001L) != 0) {
            BindingAdapters.setVisible(tagsFlow, tagListNotEmpty);
            BindingAdapters.setVisible(tagText, tagListNotEmpty);
            BindingAdapters.setVisible(separatorView, tagListNotEmpty);
        }
        // ivIcon reads appInfoBean.newestVersion and titleText reads appInfoBean, and both update
        // on the same trigger.
        if ((dirtyFlags & 0x52000L) != 0) {
            BindingAdapters.loadImageWithThumbnail(ivIcon, iconUrl, null, 13, 0.0F);
            TextViewBindingAdapter.setText(titleText, appName);
        }
        if ((dirtyFlags & 0x50040L) != 0) {
            TextViewBindingAdapter.setText(nameText, categoryValue);
        }
        if ((dirtyFlags & 0x50010L) != 0) {
            TextViewBindingAdapter.setText(sizeText, statusTextValue);
        }
        // Text and visibility are written together, so descText is hidden exactly when the icpNum
        // text it receives is null or empty.
        if ((dirtyFlags & 0x50200L) != 0) {
            TextViewBindingAdapter.setText(descText, sizeTextValue);
            BindingAdapters.setVisible(descText, sizeTextVisible);
        }
        if ((dirtyFlags & 0x50002L) != 0) {
            TextViewBindingAdapter.setText(subtitleText, subtitleValue);
            BindingAdapters.setVisible(subtitleText, subtitleVisible);
        }
        if ((dirtyFlags & 0x50800L) != 0) {
            TextViewBindingAdapter.setText(sizeInfoText, versionValue);
            BindingAdapters.setVisible(sizeInfoText, versionVisible);
        }
        if ((dirtyFlags & 0x54000L) != 0) {
            TextViewBindingAdapter.setText(downloadCountText, downloadCountValue);
            BindingAdapters.setVisible(downloadCountText, downloadCountVisible);
        }
        if ((dirtyFlags & 0x50100L) != 0) {
            TextViewBindingAdapter.setText(categoryText, descValue);
            BindingAdapters.setVisible(categoryText, descVisible);
        }
        // recommendListNotEmpty drives only visibility here; the list contents are not bound.
        if ((dirtyFlags & 0x51000L) != 0) {
            BindingAdapters.setVisible(divider, recommendListNotEmpty);
            BindingAdapters.setVisible(infoLayout, recommendListNotEmpty);
        }
        if ((dirtyFlags & 0x50008L) != 0) {
            RatingBarBindingAdapter.setRating(ratingBar, rating);
        }
        if ((dirtyFlags & 0x58000L) != 0) {
            TextViewBindingAdapter.setText(statusText, messageValue);
        }
        // Passes the refreshing value, held as enabled, to refreshAdapter with rvRelated.
        if ((dirtyFlags & 0x50004L) != 0) {
            BindingAdapters.refreshAdapter(rvRelated, enabled);
        }
        // actionVisible is set only as the negation of visibleValue or forced to false. So
        // shimmerLoading and tvAction are never both made visible.
        if (operationDirtyFlags != 0) {
            BindingAdapters.setVisible(shimmerLoading, visibleValue);
            BindingAdapters.setVisible(tvAction, actionVisible);
        }
    }

    /**
     * True whenever any bit is pending, including 0x20000 from setClickHandler, which changes no
     * view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the pending bits rather than adding to them. 0x40000 lies inside every read and
     * write mask in executeBindings, so the next pass recomputes everything and also attaches the
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    /**
     * Called with a slot number when an observed LiveData changes. Each handler sets that slot's
     * bit and returns true only for BR2._all. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTagList((LiveData<ArrayList<String>>) object, fieldId);
            case 1:
                return onChangeSubtitle((LiveData<String>) object, fieldId);
            case 2:
                // Slots 2, 7 and 12 are cast to androidx.lifecycle.MutableLiveData rather than LiveData. The
                // object passed must match the type that is cast here.
                return onChangeEnabled((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeRating((LiveData<Float>) object, fieldId);
            case 4:
                return onChangeStatusText((LiveData<String>) object, fieldId);
            case 5:
                // Slot 5 holds the supportAcceleration LiveData. Its handler is named onChangeLoading and
                // sets 0x20.
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeCategory((LiveData<String>) object, fieldId);
            case 7:
                return onChangeTag((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 8:
                return onChangeDesc((LiveData<String>) object, fieldId);
            case 9:
                return onChangeSizeText((LiveData<String>) object, fieldId);
            case 10:
                return onChangeVisible((LiveData<Boolean>) object, fieldId);
            case 11:
                return onChangeVersion((LiveData<String>) object, fieldId);
            case 12:
                return onChangeRecommendList((androidx.lifecycle.MutableLiveData<List<AppInfo>>) object, fieldId);
            case 13:
                return onChangeAppInfo((LiveData<AppInfo>) object, fieldId);
            case 14:
                return onChangeDownloadCount((LiveData<String>) object, fieldId);
            case 15:
                return onChangeMessage((LiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Dispatches by the index each IndexedClickListener was built with. The handler is read at
     * click time, so a new click handler takes effect without a rebind. With no handler set, the
     * click does nothing.
     */
    @Override
    public final void handle(int sourceId, android.view.View view) {
        switch (sourceId) {
            case 1: {
                AppDetailFragment.ActionHandler handler = this.clickHandler;
                if (handler != null) {
                    handler.onPermissionClick();
                }
                break;
            }
            case 2: {
                AppDetailFragment.ActionHandler handler1 = this.clickHandler;
                if (handler1 != null) {
                    handler1.onStartAccelerate();
                }
                break;
            }
            case 3: {
                AppDetailFragment.ActionHandler handler2 = this.clickHandler;
                if (handler2 != null) {
                    handler2.onAccelerateClick();
                }
                break;
            }
        }
    }

    /**
     * 0x20000 marks the change, but no mask in executeBindings includes it. The rebind it requests
     * updates no view, since handle reads clickHandler directly.
     */
    @Override
    public void setClickHandler(@Nullable AppDetailFragment.ActionHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(BR2.clickHandler);
        super.requestRebind();
    }

    /**
     * Returns false for any id other than BR2.viewModel or BR2.clickHandler. A value of the wrong
     * type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR2.viewModel == variableId) {
            setViewModel((AppDetailFragmentViewModel) value);
        } else if (BR2.clickHandler == variableId) {
            setClickHandler((AppDetailFragment.ActionHandler) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x10000 is in every read mask. The next pass looks up each LiveData again on the new view
     * model and registers it in its slot, slots 5 and 10 only when their conditions hold.
     */
    @Override
    public void setViewModel(@Nullable AppDetailFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    /**
     * Casts views from the array by index. Indices 0 to 23 are bound by position, and 24 to 35
     * come from sViewsWithIds.
     */
    private AppDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 is the number of LiveData slots, matching cases 0 to 15 in onFieldChange and the bits
        // 0x1 to 0x8000.
        super(bindingComponent, root, 16
                , (ActionBar4) bindings[1]
                , (HorizontalProgressInstallButton) bindings[19]
                , (HorizontalProgressInstallButton) bindings[20]
                , (ConstraintLayout) bindings[27]
                , (ConstraintLayout) bindings[33]
                , (TagFlowLayout) bindings[8]
                , (Guideline) bindings[26]
                , (Guideline) bindings[34]
                , (Guideline) bindings[25]
                , (ImageView) bindings[2]
                , (ImageView) bindings[35]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[30]
                , (MyGridView) bindings[32]
                , (RecyclerView) bindings[6]
                , (ShimmerFrameLayout) bindings[23]
                , (NestedScrollView) bindings[24]
                , (TagFlowLayout) bindings[29]
                , (TextView) bindings[31]
                , (ShapeTextView) bindings[22]
        );
        this.actionBar.setTag(null);
        this.btnInstall.setTag(null);
        this.btnUpdate.setTag(null);
        this.tagsFlow.setTag(null);
        this.ivIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[10];
        this.nameText.setTag(null);
        this.sizeText = (TextView) bindings[11];
        this.sizeText.setTag(null);
        this.descText = (TextView) bindings[12];
        this.descText.setTag(null);
        this.subtitleText = (TextView) bindings[13];
        this.subtitleText.setTag(null);
        this.sizeInfoText = (TextView) bindings[14];
        this.sizeInfoText.setTag(null);
        this.downloadCountText = (TextView) bindings[15];
        this.downloadCountText.setTag(null);
        this.categoryText = (TextView) bindings[16];
        this.categoryText.setTag(null);
        this.divider = (View) bindings[17];
        this.divider.setTag(null);
        this.infoLayout = (LinearLayout) bindings[18];
        this.infoLayout.setTag(null);
        this.actionLayout = (LinearLayout) bindings[21];
        this.actionLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.ratingBar = (RatingBar) bindings[4];
        this.ratingBar.setTag(null);
        this.statusText = (TextView) bindings[5];
        this.statusText.setTag(null);
        this.tagText = (TextView) bindings[7];
        this.tagText.setTag(null);
        this.separatorView = (View) bindings[9];
        this.separatorView.setTag(null);
        this.rvRelated.setTag(null);
        this.shimmerLoading.setTag(null);
        this.tvAction.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener3 = new IndexedClickListener(this, 3);
        this.clickListener2 = new IndexedClickListener(this, 2);
        this.clickListener1 = new IndexedClickListener(this, 1);
        // Called last, after every field and listener is assigned, so the first pass finds them
        // all.
        invalidateAll();
    }
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    static {
        // Indices 24 to 35 follow positions 0 to 23, filling the 36 entries passed to mapBindings.
        sViewsWithIds.put(R.id.sv_root, 24);
        sViewsWithIds.put(R.id.gl_start, 25);
        sViewsWithIds.put(R.id.gl_end, 26);
        sViewsWithIds.put(R.id.cl_header, 27);
        sViewsWithIds.put(R.id.ll_app_info, 28);
        sViewsWithIds.put(R.id.tagFlowlayout, 29);
        sViewsWithIds.put(R.id.ll_info_ex, 30);
        sViewsWithIds.put(R.id.tvDesc, 31);
        sViewsWithIds.put(R.id.recommend_app_list, 32);
        sViewsWithIds.put(R.id.cl_operation, 33);
        sViewsWithIds.put(R.id.gl_middle, 34);
        sViewsWithIds.put(R.id.iv_status, 35);
    }


    /**
     * Slot 10 is accelerating and sets 0x400. Only BR2._all counts; any other field id sets
     * nothing and returns false.
     */
    private boolean onChangeVisible(LiveData<Boolean> visible, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }



    /**
     * Slot 0 is supportDeviceTagList and sets 0x1.
     */
    private boolean onChangeTagList(LiveData<ArrayList<String>> tagList, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 is refreshing and sets 0x4.
     */
    private boolean onChangeEnabled(androidx.lifecycle.MutableLiveData<Boolean> enabled, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 is appStar and sets 0x8.
     */
    private boolean onChangeRating(LiveData<Float> rating, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4 is downloadInfo and sets 0x10.
     */
    private boolean onChangeStatusText(LiveData<String> statusText, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * 0x20 re-runs the app info block and the update-button rule, but not the name and icon reads.
     */
    private boolean onChangeLoading(LiveData<Boolean> loading, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6 is versionName and sets 0x40.
     */
    private boolean onChangeCategory(LiveData<String> category, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8 is permission and sets 0x100.
     */
    private boolean onChangeDesc(LiveData<String> desc, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7 is appName and sets 0x80.
     */
    private boolean onChangeTag(androidx.lifecycle.MutableLiveData<String> tag, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 is source and sets 0x2.
     */
    private boolean onChangeSubtitle(LiveData<String> subtitle, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 9 is icpNum and sets 0x200.
     */
    private boolean onChangeSizeText(LiveData<String> sizeText, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 11 is opDeveloperName and sets 0x800.
     */
    private boolean onChangeVersion(LiveData<String> version, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 12 is relevantApps and sets 0x1000.
     */
    private boolean onChangeRecommendList(androidx.lifecycle.MutableLiveData<List<AppInfo>> recommendList, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 13 is appInfo and sets 0x2000, which re-runs the whole install and operation chain,
     * including the name and icon reads.
     */
    private boolean onChangeAppInfo(LiveData<AppInfo> appInfo, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 14 is developerName and sets 0x4000.
     */
    private boolean onChangeDownloadCount(LiveData<String> downloadCount, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 15 is pushTime and sets 0x8000.
     */
    private boolean onChangeMessage(LiveData<String> message, int fieldId) {
        switch (fieldId) {
            case BR2._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }
}
