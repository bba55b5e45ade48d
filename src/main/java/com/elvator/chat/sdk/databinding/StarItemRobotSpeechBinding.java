package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * Holds the views of star_item_robot_speech, one clickable line of a question list.
 */
public abstract class StarItemRobotSpeechBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  protected StarItemRobotSpeechBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  @NonNull
  public static StarItemRobotSpeechBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemRobotSpeechBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarItemRobotSpeechBinding>inflateInternal(inflater, R.layout.star_item_robot_speech, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemRobotSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemRobotSpeechBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarItemRobotSpeechBinding>inflateInternal(inflater, R.layout.star_item_robot_speech, null, false, component);
  }

  public static StarItemRobotSpeechBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemRobotSpeechBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a star_item_robot_speech layout, or the cast fails.
    return (StarItemRobotSpeechBinding)bind(component, view, R.layout.star_item_robot_speech);
  }
}
