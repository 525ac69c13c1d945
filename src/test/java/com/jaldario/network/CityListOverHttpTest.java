package com.jaldario.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.google.gson.Gson;
import com.jaldario.data.CityData;
import com.jaldario.db.AppCityRepositoryImpl;
import com.jaldario.db.AppDatabase;
import com.jaldario.db.TaxiPreferences;
import com.jaldario.network.responses.TaxiCityDataResponses;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;
import app.repository.SystemHelperImpl;
import secure.SecureHelperImpl;
import stubs.httpserver.TaxiHttpServer;

/** The city list (start-up loading): fetched over HTTP from the stand-in, kept in Room, read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityListOverHttpTest {
    private TaxiHttpServer server;
    private AppDatabase database;
    private DataRepository repository;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        server = TaxiHttpServer.start(0, TaxiHttpServer.defaultData());
        TaxiPreferences settings = new TaxiPreferences(app);
        settings.setServerUrl(server.baseUrl());
        DriverService api = new NetworkApiImpl(new Gson(), new SecureHelperImpl(app), settings);
        database = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).allowMainThreadQueries().build();
        // no trip-log store: this path never writes the log
        repository = new DataRepositoryImpl(app, settings, new AppCityRepositoryImpl(database), null, api,
                new SystemHelperImpl(app, settings), new Gson());
    }

    @After
    public void tearDown() {
        database.close();
        server.stop();
    }

    @Test
    public void citiesFetchedOverHttpAreStoredAndReadBack() {
        TaxiCityDataResponses response = repository.fetchTaxiCities().blockingGet();
        assertTrue(response.isSuccess());
        assertEquals(200, response.getCode());

        repository.saveCities(response.getAll());
        List<CityData> stored = repository.loadCities().blockingFirst();

        assertEquals(3, stored.size());
        CityData first = stored.get(0);
        assertEquals("Northport", first.getName());
        assertEquals(56.85, first.getPos().getLatitude(), 1e-9);
        assertTrue(stored.get(2).isInvisible());
    }

    @Test
    public void unreachableServerEndsTheCityRequestWithAnError() {
        server.stop();
        repository.fetchTaxiCities().test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).assertError(IOException.class);
    }
}
