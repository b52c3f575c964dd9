/*
 * Holds the ScrollView root, a description text and a help image of the gtouch_modeview_btn_cancle
 * layout. inflate builds the tree and passes its root to bind. bind finds both children by id and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class ModeViewCancelBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView helpImage;

  private ModeViewCancelBinding(@NonNull ScrollView rootView, @NonNull TextView descriptionText,
      @NonNull ImageView helpImage) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.helpImage = helpImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeViewCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeViewCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always sees the ScrollView itself. It is added to parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.gtouch_modeview_btn_cancle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeViewCancelBinding bind(@NonNull View rootView) {
    int id;
    // If description_text is missing, the block is left before modeview_help1 is checked, so the
    // error always names the earlier failing id.
    missingId: {
      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.modeview_help1;
      ImageView helpImage = ViewBindings.findChildViewById(rootView, id);
      if (helpImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView and throws ClassCastException
      // otherwise.
      return new ModeViewCancelBinding((ScrollView) rootView, descriptionText, helpImage);
    }
    // getResourceName gives a readable id name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
