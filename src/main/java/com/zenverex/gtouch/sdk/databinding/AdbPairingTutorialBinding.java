/*
 * Wraps the views of the adb_pairing_tutorial_activity layout, whose root must be a
 * NestedScrollView, in one object with a typed public field per child view. Callers either call
 * inflate, which builds the view tree and passes it to bind, or call bind on a tree they already
 * have. bind looks up each required child id in a fixed order. It then either builds the instance
 * through the private constructor or throws, naming the first id it could not find, so no instance
 * exists with a view missing. The fields are final and set once.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenverex.gtouch.sdk.R;

/**
 * Holds only final references taken at bind time, so it keeps pointing at the views it was bound
 * to even if the tree is later changed.
 */
public final class AdbPairingTutorialBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView TerminalTutorialText;

  @NonNull
  public final ImageView adbGifIamge;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final Button developerOptions;

  @NonNull
  public final Button developerOptionsOpen;

  @NonNull
  public final Button developerOptionsOpen2;

  /**
   * Looked up under the platform id android.R.id.icon rather than an app id, so the layout must
   * give that view the framework id for bind to succeed.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llDeveloperOptions;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llWirelessDebugging;

  @NonNull
  public final ShapeLinearLayout miui;

  @NonNull
  public final TextView notificationDisabledText;

  @NonNull
  public final TextView notificationEnabledText;

  @NonNull
  public final Button notificationOptions;

  @NonNull
  public final ImageView notifyGifIamge;

  @NonNull
  public final ImageView pwssGifIamge;

  @NonNull
  public final TextView samsuing;

  /**
   * Same object as rootView: the layout root is also the scrolling container, so bind does no
   * child lookup for it.
   */
  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final LinearLayout text1;

  @NonNull
  public final LinearLayout text2;

  @NonNull
  public final LinearLayout text3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private AdbPairingTutorialBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView TerminalTutorialText, @NonNull ImageView adbGifIamge,
      @NonNull AppCompatImageView btnBack, @NonNull Button developerOptions,
      @NonNull Button developerOptionsOpen, @NonNull Button developerOptionsOpen2,
      @NonNull ImageView icon, @NonNull LinearLayout llDeveloperOptions,
      @NonNull LinearLayout llNotification, @NonNull LinearLayout llWirelessDebugging,
      @NonNull ShapeLinearLayout miui, @NonNull TextView notificationDisabledText,
      @NonNull TextView notificationEnabledText, @NonNull Button notificationOptions,
      @NonNull ImageView notifyGifIamge, @NonNull ImageView pwssGifIamge, @NonNull TextView samsuing,
      @NonNull NestedScrollView scrollview, @NonNull LinearLayout text1,
      @NonNull LinearLayout text2, @NonNull LinearLayout text3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.TerminalTutorialText = TerminalTutorialText;
    this.adbGifIamge = adbGifIamge;
    this.btnBack = btnBack;
    this.developerOptions = developerOptions;
    this.developerOptionsOpen = developerOptionsOpen;
    this.developerOptionsOpen2 = developerOptionsOpen2;
    this.icon = icon;
    this.llDeveloperOptions = llDeveloperOptions;
    this.llNotification = llNotification;
    this.llWirelessDebugging = llWirelessDebugging;
    this.miui = miui;
    this.notificationDisabledText = notificationDisabledText;
    this.notificationEnabledText = notificationEnabledText;
    this.notificationOptions = notificationOptions;
    this.notifyGifIamge = notifyGifIamge;
    this.pwssGifIamge = pwssGifIamge;
    this.samsuing = samsuing;
    this.scrollview = scrollview;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the view passed to bind (or the one inflate built), that is, the top of the bound
    // tree.
    return rootView;
  }

  @NonNull
  public static AdbPairingTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and any root layout parameters that need a
    // parent are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbPairingTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand below. This makes the result the
    // layout root rather than the parent, and bind receives the NestedScrollView it casts.
    View root = inflater.inflate(R.layout.adb_pairing_tutorial_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbPairingTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so breaking out of this labeled block leaves id
    // holding the first id not found in lookup order. For example, if both TerminalTutorialText
    // and btn_back were absent, the error would name TerminalTutorialText.
    missingId: {
      id = R.id.TerminalTutorialText;
      TextView TerminalTutorialText = ViewBindings.findChildViewById(rootView, id);
      if (TerminalTutorialText == null) {
        break missingId;
      }

      id = R.id.adb_gif_iamge;
      ImageView adbGifIamge = ViewBindings.findChildViewById(rootView, id);
      if (adbGifIamge == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.developer_options;
      Button developerOptions = ViewBindings.findChildViewById(rootView, id);
      if (developerOptions == null) {
        break missingId;
      }

      id = R.id.developer_options_open;
      Button developerOptionsOpen = ViewBindings.findChildViewById(rootView, id);
      if (developerOptionsOpen == null) {
        break missingId;
      }

      id = R.id.developer_options_open2;
      Button developerOptionsOpen2 = ViewBindings.findChildViewById(rootView, id);
      if (developerOptionsOpen2 == null) {
        break missingId;
      }

      // Only this lookup uses a framework id; all the others use the app's R.id values.
      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_developerOptions;
      LinearLayout llDeveloperOptions = ViewBindings.findChildViewById(rootView, id);
      if (llDeveloperOptions == null) {
        break missingId;
      }

      id = R.id.ll_notification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.ll_wireless_debugging;
      LinearLayout llWirelessDebugging = ViewBindings.findChildViewById(rootView, id);
      if (llWirelessDebugging == null) {
        break missingId;
      }

      id = R.id.miui;
      ShapeLinearLayout miui = ViewBindings.findChildViewById(rootView, id);
      if (miui == null) {
        break missingId;
      }

      id = R.id.notification_disabled_text;
      TextView notificationDisabledText = ViewBindings.findChildViewById(rootView, id);
      if (notificationDisabledText == null) {
        break missingId;
      }

      id = R.id.notification_enabled_text;
      TextView notificationEnabledText = ViewBindings.findChildViewById(rootView, id);
      if (notificationEnabledText == null) {
        break missingId;
      }

      id = R.id.notification_options;
      Button notificationOptions = ViewBindings.findChildViewById(rootView, id);
      if (notificationOptions == null) {
        break missingId;
      }

      id = R.id.notify_gif_iamge;
      ImageView notifyGifIamge = ViewBindings.findChildViewById(rootView, id);
      if (notifyGifIamge == null) {
        break missingId;
      }

      id = R.id.pwss_gif_iamge;
      ImageView pwssGifIamge = ViewBindings.findChildViewById(rootView, id);
      if (pwssGifIamge == null) {
        break missingId;
      }

      id = R.id.samsuing;
      TextView samsuing = ViewBindings.findChildViewById(rootView, id);
      if (samsuing == null) {
        break missingId;
      }

      // Cast rather than looked up; a root of another type throws ClassCastException here, after
      // the earlier lookups have already succeeded.
      NestedScrollView scrollview = (NestedScrollView) rootView;

      id = R.id.text1;
      LinearLayout text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      LinearLayout text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      LinearLayout text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 21 id lookups found a view and the root cast succeeded.
      return new AdbPairingTutorialBinding((NestedScrollView) rootView, TerminalTutorialText,
          adbGifIamge, btnBack, developerOptions, developerOptionsOpen, developerOptionsOpen2, icon,
          llDeveloperOptions, llNotification, llWirelessDebugging, miui, notificationDisabledText,
          notificationEnabledText, notificationOptions, notifyGifIamge, pwssGifIamge, samsuing,
          scrollview, text1, text2, text3, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the absent view. It throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException with this prefix; no partly
    // filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
