/*
 * Two marker constants, INSERT and UPDATE, carrying no extra data.
 */
package pt.inm.edenred.entities

enum class DatabaseEnum {
    INSERT,
    UPDATE
}
