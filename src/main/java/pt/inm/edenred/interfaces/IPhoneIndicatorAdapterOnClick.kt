/*
 * Click callback passing the selected IndicativesResponseData item from an adapter.
 */
package pt.inm.edenred.interfaces

import pt.inm.edenred.http.edenred.entities.response.domain.IndicativesResponseData

interface IPhoneIndicatorAdapterOnClick {
    fun onClick(item: IndicativesResponseData)
}
