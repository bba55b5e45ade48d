package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar;

/**
 * The stars a player gave in a service comment (star_item_msg_service_comment).
 */
public abstract class StarItemMsgServiceCommentBinding extends ViewDataBinding {
  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final AndRatingBar ratingBarGame;

  protected StarItemMsgServiceCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, AndRatingBar ratingBar, AndRatingBar ratingBarGame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratingBar = ratingBar;
    this.ratingBarGame = ratingBarGame;
  }

  @NonNull
  public static StarItemMsgServiceCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemMsgServiceCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarItemMsgServiceCommentBinding>inflateInternal(inflater, R.layout.star_item_msg_service_comment, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemMsgServiceCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemMsgServiceCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarItemMsgServiceCommentBinding>inflateInternal(inflater, R.layout.star_item_msg_service_comment, null, false, component);
  }

  public static StarItemMsgServiceCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemMsgServiceCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of star_item_msg_service_comment.
    return (StarItemMsgServiceCommentBinding)bind(component, view, R.layout.star_item_msg_service_comment);
  }
}
