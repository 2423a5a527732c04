/*
 * Room DAO for localized strings keyed by language and name: inserts replace existing rows, reads
 * filter by language code, and one query empties the whole table.
 */
package pt.inm.edenred.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import pt.inm.edenred.database.STRING_LANGUAGE
import pt.inm.edenred.database.STRING_NAME
import pt.inm.edenred.database.STRING_TABLE_NAME
import pt.inm.edenred.database.entities.StringEntity

@Dao
interface StringDao {

	/**
	 * A row with the same (language, name) key is replaced, so inserting a refreshed string acts
	 * as an upsert.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(vararg string: StringEntity)

	@Query("SELECT * FROM $STRING_TABLE_NAME WHERE $STRING_LANGUAGE = :lang")
	fun getStrings(lang: String): Array<StringEntity>

	@Query("SELECT * FROM $STRING_TABLE_NAME WHERE $STRING_NAME = :name AND $STRING_LANGUAGE = :lang")
	fun getString(name: String, lang: String): StringEntity

	/**
	 * Room expands the names array into one placeholder per element; names with no row for that
	 * language are simply absent from the result.
	 */
	@Query("SELECT * FROM $STRING_TABLE_NAME WHERE $STRING_NAME IN (:names) AND $STRING_LANGUAGE = :lang")
	fun getStrings(names: Array<String>, lang: String): Array<StringEntity>

	@Query("DELETE FROM $STRING_TABLE_NAME")
	fun cleanTable()

	@Delete
	fun delete(vararg string: StringEntity)

	@Update
	fun updateString(vararg string: StringEntity)
}
