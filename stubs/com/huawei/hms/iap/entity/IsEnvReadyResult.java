// Stand-in for HMS's IsEnvReadyResult (HMS Core is not here).
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
