package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * Holds the title of one FAQ entry cited by an AI answer.
 */
public abstract class StarItemAiFaqBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  protected StarItemAiFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static StarItemAiFaqBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemAiFaqBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarItemAiFaqBinding>inflateInternal(inflater, R.layout.star_item_ai_faq, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemAiFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemAiFaqBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<StarItemAiFaqBinding>inflateInternal(inflater, R.layout.star_item_ai_faq, null, false, component);
  }

  public static StarItemAiFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemAiFaqBinding bind(@NonNull View view, Object component) {
    return (StarItemAiFaqBinding)bind(component, view, R.layout.star_item_ai_faq);
  }
}
