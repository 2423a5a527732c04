/*
 * Holds a card number with the email and name associated with it.
 */
package pt.inm.edenred.http.edenred.entities.response

class ConfirmationCardAssociationResponseData(
    val cardNumber: String?,
    val associatedEmail: String?,
    val associatedName: String?
)
