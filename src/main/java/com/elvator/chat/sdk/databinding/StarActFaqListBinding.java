package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.TopBar;

/**
 * Holds the views of star_act_faq_list. viewSearch lies over the search bar and takes its clicks.
 */
public abstract class StarActFaqListBinding extends ViewDataBinding {
  @NonNull
  public final StarInFaqSearchBinding inSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final View viewSearch;

  protected StarActFaqListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StarInFaqSearchBinding inSearch, RecyclerView recyclerView, TopBar topBar, View viewSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inSearch = inSearch;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
    this.viewSearch = viewSearch;
  }

  @NonNull
  public static StarActFaqListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarActFaqListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarActFaqListBinding>inflateInternal(inflater, R.layout.star_act_faq_list, root, attachToRoot, component);
  }

  @NonNull
  public static StarActFaqListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarActFaqListBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<StarActFaqListBinding>inflateInternal(inflater, R.layout.star_act_faq_list, null, false, component);
  }

  public static StarActFaqListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarActFaqListBinding bind(@NonNull View view, Object component) {
    return (StarActFaqListBinding)bind(component, view, R.layout.star_act_faq_list);
  }
}
