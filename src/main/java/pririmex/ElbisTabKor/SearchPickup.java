/*
 * Shows one order's pickup point, destination and assigned rider on a Google map, with
 * straight-line distances between them. Binding to SocketService in onCreate leads to an
 * order-info request keyed by the SEQNO extra. The reply arrives as a SEARCHPICKUP broadcast; it
 * fills pl, picks the rider icon, fills the text fields and then requests the rider trace keyed by
 * the UCODE extra. The trace reply stores the rider coordinates in nRiderLon and nRiderLat, and
 * the three buttons reuse them when they redraw the map through SetPositionOnMap. Coordinates are
 * integers; the device fix is scaled to degrees times 360000 in GpsChanged, and Ver_Distance turns
 * coordinate gaps into metres with fixed per-unit factors.
 */
package pririmex.ElbisTabKor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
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
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.Locale;

/**
 * The LocationListener callbacks are all empty, so the device position is read only once, in
 * onCreate. OnMapReadyCallback supplies mMap, which every drawing step uses.
 */
public class SearchPickup extends AppCompatActivity implements LocationListener, OnMapReadyCallback
{
	Intent				recvData = getIntent();
	Bitmap				target;
	private Paint		mPaint;
	Drawable			drawableStart;
	Drawable			drawableDest;
	/**
	 * Order loaded from the order-info reply. It is null until that reply arrives, and the start
	 * and destination buttons do nothing while it is null.
	 */
	PICKUPLOCATION 		pl;
	private boolean		bound;
	/**
	 * Device position in degrees times 360000, set only by GpsChanged from onCreate. A value of 0
	 * means no fix, and updateLocationUI then moves the camera to the fallback point.
	 */
	private int			nLon;
	private int			nLat;
	/**
	 * Rider position from the latest trace reply. It stays 0 until a trace arrives, and the
	 * distance and rider-marker steps only run when it is positive.
	 */
	private int			nRiderLon;
	private int			nRiderLat;
	private Location	locationCurrent;
	private GoogleMap 	mMap;
	private String		CustomerLat;		//	위도
	private String		CustomerLon;		//	경도
    private String 		UCode;

	private LocationManager locationManager;
	private LatLng 			destResult;
	private LatLng 			currentResult;

	private final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1000;
	boolean				mLocationPermissionGranted = false;

	private int mapDefaultSetting = GoogleMap.MAP_TYPE_NORMAL; // default
	private int mapChangeSetting = GoogleMap.MAP_TYPE_SATELLITE;  // 지도 타입 교체

	//	좌표 단위당 거리(m)
	double  RG_METERPER_LON = 0.245d;       //경도
	/**
	 * Ver_Distance multiplies the absolute latitude difference by this factor and the longitude
	 * difference by RG_METERPER_LON.
	 */
	double  RG_METERPER_LAT = 0.3d;         //위도
	/**
	 * Resource id of the rider marker icon. PST_GET_ORDER_INFO_RECV picks it from drivertype, and
	 * SetPositionOnMap uses it for the rider and for any flag other than START or DEST.
	 */
	int		drawable = 0;

	/**
	 * One rider trace row, filled in order from the first six fields of the trace reply.
	 */
	private class CARTRACE
	{
		String  uCode = "";             //  '-------- RIDER TABLE --------
		String  userID = "";
		String  user_name = "";
		String  dongcode = "";
		String  lon = "";
		String  lat = "";
		CARTRACE()
		{

		}
	}
	/**
	 * Order details, filled by position from fields 0 to 17 of the order-info reply. carWeight
	 * comes only from an optional field 18 when drivertype is 7, and every field defaults to an
	 * empty string.
	 */
	private class PICKUPLOCATION
	{
		String start = "";
		String startlon = "";
		String startlat = "";
		String dest = "";
		String destlon = "";
		String destlat = "";
		String rider_ucode = "";     //  rider ucode
		String userID = "";
		String username = "";
		String mobile = "";          //  rider mobile
		String ridercccode = "";     //  cc code
		String ccname = "";          //  cc name
		String callback = "";        //  cc tel
		String allocdate = "";
		String startsigntime = "";
		String allocdatedelay = "";     //  배차지연
		String startsigntimedelay = ""; //  출발지연
		String drivertype = "";     //  배차된 기사 타입
        String carWeight = "";

		PICKUPLOCATION()
		{
		}
	}

	/**
	 * Multiplies degrees by 360000 and truncates, so a latitude of 37.5 becomes 13500000. A null
	 * fix, such as when there is no last-known GPS location, sets both values to 0.
	 */
	public void GpsChanged(Location location)
	{
		if (location != null)
		{
			double longitude = location.getLongitude();
			double latitude = location.getLatitude();

			nLon = (int)(longitude * 360000.d);
			nLat = (int)(latitude * 360000.d);
		}
		else
		{
			nLon = nLat = 0;
		}
	}

	private ISocketAidl service;
	private SocketRecv receiver;
	/**
	 * The order request needs service, so it is sent from here as soon as the binding completes.
	 */
	private ServiceConnection connection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder)
		{
			service = ISocketAidl.Stub.asInterface(binder);
			bound = true;

			// onCreate reassigns recvData to the launching intent. This callback is delivered
			// after onCreate returns, so it reads that intent.
			String	seqno = recvData.getStringExtra("SEQNO");

			PST_SEND_GETORDERINFO(seqno);
		}

		@Override
		public void onServiceDisconnected(ComponentName className)
		{
			// With service cleared, later sends throw inside their try blocks and are ignored.
			service = null;
			bound = false;
		}
	};

	/**
	 * Sets up the map, the one-off device fix, the receiver and the service binding, then wires
	 * the three buttons. Map readiness and server replies arrive later, through onMapReady and
	 * SocketRecv.
	 */
	@SuppressLint("MissingPermission")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchpickup);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// getMapAsync makes onMapReady run later, so mMap stays null until then.
		mapFragment.getMapAsync(this);

		locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
			== PackageManager.PERMISSION_GRANTED)
		{
			// Asks for GPS updates every 1000 ms or 1 m, but onLocationChanged is empty, so only
			// the last-known fix read next is used.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, this);

			locationCurrent = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}

		// This also runs without permission; locationCurrent is then null and GpsChanged stores 0
		// and 0.
		GpsChanged(locationCurrent);

		receiver = new SocketRecv();
		// Android 12 and later take an explicit export flag. The receiver is registered not
		// exported, so other apps cannot deliver the SEARCHPICKUP action to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			registerReceiver(receiver, new IntentFilter("SEARCHPICKUP"), Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(receiver, new IntentFilter("SEARCHPICKUP"));

		// bound is false on a fresh activity, so binding starts here and its result arrives in
		// connection.
		if (!bound)
			bindService(new Intent(this, SocketService.class), connection, BIND_AUTO_CREATE);

		recvData = getIntent();
        target = BitmapFactory.decodeResource(getResources(), R.drawable.target);

		// UCODE is the key for the trace request. It is sent after the order reply and again on
		// each rider-button press.
		UCode   = recvData.getStringExtra("UCODE");

		Button	btnRider = (Button)findViewById(R.id.btnRider);
		Button  btnStart = (Button)findViewById(R.id.btnStart);
        Button  btnDest = (Button)findViewById(R.id.btnDest);

		// Re-requests the rider trace; the reply redraws the map centred on the rider.
		btnRider.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PST_SEND_CARTRACE_LIST(UCode);
			}
		});

        btnStart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (pl == null)
                    return;
                // A start longitude below 1, including the default 0 passed to Util.ParseInt,
                // shows a message instead of placing a marker.
                int nTemp = Util.ParseInt(pl.startlon, 0);
                if (nTemp < 1)
                {
                    Util.DisplayString(SearchPickup.this, "출발지 좌표가 없습니다");
                }
                else
                {
                    SetPositionOnMap(Util.ParseInt(pl.startlon, 0), Util.ParseInt(pl.startlat, 0), "START");
                }
            }
        });

        btnDest.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (pl == null)
                    return;
                // Same check as the start button, applied to the destination longitude.
                int nTemp = Util.ParseInt(pl.destlon, 0);
                if (nTemp < 1)
                {
                    Util.DisplayString(SearchPickup.this, "도착지 좌표가 없습니다");
                }
                else
                {
                    SetPositionOnMap(Util.ParseInt(pl.destlon, 0), Util.ParseInt(pl.destlat, 0), "DEST");
                }
            }
        });
	}

	/**
	 * Stops GPS updates, unbinds only while bound and clears the flag first, then unregisters the
	 * receiver created in onCreate. unbindService throws on a connection that is not bound.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (locationManager != null)
			locationManager.removeUpdates(this);

		if (bound)
		{
			bound = false;
			unbindService(connection);
		}

		if (receiver != null)
			unregisterReceiver(receiver);
	}

	/**
	 * Dispatches SEARCHPICKUP replies by SUB_TYPE: 118 goes to the order-info handler and 119 to
	 * the rider-trace handler. Other subtypes and actions are ignored.
	 */
	public class SocketRecv extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (Util.isEquals(intent.getAction(), "SEARCHPICKUP"))
			{
				// The reply packet travels as a parcelable extra named DATA.
				RecvPacket e = intent.getExtras().getParcelable("DATA");

				switch (e.SUB_TYPE)
				{
					case /*P_GET_ORDER_INFO_RECV*/118:
						PST_GET_ORDER_INFO_RECV(e);
						break;

					case /*P_CARTRACE_RECV*/119:
						PST_CARTRACE_RECV(e);
						break;
				}
			}
		}
	}

	private void PST_GET_ORDER_INFO_RECV(RecvPacket e)
	{
		// Fields are separated by character code 24. Fewer than 18 fields counts as a failed
		// lookup, and pl then keeps any earlier value.
		String[] ai = e.COMMAND.split(Character.toString((char)24));
		if (ai.length < 18)
		{
			Util.DisplayString(this, "조회 실패 했습니다");
			return;
		}

		pl = new PICKUPLOCATION();

		pl.start = ai[0];
		pl.startlon = ai[1];
		pl.startlat = ai[2];
		pl.dest = ai[3];
		pl.destlon = ai[4];
		pl.destlat = ai[5];
		pl.rider_ucode = ai[6];
		pl.userID = ai[7];
		pl.username = ai[8];
		pl.mobile = ai[9];
		pl.ridercccode = ai[10];
		pl.ccname = ai[11];
		pl.callback = ai[12];
		pl.allocdate = ai[13];
		pl.startsigntime = ai[14];
		pl.allocdatedelay = ai[15];
		pl.startsigntimedelay = ai[16];
		pl.drivertype = ai[17];

		// drivertype values 2 to 6 each have their own image. Type 7 looks at the car class in
		// field 18, and any other value, including an empty one, gets imgauto. For example, a type
		// 7 reply with only 18 fields leaves carWeight empty, so it also falls to imgauto.
		if (pl.drivertype.compareTo("2") == 0)
			drawable = R.drawable.imgdamas;
		else if (pl.drivertype.compareTo("3") == 0)
			drawable = R.drawable.imgtruck;
		else if (pl.drivertype.compareTo("4") == 0)
			drawable = R.drawable.imgvan;
		else if (pl.drivertype.compareTo("5") == 0)
			drawable = R.drawable.imglabo;
		else if (pl.drivertype.compareTo("6") == 0)
			drawable = R.drawable.imgsubway;
		else if (pl.drivertype.compareTo("7") == 0)
		{
        	if (ai.length > 18)
            	pl.carWeight = ai[18];

            if (pl.carWeight.equals("승용"))         drawable = R.drawable.ic_flex_sedan;            //  승용
            else if (pl.carWeight.equals("승용/소형"))    drawable = R.drawable.ic_flex_sedan;       //  승용/소형
            else if (pl.carWeight.equals("SUV"))        drawable = R.drawable.ic_flex_suv;          //  SUV
            else if (pl.carWeight.equals("중형승합"))     drawable = R.drawable.ic_flex_suv;       //  중형승합
            else if (pl.carWeight.equals("대형승합"))     drawable = R.drawable.ic_flex_suv;       //  대형승합
            else drawable = R.drawable.imgauto;
		}
        else drawable = R.drawable.imgauto;

		drawableStart = getResources().getDrawable(R.drawable.trgstart);
		drawableDest = getResources().getDrawable(R.drawable.trgdest);

		// SetContent reads pl, so it must run after pl is filled.
		SetContent();               //  입력폼에 출력

		DATA.processingOff();

        // The trace request is chained here so the rider reply finds pl loaded and can join the
        // rider to the start point.
        PST_SEND_CARTRACE_LIST(UCode);
    }

	/**
	 * Copies nine pl fields into the form's text views.
	 */
	private void SetContent()
	{
		TextView tvStart = (TextView)findViewById(R.id.tvStart);
		TextView tvDest = (TextView)findViewById(R.id.tvDest);
		TextView tvAlloctime = (TextView)findViewById(R.id.tvAlloctime);
		TextView tvPickuptime = (TextView)findViewById(R.id.tvPickuptime);
		TextView tvPickupdelay = (TextView)findViewById(R.id.tvPickupdelay);
		TextView tvRider = (TextView)findViewById(R.id.tvRider);
		TextView tvMobile = (TextView)findViewById(R.id.tvMobile);
		TextView tvCenter = (TextView)findViewById(R.id.tvCenter);
		TextView tvCallback = (TextView)findViewById(R.id.tvCallback);

		tvStart.setText(pl.start);
		tvDest.setText(pl.dest);
		tvAlloctime.setText(pl.allocdate);
		tvPickuptime.setText(pl.startsigntime);
		tvPickupdelay.setText(pl.allocdatedelay);
		tvRider.setText(pl.username);
		tvMobile.setText(pl.mobile);
		tvCenter.setText(pl.ccname);
		tvCallback.setText(pl.callback);
	}

	/**
	 * Needs at least six fields. Keeps the rider position for later button redraws and centres the
	 * map on the rider. When the order is loaded, it then adds the start marker, a red
	 * rider-to-start line and the distance text.
	 */
	private void PST_CARTRACE_RECV(RecvPacket e)
	{
		CARTRACE cr;
		String[] ai = e.COMMAND.split(Character.toString((char)24));
		if (ai.length < 6)
		{
			Util.DisplayString(this, "기사 위치를 찾을 수 없습니다");
			return;
		}
		cr = new CARTRACE();
		cr.uCode = ai[0];
		cr.userID = ai[1];
		cr.user_name = ai[2];
		cr.dongcode = ai[3];
		cr.lon = ai[4];
		cr.lat = ai[5];
		// Saved in fields so the START and DEST redraws can place the rider and measure distances
		// later.
		nRiderLon = Util.ParseInt(cr.lon, 0);
		nRiderLat = Util.ParseInt(cr.lat, 0);

        // RIDER 위치, 출발지에 마커 표시, 직선거리 표시
        SetPositionOnMap(Util.ParseInt(cr.lon, 0), Util.ParseInt(cr.lat, 0), "RIDER");

        double  dLon = Util.GoogleLocationDouble(Util.ParseInt(cr.lon, 0));
        double  dLat = Util.GoogleLocationDouble(Util.ParseInt(cr.lat, 0));
        LatLng  riderLatLng = new LatLng(dLat, dLon);

        // Without an order there is no start point, so only the rider marker is shown.
        if (pl == null)
        {
            DATA.processingOff();
            return;
        }

        double  dsLon = Util.GoogleLocationDouble(Util.ParseInt(pl.startlon, 0));
        double  dsLat = Util.GoogleLocationDouble(Util.ParseInt(pl.startlat, 0));
        LatLng  startLatLng = new LatLng(dsLat, dsLon);

		// These markers are added after SetPositionOnMap, which clears the map first; in the
		// reverse order they would be erased.
		if (dsLon > 0 && dLon > 0)
		{
			mMap.addMarker(new MarkerOptions()
				.position(startLatLng)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.trgstart))
			);
			mMap.addPolyline(new PolylineOptions().color(Color.RED)
				.clickable(false)
				.add(riderLatLng, startLatLng)
			);
		}

		if (nRiderLon > 0 &&  Util.ParseInt(pl.startlon, 0) > 0)
        {
            // Ver_Distance returns whole metres as text, which is divided by 1000 to give
            // kilometres.
            String str = Ver_Distance(String.valueOf(nRiderLon), String.valueOf(nRiderLat), pl.startlon, pl.startlat);
            double  distance = Double.parseDouble(str) / 1000.d;
            // Rounding through the formatted string keeps one decimal place, so 1329 m shows as
            // 1.3. String.format uses a fixed locale with a decimal point, so parseDouble reads
            // the text.
            distance = Double.parseDouble(String.format(Locale.US, "%.1f", distance));

            TextView tvCalc = (TextView)findViewById(R.id.tvCalc);
            tvCalc.setText("[기사 ▶ 출] : " + distance + "Km");
        }

		DATA.processingOff();
	}

    /**
     * Redraws the map around one focus point. It clears everything, places a marker chosen by flag
     * (START, DEST, or the rider icon for any other flag), then moves the camera there. For START
     * or DEST it adds the related markers, red line and distance text; those branches read pl, so
     * callers must have it loaded.
     */
    private void SetPositionOnMap(int sLon, int sLat, String flag)
    {
        mMap.clear();
        mMap.getUiSettings().setZoomControlsEnabled(true);

		double	dLon = Util.GoogleLocationDouble(sLon);
		double	dLat = Util.GoogleLocationDouble(sLat);

		currentResult = new LatLng(dLat, dLon);

        if (flag.compareTo("START") == 0)
        {
            mMap.addMarker(new MarkerOptions()
                    .position(currentResult)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.trgstart)));
        }
        else if (flag.compareTo("DEST") == 0)
        {
            mMap.addMarker(new MarkerOptions()
                    .position(currentResult)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.trgdest)));
        }
		else
		{
            mMap.addMarker(new MarkerOptions()
                    .position(currentResult)
                    .icon(BitmapDescriptorFactory.fromResource(drawable)));
		}

		// A zero coordinate means none was given, so the camera goes to a fixed fallback point at
		// zoom 15.
		if (sLon == 0 || sLat == 0)
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
				new LatLng(37.57d, 126.97d), 15));
		else
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentResult, 15));

        if (flag.compareTo("START") == 0)
        {
            //  현재위치 - 출발지 까지 직선거리 표시
            double	dPLon = Util.GoogleLocationDouble(nRiderLon);
            double	dPLat = Util.GoogleLocationDouble(nRiderLat);
            LatLng atpcuLatLng = new LatLng(dPLat, dPLon);

            // Needs both the rider and start longitudes to be positive; otherwise only the start
            // marker remains.
            if (nRiderLon > 0 && dLon > 0)
            {
                String str = Ver_Distance(String.valueOf(nRiderLon), String.valueOf(nRiderLat), pl.startlon, pl.startlat);
                double  distance = Double.parseDouble(str) / 1000.d;
                distance = Double.parseDouble(String.format(Locale.US, "%.1f", distance));

                TextView tvCalc = (TextView)findViewById(R.id.tvCalc);
                tvCalc.setText("[기사 ▶ 출] : " + distance + "Km");

                // The marker title shows the raw distance in metres, unlike the kilometre text
                // above.
                mMap.addMarker(new MarkerOptions()
                    .position(atpcuLatLng)
                    .title("출 : " + str)
                    .icon(BitmapDescriptorFactory.fromResource(drawable))
                );

                mMap.addPolyline(new PolylineOptions().color(Color.RED)
                    .clickable(false)
                    .add(atpcuLatLng, currentResult)
                );
            }
        }
        else if (flag.compareTo("DEST") == 0)
        {
            // Start coordinates are converted up front because the start marker and line at the
            // end of this branch use them whether or not a rider is known.
            double	dLon1 = Util.GoogleLocationDouble(Util.ParseInt(pl.startlon, 0));
            double	dLat1 = Util.GoogleLocationDouble(Util.ParseInt(pl.startlat, 0));

            LatLng  sr = new LatLng(dLat1, dLon1);

            // With a rider known, shows both the start-to-destination and rider-to-destination
            // distances when a start exists. When only the destination exists, it shows just the
            // rider distance.
            if (nRiderLon > 0)              //  도착지 RIDER 위치 마커 표시
            {
                double	dPLon = Util.GoogleLocationDouble(nRiderLon);
                double	dPLat = Util.GoogleLocationDouble(nRiderLat);
                LatLng atpcuLatLng = new LatLng(dPLat, dPLon);

                mMap.addMarker(new MarkerOptions()
                    .position(atpcuLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(drawable))
                );


                if (Util.ParseInt(pl.startlon, 0) > 0 && Util.ParseInt(pl.destlon, 0) > 0)
                {
                    String str = Ver_Distance(pl.startlon, pl.startlat, pl.destlon, pl.destlat);
                    double distance = Double.parseDouble(str) / 1000.d;
                    double edistance = Double.parseDouble(String.format(Locale.US, "%.1f", distance));

                    String temp = Ver_Distance(String.valueOf(nRiderLon), String.valueOf(nRiderLat), pl.destlon, pl.destlat);
                    double rdistance = Double.parseDouble(temp) / 1000.d;
                    double rdistances = Double.parseDouble(String.format(Locale.US, "%.1f", rdistance));

                    TextView tvCalc = (TextView)findViewById(R.id.tvCalc);
                    tvCalc.setText("[출 ▶ 도] : " + edistance + "Km" + "/"
                                   + "[기사 ▶ 도] : " + rdistances + "Km");
                }
                else if (Util.ParseInt(pl.destlon, 0) > 0)
                {
                    String temp = Ver_Distance(String.valueOf(nRiderLon), String.valueOf(nRiderLat), pl.destlon, pl.destlat);
                    double rdistance = Double.parseDouble(temp) / 1000.d;
                    double rdistances = Double.parseDouble(String.format(Locale.US, "%.1f", rdistance));

                    TextView tvCalc = (TextView)findViewById(R.id.tvCalc);
                    tvCalc.setText("[기사 ▶ 도] : " + rdistances + "Km");
                }
            }
            else                            //  출 - 도착지 직선거리 표시
            {
                // With no rider, only the start-to-destination distance is shown, and only when
                // both longitudes are positive.
                if (Util.ParseInt(pl.startlon, 0) > 0 && Util.ParseInt(pl.destlon, 0) > 0)
                {
                    String str = Ver_Distance(pl.startlon, pl.startlat, pl.destlon, pl.destlat);
                    double distance = Double.parseDouble(str) / 1000.d;
                    distance = Double.parseDouble(String.format(Locale.US, "%.1f", distance));

                    TextView tvCalc = (TextView)findViewById(R.id.tvCalc);
                    tvCalc.setText("[출 ▶ 도] : " + distance + "Km");
                }
            }

            // The start marker and a red start-to-destination line are drawn only when both the
            // start and destination longitudes are positive.
            if (dLon1 > 0 && dLon > 0)
            {
                mMap.addMarker(new MarkerOptions()
                    .position(sr)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.trgstart)));

                mMap.addPolyline(new PolylineOptions().color(Color.RED)
                    .clickable(false)
                    .add(sr, currentResult));
            }
        }
    }

    /**
     * Turns on the processing indicator, which the reply handler turns off. Sends type 101 with
     * subtype 118 carrying seqno, tagged SEARCHPICKUP so the answer reaches SocketRecv. Exceptions
     * while building or sending are caught and ignored.
     */
    private void PST_SEND_GETORDERINFO(String seqno)
    {
        DATA.processingOn();

        try
        {
            SendPacket s = new SendPacket();
            s.AddType(/*P_GET_ORDER_INFO*/101, /*BT_GET_ORDER_INFO*/118);
            s.AddString(seqno);
            s.AddRowDelimiter();

            s.Commit();

            service.DataSend(s, "SEARCHPICKUP");

        }
        catch (Exception ignored)
        { }
    }

    /**
     * Same pattern as the order request, with subtype 119 carrying UCode; the reply is handled by
     * PST_CARTRACE_RECV.
     */
    private void PST_SEND_CARTRACE_LIST(String UCode)
    {
        DATA.processingOn();

        try
        {
            SendPacket s = new SendPacket();

            s.AddType(/*P_CARTRACE_REQ*/101, /*BT_CARTRACE_REQ*/119);
            s.AddString(UCode);
            s.AddRowDelimiter();
            s.Commit();

            service.DataSend(s, "SEARCHPICKUP");
        }
        catch (Exception ignored)
        { }
    }

    /**
     * Stores the map for all later drawing, then applies the my-location settings and the initial
     * camera.
     */
    @Override
	public void onMapReady(@NonNull final GoogleMap googleMap)
	{
		mMap = googleMap;

		updateLocationUI();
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
			// When permission is already granted, only the flag changes and no permission callback
			// follows.
			mLocationPermissionGranted = true;
		}
		else
		{
			ActivityCompat.requestPermissions(this,
				new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
				PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
		}
	}

	/**
	 * Resets the flag and sets it only when request 1000 comes back with a granted first result. A
	 * denial shows a toast and closes the activity. In every case updateLocationUI then reapplies
	 * the settings.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		mLocationPermissionGranted = false;
		switch (requestCode)
		{
			case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
				{
					// If request is cancelled, the result arrays are empty.
					if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
					{
						mLocationPermissionGranted = true;
					}
				else
					{
						Toast.makeText(getApplicationContext(), getString(R.string.permission_not_agree), Toast.LENGTH_SHORT).show();
						finish();
					}
                }
            }

            updateLocationUI();
	}

    //	내 위치 표시 설정 후 현재 위치로 지도 이동
    private void updateLocationUI()
    {
        // mMap is null until onMapReady, which calls this method again.
        if (mMap == null)
        {
            return;
        }

        // setMyLocationEnabled throws SecurityException without location permission; the catch
        // keeps the rest of the setup running.
        try
        {
            if (mLocationPermissionGranted)
            {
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

        // The camera uses the one-off device fix from onCreate, or the fallback point when either
        // coordinate is 0.
        double	dLon = Util.GoogleLocationDouble(nLon);
        double	dLat = Util.GoogleLocationDouble(nLat);

        LatLng	atpcuLatLng = new LatLng(dLat, dLon);

        if (nLat == 0 || nLon == 0)
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(37.57d, 126.97d), 15));
        else
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(atpcuLatLng, 15));
    }

	/**
	 * Returns the straight-line distance in whole metres as text, treating coordinate gaps as a
	 * flat grid of 0.245 m per longitude unit and 0.3 m per latitude unit. For example, gaps of
	 * 1000 and 1000 units give 245 m and 300 m, and the square root of 245 squared plus 300
	 * squared is about 387.3, returned as "387".
	 */
	private String Ver_Distance(String start_lon, String start_lat, String end_lon, String end_lat)
	{
		int		s_lon = Util.ParseInt(start_lon, 0);
		int		s_lat = Util.ParseInt(start_lat, 0);
		int		e_lon = Util.ParseInt(end_lon, 0);
		int		e_lat = Util.ParseInt(end_lat, 0);

		// Any coordinate that parses to 0, including through the default passed to Util.ParseInt,
		// gives "0".
		if (s_lon == 0 || s_lat == 0 || e_lon == 0 || e_lat == 0)
		{
			return "0";
		}

		// Gaps are taken as absolute values, so the order of the two points does not matter.
		float   fLonGap = (float)(Math.abs(s_lon - e_lon) * RG_METERPER_LON);
		float   fLatGap = (float)(Math.abs(s_lat - e_lat) * RG_METERPER_LAT);

		//  직선거리 구하기
		int nDistane = (int)Math.sqrt((double)(fLonGap * fLonGap) + fLatGap * fLatGap);
		// Results above 999900 m are capped at that value.
		if (nDistane > 999900)
			nDistane = 999900;

		return String.valueOf(nDistane);
	}

	//  gps수신 관련
	@Override
	public void onLocationChanged(@NonNull Location location) { }

	/**
	 * The remaining LocationListener callbacks are required by the interface and do nothing.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) { }

	@Override
	public void onProviderEnabled(@NonNull String provider) { }

	@Override
	public void onProviderDisabled(@NonNull String provider) { }
}
