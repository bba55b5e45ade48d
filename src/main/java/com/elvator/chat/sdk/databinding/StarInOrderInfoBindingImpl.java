package com.elvator.chat.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

public class StarInOrderInfoBindingImpl extends StarInOrderInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StarInOrderInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StarInOrderInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOrderGoodsStatus.setTag(null);
        this.tvOrderNo.setTag(null);
        this.tvOrderStatusName.setTag(null);
        this.tvOrderTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (BR.uiModel == variableId) {
            setUiModel((com.elvator.chat.sdk.bean.GoodsDataBeans) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable com.elvator.chat.sdk.bean.GoodsDataBeans UiModel) {
        this.mUiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uiModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvator.chat.sdk.bean.GoodsDataBeans uiModel = mUiModel;
        java.lang.String orderId = null;
        java.lang.String createdAt = null;
        java.lang.String statusText = null;
        java.lang.String goodsStatus = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (uiModel != null) {
                orderId = uiModel.getOrder_id();
                java.lang.Long created = uiModel.getCreated_at();
                if (created != null) {
                    createdAt = com.elvator.chat.sdk.common.tools.WCommonUtil.INSTANCE.formatTime(created, "yyyy-MM-dd HH:mm:ss");
                }
                statusText = uiModel.getStatus_text();
                goodsStatus = uiModel.getOrderGoodsStatus(null);
            }
            this.tvOrderNo.setText(orderId);
            this.tvOrderTime.setText(createdAt);
            this.tvOrderStatusName.setText(statusText);
            this.tvOrderGoodsStatus.setText(goodsStatus);
        }
    }
    // dirty flags: includes from bit 0 in field order, the variable, then a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
