/*
 * Shows one article's web page in an AdvancedWebView that is built in code once the view exists.
 * onCreate reads the Article from the arguments and picks the URL to load: its ampCdn if that is
 * not blank, otherwise its link. onViewCreated starts a main-scope coroutine that creates and
 * configures the WebView, loads that URL and installs both clients. The WebViewClient keeps
 * navigations inside the view early on and sends later ones to other apps. The chrome client
 * reports progress to the host activity and shows fullscreen custom views, and onDestroy tears the
 * WebView down.
 */
package com.midania.articleviewer.fragments

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK
import android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.midania.articleviewer.R
import com.midania.articleviewer.activity.NewsDetailActivity
import com.midania.articleviewer.models.Article
import im.delight.android.webview.AdvancedWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebFragment : ArticleBaseFragment() {


    companion object {

        /**
         * Stores the article under "article", the key onCreate reads back. A null article is
         * stored as is, and onCreate then fails on article!!.
         */
        fun newInstance(article : Article?): ArticleBaseFragment {
            val articleBaseFragment = WebFragment()
            val bundle = Bundle()
            bundle.putSerializable("article", article)
            articleBaseFragment.arguments = bundle
            return articleBaseFragment
        }
    }

    /**
     * Coroutines in this scope run on the main dispatcher.
     */
    private val scope = MainScope()

    private var webView: AdvancedWebView? = null
    private var progressBar: ProgressBar? = null
    private var article : Article? = null
    private var url: String? = null
    /**
     * loading turns true in onPageStarted and pageFinished turns true in onPageFinished; neither
     * is ever reset to false. Together with startTime, these two flags decide whether a navigation
     * stays in the WebView.
     */
    private var loading = false
    private var pageFinished = false

    /**
     * Holds the R.id.root frame that receives the WebView created in initWebView.
     */
    var rootLayout : FrameLayout? = null
    override fun onDestroyView() {
        super.onDestroyView()
     }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The WebView is built only when the article's link is non-null and url is non-blank. The
        // trim drops every char up to a space, so "  " counts as empty. If link is null, nothing
        // loads even when ampCdn is set.
        scope.launch {
                if (article!!.link != null ){
                    if (url!!.trim { it <= ' ' }.isNotEmpty() ){
                        initWebView(view)
                    }
                }
        }

    }

    override fun markHidden() {
        super.markHidden()
     }

    override fun markResumed() {
        super.markResumed()

    }


    /**
     * Needs url, which onCreate sets. Each call adds a new WebView to rootLayout, so a second call
     * would stack a second view.
     */
    suspend fun initWebView(view: View) {
        withContext(Dispatchers.Main){
            rootLayout = view.findViewById(R.id.root)
            // The view is created in code with the activity as its context, not inflated from the
            // layout.
            webView = AdvancedWebView(activity)
            rootLayout?.addView(webView)
            progressBar = view.findViewById(R.id.progressBar)

            webView!!.setMixedContentAllowed(true)
            webView!!.setCookiesEnabled(true)
            webView!!.setThirdPartyCookiesEnabled(true)

            val settings = webView!!.settings
            settings.javaScriptEnabled = true
            settings.allowContentAccess = true
            settings.databaseEnabled = true
            settings.domStorageEnabled = true
            settings.setAppCacheEnabled(true)
            settings.allowFileAccess = true
            settings.setLayoutAlgorithm(NARROW_COLUMNS)
            // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
            // network only when nothing is cached.
            settings.cacheMode = LOAD_CACHE_ELSE_NETWORK
            settings.allowFileAccess = false
            settings.loadsImagesAutomatically = true
            settings.setGeolocationEnabled(false)
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.setNeedInitialFocus(false)
            settings.setEnableSmoothTransition(true)
            webView!!.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
            settings.setLayoutAlgorithm(NARROW_COLUMNS)
            settings.saveFormData = false
            settings.blockNetworkImage = false
            settings.setSupportMultipleWindows(false)
            webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            val headers = HashMap<String, String>()
            headers["Referer"] = "2//" + requireActivity().packageName
            webView!!.loadUrl(url!!,  headers)

            // Taken just after the load starts. For example, a redirect 3 s later stays in the
            // WebView, while a link tapped 12 s later, after onPageStarted, opens in another app.
            val startTime = System.currentTimeMillis()

            webView!!.webChromeClient = CustomViewChromeClient()

            webView!!.webViewClient = object :
                WebViewClient() {

                override fun onPageCommitVisible(view: WebView, url: String) {
                    super.onPageCommitVisible(view, url)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    pageFinished = true
                    Log.d("REDIRECT", "WebViewClient: onPageFinished: url: $url")
                    super.onPageFinished(view, url)

                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    loading = true
                    Log.d("REDIRECT", "WebViewClient: onPageStarted:  url: $url")
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                   Log.d("REDIRECT", "WebViewClient: shouldOverrideUrlLoading url:" + request.url.toString())
                   Log.d("REDIRECT", "WebViewClient: shouldOverrideUrlLoading url:" + request.url)

                    // Before any page has loaded, or within the first 10 seconds, stay inside the WebView;
                    // later navigations are handed to an external app.
                    if ((!loading && !pageFinished ) || System.currentTimeMillis() - startTime < 10000) {
                        // Reloading the URL and returning true keeps the navigation inside this
                        // WebView instead of letting it leave the app.
                        webView!!.loadUrl(request.url.toString())
                        return true
                    }
                    // If starting the activity fails, for example because no app handles the
                    // scheme, the error is only printed and the WebView still does not load the
                    // URL.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, request.url))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    request.hasGesture()
                // After an external app has been started, true ends here: the base WebViewClient
                // would hand the URL to the overload below, which opens it a second time.
                return true
                }

                // This String overload applies the same time and flag rule. Because it always
                // returns true, the WebView never navigates on its own: each URL is either
                // reloaded here or sent out through ACTION_VIEW.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    Log.d("REDIRECT", "WebViewClient: shouldOverrideUrlLoading url:$url")

                    if ((!loading && !pageFinished ) || System.currentTimeMillis() - startTime < 10000) {
                        webView!!.loadUrl(url)
                    } else{
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    return true
                }
            }


        }

    }

    /**
     * Shows fullscreen content, such as video, by placing the custom view over the window's decor
     * view. It saves the scroll, UI visibility and orientation so that onHideCustomView can
     * restore them.
     */
    private inner class CustomViewChromeClient: WebChromeClient() {
        private var customView: View? = null
        private var callback: CustomViewCallback? = null
        private var originalOrientation = 0
        private var originalUiVisibility = 0
        private var originalScrollY = 0
        /**
         * A poster is supplied only while a custom view is showing; otherwise this returns null.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            return if (customView == null) {
                null
            } else BitmapFactory.decodeResource(activity!!.applicationContext.resources, R.drawable.poster)
        }

        /**
         * Undoes onShowCustomView in reverse: it removes the view, restores the visibility flags,
         * orientation and scroll, then notifies the callback. Calling it with no prior show fails
         * on callback!!.
         */
        override fun onHideCustomView() {
            val activity = activity!!
            val decorView = activity.window.decorView as FrameLayout
            decorView.removeView(customView)
            customView = null
            activity.window.decorView.systemUiVisibility = originalUiVisibility
            activity.requestedOrientation = originalOrientation
            webView!!.scrollTo(0, originalScrollY)
            callback!!.onCustomViewHidden()
            callback = null
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // The bar is hidden once progress passes 80, so at 85 it disappears and stays hidden
            // for the rest of the fragment's life.
            if (newProgress > 80 && progressBar!!.visibility == View.VISIBLE){
                progressBar!!.visibility = View.GONE
            }
            // The cast requires the host to be a NewsDetailActivity; any other host activity makes
            // this throw.
            if (activity !=null){
                (activity as NewsDetailActivity).onPageProgressChanged(newProgress)
            }


        }

        override fun onShowCustomView(view: View, customViewCallback: CustomViewCallback) {
            // A second show request while one view is already shown closes the current view
            // instead of showing the new one.
            if (customView != null) {
                onHideCustomView()
                return
            }
            customView = view
            originalScrollY = webView!!.scrollY
            val activity = activity!!
            originalUiVisibility = activity.window.decorView.systemUiVisibility
            originalOrientation = activity.requestedOrientation
            callback = customViewCallback
            (activity.window.decorView as FrameLayout).addView(customView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // This replaces all earlier flags with the single layout-stable flag;
            // originalUiVisibility brings them back on hide.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same key as newInstance. For example, an ampCdn of " " counts as blank, so url
        // falls back to link.
        article = requireArguments().getSerializable("article") as Article?
        url = if (article!!.ampCdn != null && article!!.ampCdn!!.trim { it <= ' ' }.isNotEmpty()) {
             article!!.ampCdn
        } else {
            article!!.link
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragement_web, container, false)

    }


    /**
     * Teardown order matters here: blank the page first, then detach the WebView from its parent,
     * clear its history and views, and call destroy last. Any failure along the way is printed and
     * does not stop super.onDestroy.
     */
    override fun onDestroy() {
        if (webView != null) {
            try {
                //用于当webView调用destroy时,不至于形成leakCanery
                webView!!.removeJavascriptInterface("xx")
                val settings = webView!!.settings
                settings.javaScriptEnabled = false
                webView!!.loadUrl("about:blank")
                webView!!.loadDataWithBaseURL(null, "", "text/html", "uft-8", null)
                val parent = webView!!.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(webView)
                }
                webView!!.clearHistory()
                webView!!.clearView()
                webView!!.removeAllViews()
                webView!!.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroy()
    }
}
