package com.star.sdk.share.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.star.sdk.share.listener.ShareResultListener;

import java.io.File;

/**
 * 系统分享：ACTION_SEND 发给指定应用，未指定时弹出系统选择框
 */
public class SystemShareUtils {

    private static final int REQUEST_CODE = 10086;
    private static ShareResultListener shareResultListener;

    public static void setShareResultListener(ShareResultListener listener) {
        shareResultListener = listener;
    }

    /**
     * @param shareType   0图片 1视频 2链接 3纯文本
     * @param filePath    图片 视频路径 或链接
     * @param shareUrl    话题标签，附在文字后面
     * @param packageName 目标应用，null 时由用户选择
     */
    public static void startSystemShare(Activity activity, int shareType, String filePath, String shareUrl, String packageName) {
        if (TextUtils.isEmpty(filePath) && shareType != 3) {
            result(-2, "分享的地址不能为null");
            return;
        }
        if (packageName != null && !WCommonUtil.isAppInstalled(activity, packageName)) {
            result(-4, "未安装分享应用：" + packageName);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            String text = shareType >= 2 ? filePath : null;
            if (!TextUtils.isEmpty(shareUrl)) {
                text = TextUtils.isEmpty(text) ? shareUrl : text + " " + shareUrl;
            }
            if (shareType == 0 || shareType == 1) {
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(filePath));
                intent.setType(shareType == 0 ? "image/*" : "video/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain");
            }
            if (text != null) {
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
            if (packageName != null) {
                intent.setPackage(packageName);
            } else {
                intent = Intent.createChooser(intent, null);
            }
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            LogUtils.log("系统分享异常：" + e);
            result(-3, "分享异常：" + e.getMessage());
        }
    }

    /**
     * 只处理本类发起的分享
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                result(0, null);
            } else {
                result(802, "取消分享");
            }
        }
    }

    private static void result(int code, String msg) {
        if (shareResultListener != null) {
            shareResultListener.result(code, msg);
        }
    }
}
