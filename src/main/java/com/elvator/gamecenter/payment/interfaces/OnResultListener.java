package com.elvator.gamecenter.payment.interfaces;

import com.elvator.gamecenter.payment.bean.BaseResponse;

/** Reply of an order check; its jsonData holds the raw body. */
public interface OnResultListener {
    void onResult(BaseResponse<?> response);
}
