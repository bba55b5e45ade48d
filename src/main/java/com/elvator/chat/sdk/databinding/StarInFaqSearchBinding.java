/*
 * Exposes the six views of the star_in_faq_search layout: a back image, a search field, and a
 * radio group with two radio buttons. The static factories inflate star_in_faq_search, or wrap an
 * existing view, through ViewDataBinding. The concrete subclass supplies the located views to the
 * constructor, which stores them in final fields. Overloads without a component argument use
 * DataBindingUtil's default component, and the ones taking a component are deprecated.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public abstract class StarInFaqSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final LinearLayoutCompat layoutRoot;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbAiSearch;

  @NonNull
  public final RadioButton rbFaqSearch;

  /**
   * Arguments follow field order, not the order of the view ids; the subclass maps each slot to
   * the right parameter, so a change to either side must keep them aligned.
   */
  protected StarInFaqSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText edtSearch, AppCompatImageView imgBack, LinearLayoutCompat layoutRoot,
      RadioGroup radioGroup, RadioButton rbAiSearch, RadioButton rbFaqSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.imgBack = imgBack;
    this.layoutRoot = layoutRoot;
    this.radioGroup = radioGroup;
    this.rbAiSearch = rbAiSearch;
    this.rbFaqSearch = rbFaqSearch;
  }

  /**
   * With attachToRoot true the inflated root is added to root at once; with false root only
   * provides layout parameters.
   */
  @NonNull
  public static StarInFaqSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInFaqSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarInFaqSearchBinding>inflateInternal(inflater, R.layout.star_in_faq_search, root, attachToRoot, component);
  }

  /**
   * Parentless inflation: no container parameters are applied, and the caller must add the
   * returned root to a container itself.
   */
  @NonNull
  public static StarInFaqSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInFaqSearchBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<StarInFaqSearchBinding>inflateInternal(inflater, R.layout.star_in_faq_search, null, false, component);
  }

  /**
   * Binds to a view already inflated from star_in_faq_search, using the default component.
   */
  public static StarInFaqSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant with an explicit component; the cast relies on bind returning a binding for
   * this layout id.
   */
  @Deprecated
  public static StarInFaqSearchBinding bind(@NonNull View view, Object component) {
    return (StarInFaqSearchBinding)bind(component, view, R.layout.star_in_faq_search);
  }
}
