/*
 * Builds an implicit Intent from a contact type and value, then starts it from the given screen.
 * EMAIL opens a mailto send, WEB opens a browser view, and PHONE_NUMBER opens the dialer with the
 * number filled in. Any other type, including different letter case, gives a null action, so
 * nothing is started.
 */
package pt.inm.edenred.helpers

import android.content.Intent
import android.net.Uri
import pt.inm.edenred.ui.screens.base.Screen

const val TEL_URI_HEADER = "tel:"

const val MAIL_TO_URI_HEADER = "mailto:"

private const val HTTP_VALUE = "http://"

private const val HTTPS_VALUE = "https://"

fun callContactAction(screen: Screen, contactType: String, contactInfo: String) {
    val intent = Intent()
    val action =
        when(contactType) {
            "EMAIL" -> {
                intent.data = Uri.parse(MAIL_TO_URI_HEADER + contactInfo)
                Intent.ACTION_SENDTO
            }

            "WEB" -> {
                intent.data = Uri.parse(
                    if (!(contactInfo.startsWith(HTTP_VALUE) || contactInfo.startsWith(HTTPS_VALUE)))
                        HTTPS_VALUE + contactInfo
                    else contactInfo)

                Intent.ACTION_VIEW
            }

            "PHONE_NUMBER" -> {
                intent.data = Uri.parse(TEL_URI_HEADER + contactInfo)
                Intent.ACTION_DIAL
            }

            else -> {
                null
            }
        }


    // The action is set only after the when block, so an unknown type does nothing and the empty
    // Intent is discarded.
    if (action != null) {
        intent.action = action
        screen.startActivity(intent)
    }
}
