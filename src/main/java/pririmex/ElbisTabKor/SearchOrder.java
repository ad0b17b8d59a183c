package pririmex.ElbisTabKor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import pririmex.ElbisTabKor.model.ShortStateQueryItem;

import java.util.ArrayList;
import java.util.Timer;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import java.util.Arrays;
import java.util.TimerTask;
import android.util.Log;
import android.widget.RadioButton;
import pririmex.ElbisTabKor.model.ShortCancelResponse;
import pririmex.ElbisTabKor.model.ShortCommonRequest;
import pririmex.ElbisTabKor.model.ShortRegisterResponse;
import pririmex.ElbisTabKor.model.ShortStateResponse;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import org.reactivestreams.Subscription;
import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.view.ViewGroup;
import pririmex.ElbisTabKor.model.CargoShareDeliveryCancelResponse;
import pririmex.ElbisTabKor.model.CargoShareReopenResponse;

/**
 * Every request this activity sends carries the tag "SEARCHORDER", and only broadcasts with that
 * action reach SocketRecv, so the tag is what links each send method to its reply handler.
 */
public class SearchOrder extends Activity {

	/**
	 * AIDL proxy assigned in onServiceConnected and cleared on disconnect. Each send method calls
	 * service.DataSend inside a try block that catches Exception, so a send made while this is
	 * null is dropped without any message to the user.
	 */
	private ISocketAidl service;
	/**
	 * Guards bindService in onCreate and unbindService in onDestroy; it is set only by the
	 * connection callbacks and cleared again in onDestroy before unbinding.
	 */
	private boolean bound;

	Spinner spCenter;
	Spinner spOrderSearch;

	Button btnSearch;

	/**
	 * Day, month and year of the searched date. mMonth is 1-based here: the date listener adds 1
	 * to the picker's month and onCreateDialog subtracts 1 again. The three are first filled from
	 * the server's date reply and then joined into the date field of every search packet.
	 */
	private int mDay;
	private int mMonth;
	private int mYear;

	private ListView orderList;

	private String[] sData;

	// Adapter
	private ListAdapter m_adapter;

	/**
	 * Backing list handed to ListAdapter; ArrayAdapter stores the list it is given, so
	 * m_adapter.add and clear change this same list, and the item click listener reads rows from
	 * it by position.
	 */
	private ArrayList<LISTORDER> m_custList = null;

	/**
	 * Row the action buttons work on. Paging sets it to null and a list click replaces it; the
	 * buttons check selector first, so it is only read after selector has been set to a real
	 * position.
	 */
	private LISTORDER m_SelectedList = null;

	/**
	 * Index of the highlighted row, or -1 for none. ListAdapter paints the row whose position
	 * equals this value in blue; RefreshOrder, ORDERSEARCH and paging reset it, so after any
	 * reload the user must pick a row again before an action button works.
	 */
	private int selector = -1;

	/**
	 * Page counters are 1-based. nNowPage stays within 1..nTotalPage, which the previous and next
	 * buttons enforce.
	 */
	// 페이징 정보
	private int nTotalPage = 1;
	/**
	 * The list reply handlers also pull this down to nTotalPage when a reply reports fewer pages
	 * than the one being shown, for example page 4 of a result that now has only 2 pages shows as
	 * "2 / 2".
	 */
	private int nNowPage = 1;

	/**
	 * Target status code of the action in progress: "10" receipt, "20" wait, "30" complete, "40"
	 * cancel. It is written by the button before its dialog and read several replies later by
	 * performStatusChange, performStatusChangeCargoShare, requestLogiallGetStatus and
	 * PST_SET_STATUS_RECV.
	 */
	private String m_CurrentRequestStatus = "";

	/**
	 * True while auto search is running. Most actions call SetOrderSearchMenual(false) to stop it
	 * before opening a dialog or another screen.
	 */
	// 오더 자동검색 ON/OFF
	private boolean SetOrderSearchAuto=false;
	
	/**
	 * Inverted switch for the 3001 search loop: true means off. It starts true, btnAuto flips it,
	 * and every screen or dial launched while it is false removes message 3001 so onActivityResult
	 * can resend it on return.
	 */
	private boolean bAutoGbn = true;
	
	/////////////////////
	private View statusView;

	/**
	 * Seq numbers of the previous list reply. A new reply compares its rows against this snapshot
	 * to decide whether to play the new-order sound; null before the first reply.
	 */
	private String[] BeforeSeq = null;
	/**
	 * Counts of wait, receipt and reservation rows (indexes 0, 1, 2) from the previous list reply;
	 * a change in any count with a non-empty list also triggers the sound.
	 */
	private int[] BeforeStatus = new int[3];

	/**
	 * Player for the alert sound; playSound stops and releases the old one before creating
	 * another, so at most one is held.
	 */
	MediaPlayer mp = null;
	/**
	 * Set by PST_SEND_GET_STATUS and read when its reply arrives in PST_GET_STATUS_RECV, where it
	 * selects the copy path over the status-change path.
	 */
	boolean bIsCopy = false;

	/**
	 * Rider details parsed by PST_GET_RIDER_INFO_RECV; the rider dialog and its call buttons read
	 * this object, so it must be filled before newRiderInformation runs.
	 */
	private RIDERDETAIL rd;

	/**
	 * Status for the copied order, "10" or "20", chosen in the copy dialog; "10" first goes
	 * through requestEmployInsurance, and PST_INSERT_DORDERTODAY_COPY_SEND sends the value with
	 * the seq.
	 */
	private String sCopyStatus = "";

	/**
	 * Shows the date as year-month-day with dashes. Status buttons strip the dashes and compare
	 * the result with DATA.sTodayTime to refuse changes on past dates, so both must use the same
	 * zero padding to match.
	 */
	private TextView tvToday;

	// Set once the handler receives message 3; date picks are ignored before that
	private boolean nDateDialog = false;


	/**
	 * External state of a short-distance or cargo-share order. requestShortState and
	 * requestCargoShareState clear it before asking, and set it only when the reply code is "1000"
	 * and carries a query item; its apiState ("2" to "5") drives which status changes are allowed.
	 */
	private ShortStateQueryItem shortStateQueryItem;

	// Message 3 enables the date dialog; messages 3000 and 3001 repeat the auto search every 10 seconds
	private final int HANDLER_MESSAGE_FIRST_DELAY = 3;
	/**
	 * One-shot timer from SetStartOrder that runs ORDERSEARCH once after 5000 ms; SetStopOrder
	 * cancels it.
	 */
	private Timer OrderTimer = null;

	/**
	 * Status filter dialog built by SetOrderFilter; DestroyDialog cancels it and drops both it and
	 * statusView.
	 */
	AlertDialog ofDialog = null;
	/**
	 * Six flags mirroring checkboxes chk1 to chk6; getStatus reads indexes 0 to 4 and ignores the
	 * "all" flag at index 5.
	 */
	private boolean[] bBtnSel = new boolean[6];

	private String sTitleStatus = "";

	/**
	 * Label of the server's status for the selected order, written by PST_GET_STATUS_RECV and
	 * empty for unknown codes. performStatusChange reads it to route a 운행 order back to receipt
	 * through the rider penalty dialog and to refuse completing a 취소 order.
	 */
	private String statusBackend = "";


	/**
	 * These four fields hold entries 3, 53, 57 and 73 of the order detail reply;
	 * responseOrderDetail registers a short-distance order only when all four pass their checks.
	 */
	private String orderGbn = "";

	private String orderConn = "";

	private String orderDoc = "";

	private String orderKindEtc = "";

	/**
	 * Set after the user confirms moving a cargo-share order out of 운행; PST_SET_STATUS_RECV reads
	 * and clears it, choosing the delivery-cancel call over reopen or cancel.
	 * performStatusChangeCargoShare clears it when it starts.
	 */
	private boolean isCargoShareDriveCancel = false;

	/**
	 * Registered in onCreate and unregistered in onDestroy; all socket replies for this screen
	 * arrive through it.
	 */
	private SocketRecv receiver;

	/**
	 * Default shared preferences; the sound button stores DATA.bSound under the key "SOUND".
	 */
	SharedPreferences OptionFile;

	/**
	 * The first request needs the service, so it waits for this callback. The date reply then runs
	 * updateDayDisplay, which rebuilds the center spinner whose selection listener calls
	 * ORDERSEARCH.
	 */
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder rawbinder) {
			service = ISocketAidl.Stub.asInterface(rawbinder);
			bound = true;
			// Requests the server's date; PST_GETTODAY_TIME_RECV fills mYear, mMonth, mDay and
			// DATA.sTodayTime from the reply.
			PST_GET_TODAY_TIME();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// After this, each send method's DataSend call fails inside its try block until the
			// service binds again.
			service = null;
			bound = false;
		}

	};

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			if (!nDateDialog)
				return;

			mYear = year;
			// DatePicker months are 0-based, so picking March gives monthOfYear 2 and stores
			// mMonth 3, which is the form the search date and onCreateDialog expect.
			mMonth = monthOfYear + 1;
			mDay = dayOfMonth;
			// Only the label and center spinner change here; no search packet is sent directly by
			// this listener.
			updateDayDisplay();
		}
	}; 

	/**
	 * Created on the thread that builds the activity, so every case below runs on the UI thread
	 * and may touch views. 14000 to 16000 pick a sound; 3000 and 3001 are the repeating searches.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			//날짜
			case HANDLER_MESSAGE_FIRST_DELAY:
				nDateDialog = true;
				break;

			// Sent by the list reply handlers when a reply has a seq not seen in the previous one
			// or changed counts.
			case 14000:
				playSound(0);
				break;

			case 15000:
				playSound(1);
				break;

			case 16000:
				playSound(2);
				break;

			// Message 3000 (3 × 1000) is the loop driven by SetOrderSearchAuto. Each run searches
			// page 1 and schedules itself again 10 seconds later.
			case HANDLER_MESSAGE_FIRST_DELAY*1000:

				ORDERSEARCH();  
				Toast.makeText(SearchOrder.this, "\uc790\ub3d9 \uac80\uc0c9 \uc911 \uc785\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();

				// Removing pending copies before rescheduling keeps at most one 3000 message
				// queued, so a second send of 3000 restarts the 10-second wait instead of doubling
				// the search rate.
				handler.removeMessages(HANDLER_MESSAGE_FIRST_DELAY*1000);
				handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_FIRST_DELAY*1000, 10000);


				break;

			// Message 3001 is a second, separate loop switched by btnAuto through bAutoGbn; it
			// repeats the same search and keeps at most one pending copy the same way.
			case (HANDLER_MESSAGE_FIRST_DELAY*1000)+1 :

				ORDERSEARCH();  
				Toast.makeText(SearchOrder.this, "\uc790\ub3d9 \uac80\uc0c9 \uc911 \uc785\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();

				handler.removeMessages((HANDLER_MESSAGE_FIRST_DELAY*1000)+1);
				handler.sendEmptyMessageDelayed((HANDLER_MESSAGE_FIRST_DELAY*1000)+1, 10000);
				break;

			}
		}
	};

	/**
	 * Listener for the filter dialog's checkboxes; it reads from statusView, so SetOrderFilter
	 * must have inflated and attached it first. chk6 is the "all" box and checks or clears boxes 1
	 * to 5 with it.
	 */
	private View.OnClickListener mSubClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			
			case R.id.chk1:
				CheckBox chkBox1 = (CheckBox) statusView.findViewById(R.id.chk1);
				if (chkBox1.isChecked()) {
					bBtnSel[0] = true;
				} else {
					bBtnSel[0] = false;
				}
				break;

			case R.id.chk2:
				CheckBox chkBox2 = (CheckBox) statusView.findViewById(R.id.chk2);
				if (chkBox2.isChecked()) {
					bBtnSel[1] = true;
				} else {
					bBtnSel[1] = false;
				}
				break;

			case R.id.chk3:
				CheckBox chkBox3 = (CheckBox) statusView.findViewById(R.id.chk3);
				if (chkBox3.isChecked()) {
					bBtnSel[2] = true;
				} else {
					bBtnSel[2] = false;
				}
				break;

			case R.id.chk4:
				CheckBox chkBox4 = (CheckBox) statusView.findViewById(R.id.chk4);
				if (chkBox4.isChecked()) {
					bBtnSel[3] = true;
				} else {
					bBtnSel[3] = false;
				}
				break;

			case R.id.chk5:
				CheckBox chkBox5 = (CheckBox) statusView.findViewById(R.id.chk5);
				if (chkBox5.isChecked()) {
					bBtnSel[4] = true;
				} else {
					bBtnSel[4] = false;
				}
				break;

			case R.id.chk6:
				CheckBox chkBox6 = (CheckBox) statusView.findViewById(R.id.chk6);
				if (chkBox6.isChecked()) {
					CheckBox chkBox1_1 = (CheckBox) statusView.findViewById(R.id.chk1);
					CheckBox chkBox2_1 = (CheckBox) statusView.findViewById(R.id.chk2);
					CheckBox chkBox3_1 = (CheckBox) statusView.findViewById(R.id.chk3);
					CheckBox chkBox4_1 = (CheckBox) statusView.findViewById(R.id.chk4);
					CheckBox chkBox5_1 = (CheckBox) statusView.findViewById(R.id.chk5);
					chkBox1_1.setChecked(true);
					chkBox2_1.setChecked(true);
					chkBox3_1.setChecked(true);
					chkBox4_1.setChecked(true);
					chkBox5_1.setChecked(true);
					bBtnSel[5] = true;
				} else {
					CheckBox chkBox1_1 = (CheckBox) statusView.findViewById(R.id.chk1);
					CheckBox chkBox2_1 = (CheckBox) statusView.findViewById(R.id.chk2);
					CheckBox chkBox3_1 = (CheckBox) statusView.findViewById(R.id.chk3);
					CheckBox chkBox4_1 = (CheckBox) statusView.findViewById(R.id.chk4);
					CheckBox chkBox5_1 = (CheckBox) statusView.findViewById(R.id.chk5);
					chkBox1_1.setChecked(false);
					chkBox2_1.setChecked(false);
					chkBox3_1.setChecked(false);
					chkBox4_1.setChecked(false);
					chkBox5_1.setChecked(false);
					bBtnSel[5] = false;
				}
				break;
			}
		}
	};


	/**
	 * Builds the screen: registers the reply receiver, binds the socket service, and wires the
	 * spinners, paging, search, list and every action button. No search is sent here; the first
	 * list follows the date reply that onServiceConnected requests.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchordermain);

		// 화면 항상 켜짐유지
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		receiver = new SocketRecv();
		// From API 31 on, registerReceiver needs an explicit exported flag. Not exported, so only
		// this app can deliver "SEARCHORDER".
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			registerReceiver(receiver, new IntentFilter("SEARCHORDER"), Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(receiver, new IntentFilter("SEARCHORDER"));

		// bound is false on a new instance, so this binds once per onCreate; BIND_AUTO_CREATE
		// starts the service if it is not already running.
		if (!bound) {
			bindService(new Intent(this, SocketService.class), connection, Context.BIND_AUTO_CREATE);
		}
		OptionFile = PreferenceManager.getDefaultSharedPreferences(this);
		//--- 리스트 모두 선언
		m_SelectedList = new LISTORDER();

		tvToday = (TextView) findViewById(R.id.tvToday);
		// 날짜 선택 다이얼로그
		tvToday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Id 6 is the only id onCreateDialog handles; it builds a DatePickerDialog from
				// mYear, mMonth and mDay.
				showDialog(6);

			}
		});

		// 오더검색 스피너
		spOrderSearch = (Spinner) findViewById(R.id.spOrderSearch);
		ArrayAdapter<CharSequence> adapterOrderSearch = ArrayAdapter
				.createFromResource(this, R.array.spOrderSearch,
						android.R.layout.simple_spinner_item);
		adapterOrderSearch
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spOrderSearch.setAdapter(adapterOrderSearch);
		spOrderSearch.setPrompt("검색");
		spOrderSearch.setSelection(0);
		// Position 0 means no search term: the term is cleared, the keyboard hidden and the status
		// spinner enabled. Any other position is a term search, so the status spinner is forced to
		// 0 ("%") and locked, and the 3000 auto loop is stopped.
		spOrderSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v,
									   int position, long id) {
				EditText etSearch = (EditText) findViewById(R.id.etSearch);
				etSearch.setText("");
				if(position==0)
				{
					InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					mInputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
					// 스피너 enable
					Spinner spOrderType = (Spinner) findViewById(R.id.spOrderType);
					spOrderType.setEnabled(true);
				}
				else
				{
					// Positions 1, 6 and 7 take digits only; GetGBN sends them as "1", "9" and
					// "10".
					if (position == 1 || position == 6 || position == 7)
						etSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
					else
						etSearch.setInputType(InputType.TYPE_CLASS_TEXT);
					etSearch.requestFocus();
					InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					mInputMethodManager.showSoftInput(etSearch, InputMethodManager.SHOW_FORCED);
					// 스피너 ALL 고정
					// 스피너 선택불능화

					Spinner spOrderType = (Spinner) findViewById(R.id.spOrderType);
					spOrderType.setEnabled(false);
					spOrderType.setSelection(0);
					// Only the 3000 loop is stopped here; the 3001 loop keeps running.
					if (SetOrderSearchAuto) {
						SetOrderSearchAuto = false;
						btnSearch.setText("검색");
						handler.removeMessages(3000);
					}
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// 오더상태 스피너
		Spinner spOrderType = (Spinner) findViewById(R.id.spOrderType);
		// Status filter; GetType turns the selected position into the status code or list sent in
		// each search packet.
		ArrayAdapter<CharSequence> adapterOrderType = ArrayAdapter
				.createFromResource(this, R.array.spOrderType,
						android.R.layout.simple_spinner_item);
		adapterOrderType
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spOrderType.setAdapter(adapterOrderType);
		spOrderType.setPrompt("상태");
		spOrderType.setSelection(0);
		// 오더 자동검색
		Button btnAutoSearch = (Button) findViewById(R.id.btnAuto);
		// bAutoGbn starts true, so the first press sets it false, shows a notice, starts the 3001
		// loop at once and shows ■; the next press removes 3001 and shows ▶.
		btnAutoSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Button btn = (Button) findViewById(R.id.btnAuto);
				bAutoGbn = !bAutoGbn;
				if (bAutoGbn) {
					handler.removeMessages(3001);
					btn.setText("▶");
				}
				else
				{
					Util.NotifyMessage(SearchOrder.this, "알림", "자동 검색으로 설정" + " 되었습니다");
					handler.sendEmptyMessage(3001);
					btn.setText("■");
				}
			}
		});
		btnSearch = (Button) findViewById(R.id.btnSearch);
		// Ignored while the 3000 loop is on; otherwise runs one search of page 1.
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (SetOrderSearchAuto) {
					return;
				}
				ORDERSEARCH();
			}
		});
		// 오더 등록버튼
		final Button btnNewOrder = (Button) findViewById(R.id.btnNewOrder);
		// Stops both loops before leaving; request code 999 makes onActivityResult reload the
		// current page and show any sharing error the new-order screen returns.
		btnNewOrder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Util.BlockOrder(SearchOrder.this)) {
					return;
				}
				// 오더 등록을 누를경우
				// 오더자동검색까지 체크해서, 자동검색인 경우 중지.
				if (SetOrderSearchAuto)
					SetOrderSearchMenual(false);

				if (!bAutoGbn)
					handler.removeMessages(3001);

				Intent intent = new Intent(SearchOrder.this, NewOrder.class);
				startActivityForResult(intent, 999);
			}
		});
		// 이전 버튼
		Button btnBefore = (Button) findViewById(R.id.btnBefore);
		// The guard keeps the page at 1 or above; the pre-decrement means, for example, that from
		// page 3 page 2 is requested and the label shows "2 / N".
		btnBefore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (nNowPage - 1 < 1)
					return;

				if (SetOrderSearchAuto)
					SetOrderSearchMenual(false);

				RefreshOrder(--nNowPage);
				TextView tvPage = (TextView) findViewById(R.id.tvPage);
				tvPage.setText(nNowPage + " / " + nTotalPage);
				selector = -1;
				m_SelectedList = null;
			}
		});
		// 다음 버튼
		Button btnNext = (Button) findViewById(R.id.btnNext);
		// The bounds test is inside, so at the last page nothing is sent, but the selection is
		// still cleared.
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (SetOrderSearchAuto)
					SetOrderSearchMenual(false);

				if (nNowPage + 1 > nTotalPage) {
				} else {
					RefreshOrder(++nNowPage);
					TextView tvPage = (TextView) findViewById(R.id.tvPage);
					tvPage.setText(nNowPage + " / " + nTotalPage);
				}
				selector = -1;
				m_SelectedList = null;
			}
		});
		// 에디트텍스트에서 엔터키 적용
		EditText edit = (EditText) findViewById(R.id.etSearch);
		// Search runs on key release only; ACTION_DOWN returns false so the field still gets the
		// key. Both paths return false, so the event is never consumed here.
		edit.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
					// 키를 누르는 순간에는 처리하지 않고 뗄 때 검색함.
					if(event.getAction()==KeyEvent.ACTION_DOWN)
						return false;
					else
					{
						EditText edit = (EditText) findViewById(R.id.etSearch);
						Spinner spOrderSearch = (Spinner)findViewById(R.id.spOrderSearch);
						InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						mInputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
						Spinner spOrderType2 = (Spinner) findViewById(R.id.spOrderType);

						// Sends page 1 directly, without ORDERSEARCH's empty-term check and
						// without resetting nNowPage or selector.
						PST_SEND_SEARCH_ORDER(mYear + Util.GetTwoByte(mMonth)
										+ Util.GetTwoByte(mDay), edit.getText().toString(),
								GetType(spOrderType2.getSelectedItemPosition()), GetGBN(spOrderSearch.getSelectedItemPosition()), 1);
					}

				}
				return false;
			}
		});
		// 오더 카피버튼
		TextView tvOrderCopy = (TextView) findViewById(R.id.tvOrderCopy);
		// Copies the selected order with a chosen status. The status is first re-read from the
		// server through PST_SEND_GET_STATUS(true), and PST_GET_STATUS_RECV only continues the
		// copy if that status still matches the row.
		tvOrderCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selector == -1) {
					Util.DisplayString(SearchOrder.this, "오더를 선택 해 주세요");
					return;
				}
				if (!Util.isOrderSelected(SearchOrder.this, m_SelectedList.seq.toString())) {
					return;
				}
				// Orders with StatusCode "0" are handled through requestLogiallGetStatus
				// elsewhere; here they only get a notice and cannot be copied.
				if ( m_SelectedList.StatusCode.equals( "0" ) ) {
					new NoticeDialog( SearchOrder.this )
							.setMessage( getString( R.string.logiall_copy_order ) )
							.setNoticeCancelable( false )
							.setShowNegativeButton( false )
							.show();
					return;
				}
				if (SetOrderSearchAuto) {
					SetOrderSearchMenual(false);
				}

				// The positive button copies as "10" (접수로) and the neutral one as "20" (대기로); the
				// negative button only closes the dialog.
				new NoticeDialog( SearchOrder.this )
						.setTitle( "콜복사" )
						.setMessage( "복사하실 상태를 선택하세요." )
						.setShowNegativeButton( true )
						.setNoticeDialogCallbackListener( "접수로", "닫기", "대기로", new NoticeDialog.NoticeDialogCallbackListener() {
													@Override
													public void positive() {
														sCopyStatus = "10";
														PST_SEND_GET_STATUS( true );
													}

													@Override
													public void natural() {
														sCopyStatus = "20";
														PST_SEND_GET_STATUS( true );
													}

													@Override
													public void negative() {
													}
												} )
						.show();
			}
		});
		// 히스토리 버튼
		TextView tvHistory = (TextView) findViewById(R.id.tvHistory);
		// Opens the history of the selected seq; request code 0 lands in onActivityResult's
		// default branch, which restarts the 3001 loop if it was on.
		tvHistory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (selector == -1) {
					Util.DisplayString(SearchOrder.this, "오더를 선택 해 주세요");
					return;
				}
				if (!Util.isOrderSelected(SearchOrder.this, m_SelectedList.seq.toString())) {
					return;
				}
				if (SetOrderSearchAuto) {
					SetOrderSearchMenual(false);
				}
				if (!bAutoGbn)
					handler.removeMessages(3001);

				Intent intent = new Intent(SearchOrder.this,
						HistoryOrder.class);

				intent.putExtra("SEQNO", m_SelectedList.seq);
				startActivityForResult(intent, 0);
			}
		});
		// 상세보기 버튼
		TextView tvDetail = (TextView) findViewById(R.id.tvDetail);
		// Only orders of the user's own company (same mCode) can be opened for editing; request
		// code 999 reloads the page on return.
		tvDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (selector == -1) {
					Util.DisplayString(SearchOrder.this, "오더를 선택 해 주세요");
					return;
				}
				if (!Util.isOrderSelected(SearchOrder.this, m_SelectedList.seq.toString())) {
					return;
				}

				// The same mCode check guards call pass and every status change; ListAdapter also
				// hides the customer name of such rows.
				if (m_SelectedList.mCode.compareTo(DATA.UserInfo.mCode) != 0) {
					Util.NotifyMessage(SearchOrder.this, "알림", "타사콜 입니다!!!");
					return;
				}
				if (SetOrderSearchAuto) {
					SetOrderSearchMenual(false);
				}
				if (!bAutoGbn)
					handler.removeMessages(3001);

				Intent intent = new Intent(SearchOrder.this, UpdateOrder.class);
				intent.putExtra("SEQNO", m_SelectedList.seq);
				startActivityForResult(intent, 999);
			}
		});

		TextView tvRiderInfo = (TextView) findViewById(R.id.tvRiderInfo);
		// Rider details exist only once a rider is assigned, so only 배차, 운행 and 완료 rows, with or
		// without the "G" prefix that marks short-distance orders, send the rider request.
		tvRiderInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selector == -1) {
					Util.DisplayString(SearchOrder.this, "오더를 선택 해 주세요");
					return;
				}
				if (!Util.isOrderSelected(SearchOrder.this, m_SelectedList.seq.toString())) {
					return;
				}
				// The "G" forms come from the list parsers, which prefix the status of StatusCode
				// "5" rows.
				if (m_SelectedList.status.compareTo("배차") != 0
						&& m_SelectedList.status.compareTo("G배차") != 0
						&& m_SelectedList.status.compareTo("완료") != 0
						&& m_SelectedList.status.compareTo("G완료") != 0
						&& m_SelectedList.status.compareTo("운행") != 0
						&& m_SelectedList.status.compareTo("G운행") != 0) {
					Util.NotifyMessage(SearchOrder.this, "확인",
							"배차 된 기사가 없거나 확인 할 수 있는 상태가 아닙니다.");
				} else {
					if (SetOrderSearchAuto) {
						SetOrderSearchMenual(false);
					}
					PST_SEND_GET_RIDER_INFO(m_SelectedList.riderUcode);
				}
			}
		});
		final TextView tvPickup = (TextView) findViewById(R.id.tvPickup);
		// Opens the pickup screen with seq and rider code, but only for assigned or running
		// orders.
		tvPickup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selector == -1) {
					Util.DisplayString(SearchOrder.this, "오더를 선택 해 주세요");
					return;
				}
				if (!Util.isOrderSelected(SearchOrder.this, m_SelectedList.seq.toString())) {
					return;
				}
				if (m_SelectedList.status.compareTo("배차") != 0
						&& m_SelectedList.status.compareTo("G배차") != 0
						&& m_SelectedList.status.compareTo("운행") != 0
						&& m_SelectedList.status.compareTo("G운행") != 0) {
					Util.NotifyMessage(SearchOrder.this, "확인", "배차나 배송(운행)인 오더만 확인이 가능합니다");
				} else {
					if (SetOrderSearchAuto) {
						SetOrderSearchMenual(false);
					}
					if (!bAutoGbn)
						handler.removeMessages(3001);
					Intent intent = new Intent(SearchOrder.this,
							SearchPickup.class);
					intent.putExtra("SEQNO", m_SelectedList.seq);
					intent.putExtra("UCODE", m_SelectedList.riderUcode);
					startActivityForResult(intent, 0);
				}
			}
		});

		// 콜패스 권한잇을 경우 보이기
		TextView tvCallPass=(TextView)findViewById(R.id.tvCallPass);
		// The listener below is attached whatever this flag is; only the visibility depends on
		// Callpass_GBN being "Y".
		if(DATA.UserInfo.Callpass_GBN.compareTo("Y")==0)
		{
			tvCallPass.setVisibility(View.VISIBLE);
		}

		tvCallPass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selector == -1) {
					Util.DisplayString(SearchOrder.this, "오더를 선택 해 주세요");
					return;
				}
				if (!Util.isOrderSelected(SearchOrder.this, m_SelectedList.seq.toString())) {
					return;
				}
				if (m_SelectedList.mCode.compareTo(DATA.UserInfo.mCode) != 0) {
					Util.NotifyMessage(SearchOrder.this, "알림", "타사콜 입니다!!!");
					return;
				}
				// Orders with StatusCode "0", "5" or "O" cannot be passed; each of the three gets
				// its own notice and the screen is not opened.
				if ( m_SelectedList.StatusCode.equals( "0" ) ) {
					new NoticeDialog( SearchOrder.this )
							.setMessage( getString( R.string.logiall_call_pass ) )
							.setNoticeCancelable( false )
							.setShowNegativeButton( false )
							.show();
					return;
				}
				if ( m_SelectedList.StatusCode.equals( "5" ) ) {
					new NoticeDialog( SearchOrder.this )
							.setMessage( getString( R.string.short_call_pass_disable_message ) )
							.setNoticeCancelable( false )
							.setShowNegativeButton( false )
							.show();
					return;
				}
				if ( m_SelectedList.StatusCode.equals( "O" ) ) {
					new NoticeDialog( SearchOrder.this )
							.setMessage( getString( R.string.cargo_share_call_pass_disable_message ) )
							.setNoticeCancelable( false )
							.setShowNegativeButton( false )
							.show();
					return;
				}

				if (!bAutoGbn)
					handler.removeMessages(3001);

				Intent intent = new Intent(SearchOrder.this,
						CallPass.class);
				intent.putExtra("SEQNO", m_SelectedList.seq);
				intent.putExtra("UCODE", m_SelectedList.riderUcode);
				// Passes the center code currently chosen in spCenter, resolved the same way as
				// for searches.
				intent.putExtra("CCCODE",GetCenterCode());
				startActivityForResult(intent, 0);

			}
		});

		// [[ 접수, 대기, 완료 ]]
		// 접수버튼
		TextView tvReceipt = (TextView) findViewById(R.id.tvReceipt);
		// Receipt (status 10) runs these checks in order: order block, selection, today's date,
		// own company, not already complete. It then sets the target, refuses complete orders and
		// non-credit StatusCode "0" orders, and after confirmation checks the center's balance
		// before reading the status.
		tvReceipt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Util.BlockOrder(SearchOrder.this)) {
					return;
				}
				if (selector == -1) {
					Util.DisplayString(SearchOrder.this, "오더를 선택 해 주세요");
					return;
				}
				if (!Util.isOrderSelected(SearchOrder.this, m_SelectedList.seq.toString())) {
					return;
				}

				// Example: label "2023-05-07" becomes "20230507" and must equal DATA.sTodayTime
				// exactly; any past date blocks the change.
				String sToday = tvToday.getText().toString().replace("-", "");
				if (DATA.sTodayTime.compareTo(sToday) != 0) {
					Util.DisplayString(SearchOrder.this, "과거 오더는 수정할 수 없습니다.");
					return;
				}

				if (m_SelectedList.mCode.compareTo(DATA.UserInfo.mCode) != 0) {
					Util.NotifyMessage(SearchOrder.this, "알림", "타사콜 입니다!!!");
					return;
				}
				if (!IsAvailable(m_SelectedList.status)) {
					return;
				}

				// Set before the complete-order test, so a refused request still leaves "10" here
				// until the next button sets its own value.
				m_CurrentRequestStatus = "10";
				if (m_SelectedList.status.toString().compareTo("완료") != 0
						& m_SelectedList.status.toString().compareTo("G완료") != 0) {
					if ( m_SelectedList.StatusCode.equals( "0" )
							&& !m_SelectedList.pay.equals( "신용" ) ) {
						new NoticeDialog( SearchOrder.this )
								.setMessage( getString( R.string.logiall_only_change_cancel_message ) )
								.setNoticeCancelable( false )
								.setShowNegativeButton( false )
								.show();
						return;
					}
					if (SetOrderSearchAuto) {
						SetOrderSearchMenual(false);
					}

					new NoticeDialog( SearchOrder.this )
							.setMessage( "접수상태로 변경 하시겠습니까?" )
							.setShowNegativeButton(true)
							.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
										@Override
										public void positive() {
											// Receipt is the only status change that goes through
											// the balance check; PST_GET_CALLCENTER_AMT_RECV then
											// continues with the same status read the other
											// buttons use.
											PST_GET_CALLCENTER_AMT_SEND();
										}

										@Override
										public void natural() {
										}

										@Override
										public void negative() {
										}
									})
							.show();
				} else {
					Util.NotifyMessage(SearchOrder.this, "접수 실패",
							"완료 오더는 주문취소만 가능합니다");
				}
			}
		});
		// 대기버튼
		TextView tvWait = (TextView) findViewById(R.id.tvWait);
		// Wait (status 20) uses the same checks as receipt but skips the balance step and reads
		// the status straight after confirmation.
		tvWait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Util.BlockOrder(SearchOrder.this)) {
					return;
				}
				if (selector == -1) {
					Util.DisplayString(SearchOrder.this, "오더를 선택 해 주세요");
					return;
				}
				if (!Util.isOrderSelected(SearchOrder.this, m_SelectedList.seq.toString())) {
					return;
				}

				String sToday = tvToday.getText().toString().replace("-", "");
				if (DATA.sTodayTime.compareTo(sToday) != 0) {
					Util.DisplayString(SearchOrder.this, "과거 오더는 수정할 수 없습니다.");
					return;
				}

				if (m_SelectedList.mCode.compareTo(DATA.UserInfo.mCode) != 0) {
					Util.NotifyMessage(SearchOrder.this, "알림", "타사콜 입니다!!!");
					return;
				}

				if (!IsAvailable(m_SelectedList.status)) {
					return;
				}

				m_CurrentRequestStatus = "20";
				if (m_SelectedList.status.toString().compareTo("완료") != 0
						& m_SelectedList.status.toString().compareTo("G완료") != 0) {
					if ( m_SelectedList.StatusCode.equals( "0" )
							&& !m_SelectedList.pay.equals( "신용" ) ) {
						new NoticeDialog( SearchOrder.this )
								.setMessage( getString( R.string.logiall_only_change_cancel_message ) )
								.setNoticeCancelable( false )
								.setShowNegativeButton( false )
								.show();
						return;
					}
					if (SetOrderSearchAuto) {
						SetOrderSearchMenual(false);
					}

					new NoticeDialog( SearchOrder.this )
							.setMessage( "대기상태로 변경 하시겠습니까?" )
							.setShowNegativeButton(true)
							.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
										@Override
										public void positive() {
											// StatusCode "0" orders read their status through
											// requestLogiallGetStatus; all others use socket
											// packet 123.
											if ( m_SelectedList.StatusCode.equals( "0" ) ) {
												requestLogiallGetStatus();
											} else {
												PST_SEND_GET_STATUS( false );
											}
										}

										@Override
										public void natural() {
										}

										@Override
										public void negative() {
										}
									})
							.show();
				} else {
					Util.NotifyMessage(SearchOrder.this, "접수 실패",
							"완료 오더는 주문취소만 가능합니다");
				}
			}
		});
		// 주문취소버튼
		TextView tvCancel = (TextView) findViewById(R.id.tvCancel);
		// Cancel (status 40) checks company and completion first, then blocks orders whose cash
		// receipts are still issued, and asks for confirmation before reading the status.
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Util.BlockOrder(SearchOrder.this)) {
					return;
				}
				if (selector == -1) {
					Util.DisplayString(SearchOrder.this, "오더를 선택 해 주세요");
					return;
				}
				if (!Util.isOrderSelected(SearchOrder.this, m_SelectedList.seq.toString())) {
					return;
				}

				if (m_SelectedList.mCode.compareTo(DATA.UserInfo.mCode) != 0) {
					Util.NotifyMessage(SearchOrder.this, "알림", "타사콜 입니다!!!");
					return;
				}
				if (!IsAvailable(m_SelectedList.status)) {
					return;
				}

				// 현금영수증이 발급된 오더는 취소할 수 없음
				if ((m_SelectedList.moneyGbn.equals("V") | m_SelectedList.moneyGbn.equals("W") | m_SelectedList.moneyGbn.equals("X"))
						& (m_SelectedList.agentGbn.equals("V") | m_SelectedList.agentGbn.equals("W") | m_SelectedList.agentGbn.equals("X")) ) {
					// moneyGbn covers the customer's receipt and agentGbn the rider's; a value of
					// V, W or X in either blocks the cancel, and the three branches only differ in
					// which party the message names.
					Util.NotifyMessage(SearchOrder.this, "알림", "해당오더는 고객님과 기사님에게 현금영수증이 발급된 오더입니다.\n콜센터 프로그램의 현금영수증 관리에서 발급된 현금영수증을 취소 후 오더를 취소할 수 있습니다.");
					return;
				} else if (m_SelectedList.moneyGbn.equals("V") | m_SelectedList.moneyGbn.equals("W") | m_SelectedList.moneyGbn.equals("X")) {
					Util.NotifyMessage(SearchOrder.this, "알림", "해당오더는 고객님에게 현금영수증이 발급된 오더입니다.\n콜센터 프로그램의 현금영수증 관리에서 발급된 현금영수증을 취소 후 오더를 취소할 수 있습니다.");
					return;
				} else if (m_SelectedList.agentGbn.equals("V") | m_SelectedList.agentGbn.equals("W") | m_SelectedList.agentGbn.equals("X")) {
					Util.NotifyMessage(SearchOrder.this, "알림", "해당오더는 기사님에게 현금영수증이 발급된 오더입니다.\n콜센터 프로그램의 현금영수증 관리에서 발급된 현금영수증을 취소 후 오더를 취소할 수 있습니다.");
					return;
				}

				m_CurrentRequestStatus = "40";

				if (SetOrderSearchAuto) {
					SetOrderSearchMenual(false);
				}

				// This date check comes after the auto loop is stopped, so a refused past-date
				// cancel still leaves auto search off.
				String sToday = tvToday.getText().toString().replace("-", "");
				if (DATA.sTodayTime.compareTo(sToday) != 0) {
					Util.DisplayString(SearchOrder.this, "과거 오더는 수정할 수 없습니다.");
					return;
				}

				new NoticeDialog( SearchOrder.this )
						.setMessage( "취소상태로 변경 하시겠습니까?" )
						.setShowNegativeButton(true)
						.setNoticeDialogCallbackListener( new NoticeDialog.NoticeDialogCallbackListener() {
							@Override
							public void positive() {
								if ( m_SelectedList.StatusCode.equals( "0" ) ) {
									requestLogiallGetStatus();
								} else {
									PST_SEND_GET_STATUS( false );
								}
							}

							@Override
							public void natural() {
							}

							@Override
							public void negative() {
							}
						})
						.show();
			}
		});
		// 완료버튼
		TextView tvComplete = (TextView) findViewById(R.id.tvComplete);
		// Complete (status 30) adds a rider check: listed statuses whose riderUcode has fewer than
		// 2 characters are refused, for example "" or "7".
		tvComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Util.BlockOrder(SearchOrder.this)) {
					return;
				}
				if (selector == -1) {
					Util.DisplayString(SearchOrder.this, "오더를 선택 해 주세요");
					return;
				}

				if (!Util.isOrderSelected(SearchOrder.this, m_SelectedList.seq.toString())) {
					return;
				}

				String sToday = tvToday.getText().toString().replace("-", "");
				if (DATA.sTodayTime.compareTo(sToday) != 0) {
					Util.DisplayString(SearchOrder.this, "과거 오더는 수정할 수 없습니다.");
					return;
				}

				if (m_SelectedList.mCode.compareTo(DATA.UserInfo.mCode) != 0) {
					Util.NotifyMessage(SearchOrder.this, "알림", "타사콜 입니다!!!");
					return;
				}
				if (!IsAvailable(m_SelectedList.status)) {
					return;
				}
				// The list covers receipt, wait, assigned, running and cancelled, each with and
				// without "G"; other statuses skip the rider check.
				if ((m_SelectedList.status.compareTo("배차") == 0
						|| m_SelectedList.status.compareTo("G배차") == 0
						|| m_SelectedList.status.compareTo("접수") == 0
						|| m_SelectedList.status.compareTo("G접수") == 0
						|| m_SelectedList.status.compareTo("운행") == 0
						|| m_SelectedList.status.compareTo("G운행") == 0
						|| m_SelectedList.status.compareTo("대기") == 0
						|| m_SelectedList.status.compareTo("G대기") == 0
						|| m_SelectedList.status.compareTo("취소") == 0
						|| m_SelectedList.status.compareTo("G취소") == 0)
						&& m_SelectedList.riderUcode.length() < 2) {
					Util.DisplayString( SearchOrder.this, "기사 번호가 없는 오더는 완료 처리할 수 없습니다" );
					return;
				}
				if (m_SelectedList.status.toString().compareTo("완료") != 0
						& m_SelectedList.status.toString().compareTo("G완료") != 0) {
					if ( m_SelectedList.StatusCode.equals( "0" )
							&& !m_SelectedList.pay.equals( "신용" ) ) {
						new NoticeDialog( SearchOrder.this )
								.setMessage( getString( R.string.logiall_only_change_cancel_message ) )
								.setNoticeCancelable( false )
								.setShowNegativeButton( false )
								.show();
						return;
					}
					// Unlike receipt and wait, the target is set only after the payment check
					// passes.
					m_CurrentRequestStatus = "30";

					if (SetOrderSearchAuto) {
						SetOrderSearchMenual(false);
					}
					new NoticeDialog( SearchOrder.this )
							.setMessage( "완료상태로 변경 하시겠습니까?" )
							.setShowNegativeButton(true)
							.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
										@Override
										public void positive() {
											if ( m_SelectedList.StatusCode.equals( "0" ) ) {
												requestLogiallGetStatus();
											} else {
												PST_SEND_GET_STATUS( false );
											}
										}

										@Override
										public void natural() {
										}

										@Override
										public void negative() {
										}
									})
							.show();
				} else {
					Util.NotifyMessage(SearchOrder.this, "접수 실패",
							"완료 오더는 주문취소만 가능합니다");
				}
			}
		});
		// 1page
		m_custList = new ArrayList<LISTORDER>();
		// The adapter wraps m_custList, so reply handlers fill the list through m_adapter.add and
		// the click listener sees the same rows.
		m_adapter = new ListAdapter(this, R.layout.searchorder, m_custList);
		orderList = (ListView) findViewById(R.id.list);
		orderList.setAdapter(m_adapter);
		orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The size check ignores clicks on positions the list no longer has. selector is set
			// before InvalidateList so getView repaints the new row in blue.
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (m_custList.size() > position) {
					selector = position;
					InvalidateList();
					m_SelectedList = m_custList.get(position);
				}
			}
		});
		orderList.requestFocus();
		// 설정한 포지션으로 이동
		orderList.setSelection(selector);

		// 특정 서브그룹이면 숨겨진 영역 표시
		if (DATA.sSubGroupID.compareTo("JUSUN7_LM") == 0
				| DATA.sSubGroupID.compareTo("MP_LOGI") == 0
				| DATA.sSubGroupID.compareTo("BLUE_LG") == 0
				| DATA.sSubGroupID.compareTo("KJ_SUB") == 0
				| DATA.sSubGroupID.compareTo("KJ_SUB2") == 0
				| DATA.sSubGroupID.compareTo("PRIRIMEX") == 0) {
			// This view and the layout below are shown only for a fixed set of sub-group IDs;
			// ListAdapter checks the same IDs to show its share column.
			TextView tvKakaoTracking = (TextView)findViewById(R.id.TextView17);
			LinearLayout llphone=(LinearLayout)findViewById(R.id.LinearLayout25);
			tvKakaoTracking.setVisibility(View.VISIBLE);
			llphone.setVisibility(View.VISIBLE);
		}

		spCenter = (Spinner) findViewById(R.id.spCenter);
		// Any selection, including the one that follows setAdapter in ShowCallcenter, sends a
		// fresh search of page 1 for the chosen center.
		spCenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				parent.getSelectedItemPosition();
				// 스피너값이 바꼈으니 오더요청을 한번 날려야겟지
				ORDERSEARCH();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		TextView tvSign = (TextView) findViewById(R.id.tvSign);
		// Opens the signature of running or completed orders; other statuses show a no-signature
		// notice.
		tvSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Util.BlockOrder(SearchOrder.this)) {
					return;
				}
				if (selector == -1) {
					Util.DisplayString(SearchOrder.this, "오더를 선택 해 주세요");
					return;
				}
				if (!Util.isOrderSelected(SearchOrder.this, m_SelectedList.seq.toString())) {
					return;
				}

				if (m_SelectedList.mCode.compareTo(DATA.UserInfo.mCode) != 0) {
					Util.NotifyMessage(SearchOrder.this, "알림", "타사콜 입니다!!!");
					return;
				}
				// The non-short-circuit & evaluates all four comparisons; the result is the same
				// as with &&.
				if (m_SelectedList.status.toString().compareTo("운행") != 0
						& m_SelectedList.status.toString().compareTo("G운행") != 0
						& m_SelectedList.status.toString().compareTo("완료") != 0
						& m_SelectedList.status.toString().compareTo("G완료") != 0) {
					Util.NotifyMessage(SearchOrder.this, "서명확인 실패",
							"등록된 서명이 없습니다.");
				} else {
					if (!bAutoGbn)
						handler.removeMessages(3001);
					Intent intent = new Intent(SearchOrder.this,
							SignViewReder.class);
					intent.putExtra("SEQ", m_SelectedList.seq);
					startActivityForResult(intent, 0);
				}
			}
		});

		// Shows the stored sound setting; the listener below flips DATA.bSound, saves it with
		// commit and swaps the icon.
		Button btnSound = (Button) findViewById(R.id.btnSound);
		if (DATA.bSound) {
			btnSound.setBackgroundResource(R.drawable.sound_on);
		} else {
			btnSound.setBackgroundResource(R.drawable.sound_off);
		}
		btnSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button btnSound = (Button) findViewById(R.id.btnSound);
				// DATA.bSound is the flag playSound checks, so the change takes effect at the next
				// alert.
				DATA.bSound = !DATA.bSound;

				// Editor를 preferences로부터 얻는다.
				SharedPreferences.Editor editor = OptionFile.edit();
				// 값을 넣어준다.
				editor.putBoolean("SOUND", DATA.bSound);
				// 커밋한다.
				editor.commit();
				if (DATA.bSound) {
					btnSound.setBackgroundResource(R.drawable.sound_on);
				} else {
					btnSound.setBackgroundResource(R.drawable.sound_off);
				}
			}
		});
		// Kicks off message 3 one second after setup. handler must already be assigned by then.
		handler.sendEmptyMessageDelayed(3, 1000);
	}


    /**
     * notifyDataSetChanged makes the list call getView again, which repaints the highlight for the
     * current selector.
     */
    private void InvalidateList()
    {
    	m_adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if(SetOrderSearchAuto)
        	handler.removeMessages( 3000 );
        
        if(!bAutoGbn)	handler.removeMessages( 3001 );
        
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
    /**
     * Cancels a previous timer first, so only one delayed search is pending at a time; the task
     * runs once, 5000 ms after this call.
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
     * Cancels and drops the pending timer, if any; synchronized on the activity.
     */
    public synchronized void SetStopOrder()
    {
    	if( OrderTimer != null )
		{
			OrderTimer.cancel();
			OrderTimer = null;
		}    
    }

    /**
     * Writes the date label and rebuilds the center spinner from the cached DATA.CallcenterList,
     * which holds 13 fields per center.
     */
    private void updateDayDisplay()
    {
    	tvToday.setText(new StringBuilder().append(mYear).append("-")
                .append(Util.pad( mMonth )).append("-")
                .append(Util.pad( mDay)));     

    	// One slot for "전체" plus one per complete 13-field record. Example: 26 fields give 26/13+1
    	// = 3 items, names from indexes 1 and 14; a single empty field gives only "전체".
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

    /**
     * Handles the reply to a status change (116 or 258). On "0" it shows success and, for
     * short-distance ("5") or cargo-share ("O") orders, starts the matching external call;
     * otherwise it shows the first field as the failure text. Either way the page is reloaded and
     * the busy indicator is turned off.
     */
    private void PST_SET_STATUS_RECV( RecvPacket rp )
	{
		String[] split = rp.COMMAND.split( "\u0018" );

		// The first field carries the result: "0" for success, and on failure the text shown to
		// the user.
		if( split[0].compareTo( "0" ) == 0 )
		{
			Util.DisplayString(SearchOrder.this, "처리 완료 되었습니다" );
			// Short-distance orders: returning to receipt loads the detail, and
			// responseOrderDetail may register the order again; wait or cancel cancel it
			// externally. Status 30 has no follow-up.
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
				// Cargo-share orders: a confirmed change out of 운행 (flag set) sends
				// delivery-cancel; otherwise receipt reopens and wait or cancel cancels. The flag
				// is cleared before the call.
				if(m_CurrentRequestStatus.equals("10"))
				{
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
			// The server's first field is shown as the failure text.
			Util.NotifyMessage( this, "처리 실패", split[ 0 ] );
		}

		// Reloads the same page whatever the result, so the row shows the server's current status.
		RefreshOrder(nNowPage);
		InvalidateList();
		DATA.processingOff();
	}
    
    /**
     * Parses the rider reply in the order ID, name, mobile, PDA, center, center callback, weight,
     * car type, car number, rider type, then opens the rider dialog.
     */
    private void PST_GET_RIDER_INFO_RECV( RecvPacket rp )
    {
    	String[] m_RiderInfo = rp.COMMAND.split( "\u0018" );
    	
    	rd = new RIDERDETAIL();
    	// A reply with 3 to 9 fields is padded with empty fields up to index 9. Any shorter reply
    	// shows a dialog with empty fields.
    	if(m_RiderInfo.length>2 && m_RiderInfo.length<10)
    	{
    		// Example: a 5-field reply is copied into a 10-slot array, and slots 5 to 9 are filled
    		// with "" so indexes up to 9 can be read; replies of 10 or more fields are used as
    		// they are.
    		int nLen = m_RiderInfo.length;
    		m_RiderInfo = Arrays.copyOf(m_RiderInfo, 10);
    		Arrays.fill(m_RiderInfo, nLen, 10, "");
    	}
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
    
    /**
     * Builds and shows the rider dialog from rd. Mobile, PDA and car number can be copied by long
     * press, and the three call buttons open the dialer.
     */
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
		// Rider types "3" and "7" show the weight and car-type block; type "7" hides the car-type
		// row within it. All other types hide the block.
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
		
		// A long press offers a single "복사" item that puts the field's text on the clipboard; the
		// text is read when the press happens.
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
				
				// Returning false leaves the long press unconsumed, so the view's default handling
				// still runs.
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
				// Dials the center's callback number with no length check, unlike doActionCall.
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
 
    /**
     * Opens the dialer for a number; numbers shorter than 7 characters, such as "" or "12345", are
     * ignored. ACTION_DIAL only fills in the number, and the 3001 loop is stopped until
     * onActivityResult restarts it.
     */
    private void doActionCall(final String number)
    {
    	// The length check keeps empty or padded rider fields from opening an empty dialer.
    	if(number.length()<7) return;
    	
    	final Uri u = Uri.parse("tel:" + number);
    	if(!bAutoGbn)	handler.removeMessages( 3001 );
    	final Intent i = new Intent( Intent.ACTION_DIAL, u );
		startActivityForResult(i, 0);
    }
    
    /**
     * Re-sends the current search criteria for the given page. Unlike ORDERSEARCH it skips the
     * empty-term check and leaves nNowPage alone, so callers update the page themselves; it clears
     * selector but not m_SelectedList.
     */
    private void RefreshOrder(int nPage)
    {
    	EditText et = (EditText)findViewById(R.id.etSearch);
	
  		Spinner spOrderSearch = (Spinner)findViewById(R.id.spOrderSearch);
	    Spinner spOrderType = (Spinner)findViewById(R.id.spOrderType);

	    selector = -1;
	    
	    PST_SEND_SEARCH_ORDER(new StringBuilder().append(mYear)
        .append( Util.GetTwoByte( mMonth )).append(Util.GetTwoByte( mDay )).toString()
        , et.getText().toString(), GetType(spOrderType.getSelectedItemPosition()), GetGBN(spOrderSearch.getSelectedItemPosition()), nPage);
    }

    /**
     * Resets the count label and paging to "1 / 1" when a reply holds no orders.
     */
    private void ShowNoOrders()
    {
		Util.DisplayNoData(SearchOrder.this);
		((TextView)findViewById( R.id.tvOrderCount )).setText( "" );
		nNowPage = nTotalPage = 1;
		((TextView)findViewById( R.id.tvPage )).setText( nNowPage+" / "+nTotalPage );
    }

    /**
     * Parses an order list in the older layout (sub-type 106): 28 fields per order, then five
     * count fields and the page count. Fills the adapter, updates the labels, and plays the alert
     * when new orders or changed counts appear.
     */
    public void PST_GET_ORDER_LIST( RecvPacket rp )
	{
		sData = rp.COMMAND.split( "\u0018" );
		
		if (!m_adapter.isEmpty())
			m_adapter.clear();

		// An empty first field means no orders. This empties the counts and the page label and
		// returns before BeforeSeq is updated and without calling DATA.processingOff().
		if(sData[0].compareTo("") == 0)
		{
			ShowNoOrders();
			return;
		}

		// j walks sData; the loop needs at least 28 fields left (j+27 ≤ last index). Example: 62
		// fields hold two orders (0–55) and a trailer at 56–61.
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
				
				// Skips the last two fields of each 28-field record. This layout does not fill
				// needReceipt, moneyGbn, agentGbn or ktxDetail.
				j = j + 2;
				
				m_adapter.add(info);
				
				if(info.status.compareTo("대기")==0 || info.status.compareTo("G대기")==0)
					count[0]++;
				else if( info.status.compareTo("접수") == 0 || info.status.compareTo("G접수") == 0 )
					count[1]++;
				else if( info.status.compareTo("예약") == 0 || info.status.compareTo("예약") == 0 )
					count[2]++;
			}

		// The trailer is read by position: field 0 shows as 총, 1 as 접, 2 as 운, 3 as 완, 4 as 취, and
		// field 5 is the page count.
		String allo = sData[j++];
		String comp = sData[j++];
		String pick = sData[j++];
		String rati = sData[j++];
		String cncl = sData[j++];

		String cnts = String.format("접:%s\t\t운:%s\n취:%s\t\t완:%s\t\t총:%s\t", comp, pick, cncl, rati, allo);

		((TextView)findViewById( R.id.tvOrderCount )).setText( cnts );
		// A page count that is not a number falls back to 1.
		nTotalPage = Util.ParseInt( sData[j++], 1 );

		if( nTotalPage < nNowPage )
		{
			nNowPage = nTotalPage;
		}

		TextView tvPage = (TextView)findViewById( R.id.tvPage );
		tvPage.setText( nNowPage+" / "+nTotalPage );

		// bRefresh stays true on the first reply, when there is no snapshot, so the first list
		// plays the alert.
		boolean bRefresh = true;
		if(BeforeSeq != null)
		{
			bRefresh = false;
			// binarySearch needs a sorted array, so the old snapshot is sorted in place; a
			// negative result means the seq was not on the previous list.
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
		
		
		// Stores the current seqs and counts as the snapshot for the next reply.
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
     * Callers pass the displayed status label, and only the exact text "30" is refused here.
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
     * Sends search packet 262 with company, center, date, term, status and search-kind codes and
     * the page number; SocketRecv routes sub-type 262 to PST_GET_ORDER_LIST_NEW, which turns the
     * busy indicator off again.
     */
    private void PST_SEND_SEARCH_ORDER(String date, String str, String type, String gbn, int page)
    {
        DATA.processingOn();
        
        try
		{
            SendPacket sd = new SendPacket();
            
            // The type pair selects the request; the reply sub-type decides the handler in
            // SocketRecv.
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
     * Requests rider details (117) for the given rider code; PST_GET_RIDER_INFO_RECV handles the
     * reply.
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


    
	/**
	 * Request 999 (new order, detail) with RESULT_OK reloads the page and shows an
	 * external-sharing error if one was returned. Every other result restarts the 3001 loop when
	 * it is on; the 999 path does not.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			// The errorMessage extra is present only when sharing failed; orderGbn "O" selects the
			// cargo-share wording, anything else the short-distance wording.
			case 999:
				RefreshOrder(nNowPage);
				InvalidateList();
				
				String sMsg = data.getStringExtra("errorMessage");
				String sGbn = data.getStringExtra("orderGbn");
				if(sMsg != null){
					if ("O".equals(sGbn))
						new NoticeDialog(SearchOrder.this).setMessage("원콜 화물 공유 오더의 외부 공유에 문제가 있습니다.\n자세한 문의 [000-000-0000]\n"+sMsg)
						.setNoticeCancelable(false).setShowNegativeButton(false).show();
					else
						new NoticeDialog(SearchOrder.this).setMessage("근거리 오더의 외부 공유에 문제가 있습니다.\n자세한 문의 [000-000-0000]\n"+sMsg)
						.setNoticeCancelable(false).setShowNegativeButton(false).show();
				}
				
				break;
			// Screens opened with request code 0 come back here, where the 3001 loop stopped
			// before leaving is resumed.
			default:
				if(!bAutoGbn)
					handler.sendEmptyMessage(3001);
				break;

			}
		}else{
			if(!bAutoGbn)
				handler.sendEmptyMessage(3001);
		}

	}
	/**
	 * Reloads the current page each time the screen returns to the front. On the first resume the
	 * connection callback has not run yet, so that send fails inside PST_SEND_SEARCH_ORDER's try
	 * block.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		RefreshOrder(nNowPage);
		InvalidateList();
		
		
	}
	
	
    //전송부분
	
	
    //오늘 시간을 가져옴 
    private void PST_GET_TODAY_TIME(){
		// Packet 155 carries no fields; its reply is handled by PST_GETTODAY_TIME_RECV.
		try {
			SendPacket sp;
			sp = new SendPacket();
			sp.AddType(101, 155);
			sp.AddRowDelimiter();
			sp.Commit();
		
			service.DataSend(sp,"SEARCHORDER");	
			
		} catch (Exception e) {
			Log.d("Error", "Search Customer");
		}		
	}
	
	/**
	 * Reads year, month and day from the first three fields; unparsable values become 0. It also
	 * stores the joined raw text in DATA.sTodayTime for the past-date checks, then redraws the
	 * label and center list.
	 */
	private void PST_GETTODAY_TIME_RECV(RecvPacket rp){
		String[] sItem = rp.COMMAND.split("\u0018");
		mYear = Util.ParseInt(sItem[0], 0);
		mMonth = Util.ParseInt(sItem[1], 0);
		mDay = Util.ParseInt(sItem[2], 0);
		// Raw strings are joined without padding, so the past-date check matches only if the
		// server already sends two-digit month and day.
		DATA.sTodayTime = sItem[0] + sItem[1] + sItem[2];
		updateDayDisplay();
	}
	
    
    /**
     * Sends status change 116 with seq, target code, the current status converted by
     * Util.convertStatusCode, and the user name; PST_SET_STATUS_RECV handles the reply.
     */
    private void PST_SEND_SETSTATUS(String seq, String status, String initStatus)
    {
    	DATA.processingOn();
    	
    	// The current status goes to the server as a code, so the server can compare it with what
    	// it holds.
    	String sStatusCode = Util.convertStatusCode(initStatus);

    	try{
	    	SendPacket sp = new SendPacket();
	
	    	sp.AddType(101, 116);
	    	sp.AddString(seq);
	    	sp.AddString(status);
	    	sp.AddString(sStatusCode);
	    	sp.AddString(DATA.UserInfo.UserName);
	    	sp.AddRowDelimiter();
	    	sp.Commit();
	    	
	    	service.DataSend(sp,"SEARCHORDER");
    	}catch(Exception e){}
    	
    	
    }

    /**
     * Records whether this read is for a copy, then asks for the selected order's current status
     * (123); PST_GET_STATUS_RECV reads bIsCopy when the reply comes, so it must not change in
     * between.
     */
    private void PST_SEND_GET_STATUS(boolean bCopy)
    {
    	bIsCopy = bCopy;
	    	try{
	    	SendPacket sp = new SendPacket();
	
	    	sp.AddType(101, 123);
	    	sp.AddString(m_SelectedList.seq);
	    	sp.AddRowDelimiter();
	    	sp.Commit();
	    	
	    	service.DataSend(sp,"SEARCHORDER");
    	}catch(Exception e){}
    }
    
    /**
     * Maps the server's numeric status to a label and checks it is still contained in the
     * displayed status; contains lets "G배차" match "배차". If it matches, the copy or status-change
     * chain continues; otherwise the user is told the order changed. The return value is not read
     * by SocketRecv.
     */
    private boolean PST_GET_STATUS_RECV(RecvPacket rp) {
    	String[] sItem = rp.COMMAND.split("\u0018");
		String sStatus = sItem[0].toString();

		// Example: server code "11" becomes "배차"; a row showing "접수" is refused, one showing "G배차"
		// continues.
		int nTemp = Util.ParseInt(sStatus, 0);
		statusBackend = "";
	switch (nTemp) {
		case 10:
			statusBackend = "접수";
			break;
		case 20:
			statusBackend = "대기";
			break;
		case 30:
			statusBackend = "완료";
			break;
		case 40:
			statusBackend = "취소";
			break;
		case 50:
			statusBackend = "문의";
			break;
		case 11:
			statusBackend = "배차";
			break;
		case 12:
			statusBackend = "운행";
			break;
		case 90:
			statusBackend = "예약";
			break;
		default:
			break;
		}
		
		
		// statusBackend is "" when the server code is not one of the listed ones, so an unknown
		// code does not refuse the change.
		if(!m_SelectedList.status.contains(statusBackend)){
        	Util.NotifyMessage(SearchOrder.this, "오더 수정 불가",  "오더 상태가 변경 되었습니다");	
			return false;
			
		}else{
			
			// For copies, "10" first checks the employment-insurance reply, while "20" copies at
			// once.
			if(bIsCopy){
				if(sCopyStatus.equals("10")){
					requestEmployInsurance();
				}else{
					PST_INSERT_DORDERTODAY_COPY_SEND();
				}
			}else{
			    // Short-distance and cargo-share orders first read their external state; the state
			    // handlers then call performStatusChange(true) or performStatusChangeCargoShare.
			    if (m_SelectedList.StatusCode.equals("5")){
			    	requestShortState(m_SelectedList.seq);
			    }else if(m_SelectedList.StatusCode.equals("O")){
			    	requestCargoShareState(m_SelectedList.seq);
			    }else{
			    	performStatusChange(false);
			    }
			}
		}
    
		// Reached only on a matching status.
		return true;
    }
	
	
	
    /////////////
	
 	
	private void RequestChangeOrder(String msg, final String status)
	{
		// Final confirmation before the change is sent. Orders with needReceipt "Y" use
		// requestSetStatus (258), others PST_SEND_SETSTATUS (116); both replies go to
		// PST_SET_STATUS_RECV.
		NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this)
		.setMessage(msg)
		.setShowNegativeButton(true)
		.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
			
			@Override
			public void positive() {
				// needReceipt is filled only by the newer list layouts.
				if(m_SelectedList.needReceipt.equals("Y")){
					requestSetStatus(status);
				}else{
					PST_SEND_SETSTATUS(m_SelectedList.seq, status, m_SelectedList.status);
				}
			}
			
			@Override
			public void natural() {
				
			}
			
			@Override
			public void negative() {
				
			}
		});
		
	  	noticeDialog.show();
		
	}    	
	
	/**
	 * Searches page 1 with the current criteria and resets paging and selection. When a search
	 * kind is chosen, only an empty term is rejected; one character is enough.
	 */
	private void ORDERSEARCH()
	{
        EditText sSearch = (EditText)findViewById(R.id.etSearch);
        Spinner spOrderSearch = (Spinner)findViewById(R.id.spOrderSearch);
    	Spinner spOrderType = (Spinner)findViewById(R.id.spOrderType);
    	
		
		// Position 0 is the no-term search, so its empty term is allowed.
		if(spOrderSearch.getSelectedItemPosition() != 0){
			if(sSearch.getText().length() < 1){
	    		Util.NotifyMessage(this, "알림", "검색어를 2자 이상 입력하세요");
	    		return;
			}
		}
	
        
    	//////////////////////////////
		
			InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(sSearch.getWindowToken(), 0);
		
			PST_SEND_SEARCH_ORDER(mYear+Util.GetTwoByte(mMonth)+Util.GetTwoByte(mDay),
					sSearch.getText().toString(),
					GetType(spOrderType.getSelectedItemPosition()),
					GetGBN(spOrderSearch.getSelectedItemPosition()), 
					1);
			
			
			// Set after the send; the reply's clamp and label use this page number.
			nNowPage = 1;
			selector = -1;	
	} 
	

    /**
     * Plays an alert unless DATA.bSound is off. Only snd 0 creates a player (R.raw.order); any
     * exception is caught and ignored.
     */
    public void playSound(int snd)
    {
    	if(!DATA.bSound) 
    		return;
    	
        try
        {
	    	// Stopping and releasing the previous player first keeps only one native player alive.
	    	if(mp != null)
			{
	    		mp.stop();
	    		mp.release();
	    		mp = null;
	    	}	
	    	if(snd == 0)     mp = MediaPlayer.create(this, R.raw.order);
	    	
	    		
	    	
	    	mp.setVolume((float)10, (float)10);
	    	mp.start();
        }
        catch(Exception e){}
    }
    
    /**
     * Turns the 3000 loop off, restores the button text, optionally tells the user, runs one
     * search now, then removes any pending 3000 message. Because ORDERSEARCH runs here, selector
     * is reset to -1 whenever this is called.
     */
    private void SetOrderSearchMenual(boolean bShow){
    	SetOrderSearchAuto = false;
    	btnSearch.setText("검색");
    	if(bShow)
    		Util.NotifyMessage(SearchOrder.this, "알림", "수동 검색으로 설정 되었습니다.");
    	
    	ORDERSEARCH();
    	handler.removeMessages(3000);
    }
    
    /**
     * Turns the 3000 loop on and starts it at once; each run then reschedules itself 10 seconds
     * later.
     */
    private void SetOrderSearchAuto(boolean bShow){
    	SetOrderSearchAuto = true;
    	btnSearch.setText("자동");
    	if(bShow)
    		Util.NotifyMessage(SearchOrder.this, "알림", "자동 검색으로 설정 되었습니다");
    	
    	handler.sendEmptyMessage(3000);
    }
	/**
	 * Requests the call center list (111) for the two given values; PST_CUSTOMER_CALLCENTER_RECV
	 * handles the reply.
	 */
	private void PST_SEND_CALLCENTERLIST(String sSd, String sScid) {
		DATA.processingOn();
		try {
			SendPacket sp = new SendPacket();

			sp.AddType(101, 111);
			sp.AddString(sSd);
			sp.AddString(sScid);
			sp.AddRowDelimiter();
			sp.Commit();

			service.DataSend(sp,"SEARCHORDER");

		} catch (Exception e) {
		}
	}

	
	/**
	 * Caches the list in DATA.CallcenterList, 13 fields per center with the name at offset 1, and
	 * shows "전체" plus each name in the center spinner.
	 */
	private boolean PST_CUSTOMER_CALLCENTER_RECV(RecvPacket rp)
	{
		DATA.CallcenterList = rp.COMMAND.split("\u0018");
		
		// Example: 39 fields give 39/13+1 = 4 items, names from indexes 1, 14 and 27.
		String[] sCenterItem = new String[(DATA.CallcenterList.length / 13) + 1];
		
		int entry_1;
		int entry_2 = 1;
		
		sCenterItem[0] = "전체";
		for(entry_1 = 1; entry_1<(DATA.CallcenterList.length / 13) + 1; entry_1++){
			sCenterItem[entry_1] = DATA.CallcenterList[entry_2];
			entry_2 = entry_2+13;
		}
		ShowCallcenter(sCenterItem);
		
		return true;
	}
	
	/**
	 * Replaces the center spinner's items and selects "전체"; only users with cLevel "3" may change
	 * it.
	 */
	private void ShowCallcenter(String[] sCeter){
		// For other levels the spinner stays on "전체", which GetCenterCode maps to the user's own
		// center.
		if(DATA.UserInfo.cLevel.compareTo("3") !=0 ){
			spCenter.setEnabled(false);
		}
		
		ArrayAdapter<String> aaCenter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, sCeter);
		aaCenter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCenter.setAdapter(aaCenter);
		spCenter.setPrompt("콜센터");
		spCenter.setSelection(0);
	}
	
	/**
	 * Returns the center code for requests: "전체" gives "%" for cLevel "3" and the user's ccCode
	 * for others; any other item gives field 0 of its 13-field record.
	 */
	private String GetCenterCode(){
		String sSelectedItem = spCenter.getSelectedItem().toString();
		if (sSelectedItem.compareTo("전체") == 0) {
			if (DATA.UserInfo.cLevel.compareTo("3") == 0) {
				return "%";
			} else {
				return DATA.UserInfo.ccCode;
			}
		} else {
			// Position 1 is the first real center because 0 is "전체". Example: position 2 reads
			// index (2-1)*13 = 13.
			return DATA.CallcenterList[((spCenter.getSelectedItemPosition()-1) * 13) + 0];
		}	
	}
	
	/**
	 * Asks for the balance of the selected order's center (161); the reply continues the receipt
	 * change in PST_GET_CALLCENTER_AMT_RECV.
	 */
	public void PST_GET_CALLCENTER_AMT_SEND(){
		try{
			SendPacket sp = new SendPacket();

			sp.AddType(101, 161);
			sp.AddString(m_SelectedList.ccCode);
			sp.AddRowDelimiter();
			sp.Commit();

			service.DataSend(sp,"SEARCHORDER");

		}catch(Exception e){}
	}
	
	/**
	 * Stores the balance (0 if the first field is not a number). Shared orders need at least
	 * 100000, so 99999 stops here with a notice; otherwise it reads the status the same way the
	 * other status buttons do.
	 */
	public void PST_GET_CALLCENTER_AMT_RECV(RecvPacket rp){
		String[] sItem = rp.COMMAND.split("\u0018");
		try{
			DATA.dCallcenterAMT = Double.parseDouble(sItem[0]);
		}catch(Exception e){
			DATA.dCallcenterAMT = 0;
		}
		
		// Only rows whose share field, trimmed, is "공유" need the balance.
		if (m_SelectedList.share.trim().compareTo("공유") == 0) {
			if (DATA.dCallcenterAMT < 100000) {
				Util.NotifyMessage(SearchOrder.this,
						"알림",	"적립금이 10만원 미만 입니다.\n공유오더 등록은가상계좌 충전후 사용 가능 합니다.\n"+DATA.sAccountNumber);
				
				return;
			}
		}

		// StatusCode "0" orders read their status through requestLogiallGetStatus; the others use
		// socket packet 123.
		if (m_SelectedList.StatusCode.equals("0")) {
			requestLogiallGetStatus();
		}else{
			PST_SEND_GET_STATUS(false);
		}
	}
	
	/**
	 * Asks for the rider penalty data (168) of the selected order's rider. It is used when a 운행
	 * order goes back to receipt, and when the set-status call returns no rider code.
	 */
	private void PST_DRIVER_INFO_PANELTY_SEND(){
		try{
			SendPacket sp = new SendPacket();
			
			sp.AddType(101, 168);
			sp.AddString(m_SelectedList.riderUcode);
			sp.AddRowDelimiter();
			sp.Commit();
			
			service.DataSend(sp,"SEARCHORDER");
			
		}catch(Exception e){}
	}
	
	/**
	 * Reads center name, rider ID and rider name, then shows the penalty dialog. "적용" sends the
	 * penalty (169) whose reply sets status 10; "취소" sends status 10 directly without a penalty.
	 */
	public void PST_DRIVER_INFO_PANELTY_RECV(RecvPacket rp){
		View textEntryView;

		String[] sItem = rp.COMMAND.split("\u0018");
		
		String sName = sItem[0];
		String sID = sItem[1];
		String sDriver = sItem[2];
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		textEntryView = inflater.inflate(R.layout.riderpanelty, null);
		LinearLayout llMain = (LinearLayout) textEntryView.findViewById(R.id.LinearLayout01);
		
		TextView tvCCName = (TextView)textEntryView.findViewById(R.id.tvCCName);
		TextView tvID = (TextView)textEntryView.findViewById(R.id.tvID);
		TextView tvName = (TextView)textEntryView.findViewById(R.id.tvName);

		EditText etMemo = (EditText)textEntryView.findViewById(R.id.etMemo);
		
		tvCCName.setText(sName);
		tvID.setText(sID);
		tvName.setText(sDriver);
		
		etMemo.requestFocus();
		
    	// Not cancelable, so the user must pick one of the two buttons, and both lead to a status
    	// 10 request.
    	new AlertDialog.Builder(this).setMessage("기사패널티").setView(textEntryView)
    	.setCancelable(false)
    	.setPositiveButton("적용",new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
    		    	LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    		    	RadioButton rb = (RadioButton)textEntryView.findViewById(R.id.rb3); 
    		    	EditText etMemo2 = (EditText)textEntryView.findViewById(R.id.etMemo);
    		    	
    		    	String sPanelty = "";
    		    	String sCashYn = "Y";
	    			// rb3 checked sends panelty "AMT" with cashYn "N"; otherwise an empty panelty
	    			// with cashYn "Y".
	    			if(!rb.isChecked()){
	    				sPanelty = "";
	    				sCashYn = "Y";
	    			}else{
	    				sPanelty = "AMT";
	    				sCashYn = "N";
	    			}
	    			
    				PST_SET_DRIVER_PANELTY_SEND(sPanelty, m_SelectedList.seq, "0", etMemo2.getText().toString(), DATA.UserInfo.mCode, 
    						DATA.UserInfo.ccCode, DATA.UserInfo.UserName, m_SelectedList.riderUcode, sCashYn, DATA.UserInfo.UserName);
            }
        })
        .setNeutralButton("취소",new DialogInterface.OnClickListener()
        {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
					// Skips the penalty but still sends the receipt change.
					PST_SEND_SETSTATUS(m_SelectedList.seq, "10", m_SelectedList.status);
				
			}
        })            	
		.create().show();
	}
	
	/**
	 * Sends the penalty (169) with order, rider, memo and user fields; agentCode is passed as "0"
	 * and the user name is sent as both cuser and modid.
	 */
	private void PST_SET_DRIVER_PANELTY_SEND(String panelty, String seq, String agentCode, String memo, String mCode, String ccCode, String cuser, String riderUCode, 
			String cashYn, String modid){
		try{
			SendPacket sp = new SendPacket();
			
			sp.AddType(101, 169);
			sp.AddString(panelty);
			sp.AddString(seq);
			sp.AddString(agentCode);
			sp.AddString(memo);
			sp.AddString(mCode);
			sp.AddString(ccCode);
			sp.AddString(cuser);
			sp.AddString(riderUCode);
			sp.AddString(cashYn);
			sp.AddString(modid);
			sp.AddRowDelimiter();
			sp.Commit();
			
			service.DataSend(sp,"SEARCHORDER");
			
		}catch(Exception e){}
	}
	
	/**
	 * Reply TYPE 105 means the order changed meanwhile: the user is told and the page reloaded.
	 * Any other reply goes on to set status 10.
	 */
	public void PST_SET_DRIVER_PANELTY_RECV(RecvPacket rp){
		if(rp.TYPE == 105){
			Util.NotifyMessage(SearchOrder.this, "알림", "오더가 변경된 상태입니다.");
			RefreshOrder(nNowPage);
		}else{
			String[] sItem = rp.COMMAND.split("\u0018");
			
				PST_SEND_SETSTATUS(m_SelectedList.seq, "10", m_SelectedList.status);
			
		}
	}
	
	
	//오더 복사기능(공유포함)
	
	private void PST_INSERT_DORDERTODAY_COPY_SEND(){
		// Asks the server to copy the selected order (172) with status sCopyStatus;
		// PST_INSERT_DORDERTODAY_COPY_RECV handles the reply.
		try{

			SendPacket sp = new SendPacket();
			
	    	sp.AddType(101, 172);
	    	sp.AddString(m_SelectedList.seq.toString());
	    	sp.AddString(sCopyStatus);
	
	    	sp.AddRowDelimiter();
	    	sp.Commit();
	    	
	    	service.DataSend(sp,"SEARCHORDER");
	    	
		}catch(Exception e){}
	}
	
	/**
	 * Shows a toast and, if a term search is active, resets the search kind to 0 and clears the
	 * term. It does not request a new list itself.
	 */
	public void PST_INSERT_DORDERTODAY_COPY_RECV(RecvPacket rp){
		Toast.makeText(SearchOrder.this, "오더가 복사되었습니다.", Toast.LENGTH_SHORT).show();
		if(spOrderSearch.getSelectedItemPosition() != 0){
			spOrderSearch.setSelection(0);
			EditText sSearch = (EditText)findViewById(R.id.etSearch);
			sSearch.setText("");
		}
	}
	/**
	 * Builds and shows the status filter dialog, wiring all six boxes to mSubClickListener.
	 * Closing it runs getStatus and then ORDERSEARCH.
	 */
	private void SetOrderFilter()
	{
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		statusView = inflater.inflate(R.layout.orderstatus, null);
		sTitleStatus = "";
		CheckBox chk1 = (CheckBox) statusView.findViewById(R.id.chk1);
		CheckBox chk2 = (CheckBox) statusView.findViewById(R.id.chk2);
		CheckBox chk3 = (CheckBox) statusView.findViewById(R.id.chk3);
		CheckBox chk4 = (CheckBox) statusView.findViewById(R.id.chk4);
		CheckBox chk5 = (CheckBox) statusView.findViewById(R.id.chk5);
		CheckBox chk6 = (CheckBox) statusView.findViewById(R.id.chk6);
		
		chk1.setOnClickListener(mSubClickListener);
		chk2.setOnClickListener(mSubClickListener);
		chk3.setOnClickListener(mSubClickListener);
		chk4.setOnClickListener(mSubClickListener);
		chk5.setOnClickListener(mSubClickListener);
		chk6.setOnClickListener(mSubClickListener);
		
		ofDialog		 = new AlertDialog.Builder(this).create();
		ofDialog.setMessage("오더 상태 보기");
		ofDialog.setView(statusView);
		ofDialog.setCancelable(false);
		ofDialog.setButton("닫기(저장)", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// getStatus runs on the flags set by the boxes before the search is sent.
				getStatus();
				ORDERSEARCH();
			}
		});
		ofDialog.show();
	}


	/**
	 * Closes and drops the filter dialog and its view if one exists.
	 */
	private void DestroyDialog(){
		if(null != ofDialog)
		{
			ofDialog.cancel();
			ofDialog.dismiss();
			ofDialog = null;
			statusView = null;
		}
		
	}


    /**
     * Turns the five filter flags into a quoted, comma-separated status list. Boxes 1 to 5 stand
     * for '10', '11', '12', '30', '40', and selections that include box 1 add the receipt group
     * '10','20','70','80','90'.
     */
    private String getStatus() {
        // Index i here matches bBtnSel[i], so the order of these codes must follow the order of
        // the boxes.
        String aStatus[] = {"'10'", "'11'", "'12'", "'30'", "'40'"};
        String aFinStatus[] = new String[5];

        int nFinCnt = 0;
        String sStatus = "";

        // The loop stops before index 5, so the "all" flag never adds a code.
        for (int i = 0; i < bBtnSel.length - 1; i++) {
            if (bBtnSel[i]) {
                aFinStatus[nFinCnt] = aStatus[i];
                nFinCnt++;
            }
        }


        // Worked cases: no box gives the receipt group; all five give the full list; boxes 1 and 2
        // give "'10','11','20','70','80','90'"; box 4 alone gives "'30'"; boxes 2 and 4 give
        // "'11','30'".
        if (nFinCnt == 0 || (nFinCnt == 1 && bBtnSel[0])) //접수가 포함된 경우
            sStatus = "'10','20','70','80','90'";
        else if (nFinCnt == 5)
            sStatus = "'10','11','12','20','30','40','50','70','80','90'"; //전체
        else if (nFinCnt == 2 && bBtnSel[0] && bBtnSel[1]) //접수,배차
            sStatus = "'10','11','20','70','80','90'";
        else if (nFinCnt == 3 && bBtnSel[0] && bBtnSel[1] && bBtnSel[2]) //접수,배차,집하
            sStatus = "'10','11','12','20','70','80','90'";
        else if (nFinCnt == 4 && bBtnSel[0] && bBtnSel[1] && bBtnSel[2] && bBtnSel[3]) //접수,배차,집하,적재
            sStatus = "'10','11','12','20','30','70','80','90'";
        else if (nFinCnt == 1 && bBtnSel[0] != true) //접수 미포함
        {
            if (aFinStatus[0].compareTo("40") == 0)
                sStatus = "'40','50'," + aFinStatus[0];
            else
                sStatus = aFinStatus[0];
        } else if (nFinCnt == 2 && bBtnSel[0] == true) //접수 포함
        {
            if (aFinStatus[1].compareTo("40") == 0)
                sStatus = "'10','20','70','80','90','40','50'," + aFinStatus[0] + "," + aFinStatus[1];
            else
                sStatus = "'10','20','70','80','90'," + aFinStatus[0] + "," + aFinStatus[1];

        } else if (nFinCnt == 2 && bBtnSel[0] != true) //접수 미포함
        {
            if (aFinStatus[1].compareTo("40") == 0)
                sStatus = aFinStatus[0] + "," + aFinStatus[1] + ",'50'";
            else
                sStatus = aFinStatus[0] + "," + aFinStatus[1];
        } else if (nFinCnt == 3 && bBtnSel[0] == true) {
            if (aFinStatus[2].compareTo("40") == 0) {
                sStatus = "'10','20','70','80','90','50'," + aFinStatus[0] + ",";
                sStatus = sStatus + aFinStatus[1] + ",";
                sStatus = sStatus + aFinStatus[2];
            } else {
                sStatus = "'10','20','70','80','90'," + aFinStatus[0] + ",";
                sStatus = sStatus + aFinStatus[1] + ",";
                sStatus = sStatus + aFinStatus[2];
            }
        } else if (nFinCnt == 3 && bBtnSel[0] != true) {
            if (aFinStatus[2].compareTo("40") == 0)
                sStatus = aFinStatus[0] + "," + aFinStatus[1] + "," + aFinStatus[2] + ",'50'";
            else
                sStatus = aFinStatus[0] + "," + aFinStatus[1] + "," + aFinStatus[2];
        } else if (nFinCnt == 4 && bBtnSel[0] == true) {
            if (aFinStatus[3].compareTo("40") == 0) {
                sStatus = "'10','20','70','80','90'," + aFinStatus[0] + ",";
                sStatus = sStatus + aFinStatus[1] + ",";
                sStatus = sStatus + aFinStatus[2] + ",";
                sStatus = sStatus + aFinStatus[3] + ",'50'";
            } else {
                sStatus = "'10','20','70','80','90'," + aFinStatus[0] + ",";
                sStatus = sStatus + aFinStatus[1] + ",";
                sStatus = sStatus + aFinStatus[2] + ",";
                sStatus = sStatus + aFinStatus[3];
            }
        } else if (nFinCnt == 4 && bBtnSel[0] != true) {

            if (aFinStatus[3].compareTo("40") == 0) {
                sStatus = aFinStatus[0] + "," + aFinStatus[1] + ",";
                sStatus = sStatus + aFinStatus[2] + ",";
                sStatus = sStatus + aFinStatus[3] + ",'50'";
            } else {
                sStatus = aFinStatus[0] + "," + aFinStatus[1] + ",";
                sStatus = sStatus + aFinStatus[2] + ",";
                sStatus = sStatus + aFinStatus[3];
            }
        }// if else if...end of (nFinCnt == 4)
        return sStatus;
    }


    /**
     * Status change for orders that need a receipt (258): seq, target, current status converted by
     * Util.convertStatusCode, user name and needReceipt. PST_SET_STATUS_RECV handles the reply.
     */
    private void requestSetStatus(String sStatus) {
        DATA.processingOn();
        String sTempStatus = Util.convertStatusCode(m_SelectedList.status);


        try {

            SendPacket spt = new SendPacket();
            spt.AddType(101, 258);
            spt.AddString(m_SelectedList.seq);        // order seq
            spt.AddString(sStatus);                // requested status
            spt.AddString(sTempStatus);            // current status
            spt.AddString(DATA.UserInfo.UserName);        // user name
            spt.AddString(m_SelectedList.needReceipt);            // receipt flag
            spt.AddRowDelimiter();
            spt.Commit();
            service.DataSend(spt, "SEARCHORDER");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the newer order list layout (sub-type 259); its body is the same as
     * PST_GET_ORDER_LIST_NEW. Each order takes 32 fields, followed by the same five-count and
     * page-count trailer, and the alert logic is the same as in PST_GET_ORDER_LIST.
     */
    private void PST_GET_ORDER_LIST_NEW_1(RecvPacket rpt) {
        Log.d("on", rpt.COMMAND);
        sData = rpt.COMMAND.split("\u0018");  // 데이터를 떼어냄
        Log.d("on", " Size " + String.valueOf(sData.length));

        if (m_adapter.isEmpty() == false)
            m_adapter.clear();

        //데이터가 없을경우 처리
        if (sData[0].compareTo("") == 0) {

            ShowNoOrders();
            return;
        }

        int[] aCount = new int[3]; // 0:대기, 1:접수, 2:예약
        if (sData != null && sData.length > 0) {

            int nStartPos = 0;

            // Each pass reads 32 fields: 26 as in the older layout, then needReceipt, moneyGbn,
            // agentGbn, ktxDetail and two unused fields.
            for (nStartPos = 0; nStartPos + 27 <= sData.length - 1; ) {

                LISTORDER listorder = new LISTORDER();
                listorder.seq = sData[nStartPos++];
                listorder.mCode = sData[nStartPos++];
                listorder.ccCode = sData[nStartPos++];
                listorder.status = sData[nStartPos++];

                listorder.cCode = sData[nStartPos++];
                listorder.cName = sData[nStartPos++];
                listorder.callback = sData[nStartPos++];

                listorder.allocate = sData[nStartPos++];
                listorder.pickup = sData[nStartPos++];
                listorder.complete = sData[nStartPos++];
                listorder.start = sData[nStartPos++];

                listorder.dest = sData[nStartPos++];
                listorder.car = sData[nStartPos++];
                listorder.pay = sData[nStartPos++];
                listorder.total = sData[nStartPos++];

                listorder.rider = sData[nStartPos++];
                listorder.orderDelay = sData[nStartPos++];
                listorder.share = sData[nStartPos++];


                listorder.riderUcode = sData[nStartPos++];
                listorder.riderCCCode = sData[nStartPos++];

                ++nStartPos; // 미사용 필드
                listorder.riderMCode = sData[nStartPos++];

                listorder.mpshare = sData[nStartPos++];

                listorder.taxGbn = sData[nStartPos++];
                listorder.riderMoney = sData[nStartPos++];

                listorder.StatusCode = sData[nStartPos++];
                // Short-distance orders (StatusCode "5") get a "G" prefix, for example "접수"
                // becomes "G접수"; the buttons, colors and counts all rely on it.
                if (listorder.StatusCode.equals("5"))
                    listorder.status = "G" + listorder.status;

                listorder.needReceipt = sData[nStartPos++];
                listorder.moneyGbn = sData[nStartPos++];

                listorder.agentGbn = sData[nStartPos++];
                listorder.ktxDetail = sData[nStartPos++];

                ++nStartPos; ++nStartPos; // 미사용 필드

                //데이터 추가
                m_adapter.add(listorder);


                if (listorder.status.compareTo("대기") == 0 || listorder.status.compareTo("G대기") == 0)
                    aCount[0]++;
                else if (listorder.status.compareTo("접수") == 0 || listorder.status.compareTo("G접수") == 0)
                    aCount[1]++;
                else if (listorder.status.compareTo("예약") == 0 || listorder.status.compareTo("G예약") == 0)
                    aCount[2]++;
            }


            // 목록 뒤에 건수와 전체 페이지 수가 이어짐
            TextView tvAccept = (TextView) findViewById(R.id.tvOrderCount);
            // Trailer by position: +0 shows as 총, +1 as 접, +2 as 운, +3 as 완, +4 as 취; +5 is the
            // page count.
            String sAcceptCount = String.format("접:%s\t\t운:%s\n취:%s\t\t완:%s\t\t총:%s\t", sData[nStartPos + 1], sData[nStartPos + 2], sData[nStartPos + 4],
                    sData[nStartPos + 3], sData[nStartPos]);

            tvAccept.setText(sAcceptCount);

            // A page count that is not a number falls back to 1.
            nTotalPage = Util.ParseInt(sData[nStartPos + 5], 1);

            if (nTotalPage < nNowPage)
                nNowPage = nTotalPage;
            TextView tvPage = (TextView) findViewById(R.id.tvPage);
            tvPage.setText(nNowPage + " / " + nTotalPage);
        }

        // With no earlier snapshot the flag is set directly, so the first reply plays the alert.
        boolean isExistNewPacket = false;
        if (BeforeSeq != null) {
            Arrays.sort(BeforeSeq);

            for (int i = 0; i < m_adapter.getCount(); i++) {
                if (Arrays.binarySearch(BeforeSeq, m_adapter.getItem(i).seq) < 0) {
                    isExistNewPacket = true;
                    break;
                }
            }

            if (BeforeStatus[0] != aCount[0] || // 이전상태와 신규 상태값 비교
                    BeforeStatus[1] != aCount[1] ||
                    BeforeStatus[2] != aCount[2]) {
                if (m_adapter.getCount() > 0)
                    isExistNewPacket = true;
            }
        } else
            isExistNewPacket = true;

        if (isExistNewPacket)
            handler.sendEmptyMessage(14000);

        BeforeSeq = new String[m_adapter.getCount()];
        for (int i = 0; i < m_adapter.getCount(); i++) {
            BeforeSeq[i] = m_adapter.getItem(i).seq;
        }

        BeforeStatus[0] = aCount[0];    // 이전 상태값 등록
        BeforeStatus[1] = aCount[1];    // 이전 상태값 등록
        BeforeStatus[2] = aCount[2];    // 이전 상태값 등록

        DATA.processingOff();
    }

    /**
     * Handles sub-type 262, the reply to PST_SEND_SEARCH_ORDER's search packet; same 32-field
     * layout and logic as PST_GET_ORDER_LIST_NEW_1.
     */
    private void PST_GET_ORDER_LIST_NEW(RecvPacket rpt) {
        Log.d("on", rpt.COMMAND);
        sData = rpt.COMMAND.split("\u0018");  // 데이터를 떼어냄
        Log.d("on", " Size " + String.valueOf(sData.length));

        if (m_adapter.isEmpty() == false)
            m_adapter.clear();

        //데이터가 없을경우 처리
        if (sData[0].compareTo("") == 0) {

            ShowNoOrders();
            return;
        }

        int[] aCount = new int[3]; // 0:대기, 1:접수, 2:예약
        if (sData != null && sData.length > 0) {

            int nStartPos = 0;

            for (nStartPos = 0; nStartPos + 27 <= sData.length - 1; ) {

                LISTORDER listorder = new LISTORDER();
                listorder.seq = sData[nStartPos++];
                listorder.mCode = sData[nStartPos++];
                listorder.ccCode = sData[nStartPos++];
                listorder.status = sData[nStartPos++];

                listorder.cCode = sData[nStartPos++];
                listorder.cName = sData[nStartPos++];
                listorder.callback = sData[nStartPos++];

                listorder.allocate = sData[nStartPos++];
                listorder.pickup = sData[nStartPos++];
                listorder.complete = sData[nStartPos++];
                listorder.start = sData[nStartPos++];

                listorder.dest = sData[nStartPos++];
                listorder.car = sData[nStartPos++];
                listorder.pay = sData[nStartPos++];
                listorder.total = sData[nStartPos++];

                listorder.rider = sData[nStartPos++];
                listorder.orderDelay = sData[nStartPos++];
                listorder.share = sData[nStartPos++];


                listorder.riderUcode = sData[nStartPos++];
                listorder.riderCCCode = sData[nStartPos++];

                ++nStartPos; // 미사용 필드
                listorder.riderMCode = sData[nStartPos++];

                listorder.mpshare = sData[nStartPos++];

                listorder.taxGbn = sData[nStartPos++];
                listorder.riderMoney = sData[nStartPos++];

                listorder.StatusCode = sData[nStartPos++];
                if (listorder.StatusCode.equals("5"))
                    listorder.status = "G" + listorder.status;

                listorder.needReceipt = sData[nStartPos++];
                listorder.moneyGbn = sData[nStartPos++];

                listorder.agentGbn = sData[nStartPos++];
                listorder.ktxDetail = sData[nStartPos++];

                ++nStartPos; ++nStartPos; // 미사용 필드

                //데이터 추가
                m_adapter.add(listorder);


                if (listorder.status.compareTo("대기") == 0 || listorder.status.compareTo("G대기") == 0)
                    aCount[0]++;
                else if (listorder.status.compareTo("접수") == 0 || listorder.status.compareTo("G접수") == 0)
                    aCount[1]++;
                else if (listorder.status.compareTo("예약") == 0 || listorder.status.compareTo("G예약") == 0)
                    aCount[2]++;
            }


            // 목록 뒤에 건수와 전체 페이지 수가 이어짐
            TextView tvAccept = (TextView) findViewById(R.id.tvOrderCount);
            String sAcceptCount = String.format("접:%s\t\t운:%s\n취:%s\t\t완:%s\t\t총:%s\t", sData[nStartPos + 1], sData[nStartPos + 2], sData[nStartPos + 4],
                    sData[nStartPos + 3], sData[nStartPos]);

            tvAccept.setText(sAcceptCount);

            nTotalPage = Util.ParseInt(sData[nStartPos + 5], 1);

            if (nTotalPage < nNowPage)
                nNowPage = nTotalPage;
            TextView tvPage = (TextView) findViewById(R.id.tvPage);
            tvPage.setText(nNowPage + " / " + nTotalPage);
        }

        boolean isExistNewPacket = false;
        if (BeforeSeq != null) {
            Arrays.sort(BeforeSeq);

            for (int i = 0; i < m_adapter.getCount(); i++) {
                if (Arrays.binarySearch(BeforeSeq, m_adapter.getItem(i).seq) < 0) {
                    isExistNewPacket = true;
                    break;
                }
            }

            if (BeforeStatus[0] != aCount[0] || // 이전상태와 신규 상태값 비교
                    BeforeStatus[1] != aCount[1] ||
                    BeforeStatus[2] != aCount[2]) {
                if (m_adapter.getCount() > 0)
                    isExistNewPacket = true;
            }
        } else
            isExistNewPacket = true;

        if (isExistNewPacket)
            handler.sendEmptyMessage(14000);

        BeforeSeq = new String[m_adapter.getCount()];
        for (int i = 0; i < m_adapter.getCount(); i++) {
            BeforeSeq[i] = m_adapter.getItem(i).seq;
        }

        BeforeStatus[0] = aCount[0];    // 이전 상태값 등록
        BeforeStatus[1] = aCount[1];    // 이전 상태값 등록
        BeforeStatus[2] = aCount[2];    // 이전 상태값 등록

        DATA.processingOff();
    }


    /**
     * Runs before a copy to receipt: sends company and center (263), and
     * performEmployInsuranceResponse decides whether the copy goes ahead.
     */
    private void requestEmployInsurance() {
        try {
            SendPacket pak = new SendPacket();

            pak.AddType(101, 263);
            pak.AddString(DATA.UserInfo.mCode);
            pak.AddString(DATA.UserInfo.ccCode);
            pak.AddRowDelimiter();
            pak.Commit();

            service.DataSend(pak, "SEARCHORDER");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * "001" in the first field stops the copy and shows the second field; any other code sends the
     * copy.
     */
    private void performEmployInsuranceResponse(RecvPacket recvPacket) {
        String[] msg = recvPacket.COMMAND.split("\u0018");

        //상태 처리
        if (msg[0].equals("001")) {
            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
            noticeDialog.setMessage(msg[1]).setShowNegativeButton(false).show();
        } else {
            PST_INSERT_DORDERTODAY_COPY_SEND();
        }
    }

    // isDrive: 단거리 연동 상태(apiState)를 확인해야 하는 오더인지 여부
    private void performStatusChange(boolean isDrive) {

        // The target comes from m_CurrentRequestStatus; a value outside 10, 20, 30 and 40 matches
        // no case and nothing happens.
        int iStatus = Util.ParseInt(m_CurrentRequestStatus, 0);
        switch (iStatus) {
            case 10://접수
                // In the drive path, a null shortStateQueryItem (code "1000" with no query item)
                // makes cases 10, 20 and 40 do nothing. apiState "2" or "3", and "4", refuse; "5"
                // on a cancelled row with ktxDetail "Z" refuses; otherwise a same-status row is
                // refused by contains.
                if (isDrive) {
                    if (shortStateQueryItem != null) {
                        if (shortStateQueryItem.apiState.equals("2") || shortStateQueryItem.apiState.equals("3")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_drive_to_receipt_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else if (shortStateQueryItem.apiState.equals("4")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_drive_to_wait_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else if (shortStateQueryItem.apiState.equals("5") && m_SelectedList.status.contains("취소") && m_SelectedList.ktxDetail.equals("Z")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_cancel_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else {
                            if (m_SelectedList.status.contains("접수")) {
                                NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                                noticeDialog.setMessage(getString(R.string.short_receipt_to_receipt_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                                return;
                            }
                            RequestChangeOrder("접수 하시겠습니까?", "10");
                        }
                    }
                } else {
                    // Plain orders compare the exact label, so the "G" forms do not count as the
                    // same status here.
                    if (m_SelectedList.status.equals("접수")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.short_receipt_to_receipt_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        return;
                    }
                    // A running order going back to receipt first goes through the rider penalty
                    // dialog, whose buttons send the change.
                    if (statusBackend.compareTo("운행") == 0) {
                        PST_DRIVER_INFO_PANELTY_SEND();
                    } else {
                        RequestChangeOrder("접수 하시겠습니까?", "10");
                    }
                }
                break;

            case 20://대기
                if (isDrive) {
                    if (shortStateQueryItem != null) {
                        if (shortStateQueryItem.apiState.equals("2") || shortStateQueryItem.apiState.equals("3")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_drive_to_wait_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else if (shortStateQueryItem.apiState.equals("4")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_drive_to_wait_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else if (shortStateQueryItem.apiState.equals("5") && m_SelectedList.status.contains("취소") && m_SelectedList.ktxDetail.equals("Z")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_cancel_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else {
                            if (m_SelectedList.status.contains("대기")) {
                                NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                                noticeDialog.setMessage(getString(R.string.short_wait_to_wait_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                                return;
                            }
                            RequestChangeOrder("대기 접수 하시겠습니까?", "20");
                        }
                    }

                } else {
                    if (m_SelectedList.status.equals("대기")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.short_wait_to_wait_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        return;
                    }
                    RequestChangeOrder("대기 접수 하시겠습니까?", "20");
                }
                break;

            case 30://완료
                // Checked before both paths, so a cancelled order can never be completed through
                // this method.
                if (statusBackend.compareTo("취소") == 0) {
                    Util.NotifyMessage(SearchOrder.this, "오더 수정 불가", "취소 된 오더는 완료 처리 할 수 없습니다");
                    return;
                }
                if (isDrive) {
                    if (shortStateQueryItem != null) {
                        if (shortStateQueryItem.apiState.equals("2") || shortStateQueryItem.apiState.equals("3")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_drive_to_complete_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else if (shortStateQueryItem.apiState.equals("4")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_drive_to_complete_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else if (shortStateQueryItem.apiState.equals("5") && m_SelectedList.status.contains("취소") && m_SelectedList.ktxDetail.equals("Z")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_cancel_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else {
                            if (m_SelectedList.status.equals("완료")) {
                                NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                                noticeDialog.setMessage(getString(R.string.short_complete_to_complete_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                                return;
                            }
                            RequestChangeOrder("완료 하시겠습니까?", "30");
                        }
                    }
                } else {
                    if (m_SelectedList.status.equals("완료")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.short_complete_to_complete_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        return;
                    }
                    RequestChangeOrder("완료 하시겠습니까?", "30");
                }
                break;

            case 40://취소
                if (isDrive) {
                    if (shortStateQueryItem != null) {
                        if (shortStateQueryItem.apiState.equals("2") || shortStateQueryItem.apiState.equals("3")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            // Shown with one button only; confirming goes on to the cancel
                            // confirmation, and dismissing without it sends nothing.
                            noticeDialog.setMessage(getString(R.string.short_drive_to_cancel_message)).setNoticeCancelable(false).setShowNegativeButton(false).setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
                                @Override
                                public void positive() {
                                    RequestChangeOrder("취소 하시겠습니까?", "40");
                                }

                                @Override
                                public void natural() {

                                }

                                @Override
                                public void negative() {

                                }
                            }).show();
                        } else if (shortStateQueryItem.apiState.equals("4")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_complete_to_cancel_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else if (shortStateQueryItem.apiState.equals("5") && m_SelectedList.status.contains("취소") && m_SelectedList.ktxDetail.equals("Z")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_cancel_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        } else {
                            if (m_SelectedList.status.contains("취소")) {
                                NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                                noticeDialog.setMessage(getString(R.string.short_cancel_to_cancel_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                                return;
                            }
                            RequestChangeOrder("취소 하시겠습니까?", "40");
                        }
                    }
                } else {
                    if (m_SelectedList.status.equals("취소")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.short_cancel_to_cancel_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                        return;
                    }
                    RequestChangeOrder("취소 하시겠습니까?", "40");
                }
                break;
        }

    }

    /**
     * Decides whether a cargo-share order may change to the target status, using the external
     * apiState. Moving a 운행 order with apiState "4" back to receipt or wait needs an extra
     * confirmation and sets isCargoShareDriveCancel, so PST_SET_STATUS_RECV sends delivery-cancel.
     */
    private void performStatusChangeCargoShare() {
        isCargoShareDriveCancel = false;
        int iStatus = Util.ParseInt(m_CurrentRequestStatus, 0);
        switch (iStatus) {
            case 10://접수
                // With a null shortStateQueryItem (code "9000", or "1000" without a query item)
                // cases 10, 20 and 40 do nothing, while case 30 skips its state check and goes on
                // to confirm.
                if (shortStateQueryItem != null) {
                    if (shortStateQueryItem.apiState.equals("4") && m_SelectedList.status.contains("운행")) {
                        if (m_SelectedList.status.contains("접수")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_receipt_to_receipt_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                            return;
                        }
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        // The positive callback sends the change and then raises the flag; the
                        // reply to that change arrives later, so the flag is already set when
                        // PST_SET_STATUS_RECV reads it.
                        noticeDialog.setMessage(getString(R.string.cargo_share_drive_to_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
                            @Override
                            public void positive() {
                                RequestChangeOrder("접수 하시겠습니까?", "10");
                                // This flag is set only after a confirmed drive-to-접수 change, and
                                // it is set after the request call. The next cargo-share change
                                // clears it when it starts, so a declined request leaves nothing.
                                isCargoShareDriveCancel = true;
                            }

                            @Override
                            public void natural() {

                            }

                            @Override
                            public void negative() {

                            }
                        }).show();
                    } else if (this.shortStateQueryItem.apiState.equals("5") && m_SelectedList.status.contains("취소") && m_SelectedList.ktxDetail.equals("Z")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.cargo_share_cancel_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                    } else {
                        if (m_SelectedList.status.contains("접수")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_receipt_to_receipt_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                            return;
                        }
                        RequestChangeOrder("접수 하시겠습니까?", "10");
                    }
                }
                break;
            case 20://대기
                if (shortStateQueryItem != null) {
                    if (shortStateQueryItem.apiState.equals("4") && m_SelectedList.status.contains("운행")) {
                        if (m_SelectedList.status.contains("대기")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_wait_to_wait_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                            return;
                        }
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.cargo_share_drive_to_wait_message)).setNoticeCancelable(false).setShowNegativeButton(false).setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
                            @Override
                            public void positive() {
                                RequestChangeOrder("대기 접수 하시겠습니까?", "20");
                                isCargoShareDriveCancel = true;
                            }

                            @Override
                            public void natural() {

                            }

                            @Override
                            public void negative() {

                            }
                        }).show();
                    } else if (this.shortStateQueryItem.apiState.equals("5") && m_SelectedList.status.contains("취소") && m_SelectedList.ktxDetail.equals("Z")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.cargo_share_cancel_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                    } else {
                        if (m_SelectedList.status.contains("대기")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_wait_to_wait_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                            return;
                        }
                        RequestChangeOrder("대기 접수 하시겠습니까?", "20");
                    }
                }
                break;
            case 30://완료
                if (statusBackend.compareTo("취소") == 0) {
                    Util.NotifyMessage(SearchOrder.this, "오더 수정 불가", "취소 된 오더는 완료 처리 할 수 없습니다");
                    return;
                }
                if (m_SelectedList.status.contains("완료")) {
                    NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                    noticeDialog.setMessage(getString(R.string.short_complete_to_complete_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                    return;
                }

                // This reads the shared ORDERDATA.pOrder_gbn, not the selected row; when it is
                // "O", completion needs apiState "4".
                if (ORDERDATA.pOrder_gbn.equals("O")) {
                    if (shortStateQueryItem != null) {
                        if (!shortStateQueryItem.apiState.equals("4")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.cargo_share_no_change_to_complete_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                            return;
                        }
                    }
                }
                RequestChangeOrder("완료 접수 하시겠습니까?", "30");
                break;
            case 40://취소
                if (shortStateQueryItem != null) {
                    if (shortStateQueryItem.apiState.equals("2") || shortStateQueryItem.apiState.equals("3")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.cargo_share_drive_to_cancel_message)).setNoticeCancelable(false).setShowNegativeButton(false).setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
                            @Override
                            public void positive() {
                                RequestChangeOrder("취소 하시겠습니까?", "40");
                            }

                            @Override
                            public void natural() {

                            }

                            @Override
                            public void negative() {

                            }
                        }).show();
                    } else if (shortStateQueryItem.apiState.equals("4")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.cargo_share_complete_to_cancel_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                    } else if (shortStateQueryItem.apiState.equals("5") && m_SelectedList.status.contains("취소") && m_SelectedList.ktxDetail.equals("Z")) {
                        NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                        noticeDialog.setMessage(getString(R.string.cargo_share_cancel_receipt_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                    } else {
                        if (m_SelectedList.status.contains("취소")) {
                            NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this);
                            noticeDialog.setMessage(getString(R.string.short_cancel_to_cancel_no_message)).setNoticeCancelable(false).setShowNegativeButton(false).show();
                            return;
                        }
                        RequestChangeOrder("취소 하시겠습니까?", "40");
                    }
                }
                break;
        }
    }


    /**
     * Reads the external status of a StatusCode "0" order and compares it with
     * m_CurrentRequestStatus. Pairs that make no sense show a notice; any other pair goes to
     * requestLogiallSetStatus with the current and target states. A code other than "1000" shows
     * the code and message.
     */
    private void requestLogiallGetStatus() {

        LogiallGetStatusRequest logiallGetStatusRequest = new LogiallGetStatusRequest();
        logiallGetStatusRequest.mCode = m_SelectedList.mCode;
        logiallGetStatusRequest.ccCode = m_SelectedList.ccCode;
        logiallGetStatusRequest.isSerial = m_SelectedList.seq;


        LogiallApiService.getInstance().getStatus(logiallGetStatusRequest).subscribe(new FlowableSubscriber<LogiallGetStatusResponse>() {
            @Override
            public void onSubscribe(@NonNull Subscription s) {
                // Requesting Long.MAX_VALUE lifts backpressure, so every item the service emits is
                // delivered to onNext.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(@NonNull LogiallGetStatusResponse logiallGetStatusResponse) {
                // Refused pairs: receipt from receipt or complete; wait from wait, pickup (88) or
                // complete; cancel from cancel; complete from wait, receipt, complete or cancel.
                if ("1000".equals(logiallGetStatusResponse.code)){ // 조회 성공
                            // - 10	접수
                            // - 20	대기
                            // - 30	완료
                            // - 40	취소
                            // - 88	픽업완료

                    if (m_CurrentRequestStatus.equals("10")){

                        if (logiallGetStatusResponse.orderState.equals("10")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_receipt_to_receipt))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else if (logiallGetStatusResponse.orderState.equals("30")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_complete_to_receipt))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else{
                            requestLogiallSetStatus(logiallGetStatusResponse.orderState, "10");
                        }
                    }

                    else if (m_CurrentRequestStatus.equals("20")){

                        if (logiallGetStatusResponse.orderState.equals("20")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_wait_to_wait))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else if (logiallGetStatusResponse.orderState.equals("88")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_pickup_to_wait))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else if (logiallGetStatusResponse.orderState.equals("30")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_complete_to_wait))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else {
                            requestLogiallSetStatus(logiallGetStatusResponse.orderState, "20");
                        }
                    }

                    else if (m_CurrentRequestStatus.equals("40")){

                        if (logiallGetStatusResponse.orderState.equals("40")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_cancel_to_cancel))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else {
                            requestLogiallSetStatus(logiallGetStatusResponse.orderState, "40");
                        }
                    }

                    else if (m_CurrentRequestStatus.equals("30")){

                        if (logiallGetStatusResponse.orderState.equals("20")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_wait_to_complete))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else if (logiallGetStatusResponse.orderState.equals("10")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_receipt_to_complete))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else if (logiallGetStatusResponse.orderState.equals("30")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_complete_to_complete))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else if (logiallGetStatusResponse.orderState.equals("40")){
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(getString(R.string.logiall_status_cancel_to_complete))
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                        else {
                            requestLogiallSetStatus(logiallGetStatusResponse.orderState, "30");
                        }
                    }
                } else {
                    new NoticeDialog(SearchOrder.this)
                            .setMessage(logiallGetStatusResponse.code +"\n" + logiallGetStatusResponse.message)
                            .setNoticeCancelable(false)
                            .setShowNegativeButton(false)
                            .show();
                }
            }



            @Override
            public void onError(@NonNull Throwable t) {
                new NoticeDialog(SearchOrder.this)
                        .setMessage(t.getCause() +"\n" + t.getMessage())
                        .setNoticeCancelable(false)
                        .setShowNegativeButton(false)
                        .show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sets the external status first, with empty rider and location fields and path "CENTER", and
     * only on code "1000" sends the matching socket change, so both sides change together. Other
     * codes show code and message.
     */
    private void requestLogiallSetStatus(String OrderStateInfo, String OrderState) {

        LogiallStatusRequest logiallStatusRequest = new LogiallStatusRequest();
        logiallStatusRequest.mCode = m_SelectedList.mCode;
        logiallStatusRequest.ccCode = m_SelectedList.ccCode;
        logiallStatusRequest.isSerial = m_SelectedList.seq;
        logiallStatusRequest.riderCode = "";
        logiallStatusRequest.riderName = "";
        logiallStatusRequest.riderTelNo = "";
        logiallStatusRequest.locationLat = "";
        logiallStatusRequest.locationLon = "";
        logiallStatusRequest.orderState = OrderState;
        // OrderStateInfo is the state read before the change, used only for the receipt branch
        // below.
        logiallStatusRequest.path = "CENTER";


        LogiallApiService.getInstance().setStatus(logiallStatusRequest).subscribe(new FlowableSubscriber<LogiallSetStatusResponse>() {
            @Override
            public void onSubscribe(@NonNull Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(@NonNull LogiallSetStatusResponse logiallSetStatusResponse) {
                if ("1000".equals(logiallSetStatusResponse.code)){
                                                // 10	접수
                                                // 20	대기
                                                // 30	완료
                                                // 40	취소
                                                // 88	픽업완료

                    if ("10".equals(OrderState)){

                        // An order that was running (12) going back to receipt sends the change
                        // directly if a rider code came back, and otherwise opens the rider
                        // penalty dialog.
                        if (OrderStateInfo.equals("12")){

                            // riderCode is parsed with a default of 0, so "" or a non-number
                            // counts as no rider.
                            if (Util.ParseInt(logiallSetStatusResponse.riderCode,0) > 0) {
                                PST_SEND_SETSTATUS(m_SelectedList.seq, OrderState, m_SelectedList.status);
                            } else {
                                PST_DRIVER_INFO_PANELTY_SEND();
                            }
                        }
                        else {
                            PST_SEND_SETSTATUS(m_SelectedList.seq, OrderState, m_SelectedList.status);
                        }
                    }

                    else if ("20".equals(OrderState)){
                        PST_SEND_SETSTATUS(m_SelectedList.seq, OrderState, m_SelectedList.status);
                    }

                    else if ("40".equals(OrderState)){
                        PST_SEND_SETSTATUS(m_SelectedList.seq, OrderState, m_SelectedList.status);
                    }

                    else if ("30".equals(OrderState)){
                        PST_SEND_SETSTATUS(m_SelectedList.seq, OrderState, m_SelectedList.status);
                    }

                } else {
                    new NoticeDialog(SearchOrder.this)
                            .setMessage(logiallSetStatusResponse.code +"\n" + logiallSetStatusResponse.message)
                            .setNoticeCancelable(false)
                            .setShowNegativeButton(false)
                            .show();
                }
            }



            @Override
            public void onError(@NonNull Throwable t) {
                new NoticeDialog(SearchOrder.this)
                        .setMessage(t.getCause() +"\n" + t.getMessage())
                        .setNoticeCancelable(false)
                        .setShowNegativeButton(false)
                        .show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads the short-distance state of an order: code "1000" stores the first query item and runs
     * the drive checks, code "9000" runs the plain-order checks, and any other code shows the
     * message. An empty result shows nothing.
     */
    private void requestShortState(String orderNumber) {
        // Cleared first so a state left over from an earlier order cannot drive the checks for
        // this one.
        shortStateQueryItem = null;
        ShortCommonRequest shortCommonRequest = new ShortCommonRequest();

        shortCommonRequest.type = "json";
        shortCommonRequest.mCode = m_SelectedList.mCode;
        shortCommonRequest.ccCode = m_SelectedList.ccCode;

        // An order number of "0" is left out of the request.
        if (!orderNumber.equals("0")) {
            shortCommonRequest.orderNumber = orderNumber;
        }


        ShortOrderApiService.getInstance().state(shortCommonRequest).subscribe(new FlowableSubscriber<ShortStateResponse>() {
            @Override
            public void onSubscribe(@NonNull Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(@NonNull ShortStateResponse shortStateResponse) {
                // The first result entry carries the code; on "1000" the query item is read from
                // the second entry, so the reply must have both.
                if (!shortStateResponse.result.isEmpty() && !shortStateResponse.result.get(0).resultItem.isEmpty()) {
                    if (shortStateResponse.result.get(0).resultItem.get(0).code.equals("1000")) {
                        if (!shortStateResponse.result.get(1).queryItem.isEmpty()) {
                            SearchOrder.this.shortStateQueryItem = shortStateResponse.result.get(1).queryItem.get(0);
                        }
                        performStatusChange(true);
                    }
                    else if (shortStateResponse.result.get(0).resultItem.get(0).code.equals("9000"))
                    {
                        // Code "9000" uses the plain-order rules, where statuses are compared by
                        // exact label.
                        performStatusChange(false);
                    }
                    else {
                        new NoticeDialog(SearchOrder.this)
                                .setMessage(shortStateResponse.result.get(0).resultItem.get(0).message)
                                .setNoticeCancelable(false)
                                .setShowNegativeButton(false)
                                .show();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                new NoticeDialog(SearchOrder.this)
                        .setMessage(t.getCause() +"\n" + t.getMessage())
                        .setNoticeCancelable(false)
                        .setShowNegativeButton(false)
                        .show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Cancels the external short-distance order; on "1000" it clears the order's ktxDetail through
     * requestUpdateLogiallShare(""). Other codes show the message except in the cases the inner
     * comment covers.
     */
    private void requestShortCancel(String orderNumber) {
        ShortCommonRequest shortCommonRequest = new ShortCommonRequest();

        shortCommonRequest.type = "json";
        shortCommonRequest.mCode = m_SelectedList.mCode;
        shortCommonRequest.ccCode = m_SelectedList.ccCode;

        if (!orderNumber.equals("0")) {
            shortCommonRequest.orderNumber = orderNumber;
        }

        ShortOrderApiService.getInstance().cancel(shortCommonRequest).subscribe(new FlowableSubscriber<ShortCancelResponse>() {
            @Override
            public void onSubscribe(@NonNull Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(@NonNull ShortCancelResponse shortCancelResponse) {
                // The message is skipped when a state exists and the row is 운행 with apiState "2"
                // or "3" and target 40, or 대기 or 접수 with apiState "5"; with no stored state the
                // message is always shown.
                if (!shortCancelResponse.result.isEmpty() && !shortCancelResponse.result.get(0).resultItem.isEmpty()) {
                    if (shortCancelResponse.result.get(0).resultItem.get(0).code.equals("1000")) {
                        requestUpdateLogiallShare("");
                    } else if (SearchOrder.this.shortStateQueryItem == null
                            || !(m_SelectedList.status.contains("운행") && (SearchOrder.this.shortStateQueryItem.apiState.equals("2") || SearchOrder.this.shortStateQueryItem.apiState.equals("3")) && m_CurrentRequestStatus.equals("40"))
                            && !(m_SelectedList.status.contains("대기") && SearchOrder.this.shortStateQueryItem.apiState.equals("5"))
                            && !(m_SelectedList.status.contains("접수") && SearchOrder.this.shortStateQueryItem.apiState.equals("5"))) {
                        // 이미 취소된 것으로 볼 수 있는 상태가 아니면 오류 메시지를 표시
                        new NoticeDialog(SearchOrder.this)
                                .setMessage(shortCancelResponse.result.get(0).resultItem.get(0).message)
                                .setNoticeCancelable(false)
                                .setShowNegativeButton(false)
                                .show();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                new NoticeDialog(SearchOrder.this)
                        .setMessage(t.getCause() +"\n" + t.getMessage())
                        .setNoticeCancelable(false)
                        .setShowNegativeButton(false)
                        .show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Registers the order externally again; on "1000" it sets ktxDetail to "Z", the value the
     * status checks look for.
     */
    private void requestShortRegister(String orderNumber) {
        ShortCommonRequest shortCommonRequest = new ShortCommonRequest();

        shortCommonRequest.type = "json";
        shortCommonRequest.mCode = m_SelectedList.mCode;
        shortCommonRequest.ccCode = m_SelectedList.ccCode;

        if (!orderNumber.equals("0")) {
            shortCommonRequest.orderNumber = orderNumber;
        }

        ShortOrderApiService.getInstance().register(shortCommonRequest).subscribe(new FlowableSubscriber<ShortRegisterResponse>() {
            @Override
            public void onSubscribe(@NonNull Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(@NonNull ShortRegisterResponse shortRegisterResponse) {
                if (!shortRegisterResponse.result.isEmpty() && !shortRegisterResponse.result.get(0).resultItem.isEmpty()) {
                    if (shortRegisterResponse.result.get(0).resultItem.get(0).code.equals("1000")) {
                        // "Z" marks the order as shared; requestShortCancel later clears it with
                        // "".
                        requestUpdateLogiallShare("Z");
                    } else {
                        new NoticeDialog(SearchOrder.this)
                                .setMessage(shortRegisterResponse.result.get(0).resultItem.get(0).message)
                                .setNoticeCancelable(false)
                                .setShowNegativeButton(false)
                                .show();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                new NoticeDialog(SearchOrder.this)
                        .setMessage(t.getCause() +"\n" + t.getMessage())
                        .setNoticeCancelable(false)
                        .setShowNegativeButton(false)
                        .show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Writes ktxDetail for the selected order (273) with seq and the given value;
     * responseUpdateLogiallShare handles the reply.
     */
    private void requestUpdateLogiallShare(String ktxDetail)
    {
        try {
            SendPacket clsPakcet = new SendPacket();
            clsPakcet.AddType(101, 273);
            clsPakcet.AddString(m_SelectedList.seq);
            clsPakcet.AddString(ktxDetail);
            clsPakcet.AddRowDelimiter();
            clsPakcet.Commit();

            service.DataSend(clsPakcet, "SEARCHORDER");
            Log.i("ShortOrder", "UpdateLogiallShare orderNumber - " + m_SelectedList.seq + " ktxDetail - " + ktxDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "00" in the first field is success and shows nothing; any other code shows the second field.
     */
    private void responseUpdateLogiallShare(RecvPacket packet)
    {
        String[] data = packet.COMMAND.split("\u0018");
        if (!data[0].equals("00")) {    // 실패
            new NoticeDialog(this)
                    .setMessage(data[1])
                    .setShowNegativeButton(false)
                    .show();
        }
    }

    /**
     * Requests the full order detail (272); its reply goes to responseOrderDetail, which may
     * register the order externally.
     */
    private void requestOrderDetail(String orderNumber)
    {
        try {
            SendPacket clsPakcet = new SendPacket();
            clsPakcet.AddType(101, 272);
            clsPakcet.AddString(orderNumber);
            clsPakcet.AddRowDelimiter();
            clsPakcet.Commit();

            service.DataSend(clsPakcet, "SEARCHORDER");
        } catch (Exception e) {
            Log.e("SearchOrder", "" + "Exception - " + Log.getStackTraceString(e));
        }
    }

    /**
     * Registers the order externally again only if its kind is "5", its connection field is blank
     * or "0", its document field is "1" and its extra-kind field is empty; any other value returns
     * with no message.
     */
    private void responseOrderDetail(RecvPacket packet)
    {
        // The -1 limit keeps trailing empty fields, so high indexes such as 73 exist when the
        // reply ends in empties; the reply needs at least 74 fields.
        String[] data = packet.COMMAND.split("\u0018", -1);
        if (data.length <= 1) {
            Util.NotifyMessage(this, "오류", "해당 오더를 열 수가 없습니다");
            return;
        }
        this.orderGbn = data[3];
        this.orderConn = data[53];
        this.orderDoc = data[57];
        this.orderKindEtc = data[73];

        if(!this.orderGbn.equals("5")){
            return;
        }
        // Spaces are removed first, so " 0 " passes as "0" while "12" stops here.
        if(!orderConn.replace(" ","").isEmpty() && !orderConn.replace(" ","").equals("0")){
            return;
        }
        if(!orderDoc.equals("1")){
            return;
        }
        if(!orderKindEtc.isEmpty()){
            return;
        }
        requestShortRegister(m_SelectedList.seq);
    }


    /**
     * Cargo-share version of requestShortState: clears the stored state, and on "1000" stores the
     * first query item. Both "1000" and "9000" run performStatusChangeCargoShare; other codes show
     * the message.
     */
    private void requestCargoShareState(String orderNumber) {
        shortStateQueryItem = null;
        ShortCommonRequest shortCommonRequest = new ShortCommonRequest();

        shortCommonRequest.type = "json";
        shortCommonRequest.mCode = m_SelectedList.mCode;
        shortCommonRequest.ccCode = m_SelectedList.ccCode;

        if (!orderNumber.equals("0")) {
            shortCommonRequest.orderNumber = orderNumber;
        }


        CargoShareApiService.getInstance().state(shortCommonRequest).subscribe(new FlowableSubscriber<ShortStateResponse>() {
            @Override
            public void onSubscribe(@NonNull Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(@NonNull ShortStateResponse shortStateResponse) {
                if (!shortStateResponse.result.isEmpty() && !shortStateResponse.result.get(0).resultItem.isEmpty()) {
                    if (shortStateResponse.result.get(0).resultItem.get(0).code.equals("1000")) {
                        if (!shortStateResponse.result.get(1).queryItem.isEmpty()) {
                            SearchOrder.this.shortStateQueryItem = shortStateResponse.result.get(1).queryItem.get(0);
                        }
                        performStatusChangeCargoShare();
                    }
                    else if (shortStateResponse.result.get(0).resultItem.get(0).code.equals("9000"))
                    {
                        // Unlike the short-distance path, "9000" uses the same cargo-share checks,
                        // with shortStateQueryItem left null.
                        performStatusChangeCargoShare();
                    }
                    else {
                        new NoticeDialog(SearchOrder.this)
                                .setMessage(shortStateResponse.result.get(0).resultItem.get(0).message)
                                .setNoticeCancelable(false)
                                .setShowNegativeButton(false)
                                .show();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                new NoticeDialog(SearchOrder.this)
                        .setMessage(t.getCause() +"\n" + t.getMessage())
                        .setNoticeCancelable(false)
                        .setShowNegativeButton(false)
                        .show();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Cancels the external cargo-share order; on "1000" it clears ktxDetail. Failures are shown
     * except for the state combinations below, some of which are only logged.
     */
    private void requestCargoShareCancel(String orderNumber) {
        ShortCommonRequest shortCommonRequest = new ShortCommonRequest();

        shortCommonRequest.type = "json";
        shortCommonRequest.mCode = m_SelectedList.mCode;
        shortCommonRequest.ccCode = m_SelectedList.ccCode;

        if (!orderNumber.equals("0")) {
            shortCommonRequest.orderNumber = orderNumber;
        }

        CargoShareApiService.getInstance().cancel(shortCommonRequest).subscribe(new FlowableSubscriber<ShortCancelResponse>() {
            @Override
            public void onSubscribe(@NonNull Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(@NonNull ShortCancelResponse shortCancelResponse) {
                // The failure branch reads shortStateQueryItem.apiState, so it relies on the state
                // query having stored an item.
                if (!shortCancelResponse.result.isEmpty() && !shortCancelResponse.result.get(0).resultItem.isEmpty()) {
                    if (shortCancelResponse.result.get(0).resultItem.get(0).code.equals("1000")) {
                        requestUpdateLogiallShare("");
                    } else if((!m_SelectedList.status.contains("운행") || !((SearchOrder.this.shortStateQueryItem.apiState.equals("2") || SearchOrder.this.shortStateQueryItem.apiState.equals("3"))  && m_CurrentRequestStatus.equals("40")))) {
                        // 대기 or 취소 rows with apiState "5" are logged only, 접수 with "5" is silent,
                        // and any other case shows the message.
                        if (m_SelectedList.status.contains("대기") && SearchOrder.this.shortStateQueryItem.apiState.equals("5")) {
                            Log.i("SearchOrder", "=====================================================");
                            Log.i("SearchOrder", "Quick status - WAIT, Cargo share status - CANCEL");
                            Log.i("SearchOrder", "=====================================================");
                        } else if (m_SelectedList.status.contains("취소") && SearchOrder.this.shortStateQueryItem.apiState.equals("5")) {
                            Log.i("SearchOrder", "=====================================================");
                            Log.i("SearchOrder", "Quick status - CANCEL, Cargo share status - CANCEL");
                            Log.i("SearchOrder", "=====================================================");
                        } else if (!(m_SelectedList.status.contains("접수") && SearchOrder.this.shortStateQueryItem.apiState.equals("5"))) {
                            new NoticeDialog(SearchOrder.this)
                                    .setMessage(shortCancelResponse.result.get(0).resultItem.get(0).message)
                                    .setNoticeCancelable(false)
                                    .setShowNegativeButton(false)
                                    .show();
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                new NoticeDialog(SearchOrder.this)
                        .setMessage(t.getCause() +"\n" + t.getMessage())
                        .setNoticeCancelable(false)
                        .setShowNegativeButton(false)
                        .show();
            }

            @Override
            public void onComplete() {

            }
        });
    }


	/**
	 * Reopens the external cargo-share order after a change back to receipt; on "1000" it marks
	 * ktxDetail "Z", otherwise it shows the message.
	 */
	private void requestCargoShareReopen(String w_orderNumber) {
		ShortCommonRequest request = new ShortCommonRequest();

		request.type = "json";
		request.mCode = m_SelectedList.mCode;
		request.ccCode = m_SelectedList.ccCode;

		if(!w_orderNumber.equals("0"))
			request.orderNumber = w_orderNumber;

		CargoShareApiService.getInstance().reopen(request)
				.subscribe(new FlowableSubscriber<CargoShareReopenResponse>() {
					@Override
					public void onSubscribe(Subscription s) {
						s.request(Long.MAX_VALUE);
					}

					@Override
					public void onNext(CargoShareReopenResponse response) {
						if(!response.result.isEmpty() && !response.result.get(0).resultItem.isEmpty()) {
							if(response.result.get(0).resultItem.get(0).code.equals("1000")) {
								// Same ktxDetail marker as after a short-distance register.
								requestUpdateLogiallShare("Z");
							} else {
								new NoticeDialog(SearchOrder.this)
										.setMessage(response.result.get(0).resultItem.get(0).message)
										.setNoticeCancelable(false)
										.setShowNegativeButton(false)
										.show();
							}
						}
					}

					@Override
					public void onError(Throwable t) {
						new NoticeDialog(SearchOrder.this)
								.setMessage(t.getCause() + "\n" + t.getMessage())
								.setNoticeCancelable(false)
								.setShowNegativeButton(false)
								.show();
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Sent when isCargoShareDriveCancel was set by a confirmed change out of 운행; on "1000" it also
	 * marks ktxDetail "Z", otherwise it shows the message.
	 */
	private void requestCargoShareDeliveryCancel(String w_orderNumber) {
		ShortCommonRequest request = new ShortCommonRequest();

		request.type = "json";
		request.mCode = m_SelectedList.mCode;
		request.ccCode = m_SelectedList.ccCode;

		if(!w_orderNumber.equals("0"))
			request.orderNumber = w_orderNumber;

		CargoShareApiService.getInstance().deliveryCancel(request)
				.subscribe(new FlowableSubscriber<CargoShareDeliveryCancelResponse>() {
					@Override
					public void onSubscribe(Subscription s) {
						s.request(Long.MAX_VALUE);
					}

					@Override
					public void onNext(CargoShareDeliveryCancelResponse response) {
						if(!response.result.isEmpty() && !response.result.get(0).resultItem.isEmpty()) {
							if(response.result.get(0).resultItem.get(0).code.equals("1000")) {
								// The marker is "Z" here too, although this call follows a move
								// out of 운행.
								requestUpdateLogiallShare("Z");
							} else {
								new NoticeDialog(SearchOrder.this)
										.setMessage(response.result.get(0).resultItem.get(0).message)
										.setNoticeCancelable(false)
										.setShowNegativeButton(false)
										.show();
							}
						}
					}

					@Override
					public void onError(Throwable t) {
						new NoticeDialog(SearchOrder.this)
								.setMessage(t.getCause() + "\n" + t.getMessage())
								.setNoticeCancelable(false)
								.setShowNegativeButton(false)
								.show();
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Maps the search-kind spinner position to the code sent in searches. Position 0 or any
	 * unlisted position gives the wildcard "%"; for example position 3 gives "4".
	 */
	private String GetGBN(int index) {
		String W_STATUS = "%";

		switch (index) {

		case 1:
			W_STATUS = "1";
			break;
		case 2:
			W_STATUS = "2";
			break;
		case 3:
			W_STATUS = "4";
			break;
		case 4:
			W_STATUS = "6";
			break;
		case 5:
			W_STATUS = "8";
			break;
		case 6:
			W_STATUS = "9";
			break;
		case 7:
			W_STATUS = "10";
			break;
		}

		return W_STATUS;
	}

	/**
	 * Maps the status spinner position to the status filter sent in searches. Position 1 gives a
	 * quoted list of three codes, positions 2 to 8 give one unquoted code (7 gives "20"), and 0 or
	 * any other position gives "%".
	 */
	private String GetType(int index) {
		String W_STATUS = "%";

		switch (index) {

		case 1:
			W_STATUS = "'10','20','90'";
			break;
		case 2:
			W_STATUS = "10";
			break;
		case 3:
			W_STATUS = "11";
			break;
		case 4:
			W_STATUS = "12";
			break;
		case 5:
			W_STATUS = "30";
			break;
		case 6:
			W_STATUS = "40";
			break;
		case 7:
			W_STATUS = "20";
			break;
		case 8:
			W_STATUS = "90";
			break;
		}
		return W_STATUS;
	}

	/**
	 * Draws each order row. It holds the same list as m_custList, colors rows by status, prefixes
	 * status codes, and paints the row equal to selector in blue with white text.
	 */
	private class ListAdapter extends ArrayAdapter<LISTORDER> {
		private ArrayList<LISTORDER> items = new ArrayList<LISTORDER>();

		public ListAdapter(Context context, int textViewResourceId,
				ArrayList<LISTORDER> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		public int getCount() {
			return super.getCount();
		}

		/**
		 * Reuses convertView when given, so every text and color a row can set is set again on
		 * each call.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Inflates a new row only when there is no view to reuse.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.searchorder, null);
			}
			LISTORDER o;

			// A position past the list gets an empty LISTORDER instead of throwing.
			if (position < items.size()) {
				o = items.get(position);
			} else {
				o = new LISTORDER();
			}

			if (o != null) {
				TextView no = (TextView) v.findViewById(R.id.tvNo);
				TextView status = (TextView) v.findViewById(R.id.tvStatus);
				TextView customerName = (TextView) v
						.findViewById(R.id.tvCustomerName);
				TextView customerhp = (TextView) v
						.findViewById(R.id.tvCustomerCallNumber);
				TextView start = (TextView) v.findViewById(R.id.tvStartDong);
				TextView dest = (TextView) v.findViewById(R.id.tvDestDong);
				TextView car = (TextView) v.findViewById(R.id.tvCarKind);
				TextView pay = (TextView) v.findViewById(R.id.tvPayment);
				TextView share = (TextView) v.findViewById(R.id.tvShare);
				TextView rider = (TextView) v.findViewById(R.id.tvRider);
				TextView allocate = (TextView) v.findViewById(R.id.tvAlloc);
				TextView pickup = (TextView) v.findViewById(R.id.tvPickup);
				TextView complete = (TextView) v.findViewById(R.id.tvComplete);
				TextView riderMoney = (TextView) v.findViewById(R.id.tvMoney);
				TextView mpshare = (TextView) v.findViewById(R.id.tvMpShare);
				TextView total = (TextView) v.findViewById(R.id.tvRiderMoney);
				TextView taxGBN = (TextView) v.findViewById(R.id.tvTaxGbn);
				LinearLayout linested = (LinearLayout) v.findViewById(R.id.LinearLayout16);

				no.setText(o.seq);

				// StatusCode "6" adds "P"; "8" adds "P" unless the status is "콜패스".
				if(o.StatusCode.compareTo("6") == 0)
				{
					status.setText("P" + o.status);
				}
				else if(o.StatusCode.compareTo("8") == 0) {
					if(!o.status.equals("콜패스"))
						status.setText("P" + o.status);
					else
						status.setText(o.status);
				}
				else
				{
					status.setText(o.status);
				}

				// Runs after the branch above, so for StatusCode "0" the "F" prefix replaces
				// whatever was set.
				if(o.StatusCode.equals("0"))
				{
					status.setText("F" + o.status);
				}

				// The background follows the label with or without "G"; unknown labels get white.
				if (o.status.compareTo("접수") == 0 || o.status.compareTo("G접수") == 0)
					v.setBackgroundColor(Color.rgb(255, 200, 255));
				else if (o.status.compareTo("취소") == 0 || o.status.compareTo("G취소") == 0)
					v.setBackgroundColor(Color.rgb(201, 230, 233));
				else if (o.status.compareTo("배차") == 0 || o.status.compareTo("G배차") == 0)
					v.setBackgroundColor(Color.rgb(200, 200, 100));
				else if (o.status.compareTo("운행") == 0 || o.status.compareTo("G운행") == 0)
					v.setBackgroundColor(Color.rgb(219, 234, 200));
				else if (o.status.compareTo("대기") == 0 || o.status.compareTo("G대기") == 0)
					v.setBackgroundColor(Color.rgb(255, 255, 207));
				else if (o.status.compareTo("예약") == 0 || o.status.compareTo("G예약") == 0)
					v.setBackgroundColor(Color.rgb(243, 207, 207));
				else if (o.status.equals("콜패스"))
					v.setBackgroundColor(Color.rgb(220, 208, 255));
                else
					v.setBackgroundColor(Color.rgb(255, 255, 255));

                // Rows from another company show a marker instead of the customer name.
                if (o.mCode.compareTo(DATA.UserInfo.mCode) != 0)
					customerName.setText("☞" + " " + "타사콜");
				else
					customerName.setText(o.cName);

				customerhp.setText(o.callback);
				start.setText(o.start);
				dest.setText(o.dest);
				car.setText(o.car);
				pay.setText(o.pay);
				share.setText(o.share);
				rider.setText(o.rider);
				allocate.setText(o.allocate);
				pickup.setText(o.pickup);
				complete.setText(o.complete);
				riderMoney.setText(Util.MoneyFormat(o.riderMoney));

				if (o.mpshare.compareTo("Y") == 0)
					mpshare.setText("공유");
				else
					mpshare.setText("");

				total.setText(o.total);

				if (o.taxGbn.compareTo("Y") == 0)
					taxGBN.setText("발행");
				else
					taxGBN.setText("");

				// Text is reset to black because a reused view may still carry the white text of a
				// previously selected row.
				no.setTextColor(Color.rgb(0, 0, 0));
				status.setTextColor(Color.rgb(0, 0, 0));
				customerName.setTextColor(Color.rgb(0, 0, 0));
				customerhp.setTextColor(Color.rgb(0, 0, 0));
				start.setTextColor(Color.rgb(0, 0, 0));
				dest.setTextColor(Color.rgb(0, 0, 0));
				car.setTextColor(Color.rgb(0, 0, 0));
				pay.setTextColor(Color.rgb(0, 0, 0));
				share.setTextColor(Color.rgb(0, 0, 0));
				rider.setTextColor(Color.rgb(0, 0, 0));
				allocate.setTextColor(Color.rgb(0, 0, 0));
				pickup.setTextColor(Color.rgb(0, 0, 0));
				complete.setTextColor(Color.rgb(0, 0, 0));
				riderMoney.setTextColor(Color.rgb(0, 0, 0));
				mpshare.setTextColor(Color.rgb(0, 0, 0));
				total.setTextColor(Color.rgb(0, 0, 0));
				taxGBN.setTextColor(Color.rgb(0, 0, 0));

				// The selected row's blue background and white text override the status colors set
				// above.
				if (position == selector) {
					v.setBackgroundColor(Color.rgb(0, 0, 255));
					no.setTextColor(Color.rgb(255, 255, 255));
					status.setTextColor(Color.rgb(255, 255, 255));
					customerName.setTextColor(Color.rgb(255, 255, 255));
					customerhp.setTextColor(Color.rgb(255, 255, 255));
					start.setTextColor(Color.rgb(255, 255, 255));
					dest.setTextColor(Color.rgb(255, 255, 255));
					car.setTextColor(Color.rgb(255, 255, 255));
					pay.setTextColor(Color.rgb(255, 255, 255));
					share.setTextColor(Color.rgb(255, 255, 255));
					rider.setTextColor(Color.rgb(255, 255, 255));
					allocate.setTextColor(Color.rgb(255, 255, 255));
					pickup.setTextColor(Color.rgb(255, 255, 255));
					complete.setTextColor(Color.rgb(255, 255, 255));
					riderMoney.setTextColor(Color.rgb(255, 255, 255));
					mpshare.setTextColor(Color.rgb(255, 255, 255));
					total.setTextColor(Color.rgb(255, 255, 255));
					taxGBN.setTextColor(Color.rgb(255, 255, 255));
				}

				// The share column and its layout are shown only for the same fixed sub-group IDs
				// onCreate checks.
				if (DATA.sSubGroupID.compareTo("JUSUN7_LM") == 0 || DATA.sSubGroupID.compareTo("MP_LOGI") == 0
                        || DATA.sSubGroupID.compareTo("BLUE_LG") == 0 || DATA.sSubGroupID.compareTo("KJ_SUB") == 0 || DATA.sSubGroupID.compareTo("KJ_SUB2")== 0 || DATA.sSubGroupID.compareTo("PRIRIMEX") == 0) {
					mpshare.setVisibility(View.VISIBLE);
					linested.setVisibility(View.VISIBLE);
				}
			}
			return v;
		}
	}

	/**
	 * Receives every "SEARCHORDER" broadcast from the socket service and hands the RecvPacket in
	 * the "DATA" extra to the handler for its SUB_TYPE. Unlisted sub-types are ignored.
	 */
	public class SocketRecv extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Util.isEquals compares the action with the tag used by every send in this activity.
			if (Util.isEquals(intent.getAction(), "SEARCHORDER")) {
				Bundle b = intent.getExtras();
				RecvPacket recv = b.getParcelable("DATA");
				// Several sub-types share a handler: 116 and 258 (status change), 223 and 272
				// (order detail); 259 and 262 use two parsers with the same body.
				switch (recv.SUB_TYPE) {

				case 106: {
					PST_GET_ORDER_LIST(recv);
				}
					break;
				case 117: {
					PST_GET_RIDER_INFO_RECV(recv);
				}
					break;
				// Reply to PST_SEND_SETSTATUS; requestSetStatus's reply (258) uses the same
				// handler further down.
				case 116: {
					PST_SET_STATUS_RECV(recv);
				}
					break;
				case 123: {
					PST_GET_STATUS_RECV(recv);
				}
					break;
				case 155: {
					PST_GETTODAY_TIME_RECV(recv);
				}
					break;
				case 111:
				{
					PST_CUSTOMER_CALLCENTER_RECV(recv);
				}
					break;
				case 161:
				{
					PST_GET_CALLCENTER_AMT_RECV(recv);
				}
					break;
				
				case 168:
				{
					//기사패널티
					PST_DRIVER_INFO_PANELTY_RECV(recv);
				}
				break;
				case 169:
				{
					//기사패널티 요청
					PST_SET_DRIVER_PANELTY_RECV(recv);
				}
				break;
				case 172:
				{
					PST_INSERT_DORDERTODAY_COPY_RECV(recv);
				}
					break;
					
				// Sub-type 223 is handled the same way as 272, the reply to requestOrderDetail.
				case 223:
					responseOrderDetail(recv);
					break;

				case 258: {
					PST_SET_STATUS_RECV(recv);
				}
					break;
				// Both newer list layouts arrive here: 259 and 262 use parsers with the same body.
				case 259: {
					PST_GET_ORDER_LIST_NEW_1(recv);
				}
					break;
				case 262: {
					PST_GET_ORDER_LIST_NEW(recv);
				}
				break;
				case 263: {
					performEmployInsuranceResponse(recv);
				}
				break;
				case 272:
					responseOrderDetail(recv);
					break;

				case 273:
					responseUpdateLogiallShare(recv);
					break;
				}
			}
		}
	}
}
