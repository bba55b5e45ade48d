package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * A text message with an optional link line below it (star_item_msg_txt).
 */
public abstract class StarItemMsgTxtBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvOtherType;

  protected StarItemMsgTxtBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvContent, AppCompatTextView tvOtherType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvOtherType = tvOtherType;
  }

  @NonNull
  public static StarItemMsgTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemMsgTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarItemMsgTxtBinding>inflateInternal(inflater, R.layout.star_item_msg_txt, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemMsgTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemMsgTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarItemMsgTxtBinding>inflateInternal(inflater, R.layout.star_item_msg_txt, null, false, component);
  }

  public static StarItemMsgTxtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemMsgTxtBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of star_item_msg_txt.
    return (StarItemMsgTxtBinding)bind(component, view, R.layout.star_item_msg_txt);
  }
}
