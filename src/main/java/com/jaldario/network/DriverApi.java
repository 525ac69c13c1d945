/*
 * Declares the driver backend's HTTP endpoints for Retrofit, which turns each method into a
 * request against its configured base URL. Most methods return Call, to be executed or enqueued by
 * the caller. fetchByUrl, fetchByUrlWithCaptcha, login and fetchFeatures return RxJava Single. The
 * ws/driverServices calls pass the session as a Cookie header and send a JSON body built from a
 * Map, so callers need a session value before using them.
 */
package com.jaldario.network;

import com.jaldario.network.requestes.CityDataRequest;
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

import io.reactivex.Single;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface DriverApi {
    /**
     * getCitiesRaw hits this same cities.json path but leaves the JSON untyped as Object instead
     * of parsing it into TaxiCityDataResponses.
     */
    @GET("cities.json")
    Call<TaxiCityDataResponses> fetchCities();

    @POST("ws/driverServices/newAction")
    Call<OrderResponse> postNewOrder(@Header("Cookie") String cookie, @Body Map<String, Object> request);

    @GET("all")
    Call<CitiesArrayResponse> fetchAllCities();

    @GET("BridgeAddress/get_cities")
    Call<BridgeAddressResponse> getBridgeCities(@Query("city") String city);

    /**
     * Contract number and password travel as query parameters of a GET, so they are part of the
     * request URL.
     */
    @GET("driverPortal/checkDriverRegistration")
    Call<CheckDriverRegistrationResponse> checkDriverRegistration(@Query("contractNumber") String contractNumber, @Query("password") String password);

    /**
     * The file is the only multipart part, and every entry of args is appended to the URL as a
     * query parameter rather than sent as a form field.
     */
    @Multipart
    @POST("driverPortal/load-registration-doc.html")
    Call<BaseResponse> uploadRegistrationDoc(@Part MultipartBody.Part file, @QueryMap Map<String, String> args);

    @GET("forbiddenApps")
    Call<ForbiddenAppsResponse> getForbiddenApps();

    @GET("cities.json")
    Call<Object> getCitiesRaw();

    /**
     * uploadDocScan works the same way as uploadRegistrationDoc: one file part, with its other
     * arguments in the query string.
     */
    @Multipart
    @POST("driverPortal/loadDocScan")
    Call<BaseResponse> uploadDocScan(@Part MultipartBody.Part file, @QueryMap Map<String, String> args);

    @POST("ws/driverServices/getNewMessages")
    Call<MessagesResponse> getNewMessages(@Header("Cookie") String cookie, @Body Map<String, Object> request);

    @POST("driverPortal/registerDriver")
    Call<RegisterDriverResponse> registerDriver(@Body Map<String, Object> request);

    /**
     * The hash is sent as a header, and each entry of parameters becomes a query parameter of this
     * GET.
     */
    @GET("ws/driverServices/authorization")
    Call<LoginResponse> authorizeDriver(@Header("hash") String hash, @QueryMap Map<String, String> parameters);

    @POST("ws/driverServices/getDesiredPlace")
    Call<DesiredPlaceResponse> getDesiredPlace(@Header("Cookie") String ws_session, @Body Map<String, Object> desiredPlaceRequest);

    /**
     * Besides the session cookie, a Timestamp header is sent with each GPS body.
     */
    @POST("ws/driverServices/putGps")
    Call<BaseResponse> putGps(@Header("Cookie") String session, @Header("Timestamp") String timestamp, @Body Map<String, Object> map);

    @POST("ws/driverServices/setDesiredPlace")
    Call<DesiredPlaceResponse> setDesiredPlace(@Header("Cookie") String ws_session, @Body Map<String, Object> addressData);

    @GET
    Single<BaseResponse> fetchByUrlWithCaptcha(@Header("Captcha") String captcha, @Url String url);

    @POST("address")
    Call<CityDataResponse> postAddress(@Body CityDataRequest request);

    @POST("ws/driverServices/newMessageToDispatcher")
    Call<BaseResponse> sendMessageToDispatcher(@Header("Cookie") String ws_session, @Body Map<String, Object> inputMessage);

    @POST("ws/driverServices/setDesiredCities")
    Call<BaseResponse> setDesiredCities(@Header("Cookie") String ws_session, @Body Map<String, Object> forwardedLocalities);

    @POST("ws/driverServices/getTextForInfo")
    Call<InfoTextResponse> getInfoText(@Header("Cookie") String session, @Body Map<String, Object> req);

    @GET
    Single<BaseResponse> fetchByUrl(@Url String url);

    /**
     * Phone and password are sent as query parameters of a GET.
     */
    @GET("auth/login")
    Single<AuthResponse> login(@Query("phone") String phone, @Query("password") String password);

    @GET
    Single<FeaturesResponse> fetchFeatures(@Url String url);

    /**
     * The three booleans become query parameters rendered as true or false. The cookie and the
     * hash are both sent as headers next to the body map.
     */
    @POST("ws/driverServices/getOrders")
    Call<OrdersResponse> getOrders(@Header("Cookie") String cookie,
                                   @Header("hash") String hash,
                                   @Body Map<String, Object> map,
                                   @Query("needAvailableOrders") boolean needAvailableOrders,
                                   @Query("needCurrentOrder") boolean needCurrentOrder,
                                   @Query("needReservationOrdersForEndPoint") boolean needEndOrder);
}
