/*
 * Declares the operations the app uses against the driver backend: cities, registration and
 * document upload, messages, desired places and cities, orders, and authorization. Methods that
 * return a response type give the result to the calling thread as their return value. Methods that
 * return Single deliver the result on subscription, so callers have to handle both styles. The
 * Async methods that take no session argument depend on whatever session state the implementation
 * holds, which hasSession reports.
 */
package com.jaldario.network;

import com.jaldario.network.responses.AuthResponse;
import com.jaldario.network.responses.BaseResponse;
import com.jaldario.network.responses.BridgeAddressResponse;
import com.jaldario.network.responses.CheckDriverRegistrationResponse;
import com.jaldario.network.responses.CitiesArrayResponse;
import com.jaldario.network.responses.CityDataResponse;
import com.jaldario.network.responses.DesiredPlaceResponse;
import com.jaldario.network.responses.FeaturesResponse;
import com.jaldario.network.responses.ForbiddenAppsResponse;
import com.jaldario.network.responses.InfoTextResponse;
import com.jaldario.network.responses.LoginResponse;
import com.jaldario.network.responses.MessagesResponse;
import com.jaldario.network.responses.OrderResponse;
import com.jaldario.network.responses.OrdersResponse;
import com.jaldario.network.responses.RegisterDriverResponse;
import com.jaldario.network.responses.TaxiCityDataResponses;
import com.jaldario.network.utils.ProgressRequestBody;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;

import java.util.Map;

/**
 * Mixes methods that return a response directly with ones returning Single, so callers must
 * not assume one threading model.
 */
public interface DriverService {
    // Cities
    CitiesArrayResponse getCities();
    /**
     * getCityData is keyed by cityId, while getCityDataAt takes a cityIndex. The two take their
     * int in different terms, so one value should not be passed to both.
     */
    CityDataResponse getCityData(int cityId);

    // Orders
    BaseResponse uploadFile(Map<String, String> params, String filePath, String fileName);

    // Authorization & registration
    Single<LoginResponse> loginWithParams(Map<String, String> parameters, int longitude, int latitude, int accuracy);
    /**
     * These arguments match the query parameters of DriverApi.checkDriverRegistration.
     */
    CheckDriverRegistrationResponse checkRegistration(String contractNumber, String password);
    RegisterDriverResponse registerDriver(Map<String, Object> body);

    ForbiddenAppsResponse getForbiddenApps();

    // Upload registration scans
    BaseResponse uploadDocument(Map<String, String> parameters, String key, String filePath, ProgressRequestBody.ProgressListener listener);

    // Bridge
    BridgeAddressResponse loadBridgeCities(String city);
    CityDataResponse getCityDataAt(int cityIndex);

    // Get messages
    Single<MessagesResponse> getNewMessagesAsync(Map<String, Object> map);

    Single<BaseResponse> sendCaptcha(@NotNull String phone, @NotNull String captcha);
    Single<BaseResponse> submitWithHeaders(@NotNull String hash, @NotNull String cookie, @NotNull String timestamp);

    Single<InfoTextResponse> getInfoTextAsync(Map<String, Object> req);

    Single<BaseResponse> sendMessageAsync(Map<String, Object> inputMessage);

    CitiesArrayResponse getAllCities();
    Single<TaxiCityDataResponses> loadCityDataAsync();
    Single<BaseResponse> setDesiredCitiesAsync(Map<String, Object> forwardedLocalities);
    /**
     * getDesiredPlaceAsync takes no arguments, so any session or request data has to come from the
     * implementation.
     */
    Single<DesiredPlaceResponse> getDesiredPlaceAsync();
    Single<BaseResponse> sendDriverDataAsync(Map<String, Object> request);
    Single<DesiredPlaceResponse> setDesiredPlaceAsync(Map<String, Object> addressData);

    Single<AuthResponse> registerAsync(String name, String password);
    Single<AuthResponse> loginAsync(String name, String password);
    Single<FeaturesResponse> getFeatures();
    /**
     * DriverApi.getOrders has no parameters for dateFrom, dateTo or limit, so those can only reach
     * that call through the map, headers or an extra step.
     */
    Single<OrdersResponse> fetchOrders(Map<String, Object> map, boolean needAvailableOrders, boolean needCurrentOrder, boolean needEndOrder, int dateFrom, int dateTo, int limit);
    Single<OrderResponse> createOrderAsync(Map<String, Object> request);

    /**
     * hasSession lets callers check for a session before making session-bound calls.
     */
    boolean hasSession();
}
