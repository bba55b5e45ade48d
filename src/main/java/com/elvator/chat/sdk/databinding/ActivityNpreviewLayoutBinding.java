/*
 * Binds the activity_npreview_layout layout to typed fields: the binding of an included top bar
 * and a ViewPager. The static methods either inflate the layout from a LayoutInflater or attach to
 * a view already inflated from it. Every overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() before it delegates to the ViewDataBinding helpers.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.elvator.chat.sdk.R;

@SuppressWarnings("unused")
public abstract class ActivityNpreviewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final StarPreviewTopbarBinding inTopBar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Only a subclass calls this, passing views it has already located; _localFieldCount is the
   * number of observable fields the base class tracks for this binding.
   */
  protected ActivityNpreviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StarPreviewTopbarBinding inTopBar, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inTopBar = inTopBar;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityNpreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNpreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout against root; with attachToRoot false, root only
    // supplies layout parameters and the caller must add the view itself.
    return ViewDataBinding.<ActivityNpreviewLayoutBinding>inflateInternal(inflater, R.layout.activity_npreview_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNpreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNpreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityNpreviewLayoutBinding>inflateInternal(inflater, R.layout.activity_npreview_layout, null, false, component);
  }

  public static ActivityNpreviewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNpreviewLayoutBinding bind(@NonNull View view, Object component) {
    // The layout id tells the base lookup which binding to build for view, and the result is cast
    // to this type.
    return (ActivityNpreviewLayoutBinding)bind(component, view, R.layout.activity_npreview_layout);
  }
}
