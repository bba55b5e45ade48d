/*
 * Central entry point of the payment SDK. Initialisation stores the activity, player identifiers
 * and signing keys, sets up tracking and the Google and Huawei billing helpers, and starts the
 * order-retry timer. Network calls run on a single worker thread and deliver results through the
 * Handler created in the constructor. checkOrder first saves a purchase to a local SQLite store
 * and deletes it once the server accepts it. A Timer replays stored orders, at most one per tick
 * every 15 seconds, until none remain. Store-specific purchase calls pass straight to per-store
 * helpers.
 */
package com.elvator.gamecenter.payment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.elvator.gamecenter.payment.bean.BaseResponse;
import com.elvator.gamecenter.payment.bean.COrderRequest;
import com.elvator.gamecenter.payment.bean.ClientConfigBean;
import com.elvator.gamecenter.payment.bean.PidResponse;
import com.elvator.gamecenter.payment.bean.VerifyOrderRequest;
import com.elvator.gamecenter.payment.db.SQLiteDB;
import com.elvator.gamecenter.payment.event.SuEvent;
import com.elvator.gamecenter.payment.http.HttpUtils;
import com.elvator.gamecenter.payment.interfaces.BuildOrderListener;
import com.elvator.gamecenter.payment.interfaces.Callback;
import com.elvator.gamecenter.payment.interfaces.OnQuerySkuListener;
import com.elvator.gamecenter.payment.interfaces.OnResultListener;
import com.elvator.gamecenter.payment.interfaces.PayMentListener;
import com.elvator.gamecenter.payment.third.BaZarPayActivity;
import com.elvator.gamecenter.payment.third.ThirdCoins;
import com.elvator.gamecenter.payment.third.ThirdFlexion;
import com.elvator.gamecenter.payment.third.ThirdGPay;
import com.elvator.gamecenter.payment.third.ThirdHWPay;
import com.elvator.gamecenter.payment.utils.ClientConfigUtils;
import com.elvator.gamecenter.payment.utils.MConstant;
import com.elvator.gamecenter.payment.utils.SignUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PayMentManager {
    private static PayMentManager instance;
    public Activity activity;
    public Application application;
    public String app_key;
    public String account_id;
    public String role_id;
    public String server_id;
    public int gameId;
    public String sdkToken;
    /**
     * One thread, so the HTTP tasks submitted below run one after another in submission order.
     */
    private ExecutorService pool = Executors.newScheduledThreadPool(1);
    private Timer timer;
    private TimerTask timerTask;
    /**
     * True from the start of a checkOrder task until its result callback. The retry timer skips
     * ticks meanwhile, so two verifications never overlap.
     */
    private boolean isCheckingOrder = false;
    /**
     * Bound to the looper of the thread that constructs the manager; runOnUIThread posts there.
     */
    private Handler mHandler;

    public static PayMentManager getInstance() {
        if (instance == null) {
            instance = new PayMentManager();
        }
        return instance;
    }

    public PayMentManager() {
        mHandler = new Handler();
    }

    public void initConfig(Context context) {
        initConfig(context,null);
    }

    public void initConfig(Context context,String path) {
        ClientConfigUtils.INSTANCE.initConfig(context,path);
    }

    public String getPackageName() {
        return activity.getPackageName();
    }

    public void initPaySDK(Activity context, int gameId, String server_id, String role_id, String accountId,
                           PayMentListener listener) {
        ClientConfigUtils configUtils = ClientConfigUtils.INSTANCE;
        // Without a loaded client config this returns silently, and the listener is never
        // registered.
        if (!configUtils.isInitClientSuccess()) {
            Logger.w("Star_Pay:获取配置文件异常");
            return;
        }

        ClientConfigBean clientConfigBean = configUtils.getAppConfig();
        Logger.d("PaySDK-initPaySDK:"+clientConfigBean);
        String env = clientConfigBean.gerEnvironmentType();
        String key = clientConfigBean.getSign_key();

        // The app key is passed as an empty string on this path.
        initPaySDK(context,env,"",clientConfigBean.getSign_pub_key(), key, gameId,server_id,
                role_id, accountId, listener);
    }


    public void initPaySDK(Activity context,String environmentType, String app_key,String publicKey, String Sign_Key, int gameId,String server_id,
                           String role_id, String accountId, PayMentListener listener) {
        NotifyManager.getInstance().setListener(listener);
        this.activity = context;
        this.application = context.getApplication();
        this.app_key = app_key;
        // Empty identifiers keep the values from an earlier init, so a re-init can update only
        // some of them.
        if (!TextUtils.isEmpty(server_id)) {
            this.server_id = server_id;
        }
        this.gameId = gameId;
        if (!TextUtils.isEmpty(role_id)) {
            this.role_id = role_id;
        }
        if (!TextUtils.isEmpty(accountId)) {
            this.account_id = accountId;
        }
        SignUtil.INSTANCE.setPublicKey(publicKey);
        MConstant.INSTANCE.setSIGN_KEY(Sign_Key);
        SuEvent.getInstance().init(context.getApplication(), this.activity);

        ThirdGPay.getInstance().init(context);
        ThirdHWPay.getInstance().init(context);
        // Starting the poll here replays any orders already saved locally; the task stops itself
        // when the store has none.
        startTimerVerifyOrder();
    }

    public void runOnUIThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void buildIBTOrder(String payType, String productId, String pay_channel, String currency, String price, int quantity,
                              String payload, int pay_status, long price_amount_micros, BuildOrderListener listener) {
        // server_id, role_id and account_id come from the fields set at init, not from parameters.
        pool.execute(() -> {
            BaseResponse response = HttpUtils.buildIBTOrder(payType
                    , server_id
                    , role_id
                    , account_id
                    , productId, pay_channel
                    , currency, price, quantity, payload, pay_status, price_amount_micros);
            runOnUIThread(() -> {
                if (listener != null) {
                    listener.onBack(response);
                }
            });
        });
    }

    public void loadGoodsDetails(int productType, int savingVolume, List<String> result) {
        // productType 1 routes to the Google helper and 2 to the Huawei helper. savingVolume 1
        // picks the non-subscription loader and any other value the subscription loader. Other
        // productType values do nothing.
        if (productType == 1) {
            if (savingVolume == 1) {
                ThirdGPay.getInstance().loadAllSku(result);
            } else {
                ThirdGPay.getInstance().loadSubsDetail(result);
            }
        } else if (productType == 2) {
            if (savingVolume == 1) {
                ThirdHWPay.getInstance().loadSkuDetails(result);
            } else {
                ThirdHWPay.getInstance().loadSubsDetails(result);
            }
        }
    }

    public void checkIBTOrder(String sys_order_id, Callback callback) {
        pool.execute(() -> {
            String response = HttpUtils.getIptCoinsPayResponse(sys_order_id);
            runOnUIThread(() -> {
                if (callback != null) {
                    // The callback gets null as its first argument and the raw response string as
                    // its second.
                    callback.onBack(null, response);
                }
            });
        });
    }

    public void buildOrder(String payType, String productId, String pay_channel, String currency, String price, int quantity,
                           String payload, int pay_status, long price_amount_micros, BuildOrderListener listener) {
        pool.execute(() -> {
            // Same flow as buildIBTOrder, but through the regular order endpoint.
            BaseResponse response = HttpUtils.buildOrder(payType, server_id, role_id, account_id, productId, pay_channel, currency, price, quantity, payload, pay_status, price_amount_micros);
            runOnUIThread(() -> {
                if (listener != null) {
                    listener.onBack(response);
                }
            });
        });
    }

    public void checkOrder(boolean isRetry, int payType, String subscription_id, String pay_channel, String server_id, String role_id, String trade_no, String price
            , String product_id, long price_amount_micros, String purchase_token, int quantity, String receipt, String currency_code, String payload, String store,String transactionID, OnResultListener listener) {
        pool.execute(() -> {
            // Set on the worker thread and cleared on the UI thread, so the flag covers both the
            // local save and the request.
            isCheckingOrder = true;
            // Retries replay a record that is already stored, so only the first attempt writes
            // one.
            if (!isRetry) // 第一次校验
                SQLiteDB.getInstance(activity).saveData(payType, pay_channel, subscription_id, trade_no, product_id, price_amount_micros, purchase_token, quantity, receipt, price, currency_code, payload, store,transactionID);
            BaseResponse response = null;
            // Each store has its own verification request. HUAWEI also sends subscription_id,
            // BAZAAR adds transactionID, and FLEXION adds payload, store and transactionID.
            if ("HUAWEI".equals(pay_channel)) {
                response = HttpUtils.checkOrder_HW(subscription_id, payType, pay_channel, server_id, role_id, trade_no, price, product_id,
                        price_amount_micros, purchase_token, quantity, receipt, currency_code);
            } else if ("GOOGLE".equals(pay_channel)) {
                response = HttpUtils.checkOrder(payType, pay_channel, server_id, role_id, trade_no, price, product_id,
                        price_amount_micros, purchase_token, quantity, receipt, currency_code);
            } else if ("BAZAAR".equals(pay_channel)) {
                response = HttpUtils.checkOrder_BZ(payType, pay_channel, server_id, role_id, trade_no, price, product_id,
                        price_amount_micros, purchase_token, quantity, receipt, currency_code, transactionID);
            } else if ("FLEXION".equals(pay_channel)) {
                response = HttpUtils.checkOrder_Fx(payType, pay_channel, server_id, role_id, trade_no, price, product_id,
                        price_amount_micros, purchase_token, quantity, receipt, currency_code,payload,store,transactionID);
            }
            BaseResponse finalResponse = response;
            runOnUIThread(() -> {
                isCheckingOrder = false;
                // Code 110055 is treated like success, so the stored record, keyed by trade number
                // and purchase token, is removed either way. A failed retry keeps its record for a
                // later tick.
                if (finalResponse.getCode() == ResponseCode.Server.SUCCESS.code || finalResponse.getCode()==110055) { // 校验成功,删除这笔订单记录
                    SQLiteDB.getInstance(activity).deleteData(trade_no, purchase_token);
                } else if (!isRetry){// 开启本地轮询
                    startTimerVerifyOrder();
                }
                // Timer retries pass a null listener, so only the caller of a first attempt is
                // notified.
                if (listener != null) {
                    listener.onResult(finalResponse);
                }
            });

        });
    }

    /**
     * 本地调单方法
     */
    public synchronized void startTimerVerifyOrder() {
        // 验单task不为空，则结束之前的task
        Logger.d("验单重试Task开启！");
        // Cancelling the timer as well as the task leaves at most one polling task scheduled. This
        // method and the self-stop block below lock the same monitor, so a restart and a task
        // stopping itself cannot interleave.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (!isCheckingOrder) {
                        // Each tick replays at most one stored record as a retry, so N pending
                        // orders take at least N ticks, about 15·N seconds.
                        COrderRequest record = SQLiteDB.getInstance(activity).queryFOrder(1);
                        // An empty system order id is treated as no pending order, which ends
                        // polling.
                        if (!TextUtils.isEmpty(record.getSys_order_id())) {
                            checkOrder(true, record.getPay_type(), record.getSubscription_id(), record.getPay_channel(),
                                    record.getServer_id(), record.getRole_id(), record.getSys_order_id(),
                                    record.getPrice(), record.getProduct_id(), record.getPrice_amount_micros(),
                                    record.getPurchase_token(), record.getQuantity(), record.getReceipt(), record.getCurrency_code(), record.getPayload(), record.getStore(),record.getTransaction_id(), null);
                        } else { //无需校验订单，结束线程
                            cancel();
                            synchronized (PayMentManager.this) {
                                // Only the task that is still current tears down the timer. If a
                                // restart has already installed a new task, that one keeps
                                // running.
                                if (timerTask == this) {
                                    timerTask = null;
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    timer = null;
                                }
                            }
                            Logger.d("无失败订单记录，取消验单重试Task！");
                        }
                    }
                } catch (Throwable throwable) {
                    Logger.d("自动重试发生异常：" + throwable.getMessage());
                    throwable.printStackTrace();
                }
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        // First run after 1 s, then every 15 s with a fixed delay between runs.
        if (timerTask != null)
            timer.schedule(timerTask, 1000, 15 * 1000);
    }

    public void getProductIds(String pay_channel, List<String> skus,
                              OnQuerySkuListener listener) {
        pool.execute(() -> {
            BaseResponse response = HttpUtils.getProductIds(pay_channel, skus);
            runOnUIThread(() -> {
                // 20000 counts as success here. It is compared directly, and the response data is
                // then cast to PidResponse.
                if (response.getCode() == 20000) {
                    if (listener != null) {
                        PidResponse findSkuBean = (PidResponse) response.getData();
                        listener.result(findSkuBean);
                    }
                } else if (listener != null) {
                    listener.failed(response.getCode(), response.getMessage());
                }
            });
        });
    }


    public void verifyBatchHw(List<VerifyOrderRequest> hwDatas) {
        pool.execute(() -> {
            // The Huawei batch result is only logged; no callback receives it.
            BaseResponse response = HttpUtils.consumeBatch(hwDatas);
            runOnUIThread(() -> {
                Logger.d("华为渠道批量验单结果:" + response.getCode());
            });
        });
    }

    public void googlePay(String pid, String pattern) {
        ThirdGPay.getInstance().tryPay(pid, pattern);
    }

    public void huaweiPay(String pid, String pattern) {
        ThirdHWPay.getInstance().pay(pid, pattern);
    }

    public void hwActivityResult(int requestCode, int resultCode, Intent data) {
        // The host passes its activity results here, and they go unchanged to the Huawei helper.
        ThirdHWPay.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void coinsPay(String package_name, String product_id, String oSign, long apay, String rorder_t) {
        // Coins and Bazaar flows report through the listener registered at init, fetched from
        // NotifyManager.
        ThirdCoins.getInstance().startOneStepPayment(activity, package_name, product_id, oSign, apay,
                rorder_t, NotifyManager.getInstance().getListener());

    }

    public void bazaarPay(String sku, String payload, String orderId) {

        BaZarPayActivity.startBaZarPay(activity, sku, payload, orderId, NotifyManager.getInstance().getListener());
    }

    public void flexionCheckOrder(String orderId) {
        // Flexion orders are verified through the Flexion helper rather than through checkOrder
        // and the local retry store.
        ThirdFlexion.getInstance().verifyOrder(orderId);
    }

}
