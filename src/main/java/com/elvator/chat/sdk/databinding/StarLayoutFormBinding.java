package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * A form/work-order entry inside a chat message (star_layout_form); the whole root is the click target.
 */
public abstract class StarLayoutFormBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final AppCompatTextView tvForm;

  protected StarLayoutFormBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutRoot, AppCompatTextView tvForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.tvForm = tvForm;
  }

  @NonNull
  public static StarLayoutFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarLayoutFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarLayoutFormBinding>inflateInternal(inflater, R.layout.star_layout_form, root, attachToRoot, component);
  }

  @NonNull
  public static StarLayoutFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarLayoutFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarLayoutFormBinding>inflateInternal(inflater, R.layout.star_layout_form, null, false, component);
  }

  public static StarLayoutFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarLayoutFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of star_layout_form.
    return (StarLayoutFormBinding)bind(component, view, R.layout.star_layout_form);
  }
}
