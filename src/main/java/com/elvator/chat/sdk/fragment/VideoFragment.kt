/*
 * Plays one video whose path comes from the "videoPath" fragment argument. A VideoUtils built over
 * the bound video view, preview image and progress bar does the playback. Playback follows the
 * stored visibility hint: onResume and setUserVisibleHint call reset, which plays when visible and
 * pauses otherwise. onPause always pauses, and onDestroy releases the player.
 */
package com.elvator.chat.sdk.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.video.VideoUtils
import com.elvator.chat.sdk.databinding.ActivityPreviewLayoutBinding

/**
 * Desc:视频预览
 */
class VideoFragment : Fragment() {

    /**
     * The binding is inflated lazily with no parent on first access, so onCreateView and every
     * later use share the same instance.
     */
    private val binding: ActivityPreviewLayoutBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.activity_preview_layout,
            null,
            false
        )
    }

    //视频
    private var videoPath: String? = null
    private var isVisibleToUser = false
    private var videoUtils: VideoUtils? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // This runs first so the starting layout matches the current orientation. Without
            // arguments, both the layout step and the player are skipped, which leaves videoUtils
            // null and turns every reset into a no-op.
            updateVideoViewLayout(resources.configuration.orientation)
            videoPath = bundle.getString("videoPath")
            WCommonUtil.wLog("$isVisibleToUser>>videoPath：$videoPath")
            videoUtils = VideoUtils(binding.videoView, binding.imgPreview, binding.progressBar)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateVideoViewLayout(newConfig.orientation)
    }

    /**
     * In landscape the width wraps and the height fills; in any other orientation the width fills
     * and the height wraps.
     */
    private fun updateVideoViewLayout(orientation: Int) {
        val params = binding.videoView.layoutParams
        params.width =
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        params.height =
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        binding.videoView.layoutParams = params
    }

    override fun onDestroy() {
        super.onDestroy()
        videoUtils?.release()
    }

    override fun onPause() {
        super.onPause()
        reset(false)
    }

    override fun onResume() {
        super.onResume()
        reset()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        reset()
    }

    /**
     * The argument defaults to the stored hint, so onPause passes false to force a pause whatever
     * the visibility. A call made before onViewCreated finds videoUtils null and does nothing.
     */
    private fun reset(isVisibleToUser: Boolean = this.isVisibleToUser) {
        if (isVisibleToUser) {
            videoUtils?.dealWithPlay(videoPath)
        } else {
            videoUtils?.pause()
        }
    }
}
