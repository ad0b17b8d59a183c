package pririmex.ElbisTabKor;

import android.os.Bundle;

/**
 * Shows the arrival signature of one order (SearchOrder, extra SEQ) in PhotoViewActivity's view.
 * The image is served by the system host as sign/SEQ.png.
 */
public class SignViewReder extends PhotoViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so PhotoViewActivity finds receiptUrl from its start; a
        // missing SEQ makes the path "sign/null.png".
        getIntent().putExtra("receiptUrl", DEFINE.SYSTEM_CHECK_HOST + "sign/" + getIntent().getStringExtra("SEQ") + ".png");
        super.onCreate(savedInstanceState);
    }
}
