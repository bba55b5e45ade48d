package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.AiSearchBean;

/**
 * Holds the views of an AI answer card. The model's question is shown above the answer.
 */
public abstract class StarInAiResultBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAnswer;

  @Bindable
  protected AiSearchBean mModel;

  protected StarInAiResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvAnswer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvAnswer = tvAnswer;
  }

  public abstract void setModel(@Nullable AiSearchBean model);

  @Nullable
  public AiSearchBean getModel() {
    return mModel;
  }

  @NonNull
  public static StarInAiResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInAiResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StarInAiResultBinding>inflateInternal(inflater, R.layout.star_in_ai_result, root, attachToRoot, component);
  }

  @NonNull
  public static StarInAiResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StarInAiResultBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return ViewDataBinding.<StarInAiResultBinding>inflateInternal(inflater, R.layout.star_in_ai_result, null, false, component);
  }

  public static StarInAiResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarInAiResultBinding bind(@NonNull View view, Object component) {
    return (StarInAiResultBinding)bind(component, view, R.layout.star_in_ai_result);
  }
}
