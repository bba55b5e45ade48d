/*
 * Routes share requests from the host app to a channel. A one-entry channel list shares at once;
 * any other list first shows a picker dialog and then shares the picked entry. The "facebook"
 * channel goes to the Facebook helper, and every other channel string goes to the system share
 * utility, with some strings mapped to a target package. init must run before share or
 * faceShareMedia, which otherwise report -8. The host Activity's results must be passed through
 * onActivityResult so the helpers can report outcomes to the listener.
 */
package com.star.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.star.sdk.share.bean.ShareMediaBean;
import com.star.sdk.share.channel.FaceBookShare;
import com.star.sdk.share.listener.ShareResultListener;
import com.star.sdk.share.ui.StarShareDialog;
import com.star.sdk.share.utils.LogUtils;
import com.star.sdk.share.utils.SystemShareUtils;

import java.util.List;

/**
 * Process-wide single instance, so the Activity, dialog, Facebook helper and last listener it
 * holds are shared by every caller.
 */
public class ShareManage {


    private static ShareManage manage;
    private Activity activity;
    /**
     * Set by the first init and never cleared; it gates forwarding to the system share utility in
     * onActivityResult.
     */
    private boolean isInit = false;
    /**
     * Replaced on every call to the list-taking share, and handed to the chosen channel just
     * before that channel starts.
     */
    private ShareResultListener shareResultListener;
    private StarShareDialog shareDialog;
    private FaceBookShare faceBook;


    /**
     * Creates the instance lazily; synchronized so two threads calling at once cannot each create
     * one.
     */
    public synchronized static ShareManage getInstance() {
        if (manage == null) {
            manage = new ShareManage();
        }
        return manage;
    }


    /**
     * 初始化
     *
     * @param activity
     */
    public void init(Activity activity) {
        // The dialog and the Facebook helper are rebuilt whenever a different Activity is passed,
        // so they always use the current Activity.
        if (!isInit || this.activity != activity) {
            shareDialog = new StarShareDialog(activity).builder();
            faceBook = new FaceBookShare(activity);
            isInit = true;
        }
        // Stored even when nothing is rebuilt, so system shares start from the latest Activity.
        this.activity = activity;
    }


    /**
     * 分享
     *
     * @param channels 可选的分享渠道，只有一个时直接分享
     */
    public void share(List<String> channels, int shareType, String channel, String shareUrl, ShareResultListener shareResultListener) {
        // Stored before the init check so the channel call below, including one made later from
        // the picker, uses this listener.
        this.shareResultListener = shareResultListener;
        if (shareDialog == null || faceBook == null) {
            shareResultListener.result(-8, "请先初始化！");
            return;
        }
        // Only exactly one entry skips the picker, so an empty list also goes to shareDialog.show.
        if (channels.size() == 1) {
            // The outer channel argument lands in the inner share's imgPath parameter, so it must
            // carry the image path, video path or link, not a channel name.
            share(channels.get(0), shareType, channel, shareUrl);
        } else {
            // The picker callback shares with the picked entry, then closes the dialog.
            shareDialog.show(channels, channel1 -> {
                share(channel1, shareType, channel, shareUrl);
                shareDialog.dismiss();
            });
        }
    }

    /**
     * 调用分享
     *
     * @param channel  分享渠道
     * @param shareUrl 分享的路径
     */
    public void share(String channel, int shareType, String imgPath, String shareUrl) {
        //渠道 定制化
        switch (channel) {
            // Each branch hands over the current listener before starting, because the Facebook
            // helper and the system share utility each keep their own listener.
            case "facebook": {
                faceBook.setShareResultListener(shareResultListener);
                faceBook.share(shareType, imgPath, shareUrl);
            }
            break;
            // The named system-share branches differ only in the target package string they pass.
            case "vk": {
                SystemShareUtils.setShareResultListener(shareResultListener);
                SystemShareUtils.startSystemShare(activity, shareType, imgPath, shareUrl, "com.vkontakte.android");
            }
            break;
            case "tiktok":
                //抖音
            {
                SystemShareUtils.setShareResultListener(shareResultListener);
                SystemShareUtils.startSystemShare(activity, shareType, imgPath, shareUrl, "com.zhiliaoapp.musically");
            }
            break;
            case "twitter":
                //推特
            {
                SystemShareUtils.setShareResultListener(shareResultListener);
                SystemShareUtils.startSystemShare(activity, shareType, imgPath, shareUrl, "com.twitter.android");
            }
            break;
            // Unknown channel strings fall back to the system share with a null target package.
            default: {
                SystemShareUtils.setShareResultListener(shareResultListener);
                SystemShareUtils.startSystemShare(activity, shareType, imgPath, shareUrl, null);
            }
            break;
        }
    }


    /**
     * FaceBook 多媒体分享
     * @param list
     * @param url
     * @param shareResultListener
     */
    public void faceShareMedia(List<ShareMediaBean> list, String url, ShareResultListener shareResultListener){
        // faceBook stays null until init, so this path reports -8 instead of sharing.
        if(faceBook!=null){
            faceBook.setShareResultListener(shareResultListener);
            faceBook.shareMedia(list,url);
        }else{
            shareResultListener.result(-8, "请先初始化");
        }
    }

    /**
     * 在此处要处理分享回调信息
     * Activity 结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.log("分享-onActivityResult->requestCode：" + requestCode + ">>resultCode:" + resultCode + ">>data:" + data);
        // Both helpers may receive the same result; the Facebook helper acts only on its own
        // request code.
        if (isInit) {
            SystemShareUtils.onActivityResult(requestCode, resultCode, data);
        }
        if (faceBook != null) {
            faceBook.onActivityResult(requestCode, resultCode, data);
        }
    }


}
