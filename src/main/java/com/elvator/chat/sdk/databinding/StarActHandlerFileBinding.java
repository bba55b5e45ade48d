/*
 * Abstract binding for the star_act_handler_file layout. It exposes the layout's seven views as
 * public final fields and holds one bindable variable, a FileDetails model. setModel is left to
 * the subclass, which stores the value in mModel and schedules a rebind. getModel only returns
 * what is stored, so it is null until a model is set. The static inflate and bind helpers all
 * resolve through ViewDataBinding with the star_act_handler_file layout id, either with an
 * explicit binding component or with the default one.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.star.sdk.picselection.bean.FileDetails;
import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.TopBar;

public abstract class StarActHandlerFileBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imgFileIcon;
    @NonNull
    public final ConstraintLayout main;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TopBar topBar;
    @NonNull
    public final AppCompatTextView tvFileName;
    @NonNull
    public final AppCompatTextView tvOpenTips;
    @NonNull
    public final AppCompatTextView tvOperation;
    @Bindable
    protected FileDetails mModel;

    /**
     * The subclass supplies the views it located, in the same order as the fields;
     * _localFieldCount tells the parent how many observable fields are tracked.
     */
    protected StarActHandlerFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView imgFileIcon, ConstraintLayout main, ProgressBar progressBar,
        TopBar topBar, AppCompatTextView tvFileName, AppCompatTextView tvOpenTips,
        AppCompatTextView tvOperation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgFileIcon = imgFileIcon;
        this.main = main;
        this.progressBar = progressBar;
        this.topBar = topBar;
        this.tvFileName = tvFileName;
        this.tvOpenTips = tvOpenTips;
        this.tvOperation = tvOperation;
    }

    /**
     * Implementations store the value and mark the binding dirty so the views are refreshed on the
     * next pass. Null is allowed.
     */
    public abstract void setModel(@Nullable FileDetails model);

    @Nullable
    public FileDetails getModel() {
        // Returns the last value passed to setModel, or null if none was set.
        return mModel;
    }

    @NonNull
    public static StarActHandlerFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarActHandlerFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // root only supplies layout params unless attachToRoot is true, in which case the inflated
        // view is added to it.
        return ViewDataBinding.<StarActHandlerFileBinding>inflateInternal(inflater, R.layout.star_act_handler_file, root, attachToRoot, component);
    }

    @NonNull
    public static StarActHandlerFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarActHandlerFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false gives a detached view that has no container layout
        // params.
        return ViewDataBinding.<StarActHandlerFileBinding>inflateInternal(inflater, R.layout.star_act_handler_file, null, false, component);
    }

    public static StarActHandlerFileBinding bind(@NonNull View view) {
        // The view must come from star_act_handler_file for the binding to resolve.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StarActHandlerFileBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view's layout mapping to this binding type.
        return (StarActHandlerFileBinding)bind(component, view, R.layout.star_act_handler_file);
    }
}
