package pt.inm.edenred.entities.genderDataEntity

/**
 * Gender option: key is the code the customer API uses ("UNDEFINED", "MALE", "FEMALE"), value the
 * label shown.
 */
data class GenderDataEntity(val key: String, val value: String)
