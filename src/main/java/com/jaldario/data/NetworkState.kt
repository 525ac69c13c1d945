/*
 * Describes a request's status with an optional message; the private constructor forces callers
 * through the companion factories, and the message-less loading and success states are shared
 * single instances.
 */
package com.jaldario.data

data class NetworkState private constructor(val status: Status, val msg: String? = null) {
    companion object {
        private val successState = NetworkState(Status.SUCCESS,null)
        private val loadingState = NetworkState(Status.RUNNING,null)
        fun loading(): NetworkState {
            return loadingState
        }
        fun success(): NetworkState {
            return successState
        }
        /**
         * Builds a new instance on each call, unlike the no-argument success().
         */
        fun success(msg: String?): NetworkState {
            return NetworkState(Status.SUCCESS, msg)
        }
        fun failed(msg: String?): NetworkState {
            return NetworkState(Status.FAILED, msg)
        }
    }
}
