/*
 * Opens the picture-selection SDK's avatar picker or multi-image picker through reflection and
 * hands each result back to a caller-supplied listener. getSdkManage obtains the SDK object. Each
 * select method then stores the listener in one shared field and passes a dynamic proxy of
 * PicOnSelectCallbackListener that forwards onResult to it. A later select call therefore replaces
 * the listener that pending results of an earlier call reach.
 */
package com.elvator.gamecenter.thrid;

import android.app.Activity;

import com.star.sdk.picselection.StarPictureSdk;
import com.star.sdk.picselection.listener.PicOnSelectCallbackListener;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.ElvaTorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Objects;

/**
 * 图片选择
 *  */

public class ThirdStarPicSelection {

    private static ThirdStarPicSelection instance;

    /**
     * Lazily created singleton, so the listener field is shared by every caller.
     */
    public static synchronized ThirdStarPicSelection getInstance() {
        if (instance == null) {
            instance = new ThirdStarPicSelection();
        }
        return instance;
    }
    private Object getSdkManage() {
        // Checked first because the class literal below needs the class at runtime; without it the
        // result is null, and both select methods do nothing.
        if (!ElvaTorUtil.isPresent("com.star.sdk.picselection.StarPictureSdk")) {
            return null;
        }
        Class cls = null;
        try {
            cls = StarPictureSdk.class;
            Object obj = cls.newInstance();
            Method method = cls.getMethod("getSdk");
            // getSdk is invoked on a fresh instance; reflection failures are logged and yield
            // null.
            return method.invoke(obj);
        } catch (IllegalAccessException | InvocationTargetException |
                NoSuchMethodException | InstantiationException e) {
            Logger.e(e.getMessage());
        }
        return null;
    }

    /*** 头像图框选*/
    public void selectAvatarPic(Activity activity,int exitPicWidth,int exitPicHeight, int maxNum , OnSelectImgCallbackListener onSelectImgCallbackListener) {
        try {
            Object obj = getSdkManage();
            if (obj != null) {
                // The listener is stored only once the SDK object exists, so a missing SDK leaves
                // the previous listener in place and never calls the new one.
                this.listener = onSelectImgCallbackListener;
                Class<?> clazz = obj.getClass();
                // getMethod needs these exact parameter types: int.class matches only primitive
                // int parameters, not Integer.
                Method method = clazz.getMethod("selectAvatarPic", Activity.class, int.class,int.class,int.class, PicOnSelectCallbackListener.class);
                method.invoke(obj, activity,exitPicWidth,exitPicHeight,maxNum , listenerWrapper(PicOnSelectCallbackListener.class,0));
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /*** 多图选择*/
    public void selectImage(Activity activity,String format , int maxImageNum, int imgQuality, OnSelectImgCallbackListener onSelectImgCallbackListener) {
        try {
            Object obj = getSdkManage();
            if (obj != null) {
                this.listener = onSelectImgCallbackListener;
                Class<?> clazz = obj.getClass();
                Method method = clazz.getMethod("selectImage", Activity.class, String.class,int.class,int.class, PicOnSelectCallbackListener.class);
                // The arguments keep the order activity, format, maxImageNum, imgQuality, callback
                // proxy to match the lookup above.
                method.invoke(obj, activity,format,maxImageNum,imgQuality ,  listenerWrapper(PicOnSelectCallbackListener.class,1));
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * The proxy forwards onResult as (int code, String desc, String result) to the stored
     * listener. Object methods use the proxy's identity. Every other method returns null.
     */
    private Object listenerWrapper(Class<?> listenerType,int flag) {
        try {
            return Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[] { listenerType }, (proxy, method, args) -> {
                String methodName = method.getName();
                if (method.getDeclaringClass() == Object.class) {
                    if (methodName.equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    }
                    if (methodName.equals("equals")) {
                        return proxy == args[0];
                    }
                    return listenerType.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                }
                Objects.toString(args[0]);

                if (methodName.equals("onResult")) {
                   // The casts require onResult to receive an int followed by two Strings; any
                   // other argument types throw ClassCastException inside the proxy.
                   int code = (int) args[0];
                   String desc = (String) args[1];
                   String result = (String) args[2];
                    // A null listener simply drops the result.
                    if(listener != null) {
                        listener.onResult(code,desc,result);
                    }
                }

                return null;
            });
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return null;
    }

    /**
     * Written by each select call and read by the proxy when results arrive.
     */
    private OnSelectImgCallbackListener listener;

    public interface OnSelectImgCallbackListener {
        void onResult(int code ,String desc ,String result );
    }

}
