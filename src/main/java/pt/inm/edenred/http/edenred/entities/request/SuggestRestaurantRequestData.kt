/*
 * Six required string fields describing a restaurant suggestion, category id included.
 */
package pt.inm.edenred.http.edenred.entities.request

class SuggestRestaurantRequestData (
    var name:String,
    var address:String,
    var city:String,
    var zipCode:String,
    var phoneNumber:String,
    var categoryId:String)
