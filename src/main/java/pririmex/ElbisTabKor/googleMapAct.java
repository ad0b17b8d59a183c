/*
 * Shows a Google map for picking or viewing a point, and returns the map center to the caller. The
 * starting point comes from the integer LON and LAT extras, and the mode from the GBN extra.
 * onCreate reads the extras and wires the buttons, then getMapAsync hands the map to onMapReady.
 * onMapReady runs updateLocationUI, which checks the location permission, places a marker and
 * moves the camera; a permission answer arrives in onRequestPermissionsResult, which calls
 * updateLocationUI again. OK returns the camera center scaled by 360000 as strings in GOOGLELON
 * and GOOGLELAT, Cancel returns "0" for both, and the back key is consumed so it does not close
 * the screen.
 */
package pririmex.ElbisTabKor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class googleMapAct extends AppCompatActivity implements LocationListener, OnMapReadyCallback
{
    /**
     * Null until onMapReady runs; updateLocationUI returns early while it is null.
     */
    private GoogleMap mMap;
    private LatLng   currentResult;
    private Thread NetThread;
    private Paint    mPaint;
    /**
     * Raw coordinate from the LON extra, 0 when the extra is absent; a zero here or in nLat makes
     * updateLocationUI use the fixed default camera position.
     */
    private int      nLon = 0;
    private int      nLat = 0;
    /**
     * Mode from the GBN extra: "V" hides the OK button and "Y" shifts the marker by a fixed
     * offset; other values use the position unchanged.
     */
    private String   sGbn = "";

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1000;
    /**
     * Set by getLocationPermission when the permission is already granted, or by
     * onRequestPermissionsResult; updateLocationUI reads it to decide whether to enable the
     * my-location layer.
     */
    boolean mLocationPermissionGranted = false;


    @Override
    protected void onCreate(android.os.Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.googlemapact);
        // Keeps the display awake while this window is shown.
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Map setup is deferred: onMapReady is called once the map is available.
        mapFragment.getMapAsync(this);

        android.content.Intent intent = getIntent();
        // Sets a result up front, so the caller gets RESULT_OK with the original intent even
        // if the screen closes without a button press.
        setResult(RESULT_OK, intent);

        nLon = intent.getIntExtra("LON", 0);
        nLat = intent.getIntExtra("LAT", 0);
        sGbn = intent.getStringExtra("GBN");
        // 버튼 확인 / 취소 아닌경우
        Button btnOk  = findViewById(R.id.btnOK);
        if (intent.getStringExtra("GBN").compareTo("V") == 0)
            btnOk.setVisibility(View.GONE);



        btnOk.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                try
                {
                    // Reads the camera target, which is the map center the user panned to, not the
                    // marker position.
                    double doubleLat = mMap.getCameraPosition().target.latitude;
                    double doubleLon = mMap.getCameraPosition().target.longitude;

                    Intent iActivity = getIntent();
                    // Scales degrees by 360000 and truncates toward zero; a longitude of 126.97
                    // gives 45709200, or one less if floating-point rounding lands just below.
                    iActivity.putExtra("GOOGLELON", "" + ((int) (doubleLon * 360000)));
                    iActivity.putExtra("GOOGLELAT", "" + ((int) (doubleLat * 360000)));
                    setResult(RESULT_OK, iActivity);
                    finish();
                } catch (Exception e)
                {

                }
            }
        });

        Button btnCancel = (Button) findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {


                Intent iActivity = getIntent();
                // Cancel is reported as RESULT_OK with both coordinates set to the string "0", not
                // as RESULT_CANCELED.
                iActivity.putExtra("GOOGLELON", "0");
                iActivity.putExtra("GOOGLELAT", "0");
                setResult(RESULT_OK, iActivity);
                finish();

            }
        });

    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        // Stored before updateLocationUI is called, because that method does nothing while mMap is
        // null.
        mMap = googleMap;
        updateLocationUI();


    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Removes every marker from the map, including the start marker added by updateLocationUI.
        mMap.clear();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle)
    {

    }

    @Override
    public void onProviderEnabled(String s)
    {

    }

    @Override
    public void onProviderDisabled(String s)
    {

    }



    private void getLocationPermission()
    {
        /*
         * Request location permission, so that we can get the location of the
         * device. The result of the permission request is handled by a callback,
         * onRequestPermissionsResult.
         */
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
        {
            mLocationPermissionGranted = true;
        }
        else
        {
            // Asynchronous: the answer arrives in onRequestPermissionsResult, carrying
            // PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION as its request code.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        // Reset first, so a result for any other request code leaves the flag false.
        mLocationPermissionGranted = false;

        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
        {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // If request is cancelled, the result arrays are empty.
                mLocationPermissionGranted = true;
            }
            else
            {
                Toast.makeText(getApplicationContext(), getString(R.string.permission_not_agree), Toast.LENGTH_SHORT).show();
                // Closes the screen with the result set in onCreate, which is the unchanged
                // incoming intent.
                finish();
            }
        }

        // Re-applies the map settings now that the flag reflects the answer; it returns at once if
        // the map is not ready yet.
        updateLocationUI();
    }

    /**
     * Updates the map's UI settings based on whether the user has granted location permission.
     */
    private void updateLocationUI()
    {
        if (mMap == null)
        {
            return;
        }
        try
        {
            if (mLocationPermissionGranted)
            {
                // Throws SecurityException if location permission is missing; the catch below lets
                // the zoom controls, marker and camera still be set.
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
            }
            else
            {
                mMap.setMyLocationEnabled(false);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                getLocationPermission();
            }

        }
        catch (SecurityException e)
        {
            System.out.println("catch error");
        }
        mMap.getUiSettings().setZoomControlsEnabled(true);
        Util.GoogleLocationDouble(nLat);

        Double dLon;
        Double dLat;
        // Mode "Y" adds 0.0028 to the decoded latitude and subtracts 0.002 from the decoded
        // longitude; the camera uses this same shifted point.
        if (this.sGbn.compareTo("Y") == 0)
        {
            dLon = Util.GoogleLocationDouble(nLon) - 0.002;
            dLat = Util.GoogleLocationDouble(nLat) + 0.0028;
        }
        else
        {
            dLon = Util.GoogleLocationDouble(nLon);
            dLat = Util.GoogleLocationDouble(nLat);
        }

        LatLng sydney = new LatLng(dLat, dLon);
        // A marker is added on each call, with the start drawable as its icon.
        mMap.addMarker(new MarkerOptions()
                .position(sydney)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));

        // If either raw value is 0, the camera goes to the fixed point 37.57, 126.97 at zoom 15,
        // while the marker stays at the decoded position.
        if ((nLat != 0) && (nLon != 0))
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 15));
        else
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(37.57, 126.97), 15));

    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int nKeyCode, KeyEvent event)
    {
        switch (nKeyCode)
        {
            // Consumed on both key down and key up, so the back key never reaches the default
            // handler that would close the screen.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }

        return super.onKeyDown(nKeyCode, event);
    }

    @Override
    public boolean onKeyUp(int nKeyCode, KeyEvent event)
    {
        switch (nKeyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }

        return super.onKeyUp(nKeyCode, event);
    }

    /**
     * Effectively returns xno / 360000 * 1000000 truncated to int, because the step into degrees
     * and decimal minutes is undone right after. Example: 13525200 gives 37.57, integer part 37,
     * fraction 0.57 becomes 0.342, then 3734.2, minutes 34.2, back to 0.57, and (37 + 0.57) *
     * 1000000 is 37570000, less anything lost to rounding in the final int cast.
     */
    public static int toGoogleLocation(int xno)
    {
        double resultD = xno / 360000.0;
        int i = (int) resultD;
        resultD = resultD - i;
        resultD = (resultD / 10) * 6;
        resultD = i + resultD;
        resultD = resultD * 100;

        i = (int) (resultD / 100);
        resultD = resultD - (i * 100);

        resultD = resultD / 60;
        resultD = (i + resultD) * 1000000;
        return (int) resultD;
    }


}
