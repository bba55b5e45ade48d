package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.GoodsDataBeans;

/**
 * The order header of a goods card (star_in_order_info): number, time, order status and goods status of uiModel.
 */
public abstract class StarInOrderInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvOrderGoodsStatus;

  @NonNull
  public final AppCompatTextView tvOrderNo;

  @NonNull
  public final AppCompatTextView tvOrderStatusName;

  @NonNull
  public final AppCompatTextView tvOrderTime;

  @Bindable
  protected GoodsDataBeans mUiModel;

  protected StarInOrderInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvOrderGoodsStatus, AppCompatTextView tvOrderNo, AppCompatTextView tvOrderStatusName, AppCompatTextView tvOrderTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOrderGoodsStatus = tvOrderGoodsStatus;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderStatusName = tvOrderStatusName;
    this.tvOrderTime = tvOrderTime;
  }

  public abstract void setUiModel(@Nullable GoodsDataBeans uiModel);

  @Nullable
  public GoodsDataBeans getUiModel() {
    return mUiModel;
  }

  @NonNull
  public static StarInOrderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInOrderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarInOrderInfoBinding>inflateInternal(inflater, R.layout.star_in_order_info, root, attachToRoot, component);
  }

  @NonNull
  public static StarInOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInOrderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarInOrderInfoBinding>inflateInternal(inflater, R.layout.star_in_order_info, null, false, component);
  }

  public static StarInOrderInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarInOrderInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of star_in_order_info.
    return (StarInOrderInfoBinding)bind(component, view, R.layout.star_in_order_info);
  }
}
