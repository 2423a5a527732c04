/*
 * Stands in for the gamification interactor with fixed points, medals and a medal image address.
 * Points and medals go through the inherited executeWithDelay, whose lambda calls the matching
 * success method on interactorListener. requestMedalImage returns its value directly, and
 * requestLastLogin does nothing.
 */
package pt.inm.edenred.interactors.mocks.gamification

import pt.inm.edenred.entities.gamification.CustomerPointsResponseData
import pt.inm.edenred.entities.gamification.MedalModel
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.gamification.IGamificationInteractor
import pt.inm.edenred.interactors.listeners.gamification.IGamificationInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class GamificationMockInteractor : MockInteractor<IGamificationInteractorListener>(),
    IGamificationInteractor {

    override fun requestCustomerPoints(requestConfig: RequestConfig?) {

        executeWithDelay({
            interactorListener.onRequestCustomerPointsSuccess(getCustomerPointsResponseData())
        }, requestConfig = requestConfig)
    }

    /**
     * Ignores both arguments and returns the same address synchronously, without touching the
     * listener.
     */
    override fun requestMedalImage(requestConfig: RequestConfig?, medalEnum: String?): String {
        return "http://www.textures4photoshop.com/tex/thumbs/fireball-PNG-transparent-background-thumb35.png"
    }

    override fun requestCustomerMedals(requestConfig: RequestConfig?) {

        executeWithDelay({
            interactorListener.onRequestCustomerMedalsSuccess(getMedalsResponseData())
        }, requestConfig = requestConfig)
    }

    /**
     * With an empty body, the listener receives no last-login callback at all.
     */
    override fun requestLastLogin(requestConfig: RequestConfig?) {
        // Implement LastLogin Mock if necessary
    }

    private fun getCustomerPointsResponseData(): CustomerPointsResponseData {
        return CustomerPointsResponseData(200)
    }

    /**
     * Builds two lists keyed RENEWABLE and NON_RENEWABLE. The four renewable medals all pass 0 as
     * both the third and the last argument. The seven non-renewable ones pass 0, 0, 0, 50, 100,
     * 200, 50 as the third argument and 0 through 6 as the last. Every medal carries SUSPENDED.
     */
    private fun getMedalsResponseData(): HashMap<String, ArrayList<MedalModel>> {
        val renewableMedals = arrayListOf(
            MedalModel("CUSTOMER_RENEW", "Freguês", 0, "SUSPENDED", 0),
            MedalModel("SUPER_CUSTOMER_RENEW", "Super Freguês", 0, "SUSPENDED", 0),
            MedalModel("BEST_CUSTOMER_RENEW", "Melhor Freguês", 0, "SUSPENDED", 0),
            MedalModel("COUNSELOR_RENEW", "Conselheiro", 0, "SUSPENDED", 0)
        )

        val nonRenewableMedals = arrayListOf(
            MedalModel("CUSTOMER", "Freguês", 0, "SUSPENDED", 0),
            MedalModel("SUPER_CUSTOMER", "Super Freguês", 0, "SUSPENDED", 1),
            MedalModel("BEST_CUSTOMER", "Melhor Freguês", 0, "SUSPENDED", 2),
            MedalModel("COUNSELOR", "Conselheiro", 50, "SUSPENDED", 3),
            MedalModel("REGISTRY", "Registo MyEdenred", 100, "SUSPENDED", 4),
            MedalModel("STORE", "Avaliação na Store", 200, "SUSPENDED", 5),
            MedalModel("FIRST_TRANSACTION", "Primeira transação", 50, "SUSPENDED", 6),
            )

        // ArrayList(...) copies each list, so the map holds lists separate from the locals built
        // here.
        return hashMapOf(
            "RENEWABLE" to ArrayList(renewableMedals),
            "NON_RENEWABLE" to ArrayList(nonRenewableMedals)
        )
    }

}
