/*
 * Typed handle for the star_item_msg_goods layout, with no bindable variables. It holds a nested
 * StarInOrderInfoBinding for an included layout, a goods RecyclerView and a tips text view. Its
 * inflate overloads pass R.layout.star_item_msg_goods to ViewDataBinding, using DataBindingUtil's
 * default component when none is given. bind maps a view that is already inflated.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;

public abstract class StarItemMsgGoodsBinding extends ViewDataBinding {
  /**
   * Child binding for the included layout; its fields, not this class, expose the included views.
   */
  @NonNull
  public final StarInOrderInfoBinding inOrderInfo;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final AppCompatTextView tvSendGoodsMstTips;

  /**
   * Callers supply the child binding and the views already found in the inflated layout.
   */
  protected StarItemMsgGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StarInOrderInfoBinding inOrderInfo, RecyclerView rvGoods,
      AppCompatTextView tvSendGoodsMstTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inOrderInfo = inOrderInfo;
    this.rvGoods = rvGoods;
    this.tvSendGoodsMstTips = tvSendGoodsMstTips;
  }

  @NonNull
  public static StarItemMsgGoodsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemMsgGoodsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarItemMsgGoodsBinding>inflateInternal(inflater, R.layout.star_item_msg_goods, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemMsgGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemMsgGoodsBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // With root null and attachToRoot false, the view is inflated without a parent.
    return ViewDataBinding.<StarItemMsgGoodsBinding>inflateInternal(inflater, R.layout.star_item_msg_goods, null, false, component);
  }

  public static StarItemMsgGoodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemMsgGoodsBinding bind(@NonNull View view, Object component) {
    // The cast assumes the view came from star_item_msg_goods.
    return (StarItemMsgGoodsBinding)bind(component, view, R.layout.star_item_msg_goods);
  }
}
