/*
 * Turns a strings response into StringEntity rows plus one StringDateEntity and writes them with
 * insert or update calls, chained through callbacks so afterAction runs after both writes.
 * writeStringsToMap later copies the stored strings into the application-wide map, and getString
 * reads only from that map. So populateDatabase and writeStringsToMap must finish before getString
 * returns stored text.
 */
package pt.inm.edenred.manager.database

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.database.entities.StringDateEntity
import pt.inm.edenred.database.entities.StringEntity
import pt.inm.edenred.entities.DatabaseEnum
import pt.inm.edenred.http.edenred.entities.response.StringsResponseData

object StringsManager {

    // Read from the running application each time: a host may start the application anew in the same process.
    private val databaseManager get() = EdenredApplication.instance.databaseManager

    fun populateDatabase(newStrings: StringsResponseData, operation: DatabaseEnum, afterAction : () -> Unit){

        val entityStrings = arrayListOf<StringEntity>()
        var entityDate = StringDateEntity("")

        // Entries whose name or value is null are dropped, and a missing language code becomes
        // "pt-PT".
        newStrings.strings?.forEach { string ->

            val name = string?.holderVarName
            val value = string?.holderVarValue

            if(name != null && value != null){
                entityStrings.add(StringEntity(string?.holderLanguageCode ?: "pt-PT", name, value))
            }
        }

        // Without a date in the response, the date row built above is still written.
        newStrings.date?.let {
            entityDate = StringDateEntity(it)
        }

        // The string write starts inside the date write's callback, and afterAction inside the
        // string write's. Any operation other than INSERT or UPDATE writes nothing and never calls
        // afterAction.
        if(operation == DatabaseEnum.INSERT){
            databaseManager.insertStringDate(entityDate){
                databaseManager.insertString(entityStrings){
                    afterAction.invoke()
                }
            }
        }else if(operation == DatabaseEnum.UPDATE){
            databaseManager.updateStringDate(entityDate){
                databaseManager.updateString(entityStrings){
                    afterAction.invoke()
                }
            }
        }
    }

    fun writeStringsToMap(afterAction: () -> Unit ){
        databaseManager.getStrings{
            // Existing keys are overwritten and absent keys stay in the map. If one name is stored
            // for several languages, the last entity iterated wins.
            it.forEach { entity ->
                EdenredApplication.getStringsMap()[entity.name] = entity.value
            }
            afterAction.invoke()
        }
    }

    fun getString(key: String): String{
        // A missing key returns that literal text, never null, so callers can't tell a lookup
        // failure from a value.
        return EdenredApplication.getStringsMap()[key] ?: "string not found"
    }

}
