/*
 * Shows the page given in the launching intent's "url" extra, titled by an optional "title" extra,
 * with a "can_open_in_browser" flag that shows a menu item for opening the root page externally.
 * onCreate applies initWebView with this activity's two clients and loads the root URL. The
 * WebViewClient records each navigated URL in currentUrl, the WebChromeClient drives the progress
 * bar, and onBackPressed compares currentUrl with rootUrl to pick the back action.
 */
package cn.galrarex.spptool.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.galrarex.spptool.R
import cn.galrarex.spptool.databinding.WebViewActivityBinding

class XieSppWebViewActivity : XieSppBaseSimpleBindingActivity<WebViewActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.web_view_activity
    }
    companion object {
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(webView: WebView, webViewClient: WebViewClient, webChromeClient: WebChromeClient) {
            webView.let {
                // WebView settings
                it.settings.run {
                    javaScriptEnabled = true
                    allowFileAccess = true
                    allowFileAccessFromFileURLs = false
                    allowUniversalAccessFromFileURLs = false
                    cacheMode = WebSettings.LOAD_NO_CACHE
                    setSupportZoom(true)
                    useWideViewPort = true
                    domStorageEnabled = true
                    loadWithOverviewMode = true
                    builtInZoomControls = true
                    displayZoomControls = false
                    javaScriptCanOpenWindowsAutomatically = true
                    mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    setSupportMultipleWindows(true)
                }
                it.webChromeClient = webChromeClient
                it.webViewClient = webViewClient
            }
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Records the URL, then calls the base class's string variant directly rather than
            // this object's override below, so the base class decides the return value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) currentUrl = request?.url.toString()
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Loads the URL in this same view and returns true to mark the navigation as handled
            // here.
            currentUrl = url.orEmpty()
            view?.loadUrl(currentUrl)
            return true
        }
    }
    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Hidden once loading completes; for example, 40 shows the bar at 40.
            if (newProgress >= 100) {
                binding.progressBar.visibility = View.INVISIBLE
            } else {
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = newProgress
            }
        }
    }

    /**
     * 网页根地址
     */
    private var rootUrl = ""

    /**
     * 网页当前地址
     */
    private var currentUrl = ""

    /**
     * 是否可在外部浏览器中打开
     */
    private var canOpenInBrowser = false

    override fun onBackPressed() {
        if (currentUrl != rootUrl) {
            if (binding.webView.canGoBack()) {
                // canGoBack means currentIndex is at least 1, so the previous entry exists; for
                // example, history [root, a, b] at index 2 stores a before going back.
                currentUrl = binding.webView.copyBackForwardList().run { getItemAtIndex(currentIndex - 1).url }
                binding.webView.goBack() // 网页内部返回
            } else {
                // 回到首页
                currentUrl = rootUrl
                // With no history left, reloading the root means the next back press leaves the
                // activity.
                binding.webView.loadUrl(currentUrl)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        // A missing or empty extra closes the activity before any WebView setup.
        rootUrl = intent.getStringExtra("url").orEmpty()
        if (TextUtils.isEmpty(rootUrl)) {
            finish()
            return
        }
        currentUrl = rootUrl

        val title = intent.getStringExtra("title")
        if (title != null) {
            setTitle(title)
        }
        initWebView(binding.webView, webViewClient, webChromeClient)
        binding.webView.loadUrl(rootUrl)
        canOpenInBrowser = intent.getBooleanExtra("can_open_in_browser", false)
        // Rebuilds the menu so the item's visibility reflects the flag read just above.
        if (canOpenInBrowser) invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.web_view, menu)
        menu?.findItem(R.id.menuOpenInBrowser)?.isVisible = canOpenInBrowser
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens rootUrl, not currentUrl, in any app that handles ACTION_VIEW.
            R.id.menuOpenInBrowser -> startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(rootUrl)
                )
            )
            R.id.menuRefresh -> {
                // Clears cached resources, disk files included, then returns to the root page
                // instead of reloading the current one.
                binding.webView.clearCache(true)
                binding.webView.loadUrl(rootUrl)
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
