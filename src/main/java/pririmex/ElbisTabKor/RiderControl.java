/*
 * Shows a company's riders on a Google map and in a paged list, with data coming from a bound
 * socket service. onCreate registers a broadcast receiver and binds the service. Once the service
 * connects, a page request goes out through the AIDL interface, and the reply returns as a
 * "RIDERCONTROL" broadcast that SocketRecv hands to the parser. Parsed rows land in dataList,
 * which the adapter, the marker layer and the detail text views all read. current_idx and last_idx
 * gate paging, and tapping a list row or a map marker re-centres the map on that rider and shows
 * its details.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own map-ready, location and marker-click callback; map callbacks, broadcasts and
 * service connections all arrive on the main thread, so the shared fields here are touched from
 * one thread.
 */
public class RiderControl  extends AppCompatActivity implements OnMapReadyCallback, LocationListener, GoogleMap.OnMarkerClickListener {

    /**
     * Null until onMapReady; addMarker, updateLocationUI and EmptyData return early while it is
     * null, so replies that arrive first only fill the list.
     */
    private GoogleMap mMap;

    private ISocketAidl service;

    private SocketRecv receiver;

    /**
     * Set true only when the connection arrives, and onStop unbinds only while it is true.
     */
    private boolean bound;

    //region 마커관련정보
    private View marker_root_view;
    private TextView marker_title;
    private ImageView marker_img;
    //endregion

    private RecyclerView rider_recycler;
    /**
     * After the first page this is the same list object the adapter shows: the parser swaps in the
     * first page, passes it to refreshData, then appends later pages to it.
     */
    private ArrayList<CarTrace> dataList;
    private CarTraceAdapter adapter;
    private LinearLayoutManager lim;

    private TextView ccName;
    private TextView RiderInfo01;
    private TextView RiderInfo02;
    private TextView PhoneNum;
    private TextView CID;

    private TextView empty_text;
    private ScrollView rider_scroll;
    /**
     * current_idx is the page last requested and last_idx the page_idx of the last row received;
     * equal values mean no request is outstanding. Example: after page 1 arrives both are 1;
     * reaching the bottom makes current_idx 2 and blocks more requests until a reply whose last
     * row has page_idx 2 sets last_idx to 2.
     */
    private int current_idx = 1;
    private int last_idx = 1;
    /**
     * Compared with elapsedRealtime in the scroll listener, which requests a page only when more
     * than 1000 ms separate the two.
     */
    private Long mLastClickTime = 0L;
    private void initLayout(){
        ccName = findViewById(R.id.ccName);
        RiderInfo01 = findViewById(R.id.RiderInfo01);
        RiderInfo02 = findViewById(R.id.RiderInfo02);
        PhoneNum = findViewById(R.id.phoneNum);
        CID = findViewById(R.id.CID);

        empty_text = findViewById(R.id.empty_text);
        rider_scroll = findViewById(R.id.rider_scroll);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ridercontrol);
        //액티비티 powerManager
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //맵 초기화
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady; until then marker and camera calls are
        // skipped.
        mapFragment.getMapAsync(this);

        // The receiver is registered before binding so the reply to the request sent from
        // onServiceConnected is not missed; on Android S and later it is registered as not
        // exported.
        receiver = new SocketRecv();
        //SOCKETSERVICE 수신 브로드캐스트
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, new IntentFilter("RIDERCONTROL"), Context.RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(receiver, new IntentFilter("RIDERCONTROL"));
        }

        //SOCKETSERVICE 연결
        if (!bound){
            Intent serviceIntent = new Intent(RiderControl.this, SocketService.class);
            bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        }else{
            Log.d("on", "Service not Started");
        }
        // initLayout must come first, because initRecycler attaches its scroll listener to
        // rider_scroll, which is looked up there.
        initLayout();
        initRecycler();
    }
    //region Marker삽입
    private void setCustomMarkerView(){
        // Inflated without a parent; addMarker writes marker_title, while the marker icons
        // themselves come from drawable resources.
        marker_root_view = LayoutInflater.from(this).inflate(R.layout.custom_marker, null);
        marker_title = marker_root_view.findViewById(R.id.marker_title);

        marker_img = marker_root_view.findViewById(R.id.marker_img);
    }
    //endregion
    private void initRecycler(){
        Log.d("on","initRecycler");
        dataList = new ArrayList<>();
        rider_recycler = findViewById(R.id.rider_recycler);
        adapter = new CarTraceAdapter(RiderControl.this, dataList);
        lim  = new LinearLayoutManager(RiderControl.this);
        rider_recycler.setAdapter(adapter);
        rider_recycler.setLayoutManager(lim);

        rider_scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // diff is the pixel gap between the bottom of the scroll view's last child and the
                // bottom of the visible area; zero means the view is scrolled fully down.
                int diff = (rider_scroll.getChildAt(rider_scroll.getChildCount() - 1).getBottom()
                        - (rider_scroll.getHeight() + rider_scroll.getScrollY()));
                //스크롤이 맨 아래에 닿았고 이전 페이지 수신이 끝났으면 다음 페이지를 요청한다.
                if ((SystemClock.elapsedRealtime() - mLastClickTime > 1000) && (diff==0) && (current_idx==last_idx)) {
                    // current_idx is raised before sending, so it now differs from last_idx and
                    // further bottom hits are ignored until the reply updates last_idx.
                    current_idx++;
                    PST_GET_DRIVER_CARTRACE_LIST();
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The view holder has already set the adapter's selectedPosition, so
                // notifyDataSetChanged repaints the highlight; the same phone number fills both
                // the phone and CID fields.
                updateLocationUI(dataList.get(position).Lat, dataList.get(position).Lon);
                getRiderInfo(DATA.UserInfo.ccName, dataList.get(position).RiderInfo, dataList.get(position).Car_Weight+"("+dataList.get(position).Car_Type+")", dataList.get(position).RiderPhoneNum, dataList.get(position).RiderPhoneNum);
                adapter.notifyDataSetChanged();
            }
        });
        rider_recycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    /**
     * Writes the company name, rider info, "weight(type)" text, phone and CID into the detail
     * panel, in that argument order.
     */
    private void getRiderInfo(String s1, String s2, String s3, String s4, String s5){
        ccName.setText(s1);
        RiderInfo01.setText(s2);
        RiderInfo02.setText(s3);
        PhoneNum.setText(s4);
        CID.setText(s5);

    }

    /**
     * Does nothing while the map is not ready; lat and lon must parse as doubles or
     * Double.parseDouble throws. The title is set to RiderInfo because onMarkerClick finds the
     * rider by comparing that title.
     */
    private void addMarker(String lat, String lon, String RiderInfo, String carType, String car_weight){
        if(mMap == null) {
            return;
        }else {
            double lat2 = Double.parseDouble(lat);
            double lon2 = Double.parseDouble(lon);
            LatLng position = new LatLng(lat2, lon2);
            marker_title.setText(RiderInfo);

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(RiderInfo);
            markerOptions.position(position);
            //마커심볼
            int marker = R.drawable.ic_flex_sedan;
            // The icon is chosen by car type code: "2" to "6" map to fixed images, "7" picks sedan
            // or SUV from the weight text, and null or any other code falls back to imgauto.
            // Example: carType "7" with weight "SUV" gives ic_flex_suv.
            if(carType!=null) {
                if (carType.equals("2")) {
                    marker = R.drawable.imgdamas;
                } else if (carType.equals("3")){
                    marker = R.drawable.imgtruck;
                } else if (carType.equals("4")){
                    marker = R.drawable.imgvan;
                } else if (carType.equals("5")){
                    marker = R.drawable.imglabo;
                } else if (carType.equals("6")){
                    marker = R.drawable.imgsubway;
                } else if (carType.equals("7")){
                    if("승용".equals(car_weight) || "승용/소형".equals(car_weight)) {
                        marker = R.drawable.ic_flex_sedan;
                    } else if ("SUV".equals(car_weight)||"중형승합".equals(car_weight)||"대형승합".equals(car_weight)){
                        marker = R.drawable.ic_flex_suv;
                    } else {
                        marker = R.drawable.imgauto;
                    }
                } else{
                    marker = R.drawable.imgauto;
                }
            }else{
                marker = R.drawable.imgauto;
            }
            // The cast needs each chosen resource to be a BitmapDrawable; any other drawable type
            // would throw ClassCastException here.
            BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(marker);
            Bitmap bitmap = drawable.getBitmap();
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            // Setting the same listener again for each marker has no extra effect; it routes every
            // marker tap to onMarkerClick.
            mMap.setOnMarkerClickListener(this);
            mMap.addMarker(markerOptions);
        }
    }
    //마커모양 설정
    private Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    //region SOCEKTSERVICE 관련함수 및 변수

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            service = ISocketAidl.Stub.asInterface(iBinder);
            bound = true;
            // A request goes out when nothing has loaded yet or a page is still pending, for
            // example one sent before the service connected or one whose reply came while the
            // receiver was unregistered, since current_idx then still differs from last_idx.
            if(dataList.size()==0 || current_idx != last_idx){
                PST_GET_DRIVER_CARTRACE_LIST();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Called when the service's process goes away, not after unbindService.
            bound = false;
            service = null;
        }
    };

    // SOCKETSERVICE으로 리주위치 요청 전송
    private void PST_GET_DRIVER_CARTRACE_LIST(){
        // Packet type 101 with sub-type 255 carries the company code, today's date and the page
        // number; SocketRecv passes on only replies with SUB_TYPE 255. If the service has not
        // connected yet, service is null and the exception is only logged; onServiceConnected then
        // resends, because current_idx is ahead.
        try{
            SendPacket p = new SendPacket();
            p.AddType(101, 255);
            p.AddString(DATA.UserInfo.ccCode);
            p.AddString(TodayDateTime());
            p.AddString(current_idx+"");
            p.AddRowDelimiter();
            p.Commit();
            service.DataSend(p, "RIDERCONTROL");
        }catch (Exception e){
            Log.e("error","error");
        }
    }

    // SOCKETSERVICE으로 리주위치 요청 수신
    private void PST_GET_DRIVER_CARTRACE_LIST_RECV(RecvPacket p){
        // DATA.processingOff runs before any check, so every return path below has already called
        // it.
        DATA.processingOff();
        String[] datas = p.COMMAND.split(DEFINE.DELIMITER);
        // An empty reply splits into a single empty string. With rows already shown it returns
        // quietly and leaves last_idx unchanged, so current_idx stays ahead and scrolling requests
        // no further page; with an empty list it shows the empty text and centres on the fallback
        // point.
        if(datas[0].equals("")) //수신데이터없음
        {
            if(dataList.size()>0) return;
            empty_text.setVisibility(View.VISIBLE);
            EmptyData();
            Util.DisplayNoData(RiderControl.this);
            return;
        }

        if(datas.length < 1)
        {
            Util.DisplayNoData(RiderControl.this);
            return;
        }
        ArrayList<CarTrace> tempData = new ArrayList<>();

        // 각 로우 뒤의 구분 항목은 건너뛴다.
        for(int i=0; i<=datas.length-1; i++)
        {
            // 남은 데이터 개수가 15개 미만이면 멈춘다.
            if((datas.length-i) < 15) break;

            // Each row is 26 consecutive fields read with i++, and the loop's own i++ then skips
            // one delimiter entry, so rows start 27 apart: a row at 0 reads indices 0 to 25 and
            // the next begins at 27. RiderInfo is assigned twice, so the field at offset 14
            // overwrites the one at offset 7.
            CarTrace carTrace = new CarTrace();
            carTrace.CcCode = datas[i++];                           //업체코드
            carTrace.RiderUCode  = datas[i++];      //기사UniqueCode
            carTrace.RiderID  = datas[i++];         //기사ID
            carTrace.CarType = datas[i++];
            // Raw coordinates are divided by 360000 and kept as text with five decimals in
            // Locale.US, so the dot separator survives the later parseDouble calls; for example
            // 45720000 becomes "127.00000".
            carTrace.Lon = String.format(Locale.US, "%.5f", Double.parseDouble(datas[i++])/360000);
            carTrace.Lat = String.format(Locale.US, "%.5f", Double.parseDouble(datas[i++])/360000);
            carTrace.CarTypeCode = datas[i++];
            carTrace.RiderInfo = datas[i++];// (리주이름)
            carTrace.Latency_time = datas[i++];        //latency time
            carTrace.Amount = datas[i++];         //running amount
            carTrace.Car_Weight = datas[i++];
            carTrace.Car_Type = datas[i++];
            carTrace.MCODE = datas[i++];
            carTrace.CCCODE = datas[i++];
            carTrace.RiderInfo = datas[i++];
            carTrace.State = datas[i++];
            carTrace.RiderGroup = datas[i++];
            carTrace.Sido = datas[i++];
            carTrace.GunGu = datas[i++];
            carTrace.Dong = datas[i++];
            carTrace.RiderPhoneNum = datas[i++];
            carTrace.MaskingRiderName = datas[i++];
            carTrace.MaskingRiderNum = datas[i++];
            carTrace.MaskingRiderInfo = datas[i++];
            carTrace.MaskingRiderPhoneNum = datas[i++];
            carTrace.page_idx = datas[i++];
            tempData.add(carTrace);
        }

        // Reached when the reply held fewer than 15 entries, so no row was built; unlike the
        // empty-string case, this shows the empty state even when rows are already listed.
        if(tempData.size()==0){
            empty_text.setVisibility(View.VISIBLE);
            EmptyData();
            Util.DisplayNoData(RiderControl.this);
            return;
        }
            // First page: the list object is replaced, the first rider's details are shown, and
            // updateLocationUI centres on that rider, which also redraws every marker through
            // addCircle.
            if(dataList.size()==0){ //처음 리스트 뷰 만들때
                dataList = tempData;
                adapter.refreshData(tempData);
                getRiderInfo(DATA.UserInfo.ccName,
                        dataList.get(0).RiderInfo,
                        dataList.get(0).Car_Weight+"("+dataList.get(0).Car_Type+")",
                        dataList.get(0).RiderPhoneNum,
                        dataList.get(0).RiderPhoneNum);
            updateLocationUI(tempData.get(0).Lat,tempData.get(0).Lon);
        }else {
                // Later pages: rows are appended and their markers added directly without clearing
                // the map, so existing markers and the circle stay.
                for (int i=0; i<tempData.size(); i++){
                    dataList.add(tempData.get(i));
                addMarker(tempData.get(i).Lat, tempData.get(i).Lon, tempData.get(i).RiderInfo, tempData.get(i).CarType, tempData.get(i).Car_Weight);
            }
            // Next, last_idx takes the page_idx of the final row, which must be an integer string;
            // once it matches current_idx, paging opens again.
            adapter.refreshData(dataList);
        }
        //last Index update
        last_idx = Integer.parseInt(dataList.get(dataList.size()-1).page_idx);
    }
    //endregion
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The list is created in onCreate, so a reply that arrives before this runs is kept and
        // drawn here once the map is ready.
        mMap = googleMap;
        // The marker view is inflated here, right after mMap is set, and addMarker returns early
        // until mMap is set, so marker_title exists whenever addMarker writes to it.
        setCustomMarkerView();
        if(dataList.size()>0){
            updateLocationUI(dataList.get(0).Lat, dataList.get(0).Lon);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {

    }
    /**
     * Moves the camera without animation to zoom 15, then addCircle clears the map and rebuilds
     * all markers plus the circle around the target; lat and lon must be numeric strings.
     */
    private void updateLocationUI(String lat, String lon) {
        if (mMap == null) {
            return;
        }else {
            double lat2 = Double.parseDouble(lat);
            double lon2 = Double.parseDouble(lon);
            LatLng target = new LatLng(lat2, lon2);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15f));
            addCircle(target);
        }
    }

    private void EmptyData() {
        if (mMap == null) {
            return;
        }else {
            // Used when there is no rider data: the same camera and circle handling as
            // updateLocationUI, but at a fixed fallback coordinate.
            double lat2 = 37.5666805;
            double lon2 = 126.9784147;
            LatLng target = new LatLng(lat2, lon2);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15f));
            addCircle(target);
        }
    }

    private void addCircle(LatLng location){
        // clear removes every marker and circle, so markers for all of dataList are re-added
        // before the new circle, and only one circle exists at a time.
        mMap.clear();
        for(int i=0; i<dataList.size(); i++){
            addMarker(dataList.get(i).Lat, dataList.get(i).Lon, dataList.get(i).RiderInfo, dataList.get(i).CarType, dataList.get(i).Car_Weight);
        }
        CircleOptions circleOptions = new CircleOptions();
        // The stroke colour is fully transparent, so the 10-pixel stroke width draws nothing
        // visible; only the 500-metre filled disc shows.
        circleOptions.strokeWidth(1* 10);
        circleOptions.strokeColor(0x00000000);
        circleOptions.fillColor(Color.parseColor("#55FF00FF"));
        circleOptions.center(location);
        circleOptions.radius(500);
        mMap.addCircle(circleOptions);
    }
    //region LIfe Cycle
    //서비스 연결 해제 및 broadcast 종료
    @Override
    protected void onStop() {
        super.onStop();
        Log.d("on", "Check");
        try{
            // The receiver is unregistered on every stop and registered again in onRestart.
            if(bound){
                // onServiceDisconnected does not run for a deliberate unbind, so bound is cleared
                // here by hand.
                bound = false;
                unbindService(connection);
            }
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch below prints it instead of crashing.
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Mirrors onCreate: the receiver is registered with the same flags and the service is
        // rebound, after which onServiceConnected resends any pending page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, new IntentFilter("RIDERCONTROL"), Context.RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(receiver, new IntentFilter("RIDERCONTROL"));
        }
        if (!bound){
            bindService(new Intent(RiderControl.this, SocketService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }
    //endregion
    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        //dataList중 클릭한 마커에 맞는 기사정보를 출력하고 RecyclerView에서 선택
        for (int i=0; i < dataList.size(); i++){
            // Markers are matched by title against RiderInfo, so when names repeat, the first
            // matching rider wins. Returning true consumes the tap, which stops the map's default
            // info window and camera move.
            if(marker.getTitle().equals(dataList.get(i).RiderInfo)){
                getRiderInfo(DATA.UserInfo.ccName, dataList.get(i).RiderInfo, dataList.get(i).Car_Weight+"("+dataList.get(i).Car_Type+")", dataList.get(i).RiderPhoneNum, dataList.get(i).RiderPhoneNum);
                updateLocationUI(dataList.get(i).Lat, dataList.get(i).Lon);
                // selectedPosition is set directly so the list highlights the same row, and
                // scrollToPosition brings that row into view.
                adapter.selectedPosition = i;
                lim.scrollToPosition(i);
                adapter.notifyDataSetChanged();
                return true;
            }
        }
        return true;
    }

    /**
     * The adapter uses this callback to report a row tap together with its adapter position.
     */
    private interface OnItemClickListener{
        void onItemClick(View v, int position);
    }

    /**
     * One rider row from the reply; every field keeps the raw text received, except Lat and Lon,
     * which the parser reformats.
     */
    class CarTrace extends JsonConvertible {
        public String Sido;
        public String CcCode;
        public String RiderUCode;
        public String RiderID;
        public String GunGu;
        public String Dong;
        public String CarType;
        public String Lat;
        public String Lon;
        public String CarTypeCode;
        public String RiderInfo;
        public String Latency_time;
        public String Amount;
        public String RiderPhoneNum;
        public String Car_Weight;
        public String Car_Type;
        public String MCODE;
        public String CCCODE;
        public String State;
        public String RiderGroup;
        public String MaskingRiderName;
        public String MaskingRiderNum;
        public String MaskingRiderInfo;
        public String MaskingRiderPhoneNum;
        public String TypeName;
        public String page_idx;
    }
    /**
     * Binds CarTrace rows to list items and tracks one highlighted row in selectedPosition, which
     * starts at 0, so the first row is highlighted until another is picked.
     */
    class CarTraceAdapter extends RecyclerView.Adapter<CarTraceAdapter.CarTraceViewHolder> {
        private ArrayList<CarTrace> dataList;
        private Context mCon;
        private OnItemClickListener mItemClickListener = null;
        private int selectedPosition = 0;
        public CarTraceAdapter(Context mCon, ArrayList<CarTrace> dataList){
            this.mCon = mCon;
            this.dataList = dataList;
        }

        public void setOnItemClickListener(OnItemClickListener listener){
            this.mItemClickListener = listener;
        }

        /**
         * Keeps the given list by reference and redraws every row; RiderControl passes its own
         * dataList, so both read the same rows.
         */
        public void refreshData(ArrayList<CarTrace> dataList){
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        @Override
        public CarTraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater li = LayoutInflater.from(mCon);
            View view = li.inflate(R.layout.ridercontroldetail_, parent, false);
            return new CarTraceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CarTraceViewHolder holder, int position) {
            // The background is set in both branches because a recycled holder keeps the colour of
            // the row it showed before.
            if(selectedPosition == position){
                holder.li_layer.setBackgroundResource(R.color.pastel_blue);
            }else{
                holder.li_layer.setBackgroundResource(R.color.white);
            }

            holder.tv_riderinfo.setText(dataList.get(position).RiderInfo);
            holder.tv_locationinfo.setText(dataList.get(position).Dong);
            holder.tv_state.setText(dataList.get(position).State);
            holder.tv_amount.setText(dataList.get(position).Amount);
            holder.tv_gungu.setText(dataList.get(position).GunGu);
            holder.tv_weight.setText(dataList.get(position).Car_Weight);
            holder.tv_cartype.setText(dataList.get(position).Car_Type);
            holder.tv_dong.setText(dataList.get(position).Dong);
        }

        @Override
        public int getItemCount() { return dataList.size();}

        public class CarTraceViewHolder extends RecyclerView.ViewHolder {
            TextView tv_gubun, tv_latency, tv_riderinfo, tv_locationinfo,  tv_state, tv_amount, tv_gungu, tv_weight, tv_cartype, tv_dong;
            RelativeLayout li_layer;
            public CarTraceViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_riderinfo = itemView.findViewById(R.id.tv_riderinfo);
                tv_locationinfo = itemView.findViewById(R.id.tv_locationinfo);
                tv_state = itemView.findViewById(R.id.tv_state);
                tv_amount = itemView.findViewById(R.id.tv_amount);
                tv_gungu = itemView.findViewById(R.id.tv_gungu);
                tv_weight = itemView.findViewById(R.id.tv_weight);
                tv_cartype = itemView.findViewById(R.id.tv_cartype);
                tv_dong = itemView.findViewById(R.id.tv_dong);
                li_layer = itemView.findViewById(R.id.li_layer);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedPosition is updated before the outer listener runs, so its
                        // notifyDataSetChanged paints the new highlight.
                        int pos = getAdapterPosition();
                        selectedPosition = pos;
                        if(mItemClickListener != null){
                            mItemClickListener.onItemClick(v, pos);
                        }
                    }
                });
            }
        }

    }
    /**
     * Formats the current date as eight digits, year then month then day, in the default locale;
     * the request sends it as its date field.
     */
    private String TodayDateTime(){
        Date d = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String DateTime = sdf.format(d);
        return  DateTime;
    }
    /**
     * Reads the RecvPacket parcelable from the "DATA" extra and passes only SUB_TYPE 255 replies
     * to the parser; other sub-types on this action are ignored.
     */
    public class SocketRecv extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(Util.isEquals(intent.getAction(), "RIDERCONTROL")) {
                Bundle b = intent.getExtras();
                RecvPacket p = b.getParcelable("DATA");
                if (p.SUB_TYPE == 255) {
                    PST_GET_DRIVER_CARTRACE_LIST_RECV(p);
                }
            }
        }
    }
}
