/*
 * Receives a network result: the value, or an error code and message.
 */
package com.velvidex.base.library.net.base

interface INetCallback<T> {
    fun onSuccess(result: T)

    fun onFailed(code: Int, errorInfo: String)
}
