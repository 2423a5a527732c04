package pt.inm.edenred.helpers;

import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import pt.inm.edenred.R;
import pt.inm.edenred.interfaces.IOnTextLinkClickListener;
import pt.inm.edenred.ui.screens.base.Screen;
import pt.inm.edenred.utils.CustomMovementMethod;
import pt.inm.edenred.utils.TouchableSpan;
import pt.inm.webrequests.utils.DLog;

public class TextHelper {
    private static final String TAG = TextHelper.class.getSimpleName();

    /**
     * Replaces the links of the given HTML with touchable spans and sets the result on the text view.
     *
     * @param textToSet Text that will be set on the tvToCustomizeText. URL pattern must be in the
     *                  following model: <a href="http://www.google.com">click here</a> or
     *                  <a href="tel:200000000">click here</a> for telephone calls.
     * @param listener notified with the link's URL when a link is clicked
     */
    public static void setTextViewHtml(final Screen screen, TextView tvToCustomizeText,
                                       String textToSet, int textColor, int backgroundColor,
                                       int textColorOnPressed, int backgroundColorOnPressed,
                                       final boolean underlineText, final IOnTextLinkClickListener listener) {
        // Returns before touching the view when the text is null or empty, so the view keeps
        // whatever text it already had.
        if (TextUtils.isEmpty(textToSet)) {
            DLog.e(TAG, "setTextViewHtml() html arg is null or empty");
            return;
        }

        if (tvToCustomizeText == null) {
            DLog.e(TAG, "setTextViewHtml() textView arg is null");
            return;
        }

        // The cast assumes Html.fromHtml returns a Spannable; the links it yields as URLSpans are
        // what the loop below replaces.
        Spannable spannableText = (Spannable) Html.fromHtml(textToSet);
        int startIndexOfLink;
        int endIndexOfLink;

        startIndexOfLink = 0;
        endIndexOfLink = spannableText.length();

        // Collects every URLSpan across the whole text, from index 0 to its length.
        URLSpan[] spans = spannableText.getSpans(startIndexOfLink, endIndexOfLink, URLSpan.class);

        // Each link is swapped for a touchable span over the same range, so the link's colours,
        // pressed colours and click go through TouchableSpan and the listener, not the default
        // URLSpan behaviour.
        for(final URLSpan u: spans) {
            spannableText.setSpan(new TouchableSpan(textColor,backgroundColor, textColorOnPressed,
                    backgroundColorOnPressed) {
                @Override
                public void onClick(View v) {
                    // The URL is read from the captured original span, which stays usable after it
                    // is removed from the text.
                    String urlLink = u.getURL();
                    if (listener != null) {
                        listener.onTextClick(urlLink);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Runs after the base drawing state so the underline choice here wins over
                    // whatever the parent set.
                    ds.setUnderlineText(underlineText);
                }
            }, spannableText.getSpanStart(u), spannableText.getSpanEnd(u), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The original span is removed so only the touchable span remains on that range.
            spannableText.removeSpan(u);
        }

        // A fully transparent highlight colour keeps the view from painting its own highlight over
        // a pressed link.
        tvToCustomizeText.setHighlightColor(ContextCompat.getColor(screen, R.color.colorFullTransparency));
        tvToCustomizeText.setText(spannableText);
        // Set after the text; CustomMovementMethod is what routes touches to the spans.
        tvToCustomizeText.setMovementMethod(new CustomMovementMethod());
    }
}
