package com.jaldario.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldario.data.LogTripData;
import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.services.NetworkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import app.repository.DataRepository;
import stubs.dispatch.DispatchServer;

/** J20: a trip's track, queued as the taximeter queues it at the trip's end, is uploaded by the worker to the dispatch server. */
@RunWith(RobolectricTestRunner.class)
public class TrackWorkerTest {
    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        server = DispatchServer.start(0, DispatchServer.defaultData());
    }

    @After
    public void tearDown() throws Exception {
        NetworkService.getInstance().onDestroy();
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        server.stop();
    }

    @Test
    public void tripTrackIsUploaded() throws Exception {
        DispatchLogin.connect(server);
        DataRepository repo = KoinJavaComponent.get(DataRepository.class);
        LogTripData point = new LogTripData();
        point.setTimestamp(1000L);
        point.setLogFileName("trip-7.log");
        point.setLength(1234.5);
        repo.saveTrip(point);

        TrackLoggingUtils.Companion.enqueueTrack("trip-7.log", "Tariff 1", RuntimeEnvironment.getApplication());
        DispatchLogin.waitFor(() -> !server.files.isEmpty());

        assertEquals(1, server.files.size());
        String[] lines = new String(new GZIPInputStream(new ByteArrayInputStream(server.files.values().iterator().next()))
                .readAllBytes(), StandardCharsets.UTF_8).split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0], lines[0].contains("\"tariff\":\"Tariff 1\""));
        assertTrue(lines[1], lines[1].contains("\"length\":1234.5"));
    }
}
