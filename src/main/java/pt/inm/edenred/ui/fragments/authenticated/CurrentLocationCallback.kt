/*
 * Forwards location updates from Google Play services to the restaurants list fragment. Each
 * result's last location goes to onMyLocationReceived. An availability report saying location is
 * off makes the fragment fall back to postal code setup.
 */
package pt.inm.edenred.ui.fragments.authenticated

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import pt.inm.webrequests.utils.DLog

/**
 * Manage user's location in [RestaurantsListFragment]
 *
 * @property fragment
 *
 * @constructor
 */
class CurrentLocationCallback(private val fragment: RestaurantsListFragment) : LocationCallback() {

    /**
     * Interface implementation
     *
     * @param locationResult LocationResult?
     */
    override fun onLocationResult(locationResult: LocationResult?) {
        super.onLocationResult(locationResult)
        // A null result, or one without a last location, is ignored without notifying the
        // fragment.
        locationResult?.let { result ->
            result.lastLocation?.let { location ->
                fragment.onMyLocationReceived(location)
            }
        }
    }

    /**
     * Interface implementation
     *
     * @param locationAvailability LocationAvailability?
     */
    override fun onLocationAvailability(locationAvailability: LocationAvailability?) {
        super.onLocationAvailability(locationAvailability)

        // A null report counts as unavailable, so the postal code fallback also runs then; the log
        // line below runs either way.
        if (locationAvailability == null || !locationAvailability.isLocationAvailable)
            fragment.setupPostalCode()
        DLog.d(fragment.logTag, locationAvailability.toString())
    }
}
