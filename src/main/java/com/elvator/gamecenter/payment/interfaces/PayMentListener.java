package com.elvator.gamecenter.payment.interfaces;

import com.elvator.gamecenter.payment.bean.StarSkuDetail;

import java.util.List;

/**
 * Results of the payment SDK for its host (GameCenterActivity, BaZarPayActivity): product
 * details, the purchase outcome, and the server's order check (its raw reply).
 */
public interface PayMentListener {
    void loadSkuSuccess(List<StarSkuDetail> skuDetailsList);

    void loadskuFailed(int code, String msg);

    void loadsubSuccess(List<StarSkuDetail> subDetailsList);

    void loadsubFailed(int code, String msg);

    void paySuccess(String msg);

    void payFailed(int code, String msg);

    void payCancel();

    void payComplete(String msg);

    void checkOrder(String msg);
}
