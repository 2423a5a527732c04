package pt.inm.edenred.interactors

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.common.RequestErrorType
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.response.ContactResponseData
import pt.inm.edenred.interactors.listeners.contact.IContactInteractorListener
import pt.inm.edenred.interactors.server.contact.ContactEdenredServerInteractor
import java.net.InetSocketAddress

/**
 * A request through the program's own path: server interactor, web requests, RequestManager and
 * Volley, to a server on the main API's address, and back to the interactor's listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class ContactInteractorRequestTest {

    private lateinit var server: HttpServer
    private var status = 200
    private var body = ""
    private var requestedPath: String? = null

    private val listener = object : IContactInteractorListener {
        var contacts: Array<ContactResponseData>? = null
        var error: EdenredRequestError? = null
        var loaderShown = false
        override fun showLoader() { loaderShown = true }
        override fun hideLoader() { loaderShown = false }
        override fun showRootView(requestConfig: RequestConfig) {}
        override fun hideRootView(requestConfig: RequestConfig) {}
        override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) { error = edenredRequestError }
        override fun onRequestContactsSuccess(listContactItemModel: Array<ContactResponseData>) { contacts = listContactItemModel }
    }

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 18080), 0)
        server.createContext("/edenred/content/contact/contactItems") { exchange ->
            requestedPath = exchange.requestURI.toString()
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun requestContacts() {
        ContactEdenredServerInteractor().apply {
            interactorListener = listener
            requestContextGroup = "ContactsScreen"
        }.requestContacts(RequestConfig())
        val deadline = System.currentTimeMillis() + 10_000
        while (listener.contacts == null && listener.error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun contactsComeFromTheDataFieldOfTheAnswer() {
        body = """{"data":[{"id":1,"description":"210 000 000","type":"PHONE_NUMBER"},{"id":2,"description":"help@company.example","type":"EMAIL"}]}"""

        requestContacts()

        assertNull(listener.error)
        assertEquals(listOf("PHONE_NUMBER", "EMAIL"), listener.contacts!!.map { it.type })
        assertEquals("210 000 000", listener.contacts!![0].description)
        assertEquals("/edenred/content/contact/contactItems?channel=MOBILE&appType=ANDROID&appVersion=4.0.3", requestedPath)
        assertEquals(false, listener.loaderShown)
    }

    @Test
    fun anErrorAnswerReachesShowErrorWithTheServersMessage() {
        status = 400
        body = """{"message":["Serviço indisponível"],"internalCode":"20400"}"""

        requestContacts()

        assertNull(listener.contacts)
        val error = listener.error!!
        assertEquals(RequestErrorType.SERVER_ERROR, error.requestErrorType)
        assertEquals(400, error.responseCode)
        assertEquals(listOf("Serviço indisponível"), error.edenredHeaderResponseData!!.message!!.toList())
        assertEquals("20400", error.edenredHeaderResponseData!!.internalCode)
    }
}
