package com.elvator.gamecenter.payment.interfaces;

import com.elvator.gamecenter.payment.bean.PidResponse;

/** The store product ids the server maps the game's product ids to, or the server's error. */
public interface OnQuerySkuListener {
    void result(PidResponse response);

    void failed(int code, String msg);
}
