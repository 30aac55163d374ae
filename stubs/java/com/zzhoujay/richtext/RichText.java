// Stand-in for zzhoujay's RichText (com.zzhoujay.richtext, not served by any registry here): shows
// HTML in a TextView through android.text.Html, with its links tappable; a tap goes to the
// OnURLClickListener first, and opens the link (ACTION_VIEW) when none handled it. async parses off
// the main thread. Images are not loaded, so autoFix (fitting them) has nothing to do.
package com.zzhoujay.richtext;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public final class RichText {

    private final String source;
    private boolean async;
    private OnURLClickListener urlClickListener;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public RichText autoFix(boolean autoFix) {
        return this;
    }

    public RichText async(boolean async) {
        this.async = async;
        return this;
    }

    public RichText urlClick(OnURLClickListener listener) {
        urlClickListener = listener;
        return this;
    }

    public void into(final TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (!async) {
            textView.setText(parse());
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CharSequence text = parse();
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(text);
                    }
                });
            }
        }, "RichText").start();
    }

    @SuppressWarnings("deprecation")
    private CharSequence parse() {
        Spanned html = Html.fromHtml(source == null ? "" : source);
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String url = link.getURL();
                    if (urlClickListener != null && urlClickListener.urlClicked(url)) return;
                    try {
                        widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // nothing on the device opens this kind of link
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
