/*
 * Stores and reads string and long values in the single private preferences file named by
 * SHARED_PREFERENCES_TAG; the save methods write with commit, which blocks until written, and
 * swallow any exception, while the getters let exceptions through.
 */
package com.star.sdk.data.utils

import android.content.Context
import android.content.SharedPreferences

object SPUtil {
    private const val SHARED_PREFERENCES_TAG="star_sdk_data"
    const val KEY_APP_QUIT= "st_app_quit"
    const val KEY_APP_INSTALL= "st_app_install"
     fun saveStrToSp(context: Context, key:String, value:String?){
        try {
            val sh: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_TAG, Context.MODE_PRIVATE)
            val edit = sh.edit()
            edit.putString(key,value)
            edit.commit()
        }catch (e:Exception){

        }
    }
     fun getSpStr(context: Context,key:String?):String?{
        val sh: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_TAG, Context.MODE_PRIVATE)
        return sh.getString(key,null)
    }
     fun saveLongToSp(context: Context, key:String, value:Long?){
        // A null value is skipped, leaving any earlier value under the key unchanged.
        if(value==null){
            return
        }
        try {
            val sh: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_TAG, Context.MODE_PRIVATE)
            val edit = sh.edit()
            edit.putLong(key,value)
            edit.commit()
        }catch (e:Exception){

        }

    }
     fun getSpLong(context: Context,key:String?):Long?{
        val sh: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_TAG, Context.MODE_PRIVATE)
        // A missing key yields 0, so this never returns null despite the Long? type.
        return sh.getLong(key,0)
    }

}
