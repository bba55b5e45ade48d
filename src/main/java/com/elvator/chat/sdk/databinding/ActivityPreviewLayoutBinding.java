/*
 * Binds the activity_preview_layout layout to three typed view fields: an ImageView, a ProgressBar
 * and a VideoView. Its static inflate methods create the view tree from a LayoutInflater, and its
 * bind methods attach to a view already inflated from that layout. The overloads that lack a
 * component fill in DataBindingUtil.getDefaultComponent() and delegate to the ViewDataBinding
 * helpers with R.layout.activity_preview_layout.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

@SuppressWarnings("unused")
public abstract class ActivityPreviewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final VideoView videoView;

  /**
   * Subclasses pass the views in this positional order, and imgPreview, progressBar and videoView
   * are stored exactly as given.
   */
  protected ActivityPreviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgPreview, ProgressBar progressBar, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPreview = imgPreview;
    this.progressBar = progressBar;
    this.videoView = videoView;
  }

  @NonNull
  public static ActivityPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityPreviewLayoutBinding>inflateInternal(inflater, R.layout.activity_preview_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // A null parent with false returns the inflated tree detached, for the caller to place.
    return ViewDataBinding.<ActivityPreviewLayoutBinding>inflateInternal(inflater, R.layout.activity_preview_layout, null, false, component);
  }

  public static ActivityPreviewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreviewLayoutBinding bind(@NonNull View view, Object component) {
    // The base lookup's result is cast to this type, so view must come from
    // activity_preview_layout.
    return (ActivityPreviewLayoutBinding)bind(component, view, R.layout.activity_preview_layout);
  }
}
