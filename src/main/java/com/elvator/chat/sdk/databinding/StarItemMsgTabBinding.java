package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.MsgTabItemBean;

/**
 * Holds the views of star_item_msg_tab, one tab of the tab bar under a message.
 */
public abstract class StarItemMsgTabBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioButton;

  @Bindable
  protected MsgTabItemBean mModel;

  protected StarItemMsgTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
  }

  public abstract void setModel(@Nullable MsgTabItemBean model);

  @Nullable
  public MsgTabItemBean getModel() {
    return mModel;
  }

  @NonNull
  public static StarItemMsgTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemMsgTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarItemMsgTabBinding>inflateInternal(inflater, R.layout.star_item_msg_tab, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemMsgTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemMsgTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarItemMsgTabBinding>inflateInternal(inflater, R.layout.star_item_msg_tab, null, false, component);
  }

  public static StarItemMsgTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemMsgTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a star_item_msg_tab layout, or the cast fails.
    return (StarItemMsgTabBinding)bind(component, view, R.layout.star_item_msg_tab);
  }
}
