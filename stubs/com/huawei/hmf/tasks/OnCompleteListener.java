// Stand-in for Huawei's hmf OnCompleteListener (HMS Core is not here).
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
