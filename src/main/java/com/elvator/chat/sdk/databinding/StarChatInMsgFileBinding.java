/*
 * Abstract binding for the star_chat_in_msg_file layout. It exposes eight views as public final
 * fields: cancel and failure icons, a file icon, a progress bar, and text for the failure message,
 * file info, file name and speed. It also holds one bindable FileDetails model. The subclass
 * implements setModel to store the model and mark the views for refresh, and getModel returns
 * whatever was stored last. The static inflate and bind helpers resolve through ViewDataBinding
 * with the star_chat_in_msg_file layout id.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.star.sdk.picselection.bean.FileDetails;
import com.elvator.chat.sdk.R;

public abstract class StarChatInMsgFileBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imgCancel;
    @NonNull
    public final AppCompatImageView imgFailure;
    @NonNull
    public final AppCompatImageView imgFileIcon;
    @NonNull
    public final ProgressBar pbFile;
    @NonNull
    public final AppCompatTextView tvFailure;
    @NonNull
    public final AppCompatTextView tvFileInfo;
    @NonNull
    public final AppCompatTextView tvFileName;
    @NonNull
    public final AppCompatTextView tvSpeed;
    @Bindable
    protected FileDetails mModel;

    /**
     * The subclass locates the views and passes them in this field order; _localFieldCount is the
     * number of observable fields it tracks.
     */
    protected StarChatInMsgFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView imgCancel, AppCompatImageView imgFailure, AppCompatImageView imgFileIcon,
        ProgressBar pbFile, AppCompatTextView tvFailure, AppCompatTextView tvFileInfo,
        AppCompatTextView tvFileName, AppCompatTextView tvSpeed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgCancel = imgCancel;
        this.imgFailure = imgFailure;
        this.imgFileIcon = imgFileIcon;
        this.pbFile = pbFile;
        this.tvFailure = tvFailure;
        this.tvFileInfo = tvFileInfo;
        this.tvFileName = tvFileName;
        this.tvSpeed = tvSpeed;
    }

    /**
     * Accepts null, and the subclass decides how the views reflect a missing model.
     */
    public abstract void setModel(@Nullable FileDetails model);

    @Nullable
    public FileDetails getModel() {
        // Returns null until setModel has been called.
        return mModel;
    }

    @NonNull
    public static StarChatInMsgFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarChatInMsgFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params for the new row.
        return ViewDataBinding.<StarChatInMsgFileBinding>inflateInternal(inflater, R.layout.star_chat_in_msg_file, root, attachToRoot, component);
    }

    @NonNull
    public static StarChatInMsgFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarChatInMsgFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the returned view is detached.
        return ViewDataBinding.<StarChatInMsgFileBinding>inflateInternal(inflater, R.layout.star_chat_in_msg_file, null, false, component);
    }

    public static StarChatInMsgFileBinding bind(@NonNull View view) {
        // The view must be the root of a star_chat_in_msg_file hierarchy.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StarChatInMsgFileBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout resolves to this binding type.
        return (StarChatInMsgFileBinding)bind(component, view, R.layout.star_chat_in_msg_file);
    }
}
