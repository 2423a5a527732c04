package pt.inm.edenred.http.edenred.entities.request

/**
 * Marks one initial action (such as "DIGITAL_CARD_TOUR") as done for the customer.
 */
class InitialActionsRequestData(
    val initialAction: String
)
