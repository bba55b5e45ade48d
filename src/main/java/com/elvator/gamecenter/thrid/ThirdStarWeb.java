/*
 * Drives an optional StarSdkApi so the host can initialise it, call jumpWeb, query the device
 * performance level and toggle debug output without failing when that SDK is absent. Each public
 * method fetches the SDK object through getSdkApi and returns quietly when it is null. Otherwise
 * it calls the SDK method by reflection and swallows any exception. Results come back through
 * dynamic proxies or a lambda and are fanned out to every listener registered in GameCenterSDK.
 */
package com.elvator.gamecenter.thrid;

import android.content.Context;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.ElvaTorUtil;
import com.elvator.sdk.web.StarSdkApi;
import com.elvator.sdk.web.listener.DeviceLevelCallbackListener;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

public class ThirdStarWeb {

    private static ThirdStarWeb instance;

    /**
     * Lazily created singleton; the lock makes concurrent first calls share one instance.
     */
    public static synchronized ThirdStarWeb getInstance() {
        if (instance == null) {
            instance = new ThirdStarWeb();
        }
        return instance;
    }

    private Object getSdkApi() {
        String containsClass = "com.elvator.sdk.web.StarSdkApi";
        // The presence check keeps the StarSdkApi class literal below from being touched when the
        // SDK is absent.
        if (!ElvaTorUtil.isPresent(containsClass)) {
            return null;
        }

        try {
            Class<?> clazz = StarSdkApi.class;
            Object obj = clazz.newInstance();
            Method method = clazz.getMethod("getSdkApi");
            // getSdkApi is invoked on a new instance; any failure prints the stack trace and
            // returns null, which every caller treats as the SDK being absent.
            return method.invoke(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     *
     * @param context 上下文
     * @param gameId 游戏ID
     * @param deviceLanguage 当前设备的语言
     * @param configFileName config配置文件的名称
     * */
    public void init(Context context, int gameId, String deviceLanguage, String configFileName) {
        try {
            Logger.d("初始化中台问卷\n" +
                    "gameId:" + gameId +
                    "\ndeviceLanguage:" + deviceLanguage +
                    "\nconfigFileName:" + configFileName);

            Object obj = getSdkApi();
            if (null == obj)
                return;

            Class<?> clazz = obj.getClass();
            // The lookup asks for Integer, not int, so the SDK method must declare a boxed
            // parameter; invoke autoboxes gameId to match.
            Method method = clazz.getMethod("init", Context.class, Integer.class, String.class, String.class);
            method.invoke(obj, context, gameId, deviceLanguage, configFileName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void init(String environment, int gameId, String deviceLanguage, String rsaPrivateKey, String rsaPublicKey) {
        try {
            // The log masks rsaPrivateKey as *** but prints the public key in full.
            Logger.d("初始化中台问卷\n" +
                    "environment:" + environment +
                    "\ngameId:" + gameId +
                    "\ndeviceLanguage:" + deviceLanguage +
                    "\nsignKey:***" +
                    "\npublicKey:" + rsaPublicKey);

            Object obj = getSdkApi();
            if (null == obj)
                return;

            Class<?> clazz = obj.getClass();
            // Five-argument lookup, again with Integer for gameId, so only a matching boxed
            // signature is found.
            Method method = clazz.getMethod("init", String.class, Integer.class, String.class, String.class, String.class);
            method.invoke(obj, environment, gameId, deviceLanguage, rsaPrivateKey, rsaPublicKey);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jumpWeb(Context context, String jumpInfo) {
        try {
            Logger.d("跳转问卷SDK->jumpInfo:" + jumpInfo);
            Object obj = getSdkApi();
            if (null == obj){
                return;
            }
            Class<?> clazz = obj.getClass();
            Method method = clazz.getMethod("jumpWeb", Context.class, String.class);
            method.invoke(obj, context, jumpInfo);
            Logger.d("设置活动结果的监听器xx！");
            // The result listener is registered only after jumpWeb has been invoked and only when
            // the listener class exists; without that class, jumpWeb still runs but no activity
            // result is relayed.
            if (!ElvaTorUtil.isPresent("com.elvator.sdk.web.listener.ActivityResultCallbackListener")) {
                return;
            }
            // Called directly rather than by reflection, which is why the class check above must
            // pass first; each data value goes to every registered listener in list order.
            StarSdkApi.getSdkApi().setActivityResultListener((data) -> {
                final List<IElvaTorListener> elvaTorListeners = GameCenterSDK.getInstance().getElvaTorListeners();
                for (int i = 0; i < elvaTorListeners.size(); i++) {
                    elvaTorListeners.get(i).activityResult(data);
                }
            });
        } catch (Exception e) {
            Logger.e("出现异常：" + e);
        }
    }

    public void getDeviceLevel(Context context) {
        try {
            Logger.d("获取设备性能等级");
            Object obj = getSdkApi();
            if (null == obj) {
                return;
            }
            Class<?> clazz = obj.getClass();
            // The proxy from listenerWrapper receives the asynchronous level result; if proxy
            // creation fails, null is passed as the callback.
            Method method = clazz.getMethod("getDeviceLevel", Context.class, DeviceLevelCallbackListener.class);
            method.invoke(obj, context, listenerWrapper(DeviceLevelCallbackListener.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDeBug(boolean debug) {
        try {
            Object obj = getSdkApi();
            if (null == obj) {
                return;
            }

            Class<?> clazz = obj.getClass();
            // boolean.class matches only a primitive boolean parameter.
            Method method = clazz.getMethod("setDeBug", boolean.class);
            method.invoke(obj, debug);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only deviceLevelCallback is relayed. hashCode and equals use the proxy's identity. Any other
     * method returns null.
     */
    private Object listenerWrapper(Class<?> listenerType) {
        try {
            return Proxy.newProxyInstance(listenerType.getClassLoader(),
                    new Class<?>[] { listenerType },
                    (proxy, method, args) -> {
                        String methodName = method.getName();
                        // Logs the method name and argument count, 0 when args is null, for every
                        // proxied call, including hashCode and equals.
                        Logger.d("methodName:" + methodName + ">>>>args:" + (args != null ? args.length : 0));
                        if (methodName.equals("hashCode")) {
                            return System.identityHashCode(proxy);
                        }
                        if (methodName.equals("equals")) {
                            return proxy == args[0];
                        }
                        // Arguments are read as code, message and level code; with three
                        // registered listeners, each receives the same triple once.
                        if (methodName.equals("deviceLevelCallback")) {
                            int code = (int) args[0];
                            String msg = (String) args[1];
                            String levelCode = (String) args[2];
                            Logger.d("deviceLevelCallback>>>>code:" + code + "\nmsg:" + msg + "\nlevelCode:" + levelCode);
                            final List<IElvaTorListener> elvaTorListeners = GameCenterSDK.getInstance().getElvaTorListeners();
                            for (int i = 0; i < elvaTorListeners.size(); i++) {
                                elvaTorListeners.get(i).deviceLevelCallback(code, msg, levelCode);
                            }
                        }
                        return null;
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 监听器代理，处理所有的监听器回调，并实现Object的基础方法
     */
    private Object listenerWrapperV2(Class<?> listenerType) {
        try {
            return Proxy.newProxyInstance(
                    listenerType.getClassLoader(),
                    new Class<?>[] { listenerType },
                    (proxy, method, args) -> {
                        String methodName = method.getName();
                        // Logs every argument through Arrays.toString, unlike listenerWrapper,
                        // which logs only the count.
                        Logger.d("methodName:" + methodName + ">>>>args:" + (args != null ? Arrays.toString(args) : "null"));

                        // Besides deviceLevelCallback, this handler relays activityResult and
                        // answers toString itself; both callbacks and any unmatched method return
                        // null.
                        switch (methodName) {
                            case "deviceLevelCallback": {
                                int code = (int) args[0];
                                String msg = (String) args[1];
                                String levelCode = (String) args[2];
                                Logger.d("deviceLevelCallback>>>>code:" + code + "\nmsg:" + msg + "\nlevelCode:" + levelCode);

                                final List<IElvaTorListener> elvaTorListeners = GameCenterSDK.getInstance().getElvaTorListeners();
                                for (int i = 0; i < elvaTorListeners.size(); i++) {
                                    elvaTorListeners.get(i).deviceLevelCallback(code, msg, levelCode);
                                }
                                break;
                            }
                            case "activityResult": {
                                // activityResult is read as a single String argument and delivered
                                // to every listener.
                                String data = (String) args[0];
                                final List<IElvaTorListener> elvaTorListeners = GameCenterSDK.getInstance().getElvaTorListeners();
                                for (int i = 0; i < elvaTorListeners.size(); i++) {
                                    elvaTorListeners.get(i).activityResult(data);
                                }
                                break;
                            }
                            case "toString":
                                // The string names the proxy class and appends this ThirdStarWeb
                                // instance's own toString.
                                return proxy.getClass().getName() + "@" +
                                        Integer.toHexString(System.identityHashCode(proxy)) +
                                        " with InvocationHandler " + ThirdStarWeb.this;
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            case "equals":
                                return proxy == args[0];
                        }
                        return null;
                    }
            );
        } catch (Exception e) {
            // Unlike listenerWrapper, a creation failure is logged through Logger as well as
            // printed before null is returned.
            Logger.e("Error creating listener proxy: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

}
