/*
 * Answers card requests with data built in memory and hands the results to the inherited
 * interactorListener. requestListCustomerCard and requestAccountMovement each wrap their listener
 * call in a lambda and pass it to executeWithDelay together with the caller's RequestConfig.
 * Inside that lambda, a private builder creates fresh response objects: four cards with holders
 * and associated users, or one account with a long movement list. Only the movement builder varies
 * between calls: each call draws a new random balance and stamps the card id into every movement
 * description. The two image methods return fixed addresses straight away, with no delay and no
 * listener.
 */
package pt.inm.edenred.interactors.mocks.card

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.common.RequestErrorType
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.request.CardImageQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.AssociatedUserCardModelResponseData
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.http.edenred.entities.response.HolderModelResponseData
import pt.inm.edenred.http.edenred.entities.response.ProductModelResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.AccountMovementResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.AccountResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.MovementCategoryResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.MovementListResponseData
import pt.inm.edenred.interactors.interfaces.card.ICardInteractor
import pt.inm.edenred.interactors.listeners.card.ICardInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor
import pt.inm.edenred.utils.randomInt

/**
 * Implements ICardInteractor on top of MockInteractor, which supplies executeWithDelay and the
 * interactorListener that every result is sent to. The class holds no state of its own, so calls
 * can come in any order and none depends on an earlier one.
 */
class CardMockInteractor : MockInteractor<ICardInteractorListener>(), ICardInteractor {


    /**
     * requestConfig is only forwarded to executeWithDelay and is never read here. The card array
     * is built inside the lambda, so it is created when the callback runs and each request gets
     * its own objects.
     */
    override fun requestListCustomerCard(requestConfig: RequestConfig?) {

        // The success callback is the only outcome this path produces. A caller waiting for the
        // list-cards error callback will not get one from this method.
        executeWithDelay({
            interactorListener.onRequestListCustomerCardSuccess(getCardModelResponseData())
        }, requestConfig = requestConfig)

    }

    /**
     * Builds four cards with ids "7" to "10", all marked ACTIVE and all showing the same masked
     * number. Screens should not use the number to tell these cards apart; the id is the
     * distinguishing value. Product and productDetails give each card a different type: ids 7 and
     * 8 are both WALLET, separated only by productDetails. Ids 9 and 10 are RESTAURANT and FLEX
     * and leave productDetails at its default.
     */
    private fun getCardModelResponseData(): Array<CardModelResponseData> {

        ProductModelResponseData("0", "0", "product")

        // One associated user is built once per call and used for every card in the result. Its
        // association time is the moment the builder runs, so every request returns a slightly
        // different timestamp. Its status string is WAITING_FOR_PERMISSION, which is useful for
        // exercising the pending-permission state of the associated-user UI.
        val associatedUserCardModelResponseData = AssociatedUserCardModelResponseData(
                id = "0",
                associationDateHour = Date(),
                customer = CustomerResponseData(
                        0,
                        "Ana Exemplo",
                        0,
                        null,
                        "1234-567",
                        "1234-567",
                        "Active mail",
                        "123 456 789",
                        "+351",
                        "Female",
                        "Active",
                        null,
                        "Active",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null),
                status = "WAITING_FOR_PERMISSION")

        // This single list object is passed to all four cards, so they share one reference. Code
        // that adds to or removes from one card's associatedUsers changes what every other card in
        // the same response shows.
        val cardList = arrayListOf(associatedUserCardModelResponseData)



        // Each card calls getHolderModelResponseData itself, so each gets its own holder object
        // even though all four hold the same values. This differs from associatedUsers, which all
        // four cards share.
        val cards = arrayOf<CardModelResponseData>(
                CardModelResponseData(id = "7",
                        number = "9987 **** **** 0008",
                        status = "ACTIVE",
                        product = ProductModelResponseData("3", "0", "product", "WALLET"),
                        associatedUsers = cardList,
                        holder = getHolderModelResponseData(),
                        productDetails = "KINDER_GARDEN"),
                CardModelResponseData(id = "8",
                        number = "9987 **** **** 0008",
                        status = "ACTIVE",
                        product = ProductModelResponseData("3", "0", "product", "WALLET"),
                        associatedUsers = cardList,
                        holder = getHolderModelResponseData(),
                        productDetails = "STUDENT"),
                CardModelResponseData(id = "9",
                        number = "9987 **** **** 0008",
                        status = "ACTIVE",
                        product = ProductModelResponseData("0", "0", "product", "RESTAURANT"),
                        associatedUsers = cardList,
                        holder = getHolderModelResponseData()),
                CardModelResponseData(id = "10",
                        number = "9987 **** **** 0008",
                        status = "ACTIVE",
                        product = ProductModelResponseData("0", "0", "product", "FLEX"),
                        associatedUsers = cardList,
                        holder = getHolderModelResponseData()))


        return cards
    }

    /**
     * Returns a new holder each time it is called. Only the customer's second field and an email
     * are filled in; nearly all other customer fields are null. Holder screens fed by this data
     * therefore have to cope with a mostly empty customer.
     */
    private fun getHolderModelResponseData(): HolderModelResponseData {

        return HolderModelResponseData(
                "0",
                "0",
                CustomerResponseData(1, "Rui Exemplo", 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, "holder@mail.example", null, null, null, null),
                0)

    }

    /**
     * currentPosition and cardId are passed back to the listener unchanged alongside the data.
     * This lets the receiver match the result to the list row or page that asked for it. The
     * cardId is also given to the movement builder, where it appears in the text of each movement.
     */
    override fun requestAccountMovement(currentPosition: Int, cardId: String, requestConfig: RequestConfig?) {

        executeWithDelay({
            // getAccountMovementResponseData runs only when the delayed lambda fires. The random
            // balance is therefore drawn at delivery time, not at request time.
            interactorListener.onRequestAccountMovementSuccess(currentPosition, cardId, getAccountMovementResponseData(cardId))
        }, requestConfig = requestConfig)

    }

    /**
     * Builds an INTERNET_CONNECTION_ERROR and sends it through showError on the same listener that
     * success results use. This is the error-side counterpart of the success callbacks above.
     */
    private fun requestError(requestConfig: RequestConfig?) {
        val error = EdenredRequestError(
                RequestErrorType.INTERNET_CONNECTION_ERROR
        )


        // showError takes a non-null RequestConfig, so a null argument is swapped for a fresh
        // default RequestConfig and not passed through.
        interactorListener.showError(requestConfig ?: RequestConfig(), error)
    }

    /**
     * The parameter is the card id passed down from requestAccountMovement and only fills in the
     * movement descriptions. The account ids, preferredCard and every amount are identical
     * whatever id is passed. preferredCard is not one of the ids "7" to "10" returned by the card
     * list, so code matching it against those cards will not find it.
     */
    private fun getAccountMovementResponseData(number: String): AccountMovementResponseData {

        // A new draw happens on every call, so two requests for the same card can report different
        // available balances, or a balance on one request and null on the next.
        val intRandom = randomInt(0, 150)

        // The value is null only when the draw is above 120; at 120 or below it becomes a
        // whole-number BigDecimal equal to the draw, for example 87 gives 87 with no fractional
        // digits. Consumers of availableBalance therefore have to handle null, and every mocked
        // movement's balance of 213.24 is unrelated to this figure.
        val iban: BigDecimal? = if (intRandom <= 120) {
            BigDecimal(intRandom)
        } else {
            null
        }

        // The account and number strings are constants. The only part of the account that changes
        // between calls is availableBalance.
        val accountResponseData = AccountResponseData(
                accountId = "121321",
                accountNumber = "1234567890123456",
                availableBalance = iban
        )

        // The five categories are created once per call, with ids 1 to 5, and the same instances
        // are reused across the whole movement array. Movements in the same category therefore
        // point to one shared category object.
        val categoryResponseDataMeal = MovementCategoryResponseData(
                id = 1,
                description = "Refeição"
        )

        val categoryResponseDataSupermarket = MovementCategoryResponseData(
                id = 2,
                description = "Supermercado"
        )

        val categoryResponseDataOther = MovementCategoryResponseData(
                id = 3,
                description = "Outros"
        )

        val categoryResponseDataEducation = MovementCategoryResponseData(
                id = 4,
                description = "Ensino"
        )

        // This description ends in a trailing space. Code that compares category text exactly, or
        // trims it, will see a different string than for the other four categories.
        val categoryResponseDataCredit = MovementCategoryResponseData(
                id = 5,
                description = "Crédito "
        )

        // The array holds the same nine movements five times in a row, 45 entries in total. Each
        // group of nine is dated from month index 11 down to 6, so the list is not sorted by date
        // overall: it jumps back to December at the start of each group. One group's amounts add
        // up to 140 − 93.33 = 46.67. Every entry still reports a balance of 213.24, so balance is
        // not a running total of the amounts. Descriptions end with the card id; for card "7", for
        // example, every description ends in " 7".
        val data = arrayOf(
                MovementListResponseData(
                        date = calendarLasMoth(11),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.30),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(11),
                        transactionType = null,
                        description = "Buga restaurante $number",
                        amount = BigDecimal(-50),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(10),
                        transactionType = null,
                        description = "CONTINENTE SA $number",
                        amount = BigDecimal(-7.59),
                        availableAmount = null,
                        category = categoryResponseDataSupermarket,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(10),
                        transactionType = null,
                        description = "FOOD ORCHETRATOR LDA 4770-770 VERMOIN $number",
                        amount = BigDecimal(140),
                        availableAmount = null,
                        category = categoryResponseDataCredit,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),

                MovementListResponseData(
                        date = calendarLasMoth(9),
                        transactionType = null,
                        description = "Pag. Proff Exemplo $number",
                        amount = BigDecimal(-12.99),
                        availableAmount = null,
                        category = categoryResponseDataOther,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),

                MovementListResponseData(
                        date = calendarLasMoth(9),
                        transactionType = null,
                        description = "CONTINENTE CC COLOMBO 2795-780 LISBOA $number",
                        amount = BigDecimal(-0.95),
                        availableAmount = null,
                        category = categoryResponseDataEducation,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(8),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.30),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(7),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.70),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(6),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.50),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),

                MovementListResponseData(
                        date = calendarLasMoth(11),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.30),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(11),
                        transactionType = null,
                        description = "Buga restaurante $number",
                        amount = BigDecimal(-50),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(10),
                        transactionType = null,
                        description = "CONTINENTE SA $number",
                        amount = BigDecimal(-7.59),
                        availableAmount = null,
                        category = categoryResponseDataSupermarket,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(10),
                        transactionType = null,
                        description = "FOOD ORCHETRATOR LDA 4770-770 VERMOIN $number",
                        amount = BigDecimal(140),
                        availableAmount = null,
                        category = categoryResponseDataCredit,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),

                MovementListResponseData(
                        date = calendarLasMoth(9),
                        transactionType = null,
                        description = "Pag. Proff Exemplo $number",
                        amount = BigDecimal(-12.99),
                        availableAmount = null,
                        category = categoryResponseDataOther,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),

                MovementListResponseData(
                        date = calendarLasMoth(9),
                        transactionType = null,
                        description = "CONTINENTE CC COLOMBO 2795-780 LISBOA $number",
                        amount = BigDecimal(-0.95),
                        availableAmount = null,
                        category = categoryResponseDataEducation,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(8),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.30),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(7),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.70),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(6),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.50),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),


                MovementListResponseData(
                        date = calendarLasMoth(11),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.30),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(11),
                        transactionType = null,
                        description = "Buga restaurante $number",
                        amount = BigDecimal(-50),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(10),
                        transactionType = null,
                        description = "CONTINENTE SA $number",
                        amount = BigDecimal(-7.59),
                        availableAmount = null,
                        category = categoryResponseDataSupermarket,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(10),
                        transactionType = null,
                        description = "FOOD ORCHETRATOR LDA 4770-770 VERMOIN $number",
                        amount = BigDecimal(140),
                        availableAmount = null,
                        category = categoryResponseDataCredit,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),

                MovementListResponseData(
                        date = calendarLasMoth(9),
                        transactionType = null,
                        description = "Pag. Proff Exemplo $number",
                        amount = BigDecimal(-12.99),
                        availableAmount = null,
                        category = categoryResponseDataOther,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),

                MovementListResponseData(
                        date = calendarLasMoth(9),
                        transactionType = null,
                        description = "CONTINENTE CC COLOMBO 2795-780 LISBOA $number",
                        amount = BigDecimal(-0.95),
                        availableAmount = null,
                        category = categoryResponseDataEducation,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(8),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.30),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(7),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.70),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(6),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.50),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),


                MovementListResponseData(
                        date = calendarLasMoth(11),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.30),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(11),
                        transactionType = null,
                        description = "Buga restaurante $number",
                        amount = BigDecimal(-50),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(10),
                        transactionType = null,
                        description = "CONTINENTE SA $number",
                        amount = BigDecimal(-7.59),
                        availableAmount = null,
                        category = categoryResponseDataSupermarket,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(10),
                        transactionType = null,
                        description = "FOOD ORCHETRATOR LDA 4770-770 VERMOIN $number",
                        amount = BigDecimal(140),
                        availableAmount = null,
                        category = categoryResponseDataCredit,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),

                MovementListResponseData(
                        date = calendarLasMoth(9),
                        transactionType = null,
                        description = "Pag. Proff Exemplo $number",
                        amount = BigDecimal(-12.99),
                        availableAmount = null,
                        category = categoryResponseDataOther,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),

                MovementListResponseData(
                        date = calendarLasMoth(9),
                        transactionType = null,
                        description = "CONTINENTE CC COLOMBO 2795-780 LISBOA $number",
                        amount = BigDecimal(-0.95),
                        availableAmount = null,
                        category = categoryResponseDataEducation,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(8),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.30),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(7),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.70),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(6),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.50),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),


                MovementListResponseData(
                        date = calendarLasMoth(11),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.30),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(11),
                        transactionType = null,
                        description = "Buga restaurante $number",
                        amount = BigDecimal(-50),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(10),
                        transactionType = null,
                        description = "CONTINENTE SA $number",
                        amount = BigDecimal(-7.59),
                        availableAmount = null,
                        category = categoryResponseDataSupermarket,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(10),
                        transactionType = null,
                        description = "FOOD ORCHETRATOR LDA 4770-770 VERMOIN $number",
                        amount = BigDecimal(140),
                        availableAmount = null,
                        category = categoryResponseDataCredit,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),

                MovementListResponseData(
                        date = calendarLasMoth(9),
                        transactionType = null,
                        description = "Pag. Proff Exemplo $number",
                        amount = BigDecimal(-12.99),
                        availableAmount = null,
                        category = categoryResponseDataOther,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),

                MovementListResponseData(
                        date = calendarLasMoth(9),
                        transactionType = null,
                        description = "CONTINENTE CC COLOMBO 2795-780 LISBOA $number",
                        amount = BigDecimal(-0.95),
                        availableAmount = null,
                        category = categoryResponseDataEducation,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(8),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.30),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(7),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.70),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                ),
                MovementListResponseData(
                        date = calendarLasMoth(6),
                        transactionType = null,
                        description = "Refeitório INM $number",
                        amount = BigDecimal(-5.50),
                        availableAmount = null,
                        category = categoryResponseDataMeal,
                        transactionName = null,
                        balance = BigDecimal(213.24)
                )

        )


        // The spread operator copies the array's elements into a new ArrayList. The movement
        // objects themselves are not copied, so movementList holds the same instances the array
        // does.
        return AccountMovementResponseData(
                preferredCard = "123456789789456",
                account = accountResponseData,
                movementList = arrayListOf(*data)
        )
    }

    /**
     * Despite the parameter name, the argument is an absolute Calendar month index (0 is January,
     * 11 is December), not an offset back from today. All movement dates therefore fall in the
     * current calendar year. If today's month is earlier than the one requested, the date is in
     * the future; for example, a call in March with 11 gives December of this year.
     */
    private fun calendarLasMoth(month: Int): Date {
        val calendar = Calendar.getInstance()
        // Only the month is changed; the day, time and year stay as Calendar.getInstance gave
        // them. Calendar is lenient by default, so a day that does not exist in the target month
        // rolls forward. For example, on the 31st, month 10 (30-day November) is computed as the
        // 1st of December.
        calendar.set(Calendar.MONTH, month)
        // Reading time is what makes Calendar resolve the fields it was given. This is where any
        // rollover from the previous step happens.
        return calendar.time
    }

    /**
     * Returns the same fixed remote image address for every call. bin and queryParam are ignored,
     * so every card product shows the same large image.
     */
    override fun getCardProductImage(bin: String, queryParam: CardImageQueryStringArgs?): String {
        return "https://cdn.aiidatapro.net/media/1a/a3/9e/t780x490/1aa39efd82ff037ee8d6bb8570447c1c.jpg"
    }

    /**
     * Returns one fixed remote address for every card, ignoring cardId and queryParam. The result
     * is returned directly, so it does not go through executeWithDelay or the listener.
     */
    override fun getCardProductSmallImage(cardId: String, queryParam: CardImageQueryStringArgs?): String {
        return "http://media.business-review.eu/unsafe/420x250/smart/filters:contrast(5):quality(80)/http://business-review.eu/wp-content/uploads/2015/10/Card-Ticket-Restaurant-Romania.png"
    }
}
