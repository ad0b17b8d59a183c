package pririmex.ElbisTabKor;

import android.os.Bundle;

/**
 * Shows one terms page (AgreementMainDlg, extra INDEX 1 to 3) in WebViewActivity's view.
 */
public class AgreementDetail extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", "http://terms.service.example/updateInfo/Agreement"
                + getIntent().getIntExtra("INDEX", 1) + ".html");
        super.onCreate(savedInstanceState);
    }
}
