package pt.inm.edenred.ui.fragments.authenticated

import com.google.android.gms.maps.GoogleMap
import pt.inm.edenred.entities.PositionType
import pt.inm.edenred.manager.database.StringsManager

/**
 * Handles center in map using the map's current position
 *
 * @property fragment
 * @property googleMap
 * @property positionType
 *
 * @constructor
 */
internal class MapCenterHandler(
    private val fragment: RestaurantsListFragment,
    private val googleMap: GoogleMap,
    private val positionType: PositionType
) : (RestaurantsListFragment) -> Unit {

    /**
     * Interface implementation
     *
     * @param it RestaurantsListFragment
     */
    override fun invoke(it: RestaurantsListFragment) {
        //fetches restaurants based on map's position
        fragment.whereLocation = StringsManager.getString("restaurant_list_search_location_restaurant_in_map_center")
        //getting zoom level from the map
        val zoomLevel = googleMap.cameraPosition.zoom
        // The request uses the map's own camera zoom, so re-centring does not change the scale the
        // user chose.
        fragment.prepareCenterMapInPositionAndExecuteListRequest(zoomLevel, positionType)
    }
}
