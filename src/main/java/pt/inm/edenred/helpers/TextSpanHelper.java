/*
 * Builds styled text from separate words, giving each a TextAppearanceSpan over its full length
 * and taking the style resources in order, restarting at the first when words outnumber styles.
 */
package pt.inm.edenred.helpers;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import androidx.annotation.NonNull;

public class TextSpanHelper {
    private static final String TAG = TextSpanHelper.class.getSimpleName();

    public static SpannableStringBuilder spanTextWithStyle(@NonNull Context context, @NonNull String[] spanWords,
                                                           @NonNull int[] spanStyles) {
        String word;
        int styleIndex = 0;
        SpannableString spannableString;

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Span words, cycling through the styles when there are more words than styles
        for (int i = 0; i < spanWords.length; i++) {
            word = spanWords[i];
            spannableString = new SpannableString(word);

            // With words a, b, c and two styles, the index runs 0, 1, then wraps to 0 here; an
            // empty style array makes spanStyles[0] throw ArrayIndexOutOfBoundsException for the
            // first word.
            if (styleIndex >= spanStyles.length) {
                styleIndex = 0;
            }

            spannableString.setSpan(new TextAppearanceSpan(context, spanStyles[styleIndex]), 0, spanWords[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Every word, the last one included, is followed by one space.
            builder.append(spannableString).append(" ");

            styleIndex++;
        }

        return builder;
    }
}
