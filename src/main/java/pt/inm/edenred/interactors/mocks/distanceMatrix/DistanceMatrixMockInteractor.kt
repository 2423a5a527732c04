/*
 * Stands in for the distance-matrix interactor by building a hard-coded DistanceMatrixResponseData
 * in each method and handing it straight to the inherited interactorListener. Neither method reads
 * its query arguments or requestConfig, so every call yields the same result with one origin and
 * one destination. Both methods build the response the same way: addresses first, then two
 * DataEntity values wrapped in one ElementEntity with status OK, then a single row.
 */
package pt.inm.edenred.interactors.mocks.distanceMatrix

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.mapsApi.entities.DistanceMatrixQueryStringArgs
import pt.inm.edenred.http.mapsApi.entities.response.DataEntity
import pt.inm.edenred.http.mapsApi.entities.response.DistanceMatrixResponseData
import pt.inm.edenred.http.mapsApi.entities.response.ElementEntity
import pt.inm.edenred.http.mapsApi.entities.response.ElementsResponseData
import pt.inm.edenred.interactors.interfaces.distanceMatrix.IDistanceMatrixInteractor
import pt.inm.edenred.interactors.listeners.distanceMatrix.IDistanceMatrixInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class DistanceMatrixMockInteractor : MockInteractor<IDistanceMatrixInteractorListener>(), IDistanceMatrixInteractor {

    override fun requestDistanceMatrixWalking(distanceMatrixQueryStringArgs: DistanceMatrixQueryStringArgs, requestConfig: RequestConfig?) {

        // A new response object is built on each call, so a listener that changes it cannot affect
        // later calls.
        val fakeResponse = DistanceMatrixResponseData()
        fakeResponse.destination_addresses =
            arrayListOf("Rua Exemplo 1, 1000-000 Cidade Exemplo, Portugal")
        fakeResponse.origin_addresses =
            arrayListOf("Avenida Exemplo 2, 2000-000 Vila Exemplo, Portugal")
        // These numeric arguments match those in the driving method; only the text labels differ.
        val dataEntity = DataEntity("10,0 km", 24039L)
        val dataEntityTime = DataEntity("29 min.", 1741L)
        val element = ElementEntity(dataEntity, dataEntityTime, "OK")
        fakeResponse.rows = arrayListOf(ElementsResponseData(arrayListOf(element)))

        // The listener is called directly rather than through executeWithDelay, so it runs before
        // this method returns.
        interactorListener.onDistanceMatrixWalkingSuccess(fakeResponse)

    }

    override fun requestDistanceMatrixDriving(distanceMatrixQueryStringArgs: DistanceMatrixQueryStringArgs, requestConfig: RequestConfig?) {

        val fakeResponse = DistanceMatrixResponseData()
        fakeResponse.destination_addresses =
            arrayListOf("Rua Exemplo 1, 1000-000 Cidade Exemplo, Portugal")
        fakeResponse.origin_addresses =
            arrayListOf("Avenida Exemplo 2, 2000-000 Vila Exemplo, Portugal")
        val dataEntity = DataEntity("15,0 km", 24039L)
        val dataEntityTime = DataEntity("7 min.", 1741L)
        val element = ElementEntity(dataEntity, dataEntityTime, "OK")
        fakeResponse.rows = arrayListOf(ElementsResponseData(arrayListOf(element)))

        interactorListener.onDistanceMatrixWalkingSuccess(fakeResponse)
    }

}
