/*
 * Runs LINE sign-in for the SDK entirely through reflection. The LINE SDK classes are looked up
 * only at run time, and each entry point returns early when the login result class is missing.
 * login stores the requested type and source on the singleton. It then either replays the token
 * and user id cached by an earlier success (type 5) or builds the LINE login intent and starts it
 * with REQUEST_CODE. onActivityResult reads the returned intent, caches the token and user id on
 * success and routes them by the stored type; cancels and errors go to the registered listeners
 * instead.
 */
package com.elvator.gamecenter.thrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.domain.ErrorCode;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.ElvaTorUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class ThirdLine {
    // 常量定义
    private static final int SUCCESS = 0;
    /**
     * These are local codes that getResponseCodeValue maps the LINE response enum names onto, with
     * SUCCESS as 0. INTERNAL_ERROR also stands for a response code that is null, unknown or
     * unreadable.
     */
    private static final int CANCEL = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int SERVER_ERROR = 3;
    private static final int AUTHENTICATION_AGENT_ERROR = 4;
    private static final int INTERNAL_ERROR = 5;

    /**
     * These are resolved with Class.forName, so the LINE SDK is needed only at run time and its
     * absence shows up as a failed lookup, not a build error.
     */
    private static final String LINE_LOGIN_API_CLASS = "com.linecorp.linesdk.auth.LineLoginApi";
    private static final String LINE_AUTH_PARAMS_CLASS = "com.linecorp.linesdk.auth.LineAuthenticationParams";
    private static final String LINE_SCOPE_CLASS = "com.linecorp.linesdk.Scope";
    private static final String LINE_LOGIN_RESULT_CLASS = "com.linecorp.linesdk.auth.LineLoginResult";

    /**
     * Set by init. getLineLoginIntent takes its application context from this field even when
     * login is given another activity, so init must run before any non-cached login.
     */
    private Activity mActivity;
    public static final int REQUEST_CODE = 5000;
    private static ThirdLine instance;
    /**
     * newToken and enterUserId hold the access token and user id from the last successful LINE
     * result. Type 5 replays them without opening LINE again, and both stay null until a success.
     */
    private String newToken;
    private String enterUserId;
    /**
     * type and source are overwritten on every login call and read later by onActivityResult and
     * callback, so the latest request decides how any result is dispatched.
     */
    private int type;
    private int source;

    /**
     * This is a lazily created singleton. The synchronized accessor keeps two threads from each
     * creating an instance, which would split the cached token and type state.
     */
    public static synchronized ThirdLine getInstance() {
        if (instance == null) {
            instance = new ThirdLine();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.mActivity = activity;
        ElvaTorUtil.isPresent(LINE_LOGIN_RESULT_CLASS);
    }

    /**
     * 触发登录
     *
     * @param type 授权类型 1绑定 2取消绑定 3切换账号
     */
    public void login(int type) {
        this.login(mActivity, type, 0);
    }

    /**
     * 触发登录
     *
     * @param type 授权类型 1绑定 2取消绑定 3切换账号
     */
    public void login(Activity activity, int type, int source) {
        // source is assigned before the try, so the catch block reports failures with this call's
        // source.
        this.source = source;
        try {
            this.type = type;
            // Without the LINE SDK on the class path, the call returns silently and no listener is
            // notified.
            boolean aBoolean = ElvaTorUtil.isPresent(LINE_LOGIN_RESULT_CLASS);
            if (!aBoolean) {
                return;
            }
            // Type 5 skips the LINE screen and replays the cached token and user id. It goes to
            // ThirdGPG when isOpenPGS is true and to switchAccount otherwise.
            if (type == 5) {
                if (GameCenterSDK.getInstance().isOpenPGS()) {
                    ThirdGPG.getInstance().setThirdParam(newToken, ThirdConstants.ThirdType.LINE.name,
                            ThirdConstants.ThirdType.LINE.type, "");
                    ThirdGPG.getInstance().login(8, source);
                } else {
                    GameCenterSDK.getInstance().switchAccount(newToken, "", "", enterUserId, ThirdConstants.ThirdType.LINE.type, "", "", source);
                }
                return;
            }

            // The channel id comes from application manifest metadata. When it is empty, the
            // request ends with only a log line and no listener callback.
            String channelId = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.line_channel_id");
            if (TextUtils.isEmpty(channelId)) {
                Logger.d("Line渠道参数缺失，功能不可用！！！");
                return;
            }
            Intent intent = getLineLoginIntent(channelId);
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            // Any reflection or launch failure ends here, is logged and reported to the listeners.
            Logger.d(e.toString());
            List<IElvaTorListener> temp = GameCenterSDK.getInstance().getElvaTorListeners();
            // The list is iterated under its own lock. Type 1 gets bindFailed, 3 and 7 get
            // loginFailed, 2 gets unBindFailed and 4 gets verifyFailed without a source; any other
            // type, 5 included, notifies nobody.
            synchronized (temp) {
                for (int i = 0; i < temp.size(); i++) {
                    if (this.type == 1) {
                        temp.get(i).bindFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, e.toString(), source);
                    } else if (this.type == 3 || this.type == 7) {
                        temp.get(i).loginFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, e.toString(), source);
                    } else if (this.type == 2) {
                        temp.get(i).unBindFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, e.toString(), source);
                    } else if (this.type == 4) {
                        temp.get(i).verifyFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, e.toString());
                    }
                }
            }
        }
    }

    /**
     * Reflectively assembles the authentication params: PROFILE and OPENID_CONNECT scopes, a fresh
     * nonce and the aggressive bot prompt. It then asks the static getLoginIntent for the intent.
     * Any missing class, method or field throws, and login catches it.
     */
    private Intent getLineLoginIntent(String channelId) throws Exception {
        // 加载LineLoginApi类
        Class<?> lineLoginApiClass = Class.forName(LINE_LOGIN_API_CLASS);
        // 加载LineAuthenticationParams类
        Class<?> authParamsClass = Class.forName(LINE_AUTH_PARAMS_CLASS);
        // 获取getLoginIntent方法
        Method getLoginIntentMethod = lineLoginApiClass.getMethod("getLoginIntent",
                Context.class, String.class, authParamsClass);

        // 构建认证参数对象
        Class<?> builderClass = Class.forName(LINE_AUTH_PARAMS_CLASS);
        // This expects the first declared nested class of the params class to be its builder, with
        // a no-arg constructor that newInstance can call.
        Class<?> builderType = builderClass.getDeclaredClasses()[0]; // Builder内部类

        Object builder = builderType.getDeclaredConstructor().newInstance();
        // 获取Scope类
        Class<?> scopeClass = Class.forName(LINE_SCOPE_CLASS);
        Field profileScopeField = scopeClass.getField("PROFILE");
        Field openIdScopeField = scopeClass.getField("OPENID_CONNECT");

        // 设置scopes
        Object profileScope = profileScopeField.get(null);
        Object openIdScope = openIdScopeField.get(null);
        // The scope list is profile first, then OpenID Connect, passed as a plain List to the
        // builder's scopes method.
        builderType.getMethod("scopes", List.class).invoke(builder,
                Arrays.asList(profileScope, openIdScope));

        // 设置nonce
        String nonce = ElvaTorUtil.random(16);
        // A new 16-length nonce is generated for every login intent; it is set on the builder and
        // not kept in a field.
        builderType.getMethod("nonce", String.class).invoke(builder, nonce);

        // 设置botPrompt
        Class<?> botPromptClass = builderClass.getDeclaredClasses()[1];
        // The second declared nested class is taken as the bot-prompt type. Its static aggressive
        // constant is read from botPrompt's parameter type, so both class lookups must agree.
        Method botPromptMethod = builderType.getMethod("botPrompt", botPromptClass);
        Field aggressiveField = botPromptMethod.getParameterTypes()[0].getField("aggressive");
        botPromptMethod.invoke(builder, aggressiveField.get(null));

        // 构建参数对象
        Method buildMethod = builderType.getMethod("build");
        // getLoginIntent is static, so it is invoked with a null receiver and given the
        // application context of mActivity plus the built params.
        Object authParams = buildMethod.invoke(builder);

        // 获取登录Intent
        return (Intent) getLoginIntentMethod.invoke(null,
                mActivity.getApplicationContext(), channelId, authParams);
    }

    /**
     * Pulls the login result out of data through the static getLoginResultFromIntent and branches
     * on its mapped response code. Any reflection failure, including a null result or credential,
     * is only logged, so no listener hears of it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean aBoolean = ElvaTorUtil.isPresent(LINE_LOGIN_RESULT_CLASS);
        if (!aBoolean) {
            return;
        }
        try {
            // 加载LineLoginApi类
            Class<?> lineLoginApiClass = Class.forName(LINE_LOGIN_API_CLASS);
            // 获取getLoginResultFromIntent方法
            Method getLoginResultMethod = lineLoginApiClass.getMethod("getLoginResultFromIntent",
                    Intent.class);
            // 调用方法获取登录结果
            Object result = getLoginResultMethod.invoke(null, data);

            // 获取响应码
            Method getResponseCodeMethod = result.getClass().getMethod("getResponseCode");
            Object responseCode = getResponseCodeMethod.invoke(result);
            // A response whose enum name is CANCEL becomes 1 here and reaches the cancel branch;
            // an unlisted name becomes 5 and goes to callback.
            int code = getResponseCodeValue(responseCode);
            Logger.d("ThirdLine---onActivityResult-code:" + code);

            switch (code) {
                case SUCCESS:
                    // 获取Line凭证
                    Method getLineCredentialMethod = result.getClass().getMethod("getLineCredential");
                    Object credential = getLineCredentialMethod.invoke(result);

                    // 获取Line访问令牌
                    Method getAccessTokenMethod = credential.getClass().getMethod("getAccessToken");
                    Object accessToken = getAccessTokenMethod.invoke(credential);
                    Method getTokenStringMethod = accessToken.getClass().getMethod("getTokenString");
                    String line_access_token = (String) getTokenStringMethod.invoke(accessToken);

                    // 获取Line用户资料
                    Method getLineProfileMethod = result.getClass().getMethod("getLineProfile");
                    Object profile = getLineProfileMethod.invoke(result);

                    // 获取用户ID
                    Method getUserIdMethod = profile.getClass().getMethod("getUserId");
                    // The user id and, two lines down, the access token are stored on the
                    // singleton before dispatch, so a later login with type 5 replays this same
                    // account.
                    enterUserId = (String) getUserIdMethod.invoke(profile);

                    newToken = line_access_token;

                    // Dispatch uses the type stored by login: 1 bind, 2 unBind, 3 switchAccount, 4
                    // authAccount (which takes no source) and 7 the ThirdGPG login. Every other
                    // type, 5 included, discards the fresh token. The literal 5 passed here is the
                    // provider type argument.
                    switch (type) {
                        case 1:
                            GameCenterSDK.getInstance().bind(newToken, "", "", enterUserId, 5, "", "", source);
                            break;
                        case 2:
                            GameCenterSDK.getInstance().unBind(newToken, "", "", enterUserId, 5, "", "", source);
                            break;
                        case 3:
                            GameCenterSDK.getInstance().switchAccount(newToken, "", "", enterUserId, 5, "", "", source);
                            break;
                        case 4:
                            GameCenterSDK.getInstance().authAccount(newToken, "", "", enterUserId, 5, "", "");
                            break;
                        case 7:
                            ThirdGPG.getInstance().setThirdParam(newToken, ThirdConstants.ThirdType.LINE.name,
                                    ThirdConstants.ThirdType.LINE.type, "");
                            ThirdGPG.getInstance().login(8, source);
                            break;
                        default:
                    }
                    // 获取ID令牌
                    Method getLineIdTokenMethod = result.getClass().getMethod("getLineIdToken");
                    // The ID token is only checked for presence and logged; its value is not
                    // passed on.
                    Object idToken = getLineIdTokenMethod.invoke(result);
                    if (idToken != null) {
                        Logger.d("id_token received");
                    }

                    Logger.d("获取到line到授权token");
                    break;
                case CANCEL:
                    Logger.d("ERRORLINE Login Canceled by user.");
                    // On cancel, type 1 gets cancelBind, types 3 and 7 get loginCancel, type 2
                    // gets cancelUnBind and type 4 gets verifyCancel. Other types get no callback.
                    List<IElvaTorListener> temp = GameCenterSDK.getInstance().getElvaTorListeners();
                    synchronized (temp) {
                        for (int i = 0; i < temp.size(); i++) {
                            if (type == 1) {
                                temp.get(i).cancelBind(source);
                            } else if (type == 3) {
                                temp.get(i).loginCancel(source);
                            } else if (type == 2) {
                                temp.get(i).cancelUnBind(source);
                            } else if (type == 7) {
                                temp.get(i).loginCancel(source);
                            }else if (type == 4) {
                                temp.get(i).verifyCancel();
                            }
                        }
                    }
                    break;

                // All four failure codes are treated alike, including INTERNAL_ERROR produced from
                // a missing or unrecognized response code.
                case NETWORK_ERROR:
                case SERVER_ERROR:
                case AUTHENTICATION_AGENT_ERROR:
                case INTERNAL_ERROR:
                    callback(result);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            Logger.d("反射调用Line API失败: " + e.toString());
        }
    }

    /**
     * Converts the SDK's response enum to a local int by comparing its name() string, which avoids
     * referencing the enum class. Null, unknown names and reflection failures all fall back to
     * INTERNAL_ERROR. For example, the name SERVER_ERROR returns 3.
     */
    private int getResponseCodeValue(Object responseCode) {
        if (responseCode == null) {
            return INTERNAL_ERROR;
        }

        try {
            // 使用Java兼容的字符串switch比较
            String codeName = (String) responseCode.getClass().getMethod("name").invoke(responseCode);
            switch (codeName) {
                case "SUCCESS":
                    return SUCCESS;
                case "CANCEL":
                    return CANCEL;
                case "NETWORK_ERROR":
                    return NETWORK_ERROR;
                case "SERVER_ERROR":
                    return SERVER_ERROR;
                case "AUTHENTICATION_AGENT_ERROR":
                    return AUTHENTICATION_AGENT_ERROR;
                default:
                    Logger.d("未知的响应码: " + codeName);
                    return INTERNAL_ERROR;
            }
        } catch (Exception e) {
            Logger.d("转换响应码失败: " + e.toString());
            return INTERNAL_ERROR;
        }
    }

    /**
     * Reads getErrorData from the result and sends its text, with THIRD_AUTH_ERROR, to each
     * listener according to type: 1 bindFailed, 3 and 7 loginFailed, 2 unBindFailed, 4
     * verifyFailed. A null result sends nothing. A reflection failure or null error data is only
     * logged.
     */
    private void callback(Object result) {
        try {
            // 获取错误信息
            if (result != null) {
                Method getErrorDataMethod = result.getClass().getMethod("getErrorData");
                Object errorData = getErrorDataMethod.invoke(result);
                Logger.d("ERROR" + errorData);
                List<IElvaTorListener> temp = GameCenterSDK.getInstance().getElvaTorListeners();
                synchronized (temp) {
                    for (int i = 0; i < temp.size(); i++) {
                        if (type == 1) {
                            temp.get(i).bindFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, errorData.toString(), source);
                        } else if (type == 3) {
                            temp.get(i).loginFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, errorData.toString(), source);
                        } else if (type == 2) {
                            temp.get(i).unBindFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, errorData.toString(), source);
                        } else if (type == 7) {
                            temp.get(i).loginFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, errorData.toString(), source);
                        }else if (type == 4) {
                            temp.get(i).verifyFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, errorData.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.d("反射获取错误信息失败: " + e.getMessage());
        }
    }
}
