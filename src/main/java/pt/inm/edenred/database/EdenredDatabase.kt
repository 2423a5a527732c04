package pt.inm.edenred.database

import androidx.room.RoomDatabase

import pt.inm.edenred.database.daos.StringDao
import pt.inm.edenred.database.daos.StringDateDao

/**
 * Exposes one DAO per table, the string table and the date table.
 */
abstract class EdenredDatabase: RoomDatabase() {

	abstract fun getStringDao(): StringDao

	abstract fun getStringDateDao(): StringDateDao

}
