/*
 * Table and column names shared by the entity annotations and the DAO query strings.
 */
package pt.inm.edenred.database

const val STRING_LANGUAGE = "string_language"
const val STRING_LANGUAGE_CODE_PT = "pt-PT"

const val STRING_TABLE_NAME = "StringTable"
const val STRING_NAME = "holderVarName"
const val STRING_VALUE = "holderVarValue"

const val DATE_TABLE_NAME = "Date"
const val STRING_DATE = "date"
