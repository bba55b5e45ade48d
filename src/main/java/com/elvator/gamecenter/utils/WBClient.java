/*
 * A WebChromeClient that replaces the page's JavaScript alert, confirm and prompt dialogs with
 * native ones; its other overrides just defer to the base class. Alerts go to one WebDialog
 * created on first use and then reused. Confirm and prompt build a fresh AlertDialog on each call
 * and settle the JsResult from its buttons or its cancel listener. All three handlers return true,
 * which tells the WebView the page's dialog is handled here and its default one must not appear.
 */
package com.elvator.gamecenter.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.elvator.gamecenter.dialog.WebDialog;

import java.util.Objects;

public class WBClient extends WebChromeClient {
    private Activity mActivity;
    /**
     * Created lazily by onJsAlert and kept for later alerts, tied to the Activity from the
     * constructor.
     */
    WebDialog dialog;

    public WBClient(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger.d("调用了onJsAlert方法");
        if (dialog == null) {
            dialog = new WebDialog(mActivity);
        }
        // While the dialog is already showing, a new alert's message is dropped rather than
        // replacing the current one.
        if (!dialog.isShowing()) {
            dialog.show(message);
        }
        // The result is settled at once, so the page's script resumes without waiting for the user
        // to close the WebDialog.
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message,
                                    JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        // confirm() makes the script's confirm() return true; the neutral button's cancel() makes
        // it return false.
        builder.setTitle("").setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });

        // Settles the result if the dialog is cancelled without a button press, so the script is
        // not left blocked.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();

            }
        });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                Objects.toString(event);
                // Returning true consumes every key event, including back, so the keyboard cannot
                // dismiss this dialog.
                return true;
            }
        });

        builder.create().show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

        // A final copy lets the anonymous listeners below capture the result.
        final JsPromptResult res = result;
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("对话框").setMessage(message);

        // Pre-filled with the page's defaultValue; its text at the time the positive button is
        // pressed becomes the prompt's return value.
        final EditText et = new EditText(view.getContext());
        et.setSingleLine();
        et.setText(defaultValue);
        builder.setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        res.confirm(et.getText().toString());
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // cancel() makes the script's prompt() return null.
                        res.cancel();
                    }
                });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                res.cancel();
            }
        });

        // Consumes the back key only, so other keys still reach the text field.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                Objects.toString(event);
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });


        builder.create().show();
        return true;
    }


}
