/*
 * Names the medal kinds, grouped into customer tiers and action milestones; ordinals follow
 * declaration order, so reordering entries changes them.
 */
package pt.inm.edenred.entities.gamification

enum class MedalsEnum {
    // customer
    CUSTOMER_RENEW,
    SUPER_CUSTOMER_RENEW,
    BEST_CUSTOMER_RENEW,
    COUNSELOR_RENEW,
    CUSTOMER,
    SUPER_CUSTOMER,
    BEST_CUSTOMER,
    COUNSELOR,

    // actions
    REGISTRY,
    STORE,
    FIRST_TRANSACTION,
    FIRST_RECOMMENDATION,
    FIVE_RECOMMENDATION,
    TEN_RECOMMENDATION,
    TWENTY_RECOMMENDATION,
    FIFTY_TRANSACTIONS,
    HUNDRED_TRANSACTIONS,
    HUNDRED_FIFTY_TRANSACTIONS,
    TWO_HUNDRED_TRANSACTIONS,
    THREE_HUNDRED_TRANSACTIONS,
    FOUR_HUNDRED_TRANSACTIONS,
    ONE_YEAR
}
