/*
 * View binding for the item_addgame_gridview layout, whose root is a RelativeLayout holding an
 * icon image, a select button and a name label. Both inflate overloads end in bind, which looks up
 * the three children by id and throws if any of them is absent.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class ItemAddGameGridviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageButton itemSelectButton;

  @NonNull
  public final TextView nameView;

  private ItemAddGameGridviewBinding(@NonNull RelativeLayout root, @NonNull ImageView iconView,
      @NonNull ImageButton itemSelectButton, @NonNull TextView nameView) {
    this.root = root;
    this.iconView = iconView;
    this.itemSelectButton = itemSelectButton;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAddGameGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddGameGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the item root rather than parent,
    // and adding it afterwards keeps bind working on the item itself.
    View root = inflater.inflate(R.layout.item_addgame_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddGameGridviewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break out of this block tells the throw below
    // which view was missing.
    missingId: {
      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.item_select;
      ImageButton itemSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }
      // The cast requires the layout root to be a RelativeLayout.
      return new ItemAddGameGridviewBinding((RelativeLayout) rootView, iconView, itemSelectButton,
          nameView);
    }
    // getResourceName turns the numeric id into its full resource name for the message; for
    // example, a missing name view reports the name entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
