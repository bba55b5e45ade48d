/*
 * Loads an image URL into an ImageView or an ImageLoadView through Glide, falling back to drawable
 * resources for empty input, loading and errors. Each extension has a wrapper that takes the view
 * as an argument, and load() forwards to the ImageView version. URLs containing ".gif" use Glide's
 * GIF decoder with no transformations, while other URLs can get rounded corners when f is
 * positive. For ImageLoadView, non-GIF loads go through a custom target that drives the view's
 * progress bar and hands the URL and image size back to the view.
 */
package com.elvator.chat.sdk.common.tools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.view.ImageLoadView
import com.elvator.chat.sdk.utils.Util

@SuppressLint("CheckResult")
object GlideUtils {

    /** The same loads, called with the view as an argument */
    @JvmName("imgLoadOf") fun imgLoad(
        view: ImageView, s: String?, f: Float = 0f,
        @DrawableRes defaultHeadId: Int? = R.mipmap.star_default_head, @DrawableRes errorRes: Int? = R.mipmap.star_ic_img_error
    ) = view.imgLoad(s, f, defaultHeadId, errorRes)

    @JvmName("imgLoadIntoOf") fun imgLoad(
        view: ImageLoadView, s: String?, f: Float = 0f,
        @DrawableRes defaultHeadId: Int? = R.mipmap.star_default_head, isDarkTheme: Boolean = false
    ) = view.imgLoad(s, f, defaultHeadId, isDarkTheme)
    fun ImageView.imgLoad(
        s: String?,
        f: Float = 0f,
        @DrawableRes defaultHeadId: Int? = R.mipmap.star_default_head,
        @DrawableRes errorRes: Int? = R.mipmap.star_ic_img_error
    ) {
        // Null or empty input makes no Glide request: the default head image is shown if one is
        // given, otherwise the view keeps whatever it already displays.
        if (TextUtils.isEmpty(s)) {
            defaultHeadId?.let {
                setImageResource(it)
            }
            return
        }
        // Center crop is the baseline; a positive f replaces these options entirely with a
        // combined center crop and rounded corners.
        var options: RequestOptions = RequestOptions().centerCrop()
        val url = dealWithHttps(s)
        // GIF detection is a plain substring test, so "a.gif?v=1" matches too; this branch ignores
        // f and the placeholder, and thumbnail(0.25f) first shows a quarter-size load.
        if (!url.isNullOrEmpty() && url.contains(".gif")) {
            Glide
                .with(this)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.25f)
                .load(url)
                .error((errorRes ?: R.mipmap.star_ic_img_error))
                .into(this)

        } else {
            // f goes through Util.dp2px with the view's context to give the RoundedCorners radius.
            if (f > 0) {
                options = RequestOptions.bitmapTransform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(
                            Util.dp2px(
                                context,
                                f
                            )
                        )
                    )
                )
            }
            // options is applied after fitCenter, so its crop and rounding are what take effect.
            Glide
                .with(this)
                .load(dealWithHttps(s))
                .placeholder((defaultHeadId ?: 0))
                .error((errorRes ?: R.mipmap.star_ic_img_error))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter().apply(options)
                .thumbnail(0.25f)
                .into(this)
        }
    }

    fun load(
        context: Context,
        imgView: ImageView,
        s: String?,
        f: Float = 0f,
        @DrawableRes defaultHeadId: Int? = R.mipmap.star_default_head
    ) {
        imgView.imgLoad(s, f, defaultHeadId)
    }

    fun ImageLoadView.imgLoad(
        s: String?,
        f: Float = 0f,
        @DrawableRes defaultHeadId: Int? = R.mipmap.star_default_head,
        isDarkTheme: Boolean = false
    ) {
        // Unlike the ImageView version, empty input clears the drawable with resource 0 and does
        // not show defaultHeadId.
        if (TextUtils.isEmpty(s)) {
            getImageView().setImageResource(0)
            return
        }
        // Options start empty here, so no crop is applied, and a positive f adds rounded corners
        // only.
        var options: RequestOptions = RequestOptions()
        val url = dealWithHttps(s)
        // GIFs load straight into the inner ImageView, so on this path the progress bar and
        // setImgInfo are not updated.
        if (!url.isNullOrEmpty() && url.contains(".gif")) {
            WCommonUtil.wLogE("动图：$url")
            Glide
                .with(this)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.25f)
                .load(url)
                .error((R.mipmap.star_ic_img_error))
                .into(getImageView())

        } else {
            if (f > 0) {
                options = RequestOptions.bitmapTransform(
                    RoundedCorners(
                        Util.dp2px(
                            context,
                            f
                        )
                    )
                )
            }
            Glide
                .with(this)
                .load(dealWithHttps(url))
                .apply(options)
                .placeholder((defaultHeadId ?: 0))
                .error((R.mipmap.star_ic_img_error))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.25f)
                .into(getImageViewTarget(this, url))
        }
    }

    /**
     * setResource is left empty so the base class never sets the drawable itself; the image is set
     * only in onResourceReady, after the view has been given the URL and size.
     */
    private fun getImageViewTarget(view: ImageLoadView, s: String? = null): ImageViewTarget<Drawable?> {
        return object : ImageViewTarget<Drawable?>(view.getImageView()) {
            override fun setResource(resource: Drawable?) {
            }

            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                view.setProgressBarVisibility(View.VISIBLE)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                view.setProgressBarVisibility(View.GONE)
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                super.onResourceReady(resource, transition)
                view.setImgInfo(s, resource.intrinsicWidth, resource.intrinsicHeight)
                view.setProgressBarVisibility(View.GONE)
                view.getImageView().setImageDrawable(resource)
            }
        }
    }

    /**
     * Returns its input unchanged, null included; both load paths still pass URLs through it.
     */
    fun dealWithHttps(s: String?): String? {
        if (null == s) return null
        return s
    }
}
