/*
 * Concrete data binding for the PC game details layout. It maps the layout's views into an array,
 * hands most of them to the ActivityPcgameDetailsBinding base, and keeps five text views and the
 * root itself. It then fills views from a PCGameDetailsViewModel. Nine LiveData sources are
 * observed, each owning one bit of mDirtyFlags: a change callback sets its bit, setViewModel sets
 * 0x200, and invalidateAll sets 0x400. executeBindings takes and clears the flags under the lock,
 * re-reads and re-registers only the sources whose bit or a shared bit is set, and writes the
 * results to the matching views.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.entity.AppGameInfoVo;
import cn.dradaria.device.entity.CommondityItem;
import cn.dradaria.device.utils.BindingAdapters;
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel;

import com.hjq.shape.layout.ShapeLinearLayout;

public class FragmentPcGameDetailsBinding extends ActivityPcgameDetailsBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots 13 through 26 of the bindings array; slots 0 to 12 are not listed
     * here.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mRootView;
    @NonNull
    private final TextView tvCurrentOnline;
    @NonNull
    private final TextView tvEvaluation;
    @NonNull
    private final TextView tvSteamReview;
    @NonNull
    private final TextView tvTitle2;
    @NonNull
    private final TextView tvYesterdayPeak;
    // One bit per observed LiveData (0x1..0x100), 0x200 for the view model, 0x400 for a full rebind
    private long mDirtyFlags = -1L;

    public FragmentPcGameDetailsBinding(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View view
    ) {
        // 27 is the size of the bindings array: the highest slot used is 26, so slots run from 0
        // to 26.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 27, sIncludes, sViewsWithIds));
    }

    private FragmentPcGameDetailsBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // 9 is the number of observable slots, matching the nine updateLiveDataRegistration slots
        // 0x0 to 0x8 and the nine cases in onFieldChange. Each array index must match the view
        // type cast here, for example slot 13 as CardView and slot 14 as ViewPager2.
        super(
                bindingComponent,
                root,
                9,
                (ActionBar4) bindings[1],
                (ConstraintLayout) bindings[23],
                (CardView) bindings[13],
                (ImageView) bindings[24],
                (ImageView) bindings[26],
                (ImageView) bindings[22],
                (ShapeLinearLayout) bindings[11],
                (LinearLayout) bindings[16],
                (LinearLayout) bindings[17],
                (LinearLayout) bindings[18],
                (LinearLayout) bindings[19],
                (RecyclerView) bindings[10],
                (RecyclerView) bindings[15],
                (TextView) bindings[6],
                (TextView) bindings[21],
                (TextView) bindings[20],
                (TextView) bindings[9],
                (TextView) bindings[25],
                (TextView) bindings[2],
                (TextView) bindings[7],
                (ViewPager2) bindings[14]
        );
        // Every view that executeBindings writes to has its tag cleared after mapBindings has
        // located it.
        this.actionBar.setTag(null);
        this.layoutTop.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.tvCurrentOnline = (TextView) bindings[3];
        this.tvCurrentOnline.setTag(null);
        this.tvEvaluation = (TextView) bindings[8];
        this.tvEvaluation.setTag(null);
        this.tvSteamReview = (TextView) bindings[4];
        this.tvSteamReview.setTag(null);
        this.tvTitle2 = (TextView) bindings[12];
        this.tvTitle2.setTag(null);
        this.tvYesterdayPeak = (TextView) bindings[5];
        this.tvYesterdayPeak.setTag(null);
        this.rvList.setTag(null);
        this.tvCount.setTag(null);
        this.tvRating.setTag(null);
        this.tvTag.setTag(null);
        this.tvTitle.setTag(null);
        // Ties the root view to this binding so that binding it again finds this instance.
        setRootTag(root);
        // Replaces the initial -1 with 0x400 and schedules a pass. Every branch mask below
        // contains 0x400, so the first executeBindings reads all nine sources.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        String yesterdayPeak;
        boolean is;
        String releaseDate;
        String author;
        boolean flagLiveDataName;
        String title;
        String pcRequired;
        String currentOnline;
        String steamReview;
        String priceText;
        String description;
        String aboutHtml;
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets a fresh bit and triggers another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }
        PCGameDetailsViewModel viewModel = this.viewModel;
        // 0x7ff covers all eleven bits in use, 0x1 through 0x400.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // 0x601 is the loading bit 0x1 plus 0x200 and 0x400. A loading change alone sets 0x1,
            // so only this branch and the rvList write at the end run.
            if ((dirtyFlags & 0x601L) != 0) {
                LiveData<Boolean> flagLiveData = viewModel != null ? viewModel.isLoading() : null;
                // Slot 0 now observes the current loading LiveData, so after a view model swap the
                // old one stops driving updates; passing null clears the slot.
                updateLiveDataRegistration(0x0, flagLiveData);

                is = ViewDataBinding.safeUnbox(flagLiveData != null ? (Boolean) flagLiveData.getValue() : null);
            } else {
                is = false;
            }
            // Price text is nested. The outer LiveData sits in slot 1 (bit 0x2) and its current
            // inner LiveData in slot 6 (bit 0x40). If the outer one emits a new inner LiveData,
            // slot 6 is re-pointed to it here.
            if ((dirtyFlags & 0x642L) != 0) {
                LiveData<LiveData<String>> nestedLiveData = viewModel != null ? viewModel.getPriceLists() : null;
                updateLiveDataRegistration(0x1, nestedLiveData);
                LiveData<String> nestedLiveDataValue = nestedLiveData != null ? nestedLiveData.getValue() : null;
                updateLiveDataRegistration(0x6, nestedLiveDataValue);

                priceText = nestedLiveDataValue != null ? nestedLiveDataValue.getValue() : null;
            } else {
                priceText = null;
            }
            if ((dirtyFlags & 0x604L) != 0) {
                LiveData<CommondityItem> commondityItemLiveData = viewModel != null ? viewModel.getSelectedItem() : null;
                updateLiveDataRegistration(0x2, commondityItemLiveData);

                // Only records whether a selected item exists; the flag drives the visibility of
                // layoutTop below.
                flagLiveDataName =
                        (commondityItemLiveData != null ? commondityItemLiveData.getValue() : null)
                                != null;
            } else {
                flagLiveDataName = false;
            }
            if ((dirtyFlags & 0x608L) != 0) {
                LiveData<String> evaluationLiveData = viewModel != null ? viewModel.getDeveloperText()
                        : null;
                updateLiveDataRegistration(0x3, evaluationLiveData);

                author = evaluationLiveData != null ? evaluationLiveData.getValue() : null;
            } else {
                author = null;
            }
            // One game info object supplies five values, and all five become null when the
            // LiveData or its value is null.
            if ((dirtyFlags & 0x610L) != 0) {
                LiveData<AppGameInfoVo> appGameInfoLiveData = viewModel != null
                        ? viewModel.getGameInfo()
                        : null;
                updateLiveDataRegistration(0x4, appGameInfoLiveData);

                AppGameInfoVo value = appGameInfoLiveData != null ? appGameInfoLiveData.getValue() : null;
                String yesterdayPeakOnline;
                String currentOnlineUser;
                if (value != null) {
                    steamReview = value.getSteamPositiveReview();
                    yesterdayPeakOnline = value.getYesterdayPeakOnlineUsers();
                    currentOnlineUser = value.getCurrentOnlineUser();
                    pcRequired = value.getPcRequirements();
                    title = value.getGameName();
                } else {
                    title = null;
                    steamReview = null;
                    yesterdayPeakOnline = null;
                    currentOnlineUser = null;
                    pcRequired = null;
                }

                // toString on a String returns the same text, so this only carries null through.
                yesterdayPeak = yesterdayPeakOnline != null ? yesterdayPeakOnline.toString() : null;
                currentOnline = currentOnlineUser != null ? currentOnlineUser.toString()
                        : null;
            } else {
                title = null;
                steamReview = null;
                yesterdayPeak = null;
                currentOnline = null;
                pcRequired = null;
            }
            if ((dirtyFlags & 0x620L) != 0) {
                LiveData<String> descriptionLiveData = viewModel != null
                        ? viewModel.getGameDescription()
                        : null;
                updateLiveDataRegistration(0x5, descriptionLiveData);

                description = descriptionLiveData != null ? descriptionLiveData.getValue() : null;
            } else {
                description = null;
            }
            if ((dirtyFlags & 0x680L) != 0) {
                LiveData<String> aboutHtmlLiveData =
                        viewModel != null ? viewModel.getHtmlAboutGame() : null;
                updateLiveDataRegistration(0x7, aboutHtmlLiveData);

                aboutHtml = aboutHtmlLiveData != null ? aboutHtmlLiveData.getValue() : null;
            } else {
                aboutHtml = null;
            }
            if ((dirtyFlags & 0x700L) != 0) {
                LiveData<String> releaseDateLiveData = viewModel != null
                        ? viewModel.getReleaseDateText()
                        : null;
                updateLiveDataRegistration(0x8, releaseDateLiveData);

                releaseDate = releaseDateLiveData != null ? releaseDateLiveData.getValue() : null;
            } else {
                releaseDate = null;
            }
        } else {
            // With no bit set, none of the view writes below can run, so these defaults exist only
            // so every local is definitely assigned.
            currentOnline = null;
            is = false;
            yesterdayPeak = null;
            title = null;
            pcRequired = null;
            flagLiveDataName = false;
            priceText = null;
            author = null;
            aboutHtml = null;
            description = null;
            steamReview = null;
            releaseDate = null;
        }
        // Game info fills the action bar title and four text views together; a null value clears
        // all of them.
        if ((dirtyFlags & 0x610L) != 0) {
            BindingAdapters.setTitleText(this.actionBar, title);
            TextViewBindingAdapter.setText(this.tvCurrentOnline, currentOnline);
            TextViewBindingAdapter.setText(this.tvSteamReview, steamReview);
            TextViewBindingAdapter.setText(this.tvYesterdayPeak, yesterdayPeak);
            TextViewBindingAdapter.setText(this.tvTag, pcRequired);
        }
        // Checks 0x400 alone, so this runs on a full rebind but not when only the view model
        // changes.
        if ((dirtyFlags & 0x400L) != 0) {
            BindingAdapters.setForceDark(this.layoutTop, false);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            BindingAdapters.setVisible(this.layoutTop, flagLiveDataName);
        }
        // The inner price string, re-read when either the outer or the inner LiveData changes.
        if ((dirtyFlags & 0x642L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle2, priceText);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.tvEvaluation, author);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // The adapter refresh receives the loading flag, which is false when the LiveData or
            // its value is null.
            BindingAdapters.refreshAdapter(this.rvList, is);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, aboutHtml);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // The game description goes through setMoneyText into tvRating.
            BindingAdapters.setMoneyText(this.tvRating, description);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // Release date text, bit 0x100.
            TextViewBindingAdapter.setText(this.tvCount, releaseDate);
        }
    }

    /**
     * True while any bit is pending, including the initial full-rebind bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x400;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true asks the
        // base class to schedule a rebind.
        switch (localFieldId) {
            case 0:
                // Slots 0 and 4 are cast to MutableLiveData, so isLoading and getGameInfo must
                // return MutableLiveData instances.
                return onFlagLiveDataChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onNestedStringChanged((LiveData<LiveData<String>>) object, fieldId);
            case 2:
                return onCommodityItemChanged((LiveData<CommondityItem>) object, fieldId);
            case 3:
                return onEvaluationChanged((LiveData<String>) object, fieldId);
            case 4:
                return onGameInfoChanged((androidx.lifecycle.MutableLiveData<AppGameInfoVo>) object, fieldId);
            case 5:
                return onSecondaryStringChanged((LiveData<String>) object, fieldId);
            case 6:
                return onNestedStringTwoChanged((LiveData<String>) object, fieldId);
            case 7:
                return onStatusStringChanged((LiveData<String>) object, fieldId);
            case 8:
                return onLastStringChanged((LiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(@Nullable PCGameDetailsViewModel viewModel) {
        // Setting 0x200 touches every branch mask, so all nine sources are re-read and
        // re-registered against the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x200;
        }
        // Tells anything observing this binding that the viewModel variable changed before the
        // rebind is scheduled.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Unknown variable IDs return false, because viewModel is the only variable this layout
        // declares.
        if (BR2.viewModel == variableId) {
            setViewModel((PCGameDetailsViewModel) value);
            return true;
        }
        return false;
    }

    private boolean onCommodityItemChanged(LiveData<CommondityItem> selectedItem, int fieldId) {
        // Only BR2._all marks the bit; any other field ID returns false and schedules nothing. Bit
        // 0x4 reruns the 0x604 branch, which sets layoutTop's visibility.
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onEvaluationChanged(LiveData<String> developerText, int fieldId) {
        // Bit 0x8 reruns the 0x608 branch, which writes tvEvaluation.
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onFlagLiveDataChanged(androidx.lifecycle.MutableLiveData<Boolean> isLoading, int fieldId) {
        // Bit 0x1 reruns the 0x601 branch, which refreshes the rvList adapter.
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onGameInfoChanged(androidx.lifecycle.MutableLiveData<AppGameInfoVo> gameInfo, int fieldId) {
        // Bit 0x10 reruns the 0x610 branch, which writes the action bar title and four text views.
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onLastStringChanged(LiveData<String> releaseDateText, int fieldId) {
        // Bit 0x100 reruns the 0x700 branch, which writes tvCount.
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100;
            }
            return true;
        }
        return false;
    }

    private boolean onNestedStringChanged(LiveData<LiveData<String>> priceLists, int fieldId) {
        // Bit 0x2 marks the outer price LiveData, so its inner LiveData is fetched again and slot
        // 6 is re-registered.
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onNestedStringTwoChanged(LiveData<String> nestedLiveData, int fieldId) {
        // Bit 0x40 marks the inner price LiveData in slot 6, which updates tvTitle2.
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondaryStringChanged(LiveData<String> gameDescription, int fieldId) {
        // Bit 0x20 reruns the 0x620 branch, which writes tvRating.
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    private boolean onStatusStringChanged(LiveData<String> nestedLiveData, int fieldId) {
        // Bit 0x80 reruns the 0x680 branch, which writes tvTitle.
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }

    static {
        sIncludes = null;
        // These views have no binding expressions and are located by ID. Each slot number must
        // match its position in the base constructor call, for example cv_banner at slot 13
        // becomes the CardView argument.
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
}
