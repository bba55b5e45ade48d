/*
 * Gives typed, non-null access to six views of the star_pop_msg_loock layout and creates or
 * attaches the binding that holds them. Every inflate and bind overload ends in a ViewDataBinding
 * helper that receives R.layout.star_pop_msg_loock. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). StarPopMsgLoockBindingImpl locates the views and hands
 * them to the protected constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public abstract class StarPopMsgLoockBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgTriangleBottom;

  @NonNull
  public final AppCompatImageView imgTriangleTop;

  @NonNull
  public final LinearLayoutCompat layoutRoot;

  @NonNull
  public final TextView tvLocate;

  @NonNull
  public final TextView tvLookOriginal;

  @NonNull
  public final View viewDivider;

  /**
   * Each field is final and is set only here. The subclass passes views it pulled from a slot
   * array, so the order of these parameters must match the casts it makes.
   */
  protected StarPopMsgLoockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgTriangleBottom, AppCompatImageView imgTriangleTop,
      LinearLayoutCompat layoutRoot, TextView tvLocate, TextView tvLookOriginal, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgTriangleBottom = imgTriangleBottom;
    this.imgTriangleTop = imgTriangleTop;
    this.layoutRoot = layoutRoot;
    this.tvLocate = tvLocate;
    this.tvLookOriginal = tvLookOriginal;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static StarPopMsgLoockBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root. With false, root only supplies
    // the layout parameters for the layout's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarPopMsgLoockBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarPopMsgLoockBinding>inflateInternal(inflater, R.layout.star_pop_msg_loock, root, attachToRoot, component);
  }

  @NonNull
  public static StarPopMsgLoockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarPopMsgLoockBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // No parent is given, so the layout_ attributes on the layout's top view are not resolved
    // until the caller adds the view to a parent.
    return ViewDataBinding.<StarPopMsgLoockBinding>inflateInternal(inflater, R.layout.star_pop_msg_loock, null, false, component);
  }

  public static StarPopMsgLoockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarPopMsgLoockBinding bind(@NonNull View view, Object component) {
    // The view should be the top view of an inflated star_pop_msg_loock layout. The cast depends
    // on the helper returning a binding for that layout id.
    return (StarPopMsgLoockBinding)bind(component, view, R.layout.star_pop_msg_loock);
  }
}
