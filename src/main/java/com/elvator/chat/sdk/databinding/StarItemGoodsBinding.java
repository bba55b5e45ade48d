/*
 * Typed handle for the star_item_goods layout: a nested StarInOrderInfoBinding for an included
 * layout, a goods RecyclerView and a bindable GoodsDataBeans named uiModel. setUiModel is left to
 * the concrete subclass, and getUiModel returns the stored field. The static inflate and bind
 * overloads delegate to ViewDataBinding with R.layout.star_item_goods, using DataBindingUtil's
 * default component when none is given.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.GoodsDataBeans;

public abstract class StarItemGoodsBinding extends ViewDataBinding {
  /**
   * This field is a child binding, not a view; its own fields reach the views of the included
   * layout.
   */
  @NonNull
  public final StarInOrderInfoBinding inOrderInfo;

  @NonNull
  public final RecyclerView rvGoods;

  /**
   * Last value passed to setUiModel; it is null until set.
   */
  @Bindable
  protected GoodsDataBeans mUiModel;

  protected StarItemGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StarInOrderInfoBinding inOrderInfo, RecyclerView rvGoods) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inOrderInfo = inOrderInfo;
    this.rvGoods = rvGoods;
  }

  /**
   * Implementations decide whether storing a model triggers any rebinding.
   */
  public abstract void setUiModel(@Nullable GoodsDataBeans uiModel);

  @Nullable
  public GoodsDataBeans getUiModel() {
    return mUiModel;
  }

  @NonNull
  public static StarItemGoodsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemGoodsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarItemGoodsBinding>inflateInternal(inflater, R.layout.star_item_goods, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemGoodsBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<StarItemGoodsBinding>inflateInternal(inflater, R.layout.star_item_goods, null, false, component);
  }

  public static StarItemGoodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemGoodsBinding bind(@NonNull View view, Object component) {
    // The cast assumes the view came from star_item_goods.
    return (StarItemGoodsBinding)bind(component, view, R.layout.star_item_goods);
  }
}
