/*
 * Declares the Room database holding the string table and the date table; Room generates its
 * concrete class and the bodies of both abstract DAO getters at build time.
 */
package pt.inm.edenred.database

import androidx.room.Database
import androidx.room.RoomDatabase

import pt.inm.edenred.database.daos.StringDao
import pt.inm.edenred.database.daos.StringDateDao
import pt.inm.edenred.database.entities.StringDateEntity
import pt.inm.edenred.database.entities.StringEntity

@Database(entities = [StringEntity::class, StringDateEntity::class], version = 1, exportSchema = false)
abstract class EdenredDatabase: RoomDatabase() {

	abstract fun getStringDao(): StringDao

	abstract fun getStringDateDao(): StringDateDao

}
