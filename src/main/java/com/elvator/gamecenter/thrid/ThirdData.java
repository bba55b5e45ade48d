package com.elvator.gamecenter.thrid;

import android.content.Intent;
import android.view.MotionEvent;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.utils.ElvaTorUtil;
import com.elvator.gamecenter.utils.Logger;
import com.star.sdk.data.StarDataManage;

/**
 * Wrapper over the optional data module's StarDataManage: every call returns quietly when the
 * module is not bundled.
 */
public class ThirdData {
    private static ThirdData instance;

    public static synchronized ThirdData getInstance() {
        if (instance == null) {
            instance = new ThirdData();
        }
        return instance;
    }

    private StarDataManage data() {
        if (!ElvaTorUtil.isPresent("com.star.sdk.data.StarDataManage")) {
            Logger.i("未添加数据SDK依赖文件！");
            return null;
        }
        return StarDataManage.Companion.getInstance();
    }

    /** The token identifies this player's data (the data SDK's distinct id). */
    public void init(String token, String configFileName) {
        StarDataManage data = data();
        if (data != null) data.init(GameCenterSDK.getInstance().getApplication(), token, configFileName);
    }

    public void isShowLog(boolean showLog) {
        StarDataManage data = data();
        if (data != null) data.isShowLog(showLog);
    }

    public void setAccountInfo(String accountId, String roleId, String serverId) {
        StarDataManage data = data();
        if (data != null) data.setAccountInfo(accountId, roleId, serverId);
    }

    public void setBindInfo(String bindType, String authorization, String ipAddress) {
        StarDataManage data = data();
        if (data != null) data.setBindInfo(bindType, authorization, ipAddress);
    }

    public void reportEventData(String eventName, String params) {
        StarDataManage data = data();
        if (data != null) data.reportEventData(eventName, params);
    }

    public void reportUserEvent(String params) {
        StarDataManage data = data();
        if (data != null) data.reportUserEvent(params);
    }

    public void onNewIntent(Intent intent) {
        StarDataManage data = data();
        if (data != null) data.onNewIntent(intent);
    }

    public void dispatchTouchEvent(MotionEvent event) {
        StarDataManage data = data();
        if (data != null) data.dispatchTouchEvent(event);
    }
}
