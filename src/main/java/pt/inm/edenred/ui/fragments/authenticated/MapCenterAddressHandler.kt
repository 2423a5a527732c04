/*
 * Acts as a callback after an address search. It applies the found addresses as the location
 * filter, then re-centres the map and requests the restaurant list at the map's current zoom.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.location.Address
import com.google.android.gms.maps.GoogleMap
import pt.inm.edenred.entities.PositionType
import pt.inm.edenred.manager.database.StringsManager

/**
 * Handles center in map when searching by addresses
 *
 * @property fragment
 * @property addressList
 * @property googleMap
 * @property positionType
 *
 * @constructor
 */
internal class MapCenterAddressHandler(
    private val fragment: RestaurantsListFragment,
    private val addressList: List<Address>,
    private val googleMap: GoogleMap,
    private val positionType: PositionType
) : (RestaurantsListFragment) -> Unit {

    override fun invoke(it: RestaurantsListFragment) {
        // When no filter is built from the addresses, the search label falls back to the
        // map-centre text.
        if(fragment.setupLocationFilter(addressList) == null) {
            fragment.whereLocation = StringsManager.getString("restaurant_list_search_location_restaurant_in_map_center")
        }
        val zoomLevel = googleMap.cameraPosition.zoom
        fragment.prepareCenterMapInPositionAndExecuteListRequest(zoomLevel, positionType)
    }
}
