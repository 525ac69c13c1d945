package com.jaldario.taxi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldario.data.CityAddressData;
import com.jaldario.db.TaxiPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.io.OutputStream;

import stubs.dispatch.DispatchServer;
import stubs.httpserver.BankPaymentServer;
import stubs.httpserver.TaxiHttpServer;

/**
 * The README's start command (mvn -B -o test -Dtest=StartApp): starts the stand-in servers and points
 * the app's settings at them, then starts the app as a device does,
 * the manifest's Application and content providers and then the LAUNCHER activity through its intent, follows the
 * screens it opens, prints the visible texts of the last one and saves it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The launcher activity, started through the package's launch intent. */
    static Activity startLauncher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(launch);
    }

    /**
     * What a device's process start adds to Robolectric's: the runtime's default handler of uncaught
     * exceptions (Crashlytics hands them on to it, and exits the JVM without one; this one prints them,
     * as the JVM does) and the manifest's content providers (Robolectric waits for a first query).
     */
    public static void startProcess() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            e.printStackTrace();
        });
        Context context = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        // the stand-in servers, and the app's settings pointed at them as the start-up loading leaves them
        DispatchServer dispatch = DispatchServer.start(0, DispatchServer.defaultData());
        BankPaymentServer bank = BankPaymentServer.start(0, TaxiHttpServer.defaultData());
        TaxiHttpServer http = TaxiHttpServer.start(0, DispatchLogin.httpDataFor(dispatch, bank));
        TaxiPreferences settings = new TaxiPreferences(RuntimeEnvironment.getApplication());
        settings.setServerUrl(http.baseUrl());
        settings.saveCityAddress(new CityAddressData(String.valueOf(bank.getPort()), String.valueOf(dispatch.getPort()),
                new ArrayList<>(Collections.singletonList("127.0.0.1"))));
        startProcess();
        Activity screen = startLauncher();
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            System.out.println(screen.getClass().getSimpleName() + " opens " + next.getComponent().getShortClassName());
            screen = start(next);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
