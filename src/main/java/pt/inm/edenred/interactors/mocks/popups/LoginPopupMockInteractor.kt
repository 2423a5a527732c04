/*
 * Mocks the login popup interactor: requestLoginPopup reports success through interactorListener
 * after an explicit 2000L delay argument, handing over a map decoded from an embedded sample.
 * getPopupImageUrl answers synchronously with one fixed image address, whatever popupId is passed.
 */
package pt.inm.edenred.interactors.mocks.popups

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.entities.popups.PopupItem
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.popups.ILoginPopupInteractor
import pt.inm.edenred.interactors.listeners.popup.ILoginPopupInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class LoginPopupMockInteractor : MockInteractor<ILoginPopupInteractorListener>(),ILoginPopupInteractor {
    override fun getPopupImageUrl(popupId: String): String {
        return "https://cdn.pixabay.com/photo/2017/10/04/23/42/dandelion-2817950_960_720.jpg"
    }


    override fun requestLoginPopup(requestConfig: RequestConfig?) {
        executeWithDelay({ interactorListener.onRequestLoginPopupSuccess(getLoginPopup()) },2000L, requestConfig)
    }

    /**
     * The sample mirrors a full response envelope, with the popups under data beside a message
     * array, so only the data object is mapped.
     */
    private fun getLoginPopup(): HashMap<String, PopupItem> {
        val loginPopup = """{
  "data": {
    "LOGIN": {
      "id": 173,
      "title": "text ever since the 1500s",
      "description": " versions of Lorem Ipsum. versions of Lorem Ipsum. versions of Lorem Ipsum. versions of Lorem Ipsum. versions of Lorem Ipsum. versions of Lorem Ipsum.versions of Lorem sions of Lorem Ipsum. versions of Lorem Ipsum. versions of Lorem Ipsum. versions of Lorem Ipsum. versions of Lorem Ipsum.versions of Lorem Ipsum.versions of Lorem Ipsum.versions of Lorem Ipsum.versions of Lorem Ipsum.versions of Lorem Ipsum.versions of Lorem Ipsum.",
      "filePath": null,
      "onlyOnce": null,
      "buttonDontShowAgain": "true",
      "knowMoreLinkExternal": "http://www.stackoverflow.com",
      "knowMoreLinkInternal": null,
      "knowMoreText": "saber mais",
      "defaultImage": "true"
    }
  },"message": [
    "Operação realizada com sucesso!"
  ]
}"""
        val popupMapType = object : TypeToken<HashMap<String, PopupItem>>() {}.type
        // Picking data first is required: the top-level message array cannot become a PopupItem,
        // so decoding the whole object would fail; the resulting map holds one entry, LOGIN.
        return EdenredApplication.GSON.fromJson(JsonParser.parseString(loginPopup).asJsonObject["data"], popupMapType)
    }
}
