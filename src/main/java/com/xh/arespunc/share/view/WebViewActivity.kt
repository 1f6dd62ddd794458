/*
 * Shows an H5 page in a WebView. In onCreate, ARouter fills title, url and needTitleBarAndProgress
 * from the intent. initView then either closes on an empty url or configures the WebView and loads
 * the url. initWebView attaches a page client that sets the title and handles errors, a chrome
 * client that drives the progress bar, and two JavaScript bridges, one of which hands a letter
 * reply to another installed app. The back key walks the page history before it leaves the
 * activity.
 */
package com.xh.arespunc.share.view

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.launcher.ARouter
import com.xh.arespunc.R
import com.xh.arespunc.share.js_interface.WebViewJsInterface
import com.xh.arespunc.ui.global.CompactMvpActivity
import com.xh.arespunc.ui.global.showToastShort
import com.xh.common.util.AppUtils
import com.xh.xhcore.common.http.strategy.LogUtils
import kotlinx.android.synthetic.main.activity_web_view.*

/**
 * 可用于展示h5页面
 */
class WebViewActivity : CompactMvpActivity() {

    /**
     * 标题
     */
    @JvmField
    var title: String? = ""

    /**
     * 页面地址
     */
    @JvmField
    var url: String? = ""

    /**
     * 是否需要标题和加载图标，默认为[true]
     */
    @JvmField
    var needTitleBarAndProgress: Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection goes through the syringe class named after this activity, which copies intent
        // extras into title, url and needTitleBarAndProgress.
        ARouter.getInstance().inject(this)
    }

    override fun getLayoutResId(): Int = R.layout.activity_web_view
    override fun initView() {
        when {
            // A null or empty url shows an invalid-parameter toast and finishes without
            // configuring the WebView.
            url.isNullOrEmpty() -> {
                "无效参数".showToastShort()
                finish()
            }
            else -> {
                url?.let {
                    initWebView()
                    web_view.loadUrl(it)
                }
                // When the flag is false, both bars are hidden; the loading text is still set and
                // is later replaced by the page title in onPageFinished.
                if (!needTitleBarAndProgress) {
                    title_bar.visibility = View.GONE
                    myProgressBar.visibility = View.GONE
                }
                title_bar.setTitleText("加载中")
            }
        }
    }

    private fun initWebView() {
        val settings = web_view?.settings
        settings?.textZoom = 100
        // Image loading starts enabled on KitKat and later; on older versions it stays off until
        // onPageFinished turns it on, so text renders first.
        settings?.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 适配5.0以上 webview的混合模式
            settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_view?.let { it.setLayerType(View.LAYER_TYPE_SOFTWARE, null) }
        }
        settings?.cacheMode = WebSettings.LOAD_DEFAULT
        // 起用 DOM API
        settings?.domStorageEnabled = true
        settings?.javaScriptEnabled = true
        settings?.defaultTextEncodingName = "UTF-8"
        settings?.setJavaScriptCanOpenWindowsAutomatically(true)
        web_view?.webViewClient = MyWebViewClient()
        web_view?.setWebChromeClient(MyWebChromeClient())
        web_view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Returning true consumes every long press, so the WebView's own long-press handling does
        // not start.
        web_view?.setOnLongClickListener {
            return@setOnLongClickListener true
        }
        // Each bridge object becomes a global in the page's JavaScript: LauncherJs for finishing
        // and replying, and webView for WebViewJsInterface.
        web_view?.addJavascriptInterface(LetterJsInterface(), "LauncherJs")
        web_view?.addJavascriptInterface(WebViewJsInterface(this), "webView")

    }


    /**
     * 应用间通信
     */
    fun onStuReplyLetter(parentId: String?, highestId: String?, receiverId: String?) {
        // The wake-up intent is sent only when the target package is installed; otherwise a toast
        // says it is missing. The extras carry the three ids, and the data URI marks the request
        // type as REPLY_LETTER.
        if (AppUtils.isAppExist(this, "com.xh.letterstu")) {
            try {
                val intent = Intent("com.xh.letterstu.wakeup") //启动动作
                val uri = Uri.parse("xhfamilyletterstu://com.xh.letterstu/letterstu?type=REPLY_LETTER") //加入标记
                intent.putExtra("parentId", parentId)
                intent.putExtra("highestId", highestId)
                intent.putExtra("receiverId", receiverId)
                intent.data = uri
                // NEW_TASK lets this start the other app's activity in its own task, and CLEAR_TOP
                // clears activities above an existing instance of the target.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("应用未安装或启动失败")
            }
        } else {
            "未安装手书APP".showToastShort()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first steps through the WebView history; only when there is none does the activity
        // handle the key and close.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view.canGoBack()) {
            web_view.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning false keeps every navigation inside this WebView instead of handing the
            // URL to another app.
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // 页面加载完成后确保图片自动加载已开启
            if (!view.settings.loadsImagesAutomatically) {
                view.settings.loadsImagesAutomatically = true
            }
            val cookieManager = CookieManager.getInstance()
            cookieManager.getCookie(url)
            // The page's own title replaces the loading text; a null title clears it.
            title_bar.setTitleText(view.title ?: "")

        }

         override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
             super.onReceivedError(view, request, error)
             // This overload reports errors per request and only logs them; the older overload
             // below also shows the description as a toast.
             LogUtils.e("onReceivedError, url = " + request.url + ", errorCode = " + error.errorCode + ", description = " + error.description)
         }

         override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String) {
             super.onReceivedError(view, errorCode, description, failingUrl)
             LogUtils.e("onReceivedError, failingUrl = $failingUrl, errorCode = $errorCode, description = $description")
             description.showToastShort()
         }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Every SSL certificate error cancels the request instead of proceeding with the load.
            handler.cancel()
        }
    }



    private inner class MyWebChromeClient : WebChromeClient() {

        override fun onProgressChanged(webView: WebView, newProgress: Int) {
            super.onProgressChanged(webView, newProgress)
            // At 100 the bar hides; any lower value shows it again if hidden and updates it, so a
            // new navigation brings it back.
            if (newProgress == 100) {
                myProgressBar.visibility = View.GONE
            } else {
                if (View.GONE == myProgressBar.visibility) {
                    myProgressBar.visibility = View.VISIBLE
                }
                myProgressBar.progress = newProgress
            }
        }

    }





    override fun onDestroy() {
        super.onDestroy()
    }

    @Suppress("UNUSED")
    private inner class LetterJsInterface {

        @JavascriptInterface
        fun doFinish() {
            // Lets the page close this activity from JavaScript.
            finish()
        }

        @JavascriptInterface
        fun doReply(parentId: String?, highestId: String?, receiverId: String?) {
            // Passes the page's reply ids to onStuReplyLetter, which sends them to the other app
            // or shows a toast.
            onStuReplyLetter(parentId, highestId, receiverId)
        }
    }


    companion object {
        val WEB_VIEW_URL = "WEB_VIEW_URL"
        val TITLE_TEXT = "TITLE_TEXT"

    }
}
