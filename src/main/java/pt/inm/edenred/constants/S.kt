/*
 * Defines a single holder of compile-time String constants whose values are lowercase snake_case
 * keys, grouped by screen or feature under line comments. S is a Kotlin object, so callers write
 * S.NAME without creating anything, and each const val is inlined at the call site rather than
 * read from a field at run time. There are no functions, no mutable state and no required call
 * order; the one rule is that a caller gets exactly the characters between the quotes. In many
 * entries the value does not match the constant name word for word, so searching by key text means
 * searching the values, not the names.
 */
package pt.inm.edenred.constants

/**
 * Being an object, S has exactly one instance and no constructor. Every member is const val, so
 * each value must be a literal known at compile time. That also makes each one usable in
 * annotation arguments and when branches. Because the literal is copied into callers, a changed
 * value reaches separately compiled callers only after they are rebuilt.
 */
object S {

    /**
     * The value does not follow the constant name. S.CREATE_ACCOUNT_OR_LABEL evaluates to
     * login_with_email_or_text, so a search for create_account_or among key texts finds nothing.
     */
    const val CREATE_ACCOUNT_OR_LABEL = "login_with_email_or_text"
    const val CREATE_ACCOUNT_FACEBOOK_BUTTON = "create_account_facebook_button"
    const val CREATE_ACCOUNT_GOOGLE_BUTTON = "create_account_google_button"
    const val CREATE_ACCOUNT_RESUME_TITLE = "create_account_resume_title"
    const val CREATE_ACCOUNT_RESUME_VIEW_BUTTON_LABEL = "create_account_resume_view_button_label"
    /**
     * The name says RESUME_VIEW_TITLE, but the key is create_account_welcome_message. Only the
     * button label on the line above keeps the resume_view wording in its value.
     */
    const val CREATE_ACCOUNT_RESUME_VIEW_TITLE = "create_account_welcome_message"
    const val CREATE_ACCOUNT_VIEW_SUB_TITLE = "create_account_view_sub_title"
    /**
     * These four field labels keep name and value in step: lowercasing the name gives the key. For
     * example, CREATE_ACCOUNT_EMAIL_LABEL gives create_account_email_label.
     */
    const val CREATE_ACCOUNT_NAME_LABEL = "create_account_name_label"
    const val CREATE_ACCOUNT_EMAIL_LABEL = "create_account_email_label"
    const val CREATE_ACCOUNT_PASSWORD_LABEL = "create_account_password_label"
    const val CREATE_ACCOUNT_PASSWORD_CONFIRM_LABEL = "create_account_password_confirm_label"
    const val CREATE_ACCOUNT_TERMS_CONDITIONS_LABEL = "create_account_terms_conditions_label"
    const val CREATE_ACCOUNT_HEADER_TITLE = "create_account_header_title"
    const val CREATE_ACCOUNT_VIEW_TITLE = "create_account_view_title"
    /**
     * This dialog is covered by three keys: title, message and positive button. This group
     * declares no negative-button key for it.
     */
    const val CREATE_ACCOUNT_DIALOG_TITLE = "create_account_dialog_title"
    const val CREATE_ACCOUNT_DIALOG_MESSAGE = "create_account_dialog_message"
    const val CREATE_ACCOUNT_DIALOG_POSITIVE = "create_account_dialog_positive"
    const val CREATE_ACCOUNT_RESULT_SUCCESS = "create_account_result_success"
    /**
     * The name contains RESULT but the value drops it, giving
     * create_account_big_information_label. The LITTLE constant just below follows the same
     * pattern, giving create_account_little_information_label.
     */
    const val CREATE_ACCOUNT_RESULT_BIG_INFORMATION_LABEL =
        "create_account_big_information_label"
    const val CREATE_ACCOUNT_RESULT_LITTLE_INFORMATION_LABEL =
        "create_account_little_information_label"
    /**
     * Unlike its neighbours, this value keeps the FRAGMENT_ prefix from the name:
     * fragment_create_account_result_not_receive_email_label.
     */
    const val FRAGMENT_CREATE_ACCOUNT_RESULT_NOT_RECEIVE_EMAIL_LABEL =
        "fragment_create_account_result_not_receive_email_label"
    /**
     * CREATE_ACCOUNT_PASSWORD_HINT and PASSWORD_HINT, three lines below, are two distinct keys:
     * create_account_password_hint and password_hint. Choosing one over the other selects a
     * different entry.
     */
    const val CREATE_ACCOUNT_PASSWORD_HINT = "create_account_password_hint"
    /**
     * Despite the CREATE_ACCOUNT prefix, the key is validate_phone_number_error_message.
     * PHONE_VALIDATION_INVALID_NUMBER, declared further down, is a separate key with its own text.
     */
    const val CREATE_ACCOUNT_PHONE_ERROR_MSG = "validate_phone_number_error_message"
    const val CREATE_ACCOUNT_PRIVACY_BENEFITS_POLICY = "create_account_privacy_benefits_policy"
    const val PASSWORD_HINT = "password_hint"

    //Login with email
    const val LOGIN_EMAIL_EMAIL_LABEL = "login_email_email_label"
    /**
     * The login-with-email keys match their names exactly, so LOGIN_EMAIL_FORGET_PASSWORD_LABEL
     * gives login_email_forget_password_label.
     */
    const val LOGIN_EMAIL_FORGET_PASSWORD_LABEL = "login_email_forget_password_label"
    const val LOGIN_EMAIL_HEADER_TITLE = "login_email_header_title"
    const val LOGIN_EMAIL_LOGIN_BUTTON_LABEL = "login_email_login_button_label"
    const val LOGIN_EMAIL_PASSWORD_LABEL = "login_email_password_label"

    //Recover password
    const val RECOVER_PASSWORD_DIALOG_MESSAGE = "recover_password_dialog_message"
    /**
     * The recover-password dialog, like the create-account dialog, uses separate title, message
     * and positive keys. All three carry the recover_password_dialog_ prefix, so each is looked up
     * independently.
     */
    const val RECOVER_PASSWORD_DIALOG_POSITIVE = "recover_password_dialog_positive"
    const val RECOVER_PASSWORD_DIALOG_TITLE = "recover_password_dialog_title"
    const val RECOVER_PASSWORD_EMAIL_LABEL = "recover_password_email_label"
    const val RECOVER_PASSWORD_HEADER_TITLE = "recover_password_header_title"
    const val RECOVER_PASSWORD_INPUT_TITLE = "recover_password_input_title"
    const val RECOVER_PASSWORD_RESEND_EMAIL_BUTTON = "recover_password_resend_email_button"
    /**
     * The name is split across two lines only for layout. The key is the single literal
     * recover_password_resend_email_feedback_success, with no whitespace added.
     */
    const val RECOVER_PASSWORD_RESEND_EMAIL_FEEDBACK_SUCCESS =
        "recover_password_resend_email_feedback_success"
    const val RECOVER_PASSWORD_RESULT_BIG_INFORMATION_LABEL =
        "recover_password_result_big_information_label"
    const val RECOVER_PASSWORD_RESULT_LITTLE_INFORMATION_LABEL =
        "recover_password_result_little_information_label"
    /**
     * The name ends in NOT_RECEIVED_EMAIL_LABEL, but the value is
     * recover_password_result_not_received_label, without the word email.
     */
    const val RECOVER_PASSWORD_RESULT_NOT_RECEIVED_EMAIL_LABEL =
        "recover_password_result_not_received_label"

    //Edit password
    const val EDIT_DIFFERENT_PASSWORDS_ERROR = "edit_different_password_error"
    /**
     * The edit-password group mixes two prefixes. The key above starts edit_ and is singular
     * (edit_different_password_error), while these start change_password_.
     */
    const val CHANGE_PASSWORD_INPUTS_BUTTON = "change_password_inputs_button"
    /**
     * The name says INPUTS, but this value uses input: change_password_input_container_title. The
     * other CHANGE_PASSWORD_INPUTS keys below do keep inputs.
     */
    const val CHANGE_PASSWORD_INPUTS_CONTAINER_TITLE = "change_password_input_container_title"
    /**
     * CURRENT_CONFIRM and CURRENT_NEW are part of the key text as well as the name, so the confirm
     * label is change_password_inputs_current_confirm_password_label.
     */
    const val CHANGE_PASSWORD_INPUTS_CURRENT_CONFIRM_PASSWORD_LABEL =
        "change_password_inputs_current_confirm_password_label"
    const val CHANGE_PASSWORD_INPUTS_CURRENT_NEW_PASSWORD_LABEL =
        "change_password_inputs_current_new_password_label"
    const val CHANGE_PASSWORD_INPUTS_CURRENT_PASSWORD_ERROR_MESSAGE =
        "change_password_inputs_current_password_error_message"
    const val CHANGE_PASSWORD_INPUTS_CURRENT_PASSWORD_LABEL =
        "change_password_inputs_current_password_label"
    /**
     * The success key is change_password_success. It is distinct from CHANGE_CODE_SUCCESS_MSG and
     * from the two FRAGMENT_..._PASSWORD_RESULT_FEEDBACK keys declared later.
     */
    const val CHANGE_PASSWORD_SUCCESS = "change_password_success"

    //Pin
    const val CIRCLE_STATUS_FORMAT_VALUE = "circle_status_format_value"
    /**
     * The line comments in S are labels only. This group is headed Pin, but it also holds session,
     * email, phone, login and profile keys, and the heading has no effect on any value.
     */
    const val LOGIN_PIN_TOUCH_ID = "login_pin_touch_id"
    const val LOGIN_PIN_DIFFERENT_ACCOUNT = "login_pin_different_account"
    const val DEFINE_PIN_ERROR_LABEL = "define_pin_error_label"
    const val DEFINE_PIN_TITLE = "define_pin_title"
    const val DEFINE_PIN_RESET_LABEL = "define_pin_reset_label"
    const val DEFINE_PIN_NEW_PIN_LABEL = "define_pin_new_pin_label"
    /**
     * The value begins with definition_ (singular), while DEFINITIONS_TITLE two lines down begins
     * with definitions_. Both spellings appear as prefixes in this object.
     */
    const val DEFINITION_ENABLE_PIN = "definition_enable_pin"
    const val DEFINE_PIN_CONFIRM_LABEL = "define_pin_confirm_label"
    const val DEFINITIONS_TITLE = "definitions_title"
    /**
     * The confirm-pin message and title are two keys. PAYMENT_CHALLENGE_TITLE, declared later, is
     * a third key that also contains confirm_pin in its value.
     */
    const val CONFIRM_PIN_MESSAGE = "confirm_pin_message"
    const val CONFIRM_PIN_TITLE = "confirm_pin_title"
    /**
     * The session-expired dialog has title, message, positive and a POSITIVE_UP variant. The _UP
     * entry has its own key text, so it resolves separately from the plain positive key.
     */
    const val SESSION_EXPIRED_DIALOG_TITLE = "session_expired_dialog_title"
    const val SESSION_EXPIRED_DIALOG_MESSAGE = "session_expired_dialog_message"
    const val SESSION_EXPIRED_DIALOG_POSITIVE = "session_expired_dialog_positive"
    /**
     * The _UP suffix carries into the value as session_expired_dialog_positive_up.
     * REQUIRED_FIELD_ERROR_MESSAGE_UP, further down, uses the same suffix on a different base.
     */
    const val SESSION_EXPIRED_DIALOG_POSITIVE_UP = "session_expired_dialog_positive_up"
    /**
     * EMAIL_ALREADY_VALIDATED, EMAIL_NOT_VALID and SUCCESS_EMAIL_VALIDATION, a few lines below,
     * are three unrelated keys. None of them shares a prefix with the others.
     */
    const val EMAIL_ALREADY_VALIDATED = "email_already_validated"
    const val EMAIL_NOT_VALID = "email_not_valid"
    /**
     * This phone key differs from CREATE_ACCOUNT_PHONE_ERROR_MSG, which maps to
     * validate_phone_number_error_message. The two keys lead to different entries.
     */
    const val PHONE_VALIDATION_INVALID_NUMBER = "phone_validation_invalid_number"
    const val LOGIN_BUTTON = "login_button"
    const val LOGIN_NO_ACCOUNT = "login_no_account"
    const val SIGN_IN_TEXT = "sign_in_text"
    /**
     * Two password-input errors for login are declared as separate keys: one for length and one
     * for invalid input.
     */
    const val LOGIN_PASSWORD_LENGTH_ERROR = "login_password_length_error"
    const val LOGIN_PASSWORD_INVALID_INPUT = "login_password_invalid_input"
    /**
     * NEXT gives the bare key next. The object also declares NEXT_TEXT, NEXT_BUTTON_LABEL,
     * ONBOARDING_NEXT and GUIDED_TOUR_TOOLTIP_NEXT_BUTTON, each with a different value.
     */
    const val NEXT = "next"
    const val SUCCESS_EMAIL_VALIDATION = "success_email_validation"
    const val PROFILE_INFORMATION_TITLE = "profile_information_title"
    const val PROFILE_INFORMATION_NAME_LABEL = "profile_information_name_label"
    /**
     * The constant is used with the name as written, GENRE, and the value likewise reads
     * profile_information_genre_label.
     */
    const val PROFILE_INFORMATION_GENRE_LABEL = "profile_information_genre_label"
    /**
     * GENDER_MALE, GENDER_FEMALE and GENDER_UNDEFINED are the gender keys in S. GENDER_UNDEFINED
     * is declared much further down under its own heading.
     */
    const val GENDER_MALE = "gender_male"
    const val GENDER_FEMALE = "gender_female"
    /**
     * The profile date-of-birth label and hint are distinct from
     * ADDITIONAL_INFORMATION_VIEW_DATE_BORN_LABEL and _HINT, which carry the
     * additional_information_view_ prefix.
     */
    const val PROFILE_INFORMATION_DATE_BORN_LABEL = "profile_information_date_born_label"
    const val PROFILE_INFORMATION_DATE_BORN_HINT = "profile_information_date_born_hint"
    const val PROFILE_INFORMATION_MOBILE_LABEL = "profile_information_mobile_label"
    const val PROFILE_INFORMATION_STATUS_VALIDATION_EMAIL_LABEL =
        "profile_information_status_validation_email_label"
    const val PROFILE_INFORMATION_EMAIL_LABEL = "profile_information_email_label"
    /**
     * NIF is kept as it stands in both name and value. REQUIRED_FIELD_ERROR_MESSAGE_NIF and the
     * wallet NIF input label are separate keys.
     */
    const val PROFILE_INFORMATION_NIF_LABEL = "profile_information_nif_label"

    /**
     * The doubled word INFORMATION_INFORMATION appears in both the name and the value. A caller
     * must reproduce it exactly, because the string is used character for character.
     */
    const val PROFILE_INFORMATION_INFORMATION_VIEW_ZIP_CODE_HOME_LABEL =
        "profile_information_information_view_zip_code_home_label"
    const val PROFILE_INFORMATION_INFORMATION_VIEW_ZIP_CODE_WORK_LABEL =
        "profile_information_information_view_zip_code_work_label"

    const val PROFILE_INFORMATION_PERSONAL_DATA_SECTION_TITLE =
        "profile_information_personal_data_section_title"

    /**
     * These four validation and availability keys sit under no heading of their own. The zip-code
     * pair splits a missing-value case (ZIP_CODE_ONE_REQUIRED) from a format case
     * (ZIP_CODE_FORMAT_ERROR).
     */
    const val INPUT_FIELD_EMPTY = "input_field_empty"
    const val ZIP_CODE_ONE_REQUIRED = "zip_code_one_required"
    const val ZIP_CODE_FORMAT_ERROR = "zip_code_format_error"
    /**
     * DATA_NOT_AVAILABLE (data_not_available) is distinct from AVAILABLE_SOON (available_soon),
     * declared later.
     */
    const val DATA_NOT_AVAILABLE = "data_not_available"
    const val PROFILE_INFORMATION_MOBILE_SECTION_TITLE =
        "profile_information_mobile_section_title"
    const val PROFILE_INFORMATION_EMAIL_SECTION_TITLE =
        "profile_information_email_section_title"

    //============================= Activate Phone Number =============================
    const val ACTIVATE_PHONE_NUMBER_TITLE = "activate_phone_number_title"
    /**
     * The activate-phone keys keep the name in the value. For example,
     * ACTIVATE_PHONE_NUMBER_INPUT_HINT gives activate_phone_number_input_hint.
     */
    const val ACTIVATE_PHONE_NUMBER_BUTTON_LABEL = "activate_phone_number_button_label"
    const val ACTIVATE_PHONE_NUMBER_INPUT_LABEL = "activate_phone_number_input_label"
    const val ACTIVATE_PHONE_NUMBER_INPUT_HINT = "activate_phone_number_input_hint"
    /**
     * COMPLETE_CREATE_ACCOUNT_RECEIVE_ADVANTAGES and CREATE_ACCOUNT_COMPLETE_RECEIVE_ADVANTAGES,
     * declared later, differ only in word order. They are two separate keys:
     * complete_create_account_... and create_account_complete_....
     */
    const val COMPLETE_CREATE_ACCOUNT_RECEIVE_ADVANTAGES =
        "complete_create_account_receive_advantages"
    const val ACTIVATE_PHONE_NUMBER_BODY = "activate_phone_number_body"
    const val ACTIVATE_PHONE_NUMBER_PRIVACY_TEXT = "activate_phone_number_privacy_text"
    /**
     * Two CREATE_ACCOUNT_MYBENEFITS keys sit inside the activate-phone group. The rest of the
     * MYBENEFITS family is declared near the end of the object.
     */
    const val CREATE_ACCOUNT_MYBENEFITS_TITLE = "create_account_mybenefits_title"
    const val CREATE_ACCOUNT_MYBENEFITS_LABEL_CARDS = "create_account_mybenefits_label_cards"
    /**
     * This country-prefix search hint and ACTIVATE_PHONE_NUMBER_INDICATIVE_SEARCH_HINT below are
     * different keys, each with its own text.
     */
    const val ACTIVATE_PHONE_NUMBER_SEARCH_COUNTRY_PREFIX_HINT =
        "activate_phone_number_search_country_prefix_hint"
    const val ACTIVATE_PHONE_NUMBER_SEARCH_COUNTRY_PREFIX_TITLE =
        "activate_phone_number_search_country_prefix_title"
    const val ACTIVATE_PHONE_NUMBER_CONFIRM_PIN_TITLE =
        "activate_phone_number_confirm_pin_title"
    const val ACTIVATE_PHONE_NUMBER_CONFIRM_PIN_BODY = "activate_phone_number_confirm_pin_body"
    /**
     * The name ends in VALIDATION_SUCCESS_MSG, but the key reads
     * activate_phone_number_successfully_validated_label.
     */
    const val ACTIVATE_PHONE_NUMBER_VALIDATION_SUCCESS_MSG =
        "activate_phone_number_successfully_validated_label"
    /**
     * INDICATIVE is kept as written in both name and value.
     */
    const val ACTIVATE_PHONE_NUMBER_INDICATIVE_SEARCH_HINT =
        "activate_phone_number_indicative_search_hint"

    //Pin pad
    const val PIN_PAD_RECOVER_DIALOG_TITLE = "pin_pad_recover_dialog_title"
    /**
     * The recover dialog for the pin pad has its own message, title and two button keys, all
     * prefixed pin_pad_recover_.
     */
    const val PIN_PAD_RECOVER_DIALOG_MESSAGE = "pin_pad_recover_dialog_message"
    const val PIN_PAD_RECOVER_NEGATIVE_BUTTON = "pin_pad_recover_negative_button"
    const val PIN_PAD_RECOVER_POSITIVE_BUTTON = "pin_pad_recover_positive_button"

    // Define code
    const val DEFINE_CODE_SUCCESS_MESSAGE = "define_code_success_message"
    /**
     * The define-code dialog declares DEFINE_CODE_DIALOG_NEGATIVE and also
     * DEFINE_CODE_DIALOG_NEGATIVE_BUTTON. Their values differ only by the _button suffix, so the
     * two resolve to separate entries.
     */
    const val DEFINE_CODE_DIALOG_TITLE = "define_code_dialog_title"
    const val DEFINE_CODE_DIALOG_POSITIVE = "define_code_dialog_positive"
    const val DEFINE_CODE_DIALOG_NEGATIVE = "define_code_dialog_negative"
    const val DEFINE_CODE_DIALOG_MESSAGE = "define_code_dialog_message"
    const val DEFINE_CODE_DIALOG_NEGATIVE_BUTTON = "define_code_dialog_negative_button"
    /**
     * CHANGE_CODE_SUCCESS_MSG and DEFINE_CODE_SUCCESS_MESSAGE are different keys with different
     * endings: _msg and _message.
     */
    const val CHANGE_CODE_SUCCESS_MSG = "change_code_success_msg"

    // Definitions
    const val DEFINITION_CHANGE_PASSWORD = "definition_change_password"
    /**
     * DEFINITION_CHANGE_PASSWORD and DEFINITION_CHANGE_PIN use the singular definition_ prefix in
     * their values.
     */
    const val DEFINITION_CHANGE_PIN = "definition_change_pin"
    /**
     * The constant names say DEFINITION_DIALOG_DELETE_FINGERPRINT, but the three values start
     * definitions_ (plural). The DELETE_PIN keys just below use the singular definition_.
     */
    const val DEFINITION_DIALOG_DELETE_FINGERPRINT_MESSAGE =
        "definitions_dialog_delete_fingerprint_message"
    const val DEFINITION_DIALOG_DELETE_FINGERPRINT_POSITIVE_BUTTON =
        "definitions_dialog_delete_fingerprint_positive_button"
    const val DEFINITION_DIALOG_DELETE_FINGERPRINT_TITLE =
        "definitions_dialog_delete_fingerprint_title"
    /**
     * The delete-pin dialog keys keep the singular prefix, so DEFINITION_DIALOG_DELETE_PIN_TITLE
     * gives definition_dialog_delete_pin_title.
     */
    const val DEFINITION_DIALOG_DELETE_PIN_MESSAGE = "definition_dialog_delete_pin_message"
    const val DEFINITION_DIALOG_DELETE_PIN_POSITIVE = "definition_dialog_delete_pin_positive"
    const val DEFINITION_DIALOG_DELETE_PIN_TITLE = "definition_dialog_delete_pin_title"
    /**
     * The define-fingerprint dialog uses the plural definitions_ in both name and value. It has
     * title, message and positive and negative button keys.
     */
    const val DEFINITIONS_DEFINE_FINGERPRINT_DIALOG_MESSAGE =
        "definitions_define_fingerprint_dialog_message"
    const val DEFINITIONS_DEFINE_FINGERPRINT_DIALOG_NEGATIVE_BUTTON =
        "definitions_define_fingerprint_dialog_negative_button"
    const val DEFINITIONS_DEFINE_FINGERPRINT_DIALOG_POSITIVE_BUTTON =
        "definitions_define_fingerprint_dialog_positive_button"
    const val DEFINITIONS_DEFINE_FINGERPRINT_DIALOG_TITLE =
        "definitions_define_fingerprint_dialog_title"

    /**
     * Both result-feedback keys carry the fragment_ prefix into the value. The save and new
     * variants differ only in that word.
     */
    const val FRAGMENT_SAVE_PASSWORD_RESULT_FEEDBACK =
        "fragment_save_password_result_feedback"
    const val FRAGMENT_NEW_PASSWORD_RESULT_FEEDBACK = "fragment_new_password_result_feedback"

    //Accounts
    const val CREATE_ACCOUNT_COMPLETE_CARD_WAITING_FOR_PERMISSION =
        "create_account_complete_card_waiting_for_permission"

    //Logout
    const val DIALOG_LOGOUT_TITLE = "dialog_logout_title"
    /**
     * DIALOG_OK_OPTION, ERROR_DIALOG_OK and SNACK_BAR_OK are three distinct ok keys for different
     * places.
     */
    const val DIALOG_OK_OPTION = "dialog_ok_option"

    //Profile
    const val DIALOG_SUGEST_OPTION = "dialog_sugest_option"
    /**
     * DIALOG_CANCEL_OPTION sits next to DIALOG_SUGEST_OPTION, which keeps that spelling in both
     * name and value (dialog_sugest_option).
     */
    const val DIALOG_CANCEL_OPTION = "dialog_cancel_option"

    //Switch Profile
    const val DIALOG_INFO_TITLE = "dialog_info_title"

    //Alerts
    const val ALERT = "alert"
    /**
     * ALERT is the bare key alert. ALERT_DIALOG_TITLE and ERROR_DIALOG_TITLE are separate dialog
     * titles.
     */
    const val ALERT_DIALOG_TITLE = "alert_dialog_title"

    // Access Cards error
    const val EDENRED_CARD_ERROR_MESSAGE = "edenred_card_error_message"

    // Edenred phone number error
    const val EDENRED_PHONE_ERROR_MESSAGE = "edenred_phone_error_message"

    // Profile Validation
    const val PROFILE_VALIDATION_EMAIL_LABEL = "profile_validation_email_label"
    /**
     * The profile email-validation keys come in two sets. PROFILE_VALIDATION_EMAIL_LABEL and
     * PROFILE_EMAIL_* form one set; the PENDING_EMAIL_VALIDATION_DIALOG_* keys below form a full
     * dialog with title, message and two buttons.
     */
    const val PROFILE_EMAIL_VALIDATE = "profile_email_validate"
    const val PROFILE_EMAIL_WAITING_VALIDATION = "profile_email_waiting_validation"
    /**
     * The pending-email dialog is the only dialog in this group. Its four keys share the
     * pending_email_validation_dialog_ prefix.
     */
    const val PENDING_EMAIL_VALIDATION_DIALOG_MESSAGE = "pending_email_validation_dialog_message"
    const val PENDING_EMAIL_VALIDATION_DIALOG_NEGATIVE_BUTTON =
        "pending_email_validation_dialog_negative_button"
    const val PENDING_EMAIL_VALIDATION_DIALOG_POSITIVE_BUTTON =
        "pending_email_validation_dialog_positive_button"
    const val PENDING_EMAIL_VALIDATION_DIALOG_TITLE = "pending_email_validation_dialog_title"

    /**
     * Four required-field error keys differ only by suffix: none, _id_wallet, _up and _nif. The
     * suffix chosen picks the entry, for example REQUIRED_FIELD_ERROR_MESSAGE_NIF gives
     * required_field_error_message_nif.
     */
    const val REQUIRED_FIELD_ERROR_MESSAGE = "required_field_error_message"
    const val REQUIRED_FIELD_ERROR_MESSAGE_ID_WALLET = "required_field_error_message_id_wallet"
    const val REQUIRED_FIELD_ERROR_MESSAGE_UP = "required_field_error_message_up"
    const val REQUIRED_FIELD_ERROR_MESSAGE_NIF = "required_field_error_message_nif"

    //Wallet
    const val FORMAT_WALLET_RECHARGE_DATE = "format_wallet_recharge_date"
    /**
     * Of the three wallet keys, only the first keeps the format_wallet_recharge_ name pattern in
     * its value. This one is wallet_charge_available_balance.
     */
    const val FORMAT_WALLET_RECHARGE_AVAILABLE_AMOUNT_LABEL =
        "wallet_charge_available_balance"
    /**
     * The expiration-date label maps to wallet_charge_expiry_date. Neither the word expiration nor
     * format appears in the key.
     */
    const val FORMAT_WALLET_RECHARGE_EXPIRATION_DATE_LABEL = "wallet_charge_expiry_date"

    /**
     * MOVEMENTS_UPDATE_DATE and MOVEMENTS_UPDATE_DATE_FROM are two keys. The _from one extends the
     * first by a suffix.
     */
    const val MOVEMENTS_UPDATE_DATE = "movements_update_date"
    const val MOVEMENTS_UPDATE_DATE_FROM = "movements_update_date_from"
    /**
     * The name says PAYMENT_CHALLENGE_TITLE, but the key is payment_confirm_pin_title. Searching
     * for challenge among values finds nothing here.
     */
    const val PAYMENT_CHALLENGE_TITLE = "payment_confirm_pin_title"

    //Restaurants
    const val RESTAURANTS_LIST_FOUND_RESTAURANTS_LABEL_FORMAT_SINGLE = "restaurants_list_found_restaurants_label_format_single"
    /**
     * The key holds no format specifier itself. For example, String.format applied to
     * restaurants_list_filter_item_where_format would return it unchanged, since it contains no
     * percent sign.
     */
    const val RESTAURANTS_LIST_FILTER_ITEM_WHERE_FORMAT = "restaurants_list_filter_item_where_format"
    const val RESTAURANTS_LIST_ERROR_BUTTON = "restaurants_list_error_button"
    const val RESTAURANTS_LIST_ORDER = "restaurants_list_order"
    /**
     * DISCOUNT_VALUES_FORMATTER has no restaurant prefix even though it sits in the restaurants
     * group.
     */
    const val DISCOUNT_VALUES_FORMATTER = "discount_values_formatter"
    const val RESTAURANTS_LIST_GET_OFFER = "restaurants_list_get_offer"
    const val RESTAURANTS_LIST_RESERVATION = "restaurants_list_reservation"
    /**
     * Three discount-format keys differ by a letter or a word: restaurants_list_discount_format
     * (plural), restaurant_list_discount_format and restaurant_list_campaign_discount_format.
     */
    const val RESTAURANTS_LIST_DISCOUNT_FORMAT = "restaurants_list_discount_format"
    const val RESTAURANTS_LIST_INVALID_LOCATION_TITLE = "restaurants_list_invalid_location_title"
    const val RESTAURANTS_LIST_INVALID_LOCATION_MESSAGE = "restaurants_list_invalid_location_message"

    //Points
    const val POINTS_TOTAL = "points_total"
    /**
     * The points keys mostly match their names. The exception is the description constant just
     * below.
     */
    const val POINTS_CONQUER_TITLE = "points_conquer_title"
    /**
     * The constant name is spelled DESCRITPION, while the value reads points_conquer_description.
     * Code must use the name as declared, and the key text is what a lookup receives.
     */
    const val POINTS_CONQUER_DESCRITPION = "points_conquer_description"
    const val POINTS_RENEW_TITLE = "points_renew_title"
    const val POINTS_RENEW_DESCRIPTION = "points_renew_description"
    const val POINTS_TITLE = "points_title"
    /**
     * POINTS_VALUE, POINTS_TOTAL and POINTS_TITLE are separate keys with no shared suffix.
     */
    const val POINTS_VALUE = "points_value"
    const val ABOUT_POINTS_TITLE = "about_points_title"
    const val ABOUT_POINTS_DESCRIPTION_CONQUER = "about_points_description_conquer"
    const val ABOUT_POINTS_DESCRIPTION_RENEW = "about_points_description_renew"
    const val ABOUT_POINTS_TITLE_CONQUER = "about_points_title_conquer"
    const val ABOUT_POINTS_TITLE_RENEW = "about_points_title_renew"
    /**
     * The points detail button here, POINTS_DETAIL_NOTIFICATION_BUTTON, and
     * MEDAL_DETAIL_NOTIFICATION_BUTTON, declared later, have separate values.
     */
    const val POINTS_NOTIFICATION_MESSAGE = "points_notification_message"
    const val POINTS_DETAIL_NOTIFICATION_BUTTON = "points_detail_notification_button"
    const val ABOUT_POINTS_TITLE_TRANSACTION = "about_points_title_transaction"
    const val ABOUT_POINTS_DESCRIPTION_TRANSACTION = "about_points_description_transaction"



    //Benefits
    const val BENEFITS_EMPTY_STATE_TITLE = "benefits_empty_state_title"
    /**
     * BENEFITS_CREATE_ACCOUNT_LABEL is separate from the BENEFITS_CREATE_ACCOUNT_* checkbox,
     * button and step keys declared near the end.
     */
    const val BENEFITS_CREATE_ACCOUNT_LABEL = "benefits_create_account_label"
    const val BENEFITS_TITLE = "benefits_title"
    const val BENEFITS_DETAIL_KNOW_MORE_BUTTON_LABEL = "benefits_detail_know_more_button_label"
    const val BENEFITS_DETAIL_DISCOUNT_LABEL = "benefits_detail_discount_label"
    const val BENEFITS_DETAIL_EXPIRING_DATE_LABEL = "benefits_detail_expiring_date_label"
    const val BENEFITS_DETAIL_MORE_INFORMATION_LABEL = "benefits_detail_more_information_label"
    /**
     * Two near-identical families exist here: ADD_BENEFITS_SUCCESS_* (plural) and
     * ADD_BENEFIT_SUCCESS_* (singular). ADD_BENEFITS_SUCCESS_TITLE gives
     * add_benefits_success_title, and ADD_BENEFIT_SUCCESS_TITLE gives add_benefit_success_title.
     */
    const val ADD_BENEFITS_SUCCESS_SUB_TITLE = "add_benefits_success_sub_title"
    const val ADD_BENEFITS_SUCCESS_TITLE = "add_benefits_success_title"
    /**
     * Only the singular family has a button key, add_benefit_success_btn.
     */
    const val ADD_BENEFIT_SUCCESS_BTN = "add_benefit_success_btn"
    const val ADD_BENEFIT_SUCCESS_SUB_TITLE = "add_benefit_success_sub_title"
    const val ADD_BENEFIT_SUCCESS_TITLE = "add_benefit_success_title"

    /**
     * The name reads FILTER in the singular, but the value uses filters:
     * restaurant_filters_toolbar_button. The other RESTAURANT_FILTER_* keys use the singular.
     */
    const val RESTAURANT_FILTER_TOOLBAR_BUTTON = "restaurant_filters_toolbar_button"
    const val RESTAURANT_FILTER_TITLE = "restaurant_filter_title"
    const val RESTAURANT_FILTER_DISCOUNTS_TITLE = "restaurant_filter_discounts_title"
    const val RESTAURANT_FILTER_DISCOUNT = "restaurant_filter_discount"
    const val RESTAURANT_FILTER_CATEGORY = "restaurant_filter_category"
    const val RESTAURANT_FILTER_STORES = "restaurant_filter_stores"
    const val RESTAURANT_FILTER_RESTAURANTS = "restaurant_filter_restaurants"
    const val RESTAURANT_FILTER_DISTANCE = "restaurant_filter_distance"
    /**
     * Distance formats appear under four different keys: this _formatter_km one, plus
     * RESTAURANT_LIST_DISTANCE_FORMAT, RESTAURANT_LIST_FILTER_DISTANCE_FORMAT and
     * RESTAURANT_DETAIL_DISTANCE_FORMAT.
     */
    const val RESTAURANT_FILTER_DISTANCE_FORMATTER_KM = "restaurant_filter_distance_formatter_km"
    const val RESTAURANT_FILTER_CURRENT_LOCATION = "restaurant_filter_current_location"
    /**
     * There are four distance levels, from VERY_SHORT to VERY_LONG. Only LONG, VERY_SHORT and
     * SHORT also have a _KM counterpart, declared near the end of S.
     */
    const val RESTAURANT_FILTER_VERY_SHORT = "restaurant_filter_very_short"
    const val RESTAURANT_FILTER_SHORT = "restaurant_filter_short"
    const val RESTAURANT_FILTER_LONG = "restaurant_filter_long"
    const val RESTAURANT_FILTER_VERY_LONG = "restaurant_filter_very_long"
    const val RESTAURANT_FILTER_LOCATION_HINT = "restaurant_filter_location_hint"
    /**
     * RESTAURANT_FILTER_ALL and RESTAURANT_FILTER_CLEAN are distinct from FLEX_FILTER_ALL and
     * CARDS_WALLET_FILTER_CLEAN, which carry other prefixes.
     */
    const val RESTAURANT_FILTER_ALL = "restaurant_filter_all"
    const val RESTAURANT_FILTER_CLEAN = "restaurant_filter_clean"
    const val RESTAURANT_FILTER_FIND_LABEL = "restaurant_filter_find_label"
    /**
     * The missing space before the equals sign is only layout. The value is the literal
     * restaurant_filter_search_label.
     */
    const val RESTAURANT_FILTER_SEARCH_LABEL= "restaurant_filter_search_label"
    /**
     * This key and RESTAURANT_LIST_FILTER_DISTANCE_FORMAT below differ only by the word filter in
     * the value.
     */
    const val RESTAURANT_LIST_DISTANCE_FORMAT = "restaurant_list_distance_format"
    const val RESTAURANT_LIST_CAMPAIGN_DISCOUNT_FORMAT = "restaurant_list_campaign_discount_format"
    const val RESTAURANT_LIST_DISCOUNT_FORMAT = "restaurant_list_discount_format"
    /**
     * The name omits FILTER, but the value includes it:
     * restaurant_list_filter_location_zip_code_home. Its work counterpart below has FILTER in
     * both.
     */
    const val RESTAURANT_LIST_LOCATION_ZIP_CODE_HOME = "restaurant_list_filter_location_zip_code_home"
    /**
     * Together with the home key above, this gives the two location zip-code keys for the list
     * filter.
     */
    const val RESTAURANT_LIST_FILTER_LOCATION_ZIP_CODE_WORK = "restaurant_list_filter_location_zip_code_work"
    const val RESTAURANT_LIST_FILTER_DISTANCE_FORMAT = "restaurant_list_filter_distance_format"
    const val RESTAURANT_LIST_FILTER_DISCOUNT = "restaurant_list_filter_discount"
    const val RESTAURANT_LIST_FILTER_CURRENT_LOCATION = "restaurant_list_filter_current_location"
    /**
     * Found-count keys come in several forms. There is a plural-prefixed
     * restaurants_list_..._single, this restaurant_list_..._format, a _singular variant and two
     * _selected forms. Each is its own entry.
     */
    const val RESTAURANT_LIST_FOUND_RESTAURANT_LABEL_FORMAT = "restaurant_list_found_restaurant_label_format"
    /**
     * This variant ends in _singular, while the selected one below and the restaurants_list one
     * above end in _single. Callers must match the exact suffix.
     */
    const val RESTAURANT_LIST_FOUND_RESTAURANT_LABEL_FORMAT_SINGULAR= "restaurant_list_found_restaurant_label_format_singular"
    const val RESTAURANT_LIST_FOUND_RESTAURANT_SELECTED_LABEL_FORMAT= "restaurant_list_found_restaurant_selected_label_format"
    const val RESTAURANT_LIST_FOUND_RESTAURANT_SELECTED_LABEL_FORMAT_SINGLE= "restaurant_list_found_restaurant_selected_label_format_single"
    const val RESTAURANT_LIST_SEARCH_LABEL = "restaurant_list_search_label"
    const val RESTAURANT_LIST_SEARCH_LOCATION_RESTAURANT_IN_MAP_CENTER = "restaurant_list_search_location_restaurant_in_map_center"
    const val RESTAURANT_LIST_NEW_SUGGEST_DIALOG_TITLE = "restaurant_list_new_suggest_dialog_title"
    const val RESTAURANT_LIST_NEW_SUGGEST_DIALOG_POSITIVE = "restaurant_list_new_suggest_dialog_positive"
    /**
     * The name drops NEW, but the value keeps it: restaurant_list_new_suggest_dialog_negative.
     * SUGGEST_DIALOG_MESSAGE below does the same.
     */
    const val RESTAURANT_LIST_SUGGEST_DIALOG_NEGATIVE = "restaurant_list_new_suggest_dialog_negative"
    const val RESTAURANT_LIST_MAP_NOT_FOUND = "restaurant_list_map_not_found"
    const val RESTAURANT_LIST_PAGING_RETRY_TITLE = "restaurant_list_paging_retry_title"
    const val RESTAURANT_LIST_PAGING_RETRY_BUTTON = "restaurant_list_paging_retry_button"
    /**
     * The message key also carries new in its value, restaurant_list_new_suggest_dialog_message.
     * That makes the dialog's four values share the restaurant_list_new_suggest_dialog_ prefix.
     */
    const val RESTAURANT_LIST_SUGGEST_DIALOG_MESSAGE = "restaurant_list_new_suggest_dialog_message"
    /**
     * The logout option and profile menu keys sit in the restaurants group. DIALOG_LOGOUT_TITLE,
     * its dialog title, is declared under the Logout heading.
     */
    const val DIALOG_LOGOUT_OPTION = "dialog_logout_option"
    const val MENU_PROFILE_OPTION = "menu_profile_option"
    /**
     * The restaurant list has a toolbar title and button, and the map has its own toolbar button.
     * RESTAURANTS is the bare key restaurants.
     */
    const val RESTAURANT_LIST_TOOLBAR_TITLE = "restaurant_list_toolbar_title"
    const val RESTAURANT_MAP_TOOLBAR_BUTTON = "restaurant_map_toolbar_button"
    const val RESTAURANTS = "restaurants"
    const val RESTAURANT_LIST_TOOLBAR_BUTTON = "restaurant_list_toolbar_button"
    /**
     * The establishment search keys all share the establishment_search_ prefix in the value.
     */
    const val ESTABLISHMENT_SEARCH_SCREEN_TITLE = "establishment_search_screen_title"
    const val ESTABLISHMENT_SEARCH_INPUT_SEARCH = "establishment_search_input_search"
    const val ESTABLISHMENT_SEARCH_LABEL_SEARCH = "establishment_search_label_search"
    const val ESTABLISHMENT_SEARCH_LABEL_BUTTON_SEARCH = "establishment_search_label_button_search"
    const val ESTABLISHMENT_SEARCH_LABEL_STATUS = "establishment_search_label_status"
    const val ESTABLISHMENT_SEARCH_LABEL_RETRY = "establishment_search_label_retry"
    /**
     * SEARCH_ITEM_LOCATION_FORMAT has no establishment prefix, although it follows the
     * establishment search keys.
     */
    const val SEARCH_ITEM_LOCATION_FORMAT = "search_item_location_format"

    //Restaurants details
    const val CAMPAIGN_VIEW_SEE_DISCOUNT_BUTTON = "campaign_view_see_discount_button"
    /**
     * RESTAURANT_DETAIL_SEE_DISCOUNT_BUTTON and CAMPAIGN_VIEW_SEE_DISCOUNT_BUTTON above are two
     * separate see-discount keys.
     */
    const val RESTAURANT_DETAIL_SEE_DISCOUNT_BUTTON = "restaurant_detail_see_discount_button"
    const val RESTAURANT_DETAIL_CHARACTERISTICS_BUTTON = "restaurant_detail_characteristics_button"
    const val RESTAURANT_DETAIL_CHARACTERISTICS_TITLE = "restaurant_detail_characteristics_title"
    const val RESTAURANT_DETAIL_DESCRIPTION_TITLE = "restaurant_detail_description_title"
    const val RESTAURANT_DETAIL_POWERED_LABEL = "restaurant_detail_powered_label"
    const val RESTAURANT_DETAIL_GET_DIRECTIONS_BUTTON = "restaurant_detail_get_directions_button"
    const val RESTAURANT_DETAIL_MAP_BUTTON = "restaurant_detail_map_button"
    const val RESTAURANT_DETAIL_DISTANCE_FORMAT = "restaurant_detail_distance_format"
    /**
     * The name starts RESTAURANTS_ (plural), but the value starts restaurant_ (singular):
     * restaurant_detail_calc_distances.
     */
    const val RESTAURANTS_DETAIL_CALC_DISTANCES = "restaurant_detail_calc_distances"
    const val RESTAURANT_DETAIL_MENU_TITLE = "restaurant_detail_menu_title"
    const val RESTAURANT_DETAIL_SCHEDULE_FULL_BUTTON = "restaurant_detail_schedule_full_button"
    const val RESTAURANT_DETAIL_SCHEDULE_TITLE = "restaurant_detail_schedule_title"
    const val RESTAURANT_DETAIL_CAMPAIGN_DISCOUNT = "restaurant_detail_campaign_discount"
    /**
     * The name is RESTAURANTS_DETAIL_NO_DESCRIPTION, while the value is
     * restaurant_detail_no_description_label, which adds _label and uses the singular.
     */
    const val RESTAURANTS_DETAIL_NO_DESCRIPTION="restaurant_detail_no_description_label"
    const val RESTAURANT_DETAIL_OTHER_CAMPAIGN_TITLE = "restaurant_detail_other_campaign_title"

    /**
     * RESTAURANT_SCHEDULE_SCHEDULE_LABEL repeats schedule in both name and value. It is distinct
     * from RESTAURANT_DETAIL_SCHEDULE_TITLE.
     */
    const val RESTAURANT_SCHEDULE_SCHEDULE_LABEL = "restaurant_schedule_schedule_label"

    const val RESTAURANT_CHARACTERISTICS_DESCRIPTION_FORMAT = "restaurant_characteristics_description_format"

    const val RESTAURANT_LIST_EMPTY_STATE_SUBTITLE = "restaurant_list_empty_state_subtitle"
    const val RESTAURANT_LIST_EMPTY_STATE_TITLE = "restaurant_list_empty_state_title"

    /**
     * The suggest-restaurant label uses the plural prefix restaurants_. The field keys below use
     * suggest_new_restaurant_.
     */
    const val RESTAURANTS_SUGGEST_NEW_RESTAURANT_LABEL = "restaurants_suggest_new_restaurant_label"
    const val SUGGEST_NEW_RESTAURANT_ADDRESS_LOCAL = "suggest_new_restaurant_address_local"
    const val SUGGEST_NEW_RESTAURANT_ADDRESS_STREET = "suggest_new_restaurant_address_street"
    const val SUGGEST_NEW_RESTAURANT_ADDRESS_ZIP_CODE = "suggest_new_restaurant_address_zip_code"
    const val SUGGEST_NEW_RESTAURANT_CATEGORY = "suggest_new_restaurant_category"
    const val SUGGEST_NEW_RESTAURANT_NAME = "suggest_new_restaurant_name"
    const val SUGGEST_NEW_RESTAURANT_PHONE_NUMBER = "suggest_new_restaurant_phone_number"

    /**
     * The schedule open and open-now keys are separate from RESTAURANT_OPEN and RESTAURANT_CLOSED,
     * declared later.
     */
    const val RESTAURANT_DETAIL_SCHEDULE_OPEN = "restaurant_detail_schedule_open"
    const val RESTAURANT_DETAIL_SCHEDULE_OPEN_NOW = "restaurant_detail_schedule_open_now"

    /**
     * The weekday keys are declared in the order Monday, Thursday, Wednesday, Tuesday. Declaration
     * order has no effect on const values, and nothing in S maps these keys to day numbers.
     */
    const val MONDAY = "monday"
    const val THURSDAY = "thursday"
    const val WEDNESDAY = "wednesday"
    const val TUESDAY = "tuesday"
    const val FRIDAY = "friday"
    const val SATURDAY = "saturday"
    const val SUNDAY = "sunday"
    /**
     * HOLIDAYS is an eighth key alongside the seven weekday keys.
     */
    const val HOLIDAYS = "holidays"

    //Cards Strings
    const val CAMPAIGN_DISCONT_PARAMETER = "campaign_discount_parameter"
    /**
     * CAMPAIGN_DISCONT_PARAMETER, just above, keeps that spelling in its name, while its value
     * reads campaign_discount_parameter. The business-hours and description keys follow.
     */
    const val CAMPAIGN_DETAIL_BUSINESS_HOURS = "campaign_detail_business_hours"
    const val CAMPAIGN_DETAILS_DESCRIPTION_LABEL = "campaign_details_description_label"


    /**
     * The cards group mixes cards_ and card_ prefixes in its values.
     */
    const val CARDS_TITLE = "cards_title"
    /**
     * CARDS_NO_BALANCE gives card_no_balance. The CARDS_BALANCE and CARDS_BALANCE_HINT keys below
     * also use the singular card_.
     */
    const val CARDS_NO_BALANCE = "card_no_balance"
    const val CARDS_VIEW_PAGER_TITLE_DETAILS = "cards_view_pager_title_details"
    const val CARDS_VIEW_PAGER_CHARGE = "cards_view_pager_charge"
    /**
     * Of the view-pager keys, only CARDS_VIEW_PAGER_TITLE_DETAILS keeps title in the value. TERMS,
     * ASSOCIATED_USERS and FAQS drop it, for example cards_view_pager_terms.
     */
    const val CARDS_VIEW_PAGER_TITLE_TERMS = "cards_view_pager_terms"
    const val CARDS_VIEW_PAGER_TITLE_ASSOCIATED_USERS = "cards_view_pager_associated_users"
    const val CARDS_VIEW_PAGER_PAYMENT_PROFILES = "cards_view_pager_payment_profiles"
    /**
     * CARDS_MOVEMENTS_DATETIME is declared between the view-pager keys but is not one of them.
     */
    const val CARDS_MOVEMENTS_DATETIME = "cards_movements_datetime"
    const val CARDS_VIEW_PAGER_TITLE_FAQS = "cards_view_pager_faqs"
    const val CARDS_WALLET_SEE_MORE = "cards_wallet_see_more"
    const val CARDS_WALLET_FILTER_TITLE = "cards_wallet_filter_title"
    /**
     * The wallet filter uses a separate key for each control: title, range, start, end, apply and
     * clean.
     */
    const val CARDS_WALLET_FILTER_DATES_RANGE = "cards_wallet_filter_dates_range"
    const val CARDS_WALLET_FILTER_START_DATE = "cards_wallet_filter_start_date"
    const val CARDS_WALLET_FILTER_END_DATE = "cards_wallet_filter_end_date"
    const val CARDS_WALLET_FILTER_APPLY_BUTTON = "cards_wallet_filter_apply_button"
    const val CARDS_WALLET_FILTER_CLEAN = "cards_wallet_filter_clean"
    const val FILTER_DATE_DEFAULT_LABEL = "filter_date_default_label"
    /**
     * The date filter selector buttons and the date picker buttons are two separate pairs of keys.
     */
    const val DATE_BASE_FILTER_SELECTOR_NEGATIVE_BUTTON_LABEL = "date_base_filter_selector_negative_button_label"
    const val DATE_BASE_FILTER_SELECTOR_POSITIVE_BUTTON_LABEL = "date_base_filter_selector_positive_button_label"
    const val DATE_PICKER_CANCEL_BUTTON = "date_picker_cancel_button"
    const val DATE_PICKER_POSITIVE_BUTTON = "date_picker_positive_button"
    const val CARDS_GO_TO_TOP = "cards_go_to_top"
    /**
     * CARDS_BALANCE and CARDS_BALANCE_HINT give card_balance and card_balance_hint.
     */
    const val CARDS_BALANCE = "card_balance"
    const val CARDS_BALANCE_HINT = "card_balance_hint"
    /**
     * The refresh-error dialog has title, message and button keys, each split over two lines only
     * for layout.
     */
    const val CARDS_FRAGMENT_REFRESH_ERROR_DIALOG_TITLE =
        "cards_fragment_refresh_error_dialog_title"
    const val CARDS_FRAGMENT_REFRESH_ERROR_DIALOG_MESSAGE =
        "cards_fragment_refresh_error_dialog_message"
    const val CARDS_FRAGMENT_REFRESH_ERROR_DIALOG_BUTTON =
        "cards_fragment_refresh_error_dialog_button"
    /**
     * NO_CARDS_DIALOG_TITLE has no message or button key of its own in S.
     */
    const val NO_CARDS_DIALOG_TITLE = "no_cards_dialog_title"
    const val CARDS_FRAGMENT_LABEL_BUTTON_PAY =
        "cards_fragment_label_button_pay"

    /**
     * The card empty-state keys are separate from TERMS_CONDITIONS_EMPTY_STATE_TITLE and the other
     * empty-state titles.
     */
    const val CARD_TERMS_CONDITIONS_EMPTY_STATE = "card_terms_conditions_empty_state"
    const val CARD_EMPTY_STATE_TITLE = "card_empty_state_title"
    const val CARD_ERROR_INVALID_MESSAGE = "card_error_invalid_message"

    //Card detail
    const val CARD_DETAIL_BLOCK_CARD_SNACK_MESSAGE = "card_detail_block_card_snack_message"
    /**
     * The block, remove and unblock snack keys follow the card_detail_ pattern. The WALLET_*
     * success keys near the end follow the same pattern with wallet in place of card.
     */
    const val CARD_DETAIL_REMOVE_CARD_SNACK_MESSAGE = "card_detail_remove_card_snack_message"
    const val CARD_DETAIL_UNBLOCK_CARD_SNACK_MESSAGE = "card_detail_unblock_card_snack_message"
    /**
     * The associated-users page keys cover a snack message, a date label, an empty state and a
     * remove dialog.
     */
    const val CARD_DETAIL_PAGE_ASSOCIATED_USERS_CARD_SNACK_MESSAGE = "card_detail_page_associated_users_card_snack_message"
    const val CARD_DETAIL_PAGE_ASSOCIATED_USERS_DATE_LABEL = "card_detail_page_associated_users_date_label"
    const val CARD_DETAIL_PAGE_ASSOCIATED_USERS_EMPTY_STATE_DESCRIPTION = "card_detail_page_associated_users_empty_state_description"
    const val CARD_DETAIL_PAGE_ASSOCIATED_USERS_EMPTY_STATE_TITLE = "card_detail_page_associated_users_empty_state_title"
    const val CARD_DETAIL_PAGE_ASSOCIATED_USERS_REMOVE_DIALOG_MESSAGE = "card_detail_page_associated_users_remove_dialog_message"
    const val CARD_DETAIL_PAGE_ASSOCIATED_USERS_REMOVE_DIALOG_POSITIVE_BUTTON_LABEL = "card_detail_page_associated_users_remove_dialog_positive_button_label"
    const val CARD_DETAIL_PAGE_ASSOCIATED_USERS_REMOVE_DIALOG_TITLE = "card_detail_page_associated_users_remove_dialog_title"
    /**
     * Card status values come as five keys: active, blocked, canceled, pending and the status
     * label itself.
     */
    const val CARD_DETAIL_PAGE_CARD_ACTIVE_STATUS_VALUE = "card_detail_page_card_active_status_value"
    const val CARD_DETAIL_PAGE_CARD_AVAILABLE_AMOUNT_LABEL = "card_detail_page_card_available_amount_label"
    const val CARD_DETAIL_PAGE_CARD_BLOCKED_STATUS_VALUE = "card_detail_page_card_blocked_status_value"
    const val CARD_DETAIL_PAGE_CARD_BLOCK_CARD_BUTTON_LABEL = "card_detail_page_card_block_card_button_label"
    const val CARD_DETAIL_PAGE_CARD_CANCELED_STATUS_VALUE = "card_detail_page_card_canceled_status_value"
    const val CARD_DETAIL_PAGE_CARD_FAVORITE_DIALOG_ADD_MESSAGE = "card_detail_page_card_favorite_dialog_add_message"
    const val CARD_DETAIL_PAGE_CARD_FAVORITE_DIALOG_ADD_POSITIVE_BUTTON_LABEL = "card_detail_page_card_favorite_dialog_add_positive_button_label"
    const val CARD_DETAIL_PAGE_CARD_FAVORITE_DIALOG_ADD_TITLE = "card_detail_page_card_favorite_dialog_add_title"
    /**
     * The wallet favourite keys drop CARD in the value and end in _msg or _title:
     * card_detail_page_wallet_favorite_dialog_add_msg.
     */
    const val CARD_DETAIL_PAGE_CARD_FAVORITE_WALLET_DIALOG_ADD_MESSAGE = "card_detail_page_wallet_favorite_dialog_add_msg"
    const val CARD_DETAIL_PAGE_CARD_FAVORITE_WALLET_DIALOG_ADD_TITLE = "card_detail_page_wallet_favorite_dialog_add_title"
    /**
     * The name is CARD_DETAIL_PAGE_CARD_FAVORITE_WALLET_SUCCESS_MSG, but the key is the short
     * wallet_add_favorite_success.
     */
    const val CARD_DETAIL_PAGE_CARD_FAVORITE_WALLET_SUCCESS_MSG = "wallet_add_favorite_success"
    const val CARD_DETAIL_PAGE_CARD_NUMBER_LABEL = "card_detail_page_card_number_label"
    const val CARD_DETAIL_PAGE_CARD_OWNER_LABEL = "card_detail_page_card_owner_label"
    const val CARD_DETAIL_PAGE_CARD_PENDING_STATUS_VALUE = "card_detail_page_card_pending_status_value"
    const val CARD_DETAIL_PAGE_CARD_REMOVE_CARD_BUTTON_LABEL = "card_detail_page_card_remove_card_button_label"
    /**
     * The name says REMOVE_DIALOG, but these keys cover block, remove and unblock. The value keeps
     * the remove_dialog wording for all three, for example
     * card_detail_page_card_remove_dialog_block_title.
     */
    const val CARD_DETAIL_PAGE_CARD_REMOVE_DIALOG_BLOCK_MESSAGE = "card_detail_page_card_remove_dialog_block_message"
    const val CARD_DETAIL_PAGE_CARD_REMOVE_DIALOG_BLOCK_POSITIVE_BUTTON_LABEL = "card_detail_page_card_remove_dialog_block_positive_button_label"
    const val CARD_DETAIL_PAGE_CARD_REMOVE_DIALOG_BLOCK_TITLE = "card_detail_page_card_remove_dialog_block_title"
    const val CARD_DETAIL_PAGE_CARD_REMOVE_DIALOG_REMOVE_MESSAGE = "card_detail_page_card_remove_dialog_remove_message"
    const val CARD_DETAIL_PAGE_CARD_REMOVE_DIALOG_REMOVE_POSITIVE_BUTTON_LABEL = "card_detail_page_card_remove_dialog_remove_positive_button_label"
    const val CARD_DETAIL_PAGE_CARD_REMOVE_DIALOG_REMOVE_TITLE = "card_detail_page_card_remove_dialog_remove_title"
    const val CARD_DETAIL_PAGE_CARD_REMOVE_DIALOG_UNBLOCK_MESSAGE = "card_detail_page_card_remove_dialog_unblock_message"
    const val CARD_DETAIL_PAGE_CARD_REMOVE_DIALOG_UNBLOCK_POSITIVE_BUTTON_LABEL = "card_detail_page_card_remove_dialog_unblock_positive_button_label"
    const val CARD_DETAIL_PAGE_CARD_REMOVE_DIALOG_UNBLOCK_TITLE = "card_detail_page_card_remove_dialog_unblock_title"
    const val CARD_DETAIL_PAGE_CARD_STATUS_LABEL = "card_detail_page_card_status_label"
    const val CARD_DETAIL_PAGE_CARD_UNBLOCK_CARD_BUTTON_LABEL = "card_detail_page_card_unblock_card_button_label"
    /**
     * The short option names expand to the full card_detail_page_card_*_option keys.
     */
    const val CARD_OPTION_BLOCK = "card_detail_page_card_block_option"
    const val CARD_OPTION_REMOVE = "card_detail_page_card_remove_option"
    const val CARD_OPTION_UNBLOCK = "card_detail_page_card_unblock_option"

    /**
     * This run of keys, through the cancel-dialog message, has no heading. It mixes photo,
     * profile, menu, step, first-run and create-account keys.
     */
    const val DELETE_PICTURE_DIALOG_LABEL = "delete_picture_dialog_label"
    const val TAKE_NEW_PHOTO_DIALOG_LABEL = "take_new_photo_dialog_label"
    const val CHOOSE_FROM_GALLERY_DIALOG_LABEL = "choose_from_gallery_dialog_label"
    const val FILTER_ITEM_DESCRIPTION = "filter_item_description"
    const val MEDIA_FILE_CHOOSER_DIALOG_TITLE = "media_file_chooser_dialog_title"
    const val PROFILE_UPLOAD_FAIL_MESSAGE = "profile_upload_fail_message"
    const val PROFILE_UPDATE_SUCCESS_MESSAGE = "profile_update_success_message"
    const val PROFILE_UPLOAD_SUCCESS_MESSAGE = "profile_upload_success_message"
    const val PORTAL_TEXT = "portal_text"
    const val ADVANCE_TEXT = "advance_text"
    const val EMAIL_TEXT = "email_text"
    const val NEXT_TEXT = "next_text"
    /**
     * STEP_ONE, STEP_TWO and STEP_THREE are plain keys with no screen prefix.
     */
    const val STEP_ONE = "step_one"
    const val STEP_TWO = "step_two"
    const val STEP_THREE = "step_three"
    /**
     * CARD_NUMBER_LABEL is distinct from CARD_DETAIL_PAGE_CARD_NUMBER_LABEL and from
     * ADD_CARD_NUMBER_CARD_LABEL.
     */
    const val CARD_NUMBER_LABEL = "card_number_label"
    const val MENU_PRIVACY_POLICY_OPTION = "menu_privacy_policy_option"
    const val MENU_GENERAL_CONDITIONS_OPTION = "menu_general_conditions_option"
    const val MENU_CONTACTS_OPTION = "menu_contacts_option"
    const val MENU_FAQ_OPTION = "menu_faq_option"
    const val MORE_OPTION_COMMON_QUESTIONS = "more_option_common_questions"
    const val APP_VERSION_TEXT = "app_version_text"
    const val FIRST_RUN_DIALOG_TITLE = "first_run_dialog_title"
    const val FIRST_RUN_DIALOG_MESSAGE = "first_run_dialog_message"
    const val FIRST_RUN_DIALOG_POSITIVE = "first_run_dialog_positive"
    /**
     * The create-account-complete keys use two prefixes: create_account_complete_ and
     * complete_create_account_.
     */
    const val CREATE_ACCOUNT_COMPLETE_EXTRA_INFORMATION = "create_account_complete_extra_information"
    const val CREATE_ACCOUNT_COMPLETE_ADD_CARD = "create_account_complete_add_card"
    const val COMPLETE_CREATE_ACCOUNT_CANCEL_DIALOG_TITLE = "complete_create_account_cancel_dialog_title"
    const val CREATE_ACCOUNT_COMPLETE_ADDED_CARD = "create_account_complete_added_card"
    const val COMPLETE_ADD_CARD_FINISH_REGISTER = "complete_add_card_finish_register"
    const val WAITING_PERMISSION = "waiting_permission"
    /**
     * The name says CANCEL_DIALOG_MESSAGE, but the value is
     * complete_create_account_dialog_message, without cancel. The matching title does keep cancel.
     */
    const val COMPLETE_CREATE_ACCOUNT_CANCEL_DIALOG_MESSAGE = "complete_create_account_dialog_message"

    /**
     * The card association confirmation covers expired, link expired, denied, allow and success
     * states, each under its own key.
     */
    const val CONFIRMATION_CARD_ASSOCIATION_EXPIRED = "confirmation_card_association_expired"
    const val CONFIRMATION_CARD_ASSOCIATION_DESCRIBE_FAIL_LABEL = "confirmation_card_association_describe_fail_label"
    const val CONFIRMATION_CARD_ASSOCIATION_LINK_EXPIRED = "confirmation_card_association_link_expired"
    const val CONFIRMATION_CARD_ASSOCIATION_DENIED = "confirmation_card_association_denied"
    const val CONFIRMATION_CARD_ASSOCIATION_ALLOW = "confirmation_card_association_allow"
    const val CONFIRMATION_CARD_ASSOCIATION_DESCRIBE_SUCCESS_LABEL = "confirmation_card_association_describe_success_label"
    const val CONFIRMATION_CARD_ASSOCIATION_DESCRIBE_SUCCESS_MESSAGE = "confirmation_card_association_describe_success_message"

    //New password
    const val NEW_PASSWORD_TITLE = "new_password_title"
    /**
     * The new-password and save-password screens each have their own title and label keys.
     */
    const val NEW_PASSWORD_PASSWORD_LABEL = "new_password_password_label"
    /**
     * The name reads CONFIRM_PASSWORD, while the value reads new_password_password_confirm_label,
     * with the words in a different order.
     */
    const val NEW_PASSWORD_CONFIRM_PASSWORD_LABEL = "new_password_password_confirm_label"
    const val NEW_PASSWORD_DIALOG_MESSAGE = "new_password_dialog_message"
    const val NEW_PASSWORD_DIALOG_POSITIVE = "new_password_dialog_positive"
    const val NEW_PASSWORD_DIALOG_TITLE = "new_password_dialog_title"
    const val SUBMIT_BUTTON_TEXT = "submit_button_text"
    const val SAVE_PASSWORD_TITLE = "save_password_title"
    const val SAVE_PASSWORD_PASSWORD_LABEL = "save_password_password_label"
    const val SAVE_PASSWORD_CONFIRM_PASSWORD_LABEL = "save_password_confirm_password_label"
    const val NEW_PASSWORD_RESULT_TITLE = "new_password_result_title"
    const val NEW_PASSWORD_RESULT_HEADER = "new_password_result_header"
    /**
     * The value is password_forgot_sing_in_button. A lookup gets exactly that text, so a search
     * for sign_in among values will not find it.
     */
    const val PASSWORD_FORGOT_SIGN_IN_BUTTON = "password_forgot_sing_in_button"
    const val PASSWORD_FORGOT_HEADER_RESULT = "password_forgot_header_result"

    /**
     * AVAILABLE_SOON (available_soon) is separate from WHERE_TO_LUNCH_AVAILABLE_SOON_MSG, whose
     * value is a where_to_lunch_ key.
     */
    const val AVAILABLE_SOON = "available_soon"

    // Card Pay operation screen
    const val CARD_PAY_OPERATION_SCREEN_CANCEL_DIALOG_TITLE = "card_pay_operation_screen_cancel_dialog_title"
    /**
     * The card pay cancel dialog has title, option and message keys, plus a separate interrupt
     * option.
     */
    const val CARD_PAY_OPERATION_SCREEN_CANCEL_DIALOG_OPTION = "card_pay_operation_screen_cancel_dialog_option"
    const val CARD_PAY_OPERATION_SCREEN_CANCEL_DIALOG_MESSAGE = "card_pay_operation_screen_cancel_dialog_message"
    const val CARD_PAY_OPERATION_SCREEN_INTERRUPT_DIALOG_OPTION = "card_pay_operation_screen_interrupt_dialog_option"

    //Medals
    const val POPUP_DONT_SHOW_AGAIN = "popup_dont_show_again"

    /**
     * MEDAL_POINTS and MEDAL_NAME are two keys. POPUP_DONT_SHOW_AGAIN and the two popup buttons
     * complete the medals group.
     */
    const val MEDAL_POINTS = "medal_points"
    const val MEDAL_NAME = "medal_name"
    const val POPUP_BUTTON_KNOW_MORE = "popup_button_know_more"
    const val POPUP_BUTTON_CLOSE = "popup_button_close"

    //Strength bar indicator
    const val STRENGTH_BAR_INDICATOR_STRONG = "strength_bar_indicator_strong"
    /**
     * Four strength levels are declared in this order: strong, good, weak and too weak.
     */
    const val STRENGTH_BAR_INDICATOR_GOOD = "strength_bar_indicator_good"
    const val STRENGTH_BAR_INDICATOR_WEAK = "strength_bar_indicator_weak"
    const val STRENGTH_BAR_INDICATOR_TOO_WEAK = "strength_bar_indicator_too_weak"
    /**
     * These three message values spell inial, for example
     * strength_bar_indicator_message_inial_state. Callers must match that text exactly.
     */
    const val STRENGTH_BAR_INDICATOR_MESSAGE_INITIAL_STATE = "strength_bar_indicator_message_inial_state"
    const val STRENGTH_BAR_INDICATOR_MESSAGE_INITIAL_GOOD = "strength_bar_indicator_message_inial_good"
    const val STRENGTH_BAR_INDICATOR_MESSAGE_INITIAL_WEAK = "strength_bar_indicator_message_inial_weak"
    const val STRENGTH_BAR_INDICATOR_TITLE = "strength_bar_indicator_title"

    //Fragment Login with pin
    const val FRAGMENT_LOGIN_WITH_PIN_0 ="fragment_login_with_pin_digit_0"
    /**
     * There is one key per digit, 0 through 9. For example, FRAGMENT_LOGIN_WITH_PIN_7 gives
     * fragment_login_with_pin_digit_7, adding digit_ before the number in the value.
     */
    const val FRAGMENT_LOGIN_WITH_PIN_1 = "fragment_login_with_pin_digit_1"
    const val FRAGMENT_LOGIN_WITH_PIN_2 = "fragment_login_with_pin_digit_2"
    const val FRAGMENT_LOGIN_WITH_PIN_3 = "fragment_login_with_pin_digit_3"
    const val FRAGMENT_LOGIN_WITH_PIN_4 = "fragment_login_with_pin_digit_4"
    const val FRAGMENT_LOGIN_WITH_PIN_5 = "fragment_login_with_pin_digit_5"
    const val FRAGMENT_LOGIN_WITH_PIN_6 = "fragment_login_with_pin_digit_6"
    const val FRAGMENT_LOGIN_WITH_PIN_7 = "fragment_login_with_pin_digit_7"
    const val FRAGMENT_LOGIN_WITH_PIN_8 = "fragment_login_with_pin_digit_8"
    const val FRAGMENT_LOGIN_WITH_PIN_9 = "fragment_login_with_pin_digit_9"
    /**
     * The recover-code key ends the pin digits group. It has no digit in its name or value.
     */
    const val FRAGMENT_LOGIN_WITH_PIN_RECOVER_CODE = "fragment_login_with_pin_recover_code"

    //Gender
    const val GENDER_UNDEFINED = "gender_undefined"

    //Profile Page
    const val PROFILE_PHONE_NUMBER_ALTERATION_SUCCESS_SNACK_BAR = "profile_phone_number_alteration_success_snack_bar"

    //Profile phone number alteration dialog
    const val PROFILE_DIALOG_CONFIRM_PHONE_NUMBER_ALTERATION_MESSAGE = "profile_dialog_confirm_phone_number_alteration_message"
    /**
     * The phone-number alteration dialog has message, positive, negative and title keys.
     */
    const val PROFILE_DIALOG_CONFIRM_PHONE_NUMBER_ALTERATION_POSITIVE = "profile_dialog_confirm_phone_number_alteration_positive"
    const val PROFILE_DIALOG_CONFIRM_PHONE_NUMBER_ALTERATION_NEGATIVE = "profile_dialog_confirm_phone_number_alteration_negative"
    const val PROFILE_DIALOG_CONFIRM_PHONE_NUMBER_ALTERATION_TITLE = "profile_dialog_confirm_phone_number_alteration_title"

    //Profile cancel edit mode dialog
    const val PROFILE_DIALOG_CANCEL_EDIT_MODE_MESSAGE = "profile_dialog_cancel_edit_mode_message"
    /**
     * The cancel-edit-mode dialog uses the same four-part pattern of message, positive, negative
     * and title.
     */
    const val PROFILE_DIALOG_CANCEL_EDIT_MODE_POSITIVE = "profile_dialog_cancel_edit_mode_positive"
    const val PROFILE_DIALOG_CANCEL_EDIT_MODE_NEGATIVE = "profile_dialog_cancel_edit_mode_negative"
    const val PROFILE_DIALOG_CANCEL_EDIT_MODE_TITLE = "profile_dialog_cancel_edit_mode_title"


    // GuidedTour
    const val GUIDED_TOUR_TOOLTIP_TIP1_TITLE = "guided_tour_tooltip_tip1_title"
    /**
     * Tips TIP1 to TIP5 are each a title and description pair. RECHARGES is declared between TIP4
     * and TIP5, and ASSOCIATED_USERS and PAYMENT_PROFILES come after TIP5.
     */
    const val GUIDED_TOUR_TOOLTIP_TIP1_DESCRIPTION = "guided_tour_tooltip_tip1_description"
    const val GUIDED_TOUR_TOOLTIP_TIP2_TITLE = "guided_tour_tooltip_tip2_title"
    const val GUIDED_TOUR_TOOLTIP_TIP2_DESCRIPTION = "guided_tour_tooltip_tip2_description"
    const val GUIDED_TOUR_TOOLTIP_TIP3_TITLE = "guided_tour_tooltip_tip3_title"
    const val GUIDED_TOUR_TOOLTIP_TIP3_DESCRIPTION = "guided_tour_tooltip_tip3_description"
    const val GUIDED_TOUR_TOOLTIP_TIP4_TITLE = "guided_tour_tooltip_tip4_title"
    const val GUIDED_TOUR_TOOLTIP_TIP4_DESCRIPTION = "guided_tour_tooltip_tip4_description"
    const val GUIDED_TOUR_TOOLTIP_RECHARGES_TIP_TITLE = "guided_tour_tooltip_recharges_tip_title"
    const val GUIDED_TOUR_TOOLTIP_RECHARGES_TIP_DESCRIPTION = "guided_tour_tooltip_recharges_tip_description"
    const val GUIDED_TOUR_TOOLTIP_TIP5_TITLE = "guided_tour_tooltip_tip5_title"
    const val GUIDED_TOUR_TOOLTIP_TIP5_DESCRIPTION = "guided_tour_tooltip_tip5_description"
    const val GUIDED_TOUR_TOOLTIP_ASSOCIATED_USERS_TIP_TITLE = "guided_tour_tooltip_associated_users_tip_title"
    const val GUIDED_TOUR_TOOLTIP_ASSOCIATED_USERS_TIP_DESCRIPTION = "guided_tour_tooltip_associated_users_tip_description"
    const val GUIDED_TOUR_TOOLTIP_PAYMENT_PROFILES_TIP_TITLE = "guided_tour_tooltip_payment_profiles_tip_title"
    const val GUIDED_TOUR_TOOLTIP_PAYMENT_PROFILES_TIP_DESCRIPTION = "guided_tour_tooltip_payment_profiles_tip_description"
    /**
     * The tip counter and the previous and next buttons are shared across all tips rather than
     * declared per tip.
     */
    const val GUIDED_TOUR_TOOLTIP_TIP_COUNTER = "guided_tour_tooltip_tip_counter"
    const val GUIDED_TOUR_TOOLTIP_PREVIOUS_BUTTON = "guided_tour_tooltip_previous_button"
    const val GUIDED_TOUR_TOOLTIP_NEXT_BUTTON = "guided_tour_tooltip_next_button"
    /**
     * The name contains PAYMENT, but the value is guided_tour_tooltip_understood_button, without
     * payment.
     */
    const val GUIDED_TOUR_TOOLTIP_PAYMENT_UNDERSTOOD_BUTTON = "guided_tour_tooltip_understood_button"

    //Notifications
    const val NOTIFICATIONS_TITLE = "notifications_title"
    /**
     * The notifications group has list, empty-state, management and balance keys, each prefixed
     * notifications_.
     */
    const val NOTIFICATIONS_EMPTY_STATE_TITLE = "notifications_empty_state_title"
    const val NOTIFICATIONS_MANAGEMENT_TITLE = "notifications_management_title"
    const val NOTIFICATIONS_BALANCE_TITLE = "notifications_balance_title"
    const val NOTIFICATIONS_BALANCE_SAVE = "notifications_balance_save"
    /**
     * The channel description key is one of the few values in S that carries a name prefix from
     * the package.
     */
    const val EDENRED_NOTIFICATIONS_CHANNEL_DESCRIPTION = "edenred_notifications_channel_description"

    /**
     * The opt-in save button and NOTIFICATIONS_BALANCE_SAVE are distinct save keys.
     */
    const val NOTIFICATIONS_OPT_IN_SAVE_BUTTON = "notifications_opt_in_save_button"

    /**
     * These notification onboarding keys use the singular notification_, while the group above
     * uses notifications_.
     */
    const val NOTIFICATION_ONBOARDING_HEADER = "notification_onboarding_header"
    const val NOTIFICATION_ONBOARDING_SUBHEADER = "notification_onboarding_subheader"

    //Back
    const val CLOSE_TITLE = "close_title"

    //Onboarding
    const val ONBOARDING_START = "onboarding_start"
    /**
     * The onboarding start, next and skip keys are separate from the guided-tour next and previous
     * buttons.
     */
    const val ONBOARDING_NEXT = "onboarding_next"
    const val ONBOARDING_SKIP = "onboarding_skip"
    const val ONBOARDING_BEST_DISCOUNTS_HEADER = "onboarding_best_discounts_header"
    const val ONBOARDING_BEST_DISCOUNTS_SUBHEADER = "onboarding_best_discounts_subheader"

    //TermsAndConditions Page
    const val TERMS_AND_CONDITIONS_TITLE = "terms_and_conditions_title"
    /**
     * The terms-and-conditions page keys share the terms_and_conditions_ prefix.
     */
    const val TERMS_AND_CONDITIONS_PRIVACY_POLICY_TITLE = "terms_and_conditions_privacy_policy_title"
    const val TERMS_AND_CONDITIONS_EDUCATION_TITLE = "terms_and_conditions_education_title"
    /**
     * The WALLET_TERMS_* names map to terms_and_conditions_education_* values, for example
     * terms_and_conditions_education_student_title.
     */
    const val WALLET_TERMS_KINDER_GARDEN_TITLE = "terms_and_conditions_education_kinder_garden_title"
    const val WALLET_TERMS_STUDENT_TITLE = "terms_and_conditions_education_student_title"

    //Terms Conditions Empty State
    const val TERMS_CONDITIONS_EMPTY_STATE_TITLE = "terms_conditions_empty_state_title"

    //Contacts and FAQ
    const val CONTACT_EMPTY_STATE_TITLE = "contact_empty_state_title"
    /**
     * CONTACT_SUPPORT_LINE and CONTACT_TITLE come after the contacts empty state. The two FAQ
     * empty states follow them.
     */
    const val CONTACT_SUPPORT_LINE = "contact_support_line"
    const val CONTACT_TITLE = "contact_title"
    const val FAQ_CATEGORIES_EMPTY_STATE_TITLE = "faq_categories_empty_state_title"
    const val FAQ_EMPTY_STATE_TITLE = "faq_empty_state_title"

    // Movements
    const val CARD_MOVEMENTS_NO_PERMISSIONS = "card_movements_no_permissions"
    /**
     * CARD_MOVEMENT_FORMAT and CARD_MOVEMENT_EMPTY_TRANSACTION_NAME use the singular movement.
     * CARD_MOVEMENTS_NO_PERMISSIONS, just above, uses the plural.
     */
    const val CARD_MOVEMENT_FORMAT = "card_movement_format"
    const val CARD_MOVEMENT_EMPTY_TRANSACTION_NAME = "card_movement_empty_transaction_name"

    //Cards
    const val SNACK_BAR_OK = "snack_bar_ok"
    /**
     * The name starts CARDS_, but the value starts card_: card_top_bar_label. CARDS_TOOL_BAR_LABEL
     * below follows the same pattern.
     */
    const val CARDS_TOP_BAR_LABEL = "card_top_bar_label"
    const val CARD_ADD_FAVORITE_SUCCESS = "card_add_favorite_success"
    const val WALLET_PDF_OPTION = "wallet_pdf_option"
    /**
     * WALLET_RECHARGES_LIST_EMPTY_STATE maps to wallet_charge_filter_empty_state_message, which
     * drops recharges and list.
     */
    const val WALLET_RECHARGES_LIST_EMPTY_STATE = "wallet_charge_filter_empty_state_message"
    const val WALLET_PDF_OPTION_DOWNLOAD_PROOF = "wallet_pdf_option_download_proof"
    const val IMAGE_PREVIEW_COUNT_FORMAT = "image_preview_count_format"
    const val FINISH_SESSION = "finish_session"
    /**
     * card_tool_bar_label and card_top_bar_label differ only in tool versus top, so each constant
     * gives a different key.
     */
    const val CARDS_TOOL_BAR_LABEL = "card_tool_bar_label"
    const val CREATE_ACCOUNT_COMPLETE_TITLE = "create_account_complete_title"
    /**
     * The complete-screen title has a plural form and a _single form as separate keys.
     */
    const val CREATE_ACCOUNT_COMPLETE_TITLE_SINGLE = "create_account_complete_title_single"
    const val CREATE_ACCOUNT_COMPLETE_RESUME_FEEDBACK_MESSAGE = "create_account_complete_resume_feedback_message"
    const val CREATE_ACCOUNT_COMPLETE_BONUS_NO_CHECK = "create_account_complete_bonus_no_check"
    const val LOGIN_SIGN_IN = "login_sign_in"
    const val LOGIN_SIGN_IN_FACEBOOK = "login_sign_in_facebook"
    /**
     * The sign-in buttons each have a plain key and a _rebrand key. Choosing between them is a
     * choice between two entries.
     */
    const val LOGIN_SIGN_IN_FACEBOOK_REBRAND = "login_sign_in_facebook_rebrand"
    const val LOGIN_FOOTER_CONTACTS = "login_footer_contacts"
    const val LOGIN_FOOTER_QUESTIONS = "login_footer_questions"
    const val LOGIN_SIGN_IN_GOOGLE = "login_sign_in_google"
    const val LOGIN_SIGN_IN_GOOGLE_REBRAND = "login_sign_in_google_rebrand"
    /**
     * The name says CREATE_ACCOUNT_BUTTON, but the key is login_register_button.
     */
    const val LOGIN_CREATE_ACCOUNT_BUTTON = "login_register_button"

    //Email sent validation
    const val SCREEN_EMAIL_SENT_BODY_TITLE = "screen_email_sent_body_title"
    /**
     * The email-sent screen keys cover title, message, resend prompt, resend button and success
     * message.
     */
    const val SCREEN_EMAIL_SENT_BODY_MESSAGE = "screen_email_sent_body_message"
    const val SCREEN_EMAIL_SENT_RESEND_EMAIL_TOP_MESSAGE = "screen_email_sent_resend_email_top_message"
    const val SCREEN_EMAIL_SENT_RESEND_EMAIL_BUTTON = "screen_email_sent_resend_email_button"
    const val SCREEN_EMAIL_SENT_SUCCESS_MESSAGE = "screen_email_sent_success_message"
    /**
     * This key begins create_account_complete_. COMPLETE_CREATE_ACCOUNT_RECEIVE_ADVANTAGES, in the
     * activate-phone group, begins complete_create_account_.
     */
    const val CREATE_ACCOUNT_COMPLETE_RECEIVE_ADVANTAGES = "create_account_complete_receive_advantages"

    //MBWay Onboarding
    const val MBWAY_APP_ON_BOARDING_HEADER = "mbway_on_boarding_header"
    /**
     * The onboarding sub-header value drops app, giving mbway_on_boarding_sub_header.
     */
    const val MBWAY_APP_ON_BOARDING_SUB_HEADER = "mbway_on_boarding_sub_header"
    /**
     * The name includes ACCOUNT, but the value is benefits_create_checkbox_label, without it.
     */
    const val BENEFITS_CREATE_ACCOUNT_CHECKBOX_LABEL = "benefits_create_checkbox_label"
    const val BENEFITS_CREATE_ACCOUNT_BUTTON = "benefits_create_account_button"
    const val BENEFITS_CREATE_ACCOUNT_STEP_NUMBER = "benefits_create_account_step_number"
    const val BENEFITS_CREATE_ACCOUNT_STEP_TITLE = "benefits_create_account_step_title"
    const val INSERT_NEW_PIN = "insert_new_pin"
    const val CREATE_ACCOUNT_MYBENEFITS_SUB_TITLE = "create_account_mybenefits_sub_title"
    /**
     * The name ends REGISTER_SUB_TITLE, but the key is add_benefit_on_register_title, which shares
     * no prefix with the other MYBENEFITS keys.
     */
    const val CREATE_ACCOUNT_MYBENEFITS_REGISTER_SUB_TITLE = "add_benefit_on_register_title"
    const val CREATE_ACCOUNT_MYBENEFITS_ADDED_CARD_SUCCESS_MESSAGE = "create_account_mybenefits_added_card_success_message"
    /**
     * The name includes VIEW, but the value is additional_information_mobile_number_label, without
     * it. The zip-code home and work keys below do the same.
     */
    const val ADDITIONAL_INFORMATION_VIEW_MOBILE_NUMBER_LABEL = "additional_information_mobile_number_label"
    const val ADDITIONAL_INFORMATION_VIEW_GENRE_LABEL = "additional_information_view_genre_label"
    const val ADDITIONAL_INFORMATION_VIEW_SELECT_OPTION = "additional_information_view_select_option"
    const val CREATE_ACCOUNT_MYBENEFITS_DESCRIPTION = "create_account_mybenefits_description"
    const val CREATE_ACCOUNT_MYBENEFITS_SNACK_TITLE = "create_account_mybenefits_snack_title"
    const val CREATE_ACCOUNT_MYBENEFITS_SNACK_INPUT_LABEL_NUMBER_CARD = "create_account_mybenefits_snack_input_label_number_card"
    const val CREATE_ACCOUNT_MYBENEFITS_FLEXIBLE_TITLE = "create_account_mybenefits_flexible_title"
    const val CREATE_ACCOUNT_MYBENEFITS_FLEXIBLE_INPUT_LABEL_NUMBER_CARD = "create_account_mybenefits_flexible_input_label_number_card"
    const val CREATE_ACCOUNT_MYBENEFITS_LABEL_WALLET = "create_account_mybenefits_label_wallet"
    const val CREATE_ACCOUNT_MYBENEFITS_WALLET_TITLE = "create_account_mybenefits_wallet_title"
    const val CREATE_ACCOUNT_MYBENEFITS_WALLET_DESCRIPTION = "create_account_mybenefits_wallet_description"
    const val CREATE_ACCOUNT_MYBENEFITS_WALLET_INPUT_WALLET_LABEL_NIF = "create_account_mybenefits_wallet_input_wallet_label_nif"
    /**
     * The wallet terms text has a _split key and a full key, as two separate entries.
     */
    const val CREATE_ACCOUNT_MYBENEFITS_WALLET_TERMS_AND_CONDITIONS_SPLIT = "create_account_mybenefits_wallet_terms_and_conditions_split"
    const val CREATE_ACCOUNT_MYBENEFITS_WALLET_TERMS_AND_CONDITIONS = "create_account_mybenefits_wallet_terms_and_conditions"
    const val CREATE_ACCOUNT_MYBENEFITS_WALLET_INPUT_WALLET_LABEL_ID = "create_account_mybenefits_wallet_input_wallet_label_id"
    const val ADDITIONAL_INFO_INFORMATION_VIEW_ZIP_CODE_HINT = "additional_info_information_view_zip_code_hint"
    const val ADDITIONAL_INFO_INFORMATION_VIEW_ZIP_CODE_ERROR_MSG = "additional_info_information_view_zip_code_error_msg"
    const val ADDITIONAL_INFO_INFORMATION_VIEW_TEXT = "additional_info_information_view_text"
    /**
     * ADDITIONAL_INFORMATION_VIEW_ZIP_CODE_HOME_LABEL maps to
     * additional_information_zip_code_home_label. This differs from the
     * additional_info_information_view_ zip hint and error keys above.
     */
    const val ADDITIONAL_INFORMATION_VIEW_ZIP_CODE_HOME_LABEL = "additional_information_zip_code_home_label"
    const val ADDITIONAL_INFORMATION_VIEW_ZIP_CODE_WORK_LABEL = "additional_information_zip_code_work_label"
    const val ADDITIONAL_INFORMATION_VIEW_TITLE = "additional_information_view_title"
    /**
     * ADDITIONAL_INFORMATION_STEP_NUMBER_OF, BENEFITS_CREATE_ACCOUNT_STEP_NUMBER and
     * ADD_CARD_STEP_NUMBER are three separate step-counter keys.
     */
    const val ADDITIONAL_INFORMATION_STEP_NUMBER_OF = "additional_information_step_number_of"
    const val ADDITIONAL_INFORMATION_VIEW_SUBTITLE = "additional_information_view_subtitle"
    const val ADDITIONAL_INFORMATION_VIEW_DATE_BORN_LABEL = "additional_information_view_date_born_label"
    const val ADDITIONAL_INFORMATION_VIEW_DATE_BORN_HINT = "additional_information_view_date_born_hint"
    const val ADDITIONAL_INFORMATION_ADD_CARD_WARNING = "additional_information_add_card_warning"
    const val ADDITIONAL_INFORMATION_ADD_CARD_SUCCESS = "additional_information_add_card_success"
    const val SELECT_OPTION_HINT = "select_option_hint"
    const val CREATE_ACCOUNT_MYBENEFITS_POP_UP_DESCRIPTION = "create_account_mybenefits_pop_up_description"
    const val CREATE_ACCOUNT_MYBENEFITS_POP_UP_BTN_ASK_PERMISSION = "create_account_mybenefits_pop_up_btn_ask_permission"
    const val CREATE_ACCOUNT_MYBENEFITS_POP_UP_BTN_CANCEL_TEXT = "create_account_mybenefits_pop_up_btn_cancel_text"
    const val CREATE_ACCOUNT_MYBENEFITS_POP_UP_MSG_SUCCESS = "create_account_mybenefits_pop_up_msg_success"
    /**
     * The name reads PROTECTED_APP, while the value reads protect_app_on_boarding_header.
     */
    const val PROTECTED_APP_ON_BOARDING_HEADER = "protect_app_on_boarding_header"
    const val PROTECTED_APP_ON_BOARDING_SUB_HEADER = "protect_app_on_boarding_sub_header"
    const val LOCATION_ENABLE = "location_enable"
    const val ACTIVATE_LOCATION_HEADER = "activate_location_header"
    const val ACTIVATE_LOCATION_PAGE_SUB_HEADER = "activate_location_page_sub_header"
    /**
     * The name ends AVAILABLE_SOON_MSG, but the value is where_to_lunch_disable_card_message. The
     * short variant below keeps disable_card in both.
     */
    const val WHERE_TO_LUNCH_AVAILABLE_SOON_MSG = "where_to_lunch_disable_card_message"
    const val WHERE_TO_LUNCH_DISABLE_CARD_SHORT_MESSAGE = "where_to_lunch_disable_card_short_message"
    const val ACTIVATE_LOCATION_PAGE_ENABLE_LOCATION = "activate_location_page_enable_location"
    const val ACTIVATE_LOCATION_SUBHEADER = "activate_location_subheader"
    const val ADD_CARD_NUMBER_CARD_LABEL = "add_card_number_card_label"
    const val ADD_CARD_INSERT_USER_CARD = "add_card_insert_user_card"
    const val ADD_CARD_STEP_NUMBER = "add_card_step_number"
    const val ADD_NEW_CARD_INSERT_CARD = "add_new_card_insert_card"
    const val MEDAL_BADGE_COUNTER = "medal_badge_counter"
    const val MEDAL_DETAIL_NOTIFICATION_BUTTON = "medal_detail_notification_button"
    const val ADD_NEW_CARD_TITLE = "add_new_card_title"
    /**
     * The resend-pin label and the ask-to-resend label are separate activate-phone keys, declared
     * away from that group.
     */
    const val ACTIVATE_PHONE_NUMBER_RESEND_PIN_LABEL = "activate_phone_number_resend_pin_label"
    const val ACTIVATE_PHONE_NUMBER_ASK_TO_RESEND_PIN_LABEL = "activate_phone_number_ask_to_resend_pin_label"
    /**
     * The add-card permission dialog exists twice, under add_card_dialog_permission_ and under
     * add_new_card_permission_dialog_, each with title, message and two buttons.
     */
    const val ADD_CARD_DIALOG_PERMISSION_MESSAGE = "add_card_dialog_permission_message"
    const val ADD_CARD_DIALOG_PERMISSION_NEGATIVE = "add_card_dialog_permission_negative"
    const val ADD_CARD_DIALOG_PERMISSION_POSITIVE = "add_card_dialog_permission_positive"
    const val ADD_CARD_DIALOG_PERMISSION_TITLE = "add_card_dialog_permission_title"
    const val ADD_NEW_CARD_PERMISSION_DIALOG_MESSAGE = "add_new_card_permission_dialog_message"
    const val ADD_NEW_CARD_PERMISSION_DIALOG_NEGATIVE = "add_new_card_permission_dialog_negative"
    const val ADD_NEW_CARD_PERMISSION_DIALOG_POSITIVE = "add_new_card_permission_dialog_positive"
    const val ADD_NEW_CARD_PERMISSION_DIALOG_TITLE = "add_new_card_permission_dialog_title"
    /**
     * The name is CARD_DETAIL_LABEL, while the value is cards_detail_label, in the plural.
     */
    const val CARD_DETAIL_LABEL = "cards_detail_label"

    /**
     * The manage-notifications keys label the email and push items, the balance text and the
     * disabled-switch text.
     */
    const val MANAGE_NOTIFICATIONS_ITEM_EMAIL = "manage_notifications_item_email"
    const val MANAGE_NOTIFICATIONS_ITEM_PUSH = "manage_notifications_item_push"
    const val MANAGE_NOTIFICATIONS_BALANCE_TEXT = "manage_notifications_balance_text"
    const val MANAGE_NOTIFICATIONS_SWITCH_DISABLED_TEXT = "manage_notifications_switch_disabled_text"

    //PAYMENT PROFILE
    const val PAYMENT_PROFILES_DELETE_PROFILE_DIALOG_CANCEL_BUTTON = "payment_profiles_delete_profile_dialog_cancel_button"
    /**
     * The delete-profile and edit-profile flows each have a dialog with title, message and two
     * buttons, plus option and snackbar keys. Edit also has a toolbar title and a button text key.
     */
    const val PAYMENT_PROFILES_DELETE_PROFILE_DIALOG_MESSAGE = "payment_profiles_delete_profile_dialog_message"
    const val PAYMENT_PROFILES_DELETE_PROFILE_DIALOG_POSITIVE_BUTTON = "payment_profiles_delete_profile_dialog_positive_button"
    const val PAYMENT_PROFILES_DELETE_PROFILE_DIALOG_TITLE = "payment_profiles_delete_profile_dialog_title"
    const val PAYMENT_PROFILES_DELETE_PROFILE_OPTION = "payment_profiles_delete_profile_option"
    const val PAYMENT_PROFILES_DELETE_PROFILE_SNACKBAR_SUCCESS_MESSAGE = "payment_profiles_delete_profile_snackbar_success_message"
    const val PAYMENT_PROFILES_EDIT_PROFILE_BUTTON_TEXT = "payment_profiles_edit_profile_button_text"
    const val PAYMENT_PROFILES_EDIT_PROFILE_DIALOG_CANCEL_BUTTON = "payment_profiles_edit_profile_dialog_cancel_button"
    const val PAYMENT_PROFILES_EDIT_PROFILE_DIALOG_MESSAGE = "payment_profiles_edit_profile_dialog_message"
    const val PAYMENT_PROFILES_EDIT_PROFILE_DIALOG_POSITIVE_BUTTON = "payment_profiles_edit_profile_dialog_positive_button"
    const val PAYMENT_PROFILES_EDIT_PROFILE_DIALOG_TITLE = "payment_profiles_edit_profile_dialog_title"
    const val PAYMENT_PROFILES_EDIT_PROFILE_OPTION = "payment_profiles_edit_profile_option"
    const val PAYMENT_PROFILES_EDIT_PROFILE_SNACKBAR_SUCCESS_MESSAGE = "payment_profiles_edit_profile_snackbar_success_message"
    const val PAYMENT_PROFILES_EDIT_PROFILE_TOOLBAR_TITLE = "payment_profiles_edit_profile_toolbar_title"
    const val PAYMENT_PROFILES_EMPTY_STATE_MSG = "payment_profiles_empty_state_msg"
    const val PAYMENT_PROFILES_EMPTY_STATE_TITLE = "payment_profiles_empty_state_title"
    const val PAYMENT_PROFILES_PAY_OPTION = "payment_profiles_pay_option"
    const val SELECT_PROFILE_SCREEN_TITLE = "select_profile_screen_title"
    const val ESTABLISHMENT_SUGGESTED_SUCCESS_MSG = "establishment_suggested_success_msg"
    /**
     * The fingerprint success key sits just before the FINGERPRINT heading that groups the other
     * fingerprint keys.
     */
    const val FINGERPRINT_ACTIVATED_WITH_SUCCESS = "fingerprint_activated_with_success"

    // FINGERPRINT
    const val FINGERPRINT_ACTIVATE_DIALOG_NEGATIVE_BUTTON  =  "fingerprint_activate_dialog_negative_button"
    /**
     * The extra spaces around the equals signs in this group are alignment only and do not enter
     * the values.
     */
    const val FINGERPRINT_ACTIVATE_DIALOG_POSITIVE_BUTTON  =  "fingerprint_activate_dialog_positive_button"
    const val FINGERPRINT_ACTIVATE_DIALOG_TITLE            =  "fingerprint_activate_dialog_title"
    const val FINGERPRINT_ACTIVATE_DIALOG_MESSAGE          =  "fingerprint_activate_dialog_message"

    /**
     * The removed dialog has only a negative button key. The need-enroll dialog below has both
     * positive and negative.
     */
    const val FINGERPRINT_REMOVED_DIALOG_TITLE             =  "fingerprint_removed_dialog_title"
    const val FINGERPRINT_REMOVED_DIALOG_MESSAGE           =  "fingerprint_removed_dialog_message"
    const val FINGERPRINT_REMOVED_DIALOG_NEGATIVE_BUTTON   =  "fingerprint_removed_dialog_negative_button"

    const val FINGERPRINT_NEED_ENROLL_DIALOG_TITLE         =  "fingerprint_need_enroll_dialog_title"
    const val FINGERPRINT_NEED_ENROLL_DIALOG_MESSAGE       =  "fingerprint_need_enroll_dialog_message"
    const val FINGERPRINT_NEED_ENROLL_DIALOG_POSITIVE_BUTTON = "fingerprint_need_enroll_dialog_positive_button"
    const val FINGERPRINT_NEED_ENROLL_DIALOG_NEGATIVE_BUTTON = "fingerprint_need_enroll_dialog_negative_button"

    const val FINGERPRINT_VERIFY_DIALOG_TITLE              =  "fingerprint_verify_dialog_title"
    const val FINGERPRINT_VERIFY_DIALOG_MESSAGE            =  "fingerprint_verify_dialog_message"
    const val FINGERPRINT_VERIFY_DIALOG_CANCEL_BUTTON      =  "fingerprint_verify_dialog_cancel_button"

    /**
     * The recognized and not-recognized results are separate keys from the verify dialog's title,
     * message and cancel.
     */
    const val FINGERPRINT_DIALOG_RECOGNIZED                =  "fingerprint_dialog_recognized"
    const val FINGERPRINT_DIALOG_NOT_RECOGNIZED            =  "fingerprint_dialog_not_recognized"

    /**
     * The fingerprint onboarding screen keys use the screen_ prefix in the value.
     */
    const val SCREEN_FINGERPRINT_ON_BOARDING_CLOSE         =  "screen_fingerprint_on_boarding_close"
    const val SCREEN_FINGERPRINT_ON_BOARDING_MESSAGE       =  "screen_fingerprint_on_boarding_message"
    const val SCREEN_FINGERPRINT_ON_BOARDING_TITLE         =  "screen_fingerprint_on_boarding_title"


    // Restaurant open messages
    const val RESTAURANT_OPEN = "restaurant_open"
    /**
     * RESTAURANT_OPEN and RESTAURANT_CLOSED are two keys. Neither one is derived from the other.
     */
    const val RESTAURANT_CLOSED = "restaurant_closed"

    /**
     * AMOUNT_FORMATTED is a standalone key. The card pay amount labels below are separate keys.
     */
    const val AMOUNT_FORMATTED = "amount_formatted"

    // Max Value Pay CC
    const val CARD_PAY_STEP_ONE_FRAGMENT_LABEL_AMOUNT = "card_pay_step_one_fragment_label_amount"
    /**
     * Each pay step has its own amount label. Steps one and two include fragment in the value,
     * while step three (card_pay_step_three_label_amount) does not.
     */
    const val CARD_PAY_STEP_TWO_FRAGMENT_LABEL_AMOUNT = "card_pay_step_two_fragment_label_amount"
    const val CARD_PAY_STEP_THREE_LABEL_AMOUNT = "card_pay_step_three_label_amount"
    const val CARD_PAY_STEP_ONE_FRAGMENT_HELPER_TEXT_AMOUNT = "card_pay_step_one_fragment_helper_text_amount"
    /**
     * The step-one maximum label, together with the minimum and maximum error keys below, gives
     * three separate keys for the amount limits.
     */
    const val CARD_PAY_STEP_ONE_FRAGMENT_LABEL_AMOUNT_MAX_VALUE = "card_pay_step_one_fragment_label_amount_max_value"
    const val CARD_PAY_STEP_ONE_MINIMUM_VALUE_ERROR_MESSAGE = "card_pay_step_one_minimum_value_error_message"
    const val CARD_PAY_STEP_ONE_MAXIMUM_VALUE_ERROR_MESSAGE = "card_pay_step_one_maximum_value_error_message"

    //Messages
    const val WALLET_UNBLOCKED_SUCCESS = "card_detail_unblock_wallet_snack_message"
    /**
     * These WALLET_* names map to card_detail_* values. WALLET_UNBLOCKED_SUCCESS, for example,
     * gives card_detail_unblock_wallet_snack_message.
     */
    const val WALLET_BLOCKED_SUCCESS = "card_detail_block_wallet_snack_message"
    const val WALLET_REMOVED_SUCCESS = "card_detail_remove_wallet_snack_message"
    /**
     * The wallet block dialog key contains remove_dialog,
     * card_detail_page_wallet_remove_dialog_block_message, as the card block dialog keys do.
     */
    const val WALLET_BLOCK_DIALOG_MESSAGE = "card_detail_page_wallet_remove_dialog_block_message"
    const val WALLET_BLOCK_DIALOG_TITLE = "card_detail_page_wallet_remove_dialog_block_title"
    const val WALLET_REMOVE_DIALOG_MESSAGE = "card_detail_page_wallet_remove_dialog_remove_message"
    const val WALLET_REMOVE_DIALOG_TITLE = "card_detail_page_wallet_remove_dialog_remove_title"
    const val WALLET_UNBLOCK_DIALOG_MESSAGE = "card_detail_page_wallet_remove_dialog_unblock_message"
    const val WALLET_UNBLOCK_DIALOG_TITLE = "card_detail_page_wallet_remove_dialog_unblock_title"
    /**
     * The wallet options give card_detail_page_wallet_*_option values, matching the CARD_OPTION_*
     * pattern with wallet in place of card.
     */
    const val WALLET_OPTION_BLOCK = "card_detail_page_wallet_block_option"
    const val WALLET_OPTION_REMOVE = "card_detail_page_wallet_remove_option"
    const val WALLET_OPTION_UNBLOCK = "card_detail_page_wallet_unblock_option"

    /**
     * The card pay step keys run from step one to step three. Step one and step two keys mostly
     * include fragment in the value, while step three keys do not.
     */
    const val CARD_PAY_STEP_ONE_DAY_CARE_CARD_TITLE = "card_pay_step_one_day_care_card_title"
    const val CARD_PAY_STEP_ONE_STUDENT_CARD_TITLE = "card_pay_step_one_student_card_title"
    const val CARD_PAY_STEP_ONE_FRAGMENT_LABEL_STUDENT_NUMBER = "card_pay_step_one_fragment_label_student_number"
    const val CARD_PAY_STEP_THREE_LABEL_STUDENT_NUMBER = "card_pay_step_three_label_student_number"
    const val CARD_PAY_STEP_ONE_FRAGMENT_EXAMPLE_AMOUNT = "card_pay_step_one_fragment_example_amount"
    /**
     * The name ends VALUE_STUDENT_NUMBER_EXAMPLE, while the value ends example_student_number,
     * with the words reordered and value dropped.
     */
    const val CARD_PAY_STEP_ONE_FRAGMENT_VALUE_STUDENT_NUMBER_EXAMPLE = "card_pay_step_one_fragment_example_student_number"
    const val CARD_PAY_STEP_ONE_FRAGMENT_TOOLTIP_STUDENT = "card_pay_step_one_fragment_tooltip_student"
    const val CARD_PAY_STEP_ONE_FRAGMENT_ASK_SWITCH = "card_pay_step_one_fragment_ask_switch"
    const val CARD_PAY_STEP_ONE_FRAGMENT_BUTTON_LABEL_NEXT = "card_pay_step_one_fragment_button_label_next"
    const val CARD_PAY_STEP_ONE_FRAGMENT_BUTTON_LABEL_SEARCH = "card_pay_step_one_fragment_button_label_search"
    const val CARD_PAY_STEP_ONE_FRAGMENT_LABEL_ESTABLISHMENT_NAME = "card_pay_step_one_fragment_label_establishment_name"
    const val CARD_PAY_STEP_ONE_FRAGMENT_LABEL_SELECT_PROFILE = "card_pay_step_one_fragment_label_select_profile"
    const val CARD_PAY_STEP_ONE_FRAGMENT_TITLE = "card_pay_step_one_fragment_title"
    const val CARD_PAY_STEP_ONE_LABEL_ESTABLISHMENT_NAME_WARNING = "card_pay_step_one_label_establishment_name_warning"
    const val CARD_PAY_STEP_ONE_LABEL_MORE_PROFILES = "card_pay_step_one_label_more_profiles"
    /**
     * Step two has back and confirm button keys. Step three has conclude and evidence button keys.
     */
    const val CARD_PAY_STEP_TWO_BUTTON_BACK = "card_pay_step_two_button_back"
    const val CARD_PAY_STEP_TWO_BUTTON_CONFIRM = "card_pay_step_two_button_confirm"
    const val CARD_PAY_STEP_TWO_FRAGMENT_LABEL_ESTABLISHMENT_NAME = "card_pay_step_two_fragment_label_establishment_name"
    const val CARD_PAY_STEP_TWO_FRAGMENT_LABEL_STUDENT_NUMBER = "card_pay_step_two_fragment_label_student_number"
    const val CARD_PAY_STEP_TWO_FRAGMENT_TITLE = "card_pay_step_two_fragment_title"
    const val CARD_PAY_STEP_THREE_BUTTON_CONCLUDE = "card_pay_step_three_button_conclude"
    const val CARD_PAY_STEP_THREE_BUTTON_EVIDENCE = "card_pay_step_three_button_evidence"
    const val CARD_PAY_STEP_THREE_LABEL_ESTABLISHMENT_NAME = "card_pay_step_three_label_establishment_name"
    const val CARD_PAY_STEP_THREE_LABEL_TITLE = "card_pay_step_three_label_title"
    const val CARD_PAY_STEP_THREE_MSG_NEW_PROFILE = "card_pay_step_three_msg_new_profile"

    /**
     * CANCEL_REQUEST_PERMISSION has no screen prefix in its name or value.
     */
    const val CANCEL_REQUEST_PERMISSION = "cancel_request_permission"

    /**
     * These _KM keys add a _km suffix to the matching distance-level key.
     * RESTAURANT_FILTER_LONG_KM gives restaurant_filter_long_km, beside RESTAURANT_FILTER_LONG's
     * restaurant_filter_long.
     */
    const val RESTAURANT_FILTER_LONG_KM = "restaurant_filter_long_km"
    const val RESTAURANT_FILTER_VERY_SHORT_KM = "restaurant_filter_very_short_km"
    /**
     * Like the two keys above it, this value has no leading space. A lookup uses the
     * string exactly as written.
     */
    const val RESTAURANT_FILTER_SHORT_KM = "restaurant_filter_short_km"

    /**
     * NEXT_BUTTON_LABEL is a separate entry from NEXT and NEXT_TEXT.
     */
    const val NEXT_BUTTON_LABEL = "next_button_label"

    //Education flexible
    const val FLEX_FILTER_ALL = "flex_filter_all"
    /**
     * The flexible filters cover all, social help, health and education. The value prefix
     * flex_filter_ is shared by all four.
     */
    const val FLEX_FILTER_SOCIAL_HELP = "flex_filter_social_help"
    const val FLEX_FILTER_HEALTH = "flex_filter_health"
    const val FLEX_FILTER_EDUCATION = "flex_filter_education"

    // Errors
    const val ERROR_INTERNET_CONNECTION_MESSAGE = "error_internet_connection_message"
    /**
     * The error group separates connection, timeout, server, empty server message, SSL, unknown
     * server and parse errors into distinct keys.
     */
    const val ERROR_TIMEOUT_MESSAGE = "error_timeout_message"
    const val ERROR_SERVER_MESSAGE = "error_server_message"
    /**
     * ERROR_SERVER_WITH_EMPTY_MESSAGE is its own key, separate from ERROR_SERVER_MESSAGE and
     * ERROR_UNKNOWN_SERVER_ERROR_MESSAGE.
     */
    const val ERROR_SERVER_WITH_EMPTY_MESSAGE = "error_server_with_empty_message"
    const val ERROR_DIALOG_TITLE = "error_dialog_title"
    const val ERROR_DIALOG_OK = "error_dialog_ok"
    const val ERROR_SSL_SERVER_MESSAGE = "error_ssl_server_message"
    const val ERROR_UNKNOWN_SERVER_ERROR_MESSAGE = "error_unknown_server_error_message"
    const val ERROR_PARSE_MESSAGE = "error_parse_message"
    /**
     * TRY_AGAIN is the last key in S, a bare try_again. It is separate from the paging and search
     * retry keys declared earlier.
     */
    const val TRY_AGAIN = "try_again"
}
