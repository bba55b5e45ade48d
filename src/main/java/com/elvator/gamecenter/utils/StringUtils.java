/*
 * Turns HTML text into a CharSequence whose links call back into app code instead of using the
 * default URLSpan behaviour, and puts such text into a TextView. getClickableHtml rewrites each
 * link span. setLinkClick supplies a listener that opens the link's URL with an ACTION_VIEW intent
 * and sets the movement method that lets taps reach the spans.
 */
package com.elvator.gamecenter.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.elvator.gamecenter.sdk.R;

/**
 * 字符串处理工具类
 */
public class StringUtils {
    /**
     * Receives the original URLSpan, so the callback can still read getURL after the span has been
     * taken out of the text.
     */
    public interface OnUrlClickListener {
        void onClick(View view, URLSpan span);
    }

    /**
     * 将html中的URL转换为本地的点击方法
     *
     * @param html          要解析的html字符串
     * @param onClickListem URL点击响应回调方法
     * @return 带有本地点击方法的CharSequence
     */
    public static CharSequence getClickableHtml(
            final Context context, String html, final OnUrlClickListener onClickListem) {
        Spanned sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        int end = sequence.length();
        // 获取所有链接地址
        URLSpan[] urls = strBuilder.getSpans(0, end, URLSpan.class);
        // The original URLSpan is removed. A ClickableSpan and an UnderlineSpan are placed
        // over the same range.
        for (URLSpan span : urls) {
            // Start, end and flags must be read before removeSpan, because a detached span no
            // longer reports its range.
            int start = strBuilder.getSpanStart(span);
            int end_ = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            strBuilder.removeSpan(span);
            // updateDrawState does not call super, so ClickableSpan's default link colour and
            // underline are dropped; the colour is set here and the underline is restored by the
            // separate UnderlineSpan below.
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    onClickListem.onClick(view, span);  // 处理点击事件
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.star_sdk_blue));
                }
            };
            // Reusing the original flags keeps the link's behaviour at its range edges the same as
            // the parsed URLSpan.
            strBuilder.setSpan(clickable, start, end_, flags);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // Exclusive-exclusive means text inserted right at either edge of the link is not
            // underlined.
            strBuilder.setSpan(underlineSpan, start, end_, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return strBuilder;
    }

    /**
     * 设置超链接点击响应
     */
    public static void setLinkClick(final Context mContext, String text,
                                    TextView tv_protocol_hints) {
        // 注册用户协议超链接地址点击响应事件
        CharSequence htmlText = getClickableHtml(mContext, text, new OnUrlClickListener() {
            @Override
            public void onClick(View v, URLSpan span) {
                // An anchor with an empty href only logs and starts no activity.
                if (!TextUtils.isEmpty(span.getURL())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
                    mContext.startActivity(intent);
                } else {
                    Logger.d("未发现用户协议链接地址.");
                }
            }
        });
        tv_protocol_hints.setText(htmlText);
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpan.onClick.
        tv_protocol_hints.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background tint a link would show while pressed.
        tv_protocol_hints.setHighlightColor(mContext.getResources().getColor(
                android.R.color.transparent));
    }
}
