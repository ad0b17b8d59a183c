/*
 * Lists candidates that one order, SeqNo, can be passed to, then runs the pass as a chain of
 * requests through the bound SocketService. Replies arrive as CALLPASS broadcasts, and SocketRecv
 * routes each one by sub-type to a _RECV method that usually sends the next request. Sub-type 174
 * loads the list. A tapped row then leads to 123, 177, 175 and 176, and success on 176 closes the
 * screen. nIndex, set on tap, is the row each later step reads, and service is usable only after
 * onServiceConnected.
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class CallPass extends Activity {

    /**
     * service is set in onServiceConnected and cleared on disconnect, and every send method goes
     * through it.
     */
    private ISocketAidl service;
    private SocketRecv receiver;
    private ListAdapter m_adapter;
    private ArrayList<LISCALLPATH> m_custList = null;
    /**
     * nIndex holds the row chosen by the last tap. PST_GET_STATUS_RECV and
     * PST_PASSORDER_MANUAL_SEND both read m_custList at this index, so it must stay valid until
     * the chain ends.
     */
    private int nIndex = 0;
    /**
     * Both values come from the SEQNO and CCCODE intent extras. A CcCode of % is replaced with the
     * user's own center code when the list is requested.
     */
    private String SeqNo = "", CcCode = "";
    private boolean bound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callpass);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The receiver is registered before binding, so it is already listening when
        // onServiceConnected sends the first request.
        this.receiver = new SocketRecv();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, new IntentFilter("CALLPASS"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("CALLPASS"));
        }

        if (!this.bound) {
            Intent intent = new Intent(this, SocketService.class);
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
        m_custList = new ArrayList<LISCALLPATH>();
        m_adapter = new ListAdapter(CallPass.this, R.layout.searchorderhistorysub, m_custList);

        TextView tvClose = (TextView) findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final ListView lv = (ListView) findViewById(R.id.list);
        lv.setAdapter(m_adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taps beyond the loaded rows are ignored, and Util.BlockOrder can stop the pass
                // before any request is sent.
                if (m_custList.size() > position) {
                    nIndex = position;
                    if (Util.BlockOrder(CallPass.this)) {
                        return;
                    }
                    PST_SEND_GET_STATUS();
                }
            }
        });
        Intent intent = getIntent();
        SeqNo = intent.getStringExtra("SEQNO");
        CcCode = intent.getStringExtra("CCCODE");

        SeqNo.length();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.bound) {
            this.bound = false;
            unbindService(connection);
        }
        if (this.receiver != null) {
            unregisterReceiver(receiver);
        }

    }

    // 배차
    private void PST_SETALLOCSTAUTS_SEND(String SeqNo, String AllocState, String CarUCode, String MCode, String CCCode, String RiderUCode, String LastUserUCode) {
        try {
            SendPacket oPacket = new SendPacket();

            // The reply to this request comes back as sub-type 177 and is handled by
            // PST_SETALLOCSTAUTS_RECV. Each packet is built the same way: fields in order, then a
            // row delimiter, then Commit, then the send.
            oPacket.AddType(101, 177);
            oPacket.AddString(SeqNo);
            oPacket.AddString(AllocState);
            oPacket.AddString(CarUCode);
            oPacket.AddString(MCode);
            oPacket.AddString(CCCode);
            oPacket.AddString(RiderUCode);
            oPacket.AddString(LastUserUCode);
            oPacket.AddString(DATA.UserInfo.UserName);

            oPacket.AddRowDelimiter();
            oPacket.Commit();

            service.DataSend(oPacket, "CALLPASS");
        } catch (Exception e) {
        }
    }

    private void PST_SEND_GET_STATUS() {
        try {
            SendPacket oPacket = new SendPacket();

            // Asks for the status of SeqNo; the 123 reply supplies the car code that the
            // allocation step needs.
            oPacket.AddType(101, 123);
            oPacket.AddString(SeqNo);

            oPacket.AddRowDelimiter();
            oPacket.Commit();

            service.DataSend(oPacket, "CALLPASS");
        } catch (Exception e) {
        }
    }

    private void PST_GET_STATUS_RECV(RecvPacket rp) {
        String[] arrList = rp.COMMAND.split("\u0018");
        LISCALLPATH orderList = m_custList.get(nIndex);
        PST_SETALLOCSTAUTS_SEND(SeqNo, "11", arrList[0], orderList.MCode, orderList.CcCode, orderList.RiderUCode, DATA.UserInfo.UserName);
    }

    private void PST_SETALLOCSTAUTS_RECV(RecvPacket rp) {

        String[] arrList = rp.COMMAND.split("\u0018");

        // Any first field other than 0 ends the chain, and a notice says the order has already
        // been call-passed.
        if (arrList[0].compareTo("0") != 0) {
            Util.NotifyMessage(CallPass.this, "배차 실패", "콜패스된 오더 입니다.");
            return;
        }

        PST_PASSORDER_MANUAL_SEND(false);
    }

    /**
     * The adapter holds the same list as m_custList, so m_adapter.add in PST_CALLPASSLIST_RECV
     * both stores a row and refreshes the ListView.
     */
    private class ListAdapter extends ArrayAdapter<LISCALLPATH> {

        private ArrayList<LISCALLPATH> items = new ArrayList<LISCALLPATH>();

        public ListAdapter(Context context, int textViewResourceId, ArrayList<LISCALLPATH> item) {
            super(context, textViewResourceId, item);
            this.items = item;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are inflated once and then reused through convertView. A position past
            // items gets an empty LISCALLPATH, so its fields show blank instead of stale text.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.callpasssub, null);
            }

            LISCALLPATH arrayList;
            if (position < items.size()) {
                arrayList = items.get(position);
            } else {
                arrayList = new LISCALLPATH();
            }

            if (arrayList != null) {
                ((TextView) convertView.findViewById(R.id.tvArea)).setText(arrayList.Area);
                ((TextView) convertView.findViewById(R.id.tvAreaGungu)).setText(arrayList.Area_Gungu);
                ((TextView) convertView.findViewById(R.id.tvLinkMName)).setText(arrayList.LinkName);
                ((TextView) convertView.findViewById(R.id.tvOwner)).setText(arrayList.Owner);
                ((TextView) convertView.findViewById(R.id.tvTelNo)).setText(arrayList.TelNo);
                ((TextView) convertView.findViewById(R.id.tvUserName)).setText(arrayList.UsersName);
                ((TextView) convertView.findViewById(R.id.tvSortGbn)).setText(arrayList.SortGbn);
            }
            return convertView;
        }
    }

    private void PST_PASSORDER_MANUAL_SEND(boolean bPriority) // 콜패스
    {
        // Reads the row picked by the last tap. bPriority chooses sub-type 176 for the second send
        // instead of 175, and both send the same fields.
        LISCALLPATH orderList = m_custList.get(nIndex);

        try {
            SendPacket oPacket = new SendPacket();

            if (bPriority) {
                oPacket.AddType(101, 176);
            } else {
                oPacket.AddType(101, 175);
            }

            oPacket.AddString(SeqNo);
            oPacket.AddString(orderList.MCode);
            oPacket.AddString(orderList.CcCode);
            oPacket.AddString(orderList.LinkMcode);
            oPacket.AddString(orderList.UsersName);

            oPacket.AddRowDelimiter();
            oPacket.Commit();

            service.DataSend(oPacket, "CALLPASS");
        } catch (Exception e) {
        }
    }

    public void PST_PASSORDER_MANUAL_RECV(RecvPacket rp) {
        String[] arrList = rp.COMMAND.split("\u0018");

        // Only the success string moves the chain on to the 176 send; any other reply ends it with
        // no message.
        if (arrList[0].compareTo("성공") != 0) {
            return;
        }
        PST_PASSORDER_MANUAL_SEND(true);
    }

    public void PST_PASSORDER_MANUAL_2DB_RECV(RecvPacket rp) {
        String[] arrList = rp.COMMAND.split("\u0018");

        if (arrList[0].compareTo("성공") != 0) {
            return;
        }
        // Success on 176 is the last step, so it closes the screen.
        finish();
    }

    public void PST_CALLPASSLIST_RECV(RecvPacket rp) {

        String[] arrList = rp.COMMAND.split("\u0018");

        // An empty first field means there are no rows, so the no-data notice is shown and the
        // activity finishes.
        if (arrList[0].compareTo("") == 0) {
            Util.DisplayNoData(CallPass.this);
            finish();
        }

        if (arrList != null && arrList.length > 0) {
            LISCALLPATH Info;
            // Each row takes 13 consecutive fields: the loop index reads the first and twelve ++i
            // reads the rest, so i moves by 13 per row. For example, with 26 fields, rows start at
            // 0 and 13, and i then reaches 26, which ends the loop.
            for (int i = 0; i < arrList.length - 1; i++) {
                Info = new LISCALLPATH();
                Info.MCode = arrList[i];
                Info.CcCode = arrList[++i];
                Info.LinkMcode = arrList[++i];
                Info.LinkName = arrList[++i];
                Info.Area = arrList[++i];
                Info.Area_Gungu = arrList[++i];
                Info.Owner = arrList[++i];
                Info.TelNo = arrList[++i];
                Info.SortGbn = arrList[++i];
                Info.RiderUCode = arrList[++i];
                Info.UsersName = arrList[++i];
                Info.GroupID = arrList[++i];
                Info.Page = arrList[++i];
                m_adapter.add(Info);
            }
        }
        // This closes the progress state that PST_CALLPASSLIST_SEND opened with processingOn.
        DATA.processingOff();
    }

    private void PST_CALLPASSLIST_SEND() {
        DATA.processingOn();
        try {
            SendPacket oPacket = new SendPacket();
            oPacket.AddType(101, 174);

            oPacket.AddString(DATA.UserInfo.mCode);
            // The stored CcCode is overwritten as well, so the % stays replaced for the rest of
            // this activity.
            if (CcCode.compareTo("%") == 0) {
                CcCode = DATA.UserInfo.ccCode;
            }
            oPacket.AddString(CcCode);
            oPacket.AddString("1");
            oPacket.AddString("50");

            oPacket.AddRowDelimiter();
            oPacket.Commit();
            service.DataSend(oPacket, "CALLPASS");
        } catch (Exception e) {
        }
    }

    /**
     * One pass candidate parsed from a 174 reply. Every field defaults to an empty string, so the
     * blank row made by getView renders cleanly.
     */
    public class LISCALLPATH {
        String MCode = "";
        String CcCode = "";
        String LinkMcode = "";
        String LinkName = "";
        String Area = "";
        String Area_Gungu = "";
        String Owner = "";
        String TelNo = "";
        String SortGbn = "";
        String RiderUCode = "";
        String UsersName = "";
        String GroupID = "";
        String Page = "";
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iservice) {
            service = ISocketAidl.Stub.asInterface(iservice);
            bound = true;
            // The list request is sent only here, because service is null until the binding
            // connects.
            PST_CALLPASSLIST_SEND();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            service = null;
            bound = false;
        }
    };

    public class SocketRecv extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Util.isEquals(intent.getAction(), "CALLPASS")) {
                return;
            }

            Bundle extras = intent.getExtras();
            RecvPacket rp = extras.getParcelable("DATA");
            // The reply packet travels as the DATA parcelable, and its SUB_TYPE picks the handler;
            // unknown sub-types are ignored.
            switch (rp.SUB_TYPE) {
                case 174:
                    PST_CALLPASSLIST_RECV(rp);
                    break;
                case 175:
                    PST_PASSORDER_MANUAL_RECV(rp);
                    break;
                case 176:
                    PST_PASSORDER_MANUAL_2DB_RECV(rp);
                    break;
                case 177:
                    PST_SETALLOCSTAUTS_RECV(rp);
                    break;
                case 123:
                    PST_GET_STATUS_RECV(rp);
                    break;
                default:
                    break;
            }
        }
    }

}
