/*
 * Wraps the handle_choose_list layout: inflate builds the view tree and passes it to bind, which
 * looks up three required children by ID and stores them with the root in final fields. Callers
 * use getRoot for the whole tree and the public fields for the children.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

public final class HandleChooseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView chooseList;

  @NonNull
  public final MarqueeTextView handleChooseText;

  @NonNull
  public final View handleLine;

  private HandleChooseListBinding(@NonNull LinearLayout rootView, @NonNull ListView chooseList,
      @NonNull MarqueeTextView handleChooseText, @NonNull View handleLine) {
    this.rootView = rootView;
    this.chooseList = chooseList;
    this.handleChooseText = handleChooseText;
    this.handleLine = handleLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandleChooseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandleChooseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout parameters from
    // parent without attaching; addView then attaches only when asked, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.handle_choose_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandleChooseListBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup in progress, so breaking out of this labeled block on the
    // first absent view leaves that view's ID for the error message below.
    missingId: {
      id = R.id.choose_list;
      ListView chooseList = ViewBindings.findChildViewById(rootView, id);
      if (chooseList == null) {
        break missingId;
      }

      id = R.id.handle_choose_text;
      MarqueeTextView handleChooseText = ViewBindings.findChildViewById(rootView, id);
      if (handleChooseText == null) {
        break missingId;
      }

      id = R.id.handle_line;
      View handleLine = ViewBindings.findChildViewById(rootView, id);
      if (handleLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new HandleChooseListBinding((LinearLayout) rootView, chooseList, handleChooseText,
          handleLine);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception names the
    // layout ID, such as handle_line, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
