/*
 * Searches customers by phone number or by name through a bound socket service, shows the paged
 * results in a list, and returns the chosen customer's details to the caller as the activity
 * result. onCreate registers a receiver for "ODERPOSITION" broadcasts, reads the search method and
 * term, and binds the service; the first page is requested once the connection is up. Each request
 * is sent with the same action, so every reply comes back through SocketRecv, which routes it by
 * sub-type. A list reply refills the adapter and the page label. A detail reply sets the result,
 * and then the activity finishes.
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class OrderPosStart extends Activity {
	/**
	 * Backing list for m_adapter: the adapter is built on this same ArrayList, so its clear and
	 * add calls change this list, and the item click handler reads rows from it by position.
	 */
	private ArrayList<LISTCUSTOMERLIST> m_custList = null;
	private ListAdapter m_adapter;
	/**
	 * One-based paging; nTotalPage is taken from the last field of each list reply, and nNowPage
	 * changes only after a page request is sent.
	 */
	private int nTotalPage = 1;
	private int nNowPage = 1;
	private ISocketAidl service;
	private boolean bound;
	/**
	 * Search term from the "SEARCHDATA" extra; an empty term means no request is ever sent.
	 */
	String recvData;
	/**
	 * "PHONENUMBER" selects the phone search (sub-type 103); any other value selects the name
	 * search (sub-type 104).
	 */
	String method;
	
	
	private SocketRecv receiver;
	
	/**
	 * Fields of the last detail reply, read by index in SetStartPosition.
	 */
	String[] searchData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlist_customer);
	
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		//BroadcastReceiver 등록
		receiver = new SocketRecv();
		// From Android 12 on, the receiver is registered with the not-exported flag; the action
		// matches the one passed to every DataSend call in this class.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			registerReceiver(receiver, new IntentFilter("ODERPOSITION"), RECEIVER_NOT_EXPORTED);
		}else{
			registerReceiver(receiver, new IntentFilter("ODERPOSITION"));
		}
		
		//검색 방법과 검색어를 받는다.
		Intent it = getIntent();
		method = it.getStringExtra("METHOD");
		recvData = it.getStringExtra("SEARCHDATA");
		
		//서비스에 자신이 연결을 요청하는 부분
		if(bound == true) {
		} else {
			// The first search is not sent here because service stays null until
			// onServiceConnected runs.
			Intent intent = new Intent(this,SocketService.class);
			bindService(intent, connection, BIND_AUTO_CREATE);
		}
		

		//리스트뷰로 고객 정보를 뿌린다.
		m_custList = new ArrayList<LISTCUSTOMERLIST>();
		this.m_adapter = new ListAdapter(this, R.layout.searchlistrow, m_custList);
		ListView lv = (ListView)findViewById(R.id.list);
		lv.setAdapter(this.m_adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				//항목을 선택하면 구분값을 가지고 상세 보기 요청을 한다.
				if (m_custList.size() > position) {
					// The row's cCode and TelNo identify the customer in the detail request.
					PST_SEND_SEARCH_CUSTOMERDETAIL( m_custList.get(position).cCode, m_custList.get(position).TelNo);
				}
			}
		});
		
		//이전버튼 누름 
		Button btnBefore = (Button) findViewById(R.id.btnBefore);
		btnBefore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Page 1 is the lower bound, so on the first page the click does nothing.
				if (nNowPage-1 < 1) return;
				
				if (recvData.length() > 0) {
					if (method.compareTo("PHONENUMBER") == 0) {
						// The page number moves once the request is sent, so the label
						// below shows the requested page before the reply arrives.
						PST_SEND_SEARCH_CUSTOMER_PHONE(DATA.CC.ccCode, recvData, nNowPage - 1);
					}
					else {
						PST_SEND_SEARCH_CUSTOMER_NAME(DATA.CC.ccCode, recvData, nNowPage - 1);
					}
					TextView tvPage = (TextView)findViewById(R.id.tvPage);
					tvPage.setText(String.valueOf(nNowPage) + " / " + String.valueOf(nTotalPage));
				}
			}
		});
		
		//다음 버튼 누름
		Button btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// nTotalPage is the upper bound; with 3 pages and page 3 shown, the click does
				// nothing.
				if (nNowPage+1 > nTotalPage) return;
				
				if (recvData.length() > 0) {
					if (method.compareTo("PHONENUMBER") == 0) {
						PST_SEND_SEARCH_CUSTOMER_PHONE(DATA.CC.ccCode, recvData, nNowPage + 1);
					}
					else {
						PST_SEND_SEARCH_CUSTOMER_NAME(DATA.CC.ccCode, recvData, nNowPage + 1);
					}
					TextView tvPage = (TextView)findViewById(R.id.tvPage);
					tvPage.setText(String.valueOf(nNowPage) + " / " + String.valueOf(nTotalPage));
				}
			}
		});
   }
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 if(bound) {
	            //연결된 Service를 해제합니다.
	            bound = false;
	            unbindService(connection);
	        }
	    
		if (receiver != null)
			unregisterReceiver(receiver);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	
	//고객 검색 리스트 받은것
	public void PST_CUSTOMER_LIST_RECV(RecvPacket mPacket) {

		// Fields are separated by the control character U+0018, and records follow one another
		// with no row marker.
		sData = mPacket.COMMAND.split("\u0018");
		
		//리턴 받은 리소스 clear
		if (!m_adapter.isEmpty()) {
   			m_adapter.clear();
		}			
		
		// A reply with at most one field holds no customer record, so the screen shows the no-data
		// notice, turns processing off and closes.
		if ((sData.length <= 1)) {
			//수신된 고객 정보 없음
			Util.DisplayNoData(this);
			DATA.processingOff();
			this.finish();
			return;
		} else {
			if(sData != null && sData.length > 0) {
				//리스트에 붙여주기 위해 생성
	    		int i = 0;

				// Each record takes 13 fields, and one trailing field holds the page count, so a
				// record is read only while 14 fields remain. With 27 fields, records start at 0
				// and 13, and index 26 holds the total.
				while(i+13 <= sData.length-1) {
	    			LISTCUSTOMERLIST data = new LISTCUSTOMERLIST();
	    			data.customerName = sData[i++];
	    			data.TelNo = sData[i++];
	    			data.deptName = sData[i++];
	    			data.chargeName = sData[i++];
	    			data.baseDong = sData[i++];
	    			data.location = sData[i++]; //고객의 상세주소
	    			data.cCode = sData[i++];
	    			data.mCode = sData[i++];
	    			
	    			data.ccCode = sData[i++];
	    			
	    			// Code "1" shows as cash and "3" as credit; any other code leaves credit at
	    			// its default value.
	    			if (sData[i].compareTo("1") == 0) {
	    				data.credit = "현금";
		    		}
			    	else if (sData[i].compareTo("3") == 0) {
			    		data.credit = "신용";
			    	}
			    	i++;
			    	data.telNo1 = sData[i++];
	    			data.useGBN = sData[i++];
	    			// Field 13 of the record is read by nothing, so the index steps over it.
	    			i++; //사용하지 않는 필드를 건너뜀
	    			
	    			//고객 정보를 리스트에 추가해준다.
	    			m_adapter.add(data);
	    		}
				
				// After the loop, i points at the field just after the last full record, which
				// holds the total page count.
				nTotalPage = Util.ParseInt(sData[i],1);
				// If the new total is smaller than the current page, the current page is clamped
				// down to it, so the label never shows a page past the end.
				if (nTotalPage < nNowPage) nNowPage = nTotalPage;
				
				TextView tvPage = (TextView)findViewById(R.id.tvPage);
				tvPage.setText(String.valueOf(nNowPage) + " / " + String.valueOf(nTotalPage));
			}
	    }
		DATA.processingOff();
	}
	
	String[] sData;
	String where;
	//상세보기
	public boolean PST_CUSTOMER_DETAIL_RECV(RecvPacket mPacket) {
		
		searchData = mPacket.COMMAND.split("\u0018");
		
		DATA.customerStart = searchData;
		// DATA.customerStart keeps the whole field array, while SetStartPosition copies only the
		// chosen fields into the result.
		SetStartPosition();

   		return true;
	}
	
	/**
	 * The reply must hold at least 34 fields, because index 33 is read. The extras go onto this
	 * activity's own launch intent, which is then handed back as the RESULT_OK data.
	 */
	public void SetStartPosition() {
   		Intent intent = getIntent();
		//고객명
		intent.putExtra("SCUSTOMER", searchData[3].toString());
		//부서명
		intent.putExtra("SDEPTNAME", searchData[4].toString());
		//담당자
		intent.putExtra("SCHARGENAME", searchData[5].toString());
		//전화번호
		intent.putExtra("STELNO", searchData[7].toString());
		//동이름
		intent.putExtra("SDONGNAME", searchData[9].toString());
		//주소
		intent.putExtra("SLOCATION", searchData[31].toString() + " " + searchData[32].toString() + " " + searchData[8].toString() + " " + searchData[33].toString());
		//회사분류
		intent.putExtra("SLOCATIONNAME", searchData[11].toString());
		
		setResult(RESULT_OK, intent);
		
		DATA.processingOff();
	}

	
	//고객 상세 요청하기위해
	private void PST_SEND_SEARCH_CUSTOMERDETAIL(String ccCode, String serverTelNo) {
		// processingOn is paired with processingOff either in the catch block or in the reply
		// handler.
		DATA.processingOn();
		try {
	    	SendPacket mPacket = new SendPacket();
	    	// Sub-type 105 is the value that SocketRecv routes to PST_CUSTOMER_DETAIL_RECV.
	    	mPacket.AddType(101, 105);
	    	mPacket.AddString(ccCode); //받은 ccCode 넣어주구
	    	mPacket.AddString(serverTelNo);	//서버에서 받은 고객 전화번호 넣어준다.
	    	mPacket.AddRowDelimiter();
	    	mPacket.Commit();
	    	
	    	// The reply comes back as a broadcast with action "ODERPOSITION", which SocketRecv
	    	// handles. A failure here turns processing off again.
	    	service.DataSend(mPacket, "ODERPOSITION");
		}catch(Exception e) { DATA.processingOff(); }	    	
	}

	
	//고객 리스트에서 이름으로 고객찾기
	private void PST_SEND_SEARCH_CUSTOMER_NAME( String ccCode, String name, int page) {
		DATA.processingOn();
		try {
			SendPacket mPacket = new SendPacket();
			mPacket.AddType(101, 104);
			mPacket.AddString(DATA.UserInfo.mCode);		//기사번호
			mPacket.AddString(ccCode);
			mPacket.AddString(name);
			// The name search sends two empty string fields before the page number, which the
			// phone search does not send.
			mPacket.AddString("");
			mPacket.AddString("");
			mPacket.AddInt(page);
			mPacket.AddRowDelimiter();
			mPacket.Commit();
			
			service.DataSend(mPacket, "ODERPOSITION");
			// The page number moves only if DataSend did not throw, so a failed send leaves the
			// current page unchanged.
			nNowPage = page;
		} catch (Exception e) {
			DATA.processingOff();
			
		}
	}
	
	//고객 리스트에서 전화번호로 고객찾기
	private void PST_SEND_SEARCH_CUSTOMER_PHONE( String ccCode, String phone, int page) {
		DATA.processingOn();
		try {
			SendPacket mPacket = new SendPacket();
			mPacket.AddType(101, 103);
			mPacket.AddString(DATA.UserInfo.mCode);		//기사번호
			mPacket.AddString(ccCode);
			mPacket.AddString(phone);
			mPacket.AddInt(page);
			mPacket.AddRowDelimiter();
			mPacket.Commit();
			
			service.DataSend(mPacket, "ODERPOSITION");
			nNowPage = page;
		}catch(Exception e) { DATA.processingOff(); }
	}
	
	/**
	 *  SocketServer와 연결을 위한 Connection
	 */
	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is wrapped in the AIDL interface that the send methods use through the
			// field service.
			OrderPosStart.this.service = ISocketAidl.Stub.asInterface(service); //인터페이스 추가

			bound = true;
			
			// With an empty search term the connection is kept, but no search is sent.
			if (recvData.length() < 1) return;
			
			if (method.compareTo("PHONENUMBER") == 0) {

				//고객의 정보를 요청하기 위해.
				PST_SEND_SEARCH_CUSTOMER_PHONE(DATA.CC.ccCode, recvData, 1);

			}
			else {
				PST_SEND_SEARCH_CUSTOMER_NAME( DATA.CC.ccCode,recvData, 1);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			OrderPosStart.this.service = null;
			
			bound = false;
		}
	};
	
	 ///////////////////////////////////////
    //   ListAdapter
    ///////////////////////////////////////
   private class ListAdapter extends ArrayAdapter<LISTCUSTOMERLIST> {
    	private ArrayList<LISTCUSTOMERLIST> items = new ArrayList<LISTCUSTOMERLIST>();
    	
        public ListAdapter(Context context, int textViewResourceId, ArrayList<LISTCUSTOMERLIST> items) {
                super(context, textViewResourceId, items);
                // This list is the same one passed to super, so items always matches what the
                // adapter holds.
                this.items = items;
        }

        @Override
        public int getCount() {
                return super.getCount();
        }
    
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        v = inflater.inflate(R.layout.searchlistrow, null);
                }
                
                // A position past the end of items gets a blank record instead of an index error.
                LISTCUSTOMERLIST o = new LISTCUSTOMERLIST();
                if (position < items.size()) {
                	o = items.get(position);
                }

                if (o != null) {
                        // Set 1st line
                        TextView tvCustomerName = (TextView)v.findViewById(R.id.tvCustomerName);
                        TextView tvDeptName = (TextView)v.findViewById(R.id.tvDeptName);
                        TextView tvChargeName = (TextView)v.findViewById(R.id.tvChargeName);
                        TextView tvCredit = (TextView)v.findViewById(R.id.tvCredit);
                        TextView tvTelNo = (TextView)v.findViewById(R.id.tvTelNo);
                        TextView tvLocation = (TextView)v.findViewById(R.id.tvLocation);
                 
                        tvCustomerName.setText(o.customerName);
                        tvDeptName.setText(o.deptName);
                        tvChargeName.setText(o.chargeName);
                        tvCredit.setText(o.credit);
                        // Credit customers are shown in red, other rows in the row's text color.
                        if (o.credit.compareTo("신용") == 0) {
                       	 tvCredit.setTextColor(Color.rgb(255, 0, 0));
                        } else {
                       	 // The color list is copied from the customer-name view, so the credit
                       	 // text goes back to the normal color when a recycled row held a credit
                       	 // customer.
                       	 tvCredit.setTextColor(tvCustomerName.getTextColors());
                        }
                        tvTelNo.setText(o.TelNo);
                        tvLocation.setText(o.location);
                }
                return v;
        }
   }
	
	 public class SocketRecv extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Only broadcasts with the action used for every request here are handled; an
				// intent without extras or without a "DATA" parcel is ignored.
				if (Util.isEquals(intent.getAction(), "ODERPOSITION")) {
					Bundle bundles = intent.getExtras();
					if (bundles == null) return;
					RecvPacket data = bundles.getParcelable("DATA");
					if (data == null) return;
					
					// Sub-types 103 and 104 are the phone and name list replies, and 105 is the
					// detail reply.
					switch (data.SUB_TYPE) {
					case 103:
					case 104:
						PST_CUSTOMER_LIST_RECV(data);
						
						break;
						
					case 105:
						PST_CUSTOMER_DETAIL_RECV(data);
						
						// The activity finishes after the result has been set, so the caller
						// receives the chosen customer.
						OrderPosStart.this.finish();
						break;
						
					default:
						break;
					}
				}
			}
			 
		 }
}
