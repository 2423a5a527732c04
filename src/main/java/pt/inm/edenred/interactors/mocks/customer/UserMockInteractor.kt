/*
 * Stands in for the user interactor. Saving, fetching and uploading each pass a block with the
 * caller's requestConfig to the inherited executeWithDelay, and that block reports success on
 * interactorListener.
 */
package pt.inm.edenred.interactors.mocks.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CustomerRequestData
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.interfaces.customer.IUserInteractor
import pt.inm.edenred.interactors.listeners.customer.IUserInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class UserMockInteractor : MockInteractor<IUserInteractorListener>(), IUserInteractor {

    override fun saveUser(requestConfig: RequestConfig?, customerRequestData: CustomerRequestData) {
        executeWithDelay(
            {
                // customerRequestData is not read, so a save answers with the same user as
                // requestUser rather than echoing the submitted fields.
                interactorListener.onSaveUserSuccess(getUser())
            }, requestConfig = requestConfig
        )
    }

    override fun requestUser(requestConfig: RequestConfig?) {
        executeWithDelay(
                {
                    interactorListener.onRequestUserSuccess(getUser())
                }, requestConfig = requestConfig
        )
    }

    /**
     * Builds a new CustomerResponseData on every call from positional arguments, mostly null, with
     * fixed status strings; save and request both use it, so changing a value here changes both
     * responses.
     */
    private fun getUser(): CustomerResponseData =
            CustomerResponseData(
                    10, null, 10, null, "2195085", null, "WAIT_VALIDATION", null, null,
                    null, "REGISTERED", null, null, null, null, null, null, null, "test.user@mail.example", null, null, "NONE",
                    "CREDENTIALS_CREATED"
            )

    override fun uploadCustomerImage(requestConfig: RequestConfig?, filePath: String) {
        executeWithDelay(
                {
                    interactorListener.onUploadCustomerImageSuccess()
                }, requestConfig = requestConfig
        )
    }

}
