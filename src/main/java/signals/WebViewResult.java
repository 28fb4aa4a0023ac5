package signals;

import android.webkit.WebView;

public class WebViewResult {

    public final WebView webView;

    public WebViewResult(WebView webView) {
        this.webView = webView;
    }
}
