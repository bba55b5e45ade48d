package com.elvator.gamecenter.payment.interfaces;

import com.elvator.gamecenter.payment.bean.BaseResponse;

/** Reply of the order-creation request; on success its data is an OrderDetail. */
public interface BuildOrderListener {
    void onBack(BaseResponse<?> response);
}
