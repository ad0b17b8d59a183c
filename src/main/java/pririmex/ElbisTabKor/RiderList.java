/*
 * Shows a searchable, paged list of riders that it fetches through a background socket service.
 * onCreate binds to SocketService through an AIDL interface, registers a receiver for the
 * "RIDERLIST" broadcast action, and wires up the filter spinners, search fields and paging
 * buttons. A search builds a request packet from the filters and the current page and sends it
 * through the bound service. The reply arrives later as a broadcast. It is split into 16-token
 * rows, loaded into the list adapter, and followed by the total page count. nNowPage and
 * nTotalPage are shared by the paging buttons, the request builder and the reply parser. Tapping a
 * row opens the update screen, and an OK result from it reloads the list.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class RiderList extends Activity {

    /**
     * Set in onServiceConnected and cleared on disconnect, so it holds null until the asynchronous
     * bind completes; requests rely on the connection having been made first.
     */
    private ISocketAidl service;

    Button btnSearch, btnPrev, btnNext, btnNewUser;

    Spinner spRiderInformationUserLevel, spRiderInformationWorking, spRiderListDriverType, spRiderInformationChargeGBN;

    EditText etID, etCallerID;

    private SocketRecv receiver;

    /**
     * True only between onServiceConnected and a disconnect or onDestroy; onDestroy uses it to
     * decide whether to unbind.
     */
    private boolean bound;

    /**
     * Pages are 1-based. nTotalPage comes from the last token of each reply, and nNowPage is the
     * page number sent with each request; the paging buttons keep nNowPage within 1..nTotalPage.
     */
    private int nTotalPage = 1;
    private int nNowPage = 1;

    TextView tvPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.riderlist);

        receiver = new SocketRecv();
        // On S and later the receiver is registered with RECEIVER_NOT_EXPORTED, which keeps other
        // apps from delivering RIDERLIST broadcasts to it; older versions use the plain
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, new IntentFilter( "RIDERLIST"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("RIDERLIST"));
        }

        // 서비스에 바인드 되었는지 확인
        if (!bound) {
            // intent 생성 후 서비스에 bind
            Intent intent = new Intent(this, SocketService.class);
            // The bind is asynchronous, so service and bound are set only later, in the connection
            // callback; BIND_AUTO_CREATE starts the service if it is not already running.
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }

    // m_custList is handed to the adapter as its backing list, so m_adapter.add and clear change
    // this same list, and onItemClick can index it by row position.
    m_custList = new ArrayList<LISTRIDERLIST>();
    m_adapter = new ListAdapter(RiderList.this, R.layout.riderlistlist, m_custList);

    ListView ctList = (ListView)findViewById(R.id.list);
        ctList.setAdapter(m_adapter);

    ctList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Checks the position against the list size so a click never indexes past the loaded
            // rows.
            if(m_custList.size() > position)
            {
                Intent intent = new Intent(RiderList.this, RiderInformationUpdate.class);
                intent.putExtra("DETAIL_UCODE", m_custList.get(position).uCode);

                // Request code 10 is the value onActivityResult checks before reloading the list.
                startActivityForResult(intent, 10);
            }
        }
    });

        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.spRiderInformationUserLevel, android.R.layout.simple_spinner_item );
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item );


        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.spRiderInformationWorking, android.R.layout.simple_spinner_item );
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item );


        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this, R.array.spRiderListDriverType, android.R.layout.simple_spinner_item );
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item );

        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this, R.array.spRiderInformationChangeGBN, android.R.layout.simple_spinner_item );
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item );


        spRiderInformationUserLevel = (Spinner)findViewById(R.id.spRiderInformationUserLevel);
        spRiderInformationWorking = (Spinner)findViewById(R.id.spRiderInformationWorking);
        spRiderListDriverType = (Spinner)findViewById(R.id.spRiderInformationDriverType);
        spRiderInformationChargeGBN = (Spinner)findViewById(R.id.spRiderInformationChargeGBN);

        spRiderInformationUserLevel.setAdapter(adapter1);
        spRiderInformationUserLevel.setPrompt("업무구분");
        spRiderInformationWorking.setAdapter(adapter2);
        spRiderInformationWorking.setPrompt("재직구분");
        spRiderListDriverType.setAdapter(adapter3);
        spRiderListDriverType.setPrompt("기사타입");
        spRiderInformationChargeGBN.setAdapter(adapter4);
        spRiderInformationChargeGBN.setPrompt("적립방식");

        etID = (EditText) findViewById(R.id.etID);
        etCallerID = (EditText) findViewById(R.id.etCallerID);

        tvPage = (TextView) findViewById(R.id.tvPage);

        btnSearch = (Button) findViewById(R.id.btnSearch);
        btnPrev = (Button) findViewById(R.id.btnBefore);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnNewUser = (Button) findViewById(R.id.btnNewUser);


        btnSearch.setOnClickListener(mClickListener);
        btnPrev.setOnClickListener(mClickListener);
        btnNext.setOnClickListener(mClickListener);
        btnNewUser.setOnClickListener(mClickListener);

        // Preselects position 5, which GetUserLevel maps to the code "5", so the first search uses
        // that level unless the user changes it.
        spRiderInformationUserLevel.setSelection(5);

        Spinner spinner = findViewById(R.id.spCallcenterList);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position times 13 is the offset of that center's block in DATA.CallcenterList,
                // the same 13-entry stride that SpCallCenterNameUpdate walks.
                Util.getCenter(adapterView.getSelectedItemPosition() * 13);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // Runs after the listener is attached, so the selection it sets can also be delivered to
        // onItemSelected.
        SpCallCenterNameUpdate();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // service와 bind되어 있는 경우 unbind 처리 해줌
        if (bound) {
            // Cleared before unbinding so nothing later treats the connection as live.
            bound = false;
            unbindService(connection);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    // 서비스와 연결되거나 연결이 끊기면 아래의 메소드가 호출됨
    private ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // asInterface wraps the binder in an ISocketAidl proxy, or returns the local object
            // when the service runs in the same process.
            service = ISocketAidl.Stub.asInterface(binder);
            bound = true;
        }

        public void onServiceDisconnected(ComponentName name) {
            service = null;
            bound = false;
        }
    };


    /**
     * Sends one list request for the current filters and page. No result comes back here; the
     * reply arrives as a RIDERLIST broadcast handled by SocketRecv, whose handler turns the
     * processing indicator off.
     */
    private void PST_GET_USER_LIST()
    {
        DATA.processingOn();
        try {

            SendPacket packet = new SendPacket();
            // The request uses type 101 and sub type 126; SocketRecv routes replies with sub type
            // 126 to PST_GET_USER_LIST_RECV.
            packet.AddType(101, 126);
            packet.AddString(DATA.UserInfo.mCode);
            packet.AddString( DATA.CC.ccCode); // 오더 콜센터 코드.
            // A leading % is added to both typed search terms. With an empty field the value is
            // just "%", the same value the selector helpers send for the all (전체) choice.
            packet.AddString("%" + etID.getText().toString()); //검색어
            packet.AddString("%" + etCallerID.getText().toString());
            // The four filters are sent in this fixed order: level, working set, charge type,
            // driver type. Each spinner position is turned into a code by the matching helper
            // below.
            packet.AddString(GetUserLevel(spRiderInformationUserLevel.getSelectedItemPosition()));
            packet.AddString(GetWorkingSet(spRiderInformationWorking.getSelectedItemPosition()));
            packet.AddString(GetChargeGBN(spRiderInformationChargeGBN.getSelectedItemPosition()));
            packet.AddString(GetDriverType(spRiderListDriverType.getSelectedItemPosition()));
            packet.AddString(nNowPage + "");
            packet.AddRowDelimiter();
            packet.Commit();
            // "RIDERLIST" is the same action string the receiver was registered for in onCreate.
            this.service.DataSend(packet, "RIDERLIST");
        } catch (Exception e) {

        }
    }



    /**
     * Runs on the main thread, because SocketRecv was registered without a handler, so it can
     * touch the list and the page label directly.
     */
    private void PST_GET_USER_LIST_RECV(RecvPacket packet)
        {
            // Fields are separated by the 0x18 control character. An empty COMMAND splits into a
            // single empty token, which the check below treats as no data.
            String[] aryToken = packet.COMMAND.split(((char)(0x18) + ""));

            // Clearing first means every reply, including an empty one, replaces the previous page
            // instead of adding to it.
            if (!m_adapter.isEmpty())
                m_adapter.clear();


            // A reply with one token or none holds no rows. The list has already been cleared
            // above, so the screen shows empty plus the no-data notice. The processing indicator
            // is turned off on this path too.
            if (aryToken.length <= 1)
            {
                Util.DisplayNoData(this);
                DATA.processingOff();
                return;
            }

            if (aryToken != null && aryToken.length > 0)
            {
                int idx;

                // 한 행은 16개 토큰, 마지막 행 뒤에 전체 페이지 수
                for (idx = 0; idx + 16 <= aryToken.length - 1; idx += 16)
                {
                    LISTRIDERLIST _item = new LISTRIDERLIST();

                    // Offsets 0 to 10 fill the fields in order and offset 12 gives TrustRate.
                    // uCode is kept for the detail screen but is not shown in the row.
                    _item.uCode = aryToken[idx + 0];
                    _item.ID = aryToken[idx + 1];
                    _item.Name = aryToken[idx + 2];
                    _item.Hire = aryToken[idx + 3];

                    _item.Telephone = aryToken[idx + 4];
                    _item.CallerID = aryToken[idx + 5];
                    _item.UserLevel = aryToken[idx + 6];
                    _item.WorkingSet = aryToken[idx + 7];

                    _item.Remain = aryToken[idx + 8];
                    _item.ChargeGBN = aryToken[idx + 9];
                    _item.DriverType = aryToken[idx + 10];
                    _item.TrustRate = aryToken[idx + 12];

                    m_adapter.add(_item);
                }

                // After the loop, idx points just past the last full row. The last token is read
                // here as the total page count, and it falls back to 1 if it does not parse. In the
                // 33-token example, idx is 32 and this reads token 32.
                nTotalPage = Util.ParseInt(aryToken[aryToken.length - 1], 1);
                // If the reply reports fewer pages than the current one, nNowPage is pulled back
                // so the label and the paging bounds agree. For example, page 4 with a reported
                // total of 2 shows "2 / 2".
                if (nTotalPage < nNowPage)
                    nNowPage = nTotalPage;

                ((TextView) findViewById(R.id.tvPage)).setText(nNowPage + " / " + nTotalPage);

            }
            // Reached after the rows are loaded; the early-return path above turns the indicator
            // off on its own.
            DATA.processingOff();
    }


    private View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // A new search always restarts at page 1.
                case R.id.btnSearch: // 리스트 조회
                    nNowPage = 1;
                    PST_GET_USER_LIST();
                    break;
                case R.id.btnBefore: // before
                    // Steps back only while the result stays at or above 1. The label changes at
                    // once, before the reply for the new page arrives.
                    if (nNowPage - 1 >= 1)
                    {
                        nNowPage--;
                        RefreshOrder(nNowPage);
                        ((TextView) findViewById(R.id.tvPage)).setText(nNowPage + " / " + nTotalPage);
                    }
                    break;
                case R.id.btnNext: // next
                    // Steps forward only up to nTotalPage, the count from the last reply. Before
                    // any reply that count is 1, so next does nothing.
                    if (nNowPage + 1 <= nTotalPage)
                    {
                        nNowPage++;
                        RefreshOrder(nNowPage);
                        ((TextView) findViewById(R.id.tvPage)).setText(nNowPage + " / " + nTotalPage);
                    }
                    break;
                // Started without a request code, so returning from the new-rider screen does not
                // reload the list.
                case R.id.btnNewUser:
                    Intent intent = new Intent(RiderList.this, RiderInformationNew.class);
                    RiderList.this.startActivity(intent);
                    break;
            }
        }

    };

    private void RefreshOrder(int nPage) {
        // 서버에 명령 패킷 전송....
        PST_GET_USER_LIST();
    }

    /**
     * An inner class so it can call the activity's reply handler directly. It ignores broadcasts
     * with any other action and those without a "DATA" packet extra.
     */
    public class SocketRecv extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Util.isEquals(intent.getAction(), "RIDERLIST")) {
                Bundle bundle = intent.getExtras();
                if (bundle == null)
                    return;
                RecvPacket packet = bundle.getParcelable("DATA");
                if (packet == null)
                    return;

                // Only sub type 126, the list reply, is handled; any other sub type is dropped.
                switch (packet.SUB_TYPE) {
                    case 126:
                        PST_GET_USER_LIST_RECV(packet);
                        break;
                }
            }
        }
    }

    @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            // Reloads only when the update screen finished with RESULT_OK for request 10, and
            // keeps the current page number.
            if(resultCode == RESULT_OK &&  requestCode == 10) {
                PST_GET_USER_LIST();
            }
        }


    /**
     * Positions 0 to 5 map to "%" and "1".."5", and position 6 maps to "9". Any other position,
     * including -1 for no selection, keeps "%".
     */
    private String GetUserLevel(int selectedItemPosition) {
        String ret = "%";
        switch (selectedItemPosition)
        {
            //전체
            case 0:
                ret = "%";
                break;
            //정상
            case 1:
                ret = "1";
                break;
            //출근중
            case 2:
                ret = "2";
                break;
            //배치정지
            case 3:
                ret = "3";
                break;
            //비번
            case 4:
                ret = "4";
                break;
            //기타(OFF)
            case 5:
                ret = "5";
                break;
            //퇴사
            case 6:
                ret = "9";
                break;
        }
        return ret;
    }


    /**
     * Unlike the other helpers this one never sends "%": positions 0, 1 and 2 send "1", "3" and
     * "5", and any other position falls back to "1".
     */
    private String GetWorkingSet(int selectedItemPosition) {
        String ret = "1";
        switch (selectedItemPosition)
        {
           case 0:
                ret = "1";
                break;
            case 1:
                ret = "3";
                break;
            case 2:
                ret = "5";
                break;
        }
        return ret;
    }


    /**
     * Positions 0 to 4 send "%", "1", "3", "5" and "7"; any unmatched position keeps "%".
     */
    private String GetChargeGBN(int selectedItemPosition) {
        String ret = "%";
        switch (selectedItemPosition)
        {
            //전체
            case 0:
                ret = "%";
                break;
            //월 정산
            case 1:
                ret = "1";
                break;
            //2주 정산
            case 2:
                ret = "3";
                break;
            //일 정산
            case 3:
                ret = "5";
                break;
            case 4:
                ret = "7";
                break;
        }
        return ret;
    }

    /**
     * Positions 1 to 7 send their own number as a string; position 0 or any unmatched position
     * sends "%".
     */
    private String GetDriverType(int selectedItemPosition) {
        String ret = "%";
        switch (selectedItemPosition)
        {
            //전체
            case 0:
                ret = "%";
                break;
            //옵션형
            case 1:
                ret = "1";
                break;
            //캐쉬형
            case 2:
                ret = "2";
                break;
            //월급제
            case 3:
                ret = "3";
                break;
            //비가동(OFF)
            case 4:
                ret = "4";
                break;
            //전산등급제
            case 5:
                ret = "5";
                break;
            //콜센터
            case 6:
                ret = "6";
                break;
            //대리용
            case 7:
                ret = "7";
                break;
        }
        return ret;
    }

    ////////////////////////////////////////////////
    private ArrayList<LISTRIDERLIST> m_custList = null;
    private ListAdapter m_adapter;

    /**
     * Binds LISTRIDERLIST rows to the riderlistlist layout. items is the same list passed to the
     * base class, so it reflects every add and clear.
     */
    private class ListAdapter extends ArrayAdapter<LISTRIDERLIST> {

        private ArrayList<LISTRIDERLIST> items;
        private ArrayList<Integer> mSeletedItems = new ArrayList<Integer>();

        public ListAdapter(Context context, int textViewResourceId,ArrayList<LISTRIDERLIST> items) {
            super(context, textViewResourceId, items);

            this.items = items;
        }


        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list recycles a row, and inflates a new view only when
            // none is given.
            View v = convertView;

            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.riderlistlist, null);
            }

            LISTRIDERLIST itemRow;
            // For a position beyond the list, a fresh LISTRIDERLIST is bound instead of indexing
            // past the end.
            if (position < items.size())
                itemRow = items.get(position);
            else
                itemRow = new LISTRIDERLIST();


            if (itemRow != null) {

                TextView tvID = (TextView) v.findViewById(R.id.tvID);
                TextView tvName = (TextView)v.findViewById(R.id.tvName);
                TextView tvHire = (TextView) v.findViewById(R.id.tvHire);
                TextView tvTelephone = (TextView) v.findViewById(R.id.tvTelephone);
                TextView tvCallerID = (TextView) v.findViewById(R.id.tvCallerID);
                TextView tvUserLevel = (TextView) v.findViewById(R.id.tvUserLevel);
                TextView tvWorkingSet = (TextView) v.findViewById(R.id.tvWorkingSet);
                TextView tvRemain = (TextView) v.findViewById(R.id.tvRemain);
                TextView tvChargeGBN = (TextView) v.findViewById(R.id.tvChargeGBN);
                TextView tvDriverType = (TextView) v.findViewById(R.id.tvDriverType);
                TextView tvTrustRate = (TextView) v.findViewById(R.id.tvTrustRate);

                tvID.setText(itemRow.ID);
                tvName.setText(itemRow.Name);
                tvHire.setText(itemRow.Hire);
                tvTelephone.setText(itemRow.Telephone);
                tvCallerID.setText(itemRow.CallerID);
                tvUserLevel.setText(itemRow.UserLevel);
                tvWorkingSet.setText(itemRow.WorkingSet);
                tvRemain.setText(itemRow.Remain);
                tvChargeGBN.setText(itemRow.ChargeGBN);
                tvDriverType.setText(itemRow.DriverType);
                tvTrustRate.setText(itemRow.TrustRate);


            }
            return v;
        }
    }

    /**
     * Reads DATA.CallcenterList as blocks of 13 entries, with the center code first in each block;
     * integer division drops any trailing partial block. With 39 entries there are 3 blocks, with
     * codes at 0, 13 and 26; if the code at 26 equals DATA.CC.ccCode, the spinner starts at
     * position 2.
     */
    private void SpCallCenterNameUpdate() {
        String[] rnames = new String[DATA.CallcenterList.length / 13];
        int centerIndex = 0;
        //스트링형식의 코드 string배열 루프
        for (int i2 = 0, i = 0; i < DATA.CallcenterList.length / 13; i2 += 13, i++) {
            rnames[i] = DATA.CallcenterList[i2];

                // If no code matches, centerIndex stays 0 and the first center is selected.
                if(rnames[i].compareTo(DATA.CC.ccCode) == 0)
                    centerIndex = i;

        }

        //자신의 스피너식별결정부
        Spinner spinner1 = findViewById(R.id.spCallcenterList);
        //아답타설정
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DATA.CallcenterNameList);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //스피너에 아답타 설정
        spinner1.setAdapter(adapter1);
        spinner1.setPrompt("콜센터");
        // The index comes from the order of CallcenterList but is applied to a spinner filled from
        // DATA.CallcenterNameList, so both arrays must list the centers in the same order.
        spinner1.setSelection(centerIndex);

    }
}
