/*
 * Holds typed references to the views of the activity_double_handle layout, so callers can reach
 * each view without repeated id lookups. Both inflate paths create the layout and pass its root to
 * bind. bind looks up every field's id under that root in a fixed order and stops at the first id
 * that is absent, throwing a NullPointerException that names that id's resource. The private
 * constructor is called only when every lookup succeeds, and it just stores each view, so an
 * instance never holds a null view. The root must be a LinearLayout, because bind casts it to that
 * type and getRoot returns it under that type.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.HandShankMoveAreaFloatView;

/**
 * Instances come only from inflate or bind, because the constructor is private, and every view
 * field is final and set once, so a binding always points at one fixed layout tree.
 */
public final class ActivityDoubleHandleBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same object bind received, cast to
   * LinearLayout, not a copy or a wrapper.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the ActionBar class imported from the baseres view package, not the platform one; bind
   * assigns the lookup result to this type, so a view of another class under action_bar fails with
   * a ClassCastException.
   */
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final TextView bluetoothConnect;

  @NonNull
  public final TextView deviceName;

  /**
   * Each field ending in 2 is a separate view with its own id, such as
   * handle_bottom_button_1_img_2 beside handle_bottom_button_1_img; the two are looked up
   * independently and both are required.
   */
  @NonNull
  public final ImageView handleBottomButton1Img;

  @NonNull
  public final ImageView handleBottomButton1Img2;

  @NonNull
  public final ImageView handleBottomButton2Img;

  @NonNull
  public final ImageView handleBottomButton2Img2;

  /**
   * Declared as MarqueeTextView, so the view under handle_cancel_pair must be that class or a
   * subclass of it.
   */
  @NonNull
  public final MarqueeTextView handleCancelPair;

  @NonNull
  public final ImageView handleDirectionBottomImg;

  @NonNull
  public final ImageView handleDirectionBottomImg2;

  @NonNull
  public final ImageView handleDirectionLeftImg;

  @NonNull
  public final ImageView handleDirectionLeftImg2;

  @NonNull
  public final ImageView handleDirectionRightImg;

  @NonNull
  public final ImageView handleDirectionRightImg2;

  @NonNull
  public final ImageView handleDirectionStartImg;

  @NonNull
  public final ImageView handleDirectionStartImg2;

  @NonNull
  public final ImageView handleDirectionUpImg;

  @NonNull
  public final ImageView handleDirectionUpImg2;

  @NonNull
  public final MarqueeTextView handleLeftRightBtn;

  /**
   * handleOneButton and handleTwoButton are typed as MarqueeRadioButton, and bind requires both
   * ids, like every other lookup in this class.
   */
  @NonNull
  public final MarqueeRadioButton handleOneButton;

  /**
   * Typed as HandShankMoveAreaFloatView from the device widget package; handleRockerImg2 has the
   * same type and is looked up under its own id.
   */
  @NonNull
  public final HandShankMoveAreaFloatView handleRockerImg;

  @NonNull
  public final HandShankMoveAreaFloatView handleRockerImg2;

  @NonNull
  public final MarqueeRadioButton handleTwoButton;

  @NonNull
  public final ImageView handleUpperButton1Img;

  @NonNull
  public final ImageView handleUpperButton1Img2;

  @NonNull
  public final ImageView handleUpperButton2Img;

  @NonNull
  public final ImageView handleUpperButton2Img2;

  @NonNull
  public final TextView headsetConnStatusTv;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout llConnedBtn;

  @NonNull
  public final RadioGroup rgHandleSwitch;

  @NonNull
  public final RelativeLayout rlHandleBottom;

  @NonNull
  public final RelativeLayout rlHandleBottomBtn;

  @NonNull
  public final RelativeLayout rlHandleBottomBtn2;

  @NonNull
  public final RelativeLayout rlHandleLeft;

  @NonNull
  public final RelativeLayout rlHandleLeftBtn;

  @NonNull
  public final RelativeLayout rlHandleLeftBtn2;

  /**
   * Declared as ConstraintLayout even though its neighbours with the same prefix are
   * RelativeLayout, so the view under rl_handle_tip must be a ConstraintLayout or bind fails with
   * a cast error.
   */
  @NonNull
  public final ConstraintLayout rlHandleTip;

  @NonNull
  public final RelativeLayout rlHandleTop;

  @NonNull
  public final RelativeLayout rlHandleTopBtn;

  @NonNull
  public final RelativeLayout rlHandleTopBtn2;

  @NonNull
  public final TextView tvBattery;

  /**
   * Typed as plain View, so any view class under v_handle_btn_placeholder satisfies bind; only its
   * presence is checked.
   */
  @NonNull
  public final View vHandleBtnPlaceholder;

  /**
   * Stores references only and does no lookups or null checks of its own; it relies on bind having
   * verified each argument first, so calling it with nulls would break the NonNull contract on the
   * public fields.
   */
  private ActivityDoubleHandleBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBar actionBar, @NonNull TextView bluetoothConnect,
      @NonNull TextView deviceName, @NonNull ImageView handleBottomButton1Img,
      @NonNull ImageView handleBottomButton1Img2, @NonNull ImageView handleBottomButton2Img,
      @NonNull ImageView handleBottomButton2Img2, @NonNull MarqueeTextView handleCancelPair,
      @NonNull ImageView handleDirectionBottomImg, @NonNull ImageView handleDirectionBottomImg2,
      @NonNull ImageView handleDirectionLeftImg, @NonNull ImageView handleDirectionLeftImg2,
      @NonNull ImageView handleDirectionRightImg, @NonNull ImageView handleDirectionRightImg2,
      @NonNull ImageView handleDirectionStartImg, @NonNull ImageView handleDirectionStartImg2,
      @NonNull ImageView handleDirectionUpImg, @NonNull ImageView handleDirectionUpImg2,
      @NonNull MarqueeTextView handleLeftRightBtn, @NonNull MarqueeRadioButton handleOneButton,
      @NonNull HandShankMoveAreaFloatView handleRockerImg,
      @NonNull HandShankMoveAreaFloatView handleRockerImg2,
      @NonNull MarqueeRadioButton handleTwoButton, @NonNull ImageView handleUpperButton1Img,
      @NonNull ImageView handleUpperButton1Img2, @NonNull ImageView handleUpperButton2Img,
      @NonNull ImageView handleUpperButton2Img2, @NonNull TextView headsetConnStatusTv,
      @NonNull ImageView ivImg, @NonNull LinearLayout llConnedBtn,
      @NonNull RadioGroup rgHandleSwitch, @NonNull RelativeLayout rlHandleBottom,
      @NonNull RelativeLayout rlHandleBottomBtn, @NonNull RelativeLayout rlHandleBottomBtn2,
      @NonNull RelativeLayout rlHandleLeft, @NonNull RelativeLayout rlHandleLeftBtn,
      @NonNull RelativeLayout rlHandleLeftBtn2, @NonNull ConstraintLayout rlHandleTip,
      @NonNull RelativeLayout rlHandleTop, @NonNull RelativeLayout rlHandleTopBtn,
      @NonNull RelativeLayout rlHandleTopBtn2, @NonNull TextView tvBattery,
      @NonNull View vHandleBtnPlaceholder) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bluetoothConnect = bluetoothConnect;
    this.deviceName = deviceName;
    this.handleBottomButton1Img = handleBottomButton1Img;
    this.handleBottomButton1Img2 = handleBottomButton1Img2;
    this.handleBottomButton2Img = handleBottomButton2Img;
    this.handleBottomButton2Img2 = handleBottomButton2Img2;
    this.handleCancelPair = handleCancelPair;
    this.handleDirectionBottomImg = handleDirectionBottomImg;
    this.handleDirectionBottomImg2 = handleDirectionBottomImg2;
    this.handleDirectionLeftImg = handleDirectionLeftImg;
    this.handleDirectionLeftImg2 = handleDirectionLeftImg2;
    this.handleDirectionRightImg = handleDirectionRightImg;
    this.handleDirectionRightImg2 = handleDirectionRightImg2;
    this.handleDirectionStartImg = handleDirectionStartImg;
    this.handleDirectionStartImg2 = handleDirectionStartImg2;
    this.handleDirectionUpImg = handleDirectionUpImg;
    this.handleDirectionUpImg2 = handleDirectionUpImg2;
    this.handleLeftRightBtn = handleLeftRightBtn;
    this.handleOneButton = handleOneButton;
    this.handleRockerImg = handleRockerImg;
    this.handleRockerImg2 = handleRockerImg2;
    this.handleTwoButton = handleTwoButton;
    this.handleUpperButton1Img = handleUpperButton1Img;
    this.handleUpperButton1Img2 = handleUpperButton1Img2;
    this.handleUpperButton2Img = handleUpperButton2Img;
    this.handleUpperButton2Img2 = handleUpperButton2Img2;
    this.headsetConnStatusTv = headsetConnStatusTv;
    this.ivImg = ivImg;
    this.llConnedBtn = llConnedBtn;
    this.rgHandleSwitch = rgHandleSwitch;
    this.rlHandleBottom = rlHandleBottom;
    this.rlHandleBottomBtn = rlHandleBottomBtn;
    this.rlHandleBottomBtn2 = rlHandleBottomBtn2;
    this.rlHandleLeft = rlHandleLeft;
    this.rlHandleLeftBtn = rlHandleLeftBtn;
    this.rlHandleLeftBtn2 = rlHandleLeftBtn2;
    this.rlHandleTip = rlHandleTip;
    this.rlHandleTop = rlHandleTop;
    this.rlHandleTopBtn = rlHandleTopBtn;
    this.rlHandleTopBtn2 = rlHandleTopBtn2;
    this.tvBattery = tvBattery;
    this.vHandleBtnPlaceholder = vHandleBtnPlaceholder;
  }

  /**
   * Returns the LinearLayout that bind received, which is the top view of the inflated layout,
   * never the parent it may have been added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the root's layout parameters from the XML are not turned into
   * a container's params; the caller has to add getRoot to a view hierarchy itself.
   */
  @NonNull
  public static ActivityDoubleHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is used directly for addView
   * below.
   */
  @NonNull
  public static ActivityDoubleHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attach. A non-null parent still lets it build layout
    // params for the root that match the parent's type, and the attach itself is left to the check
    // below.
    View root = inflater.inflate(R.layout.activity_double_handle, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws for a missing id, the root
      // remains attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree carries these ids, not only on a root produced by inflate
   * here; the lookups search under rootView, and rootView itself must be a LinearLayout.
   */
  @NonNull
  public static ActivityDoubleHandleBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing required view.
    int id;
    // Each step writes id before its lookup, so after a break, id still holds the lookup that
    // failed; the return at the end of the block is the only way out without an exception.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById is generic, and its result type comes from this assignment. A view of
      // the wrong class under this id therefore throws ClassCastException at this line, while a
      // missing id yields null.
      ActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // From here on, each step repeats the same pattern: record the id, look it up, and break on
      // null. The order of these steps decides which id is reported when several are missing.
      id = R.id.bluetooth_connect;
      TextView bluetoothConnect = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothConnect == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.handle_bottom_button_1_img;
      ImageView handleBottomButton1Img = ViewBindings.findChildViewById(rootView, id);
      if (handleBottomButton1Img == null) {
        break missingId;
      }

      id = R.id.handle_bottom_button_1_img_2;
      ImageView handleBottomButton1Img2 = ViewBindings.findChildViewById(rootView, id);
      if (handleBottomButton1Img2 == null) {
        break missingId;
      }

      id = R.id.handle_bottom_button_2_img;
      ImageView handleBottomButton2Img = ViewBindings.findChildViewById(rootView, id);
      if (handleBottomButton2Img == null) {
        break missingId;
      }

      id = R.id.handle_bottom_button_2_img_2;
      ImageView handleBottomButton2Img2 = ViewBindings.findChildViewById(rootView, id);
      if (handleBottomButton2Img2 == null) {
        break missingId;
      }

      // A layout that lacks handle_cancel_pair but has everything above it reports
      // handle_cancel_pair even if later ids are also absent, because the break skips every later
      // lookup.
      id = R.id.handle_cancel_pair;
      MarqueeTextView handleCancelPair = ViewBindings.findChildViewById(rootView, id);
      if (handleCancelPair == null) {
        break missingId;
      }

      id = R.id.handle_direction_bottom_img;
      ImageView handleDirectionBottomImg = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionBottomImg == null) {
        break missingId;
      }

      id = R.id.handle_direction_bottom_img_2;
      ImageView handleDirectionBottomImg2 = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionBottomImg2 == null) {
        break missingId;
      }

      id = R.id.handle_direction_left_img;
      ImageView handleDirectionLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionLeftImg == null) {
        break missingId;
      }

      id = R.id.handle_direction_left_img_2;
      ImageView handleDirectionLeftImg2 = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionLeftImg2 == null) {
        break missingId;
      }

      id = R.id.handle_direction_right_img;
      ImageView handleDirectionRightImg = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionRightImg == null) {
        break missingId;
      }

      id = R.id.handle_direction_right_img_2;
      ImageView handleDirectionRightImg2 = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionRightImg2 == null) {
        break missingId;
      }

      id = R.id.handle_direction_start_img;
      ImageView handleDirectionStartImg = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionStartImg == null) {
        break missingId;
      }

      id = R.id.handle_direction_start_img_2;
      ImageView handleDirectionStartImg2 = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionStartImg2 == null) {
        break missingId;
      }

      id = R.id.handle_direction_up_img;
      ImageView handleDirectionUpImg = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionUpImg == null) {
        break missingId;
      }

      id = R.id.handle_direction_up_img_2;
      ImageView handleDirectionUpImg2 = ViewBindings.findChildViewById(rootView, id);
      if (handleDirectionUpImg2 == null) {
        break missingId;
      }

      // Like handleCancelPair, this lookup requires a MarqueeTextView subclass, not a plain
      // TextView.
      id = R.id.handle_left_right_btn;
      MarqueeTextView handleLeftRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (handleLeftRightBtn == null) {
        break missingId;
      }

      id = R.id.handle_one_button;
      MarqueeRadioButton handleOneButton = ViewBindings.findChildViewById(rootView, id);
      if (handleOneButton == null) {
        break missingId;
      }

      // Both HandShankMoveAreaFloatView lookups use ids that differ only by the _2 suffix;
      // swapping the ids in the layout would swap which field gets which view, and nothing here
      // would detect it.
      id = R.id.handle_rocker_img;
      HandShankMoveAreaFloatView handleRockerImg = ViewBindings.findChildViewById(rootView, id);
      if (handleRockerImg == null) {
        break missingId;
      }

      id = R.id.handle_rocker_img_2;
      HandShankMoveAreaFloatView handleRockerImg2 = ViewBindings.findChildViewById(rootView, id);
      if (handleRockerImg2 == null) {
        break missingId;
      }

      id = R.id.handle_two_button;
      MarqueeRadioButton handleTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (handleTwoButton == null) {
        break missingId;
      }

      id = R.id.handle_upper_button_1_img;
      ImageView handleUpperButton1Img = ViewBindings.findChildViewById(rootView, id);
      if (handleUpperButton1Img == null) {
        break missingId;
      }

      id = R.id.handle_upper_button_1_img_2;
      ImageView handleUpperButton1Img2 = ViewBindings.findChildViewById(rootView, id);
      if (handleUpperButton1Img2 == null) {
        break missingId;
      }

      id = R.id.handle_upper_button_2_img;
      ImageView handleUpperButton2Img = ViewBindings.findChildViewById(rootView, id);
      if (handleUpperButton2Img == null) {
        break missingId;
      }

      id = R.id.handle_upper_button_2_img_2;
      ImageView handleUpperButton2Img2 = ViewBindings.findChildViewById(rootView, id);
      if (handleUpperButton2Img2 == null) {
        break missingId;
      }

      // From headset_conn_status_tv to tv_battery the ids follow alphabetical order, which matches
      // the parameter order of the private constructor.
      id = R.id.headset_conn_status_tv;
      TextView headsetConnStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (headsetConnStatusTv == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // Typed as LinearLayout, so the view under ll_conned_btn cannot be another ViewGroup
      // subclass.
      id = R.id.ll_conned_btn;
      LinearLayout llConnedBtn = ViewBindings.findChildViewById(rootView, id);
      if (llConnedBtn == null) {
        break missingId;
      }

      // The RadioGroup is only looked up here; nothing in this class links it to the two
      // MarqueeRadioButton fields.
      id = R.id.rg_handle_switch;
      RadioGroup rgHandleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rgHandleSwitch == null) {
        break missingId;
      }

      id = R.id.rl_handle_bottom;
      RelativeLayout rlHandleBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlHandleBottom == null) {
        break missingId;
      }

      id = R.id.rl_handle_bottom_btn;
      RelativeLayout rlHandleBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlHandleBottomBtn == null) {
        break missingId;
      }

      id = R.id.rl_handle_bottom_btn_2;
      RelativeLayout rlHandleBottomBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (rlHandleBottomBtn2 == null) {
        break missingId;
      }

      id = R.id.rl_handle_left;
      RelativeLayout rlHandleLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlHandleLeft == null) {
        break missingId;
      }

      id = R.id.rl_handle_left_btn;
      RelativeLayout rlHandleLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlHandleLeftBtn == null) {
        break missingId;
      }

      id = R.id.rl_handle_left_btn_2;
      RelativeLayout rlHandleLeftBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (rlHandleLeftBtn2 == null) {
        break missingId;
      }

      // The expected ConstraintLayout type is enforced by the checked cast at this assignment.
      id = R.id.rl_handle_tip;
      ConstraintLayout rlHandleTip = ViewBindings.findChildViewById(rootView, id);
      if (rlHandleTip == null) {
        break missingId;
      }

      id = R.id.rl_handle_top;
      RelativeLayout rlHandleTop = ViewBindings.findChildViewById(rootView, id);
      if (rlHandleTop == null) {
        break missingId;
      }

      id = R.id.rl_handle_top_btn;
      RelativeLayout rlHandleTopBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlHandleTopBtn == null) {
        break missingId;
      }

      id = R.id.rl_handle_top_btn_2;
      RelativeLayout rlHandleTopBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (rlHandleTopBtn2 == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      // This is the last required id, so reaching the return below means all lookups produced
      // non-null views.
      id = R.id.v_handle_btn_placeholder;
      View vHandleBtnPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vHandleBtnPlaceholder == null) {
        break missingId;
      }

      // The cast of rootView runs only after all lookups pass, so a root of the wrong class throws
      // ClassCastException here, not the missing-view exception.
      return new ActivityDoubleHandleBinding((LinearLayout) rootView, actionBar, bluetoothConnect,
          deviceName, handleBottomButton1Img, handleBottomButton1Img2, handleBottomButton2Img,
          handleBottomButton2Img2, handleCancelPair, handleDirectionBottomImg,
          handleDirectionBottomImg2, handleDirectionLeftImg, handleDirectionLeftImg2,
          handleDirectionRightImg, handleDirectionRightImg2, handleDirectionStartImg,
          handleDirectionStartImg2, handleDirectionUpImg, handleDirectionUpImg2, handleLeftRightBtn,
          handleOneButton, handleRockerImg, handleRockerImg2, handleTwoButton, handleUpperButton1Img,
          handleUpperButton1Img2, handleUpperButton2Img, handleUpperButton2Img2, headsetConnStatusTv,
          ivImg, llConnedBtn, rgHandleSwitch, rlHandleBottom, rlHandleBottomBtn, rlHandleBottomBtn2,
          rlHandleLeft, rlHandleLeftBtn, rlHandleLeftBtn2, rlHandleTip, rlHandleTop,
          rlHandleTopBtn, rlHandleTopBtn2, tvBattery, vHandleBtnPlaceholder);
    }
    // getResourceName turns the int id into a readable package:type/entry string; it throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if action_bar and bluetooth_connect are found but device_name is absent, id
    // still equals R.id.device_name, and the message ends with id/device_name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
