/*
 * Shows a paged list of share-order change log entries for a chosen date range and call center.
 * onCreate registers a receiver for the SHAREORDERCHANGELOG action and binds SocketService. A
 * spinner selection, the search button or the page buttons then build a 101/150 request in
 * PST_GET_SHARE_ORDER_LIST and pass it to the bound service, tagged with that action. The reply
 * arrives as a broadcast carrying a RecvPacket, which SocketRecv routes to
 * PST_GET_SHARE_ORDER_LIST_RECV to refill the adapter and page label. The date fields, nNowPage
 * and nTotalPage are shared state: every request reads them, and the dialogs, buttons and replies
 * update them.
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

public class ShareOrderChangeLog extends Activity {
	/**
	 * Null until onServiceConnected runs and again after a disconnect; a request sent while it is
	 * null throws inside PST_GET_SHARE_ORDER_LIST and is caught there, so nothing is sent.
	 */
	private ISocketAidl service;
	private boolean bound;
	private SocketRecv receiver;
	/**
	 * Page count from the last reply, 1 until a reply arrives; the Next button stops at this
	 * value.
	 */
	private int nTotalPage = 1;
	/**
	 * One-based page index sent with each request; reset to 1 on a new search or a call center
	 * change.
	 */
	private int nNowPage = 1;
	
	/**
	 * Start date of the range; the month is zero-based as in Calendar, so every yyyyMMdd string
	 * adds 1 to it.
	 */
	private int mYear; 
	private int mMonth;      
	private int mDay;
	private int mYear2; 
	private int mMonth2;      
	private int mDay2;
	TextView tvDateFrom;
	TextView tvDateTo;
	
	int selector = -1;

	private RiderAdapter m_adapter;
	/**
	 * Same list instance the adapter wraps, so adapter add and clear change it and row clicks can
	 * index it directly.
	 */
	private ArrayList<LISTSHAREORDERLOGLIST> m_custList = null;

	Button btnSearch;
	Button btnPrev;
	Button btnNext;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.shareorderchangelog);
            
            receiver = new SocketRecv();
            // On API 31 and above the receiver is registered as not exported, so only broadcasts
            // from inside this app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        		registerReceiver(receiver, new IntentFilter("SHAREORDERCHANGELOG"), RECEIVER_NOT_EXPORTED);
            else
            	registerReceiver(receiver, new IntentFilter("SHAREORDERCHANGELOG"));
            
            if( !bound ) {
            	Intent intent = new Intent( this, SocketService.class );
                // BIND_AUTO_CREATE starts the service if needed; service is assigned later,
                // asynchronously, in onServiceConnected.
                bindService(intent, connection, Context.BIND_AUTO_CREATE);
            }
            
            // Both ends of the range start at today, so the first request covers a single day.
            Calendar calendar = Calendar.getInstance();
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            
            mYear2 = calendar.get(Calendar.YEAR);
            mMonth2 = calendar.get(Calendar.MONTH);
            mDay2 = calendar.get(Calendar.DAY_OF_MONTH);
            
            tvDateFrom = (TextView)findViewById(R.id.tvDateFrom);
            tvDateTo = (TextView)findViewById(R.id.tvDateTo);
            
            btnSearch = (Button)findViewById(R.id.btnSearch);
            btnSearch.setOnClickListener(mClickListener);
            btnPrev = (Button)findViewById(R.id.btnPrev);
            btnPrev.setOnClickListener(mClickListener);
            btnNext = (Button)findViewById(R.id.btnNext);
            btnNext.setOnClickListener(mClickListener);
            
            // Builds yyyyMMdd with a zero-padded month and day, e.g. month index 0 and day 5
            // append 0105 after the year.
            String sDay = mYear + Util.pad(mMonth + 1) + Util.pad(mDay); 
            tvDateFrom.setText(Util.DisplayDayTime(sDay));
            
            String sDay2 = mYear2 + Util.pad(mMonth2 + 1) + Util.pad(mDay2); 
            tvDateTo.setText(Util.DisplayDayTime(sDay2));
            
            tvDateFrom.setOnClickListener(new View.OnClickListener(){
         	   @Override public void onClick(View v) {
         		  // Dialog 6 edits the start date and dialog 5 the end date; onCreateDialog and
         		  // onPrepareDialog use the same ids.
         		  showDialog(6);
                }
            });
            
            tvDateTo.setOnClickListener(new View.OnClickListener(){
          	   @Override public void onClick(View v) {
          		 showDialog(5);
                 }
             });
            
            this.m_custList = new ArrayList<LISTSHAREORDERLOGLIST>();
    	    this.m_adapter = new RiderAdapter(this, R.layout.shareorderchangeloglist, m_custList);
    	    
    	    ListView lvlist = (ListView)findViewById(R.id.list);
    	    lvlist.setAdapter(m_adapter);
    	    lvlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	    	
    	      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	    	  // Ignores a click on a position the list no longer holds.
    	    	  if(m_custList.size() > position) {
    	    		  selector = position;
    	    		  m_adapter.notifyDataSetChanged();
    	    		  Intent intent = new Intent( ShareOrderChangeLog.this, HistoryOrder.class );
					  intent.putExtra( "SEQNO", m_custList.get(position).seqno );

    	    		  startActivity(intent);
    	    	  }
    	      }
    	    });
    	    
    		Spinner spCallcenterList = (Spinner) findViewById(R.id.spCallcenterList);
    		spCallcenterList.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
					// Spinner positions map to 13-entry records in DATA.CallcenterList, so
					// position times 13 is that record's first index.
					Util.getCenter(parent.getSelectedItemPosition() * 13);
					nNowPage = 1;
					// The spinner also reports its initial selection after layout, so a request
					// can be sent here without any tap.
					PST_GET_SHARE_ORDER_LIST();
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
    			
    		});
    		
    		SpCallCenterNameUpdate();
    } 

    
    @Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears bound before unbinding so a second call cannot unbind the same connection again.
		if( bound ) {
			bound = false;
			unbindService( connection );
		}
		
		if(receiver != null)
	    	unregisterReceiver(receiver);
	}
    
    /**
     * Each date dialog is created once and reused by showDialog afterwards, which is why
     * onPrepareDialog resets the shown date.
     */
    protected Dialog onCreateDialog(int id, Bundle arg1) {
          switch (id) {
           
          case 5:
               return new DatePickerDialog(this, R.style.MyAlertDialogStyle, mTimeSetListener, mYear2, mMonth2, mDay2);
             case 6:
               return new DatePickerDialog(this, R.style.MyAlertDialogStyle, mDateSetListener, mYear, mMonth, mDay);
          
            
          default:
               break;
          
           }
          return null;
      }
    
    private void updateDayDisplay() {
    	tvDateFrom.setText(new StringBuilder().append(mYear).append("-").append(Util.pad(mMonth + 1)).append("-").append(Util.pad(mDay)));
	}


	private void updateTimeDisplay() {
		tvDateTo.setText(new StringBuilder().append(mYear2).append("-").append(Util.pad(mMonth2 + 1)).append("-").append(Util.pad(mDay2)));
	}
	
	
    /**
     * Runs before every display of a cached dialog and loads the current field values, so the
     * picker matches the labels.
     */
    protected void onPrepareDialog(int id, Dialog dlg, Bundle arg2) {
         
         switch (id) {
          
          case 5:
               ((DatePickerDialog) dlg).updateDate(this.mYear2, this.mMonth2, this.mDay2);
               break;
             case 6:
               ((DatePickerDialog) dlg).updateDate(this.mYear, this.mMonth, this.mDay);
               break;
         
         }
    }
    
    /**
     * Stores the picked start date and shows it as yyyy-MM-dd; nothing is sent until a search or
     * selection.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                updateDayDisplay();
               
        }
    };
    
    
    
/**
 * The three values are stored as the end year, zero-based month and day, then shown on the end
 * label.
 */
private DatePickerDialog.OnDateSetListener mTimeSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int hourOfDay, int minute, int second) {
        	mYear2 = hourOfDay;
        	mMonth2 = minute;
        	mDay2 = second;
                updateTimeDisplay();
        }
    };
	
	private void PST_GET_SHARE_ORDER_LIST() {
		try {
			SendPacket pk = new SendPacket();
			// Sub-type 150 is the one SocketRecv matches when the reply arrives.
			pk.AddType( 101, 150 );
			// Field order is user code, call center code, start yyyyMMdd, end yyyyMMdd and page
			// number, followed by one row delimiter.
			pk.AddString(DATA.UserInfo.mCode);
			pk.AddString(DATA.CC.ccCode);
			pk.AddString(mYear + Util.pad(mMonth + 1) + Util.pad(mDay));
			pk.AddString(mYear2 + Util.pad(mMonth2 + 1) + Util.pad(mDay2));
			pk.AddInt(nNowPage);
			pk.AddRowDelimiter();
			// Commit must come after every field so the header size and buffer cover the whole
			// body.
			pk.Commit();
			// The action string passed here matches the one the receiver filters on.
			service.DataSend( pk, "SHAREORDERCHANGELOG" );
		}
		catch( Exception e ) {
		}
	}
	
	private void PST_GET_SHARE_ORDER_LIST_RECV(RecvPacket packet) {
		DATA.processingOff();
		// Pieces are separated by ## plus the field delimiter; every piece except the last is one
		// row, and the last piece holds the counts.
		String[] sp = packet.COMMAND.split("##\u0018");

		// Old rows are cleared before the empty check, so a reply with no rows leaves the list
		// blank.
		if(!m_adapter.isEmpty())
			m_adapter.clear();

	    // One piece or fewer means there are no rows; the page label is left unchanged in that
	    // case.
	    if(sp.length <= 1) {
	    	Util.DisplayNoData(this);
	    	return;
	    }
	    
	    LISTSHAREORDERLOGLIST mRecvData = new LISTSHAREORDERLOGLIST();
	    
		for(int i=0;i<sp.length-1;i++) {

	    	// Rows with fewer than 14 fields are skipped, and any fields after index 13 are
	    	// ignored.
	    	String[] vale = sp[i].split("\u0018");
	    	if(vale.length < 14)
	    		continue;

	    	LISTSHAREORDERLOGLIST mData = new LISTSHAREORDERLOGLIST();
	    	mData.modTime = vale[0];	// 등록시간
	    	mData.orderDate = vale[1];	// 예약시간
	    	mData.mCode = vale[2];	// 화주코드
	    	mData.mName = vale[3];	// 화주명
	    	mData.ccCode = vale[4];	// 콜센터코드
	    	mData.ccName = vale[5];	// 콜센터명
	    	mData.startDongname = vale[6];	// 출발지명
	    	mData.destDongname = vale[7];	// 목적지명
	    	mData.changeName = vale[8];	// 수배사
	    	mData.userID = vale[9];	// 수배자ID
	    	mData.userName = vale[10];	// 수배자명
	    	mData.payGBN = vale[11];	// 결제수단
	    	mData.cTotal = vale[12];	// 합계
	    	mData.seqno = vale[13];

	    	mRecvData = mData;
	    	m_adapter.add(mRecvData);
	    
	    }
	    
	    // The last piece carries the row count and the page count.
	    String[] strPageCount = sp[sp.length-1].split("\u0018");
	    // The second field of the last piece is the page count, e.g. a last piece split into
	    // fields 3 and 2 gives nTotalPage 2; a missing second field gives 1.
	    nTotalPage = strPageCount.length > 1 ? Util.ParseInt(strPageCount[1],1) : 1;
	    // Clamps the current page when the total has shrunk, e.g. page 4 with a reply reporting 3
	    // pages becomes 3.
	    if(nTotalPage < nNowPage)
	    	nNowPage = nTotalPage;
	    
	    ((TextView)findViewById(R.id.tvPage)).setText(nNowPage + " / " + nTotalPage);

	}
	
	/**
	 * Sends for the current nNowPage field, which the caller has already moved.
	 */
	private void RefreshOrder(int nPage) {
		PST_GET_SHARE_ORDER_LIST();
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
           public void onClick(View v) {
                  int id = v.getId();
                 
                  if (id == R.id.btnSearch) {
                	  // CheckDate returns true when the range exceeds 31 days; the request is then
                	  // blocked and a message is shown instead.
                	  if(CheckDate()) {
                		  Util.NotifyMessage(ShareOrderChangeLog.this, "기간 오류", "최대 한 달 건을  검색 하실 수 있습니다");
                	  }
	                   else {
	                	   nNowPage = 1;
	                	   PST_GET_SHARE_ORDER_LIST();
	                   }
                  }
                  else if (id == R.id.btnPrev) {
                	  // Changes page only within 1 to nTotalPage, and updates the label at once,
                	  // before the reply arrives.
                	  if(nNowPage-1 >=1) {
                		  nNowPage--;
                		RefreshOrder(nNowPage); 
                		TextView tvPage = (TextView)findViewById(R.id.tvPage);
                        tvPage.setText(nNowPage + " / " + nTotalPage);
                	  }
                  }
                  else if (id == R.id.btnNext) {
                	  if(nNowPage+1 <= nTotalPage) {
                		  nNowPage++;
                		  RefreshOrder(nNowPage); 
                		  TextView tvPage = (TextView)findViewById(R.id.tvPage);
                          tvPage.setText(nNowPage + " / " + nTotalPage);
                	  }
                  }
           }
	};
	
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder iService)
		{
			service = ISocketAidl.Stub.asInterface( iService );
			bound = true;
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			service = null;
			bound = false;
		}
	};

    /**
	 * 소켓 리시버
	 */
	public class SocketRecv extends BroadcastReceiver {
		@Override
		public void onReceive( Context context, Intent intent ) {
			// Checks the action again, then takes the RecvPacket stored under DATA.
			if( Util.isEquals( intent.getAction(), "SHAREORDERCHANGELOG" ) ) {
				Bundle bundle = intent.getExtras();
				
				RecvPacket packet = bundle.getParcelable( "DATA" );
				// Only sub-type 150 is handled; packets with other sub-types are ignored.
				switch( packet.SUB_TYPE ) {
					case 150: 
							PST_GET_SHARE_ORDER_LIST_RECV(packet);
						break;

				}
			}
		}		
	}
	
	  // true when the end date is more than 31 days after the start date
	  private boolean CheckDate() {
			   
			   // Both dates are rebuilt as yyyyMMdd strings and parsed back to midnight dates for
			   // the comparison.
			   String day1 = mYear + Util.pad(mMonth+1) + Util.pad(mDay); 
			   String day2 = mYear2 + Util.pad(mMonth2+1) + Util.pad(mDay2);
			   Date date1 = null;
			   Date date2 = null;
			   
			   // date1 gets the end date and date2 the start date, so sDate ends up holding the
			   // end and eDate the start.
			   date1 = changeStringToDate(day2);
			   date2 = changeStringToDate(day1);
			   
			   Calendar sDate = Calendar.getInstance();
			   Calendar eDate = Calendar.getInstance();
			   
			   sDate.setTime(date1);
			   eDate.setTime(date2);
			   
			   // Example: the 1st of a 31-day month plus 31 days is the 1st of the next month; an
			   // end date on the 2nd is later and returns true, while the 1st is equal and returns
			   // false.
			   eDate.add(Calendar.DAY_OF_MONTH, 31);
			   
			   if(sDate.compareTo(eDate) == 1)	
				   return true;
			   else	return false;
	  		}
	    
	    /**
	     * Returns null when the text does not parse as yyyyMMdd; the error is only printed.
	     */
	    public Date changeStringToDate(String sDate) {
			   SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyyMMdd");
			   Date date = null;
			   
			     try {
			          date = dateFormat.parse(sDate);
			      } catch (ParseException e) {
			          System.out.println("catch error");
			      }
			     return date;
			 }
	    
	    public String changeDateToString(Date date) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd"); 
			String strDate = sdf.format(date);
			
			return strDate;
	    }
	    
	    private class RiderAdapter extends ArrayAdapter<LISTSHAREORDERLOGLIST> {
	    	private ArrayList<LISTSHAREORDERLOGLIST> items = new ArrayList<LISTSHAREORDERLOGLIST>();

	    	
	    	 public RiderAdapter(Context context, int resourceId,
	                 ArrayList<LISTSHAREORDERLOGLIST> items) {
	    	  // Keeps the list passed in, which is the activity's m_custList.
	    	  super(context, resourceId, items);
	    	  this.items = items;
       
	    	 }
	    	
	    	public int getCount() {

	             return super.getCount();
	         }
	    	 
	    	 public View getView(final int position, View convertView, ViewGroup parent) {
	    	  // Reuses a recycled row view when one is given and inflates a new one only when none
	    	  // is passed.
	    	  View v = convertView;
	    	  LISTSHAREORDERLOGLIST p;
	    	  if(v == null){
	    	   LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		       v = (View)inflater.inflate(R.layout.shareorderchangeloglist, null);
	    	  }

	    	  // Positions past the end of the list get an empty entry instead of throwing.
	    	  if(position < items.size()){
	    	   p = items.get(position);
	    	  } else {
	    	   p = new LISTSHAREORDERLOGLIST();
	    	  }

	    	  TextView tv = (TextView)v.findViewById(R.id.textView1);
	    	  TextView tv1 = (TextView)v.findViewById(R.id.textView2);
	    	  TextView tv2 = (TextView)v.findViewById(R.id.textView3);
	    	  TextView tv3 = (TextView)v.findViewById(R.id.textView4);
	    	  TextView tv4 = (TextView)v.findViewById(R.id.textView5);
	    	  
	    	  TextView tv5 = (TextView)v.findViewById(R.id.textView6);
	    	  TextView tv6 = (TextView)v.findViewById(R.id.textView7);
	    	  TextView tv7 = (TextView)v.findViewById(R.id.textView8);
	    	  TextView tv8 = (TextView)v.findViewById(R.id.textView9);
	    	  TextView tv9 = (TextView)v.findViewById(R.id.textView10);
	    	  TextView tv10 = (TextView)v.findViewById(R.id.textView11);
	    	  
	    	 
	    	  // Fills the labels in order from orderDate, mName, ccName, startDongname,
	    	  // destDongname, cTotal, modTime, changeName, payGBN, userID and userName.
	    	  if(p != null) {
	    		  
		    	  tv.setText(Util.DisplayDayTime(p.orderDate));
		    	  tv1.setText(p.mName);
		    	  tv2.setText(p.ccName);
		    	  tv3.setText(p.startDongname);
		    	  tv4.setText(p.destDongname);
		    	  
		    	  tv5.setText(p.cTotal);
		    	  tv6.setText(p.modTime);
		    	  tv7.setText(p.changeName);
	    		  
	    		  // Codes 1 to 6 map to payment labels; any other code is 기타.
	    		  if(p.payGBN.compareTo("1") == 0)
	    			  tv8.setText("선불");
	    		  else if(p.payGBN.compareTo("2") == 0)
	    			  tv8.setText("착불");
	    		  else if(p.payGBN.compareTo("3") == 0)
	    			  tv8.setText("신용");
	    		  else if(p.payGBN.compareTo("4") == 0)
	    			  tv8.setText("송금");
	    		  else if(p.payGBN.compareTo("5") == 0)
	    			  tv8.setText("미수");
	    		  else if(p.payGBN.compareTo("6") == 0)
	    			  tv8.setText("카드");
	    		  else
	    			  tv8.setText("기타");
	    		  
	    		  tv9.setText(p.userID);
	    		  tv10.setText(p.userName);
	    		  

	    	  }
	    	 
	    	  return v;

	    	 }
   }

	
	/**
	 * Fills the spinner from DATA.CallcenterNameList and preselects the entry whose code matches
	 * DATA.CC.ccCode.
	 */
	private void SpCallCenterNameUpdate() {
		// DATA.CallcenterList holds 13 strings per call center with the code first; integer
		// division drops an incomplete trailing record.
		String[] item = new String[DATA.CallcenterList.length / 13];
		int select = 0;
		
		int nPos = 0;
		for( int i = 0 ; i < DATA.CallcenterList.length / 13 ; i++ ) {
			item[i] = DATA.CallcenterList[nPos];
			nPos += 13;
			
			// If no code matches, select stays 0 and the first center is shown.
			if( item[i].compareTo(DATA.CC.ccCode) == 0 )
				select = i; 
		}

    	Spinner spCallcenterList;
    	spCallcenterList = (Spinner)findViewById( R.id.spCallcenterList );
		// Labels come from CallcenterNameList while codes come from CallcenterList, so both must
		// list centers in the same order for the selected index to line up.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>( this, android.R.layout.simple_spinner_item, DATA.CallcenterNameList );
		adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		spCallcenterList.setAdapter( adapter );
	
		spCallcenterList.setPrompt("콜센터");
		spCallcenterList.setSelection(select );
	}
   
   
}
