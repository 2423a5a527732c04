package pt.inm.edenred.manager.database

import android.content.Context
import androidx.room.Room
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import pt.inm.edenred.database.EdenredDatabase
import pt.inm.edenred.database.daos.StringDao
import pt.inm.edenred.database.daos.StringDateDao
import pt.inm.edenred.database.entities.StringDateEntity
import pt.inm.edenred.database.entities.StringEntity

/**
 * Every public call runs its DAO work on an Anko background thread and delivers results through
 * uiThread, so callers never block and receive callbacks on the main thread.
 */
class DatabaseManager(applicationContext: Context) {

    companion object {
        /**
         * Room opens the file under this name in the app's database directory; renaming it starts
         * a fresh, empty database.
         */
        const val DATABASE_NAME = "EdenredDatabase.db"
    }

    /**
     * Room refuses queries on the main thread by default; creation is lazy, so the database is
     * built on the first background call that touches a DAO.
     */
    private val edenredDatabase : EdenredDatabase by lazy {
        Room.databaseBuilder(applicationContext, EdenredDatabase::class.java, DATABASE_NAME)
            .build()
    }

    private val stringDao : StringDao by lazy {
        edenredDatabase.getStringDao()
    }

    private val dateStringDao: StringDateDao by lazy {
        edenredDatabase.getStringDateDao()
    }

    /**
     * Function to insert Strings into the Database
     *
     * @param stringEntity -> Entities that represent Strings
     * @param afterAction -> Optional callback to be called after the Strings have been inserted
     *
     */
    fun insertString(stringEntity : List<StringEntity>, afterAction: (() -> Unit)? = null){
        doAsync {
            // The list is spread into varargs so all entities go to the DAO in one call; an empty
            // list passes zero arguments.
            stringDao.insert(*stringEntity.toTypedArray())
            // Anko's uiThread skips the block when the receiver has been collected; here the
            // receiver is this manager, so afterAction runs while the manager is still referenced.
            uiThread {
                afterAction?.invoke()
            }
        }
    }
    /**
     * Function that inserts a Date into the Database
     *
     * @param stringDateEntity -> Entity that represents a Date
     * @param afterAction -> Optional callback to be called after the Date has been inserted
     */
    fun insertStringDate(stringDateEntity: StringDateEntity, afterAction: (() -> Unit)? = null) {
        doAsync {
            dateStringDao.insert(stringDateEntity)
            uiThread {
                afterAction?.invoke()
            }
        }
    }

    /**
     * Function to update the Date's String on Database
     *
     * @param stringDate -> Entity that represents a Date
     * @param afterAction -> Optional callback to be called after the Date has been updated
     */
    fun updateStringDate(stringDate: StringDateEntity, afterAction: (() -> Unit)? = null) {
        doAsync {
            // Replaces rather than updates: whichever row getDateString returns is removed before
            // the new one goes in, so only the last inserted date row is meant to remain. The two
            // steps run in no shared transaction, so a failure between them leaves the table
            // without that row.
            val previousStringDate = dateStringDao.getDateString()
            dateStringDao.delete(previousStringDate)
            dateStringDao.insert(stringDate)
            uiThread {
                afterAction?.invoke()
            }
        }
    }

    /**
     * Function to update existing Strings on Database
     *
     * @param stringEntity -> Entities that represent Strings
     * @param afterAction -> Optional callback to be called after the Strings have been updated
     */
    fun updateString(stringEntity: List<StringEntity>, afterAction: (() -> Unit)? = null){
        doAsync {
            stringDao.updateString(*stringEntity.toTypedArray())
            uiThread {
                afterAction?.invoke()
            }
        }
    }

    /**
     * Function to deleteString on Database
     *
     * @param stringEntity -> Entity that represents a String
     * @param afterAction -> Optional callback to be called after the String has been deleted
     */
    fun deleteString(stringEntity: StringEntity, afterAction : (() -> Unit)? = null){
        doAsync {
            stringDao.delete(stringEntity)
            uiThread {
                afterAction?.invoke()
            }
        }
    }

    /**
     * Function that gets an String key-value pair from Database
     *
     * @param id -> String key
     * @param lang -> String language value ex: pt-PT (defaults to pt-PT)
     * @param onStringLoaded -> Callback that is called after the string value is returned
     */
    fun getString(id : String,lang: String = "pt-PT" , onStringLoaded: (StringEntity) -> Unit){
        // The result reaches the callback as a non-null StringEntity, so a lookup that finds no
        // row for this id and lang must not yield null from the DAO.
        doAsync {
            val string = stringDao.getString(id,lang)
            uiThread {
                onStringLoaded(string)
            }
        }
    }

    /**
     * Function that gets String key-value pairs from Database
     *
     * @param ids -> An array of String keys
     * @param lang -> String language value ex: pt-PT (defaults to pt-PT)
     * @param onStringsLoaded -> Callback that is called after the string values are returned
     */
    fun getStrings(ids : Array<String>,lang: String = "pt-PT" , onStringsLoaded: (Array<StringEntity>) -> Unit){
        doAsync {
            val strings = stringDao.getStrings(ids,lang)
            uiThread {
                onStringsLoaded(strings)
            }
        }
    }

    /**
     * Function that gets all String key-value pairs of a language from Database
     *
     * @param lang -> String language value ex: pt-PT (defaults to pt-PT)
     * @param onStringsLoaded -> Callback that is called after the string values are returned
     */
    fun getStrings(lang: String = "pt-PT" ,onStringsLoaded: (Array<StringEntity>) -> Unit){
        doAsync {
            val strings = stringDao.getStrings(lang)
            uiThread {
                onStringsLoaded(strings)
            }
        }
    }

    /**
     * Function to clean all String Table
     */
    fun cleanTable(){
        // Unlike the other writes, this takes no callback, so callers cannot tell when the table
        // is empty; a read issued right after may still see old rows.
        doAsync {
            stringDao.cleanTable()
        }
    }

    /**
     * Function to get the Date's String from Database
     * @param onDateStringLoaded -> Callback that is called after the Date's String is returned
     */
    fun getDateString(onDateStringLoaded : (StringDateEntity?) -> Unit){
        doAsync{
            val dateString = dateStringDao.getDateString()
            uiThread {
                onDateStringLoaded(dateString)
            }
        }
    }
}
