package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.CustomerButtonList;

/**
 * Holds the views of star_in_service, the bar offering a human agent and the service rating; bean
 * is the button list it was shown for.
 */
public abstract class StarInServiceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutService;

  @NonNull
  public final TextView tvManualCustomerService;

  @NonNull
  public final TextView tvServiceEvaluation;

  @Bindable
  protected CustomerButtonList mBean;

  protected StarInServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutService, TextView tvManualCustomerService, TextView tvServiceEvaluation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutService = layoutService;
    this.tvManualCustomerService = tvManualCustomerService;
    this.tvServiceEvaluation = tvServiceEvaluation;
  }

  public abstract void setBean(@Nullable CustomerButtonList bean);

  @Nullable
  public CustomerButtonList getBean() {
    return mBean;
  }

  @NonNull
  public static StarInServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarInServiceBinding>inflateInternal(inflater, R.layout.star_in_service, root, attachToRoot, component);
  }

  @NonNull
  public static StarInServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarInServiceBinding>inflateInternal(inflater, R.layout.star_in_service, null, false, component);
  }

  public static StarInServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarInServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a star_in_service layout, or the cast fails.
    return (StarInServiceBinding)bind(component, view, R.layout.star_in_service);
  }
}
