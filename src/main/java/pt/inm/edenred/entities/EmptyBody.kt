/*
 * A class with no fields or members, so each instance carries no data.
 */
package pt.inm.edenred.entities

class EmptyBody
