/*
 * Abstract base for Screen managers that react to granted permissions through onPermissionGranted,
 * keyed by an Int request code. The companion holds distinct codes 1 to 5 for the request kinds
 * its subclasses share.
 */
package pt.inm.edenred.manager.permissionrequests

import pt.inm.edenred.manager.BaseManager
import pt.inm.edenred.ui.screens.base.Screen

abstract class BasePermissionRequesterManager(screen: Screen): BaseManager<Screen>(screen) {

    companion object{
        const val DOWNLOAD_FILE_MANAGER_REQUEST_CODE = 1
        const val GALLERY_REQUEST_CODE = 2
        const val TAKE_PHOTO_REQUEST_CODE = 3
        const val REQUEST_LOCATION_REQUEST_CODE = 4
        const val REQUEST_PUSH_NOTIFICATION_REQUEST_CODE = 5
    }
    
    abstract fun onPermissionGranted(requestCode: Int)
}
