/*
 * Wraps the gamelauncher_cta_permission layout in a typed holder for its root LinearLayout and two
 * TextViews. Both inflate overloads end in bind, which looks up each required child by id and
 * throws if one is absent, so a returned instance never holds a null view.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class GamelauncherCtaPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ctaMessage;

  @NonNull
  public final TextView handleCtaTitle;

  private GamelauncherCtaPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ctaMessage, @NonNull TextView handleCtaTitle) {
    this.rootView = rootView;
    this.ctaMessage = ctaMessage;
    this.handleCtaTitle = handleCtaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamelauncherCtaPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamelauncherCtaPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout params from the
    // parent without adding the view. attachToParent true then needs a non-null parent for the
    // addView call.
    View root = inflater.inflate(R.layout.gamelauncher_cta_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamelauncherCtaPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cta_message;
      TextView ctaMessage = ViewBindings.findChildViewById(rootView, id);
      if (ctaMessage == null) {
        break missingId;
      }

      id = R.id.handle_cta_title;
      TextView handleCtaTitle = ViewBindings.findChildViewById(rootView, id);
      if (handleCtaTitle == null) {
        break missingId;
      }

      return new GamelauncherCtaPermissionBinding((LinearLayout) rootView, ctaMessage,
          handleCtaTitle);
    }
    // id still holds the lookup that failed. For example, if only handle_cta_title is absent, the
    // message ends with its name in package:id/handle_cta_title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
