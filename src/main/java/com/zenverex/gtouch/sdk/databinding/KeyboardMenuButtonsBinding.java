/*
 * Gives typed access to the views of the layout gtouch_btns_keyboard_menu_btns, each held as an
 * HDImageView in a public final field. Unlike a binding that creates its own root, inflate adds
 * the layout's views straight into the caller's parent and then binds against that parent, so
 * getRoot returns the container the caller passed in. bind looks up all twenty-five views in a
 * fixed order and throws on the first one missing, so an instance exists only when every view was
 * found.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.widget.HDImageView;

public final class KeyboardMenuButtonsBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Typed as a plain View because it is whatever was handed to bind. After inflate it is the
   * caller's parent, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Each field is set once in the constructor and never looked up again, so a child view replaced
   * later in the hierarchy leaves its field pointing at the old view.
   */
  @NonNull
  public final HDImageView addMix;

  @NonNull
  public final HDImageView e1;

  @NonNull
  public final HDImageView e2;

  @NonNull
  public final HDImageView e3;

  @NonNull
  public final HDImageView e4;

  @NonNull
  public final HDImageView kbA;

  @NonNull
  public final HDImageView kbAdd;

  @NonNull
  public final HDImageView kbAim;

  @NonNull
  public final HDImageView kbB;

  @NonNull
  public final HDImageView kbC;

  @NonNull
  public final HDImageView kbL1;

  @NonNull
  public final HDImageView kbL2;

  @NonNull
  public final HDImageView kbL3;

  @NonNull
  public final HDImageView kbMouseLeft;

  @NonNull
  public final HDImageView kbMouseRight;

  @NonNull
  public final HDImageView kbR1;

  @NonNull
  public final HDImageView kbRock;

  /**
   * kbTen and the field ten further down are bound from two different ids, kb_ten and ten, and are
   * separate views.
   */
  @NonNull
  public final HDImageView kbTen;

  @NonNull
  public final HDImageView kbWheel;

  @NonNull
  public final HDImageView kbX;

  @NonNull
  public final HDImageView kbY;

  @NonNull
  public final HDImageView kbZ;

  @NonNull
  public final HDImageView rockerLeft;

  @NonNull
  public final HDImageView rockerRight;

  @NonNull
  public final HDImageView ten;

  /**
   * Every parameter has the same type, so passing arguments in the wrong order still compiles and
   * silently binds views to the wrong fields. When adding a view, keep the parameter order, the
   * field order and bind's call in step.
   */
  private KeyboardMenuButtonsBinding(@NonNull View rootView, @NonNull HDImageView addMix,
      @NonNull HDImageView e1, @NonNull HDImageView e2, @NonNull HDImageView e3,
      @NonNull HDImageView e4, @NonNull HDImageView kbA, @NonNull HDImageView kbAdd,
      @NonNull HDImageView kbAim, @NonNull HDImageView kbB, @NonNull HDImageView kbC,
      @NonNull HDImageView kbL1, @NonNull HDImageView kbL2, @NonNull HDImageView kbL3,
      @NonNull HDImageView kbMouseLeft, @NonNull HDImageView kbMouseRight,
      @NonNull HDImageView kbR1, @NonNull HDImageView kbRock, @NonNull HDImageView kbTen,
      @NonNull HDImageView kbWheel, @NonNull HDImageView kbX, @NonNull HDImageView kbY,
      @NonNull HDImageView kbZ, @NonNull HDImageView rockerLeft,
      @NonNull HDImageView rockerRight, @NonNull HDImageView ten) {
    this.rootView = rootView;
    this.addMix = addMix;
    this.e1 = e1;
    this.e2 = e2;
    this.e3 = e3;
    this.e4 = e4;
    this.kbA = kbA;
    this.kbAdd = kbAdd;
    this.kbAim = kbAim;
    this.kbB = kbB;
    this.kbC = kbC;
    this.kbL1 = kbL1;
    this.kbL2 = kbL2;
    this.kbL3 = kbL3;
    this.kbMouseLeft = kbMouseLeft;
    this.kbMouseRight = kbMouseRight;
    this.kbR1 = kbR1;
    this.kbRock = kbRock;
    this.kbTen = kbTen;
    this.kbWheel = kbWheel;
    this.kbX = kbX;
    this.kbY = kbY;
    this.kbZ = kbZ;
    this.rockerLeft = rockerLeft;
    this.rockerRight = rockerRight;
    this.ten = ten;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag, so the layout's views always become children of parent.
   */
  @NonNull
  public static KeyboardMenuButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly so that a null parent fails at once with the message "parent", before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent and returns parent, so its return value is not needed here.
    inflater.inflate(R.layout.gtouch_btns_keyboard_menu_btns, parent);
    // Binding against parent means the lookups search everything under parent, not just the newly
    // inflated views. Each of these ids must therefore be unique among parent's descendants for
    // the fields to reach the inflated views.
    return bind(parent);
  }

  /**
   * rootView is never cast, so any View is accepted. Lookups can only succeed when it is a
   * ViewGroup that contains the views.
   */
  @NonNull
  public static KeyboardMenuButtonsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break at the first lookup that returns null. For example, if
    // kb_b is missing, add_mix through kb_aim are found, id holds kb_b's id at the break, and the
    // error names kb_b even when later views are also missing.
    missingId: {
      id = R.id.add_mix;
      // Each cast like this one throws ClassCastException if the view found under that id is not
      // an HDImageView.
      HDImageView addMix = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addMix == null) {
        break missingId;
      }

      id = R.id.e1;
      HDImageView e1 = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (e1 == null) {
        break missingId;
      }

      id = R.id.e2;
      HDImageView e2 = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (e2 == null) {
        break missingId;
      }

      id = R.id.e3;
      HDImageView e3 = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (e3 == null) {
        break missingId;
      }

      id = R.id.e4;
      HDImageView e4 = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (e4 == null) {
        break missingId;
      }

      id = R.id.kb_a;
      HDImageView kbA = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbA == null) {
        break missingId;
      }

      id = R.id.kb_add;
      HDImageView kbAdd = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbAdd == null) {
        break missingId;
      }

      id = R.id.kb_aim;
      HDImageView kbAim = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbAim == null) {
        break missingId;
      }

      id = R.id.kb_b;
      HDImageView kbB = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbB == null) {
        break missingId;
      }

      id = R.id.kb_c;
      HDImageView kbC = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbC == null) {
        break missingId;
      }

      id = R.id.kb_l1;
      HDImageView kbL1 = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbL1 == null) {
        break missingId;
      }

      id = R.id.kb_l2;
      HDImageView kbL2 = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbL2 == null) {
        break missingId;
      }

      id = R.id.kb_l3;
      HDImageView kbL3 = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbL3 == null) {
        break missingId;
      }

      id = R.id.kb_mouse_left;
      HDImageView kbMouseLeft = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbMouseLeft == null) {
        break missingId;
      }

      id = R.id.kb_mouse_right;
      HDImageView kbMouseRight = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbMouseRight == null) {
        break missingId;
      }

      id = R.id.kb_r1;
      HDImageView kbR1 = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbR1 == null) {
        break missingId;
      }

      id = R.id.kb_rock;
      HDImageView kbRock = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbRock == null) {
        break missingId;
      }

      id = R.id.kb_ten;
      HDImageView kbTen = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbTen == null) {
        break missingId;
      }

      id = R.id.kb_wheel;
      HDImageView kbWheel = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbWheel == null) {
        break missingId;
      }

      id = R.id.kb_x;
      HDImageView kbX = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbX == null) {
        break missingId;
      }

      id = R.id.kb_y;
      HDImageView kbY = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbY == null) {
        break missingId;
      }

      id = R.id.kb_z;
      HDImageView kbZ = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbZ == null) {
        break missingId;
      }

      id = R.id.rocker_left;
      HDImageView rockerLeft = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rockerLeft == null) {
        break missingId;
      }

      id = R.id.rocker_right;
      HDImageView rockerRight = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rockerRight == null) {
        break missingId;
      }

      id = R.id.ten;
      HDImageView ten = (HDImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ten == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned a view. rootView is passed without a
      // cast because the field is a plain View.
      return new KeyboardMenuButtonsBinding(rootView, addMix, e1, e2, e3, e4, kbA, kbAdd, kbAim,
          kbB, kbC, kbL1, kbL2, kbL3, kbMouseLeft, kbMouseRight, kbR1, kbRock, kbTen, kbWheel,
          kbX, kbY, kbZ, rockerLeft, rockerRight, ten);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    // The failure is raised as NullPointerException, so callers that catch it must use that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
