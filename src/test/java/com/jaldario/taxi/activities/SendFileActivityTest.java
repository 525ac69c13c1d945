package com.jaldario.taxi.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.services.NetworkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import stubs.dispatch.DispatchServer;

/** The screen sends the car photo over the dispatch connection and reports success. */
@RunWith(RobolectricTestRunner.class)
public class SendFileActivityTest {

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
    public void photoReachesTheServerAndTheScreenClosesWithOk() throws Exception {
        NetworkService service = DispatchLogin.connect(server);

        byte[] photo = new byte[10000]; // two whole chunks of the server's 4096 and a last one
        for (int i = 0; i < photo.length; i++) photo[i] = (byte) i;
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "car.jpg"))) {
            out.write(photo);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendFileActivity.class)
                .putExtra("file_name", "car.jpg");
        ActivityController<SendFileActivity> controller = Robolectric.buildActivity(SendFileActivity.class, intent).setup();
        DispatchLogin.waitFor(() -> controller.get().isFinishing());

        assertEquals(1, server.files.size());
        assertArrayEquals(photo, server.files.values().iterator().next());
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }
}
