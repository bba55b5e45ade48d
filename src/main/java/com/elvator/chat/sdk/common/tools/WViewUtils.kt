/*
 * Helpers for edge-to-edge windows: one call lets the window draw under the system bars, and
 * others attach inset listeners that turn system-bar and IME insets into padding or a height on a
 * view. The system-bar insets last passed to updateViewPadding are kept in one shared field. The
 * RecyclerView variant can reuse them without installing a listener, and getViewInset hands that
 * cached value to its callback together with fresh IME insets. The type argument picks the rule: 0
 * sets top padding, 1 sets bottom padding for an input bar, and 2 and 3 set a height equal to the
 * bottom or top inset.
 */
package com.elvator.chat.sdk.common.tools

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

object WViewUtils {
    /**
     * Last system-bar insets given to updateViewPadding; null until a listener has fired, and
     * shared by every view this object handles.
     */
    private var insets: Insets?=null
    //设置全屏（可显示在状态栏）
    fun setDecorFitsSystemWindows(activity :Activity){
        try{
            val window: Window = activity.window
            //状态栏字体设置为黑色
            val insetsController= WindowCompat.getInsetsController(window, window.decorView)
            insetsController.isAppearanceLightStatusBars=true
            // In landscape the system bars are hidden as well.
            if (WCommonUtil.isLandscape(activity)){
                activity.isShowSystemBars(false)
            }
            // Edge-to-edge layout is only requested up to UPSIDE_DOWN_CAKE; on newer API levels
            // the call is skipped.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                WindowCompat.setDecorFitsSystemWindows(window, false)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /** The same, called with the activity as an argument */
    @JvmName("isShowSystemBarsOf") fun isShowSystemBars(activity: Activity, isShow: Boolean) = activity.isShowSystemBars(isShow)

     /**
      * Shows or hides the status and navigation bars together through the window's insets
      * controller.
      */
     fun Activity.isShowSystemBars(isShow:Boolean){
        val window: Window = this.window
        val insetsController= WindowCompat.getInsetsController(window, window.decorView)
        if (isShow){
            insetsController.show(WindowInsetsCompat.Type.systemBars())
        }else{
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
        }
    }


  /**
   * Type selects the padding rule in updateViewPadding; a null layout is ignored.
   */
  fun setOnApplyWindowInsetsListener(layout: View?,type:Int=0){
      layout?:return
        ViewCompat.setOnApplyWindowInsetsListener(layout) { view, windowInsets ->
            // 获取系统窗口的 WindowInsetsCompat
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // 应用内边距到视图
            try {
                val imeInsets =windowInsets.getInsets(WindowInsetsCompat.Type.ime())
                with(WCommonUtil) { ("状态栏相关信息-："+insets+" \nimeInsets："+imeInsets).wLog() }
                // Passing these insets also stores them in the shared field.
                updateViewPadding(type,view,insets,imeInsets)
            }catch (e:Exception){
                e.printStackTrace()
            }
            // 返回 CONSUMED 以表示我们已处理了 insets
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * 监听输入法内边距，回调缓存的系统栏内边距和输入法内边距
     */
    fun getViewInset(layout: View?,callback:(Insets?, Insets?)->Unit){
        layout?:return
        // A view holds one insets listener, so this replaces any listener set earlier on the same
        // layout, including one from setOnApplyWindowInsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(layout) { view, windowInsets ->
            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            try {
                val imeInsets =windowInsets.getInsets(WindowInsetsCompat.Type.ime())
                // The first argument stays null if no updateViewPadding call has run yet.
                callback.invoke(WViewUtils.insets,imeInsets)
            }catch (e:Exception){
                e.printStackTrace()
            }
            // 返回 CONSUMED 以表示我们已处理了 insets
            WindowInsetsCompat.CONSUMED
        }
    }

    fun setOnApplyWindowInsetsListener(layout: RecyclerView?,type:Int=0){
        layout?:return
        // Once insets are cached, padding is applied at once from them and no listener is
        // installed.
        insets?.let {
                updateViewPadding(type,layout)
            return
        }
        ViewCompat.setOnApplyWindowInsetsListener(layout) { view, windowInsets ->
            // 获取系统窗口的 WindowInsetsCompat
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

            // 应用内边距到视图
            with(WCommonUtil) { ("状态栏相关信息-RecyclerView："+insets).wLog() }
            // These insets include the display cutout and overwrite the shared cache.
            updateViewPadding(type,view,insets)
            // Unlike the View variant, the insets are returned unconsumed, so child views still
            // receive them.
            windowInsets
        }
    }


    /**
     * Default insets come from the cache; imeInsets is only read by type 1.
     */
    private fun updateViewPadding(type: Int, view: View, insets: Insets?=this.insets, imeInsets: Insets?=null) {
        // A null value is stored too, which clears the cache.
        this.insets=insets
       insets?.let {
               when(type){
                   0->{
                       // Example: a top inset of 63 gives top padding 83; a top inset of 0 gives a
                       // fixed 100.
                       val top = if (it.top > 0) {
                           it.top + 20
                       } else {
                           100
                       }
                       view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
                   }
                   1->{//底部输入框
                       val imeBottom = imeInsets?.bottom ?: 0
                       // Example: with the keyboard open, an IME bottom of 800 and a bar bottom of
                       // 48 give 800; with it closed, the result is 48.
                       val bottom = if (imeBottom > 0) {
                           imeBottom
                       } else {
                           it.bottom
                       }
                       view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
                   }
                   2->{
                       if (it.bottom>0){
                           // Requires MarginLayoutParams; any other params type makes the cast
                           // throw.
                           val param= view.layoutParams as ViewGroup.MarginLayoutParams
                           param.height=it.bottom
                           view.layoutParams=param
                       }

                   }
                   3->{
                       // Same as type 2, but the height follows the top inset; a zero inset leaves
                       // the view unchanged.
                       if (it.top>0){
                           val param= view.layoutParams as ViewGroup.MarginLayoutParams
                           param.height=it.top
                           view.layoutParams=param
                       }

                   }
               }
           }
    }
}
