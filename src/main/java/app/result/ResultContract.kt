/*
 * Turns an input into a launch Intent, and a result code plus an optional Intent into output.
 */
package app.result

import android.content.Context
import android.content.Intent

abstract class ResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Null by default, so there is no immediate result.
     */
    open fun getSynchronousResult(context: Context, input: I): Output<O>? {
        return null
    }

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    class Output<T> (
        val value: T
    )
}
