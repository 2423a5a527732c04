/*
 * Holds optional query-string values for a shop list request as nullable strings and string lists,
 * in a data class that can travel inside an Android Parcel.
 */
package pt.inm.edenred.http.mygon.entities.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties; onlyEdenred and
 * onlyEdenredFlex default to the string "true", and every other field defaults to null.
 */
@Parcelize
data class ShopsListQueryStringArgs(
    var startIndex: String? = null,
    var pageSize: String? = null,
    var countryId: String? = null,
    var nearby: String? = null,
    var categoryId: String? = null,
    var orderType: String? = null,
    var hourInterval: String? = null,
    var districtId: String? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    var onlyPromotions: String? = null,
    var radius: String? = null,
    var searchWords: String? = null,
    var onlyEdenred: String? = "true",
    var categoryIdArray: ArrayList<String>? = null,
    var subCategoryIdArray: ArrayList<String>? = null,
    var onlyEdenredFlex: String? = "true"
) : Parcelable
