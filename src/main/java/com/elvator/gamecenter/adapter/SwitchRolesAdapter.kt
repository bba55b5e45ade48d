/*
 * Lists the account's roles in a RecyclerView and lets the user switch to one of them. The row of
 * the logged-in role is found once, at construction. Each bound row shows the role and server ids
 * and a radio button, which is disabled on that row. Tapping another row's button asks for
 * confirmation and then calls PublicVM.switchRoleLogin. On success this either shows a ban dialog,
 * or stores the new account, notifies the SDK listeners and invokes callback(true).
 */
package com.elvator.gamecenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.dialog.BanDialog
import com.elvator.gamecenter.dialog.PublicTipsDialog
import com.elvator.gamecenter.domain.ErrorCode
import com.elvator.gamecenter.domain.result.BanInfo
import com.elvator.gamecenter.domain.result.Role
import com.elvator.gamecenter.page.SwitchRolesActivity
import com.elvator.gamecenter.sdk.R
import com.elvator.gamecenter.utils.WCommonUtils
import com.elvator.gamecenter.utils.toast
import com.elvator.gamecenter.vm.PublicVM

/**
 *
 * @Description: 角色列表适配器
 */
class SwitchRolesAdapter(private val activity: SwitchRolesActivity, private val itemList: List<Role>, private val cLoginRole: String?,
                         private  val callback:(isRefresh:Boolean)->Unit): RecyclerView.Adapter<SwitchRolesAdapter.ViewHolder>() {
    /**
     * This is -1 when no role_id equals cLoginRole, and then every row can be switched to. A null
     * cLoginRole matches a role whose role_id is null.
     */
    private var currentPosition = -1;
    /**
     * This is computed only here, so currentPosition is not recalculated after construction.
     */
    init {
        queryLoginRole();
    }
    //确定当前登录账号在那个位置
    private fun queryLoginRole() {
        currentPosition = itemList.indexOfFirst { it.role_id == cLoginRole }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRoleInfo: TextView = itemView.findViewById(R.id.tv_roleInfo);
        val rbSwitch: RadioButton = itemView.findViewById(R.id.rb_switch);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.star_item_switch_roles, parent, false);
        return ViewHolder(view);
    }

    override fun getItemCount(): Int {
        return itemList.size;
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val role = itemList[position]
        //设置角色信息
        with(WCommonUtils) { holder.tvRoleInfo.fromHtml(
            activity.getString(R.string.star_roleInfo_xxx, role.role_id ?: "", role.server_id ?: "")
        ) }
        //当前登录角色不可再切换
        holder.rbSwitch.isChecked = currentPosition != position
        // isChecked means "switchable" here. Every row except currentPosition is checked, enabled
        // and labelled star_switch. The current role's row is unchecked, disabled and labelled
        // star_currentRole.
        holder.rbSwitch.isEnabled = holder.rbSwitch.isChecked
        holder.rbSwitch.text = if (!holder.rbSwitch.isChecked) holder.rbSwitch.context.getString(R.string.star_currentRole) else holder.rbSwitch.context.getString(R.string.star_switch)
        holder.rbSwitch.setOnClickListener {
            WCommonUtils.wLog("切换到该角色账号上：${role.role_id}")
            PublicTipsDialog(activity,) { operation, dialog ->
                //2：确认切换
                if (operation == 2) {
                    switchRoleLogin(role.role_id)
                }
            }.show(this.activity.getString(R.string.star_confirmSwitch),this.activity.getString(R.string.star_switchRolesTips))
        }
    }
    private fun switchRoleLogin(roleId: String){
        // Loading is shown before the request and dismissed first in the callback, whatever the
        // result.
        activity.showLoading()
        PublicVM.switchRoleLogin(
            roleId
        ){ response ->
            activity.loadingDismiss()
            val accountInfo = response?.`object`
            // Success needs both the server SUCCESS code and a non-null object. Otherwise,
            // including a null response, a toast shows the code and message.
            if (response?.code == ErrorCode.Server.SUCCESS.code && accountInfo != null) {
                // A ban_id means the account is banned, so it is not stored and the listeners are
                // not told.
                if (accountInfo.ban_info?.ban_id != null) {
                    showBanDialog(accountInfo.ban_info)
                } else {
                    GameCenterSDK.getInstance()?.accountInfo = accountInfo
                    GameCenterSDK.getInstance()?.elvaTorListeners?.forEach {
                        //抛个信息给游戏
                        it?.switchRoleSuccess(response)
                    }
                    // true asks the owner to refresh after the switch.
                    callback.invoke(true);
                }
            } else {
                toast(activity.getString(
                    R.string.star_errorCodeXX, "${response?.code} errMsg:${response?.msg}"), activity)
            }
        }
    }
    private fun showBanDialog(banInfo: BanInfo?) {
        val banDialog = BanDialog(activity)
        banDialog.setBanInfo(banInfo)
        banDialog.setCanDisDialog(true)
        banDialog.show()
    }
}
