/*
 * Holds the cursor position that every AutoFormatInputWatcher saves before an edit.
 */
@file:JvmName("AutoFormatInputWatcherKt")

package pt.inm.edenred.custom

var cursorPosition: Int = 0
