package com.elvator.gamecenter.listener;

import com.elvator.gamecenter.domain.BaseResponse;

import org.json.JSONObject;

/**
 * What the SDK reports to whoever registered through GameCenterSDK.setElvaTorListener. The int
 * after a result (notifyUnity / source) is the value the caller of the flow passed in; 0 means the
 * game started it.
 */
public interface IElvaTorListener {
    void onInit(int code, String msg);

    void loginSuccess(BaseResponse response);

    void loginFailed(int code, String msg, int notifyUnity);

    void loginCancel(int notifyUnity);

    void switchAccountSuccess(BaseResponse response);

    void switchRoleSuccess(BaseResponse response);

    void bindSuccess(BaseResponse response, int notifyUnity);

    void bindFailed(int code, String msg, int notifyUnity);

    void cancelBind(int notifyUnity);

    void unBindSuccess(BaseResponse response, int notifyUnity);

    void unBindFailed(int code, String msg, int notifyUnity);

    void cancelUnBind(int notifyUnity);

    void verifySuccess(BaseResponse response);

    void verifyFailed(int code, String msg);

    void verifyCancel();

    void createRole(BaseResponse response);

    void changeRole(BaseResponse response);

    void loadActivityList(BaseResponse response);

    void checkVersion(BaseResponse response);

    void loadServerList(BaseResponse response);

    void serverStatus(BaseResponse response);

    void afEventResult(String eventName, int code, String message);

    void loadFriendData(String data);

    void conversionData(JSONObject data);

    void customerSdkInit(int code, String msg);

    void unReadMessage(String info);

    void activityResult(String result);

    void openCustom();

    void mdaResponse(int resultCode, int type);

    void onNewToken(String token);

    void deviceLevelCallback(int code, String level, String reason);

    void onRefresh();

    void realNameFinish();

    void unityAdsInitResult(int code, String msg);
}
