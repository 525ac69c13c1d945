package com.jaldario.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.Koin;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.instance.InstanceFactory;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Koin module (appModule): every view model a screen injects is registered and can be built. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppModuleTest {

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
    }

    @Test
    public void everyRegisteredViewModelResolves() {
        DefaultContextExtKt.stopKoin(); // another test's App may have started one in this class loader
        Koin koin = DefaultContextExtKt.startKoin(app -> {
            KoinExtKt.androidContext(app, RuntimeEnvironment.getApplication());
            app.modules(ModulesKt.getAppModule());
            return Unit.INSTANCE;
        }).getKoin();
        List<KClass<?>> viewModels = new ArrayList<>();
        for (InstanceFactory<?> factory : koin.getInstanceRegistry().getInstances().values()) {
            KClass<?> type = factory.getBeanDefinition().getPrimaryType();
            if (ViewModel.class.isAssignableFrom(JvmClassMappingKt.getJavaClass(type)) && !viewModels.contains(type)) {
                viewModels.add(type);
            }
        }
        // 35: the 27 *Definition / *Factory files that are built (ModeViewModel2's is left out) and
        // the 8 view models built in place.
        assertEquals(35, viewModels.size());
        for (KClass<?> type : viewModels) {
            Object model = koin.get(type, null, null);
            assertNotNull(type.toString(), model);
            assertTrue(type.toString(), JvmClassMappingKt.getJavaClass(type).isInstance(model));
        }
    }
}
