/*
 * Holds direct references to the views of the activity_double_handle_v4 layout, so callers reach
 * each view without repeated id lookups. Either inflate method inflates that layout and passes the
 * root to bind. bind resolves every id below that root, checks that each required view exists, and
 * passes all of them to the private constructor. Two lookups, ll_device_name and subscribeView,
 * may come back null and are stored as null. Any other missing id stops binding with a
 * NullPointerException that names the id. All fields are final, so the object reflects the view
 * tree as it was when bind ran and is not updated if views are later added or removed.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;
import cn.dradaria.device.widget.HandShankMoveAreaFloatView;

import com.hjq.shape.layout.ShapeRadioGroup;
import com.hjq.shape.view.ShapeRadioButton;
import com.hjq.shape.view.ShapeTextView;

/**
 * Instances can only come from bind, so every field marked NonNull has already passed a null check
 * there before the constructor ran.
 */
public final class DoubleHandleBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot. bind casts the view it receives
   * to LinearLayout, so the root of this layout must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from action_bar. It is the first required lookup in bind, so a tree lacking that id
   * reports action_bar in the error, whatever else is missing.
   */
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ShapeTextView bluetoothConnect;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView handleBottomButton1Img;

  /**
   * Each field ending in Img2 is bound from the id with the extra _2 suffix,
   * handle_bottom_button_1_img_2 here. It is checked separately from its unsuffixed counterpart,
   * so both views must exist in the tree.
   */
  @NonNull
  public final ImageView handleBottomButton1Img2;

  @NonNull
  public final ImageView handleBottomButton2Img;

  @NonNull
  public final ImageView handleBottomButton2Img2;

  @NonNull
  public final ShapeTextView handleCancelPair;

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
  public final ShapeTextView handleLeftRightBtn;

  @NonNull
  public final ShapeRadioButton handleOneButton;

  @NonNull
  public final HandShankMoveAreaFloatView handleRockerImg;

  @NonNull
  public final HandShankMoveAreaFloatView handleRockerImg2;

  @NonNull
  public final ShapeRadioButton handleTwoButton;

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

  /**
   * Nullable because bind looks up ll_device_name without a check and stores null when it is
   * absent. Callers must test for null before using it.
   */
  @Nullable
  public final LinearLayout llDeviceName;

  @NonNull
  public final ShapeRadioGroup rgHandleSwitch;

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

  @NonNull
  public final ConstraintLayout rlHandleTip;

  @NonNull
  public final RelativeLayout rlHandleTop;

  @NonNull
  public final RelativeLayout rlHandleTopBtn;

  @NonNull
  public final RelativeLayout rlHandleTopBtn2;

  /**
   * Like llDeviceName, this is stored as null when the tree has no subscribeView id, so every use
   * needs a null test.
   */
  @Nullable
  public final SubscribeView subscribeView;

  @NonNull
  public final TextView tvBattery;

  /**
   * Typed only as View, so bind guarantees that something with the id v_handle_btn_placeholder
   * exists, but not its class. Callers cast before using subtype methods.
   */
  @NonNull
  public final View vHandleBtnPlaceholder;

  @NonNull
  public final TextView bottomConnectTv;

  @NonNull
  public final TextView handleConnectTipsTv;

  @NonNull
  public final HandShankMoveAreaFloatView rightHandshank;

  @NonNull
  public final TextView restPlayDetail;

  /**
   * This field and the other left and right hand fields declared as View below are checked for
   * presence only. No check is made on their concrete class.
   */
  @NonNull
  public final View leftHandLt;

  @NonNull
  public final View leftHandImgX;

  @NonNull
  public final View rightHandImgX;

  @NonNull
  public final View rightHandLt;

  @NonNull
  public final HandShankMoveAreaFloatView leftHandshank;

  /**
   * Found with the same id as actionBar in the same tree. Both fields therefore hold one view, and
   * a change made through either one shows in both.
   */
  @NonNull
  public final ActionBar4 activityActionBar;

  @NonNull
  public final View rightHandImgB;

  @NonNull
  public final View leftHandImgB;

  @NonNull
  public final View leftHandRt;

  @NonNull
  public final View rightHandRt;

  @NonNull
  public final View leftHandImgStart;

  @NonNull
  public final View rightHandImgY;

  @NonNull
  public final View rightControlContainer;

  @NonNull
  public final View leftHandLb;

  @NonNull
  public final View leftHandImgA;

  @NonNull
  public final TextView pairRightHandTv;

  @NonNull
  public final View rightHandRb;

  @NonNull
  public final View rightHandImgStart;

  @NonNull
  public final View anchorLeftStartBtn;

  @NonNull
  public final View indicatorContainer;

  @NonNull
  public final View rightHandImgA;

  @NonNull
  public final TextView pairLeftHandTv;

  @NonNull
  public final View rightHandLb;

  @NonNull
  public final View leftControlContainer;

  @NonNull
  public final View anchorRightStartBtn;

  @NonNull
  public final View leftHandRb;

  @NonNull
  public final View leftHandImgY;

  /**
   * Stores each argument unchanged in the field of the same name. It is private and called only
   * from bind, which passes the arguments in this exact order. Reordering a parameter here needs
   * the same change at that call.
   */
  private DoubleHandleBinding(@NonNull LinearLayout rootView, @NonNull ActionBar4 actionBar,
      @NonNull ShapeTextView bluetoothConnect, @NonNull TextView deviceName,
      @NonNull ImageView handleBottomButton1Img, @NonNull ImageView handleBottomButton1Img2,
      @NonNull ImageView handleBottomButton2Img, @NonNull ImageView handleBottomButton2Img2,
      @NonNull ShapeTextView handleCancelPair, @NonNull ImageView handleDirectionBottomImg,
      @NonNull ImageView handleDirectionBottomImg2, @NonNull ImageView handleDirectionLeftImg,
      @NonNull ImageView handleDirectionLeftImg2, @NonNull ImageView handleDirectionRightImg,
      @NonNull ImageView handleDirectionRightImg2, @NonNull ImageView handleDirectionStartImg,
      @NonNull ImageView handleDirectionStartImg2, @NonNull ImageView handleDirectionUpImg,
      @NonNull ImageView handleDirectionUpImg2, @NonNull ShapeTextView handleLeftRightBtn,
      @NonNull ShapeRadioButton handleOneButton,
      @NonNull HandShankMoveAreaFloatView handleRockerImg,
      @NonNull HandShankMoveAreaFloatView handleRockerImg2,
      @NonNull ShapeRadioButton handleTwoButton, @NonNull ImageView handleUpperButton1Img,
      @NonNull ImageView handleUpperButton1Img2, @NonNull ImageView handleUpperButton2Img,
      @NonNull ImageView handleUpperButton2Img2, @NonNull TextView headsetConnStatusTv,
      @NonNull ImageView ivImg, @NonNull LinearLayout llConnedBtn,
      @Nullable LinearLayout llDeviceName, @NonNull ShapeRadioGroup rgHandleSwitch,
      @NonNull RelativeLayout rlHandleBottom, @NonNull RelativeLayout rlHandleBottomBtn,
      @NonNull RelativeLayout rlHandleBottomBtn2, @NonNull RelativeLayout rlHandleLeft,
      @NonNull RelativeLayout rlHandleLeftBtn, @NonNull RelativeLayout rlHandleLeftBtn2,
      @NonNull ConstraintLayout rlHandleTip, @NonNull RelativeLayout rlHandleTop,
      @NonNull RelativeLayout rlHandleTopBtn, @NonNull RelativeLayout rlHandleTopBtn2,
      @Nullable SubscribeView subscribeView, @NonNull TextView tvBattery,
      @NonNull View vHandleBtnPlaceholder, @NonNull TextView bottomConnectTv, @NonNull TextView handleConnectTipsTv, @NonNull HandShankMoveAreaFloatView rightHandshank, @NonNull TextView restPlayDetail, @NonNull View leftHandLt, @NonNull View leftHandImgX, @NonNull View rightHandImgX, @NonNull View rightHandLt, @NonNull HandShankMoveAreaFloatView leftHandshank, @NonNull ActionBar4 activityActionBar, @NonNull View rightHandImgB, @NonNull View leftHandImgB, @NonNull View leftHandRt, @NonNull View rightHandRt, @NonNull View leftHandImgStart, @NonNull View rightHandImgY, @NonNull View rightControlContainer, @NonNull View leftHandLb, @NonNull View leftHandImgA, @NonNull TextView pairRightHandTv, @NonNull View rightHandRb, @NonNull View rightHandImgStart, @NonNull View anchorLeftStartBtn, @NonNull View indicatorContainer, @NonNull View rightHandImgA, @NonNull TextView pairLeftHandTv, @NonNull View rightHandLb, @NonNull View leftControlContainer, @NonNull View anchorRightStartBtn, @NonNull View leftHandRb, @NonNull View leftHandImgY) {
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
    this.llDeviceName = llDeviceName;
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
    this.subscribeView = subscribeView;
    this.tvBattery = tvBattery;
    this.vHandleBtnPlaceholder = vHandleBtnPlaceholder;
    this.bottomConnectTv = bottomConnectTv;
    this.handleConnectTipsTv = handleConnectTipsTv;
    this.rightHandshank = rightHandshank;
    this.restPlayDetail = restPlayDetail;
    this.leftHandLt = leftHandLt;
    this.leftHandImgX = leftHandImgX;
    this.rightHandImgX = rightHandImgX;
    this.rightHandLt = rightHandLt;
    this.leftHandshank = leftHandshank;
    this.activityActionBar = activityActionBar;
    this.rightHandImgB = rightHandImgB;
    this.leftHandImgB = leftHandImgB;
    this.leftHandRt = leftHandRt;
    this.rightHandRt = rightHandRt;
    this.leftHandImgStart = leftHandImgStart;
    this.rightHandImgY = rightHandImgY;
    this.rightControlContainer = rightControlContainer;
    this.leftHandLb = leftHandLb;
    this.leftHandImgA = leftHandImgA;
    this.pairRightHandTv = pairRightHandTv;
    this.rightHandRb = rightHandRb;
    this.rightHandImgStart = rightHandImgStart;
    this.anchorLeftStartBtn = anchorLeftStartBtn;
    this.indicatorContainer = indicatorContainer;
    this.rightHandImgA = rightHandImgA;
    this.pairLeftHandTv = pairLeftHandTv;
    this.rightHandLb = rightHandLb;
    this.leftControlContainer = leftControlContainer;
    this.anchorRightStartBtn = anchorRightStartBtn;
    this.leftHandRb = leftHandRb;
    this.leftHandImgY = leftHandImgY;
  }

  /**
   * Returns the root held since construction, typed as LinearLayout rather than View so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent-generated layout params.
   * The caller must place the returned root itself.
   */
  @NonNull
  public static DoubleHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so LayoutInflater still uses a non-null parent to
    // build the root's layout params, and the actual add happens below. A null parent gives the
    // root no such params.
    View root = inflater.inflate(R.layout.activity_double_handle_v4, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach. If a required view is missing, the exception is
    // thrown after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up every id below rootView in a fixed order and returns a binding, or throws if a
   * required view is absent. The unchecked cast of rootView to LinearLayout happens only after all
   * lookups succeed.
   */
  @NonNull
  public static DoubleHandleBinding bind(@NonNull View rootView) {
    // Required views leave the block on a missing id; optional views may stay null.
    int id;
    // id is set right before each required lookup and is never touched by the optional ones. After
    // a break, it therefore holds the first missing required id in this order. Example: if
    // action_bar and bluetooth_connect are present but device_name is absent, the third check
    // breaks with id equal to R.id.device_name, and the message below ends with that name.
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.bluetooth_connect;
      ShapeTextView bluetoothConnect = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.handle_cancel_pair;
      ShapeTextView handleCancelPair = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.handle_left_right_btn;
      ShapeTextView handleLeftRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (handleLeftRightBtn == null) {
        break missingId;
      }

      id = R.id.handle_one_button;
      ShapeRadioButton handleOneButton = ViewBindings.findChildViewById(rootView, id);
      if (handleOneButton == null) {
        break missingId;
      }

      // The generic result of findChildViewById is cast to HandShankMoveAreaFloatView at this
      // assignment. A view of another class under this id throws ClassCastException here instead
      // of leaving the block.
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
      ShapeRadioButton handleTwoButton = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ll_conned_btn;
      LinearLayout llConnedBtn = ViewBindings.findChildViewById(rootView, id);
      if (llConnedBtn == null) {
        break missingId;
      }

      // No id assignment and no break, so a missing ll_device_name leaves this null. It also does
      // not change the id reported by a later failure.
      LinearLayout llDeviceName = ViewBindings.findChildViewById(rootView, R.id.ll_device_name);

      id = R.id.rg_handle_switch;
      ShapeRadioGroup rgHandleSwitch = ViewBindings.findChildViewById(rootView, id);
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

      // Optional like ll_device_name. A null result goes straight to the nullable subscribeView
      // field.
      SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, R.id.subscribeView);

      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.v_handle_btn_placeholder;
      View vHandleBtnPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vHandleBtnPlaceholder == null) {
        break missingId;
      }

      // The text views from here on are required like the earlier ones. Adding a view to the
      // layout without one of these ids makes bind throw at its check.
      id = R.id.bottom_connect_tv;
      TextView bottomConnectTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomConnectTv == null) {
        break missingId;
      }

      id = R.id.handle_connect_tips_tv;
      TextView handleConnectTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (handleConnectTipsTv == null) {
        break missingId;
      }

      id = R.id.right_handshank;
      HandShankMoveAreaFloatView rightHandshank = ViewBindings.findChildViewById(rootView, id);
      if (rightHandshank == null) {
        break missingId;
      }

      id = R.id.rest_play_detail;
      TextView restPlayDetail = ViewBindings.findChildViewById(rootView, id);
      if (restPlayDetail == null) {
        break missingId;
      }

      // From here on, many hand views are held as plain View. The only requirement is that a view
      // with the id exists, whatever its class.
      id = R.id.left_hand_lt;
      View leftHandLt = ViewBindings.findChildViewById(rootView, id);
      if (leftHandLt == null) {
        break missingId;
      }

      id = R.id.left_hand_img_x;
      View leftHandImgX = ViewBindings.findChildViewById(rootView, id);
      if (leftHandImgX == null) {
        break missingId;
      }

      id = R.id.right_hand_img_x;
      View rightHandImgX = ViewBindings.findChildViewById(rootView, id);
      if (rightHandImgX == null) {
        break missingId;
      }

      id = R.id.right_hand_lt;
      View rightHandLt = ViewBindings.findChildViewById(rootView, id);
      if (rightHandLt == null) {
        break missingId;
      }

      id = R.id.left_handshank;
      HandShankMoveAreaFloatView leftHandshank = ViewBindings.findChildViewById(rootView, id);
      if (leftHandshank == null) {
        break missingId;
      }

      // Repeats the action_bar lookup from the start of the block on the same tree. It yields the
      // view already found there, so this check does not break once the first one passed.
      id = R.id.action_bar;
      ActionBar4 activityActionBar = ViewBindings.findChildViewById(rootView, id);
      if (activityActionBar == null) {
        break missingId;
      }

      id = R.id.right_hand_img_b;
      View rightHandImgB = ViewBindings.findChildViewById(rootView, id);
      if (rightHandImgB == null) {
        break missingId;
      }

      id = R.id.left_hand_img_b;
      View leftHandImgB = ViewBindings.findChildViewById(rootView, id);
      if (leftHandImgB == null) {
        break missingId;
      }

      id = R.id.left_hand_rt;
      View leftHandRt = ViewBindings.findChildViewById(rootView, id);
      if (leftHandRt == null) {
        break missingId;
      }

      id = R.id.right_hand_rt;
      View rightHandRt = ViewBindings.findChildViewById(rootView, id);
      if (rightHandRt == null) {
        break missingId;
      }

      id = R.id.left_hand_img_start;
      View leftHandImgStart = ViewBindings.findChildViewById(rootView, id);
      if (leftHandImgStart == null) {
        break missingId;
      }

      id = R.id.right_hand_img_y;
      View rightHandImgY = ViewBindings.findChildViewById(rootView, id);
      if (rightHandImgY == null) {
        break missingId;
      }

      id = R.id.right_control_container;
      View rightControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightControlContainer == null) {
        break missingId;
      }

      id = R.id.left_hand_lb;
      View leftHandLb = ViewBindings.findChildViewById(rootView, id);
      if (leftHandLb == null) {
        break missingId;
      }

      id = R.id.left_hand_img_a;
      View leftHandImgA = ViewBindings.findChildViewById(rootView, id);
      if (leftHandImgA == null) {
        break missingId;
      }

      id = R.id.pair_right_hand_tv;
      TextView pairRightHandTv = ViewBindings.findChildViewById(rootView, id);
      if (pairRightHandTv == null) {
        break missingId;
      }

      id = R.id.right_hand_rb;
      View rightHandRb = ViewBindings.findChildViewById(rootView, id);
      if (rightHandRb == null) {
        break missingId;
      }

      id = R.id.right_hand_img_start;
      View rightHandImgStart = ViewBindings.findChildViewById(rootView, id);
      if (rightHandImgStart == null) {
        break missingId;
      }

      id = R.id.anchor_left_start_btn;
      View anchorLeftStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (anchorLeftStartBtn == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      View indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.right_hand_img_a;
      View rightHandImgA = ViewBindings.findChildViewById(rootView, id);
      if (rightHandImgA == null) {
        break missingId;
      }

      id = R.id.pair_left_hand_tv;
      TextView pairLeftHandTv = ViewBindings.findChildViewById(rootView, id);
      if (pairLeftHandTv == null) {
        break missingId;
      }

      id = R.id.right_hand_lb;
      View rightHandLb = ViewBindings.findChildViewById(rootView, id);
      if (rightHandLb == null) {
        break missingId;
      }

      id = R.id.left_control_container;
      View leftControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftControlContainer == null) {
        break missingId;
      }

      id = R.id.anchor_right_start_btn;
      View anchorRightStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (anchorRightStartBtn == null) {
        break missingId;
      }

      id = R.id.left_hand_rb;
      View leftHandRb = ViewBindings.findChildViewById(rootView, id);
      if (leftHandRb == null) {
        break missingId;
      }

      // The last required lookup. Only when it passes does control fall through to the constructor
      // call instead of to the error path after the block.
      id = R.id.left_hand_img_y;
      View leftHandImgY = ViewBindings.findChildViewById(rootView, id);
      if (leftHandImgY == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout. Arguments must follow the constructor's parameter order;
      // many share the type View, so a swap would still compile.
      return new DoubleHandleBinding((LinearLayout) rootView, actionBar, bluetoothConnect,
          deviceName, handleBottomButton1Img, handleBottomButton1Img2, handleBottomButton2Img,
          handleBottomButton2Img2, handleCancelPair, handleDirectionBottomImg,
          handleDirectionBottomImg2, handleDirectionLeftImg, handleDirectionLeftImg2,
          handleDirectionRightImg, handleDirectionRightImg2, handleDirectionStartImg,
          handleDirectionStartImg2, handleDirectionUpImg, handleDirectionUpImg2, handleLeftRightBtn,
          handleOneButton, handleRockerImg, handleRockerImg2, handleTwoButton, handleUpperButton1Img,
          handleUpperButton1Img2, handleUpperButton2Img, handleUpperButton2Img2, headsetConnStatusTv,
          ivImg, llConnedBtn, llDeviceName, rgHandleSwitch, rlHandleBottom, rlHandleBottomBtn,
          rlHandleBottomBtn2, rlHandleLeft, rlHandleLeftBtn, rlHandleLeftBtn2, rlHandleTip,
          rlHandleTop, rlHandleTopBtn, rlHandleTopBtn2, subscribeView, tvBattery,
          vHandleBtnPlaceholder, bottomConnectTv, handleConnectTipsTv, rightHandshank, restPlayDetail, leftHandLt, leftHandImgX, rightHandImgX, rightHandLt, leftHandshank, activityActionBar, rightHandImgB, leftHandImgB, leftHandRt, rightHandRt, leftHandImgStart, rightHandImgY, rightControlContainer, leftHandLb, leftHandImgA, pairRightHandTv, rightHandRb, rightHandImgStart, anchorLeftStartBtn, indicatorContainer, rightHandImgA, pairLeftHandTv, rightHandLb, leftControlContainer, anchorRightStartBtn, leftHandRb, leftHandImgY);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // form, so for device_name the message ends with the package followed by :id/device_name.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown instead of returning a partly filled binding, so no instance ever exists
    // with a required field left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
