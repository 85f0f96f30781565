/*
 * Not a BaseResponse: it holds only a list of voucher states and the single result.
 */
package ir.brilabex.zangemadrese.data.remote

class VocherResponse {
    var status: List<VoucherStatus>? = null
    var singleResult: BaseResponse.Result? = null

    class VoucherStatus(var vocherstatus: Boolean = false, var vocherpercent: Int = 0)
}
