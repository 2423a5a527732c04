/*
 * Places a tooltip above or below its anchor view, with matching text.
 */
package pt.inm.edenred.enums

enum class TooltipType(val type: String) {
    ABOVE_ANCHOR_VIEW("ABOVE_ANCHOR_VIEW"),
    BELOW_ANCHOR_VIEW("BELOW_ANCHOR_VIEW"),
}
