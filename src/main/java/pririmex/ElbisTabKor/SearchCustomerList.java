/*
 * Shows customer search results one page at a time, fetched through the bound socket service, and
 * passes a chosen customer to the order screen. Once the service connects, page 1 is requested by
 * phone number or by name, depending on the METHOD extra, with the SEARCHDATA extra as the search
 * text. The reply arrives as a SEARCHCUSTOMERLIST broadcast, and SocketRecv hands it to
 * PST_CUSTOMER_LIST_RECV, which refills the list and the page label. The previous and next buttons
 * resend the same search for the neighbouring page, and tapping a row starts NewOrder and closes
 * this screen.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchCustomerList extends Activity {

	
	/**
	 * Set in onServiceConnected and cleared on disconnect; every request goes through it.
	 */
	private ISocketAidl service;
	/**
	 * Lets onDestroy unbind only a live binding.
	 */
	private boolean bound = false;
	
	/**
	 * The same list object backs m_adapter, so the adapter's clear and add change it, and the row
	 * click reads customers from it by position.
	 */
	private ArrayList<LISTCUSTOMERLIST> m_custList = null;
	private ListAdapter m_adapter;
	
	
	String[] sData;
	
	/**
	 * Page count reported by the server and the page now shown; both start at 1 and are displayed
	 * as "now / total".
	 */
	private int nTotalPage = 1;
	private int nNowPage = 1;
	String where;
	
	/**
	 * Search text, replaced by an empty string on connect when missing; a picked row's TelNo is
	 * also compared with it.
	 */
	String recvData;
	String[] searchData;
	/**
	 * Only the exact value PHONENUMBER selects the phone search; any other value searches by name.
	 */
	String method;
	
	private SocketRecv receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlist_customer);
		Window window = this.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
		receiver = new SocketRecv();
		
		// From Android S on, the receiver is registered as not exported, so broadcasts from other
		// apps are not delivered to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
		    registerReceiver(receiver, new IntentFilter("SEARCHCUSTOMERLIST"), Context.RECEIVER_NOT_EXPORTED);
		} else {
		    registerReceiver(receiver, new IntentFilter("SEARCHCUSTOMERLIST"));
		}

		Intent intent = getIntent();

		method = intent.getStringExtra("METHOD");		
		recvData = intent.getStringExtra("SEARCHDATA");

		if (!bound) {
			// 서비스 시작
			Intent serviceIntent = new Intent(this, SocketService.class);
			// Binding completes asynchronously, so the first search is sent from
			// onServiceConnected rather than here.
			bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
		}
		

		m_custList = new ArrayList<LISTCUSTOMERLIST>();
        this.m_adapter = new ListAdapter(this, R.layout.searchlistrow, m_custList);
        ListView listView = (ListView)findViewById(R.id.list);
        listView.setAdapter(this.m_adapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores a tap on a position the list no longer holds, for example after a reply
				// has cleared it.
				if (m_custList.size() > position)
				{

					Intent intent = new Intent(SearchCustomerList.this, NewOrder.class);
					intent.putExtra("DETAIL_CCCODE", m_custList.get(position).cCode);
					
					// When the search text equals the customer's TelNo exactly, that number is
					// passed on; otherwise telNo1 is passed.
					if (recvData.compareTo(m_custList.get(position).TelNo) == 0)
					{
						intent.putExtra("DETAIL_TELNO", m_custList.get(position).TelNo);
					}
					else
					{
						intent.putExtra("DETAIL_TELNO", m_custList.get(position).telNo1);
					}
					
					
					intent.putExtra("DETAIL_CREADIT", m_custList.get(position).creditCode);
					intent.putExtra("DETAIL_JUKYO", m_custList.get(position).useGBN);
					startActivity(intent);
					finish();
				};
			}
		});
        
        
        
        Button btnBefore = (Button)findViewById(R.id.btnBefore);
		btnBefore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Example: on page 3 of 5 this requests page 2; on page 1 it returns without
				// sending.
				int nSearchPage = nNowPage-1;
				
				if (nSearchPage < 1)
				{
					return;
				}
				
				String searchString = recvData;
				
				// Empty search text sends nothing here, although the first search on connect does
				// go out with empty text.
				if (searchString.length() > 0)
				{
					// nNowPage is decremented before the request is built, so the label shows the
					// new page before the reply arrives; the reply may still lower it to the
					// total.
					if (method.compareTo("PHONENUMBER") == 0)
						PST_SEND_SEARCH_CUSTOMER_PHONE(DATA.UserInfo.ccCode, searchString, --nNowPage);
					else
						PST_SEND_SEARCH_CUSTOMER_NAME(DATA.UserInfo.ccCode, searchString, --nNowPage);

					TextView tvPage = (TextView)findViewById(R.id.tvPage);
					tvPage.setText(nNowPage + " / " + nTotalPage);
				}
			}
		});
        
		
		Button btnNext = (Button)findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Example: on page 5 of 5 nothing is sent; on page 4 nNowPage becomes 5 before
				// page 5 is requested.
				int nSearchPage = nNowPage + 1;
				
				if (nSearchPage > nTotalPage)
				{
					return;
				}
				
				String searchString = recvData;
				
				if (searchString.length() > 0)
				{
					if (method.compareTo("PHONENUMBER") == 0)
						PST_SEND_SEARCH_CUSTOMER_PHONE(DATA.UserInfo.ccCode, searchString, ++nNowPage);
					else
						PST_SEND_SEARCH_CUSTOMER_NAME(DATA.UserInfo.ccCode, searchString, ++nNowPage);
					TextView tvPage = (TextView)findViewById(R.id.tvPage);
					tvPage.setText(nNowPage + " / " + nTotalPage);
				}
			}
		});
        
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // 서비스 종료
        if (bound) {
        	// bound is cleared before unbinding, so a second pass through here cannot unbind
        	// again.
        	bound = false;
            unbindService(connection);
        }
        
        if (receiver != null)
        {
        	unregisterReceiver(receiver);
        }
	}
	
	// 서비스 연결 콜백	
		private ServiceConnection connection = new ServiceConnection() {
	        public void onServiceConnected(ComponentName className, IBinder iservice) {
	        	service = ISocketAidl.Stub.asInterface(iservice);
	        	bound = true;
	        	
	    		// Missing search text is normalised to an empty string before page 1 of the chosen
	    		// search is requested.
	    		if (recvData == null || recvData.length() < 1)
	    		{
	    			recvData = "";
	    		}
	    		

				if (method.compareTo("PHONENUMBER") == 0)
					PST_SEND_SEARCH_CUSTOMER_PHONE(DATA.UserInfo.ccCode, recvData, 1);
				else
					PST_SEND_SEARCH_CUSTOMER_NAME(DATA.UserInfo.ccCode, recvData, 1);
	        }

	        public void onServiceDisconnected(ComponentName arg0) {
	        	service = null;
	        	bound = false;
	        }
	    };
	    
	    /**
	     * The reply is a flat run of fields split on U+0018: 13 fields for each customer, then one
	     * field holding the total page count.
	     */
	    public void PST_CUSTOMER_LIST_RECV(final RecvPacket iPacket)
	    {
			sData = iPacket.COMMAND.split("\u0018");
			
			// Clearing first makes each reply replace the page shown rather than append to it.
			if (!m_adapter.isEmpty())
			{
				m_adapter.clear();
			}
			
			// A reply of at most one field holds no customers, so the busy state is cleared, a
			// no-data message is shown and the screen closes.
			if (sData.length <= 1)
			{
				DATA.processingOff();
				Util.DisplayNoData(SearchCustomerList.this);
				this.finish();
				return;
			}
			
			int Count = 0;
			int Temp = 0;
			
			// The loop runs only while at least 14 fields remain from Count, so the page-count
			// field is never read as a customer. Example: 27 fields yield customers at 0 and 13
			// and leave Temp at 26; 14 fields yield one customer and leave Temp at 13.
			if (sData != null && sData.length > 0)
				for (Count = 0; Count + 13 <= sData.length - 1; Count += 13)
				{
					LISTCUSTOMERLIST p = new LISTCUSTOMERLIST();
					
					p.customerName = sData[Temp++];
					p.TelNo = sData[Temp++];
					p.deptName = sData[Temp++];
					p.chargeName = sData[Temp++];
					p.baseDong = sData[Temp++];
					p.location = sData[Temp++]; 
					p.cCode = sData[Temp++];
					p.mCode = sData[Temp++];
					p.ccCode = sData[Temp++];
					// The raw code is kept for NewOrder; code 1 gets the 현금 label and code 3 the
					// 신용 label, and any other code leaves credit as LISTCUSTOMERLIST sets it.
					p.creditCode = sData[Temp];
					if (sData[Temp].compareTo("1") == 0)
					{
						p.credit = "현금";
					}
					else if (sData[Temp].compareTo("3") == 0)
					{
						p.credit = "신용";
					}
					Temp++;
					p.telNo1 = sData[Temp++];

					p.useGBN = sData[Temp++];
					
					// Skips the 13th field of the record, keeping Temp equal to Count at the start
					// of each pass.
					Temp += 1;
					
					m_adapter.add(p);
					
					
				}
			
			// Temp now indexes the field after the last customer, which carries the total page
			// count.
			nTotalPage = Util.ParseInt(sData[Temp], 1);

			// A current page beyond the new total is pulled down to it; for example, 4 of 3
			// becomes 3 of 3.
			if (nTotalPage < nNowPage)
			{
				nNowPage = nTotalPage;
			}
			
			
			TextView tvPage = (TextView)findViewById(R.id.tvPage);
			tvPage.setText(nNowPage + " / " + nTotalPage);
			
			// This clears the busy state that each send sets through processingOn. An empty reply
			// clears it in its own branch before finishing the screen.
			DATA.processingOff();
	    }
	    
	    
		private class ListAdapter extends ArrayAdapter<LISTCUSTOMERLIST> {

			private ArrayList<LISTCUSTOMERLIST> items = new ArrayList<LISTCUSTOMERLIST>();

	        public ListAdapter(Context context, int textViewResourceId, ArrayList<LISTCUSTOMERLIST> objects) {
	                super(context, textViewResourceId, objects);
	                // items is the activity's own list, so rows follow m_custList.
	                this.items = objects;
	        }
	        @Override
	        public int getCount() { return super.getCount(); }
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	                View v = convertView;

	                if (v == null) {
	                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                    v = vi.inflate(R.layout.searchlistrow, null);
	                }

	                LISTCUSTOMERLIST p = null;
	                // A position past the end of the list renders a blank LISTCUSTOMERLIST.
	                if (position < items.size())
	                {
	                	p = items.get(position);
	                }
	                else
	                {
	                	p = new LISTCUSTOMERLIST();
	                }

	                if (p != null) {
	                        TextView tvCustomerName = (TextView) v.findViewById(R.id.tvCustomerName);
	                        TextView tvDeptName = (TextView)v.findViewById(R.id.tvDeptName);
	                        TextView tvChargeName = (TextView)v.findViewById(R.id.tvChargeName);
	                        TextView tvCredit = (TextView)v.findViewById(R.id.tvCredit);
	                        TextView tvTelNo = (TextView)v.findViewById(R.id.tvTelNo);
	                        TextView tvLocation = (TextView)v.findViewById(R.id.tvLocation);
	                        
	                        tvCustomerName.setText(p.customerName);
	                        tvDeptName.setText(p.deptName);
	                        tvChargeName.setText(p.chargeName);
	                        tvCredit.setText(p.credit);
							// Credit customers are highlighted in red, other rows in the row's
							// text color.
							if (p.credit.compareTo("신용") == 0)
							{
								tvCredit.setTextColor(Color.rgb(255, 0, 0));
							}
							else
							{
								tvCredit.setTextColor(tvCustomerName.getTextColors());
							}
	                        tvTelNo.setText(p.TelNo);
	                        tvLocation.setText(p.location);
	                }

	                return v;
	        }
		}
		
		/**
		 * Requests one page of a name search (type 101, subtype 104) with the user's mCode, the
		 * given ccCode, the search text, two empty fields and the page number.
		 */
		private void PST_SEND_SEARCH_CUSTOMER_NAME(String ccCode, String iData, int Page)
		{
			// The busy state set here is cleared in PST_CUSTOMER_LIST_RECV.
			DATA.processingOn();
			
			try {
				SendPacket packet = new SendPacket();
				packet.AddType(101, 104);
				packet.AddString(DATA.UserInfo.mCode);
				packet.AddString(ccCode);
				packet.AddString(iData);
				packet.AddString("");
				packet.AddString("");
				packet.AddInt(Page);
				packet.AddRowDelimiter();
				packet.Commit();
				
				// The second argument is the same action string that this screen's receiver
				// filters on.
				service.DataSend(packet, "SEARCHCUSTOMERLIST");
			} catch (Exception e) {
			}

		}
		/**
		 * Same as the name search, but with subtype 103 and without the two empty fields before
		 * the page number.
		 */
		private void PST_SEND_SEARCH_CUSTOMER_PHONE(String ccCode, String iData, int Page)
		{
			DATA.processingOn();

			try {
				SendPacket packet = new SendPacket();
				packet.AddType(101, 103);
				packet.AddString(DATA.UserInfo.mCode);
				packet.AddString(ccCode);
				packet.AddString(iData);
				packet.AddInt(Page);
				packet.AddRowDelimiter();
				packet.Commit();
				
				service.DataSend(packet, "SEARCHCUSTOMERLIST");
			} catch (Exception e) {
			}
			
		}
		
		
		
		
		/**
		 * Forwards SEARCHCUSTOMERLIST broadcasts with subtype 103 or 104 to
		 * PST_CUSTOMER_LIST_RECV; other subtypes are ignored.
		 */
		public class SocketRecv extends BroadcastReceiver {
			@Override
			public void onReceive(Context arg0, Intent intent) {
				
				if (Util.isEquals(intent.getAction(), "SEARCHCUSTOMERLIST")) {
						
					Bundle b = intent.getExtras();
					RecvPacket packet = b.getParcelable("DATA");

					
					switch (packet.SUB_TYPE) {
						case 103:
						case 104:
							PST_CUSTOMER_LIST_RECV(packet);
							break;
					}
				}
			}
		}
		
		
}
