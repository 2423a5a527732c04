/*
 * Loads the app's text strings into the local database and memory before leaving the splash, then
 * routes the user onward. On start it reads the stored strings date. If there is none, or
 * wasAppUpdated reports a new version, it parses the bundled strings.json asset, inserts it and
 * saves the current version to preferences. In every case it then requests strings from the
 * service through StringsPresenter. A success that carries strings updates the database first.
 * Success and error both end with writeStringsToMap and then navigateToNextScreen, which picks a
 * target from the launching URI's authority.
 */
package pt.inm.edenred.ui.screens

import android.content.Intent
import android.net.Uri
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.entities.DatabaseEnum
import pt.inm.edenred.extensions.getAppVersionFromPreferences
import pt.inm.edenred.extensions.saveAppVersionToPreferences
import pt.inm.edenred.extensions.wasAppUpdated
import pt.inm.edenred.helpers.getAppVersionNameWithBuildNumber
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.request.StringsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.StringsResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.strings.StringsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.strings.IStringsPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen

class SplashScreen : ExecuteRequestScreen(), IStringsPresenterListener {
    companion object {
        const val JSON_FILE_NAME = "strings.json"
    }

    /**
     * Assigned in initPresenters, so requestStrings must not run before it or the lateinit access
     * throws.
     */
    private lateinit var stringsPresenter: StringsPresenter

    private val stringsManager = StringsManager
    private val databaseManager = EdenredApplication.instance.databaseManager
    /**
     * Rebuilt on every requestStrings call, just before it is read back with !!, so it is non-null
     * there.
     */
    private var stringsQueryStringArgs: StringsQueryStringArgs? = null
    private lateinit var stringsResponseData: StringsResponseData
    /**
     * Comes either from the stored date row or from the bundled JSON, and is sent to the service
     * as the lastDate query argument.
     */
    private var lastDate: String? = null
    private var intentData: Uri? = null
    private var schemaScreenKey: String? = null

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        stringsPresenter = StringsPresenter(this, requestContextGroup)
        presenters.add(stringsPresenter)
    }

    override fun doExecuteRequestInitializations() {
        // A plain launcher start has no data, so schemaScreenKey stays null and navigation falls
        // through to InitialScreen.
        intentData = intent?.data
        schemaScreenKey = intentData?.authority

        // A null row or a row with a null date is treated as a database that was never seeded.
        databaseManager.getDateString {
            if (it?.date != null) {
                lastDate = it.date
                // When the stored version differs, the bundled strings are inserted again before
                // the request, as in the unseeded branch.
                if (wasAppUpdated(getAppVersionFromPreferences())) {
                    updateStringsDBFromJSONAndRequestService()
                } else {
                    requestStrings()
                }
            } else {
                // No stored strings date yet: seed the local DB from the bundled strings.json
                val json: String = readAssetsFile(JSON_FILE_NAME)
                stringsResponseData = EdenredApplication.GSON.fromJson(json, StringsResponseData::class.java)
                lastDate = stringsResponseData.date

                // The version is saved and the request sent only inside the insert callback, after
                // the insert has finished.
                stringsManager.populateDatabase(stringsResponseData, DatabaseEnum.INSERT) {
                    saveAppVersionToPreferences(getAppVersionNameWithBuildNumber())
                    requestStrings()
                }
            }
        }
    }

    /**
     * Does the same work as the unseeded branch of doExecuteRequestInitializations, including the
     * INSERT mode.
     */
    private fun updateStringsDBFromJSONAndRequestService() {
        // Reload the bundled strings into the local DB
        val json: String = readAssetsFile(JSON_FILE_NAME)
        stringsResponseData = EdenredApplication.GSON.fromJson(json, StringsResponseData::class.java)
        lastDate = stringsResponseData.date

        stringsManager.populateDatabase(stringsResponseData, DatabaseEnum.INSERT) {
            saveAppVersionToPreferences(getAppVersionNameWithBuildNumber())
            requestStrings()
        }
    }

    internal fun requestStrings() {
        // Language and device type are fixed, so only lastDate differs between calls.
        stringsQueryStringArgs = StringsQueryStringArgs(
                languageCode = "pt-PT",
                lastDate = lastDate,
                deviceType = "ANDROID"
        )

        // No loader is shown while the splash is on screen.
        val requestConfig = RequestConfig(showLoader = false)

        stringsPresenter.requestStrings(requestConfig, stringsQueryStringArgs!!)
    }

    private fun readAssetsFile(fileName: String): String {
        // use closes the reader even if readText throws, but an IOException from assets.open
        // reaches the caller.
        assets.open(fileName).bufferedReader().use {
            return it.readText()
        }
    }

    /**
     * Only a non-empty list is written to the DB; either way the in-memory map is rebuilt before
     * navigating. A null strings field is handled like an empty list.
     */
    override fun onRequestStringsSucess(stringsResponseData: StringsResponseData) {
        stringsResponseData.strings?.apply {
            if (isNotEmpty()) {
                // The map is rebuilt only in the UPDATE callback, so it is filled from rows that
                // already include the new strings.
                stringsManager.populateDatabase(stringsResponseData, DatabaseEnum.UPDATE) {
                    stringsManager.writeStringsToMap {
                        navigateToNextScreen()
                    }
                }
            } else {
                stringsManager.writeStringsToMap {
                    navigateToNextScreen()
                }
            }
        } ?: stringsManager.writeStringsToMap {
            navigateToNextScreen()
        }
    }

    /**
     * A failed request does not block startup; whatever strings the database already holds are
     * loaded and navigation goes ahead.
     */
    override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) {
        stringsManager.writeStringsToMap {
            navigateToNextScreen()
        }
    }

    private fun navigateToInitialScreen() {
        startActivity(Intent(this, InitialScreen::class.java))
        finish()
    }

    private fun navigateToScreen(intent: Intent) {
        // Passes the original URI on so the target screen can read its parameters.
        intent.data = intentData
        startActivity(intent)
        finish()
    }

    internal fun navigateToNextScreen() {
        // An authority that matches none of the three resources goes to InitialScreen, the same as
        // having no URI.
        schemaScreenKey?.let {
            when (it) {
                getString(R.string.url_schema_host_confirm) -> navigateToScreen(Intent(this, CompleteConfirmationEmailScreen::class.java))
                getString(R.string.url_schema_host_renew_password) -> navigateToScreen(Intent(this, NewPasswordScreen::class.java))
                getString(R.string.url_schema_host_confirmation_association) -> navigateToScreen(Intent(this, ConfirmationCardAssociationScreen::class.java))
                else -> navigateToInitialScreen()
            }
        } ?: run {
            navigateToInitialScreen()
        }
    }

    /**
     * The splash is shown before any login.
     */
    override fun isInAuthenticatedArea() = false

    override fun getExecuteRequestLayoutResourceId(): Int {
        return R.layout.splash_screen_layout
    }
}
