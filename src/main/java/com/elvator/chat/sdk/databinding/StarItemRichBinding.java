package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.ImgListBean;
import com.elvator.chat.sdk.common.view.ImageLoadView;
import com.elvator.chat.sdk.databinding.StarChatInMsgFileBinding;

/**
 * One piece of rich content (star_item_rich): text, an image or video cover, or a file card; model is the piece.
 */
public abstract class StarItemRichBinding extends ViewDataBinding {
  @NonNull
  public final ImageLoadView imgLoadView;

  @NonNull
  public final AppCompatImageView imgPlay;

  @NonNull
  public final StarChatInMsgFileBinding inMsgFile;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvVideoTime;

  @Bindable
  protected ImgListBean mModel;

  protected StarItemRichBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageLoadView imgLoadView, AppCompatImageView imgPlay, StarChatInMsgFileBinding inMsgFile, AppCompatTextView tvContent, AppCompatTextView tvVideoTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLoadView = imgLoadView;
    this.imgPlay = imgPlay;
    this.inMsgFile = inMsgFile;
    this.tvContent = tvContent;
    this.tvVideoTime = tvVideoTime;
  }

  public abstract void setModel(@Nullable ImgListBean model);

  @Nullable
  public ImgListBean getModel() {
    return mModel;
  }

  @NonNull
  public static StarItemRichBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemRichBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarItemRichBinding>inflateInternal(inflater, R.layout.star_item_rich, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemRichBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemRichBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StarItemRichBinding>inflateInternal(inflater, R.layout.star_item_rich, null, false, component);
  }

  public static StarItemRichBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemRichBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of star_item_rich.
    return (StarItemRichBinding)bind(component, view, R.layout.star_item_rich);
  }
}
