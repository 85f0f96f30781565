/*
 * Forwards to the controller's slideTask, which is read at run time.
 */
package app.ui.util

/** The pending action of a PageVisibilityController: its slide to the pager's next page. */
class HideRunnable(private val controller: PageVisibilityController) : Runnable {
    override fun run() = controller.slideTask.run()
}
