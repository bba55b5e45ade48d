package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.FaqBean;
import com.elvator.chat.sdk.common.view.TopBar;

/**
 * Holds the views of star_act_faq_details. The model is the question shown; tvTitle shows its question.
 */
public abstract class StarActFaqDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgLike0;

  @NonNull
  public final ImageView imgLike1;

  @NonNull
  public final View layoutDefault;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvClassifyTitle;

  @NonNull
  public final TextView tvThankFeedback;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBottom;

  @Bindable
  protected FaqBean mModel;

  protected StarActFaqDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgLike0, ImageView imgLike1, View layoutDefault, RecyclerView recyclerView,
      RecyclerView rvContent, NestedScrollView scrollView, TopBar topBar, TextView tvClassifyTitle,
      TextView tvThankFeedback, TextView tvTitle, View viewBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLike0 = imgLike0;
    this.imgLike1 = imgLike1;
    this.layoutDefault = layoutDefault;
    this.recyclerView = recyclerView;
    this.rvContent = rvContent;
    this.scrollView = scrollView;
    this.topBar = topBar;
    this.tvClassifyTitle = tvClassifyTitle;
    this.tvThankFeedback = tvThankFeedback;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
  }

  public abstract void setModel(@Nullable FaqBean model);

  @Nullable
  public FaqBean getModel() {
    return mModel;
  }

  @NonNull
  public static StarActFaqDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarActFaqDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarActFaqDetailsBinding>inflateInternal(inflater, R.layout.star_act_faq_details, root, attachToRoot, component);
  }

  @NonNull
  public static StarActFaqDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarActFaqDetailsBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<StarActFaqDetailsBinding>inflateInternal(inflater, R.layout.star_act_faq_details, null, false, component);
  }

  public static StarActFaqDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarActFaqDetailsBinding bind(@NonNull View view, Object component) {
    return (StarActFaqDetailsBinding)bind(component, view, R.layout.star_act_faq_details);
  }
}
