/*
 * A single-screen browser that loads the URL passed in the "url" Intent extra into a
 * JavaScript-enabled WebView. The layout and client setup must finish before the URL is read,
 * because loading uses the webView field.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initData();
    }

    private void initLayout() {
        setContentView(R.layout.activity_web_view);
        webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            // Without a "url" extra the view stays blank.
            if (url != null) {
                webView.loadUrl(url);
            }
        }
    }
}
