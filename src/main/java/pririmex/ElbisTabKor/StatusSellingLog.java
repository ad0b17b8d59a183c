/*
 * Shows a paged sales-status log for a date range and a chosen call center. The screen binds to
 * SocketService and sends a query packet through it with the user code, center code, start and end
 * dates and page number. The answer comes back as a broadcast, which SocketRecv routes to the
 * parser. The parser fills the list adapter and the shared money totals array, and the adapter's
 * getView writes those totals into the footer. Search checks that the range spans at most 31 days
 * and resets to page 1, while Prev and Next move within the page count the last response reported
 * and resend the query.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StatusSellingLog extends Activity {
	
	/**
	 * Page count from the last response and the page being requested; both start at 1 and are
	 * clamped or reset when a response arrives.
	 */
	private int nTotalPage = 1;
	private int nNowPage = 1;
	
	private ISocketAidl service;
	private boolean bound;
	private SocketRecv receiver;
	/**
	 * Start date parts, with the month 0-based as Calendar gives it; they default to day 1 of the
	 * current month.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	/**
	 * End date parts, with the same month convention, defaulting to today.
	 */
	private int mYear2;
	private int mMonth2;
	private int mDay2;

	
	/** 검색**/
	Button btnSearch;
	Button btnPrev;
	Button btnNext;
	
	TextView tvDateFrom;
	TextView tvDateTo;
	
	/**
	 * Totals for the rows of the current page, by column: driver count, orders, completed,
	 * cancelled, total amount and call amount.
	 */
	int[] money = new int[6];
	int[][] pageMoney;
	
	/** List**/
	private RiderAdapter m_adapter;
    private ArrayList<LISTSTATUSSELLING> m_custList = null;

    
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statussellinglog);

		
		//리시버 등록 및 서비스 바인딩
		receiver = new SocketRecv();
		// On newer versions the receiver is registered as not exported, so other apps cannot
		// deliver to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			registerReceiver(receiver, new IntentFilter("STATUSSELLINGLOG"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("STATUSSELLINGLOG"));
		}
		// The query needs the bound service; onServiceConnected sends the first search once
		// binding completes.
		if (!bound) {
			Intent requestIntent = new Intent(this, SocketService.class);
			bindService(requestIntent, connection, Context.BIND_AUTO_CREATE);
		}
		
		//날짜 초기화
		Calendar calendar = Calendar.getInstance(); 
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = 1;
		
		mYear2 = calendar.get(Calendar.YEAR);
		mMonth2 = calendar.get(Calendar.MONTH);
		mDay2 = calendar.get(Calendar.DAY_OF_MONTH);
		
		
		
		tvDateFrom = (TextView) findViewById(R.id.tvDateFrom);
		tvDateTo = (TextView) findViewById(R.id.tvDateTo);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnPrev = (Button) findViewById(R.id.btnPrev);
		btnNext = (Button) findViewById(R.id.btnNext);
		// Both fields start as yyyyMMdd text passed through Util.DisplayDayTime; later picks
		// redraw them as year-month-day.
		tvDateFrom.setText(Util.DisplayDayTime(mYear+Util.pad(mMonth + 1)+Util.pad(mDay)));
		tvDateTo.setText(Util.DisplayDayTime(mYear2+Util.pad( mMonth2+ 1)+Util.pad(mDay2)));
		// The start field opens dialog 6 and the end field opens dialog 5, matched by id in
		// onCreateDialog.
		tvDateFrom.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View view) 
			{
				StatusSellingLog.this.showDialog(6);
			}
		});
		
		tvDateTo.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View view) 
			{
				StatusSellingLog.this.showDialog(5);
			}
		});
		
		btnSearch.setOnClickListener(mClickListener);			
		btnPrev.setOnClickListener(mClickListener);
		btnNext.setOnClickListener(mClickListener);
		
		//List
		m_custList = new ArrayList<LISTSTATUSSELLING>();
        m_adapter = new RiderAdapter(this, R.layout.statussellingloglist, m_custList); 
        ListView lv = (ListView) findViewById(R.id.list);
        lv.setAdapter(m_adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	    {
	    	@Override
	    	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) 
	    	{
	    		int size = m_custList.size();
	    		return;
	    	}
	    });
	    
	    Spinner spinner = (Spinner)findViewById(R.id.spCallcenterList);
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
        	@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) 
            {
            	// Each call center takes 13 consecutive entries in DATA.CallcenterList, so the
            	// position is scaled to the start of its group; picking a center restarts at page
            	// 1 and queries again.
            	Util.getCenter(arg0.getSelectedItemPosition()*13);
            	
				nNowPage = 1;
				PST_GET_DAY_MN_LIST();				
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
			}        	
        });
		SpCallCenterNameUpdate();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds only when a connection was made.
		if (bound) {
			bound=false;
			unbindService(connection);
		}

		if(receiver != null)
		{
			unregisterReceiver(receiver);
		}
	}
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) 
	{
	    // showDialog creates each dialog once and reuses it, so these date values are used only
	    // when a dialog first opens.
	    switch (id) 
	    {
	        case 5:
	            return new DatePickerDialog(this,R.style.MyAlertDialogStyle ,mTimeSetListener, mYear2, mMonth2, mDay2);
	        case 6:
	            return new DatePickerDialog(this,R.style.MyAlertDialogStyle ,mDateSetListener, mYear, mMonth, mDay);
	    }
	    return null;
	}
	
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = 
			new DatePickerDialog.OnDateSetListener() 
	{
		public void onDateSet(DatePicker view, int year,  int monthOfYear, int dayOfMonth)
	    {
	    	mYear = year;
	        mMonth = monthOfYear;
	        mDay = dayOfMonth;
	        updateDayDisplay();
	    }
	};
	
	/**
	 * Stores the end date picked in dialog 5 and redraws the end field.
	 */
	private DatePickerDialog.OnDateSetListener mTimeSetListener = 
			new DatePickerDialog.OnDateSetListener() 
	{
		public void onDateSet(DatePicker view, int year,  int monthOfYear, int dayOfMonth)
	    {
	    	mYear2 = year;
	        mMonth2 = monthOfYear;
	        mDay2 = dayOfMonth;
	        updateTimeDisplay();
	    }
	};
	
	// 날짜 표시하기
	private void updateDayDisplay() 
	{
	    tvDateFrom.setText(
	        	new StringBuilder()
	            // Month is 0 based so add 1
	        	.append(mYear)
	            .append("-")
	            .append(Util.pad(mMonth + 1))
	            .append("-")
	            .append(Util.pad(mDay)));
	}
	
	// 종료 날짜 표시하기
	private void updateTimeDisplay() 
	{
	    tvDateTo.setText(
	        	new StringBuilder()
	            // Month is 0 based so add 1
	            .append(mYear2)
	            .append("-")
	            .append(Util.pad(mMonth2 + 1))
	            .append("-")
	            .append(Util.pad(mDay2)));
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{			
			switch (v.getId()) 
			{
				case R.id.btnSearch:
					// CheckDate returns true when the range is too long; the search is then
					// refused with a message and the page is left as it was.
					if(CheckDate())
					{
						Util.NotifyMessage(StatusSellingLog.this, "기간 오류","최대 한 달 건을  검색 하실 수 있습니다");
						return;
					}
					nNowPage = 1;
					PST_GET_DAY_MN_LIST();
					break;
				case R.id.btnPrev:
				{
					// Prev and Next stay within 1..nTotalPage; the label is set at once and again
					// when the response arrives.
					if(nNowPage -1 >= 1)
					{
						nNowPage -= 1;
						RefreshOrder(nNowPage);
						TextView a = (TextView)findViewById(R.id.tvPage);
						a.setText(nNowPage + " / " + nTotalPage);
					}
				}
				break;
				case R.id.btnNext:
				{
					if(nNowPage + 1 <= nTotalPage)
					{
						nNowPage +=1;
						RefreshOrder(nNowPage);
						TextView a = (TextView)findViewById(R.id.tvPage);
						a.setText(nNowPage + " / " + nTotalPage);
					}
				}
				break;
			}
		}		
	};
	
	/**
	 * Resends the query for nNowPage, which the caller has already moved.
	 */
	private void RefreshOrder(int page)
	{
		PST_GET_DAY_MN_LIST();
	}
	
	//------------------------------------------------------------------------------------
	// 조회를 요청하는 패킷을 보낸다
	//------------------------------------------------------------------------------------
	private void PST_GET_DAY_MN_LIST() 
	{
		try
		{
			// Fields are written in this order: type 101 with sub type 151, user code, center
			// code, start and end as yyyyMMdd, then the page number. The reply comes back with sub
			// type 151 on the STATUSSELLINGLOG action.
			SendPacket data = new SendPacket();
			data.AddType(101, 151);
			data.AddString(DATA.UserInfo.mCode);
			data.AddString(DATA.CC.ccCode);
			data.AddString(mYear + Util.pad(mMonth + 1)+Util.pad(mDay));
			data.AddString(mYear2 + Util.pad( mMonth2+ 1)+ Util.pad(mDay2));
			data.AddInt(nNowPage);
			
			data.AddRowDelimiter();
			data.Commit();
			
			// Any exception, including a send made before the service is bound, is dropped without
			// a message.
			service.DataSend(data, "STATUSSELLINGLOG");
			
		}
		 catch (Exception e) {
		    }
	}
	
	
	private void PST_GET_DAY_MN_LIST_RECV(RecvPacket recvData)
	{
		DATA.processingOff();
		// Rows are split by one separator and fields by another; the last row holds page info and
		// the rows before it hold data.
		String[] strRow = recvData.COMMAND.split("##\u0018");
		if(!m_adapter.isEmpty()) {m_adapter.clear();}
		
		// One piece or fewer means there are no data rows.
		if(strRow.length <= 1)
		{
			Util.DisplayNoData(this);
			// getView, which writes the footer totals, does not run for an empty list.
			for (int id : new int[] {R.id.textView15, R.id.textView16, R.id.textView17, R.id.textView18, R.id.textView19, R.id.textView20})
				((TextView)findViewById(id)).setText("0");
			nNowPage = nTotalPage = 1;
			((TextView)findViewById(R.id.tvPage)).setText(nNowPage + " / " + nTotalPage);
			return;
		}
		String[] strPageCount = strRow[strRow.length-1].split("\u0018");
		// The second field of the page row gives the total page count; when that field is missing,
		// the count falls back to 1.
		nTotalPage = strPageCount.length > 1 ? Util.ParseInt(strPageCount[1],1) : 1;
		
		if(1 == nNowPage)
		{
			pageMoney = new int[6][nTotalPage];
		}
		
			
		LISTSTATUSSELLING Data = new LISTSTATUSSELLING();
		

		// Totals cover only this page, so they restart at zero for each response.
		for(int m = 0; m < money.length; m++)
		{
			money[m] = 0;
		}
		
		// 마지막 행(페이지 정보)을 제외하고 읽는다
		for (int i = 0; i < strRow.length - 1; i++) 
		{
	    	String[] str = strRow[i].split("\u0018");			    		
			// Rows with fewer than seven fields are skipped and add nothing to the list or the
			// totals.
			if (str.length < 7) continue;
			LISTSTATUSSELLING OBJ = new LISTSTATUSSELLING();
			OBJ.orderDate = str[0];
			OBJ.drivercnt = str[1];
			OBJ.orderqty = str[2];
			OBJ.okqty = str[3];
			OBJ.cancelqty = str[4];
			OBJ.totamt = str[5];
			OBJ.callamt = str[6];
			
			try{	money[0] += Util.ParseInt(OBJ.drivercnt, 0);	}catch(Exception ex){}
			try{	money[1] += Util.ParseInt(OBJ.orderqty, 0);}catch(Exception ex)	{}
			try{	money[2] += Util.ParseInt(OBJ.okqty, 0);}catch(Exception ex)	{}
			try{	money[3] += Util.ParseInt(OBJ.cancelqty, 0);}catch(Exception ex)	{}
			try{	money[4] += Util.ParseInt(OBJ.totamt, 0);}catch(Exception ex)	{}
			// The call amount may carry decimals, so it is parsed as a double and rounded; for
			// example, 1250.5 adds 1251. A value that fails to parse adds nothing.
			try{	money[5] += Math.round( Double.parseDouble( OBJ.callamt ) );}catch(Exception ex)	{}
			
			m_adapter.add(OBJ);
				
		}
		
		// Clamps the current page when the response reports fewer pages than were requested.
		if(nTotalPage < nNowPage){nNowPage = nTotalPage;			}
		
		TextView tvPage = (TextView)findViewById(R.id.tvPage);
		tvPage.setText(nNowPage + " / " + nTotalPage);
	}
	
	
	//달력
		private boolean CheckDate()
		{
			String fromDate =  mYear + Util.pad(mMonth + 1) + Util.pad(mDay);
			String toDate = mYear2 + Util.pad(mMonth2 + 1) + Util.pad(mDay2);			
			

			// The end date goes into cal1 and the start date into cal2.
			Date startDate = changeStringToDate(toDate);
			Date endDate = changeStringToDate( fromDate);

			Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			
			cal1.setTime( startDate );
			cal2.setTime( endDate );

			// The result is true when the end lies more than 31 days after the start. A gap of
			// exactly 31 days compares equal and passes, while 32 days compares as 1 and is
			// refused.
			cal2.add(Calendar.DATE, 31);			
			int compare = cal1.compareTo(cal2);
			
			return compare == 1;
		}
		
		/**
		 * Parses yyyyMMdd text and returns null when the text does not parse.
		 */
		public Date changeStringToDate(String date)
		{
			java.text.DateFormat df = new java.text.SimpleDateFormat("yyyyMMdd");
			java.util.Date convertedDate = null;
			try 
			{
				convertedDate = df.parse(date);
			} catch (ParseException e) 
			{
				System.out.println("catch error");
			}
			
			return convertedDate;
		}
		
		/**
		 * Formats a date as yyyyMMdd, the same pattern changeStringToDate reads.
		 */
		public String changeDateToString(Date date)
		{
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			String strDate = formatter.format(date);
			
			return strDate;
		}
	
	private void SpCallCenterNameUpdate()
	{
        // Each center takes 13 entries with its code first. For example, 39 entries give 3 codes
        // read from indexes 0, 13 and 26, and the code equal to the current center code becomes
        // the selection.
        String[] list = new String[DATA.CallcenterList.length/13];
        int nSelectedIndex = 0;
        for (int i = 0, index = 0; i < list.length; i++, index+=13)	
        {
        	list[i] = DATA.CallcenterList[index];
        	if(list[i].compareTo(DATA.CC.ccCode) == 0)	{nSelectedIndex = i;}
		}
        
        Spinner spinner = (Spinner)findViewById(R.id.spCallcenterList);
    
        // The spinner shows DATA.CallcenterNameList, while the selected index comes from the code
        // list, so positions in the two lists are taken to line up.
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, DATA.CallcenterNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setPrompt("콜센터"); 
        // Setting the selection fires onItemSelected, which resets to page 1 and sends the first
        // query. If the service is not bound yet, the initial search is sent when it connects.
        spinner.setSelection(nSelectedIndex);
		
	}
	
	private class RiderAdapter extends ArrayAdapter<LISTSTATUSSELLING> 
	{
        private ArrayList<LISTSTATUSSELLING> items = null;
        /**
         * items is the same list as m_custList, so clearing or adding through the adapter changes
         * both.
         */
        public RiderAdapter(Context context, int layoutResourceId, ArrayList<LISTSTATUSSELLING> items) 
        {
            super(context, layoutResourceId, items);
        	new ArrayList<LISTSTATUSSELLING>();
            this.items = items;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {

            View v = convertView;
            // Inflates a row only when no recycled view is passed in.
            if (v == null) 
            {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.statussellingloglist, null);
            }

            LISTSTATUSSELLING cust = null;

            // A position past the end of the list gets an empty object.
            if (position < items.size()) 
            {
                cust = items.get(position);
            }
            else 
            {
                cust = new LISTSTATUSSELLING();
            }
            
            TextView tv1 = (TextView) v.findViewById(R.id.textView1);
            TextView tv2 = (TextView) v.findViewById(R.id.textView2);
            TextView tv3 = (TextView) v.findViewById(R.id.textView3);
            TextView tv4 = (TextView) v.findViewById(R.id.textView4);
            TextView tv5 = (TextView) v.findViewById(R.id.textView5);
            TextView tv6 = (TextView) v.findViewById(R.id.textView6);
            TextView tv7 = (TextView) v.findViewById(R.id.textView7);
            
            if (cust != null)  
            {
            	tv1.setText(Util.DisplayDayTime(cust.orderDate));
            	tv2.setText(cust.drivercnt);
            	tv3.setText(cust.orderqty);
            	tv4.setText(cust.okqty);
            	// 취소율(%)
            	float percent = ((Float.parseFloat(cust.cancelqty) /  Float.parseFloat(cust.orderqty))*100);
            	          	
            	tv5.setText( String.format("%.0f" ,  percent ) + "%");
            	tv6.setText(Util.MoneyFormat(cust.totamt));
            	tv7.setText(Util.MoneyFormat(cust.callamt));
            }
            
            
            // These footer views are looked up on the activity, not on the row. They are rewritten
            // from money on every row bind, so they show the totals the last response left.
            TextView tv15 = (TextView) findViewById(R.id.textView15);
            TextView tv16 = (TextView) findViewById(R.id.textView16);
            TextView tv17 = (TextView) findViewById(R.id.textView17);
            TextView tv18 = (TextView) findViewById(R.id.textView18);
            TextView tv19 = (TextView) findViewById(R.id.textView19);
            TextView tv20 = (TextView) findViewById(R.id.textView20);

        	tv15.setText(money[0] + "");
        	tv16.setText(money[1] + "");
        	tv17.setText(money[2] + "");
        	tv18.setText(money[3] + "");
			tv19.setText(Util.MoneyFormat(money[4]+""));
        	tv20.setText(Util.MoneyFormat(money[5]+""));


            return v;

        }

    }
	
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder binder) {
			// Once bound, the first search is sent, covering any query dropped while the service
			// was still null.
			service = ISocketAidl.Stub.asInterface(binder);
			bound = true;
			PST_GET_DAY_MN_LIST();
		}
		
		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			service = null;
			bound = false;
		}
	};
	public class SocketRecv extends BroadcastReceiver {
		public void onReceive(Context ctx, Intent altBootIntent) {
			// Only sub type 151 on this action is handled; any other packet is ignored.
			if(Util.isEquals(altBootIntent.getAction(), "STATUSSELLINGLOG")){
				RecvPacket packet = altBootIntent.getExtras().getParcelable("DATA");
				switch (packet.SUB_TYPE) {
					case 151:
						PST_GET_DAY_MN_LIST_RECV(packet);
						break;
				}
			}
		}
	}
}
