/*
 * Builds request URLs on a StringBuilder: an endpoint, slash-separated paths, then query
 * parameters taken from a map or read by reflection from an object's fields, each value
 * URL-encoded as UTF-8.
 */
package pt.inm.edenred.helpers

import java.io.UnsupportedEncodingException
import java.lang.reflect.Modifier
import java.net.URLEncoder
import pt.inm.webrequests.utils.DLog

private const val UTF_8 = "UTF-8"

fun String.pathConcat(path: String) = String.format("%s/%s", this, path)

/**
 * Null in gives null out, and a failed encoding gives an empty string. URLEncoder uses form
 * encoding, so "a b&c" becomes "a+b%26c".
 */
fun String?.encodeUTF8(): String? {
    if (this == null) {
        return null
    }
    try {
        return URLEncoder.encode(this, UTF_8)
    } catch (e: UnsupportedEncodingException) {
        DLog.e("String.encodeUTF8 at StringHelper", "encodeUTF8() error encoding to UTF-8: " + e.message)
    }
    return ""
}

fun StringBuilder.appendPaths(vararg paths: String) {
    paths.forEach { appendPath(it) }
}

fun StringBuilder.addCommonQueryParams(queryParams: Map<String, String?>) {
    queryParams.forEach {
        addQueryParam(it.key, it.value)
    }
}


fun StringBuilder.addQueryParam(key: String, value: String?) {
    if (value == null) {
        return
    }
    // The first parameter gets "?" and later ones "&". The whole builder is searched, so any
    // earlier "?" counts.
    this.append(if (this.indexOf("?") >= 0) "&" else "?").append(key).append("=").append(value.encodeUTF8())
}

fun StringBuilder.initUrl(endpoint: String, paths: Array<out String>) {
    append(endpoint).also { paths.forEach { path -> appendPath(path) } }
}

private fun StringBuilder.appendPath(path: String) {
    append("/")
    append(path)
}

fun <T> StringBuilder.addQueryStringArgs(params: T?) {
    if (params == null) return
    params.javaClass.let {
        // Only fields declared on the runtime class itself are read, not inherited ones, and
        // private ones are opened first. A String adds one parameter, and each String in a List
        // repeats the key. Other types are skipped, so name="x y", tags=[a,b] gives
        // ?name=x+y&tags=a&tags=b.
        it.declaredFields.forEach { field ->
            field.isAccessible = true

            if(!Modifier.isStatic(field.modifiers)) {
                try {
                    val value = field[params]
                    val key = field.name

                    if (value is String) {
                        addQueryParam(key, value)
                    } else if (value is List<*>) {
                        value.forEach { listItem ->
                            if(listItem is String) {
                                addQueryParam(key, listItem)
                            }
                        }

                    }
                } catch (e: IllegalAccessException) {
                    DLog.e(" StringBuilder.addQueryStringArgs", "addQueryParams exception : $e")
                }
            }
        }
    }
}

fun String.toHtmlCDATA() = "<![CDATA[$this]]>"
