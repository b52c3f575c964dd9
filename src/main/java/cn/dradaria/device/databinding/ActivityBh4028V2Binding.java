/*
 * Declares the abstract data-binding holder for the activity_bh4028_v2 layout. It keeps one final
 * reference per view with an ID in that layout, plus two bindable variables: a BH4028ViewModel and
 * a BH4028ActivityV2.ActionHandler. Callers get an instance from a static inflate method, which
 * builds the layout, or from bind, which wraps a view that is already inflated; both paths go
 * through ViewDataBinding with the same layout ID. After that, callers supply the view model and
 * click handler through the abstract setters, which a concrete subclass implements.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.baseres.view.NoScrollHScrollView;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;
import cn.dradaria.device.ui3.bh4010.BH4028ActivityV2;
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel;

public abstract class ActivityBh4028V2Binding extends ViewDataBinding {

  /**
   * actionBar starts the header views. Like every view field here it is final and assigned once in
   * the constructor, so a binding never swaps one view for another.
   */
  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final MarqueeRadioButton firstTab;

  @NonNull
  public final TextView titleText;

  @Nullable
  public final ImageView iconLeft;

  @Nullable
  public final ImageView iconRight;

  @Nullable
  public final View divider1;

  @Nullable
  public final View divider2;

  @Nullable
  public final NoScrollHScrollView scrollTabs;

  @NonNull
  public final ImageView arrowIcon;

  @Nullable
  public final View divider3;

  @NonNull
  public final LinearLayout rowFirst;

  @Nullable
  public final LinearLayout rowSecond;

  @NonNull
  public final LinearLayout rowThird;

  @NonNull
  public final LinearLayout rowFourth;

  @NonNull
  public final LinearLayout rowFifth;

  @Nullable
  public final LinearLayout rowSixth;

  @Nullable
  public final LinearLayout rowSeventh;

  @NonNull
  public final LinearLayout rowEighth;

  @Nullable
  public final LinearLayout rowNinth;

  @NonNull
  public final LinearLayout rowTenth;

  @Nullable
  public final LinearLayout rowEleventh;

  @NonNull
  public final LinearLayout rowTwelfth;

  @NonNull
  public final LinearLayout rowThirteenth;

  @NonNull
  public final LinearLayout rowFourteenth;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final LinearLayout rowFifteenth;

  @NonNull
  public final LinearLayout rowSixteenth;

  @NonNull
  public final LinearLayout rowSeventeenth;

  @Nullable
  public final LinearLayout rowEighteenth;

  @Nullable
  public final LinearLayout rowNineteenth;

  @NonNull
  public final LinearLayout rowTwentieth;

  /**
   * The seven modeRadio buttons are independent fields; nothing in this class links them to one
   * another or tracks which one is checked.
   */
  @NonNull
  public final MarqueeRadioButton modeRadio1;

  @NonNull
  public final MarqueeRadioButton modeRadio2;

  @NonNull
  public final MarqueeRadioButton modeRadio3;

  @NonNull
  public final MarqueeRadioButton modeRadio4;

  @NonNull
  public final MarqueeRadioButton modeRadio5;

  @NonNull
  public final MarqueeRadioButton modeRadio6;

  @NonNull
  public final MarqueeRadioButton modeRadio7;

  @NonNull
  public final MarqueeTextView nameText;

  @NonNull
  public final MarqueeTextView modeText;

  @NonNull
  public final MarqueeRadioButton radioFirst;

  @NonNull
  public final MarqueeRadioButton radioSecond;

  @Nullable
  public final MarqueeTextView extraText;

  @NonNull
  public final LinearLayout panelFirst;

  @NonNull
  public final LinearLayout panelSecond;

  @Nullable
  public final ScrollView contentScroll;

  @NonNull
  public final NubiaSwitch switchFirst;

  @Nullable
  public final NubiaSwitch switchSecond;

  @Nullable
  public final TextView statusText;

  @Nullable
  public final TextView hintText;

  @Nullable
  public final TextView labelText1;

  @Nullable
  public final TextView labelText2;

  @NonNull
  public final TextView labelText3;

  @NonNull
  public final TextView labelText4;

  @NonNull
  public final MarqueeTextView marqueeText;

  @Nullable
  public final View divider4;

  @Nullable
  public final View divider5;

  @NonNull
  public final ImageView imageExtra;

  /**
   * Backing field for the viewModel variable. It stays null until setViewModel runs, and
   * getViewModel returns it as is.
   */
  @Bindable
  protected BH4028ViewModel viewModel;

  /**
   * Backing field for the clickHandler variable. getClickHandler reads it, and it is null until
   * setClickHandler is called.
   */
  @Bindable
  protected BH4028ActivityV2.ActionHandler clickHandler;

  /**
   * Protected, so only subclasses build the binding. _bindingComponent, _root and _localFieldCount
   * go straight to ViewDataBinding. Many of the remaining arguments share a type (LinearLayout,
   * MarqueeRadioButton, View), so swapping two of them would still compile but would store a view
   * under the wrong field.
   */
  protected ActivityBh4028V2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar2 actionBar, ImageView titleIcon, ImageView shareIcon, MarqueeRadioButton firstTab,
      TextView titleText, ImageView iconLeft, ImageView iconRight, View divider1, View divider2,
      NoScrollHScrollView scrollTabs, ImageView arrowIcon, View divider3, LinearLayout rowFirst,
      LinearLayout rowSecond, LinearLayout rowThird, LinearLayout rowFourth, LinearLayout rowFifth,
      LinearLayout rowSixth, LinearLayout rowSeventh, LinearLayout rowEighth,
      LinearLayout rowNinth, LinearLayout rowTenth, LinearLayout rowEleventh,
      LinearLayout rowTwelfth, LinearLayout rowThirteenth, LinearLayout rowFourteenth,
      TextView summaryText, LinearLayout rowFifteenth, LinearLayout rowSixteenth,
      LinearLayout rowSeventeenth, LinearLayout rowEighteenth, LinearLayout rowNineteenth,
      LinearLayout rowTwentieth, MarqueeRadioButton modeRadio1, MarqueeRadioButton modeRadio2,
      MarqueeRadioButton modeRadio3, MarqueeRadioButton modeRadio4, MarqueeRadioButton modeRadio5,
      MarqueeRadioButton modeRadio6, MarqueeRadioButton modeRadio7, MarqueeTextView nameText,
      MarqueeTextView modeText, MarqueeRadioButton radioFirst, MarqueeRadioButton radioSecond,
      MarqueeTextView extraText, LinearLayout panelFirst, LinearLayout panelSecond,
      ScrollView contentScroll, NubiaSwitch switchFirst, NubiaSwitch switchSecond,
      TextView statusText, TextView hintText, TextView labelText1, TextView labelText2,
      TextView labelText3, TextView labelText4, MarqueeTextView marqueeText, View divider4,
      View divider5, ImageView imageExtra) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.titleIcon = titleIcon;
    this.shareIcon = shareIcon;
    this.firstTab = firstTab;
    this.titleText = titleText;
    // Nullable views are stored exactly as passed, so a null argument here ends up in the public
    // field.
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.scrollTabs = scrollTabs;
    this.arrowIcon = arrowIcon;
    this.divider3 = divider3;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.rowThird = rowThird;
    this.rowFourth = rowFourth;
    this.rowFifth = rowFifth;
    this.rowSixth = rowSixth;
    this.rowSeventh = rowSeventh;
    this.rowEighth = rowEighth;
    this.rowNinth = rowNinth;
    this.rowTenth = rowTenth;
    this.rowEleventh = rowEleventh;
    this.rowTwelfth = rowTwelfth;
    this.rowThirteenth = rowThirteenth;
    this.rowFourteenth = rowFourteenth;
    this.summaryText = summaryText;
    this.rowFifteenth = rowFifteenth;
    this.rowSixteenth = rowSixteenth;
    this.rowSeventeenth = rowSeventeenth;
    this.rowEighteenth = rowEighteenth;
    this.rowNineteenth = rowNineteenth;
    this.rowTwentieth = rowTwentieth;
    this.modeRadio1 = modeRadio1;
    this.modeRadio2 = modeRadio2;
    this.modeRadio3 = modeRadio3;
    this.modeRadio4 = modeRadio4;
    this.modeRadio5 = modeRadio5;
    this.modeRadio6 = modeRadio6;
    this.modeRadio7 = modeRadio7;
    this.nameText = nameText;
    this.modeText = modeText;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.extraText = extraText;
    this.panelFirst = panelFirst;
    this.panelSecond = panelSecond;
    this.contentScroll = contentScroll;
    this.switchFirst = switchFirst;
    this.switchSecond = switchSecond;
    this.statusText = statusText;
    this.hintText = hintText;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.marqueeText = marqueeText;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.imageExtra = imageExtra;
  }

  /**
   * Abstract; the concrete subclass decides how the new view model is stored and how the bound
   * views respond. The annotation permits null.
   */
  public abstract void setViewModel(@Nullable BH4028ViewModel viewModel);

  /**
   * Returns the stored view model, or null if none has been set yet.
   */
  @Nullable
  public BH4028ViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Abstract like setViewModel. It accepts null, which leaves the binding with no click handler.
   */
  public abstract void setClickHandler(@Nullable BH4028ActivityV2.ActionHandler clickHandler);

  /**
   * Returns the stored handler, or null before setClickHandler has run.
   */
  @Nullable
  public BH4028ActivityV2.ActionHandler getClickHandler() {
    return clickHandler;
  }

  /**
   * Uses the default component from DataBindingUtil; it is otherwise the same as the four-argument
   * form.
   */
  @NonNull
  public static ActivityBh4028V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.activity_bh4028_v2 against root, attaches only when
   * attachToRoot is true, and returns the binding typed to this class.
   */
  @NonNull
  @Deprecated
  public static ActivityBh4028V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBh4028V2Binding>inflateInternal(inflater, R.layout.activity_bh4028_v2, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container. The caller attaches the returned root itself.
   */
  @NonNull
  public static ActivityBh4028V2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBh4028V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as inflate(inflater, null, false, component): null root, no attaching.
    return ViewDataBinding.<ActivityBh4028V2Binding>inflateInternal(inflater, R.layout.activity_bh4028_v2, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_bh4028_v2, using the default component.
   */
  public static ActivityBh4028V2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBh4028V2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding created for this layout ID being an instance of this class.
    return (ActivityBh4028V2Binding)bind(component, view, R.layout.activity_bh4028_v2);
  }
}
