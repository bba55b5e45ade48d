// Stand-in for HMS's ApiException (HMS Core is not here): a failed call with its Status.
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    /** What every HMS call answers here: HMS Core is not on this device. */
    public static final Status NOT_AVAILABLE = new Status(1, "HMS Core is not available", null);

    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
