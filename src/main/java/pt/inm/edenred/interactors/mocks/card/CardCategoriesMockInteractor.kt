/*
 * Fakes the card categories service by parsing a fixed JSON document into CardCategoryResponseData
 * objects and passing them to the listener. requestCardCategories wraps both the parse and the
 * callback in executeWithDelay, so the JSON is parsed anew on every request and each caller gets
 * its own array. getCardProductTypeImage returns one fixed address for any card id.
 */
package pt.inm.edenred.interactors.mocks.card

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.cards.CardCategoryResponseData
import pt.inm.edenred.interactors.interfaces.card.ICardCategoriesInteractor
import pt.inm.edenred.interactors.listeners.card.ICardCategoriesInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class CardCategoriesMockInteractor : MockInteractor<ICardCategoriesInteractorListener>(), ICardCategoriesInteractor {

    /**
     * requestConfig is only handed to executeWithDelay, and the success callback itself takes just
     * the array. No error callback is raised from this mock.
     */
    override fun requestCardCategories(requestConfig: RequestConfig?) {
        executeWithDelay({
            interactorListener.onRequestCardCategoriesSuccess(getCardCategoriesResponseData())
        }, requestConfig = requestConfig)
    }

    /**
     * Gson maps the JSON array onto Array<CardCategoryResponseData> using the class token. Keys in
     * the text must match that class's property or serialized names to be filled. The result has
     * two products, ids 3 and 4, with two and three categories respectively. Category id lists
     * stay semicolon-separated strings such as "2;5;9", not arrays, and the first product's
     * sub-category lists are JSON null. The spaces after some values sit outside the quotes and
     * are plain JSON whitespace.
     */
    private fun getCardCategoriesResponseData(): Array<CardCategoryResponseData> =
        EdenredApplication.GSON.fromJson<Array<CardCategoryResponseData>>(
            "[\n" +
                    "        {\n" +
                    "            \"id\": 3,\n" +
                    "            \"productType\": \"RESTAURANT\",\n" +
                    "            \"description\": \"EutoTicket Refeição\",\n" +
                    "            \"languageCode\": \"pt-PT\",\n" +
                    "            \"productTypeCategories\": [\n" +
                    "                {\n" +
                    "                    \"id\": 1,\n" +
                    "                    \"description\": \"Restaurantes\",\n" +
                    "                    \"externalCategoryIds\": \"1\",\n" +
                    "                    \"externalSubCategoryIds\": null\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"id\": 2,\n" +
                    "                    \"description\": \"Lojas Alimentares\",\n" +
                    "                    \"externalCategoryIds\": \"8;9\",\n" +
                    "                    \"externalSubCategoryIds\": null\n" +
                    "                }\n" +
                    "            ]\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": 4,\n" +
                    "            \"productType\": \"FLEX\",\n" +
                    "            \"description\": \"EutoTicket Flexivel\",\n" +
                    "            \"languageCode\": \"pt-PT\",\n" +
                    "            \"productTypeCategories\": [\n" +
                    "                {\n" +
                    "                    \"id\": 3,\n" +
                    "                    \"description\": \"Educação\",\n" +
                    "                    \"externalCategoryIds\": \"5\",\n" +
                    "                    \"externalSubCategoryIds\": \"187;250\" \n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"id\": 4,\n" +
                    "                    \"description\": \"Saúde\",\n" +
                    "                    \"externalCategoryIds\": \"2;5;9\",\n" +
                    "                    \"externalSubCategoryIds\": \"7;16;41;46;186\" \n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"id\": 5,\n" +
                    "                    \"description\": \"Apoio Social\",\n" +
                    "                    \"externalCategoryIds\": \"5\",\n" +
                    "                    \"externalSubCategoryIds\": \"251\" \n" +
                    "                }\n" +
                    "            ]\n" +
                    "        }\n" +
                    "]",
            Array<CardCategoryResponseData>::class.java
        )

    /**
     * cardId is ignored, so every product type shows the same image. The address is a fixed link
     * and is not built from any card data.
     */
    override fun getCardProductTypeImage(cardId: String): String = "https://images.app.goo.gl/H6fNzzcdJcSUSCtr8"
}
