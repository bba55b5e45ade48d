/*
 * Typed handle for the star_item_language layout, whose root is a single AppCompatRadioButton,
 * plus a bindable LanguageBean model. The subclass implements setModel to store the bean and
 * refresh the button, and getModel returns the stored value. The static inflate and bind overloads
 * pass R.layout.star_item_language to ViewDataBinding, using DataBindingUtil's default component
 * when the caller supplies none.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.LanguageBean;

public abstract class StarItemLanguageBinding extends ViewDataBinding {
  /**
   * The radio button is the whole layout, so this field is also the root view.
   */
  @NonNull
  public final AppCompatRadioButton radioButton;

  @Bindable
  protected LanguageBean mModel;

  protected StarItemLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
  }

  /**
   * Implementations copy the bean's text and check state into the button.
   */
  public abstract void setModel(@Nullable LanguageBean model);

  @Nullable
  public LanguageBean getModel() {
    return mModel;
  }

  @NonNull
  public static StarItemLanguageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemLanguageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarItemLanguageBinding>inflateInternal(inflater, R.layout.star_item_language, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemLanguageBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<StarItemLanguageBinding>inflateInternal(inflater, R.layout.star_item_language, null, false, component);
  }

  public static StarItemLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemLanguageBinding bind(@NonNull View view, Object component) {
    // The cast assumes the view came from star_item_language.
    return (StarItemLanguageBinding)bind(component, view, R.layout.star_item_language);
  }
}
