// Stand-in for Huawei's hmf OnSuccessListener (HMS Core is not here).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
