/*
 * Runs a Bazaar payment as its own screen. startBaZarPay stores the caller's listener statically
 * and starts this activity with the product and order ids as extras. onCreate shows a loading
 * dialog and initialises ThirdBaZar, and it starts the purchase only when the connection callback
 * reports "connectionSucceed". payListener forwards pay results to the stored listener and
 * finishes the activity. A failed connection or the loading dialog's dismiss callback is reported
 * as a failure instead. The static listener must be set before this activity is created, since the
 * forwards dereference it with !!.
 */
package com.elvator.gamecenter.payment.third

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elvator.gamecenter.payment.PLoadingDialog
import com.elvator.gamecenter.payment.bean.StarSkuDetail
import com.elvator.gamecenter.payment.interfaces.PayMentListener

// Bazaar 支付 activity
class BaZarPayActivity : AppCompatActivity() {

    private var loadingDialog: PLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // canBack is false, so back and outside touches cannot close the dialog; only
        // closeProgress or the dialog itself ends it.
        showProgress("", false)
        // The extras are null if the activity was started without startBaZarPay, and the
        // connection callback unwraps both with !!.
        var productId = intent.getStringExtra("product_id")
        var cpOrderId = intent.getStringExtra("cp_order_id")
        // Only the message argument decides the branch; any value other than "connectionSucceed"
        // is treated as a failed connection with code 802.
        ThirdBaZar.instance?.init(activityResultRegistry){ name,msg ->
            if ("connectionSucceed" == msg) {
                //连接成功 开始支付
                ThirdBaZar.instance?.startPay(productId!!, cpOrderId!!,payListener)
            } else {
                //连接失败
                closeProgress()
                onPaylistener!!.payFailed(802, "Bazaar is not installed")
                finish()
            }
        }
    }

    private val payListener: PayMentListener = object : PayMentListener {
        override fun loadSkuSuccess(skuDetailsList: List<StarSkuDetail>?) {
            TODO("Not yet implemented")
        }

        override fun loadsubSuccess(subDetailsList: List<StarSkuDetail>?) {
            TODO("Not yet implemented")
        }

        override fun loadsubFailed(responseCode: Int, debugMessage: String?) {
            TODO("Not yet implemented")
        }

        override fun loadskuFailed(responseCode: Int, debugMessage: String?) {
            TODO("Not yet implemented")
        }

        // Success, failure and cancel each forward to the stored listener before finishing.
        // payComplete only finishes.
        override fun paySuccess(msg: String) {
            onPaylistener!!.paySuccess(msg)
            finish()
        }

        override fun payFailed(ret: Int, msg: String) {
            onPaylistener!!.payFailed(ret, msg)
            finish()
        }

        override fun payCancel() {
            onPaylistener!!.payCancel()
            finish()
        }
        override fun payComplete(msg: String) {
            finish()
        }

        // This forwards without finishing, so the screen stays open after an order check.
        override fun checkOrder(msg: String?) {
            onPaylistener!!.checkOrder(msg)
        }
    }


    /**
     * The dialog is dismissed here so it does not outlive the activity's window.
     */
    override fun onDestroy() {
        super.onDestroy()
        closeProgress()
    }
    //loading
    private fun showProgress(msg: CharSequence?, canBack: Boolean): Dialog? {
        try {
            // The dialog is created once and bound to disMissListener; later calls only retitle
            // it, so msg is not applied on the first call.
            if (this.loadingDialog == null) {
                this.loadingDialog = PLoadingDialog(this, disMissListener)
            } else {
                this.loadingDialog!!.setTitle(msg)
            }
            // These clear only the standard dialog listeners; the DisMissListener passed to the
            // constructor is kept.
            loadingDialog!!.setOnCancelListener(null)
            loadingDialog!!.setOnDismissListener(null)
            loadingDialog!!.setOnKeyListener(null)
            loadingDialog!!.setCancelable(canBack)
            loadingDialog!!.setCanceledOnTouchOutside(canBack)

            // It is shown only when hidden, so repeated calls do not stack dialogs.
            if (!this.loadingDialog!!.isShowing) {
                this.loadingDialog!!.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return this.loadingDialog
    }

    private fun closeProgress() {
        if (this.loadingDialog != null) {
            try {
                this.loadingDialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Whenever PLoadingDialog invokes this, the payment is reported as failed with code 803 and
     * the message "connect bazaar timeout", then the screen closes.
     */
    private val disMissListener: PLoadingDialog.DisMissListener = PLoadingDialog.DisMissListener {
        onPaylistener!!.payFailed(803, "connect bazaar timeout")
        finish()
    }

    companion object {
        /**
         * This is kept in the companion so it carries over from the static launch call into the
         * new activity instance; each launch overwrites it.
         */
        private var onPaylistener: PayMentListener? = null
        @JvmStatic
        fun startBaZarPay(context: Activity, productId:String, cpOrderId:String,dypToken:String, listener: PayMentListener) {
            onPaylistener = listener
            val bzPayIntent= Intent(context, BaZarPayActivity::class.java)
            bzPayIntent.putExtra("product_id", productId)
            bzPayIntent.putExtra("cp_order_id", cpOrderId)
            bzPayIntent.putExtra("dypToken",dypToken)
            context.startActivity(bzPayIntent)
        }
    }
}
