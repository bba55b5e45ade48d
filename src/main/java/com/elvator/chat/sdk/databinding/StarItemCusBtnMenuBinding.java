/*
 * Binding type for the star_item_cus_btn_menu layout, holding an icon image view, a WTextView and
 * one bindable CustomerBtnMenuBean variable named model. The static inflate and bind factories
 * pass that layout id to ViewDataBinding and use the default component when none is passed.
 * Callers then give a bean to setModel, which the concrete subclass implements by storing it in
 * mModel and scheduling the text update. getModel returns the last bean set, or null.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarItemCusBtnMenuBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor; the concrete binding finds it by view id and writes nothing
   * to it.
   */
  @NonNull
  public final AppCompatImageView imgIcon;

  /**
   * Receives the bean's name in the concrete binding's binding pass.
   */
  @NonNull
  public final WTextView tvServiceEvaluation;

  /**
   * Written by the subclass's setModel; Bindable links it to the model property id used in
   * notifyPropertyChanged.
   */
  @Bindable
  protected CustomerBtnMenuBean mModel;

  protected StarItemCusBtnMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgIcon, WTextView tvServiceEvaluation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIcon = imgIcon;
    this.tvServiceEvaluation = tvServiceEvaluation;
  }

  /**
   * The concrete binding also sets the dirty bit and requests a rebind; writing mModel directly
   * would leave the text stale.
   */
  public abstract void setModel(@Nullable CustomerBtnMenuBean model);

  @Nullable
  public CustomerBtnMenuBean getModel() {
    return mModel;
  }

  @NonNull
  public static StarItemCusBtnMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemCusBtnMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarItemCusBtnMenuBinding>inflateInternal(inflater, R.layout.star_item_cus_btn_menu, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemCusBtnMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemCusBtnMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so no container layout params are applied.
    return ViewDataBinding.<StarItemCusBtnMenuBinding>inflateInternal(inflater, R.layout.star_item_cus_btn_menu, null, false, component);
  }

  public static StarItemCusBtnMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemCusBtnMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from star_item_cus_btn_menu.
    return (StarItemCusBtnMenuBinding)bind(component, view, R.layout.star_item_cus_btn_menu);
  }
}
