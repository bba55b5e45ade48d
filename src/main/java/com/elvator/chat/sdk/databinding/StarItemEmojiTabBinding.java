/*
 * Binding type for the star_item_emoji_tab layout, exposing the ImageLoadView and the
 * LinearLayoutCompat root as public fields, with no variables. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the layout id and uses the default component when none is
 * given. bind wraps a view already inflated from the layout. The constructor receives both views
 * from the concrete binding and stores them once.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.ImageLoadView;

public abstract class StarItemEmojiTabBinding extends ViewDataBinding {
  /**
   * The concrete binding finds this view by id and places it in slot 1; nothing is bound to it.
   */
  @NonNull
  public final ImageLoadView imgEmoji;

  /**
   * Slot 0 of the mapped views, which is the layout's root.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  protected StarItemEmojiTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageLoadView imgEmoji, LinearLayoutCompat rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEmoji = imgEmoji;
    this.rootView = rootView;
  }

  @NonNull
  public static StarItemEmojiTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemEmojiTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarItemEmojiTabBinding>inflateInternal(inflater, R.layout.star_item_emoji_tab, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemEmojiTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemEmojiTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so no container layout params are applied.
    return ViewDataBinding.<StarItemEmojiTabBinding>inflateInternal(inflater, R.layout.star_item_emoji_tab, null, false, component);
  }

  public static StarItemEmojiTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemEmojiTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from star_item_emoji_tab.
    return (StarItemEmojiTabBinding)bind(component, view, R.layout.star_item_emoji_tab);
  }
}
