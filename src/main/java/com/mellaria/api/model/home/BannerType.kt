/*
 * Lists the banner actions BannerModel resolves to, with UNKNOWN as the fallback.
 */
package com.mellaria.api.model.home

enum class BannerType {
    CREATE_LEAGUE,
    REFER_FRIEND,
    DEPOSIT,
    LINK,
    UNKNOWN
}
