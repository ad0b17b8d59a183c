/*
 * Runs a screen where an operator filters riders by call center, driver type, group and name,
 * pages through the results, moves chosen riders into a send list, and sends them an in-app
 * message or an SMS. Every request is built as a SendPacket and handed to the bound ISocketAidl
 * service with the tag "SENDMSGTORIDER". Replies come back as broadcasts with that action, and
 * SocketRecv routes each one by SUB_TYPE to its *_RECV handler. The group request goes out as soon
 * as the service connects, and its reply builds the group spinner and then requests the first page
 * of riders. Three lists, each shared with its adapter, hold the candidate riders, the send list
 * and the tapped rider's message history.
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
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class SendMsgToRider extends Activity {
	
	EditText etMemo;
	EditText etRiderName;
	Spinner spRiderType;
	Spinner spRiderGroup;
	
	Button btnSearch;
	Button btnPrev;
	Button btnNext;
	Button btnTake;
	Button btnPut;
	Button btnSendMessage;
	Button btnSendAll;
	Button btnClose;
	Button btnSMS;
	
	ListView orderList;
	
	/**
	 * Riders moved here with the take button. Selected send and SMS loop over this list, and
	 * send-all is refused while it holds anyone.
	 */
	private ArrayList<LISTMESSAGEUSERLIST> m_SendList;      
	private SendAdapter m_SendAdapter;
	
	/**
	 * Holds the current page of riders. It is the same list object that m_adapter wraps, so the
	 * adapter's add, remove and clear change it directly.
	 */
	private ArrayList<LISTMESSAGEUSERLIST> m_custList = null;
	private RiderAdapter m_adapter;
	
	/**
	 * Past messages for the rider last tapped in the rider list. It is refilled by
	 * PST_GET_MESSAGE_LIST_RECV.
	 */
	private ArrayList<LISTMESSAGELIST> m_workList = null;
	private MsgAdapter m_workAdapter;
	
	
	/**
	 * nNowPage is the 1-based page sent with each rider request. nTotalPage is read from the
	 * trailing row of each reply, and the prev/next buttons keep nNowPage within 1..nTotalPage.
	 */
	private int nTotalPage = 1;
	private int nNowPage = 1;
	
	
	/**
	 * Captured once in onCreate and reused for every inserted message. mMonth is Calendar's
	 * zero-based month, so one is added when the date string is built.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	
	/**
	 * Flat array from the group reply, with three entries per group. Spinner position p above 0
	 * maps to the group whose entries start at (p-1)*3.
	 */
	private String[] sRiderGroup;
	
	
	
	/**
	 * Index of the highlighted row in the rider list and in the send list; -1 means none. The
	 * adapters compare each drawn position against these values.
	 */
	int selector = -1;
	int sendSelector = -1;
	
	/**
	 * Null until onServiceConnected. Every sender calls it inside a try whose catch is empty, so a
	 * send made while it is null sends nothing.
	 */
	private ISocketAidl service;
	private boolean bound;
	private SocketRecv receiver;	
    /**
     * When the service connects, the binder is turned into an ISocketAidl proxy and the
     * rider-group request is sent first. When it disconnects, the proxy is dropped.
     */
    private ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder iservice) {
        	service = ISocketAidl.Stub.asInterface(iservice);
        	bound = true;
        	
        	PST_SEND_SEARCH_RIDERGROUP("30"); 
        }
        public void onServiceDisconnected(ComponentName className) {
        	service = null;
        	bound = false;
        }
    };	
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendmsgtorider);		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		
    	// The receiver is registered before binding, so the reply to the group request sent from
    	// onServiceConnected finds it in place.
    	receiver = new SocketRecv();
    	// On S and later the receiver is registered as not exported, so other apps' broadcasts do
    	// not reach it. Earlier versions use the two-argument form.
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
    		registerReceiver(receiver, new IntentFilter("SENDMSGTORIDER"), Context.RECEIVER_NOT_EXPORTED);
    	} else {
    		registerReceiver(receiver, new IntentFilter("SENDMSGTORIDER"));
    	}
    	
    	if (!bound) {
    		// BIND_AUTO_CREATE starts SocketService if it is not already running. The connection
    		// callback then fires asynchronously.
    		bindService(new Intent(SendMsgToRider.this, SocketService.class), connection, Context.BIND_AUTO_CREATE);
    	}
    	
    	final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
    	
    	etRiderName = (EditText)findViewById(R.id.etRiderName);
    	etMemo = (EditText)findViewById(R.id.etSendMessage);
    	
    	// 엔터 키 입력 차단
    	etMemo.setOnKeyListener( new View.OnKeyListener() { 
    		// Returning true consumes the enter key for both down and up events, so no line break
    		// enters the memo. Every other key returns false and is handled normally.
    		public boolean onKey(View v, int keyCode, KeyEvent event) { 
    			if(keyCode == KeyEvent.KEYCODE_ENTER) {    			
    				return true; 
    			}
    	        return false;
    		} 
    	}); 
    	btnSearch = (Button)findViewById(R.id.btnSearch);
        btnPrev = (Button)findViewById(R.id.btnPrev);
        btnNext = (Button)findViewById(R.id.btnNext);
        btnTake = (Button)findViewById(R.id.btnTake);
        btnPut = (Button)findViewById(R.id.btnPut);
        btnSendMessage = (Button)findViewById(R.id.btnSendSelect);
        btnSendAll = (Button)findViewById(R.id.btnSendAll);
        btnClose = (Button)findViewById(R.id.btnClose);
        btnSMS = (Button)findViewById(R.id.btnSMS);
        
        
        

        // All buttons share one listener, which branches on the view id.
        btnSearch.setOnClickListener(mClickListener);
        btnPrev.setOnClickListener(mClickListener);
        btnNext.setOnClickListener(mClickListener);
        btnTake.setOnClickListener(mClickListener);
        btnPut.setOnClickListener(mClickListener);
        btnSendMessage.setOnClickListener(mClickListener);
        btnSendAll.setOnClickListener(mClickListener);
        btnClose.setOnClickListener(mClickListener);
        btnSMS.setOnClickListener(mClickListener);
        
        
        
        
        // ArrayAdapter keeps a reference to the list it is given, which is why the code mixes
        // m_custList.get with m_adapter.add and remove.
        m_custList = new ArrayList<LISTMESSAGEUSERLIST>();
        m_adapter = new RiderAdapter(this, R.layout.sendmsgtoriderlist, m_custList);        
        ListView ordList = (ListView)findViewById(R.id.list);
        ordList.setAdapter(m_adapter);
        ordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

				// The size check ignores taps past the end of the list. A valid tap highlights the
				// row, redraws it, and asks for that rider's message history by uCode.
				if(m_custList.size() > position) {
					selector = position;
					
					m_adapter.notifyDataSetChanged();
					
					PST_GET_MESSAGE_LIST(m_custList.get(position).uCode.toString());
				}				
			}    	
        });
        
        m_SendList = new ArrayList<LISTMESSAGEUSERLIST>();
        m_SendAdapter = new SendAdapter(this, R.layout.sendmsgtoriderlist1, m_SendList);        
        ListView sendList = (ListView)findViewById(R.id.SendList);
        sendList.setAdapter(m_SendAdapter);
        sendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

				// This only moves the highlight. The put button later acts on sendSelector.
				if(m_SendList.size() > position) {
					sendSelector = position;
					
					m_SendAdapter.notifyDataSetChanged();
					
				}				
			}    	
        });
        
        m_workList = new ArrayList<LISTMESSAGELIST>();		
        m_workAdapter = new MsgAdapter(this, R.layout.sendmsgtoridermsg, m_workList);        
        orderList = (ListView)findViewById(R.id.msgList);
        orderList.setAdapter(m_workAdapter);
        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

				// Tapping a history entry copies its text into the memo so it can be sent again.
				if(m_workList.size() > position) {					
					etMemo.setText(m_workList.get(position).contents);
				}				
			}    	
        });
        
        
        spRiderType = (Spinner)findViewById(R.id.spRiderType);
        // Android calls onItemSelected once after the adapter is set, and again on each change.
        // Each call sends a new rider-list request with the current filters and page.
        ArrayAdapter listAdapter = ArrayAdapter.createFromResource(this, R.array.spRiderListDriverType, android.R.layout.simple_spinner_item);
        listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spRiderType.setAdapter(listAdapter);
        spRiderType.setPrompt("기사 타입");
        spRiderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    	{
    		@Override
    		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
    		{
    			PST_GET_MESSAGE_USER_LIST();
    		}
    		@Override
    		public void onNothingSelected(AdapterView<?> parent)
    		{
    			
    		}
    	});
        
        // The watcher refreshes the byte counter shown under the memo on every edit.
        etMemo.addTextChangedListener(watcher);
        
        Spinner spCallCenterName = (Spinner)findViewById(R.id.spCallcenterList);
		spCallCenterName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    	{
    		@Override
    		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
    		{		
    			// Passes the offset of the chosen center's 13-entry block in DATA.CallcenterList;
    			// for example, position 2 gives 26. The page is then reset to 1 and the rider list
    			// is reloaded.
    			int idx = parent.getSelectedItemPosition();
    			Util.getCenter(idx*13);
    			
    			nNowPage = 1;
    			PST_GET_MESSAGE_USER_LIST();
    			hideKeypad();
    		}
    		@Override
    		public void onNothingSelected(AdapterView<?> parent)
    		{
    			
    		}
    	});
		
		// Called after the center listener is attached, so the selection it sets also triggers
		// that listener.
		SpCallCenterNameUpdate();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Unbinding happens only if still bound, and the flag is cleared first. The receiver
		// registered in onCreate is removed here as well.
		if (bound) {
			bound = false;
			unbindService(connection);
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
	
	/**
	 * Sends the group request: user code, the group argument and an empty field, followed by a row
	 * delimiter. The reply carries SUB_TYPE 108 and is handled by PST_GET_RIDER_GROUP.
	 */
	private void PST_SEND_SEARCH_RIDERGROUP(String sGroup) {
		try {
			SendPacket packet = new SendPacket();
			packet.AddType(101, 108);
			packet.AddString(DATA.UserInfo.mCode);
			packet.AddString(sGroup);
			packet.AddString("");
			packet.AddRowDelimiter();
			packet.Commit();

			service.DataSend(packet, "SENDMSGTORIDER");
		} catch (Exception e) {
	
		}
	}
	
	/**
	 * Builds the group spinner with "전체" at position 0 and one display name per three-entry group.
	 * For example, 6 entries give 6/3+1 = 3 slots: "전체", entry 2 and entry 5. Leftover entries
	 * when the count is not a multiple of three are dropped by integer division.
	 */
	private void PST_GET_RIDER_GROUP(RecvPacket packet) {
		sRiderGroup = packet.COMMAND.split("\u0018");
		String[] sTmpRiderGroup = new String[sRiderGroup.length / 3 + 1];
		// 그룹당 3개 항목: 두 번째는 그룹 코드, 세 번째는 표시 이름
		sTmpRiderGroup[0] = "전체";
		// i is the spinner slot and j is the start of the matching group triple.
		for (int i = 1, j = 0; i < sRiderGroup.length / 3 + 1; i++, j+=3) {
			sTmpRiderGroup[i] = sRiderGroup[j + 2];
		}
		spRiderGroup = (Spinner)findViewById(R.id.spRiderGroup);
        ArrayAdapter listAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, sTmpRiderGroup);
        listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spRiderGroup.setAdapter(listAdapter);
        spRiderGroup.setPrompt("기사그룹");
        // Selecting a group reloads the rider list. The setAdapter call above also causes one
        // initial selection callback.
        spRiderGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    	{
    		@Override
    		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
    		{
    			PST_GET_MESSAGE_USER_LIST();
    		}
    		@Override
    		public void onNothingSelected(AdapterView<?> parent)
    		{
    			
    		}
    	});
        
        DATA.processingOff();
        // Asks for the rider list right away with the new group spinner in place, because getGroup
        // reads that spinner.
        PST_GET_MESSAGE_USER_LIST();
	}
	
	/**
	 * Maps spinner position 0 to an empty string and positions 1 to 5 to their own digit, so
	 * position 3 sends "3". Any other position also falls through to an empty string.
	 */
	private String GetDriverType() {
		String sDriverType = "";
		if(spRiderType.getSelectedItemPosition() != 0)
		{
			switch (spRiderType.getSelectedItemPosition())
			{
				case 1: sDriverType = "1";break;
				case 2: sDriverType = "2";break;
				case 3: sDriverType = "3";break;
				case 4: sDriverType = "4";break;
				case 5: sDriverType = "5";break;
			}
		}
		return sDriverType;
	}
	
	/**
	 * Position 0, "전체", sends "%". Position p sends the group code at (p-1)*3+1; for example, p =
	 * 2 reads index 4.
	 */
	private String getGroup() {
		if (spRiderGroup.getSelectedItemPosition() != 0) {
			return sRiderGroup[(spRiderGroup.getSelectedItemPosition() - 1) * 3 + 1];
		} else {
			return "%";
		}
	}
	
	
	/**
	 * Fields go out in this order: user code, center code, name filter, driver type, group and
	 * page. The reply has SUB_TYPE 146.
	 */
	private void PST_GET_MESSAGE_USER_LIST() {
		try {
			SendPacket packet = new SendPacket();
			packet.AddType(101, 146);
			packet.AddString(DATA.UserInfo.mCode);
			packet.AddString(DATA.CC.ccCode);
			// A "%" is appended to the typed name, so an empty name box sends just "%".
			packet.AddString(etRiderName.getText().toString()+"%");
			packet.AddString(GetDriverType());
			packet.AddString(getGroup());
			packet.AddInt(nNowPage);
			packet.AddRowDelimiter();
			packet.Commit();

			service.DataSend(packet, "SENDMSGTORIDER");
		} catch (Exception e) {
	
		}
	}
	
	/**
	 * The reply is split into rows on "##" plus the separator. Each row except the last is a rider
	 * whose fields are split on the separator, with token 7 skipped. The last row holds paging,
	 * and its second field is the total page count, with 1 as the fallback. For example, 3 rows
	 * give 2 riders and a paging row.
	 */
	private void PST_GET_MESSAGE_USER_LIST_RECV(RecvPacket packet) {
		DATA.processingOff();
		
		String[] mArray = packet.COMMAND.split("##\u0018");
		
		// The list is cleared first, so only this page's riders remain. This also clears
		// m_custList, since the adapter shares it.
		if (!m_adapter.isEmpty()) {
			m_adapter.clear();
		}
		
		if( mArray.length < 1) {
			Util.DisplayNoData(this);
			return;
		}
		
		LISTMESSAGEUSERLIST record = new LISTMESSAGEUSERLIST();
		for( int i=0;i< mArray.length - 1;i++) {
			String[] tokens = mArray[i].split("\u0018");
			
			record = new LISTMESSAGEUSERLIST();
			record.userId = tokens[0];
			record.userName = tokens[1];
			record.uCode = tokens[2];
			record.cName = tokens[3];
			record.cLevel = tokens[4];
			record.logGBN = tokens[5];
			record.cLogGBN = tokens[6];
			record.ccCode = tokens[8];
			record.driverType = tokens[9];
			record.mobile = tokens[10];
			
			m_adapter.add(record);
		}
		// Util.ParseInt falls back to 1, so the page label never shows a total of zero from an
		// unparsable field.
		nTotalPage = Util.ParseInt(mArray[mArray.length - 1].split("\u0018")[1], 1);
		((TextView)findViewById(R.id.tvPage)).setText(nNowPage + " / " + nTotalPage);
	}
	
	/**
	 * Requests the message history for one rider by uCode, always with page 1. The reply has
	 * SUB_TYPE 147.
	 */
	private void PST_GET_MESSAGE_LIST(String sUcode) {
		try {
			SendPacket packet = new SendPacket();
			packet.AddType(101, 147);
			packet.AddString(DATA.UserInfo.mCode);
			packet.AddString(DATA.CC.ccCode);
			packet.AddString(sUcode);
			packet.AddInt(1);
			packet.AddRowDelimiter();
			packet.Commit();

			service.DataSend(packet, "SENDMSGTORIDER");
		} catch (Exception e) {
	
		}
	}
	
	/**
	 * Each row except the last becomes one history entry: date, contents, sequence number and read
	 * date. The last row is left out, as in the rider reply.
	 */
	private void PST_GET_MESSAGE_LIST_RECV(RecvPacket packet) {
		DATA.processingOff();
		
		String[] mArray = packet.COMMAND.split("##\u0018");
		
		if (!m_workAdapter.isEmpty()) {
			m_workAdapter.clear();
		}
		
		if( mArray.length < 1) {
			Util.DisplayNoData(this);
			return;
		}
		
		LISTMESSAGELIST record = new LISTMESSAGELIST();
		for( int i=0;i< mArray.length - 1;i++) {
			String[] tokens = mArray[i].split("\u0018");
			
			record = new LISTMESSAGELIST();
			record.msgDate = tokens[0];
			record.contents = tokens[1];
			record.seqno = tokens[2];
			record.readDate = tokens[3];
			
			m_workAdapter.add(record);
		}
		
	}
	
	/**
	 * Sends one SMS packet for a single mobile number. It carries the user's callback number, the
	 * memo text and the fixed literal fields shown. The reply has SUB_TYPE 154.
	 */
	private void PST_SMS_SEND(String sMobile) {
		try {
			SendPacket packet = new SendPacket();
			packet.AddType(101, 154);
			packet.AddString(DATA.UserInfo.mCode);
			packet.AddString(DATA.CC.ccCode);
			packet.AddString(sMobile);
			packet.AddString(DATA.UserInfo.Callback_Telno);
			packet.AddString("N");
			packet.AddString("");
			packet.AddString(etMemo.getText().toString());
			packet.AddString("ISM");
			packet.AddString("1");
			packet.AddString("");
			packet.AddRowDelimiter();
			packet.Commit();

			service.DataSend(packet, "SENDMSGTORIDER");
		} catch (Exception e) {
	
		}		
	}
	
	/**
	 * Status is the first field of the first row. "1" shows a failure message and "3" shows the
	 * insufficient-count message; any other value shows nothing.
	 */
	private void PST_SMS_SEND_RECV(RecvPacket packet) {
		DATA.processingOff();
		
		String[] mArray = packet.COMMAND.split("##\u0018");
		
		if( mArray.length < 1) {
			Util.DisplayNoData(this);
			return;
		}
		
		String[] tokens = mArray[0].split("\u0018");
		if (tokens[0].compareTo("1") == 0) {
			Util.DisplayString(this, "전송 실패 하였습니다");
			return;
		}
		if (tokens[0].compareTo("3") == 0) {
			Util.DisplayString(this, "문자 건수가 부족합니다");
		}
	}
	
	/**
	 * Stores a message. sUcode names the rider, or is empty with sAll "Y" for everyone. The date
	 * is built from the fields set in onCreate, with the month shifted from Calendar's 0-based
	 * value, so January is sent as 1.
	 */
	private void PST_INSERT_MESSAGE(String sUcode, String sAll) {
		try {
			SendPacket packet = new SendPacket();
			packet.AddType(101, 148);
			packet.AddString(DATA.UserInfo.mCode);
			packet.AddString(DATA.CC.ccCode);
			packet.AddString(etMemo.getText().toString());
			packet.AddString(sUcode);
			packet.AddString(mYear + Util.pad(mMonth + 1) + Util.pad(mDay));
			packet.AddString(sAll);
			packet.AddRowDelimiter();
			packet.Commit();

			service.DataSend(packet, "SENDMSGTORIDER");
		} catch (Exception e) {
	
		}
	}
	
	/**
	 * Only status "1" is reported. Every other status passes silently.
	 */
	private void PST_INSERT_MESSAGE_RECV(RecvPacket packet) {
		DATA.processingOff();
		
		String[] mArray = packet.COMMAND.split("##\u0018");
		
		if( mArray.length < 1) {
			Util.DisplayNoData(this);
			return;
		}
		
		String[] tokens = mArray[0].split("\u0018");
		if (tokens[0].compareTo("1") == 0) {
			Util.DisplayString(this, "전송 실패 하였습니다");
			return;
		}
	}
	
	/**
	 * Reloads the rider list for the page already stored in nNowPage by the caller.
	 */
	private void RefreshOrder(int num)
	{
		PST_GET_MESSAGE_USER_LIST();
	}
	
	
	/**
	 * Draws send-list rows as "[userId]" and the user name. The row at sendSelector is shown with
	 * a blue background and white text.
	 */
	private class SendAdapter extends ArrayAdapter<LISTMESSAGEUSERLIST> {         

        /**
         * Points to the same list passed to super. A position beyond its end is drawn from an
         * empty record.
         */
        private ArrayList<LISTMESSAGEUSERLIST> items = new ArrayList<LISTMESSAGEUSERLIST>();;

        public SendAdapter(Context context, int textViewResourceId, ArrayList<LISTMESSAGEUSERLIST> objects) {                         
                super(context, textViewResourceId, objects);
                this.items = objects;
        }         
        
        @Override
        public int getCount() {
                return super.getCount();
        }
          
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;                 
                // Recycled row views are reused, and a new one is inflated only when none is
                // given.
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);                                 
                    v = vi.inflate(R.layout.sendmsgtoriderlist1, null);                    
                }

                LISTMESSAGEUSERLIST item = null;
                if (position < this.items.size())
                        item = this.items.get(position);
                else
                		item = new LISTMESSAGEUSERLIST();
                
                TextView tvCallCenterName = (TextView)v.findViewById(R.id.tv1);
                TextView tvCallCenterLevel = (TextView)v.findViewById(R.id.tv2);
                
                if (item != null) {                                                                        
                    tvCallCenterName.setText("[" + item.userId + "]");
                    tvCallCenterLevel.setText(item.userName);
                }

                // Each row is reset to white with black text before the highlight check. Otherwise
                // a recycled view would keep an earlier row's blue highlight.
                v.setBackgroundColor(Color.rgb(255,255,255));
                tvCallCenterName.setTextColor(Color.rgb(0,0,0));
				tvCallCenterLevel.setTextColor(Color.rgb(0,0,0));
                
				if(position == sendSelector)
				{
					v.setBackgroundColor(Color.rgb(0,0,255)); 
					tvCallCenterName.setTextColor(Color.rgb(255,255,255));
					tvCallCenterLevel.setTextColor(Color.rgb(255,255,255));
				}

                return v;
        }
       
	}
	
	/**
	 * Same drawing as SendAdapter, but for the rider list, with the highlight following selector.
	 */
	private class RiderAdapter extends ArrayAdapter<LISTMESSAGEUSERLIST> {         

        private ArrayList<LISTMESSAGEUSERLIST> items = new ArrayList<LISTMESSAGEUSERLIST>();;

        public RiderAdapter(Context context, int textViewResourceId, ArrayList<LISTMESSAGEUSERLIST> objects) {                         
                super(context, textViewResourceId, objects);
                this.items = objects;
        }         
        
        @Override
        public int getCount() {
                return super.getCount();
        }
          
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;                 
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);                                 
                    v = vi.inflate(R.layout.sendmsgtoriderlist, null);                    
                }

                LISTMESSAGEUSERLIST item = null;
                if (position < this.items.size())
                        item = this.items.get(position);
                else
                		item = new LISTMESSAGEUSERLIST();
                
                TextView tvCallCenterName = (TextView)v.findViewById(R.id.tv1);
                TextView tvCallCenterLevel = (TextView)v.findViewById(R.id.tv2);
                
                if (item != null) {                                                                        
                    tvCallCenterName.setText("[" + item.userId + "]");
                    tvCallCenterLevel.setText(item.userName);
                }

                // This reset is needed for the same reason as in SendAdapter: recycled views carry
                // their old colors.
                v.setBackgroundColor(Color.rgb(255,255,255));
                tvCallCenterName.setTextColor(Color.rgb(0,0,0));
				tvCallCenterLevel.setTextColor(Color.rgb(0,0,0));
                
				if(position == selector)
				{
					v.setBackgroundColor(Color.rgb(0,0,255)); 
					tvCallCenterName.setTextColor(Color.rgb(255,255,255));
					tvCallCenterLevel.setTextColor(Color.rgb(255,255,255));
				}

                return v;
        }
       
	}
	
	/**
	 * Draws each history entry as the sent time, the contents and the read time, with both times
	 * passed through Util.DisplayDayTime. Rows are never highlighted.
	 */
	private class MsgAdapter extends ArrayAdapter<LISTMESSAGELIST> {         

        private ArrayList<LISTMESSAGELIST> items = new ArrayList<LISTMESSAGELIST>();;

        public MsgAdapter(Context context, int textViewResourceId, ArrayList<LISTMESSAGELIST> objects) {                         
                super(context, textViewResourceId, objects);
                this.items = objects;
        }         
        
        @Override
        public int getCount() {
                return super.getCount();
        }
          
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;                 
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);                                 
                    v = vi.inflate(R.layout.sendmsgtoridermsg, null);                    
                }

                LISTMESSAGELIST item = null;
                if (position < this.items.size())
                        item = this.items.get(position);
                else
                		item = new LISTMESSAGELIST();
                
                TextView tvCallCenterName = (TextView)v.findViewById(R.id.textView1);
                TextView tvCallCenterLevel = (TextView)v.findViewById(R.id.textView2);
                TextView tvCallCenterMessage = (TextView)v.findViewById(R.id.textView3);
                
                if (item != null) {                                                                        
                  	tvCallCenterName.setText(Util.DisplayDayTime(item.msgDate));
                    tvCallCenterLevel.setText(item.contents);
                    tvCallCenterMessage.setText(Util.DisplayDayTime(item.readDate));
                }
                               
                return v;
        }
       
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {                                 
           switch(v.getId())
           {
               
               case R.id.btnSearch://조회
            	   // A new search always starts from page 1 with the current filters.
            	   nNowPage = 1;
            	   PST_GET_MESSAGE_USER_LIST();
            	   hideKeypad();
            	   break;
               case R.id.btnPrev://이전
            	   // The page is decremented first and restored if it drops below 1. At page 1 it
            	   // becomes 0, fails the check, goes back to 1, and no request is sent.
            	   nNowPage -= 1;
            	   if(nNowPage >= 1)
            	   {
            		   RefreshOrder(nNowPage);
            		   
            		   ((TextView)findViewById(R.id.tvPage)).setText(nNowPage + " / " + nTotalPage);
            	   }
            	   else
            	   {
            		   nNowPage += 1;
            	   }
            	   break;
               case R.id.btnNext://다음
            	   // The label is updated right away, before the reply arrives, and again when the
            	   // reply sets nTotalPage.
            	   if(nNowPage + 1 <= nTotalPage)
            	   {
            		   nNowPage += 1;
            		   RefreshOrder(nNowPage);
            		   
            		   ((TextView)findViewById(R.id.tvPage)).setText(nNowPage + " / " + nTotalPage);
            	   }
            	   break;
               case R.id.btnTake:
            	   // If the list has shrunk, selector is clamped to the last index, so 4 becomes 2
            	   // when three riders remain. An empty list clamps it to -1, which ends the
            	   // handler. The rider is added to the send list before being removed, so both
            	   // calls get the same object.
            	   if(m_custList.size() - 1 < selector)
            	   {
            		   selector = m_custList.size() - 1;
            	   }
            	   
            	   if(selector == -1) return;
            	   
				   
            	   m_SendAdapter.add(m_custList.get(selector));
            	   m_adapter.remove(m_custList.get(selector));
            	   
            	   break;
               // Mirrors the take button in the other direction, using sendSelector and
               // m_SendList.
               case R.id.btnPut:
            	   if(m_SendList.size() - 1 < sendSelector)
            	   {
            		   sendSelector = m_SendList.size() - 1;
            	   }
            	   
            	   if(sendSelector == -1) return;
            	   
            	   m_adapter.add(m_SendList.get(sendSelector));
            	   m_SendAdapter.remove(m_SendList.get(sendSelector));
				   break;
               case R.id.btnSendSelect://선택전송
            	   // An empty send list stops with a notice. On confirm, one insert packet per
            	   // rider is sent with "N". The completion toast appears at once, without waiting
            	   // for any reply.
            	   if(m_SendList.size() == 0)
            	   {
            		   Util.NotifyMessage(SendMsgToRider.this, "메세지 전송", "라이더를 전송 리스트에 옮겨 주세요");
            		   return;
            	   }
            	   
            	   NoticeDialog dlgSelect = new NoticeDialog(SendMsgToRider.this);
            	   dlgSelect.setMessage(m_SendList.size() + "명의 기사에게 메세지 전송 하시겠습니까?")
				.setShowNegativeButton(true)
				.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {

					@Override
					public void positive() {
						for(int i = 0; i < m_SendList.size(); i++)
						{
							LISTMESSAGEUSERLIST temp = m_SendList.get(i);
							
							PST_INSERT_MESSAGE(temp.uCode, "N");
						}
						Util.DisplayString(SendMsgToRider.this, "메세지 전송 완료");
					}

					@Override
					public void natural() {
						
					}

					@Override
					public void negative() {
						
					}
            	   }).show();
            	   break;
               case R.id.btnSendAll://전체전송
            	   // Refused while the send list holds anyone. On confirm, a single insert packet
            	   // is sent with an empty uCode and "Y".
            	   if(m_SendList.size() > 0)
            	   {
            		   Util.NotifyMessage(SendMsgToRider.this, "메세지 전송", "전송 리스트에 기사가 있습니다");
            		   return;
            	   }                  	  
            	   
            	   NoticeDialog dlg = new NoticeDialog(SendMsgToRider.this);
            	   dlg.setMessage("소속 된 \"전체\" 기사에게 메세지 전송 하시겠습니까?")
				.setShowNegativeButton(true)
				.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {

					@Override
					public void positive() {
						PST_INSERT_MESSAGE("", "Y");
						Util.DisplayString(SendMsgToRider.this, "메세지 전송 완료");
					}

					@Override
					public void natural() {
						
					}

					@Override
					public void negative() {
						
					}
            	   }).show();
            	   break;
               case R.id.btnClose:
				   finish();
				   break;
               case R.id.btnSMS://sms
            	   // An empty send list stops with a notice. The byte check below runs before the
            	   // confirm dialog, and on confirm one SMS packet is sent per rider's mobile
            	   // number.
            	   if(m_SendList.size() == 0)
            	   {
            		   Util.NotifyMessage(SendMsgToRider.this, "메세지 전송", "라이더를 전송 리스트에 옮겨 주세요");
            		   return;
            	   }
            	   
            	   // Counted in ksc5601, the encoding the packet goes out in: a Hangul syllable
            	   // takes 2 bytes, so 40 of them fit.
            	   messageBytes = etMemo.getText().toString().getBytes(java.nio.charset.Charset.forName("ksc5601"));
            	   // Mixed text counts one byte per ASCII character. So 30 syllables plus 20 ASCII
            	   // characters make 80 bytes and pass, while one more character is refused.
            	   if (messageBytes.length > 80) {
            		   Util.NotifyMessage(SendMsgToRider.this, "전송 실패", "SMS 전송은 최대 80 Bytes 가능합니다");
            		   return;
            	   }
            	   
            	   NoticeDialog dlg1 = new NoticeDialog(SendMsgToRider.this);
            	   dlg1.setMessage(m_SendList.size() + "명의 기사에게 SMS 전송 하시겠습니까?")
				.setShowNegativeButton(true)
				.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {

					@Override
					public void positive() {
						for(int i = 0; i < m_SendList.size(); i++)
						{
							LISTMESSAGEUSERLIST temp = m_SendList.get(i);
							
							PST_SMS_SEND(temp.mobile);
						}
						Util.DisplayString(SendMsgToRider.this, "SMS 전송 완료");
					}

					@Override
					public void natural() {
						
					}

					@Override
					public void negative() {
						
					}
            	   }).show();
            	   break;
           }           
        }                 
	};
	
	/**
	 * Focus moves to the search button, and that button's window token is used to close the soft
	 * keyboard.
	 */
	private void hideKeypad() {
		btnSearch.requestFocus();
		
		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(btnSearch.getWindowToken(), 0);
	}
	
	/**
	 * Walks DATA.CallcenterList in 13-entry blocks and compares each block's first entry with
	 * DATA.CC.ccCode to pick the preselected position. For example, 39 entries give three codes,
	 * at 0, 13 and 26. If none matches, position 0 is used. The spinner shows
	 * DATA.CallcenterNameList, so that list's order must match the blocks.
	 */
	private void SpCallCenterNameUpdate()
	{
		String[] mTmpCenterList = new String[DATA.CallcenterList.length/13];
		int startIndex = 0;
		int nTarget = 0;
		for(int i = 0; i < DATA.CallcenterList.length/13; i++)
		{
			mTmpCenterList[i] = DATA.CallcenterList[startIndex];
			if(mTmpCenterList[i].compareTo(DATA.CC.ccCode) == 0) nTarget = i;
			startIndex += 13;
		}
		Spinner spCallCenterName = (Spinner)findViewById(R.id.spCallcenterList);
		ArrayAdapter listAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, DATA.CallcenterNameList);
		listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCallCenterName.setAdapter(listAdapter);
        spCallCenterName.setPrompt("콜센터");
        // Setting the selection fires the center listener, which reloads the rider list for that
        // center.
        spCallCenterName.setSelection(nTarget);
	}
	
	TextWatcher watcher = new TextWatcher() { 

		public void afterTextChanged(Editable s) { 

		} 

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		} 

		public void onTextChanged(CharSequence s, int start, int before, int count)	{
			// The counter shows the same ksc5601 byte count that the SMS button checks against 80.
			messageBytes = etMemo.getText().toString().getBytes(java.nio.charset.Charset.forName("ksc5601"));
			((TextView)findViewById(R.id.textView7)).setText(messageBytes.length + " / 80 bytes");
			} 
		}; 

		/**
		 * Shared by the watcher and the SMS button. Each encodes the memo into it again before
		 * reading its length.
		 */
		byte[] messageBytes;
		
	/**
	 * Handles only the "SENDMSGTORIDER" action and reads the RecvPacket stored under "DATA". It
	 * dispatches on SUB_TYPE, which matches the second AddType number of the request. Unknown
	 * sub-types are ignored. onReceive runs on the main thread, so the handlers can update views
	 * directly.
	 */
	public class SocketRecv extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                
                if(Util.isEquals(action, "SENDMSGTORIDER")) {
                	RecvPacket packet = intent.getExtras().getParcelable("DATA");
    				switch (packet.SUB_TYPE) {
    				case 108:
    					PST_GET_RIDER_GROUP(packet);
    					break;
    				case 146:
    					PST_GET_MESSAGE_USER_LIST_RECV(packet);
    					break;
    				case 147:
    					PST_GET_MESSAGE_LIST_RECV(packet);
    					break;
    				case 148:
    					PST_INSERT_MESSAGE_RECV(packet);
    					break;
    				case 154:
    					PST_SMS_SEND_RECV(packet);
    					break;
    				}
                }
        }       
	}
	
}
