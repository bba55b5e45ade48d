/*
 * Abstract binding for the star_act_goods layout that exposes its six views with ids as final
 * public fields: a back icon, a title, a TabLayout paired with a ViewPager2, a top view and a
 * ConstraintLayout. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout id, and bind attaches to a view that is already inflated. Callers get back a subclass
 * supplied for the layout, so they hold this abstract type. It declares no bindable variables.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elvator.chat.sdk.R;

public abstract class StarActGoodsBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imgBack;
    @NonNull
    public final ConstraintLayout main;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final View viewTop;

    /**
     * Receives the view instances the subclass found, in the order of the fields. _localFieldCount
     * is the number of observable fields the subclass tracks.
     */
    protected StarActGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView imgBack, ConstraintLayout main, TabLayout tabLayout,
        AppCompatTextView tvTitle, ViewPager2 viewPager, View viewTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBack = imgBack;
        this.main = main;
        this.tabLayout = tabLayout;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
        this.viewTop = viewTop;
    }

    @NonNull
    public static StarActGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set through DataBindingUtil, which is null when
        // none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarActGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params, and the root of the returned
        // binding is the inflated view itself.
        return ViewDataBinding.<StarActGoodsBinding>inflateInternal(inflater, R.layout.star_act_goods, root, attachToRoot, component);
    }

    @NonNull
    public static StarActGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view gets no layout params from a container until
        // it is added to one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StarActGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StarActGoodsBinding>inflateInternal(inflater, R.layout.star_act_goods, null, false, component);
    }

    public static StarActGoodsBinding bind(@NonNull View view) {
        // The view must be the root of a hierarchy inflated from star_act_goods.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StarActGoodsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout resolves to this binding type.
        return (StarActGoodsBinding)bind(component, view, R.layout.star_act_goods);
    }
}
