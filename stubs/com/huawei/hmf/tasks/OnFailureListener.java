// Stand-in for Huawei's hmf OnFailureListener (HMS Core is not here).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
