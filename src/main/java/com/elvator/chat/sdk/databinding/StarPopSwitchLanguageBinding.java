/*
 * Gives typed access to seven views of the star_pop_switch_language layout: a search field, a
 * RecyclerView, the ConstraintLayout at its top, three AppCompatTextView items and a divider view.
 * Static factories either inflate that layout or attach to a view already inflated from it. Each
 * path reaches a ViewDataBinding helper with R.layout.star_pop_switch_language, and the overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 * StarPopSwitchLanguageBindingImpl supplies the views to the protected constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;

public abstract class StarPopSwitchLanguageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText editSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDetermine;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewDivider;

  /**
   * All seven fields are final and are assigned once, here. The subclass must pass the views in
   * exactly this parameter order, since every parameter after the count is typed by position.
   */
  protected StarPopSwitchLanguageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText editSearch, RecyclerView recyclerView,
      ConstraintLayout rootView, AppCompatTextView tvCancel, AppCompatTextView tvDetermine,
      AppCompatTextView tvTitle, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editSearch = editSearch;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDetermine = tvDetermine;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static StarPopSwitchLanguageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only resolves the layout parameters of the inflated
    // ConstraintLayout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarPopSwitchLanguageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // This overload takes an explicit component object. The shorter overloads call it with the
    // default component.
    return ViewDataBinding.<StarPopSwitchLanguageBinding>inflateInternal(inflater, R.layout.star_pop_switch_language, root, attachToRoot, component);
  }

  @NonNull
  public static StarPopSwitchLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarPopSwitchLanguageBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // There is no parent, so the caller adds the returned root view to its container itself.
    return ViewDataBinding.<StarPopSwitchLanguageBinding>inflateInternal(inflater, R.layout.star_pop_switch_language, null, false, component);
  }

  public static StarPopSwitchLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarPopSwitchLanguageBinding bind(@NonNull View view, Object component) {
    // The view should be the top view of a star_pop_switch_language layout. The cast depends on
    // the helper returning a binding for that id.
    return (StarPopSwitchLanguageBinding)bind(component, view, R.layout.star_pop_switch_language);
  }
}
