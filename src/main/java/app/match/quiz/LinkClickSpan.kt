/*
 * On click, the span parses the matched link text into ActionData using the fragment's context. It
 * then hands that data to ActionHandler.
 */
package app.match.quiz

import android.text.style.ClickableSpan
import android.view.View
import app.action.ActionHandler
import app.action.ActionData

class LinkClickSpan (
	private val fragment: MatchInfoFragment,
	private val link: MatchResult
)
	: ClickableSpan()
{
	override fun onClick (widget: View)
	{
		val actionContext = fragment.requireContext()
		val actionData = ActionData.parse(actionContext, link.value)
		ActionHandler.handle(actionData)
	}
}
