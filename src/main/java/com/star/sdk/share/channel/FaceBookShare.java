/*
 * Shares images, videos, links and up to six mixed media items through the Facebook SDK share
 * dialog, and turns the SDK's callbacks into result codes on a single ShareResultListener. The
 * constructor initializes the SDK and builds one CallbackManager and one ShareDialog for the given
 * Activity. Each single-item show registers the shared callback first, and outcomes arrive only
 * after the host forwards onActivityResult here. Image, video and media shares first check that
 * the Facebook app package is installed, reporting -4 otherwise. When an image dialog cannot be
 * shown, it tries to launch the app and retries once after 100 ms.
 */
package com.star.sdk.share.channel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMedia;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.star.sdk.share.bean.ShareMediaBean;
import com.star.sdk.share.listener.ShareResultListener;
import com.star.sdk.share.utils.LogUtils;
import com.star.sdk.share.utils.WCommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * FaceBook 分享
 */
public class FaceBookShare {
    /**
     * Receives forwarded Activity results and dispatches them to facebookCallback once that
     * callback is registered.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private Activity activity;
    private ShareResultListener shareResultListener;
    /**
     * Package checked for installation and launched by activateFB.
     */
    private String packageName = "com.facebook.katana";

    /**
     * Bound to the looper of the thread that builds this object; it runs the delayed image-dialog
     * retry.
     */
    private Handler handler = new Handler(Looper.myLooper());


    public FaceBookShare(Activity activity) {
        this.activity = activity;
        init();
    }

    /**
     * Called from the constructor: it initializes the SDK, then creates the callback manager and
     * the dialog tied to this helper's Activity.
     */
    private void init() {
        FacebookSdk.sdkInitialize(this.activity);
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(activity);
    }

    public void setShareResultListener(ShareResultListener shareResultListener) {
        this.shareResultListener = shareResultListener;
    }


    /**
     * facebook 分享
     *
     * @param shareType 0图片 1视频 2链接 3纯文本
     * @param filePath  图片 视频路径 或链接
     * @param shareUrl  话题标签
     */
    public void share(int shareType, String filePath, String shareUrl) {
        //纯文本之外都需要路径
        if (TextUtils.isEmpty(filePath) && shareType != 3) {
            // Reached when the path is null or empty and the type is not 3; the share stops here
            // with -2.
            if (shareResultListener != null) {
                shareResultListener.result(-2, "分享的地址不能为null");
            }
            return;
        }
        // Cancels a retry still pending from an earlier image share, so it cannot open a stale
        // dialog over this one.
        handler.removeCallbacksAndMessages(null);
        // A type outside 0 to 3 with a non-empty path matches no branch, so nothing is shown and
        // the listener is not called.
        if (shareType == 0) {
            //图片分享
            shareImg(filePath, shareUrl);
        } else if (shareType == 1) {
            //视频分享
            shareVideo(filePath, shareUrl);
        } else if (shareType == 2) {
            //链接分享
            shareLink(filePath, shareUrl);
        } else if (shareType == 3) {
            //纯文本分享
            String text = "https://";
            // Plain text is sent as a link made of only the scheme, with the shareUrl argument
            // carried as the hashtag.
            shareLink(text, shareUrl);
        }
    }


    /**
     * facebook 分享链接
     *
     * @param linkUrl 链接地址
     */
    private void shareLink(String linkUrl, String shareLink) {
        LogUtils.log("FaceBook分享-链接-linkUrl:" + linkUrl);
        // The second argument becomes the hashtag, not a second URL.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(linkUrl))
                .setShareHashtag(new ShareHashtag.Builder()
                        .setHashtag(shareLink)
                        .build())
                .build();
        showShareDialog(content);
    }

    /**
     * facebook 分享图片
     *
     * @param imgPath 图片路径 本地路径
     */
    private void shareImg(String imgPath, String shareLink) {
        LogUtils.log("FaceBook分享-图片-imgPath:" + imgPath);
        // Image and video shares need the installed app; link shares skip this check.
        if (!WCommonUtil.isAppInstalled(activity, packageName)) {
            if (shareResultListener != null) {
                //未安装FaceBook 应用
                shareResultListener.result(-4, "未安装FaceBook应用");
            }
            return;
        }
        // Decodes the local file into a bitmap that is put straight into the photo content.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .setShareHashtag(new ShareHashtag.Builder()
                        .setHashtag(shareLink)
                        .build())
                .build();
        // false marks the first attempt, which allows one activateFB retry.
        showShareDialog(content, false);

    }

    /**
     * facebook 分享视频
     *
     * @param videoPath 视频 路径
     */
    private void shareVideo(String videoPath, String shareLink) {
        LogUtils.log("FaceBook分享-视频-videPath:" + videoPath);
        if (!WCommonUtil.isAppInstalled(activity, packageName)) {
            if (shareResultListener != null) {
                //未安装FaceBook 应用
                shareResultListener.result(-4, "未安装FaceBook应用");
            }
            return;
        }
        // A missing video file shows nothing and reports -2, after the install check has passed.
        File file = new File(videoPath);
        // A missing video file shows nothing and reports -2.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            ShareVideo video = new ShareVideo.Builder()
                    .setLocalUrl(uri)
                    .build();
            ShareVideoContent content = new ShareVideoContent.Builder()
                    .setVideo(video)
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag(shareLink)
                            .build())
                    .build();
            showShareDialog(content);
        } else if (shareResultListener != null) {
            shareResultListener.result(-2, "分享的视频文件不存在");
        }
    }


    /**
     * facebook 图文分享-多媒体分享
     *
     * @param shareLink 话题标签
     * @param list
     */
    public void shareMedia(List<ShareMediaBean> list, String shareLink) {
        LogUtils.log("多媒体分享：" + list.size());
        if (!WCommonUtil.isAppInstalled(activity, packageName)) {
            if (shareResultListener != null) {
                //未安装FaceBook 应用
                shareResultListener.result(-4, "未安装FaceBook应用");
            }
            return;
        }
        // Only the first six entries are read, and only types 0 and 1 produce media. For example,
        // seven entries where index 2 has type 2 give five medias.
        List<ShareMedia> medias = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            //最多取前6个文件
            if (i < 6) {
                //图片
                ShareMediaBean mediaBean = list.get(i);
                if (mediaBean.getShareType() == 0) {
                    Uri uri = Uri.fromFile(new File(mediaBean.getPath()));
                    SharePhoto photo = new SharePhoto.Builder()
                            .setImageUrl(uri)
                            .build();
                    medias.add(photo);
                } else if (mediaBean.getShareType() == 1) {
                    //视频
                    Uri uri = Uri.fromFile(new File(mediaBean.getPath()));
                    ShareVideo video = new ShareVideo.Builder()
                            .setLocalUrl(uri)
                            .build();
                    medias.add(video);
                }
            }

        }
        // The six fixed addMedium calls pass null once the collected media run out; with length 2,
        // the last four calls pass null.
        int length = medias.size();
        ShareMediaContent conten = new ShareMediaContent.Builder()
                .addMedium(length > 0 ? medias.get(0) : null)
                .addMedium(length > 1 ? medias.get(1) : null)
                .addMedium(length > 2 ? medias.get(2) : null)
                .addMedium(length > 3 ? medias.get(3) : null)
                .addMedium(length > 4 ? medias.get(4) : null)
                .addMedium(length > 5 ? medias.get(5) : null)
                .setShareHashtag(new ShareHashtag.Builder()
                        .setHashtag(shareLink)
                        .build())
                .build();

        // Shown in AUTOMATIC mode without a canShow check, unlike the single-item paths.
        shareDialog.show(conten, ShareDialog.Mode.AUTOMATIC);

    }


    /**
     * 分享结果回调
     */
    private FacebookCallback facebookCallback = new FacebookCallback() {
        // Success reports 0 with no message.
        @Override
        public void onSuccess(Object o) {
            LogUtils.log("FaceBook-分享结果：" + o);
            if (shareResultListener != null) {
                shareResultListener.result(0, null);
            }

        }

        // Cancel reports 802.
        @Override
        public void onCancel() {
            LogUtils.log("FaceBook-取消分享");
            if (shareResultListener != null) {
                shareResultListener.result(802, "FaceBook-取消分享");
            }
        }

        // An SDK error reports -3 together with the exception message.
        @Override
        public void onError(@NonNull FacebookException e) {
            LogUtils.log("FaceBook-分享异常e:" + e);
            if (shareResultListener != null) {
                shareResultListener.result(-3, "分享异常：" + e.getMessage());
            }
        }
    };


    /**
     * 打开图片分享弹窗，失败时先尝试激活FB再重试一次
     */
    private void showShareDialog(SharePhotoContent content, boolean isRetry) {
        // Registered before showing, so the result of this show reaches facebookCallback through
        // callbackManager.
        shareDialog.registerCallback(callbackManager, facebookCallback);
        // canShow tests the content class, not this specific content.
        boolean can = ShareDialog.canShow(SharePhotoContent.class);
        LogUtils.log("分享对话框创建--SharePhotoContent--canShow：" + can + ">>>isRetry:" + isRetry);
        if (can) {
            shareDialog.show(content);
        } else {
            // The first failure tries activation; the retry comes back with isRetry true, so a
            // second failure reports -9 instead of looping.
            if (!isRetry) {
                //尝试激活FB 再分享
                activateFB(content);
            } else {
                shareResultListener.result(-9, "创建FaceBook 分享弹窗失败");
            }
        }
    }


    /**
     * 激活FB
     *
     * @param content
     */
    private void activateFB(SharePhotoContent content) {
        // Launching is attempted only when the app is installed, but the retry below is scheduled
        // either way.
        if (WCommonUtil.isAppInstalled(activity, packageName)) {
            try {
                ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
                boolean isRunning = false;
                // Searches the running processes for one whose name equals the app package.
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.processName.equals(packageName)) {
                        isRunning = true;
                        break;
                    }
                }
                LogUtils.log("FB应用是否被启动：" + isRunning);
                // Starts the app's launch activity only when no matching process was found.
                if (!isRunning) {
                    Intent mainIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                    activity.startActivity(mainIntent);
                }
            } catch (Exception e) {
                // Failures during detection or launch are only logged; the retry still runs.
                LogUtils.log("检测FB是否启动异常：" + e);
            }
        }

        //延时一段时间 再重试创建分享对话框
        handler.postDelayed(() -> {
            // Runs 100 ms later on the handler's looper, unless a newer share call has removed it
            // first.
            LogUtils.log("准备重试创建分享对话框");
            showShareDialog(content, true);
        }, 100);
    }

    /**
     * 分享视频
     *
     * @param content
     */
    private void showShareDialog(ShareVideoContent content) {
        shareDialog.registerCallback(callbackManager, facebookCallback);
        // Video has no activation retry: a failed check reports -9 at once.
        if (ShareDialog.canShow(ShareVideoContent.class)) {
            shareDialog.show(content);
        } else {
            LogUtils.log("分享对话框创建失败--ShareVideoContent");
            shareResultListener.result(-9, "创建FaceBook 分享弹窗失败");
        }
    }

    /**
     * 分享链接
     *
     * @param content
     */
    private void showShareDialog(ShareLinkContent content) {
        shareDialog.registerCallback(callbackManager, facebookCallback);
        // Link content is checked with its own class before showing.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(content);
        } else {
            LogUtils.log("分享对话框创建失败--ShareVideoContent");
        }

    }


    /**
     * facebook 回调接口调用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //FaceBook 分享的请求码
        if (requestCode == 64207) {
            // Results with any other request code are ignored, so every Activity result can be
            // passed here without filtering.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
