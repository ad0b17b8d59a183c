/*
 * Runs a form for registering a new customer, with every request and reply passing between this
 * screen and a bound ISocketAidl socket service. Each send method builds a SendPacket tagged
 * "INSERTNEWCUSTOMER", and replies come back as broadcasts with that action, which SocketRecv
 * routes to a receive method by sub type. Saving takes two round trips: an internet ID check
 * first, then the registration itself only when the check answers "0". A district search round
 * trip opens SearchDong, and its result fills the shared di, sLon and sLat fields that the
 * registration packet later reads.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Calendar;

public class InsertNewCustomer extends Activity {
	EditText etDong1, etDong2, etDong3, etMemo, etJuckyo, etDept, etCharge;
	EditText etCode, etName, etTel1, etTel2, etToday, etReceiver, etDiscount, etMileage1, etMileage2;
	EditText etID, etPass;

	Button btnClose, btnDong, btnSave, btnName;
	Spinner spCredit, spPayType, spDiscountType, spDiscountGBN, spMileageGBN;
	
	/**
	 * mYear, mMonth and mDay hold today's date, read once in onCreate; mMonth keeps Calendar's
	 * zero-based month.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	
	/**
	 * Request code for SearchDong; onActivityResult acts only on results carrying it.
	 */
	static final int DONGSEARCH = 1;
	
	private SocketRecv receiver;	
	/**
	 * Handles the broadcasts the socket service sends back under the "INSERTNEWCUSTOMER" action.
	 * Its case values match the second number each send method passes to AddType, so a reply
	 * reaches the method for the request it answers. A broadcast with no extras, no "DATA" packet
	 * or an unlisted sub type is ignored.
	 */
	public class SocketRecv extends BroadcastReceiver
	{		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Util.isEquals(action, "INSERTNEWCUSTOMER") == true)
			{
				Bundle bundle = intent.getExtras();
				if (bundle == null)
					return;
				RecvPacket packet = (RecvPacket)bundle.getParcelable("DATA");
				if (packet == null)
					return;
				
				switch(packet.SUB_TYPE)
				{
				case 232:  //인터넷ID 중복체크	
					PST_CUST_ID_CHECK_RECV(packet);
					break; 	
				
				case 120:  //신규고객등록시
					PST_INSERT_NEW_CUSTOMER_RECV(packet);
					break; 	
					
				case 124:  //결제수단 리스트
					PST_GET_TYPE_LIST_RECV(packet);
					break; 	
					
				case 113:  //동명 검색
					PST_DEST_DONGNAME_SEARCH_RECV(packet);
					break; 						
				}				
			}
		}		
	}		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insertcustomer);   
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		receiver = new SocketRecv();
		
        // From Android S onward the receiver is registered as not exported, so broadcasts from
        // other apps cannot reach it; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			registerReceiver(receiver, new IntentFilter("INSERTNEWCUSTOMER"), Context.RECEIVER_NOT_EXPORTED);
        } else {
        	registerReceiver(receiver, new IntentFilter("INSERTNEWCUSTOMER"));
        } 
		
    	// Binding is asynchronous: service stays null until onServiceConnected runs, and that
    	// callback sends the first request.
    	if (!bound) {
    		Intent i = new Intent(this, SocketService.class);
    		bindService(i, connection, Context.BIND_AUTO_CREATE);
    	}		
		
		etCode = (EditText)findViewById(R.id.etCode);
		etName = (EditText)findViewById(R.id.etName);
		btnName = (Button)findViewById(R.id.btnName);
		etTel1 = (EditText)findViewById(R.id.etTel1);
		etTel2 = (EditText)findViewById(R.id.etTel2);
		etDept = (EditText)findViewById(R.id.etDept);
		etCharge = (EditText)findViewById(R.id.etCharge);
		etDong1 = (EditText)findViewById(R.id.etDong1);
		etDong2 = (EditText)findViewById(R.id.etDong2);
		btnDong = (Button)findViewById(R.id.btnDong);
		etDong3 = (EditText)findViewById(R.id.etDong3);
		etJuckyo = (EditText)findViewById(R.id.etJuckyo);
		etMemo = (EditText)findViewById(R.id.etMemo);
		etDiscount = (EditText)findViewById(R.id.etDiscount);
		etMileage1 = (EditText)findViewById(R.id.etMileage1);
		etMileage2 = (EditText)findViewById(R.id.etMileage2);
		etToday = (EditText)findViewById(R.id.etToday);
		etReceiver = (EditText)findViewById(R.id.etReceiver);
		// The receiver field defaults to the logged-in user's name and is sent as it stands unless
		// edited.
		etReceiver.setText(DATA.UserInfo.UserName);
		
		etID = (EditText)findViewById(R.id.etID);
		etPass = (EditText)findViewById(R.id.etPass);
		
		btnSave = (Button)findViewById(R.id.btnSave);		
		btnClose = (Button)findViewById(R.id.btnClose);	

		spCredit = (Spinner)findViewById(R.id.spCredit);		
		spPayType = (Spinner)findViewById(R.id.spPayType);
		spDiscountType = (Spinner)findViewById(R.id.spDiscountType);
		spDiscountGBN = (Spinner)findViewById(R.id.spDiscountGBN);
		spMileageGBN = (Spinner)findViewById(R.id.spMileageGBN);
		
		// 금일의 날자 가져오기
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		
		updateDayDisplay();
		
		// etCode and etDong2 cannot take focus; etDong2 is filled from the district search result
		// instead of typing.
		etCode.setFocusable(false);
		etDong2.setFocusable(false);
		
		ArrayAdapter<CharSequence> adpt01 = ArrayAdapter.createFromResource(this, R.array.spInsertCustomerCredit, android.R.layout.simple_spinner_item);
		adpt01.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
		ArrayAdapter<CharSequence> adpt02 = ArrayAdapter.createFromResource(this, R.array.spInsertCustomerDiscountType, android.R.layout.simple_spinner_item);
		adpt02.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<CharSequence> adpt03 = ArrayAdapter.createFromResource(this, R.array.spInsertCustomerGBN, android.R.layout.simple_spinner_item);
		adpt03.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spCredit.setAdapter(adpt01);
		spDiscountType.setAdapter(adpt02);
		spDiscountGBN.setAdapter(adpt03);
		// Both GBN spinners share one adapter, and GetGBN maps the position of either the same
		// way.
		spMileageGBN.setAdapter(adpt03);
		
		btnDong.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PST_SEND_REQUESTDONGNAME(etDong1.getText().toString());
			}			
		});		
		
		btnSave.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Save does not register directly: it asks for an ID check, and
				// PST_CUST_ID_CHECK_RECV starts the registration only on a "0" reply.
				PST_CUST_ID_CHECK_SEND();
			}			
		});	
		
		btnClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}			
		});			
		
		Spinner spcc = (Spinner)findViewById(R.id.spCallcenterList);		
		spcc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{  
		    @Override 
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
		    {  
		    	// The call center list stores 13 entries per center, so position times 13 is the
		    	// index where the selected center's entries start; position 2 gives 26.
		    	Util.getCenter(parent.getSelectedItemPosition()*13);
		    } 
		  
		    @Override 
		    public void onNothingSelected(AdapterView<?> parent) 
		    { 
		    } 		  
		});   
		
		SpCallCenterNameUpdate();
		
	}
	
    private ServiceConnection connection = new ServiceConnection() {  
	
        // Stores the proxy and sets bound before requesting the pay type list, because
        // PST_SEND_GET_TYPE_LIST calls through service.
        public void onServiceConnected(ComponentName className,  
                IBinder service) {  
        	InsertNewCustomer.this.service = ISocketAidl.Stub.asInterface(service);        	
    		bound = true;
    		
    		PST_SEND_GET_TYPE_LIST();
        }  

        public void onServiceDisconnected(ComponentName className) {  
        	InsertNewCustomer.this.service = null;   
        	bound = false;
        }
    };
    
    private ISocketAidl service;
    private boolean bound;    
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
        // Unbinds only while connected, and clears bound first so the flag never reports a binding
        // that was already released.
        if (bound == true) {
        	bound = false;
        	unbindService(connection);
        } 
        
        if (receiver != null) {
        	unregisterReceiver(receiver);
        } 
	}
	
	private void updateDayDisplay()
	{
		// Calendar months run from 0, so the +1 turns January's 0 into 1 before the date is shown
		// as year-month-day.
		etToday.setText(new StringBuilder().append(mYear).append("-").append(Util.pad(mMonth + 1)).append("-").append(Util.pad(mDay)));
	}	
	
	/**
	 * Parallel arrays filled by PST_GET_TYPE_LIST_RECV: typeList holds the names shown in
	 * spPayType and codeList the code sent for the same position.
	 */
	String[] codeList;
	String[] typeList;

	/********************결제수단 리스트 요청*********************************/	
	private void PST_SEND_GET_TYPE_LIST()  
	{   
		// The processing indicator started here is turned off by PST_GET_TYPE_LIST_RECV when the
		// list arrives.
		DATA.processingOn();
		
		try
		{
			SendPacket sp = new SendPacket();
			
			sp.AddType(101, 124);
			sp.AddString(DATA.UserInfo.mCode);	
			sp.AddRowDelimiter();
			sp.Commit(); 		
			
	   		service.DataSend(sp, "INSERTNEWCUSTOMER");
		}catch(Exception ex) {}		
	}
	

	/******************************결제수단 리스트 받기*************************************************/
	private void PST_GET_TYPE_LIST_RECV(RecvPacket rp)
	{
		String readStr = rp.COMMAND;
		String[] datas= readStr.split("\u0018");
		
		codeList = new String[datas.length/2+1];
		typeList = new String[datas.length/2+1];

		if (datas != null && datas.length > 0)
		{
			codeList[0]="";
			typeList[0]="";
			
			int imsi = 1;
			for(int i=0;i<datas.length-1;i=i+2)
			{
				codeList[imsi] = datas[+i+0];
				typeList[imsi] = datas[+i+1];
				imsi = imsi + 1;
			}

			ArrayAdapter<String> ad = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, typeList); 
			ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			spPayType.setAdapter(ad);			
		}		
		
		DATA.processingOff();
	}			
	
	/********************신규고객 등록*********************************/
	private void PST_SEND_INSERT_NEW_CUSTOMER()  
	{   
		DATA.processingOn();
		
		// Each check that fails calls processingOff before it returns.
		if (etName.getText().toString().length() < 2)
		{
			Util.NotifyMessage(this, "등록오류", "필수 입력 사항이 잘 못 되었습니다");
			etName.requestFocus();				
			DATA.processingOff();
			return;
		}

		if (etTel1.getText().toString().length() < 7)
		{
			Util.NotifyMessage(this, "등록오류", "필수 입력 사항이 잘 못 되었습니다");
			etTel1.requestFocus();				
			DATA.processingOff();
			return;
		}
		if (etDong1.getText().toString().length() < 2)
		{
			Util.NotifyMessage(this, "등록오류", "필수 입력 사항이 잘 못 되었습니다");
			etDong1.requestFocus();				
			DATA.processingOff();
			return;
		}
		
		try
		{
			// Values are added with no field names, so their order alone tells them apart; adding
			// or moving one shifts every field after it. The first and fourth values are blank and
			// the fifth is a fixed "1".
			SendPacket sp = new SendPacket();
			
			sp.AddType(101, 120);
			sp.AddString("");	
			sp.AddString(DATA.UserInfo.mCode);
			sp.AddString(DATA.CC.ccCode);
			sp.AddString("");
			sp.AddString("1");
			
			sp.AddString(etName.getText().toString().trim());
			sp.AddString(etTel1.getText().toString().trim());
			sp.AddString(etDept.getText().toString().trim());
			sp.AddString(etCharge.getText().toString());
			sp.AddString(etDong3.getText().toString());
			sp.AddString(GetGBN(spDiscountGBN.getSelectedItemPosition()));
			sp.AddString(etDiscount.getText().toString());
			sp.AddString(GetCredit(spCredit.getSelectedItemPosition()));
			
			sp.AddString(etJuckyo.getText().toString());		
			sp.AddString(etReceiver.getText().toString());
			sp.AddString(etMemo.getText().toString());
			sp.AddString(GetDiscountType(spDiscountType.getSelectedItemPosition())); 
			sp.AddString(etMileage1.getText().toString());
			
			sp.AddString(etMileage2.getText().toString());
			sp.AddString(GetGBN(spMileageGBN.getSelectedItemPosition()));
			
			//결제수단
			if (spPayType.getSelectedItemPosition() < 0)
			{
				sp.AddString(" ");
			}else{
				sp.AddString(GetPayType(spPayType.getSelectedItemPosition()));
			}
			
			sp.AddString(etTel2.getText().toString());		
			
			// A district chosen through SearchDong with a non-empty sido supplies all four address
			// parts; otherwise the typed district name goes out as dong with the other three
			// blank. di stays set after a later edit of etDong1, so the earlier search result is
			// still the one sent.
			if (di != null && di.sido.length() >= 1)
			{
				sp.AddString(di.sido);
				sp.AddString(di.gugun);
				sp.AddString(di.ri);
				sp.AddString(di.dong);
			}else{
				sp.AddString("");
				sp.AddString("");
				sp.AddString("");
				sp.AddString(etDong1.getText().toString());
			}
			
			sp.AddString(etID.getText().toString());
			sp.AddString(etPass.getText().toString());
			
			// Coordinates prefer sLon and sLat when sLon is non-empty; onActivityResult copies
			// di.Lon and di.Lat into them, so after a search both branches send the same pair, and
			// with sLon still empty and no search two blanks are sent.
			if (di != null && di.sido.length() >= 1)
			{
				if (sLon.length() > 0)
				{
					sp.AddString(sLon);
					sp.AddString(sLat);
				}else{
					sp.AddString(di.Lon);
					sp.AddString(di.Lat);
				}				
			}else if (sLon.length() > 0) {
				sp.AddString(sLon);
				sp.AddString(sLat);
			}else{
				sp.AddString("");
				sp.AddString("");	
			}
			
			sp.AddRowDelimiter();
			sp.Commit();
			
	   		service.DataSend(sp, "INSERTNEWCUSTOMER");
		}catch(Exception ex) {}		
	}	
	
	/**
	 * Longitude and latitude from the last district search; they stay empty strings until a search
	 * returns RESULT_OK.
	 */
	String sLon = "";
	String sLat = "";
	
	/******************************신규고객등록 받기*************************************************/
	private void PST_INSERT_NEW_CUSTOMER_RECV(RecvPacket rp)
	{		
		String readStr = rp.COMMAND;		
		String[] datas= readStr.split("\u0018");
		
		// A first token of "0" means success and closes the screen; any other value shows the
		// failure notice and leaves the form open for another try.
		if (datas[0].compareTo("0") == 0)
		{
			Util.DisplayString(this, "고객 등록 완료하였습니다");
			finish();
		}else{
			Util.DisplayString(this, "고객 등록 실패하였습니다");
		}			
	}	
	
	
	/********************인터넷ID 중복 확인*********************************/	
	private void PST_CUST_ID_CHECK_SEND()  
	{   
		try
		{
			SendPacket sp = new SendPacket();
			// Sends the user's code, the typed ID and a fixed "0"; unlike the other send methods,
			// this one starts no processing indicator.
			sp.AddType(101, 232);
			sp.AddString(DATA.UserInfo.mCode);	
			sp.AddString(etID.getText().toString());	
			sp.AddString("0");
			sp.AddRowDelimiter();
			sp.Commit();
			
	   		service.DataSend(sp, "INSERTNEWCUSTOMER");
		}catch(Exception ex) {}		
	}	
			

	/******************************인터넷ID 중복 확인 받기*************************************************/
	private void PST_CUST_ID_CHECK_RECV(RecvPacket rp)
	{
		String readStr = rp.COMMAND;
		String[] data= readStr.split("\u0018");
		
		// "0" means the ID is free, so the registration request follows at once; any other value
		// stops the save with a duplicate-ID message.
		if (data[0].compareTo("0") == 0)
		{
			PST_SEND_INSERT_NEW_CUSTOMER();
		}else{
			Util.NotifyMessage(this, "등록오류", "인터넷ID 중복 입니다.새로운 인터넷ID를 입력해주세요.");
		}			
	}	
	
	/**
	 * Position 0 returns the blank leading entry; the position must fall inside the arrays built
	 * by PST_GET_TYPE_LIST_RECV.
	 */
	private String GetPayType(int num)
	{
		String sReturn = "";
		
		sReturn = codeList[num];
		
		return sReturn;
	}
	
	/**
	 * Maps spinner position 0 to "1" and 1 to "3"; any other position falls back to "1".
	 */
	private String GetGBN(int num)
	{
	    String sReturn = "1";		 
		switch (num) {
		case 0:
			sReturn = "1";
			break;
		case 1:
			sReturn = "3";
			break;			
		default:
			break;
		}
	 
		return sReturn;
	}
	
	
	/**
	 * Positions 0 to 3 map to "1", "3", "4" and "6"; any other position, including -1, returns
	 * "1".
	 */
	private String GetCredit(int num)
	{
		String sReturn = "1";
		
		switch (num) {
		case 0:
			sReturn = "1";
			break;

		case 1:
			sReturn = "3";
			break;

		case 2:
			sReturn = "4";
			break;

		case 3:
			sReturn = "6";
			break;			
		default:
			break;
		}
		
		return sReturn;
	}
	
	/**
	 * Position 0 maps to an empty string, 1 to "1" and 2 to "3"; other positions also give an
	 * empty string.
	 */
	private String GetDiscountType(int num)
	{
		String sReturn = "";
		
		switch (num) {
		case 0:
			sReturn = "";
			break;

		case 1:
			sReturn = "1";
			break;

		case 2:
			sReturn = "3";
			break;		
			
		default:
			break;
		}
		
		return sReturn;
	}	
	
	/**
	 * Requests districts matching the typed name for the user's code and current call center; the
	 * reply is handled by PST_DEST_DONGNAME_SEARCH_RECV.
	 */
	private void PST_SEND_REQUESTDONGNAME(String sDongName)  
	{   
		DATA.processingOn();
		
		try
		{
			SendPacket sp = new SendPacket();
			sp.AddType(101, 113);
			sp.AddString(DATA.UserInfo.mCode);	
			sp.AddString(DATA.CC.ccCode);
			sp.AddString(sDongName);
			
			sp.AddRowDelimiter();
			sp.Commit();
			
	   		service.DataSend(sp, "INSERTNEWCUSTOMER");
		}catch(Exception ex) {}		
	}	
	
	private void PST_DEST_DONGNAME_SEARCH_RECV(RecvPacket rp)
	{
		String readStr = rp.COMMAND;
		// The raw tokens go to SearchDong unparsed together with the typed name, and the chosen
		// district comes back through onActivityResult under DONGSEARCH.
		String[] datas= readStr.split("\u0018");
		
    	Intent intent = new Intent(this, SearchDong.class);
    	intent.putExtra("DONGNAME", etDong1.getText().toString());
    	intent.putExtra("SEARCHDATA", datas);
    	startActivityForResult(intent, DONGSEARCH);	  	 	
	}	
	
    /**
     * Last district picked in SearchDong; null until a search returns RESULT_OK, and read when the
     * registration packet is built.
     */
    private DONGINFO di;
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case (DONGSEARCH):
			// A cancelled search leaves di and the address fields as they were. etDong3 joins
			// sido, gugun, dong, ri and jibun with spaces, so parts "A", "B", "C", "D" and "E"
			// give "A B C D E".
			if (resultCode == Activity.RESULT_OK) {
				
				di = new DONGINFO();
				
				
				di.sido = data.getStringExtra("SIDO");
				di.gugun = data.getStringExtra("GUNGU");
				di.dong = data.getStringExtra("DONGNAME");
				di.ri = data.getStringExtra("RI");
				
				di.Lon = data.getStringExtra("LON");
				di.Lat = data.getStringExtra("LAT");	
				di.Jibun = data.getStringExtra("JIBUN");
				
				sLon = di.Lon;
				sLat = di.Lat;	
				
				etDong1.setText(di.dong);
				etDong2.setText(di.sido + " " + di.gugun + " " + di.dong + " " + di.ri);				
				
				etDong3.setText(di.sido + " " + di.gugun + " " + di.dong + " " + di.ri + " " + di.Jibun);
				
				// Focus and cursor move to the end of etDong3 so typing continues after the joined
				// address.
				etDong3.requestFocus();
				etDong3.setSelection(etDong3.getText().toString().length());
			}
			break;
		default:
			break;
		}
	}
	
	private void SpCallCenterNameUpdate()
	{
		Spinner spcc = (Spinner)findViewById(R.id.spCallcenterList);
		
		// DATA.CallcenterList holds 13 entries per call center with the code first, so 39 entries
		// give 3 centers with codes at 0, 13 and 26; integer division drops any incomplete
		// trailing group.
		String[] items = new String[DATA.CallcenterList.length/13];  
		int index = 0;
		int selectednum = 0;
				
		for(int i=0;i<DATA.CallcenterList.length/13;i++)
		{
			items[i] = DATA.CallcenterList[index];
			index+=13;
			
			// The matching index is kept so the spinner opens on the current center; with no match
			// it stays 0, and with duplicates the last match wins.
			if (items[i].compareTo(DATA.CC.ccCode) == 0)
			{
				selectednum = i;
			}
		}
		
	 // The adapter shows DATA.CallcenterNameList rather than items, so selednum picks the right
	 // name only when names follow the same order as the code groups.
	 ArrayAdapter<String> ad = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, DATA.CallcenterNameList); 
	 ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 spcc.setAdapter(ad);
	 spcc.setPrompt("콜센터");
	 spcc.setSelection(selectednum);
	}	
}
