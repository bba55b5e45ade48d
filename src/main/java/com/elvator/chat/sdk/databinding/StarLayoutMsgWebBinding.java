/*
 * Gives typed access to the seven views of the star_layout_msg_web layout, so callers don't need
 * findViewById lookups. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.star_layout_msg_web. The bind overloads wrap a tree that is already inflated. In both
 * paths the data binding library builds the concrete subclass, which passes the found views into
 * the protected constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.MyWebView;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarLayoutMsgWebBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor; the NonNull marks rely on the layout
   * supplying every view, not on any check here.
   */
  @NonNull
  public final ShapeableImageView imgCaver;

  @NonNull
  public final ConstraintLayout layoutMsgContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  @NonNull
  public final MyWebView webViewMsg;

  /**
   * Only subclasses call this, passing views already cast in this parameter order;
   * _localFieldCount goes to ViewDataBinding for observable tracking.
   */
  protected StarLayoutMsgWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView imgCaver, ConstraintLayout layoutMsgContent, ProgressBar progressBar,
      AppCompatTextView tvNickName, WTextView tvPromptTime, WTextView tvSeq,
      MyWebView webViewMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.layoutMsgContent = layoutMsgContent;
    this.progressBar = progressBar;
    this.tvNickName = tvNickName;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
    this.webViewMsg = webViewMsg;
  }

  @NonNull
  public static StarLayoutMsgWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; root and attachToRoot keep their LayoutInflater meaning, so
    // with attachToRoot false the parent only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarLayoutMsgWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarLayoutMsgWebBinding>inflateInternal(inflater, R.layout.star_layout_msg_web, root, attachToRoot, component);
  }

  @NonNull
  public static StarLayoutMsgWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a view
    // tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarLayoutMsgWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarLayoutMsgWebBinding>inflateInternal(inflater, R.layout.star_layout_msg_web, null, false, component);
  }

  public static StarLayoutMsgWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarLayoutMsgWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated star_layout_msg_web tree; the cast throws
    // ClassCastException if a binding of another type comes back.
    return (StarLayoutMsgWebBinding)bind(component, view, R.layout.star_layout_msg_web);
  }
}
