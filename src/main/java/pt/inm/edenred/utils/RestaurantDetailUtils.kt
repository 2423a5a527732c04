/*
 * Builds a one-line address from the non-blank, trimmed parts of an AddressView, and returns an
 * empty string for a null view.
 */
package pt.inm.edenred.utils

import pt.inm.edenred.http.mygon.entities.response.shop.AddressView

fun setupFullAddress(addressView: AddressView?): String {
    var fullAddress = ""
    if (addressView != null) {
        val address1 = addressView.address1
        // The first two parts each get a trailing space, so the text ends with a space when
        // address3 is blank.
        if (address1.isNullOrBlank().not()) fullAddress += "${address1!!.trim()} "
        val address2 = addressView.address2
        if (address2.isNullOrBlank().not()) fullAddress += "${address2!!.trim()} "
        val address3 = addressView.address3
        if (address3.isNullOrBlank().not()) fullAddress += address3!!.trim()
    }
    return fullAddress
}
