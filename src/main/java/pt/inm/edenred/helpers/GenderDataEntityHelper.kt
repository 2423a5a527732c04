/*
 * Builds a new list on each call, pairing the fixed codes UNDEFINED, MALE and FEMALE, in that
 * order, with their localized labels.
 */
package pt.inm.edenred.helpers

import pt.inm.edenred.entities.genderDataEntity.GenderDataEntity
import pt.inm.edenred.manager.database.StringsManager

fun getGenderList(): ArrayList<GenderDataEntity> {
    return arrayListOf(
            GenderDataEntity("UNDEFINED", StringsManager.getString("gender_undefined")),
            GenderDataEntity("MALE", StringsManager.getString("gender_male")),
            GenderDataEntity("FEMALE", StringsManager.getString("gender_female"))
    )
}
