/*
 * Asks for location, phone-state and call-log access at startup and opens the terms screen only
 * after all of them are granted. onCreate builds the list for the running API level and hands it
 * to TedPermission with a listener. The listener then either starts AgreementMainDlg or shows a
 * toast, and both branches call finish(), so this activity does not stay on the back stack.
 */
package pririmex.ElbisTabKor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.util.List;

public class PermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_activity);

        // The list is built before the request because its contents depend on the device's API
        // level.
        String[] permissions = getPermission();

        TedPermission.create()
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The terms gate starts only from here, after every requested
                        // permission is granted. finish() takes this screen off the back stack.
                        Intent intent = new Intent(PermissionActivity.this, AgreementMainDlg.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermission) {
                        // Refusing even one requested permission leads here: the app shows a toast
                        // and closes this screen without opening the terms screen.
                        Toast.makeText(getApplicationContext(), getString(R.string.permission_not_agree), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                })
                .setDeniedMessage(getString(R.string.ted_permission_denied_message))
                .setGotoSettingButtonText(getString(R.string.ted_permission_go_to_setting_button_text))
                .setPermissions(permissions)
                .check();
    }

    private String[] getPermission() {
        String[] permissions;
        // READ_PHONE_NUMBERS is added only above API 29; on API 29 and below, the other three
        // permissions are requested.
        if(Build.VERSION.SDK_INT > 29) {
            permissions = new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_NUMBERS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG
            };
        } else {
            permissions = new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG
            };
        }
        return permissions;
    }
}
