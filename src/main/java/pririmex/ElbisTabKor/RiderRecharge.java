/*
 * Runs the screen where an operator adds a charge amount for one rider and sees that rider's
 * charge history for today. The rider's code, name, ID and level come in as intent extras.
 * onCreate registers SocketRecv for "RIDERRECHARGE" broadcasts and binds SocketService. Once
 * connected, requests go out in a fixed chain: account list (sub-type 133), then charge list
 * (134). The 133 reply fills the spinner; the 134 reply fills the list and the total. Save asks
 * for confirmation and then sends an insert (132), and a reply of "0" closes the screen with
 * RESULT_OK.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class RiderRecharge extends Activity {
	/**
	 * Filled by PST_GET_ACCOUNT_LIST_RECV in the same loop that builds the spinner labels, so
	 * spinner position i always matches CL[i].
	 */
	LISTACCOUNTLIST[] CL;          
	TextView tvUser;
	TextView tvDate1;
	TextView tvDate2;
	EditText etChargeMethod;
	EditText etAmt;
	EditText etCharge_ucode;
	EditText etMemo;
	Spinner spChargeAcc;
	Button btnNew;
	Button btnSave;
	Button btnClose;

    private ISocketAidl service;
    /**
     * True only between onServiceConnected and a disconnect or onDestroy; onDestroy checks it so
     * unbindService is called only while bound.
     */
    private boolean bound;
    private SocketRecv receiver;
    private ListAdapter m_adapter;
    private ArrayList<LISTRIDERRECHARGE> m_custList = null;
    private ArrayList<LISTACCOUNTLIST> mChargeList = null;
    String recvUcode;
    String recvName;
    String recvID;
    String recvUSERLEVEL;
    /**
     * Sum of the Amount fields of the rows in the latest charge-list reply; it is reset at the
     * start of each reply.
     */
    int total = 0;

	private int mYear;
	/**
	 * Holds Calendar.MONTH, which is zero-based, so every place that formats it adds 1.
	 */
	private int mMonth;
	private int mDay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.recharge);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //충전 메시지 Receiver
        receiver = new SocketRecv();
        // From Android S onward the receiver is registered as not exported, so broadcasts from
        // outside the app do not reach it; older versions register it without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, new IntentFilter("RIDERRECHARGE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("RIDERRECHARGE"));
        }

        //데이터 송수신 서비스 바인드
        if (!bound) {
            Intent i = new Intent(this, SocketService.class);
            // Binding completes asynchronously, so no request is sent from onCreate; the first
            // request waits for onServiceConnected.
            bindService(i, connection, Context.BIND_AUTO_CREATE);
        }
        
        Intent intent = getIntent();
        recvUcode = intent.getStringExtra("UCODE");
        recvName = intent.getStringExtra("NAME");
        recvID = intent.getStringExtra("ID");
        recvUSERLEVEL = intent.getStringExtra("USERLEVEL");
        
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		
        m_custList = new ArrayList<LISTRIDERRECHARGE>();
        this.m_adapter = new ListAdapter(this, R.layout.rechargelist, m_custList);		
		
        ListView lv = (ListView)findViewById(R.id.list);
        lv.setAdapter(this.m_adapter);
        
        lv.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				int SELECTED = m_custList.size();
			}
		});
        
		// Must run before the setText and listener calls below, because the view fields stay null
		// until Initialize looks them up.
		Initialize(); 
		
		tvUser.setText(recvName + " [" + recvID + "] " + recvUSERLEVEL +"님");
		tvDate1.setText(mYear + "-" + Util.pad(mMonth+1) + "-" + Util.pad(mDay) );
		etCharge_ucode.setText(DATA.UserInfo.UserName);
		etChargeMethod.setText("사입");
		
		btnNew.setOnClickListener(mClickListener);
		btnSave.setOnClickListener(mClickListener);
		btnClose.setOnClickListener(mClickListener);
		
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

        if (bound) {
            // Cleared before unbinding so a second onDestroy path cannot unbind twice.
            bound = false;
            unbindService(connection);
        }

		if(receiver != null) {
	        unregisterReceiver(receiver);
		}
		
	}
		
	private void Initialize() {
		tvUser = (TextView)findViewById(R.id.tvUser);
		tvDate1 = (TextView)findViewById(R.id.tvDate1);
		tvDate2 = (TextView)findViewById(R.id.tvDate2);
		etAmt = (EditText)findViewById(R.id.etAmt);
		etCharge_ucode = (EditText)findViewById(R.id.etChargeUcode);
		etChargeMethod = (EditText)findViewById(R.id.etChargeMethod);
		etMemo = (EditText)findViewById(R.id.etMemo);
		spChargeAcc = (Spinner)findViewById(R.id.spCharge_acc);
		btnNew = (Button)findViewById(R.id.btnNew);
		btnSave = (Button)findViewById(R.id.btnSave);
		btnClose = (Button)findViewById(R.id.btnClose);
		
		//목록 영역 너비를 두 배로 설정
		LinearLayout lTitle = (LinearLayout)findViewById(R.id.LIstTitle);
		lTitle.getLayoutParams().width = lTitle.getLayoutParams().width*2;
		
		LinearLayout lresult = (LinearLayout)findViewById(R.id.ListResult);
		lresult.getLayoutParams().width = lresult.getLayoutParams().width*2;
		
		ListView lv = (ListView)findViewById(R.id.list);
		lv.getLayoutParams().width = lv.getLayoutParams().width*2;
		
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			switch (v.getId()){
			case R.id.btnNew://신규
				etAmt.requestFocus();
				break;
			case R.id.btnSave:
				// Only the positive callback sends the insert request; the negative and neutral
				// callbacks leave the form unchanged.
				new NoticeDialog(RiderRecharge.this)
				.setMessage("충전 하시겠습니까?")
				.setShowNegativeButton(true)
				.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
					@Override
					public void positive() {
						PST_SEND_INSERT_USERAMT();
					}
					@Override
					public void negative() {
					}
					@Override
					public void natural() {
					}
				})
				.show();
				break;
			case R.id.btnClose:
				finish();
				break;
			}
		}
	};
	
	private String GetChargeAccount() {
		String sRtn = "";
		
		// The spinner position indexes CL directly. If the account list has not arrived, CL is
		// null; if nothing is selected, the position is -1. Either case throws here, and
		// PST_SEND_INSERT_USERAMT's catch turns the indicator off and shows the failure message.
		sRtn = CL[spChargeAcc.getSelectedItemPosition()].AccCode;
		
		return sRtn;
	}
		
	private void PST_SEND_INSERT_USERAMT() {
		// The indicator stays on until the 132 reply reaches PST_INSERT_USERAMT_RECV or an
		// exception reaches the catch below.
		DATA.processingOn();
		
		try{
			SendPacket      packet = new SendPacket();
			
			// The reply to sub-type 132 is routed by SocketRecv to PST_INSERT_USERAMT_RECV.
			packet.AddType(101, 132);
			packet.AddString(DATA.UserInfo.mCode);       //인경CODE
			packet.AddString(DATA.CC.ccCode);
			packet.AddString(recvUcode);        	   	 //기사 CODE			
			// The amount is sent exactly as typed; it is not parsed or checked here.
			packet.AddString(etAmt.getText().toString());//금액
			packet.AddString(GetChargeAccount());        //선택된 적립구분 계좌
			packet.AddString(DATA.UserInfo.uCode);       //관리자(입력자) CODE
			packet.AddString(etMemo.getText().toString());
			packet.AddRowDelimiter();
			packet.Commit();
			
			// service is null until onServiceConnected runs. The resulting exception turns the
			// processing indicator off and shows the failure message.
			service.DataSend(packet, "RIDERRECHARGE");    
		} catch(Exception e) {
			DATA.processingOff();
			Util.DisplayString(this, "충전 실패 하였습니다");
		}
	}
	
	private void PST_INSERT_USERAMT_RECV(RecvPacket packet) {
		String reply[] =null;
		reply = packet.COMMAND.split("\u0018");
		// The history list is emptied only when the charge succeeded; nothing in this class
		// reloads it afterwards, since only the account-list reply requests the charge list.
		DATA.processingOff();
				
		if(reply.length<1) {
			Util.DisplayString(this, "충전 실패 하였습니다");
			return;
		}

		if(reply[0].compareTo("0")==0){
			if(!m_adapter.isEmpty()) m_adapter.clear();
			Util.DisplayString(this, "충전 완료 되었습니다");
			// Hands the launching intent back with RESULT_OK before closing, so the caller can
			// tell the charge succeeded.
			setResult(Activity.RESULT_OK, getIntent());
			finish();
		}else{
			Util.DisplayString(this, "충전 실패 하였습니다");
		}
	}
	
	private void PST_GET_ACCOUNT_LIST() {
		DATA.processingOn();

		try{
			SendPacket      	packet = new SendPacket();
			
			packet.AddType(101, 133);
			packet.AddString(DATA.UserInfo.mCode);              //인경CODE
			packet.AddRowDelimiter();
			packet.Commit();
			
			service.DataSend(packet, "RIDERRECHARGE");    
		} catch(Exception e) {
		}
	}

	private void PST_GET_ACCOUNT_LIST_RECV(RecvPacket packet) {
		DATA.processingOff();
		String Lines[] = packet.COMMAND.split("##\u0018");

		// An empty COMMAND splits into one empty string, so the isEmpty test is what catches a
		// reply with no accounts.
		if(Lines.length < 1 || Lines[0].isEmpty()) {
			Util.DisplayNoData(this);
			return;
		}
		
		CL = new LISTACCOUNTLIST[Lines.length];
		String[] codes = new String[Lines.length];

		for(int i = 0; i < Lines.length; i++) {
			String data[];
			data = Lines[i].split("\u0018");

			CL[i] = new LISTACCOUNTLIST();
			CL[i].AccCode	= data[0];
			CL[i].AccName	= data[1];
			CL[i].SortSequence	= data[2];
			
			codes[i] = CL[i].AccName;
		}
		ArrayAdapter  Adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, codes);
		Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spChargeAcc.setAdapter(Adapter);
		spChargeAcc.setPrompt("적립구분");
		// The charge list is requested only after the spinner is filled, which keeps the two
		// requests in order on the shared service.
		PST_GET_CHARGE_LIST();
	}
	

	private void PST_GET_CHARGE_LIST() {
		DATA.processingOn();
		try{
			SendPacket      packet = new SendPacket();
			
			packet.AddType(101, 134);
			packet.AddString(DATA.UserInfo.mCode);              //인경 CODE
			// Today's date, taken once in onCreate, is sent as year, month and day joined with no
			// separator.
			packet.AddString(mYear+Util.pad(mMonth+1)+Util.pad(mDay)); //현재날짜
			packet.AddString(recvUcode);                        //기사 CODE
			packet.AddRowDelimiter();//개행문자를 붙혀야 함
			packet.Commit();
			
			service.DataSend(packet, "RIDERRECHARGE");    
		} catch(Exception e) {
		}
	}

	private void PST_GET_CHARGE_LIST_RECV(RecvPacket packet) {
		DATA.processingOff();
		String Lines[] = packet.COMMAND.split("##\u0018");
		// An empty reply holds no rows; every chunk of any other reply is a row.
		if(Lines[0].isEmpty()) {
			Util.DisplayNoData(this);
			return;
		}
		
		total = 0;
		LISTRIDERRECHARGE item = new LISTRIDERRECHARGE();
		for(int i = 0; i < Lines.length; i++)
		{
			String data[];
			data = Lines[i].split("\u0018");
			
			item = new LISTRIDERRECHARGE();
			// Field positions are fixed: 2 is the method, 3 the date, 4 GBN, 5 the amount, 6 the
			// memo and 9 the entry user, so each row must carry at least ten fields.
			item.date = data[3];
			item.Amount = data[5];
			item.method = data[2];
			item.GBN = data[4];
			item.modifier = data[9];//입력자
			item.memo = data[6];
			
			//합산
			total += Util.ParseInt(item.Amount, 0);
			
			m_adapter.add(item);
		}
	}
	
	private ServiceConnection connection = new ServiceConnection() {
		// Called when the connection with the service is established
		public void onServiceConnected(ComponentName className, IBinder binder) {
			// Wraps the binder in the AIDL interface that the PST_ send methods call DataSend on.
			service = ISocketAidl.Stub.asInterface(binder);
			bound = true;
			
			// The request chain starts here, because this is the first point where service is not
			// null.
			PST_GET_ACCOUNT_LIST();
		}

		// Called when the connection with the service disconnects unexpectedly
		public void onServiceDisconnected(ComponentName className) {
			service = null;
			bound = false;
		}
	};
	

	/**
	 * Shows charge rows. The list passed in is the same one ArrayAdapter's add and clear change,
	 * so items always mirrors the adapter's contents.
	 */
	private class ListAdapter extends ArrayAdapter<LISTRIDERRECHARGE> {
		private ArrayList<LISTRIDERRECHARGE> items = new ArrayList<LISTRIDERRECHARGE>();
		
		public ListAdapter(Context context, int textViewResourceId, ArrayList<LISTRIDERRECHARGE> items) {
			super(context, textViewResourceId, items);
			this.items = items;		
			
		}

		@Override
		public int getCount() {
			return super.getCount();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.rechargelist, null);
			}
		 
			LISTRIDERRECHARGE tempItem;
			// A position past the end of items is bound to an empty item rather than failing.
			if(position < items.size()){
				tempItem = items.get(position);
			}else{
				tempItem = new LISTRIDERRECHARGE();
			}

			if (tempItem != null) {
				TextView tv1 = (TextView) v.findViewById(R.id.tv1);
				TextView tv2 = (TextView) v.findViewById(R.id.tv2);
				TextView tv3 = (TextView) v.findViewById(R.id.tv3);
				TextView tv4 = (TextView) v.findViewById(R.id.tv4);
				TextView tv5 = (TextView) v.findViewById(R.id.tv5);
				TextView tv6 = (TextView) v.findViewById(R.id.tv6);

				tv1.setText(tempItem.date);
				tv2.setText( Util.MoneyFormat(tempItem.Amount));
				tv3.setText(tempItem.method);
				
				try {
					// GBN "1" is shown as 사입 and any other value is shown as it is. A null GBN
					// throws, and the catch sets the raw value instead.
					if(tempItem.GBN.compareTo("1") == 0)
						tv4.setText("사입");
					else
						tv4.setText(tempItem.GBN);
				} catch (Exception e) {
					tv4.setText(tempItem.GBN);
				}
				
				tv5.setText(tempItem.modifier);
				tv6.setText(tempItem.memo);
			}
			
			//합산
			TextView tvAmount = (TextView)findViewById(R.id.textView17);
			tvAmount.setText(Util.MoneyFormat(total+""));
			
			return v;
		} 
	}
			
	//패킷 수신 Receiver
	public class SocketRecv extends BroadcastReceiver {    
		@Override
		public void onReceive(Context context, Intent intent) {
			RecvPacket rPacket = null;

			// Only this action was registered, but the check keeps other actions from reaching the
			// DATA lookup.
			if (Util.isEquals(intent.getAction(), "RIDERRECHARGE")) {
				rPacket = intent.getExtras().getParcelable("DATA");
	            
				// Each reply goes to its handler by sub-type, and any sub-type other than 132, 133
				// or 134 is ignored.
				switch (rPacket.SUB_TYPE) {
					case 132:								//기사 충전 내역 입력 응답
						PST_INSERT_USERAMT_RECV(rPacket);
						break;
					case 133:            // 기사 적립구분 정보
						PST_GET_ACCOUNT_LIST_RECV(rPacket);
						break;
					case 134:             // 기사 충전 리스트 응답
						PST_GET_CHARGE_LIST_RECV(rPacket);
						break;
	            } 
			}
		}
	};	
}
