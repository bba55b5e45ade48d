/*
 * Gives typed access to the views of the star_item_faq layout, an image and a text view, and
 * creates or attaches a binding for that layout. Each inflate or bind overload that takes no
 * component passes DataBindingUtil's default component to its sibling. That sibling hands the
 * layout resource to ViewDataBinding, and the concrete subclass fills the two view fields from the
 * views it finds.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarItemFaqBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgNext;

  @NonNull
  public final WTextView tvTitle;

  /**
   * Receives views the subclass has already looked up; _localFieldCount is the number of observed
   * fields the binding tracks.
   */
  protected StarItemFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgNext, WTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNext = imgNext;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static StarItemFaqBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemFaqBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates R.layout.star_item_faq under root and returns its binding; with
    // attachToRoot false the new view is not added to root.
    return ViewDataBinding.<StarItemFaqBinding>inflateInternal(inflater, R.layout.star_item_faq, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemFaqBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<StarItemFaqBinding>inflateInternal(inflater, R.layout.star_item_faq, null, false, component);
  }

  public static StarItemFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemFaqBinding bind(@NonNull View view, Object component) {
    // The cast assumes the view was inflated from star_item_faq.
    return (StarItemFaqBinding)bind(component, view, R.layout.star_item_faq);
  }
}
