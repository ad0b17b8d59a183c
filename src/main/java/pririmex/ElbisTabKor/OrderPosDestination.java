/*
 * Searches customers by phone number or by name through the bound socket service, shows the paged
 * results, and returns the tapped customer's destination details as the activity result. onCreate
 * registers a receiver for "ODERPOSITION" broadcasts and binds SocketService. Once the connection
 * arrives, the first page is requested. SocketRecv routes list replies (sub-types 103 and 104)
 * into the adapter and page counter. A detail reply (105) is copied into the result intent and
 * closes the screen. The paging buttons resend the same query with a changed page number.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class OrderPosDestination extends Activity {
	private boolean bound;
	private ISocketAidl service;
	/**
	 * Same list object the adapter wraps, so the adapter's add and clear calls change this list,
	 * and the click handler reads rows from it by position.
	 */
	private ArrayList<LISTCUSTOMERLIST> m_custList = null;	
	private ListAdapter m_adapter;
	/**
	 * Both counters are 1-based; nTotalPage is replaced by the trailing field of every list reply.
	 */
	private int nTotalPage = 1;	// 전체 페이지 카운트
	private int nNowPage = 1;	// 현재 페이지
	String[] sData;
	private SocketRecv receiver;
	/**
	 * Search text from the "SEARCHDATA" extra; method "PHONENUMBER" selects the phone query, and
	 * any other value selects the name query.
	 */
	String recvData;
	String method;
	String where;
	String[] searchData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlist_customer);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The receiver is registered before binding, so a reply to the first query, sent from
		// onServiceConnected, can be caught.
		receiver = new SocketRecv();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
			registerReceiver(receiver, new IntentFilter("ODERPOSITION"),Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("ODERPOSITION"));
		}

		Intent it = getIntent();
		method = it.getStringExtra("METHOD");
		recvData = it.getStringExtra("SEARCHDATA");		

		if (!bound) {
			Intent i = new Intent(OrderPosDestination.this, SocketService.class);
			bindService(i, connection, Context.BIND_AUTO_CREATE);
		}
		
		m_custList = new ArrayList<LISTCUSTOMERLIST>();
		m_adapter = new ListAdapter(this, R.layout.searchlistrow, m_custList);
		ListView myListView = (ListView) findViewById(R.id.list);
		myListView.setAdapter(m_adapter);
		
		myListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				
				// Ignores taps on positions that have no row in the list.
				if (m_custList.size() > pos) {
					PST_SEND_SEARCH_CUSTOMERDETAIL(m_custList.get(pos).cCode, m_custList.get(pos).TelNo);		
				}	
			}
		});
		
		Button btnBefore = (Button) findViewById(R.id.btnBefore);
		btnBefore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The prefix decrement changes nNowPage before the request is sent, so on page 3
				// of 5 page 2 is requested and "2 / 5" is shown at once.
				if(nNowPage - 1 >= 1 && recvData.length() > 0){
					if (method.compareTo("PHONENUMBER") == 0)
						PST_SEND_SEARCH_CUSTOMER_PHONE(DATA.CC.ccCode, recvData, --nNowPage);
					else
						PST_SEND_SEARCH_CUSTOMER_NAME(DATA.CC.ccCode, recvData, --nNowPage);
						
					
					TextView text = (TextView) findViewById(R.id.tvPage);
					text.setText(nNowPage + " / " + nTotalPage);
				}
			}
		});
		
		Button btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Mirrors the previous button: on page 2 of 5, page 3 is requested and shown
				// before the reply arrives.
				if(nNowPage + 1 <= nTotalPage && recvData.length() > 0){
					if (method.compareTo("PHONENUMBER") == 0)
						PST_SEND_SEARCH_CUSTOMER_PHONE(DATA.CC.ccCode, recvData, ++nNowPage);
					else
						PST_SEND_SEARCH_CUSTOMER_NAME(DATA.CC.ccCode, recvData, ++nNowPage);
					
					TextView text = (TextView) findViewById(R.id.tvPage);
					text.setText(nNowPage + " / " + nTotalPage);
				}
			}
		});	
				
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();	    
	    // Unbinds only after a connection was made, because bound is set only in
	    // onServiceConnected.
	    if (bound) {
	        bound = false;
	        unbindService(connection);
	    }
	    
	    if (receiver != null) {	    	
	    	unregisterReceiver(receiver);
		}
	}
	
	
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			service = ISocketAidl.Stub.asInterface(binder);
			bound = true;
			
			
			// With empty search text no query is sent and the list stays empty.
			if (recvData.length() < 1) return;
			
			if (method.compareTo("PHONENUMBER") == 0)
				PST_SEND_SEARCH_CUSTOMER_PHONE(DATA.CC.ccCode, recvData, 1);
			else
				PST_SEND_SEARCH_CUSTOMER_NAME(DATA.CC.ccCode, recvData, 1);
				
							
		}
		@Override
		public void onServiceDisconnected(ComponentName className) {
			service = null;
			bound = false;
		}
	};	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	public class SocketRecv extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        if (Util.isEquals(intent.getAction(), "ODERPOSITION")) {
	        	RecvPacket recvPacket = intent.getExtras().getParcelable("DATA");
	        	            	
				// 103 and 104 are the list replies to the phone and name queries; 105 is the
				// detail reply, after which the screen closes with the result already set.
				switch (recvPacket.SUB_TYPE) {
					case 103:
					case 104:
						PST_CUSTOMER_LIST_RECV(recvPacket);	
						break;
					case 105:
						PST_CUSTOMER_DETAIL_RECV(recvPacket);
						finish();
						break;
				}
	        }
			}
	    }
	
	public void PST_CUSTOMER_LIST_RECV(RecvPacket recvPacket) {
		sData = recvPacket.COMMAND.split("\u0018");

		if (!m_adapter.isEmpty())
			m_adapter.clear();
				
		// A reply of one field or fewer has no rows, so the no-data display is shown and the
		// screen closes.
		if (sData.length <= 1 ) {	//데이터가 없으면
			Util.DisplayNoData(this);
			finish();
			return;
		}


		if (sData != null && sData.length > 0) {
			int nieStart = 0;
			// Each row takes 13 fields, and one more field after the rows holds the total page
			// count. With 27 fields, rows start at index 0 and index 13, the loop stops at 26, and
			// sData[26] is read as the page total.
			while (nieStart + 13 <= sData.length - 1) {
				LISTCUSTOMERLIST cItem = new LISTCUSTOMERLIST();
				
				cItem.customerName = sData[nieStart++];
				cItem.TelNo = sData[nieStart++];
				cItem.deptName  = sData[nieStart++];
				cItem.chargeName = sData[nieStart++];
				cItem.baseDong = sData[nieStart++];
				cItem.location = sData[nieStart++];
				cItem.cCode = sData[nieStart++];	//cCode
				cItem.mCode = sData[nieStart++];	
				cItem.ccCode  = sData[nieStart++];	
				
				// The 10th field is a payment code: "1" gives 현금 and "3" gives 신용; any other value
				// leaves credit untouched.
				if (sData[nieStart++].compareTo("1") == 0)
					cItem.credit = "현금";
				else if (sData[nieStart - 1].compareTo("3") == 0)
					cItem.credit = "신용";
				
				cItem.telNo1 = sData[nieStart++];
				cItem.useGBN = sData[nieStart++];
				// The 13th field of each row is skipped.
				nieStart++;
				m_adapter.add(cItem);
			}
			
			nTotalPage = Util.ParseInt(sData[nieStart], 1);
			
			// Keeps the current page within range, e.g. being on page 4 when the reply reports 3
			// pages shows "3 / 3".
			if (nTotalPage < nNowPage)
				nNowPage = nTotalPage;
			
			TextView text = (TextView) findViewById(R.id.tvPage);
			text.setText(nNowPage + " / " + nTotalPage);
		}	
		
		// Turns off the waiting indicator that the send methods turned on.
		DATA.processingOff();	//대기창 off
	}
	
	public boolean PST_CUSTOMER_DETAIL_RECV(RecvPacket recvPacket) {
		// The detail reply is split on the same separator and kept both here and in
		// DATA.customerDestination.
		searchData = recvPacket.COMMAND.split("\u0018");	
		
		//destination
		DATA.customerDestination = searchData;	
		SetEndPosition();
		
		return true;
	}
	
	public void SetEndPosition(){		//최종지점 정보값 변경	
		// Reuses the launching intent, so its METHOD and SEARCHDATA extras go back to the caller
		// together with the E* extras.
		Intent it = getIntent();
		
		it.putExtra("ECUSTOMER", searchData[3].toString());
		it.putExtra("EDEPTNAME", searchData[4].toString());
		it.putExtra("ECHARGENAME", searchData[5].toString());
		it.putExtra("ETELNO", searchData[7].toString());				
		it.putExtra("EDONGNAME", searchData[9].toString());
		
		// Joins fields 31, 32, 8 and 33 with spaces, so the detail reply must hold at least 34
		// fields.
		it.putExtra("ELOCATION", searchData[31].toString() + " " + searchData[32].toString() + " " + searchData[8].toString() + " " + searchData[33].toString());
		it.putExtra("ELOCATIONNAME", searchData[11].toString());		
		setResult(RESULT_OK, it);
		
		DATA.processingOff();	//대기창 off
					
	}
	
	/**
	 * Sends the detail request for a tapped row; the reply arrives in SocketRecv as sub-type 105.
	 */
	private void PST_SEND_SEARCH_CUSTOMERDETAIL(String cCode, String telNo) {		// 향상된 고객상세 조회		
		DATA.processingOn(); // 대기창 ON
		
		try {
			SendPacket sendPacket = new SendPacket();		
			// Sub-type 105 here is the value the receiver's switch matches, and "ODERPOSITION" is
			// the action it filters on.
			sendPacket.AddType(101, 105);
			sendPacket.AddString(cCode);
			sendPacket.AddString(telNo);		
			sendPacket.AddRowDelimiter();	
			sendPacket.Commit();
			service.DataSend(sendPacket, "ODERPOSITION");		
				
		} catch (Exception ex) {
			
		}
	}
	
	private void PST_SEND_SEARCH_CUSTOMER_NAME(String ccCode, String org, int pg) {		// 향상된 고객조회		
		DATA.processingOn(); // 대기창 ON
		
		try {
			SendPacket sendPacket = new SendPacket();		
			// Sub-type 104 marks the name query; its reply is handled together with 103.
			sendPacket.AddType(101, 104);
			sendPacket.AddString(DATA.UserInfo.mCode);		
			sendPacket.AddString(ccCode);
			sendPacket.AddString(org);
			// Two empty string fields sit between the search text and the page number, which the
			// phone request does not send.
			sendPacket.AddString("");
			sendPacket.AddString("");
			sendPacket.AddInt(pg);
			sendPacket.AddRowDelimiter();	
			sendPacket.Commit();
			service.DataSend(sendPacket, "ODERPOSITION");		
				
		} catch (Exception ex) {
			
		}
	}
	
	private void PST_SEND_SEARCH_CUSTOMER_PHONE(String ccCode, String org, int pg) {		// 향상된 고객조회 전화번호로 조회		
		DATA.processingOn(); // 대기창 ON
		
		try {
			SendPacket sendPacket = new SendPacket();		
						
			// Sub-type 103 marks the phone query; unlike the name request it has no empty fields
			// before the page number.
			sendPacket.AddType(101, 103);
			sendPacket.AddString(DATA.UserInfo.mCode);		
			sendPacket.AddString(ccCode);
			sendPacket.AddString(org);
			sendPacket.AddInt(pg);
			sendPacket.AddRowDelimiter();	
			sendPacket.Commit();		
			service.DataSend(sendPacket, "ODERPOSITION");
		} catch (Exception ex) {
	
		}
	}
	
	
	//데이터 출력용 클래스
	private class ListAdapter extends ArrayAdapter<LISTCUSTOMERLIST> {
		/**
		 * Points at the activity's m_custList after construction, so getView reads the same rows
		 * the adapter holds.
		 */
		private ArrayList<LISTCUSTOMERLIST> items = new ArrayList<LISTCUSTOMERLIST>();
		
		public ListAdapter(Context context, int textViewResourceId, ArrayList<LISTCUSTOMERLIST> listData) {
			super(context, textViewResourceId, listData);
			this.items = listData;
		}
		
		@Override
		public int getCount() {
			return super.getCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = convertView;
			// Recycled row views are reused, and a new row is inflated only when none is passed
			// in.
			if (itemView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				itemView = vi.inflate(R.layout.searchlistrow, null);
			}
	 
			LISTCUSTOMERLIST cItem;
			
			// A position past the end of the list gets a new blank item instead of an index error.
			if (position < items.size()) {
				cItem = items.get(position);
			} else {
				cItem = new LISTCUSTOMERLIST();
			}
			
			if (cItem != null)
			{
				TextView tvCustomerName = (TextView) itemView.findViewById(R.id.tvCustomerName);
				TextView tvDeptName = (TextView) itemView.findViewById(R.id.tvDeptName);
				TextView tvChargeName = (TextView) itemView.findViewById(R.id.tvChargeName);
				TextView tvCredit = (TextView) itemView.findViewById(R.id.tvCredit);						
				TextView tvTelNo = (TextView) itemView.findViewById(R.id.tvTelNo);
				TextView tvLocation = (TextView) itemView.findViewById(R.id.tvLocation);
				
				tvCustomerName.setText(cItem.customerName);
				tvDeptName.setText(cItem.deptName);
				tvChargeName.setText(cItem.chargeName);
				tvCredit.setText(cItem.credit);	
				// Credit customers are shown in red, other rows in the row's text color.
				if (cItem.credit.compareTo("신용") == 0)
					tvCredit.setTextColor(Color.rgb(255, 0, 0));
				else
					tvCredit.setTextColor(tvCustomerName.getTextColors());
				
				tvTelNo.setText(cItem.TelNo);
				tvLocation.setText(cItem.location);				
			}
			return itemView;
		}
	}
	
}
