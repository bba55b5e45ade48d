/*
 * Opens an image source with a region decoder away from the main thread and reports the decoder,
 * the usable width and height, and an orientation value. loadImageAsync does the work on the IO
 * dispatcher and wraps any Exception in a Result. loadImage runs it in this class's own scope and
 * delivers the outcome to a TileInitListener on the main thread. shutdown cancels that scope, so
 * later launches are cancelled at once.
 */
package com.elvator.chat.sdk.common.view.bigImg

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.Size
import com.elvator.chat.sdk.common.view.bigImg.decoder.DecoderFactory
import com.elvator.chat.sdk.common.view.bigImg.decoder.ImageRegionDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

class ImageTileLoader {
    
    companion object {
        private const val TAG = "ImageTileLoader"
    }
    
    /**
     * SupervisorJob keeps one failed load from cancelling the scope and the other loads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    
    /**
     * 加载图像瓦片
     */
    suspend fun loadImageAsync(
        context: Context,
        decoderFactory: DecoderFactory<out ImageRegionDecoder>,
        source: Uri,
        region: Rect? = null
    ): Result<Triple<ImageRegionDecoder, Size, Int>> = withContext(Dispatchers.IO) {
        try {
            val appCtx = context.applicationContext
            // Each call makes a fresh decoder, which is handed to the caller in the result.
            val decoder = decoderFactory.make()
            val dimensions = decoder.init(appCtx, source)
            var sWidth = dimensions.x
            var sHeight = dimensions.y
            val exifOrientation = getExifOrientation(appCtx, source.toString())
            
            if (region != null) {
                // Clamps the region to the image bounds, changing the caller's Rect in place; for
                // example, (-10, 20, 5000, 300) on a 4000x3000 image becomes (0, 20, 4000, 300),
                // reported as 4000x280.
                region.left = max(0, region.left)
                region.top = max(0, region.top)
                region.right = min(sWidth, region.right)
                region.bottom = min(sHeight, region.bottom)
                sWidth = region.width()
                sHeight = region.height()
            }
            
            // The reported size is the region's size when one is given, otherwise the full image
            // size.
            Result.success(Triple(decoder, Size(sWidth, sHeight), exifOrientation))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * 加载图像
     */
    fun loadImage(
        context: Context,
        decoderFactory: DecoderFactory<out ImageRegionDecoder>,
        source: Uri,
        region: Rect? = null,
        listener: TileInitListener
    ): Job {
        // The returned Job lets a caller cancel this one load without shutting down the loader.
        return scope.launch {
            val result = loadImageAsync(context, decoderFactory, source, region)
            
            result.onSuccess { (decoder, size, orientation) ->
                withContext(Dispatchers.Main) {
                    // Both callbacks run on the main thread, so listeners may touch views
                    // directly.
                    listener.onTilesInitialized(decoder, size.width, size.height, orientation)
                }
            }.onFailure { throwable ->
                withContext(Dispatchers.Main) {
                    when (throwable) {
                        is Exception -> listener.onError(throwable)
                    }
                }
            }
        }
    }
    
    /**
     * 获取EXIF方向信息
     */
    private fun getExifOrientation(context: Context, sourceUri: String): Int {
        // 暂未解析EXIF，固定返回0
        return 0
    }
    
    /**
     * 释放资源
     */
    fun shutdown() {
        // After this the loader cannot start new loads; create a new instance instead.
        scope.cancel()
    }
    
    interface TileInitListener {
        fun onTilesInitialized(decoder: ImageRegionDecoder, sWidth: Int, sHeight: Int, sOrientation: Int)
        fun onError(exception: Exception)
    }
}
