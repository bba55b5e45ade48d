/*
 * Gives typed, non-null access to seven views of the star_preview_topbar layout: two
 * ShapeableImageView items, back and save containers, the LinearLayout at its top, and name and
 * time text views. Static inflate and bind methods create the binding, and each of them ends in a
 * ViewDataBinding helper called with R.layout.star_preview_topbar. The overloads without a
 * component argument use DataBindingUtil.getDefaultComponent(). The instance returned is the one
 * the data binding library builds for that layout id, which fills the fields through the protected
 * constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvator.chat.sdk.R;

public abstract class StarPreviewTopbarBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView imgBack;

  @NonNull
  public final ShapeableImageView imgHead;

  @NonNull
  public final LinearLayoutCompat layoutBack;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayoutCompat layoutSave;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Each view is stored once in a final field. Callers get these references and nothing else,
   * since no variables are declared on this class.
   */
  protected StarPreviewTopbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView imgBack, ShapeableImageView imgHead, LinearLayoutCompat layoutBack,
      LinearLayout layoutRoot, LinearLayoutCompat layoutSave, AppCompatTextView tvName,
      AppCompatTextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.imgHead = imgHead;
    this.layoutBack = layoutBack;
    this.layoutRoot = layoutRoot;
    this.layoutSave = layoutSave;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static StarPreviewTopbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated bar is added to root. With false, root only supplies
    // its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarPreviewTopbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The component is passed through to the helper unchanged. The shorter overloads pass
    // DataBindingUtil.getDefaultComponent() here.
    return ViewDataBinding.<StarPreviewTopbarBinding>inflateInternal(inflater, R.layout.star_preview_topbar, root, attachToRoot, component);
  }

  @NonNull
  public static StarPreviewTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarPreviewTopbarBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates without a parent, so the bar's layout_ attributes apply only once the caller adds
    // it to a container.
    return ViewDataBinding.<StarPreviewTopbarBinding>inflateInternal(inflater, R.layout.star_preview_topbar, null, false, component);
  }

  public static StarPreviewTopbarBinding bind(@NonNull View view) {
    // Attaches to a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarPreviewTopbarBinding bind(@NonNull View view, Object component) {
    // The view should be the top view of a star_preview_topbar layout. The cast relies on the
    // helper returning a binding built for that layout id.
    return (StarPreviewTopbarBinding)bind(component, view, R.layout.star_preview_topbar);
  }
}
