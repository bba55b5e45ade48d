package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

public class StarInGoodsInfoBindingImpl extends StarInGoodsInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_goodsCover, 1);
        sViewsWithIds.put(R.id.tv_goodsName, 2);
        sViewsWithIds.put(R.id.tv_goodsPriceTop, 3);
        sViewsWithIds.put(R.id.tv_spec, 4);
        sViewsWithIds.put(R.id.tv_goodsOrderStatus, 5);
        sViewsWithIds.put(R.id.tv_goodsPriceBottom, 6);
        sViewsWithIds.put(R.id.tv_btnSed, 7);
        sViewsWithIds.put(R.id.view_goodsDivider, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StarInGoodsInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StarInGoodsInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        if (BR.uiModel == variableId) {
            setUiModel((com.elvator.chat.sdk.bean.GoodsItemUiModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setUiModel(@Nullable com.elvator.chat.sdk.bean.GoodsItemUiModel uiModel) {
        this.mUiModel = uiModel;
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
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvator.chat.sdk.bean.GoodsItemUiModel uiModel = mUiModel;
        // The row's name, its line count and which of its views show follow the goods and whether
        // it belongs to an order or to the footprint list.
        if ((dirtyFlags & 0x3L) != 0 && uiModel != null) {
            com.elvator.chat.sdk.bean.GoodsDataBeans module = uiModel.getModule();
            boolean isOrder = uiModel.isOrder();
            boolean isFootprint = uiModel.isFootprint();
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsName, module.getGoodsName());
            this.tvGoodsName.setMaxLines(uiModel.goodsNameMaxLines());
            this.tvSpec.setVisibility(module.isShowSpec(isOrder, isFootprint));
            this.tvGoodsPriceTop.setVisibility(module.isShowTopPrice(isFootprint));
            this.tvGoodsPriceBottom.setVisibility(module.isShowBottomPrice(isOrder, isFootprint));
            this.tvGoodsOrderStatus.setVisibility(module.isShowOrderStatus(!isOrder));
            com.elvator.chat.sdk.bean.GoodsDataBeans orderData = uiModel.getOrderData();
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsOrderStatus,
                    orderData != null ? orderData.getOrderGoodsStatus(module.getSku_id()) : null);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiModel
        flag 1 (0x2L): null
    flag mapping end*/
}
