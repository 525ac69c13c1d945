package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mapbox.mapboxsdk.Mapbox;
import com.taptaxi.terminal.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The view bindings: each inflates its layout and finds every view it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {

    /** An activity's inflater: a layout with a fragment (the want-home navigation host) needs one. */
    private LayoutInflater inflater() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        return activity.getLayoutInflater();
    }

    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws ReflectiveOperationException {
        List<String> failures = new ArrayList<>();
        int tried = 0;
        // as App does before any map view is made
        Mapbox.getInstance(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.mapbox_access_token));
        for (String name : new File("target/classes/app/ui/binding").list()) {
            if (!name.matches("\\w+Binding\\d?\\.class")) {
                continue;
            }
            Class<?> type = Class.forName("app.ui.binding." + name.replace(".class", ""));
            tried++;
            try {
                type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater());
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(type.getSimpleName() + ": " + cause);
            }
        }
        assertEquals(List.of(), failures);
        assertEquals(176, tried);
    }

    @Test
    public void bindingsFindTheAppsCustomViewsInTheirLayouts() {
        ActivityLoadBinding load = ActivityLoadBinding.inflate(inflater());
        assertSame(load.getRoot(), load.progressDescription.getParent());

        ActivityRestoreCityBinding restore = ActivityRestoreCityBinding.inflate(inflater());
        assertSame(restore.etSearch, restore.getRoot().findViewById(R.id.etSearch));
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        try {
            ActivityLoadBinding.bind(new LinearLayout(RuntimeEnvironment.getApplication()));
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.taptaxi.terminal:id/progressBar", e.getMessage());
        }
    }
}
