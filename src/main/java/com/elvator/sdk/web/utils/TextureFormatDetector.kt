/*
 * Reports which compressed texture formats the GPU can use by combining the OpenGL ES version the
 * device declares with extension strings read from EGL and from a throwaway GLES 2 context. A
 * process-wide singleton keeps a per-format Boolean cache, so the ASTC and ETC2 answers are
 * computed once and reused until clearCache empties it. getSupportedTextureFormats drives the
 * public path: it asks isASTCSupported and isETC2Supported, adds ETC1 unconditionally, then scans
 * a fresh extension string for PVRTC, ATC, 3DC and S3TC. Each probe creates and tears down its own
 * EGL objects, and exceptions are caught inside each step, so a failure yields false, a partial
 * string or a shorter list rather than an error.
 */
package com.elvator.sdk.web.utils

import android.app.ActivityManager
import android.content.Context
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * 纹理格式检测器
 * 
 * 检测设备支持的纹理压缩格式：
 * - ASTC: Adaptive Scalable Texture Compression，现代GPU支持良好
 * - ETC2: 通常由GLES3支持
 * - ETC1: 通常由GLES2支持
 * - S3TC: 桌面GPU专用，移动GPU较少支持
 */
class TextureFormatDetector private constructor() {
    
    // 缓存检测结果
    private val supportCache = mutableMapOf<String, Boolean>()
    
    /**
     * Holds the extension names, the singleton slot and the GLES 3 check, which needs no instance
     * state.
     */
    companion object {
        private const val TAG = "TextureFormatDetector"
        
        // OpenGL ES 扩展字符串
        private const val GL_EXTENSION_ASTC = "GL_OES_texture_compression_astc"
        // ASTC counts as present if either this KHR LDR name or the OES name above appears;
        // matching is a plain substring test on the extension string.
        private const val GL_EXTENSION_ASTC_KHR = "GL_KHR_texture_compression_astc_ldr"
        private const val GL_EXTENSION_ETC2 = "GL_OES_texture_compression_etc2"
        private const val GL_EXTENSION_ETC1 = "GL_OES_compressed_ETC1_RGB8_texture"
        
        // Volatile so that a thread reading cachedInstance outside the lock in getInstance sees a
        // fully constructed detector once another thread has published it.
        @Volatile
        private var cachedInstance: TextureFormatDetector? = null
        
        /**
         * 获取单例实例
         */
        fun getInstance(): TextureFormatDetector {
            // Double-checked locking: the fast path skips the lock once the instance is set, and
            // the second check inside synchronized stops two threads that both saw null from
            // creating two instances.
            return cachedInstance ?: synchronized(this) {
                cachedInstance ?: TextureFormatDetector().also { cachedInstance = it }
            }
        }
        
        /**
         * 检测OpenGL ES版本是否支持
         */
        @JvmStatic
        fun isOpenGLES3Supported(context: Context): Boolean {
            return try {
                // A failed cast or a missing service makes the chain null, which the check below
                // turns into false.
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                val configurationInfo = activityManager?.deviceConfigurationInfo
                
                // reqGlEsVersion packs the major version in the upper 16 bits and the minor in the
                // lower 16, so 0x30002 (3.2) passes and 0x20000 (2.0) fails.
                configurationInfo != null && configurationInfo.reqGlEsVersion >= 0x30000
            } catch (e: Exception) {
                false
            }
        }
    }
    
    /**
     * 检测ASTC压缩支持
     */
    @Synchronized
    fun isASTCSupported(context: Context): Boolean {
        // containsKey is used instead of a null test because a cached false must also
        // short-circuit detection.
        if (supportCache.containsKey("ASTC")) {
            return supportCache["ASTC"]!!
        }
        
        val supported = try {
            // The extension-string probe runs first; only if it finds no ASTC name and the device
            // declares GLES 3 is the probe repeated on a separate thread, otherwise the
            // system-info branch decides.
            when {
                checkASTCSupportViaEGL() -> true
                isOpenGLES3Supported(context) -> checkASTCSupportViaGLThread()
                else -> checkASTCSupportViaSystemInfo()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        
        // The result is cached even when it is false or came from an exception, so nothing is
        // re-probed until clearCache runs.
        supportCache["ASTC"] = supported
        return supported
    }
    
    /**
     * 检测ETC2压缩支持
     */
    @Synchronized
    fun isETC2Supported(context: Context): Boolean {
        if (supportCache.containsKey("ETC2")) {
            return supportCache["ETC2"]!!
        }
        
        val supported = try {
            // GLES3.0通常自动支持ETC2
            if (isOpenGLES3Supported(context)) {
                true
            } else {
                checkETC2SupportViaEGL()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        
        supportCache["ETC2"] = supported
        return supported
    }
    
    /**
     * 获取支持的纹理格式列表
     */
    @Synchronized
    fun getSupportedTextureFormats(context: Context): List<String> {
        // The list is ordered ASTC, ETC2, ETC1, then extras; calling the other synchronized
        // methods is fine because the monitor is reentrant, and an exception part way returns
        // whatever was collected so far.
        val formats = mutableListOf<String>()
        
        try {
            // 检测各种纹理格式
            if (isASTCSupported(context)) {
                formats.add("ASTC")
            }
            
            if (isETC2Supported(context)) {
                formats.add("ETC2")
            }
            
            // ETC1基本支持
            formats.add("ETC1")
            
            // 检测其他格式
            checkAdditionalFormatsViaEGL()?.let { additionalFormats ->
                formats.addAll(additionalFormats)
            }
            
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        return formats
    }
    
    /**
     * 通过EGL检测ASTC支持
     */
    private fun checkASTCSupportViaEGL(): Boolean {
        return try {
            val extensions = getEGLExtensions()
            extensions.contains(GL_EXTENSION_ASTC) || extensions.contains(GL_EXTENSION_ASTC_KHR)
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * 通过EGL检测ETC2支持
     */
    private fun checkETC2SupportViaEGL(): Boolean {
        return try {
            val extensions = getEGLExtensions()
            extensions.contains(GL_EXTENSION_ETC2)
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * 获取EGL扩展字符串
     */
    private fun getEGLExtensions(): String {
        // Starting from an empty string means a failure before the query returns "", which every
        // caller treats as no matches.
        var extensions = ""
        
        try {
            val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            if (display == EGL14.EGL_NO_DISPLAY) {
                throw RuntimeException("Unable to get EGL14 display")
            }
            
            val version = IntArray(2)
            // EGL writes the major version into version[0] and the minor into version[1]; they are
            // not used further.
            if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
                throw RuntimeException("Unable to initialize EGL14")
            }
            
            // This holds EGL-level extensions only; a null result becomes empty so the
            // concatenation below stays valid.
            extensions = EGL14.eglQueryString(display, EGL14.EGL_EXTENSIONS) ?: ""
            
            // Texture compression extensions are listed by GL, not EGL, so a temporary 1x1 pbuffer
            // context is made current to read them, and the previous context is restored after.
            val configs = arrayOfNulls<EGLConfig>(1)
            val numConfigs = IntArray(1)
            // A GLES 2 renderable config with pbuffer support is enough, because only an offscreen
            // 1x1 surface is needed to issue glGetString.
            val configAttribs = intArrayOf(
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
            )
            // If no config matches, the GL query is skipped and only the EGL string is returned.
            if (EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0) && numConfigs[0] > 0) {
                // The calling thread's current display, context and surfaces are saved so its
                // rendering state can be rebound after the temporary context is used.
                val prevDisplay = EGL14.eglGetCurrentDisplay()
                val prevContext = EGL14.eglGetCurrentContext()
                val prevDraw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW)
                val prevRead = EGL14.eglGetCurrentSurface(EGL14.EGL_READ)
                val context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
                val surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE), 0)
                // glGetString only returns data with a current context, so the GL query runs only
                // when both objects exist and binding succeeded.
                if (context != EGL14.EGL_NO_CONTEXT && surface != EGL14.EGL_NO_SURFACE &&
                    EGL14.eglMakeCurrent(display, surface, surface, context)) {
                    // The leading space keeps the last EGL name and the first GL name from running
                    // together into one token.
                    extensions += " " + (GLES20.glGetString(GLES20.GL_EXTENSIONS) ?: "")
                }
                // A previously current context is rebound; otherwise the thread is released so the
                // temporary context is not left current when it is destroyed.
                if (prevContext != EGL14.EGL_NO_CONTEXT) {
                    EGL14.eglMakeCurrent(prevDisplay, prevDraw, prevRead, prevContext)
                } else {
                    EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
                }
                // Destroying after unbinding frees the surface and context immediately instead of
                // EGL deferring it while they are current.
                if (surface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(display, surface)
                if (context != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(display, context)
            }
            
            EGL14.eglTerminate(display)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        return extensions
    }
    
    /**
     * 通过GL线程检测ASTC支持
     */
    private fun checkASTCSupportViaGLThread(): Boolean {
        // The latch is counted down in finally, so await returns as soon as the worker ends,
        // whether it succeeded or threw.
        val latch = CountDownLatch(1)
        var supported = false
        
        try {
            // 在独立线程中创建临时EGL上下文查询GL扩展，最多等待5秒
            Thread {
                // A new thread starts with no current context, so binding the temporary one here
                // leaves the caller's bindings untouched and nothing needs restoring.
                try {
                    val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
                    if (display == EGL14.EGL_NO_DISPLAY) {
                        throw RuntimeException("Unable to get EGL14 display")
                    }
                    val version = IntArray(2)
                    if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
                        throw RuntimeException("Unable to initialize EGL14")
                    }
                    
                    val configAttribs = intArrayOf(
                        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                        EGL14.EGL_RED_SIZE, 8,
                        EGL14.EGL_GREEN_SIZE, 8,
                        EGL14.EGL_BLUE_SIZE, 8,
                        EGL14.EGL_ALPHA_SIZE, 8,
                        EGL14.EGL_NONE
                    )
                    val configs = arrayOfNulls<EGLConfig>(1)
                    val numConfigs = IntArray(1)
                    
                    if (!EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0)) {
                        throw RuntimeException("Unable to choose EGL config")
                    }
                    
                    val contextAttribs = intArrayOf(
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                        EGL14.EGL_NONE
                    )
                    val context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0)
                    
                    val surfaceAttribs = intArrayOf(
                        EGL14.EGL_WIDTH, 1,
                        EGL14.EGL_HEIGHT, 1,
                        EGL14.EGL_NONE
                    )
                    val surface = EGL14.eglCreatePbufferSurface(display, configs[0], surfaceAttribs, 0)
                    
                    EGL14.eglMakeCurrent(display, surface, surface, context)
                    
                    val extensions = (GLES20.glGetString(GLES20.GL_EXTENSIONS) ?: "")
                    // Same two-name ASTC test as checkASTCSupportViaEGL, but against the GL
                    // extension string alone.
                    supported = extensions.contains(GL_EXTENSION_ASTC) || extensions.contains(GL_EXTENSION_ASTC_KHR)
                    
                    // 清理资源
                    EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
                    EGL14.eglDestroySurface(display, surface)
                    EGL14.eglDestroyContext(display, context)
                    EGL14.eglTerminate(display)
                    
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    latch.countDown()
                }
            }.start()
            
            // The await result is ignored; on timeout the method returns supported as it stands
            // then, false unless the worker had already assigned it.
            latch.await(5, TimeUnit.SECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        return supported
    }
    
    /**
     * 通过系统信息检测ASTC支持（当前始终返回false）
     */
    private fun checkASTCSupportViaSystemInfo(): Boolean {
        return false
    }
    
    /**
     * 检查其他纹理格式支持
     */
    private fun checkAdditionalFormatsViaEGL(): List<String>? {
        // The extension string is re-read on every call and never cached; a null result is skipped
        // by the caller's ?.let.
        return try {
            val extensions = getEGLExtensions()
            val formats = mutableListOf<String>()
            
            // 检查其他常见纹理压缩格式
            if (extensions.contains("GL_IMG_texture_compression_pvrtc")) {
                formats.add("PVRTC")
            }
            
            // ATC is recognised under either the AMD or the ATI name, and each format is added at
            // most once even if both names appear.
            if (extensions.contains("GL_AMD_compressed_ATC_texture") || 
                extensions.contains("GL_ATI_texture_compression_atitc")) {
                formats.add("ATC")
            }
            
            if (extensions.contains("GL_3DC_XY_AMD") ||
                extensions.contains("GL_AMD_compressed_3DC_texture")) {
                formats.add("3DC")
            }
            
            // S3TC在移动设备上较少见
            if (extensions.contains("GL_EXT_texture_compression_s3tc") ||
                extensions.contains("GL_S3_s3tc")) {
                formats.add("S3TC")
            }
            
            formats
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    
    /**
     * 清除缓存（用于重新检测）
     */
    @Synchronized
    fun clearCache() {
        // Empties both the ASTC and ETC2 entries, so the next calls rerun every probe, including
        // the threaded one.
        supportCache.clear()
    }
}
