/*
 * Lists the deposit routes. Each one has the server key that DepositType matches exactly, case
 * included, and an icon drawable.
 */
package com.mellaria.api.model.profile

import com.abilitygames.elevenwicktes.R

/**
 * The deposit routes the app knows; key is the payment type the server names and expects back.
 * ONLINE is the payment-gateway route every other key takes.
 */
enum class DepositTypeEnum(val key: String, val resDrawable: Int) {
    AMAZON("amazonpay", R.drawable.ic_deposit_amazon),
    SURJO_PAY("surjopay", R.drawable.ic_deposit_surjopay),
    CRYPTO("crypto", R.drawable.ic_deposit_crypto),
    ONLINE("online", R.drawable.ic_deposit_online)
}
