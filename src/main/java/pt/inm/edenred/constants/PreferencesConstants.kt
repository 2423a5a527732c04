/*
 * Keys for values stored in SharedPreferences, plus the name of a separate preferences file for
 * card movements.
 */
package pt.inm.edenred.constants

// --> SHARED PREFERENCES
const val PREFERENCE_NAME                                   = "Name"
const val PREFERENCE_FIRST_RUN                              = "AppFirstRun"
const val PREFERENCE_LOGIN_RESPONSE_DATA                    = "LoginResponseData"
const val PREFERENCE_REMEMBER_ME_TOKEN                      = "RememberMeToken"
const val PREFERENCE_USER_ID                                = "UserId"
const val PREFERENCE_CARDS                                  = "CardsResponse"
/**
 * %s is a format placeholder. For example, String.format(PREFERENCE_CARD_MOVEMENTS, "42") gives
 * "Card42MovementsResponse", so each card gets its own key.
 */
const val PREFERENCE_CARD_MOVEMENTS                         = "Card%sMovementsResponse"
const val PREFERENCE_ON_BOARDING_FINGERPRINT_SHOWN          = "OnBoardingFingerprintShown"
const val PREFERENCE_FINGERPRINT_CODE_KEY_ALIAS             = "FPCodeKeyAlias"
const val PREFERENCE_FINGERPRINT_CODE_SECRET                = "FPCodeSecret"
const val PREFERENCE_FINGERPRINT_CODE_SECRET_IV             = "FPCodeSecretIV"
const val PREFERENCE_SESSION_FINISHED                       = "SessionFinished"
const val PREFERENCE_APP_VERSION                            = "EdenredAppVersion"
/**
 * These are keys for tour flags. SHOW_PHYSICAL_TOUR_DASHBOARD's value lacks "TOUR", so name and
 * value differ. Renaming a value would orphan any flags already stored under the old key.
 */
const val SHOW_DIGITAL_TOUR_DASHBOARD                       = "SHOW_DIGITAL_TOUR_DASHBOARD"
const val SHOW_DIGITAL_TOUR_DETAILS                         = "SHOW_DIGITAL_TOUR_DETAILS"
const val SHOW_PHYSICAL_TOUR_DASHBOARD                      = "SHOW_PHYSICAL_DASHBOARD"
const val SHOW_PHYSICAL_TOUR_DETAILS                        = "SHOW_PHYSICAL_TOUR_DETAILS"

/**
 * This is a file name rather than a key, used to keep card movements apart from the other
 * preferences.
 */
const val SHARED_PREFERENCES_CARDS_MOVEMENTS_FILE_NAME      = "CardsMovementsPreferences"
