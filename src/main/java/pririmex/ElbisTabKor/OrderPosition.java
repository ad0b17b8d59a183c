/*
 * Shows a paged customer search and returns the chosen customer to the activity that started it.
 * On creation it registers a receiver for the ODERPOSITION broadcast and binds SocketService. Once
 * the service connects, it sends a phone-number or name search for page 1, chosen by the METHOD
 * extra, but only if SEARCHDATA is non-empty. List replies arrive as broadcasts and are parsed
 * into m_custList through the adapter, and the page buttons resend the same search with another
 * page number. Tapping a row requests that customer's details, which are copied into the result
 * intent before the activity finishes.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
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
import android.widget.Toast;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.regex.Pattern;

public class OrderPosition extends Activity {

    //고객명 정렬용
    private static final Comparator<LISTCUSTOMERLIST> myComparatorHangle = new Comparator<LISTCUSTOMERLIST>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(LISTCUSTOMERLIST object1, LISTCUSTOMERLIST object2) {
            return object1.customerName.compareTo(object2.customerName);
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy; it receives every reply tagged
     * ODERPOSITION.
     */
    private SocketRecv receiver;
    /**
     * Null until onServiceConnected and again after a disconnect; every send method calls DataSend
     * through it.
     */
    private ISocketAidl service = null;
    /**
     * Set when the connection arrives and cleared before unbinding, so onDestroy unbinds at most
     * once.
     */
    private boolean bound = false;

    /**
     * Backing list handed to ListAdapter; the adapter's add and clear change this same list, so a
     * click position indexes the row actually shown.
     */
    private ArrayList<LISTCUSTOMERLIST> m_custList = null;

    private ListAdapter m_adapter;

    /**
     * Four buckets, refilled on each list reply, that group records by the first character of the
     * customer name. Bucket 1 takes characters that are not Hangul, Latin letters or digits,
     * bucket 2 digits, bucket 3 Latin letters and bucket 4 Hangul.
     */
    private ArrayList<LISTCUSTOMERLIST> m_cList1 = new ArrayList<>();
    private ArrayList<LISTCUSTOMERLIST> m_cList2 = new ArrayList<>();
    private ArrayList<LISTCUSTOMERLIST> m_cList3 = new ArrayList<>();
    private ArrayList<LISTCUSTOMERLIST> m_cList4 = new ArrayList<>();


    /**
     * Page numbers are 1-based; nTotalPage is replaced by the count at the end of each list reply,
     * and nNowPage is clamped down to it.
     */
    private int nTotalPage = 1;
    private int nNowPage = 1;

    /**
     * Fields of the latest list reply, split on the U+0018 separator.
     */
    String[] sData;
    /**
     * Fields of the latest detail reply; SetCustomerPosition reads fixed indices from it.
     */
    String[] searchData;

    /**
     * A method value of PHONENUMBER selects the phone search and any other value the name search;
     * recvData is the search text resent with every page request.
     */
    String method;
    String recvData;
    String where;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.searchlist_customer);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The receiver is registered before binding so the reply to the first search, sent from
        // onServiceConnected, has somewhere to arrive; from API level S on it is registered as not
        // exported.
        receiver = new SocketRecv();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            registerReceiver(receiver, new IntentFilter("ODERPOSITION"), Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, new IntentFilter("ODERPOSITION"));

        Intent intent = getIntent();
        method = intent.getStringExtra("METHOD");
        recvData = intent.getStringExtra("SEARCHDATA");

        //SocketService 시작
        if (!bound) {
            Intent serviceintent = new Intent(this, SocketService.class);
            bindService(serviceintent, connection, Context.BIND_AUTO_CREATE);
        }

        m_custList = new ArrayList<>();
        this.m_adapter = new ListAdapter(OrderPosition.this, R.layout.searchlistrow, m_custList);
        ListView listView = (ListView)findViewById(R.id.list);
        listView.setAdapter(m_adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The size check ignores a click on a position the backing list no longer holds.
                if(m_custList.size() > position) {
                    // Requests details by the row's cCode and phone; the sub-type 105 reply ends
                    // this screen.
                    PST_SEND_SEARCH_CUSTOMERDETAIL(m_custList.get(position).cCode, m_custList.get(position).TelNo);
                }
            }
        });



        Button btnBefore = (Button)findViewById(R.id.btnBefore);
        btnBefore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Moves back only from page 2 or higher and only with a search term; the label
                // changes at once, before the reply, which may later clamp nNowPage.
                if(nNowPage - 1 >= 1) {
                    if(recvData.length() > 0) {
                        --nNowPage;
                        if (method.compareTo("PHONENUMBER") == 0) {
                            PST_SEND_SEARCH_CUSTOMER_PHONE(DATA.CC.ccCode, recvData, nNowPage);
                        } else {
                            PST_SEND_SEARCH_CUSTOMER_NAME(DATA.CC.ccCode, recvData, nNowPage);
                        }

                        TextView tvPage = findViewById(R.id.tvPage);
                        tvPage.setText(nNowPage + " / " + nTotalPage);
                    }
                }
            }
        });

        Button btnNext = (Button)findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Mirrors the previous button: on page 3 of 5 it sends page 4 and shows 4 / 5, but
                // on page 5 nothing happens.
                if(nNowPage + 1 <= nTotalPage) {
                    if(recvData.length() > 0) {
                        ++nNowPage;
                        if (method.compareTo("PHONENUMBER") == 0) {
                            PST_SEND_SEARCH_CUSTOMER_PHONE(DATA.CC.ccCode, recvData, nNowPage);
                        } else {
                            PST_SEND_SEARCH_CUSTOMER_NAME(DATA.CC.ccCode, recvData, nNowPage);
                        }
                        TextView tvPage = findViewById(R.id.tvPage);
                        tvPage.setText(nNowPage + " / " + nTotalPage);
                    }
                }
            }
        });




    }


    // Service 시작
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            OrderPosition.this.service = ISocketAidl.Stub.asInterface(service);
            bound = true;
            // With an empty search term no request is sent and the list stays empty.
            if (recvData.length() < 1)
                return;
            if (method.compareTo("PHONENUMBER") == 0) {
                PST_SEND_SEARCH_CUSTOMER_PHONE(DATA.CC.ccCode, recvData, 1);
            } else {
                PST_SEND_SEARCH_CUSTOMER_NAME(DATA.CC.ccCode, recvData, 1);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            OrderPosition.this.service = null;
            bound = false;
        }
    };



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bound) {
            bound = false;
            unbindService(connection);
        }
        // Unregistering here pairs with the registration in onCreate, so no reply reaches a
        // destroyed activity.
        if (receiver != null)
            unregisterReceiver(receiver);
    }



    /**
     * Draws one searchlistrow per record; items refers to the same list the superclass holds, so
     * it sees every add and clear made through the adapter.
     */
    private class ListAdapter extends ArrayAdapter<LISTCUSTOMERLIST> {
        private ArrayList<LISTCUSTOMERLIST> items;

        public ListAdapter(Context context, int textViewResourceId, ArrayList<LISTCUSTOMERLIST> objects) {
            super(context, textViewResourceId, objects);
            items = new ArrayList<LISTCUSTOMERLIST>();
            this.items = objects;
        }

        public int getCount() {
            return super.getCount();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Rows are recycled: a new view is inflated only when the list view supplies none.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.searchlistrow, null);
            }
            LISTCUSTOMERLIST p;

            // A position past the list gets an empty record instead of an index exception.
            if (position < items.size()) {
                p = items.get(position);
            } else {
                p = new LISTCUSTOMERLIST();
            }
            if (p != null) {
                TextView tvCustomerName 	= (TextView)v.findViewById(R.id.tvCustomerName);
                TextView tvDeptName  		= (TextView)v.findViewById(R.id.tvDeptName);
                TextView tvChargeName  		= (TextView)v.findViewById(R.id.tvChargeName);
                TextView tvCredit  			= (TextView)v.findViewById(R.id.tvCredit);
                TextView tvTelNo  			= (TextView)v.findViewById(R.id.tvTelNo);
                TextView tvLocation  		= (TextView)v.findViewById(R.id.tvLocation);

                tvCustomerName.setText(p.customerName);
                tvDeptName.setText(p.deptName);
                tvChargeName.setText(p.chargeName);
                tvCredit.setText(p.credit);
                // Only the 신용 label is red; other labels take the row's own text colour.
                if(p.credit.compareTo("신용")==0){
                    tvCredit.setTextColor(Color.rgb(255, 0, 0));
                } else {
                    tvCredit.setTextColor(tvCustomerName.getTextColors());
                }

                tvTelNo.setText(p.TelNo);
                tvLocation.setText(p.location);
            }
            return v;
        }
    }


    /**
     * Dispatches each ODERPOSITION broadcast by its RecvPacket's SUB_TYPE. Sub-types 103 (phone
     * search) and 104 (name search) share the list parser, and 105 is a detail reply, after which
     * the activity finishes whether or not a result was set. Other sub-types are ignored.
     */
    public class SocketRecv extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Util.isEquals(intent.getAction(), "ODERPOSITION")) {
                RecvPacket recvData1 = intent.getExtras().getParcelable("DATA");
                switch (recvData1.SUB_TYPE) {
                    case 103:
                    case 104: PST_CUSTOMER_LIST_RECV(recvData1);
                        break;

                    case 105: PST_CUSTOMER_DETAIL_RECV(recvData1);
                        finish();
                        break;

                    default:
                        break;                }            }        }    }








    //고객리스트화면 조회결과
    public void PST_CUSTOMER_LIST_RECV(RecvPacket recvData) {
        // The default split drops trailing empty strings.
        sData = recvData.COMMAND.split("\u0018");

        // Clearing first makes a new page replace the old rows instead of appending to them.
        if (!m_adapter.isEmpty())
        {
            m_adapter.clear();
        }

        // With zero or one field there is no record, so the screen reports no data and closes.
        if(sData.length <= 1) {
            Util.DisplayNoData(this);
            finish();
            return;
        }

        //고객 리스트 파싱
        m_cList1.clear();
        m_cList2.clear();
        m_cList3.clear();
        m_cList4.clear();

        char nFirst = 0;

        if(sData != null && sData.length > 0)
        {
            int i = 0;
            do {
                // Each record takes 13 fields, and one more must follow for the page count. With
                // 27 fields, records start at 0 and 13; then i is 26, 39 > 26 ends the loop, and
                // sData[26] is the page count.
                if(i + 13 > sData.length - 1)
                    break;

                LISTCUSTOMERLIST _sCustomer = new LISTCUSTOMERLIST();
                _sCustomer.customerName	= sData[i++];
                _sCustomer.TelNo = 		sData[i++];
                _sCustomer.deptName  	= sData[i++];
                _sCustomer.chargeName	= sData[i++];
                _sCustomer.baseDong  	= sData[i++];
                _sCustomer.location  	= sData[i++];
                _sCustomer.cCode  		= sData[i++];
                _sCustomer.mCode = 		sData[i++];
                _sCustomer.ccCode  		= sData[i++];

                // The tenth field is a payment code from 1 to 6, mapped to a display label.
                if(sData[i].compareTo("1") == 0)
                {
                    _sCustomer.credit  	= "선불";
                }
                else if(sData[i].compareTo("2") == 0)
                {
                    _sCustomer.credit  	= "착불";
                }
                else if(sData[i].compareTo("3") == 0)
                {
                    _sCustomer.credit  	= "신용";
                }
                else if(sData[i].compareTo("4") == 0)
                {
                    _sCustomer.credit  	= "송금";
                }
                else if(sData[i].compareTo("5") == 0)
                {
                    _sCustomer.credit  	= "수금";
                }
                else if(sData[i].compareTo("6") == 0)
                {
                    _sCustomer.credit  	= "카드";
                }
                else
                    _sCustomer.credit  	= "선불"; //다른 입력 값들은 선불처리
                i++;

                _sCustomer.telNo1 		= sData[i++];
                _sCustomer.useGBN		= sData[i++];
                // The thirteenth field of each record is skipped.
                i++;

                // Only the first character of the name decides the bucket; the regex checks that
                // this single character is a Hangul jamo or syllable, an ASCII letter or a digit.
                nFirst = _sCustomer.customerName.charAt(0);
                //첫 글자가 한글/영문/숫자인지 정규식으로 확인
                String match = (nFirst) + "";
                String regex = "[ㄱ-ㅎ가-힣a-zA-Z0-9]*";
                boolean check = Pattern.compile(regex).matcher(match).matches();

                if(check == false)
                {
                    m_cList1.add(_sCustomer);
                }
                else if(nFirst >= '0' && nFirst <= '9')
                {
                    m_cList2.add(_sCustomer);
                }
                else if(nFirst >= 'A' && nFirst <= 'z')
                {
                    m_cList3.add(_sCustomer);
                }
                else
                {
                    m_cList4.add(_sCustomer);
                }

            } while(true);

            // Buckets are appended in order 1 to 4: symbols first, then digits, Latin names and
            // Hangul names, each keeping the server's order.
            if(m_cList1.size() > 0)
            {
                for(int t = 0; t < m_cList1.size(); t++)
                {
                    LISTCUSTOMERLIST sCustomer = m_cList1.get(t);
                    m_adapter.add(sCustomer);
                }
            }

            if(m_cList2.size() > 0)
            {
                for(int t = 0; t < m_cList2.size(); t++)
                {
                    LISTCUSTOMERLIST sCustomer = m_cList2.get(t);
                    m_adapter.add(sCustomer);
                }
            }

            if(m_cList3.size() > 0)
            {
                for(int t = 0; t < m_cList3.size(); t++)
                {
                    LISTCUSTOMERLIST sCustomer = m_cList3.get(t);
                    m_adapter.add(sCustomer);
                }
            }

            if(m_cList4.size() > 0)
            {
                for(int t = 0; t < m_cList4.size(); t++)
                {
                    LISTCUSTOMERLIST sCustomer = m_cList4.get(t);
                    m_adapter.add(sCustomer);
                }
            }


            // After the loop, i points at the field after the last record, and a value that does
            // not parse becomes 1. If the reply says 3 pages while page 5 was shown, nNowPage
            // drops to 3.
            nTotalPage = Util.ParseInt(sData[i], 1);
            if(nTotalPage < nNowPage)
                nNowPage = nTotalPage;

            TextView tvPage = (TextView) findViewById(R.id.tvPage);
            tvPage.setText(nNowPage + " / " + nTotalPage);
        }

        // Ends the processing state that the send method switched on.
        DATA.processingOff();
    }


    //고객리스트 자세히 검색
    public boolean PST_CUSTOMER_DETAIL_RECV(RecvPacket recvData) {
        // The -1 limit keeps trailing empty fields, so the fixed indices up to 26 stay aligned.
        String[] sData = recvData.COMMAND.split("\u0018", -1);

        searchData = sData;

        // Index 26 is the highest one SetCustomerPosition reads, so at least 27 fields are needed.
        // A shorter reply only shows a toast, and the receiver still finishes the activity without
        // RESULT_OK.
        if(searchData.length > 26) {
            //검색한 거래처 정보 가져오기
            DATA.customerData = sData;
            SetCustomerPosition();
        }
        else
        {
            Toast.makeText(this, "고객정보 없음", Toast.LENGTH_SHORT).show();
            DATA.processingOff();
        }

        return true;
    }



    //선택한 고객 정보를 결과로 설정
    public void SetCustomerPosition () {
        // The extras go onto the intent that started this activity, and that intent is returned as
        // the result; the receiver finishes the activity right after.
        Intent intent = getIntent();
        intent.putExtra("CCUSTOMER", searchData[3].toString());
        intent.putExtra("CDEPTNAME", searchData[4].toString());
        intent.putExtra("CCHARGENAME", searchData[5].toString());
        intent.putExtra("CTELNO", searchData[7].toString());
        intent.putExtra("CCREDIT", searchData[15].toString());
        intent.putExtra("REMARK", searchData[10].toString());
        intent.putExtra("SMSGBN", searchData[26].toString());

        setResult(RESULT_OK, intent);
        DATA.processingOff();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }




    //자세한 고객 정보 요청
    private void PST_SEND_SEARCH_CUSTOMERDETAIL(String sCcCode, String sTelNo)
    {
        // This processingOn is matched by processingOff in the reply handlers.
        DATA.processingOn();
        try {
            SendPacket sendData = new SendPacket();
            // Sub-type 105 is the value SocketRecv routes to PST_CUSTOMER_DETAIL_RECV.
            sendData.AddType(101, 105);	//패킷 넣기
            sendData.AddString(sCcCode);											//고객코드
            sendData.AddString(sTelNo);
            sendData.AddRowDelimiter();
            sendData.Commit();

            // The reply is broadcast with the ODERPOSITION action that SocketRecv listens for; any
            // exception while building or sending is caught and ignored, so no reply arrives.
            service.DataSend(sendData,"ODERPOSITION");

        } catch (Exception e) {
        }

    }



    //이름으로 검색
    private void PST_SEND_SEARCH_CUSTOMER_NAME(String sCcCode, String sCName, int nPage)
    {

        DATA.processingOn();
        try {
            SendPacket sendData = new SendPacket();
            // Sub-type 104; the two empty strings hold their slots, so the page number stays the
            // sixth field.
            sendData.AddType(101, 104);	//패킷 넣기
            sendData.AddString(DATA.UserInfo.mCode);											//글로버 코드
            sendData.AddString(sCcCode);	//고객코드
            sendData.AddString(sCName);						//이름
            sendData.AddString("");	//영업사원 코드
            sendData.AddString("");	//상차지 지역
            sendData.AddInt(nPage);										//페이지
            sendData.AddRowDelimiter();			//한행 끝
            sendData.Commit();

            // Sent through the bound service; exceptions are ignored, as in the detail request.
            service.DataSend(sendData,"ODERPOSITION");

        } catch (Exception e) {}

    }




    //전화번호로 고객검색
    private void PST_SEND_SEARCH_CUSTOMER_PHONE(String sCcCode, String sTelNo, int nPage)
    {
        DATA.processingOn();
        try{

            SendPacket sendData = new SendPacket();
            // Sub-type 103; there are no empty filler fields here, so the page number is the
            // fourth field.
            sendData.AddType(101, 103);	//패킷 넣기
            sendData.AddString(DATA.UserInfo.mCode);		//글로버코드
            sendData.AddString(sCcCode);			//고객코드
            sendData.AddString(sTelNo);												//검색하려던 전화번호
            sendData.AddInt(nPage);									//페이지
            sendData.AddRowDelimiter();
            sendData.Commit();
            service.DataSend(sendData,"ODERPOSITION");

        } catch (Exception e) {}
    }



}
