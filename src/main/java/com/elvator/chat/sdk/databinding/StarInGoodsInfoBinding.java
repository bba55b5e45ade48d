/*
 * Binds the star_in_goods_info layout: an image, six text views and a plain divider view, plus a
 * GoodsItemUiModel held as a bindable property. The static factories inflate this layout or wrap
 * an existing view through ViewDataBinding. The subclass supplies the views to the constructor,
 * which stores each in a final field. Callers hand over the model through setUiModel, which the
 * subclass implements, and read it back through getUiModel. The constructor does not set the
 * model, so reads return null until a subclass or caller stores one.
 */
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

import com.google.android.material.imageview.ShapeableImageView;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.GoodsItemUiModel;

public abstract class StarInGoodsInfoBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView imgGoodsCover;

  @NonNull
  public final AppCompatTextView tvBtnSed;

  @NonNull
  public final AppCompatTextView tvGoodsName;

  @NonNull
  public final AppCompatTextView tvGoodsOrderStatus;

  @NonNull
  public final AppCompatTextView tvGoodsPriceBottom;

  @NonNull
  public final AppCompatTextView tvGoodsPriceTop;

  @NonNull
  public final AppCompatTextView tvSpec;

  /**
   * Typed only as View, so nothing text- or image-specific can be called on it without a cast.
   */
  @NonNull
  public final View viewGoodsDivider;

  /**
   * Protected so the subclass can assign it from setUiModel; Java starts it as null.
   */
  @Bindable
  protected GoodsItemUiModel mUiModel;

  /**
   * Eight views arrive in field order; the model is not a constructor argument and must be
   * supplied later through setUiModel.
   */
  protected StarInGoodsInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView imgGoodsCover, AppCompatTextView tvBtnSed, AppCompatTextView tvGoodsName,
      AppCompatTextView tvGoodsOrderStatus, AppCompatTextView tvGoodsPriceBottom,
      AppCompatTextView tvGoodsPriceTop, AppCompatTextView tvSpec, View viewGoodsDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgGoodsCover = imgGoodsCover;
    this.tvBtnSed = tvBtnSed;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsOrderStatus = tvGoodsOrderStatus;
    this.tvGoodsPriceBottom = tvGoodsPriceBottom;
    this.tvGoodsPriceTop = tvGoodsPriceTop;
    this.tvSpec = tvSpec;
    this.viewGoodsDivider = viewGoodsDivider;
  }

  /**
   * Abstract, so the update of mUiModel and any rebinding depend on the subclass; null is allowed.
   */
  public abstract void setUiModel(@Nullable GoodsItemUiModel uiModel);

  /**
   * Returns the model field as it stands, which is null if none has been stored.
   */
  @Nullable
  public GoodsItemUiModel getUiModel() {
    return mUiModel;
  }

  /**
   * Uses the default component; when attachToRoot is false the caller must add the returned root
   * to a container.
   */
  @NonNull
  public static StarInGoodsInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInGoodsInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarInGoodsInfoBinding>inflateInternal(inflater, R.layout.star_in_goods_info, root, attachToRoot, component);
  }

  /**
   * Inflates without a container, so no parent layout parameters reach the root; set a model
   * afterwards through setUiModel.
   */
  @NonNull
  public static StarInGoodsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInGoodsInfoBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<StarInGoodsInfoBinding>inflateInternal(inflater, R.layout.star_in_goods_info, null, false, component);
  }

  /**
   * Wraps a view already inflated from star_in_goods_info; any model must still be set through
   * setUiModel.
   */
  public static StarInGoodsInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload with an explicit component; the cast assumes bind returns a binding for
   * this layout.
   */
  @Deprecated
  public static StarInGoodsInfoBinding bind(@NonNull View view, Object component) {
    return (StarInGoodsInfoBinding)bind(component, view, R.layout.star_in_goods_info);
  }
}
