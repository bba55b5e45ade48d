/*
 * Connects a Unity game to the native account, payment, analytics, ad and sharing layers. Unity
 * calls the public methods on this activity, which pass the work to GameCenterSDK, PayMentManager,
 * StarAccount, SuAccount and the Third* helpers. Asynchronous results come back through
 * nativeCallUnity as a JSON string sent to the method StarNativeBack on the game object named by
 * setUnityGameObjectName. onCreate registers iElvaTorListener with GameCenterSDK for account,
 * role, verification, init and consent results, while payMentListener gets purchase and product
 * query results once initPaySDK has been given it. All requests share one loading dialog, which
 * the account, role and server callbacks close; is_pay_end blocks overlapping payments, and
 * paying_order_id carries the current order id into payment tracking.
 */
package com.elvator.gamecenter.unity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.star.sdk.data.utils.EmulatorChecker;
import com.star.sdk.share.ShareManage;
import com.star.sdk.share.listener.ShareResultListener;
import com.star.union.ad.AdConstants;
import com.star.union.ad.listener.StarAdListener;
import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.dialog.BanDialog;
import com.elvator.gamecenter.dialog.MaintenDialog;
import com.elvator.gamecenter.dialog.NLoadingDialog;
import com.elvator.gamecenter.dialog.TermServiceDialog;
import com.elvator.gamecenter.domain.BaseResponse;
import com.elvator.gamecenter.domain.ErrorCode;
import com.elvator.gamecenter.domain.result.AccountInfo;
import com.elvator.gamecenter.domain.result.BanInfo;
import com.elvator.gamecenter.domain.result.MDAResponse;
import com.elvator.gamecenter.domain.result.Role;
import com.elvator.gamecenter.domain.result.ServerStatusResult;
import com.elvator.gamecenter.domain.result.SkuInfos;
import com.elvator.gamecenter.event.SuEvent;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.listener.MDAListener;
import com.elvator.gamecenter.page.AccountActivity;
import com.elvator.gamecenter.payment.PayMentManager;
import com.elvator.gamecenter.payment.bean.StarSkuDetail;
import com.elvator.gamecenter.payment.interfaces.PayMentListener;
import com.elvator.gamecenter.sdk.R;
import com.elvator.gamecenter.thrid.SuAccount;
import com.elvator.gamecenter.thrid.ThirdAd;
import com.elvator.gamecenter.thrid.ThirdChat;
import com.elvator.gamecenter.thrid.ThirdConstants;
import com.elvator.gamecenter.thrid.ThirdData;
import com.elvator.gamecenter.thrid.ThirdFB;
import com.elvator.gamecenter.thrid.ThirdGPG;
import com.elvator.gamecenter.thrid.ThirdNewVK;
import com.elvator.gamecenter.thrid.ThirdPGS;
import com.elvator.gamecenter.thrid.ThirdStarPicSelection;
import com.elvator.gamecenter.thrid.ThirdStarWeb;
import com.elvator.gamecenter.thrid.ThirdTwitter;
import com.elvator.gamecenter.thrid.ThirdUnityAds;
import com.elvator.gamecenter.utils.DeviceUtils;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.StarAccount;
import com.elvator.gamecenter.utils.ElvaTorUtil;
import com.elvator.gamecenter.utils.ToastUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides onCreate, onResume, onNewIntent, onActivityResult, onRequestPermissionsResult,
 * dispatchTouchEvent and onDestroy of the Unity activity. Each calls super first except
 * dispatchTouchEvent, which shows the event to ThirdData before calling super.
 */
public class GameCenterActivity extends UnityPlayerActivity {
    /**
     * Name of the Unity game object that receives the StarNativeBack messages. While it is null or
     * empty, callUnityFunc logs and drops every message, so setUnityGameObjectName has to run
     * before Unity can see any result.
     */
    private String gameObjectName;
    /**
     * When true, requestLogin and thirdBusness route logins through fixed login types 7, 8 or 9
     * instead of the login type passed in by the caller.
     */
    private boolean openPGS = false;//是否开启强制PGS登录
    /**
     * Created on first use by showProgress and then reused for every request; closeProgress and
     * payComplete are the places that dismiss it.
     */
    private NLoadingDialog loadingDialog;
    /**
     * Shown by loginResult when the latest role has status 2; a new instance is created on each
     * such login.
     */
    private MaintenDialog maintenDialog;
    /**
     * Only the most recent request code is kept, so onRequestPermissionsResult ignores results
     * that carry any earlier, overlapping request code.
     */
    private int requestPermissionCode;//权限申请Request值
    /**
     * Holds the ban dialog created by loginResult; closeBanDialog dismisses it and resets the
     * field to null so that a later login builds a new one.
     */
    private BanDialog banDialog;
    /**
     * Set by initElvaTorConfig and reused as the default configuration name by initDataSdk(String)
     * and initAdSDK(int, String).
     */
    private String configFileName;
    private String device_language;
    private String game_language;
    /**
     * Data URI of the launch intent as a string, captured once in onCreate and returned by
     * getOpenByUrl; intents that arrive later through onNewIntent do not update it.
     */
    private String deepLink;
    /**
     * Only requestLogin reads this flag; bind, unbind, enter-game and role requests show the
     * dialog whatever its value.
     */
    private boolean needShowLoginLoading=true;//登录SDK是否提供loading页面
    /**
     * Created by the openMDA callback the first time a popup is needed and then reused, so later
     * calls only refresh its content before showing it.
     */
    TermServiceDialog termServiceDialog;
    /**
     * Set by requestPay and requestBaZaarPay and read by payFailed and payCancel, so their tracking
     * events carry the order id of the current payment.
     */
    private String paying_order_id;//当前支付中的订单号
    /**
     * Goes false when requestPay or requestBaZaarPay starts and back to true in paySuccess,
     * payFailed, payComplete or payCancel; checkOrder and the product-query callbacks leave it as
     * it is. A payment request made while it is false gets code 10009 at once.
     */
    private boolean is_pay_end=true;//防止用户支付频率过快造成短时间卡顿或者无法唤起支付页面
    /**
     * Records the launch deep link and hands the launch intent to ThirdTwitter and ThirdNewVK,
     * then registers iElvaTorListener as the GameCenterSDK listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent()!=null){
            Uri uri=getIntent().getData();
            if(uri!=null){
                deepLink=uri.toString();
            }
            ThirdTwitter.getInstance().getAuthResult(getIntent());
        }
        GameCenterSDK.getInstance().setElvaTorListener(iElvaTorListener);
        ThirdNewVK.getInstance().onCreate(getIntent());
    }
    /**
     * sdk回调监听
     */
    private final IElvaTorListener iElvaTorListener = new IElvaTorListener() {

        /**
         * 登录回调。
         * 成功：返回有效的accessToken/serverId/userId/loginTime
         */
        @Override
        public void loginSuccess(BaseResponse response) {
            // The ban and maintenance checks, the empty-data check, the Unity message and the
            // tracking all happen in loginResult, which also closes the loading dialog.
            loginResult(response);
        }

        /**
         * 登录回调。
         * 失败：
         * 20102，用户取消登录
         * 20201=20299，第三方登录失败，具体错误原因见errorMsg
         * 20301-20399，SDK登录环节失败，具体错误原因见errorMsg
         */
        @Override
        public void loginFailed(int errorCode, String errorMsg, int notifyUnity) {

            closeProgress();
            try {
                // A notifyUnity of 0 means Unity is told; any other value only records
                // star_login_failed. The error message is sent as both message and data, so Unity
                // can read it from either field.
                if (notifyUnity == 0) {
                    JSONObject object = new JSONObject();
                    object.put("code", errorCode);
                    object.put("message", errorMsg);
                    object.put("data", errorMsg);
                    nativeCallUnity(object, "onStarLoginFailed");
                }
                //数数登录失败事件统计
                Map<String, Object> failedParams = new HashMap<String, Object>();
                failedParams.put("desc", errorMsg);
                failedParams.put("code", errorCode);
                failedParams.put("device_id", DeviceUtils.getDeviceId(GameCenterActivity.this));
                SuEvent.getInstance().trackEvent(GameCenterActivity.this, "star_login_failed", failedParams);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

        /**
         * 登录回调。用户取消登录
         *      message:onStarCancelLogin
         */
        @Override
        public void loginCancel(int notifyUnity) {
            closeProgress();
            // A cancel reports the SUCCESS code, so Unity has to tell it apart from a real success
            // by the event name onStarCancelLogin, not by the code.
            if(notifyUnity==0){
                try{
                    JSONObject object=new JSONObject();
                    object.put("code", ErrorCode.Server.SUCCESS.code);
                    object.put("message","onStarCancelLogin");
                    object.put("data","");
                    nativeCallUnity(object,"onStarCancelLogin");
                }catch (JSONException exception){
                    exception.printStackTrace();
                }
            }
        }

        /**
         * 切换账号成功回调
         * @param response
         */
        @Override
        public void switchAccountSuccess(BaseResponse response) {
            Logger.d("收到切换账号成功的回调：switchAccountSuccess");
            closeProgress();
            //封禁处理
            AccountInfo accountInfo = (AccountInfo) response.getObject();
            // A non-null ban_info means banned: only a toast is shown, Unity gets no message and
            // the stored account is not replaced. Unlike loginResult, any ban_info object counts
            // here, whatever its ban_id holds.
            if (accountInfo.getBan_info() == null) {
                try {
                    closeBanDialog();
                    // Empty JSON data is treated as a lost connection: Unity gets
                    // onStarLoginFailed with NETWORK_ERROR, and the return comes before
                    // setAccountInfo, so the previous account stays stored.
                    if(TextUtils.isEmpty(response.getJsonData())){
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("code",ErrorCode.Server.NETWORK_ERROR.code);
                        jsonObject.put("message","network is disConnection");
                        jsonObject.put("data","network is disConnection");
                        nativeCallUnity(jsonObject,"onStarLoginFailed");
                        return;
                    }
                    GameCenterSDK.getInstance().setAccountInfo(accountInfo);
                    // Adds the same sign_params and sign_body fields that loginResult adds, so a
                    // switched account and a normal login reach Unity in the same shape.
                    JSONObject object = new JSONObject(response.getJsonData());
                    object.put("sign_params", response.getSignStr());
                    object.put("sign_body", response.getSignBody());
                    nativeCallUnity(object, "star_switchAccountSuccess");
                    //数数登录成功事件统计
                    Map<String, Object> successParams = new HashMap<String, Object>();
                    // The tracking reads the account back from GameCenterSDK after setAccountInfo
                    // above, so it records the account that was just switched to.
                    if (GameCenterSDK.getInstance().getAccountInfo() != null) {
                        successParams.put("account_id", GameCenterSDK.getInstance().getAccountInfo().getAccount_id());
                    }
                    successParams.put("time", System.currentTimeMillis());
                    successParams.put("device_id", DeviceUtils.getDeviceId(GameCenterActivity.this));
                    // Uses star_login_success, the same event name as a normal login, so a
                    // successful switch is counted in the statistics as a login.
                    SuEvent.getInstance().trackEvent(GameCenterActivity.this, "star_login_success", successParams);
                } catch (Throwable e) {
                    e.printStackTrace();
                    closeProgress();
                }
            } else {
                //账号已被封禁
                ToastUtils.INSTANCE.showShortToast(R.string.star_accountWasBlocked_tips, GameCenterActivity.this);

            }
        }
        // Mirrors switchAccountSuccess with these differences: failures go to
        // star_switchRoleFailed, the ban dialog is closed even for a banned account, no sign
        // fields are added and no tracking event is recorded.
        @Override
        public void switchRoleSuccess(BaseResponse response) {
            try {
                closeProgress();
                closeBanDialog();
                AccountInfo accountInfo= (AccountInfo) response.getObject();
                if(accountInfo.getBan_info()==null){
                    if(TextUtils.isEmpty(response.getJsonData())){
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("code",ErrorCode.Server.NETWORK_ERROR.code);
                        jsonObject.put("message","network is disConnection");
                        jsonObject.put("data","network is disConnection");
                        nativeCallUnity(jsonObject,"star_switchRoleFailed");
                        return;
                    }
                    GameCenterSDK.getInstance().setAccountInfo(accountInfo);
                    JSONObject object=new JSONObject(response.getJsonData());
                    nativeCallUnity(object,"star_switchRoleSuccess");
                }else{
                    ToastUtils.INSTANCE.showShortToast(R.string.star_accountWasBlocked_tips, GameCenterActivity.this);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 绑定成功回调
         */
        @Override
        public void bindSuccess(BaseResponse response, int notifyUnity) {
            try {
                closeProgress();
                // The Unity message and the star_bind_success event share one try block, so if the
                // response data does not parse as a JSON object, neither is sent and only a stack
                // trace is printed.
                if (notifyUnity == 0) {
                    JSONObject object = new JSONObject(response.getJsonData());
                    object.put("event_name", "onStarBindSuccess");
                    nativeCallUnity(object, "onStarBindSuccess");
                }
                //数数绑定事件
                Map<String, Object> failedParams = new HashMap<String, Object>();
                if (GameCenterSDK.getInstance().getAccountInfo() != null) {
                    // account_id is added only when an account is stored; device_id, ad_id and
                    // time are always added.
                    failedParams.put("account_id", GameCenterSDK.getInstance().getAccountInfo().getAccount_id());
                }
                failedParams.put("device_id", DeviceUtils.getDeviceId(GameCenterActivity.this));
                failedParams.put("ad_id", GameCenterSDK.getInstance().getSdkParams().getAdID());
                failedParams.put("time", System.currentTimeMillis());
                SuEvent.getInstance().trackEvent(GameCenterActivity.this, "star_bind_success", failedParams);
            } catch (Throwable exception) {
                exception.printStackTrace();
            }
        }

        /**
         * 绑定失败回调。
         * 用户取消绑定 ->20102
         * 绑定失败
         * @param error_code
         * @param error_msg
         */
        @Override
        public void bindFailed(int error_code, String error_msg, int notifyUnity) {
            closeProgress();
            // The Unity message and the tracking are in separate try blocks, so a JSON error while
            // building the message still lets star_bind_failed be recorded.
            if (notifyUnity == 0) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("code", error_code);
                    object.put("message", error_msg);
                    nativeCallUnity(object, "onStarBindFailed");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //数数绑定失败事件
            try {
                Map<String, Object> failedParams = new HashMap<String, Object>();
                if (GameCenterSDK.getInstance().getAccountInfo() != null) {
                    failedParams.put("account_id", GameCenterSDK.getInstance().getAccountInfo().getAccount_id());
                }
                failedParams.put("time", System.currentTimeMillis());
                failedParams.put("code", error_code);
                failedParams.put("device_id", DeviceUtils.getDeviceId(GameCenterActivity.this));
                failedParams.put("message", error_msg);
                SuEvent.getInstance().trackEvent(GameCenterActivity.this, "star_bind_failed", failedParams);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void cancelBind(int notifyUnity) {
            closeProgress();
            // Only Unity is told, with the SUCCESS code and the event name onStarBindCancel; no
            // tracking event is recorded when a bind is cancelled.
            if(notifyUnity==0){
                try {
                    JSONObject object=new JSONObject();
                    object.put("code", ErrorCode.Server.SUCCESS.code);
                    nativeCallUnity(object,"onStarBindCancel");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        }

        /**
         * 解绑成功回调
         */
        @Override
        public void unBindSuccess(BaseResponse response, int notifyUnity) {
            closeProgress();
            try {
                // As in bindSuccess, a response that does not parse skips both the
                // unbindStarSuccess message and the star_unbind_success event.
                if (notifyUnity == 0) {
                    //通知Unity
                    JSONObject object = new JSONObject(response.getJsonData());
                    nativeCallUnity(object, "unbindStarSuccess");
                }
                //数数解绑成功事件
                Map<String, Object> successParams = new HashMap<String, Object>();
                if (GameCenterSDK.getInstance().getAccountInfo() != null) {
                    successParams.put("account_id", GameCenterSDK.getInstance().getAccountInfo().getAccount_id());
                }
                successParams.put("time", System.currentTimeMillis());
                successParams.put("device_id", DeviceUtils.getDeviceId(GameCenterActivity.this));
                successParams.put("ad_id", GameCenterSDK.getInstance().getSdkParams().getAdID());
                SuEvent.getInstance().trackEvent(GameCenterActivity.this, "star_unbind_success", successParams);
            } catch (Throwable exception) {
                exception.printStackTrace();
            }
        }

        /**
         * 解绑失败回调。
         * 用户取消解绑 ->20102*
         * 解绑失败
         */
        @Override
        public void unBindFailed(int error_code, String error_msg, int notifyUnity) {
            closeProgress();
            // Sends the error message as both message and data, the same way loginFailed does, and
            // records star_unbind_failed in its own try block whatever notifyUnity is.
            if (notifyUnity == 0) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("code", error_code);
                    object.put("message", error_msg);
                    object.put("data", error_msg);
                    nativeCallUnity(object, "unbindStarFailed");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //数数解绑失败事件
            try {
                Map<String, Object> failedParams = new HashMap<String, Object>();
                if (GameCenterSDK.getInstance().getAccountInfo() != null) {
                    failedParams.put("account_id", GameCenterSDK.getInstance().getAccountInfo().getAccount_id());
                }
                failedParams.put("time", System.currentTimeMillis());
                failedParams.put("code", error_code);
                failedParams.put("message", error_msg);
                failedParams.put("device_id", DeviceUtils.getDeviceId(GameCenterActivity.this));
                SuEvent.getInstance().trackEvent(GameCenterActivity.this, "star_unbind_failed", failedParams);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void cancelUnBind(int notifyUnity) {
            closeProgress();
            // Untracked, like cancelBind; Unity sees the SUCCESS code under onStarUnBindCancel.
            if(notifyUnity==0){
                try {
                    JSONObject object=new JSONObject();
                    object.put("code", ErrorCode.Server.SUCCESS.code);
                    nativeCallUnity(object,"onStarUnBindCancel");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        /**
         * 验证账号结果
         */
        @Override
        public void verifySuccess(BaseResponse response) {
            closeProgress();
            try {
                // verifySuccess and verifyFailed both send the event name verifyResult, so Unity
                // tells them apart by the code field. Here the server JSON is forwarded as it is.
                JSONObject object = new JSONObject(response.getJsonData());
                nativeCallUnity(object, "verifyResult");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void verifyFailed(int error_code, String error_msg) {
            closeProgress();
            try {
                JSONObject object = new JSONObject();
                object.put("code", error_code);
                object.put("message", error_msg);
                object.put("data", error_msg);
                // The failure carries the SDK's error code, with the message repeated as data.
                nativeCallUnity(object, "verifyResult");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void verifyCancel() {
            closeProgress();
            // A cancel is reported separately under verifyCancel, with the SUCCESS code and empty
            // data.
            try {
                JSONObject object=new JSONObject();
                object.put("code", ErrorCode.Server.SUCCESS.code);
                object.put("message","verifyCancel");
                object.put("data","");
                nativeCallUnity(object,"verifyCancel");
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        /**
         * 创建角色回调
         */
        @Override
        public void createRole(BaseResponse response) {
            // Forwards the server JSON unchanged under star_create_role, with no ban check or
            // empty-data check; data that is not a JSON object leads only to a printed stack
            // trace.
            try {
                closeProgress();
                JSONObject result = new JSONObject(response.getJsonData());
                nativeCallUnity(result, "star_create_role");
            } catch (Throwable exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void changeRole(BaseResponse response) {
            // Same forwarding as createRole, under the event name star_change_role.
            try {
                closeProgress();
                JSONObject result = new JSONObject(response.getJsonData());
                nativeCallUnity(result, "star_change_role");
            } catch (Throwable exception) {
                exception.printStackTrace();
            }
        }
        // loadActivityList, checkVersion and loadServerList below differ only in the Unity event
        // name they send: star_activity_data, star_check_version and star_server_data.
        @Override
        public void loadActivityList(BaseResponse response) {
            closeProgress();
            try {
                JSONObject jsonObject=new JSONObject(response.getJsonData());
                nativeCallUnity(jsonObject,"star_activity_data");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void checkVersion(BaseResponse response) {
            closeProgress();
            try {
                JSONObject jsonObject=new JSONObject(response.getJsonData());
                nativeCallUnity(jsonObject,"star_check_version");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void loadServerList(BaseResponse response) {
            closeProgress();
            try {
                JSONObject jsonObject=new JSONObject(response.getJsonData());
                nativeCallUnity(jsonObject,"star_server_data");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void serverStatus(BaseResponse response) {
            // Only closes the loading dialog; the status payload is not forwarded to Unity.
            closeProgress();
        }

        @Override
        public void afEventResult(String eventName, int code, String message) {
            // The outer code repeats the result code, while the outer message is always ok; the
            // result's own message travels inside data as af_result_message, next to the event
            // name.
            try {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("code", code);
                jsonObject.put("message","ok");
                JSONObject result=new JSONObject();
                result.put("af_event_name",eventName);
                result.put("af_result_code",code);
                result.put("af_result_message",message);
                jsonObject.put("data",result);
                nativeCallUnity(jsonObject,"afEventResult");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loadFriendData(String data) {
            try{
                // data must be a JSON object string; anything else is only printed and Unity
                // receives nothing.
                JSONObject object=new JSONObject(data);
                nativeCallUnity(object,"loadFriendData");
            }catch (JSONException exception){
                exception.printStackTrace();
            }

        }

        @Override
        public void conversionData(JSONObject data) {
            try {
                // Wraps the conversion data object as data inside a fixed envelope with code 20000
                // and message ok.
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("code",20000);
                jsonObject.put("message","ok");
                jsonObject.put("data",data);
                nativeCallUnity(jsonObject,"af_conversionData");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void customerSdkInit(int code, String msg) {
            try {
                // Passes the customer-service init code and message straight through under
                // starCustomerSdkInit.
                JSONObject object=new JSONObject();
                object.put("code",code);
                object.put("message",msg);
                nativeCallUnity(object,"starCustomerSdkInit");
            } catch (Throwable exception) {
                exception.printStackTrace();
            }

        }

        @Override
        public void unReadMessage(String info) {
            try{
                // info must parse as a JSON object, which is then nested as data; if it does not
                // parse, no message is sent.
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("code",20000);
                jsonObject.put("message","ok");
                jsonObject.put("data",new JSONObject(info));
                nativeCallUnity(jsonObject,"starUnReadMessage");
            }catch (Throwable exception){
                exception.printStackTrace();
            }
        }
        //打开问卷回调
        @Override
        public void activityResult(String result) {
            try {
                Logger.d("收到问卷结果通知！"+result);
                // Same envelope as unReadMessage: the result string is parsed and nested as data
                // under activityResult.
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("code",20000);
                jsonObject.put("data",new JSONObject(result));
                jsonObject.put("message","ok");
                nativeCallUnity(jsonObject,"activityResult");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void openCustom() {
            //先判断是否集成了客服sdk
            if(!ElvaTorUtil.isPresent("com.elvator.chat.sdk.StarChatSdk")){
                try{
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("code",ErrorCode.Server.SUCCESS.code);
                    jsonObject.put("message","ok");
                    jsonObject.put("data","");
                    nativeCallUnity(jsonObject,"openCustomer");
                }catch (JSONException exception){
                    exception.printStackTrace();
                }
            }else{
                jumpToEntry("Online");
            }
        }

        @Override
        public void mdaResponse(int resultCode, int type) {
            try{
                // The single result code is copied into all four consent fields, and step carries
                // the type argument. openMDA sends 1 when consent is cached as true or no popup is
                // needed, 2 when it is cached as false, and 3 when the request fails or the cache
                // holds another value.
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("code",20000);
                jsonObject.put("message","ok");
                JSONObject result=new JSONObject();
                result.put("analytice_storage",resultCode);
                result.put("ad_storage",resultCode);
                result.put("ad_user_data",resultCode);
                result.put("ad_presonalization",resultCode);
                result.put("step",type);
                jsonObject.put("data",result);
                nativeCallUnity(jsonObject,"dma_auth_result");
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

        @Override
        public void onNewToken(String token) {
            // Pushes a refreshed token to Unity under fireBaseToken, the same event name
            // getFireBaseToken uses.
            try {
                JSONObject object = new JSONObject();
                object.put("code", ErrorCode.Server.SUCCESS.code);
                object.put("message", "ok");
                object.put("data", token);
                nativeCallUnity(object, "fireBaseToken");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void deviceLevelCallback(int code, String level, String reason) {
            try {
                // The device level travels as message and the reason as data, with the SDK's code
                // passed through unchanged.
                JSONObject object=new JSONObject();
                object.put("code", code);
                object.put("message",level);
                object.put("data",reason);
                nativeCallUnity(object,"starDeviceLevelCallback");
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void onInit(int code, String msg) {
            try {
                Logger.d("SDK初始化结束，code：" + code + ",msg:" + msg);
                JSONObject jsonObject = new JSONObject();
                // The success branch sends SUCCESS with "ok", and the failure branch sends the
                // SDK's own code and message, under onInitSuccess or onInitFailed.
                if (code == ErrorCode.Server.SUCCESS.code) {
                    jsonObject.put("code", ErrorCode.Server.SUCCESS.code);
                    jsonObject.put("message", "ok");
                    nativeCallUnity(jsonObject, "onInitSuccess");
                } else {
                    jsonObject.put("code", code);
                    jsonObject.put("message", msg);
                    nativeCallUnity(jsonObject, "onInitFailed");
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // onRefresh and realNameFinish do nothing; these events reach neither Unity nor tracking.
        @Override
        public void onRefresh() {

        }
        @Override
        public void realNameFinish() {

        }

        @Override
        public void unityAdsInitResult(int code, String msg) {
            // Passes the ads init code and message straight through under starUnityAdsInitResult.
            try {
                Logger.d("Unity Ads 初始化结果-code:"+code+"\n"+"msg"+msg);
                JSONObject object=new JSONObject();
                object.put("code",code);
                object.put("message",msg);
                nativeCallUnity(object,"starUnityAdsInitResult");
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    };
    /**
     * 支付及商品查询回调
     */
    private PayMentListener payMentListener=new PayMentListener() {
        // This listener receives results only after initPaySDK has been given it, from
        // updateUserInfo, requestPay or loadGoodsDetail. Product details are wrapped in SkuInfos
        // and serialized with Gson, so the list reaches Unity in SkuInfos' field layout, with code
        // 20000.
        @Override
        public void loadSkuSuccess(List<StarSkuDetail> skuInfos) {
            try {
                SkuInfos infos=new SkuInfos();
                infos.setCode(20000);
                infos.setData(skuInfos);
                infos.setMessage("ok");
                String result=new Gson().toJson(infos);
                JSONObject jsonObject=new JSONObject(result);
                nativeCallUnity(jsonObject,"onStarSkuSuccess");
            } catch (Throwable exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void loadskuFailed(int error_code, String error_msg) {
            try {
                // Falls back to the product details cached in shared preferences under
                // starskuDetials. When that cache is not empty, Unity gets onStarSkuSuccess with
                // the cached JSON and is not told that the live query failed; only an empty cache
                // produces onStarSkuFailed.
                String json= ElvaTorUtil.getDataFromSharedPreferences(GameCenterActivity.this,"starskuDetials");
                if(!TextUtils.isEmpty(json)){
                    JSONObject jsonObject=new JSONObject(json);
                    nativeCallUnity(jsonObject,"onStarSkuSuccess");
                }else{
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("code",error_code);
                    jsonObject.put("message",error_msg);
                    nativeCallUnity(jsonObject,"onStarSkuFailed");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        /**
         * 支付成功回调
         *
         * @param order
         */
        @Override
        public void paySuccess(final String order) {
            Logger.d("收到支付成功的回调！！！");
            // Closes the dialog and frees the payment throttle, so the next requestPay is
            // accepted.
            closeProgress();
            is_pay_end=true;
            try {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("code",ErrorCode.Server.SUCCESS.code);
                jsonObject.put("message","ok");
                jsonObject.put("data",order);
                nativeCallUnity(jsonObject,"onStarPaySuccess");
            } catch (Throwable exception) {
                exception.printStackTrace();
            }
        }

        /**
         * 支付失败回调
         *
         * @param error_code
         * @param error_msg
         */
        @Override
        public void payFailed(int error_code, String error_msg) {
            // The throttle is freed before the try block, so a JSON or tracking error here cannot
            // leave later payments blocked.
            is_pay_end=true;
            closeProgress();
            try {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("code",error_code);
                jsonObject.put("message",error_msg);
                jsonObject.put("data",error_msg);
                nativeCallUnity(jsonObject,"onStarPayFailed");
                //数数支付失败事件
                Map<String,Object> map=new HashMap<String,Object>();
                if(GameCenterSDK.getInstance().getAccountInfo()!=null){
                    map.put("account_id",GameCenterSDK.getInstance().getAccountInfo().getAccount_id());
                }
                map.put("time",System.currentTimeMillis());
                // paying_order_id holds the cp order id of the most recent payment request; it is
                // not cleared after a result.
                map.put("cp_order_id",paying_order_id);
                map.put("desc",error_msg);
                map.put("code",error_code);
                map.put("device_id", DeviceUtils.getDeviceId(GameCenterActivity.this));
                SuEvent.getInstance().trackEvent(GameCenterActivity.this, "star_pay_failed", map);
            } catch (Throwable exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void payComplete(String order) {
            Logger.d("收到支付完成的回调！！！");
            // Frees the throttle and sends onStarPayFinish. The dialog is dismissed directly, and
            // only if it is showing, rather than through closeProgress.
            is_pay_end=true;
            try{
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("code",ErrorCode.Server.SUCCESS.code);
                jsonObject.put("message","ok");
                jsonObject.put("data",order);
                nativeCallUnity(jsonObject,"onStarPayFinish");
            }catch (Throwable exception){
                exception.printStackTrace();
            }
            if(loadingDialog!=null){
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        }
        @Override
        public void checkOrder(String orderResult) {
            try {
                closeProgress();
                // Acts only when code is 20000, data is present and sandbox equals 2; any other
                // sandbox value, including the default 0 when the field is missing, leaves nothing
                // done beyond closing the dialog. The throttle is not reset here.
                if(!TextUtils.isEmpty(orderResult)){
                    JSONObject jsonObject=new JSONObject(orderResult);
                    int code= jsonObject.optInt("code",0);
                    if(code==20000){
                        JSONObject jsonObject1=jsonObject.optJSONObject("data");
                        if(jsonObject1!=null){
                            int sandbox=jsonObject1.optInt("sandbox",0);
                            String sys_order_id=jsonObject1.optString("sys_order_id","");
                            String product_id=jsonObject1.optString("product_id","");
                            long purchase_time=jsonObject1.optLong("purchase_time",0L);
                            double markPrice=jsonObject1.optDouble("mark_price",0);
                            // For data {sandbox:2, product_id:"p1", mark_price:0.99,
                            // purchase_time:1700}, purchase is called with ("USD", "p1", 0.99, "",
                            // "1700"), and the whole original JSON, not only data, goes to Unity
                            // as onStarPaySuccess.
                            if(sandbox==2){
                                //上报购买事件
                                SuEvent.getInstance().purchase("USD",product_id,markPrice,"",purchase_time+"");
                                //通知支付成功
                                JSONObject successJson=new JSONObject(orderResult);
                                nativeCallUnity(successJson,"onStarPaySuccess");
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void payCancel() {
            // A cancel uses the SUCCESS code with an empty message, so Unity tells it apart by
            // event name; the star_pay_cancel event carries paying_order_id.
            is_pay_end=true;
            closeProgress();
            try {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("code",ErrorCode.Server.SUCCESS.code);
                jsonObject.put("message","");
                jsonObject.put("data","");
                nativeCallUnity(jsonObject,"onStarPayCancel");
                //数数取消支付
                Map<String,Object> map=new HashMap<String,Object>();
                if(GameCenterSDK.getInstance().getAccountInfo()!=null){
                    map.put("account_id",GameCenterSDK.getInstance().getAccountInfo().getAccount_id());
                }
                map.put("time",System.currentTimeMillis());
                map.put("cp_order_id",paying_order_id);
                map.put("device_id", DeviceUtils.getDeviceId(GameCenterActivity.this));
                SuEvent.getInstance().trackEvent(GameCenterActivity.this, "star_pay_cancel", map);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        /**
         * 订阅商品查询失败回调，有缓存时返回缓存的订阅信息。
         */
        @Override
        public void loadsubFailed(int error_code, String error_msg) {
            try {
                    // Uses the same fallback as loadskuFailed, with the starSubsDetials cache and
                    // the onStarSubSuccess and onStarSubFailed events.
                    String starSubDetails= ElvaTorUtil.getDataFromSharedPreferences(GameCenterActivity.this,"starSubsDetials");
                    if(!TextUtils.isEmpty(starSubDetails)){
                        JSONObject jsonObject=new JSONObject(starSubDetails);
                        nativeCallUnity(jsonObject,"onStarSubSuccess");
                    }else{
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("code",error_code);
                        jsonObject.put("message",error_msg);
                        nativeCallUnity(jsonObject,"onStarSubFailed");
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        /**
         * 订阅商品查询成功回调
         *
         * @param skuInfos
         */
        @Override
        public void loadsubSuccess(List<StarSkuDetail> skuInfos) {
            try {
                // Built in the same way as loadSkuSuccess but sent under onStarSubSuccess.
                SkuInfos subInfos=new SkuInfos();
                subInfos.setCode(20000);
                subInfos.setData(skuInfos);
                subInfos.setMessage("ok");
                String result=new Gson().toJson(subInfos);
                JSONObject jsonObject=new JSONObject(result);
                nativeCallUnity(jsonObject,"onStarSubSuccess");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    };
    /**
     * Becomes true once updateUserInfo has set up the payment SDK with a server, a role and a
     * stored account. After that, updateUserInfo no longer calls initPaySDK, while requestPay and
     * loadGoodsDetail still call it on every request.
     */
    private boolean is_init_PSDK=false;

    public void selectCustomImage(String thirdChannel, int width, int height) {
        // thirdChannel must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException for anything else and the exception is not caught here. The chosen
        // image path reaches Unity as data under customHead.
        if(TextUtils.isEmpty(thirdChannel)){
            Logger.d("调用的渠道类型不能为空");
            return;
        }
        ThirdStarPicSelection.getInstance().selectAvatarPic(this, Integer.parseInt(thirdChannel), width, height, (code, message, imgPath) -> {
            JSONObject result=new JSONObject();
            try {
                result.put("code",code);
                result.put("data",imgPath);
                result.put("message",message);
                nativeCallUnity(result,"customHead");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
    /**
     * 初始化游戏
     * @param appId
     * @param channelId
     * @param sdkKey
     * @param data2
     */
    @Deprecated
    public void requestInit(final int appId, final int channelId,String gameKey, String sdkKey, String data2, boolean isNew,String country_code,String url){
        // gameKey, country_code and url are dropped. sdkKey is passed where the newer overload
        // expects appSecret, and data2 where it expects sdkKey.
        requestInit(appId,channelId,sdkKey,data2,isNew);
    }
    public void initElvaTorConfig(String configFileName){
        // Should run before initDataSdk(String) and initAdSDK(int, String), which read
        // configFileName as their configuration name.
        this.configFileName=configFileName;
        GameCenterSDK.getInstance().initConfig(getApplication(),this.configFileName);
    }
    public void requestInit(final int appId, final int channelId, String appSecret, String sdkKey, boolean isNew) {
        // setNew is called before init. After init, an empty Intent is set as the prepare intent
        // and ThirdChat loads its configuration.
        GameCenterSDK.getInstance().setNew(isNew);
        GameCenterSDK.getInstance().init(GameCenterActivity.this, appId, channelId, appSecret, sdkKey);
        GameCenterSDK.getInstance().setPrepareIntent(new Intent());
        //初始化客服配置
        ThirdChat.getInstance().initConfig(this);
    }
    /**
     * 判断设备是否是模拟器接口
     * @return
     */
    public boolean checkEmulator(){
        // The class-name check comes first, so EmulatorChecker is used only when its class is on
        // the classpath; without it the method returns false.
        if(!ElvaTorUtil.isPresent("com.star.sdk.data.utils.EmulatorChecker")){
            Logger.d("判定设备是否是模拟器的依赖项缺失！！直接返回false");
            return false;
        }
        return EmulatorChecker.INSTANCE.isEmulatorV3(this,true);
    }

    /**
     * 是否关闭新建账号入口的api
     * @param buildAccount
     */
    public void openBuildNewAccount(boolean buildAccount){
        /**
         * buildAccount 为false时，打开新建账号入口，为true时，屏蔽新建账号入口。
         */
        Logger.d("是否关闭新建账号入口："+buildAccount);
        GameCenterSDK.getInstance().setCloseBuildAccount(buildAccount);
    }

    /**
     * 登录SDK是否展示loading页面。默认会展示。
     * @param needShowLoginLoading
     */
    public void needShowLoginLoading(boolean needShowLoginLoading){
        // Stored only for requestLogin; it does not affect dialogs that are already showing.
        this.needShowLoginLoading=needShowLoginLoading;
    }
    /**
     * 初始化联系客服的配置文件,发布老版本的占位接口
     *
     */
    public void initConfig(int nameId, String intentAction, String constructor){
        // Kept as an entry point that only logs; all three arguments are ignored.
        Logger.d("中台SDK-触发老版本客服初始化API");
    }
    /**
     * 登录
     * @param cacheToken 游客登录时传入的参数
     */
    public void requestLogin(String cacheToken,String third_channel,int login_type) {
        Logger.d("调用了requestLogin："+cacheToken+"/n channel:"+third_channel+"/n type:"+login_type);
        // Email logins never show the dialog; other channels show it only while
        // needShowLoginLoading is true.
        if(!"email".equals(third_channel)){
            if(needShowLoginLoading){
                showProgress("",true);
            }
        }
        // Tourist logins branch on openPGS and login_type. With openPGS, type 6 maps to ThirdGPG
        // login 9 and any other type to 7. Without it, type 6 calls return_Life with the cached
        // token and any other type calls login with that token; for example, login_type 6 with
        // openPGS false calls return_Life(cacheToken, 0).
        if (third_channel.equals(ThirdConstants.ThirdType.TOURIST.name)) {
            if (openPGS) {
                if (6 == login_type) {
                    ThirdGPG.getInstance().login(9, 0);
                } else {
                    ThirdGPG.getInstance().login(7, 0);
                }
            } else {
                if (6 == login_type) {
                    GameCenterSDK.getInstance().return_Life(cacheToken, 0);
                } else {
                    GameCenterSDK.getInstance().login(cacheToken);
                }
            }
        } else {
            if(openPGS){
                /**
                 * 开启PGS时，按类型7登录选中的渠道
                 */
                SuAccount.getInstance().login(third_channel,7);
            }else{
                SuAccount.getInstance().login(third_channel, login_type);
            }
        }
        /**
         * 添加数数埋点
         */
        SuEvent.getInstance().trackLogin(this);
        // The login and register events are recorded on every call, at request time, before any
        // result is known.
        SuEvent.getInstance().fireBaseEvent("login","","");
        SuEvent.getInstance().fireBaseEvent("register","","");
        SuEvent.getInstance().trackRegister(this,third_channel);
        try {
            Map<String,Object> map=new HashMap<>();
            // switch_account is recorded only when an account is already stored from an earlier
            // login, and it carries that earlier account's id.
            if(GameCenterSDK.getInstance().getAccountInfo()!=null){
                map.put("account_id",GameCenterSDK.getInstance().getAccountInfo().getAccount_id());
                map.put("time",System.currentTimeMillis());
                SuEvent.getInstance().trackEvent(this,"switch_account",map);
            }
            if(GameCenterSDK.getInstance().getAccountInfo()!=null){
                SuEvent.getInstance().fireBaseEvent("switch_account","account_id",GameCenterSDK.getInstance().getAccountInfo().getAccount_id()+"");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public boolean copy(String str){
        // Puts str on the clipboard as plain text with a null label and returns true once the clip
        // has been set.
        ClipboardManager clipboardManager = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText((CharSequence)null,str);
        clipboardManager.setPrimaryClip(clipData);
        return true;
    }

    /**
     * 绑定
     */
    public void requestBind(String third_channel) {
        // Email binds skip the dialog; any other channel shows a cancelable one before StarAccount
        // starts the bind.
        if(!"email".equals(third_channel)) {
            showProgress("",true);
        }
        StarAccount.getInstance().bind(third_channel);
    }

    /**
     * 解绑
     */
    public void requestUnBind(String third_channel) {
        // Same dialog rule as requestBind, followed by StarAccount.unBind.
        if(!"email".equals(third_channel)) {
            showProgress("",true);
        }
        StarAccount.getInstance().unBind(third_channel);
    }
    public String getOpenByUrl(){
        // Returns null when the launch intent carried no data URI.
        return deepLink;
    }
    /**
     * 进入游戏日志上报
     */
    public void requestEnterGame(String data) {
        // Always shows the cancelable dialog before handing the data to StarAccount.enterGame.
        showProgress("",true);
        StarAccount.getInstance().enterGame(data);
    }

    /**
     * 角色创建
     */
    public void requestCreateRole(String roleInfo) {
        // The createRole and changeRole callbacks in iElvaTorListener are the ones that close this
        // dialog.
        showProgress("",true);
        GameCenterSDK.getInstance().createRole(roleInfo);
    }

    /**
     * 切换角色
     */
    public void requestSwitchRole(String roleInfo) {
        showProgress("",true);
        GameCenterSDK.getInstance().changeRole(roleInfo);
    }
    public String getAdId(){
        // Returns an empty string instead of failing when the SDK params are not yet available.
        return (GameCenterSDK.getInstance().getSdkParams()!=null?GameCenterSDK.getInstance().getSdkParams().getAdID():"");
    }
    public void jumpToEntry(String entry) {
        // Opens a ThirdChat entry by its code; openCustom uses this with Online.
        Logger.d("自定义入口跳转：entryCode="+entry);
        ThirdChat.getInstance().jumpToEntry(entry);
    }

    public void jumpToEntry(String entry, String parameters) {
        Logger.d("自定义入口跳转：entryCode="+entry+"\n"+"parameters:"+parameters);
        ThirdChat.getInstance().jumpToEntry(entry,parameters);
    }

    /**
     * 社区入口，缺少依赖时仅输出日志
     * @param ad_type
     * @param placement_id
     * @param start_type
     * @param all_num
     * @param account
     */
    public void showCommunity(int ad_type, int placement_id, int start_type, int all_num,String account){
        // Returns at once when the custom tabs class is present and only logs otherwise; none of
        // the arguments are used.
        if(ElvaTorUtil.isPresent("androidx.browser.customtabs.CustomTabsIntent")){
            return;
        }
        Logger.d("没有发现必要依赖项");
    }
    public void getFireBaseToken(){
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // On failure Unity gets fireBaseToken with code 1 and the exception message, the
                // same event name as success, so the code is what tells them apart.
                if(!task.isSuccessful()){
                    Logger.d("Fetching FCM registration token failed"+task.getException());
                    try{
                        JSONObject exception=new JSONObject();
                        exception.put("code",1);
                        exception.put("message",task.getException().getMessage());
                        nativeCallUnity(exception,"fireBaseToken");
                    }catch (JSONException jsonException){
                        jsonException.printStackTrace();
                    }
                    return;
                }
                // Get new FCM registration token
                String token=task.getResult();
                try{
                    JSONObject result=new JSONObject();
                    result.put("code",ErrorCode.Server.SUCCESS.code);
                    result.put("message","ok");
                    result.put("data",token);
                    // The token goes to Unity first and then to ThirdChat; a JSON error skips
                    // both.
                    nativeCallUnity(result,"fireBaseToken");
                    Logger.d("正常获取到firebase token："+token);
                    ThirdChat.getInstance().setFireBaseToken(token);
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        });
    }
    /************************************************************************************************************
     * 回调unity
     */
    /**
     * 回调通知unity
     * @param jsonObject json对象
     */
    public void nativeCallUnity(JSONObject jsonObject, String eventName){
        // Adds event_name to the caller's object, replacing any existing value, and sends its
        // string form to StarNativeBack; the object passed in is changed. For example,
        // {code:20000} with eventName onStarPaySuccess is sent as {code:20000,
        // event_name:"onStarPaySuccess"}.
        try {
            jsonObject.put("event_name",eventName);
            callUnityFunc("StarNativeBack",jsonObject.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Android回调Unity方法
     *
     * @param functionName Unity侧的方法名
     * @param param        回调参数
     */
    public void callUnityFunc(String functionName,String param) {
        Logger.d("通知unity,funcName:"+functionName+",paramStr:"+param);
        // Messages sent before setUnityGameObjectName are logged and dropped, not queued for
        // later.
        if (TextUtils.isEmpty(gameObjectName)) {
            Logger.d("gameObject is null,no listener is Ready!!!");
            return;
        }
        UnityPlayer.UnitySendMessage(gameObjectName, functionName, param);
    }
    public void setUnityGameObjectName(String orientName){
        // Once set, onResume also starts removing the push message ids after reporting them.
        gameObjectName=orientName;
        Logger.d("gameObjectName="+gameObjectName);
    }
    /**
     * 查询用户未读消息
     */
    public void queryUnreadMessageNumber() {
        // The count comes back through the unReadMessage callback as starUnReadMessage, if
        // ThirdChat reports it there.
        ThirdChat.getInstance().queryUnreadMessageNumber();
    }

    /**
     * 上报用户信息，用于星联客服创建用户唯一标识，必须传入。反馈的时候会需要用户标识信息。
     */
    public void updateUserInfo(String languageCode, String sdkAccountId, String cpAccountId, String playerId, String serviceId, String nickName, String headBase64) {
        //languageCode 改为为客户端本身的引擎语言代码
        Logger.d("调用了updateUserInfo:"+"languageCode="+languageCode+"\n sdkAccountId="+sdkAccountId+"\ncpAccountId="+cpAccountId+"\nplayerId="+playerId+"\nserviceId="+serviceId+"\nnickName="+nickName+"\nheadBase64="+headBase64);
        // Stores server, role and cp account in the shared SDK params before passing them on;
        // loadGoodsDetail later reads the server and role back from there.
        GameCenterSDK.getInstance().getSdkParams().setServer_id(serviceId);
        GameCenterSDK.getInstance().getSdkParams().setRole_id(playerId);
        GameCenterSDK.getInstance().getSdkParams().setCp_account_id(cpAccountId);
        ThirdChat.getInstance().updateUserInfo(languageCode,sdkAccountId,cpAccountId,playerId,serviceId,nickName,headBase64);
        ThirdData.getInstance().setAccountInfo(cpAccountId,playerId,serviceId);
        //判断是否初始化了PSDK
        if(!TextUtils.isEmpty(serviceId)&&!TextUtils.isEmpty(playerId)&& !is_init_PSDK){
            if(GameCenterSDK.getInstance().getAccountInfo()!=null){
                PayMentManager.getInstance().initPaySDK(this, GameCenterSDK.getInstance().getSdkParams().getGameName(),serviceId,playerId,GameCenterSDK.getInstance().getAccountInfo().getAccount_id()+"",payMentListener);
                is_init_PSDK=true;
            }
        }
    }
    /**
     * 拉起实名认证
     */
    public void startAuthRealName(String url){
        // The URL is passed to AuthRealNameActivity as the auth_real_name_url extra.
        Intent intent=new Intent(this,AuthRealNameActivity.class);
        intent.putExtra("auth_real_name_url",url);
        startActivity(intent);
    }
    public Dialog showProgress(CharSequence title, boolean cancelable){
        try{
            // The title is applied only when the dialog already exists; a newly created dialog
            // keeps its default title.
            if(loadingDialog==null){
                loadingDialog=new NLoadingDialog(this);
            }else{
                loadingDialog.setTitle(title);
            }
            // The cancel, dismiss and key listeners are cleared on every call, so none carries
            // over from an earlier use of the shared dialog.
            loadingDialog.setOnCancelListener(null);
            loadingDialog.setOnDismissListener(null);
            loadingDialog.setOnKeyListener(null);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(false);
            // show is skipped when the dialog is already visible, so overlapping requests share
            // one dialog, and the first closeProgress hides it for all of them.
            if(!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns the dialog even when creating or showing it threw; if the constructor itself
        // failed, this is null.
        return loadingDialog;
    }
    public void closeProgress(){
        // Dismisses whether or not the dialog is showing; exceptions from dismiss are only
        // printed.
        if(loadingDialog!=null){
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //获取星联账号id接口
    public String getUserId_2(){
        // Returns an empty string when no account is stored; otherwise the id is turned into a
        // string by concatenation.
        if(GameCenterSDK.getInstance().getAccountInfo()==null){
            return "";
        }
        return GameCenterSDK.getInstance().getAccountInfo().getAccount_id()+"";
    }
    public void requestDebug(boolean isDebug){
        GameCenterSDK.getInstance().setDebug(isDebug);
    }
    //公共权限检查请求-适用附近服务器等等
    public void requestPermisson(String permisson,int requestCode){
        // The code is remembered even below API 23, where no request is made, so on those versions
        // Unity never receives requestPermissonResult.
        requestPermissionCode=requestCode;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            requestPermissions(new String[]{permisson},requestCode);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the result is reported, always with code 20000. Status 3
        // means granted, 1 means denied with no rationale to show, and 2 means denied but the app
        // can ask again.
        if (requestCode == requestPermissionCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //判断是否有权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //有权限
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 20000);
                        jsonObject.put("message", "agree");
                        JSONObject result = new JSONObject();
                        result.put("status", 3);
                        result.put("permisson", permissions[0]);
                        jsonObject.put("data", result);
                        nativeCallUnity(jsonObject, "requestPermissonResult");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //失败  分为两种情况：1.第一次失败或不是“点击不在询问时的失败”，这个canRequest=true
                    //2.用户选择“点击不再询问时的失败”，这个canRequest=false
                    boolean canRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                    // shouldShowRequestPermissionRationale returning false after a denial is
                    // reported as "Deny and don't ask again" with status 1.
                    if (!canRequest) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", 20000);
                            jsonObject.put("message", "Deny and don't ask again");
                            JSONObject result = new JSONObject();
                            result.put("status", 1);
                            result.put("permisson", permissions[0]);
                            jsonObject.put("data", result);
                            nativeCallUnity(jsonObject, "requestPermissonResult");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //用户拒绝，但仍可再次申请
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", 20000);
                            jsonObject.put("message", "Deny");
                            JSONObject result = new JSONObject();
                            result.put("status", 2);
                            result.put("permisson", permissions[0]);
                            jsonObject.put("data", result);
                            nativeCallUnity(jsonObject, "requestPermissonResult");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    /**
     * 获取设备制造商相关信息
     * @return
     */
    public String requestDeviceManuf(){
        return DeviceUtils.getDeviceManuf();
    }
    /**
     * 获取设备型号相关信息
     * @return
     */
    public String requestDeviceModel(){
        return DeviceUtils.getDeviceModel();
    }
    /**
     * 获取设备语言相关
     * @return
     */
    public String requestDeviceLanguage(){
        return DeviceUtils.getDeviceLanguage(this);
    }
    /**
     * 获取sdk版本
     */
    public String getSDKVersion(){
        // A fixed string in code, not read from build configuration.
        return "4.6.2";
    }
    /**
     * 获取设备ID
     */
    public String getDeviceID(){
        // Delegates to DeviceUtils; the same id is attached to the tracking events in this class.
        return DeviceUtils.getDeviceId(this);
    }
    /************************************************************************************************************
     * 数数按钮
     */
    public void requestFireBaseEvent(String eventName,String paramKey,String paramValue){
        SuEvent.getInstance().fireBaseEvent(eventName,paramKey,paramValue);
    }
    public void requestFireBaseEvent(String eventName,String data){
        SuEvent.getInstance().fireBaseEvent(eventName,data);
    }
    /************************************************************************************************************
     * AppsFlyer按钮
     */
    public String getAppsFlyerId(){
        return SuEvent.getInstance().getAppsFlyerId(this);
    }
    /**
     * 数数sdk关卡各个节点事件统计接口
     */
    public void trackEvent(String event,String params_key,String params_value){
        // A single key and value become a map with one entry.
        Map<String,Object> params=new HashMap<>();
        params.put(params_key,params_value);
        SuEvent.getInstance().trackEvent(this,event,params);
    }
    public void trackEvent(String event,String paramsJson){
        // Each top-level key of paramsJson is copied as it is, so nested objects stay JSONObject
        // values; for example, {"level":3,"win":true} gives level=3 and win=true. Invalid JSON is
        // printed and nothing is tracked.
        try {
            Map<String,Object> params=new HashMap<>();
            JSONObject jsonObject=new JSONObject(paramsJson);
            Iterator<String> keys=jsonObject.keys();
            while (keys.hasNext()){
                String key=keys.next();
                params.put(key,jsonObject.get(key));
            }
            SuEvent.getInstance().trackEvent(this,event,params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /************************************************************************************************************
     * 交易按钮
     */
    /**
     * google play 内购请求
     * @param skuid
     * @param cporder
     */
    public void requestPay(String skuid,String cporder, String server_id,String role_id){
        // A second call while an earlier payment is still open is refused with code 10009 on
        // onStarPayFailed, sent straight to Unity without the payFailed tracking.
        if(!is_pay_end){
            Logger.d("支付频率过快!!");
            try {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("code",10009);
                jsonObject.put("message","支付频率过快.");
                nativeCallUnity(jsonObject,"onStarPayFailed");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // The flag is taken before the login check, and that check frees it again when no account
        // is stored; in that case Unity receives no message at all.
        is_pay_end=false;
        showProgress("",true);
        if(GameCenterSDK.getInstance().getAccountInfo()==null){
            closeProgress();
            Logger.i("登录后才能进行内购！");
            is_pay_end=true;
            return;
        }
        // initPaySDK is called with this request's server and role on every purchase, whatever
        // is_init_PSDK holds, and paying_order_id is set first so that failure and cancel tracking
        // can read it.
        this.paying_order_id=cporder;
        PayMentManager.getInstance().initPaySDK(this, GameCenterSDK.getInstance().getSdkParams().getGameName(),server_id,role_id,GameCenterSDK.getInstance().getAccountInfo().getAccount_id()+"",payMentListener);
        PayMentManager.getInstance().googlePay(cporder,skuid);
    }

    private void closeBanDialog(){
        // The field is set to null only after a showing dialog is dismissed; a dialog that exists
        // but is hidden stays referenced.
        if(banDialog!=null&&banDialog.isShowing()){
            banDialog.dismiss();
            banDialog=null;
        }
    }

    /**
     * 处理登录/切换回调，若账号未被封禁，则通知unity登录/切换成功
     *
     */
    private void loginResult(BaseResponse result) {
        closeBanDialog();
        closeProgress();
        try {
            boolean isToUnity = true;
            // The ban and maintenance checks run only when isV2 is true. With no account-level
            // ban, the first role marked is_latest decides: status 2 opens the maintenance dialog,
            // and a role ban with a non-empty ban_id opens the ban dialog with
            // setCanDisDialog(false). Both cases return before Unity is told or tracking runs;
            // otherwise the loop stops at that role.
            if (GameCenterSDK.getInstance().isV2()) {
                AccountInfo accountInfo = (AccountInfo) result.getObject();
                BanInfo banInfo = accountInfo.getBan_info();
                if (banInfo == null) {
                    List<Role> roleList = accountInfo.getRole_infos();
                    for (int i = 0; i < roleList.size(); i++) {
                        if (roleList.get(i).getIs_latest() == 1) {
                            ServerStatusResult.StatuContent statuContent = roleList.get(i).getContent();
                            //判断是否维护账号
                            if (roleList.get(i).getStatus() == 2) {
                                maintenDialog = new MaintenDialog(this);
                                maintenDialog.update(statuContent, roleList.get(i).getRemain_time());
                                maintenDialog.show();
                                return;
                            } else {
                                //判断是否封号
                                BanInfo ban_info = roleList.get(i).getBan_info();
                                if (ban_info != null && !TextUtils.isEmpty(ban_info.getBan_id())) {
                                    //该账号被封
                                    banDialog = new BanDialog(this);
                                    banDialog.setCanDisDialog(false);
                                    banDialog.setBanInfo(ban_info);
                                    banDialog.show();
                                    return;
                                }
                                break;
                            }
                        }
                    }
                } else {
                    // An account-level ban with a non-empty ban_id does not return: it only
                    // suppresses onStarLoginSuccess, so the empty-data check and the tracking
                    // below still run. An account-level ban_info with an empty ban_id is treated
                    // as not banned.
                    if (!TextUtils.isEmpty(banInfo.getBan_id())) {
                        //登录的时候账号已被封号
                        isToUnity = false;
                        banDialog = new BanDialog(this);
                        banDialog.setBanInfo(banInfo);
                        banDialog.setCanDisDialog(false);
                        banDialog.show();
                    }
                }
            }
            //通知unity
            if(TextUtils.isEmpty(result.getJsonData())){
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("code",30001);
                jsonObject.put("message","network is disConnection");
                jsonObject.put("data","network is disConnection");
                nativeCallUnity(jsonObject,"onStarLoginFailed");
                return;
            }
            JSONObject object = new JSONObject(result.getJsonData());
            object.put("sign_params", result.getSignStr());
            object.put("sign_body", result.getSignBody());
            if (isToUnity) {
                nativeCallUnity(object, "onStarLoginSuccess");
            }

            //数数登录成功事件统计
            Map<String, Object> successParams = new HashMap<String, Object>();
            if(GameCenterSDK.getInstance().getAccountInfo()!=null){
                successParams.put("account_id", GameCenterSDK.getInstance().getAccountInfo().getAccount_id());
            }
            successParams.put("time", System.currentTimeMillis());
            successParams.put("device_id", DeviceUtils.getDeviceId(this));
            SuEvent.getInstance().trackEvent(this, "star_login_success", successParams);
            // create_account is recorded after star_login_success when the stored account is
            // flagged as new; the flag is read from GameCenterSDK, not from this response.
            if(GameCenterSDK.getInstance().getAccountInfo().is_new_account()){
                Map<String,Object> map=new HashMap<String,Object>();
                if(GameCenterSDK.getInstance().getAccountInfo()!=null){
                    map.put("account_id",GameCenterSDK.getInstance().getAccountInfo().getAccount_id());
                }
                map.put("device_id", DeviceUtils.getDeviceId(this));
                map.put("advertising_id", GameCenterSDK.getInstance().getSdkParams().getAdID());
                SuEvent.getInstance().trackEvent(this, "create_account", map);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            closeProgress();
        }
    }

    public void openMDA(String userProtocol, String privateProtocol, boolean needSecondaryPopup){
        // Stores the two protocol strings, the secondary-popup flag and a start timestamp on
        // GameCenterSDK before deciding from the enable_mda preference.
        GameCenterSDK.getInstance().startTime=System.currentTimeMillis();
        GameCenterSDK.getInstance().userProtocol=userProtocol;
        GameCenterSDK.getInstance().needSecondaryPopup=needSecondaryPopup;
        GameCenterSDK.getInstance().privateProtocol=privateProtocol;
        //判断是不是第一次
        String enable_mda=ElvaTorUtil.getDataFromSharedPreferences(this,"enable_mda");
        // With no cached choice, the server is asked. If it requires a popup, the shared
        // termServiceDialog shows; otherwise true is cached and every registered listener gets
        // mdaResponse(1,0). A failed request sends 3 without caching anything, so the next call
        // asks again.
        if(TextUtils.isEmpty(enable_mda)){
            //判断数据缓存
            GameCenterSDK.getInstance().getMDAInfo(new MDAListener() {
                @Override
                public void mdaResult(BaseResponse response) {
                    if(response.getCode()==ErrorCode.Server.SUCCESS.code){
                        MDAResponse mdaResponse= (MDAResponse) response.getObject();
                        if(mdaResponse.getPopup()){
                            if(termServiceDialog==null){
                                termServiceDialog=new TermServiceDialog(GameCenterActivity.this);
                            }
                            termServiceDialog.setMDAResponse(mdaResponse);
                            if(!termServiceDialog.isShowing()){
                                termServiceDialog.show();
                            }
                        }else{
                            //存储
                            ElvaTorUtil.saveDataToSharedPreferences(GameCenterActivity.this,"enable_mda","true");
                            for(int i=0;i<GameCenterSDK.getInstance().getElvaTorListeners().size();i++){
                                ((IElvaTorListener) GameCenterSDK.getInstance().getElvaTorListeners().get(i)).mdaResponse(1,0);
                            }
                        }
                    }else{
                        for(int i=0;i<GameCenterSDK.getInstance().getElvaTorListeners().size();i++){
                            ((IElvaTorListener) GameCenterSDK.getInstance().getElvaTorListeners().get(i)).mdaResponse(3,0);
                        }
                    }
                }
            });
        }else{
            //存储过
            for(int i=0;i<GameCenterSDK.getInstance().getElvaTorListeners().size();i++){
                // A cached value answers every registered listener without contacting the server:
                // true gives 1, false gives 2 and any other string gives 3.
                if("true".equals(enable_mda)){
                    //缓存是同意的
                    ((IElvaTorListener) GameCenterSDK.getInstance().getElvaTorListeners().get(i)).mdaResponse(1,0);
                }else if("false".equals(enable_mda)){
                    //缓存是未同意
                    ((IElvaTorListener) GameCenterSDK.getInstance().getElvaTorListeners().get(i)).mdaResponse(2,0);
                }else{
                    ((IElvaTorListener) GameCenterSDK.getInstance().getElvaTorListeners().get(i)).mdaResponse(3,0);
                }
            }
        }
    }
    /**
     * bazaar支付接口
     * @param openID
     * @param skuDetail
     * @param server_id
     * @param roledID
     */
    public void requestBaZaarPay(String openID, String skuDetail, String server_id, String roledID){
        // Uses the same throttle as requestPay. Unlike requestPay, it does not check login. openID
        // is the cp order id that BaZarPayActivity pays, so paying_order_id records it.
        if(!is_pay_end){
            Logger.d("支付频率过快!!");
            try {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("code",10009);
                jsonObject.put("message","支付频率过快.");
                nativeCallUnity(jsonObject,"onStarPayFailed");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // Unlike requestPay, this sets paying_order_id before the dialog appears, does not call
        // initPaySDK, and passes the fixed string 0 as the third argument to bazaarPay.
        is_pay_end=false;
        this.paying_order_id=openID;
        showProgress("",true);
        PayMentManager.getInstance().bazaarPay(skuDetail,openID,"0");
    }

    /**
     * pgs登录/绑定/解绑/实名验证入口
     * @param type
     * @param third_channel
     */
    public void thirdBusness(int type, String third_channel) {
        Logger.d("调用了thirdBusness,type="+type+",thirdChannel="+third_channel);
        // Non-email channels get a dialog that cannot be cancelled here, unlike the other request
        // methods, which pass true.
        if(!"email".equals(third_channel)){
            showProgress("", false);
        }
        // For gpg, ThirdPGS is initialised first and every handled type goes to its login. Type 3
        // with openPGS sets the GPG third-party parameters and switches to login type 8, type 5
        // always sets those parameters first, and types 1, 2 and 4 pass through unchanged.
        if("gpg".equals(third_channel)){
            ThirdPGS.getInstance().init(this);
            if(type==3){
                if(!openPGS){
                    ThirdPGS.getInstance().login(type,0);
                } else {
                    ThirdPGS.getInstance().setThirdParam("",ThirdConstants.ThirdType.GPG.name,ThirdConstants.ThirdType.GPG.type,"");
                    ThirdPGS.getInstance().login(8, 0);
                }
            }else if(type==1){
                ThirdPGS.getInstance().login(type,0);
            }else if(type==2){
                ThirdPGS.getInstance().login(type,0);
            }else if(type==5){
                ThirdPGS.getInstance().setThirdParam("",ThirdConstants.ThirdType.GPG.name,ThirdConstants.ThirdType.GPG.type,"");
                ThirdPGS.getInstance().login(type,0);
            }else if(type==4){
                ThirdPGS.getInstance().login(type,0);
            }
        }else{
            // Other channels map type 3 to login (SuAccount with type 7 when openPGS is true), 1
            // to bind, 2 to unbind, 5 to enterGame with the channel as its data, and 4 to verify.
            if(type==3){
                if(!openPGS){
                    StarAccount.getInstance().login(third_channel);
                } else {
                    SuAccount.getInstance().login(third_channel, 7);
                }
            }else if(type==1){
                StarAccount.getInstance().bind(third_channel);
            }else if(type==2){
                StarAccount.getInstance().unBind(third_channel);
            }else if(type==5){
                StarAccount.getInstance().enterGame(third_channel);
            }else if(type==4){
                StarAccount.getInstance().verify(third_channel);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are not filtered by request code here, so StarAccount, PayMentManager and, when
        // its class is present, ShareManage each see every result.
        StarAccount.getInstance().onActivityResult(requestCode,resultCode,data);
        PayMentManager.getInstance().hwActivityResult(requestCode,resultCode,data);
        if(ElvaTorUtil.isPresent("com.star.sdk.share.ShareManage")){
            ShareManage.getInstance().onActivityResult(requestCode,resultCode,data);
        }
    }
    /**
     * 跳转账号页面
     */
    public void openAccountModule(){
        // Opens the account page through the companion start helper of AccountActivity.
        AccountActivity.Companion.start(this);
    }

    /**
     * 加载商品详情
     */
    public void loadGoodsDetail(String skuDetail,int type){
        // An empty sku list only logs and returns, before any payment SDK setup.
        if(TextUtils.isEmpty(skuDetail)){
            Logger.d("传入的sku参数为空！");
            return;
        }
        // initPaySDK runs before every query, using the server and role stored by updateUserInfo
        // and an empty account id when nobody is logged in.
        if(GameCenterSDK.getInstance().getAccountInfo()!=null){
            PayMentManager.getInstance().initPaySDK(this, GameCenterSDK.getInstance().getSdkParams().getGameName(),GameCenterSDK.getInstance().getSdkParams().getServer_id(),GameCenterSDK.getInstance().getSdkParams().getRole_id(),GameCenterSDK.getInstance().getAccountInfo().getAccount_id()+"",payMentListener);
        }else{
            PayMentManager.getInstance().initPaySDK(this, GameCenterSDK.getInstance().getSdkParams().getGameName(),GameCenterSDK.getInstance().getSdkParams().getServer_id(),GameCenterSDK.getInstance().getSdkParams().getRole_id(),"",payMentListener);
        }
        // skuDetail is comma-separated, so "a,b" becomes [a, b] with spaces kept; type is passed
        // on as the second argument, with 1 as the first.
        List<String> skuList= Arrays.asList(skuDetail.split(","));
        if(type==1){
            PayMentManager.getInstance().loadGoodsDetails(1,type,skuList);
        }else{
            PayMentManager.getInstance().loadGoodsDetails(1,type,skuList);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // Newer intents go to ThirdData, ThirdTwitter and ThirdNewVK, but deepLink and getIntent
        // keep the launch intent.
        super.onNewIntent(intent);
        //深链处理
        ThirdData.getInstance().onNewIntent(intent);
        ThirdTwitter.getInstance().getAuthResult(intent);
        ThirdNewVK.getInstance().onNewIntent(intent);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is shown to ThirdData before normal dispatch, and the return value comes
        // only from super.
        ThirdData.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
    /********************************************************************************************
     * 数据Sdk
     */
    /**
     * @brief 初始化数据SDK老版本占位接口
     * @param hp
     * @param appId
     * @param channelId
     * @param reservedParam
     * @param token
     */
    @Deprecated
    public void initDataSdk(final String hp, final String appId, final String channelId, final String reservedParam, final String token) {
        // Only token is used; hp, appId, channelId and reservedParam are dropped.
        initDataSdk(token);
    }
    /**
     * 初始化Thinking data
     * 需要在import数据sdk后才有效
     *
     * @param thinkToken thinking data 的token
     */
    public void initDataSdk(final String thinkToken){
        // Uses the name from initElvaTorConfig, which is null if that method was never called.
        ThirdData.getInstance().init(thinkToken,configFileName);
    }

    /**
     * 开数数 按照配置文件请求数据
     * @param thinkToken thinking data的token
     * @param configFile  配置文件名
     */
    public void initDataSdk(final String thinkToken, final String configFile) {
        // Passes the configuration name explicitly instead of using configFileName.
        ThirdData.getInstance().init(thinkToken,configFile);
    }
    /**
     * @brief 上报数据sdk事件，可以是数数自带事件，也可以上报自定义事件
     * @param eventName 事件名
     * @param params 这个的规则与数数的一致 JSONObject
     */
    public void reportEventData(final String eventName, final String params) {
        try{
            // Exceptions are logged by message only and not rethrown, so Unity is not told about a
            // failed report.
            ThirdData.getInstance().reportEventData(eventName,params);
        }catch (Exception e){
            Logger.d("数据SDK reportEventData 异常："+e.getMessage());
        }
    }
    /**
     * @brief 上报数据sdk用户变量
     * @param params 这个的规则与数数的一致 JSONObject
     */

    public void reportUserEvent(final String params) {
        try{
            // Same handling as reportEventData, and the stack trace is also printed.
            ThirdData.getInstance().reportUserEvent(params);
        }catch (Exception e){
            e.printStackTrace();
            Logger.d("数据SDK reportUserEvent 异常："+e.getMessage());
        }

    }
    /********************************************************************************************
     * 广告
     */
    /**
     * 展示广告测试信息
     */
    public void showDebugger(){
        // Delegates directly to ThirdAd with no dependency check.
        ThirdAd.getInstance().showDebugger();
    }
    /**
     * 初始化广告SDK
     * @param ad_type
     * @param app_id
     */
    public void initAdSDK(int ad_type,String app_id){
        // Uses the name from initElvaTorConfig, which may be null.
        initAdSDK(ad_type,app_id,configFileName);
    }
    /**
     * @param app_id 以逗号分隔的广告位id
     * @param configFile 广告配置文件名
     */
    public void initAdSDK(int ad_type,String app_id,String configFile){
        // Without the ad listener class this returns with a log before any ThirdAd call or
        // argument parsing.
        if(!ElvaTorUtil.isPresent("com.star.union.ad.listener.StarAdListener")){
            Logger.d("严重警告：没有找到广告SDK相关的依赖，相关服务不可用！！！！");
            return;
        }

        // app_id is a comma-separated list of slot ids, so "s1,s2" gives two slots. String.split
        // drops trailing empty strings: "," yields zero entries and hits the check below, while ""
        // yields one empty entry and passes it.
        String[] uniqueIds=app_id.split(",");
        if(uniqueIds.length==0){
            Logger.i("未传入任何广告位id");
            return;
        }
        List<String> uniqueIdList= Arrays.asList(uniqueIds);
        ThirdAd.getInstance().init(this, ad_type, uniqueIdList,configFile, new StarAdListener() {
            @Override
            public void onRewardAdLoadStateChanged(String slotId, AdConstants.RewardLoadState state) {
                // Load states map to loading, loaded and load_failed, and only a failure is
                // tracked, as ad_req_fail. A state outside these three sends the message with no
                // state field.
                try {
                    JSONObject slotInfo=new JSONObject();
                    slotInfo.put("gameSlotId",slotId);
                    if(state==AdConstants.RewardLoadState.LOADING){
                        slotInfo.put("state","loading");
                    }else if(state==AdConstants.RewardLoadState.CACHED){
                        slotInfo.put("state","loaded");
                    }else if(state==AdConstants.RewardLoadState.LOAD_FAILED){
                        slotInfo.put("state","load_failed");
                        //数数统计
                        adEvent(slotId,"ad_req_fail",0,null);
                    }
                    JSONObject result=new JSONObject();
                    result.put("code",20000);
                    result.put("message","ok");
                    result.put("data",slotInfo);
                    nativeCallUnity(result,"onRewardLoadStateChanged");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onRewardAdPlayStateChanged(String slot_id, AdConstants.RewardPlayState state, boolean is_custom_impression, int error_code, String error_msg) {
                // Each play state maps to a Unity state string and a tracking event; for example,
                // PLAY_USER_REWARD sends play_user_reward to Unity and records ad_user_reward.
                // error_code and error_msg are not forwarded, and adEvent gets 0 and null.
                try {
                    JSONObject slotInfo=new JSONObject();
                    slotInfo.put("gameSlotId",slot_id);
                    if(state==AdConstants.RewardPlayState.PLAY_CLOSE){
                        slotInfo.put("state","play_close");
                        adEvent(slot_id,"ad_close",0,null);
                    }else if(state==AdConstants.RewardPlayState.PLAY_END){
                        //数数统计
                        slotInfo.put("state","play_end");
                        adEvent(slot_id,"ad_show_end",0,null);
                    }else if(state==AdConstants.RewardPlayState.PLAY_FAILED){
                        //数数统计
                        slotInfo.put("state","play_failed");
                        adEvent(slot_id,"ad_show_fail",0,null);
                    }else if(state==AdConstants.RewardPlayState.PLAY_SUCCESS){
                        //数数统计
                        slotInfo.put("state","play_success");
                        adEvent(slot_id,"ad_show_success",0,null);
                    }else if(state==AdConstants.RewardPlayState.PLAY_USER_REWARD){
                        //数数统计
                        slotInfo.put("state","play_user_reward");
                        adEvent(slot_id,"ad_user_reward",0,null);
                    }else if(state==AdConstants.RewardPlayState.PLAY_CLICK){
                        //数数统计
                        slotInfo.put("state","play_click");
                        adEvent(slot_id,"ad_click",0,null);
                    }
                    JSONObject result=new JSONObject();
                    result.put("code",20000);
                    result.put("message","ok");
                    result.put("data",slotInfo);
                    nativeCallUnity(result,"onRewardPlayStateChanged");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void show(String slotId){
        // The slot id is passed through as it is; the result comes back through the StarAdListener
        // given in initAdSDK, if ThirdAd reports there.
        ThirdAd.getInstance().show(slotId);
    }
    public boolean isReady(String slot){
        return ThirdAd.getInstance().isReady(slot);
    }
    public void destroyBannerAd(){
        ThirdAd.getInstance().destroyBannerAd();
    }
    /********************************************************************************************
     * FireBase
     */
    @Override
    protected void onResume() {
        super.onResume();
        //处理推送通知的点击
        try{
            // This runs on every resume. Because getIntent stays the launch intent, the message ids
            // are removed once Unity has a receiver for the report, so it is sent only until then.
            if(getIntent()!=null){
                Intent intent=getIntent();
                if(intent.getExtras()!=null){
                    Logger.d("推送消息内容："+intent.getExtras());
                    String id=intent.getExtras().getString("google.message_id");
                    // google.message_id is used first and message_id is the fallback; without
                    // either, nothing is reported.
                    if(TextUtils.isEmpty(id)){
                        id=intent.getExtras().getString("message_id");
                    }
                    if(!TextUtils.isEmpty(id)){
                        String title=intent.getExtras().getString("title");
                        // Only titles that start with s01_ are handled: the message id is reported
                        // with status 2 and the notification body goes to Unity as data.
                        if(title.startsWith("s01_")){
                            //星联通知
                            GameCenterSDK.getInstance().uploadMsgStatus(id,2);
                            //主动open过
                            JSONObject jsonObject=new JSONObject();
                            jsonObject.put("code",20000);
                            jsonObject.put("data",intent.getExtras().getString("body"));
                            jsonObject.put("message","ok");
                            nativeCallUnity(jsonObject,"gamecenter_firebase_notificaiton");
                            if(!TextUtils.isEmpty(gameObjectName)){
                                intent.removeExtra("google.message_id");
                                intent.removeExtra("message_id");
                            }
                        }
                    }
                }
            }
        }catch (Throwable exception){
            Logger.e("异常日志"+exception.getMessage());
        }
    }
    /**************************************************************************************************
     * 重写生命周期
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ThirdChat is released after the Unity activity has torn itself down.
        ThirdChat.getInstance().onDestroy();
    }
    /********************************************************************************************
     * 数数相关
     */
    //广告相关数数事件
    public void adEvent(String place_id,String ad_event_state,int error_code,String error_msg){
        // desc and code are always put in the map, even as null and 0, which is what every caller
        // in this class passes.
        Map<String,Object> map=new HashMap<>();
        map.put("gameSlotId",place_id);
        map.put("desc",error_msg);
        map.put("code",error_code);
        SuEvent.getInstance().trackEvent(this,ad_event_state,map);
    }
    //跳转星联网页
    public void jumpStarWeb(String url){
        GameCenterSDK.getInstance().jumpStarWeb(this, url);
    }
    //获取设备评级
    public void getDeviceLevel(){
        ThirdStarWeb.getInstance().getDeviceLevel(this);
    }
    //跳转商店
    public void jumpGooglePlayStore(String package_name){
        // Builds the store web URL for package_name and starts an ACTION_VIEW intent;
        // startActivity throws ActivityNotFoundException if no app handles it.
        Intent webIntent=new Intent(Intent.ACTION_VIEW);
        webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+package_name));
        startActivity(webIntent);
    }
    /**
     * 分享用法
     * @param share_type 分享渠道，多个以逗号分隔
     * @param mode 分享媒体类型
     * @param content_url 分享内容
     * @param hashtag 分享携带的tag
     */
    public void share(String share_type,int mode,String content_url,String hashtag){
        // ShareManage is initialised before the empty check, so an empty share_type still runs
        // init before the method returns.
        ShareManage.getInstance().init(this);
        if(TextUtils.isEmpty(share_type)){
            Logger.w("分享渠道不能为空！！");
            return;
        }
        // share_type is comma-separated, so "a,b" becomes two channels.
        List<String> shareInfo= Arrays.asList(share_type.split(","));
        ShareManage.getInstance().share(shareInfo, mode, content_url, hashtag, new ShareResultListener() {
            @Override
            public void result(int code, String msg) {
                try {
                    Logger.d("分享结果 -code"+code+"\n"+"msg:"+msg);
                    JSONObject jsonObject=new JSONObject();
                    // The outer code is always SUCCESS; the real share outcome travels as
                    // share_code and share_msg inside data.
                    jsonObject.put("code",ErrorCode.Server.SUCCESS.code);
                    jsonObject.put("message","ok");
                    JSONObject result=new JSONObject();
                    result.put("share_code",code);
                    result.put("share_msg",msg);
                    jsonObject.put("data",result);
                    nativeCallUnity(jsonObject,"shareResult");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public String getAvailableMemory(){
        // Returns DeviceUtils' string form; getDeviceMemoryInfo uses the byte versions instead.
        return DeviceUtils.getAvailMem(this);
    }
    public String getTotalMemory(){
        return DeviceUtils.getTotalMem(this);
    }
    public String getDeviceMemoryInfo(){
        // Returns byte counts as a JSON object string; if a lookup throws, the object keeps
        // whatever keys were already added, down to {}.
        JSONObject memoryInfo=new JSONObject();
        try{
            memoryInfo.put("availMem",DeviceUtils.getAvailMemByte(this));
            memoryInfo.put("totalMem",DeviceUtils.getTotalMemByte(this));
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return memoryInfo.toString();
    }

    public void showToast(String msg){
        // Shows msg for the short duration, on whatever thread calls it.
        Toast toast = Toast.makeText(this,msg,Toast.LENGTH_SHORT);
        toast.show();
    }
    public void getControl(){
        // Empty data sends nothing to Unity; otherwise it must parse as a JSON object, which is
        // sent under grayControl.
        GameCenterSDK.getInstance().getRiskControl((String data)->{
            try{
                if(!TextUtils.isEmpty(data)){
                    nativeCallUnity(new JSONObject(data),"grayControl");
                }
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        });
    }

    public void loadFriends(){
        // Friend data comes back through the loadFriendData callback, if GameCenterSDK reports it
        // there.
        GameCenterSDK.getInstance().loadFbFriends();
    }
    /**
     * 分享链接
     *
     * @param link 媒体内容的链接地址
     */
    public void shareInviteLink(String link) {
        // Delegates the link to ThirdFB's share with this activity.
        ThirdFB.getInstance().share(this, link);
    }
    /***
     * 初始化Unity Ads
     */
    public void initUnityAds(String placementId,boolean testMode,boolean debugMode){
        // The init result reaches Unity through unityAdsInitResult, if ThirdUnityAds reports it
        // there.
        ThirdUnityAds.getInstance().init(this,placementId,testMode,debugMode);
    }


    public void starSelectImg(String placementId, int width, int height){
        // Unlike selectCustomImage, placementId is passed on as a string, and the result goes to
        // selectImageResult.
        ThirdStarPicSelection.getInstance().selectImage(this, placementId, width, height,(code, message, data)->{
            try {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("code",code);
                jsonObject.put("message",message);
                jsonObject.put("data",data);
                nativeCallUnity(jsonObject,"selectImageResult");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * 判断渠道绑定情况
     * @param type 渠道类型
     * @return
     */
    public boolean isBind(int type){
        // Asks SuAccount directly; no login check happens here.
        return SuAccount.getInstance().isBindChannel(type);
    }
}
