package pt.inm.edenred.http.edenred.entities.request

/**
 * The push notification token of this device.
 */
class UpdateDeviceIdRequestData(
    val deviceId: String
)
