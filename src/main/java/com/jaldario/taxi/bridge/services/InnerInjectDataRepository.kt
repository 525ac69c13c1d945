/*
 * Supplies a DataRepository on demand. Each invoke asks Koin for it with the stored qualifier and
 * parameters. Nothing is cached here, so the lookup repeats against the component's scope every
 * time.
 */
package com.jaldario.taxi.bridge.services

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.repository.DataRepository

class InnerInjectDataRepository(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> DataRepository {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): DataRepository {
        // A scoped component resolves from its own scope, any other from the root scope
        val koinRegistry = when (thisInject) {
            is KoinScopeComponent -> thisInject.scope
            else -> thisInject.getKoin().scopeRegistry.rootScope
        }
        // Koin throws if no matching definition is reachable from the chosen scope.
        return koinRegistry.get(DataRepository::class, qualifier, parameters)
    }

}
