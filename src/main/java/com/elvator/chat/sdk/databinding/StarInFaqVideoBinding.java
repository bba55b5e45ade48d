/*
 * Gives typed access to three child views of the star_in_faq_video layout: a cover image, a play
 * image and a tips text. The root view has no field here; the concrete subclass keeps it itself.
 * Static inflate and bind methods create or attach the binding through ViewDataBinding using the
 * star_in_faq_video layout id. Those that omit a component use DataBindingUtil's default
 * component.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvator.chat.sdk.R;

public abstract class StarInFaqVideoBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView imgCover;

  @NonNull
  public final AppCompatImageView imgPlay;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Only the three child views are stored; the root view reaches the base class through _root.
   */
  protected StarInFaqVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView imgCover, AppCompatImageView imgPlay, AppCompatTextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCover = imgCover;
    this.imgPlay = imgPlay;
    this.tvTips = tvTips;
  }

  /**
   * With attachToRoot false the caller owns adding the returned root; root then only shapes its
   * layout parameters.
   */
  @NonNull
  public static StarInFaqVideoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInFaqVideoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarInFaqVideoBinding>inflateInternal(inflater, R.layout.star_in_faq_video, root, attachToRoot, component);
  }

  /**
   * Inflates with no container, so no parent layout parameters are applied to the root.
   */
  @NonNull
  public static StarInFaqVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInFaqVideoBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<StarInFaqVideoBinding>inflateInternal(inflater, R.layout.star_in_faq_video, null, false, component);
  }

  /**
   * Attaches to a view already inflated from star_in_faq_video.
   */
  public static StarInFaqVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; the cast assumes the view came from star_in_faq_video.
   */
  @Deprecated
  public static StarInFaqVideoBinding bind(@NonNull View view, Object component) {
    return (StarInFaqVideoBinding)bind(component, view, R.layout.star_in_faq_video);
  }
}
