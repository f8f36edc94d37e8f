// Part of the backend stand-in (see Backend.kt): the wallet's endpoints. Deposits (types, limits, promo codes,
// orders paid on the stand-in's payment page or through Amazon Pay), withdrawals (types, limits, bank and
// mobile-wallet accounts), KYC documents and their review, and crypto wallets. Balances and the passbook
// are the ones on State/User (ProfileRoutes.kt); amounts are checked against the limits served here.
package backend

import amazonpay.silentpay.AmazonPay
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.net.URLEncoder
import java.util.Base64

/** A deposit or withdrawal limit as GET validation?key=... serves it. */
class Limits(val min: Double, val max: Double, val minMessage: String, val maxMessage: String) {
    fun json() = JsonObject().apply {
        addProperty("min", min); addProperty("max", max)
        addProperty("min_message", minMessage); addProperty("max_message", maxMessage)
    }

    /** The message telling what is wrong with [amount], or null when it is within the limits. */
    fun check(amount: Double?): String? = when {
        amount == null || amount <= 0 -> "Enter a valid amount"
        amount < min -> minMessage
        amount > max -> maxMessage
        else -> null
    }
}

/** A promo code: [percent] of the deposit as bonus, up to [maxBonus], on deposits of [minAmount] or more. */
class Coupon(val code: String, val description: String, val minAmount: Double, val percent: Double, val maxBonus: Double)

/** A deposit the user started: paid on the payment page ([paymentType] other) or through Amazon Pay. */
class Order(val id: Int, val user: User, val amount: Double, val paymentType: String, val coupon: Coupon?, val row: JsonObject) {
    var status = "Pending"
    var amazonTransactionId: String? = null
    val bonus get() = coupon?.let { minOf(amount * it.percent / 100, it.maxBonus) } ?: 0.0
}

/** A user's KYC review: "0" pending, "1" verified, "2" rejected, null before any upload. */
class Kyc {
    var panNo: String? = null
    var panVerify: String? = null
    var idProofNo: String? = null
    var idProofVerify: String? = null
}

class WalletState(private val state: State) {
    var depositLimits = Limits(100.0, 10000.0, "Minimum deposit is ₹100", "Maximum deposit is ₹10,000")
    var withdrawLimits = Limits(200.0, 20000.0, "Minimum withdrawal is ₹200", "Maximum withdrawal is ₹20,000")
    val coupons = mutableListOf(
        Coupon("FIRST50", "50% extra as bonus, up to ₹100, on a deposit of ₹100 or more", 100.0, 50.0, 100.0),
        Coupon("BIG500", "10% extra as bonus, up to ₹500, on a deposit of ₹1,000 or more", 1000.0, 10.0, 500.0))
    val orders = mutableListOf<Order>()

    /** Bank account by user id: bank_name ("bank-branch"), bank_ac_name, ac_no, ifsc. */
    val banks = HashMap<Int, JsonObject>()
    /** Mobile wallets (Bangla app) by user id: bikash_acc, nagad_acc, rocket_acc. */
    val mobileWallets = HashMap<Int, JsonObject>()
    private val kycs = HashMap<Int, Kyc>()
    fun kyc(user: User): Kyc = kycs.getOrPut(user.id) { Kyc() }

    /** Crypto wallet types (the app's Wallet JSON); wallet_address is where the platform takes deposits. */
    val cryptoTypes = mutableListOf(
        json("""{"id": "1", "type": "USDT", "key": "usdt-trc20", "exchange_rate": 110.0, "min_deposit": "10",
            "wallet_address": "TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE", "status": 1, "logo": null, "qr": null}"""),
        json("""{"id": "2", "type": "TRX", "key": "trx", "exchange_rate": 12.5, "min_deposit": "100",
            "wallet_address": "TJRabPrwbZy45sbavfcjinPJC18kjpRTv8", "status": 1, "logo": null, "qr": null}"""))
    /** Linked crypto wallets (the app's MyLinkedWallet JSON) plus "user_id". */
    val cryptoWallets = mutableListOf<JsonObject>()
    fun cryptoWallets(user: User) = cryptoWallets.filter { it["user_id"].asInt == user.id }

    /** Charge requests the stand-in signed for Amazon Pay: payload -> order. */
    val amazonCharges = HashMap<String, Order>()

    init {
        state.appTexts["deposit-types"] = json("""{"types": [
          {"name": "Amazon Pay", "key": "amazonpay", "offer": "Up to ₹50 cashback", "enable": true, "order": 2},
          {"name": "SurjoPay", "key": "surjopay", "offer": null, "enable": true, "order": 1},
          {"name": "Crypto", "key": "crypto", "offer": null, "enable": true, "order": 3},
          {"name": "UPI, cards and net banking", "key": "online", "offer": null, "enable": true, "order": 4}]}""")
        state.appTexts["withdraw-payment"] = json("""{
          "bank": [{"enable": true, "title": "Bank transfer (IMPS)", "text": "Credited within 24 hours", "key": "bank-imps", "type": "bank"},
                   {"enable": false, "title": "Instant bank transfer", "text": "Not available now", "key": "bank-instant", "type": "bank"}],
          "paytm": [{"enable": true, "title": "Paytm wallet", "text": "Credited within an hour", "key": "paytm", "type": "paytm"}],
          "amazonpay": [{"enable": true, "title": "Amazon Pay gift card", "text": "Sent to your email", "key": "amazonpay-giftcard", "type": "amazonpay"}],
          "crypto": [{"enable": true, "title": "Crypto", "text": "Sent to your linked wallet within 24 hours", "key": "crypto", "type": "crypto"}]}""")
    }

    /** Completes a pending order: the deposit (and its promo bonus) is credited on success. */
    fun settle(order: Order, result: String) {
        if (order.status != "Pending") return
        order.status = result
        if (result == "Success") {
            order.user.balance += order.amount
            order.user.bonus += order.bonus
            order.row.addProperty("bonus", order.bonus)
            order.row.addProperty("total_bonus", order.user.bonus.toString())
            order.row.addProperty("total_cash", (order.user.balance + order.user.winnings).toString())
        }
        order.row.addProperty("order_status", if (result == "Failed") "Cancel" else result)
    }
}

private fun Req.me(): User = user ?: throw IllegalStateException("Please login again")

/** "k=v&..." text, the form Amazon Pay's signed requests travel in. */
private fun encoded(vararg pairs: Pair<String, String>) =
    pairs.joinToString("&") { "${URLEncoder.encode(it.first, "UTF-8")}=${URLEncoder.encode(it.second, "UTF-8")}" }

private fun text(body: String) = MockResponse().setHeader("Content-Type", "text/plain").setBody(body)

/** The redirect the payment page ends on; PaymentAct reads "type" from it. */
private const val PAYMENT_RESULT_URL = "https://www.sample-sports.example/game/profile/transaction/history"

fun Backend.walletRoutes() {
    val wallet = state.wallet

    route("GET", "validation") {
        when (query("key")) {
            "vDepositeAmount" -> ok(wallet.depositLimits.json())
            "vWithdrawlAmount" -> ok(wallet.withdrawLimits.json())
            else -> fail("Unknown validation ${query("key")}")
        }
    }

    // promo codes
    route("GET", "coupon-codes") { me(); ok(wallet.coupons.map { mapOf("code" to it.code, "description" to it.description) }) }
    route("GET", "check-coupon-codes") {
        me()
        val coupon = wallet.coupons.firstOrNull { it.code.equals(query("code")?.trim(), true) }
            ?: return@route fail("Invalid promo code")
        val amount = query("amount")?.toDoubleOrNull() ?: 0.0
        if (amount < coupon.minAmount) return@route fail("${coupon.code} needs a deposit of at least ₹${coupon.minAmount.toInt()}")
        ok(mapOf("code" to coupon.code, "description" to coupon.description), "Promo code applied")
    }

    // deposits: an order, then its payment page (or Amazon Pay's charge)
    route("POST", "deposit") {
        val u = me()
        val amount = param("amount")?.toDoubleOrNull()
        wallet.depositLimits.check(amount)?.let { return@route fail(it) }
        val type = param("paymentType")
        val types = state.appTexts["deposit-types"]!!.asJsonObject["types"].asJsonArray.map { it.asJsonObject }
        if (type == "crypto" || types.none { it["key"].asString == type && it["enable"].asBoolean })
            return@route fail("Choose a payment method")
        val code = param("promoCode")?.trim().orEmpty()
        val coupon = if (code.isEmpty()) null else wallet.coupons.firstOrNull { it.code.equals(code, true) && amount!! >= it.minAmount }
            ?: return@route fail("Invalid promo code")
        val row = state.addPassbook(u, "Deposit", "Deposit via $type", amount!!, credit = true, status = "Pending")
        val order = Order(row["id"].asInt, u, amount, type!!, coupon, row).also { wallet.orders.add(it) }
        ok(JsonObject().apply {
            addProperty("passbookId", order.id.toString())
            addProperty("payment-type", type)
            if (type != "amazonpay") addProperty("paymentUrl", "${url}pay/${order.id}")
        })
    }
    // The payment page: "result" is what the payer chose; it ends on the app's result redirect.
    route("GET", "pay/{id}") {
        val order = wallet.orders.firstOrNull { it.id.toString() == path["id"] } ?: return@route fail("No such order", 404)
        val result = query("result") ?: return@route MockResponse().setHeader("Content-Type", "text/html").setBody(
            "<html><body><h3>Pay ₹${order.amount}</h3>" + listOf("success", "failed", "pending")
                .joinToString("") { "<p><a href=\"?result=$it\">$it</a></p>" } + "</body></html>")
        if (result !in listOf("success", "failed", "pending")) return@route fail("Unknown result")
        if (result != "pending") wallet.settle(order, if (result == "success") "Success" else "Failed")
        MockResponse().setResponseCode(302).setHeader("Location", "$PAYMENT_RESULT_URL?type=$result")
    }

    // Amazon Pay: the server signs the charge request, checks Amazon's answers and asks Amazon for the status
    route("GET", "amazonpay/process-charge") {
        val u = me()
        val order = wallet.orders.firstOrNull { it.id.toString() == query("sellerOrderId") && it.user == u && it.paymentType == "amazonpay" }
        if (order == null || order.status != "Pending" || query("orderTotalAmount")?.toDoubleOrNull() != order.amount)
            return@route fail("Invalid order")
        // In this stub the payload is only the order fields in Base64, and key and iv are fixed
        // strings. Amazon Pay's backend SDK for silent pay instead returns a signed and encrypted
        // payload, with a key and iv of its own.
        val payload = Base64.getEncoder().encodeToString("order=${order.id}&amount=${order.amount}&currency=${query("orderTotalCurrencyCode")}".toByteArray())
        wallet.amazonCharges[payload] = order
        text(encoded("payload" to payload, "key" to "stand-in-key", "iv" to "stand-in-iv"))
    }
    route("POST", "amazonpay/verify-signature") {
        val order = wallet.amazonCharges[param("payload")]
        val transactionId = param("transactionId")
        // Any non-empty transactionId is accepted here for a payload that process-charge issued,
        // and the signature Amazon Pay sends back is never checked. Amazon Pay's backend SDK
        // instead verifies that signature and rejects a mismatch.
        if (order == null || order.user != me() || transactionId.isNullOrEmpty()) return@route text("false")
        order.amazonTransactionId = transactionId
        text("true")
    }
    route("GET", "amazonpay/charge-status") {
        val order = wallet.orders.firstOrNull { it.amazonTransactionId != null && it.amazonTransactionId == query("transactionId") && it.user == me() }
            ?: return@route fail("Unknown transaction")
        // Amazon's own view of the charge is its SDK stand-in's
        when (AmazonPay.chargeStatus) {
            "SUCCESS" -> wallet.settle(order, "Success")
            "FAILURE" -> wallet.settle(order, "Failed")
        }
        val payload = Base64.getEncoder().encodeToString("transactionId=${order.amazonTransactionId}".toByteArray())
        text(encoded("payload" to payload, "key" to "stand-in-key", "iv" to "stand-in-iv"))
    }

    // withdrawals
    route("GET", "view-bank-info") {
        val bank = wallet.banks[me().id]
        ok(mapOf("user" to listOf(JsonObject().apply {
            listOf("bank_name", "bank_ac_name", "ac_no", "ifsc").forEach { add(it, bank?.get(it)) }
        })))
    }
    route("POST", "edit-bank-info") {
        val u = me()
        val fields = listOf("bank_name", "branch_name", "bank_ac_name", "ac_no", "ifsc").associateWith { param(it)?.trim().orEmpty() }
        if (fields.values.any { it.isEmpty() }) return@route fail("Fill in every bank detail")
        if (!fields["ac_no"]!!.matches(Regex("\\d{9,18}"))) return@route fail("Invalid account number")
        if (!fields["ifsc"]!!.uppercase().matches(Regex("[A-Z]{4}0[A-Z0-9]{6}"))) return@route fail("Invalid IFSC code")
        wallet.banks[u.id] = JsonObject().apply {
            addProperty("bank_name", "${fields["bank_name"]}-${fields["branch_name"]}")
            addProperty("bank_ac_name", fields["bank_ac_name"]); addProperty("ac_no", fields["ac_no"])
            addProperty("ifsc", fields["ifsc"]!!.uppercase())
        }
        ok(null, "Bank details saved")
    }
    route("GET", "view-wallet-info") {
        val accounts = wallet.mobileWallets[me().id]
        ok(JsonObject().apply { listOf("bikash_acc", "nagad_acc", "rocket_acc").forEach { add(it, accounts?.get(it)) } })
    }
    route("POST", "edit-wallet-info") {
        val u = me()
        val given = listOf("bikash_acc", "nagad_acc", "rocket_acc").associateWith { param(it)?.trim().orEmpty() }.filterValues { it.isNotEmpty() }
        if (given.isEmpty()) return@route fail("Enter the account number")
        if (given.values.any { !it.matches(Regex("01\\d{9}")) }) return@route fail("Enter an 11-digit mobile number starting with 01")
        val accounts = wallet.mobileWallets.getOrPut(u.id) { JsonObject() }
        given.forEach { (k, v) -> accounts.addProperty(k, v) }
        ok(null, "Account saved")
    }
    route("POST", "withdraw/amount") {
        val u = me()
        val amount = param("withdraw_amount")?.toDoubleOrNull()
        wallet.withdrawLimits.check(amount)?.let { return@route fail(it) }
        if (amount!! > u.winnings) return@route fail("You can withdraw up to ₹${u.winnings} of your winnings")
        val type = param("withdraw_type").orEmpty()
        val kyc = wallet.kyc(u)
        val types = state.appTexts["withdraw-payment"]!!.asJsonObject.entrySet().flatMap { e -> e.value.asJsonArray.map { it.asJsonObject } }
        val crypto = wallet.cryptoTypes.firstOrNull { it["key"].asString == type }
        val account = when {
            crypto != null -> wallet.cryptoWallets(u).firstOrNull { it["wallet_id"].asString == param("wallet_address") &&
                it["crypto_wallet_type"].asJsonObject["key"].asString == type }?.let { "wallet" }
            type == "bikash-withdrawal" -> wallet.mobileWallets[u.id]?.get("bikash_acc")?.asString
            type == "nagad-withdrawal" -> wallet.mobileWallets[u.id]?.get("nagad_acc")?.asString
            type == "rocket-withdrawal" -> wallet.mobileWallets[u.id]?.get("rocket_acc")?.asString
            type == "bank-withdrawal" || types.any { it["key"].asString == type && it["enable"].asBoolean } ->
                wallet.banks[u.id]?.get("ac_no")?.asString
            else -> return@route fail("Choose a withdrawal method")
        } ?: return@route fail(if (crypto != null) "Link this wallet address first" else "Add your account details first")
        // withdrawals need a verified identity: the app shows this answer as a popup
        if (kyc.panVerify != "1" && kyc.idProofVerify != "1")
            return@route ok(null, "Verify your KYC documents before you withdraw", mapOf("popup" to true))
        u.winnings -= amount
        state.addPassbook(u, "Withdraw", "Withdrawal to ${if (account == "wallet") param("wallet_address") else type}", amount,
            credit = false, status = "Pending")
        ok(null, "Withdrawal request sent", mapOf("popup" to false))
    }

    // KYC: the documents come through the upload chain of ProfileRoutes.kt (image-path calls documentStored)
    route("GET", "view-document") {
        val u = me()
        val kyc = wallet.kyc(u)
        fun image(doc: String) = u.documents[doc]?.let { "${url}uploads/$it" }
        ok(listOf(JsonObject().apply {
            addProperty("pancard", image("pan")); addProperty("pancard_no", kyc.panNo); addProperty("pancard_verify", kyc.panVerify)
            addProperty("id_proof_front", image("id-proof-front")); addProperty("id_proof_back", image("id-proof-back"))
            addProperty("id_proof_no", kyc.idProofNo); addProperty("id_proof_verify", kyc.idProofVerify)
        }))
    }

    // crypto
    route("GET", "crypto-wallet-types") { me(); ok(wallet.cryptoTypes) }
    route("GET", "crypto-wallets-count") { ok(mapOf("wallets_count" to wallet.cryptoWallets(me()).size)) }
    route("GET", "crypto-wallets") { ok(wallet.cryptoWallets(me())) }
    route("POST", "crypto-wallets") {
        val u = me()
        val type = wallet.cryptoTypes.firstOrNull { it["id"].asString == param("wallet_type") } ?: return@route fail("Select a wallet")
        val address = param("wallet_id")?.trim().orEmpty()
        if (!address.matches(Regex("[A-Za-z0-9]{26,64}"))) return@route fail("Enter a valid wallet address")
        if (wallet.cryptoWallets(u).any { it["wallet_id"].asString == address }) return@route fail("This address is already linked")
        val row = JsonObject().apply {
            addProperty("id", (wallet.cryptoWallets.size + 1).toString()); addProperty("wallet_id", address)
            addProperty("wallet_type", type["id"].asInt); add("crypto_wallet_type", type); addProperty("user_id", u.id)
        }
        wallet.cryptoWallets.add(row)
        ok(row, "Wallet address linked")
    }
}

/** Called by image-path/{doc}: an uploaded KYC document (and the number sent with it) waits for review. */
fun WalletState.documentStored(user: User, doc: String, number: String?) {
    val kyc = kyc(user)
    when (doc) {
        "pan" -> { kyc.panNo = number ?: kyc.panNo; kyc.panVerify = "0" }
        "id-proof-front" -> if (number != null) kyc.idProofNo = number
        "id-proof-back" -> { if (number != null) kyc.idProofNo = number; kyc.idProofVerify = "0" }
    }
}
