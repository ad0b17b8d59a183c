/*
 * Lets the user search for riders through a bound socket service, view the chosen rider's orders
 * for today, and hand that rider back to the caller as the activity result. Requests are built as
 * SendPacket and sent through the ISocketAidl service, tagged "SEARCHRIDER". Replies arrive as
 * broadcasts with that same action, and SocketRecv routes them by sub type to the parsing methods.
 * Connecting to the service starts an initial search, and rider-list replies in turn request the
 * rider groups that fill the spinner. The shared selector and localSearchType fields decide which
 * of the two rider lists is shown, highlighted and used when allocating.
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
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class SearchRider extends Activity 
{
	/**
	 * Adapter over m_workList that shows the clicked rider's orders. ArrayAdapter keeps the list
	 * it is given, so add and clear through the adapter change m_workList itself.
	 */
	private workAdapter m_workAdapter;
	/**
	 * Adapter for the normal rider list. It wraps m_custList directly, so m_adapter.add and clear
	 * change m_custList, which the click handler and SetAllocateRider index into.
	 */
	private ListAdapter m_adapter;
	
	private ArrayList<LISTRIDERWORK> m_workList;
	private ArrayList<LISTRIDER> m_custList = null;
	/**
	 * Position of the highlighted row, or -1 when nothing is chosen. Both rider-list click
	 * handlers set it, every rider-list reply resets it, and all three adapters and
	 * SetAllocateRider read it.
	 */
	private int selector = -1;
	/**
	 * Taken from the field after the last row of a normal reply. Local replies leave it unchanged.
	 */
	private int nTotalPage = 1;
	/**
	 * One-based page number. It changes before a page request is sent, and the reply clamps it
	 * down to nTotalPage.
	 */
	private int nNowPage = 1;
	/**
	 * Rider group reply, split into triples. For spinner position k, index (k-1)*3+1 is sent as
	 * the group code and index (k-1)*3+2 is the label shown.
	 */
	private String sRiderGroup[];
	private String sData[];
	private SocketRecv receiver;		
	/**
	 * Set on connect and cleared on disconnect or destroy. onDestroy unbinds only while it is
	 * true.
	 */
	private boolean bound;
	/**
	 * Null until onServiceConnected. A PST method called before then throws NullPointerException
	 * at DataSend; the exception is caught, so nothing is sent.
	 */
	private ISocketAidl service;
	private String sTaxInvoice="";
	/**
	 * When this is "0", normal searches use request sub type 267 instead of 107. SocketRecv
	 * handles both sub types the same way.
	 */
	private String orderType="";
	/**
	 * Division value that marks a local rider search. It is also stored in localSearchType while
	 * that kind of search is the latest one sent.
	 */
	private static final String LOCAL_SEARCH_TYPE = "20";
	private LocalListAdapter localListAdapter;
	private ArrayList<LocalRider> localriders;
	private CheckBox otherRiderCheck;
	private CheckBox localRiderCheck;
	private ListView localRiderList;
	private LinearLayout normalSearchRiderLayout;
	private LinearLayout localSearchRiderLayout;
	/**
	 * Holds "" after a normal search and LOCAL_SEARCH_TYPE after a local one.
	 * PST_SEND_SEARCH_RIDER clears it and requestSearchLocalRider sets it, so the reply is parsed
	 * according to whichever search was sent last, not according to the checkbox.
	 */
	private String localSearchType = "";

	private ServiceConnection connection = new ServiceConnection() 
	{
		@Override
		public void onServiceConnected(ComponentName arg0, IBinder arg1) 
		{
			// service is assigned before message 1 is posted, so the initial search that message
			// triggers sends through a non-null service.
			service = ISocketAidl.Stub.asInterface(arg1);
			bound = true;
			handler.sendEmptyMessage(1);
		}
	
		@Override
		public void onServiceDisconnected(ComponentName arg0)
		{
			service = null;
			bound = false;			
		}		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchrider);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		receiver = new SocketRecv();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			// From Android S onward the receiver is registered as not exported, so other apps
			// cannot deliver to it. Its action filter matches the tag passed to every DataSend
			// call here.
			registerReceiver(receiver, new IntentFilter("SEARCHRIDER"), Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			registerReceiver(receiver, new IntentFilter("SEARCHRIDER"));
		}
		
		if (!bound) 
		{
    		// BIND_AUTO_CREATE starts SocketService if it is not running. The result comes back
    		// through connection, which starts the first search.
    		Intent intent = new Intent(this, SocketService.class);
	    	bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}

		m_custList = new ArrayList<LISTRIDER>();
		m_adapter = new ListAdapter(this, R.layout.searchriderlistrider, m_custList);
		m_workList = new ArrayList<LISTRIDERWORK>();
		m_workAdapter = new workAdapter(this, R.layout.searchriderliststatus, m_workList);
		
		Intent intent = getIntent();
		sTaxInvoice=intent.getStringExtra("CHKTEXINVOICE");
		// Read from the launch intent. When the extra is absent this is null, and "0".equals(null)
		// is false, so sub type 107 is used.
		orderType=intent.getStringExtra("orderType");
		
		otherRiderCheck = (CheckBox) findViewById(R.id.chkDivision);
		// The two checkboxes exclude each other. Checking one unchecks the other, but both may be
		// left unchecked for a plain search.
		otherRiderCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					localRiderCheck.setChecked(false);
				}
			}
		});
		localRiderCheck = (CheckBox) findViewById(R.id.local_driver_check);
		localRiderCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					otherRiderCheck.setChecked(false);
				}
			}
		});
		normalSearchRiderLayout = (LinearLayout) findViewById(R.id.nomal_search_rider_layout);
		localSearchRiderLayout = (LinearLayout) findViewById(R.id.local_search_rider_layout);


		localriders = new ArrayList<LocalRider>();
		localListAdapter = new LocalListAdapter(this, R.layout.local_rider_item, localriders);
		localRiderList = (ListView) findViewById(R.id.local_rider_list);
		localRiderList.setAdapter(localListAdapter);
		localRiderList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Ignores positions beyond the list. A valid click highlights the row and requests
				// that rider's orders for today.
				if (localriders.size() > position) {
					selector = position;
					invalidateLocalRiderList();
					String ordinal = "";
					Calendar calendar = Calendar.getInstance();
					// The date is year, then padded month, then padded day. Calendar.MONTH is
					// zero-based, hence the +1.
					ordinal = calendar.get(Calendar.YEAR)
							+ Util.pad(calendar.get(Calendar.MONTH) + 1)
							+ Util.pad(calendar.get(Calendar.DATE));
					PST_GET_DRIVERSORDER(localriders.get(position).riderCode, ordinal);
				}
			}
		});


		//이전페이지
		Button btnBefore = (Button) findViewById(R.id.btnBefore);
		btnBefore.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The previous page is requested only while the page number stays at 1 or above.
				// The label updates at once with the old total, and the reply may correct it.
				if (nNowPage-1 >= 1)
				{
					Spinner spRiderGroup = (Spinner) findViewById(R.id.spRiderGroup);
					EditText etRiderNumber = (EditText) findViewById(R.id.etRiderNumber);
					CheckBox chkDivision = (CheckBox) findViewById(R.id.chkDivision);

					nNowPage--;

					// Sends the current filter values again, so a page change keeps the same
					// division, rider number and group.
					PST_SEND_SEARCH_RIDER(GetDivision(chkDivision.isChecked()), etRiderNumber.getText().toString().trim(), 
							getGroup(spRiderGroup.getSelectedItemPosition()), nNowPage);
					TextView tvPage = (TextView) findViewById(R.id.tvPage);
					tvPage.setText(String.valueOf(nNowPage) + " / " + String.valueOf(nTotalPage));
				}
			}
		});
		
		//다음페이지
		Button btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The next page stops at nTotalPage from the last normal reply.
				if (nNowPage+1 <= nTotalPage)
				{
					Spinner spRiderGroup = (Spinner) findViewById(R.id.spRiderGroup);
					EditText etRiderNumber = (EditText) findViewById(R.id.etRiderNumber);
					CheckBox chkDivision = (CheckBox) findViewById(R.id.chkDivision);
					
					nNowPage++;
					PST_SEND_SEARCH_RIDER(GetDivision(chkDivision.isChecked()), etRiderNumber.getText().toString().trim(), 
							getGroup(spRiderGroup.getSelectedItemPosition()), nNowPage);
					
					TextView tvPage = (TextView) findViewById(R.id.tvPage);
					tvPage.setText(String.valueOf(nNowPage) + " / " + String.valueOf(nTotalPage));
				}
			}
		});

		
		//검색
		Button btnSearch = (Button)findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				Spinner spRiderGroup = (Spinner) findViewById(R.id.spRiderGroup);
				EditText etRiderNumber = (EditText) findViewById(R.id.etRiderNumber);
				CheckBox chkDivision = (CheckBox) findViewById(R.id.chkDivision);
				
				// An other-division search (division "3") needs a rider number. With that box
				// checked and the field empty, the search stops here.
				if (etRiderNumber.length() < 1 && chkDivision.isChecked()) 
				{
					Util.DisplayString(SearchRider.this, "기사 번호가 없습니다");
					return;
				}
				// A local search ignores the number and group and has no paging. A normal search
				// restarts at page 1.
				if (localRiderCheck.isChecked()) {
					requestSearchLocalRider();
				} else {
					nNowPage = 1;
					PST_SEND_SEARCH_RIDER(GetDivision(chkDivision.isChecked()),
							etRiderNumber.getText().toString().trim(),
							getGroup(spRiderGroup.getSelectedItemPosition()), nNowPage);
				}
			}
		});
		
		//배차하기
		Button btnAlloc = (Button) findViewById(R.id.btnAlloc);
		btnAlloc.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				SetAllocateRider();
			}
		});
		
		ListView listDriver = (ListView) findViewById(R.id.list);
		listDriver.setAdapter(m_adapter);
		listDriver.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{				
				// Same as the local list handler, but sends the normal rider's uCode.
				if (m_custList.size() > position)
				{
					selector = position;					
					InvalidateList();
					String sDate = "";
					Calendar calendar = Calendar.getInstance();
					sDate = String.valueOf(calendar.get(Calendar.YEAR)) + Util.pad(calendar.get(Calendar.MONTH) + 1) +
							Util.pad(calendar.get(Calendar.DATE));
					PST_GET_DRIVERSORDER(m_custList.get(position).uCode, sDate);
				}
			}
		});
		
		ListView listView = (ListView) findViewById(R.id.listviewid);
		// Clicks on the work list are ignored. Its rows only show data.
		listView.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent,View v, int position, long id) 
			{

			}
		});
		
		listView.setAdapter(m_workAdapter);
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Unbinds only while connected. The receiver is unregistered whenever it exists, because
		// onCreate always creates it.
		if (bound)
		{
			bound = false;
			unbindService(connection);
		}

		if (receiver != null)
			unregisterReceiver(receiver);
	}

	private void InvalidateList()
	{
		m_adapter.notifyDataSetChanged();
	}

	private void invalidateLocalRiderList() {
		localListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Position 0 means all centers ("%"). Any other position reads the first field of 13-field
	 * record position-1 in DATA.CallcenterList; for example, position 2 reads index 13.
	 */
	private String getCenter(int selectorItem)
	{
		if (selectorItem == 0)
			return "%";
		else
			return DATA.CallcenterList[(selectorItem - 1) * 13 + 0]; 
	}	
	
	private void PST_GET_RIDER_GROUP(RecvPacket RecvPacket)
	{
		// split without a limit drops trailing empty fields. An empty COMMAND yields one empty
		// string.
		sRiderGroup = RecvPacket.COMMAND.split("\u0018");

		// Example: 6 fields give sTemp = ["전체", sRiderGroup[2], sRiderGroup[5]]. Integer division
		// ignores a trailing partial triple.
		String sTemp[] = new String[sRiderGroup.length / 3 + 1];
		sTemp[0] = "전체";
		for (int i = 1, j = 0; i < sRiderGroup.length / 3 + 1; i++, j += 3)
		{
			sTemp[i] = sRiderGroup[j + 2];
		}		
		Spinner spinner = (Spinner) findViewById(R.id.spRiderGroup);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sTemp);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setPrompt("기사그룹");
		
		// Turned off once the group spinner is rebuilt, which is the last step of the connect,
		// search, groups chain.
		DATA.processingOff();
	}

	private String getGroup(int selectorItem) 
	{
		if (selectorItem == 0) 
		{
			return "%";
		} else
		{
			// Example: position 2 returns sRiderGroup[4], the code paired with the label
			// sRiderGroup[5].
			return sRiderGroup[(selectorItem - 1) * 3 + 1];
		}
	}	
	
	private void PST_GET_RIDER_LIST(RecvPacket RecvPacket) 
	{
		sData = RecvPacket.COMMAND.split("\u0018");
		// The selection is cleared because row indices from the previous list no longer apply.
		selector = -1;

		if (LOCAL_SEARCH_TYPE.equals(localSearchType)) {
			normalSearchRiderLayout.setVisibility(View.GONE);
			localSearchRiderLayout.setVisibility(View.VISIBLE);
			localListAdapter.clear();
			// An empty reply splits to a single empty string and shows the no-data notice. In
			// local mode it returns without requesting groups, unlike the normal branch.
			if (sData[0].compareTo("") == 0) {
				Util.DisplayNoData(this);
				return;
			}

			if (sData != null && sData.length > 0) {
				// Local rows are 22 fields wide. The condition needs index i+22 to exist, so a row
				// is parsed only when at least one more field follows it. With 45 fields, rows
				// start at 0 and 22; with 44 fields, only the row at 0 is read.
				for (int i = 0; i + 22 <= sData.length - 1; ) {
					LocalRider rider = new LocalRider();
					rider.mCode = sData[i++];
					rider.membershipName = sData[i++];
					rider.ccCode = sData[i++];
					rider.centerName = sData[i++];
					rider.centerLevel = sData[i++];
					rider.riderCode = sData[i++];
					rider.riderId = sData[i++];
					rider.riderName = sData[i++];
					rider.riderMobile = sData[i++];
					rider.smsAlloc = sData[i++];
					rider.smsType = sData[i++];
					rider.callAmt = sData[i++];
					rider.callAmtType = sData[i++];
					rider.unitedType = sData[i++];
					rider.cid = sData[i++];
					// The raw car type code is converted through Util.ConvertCarType before it is
					// stored for display.
					rider.driverType = Util.ConvertCarType(sData[i++]);
					rider.creditRating = sData[i++];
					rider.outsideCarType = sData[i++];
					rider.weight = sData[i++];
					rider.kind = sData[i++];
					rider.region = sData[i++];
					rider.isClose = sData[i++];
					localListAdapter.add(rider);
				}
				//로컬드라이버는 페이지네이션이 존재하지 않음 1/1로 일단 표시
				TextView tvPage = (TextView) findViewById(R.id.tvPage);
				tvPage.setText("1" + " / " + "1");
				Button btnBefore = (Button) findViewById(R.id.btnBefore);
				// Both paging buttons are disabled because local results have one page. The next
				// normal reply enables them again.
				btnBefore.setEnabled(false);
				Button btnNext = (Button) findViewById(R.id.btnNext);
				btnNext.setEnabled(false);
			}
		} else {
			normalSearchRiderLayout.setVisibility(View.VISIBLE);
			localSearchRiderLayout.setVisibility(View.GONE);
			m_adapter.clear();
			if (sData[0].compareTo("") == 0)
			{
				Util.DisplayNoData(this);
				handler.sendEmptyMessage(2);
				return;
			}
			
			if (sData != null && sData.length > 0) 
			{
				int i = 0;
				// Normal rows are 19 wide: 18 fields are read and one is skipped by the bare i++.
				// The loop requires index i+19, so it stops with i on the field after the last
				// row, which holds the page count. With 39 fields, rows start at 0 and 19, and
				// sData[38] is the total.
				for (; i + 19 <= sData.length - 1; ) 
				{
					LISTRIDER listrider = new LISTRIDER();
					listrider.mCode				= sData[i++];
					listrider.mName 			= sData[i++];
					listrider.ccCode 			= sData[i++];
					listrider.cName 			= sData[i++];
					listrider.cLevel 			= sData[i++];
					listrider.uCode 			= sData[i++];
					listrider.userID			= sData[i++];
					listrider.userName			= sData[i++];
					listrider.mobile			= sData[i++];
					listrider.smsAlloc			= sData[i++];
					listrider.smsType			= sData[i++];
					listrider.callAmt			= sData[i++];
					listrider.callAmtGBN		= sData[i++];
					listrider.unitedGBN			= sData[i++];
					listrider.cid				= sData[i++];
					listrider.driverType		= Util.ConvertCarType(sData[i++]);
					listrider.creditRating		= sData[i++];
					listrider.OutSiderRader		= sData[i++];
					i++;
					
					m_adapter.add(listrider);
				}
	
				// Falls back to 1 when the field does not parse. If the total shrinks below the
				// current page (now 5, total 3), the label shows 3, but no new request is sent.
				nTotalPage = Util.ParseInt(sData[i], 1);
				if (nTotalPage < nNowPage)
					nNowPage = nTotalPage;
				
				TextView tvPage = (TextView) findViewById(R.id.tvPage);
				tvPage.setText(String.valueOf(nNowPage) + " / " + String.valueOf(nTotalPage));
				Button btnBefore = (Button) findViewById(R.id.btnBefore);
				btnBefore.setEnabled(true);
				Button btnNext = (Button) findViewById(R.id.btnNext);
				btnNext.setEnabled(true);
			}
		}

		// Requests the rider groups after every list that reaches this point, so the spinner is
		// rebuilt after these searches.
		handler.sendEmptyMessage(2);
	}
	
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// Message 1 follows the service connection: an initial search with division "1", no
			// number, all groups and page 1. Message 2 follows a rider-list reply and requests the
			// groups with "30".
			switch(msg.what) 
			{
				case 1 : //연동성공
					PST_SEND_SEARCH_RIDER("1", "", "%", 1);
					break;
				case 2 :
					PST_SEND_SEARCH_RIDERGROUP("30");
					break;
			} 	
		}
	};

	//기사서치 요청	
	private void PST_SEND_SEARCH_RIDER(String sDIVISION, String sMOBILE, String sGROUP, int nPage)
	{
		// Clearing this makes the reply parse as a normal list, even after an earlier local
		// search.
		localSearchType = "";
		try
		{
			SendPacket sendpacket = new SendPacket();
			// Field order after the type: division, user mCode, center ccCode, rider number,
			// group, page.
			if("0".equals(orderType)){
				sendpacket.AddType(101, 267);
			}else{
				sendpacket.AddType(101, 107);
			}
			
			sendpacket.AddString(sDIVISION);
			sendpacket.AddString(DATA.UserInfo.mCode);
			sendpacket.AddString(DATA.CC.ccCode);
			sendpacket.AddString(sMOBILE);
			sendpacket.AddString(sGROUP);
			sendpacket.AddInt(nPage);
			sendpacket.AddRowDelimiter();
			sendpacket.Commit();

			// The answer comes back as a "SEARCHRIDER" broadcast handled by SocketRecv, not as a
			// return value.
			service.DataSend(sendpacket, "SEARCHRIDER");
		}
		catch(ArrayIndexOutOfBoundsException ex)
		{
			//RawData 설정오류
		}
		catch(NullPointerException ex2)
		{
			//DataSend 설정오류
		}
		catch(Exception ex3)
		{
		}
	}
	
	private void PST_SEND_SEARCH_RIDERGROUP(String sFCJ)
	{
		try
		{
			SendPacket sendpacket = new SendPacket();
			
			// Sub type 108: the user's mCode, the value passed in, and an empty third field. The
			// reply fills the group spinner.
			sendpacket.AddType(101, 108);		
			sendpacket.AddString(DATA.UserInfo.mCode);
			sendpacket.AddString(sFCJ);
			sendpacket.AddString("");
			sendpacket.AddRowDelimiter();
			sendpacket.Commit();

			service.DataSend(sendpacket, "SEARCHRIDER");
		}
		catch(ArrayIndexOutOfBoundsException ex)
		{
			//RawData 설정오류
		}
		catch(NullPointerException ex2)
		{
			//DataSend 설정오류
		}
		catch(Exception ex3)
		{
		}
	}	
	
	private void PST_GET_DRIVERSORDER(String sRider, String sDate)
	{
		try
		{
			SendPacket sendpacket = new SendPacket();
			// Sub type 125: rider code and a yyyyMMdd-style date. The reply is handled by
			// PST_GET_DRIVERSORDER_RECV.
			sendpacket.AddType(101, 125);		
			sendpacket.AddString(sRider);
			sendpacket.AddString(sDate);
			sendpacket.AddRowDelimiter();
			sendpacket.Commit();			

			service.DataSend(sendpacket, "SEARCHRIDER");
		}
		catch(ArrayIndexOutOfBoundsException ex)
		{
			//RawData 설정오류
		}
		catch(NullPointerException ex2)
		{
			//DataSend 설정오류
		}
		catch(Exception ex3)
		{
		}
	}
	
	private void PST_GET_DRIVERSORDER_RECV(RecvPacket RecvPacket)
	{		
		// The -1 limit keeps trailing empty strings, so a last row whose final fields are empty
		// still counts toward its 11 fields.
		String sData[]=RecvPacket.COMMAND.split("\u0018", -1);
		LISTRIDERWORK listriderwork;
		int nCounter = 0;
		
		m_workAdapter.clear();
		if (sData[0].compareTo("") == 0)
		{
			Util.DisplayNoData(this);
			return;
		}
		
		if (sData != null && sData.length > 0)
		{
			// Work rows are 11 fields wide, and only selected offsets within each row are shown.
			// A row is read only when all 11 of its fields exist, so a trailing partial row is
			// skipped.
			for (int i = 0; i + 10 < sData.length ;)
			{
				listriderwork=new LISTRIDERWORK();
				// The status field holds a code that SetStatus turns into a label.
				listriderwork.status		= SetStatus(sData[i + 1]);
				listriderwork.allocateDate	= sData[i + 7];
				listriderwork.pickupTime	= sData[i + 8];
				listriderwork.completeDate	= sData[i + 5];
				listriderwork.startDongname	= sData[i + 3];
				listriderwork.destDongname	= sData[i + 4];
				listriderwork.total			= sData[i + 10];		
				m_workAdapter.add(listriderwork);
				i += 11;
				nCounter++;
			}
			// Toasts how many complete rows were added, for example "3 건 수행 중".
			Util.DisplayString(SearchRider.this, String.valueOf(nCounter) + " 건 수행 중");			
		}
	}
	
	private String SetStatus(String sStatus)
	{	
		String sRet = "";
		// Maps the known two-digit status codes to labels. Any other code, and an empty one, gives
		// "".
		if(sStatus.compareTo("11") == 0)
			sRet = "배차";
		else if(sStatus.compareTo("10") == 0)
			sRet = "접수";
		else if(sStatus.compareTo("12") == 0)
			sRet = "운행";
		else if(sStatus.compareTo("20") == 0)
			sRet = "대기";
		else if(sStatus.compareTo("30") == 0)
			sRet = "완료";
		else if(sStatus.compareTo("40") == 0)
			sRet = "취소";
		else if(sStatus.compareTo("90") == 0)
			sRet = "예약";
		
		return sRet;
	}
	
	private void SetAllocateRider()
	{
		// Chooses the list according to the kind of the last search sent, which matches the list
		// currently shown.
		if (LOCAL_SEARCH_TYPE.equals(localSearchType)) {
			// selector -1 passes this check. localriders.get(-1) then throws, and the catch below
			// shows the error dialog. The normal branch behaves the same way.
			if (localriders.size() <= selector)
				return;

			try {
				LocalRider rider = localriders.get(selector);
				Intent intent = getIntent();

				// Both branches use the same extra keys, so the caller reads one set whichever
				// list was used.
				intent.putExtra("RIDERUCODE", rider.riderCode);
				intent.putExtra("RIDERMCODE", rider.mCode);
				intent.putExtra("RIDERCCCODE", rider.ccCode);
				intent.putExtra("RIDERID", rider.riderId);
				intent.putExtra("RIDERCNAME", rider.riderName);
				intent.putExtra("RIDRECALLBACKNUMBER", rider.riderMobile);
				intent.putExtra("RIDERDRIVERTYPE", rider.driverType);
				intent.putExtra("RIDEROUTSIDER", rider.outsideCarType);


				// The caller's launch intent is reused to carry the chosen rider's fields back.
				setResult(RESULT_OK, intent);
				finish();
			} catch (Exception ex) {
				NoticeDialog noticeDialog = new NoticeDialog(SearchRider.this);
				noticeDialog.setTitle("배차 오류").setMessage("배차 정보가 잘 못 되었습니다").setShowNegativeButton(false)
						.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
							@Override
							public void positive() {

							}

							@Override
							public void negative() {

							}

							@Override
							public void natural() {

							}
						}).show();
			}
		} else {
			// The same selector is shared by both lists; it is reset whenever a new rider list
			// arrives.
			if (m_custList.size() <= selector)
				return;

			try {
				LISTRIDER listRider = (LISTRIDER) m_custList.get(selector);
				Intent intent = getIntent();

				intent.putExtra("RIDERUCODE", listRider.uCode);
				intent.putExtra("RIDERMCODE", listRider.mCode);
				intent.putExtra("RIDERCCCODE", listRider.ccCode);
				intent.putExtra("RIDERID", listRider.userID);
				intent.putExtra("RIDERCNAME", listRider.cName);
				intent.putExtra("RIDRECALLBACKNUMBER", listRider.mobile);
				intent.putExtra("RIDERDRIVERTYPE", listRider.driverType);
				intent.putExtra("RIDEROUTSIDER", listRider.OutSiderRader);


				setResult(RESULT_OK, intent);
				finish();
			} catch (Exception ex) {
				NoticeDialog noticeDialog = new NoticeDialog(SearchRider.this);
				noticeDialog.setTitle("배차 오류").setMessage("배차 정보가 잘 못 되었습니다").setShowNegativeButton(false)
						.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
							@Override
							public void positive() {

							}

							@Override
							public void negative() {

							}

							@Override
							public void natural() {

							}
						}).show();
			}
		}
	}

	private void PST_ALLOC_RIDER_SEND()
	{
		try
		{
			// Sends the selected normal rider's uCode with the user and center codes as sub type
			// 170. The reply goes to PST_ALLOC_RIDER_RECV.
			if (m_custList.size() <= selector)
				return;

			LISTRIDER listriderTemp = (LISTRIDER) m_custList.get(selector);
			SendPacket sendpacket = new SendPacket();
			sendpacket.AddType(101, 170);		
			sendpacket.AddString(listriderTemp.uCode);
			sendpacket.AddString(DATA.UserInfo.mCode);
			sendpacket.AddString(DATA.CC.ccCode);				
			sendpacket.AddRowDelimiter();
			sendpacket.Commit();

			service.DataSend(sendpacket, "SEARCHRIDER");
		}
		catch(ArrayIndexOutOfBoundsException ex)
		{
			//RawData 설정오류
		}
		catch(NullPointerException ex2)
		{
			//DataSend 설정오류
		}
		catch(Exception ex3)
		{
		}
	}
	
	private void PST_ALLOC_RIDER_RECV(RecvPacket RecvPacket)
	{
		String sData[]=RecvPacket.COMMAND.split("\u0018");
		
		// "0" in the first field means accepted, and the rider is returned the same way as with
		// the allocate button. Any other value shows sData[1] with a fixed notice.
		if (sData[0].compareTo("0") == 0)		//Successful
			SetAllocateRider();
		else									//Error
		{
			Util.NotifyMessage(SearchRider.this, sData[1], "위수탁 세금계산서 발행을 위해서는 "+"일반사업자만 가능합니다."+"(간이사업자불가) " +
					"사업자 정보를 다시 확인해주시기 바랍니다.");
		}
	}

	private void requestSearchLocalRider() {
		// Set before sending because the reply has the same sub type 107 as a normal search. Only
		// this flag routes it to the local parser.
		localSearchType = LOCAL_SEARCH_TYPE;
		try
		{
			SendPacket sendpacket = new SendPacket();
			// Always sub type 107, whatever orderType is, with division "20", empty number and
			// group, and page 1. Failures are only logged.
			sendpacket.AddType(101, 107);

			sendpacket.AddString(localSearchType);
			sendpacket.AddString(DATA.UserInfo.mCode);
			sendpacket.AddString(DATA.CC.ccCode);
			sendpacket.AddString("");
			sendpacket.AddString("");
			sendpacket.AddInt(1);
			sendpacket.AddRowDelimiter();
			sendpacket.Commit();

			service.DataSend(sendpacket, "SEARCHRIDER");
		}
		catch(Exception ex3)
		{
			Log.i("SearchRider", "Exception - " + Log.getStackTraceString(ex3));
		}
	}

	private String GetDivision(boolean isOtherCheck) {
		// "3" is the division for other-rider searches and "1" for the default search.
		if (isOtherCheck) {
			return "3";
		} else {
			return "1";
		}
	}

	//ListView Adapter
	private class ListAdapter extends ArrayAdapter<LISTRIDER> 
	{
		private ArrayList<LISTRIDER> items =  new ArrayList<LISTRIDER>();

		public ListAdapter(Context context, int textViewResourceId, ArrayList<LISTRIDER> items) 
		{
			super(context, textViewResourceId, items);
			// items refers to the same list given to super, so getView sees the adapter's current
			// contents. Positions beyond it fall back to an empty LISTRIDER.
			this.items = items;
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
			if (v == null) 
			{
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.searchriderlistrider, null);
			}
			LISTRIDER listrider;
			if (position < items.size())
				listrider = (LISTRIDER) items.get(position);
			else
				listrider = new LISTRIDER();

			TextView tvCenter = (TextView) v.findViewById(R.id.tvCenter);
			TextView tvType = (TextView) v.findViewById(R.id.tvType);
			TextView tvNumber = (TextView) v.findViewById(R.id.tvNumber);
			TextView tvName = (TextView) v.findViewById(R.id.tvName);
			TextView tvTrust = (TextView) v.findViewById(R.id.tvTrust);
                
			if (listrider != null) 
			{					
				tvCenter.setText(listrider.cName);
				tvType.setText(listrider.driverType);
				tvNumber.setText(listrider.userID);
				tvName.setText(listrider.userName);
				tvTrust.setText(listrider.creditRating);
			}
			
			// Colors are reset for every row before the highlight check, because a recycled
			// convertView may still carry the highlight of another row.
			v.setBackgroundColor(Color.rgb(255, 255, 255));
			tvCenter.setTextColor(Color.rgb(0, 0, 0));
			tvType.setTextColor(Color.rgb(0, 0, 0));
			tvNumber.setTextColor(Color.rgb(0, 0, 0));
			tvName.setTextColor(Color.rgb(0, 0, 0));
			tvTrust.setTextColor(Color.rgb(0, 0, 0));
			
			// The selected row gets a blue background with white text.
			if (position == selector) 
			{
				v.setBackgroundColor(Color.rgb(0, 0, 255));
				tvCenter.setTextColor(Color.rgb(255, 255, 255));
				tvType.setTextColor(Color.rgb(255, 255, 255));
				tvNumber.setTextColor(Color.rgb(255, 255, 255));
				tvName.setTextColor(Color.rgb(255, 255, 255));
				tvTrust.setTextColor(Color.rgb(255, 255, 255));					
			}			
			return v;
		}
	}	

	private class workAdapter extends ArrayAdapter<LISTRIDERWORK> 
	{
		private ArrayList<LISTRIDERWORK> items =  new ArrayList<LISTRIDERWORK>();

		public workAdapter(Context context, int textViewResourceId, ArrayList<LISTRIDERWORK> items) 
		{
			super(context, textViewResourceId, items);
			// Shares m_workList in the same way ListAdapter shares m_custList.
			this.items = items;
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
			if (v == null) 
			{
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.searchriderliststatus, null);
			}
			LISTRIDERWORK listriderwork;
			if (position < items.size())
				listriderwork = (LISTRIDERWORK) items.get(position);
			else
				listriderwork = new LISTRIDERWORK();

			TextView tvStatus = (TextView) v.findViewById(R.id.tvStatus);
			TextView tvAlloc = (TextView) v.findViewById(R.id.tvAlloc);
			TextView tvPickup = (TextView) v.findViewById(R.id.tvPickup);
			TextView tvComplete = (TextView) v.findViewById(R.id.tvComplete);
			TextView tvStart = (TextView) v.findViewById(R.id.tvStart);
			TextView tvDest = (TextView) v.findViewById(R.id.tvDest);
			TextView tvTotal = (TextView) v.findViewById(R.id.tvTotal);
                
			if (listriderwork != null) 
			{					
				tvStatus.setText(listriderwork.status);
				tvAlloc.setText(listriderwork.allocateDate);
				tvPickup.setText(listriderwork.pickupTime);
				tvComplete.setText(listriderwork.completeDate);
				tvStart.setText(listriderwork.startDongname);
				tvDest.setText(listriderwork.destDongname);
				tvTotal.setText(listriderwork.total);
			}
			
			v.setBackgroundColor(Color.rgb(255, 255, 255));
			tvStatus.setTextColor(Color.rgb(0, 0, 0));
			tvAlloc.setTextColor(Color.rgb(0, 0, 0));
			tvPickup.setTextColor(Color.rgb(0, 0, 0));
			tvComplete.setTextColor(Color.rgb(0, 0, 0));
			tvStart.setTextColor(Color.rgb(0, 0, 0));
			tvDest.setTextColor(Color.rgb(0, 0, 0));
			tvTotal.setTextColor(Color.rgb(0, 0, 0));

			// This compares against the rider selector, so the work row at the same index as the
			// selected rider is highlighted too.
			if (position == selector) 
			{
				v.setBackgroundColor(Color.rgb(0, 0, 255));
				tvStatus.setTextColor(Color.rgb(255, 255, 255));
				tvAlloc.setTextColor(Color.rgb(255, 255, 255));
				tvPickup.setTextColor(Color.rgb(255, 255, 255));
				tvComplete.setTextColor(Color.rgb(255, 255, 255));
				tvStart.setTextColor(Color.rgb(255, 255, 255));
				tvDest.setTextColor(Color.rgb(255, 255, 255));
				tvTotal.setTextColor(Color.rgb(255, 255, 255));					
			}			
			
			return v;			
		}
	}


	private class LocalListAdapter extends ArrayAdapter<LocalRider> {
		private ArrayList<LocalRider> items =  new ArrayList<LocalRider>();

		public LocalListAdapter(Context context, int textViewResourceId, ArrayList<LocalRider> items)
		{
			super(context, textViewResourceId, items);
			// Wraps localriders, so localListAdapter.add and clear in PST_GET_RIDER_LIST change
			// the list that SetAllocateRider reads.
			this.items = items;
		}

		@Override
		public int getCount()
		{
			return super.getCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View localview = convertView;
			if (localview == null)
			{
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				localview = vi.inflate(R.layout.local_rider_item, null);
			}
			LocalRider rider;
			if (position < items.size())
				rider = (LocalRider) items.get(position);
			else
				rider = new LocalRider();


			TextView centerText = localview.findViewById(R.id.center_text);
			TextView driverTypeText = localview.findViewById(R.id.driver_type_text);
			TextView riderIdText = localview.findViewById(R.id.rider_id_text);
			TextView riderNameText = localview.findViewById(R.id.rider_name_text);
			TextView riderMobileText = localview.findViewById(R.id.rider_mobile_text);
			TextView trustText = localview.findViewById(R.id.trust_text);
			TextView weightText = localview.findViewById(R.id.weight_text);
			TextView kindText = localview.findViewById(R.id.kind_text);
			TextView regionText = localview.findViewById(R.id.region_text);
			TextView isCloseText = localview.findViewById(R.id.is_close_text);

			if (rider != null)
			{
				centerText.setText(rider.centerName);
				driverTypeText.setText(rider.driverType);
				riderIdText.setText(rider.riderId);
				riderNameText.setText(rider.riderName);
				riderMobileText.setText(rider.riderMobile);
				trustText.setText(rider.creditRating);
				weightText.setText(rider.weight);
				kindText.setText(rider.kind);
				regionText.setText(rider.region);
				isCloseText.setText(rider.isClose);

			}

			// Resets colors before highlighting, for the same recycled-view reason as in
			// ListAdapter.
			localview.setBackgroundColor(Color.rgb(255, 255, 255));
			centerText.setTextColor(Color.rgb(0, 0, 0));
			driverTypeText.setTextColor(Color.rgb(0, 0, 0));
			riderIdText.setTextColor(Color.rgb(0, 0, 0));
			riderNameText.setTextColor(Color.rgb(0, 0, 0));
			riderMobileText.setTextColor(Color.rgb(0, 0, 0));
			trustText.setTextColor(Color.rgb(0, 0, 0));
			weightText.setTextColor(Color.rgb(0, 0, 0));
			kindText.setTextColor(Color.rgb(0, 0, 0));
			regionText.setTextColor(Color.rgb(0, 0, 0));
			isCloseText.setTextColor(Color.rgb(0, 0, 0));

			if (position == selector)
			{
				localview.setBackgroundColor(Color.rgb(0, 0, 255));
				centerText.setTextColor(Color.rgb(255, 255, 255));
				driverTypeText.setTextColor(Color.rgb(255, 255, 255));
				riderIdText.setTextColor(Color.rgb(255, 255, 255));
				riderNameText.setTextColor(Color.rgb(255, 255, 255));
				riderMobileText.setTextColor(Color.rgb(255, 255, 255));
				trustText.setTextColor(Color.rgb(255, 255, 255));
				weightText.setTextColor(Color.rgb(255, 255, 255));
				kindText.setTextColor(Color.rgb(255, 255, 255));
				regionText.setTextColor(Color.rgb(255, 255, 255));
				isCloseText.setTextColor(Color.rgb(255, 255, 255));
			}

			return localview;
		}
	}

	public class SocketRecv extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context mContext, Intent intent) 
		{
			String sACT = intent.getAction();
			// Routes replies by SUB_TYPE. 107 and 267 share the list parser, and other sub types
			// are ignored.
			if (Util.isEquals(sACT, "SEARCHRIDER")) 
			{
				Bundle extras = intent.getExtras();
				// The reply packet arrives as a Parcelable stored under "DATA" in the broadcast
				// extras.
				RecvPacket RecvPacket = extras.getParcelable("DATA");					
				switch(RecvPacket.SUB_TYPE)
				{
					case 108:
						PST_GET_RIDER_GROUP(RecvPacket);
						break;
					case 125:
						PST_GET_DRIVERSORDER_RECV(RecvPacket);
						break;
					case 107:
					case 267:
						PST_GET_RIDER_LIST(RecvPacket);
						break;
					case 170:
						PST_ALLOC_RIDER_RECV(RecvPacket);
						break;
				}
			}
		}
	}
}
