/*
 * Gives typed access to the five views of the star_pop_more_operation layout: a top and a bottom
 * triangle image, copy and withdraw labels, and a plain divider view. The inflate overloads
 * delegate to ViewDataBinding.inflateInternal with R.layout.star_pop_more_operation, and the bind
 * overloads wrap an existing tree. The library builds the concrete subclass, which stores the
 * views through the protected constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public abstract class StarPopMoreOperationBinding extends ViewDataBinding {
  /**
   * The fields are final and set once; NonNull depends on the layout containing each id.
   */
  @NonNull
  public final AppCompatImageView imgTriangleBottom;

  @NonNull
  public final AppCompatImageView imgTriangleTop;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvWithdraw;

  /**
   * Typed as plain View, so only View methods are available on it.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Subclasses pass views in this parameter order, which matches the assignments below.
   */
  protected StarPopMoreOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgTriangleBottom, AppCompatImageView imgTriangleTop, TextView tvCopy,
      TextView tvWithdraw, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgTriangleBottom = imgTriangleBottom;
    this.imgTriangleTop = imgTriangleTop;
    this.tvCopy = tvCopy;
    this.tvWithdraw = tvWithdraw;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static StarPopMoreOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; root and attachToRoot behave as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarPopMoreOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarPopMoreOperationBinding>inflateInternal(inflater, R.layout.star_pop_more_operation, root, attachToRoot, component);
  }

  @NonNull
  public static StarPopMoreOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarPopMoreOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarPopMoreOperationBinding>inflateInternal(inflater, R.layout.star_pop_more_operation, null, false, component);
  }

  public static StarPopMoreOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarPopMoreOperationBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated star_pop_more_operation tree; a binding of the wrong class
    // makes the cast throw.
    return (StarPopMoreOperationBinding)bind(component, view, R.layout.star_pop_more_operation);
  }
}
