package app.ui.util

/** The slide task of a PageVisibilityController: shows its pager's next page. */
class HideRunnable(private val controller: PageVisibilityController) : Runnable {
    override fun run() = controller.showNextPage()
}
