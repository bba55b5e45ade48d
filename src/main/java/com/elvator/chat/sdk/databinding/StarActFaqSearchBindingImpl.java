/*
 * Binds the star_act_faq_search layout: a LinearLayoutCompat root that holds an included
 * star_in_faq_search layout and a RecyclerView. It has no variables of its own. The constructor
 * maps the inflated tree into a three-slot array and passes the included binding and the list to
 * the abstract parent. It then registers the included binding, so that binding's changes come back
 * here through onFieldChange. A dirty mask guarded by this records pending work: invalidateAll and
 * onChangeInSearch set bits, hasPendingBindings also checks the child, and executeBindings clears
 * the mask and then runs the child.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

public class StarActFaqSearchBindingImpl extends StarActFaqSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: slot 0 for the root, slot 1 for the included layout and slot 2 for the
        // list. The include is declared under slot 0's layout, and its binding fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"star_in_faq_search"},
            new int[] {1},
            new int[] {R.layout.star_in_faq_search});
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView has an id but no expressions, so it is only located by id and placed in
        // slot 2.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public StarActFaqSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of size 3 from the two tables above, and
        // the private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StarActFaqSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 here is the count of observed local fields; that single field is the included
        // binding, which shows up as localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.elvator.chat.sdk.databinding.StarInFaqSearchBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Registers inSearch as a child binding so that its invalidations are forwarded to this
        // one.
        setContainedBinding(this.inSearch);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Removes the mapping tag from the root view once the view has been captured in the field.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1 (0x2), the full-refresh flag; bit 0 is kept for changes reported
                // by the child. The invalidation is then passed down to the child and a rebind is
                // scheduled.
                mDirtyFlags = 0x2L;
        }
        inSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending, and that includes the all-ones value the mask
            // holds before the constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is also pending when the included binding has unapplied changes, even if this mask
        // is zero.
        if (inSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout, so every id is accepted and discarded.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so that the included layout observes the same lifecycle.
        inSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInSearch((com.elvator.chat.sdk.databinding.StarInFaqSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInSearch(com.elvator.chat.sdk.databinding.StarInFaqSearchBinding InSearch, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0 and returns true; any other property id
        // from the child returns false.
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
            // The mask is cleared before binding, so changes that arrive during the pass are kept
            // for the next pass.
            mDirtyFlags = 0;
        }
        // executeBindingsOn
        executeBindingsOn(inSearch);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inSearch
        flag 1 (0x2L): null
        flag 2 (0x3L): null
    flag mapping end*/
}
