package pt.inm.edenred.manager

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.hideKeyboard
import pt.inm.edenred.interfaces.IDialogListener
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.DialogView

/**
 * Shows one dialog at a time in the screen's DialogView and routes its button and background
 * clicks to the dialog's listener. A listener returning true from a button click closes the
 * dialog.
 */
class DialogManager(private val dialogView: DialogView, screen: Screen) : BaseManager<Screen>(screen) {

    private var isShowingDialog = false
    private var currentDialogInfo: DialogInfo? = null

    init {
        if (!dialogView.isInEditMode) {
            dialogView.gone()
        }
    }

    fun showDialog(dialogId: String, dialogInfo: DialogInfo, dialogListener: IDialogListener, extras: Bundle? = null) {
        currentDialogInfo = dialogInfo

        dialogView.setDialogTitle(dialogInfo.title)

        if (dialogInfo.message.isNullOrEmpty()) {
            dialogView.hideDialogMessage()
        } else {
            dialogView.setDialogMessage(dialogInfo.message)
            dialogView.showDialogMessage()
        }

        dialogInfo.iconResourceId?.let {
            dialogView.setDialogImage(it)
            dialogView.showDialogImage()
        } ?: dialogView.hideDialogImage()

        dialogInfo.positiveLabel?.let {
            dialogView.positiveButtonText(it)
            dialogView.showPositiveButton()
        } ?: dialogView.hidePositiveButton()

        dialogInfo.negativeLabel?.let {
            dialogView.negativeButtonText(it)
            dialogView.showNegativeButton()
        } ?: dialogView.hideNegativeButton()

        // The custom view is handed to the listener right after inflation, so it can bind it
        // before the dialog shows.
        val customView: View? = dialogInfo.customViewLayoutRscId?.let {
            dialogView.addAndShowDialogCustomViewContainer(it).also { view ->
                dialogListener.onDialogInitCustomView(dialogId, view, extras)
            }
        } ?: run {
            dialogView.removeAndHideDialogCustomViewContainer()
            null
        }

        dialogView.setOnPositiveButtonClickListener {
            if (dialogListener.onDialogPositiveButtonClicked(dialogId, customView, dialogView.getParentNestedScrollView() as? NestedScrollView, extras)) {
                hideDialog(false)
            }
        }

        dialogView.setOnNegativeButtonClickListener {
            if (dialogListener.onDialogNegativeButtonClicked(dialogId, customView, extras)) {
                hideDialog(false)
            }
        }

        // A tap outside the card closes only a cancelable dialog.
        dialogView.setOnRootViewClickListener {
            if (dialogInfo.isCancelable) {
                dialogListener.onDialogRootViewClicked(dialogId, customView, extras)
                hideDialog(false)
            }
        }

        screen.hideKeyboard(screen.currentFocus)

        isShowingDialog = true
        dialogView.bringToFront()
        dialogView.visibility = View.VISIBLE
        dialogView.showDialogViewWithAnimation()
    }

    fun isShowingDialog(): Boolean = isShowingDialog

    /**
     * fromBackPress true comes from the back key, which closes only a cancelable dialog.
     */
    fun hideDialog(fromBackPress: Boolean) {
        if (!isShowingDialog) {
            return
        }

        if (fromBackPress && currentDialogInfo?.isCancelable == false) {
            return
        }

        isShowingDialog = false
        currentDialogInfo = null
        dialogView.hideDialogViewWithAnimation()
    }

    fun showCustomViewContainer() = dialogView.showCustomViewContainer()

    fun hideCustomViewContainer() = dialogView.hideCustomViewContainer()
}
