/*
 * Gives typed access to the seven views of the star_pop_comment layout: a title, a close image, a
 * customer-service label, a rating bar, a text input and a submit button inside the layoutService
 * container. The inflate overloads funnel into ViewDataBinding.inflateInternal with
 * R.layout.star_pop_comment, and bind attaches to an existing tree. In both cases the library
 * creates the concrete subclass, which fills the fields through the protected constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;
import com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar;

public abstract class StarPopCommentBinding extends ViewDataBinding {
  /**
   * Each field is final and set only in the constructor; NonNull holds as long as the layout
   * provides every listed view.
   */
  @NonNull
  public final AppCompatButton btnSubmitComment;

  @NonNull
  public final AppCompatEditText editComment;

  @NonNull
  public final ImageView imgClose;

  /**
   * Unlike the other views this container is the layout root, so it is the same view getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayoutCompat layoutService;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final WTextView tvCommentTitle;

  @NonNull
  public final TextView tvCustomerService;

  /**
   * Subclasses must pass views in this exact parameter order, matching the field assignments
   * below.
   */
  protected StarPopCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSubmitComment, AppCompatEditText editComment, ImageView imgClose,
      LinearLayoutCompat layoutService, AndRatingBar ratingBar, WTextView tvCommentTitle,
      TextView tvCustomerService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmitComment = btnSubmitComment;
    this.editComment = editComment;
    this.imgClose = imgClose;
    this.layoutService = layoutService;
    this.ratingBar = ratingBar;
    this.tvCommentTitle = tvCommentTitle;
    this.tvCustomerService = tvCustomerService;
  }

  @NonNull
  public static StarPopCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; the parent and attachToRoot follow LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarPopCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarPopCommentBinding>inflateInternal(inflater, R.layout.star_pop_comment, root, attachToRoot, component);
  }

  @NonNull
  public static StarPopCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and attachToRoot false, so the caller must place the root
    // view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarPopCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarPopCommentBinding>inflateInternal(inflater, R.layout.star_pop_comment, null, false, component);
  }

  public static StarPopCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarPopCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated star_pop_comment tree; a binding of another class
    // makes the cast throw ClassCastException.
    return (StarPopCommentBinding)bind(component, view, R.layout.star_pop_comment);
  }
}
