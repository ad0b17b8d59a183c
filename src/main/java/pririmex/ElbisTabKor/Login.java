/*
 * Activity whose two overrides only call through to the superclass, so it acts as a plain
 * Activity.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.app.Dialog;

public class Login extends Activity {

    @Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
