package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * The quote block of a chat message (star_chat_item_reply): who is quoted, what they said, and the message text.
 */
public abstract class StarChatItemReplyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutReplyContent;

  @NonNull
  public final AppCompatTextView tvReplyContent;

  @NonNull
  public final AppCompatTextView tvReplyContentCopy;

  @NonNull
  public final AppCompatTextView tvReplyNickName;

  protected StarChatItemReplyBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutReplyContent, AppCompatTextView tvReplyContent, AppCompatTextView tvReplyContentCopy, AppCompatTextView tvReplyNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutReplyContent = layoutReplyContent;
    this.tvReplyContent = tvReplyContent;
    this.tvReplyContentCopy = tvReplyContentCopy;
    this.tvReplyNickName = tvReplyNickName;
  }

  @NonNull
  public static StarChatItemReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarChatItemReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarChatItemReplyBinding>inflateInternal(inflater, R.layout.star_chat_item_reply, root, attachToRoot, component);
  }

  @NonNull
  public static StarChatItemReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarChatItemReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarChatItemReplyBinding>inflateInternal(inflater, R.layout.star_chat_item_reply, null, false, component);
  }

  public static StarChatItemReplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarChatItemReplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of star_chat_item_reply.
    return (StarChatItemReplyBinding)bind(component, view, R.layout.star_chat_item_reply);
  }
}
