/*
 * Mock side of the restaurant-suggestion interactor: each request method hands a block and its
 * requestConfig to executeWithDelay, inherited from MockInteractor, instead of doing network work.
 * Any result goes out through the inherited interactorListener from inside that block.
 */
package pt.inm.edenred.interactors.mocks.suggestRestaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.request.SuggestRestaurantRequestData
import pt.inm.edenred.interactors.interfaces.suggestRestaurant.ISuggestRestaurantInteractor
import pt.inm.edenred.interactors.listeners.suggestRestaurant.ISuggestRestaurantInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class SuggestRestaurantMockInteractor : MockInteractor<ISuggestRestaurantInteractorListener>(),
    ISuggestRestaurantInteractor {
    override fun suggestRestaurant(
        suggestRestaurantResquestData: SuggestRestaurantRequestData,
        requestConfig: RequestConfig?
    ) {
        executeWithDelay({

        }, requestConfig = requestConfig)
    }

    override fun suggestEmail(
        suggestRestaurantResquestData: SuggestRestaurantRequestData,
        requestConfig: RequestConfig?
    ) {
        // Whatever request data is passed, the block answers onSuggestEmailSuccess with a header
        // response built from a one-element message array and the code string "0".
        executeWithDelay({
            interactorListener.onSuggestEmailSuccess(
                EdenredHeaderResponseData(
                    arrayOf("Msg OK"),
                    "0"
                )
            )
        }, requestConfig = requestConfig)
    }

}
