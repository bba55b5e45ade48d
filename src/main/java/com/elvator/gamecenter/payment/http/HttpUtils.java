package com.elvator.gamecenter.payment.http;

import com.elvator.gamecenter.payment.Logger;
import com.elvator.gamecenter.payment.ResponseCode;
import com.elvator.gamecenter.payment.bean.BaseResponse;
import com.elvator.gamecenter.payment.bean.CheckOrderResponse;
import com.elvator.gamecenter.payment.bean.ClientConfigBean;
import com.elvator.gamecenter.payment.bean.OrderDetail;
import com.elvator.gamecenter.payment.bean.PidResponse;
import com.elvator.gamecenter.payment.bean.VerifyOrderRequest;
import com.elvator.gamecenter.payment.http.interceptor.CommonRequestInterceptor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the payment server: JSON POSTs to open_gateway[0] + a path below. Calls block, so
 * callers run them on PayMentManager's pool thread. A reply is never null: a failed request gives
 * NET_ERROR, and jsonData always holds the raw body.
 */
public class HttpUtils {
    public static final String PRODUCT_IDS = "/pay/product_ids";
    public static final String ORDER_CREATE = "/pay/order/create";
    public static final String ORDER_CREATE_IBT = "/pay/order/create_ibt";
    public static final String ORDER_VERIFY = "/pay/order/verify";
    public static final String ORDER_VERIFY_BATCH = "/pay/order/verify_batch";
    public static final String COINS_STATUS = "/pay/order/coins_status";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson gson = new Gson();
    private static String baseUrl;
    private static OkHttpClient client;

    /** The config's open_gateway has its trailing "/" stripped already. */
    public static void initConfig(ClientConfigBean config) {
        baseUrl = config.getOpen_gateway()[0];
    }

    /** pay_channel is GOOGLE, HUAWEI or BAZAAR; skus are the game's product ids. */
    public static BaseResponse<PidResponse> getProductIds(String pay_channel, List<String> skus) {
        return call(PRODUCT_IDS, PidResponse.class, "pay_channel", pay_channel, "cp_product_ids", skus);
    }

    /** The parameters carry what the pay channels pass through PayMentManager.buildOrder. */
    public static BaseResponse<OrderDetail> buildOrder(String cp_order_id, String server_id, String role_id, String account_id,
                                                       String cp_product_id, String currency, String pay_channel, String product_id,
                                                       int pay_type, String price, int quantity, long price_amount_micros) {
        return order(ORDER_CREATE, cp_order_id, server_id, role_id, account_id, cp_product_id, currency, pay_channel,
                product_id, pay_type, price, quantity, price_amount_micros);
    }

    public static BaseResponse<OrderDetail> buildIBTOrder(String cp_order_id, String server_id, String role_id, String account_id,
                                                          String cp_product_id, String currency, String pay_channel, String product_id,
                                                          int pay_type, String price, int quantity, long price_amount_micros) {
        return order(ORDER_CREATE_IBT, cp_order_id, server_id, role_id, account_id, cp_product_id, currency, pay_channel,
                product_id, pay_type, price, quantity, price_amount_micros);
    }

    /** trade_no is the sys order id from buildOrder; receipt is the store's purchase JSON. */
    public static BaseResponse<CheckOrderResponse> checkOrder(int payType, String pay_channel, String server_id, String role_id,
                                                              String trade_no, String price, String product_id, long price_amount_micros,
                                                              String purchase_token, int quantity, String receipt, String currency_code) {
        return verify(payType, pay_channel, server_id, role_id, trade_no, price, product_id, price_amount_micros,
                purchase_token, quantity, receipt, currency_code);
    }

    public static BaseResponse<CheckOrderResponse> checkOrder_HW(String subscription_id, int payType, String pay_channel, String server_id,
                                                                 String role_id, String trade_no, String price, String product_id,
                                                                 long price_amount_micros, String purchase_token, int quantity,
                                                                 String receipt, String currency_code) {
        return verify(payType, pay_channel, server_id, role_id, trade_no, price, product_id, price_amount_micros,
                purchase_token, quantity, receipt, currency_code, "subscription_id", subscription_id);
    }

    public static BaseResponse<CheckOrderResponse> checkOrder_BZ(int payType, String pay_channel, String server_id, String role_id,
                                                                 String trade_no, String price, String product_id, long price_amount_micros,
                                                                 String purchase_token, int quantity, String receipt, String currency_code,
                                                                 String transactionID) {
        return verify(payType, pay_channel, server_id, role_id, trade_no, price, product_id, price_amount_micros,
                purchase_token, quantity, receipt, currency_code, "transaction_id", transactionID);
    }

    public static BaseResponse<CheckOrderResponse> checkOrder_Fx(int payType, String pay_channel, String server_id, String role_id,
                                                                 String trade_no, String price, String product_id, long price_amount_micros,
                                                                 String purchase_token, int quantity, String receipt, String currency_code,
                                                                 String payload, String store, String transactionID) {
        return verify(payType, pay_channel, server_id, role_id, trade_no, price, product_id, price_amount_micros,
                purchase_token, quantity, receipt, currency_code, "payload", payload, "store", store, "transaction_id", transactionID);
    }

    /** Huawei purchases found owned on the device, checked in one request. */
    public static BaseResponse<Object> consumeBatch(List<VerifyOrderRequest> orders) {
        return call(ORDER_VERIFY_BATCH, Object.class, "orders", orders);
    }

    /** The raw reply on the pay state of a coins (IBT) order, or null when the request failed. */
    public static String getIptCoinsPayResponse(String sys_order_id) {
        try {
            return post(COINS_STATUS, body("sys_order_id", sys_order_id));
        } catch (Exception e) {
            Logger.e("coins order state failed: " + e);
            return null;
        }
    }

    private static BaseResponse<OrderDetail> order(String path, String cp_order_id, String server_id, String role_id, String account_id,
                                                   String cp_product_id, String currency, String pay_channel, String product_id,
                                                   int pay_type, String price, int quantity, long price_amount_micros) {
        return call(path, OrderDetail.class, "cp_order_id", cp_order_id, "server_id", server_id, "role_id", role_id,
                "account_id", account_id, "cp_product_id", cp_product_id, "currency", currency, "pay_channel", pay_channel,
                "product_id", product_id, "pay_type", pay_type, "price", price, "quantity", quantity,
                "price_amount_micros", price_amount_micros);
    }

    private static BaseResponse<CheckOrderResponse> verify(int payType, String pay_channel, String server_id, String role_id,
                                                           String trade_no, String price, String product_id, long price_amount_micros,
                                                           String purchase_token, int quantity, String receipt, String currency_code,
                                                           Object... channelFields) {
        Map<String, Object> body = body("pay_type", payType, "pay_channel", pay_channel, "server_id", server_id,
                "role_id", role_id, "sys_order_id", trade_no, "price", price, "product_id", product_id,
                "price_amount_micros", price_amount_micros, "purchase_token", purchase_token, "quantity", quantity,
                "receipt", receipt, "currency_code", currency_code);
        body.putAll(body(channelFields));
        return call(ORDER_VERIFY, CheckOrderResponse.class, body);
    }

    private static <T> BaseResponse<T> call(String path, Class<T> dataType, Object... fields) {
        return call(path, dataType, body(fields));
    }

    private static <T> BaseResponse<T> call(String path, Class<T> dataType, Map<String, Object> body) {
        try {
            String json = post(path, body);
            BaseResponse<T> response = gson.fromJson(json, TypeToken.getParameterized(BaseResponse.class, dataType).getType());
            response.setJsonData(json);
            return response;
        } catch (Exception e) {
            Logger.e(path + " failed: " + e);
            BaseResponse<T> response = new BaseResponse<>();
            response.setCode(ResponseCode.Server.NET_ERROR.code);
            response.setMessage(e.toString());
            return response;
        }
    }

    private static Map<String, Object> body(Object... fields) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            body.put((String) fields[i], fields[i + 1]);
        }
        return body;
    }

    private static String post(String path, Map<String, Object> body) throws IOException {
        Request request = new Request.Builder().url(baseUrl + path)
                .post(RequestBody.create(gson.toJson(body), JSON)).build();
        try (Response response = client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new CommonRequestInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
