/*
 * View binding for the keyboard menu edit content: a RelativeLayout root with nine required
 * children, namely five LinearLayouts, a Flexbox container and its RelativeLayout wrapper, an
 * AppCompatImageView and a plain View. inflate creates the tree and passes it to bind. bind
 * resolves each id in turn, then either builds the binding or throws, naming the first id it could
 * not find.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.flexbox.FlexboxLayout;
import com.zenverex.gtouch.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout <code>gtouch_view_keyboard_menu_content_edit.xml</code>.
 * Could be inflated by {@link #inflate(LayoutInflater)}
 * or {@link #inflate(LayoutInflater, ViewGroup, boolean)},
 * or be bound by {@link #bind(View)}.
 *
 */
public final class KeyboardMenuContentEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout clearBtn;

  @NonNull
  public final LinearLayout clearSmartRecommended;

  /**
   * Its id is flexbox_btns_main, the same id name used in the key custom layout; lookups are
   * limited to the views under this binding's root, so the two do not clash.
   */
  @NonNull
  public final FlexboxLayout flexboxBtnsMain;

  @NonNull
  public final RelativeLayout flexboxBtnsMainWrapper;

  @NonNull
  public final AppCompatImageView ivSmartRecommended;

  @NonNull
  public final LinearLayout llContentNavigation;

  @NonNull
  public final LinearLayout resaveBtn;

  @NonNull
  public final LinearLayout testBtn;

  /**
   * Typed as plain View, so it is taken without a cast, whatever the view's actual class.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private: only bind calls it, once every child lookup has returned a non-null view.
   */
  private KeyboardMenuContentEditBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout clearBtn, @NonNull LinearLayout clearSmartRecommended,
      @NonNull FlexboxLayout flexboxBtnsMain, @NonNull RelativeLayout flexboxBtnsMainWrapper,
      @NonNull AppCompatImageView ivSmartRecommended, @NonNull LinearLayout llContentNavigation,
      @NonNull LinearLayout resaveBtn, @NonNull LinearLayout testBtn, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.clearSmartRecommended = clearSmartRecommended;
    this.flexboxBtnsMain = flexboxBtnsMain;
    this.flexboxBtnsMainWrapper = flexboxBtnsMainWrapper;
    this.ivSmartRecommended = ivSmartRecommended;
    this.llContentNavigation = llContentNavigation;
    this.resaveBtn = resaveBtn;
    this.testBtn = testBtn;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardMenuContentEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to attach the root and give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardMenuContentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the result is the layout's own root; when attachToParent
    // is true it is added to parent just below.
    View root = inflater.inflate(R.layout.gtouch_view_keyboard_menu_content_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardMenuContentEditBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so on break id still holds the first view that was
    // not found and the exception names it.
    missingId: {
      id = R.id.clear_btn;
      LinearLayout clearBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.clear_smart_recommended;
      LinearLayout clearSmartRecommended = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clearSmartRecommended == null) {
        break missingId;
      }

      id = R.id.flexbox_btns_main;
      FlexboxLayout flexboxBtnsMain = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (flexboxBtnsMain == null) {
        break missingId;
      }

      id = R.id.flexbox_btns_main_wrapper;
      // The wrapper and the Flexbox inside it are each found from the root, so the binding does
      // not depend on how deep they sit.
      RelativeLayout flexboxBtnsMainWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (flexboxBtnsMainWrapper == null) {
        break missingId;
      }

      id = R.id.ivSmartRecommended;
      // The cast needs an AppCompatImageView; a plain ImageView with this id would fail with
      // ClassCastException.
      AppCompatImageView ivSmartRecommended = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSmartRecommended == null) {
        break missingId;
      }

      id = R.id.ll_content_navigation;
      LinearLayout llContentNavigation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContentNavigation == null) {
        break missingId;
      }

      id = R.id.resave_btn;
      LinearLayout resaveBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (resaveBtn == null) {
        break missingId;
      }

      id = R.id.test_btn;
      LinearLayout testBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (testBtn == null) {
        break missingId;
      }

      id = R.id.view_line;
      // No cast, so this lookup fails only when the id is missing.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast requires the top element to be
      // a RelativeLayout.
      return new KeyboardMenuContentEditBinding((RelativeLayout) rootView, clearBtn,
          clearSmartRecommended, flexboxBtnsMain, flexboxBtnsMainWrapper, ivSmartRecommended,
          llContentNavigation, resaveBtn, testBtn, viewLine);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
