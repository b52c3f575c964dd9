/*
 * Holds typed references to the views of the mode-view button-click settings layout, whose root is
 * a ScrollView. The inflate overloads create the layout and hand its root to bind. bind looks up
 * eighteen child views by id in the order written and only then calls the private constructor.
 * Those views are three radio groups, eight radio buttons, three help images, a description text
 * and three LinearLayout containers. If any lookup fails, bind throws a NullPointerException
 * naming the first missing id, so the layout's ids and view types must match the field types here.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

/**
 * Every field is final and set once in the constructor. The root stays private and is reached
 * through getRoot.
 */
public final class ModeviewBtnClickBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final LinearLayout associatedMouseLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout gyroLayout;

  @NonNull
  public final LinearLayout layoutButtonFunction;

  @NonNull
  public final ImageView modeviewHelp1;

  @NonNull
  public final ImageView modeviewHelp2;

  @NonNull
  public final ImageView modeviewHelp3;

  @NonNull
  public final RadioButton rbDownclick;

  @NonNull
  public final RadioButton rbGyroChecked;

  @NonNull
  public final RadioButton rbGyroNormal;

  @NonNull
  public final RadioButton rbMouseAssociateMove;

  @NonNull
  public final RadioButton rbMouseAssociateNormal;

  @NonNull
  public final RadioButton rbMouseAssociatePointer;

  @NonNull
  public final RadioButton rbSepNormal;

  @NonNull
  public final RadioButton rbSepSep;

  @NonNull
  public final RadioGroup rgGyro;

  @NonNull
  public final RadioGroup rgMouseAssociate;

  @NonNull
  public final RadioGroup rgSepUpDown;

  /**
   * Private; only bind calls it, after all eighteen lookups have returned non-null views.
   */
  private ModeviewBtnClickBinding(@NonNull ScrollView root,
      @NonNull LinearLayout associatedMouseLayout, @NonNull TextView descriptionText,
      @NonNull LinearLayout gyroLayout, @NonNull LinearLayout layoutButtonFunction,
      @NonNull ImageView modeviewHelp1, @NonNull ImageView modeviewHelp2,
      @NonNull ImageView modeviewHelp3, @NonNull RadioButton rbDownclick,
      @NonNull RadioButton rbGyroChecked, @NonNull RadioButton rbGyroNormal,
      @NonNull RadioButton rbMouseAssociateMove, @NonNull RadioButton rbMouseAssociateNormal,
      @NonNull RadioButton rbMouseAssociatePointer, @NonNull RadioButton rbSepNormal,
      @NonNull RadioButton rbSepSep, @NonNull RadioGroup rgGyro,
      @NonNull RadioGroup rgMouseAssociate, @NonNull RadioGroup rgSepUpDown) {
    this.root = root;
    this.associatedMouseLayout = associatedMouseLayout;
    this.descriptionText = descriptionText;
    this.gyroLayout = gyroLayout;
    this.layoutButtonFunction = layoutButtonFunction;
    this.modeviewHelp1 = modeviewHelp1;
    this.modeviewHelp2 = modeviewHelp2;
    this.modeviewHelp3 = modeviewHelp3;
    this.rbDownclick = rbDownclick;
    this.rbGyroChecked = rbGyroChecked;
    this.rbGyroNormal = rbGyroNormal;
    this.rbMouseAssociateMove = rbMouseAssociateMove;
    this.rbMouseAssociateNormal = rbMouseAssociateNormal;
    this.rbMouseAssociatePointer = rbMouseAssociatePointer;
    this.rbSepNormal = rbSepNormal;
    this.rbSepSep = rbSepSep;
    this.rgGyro = rgGyro;
    this.rgMouseAssociate = rgMouseAssociate;
    this.rgSepUpDown = rgSepUpDown;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ModeviewBtnClickBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned ScrollView is detached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeviewBtnClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so inflate returns the ScrollView root itself rather than the
    // parent. Attaching, when asked, happens with addView next, which fails if parent is null.
    View root = inflater.inflate(R.layout.gtouch_modeview_btn_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeviewBtnClickBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // A failed lookup leaves this block early with id holding the resource that was not found. The
    // block cannot run off its end, because its last statement returns.
    missingId: {
      // The order of these checks decides which id the error names. For example, if both
      // rb_gyro_normal and rg_gyro were missing, rb_gyro_normal is checked first and is the one
      // reported.
      id = R.id.associated_mouse_layout;
      LinearLayout associatedMouseLayout = ViewBindings.findChildViewById(rootView, id);
      if (associatedMouseLayout == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.gyro_layout;
      LinearLayout gyroLayout = ViewBindings.findChildViewById(rootView, id);
      if (gyroLayout == null) {
        break missingId;
      }

      id = R.id.layout_button_function;
      LinearLayout layoutButtonFunction = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonFunction == null) {
        break missingId;
      }

      id = R.id.modeview_help1;
      ImageView modeviewHelp1 = ViewBindings.findChildViewById(rootView, id);
      if (modeviewHelp1 == null) {
        break missingId;
      }

      id = R.id.modeview_help2;
      ImageView modeviewHelp2 = ViewBindings.findChildViewById(rootView, id);
      if (modeviewHelp2 == null) {
        break missingId;
      }

      id = R.id.modeview_help3;
      ImageView modeviewHelp3 = ViewBindings.findChildViewById(rootView, id);
      if (modeviewHelp3 == null) {
        break missingId;
      }

      // The eight radio buttons are checked before the three radio groups, so a missing button is
      // reported ahead of a missing group.
      id = R.id.rb_downclick;
      RadioButton rbDownclick = ViewBindings.findChildViewById(rootView, id);
      if (rbDownclick == null) {
        break missingId;
      }

      id = R.id.rb_gyro_checked;
      RadioButton rbGyroChecked = ViewBindings.findChildViewById(rootView, id);
      if (rbGyroChecked == null) {
        break missingId;
      }

      id = R.id.rb_gyro_normal;
      RadioButton rbGyroNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbGyroNormal == null) {
        break missingId;
      }

      id = R.id.rb_mouse_associate_move;
      RadioButton rbMouseAssociateMove = ViewBindings.findChildViewById(rootView, id);
      if (rbMouseAssociateMove == null) {
        break missingId;
      }

      id = R.id.rb_mouse_associate_normal;
      RadioButton rbMouseAssociateNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbMouseAssociateNormal == null) {
        break missingId;
      }

      id = R.id.rb_mouse_associate_pointer;
      RadioButton rbMouseAssociatePointer = ViewBindings.findChildViewById(rootView, id);
      if (rbMouseAssociatePointer == null) {
        break missingId;
      }

      id = R.id.rb_sep_normal;
      RadioButton rbSepNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbSepNormal == null) {
        break missingId;
      }

      id = R.id.rb_sep_sep;
      RadioButton rbSepSep = ViewBindings.findChildViewById(rootView, id);
      if (rbSepSep == null) {
        break missingId;
      }

      id = R.id.rg_gyro;
      RadioGroup rgGyro = ViewBindings.findChildViewById(rootView, id);
      if (rgGyro == null) {
        break missingId;
      }

      id = R.id.rg_mouse_associate;
      RadioGroup rgMouseAssociate = ViewBindings.findChildViewById(rootView, id);
      if (rgMouseAssociate == null) {
        break missingId;
      }

      id = R.id.rg_sep_up_down;
      RadioGroup rgSepUpDown = ViewBindings.findChildViewById(rootView, id);
      if (rgSepUpDown == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException. Argument order must
      // match the constructor's parameters, since many share a type and a swap would still
      // compile.
      return new ModeviewBtnClickBinding((ScrollView) rootView, associatedMouseLayout,
          descriptionText, gyroLayout, layoutButtonFunction, modeviewHelp1, modeviewHelp2,
          modeviewHelp3, rbDownclick, rbGyroChecked, rbGyroNormal, rbMouseAssociateMove,
          rbMouseAssociateNormal, rbMouseAssociatePointer, rbSepNormal, rbSepSep, rgGyro,
          rgMouseAssociate, rgSepUpDown);
    }
    // getResourceName turns the numeric id into its full resource name for the message. If the id
    // is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
