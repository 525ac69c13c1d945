/*
 * Passes a response's whole city list to the service cache through saveCities, empty or not.
 */
package com.jaldario.taxi.bridge.services

import com.jaldario.network.responses.TaxiCityDataResponses

internal class InnerLoadCitiesOnSuccess(
    private val service: BridgeInnerService
) : (TaxiCityDataResponses) -> Unit {
    override fun invoke(response: TaxiCityDataResponses) {
        service.cache.saveCities(response.all)
    }

}
