/*
 * Gives typed access to the seven views of the star_msg_speech_like layout, including the rich
 * text view and the two image views the fields call like and step-on. Each inflate overload
 * resolves to ViewDataBinding.inflateInternal with R.layout.star_msg_speech_like, while bind wraps
 * views that were inflated elsewhere. The library creates the concrete subclass, which passes the
 * located views into the protected constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;
import com.elvator.chat.sdk.common.view.rich.StarRichTextView;

public abstract class StarMsgSpeechLikeBinding extends ViewDataBinding {
  /**
   * The fields are final and assigned once; their NonNull marks hold only if the layout supplies a
   * view for each id.
   */
  @NonNull
  public final ShapeableImageView imgCaver;

  @NonNull
  public final AppCompatImageView imgLike;

  @NonNull
  public final AppCompatImageView imgStepOn;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  @NonNull
  public final StarRichTextView viewRich;

  /**
   * Reached only from subclasses, with views cast in exactly this parameter order;
   * _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected StarMsgSpeechLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView imgCaver, AppCompatImageView imgLike, AppCompatImageView imgStepOn,
      AppCompatTextView tvNickName, WTextView tvPromptTime, WTextView tvSeq,
      StarRichTextView viewRich) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.imgLike = imgLike;
    this.imgStepOn = imgStepOn;
    this.tvNickName = tvNickName;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
    this.viewRich = viewRich;
  }

  @NonNull
  public static StarMsgSpeechLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the inflated tree is added to root, and
    // with false root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarMsgSpeechLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarMsgSpeechLikeBinding>inflateInternal(inflater, R.layout.star_msg_speech_like, root, attachToRoot, component);
  }

  @NonNull
  public static StarMsgSpeechLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned getRoot() is detached and the caller must add it to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarMsgSpeechLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarMsgSpeechLikeBinding>inflateInternal(inflater, R.layout.star_msg_speech_like, null, false, component);
  }

  public static StarMsgSpeechLikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarMsgSpeechLikeBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an already inflated star_msg_speech_like tree; if the library returns a
    // binding of a different class, the cast fails with ClassCastException.
    return (StarMsgSpeechLikeBinding)bind(component, view, R.layout.star_msg_speech_like);
  }
}
