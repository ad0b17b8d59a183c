/*
 * Shows a paged, searchable list of customers for the selected call center, fetched through a
 * bound socket service. The text-field filters, the spinner's call center and an optional company
 * number picked on another screen are packed into a request and sent through ISocketAidl under the
 * tag "INSERTCUSTOMERLOG". The reply arrives as a broadcast with that action; SocketRecv passes it
 * to the parser, which refills the list, sorts it by customer name and updates the page label.
 * nNowPage, nTotalPage and mCompNo are shared by the click handlers, the two request builders and
 * the parser, so paging resends whichever company filter was applied last. The initial load is
 * started from onServiceConnected.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class InsertCustomerLog extends Activity  {

	/**
	 * The request builders never read etCompname; it only displays the name returned by the
	 * company search, while the company filter itself is held in mCompNo.
	 */
	EditText etCustName, etCompname, etDeptName, etChargeName, etTelno, etInternetID;  // 고객검색
	Button btnNext, btnPrev;
	
	/**
	 * nNowPage counts from 1 and goes back to 1 on a new search or a call center change;
	 * nTotalPage starts at 1 and is replaced by the last row of each reply.
	 */
	private int nTotalPage = 1;
	private int nNowPage = 1;
	/**
	 * The no-argument request sets this to "" and the CompNo overload stores its argument, so Prev
	 * and Next keep the last filter.
	 */
	private String mCompNo = "";
	Button btnSearch, btnSearchComp, btnNew;		// 고객조회 / 고객등록
	
	private SocketRecv receiver;
    private ISocketAidl service;
    private boolean bound;
    
    /**
     * This same list backs m_adapter, so adapter add and clear change it, and the row click
     * handler and the sort work on it directly.
     */
    private ArrayList<LISTCUSTOMERLOGLIST> m_custList = null;
    private ListAdapter m_adapter;
    


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    
    	super.onCreate(savedInstanceState);
 
        setContentView(R.layout.insertcustomerlog);

        // Registered here and unregistered in onDestroy, so replies are handled only while the
        // activity exists.
        receiver = new SocketRecv();
        
        // The RECEIVER_NOT_EXPORTED flag stops other apps from sending to this receiver; older
        // platforms use the plain overload.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
    		registerReceiver(receiver, new IntentFilter("INSERTCUSTOMERLOG"), Context.RECEIVER_NOT_EXPORTED);
    	} else {
    		registerReceiver(receiver, new IntentFilter("INSERTCUSTOMERLOG"));
        }
                
        // service is set only in onServiceConnected, which runs asynchronously. A request sent
        // before the bind completes is skipped, and the list is loaded once the service connects.
        if(!bound)
    	{
    		Intent intent = new Intent(InsertCustomerLog.this, SocketService.class);
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
    	}		
 		
        etCustName = (EditText)findViewById(R.id.etCustname);
        etDeptName = (EditText)findViewById(R.id.etDeptname);
        etChargeName = (EditText)findViewById(R.id.etChargename);
        etTelno = (EditText)findViewById(R.id.etTelno);
        etInternetID = (EditText)findViewById(R.id.etInternetID);
        etCompname = (EditText)findViewById(R.id.etCompname);
        
        btnSearch=(Button)findViewById(R.id.btnSearch);
        btnPrev=(Button)findViewById(R.id.btnPrev);
        btnNext=(Button)findViewById(R.id.btnNext);
        btnSearchComp=(Button)findViewById(R.id.btnSearchComp);
        btnNew=(Button)findViewById(R.id.btnNew);
        
        btnSearch.setOnClickListener(mClickListener);
        btnPrev.setOnClickListener(mClickListener);
        btnNext.setOnClickListener(mClickListener);
        btnSearchComp.setOnClickListener(mClickListener);
        btnNew.setOnClickListener(mClickListener);
        
        
        m_custList = new ArrayList<LISTCUSTOMERLOGLIST>();
	    m_adapter = new ListAdapter(this,R.layout.insertcustomerloglist, m_custList);
	    
	    ListView listview = (ListView) findViewById(R.id.list);  // 고객 리스트
	    listview.setAdapter(this.m_adapter);
    	listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	
            	// Guards the index before the row's cCode is handed to the edit screen.
            	if(m_custList.size() > position )
            	{
            		// 고객정보 수정화면을 띄운다.
            		Intent i = new Intent(InsertCustomerLog.this, InsertUpdateCustomer.class);
            		i.putExtra("CCODE", m_custList.get(position).cCode );
            		// Request code 100 is also used by the company search, so any RESULT_OK
            		// returned under 100 is read as a company pick in onActivityResult.
            		startActivityForResult(i,100);
            	}
            }
        });
    	
    	
    	// 콜센터 선택 Action
		Spinner spListCallCenter = (Spinner)findViewById(R.id.spCallcenterList);
		spListCallCenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
					// Each center takes 13 entries in DATA.CallcenterList, so pos*13 is the offset
					// of its record; position 2 gives offset 26.
					int pos =  parent.getSelectedItemPosition();
					Util.getCenter(pos*13);
					
					nNowPage = 1;
					PST_GET_INSERT_CUSTOMER_LIST();
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			
			// Setting the adapter and selection can fire onItemSelected; before the service
			// connects, that reload returns early.
			SpCallCenterNameUpdate();
    	
    
    }
    
    /**
	 * SpinnerName 을 갱신한다.
	 */
	private void SpCallCenterNameUpdate(){
    	
		// Walks the flat list one 13-entry record at a time, taking each record's first entry as
		// its code and remembering the index that matches DATA.CC.ccCode. With 39 entries there
		// are 3 centers with codes at 0, 13 and 26; a partial record at the end is dropped by
		// integer division, and if no code matches, position 0 is selected.
		int nCurrentPos = 0;
		int j = 0;
		
    	String[] arrList =new String[DATA.CallcenterList.length / 13];
    	
    	for (int i=0 ; i < DATA.CallcenterList.length / 13 ; i++) {
    		arrList[i] = DATA.CallcenterList[j];
    		
    		if(arrList[i].compareTo( DATA.CC.ccCode ) == 0)
    			nCurrentPos = i;
    			
    		j += 13;
		}
        
        Spinner spinner =(Spinner)findViewById(R.id.spCallcenterList);
        // The spinner shows DATA.CallcenterNameList, but the selected position comes from arrList,
        // so the two lists must share the same order.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
            	DATA.CallcenterNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setPrompt("콜센터");
        spinner.setSelection(nCurrentPos);
        
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// Unbinding does not trigger onServiceDisconnected, so the flag is cleared here.
    	if(bound)
		{
			bound = false;
			unbindService(connection);
		}
    	if( receiver != null )
    		unregisterReceiver(receiver);
    }
    
    private ServiceConnection connection = new ServiceConnection() {
    	@Override
        public void onServiceConnected(ComponentName name, IBinder arg1) {
    		service = ISocketAidl.Stub.asInterface(arg1);
            bound = true;
            // Loads the first page with the current filters as soon as the binder is available.
            PST_GET_INSERT_CUSTOMER_LIST();
    	}
    	@Override
        public void onServiceDisconnected(ComponentName name) {
    		service = null;
            bound = false;
        }
    };		
     
    
	/**
	 * Sends the list request without a company filter and clears mCompNo so later paging stays
	 * unfiltered. Fields go in a fixed order: user code, call center code, company number (empty),
	 * the five text filters, then the page number. Any exception is caught and ignored.
	 */
	private void PST_GET_INSERT_CUSTOMER_LIST() 
	{ 
		mCompNo = "";
		if(service == null) return;
		DATA.processingOn();
		try
		{
			SendPacket packet = new SendPacket();
			
			// SocketRecv accepts only replies with subtype 142, matching this request.
			packet.AddType(101, 142);
			
			packet.AddString(DATA.UserInfo.mCode);
			packet.AddString(DATA.CC.ccCode);
			packet.AddString("");
			
			packet.AddString(etCustName.getText().toString());
			packet.AddString(etDeptName.getText().toString());
			packet.AddString(etChargeName.getText().toString());
			packet.AddString(etTelno.getText().toString());
			packet.AddString(etInternetID.getText().toString());
			packet.AddString(nNowPage+"");
			
			packet.AddRowDelimiter();
			packet.Commit();
			// The tag is the same action string the receiver is registered for.
			service.DataSend(packet, "INSERTCUSTOMERLOG");
		}
		catch (Exception e) { }
	} 

    
	/**
	 * Same layout as the no-argument request, except that CompNo fills the third field. It is
	 * stored in mCompNo first so that RefreshOrder repeats it; it is called from onActivityResult
	 * and RefreshOrder.
	 */
	private void PST_GET_INSERT_CUSTOMER_LIST(String CompNo) 
	{ 
		mCompNo = CompNo;
		DATA.processingOn();
		try
		{
			SendPacket packet = new SendPacket();
			
			packet.AddType(101, 142);
			
			packet.AddString(DATA.UserInfo.mCode);
			packet.AddString(DATA.CC.ccCode);
			packet.AddString(CompNo);
			
			packet.AddString(etCustName.getText().toString());
			packet.AddString(etDeptName.getText().toString());
			packet.AddString(etChargeName.getText().toString());
			packet.AddString(etTelno.getText().toString());
			packet.AddString(etInternetID.getText().toString());
			packet.AddString(nNowPage+"");
			
			packet.AddRowDelimiter();
			packet.Commit();
			service.DataSend(packet, "INSERTCUSTOMERLOG");
		}
		catch (Exception e) { }
	} 	
	
	
	private void PST_GET_INSERT_CUSTOMER_LIST_RECV(RecvPacket rPacket)
	{
		// Turned off as soon as any reply arrives, before parsing.
		DATA.processingOff();
		
		LISTCUSTOMERLOGLIST item = new LISTCUSTOMERLOGLIST();
		
		String[] arLines = rPacket.COMMAND.split("##\u0018");
		
		// Clearing first makes each reply replace the shown page instead of appending to it.
		if( !m_adapter.isEmpty()) 
	    	m_adapter.clear();
		
		// A COMMAND made only of delimiters splits to an empty array, since trailing empty strings
		// are dropped, so the method returns with the list already cleared.
		if( arLines.length < 1 )
		{
			return;
		}
		int i=0;
		String[] arField;
		
		// Stops before the last row, leaving i on it for the paging parse below.
		for ( i=0 ; i<arLines.length-1 ; i++) 
		{
			arField = arLines[i].split("\u0018");
			
			item = new LISTCUSTOMERLOGLIST();
			
			item.cCode = arField[0];
			item.mCode = arField[1];
			item.ccCode = arField[2];
			item.compNo = arField[3];
			
			item.custName = arField[4];
			item.deptName = arField[5];
			item.chargeName = arField[6];
			
			item.Lon = arField[7];
			item.Lat = arField[8];
			
			item.Telno = arField[9];
			item.basDong = arField[10]; 
			item.credit = arField[11];
			item.insertDate = arField[12];
			item.custID = arField[13];
			item.Telno1 = arField[14];
			
			item.compName = arField[15];
			item.insertUserName = arField[16];
			item.OK_QTY = arField[17];
			item.lastUseDate = arField[18];
			item.useGBN = arField[19];
			item.donknow = arField[20];

			m_adapter.add(item);
		}
		
		// 마지막 줄에는 전체 페이지 수가 들어 있다.
		arField = arLines[i].split("\u0018");
		
		nTotalPage = Util.ParseInt(arField[1], 1);
		
		// 정렬을 추가한다.
		Collections.sort(m_custList, myComparatorHangle);
		
		TextView tvPage = (TextView)findViewById(R.id.tvPage);
		tvPage.setText(nNowPage+" / "+nTotalPage);
		
		
	}
	
	private static final Comparator<LISTCUSTOMERLOGLIST> myComparatorHangle = new Comparator<LISTCUSTOMERLOGLIST>() {
		private final Collator collator = Collator.getInstance();

		public int compare(LISTCUSTOMERLOGLIST object1,	LISTCUSTOMERLOGLIST object2) 
		{
			return object1.custName.compareTo(object2.custName);
		}
	};
	
	
    private void hideKeypad()
	{
		// Moving focus to the button takes it off the edit field before the keyboard is hidden
		// with that button's window token.
		btnSearch.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(btnSearch.getWindowToken(), 0);
	}
	
	/**
	 * Resends with the stored company filter; the callers have already moved nNowPage to the page
	 * wanted.
	 */
	private void RefreshOrder(int nStart)
	{
		PST_GET_INSERT_CUSTOMER_LIST(mCompNo);		
	}
  
    private View.OnClickListener mClickListener =  new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			TextView tvPage = (TextView)findViewById(R.id.tvPage);
			
			switch(v.getId()) {
			
				case R.id.btnNew:
					
					// Started without a result, so the list is not reloaded when that screen
					// closes.
					Intent in = new Intent(InsertCustomerLog.this , InsertNewCustomer.class);
					InsertCustomerLog.this.startActivity(in);
					
					break;
					
				case R.id.btnSearchComp :
					
					Intent i = new Intent(InsertCustomerLog.this , InsertCustomerComp.class);
					startActivityForResult(i,100);
					
					break;
					
				case R.id.btnPrev :
					
					// Moves back only while a lower page exists, so page 1 ignores Prev; the label
					// is updated at once and set again when the reply arrives.
					if(nNowPage - 1 >= 1){
						nNowPage --;
						RefreshOrder(nNowPage);
						tvPage.setText(nNowPage+" / "+nTotalPage);
					}
					
					break;
					
				case R.id.btnNext :
					
					// Bounded by nTotalPage from the last reply, so at 3 / 3 Next does nothing.
					if(nNowPage + 1 <= nTotalPage){
						nNowPage ++;	
						RefreshOrder(nNowPage);
						tvPage.setText(nNowPage+" / "+nTotalPage);
					}
					
					break;
					
				case R.id.btnSearch :
					
					// A new search starts at page 1 through the no-argument request, which drops
					// any company chosen earlier even though etCompname still shows its name.
					nNowPage = 1;	
			    	PST_GET_INSERT_CUSTOMER_LIST();
			    	hideKeypad();
			    	
			    	break;
			}
		}
    };
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // 결과로 넘겨받은 값이 있을 경우
            	
            	etCompname.setText(data.getStringExtra("COMPNAME"));
            	
            	// Filters by the returned company number, and mCompNo keeps it for later paging.
            	PST_GET_INSERT_CUSTOMER_LIST(data.getStringExtra("COMPNO"));
            	
            }
        }
    }
  	
    /**
     * Keeps its own reference to the list given to ArrayAdapter so getView can read rows directly;
     * getCount just defers to the base class.
     */
    private class ListAdapter extends ArrayAdapter<LISTCUSTOMERLOGLIST>{
		
	    private ArrayList<LISTCUSTOMERLOGLIST> items;
	    
	    public ListAdapter(Context context, int textViewResourceId, 
	            ArrayList<LISTCUSTOMERLOGLIST> items) {
	        super(context, textViewResourceId, items);
	        this.items = items;
	    }
	    public int getCount(){
	    	
	    	return super.getCount();
	    }
	    @Override
	    public View getView(int position, View convertView, android.view.ViewGroup parent) {
	        View v = convertView;
	        // Reuses the recycled row view and inflates a new one only when none is passed in.
	        if (v == null) {
	            LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(R.layout.insertcustomerloglist, null);
	        }
	        
	        LISTCUSTOMERLOGLIST item = null;
	        
	        // Positions beyond the list fall back to a blank item.
	        if(position < items.size())
	            item = items.get(position);
	        else
	        	item = new LISTCUSTOMERLOGLIST();
	        	
	        if (item != null) {
	        	
	        	TextView tvN1 = (TextView) v.findViewById(R.id.textView1);
	        	TextView tvN2 = (TextView) v.findViewById(R.id.textView2);
	        	TextView tvN3 = (TextView) v.findViewById(R.id.textView3);
	        	TextView tvN4 = (TextView) v.findViewById(R.id.textView4);
	        	TextView tvN5 = (TextView) v.findViewById(R.id.textView5);
	        	TextView tvN6 = (TextView) v.findViewById(R.id.textView6);
	        	TextView tvN7 = (TextView) v.findViewById(R.id.textView7);
	        	TextView tvN8 = (TextView) v.findViewById(R.id.textView8);
	        	TextView tvN9 = (TextView) v.findViewById(R.id.textView9);
	        	TextView tvN10 = (TextView) v.findViewById(R.id.textView10);
	        	TextView tvN11 = (TextView) v.findViewById(R.id.textView11);
	        	TextView tvN12 = (TextView) v.findViewById(R.id.textView12);
	        	
	        	
	        	
	        	tvN1.setText(item.custName);
	        	tvN2.setText(item.compName);
	        	tvN3.setText(item.basDong);
	            
	        	tvN4.setText(item.insertUserName);
	        	tvN5.setText(Util.DisplayDayTime(item.insertDate));
	            tvN6.setText(Util.DisplayDayTime(item.lastUseDate));
	            tvN7.setText(item.deptName);
	            tvN8.setText(item.chargeName);
	            tvN9.setText(Util.PhoneFormat(item.Telno));
	            
	            tvN10.setText(Util.PhoneFormat(item.Telno1));
	            
	            // Credit code "3" shows the credit label; every other code clears the cell, which
	            // matters because row views are recycled.
	            if(item.credit.compareTo("3") == 0){
	            	tvN11.setText("신용");
	            }else{
	            	tvN11.setText("");
	            }
	            
	            tvN12.setText(item.OK_QTY);
	           
	        }
	        return v;
	    }
    }

    /**
     * Takes the RecvPacket from the "DATA" extra and passes on only subtype 142; registered
     * without a handler, it runs on the main thread, so the parser can update views directly.
     */
    public class SocketRecv extends BroadcastReceiver {
    	@Override
    	public void onReceive(Context context, Intent intent) 
    	{
    		String action = intent.getAction();
    		if( Util.isEquals(action,"INSERTCUSTOMERLOG"))
    		{
    			Bundle bundle = intent.getExtras();
    			RecvPacket rPacket = bundle.getParcelable("DATA");
    			
    			if(rPacket.SUB_TYPE == 142)
    			{
    				PST_GET_INSERT_CUSTOMER_LIST_RECV(rPacket);
    			}	
    		}
    	}
    }
    
}
