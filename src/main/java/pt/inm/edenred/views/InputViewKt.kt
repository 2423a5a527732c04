/*
 * Sentinel values meaning an InputView attribute was not set in XML.
 */
package pt.inm.edenred.views

const val WITHOUT_INPUT_TYPE = -1
const val WITHOUT_MAX_LENGTH = -1
