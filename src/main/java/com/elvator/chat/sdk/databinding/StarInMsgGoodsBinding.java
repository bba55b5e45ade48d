package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.databinding.StarInOrderInfoBinding;

/**
 * The goods card inside a chat message (star_in_msg_goods): the order header include and the goods list.
 */
public abstract class StarInMsgGoodsBinding extends ViewDataBinding {
  @NonNull
  public final StarInOrderInfoBinding inOrderInfo;

  @NonNull
  public final RecyclerView rvGoods;

  protected StarInMsgGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, StarInOrderInfoBinding inOrderInfo, RecyclerView rvGoods) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inOrderInfo = inOrderInfo;
    this.rvGoods = rvGoods;
  }

  @NonNull
  public static StarInMsgGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInMsgGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarInMsgGoodsBinding>inflateInternal(inflater, R.layout.star_in_msg_goods, root, attachToRoot, component);
  }

  @NonNull
  public static StarInMsgGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInMsgGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarInMsgGoodsBinding>inflateInternal(inflater, R.layout.star_in_msg_goods, null, false, component);
  }

  public static StarInMsgGoodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarInMsgGoodsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of star_in_msg_goods.
    return (StarInMsgGoodsBinding)bind(component, view, R.layout.star_in_msg_goods);
  }
}
