/*
 * Holds typed references to the views of the star_layout_msg_robot_speech layout, among them a
 * rich text view, a RecyclerView, a refresh image and a plain divider View. A caller either
 * inflates the layout through the inflate overloads or wraps an already inflated tree through
 * bind, and the subclass supplies the located views to the constructor. Overloads lacking a
 * component argument pass DataBindingUtil's default component to the deprecated variants.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.elvator.chat.sdk.common.view.rich.StarRichTextView;

public abstract class StarLayoutMsgRobotSpeechBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView imgCaver;

  @NonNull
  public final AppCompatImageView imgSpeechRefresh;

  @NonNull
  public final ConstraintLayout layoutMsgContent;

  @NonNull
  public final RecyclerView rvRobot;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final StarRichTextView viewRich;

  /**
   * Each view arrives already cast by the subclass; viewDivider is typed as a plain View, so only
   * View methods are available on it without a cast.
   */
  protected StarLayoutMsgRobotSpeechBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeableImageView imgCaver, AppCompatImageView imgSpeechRefresh,
      ConstraintLayout layoutMsgContent, RecyclerView rvRobot, AppCompatTextView tvNickName,
      WTextView tvPromptTime, WTextView tvSeq, View viewDivider, StarRichTextView viewRich) {
    // Base initialization comes first, so the root and component are set before the fields that
    // depend on the mapped views.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.imgSpeechRefresh = imgSpeechRefresh;
    this.layoutMsgContent = layoutMsgContent;
    this.rvRobot = rvRobot;
    this.tvNickName = tvNickName;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
    this.viewDivider = viewDivider;
    this.viewRich = viewRich;
  }

  /**
   * If attachToRoot is true the new view is added to root; if false, root only contributes layout
   * params.
   */
  @NonNull
  public static StarLayoutMsgRobotSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarLayoutMsgRobotSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or at the two-argument variant with the same fixed layout ID.
    return ViewDataBinding.<StarLayoutMsgRobotSpeechBinding>inflateInternal(inflater, R.layout.star_layout_msg_robot_speech, root, attachToRoot, component);
  }

  @NonNull
  public static StarLayoutMsgRobotSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarLayoutMsgRobotSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach mean the caller receives a detached root that it must place in
    // a container itself.
    return ViewDataBinding.<StarLayoutMsgRobotSpeechBinding>inflateInternal(inflater, R.layout.star_layout_msg_robot_speech, null, false, component);
  }

  /**
   * Wraps views that were inflated earlier from this layout rather than creating new ones.
   */
  public static StarLayoutMsgRobotSpeechBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarLayoutMsgRobotSpeechBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind's general return type requires this cast to the specific binding.
    return (StarLayoutMsgRobotSpeechBinding)bind(component, view, R.layout.star_layout_msg_robot_speech);
  }
}
