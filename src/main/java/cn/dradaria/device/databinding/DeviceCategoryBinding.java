/*
 * Connects the view tree of the activity_device_category layout to typed fields, so callers can
 * reach each child without repeating id lookups. The two inflate methods build the tree with a
 * LayoutInflater and pass its root to bind; bind can also be called directly on a tree that
 * already exists. bind searches the root's descendants for each required id in a fixed order and,
 * once all are found, passes them to the private constructor, which stores them in final fields.
 * If any id cannot be found, no instance is made and a NullPointerException names the first
 * missing id. Instances keep only references, so the views stay owned by whatever holds the tree.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

/**
 * Implements ViewBinding, so code that only knows the interface can still get the root through
 * getRoot. Every field is assigned once in the constructor and never changes, so a held instance
 * keeps pointing at the same views even if the tree is later detached or replaced.
 */
public final class DeviceCategoryBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. bind casts the view it
   * is given to LinearLayout, so the layout root must be a LinearLayout or bind throws
   * ClassCastException before any instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view found under R.id.action_bar. It is the first lookup in bind, so a layout that
   * lacks it fails with that id in the message even if other views are missing too.
   */
  @NonNull
  public final ActionBar2 actionBar;

  /**
   * First of the cv* ConstraintLayout fields. Each one has an iv* ImageView field with the same
   * suffix, for example cvHeadsetBh4010 and ivHeadsetBh4010, and bind requires both members of
   * every pair to exist.
   */
  @NonNull
  public final ConstraintLayout cvBox;

  @NonNull
  public final ConstraintLayout cvG8Handle;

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
  public final ConstraintLayout cvHeadsetBh4028;

  @NonNull
  public final ConstraintLayout cvJacket;

  @NonNull
  public final ConstraintLayout cvJacket2;

  @NonNull
  public final ConstraintLayout cvJacket3;

  @NonNull
  public final ConstraintLayout cvJacket4;

  @NonNull
  public final ConstraintLayout cvJacket5;

  @NonNull
  public final ConstraintLayout cvJacket5lite;

  @NonNull
  public final ConstraintLayout cvJacket6;

  @NonNull
  public final ConstraintLayout cvJacket6pro;

  @NonNull
  public final ConstraintLayout cvJacket6proPlus;

  @NonNull
  public final ConstraintLayout cvJacket8pro;

  @NonNull
  public final ConstraintLayout cvKeyboard;

  @NonNull
  public final ConstraintLayout cvMouse;

  @NonNull
  public final ConstraintLayout cvPa3132Handle;

  @NonNull
  public final ConstraintLayout cvPa3138Handle;

  @NonNull
  public final ConstraintLayout cvPa3142Handle;

  @NonNull
  public final ConstraintLayout cvPa3251Handle;

  @NonNull
  public final ConstraintLayout cvScreen;

  /**
   * The ImageView fields use the same suffixes as the cv* containers above. bind checks them only
   * after all containers are found, so a missing image is reported only when no container is
   * missing.
   */
  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivG8Handle;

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
  public final ImageView ivHeadsetBh4028;

  @NonNull
  public final ImageView ivJacket;

  @NonNull
  public final ImageView ivJacket2;

  @NonNull
  public final ImageView ivJacket3;

  @NonNull
  public final ImageView ivJacket4;

  @NonNull
  public final ImageView ivJacket5;

  @NonNull
  public final ImageView ivJacket5lite;

  @NonNull
  public final ImageView ivJacket6;

  @NonNull
  public final ImageView ivJacket6pro;

  @NonNull
  public final ImageView ivJacket6proPlus;

  @NonNull
  public final ImageView ivJacket8pro;

  @NonNull
  public final ImageView ivKeyboard;

  @NonNull
  public final ImageView ivMouse;

  @NonNull
  public final ImageView ivPa3132Handle;

  @NonNull
  public final ImageView ivPa3138Handle;

  @NonNull
  public final ImageView ivPa3142Handle;

  @NonNull
  public final ImageView ivPa3251Handle;

  @NonNull
  public final ImageView ivScreen;

  /**
   * Declared as plain View, so bind accepts any view type under R.id.keyboard_space1. The same
   * holds for screenSpace1, screenSpace2, space1 and space2.
   */
  @NonNull
  public final View keyboardSpace1;

  /**
   * Looked up by R.id.llKeyboard, the only id here written without underscores, while llScreen
   * uses R.id.ll_screen. Changing either id in the layout means changing the matching lookup in
   * bind.
   */
  @NonNull
  public final ConstraintLayout llKeyboard;

  @NonNull
  public final ConstraintLayout llScreen;

  @NonNull
  public final View screenSpace1;

  @NonNull
  public final View screenSpace2;

  @NonNull
  public final View space1;

  @NonNull
  public final View space2;

  /**
   * The text fields are typed MarqueeTextView, so the views under these ids must be of that type
   * or a subclass. bind's generic lookup casts on assignment and throws ClassCastException
   * otherwise.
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
   * Private, so instances come only from bind, which passes only non-null views. The parameter
   * order must match both the field list and the argument list in bind. Many parameters share a
   * type, so a swapped pair would still compile but bind the wrong views.
   */
  private DeviceCategoryBinding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull ConstraintLayout cvBox, @NonNull ConstraintLayout cvG8Handle,
      @NonNull ConstraintLayout cvGCharge, @NonNull ConstraintLayout cvGHandle,
      @NonNull ConstraintLayout cvHandle, @NonNull ConstraintLayout cvHeadset,
      @NonNull ConstraintLayout cvHeadset1, @NonNull ConstraintLayout cvHeadset2,
      @NonNull ConstraintLayout cvHeadsetBh4010, @NonNull ConstraintLayout cvHeadsetBh4028,
      @NonNull ConstraintLayout cvJacket, @NonNull ConstraintLayout cvJacket2,
      @NonNull ConstraintLayout cvJacket3, @NonNull ConstraintLayout cvJacket4,
      @NonNull ConstraintLayout cvJacket5, @NonNull ConstraintLayout cvJacket5lite,
      @NonNull ConstraintLayout cvJacket6, @NonNull ConstraintLayout cvJacket6pro,
      @NonNull ConstraintLayout cvJacket6proPlus, @NonNull ConstraintLayout cvJacket8pro,
      @NonNull ConstraintLayout cvKeyboard, @NonNull ConstraintLayout cvMouse,
      @NonNull ConstraintLayout cvPa3132Handle, @NonNull ConstraintLayout cvPa3138Handle,
      @NonNull ConstraintLayout cvPa3142Handle, @NonNull ConstraintLayout cvPa3251Handle,
      @NonNull ConstraintLayout cvScreen, @NonNull ImageView ivBox, @NonNull ImageView ivG8Handle,
      @NonNull ImageView ivGCharge, @NonNull ImageView ivGHandle, @NonNull ImageView ivHandle,
      @NonNull ImageView ivHeadset, @NonNull ImageView ivHeadset1, @NonNull ImageView ivHeadset2,
      @NonNull ImageView ivHeadsetBh4010, @NonNull ImageView ivHeadsetBh4028,
      @NonNull ImageView ivJacket, @NonNull ImageView ivJacket2, @NonNull ImageView ivJacket3,
      @NonNull ImageView ivJacket4, @NonNull ImageView ivJacket5, @NonNull ImageView ivJacket5lite,
      @NonNull ImageView ivJacket6, @NonNull ImageView ivJacket6pro,
      @NonNull ImageView ivJacket6proPlus, @NonNull ImageView ivJacket8pro,
      @NonNull ImageView ivKeyboard, @NonNull ImageView ivMouse,
      @NonNull ImageView ivPa3132Handle, @NonNull ImageView ivPa3138Handle,
      @NonNull ImageView ivPa3142Handle, @NonNull ImageView ivPa3251Handle,
      @NonNull ImageView ivScreen, @NonNull View keyboardSpace1,
      @NonNull ConstraintLayout llKeyboard, @NonNull ConstraintLayout llScreen,
      @NonNull View screenSpace1, @NonNull View screenSpace2, @NonNull View space1,
      @NonNull View space2, @NonNull MarqueeTextView tvCategoryCharge,
      @NonNull MarqueeTextView tvCategoryHandle, @NonNull MarqueeTextView tvCategoryKeyboard,
      @NonNull MarqueeTextView tvCategoryScreen) {
    // Plain assignments with no checks. The @NonNull guarantees rest entirely on bind having
    // rejected every null lookup before this call.
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cvBox = cvBox;
    this.cvG8Handle = cvG8Handle;
    this.cvGCharge = cvGCharge;
    this.cvGHandle = cvGHandle;
    this.cvHandle = cvHandle;
    this.cvHeadset = cvHeadset;
    this.cvHeadset1 = cvHeadset1;
    this.cvHeadset2 = cvHeadset2;
    this.cvHeadsetBh4010 = cvHeadsetBh4010;
    this.cvHeadsetBh4028 = cvHeadsetBh4028;
    this.cvJacket = cvJacket;
    this.cvJacket2 = cvJacket2;
    this.cvJacket3 = cvJacket3;
    this.cvJacket4 = cvJacket4;
    this.cvJacket5 = cvJacket5;
    this.cvJacket5lite = cvJacket5lite;
    this.cvJacket6 = cvJacket6;
    this.cvJacket6pro = cvJacket6pro;
    this.cvJacket6proPlus = cvJacket6proPlus;
    this.cvJacket8pro = cvJacket8pro;
    this.cvKeyboard = cvKeyboard;
    this.cvMouse = cvMouse;
    this.cvPa3132Handle = cvPa3132Handle;
    this.cvPa3138Handle = cvPa3138Handle;
    this.cvPa3142Handle = cvPa3142Handle;
    this.cvPa3251Handle = cvPa3251Handle;
    this.cvScreen = cvScreen;
    this.ivBox = ivBox;
    this.ivG8Handle = ivG8Handle;
    this.ivGCharge = ivGCharge;
    this.ivGHandle = ivGHandle;
    this.ivHandle = ivHandle;
    this.ivHeadset = ivHeadset;
    this.ivHeadset1 = ivHeadset1;
    this.ivHeadset2 = ivHeadset2;
    this.ivHeadsetBh4010 = ivHeadsetBh4010;
    this.ivHeadsetBh4028 = ivHeadsetBh4028;
    this.ivJacket = ivJacket;
    this.ivJacket2 = ivJacket2;
    this.ivJacket3 = ivJacket3;
    this.ivJacket4 = ivJacket4;
    this.ivJacket5 = ivJacket5;
    this.ivJacket5lite = ivJacket5lite;
    this.ivJacket6 = ivJacket6;
    this.ivJacket6pro = ivJacket6pro;
    this.ivJacket6proPlus = ivJacket6proPlus;
    this.ivJacket8pro = ivJacket8pro;
    this.ivKeyboard = ivKeyboard;
    this.ivMouse = ivMouse;
    this.ivPa3132Handle = ivPa3132Handle;
    this.ivPa3138Handle = ivPa3138Handle;
    this.ivPa3142Handle = ivPa3142Handle;
    this.ivPa3251Handle = ivPa3251Handle;
    this.ivScreen = ivScreen;
    this.keyboardSpace1 = keyboardSpace1;
    this.llKeyboard = llKeyboard;
    this.llScreen = llScreen;
    this.screenSpace1 = screenSpace1;
    this.screenSpace2 = screenSpace2;
    this.space1 = space1;
    this.space2 = space2;
    this.tvCategoryCharge = tvCategoryCharge;
    this.tvCategoryHandle = tvCategoryHandle;
    this.tvCategoryKeyboard = tvCategoryKeyboard;
    this.tvCategoryScreen = tvCategoryScreen;
  }

  /**
   * Returns the same LinearLayout given to bind, narrowing the interface's View return type so
   * callers can use it as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a tree with no parent. Layout parameters declared on the root in the layout are
   * ignored, because there is no parent to build them.
   */
  @NonNull
  public static DeviceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false routes through the three-argument form, whose attach branch is then
    // skipped, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree and can add it to parent. When attachToParent is true, parent must be
   * non-null; otherwise addView is called on null and throws NullPointerException after inflation
   * has already run.
   */
  @NonNull
  public static DeviceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. With true, the inflater would
    // return parent instead of the new root, and bind would then search and cast the wrong view. A
    // non-null parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_device_category, parent, false);
    // Attaching is done by hand after inflation, so the root is added once and the value handed to
    // bind is still the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if bind throws for a missing view, the tree has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any existing tree whose root is a LinearLayout. Lookups cover only the descendants of
   * rootView, and the result is either a complete instance or an exception, never a partly filled
   * binding.
   */
  @NonNull
  public static DeviceCategoryBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends the lookup with an error.
    int id;
    // Labeled block: each failed lookup breaks to the code after the block and skips the
    // constructor call. id is updated before every lookup, so after a break it holds exactly the
    // id that was not found.
    missingId: {
      // Ids are checked in the same order the fields are declared. Reordering these steps changes
      // which id is reported when several are missing, but not whether bind succeeds.
      id = R.id.action_bar;
      // findChildViewById returns null when no descendant has the id. Its generic result is cast
      // to the declared local type, so a view with the right id but the wrong type throws
      // ClassCastException here instead of reaching the null check.
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      // Every lookup below follows this same pattern. None of the views is treated as optional, so
      // a single null result ends binding at once.
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.cv_box;
      ConstraintLayout cvBox = ViewBindings.findChildViewById(rootView, id);
      if (cvBox == null) {
        break missingId;
      }

      id = R.id.cv_g8_handle;
      ConstraintLayout cvG8Handle = ViewBindings.findChildViewById(rootView, id);
      if (cvG8Handle == null) {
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

      id = R.id.cv_headset_bh4028;
      ConstraintLayout cvHeadsetBh4028 = ViewBindings.findChildViewById(rootView, id);
      if (cvHeadsetBh4028 == null) {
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

      id = R.id.cv_jacket5;
      ConstraintLayout cvJacket5 = ViewBindings.findChildViewById(rootView, id);
      if (cvJacket5 == null) {
        break missingId;
      }

      id = R.id.cv_jacket5lite;
      ConstraintLayout cvJacket5lite = ViewBindings.findChildViewById(rootView, id);
      if (cvJacket5lite == null) {
        break missingId;
      }

      id = R.id.cv_jacket6;
      ConstraintLayout cvJacket6 = ViewBindings.findChildViewById(rootView, id);
      if (cvJacket6 == null) {
        break missingId;
      }

      id = R.id.cv_jacket6pro;
      ConstraintLayout cvJacket6pro = ViewBindings.findChildViewById(rootView, id);
      if (cvJacket6pro == null) {
        break missingId;
      }

      id = R.id.cv_jacket6pro_plus;
      ConstraintLayout cvJacket6proPlus = ViewBindings.findChildViewById(rootView, id);
      if (cvJacket6proPlus == null) {
        break missingId;
      }

      id = R.id.cv_jacket8pro;
      ConstraintLayout cvJacket8pro = ViewBindings.findChildViewById(rootView, id);
      if (cvJacket8pro == null) {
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

      id = R.id.cv_pa3132_handle;
      ConstraintLayout cvPa3132Handle = ViewBindings.findChildViewById(rootView, id);
      if (cvPa3132Handle == null) {
        break missingId;
      }

      id = R.id.cv_pa3138_handle;
      ConstraintLayout cvPa3138Handle = ViewBindings.findChildViewById(rootView, id);
      if (cvPa3138Handle == null) {
        break missingId;
      }

      id = R.id.cv_pa3142_handle;
      ConstraintLayout cvPa3142Handle = ViewBindings.findChildViewById(rootView, id);
      if (cvPa3142Handle == null) {
        break missingId;
      }

      id = R.id.cv_pa3251_handle;
      ConstraintLayout cvPa3251Handle = ViewBindings.findChildViewById(rootView, id);
      if (cvPa3251Handle == null) {
        break missingId;
      }

      id = R.id.cv_screen;
      ConstraintLayout cvScreen = ViewBindings.findChildViewById(rootView, id);
      if (cvScreen == null) {
        break missingId;
      }

      // Worked example: if the layout lacks iv_box but has every view checked before it, id equals
      // R.id.iv_box when the break runs, and the exception message ends with id/iv_box.
      id = R.id.iv_box;
      ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.iv_g8_handle;
      ImageView ivG8Handle = ViewBindings.findChildViewById(rootView, id);
      if (ivG8Handle == null) {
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

      id = R.id.iv_headset_bh4028;
      ImageView ivHeadsetBh4028 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadsetBh4028 == null) {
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

      id = R.id.iv_jacket5;
      ImageView ivJacket5 = ViewBindings.findChildViewById(rootView, id);
      if (ivJacket5 == null) {
        break missingId;
      }

      id = R.id.iv_jacket5lite;
      ImageView ivJacket5lite = ViewBindings.findChildViewById(rootView, id);
      if (ivJacket5lite == null) {
        break missingId;
      }

      id = R.id.iv_jacket6;
      ImageView ivJacket6 = ViewBindings.findChildViewById(rootView, id);
      if (ivJacket6 == null) {
        break missingId;
      }

      id = R.id.iv_jacket6pro;
      ImageView ivJacket6pro = ViewBindings.findChildViewById(rootView, id);
      if (ivJacket6pro == null) {
        break missingId;
      }

      id = R.id.iv_jacket6pro_plus;
      ImageView ivJacket6proPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivJacket6proPlus == null) {
        break missingId;
      }

      id = R.id.iv_jacket8pro;
      ImageView ivJacket8pro = ViewBindings.findChildViewById(rootView, id);
      if (ivJacket8pro == null) {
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

      id = R.id.iv_pa3132_handle;
      ImageView ivPa3132Handle = ViewBindings.findChildViewById(rootView, id);
      if (ivPa3132Handle == null) {
        break missingId;
      }

      id = R.id.iv_pa3138_handle;
      ImageView ivPa3138Handle = ViewBindings.findChildViewById(rootView, id);
      if (ivPa3138Handle == null) {
        break missingId;
      }

      id = R.id.iv_pa3142_handle;
      ImageView ivPa3142Handle = ViewBindings.findChildViewById(rootView, id);
      if (ivPa3142Handle == null) {
        break missingId;
      }

      id = R.id.iv_pa3251_handle;
      ImageView ivPa3251Handle = ViewBindings.findChildViewById(rootView, id);
      if (ivPa3251Handle == null) {
        break missingId;
      }

      id = R.id.iv_screen;
      ImageView ivScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen == null) {
        break missingId;
      }

      // The spacer views are found under their own ids and have no type check beyond View, so any
      // view type placed under these ids binds.
      id = R.id.keyboard_space1;
      View keyboardSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSpace1 == null) {
        break missingId;
      }

      // If this id were removed from every layout, R.id.llKeyboard would no longer compile. If it
      // stays in R but leaves this layout's tree, bind fails at run time instead.
      id = R.id.llKeyboard;
      ConstraintLayout llKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (llKeyboard == null) {
        break missingId;
      }

      id = R.id.ll_screen;
      ConstraintLayout llScreen = ViewBindings.findChildViewById(rootView, id);
      if (llScreen == null) {
        break missingId;
      }

      id = R.id.screen_space1;
      View screenSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (screenSpace1 == null) {
        break missingId;
      }

      id = R.id.screen_space2;
      View screenSpace2 = ViewBindings.findChildViewById(rootView, id);
      if (screenSpace2 == null) {
        break missingId;
      }

      id = R.id.space1;
      View space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      View space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      // Text views are checked last of all, so a missing text view is reported only when every
      // container, image and spacer was found.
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

      // Last lookup: reaching the return below means every required view was found and none of the
      // locals is null.
      id = R.id.tv_category_screen;
      MarqueeTextView tvCategoryScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryScreen == null) {
        break missingId;
      }

      // The cast to LinearLayout is not checked until here, so a root of another type is detected
      // only after all child lookups succeed. It then throws ClassCastException rather than the
      // missing-view message.
      return new DeviceCategoryBinding((LinearLayout) rootView, actionBar, cvBox, cvG8Handle,
          cvGCharge, cvGHandle, cvHandle, cvHeadset, cvHeadset1, cvHeadset2, cvHeadsetBh4010,
          cvHeadsetBh4028, cvJacket, cvJacket2, cvJacket3, cvJacket4, cvJacket5, cvJacket5lite,
          cvJacket6, cvJacket6pro, cvJacket6proPlus, cvJacket8pro, cvKeyboard, cvMouse,
          cvPa3132Handle, cvPa3138Handle, cvPa3142Handle, cvPa3251Handle, cvScreen, ivBox,
          ivG8Handle, ivGCharge, ivGHandle, ivHandle, ivHeadset, ivHeadset1, ivHeadset2,
          ivHeadsetBh4010, ivHeadsetBh4028, ivJacket, ivJacket2, ivJacket3, ivJacket4, ivJacket5,
          ivJacket5lite, ivJacket6, ivJacket6pro, ivJacket6proPlus, ivJacket8pro, ivKeyboard,
          ivMouse, ivPa3132Handle, ivPa3138Handle, ivPa3142Handle, ivPa3251Handle, ivScreen,
          keyboardSpace1, llKeyboard, llScreen, screenSpace1, screenSpace2, space1, space2,
          tvCategoryCharge, tvCategoryHandle, tvCategoryKeyboard, tvCategoryScreen);
    }
    // Reached only through a break. The String named missingId shares the label's name without
    // clashing, since Java keeps labels and variables in separate namespaces. getResourceName
    // turns the id into a name of the form package:id/entry, and it throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException. The message holds the resource name
    // rather than the numeric id, so it can be matched against the layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
