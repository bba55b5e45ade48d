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

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.WebContentDataOutput;

/**
 * Holds the views of star_chat_item_select, one clickable option of the chat selector.
 */
public abstract class StarChatItemSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected WebContentDataOutput mModel;

  protected StarChatItemSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  public abstract void setModel(@Nullable WebContentDataOutput model);

  @Nullable
  public WebContentDataOutput getModel() {
    return mModel;
  }

  @NonNull
  public static StarChatItemSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarChatItemSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarChatItemSelectBinding>inflateInternal(inflater, R.layout.star_chat_item_select, root, attachToRoot, component);
  }

  @NonNull
  public static StarChatItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarChatItemSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarChatItemSelectBinding>inflateInternal(inflater, R.layout.star_chat_item_select, null, false, component);
  }

  public static StarChatItemSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarChatItemSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a star_chat_item_select layout, or the cast fails.
    return (StarChatItemSelectBinding)bind(component, view, R.layout.star_chat_item_select);
  }
}
