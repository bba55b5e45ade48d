package com.elvator.gamecenter.payment.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvator.gamecenter.payment.PayMentManager;
import com.elvator.gamecenter.payment.bean.COrderRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Local store of purchases whose server check has not succeeded yet. PayMentManager saves one
 * before its first check, deletes it once the server accepts it, and its timer checks the oldest
 * one again. Rows outlive the process, so a purchase is checked again after a restart.
 */
public class SQLiteDB extends SQLiteOpenHelper {
    private static final String TABLE = "pay_order";
    private static SQLiteDB instance;

    private SQLiteDB(Context context) {
        super(context, "star_payment.db", null, 1);
    }

    public static synchronized SQLiteDB getInstance(Context context) {
        if (instance == null) {
            instance = new SQLiteDB(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, pay_type INTEGER,"
                + " pay_channel TEXT, subscription_id TEXT, sys_order_id TEXT, product_id TEXT,"
                + " price_amount_micros INTEGER, purchase_token TEXT, quantity INTEGER, receipt TEXT, price TEXT,"
                + " currency_code TEXT, payload TEXT, store TEXT, transaction_id TEXT, server_id TEXT, role_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The session's server and role (the ones every check is sent with) are kept with the purchase.
     */
    public void saveData(int payType, String pay_channel, String subscription_id, String trade_no, String product_id,
                         long price_amount_micros, String purchase_token, int quantity, String receipt, String price,
                         String currency_code, String payload, String store, String transactionID) {
        ContentValues values = new ContentValues();
        values.put("pay_type", payType);
        values.put("pay_channel", pay_channel);
        values.put("subscription_id", subscription_id);
        values.put("sys_order_id", orEmpty(trade_no));
        values.put("product_id", product_id);
        values.put("price_amount_micros", price_amount_micros);
        values.put("purchase_token", orEmpty(purchase_token));
        values.put("quantity", quantity);
        values.put("receipt", receipt);
        values.put("price", price);
        values.put("currency_code", currency_code);
        values.put("payload", payload);
        values.put("store", store);
        values.put("transaction_id", transactionID);
        values.put("server_id", PayMentManager.getInstance().server_id);
        values.put("role_id", PayMentManager.getInstance().role_id);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The oldest of the first limit stored purchases; an empty request when none is stored.
     */
    public COrderRequest queryFOrder(int limit) {
        Map<String, Object> row = new HashMap<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " ORDER BY id LIMIT ?",
                new String[]{String.valueOf(limit)})) {
            if (c.moveToFirst()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.put(c.getColumnName(i), c.getType(i) == Cursor.FIELD_TYPE_INTEGER ? c.getLong(i) : c.getString(i));
                }
            }
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(row), COrderRequest.class);
    }

    public void deleteData(String trade_no, String purchase_token) {
        getWritableDatabase().delete(TABLE, "sys_order_id = ? AND purchase_token = ?",
                new String[]{orEmpty(trade_no), orEmpty(purchase_token)});
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
