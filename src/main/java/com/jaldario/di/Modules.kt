/*
 * Collects the app's dependency bindings into one Koin module: singletons for storage, settings,
 * networking and helpers, one WorkManager worker, and view model factories. Most entries delegate
 * to lambdas of the shape (Scope, ParametersHolder) kept in their own files, handing over the
 * current scope and injection parameters. Dependencies are resolved by type through get() only
 * when an instance is first requested, so the order of entries need not follow the order of
 * dependencies.
 */
package com.jaldario.di

import com.jaldario.db.AppCityRepository
import com.jaldario.db.AppCityRepositoryImpl
import com.jaldario.db.AppSettings
import com.jaldario.db.RemoteDataService
import com.jaldario.network.DriverService
import com.jaldario.taxi.bridge.viewmodel.BridgeViewModel
import com.jaldario.taxi.bridge.viewmodel.CitiesViewModel
import com.jaldario.taxi.viewmodel.ActiveStateViewModel
import com.jaldario.taxi.viewmodel.PolicyDialogViewModel
import com.jaldario.taxi.viewmodel.RadiusViewModel
import com.jaldario.taxi.viewmodel.SettingsViewModel
import com.jaldario.taxi.viewmodel.TaximeterViewModel
import com.jaldario.taxi.viewmodel.WantHomeViewModel
import app.repository.DataRepository
import app.repository.SystemHelper
import com.jaldario.taxi.http.Requester
import com.jaldario.taxi.net.ApiClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.module
import secure.SecureHelper

val appModule = module {

    // App Core
    single<SecureHelper> { SecureHelperDefinition(this, it) }

    // The secure and the ordinary Room databases are separate singletons over separate files, so
    // each builder runs at most once per Koin container.
    single { SecureDatabaseDefinition(this, it) }
    single { AppDatabaseDefinition(this, it) }

    single { GsonDefinition(this, it) }

    single<AppSettings> { AppSettingsFactory(this, it) }
    // Passes the definition lambda itself instead of wrapping it; Koin calls it with the same
    // scope and parameters.
    single<RemoteDataService>(definition = TripLogRepositoryDefinition)
    single<DriverService> { DriverServiceFactory(this, it) }
    single<SystemHelper> { SystemHelperFactory(this, it) }
    single<DataRepository> { DataRepositoryDefinition(this, it) }
    // Built inline; its one constructor argument is whichever binding matches the expected type.
    single<AppCityRepository> { AppCityRepositoryImpl(get()) }
    single<ApiClient> { ApiClientFactory(this, it) }
    single<Requester> { RequesterFactory(this, it) }

    // The WorkerParameters of each worker arrive as the first injection parameter, which
    // TrackWorkerDefinition destructures.
    worker { TrackWorkerDefinition(this, it) }

    // View models
    viewModel { AuthActivityViewModelDefinition(this, it) }

    viewModel { AuthBridgeViewModelDefinition(this, it) }

    // Each viewModel entry yields one instance per ViewModelStoreOwner, kept across configuration
    // changes rather than shared app-wide.
    viewModel { MainViewModelDefinition(this, it) }

    viewModel { StatusViewModelDefinition(this, it) }

    viewModel { RecentCitiesViewModelDefinition(this, it) }

    viewModel { SubscriptionViewModelDefinition(this, it) }

    viewModel { BridgeSessionViewModelDefinition(this, it) }
    viewModel { CheckLoadingViewModelDefinition(this, it) }
    viewModel { CounterViewModelDefinition(this, it) }
    viewModel { DisplayNameViewModelDefinition(this, it) }
    viewModel { DriverStatusViewModelFactory(this, it) }
    viewModel { ModeViewModelDefinition(this, it) }
    viewModel { OrderCountViewModelDefinition(this, it) }
    viewModel { RestoreViewModelFactory(this, it) }
    viewModel { SessionViewModelDefinition(this, it) }
    viewModel { TimeoutViewModelDefinition(this, it) }
    viewModel { WorkReadinessViewModelDefinition(this, it) }
    viewModel(definition = AvailabilityViewModelDefinition)
    viewModel(definition = DispatchViewModelDefinition)
    viewModel(definition = DutyViewModelDefinition)
    viewModel(definition = FeaturesViewModelDefinition)
    viewModel(definition = LimitViewModelDefinition)
    viewModel(definition = MainViewModel2Definition)
    viewModel(definition = ProfileSettingsViewModelDefinition)
    viewModel(definition = RegistrationViewModelDefinition)
    viewModel(definition = RepositoryViewModelDefinition)
    viewModel(definition = StepViewModelDefinition)

    // Injected by screens with no definition of their own
    viewModel { ActiveStateViewModel(get()) }
    // A missing binding for a constructor argument fails only when a screen first requests this
    // view model.
    viewModel { BridgeViewModel(get()) }
    viewModel { CitiesViewModel(get()) }
    viewModel { PolicyDialogViewModel(get()) }
    viewModel { RadiusViewModel(get()) }
    viewModel { SettingsViewModel(get()) }
    viewModel { TaximeterViewModel(get()) }
    viewModel { WantHomeViewModel(get()) }
}
