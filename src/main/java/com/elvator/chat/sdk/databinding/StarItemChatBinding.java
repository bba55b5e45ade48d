/*
 * Declares the binding type for the star_item_chat layout, which exposes no child views and no
 * variables, only factories. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout id. When the caller passes no binding component, the default one is filled in. bind
 * wraps a view that was already inflated from the same layout.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public abstract class StarItemChatBinding extends ViewDataBinding {

  protected StarItemChatBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static StarItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not pass one; the four-argument overload does
    // the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarItemChatBinding>inflateInternal(inflater, R.layout.star_item_chat, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no container layout params are applied to
    // the root.
    return ViewDataBinding.<StarItemChatBinding>inflateInternal(inflater, R.layout.star_item_chat, null, false, component);
  }

  public static StarItemChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from star_item_chat.
    return (StarItemChatBinding)bind(component, view, R.layout.star_item_chat);
  }
}
