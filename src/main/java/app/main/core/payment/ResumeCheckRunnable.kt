/*
 * Clearing goneToPay before handling makes the check run once per trip to the gate, so a later
 * resume with no new payment does nothing.
 */
package app.main.core.payment

import ir.brilabex.zangemadrese.payment.ZarinpalPaymentSystem

/**
 * Run shortly after the paying activity resumes: if the user was sent to the Zarinpal gate, reads
 * the gate's answer from the activity's intent (a missing answer counts as canceled).
 */
class ResumeCheckRunnable(private val system: ZarinpalPaymentSystem) : Runnable {
    override fun run() {
        if (!system.goneToPay) return
        system.goneToPay = false
        system.handleIntentData(true)
    }
}
