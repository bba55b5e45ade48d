/*
 * Exposes the two WTextView items of the star_pop_operation layout, tvReply and tvWithdraw, and
 * offers static factories that inflate the layout or attach to an already inflated one. Each path
 * ends in a ViewDataBinding helper called with R.layout.star_pop_operation. Overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent(). StarPopOperationBindingImpl
 * casts the views from its slot array and passes them to the protected constructor in the order
 * tvReply, tvWithdraw.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarPopOperationBinding extends ViewDataBinding {
  @NonNull
  public final WTextView tvReply;

  @NonNull
  public final WTextView tvWithdraw;

  /**
   * The argument order matters: the subclass passes slot 2 as tvReply and slot 1 as tvWithdraw.
   */
  protected StarPopOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WTextView tvReply, WTextView tvWithdraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvReply = tvReply;
    this.tvWithdraw = tvWithdraw;
  }

  @NonNull
  public static StarPopOperationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarPopOperationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // With attachToRoot true, the inflated layout becomes a child of root. With false, root only
    // provides layout parameters.
    return ViewDataBinding.<StarPopOperationBinding>inflateInternal(inflater, R.layout.star_pop_operation, root, attachToRoot, component);
  }

  @NonNull
  public static StarPopOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarPopOperationBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<StarPopOperationBinding>inflateInternal(inflater, R.layout.star_pop_operation, null, false, component);
  }

  public static StarPopOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarPopOperationBinding bind(@NonNull View view, Object component) {
    // The view should be the top view of a star_pop_operation layout.
    return (StarPopOperationBinding)bind(component, view, R.layout.star_pop_operation);
  }
}
