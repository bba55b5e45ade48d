/*
 * Abstract binding for the star_act_web layout. It exposes a progress bar, a TopBar, two divider
 * views and a MyWebView as final public fields, and it declares no bindable variables. Every
 * inflate overload goes through ViewDataBinding.inflateInternal with the star_act_web layout id.
 * The bind overloads wrap a view that is already inflated from that layout. Callers receive a
 * concrete subclass but hold it through this type.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.MyWebView;
import com.elvator.chat.sdk.common.view.TopBar;

public abstract class StarActWebBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TopBar topBar;
    @NonNull
    public final View viewBottomDivider;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final MyWebView webView;

    /**
     * The views arrive from the subclass after it maps them. The field order here is the order the
     * subclass must pass them in.
     */
    protected StarActWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar progressBar, TopBar topBar, View viewBottomDivider, View viewDivider,
        MyWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.topBar = topBar;
        this.viewBottomDivider = viewBottomDivider;
        this.viewDivider = viewDivider;
        this.webView = webView;
    }

    @NonNull
    public static StarActWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null when none has been
        // registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarActWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params for the inflated view.
        return ViewDataBinding.<StarActWebBinding>inflateInternal(inflater, R.layout.star_act_web, root, attachToRoot, component);
    }

    @NonNull
    public static StarActWebBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarActWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the view is returned detached.
        return ViewDataBinding.<StarActWebBinding>inflateInternal(inflater, R.layout.star_act_web, null, false, component);
    }

    public static StarActWebBinding bind(@NonNull View view) {
        // The view has to be the root of a star_act_web hierarchy.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StarActWebBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when that layout maps to this binding type.
        return (StarActWebBinding)bind(component, view, R.layout.star_act_web);
    }
}
