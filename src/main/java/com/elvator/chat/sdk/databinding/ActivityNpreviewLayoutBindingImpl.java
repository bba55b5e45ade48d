/*
 * Concrete binding for activity_npreview_layout. mapBindings walks the root view into a three-slot
 * array (0 the root ConstraintLayout, 1 the included top bar binding, 2 the ViewPager), and the
 * private constructor casts those slots into the inherited fields. The included top bar is
 * observed as local field 0, and invalidation, the lifecycle owner and pending checks are
 * forwarded to it. Pending work is kept in the mDirtyFlags bit mask; executeBindings clears it and
 * then runs the top bar's bindings.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;

public class ActivityNpreviewLayoutBindingImpl extends ActivityNpreviewLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Slot 0, the root, holds one include, star_preview_topbar, and its binding goes into slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"star_preview_topbar"},
            new int[] {1},
            new int[] {com.elvator.chat.sdk.R.layout.star_preview_topbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.elvator.chat.sdk.R.id.viewpager, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityNpreviewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count, so bindings spans indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityNpreviewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.elvator.chat.sdk.databinding.StarPreviewTopbarBinding) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        // Registers the top bar as a child binding so that executeBindingsOn can run it as part of
        // this binding.
        setContainedBinding(this.inTopBar);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 from the top bar is replaced
                // by the full-refresh bit 0x2.
                mDirtyFlags = 0x2L;
        }
        inTopBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inTopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        inTopBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInTopBar((com.elvator.chat.sdk.databinding.StarPreviewTopbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInTopBar(com.elvator.chat.sdk.databinding.StarPreviewTopbarBinding InTopBar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true to ask for a rebind;
        // any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared under the lock before the work starts, so a change that arrives
            // during the run sets a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(inTopBar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inTopBar
        flag 1 (0x2L): null
    flag mapping end*/
}
