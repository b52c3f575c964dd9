/*
 * Binds the headset-selection screen, whose root is a ScrollView rather than a ConstraintLayout.
 * The screen holds header texts, a warning area, a RecyclerView of calibrated headphones, an
 * uncalibrated-headphone row with a radio button, and two included skeleton item layouts. inflate
 * inflates the layout detached, adds it to the parent only on request, and passes the root to
 * bind. bind checks each required child in a fixed order and wraps each skeleton include in its
 * own binding. It then either builds the instance through the private constructor or throws a
 * NullPointerException naming the first id it could not find.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.mimi.sdk.testflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiContentSelectHeadsetBinding implements ViewBinding {
  /**
   * The root is held privately and exposed through getRoot, whose return type is ScrollView, so
   * callers get the scrolling container without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView AlertIcon;

  @NonNull
  public final TextView CalibratedHeadphonesTitle;

  @NonNull
  public final TextView HeaderText;

  @NonNull
  public final RelativeLayout LoadedHeadphonesView;

  @NonNull
  public final LinearLayout UncalibratedHeadphoneLayout;

  @NonNull
  public final TextView UncalibratedHeadphoneTitle;

  /**
   * UncalibratedHeadphoneTitle and UncalibratedHeadphonesTitle come from two separate ids, and
   * bind requires both to be present.
   */
  @NonNull
  public final TextView UncalibratedHeadphonesTitle;

  @NonNull
  public final LinearLayout WarningText;

  @NonNull
  public final RecyclerView calibratedHeadphonesRV;

  @NonNull
  public final TextView headphoneModelName;

  /**
   * This field holds the binding of the included skeleton item layout rather than the view itself;
   * the same holds for uncalibratedSkeletonView.
   */
  @NonNull
  public final MimiSelectHeadphoneSkeletonItemViewBinding headphoneSkeletonView;

  @NonNull
  public final ConstraintLayout uncalibratedHeadphoneItemView;

  @NonNull
  public final RadioButton uncalibratedHeadphoneRB;

  @NonNull
  public final MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding uncalibratedSkeletonView;

  /**
   * Only bind calls this constructor, after every argument has passed its null check, so each
   * public field is non-null on any instance.
   */
  private MimiContentSelectHeadsetBinding(@NonNull ScrollView rootView,
      @NonNull ImageView AlertIcon, @NonNull TextView CalibratedHeadphonesTitle,
      @NonNull TextView HeaderText, @NonNull RelativeLayout LoadedHeadphonesView,
      @NonNull LinearLayout UncalibratedHeadphoneLayout,
      @NonNull TextView UncalibratedHeadphoneTitle,
      @NonNull TextView UncalibratedHeadphonesTitle, @NonNull LinearLayout WarningText,
      @NonNull RecyclerView calibratedHeadphonesRV, @NonNull TextView headphoneModelName,
      @NonNull MimiSelectHeadphoneSkeletonItemViewBinding headphoneSkeletonView,
      @NonNull ConstraintLayout uncalibratedHeadphoneItemView,
      @NonNull RadioButton uncalibratedHeadphoneRB,
      @NonNull MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding uncalibratedSkeletonView) {
    this.rootView = rootView;
    this.AlertIcon = AlertIcon;
    this.CalibratedHeadphonesTitle = CalibratedHeadphonesTitle;
    this.HeaderText = HeaderText;
    this.LoadedHeadphonesView = LoadedHeadphonesView;
    this.UncalibratedHeadphoneLayout = UncalibratedHeadphoneLayout;
    this.UncalibratedHeadphoneTitle = UncalibratedHeadphoneTitle;
    this.UncalibratedHeadphonesTitle = UncalibratedHeadphonesTitle;
    this.WarningText = WarningText;
    this.calibratedHeadphonesRV = calibratedHeadphonesRV;
    this.headphoneModelName = headphoneModelName;
    this.headphoneSkeletonView = headphoneSkeletonView;
    this.uncalibratedHeadphoneItemView = uncalibratedHeadphoneItemView;
    this.uncalibratedHeadphoneRB = uncalibratedHeadphoneRB;
    this.uncalibratedSkeletonView = uncalibratedSkeletonView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSelectHeadsetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentSelectHeadsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. The optional attach below then
    // happens once and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mimi_content_select_headset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentSelectHeadsetBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // Lookups run in field order, with the uppercase-named fields first. Because the block breaks
    // at the first null, this order decides which id is reported when several views are missing.
    missingId: {
      id = R.id._alert_icon;
      // Each cast runs before its null check. An absent view yields null and the missing-view
      // error, while a view of another class under the id throws ClassCastException.
      ImageView AlertIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (AlertIcon == null) {
        break missingId;
      }

      id = R.id._calibratedHeadphonesTitle;
      TextView CalibratedHeadphonesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (CalibratedHeadphonesTitle == null) {
        break missingId;
      }

      id = R.id._header_text;
      TextView HeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (HeaderText == null) {
        break missingId;
      }

      id = R.id._loadedHeadphonesView;
      RelativeLayout LoadedHeadphonesView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (LoadedHeadphonesView == null) {
        break missingId;
      }

      id = R.id._uncalibratedHeadphoneLayout;
      LinearLayout UncalibratedHeadphoneLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (UncalibratedHeadphoneLayout == null) {
        break missingId;
      }

      id = R.id._uncalibratedHeadphoneTitle;
      TextView UncalibratedHeadphoneTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (UncalibratedHeadphoneTitle == null) {
        break missingId;
      }

      id = R.id._uncalibratedHeadphonesTitle;
      TextView UncalibratedHeadphonesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (UncalibratedHeadphonesTitle == null) {
        break missingId;
      }

      id = R.id._warning_text;
      LinearLayout WarningText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (WarningText == null) {
        break missingId;
      }

      id = R.id.calibratedHeadphonesRV;
      RecyclerView calibratedHeadphonesRV = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (calibratedHeadphonesRV == null) {
        break missingId;
      }

      id = R.id.headphoneModelName;
      TextView headphoneModelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headphoneModelName == null) {
        break missingId;
      }

      id = R.id.headphoneSkeletonView;
      // The include is looked up as a plain View and passed to the nested binding's bind; only its
      // presence is checked in this block.
      View headphoneSkeletonView = ViewBindings.findChildViewById(rootView, id);
      if (headphoneSkeletonView == null) {
        break missingId;
      }
      MimiSelectHeadphoneSkeletonItemViewBinding binding_headphoneSkeletonView = MimiSelectHeadphoneSkeletonItemViewBinding.bind(headphoneSkeletonView);

      id = R.id.uncalibratedHeadphoneItemView;
      ConstraintLayout uncalibratedHeadphoneItemView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (uncalibratedHeadphoneItemView == null) {
        break missingId;
      }

      id = R.id.uncalibratedHeadphoneRB;
      RadioButton uncalibratedHeadphoneRB = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (uncalibratedHeadphoneRB == null) {
        break missingId;
      }

      id = R.id.uncalibratedSkeletonView;
      View uncalibratedSkeletonView = ViewBindings.findChildViewById(rootView, id);
      if (uncalibratedSkeletonView == null) {
        break missingId;
      }
      MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding binding_uncalibratedSkeletonView = MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding.bind(uncalibratedSkeletonView);

      // The root is cast to ScrollView, so binding a view of another class throws
      // ClassCastException here, after all children were found.
      return new MimiContentSelectHeadsetBinding((ScrollView) rootView, AlertIcon,
          CalibratedHeadphonesTitle, HeaderText, LoadedHeadphonesView, UncalibratedHeadphoneLayout,
          UncalibratedHeadphoneTitle, UncalibratedHeadphonesTitle, WarningText,
          calibratedHeadphonesRV, headphoneModelName, binding_headphoneSkeletonView,
          uncalibratedHeadphoneItemView, uncalibratedHeadphoneRB, binding_uncalibratedSkeletonView);
    }
    // getResourceName turns the stored id into its full resource name. For example, when the list
    // is missing it gives the package-qualified name of R.id.calibratedHeadphonesRV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
