/*
 * Runs in-app and subscription payments through the Play Billing client for a game, mapping the
 * game's own product ids to store ids through a platform server and reporting each outcome to the
 * listener held by NotifyManager. A payment starts at tryPay, which resolves the store id from the
 * cached mapping or the server and then connects. The connection callback queries the product,
 * buildStarOrder creates a server order, and only then is the billing flow launched. Completed
 * purchases arrive through purchaseUpdateListener, through the restore queries run after init
 * connects, or through a fixed-delay poller started after launch; each path feeds handlePurchase,
 * which consumes, acknowledges and submits the purchase for server verification. Order ids, the
 * product mapping and the fetched price list live in fields of the shared instance, so init must
 * run before any payment or price query.
 */
package com.elvator.gamecenter.payment.third;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.elvator.gamecenter.payment.Logger;
import com.elvator.gamecenter.payment.NotifyManager;
import com.elvator.gamecenter.payment.PayMentManager;
import com.elvator.gamecenter.payment.ResponseCode;
import com.elvator.gamecenter.payment.bean.BaseResponse;
import com.elvator.gamecenter.payment.bean.OrderDetail;
import com.elvator.gamecenter.payment.bean.PidResponse;
import com.elvator.gamecenter.payment.bean.PlatProduct;
import com.elvator.gamecenter.payment.bean.StarSkuDetail;
import com.elvator.gamecenter.payment.event.SuEvent;
import com.elvator.gamecenter.payment.interfaces.BuildOrderListener;
import com.elvator.gamecenter.payment.interfaces.OnQuerySkuListener;
import com.elvator.gamecenter.payment.interfaces.OnResultListener;
import com.elvator.gamecenter.payment.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through getInstance as a shared instance, but the public constructor also allows
 * separate instances, which would share none of this state.
 */
public class ThirdGPay {
    private static ThirdGPay instance;
    /**
     * Created only in init when Play services are usable; it stays null otherwise, and most
     * methods then skip their store calls.
     */
    private BillingClient billingClient;
    /**
     * Activity from the first init call; used for the services check, launching the billing flow,
     * SharedPreferences and event tracking.
     */
    private Activity mActivity;
    /**
     * Store product id of the payment in progress; set by tryPay or loadProductId, read by
     * billingClientStateListener, and cleared by purchase so a later connection callback does not
     * start a second purchase.
     */
    private String mProductId;
    /**
     * True when the mapping entry for the current payment has type 2; selects SUBS queries, the
     * subscription price phase and consume type 26 in buildStarOrder.
     */
    private boolean isSub = false;
    /**
     * Set only after the billing client is built, so an init that returned early because Play
     * services were missing can be retried.
     */
    private boolean isInit = false;
    /**
     * Server order id from the latest successful buildStarOrder; attached to the billing flow as
     * its profile id and sent with every verification request, including ones for restored
     * purchases.
     */
    private String plat_order_id;
    /**
     * Mapping entries from the platform server used for INAPP queries; replaced as a whole by
     * loadAllSku and searched first by tryPay.
     */
    private final List<PlatProduct> products = new ArrayList<>();

    private String cpOrderId;//cp订单号
    private String cp_productId;//cp自己的商品id
    /**
     * Set by a feature check in init's setup callback and never reset; it chooses between the
     * ProductDetails and SkuDetails APIs everywhere, so calls made before that callback take the
     * SkuDetails path.
     */
    private boolean support_product_type = false; //是否是新版的结构产品结构体
    /**
     * Last purchase passed to ackPurchase; acknowledgePurchaseResponseListener verifies whatever
     * this holds when the response arrives.
     */
    private Purchase subPurchase;
    /**
     * Subscription mapping entries; tryPay searches them after products, so a match here overrides
     * one found there, and the subscription detail builders map store ids back to game ids through
     * them.
     */
    private final List<PlatProduct> sus_products = new ArrayList<>();
    /**
     * Order id of the most recently handled purchase; all three purchase paths skip a purchase
     * whose order id equals it, so a result seen by both the listener and a poll is handled once.
     * Only a single id is remembered.
     */
    private String purchaseOrderId = "";

    // 定时查询相关的成员变量
    private ScheduledExecutorService scheduler;
    /**
     * Handle of the pending poll; null when none is scheduled, which startPurchaseQueryScheduler
     * checks to avoid stacking two polls.
     */
    private ScheduledFuture<?> purchaseQueryTask;
    private final long QUERY_INTERVAL_SECONDS = 15; // 每15秒查询一次

    private final int MAX_SCHEDULED_QUERY_RETRIES = 6; // 例如，查询6次（15秒 * 6 = 90秒超时）
    private volatile int scheduledQueryRetryCount = 0; // 当前定时查询次数计数

    // 支付结果回调
    private final PurchasesUpdatedListener purchaseUpdateListener = (billingResult, purchases) -> {
        // Receives the results of launched billing flows. An OK code with a null purchase list
        // falls through to the final branch and is reported as payFailed carrying the OK code.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            Logger.d("通过PurchasesUpdatedListener收到了支付结果回调！！！");
            //支付成功收到回调，停止定时查询任务
            stopPurchaseQueryScheduler();
            // Only PURCHASED entries are handled; purchases in any other state, such as pending
            // ones, are skipped here.
            for (int i = 0; i < purchases.size(); i++) {
                if (purchases.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) { //需要消耗
                    if (Objects.equals(purchaseOrderId, purchases.get(i).getOrderId())) {
                        Logger.d("当前订单已经执行handlePurchase了，不需要再重复执行");
                    } else {
                        purchaseOrderId = purchases.get(i).getOrderId();
                        handlePurchase(purchases.get(i));
                    }
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) { //服务超时
            if (NotifyManager.getInstance().getListener() != null) {
                NotifyManager.getInstance().getListener().payFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (NotifyManager.getInstance().getListener() != null) {
                NotifyManager.getInstance().getListener().payCancel();
            }
        } else {
            if (NotifyManager.getInstance().getListener() != null) {
                NotifyManager.getInstance().getListener().payFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
            }
        }
    };
    /**
     * Price entries built by buildSkuDetails or buildProductDetails and passed to loadSkuSuccess;
     * loadRecommendSKU reads only its first entry.
     */
    private final List<StarSkuDetail> starSkuDetails = new ArrayList<>();

    public ThirdGPay() {
    }

    /**
     * Creates the shared instance on first use; synchronized so two concurrent first calls do not
     * create two instances.
     */
    public static synchronized ThirdGPay getInstance() {
        if (instance == null) {
            instance = new ThirdGPay();
        }
        return instance;
    }

    /**
     * Only the first call that gets past the services check does anything; later calls keep the
     * first activity and client.
     */
    public void init(Activity activity) {
        if (isInit) return;
        this.mActivity = activity;
        // isGPSAvailable returns true when Play services are not usable, so this branch is the
        // failure case and isInit stays false.
        if (isGPSAvailable(activity)) {
            Logger.d("google service is not available");
            return;
        }
        // enablePendingPurchases lets the client accept purchases whose payment completes later;
        // until then they are not in the PURCHASED state and every handler here skips them.
        billingClient = BillingClient.newBuilder(activity).setListener(purchaseUpdateListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // support_product_type is decided by this feature check before the setup result
                // code is examined.
                if (billingClient.isFeatureSupported("fff").getResponseCode()==BillingClient.BillingResponseCode.OK) {
                    support_product_type = true;
                }
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    //链接成功 查询未消耗的订单
                    queryPurchase();
                    querySusOrder();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        isInit = true;
    }

    //检测GPS服务
    public static boolean isGPSAvailable(Activity activity) {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        return result != ConnectionResult.SUCCESS;
    }

    //查询未消耗的Inapp产品
    public void queryPurchase() {
        if (billingClient == null) return;
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                stopPurchaseQueryScheduler();
                for (Purchase purchase : list) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) { //需要消耗
                        Logger.d("查询到未消耗的订单：" + purchase.getPurchaseToken());
                        if (Objects.equals(purchaseOrderId, purchase.getOrderId())) {
                            Logger.d("当前订单已经执行handlePurchase了，不需要再重复执行");
                        } else {
                            purchaseOrderId = purchase.getOrderId();
                            handlePurchase(purchase);
                        }
                    }
                }
            }
        });
    }

    //查询未消耗订阅产品
    public void querySusOrder() {
        if (billingClient == null) return;
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
        billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                stopPurchaseQueryScheduler();
                for (Purchase purchase : list) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) { //需要消耗
                        if (Objects.equals(purchaseOrderId, purchase.getOrderId())) {
                            Logger.d("当前订单已经执行handlePurchase了，不需要再重复执行");
                        } else {
                            purchaseOrderId = purchase.getOrderId();
                            handlePurchase(purchase);
                        }
                    }
                }
            }
        });
    }

    /**
     * 尝试购买的产品
     *
     * @param cpOrderId   游戏订单号
     * @param cp_prodctid 游戏产品id
     */
    public void tryPay(String cpOrderId, String cp_prodctid) {
        // When Play services are unusable, the payment fails at once with the platform's service
        // error code.
        if (isGPSAvailable(mActivity)) {
            NotifyManager.getInstance().getListener().payFailed(ResponseCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code, ResponseCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg);
            return;
        }
        isSub = false;
        this.cp_productId = cp_prodctid;
        this.mProductId = "";
        this.cpOrderId = cpOrderId;
        // products stays empty until loadAllSku succeeds; until then the server is asked for this
        // one id.
        if (!products.isEmpty()) {
            for (int i = 0; i < products.size(); i++) {
                if (Objects.equals(products.get(i).getCp_product_id(), cp_prodctid)) {
                    this.mProductId = products.get(i).getProduct_id();
                    if (products.get(i).getType() == 2) {
                        isSub = true;
                    }
                    break;
                }
            }
            // Runs even when the products search found a match, so a sus_products match wins.
            // Example: game id X mapped to store id A in products and to B in sus_products ends
            // with mProductId B.
            for (int i = 0; i < sus_products.size(); i++) {
                if (Objects.equals(sus_products.get(i).getCp_product_id(), cp_prodctid)) {
                    this.mProductId = sus_products.get(i).getProduct_id();
                    if (sus_products.get(i).getType() == 2) {
                        isSub = true;
                    }
                    break;
                }
            }
            // No match in either list falls back to the server lookup.
            if (TextUtils.isEmpty(mProductId)) {
                loadProductId(cp_prodctid);
            } else {
                // Starting the connection makes billingClientStateListener run, which begins the
                // purchase; with a null client nothing further happens and no callback is sent.
                if (billingClient != null)
                    billingClient.startConnection(billingClientStateListener);
            }
        } else {
            loadProductId(cp_prodctid);
        }
    }

    /**
     * Asks the platform server to map one game product id to a store id, then connects to start
     * the purchase. If the reply has entries but none match prodId, mProductId stays empty, so the
     * connection callback does not purchase and the listener hears nothing.
     */
    private void loadProductId(String prodId) {
        List<String> skuIds = new ArrayList<>();
        skuIds.add(prodId);
        PayMentManager.getInstance().getProductIds("GOOGLE", skuIds, new OnQuerySkuListener() {
            @Override
            public void result(PidResponse response) {
                if (response == null) {
                    return;
                }
                if (!response.getProduct_ids().isEmpty()) {
                    for (int i = 0; i < response.getProduct_ids().size(); i++) {
                        if (Objects.equals(response.getProduct_ids().get(i).getCp_product_id(), prodId)) {
                            mProductId = response.getProduct_ids().get(i).getProduct_id();
                            if (response.getProduct_ids().get(i).getType() == 2) {
                                isSub = true;
                            }
                            break;
                        }
                    }
                    if (billingClient != null)
                        billingClient.startConnection(billingClientStateListener);
                } else {//服务器中你该产品id不正确
                    if (NotifyManager.getInstance().getListener() != null) {
                        NotifyManager.getInstance().getListener().payFailed(119009, "plat has no goods Ids");
                    }
                }
            }

            @Override
            public void failed(int code, String msg) {
                // On server failure this falls back to the mapping JSON that loadAllSku saved
                // under the same key; nothing is reported if that cache parses to null or holds no
                // entries.
                String productIds = Utils.getDataFromSharedPreferences(mActivity, "productIds");
                if (!TextUtils.isEmpty(productIds)) {
                    Gson gson = new Gson();
                    PidResponse pidResponse = gson.fromJson(productIds, PidResponse.class);
                    if (pidResponse == null) {
                        return;
                    }
                    if (!pidResponse.getProduct_ids().isEmpty()) {
                        for (int i = 0; i < pidResponse.getProduct_ids().size(); i++) {
                            if (Objects.equals(pidResponse.getProduct_ids().get(i).getCp_product_id(), prodId)) {
                                mProductId = pidResponse.getProduct_ids().get(i).getProduct_id();
                                if (pidResponse.getProduct_ids().get(i).getType() == 2) {
                                    isSub = true;
                                }
                                break;
                            }
                        }
                        if (billingClient != null)
                            billingClient.startConnection(billingClientStateListener);
                    }
                } else {
                    if (NotifyManager.getInstance().getListener() != null) {
                        NotifyManager.getInstance().getListener().payFailed(119009, "plat server not found goods ids");
                    }
                }
            }
        });
    }


    /**
     * Shared by every payment connection. On OK it purchases only when mProductId is non-empty;
     * because purchase clears it, repeated setup callbacks after a reconnect start at most one
     * purchase per tryPay.
     */
    private final BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            int responseCode = billingResult.getResponseCode();
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                if (!TextUtils.isEmpty(mProductId)) {
                    purchase(mProductId);
                }
            } else {
                if (NotifyManager.getInstance().getListener() != null) {
                    NotifyManager.getInstance().getListener().payFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }
        }

        // Reconnects with this same listener on every disconnect, with no retry limit or delay.
        @Override
        public void onBillingServiceDisconnected() {
            //重新连接
            if (billingClient != null)
                billingClient.startConnection(billingClientStateListener);
        }
    };

    /**
     * Fetches the store-id mapping for the given game ids, stores it in products and
     * SharedPreferences, then queries INAPP price details and hands them to buildSkuDetails or
     * buildProductDetails. Failures at each step go to loadskuFailed; a null or empty skuIds
     * returns without any callback.
     */
    public void loadAllSku(List<String> skuIds) {
        try {
            if (skuIds == null || skuIds.isEmpty()) return;
            PayMentManager.getInstance().getProductIds("GOOGLE", skuIds, new OnQuerySkuListener() {
                @Override
                public void result(PidResponse response) {
                    if (response == null) {
                        NotifyManager.getInstance().getListener().loadskuFailed(ResponseCode.Server.PAY_EXCEPTION.code, "plat server not found goods ids");
                        return;
                    }
                    if (response.getProduct_ids().isEmpty()) {//服务器中你该产品id不正确
                        NotifyManager.getInstance().getListener().loadskuFailed(ResponseCode.Server.PAY_EXCEPTION.code, "plat server not found goods ids");
                        return;
                    }
                    // Replaced before the store query so the detail builders match the store reply
                    // against this mapping.
                    products.clear();
                    products.addAll(response.getProduct_ids());
                    // This saved copy is what loadProductId reads when the server cannot be
                    // reached.
                    Utils.saveDataToSharedPreferences(mActivity, "productIds", new Gson().toJson(response));
                    List<String> googleIDs = new ArrayList<>();
                    List<PlatProduct> platProducts = response.getProduct_ids();

                    if (platProducts == null) {
                        NotifyManager.getInstance().getListener().loadskuFailed(ResponseCode.Server.PAY_EXCEPTION.code, "plat server not found goods ids");
                        return;
                    }
                    // Collects the store ids of the non-null entries; all of them are queried as
                    // INAPP, including entries of type 2.
                    for (int i = 0; i < platProducts.size(); i++) {
                        if (response.getProduct_ids().get(i) != null) {
                            googleIDs.add(platProducts.get(i).getProduct_id());
                        }
                    }
                    // An empty id list or a null client ends here without any callback.
                    if (!googleIDs.isEmpty() && billingClient != null) {
                        billingClient.startConnection(new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                                int responseCode = billingResult.getResponseCode();
                                if (responseCode == BillingClient.BillingResponseCode.OK) {
                                    // The API follows support_product_type from init's setup
                                    // callback; the SkuDetails query is used when that feature
                                    // check did not pass.
                                    if (!support_product_type) {
                                        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                                        builder.setSkusList(googleIDs).setType(BillingClient.SkuType.INAPP);
                                        billingClient.querySkuDetailsAsync(builder.build(), (skuDetailsResult, skuDetailsList) -> {
                                            if (skuDetailsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                buildSkuDetails(skuDetailsList);
                                            } else {
                                                Logger.d("获取全部商品信息失败。" + skuDetailsResult.getResponseCode() + "," + skuDetailsResult.getDebugMessage());
                                                NotifyManager.getInstance().getListener().loadskuFailed(119010, "BillingServiceDisconnected");
                                            }
                                        });
                                    } else {
                                        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                                        for (int i = 0; i < googleIDs.size(); i++) {
                                            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(googleIDs.get(i))
                                                    .setProductType(BillingClient.ProductType.INAPP)
                                                    .build());
                                        }
                                        QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder().setProductList(products);

                                        billingClient.queryProductDetailsAsync(params.build(), (skuDetailsResult, productDetailsList) -> {
                                            if (skuDetailsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                buildProductDetails(productDetailsList);
                                            } else {
                                                Logger.d("获取全部商品信息失败。" + skuDetailsResult.getResponseCode() + "," + skuDetailsResult.getDebugMessage());
                                                NotifyManager.getInstance().getListener().loadskuFailed(119011, "BillingServiceDisconnected");
                                            }
                                        });
                                    }
                                }
                            }

                            // A disconnect during this query reports a failure instead of
                            // reconnecting, unlike billingClientStateListener.
                            @Override
                            public void onBillingServiceDisconnected() {
                                NotifyManager.getInstance().getListener().loadskuFailed(119011, "BillingServiceDisconnected");
                            }
                        });
                    }
                }

                @Override
                public void failed(int code, String msg) {
                    NotifyManager.getInstance().getListener().loadskuFailed(code, msg);
                }
            });


        } catch (Throwable throwable) {
            // Only exceptions thrown while issuing the server request land here; exceptions inside
            // the later async callbacks run outside this try.
            throwable.printStackTrace();
            NotifyManager.getInstance().getListener().loadskuFailed(119011, "Billing Service connect error");
        }
    }

    /**
     * 加载订阅的产品信息
     */
    public void loadSubsDetail(List<String> productIds) {
        Logger.d("start loadSubsDetail,please waiting...");
        if (productIds != null && !productIds.isEmpty()) {
            try {
                String current_prodid = "";
                for (int i = 0; i < productIds.size(); i++) {
                    if (TextUtils.isEmpty(current_prodid)) {
                        current_prodid = productIds.get(i);
                    } else {
                        current_prodid = current_prodid + "," + productIds.get(i);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 同步订阅产品信息
     */
    private void buildSubsDetails(List<SkuDetails> subsPlatProds) {
        try {
            List<StarSkuDetail> subsDetails = new ArrayList<>();
            for (int i = 0; i < subsPlatProds.size(); i++) {
                if (subsPlatProds.get(i) == null) {
                    continue;
                }
                //游戏服务器中订阅产品信息
                StarSkuDetail starSkuDetail = new StarSkuDetail();
                starSkuDetail.setDescription(subsPlatProds.get(i).getDescription());
                // There is no break, so when several sus_products entries share a store id, the
                // game id of the last one is kept; with no match the entry gets no game id.
                for (int j = 0; j < sus_products.size(); j++) {
                    if (Objects.equals(sus_products.get(j).getProduct_id(), subsPlatProds.get(i).getSku())) {
                        starSkuDetail.setProductId(sus_products.get(j).getCp_product_id());
                    }
                }
                starSkuDetail.setPrice(subsPlatProds.get(i).getPrice());
                starSkuDetail.setPrice_amount_micros(subsPlatProds.get(i).getPriceAmountMicros());
                starSkuDetail.setPrice_currency_code(subsPlatProds.get(i).getPriceCurrencyCode());
                starSkuDetail.setTitle(subsPlatProds.get(i).getTitle());
                starSkuDetail.setType(subsPlatProds.get(i).getType());
                subsDetails.add(starSkuDetail);
            }
            NotifyManager.getInstance().getListener().loadsubSuccess(starSkuDetails);
        } catch (Throwable throwable) {
            NotifyManager.getInstance().getListener().loadsubFailed(119011, "other error");
        }
    }

    /**
     * 同步订阅产品信息
     */
    private void buildProductSubsDetails(List<ProductDetails> subsPlatProds) {
        try {
            List<StarSkuDetail> subsDetails = new ArrayList<>();
            for (int i = 0; i < subsPlatProds.size(); i++) {
                if (subsPlatProds.get(i) == null) {
                    continue;
                }
                //游戏服务器中订阅产品信息
                StarSkuDetail starSkuDetail = new StarSkuDetail();
                starSkuDetail.setDescription(subsPlatProds.get(i).getDescription());
                for (int j = 0; j < sus_products.size(); j++) {
                    if (Objects.equals(sus_products.get(j).getProduct_id(), subsPlatProds.get(i).getProductId())) {
                        starSkuDetail.setProductId(sus_products.get(j).getCp_product_id());
                    }
                }
                starSkuDetail.setPrice(subsPlatProds.get(i).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                starSkuDetail.setPrice_amount_micros(subsPlatProds.get(i).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros());
                starSkuDetail.setPrice_currency_code(subsPlatProds.get(i).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode());
                starSkuDetail.setTitle(subsPlatProds.get(i).getTitle());
                starSkuDetail.setType(subsPlatProds.get(i).getProductType());
                subsDetails.add(starSkuDetail);
            }
            NotifyManager.getInstance().getListener().loadsubSuccess(starSkuDetails);
        } catch (Throwable throwable) {
            NotifyManager.getInstance().getListener().loadsubFailed(119011, "other error");
        }
    }

    /**
     * 同步产品信息
     */
    private void buildSkuDetails(List<SkuDetails> skuDetailsList) {
        try {
            starSkuDetails.clear();
            for (int i = 0; i < products.size(); i++) {
                for (int j = 0; j < skuDetailsList.size(); j++) {
                    if (skuDetailsList.get(j) == null)
                        continue;
                    if (Objects.equals(products.get(i).getProduct_id(), skuDetailsList.get(j).getSku())) {
                        StarSkuDetail starSkuDetail = getStarSkuDetail(skuDetailsList, j, i);
                        starSkuDetails.add(starSkuDetail);
                        break;
                    }
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 20000);
            jsonObject.put("data", starSkuDetails);
            jsonObject.put("message", "ok");
            NotifyManager.getInstance().getListener().loadSkuSuccess(starSkuDetails);
        } catch (Throwable throwable) {
            NotifyManager.getInstance().getListener().loadskuFailed(119011, "other error");
        }
    }

    @NonNull
    private StarSkuDetail getStarSkuDetail(List<SkuDetails> skuDetailsList, int j, int i) {
        StarSkuDetail starSkuDetail = new StarSkuDetail();
        starSkuDetail.setDescription(skuDetailsList.get(j).getDescription());
        starSkuDetail.setPrice(skuDetailsList.get(j).getPrice());
        starSkuDetail.setLocal_price(skuDetailsList.get(j).getOriginalPrice());
        starSkuDetail.setLocal_price_amount_micros(skuDetailsList.get(j).getOriginalPriceAmountMicros());
        starSkuDetail.setPrice_amount_micros(skuDetailsList.get(j).getPriceAmountMicros());
        starSkuDetail.setPrice_currency_code(skuDetailsList.get(j).getPriceCurrencyCode());
        starSkuDetail.setTitle(skuDetailsList.get(j).getTitle());
        starSkuDetail.setType(skuDetailsList.get(j).getType());
        starSkuDetail.setProductId(products.get(i).getCp_product_id());
        return starSkuDetail;
    }

    /**
     * ProductDetails counterpart of buildSkuDetails, with the same ordering and matching rules.
     */
    private void buildProductDetails(List<ProductDetails> skuDetailsList) {
        try {
            starSkuDetails.clear();
            for (int i = 0; i < products.size(); i++) {
                for (int j = 0; j < skuDetailsList.size(); j++) {
                    if (skuDetailsList.get(j) == null)
                        continue;
                    if (Objects.equals(products.get(i).getProduct_id(), skuDetailsList.get(j).getProductId())) {
                        StarSkuDetail starSkuDetail = getSkuDetail(skuDetailsList, j, i);
                        starSkuDetails.add(starSkuDetail);
                        break;
                    }
                }
            }
            NotifyManager.getInstance().getListener().loadSkuSuccess(starSkuDetails);
        } catch (Throwable throwable) {
            NotifyManager.getInstance().getListener().loadskuFailed(119011, "other error");
        }
    }

    @NonNull
    private StarSkuDetail getSkuDetail(List<ProductDetails> skuDetailsList, int j, int i) {
        StarSkuDetail starSkuDetail = new StarSkuDetail();
        starSkuDetail.setDescription(skuDetailsList.get(j).getDescription());
        starSkuDetail.setPrice(Objects.requireNonNull(skuDetailsList.get(j).getOneTimePurchaseOfferDetails()).getFormattedPrice());
        starSkuDetail.setPrice_amount_micros(Objects.requireNonNull(skuDetailsList.get(j).getOneTimePurchaseOfferDetails()).getPriceAmountMicros());
        starSkuDetail.setPrice_currency_code(Objects.requireNonNull(skuDetailsList.get(j).getOneTimePurchaseOfferDetails()).getPriceCurrencyCode());
        starSkuDetail.setTitle(skuDetailsList.get(j).getTitle());
        starSkuDetail.setType(skuDetailsList.get(j).getProductType());
        starSkuDetail.setProductId(products.get(i).getCp_product_id());
        return starSkuDetail;
    }

    /**
     * Creates the platform order before any store dialog is shown; the consume type is 26 for
     * subscriptions and 1 otherwise. Only a 20000 reply with a non-empty order id launches the
     * billing flow. platProducts is used on the ProductDetails path and skuDetails on the
     * SkuDetails path; the other argument is null.
     */
    private void buildStarOrder(String cpOrderId, String cpProductId, String price, long price_amount_micros, String price_currency_code, ProductDetails platProducts, SkuDetails skuDetails) {
        int consumeType = isSub ? 26 : 1;
        PayMentManager.getInstance().buildOrder(cpOrderId, cpProductId, price_currency_code, "GOOGLE", "", consumeType, price, 1, price_amount_micros, new BuildOrderListener() {
            @Override
            public void onBack(BaseResponse response) {
                if (response.getCode() == 20000) {
                    OrderDetail orderDetail = (OrderDetail) response.getData();
                    plat_order_id = orderDetail.getSys_order_id();
                    if (TextUtils.isEmpty(plat_order_id)) {
                        if (NotifyManager.getInstance().getListener() != null) {
                            NotifyManager.getInstance().getListener().payFailed(ResponseCode.Server.BUILD_ORDER_FAILED.code, ResponseCode.Server.BUILD_ORDER_FAILED.msg);
                        }
                    } else {//plat_order_id 不为null时候才能启动google支付
                        BillingFlowParams flowParams = null;
                        if (support_product_type) {
                            BillingFlowParams.ProductDetailsParams productDetailsParams;
                            if (isSub) {
                                // Subscriptions need an offer token; the first offer is used, the
                                // same one purchase took the price from.
                                productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(platProducts).setOfferToken(platProducts.getSubscriptionOfferDetails().get(0).getOfferToken()).build();
                            } else {
                                productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(platProducts).build();
                            }
                            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                            productDetailsParamsList.add(productDetailsParams);
                            // The platform order id and a gameId_account_id_role_id string are
                            // attached to the purchase; checkOrder later reads them back from the
                            // purchase's account identifiers and splits the second on underscores.
                            flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).setObfuscatedProfileId(plat_order_id)
                                    .setObfuscatedAccountId(PayMentManager.getInstance().gameId + "_" +
                                            PayMentManager.getInstance().account_id + "_" +
                                            PayMentManager.getInstance().role_id)
                                    .build();
                        } else {
                            flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedProfileId(plat_order_id)
                                    .setObfuscatedAccountId(PayMentManager.getInstance().gameId + "_" +
                                            PayMentManager.getInstance().account_id + "_" +  PayMentManager.getInstance().role_id)
                                    .build();
                        }
                        if (billingClient != null) {
                            // Polling starts right after launch so a completed purchase is still
                            // found by the queries even without a listener callback; a listener
                            // result or a query that finds purchases stops it.
                            billingClient.launchBillingFlow(mActivity, flowParams);
                            // 启动定时查询机制
                            startPurchaseQueryScheduler();
                        }
                    }
                } else {
                    // Any non-20000 reply is passed to payFailed with the server's own code and
                    // message.
                    if (NotifyManager.getInstance().getListener() != null) {
                        NotifyManager.getInstance().getListener().payFailed(response.getCode(), response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Queries the store for productId, with the API chosen by support_product_type and the product
     * type chosen by isSub, then calls buildStarOrder with the localized price. mProductId is
     * cleared before the query is sent, even when the client turns out to be null.
     */
    private void purchase(String productId) {
        if (support_product_type) {
            QueryProductDetailsParams.Builder queryBuilder = QueryProductDetailsParams.newBuilder();
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            if (isSub) {
                productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS).build());
                queryBuilder.setProductList(productList);
            } else {
                productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP).build());
                queryBuilder.setProductList(productList);
            }
            mProductId = "";
            if (billingClient == null) {
                return;
            }
            ProductDetailsResponseListener listener = new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                    Logger.d(billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (!productDetailsList.isEmpty()) {
                            for (int i = 0; i < productDetailsList.size(); i++) {
                                ProductDetails productDetails = productDetailsList.get(i);
                                // A null entry ends the loop without a callback. The first entry
                                // whose id equals productId starts the order and ends the loop,
                                // and a non-empty list with no match also ends without a callback.
                                if (productDetails == null) return;
                                if (productDetails.getProductId().equals(productId)) {
                                    if (!isSub) {
                                        // One-time products take their price from the one-time
                                        // offer; subscriptions use the first pricing phase of the
                                        // first offer.
                                        buildStarOrder(cpOrderId, cp_productId, productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice(), productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros(), productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode(), productDetails,null);
                                    } else {
                                        buildStarOrder(cpOrderId, cp_productId, productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice(), productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros(), productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode(), productDetails,null);
                                    }
                                    return;
                                }
                            }
                        } else {//商品不存在
                            if (NotifyManager.getInstance().getListener() != null) {
                                NotifyManager.getInstance().getListener().payFailed(ResponseCode.Server.PAY_EXCEPTION.code, billingResult.getDebugMessage());
                            }
                        }
                    } else {
                        if (NotifyManager.getInstance().getListener() != null) {//谷歌未返回正常数据
                            NotifyManager.getInstance().getListener().payFailed(ResponseCode.Server.PAY_EXCEPTION.code, billingResult.getDebugMessage());
                        }
                    }
                }
            };
            billingClient.queryProductDetailsAsync(queryBuilder.build(), listener);
        } else {
            SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
            List<String> skuList = new ArrayList<>();
            skuList.add(productId);
            if (isSub) {
                skuDetailsParamsBuilder.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
            } else {
                skuDetailsParamsBuilder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            }
            mProductId = "";
            if (billingClient == null) {
                return;
            }
            // A null entry or a non-empty list with no matching sku ends without a callback; the
            // first match starts the order.
            billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), (billingResult, skuDetailsList) -> {
                Logger.d(billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (!skuDetailsList.isEmpty()) {
                        for (int i = 0; i < skuDetailsList.size(); i++) {
                            SkuDetails skuDetails = skuDetailsList.get(i);
                            if (skuDetails == null) return;
                            if (skuDetails.getSku().equals(productId)) { //发起支付请求
                                buildStarOrder(cpOrderId, cp_productId, skuDetails.getPrice(), skuDetails.getPriceAmountMicros(), skuDetails.getPriceCurrencyCode(), null,skuDetails);
                                return;
                            }
                        }
                    } else {//商品不存在
                        if (NotifyManager.getInstance().getListener() != null) {
                            NotifyManager.getInstance().getListener().payFailed(ResponseCode.Server.PAY_EXCEPTION.code, billingResult.getDebugMessage());
                        }
                    }
                } else {
                    if (NotifyManager.getInstance().getListener() != null) {//谷歌未返回正常数据
                        NotifyManager.getInstance().getListener().payFailed(ResponseCode.Server.PAY_EXCEPTION.code, billingResult.getDebugMessage());
                    }
                }
            });
        }

    }

    //确认已支付但未确认的订单
    public void ackPurchase(Purchase purchase) {
        this.subPurchase = purchase;
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    /**
     * On an OK acknowledgment, the remembered purchase is sent for verification again through
     * checkOrder; any other code is only logged.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            Logger.d("确认订单结果code=" + billingResult.getResponseCode() + "，" + billingResult.getDebugMessage());
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) { //成功
                checkOrder(subPurchase);
            }
        }
    };

    /**
     * 消耗订单
     * 同时由服务端校验订单，并通知游戏方充值完成
     */
    private synchronized void handlePurchase(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = (billingResult, s) -> {
            Logger.d("当前订单消耗结果：" + billingResult.getResponseCode() + "\n其他信息：" + s);
            ackPurchase(purchase);
        };
        if (billingClient != null) {
            billingClient.consumeAsync(consumeParams, listener);
        }
        //服务端校验订单
        checkOrder(purchase);
        notifyPaySuccess(purchase, cpOrderId, cp_productId);
    }


    /**
     * Collects the ids attached in buildStarOrder and picks how to verify. With a non-empty
     * account id string, the purchase is verified at once with an empty price and a zero amount;
     * otherwise loadRecommendSKU looks up price details first.
     */
    private void checkOrder(Purchase purchase) {
        String originalJson = purchase.getOriginalJson();
        String obfuscatedProfileId = "";
        String obfuscatedAccountId = "";
        String account_id = "";
        String role_id = "";
        if (purchase.getAccountIdentifiers() != null) {
            // 格式：gameId_accountId_roleId
            String[] split = purchase.getAccountIdentifiers().getObfuscatedAccountId().split("_");
            if (split.length > 2) {
                account_id = split[1];
                role_id = split[2];
            }
        }
        // The profile id is read from the purchase JSON first and falls back to the account
        // identifiers when that is empty.
        if (!TextUtils.isEmpty(originalJson)) {
            try {
                JSONObject jsonObject = new JSONObject(originalJson);
                if (jsonObject.has("obfuscatedProfileId")) {
                    obfuscatedProfileId = jsonObject.optString("obfuscatedProfileId", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        if (TextUtils.isEmpty(obfuscatedProfileId)) {
            if (accountIdentifiers != null) {
                obfuscatedProfileId = accountIdentifiers.getObfuscatedProfileId();
            }

        }
        if (accountIdentifiers != null) {
            obfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId();

        }
        if (!TextUtils.isEmpty(obfuscatedAccountId)) {
            String productId = "";
            // Only the first product id of the purchase is sent.
            if (support_product_type) {
                productId = purchase.getProducts().get(0);
            } else {
                productId = purchase.getSkus().get(0);
            }
            checkOrder(purchase, cpOrderId, cp_productId, productId, purchase.getPurchaseToken(), "", purchase.getOriginalJson(), "", 0L,account_id,role_id);
        } else {
            loadRecommendSKU(purchase,account_id,role_id);
        }
    }


    //加载sku信息
    private void loadRecommendSKU(Purchase purchase,String account_id,String role_id) {
        String moneyValue = null;
        String currencyCode = null;
        long amount = 0;
        if (starSkuDetails.size() > 0) {
            if (Objects.equals(starSkuDetails.get(0).getProductId(), purchase.getSkus().get(0))) {
                amount = starSkuDetails.get(0).getPrice_amount_micros();//本地准备好的 price_amount_micros
                currencyCode = starSkuDetails.get(0).getPrice_currency_code();//本地准备好的 price_currency_code
                moneyValue = starSkuDetails.get(0).getPrice();
                if (!TextUtils.isEmpty(currencyCode)) {
                    String productId;
                    if (support_product_type) {
                        productId = purchase.getProducts().get(0);
                    } else {
                        productId = purchase.getSkus().get(0);
                    }
                    checkOrder(purchase, cpOrderId, cp_productId, productId, purchase.getPurchaseToken(), moneyValue, purchase.getOriginalJson(), currencyCode, amount,account_id,role_id);
                    return;
                }
            }

        }
        // Effectively final copies for the lambdas below. They stay null, null and 0 unless the
        // cached entry matched but had an empty currency.
        String finalMoneyValue = moneyValue;
        String finalCurrencyCode = currencyCode;
        long finalAmount = amount;
        if (!support_product_type) {
            SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
            List<String> skuList = new ArrayList<>();
            skuList.add(purchase.getSkus().get(0));
            skuDetailsParamsBuilder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            if (billingClient == null) {
                return;
            }
            // Each returned SkuDetails sends its own verification request with its price, currency
            // and micros (a $0.99 price arrives as 990000) and an empty product id; a null entry
            // stops the loop.
            billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), (billingResult, skuDetailsList) -> {
                Logger.d(billingResult.getResponseCode() + "," + billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (!skuDetailsList.isEmpty()) {
                        for (int i = 0; i < skuDetailsList.size(); i++) {
                            SkuDetails skuDetails = skuDetailsList.get(i);
                            if (skuDetails == null) return;
                            long partner_price = skuDetails.getPriceAmountMicros();//价格*10^6 防止精度丢失
                            String local_currency_code = skuDetails.getPriceCurrencyCode();//本地支付币种 ISO 4217
                            String partner_price_formatted = skuDetails.getPrice();//带格式的价格$0.99

                            checkOrder(purchase, cpOrderId, cp_productId, "", purchase.getPurchaseToken(), partner_price_formatted, purchase.getOriginalJson(), local_currency_code, partner_price,account_id,role_id);
                        }
                    }
                }
            });
        } else {
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(purchase.getProducts().get(0))
                    .setProductType(BillingClient.ProductType.INAPP).build());
            QueryProductDetailsParams.Builder queryBuilder = QueryProductDetailsParams.newBuilder().setProductList(productList);

            // This path sends the store product id but the captured price values, not those of the
            // returned details.
            billingClient.queryProductDetailsAsync(queryBuilder.build(), new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (!productDetailsList.isEmpty()) {
                            ProductDetails productDetails = productDetailsList.get(0);
                            checkOrder(purchase, cpOrderId, cp_productId, productDetails.getProductId(), purchase.getPurchaseToken(), finalMoneyValue, purchase.getOriginalJson(), finalCurrencyCode, finalAmount,account_id,role_id);
                        }
                    }
                }
            });
        }

    }

    /**
     * Reports success to the game before server verification finishes. payComplete receives JSON
     * with code 20000, the game order and product ids, and the purchase's raw JSON as a string
     * under data. The finish event is tracked only when a listener exists, and any exception is
     * logged and swallowed.
     */
    private void notifyPaySuccess(Purchase purchase, String cp_order, String cpProductId) {
        try {
            JSONObject result = new JSONObject();
            result.put("code", 20000);
            result.put("cp_order_id", cp_order);
            result.put("cp_product_id", cpProductId);
            result.put("data", purchase.getOriginalJson());
            if (NotifyManager.getInstance().getListener() != null) {
                NotifyManager.getInstance().getListener().payComplete(result.toString());
                Map<String, Object> map = new HashMap<>();
                map.put("time", System.currentTimeMillis());
                map.put("cp_order_id", cp_order);
                SuEvent.getInstance().trackEvent(mActivity, "star_pay_finish", map);
            }
        } catch (Throwable throwable) {
            Logger.e("异常信息：" + throwable.getMessage());
        }
    }

    /**
     * Sends the verification request using the plat_order_id field, which is the order from the
     * latest buildStarOrder, together with server_id and role_id from PayMentManager; the
     * account_id and role_id parameters feed only the payment event.
     */
    private void checkOrder(Purchase purchase, String cpOrderId, String cpProductId, String productId, String purchaseToken, String local_price_formatted, String originalJson, String local_currency_code, long partner_price,String account_id,String role_id) {
        PayMentManager.getInstance().checkOrder(false, 0, "", "GOOGLE", PayMentManager.getInstance().server_id, PayMentManager.getInstance().role_id, plat_order_id, local_price_formatted, productId, partner_price, purchaseToken, 1, originalJson, local_currency_code, "", "GOOGLE", cpOrderId, new OnResultListener() {
            @Override
            public void onResult(BaseResponse response) {
                if (NotifyManager.getInstance().getListener() != null) {
                    // The raw server JSON goes to the game's listener before it is parsed here.
                    NotifyManager.getInstance().getListener().checkOrder(response.getJsonData());
                } else {
                    Logger.d("注意：支付监听器为空！！！");
                }
                String jsonData = response.getJsonData();
                try {
                    if (!TextUtils.isEmpty(jsonData)) {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        int code = jsonObject.optInt("code", 0);
                        if (code == 20000) {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject != null) {
                                // Example:
                                // {"code":20000,"data":{"sandbox":2,"sys_order_id":"S1","product_id":"p1","mark_price":0.99}}
                                // tracks a payment of "0.99" USD for p1 with order S1; any other
                                // sandbox value tracks nothing.
                                int testFlag = dataObject.optInt("sandbox", 0);
                                String sys_order_id = dataObject.optString("sys_order_id", "");
                                String product_id = dataObject.optString("product_id", "");
                                double mark_price = dataObject.optDouble("mark_price", 0d);
                                //支付结果提交成功
                                if (testFlag == 2) {//真币
                                    SuEvent.getInstance().trackPay(mActivity, mark_price + "", product_id, product_id, "", "USD",
                                            sys_order_id, account_id, role_id);
                                }
                            }

                        }
                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    // --- 定时查询机制的方法实现 ---
    private void startPurchaseQueryScheduler() {
        scheduledQueryRetryCount = 0; // 在启动定时器时重置计数
        // 确保 scheduler 已经初始化,如果为null或已shutdown，则创建新的
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // 如果已经有任务在运行，直接返回
        if (purchaseQueryTask != null && !purchaseQueryTask.isDone() && !purchaseQueryTask.isCancelled()) {
            Logger.d("Scheduled purchase query task is already running or pending. Not starting a new one.");
            return;
        }
        Logger.d("Starting scheduled purchase query task with fixed delay, delay: " + QUERY_INTERVAL_SECONDS + " seconds.");
        purchaseQueryTask = scheduler.scheduleWithFixedDelay(() -> {
            scheduledQueryRetryCount++;
            Logger.d("Scheduled query task execution #" + scheduledQueryRetryCount);
            if (scheduledQueryRetryCount > MAX_SCHEDULED_QUERY_RETRIES) {
                Logger.w("Scheduled purchase query task reached max retries (" + MAX_SCHEDULED_QUERY_RETRIES + "). Stopping task.");
                // Stopping from inside the task cancels it and shuts down its own executor; the
                // return ends this run.
                stopPurchaseQueryScheduler();
                return;
            }
            // A run where the client is not ready still uses up one retry, so polling ends after
            // the same budget even while disconnected.
            if (billingClient != null && billingClient.isReady()) {
                Logger.d("Executing scheduled queryPurchase() and querySusOrder()");
                queryPurchase();
                querySusOrder();
            } else {
                Logger.d("BillingClient not ready for scheduled query, skipping.");
            }
        }, 0, QUERY_INTERVAL_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Cancels the pending poll, interrupting it if it is running, and discards the executor so the
     * next start creates a fresh one. When nothing is scheduled, it only resets the count.
     */
    private void stopPurchaseQueryScheduler() {
        if (purchaseQueryTask != null) {
            Logger.d("Stopping scheduled purchase query task.");
            purchaseQueryTask.cancel(true);
            purchaseQueryTask = null;
        }
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        scheduledQueryRetryCount = 0;
    }
}
