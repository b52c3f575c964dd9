/*
 * Turns the dialog layout for picking an associated plan into typed view references. Both inflate
 * overloads inflate that layout and pass the result to bind, which finds each required child by ID
 * and hands them to the private constructor. bind throws as soon as one is absent, so a returned
 * binding never holds a null field. getRoot returns the RelativeLayout at the top of the layout,
 * which is also exposed as contentLayout.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class DialogBtnsAssociatePlanBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. It is the same object as contentLayout, because bind casts the
   * root once for each of the two.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfigShareInputCancel;

  @NonNull
  public final Button btnConfigShareInputOk;

  @NonNull
  public final LinearLayout dialog;

  @NonNull
  public final ImageView ivConfigShareClass;

  /**
   * bind does not look this up among the children. It is the root view itself, so any change to
   * the root's type in the layout must keep it a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final Spinner spAssociatePlans;

  @NonNull
  public final TextView tvTitle;

  private DialogBtnsAssociatePlanBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnConfigShareInputCancel, @NonNull Button btnConfigShareInputOk,
      @NonNull LinearLayout dialog, @NonNull ImageView ivConfigShareClass,
      @NonNull RelativeLayout contentLayout, @NonNull Spinner spAssociatePlans,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfigShareInputCancel = btnConfigShareInputCancel;
    this.btnConfigShareInputOk = btnConfigShareInputOk;
    this.dialog = dialog;
    this.ivConfigShareClass = ivConfigShareClass;
    this.contentLayout = contentLayout;
    this.spAssociatePlans = spAssociatePlans;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBtnsAssociatePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to resolve the layout's root layout params
    // against. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBtnsAssociatePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // always left false here. With attach true, LayoutInflater would return the parent instead of
    // the inflated root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.gtouch_dialog_btns_associate_plan, parent, false);
    // A true attachToParent with a null parent fails on this addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBtnsAssociatePlanBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one aborts with its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just searched for,
    // so the throw after the block can name it.
    missingId: {
      id = R.id.btn_config_share_input_cancel;
      Button btnConfigShareInputCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnConfigShareInputCancel == null) {
        break missingId;
      }

      id = R.id.btn_config_share_input_ok;
      Button btnConfigShareInputOk = ViewBindings.findChildViewById(rootView, id);
      if (btnConfigShareInputOk == null) {
        break missingId;
      }

      id = R.id.dialog;
      LinearLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.iv_config_share_class;
      ImageView ivConfigShareClass = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigShareClass == null) {
        break missingId;
      }

      // This cast runs before the spinner and title lookups. A root that is not a RelativeLayout
      // throws ClassCastException here, even if later children are missing too.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.sp_associate_plans;
      Spinner spAssociatePlans = ViewBindings.findChildViewById(rootView, id);
      if (spAssociatePlans == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogBtnsAssociatePlanBinding((RelativeLayout) rootView, btnConfigShareInputCancel,
          btnConfigShareInputOk, dialog, ivConfigShareClass, contentLayout, spAssociatePlans,
          tvTitle);
    }
    // For example, if only sp_associate_plans is absent, the first four lookups succeed and id is
    // left at R.id.sp_associate_plans. getResourceName then yields its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
