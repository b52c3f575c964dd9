/*
 * Abstract data-binding holder for R.layout.item_flex_tag, holding one ShapeTextView and a
 * bindable LightingEffectEntity. The static inflate and bind factories pass the layout id and a
 * binding component to ViewDataBinding and cast the result to this type; a subclass supplies
 * setEntity, which takes the entity the item displays.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.entity.LightingEffectEntity;

public abstract class ItemFlexTagBinding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView tagTv;

  @Bindable
  protected LightingEffectEntity mEntity;

  /**
   * _localFieldCount is passed unchanged to the superclass as the number of observable slots the
   * subclass may register.
   */
  protected ItemFlexTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeTextView tagTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagTv = tagTv;
  }

  /**
   * Null is allowed by the annotation; the subclass decides how the tag view reflects a null
   * entity.
   */
  public abstract void setEntity(@Nullable LightingEffectEntity entity);

  @Nullable
  public LightingEffectEntity getEntity() {
    return mEntity;
  }

  @NonNull
  public static ItemFlexTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFlexTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload takes an explicit component typed as Object; the others pass DataBindingUtil's
    // default component.
    return ViewDataBinding.<ItemFlexTagBinding>inflateInternal(inflater, R.layout.item_flex_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFlexTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFlexTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root's layout params are applied only when the caller adds
    // the view somewhere.
    return ViewDataBinding.<ItemFlexTagBinding>inflateInternal(inflater, R.layout.item_flex_tag, null, false, component);
  }

  public static ItemFlexTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFlexTagBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from item_flex_tag; the cast assumes the binding returned for
    // that layout is of this type.
    return (ItemFlexTagBinding)bind(component, view, R.layout.item_flex_tag);
  }
}
