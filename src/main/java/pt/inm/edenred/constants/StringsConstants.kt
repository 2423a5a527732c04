/*
 * Fixed language tag and device type, kept as string constants.
 */
package pt.inm.edenred.constants

const val STRINGS_LANGUAGE                  = "pt-PT"
const val STRINGS_DEVICE_TYPE               = "ANDROID"
