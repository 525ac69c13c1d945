/*
 * Gives the driver app one implementation of the DriverService network interface, spread over
 * several Retrofit/OkHttp clients that each point at a fixed host or at the server URL stored in
 * AppSettings. Each client and DriverApi proxy is built on first use and cached in a field. Most
 * calls go through the main client and pass the shared static session cookie, which only loginSync
 * sets, so a login should complete before session-bound requests run. Non-2xx replies have their
 * error body parsed with Gson into the same response type, and both paths go through
 * BaseResponse.create with the HTTP status code. Many methods block on execute(), and their Single
 * wrappers set no scheduler.
 */
package com.jaldario.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaldario.crypt.CipherFactory;
import com.jaldario.crypt.CipherImpl;
import com.jaldario.db.AppSettings;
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
import com.jaldario.network.utils.ProgressRequestBody;
import com.jaldario.taxi.AppConfig;
import com.jaldario.utils.android.SystemUtils;

import org.jetbrains.annotations.NotNull;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import com.jaldario.taxi.BuildFlags;
import secure.SecureHelper;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkApiImpl implements DriverService {

    /**
     * Static, so every instance and every client shares one session cookie for the life of the
     * process. It starts empty, so hasSession is false until a login reply carries Set-Cookie. No
     * method in this class clears it.
     */
    private static String sessionCookie = "";
    private final Gson gson;
    private final SecureHelper secureHelper;
    private final AppSettings prefHelper;

    // ---------- Retrofit clients ----------
    private DriverApi mainService, tsService, localService, bridgeService, citiesService, testAuthService, citiesTestService;
    /**
     * Each field stays null until its getter first runs, so no HTTP client is built for a host
     * that is never called.
     */
    private Retrofit mainRetrofit, tsRetrofit, testTsRetrofit, localRetrofit, bridgeRetrofit, citiesRetrofit, citiesTestRetrofit;

    // ---- Constant hosts ----
    private static class ServerUrls {
        private static final String testTsUrl    = "https://api-test.vendor.example/";
        /**
         * Production builds use the HTTPS port here, and other builds use plain HTTP. The choice
         * is made once, when ServerUrls is initialised.
         */
        private static final String izhevskSecureUrl = BuildFlags.isProduction()
                ? "https://regional.vendor.example:8443/"
                : "http://regional.vendor.example/";
        private static final String izhevskAltUrl       = "http://regional.vendor.example:19886/";
        private static final String bridgeUrl         = "https://bridge.vendor.example:8443/bridge-1.1/";
        private static final String tsUrl             = "https://api.vendor.example/";
        private static final String testBridgeUrl   = "http://bridge-test.vendor.example/bridge-1.1/";
        private static final String citiesTestUrl   = "https://cities-test.vendor.example/";
        private static final String citiesUrl         = "https://cities.vendor.example/";
        private static final String izhevskUrl          = "http://regional.vendor.example:8888/";
        /**
         * Exactly two entries per build type, and buildTaxiBaseUrls reads both indexes directly.
         * Production again selects the HTTPS hosts.
         */
        private static final String[] loginUrls       = BuildFlags.isProduction()
                ? new String[]{"https://login.vendor.example:8443/globalReplicator/", "https://login2.vendor.example:8443/TaxiWebOrder/"}
                : new String[]{"http://login.vendor.example/globalReplicator/",      "http://login2.vendor.example:8888/TaxiWebOrder/"};
    }
    /**
     * Filled once by loadCityDataAsync and never rebuilt, so a later change to the stored server
     * URL does not reach this list.
     */
    private String[] taxiBaseUrls;

    // ------------- Constructor---------------
    public NetworkApiImpl(Gson gson, SecureHelper secureHelper, AppSettings prefHelper) {
        this.gson = gson;
        this.secureHelper = secureHelper;
        this.prefHelper = prefHelper;
    }

    /**
     * Each DriverApi proxy is created from its Retrofit on the first call and reused afterwards.
     * The Retrofit, its OkHttpClient and the base URL inside it are frozen from that moment, so a
     * server URL set later only affects clients that have not been built yet.
     */
    private DriverApi getMainService() {
        return mainService != null ? mainService : (mainService = getMainRetrofit().create(DriverApi.class));
    }

    private DriverApi getTestAuthService() {
        return testAuthService != null ? testAuthService : (testAuthService = getTestTsRetrofit().create(DriverApi.class));
    }

    private DriverApi getCitiesService() {
        return citiesService != null ? citiesService : (citiesService = getCitiesRetrofit().create(DriverApi.class));
    }

    private DriverApi getCitiesTestService() {
        return citiesTestService != null ? citiesTestService : (citiesTestService = getCitiesTestRetrofit().create(DriverApi.class));
    }

    private DriverApi getTsService() {
        return tsService != null ? tsService : (tsService = getTsRetrofit().create(DriverApi.class));
    }

    private DriverApi getLocalService() {
        return localService != null ? localService : (localService = getLocalRetrofit().create(DriverApi.class));
    }

    private DriverApi getBridgeService() {
        return bridgeService != null ? bridgeService : (bridgeService = getBridgeRetrofit().create(DriverApi.class));
    }

    /**
     * The main client targets bridgeUrl and the bridge client targets izhevskSecureUrl. The
     * boolean passed to createBridgeRetrofit chooses between them, and both clients share the same
     * SSL and header setup.
     */
    private Retrofit getMainRetrofit() {
        return mainRetrofit != null ? mainRetrofit : (mainRetrofit = createBridgeRetrofit(false));
    }

    private Retrofit getBridgeRetrofit() {
        return bridgeRetrofit != null ? bridgeRetrofit : (bridgeRetrofit = createBridgeRetrofit(true));
    }

    private Retrofit getTsRetrofit() {
        return tsRetrofit != null ? tsRetrofit : (tsRetrofit = createTsRetrofit());
    }

    private Retrofit getTestTsRetrofit() {
        return testTsRetrofit != null ? testTsRetrofit : (testTsRetrofit = createTsTestRetrofit());
    }

    private Retrofit getLocalRetrofit() {
        return localRetrofit != null ? localRetrofit : (localRetrofit = createLocalRetrofit());
    }

    private Retrofit getCitiesRetrofit() {
        return citiesRetrofit != null ? citiesRetrofit : (citiesRetrofit = createCitiesRetrofit());
    }

    private Retrofit getCitiesTestRetrofit() {
        return citiesTestRetrofit != null ? citiesTestRetrofit : (citiesTestRetrofit = createCitiesTestRetrofit());
    }

    private Retrofit createLocalRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS);

        // Full body logging is added only in debug builds. Because this interceptor is added
        // before the header interceptor, the logged request does not yet show the Accept and
        // Content-Type headers added below.
        if (AppConfig.isDebug()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }

        // Application interceptors run in the order they are added, so this one sees the request
        // after the logger has already printed it.
        builder.addInterceptor(chain -> NetworkApiImpl.addIzhevskHeaders(chain));

        OkHttpClient client = builder.build();

        // No RxJava call adapter is registered here, so the DriverApi methods called through this
        // client have to return Call and be run with execute().
        return new Retrofit.Builder()
            .baseUrl(serverUrl(ServerUrls.izhevskUrl))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build();
    }

    private Retrofit createTsRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);

        if (AppConfig.isDebug()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }

        builder.addInterceptor(chain -> NetworkApiImpl.addTsHeaders(chain));

        OkHttpClient client = builder.build();

        // Unlike the local client, this one registers the RxJava2 adapter, so login can return a
        // Single directly. loginAsync and registerAsync add subscribeOn(io) themselves.
        return new Retrofit.Builder()
                .baseUrl(serverUrl(ServerUrls.tsUrl))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    private Retrofit createTsTestRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);

        if (AppConfig.isDebug()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }

        builder.addInterceptor(chain -> NetworkApiImpl.addTsTestHeaders(chain));

        OkHttpClient client = builder.build();

        return new Retrofit.Builder()
                .baseUrl(serverUrl(ServerUrls.testTsUrl))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * Builds both the main client (address false, bridgeUrl) and the bridge client (address true,
     * izhevskSecureUrl). It has no RxJava adapter, so every call made through mainService uses
     * execute().
     */
    private Retrofit createBridgeRetrofit(boolean address) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);

        // The header interceptor is added before the logger here, so debug logs show the added
        // headers, unlike the other clients.
        builder.addInterceptor(chain -> NetworkApiImpl.addBridgeHeaders(chain));


        if (AppConfig.isDebug()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }

        // The custom SSL socket factory and trust manager from SecureHelper are installed only
        // when isValid() is true. Otherwise OkHttp keeps its default TLS setup.
        if (secureHelper.isValid()) {
           builder.sslSocketFactory(secureHelper.getSslContext().getSocketFactory(), secureHelper.getTrustManager());
        }

        OkHttpClient client = builder.build();

        return new Retrofit.Builder()
                .baseUrl(serverUrl(address ? ServerUrls.izhevskSecureUrl : ServerUrls.bridgeUrl))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    private Retrofit createCitiesRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);

        if (AppConfig.isDebug()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }

        builder.addInterceptor(chain -> NetworkApiImpl.addCitiesHeaders(chain));

        secureHelper.isValid();

        OkHttpClient client = builder.build();

        return new Retrofit.Builder()
                .baseUrl(serverUrl(ServerUrls.citiesUrl))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    private Retrofit createCitiesTestRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);

        if (AppConfig.isDebug()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }

        builder.addInterceptor(chain -> NetworkApiImpl.addCitiesTestHeaders(chain));

        secureHelper.isValid();

        OkHttpClient client = builder.build();

        return new Retrofit.Builder()
                .baseUrl(serverUrl(ServerUrls.citiesTestUrl))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * Passes each login URL through serverUrl, so when a server URL is stored both entries become
     * that same URL and loadCityDataAsync tries it twice.
     */
    private String[] buildTaxiBaseUrls() {
        List<String> urls = new ArrayList<>();
        urls.add(serverUrl(ServerUrls.loginUrls[0]));
        urls.add(serverUrl(ServerUrls.loginUrls[1]));
        return urls.toArray(new String[urls.size()]);
    }

    // The server URL from the settings (AppSettings.getServerUrl) takes the place of every fixed
    // host when it is set.
    private String serverUrl(String fixedUrl) {
        String url = prefHelper.getServerUrl();
        // An empty or null setting falls back to the fixed host. Retrofit rejects a base URL that
        // does not end in "/", so a stored value without the trailing slash makes client creation
        // throw.
        return TextUtils.isEmpty(url) ? fixedUrl : url;
    }

    /**
     * Encrypts the current epoch milliseconds with CipherFactory. Any exception yields "", which
     * is then sent as the value in postSignedJson.
     */
    private String createEncryptedTimestamp() {
        try {
            return new CipherFactory(new CipherImpl()).encrypt(String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * addHeader appends rather than replaces, so a DriverApi method that already declares Accept
     * or Content-Type would send the header twice. The same holds for each header interceptor
     * below.
     */
    private static okhttp3.Response addBridgeHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .addHeader("Accept", "application/json, text/javascript; q=0.9")
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build();

        return chain.proceed(request);
    }

    private static okhttp3.Response addIzhevskHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .addHeader("Accept", "application/json, text/javascript; q=0.9")
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build();

        return chain.proceed(request);
    }

    private static okhttp3.Response addCitiesHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .addHeader("Accept", "application/json, text/javascript; q=0.9")
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build();

        return chain.proceed(request);
    }

    private static okhttp3.Response addCitiesTestHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .addHeader("Accept", "application/json, text/javascript; q=0.9")
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build();

        return chain.proceed(request);
    }

    private static okhttp3.Response addTsHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .addHeader("Accept", "application/json, text/javascript; q=0.9")
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build();

        return chain.proceed(request);
    }

    private static okhttp3.Response addTsTestHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .addHeader("Accept", "application/json, text/javascript; q=0.9")
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build();

        return chain.proceed(request);
    }

    /**
     * Blocking login on the main client. The first int is passed to encryptDriverParams as the
     * city, the second as the driver and the third as the contract, matching the order in
     * loginWithParams. The session cookie is updated before the status code is checked, so a
     * failed reply that still sets a cookie replaces the stored one.
     */
    private LoginResponse loginSync(int command, int deviceId, int id, Map<String, String> params) throws Exception {
        Response<LoginResponse> response = getMainService().authorizeDriver(encryptDriverParams(command, deviceId, id), params).execute();
        String newCookie = extractSessionCookie(response.headers());
        // extractSessionCookie returns the current cookie when the reply has none, so a reply
        // without Set-Cookie leaves the session unchanged.
        sessionCookie = newCookie;

        if (response.isSuccessful()) {
            return BaseResponse.create(response.body(), response.code());
        } else {
            // A non-2xx reply is still returned as a value, not thrown. Its JSON error body is
            // parsed into LoginResponse, so callers must check the code carried with it. Malformed
            // JSON or a missing error body makes this throw instead.
            return BaseResponse.create(gson.fromJson(response.errorBody().string(), LoginResponse.class), response.code());
        }
    }

    @Override
    public boolean hasSession() {
        // True once any login reply has supplied a cookie.
        return !TextUtils.isEmpty(sessionCookie);
    }

    @Override
    public Single<LoginResponse> loginWithParams(Map<String, String> params, int city, int driver, int contract) {
        // fromCallable defers the blocking call until subscription and sets no scheduler.
        // Subscribing on Android's main thread would run execute() there, which Android rejects
        // for network I/O.
        return Single.fromCallable(() -> loginSync(city, driver, contract, params));
    }

    /**
     * Builds a brand-new Retrofit and OkHttpClient on every call, with no caching.
     * loadCityDataAsync therefore pays the client setup cost for each URL it tries.
     */
    private DriverApi createServiceForUrl(String baseUrl) {
        return createRetrofitForUrl(baseUrl).create(DriverApi.class);
    }

    private Retrofit createRetrofitForUrl(String baseUrl) {
        return buildRetrofit(baseUrl);
    }

    @Override
    public Single<TaxiCityDataResponses> loadCityDataAsync() {
        // The URL list is built when the Single is created, not when it is subscribed, so the
        // server URL setting is read at that moment.
        if (taxiBaseUrls == null) {
            taxiBaseUrls = buildTaxiBaseUrls();
        }
        // Each URL is tried in turn when the request runs; the next one is used only if the
        // previous request failed.
        return Single.fromCallable(() -> {
            Exception lastError = null;
            TaxiCityDataResponses lastResponse = null;
            for (String url : taxiBaseUrls) {
                try {
                    // fetchCities runs synchronously here because the dynamic client has no RxJava
                    // adapter.
                    Response<TaxiCityDataResponses> response = createServiceForUrl(url).fetchCities().execute();
                    if (response.isSuccessful()) {
                        return BaseResponse.create(response.body(), response.code());
                    }
                    // An HTTP error is remembered but does not stop the loop. For example, with a
                    // 500 from the first URL and an IOException from the second, the 500 response
                    // is returned after both attempts, because lastResponse takes priority over
                    // lastError.
                    lastResponse = BaseResponse.create(gson.fromJson(response.errorBody().string(), TaxiCityDataResponses.class), response.code());
                } catch (Exception e) {
                    lastError = e;
                }
            }
            if (lastResponse != null) {
                return lastResponse;
            }
            // Reached only when every attempt threw. The last exception is rethrown, and a bare
            // Exception covers the case where the loop never ran.
            throw lastError != null ? lastError : new Exception();
        });
    }

    @Override
    public CityDataResponse getCityData(int city) {
        try {
            // Goes to the cities host. body() is null for a non-2xx reply, so callers receive null
            // rather than an error, while network and parse failures come back as
            // RuntimeException.
            return getCitiesService().postAddress(new CityDataRequest(city)).execute().body();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public CityDataResponse getCityDataAt(int city) {
        try {
            // Same as getCityData but against the cities test client.
            return getCitiesTestService().postAddress(new CityDataRequest(city)).execute().body();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Single<InfoTextResponse> getInfoTextAsync(Map<String, Object> params) {
        // Deferred blocking call with no scheduler, like every fromCallable wrapper in this class.
        return Single.fromCallable(() -> fetchInfoText(params));
    }

    private InfoTextResponse fetchInfoText(Map<String, Object> params) throws Exception {
        // sessionCookie is read when the callable runs, so a login that finishes before
        // subscription is picked up.
        Response<InfoTextResponse> response = getMainService().getInfoText(sessionCookie, params).execute();
        if (response.isSuccessful()) {
            return BaseResponse.create(response.body(), response.code());
        } else {
            return BaseResponse.create(gson.fromJson(response.errorBody().string(), InfoTextResponse.class), response.code());
        }
    }

    /**
     * Besides the cookie, this request carries the encrypted daily hash of city, driver and
     * contract, built just as at login.
     */
    private OrdersResponse fetchOrders(int command, int deviceId, int id, Map<String, Object> params, boolean forceRefresh, boolean showHistory, boolean includeReservation) throws Exception {
        Response<OrdersResponse> response = getMainService().getOrders(sessionCookie, encryptDriverParams(command, deviceId, id), params, forceRefresh, showHistory, includeReservation).execute();
        if (response.isSuccessful()) {
            return BaseResponse.create(response.body(), response.code());
        } else {
            return BaseResponse.create(gson.fromJson(response.errorBody().string(), OrdersResponse.class), response.code());
        }
    }

    @Override
    public Single<OrdersResponse> fetchOrders(Map<String, Object> params, boolean needAvaliable, boolean needCurrent, boolean needReservation, int city, int driver, int contract) {
        // The flags are passed on by position: needAvaliable goes to forceRefresh, needCurrent to
        // showHistory, and needReservation to includeReservation, in that order.
        return Single.fromCallable(() -> fetchOrders(city, driver, contract, params, needAvaliable, needCurrent, needReservation));
    }

    @Override
    public BaseResponse uploadDocument(Map<String, String> params, String filePath, String fileName, final ProgressRequestBody.ProgressListener progress) {
        try {
            File file = new File(filePath);
            // The whole file is sent as one part named "file" under the given fileName.
            // ProgressRequestBody wraps it so the listener can observe the upload, which goes to
            // the local client rather than the main one.
            RequestBody baseBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            ProgressRequestBody fileRequestBody = new ProgressRequestBody(baseBody, progress);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", fileName, fileRequestBody);

            Response<BaseResponse> response;
            response = getLocalService()
                    .uploadRegistrationDoc(body, params)
                    .execute();

            if (response.isSuccessful()) {
                return BaseResponse.create(response.body(), response.code());
            } else {
                return BaseResponse.create(gson.fromJson(response.errorBody().string(), BaseResponse.class), response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including a missing file, is printed and then rethrown unchecked.
            // HTTP errors are instead returned as a parsed BaseResponse.
            throw new RuntimeException(e);
        }
    }

    /**
     * Same multipart layout as uploadDocument but without progress reporting, sent through the
     * main client's uploadDocScan.
     */
    @Override
    public BaseResponse uploadFile(Map<String, String> params, String filePath, String fileName) {
        try {
            File file = new File(filePath);
            MultipartBody.Part body = MultipartBody.Part.createFormData(
                    "file",
                    fileName,
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));

            Response<BaseResponse> response = getMainService()
                    .uploadDocScan(body, params)
                    .execute();

            if (response.isSuccessful()) {
                return BaseResponse.create(response.body(), response.code());
            } else {
                return BaseResponse.create(gson.fromJson(response.errorBody().string(), BaseResponse.class), response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public Single<BaseResponse> sendDriverDataAsync(Map<String, Object> params) {
        return Single.fromCallable(() -> postSignedJson(params));
    }

    private BaseResponse postSignedJson(Map<String, Object> params) throws Exception {
        // Sends the parameters with the session cookie and a freshly encrypted timestamp made on
        // each run. If encryption fails, the timestamp is sent as "".
        Response<BaseResponse> response = getMainService().putGps(sessionCookie, createEncryptedTimestamp(), params).execute();
        if (response.isSuccessful()) {
            return BaseResponse.create(response.body(), response.code());
        } else {
            return BaseResponse.create(gson.fromJson(response.errorBody().string(), BaseResponse.class), response.code());
        }
    }

    @Override
    public BridgeAddressResponse loadBridgeCities(String name) {
        try {
            // Uses the bridge client, which targets izhevskSecureUrl. A non-2xx reply yields a
            // null body rather than an exception.
            return getBridgeService().getBridgeCities(name).execute().body();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Single<BaseResponse> sendMessageAsync(Map<String, Object> params) {
        // Same cookie-bound request and response handling as the other main-client calls, with no
        // extra encrypted field.
        return Single.fromCallable(() -> sendPlainPost(params));
    }

    private BaseResponse sendPlainPost(Map<String, Object> params) throws Exception {
        Response<BaseResponse> response = getMainService().sendMessageToDispatcher(sessionCookie, params).execute();
        if (response.isSuccessful()) {
            return BaseResponse.create(response.body(), response.code());
        } else {
            return BaseResponse.create(gson.fromJson(response.errorBody().string(), BaseResponse.class), response.code());
        }
    }

    @Override
    public CitiesArrayResponse getAllCities() {
        try {
            // getAllCities uses the test cities client and getCities uses the production cities
            // client. Both return null on an HTTP error.
            return getCitiesTestService().fetchAllCities().execute().body();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public CitiesArrayResponse getCities() {
        try {
            return getCitiesService().fetchAllCities().execute().body();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Encrypts a hash of the current day, month and the driver's identifiers
    private String encryptDriverParams(int city, int driver, int contract) {
        Calendar now = Calendar.getInstance();
        try {
            // Calendar.MONTH is zero-based, hence the +1. On 5 March, for example, DATE is 5 and
            // MONTH is 2, so 5 and 3 are hashed with the three ids. The value changes daily, and
            // any exception yields "".
            return new CipherFactory(new CipherImpl()).encrypt(String.valueOf(SystemUtils.computeHash(now.get(Calendar.DATE), (long) (now.get(Calendar.MONTH) + 1), city, driver, contract)));
        } catch (Exception e) {
            return "";
        }
    }

    private DesiredPlaceResponse fetchDesiredPlaceList() throws Exception {
        // The endpoint is called with no parameters. A fresh map is made on each call.
        Map<String, Object> emptyParams = new LinkedHashMap<>();
        Response<DesiredPlaceResponse> response = getMainService().getDesiredPlace(sessionCookie, emptyParams).execute();
        if (response.isSuccessful()) {
            return BaseResponse.create(response.body(), response.code());
        } else {
            return BaseResponse.create(gson.fromJson(response.errorBody().string(), DesiredPlaceResponse.class), response.code());
        }
    }

    @Override
    public Single<DesiredPlaceResponse> getDesiredPlaceAsync() {
        return Single.fromCallable(() -> fetchDesiredPlaceList());
    }

    /**
     * Used only for the dynamic taxi URLs. It adds no logging and no RxJava adapter, but installs
     * the SecureHelper SSL setup under the same isValid() rule as the bridge clients.
     */
    private Retrofit buildRetrofit(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);

        // Headers are added before the request is sent. There is no logging interceptor on this
        // client, even in debug builds.
        builder.addInterceptor(chain -> NetworkApiImpl.addDynamicUrlHeaders(chain));

        if (secureHelper.isValid()) {
            builder.sslSocketFactory(secureHelper.getSslContext().getSocketFactory(), secureHelper.getTrustManager());
        }

        OkHttpClient client = builder.build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    private static okhttp3.Response addDynamicUrlHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("Accept", "application/json, text/javascript; q=0.9")
                .build();

        return chain.proceed(request);
    }

    private DesiredPlaceResponse searchDesiredPlaces(Map<String, Object> params) throws Exception {
        // Despite the method name, this calls setDesiredPlace with the session cookie and returns
        // the parsed place list, or the parsed error body on a non-2xx reply.
        Response<DesiredPlaceResponse> response = getMainService().setDesiredPlace(sessionCookie, params).execute();
        if (response.isSuccessful()) {
            return BaseResponse.create(response.body(), response.code());
        } else {
            return BaseResponse.create(gson.fromJson(response.errorBody().string(), DesiredPlaceResponse.class), response.code());
        }
    }

    private OrderResponse fetchOrder(Map<String, Object> params) throws Exception {
        // Posts a new order with the session cookie, handling success and error bodies the same
        // way as the other main-client calls.
        Response<OrderResponse> response = getMainService().postNewOrder(sessionCookie, params).execute();
        if (response.isSuccessful()) {
            return BaseResponse.create(response.body(), response.code());
        } else {
            return BaseResponse.create(gson.fromJson(response.errorBody().string(), OrderResponse.class), response.code());
        }
    }

    @Override
    public Single<MessagesResponse> getNewMessagesAsync(Map<String, Object> params) {
        // Deferred blocking call, same response handling as the other session requests.
        return Single.fromCallable(() -> getMessagesRequest(params));
    }

    private MessagesResponse getMessagesRequest(Map<String, Object> params) throws Exception {
        Response<MessagesResponse> response = getMainService().getNewMessages(sessionCookie, params).execute();
        if (response.isSuccessful()) {
            return BaseResponse.create(response.body(), response.code());
        } else {
            return BaseResponse.create(gson.fromJson(response.errorBody().string(), MessagesResponse.class), response.code());
        }
    }

    @Override
    public Single<AuthResponse> loginAsync(String phone, String pwd) {
        // Uses the TS client's RxJava adapter. The request starts on subscription and runs on the
        // io scheduler, and HTTP errors come through the Single's error channel, not as a parsed
        // body.
        return getTsService().login(phone, pwd).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<BaseResponse> setDesiredCitiesAsync(Map<String, Object> params) {
        return Single.fromCallable(() -> submitSessionRequest(params));
    }

    private BaseResponse submitSessionRequest(Map<String, Object> params) throws Exception {
        // Sends the chosen cities with the session cookie. Failures come back as a parsed
        // BaseResponse with the status code.
        Response<BaseResponse> response = getMainService().setDesiredCities(sessionCookie, params).execute();
        if (response.isSuccessful()) {
            return BaseResponse.create(response.body(), response.code());
        } else {
            return BaseResponse.create(gson.fromJson(response.errorBody().string(), BaseResponse.class), response.code());
        }
    }

    @Override
    public CheckDriverRegistrationResponse checkRegistration(String callId, String pwd) {
        try {
            // This call sends no session cookie, so it works before login. Errors other than HTTP
            // status are wrapped in RuntimeException.
            Response<CheckDriverRegistrationResponse> response = getMainService().checkDriverRegistration(callId, pwd).execute();
            if (response.isSuccessful()) {
                return BaseResponse.create(response.body(), response.code());
            } else {
                return BaseResponse.create(gson.fromJson(response.errorBody().string(), CheckDriverRegistrationResponse.class), response.code());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Single<AuthResponse> registerAsync(String phone, String pwd) {
        // Calls the same login endpoint as loginAsync, but on the TS test host.
        return getTestAuthService().login(phone, pwd).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<FeaturesResponse> getFeatures() {
        // Passes an absolute URL, so the configured server URL, when set, replaces the test cities
        // host here too. The "car-features" path is appended directly, which relies on the base
        // ending in "/".
        return getCitiesTestService().fetchFeatures(serverUrl(ServerUrls.citiesTestUrl) + "car-features").subscribeOn(Schedulers.io());
    }

    @Override
    public RegisterDriverResponse registerDriver(Map<String, Object> params) {
        try {
            // Sends no session cookie. A non-2xx reply is parsed from the error body, and
            // transport failures are rethrown unchecked.
            Response<RegisterDriverResponse> response = getMainService().registerDriver(params).execute();
            if (response.isSuccessful()) {
                return BaseResponse.create(response.body(), response.code());
            } else {
                return BaseResponse.create(gson.fromJson(response.errorBody().string(), RegisterDriverResponse.class), response.code());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ForbiddenAppsResponse getForbiddenApps() {
        try {
            // Production cities client. The body is null on an HTTP error.
            return getCitiesService().getForbiddenApps().execute().body();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Single<DesiredPlaceResponse> setDesiredPlaceAsync(Map<String, Object> params) {
        // Despite the name, it delegates to searchDesiredPlaces, which calls setDesiredPlace.
        return Single.fromCallable(() -> searchDesiredPlaces(params));
    }

    // Keeps the first name=value pair of Set-Cookie, otherwise the current session cookie
    private String extractSessionCookie(Headers headers) {
        // Headers.get returns only the last Set-Cookie header, so when a reply sets several
        // cookies only that one is kept.
        String cookie = headers.get("Set-Cookie");
        String newCookie = "";
        if (!TextUtils.isEmpty(cookie)) {
            try {
                // Attributes such as Path and Expires are dropped. For example, "SID=abc; Path=/;
                // HttpOnly" becomes "SID=abc;", with a trailing semicolon kept.
                newCookie = cookie.split(";")[0].trim() + ";";
            } catch (Exception e) {
                // ignore
            }
        }
        // A missing or empty header leaves the current cookie in place, so this method never
        // clears the session.
        return TextUtils.isEmpty(newCookie) ? sessionCookie : newCookie;
    }

    @Override
    public Single<OrderResponse> createOrderAsync(Map<String, Object> params) {
        // Deferred blocking post of a new order on the main client.
        return Single.fromCallable(() -> fetchOrder(params));
    }

    @Override
    public Single<BaseResponse> submitWithHeaders(@NotNull String phone, @NotNull String selectedCity, @NotNull String selectedDomain) {
        // The full request URL is built by AppSettings from the phone, city and domain, so it does
        // not depend on the cities test base URL. It runs on the io scheduler.
        return getCitiesTestService().fetchByUrl(prefHelper.buildPasswordUrl(phone, selectedCity, selectedDomain)).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<BaseResponse> sendCaptcha(@NotNull String phone, @NotNull String captcha) {
        // The captcha is passed along with a URL that AppSettings builds from the phone number.
        // The request runs on the io scheduler through the test cities client's RxJava adapter.
        return getCitiesTestService().fetchByUrlWithCaptcha(captcha, prefHelper.buildVoiceoverUrl(phone)).subscribeOn(Schedulers.io());
    }
}
