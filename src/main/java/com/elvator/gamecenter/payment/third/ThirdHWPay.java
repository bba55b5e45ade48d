/*
 * Connects the game's payment layer to Huawei In-App Purchases through one shared instance. init
 * stores the Activity and builds an account service. loadSkuDetails and loadSubsDetails map
 * platform product ids to Huawei ids and cache localized prices. pay checks the IAP environment,
 * then sendPay resolves the channel product and its price, startPay registers a platform order and
 * opens the Huawei checkout, and onActivityResult reads the result under request code 2222,
 * notifies NotifyManager and asks the platform to verify. obtainOwnedPurchases consumes each
 * purchase the user already owns and sends the parsed ones for batch verification, while products,
 * productList, channel_product_id and scal_type are mutable state shared by all these async
 * callbacks.
 */
package com.elvator.gamecenter.payment.third;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.elvator.gamecenter.payment.Logger;
import com.elvator.gamecenter.payment.NotifyManager;
import com.elvator.gamecenter.payment.PayMentManager;
import com.elvator.gamecenter.payment.ResponseCode;
import com.elvator.gamecenter.payment.bean.BaseResponse;
import com.elvator.gamecenter.payment.bean.OrderDetail;
import com.elvator.gamecenter.payment.bean.PidResponse;
import com.elvator.gamecenter.payment.bean.PlatProduct;
import com.elvator.gamecenter.payment.bean.SpecialPrice;
import com.elvator.gamecenter.payment.bean.StarSkuDetail;
import com.elvator.gamecenter.payment.bean.VerifyOrderRequest;
import com.elvator.gamecenter.payment.interfaces.BuildOrderListener;
import com.elvator.gamecenter.payment.interfaces.OnQuerySkuListener;
import com.elvator.gamecenter.payment.interfaces.OnResultListener;
import com.elvator.gamecenter.payment.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdHWPay {
    /**
     * Set only by init when the Huawei account classes are present; getHwIapClient returns null
     * while it is unset, and startPay uses it to launch the checkout page.
     */
    private Activity mActivity;
    /**
     * 华为渠道商品ID
     */
    private String channel_product_id;
    /**
     * sdk获取参数
     */
    private List<ProductInfo> productList = new ArrayList<>();
    /**
     * 上层获取参数
     */
    private List<PlatProduct> products = new ArrayList<>();
    /**
     * 商品类型
     */
    private int scal_type;
    /**
     * 华为账号服务
     */
    private AccountAuthService service;
    /**
     * 单例
     */
    private static ThirdHWPay instance = null;

    /**
     * Creates the single instance on first use; synchronized so two concurrent first calls cannot
     * create two, and every caller then shares the same cached products and prices.
     */
    public static synchronized ThirdHWPay getInstance() {
        if (instance == null) {
            instance = new ThirdHWPay();
        }
        return instance;
    }

    /**
     * SDK初始化，放在支付第一个调用
     *
     * @param activity 当前activity的context
     */
    public void init(Activity activity) {
        Logger.d("开始初始化华为模块！！");
        // Stops when the Huawei account class is not on the classpath, leaving mActivity null so
        // getHwIapClient returns null and pay reports code 203.
        if (!Utils.isPresent("com.huawei.hms.support.account.request.AccountAuthParams")) {
            Logger.d("不支持华为渠道功能");
            return;
        }
        mActivity = activity;
        // Builds default sign-in parameters that also request an ID token, then creates the
        // account service from them.
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken()
                .createParams();
        service = AccountAuthManager.getService(mActivity, authParams);
    }

    /**
     * Resolves the Huawei product id and type for a platform product id, finds a price, then hands
     * off to startPay. It first searches the products list filled by a load call; if the id is
     * absent it asks the platform server for just that id. The price comes from the productList
     * cache when micros, price text and currency are all set, otherwise from a fresh
     * obtainProductInfo call for that one id.
     */
    private void sendPay(String cp_order_id, String cp_product_id){
        Logger.d("华为支付 sendPay");
        // Cleared first so a value left by an earlier payment cannot count as a match; an empty
        // value selects the server lookup branch below.
        channel_product_id = "";
        //先查找渠道商品ID
        for (int i = 0; i < products.size(); i++) {
            // The first entry whose platform id matches wins; its type goes into scal_type, where
            // 2 marks a subscription.
            if (cp_product_id.equals(products.get(i).getCp_product_id())) {
                channel_product_id = products.get(i).getProduct_id();
                scal_type = products.get(i).getType();
                break;
            }
        }

        // An uncached id makes payment wait for the server mapping; a cached id goes straight to
        // the price lookup in the else branch.
        if (TextUtils.isEmpty(channel_product_id)) {
            List<String> obj = new ArrayList<>();
            obj.add(cp_product_id);
            // Requests the mapping for only this id; the matched entry is appended to products so
            // a later pay for the same id skips this round trip.
            PayMentManager.getInstance().getProductIds("HUAWEI", obj, new OnQuerySkuListener() {
                @Override
                public void result(PidResponse response) {
                    for (int i = 0; i < response.getProduct_ids().size(); i++) {
                        if (cp_product_id.equals(response.getProduct_ids().get(i).getCp_product_id())) {
                            products.add(response.getProduct_ids().get(i));
                            channel_product_id = response.getProduct_ids().get(i).getProduct_id();
                            scal_type = response.getProduct_ids().get(i).getType();
                            // Ends the flow with no pay callback when the server mapping carries
                            // no Huawei id.
                            if (channel_product_id == null) {
                                return;
                            }
                            String price = "";
                            long gugu_gold = 0;
                            String currency = "";
                            // Scans the whole cache without breaking, so if the same Huawei id
                            // appears twice the last entry's price is used.
                            for (int j = 0; j < productList.size(); j++) {
                                if (channel_product_id.equals(productList.get(j).getProductId())) {
                                    gugu_gold = productList.get(j).getMicrosPrice();
                                    price = productList.get(j).getPrice();
                                    currency = productList.get(j).getCurrency();
                                }
                            }
                            // A cached price is used only when all three parts are set, e.g.
                            // micros 6000000 with price text and currency present; a micros value
                            // of 0 forces the remote query below.
                            if ( gugu_gold != 0 && !TextUtils.isEmpty(price) && !TextUtils.isEmpty(currency)) {
                                startPay(scal_type, cp_order_id, channel_product_id, cp_product_id, price, gugu_gold, currency);
                                return;
                            }

                            List<String> skus = new ArrayList<>();
                            skus.add(channel_product_id);
                            // channel_product_id cannot be null at this point, so this branch
                            // handles an empty id from the server.
                            if (TextUtils.isEmpty(channel_product_id)) {
                                NotifyManager.getInstance().getListener().payFailed(203, "not found product");
                                return;
                            }
                            //获取本地价格
                            ProductInfoReq req = new ProductInfoReq();
                            //订阅型
                            if (scal_type == 2) {
                                req.setPriceType(2);
                                Logger.d("订阅类型商品");
                            }
                            //商品
                            else {
                                req.setPriceType(0);
                            }
                            // The request carries one id, so the success handler reads element 0
                            // of the returned list.
                            req.setProductIds(skus);
                            // obtain the info of the specified type of commodity created in AppGallery Connect
                            Task<ProductInfoResult> task = getHwIapClient().obtainProductInfo(req);
                            // On success the first returned product's price text, micros and
                            // currency go to startPay; on failure only a log line is written and
                            // the game receives no pay callback.
                            task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
                                @Override
                                public void onSuccess(ProductInfoResult result) {
                                    //获取到价格后组建订单信息
                                    startPay(scal_type, cp_order_id, channel_product_id, cp_product_id, result.getProductInfoList().get(0).getPrice(), result.getProductInfoList().get(0).getMicrosPrice(), result.getProductInfoList().get(0).getCurrency());
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    Logger.d("其他外部错误");
                                }
                            });
                        }
                    }
                }

                @Override
                public void failed(int code, String message) {

                }
            });
        } else {
            //先获取本地的价格信息
            long gugu_gold = 0;
            // Same cache lookup as in the server branch: the cached price is used only if micros,
            // text and currency are all found.
            String price = "";
            String currency = "";
            for (int i = 0; i < productList.size(); i++) {
                if (channel_product_id.equals(productList.get(i).getProductId())) {
                    gugu_gold = productList.get(i).getMicrosPrice();
                    price = productList.get(i).getPrice();
                    currency = productList.get(i).getCurrency();
                }
            }

            if (gugu_gold != 0 && !TextUtils.isEmpty(price) && !TextUtils.isEmpty(currency)) {
                startPay(scal_type, cp_order_id, channel_product_id, cp_product_id, price, gugu_gold, currency);
            } else {
                List<String> skus = new ArrayList<>();
                skus.add(channel_product_id);
                if (TextUtils.isEmpty(channel_product_id)) {
                    NotifyManager.getInstance().getListener().payFailed(203, "not found product");
                    return;
                }
                //获取本地价格
                ProductInfoReq req = new ProductInfoReq();
                //订阅型
                if (scal_type == 2) {
                    req.setPriceType(2);
                }
                //商品
                else {
                    req.setPriceType(0);
                }
                // Same single-id price query as in the server branch, with the price type chosen
                // from scal_type.
                req.setProductIds(skus);
                // obtain the info of the specified type of commodity created in AppGallery Connect

                Task<ProductInfoResult> task = getHwIapClient().obtainProductInfo(req);
                task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
                    @Override
                    public void onSuccess(ProductInfoResult result) {
                        //获取到价格后组建订单信息
                        startPay(scal_type, cp_order_id, channel_product_id, cp_product_id, result.getProductInfoList().get(0).getPrice(), result.getProductInfoList().get(0).getMicrosPrice(), result.getProductInfoList().get(0).getCurrency());
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.d("其他外部错误");
                    }
                });
            }
        }
    }

    /**
     * Registers a platform order for the product. Once the platform returns a system order id, it
     * creates a Huawei purchase intent that carries that id as developer payload and opens the
     * checkout. scal_type sets both the platform pay_type and the Huawei price type.
     */
    private void startPay(int scal_type, String cp_order_id, String skuId, String cp_product_id, String price, long gugu_gold, String currency){
        int pay_type;

        // Type 2 products are recorded on the platform with pay type 26, all others with 1.
        if (scal_type == 2) {
            pay_type = 26;
        } else {
            pay_type = 1;
        }

        // Passes currency, price text and micros amount so the platform order records the
        // localized price; the listener runs when the platform answers.
        PayMentManager.getInstance().buildOrder(cp_order_id, cp_product_id, currency, "HUAWEI", channel_product_id, pay_type, price, 1, gugu_gold, new BuildOrderListener() {
            @Override
            public void onBack(BaseResponse response) {
                // Any response code other than 20000 ends the flow with only a log line: no
                // checkout is shown and no pay callback fires.
                if (response.getCode() != 20000) {
                    Logger.d("生成平台订单失败！！");
                    return;
                }
                OrderDetail orderDetail = (OrderDetail) response.getData();
                PurchaseIntentReq purchaseIntentReq = new PurchaseIntentReq();
                purchaseIntentReq.setProductId(skuId);
                // The purchase intent uses the same price type as the product query: 2 for
                // subscriptions, 0 otherwise.
                if (scal_type == 2) {
                    purchaseIntentReq.setPriceType(2);
                } else {
                    purchaseIntentReq.setPriceType(0);
                }
                // The platform sys_order_id travels in the developer payload; onActivityResult and
                // obtainOwnedPurchases read it back from the purchase JSON as the order id for
                // verification.
                purchaseIntentReq.setDeveloperPayload(orderDetail.getSys_order_id());
                Task<PurchaseIntentResult> task = getHwIapClient().createPurchaseIntent((purchaseIntentReq));
                task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                    @Override
                    public void onSuccess(PurchaseIntentResult result) {
                        Status status = result.getStatus();
                        // The checkout page opens only when the status carries a resolution; 2222
                        // is the request code onActivityResult matches to read the purchase
                        // result.
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(mActivity, 2222);
                            } catch (IntentSender.SendIntentException exp) {

                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                    }
                });
            }
        });
    }


    /**
     * Obtain the IapClient object.
     *
     * @return IapClient
     */
    public IapClient getHwIapClient() {
        // Creates a client from the stored Activity on every call; a null result means init did
        // not store an Activity.
        Logger.d("开始获取iapClient对象！！");
        if (mActivity == null) {
            Logger.d("上下文为null");
            return null;
        }
        return Iap.getIapClient(mActivity);
    }

    /**
     * 支付模块开始
     *
     * @param cp_order_id
     * @param cp_product_id
     */
    public void pay(final String cp_order_id, final String cp_product_id) {
        //判断当前环境是否支持支付能力
        if (getHwIapClient() == null) {
            // Reports code 203 at once when no client can be built, before any asynchronous work
            // starts.
            NotifyManager.getInstance().getListener().payFailed(203, "支付环境异常");
            return;
        }

        // Checks that the device and account can pay; only a successful check continues to
        // sendPay, and any failure is reported as code 0.
        Task<IsEnvReadyResult> task = getHwIapClient().isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                //环境准备完成，下面正式开启支付流程

                sendPay(cp_order_id, cp_product_id);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Logger.d("华为支付 onFailure");
                NotifyManager.getInstance().getListener().payFailed(0, "未知错误");
            }
        });
    }

    /**
     * Must be forwarded from the host Activity's onActivityResult so the checkout started in
     * startPay can report back. Request code 6666 is ignored, 2222 parses the purchase result, and
     * other codes do nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("thirdHW onActivityResult!!requestCode=" + requestCode);
        if (requestCode == 6666) {
            return;
        }
        //华为支付返回
        else if (requestCode == 2222) {
            if (data == null) {
                Logger.d("数据位空");
                return;
            }
            // Parsing needs a client, so this path relies on init having stored an Activity.
            PurchaseResultInfo purchaseResultInfo =
                    getHwIapClient().parsePurchaseResultInfoFromIntent(data);
            Logger.d("支付调用返回的code:" + purchaseResultInfo.getReturnCode());
            // Return code 0 means paid; 60000 is reported as a cancel, 60003 as already owned and
            // -1 as a failure carrying Huawei's message, while 1 is only logged and other codes
            // are ignored.
            switch (purchaseResultInfo.getReturnCode()) {
                case 0:
                    try {
                        String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                        Logger.d("订单数据：" + inAppPurchaseData);
                        JSONObject object = new JSONObject(inAppPurchaseData);
                        String cp_order_id = null;
                        // developerPayload holds the platform order id set in startPay; a missing
                        // key leaves the variable null rather than empty.
                        if (object.has("developerPayload")) {
                            cp_order_id = object.optString("developerPayload", "");
                        }
                        String sku = null;
                        if (object.has("productId")) {
                            sku = object.optString("productId", "");
                        }
                        String purchase_token = "";
                        if (object.has("purchaseToken")) {
                            purchase_token = object.optString("purchaseToken", "");
                        }
                        String product_code = "";
                        // subscriptionId is read only when present, so a purchase without it
                        // leaves product_code empty.
                        if (object.has("subscriptionId")) {
                            product_code = object.optString("subscriptionId", "");
                        }
                        // The game is told first through payComplete (callback type 2), with the
                        // raw purchase JSON as data and empty order and product ids; verification
                        // starts afterwards, and its outcome is only logged.
                        notifyPaySuccess(inAppPurchaseData, "", "", 2);
                        // Sends the receipt and purchase token for server-side verification, using
                        // the server and role ids currently held by PayMentManager.
                        PayMentManager.getInstance().checkOrder(false, 1, product_code, "HUAWEI",
                                PayMentManager.getInstance().server_id,
                                PayMentManager.getInstance().role_id, cp_order_id,
                                "", sku, 0, purchase_token,
                                1, inAppPurchaseData, "", "", "", "", new OnResultListener() {
                                    @Override
                                    public void onResult(BaseResponse response) {
                                        Logger.d("华为验单:" + response.getJsonData());
                                    }
                                });
                    } catch (JSONException e) {
                        // Malformed purchase JSON skips both the game callback and verification;
                        // only the stack trace is printed.
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    Logger.d("OrderStatusCode=1");
                    break;
                case 60000:
                    NotifyManager.getInstance().getListener().payCancel();
                    break;
                case 60003:
                    NotifyManager.getInstance().getListener().payFailed(60003, "已经购买当前商品");
                    break;
                case -1://错误
                    NotifyManager.getInstance().getListener().payFailed(purchaseResultInfo.getReturnCode(), purchaseResultInfo.getErrMsg());
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Wraps the data in a JSON envelope with code 20000 and sends it to paySuccess when
     * callbackType is 1, or to payComplete for any other value, such as 2 from onActivityResult.
     * Exceptions from building the JSON or from the listener are printed and swallowed.
     */
    private void notifyPaySuccess(String data, String cp_order_id, String cp_product_id, int callbackType) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", 20000);
            json.put("cp_order_id", cp_order_id);
            json.put("cp_product_id", cp_product_id);
            json.put("data", data);
            if (callbackType == 1) {
                NotifyManager.getInstance().getListener().paySuccess(json.toString());
            } else {
                NotifyManager.getInstance().getListener().payComplete(json.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumes an owned purchase using the token parsed from its purchase JSON. If parsing fails,
     * the token stays empty and the request is still sent. Only success is logged.
     */
    private void consume(String purchaseData) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        String purchaseToken = "";
        try {
            InAppPurchaseData data = new InAppPurchaseData(purchaseData);
            purchaseToken = data.getPurchaseToken();
        } catch (JSONException e) {

        }
        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = getHwIapClient().consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Logger.d("订单消耗成功");
            }
        });
    }

    /**
     * 加载消耗商品sku
     *
     * @param ids
     */
    public void loadSkuDetails(final List<String> ids) {
        // Replaces products with the server mapping, fetches Huawei prices for all mapped ids as
        // consumables, replaces productList and reports through buildSkuDetails. Running this
        // before pay lets sendPay find prices without a network query.
        Logger.d("开始拉取本地化商品信息。");
        PayMentManager.getInstance().getProductIds("HUAWEI", ids, new OnQuerySkuListener() {
            @Override
            public void result(PidResponse response) {
                // A null server response is reported through loadskuFailed with the platform
                // PAY_EXCEPTION code.
                if (response == null) {
                    NotifyManager.getInstance().getListener().loadskuFailed(ResponseCode.Server.PAY_EXCEPTION.code, "plat server not found goods ids");
                    return;
                }
                // Overwrites the whole mapping, so entries from an earlier load or appended by
                // sendPay are dropped.
                products = response.getProduct_ids();
                //拼接sku信息
                List<String> skus = new ArrayList<>();
                // Collects the Huawei ids in server order so one price request covers all of them.
                for (int i = 0; i < response.getProduct_ids().size(); i++) {
                    skus.add(response.getProduct_ids().get(i).getProduct_id());
                }
                //获取本地价格
                ProductInfoReq req = new ProductInfoReq();
                // pay type,0:consumable;1:non-consumable;2:auto-renewing subscription;3:non-renewing subscription
                req.setPriceType(0);
                // sku
                req.setProductIds(skus);
                // obtain the info of the specified type of commodity created in AppGallery Connect
                Task<ProductInfoResult> task = getHwIapClient().obtainProductInfo(req);

                // productList is replaced only on success; on failure the previous cache stays and
                // the game receives loadskuFailed with code 204.
                task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
                    @Override
                    public void onSuccess(ProductInfoResult result) {
                        //处理构造价钱，并且返回
                        productList = result.getProductInfoList();
                        buildSkuDetails(productList, 0);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.d("其他外部错误");
                        NotifyManager.getInstance().getListener().loadskuFailed(204, "BillingServiceDisconnected");
                    }
                });
            }

            @Override
            public void failed(int code, String message) {

            }
        });
    }

    /**
     * 加载订阅商品sku
     *
     * @param ids
     */
    public void loadSubsDetails(final List<String> ids) {
        // Same flow as loadSkuDetails, but prices are queried as auto-renewing subscriptions (type
        // 2) and reported through the loadsub callbacks. Both methods assign products and
        // productList, so loading subscriptions after consumables replaces the consumable cache
        // that sendPay reads.
        PayMentManager.getInstance().getProductIds("HUAWEI", ids, new OnQuerySkuListener() {
            @Override
            public void result(PidResponse response) {
                if (response == null) {
                    NotifyManager.getInstance().getListener().loadsubFailed(ResponseCode.Server.PAY_EXCEPTION.code, "plat server not found goods ids");
                    return;
                }
                products = response.getProduct_ids();
                //拼接sku信息
                List<String> skus = new ArrayList<>();
                for (int i = 0; i < response.getProduct_ids().size(); i++) {
                    skus.add(response.getProduct_ids().get(i).getProduct_id());
                }
                ProductInfoReq req = new ProductInfoReq();
                // pay type,0:consumable;1:non-consumable;2:auto-renewing subscription;3:non-renewing subscription
                req.setPriceType(2);
                // sku
                req.setProductIds(skus);
                // obtain the info of the specified type of commodity created in AppGallery Connect
                Task<ProductInfoResult> task = getHwIapClient().obtainProductInfo(req);

                task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
                    @Override
                    public void onSuccess(ProductInfoResult result) {
                        productList = result.getProductInfoList();
                        buildSkuDetails(productList, 2);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.d("其他外部错误");
                        NotifyManager.getInstance().getListener().loadsubFailed(204, "BillingServiceDisconnected");
                    }
                });
            }

            @Override
            public void failed(int code, String message) {

            }
        });
    }

    /**
     * Joins the platform mapping with Huawei product info by Huawei id. It builds one
     * StarSkuDetail for each mapped product that has a match, in products order, and exposes the
     * platform id as productId. For example, products [A→hw1, B→hw2] with info only for hw2 yields
     * a single detail for B. Any exception sends a 205 failure through the callbacks chosen by
     * pay_type.
     */
    private void buildSkuDetails(List<ProductInfo> productList, int pay_type) {
        try {
            List<StarSkuDetail> list = new ArrayList<>();
            for (int i = 0; i < products.size(); i++) {
                for (int j = 0; j < productList.size(); j++) {
                    // Null info entries are skipped, and the break keeps only the first matching
                    // info for each product.
                    if (productList.get(j) != null && products.get(i).getProduct_id().equals(productList.get(j).getProductId())) {
                        StarSkuDetail detail = new StarSkuDetail();
                        detail.setDescription(productList.get(j).getProductDesc());
                        detail.setPrice(productList.get(j).getPrice());
                        detail.setPrice_amount_micros(productList.get(j).getMicrosPrice());
                        detail.setPrice_currency_code(productList.get(j).getCurrency());
                        detail.setTitle(productList.get(j).getProductName());
                        detail.setProductId(products.get(i).getCp_product_id());
                        SpecialPrice specialPrice = new SpecialPrice();
                        // The introductory price is copied from the subscription special price
                        // fields for both consumables and subscriptions.
                        specialPrice.setPrice(productList.get(j).getSubSpecialPrice());
                        specialPrice.setPrice_amount_micros(productList.get(j).getSubSpecialPriceMicros());
                        detail.setIntroductory_price(specialPrice);
                        list.add(detail);
                        break;
                    }
                }
            }
            // pay_type 2 selects the subscription callbacks; any other value, including 0 from
            // loadSkuDetails, selects the consumable ones.
            if (pay_type == 2) {
                NotifyManager.getInstance().getListener().loadsubSuccess(list);
            } else {
                NotifyManager.getInstance().getListener().loadSkuSuccess(list);
            }
        } catch (Throwable e) {
            if (pay_type == 2) {
                NotifyManager.getInstance().getListener().loadsubFailed(205, "other error");
            } else {
                NotifyManager.getInstance().getListener().loadskuFailed(205, "other error");
            }
        }
    }

    /**
     * 补单接口
     *
     * @param priceType
     */
    public void obtainOwnedPurchases(int priceType) {
        // Restores purchases of the given price type that the user already owns. Each purchase is
        // consumed and, when its JSON parses, turned into a VerifyOrderRequest. All requests go to
        // the platform in one verifyBatchHw call.
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        // pay type,0:consumable;1:non-consumable;2:auto-renewing subscription
        req.setPriceType(priceType);
        // query if the user has purchased 0: consumable, 1: non-consumable, 2: auto-renewable subscription.
        Task<OwnedPurchasesResult> task = getHwIapClient().obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the execution result.
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    List<VerifyOrderRequest> obj = new ArrayList<>();

                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        // Consumption starts before parsing and whether or not parsing succeeds,
                        // so every returned purchase is consumed even when it is not added to the
                        // batch.
                        consume(inAppPurchaseData);
                        try {
                            Logger.d("订单数据：" + inAppPurchaseData);
                            JSONObject object = new JSONObject(inAppPurchaseData);
                            String cp_order_id = null;
                            if (object.has("developerPayload")) {
                                cp_order_id = object.optString("developerPayload", "");
                            }
                            String sku = null;
                            if (object.has("productId")) {
                                sku = object.optString("productId", "");
                            }
                            String purchase_token = "";
                            if (object.has("purchaseToken")) {
                                purchase_token = object.optString("purchaseToken", "");
                            }
                            VerifyOrderRequest request = new VerifyOrderRequest();
                            // For purchases started by startPay, this developer payload is the
                            // platform sys order id, not the game's cp order id.
                            request.setOrder_id(cp_order_id);
                            request.setSku(sku);
                            // Account and game ids come from PayMentManager's current state, not
                            // from the purchase data.
                            request.setAccount_id(PayMentManager.getInstance().account_id);
                            request.setGame_id(PayMentManager.getInstance().gameId);
                            request.setReceipt(inAppPurchaseData);
                            request.setPurchase_token(purchase_token);
                            obj.add(request);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    // No batch is sent when nothing parsed, e.g. when the owned list is empty.
                    if (obj.size() != 0) {
                        PayMentManager.getInstance().verifyBatchHw(obj);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }
}
