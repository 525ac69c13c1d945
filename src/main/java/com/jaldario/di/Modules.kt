package com.jaldario.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.module
import secure.SecureHelper

/**
 * Singles are created once per Koin container; viewModel entries are created through the Android
 * ViewModel machinery, so they survive configuration changes.
 */
val appModule = module {

    // App Core
    single<SecureHelper> { SecureHelperDefinition(this, it) }

    single { SecureDatabaseDefinition(this, it) }
    single { AppDatabaseDefinition(this, it) }

    single { GsonDefinition(this, it) }

    worker { TrackWorkerDefinition(this, it) }

    // View models
    viewModel { AuthActivityViewModelDefinition(this, it) }

    viewModel { AuthBridgeViewModelDefinition(this, it) }

    viewModel { MainViewModelDefinition(this, it) }

    viewModel { StatusViewModelDefinition(this, it) }

    viewModel { RecentCitiesViewModelDefinition(this, it) }

    viewModel { SubscriptionViewModelDefinition(this, it) }
}
