package pt.inm.edenred.ui.fragments.dialog

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import pt.inm.edenred.entities.bottomsheet.BottomSheetOption
import pt.inm.edenred.helpers.PermissionsHelper
import pt.inm.edenred.interfaces.IPhotoMediaDialogListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.manager.permissionrequests.MediaFileChooserManager

/**
 * Bottom sheet dialog that lets the user take a new photo or choose one from the gallery
 */
class PhotoMediaBottomDialogFragment : BottomSheetDialogFragment() {

    private var listener: IPhotoMediaDialogListener? = null
    private lateinit var mediaFileChooserManager: MediaFileChooserManager

    /**
     * Configures the MediaFileChooserManager that will handle permissions and resolves the listener
     * from the target fragment or the activity
     *
     * @param savedInstanceState the saved instance state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come after super.onCreate, which sets screen. Passing the saved state lets the
        // manager restore what it kept across recreation.
        mediaFileChooserManager = MediaFileChooserManager(screen, this, savedInstanceState)
        // The target fragment is checked first, then the activity. If neither implements the
        // listener, it stays null, and no extra options or results are passed on.
        listener =
            if (targetFragment != null && targetFragment is IPhotoMediaDialogListener) {
                targetFragment as IPhotoMediaDialogListener
            } else if (activity is IPhotoMediaDialogListener) {
                activity as IPhotoMediaDialogListener
            } else {
                null
            }
    }

    /**
     * Will be called when the user makes a selection from the gallery or the camera
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the resulting intent
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The dialog is dismissed only after the path has been handed to a listener. With no
        // listener, the result is dropped and the sheet stays open.
        mediaFileChooserManager.onActivityResultAndGetFilePath(requestCode, resultCode, data) { fileUri ->
            if (listener != null) {
                listener?.onFilePathReceived(fileUri)
                dismiss()
            }
        }
    }

    /**
     * Implementation for the load bottom sheet options method
     *
     */
    override fun getBottomSheetOptions(): ArrayList<BottomSheetOption> {
        // This is read when the view is created, so the listener resolved in onCreate is already
        // available.
        val extraOptions = listener?.getExtraOptions()

        val options = arrayListOf<BottomSheetOption>(
            BottomSheetOption(
                titleName = StringsManager.getString("take_new_photo_dialog_label"),
                onItemClickListener = {
                    mediaFileChooserManager.dispatchTakePictureIntent()
                }
            ),
            BottomSheetOption(
                titleName = StringsManager.getString("choose_from_gallery_dialog_label"),
                onItemClickListener = {
                    mediaFileChooserManager.dispatchGalleryPhotoIntent()
                }
            )
        )
        // Extra options always come after the two photo options, in the order the listener returns
        // them.
        if (extraOptions != null) {
            options.addAll(extraOptions)
        }
        return options
    }

    /**
     * Will be called with the result of a permission request
     *
     * @param requestCode  the request code
     * @param permissions  the permissions asked
     * @param grantResults the grant results
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The pending action is resumed only when the grant results report a grant. A denial does
        // nothing here.
        if (PermissionsHelper.permissionGranted(grantResults)) {
            mediaFileChooserManager.onPermissionGranted(requestCode)
        }
    }

    /**
     * Will be called to save the instance state of the object
     *
     * @param outState the bundle to save the state to
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The manager's state is saved so an action that is still pending survives the dialog
        // being recreated.
        mediaFileChooserManager.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Method that allows the creation of the dialog
         *
         * @param fragment the target fragment
         * @return the new dialog instance
         */
        fun newInstance(fragment: Fragment? = null): PhotoMediaBottomDialogFragment =
            PhotoMediaBottomDialogFragment().apply {
                // Request code 0 is used. A null fragment leaves no target, so the activity is
                // used as the listener instead.
                setTargetFragment(fragment, 0)
            }
    }

}
