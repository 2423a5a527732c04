/*
 * Open, empty error base that each request layer extends as RE.
 */
package pt.inm.edenred.http.common

open class RequestError {
}
