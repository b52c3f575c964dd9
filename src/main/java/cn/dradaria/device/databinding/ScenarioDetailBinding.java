/*
 * Binds the scenario detail screen: a LinearLayout root holding an ActionBar2, a NoScrollViewPager
 * and a ViewPager, each found by id. inflate builds the layout and hands it to bind. bind looks up
 * the three children once, in order, and throws a NullPointerException naming the first absent
 * one, so a returned binding has all fields non-null.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.externdevice.start.NoScrollViewPager;
import cn.dradaria.device.R;

public final class ScenarioDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final NoScrollViewPager vpContent;

  @NonNull
  public final ViewPager vpDevice;

  private ScenarioDetailBinding(@NonNull LinearLayout root, @NonNull ActionBar2 actionBar,
      @NonNull NoScrollViewPager vpContent, @NonNull ViewPager vpDevice) {
    this.root = root;
    this.actionBar = actionBar;
    this.vpContent = vpContent;
    this.vpDevice = vpDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScenarioDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenarioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent only supply layout params; attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_scenario_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenarioDetailBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id in "id".
    int id;
    // Order matters for the message: with vp_content and vp_device both absent, the exception
    // names vp_content.
    missingId: {
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.vp_content;
      NoScrollViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      id = R.id.vp_device;
      ViewPager vpDevice = ViewBindings.findChildViewById(rootView, id);
      if (vpDevice == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ScenarioDetailBinding((LinearLayout) rootView, actionBar, vpContent, vpDevice);
    }
    // Reached only after a break, so id belongs to the missing view; getResourceName makes it
    // readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
