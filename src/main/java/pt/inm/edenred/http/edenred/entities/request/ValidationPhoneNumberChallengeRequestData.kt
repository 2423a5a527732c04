/*
 * Pairs a validation process id with its token; informationToAddCustomer defaults to null when no
 * customer details are sent with them.
 */
package pt.inm.edenred.http.edenred.entities.request

data class ValidationPhoneNumberChallengeRequestData(var customerPhoneNumberValidationProcessId: Long,
                                                     var token: String,
                                                     var informationToAddCustomer:ValidationPhoneNumberChallengeInfoToAddCustomerRequestData?=null)
