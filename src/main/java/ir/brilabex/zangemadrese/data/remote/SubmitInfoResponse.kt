/*
 * Carries only the common response fields and adds nothing of its own.
 */
package ir.brilabex.zangemadrese.data.remote

class SubmitInfoResponse : BaseResponse()
