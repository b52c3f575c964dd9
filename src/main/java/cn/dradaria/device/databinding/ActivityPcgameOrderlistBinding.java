/*
 * Binds the activity_pcgame_orderlist_v4 layout: inflate creates the view tree, and bind finds the
 * action bar, both guidelines, the tab strip and the pager by id, then either returns a binding
 * holding them or throws naming the first one absent. Every lookup here is required, the
 * guidelines included, so each field is non-null once the object exists.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.PagerSlidingTabStrip;
import cn.dradaria.device.widget.ScrollViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPcgameOrderlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  @NonNull
  public final ScrollViewPager viewPager;

  private ActivityPcgameOrderlistBinding(@NonNull ConstraintLayout root,
      @NonNull ActionBar4 actionBar, @NonNull Guideline glEnd, @NonNull Guideline glStart,
      @NonNull PagerSlidingTabStrip tabs, @NonNull ScrollViewPager viewPager) {
    this.root = root;
    this.actionBar = actionBar;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPcgameOrderlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPcgameOrderlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root and not the parent; attaching,
    // when requested, is done by hand just after.
    View root = inflater.inflate(R.layout.activity_pcgame_orderlist_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPcgameOrderlistBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.gl_end;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.gl_start;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.tabs;
      PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The vp_fragment id fills the viewPager field, so the field name and the id differ and a
      // search of the layout for the field name will not find it.
      id = R.id.vp_fragment;
      ScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails with
      // ClassCastException, and only after all five children were found.
      return new ActivityPcgameOrderlistBinding((ConstraintLayout) rootView, actionBar, glEnd,
          glStart, tabs, viewPager);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
