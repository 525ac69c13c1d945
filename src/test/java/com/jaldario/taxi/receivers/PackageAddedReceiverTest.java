package com.jaldario.taxi.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jaldario.data.AppData;
import com.jaldario.taxi.security.ForbiddenAppsChecker;
import com.jaldario.taxi.services.NetworkService;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Installing an app on the block list shows the block message and stops the app's services. */
@RunWith(RobolectricTestRunner.class)
public class PackageAddedReceiverTest {

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void installingAForbiddenAppBlocksIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppData blocked = new AppData();
        blocked.setPackageName("fakegps");
        ForbiddenAppsChecker.setBlockedApps(Collections.singletonList(blocked)); // as the start-up loading leaves it

        shadowOf(app.getPackageManager()).setPackagesForUid(10123, "com.fakegps.route");
        // the system's broadcast also names the package in its data, which Robolectric's manifest receivers never match
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED).putExtra(Intent.EXTRA_UID, 10123));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.Forbidden_application), ShadowToast.getTextOfLatestToast());
        assertEquals(NetworkService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
