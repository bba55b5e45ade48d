/*
 * Shows a share sheet pinned to the bottom of the screen, with one icon per platform and a close
 * button. The constructor keeps the activity, and builder() must run next, because it creates the
 * dialog and view that setCancelable, show and the click handlers use. show(list, callback) stores
 * the callback, hides all four icons, reveals the ones named in the list and opens the dialog.
 * Each icon click passes a fixed platform string to the stored callback.
 */
package com.star.sdk.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.star.sdk.share.listener.ShareClickCallback;
import com.star.sdk.share.utils.LogUtils;
import com.elvator.gamecenter.sdk.R;

import java.util.List;

public class StarShareDialog {

    private Activity activity;
    private Dialog dialog;
    private Display display;
    /**
     * Set only by show(list, callback); the click lambdas read this field when clicked, so later
     * clicks go to the callback from the latest show call.
     */
    private ShareClickCallback callback;
    private ImageView imgFB, imgVK, imgTW, imgTT;
    private View view;

    public StarShareDialog(Activity activity) {
        this.activity = activity;
        WindowManager windowManager = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, builds the dialog and wires the clicks, then returns this for chaining;
     * setCancelable and show need the objects it creates.
     */
    public StarShareDialog builder() {
        // 获取Dialog布局
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);

        // 定义Dialog布局和参数
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        // A fresh LayoutParams replaces the window attributes, and only its gravity is set, so the
        // dialog sits at the bottom.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view);

        // 调整dialog背景大小
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        LogUtils.log("屏幕宽度：" + w);
        // Width comes from the display metrics in pixels, for example 1080 on a 1080-pixel-wide
        // screen, while height wraps the icons.
        view.setLayoutParams(new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        return this;
    }

    private void initView() {
        imgFB = view.findViewById(R.id.img_facebook);
        imgVK = view.findViewById(R.id.img_vk);
        imgTT = view.findViewById(R.id.img_tiktok);
        imgTW = view.findViewById(R.id.img_twitter);

        imgFB.setOnClickListener(v -> callback.callback("facebook"));
        imgVK.setOnClickListener(v -> callback.callback("vk"));
        imgTT.setOnClickListener(v -> callback.callback("tiktok"));
        imgTW.setOnClickListener(v -> callback.callback("twitter"));
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    public StarShareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * For example ["vk", "twitter"] shows only the VK and Twitter icons; unknown names are
     * ignored, duplicates do nothing more, and an empty list opens the dialog with only the close
     * button.
     */
    public void show(List<String> shareList, ShareClickCallback callback) {
        this.callback = callback;
        // Resetting first keeps icons from an earlier call with a different list from staying
        // visible.
        imgGone();
        int size = shareList.size();
        for (int i = 0; i < size; i++) {
            imgVisibility(shareList.get(i));
        }
        show();
    }

    private void imgGone() {
        imgFB.setVisibility(View.GONE);
        imgVK.setVisibility(View.GONE);
        imgTW.setVisibility(View.GONE);
        imgTT.setVisibility(View.GONE);
    }

    /**
     * Matching is exact and case-sensitive, and a null entry throws NullPointerException because
     * Java's switch on a String dereferences it.
     */
    private void imgVisibility(String s) {
        switch (s) {
            case "facebook":
                imgFB.setVisibility(View.VISIBLE);
                break;
            case "vk":
                imgVK.setVisibility(View.VISIBLE);
                break;
            case "tiktok":
                imgTT.setVisibility(View.VISIBLE);
                break;
            case "twitter":
                imgTW.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void show() {
        // Skips showing while the activity is finishing, so no dialog window is attached to an
        // activity that is going away.
        if (!activity.isFinishing())
            dialog.show();
    }

    public void dismiss() {
        // The null check lets dismiss run safely even when builder() was never called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
