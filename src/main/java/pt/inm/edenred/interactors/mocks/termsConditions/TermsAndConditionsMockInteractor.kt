/*
 * Mock terms-and-conditions interactor: a request builds one fixed response object with a title
 * and a body. It then hands executeWithDelay from MockInteractor a block that delivers that object
 * through the inherited interactorListener. The caller's requestConfig is passed along unchanged.
 */
package pt.inm.edenred.interactors.mocks.termsConditions

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.interactors.interfaces.termsAndConditions.ITermsAndConditionsInteractor
import pt.inm.edenred.interactors.listeners.termsAndConditions.ITermsAndConditionsInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class TermsAndConditionsMockInteractor : MockInteractor<ITermsAndConditionsInteractorListener>(),
    ITermsAndConditionsInteractor {

    override fun requestTermsAndConditionsByType(
        type: String,
        requestConfig: RequestConfig?
    ) {
        // The response is built at call time, outside the block, and the block only captures this
        // one instance. The listener therefore gets the same title and body whatever type is asked
        // for.
        val data = TermConditionResponseData(
            "Capítulo I – Condições Gerais de Utilização MyEdenred",
            "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut pretium pretium tempor. Ut eget imperdiet neque. In volutpat ante semper diam molestie, et aliquam erat laoreet. Sed sit amet arcu aliquet, molestie justo at, auctor nunc. Phasellus ligula ipsum, volutpat eget semper id, viverra eget nibh. Suspendisse luctus mattis cursus. Nam consectetur ante at nisl hendrerit gravida. Donec vehicula rhoncus mattis. Mauris dignissim semper mattis. Fusce porttitor a mi at suscipit. Praesent facilisis dolor sapien, vel sodales augue mollis ut. Mauris venenatis magna eu tortor posuere luctus. Aenean tincidunt turpis sed dui aliquam vehicula. Praesent nec elit non dolor consectetur tincidunt sed in felis. Donec elementum, lacus at mattis tincidunt, eros magna faucibus sem, in condimentum est augue tristique risus."
        )
        // Success is the only outcome; no failure callback is reachable from this mock.
        executeWithDelay({
            interactorListener.onRequestTermsAndConditionsByTypeSuccess(
                data
            )
        }, requestConfig = requestConfig)
    }
}
