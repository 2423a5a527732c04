/*
 * Serves a fixed benefits list and a fixed image address in place of a network-backed benefits
 * source. requestBenefitsList builds one AdvantageResponseData and hands an array of it straight
 * to the interactorListener held by MockInteractor. getBenefitImageUrl answers any id with the
 * same address. Neither method reads its argument, so the results never vary between calls.
 */
package pt.inm.edenred.interactors.mocks.benefits

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.AdvantageResponseData
import pt.inm.edenred.interactors.interfaces.benefits.IBenefitsInteractor
import pt.inm.edenred.interactors.listeners.benefits.IBenefitsInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class BenefitsMockInteractor : MockInteractor<IBenefitsInteractorListener>(), IBenefitsInteractor {

    /**
     * Unlike the card mocks, this method does not go through executeWithDelay. The success
     * callback runs inside this call, before it returns, and requestConfig is never read.
     */
    override fun requestBenefitsList(requestConfig: RequestConfig?) {

        // Only one object is built. Its fields are passed by position, so their order must follow
        // the AdvantageResponseData constructor, with the two nulls filling nullable slots.
        val data = AdvantageResponseData(
            1,
            "label - mewtwo",
            "Mewtwo is a Pokémon created by science. It is a bipedal, humanoid creature with some feline features. It is primarily gray with a long, purple tail. On top of its head are two short, blunt horns, and it has purple eyes. A tube extends from the back of its skull to the top of its spine, bypassing its neck. It has a defined chest and shoulders, which resemble a breastplate. The three digits on each hand and foot have spherical tips. Its tail is thick at the base, but thins before ending in a small bulb.",
            "Genetic Pokémon",
            "#255",
            "Mega Mewtwo X is larger and bulkier than its normal state. The horns on its head are longer and extend from V-shaped ridges on its forehead. Additionally, the horns are now pointed and curve upward. It now has two tubes behind its neck, its eyes are light blue, and it has large, purple growths over its shoulders. Its torso is smooth and small compared to its long, bulky limbs, and a Y-shaped line connects the collar and underbelly. Its forearms and thighs each have two raised ridges, and its digits are now longer and thinner. The tail is slightly shorter and stiffer than before and has a curled tip. When using moves in battle, it is shown to be able to stretch its arms and legs.\n\nIn comparison, Mega Mewtwo Y is smaller and lighter, losing its long tail and the tube behind its neck. However, it grows a long, purple appendage with a curled tip from the back of its head that is similar to its previous form's tail. On its head it has two pointed, backward-curving spikes and a half-ring structure connecting to base of each and crossing over the top of its head, with empty space inside. Its eyes are now red and slightly larger. The digits on its hands and feet are now purple and more bulbous, and the middle toe is longer than the others. A bumpy ridge similar to a sternum replaces the breastplate structure on its chest, but this form is still largely smoother than the other two.",
            null,
            null,
            "www.google.pt",
            "Btn Name"
        )

        // The array holds thirteen references to the same instance. A list built from it shows
        // thirteen identical rows, and a change made to one entry shows up in all of them.
        interactorListener.onRequestBenefitsListSuccess(
            arrayOf(
                data, data, data, data, data, data, data, data, data, data, data, data, data
            )
        )
    }

    /**
     * The id is ignored, so every benefit gets the same image address.
     */
    override fun getBenefitImageUrl(id: Int): String {
        return "https://i.kym-cdn.com/entries/icons/original/000/025/381/Mewtwo_Shadow_Ball.jpg"
    }
}
