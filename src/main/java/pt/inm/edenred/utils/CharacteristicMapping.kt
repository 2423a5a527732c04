/*
 * Maps numeric characteristic ids to drawable resource ids, so callers can fetch the icon for an
 * id or first check whether the id has one.
 */
package pt.inm.edenred.utils

import pt.inm.edenred.R
import pt.inm.edenred.helpers.sparseIntArrayOf

object CharacteristicMapping {

    private val map = sparseIntArrayOf(
            27 to R.drawable.ic_char_capacity,
            29 to R.drawable.ic_char_smokers,
            19 to R.drawable.ic_char_for_couples,
            17 to R.drawable.ic_char_for_children,
            20 to R.drawable.ic_char_for_groups,
            18 to R.drawable.ic_char_for_business,
            23 to R.drawable.ic_char_parking,
            6 to R.drawable.ic_char_wifi,
            5 to R.drawable.ic_char_tv,
            8 to R.drawable.ic_char_deficient_access,
            9 to R.drawable.ic_char_deficient_wc,
            10 to R.drawable.ic_char_take_away,
            11 to R.drawable.ic_char_home_delivery,
            3 to R.drawable.ic_char_terrace,
            4 to R.drawable.ic_char_sea_view,
            26 to R.drawable.ic_char_meal_card
    )

    fun getCharacteristicResDrawable(id: Int) = map.get(id)

    /**
     * A null id is rejected up front; otherwise the id is valid only when indexOfKey finds it,
     * which gives a non-negative index for a present key.
     */
    fun isValidCharacteristic(id: Int?) = if (id == null) false else map.indexOfKey(id) >= 0
}
