package pririmex.ElbisTabKor;

import android.os.Bundle;

/**
 * Shows one of the terms gate's pages (AgreementMainDlg, extra INDEX 1 to 3, one a label) in
 * WebViewActivity's view. The rider screens open their own terms pages (AgreementN.html).
 */
public class AgreementDetail extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate so the url extra is in place when WebViewActivity
        // builds its view. A missing INDEX gives AppTerms1.html.
        getIntent().putExtra("url", "http://terms.service.example/updateInfo/AppTerms"
                + getIntent().getIntExtra("INDEX", 1) + ".html");
        super.onCreate(savedInstanceState);
    }
}
