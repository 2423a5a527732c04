package pt.inm.edenred.entities

/**
 * Only tourStep is mutable; previousBtnTitle may be null.
 */
class TourTooltipEntity(
    var tourStep: String,
    val title: String,
    val subtitle: String,
    val previousBtnTitle: String? = null,
    val nextBtnTitle: String)
