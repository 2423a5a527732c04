/*
 * Room DAO for the date table, whose read returns only the first row it finds.
 */
package pt.inm.edenred.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import pt.inm.edenred.database.DATE_TABLE_NAME
import pt.inm.edenred.database.entities.StringDateEntity

@Dao
interface StringDateDao {

	/**
	 * With no conflict strategy Room aborts, so inserting a date that is already stored throws.
	 */
	@Insert
	fun insert(date: StringDateEntity)

	@Query("SELECT * FROM `$DATE_TABLE_NAME` LIMIT 1")
	fun getDateString(): StringDateEntity

	@Delete
	fun delete(date: StringDateEntity)

	@Update
	fun update(date: StringDateEntity)
}
