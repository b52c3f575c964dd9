/*
 * Binds the views of the activity_device_category_en layout to typed fields, so callers can reach
 * them without their own ID lookups. inflate builds the view tree from that layout and hands its
 * root to bind. bind looks up each of the 41 child IDs in a fixed order and stops at the first one
 * it cannot find. When all are found, bind passes them with the root to the private constructor,
 * and getRoot returns that root afterwards. Every child here is required, so a binding object
 * either holds all its views or is never created.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

/**
 * Instances are immutable holders: every field is final and set once by the constructor, and bind
 * is the only code that calls it.
 */
public final class ActivityDeviceCategoryEnBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind casts its argument
   * to LinearLayout, so a root of any other type fails with ClassCastException and this field is
   * never set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so if action_bar is among several missing IDs, it is the one
   * reported.
   */
  @NonNull
  public final ActionBar2 actionBar;

  /**
   * First of fifteen ConstraintLayout fields, cvBox through cvScreen; bind looks them up in this
   * same order right after actionBar.
   */
  @NonNull
  public final ConstraintLayout cvBox;

  @NonNull
  public final ConstraintLayout cvGCharge;

  @NonNull
  public final ConstraintLayout cvGHandle;

  @NonNull
  public final ConstraintLayout cvHandle;

  @NonNull
  public final ConstraintLayout cvHeadset;

  @NonNull
  public final ConstraintLayout cvHeadset1;

  @NonNull
  public final ConstraintLayout cvHeadset2;

  @NonNull
  public final ConstraintLayout cvHeadsetBh4010;

  @NonNull
  public final ConstraintLayout cvJacket;

  @NonNull
  public final ConstraintLayout cvJacket2;

  @NonNull
  public final ConstraintLayout cvJacket3;

  @NonNull
  public final ConstraintLayout cvJacket4;

  @NonNull
  public final ConstraintLayout cvKeyboard;

  @NonNull
  public final ConstraintLayout cvMouse;

  @NonNull
  public final ConstraintLayout cvScreen;

  /**
   * First of fifteen ImageView fields; bind checks them after every ConstraintLayout, so a missing
   * image is reported only when all containers were found.
   */
  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivGCharge;

  @NonNull
  public final ImageView ivGHandle;

  @NonNull
  public final ImageView ivHandle;

  @NonNull
  public final ImageView ivHeadset;

  @NonNull
  public final ImageView ivHeadset1;

  @NonNull
  public final ImageView ivHeadset2;

  @NonNull
  public final ImageView ivHeadsetBh4010;

  @NonNull
  public final ImageView ivJacket;

  @NonNull
  public final ImageView ivJacket2;

  @NonNull
  public final ImageView ivJacket3;

  @NonNull
  public final ImageView ivJacket4;

  @NonNull
  public final ImageView ivKeyboard;

  @NonNull
  public final ImageView ivMouse;

  @NonNull
  public final ImageView ivScreen;

  /**
   * First of five LinearLayout fields, llBox through llScreen, looked up after all the images.
   */
  @NonNull
  public final LinearLayout llBox;

  @NonNull
  public final LinearLayout llCharge;

  @NonNull
  public final LinearLayout llHandle;

  @NonNull
  public final LinearLayout llKeyboard;

  @NonNull
  public final LinearLayout llScreen;

  /**
   * A Space view is still bound and required here, so removing it from the layout makes bind throw
   * even though nothing else in this class uses it.
   */
  @NonNull
  public final Space spaceHeadset;

  /**
   * First of four MarqueeTextView fields; these are the last lookups in bind, so reaching them
   * means every earlier view was found.
   */
  @NonNull
  public final MarqueeTextView tvCategoryCharge;

  @NonNull
  public final MarqueeTextView tvCategoryHandle;

  @NonNull
  public final MarqueeTextView tvCategoryKeyboard;

  @NonNull
  public final MarqueeTextView tvCategoryScreen;

  /**
   * Private so that bind, which has already null-checked every argument, is the only caller; the
   * parameter order must match the argument order in bind's return statement, because many
   * parameters share a type and a swap would still compile.
   */
  private ActivityDeviceCategoryEnBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBar2 actionBar, @NonNull ConstraintLayout cvBox,
      @NonNull ConstraintLayout cvGCharge, @NonNull ConstraintLayout cvGHandle,
      @NonNull ConstraintLayout cvHandle, @NonNull ConstraintLayout cvHeadset,
      @NonNull ConstraintLayout cvHeadset1, @NonNull ConstraintLayout cvHeadset2,
      @NonNull ConstraintLayout cvHeadsetBh4010, @NonNull ConstraintLayout cvJacket,
      @NonNull ConstraintLayout cvJacket2, @NonNull ConstraintLayout cvJacket3,
      @NonNull ConstraintLayout cvJacket4, @NonNull ConstraintLayout cvKeyboard,
      @NonNull ConstraintLayout cvMouse, @NonNull ConstraintLayout cvScreen,
      @NonNull ImageView ivBox, @NonNull ImageView ivGCharge, @NonNull ImageView ivGHandle,
      @NonNull ImageView ivHandle, @NonNull ImageView ivHeadset, @NonNull ImageView ivHeadset1,
      @NonNull ImageView ivHeadset2, @NonNull ImageView ivHeadsetBh4010,
      @NonNull ImageView ivJacket, @NonNull ImageView ivJacket2, @NonNull ImageView ivJacket3,
      @NonNull ImageView ivJacket4, @NonNull ImageView ivKeyboard, @NonNull ImageView ivMouse,
      @NonNull ImageView ivScreen, @NonNull LinearLayout llBox, @NonNull LinearLayout llCharge,
      @NonNull LinearLayout llHandle, @NonNull LinearLayout llKeyboard,
      @NonNull LinearLayout llScreen, @NonNull Space spaceHeadset,
      @NonNull MarqueeTextView tvCategoryCharge, @NonNull MarqueeTextView tvCategoryHandle,
      @NonNull MarqueeTextView tvCategoryKeyboard, @NonNull MarqueeTextView tvCategoryScreen) {
    // Plain field copies with no checks or side effects; all validation happens in bind.
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cvBox = cvBox;
    this.cvGCharge = cvGCharge;
    this.cvGHandle = cvGHandle;
    this.cvHandle = cvHandle;
    this.cvHeadset = cvHeadset;
    this.cvHeadset1 = cvHeadset1;
    this.cvHeadset2 = cvHeadset2;
    this.cvHeadsetBh4010 = cvHeadsetBh4010;
    this.cvJacket = cvJacket;
    this.cvJacket2 = cvJacket2;
    this.cvJacket3 = cvJacket3;
    this.cvJacket4 = cvJacket4;
    this.cvKeyboard = cvKeyboard;
    this.cvMouse = cvMouse;
    this.cvScreen = cvScreen;
    this.ivBox = ivBox;
    this.ivGCharge = ivGCharge;
    this.ivGHandle = ivGHandle;
    this.ivHandle = ivHandle;
    this.ivHeadset = ivHeadset;
    this.ivHeadset1 = ivHeadset1;
    this.ivHeadset2 = ivHeadset2;
    this.ivHeadsetBh4010 = ivHeadsetBh4010;
    this.ivJacket = ivJacket;
    this.ivJacket2 = ivJacket2;
    this.ivJacket3 = ivJacket3;
    this.ivJacket4 = ivJacket4;
    this.ivKeyboard = ivKeyboard;
    this.ivMouse = ivMouse;
    this.ivScreen = ivScreen;
    this.llBox = llBox;
    this.llCharge = llCharge;
    this.llHandle = llHandle;
    this.llKeyboard = llKeyboard;
    this.llScreen = llScreen;
    this.spaceHeadset = spaceHeadset;
    this.tvCategoryCharge = tvCategoryCharge;
    this.tvCategoryHandle = tvCategoryHandle;
    this.tvCategoryKeyboard = tvCategoryKeyboard;
    this.tvCategoryScreen = tvCategoryScreen;
  }

  /**
   * Returns the root passed to the constructor, the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attachment; without a parent, the layout params
   * declared on the root in XML are not applied.
   */
  @NonNull
  public static ActivityDeviceCategoryEnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, then binds; a required view missing from the
   * layout surfaces here as the exception thrown by bind.
   */
  @NonNull
  public static ActivityDeviceCategoryEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from its XML attributes, but
    // attachToRoot is false so the returned view is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_device_category_en, parent, false);
    // Attaching after inflation keeps the inflated root in hand for bind; with attachToParent
    // true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Validates an already inflated tree: rootView must be the layout's root LinearLayout and all 41
   * IDs must be found beneath it, or this throws instead of returning a partial binding.
   */
  @NonNull
  public static ActivityDeviceCategoryEnBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID.
    int id;
    // Normal completion returns from inside the block, so the code after it runs only after a
    // break.
    missingId: {
      // id is assigned before each lookup, so at any break it names the view that was just
      // searched for.
      id = R.id.action_bar;
      // findChildViewById searches the children of rootView and returns null when no view carries
      // the ID; its generic return lets the result be assigned to ActionBar2 without a written
      // cast, so a view of another class fails at this assignment.
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.cv_box;
      ConstraintLayout cvBox = ViewBindings.findChildViewById(rootView, id);
      if (cvBox == null) {
        break missingId;
      }

      id = R.id.cv_g_charge;
      ConstraintLayout cvGCharge = ViewBindings.findChildViewById(rootView, id);
      if (cvGCharge == null) {
        break missingId;
      }

      id = R.id.cv_g_handle;
      ConstraintLayout cvGHandle = ViewBindings.findChildViewById(rootView, id);
      if (cvGHandle == null) {
        break missingId;
      }

      id = R.id.cv_handle;
      ConstraintLayout cvHandle = ViewBindings.findChildViewById(rootView, id);
      if (cvHandle == null) {
        break missingId;
      }

      id = R.id.cv_headset;
      ConstraintLayout cvHeadset = ViewBindings.findChildViewById(rootView, id);
      if (cvHeadset == null) {
        break missingId;
      }

      id = R.id.cv_headset1;
      ConstraintLayout cvHeadset1 = ViewBindings.findChildViewById(rootView, id);
      if (cvHeadset1 == null) {
        break missingId;
      }

      id = R.id.cv_headset2;
      ConstraintLayout cvHeadset2 = ViewBindings.findChildViewById(rootView, id);
      if (cvHeadset2 == null) {
        break missingId;
      }

      id = R.id.cv_headset_bh4010;
      ConstraintLayout cvHeadsetBh4010 = ViewBindings.findChildViewById(rootView, id);
      if (cvHeadsetBh4010 == null) {
        break missingId;
      }

      id = R.id.cv_jacket;
      ConstraintLayout cvJacket = ViewBindings.findChildViewById(rootView, id);
      if (cvJacket == null) {
        break missingId;
      }

      id = R.id.cv_jacket2;
      ConstraintLayout cvJacket2 = ViewBindings.findChildViewById(rootView, id);
      if (cvJacket2 == null) {
        break missingId;
      }

      id = R.id.cv_jacket3;
      ConstraintLayout cvJacket3 = ViewBindings.findChildViewById(rootView, id);
      if (cvJacket3 == null) {
        break missingId;
      }

      id = R.id.cv_jacket4;
      ConstraintLayout cvJacket4 = ViewBindings.findChildViewById(rootView, id);
      if (cvJacket4 == null) {
        break missingId;
      }

      id = R.id.cv_keyboard;
      ConstraintLayout cvKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (cvKeyboard == null) {
        break missingId;
      }

      id = R.id.cv_mouse;
      ConstraintLayout cvMouse = ViewBindings.findChildViewById(rootView, id);
      if (cvMouse == null) {
        break missingId;
      }

      id = R.id.cv_screen;
      ConstraintLayout cvScreen = ViewBindings.findChildViewById(rootView, id);
      if (cvScreen == null) {
        break missingId;
      }

      id = R.id.iv_box;
      ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.iv_g_charge;
      ImageView ivGCharge = ViewBindings.findChildViewById(rootView, id);
      if (ivGCharge == null) {
        break missingId;
      }

      id = R.id.iv_g_handle;
      ImageView ivGHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivGHandle == null) {
        break missingId;
      }

      id = R.id.iv_handle;
      ImageView ivHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivHandle == null) {
        break missingId;
      }

      id = R.id.iv_headset;
      ImageView ivHeadset = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadset == null) {
        break missingId;
      }

      id = R.id.iv_headset1;
      ImageView ivHeadset1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadset1 == null) {
        break missingId;
      }

      id = R.id.iv_headset2;
      ImageView ivHeadset2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadset2 == null) {
        break missingId;
      }

      id = R.id.iv_headset_bh4010;
      ImageView ivHeadsetBh4010 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadsetBh4010 == null) {
        break missingId;
      }

      id = R.id.iv_jacket;
      ImageView ivJacket = ViewBindings.findChildViewById(rootView, id);
      if (ivJacket == null) {
        break missingId;
      }

      id = R.id.iv_jacket2;
      ImageView ivJacket2 = ViewBindings.findChildViewById(rootView, id);
      if (ivJacket2 == null) {
        break missingId;
      }

      id = R.id.iv_jacket3;
      ImageView ivJacket3 = ViewBindings.findChildViewById(rootView, id);
      if (ivJacket3 == null) {
        break missingId;
      }

      id = R.id.iv_jacket4;
      ImageView ivJacket4 = ViewBindings.findChildViewById(rootView, id);
      if (ivJacket4 == null) {
        break missingId;
      }

      id = R.id.iv_keyboard;
      ImageView ivKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_mouse;
      ImageView ivMouse = ViewBindings.findChildViewById(rootView, id);
      if (ivMouse == null) {
        break missingId;
      }

      id = R.id.iv_screen;
      ImageView ivScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen == null) {
        break missingId;
      }

      id = R.id.ll_box;
      LinearLayout llBox = ViewBindings.findChildViewById(rootView, id);
      if (llBox == null) {
        break missingId;
      }

      id = R.id.ll_charge;
      LinearLayout llCharge = ViewBindings.findChildViewById(rootView, id);
      if (llCharge == null) {
        break missingId;
      }

      id = R.id.ll_handle;
      LinearLayout llHandle = ViewBindings.findChildViewById(rootView, id);
      if (llHandle == null) {
        break missingId;
      }

      id = R.id.ll_keyboard;
      LinearLayout llKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (llKeyboard == null) {
        break missingId;
      }

      id = R.id.ll_screen;
      LinearLayout llScreen = ViewBindings.findChildViewById(rootView, id);
      if (llScreen == null) {
        break missingId;
      }

      id = R.id.space_headset;
      Space spaceHeadset = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeadset == null) {
        break missingId;
      }

      id = R.id.tv_category_charge;
      MarqueeTextView tvCategoryCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryCharge == null) {
        break missingId;
      }

      id = R.id.tv_category_handle;
      MarqueeTextView tvCategoryHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryHandle == null) {
        break missingId;
      }

      id = R.id.tv_category_keyboard;
      MarqueeTextView tvCategoryKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_category_screen;
      MarqueeTextView tvCategoryScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryScreen == null) {
        break missingId;
      }

      // Reached only when all 41 lookups succeeded; the root is cast here rather than checked
      // earlier, so a wrong root type is detected only after every child lookup.
      return new ActivityDeviceCategoryEnBinding((LinearLayout) rootView, actionBar, cvBox,
          cvGCharge, cvGHandle, cvHandle, cvHeadset, cvHeadset1, cvHeadset2, cvHeadsetBh4010,
          cvJacket, cvJacket2, cvJacket3, cvJacket4, cvKeyboard, cvMouse, cvScreen, ivBox, ivGCharge,
          ivGHandle, ivHandle, ivHeadset, ivHeadset1, ivHeadset2, ivHeadsetBh4010, ivJacket,
          ivJacket2, ivJacket3, ivJacket4, ivKeyboard, ivMouse, ivScreen, llBox, llCharge, llHandle,
          llKeyboard, llScreen, spaceHeadset, tvCategoryCharge, tvCategoryHandle,
          tvCategoryKeyboard, tvCategoryScreen);
    }
    // Runs only after a break; getResourceName turns the numeric ID into text of the form
    // <package>:id/cv_box, so a layout without cv_box yields Missing required view with ID:
    // <package>:id/cv_box.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and inflate never receive a
    // binding with views missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
