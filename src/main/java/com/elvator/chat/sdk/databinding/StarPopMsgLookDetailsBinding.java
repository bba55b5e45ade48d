/*
 * Gives typed access to the single StarRichTextView in the star_pop_msg_look_details layout and
 * offers static ways to inflate that layout or attach to an existing one. Every inflate and bind
 * path hands R.layout.star_pop_msg_look_details to a ViewDataBinding helper. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent(). The subclass
 * StarPopMsgLookDetailsBindingImpl finds viewRich in the inflated tree and passes it to the
 * protected constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.rich.StarRichTextView;

public abstract class StarPopMsgLookDetailsBinding extends ViewDataBinding {
  @NonNull
  public final StarRichTextView viewRich;

  /**
   * viewRich is final and non-null once this runs. The subclass takes it from slot 1 of the array
   * it builds.
   */
  protected StarPopMsgLookDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StarRichTextView viewRich) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewRich = viewRich;
  }

  @NonNull
  public static StarPopMsgLookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarPopMsgLookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot false, root only shapes the layout parameters of the inflated top view.
    return ViewDataBinding.<StarPopMsgLookDetailsBinding>inflateInternal(inflater, R.layout.star_pop_msg_look_details, root, attachToRoot, component);
  }

  @NonNull
  public static StarPopMsgLookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarPopMsgLookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // No parent is given, so the layout_ attributes on the top view stay unresolved until the
    // caller adds it somewhere.
    return ViewDataBinding.<StarPopMsgLookDetailsBinding>inflateInternal(inflater, R.layout.star_pop_msg_look_details, null, false, component);
  }

  public static StarPopMsgLookDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarPopMsgLookDetailsBinding bind(@NonNull View view, Object component) {
    // The view should be the top view of a star_pop_msg_look_details layout. The cast relies on
    // the helper producing the binding for that id.
    return (StarPopMsgLookDetailsBinding)bind(component, view, R.layout.star_pop_msg_look_details);
  }
}
