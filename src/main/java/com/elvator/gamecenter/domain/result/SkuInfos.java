package com.elvator.gamecenter.domain.result;

import com.elvator.gamecenter.payment.bean.StarSkuDetail;

import java.util.List;

/** Product details as Unity receives them (onStarSkuSuccess / onStarSubSuccess). */
public class SkuInfos {
    private int code;
    private String message;
    private List<StarSkuDetail> data;

    public void setCode(int code) { this.code = code; }
    public void setMessage(String message) { this.message = message; }
    public void setData(List<StarSkuDetail> data) { this.data = data; }
}
