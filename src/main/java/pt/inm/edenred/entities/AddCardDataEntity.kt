/*
 * Holds the card number and type text, plus an optional wallet VAT that defaults to null.
 */
package pt.inm.edenred.entities

class AddCardDataEntity(var cardNumber: String, var cardTypeStr: String, var walletVat: String? = null)
