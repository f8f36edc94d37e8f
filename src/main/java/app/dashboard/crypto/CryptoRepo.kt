/*
 * Repository that holds the crypto API; the request functions in this package extend it.
 */
package app.dashboard.crypto

import app.base.BaseRepository
import com.mellaria.api.service.CryptoApi

class CryptoRepo(val api: CryptoApi) : BaseRepository() {}
