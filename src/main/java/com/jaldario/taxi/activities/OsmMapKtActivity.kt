/*
 * Base for map screens, giving subclasses a Koin-supplied RepositoryViewModel that is created
 * lazily on first access.
 */
package com.jaldario.taxi.activities

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.bridge.viewmodel.RepositoryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class OsmMapKtActivity : AppBaseActivity() {
    
    protected val mapViewModel: RepositoryViewModel by viewModel()
}
