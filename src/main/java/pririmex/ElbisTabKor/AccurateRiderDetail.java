/*
 * Shows one rider's settlement records one page at a time, with cash, credit, basic, discount and
 * total sums built up across the pages viewed. On create it registers a receiver for
 * "ACCURATERIDER" broadcasts and binds to SocketService. Once the binding connects,
 * PST_GET_RIDER_AC_LIST sends a request for page nNowPage, and the reply comes back to SocketRecv,
 * which hands it to PST_GET_RIDER_AC_LIST_RECV. That method fills the list, adds the page's
 * amounts to money and stores the running totals per page in pageMoney, which the Prev button
 * reads back before it fetches an earlier page.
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class AccurateRiderDetail extends Activity {

	
	/**
	 * Filter values taken from the launching intent; they are sent in this order after the member
	 * and centre codes in every page request.
	 */
	String rUcode;
	String rDateFrom;
	String rDateTo;
	String rPayGBN;
	String rDriverType;
	String rUserGroup;
	
	/**
	 * Indexes into money and into the first dimension of pageMoney.
	 */
	static final int CASH=0;
	static final int CREDIT = 1;
	static final int BASIC = 2;
	static final int DIS = 3;
	static final int TOTAL = 4;
	
	/**
	 * Row position last tapped, or -1 before any tap.
	 */
	int selector = -1;
	TextView tvPage;
	Button btnPrev;
	Button btnNext;
	/**
	 * Both page counters are 1-based; nTotalPage is overwritten by the count in each reply.
	 */
	private int nTotalPage=1;
	private int nNowPage = 1;
	private AcAdapter m_adapter;
	private ArrayList<LISTRIDERACLIST> m_custList = null;
	
	/**
	 * pageMoney[kind][p-1] holds the running totals through the end of page p, so Prev can rewind
	 * money without summing again.
	 */
	int[][] pageMoney;
	private SocketRecv receiver;
	private boolean bound;
	private ISocketAidl service;
	/**
	 * Running totals of every page fetched so far in forward order; the reply handler adds each
	 * page's rows onto these values rather than replacing them.
	 */
	int[] money = new int[5];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.accurateriderdetail);
		this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 리시버 등록
		receiver = new SocketRecv();
        // On newer platform versions the receiver is registered as not exported, so only
        // broadcasts from inside the app reach it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            this.registerReceiver(receiver, new IntentFilter("ACCURATERIDER"), Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            this.registerReceiver(receiver, new IntentFilter("ACCURATERIDER"));
        }
        // 서비스 바인딩
        if(!bound)
        {
        	Intent intentService = new Intent(this, SocketService.class);
        	// No request is sent here; onServiceConnected sends the first one. That callback
        	// arrives on the main thread after onCreate returns, so the intent extras read below
        	// are already set when it runs.
        	bindService(intentService, connection, Context.BIND_AUTO_CREATE);
        }
        pageMoney=null;
        Intent intent = getIntent();
		rUcode = intent.getStringExtra("UCODE");
		rDateFrom = intent.getStringExtra("DATEFROM");
		rDateTo = intent.getStringExtra("DATETO");
		rPayGBN = intent.getStringExtra("PAYGBN");
		rDriverType = intent.getStringExtra("DRIVERTYPE");
		rUserGroup = intent.getStringExtra("USERGROUP");

		tvPage= (TextView) findViewById(R.id.tvPage);
		btnPrev = (Button) findViewById(R.id.btnPrev);
		btnNext = (Button) findViewById(R.id.btnNext);
	
		btnPrev.setOnClickListener(mClickListener);
		btnNext.setOnClickListener(mClickListener);
	
		m_custList = new ArrayList<LISTRIDERACLIST>();
		m_adapter = new AcAdapter(this, R.layout.accurateriderdetaillist, m_custList);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(m_adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{

				// Guards against a tap on a position the backing list no longer holds.
				if (m_custList.size() > position)
				{
					selector = position;
					m_adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		// Unbinding happens only while bound, and bound is cleared first, so a second call cannot
		// unbind twice.
		if(bound)
		{
			bound = false;
			unbindService(connection);
		}
		
		if(receiver != null)
			this.unregisterReceiver(receiver);
	}

	
    // 소켓 통신 결과를 받는 클래스::Start////////////////////////////////////////////////////////////////////////
	public class SocketRecv extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(Util.isEquals(intent.getAction(), "ACCURATERIDER"))
			{ 
				RecvPacket recv = intent.getExtras().getParcelable("DATA");

				// Subtype 149 matches the subtype set by AddType in the request, so only replies
				// to this screen's query are handled.
				if(recv.SUB_TYPE == 149){                 //조회
					PST_GET_RIDER_AC_LIST_RECV(recv);					
				}
			}
		}
	}
    // 소켓 통신 결과를 받는 클래스::End//////////////////////////////////////////////////////////////////////////
	
	
	private ServiceConnection connection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder target)
		{
			service = ISocketAidl.Stub.asInterface(target);
			bound = true;
			// Each connect, including a reconnect, requests the current page again.
			PST_GET_RIDER_AC_LIST();
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			service = null;
			bound = false;
		}
	};
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////
    private class AcAdapter extends ArrayAdapter<LISTRIDERACLIST>
    {
        private ArrayList<LISTRIDERACLIST> items = new ArrayList<LISTRIDERACLIST>();

        public AcAdapter(Context context, int textViewResourceId, ArrayList<LISTRIDERACLIST> objects) {
            super(context, textViewResourceId, objects);            
            // items is the same list the adapter was built on, so rows added through m_adapter.add
            // are the ones getView reads.
            this.items = objects;
        }
        @Override
        public int getCount() {
                return super.getCount();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                if(v == null) 
                {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.accurateriderdetaillist, null);
                }
                LISTRIDERACLIST o = null;                
                // A position beyond the list gets an empty record instead of failing on get.
                if(position < items.size()) {
                	o = items.get(position);
                }
                else{
                	o = (LISTRIDERACLIST)new LISTRIDERACLIST();
                }
                        
                TextView orderDate = (TextView) v.findViewById(R.id.textView1);
                TextView text01 = (TextView) v.findViewById(R.id.textView2);
                TextView text02 = (TextView) v.findViewById(R.id.textView3);
                TextView text03 = (TextView) v.findViewById(R.id.textView4);
                TextView text04 = (TextView) v.findViewById(R.id.textView5);
                TextView text05 = (TextView) v.findViewById(R.id.textView6);
                TextView text06 = (TextView) v.findViewById(R.id.textView7);
                TextView text07 = (TextView) v.findViewById(R.id.textView8);
                TextView text08 = (TextView) v.findViewById(R.id.textView9);
                TextView text09 = (TextView) v.findViewById(R.id.textView10);
                TextView text10 = (TextView) v.findViewById(R.id.textView11);
                TextView text11 = (TextView) v.findViewById(R.id.textView12);
               
                if (o != null) {
                	orderDate.setText(Util.DisplayDayTime(o.orderDate));
                	text01.setText(o.ccName);
                	text02.setText(o.cName);
                	text03.setText(o.startDongname);
                	text04.setText(o.destDongname);
                	if(o.shareGBN.compareTo("Y")==0)
                		text05.setText("Y");
                	else
                		text05.setText("");
                	// Pay codes 1 to 6 map to display labels. Any other code is 기타.
                	if(o.payGBN.compareTo("1")==0)
                		text06.setText("선불");
                	else if(o.payGBN.compareTo("2")==0)
                		text06.setText("착불");
                	else if(o.payGBN.compareTo("3")==0)
                		text06.setText("신용");
                	else if(o.payGBN.compareTo("4")==0)
                		text06.setText("송금");
                	else if(o.payGBN.compareTo("5")==0)
                		text06.setText("미수");
                	else if(o.payGBN.compareTo("6")==0)
                		text06.setText("카드");
                	else
                		text06.setText("기타");
                	
                	
                	
                	text07.setText(Util.MoneyFormat(o.cBasic));
                	text08.setText(Util.MoneyFormat(o.cAdd));
                	text09.setText(Util.MoneyFormat(o.cDis));
                	text10.setText(Util.MoneyFormat(o.cTotal));
                	text11.setText(Util.MoneyFormat(o.cCon));
                }
                
                // The footer totals come from the activity layout, not the row, and they are
                // rewritten from money each time any row is drawn.
                TextView tvText01 = (TextView) findViewById(R.id.textView19);
                TextView tvText02 = (TextView) findViewById(R.id.textView20);
                TextView tvText03 = (TextView) findViewById(R.id.textView23);
                TextView tvText04 = (TextView) findViewById(R.id.textView25);
                TextView tvText05 = (TextView) findViewById(R.id.textView26);
                
                tvText01.setText("현금 : "+Util.MoneyFormat(""+money[CASH]));
                tvText02.setText("신용 : "+Util.MoneyFormat(""+money[CREDIT]));
                tvText03.setText(Util.MoneyFormat(""+money[BASIC]));
                tvText04.setText(Util.MoneyFormat(""+money[DIS]));
                tvText05.setText(Util.MoneyFormat(""+money[TOTAL]));
                
                return v;
        }
    }

    
    private View.OnClickListener mClickListener = new View.OnClickListener()
    {
    	

		@Override
		public void onClick(View v)
		{
			
			switch(v.getId())
			{
			case R.id.btnPrev:
			{
				// On page 1 there is no earlier page, so the click does nothing.
				if( (nNowPage-1 < 1)){
				}else{
					// 이전 페이지까지의 누적 금액으로 되돌림
					if(nNowPage==2||nNowPage==1){
						money[CREDIT]= 0;						
						money[CASH]= 0;	
						money[BASIC]= 0;						
						money[DIS]= 0;								
						money[TOTAL]= 0;	
					}else{
						money[CREDIT]= pageMoney[CREDIT][(nNowPage-3)];						
						money[CASH]= pageMoney[CASH][(nNowPage-3)];	
						money[BASIC]= pageMoney[BASIC][(nNowPage-3)];						
						money[DIS]= pageMoney[DIS][(nNowPage-3)];								
						money[TOTAL]= pageMoney[TOTAL][(nNowPage-3)];						
					}				
					
					// The page number drops before the request, because the request reads
					// nNowPage.
					RefreshOrder(--nNowPage);
					final TextView tvTotalData = (TextView) findViewById(R.id.tvPage);
					tvTotalData.setText(nNowPage+" / "+nTotalPage);
				}
			}
				break;
				
			case R.id.btnNext:
			{
				// Going forward keeps money as it is, so the next page's rows add onto the totals
				// through the current page.
				if(nNowPage+1 <= nTotalPage){
					RefreshOrder(++nNowPage);
					final TextView tvTotalData = (TextView) findViewById(R.id.tvPage);
					tvTotalData.setText(nNowPage+" / "+nTotalPage);
				}
			}
				break;
				
			
			}
		}
    };
    

	/////////////////////////////////////////////////
	private void PST_GET_RIDER_AC_LIST()
	{
		try{
		SendPacket pack = new SendPacket();
		// Type 101 with subtype 149; the string fields that follow must stay in this order, with
		// the page number last.
		pack.AddType(101, 149);
		pack.AddString(DATA.UserInfo.mCode);
		pack.AddString(DATA.CC.ccCode);
		pack.AddString(rUcode);		
		pack.AddString(rDateFrom);
		pack.AddString(rDateTo);
		pack.AddString(rPayGBN);
		pack.AddString(rDriverType);
		pack.AddString(rUserGroup);
		pack.AddInt(nNowPage);
		
		pack.AddRowDelimiter();
		pack.Commit();
		
		// The tag names the broadcast action the reply comes back on, which is the action
		// SocketRecv listens for.
		service.DataSend(pack, "ACCURATERIDER");
		}catch(Exception e){
		}
	}

	private void PST_GET_RIDER_AC_LIST_RECV(RecvPacket recv)
	{
		
		DATA.processingOff();
		
		String[] msg = recv.COMMAND.split("##\u0018");

		// The list shows only the page just received.
		if(m_adapter.isEmpty()==false)
			m_adapter.clear();
		
		if(msg.length < 1)
		{
			Util.DisplayNoData(AccurateRiderDetail.this);			
			return;
		}
		
		// Example: if the last record splits into two or more fields with "5" second, there are 5
		// pages; a value that does not parse falls back to 1.
		nTotalPage = Util.ParseInt(msg[msg.length - 1].split("\u0018")[1], 1);
		// The per-page running totals table is sized only when page 1 arrives, because the total
		// page count is known only after the first reply. Later pages write into the same table,
		// which grows when a page beyond its end arrives.
		if(nNowPage ==1){
			pageMoney = new int[5][nTotalPage];
		}
		LISTRIDERACLIST item = new LISTRIDERACLIST();
		
		// The final record is left out, since it is the page-count trailer.
		for(int i = 0; i < msg.length - 1; i++)
		{
			// Each row has at least 26 fields, read by fixed position from 0 to 25.
			String[] data = msg[i].split("\u0018");
			
			item = new  LISTRIDERACLIST();
			item.seqno = data[0];
			item.mCode = data[1];         //mcode
			item.ccCode = data[2];  //cccode
			item.riderUcode = data[3];  //기사
			item.userID = data[4];  //기사아이디
			item.userName = data[5];  //기사성명
			item.riderMcode = data[6];
			item.riderCCCode = data[7]; 
			item.orderDate = data[8];  //접수일
			item.orderTime = data[9];  //접수시간
			item.cName = data[10];  //고객명
			item.startDongname = data[11];
			item.destDongname = data[12];
			item.payGBN = data[13];
			item.cBasic = data[14];
			item.cAdd = data[15];
			item.cDis = data[16];
			item.cTotal = data[17];
			item.cCon = data[18];
			item.callAMT = data[19];
			item.moneyGBN = data[20];
			item.moneyDate = data[21];
			item.ccName = data[22];
			item.telno = data[23];
			item.cCode = data[24];
			item.shareGBN = data[25];
			
			// Pay codes 3 to 6 count as credit and any other code as cash. Example: code "4" with
			// cTotal "15000" adds 15000 to CREDIT and to TOTAL.
			if(item.payGBN.compareTo("3")==0||item.payGBN.compareTo("4")==0||item.payGBN.compareTo("5")==0||item.payGBN.compareTo("6")==0)
			{
				try{
				money[CREDIT] += Util.ParseInt(item.cTotal, 0);
				}catch(Exception e){
					money[CREDIT] += 0;
				}
				
			}else{
				try{
				money[CASH] += Util.ParseInt(item.cTotal, 0);
				}catch(Exception e){
					money[CASH] += 0;
				}
			}
			
			try{
			money[DIS] += Util.ParseInt(item.cDis, 0);
			}catch(Exception e){
				money[DIS] += 0;
			}
			try{
			money[BASIC] += Util.ParseInt(item.cBasic, 0);
			}catch(Exception e){
				money[BASIC] += 0;
			}
			try{
			money[TOTAL] += Util.ParseInt(item.cTotal, 0);
			}catch(Exception e){
				money[TOTAL] += 0;
			}
			m_adapter.add(item);
		}

		// 현재 페이지까지의 누적 금액 저장
		if(pageMoney[CREDIT].length < nNowPage){
			for(int k = 0; k < pageMoney.length; k++)
				pageMoney[k] = Arrays.copyOf(pageMoney[k], nNowPage);
		}
		// These totals are stored under the page just shown, before any clamping below.
		pageMoney[CREDIT][nNowPage-1]= money[CREDIT];						
		pageMoney[CASH][nNowPage-1]= money[CASH];	
		pageMoney[BASIC][nNowPage-1]= money[BASIC];						
		pageMoney[DIS][nNowPage-1]= money[DIS];								
		pageMoney[TOTAL][nNowPage-1]= money[TOTAL];	
		
		// If the server reports fewer pages than the number requested, the counter is pulled back
		// to the last page.
		if(nTotalPage<nNowPage){
			nNowPage=nTotalPage;	
		}
		
		final TextView tvTotalData = (TextView) findViewById(R.id.tvPage);
		tvTotalData.setText(nNowPage+" / "+nTotalPage);
	}

	private void RefreshOrder(int seq)
	{
		// The page sent is the current value of nNowPage, which the callers have already moved,
		// not the seq argument.
		PST_GET_RIDER_AC_LIST();
	}
}
