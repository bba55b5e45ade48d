/*
 * Gives typed access to the views of the star_layout_msg_service_right layout, plus static
 * factories that produce a binding for it. Compared with the left-side binding, it adds imgStatus,
 * progressBar and tvCommentContent and has no layoutRootContent. Each overload without a component
 * argument fetches DataBindingUtil.getDefaultComponent() and delegates to its deprecated twin.
 * That twin hands the layout id to ViewDataBinding's inflateInternal or bind. Every final field is
 * set once in the protected constructor, so callers only read them.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;
import com.elvator.chat.sdk.common.view.rich.StarRichTextView;

public abstract class StarLayoutMsgServiceRightBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView imgCaver;

  @NonNull
  public final AppCompatImageView imgStatus;

  /**
   * An included layout is kept as its own binding, not as a view; its inner views are reached
   * through that binding.
   */
  @NonNull
  public final StarChatInMsgFileBinding inMsgFile;

  @NonNull
  public final StarInMsgGoodsBinding inMsgGoods;

  @NonNull
  public final StarInMsgWebBinding inMsgWeb;

  @NonNull
  public final StarChatItemReplyBinding inReply;

  @NonNull
  public final ConstraintLayout layoutMsgContent;

  @NonNull
  public final LinearLayoutCompat layoutParent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WTextView tvCommentContent;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  @NonNull
  public final View viewOverlay;

  @NonNull
  public final StarRichTextView viewRich;

  /**
   * _localFieldCount is the number of observed local fields the subclass tracks;
   * StarLayoutMsgServiceRightBindingImpl passes 4, one per included binding. The parameter order
   * differs from the left-side constructor, so arguments must be matched by name, not by position.
   */
  protected StarLayoutMsgServiceRightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeableImageView imgCaver, AppCompatImageView imgStatus,
      StarChatInMsgFileBinding inMsgFile, StarInMsgGoodsBinding inMsgGoods,
      StarInMsgWebBinding inMsgWeb, StarChatItemReplyBinding inReply,
      ConstraintLayout layoutMsgContent, LinearLayoutCompat layoutParent, ProgressBar progressBar,
      WTextView tvCommentContent, AppCompatTextView tvNickName, WTextView tvPromptTime,
      WTextView tvSeq, View viewOverlay, StarRichTextView viewRich) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.imgStatus = imgStatus;
    this.inMsgFile = inMsgFile;
    this.inMsgGoods = inMsgGoods;
    this.inMsgWeb = inMsgWeb;
    this.inReply = inReply;
    this.layoutMsgContent = layoutMsgContent;
    this.layoutParent = layoutParent;
    this.progressBar = progressBar;
    this.tvCommentContent = tvCommentContent;
    this.tvNickName = tvNickName;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
    this.viewOverlay = viewOverlay;
    this.viewRich = viewRich;
  }

  /**
   * root and attachToRoot act as in LayoutInflater.inflate: with attachToRoot true, the new tree
   * is added to root.
   */
  @NonNull
  public static StarLayoutMsgServiceRightBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarLayoutMsgServiceRightBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarLayoutMsgServiceRightBinding>inflateInternal(inflater, R.layout.star_layout_msg_service_right, root, attachToRoot, component);
  }

  @NonNull
  public static StarLayoutMsgServiceRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form with root null and attachToRoot false, so the caller must add
   * the returned root view to a parent itself.
   */
  @Deprecated
  @NonNull
  public static StarLayoutMsgServiceRightBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<StarLayoutMsgServiceRightBinding>inflateInternal(inflater, R.layout.star_layout_msg_service_right, null, false, component);
  }

  /**
   * Wraps a view already inflated from star_layout_msg_service_right instead of inflating a new
   * tree.
   */
  public static StarLayoutMsgServiceRightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on ViewDataBinding.bind returning the binding created for this layout id.
   */
  @Deprecated
  public static StarLayoutMsgServiceRightBinding bind(@NonNull View view, Object component) {
    return (StarLayoutMsgServiceRightBinding)bind(component, view, R.layout.star_layout_msg_service_right);
  }
}
