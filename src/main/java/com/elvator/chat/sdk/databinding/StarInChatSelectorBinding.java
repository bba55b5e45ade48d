/*
 * Holds typed references to the seven views of the star_in_chat_selector layout and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with this layout id. The concrete subclass
 * locates and casts the views and hands them to the constructor here, which stores each one once.
 * The fields are final, so a binding keeps the same views for its whole life.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;
import com.elvator.chat.sdk.common.view.rich.StarRichTextView;

public abstract class StarInChatSelectorBinding extends ViewDataBinding {
  @NonNull
  public final WTextView btnLastStep;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WTextView tvPackUp;

  @NonNull
  public final StarRichTextView viewRich;

  /**
   * Java requires the super call first, so the base binding records the root view and component
   * before the child views are cached; the subclass decides which located view goes into each
   * argument.
   */
  protected StarInChatSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WTextView btnLastStep, LinearLayout loadingView, NestedScrollView nestedScrollView,
      RecyclerView recyclerView, ConstraintLayout rootView, WTextView tvPackUp,
      StarRichTextView viewRich) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLastStep = btnLastStep;
    this.loadingView = loadingView;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.tvPackUp = tvPackUp;
    this.viewRich = viewRich;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot false the parent only
   * supplies layout parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static StarInChatSelectorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that lets the caller pass a component explicitly; the other inflate overloads
   * reach this path or its parentless twin.
   */
  @Deprecated
  @NonNull
  public static StarInChatSelectorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarInChatSelectorBinding>inflateInternal(inflater, R.layout.star_in_chat_selector, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until it
   * is added to one.
   */
  @NonNull
  public static StarInChatSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInChatSelectorBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<StarInChatSelectorBinding>inflateInternal(inflater, R.layout.star_in_chat_selector, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from star_in_chat_selector, using the default
   * component.
   */
  public static StarInChatSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarInChatSelectorBinding bind(@NonNull View view, Object component) {
    return (StarInChatSelectorBinding)bind(component, view, R.layout.star_in_chat_selector);
  }
}
