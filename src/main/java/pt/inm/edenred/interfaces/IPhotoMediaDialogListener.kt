/*
 * Receives a chosen file Uri; extra bottom-sheet options default to null.
 */
package pt.inm.edenred.interfaces

import android.net.Uri

import pt.inm.edenred.entities.bottomsheet.BottomSheetOption

interface IPhotoMediaDialogListener {
    fun onFilePathReceived(fileUri: Uri)

    fun getExtraOptions(): List<BottomSheetOption>?{
        return null
    }
}
