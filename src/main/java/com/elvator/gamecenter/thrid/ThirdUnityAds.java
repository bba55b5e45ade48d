/*
 * Initializes the Unity Ads SDK through reflection alone, so this class needs that library only at
 * run time, and reports the outcome to every registered IElvaTorListener through
 * unityAdsInitResult. init first confirms the library is present and checks the game ID. It then
 * writes the privacy consent into a MetaData object and invokes the static UnityAds.initialize
 * with a dynamic proxy that stands in for the initialization listener. initStatus is shared by
 * init and the proxy: init sets it to 1, and only a thrown exception or an onInitializationFailed
 * callback sets it back to 0. Success is reported as 20000 and every failure as 119014.
 */
package com.elvator.gamecenter.thrid;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.ElvaTorUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

public class ThirdUnityAds {
    private static ThirdUnityAds instance;

    /**
     * Looked up by name through ElvaTorUtil.isPresent and Class.forName, never imported.
     */
    private static final String UNITY_ADS_CLASS_NAME = "com.unity3d.ads.UnityAds";
    private static final String UNITY_INIT_LISTENER_NAME = "com.unity3d.ads.IUnityAdsInitializationListener";
    private static final String UNITY_METADATA_CLASS_NAME = "com.unity3d.ads.metadata.MetaData";
    /**
     * 0 means idle or failed, 1 means pending or succeeded. No separate success value exists, so a
     * finished initialization still blocks later calls.
     */
    private int initStatus = 0;

    public static synchronized ThirdUnityAds getInstance() {
        if (instance == null) {
            instance = new ThirdUnityAds();
        }
        return instance;
    }

    public void init(Activity context, String unityGameID, boolean privacyPolicyResult, boolean isDebug) {
        // When the library is absent, init returns silently: no listener is notified and
        // initStatus is unchanged.
        if (!ElvaTorUtil.isPresent(UNITY_ADS_CLASS_NAME)) {
            return;
        }
        // A null or empty ID is reported as 119014 before initStatus is touched, so a later call
        // with a valid ID still proceeds.
        if (TextUtils.isEmpty(unityGameID)) {
            Logger.d("UnityAds unityGameID不能为空");
            notifyResult(119014, "UnityAds unityGameID不能为空");
            return;
        }
        Logger.d(initStatus + ")UnityAds userConsent:" + privacyPolicyResult + "\nunityGameID:" + unityGameID + "\ntestMode:" + isDebug);
        // Blocks a call made while initialization is pending and one made after success. Only a
        // reported failure resets it, which allows a retry.
        if (initStatus == 1) {
            Logger.d("UnityAds-重复初始化");
            return;
        }
        initStatus = 1;
        try {
            // Consent is committed before initialize is invoked. Failures inside setPrivacyConsent
            // are only logged, and initialization continues.
            setPrivacyConsent(context, privacyPolicyResult);

            Class<?> unityAdsClass = Class.forName(UNITY_ADS_CLASS_NAME);
            Class<?> listenerClass = Class.forName(UNITY_INIT_LISTENER_NAME);

            // Resolves initialize(Context, String, boolean, listener). If the signature differs,
            // NoSuchMethodException reaches the catch below.
            Method initializeMethod = unityAdsClass.getMethod(
                    "initialize",
                    Context.class,
                    String.class,
                    boolean.class,
                    listenerClass
            );

            Object listenerProxy = listenerWrapper(listenerClass);

            // The receiver is null because initialize is static, and the application context is
            // passed instead of the Activity.
            initializeMethod.invoke(
                    null,
                    context.getApplication(),
                    unityGameID,
                    isDebug,
                    listenerProxy
            );

        } catch (Exception e) {
            // Catches any reflection failure, including an exception thrown inside initialize
            // (wrapped as InvocationTargetException). It resets initStatus so a retry is possible
            // and reports 119014.
            e.printStackTrace();
            initStatus = 0;
            notifyResult(119014, "UnityAds 初始化失败: " + e);
        }
    }

    private void setPrivacyConsent(Context context, boolean privacyPolicyResult) {
        if (!ElvaTorUtil.isPresent(UNITY_METADATA_CLASS_NAME)) {
            Logger.e("严重警告：没有找到UnityAds MetaData相关的依赖 (反射检测)，setPrivacyConsent 服务不可用。");
            return;
        }
        try {
            Class<?> metaDataClass = Class.forName(UNITY_METADATA_CLASS_NAME);
            Constructor<?> constructor = metaDataClass.getConstructor(Context.class);
            Object mMetaData = constructor.newInstance(context);

            // 设置隐私授权状态
            Method setMethod = metaDataClass.getMethod("set", String.class, Object.class);
            // The consent flag is stored as the string "true" or "false", not as a Boolean.
            setMethod.invoke(mMetaData, "privacy.consent", privacyPolicyResult ? "true" : "false");

            // 提交设置
            Method commitMethod = metaDataClass.getMethod("commit");
            commitMethod.invoke(mMetaData);

            Logger.d("Unity Ads privacy consent (反射) 设置为: " + privacyPolicyResult);

        } catch (ClassNotFoundException e) {
            Logger.e("UnityAds MetaData反射错误 (setPrivacyConsent): 类未找到 - " + e.getMessage());
        } catch (NoSuchMethodException e) {
            Logger.e("UnityAds MetaData反射错误 (setPrivacyConsent): 方法未找到 - " + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.e("UnityAds MetaData反射错误 (setPrivacyConsent): 非法访问 - " + e.getMessage());
        } catch (InvocationTargetException e) {
            Logger.e("UnityAds MetaData反射错误 (setPrivacyConsent): 调用目标异常 - " + e.getTargetException().getMessage());
        } catch (InstantiationException e) {
            Logger.e("UnityAds MetaData反射错误 (setPrivacyConsent): 实例化异常 - " + e.getMessage());
        } catch (Exception e) {
            Logger.e("UnityAds MetaData反射错误 (setPrivacyConsent): 常规错误 - " + e.getMessage());
        }
    }


    /**
     * Only the two initialization callbacks do work. Object methods also reach this handler, so
     * they are answered explicitly: a null returned for hashCode would throw a
     * NullPointerException on unboxing.
     */
    private Object listenerWrapper(Class<?> listenerClass) {
        try {
            return Proxy.newProxyInstance(
                    listenerClass.getClassLoader(),
                    new Class<?>[]{listenerClass},
                    (proxy, method, args) -> {
                        String methodName = method.getName();
                        String argsStr = args != null ? Arrays.toString(args) : "null";
                        Logger.d("UnityAds--" + methodName + ">>>>args:" + argsStr);

                        switch (methodName) {
                            case "onInitializationComplete":
                                Logger.d("UnityAds-初始化成功");
                                notifyResult(20000, "UnityAds 初始化成功");
                                return null;

                            case "onInitializationFailed":
                                initStatus = 0;
                                // args[0] is the error and args[1] the message, falling back to
                                // "UnknownError" and "". For example, error INTERNAL_ERROR with
                                // message "timeout" gives "INTERNAL_ERROR - timeout".
                                Object error = (args != null && args.length > 0) ? args[0] : null;
                                String errorMessage = (args != null && args.length > 1) ? (String)args[1] : "";
                                String errorDetails = (error != null ? error.toString() : "UnknownError") + " - " + errorMessage;
                                Logger.e("UnityAds 初始化失败: " + errorDetails);
                                notifyResult(119014, errorDetails);
                                return null;

                            case "toString":
                                // Inside this lambda, this is the enclosing ThirdUnityAds
                                // instance, not the handler.
                                return proxy.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(proxy))
                                        + " with InvocationHandler " + this;

                            case "hashCode":
                                return System.identityHashCode(proxy);

                            case "equals":
                                // Equality is identity: the proxy equals only itself.
                                return (proxy == args[0]);

                            // Returning null suits any other void callback.
                            default:
                                return null;
                        }
                    });
        } catch (Exception e) {
            Logger.e("UnityAds Error creating listener proxy: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Listeners run on whichever thread calls this, which is init's caller or the thread that
     * invokes the proxy callback.
     */
    private void notifyResult(int code, String msg) {
        List<IElvaTorListener> list = GameCenterSDK.getInstance().getElvaTorListeners();
        Logger.d(list.size() + ")UnityAds-notifyResult-code:" + code + "\nmsg:" + msg);
        for (IElvaTorListener item : list) {
            item.unityAdsInitResult(code, msg);
        }
    }
}
