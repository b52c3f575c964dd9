/*
 * Binds the script-button mode view to typed fields: a ScrollView holding script controls, a help
 * icon, a radio group with three touch choices and a describing text. inflate creates the tree
 * from gtouch_modeview_btn_script without attaching, adds it to the parent on request and hands it
 * to bind. bind looks up every required view in a fixed order. It either builds the binding or
 * throws for the first ID it cannot find, so a binding never holds a null view.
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

import com.google.android.flexbox.FlexboxLayout;
import com.zenverex.gtouch.sdk.R;

public final class ModeviewBtnScriptBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the layout's ScrollView root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView addScriptIcon;

  @NonNull
  public final ImageView modeHelpIcon;

  @NonNull
  public final TextView scriptRecordTime;

  @NonNull
  public final TextView scriptSetButton;

  @NonNull
  public final FlexboxLayout scriptWrap;

  @NonNull
  public final TextView touchDescribe;

  @NonNull
  public final RadioButton touchDown;

  @NonNull
  public final RadioButton touchLongPress;

  @NonNull
  public final LinearLayout touchModeLayout;

  @NonNull
  public final RadioGroup touchModeGroup;

  @NonNull
  public final RadioButton touchUp;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ModeviewBtnScriptBinding(@NonNull ScrollView rootView,
      @NonNull TextView scriptRecordTime, @NonNull TextView scriptSetButton,
      @NonNull FlexboxLayout scriptWrap, @NonNull ImageView addScriptIcon,
      @NonNull LinearLayout touchModeLayout, @NonNull ImageView modeHelpIcon,
      @NonNull RadioButton touchDown, @NonNull RadioButton touchLongPress,
      @NonNull RadioButton touchUp, @NonNull RadioGroup touchModeGroup,
      @NonNull TextView touchDescribe) {
    this.rootView = rootView;
    this.scriptRecordTime = scriptRecordTime;
    this.scriptSetButton = scriptSetButton;
    this.scriptWrap = scriptWrap;
    this.addScriptIcon = addScriptIcon;
    this.touchModeLayout = touchModeLayout;
    this.modeHelpIcon = modeHelpIcon;
    this.touchDown = touchDown;
    this.touchLongPress = touchLongPress;
    this.touchUp = touchUp;
    this.touchModeGroup = touchModeGroup;
    this.touchDescribe = touchDescribe;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeviewBtnScriptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeviewBtnScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned root as the
    // layout's own view. attachToParent true needs a non-null parent, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.gtouch_modeview_btn_script, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeviewBtnScriptBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id and breaks out of this block on a null result, so the
    // code after the block reads the failing ID. Lookups run in a fixed order: with the help icon
    // and the touch-up button both missing, the help icon's ID is the one reported.
    missingId: {
      id = R.id.btn_script_record_time;
      TextView scriptRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (scriptRecordTime == null) {
        break missingId;
      }

      id = R.id.btn_script_set;
      TextView scriptSetButton = ViewBindings.findChildViewById(rootView, id);
      if (scriptSetButton == null) {
        break missingId;
      }

      id = R.id.flexbox_script_wrap;
      FlexboxLayout scriptWrap = ViewBindings.findChildViewById(rootView, id);
      if (scriptWrap == null) {
        break missingId;
      }

      id = R.id.iv_btn_script_add;
      ImageView addScriptIcon = ViewBindings.findChildViewById(rootView, id);
      if (addScriptIcon == null) {
        break missingId;
      }

      id = R.id.ll_touch_mode;
      LinearLayout touchModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchModeLayout == null) {
        break missingId;
      }

      id = R.id.modeview_help1;
      ImageView modeHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeHelpIcon == null) {
        break missingId;
      }

      id = R.id.rb_touch_down;
      RadioButton touchDown = ViewBindings.findChildViewById(rootView, id);
      if (touchDown == null) {
        break missingId;
      }

      id = R.id.rb_touch_long_press;
      RadioButton touchLongPress = ViewBindings.findChildViewById(rootView, id);
      if (touchLongPress == null) {
        break missingId;
      }

      id = R.id.rb_touch_up;
      RadioButton touchUp = ViewBindings.findChildViewById(rootView, id);
      if (touchUp == null) {
        break missingId;
      }

      id = R.id.rg_touch_mode;
      RadioGroup touchModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (touchModeGroup == null) {
        break missingId;
      }

      id = R.id.tv_touch_describe;
      TextView touchDescribe = ViewBindings.findChildViewById(rootView, id);
      if (touchDescribe == null) {
        break missingId;
      }

      // The cast fails if the root is not a ScrollView. The arguments follow the lookup order,
      // which is also the constructor's parameter order.
      return new ModeviewBtnScriptBinding((ScrollView) rootView, scriptRecordTime, scriptSetButton,
          scriptWrap, addScriptIcon, touchModeLayout, modeHelpIcon, touchDown, touchLongPress,
          touchUp, touchModeGroup, touchDescribe);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and the
    // NullPointerException signals a required view that the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
