package pt.inm.edenred.entities

/**
 * Only stepIndicatorText is mutable; previousButtonText may be null.
 */
class TourTooltipEntity(
    var stepIndicatorText: String,
    val title: String,
    val description: String,
    val previousButtonText: String? = null,
    val nextButtonText: String)
