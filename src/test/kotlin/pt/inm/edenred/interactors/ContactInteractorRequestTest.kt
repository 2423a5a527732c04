package pt.inm.edenred.interactors

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import standin.server.StandInServer
import java.net.InetSocketAddress

/**
 * A request through the program's own path: server interactor, web requests, RequestManager and
 * Volley, to the stand-in main API (or, for the error path, a server on its address that fails), and back to the
 * interactor's listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class ContactInteractorRequestTest {

    /**
     * Set only by startFailingServer, so it stays null in the success test.
     */
    private var server: HttpServer? = null
    /**
     * The handler reads status and body on each exchange, so a test sets them before it makes the
     * request.
     */
    private var status = 200
    private var body = ""

    /**
     * Keeps what the interactor reports. loaderShown follows show and hide, so its final value
     * tells whether the loader was hidden again.
     */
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

    private fun startFailingServer() {
        // A backlog of 0 lets the system choose the queue size. Creating the server throws if this
        // address is already bound.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 18080), 0)
        this.server = server
        server.createContext("/edenred/content/contact/contactItems") { exchange ->
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The exact byte length is sent before the body, and use closes the stream, which
            // completes the exchange.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stopServers() {
        // Stopping with 0 waits for no exchange still in progress.
        server?.stop(0)
        StandInServer.stop()
    }

    private fun requestContacts() {
        // A new interactor is built for each request, and its listener and request group are set
        // before the request is sent.
        ContactEdenredServerInteractor().apply {
            interactorListener = listener
            requestContextGroup = "ContactsScreen"
        }.requestContacts(RequestConfig())
        // The answer arrives from Volley's threads as work posted to the main looper, so the loop
        // runs that work every 20 ms. It stops when either callback has fired or after 10 s; in
        // the latter case the assertions that follow fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (listener.contacts == null && listener.error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun contactsComeFromTheDataFieldOfTheAnswer() {
        StandInServer.start()

        requestContacts()

        assertNull(listener.error)
        assertEquals(listOf("PHONE_NUMBER", "EMAIL", "WEB"), listener.contacts!!.map { it.type })
        assertEquals("210000000", listener.contacts!![0].description)
        // Ending false means hideLoader ran after showLoader.
        assertEquals(false, listener.loaderShown)
    }

    @Test
    fun anErrorAnswerReachesShowErrorWithTheServersMessage() {
        status = 400
        // The error body carries a message array and an internalCode, which the app parses into
        // edenredHeaderResponseData.
        body = """{"message":["Serviço indisponível"],"internalCode":"20400"}"""
        startFailingServer()

        requestContacts()

        assertNull(listener.contacts)
        val error = listener.error!!
        // A 400 answer is reported as SERVER_ERROR, keeping its status code and the message and
        // internal code from the body.
        assertEquals(RequestErrorType.SERVER_ERROR, error.requestErrorType)
        assertEquals(400, error.responseCode)
        assertEquals(listOf("Serviço indisponível"), error.edenredHeaderResponseData!!.message!!.toList())
        assertEquals("20400", error.edenredHeaderResponseData!!.internalCode)
    }
}
