/*
 * Hook for reacting to an expired session, held by RetrofitClient as session.
 */
package app.network.api

interface ApiConfig {
    fun onSessionExpired()
}
