/*
 * Holds typed references to the views of the activity_calibration layout so callers can reach them
 * without their own lookups. Either inflate overload builds the layout without attaching it,
 * optionally adds it to a parent, and passes the new root to bind. bind looks up nineteen required
 * children by ID in a fixed order. Only if every one is found does it hand them, with the root, to
 * the private constructor. The first absent child ends the lookup with a NullPointerException
 * naming that ID's resource, so a binding never exists with a view missing; all fields are final
 * and set once.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.device.widget.HandShankMoveAreaFloatView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCalibrationBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts the incoming
   * view to RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The direction images come in pairs, a base view and a Right counterpart with its own ID, and
   * bind requires both views of every pair.
   */
  @NonNull
  public final ImageView handleDirectionBottomImg;

  @NonNull
  public final ImageView handleDirectionBottomImgRight;

  @NonNull
  public final ImageView handleDirectionLeftImg;

  @NonNull
  public final ImageView handleDirectionLeftImgRight;

  @NonNull
  public final ImageView handleDirectionRightImg;

  @NonNull
  public final ImageView handleDirectionRightImgRight;

  @NonNull
  public final ImageView handleDirectionStartImg;

  @NonNull
  public final ImageView handleDirectionStartImgRight;

  @NonNull
  public final ImageView handleDirectionUpImg;

  @NonNull
  public final ImageView handleDirectionUpImgRight;

  @NonNull
  public final TextView handleLeftRightConfirm;

  @NonNull
  public final RelativeLayout handleLeftRightConfirmBg;

  @NonNull
  public final TextView handleLeftRightDescribe;

  @NonNull
  public final Button handleResetCalibrationBtn;

  /**
   * Both rocker views share the HandShankMoveAreaFloatView type, so their IDs must resolve to
   * views of that class in the layout.
   */
  @NonNull
  public final HandShankMoveAreaFloatView handleRockerImg;

  @NonNull
  public final HandShankMoveAreaFloatView handleRockerImgRight;

  @NonNull
  public final Button handleStartExperiencingBtn;

  @NonNull
  public final ImageView leftArrowImg;

  @NonNull
  public final ImageView settingSuccessIcon;

  /**
   * Private, so instances come only from bind after every lookup succeeded; it stores the
   * references without further checks.
   */
  private ActivityCalibrationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView handleDirectionBottomImg,
      @NonNull ImageView handleDirectionBottomImgRight, @NonNull ImageView handleDirectionLeftImg,
      @NonNull ImageView handleDirectionLeftImgRight, @NonNull ImageView handleDirectionRightImg,
      @NonNull ImageView handleDirectionRightImgRight, @NonNull ImageView handleDirectionStartImg,
      @NonNull ImageView handleDirectionStartImgRight, @NonNull ImageView handleDirectionUpImg,
      @NonNull ImageView handleDirectionUpImgRight, @NonNull TextView handleLeftRightConfirm,
      @NonNull RelativeLayout handleLeftRightConfirmBg,
      @NonNull TextView handleLeftRightDescribe, @NonNull Button handleResetCalibrationBtn,
      @NonNull HandShankMoveAreaFloatView handleRockerImg,
      @NonNull HandShankMoveAreaFloatView handleRockerImgRight,
      @NonNull Button handleStartExperiencingBtn, @NonNull ImageView leftArrowImg,
      @NonNull ImageView settingSuccessIcon) {
    this.rootView = rootView;
    this.handleDirectionBottomImg = handleDirectionBottomImg;
    this.handleDirectionBottomImgRight = handleDirectionBottomImgRight;
    this.handleDirectionLeftImg = handleDirectionLeftImg;
    this.handleDirectionLeftImgRight = handleDirectionLeftImgRight;
    this.handleDirectionRightImg = handleDirectionRightImg;
    this.handleDirectionRightImgRight = handleDirectionRightImgRight;
    this.handleDirectionStartImg = handleDirectionStartImg;
    this.handleDirectionStartImgRight = handleDirectionStartImgRight;
    this.handleDirectionUpImg = handleDirectionUpImg;
    this.handleDirectionUpImgRight = handleDirectionUpImgRight;
    this.handleLeftRightConfirm = handleLeftRightConfirm;
    this.handleLeftRightConfirmBg = handleLeftRightConfirmBg;
    this.handleLeftRightDescribe = handleLeftRightDescribe;
    this.handleResetCalibrationBtn = handleResetCalibrationBtn;
    this.handleRockerImg = handleRockerImg;
    this.handleRockerImgRight = handleRockerImgRight;
    this.handleStartExperiencingBtn = handleStartExperiencingBtn;
    this.leftArrowImg = leftArrowImg;
    this.settingSuccessIcon = settingSuccessIcon;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent: the root's layout params are then not resolved
   * against any parent, and nothing is attached.
   */
  @NonNull
  public static ActivityCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the new root rather than the parent;
    // attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.activity_calibration, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true requires a non-null parent or this
      // throws NullPointerException.
      parent.addView(root);
    }
    // The returned binding's root is the inflated view, not parent, whichever way attachToParent
    // was set.
    return bind(root);
  }

  /**
   * Works on any view from this layout, whether inflated here or elsewhere; each lookup goes
   * through ViewBindings.findChildViewById, which searches the views under rootView.
   */
  @NonNull
  public static ActivityCalibrationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the view to report.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent ID; if both
      // handle_direction_up_img and left_arrow_img were missing, only the up image's ID would be
      // reported.
      id = R.id.handle_direction_bottom_img;
      ImageView handleDirectionBottomImg = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionBottomImg == null) {
        break missingId;
      }

      id = R.id.handle_direction_bottom_img_right;
      ImageView handleDirectionBottomImgRight = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionBottomImgRight == null) {
        break missingId;
      }

      id = R.id.handle_direction_left_img;
      ImageView handleDirectionLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionLeftImg == null) {
        break missingId;
      }

      id = R.id.handle_direction_left_img_right;
      ImageView handleDirectionLeftImgRight = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionLeftImgRight == null) {
        break missingId;
      }

      id = R.id.handle_direction_right_img;
      ImageView handleDirectionRightImg = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionRightImg == null) {
        break missingId;
      }

      id = R.id.handle_direction_right_img_right;
      ImageView handleDirectionRightImgRight = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionRightImgRight == null) {
        break missingId;
      }

      id = R.id.handle_direction_start_img;
      ImageView handleDirectionStartImg = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionStartImg == null) {
        break missingId;
      }

      id = R.id.handle_direction_start_img_right;
      ImageView handleDirectionStartImgRight = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionStartImgRight == null) {
        break missingId;
      }

      id = R.id.handle_direction_up_img;
      ImageView handleDirectionUpImg = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionUpImg == null) {
        break missingId;
      }

      id = R.id.handle_direction_up_img_right;
      ImageView handleDirectionUpImgRight = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionUpImgRight == null) {
        break missingId;
      }

      id = R.id.handle_left_right_confirm;
      TextView handleLeftRightConfirm = ViewBindings.findChildViewById(rootView, id);
      if (handleLeftRightConfirm == null) {
        break missingId;
      }

      id = R.id.handle_left_right_confirm_bg;
      RelativeLayout handleLeftRightConfirmBg = ViewBindings.findChildViewById(rootView, id);
      if (handleLeftRightConfirmBg == null) {
        break missingId;
      }

      id = R.id.handle_left_right_describe;
      TextView handleLeftRightDescribe = ViewBindings.findChildViewById(rootView, id);
      if (handleLeftRightDescribe == null) {
        break missingId;
      }

      id = R.id.handle_reset_calibration_btn;
      Button handleResetCalibrationBtn = ViewBindings.findChildViewById(rootView, id);
      if (handleResetCalibrationBtn == null) {
        break missingId;
      }

      // The view under this ID is assigned to HandShankMoveAreaFloatView through an unchecked
      // generic return, so a different class there throws ClassCastException rather than the
      // missing-view error.
      id = R.id.handle_rocker_img;
      HandShankMoveAreaFloatView handleRockerImg = ViewBindings.findChildViewById(rootView, id);
      if (handleRockerImg == null) {
        break missingId;
      }

      id = R.id.handle_rocker_img_right;
      HandShankMoveAreaFloatView handleRockerImgRight = ViewBindings.findChildViewById(rootView, id);
      if (handleRockerImgRight == null) {
        break missingId;
      }

      id = R.id.handle_start_experiencing_btn;
      Button handleStartExperiencingBtn = ViewBindings.findChildViewById(rootView, id);
      if (handleStartExperiencingBtn == null) {
        break missingId;
      }

      id = R.id.left_arrow_img;
      ImageView leftArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (leftArrowImg == null) {
        break missingId;
      }

      id = R.id.setting_success_icon;
      ImageView settingSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingSuccessIcon == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null; the cast requires the root to be
      // a RelativeLayout and throws ClassCastException otherwise.
      return new ActivityCalibrationBinding((RelativeLayout) rootView, handleDirectionBottomImg,
          handleDirectionBottomImgRight, handleDirectionLeftImg, handleDirectionLeftImgRight,
          handleDirectionRightImg, handleDirectionRightImgRight, handleDirectionStartImg,
          handleDirectionStartImgRight, handleDirectionUpImg, handleDirectionUpImgRight,
          handleLeftRightConfirm, handleLeftRightConfirmBg, handleLeftRightDescribe,
          handleResetCalibrationBtn, handleRockerImg, handleRockerImgRight,
          handleStartExperiencingBtn, leftArrowImg, settingSuccessIcon);
    }
    // Reached only through a break, so id always holds the ID of the lookup that failed;
    // getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from ever receiving a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
