/*
 * Fetches and lists the history of one order. onCreate registers a receiver for the HISTORYORDER
 * action, binds SocketService and reads the order number from the SEQNO extra. The request goes
 * out once the service is bound. The reply returns through SocketRecv to PST_DORDER_HISTORY_RECV,
 * which refills the adapter, and the Close label finishes the activity.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the change history of one order (SEQNO). Built like CallPass: the 115 request goes out
 * when the service connects, and the reply rows (time, status, user, memo; rows split on
 * "##\u0018", fields on "\u0018") are listed in searchorderhistorysub.
 */
public class HistoryOrder extends Activity {

    private ISocketAidl service;
    private SocketRecv receiver;
    private ListAdapter m_adapter;
    private ArrayList<String[]> m_custList = null;
    private String SeqNo = "";
    /**
     * Set only by the connection callbacks; it guards unbindService in onDestroy.
     */
    private boolean bound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historyorder);

        this.receiver = new SocketRecv();
        // On newer releases the receiver is registered as not exported, so only this app's
        // broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, new IntentFilter("HISTORYORDER"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("HISTORYORDER"));
        }

        if (!this.bound) {
            Intent intent = new Intent(this, SocketService.class);
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
        m_custList = new ArrayList<String[]>();
        m_adapter = new ListAdapter(HistoryOrder.this, R.layout.searchorderhistorysub, m_custList);

        TextView tvClose = (TextView) findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView lv = (ListView) findViewById(R.id.list);
        lv.setAdapter(m_adapter);

        // This is read after bindService, but the connection callback is delivered on the main
        // thread after onCreate returns, so SeqNo is set before the request is built. A missing
        // extra leaves it null.
        SeqNo = getIntent().getStringExtra("SEQNO");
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

    private void PST_DORDER_HISTORY_SEND() {
        DATA.processingOn();
        try {
            SendPacket oPacket = new SendPacket();
            oPacket.AddType(101, PROTOCOL.PST_DORDER_HISTORY);
            oPacket.AddString(SeqNo);

            oPacket.AddRowDelimiter();
            oPacket.Commit();
            // Tagged with the HISTORYORDER action that the receiver listens for, so the reply is
            // routed back to this activity.
            service.DataSend(oPacket, "HISTORYORDER");
        } catch (Exception e) {
        }
    }

    public void PST_DORDER_HISTORY_RECV(RecvPacket rp) {
        DATA.processingOff();
        // The list is cleared first, so a repeated reply replaces the rows instead of appending to
        // them.
        m_adapter.clear();

        for (String row : rp.COMMAND.split("##\u0018")) {
            String[] fields = row.split("\u0018", -1);
            if (fields.length >= 4) {
                m_adapter.add(fields);
            }
        }
        if (m_adapter.isEmpty()) {
            Util.DisplayNoData(HistoryOrder.this);
        }
    }

    private class ListAdapter extends ArrayAdapter<String[]> {

        public ListAdapter(Context context, int textViewResourceId, ArrayList<String[]> item) {
            super(context, textViewResourceId, item);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.searchorderhistorysub, null);
            }
            String[] row = getItem(position);
            ((TextView) convertView.findViewById(R.id.tvDate)).setText(Util.DisplayDayTime(row[0]));
            ((TextView) convertView.findViewById(R.id.tvStatus)).setText(row[1]);
            ((TextView) convertView.findViewById(R.id.tvUser)).setText(row[2]);
            ((TextView) convertView.findViewById(R.id.tvMemo)).setText(row[3]);
            return convertView;
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iservice) {
            service = ISocketAidl.Stub.asInterface(iservice);
            bound = true;
            // Sent on every connect, so a reconnect after the service restarts fetches the history
            // again.
            PST_DORDER_HISTORY_SEND();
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
            if (!Util.isEquals(intent.getAction(), "HISTORYORDER")) {
                return;
            }
            RecvPacket rp = intent.getExtras().getParcelable("DATA");
            // Other packet types arriving under this action are ignored.
            if (rp.SUB_TYPE == PROTOCOL.PST_DORDER_HISTORY) {
                PST_DORDER_HISTORY_RECV(rp);
            }
        }
    }
}
