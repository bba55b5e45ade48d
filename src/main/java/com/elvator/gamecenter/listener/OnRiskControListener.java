package com.elvator.gamecenter.listener;

/** Receives the raw risk-control reply of GameCenterSDK.getRiskControl. */
public interface OnRiskControListener {
    void control(String data);
}
