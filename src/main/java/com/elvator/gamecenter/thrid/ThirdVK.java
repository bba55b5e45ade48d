/*
 * Runs a VK login through the VK SDK and forwards the access token and user id to GameCenterSDK
 * according to an operation code. login stores the operation in type and the plan code in source,
 * then calls VK.login with the EMAIL and OFFLINE scopes. onActivityResult hands the returned
 * result to VK.onActivityResult, and its callback reads those same fields to choose bind, unBind,
 * switchAccount, authAccount or a ThirdGPG hand-off. Operation 5 skips VK and reuses the token and
 * user id cached by the last successful login. Because the fields are shared, a second login
 * before the first result arrives changes how that result is routed.
 */
package com.elvator.gamecenter.thrid;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.domain.ErrorCode;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.thrid.ThirdConstants.ThirdType;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.ElvaTorUtil;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;

import java.util.Arrays;
import java.util.List;

public class ThirdVK {
    private static ThirdVK instance;
    /**
     * Set by init and read by login(int), which passes null if init was never called.
     */
    public Activity activity;
    /**
     * Cached by the last successful onLogin. It stays null until then, and operation 5 sends it as
     * is.
     */
    private String newToken;
    /**
     * String form of the VK user id, cached together with newToken.
     */
    private String enterUserId;
    /**
     * Holds login's source argument, the operation code read by the result callback.
     */
    private int type;
    /**
     * Holds login's planCode, passed back to the SDK and the listeners.
     */
    private int source;

    public static synchronized ThirdVK getInstance() {
        if (instance == null) {
            instance = new ThirdVK();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void login(int source) {
        login(activity, source, 0);
    }

    public void login(Activity activity, int source, int planCode) {
        // Both fields are stored before the presence check, so they change even when VK is
        // missing.
        this.source = planCode;
        this.type = source;
        // When the VK library is absent, login only logs and notifies no listener.
        if (!ElvaTorUtil.isPresent("com.vk.api.sdk.VK")) {
            Logger.d("严重警告：没有找到vk相关的依赖，相关服务不可用！！！！");
            return;
        }
        // Under PGS, the cached token goes to ThirdGPG with login code 8. Otherwise switchAccount
        // gets the cached token and user id.
        if (source == 5) {
            if (GameCenterSDK.getInstance().isOpenPGS()) {
                ThirdGPG.getInstance().setThirdParam(newToken,
                        ThirdType.VK.name, ThirdType.VK.type, "");
                ThirdGPG.getInstance().login(8, planCode);
                return;
            }
            GameCenterSDK.getInstance().switchAccount(newToken, "", "", enterUserId, ThirdConstants.ThirdType.VK.type, "", "", planCode);
            return;
        }

        // Any other code starts the VK login, and its result reaches onActivityResult.
        VK.login(activity, Arrays.asList(VKScope.EMAIL, VKScope.OFFLINE));

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (!ElvaTorUtil.isPresent("com.vk.api.sdk.VK")) {
                Logger.d("严重警告：没有找到vk相关的依赖，相关服务不可用！！！！");
                return;
            }
            VK.onActivityResult(requestCode, resultCode, data, new VKAuthCallback() {
                @Override
                public void onLogin(@NonNull VKAccessToken token) {
                    newToken = token.getAccessToken();
                    // Concatenating with "" stores the user id's string form.
                    enterUserId = "" + token.getUserId();
                    // Only codes 1, 2, 3, 4 and 7 act. Any other code just refreshes the cached
                    // token and user id.
                    if (type == 1) {
                        GameCenterSDK.getInstance().bind(newToken, "", "", enterUserId, ThirdConstants.ThirdType.VK.type, "", "", source);
                        return;
                    } else if (type == 3) {
                        GameCenterSDK.getInstance().switchAccount(newToken, "", "", enterUserId, ThirdConstants.ThirdType.VK.type, "", "", source);
                        return;
                    } else if (type == 4) {
                        // authAccount is the only call made without the plan code.
                        GameCenterSDK.getInstance().authAccount(newToken, "", "", enterUserId, ThirdConstants.ThirdType.VK.type, "", "");
                        return;
                    } else if (type == 2) {
                        GameCenterSDK.getInstance().unBind(newToken, "", "", enterUserId, ThirdConstants.ThirdType.VK.type, "", "", source);
                        return;
                    } else if (type == 7) {
                        ThirdGPG.getInstance().setThirdParam(newToken,
                                ThirdType.VK.name, ThirdType.VK.type, "");
                        ThirdGPG.getInstance().login(8, source);
                        return;
                    }
                }

                @Override
                public void onLoginFailed(int errorCode) {
                    List<IElvaTorListener> list = GameCenterSDK.getInstance().getElvaTorListeners();
                    synchronized (list) {
                        // 1: the user cancelled the login
                        if (errorCode == 1) {
                            for (int i = 0; i < list.size(); i++) {
                                if (type == 1) {
                                    list.get(i).cancelBind(source);
                                } else if (type == 3) {
                                    list.get(i).loginCancel(source);
                                } else if (type == 2) {
                                    list.get(i).cancelUnBind(source);
                                } else if (type == 7) {
                                    list.get(i).loginCancel(source);
                                } else if (type == 4) {
                                    list.get(i).verifyCancel();
                                }
                            }
                        } else {
                            for (int i = 0; i < list.size(); i++) {
                                if (type == 1) {
                                    list.get(i).bindFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, "user cancel", source);
                                } else if (type == 3) {
                                    list.get(i).loginFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, "user cancel", source);
                                } else if (type == 2) {
                                    list.get(i).unBindFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, "user cancel", source);
                                } else if (type == 7) {
                                    list.get(i).loginFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, "user cancel", source);
                                } else if (type == 4) {
                                    list.get(i).verifyFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, "user cancel");
                                }
                            }
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // Throwable also catches linkage errors. Anything caught here is only printed, and no
            // listener hears of it.
            e.printStackTrace();
        }
    }

}
