package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * The link card inside a chat message (star_in_msg_web): page icon, title and description.
 */
public abstract class StarInMsgWebBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgMsgWebIcon;

  @NonNull
  public final AppCompatTextView tvMsgWebDes;

  @NonNull
  public final AppCompatTextView tvMsgWebTitle;

  protected StarInMsgWebBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView imgMsgWebIcon, AppCompatTextView tvMsgWebDes, AppCompatTextView tvMsgWebTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgMsgWebIcon = imgMsgWebIcon;
    this.tvMsgWebDes = tvMsgWebDes;
    this.tvMsgWebTitle = tvMsgWebTitle;
  }

  @NonNull
  public static StarInMsgWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInMsgWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarInMsgWebBinding>inflateInternal(inflater, R.layout.star_in_msg_web, root, attachToRoot, component);
  }

  @NonNull
  public static StarInMsgWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInMsgWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarInMsgWebBinding>inflateInternal(inflater, R.layout.star_in_msg_web, null, false, component);
  }

  public static StarInMsgWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarInMsgWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of star_in_msg_web.
    return (StarInMsgWebBinding)bind(component, view, R.layout.star_in_msg_web);
  }
}
