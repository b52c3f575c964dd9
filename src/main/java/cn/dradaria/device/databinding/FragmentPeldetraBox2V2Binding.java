/*
 * Binds the fragment_peldetra_box2_v2 layout to typed fields by direct id lookups, implementing
 * the ViewBinding contract with a LinearLayout root. bind walks the ids in a fixed order. Required
 * lookups break to a NullPointerException naming the missing id. The box name, cl, CPU and GPU
 * animation and lamp views, the overclocking description and mode, rg_hall, rl_panel and the two
 * switch buttons are stored even when null. The fields marked @Nullable are exactly those optional
 * ones, so callers must null-check them before use.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.ConnectStateView;

public final class FragmentPeldetraBox2V2Binding implements androidx.viewbinding.ViewBinding {
  /**
   * This is the same view that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ImageView box2Image3d;

  @NonNull
  public final ConnectStateView box2ConnStatusTv;

  /**
   * Optional, and null when no view with id box2_name is found.
   */
  @Nullable
  public final TextView box2Name;

  @Nullable
  public final ConstraintLayout clRoot;

  @Nullable
  public final ImageView cpuAnim0;

  @Nullable
  public final ImageView cpuAnim1;

  @Nullable
  public final ImageView cpuAnim2;

  @Nullable
  public final ImageView cpuAnimDefault;

  @Nullable
  public final TextView cpuLamp;

  @Nullable
  public final ImageView gpuAnim0;

  @Nullable
  public final ImageView gpuAnim1;

  @Nullable
  public final ImageView gpuAnim2;

  @Nullable
  public final ImageView gpuAnimDefault;

  @Nullable
  public final TextView gpuLamp;

  @Nullable
  public final TextView overclockingDesc;

  @Nullable
  public final TextView overclockingMode;

  @Nullable
  public final RadioGroup rgHall;

  @Nullable
  public final RelativeLayout rlPanel;

  /**
   * Non-null because rl_video is one of the required lookups.
   */
  @NonNull
  public final RelativeLayout rlVideo;

  @Nullable
  public final RadioButton switchOff;

  @Nullable
  public final RadioButton switchOn;

  /**
   * These plain View fields are found by id only, with no narrower class, so a view of any type
   * with that id is accepted.
   */
  @NonNull
  public final View gpuLight3;

  @NonNull
  public final RadioGroup switchGroup;

  @NonNull
  public final LinearLayout lampLayout;

  @NonNull
  public final View gpuLight1;

  /**
   * Filled from the same action_bar id as actionBar, so both fields hold the view that lookup
   * returns.
   */
  @NonNull
  public final ActionBar4 titleBar;

  @NonNull
  public final TextView overclockingLabel;

  @NonNull
  public final View gpuLight2;

  @NonNull
  public final View cpuLight3;

  @NonNull
  public final ImageView gpuIcon;

  @NonNull
  public final View cpuLight1;

  @NonNull
  public final ImageView cpuIcon;

  @NonNull
  public final View cpuLight2;

  /**
   * Takes the optional views as found, nulls included, and the required ones after bind has
   * checked them.
   */
  private FragmentPeldetraBox2V2Binding(@NonNull LinearLayout rootView,
      @NonNull ActionBar4 actionBar, @NonNull ImageView box2Image3d,
      @NonNull ConnectStateView box2ConnStatusTv, @Nullable TextView box2Name,
      @Nullable ConstraintLayout clRoot, @Nullable ImageView cpuAnim0,
      @Nullable ImageView cpuAnim1, @Nullable ImageView cpuAnim2,
      @Nullable ImageView cpuAnimDefault, @Nullable TextView cpuLamp,
      @Nullable ImageView gpuAnim0, @Nullable ImageView gpuAnim1, @Nullable ImageView gpuAnim2,
      @Nullable ImageView gpuAnimDefault, @Nullable TextView gpuLamp,
      @Nullable TextView overclockingDesc, @Nullable TextView overclockingMode,
      @Nullable RadioGroup rgHall, @Nullable RelativeLayout rlPanel,
      @NonNull RelativeLayout rlVideo, @Nullable RadioButton switchOff,
      @Nullable RadioButton switchOn, @NonNull View gpuLight3, @NonNull RadioGroup switchGroup, @NonNull LinearLayout lampLayout, @NonNull View gpuLight1, @NonNull ActionBar4 titleBar, @NonNull TextView overclockingLabel, @NonNull View gpuLight2, @NonNull View cpuLight3, @NonNull ImageView gpuIcon, @NonNull View cpuLight1, @NonNull ImageView cpuIcon, @NonNull View cpuLight2) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.box2Image3d = box2Image3d;
    this.box2ConnStatusTv = box2ConnStatusTv;
    this.box2Name = box2Name;
    this.clRoot = clRoot;
    this.cpuAnim0 = cpuAnim0;
    this.cpuAnim1 = cpuAnim1;
    this.cpuAnim2 = cpuAnim2;
    this.cpuAnimDefault = cpuAnimDefault;
    this.cpuLamp = cpuLamp;
    this.gpuAnim0 = gpuAnim0;
    this.gpuAnim1 = gpuAnim1;
    this.gpuAnim2 = gpuAnim2;
    this.gpuAnimDefault = gpuAnimDefault;
    this.gpuLamp = gpuLamp;
    this.overclockingDesc = overclockingDesc;
    this.overclockingMode = overclockingMode;
    this.rgHall = rgHall;
    this.rlPanel = rlPanel;
    this.rlVideo = rlVideo;
    this.switchOff = switchOff;
    this.switchOn = switchOn;
    this.gpuLight3 = gpuLight3;
    this.switchGroup = switchGroup;
    this.lampLayout = lampLayout;
    this.gpuLight1 = gpuLight1;
    this.titleBar = titleBar;
    this.overclockingLabel = overclockingLabel;
    this.gpuLight2 = gpuLight2;
    this.cpuLight3 = cpuLight3;
    this.gpuIcon = gpuIcon;
    this.cpuLight1 = cpuLight1;
    this.cpuIcon = cpuIcon;
    this.cpuLight2 = cpuLight2;
  }

  /**
   * Returns the layout root, never a parent it may have been added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeldetraBox2V2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeldetraBox2V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root. The parent, if given,
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_peldetra_box2_v2, parent, false);
    // With attachToParent true, the parent must be non-null or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeldetraBox2V2Binding bind(@NonNull View rootView) {
    // Only the action bar, 3D image, connection state and video views are required;
    // the others may be absent in some layout variants.
    int id;
    // A break from this labeled block skips the constructor call and lands on the error path. At
    // that point id holds the last required lookup that was tried.
    missingId: {
      id = R.id.action_bar;
      // Cast to ActionBar4, so a view with this id but of another class throws ClassCastException
      // before the null check.
      ActionBar4 actionBar = (ActionBar4) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.box2_3d_img;
      ImageView box2Image3d = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (box2Image3d == null) {
        break missingId;
      }

      id = R.id.box2_conn_status_tv;
      ConnectStateView box2ConnStatusTv = (ConnectStateView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (box2ConnStatusTv == null) {
        break missingId;
      }

      // Optional lookups pass the id directly and never assign id, so a later failure still
      // reports the required view that was missing.
      TextView box2Name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.box2_name);

      ConstraintLayout clRoot = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.cl);

      ImageView cpuAnim0 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.cpu_anim_0);

      ImageView cpuAnim1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.cpu_anim_1);

      ImageView cpuAnim2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.cpu_anim_2);

      ImageView cpuAnimDefault = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.cpu_anim_default);

      TextView cpuLamp = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.cpu_lamp);

      ImageView gpuAnim0 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.gpu_anim_0);

      ImageView gpuAnim1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.gpu_anim_1);

      ImageView gpuAnim2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.gpu_anim_2);

      ImageView gpuAnimDefault = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.gpu_anim_default);

      TextView gpuLamp = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.gpu_lamp);

      TextView overclockingDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.overclocking_desc);

      TextView overclockingMode = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.overclocking_mode);

      RadioGroup rgHall = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rg_hall);

      RelativeLayout rlPanel = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rl_panel);

      // Required again: rl_video must exist even when the optional views around it do not.
      id = R.id.rl_video;
      RelativeLayout rlVideo = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      // A missing switch_off or switch_on leaves its field null. switch_group, which is required,
      // is looked up separately below.
      RadioButton switchOff = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.switch_off);

      RadioButton switchOn = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.switch_on);

      id = R.id.gpu_light_3;
      // This generic form of findChildViewById infers its return type from the variable. The cast
      // is implicit but still checked at run time.
      View gpuLight3 = ViewBindings.findChildViewById(rootView, id);
      if (gpuLight3 == null) {
        break missingId;
      }

      id = R.id.switch_group;
      RadioGroup switchGroup = ViewBindings.findChildViewById(rootView, id);
      if (switchGroup == null) {
        break missingId;
      }

      id = R.id.lamp_layout;
      LinearLayout lampLayout = ViewBindings.findChildViewById(rootView, id);
      if (lampLayout == null) {
        break missingId;
      }

      id = R.id.gpu_light_1;
      View gpuLight1 = ViewBindings.findChildViewById(rootView, id);
      if (gpuLight1 == null) {
        break missingId;
      }

      // action_bar is searched a second time. The first lookup already found it, so with an
      // unchanged hierarchy this check passes.
      id = R.id.action_bar;
      ActionBar4 titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.overclocking_label;
      TextView overclockingLabel = ViewBindings.findChildViewById(rootView, id);
      if (overclockingLabel == null) {
        break missingId;
      }

      id = R.id.gpu_light_2;
      View gpuLight2 = ViewBindings.findChildViewById(rootView, id);
      if (gpuLight2 == null) {
        break missingId;
      }

      id = R.id.cpu_light_3;
      View cpuLight3 = ViewBindings.findChildViewById(rootView, id);
      if (cpuLight3 == null) {
        break missingId;
      }

      // Lookup order decides the reported id. If gpu_icon and cpu_icon were both absent, the break
      // happens here with id set to R.id.gpu_icon.
      id = R.id.gpu_icon;
      ImageView gpuIcon = ViewBindings.findChildViewById(rootView, id);
      if (gpuIcon == null) {
        break missingId;
      }

      id = R.id.cpu_light_1;
      View cpuLight1 = ViewBindings.findChildViewById(rootView, id);
      if (cpuLight1 == null) {
        break missingId;
      }

      id = R.id.cpu_icon;
      ImageView cpuIcon = ViewBindings.findChildViewById(rootView, id);
      if (cpuIcon == null) {
        break missingId;
      }

      // cpu_light_2 is the last required view, so getting past this check means every required
      // lookup succeeded.
      id = R.id.cpu_light_2;
      View cpuLight2 = ViewBindings.findChildViewById(rootView, id);
      if (cpuLight2 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters exactly, because many neighbours
      // share a type (View, ImageView) and a swap would still compile. The root cast throws
      // ClassCastException if bind was given a view that is not a LinearLayout.
      return new FragmentPeldetraBox2V2Binding((LinearLayout) rootView, actionBar, box2Image3d,
          box2ConnStatusTv, box2Name, clRoot, cpuAnim0, cpuAnim1, cpuAnim2, cpuAnimDefault, cpuLamp,
          gpuAnim0, gpuAnim1, gpuAnim2, gpuAnimDefault, gpuLamp, overclockingDesc,
          overclockingMode, rgHall, rlPanel, rlVideo, switchOff, switchOn, gpuLight3, switchGroup, lampLayout, gpuLight1, titleBar, overclockingLabel, gpuLight2, cpuLight3, gpuIcon, cpuLight1, cpuIcon, cpuLight2);
    }
    // Converts the id left by the failed lookup to its resource name for the message. An id
    // unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Only a missing required view reaches this exception; optional views never do.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
