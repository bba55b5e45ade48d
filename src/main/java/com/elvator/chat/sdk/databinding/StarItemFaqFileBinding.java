/*
 * Typed handle for the star_item_faq_file layout: a file icon, a file-name text, a file-suffix
 * text and a bindable FileDetails model. Callers hand a model to setModel, which the concrete
 * subclass implements to store it and schedule a rebind; getModel returns the stored value. The
 * static inflate and bind overloads follow a fixed chain. Those without a component use
 * DataBindingUtil's default one, and the rest pass R.layout.star_item_faq_file to ViewDataBinding.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.star.sdk.picselection.bean.FileDetails;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarItemFaqFileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgFileIcon;

  @NonNull
  public final WTextView tvFileName;

  @NonNull
  public final WTextView tvFileSuffix;

  /**
   * Holds the last model passed to setModel; it is null until set and may be set back to null.
   */
  @Bindable
  protected FileDetails mModel;

  protected StarItemFaqFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgFileIcon, WTextView tvFileName, WTextView tvFileSuffix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgFileIcon = imgFileIcon;
    this.tvFileName = tvFileName;
    this.tvFileSuffix = tvFileSuffix;
  }

  /**
   * Implementations decide which views read the model and when those views are refreshed.
   */
  public abstract void setModel(@Nullable FileDetails model);

  @Nullable
  public FileDetails getModel() {
    return mModel;
  }

  @NonNull
  public static StarItemFaqFileBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemFaqFileBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarItemFaqFileBinding>inflateInternal(inflater, R.layout.star_item_faq_file, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemFaqFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemFaqFileBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<StarItemFaqFileBinding>inflateInternal(inflater, R.layout.star_item_faq_file, null, false, component);
  }

  public static StarItemFaqFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemFaqFileBinding bind(@NonNull View view, Object component) {
    // The cast assumes the view came from star_item_faq_file.
    return (StarItemFaqFileBinding)bind(component, view, R.layout.star_item_faq_file);
  }
}
