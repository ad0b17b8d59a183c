/*
 * Shows a rider's in and out amount log for a chosen date and call center, one page at a time. The
 * activity binds to SocketService through AIDL and registers SocketRecv for the "RIDERINFORMATION"
 * action. PST_GET_DRIVERLOG_LIST sends the request, and SocketRecv passes sub-type 136 replies to
 * PST_GET_DRIVERLOG_LIST_RECV, which fills the list and the page totals. The running remainder
 * carries from page to page through pageMoney, which is rebuilt only when a page 1 reply arrives,
 * so each search starts again from page 1.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class RiderLogList extends Activity {
    /**
     * Indexes into money. IN and OUT collect the page's in and out sums, and TOTAL holds the
     * running remainder.
     */
    static final int    IN   = 0;
    static final int    OUT  = 1;
    static final int    TOTAL  = 2;    

    private ArrayList<LISTDRIVERLOGLIST> m_custList = null;
    private ListAdapter m_adapter;

    /**
     * Totals for the page on screen. Each reply resets and refills them, and getView copies them
     * into the summary text views.
     */
    int[] money = new int[3];
    
    private int nTotalPage = 1;
    private int nNowPage = 1;
    /**
     * Slot p-1 holds the running remainder after the last row of page p. The first row of page n
     * adds slot n-2, so page 2 continues from the total where page 1 ended.
     */
    int[] pageMoney;

    TextView tvDate,tvInput,tvOutput,tvRemain,tvPage;
    EditText etRider;
    Button btnSearch,btnPrev,btnNext;
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Stays null until onServiceConnected runs. A send made before then throws inside
     * PST_GET_DRIVERLOG_LIST, and its catch switches processing off.
     */
    private ISocketAidl service;
    private SocketRecv receiver;
    private boolean bound=false;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder obj) {
            service = ISocketAidl.Stub.asInterface(obj);

            bound=true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            bound=false;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.riderlog);

        receiver = new SocketRecv();
        // From API 31 the flag keeps the receiver from taking broadcasts sent by other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            registerReceiver(receiver,new IntentFilter("RIDERINFORMATION"), RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver,new IntentFilter("RIDERINFORMATION"));

        if(!bound)
            bindService(new Intent(this,SocketService.class),connection,Context.BIND_AUTO_CREATE);

        // The date starts as today. Calendar.MONTH counts from 0, so display and request code add
        // 1 to mMonth.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        Initialize();

        tvDate.setOnClickListener(mTvClickListener);
        btnSearch.setOnClickListener(mClickListener);
        btnPrev.setOnClickListener(mClickListener);
        btnNext.setOnClickListener(mClickListener);

        m_custList = new ArrayList<LISTDRIVERLOGLIST>();
        m_adapter = new ListAdapter(this, R.layout.riderloglist, m_custList);

        ListView lv = (ListView)findViewById(R.id.list);
        lv.setAdapter(m_adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
            @Override
            public void onItemClick(
                AdapterView<?> parent, View v, int position, long id) 
            {
                // 아이템의 선택이벤트를 할경우 처리 지점
                m_custList.size();
            }
        });
        
        ((Spinner)findViewById(R.id.spCallcenterList)).setOnItemSelectedListener(
        new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // CallcenterList is a flat array with 13 entries per center, so the selected
                // position times 13 is the offset of that center's first entry.
                Util.getCenter( parent.getSelectedItemPosition() * 13 );
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        SpCallCenterNameUpdate();
    }
    
    @Override 
    protected void onDestroy() { 
        super.onDestroy();   // Always call the superclass
        // Unbinds only if the connection was made, because unbinding a service that was never
        // bound would fail.
        if(bound) {
        	bound=false;
        	unbindService(connection);
        }   

        if(receiver!=null)
            unregisterReceiver(receiver);
    } 

    private void Initialize() {
        tvDate = (TextView)findViewById(R.id.tvDate);        
        tvInput = (TextView)findViewById(R.id.tvIn);        
        tvOutput = (TextView)findViewById(R.id.tvOut);        
        tvRemain = (TextView)findViewById(R.id.tvTot);        
        tvPage = (TextView)findViewById(R.id.tvPage);        
        etRider = (EditText)findViewById(R.id.etRider);        
        btnSearch = (Button)findViewById(R.id.btnSearch);        
        btnPrev = (Button)findViewById(R.id.btnBefore);        
        btnNext = (Button)findViewById(R.id.btnNext);
        tvDate.setText(mYear + " - " + Util.pad(mMonth+1) + " - " + Util.pad(mDay));
    }
    private void PST_GET_DRIVERLOG_LIST() {
        // The processing state is switched off in PST_GET_DRIVERLOG_LIST_RECV when a reply
        // arrives, or here when sending fails.
        DATA.processingOn();
        SendPacket packet = null;

        try {
            packet = new SendPacket();
            // Sub-type 136 is the value SocketRecv matches when the reply comes back.
            packet.AddType(101, 136);
            packet.AddString(DATA.UserInfo.mCode);          //사용자
            packet.AddString(DATA.CC.ccCode);               //콜센터
            // The date is sent as the year followed by the padded month (mMonth+1) and day, with
            // no separators.
            packet.AddString(mYear+Util.pad(mMonth+1)+Util.pad(mDay));
            packet.AddString(etRider.getText().toString());
            // The page number comes from nNowPage, so the paging buttons change that field before
            // they send.
            packet.AddString(nNowPage+"");
            packet.AddRowDelimiter();
            packet.Commit();
            // The action string here is the same one the receiver's filter was registered with.
            service.DataSend(packet,"RIDERINFORMATION");

        } catch (Exception e) { DATA.processingOff(); }
    }
    private void PST_GET_DRIVERLOG_LIST_RECV(RecvPacket data) {
        DATA.processingOff();
        String[] pktString = data.COMMAND.split("##\u0018");

        if(!m_adapter.isEmpty()) {
            m_adapter.clear();
        }
        // A reply with one segment or fewer holds only the trailer or nothing at all. The list has
        // already been cleared, so it stays empty, and the totals and the page start again.
        if(pktString.length<=1) {
            Util.DisplayNoData(this);
            tvInput.setText("0");
            tvOutput.setText("0");
            tvRemain.setText("0");
            nNowPage = nTotalPage = 1;
            tvPage.setText(nNowPage + " / " + nTotalPage);
            return;
        }
        // The totals are cleared only when rows arrive. The no-data path above sets the text views
        // to "0" directly instead.
        money[IN] = 0;money[OUT] = 0;money[TOTAL] = 0;

        LISTDRIVERLOGLIST data1 = new LISTDRIVERLOGLIST();
        int count;
        // The loop stops one short of the end, so the trailer segment is never read as a row.
        for(count = 0 ;count < pktString.length -1; count++) {
            String[] sPostInfo = pktString[count].split("\u0018");

            data1 = new LISTDRIVERLOGLIST();
            // Fields 4 and 5 build the name, 6 and 7 are the dates, 8 to 10 are the amounts and 12
            // is the memo. A row with fewer than 13 fields throws here.
            data1.RiderName =  String.format("[%s] %s",sPostInfo[4],sPostInfo[5]);
            data1.OrderDate =  sPostInfo[6];
            data1.DoDate =  sPostInfo[7];
            data1.Memo =  sPostInfo[12];
            data1.Input =  sPostInfo[8];
            data1.Output =  sPostInfo[9];
            data1.Remain =  sPostInfo[10];

            money[IN]    += Util.ParseInt( data1.Input,0);
            money[OUT]   += Util.ParseInt( data1.Output,0);

            // Only the first row of a later page adds the closing total of the page before. For
            // example, page 1 ends at 5000 and page 2's first row remains 300, so that row shows
            // 5300.
            if(count ==0 && nNowPage >1 )
                money[TOTAL] += (Util.ParseInt( data1.Remain, 0) + pageMoney[nNowPage-2]);
            else
                money[TOTAL] += Util.ParseInt( data1.Remain, 0);
            // Each row's own remainder is replaced by the running total, so the list shows a
            // cumulative balance.
            data1.Remain = money[TOTAL] +"";
            m_adapter.add(data1);
        }
        String[] sPage = pktString[count].split("\u0018");        
        // If the trailer does not parse, the page count falls back to 1. The current page is
        // clamped so it never goes past the last page.
        nTotalPage      = Util.ParseInt(sPage[1],1);                
        if(nTotalPage < nNowPage)
            nNowPage = nTotalPage;
        // pageMoney is created only from a page 1 reply, sized by that reply's page count.
        if(nNowPage == 1)
            pageMoney = new int[nTotalPage];
        // Stores this page's closing total so the next page can continue from it.
        pageMoney[nNowPage-1] = money[TOTAL];

        TextView tvPage = (TextView)findViewById(R.id.tvPage);                        
        tvPage.setText(nNowPage + " / " + nTotalPage);
    }
    
    /**
     * The request reads the nNowPage field, not this argument, so callers change the field first.
     */
    private void RefreshOrder(int nowPage) {
        PST_GET_DRIVERLOG_LIST();
    }
    
    private View.OnClickListener mTvClickListener
    = new View.OnClickListener() {
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.tvDate:
                    // 0x8 is the dialog id that onCreateDialog turns into the date picker.
                    showDialog(0x8);
                    break;
            }
        }
    };
    
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.btnSearch:
                    {
                        // A search restarts at page 1 and drops pageMoney, so Next stays disabled
                        // until page 1's reply builds the array again.
                        nNowPage = 1;
                        pageMoney = null;
                        PST_GET_DRIVERLOG_LIST();
                        hideKeypad();
                    }
                    break;
                case R.id.btnBefore:
                    // Going back relies on pageMoney still holding the slot before the target
                    // page, which was filled when that page was first fetched.
                    if(nNowPage-1 >= 1)
                    {
                        nNowPage--;
                        RefreshOrder(nNowPage);
                        TextView tvPage = (TextView)findViewById(R.id.tvPage);                                
                        tvPage.setText(nNowPage + " / " + nTotalPage);
                    }                    
                    break;

                    //다음 페이지 이동
                case R.id.btnNext:
                    // The null check blocks paging forward before any page 1 reply has built the
                    // carry-over array.
                    if(nNowPage+1 <= nTotalPage && pageMoney != null) { 
                        nNowPage++;
                        RefreshOrder(nNowPage);
                        TextView tvPage = (TextView)findViewById(R.id.tvPage);                                
                        tvPage.setText(nNowPage + " / " + nTotalPage);
                    }
                    break;
            }
        }
    }; 
    
    
    private DatePickerDialog.OnDateSetListener mReserveDateSetListener
    = new DatePickerDialog.OnDateSetListener() {
        // Picking a date only updates the stored fields and the label. A new list is requested
        // only when Search is pressed.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
            mYear = year; 
            mMonth = monthOfYear; 
            mDay = dayOfMonth;
            updateReserveDayDisplay();
        }
    };
    @Override
    protected Dialog onCreateDialog(int id, Bundle arg) {
        switch (id) {
            case 0x8:
                // The picker opens on the date stored in the fields, so it shows the last date
                // that was chosen.
                return new DatePickerDialog(this, R.style.MyAlertDialogStyle, mReserveDateSetListener, mYear, mMonth, mDay);
            default:
                break;
        }
        return null;
    }
    private void updateReserveDayDisplay() {
        tvDate.setText(new StringBuilder().append(mYear).append(" - ").append(Util.pad(mMonth + 1))
        .append(" - ").append(Util.pad(mDay)));
    }

    /**
     * Moves focus off the rider field and uses tvDate's window token to close the soft keyboard.
     */
    private void hideKeypad() {
		tvDate.requestFocus();
		InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(tvDate.getWindowToken(), 0);
    }

    /**
     * Built on m_custList, so the adapter's add and clear calls change the same list that items
     * reads.
     */
    private class ListAdapter extends ArrayAdapter<LISTDRIVERLOGLIST> {
        private ArrayList<LISTDRIVERLOGLIST> items;

        public ListAdapter(Context context, int textViewResourceId,
            ArrayList<LISTDRIVERLOGLIST> objects) {
            super(context, textViewResourceId, objects);
            items = new ArrayList<LISTDRIVERLOGLIST>();
            this.items = objects;
        }

        //--------------------------------------------
		// 카운트
        //--------------------------------------------
        @Override
		public int getCount() 
		{
			return super.getCount();
		}
        
        //--------------------------------------------
		// 겟뷰
        //--------------------------------------------
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View v = convertView;

            if (v == null){
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.riderloglist, null);
            }
            LISTDRIVERLOGLIST p;
            // A position past the list's end gets an empty entry, so the row is drawn blank
            // instead of throwing.
            if(position < items.size())
                p = items.get(position);
            else
                p = new LISTDRIVERLOGLIST();

            if (p != null){
                TextView tv = (TextView) v.findViewById(R.id.tv1);
                TextView tv2 = (TextView) v.findViewById(R.id.tv2);
                TextView tv3 = (TextView) v.findViewById(R.id.tv3);
                TextView tv4 = (TextView) v.findViewById(R.id.tv4);
                TextView tv5 = (TextView) v.findViewById(R.id.tv5);
                TextView tv6 = (TextView) v.findViewById(R.id.tv6);
                TextView tv7 = (TextView) v.findViewById(R.id.tv7);

                tv.setText(p.RiderName);        
                tv2.setText(Util.DisplayDayTime(p.OrderDate));        
                tv3.setText(Util.DisplayDayTime(p.DoDate));        
                tv4.setText(Util.MoneyFormat(p.Input));        
                tv5.setText(Util.MoneyFormat(p.Output));
                tv6.setText(Util.MoneyFormat(p.Remain));
                tv7.setText(p.Memo);                
            }


            // The summary views are refreshed every time a row is drawn, so they show the page
            // totals once the list has at least one row.
            tvInput.setText(Util.MoneyFormat( money[IN] +""));
            tvOutput.setText(Util.MoneyFormat( money[OUT]+"" ));
            tvRemain.setText(Util.MoneyFormat( money[TOTAL]+"" ));
            return v;
        }
    }
    private void SpCallCenterNameUpdate()
    {
        int ndefault,ntemp;
        // CallcenterList holds 13 entries per center, with the code first. Integer division drops
        // any leftover entries. The loop records the index of the center whose code matches
        // DATA.CC.ccCode, and uses 0 if none matches.
        String[] str_aaa = new String[DATA.CallcenterList.length/13];        
        ntemp=0;
        ndefault=0;
        for(int i=0 ; i< DATA.CallcenterList.length/13;i++)
        {
            str_aaa[i] = DATA.CallcenterList[ntemp];
            if(str_aaa[i].compareTo(DATA.CC.ccCode)==0)
            ndefault = i;
            ntemp += 13;
        }
                
        Spinner sp = (Spinner)findViewById(R.id.spCallcenterList);
        // The spinner lists CallcenterNameList, while ndefault was counted over CallcenterList
        // records, so the two arrays are read position for position.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, DATA.CallcenterNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
        sp.setPrompt("콜센터");
        sp.setSelection(ndefault);
    }
    //**********************************************************************************
    //소켓메시지 처리
    //**********************************************************************************
    public class SocketRecv extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(Util.isEquals(intent.getAction(), "RIDERINFORMATION"))
            {
            	// The reply packet arrives as the parcelable extra "DATA".
            	RecvPacket data = (RecvPacket) intent.getExtras().getParcelable("DATA");
                // Replies with any sub-type other than 136 fall through and are ignored.
                switch(data.SUB_TYPE)
                {
                    case 136:    //라이더　입/출금　데이터　
                        PST_GET_DRIVERLOG_LIST_RECV(data);
                        break;
                }
            }
        }
    }    
}
