package pririmex.ElbisTabKor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class SearchOrder extends Activity {
    private String[] sData;
    private int mYear, mMonth, mDay;
    private ListAdapter m_adapter; 
    private SocketRecv           receiver;
    private boolean 			bound;

    private RIDERDETAIL rd;

    private int selector = -1;
    
    private int 		nTotalPage = 1;
    private int			nNowPage = 1;

    private String m_CurrentRequestStatus	= "";
    private boolean SetOrderSearchAuto = false;
    private boolean bAutoGbn = true;

    private String[] BeforeSeq = null;
    private int[] BeforeStatus = new int[3];

    private LISTORDER m_SelectedList = null;
    private Timer  OrderTimer;
    private boolean isCargoShareDriveCancel;

    private ISocketAidl service = null;
    private ServiceConnection connection = null;
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private Handler handler;

    private void InvalidateList()
    {
    	m_adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // The handler messages removed here are only those that were scheduled for the active
        // mode, 3000 for auto search and 3001 when bAutoGbn is false.
        if(SetOrderSearchAuto)
        	handler.removeMessages( 3000 );
        
        if(!bAutoGbn)	handler.removeMessages( 3001 );
        
        // bound is cleared before unbinding, so a second onDestroy path does not unbind twice.
        if(bound)
		{
			bound = false;
			unbindService( connection );
		}
		
		if( receiver != null )
			unregisterReceiver( receiver );
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
    	switch (id)
    	{
    		case 6:
    	        return new DatePickerDialog( this, R.style.MyAlertDialogStyle,
    	                mDateSetListener,
    	                mYear, mMonth-1, mDay);
    	}
    	
    	return null;
    }
    
    private TextView tvToday;
    /**
     * Any timer already pending is replaced, so only one ORDERSEARCH is scheduled, 5 seconds out,
     * and it runs once on the Timer thread rather than the UI thread.
     */
    public void SetStartOrder()
    {
    	if( OrderTimer != null )
		{
			OrderTimer.cancel();
			OrderTimer = null;
		}
		
		OrderTimer = new Timer();
		TimerTask o = new TimerTask()
		{
			public void run() 
			{
				ORDERSEARCH();
			}
		};
		OrderTimer.schedule( o, 5000 );    	
    }
    
    /**
     * Synchronized on the activity, but SetStartOrder is not, so the two can still interleave on
     * OrderTimer.
     */
    public synchronized void SetStopOrder()
    {
    	if( OrderTimer != null )
		{
			OrderTimer.cancel();
			OrderTimer = null;
		}    
    }

    private void updateDayDisplay()
    {
    	tvToday.setText(new StringBuilder().append(mYear).append("-")
                .append(Util.pad( mMonth )).append("-")
                .append(Util.pad( mDay)));     

    	// DATA.CallcenterList is read as a flat array of 13 fields per call center, with the name
    	// at offset 1 of each record. Slot 0 holds the "all" entry, so 26 entries give 3 items.
    	// Trailing entries short of a full record are ignored by the integer division.
    	String[] cc = new String[ (DATA.CallcenterList.length/13) + 1];
    	int in = 0;
    	cc[0] = "전체";
       
    	for( int i = 1 ; i < (DATA.CallcenterList.length/13 + 1) ; i++ )
       	{
       		cc[i] = DATA.CallcenterList[ in + 1 ];
       		in += 13;
       	}
       	ShowCallcenter( cc );
    }

    private void PST_SET_STATUS_RECV( RecvPacket rp )
	{
		String[] split = rp.COMMAND.split( "\u0018" );

		// A first field of "0" means success. After success, a follow-up request is chosen by the
		// selected order's StatusCode and by the status code that was requested; any other first
		// field is shown as the failure text. In both cases the list is then refreshed.
		if( split[0].compareTo( "0" ) == 0 )
		{
			Util.DisplayString(SearchOrder.this, "처리 완료 되었습니다" );
			if(m_SelectedList.StatusCode.equals("5"))
			{
				if(m_CurrentRequestStatus.equals("10"))
				{
					requestOrderDetail( m_SelectedList.seq );
				}
				else if(m_CurrentRequestStatus.equals("20") || m_CurrentRequestStatus.equals("40"))
				{
					requestShortCancel( m_SelectedList.seq );
				}
			}
			else if(m_SelectedList.StatusCode.equals("O"))
			{
				if(m_CurrentRequestStatus.equals("10"))
				{
					// The flag is one-shot. It is cleared here so the next status change on a
					// cargo-share order goes to reopen or cancel instead.
					if(isCargoShareDriveCancel){
						isCargoShareDriveCancel = false;
						requestCargoShareDeliveryCancel(m_SelectedList.seq);
					}else{
						requestCargoShareReopen( m_SelectedList.seq );
					}
				}
				else if(m_CurrentRequestStatus.equals("20") || m_CurrentRequestStatus.equals("40"))
				{
					
					if(isCargoShareDriveCancel){
						isCargoShareDriveCancel = false;
						requestCargoShareDeliveryCancel(m_SelectedList.seq);
					}else{
						requestCargoShareCancel( m_SelectedList.seq );
					}
				}
			}
		}
		else
		{
			Util.NotifyMessage( this, "처리 실패", split[ 0 ] );
		}

		RefreshOrder(nNowPage);
		InvalidateList();
		DATA.processingOff();
	}
    
    private void PST_GET_RIDER_INFO_RECV( RecvPacket rp )
    {
    	String[] m_RiderInfo = rp.COMMAND.split( "\u0018" );
    	
    	rd = new RIDERDETAIL();
    	// Indexes 3 through 9 are read but the guard only ensures three fields. A reply with 3 to
    	// 9 fields throws ArrayIndexOutOfBoundsException. Any shorter reply shows a dialog with
    	// empty fields.
    	if(m_RiderInfo.length>2)
    	{
    		rd.riderID = m_RiderInfo[0];
    		rd.riderName = m_RiderInfo[1];
    		rd.riderMobile = m_RiderInfo[2];
    		rd.riderPDA = m_RiderInfo[3];
    		rd.center = m_RiderInfo[4];
    		rd.centerCallback = m_RiderInfo[5];
    		rd.riderWeight = m_RiderInfo[6];
    		rd.riderCartype = m_RiderInfo[7];
    		rd.riderCarNumber = m_RiderInfo[8];
    		rd.riderType = m_RiderInfo[9];
    	}
    	else
    	{
    		rd.riderID = ""; 
    		rd.riderName = "";
    		rd.riderMobile = "";
    		rd.riderPDA = "";
    		rd.center = "";
    		rd.centerCallback = "";
    		rd.riderWeight = "";
    		rd.riderCartype = "";
    		rd.riderCarNumber = "";
    		rd.riderType = "";
    	}
    	newRiderInformation();
    	
    	DATA.processingOff();
    }
    
    private void newRiderInformation()
    {
    	LayoutInflater factory = LayoutInflater.from( this );
		View view = factory.inflate(R.layout.searchriderdetail, null);

		LinearLayout weightCartype = (LinearLayout)view.findViewById(R.id.LinearLayout01);
		TextView tvRiderID = (TextView)view.findViewById(R.id.tvRiderID);
		TextView tvRiderName = (TextView)view.findViewById(R.id.tvRiderName);
		TextView tvRiderMobile = (TextView)view.findViewById(R.id.tvRiderMobile);
		TextView tvRiderPDA = (TextView)view.findViewById(R.id.tvRiderPDA);
		TextView tvCenter = (TextView)view.findViewById(R.id.tvCenter);
		TextView tvCenterCallback = (TextView)view.findViewById(R.id.tvCenterCallback);
		TextView tvCarNumber = (TextView)view.findViewById(R.id.tvCarNumber);
		TextView tvWeight = (TextView)view.findViewById(R.id.tvWeight);
		TextView tvCarType = (TextView)view.findViewById(R.id.tvCarType);
		
		LinearLayout layoutWeightCartype = (LinearLayout) view.findViewById( R.id.LinearLayout08 );
		TextView driverTypeTextView = ( TextView ) view.findViewById( R.id.driver_type_text );
		driverTypeTextView.setText( Util.getDriverType( rd.riderType ) );
		// Types "3" and "7" show the weight panel, and "7" hides its car-type row. rd.riderType
		// must not be null here, which holds because both branches above assign it.
		if( rd.riderType.compareTo( "3" ) == 0 ||
		    rd.riderType.equals( "7" ) )
		{
		    // 기사 유형 3, 7 일때 화물 정보 표시 (7 은 차종 제외)
		    if( rd.riderType.equals( "7" ) )
		    {
		        LinearLayout carTypeLayout = ( LinearLayout ) view.findViewById( R.id.car_type_layout );
		        carTypeLayout.setVisibility( View.GONE );
		    }
		    
		    layoutWeightCartype.setVisibility( View.VISIBLE );
		    tvWeight.setText( rd.riderWeight );
            tvCarType.setText( rd.riderCartype );
		}
		else
		{
		    // 다른 기사 일때 화물 정보 숨김
		    layoutWeightCartype.setVisibility( View.GONE );
		}
		
		ImageButton callMobile = (ImageButton)view.findViewById(R.id.btnRiderMobile);
		ImageButton callPDA = (ImageButton)view.findViewById(R.id.btnRiderPDA);
		ImageButton callCenter = (ImageButton)view.findViewById(R.id.btnCenterCallback);
		
		
		tvRiderID.setText(rd.riderID);
		tvRiderName.setText(rd.riderName);
		tvRiderMobile.setText(rd.riderMobile);
		tvRiderPDA.setText(rd.riderPDA);
		tvCenter.setText(rd.center);
		tvCenterCallback.setText(rd.centerCallback);
		tvCarNumber.setText(rd.riderCarNumber);
		
		tvRiderMobile.setLongClickable(true);
		tvRiderMobile.setOnLongClickListener( new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				final String m = ((TextView)arg0).getText().toString();
				
				android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder( SearchOrder.this );
				ab.setTitle("복사");
				ab.setItems(
					new CharSequence[] { "복사" },
					new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ClipboardManager cb = (ClipboardManager)getSystemService( CLIPBOARD_SERVICE );
							cb.setText(m);
							
							dialog.dismiss();
						}
					});
				
				ab.show();
				
				// Returning false leaves the long click unconsumed, so the view may still run its
				// own long-click handling after the copy dialog opens.
				return false;
			}
		});
		
		tvRiderPDA.setLongClickable(true);
		tvRiderPDA.setOnLongClickListener( new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				final String m = ((TextView)arg0).getText().toString();
				
				android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder( SearchOrder.this );
				ab.setTitle("복사");
				ab.setItems(
					new CharSequence[] { "복사" },
					new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ClipboardManager cb = (ClipboardManager)getSystemService( CLIPBOARD_SERVICE );
							cb.setText(m);
							
							dialog.dismiss();
						}
					});
				
				ab.show();
				
				return false;
			}
			
		});
		
		tvCarNumber.setLongClickable(true);
		tvCarNumber.setOnLongClickListener( new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				final String m = ((TextView)arg0).getText().toString();
				
				android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder( SearchOrder.this );
				ab.setTitle("복사");
				ab.setItems(
					new CharSequence[] { "복사" },
					new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ClipboardManager cb = (ClipboardManager)getSystemService( CLIPBOARD_SERVICE );
							cb.setText(m);
							
							dialog.dismiss();
						}
					});
				
				ab.show();
				
				return false;
			}
		});

		callMobile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				doActionCall(rd.riderMobile);
			}
		});
		
		callPDA.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				doActionCall(rd.riderPDA);
			}
		});
		
		callCenter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				final Uri u = Uri.parse("tel:" + rd.centerCallback);
				if(!bAutoGbn)	handler.removeMessages( 3001 );
				final Intent i = new Intent( Intent.ACTION_DIAL, u );
				startActivityForResult(i, 0);
			}
		});
		

		android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder( this );
		ab.setMessage("기사정보").setView(view).setCancelable(false)
		.setNeutralButton(
				"확 인",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) { }
				}
			);
		
		ab.create().show();
    }
 
    private void doActionCall(final String number)
    {
    	// Numbers shorter than 7 characters are ignored and no dialer is opened. number must not
    	// be null.
    	if(number.length()<7) return;
    	
    	final Uri u = Uri.parse("tel:" + number);
    	// When auto mode is off, pending 3001 messages are dropped before leaving for the dialer.
    	if(!bAutoGbn)	handler.removeMessages( 3001 );
    	final Intent i = new Intent( Intent.ACTION_DIAL, u );
		startActivityForResult(i, 0);
    }
    
    private void RefreshOrder(int nPage)
    {
    	EditText et = (EditText)findViewById(R.id.etSearch);
	
  		Spinner spOrderSearch = (Spinner)findViewById(R.id.spOrderSearch);
	    Spinner spOrderType = (Spinner)findViewById(R.id.spOrderType);

	    // Any previous row selection is reset before the list is replaced.
	    selector = -1;
	    
	    // The date is sent as yyyyMMdd built from mYear, mMonth and mDay. Here mMonth is 1-based,
	    // which is why onCreateDialog passes mMonth-1 to DatePickerDialog.
	    PST_SEND_SEARCH_ORDER(new StringBuilder().append(mYear)
        .append( Util.GetTwoByte( mMonth )).append(Util.GetTwoByte( mDay )).toString()
        , et.getText().toString(), GetType(spOrderType.getSelectedItemPosition()), GetGBN(spOrderSearch.getSelectedItemPosition()), nPage);
    }

    public void PST_GET_ORDER_LIST( RecvPacket rp )
	{
		sData = rp.COMMAND.split( "\u0018" );
		
		if (!m_adapter.isEmpty())
			m_adapter.clear();

		// An empty first field means no orders. This returns before the page label, counts and
		// BeforeSeq are updated and without calling DATA.processingOff().
		if(sData[0].compareTo("") == 0)
		{
			Util.DisplayNoData(SearchOrder.this);
			return;
		}

		int j = 0;

		int[] count = new int[3];
		
		if( sData != null && sData.length > 0 )
			while( j + 27 <= sData.length -1 )
			{
				LISTORDER info = new LISTORDER();
			
				info.seq		= sData[j++];
				info.mCode		= sData[j++];
				info.ccCode		= sData[j++];
				info.status		= sData[j++];
				info.cCode		= sData[j++];
				info.cName		= sData[j++];
				info.callback	= sData[j++];
				info.allocate	= sData[j++];
				info.pickup		= sData[j++];
				info.complete	= sData[j++];
				info.start		= sData[j++];
				info.dest		= sData[j++];
				info.car		= sData[j++];
				info.pay		= sData[j++];
				info.total		= sData[j++];
				info.rider		= sData[j++];
				info.orderDelay	= sData[j++];
				info.share		= sData[j++];
				
				info.riderUcode		= sData[j++];
				info.riderCCCode	= sData[j++];
				j = j + 1;  //rider call
				info.riderMCode	= sData[j++];
				
				info.mpshare	= sData[j++];
				info.taxGbn		= sData[j++];
				info.riderMoney = sData[j++];
				info.StatusCode = sData[j++];
				
				j = j + 2;
				
				m_adapter.add(info);
				
				if(info.status.compareTo("대기")==0 || info.status.compareTo("G대기")==0)
					count[0]++;
				else if( info.status.compareTo("접수") == 0 || info.status.compareTo("G접수") == 0 )
					count[1]++;
				else if( info.status.compareTo("예약") == 0 || info.status.compareTo("예약") == 0 )
					count[2]++;
			}

		// After the last full row the packet must still hold five count fields and a page count;
		// with fewer than six left these reads throw ArrayIndexOutOfBoundsException. The order
		// shown on screen differs from the read order, so allo is printed as the total and rati as
		// completed.
		String allo = sData[j++];
		String comp = sData[j++];
		String pick = sData[j++];
		String rati = sData[j++];
		String cncl = sData[j++];

		String cnts = String.format("접:%s\t\t운:%s\n취:%s\t\t완:%s\t\t총:%s\t", comp, pick, cncl, rati, allo);

		((TextView)findViewById( R.id.tvOrderCount )).setText( cnts );
		nTotalPage = Util.ParseInt( sData[j++], 1 );

		// Keeps the current page within range when the result has fewer pages than before;
		// nTotalPage falls back to 1 when the field does not parse.
		if( nTotalPage < nNowPage )
		{
			nNowPage = nTotalPage;
		}

		TextView tvPage = (TextView)findViewById( R.id.tvPage );
		tvPage.setText( nNowPage+" / "+nTotalPage );

		// Posts message 14000 only when a seq appears that was not in the previous result, or when
		// the waiting, accepted or reserved counts changed while the list is non-empty. On the
		// first result, when BeforeSeq is still null, it always posts.
		boolean bRefresh = true;
		if(BeforeSeq != null)
		{
			bRefresh = false;
			// binarySearch requires a sorted array, so BeforeSeq is sorted in place before each
			// lookup.
			Arrays.sort( BeforeSeq );
			for(int i=0; i<m_adapter.getCount(); i++)
			{
				if(Arrays.binarySearch( BeforeSeq, ((LISTORDER)m_adapter.getItem( i )).seq ) < 0)
				{
					bRefresh = true;
					break;
				}
			}
			
			if((BeforeStatus[0] != count[0] || BeforeStatus[1] != count[1] || BeforeStatus[2] != count[2]) && m_adapter.getCount() > 0)
				bRefresh = true;
		}

		if( bRefresh == true )
		{
			handler.sendEmptyMessage( 14000 );
		}
		
		
		// Snapshot of this page's seqs and counts, compared against the next response to decide
		// whether to post 14000.
		BeforeSeq = new String[m_adapter.getCount()];
		for(int i=0; i<m_adapter.getCount(); i++)
		{
			BeforeSeq[i] = ((LISTORDER)m_adapter.getItem( i )).seq;
		}
		BeforeStatus[0] = count[0];
		BeforeStatus[1] = count[1];
		BeforeStatus[2] = count[2];
		DATA.processingOff();
    }
    
    /**
     * Status "30" marks a completed order, which cannot be changed. The user is told so and false
     * is returned.
     */
    private boolean IsAvailable(String StatusCode)
    {
    	if(StatusCode.compareTo("30")==0)
    	{
    		Util.DisplayString(SearchOrder.this, "완료 오더는 변경 불가합니다");
    		return false;
    	}
    	return true;
    }

    /**
     * Query 101/262 with fields in this order: member code, center code, date, search text, type,
     * search gbn, page. The reply is routed under the "SEARCHORDER" tag. Exceptions are swallowed,
     * so on failure processingOn() stays set with no reply.
     */
    private void PST_SEND_SEARCH_ORDER(String date, String str, String type, String gbn, int page)
    {
        DATA.processingOn();
        
        try
		{
            SendPacket sd = new SendPacket();
            
            sd.AddType( 101, 262 );
			sd.AddString( DATA.UserInfo.mCode );
			sd.AddString( GetCenterCode() );
			sd.AddString( date );
			sd.AddString( str );
			sd.AddString( type );
			sd.AddString( gbn );
			sd.AddInt( page );
			sd.AddRowDelimiter();
			sd.Commit();
			
			service.DataSend( sd, 
					"SEARCHORDER" );
		}catch(Exception ex) { }
    }
    
    /**
     * Rider info request 101/117 for one user code. Its reply is handled by
     * PST_GET_RIDER_INFO_RECV, which clears the processing state.
     */
    private void PST_SEND_GET_RIDER_INFO( String userCode )
    {
        DATA.processingOn();
        
        try
        {
            SendPacket sd = new SendPacket();
            sd.AddType( 101, 117 );
            sd.AddString( userCode );
            sd.AddRowDelimiter();
            sd.Commit();
            
            service.DataSend( sd, "SEARCHORDER" );
            
        }catch(Exception ex) { }
    }
    
}
