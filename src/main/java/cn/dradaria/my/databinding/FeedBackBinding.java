/*
 * View binding for the activity_feed_back layout: a FrameLayout root and eleven required children.
 * These include two edit fields, a submit button, a tag flow layout, a picture-picker container, a
 * scroll view, an empty-state frame and three text views. inflate builds the layout and calls
 * bind. bind fetches the children in a fixed order and either returns a binding or throws a
 * NullPointerException naming the first view it could not find.
 */
package cn.dradaria.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.my.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public final class FeedBackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final Button btnSubmit;

  /**
   * Looked up under R.id.emptyView, the one id here written in camel case.
   */
  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final AppCompatEditText etContactInfo;

  @NonNull
  public final AppCompatEditText etDes;

  @NonNull
  public final FrameLayout flPicPicker;

  /**
   * The field is flowLayout, but the id it is looked up by is R.id.flowlayout, all lower case.
   */
  @NonNull
  public final TagFlowLayout flowLayout;

  /**
   * Looked up under R.id.ns, so renaming the id in the layout breaks bind even though this field's
   * name is unrelated to it.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvDesCount;

  @NonNull
  public final TextView tvType;

  private FeedBackBinding(@NonNull FrameLayout rootView, @NonNull ActionBar4 actionBar,
      @NonNull Button btnSubmit, @NonNull FrameLayout emptyView,
      @NonNull AppCompatEditText etContactInfo, @NonNull AppCompatEditText etDes,
      @NonNull FrameLayout flPicPicker, @NonNull TagFlowLayout flowLayout,
      @NonNull ScrollView scrollView, @NonNull TextView tvContact, @NonNull TextView tvDesCount,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnSubmit = btnSubmit;
    this.emptyView = emptyView;
    this.etContactInfo = etContactInfo;
    this.etDes = etDes;
    this.flPicPicker = flPicPicker;
    this.flowLayout = flowLayout;
    this.scrollView = scrollView;
    this.tvContact = tvContact;
    this.tvDesCount = tvDesCount;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout's own root comes back; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order matters for the error only. For example, a layout without tv_des_count and tv_type
    // reports tv_des_count, since that lookup runs first.
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.emptyView;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.et_contact_info;
      // Typed as AppCompatEditText, so the layout must use that class or a subclass under this id,
      // or the lookup throws ClassCastException.
      AppCompatEditText etContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (etContactInfo == null) {
        break missingId;
      }

      id = R.id.et_des;
      AppCompatEditText etDes = ViewBindings.findChildViewById(rootView, id);
      if (etDes == null) {
        break missingId;
      }

      id = R.id.fl_pic_picker;
      FrameLayout flPicPicker = ViewBindings.findChildViewById(rootView, id);
      if (flPicPicker == null) {
        break missingId;
      }

      id = R.id.flowlayout;
      // The third-party TagFlowLayout type is also enforced through this variable's type.
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.ns;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_des_count;
      TextView tvDesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDesCount == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all eleven children exist. The root must be a FrameLayout or the cast
      // throws.
      return new FeedBackBinding((FrameLayout) rootView, actionBar, btnSubmit, emptyView,
          etContactInfo, etDes, flPicPicker, flowLayout, scrollView, tvContact, tvDesCount, tvType);
    }
    // id still holds the failed lookup's id, for example R.id.ns if the scroll view is absent, and
    // that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
