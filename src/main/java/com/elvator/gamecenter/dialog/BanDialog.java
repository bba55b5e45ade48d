/*
 * Shows a ban notice with the reason and either a permanent label or a live day, hour, minute and
 * second countdown taken from a BanInfo. setBanInfo must be called before show, which rebuilds the
 * texts and restarts the countdown each time. setCanDisDialog switches between a dismissable mode
 * with a single confirm button and a blocking mode with switch and customer-service buttons.
 * Buttons open the role or account switch screen, chosen by comparing their label with the
 * switch-roles string, or ask every registered listener to open customer service. When the
 * countdown ends the dialog closes and, in blocking mode, starts a new login.
 */
package com.elvator.gamecenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.domain.result.BanInfo;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.page.SwitchAccountActivity;
import com.elvator.gamecenter.page.SwitchRolesActivity;
import com.elvator.gamecenter.sdk.R;
import com.elvator.gamecenter.thrid.ThirdGPG;
import com.elvator.gamecenter.utils.DisplayUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 封禁弹窗
 */
public class BanDialog extends Dialog {

    /**
     * Cast to Activity when starting the switch screens, so the dialog must be built with an
     * Activity context.
     */
    private Context mContext;

    public BanDialog(@NonNull Context context) {
        super(context, R.style.STAR_AlertDialogStyle);
        this.mContext = context;
        initView();
    }

    private EditText editDesc;

    private TextView btnCustom, txtSwitch,txtConfirm; //切换账号/角色

    private TextView txtForever; //永久

    private LinearLayout layoutBanTime;//禁止剩余时间

    private TextView txtDay, txtHour, txtMin, txtSecond;//剩余时间

    private BanInfo banInfo;  //封禁实体

    /**
     * Seconds left, decremented once per tick; the displayed fields come from this rather than
     * from millisUntilFinished.
     */
    private long times; //封禁剩余时间

    private CountDownTimer countDownTimer;

    /**
     * When true, confirm dismisses the dialog and the end of the countdown skips the new login.
     */
    private boolean isCanDissMiss = false;

    public void setBanInfo(BanInfo banInfo) {
        this.banInfo = banInfo;
    }

    public BanDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 初始化View
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ban_layout, null);
        this.setContentView(view);
        editDesc = view.findViewById(R.id.edit_ban_desc);
        txtSwitch = view.findViewById(R.id.btn_switch);
        txtForever = view.findViewById(R.id.txt_ban_forever);
        layoutBanTime = view.findViewById(R.id.layout_ban_time);
        txtConfirm = view.findViewById(R.id.btn_confirm);
        txtDay = view.findViewById(R.id.txt_day);
        txtHour = view.findViewById(R.id.txt_hour);
        txtMin = view.findViewById(R.id.txt_min);
        txtSecond = view.findViewById(R.id.txt_second);
        // Fixes the width at 320dp converted to pixels and centers the dialog, letting the height
        // follow the content.
        WindowManager.LayoutParams wlp = this.getWindow().getAttributes();
        wlp.width = DisplayUtil.dip2px(mContext, 320);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(wlp);
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only in dismissable mode, but the switch screen below opens in either
                // mode.
                if (isCanDissMiss){
                    dismiss();
                }
                // show copies the switch button's label onto confirm, so a role ban opens role
                // switching and every other type opens account switching.
                if(txtConfirm.getText().toString().equals(mContext.getResources().getString(R.string.star_switchRoles))){
                    SwitchRolesActivity.Companion.start((Activity) mContext);
                }else {
                    SwitchAccountActivity.Companion.start((Activity) mContext);
                }

            }
        });
        view.findViewById(R.id.btn_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换角色
                if(txtSwitch.getText().toString().equals(mContext.getResources().getString(R.string.star_switchRoles))){
                    SwitchRolesActivity.Companion.start((Activity) mContext);
                }else {
                    SwitchAccountActivity.Companion.start((Activity) mContext);
                }
            }
        });
        btnCustom = view.findViewById(R.id.btn_custom);
        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<IElvaTorListener> listeners=GameCenterSDK.getInstance().getElvaTorListeners();
                // Notifies each registered listener in list order.
                for (int i=0;i<listeners.size();i++){
                    listeners.get(i).openCustom();
                }
            }
        });
    }

    public void setCanDisDialog(boolean canDissMiss) {
        isCanDissMiss = canDissMiss;
        // Back key and outside taps follow the same flag, so in blocking mode neither closes the
        // dialog.
        setCancelable(canDissMiss);
        setCanceledOnTouchOutside(canDissMiss);
        if (canDissMiss) {
            txtSwitch.setVisibility(View.GONE);
            btnCustom.setVisibility(View.GONE);
            txtConfirm.setVisibility(View.VISIBLE);
        } else {
            txtSwitch.setVisibility(View.VISIBLE);
            btnCustom.setVisibility(View.VISIBLE);
            txtConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // Cancels a countdown left from an earlier show so two timers never write to the same
        // fields.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Without banInfo the dialog still appears with whatever texts it already had.
        if (null != banInfo) {
            int ban_type = banInfo.getBan_type();
            String tips = "";
            // Starts from the account label; only type 3 changes it to roles. Types 1 and 4 hide
            // the switch button, and an unknown type leaves tips empty.
            txtSwitch.setText(mContext.getResources().getString(R.string.star_switchAccount));
            switch (ban_type) {
                case 1:
                    tips = mContext.getResources().getString(R.string.star_ban_desc_ip);
                    txtSwitch.setVisibility(View.GONE);
                    break;
                case 2:
                    tips = mContext.getResources().getString(R.string.star_ban_desc_account);
                    break;
                case 3:
                    tips = mContext.getResources().getString(R.string.star_ban_desc_role);
                    txtSwitch.setText(mContext.getResources().getString(R.string.star_switchRoles));
                    break;
                case 4:
                    tips = mContext.getResources().getString(R.string.star_ban_desc_device);
                    txtSwitch.setVisibility(View.GONE);
                    break;
            }
            // Confirm mirrors the switch label so both buttons route to the same screen.
            txtConfirm.setText(txtSwitch.getText());
            String desc = String.format(mContext.getResources().getString(R.string.star_ban_desc), tips);
            editDesc.setText(desc);
            // -1 means a permanent ban and starts no timer; any other value is taken as seconds
            // remaining.
            if (banInfo.getBaned_remain_time() == -1) {//永久封禁
                txtForever.setVisibility(View.VISIBLE);
                layoutBanTime.setVisibility(View.GONE);
            } else {
                txtForever.setVisibility(View.GONE);
                layoutBanTime.setVisibility(View.VISIBLE);
                times = banInfo.getBaned_remain_time();
                // Runs times*1000 ms with about one tick per second, e.g. 90 seconds gives roughly
                // 90 ticks.
                countDownTimer = new CountDownTimer(times * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Decremented before formatting, so the first tick already shows one
                        // second less; e.g. 90061 becomes 90060, shown as 01 day, 01 hour, 01
                        // minute, 00 second.
                        times--;
                        long day = TimeUnit.SECONDS.toDays(times);
                        // Each unit is its total count minus the whole larger units already shown,
                        // e.g. 25 total hours minus 1 day times 24 gives 1.
                        long hours = TimeUnit.SECONDS.toHours(times) - (day * 24);
                        long minute = TimeUnit.SECONDS.toMinutes(times) - (TimeUnit.SECONDS.toHours(times) * 60);
                        long second = TimeUnit.SECONDS.toSeconds(times) - (TimeUnit.SECONDS.toMinutes(times) * 60);
                        // Day and hour are padded to two digits and capped at 99; minutes and
                        // seconds are always below 60, so they are only padded.
                        if (day >= 10) {
                            if (day > 99) {
                                txtDay.setText("99");
                            } else {
                                txtDay.setText(day + "");
                            }
                        } else {
                            txtDay.setText("0" + day);
                        }

                        if (hours >= 10) {
                            if (hours > 99) {
                                txtHour.setText("99");
                            } else {
                                txtHour.setText(hours + "");
                            }
                        } else {
                            txtHour.setText("0" + hours);
                        }

                        if (minute >= 10) {
                            txtMin.setText(minute + "");
                        } else {
                            txtMin.setText("0" + minute);
                        }

                        if (second >= 10) {
                            txtSecond.setText(second + "");
                        } else {
                            txtSecond.setText("0" + second);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // dismiss cancels the timer and clears the field from inside its own
                        // onFinish.
                        dismiss();
                        // In blocking mode, expiry logs the user in again: through the GPG path
                        // with arguments 7 and 0 when PGS is on, otherwise through the SDK's own
                        // login with its current language.
                        if (!isCanDissMiss){
                            //判断是否开启PGS
                            if (GameCenterSDK.getInstance().isOpenPGS()){
                                ThirdGPG.getInstance().login(7,0);
                            }else {
                                GameCenterSDK.getInstance().login(GameCenterSDK.getInstance().language);
                            }
                        }
                    }
                }.start();
            }
        }
        // Runs after the timer starts, so the countdown begins while the dialog is being shown.
        super.show();
    }

    @Override
    public void dismiss() {
        // Stopping the timer here keeps onFinish from starting a login after the dialog has been
        // closed some other way.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.dismiss();
    }
}
