/*
 * Stands in for the static map interactor by returning a hard-coded map image URL. Unlike the
 * other mocks, it answers directly as a return value and never touches interactorListener.
 */
package pt.inm.edenred.interactors.mocks.staticMap

import pt.inm.edenred.http.mapsApi.entities.StaticMapImageQueryStringParams
import pt.inm.edenred.interactors.interfaces.staticMap.IStaticMapInteractor
import pt.inm.edenred.interactors.listeners.staticMap.IStaticMapInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class StaticMapMockInteractor: MockInteractor<IStaticMapInteractorListener>(), IStaticMapInteractor {

    /**
     * queryParams is ignored, so every call yields the same string.
     */
    override fun getStaticMapImageUrl(queryParams: StaticMapImageQueryStringParams): String {
        return "https://maps.googleapis.com/maps/api/staticmap?size=540x300&markers=color:red|icon:https://assets.example/app/images/ic-local-small.png|38.7405887,-9.3044954&key=YOUR_API_KEY&scale=2&zoom=12"
    }
}
