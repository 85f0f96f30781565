/*
 * Receives a purchase or code-check response parsed by Gson, with invoice, price, payment,
 * voucher, bank and code details. Every field except isvalid is read as a String, so numeric
 * values arrive as text and must be converted by the caller.
 */
package ir.brilabex.zangemadrese.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys case-sensitively, so "status" and "Status" fill separate properties. As a
 * plain class it has no structural equality.
 */
class ResultModel(
    @SerializedName("isvalid") val isvalid: Boolean,
    @SerializedName("status") val status: String,
    @SerializedName("Status") val Statusss: String,
    @SerializedName("Status_Code") val Status_Code: String,
    @SerializedName("faktortoken") val faktortoken: String,
    @SerializedName("pprice") val pprice: String,
    @SerializedName("pname") val pname: String,
    @SerializedName("usermob") val usermob: String,
    @SerializedName("payamount") val payamount: String,
    @SerializedName("vocheramount") val vocheramount: String,
    @SerializedName("vocherpercent") val vocherpercent: String,
    @SerializedName("bankrefferal") val bankrefferal: String,
    @SerializedName("paymantdate") val paymantdate: String,
    @SerializedName("code") val code: String,
    @SerializedName("codestatus") val codestatus: String,
    @SerializedName("codename") val codename: String,
    @SerializedName("codetype") val codetype: String
)
