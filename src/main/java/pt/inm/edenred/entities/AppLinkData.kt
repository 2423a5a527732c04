/*
 * Pairs a screen name key with optional string arguments, null unless supplied.
 */
package pt.inm.edenred.entities

import java.util.HashMap

class AppLinkData (var screenNameKey: String, var args: HashMap<String, String>? = null)
