package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.EmojiItemBean;
import com.elvator.chat.sdk.common.view.ImageLoadView;

/**
 * Holds the views of star_vlive_face_grid_item, one emoji cell; the adapter loads the image
 * itself.
 */
public abstract class StarVliveFaceGridItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageLoadView imgEmoji;

  @NonNull
  public final LinearLayout rootView;

  @Bindable
  protected EmojiItemBean mModel;

  protected StarVliveFaceGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageLoadView imgEmoji, LinearLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEmoji = imgEmoji;
    this.rootView = rootView;
  }

  public abstract void setModel(@Nullable EmojiItemBean model);

  @Nullable
  public EmojiItemBean getModel() {
    return mModel;
  }

  @NonNull
  public static StarVliveFaceGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarVliveFaceGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarVliveFaceGridItemBinding>inflateInternal(inflater, R.layout.star_vlive_face_grid_item, root, attachToRoot, component);
  }

  @NonNull
  public static StarVliveFaceGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarVliveFaceGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarVliveFaceGridItemBinding>inflateInternal(inflater, R.layout.star_vlive_face_grid_item, null, false, component);
  }

  public static StarVliveFaceGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarVliveFaceGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a star_vlive_face_grid_item layout, or the cast fails.
    return (StarVliveFaceGridItemBinding)bind(component, view, R.layout.star_vlive_face_grid_item);
  }
}
