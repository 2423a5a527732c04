package pt.inm.edenred.database.daos

import pt.inm.edenred.database.entities.StringDateEntity

interface StringDateDao {

	fun insert(date: StringDateEntity)

	/**
	 * Returns a non-null entity, so the date row is expected to exist.
	 */
	fun getDateString(): StringDateEntity

	fun delete(date: StringDateEntity)

	fun update(date: StringDateEntity)
}
