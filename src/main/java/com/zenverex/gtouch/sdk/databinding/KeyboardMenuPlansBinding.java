/*
 * Binds the keyboard menu plans layout, exposing fifteen of its views as typed fields: buttons,
 * checkboxes, containers, a hot key editor, a RecyclerView and a NoScrollViewPager. Unlike the
 * other bindings, inflate adds the layout's content directly into the caller's parent and binds
 * that parent, so the binding's root is the parent itself. bind checks each required id in turn
 * and stops at the first one it cannot find, throwing a NullPointerException that names it. Once a
 * binding is constructed, every field is non-null.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.NoScrollViewPager;
import com.zenverex.gtouch.ui.widget.HotKeyEditView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KeyboardMenuPlansBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was given to bind, rather than a view
   * taken from the layout's own root element.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnClearPlans;

  @NonNull
  public final TextView btnDelPlans;

  @NonNull
  public final TextView btnHelpPlans;

  @NonNull
  public final TextView btnTestPlans;

  @NonNull
  public final CheckBox cbAllowMain;

  @NonNull
  public final CheckBox cbAnykeyExit;

  @NonNull
  public final LinearLayout flEditconfigPlans;

  @NonNull
  public final FlexboxLayout flexboxBtnsDetail;

  @NonNull
  public final HotKeyEditView hotkeyDetail;

  @NonNull
  public final LinearLayout llTabsPlansAddNew;

  @NonNull
  public final RecyclerView rvKeyboardPlansTitles;

  @NonNull
  public final NoScrollViewPager vpAddPlans;

  @NonNull
  public final LinearLayout wrapPlansAddNew;

  @NonNull
  public final LinearLayout wrapPlansPlanDetail;

  @NonNull
  public final LinearLayout wrapPlansRightContent;

  private KeyboardMenuPlansBinding(@NonNull View rootView, @NonNull TextView btnClearPlans,
      @NonNull TextView btnDelPlans, @NonNull TextView btnHelpPlans, @NonNull TextView btnTestPlans,
      @NonNull CheckBox cbAllowMain, @NonNull CheckBox cbAnykeyExit,
      @NonNull LinearLayout flEditconfigPlans, @NonNull FlexboxLayout flexboxBtnsDetail,
      @NonNull HotKeyEditView hotkeyDetail, @NonNull LinearLayout llTabsPlansAddNew,
      @NonNull RecyclerView rvKeyboardPlansTitles, @NonNull NoScrollViewPager vpAddPlans,
      @NonNull LinearLayout wrapPlansAddNew, @NonNull LinearLayout wrapPlansPlanDetail,
      @NonNull LinearLayout wrapPlansRightContent) {
    this.rootView = rootView;
    this.btnClearPlans = btnClearPlans;
    this.btnDelPlans = btnDelPlans;
    this.btnHelpPlans = btnHelpPlans;
    this.btnTestPlans = btnTestPlans;
    this.cbAllowMain = cbAllowMain;
    this.cbAnykeyExit = cbAnykeyExit;
    this.flEditconfigPlans = flEditconfigPlans;
    this.flexboxBtnsDetail = flexboxBtnsDetail;
    this.hotkeyDetail = hotkeyDetail;
    this.llTabsPlansAddNew = llTabsPlansAddNew;
    this.rvKeyboardPlansTitles = rvKeyboardPlansTitles;
    this.vpAddPlans = vpAddPlans;
    this.wrapPlansAddNew = wrapPlansAddNew;
    this.wrapPlansPlanDetail = wrapPlansPlanDetail;
    this.wrapPlansRightContent = wrapPlansRightContent;
  }

  /**
   * A parent is required because the layout is inflated straight into it; there is no detached
   * variant.
   */
  @NonNull
  public static KeyboardMenuPlansBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Also checked at run time, so a null parent fails here with the message parent instead of
    // failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the lookups in bind find
    // them under parent.
    inflater.inflate(R.layout.gtouch_view_keyboard_menu_plans, parent);
    // bind receives the parent, not the value that inflate returned, so getRoot later returns the
    // parent.
    return bind(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardMenuPlansBinding bind(@NonNull View rootView) {
    // Tracks the id currently being resolved; after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups run in field order, so if both btn_clear_plans and cb_allow_main were absent, only
      // btn_clear_plans would be reported.
      id = R.id.btn_clear_plans;
      TextView btnClearPlans = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPlans == null) {
        break missingId;
      }

      id = R.id.btn_del_plans;
      TextView btnDelPlans = ViewBindings.findChildViewById(rootView, id);
      if (btnDelPlans == null) {
        break missingId;
      }

      id = R.id.btn_help_plans;
      TextView btnHelpPlans = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpPlans == null) {
        break missingId;
      }

      id = R.id.btn_test_plans;
      TextView btnTestPlans = ViewBindings.findChildViewById(rootView, id);
      if (btnTestPlans == null) {
        break missingId;
      }

      id = R.id.cb_allow_main;
      CheckBox cbAllowMain = ViewBindings.findChildViewById(rootView, id);
      if (cbAllowMain == null) {
        break missingId;
      }

      id = R.id.cb_anykey_exit;
      CheckBox cbAnykeyExit = ViewBindings.findChildViewById(rootView, id);
      if (cbAnykeyExit == null) {
        break missingId;
      }

      id = R.id.fl_editconfig_plans;
      LinearLayout flEditconfigPlans = ViewBindings.findChildViewById(rootView, id);
      if (flEditconfigPlans == null) {
        break missingId;
      }

      id = R.id.flexbox_btns_detail;
      FlexboxLayout flexboxBtnsDetail = ViewBindings.findChildViewById(rootView, id);
      if (flexboxBtnsDetail == null) {
        break missingId;
      }

      id = R.id.hotkey_detail;
      HotKeyEditView hotkeyDetail = ViewBindings.findChildViewById(rootView, id);
      if (hotkeyDetail == null) {
        break missingId;
      }

      id = R.id.ll_tabs_plans_add_new;
      LinearLayout llTabsPlansAddNew = ViewBindings.findChildViewById(rootView, id);
      if (llTabsPlansAddNew == null) {
        break missingId;
      }

      id = R.id.rv_keyboard_plans_titles;
      RecyclerView rvKeyboardPlansTitles = ViewBindings.findChildViewById(rootView, id);
      if (rvKeyboardPlansTitles == null) {
        break missingId;
      }

      id = R.id.vp_add_plans;
      NoScrollViewPager vpAddPlans = ViewBindings.findChildViewById(rootView, id);
      if (vpAddPlans == null) {
        break missingId;
      }

      id = R.id.wrap_plans_add_new;
      LinearLayout wrapPlansAddNew = ViewBindings.findChildViewById(rootView, id);
      if (wrapPlansAddNew == null) {
        break missingId;
      }

      id = R.id.wrap_plans_plan_detail;
      LinearLayout wrapPlansPlanDetail = ViewBindings.findChildViewById(rootView, id);
      if (wrapPlansPlanDetail == null) {
        break missingId;
      }

      id = R.id.wrap_plans_right_content;
      LinearLayout wrapPlansRightContent = ViewBindings.findChildViewById(rootView, id);
      if (wrapPlansRightContent == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have succeeded; the root is not cast, so any View
      // type is accepted.
      return new KeyboardMenuPlansBinding(rootView, btnClearPlans, btnDelPlans, btnHelpPlans,
          btnTestPlans, cbAllowMain, cbAnykeyExit, flEditconfigPlans, flexboxBtnsDetail,
          hotkeyDetail, llTabsPlansAddNew, rvKeyboardPlansTitles, vpAddPlans, wrapPlansAddNew,
          wrapPlansPlanDetail, wrapPlansRightContent);
    }
    // Resolves the numeric id to its resource name; for example, the name ends in
    // id/wrap_plans_right_content if that view was the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
