/*
 * Card categories, each carrying a string value equal to its own name, e.g. FLEX.value is FLEX.
 */
package pt.inm.edenred.entities

enum class CardCategoryEnum(val value: String) {
    RESTAURANT("RESTAURANT"),
    FLEX("FLEX")
}
