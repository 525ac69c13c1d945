package com.jaldario.taxi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Whether any screen of the app is on view (the process lifecycle is at least STARTED).
 */
object AppVisibility {
    @JvmStatic
    fun isVisible(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
