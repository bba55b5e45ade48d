/*
 * Gives typed access to the views of the star_layout_msg_list layout without looking each one up
 * by ID. The static inflate and bind methods turn a LayoutInflater or an already inflated View
 * into an instance, and the concrete subclass fills the public view fields through this class's
 * constructor. Every overload without a component argument forwards to the one that takes
 * DataBindingUtil's default component.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarLayoutMsgListBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView imgCaver;

  @NonNull
  public final AppCompatImageView imgRefresh;

  @NonNull
  public final AppCompatImageView imgSpeechRefresh;

  @NonNull
  public final LinearLayout layoutLeftRoot;

  @NonNull
  public final ConstraintLayout layoutMsgContent;

  @NonNull
  public final RecyclerView rvRobot;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only subclasses can call this; the view arguments arrive already cast to their field types and
   * are stored unchanged, so each final field is set exactly once.
   */
  protected StarLayoutMsgListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView imgCaver, AppCompatImageView imgRefresh,
      AppCompatImageView imgSpeechRefresh, LinearLayout layoutLeftRoot,
      ConstraintLayout layoutMsgContent, RecyclerView rvRobot, RecyclerView rvTab,
      AppCompatTextView tvNickName, WTextView tvPromptTime, WTextView tvSeq, TextView tvTitle) {
    // The base class records the component, the root view and the number of observed local fields
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.imgRefresh = imgRefresh;
    this.imgSpeechRefresh = imgSpeechRefresh;
    this.layoutLeftRoot = layoutLeftRoot;
    this.layoutMsgContent = layoutMsgContent;
    this.rvRobot = rvRobot;
    this.rvTab = rvTab;
    this.tvNickName = tvNickName;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
    this.tvTitle = tvTitle;
  }

  /**
   * When attachToRoot is false, root only supplies layout params and the new view is not added to
   * it; when true, the inflated view becomes a child of root.
   */
  @NonNull
  public static StarLayoutMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarLayoutMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads pass the fixed layout ID to inflateInternal, which inflates the
    // view tree and builds the binding for that layout.
    return ViewDataBinding.<StarLayoutMsgListBinding>inflateInternal(inflater, R.layout.star_layout_msg_list, root, attachToRoot, component);
  }

  @NonNull
  public static StarLayoutMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarLayoutMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root stays detached and gets no
    // parent-derived layout params, so the caller must add it to a container.
    return ViewDataBinding.<StarLayoutMsgListBinding>inflateInternal(inflater, R.layout.star_layout_msg_list, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from this layout instead of inflating a new one.
   */
  public static StarLayoutMsgListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarLayoutMsgListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (StarLayoutMsgListBinding)bind(component, view, R.layout.star_layout_msg_list);
  }
}
