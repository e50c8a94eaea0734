package com.velvidex.base.library.tool

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.meltezo.base.sdk.util.ContextUtils

object MTool {
    /** Whether the active network goes through a VPN; false on any error. */
    fun useVpn(): Boolean = try {
        val cm = ContextUtils.getContext().getSystemService(ConnectivityManager::class.java)
        cm.getNetworkCapabilities(cm.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    } catch (e: Exception) {
        false
    }
}
