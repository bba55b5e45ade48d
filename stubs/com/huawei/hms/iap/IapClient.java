// Stand-in for HMS's IapClient (HMS Core is not here): unpaid, every call fails; with Iap.paid (tests only) purchases succeed.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class IapClient {
    /** Action of the checkout screen; the host answers it, handing the intent back as the result to pay. */
    public static final String PURCHASE = "com.huawei.hms.iap.PURCHASE";
    /** Bought and not yet consumed: purchase token to purchase data. */
    private static final Map<String, String> owned = new ConcurrentHashMap<>();

    private static <T> Task<T> answer(T result) {
        return Iap.paid ? Task.succeeded(result) : Task.failed(new ApiException(ApiException.NOT_AVAILABLE));
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return answer(new IsEnvReadyResult());
    }

    /** The store's prices are not here: each product comes back with its id only. */
    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> list = new ArrayList<>();
        for (String id : req.getProductIds()) {
            list.add(new ProductInfo(id));
        }
        return answer(new ProductInfoResult(list));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent checkout = new Intent(PURCHASE).putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return answer(new PurchaseIntentResult(new Status(0, "", checkout)));
    }

    /** 0 with the purchase data when paid for, 60000 (cancelled) otherwise. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (!Iap.paid || !PURCHASE.equals(data.getAction())) {
            return new PurchaseResultInfo(60000, null, "cancelled");
        }
        String token = UUID.randomUUID().toString();
        try {
            String purchase = new JSONObject().put("productId", data.getStringExtra("productId"))
                    .put("developerPayload", data.getStringExtra("developerPayload"))
                    .put("purchaseToken", token).toString();
            owned.put(token, purchase);
            return new PurchaseResultInfo(0, purchase, "");
        } catch (JSONException e) {
            return new PurchaseResultInfo(-1, null, e.getMessage());
        }
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (Iap.paid && owned.remove(req.getPurchaseToken()) == null) {
            return Task.failed(new ApiException(new Status(-1, "not owned", null)));
        }
        return answer(new ConsumeOwnedPurchaseResult());
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return answer(new OwnedPurchasesResult(new ArrayList<>(owned.values())));
    }
}
