package com.elvator.gamecenter.listener;

/** Listener handed to IElvaTorAccount.pay; no account channel takes payments yet. */
public interface OnPayListener {
}
