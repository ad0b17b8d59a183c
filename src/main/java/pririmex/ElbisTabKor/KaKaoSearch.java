/*
 * Runs a chained search for the text the caller passes in, and hands the chosen match back to the
 * caller as the activity result. After binding to SocketService it fetches an API key (subtype
 * 234). Broadcast replies then trigger each next request in turn: a dong search (113), a customer
 * search by phone or name (103/104), and finally either a keyword POI search (233) or a Kakao
 * address lookup through KaKaoApiService. Replies fill three ListViews. Tapping a row finishes
 * with extras whose ISRESULT tells which list was used ("1" customer detail, "2" POI, "3" dong),
 * or with one kakaoAddress extra when searchType is 1.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class KaKaoSearch extends Activity
{
	/**
	 * recvData is the search text sent at every stage; method chooses between phone and name
	 * customer search.
	 */
	String recvData, method;

	/**
	 * Set by the service connection callbacks and checked in onDestroy so unbindService runs only
	 * after a successful bind.
	 */
	private boolean bound;

	/**
	 * Null until onServiceConnected; every send method goes through it.
	 */
	private ISocketAidl service;

	/**
	 * Created with the activity so onCreate can register it and onDestroy can unregister the same
	 * instance.
	 */
	private SocketRecv receiver = new SocketRecv();

	private ArrayList<LISTDONGLIST> m_dongtList = null;
	private ArrayList<LISTCUSTOMERLIST> m_custList = null;

	private ArrayList<POILIST> m_poiList = null;

	private ListDongAdapter m_adapterDong;
	private ListAdapter m_adapterCust;

	private ListPoiAdapter m_adapterPoi;

	private int selectorDong = -1;
	private int selectorCust = -1;
	private int selector = -1;

	String[] sData;

	/**
	 * 1 means the caller wants a start point, any other value a destination; it is echoed back in
	 * the result extras.
	 */
	private int nStartGbn = 0;

	/**
	 * Filled from the first field of the 234 reply; used both for the server POI search and for
	 * the Kakao API call.
	 */
	private String sDaumKey = "";

	/**
	 * 1 switches to the Kakao address flow, where results come back as a KakaoAddress object
	 * instead of separate extras.
	 */
	private int searchType = 0;

	/**
	 * Kept index-aligned with the dong list rows added by requestKakaoAddress, so a dong row
	 * position can be used to pick the matching address.
	 */
	private List<KakaoAddress> kakaoAddressList = new ArrayList<>();

	/**
	 * Set when the server POI search returns nothing; it makes a single Kakao match show up as a
	 * POI row instead of returning at once.
	 */
	private boolean isNoSearchKeyword = false;

	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.kakaosearch);

		// On Android S and later the receiver is registered as not exported, so only this app's
		// broadcasts with the KAKAOSEARCH action reach it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			registerReceiver(receiver, new IntentFilter("KAKAOSEARCH"), Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(receiver, new IntentFilter("KAKAOSEARCH"));

		Intent intent = getIntent();
		nStartGbn = intent.getIntExtra("STARTGBN", 0);
		method = intent.getStringExtra("METHOD");
		recvData = intent.getStringExtra("SEARCHDATA");
		searchType = intent.getIntExtra("searchType", 0);

		m_dongtList = new ArrayList<>();
		m_adapterDong = new ListDongAdapter(this, R.layout.dongsearch, m_dongtList);
		ListView listDong = findViewById(R.id.donglist);
		listDong.setAdapter(m_adapterDong);
		listDong.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int nItemClick, long id)
			{
				if(m_dongtList.size() > nItemClick)
				{
					// In the Kakao flow the tapped position indexes kakaoAddressList, which relies
					// on the two lists being filled in the same order.
					if(searchType == 1)
						setResultKakaoAddress(nItemClick);
					else {
						selectorDong = nItemClick;

						// The launching intent is reused, so extras the caller sent (STARTGBN,
						// METHOD, SEARCHDATA) travel back along with the new ones.
						Intent intent = getIntent();
						intent.putExtra("SIDO", m_dongtList.get(nItemClick).sSido);
						intent.putExtra("GUNGU", m_dongtList.get(nItemClick).sGungu);
						intent.putExtra("DONGNAME", m_dongtList.get(nItemClick).sDong);
						intent.putExtra("RI", m_dongtList.get(nItemClick).sRi);
						intent.putExtra("LON", m_dongtList.get(nItemClick).sLon);
						intent.putExtra("LAT", m_dongtList.get(nItemClick).sLat);
						intent.putExtra("JIBUN", m_dongtList.get(nItemClick).lotNumber);
						intent.putExtra("ISRESULT", "3");
						intent.putExtra("STARTGBN", nStartGbn);

						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		});

		m_custList = new ArrayList<>();
		m_adapterCust = new ListAdapter(this, R.layout.searchlistrow, m_custList);
		ListView listCust = findViewById(R.id.custlist);
		listCust.setAdapter(m_adapterCust);
		listCust.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int nItemClick, long id)
			{
				if(m_custList.size() > nItemClick)
				{
					selectorCust = nItemClick;
					// Selecting a customer does not finish yet; the 105 detail reply does that
					// through PST_CUSTOMER_DETAIL_RECV.
					PST_SEND_SEARCH_CUSTOMERDETAIL(m_custList.get(nItemClick).cCode, m_custList.get(nItemClick).TelNo);
				}
			}
		});

		m_poiList = new ArrayList<>();
		m_adapterPoi = new ListPoiAdapter(this, R.layout.kakaosearchpoi, m_poiList);
		ListView listPoi = findViewById(R.id.poilist);
		listPoi.setAdapter(m_adapterPoi);
		listPoi.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int nItemClick, long id)
			{
				if(m_poiList.size() > nItemClick)
				{
					selector = nItemClick;

					Intent intent = getIntent();

					// poi4 is read as space-separated tokens: sido, gungu, dong, then optional ri
					// and lot number. For example "A B C D 12-3" yields RI "D" and JIBUN "12-3",
					// while "A B C" leaves both empty. At least three tokens are expected.
					String[] sPOI4 = m_poiList.get(nItemClick).poi4.split(" ");
					intent.putExtra("SIDO", sPOI4[0]);
					intent.putExtra("GUNGU", sPOI4[1]);
					intent.putExtra("DONGNAME", sPOI4[2]);
					if(sPOI4.length > 3)
						intent.putExtra("RI", sPOI4[3]);
					else
						intent.putExtra("RI", "");
					// poi5 and poi6 are passed through unchanged as longitude and latitude.
					intent.putExtra("LON", m_poiList.get(nItemClick).poi5);
					intent.putExtra("LAT", m_poiList.get(nItemClick).poi6);
					if(sPOI4.length > 4)
						intent.putExtra("JIBUN", sPOI4[4]);
					else
						intent.putExtra("JIBUN", "");
					intent.putExtra("ISRESULT", "2");
					intent.putExtra("CUSTOMERNAME", m_poiList.get(nItemClick).poi1);
					intent.putExtra("STARTGBN", nStartGbn);

					setResult(RESULT_OK, intent);

					finish();
				}
			}
		});

		Button btnClose = findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});

		// Binding starts the whole search, because onServiceConnected sends the first request.
		if(!bound)
		{
			Intent localIntent = new Intent(this, SocketService.class);
			bindService(localIntent, connection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * Asks the server for dong names matching the text; the reply arrives as subtype 113. Any
	 * exception, including one from a service that is not bound yet, is caught, and the request is
	 * then simply not sent.
	 */
	private void PST_SEND_SEARCH_DONGNAME(String gCode, String ggCode, String text)
	{
		try
		{
			SendPacket packet = new SendPacket();
			packet.AddType(101, 113);
			packet.AddString(gCode);
			packet.AddString(ggCode);
			packet.AddString(text);
			packet.AddRowDelimiter();
			packet.Commit();
			service.DataSend(packet, "KAKAOSEARCH");
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Parses the dong reply into the dong list and then starts the customer search, so the
	 * customer step runs whether or not any dong matched.
	 */
	public void PST_DONGNAME_SEARCH_RECV(RecvPacket packet)
	{
		String[] sData;
		// Fields are separated by the 0x18 control character.
		sData = packet.COMMAND.split("\u0018");

		m_adapterDong.clear();

		// A reply whose first field is empty adds no rows.
		if(sData[0].compareTo("") != 0 && sData != null && sData.length > 0)
		{
			// 9 fields per dong record
			for(int i = 0; i < (sData.length) - 1; i += 9)
			{
				LISTDONGLIST dongList = new LISTDONGLIST();

				dongList.sCode = sData[i];
				dongList.sSido = sData[i + 1];
				dongList.sGungu = sData[i + 2];
				dongList.sDong = sData[i + 3];
				dongList.sRi = sData[i + 4].trim();
				dongList.sLon = sData[i + 6];
				dongList.sLat = sData[i + 7];
				dongList.sJobGbn = sData[i + 8];

				m_adapterDong.add(dongList);
			}
		}

		// METHOD must be present in the launching intent; "PHONENUMBER" selects the phone search,
		// and anything else searches by name.
		if(method.compareTo("PHONENUMBER") == 0)
			PST_SEND_SEARCH_CUSTOMER_PHONE(DATA.CC.ccCode, recvData);
		else
			PST_SEND_SEARCH_CUSTOMER_NAME(DATA.CC.ccCode, recvData);

	}

	/**
	 * Customer search by name (subtype 104). It sends two empty strings before the trailing 1 that
	 * the phone variant lacks.
	 */
	private void PST_SEND_SEARCH_CUSTOMER_NAME(String gCode, String comStr)
	{
		try
		{
			SendPacket packet = new SendPacket();
			packet.AddType(101, 104);
			packet.AddString(DATA.UserInfo.mCode);
			packet.AddString(gCode);
			packet.AddString(comStr);
			packet.AddString("");
			packet.AddString("");
			packet.AddInt(1);
			packet.AddRowDelimiter();
			packet.Commit();
			service.DataSend(packet, "KAKAOSEARCH");
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Customer search by phone number (subtype 103); both variants reply through
	 * PST_CUSTOMER_LIST_RECV.
	 */
	private void PST_SEND_SEARCH_CUSTOMER_PHONE(String gCode, String comStr)
	{
		try
		{
			SendPacket packet = new SendPacket();
			packet.AddType(101, 103);
			packet.AddString(DATA.UserInfo.mCode);
			packet.AddString(gCode);
			packet.AddString(comStr);
			packet.AddInt(1);
			packet.AddRowDelimiter();
			packet.Commit();
			service.DataSend(packet, "KAKAOSEARCH");
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Rebuilds the customer list from a 103/104 reply, then moves to the last stage: a Kakao
	 * address lookup when searchType is 1, otherwise the server POI search.
	 */
	public void PST_CUSTOMER_LIST_RECV(RecvPacket packet)
	{
		sData = packet.COMMAND.split("\u0018");

		if(m_adapterCust.isEmpty() == false)
			m_adapterCust.clear();

		// A single field, for example an empty reply, leaves the list empty but still continues to
		// the next stage.
		if(sData.length > 1)
		{
			if(sData != null && sData.length > 0)
			{
				// 13 fields per customer record; the loop increment skips the last one
				for(int i = 0; i + 13 <= sData.length - 1; i++)
				{
					LISTCUSTOMERLIST custList = new LISTCUSTOMERLIST();

					custList.customerName = sData[i++];
					custList.TelNo = sData[i++];
					custList.deptName = sData[i++];
					custList.chargeName = sData[i++];
					custList.baseDong = sData[i++];
					custList.location = sData[i++];
					custList.cCode = sData[i++];
					custList.mCode = sData[i++];
					custList.ccCode = sData[i++];

					// Payment code "1" and "3" map to two different labels; any other code leaves
					// credit at its default value.
					if(sData[i].compareTo("1") == 0)
						custList.credit = "\ud604\uae08";
					else if(sData[i].compareTo("3") == 0)
						custList.credit = "\uc2e0\uc6a9";
					// Advances past the payment code whether or not it matched.
					i++;
					custList.telNo1 = sData[i++];
					custList.useGBN = sData[i++];

					m_adapterCust.add(custList);
				}
			}
		}

		if (searchType == 1)
			requestKakaoAddress();
		else
			PST_KAKAO_SEARCH_SEND(recvData);
	}

	/**
	 * Server-side keyword POI search (subtype 233) using the key fetched earlier; the reply goes
	 * to PST_KAKAO_SEARCH_RECV.
	 */
	private void PST_KAKAO_SEARCH_SEND(String comStr)
	{
		try
		{
			SendPacket packet = new SendPacket();
			packet.AddType(101, 233);
			packet.AddString(sDaumKey);
			packet.AddString(comStr);
			packet.AddRowDelimiter();
			packet.Commit();
			service.DataSend(packet, "KAKAOSEARCH");
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Requests the API key (subtype 234); the receiver stores it and restarts the chain from the
	 * dong search.
	 */
	private void PST_GET_DAUM_KEY_SEND()
	{
		try
		{
			SendPacket packet = new SendPacket();
			packet.AddType(101, 234);
			packet.AddRowDelimiter();
			packet.Commit();
			service.DataSend(packet, "KAKAOSEARCH");
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Fills the POI list from a 233 reply. On error 107 it refetches the key, which reruns the
	 * dong, customer and POI steps. An empty result falls back to the Kakao address lookup.
	 */
	public void PST_KAKAO_SEARCH_RECV(RecvPacket packet)
	{
		String[] sData;

		sData = packet.COMMAND.split("\u0018");

		// Cleared before the error check, so a rejected key also empties the POI list shown.
		m_adapterPoi.clear();

		// error 107: the key is no longer valid, fetch a new one
		if(packet.ERROR == 107)
			PST_GET_DAUM_KEY_SEND();
		else
		{
			if(sData.length > 1)
			{
				if(sData != null && sData.length > 0)
				{
					// Six fields per POI. With 13 fields two records are read, and the leftover
					// field is ignored.
					for(int i = 0; i + 6 <= sData.length; )
					{
						POILIST poilist = new POILIST();

						poilist.poi1 = sData[i++];
						poilist.poi2 = sData[i++];
						poilist.poi3 = sData[i++];
						poilist.poi4 = sData[i++];
						poilist.poi5 = sData[i++];
						poilist.poi6 = sData[i++];

						m_adapterPoi.add(poilist);
					}
				}
			} else {
				// Must be set before requestKakaoAddress so its single-match branch adds a POI row
				// rather than finishing.
				isNoSearchKeyword = true;
				requestKakaoAddress();
			}
		}
	}

	/**
	 * Stores the 105 detail reply as either the start or the destination customer, depending on
	 * nStartGbn, and finishes through the matching Set method. It returns true in every case.
	 */
	public boolean PST_CUSTOMER_DETAIL_RECV(RecvPacket packet)
	{
		if(nStartGbn == 1)
		{
			DATA.customerStart = packet.COMMAND.split("\u0018");
			SetStartPosition();
		}
		else
		{
			DATA.customerDestination = packet.COMMAND.split("\u0018");
			SetEndPosition();
		}

		return true;
	}

	/**
	 * Requests one customer's full record by customer code and phone number; the reply is subtype
	 * 105.
	 */
	private void PST_SEND_SEARCH_CUSTOMERDETAIL(String gCode, String comStr)
	{
		try
		{
			SendPacket packet = new SendPacket();
			packet.AddType(101, 105);
			packet.AddString(gCode);
			packet.AddString(comStr);
			packet.AddRowDelimiter();
			packet.Commit();
			service.DataSend(packet, "KAKAOSEARCH");
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Copies fixed positions of DATA.customerStart into S-prefixed extras, so the array must hold
	 * at least 34 fields.
	 */
	public void SetStartPosition()
	{
		Intent _intent = getIntent();
		_intent.putExtra("SCUSTOMER", DATA.customerStart[3].toString());
		_intent.putExtra("SDEPTNAME", DATA.customerStart[4].toString());
		_intent.putExtra("SCHARGENAME", DATA.customerStart[5].toString());
		_intent.putExtra("STELNO", DATA.customerStart[7].toString());
		_intent.putExtra("SDONGNAME", DATA.customerStart[9].toString());

		// Location text joins fields 31, 32, 8 and 33 with spaces; "A", "B", "C" and "D" give "A B
		// C D".
		String strNm = DATA.customerStart[31].toString() + " " + DATA.customerStart[32].toString() + " " + DATA.customerStart[8].toString() + " "
				+ DATA.customerStart[33].toString();
		_intent.putExtra("SLOCATION", strNm);
		_intent.putExtra("SLOCATIONNAME", DATA.customerStart[11].toString());

		_intent.putExtra("ISRESULT", "1");

		setResult(RESULT_OK, _intent);

		// Called before finish so DATA's processing state is switched off once a result is set.
		DATA.processingOff();

		finish();
	}

	/**
	 * Mirror of SetStartPosition for the destination. It reads DATA.customerDestination and writes
	 * E-prefixed extras, with the same index layout and at least 34 fields.
	 */
	public void SetEndPosition()
	{
		Intent _intent = getIntent();

		_intent.putExtra("ECUSTOMER", DATA.customerDestination[3].toString());
		_intent.putExtra("EDEPTNAME", DATA.customerDestination[4].toString());
		_intent.putExtra("ECHARGENAME", DATA.customerDestination[5].toString());
		_intent.putExtra("ETELNO", DATA.customerDestination[7].toString());
		_intent.putExtra("EDONGNAME", DATA.customerDestination[9].toString());

		String strNm = DATA.customerDestination[31].toString() + " " + DATA.customerDestination[32].toString() + " " + DATA.customerDestination[8].toString()
				+ " " + DATA.customerDestination[33].toString();
		_intent.putExtra("ELOCATION", strNm);
		_intent.putExtra("ELOCATIONNAME", DATA.customerDestination[11].toString());

		_intent.putExtra("ISRESULT", "1");

		setResult(RESULT_OK, _intent);

		DATA.processingOff();

		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Clears bound before unbinding so a second onDestroy path cannot unbind twice.
		if(bound)
		{
			bound = false;
			unbindService(connection);
		}

		if(receiver != null)
		{
			unregisterReceiver(receiver);
		}
	}

	/**
	 * One POI row as six raw reply fields. poi4 is the space-separated address, and poi5 and poi6
	 * are coordinates.
	 */
	private class POILIST
	{
		String poi1 = "", poi2 = "", poi3 = "", poi4 = "", poi5 = "", poi6 = "";

	}

	/**
	 * Adapters over the activity's own lists. add and clear on the adapter change those same
	 * lists, which the click handlers read by position.
	 */
	private class ListPoiAdapter extends ArrayAdapter<POILIST>
	{
		private ArrayList<POILIST> items;

		public ListPoiAdapter(Context context, int textViewResourceId, ArrayList<POILIST> item)
		{
			super(context, textViewResourceId, item);
			this.items = item;
		}

		@Override
		public int getCount()
		{
			return super.getCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			if(v == null)
			{
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.kakaosearchpoi, null);
			}

			// An out-of-range position falls back to an empty row instead of throwing.
			POILIST prop = new POILIST();
			if(position <  this.items.size())
				prop = items.get(position);

			if(prop != null)
			{
				TextView sPoiNm1 = v.findViewById(R.id.tvpoi1);
				TextView sPoiNm2 = v.findViewById(R.id.tvpoi2);
				TextView sPoiNm3 = v.findViewById(R.id.tvpoi3);

				sPoiNm1.setText(prop.poi1);
				// The second and third views show poi3 and poi2, in that swapped order.
				sPoiNm2.setText(prop.poi3);
				sPoiNm3.setText(prop.poi2);

				sPoiNm1.setTextColor(Color.rgb(0, 0, 0));
				sPoiNm2.setTextColor(Color.rgb(0, 0, 0));
				sPoiNm3.setTextColor(Color.rgb(0, 0, 0));

			}
			return v;
		}
	}

	private class ListAdapter extends ArrayAdapter<LISTCUSTOMERLIST>
	{
		private ArrayList<LISTCUSTOMERLIST> items;

		public ListAdapter(Context context, int textViewResourceId, ArrayList<LISTCUSTOMERLIST> item)
		{
			super(context, textViewResourceId, item);
			this.items = item;
		}

		@Override
		public int getCount()
		{
			return super.getCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			if(v == null)
			{
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.searchlistrow, null);
			}

			// Same out-of-range fallback as the POI adapter.
			LISTCUSTOMERLIST prop = new LISTCUSTOMERLIST();
			if(position <  this.items.size())
				prop = items.get(position);

			if(prop != null)
			{
				TextView tvCustomername = v.findViewById(R.id.tvCustomerName);
				TextView tvDeptName = v.findViewById(R.id.tvDeptName);
				TextView tvCharge = v.findViewById(R.id.tvChargeName);
				TextView tvCredit = v.findViewById(R.id.tvCredit);
				TextView tvTel = v.findViewById(R.id.tvTelNo);
				TextView tvLocation = v.findViewById(R.id.tvLocation);

				tvCustomername.setText(prop.customerName);
				tvDeptName.setText(prop.deptName);
				tvCharge.setText(prop.chargeName);
				tvCredit.setText(prop.credit);
				tvTel.setText(prop.TelNo);
				tvLocation.setText(prop.location);

				tvCustomername.setTextColor(Color.rgb(0, 0, 0));
				tvDeptName.setTextColor(Color.rgb(0, 0, 0));
				tvCharge.setTextColor(Color.rgb(0, 0, 0));
				tvCredit.setTextColor(Color.rgb(0, 0, 0));
				// The label assigned for payment code "3" is drawn in red; every other value stays
				// black.
				if(prop.credit.compareTo("\uc2e0\uc6a9") == 0)
					tvCredit.setTextColor(Color.rgb(255, 0, 0));

				tvTel.setTextColor(Color.rgb(0, 0, 0));
				tvLocation.setTextColor(Color.rgb(0, 0, 0));
			}
			return v;
		}
	}

	private class ListDongAdapter extends ArrayAdapter<LISTDONGLIST>
	{
		private ArrayList<LISTDONGLIST> items;

		public ListDongAdapter(Context context, int textViewResourceId, ArrayList<LISTDONGLIST> item)
		{
			super(context, textViewResourceId, item);
			this.items = item;
		}

		@Override
		public int getCount()
		{
			return super.getCount();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			if(v == null)
			{
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.dongsearch, null);
			}

			LISTDONGLIST prop = new LISTDONGLIST();
			if(position <  this.items.size())
				prop = items.get(position);

			if(prop != null)
			{
				TextView tvSido = v.findViewById(R.id.tvSido);
				TextView tvGungu = v.findViewById(R.id.tvGungu);
				TextView tvDong = v.findViewById(R.id.tvDong);
				TextView tvRi = v.findViewById(R.id.tvRi);

				tvSido.setText(prop.sSido);
				tvGungu.setText(prop.sGungu);
				tvDong.setText(prop.sDong);
				tvRi.setText(prop.sRi);

				// Rows get a light gray background, set each time a view is bound.
				v.setBackgroundColor(Color.rgb(246, 246, 246));
				tvSido.setTextColor(Color.rgb(0, 0, 0));
				tvGungu.setTextColor(Color.rgb(0, 0, 0));
				tvDong.setTextColor(Color.rgb(0, 0, 0));
				tvRi.setTextColor(Color.rgb(0, 0, 0));
			}
			return v;
		}
	}

	/**
	 * Dispatches KAKAOSEARCH broadcasts by packet subtype to the handler for each stage; unlisted
	 * subtypes are ignored.
	 */
	public class SocketRecv extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			if(Util.isEquals(action, "KAKAOSEARCH"))
			{
				Bundle bundle = intent.getExtras();
				// The packet is expected under the "DATA" key as a Parcelable RecvPacket.
				RecvPacket packet = bundle.getParcelable("DATA");

				switch (packet.SUB_TYPE)
				{
					case 103:
					case 104:
						PST_CUSTOMER_LIST_RECV(packet);

						break;

					case 105:
						PST_CUSTOMER_DETAIL_RECV(packet);

						break;

					case 113:
						PST_DONGNAME_SEARCH_RECV(packet);

						break;

					// API key received; start the dong name search
					case 234:
						String[] sData;
						sData = packet.COMMAND.split("\u0018");
						// Only the first field is kept as the key.
						sDaumKey = sData[0];

						PST_SEND_SEARCH_DONGNAME(DATA.UserInfo.mCode, DATA.CC.ccCode, recvData);

						break;

					case 233:
						PST_KAKAO_SEARCH_RECV(packet);

						break;
				}
			}
		}
	}

	private ServiceConnection connection = new ServiceConnection()
	{

		// Once bound, the key request is sent at once, which starts the chain.
		public void onServiceConnected(ComponentName className, IBinder iservice)
		{
			service = ISocketAidl.Stub.asInterface((IBinder)iservice);
			bound = true;
			PST_GET_DAUM_KEY_SEND();

		}

		// Nulling service makes later sends fail inside their try blocks instead of using a dead
		// binder.
		public void onServiceDisconnected(ComponentName className)
		{
			service = null;
			bound = false;
		}

	};

	/**
	 * Queries the Kakao address API with the stored key and the search text. One match either
	 * returns at once or becomes a POI row. Several matches replace the dong list, adding a
	 * KakaoAddress for each row in the same order. Zero matches change nothing.
	 */
	private void requestKakaoAddress() {
		KaKaoApiService.getInstance().searchAddress(sDaumKey, recvData)
				.subscribe(new FlowableSubscriber<KakaoResponse>() {
					@Override
					public void onSubscribe(Subscription s) {
						// Requests an unbounded number of items, so every emitted response is
						// delivered.
						s.request(Long.MAX_VALUE);
					}

					@Override
					public void onNext(KakaoResponse response) {
						if (response.documents.size() > 0 ) {
							// Cleared only when there are results, so an empty response leaves the
							// earlier addresses in place.
							kakaoAddressList.clear();

							if (response.documents.size() == 1) {
								KakaoAddress kakaoAddress = new KakaoAddress();
								kakaoAddress.addressName = response.documents.get(0).address.addressName;
								kakaoAddress.region1DepthName = response.documents.get(0).address.region1DepthName;
								kakaoAddress.region2DepthName = response.documents.get(0).address.region2DepthName;
								kakaoAddress.region3DepthName = response.documents.get(0).address.region3DepthName;
								kakaoAddress.region3DepthHName = response.documents.get(0).address.region3DepthHName;
								kakaoAddress.hCode = response.documents.get(0).address.hCode;
								kakaoAddress.bCode = response.documents.get(0).address.bCode;
								kakaoAddress.mountainYn = response.documents.get(0).address.mountainYn;
								kakaoAddress.mainAddressNo = response.documents.get(0).address.mainAddressNo;
								kakaoAddress.subAddressNo = response.documents.get(0).address.subAddressNo;
								kakaoAddress.lon = response.documents.get(0).address.lon;
								kakaoAddress.lat = response.documents.get(0).address.lat;
								if (response.documents.get(0).roadAddress != null) {
									kakaoAddress.roadAddress = response.documents.get(0).roadAddress.addressName;
								} else {
									kakaoAddress.roadAddress = "";
								}

								kakaoAddressList.add(kakaoAddress);

								if (isNoSearchKeyword) {
									POILIST poilist = new POILIST();
									poilist.poi1 = "";
									poilist.poi2 = "";
									poilist.poi3 = kakaoAddress.roadAddress;
									poilist.poi4 = kakaoAddress.addressName;
									// degrees converted to 1/360000 degree units
									poilist.poi5 = String.valueOf((int) (Util.ParseDouble(kakaoAddress.lon,0) * 360000));
									poilist.poi6 = String.valueOf((int) (Util.ParseDouble(kakaoAddress.lat,0) * 360000));
									m_adapterPoi.add(poilist);
								} else {
									// With a keyword search still possible, a single match ends
									// the activity right away.
									setResultKakaoAddress(0);
								}
							} else {
								// Server dong rows are discarded so that row positions match
								// kakaoAddressList indexes.
								m_adapterDong.clear();
								for (int i = 0; i < response.documents.size(); i++) {
									LISTDONGLIST dongList = new LISTDONGLIST();
									dongList.sSido = response.documents.get(i).address.region1DepthName;
									dongList.sGungu = response.documents.get(i).address.region2DepthName;
									// A region name such as "X Y" becomes dong "X" and ri "Y"; a
									// name without a space is used whole as the dong.
									String[] strings = response.documents.get(i).address.region3DepthName.split(" ");

									if (strings.length > 1) {
										dongList.sDong = strings[0];
										dongList.sRi = strings[1];
									} else {
										dongList.sDong = response.documents.get(i).address.region3DepthName;
									}

									// Lot number joins main and sub numbers with a hyphen, for
									// example "12" and "3" give "12-3", and an empty sub gives
									// "12".
									if (response.documents.get(i).address.subAddressNo != null
											&& !response.documents.get(i).address.subAddressNo.isEmpty()) {
										dongList.lotNumber = response.documents.get(i).address.mainAddressNo
												+ "-" + response.documents.get(i).address.subAddressNo;
									} else {
										dongList.lotNumber = response.documents.get(i).address.mainAddressNo;
									}

									// Same 1/360000-degree scaling as the POI branch; 127.5 gives
									// 45900000, and the int cast drops any fraction.
									dongList.sLon = String.valueOf((int) (Util.ParseDouble(response.documents.get(i).address.lon,0) * 360000));
									dongList.sLat = String.valueOf((int) (Util.ParseDouble(response.documents.get(i).address.lat,0) * 360000));

									m_adapterDong.add(dongList);

									KakaoAddress kakaoAddress = new KakaoAddress();
									kakaoAddress.addressName = response.documents.get(i).address.addressName;
									kakaoAddress.region1DepthName = response.documents.get(i).address.region1DepthName;
									kakaoAddress.region2DepthName = response.documents.get(i).address.region2DepthName;
									kakaoAddress.region3DepthName = response.documents.get(i).address.region3DepthName;
									kakaoAddress.region3DepthHName = response.documents.get(i).address.region3DepthHName;
									kakaoAddress.hCode = response.documents.get(i).address.hCode;
									kakaoAddress.bCode = response.documents.get(i).address.bCode;
									kakaoAddress.mountainYn = response.documents.get(i).address.mountainYn;
									kakaoAddress.mainAddressNo = response.documents.get(i).address.mainAddressNo;
									kakaoAddress.subAddressNo = response.documents.get(i).address.subAddressNo;
									kakaoAddress.lon = response.documents.get(i).address.lon;
									kakaoAddress.lat = response.documents.get(i).address.lat;
									if (response.documents.get(i).roadAddress != null) {
										kakaoAddress.roadAddress = response.documents.get(i).roadAddress.addressName;
									} else {
										kakaoAddress.roadAddress = "";
									}

									kakaoAddressList.add(kakaoAddress);
								}
							}
						}
					}

					@Override
					public void onError(Throwable t) {
						// The dialog cannot be cancelled and shows no negative button; the
						// activity stays open after it.
						new NoticeDialog(KaKaoSearch.this)
								.setMessage(t.getCause() + "\n" + t.getMessage())
								.setNoticeCancelable(false)
								.setShowNegativeButton(false)
								.show();
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Returns only the kakaoAddress extra on a fresh intent, without ISRESULT or STARTGBN. The
	 * position must be a valid index into kakaoAddressList.
	 */
	private void setResultKakaoAddress(int position) {
		Intent intent = new Intent();
		intent.putExtra("kakaoAddress", kakaoAddressList.get(position));

		setResult(RESULT_OK, intent);
		finish();
	}
}
