package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * Holds the views of star_in_chat_reply, the bar over the chat input that quotes the message being
 * replied to.
 */
public abstract class StarInChatReplyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgReplyClose;

  @NonNull
  public final LinearLayout inRoot;

  @NonNull
  public final TextView tvContent;

  protected StarInChatReplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgReplyClose, LinearLayout inRoot, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgReplyClose = imgReplyClose;
    this.inRoot = inRoot;
    this.tvContent = tvContent;
  }

  @NonNull
  public static StarInChatReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInChatReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarInChatReplyBinding>inflateInternal(inflater, R.layout.star_in_chat_reply, root, attachToRoot, component);
  }

  @NonNull
  public static StarInChatReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInChatReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarInChatReplyBinding>inflateInternal(inflater, R.layout.star_in_chat_reply, null, false, component);
  }

  public static StarInChatReplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarInChatReplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a star_in_chat_reply layout, or the cast fails.
    return (StarInChatReplyBinding)bind(component, view, R.layout.star_in_chat_reply);
  }
}
