/*
 * Shows either plain text or a web page in a titled screen, both taken from the intent. Text
 * passed under "lang-content" hides the WebView and appears in a scroll view. Otherwise, the "url"
 * extra is loaded into the WebView.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import ir.brilabex.zangemadrese.R
import app.base.util.AndroidUtils

class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<AppCompatTextView>(R.id.toolbar_title).text =
            intent.getStringExtra("title")
        // Without a "url" extra, the privacy page URL from resources is used.
        val url = intent.getStringExtra("url") ?: AndroidUtils.resolveString(R.string.privacy_url)
        val langText = intent.getStringExtra("lang-content")
        val webView = findViewById<WebView>(R.id.webview)
        // An empty string counts as no text, so the web path is taken.
        if (!langText.isNullOrEmpty()) {
            findViewById<WebView>(R.id.webview).visibility = View.GONE
            findViewById<ScrollView>(R.id.content_sv).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.content_textview).text = langText
        } else {
            val currentUrl = webView.url
            // If the WebView already shows this exact URL, it is cleared to a blank page instead
            // of reloaded.
            if (currentUrl != null && currentUrl == url)
                webView.loadUrl("about:blank")
            else if (null != "POST")
                // Loads the page with an empty map of extra headers.
                webView.loadUrl(
                    url,
                    hashMapOf<String, String>()
                )
            else webView.postUrl(url, ByteArray(0))
        }
    }
}
