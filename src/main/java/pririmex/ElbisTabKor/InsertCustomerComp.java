/*
 * Lets the user search business records by name and phone for the selected call center, page
 * through the results, and return the chosen one to the calling activity. A search is built into a
 * SendPacket and passed to the bound ISocketAidl service under the action "INSERTCUSTOMERCOMP".
 * The reply comes back as a broadcast to SocketRecv, which parses it into the list adapter and
 * updates the page count. Searches run on connecting to the service, on the search button, on page
 * buttons and on a call-center spinner change. The page fields nNowPage and nTotalPage are shared
 * by the request, the reply and the paging buttons.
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

import java.util.ArrayList;

public class InsertCustomerComp extends Activity {

    private ListAdapter m_adapter;
    private SocketRecv receiver;
    private boolean bound;
    /**
     * Total page count from the most recent reply; it bounds the Next button and is shown as "now
     * / total".
     */
    private int nTotalPage = 1;
    private int nNowPage = 1;

    /**
     * Same list object the adapter wraps, so adapter add and clear calls change it and the
     * item-click handler reads what is on screen.
     */
    private ArrayList<LISTINSERTCUSTOMERCOMPLIST> m_custList = null;

    private ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder boundService) {
            service = ISocketAidl.Stub.asInterface(boundService);
            bound = true;
            // First search runs only once the service is available.
            PST_GET_INSERT_COMP_LIST();
        }
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            bound = false;
        }
    };
    private ISocketAidl service = null;

    EditText etCompname;
    EditText etTelno;
    Button btnSearch;
    Button btnPrev;
    Button btnNext;

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btnSearch) {
                // A new search always restarts at page one, since nNowPage is sent with the
                // request.
                nNowPage = 1;
                PST_GET_INSERT_COMP_LIST();
                hideKeypad();
            } else if (id == R.id.btnPrev) {
                // Page moves stay within 1 to nTotalPage; at page 1 Prev does nothing, and at the
                // last page Next does nothing.
                if(nNowPage-1 >= 1)
                {
                    nNowPage--;
                    // The label is set here before the reply arrives and set again from the
                    // reply's page count.
                    RefreshOrder(nNowPage);
                    TextView tvPage = (TextView)findViewById(R.id.tvPage);
                    tvPage.setText(nNowPage+" / "+nTotalPage);
                }
            } else if (id == R.id.btnNext) {
                if(nNowPage+1 <= nTotalPage)
                {
                    nNowPage++;
                    RefreshOrder(nNowPage);
                    TextView tvPage1 = (TextView)findViewById(R.id.tvPage);
                    tvPage1.setText(nNowPage+" / "+nTotalPage);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insertcustomercomp);

        receiver = new SocketRecv();
        // On Android S and later the receiver is registered as not exported, so other apps cannot
        // send it this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Broadcast Receiver 등록
            registerReceiver(receiver, new IntentFilter("INSERTCUSTOMERCOMP"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("INSERTCUSTOMERCOMP"));
        }

        if(!bound){
            // The bind is asynchronous, so service stays null until onServiceConnected. Any
            // request sent before that throws inside PST_GET_INSERT_COMP_LIST and is dropped; the
            // search is sent again once the service connects.
            bindService(new Intent(this,SocketService.class), connection, Context.BIND_AUTO_CREATE);
        }
        // Widgets must be bound before any search, because PST_GET_INSERT_COMP_LIST reads
        // etCompname and etTelno.
        InitContent();

        m_custList = new ArrayList<LISTINSERTCUSTOMERCOMPLIST>();
        this.m_adapter = new ListAdapter(this, R.layout.insertcustomercomplist, m_custList);
        ListView listView = (ListView)findViewById(R.id.list);
        listView.setAdapter(this.m_adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long argl) {

                // Guards against a click on a row that is not in the current list.
                if(m_custList.size() > pos){
                    // The starting intent is reused as the result, carrying the chosen COMPNO and
                    // COMPNAME back with RESULT_OK.
                    Intent intent = getIntent();
                    intent.putExtra("COMPNO", m_custList.get(pos).comp_no);
                    intent.putExtra("COMPNAME", m_custList.get(pos).comp_name);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        Spinner ccList = (Spinner)findViewById(R.id.spCallcenterList);
        ccList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int select = adapterView.getSelectedItemPosition();
                // Spinner position is scaled by 13, the stride that SpCallCenterNameUpdate uses to
                // walk DATA.CallcenterList; for example position 2 gives 26.
                int param = select * 13;

                Util.getCenter(param);

                // A call-center change restarts the search at page one.
                nNowPage = 1;
                PST_GET_INSERT_COMP_LIST();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Runs after the listener is attached, so the preselection goes through the same handler.
        SpCallCenterNameUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Activity가 종료될 때 반드시 서비스와의 연결을 해제해야 한다.
        if(bound) {
            bound = false;
            unbindService(connection);
        }
        // The receiver is set in onCreate before any other work, so it is unregistered here in the
        // normal case.
        if(receiver != null){
            unregisterReceiver(receiver);
        }
    }

    private void InitContent() {

        // 위젯에 대한 참조.
        etCompname = (EditText) findViewById(R.id.etCompname);
        etTelno = (EditText) findViewById(R.id.etTelno);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        btnPrev = (Button) findViewById(R.id.btnPrev);
        btnNext = (Button) findViewById(R.id.btnNext);


        // 버튼에 대한 OnClickListener 등록.
        btnSearch.setOnClickListener(mClickListener);
        btnPrev.setOnClickListener(mClickListener);
        btnNext.setOnClickListener(mClickListener);
    }

    private void PST_GET_INSERT_COMP_LIST()
    {
        // processingOff is called when a reply arrives, or here if the send fails.
        DATA.processingOn();
        try {
            SendPacket packet = new SendPacket();

            // Sub type 145 is the one SocketRecv routes to PST_GET_INSERT_COMP_LIST_RECV.
            packet.AddType(101, 145);

            packet.AddString(DATA.UserInfo.mCode);
            packet.AddString(DATA.CC.ccCode);
            packet.AddString(etCompname.getText().toString());
            packet.AddString("%"+etTelno.getText().toString());
            // Page number is sent as text, so the server returns only the requested page.
            packet.AddString(nNowPage+"");
            packet.AddRowDelimiter();
            packet.Commit();

            service.DataSend(packet,"INSERTCUSTOMERCOMP");
        } catch (Exception e) {
            DATA.processingOff();
        }
    }
    private void PST_GET_INSERT_COMP_LIST_RECV(RecvPacket packet) {
        DATA.processingOff();

        String decText = packet.COMMAND;

        String[] col = decText.split("##\u0018");
        int colidx = 0;

        // Old rows are removed first, so an empty reply leaves an empty list.
        if(!m_adapter.isEmpty()){
            m_adapter.clear();
        }

        if(col.length < 1)
        {
            return;
        }

        String[] row;

        LISTINSERTCUSTOMERCOMPLIST item= new LISTINSERTCUSTOMERCOMPLIST();
        // Stops before the last row, which is the page trailer and not a record; for example a
        // reply split into 3 rows gives 2 records.
        for(;colidx < col.length-1;colidx++)
        {
            // The -1 limit keeps trailing empty fields, so a record ending in blank memo and
            // remark still has indexes up to 16.
            row = col[colidx].split("\u0018", -1);
            item = new LISTINSERTCUSTOMERCOMPLIST();

            item.mCode =row[0];
            item.ccCode =row[1];
            item.comp_no =row[2]; //업소코드
            item.comp_name =row[3];
            item.telno =row[4];
            item.dongName =row[5];
            item.basDong =row[6];
            item.location =row[7];
            item.discount_gbn =row[8];
            item.discount =row[9];
            item.credit =row[10];
            item.lon =row[11];
            item.lat =row[12];
            item.gunguCode =row[13];
            item.dongCode =row[14];
            item.memo =row[15];
            item.remark =row[16];

            m_adapter.add(item);
        }

        // 마지막 행의 두 번째 값은 전체 페이지 수
        String[] rowend = col[colidx].split("\u0018");
        nTotalPage = Util.ParseInt(rowend[1],1);
        TextView tvPage = (TextView)findViewById(R.id.tvPage);
        tvPage.setText(nNowPage+" / "+nTotalPage);
    }

    private void RefreshOrder(int nPage)
    {
        // The new page is already stored in nNowPage by the caller, and the request reads it from
        // there.
        PST_GET_INSERT_COMP_LIST();
    }

    private void hideKeypad() {
        // Focus moves to the button before the keyboard is hidden with that button's window token.
        btnSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(btnSearch.getWindowToken(), 0);
    }
    /**
     * Inflates one row per business and shows its name, phone, dong name, base dong and location.
     */
    private class ListAdapter extends ArrayAdapter<LISTINSERTCUSTOMERCOMPLIST> {

        private ArrayList<LISTINSERTCUSTOMERCOMPLIST> items;

        public ListAdapter(Context context, int textViewResourceId, ArrayList<LISTINSERTCUSTOMERCOMPLIST> objects)
        {
            super(context, textViewResourceId, objects);
            this.items = new ArrayList<LISTINSERTCUSTOMERCOMPLIST>();
            // items refers to the same list passed to the ArrayAdapter, so getView sees its adds
            // and clears.
            this.items = objects;
        }

        public int getCount()
        {
            return super.getCount();
        }

        public View getView(int nPosition, View convertView, ViewGroup parent)
        {
            View currentView = convertView;
            // Recycled row views are reused; a new row is inflated only when none is given.
            if(convertView == null)
            {
                // 사용될 레이아웃을 inflate하여 현재의 뷰로 값을 채운다.
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                currentView = vi.inflate(R.layout.insertcustomercomplist, null);
            }

            // A position past the end of the list gets a blank item instead of an index error.
            LISTINSERTCUSTOMERCOMPLIST item = nPosition < items.size() ? items.get(nPosition) : new LISTINSERTCUSTOMERCOMPLIST();

            if(item != null)
            {
                // 아이템과 뷰에 뿌려져야 하는 텍스트뷰 및 이미지 뷰를 찾아서 연결 시킨다.

                TextView tvName = (TextView)currentView.findViewById(R.id.textView1);
                TextView tvTel = (TextView)currentView.findViewById(R.id.textView2);
                TextView tvDongName = (TextView)currentView.findViewById(R.id.textView3);
                TextView tvBasDong = (TextView)currentView.findViewById(R.id.textView4);
                TextView tvLocation = (TextView)currentView.findViewById(R.id.textView5);

                tvName.setText(item.comp_name);
                tvTel.setText(item.telno);
                tvDongName.setText(item.dongName);
                tvBasDong.setText(item.basDong);
                tvLocation.setText(item.location);
            }
            return currentView;
        }
    }

    public class SocketRecv extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action this activity sent its request with is handled.
            if(Util.isEquals(intent.getAction(), "INSERTCUSTOMERCOMP")) {
                Bundle bundle = intent.getExtras();
                RecvPacket packet = (RecvPacket) bundle.getParcelable("DATA");

                // Only sub type 145 is handled; replies with other sub types are ignored.
                switch (packet.SUB_TYPE) {
                    case 145:
                        PST_GET_INSERT_COMP_LIST_RECV(packet);
                        break;
                };
            }
        }
    }
    private void SpCallCenterNameUpdate(){
        int nSelect = 0;

        // DATA.CallcenterList holds 13 entries per call center, with the code first; for example
        // 39 entries give 3 centers.
        int cnt = DATA.CallcenterList.length  / 13;
        String [] items = new String[cnt];

        int idx = 0;
        for(int i = 0; i < DATA.CallcenterList.length / 13; i++) {
            items[i] = DATA.CallcenterList[idx];
            idx += 13;

            // Preselects the spinner at the center whose code equals the current DATA.CC.ccCode;
            // with no match the first entry stays selected.
            if(items[i].compareTo(DATA.CC.ccCode) == 0){
                nSelect = i;
            }
        }

        Spinner ccList = findViewById(R.id.spCallcenterList);
        // Labels come from DATA.CallcenterNameList, so positions are expected to line up with the
        // codes gathered above.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item,DATA.CallcenterNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ccList.setAdapter( adapter );
        ccList.setPrompt("콜센터");
        ccList.setSelection(nSelect);
    }
}
