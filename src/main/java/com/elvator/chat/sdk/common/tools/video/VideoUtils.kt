package com.elvator.chat.sdk.common.tools.video

import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.VideoView

/**
 * Plays one video in a VideoView: the preview image stays until the first frame, the progress bar
 * until the video is prepared. Playing the same path again resumes where it was paused.
 */
class VideoUtils(
    private val videoView: VideoView,
    private val imgPreview: ImageView,
    private val progressBar: ProgressBar,
) {
    private var path: String? = null

    init {
        videoView.setMediaController(MediaController(videoView.context).apply { setAnchorView(videoView) })
        videoView.setOnPreparedListener { progressBar.visibility = View.GONE }
        videoView.setOnInfoListener { _, what, _ ->
            if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) imgPreview.visibility = View.GONE
            false
        }
        videoView.setOnErrorListener { _, _, _ ->
            progressBar.visibility = View.GONE
            imgPreview.visibility = View.VISIBLE
            true
        }
    }

    /** Starts path, or resumes it when it is the one already loaded. A null or empty path does nothing. */
    fun dealWithPlay(path: String?) {
        if (path.isNullOrEmpty()) return
        if (path != this.path) {
            this.path = path
            progressBar.visibility = View.VISIBLE
            imgPreview.visibility = View.VISIBLE
            videoView.setVideoPath(path)
        }
        videoView.start()
    }

    fun pause() {
        if (videoView.isPlaying) videoView.pause()
    }

    fun release() {
        videoView.stopPlayback()
        path = null
    }
}
