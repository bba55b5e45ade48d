package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.WebContentDataOutput;

/**
 * Holds the views of star_item_auto_flow, one option of a flow node, checked when it was the
 * submitted one.
 */
public abstract class StarItemAutoFlowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCornerMark;

  @NonNull
  public final AppCompatRadioButton rbAutoFlowTitle;

  @Bindable
  protected WebContentDataOutput mModel;

  protected StarItemAutoFlowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCornerMark, AppCompatRadioButton rbAutoFlowTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCornerMark = imgCornerMark;
    this.rbAutoFlowTitle = rbAutoFlowTitle;
  }

  public abstract void setModel(@Nullable WebContentDataOutput model);

  @Nullable
  public WebContentDataOutput getModel() {
    return mModel;
  }

  @NonNull
  public static StarItemAutoFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemAutoFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarItemAutoFlowBinding>inflateInternal(inflater, R.layout.star_item_auto_flow, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemAutoFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemAutoFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarItemAutoFlowBinding>inflateInternal(inflater, R.layout.star_item_auto_flow, null, false, component);
  }

  public static StarItemAutoFlowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemAutoFlowBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a star_item_auto_flow layout, or the cast fails.
    return (StarItemAutoFlowBinding)bind(component, view, R.layout.star_item_auto_flow);
  }
}
