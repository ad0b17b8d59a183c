/*
 * Lists a call centre's deposit movements for a chosen day, one page at a time, over the app's
 * socket service. onCreate registers a receiver for the CENTERLOGLIST action, binds SocketService,
 * sets today's date and fills the centre spinner. Nothing is fetched until Search, previous or
 * next is pressed. Each press sends a request through the bound service tagged with that action.
 * The reply comes back through SocketRecv to the parse method, which rebuilds the list, sums the
 * page and carries the running balance across pages through pageMoney.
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
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Centre deposit in/out log (적립금입출내역), the twin of RiderLogList: 137 is sent with the centre,
 * the date and the page; the reply has the rows and the paging trailer of the 136 reply.
 */
public class CenterLogList extends Activity {
    /**
     * Indexes into money: the page's input and output sums and the running balance shown in the
     * summary row.
     */
    static final int    IN   = 0;
    static final int    OUT  = 1;
    static final int    TOTAL  = 2;

    private ArrayList<LISTDRIVERLOGLIST> m_custList = null;
    private ListAdapter m_adapter;

    int[] money = new int[3];

    /**
     * nNowPage is 1-based; nTotalPage is taken from the reply trailer.
     */
    private int nTotalPage = 1;
    private int nNowPage = 1;
    /**
     * pageMoney[p-1] holds the running balance at the end of page p, so the next page can continue
     * from it; it is reallocated when page 1 arrives and cleared by Search.
     */
    int[] pageMoney;

    TextView tvDate,tvInput,tvOutput,tvRemain;
    private int mYear;
    private int mMonth;
    private int mDay;

    private ISocketAidl service;
    private SocketRecv receiver;
    private boolean bound=false;

    /**
     * service and bound are set only from these callbacks; until onServiceConnected arrives,
     * service is null.
     */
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
        setContentView(R.layout.centerlog);

        receiver = new SocketRecv();
        // On newer releases the receiver is registered as not exported, so only this app's
        // broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            registerReceiver(receiver,new IntentFilter("CENTERLOGLIST"), RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver,new IntentFilter("CENTERLOGLIST"));

        if(!bound)
            bindService(new Intent(this,SocketService.class),connection,Context.BIND_AUTO_CREATE);

        // Calendar.MONTH is zero-based, so mMonth is shown and sent as mMonth+1.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        tvDate = (TextView)findViewById(R.id.tvDate);
        tvInput = (TextView)findViewById(R.id.tvIn);
        tvOutput = (TextView)findViewById(R.id.tvOut);
        tvRemain = (TextView)findViewById(R.id.tvTot);
        updateReserveDayDisplay();

        tvDate.setOnClickListener(mClickListener);
        findViewById(R.id.btnSearch).setOnClickListener(mClickListener);
        findViewById(R.id.btnBefore).setOnClickListener(mClickListener);
        findViewById(R.id.btnNext).setOnClickListener(mClickListener);

        m_custList = new ArrayList<LISTDRIVERLOGLIST>();
        m_adapter = new ListAdapter(this, R.layout.riderloglist, m_custList);
        ((ListView)findViewById(R.id.list)).setAdapter(m_adapter);

        Spinner sp = (Spinner)findViewById(R.id.spCallcenterList);
        sp.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Centre records sit in DATA.CallcenterList as flat runs of 13 strings, so
                // position times 13 is the offset of the selected record; the third item starts at
                // index 26.
                Util.getCenter( parent.getSelectedItemPosition() * 13 );
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Preselects the entry whose first field equals the current centre code. If none matches,
        // entry 0 stays selected; if several match, the last one wins.
        int ndefault = 0;
        for(int i=0 ; i< DATA.CallcenterList.length/13;i++)
            if(DATA.CallcenterList[i*13].compareTo(DATA.CC.ccCode)==0)
                ndefault = i;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, DATA.CallcenterNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
        sp.setPrompt("콜센터");
        sp.setSelection(ndefault);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only if a connection was made.
        if(bound) {
            bound=false;
            unbindService(connection);
        }
        if(receiver!=null)
            unregisterReceiver(receiver);
    }

    /**
     * The date goes out as year, padded month+1 and padded day. The action string given to
     * DataSend is the one the receiver filters on, which is how the reply returns here.
     */
    private void PST_GET_CENTERAMTLOG_LIST() {
        DATA.processingOn();
        try {
            SendPacket packet = new SendPacket();
            packet.AddType(101, PROTOCOL.PST_GET_CENTERAMTLOG_LIST);
            packet.AddString(DATA.UserInfo.mCode);          //사용자
            packet.AddString(DATA.CC.ccCode);               //콜센터
            packet.AddString(mYear+Util.pad(mMonth+1)+Util.pad(mDay));
            packet.AddString(nNowPage+"");
            packet.AddRowDelimiter();
            packet.Commit();
            service.DataSend(packet,"CENTERLOGLIST");
        } catch (Exception e) { }
    }
    private void PST_GET_CENTERAMTLOG_LIST_RECV(RecvPacket data) {
        DATA.processingOff();
        String[] pktString = data.COMMAND.split("##\u0018");

        m_adapter.clear();
        if(pktString.length<=1) {
            Util.DisplayNoData(this);
            tvInput.setText("0");
            tvOutput.setText("0");
            tvRemain.setText("0");
            nNowPage = nTotalPage = 1;
            ((TextView)findViewById(R.id.tvPage)).setText(nNowPage + " / " + nTotalPage);
            return;
        }
        // The sums restart with each reply, so input and output cover only the current page.
        money[IN] = 0;money[OUT] = 0;money[TOTAL] = 0;

        int count;
        for(count = 0 ;count < pktString.length -1; count++) {
            String[] sPostInfo = pktString[count].split("\u0018");

            LISTDRIVERLOGLIST data1 = new LISTDRIVERLOGLIST();
            // Fields 4 and 5 form the "[x] y" label, and fields 6 to 10 and 12 fill the other
            // columns, so each row needs at least 13 fields.
            data1.RiderName =  String.format("[%s] %s",sPostInfo[4],sPostInfo[5]);
            data1.OrderDate =  sPostInfo[6];
            data1.DoDate =  sPostInfo[7];
            data1.Memo =  sPostInfo[12];
            data1.Input =  sPostInfo[8];
            data1.Output =  sPostInfo[9];
            data1.Remain =  sPostInfo[10];

            money[IN]    += Util.ParseInt( data1.Input,0);
            money[OUT]   += Util.ParseInt( data1.Output,0);
            // The balance runs across pages, as in RiderLogList.
            if(count ==0 && nNowPage >1 )
                money[TOTAL] += (Util.ParseInt( data1.Remain, 0) + pageMoney[nNowPage-2]);
            else
                money[TOTAL] += Util.ParseInt( data1.Remain, 0);
            // Each row's Remain is replaced by the running total. For example, page 1 rows with
            // Remain 100 and 50 show 100 and 150 and store 150 in pageMoney[0]. On page 2, a first
            // row with Remain 30 then shows 30+150 = 180.
            data1.Remain = money[TOTAL] +"";
            m_adapter.add(data1);
        }
        // Field 1 of the trailer is the total page count, defaulting to 1 when it does not parse.
        // The current page is pulled back if the server reports fewer pages.
        nTotalPage      = Util.ParseInt(pktString[count].split("\u0018")[1],1);
        if(nTotalPage < nNowPage)
            nNowPage = nTotalPage;
        // The array is sized only when page 1 arrives; each later page writes into the slot for
        // its own number.
        if(nNowPage == 1)
            pageMoney = new int[nTotalPage];
        pageMoney[nNowPage-1] = money[TOTAL];

        ((TextView)findViewById(R.id.tvPage)).setText(nNowPage + " / " + nTotalPage);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.tvDate:
                    // 0x8 is the id that onCreateDialog answers with the date picker.
                    showDialog(0x8);
                    break;
                case R.id.btnSearch:
                    // A new search restarts at page 1 and drops the saved balances, because they
                    // belong to the previous date or centre.
                    nNowPage = 1;
                    pageMoney = null;
                    PST_GET_CENTERAMTLOG_LIST();
                    break;
                case R.id.btnBefore:
                    // Paging stays within 1..nTotalPage, and the label changes at once, before the
                    // reply arrives.
                    if(nNowPage-1 >= 1) {
                        nNowPage--;
                        PST_GET_CENTERAMTLOG_LIST();
                        ((TextView)findViewById(R.id.tvPage)).setText(nNowPage + " / " + nTotalPage);
                    }
                    break;
                case R.id.btnNext:
                    if(nNowPage+1 <= nTotalPage) {
                        nNowPage++;
                        PST_GET_CENTERAMTLOG_LIST();
                        ((TextView)findViewById(R.id.tvPage)).setText(nNowPage + " / " + nTotalPage);
                    }
                    break;
            }
        }
    };

    private DatePickerDialog.OnDateSetListener mReserveDateSetListener
    = new DatePickerDialog.OnDateSetListener() {
        // Picking a date only updates the label; the list is fetched again on the next Search.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateReserveDayDisplay();
        }
    };
    @Override
    protected Dialog onCreateDialog(int id, Bundle arg) {
        if (id == 0x8)
            return new DatePickerDialog(this, R.style.MyAlertDialogStyle, mReserveDateSetListener, mYear, mMonth, mDay);
        return null;
    }
    private void updateReserveDayDisplay() {
        tvDate.setText(mYear + " - " + Util.pad(mMonth+1) + " - " + Util.pad(mDay));
    }

    private class ListAdapter extends ArrayAdapter<LISTDRIVERLOGLIST> {
        public ListAdapter(Context context, int textViewResourceId, ArrayList<LISTDRIVERLOGLIST> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View v = convertView;
            if (v == null){
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.riderloglist, null);
            }
            LISTDRIVERLOGLIST p = getItem(position);
            ((TextView) v.findViewById(R.id.tv1)).setText(p.RiderName);
            ((TextView) v.findViewById(R.id.tv2)).setText(Util.DisplayDayTime(p.OrderDate));
            ((TextView) v.findViewById(R.id.tv3)).setText(Util.DisplayDayTime(p.DoDate));
            ((TextView) v.findViewById(R.id.tv4)).setText(Util.MoneyFormat(p.Input));
            ((TextView) v.findViewById(R.id.tv5)).setText(Util.MoneyFormat(p.Output));
            ((TextView) v.findViewById(R.id.tv6)).setText(Util.MoneyFormat(p.Remain));
            ((TextView) v.findViewById(R.id.tv7)).setText(p.Memo);

            // The summary totals are rewritten whenever a row is drawn, so they change only once a
            // row is shown; the no-data path sets them directly instead.
            tvInput.setText(Util.MoneyFormat( money[IN] +""));
            tvOutput.setText(Util.MoneyFormat( money[OUT]+"" ));
            tvRemain.setText(Util.MoneyFormat( money[TOTAL]+"" ));
            return v;
        }
    }

    public class SocketRecv extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(Util.isEquals(intent.getAction(), "CENTERLOGLIST"))
            {
                RecvPacket data = (RecvPacket) intent.getExtras().getParcelable("DATA");
                // Only the centre-log reply is parsed; other packet types arriving under this
                // action are ignored.
                if (data.SUB_TYPE == PROTOCOL.PST_GET_CENTERAMTLOG_LIST)
                    PST_GET_CENTERAMTLOG_LIST_RECV(data);
            }
        }
    }
}
