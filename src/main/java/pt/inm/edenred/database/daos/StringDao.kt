package pt.inm.edenred.database.daos

import pt.inm.edenred.database.entities.StringEntity

interface StringDao {

	fun insert(vararg string: StringEntity)

	/**
	 * Returns every string row for one language code.
	 */
	fun getStrings(lang: String): Array<StringEntity>

	fun getString(name: String, lang: String): StringEntity

	/**
	 * Looks up many names in one call, all in the same language.
	 */
	fun getStrings(names: Array<String>, lang: String): Array<StringEntity>

	fun cleanTable()

	fun delete(vararg string: StringEntity)

	fun updateString(vararg string: StringEntity)
}
