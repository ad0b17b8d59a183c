/*
 * Lets the user pick a dong from search results and resolve a precise coordinate for it as a trip
 * start or destination, then returns the address and coordinates to the calling screen. Dong and
 * lot-number lookups go to a bound socket service as packets, and the replies come back as
 * broadcasts that SocketRecv dispatches by sub type to the matching handler. For rows of job type
 * L, or when the server has no lot match, the address is geocoded over HTTP on a worker thread; a
 * failed geocode of an L row falls back to a separate address-search screen. Most lot-number
 * routes end at a map screen started with request code 1006 or 1007, and onActivityResult builds
 * the result from the selected row, sJibun and sNewAddress. The row index nIndex, the shared
 * DATA.od coordinates and nStartGbn tie these steps together.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchDong extends Activity {

	/**
	 * True between onServiceConnected and either onServiceDisconnected or onDestroy; it guards
	 * bindService and unbindService so neither runs twice.
	 */
	private boolean bound;
	private SocketRecv receiver;
	/**
	 * Remote interface to the socket service; it is null until the binding connects, and every
	 * packet send goes through it.
	 */
	private ISocketAidl service;

	/**
	 * Last result from the address-search screen; its region names and numbers overwrite the
	 * selected row.
	 */
	private KakaoAddress kakaoAddress;

	/**
	 * Request code for the address-search screen, kept apart from the map codes 1006 (start) and
	 * 1007 (destination).
	 */
	private static final int REQUEST_CODE_KAKAO_DIRECT = 1001;

	/**
	 * Rows shown in the list; the adapter holds this same list object, so m_adapter.add and clear
	 * change it directly.
	 */
	private ArrayList<LISTDONGLIST> m_custList = null;
	private ListAdapter m_adapter = null;
	private String[] receivedData = null;
	/**
	 * Row chosen by the first tap, or -1 for none; lot searches, the geocoding threads and result
	 * handling all read or update m_custList at this index.
	 */
	private int nIndex = -1;
	/**
	 * Row drawn highlighted by ListAdapter.getView; -1 highlights nothing.
	 */
	private int selector = -1;
	/**
	 * 1 when the caller asks for a start point, any other value for a destination; it picks both
	 * the DATA.od fields written and the map request code.
	 */
	private int nStartGbn = 0;
	/**
	 * Lot number found by geocoding, by the server or by the address-search screen; "0" marks a
	 * parse failure and is returned as an empty string.
	 */
	private String sJibun = "";
	/**
	 * Lot number typed for rows of job type L, appended to the geocoding query by NewGeoThread.
	 */
	private String sMa = "";
	/**
	 * Road-name address returned as NEWADDRESS, with its province shortened when it comes from
	 * geocoding.
	 */
	private String sNewAddress = "";
	/**
	 * Lot text typed for other rows; GeoThread appends it to its query only when it is non-empty.
	 */
	private String detailAddress = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dongsearchmain);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		receiver = new SocketRecv();

		// From platform level S the receiver is registered as not exported, so only broadcasts
		// sent from within this app reach it; older levels take no such flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			registerReceiver(receiver, new IntentFilter("SEARCHDONG"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("SEARCHDONG"));
		}

		Button btnSearch = (Button) findViewById(R.id.btnDongSearch);
		// Sends sub type 113 with mCode, ccCode and the trimmed search text; the reply arrives
		// through SocketRecv in PST_DONGNAME_SEARCH_RECV.
		btnSearch.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				EditText etDongSearch = (EditText) findViewById(R.id.etDongSearch);
				RecvPacket m_recvPacket = new RecvPacket();
				// 동 검색 전송
				PST_SEND_SEARCH_DONGNAME(
						DATA.UserInfo.mCode,
						DATA.CC.ccCode,
						etDongSearch.getText().toString().trim()
				);
			}
		});


		Button btnJibunSearch = (Button) findViewById(R.id.btnJibunSearch);
		btnJibunSearch.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				EditText etJibunSearch = (EditText) findViewById(R.id.etJibunSearch);
				// A row must have been tapped at least once so that nIndex points into m_custList.
				if (nIndex == -1) {
					Util.NotifyMessage(SearchDong.this, "알림", "해당 동 리스트를 선택해주세요.");
				} else {
					// Rows whose job code is exactly L skip the server and geocode locally with
					// the typed text; all other rows send sub type 164, answered in
					// PST_JIBUN_SEARCH_RECV.
					if (m_custList.get(nIndex).sJobGbn.compareTo("L") == 0) {
						sMa = etJibunSearch.getText().toString();
						new NewGeoThread().start();
					} else {
						// Kept for GeoThread, which runs if the server finds no lot match.
						detailAddress = etJibunSearch.getText().toString();
						// 지번 검색 전송
						PST_JIBUN_SEARCH_SEND(nIndex, etJibunSearch.getText().toString());
					}
				}
			}
		});

		// Created before the adapter because the adapter wraps this exact list.
		m_custList = new ArrayList<LISTDONGLIST>();

		this.m_adapter = new ListAdapter(this, R.layout.dongsearch, m_custList);

		ListView v = (ListView) findViewById(R.id.list);
		v.setAdapter(this.m_adapter);

		v.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View arg1,	int position, long id) {
				// Every tap inside the list moves the highlight and redraws, including the first
				// of the two taps.
				if (m_custList.size() > position) {
					selector = position;
					InvalidateList();
				}
				// Selection takes two taps on the same row. A tap on a different row only records
				// it in nIndex and shows a hint. For example, row 2 then row 2 again returns row
				// 2, while row 2 then row 3 just moves nIndex to 3.
				if (m_custList.size() > 0) {
					if (nIndex != position) {
						nIndex = position;
						Toast.makeText(SearchDong.this,  "두번 클릭하셔야 선택이 됩니다.",  Toast.LENGTH_SHORT).show();
						return;
					} else
						nIndex = position;
				}
				// Returns the row's names and stored coordinates without any lot lookup, with an
				// empty JIBUN and the text "null" as NEWADDRESS.
				if (position < m_custList.size()) {
					Intent intent = getIntent();
					intent.putExtra("SIDO", m_custList.get(position).sSido);
					intent.putExtra("GUNGU", m_custList.get(position).sGungu);
					intent.putExtra("DONGNAME", m_custList.get(position).sDong);
					intent.putExtra("RI", m_custList.get(position).sRi);
					intent.putExtra("LON", m_custList.get(position).sLon);
					intent.putExtra("LAT", m_custList.get(position).sLat);
					intent.putExtra("JIBUN", "");
					intent.putExtra("NEWADDRESS", "null");
					setResult(RESULT_OK, intent);
					finish();
				}
				
			}
		});

		v.requestFocus();
		v.setSelection(selector);

		Intent intent = getIntent();
		// A missing extra defaults to 0, which is treated as a destination.
		nStartGbn = intent.getIntExtra("STARTGBN", 0);

		EditText etDongSearch = (EditText) findViewById(R.id.etDongSearch);
		EditText etJibun= (EditText) findViewById(R.id.etJibunSearch);

		String sDongName = intent.getStringExtra("DONGNAME");
		// Pre-fills the dong box with the caller's text and puts the cursor in the lot box, since
		// the dong list is already loaded.
		etDongSearch.setText(sDongName);
		etJibun.requestFocus();

		// Rows already found by the caller are shown at once without a new server request; an
		// empty array only shows a notice.
		receivedData = intent.getStringArrayExtra("SEARCHDATA");
		if (receivedData.length < 1) {
			Util.NotifyMessage(SearchDong.this, "알림", "검색 결과가 없습니다");
		} else {
			ParseRecvData(receivedData);
		}

		// Binding is asynchronous, so service stays null and no packet can go out until
		// onServiceConnected has run.
		if (!bound) {
			bindService(new Intent(SearchDong.this, SocketService.class)
					, connection
					, Context.BIND_AUTO_CREATE);
		}

	}

	/**
	 * Redraws the rows so getView picks up the new selector value.
	 */
	private void InvalidateList() {
		m_adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// bound is cleared before unbinding so it reads false once the connection is released.
		if (bound) {
			bound = false;
			unbindService(connection);
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	// 동 검색 결과 처리
	public void PST_DONGNAME_SEARCH_RECV(RecvPacket m_recvPacket) {

		String[] dataRow = null;

		// 데이터 파싱
		dataRow = m_recvPacket.COMMAND.split("\u0018");

		// An empty first field means no match, so a toast is shown and the screen is closed.
		if (dataRow[0].compareTo("") == 0) {
			Toast.makeText(this,  "검색 결과 없음",  Toast.LENGTH_SHORT).show();
			finish();
		}

		// 배열 정리
		m_adapter.clear();
		// Clearing the adapter also empties m_custList, so the old row indices are reset rather
		// than left pointing at rows that no longer exist.
		nIndex = -1;
		selector = -1;

		if (dataRow != null) {
			if (dataRow.length > 0) {
				// Steps nine fields at a time while i is below length - 1; for 18 fields, i takes
				// 0 and 9, giving two rows, with index i + 5 skipped each time.
				for (int i = 0; i < dataRow.length - 1; i += 9) {
					LISTDONGLIST ld = new LISTDONGLIST();
					ld.sCode = dataRow[i];
					ld.sSido = dataRow[i + 1];
					ld.sGungu = dataRow[i + 2];
					ld.sDong = dataRow[i + 3];
					ld.sRi = dataRow[i + 4].trim();
					ld.sLon = dataRow[i + 6];
					ld.sLat = dataRow[i + 7];
					ld.sJobGbn = dataRow[i + 8];
					m_adapter.add(ld);
				}
			}
		}
		DATA.processingOff();
	}

	// 전달받은 동 검색 결과 처리
	private void ParseRecvData(String[] dataRow) {

		// Uses the same row layout and empty check as PST_DONGNAME_SEARCH_RECV, but for the rows
		// passed in at startup; nIndex and selector keep their initial -1.
		if (dataRow[0].compareTo("") == 0) {
			Toast.makeText(this,  "검색 결과 없음",  Toast.LENGTH_SHORT).show();
			finish();
		}

		// 배열 정리
		m_adapter.clear();

		if (dataRow != null) {
			if (dataRow.length > 0) {
				for (int i = 0; i < dataRow.length - 1; i += 9) {
					LISTDONGLIST ld = new LISTDONGLIST();
					ld.sCode = dataRow[i];
					ld.sSido = dataRow[i + 1];
					ld.sGungu = dataRow[i + 2];
					ld.sDong = dataRow[i + 3];
					ld.sRi = dataRow[i + 4].trim();
					ld.sLon = dataRow[i + 6];
					ld.sLat = dataRow[i + 7];
					ld.sJobGbn = dataRow[i + 8];
					m_adapter.add(ld);
				}
			}
		}
	}

	/**
	 * Stores the service interface when the binding connects and drops it on an unexpected
	 * disconnect, keeping bound in step with service.
	 */
	private ServiceConnection connection = new ServiceConnection() {
		// BIND_AUTO_CREATE로 Bind시 호출
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// AIDL 파일로부터 자동 생성된 Stub 클래스의 asInterface()로 인터페이스 객체를 얻음.
			service = ISocketAidl.Stub.asInterface(binder);
			bound = true;
		}

		// 프로세스 에러나 기타 이유로 서비스의 실행이 예기치 않게 중단되었을 때 호출
		public void onServiceDisconnected(ComponentName name) {
			service = null;
			bound = false;
		}
	};

	// [ 전문 송신 : 동명 검색 ]
	private void PST_SEND_SEARCH_DONGNAME(String mCode, String ccCode
										  , String sSearchDongName) {
		// Packet order is type 101/113, then mCode, ccCode and the search text, one row delimiter,
		// and Commit before sending; any exception is caught and nothing is reported.
		try {
			
			SendPacket sendPacket = new SendPacket();
			// 서비스구분, 전문 TYPE
			sendPacket.AddType(101, 113);
			
			sendPacket.AddString(mCode);
			sendPacket.AddString(ccCode);

			sendPacket.AddString(sSearchDongName);
			sendPacket.AddRowDelimiter();
			sendPacket.Commit();

			// 서버로 전송
			service.DataSend(sendPacket, "SEARCHDONG");

		} catch (Exception e) {}

	}

	/**
	 * Sends sub type 164 with the selected row's province, district, dong and ri, plus the lot
	 * number split at hyphens. For example, "21-1" sends "21" and "1", "21" sends "21" and "", and
	 * "-1" sends "" and "1". Exceptions are swallowed as in the dong search.
	 */
	private void PST_JIBUN_SEARCH_SEND(int nIdx, String sJibun) {
		try {
			
			String[] arrJibun = sJibun.split("-"); // 번지, 호를 분리.
			
			SendPacket sendPacket = new SendPacket();
			// 서비스구분, 전문 TYPE
			sendPacket.AddType(101, 164);
			
			sendPacket.AddString(m_custList.get(nIdx).sSido);
			sendPacket.AddString(m_custList.get(nIdx).sGungu);
			sendPacket.AddString(m_custList.get(nIdx).sDong);
			sendPacket.AddString(m_custList.get(nIdx).sRi);
			sendPacket.AddString(arrJibun[0]);
			if (arrJibun.length > 1) {
				sendPacket.AddString(arrJibun[1]);
			} else {
				sendPacket.AddString("");
			}
			sendPacket.AddRowDelimiter();
			sendPacket.Commit();

			// 서버로 전송
			service.DataSend(sendPacket, "SEARCHDONG");

		} catch (Exception e) {}
	}

	// 지번 검색 Recv
	public void PST_JIBUN_SEARCH_RECV(RecvPacket m_recvPacket) {
		
		String[] dataRow = null;

		// 데이터 파싱
		dataRow = m_recvPacket.COMMAND.split("\u0018");
		
		if(dataRow[0].compareTo("") == 0)
		{
			// 지번 검색 결과가 없으면 주소 서버로 다시 조회
			new GeoThread().start();
		}
		else
		{
			// 지번 검색성공 > google map 출력
			Intent intent = new Intent(SearchDong.this,googleMapAct.class);
			// The server's coordinate text goes to the map as integers through Util.ParseInt, with
			// 0 as the fallback argument.
			intent.putExtra("GBN", "Y");
			
			intent.putExtra("LON", Util.ParseInt(dataRow[0], 0) );
			intent.putExtra("LAT", Util.ParseInt(dataRow[1], 0));
			// The raw strings go to the start or destination fields of DATA.od, and the request
			// code tells onActivityResult which pair to overwrite from the map result.
			if(nStartGbn == 1)
			{
				DATA.od.pStart_lon = dataRow[0];
				DATA.od.pStart_lat = dataRow[1];

				startActivityForResult(intent, 1006);
			}
			else
			{
				DATA.od.pDest_lon = dataRow[0];
				DATA.od.pDest_lat = dataRow[1];

				startActivityForResult(intent, 1007);
			}
		}
		DATA.processingOff();
	}
	
	/**
	 * Expands a two-letter province name to its full form, for example 서울 to 서울특별시; any other
	 * input, including a name that is already long, is returned unchanged.
	 */
	public static String getLongSidoName(String shortSidoName)
	{
		String attr_SIDO = shortSidoName;
		
		if(shortSidoName.compareTo("서울") == 0)
		{
			attr_SIDO = "서울특별시";
		}
		else if(shortSidoName.compareTo("부산") == 0)
		{
			attr_SIDO = "부산광역시";
		}
		else if(shortSidoName.compareTo("대구") == 0)
		{
			attr_SIDO = "대구광역시";
		}
		else if(shortSidoName.compareTo("인천") == 0)
		{
			attr_SIDO = "인천광역시";
		}
		else if(shortSidoName.compareTo("광주") == 0)
		{
			attr_SIDO = "광주광역시";
		}
		else if(shortSidoName.compareTo("대전") == 0)
		{
			attr_SIDO = "대전광역시";
		}
		else if(shortSidoName.compareTo("울산") == 0)
		{
			attr_SIDO = "울산광역시";
		}		
		else if(shortSidoName.compareTo("경기") == 0)
		{
			attr_SIDO = "경기도";
		}
		else if(shortSidoName.compareTo("강원") == 0)
		{
			attr_SIDO = "강원도";
		}
		else if(shortSidoName.compareTo("충북") == 0)
		{
			attr_SIDO = "충청북도";
		}		
		else if(shortSidoName.compareTo("충남") == 0)
		{
			attr_SIDO = "충청남도";
		}
		else if(shortSidoName.compareTo("전북") == 0)
		{
			attr_SIDO = "전라북도";
		}
		else if(shortSidoName.compareTo("전남") == 0)
		{
			attr_SIDO = "전라남도";
		}
		else if(shortSidoName.compareTo("경북") == 0)
		{
			attr_SIDO = "경상북도";
		}		
		else if(shortSidoName.compareTo("경남") == 0)
		{
			attr_SIDO = "경상남도";
		}
		else if(shortSidoName.compareTo("제주") == 0)
		{
			attr_SIDO = "제주특별자치도";
		}
		else if(shortSidoName.compareTo("세종") == 0)
		{
			attr_SIDO = "세종특별자치시 ";
		}
		return attr_SIDO;
	}
	
	// 긴 시도명을 짧은 시도명으로 변경한다.
	private String getShortSidoName(String longSidoName)
	{
		// Reverse of getLongSidoName: full names map back to two-letter ones, for example 경기도 to
		// 경기, and unmatched text passes through. NewGeoThread applies it to the first word of
		// geocoded addresses so the row fields hold the short form.
		if(longSidoName.compareTo("서울특별시") == 0)
		{
			longSidoName = "서울";
		}
		else if(longSidoName.compareTo("부산광역시") == 0)
		{
			longSidoName = "부산";
		}
		else if(longSidoName.compareTo("대구광역시") == 0)
		{
			longSidoName = "대구";
		}
		else if(longSidoName.compareTo("인천광역시") == 0)
		{
			longSidoName = "인천";
		}
		else if(longSidoName.compareTo("광주광역시") == 0)
		{
			longSidoName = "광주";
		}
		else if(longSidoName.compareTo("대전광역시") == 0)
		{
			longSidoName = "대전";
		}
		else if(longSidoName.compareTo("울산광역시") == 0)
		{
			longSidoName = "울산";
		}
		else if(longSidoName.compareTo("세종특별자치시") == 0)
		{
			longSidoName = "세종";
		}	
		else if(longSidoName.compareTo("충청북도") == 0)
		{
			longSidoName = "충북";
		}
		else if(longSidoName.compareTo("충청남도") == 0)
		{
			longSidoName = "충남";
		}		
		else if(longSidoName.compareTo("전라북도") == 0)
		{
			longSidoName = "전북";
		}
		else if(longSidoName.compareTo("전라남도") == 0)
		{
			longSidoName = "전남";
		}
		else if(longSidoName.compareTo("경상북도") == 0)
		{
			longSidoName = "경북";
		}
		else if(longSidoName.compareTo("경상남도") == 0)
		{
			longSidoName = "경남";
		}
		else if(longSidoName.compareTo("제주특별자치도") == 0)
		{
			longSidoName = "제주";
		}
		else if(longSidoName.compareTo("경기도") == 0)
		{
			longSidoName = "경기";
		}		
		else if(longSidoName.compareTo("강원도") == 0)
		{
			longSidoName = "강원";
		}
		
		return longSidoName;
	}
	
		
	
	
	/**
	 * Geocodes a row of job type L together with the typed lot number over HTTP, rewrites the
	 * selected row from the parsed lot address, then opens the map. Any network or JSON failure
	 * sends the query text to the address-search screen instead. It runs off the main thread and
	 * reads nIndex, sMa and m_custList directly.
	 */
	private class NewGeoThread extends Thread {
		public void run() {
			String sUrl = "";
			sUrl = "http://mapserver.example:8000/MapAppServer/DWService?req=";
			sUrl += "{header:{format:JSON,key:" + "YOUR_API_KEY" + ",serviceName:GEOCODING},";

			String sGeoJibun = "";
			
			// 시와 구가 붙어 있는 구/군은 시와 구 사이를 띄어서 조회
			try
			{
				// A district name of five or more characters with 시 at index 2 is split after its
				// third character, for example 수원시장안구 becomes 수원시 장안구. A long name without that
				// pattern is left out of the query, and shorter names are used as they are.
				if(m_custList.get(nIndex).sGungu.length() >= 5)
				{
					if(m_custList.get(nIndex).sGungu.indexOf("시") == 2)
					{
						String strNewGungu =  "";
						strNewGungu = m_custList.get(nIndex).sGungu.substring(0, 3)  + " " + m_custList.get(nIndex).sGungu.substring(3);
						sGeoJibun = getLongSidoName(m_custList.get(nIndex).sSido) + " " + strNewGungu + " " + m_custList.get(nIndex).sDong + " " + m_custList.get(nIndex).sRi;
					}
					else
					{
						// 구/군 없이 조회
						sGeoJibun = getLongSidoName(m_custList.get(nIndex).sSido) + "  " + m_custList.get(nIndex).sDong + " " + m_custList.get(nIndex).sRi;
					}
				}
				else
				{
					sGeoJibun = getLongSidoName(m_custList.get(nIndex).sSido) + " " + m_custList.get(nIndex).sGungu + " " + m_custList.get(nIndex).sDong + " " + m_custList.get(nIndex).sRi;
				}
			} catch(Exception e)
			{
				// An exception while reshaping falls back to the plain joined form.
				sGeoJibun = getLongSidoName(m_custList.get(nIndex).sSido) + " " + m_custList.get(nIndex).sGungu + " " + m_custList.get(nIndex).sDong + " " + m_custList.get(nIndex).sRi;
			}
			
			sGeoJibun += " " + sMa;			
			// The request body is appended to the URL as text, with the built address in
			// fulladdress.
			sUrl += "body:{crs:GRS_80,fulladdress:" +sGeoJibun + ",addressType:HLS,selectFields:{fieldNames:[],geoType:CENTER},page:{cnt:200,pageNo:1},reqLang:KOR,resLang:KOR}}";

			HttpURLConnection con = null;
			BufferedReader reader = null;

			try {
				URL url = new URL(sUrl);
				con = (HttpURLConnection) url.openConnection();
				reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
				String Line = "";
				Double lon1 = 0.0;
				Double lat1 = 0.0;
				
				String pnuCode = "";
				String fullAddress = "";
						
				// 응답 파싱
				while ((Line = reader.readLine()) != null) {
					fullAddress += Line;
				}				
				JSONObject jObject = new JSONObject(fullAddress);
				JSONObject jBody = jObject.getJSONObject("body");
				JSONObject jGeoJson = jBody.getJSONObject("geojson");
				JSONArray jJsonArray = jGeoJson.getJSONArray("features");
				// Only the first feature is used; an empty features array throws, which leads to
				// the address-search fallback.
				JSONObject jjObject1 = jJsonArray.getJSONObject(0);
				JSONObject jGeometry = jjObject1.getJSONObject("geometry");
				JSONArray jCoordinatesArray = jGeometry.getJSONArray("coordinates");
				JSONObject jProperties = jjObject1.getJSONObject("properties");
							
				// The first coordinate goes into lat1 and the second into lon1, and goToGoogleMap
				// receives them in that same order.
				lat1 = jCoordinatesArray.getDouble(0);
				lon1 = jCoordinatesArray.getDouble(1);		
				
				pnuCode = jProperties.getString("pnu");		//pnu 코드
				String strLandLotNumberAddress = jProperties.getString("pnuname");		//지번주소				
				sNewAddress = jProperties.getString("rpnuname");		//도로명주소
				
				// 도로명주소의 시도명을 짧은 이름으로 변경
				String[] sNewAddressRow = sNewAddress.split(" ");	
				sNewAddress = getShortSidoName(sNewAddressRow[0]);
				for(int i=1;i<sNewAddressRow.length;i++)
				{
					sNewAddress = sNewAddress + " " + sNewAddressRow[i];
				}
				
				// 지번주소 분석에 실패해도 지도는 표시
				try
				{
					String[] strLandLotAddressRow = strLandLotNumberAddress.split(" ");				
					// When several matches are joined with |, only the first pnu and the first lot
					// address are kept.
					if(pnuCode.contains("|") == true)
					{
						String[] strPnuNewCodeRow = pnuCode.split("\\|");		
						pnuCode = strPnuNewCodeRow[0];
					}
					
					if(strLandLotNumberAddress.contains("|") == true)
					{
						String[] strPnuLandLotAddressRow = strLandLotNumberAddress.split("\\|");	
						strLandLotAddressRow  = strPnuLandLotAddressRow[0].split(" ");
					}				
					
					// A 2 at index 10 of the pnu shifts the lot number one token further right
					// (nAddCount 1); any other digit leaves it in place.
					int nAddCount = 0;
					if(pnuCode.substring(10, 11).compareTo("2") == 0)
						nAddCount = 1;
					else
						nAddCount = 0;
					
					
					
					// 3. 구단위
					if(pnuCode.substring(8,10).compareTo("00") == 0) {
						// When pnu positions 8–9 are 00 and the address has five tokens beyond
						// nAddCount, the district spans two tokens, which are joined without a
						// space; otherwise a single token is the district.
						if(strLandLotAddressRow.length - nAddCount == 5) //서울특별시 종로구 부암동 산26
						{
							m_custList.get(nIndex).sSido = getShortSidoName(strLandLotAddressRow[0]);
							m_custList.get(nIndex).sGungu = strLandLotAddressRow[1] + strLandLotAddressRow[2];
							m_custList.get(nIndex).sDong = strLandLotAddressRow[3];

							// 산21-1
							try
							{
								// If that token is 산, it is prefixed to the token nAddCount places
								// further on; any index error leaves "0".
								if(strLandLotAddressRow[4].equals("산") == true)
								{
									sJibun = strLandLotAddressRow[4];
									sJibun = sJibun + strLandLotAddressRow[nAddCount + 4];
								}
								else
								{
									sJibun = strLandLotAddressRow[nAddCount + 4];
								}
							}catch(Exception e)
							{ sJibun = "0"; }
						}
						else
						{
							m_custList.get(nIndex).sSido = getShortSidoName(strLandLotAddressRow[0]);
							m_custList.get(nIndex).sGungu = strLandLotAddressRow[1];
							m_custList.get(nIndex).sDong = strLandLotAddressRow[2];

							// 산21-1
							try
							{
								if(strLandLotAddressRow[3].equals("산") == true)
								{
									sJibun = strLandLotAddressRow[3];
									sJibun = sJibun + strLandLotAddressRow[nAddCount + 3];
								}
								else
								{
									sJibun = strLandLotAddressRow[nAddCount + 3];
								}
							}catch(Exception e)
							{ sJibun = "0"; }
						}
					}
					// 4. 동단위					
					else
					{
						
						
						// Dong-level addresses with six counted tokens likewise join tokens 1 and
						// 2 as the district, and also take the ri from token 4.
						if(strLandLotAddressRow.length - nAddCount == 6)
						{
							m_custList.get(nIndex).sSido = getShortSidoName(strLandLotAddressRow[0]);
							m_custList.get(nIndex).sGungu = strLandLotAddressRow[1] + strLandLotAddressRow[2];
							m_custList.get(nIndex).sDong = strLandLotAddressRow[3];
							m_custList.get(nIndex).sRi = strLandLotAddressRow[4];
							
							// 산21-1
							try
							{
								// 산으로 시작하는 번호는 앞.뒤 구분용. 예시) 국토부시설물주소 산 포함한 주소 (산21-1 or 산-1 or 산1)
								if(strLandLotAddressRow[5].equals("산") == true)
								{
									sJibun = strLandLotAddressRow[5];
									sJibun = sJibun + strLandLotAddressRow[nAddCount + 5];									
								}
								else
								{
									sJibun = strLandLotAddressRow[nAddCount + 5];
								}
							}catch(Exception e)																								
							{ sJibun = "0"; }							
							
						}
						else
						{
							m_custList.get(nIndex).sSido = getShortSidoName(strLandLotAddressRow[0]);
							m_custList.get(nIndex).sGungu = strLandLotAddressRow[1];
							m_custList.get(nIndex).sDong = strLandLotAddressRow[2];
							m_custList.get(nIndex).sRi = strLandLotAddressRow[3];
												
							// 지번 구분용. 예시) 국토부시설물주소데이터 내부코드에 있는 주소 (21-1 or -1 or 1)
							String[] nGbnRow = strLandLotAddressRow[nAddCount + 4].replace("|", "\u0018").split("\u0018", -1);
							try
							{
								sJibun = nGbnRow[0];
							}catch(Exception e)
							{ 
								sJibun = "0"; 
							}
						}
					}
				}
				catch (Exception e) {}
				
				// The map is opened whether or not the lot address parsed.
				goToGoogleMap(lat1, lon1);
			}
			catch (Exception e) {
				System.out.println("catch error");
				// Any earlier failure, from opening the connection to reading the first feature,
				// hands the built address to the address-search screen.
				goToKaKaoSearch(sGeoJibun);
			}
			finally {
				try {
					reader.close();
				} catch (Exception e) {}
				con.disconnect();
			}
		}
	}
		
	/**
	 * Geocodes the selected row when the server finds no lot match. It uses the same district
	 * reshaping, but with the row's province as stored and with the typed detailAddress. On
	 * success it opens the map directly; on failure it only logs.
	 */
	private class GeoThread extends Thread {
		public void run() {
			String sUrl = "";
			sUrl = "http://mapserver.example:8000/MapAppServer/DWService?req=";
			sUrl += "{header:{format:JSON,key:" + "YOUR_API_KEY" + ",serviceName:GEOCODING},";

			String sGeoJibun = "";
			
			// 시와 구가 붙어 있는 구/군은 시와 구 사이를 띄어서 조회
			try
			{
				if(m_custList.get(nIndex).sGungu.length() >= 5)
				{
					if(m_custList.get(nIndex).sGungu.indexOf("시") == 2)
					{
						String strNewGungu =  "";
						strNewGungu = m_custList.get(nIndex).sGungu.substring(0, 3)  + " " + m_custList.get(nIndex).sGungu.substring(3);
						sGeoJibun = m_custList.get(nIndex).sSido + " " + strNewGungu + " " + m_custList.get(nIndex).sDong + " " + m_custList.get(nIndex).sRi;
					}
					else
					{
						// 구/군 없이 조회
						sGeoJibun = m_custList.get(nIndex).sSido + "  " + m_custList.get(nIndex).sDong + " " + m_custList.get(nIndex).sRi;
					}
				}
				else
				{
					sGeoJibun = m_custList.get(nIndex).sSido + " " + m_custList.get(nIndex).sGungu + " " + m_custList.get(nIndex).sDong + " " + m_custList.get(nIndex).sRi;
				}
			} catch(Exception e)
			{
				sGeoJibun = m_custList.get(nIndex).sSido + " " + m_custList.get(nIndex).sGungu + " " + m_custList.get(nIndex).sDong + " " + m_custList.get(nIndex).sRi;
			}
			
			// The typed lot text is added only when present, so an empty box queries the bare
			// area.
			if (detailAddress != null && !detailAddress.isEmpty()) {
				sGeoJibun += " " + detailAddress;
			}
									
			sUrl += "body:{crs:GRS_80,fulladdress:" +sGeoJibun + ",addressType:HLS,selectFields:{fieldNames:[],geoType:CENTER},page:{cnt:200,pageNo:1},reqLang:KOR,resLang:KOR}}";

			HttpURLConnection con = null;
			BufferedReader reader = null;

			try {
				URL url = new URL(sUrl);
				con = (HttpURLConnection) url.openConnection();
				reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
				String Line = "";
				Double lon1 = 0.0;
				Double lat1 = 0.0;
				
				String fullAddress = "";
				while ((Line = reader.readLine()) != null) {
					fullAddress += Line;
				}
				
				JSONObject jObject = new JSONObject(fullAddress);					

				JSONObject jBody = jObject.getJSONObject("body");
				JSONObject jGeoJson = jBody.getJSONObject("geojson");
				JSONArray jJsonArray = jGeoJson.getJSONArray("features");
				JSONObject jjObject1 = jJsonArray.getJSONObject(0);
				JSONObject jGeometry = jjObject1.getJSONObject("geometry");
				JSONArray jCoordinatesArray = jGeometry.getJSONArray("coordinates");
				
				lat1 = jCoordinatesArray.getDouble(0);
				lon1 = jCoordinatesArray.getDouble(1);				

				Intent intent = new Intent(SearchDong.this, googleMapAct.class);
				intent.putExtra("GBN", "N");

				// Degrees are scaled by 360000 and truncated to int, for example 127.0 becomes
				// 45720000.
				int nLon = (int)(lon1 * 360000);
				int nLat = (int)(lat1 * 360000);
				
				intent.putExtra("LON", nLon);
				intent.putExtra("LAT", nLat);
				if(nStartGbn == 1)
				{
					DATA.od.pStart_lon = nLon + "";
					DATA.od.pStart_lat = nLat + "";
					
					startActivityForResult(intent, 1006);
				}
				else
				{
					DATA.od.pDest_lon = nLon + "";
					DATA.od.pDest_lat = nLat + "";
					
					startActivityForResult(intent, 1007);
				}
			} catch (Exception e) {
				System.out.println("catch error");
			} finally {
				try {
					reader.close();
				} catch (Exception e) {
					System.out.println("catch error");
				}
				con.disconnect();
			}
		}
	}
	
	// 지도 화면 및 카카오 주소 검색 결과 처리
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// 출발지
		if (requestCode == 1006) {
			// A map result counts only when it is OK and GOOGLELON is not "0"; otherwise the
			// screen stays open for another try.
			if (resultCode == Activity.RESULT_OK) {
				if (intent.getStringExtra("GOOGLELON").compareTo("0") != 0) {
					
					DATA.od.pStart_lon = intent.getStringExtra("GOOGLELON");
					DATA.od.pStart_lat = intent.getStringExtra("GOOGLELAT");

					// The result reuses the launching intent, adding the selected row's names, the
					// confirmed coordinates, JIBUN and NEWADDRESS.
					Intent returnintent = getIntent();

					EditText etJibunSearch = (EditText) findViewById(R.id.etJibunSearch);
					returnintent.putExtra("SIDO", m_custList.get(nIndex).sSido);
					returnintent.putExtra("GUNGU", m_custList.get(nIndex).sGungu);
					returnintent.putExtra("DONGNAME", m_custList.get(nIndex).sDong);
					returnintent.putExtra("RI", m_custList.get(nIndex).sRi);
					returnintent.putExtra("LON", DATA.od.pStart_lon);
					returnintent.putExtra("LAT", DATA.od.pStart_lat);
					// A found lot number takes priority over the typed text, with "0" turned into
					// an empty JIBUN; when sJibun is empty, the lot box text is returned instead.
					if (sJibun.length() > 0) {
						if (sJibun.compareTo("0") == 0)
							sJibun = "";
						returnintent.putExtra("JIBUN",  sJibun);
					} else {
						returnintent.putExtra("JIBUN",  etJibunSearch.getText().toString());
					}
					returnintent.putExtra("NEWADDRESS", sNewAddress);
					setResult(RESULT_OK, returnintent);
					finish();
				}
			}
		}
		// 도착지
		else if (requestCode == 1007) {
			// Same as the start branch, but writes the destination coordinates.
			if (resultCode == Activity.RESULT_OK) {
				if (intent.getStringExtra("GOOGLELON").compareTo("0") != 0) {
					
					DATA.od.pDest_lon = intent.getStringExtra("GOOGLELON");
					DATA.od.pDest_lat = intent.getStringExtra("GOOGLELAT");

					Intent returnintent = getIntent();
					EditText etJibunSearch = (EditText) findViewById(R.id.etJibunSearch);
					returnintent.putExtra("SIDO", m_custList.get(nIndex).sSido);
					returnintent.putExtra("GUNGU", m_custList.get(nIndex).sGungu);
					returnintent.putExtra("DONGNAME", m_custList.get(nIndex).sDong);
					returnintent.putExtra("RI", m_custList.get(nIndex).sRi);
					returnintent.putExtra("LON", DATA.od.pDest_lon);
					returnintent.putExtra("LAT", DATA.od.pDest_lat);
					if (sJibun.length() > 0) {
						if (sJibun.compareTo("0") == 0)
							sJibun = "";
						returnintent.putExtra("JIBUN", sJibun);
					} else {
						returnintent.putExtra("JIBUN", etJibunSearch.getText().toString());
					}
					
					returnintent.putExtra("NEWADDRESS", sNewAddress);
					setResult(RESULT_OK, returnintent);
					finish();
				}
			}
		}

		// 카카오 주소 조회 결과.
		else if (requestCode == REQUEST_CODE_KAKAO_DIRECT) {
			if (resultCode == RESULT_OK && intent != null) {
				kakaoAddress = (KakaoAddress) intent.getSerializableExtra("kakaoAddress");
				// The returned address overwrites the selected row's province, district and dong.
				// The lot number joins the main and sub numbers, for example 21 and 3 give 21-3.
				// The map then opens at the returned coordinates, using 0.0 for text that does not
				// parse.
				if (kakaoAddress != null) {
					// 시/도
					m_custList.get(nIndex).sSido = kakaoAddress.region1DepthName;
					// 구/군
					m_custList.get(nIndex).sGungu = kakaoAddress.region2DepthName;
					// 동
					m_custList.get(nIndex).sDong = kakaoAddress.region3DepthName;

					if (kakaoAddress.subAddressNo != null && !kakaoAddress.subAddressNo.isEmpty()) {
						// 상세주소
						sJibun = kakaoAddress.mainAddressNo + "-" + kakaoAddress.subAddressNo;
					} else {
						// 상세주소
						sJibun = kakaoAddress.mainAddressNo;
					}

					sNewAddress = kakaoAddress.roadAddress;

					goToGoogleMap(Util.ParseDouble(kakaoAddress.lat, 0.0), Util.ParseDouble(kakaoAddress.lon, 0.0));
				} else {
					NoticeDialog errDialog = new NoticeDialog(this);
					errDialog.setMessage("주소 검색에 실패하였습니다.");
					errDialog.setNoticeCancelable(false);
					errDialog.setShowNegativeButton(false);
					errDialog.show();
				}
			}
		}
	}

	/**
	 * Opens the address-search screen with the failed query; its reply comes back under
	 * REQUEST_CODE_KAKAO_DIRECT.
	 */
	private void goToKaKaoSearch(String sSearchData) {
		Intent intent = new Intent(this, KaKaoSearch.class);
		intent.putExtra("searchType", 1);
		intent.putExtra("SEARCHDATA", sSearchData);
		intent.putExtra("STARTGBN", nStartGbn);
		intent.putExtra("METHOD", "NAME");
		startActivityForResult(intent, REQUEST_CODE_KAKAO_DIRECT);
	}

	/**
	 * Shared map launcher: scales both degrees by 360000 (for example, 37.5 becomes 13500000),
	 * writes them to DATA.od as text, and picks request 1006 for a start or 1007 otherwise.
	 */
	private void goToGoogleMap(double lat, double lon) {
		Intent intent = new Intent(SearchDong.this, googleMapAct.class);
		intent.putExtra("GBN", "N");

		int nLon = (int)(lon * 360000);
		int nLat = (int)(lat * 360000);

		intent.putExtra("LON", nLon);
		intent.putExtra("LAT", nLat);
		if(nStartGbn == 1)
		{
			DATA.od.pStart_lon = nLon + "";
			DATA.od.pStart_lat = nLat + "";

			startActivityForResult(intent, 1006);
		}
		else
		{
			DATA.od.pDest_lon = nLon + "";
			DATA.od.pDest_lat = nLat + "";

			startActivityForResult(intent, 1007);
		}
	}

	// 신동/구동 주소 조회 전송
	private void PST_SINDONG_GUDONG(int nIdx, String sJibun) {
		// Sends sub type 165 with the province, district and dong, the ri field twice, and then
		// the lot number split at hyphens as in PST_JIBUN_SEARCH_SEND; the reply is handled by
		// PST_SINDONG_GUDONG_RECV.
		try {
			String[] arrJibun = sJibun.split("-"); // 번지, 호를 분리.

			SendPacket sendPacket = new SendPacket();
			// 서비스구분, 전문 TYPE
			sendPacket.AddType(101, 165);
			
			sendPacket.AddString(m_custList.get(nIdx).sSido);
			sendPacket.AddString(m_custList.get(nIdx).sGungu);
			sendPacket.AddString(m_custList.get(nIdx).sDong);
			sendPacket.AddString(m_custList.get(nIdx).sRi);
			sendPacket.AddString(m_custList.get(nIdx).sRi);
			sendPacket.AddString(arrJibun[0]);
			if (arrJibun.length > 1)
				sendPacket.AddString(arrJibun[1]);
			else
				sendPacket.AddString("");
			sendPacket.AddRowDelimiter();
			sendPacket.Commit();

			// 서버로 전송
			service.DataSend(sendPacket, "SEARCHDONG");

		} catch (Exception e) {}
	}

	// 신동/구동 주소조회 Recv
	public void PST_SINDONG_GUDONG_RECV(RecvPacket m_recvPacket) {

		String[] dataRow = null;

		// 데이터 파싱
		dataRow = m_recvPacket.COMMAND.split("\u0018");
		// With no match, the map opens at the row's own stored coordinates, read as integers.
		if(dataRow[0].compareTo("") == 0)
		{
			Toast.makeText(this,  "검색 결과 없음_구군",  Toast.LENGTH_SHORT).show();
			
			Intent intent = new Intent(SearchDong.this,googleMapAct.class);
			intent.putExtra("GBN", "N");
			intent.putExtra("LON", Util.ParseInt(m_custList.get(nIndex).sLon, 0));
			intent.putExtra("LAT", Util.ParseInt(m_custList.get(nIndex).sLat, 0));
			if(nStartGbn == 1)
			{
				DATA.od.pStart_lon = m_custList.get(nIndex).sLon;
				DATA.od.pStart_lat = m_custList.get(nIndex).sLat;

				startActivityForResult(intent, 1006);
			}
			else
			{
				DATA.od.pDest_lon = m_custList.get(nIndex).sLon;
				DATA.od.pDest_lat = m_custList.get(nIndex).sLat;

				startActivityForResult(intent, 1007);
			}
		}
		else
		{

			try
			{
				// On a match, fields 0 and 1 are the coordinates and fields 2–7 a corrected
				// address; field 5 is not stored on the row but is sent on.
				if(nStartGbn == 1)
				{
					DATA.od.pStart_lon = dataRow[0];
					DATA.od.pStart_lat = dataRow[1];
				}
				else
				{
					DATA.od.pDest_lon = dataRow[0];
					DATA.od.pDest_lat = dataRow[1];
				}

				m_custList.get(nIndex).sSido = dataRow[2];
				m_custList.get(nIndex).sGungu = dataRow[3];
				m_custList.get(nIndex).sDong = dataRow[4];
				m_custList.get(nIndex).sRi = dataRow[6];
				sJibun = dataRow[7];

				// [ 전문 송신 : 지번 검색 ]
				try {
					// Follows up with a sub type 164 lot search for the corrected address, so the
					// final map step runs in PST_JIBUN_SEARCH_RECV.
					SendPacket sendPacket2 = new SendPacket();
					// 서비스구분, 전문 TYPE
					sendPacket2.AddType(101, 164);
					
					sendPacket2.AddString(dataRow[2]);
					sendPacket2.AddString(dataRow[3]);
					sendPacket2.AddString(dataRow[4]);
					sendPacket2.AddString(dataRow[5].trim());
					sendPacket2.AddString(dataRow[6]);
					sendPacket2.AddString(dataRow[7]);
					sendPacket2.AddRowDelimiter();
					sendPacket2.Commit();

					// 서버로 전송
					service.DataSend(sendPacket2, "SEARCHDONG");

				} catch (Exception e) {}
			}
			catch(Exception e)
			{}

		}

		DATA.processingOff();
	}

	/**
	 * Handles SEARCHDONG broadcasts, the tag every packet sent here uses, and dispatches them by
	 * sub type: 113 rebuilds the list, while 164 and 165 handle lot and corrected-address replies.
	 * Other sub types are ignored.
	 */
	public class SocketRecv extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(Util.isEquals(intent.getAction(), "SEARCHDONG"))
			{
				RecvPacket Recvpacket = (RecvPacket) intent.getExtras().getParcelable("DATA");

				switch(Recvpacket.SUB_TYPE)
				{
					case 164:
						PST_JIBUN_SEARCH_RECV(Recvpacket);
						break;
					case 165:
						PST_SINDONG_GUDONG_RECV(Recvpacket);
						break;
					case 113:
						PST_DONGNAME_SEARCH_RECV(Recvpacket);
						break;
				}
			}
			
		}

	}

	

	/**
	 * Draws each row's province, district, dong and ri; items and the adapter's own backing list
	 * are the same m_custList object.
	 */
	private class ListAdapter extends ArrayAdapter<LISTDONGLIST> {
		private ArrayList<LISTDONGLIST> items = new ArrayList<LISTDONGLIST>();

		public ListAdapter(Context context, int textViewResourceId, ArrayList<LISTDONGLIST> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
		}

		public int getCount() {
			return super.getCount();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Inflates a view only when there is no recycled view to reuse.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.dongsearch, null);
			}
			LISTDONGLIST mb = null;
			// A position past the end of the list draws an empty row instead of failing.
			if (position < items.size())
				mb = items.get(position);
			else
				mb = new LISTDONGLIST();

			if (mb != null) {
				TextView tvSido = (TextView) v.findViewById(R.id.tvSido);
				TextView tvGungu = (TextView) v.findViewById(R.id.tvGungu);
				TextView tvDong = (TextView) v.findViewById(R.id.tvDong);
				TextView tvRi = (TextView) v.findViewById(R.id.tvRi);

				tvSido.setText(mb.sSido);
				tvGungu.setText(mb.sGungu);
				tvDong.setText(mb.sDong);
				tvRi.setText(mb.sRi);

				// Colors are reset on every call because a recycled view keeps the highlight of
				// the row it last showed.
				v.setBackgroundColor(Color.rgb(246, 246, 246));
				tvSido.setTextColor(Color.rgb(0, 0, 0));
				tvGungu.setTextColor(Color.rgb(0, 0, 0));
				tvDong.setTextColor(Color.rgb(0, 0, 0));
				tvRi.setTextColor(Color.rgb(0, 0, 0));
				if (position == selector) {
					v.setBackgroundColor(Color.rgb(0, 0, 255));
					tvSido.setTextColor(Color.rgb(255, 255, 255));
					tvGungu.setTextColor(Color.rgb(255, 255, 255));
					tvDong.setTextColor(Color.rgb(255, 255, 255));
					tvRi.setTextColor(Color.rgb(255, 255, 255));
				}
			}

			return v;
		}
	}
}
