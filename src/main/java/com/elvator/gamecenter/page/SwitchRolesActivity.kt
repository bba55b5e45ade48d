/*
 * Shows the account's roles in a list and lets the user create a new role. initView registers a
 * listener with the GameCenterSDK singleton, wires the create button and loads data. initData uses
 * the cached account roles or, if there are none, fetches bind info through PublicVM. Creating a
 * role shows a loading indicator that only the listener's createRole callback dismisses. The
 * listener is unregistered in onDestroy.
 */
package com.elvator.gamecenter.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.adapter.SwitchRolesAdapter
import com.elvator.gamecenter.domain.BaseResponse
import com.elvator.gamecenter.domain.ErrorCode
import com.elvator.gamecenter.domain.result.Role
import com.elvator.gamecenter.listener.StarAccountListener
import com.elvator.gamecenter.sdk.R
import com.elvator.gamecenter.utils.toast
import com.elvator.gamecenter.utils.WCommonUtils
import com.elvator.gamecenter.utils.WViewUtils
import com.elvator.gamecenter.vm.PublicVM
import com.elvator.gamecenter.widget.StarTopBar

class SwitchRolesActivity : BaseActivity() {

    private var adapter: SwitchRolesAdapter ? = null
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recyclerView) }
    private val txtBuildRole: TextView by lazy { findViewById(R.id.txt_build_role) }

    /**
     * Only createRole does any work here; the other callbacks are empty.
     */
    private val listener = object : StarAccountListener {
        override fun afEventResult(event: String?, code: Int, msg: String?) {
        }

        override fun loadFriendData(friendData: String?) {
        }

        override fun activityResult(result: String?) {
        }

        override fun createRole(response: BaseResponse<*>?) {
            super.createRole(response)
            loadingDismiss()
                // On a success code the screen closes. Otherwise the failure toast shows the
                // response code, or an empty string when the response is null.
                if (response?.code == ErrorCode.Server.SUCCESS.code){
                    toast(R.string.star_successfulOperation)
                    finish()
                }else{
                    toast(getString(R.string.star_gc_operationFailed_tips, response?.code ?: ""))
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WCommonUtils.setEnterTransition(this)
        setContentView(R.layout.star_act_switch_roles)

        initView()
    }

    /**
     * A new intent reloads the roles and replaces the adapter.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initData()
    }
    private fun initView() {
        GameCenterSDK.getInstance().setElvaTorListener(listener)
        findViewById<StarTopBar>(R.id.topBar).setActivity(this)
        WViewUtils.setOnApplyWindowInsetsListener(findViewById(R.id.layout_bottom), 1)

        txtBuildRole.setOnClickListener {
            createNewRoles()
        }

        initData()
    }

    private fun initData() {
        val roles = GameCenterSDK.getInstance().getAccountInfo().role_infos
        // A null or empty cached list falls back to the bind-info fetch. A null result there
        // leaves the list empty.
        if (roles != null && roles.size > 0){
            bindData(roles)
        }else{
            PublicVM.getBindInfo {
                bindData(it?.role_infos)
            }
        }
    }

    private fun bindData(roles: java.util.ArrayList<Role>? ){
        if (roles != null) {
            // The first role with is_latest == 1 is marked as current. If none matches, a null id
            // goes to the adapter.
            val currentRole = roles.firstOrNull { it.is_latest == 1 }
            // The adapter's callback closes this screen.
            adapter = SwitchRolesAdapter(this, roles, currentRole?.role_id) {
                finish()
            }
            recyclerView.adapter = adapter
        }
    }

    private fun createNewRoles(){
        // The loading indicator stays up until the listener receives createRole.
        showLoading()
        GameCenterSDK.getInstance()
            .createRole(GameCenterSDK.getInstance().language)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in initView, so the SDK stops calling this activity
        // after it is destroyed.
        GameCenterSDK.getInstance().removeElvaTorListener(listener)
    }

    companion object {
        fun start(activity: Activity){
            // The new-task flag lets the screen start outside the caller's task.
            WCommonUtils.startActivityAnimation(activity, Intent(activity, SwitchRolesActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
