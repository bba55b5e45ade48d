package com.elvator.gamecenter.payment.interfaces;

/** A plain text result: a store connection state, or a raw server reply. */
public interface Callback {
    void onBack(String name, String msg);
}
