package com.jaldario.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.net.NetworkCapabilities.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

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
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import app.repository.DataRepository;
import stubs.dispatch.DispatchServer;

/** A trip's track, queued as the taximeter queues it at the trip's end, is uploaded by the worker to the dispatch server. */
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
        // the device tells WorkManager's network constraint that it is online, as a connected device does
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        for (int capability : new int[]{NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED, NET_CAPABILITY_NOT_RESTRICTED, NET_CAPABILITY_TRUSTED,
                NET_CAPABILITY_NOT_VPN, NET_CAPABILITY_NOT_METERED, NET_CAPABILITY_NOT_ROAMING, NET_CAPABILITY_NOT_CONGESTED,
                NET_CAPABILITY_NOT_SUSPENDED, NET_CAPABILITY_FOREGROUND, NET_CAPABILITY_NOT_VCN_MANAGED}) { // a Wi-Fi network's
            shadowOf(online).addCapability(capability);
        }
        DispatchLogin.waitFor(() -> {
            for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
                callback.onCapabilitiesChanged(network.getActiveNetwork(), online);
                callback.onBlockedStatusChanged(network.getActiveNetwork(), false);
            }
            return !server.files.isEmpty();
        });

        assertEquals(1, server.files.size());
        String[] lines = new String(new GZIPInputStream(new ByteArrayInputStream(server.files.values().iterator().next()))
                .readAllBytes(), StandardCharsets.UTF_8).split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0], lines[0].contains("\"tariff\":\"Tariff 1\""));
        assertTrue(lines[1], lines[1].contains("\"length\":1234.5"));
    }
}
