/*
 * Holds the nullable message and code from a Mygon response header.
 */
package pt.inm.edenred.http.mygon.entities

class MygonHeaderResponseData(private val message: String?, private val code: String?) {
    fun getCode() = code
    fun getMessage() = message
}
