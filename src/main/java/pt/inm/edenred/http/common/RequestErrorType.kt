/*
 * Failure kinds that BaseHandleRequestError passes to getRequestError when it builds errors.
 */
package pt.inm.edenred.http.common

enum class RequestErrorType {
    INTERNET_CONNECTION_ERROR, TIMEOUT_ERROR, SSL_ERROR, SERVER_ERROR, PARSE_ERROR
}
