// Stand-in for HMS's ConsumeOwnedPurchaseResult (HMS Core is not here).
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
