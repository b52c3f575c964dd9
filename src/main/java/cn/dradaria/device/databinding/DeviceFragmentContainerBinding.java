/*
 * Keeps a header of image and text views in step with a DeviceFragmentContainerViewModel through
 * data binding, on top of the view fields that DeviceContainerFragmentBinding declares. Three
 * LiveData values of the view model each own one dirty bit, a new view model sets a fourth bit and
 * a full invalidation a fifth. setViewModel, the LiveData callbacks and invalidateAll only set
 * bits and ask for a rebind. executeBindings later takes a snapshot of the bits, re-reads and
 * re-observes just the LiveData whose bits are set, and passes the unboxed booleans to
 * BindingAdapters.setVisible. Each method reads and writes mDirtyFlags under the object's lock.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import cn.dradaria.device.BR;
import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.PagerSlidingTabStrip;
import cn.dradaria.device.ui4.viewmodel.DeviceFragmentContainerViewModel;
import cn.dradaria.device.widget.ScrollViewPager;

public class DeviceFragmentContainerBinding extends DeviceContainerFragmentBinding {

	/**
	 * Null because the layout includes no sub-layouts, so mapBindings resolves only views of this
	 * layout.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// Views with an id but no binding expression go into the bindings array at slots 5 to 10
		// by id. Slot 0 is the root and slots 1 to 4 are the views found by their binding tags.
		sViewsWithIds.put(R.id.gl_start, 5);
		sViewsWithIds.put(R.id.gl_end, 6);
		sViewsWithIds.put(R.id.cl_header, 7);
		sViewsWithIds.put(R.id.tabs, 8);
		sViewsWithIds.put(R.id.flow, 9);
		sViewsWithIds.put(R.id.vp_fragment, 10);
	}

	@NonNull
	private final ConstraintLayout rootLayout9;

	/**
	 * Bit set of pending work: 0x1 mirrorCastIcon changed, 0x2 selected changed, 0x4
	 * mirrorCastEnabled changed, 0x8 view model replaced, 0x10 rebind everything. It starts with
	 * every bit set until the constructor's invalidateAll narrows it to 0x10.
	 */
	private long mDirtyFlags = -1L;

	public DeviceFragmentContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Eleven slots: the root, the four tagged views and the six id-mapped views.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
	}

	private DeviceFragmentContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 3 is the number of observable local fields, matching localFieldId 0 to 2 in
		// onFieldChange. The array slots are cast into the parent's typed view fields.
		super(bindingComponent, root, 3
				, (ConstraintLayout) bindings[7]
				, (Flow) bindings[9]
				, (Guideline) bindings[6]
				, (Guideline) bindings[5]
				, (ImageView) bindings[3]
				, (ImageView) bindings[1]
				, (ImageView) bindings[2]
				, (PagerSlidingTabStrip) bindings[8]
				, (TextView) bindings[4]
				, (ScrollViewPager) bindings[10]
		);
		// Clears the layout tags that mapBindings matched to locate the tagged views.
		this.imageFirst.setTag(null);
		this.imageSecond.setTag(null);
		this.imageThird.setTag(null);
		this.rootLayout9 = (ConstraintLayout) bindings[0];
		this.rootLayout9.setTag(null);
		this.titleText.setTag(null);
		// Stores this binding on the root view so the binding can be looked up from that view.
		setRootTag(root);
		// Schedules the first full bind. No view shows view-model data until executeBindings runs.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Replaces the flags rather than ORing into them, but 0x10 alone is enough because
			// every mask in executeBindings includes it. Example: 0x10 & 0x19 = 0x10, which is
			// non-zero, so all four bound views are refreshed.
			mDirtyFlags = 0x10L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any set bit counts as pending, including one set by a change that arrived during a
			// bind.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the index passed to updateLiveDataRegistration. An unknown id returns
		// false, so no rebind is scheduled.
		switch (localFieldId) {
			case 0:
				return onChangeLiveData0((LiveData<Boolean>) object, fieldId);
			case 1:
				return onChangeLiveData1((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
			case 2:
				return onChangeLiveData2((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
		}
		return false;
	}

	private boolean onChangeLiveData0(LiveData<Boolean> LiveData0, int fieldId) {
		// LiveData changes arrive with BR._all, and other field ids are ignored. Setting the bit
		// and returning true makes the framework schedule executeBindings.
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeLiveData1(androidx.lifecycle.MutableLiveData<Boolean> LiveData1, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeLiveData2(androidx.lifecycle.MutableLiveData<Boolean> LiveData2, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setViewModel(@Nullable DeviceFragmentContainerViewModel ViewModel) {
		// The field is written before the bit is set, so the bind triggered by the bit sees the
		// new model. Bit 0x8 is part of all three value masks, so every LiveData is re-read and
		// re-observed against the new model.
		this.viewModel = ViewModel;
		synchronized (this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Takes the snapshot and clears the flags under the lock. A change arriving while
			// binding sets fresh bits and leads to another pass, so it is not lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		DeviceFragmentContainerViewModel viewModel = this.viewModel;
		LiveData<Boolean> mirrorCastIcon = null;
		boolean mirrorCastIconGet = false;
		LiveData selected = null;
		boolean selectedGet = false;
		LiveData mirrorCastEnabled = null;
		boolean mirrorCastEnabledGet = false;

		// 0x1f is the union of all five bits, and the inner blocks narrow it for each LiveData.
		if ((dirtyFlags & 0x1fL) != 0) {



			// 0x19 = 0x10 | 0x08 | 0x01: a full invalidation, a new view model or a mirrorCastIcon
			// change.
			if ((dirtyFlags & 0x19L) != 0) {


				if (viewModel != null) {
					// read DeviceFragmentContainerViewModel.mirrorCastIcon
					mirrorCastIcon = viewModel.getMirrorCastIcon();
				}
				// Called even when the LiveData is null, so the observer on the previous model's
				// LiveData is dropped.
				updateLiveDataRegistration(0, mirrorCastIcon);


				// A null LiveData or a null value leaves the flag false, because safeUnbox maps
				// null to false.
				if (mirrorCastIcon != null) {
					// read DeviceFragmentContainerViewModel.mirrorCastIcon.getValue()
					mirrorCastIconGet = ViewDataBinding.safeUnbox(mirrorCastIcon.getValue());
				}
			}
			// 0x1a = 0x10 | 0x08 | 0x02, the bits that can change selected.
			if ((dirtyFlags & 0x1aL) != 0) {


				if (viewModel != null) {
					// read DeviceFragmentContainerViewModel.selected
					selected = viewModel.getSelected();
				}
				updateLiveDataRegistration(1, selected);


				if (selected != null) {
					// read DeviceFragmentContainerViewModel.selected.getValue()
					selectedGet = ViewDataBinding.safeUnbox((Boolean) selected.getValue());
				}
			}
			// 0x1c = 0x10 | 0x08 | 0x04, the bits that can change mirrorCastEnabled.
			if ((dirtyFlags & 0x1cL) != 0) {


				if (viewModel != null) {
					// read DeviceFragmentContainerViewModel.mirrorCastEnabled
					mirrorCastEnabled = viewModel.getMirrorCastEnabled();
				}
				updateLiveDataRegistration(2, mirrorCastEnabled);


				if (mirrorCastEnabled != null) {
					// read DeviceFragmentContainerViewModel.mirrorCastEnabled.getValue()
					mirrorCastEnabledGet = ViewDataBinding.safeUnbox((Boolean) mirrorCastEnabled.getValue());
				}
			}
		}
		// Example: only mirrorCastEnabled changed, so dirtyFlags = 0x4. 0x4 & 0x1c is non-zero, so
		// imageFirst is updated, while 0x4 & 0x19 and 0x4 & 0x1a are zero and the other views keep
		// their state.
		if ((dirtyFlags & 0x1cL) != 0) {

			cn.dradaria.device.utils.BindingAdapters.setVisible(this.imageFirst, mirrorCastEnabledGet);
		}
		// imageSecond depends on no variable, so it is hidden only on a full invalidation.
		if ((dirtyFlags & 0x10L) != 0) {

			cn.dradaria.device.utils.BindingAdapters.setVisible(this.imageSecond, false);
		}
		if ((dirtyFlags & 0x19L) != 0) {

			cn.dradaria.device.utils.BindingAdapters.setVisible(this.imageThird, mirrorCastIconGet);
		}
		if ((dirtyFlags & 0x1aL) != 0) {

			cn.dradaria.device.utils.BindingAdapters.setVisible(this.titleText, selectedGet);
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Returns false for any id other than BR.viewModel, telling the caller this layout has no
		// such variable.
		if (BR.viewModel == variableId) {
			setViewModel((cn.dradaria.device.ui4.viewmodel.DeviceFragmentContainerViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
}
