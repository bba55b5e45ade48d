package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * Holds the views of one FAQ search result row; the adapter fills them.
 */
public abstract class StarFaqItemSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvImgSize;

  @NonNull
  public final TextView tvTitle;

  protected StarFaqItemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCover, TextView tvContent, TextView tvImgSize, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCover = imgCover;
    this.tvContent = tvContent;
    this.tvImgSize = tvImgSize;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarFaqItemSearchBinding>inflateInternal(inflater, R.layout.star_faq_item_search, root, attachToRoot, component);
  }

  @NonNull
  public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<StarFaqItemSearchBinding>inflateInternal(inflater, R.layout.star_faq_item_search, null, false, component);
  }

  public static StarFaqItemSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarFaqItemSearchBinding bind(@NonNull View view, Object component) {
    return (StarFaqItemSearchBinding)bind(component, view, R.layout.star_faq_item_search);
  }
}
