/*
 * Finds four views inside the gtouch_dialog_test_save layout and keeps them as final fields: the
 * cancel and ok texts, the tips checkbox and the title text. The RelativeLayout root is returned
 * by getRoot. Both inflate paths end in bind, which either returns a complete binding or throws as
 * soon as one of the four ids cannot be found.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

/**
 * GtouchDialogTestSaveBinding - ViewBinding类
 *
 * 用于访问布局中的视图。
 */
public final class GtouchDialogTestSaveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final CheckBox showTipsCheckBox;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView titleNameText;

  private GtouchDialogTestSaveBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelText, @NonNull CheckBox showTipsCheckBox,
      @NonNull TextView okText, @NonNull TextView titleNameText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.showTipsCheckBox = showTipsCheckBox;
    this.okText = okText;
    this.titleNameText = titleNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtouchDialogTestSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtouchDialogTestSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself rather than parent. The
    // root is then added by hand. parent must be non-null whenever attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.gtouch_dialog_test_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtouchDialogTestSaveBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id pointing at the first
    // missing view. For example, if ok is absent, cancel and cb_show_tips pass and the exception
    // names ok.
    missingId: {
      id = R.id.cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.cb_show_tips;
      CheckBox showTipsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (showTipsCheckBox == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.title_name_tv;
      TextView titleNameText = ViewBindings.findChildViewById(rootView, id);
      if (titleNameText == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other root type throws
      // ClassCastException, even after all four views were found.
      return new GtouchDialogTestSaveBinding((RelativeLayout) rootView, cancelText,
          showTipsCheckBox, okText, titleNameText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
