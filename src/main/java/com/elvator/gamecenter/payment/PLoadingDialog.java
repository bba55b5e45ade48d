/*
 * Full-screen progress dialog that closes itself 30 seconds after being shown if still visible.
 * show starts a CountDownTimer whose onFinish calls dismiss. dismiss notifies the optional
 * listener, closes the dialog and cancels the timer, so a manual close stops the pending timeout.
 */
package com.elvator.gamecenter.payment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;

import com.star.payment.R;

public class PLoadingDialog extends ProgressDialog {
    private CountDownTimer countDownTimer;
    private DisMissListener disMissListener;

    public PLoadingDialog(Context context) {
        super(context, R.style.pay_dialog_style);
    }

    /**
     * Only this constructor sets a dismiss listener; the others leave it null.
     */
    public PLoadingDialog(Context context, DisMissListener disMissListener) {
        super(context, R.style.pay_dialog_style);
        this.disMissListener = disMissListener;
    }

    public PLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this.getContext());
    }

    private void init(Context context) {
        // Back press closes the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.pay_loading_layout);
        // Widening the window must happen after setContentView, so it runs from onCreate rather
        // than the constructor.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    public void show() {
        super.show();
        try {
            // Ticks every second, but only onFinish acts: it dismisses after 30 s unless the
            // dialog is already gone.
            this.countDownTimer = new CountDownTimer(30 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (isShowing()) dismiss();
                }
            };
            this.countDownTimer.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        // The listener runs before the dialog closes, on every dismiss including the timeout.
        if (disMissListener!=null) disMissListener.dismiss();
        super.dismiss();
        try {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
            // Clearing the reference lets a later show create a fresh timer.
            this.countDownTimer = null;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Takes no arguments, so a listener cannot tell a timeout from a manual close.
     */
    public interface DisMissListener {
        void dismiss();
    }
}
