package com.elvator.gamecenter.thrid;

import android.app.Activity;
import android.app.Application;

import com.elvator.chat.sdk.StarChatSdk;
import com.elvator.chat.sdk.common.listener.NetErrorCallbackListener;
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener;
import com.elvator.chat.sdk.common.listener.SdkInitCallbackListener;
import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.event.SuEvent;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.ElvaTorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Bridge to the chat SDK. Every member is called by reflection and the result is checked for null,
 * so when the chat SDK class is not on the classpath each public method does nothing instead of
 * failing.
 */
public class ThirdChat {

    private static ThirdChat instance;
    private String sdkAccountId, cpAccountId, playerId;

    public static synchronized ThirdChat getInstance() {
        if (instance == null) {
            instance = new ThirdChat();
        }
        return instance;
    }

    /**
     * Returns null when the chat SDK class is absent or any reflective step throws. Each call
     * builds a new StarChatSdk and asks it for its API object, so callers must not keep or compare
     * the returned object.
     */
    private Object getCustomerManage() {
        if (!ElvaTorUtil.isPresent("com.elvator.chat.sdk.StarChatSdk")) {
            return null;
        }
        try {
            // 创建 StarChatSdk 实例并获取 SDK 接口
            Object customerClass = StarChatSdk.class.newInstance();
            Method api = StarChatSdk.class.getMethod("getSdkApi");
            return api.invoke(customerClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the four reflective exceptions listed below are caught and logged; any other runtime
     * exception from the SDK reaches the caller.
     */
    public void initApplication(Application application, String appKey) {
        if (!ElvaTorUtil.isPresent("com.elvator.chat.sdk.StarChatSdk")) {
            return;
        }
        try {
            // 创建 StarChatSdk 实例
            Object customerClass = StarChatSdk.class.newInstance();
            // 获取 initApplication 方法
            Method method = StarChatSdk.class.getMethod("initApplication", Application.class, String.class);
            // 调用 initApplication 方法
            method.invoke(customerClass, application, appKey);
        } catch (IllegalAccessException |
                 InvocationTargetException |
                 NoSuchMethodException |
                 InstantiationException e) {
            Logger.e("异常信息：" + e.getMessage());
        }
    }

    /**
     * sdk初始化
     *
     * @param activity
     */
    public void initConfig(Activity activity) {
        try {
            // After this block, setNetErrorListener(null) runs even when the chat SDK is absent.
            // It then returns early on its own, so the default network error listener is only
            // installed when the SDK exists.
            Object classCustomerManage = getCustomerManage();
            if (classCustomerManage != null) {
                // 加载 CustomerManage 中的方法和实体类
                Method method = classCustomerManage.getClass().getMethod("initConfig", Activity.class, SdkInitCallbackListener.class);
                // The init result comes back through the proxy from listenerWrapper and is passed
                // on as customerSdkInit to every registered IElvaTorListener.
                method.invoke(classCustomerManage, activity, listenerWrapper(SdkInitCallbackListener.class));
            }
            // 监听网络错误
            setNetErrorListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新用户信息
     *
     * @param token           token
     * @param sdkAccount      SDK账号
     * @param cpAccountId     CP游戏账户ID
     * @param playerId        当前服务器下角色ID
     * @param server          服务器
     * @param currentPlayName 角色游戏昵称
     * @param cpExt           透传参数
     */
    public void updateUserInfo(String token, String sdkAccount, String cpAccountId, String playerId, String server, String currentPlayName, String cpExt) {
        // The three ids are stored before the SDK call and whether or not it exists, because the
        // unread-message callback copies them into its JSON.
        this.sdkAccountId = sdkAccount;
        this.cpAccountId = cpAccountId;
        this.playerId = playerId;
        try {
            Object classCustomerManage = getCustomerManage();
            if (classCustomerManage != null) {
                // 加载 CustomerManage 中的方法和实体类
                Method method = classCustomerManage.getClass().getMethod("updateUserInfo", String.class, String.class, String.class, String.class, String.class, String.class, String.class);
                method.invoke(classCustomerManage, token, sdkAccount, cpAccountId, playerId, server, currentPlayName, cpExt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传FireBaseToken
     *
     * @param token token上报
     */
    public void setFireBaseToken(String token) {
        try {
            Object classCustomerManage = getCustomerManage();
            if (classCustomerManage != null) {
                // 加载 CustomerManage 中的方法和实体类
                Method method = classCustomerManage.getClass().getMethod("setFireBaseToken", String.class);
                method.invoke(classCustomerManage, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在游戏中打开对应的客服入口，参数传入约定好的值
     *
     * @param inlet 入口区分
     */
    public void jumpToEntry(String inlet) {
        try {
            Object classCustomerManage = getCustomerManage();
            if (classCustomerManage != null) {
                // 加载 CustomerManage 中的方法和实体类
                Method method = classCustomerManage.getClass().getMethod("jumpToEntry", String.class);
                method.invoke(classCustomerManage, inlet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在游戏中打开对应的客服入口，参数传入约定好的值
     *
     * @param inlet 入口区分
     */
    public void jumpToEntry(String inlet, String faqId) {
        // The overload is chosen by its exact signature, so the SDK must declare
        // jumpToEntry(String, String) for the faqId to be passed.
        try {
            Object classCustomerManage = getCustomerManage();
            if (classCustomerManage != null) {
                // 加载 CustomerManage 中的方法和实体类
                Method method = classCustomerManage.getClass().getMethod("jumpToEntry", String.class, String.class);
                method.invoke(classCustomerManage, inlet, faqId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询未读消息数量
     */
    public void queryUnreadMessageNumber() {
        try {
            Object classCustomerManage = getCustomerManage();
            if (classCustomerManage != null) {
                // 加载 CustomerManage 中的方法和实体类
                Method method = classCustomerManage.getClass().getMethod("queryUnreadMessageNumber", QueryUnreadMessageListener.class);
                // The count arrives asynchronously in the proxy's queryUnreadMessageBack branch,
                // not as a return value.
                method.invoke(classCustomerManage, listenerWrapper(QueryUnreadMessageListener.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直接登录Chat
     *
     * @param cpAccount
     */
    public void loginCustomer(String cpAccount) {
        try {
            Object classCustomerManage = getCustomerManage();
            if (classCustomerManage != null) {
                // 加载 CustomerManage 中的方法和实体类
                Method method = classCustomerManage.getClass().getMethod("loginCustomer", String.class);
                method.invoke(classCustomerManage, cpAccount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入FAQ列表
     */
    public void openFAQ() {
        try {
            Object classCustomerManage = getCustomerManage();
            if (classCustomerManage != null) {
                // 加载 CustomerManage 中的方法和实体类
                Method method = classCustomerManage.getClass().getMethod("openFAQ");
                method.invoke(classCustomerManage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy(){
        try {
            Object classCustomerManage = getCustomerManage();
            if (classCustomerManage != null) {
                // 加载 CustomerManage 中的方法和实体类
                Method method = classCustomerManage.getClass().getMethod("onDestroy");
                method.invoke(classCustomerManage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dynamic proxy for the given listener interface and dispatches by method name only.
     * Names other than the two handled below are ignored, and the proxy returns null for them.
     */
    private Object listenerWrapper(Class<?> listener) {
        try {
            return Proxy.newProxyInstance(listener.getClassLoader(),
                    new Class<?>[]{listener},
                    (proxy, method, args) -> {
                        String methodName = method.getName();
                        if (method.getDeclaringClass() == Object.class) {
                            if (methodName.equals("hashCode")) {
                                return System.identityHashCode(proxy);
                            }
                            if (methodName.equals("equals")) {
                                return proxy == args[0];
                            }
                            return listener.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                        }
                        Objects.toString(args[0]);
                        if (methodName.equals("queryUnreadMessageBack")) {
                            // The first argument is unboxed as an int; a non-Integer value would
                            // throw ClassCastException inside the SDK's callback.
                            int badge = (int) args[0];
                            JSONObject obj = new JSONObject();
                            obj.put("badge", badge);
                            // Android's JSONObject.put drops the key when the value is null.
                            // Before updateUserInfo has run, the JSON therefore holds only
                            // "badge", e.g. {"badge":3}.
                            obj.put("sdk_account_id", sdkAccountId);
                            obj.put("cp_account_id", cpAccountId);
                            obj.put("cp_active_player_id", playerId);
                            List<IElvaTorListener> listeners = GameCenterSDK.getInstance().getElvaTorListeners();
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).unReadMessage(obj.toString());
                            }
                        } else if (methodName.equals("sdkInitCallback")) {
                            // Expects exactly (int code, String message), in that order.
                            int code = (int) args[0];
                            String message = (String) args[1];
                            List<IElvaTorListener> listeners = GameCenterSDK.getInstance().getElvaTorListeners();
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).customerSdkInit(code, message);
                            }
                        }
                        return null;
                    });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置debug模式
     */
    public void setDeBug(boolean isDebug) {
        try {
            Object classCustomerManage = getCustomerManage();
            if (classCustomerManage != null) {
                // 加载 CustomerManage 中的方法和实体类
                Method method = classCustomerManage.getClass().getMethod("setDebug", boolean.class);
                method.invoke(classCustomerManage, isDebug);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置网络错误监听器
     *
     * @param netErrorListener 网络错误监听器
     */
    public void setNetErrorListener(Object netErrorListener) {
        try {
            Object classCustomerManage = getCustomerManage();
            // Without the chat SDK there is nothing to attach to, so a supplied listener is
            // silently dropped.
            if (classCustomerManage == null) {
                return;
            }
            
            // 如果传入的监听器为null，创建一个默认的监听器
            Object listenerToSet = netErrorListener;
            // A null argument means "use the built-in listener", which reports connection failures
            // as tracking events.
            if (netErrorListener == null) {
                listenerToSet = createDefaultNetErrorListener(NetErrorCallbackListener.class);
            }
            
            // 设置网络错误监听器
            Method method = classCustomerManage.getClass().getDeclaredMethod("setNetErrorListener", NetErrorCallbackListener.class);
            // getDeclaredMethod only finds a method declared on the runtime class itself, not an
            // inherited one. setAccessible lets it be called even when it is not public.
            method.setAccessible(true);
            // A non-null argument must implement NetErrorCallbackListener, or invoke throws
            // IllegalArgumentException, which is caught below.
            method.invoke(classCustomerManage, listenerToSet);
            
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }
    
    /**
     * 创建默认的网络错误监听器
     */
    private Object createDefaultNetErrorListener(Class<?> listener) {
        // Returns null if the proxy cannot be created; the caller passes that null on to the SDK.
        try {
            return Proxy.newProxyInstance(listener.getClassLoader(),
                    new Class<?>[]{listener},
                    (proxy, method, args) -> {
                        String methodName = method.getName();
                        Logger.d("网络错误监听器方法调用: " + methodName);
                        
                        if (methodName.equals("onError")) {
                            // onError is expected to carry (Integer code, String message, String
                            // url). A call with no arguments is ignored.
                            if (args != null && args.length > 0) {
                                Integer errorCode = (Integer) args[0];
                                errorCode.intValue();
                                String errorMsg = (String) args[1];
                                String errorUrl = (String) args[2];
                                Map<String, Object> errorMap = new HashMap<>();
                                errorMap.put("conn_failed_url", errorUrl);
                                errorMap.put("conn_failed_code", errorCode);
                                errorMap.put("conn_failed_desc", errorMsg);
                                // One "sdk_conn_failed" event is tracked per error, keyed
                                // conn_failed_url, conn_failed_code and conn_failed_desc.
                                SuEvent.getInstance().trackEvent(GameCenterSDK.getInstance().getApplication(), "sdk_conn_failed", errorMap);
                            }
                        } else {
                            Logger.d("未知的网络错误监听器方法: " + methodName);
                        }
                        return null;
                    });
        } catch (Exception e) {
            Logger.e("创建默认网络错误监听器失败: " + e.getMessage());
            return null;
        }
    }
}
