/*
 * Wraps the inflated activity_gcm_setting layout and hands out typed references to its back icon,
 * reset icon and text, user text, tab strip and pager. Callers either use an inflate overload,
 * which inflates the layout and then calls bind, or call bind directly on a root that is already
 * inflated. bind looks up each required child once, in a fixed order. The resulting object only
 * stores those references and keeps no other state.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.NoScrollViewPager;

public final class ActivityGcmSettingBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Exposed only through getRoot; bind guarantees it is the same view that was passed in, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final NoScrollViewPager viewPager;

  private ActivityGcmSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull ImageView ivReset, @NonNull TabLayout tabLayout,
      @NonNull TextView tvReset, @NonNull TextView tvUser, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivReset = ivReset;
    this.tabLayout = tabLayout;
    this.tvReset = tvReset;
    this.tvUser = tvUser;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGcmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGcmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment is
    // left false here and done by hand below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_gcm_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGcmSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing
    int id;
    // Each lookup first stores its ID in id. Breaking out of this labeled block on the first
    // missing child therefore leaves id naming that child for the error message below.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivReset;
      ImageView ivReset = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoScrollViewPager viewPager = (NoScrollViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six children were found. The cast requires the root view itself to
      // be a ConstraintLayout, otherwise a ClassCastException is thrown.
      return new ActivityGcmSettingBinding((ConstraintLayout) rootView, ivBack, ivReset, tabLayout,
          tvReset, tvUser, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
