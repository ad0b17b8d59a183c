/*
 * Shows a call-center account-transfer screen: it lists transfers for a chosen date and memo page
 * by page, shows one transfer's detail, and requests a new transfer. onCreate registers SocketRecv
 * for "CENTERTRANSFERLOG" broadcasts and binds SocketService. Once connected, the authority query
 * runs. Each PST_* sender builds a type-101 SendPacket with its own sub-type and sends it through
 * the service. The reply comes back as a broadcast, and SocketRecv routes it by SUB_TYPE to the
 * matching *_RECV method. Saving is a chain: the password reply (250) triggers local checks and
 * then the insert (140), and the insert reply reloads the list (139).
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
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class CenterTransferLog extends Activity {
	
	/**
	 * The selected search date. mMonth is zero-based like Calendar, so it is shown and sent as
	 * mMonth+1.
	 */
	private int mYear;
    private int mMonth;
    private int mDay;
    
	private ListAdapter		m_adapter;
	/**
	 * The same list object is passed to m_adapter, so the adapter's add and clear change it, and
	 * m_custList.get(position) reads the rows added in the list reply.
	 */
	private ArrayList<LISTCALLCENTERTRANLIST> m_custList = null;
	private ISocketAidl service;
	private SocketRecv	receiver;
	private boolean		bound = false;
	/**
	 * nNowPage is the 1-based page sent with each list request; nTotalPage comes from the last row
	 * of the list reply.
	 */
	private int nTotalPage = 1;
	private int nNowPage = 1;	
	
	TextView tvDate;
	EditText etMemo;
	
	Button btnSearch;
	Button btnHelp;
	Button btnNew;
	Button btnSave;
	Button btnPrev;
	Button btnNext;	
	
	EditText etCenter;
	EditText etModifier;
	EditText etBank;
	EditText etRemain;
	EditText etLimit;
	EditText etTransDate;
	EditText etCellPhone;
	EditText etTransAmount;
	EditText etPassword;
	EditText etTransMemo;		
	
	/**
	 * Sent with the authority request to name this screen's program.
	 */
	private String PROGRAMID = "ISMCH109";
	/**
	 * Stays null until the authority reply arrives. The button handlers treat null, or a flag
	 * equal to "N", as no permission for users whose UserLevel is not "0".
	 */
	LISTAUTHORITY centerAccount;
	/**
	 * isAvailable is set only by New and cleared by Search, Help, paging, a list click and the
	 * insert reply; Save refuses while it is false. isRequest is set by Save and cleared by a
	 * validation rejection or the insert reply, which blocks repeated submits.
	 */
	boolean isAvailable = false;
	boolean isRequest = false;
	
	/**
	 * The transfer ceiling, computed in the account reply. It stays 0 until then, so every
	 * positive amount fails the limit check.
	 */
	int LimitMoney = 0;
	/**
	 * Holds the first field of the 250 reply, which is compared with DATA.UserInfo.Password before
	 * inserting.
	 */
	private String sTmpPwd = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 레이아웃 정의
		setContentView(R.layout.centertransferlog);
		// 브로드 케스트 리시버 정의
		receiver = new SocketRecv();
		
		// From Android S on, the receiver is registered as not exported, so it accepts only
		// broadcasts from this app.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {
	        registerReceiver(receiver, new IntentFilter("CENTERTRANSFERLOG"), Context.RECEIVER_NOT_EXPORTED);
		}else{
	        registerReceiver(receiver, new IntentFilter("CENTERTRANSFERLOG"));
		}
		// 서비스 연결
		if (!bound) {
			// BIND_AUTO_CREATE starts the service if needed; service stays null until
			// onServiceConnected runs.
			Intent intent = new Intent(this,SocketService.class);
			bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}
		
		
		// The search date defaults to today.
		final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
		
		tvDate = (TextView)findViewById(R.id.tvDate);
		etMemo = (EditText)findViewById(R.id.etMemo);
		btnSearch = (Button)findViewById(R.id.btnSearch);
		btnHelp = (Button)findViewById(R.id.btnQuestion);
		btnNew = (Button)findViewById(R.id.btnNew);
		btnSave = (Button)findViewById(R.id.btnSave);
		btnPrev = (Button)findViewById(R.id.btnPrev);
		btnNext = (Button)findViewById(R.id.btnNext);
		
		tvDate.setOnClickListener(mTvClickListener);
		btnSearch.setOnClickListener(mClickListener);
		btnHelp.setOnClickListener(mClickListener);
		btnNew.setOnClickListener(mClickListener);
		btnSave.setOnClickListener(mClickListener);
		btnPrev.setOnClickListener(mClickListener);
		btnNext.setOnClickListener(mClickListener);
		
		etCenter = (EditText)findViewById(R.id.etCenter);
		etModifier = (EditText)findViewById(R.id.etModifier);
		etBank = (EditText)findViewById(R.id.etBank);
		etRemain = (EditText)findViewById(R.id.etRemain);		
		etLimit = (EditText)findViewById(R.id.etLimit);	
		etTransDate = (EditText)findViewById(R.id.etTransDate);	
		etCellPhone = (EditText)findViewById(R.id.etCellPhone);	
		etTransAmount = (EditText)findViewById(R.id.etTransAmount);	
		etPassword = (EditText)findViewById(R.id.etPassword);	
		etTransMemo = (EditText)findViewById(R.id.etTransMemo);	
		
		
		
		m_custList = new ArrayList<LISTCALLCENTERTRANLIST>();
		m_adapter = new ListAdapter(this, R.layout.centertransferloglist, m_custList);
		ListView listAccount = (ListView)findViewById(R.id.list);
		listAccount.setAdapter(m_adapter);
		listAccount.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            	// Ignores clicks on positions beyond the loaded rows.
            	if (m_custList.size()>position) {
            		// Viewing a detail clears isAvailable, so Save is refused until New is pressed
            		// again.
            		isAvailable = false;
            		PST_GET_CALLCENTERTRAN_DETAIL(position);
            	}                
            }			
		});				
		
		tvDate.setText(mYear + " - " + Util.pad(mMonth+1) + " - " +Util.pad(mDay));
	}
	
	// 화면이 종료시 이벤트
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// bound is cleared before unbinding, so a second call will not unbind twice.
		if (bound) {
			// 서비스 해제
			bound = false;
			this.unbindService(connection);
		}
		// 등록된 브로드쾨스트 리시버 해제
		if (receiver!=null)
			this.unregisterReceiver(receiver);
	}	
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder bservice) {
			service = ISocketAidl.Stub.asInterface(bservice);
			bound = true;
			// The authority query is posted from here because the service proxy exists only after
			// this callback.
			handler.sendEmptyMessage(101); // 권한 조회
		}
		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			service = null;
			bound = false;
		}
	};	
	private OnClickListener mTvClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.tvDate:
				showDialog(8);
				break;
			default:
				break;
			}
		}
	};
	
	private OnClickListener mClickListener = new OnClickListener() {
		public void onClick(View arg0) {
			switch(arg0.getId()) {
			case R.id.btnSearch:
				isAvailable = false;
				// A new search always restarts at page 1.
				nNowPage = 1;
				// Level "0" skips the check. Other levels need a loaded centerAccount whose search
				// flag is not "N"; for example, level "2" pressing Search before the authority
				// reply arrives is refused.
				if (DATA.UserInfo.UserLevel.compareTo("0")!=0 && (centerAccount == null || centerAccount.search.compareTo("N") == 0)) {
					Util.NotifyMessage(CenterTransferLog.this, "권한 없음", "해당 작업을 할 수 있는 권한이 없습니다");
					return;
				}
				PST_GET_CALLCENTERTRAN_LIST();
				
				hideKeypad();
				break;
			case R.id.btnNew:				
				// Enables Save for this entry; the account info that fills the form and sets
				// LimitMoney is fetched through handler message 102.
				isAvailable = true;
				if (DATA.UserInfo.UserLevel.compareTo("0")!=0 && (centerAccount == null || centerAccount.insert.compareTo("N") == 0)) {
					Util.NotifyMessage(CenterTransferLog.this, "권한 없음", "해당 작업을 할 수 있는 권한이 없습니다");
					return;
				}				
				handler.sendEmptyMessage(102); // 콜센터 계좌정보 조회
				break;
			case R.id.btnSave:
				if (isAvailable == false) {
					Util.NotifyMessage(CenterTransferLog.this, "이체 오류", "추가 버튼을 눌러 주세요");
					return;
				}
				if (DATA.UserInfo.UserLevel.compareTo("0")!=0 && (centerAccount == null || centerAccount.insert.compareTo("N") == 0)) {
					Util.NotifyMessage(CenterTransferLog.this, "권한 없음", "해당 작업을 할 수 있는 권한이 없습니다");
					return;
				}					
				// Blocks a second submit while the password and insert round trips are still
				// pending.
				if (isRequest) {
					Util.NotifyMessage(CenterTransferLog.this, "계좌이체", "이체 중 입니다. 잠시만 기다려 주세요");
					return;
				}
				isRequest = true;	
				// Save does not insert directly: the password reply runs the amount, limit and
				// password checks and then sends the insert.
				PST_GET_PW_SHA256_ENCODE_SEND();
				
				break;
			case R.id.btnQuestion:
				isAvailable = false;
				Util.NotifyMessage(CenterTransferLog.this, "계좌 이체 안내", 
						"1. 서비스 이용가능 시간은 오전 9시~익일 오전 6 까지 입니다 (은행에 따라 서비스 시간이 제한됨)\r\n" + 
						"2. 계좌 이체 요청 후, 평균 5분 정도 소요 됩니다.\r\n" + 
						"3. 계좌 이체 수수료는 200원 입니다.(수수료는 잔금에서 출금)\r\n" + 
						"4. 계좌 잔고는 이미 이체요청 했을 경우 이미 요청한 이체금액을 뺀 나머지 금액입니다.\r\n" + 
						"5. 비밀번호는 현재 로그인한 아이디의 비밀번호를 입력하시면 됩니다.\r\n" + 
						"6. 핸드폰번호는 계좌이체 완료 후, 이체완료 안내 SMS를 수신할 핸드폰 번호를 입력하시면 됩니다.\r\n" + 
						"7. 계좌 잔고가 10만원보다 적을 경우, 공유콜 업무처리가 제한 되므로 잔고가 10만원 이상일 경우 이체 가능합니다.");
				break;
			case R.id.btnPrev:	
				isAvailable = false;
				// Keeps the page within 1..nTotalPage; for example, Prev on page 1 or Next on page
				// 3 of 3 does nothing.
				if (nNowPage-1 >= 1) {
					nNowPage--;
					RefreshOrder(nNowPage);
					TextView tvPage = (TextView)findViewById(R.id.tvPage);
					tvPage.setText(nNowPage + " / " + nTotalPage);	
				}				
				break;
			case R.id.btnNext:	
				isAvailable = false;
				if (nNowPage+1 <= nTotalPage) {
					nNowPage++;
					RefreshOrder(nNowPage);
					TextView tvPage = (TextView)findViewById(R.id.tvPage);
					tvPage.setText(nNowPage + " / " + nTotalPage);	
				}				
				break;
			}
		}
	};		
	
	/**
	 * Runs a request when a message arrives: 101 sends the authority query and 102 sends the
	 * account query.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101: // 권한 조회
				PST_GET_AUTHORITY();
				break;
			case 102:
				PST_GET_CALLCENTER_ACCOUNT();
				break;
			}
		}
	};	
	
	// 계좌이체 상세 조회
	private void PST_GET_CALLCENTERTRAN_DETAIL(int position) {
		DATA.processingOn();
		// 소켓통신 처리
		// 전송데이터 생성
		try {
			SendPacket packet = new SendPacket();
			// Sub-type 141 matches the detail case in SocketRecv.
			packet.AddType(101, 141);

			// The clicked transfer is identified by its Seqno, TranDate and TranTi.
			packet.AddString(m_custList.get(position).Seqno); // 일련번호
			packet.AddString(m_custList.get(position).TranDate); // 거래일자
			packet.AddString(m_custList.get(position).TranTi); // 거래시간
			
			
			packet.AddRowDelimiter();
			packet.Commit();
			// 데이터 송신
			service.DataSend(packet, "CENTERTRANSFERLOG");

		} catch (Exception ex) {
		}
	}
	
	private void PST_GET_CALLCENTERTRAN_DETAIL_RECV(RecvPacket packet) {
		String rows[] = null;

		DATA.processingOff();

		rows = packet.COMMAND.split("##\u0018");

		if (rows.length < 1) {
			return;
		}			

		if (rows.length > 0) {
			// Only the first row is used. The transfer date and time come from fields 1 and 2
			// joined together.
			String data[]  = rows[0].split("\u0018");
			
			etCenter.setText(DATA.UserInfo.ccName); // 콜센터
			etModifier.setText(data[6]); // 작성자
			etBank.setText(data[12]); // 예금주/은행/계좌번호
			etRemain.setText(Util.MoneyFormat(data[10])); // 잔고
			etCellPhone.setText(Util.PhoneFormat(data[7])); // 휴대폰번호
			etTransAmount.setText(Util.MoneyFormat(data[11])); // 이체금액
			// The password field is always blanked, so the user must retype it to save.
			etPassword.setText(""); // 비밀번호
			etTransMemo.setText(data[9]); // 이체메모
			etTransDate.setText(Util.DisplayDayTime(data[1] + data[2])); //이체일시
			etLimit.setText("");
				
		}
	}
	
	
	private void PST_GET_PW_SHA256_ENCODE_SEND() {
		DATA.processingOn();
		// 소켓통신 처리
		// 전송데이터 생성
		try {
			SendPacket packet = new SendPacket();
			packet.AddType(101, 250);

			// Sends the trimmed password; the reply arrives as sub-type 250.
			packet.AddString(etPassword.getText().toString().trim()); // 비밀번호
			
			
			packet.AddRowDelimiter();
			packet.Commit();
			// 데이터 송신
			service.DataSend(packet, "CENTERTRANSFERLOG");

		} catch (Exception ex) {

		}
	}
	private void PST_GET_PW_SHA256_ENCODE_RECV(RecvPacket packet) {
		String rows[] = null;

		DATA.processingOff();

		rows = packet.COMMAND.split("\u0018");
		
		sTmpPwd = rows[0];
		PST_GET_INSERT_CALLCENTERTRAN();
	}
	
	private void PST_GET_INSERT_CALLCENTERTRAN() {
		
		int nMoney = 0;
		
		try {
			// Unparsable input becomes 0 through both the ParseInt default and the catch, so it
			// fails the next check.
			nMoney = Util.ParseInt(etTransAmount.getText().toString(), 0);
		} catch(Exception ex) {
			nMoney = 0;
		}
		
		
		
		// The checks run in order (positive amount, within LimitMoney, matching password). Each
		// rejection clears isRequest so Save can be tried again.
		if (nMoney<=0) {
			Util.NotifyMessage(CenterTransferLog.this, "이체 오류", "요청 금액이 없습니다");
			isRequest = false;	
			return;
		}
		
		// For example, with LimitMoney 199500 a request for 200000 is rejected.
		if (nMoney>LimitMoney) {
			Util.NotifyMessage(CenterTransferLog.this, "이체 오류", "요청 금액은 이체 한도 금액을 초과할 수 없습니다");
			isRequest = false;	
			return;
		}
		
		if (sTmpPwd.compareTo(DATA.UserInfo.Password)!=0) {
			Util.NotifyMessage(CenterTransferLog.this, "이체 오류", "비밀번호가 맞지 않습니다");
			isRequest = false;	
			return;
		}
		
		DATA.processingOn();
		// 소켓통신 처리
		// 전송데이터 생성
		try {
			SendPacket packet = new SendPacket();
			// The insert sends the user's mCode, ccCode and uCode, then the phone, amount and memo
			// exactly as typed.
			packet.AddType(101, 140);

			packet.AddString(DATA.UserInfo.mCode);
			packet.AddString(DATA.UserInfo.ccCode);
			packet.AddString(DATA.UserInfo.uCode);
			
			packet.AddString(etCellPhone.getText().toString()); // 휴대폰번호
			packet.AddString(etTransAmount.getText().toString()); // 이체금액
			packet.AddString(etTransMemo.getText().toString()); // 이체메모
			
			packet.AddRowDelimiter();
			packet.Commit();
			// 데이터 송신
			service.DataSend(packet, "CENTERTRANSFERLOG");

		} catch (Exception ex) {

		}
	}
	
	private void PST_GET_INSERT_CALLCENTERTRAN_RECV(RecvPacket packet) {
		String rows[] = null;

		DATA.processingOff();

		// The same row and field splitting as the other replies.
		rows = packet.COMMAND.split("##\u0018");

		if (rows.length < 1) {
			return;
		}			

		if (rows.length > 0) {
			String data[]  = rows[0].split("\u0018");				
			// Both flags are cleared on any reply, so a new transfer needs New again.
			isAvailable = false;
			isRequest = false;
			
			// A first field of "0" counts as success; any other value shows the failure text.
			if (data[0].compareTo("0")==0) {
				Util.DisplayString(CenterTransferLog.this, "이체 완료 하였습니다");
			} else {
				Util.DisplayString(CenterTransferLog.this, "이체 실패 했습니다");	
			}

			
			// Reloads the current page with the current date and memo filter.
			PST_GET_CALLCENTERTRAN_LIST();
			hideKeypad();
		}
	}
	// 계좌이체 조효
	private void PST_GET_CALLCENTERTRAN_LIST() {
		DATA.processingOn();
		// 소켓통신 처리
		// 전송데이터 생성
		try {
			SendPacket packet = new SendPacket();
			packet.AddType(101, 139);

			packet.AddString(DATA.UserInfo.mCode);
			packet.AddString(DATA.UserInfo.ccCode);

			// The date is sent as the year followed by the padded month (mMonth+1) and padded day.
			packet.AddString(mYear+Util.pad(mMonth+1)+Util.pad(mDay));
			packet.AddString(etMemo.getText().toString());
			packet.AddString(nNowPage+"");
			
			packet.AddRowDelimiter();
			packet.Commit();
			// 데이터 송신
			service.DataSend(packet, "CENTERTRANSFERLOG");

		} catch (Exception ex) {

		}
	}
	/**
	 * Every row but the last is one transfer with at least 12 fields. The last row carries the
	 * total page count in field 1.
	 */
	private void PST_GET_CALLCENTERTRAN_LIST_RECV(RecvPacket packet) {
		String rows[] = null;

		DATA.processingOff();

		rows = packet.COMMAND.split("##\u0018");
		
		// The list is cleared before parsing, so a reply that is only separators leaves an empty
		// list.
		if (!m_adapter.isEmpty())
			m_adapter.clear();
		
		if (rows.length < 1) {
			return;
		}	
		
		LISTCALLCENTERTRANLIST data = new LISTCALLCENTERTRANLIST();		
		// Stops before the last row, which holds the page count rather than a transfer.
		for (int i=0; i<rows.length-1; i++) {
			String[] str = rows[i].split("\u0018");
			
			data = new LISTCALLCENTERTRANLIST();
			data.Seqno = str[0]; // 일련번호
			data.TranDate = str[1]; // 거래일자
			data.TranTi = str[2]; // 거래시간
			data.ccCode = str[3]; // GC코드
			data.Callcenter = str[4]; // 콜센터명
			data.OrderDate = str[5]; // 예약일자
			data.InsertDate = str[6]; // 삽입일자			
			data.TranAmt = str[7]; // 거래금액			
			data.Memo = str[8]; // 메모			
			data.uCode = str[9]; // 아이디
			data.UserName = str[10]; // 작성자

			data.Result = str[11]; // 결과
			m_adapter.add(data);	
		}
		
		// 마지막 행은 전체 페이지 수
		nTotalPage = Util.ParseInt(rows[rows.length-1].split("\u0018")[1], 1);
		TextView tvPage = (TextView)findViewById(R.id.tvPage);
		tvPage.setText(nNowPage + " / " + nTotalPage);	
	}
	
	// 권한 조회
	private void PST_GET_AUTHORITY() {
		DATA.processingOn();
		// 소켓통신 처리
		// 전송데이터 생성
		try {
			SendPacket packet = new SendPacket();
			packet.AddType(101, 202);
			packet.AddString(PROGRAMID);
			packet.AddString(DATA.UserInfo.uCode);

			packet.AddRowDelimiter();
			packet.Commit();
			// 데이터 송신
			service.DataSend(packet, "CENTERTRANSFERLOG");

		} catch (Exception ex) {

		}
	}
	
	/**
	 * Each row replaces centerAccount, so only the last row's flags are kept.
	 */
	private void PST_GET_AUTHORITY_RECV(RecvPacket packet) {
		String rows[] = null;

		DATA.processingOff();

		rows = packet.COMMAND.split("##\u0018");

		if (rows.length < 1) {
			return;
		}

		// centerAccount is set to non-null before the loop, so after any non-empty reply the null
		// checks in the click handler pass.
		centerAccount = new LISTAUTHORITY();

		for (int i=0; i<rows.length; i++) {
			String[] str = rows[i].split("\u0018");
			centerAccount = new LISTAUTHORITY();
			centerAccount.userLevel = str[0];
			centerAccount.search = str[1];
			centerAccount.insert = str[2];
			centerAccount.save = str[3];
			centerAccount.delete = str[4];
			centerAccount.print = str[5];
			centerAccount.sysDate = str[6];
			centerAccount.frTime = str[7];
			centerAccount.toTime = str[8];
			centerAccount.pgrmHelp = str[9];			
		}
	}
	
	// 콜센터계좌정보 조회
	private void PST_GET_CALLCENTER_ACCOUNT() {
		DATA.processingOn();
		// 소켓통신 처리
		// 전송데이터 생성
		try {
			SendPacket packet = new SendPacket();
			packet.AddType(101, 138);
			
			packet.AddString(DATA.UserInfo.mCode);
			packet.AddString(DATA.UserInfo.ccCode);
			packet.AddString("");
			
			packet.AddRowDelimiter();
			packet.Commit();
			// 데이터 송신
			service.DataSend(packet, "CENTERTRANSFERLOG");

		} catch (Exception ex) {

		}
	}
	
	
	/**
	 * Fills the form for a new transfer: field 1 and field 2 form the bank text, and field 4 is
	 * the balance. With several rows, the last row wins. A short row throws, and the catch shows
	 * the error notice.
	 */
	private void PST_GET_CALLCENTER_ACCOUNT_RECV(RecvPacket packet) {
		String rows[] = null;

		DATA.processingOff();

		rows = packet.COMMAND.split("##\u0018");

		if (rows.length < 1) {
			return;
		}		
		
		try {
			for (int i=0; i<rows.length; i++) {				
				String[] str = rows[i].split("\u0018");								
				
				etCenter.setText(DATA.UserInfo.ccName); // 콜센터
				etModifier.setText(DATA.UserInfo.UserName); // 작성자
				etBank.setText(str[1].toString()+" : "+str[2].toString()); // 예금주/은행/계좌번호
				etRemain.setText(Util.MoneyFormat(str[4].toString())); // 잔고
				etCellPhone.setText(""); // 휴대폰번호
				etTransAmount.setText(""); // 이체금액
				etPassword.setText(""); // 비밀번호
				etTransMemo.setText(""); // 이체메모
				etTransDate.setText(""); //이체일시
				
				try {
					LimitMoney = Util.ParseInt(str[4].toString(), 0);
				} catch(Exception ex) {
					LimitMoney = 0;
				}
				
				// Example: a balance of 300000 gives 300000-100000-500 = 199500. Any balance below
				// 100500 gives a negative limit, so every positive amount is refused.
				LimitMoney = LimitMoney-100000-500;
				etLimit.setText(Util.MoneyFormat(LimitMoney+"")); // 이체한도금액					
			}
		} catch(Exception ex) {
			Util.NotifyMessage(CenterTransferLog.this, "이체 오류", "계좌 정보를 알 수 없습니다\r\n시스템 운영자에게 연락 바랍니다");
		}
	}	
	// 목록 다시 조회
	private void RefreshOrder(int nPage) {
		PST_GET_CALLCENTERTRAN_LIST();
	}
	
	private void hideKeypad() {
		// Focus moves to tvDate first, and its window token is used to hide the soft keyboard.
		tvDate.requestFocus();			
		InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(tvDate.getWindowToken(), 0);
	}	
	
    /**
     * Dialog id 8 is the date picker opened by tapping tvDate. It starts at the current mYear,
     * mMonth and mDay.
     */
    protected Dialog onCreateDialog(int id, Bundle args) {
        switch (id) {
        case 8:
            return new DatePickerDialog(this, R.style.MyAlertDialogStyle, mReserveDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }
    
    /**
     * Only stores and shows the picked date; the list is not reloaded until Search is pressed.
     */
    private DatePickerDialog.OnDateSetListener mReserveDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            mYear = year;
            mMonth = month;
            mDay = dayOfMonth;
            updateReserveDayDisplay();
        }
    };

    private void updateReserveDayDisplay() {
        tvDate.setText(
            new StringBuilder()
                    .append(mYear).append(" - ")
                    .append(Util.pad(mMonth+1)).append(" - ")
                    .append(Util.pad(mDay)));
    }	    
    
    /**
     * Fills the form from a loaded list row without a server call, and blanks the fields the row
     * does not carry.
     */
    private void SetIndex(int nIndex)
    {
    	etCenter.setText(m_custList.get(nIndex).Callcenter);
    	etModifier.setText(m_custList.get(nIndex).UserName);
    	etBank.setText("");
    	etRemain.setText("");
    	etCellPhone.setText("");
    	etTransAmount.setText(m_custList.get(nIndex).TranAmt);
    	etPassword.setText("");
		etTransMemo.setText(m_custList.get(nIndex).Memo);	
		etTransDate.setText(Util.DisplayDayTime(m_custList.get(nIndex).InsertDate));
		etLimit.setText("");
    }
    
    
	// 리스트 표시 어답터
	private class ListAdapter extends ArrayAdapter<LISTCALLCENTERTRANLIST> {
		/**
		 * items is the same list given to super, so getView reads the rows that add and clear
		 * change.
		 */
		private ArrayList<LISTCALLCENTERTRANLIST> items = new ArrayList<LISTCALLCENTERTRANLIST>();

		public ListAdapter(Context context, int textViewResourceId,
				ArrayList<LISTCALLCENTERTRANLIST> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			// Reuses the recycled row view and inflates a new one only when none is given.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.centertransferloglist, null);
			}
			
			

			LISTCALLCENTERTRANLIST data;
			// A position past the end of the list gets a blank item, so the views are filled with
			// empty data.
			if (position<items.size())
				data = items.get(position);
			else
				data = new LISTCALLCENTERTRANLIST();

			if (data != null) {
				TextView txt1 = (TextView) v.findViewById(R.id.textView1);
				TextView txt2 = (TextView) v.findViewById(R.id.textView2);
				TextView txt3 = (TextView) v.findViewById(R.id.textView3);
				TextView txt4 = (TextView) v.findViewById(R.id.textView4);
				TextView txt5 = (TextView) v.findViewById(R.id.textView5);
				TextView txt6 = (TextView) v.findViewById(R.id.textView6);
				TextView txt7 = (TextView) v.findViewById(R.id.textView7);
				
				txt1.setText(Util.DisplayDayTime(data.OrderDate)); // 예약일시
				txt2.setText(data.Callcenter); // 콜센터
				txt3.setText(Util.DisplayDayTime(data.InsertDate)); // 이체일시
				txt4.setText(Util.MoneyFormat(data.TranAmt)); // 이체금액		
				txt5.setText(data.Result); // 이체결과				
				txt6.setText(data.UserName); // 요청작성자		
				txt7.setText(data.Memo); 
				
			}
			return v;
		}
		
		@Override
		public int getCount() {    
			return super.getCount();
		}		
	}
	
	
	// 이벤트 수신 클래스
	public class SocketRecv extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 전달 받은 이벤트 타입 확인 및 실행
			if (Util.isEquals(intent.getAction(), "CENTERTRANSFERLOG")) {
				RecvPacket packet = intent.getExtras().getParcelable("DATA");
				switch (packet.SUB_TYPE) {
				
				case 138: // 콜센터 계좌정보
					PST_GET_CALLCENTER_ACCOUNT_RECV(packet);
					break;
				case 140: // 계좌이체
					PST_GET_INSERT_CALLCENTERTRAN_RECV(packet);
					break;	
				case 139: // 계좌이체 리스트
					PST_GET_CALLCENTERTRAN_LIST_RECV(packet);
					break;
				case 141: // 계좌이체 아이템 클릭
					PST_GET_CALLCENTERTRAN_DETAIL_RECV(packet);
					break;	
				case 202: // 권한
					PST_GET_AUTHORITY_RECV(packet);
					break;
				case 250:
					PST_GET_PW_SHA256_ENCODE_RECV(packet);
					break;
				}
			}
		}
	}
}
