/*
 * Shows a paged list of per-company account figures, filtered by the call center picked in the
 * spinner, the typed customer name, a date range and the checkbox selections. Queries go to a
 * bound socket service as a type 101 / sub type 153 packet. Replies come back as a COMPANYACLIST
 * broadcast, which PST_GET_COMP_CREAT_RECV splits into rows for the list adapter. Running totals
 * live in money, and getView copies them into the footer; pageMoney remembers the total reached at
 * the end of each page so Prev can rewind before it refetches.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class CompanyAcList extends Activity
{
	/**
	 * True only between onServiceConnected and either onServiceDisconnected or onDestroy;
	 * onDestroy unbinds only when it is set.
	 */
	private boolean bound = false;
	/**
	 * Set when PST_GET_COMP_CREAT runs before the service is connected, and cleared once
	 * onServiceConnected resends the request.
	 */
	private boolean pendingSend = false;

	TextView tvDateFrom;
	TextView tvDateTo;
	Button btnCustomer;
	Button btnSearch;
	Button btnPrev;
	Button btnNext;
	EditText etCustomerName;	

    private int mYear, mYear2;
    private int mMonth, mMonth2;
    private int mDay, mDay2;
    /**
     * Pages are 1-based: nTotalPage comes from the last record of each reply, and nNowPage is the
     * page requested or shown.
     */
    private int nTotalPage = 1, nNowPage = 1;
    
    CheckBox chk1, chk2, chk3, chk4;
    
    /**
     * Indices into money and into the first dimension of pageMoney.
     */
    final int COUNT = 0, MONEY = 1, CONN = 2, DISCOUNT = 3, TOTALAMT = 4;
    
    /**
     * Holds running totals from page 1 through the page last received, not the totals of one page.
     */
    int[]   money = new int[5];
    /**
     * pageMoney[k][p-1] holds money[k] as it stood after page p arrived; it is reallocated as 5 x
     * nTotalPage whenever page 1 arrives.
     */
    int[][] pageMoney;
    
    private ArrayList<LISTCOMPANYACLIST> m_custList = null;
    private ListAdapter m_adapter;
    
	private SocketRecv receiver;
	private ISocketAidl service = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.companyac);

		this.receiver = new SocketRecv();

		// When the SDK level check passes, the receiver is registered with RECEIVER_NOT_EXPORTED,
		// which keeps broadcasts from other apps from reaching it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			registerReceiver(this.receiver, new IntentFilter("COMPANYACLIST"),
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(this.receiver, new IntentFilter("COMPANYACLIST"));
		}

		// Binding is asynchronous, so service stays null until onServiceConnected runs and
		// requests made before then are queued through pendingSend.
		if (!bound) 
	    	bindService(new Intent(this, SocketService.class), connection, Context.BIND_AUTO_CREATE);
		
		pageMoney = null;

		// get the current date
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, which is why every place that formats a date adds 1 to
		// mMonth and mMonth2.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = 1;
		
		// get the current date
		Calendar c2 = Calendar.getInstance();
		mYear2 = c2.get(Calendar.YEAR);
		mMonth2 = c2.get(Calendar.MONTH);
		mDay2 = c2.get(Calendar.DAY_OF_MONTH);
		
		chk1 = (CheckBox)findViewById(R.id.checkBox1); 
		chk2 = (CheckBox)findViewById(R.id.checkBox2); 
		chk3 = (CheckBox)findViewById(R.id.checkBox3); 
		chk4 = (CheckBox)findViewById(R.id.checkBox4); 
				
		//체크박스 이벤트. 
		chk1.setOnClickListener(mChkBoxListener);
		chk2.setOnClickListener(mChkBoxListener);
		chk3.setOnClickListener(mChkBoxListener);
		chk4.setOnClickListener(mChkBoxListener);
		
		tvDateFrom = (TextView) findViewById(R.id.tvDateFrom);
		tvDateTo = (TextView) findViewById(R.id.tvDateTo);
		btnCustomer = (Button) findViewById(R.id.btnCustomer);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnPrev = (Button) findViewById(R.id.btnPrev);
		btnNext = (Button) findViewById(R.id.btnNext);
		etCustomerName = (EditText) findViewById(R.id.etCustomerName);

		btnCustomer.setOnClickListener(mClickListener);
		btnSearch.setOnClickListener(mClickListener);
		btnPrev.setOnClickListener(mClickListener);
		btnNext.setOnClickListener(mClickListener);


		//리스트뷰 생성
		m_custList = new ArrayList<LISTCOMPANYACLIST>();
		this.m_adapter = new ListAdapter(this, R.layout.companyaclist, m_custList);

		ListView listview = (ListView)this.findViewById(R.id.list);
		listview.setAdapter(this.m_adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> av, View v, int position, long id) 
			{
				if (m_custList.size() > 0) 
				{
				}
			}
		});
		//이번 달 1일부터 오늘까지.
		tvDateFrom.setText(Util.DisplayDayTime(mYear + Util.pad(mMonth+1) + Util.pad(mDay))); 
		tvDateTo.setText(Util.DisplayDayTime(mYear2 + Util.pad(mMonth2+1) + Util.pad(mDay2)));

		tvDateFrom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(6);
			}
		});
		
		tvDateTo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(5);				
			}
		});
		
		Spinner spCallcenterList = (Spinner) findViewById(R.id.spCallcenterList);
		spCallcenterList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// DATA.CallcenterList is flat, with 13 entries per center, so position 2 gives
				// offset 26, the first entry of the third center.
				int selected = parent.getSelectedItemPosition() * 13;						
				Util.getCenter(selected);
				// Changing center restarts at page 1, so the running totals are reset when the
				// reply arrives.
				nNowPage = 1;
				PST_GET_COMP_CREAT();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		SpCallCenterNameUpdate();		
	}

	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // Unbinds only while bound, then drops the receiver registered in onCreate.
        if(bound)
        {
            bound = false;
            unbindService(connection);
        }
        
        if(receiver != null)
            unregisterReceiver(receiver);
    }

	/**
	 * Moves focus to the search button, then hides the soft keyboard through that button's window
	 * token.
	 */
	private void hideKeypad()
	{
		View view = btnSearch;
		view.requestFocus();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	/**
	 * Builds the query for page nNowPage from the current date fields, the name text and the
	 * checkbox code, then sends it.
	 */
	private void PST_GET_COMP_CREAT()
	{
		if (service == null)
		{
			pendingSend = true;
			return;
		}

		// processingOff is called only in PST_GET_COMP_CREAT_RECV, so this state stays on until a
		// reply arrives.
		DATA.processingOn();
		
		try
		{
			// '법인거래처전송
			SendPacket pln = new SendPacket();
			// SocketRecv hands only replies with SUB_TYPE 153 to the parser, matching the sub type
			// sent here.
			pln.AddType(101, 153);
			pln.AddString(DATA.UserInfo.mCode); 
			pln.AddString(DATA.CC.ccCode);
			// A % is appended to whatever name was typed, so an empty field sends just %.
			pln.AddString(etCustomerName.getText().toString() + "%"); 
			pln.AddString(mYear + Util.pad(mMonth + 1) + Util.pad(mDay));
			pln.AddString(mYear2 + Util.pad(mMonth2 + 1) + Util.pad(mDay2)); 
			
			pln.AddString(GetGBN()); 

			pln.AddString("" + nNowPage); 
			pln.AddRowDelimiter();
			pln.Commit();

			// A request made before the service is bound is held and sent once it connects.
			service.DataSend(pln, "COMPANYACLIST");
		}
		catch (Exception e) {}
	}
	
	/**
	 * Parses one reply: records are separated by ## plus a control character and fields by that
	 * control character alone, and the last record carries paging data rather than a company row.
	 */
	private void PST_GET_COMP_CREAT_RECV(RecvPacket data)
	{
		DATA.processingOff();
		
		String sRecvData = data.COMMAND;
		
		String[] sArray = sRecvData.split("##\u0018");
		
		// The list is emptied before parsing, so it shows only the requested page, while money
		// keeps the cumulative figures.
		if (!this.m_adapter.isEmpty())
			this.m_adapter.clear();

		if (sArray.length < 1)
		{
			Util.DisplayNoData(CompanyAcList.this);
			return;
		}

		// 데이터 처리작업.
		LISTCOMPANYACLIST obj = null;

		String[] strToken = null;
		strToken = sArray[sArray.length - 1].split("\u0018");
		// Field 1 of the last record is the total page count; it falls back to 1 if it does not
		// parse.
		nTotalPage = Util.ParseInt(strToken[1], 1);
			
		if(nNowPage == 1)
		{
			// Sized to the page count reported with page 1; later pages write into this array at
			// index nNowPage - 1.
			pageMoney = new int [5][nTotalPage];
			// 첫 페이지부터 합계를 새로 누적한다.
			Arrays.fill(money, 0);
		}

		obj = new LISTCOMPANYACLIST();
		
		// Stops before the last record, which was already read above for paging.
		for (int i =0; i<sArray.length - 1; i++)
		{
			strToken = sArray[i].split("\u0018");
			
			obj = new LISTCOMPANYACLIST();

			// Field order is 0 number, 1 name, 2 discount rate, 3 count, 4 money, 5 cCon, 6
			// discount.
			obj.compNo = strToken[0];
			obj.compName = strToken[1];

			obj.count 	  = strToken[3]; 
			obj.money 	  = strToken[4];
			obj.cCon 	  = strToken[5]; 
			obj.discount  = strToken[6]; 
			obj.discountRate = strToken[2];

			int nTotal = 0;
			int nMoney = 0;
			int nCCon = 0;
			int nDiscount = 0;
			try {nMoney 	 = Util.ParseInt(obj.money, 0);} catch (Exception e) {}
			try {nCCon 		 = Util.ParseInt(obj.cCon, 0);} catch (Exception e) {}
			try {nDiscount 	 = Util.ParseInt(obj.discount, 0);} catch (Exception e) {}
			// Row total is money plus cCon minus discount, e.g. 10000 + 2000 - 500 = 11500; a
			// field that does not parse counts as 0.
			nTotal = nMoney + nCCon - nDiscount;			
			obj.total 	  = "" + nTotal;
			
			// Each row adds to the running totals, which carry over from earlier pages until page
			// 1 is fetched again.
			try {money[COUNT] += Util.ParseInt(obj.count, 0);}
			catch (Exception e1) {money[COUNT] += 0;}

			try {money[MONEY] += Util.ParseInt(obj.money, 0);}
			catch (Exception e1) {money[MONEY] += 0;}
			
			try {money[CONN] += Util.ParseInt(obj.cCon, 0);}
			catch (Exception e1) {money[CONN] += 0;}

			try {money[DISCOUNT] += Util.ParseInt(obj.discount, 0);}
			catch (Exception e1) {money[DISCOUNT] += 0;}

			try {money[TOTALAMT] += Util.ParseInt(obj.total, 0);}
			catch (Exception e1) {money[TOTALAMT] += 0;}

			this.m_adapter.add(obj);			
		}
		// getView, which writes the footer totals, does not run for an empty list.
		if (this.m_adapter.isEmpty())
			for (int id : new int[] { R.id.textView20, R.id.textView21, R.id.textView22, R.id.textView24, R.id.textView25 })
				((TextView) findViewById(id)).setText("0");

		// Stores the running total reached at the end of this page, which Prev rewinds to.
		pageMoney[0][nNowPage - 1] = money[COUNT];
		pageMoney[1][nNowPage - 1] = money[MONEY];
		pageMoney[2][nNowPage - 1] = money[CONN];
		pageMoney[3][nNowPage - 1] = money[DISCOUNT];
		pageMoney[4][nNowPage - 1] = money[TOTALAMT];
		
		// Clamps the current page when the reply reports fewer pages than the one requested.
		if(nTotalPage < nNowPage)
			nNowPage = nTotalPage;
		
		//페이지.
		TextView tvPage = (TextView) this.findViewById(R.id.tvPage);												
		tvPage.setText(nNowPage + " / " + nTotalPage);
		
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.btnSearch:
				{
					hideKeypad();
					
					if(CheckDate())
					{
						Util.NotifyMessage(CompanyAcList.this, "기간 오류","최대 한 달 간을  검색 하실 수 있습니다");
						return;
					}
					nNowPage = 1;
					PST_GET_COMP_CREAT();
				}        	
				break;
			
			case R.id.btnPrev:
				{
					if(nNowPage <= 1)
						break;
					// Going back from page p reloads page p-1, so money is first rewound to the
					// total after page p-2, stored at index p-3. From page 4, for example, it
					// takes pageMoney[..][1], and the reply for page 3 then adds that page's rows;
					// from page 2 it starts at zero.
					if(nNowPage == 2 || nNowPage == 1)
					{
						money[COUNT] = 0;
						money[MONEY] = 0;
						money[CONN] = 0;
						money[DISCOUNT] = 0;
						money[TOTALAMT] = 0;
					}
					else
					{
						money[COUNT] = pageMoney[0][nNowPage-3];
						money[MONEY] = pageMoney[1][nNowPage-3];
						money[CONN] = pageMoney[2][nNowPage-3];
						money[DISCOUNT] = pageMoney[3][nNowPage-3];
						money[TOTALAMT] = pageMoney[4][nNowPage-3];
					}
					
					if((nNowPage-1) >= 1)
					{
						RefreshOrder(--nNowPage);	
					
						//페이지.
						TextView tvPage = (TextView) CompanyAcList.this.findViewById(R.id.tvPage);												
						tvPage.setText(nNowPage + " / " + nTotalPage);
					}
				}
				break;
				
			case R.id.btnNext:
				// Next leaves money as it is, because the next page's rows are added on top of the
				// totals through the current page.
				if((nNowPage+1) <= nTotalPage)	
				{
					RefreshOrder(++nNowPage);	
					
					//페이지.
					TextView tvPage = (TextView) CompanyAcList.this.findViewById(R.id.tvPage);												
					tvPage.setText(nNowPage + " / " + nTotalPage);
				}
				break;
			}
		}
	};
	
	/**
	 * PST_GET_COMP_CREAT reads nNowPage, which the callers have already changed before calling
	 * this.
	 */
	private void RefreshOrder(int nPage)
	{
		PST_GET_COMP_CREAT();
	}
	
	
	// DatePicker
	static final int DATE_DIALOG_ID = 5;
	static final int TIME_DIALOG_ID = 6;
	
	/**
	 * Creates each date picker once per id, seeded with the start fields for id 6 and the end
	 * fields for id 5.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle extra) 
	{
		switch(id) 
		{
		
			case TIME_DIALOG_ID:
				return new DatePickerDialog(this, R.style.MyAlertDialogStyle, mDateSetListener, mYear, mMonth, mDay);    
			case DATE_DIALOG_ID:
				return new DatePickerDialog(this, R.style.MyAlertDialogStyle, mTimeSetListener, mYear2, mMonth2, mDay2);    
		}
		return null;
	}
	
	// the callback received when the user "sets" the start date in the dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener =
		new DatePickerDialog.OnDateSetListener() {
	
	// 시작 날짜가 변경되었을때의 처리를 함.
	public void onDateSet(DatePicker view, int year, int monthOfYear,
	int dayOfMonth) 
	{
	    // 사용자가 지정한 값(년, 월, 일)을 멤버변수에 저장한다.
	    mYear = year;
	    mMonth = monthOfYear;
	    mDay = dayOfMonth;
	    updateDayDisplay(); //선택한 날짜를 화면에 보여주는 메서드
	    }
	};

	// the callback received when the user "sets" the end date in the dialog 
	private DatePickerDialog.OnDateSetListener mTimeSetListener =
		new DatePickerDialog.OnDateSetListener() {
	
	// 종료 날짜가 변경되었을때의 처리를 함.
	public void onDateSet(DatePicker view, int year, int monthOfYear,
	int dayOfMonth) 
	{
	    // 변경된 날짜(년, 월, 일)를 멤버변수와 텍스트 필드에 반영한다.
	    mYear2 = year;
	    mMonth2 = monthOfYear;
	    mDay2 = dayOfMonth;
	    updateTimeDisplay();
	    }
	};  
	
	/**
	 * Shows the start date as year, month and day separated by dashes, with the month shifted to
	 * 1-based.
	 */
	private void updateDayDisplay() {
		tvDateFrom.setText(
			new StringBuilder()
			.append(mYear).append("-")
			.append(Util.pad(mMonth+1)).append("-") 
			.append(Util.pad(mDay)));
	}
	 
	 
	private void updateTimeDisplay() {
		tvDateTo.setText(
			new StringBuilder()
			.append(mYear2).append("-")
			.append(Util.pad(mMonth2+1)).append("-") 
			.append(Util.pad(mDay2)));
	}
	
	//다이얼로그 또 열기. 
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
	 
		// Runs before every show of a managed dialog, so a reopened picker starts at the stored
		// date rather than the one it was created with.
		switch(id) 
		{
			case TIME_DIALOG_ID:
				((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
				break;
			case DATE_DIALOG_ID:
				((DatePickerDialog) dialog).updateDate(mYear2, mMonth2, mDay2);
				break;
		}
	}
	
	// 리스트뷰 어댑터.
	private class ListAdapter extends ArrayAdapter<LISTCOMPANYACLIST>
	{
		private ArrayList<LISTCOMPANYACLIST> items;
		/**
		 * The ArrayAdapter and items share the list passed in (m_custList), so add and clear on
		 * the adapter change what getView reads through items.
		 */
		public ListAdapter(Context context, int textViewResourceId, ArrayList<LISTCOMPANYACLIST> objects) {
			super(context, textViewResourceId, objects);
			items = new ArrayList<LISTCOMPANYACLIST>();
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
				v = vi.inflate(R.layout.companyaclist, null);
			}
			
			LISTCOMPANYACLIST o = null; 

			// Positions past the end of items get an empty record instead of an exception.
			if(position < items.size())
				o = items.get(position);
			else
				o = new LISTCOMPANYACLIST();
			
			if (o != null) 
			{
				TextView compName= (TextView) v.findViewById(R.id.textView1);
				TextView count= (TextView) v.findViewById(R.id.textView2);
				TextView moneyT= (TextView) v.findViewById(R.id.textView3);
				TextView cConT= (TextView) v.findViewById(R.id.textView4);
				TextView discountRate= (TextView) v.findViewById(R.id.textView5);
				TextView discount= (TextView) v.findViewById(R.id.textView6);
				TextView total= (TextView) v.findViewById(R.id.textView7);				

				compName.setText(o.compName);
				count.setText(o.count);
				moneyT.setText(Util.MoneyFormat(o.money));
				cConT.setText(Util.MoneyFormat(o.cCon));
				discountRate.setText(o.discountRate);
				discount.setText(Util.MoneyFormat(o.discount));
				total.setText(Util.MoneyFormat(o.total));
			}

			// These footer views belong to the activity layout, so every row drawn rewrites them
			// from the cumulative money totals.
			TextView countT = (TextView) findViewById(R.id.textView20);
			TextView moneyT1 = (TextView) findViewById(R.id.textView21);
			TextView cConT1 = (TextView) findViewById(R.id.textView22);
			TextView discountT = (TextView) findViewById(R.id.textView24);
			TextView totalT = (TextView) findViewById(R.id.textView25);
			
			countT.setText(""+ money[COUNT]);
			moneyT1.setText(Util.MoneyFormat(""+ money[MONEY]));
			cConT1.setText(Util.MoneyFormat(""+ money[CONN]));
			discountT.setText(Util.MoneyFormat(""+ money[DISCOUNT]));
			totalT.setText(Util.MoneyFormat(""+ money[TOTALAMT]));
			
			return v;
		}
	}

	/**
	 * Returns true, which rejects the search, when the end date lies more than 31 days after the
	 * start. The variable from holds the end date and till holds the start plus 31 days. An end
	 * exactly 31 days after the start compares equal (0) and is allowed; one day later compareTo
	 * gives 1 and the search is blocked.
	 */
	private boolean CheckDate()//조회 기간이 한 달을 넘는지 확인.
	{
		String sTime = mYear + Util.pad(mMonth + 1) + Util.pad(mDay);
		String sTime2 = mYear2 + Util.pad(mMonth2 + 1) + Util.pad(mDay2);
		
		Date from = changeStringToDate(sTime2);
		Date till = changeStringToDate(sTime);
		
		Calendar cFrom = Calendar.getInstance();
		Calendar cTill = Calendar.getInstance();
		
		cFrom.setTime(from);
		cTill.setTime(till);
		cTill.add(Calendar.DATE, 31);
				
		return  (cFrom.compareTo(cTill) == 1);
	}

	/**
	 * Parses a yyyyMMdd string into a Date; on a parse error it prints a message and returns null.
	 */
	public Date changeStringToDate(String dateStr) 
	{
		  DateFormat dt = new SimpleDateFormat("yyyyMMdd");
		  Date convertedDate = null;
		  try {
			  convertedDate = dt.parse(dateStr);
		  } catch (ParseException e) {
				System.out.println("catch error");
		  }
		  return convertedDate;
	}

	public String changeDateToString(Date date) 
	{
		  DateFormat dt = new SimpleDateFormat("yyyyMMdd");
		  return dt.format(date);
	}

	/**
	 * Concatenates one code per checked box in box order: boxes 1 and 3 give 35, box 4 alone gives
	 * 12, and no ticked box gives an empty string.
	 */
	private String GetGBN()
	{
		String sRetrunGBN = "";
		
		CheckBox chk1 = (CheckBox)findViewById(R.id.checkBox1); 
		CheckBox chk2 = (CheckBox)findViewById(R.id.checkBox2); 
		CheckBox chk3 = (CheckBox)findViewById(R.id.checkBox3); 
		CheckBox chk4 = (CheckBox)findViewById(R.id.checkBox4); 
		
		if(chk1.isChecked())
			sRetrunGBN = sRetrunGBN + "3";
		
		if(chk2.isChecked())
			sRetrunGBN = sRetrunGBN + "4";

		if(chk3.isChecked())
			sRetrunGBN = sRetrunGBN + "5";

		if(chk4.isChecked())
			sRetrunGBN = sRetrunGBN + "12";
		
		return sRetrunGBN;
	}
	
	//체크박스 이벤트. 
	private View.OnClickListener mChkBoxListener = new View.OnClickListener() 
	{
        // Box 4 and boxes 1 to 3 exclude each other on click: clicking any of 1 to 3 clears box 4,
        // and clicking box 4 clears the other three.
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.checkBox1:
                case R.id.checkBox2:
                case R.id.checkBox3:
            		if(chk4.isChecked())
            			chk4.setChecked(false);
            		break;
                case R.id.checkBox4:
            		if(chk1.isChecked())
            			chk1.setChecked(false);
            		if(chk2.isChecked())
            			chk2.setChecked(false);
            		if(chk3.isChecked())
            			chk3.setChecked(false);
            		break;
            }
        }
    };
	
    /**
     * Fills the spinner from DATA.CallcenterNameList and preselects the center whose code, the
     * first of its 13 entries in DATA.CallcenterList, equals DATA.CC.ccCode; with no match it
     * stays on position 0. With 39 entries, for example, there are 3 centers, whose codes sit at
     * 0, 13 and 26.
     */
    private void SpCallCenterNameUpdate()
	{
		String[] sCC = new String[DATA.CallcenterList.length/13];
		int tmp = 0;
		int nSelected = 0;

		for(int i=0; i<DATA.CallcenterList.length / 13; i++)
		{
			sCC[i] = DATA.CallcenterList[tmp];
			tmp = tmp + 13;
			
			if(sCC[i].compareTo(DATA.CC.ccCode) == 0)
				nSelected = i;
		}
		
		Spinner spCC = (Spinner) findViewById(R.id.spCallcenterList);

		//CallCenter 리스트 스피너 Load
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DATA.CallcenterNameList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCC.setAdapter(adapter); 
		spCC.setPrompt("콜센터");
		spCC.setSelection(nSelected);
	}
    
    /**
     * onServiceConnected also sends any request queued while unbound; after a disconnect service
     * is null again, so later requests wait for the next connect.
     */
    private ServiceConnection connection = new ServiceConnection()
    {
        public void onServiceConnected(ComponentName className, IBinder iservice)
        {
            service = ISocketAidl.Stub.asInterface(iservice);
            bound = true;
            if (pendingSend)
            {
                pendingSend = false;
                PST_GET_COMP_CREAT();
            }
        }

        public void onServiceDisconnected(ComponentName className)
        {
            CompanyAcList.this.service = null;
            bound = false;
        }
    };
	
	/**
	 * Only COMPANYACLIST broadcasts whose packet, read from the DATA extra, has sub type 153 are
	 * passed to the reply parser.
	 */
	public class SocketRecv extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(Util.isEquals(intent.getAction(), "COMPANYACLIST"))
			{
				Bundle bundle = intent.getExtras();

				RecvPacket data = bundle.getParcelable("DATA");

				if(data.SUB_TYPE == 153)
				{
					PST_GET_COMP_CREAT_RECV(data);
				}
			}
		}
	}
}
