/*
 * Binds the main keyboard overlay layout: a FrameLayout root holding status text views, custom
 * adjust, gesture and pointer views, an image, and four included sub-layouts. inflate builds the
 * layout and delegates to bind. bind finds each required descendant by ID, and for each included
 * sub-layout it calls that layout's own binding's bind, then stores the nested binding rather than
 * the raw view. Lookups run in a fixed order and stop at the first failure. The root is cast and
 * the constructor called only after all of them succeed, so every field of a returned binding is
 * non-null.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.AdjustView;
import com.zenverex.gtouch.ui.view.GestureView;
import com.zenverex.gtouch.ui.view.PointerLocationView;

public final class ViewKeyboardNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdjustView adjustKeyboardBtn;

  @NonNull
  public final TextView deviceTip;

  @NonNull
  public final LinearLayout devinfoLayout;

  @NonNull
  public final FrameLayout flMain;

  /**
   * A nested binding built from the view found under fl_menu. The child views of this included
   * layout are reached through it, not through fields here.
   */
  @NonNull
  public final FlMenuBinding flMenu;

  @NonNull
  public final FlMenu2Binding flMenu2;

  /**
   * Another nested binding, for the view under fl_menu_short. It was created by
   * FlMenuShortBinding.bind, so its own required children were already checked during this class's
   * bind.
   */
  @NonNull
  public final FlMenuShortBinding flMenuShort;

  @NonNull
  public final TextView g5TouchPadTip;

  @NonNull
  public final TextView handlestateTip;

  @NonNull
  public final TextView injectservicestateTip;

  @NonNull
  public final ImageView ivJoystick;

  @NonNull
  public final TextView resolutionTip;

  @NonNull
  public final TextView systemverTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final GestureView viewGestureTest;

  /**
   * Nested binding for the add-key sub-layout, bound only after every top-level lookup before it
   * in bind has succeeded.
   */
  @NonNull
  public final ViewKeyboardAddkeyBinding viewKeyboardAddkey;

  /**
   * Custom view type. A layout entry under this ID of another class fails the assignment in bind
   * with ClassCastException.
   */
  @NonNull
  public final PointerLocationView viewPointerLocation;

  private ViewKeyboardNewBinding(@NonNull FrameLayout rootView,
      @NonNull AdjustView adjustKeyboardBtn, @NonNull TextView deviceTip,
      @NonNull LinearLayout devinfoLayout, @NonNull FrameLayout flMain,
      @NonNull FlMenuBinding flMenu, @NonNull FlMenu2Binding flMenu2,
      @NonNull FlMenuShortBinding flMenuShort, @NonNull TextView g5TouchPadTip,
      @NonNull TextView handlestateTip, @NonNull TextView injectservicestateTip,
      @NonNull ImageView ivJoystick, @NonNull TextView resolutionTip,
      @NonNull TextView systemverTip, @NonNull TextView tvTip,
      @NonNull GestureView viewGestureTest, @NonNull ViewKeyboardAddkeyBinding viewKeyboardAddkey,
      @NonNull PointerLocationView viewPointerLocation) {
    this.rootView = rootView;
    this.adjustKeyboardBtn = adjustKeyboardBtn;
    this.deviceTip = deviceTip;
    this.devinfoLayout = devinfoLayout;
    this.flMain = flMain;
    this.flMenu = flMenu;
    this.flMenu2 = flMenu2;
    this.flMenuShort = flMenuShort;
    this.g5TouchPadTip = g5TouchPadTip;
    this.handlestateTip = handlestateTip;
    this.injectservicestateTip = injectservicestateTip;
    this.ivJoystick = ivJoystick;
    this.resolutionTip = resolutionTip;
    this.systemverTip = systemverTip;
    this.tvTip = tvTip;
    this.viewGestureTest = viewGestureTest;
    this.viewKeyboardAddkey = viewKeyboardAddkey;
    this.viewPointerLocation = viewPointerLocation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyboardNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params from the XML root are not resolved against a container,
    // and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params, but attach is always false. This keeps the
    // returned view as the FrameLayout root, which bind and the final cast require.
    View root = inflater.inflate(R.layout.gtouch_view_keyboard_new, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. Otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardNewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one aborts with its resource name.
    int id;
    // findChildViewById searches beneath rootView's children at any depth, so views inside fl_main
    // or devinfo_layout can still be found here by ID.
    missingId: {
      id = R.id.adjust_keyboard_btn;
      AdjustView adjustKeyboardBtn = ViewBindings.findChildViewById(rootView, id);
      if (adjustKeyboardBtn == null) {
        break missingId;
      }

      id = R.id.device_tip;
      TextView deviceTip = ViewBindings.findChildViewById(rootView, id);
      if (deviceTip == null) {
        break missingId;
      }

      id = R.id.devinfo_layout;
      LinearLayout devinfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (devinfoLayout == null) {
        break missingId;
      }

      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.fl_menu;
      // The included view is fetched as a plain View because only its nested binding is kept. Its
      // own type is checked by FlMenuBinding.bind, if at all.
      View flMenu = ViewBindings.findChildViewById(rootView, id);
      if (flMenu == null) {
        break missingId;
      }
      // This nested bind runs before any later top-level lookup. A missing child inside fl_menu
      // therefore throws from FlMenuBinding with that layout's ID, even if later views here are
      // also missing.
      FlMenuBinding binding_flMenu = FlMenuBinding.bind(flMenu);

      id = R.id.fl_menu2;
      View flMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (flMenu2 == null) {
        break missingId;
      }
      // Same pattern as fl_menu: the nested binding validates its own children, and its exception
      // escapes this block directly instead of passing through the missing-ID path below.
      FlMenu2Binding binding_flMenu2 = FlMenu2Binding.bind(flMenu2);

      id = R.id.fl_menu_short;
      View flMenuShort = ViewBindings.findChildViewById(rootView, id);
      if (flMenuShort == null) {
        break missingId;
      }
      FlMenuShortBinding binding_flMenuShort = FlMenuShortBinding.bind(flMenuShort);

      id = R.id.g5_touch_pad_tip;
      TextView g5TouchPadTip = ViewBindings.findChildViewById(rootView, id);
      if (g5TouchPadTip == null) {
        break missingId;
      }

      id = R.id.handlestate_tip;
      TextView handlestateTip = ViewBindings.findChildViewById(rootView, id);
      if (handlestateTip == null) {
        break missingId;
      }

      id = R.id.injectservicestate_tip;
      TextView injectservicestateTip = ViewBindings.findChildViewById(rootView, id);
      if (injectservicestateTip == null) {
        break missingId;
      }

      id = R.id.iv_joystick;
      ImageView ivJoystick = ViewBindings.findChildViewById(rootView, id);
      if (ivJoystick == null) {
        break missingId;
      }

      id = R.id.resolution_tip;
      TextView resolutionTip = ViewBindings.findChildViewById(rootView, id);
      if (resolutionTip == null) {
        break missingId;
      }

      id = R.id.systemver_tip;
      TextView systemverTip = ViewBindings.findChildViewById(rootView, id);
      if (systemverTip == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_gesture_test;
      GestureView viewGestureTest = ViewBindings.findChildViewById(rootView, id);
      if (viewGestureTest == null) {
        break missingId;
      }

      id = R.id.view_keyboard_addkey;
      View viewKeyboardAddkey = ViewBindings.findChildViewById(rootView, id);
      if (viewKeyboardAddkey == null) {
        break missingId;
      }
      // As with the menus, a failure inside the add-key sub-layout throws from
      // ViewKeyboardAddkeyBinding.bind. view_pointer_location is never looked up in that case.
      ViewKeyboardAddkeyBinding binding_viewKeyboardAddkey = ViewKeyboardAddkeyBinding.bind(viewKeyboardAddkey);

      id = R.id.view_pointer_location;
      PointerLocationView viewPointerLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewPointerLocation == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after all seventeen lookups and the four nested binds. A
      // root of another type therefore surfaces as ClassCastException only when every child is
      // present.
      return new ViewKeyboardNewBinding((FrameLayout) rootView, adjustKeyboardBtn, deviceTip,
          devinfoLayout, flMain, binding_flMenu, binding_flMenu2, binding_flMenuShort, g5TouchPadTip,
          handlestateTip, injectservicestateTip, ivJoystick, resolutionTip, systemverTip, tvTip,
          viewGestureTest, binding_viewKeyboardAddkey, viewPointerLocation);
    }
    // id still holds the ID of the top-level lookup that returned null. For example, if tv_tip is
    // missing, id equals R.id.tv_tip, and the message carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
