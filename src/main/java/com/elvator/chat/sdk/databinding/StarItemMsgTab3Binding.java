package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.MsgTabItemBean;

/**
 * Holds the views of star_item_msg_tab3, one tab card of a tab message: its title and its question
 * list.
 */
public abstract class StarItemMsgTab3Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected MsgTabItemBean mModel;

  protected StarItemMsgTab3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.tvTitle = tvTitle;
  }

  public abstract void setModel(@Nullable MsgTabItemBean model);

  @Nullable
  public MsgTabItemBean getModel() {
    return mModel;
  }

  @NonNull
  public static StarItemMsgTab3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemMsgTab3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarItemMsgTab3Binding>inflateInternal(inflater, R.layout.star_item_msg_tab3, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemMsgTab3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemMsgTab3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarItemMsgTab3Binding>inflateInternal(inflater, R.layout.star_item_msg_tab3, null, false, component);
  }

  public static StarItemMsgTab3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemMsgTab3Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a star_item_msg_tab3 layout, or the cast fails.
    return (StarItemMsgTab3Binding)bind(component, view, R.layout.star_item_msg_tab3);
  }
}
