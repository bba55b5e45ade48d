/*
 * Exposes the views of the star_layout_msg_robot layout as public final fields, including a rich
 * text view, a radio button and two WTextView instances. Callers obtain an instance either by
 * inflating the layout through one of the inflate overloads or by wrapping an existing view tree
 * with bind. The overloads that take no component fall back to DataBindingUtil's default component
 * before reaching inflateInternal or the base bind.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;
import com.elvator.chat.sdk.common.view.rich.StarRichTextView;

public abstract class StarLayoutMsgRobotBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView imgCaver;

  @NonNull
  public final ConstraintLayout layoutContentRoot;

  @NonNull
  public final ConstraintLayout layoutMsgContent;

  @NonNull
  public final AppCompatRadioButton rbContentStatus;

  @NonNull
  public final AppCompatTextView tvForm;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  @NonNull
  public final StarRichTextView viewRich;

  /**
   * Receives the views already located and cast by the subclass; this class never searches the
   * tree itself.
   */
  protected StarLayoutMsgRobotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView imgCaver, ConstraintLayout layoutContentRoot,
      ConstraintLayout layoutMsgContent, AppCompatRadioButton rbContentStatus,
      AppCompatTextView tvForm, AppCompatTextView tvNickName, WTextView tvPromptTime,
      WTextView tvSeq, StarRichTextView viewRich) {
    // The base constructor runs first so the binding's root and component are known before the
    // view fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.layoutContentRoot = layoutContentRoot;
    this.layoutMsgContent = layoutMsgContent;
    this.rbContentStatus = rbContentStatus;
    this.tvForm = tvForm;
    this.tvNickName = tvNickName;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
    this.viewRich = viewRich;
  }

  /**
   * Passing attachToRoot true adds the inflated view to root; passing false uses root only to
   * build layout params.
   */
  @NonNull
  public static StarLayoutMsgRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarLayoutMsgRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID is fixed here, so every inflate path produces this layout and no other.
    return ViewDataBinding.<StarLayoutMsgRobotBinding>inflateInternal(inflater, R.layout.star_layout_msg_robot, root, attachToRoot, component);
  }

  @NonNull
  public static StarLayoutMsgRobotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarLayoutMsgRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view comes back detached and must be added to a container by the
    // caller.
    return ViewDataBinding.<StarLayoutMsgRobotBinding>inflateInternal(inflater, R.layout.star_layout_msg_robot, null, false, component);
  }

  /**
   * Use this when the view tree already exists; it is mapped and wrapped without being inflated
   * again.
   */
  public static StarLayoutMsgRobotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarLayoutMsgRobotBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast needed because the base bind is declared to return a general ViewDataBinding.
    return (StarLayoutMsgRobotBinding)bind(component, view, R.layout.star_layout_msg_robot);
  }
}
