/*
 * Binding type for the star_item_comment_glossary layout, holding the checkbox view and one
 * bindable CommentGlossaryBean variable named model. Callers get an instance from the static
 * factories, which pass the layout id to ViewDataBinding and use the default component when none
 * is given. Callers then hand a bean to setModel. The subclass stores the bean in mModel and
 * schedules the view update, and getModel returns whatever was last set, possibly null.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.CommentGlossaryBean;

public abstract class StarItemCommentGlossaryBinding extends ViewDataBinding {
  /**
   * Final and assigned once from the mapped views; the concrete binding writes its text and
   * checked state.
   */
  @NonNull
  public final AppCompatCheckBox checkbox;

  /**
   * Written only by the subclass's setModel; Bindable ties it to the model property id used in
   * change notifications.
   */
  @Bindable
  protected CommentGlossaryBean mModel;

  protected StarItemCommentGlossaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox checkbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
  }

  /**
   * The concrete binding also marks the model dirty and requests a rebind; assigning mModel
   * directly would skip both, so the views would not update.
   */
  public abstract void setModel(@Nullable CommentGlossaryBean model);

  @Nullable
  public CommentGlossaryBean getModel() {
    return mModel;
  }

  @NonNull
  public static StarItemCommentGlossaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemCommentGlossaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarItemCommentGlossaryBinding>inflateInternal(inflater, R.layout.star_item_comment_glossary, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemCommentGlossaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarItemCommentGlossaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so no container layout params are applied.
    return ViewDataBinding.<StarItemCommentGlossaryBinding>inflateInternal(inflater, R.layout.star_item_comment_glossary, null, false, component);
  }

  public static StarItemCommentGlossaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemCommentGlossaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from star_item_comment_glossary.
    return (StarItemCommentGlossaryBinding)bind(component, view, R.layout.star_item_comment_glossary);
  }
}
