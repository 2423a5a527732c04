/*
 * Swaps a screen's content for an EmptyStateView and back. Showing stores the config, fills the
 * view with its title, subtitle, icon and optional custom view, and hides the config's views.
 * Hiding reverses that and clears the config. The isShowingEmptyState flag and currentConfig
 * together gate both paths, so a repeated show is ignored while the state is visible.
 */
package pt.inm.edenred.manager

import android.view.View
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.EmptyStateView

class EmptyStateManager(screen: Screen, private val emptyStateView: EmptyStateView): BaseManager<Screen>(screen) {

    private var isShowingEmptyState: Boolean = false
    private var currentConfig: EmptyStateConfig? = null

    /**
     * The new config replaces the stored one, but the view is not refreshed if the empty state is
     * already visible. A later hide restores the views listed in this newest config.
     */
    fun showEmptyState(emptyStateConfig: EmptyStateConfig) {
        currentConfig = emptyStateConfig
        showEmptyState()
    }

    fun hideEmptyState() {
        // Acts only while the state is shown; otherwise the call does nothing.
        if(isShowingEmptyState && currentConfig != null) {
            isShowingEmptyState = false
            emptyStateView.gone()
            currentConfig?.let {
                changeVisibility(it.viewsToHide, View.VISIBLE)
            }

            currentConfig = null
        }
    }

    fun isShowingEmptyState(): Boolean {
        return this.isShowingEmptyState && this.currentConfig != null
    }

    private fun changeVisibility(viewsToHide: List<View>?, visibility: Int) {
        viewsToHide?.forEach {
            it.visibility = visibility
        }
    }

    private fun showEmptyState() {
        this.currentConfig?.let { emptyStateConfig ->
            if(!isShowingEmptyState) {
                isShowingEmptyState = true
                emptyStateView.visible()
                emptyStateView.setTitle(emptyStateConfig.title)
                emptyStateView.setSubTitle(emptyStateConfig.subTitle)
                emptyStateView.setIcon(emptyStateConfig.iconRscId)

                // Without a custom view, any previous one is removed, so content from an earlier
                // config does not linger.
                emptyStateConfig.viewCustom?.let {
                    emptyStateView.addViewCustom(it)
                } ?: emptyStateView.removeViewCustom()

                changeVisibility(emptyStateConfig.viewsToHide, View.GONE)
            }
        }
    }

}
