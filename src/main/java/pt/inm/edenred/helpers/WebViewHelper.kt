/*
 * Extension helpers for HTML shown in a WebView. One wraps a fragment in a full document with a
 * viewport tag and a paragraph style coloured from the app's black colour resource. The others
 * read pixel widths and margins out of inline CSS text.
 */
package pt.inm.edenred.helpers

import androidx.core.content.res.ResourcesCompat
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.base.Screen

const val IMAGE_TYPE = "type=\"image\""
const val WIDTH_CSS_PREFIX = "width:"
const val MARGIN_LEFT_CSS_PREFIX = "margin-left: "
const val MARGIN_RIGHT_CSS_PREFIX = "margin-right: "
const val MARGIN_OFFSET = 64
const val PX_SUFFIX = "px;"

fun String.replaceHtmlToFitWebView(screen: Screen): String {
    // The %s is the only format placeholder and receives the colour. The fragment is appended
    // after formatting, so percent signs inside it are never read as format codes.
    val documentFont =
        "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title></title><link href=\"https://fonts.googleapis.com/css2?family=Montserrat:wght@500&display=swap\" rel=\"stylesheet\"><style>p{ color: %s; font-size: 1.1rem; font-family: \'Montserrat\', sans-serif;}</style></head><body>"
    val colorInHex = Integer.toHexString(
        ResourcesCompat.getColor(
            screen.resources,
            R.color.colorBlack,
            null
        )
    )
    return String.format(documentFont, colorInHex.replace("ff", "#")).plus(this).plus("</body></html>")
}

fun String.getImageWidthFromHtml(): Int {
    // Takes the text after the first "width:" up to "px;" and parses it. For example,
    // style="width: 320px;" gives 320, while non-numeric text between the two markers makes
    // parseInt throw NumberFormatException.
    val width = substringAfter(WIDTH_CSS_PREFIX)
    return Integer.parseInt(width.substringBefore(PX_SUFFIX).trim())
}

fun String.getMarginFromHtml(prefix: String): String {
    val trimmedPrefix = prefix.trim()
    // Matches on the trimmed prefix but rebuilds the result with the original one. So
    // "margin-left:12px;" read with MARGIN_LEFT_CSS_PREFIX returns "margin-left: 12px;".
    return prefix.plus(substringAfter(trimmedPrefix).substringBefore(PX_SUFFIX).trim())
        .plus(PX_SUFFIX)
}
