/*
 * Builds location search entries from three sources. The saved login's customer supplies a work
 * entry and a residence entry built from postal codes, resource arrays supply a district list, and
 * a lookup map supplies the icon for a location type. The postal-code builder runs as a chain,
 * with the work step first and the residence step second. Every branch ends by calling the
 * callback exactly once with the entries added so far, synchronously on the caller's thread.
 */
package pt.inm.edenred.helpers

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import pt.inm.edenred.R
import pt.inm.edenred.entities.PositionType
import pt.inm.edenred.entities.SearchItemWrapper
import pt.inm.edenred.extensions.getFormattedZipCode
import pt.inm.edenred.extensions.getSavedLoginResponseData
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.singletons.LocationIconTypeMap
import pt.inm.edenred.ui.screens.base.Screen

fun getDrawableTypeLocation(screen: Screen, typeLocation: Int): Drawable? {
    // Types missing from LocationIconTypeMap give null instead of a drawable.
    return LocationIconTypeMap.MAP[typeLocation]?.let { ContextCompat.getDrawable(screen, it) }
}

fun getItemPostalCodeSearchWrappersAsync(screen: Screen, action: (ArrayList<SearchItemWrapper>) -> Unit) {
    val customer = screen.getSavedLoginResponseData()?.customer

    if (customer == null) {
        // With no saved customer, the callback still runs, with an empty list.
        action(ArrayList())
        return
    }

    val searchItemWrappers = ArrayList<SearchItemWrapper>()

    // An absent work code, or one that cannot be formatted, skips straight to the residence step.
    customer.workPostalCode?.let {
        val formattedZipCode = getFormattedZipCode(it)
        if (formattedZipCode != null) {
            tryAddWorkPostalCode(formattedZipCode, searchItemWrappers, customer, action)
        } else {
            tryAddResidencePostalCode(searchItemWrappers, customer, action)
        }
    } ?: kotlin.run {
        tryAddResidencePostalCode(searchItemWrappers, customer, action)
    }
}

private fun tryAddWorkPostalCode(
    workPostalCode: String,
    searchItemWrappers: ArrayList<SearchItemWrapper>,
    customer: CustomerResponseData,
    action: (ArrayList<SearchItemWrapper>) -> Unit
) {
    // The work entry needs a place name for its description. Coordinates may be null and are
    // passed on as null.
    if (customer.workPlace != null) {
        val lat = customer.latCoordinateWork?.toDouble()
        val lng = customer.lngCoordinateWork?.toDouble()
        val title = StringsManager.getString("restaurant_list_filter_location_zip_code_work")
        // The description combines the formatted code and the place using the localized format
        // string.
        val description = String.format(StringsManager.getString("search_item_location_format"), workPostalCode, customer.workPlace)
        searchItemWrappers.add(
            SearchItemWrapper(
                title,
                null,
                description,
                PositionType.WORK_ZIP_CODE_DISTRICT,
                lat, lng
            )
        )
        // Both branches continue to the residence step, so it is always tried after the work step.
        tryAddResidencePostalCode(searchItemWrappers, customer, action)
    } else {
        tryAddResidencePostalCode(searchItemWrappers, customer, action)
    }
}

fun tryAddResidencePostalCode(
    searchItemWrappers: ArrayList<SearchItemWrapper>,
    customer: CustomerResponseData,
    action: (ArrayList<SearchItemWrapper>) -> Unit
) {
    // The residence entry needs a raw code, a code that can be formatted and a place name. If any
    // is missing, an elvis branch calls action with the list unchanged. Each let block ends in
    // action, whose Unit result is non-null, so the elvis branches never also run after a
    // successful add.
    customer.residencePostalCode?.let { residencePostalCode ->
        getFormattedZipCode(residencePostalCode)?.let { formattedZipCode ->
            customer.residencePlace?.let { residencePlace ->
                    val lat = customer.latCoordinateResidence?.toDouble()
                    val lng = customer.lngCoordinateResidence?.toDouble()
                    val title = StringsManager.getString("restaurant_list_filter_location_zip_code_home")
                    val description = String.format(StringsManager.getString("search_item_location_format"), formattedZipCode, residencePlace)
                    searchItemWrappers.add(
                        SearchItemWrapper(
                            title,
                            null,
                            description,
                            PositionType.RESIDENCE_ZIP_CODE_DISTRICT,
                            lat, lng
                        )
                    )
                action(searchItemWrappers)
            } ?: run {
                action(searchItemWrappers)
            }
        }?: kotlin.run {
            action(searchItemWrappers)
        }
    }?: run {
        action(searchItemWrappers)
    }
}

fun getDistrictSearchWrappers(context: Screen): ArrayList<SearchItemWrapper> {
    val resources = context.resources
    val districtNames = resources.getStringArray(R.array.district_names)
    val districtIds = resources.getIntArray(R.array.district_ids)
    val figureSearchWrappers = ArrayList<SearchItemWrapper>()

    // Names and ids are paired by index, so district_ids must have at least as many entries as
    // district_names.
    for (i in districtNames.indices) {
        val districtName = districtNames[i]
        val districtId = districtIds[i]
        // District entries carry the id, no description and 0 as the last value.
        figureSearchWrappers.add(SearchItemWrapper(districtName, districtId, null, 0))
    }

    return figureSearchWrappers
}
