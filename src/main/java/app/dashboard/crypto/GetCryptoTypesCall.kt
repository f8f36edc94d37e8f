/*
 * Fetches the crypto types from the API through processRequest.
 */
package app.dashboard.crypto

suspend fun CryptoRepo.getCryptoTypes() = processRequest {
      api.getCryptoTypes()
  }
