/*
 * Reports whether the device has an active Wi-Fi or cellular connection. On API 23 and up it reads
 * the network capabilities; on older releases it reads the NetworkInfo type.
 */
package app.wickets.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetworkChecker(val context: Context) {
        fun isNetworkAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // Only Wi-Fi and cellular transports count, so an active network on any other
            // transport yields false; the check looks at the transport, not at whether the network
            // reaches the internet.
            capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR))
        } else {
            // The same rule applies on older releases: false when nothing is active, otherwise
            // true only for TYPE_WIFI or TYPE_MOBILE.
            val activeNetwork = connectivityManager.activeNetworkInfo
            activeNetwork != null && (activeNetwork.type == ConnectivityManager.TYPE_WIFI || activeNetwork.type == ConnectivityManager.TYPE_MOBILE)
        }
    }
}
