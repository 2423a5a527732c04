/*
 * Stands in for the auth popup interactor by answering each request through the inherited
 * executeWithDelay with a canned success callback on interactorListener, never a failure. The two
 * apply calls report success with no payload, while requestAuthPopups hands over a map decoded
 * from an embedded JSON sample. Each call forwards its requestConfig unchanged to executeWithDelay
 * and leaves the delay argument at its default.
 */
package pt.inm.edenred.interactors.mocks.popups

import com.google.gson.reflect.TypeToken
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.entities.popups.PopupItem
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.popups.IAuthPopupsInteractor
import pt.inm.edenred.interactors.listeners.popups.IAuthPopupsInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class AuthPopupsMockInteractor : MockInteractor<IAuthPopupsInteractorListener>(), IAuthPopupsInteractor {

    override fun applyOnlyOnce(id: Long, requestConfig: RequestConfig?) {
        executeWithDelay({ interactorListener.onApplyOnlyOnceSuccess() }, requestConfig = requestConfig)
    }

    override fun applyDontShowAgain(id: Long, requestConfig: RequestConfig?) {
        executeWithDelay({ interactorListener.onApplyDontShowAgainSuccess() }, requestConfig = requestConfig)
    }

    override fun requestAuthPopups(requestConfig: RequestConfig?) {
        executeWithDelay({ interactorListener.onRequestAuthPopupsSuccess(getAuthPopups()) }, requestConfig = requestConfig)
    }

    /**
     * Decodes a fresh map on every call, keyed by the top-level JSON names, so the result holds
     * two entries, ADVANTAGES and CARDS; fields written as null are left at their defaults in each
     * PopupItem.
     */
    private fun getAuthPopups(): HashMap<String, PopupItem> {
        val response = """{
    "ADVANTAGES": {
      "id": 173,
      "title": "teste directo publish",
      "description": null,
      "filePath": null,
      "onlyOnce": null,
      "buttonDontShowAgain": null,
      "knowMoreLinkExternal": "https://www.portal.example/",
      "knowMoreLinkInternal": null,
      "knowMoreText": "Link",
      "defaultImage": "TRUE"
    },
    "CARDS": {
      "id": 177,
      "title": "Cards title",
      "description": "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum. ",
      "filePath": null,
      "onlyOnce": "FALSE",
      "buttonDontShowAgain": "TRUE",
      "knowMoreLinkExternal": null,
      "knowMoreLinkInternal": null,
      "knowMoreText": null,
      "defaultImage": "FALSE"
    }
}"""
        // The anonymous TypeToken subclass keeps the HashMap's generic arguments, which erasure
        // would otherwise drop, so Gson builds PopupItem values rather than plain maps.
        val empMapType = object : TypeToken<HashMap<String, PopupItem>>() {}.type
        return EdenredApplication.GSON.fromJson(response, empMapType)
    }

}
