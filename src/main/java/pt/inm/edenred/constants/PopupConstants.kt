/*
 * String keys naming app sections. Each value equals its constant name, except FAQS, whose value
 * is "QUESTIONS", so match on the value.
 */
package pt.inm.edenred.constants

const val PROFILE = "PROFILE"

const val POINTS = "POINTS"

const val PRIVACY = "PRIVACY"

const val LUNCH = "LUNCH"

const val FAQS = "QUESTIONS"

const val TERMS = "TERMS"

const val CARDS = "CARDS"

const val CONTACTS = "CONTACTS"

const val ADVANTAGES = "ADVANTAGES"

const val LOGIN = "LOGIN"

const val PIN = "PIN"

const val PASSWORD = "PASSWORD"

const val NOTIFICATIONS = "NOTIFICATIONS"

const val MY_PROFILE = "MY_PROFILE"

const val DEFINITIONS = "DEFINITIONS"

const val MANAGE_NOTIFICATIONS = "MANAGE_NOTIFICATIONS"
