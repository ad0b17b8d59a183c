package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Order search screen: lists orders for the date shown in tvToday, holds one selected row, and
 * drives status changes, copy, history, detail, rider lookup, pickup, call pass and sign view for
 * that row. Broadcasts arrive through SocketRecv on the "SEARCHORDER" action.
 */
public class SearchOrder extends Activity {
	private Handler handler = null;

	private ListView orderList;
	/**
	 * The selected row. It is set on a list tap and cleared to null on a page change, so every
	 * action first checks selector != -1 before reading it.
	 */
	private LISTORDER m_SelectedList = null;
	private ArrayList<LISTORDER> m_custList = null;
	private ListAdapter m_adapter = null;
	private SocketRecv receiver=null;
	/**
	 * Index of the tapped row, -1 when nothing is selected. Actions test this rather than
	 * m_SelectedList, so the two must be reset together.
	 */
	private int selector = -1;
	/**
	 * Page counters are 1-based. nNowPage stays within 1..nTotalPage, which the previous and next
	 * buttons enforce.
	 */
	private int nTotalPage = 1;
	private int nNowPage = 1;

	/**
	 * Target status code of the pending change: "10" for receipt, "20" for wait, "30" for
	 * complete, "40" for cancel. It is set before the confirm dialog, so it holds whichever button
	 * was pressed last.
	 */
	private String m_CurrentRequestStatus = "";

	Spinner spOrderSearch, spCenter;
	Button btnSearch = null;
	SharedPreferences OptionFile;
	/**
	 * True while auto search is running. Most actions call SetOrderSearchMenual(false) to stop it
	 * before opening a dialog or another screen.
	 */
	private boolean SetOrderSearchAuto = false; // 오더 자동검색 ON/OFF
	/**
	 * Inverted flag: true means the 3001 auto-refresh loop is off (the button shows "▶"), and
	 * false means it is running (the button shows "■").
	 */
	private boolean bAutoGbn = true;
	private boolean bound = false;
	/**
	 * Status that a copied order should take, "10" or "20", chosen in the copy dialog and set
	 * before PST_SEND_GET_STATUS(true).
	 */
	private String sCopyStatus = "";

	private ServiceConnection connection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchordermain);

		// 화면 항상 켜짐유지
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		receiver = new SocketRecv();
		// From API 31 on, registerReceiver needs an explicit exported flag. The value 2 is
		// Context.RECEIVER_NOT_EXPORTED, so only this app can deliver "SEARCHORDER".
		if(Build.VERSION.SDK_INT >= 31)
			registerReceiver(receiver, new IntentFilter("SEARCHORDER"),2);
		else
			registerReceiver(receiver, new IntentFilter("SEARCHORDER"));

		// The flag prevents a second bind. connection must be non-null by this point, or
		// bindService throws.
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
				// Dialog id 6 opens the date picker. The chosen date feeds mYear/mMonth/mDay and
				// tvToday.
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
		spOrderSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v,
									   int position, long id) {
				EditText etSearch = (EditText) findViewById(R.id.etSearch);
				etSearch.setText("");
				// Position 0 is the "all" search. It needs no text, so the keyboard is hidden and
				// the status spinner is re-enabled.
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
					// These search kinds take digits only, so a numeric keyboard is shown for
					// them.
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
					// Any keyword search is forced to status index 0 (all) and locks the spinner,
					// so text and status filters are never combined.
					spOrderType.setEnabled(false);
					spOrderType.setSelection(0);
					// Typing a keyword stops auto search, so the results don't get overwritten by
					// the timer.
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
		btnAutoSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Button btn = (Button) findViewById(R.id.btnAuto);
				// The flag is flipped first, then checked. true means the user just turned the
				// loop off.
				bAutoGbn = !bAutoGbn;
				if (bAutoGbn) {
					handler.removeMessages(3001);
					btn.setText("▶");
				}
				else
				{
					Util.NotifyMessage(SearchOrder.this, "알림", "자동 검색으로 설정" + " 되었습니다");
					// Starts the repeated refresh. Each 3001 message is handled in handler, which
					// is expected to reschedule itself until it is removed.
					handler.sendEmptyMessage(3001);
					btn.setText("■");
				}
			}
		});
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// While auto search is on, a manual search is ignored so the two don't issue
				// overlapping requests.
				if (SetOrderSearchAuto) {
					return;
				}
				ORDERSEARCH();
			}
		});
		// 오더 등록버튼
		final Button btnNewOrder = (Button) findViewById(R.id.btnNewOrder);
		btnNewOrder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// BlockOrder can veto any order-changing action; the same guard opens receipt,
				// wait, cancel, complete and sign.
				if (Util.BlockOrder(SearchOrder.this)) {
					return;
				}
				// 오더 등록을 누를경우
				// 오더자동검색까지 체크해서, 자동검색인 경우 중지.
				if (SetOrderSearchAuto)
					SetOrderSearchMenual(false);

				// The refresh loop is stopped before leaving for another screen, so no requests
				// are made while it is hidden. Other navigation buttons follow the same pattern.
				if (!bAutoGbn)
					handler.removeMessages(3001);

				Intent intent = new Intent(SearchOrder.this, NewOrder.class);
				startActivityForResult(intent, 999);
			}
		});
		// 이전 버튼
		Button btnBefore = (Button) findViewById(R.id.btnBefore);
		btnBefore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stops at page 1. Below that, the predecrement would send page 0.
				if (nNowPage - 1 < 1)
					return;

				if (SetOrderSearchAuto)
					SetOrderSearchMenual(false);

				// The predecrement updates nNowPage before the request, so the label below shows
				// the new page.
				RefreshOrder(--nNowPage);
				TextView tvPage = (TextView) findViewById(R.id.tvPage);
				tvPage.setText(nNowPage + " / " + nTotalPage);
				selector = -1;
				m_SelectedList = null;
			}
		});
		// 다음 버튼
		Button btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (SetOrderSearchAuto)
					SetOrderSearchMenual(false);

				// Past the last page nothing is requested, but the selection is still cleared
				// below.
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
		edit.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The listener fires for both key down and key up. The search runs only on key up,
				// so one Enter press sends exactly one request.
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

						// The date is built as yyyy + MM + dd using zero-padded month and day. For
						// example, 2024, 3 and 5 give "20240305". The request always starts at
						// page 1.
						PST_SEND_SEARCH_ORDER(mYear + Util.GetTwoByte(mMonth)
										+ Util.GetTwoByte(mDay), edit.getText().toString(),
								GetType(spOrderType2.getSelectedItemPosition()), GetGBN(spOrderSearch.getSelectedItemPosition()), 1);
					}

				}
				// Returning false leaves the Enter event to the EditText's default handling.
				return false;
			}
		});
		// 오더 카피버튼
		TextView tvOrderCopy = (TextView) findViewById(R.id.tvOrderCopy);
		tvOrderCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This selection guard repeats at the top of every row action. Without it,
				// m_SelectedList could be null after a page change.
				if (selector == -1) {
					Util.DisplayString(SearchOrder.this, "오더를 선택 해 주세요");
					return;
				}
				if (!Util.isOrderSelected(SearchOrder.this, m_SelectedList.seq.toString())) {
					return;
				}
				// Orders with StatusCode "0" cannot be copied; a fixed notice is shown instead.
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

				// The positive button ("접수로") copies the order as status "10", and the neutral
				// button ("대기로") copies it as "20". Close does nothing.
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
		tvDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (selector == -1) {
					Util.DisplayString(SearchOrder.this, "오더를 선택 해 주세요");
					return;
				}
				if (!Util.isOrderSelected(SearchOrder.this, m_SelectedList.seq.toString())) {
					return;
				}

				// Detail editing is limited to orders whose mCode matches the logged-in user's
				// mCode.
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
				// Rider info is available only once a rider is assigned: dispatched, running or
				// completed, including the "G"-prefixed variants.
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
				// Pickup tracking allows only dispatched or running orders. Completed orders are
				// excluded, unlike rider info.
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
		// The call-pass button starts hidden and is shown only when the user's Callpass_GBN flag
		// is "Y".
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
				// Call pass is refused for StatusCode "0", "5" and "O", each with its own message.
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
				intent.putExtra("CCCODE",GetCenterCode());
				startActivityForResult(intent, 0);

			}
		});

		// [[ 접수, 대기, 완료 ]]
		// 접수버튼
		TextView tvReceipt = (TextView) findViewById(R.id.tvReceipt);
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

				// Status changes are allowed only when the shown date, with dashes removed, equals
				// DATA.sTodayTime.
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

				m_CurrentRequestStatus = "10";
				// The non-short-circuit & evaluates both comparisons. It still means "neither 완료
				// nor G완료", so completed orders only reach the else branch.
				if (m_SelectedList.status.toString().compareTo("완료") != 0
						& m_SelectedList.status.toString().compareTo("G완료") != 0) {
					// For StatusCode "0", only credit ("신용") orders may change status here.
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
											// StatusCode "0" orders go through
											// requestLogiallGetStatus. Others use
											// PST_SEND_GET_STATUS(false), where false marks a
											// status change rather than a copy.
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
					Util.NotifyMessage(SearchOrder.this, "알림", "해당오더는 고객님과 기사님에게 현금영수증이 발급된 오더입니다.\n콜센터 프로그램의 현금영수증 관리에서 발급된 현금영수증을 취소 후 오더를 취소할 수 있습니다.");
					return;
				} else if (m_SelectedList.moneyGbn.equals("V") | m_SelectedList.moneyGbn.equals("W") | m_SelectedList.moneyGbn.equals("X")) {
					Util.NotifyMessage(SearchOrder.this, "알림", "해당오더는 고객님에게 현금영수증이 발급된 오더입니다.\n콜센터 프로그램의 현금영수증 관리에서 발급된 현금영수증을 취소 후 오더를 취소할 수 있습니다.");
					return;
				} else if (m_SelectedList.agentGbn.equals("V") | m_SelectedList.agentGbn.equals("W") | m_SelectedList.agentGbn.equals("X")) {
					Util.NotifyMessage(SearchOrder.this, "알림", "해당오더는 기사님에게 현금영수증이 발급된 오더입니다.\n콜센터 프로그램의 현금영수증 관리에서 발급된 현금영수증을 취소 후 오더를 취소할 수 있습니다.");
					return;
				}

				// Unlike the other status buttons, this sets the target status and stops auto
				// search before the same-day check below, so those side effects stay even when the
				// date check fails.
				m_CurrentRequestStatus = "40";

				if (SetOrderSearchAuto) {
					SetOrderSearchMenual(false);
				}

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
				// Completing an order from these states needs a rider code at least two characters
				// long.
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
					// Set only after the StatusCode "0" check passes, so a refused order leaves
					// the previous target status in place.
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
		m_adapter = new ListAdapter(this, R.layout.searchorder, m_custList);
		orderList = (ListView) findViewById(R.id.list);
		orderList.setAdapter(m_adapter);
		orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// This bounds check ignores taps on a row index beyond the current list, for
				// example while it is being refilled.
				if (m_custList.size() > position) {
					selector = position;
					// The list is redrawn before m_SelectedList is assigned. The adapter highlight
					// is presumably keyed on selector, which is already set.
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
			TextView tvKakaoTracking = (TextView)findViewById(R.id.TextView17);
			LinearLayout llphone=(LinearLayout)findViewById(R.id.LinearLayout25);
			tvKakaoTracking.setVisibility(View.VISIBLE);
			llphone.setVisibility(View.VISIBLE);
		}

		spCenter = (Spinner) findViewById(R.id.spCenter);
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
				// A signature exists only for running or completed orders; other states report
				// that none is registered.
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
				// The new sound setting is written to preferences under "SOUND" with commit, which
				// is synchronous, so it survives a restart.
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
		// Kicks off message 3 one second after setup. handler must already be assigned by then,
		// since the field starts as null.
		handler.sendEmptyMessageDelayed(3, 1000);
	}

	private TextView tvToday;

	private int mYear, mMonth, mDay;

}
