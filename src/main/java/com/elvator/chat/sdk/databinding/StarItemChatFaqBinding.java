/*
 * Binding type for the star_item_chat_faq layout, exposing its title text view as a public field
 * and no variables. Each inflate overload ends in ViewDataBinding.inflateInternal with that layout
 * id. The default binding component is used when none is given. bind wraps a view already inflated
 * from the layout, and the concrete subclass supplies tvTitle once through the constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public abstract class StarItemChatFaqBinding extends ViewDataBinding {
  /**
   * Final and assigned by the constructor from the mapped views; the NonNull mark depends on the
   * layout containing this view.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  protected StarItemChatFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static StarItemChatFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemChatFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarItemChatFaqBinding>inflateInternal(inflater, R.layout.star_item_chat_faq, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemChatFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemChatFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so no container layout params are applied.
    return ViewDataBinding.<StarItemChatFaqBinding>inflateInternal(inflater, R.layout.star_item_chat_faq, null, false, component);
  }

  public static StarItemChatFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemChatFaqBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from star_item_chat_faq.
    return (StarItemChatFaqBinding)bind(component, view, R.layout.star_item_chat_faq);
  }
}
