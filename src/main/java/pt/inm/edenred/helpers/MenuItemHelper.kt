/*
 * Builds the fixed entries of the more-options menu in display order: profile, definitions,
 * questions, general conditions, privacy policy and contacts. Each label is looked up in
 * StringsManager on every call, and each call returns a new list.
 */
package pt.inm.edenred.helpers

import pt.inm.edenred.entities.menuItem.ContactsMoreOptionItem
import pt.inm.edenred.entities.menuItem.DefinitionMoreOptionItem
import pt.inm.edenred.entities.menuItem.FaqsMoreOptionItem
import pt.inm.edenred.entities.menuItem.MenuItem
import pt.inm.edenred.entities.menuItem.ProfileMoreOptionItem
import pt.inm.edenred.entities.menuItem.TermsAndConditionsItem
import pt.inm.edenred.manager.database.StringsManager

fun getMenuItemList(): ArrayList<MenuItem>
{
    // Both conditions entries use the same type, and only the second argument tells them apart.
    return arrayListOf(
        ProfileMoreOptionItem(StringsManager.getString("profile_information_title")),
        DefinitionMoreOptionItem(StringsManager.getString("definitions_title")),
        FaqsMoreOptionItem(StringsManager.getString("more_option_common_questions")),
        TermsAndConditionsItem(StringsManager.getString("menu_general_conditions_option"),
            "GENERAL_CONDITIONS"),
        TermsAndConditionsItem(StringsManager.getString("menu_privacy_policy_option"),
            "PRIVACY_POLICY"),
        ContactsMoreOptionItem(StringsManager.getString("menu_contacts_option")))
}
