/*
 * Concrete binding for star_act_web. It only captures views, because the layout has no variables
 * or expressions. The constructor fills a six-slot array with mapBindings, with slot 0 for the
 * root LinearLayout and slots 1 to 5 taken from the id table, and it passes the slots to the
 * parent in that parent's parameter order. A one-bit dirty mask is set by invalidateAll and
 * cleared by executeBindings, which applies nothing else.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

public class StarActWebBindingImpl extends StarActWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers match the array indices that the constructor reads: for example,
        // webView is slot 4 and the bottom divider is slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.view_divider, 3);
        sViewsWithIds.put(R.id.webView, 4);
        sViewsWithIds.put(R.id.view_bottom_divider, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StarActWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StarActWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of local fields is zero, so nothing is observed and onFieldChange has nothing
        // to handle.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (com.elvator.chat.sdk.common.view.TopBar) bindings[1]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[3]
            , (com.elvator.chat.sdk.common.view.MyWebView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's mapping tag now that the view is held in mboundView0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and hasPendingBindings reports true while it is set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and ignored, because this layout declares none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the mask is the entire binding pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
