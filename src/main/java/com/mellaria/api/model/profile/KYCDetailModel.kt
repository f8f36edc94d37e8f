/*
 * Gson model of two KYC documents, the PAN card and an ID proof, each with its number and a verify
 * status string.
 */
package com.mellaria.api.model.profile

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * The user's KYC documents. Each *Verify is "0" submitted, "1" verified or "2" rejected.
 */
class KYCDetailModel : Serializable {
    @SerializedName("pancard")
    var pancard: String? = null

    @SerializedName("pancard_no")
    var pancardNo: String? = null

    @SerializedName("pancard_verify")
    var pancardVerify: String? = null

    @SerializedName("id_proof_front")
    var idProofFront: String? = null

    @SerializedName("id_proof_back")
    var idProofBack: String? = null

    @SerializedName("id_proof_no")
    var idProofNo: String? = null

    /**
     * Null when the key is absent, which matches none of the three statuses.
     */
    @SerializedName("id_proof_verify")
    var idProofVerify: String? = null
}
