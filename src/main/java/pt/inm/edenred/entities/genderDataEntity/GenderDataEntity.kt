package pt.inm.edenred.entities.genderDataEntity

/**
 * Gender option: key is the code sent to the server (UNDEFINED, MALE, FEMALE), value the text shown.
 */
data class GenderDataEntity(val key: String, val value: String)
