package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;

/**
 * Holds the views of star_act_faq_search: the included search bar and the result list.
 */
public abstract class StarActFaqSearchBinding extends ViewDataBinding {
  @NonNull
  public final StarInFaqSearchBinding inSearch;

  @NonNull
  public final RecyclerView recyclerView;

  protected StarActFaqSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StarInFaqSearchBinding inSearch, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inSearch = inSearch;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static StarActFaqSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarActFaqSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarActFaqSearchBinding>inflateInternal(inflater, R.layout.star_act_faq_search, root, attachToRoot, component);
  }

  @NonNull
  public static StarActFaqSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarActFaqSearchBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<StarActFaqSearchBinding>inflateInternal(inflater, R.layout.star_act_faq_search, null, false, component);
  }

  public static StarActFaqSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarActFaqSearchBinding bind(@NonNull View view, Object component) {
    return (StarActFaqSearchBinding)bind(component, view, R.layout.star_act_faq_search);
  }
}
