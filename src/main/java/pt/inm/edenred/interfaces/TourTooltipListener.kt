package pt.inm.edenred.interfaces

/**
 * Interface of the listener to be called when navigating through a tour
 */
interface TourTooltipListener {
    /**
     * Moves the tour back one step.
     */
    fun onPreviousBtnClick()
    /**
     * Moves the tour forward one step.
     */
    fun onNextBtnClick()
    /**
     * Ends the tour.
     */
    fun onCloseTourClick()
}
