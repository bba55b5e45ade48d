/*
 * Gets the device advertising ID and stores it in MConstant.AD_ID, using a value cached in shared
 * preferences if there is one and otherwise asking the advertising ID service through a raw Binder
 * call. getAdId returns at once and does the work on an IO coroutine. getGoogleAdId binds the
 * service, and AdvertisingConnection hands the binder from the connection callback to the waiting
 * worker. AdvertisingInterface then sends the transaction and reads the string reply. Exceptions
 * are logged and leave AD_ID unchanged, while a null lookup result sets it to null.
 */
package com.elvator.chat.sdk.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AdvertisingIdClientUtils {

    private const val ADID_KEY = "STAR_CUSTOMER_ADID"

    fun getAdId(context: Context) {
        WCommonUtil.wLog("准备获取到的Google ADID")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                var adId: String? = SharedPreferencesUtil.getDataFromSharedPreferences(context, ADID_KEY)
                WCommonUtil.wLog("从缓存读取到的Google ADID:$adId")
                // An empty cached string counts as missing, so the service is asked again; only a
                // non-empty result is saved to the cache.
                if (adId.isNullOrEmpty()) {
                    adId = getGoogleAdId(context)
                    if (!adId.isNullOrEmpty() && adId != null) {
                        SharedPreferencesUtil.saveDataToSharedPreferences(context, ADID_KEY, adId!!)
                    }
                }
                MConstant.AD_ID = adId
                WCommonUtil.wLog("获取到的Google ADID:${MConstant.AD_ID}")
            } catch (e: Exception) {
                WCommonUtil.wLogE("获取google广告id异常：${e.stackTraceToString()}")
            }
        }
    }

    internal suspend fun getGoogleAdId(context: Context): String? = withContext(Dispatchers.IO) {
        // 绑定Google Play服务的广告ID服务并读取ID
        val connection = AdvertisingConnection()
        val intent = Intent("com.google.android.gms.ads.identifier.service.START")
        intent.setPackage("com.google.android.gms")
        // When bindService returns false, no service was bound, so null is returned without
        // waiting for a binder.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // getBinder blocks until onServiceConnected supplies the binder; unbinding in
                // finally releases the connection whether the read succeeds or throws.
                AdvertisingInterface(connection.getBinder()).getId()
            } finally {
                context.unbindService(connection)
            }
        } else {
            null
        }
    }

    class AdvertisingConnection : ServiceConnection {
        private var retrieved = false
        /**
         * Capacity one: the binder is handed over once, and take waits until put has run.
         */
        private val queue = LinkedBlockingQueue<IBinder>(1)
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                queue.put(service)
            } catch (e: InterruptedException) {
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }

        fun getBinder(): IBinder {
            // Each connection gives out its binder only once; a second call throws
            // IllegalStateException.
            check(!retrieved)
            retrieved = true
            return queue.take()
        }
    }


    internal class AdvertisingInterface(private val binder: IBinder) : IInterface {
        override fun asBinder(): IBinder {
            return binder
        }

        fun getId(): String? {
            val local = Parcel.obtain()
            val remote = Parcel.obtain()
            val id: String?
            try {
                local.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                // The request carries only the interface token; readException rethrows any remote
                // exception before the string reply is read.
                binder.transact(1, local, remote, 0)
                remote.readException()
                id = remote.readString()
            } finally {
                remote.recycle()
                local.recycle()
            }
            return id
        }
    }

}
