package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;

/**
 * Holds the views of star_face_base_layout, one emoji page: the grid and the clear/send row over
 * its end.
 */
public abstract class StarFaceBaseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgEmojiClear;

  @NonNull
  public final ImageView imgEmojiSend;

  @NonNull
  public final LinearLayout layoutEmojiControl;

  @NonNull
  public final RecyclerView recyclerView;

  protected StarFaceBaseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgEmojiClear, ImageView imgEmojiSend, LinearLayout layoutEmojiControl, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEmojiClear = imgEmojiClear;
    this.imgEmojiSend = imgEmojiSend;
    this.layoutEmojiControl = layoutEmojiControl;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static StarFaceBaseLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarFaceBaseLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarFaceBaseLayoutBinding>inflateInternal(inflater, R.layout.star_face_base_layout, root, attachToRoot, component);
  }

  @NonNull
  public static StarFaceBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarFaceBaseLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarFaceBaseLayoutBinding>inflateInternal(inflater, R.layout.star_face_base_layout, null, false, component);
  }

  public static StarFaceBaseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarFaceBaseLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a star_face_base_layout layout, or the cast fails.
    return (StarFaceBaseLayoutBinding)bind(component, view, R.layout.star_face_base_layout);
  }
}
