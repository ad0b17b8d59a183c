/*
 * Runs the screen for entering one new order. It binds to SocketService, sends each request as a
 * SendPacket through service.DataSend tagged "NEWORDER", and receives every reply in the
 * SocketRecv broadcast receiver, which picks a *_RECV method by the packet's SUB_TYPE. Start-up is
 * chained through handler messages: service connected, server date, call-center choice, customer
 * details, then extra codes. Listeners on spinners, check boxes and amount fields keep fare,
 * driver fee, rider money, VAT and tax-invoice fields consistent with each other. Saving runs a
 * chain of server checks that ends in SendInsertOrder or SendWaitOrder, each building a 113-field
 * packet from the static DATA and ORDERDATA state.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Toast;
import java.util.Calendar;
import android.app.Dialog;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import org.json.JSONObject;
import android.util.Log;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.BroadcastReceiver;
import pririmex.ElbisTabKor.model.ShortCommonRequest;
import pririmex.ElbisTabKor.model.ShortRegisterResponse;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import org.reactivestreams.Subscription;

// 신규 오더 접수 화면
// Activity for entering a new order.
public class NewOrder extends Activity {
	/**
	 * SocketRecv compares this only against 1004, so the initial value 0 behaves the same as 1003
	 * and sends a dong reply to the start search screen.
	 */
	int searchresult;
	/**
	 * Holds the most recent reply split on the 0x18 separator. Both the customer-detail reply and
	 * the fare reply write it, so SetCustomerInfo, which reads indexes 3, 4, 5 and 7, has to run
	 * straight after PST_CUSTOMER_DETAIL_RECV, which is what SocketRecv does for sub-type 105,
	 * before any fare reply can overwrite it.
	 */
	String[] sData;

	/**
	 * Truck-weight spinner. onCreate binds it and each extra-code reply gives it a fresh adapter
	 * built from the server list. Across the listeners a position above 2 marks the heavy-truck
	 * case that unlocks the driver fee and rider money, and a position of 5 or more picks the
	 * longer allocation distance DATA.nBaechaDis[3].
	 */
	Spinner spTruckWeight;
	LinearLayout llTruckWeight;

	/**
	 * Set only by the ServiceConnection callbacks; onCreate binds when it is false and onDestroy
	 * unbinds only when it is true.
	 */
	private boolean bound;

	DisplayMetrics dm;
	TextView tvToday;
	TextView tvCurrentTime;
	TextView tvPickDay;
	TextView tvPickTime;

	/**
	 * Cargo-share controls. getCenter shows the layout only when the selected call center has both
	 * a non-empty cargo-share ID and encrypt value, and several listeners uncheck the box with a
	 * notice when a later change breaks one of its rules.
	 */
	private LinearLayout cargoShareLayout;
	private CheckBox cargoShareCheck;

	/**
	 * Short-order controls. getCenter shows the layout only for call centers whose
	 * receptionShortOrder is "Y"; the box cannot stay checked together with a reservation or with
	 * any car kind other than position 0.
	 */
	private LinearLayout shortOrderLayout;
	private CheckBox shortOrderCheck;

	/**
	 * Notice-channel boxes. talkCheck goes out as field 109 and vmsCheck as field 108, both
	 * inverted so a checked box sends "N"; exceptFlexCheck goes out as field 107 as "Y" or empty.
	 * SetCustomerPosition presets all three from the customer record.
	 */
	private CheckBox talkCheck;
	private CheckBox exceptFlexCheck;
	private CheckBox vmsCheck;

	/**
	 * Dial buttons for the requester, start and end mobile numbers. Each opens the phone dialer
	 * with a tel: URI built from its field and does nothing, without a message, when the field
	 * holds fewer than 7 characters.
	 */
	private Button mobileButton;

	private Button startMobileButton;
	private EditText startMobileEdit;
	private Button endMobileButton;
	private EditText endMobileEdit;
	private EditText callAmtEdit;

	private EditText mobileEdit;

	/**
	 * Receiver for every reply SocketService sends back; it is registered for the "NEWORDER"
	 * action in onCreate and unregistered in onDestroy.
	 */
	private SocketRecv receiver;

	/**
	 * Chooses how the pre-submit chain ends in performEmployInsuranceResponse: true calls
	 * SendInsertOrder, false calls SendWaitOrder. The tax-center and rider replies set it true,
	 * the wait button sets it false, and the new-customer reply sets it true unless isWaitOrder is
	 * set.
	 */
	private boolean bSendIsOrderStatus = false;

	/**
	 * When checked, the automatic driver-fee recalculation after fare replies, pay-type,
	 * tax-invoice and weight changes is skipped; its state goes out as field 77 as "Y" or "N" and
	 * is also kept in pShare_amt_gbn.
	 */
	CheckBox chkNoFee;

	CheckBox chkTaxInvoice;

	CheckBox chkInsuGbn;

	/**
	 * Shared-order box. Its state is written to ORDERDATA.pShare_gbn on every change and sent as
	 * field 59; cargo sharing requires it, second share forces it on, and sharing with a low
	 * call-center balance blocks submission.
	 */
	CheckBox chkShare;

	private String sDriverType = "";

	/**
	 * Outsider flag from the rider search result. When it is "N", packet fields 87 to 91 are sent
	 * empty; for any other value they carry the rider code, name and telephone fields and the two
	 * outsider text fields.
	 */
	private String sOutSider = "";

	/**
	 * True while onCreate is still wiring the screen. The pay-type, tax-invoice and weight
	 * listeners return at once while it is set, and the car-kind listener skips its distance and
	 * fare updates. onCreate clears it near its end, and handler message 3 clears it again one
	 * second later.
	 */
	boolean bIsfirstCheckBox = true;

	private int nCarKind = 0;

	private boolean bCallAmtFocus = false;

	private boolean bRiderMoneyFocus = false;

	/**
	 * Payment-day code sent as field 86; the pay-day spinner sets 999 for position 1 and 0 for any
	 * other. SendInsertOrder zeroes it unless the order is a truck (kind 4) above weight position
	 * 2 paid at position 2 or 5, while SendWaitOrder sends it as it stands.
	 */
	private int nPayDD = 0;

	/**
	 * Guards the insert packet: set when PST_SEND_INSERTORDER sends and cleared when SocketRecv
	 * handles the 269 reply. If it is still set at the next send, that send is refused with a
	 * network-error notice and the flag is cleared, so a second press goes through.
	 */
	private boolean bOrderSync = false;

	/**
	 * Multipliers that Ver_Distance applies to the longitude and latitude differences of the
	 * stored integer coordinates before taking the straight-line length.
	 */
	double RG_METERPER_LON = 0.245; 
	double RG_METERPER_LAT = 0.3; 

	/**
	 * Route time from the background request in getTotalTimeFromDawulMap, 0 when that request
	 * fails. Both submit paths send it as field 105 after integer division by 60 and
	 * multiplication by 1.5, so 1250 gives 20 times 1.5 = 30, and any value under 60 gives 0.
	 */
	private int totalTime = 0;

	/**
	 * Set by the wait button and cleared when the 269 reply is handled. While it is set, the
	 * new-customer reply leaves bSendIsOrderStatus false, so the chain that restarts after
	 * registering the customer still ends in SendWaitOrder.
	 */
	private boolean isWaitOrder = false;

	/**
	 * AIDL proxy for SocketService; null before onServiceConnected and after a disconnect. Every
	 * send method calls DataSend on it inside a try that catches Exception, so a request made
	 * while it is null is dropped without any notice to the user.
	 */
	ISocketAidl service;

	/**
	 * Connection callbacks for SocketService. On connect it stores the proxy, marks the screen
	 * bound and posts message 13000, which asks for the server date and so starts the whole
	 * loading chain.
	 */
	private ServiceConnection connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder binder) {
		service = ISocketAidl.Stub.asInterface(binder);
		bound = true;
		handler.sendEmptyMessage(13000);
		// When the launching intent named both a call-center code and a phone number, message
		// 40001 follows one second later to fetch that customer's phone list and then the extra
		// codes.
		if (recvCCCode != null && recvTelNo != null)
			handler.sendEmptyMessageDelayed(40001, 1000);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
			bound = false;
		}
	};

	/**
	 * Extras read in onCreate. With both recvCCCode and recvTelNo present, handler message 5 looks
	 * up exactly that customer instead of the selected call center's callback number. recvCreadit,
	 * turned into an empty string when missing, chooses the starting pay-type position.
	 */
	String recvCCCode;
	String recvCreadit;
	String recvTelNo;

	/**
	 * Server date and current time shown in the header; the month is kept 1-based, which is why
	 * onCreateDialog passes mMonth-1 to DatePickerDialog.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	private int mHour;
	private int mMinute;

	/**
	 * Reservation date and time, month 1-based. The time starts at the device clock in onCreate
	 * and the date at the server date from the 155 reply; CompareReserveTime and the pickup date
	 * built by both submit paths read these fields.
	 */
	private int mReserveYear;
	private int mReserveMonth;
	private int mReserveDay;

	private int mReserveHour;
	private int mReserveMinute;

	/**
	 * Header date picker result; DatePicker reports months from 0, so one is added to keep mMonth
	 * 1-based before the header is redrawn.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear + 1;
			mDay = dayOfMonth;
			updateDayDisplay();
		}
	};

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}

	};

	/**
	 * Reservation date picker result. When the reservation box is checked and the new date and
	 * time are not in the past, the static ORDERDATA.pStatus becomes "90"; a past time leaves the
	 * status as it was. The display is redrawn either way.
	 */
	private DatePickerDialog.OnDateSetListener mReserveDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mReserveYear = year;
			mReserveMonth = monthOfYear + 1;
			mReserveDay = dayOfMonth;

			CheckBox chk = (CheckBox) findViewById(R.id.chkReserve);
			if (chk.isChecked()) {
				if (CompareReserveTime()) {
					ORDERDATA od = DATA.od;
					ORDERDATA.pStatus = "90";
				}
			}

			updateReserveDayDisplay();
		}
	};

	/**
	 * Reservation time picker result; the status rule and the redraw are the same as for the
	 * reservation date.
	 */
	private TimePickerDialog.OnTimeSetListener mReserveTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mReserveHour = hourOfDay;
			mReserveMinute = minute;

			CheckBox chk = (CheckBox) findViewById(R.id.chkReserve);
			if (chk.isChecked()) {
				if (CompareReserveTime()) {
					ORDERDATA od = DATA.od;
					ORDERDATA.pStatus = "90";
				}
			}

			updateReserveTimeDisplay();
		}
	};

	/**
	 * Set just before a fare request caused by the driver-subtype box or the car-name spinner. The
	 * fare reply normally leaves the add-money field alone when the server surcharge is empty or
	 * zero; with one of these flags set it writes that value once and clears the flag, so the
	 * field follows the new choice.
	 */
	private boolean isChangeDriveSubType = false;

	private boolean isChangeCarName = false;

	/**
	 * Runs the start-up steps and distance updates on the main thread; the network threads only
	 * post message 100 here, so every view change happens in this handler.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Posted one second after onCreate; clears the start-up flag a second time.
			case 3:
				bIsfirstCheckBox = false;
				break;
			// Requests the call-center list by login level: level "3" asks for every center with
			// "%", level "5" only for its own code, and any other level sends nothing.
			case 4:
				if (DATA.UserInfo.cLevel.compareTo("3") == 0) {
					PST_SEND_CALLCENTERLIST(DATA.UserInfo.mCode, "%");
				} else if (DATA.UserInfo.cLevel.compareTo("5") == 0) {
					PST_SEND_CALLCENTERLIST(DATA.UserInfo.mCode,
							DATA.UserInfo.ccCode);
				}
				break;
			// A call center was loaded or selected: its block of fields is read by getCenter, then
			// the customer details are requested with reply sub-type 105.
			case 5: 
				Spinner spCallcenterList = (Spinner) findViewById(R.id.spCallcenterList);
				int index = spCallcenterList.getSelectedItemPosition();
				// DATA.CallcenterList holds 13 fields per call center, so spinner position 2
				// starts at index 26.
				index *= 13; 
				getCenter(index);
				// 전화번호와 콜백에 따라 콜센터선택하다.
				if (recvCCCode != null && recvTelNo != null) {
					// The intent supplied both values, so that customer is looked up directly.
					PST_SEND_CUSTOMERDETAIL(recvCCCode, recvTelNo);
				} else {
					// No call-center code from the intent: the search uses the selected center's
					// callback number with an empty code. A code without a phone number instead
					// uses the selected center's own code and callback number.
					if (recvCCCode == null) {
						String callBack = getSelectedCallcenterCallback(index);
						PST_SEND_CUSTOMERDETAIL("", callBack);
					} else {
						String ccCode = getSelectedCallcenterCCCode(index);
						String callBack = getSelectedCallcenterCallback(index);
						PST_SEND_CUSTOMERDETAIL(ccCode, callBack);
					}
				}

				break;
			// Posted one second after connection when the intent named a customer; requests that
			// customer's phone list before continuing with case 7.
			case 40001:
				if (recvCCCode != null && recvTelNo != null)
					PST_GET_CUSTMOBILE_LIST_SEND();
				// falls through to the etc code request
			case 7: // 기타코드조회
				// Requests the extra codes (sub-type 156) whose reply fills the truck-weight
				// spinner.
				PST_GET_ETC_CODE();
				break;
			// Distance result in meters as text, from Ver_Distance or a route thread; it is shown
			// in km and then the fare is recalculated, so "12345" becomes " 12.345Km" before
			// PST_GET_PAY_CALC sends it.
			case 100:
				EditText sEditText = (EditText) findViewById(R.id.etDistance);
				Double km = Util.ParseDouble(sDisResult, (double) 0) / 1000;
				sEditText.setText(" " + km + "Km");

				PST_GET_PAY_CALC();
				break;
			// Service connected: ask for the server date (sub-type 155), whose reply fills the
			// date fields and the call-center spinner and then posts message 5.
			case 13000:
				PST_GET_TODAY_TIME();
				break;
			}
		};

	};

    /**
     * VAT controls; onCreate hides all three when Util.isEnableVat() is false, and only cash pay
     * positions 0 and 1 without a tax invoice may check the box.
     */
    private CheckBox vatCheckBox; // 부가세
    private EditText vatEditText; // 부가세 입력창
    private TextView vatTitleText; // 부가세 제목

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neworder3);

        // Registered before binding, so the receiver is in place before the first request reaches
        // the service.
        receiver = new SocketRecv();

        // From Android 12 (Build.VERSION_CODES.S) the receiver is registered as not exported, so
        // it only receives this app's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, new IntentFilter("NEWORDER"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("NEWORDER"));
        }
        //화면 안꺼지게 설정하기
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Binds SocketService; the connection callback then starts the loading chain through
		// message 13000.
		if(bound == false) 
		{
			Intent Sintent = new Intent(this, SocketService.class);
			bindService(Sintent, connection, Context.BIND_AUTO_CREATE);
		}
		// 초기화
		ORDERDATA.SetOrderDataInit();
        
		// Intent로 부터 데이타를  읽어온 후 Detail로 셋팅
		Intent intent = getIntent();
		// The launching intent may preselect a customer through a call-center code and phone, a
		// pay type and a memo; missing extras arrive as null and are replaced below.
		recvCCCode = intent.getStringExtra("DETAIL_CCCODE");
		recvTelNo = intent.getStringExtra("DETAIL_TELNO");
		recvCreadit = intent.getStringExtra("DETAIL_CREADIT");
		EditText tvJuckyo = (EditText)findViewById(R.id.tvJuckyo);
		String temp = intent.getStringExtra("DETAIL_JUKYO");

		chkInsuGbn = (CheckBox) findViewById(R.id.chkInsuGbn);

		// The driver-fee box is shown only with the VAT feature; INVISIBLE keeps its space in the
		// layout.
		callAmtCheckBox = (CheckBox) findViewById(R.id.call_amt_check_box);
		callAmtEdit = (EditText) findViewById(R.id.etCallAmt);
		spTruckWeight = (Spinner)findViewById(R.id.spWeight); // 톤수 스피너

		if (Util.isEnableVat()) {
			callAmtCheckBox.setVisibility(View.VISIBLE);
		} else {
			callAmtCheckBox.setVisibility(View.INVISIBLE);
		}

		exceptFlexCheck = (CheckBox) findViewById(R.id.except_flex_check);

		vmsCheck = (CheckBox) findViewById(R.id.vms_check);

		talkCheck = (CheckBox) findViewById(R.id.talk_check);

		receiptButton = (Button) findViewById(R.id.btnSaveOrder);

		waitButton = (Button) findViewById(R.id.btnSaveWait);

		mobileEdit = (EditText) findViewById(R.id.mobile_edit);

		mobileButton = (Button) findViewById(R.id.mobile_button);

		mobileButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mobileEdit.getText().length() < 7) {
					return;
				}
				Uri uri = Uri.parse("tel:" + mobileEdit.getText());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});

		startMobileEdit = (EditText) findViewById(R.id.start_mobile_edit);

		startMobileButton = (Button) findViewById(R.id.start_mobile_button);

		startMobileButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (startMobileEdit.getText().length() < 7) {
					return;
				}
				Uri uri = Uri.parse("tel:" + startMobileEdit.getText());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});

		endMobileEdit = (EditText) findViewById(R.id.end_mobile_edit);

		endMobileButton = (Button) findViewById(R.id.end_mobile_button);

		endMobileButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (endMobileEdit.getText().length() < 7) {
					return;
				}
				Uri uri = Uri.parse("tel:" + endMobileEdit.getText());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});

		// A missing memo extra becomes an empty string before it is shown.
		if(temp == null)
			temp = "";
		tvJuckyo.setText(temp);
		 // Empty instead of null, so the pay-type preset further down can test its length
		 // directly.
		 if(recvCreadit == null)  recvCreadit = "";

		// The truck-weight row is shown from the start; the car-kind listener hides or shows the
		// weight spinner itself.
		llTruckWeight = (LinearLayout)findViewById(R.id.linearLayout3);
		llTruckWeight.setVisibility(View.VISIBLE);
		tvCurrentTime = (TextView)findViewById(R.id.tvCurrentTime);
		tvToday = (TextView)findViewById(R.id.tvToday);

		tvPickTime = (TextView)findViewById(R.id.tvPickTime);
		// Dialog ids 7 and 8 open the reservation time and date pickers built in onCreateDialog.
		tvPickTime.setOnClickListener(new TextView.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog(7);
			}});
		tvPickDay = (TextView)findViewById(R.id.tvPickDate);
		tvPickDay.setOnClickListener(new TextView.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog(8);
			}});
		// 예약시간 현재시간으로 표기하기
		Calendar cal = Calendar.getInstance();
		// Reservation time starts at the device clock; the reservation date waits for the server
		// date in the 155 reply.
		mHour = cal.get(Calendar.HOUR_OF_DAY);
		mMinute = cal.get(Calendar.MINUTE);

		// 예약시간 기본 변수 초기화
		mReserveHour = mHour;
		mReserveMinute = mMinute;

		chkShare = (CheckBox)findViewById(R.id.chkShare);
		chkNoFee = (CheckBox)findViewById(R.id.chknofee);
		chkNoFee.setVisibility(View.VISIBLE);
		shortOrderLayout = (LinearLayout) findViewById(R.id.short_order_layout);
		shortOrderCheck = (CheckBox) findViewById(R.id.short_order_check);
		// A short order cannot coexist with a reservation or with any car kind except position 0;
		// either conflict unchecks the box with a notice. Otherwise the server validates the order
		// through sub-type 271, and performCheckShortOrderResponse unchecks the box on a non-OK
		// answer. Unchecking does nothing here.
		shortOrderCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					CheckBox reserveCheck = (CheckBox) findViewById(R.id.chkReserve);
					Spinner kindSpinner = (Spinner) findViewById(R.id.spCarKind);
					if (reserveCheck.isChecked()) {
						NoticeDialog dialog = new NoticeDialog(NewOrder.this);
						dialog.setMessage(getString(R.string.short_reserve_check_short_no_message))
								.setNoticeCancelable(false).setShowNegativeButton(false).show();
						shortOrderCheck.setChecked(false);
					} else if (kindSpinner.getSelectedItemPosition() != 0) {
						NoticeDialog dialog = new NoticeDialog(NewOrder.this);
						dialog.setMessage(getString(R.string.short_change_car_kind_no_message))
								.setNoticeCancelable(false).setShowNegativeButton(false).show();
						shortOrderCheck.setChecked(false);
					} else {
						requestCheckShortOrder();
					}
				}
			}
		});

		cargoShareLayout = (LinearLayout) findViewById(R.id.cargo_share_layout);
		cargoShareCheck = (CheckBox) findViewById(R.id.cargo_share_check);
		// Cargo sharing is allowed only for a truck (kind 4) with weight position 5 or more and a
		// car name past position 0, and only when sharing is on. For pay positions 2 and 5 the
		// pay-day spinner must also be on position 1. Each failed rule unchecks the box with its
		// own notice.
		cargoShareCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					Spinner carKindSpinner = (Spinner) findViewById(R.id.spCarKind);
					Spinner carNameSpinner = (Spinner) findViewById(R.id.spCarName);
					Spinner payTypeSpinner = (Spinner) findViewById(R.id.spPayment);
					Spinner payDDSpinner = (Spinner) findViewById(R.id.spPayDD);
					if (carKindSpinner.getSelectedItemPosition() != 4
							|| spTruckWeight.getSelectedItemPosition() < 5 || carNameSpinner.getSelectedItemPosition() < 1) {
						cargoShareCheck.setChecked(false);
						Util.NotifyMessage(NewOrder.this, getString(R.string.cargo_share_title), getString(R.string.cargo_share_no_receipt_message));
						return;
					}
					if (!chkShare.isChecked()) {
						cargoShareCheck.setChecked(false);
						Util.NotifyMessage(NewOrder.this, getString(R.string.cargo_share_title), getString(R.string.cargo_share_no_share_message));
					} else {
						if (payTypeSpinner.getSelectedItemPosition() == 2
								|| payTypeSpinner.getSelectedItemPosition() == 5) {
							if (payDDSpinner.getSelectedItemPosition() != 1) {
								cargoShareCheck.setChecked(false);
								Util.NotifyMessage(NewOrder.this, getString(R.string.cargo_share_title), getString(R.string.cargo_share_late_payment_message));
							}
						}
					}
				}
			}
		});

		// Checking no-fee clears and locks the driver fee unless the order is a tax invoice paid
		// at position 2 or above, or a truck above weight position 2, where the fee stays
		// editable. Unchecking unlocks the fee under the same test and recalculates it.
		chkNoFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				Spinner spinner = (Spinner) findViewById(R.id.spPayment);
				Spinner carKindSpinner = (Spinner) findViewById(R.id.spCarKind);
				if (isChecked) {
					if (!(spinner.getSelectedItemPosition() >= 2 && chkTaxInvoice.isChecked()) && !(carKindSpinner.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2)) {
						callAmtCheckBox.setEnabled(false);
						callAmtCheckBox.setChecked(false);
						callAmtEdit.setEnabled(false);
						callAmtEdit.setText("0");
					}
				} else {
					if (!(spinner.getSelectedItemPosition() >= 2 && chkTaxInvoice.isChecked()) && !(carKindSpinner.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2)) {
						callAmtCheckBox.setEnabled(true);
						callAmtEdit.setEnabled(true);
					}
					calculateInputAmt();
				}
			}
		});

		// A new order starts in status "10"; a reservation changes it to "90" only when the
		// reserved time is not in the past.
		ORDERDATA.pStatus = "10";

		Spinner spCallcenterList = (Spinner)findViewById(R.id.spCallcenterList);
		// Selecting a call center loads its 13-field block. If a requester phone is already
		// filled, the requester name and phone are cleared with a notice, so the requester has to
		// be picked again under the new center.
		spCallcenterList.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				Spinner spCallcenterList = (Spinner)findViewById(R.id.spCallcenterList);
				int nItem = spCallcenterList.getSelectedItemPosition() * 13;
				getCenter(nItem);
				
				final EditText tvTelNo = (EditText)findViewById(R.id.ettTelNo);
				if(tvTelNo.getText().length() > 0)
				{
					Util.NotifyMessage(NewOrder.this, "접수처 변경", "의뢰지가 선택되어 있는 상태에서 접수처를 변경하여 의뢰지가 초기화됩니다. 의뢰지를 다시 선택하여 주십시오.");
					final EditText tvaCustName = (EditText)findViewById(R.id.etaCustName);
					tvaCustName.setText("");
					tvTelNo.setText("");
				}
			}	
			public void onNothingSelected(AdapterView<?> arg0){}
		});
		
		// Searches customers from the requester-name field; the results return with request code
		// 1000.
		Button btnSearch = (Button)findViewById(R.id.btnSearchCustomer);
		btnSearch.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				RequestustomerSearchData();
			}
		});
		
		Button btnCallCustomer = (Button)findViewById(R.id.btnCallCustomer);
		btnCallCustomer.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				EditText edtTelNo = (EditText)findViewById(R.id.ettTelNo);
				if(edtTelNo.getText().length() < 7)
					return;
				Uri uri = Uri.parse("tel:" + edtTelNo.getText());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});
		
		// Copies the requester to the start. An empty customerData[0] means no customer record was
		// loaded, so only the typed name and phone are copied; otherwise the whole record,
		// including coordinates, is used.
		Button btnSetStart = (Button)findViewById(R.id.btnSetStart);
		btnSetStart.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				if(DATA.customerData[0].compareTo("") == 0) SetStartPosition();
				else SetStartPosition(DATA.customerData);
			}
		});
		
		Button btnSetDestination = (Button)findViewById(R.id.btnSetDestination);
		// Same rule as the start button, filling the destination instead.
		btnSetDestination.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{

				if(DATA.customerData[0].compareTo("") == 0) SetEndPosition();
				else SetEndPosition(DATA.customerData);
			}
		});

		// Text that Long.parseLong accepts is sent as a phone-number search and anything else as a
		// name search; the place-search screen answers with request code 1008, handled in
		// onActivityResult by its ISRESULT value.
		Button btnStartSearch = (Button)findViewById(R.id.btnStartSearch);
		btnStartSearch.setOnClickListener(new Button.OnClickListener(){  
            @Override  
            public void onClick(View v) {   
                EditText etStartSearch = (EditText)findViewById(R.id.etStartSearch);
                String searchData = etStartSearch.getText().toString().trim();
                if(searchData.length() < 1){
                	Util.NotifyMessage(NewOrder.this, "오류", "검색할 출발지가 없습니다");
                } else {
                   Intent intent = new Intent(NewOrder.this, KaKaoSearch.class);  
                   intent.putExtra("STARTGBN", 1); //1 is START 
                   try {
                	   Long.parseLong(searchData);
                       //검색키워드가 전화번호일 경우
                	   intent.putExtra("METHOD", "PHONENUMBER"); 
                	   intent.putExtra("SEARCHDATA", searchData); 
                   } catch (Exception e) {
                       intent.putExtra("METHOD", "NAME"); 
                       intent.putExtra("SEARCHDATA", searchData); 
                   } 
                   startActivityForResult(intent, 1008); 
                }
            }  
        });
		Button btnDestSearch = (Button)findViewById(R.id.btnDestSearch);
		btnDestSearch.setOnClickListener(new Button.OnClickListener(){  
            @Override  
            public void onClick(View v) {   
                EditText etDestSearch = (EditText)findViewById(R.id.etDestSearch);
                String searchData = etDestSearch.getText().toString().trim();
                if(searchData.length() < 1){
                	Util.NotifyMessage(NewOrder.this, "오류", "검색할 도착지가 없습니다");
                } else {
                   Intent intent = new Intent(NewOrder.this, KaKaoSearch.class);  
                   // Destination version of the start search: STARTGBN 0 marks the destination and
                   // the result returns with request code 1009.
                   intent.putExtra("STARTGBN", 0); //0 is Destination 
                   try {
                	   Long.parseLong(searchData);
                       //검색키워드가 전화번호일 경우
                	   intent.putExtra("METHOD", "PHONENUMBER"); 
                	   intent.putExtra("SEARCHDATA", searchData); 
                   } catch (Exception e) {
                       intent.putExtra("METHOD", "NAME"); 
                       intent.putExtra("SEARCHDATA", searchData); 
                   } 
                   startActivityForResult(intent, 1009); 
                }
            }  
        });
		// Swaps every start and destination field on screen and in the order data.
		Button btnChange = (Button)findViewById(R.id.btnChange);
		btnChange.setOnClickListener(new Button.OnClickListener(){  
			   public void onClick(View v){  
				   SetChangePosition();
			   }
		});
		
		
		// 고객관리 -- ===============================================================		
		Button btnSearchStart = (Button)findViewById(R.id.btnSearchStart);
		// Searches start customers by the typed start name; results return with request code 1001.
		btnSearchStart.setOnClickListener(new Button.OnClickListener(){  
            public void onClick(View v)
			{
                RequestStartCustomerSearchData();
            }  
        });
		// Enter on the search button copies the typed start name into ORDERDATA.pSstart; returning
		// false lets the key reach the normal handling as well.
		btnSearchStart.setOnKeyListener(new Button.OnKeyListener() 
		{
            public boolean onKey(View v, int keyCode, KeyEvent event)
			{
                if(keyCode==KeyEvent.KEYCODE_ENTER) {
	            		EditText etStartCustomerName = (EditText)findViewById(R.id.etStartCustomerName);
	            		ORDERDATA.pSstart = etStartCustomerName.getText().toString();
                }
                return false;
            }
        });
		
		Button btnCallStart = (Button)findViewById(R.id.btnCallStart);
		btnCallStart.setOnClickListener(new Button.OnClickListener(){  
			   public void onClick(View v) { 
				   EditText etStartTelNo = (EditText)findViewById(R.id.etStartTelNo);
				   if(etStartTelNo.getText().length() < 7)
						return;
				   Uri uri = Uri.parse("tel:" + etStartTelNo.getText());
				   Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				   startActivity(intent);
			   }
        });
	
		 // Asks the server for dong names matching the typed start text; the 113 reply opens the
		 // dong-search screen, whose choice returns with request code 1003.
		 Button btnSearchStartDong = (Button)findViewById(R.id.btnSearchStartDong);
		 btnSearchStartDong.setOnClickListener(new Button.OnClickListener(){  
			 public void onClick(View v)
			 {
				 EditText etStartDongName = (EditText)findViewById(R.id.etStartDongName);
				 String strSstart = etStartDongName.getText().toString().trim();
				 if(strSstart.length() < 1)
				 {
					 Util.NotifyMessage(NewOrder.this, "오류", "검색할 동 명이 없습니다");
					 return;
				 }
				 // searchresult records which side asked for the dong lookup (1003 start, 1004
				 // end) so the reply goes to the right fields.
				 searchresult = 1003;	//START
				 PST_SEND_REQUESTDONGNAME(DATA.UserInfo.mCode, DATA.CC.ccCode, strSstart);
             }  
         });
		 
		 // Stores the typed start fields into the order data without touching coordinates or dong
		 // code.
		 Button btnSaveStart = (Button)findViewById(R.id.btnSaveStart);
		 btnSaveStart.setOnClickListener(new Button.OnClickListener(){  
			 public void onClick(View v)
			 {
				 SaveStartInfo();
		     }	 
		 });
			 
		 // Searches destination customers by the typed name; results return with request code
		 // 1002.
		 Button btnSearchDestination = (Button)findViewById(R.id.btnSearchDest);
		 btnSearchDestination.setOnClickListener(new Button.OnClickListener(){  
			 public void onClick(View v)
			 {
				 RequestDestinationCustomerSearchData();
             }  
         });
		 
		 Button btnCallEnd = (Button)findViewById(R.id.btnCallEnd);
		 btnCallEnd.setOnClickListener(new Button.OnClickListener(){  
			 public void onClick(View v)
			 {  
				 EditText etEndTelNo = (EditText)findViewById(R.id.etEndTelNo);
				 if(etEndTelNo.getText().length() < 7)
				 return;
				 Uri uri = Uri.parse("tel:" + etEndTelNo.getText());
				 Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				 startActivity(intent);
            }  
        });
		 
		 // Destination dong search; the screen opened by the reply returns with request code 1004.
		 Button btnSearchDestDong = (Button)findViewById(R.id.btnSearchDestDong);
		 btnSearchDestDong.setOnClickListener(new Button.OnClickListener(){  
			 public void onClick(View v)
			 {
				 EditText etEndDongName = (EditText)findViewById(R.id.etEndDongName);
				 String strDest = etEndDongName.getText().toString().trim();
				 if(strDest.length() < 1)
				 {
					 Util.NotifyMessage(NewOrder.this, "오류", "검색할 동 명이 없습니다");
					 return;
				 }
				 searchresult = 1004;	//END
				 
				 PST_SEND_REQUESTDONGNAME(DATA.UserInfo.mCode, DATA.CC.ccCode, strDest);
  		     }	 
  		 });
		 
		 Button btnSaveDest = (Button)findViewById(R.id.btnSaveDest);
		 btnSaveDest.setOnClickListener(new Button.OnClickListener(){  
			 public void onClick(View v)
			 {
	  			 SaveDestInfo();
		     }	 
		 });
		
		// Toggling distance fares asks the server for a new fare. The box also decides which reply
		// index the fare reply reads and goes out as field 80, "1" when checked and "3" when not.
		CheckBox chkDisGbn = (CheckBox)findViewById(R.id.chkDisGbn);
		chkDisGbn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				PST_GET_PAY_CALC();
			}
		});

		// Reservation box. Checking turns off a short order, shows the reserved label, sets status
		// "90" only when CompareReserveTime passes, and enables the release-time field. Unchecking
		// sets status back to "10" and disables the field. Both branches redraw date and time,
		// which show values when checked and only hints when not.
		CheckBox chkReserve = (CheckBox)findViewById(R.id.chkReserve);
		chkReserve.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if(isChecked) 
				{
					if (shortOrderCheck.isChecked()) {
						shortOrderCheck.setChecked(false);
					}
					TextView tvStatus = (TextView)findViewById(R.id.tvStatus);
					tvStatus.setText("예약");
					
					if(CompareReserveTime())
					{
						ORDERDATA.pStatus = "90";
					}

					EditText tvReleaseTime = (EditText)findViewById(R.id.tvReleaseTime);
					tvReleaseTime.setEnabled(true);
					
					updateReserveDayDisplay();
					updateReserveTimeDisplay();
					
				} else {
					
					TextView tvStatus = (TextView)findViewById(R.id.tvStatus);
					tvStatus.setText("접수");
					ORDERDATA.pStatus = "10";

					EditText tvReleaseTime = (EditText)findViewById(R.id.tvReleaseTime);
					tvReleaseTime.setEnabled(false);
					
					updateReserveDayDisplay();
					updateReserveTimeDisplay();
				}
			}
		});

		EditText tvReleaseTime = (EditText)findViewById(R.id.tvReleaseTime);
		tvReleaseTime.setEnabled(false);
		// Enter in the release-time field sets ORDERDATA.pRelease_time to "10"; both submit paths
		// later replace it with the field's trimmed text.
		tvReleaseTime.setOnKeyListener(new EditText.OnKeyListener() 
		{
            public boolean onKey(View v, int keyCode, KeyEvent event)
			{
                if(keyCode==KeyEvent.KEYCODE_ENTER)
				{
            		ORDERDATA.pRelease_time = "10";
                }
                return false;
            }
        });

		// Phone-type spinner for the requester; field 93 maps position 0 to "1", 1 to "3", 2 to
		// "5" and any other position to "7".
		Spinner spTelNoGbn = (Spinner)findViewById(R.id.spTelNoGbn);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.spStringTelNoGbn,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spTelNoGbn.setAdapter(adapter);
		spTelNoGbn.setSelection(0);
		
		// Call-center phone choice; field 97 maps position 0 to "1", 1 to "5", 2 to "7" and any
		// other position to "9".
		Spinner spCenter = (Spinner)findViewById(R.id.spCallcenterTopTel);
		ArrayAdapter<CharSequence> adapterCenter = ArrayAdapter.createFromResource(this,
				R.array.spStringCallcenter,android.R.layout.simple_spinner_item);
		adapterCenter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCenter.setAdapter(adapterCenter);

		// Start and destination phone-type spinners; fields 94 and 95 map position 0 to "1", 1 to
		// "3" and anything else to "5".
		Spinner spStartTel = (Spinner)findViewById(R.id.spStartTelNo);
		ArrayAdapter<CharSequence> adapterTelGbn  = ArrayAdapter.createFromResource(this,
				R.array.spStringSDEST,android.R.layout.simple_spinner_item);
		adapterTelGbn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spStartTel.setAdapter(adapterTelGbn);

		Spinner spDestTel = (Spinner)findViewById(R.id.spDestTelNo);
		ArrayAdapter<CharSequence> adapterEnd  = ArrayAdapter.createFromResource(this,
				R.array.spStringSDEST,android.R.layout.simple_spinner_item);
		adapterEnd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spDestTel.setAdapter(adapterEnd);

		// Pay-type spinner. Position plus one is the pay code set by GetPayGBN. Positions 0 and 1
		// take the branches the code marks as cash, positions 2 and up those marked as credit.
		Spinner spPay = (Spinner)findViewById(R.id.spPayment);
		ArrayAdapter<CharSequence> adapterPay	
			= ArrayAdapter.createFromResource(this,
				R.array.spStringPayType,android.R.layout.simple_spinner_item);
		adapterPay.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spPay.setAdapter(adapterPay);
		spPay.setPrompt("요금 구분");
		spPay.setSelection(0);

		// recvCreadit is a 1-based pay type, so "3" selects position 2; text ParseInt cannot read
		// falls back to 1, which is position 0.
		if(recvCreadit.length() > 0)
			spPay.setSelection(Util.ParseInt(recvCreadit, 1) - 1);

		// Pay-type changes re-derive which money fields are editable and how rider money relates
		// to the total; the whole listener is skipped during start-up.
		spPay.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3)
			{
				if(bIsfirstCheckBox)
					return;

				EditText etCallAmt = (EditText)findViewById(R.id.etCallAmt);
				EditText etRiderMoney = (EditText)findViewById(R.id.etRiderMoney);
				EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
				Spinner spKind = (Spinner)findViewById(R.id.spCarKind);
				Spinner spPayDD = (Spinner)findViewById(R.id.spPayDD);

				// Tax invoice with a cash pay type on a motorized kind: rider money is reset to
				// the full total and the fee recalculated; with no-fee on, the fee box stays
				// locked and unchecked.
				if(chkTaxInvoice.isChecked() && arg2<2 && spKind.getSelectedItemPosition()>0)
				{
					String strRiderMoney, strTotal;
					int nTotal;
					strTotal = tvTotal.getText().toString().replace(",","");
					nTotal = Util.ParseInt(strTotal, 0);
					strRiderMoney = "" + nTotal;
					etRiderMoney.setText(Util.MoneyFormat(strRiderMoney));

					calculateInputAmt();

					if (chkNoFee.isChecked()) {
						callAmtCheckBox.setEnabled(false);
						callAmtCheckBox.setChecked(false);
					}
				}
				// Truck with pay position 2 forces the tax invoice on, which also runs that box's
				// listener, and opens both money fields with rider money starting at the total.
				if(spKind.getSelectedItemPosition()==4 && arg2==2){
					chkTaxInvoice.setChecked(true);
					etRiderMoney.setEnabled(true);
					etCallAmt.setEnabled(true);
					String strTotal;
					int nTotal;
					strTotal = tvTotal.getText().toString().replace(",","");
					nTotal = Util.ParseInt(strTotal, 0);
					etRiderMoney.setText(Util.MoneyFormat("" + nTotal));
				}
				else if(spKind.getSelectedItemPosition()==4 && spTruckWeight.getSelectedItemPosition()>2){ //3톤이상 위탁화물
					// Truck above weight position 2 keeps the fee editable. On credit pay rider
					// money is total minus fee, for example 100,000 - 8,000 = 92,000, and stays
					// editable; on cash pay it is the whole total and locked.
					etCallAmt.setEnabled(true);
					if(arg2>=2) {
						String strRiderMoney, strTotal, strCall;
						int nTotal, nCall;
						strTotal = tvTotal.getText().toString().replace(",","");
						nTotal = Util.ParseInt(strTotal, 0);
						strCall = etCallAmt.getText().toString().replace(",","");
						nCall = Util.ParseInt(strCall, 0);
						strRiderMoney = "" + (nTotal - nCall);
						etRiderMoney.setText(Util.MoneyFormat(strRiderMoney));
						etRiderMoney.setEnabled(true);
					}
					else {
						String strTotal;
						int nTotal;
						strTotal = tvTotal.getText().toString().replace(",","");
						nTotal = Util.ParseInt(strTotal, 0);
						etRiderMoney.setText(Util.MoneyFormat("" + nTotal));
						etRiderMoney.setEnabled(false);
					}
				}
				else if(spKind.getSelectedItemPosition() > 0 && spKind.getSelectedItemPosition() <= 4) {
					// Kinds 1 to 4: only a tax-invoice order on credit pay opens both fields;
					// otherwise the fee is reset to 0 and both are locked.
					if(arg2 >= 2 && chkTaxInvoice.isChecked()) { 
						etRiderMoney.setEnabled(true);
						etCallAmt.setEnabled(true);
						if(arg2 < 2) { 
							String strTotal;
							int nTotal;
							strTotal = tvTotal.getText().toString().replace(",","");
							nTotal = Util.ParseInt(strTotal, 0);
							etRiderMoney.setText(Util.MoneyFormat("" + nTotal));
							etCallAmt.setText("0");
						}
					}
					else {
						etCallAmt.setText("0"); 
						etRiderMoney.setEnabled(false);
						etCallAmt.setEnabled(false);
					}
				}
				else {
					// Kinds 0, 5 and 6: the fee is always reset to 0 and both fields locked.
					etCallAmt.setText("0");
					etRiderMoney.setEnabled(false);
					etCallAmt.setEnabled(false);
				}

				// The pay code (position plus one) is stored before the side effects below read
				// the order.
				GetPayGBN(arg2);

				// Pay position 6 forces the car kind to position 4 and loads that kind's code and
				// base fare.
				if(arg2 == 6){
					spKind.setSelection(4);
					GetKind(4);
				}


				// The card button is shown only for pay position 5.
				if(arg2==5){
					Button optbtncard = (Button)findViewById(R.id.btnCard);
					optbtncard.setVisibility(View.VISIBLE);
				}else{
					Button optbtncard = (Button)findViewById(R.id.btnCard);
					optbtncard.setVisibility(View.GONE);
				}

				// The pay-day spinner appears only for a heavy truck (kind 4, weight above 2) paid
				// at position 2 or 5.
				if(spKind.getSelectedItemPosition()==4 && spTruckWeight.getSelectedItemPosition()>2 && (arg2 == 2 || arg2 == 5)){
					spPayDD.setVisibility(View.VISIBLE);
				}else{
					spPayDD.setVisibility(View.GONE);
				}

				// Insurance box: hidden and cleared for positions 0 and 1, otherwise shown only
				// for kinds 1 to 4.
				if (arg2 == 0 || arg2 == 1) {
					chkInsuGbn.setVisibility(View.INVISIBLE);
					chkInsuGbn.setChecked(false);
				} else {
					if (spKind.getSelectedItemPosition() >= 1 && spKind.getSelectedItemPosition() <= 4) {
						chkInsuGbn.setVisibility(View.VISIBLE);
					} else {
						chkInsuGbn.setVisibility(View.INVISIBLE);
					}
				}

				// VAT is allowed only for positions 0 and 1. When the box was checked,
				// setChecked(false) runs the VAT listener's resetVat, which empties the VAT field,
				// so this second resetVat then adds 0.
				if (arg2 != 0 && arg2 != 1) {
					vatCheckBox.setChecked(false);
					resetVat();
				}

				// A cash tax-invoice order needs a business number in the customer record: field
				// 47 that is null, empty or shorter than 10 characters brings up a reminder, but
				// the order is not blocked.
				if((arg2 == 0 || arg2 == 1) && chkTaxInvoice.isChecked()) {
					String strCenter_com_Tax = DATA.customerData[47];  //거래처등록에 따른 유무 체크
                    if(strCenter_com_Tax == null || strCenter_com_Tax.isEmpty() || strCenter_com_Tax.length() < 10) {

                        new NoticeDialog(NewOrder.this).setMessage("현금건 계산서 발행 오더는 산재보험을 고객이 납부해야 하는 오더입니다.\n" +
                                        "해당 고객의 거래처가 등록되어야 하고 거래처 정보에 사업자 정보가 등록되어야 합니다.\n" +
                                        "산재보험 관련하여 고객에게도 안내 하시기 바랍니다.")
                                .setShowNegativeButton(false).show();
                    }
				}

				// With the VAT feature on, decides whether the driver-fee box may be used: a tax
				// invoice on credit or a heavy truck locks it unchecked with the fee field open;
				// otherwise the box is free and the fee field follows it.
				if (Util.isEnableVat()) { //부가세기능을 사용할때만
					if (chkTaxInvoice.isChecked()) {
						if (arg2 >= 2) {
							callAmtCheckBox.setChecked(false);
							callAmtCheckBox.setEnabled(false);
							callAmtEdit.setEnabled(true);
						} else if (spKind.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2) {
							callAmtCheckBox.setChecked(false);
							callAmtCheckBox.setEnabled(false);
							callAmtEdit.setEnabled(true);
						} else {
							callAmtCheckBox.setEnabled(true);
							if (callAmtCheckBox.isChecked()) {
								callAmtEdit.setEnabled(true);
							} else {
								callAmtEdit.setEnabled(false);
							}
						}
					} else {
						if (spKind.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2) {
							callAmtCheckBox.setChecked(false);
							callAmtCheckBox.setEnabled(false);
							callAmtEdit.setEnabled(true);
						} else {
							callAmtCheckBox.setEnabled(true);
							if (callAmtCheckBox.isChecked()) {
								callAmtEdit.setEnabled(true);
							} else {
								callAmtEdit.setEnabled(false);
							}
						}
					}
					// No-fee still locks the box for a cash tax-invoice order.
					if (chkTaxInvoice.isChecked() && arg2 < 2 && chkNoFee.isChecked()) {
						callAmtCheckBox.setEnabled(false);
					}
				}

				// Fee and rider money are recomputed from the configured rates unless no-fee is
				// on.
				if (!chkNoFee.isChecked()) {
					calculateCallAmtTaxInvoice();
					calculateInputAmt();
				}
			}
			public void onNothingSelected(AdapterView<?> arg0){}
		});

		// Car-kind spinner. Position 4 is the truck case with weight and car name, 6 the flex case
		// with its own spinner, and 0 the only kind allowed for a short order or the driver
		// subtype.
		final Spinner spCarkind = (Spinner)findViewById(R.id.spCarKind);
		ArrayAdapter<CharSequence> adpCarkind	
			= ArrayAdapter.createFromResource(this,
				R.array.spStringCarKindNew,android.R.layout.simple_spinner_item);
		adpCarkind.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCarkind.setAdapter(adpCarkind);
		spCarkind.setPrompt("차량 구분");
		spCarkind.setSelection(0);
		spCarkind.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{

				// A short order only allows position 0; any other choice is undone with a notice
				// and the listener stops.
				if (arg2 != 0 && shortOrderCheck.isChecked()) {
					NoticeDialog dialog = new NoticeDialog(NewOrder.this);
					dialog.setMessage(getString(R.string.short_change_car_kind_no_message))
							.setNoticeCancelable(false).setShowNegativeButton(false).show();
					spCarkind.setSelection(0);
					return;
				}

				// Cargo sharing needs the truck kind, so leaving position 4 unchecks it with a
				// notice.
				if (arg2 != 4 && cargoShareCheck.isChecked()) {
					cargoShareCheck.setChecked(false);
					NoticeDialog dialog = new NoticeDialog(NewOrder.this);
					dialog.setMessage(getString(R.string.cargo_share_uncheck_message))
							.setNoticeCancelable(false).setShowNegativeButton(false).show();
				}

                CheckBox chkDriverSubType = (CheckBox) findViewById(R.id.chkDriverSubType);
				Spinner spWeight =  (Spinner)findViewById(R.id.spWeight);
				Spinner spFlex =  (Spinner)findViewById(R.id.spFlex);
				Spinner spCarName = (Spinner)findViewById(R.id.spCarName);
				EditText tvAllocDistance = (EditText)findViewById(R.id.tvAllocDistance);
				
				// Kinds 0, 5 and 6 have no weight or car name: both are reset to position 0 and
				// hidden, and only kind 0 keeps the driver-subtype box.
				if(arg2 == 0 || arg2 == 5 || arg2 == 6)
				{
					spWeight.setSelection(0);
                    chkDriverSubType.setVisibility(View.VISIBLE);

					spWeight.setVisibility(View.GONE);
					spCarName.setVisibility(View.INVISIBLE);
                    spCarName.setSelection(0);
                    if (arg2 == 5 || arg2 == 6) {
                        chkDriverSubType.setChecked(false);
                        chkDriverSubType.setVisibility(View.GONE);
                    } else {
                        chkDriverSubType.setVisibility(View.VISIBLE);
                    }

					// Kind 6 shows the flex spinner and reloads its list for the current call
					// center.
					if(arg2 == 6) {
						spFlex.setVisibility(View.VISIBLE);
						setFlexType();
                    }else{
						spFlex.setVisibility(View.GONE);
					}

                    // After start-up these kinds clear the tax invoice and use the first
                    // allocation distance.
                    if (!bIsfirstCheckBox) {
	                    chkTaxInvoice.setChecked(false);
						tvAllocDistance.setText(DATA.nBaechaDis[0] + " Km");
					}
					// Insurance is not offered for these kinds; with VAT the fee box becomes
					// available unless no-fee is on.
					chkInsuGbn.setVisibility(View.INVISIBLE);
					if (Util.isEnableVat()) { //부가세기능을 사용할때만
						callAmtCheckBox.setEnabled(true);
						callAmtCheckBox.setChecked(false);
						if (chkNoFee.isChecked()) {
							callAmtCheckBox.setEnabled(false);
						}
    				}
				} else if(arg2 == 4) {
                    // Truck: driver subtype off, weight and car name shown, flex hidden. The
                    // allocation distance is nBaechaDis[3] for weight position 5 or more,
                    // otherwise nBaechaDis[2].
                    chkDriverSubType.setChecked(false);
                    chkDriverSubType.setVisibility(View.GONE);
					spWeight.setVisibility(View.VISIBLE);					
					spCarName.setVisibility(View.VISIBLE);
					spFlex.setVisibility(View.GONE);
					if (spTruckWeight != null){	
                        if(!bIsfirstCheckBox){
                    		if(spTruckWeight.getSelectedItemPosition() >= 5)
								tvAllocDistance.setText(DATA.nBaechaDis[3] + " Km");
                    		else
    							tvAllocDistance.setText(DATA.nBaechaDis[2] + " Km");                   		
                        }
					}
					// The insurance box appears for truck orders paid at positions 2 and up.
					Spinner spinner = (Spinner) findViewById(R.id.spPayment);
					if (spinner.getSelectedItemPosition() == 0 || spinner.getSelectedItemPosition() == 1) {
						chkInsuGbn.setVisibility(View.INVISIBLE);
					} else {
						chkInsuGbn.setVisibility(View.VISIBLE);
					}
					// Fee box for trucks: locked for a tax invoice on credit, or without an
					// invoice for weight above 2; otherwise free unless no-fee is on.
					if (Util.isEnableVat()) { //부가세기능을 사용할때만
						if (chkTaxInvoice.isChecked()) {
							if (spinner.getSelectedItemPosition() >= 2) {
								callAmtCheckBox.setChecked(false);
								callAmtCheckBox.setEnabled(false);
							} else {
								callAmtCheckBox.setEnabled(true);
								if (chkNoFee.isChecked()) {
									callAmtCheckBox.setEnabled(false);
								}
							}
						} else {
							if (spWeight.getSelectedItemPosition() > 2) {
								callAmtCheckBox.setChecked(false);
								callAmtCheckBox.setEnabled(false);
							} else {
								callAmtCheckBox.setEnabled(true);
								if (chkNoFee.isChecked()) {
									callAmtCheckBox.setEnabled(false);
								}
							}
						}
					}
				} else {	
					// Kinds 1 to 3: kind 2 uses allocation distance nBaechaDis[2], kinds 1 and 3
					// nBaechaDis[1]; weight, car name, subtype and flex are reset and hidden.
					if(!bIsfirstCheckBox){
						if(arg2 == 2){
    						tvAllocDistance.setText(DATA.nBaechaDis[2] + " Km");
                    	} else {
                    		tvAllocDistance.setText(DATA.nBaechaDis[1] + " Km");
                    	}
                    }
					spWeight.setSelection(0);

                    chkDriverSubType.setChecked(false);
                    chkDriverSubType.setVisibility(View.GONE);

					spWeight.setVisibility(View.GONE);					
					spCarName.setVisibility(View.INVISIBLE);
					spCarName.setSelection(0);
					spFlex.setVisibility(View.GONE);
					Spinner spinner = (Spinner) findViewById(R.id.spPayment);
					if (spinner.getSelectedItemPosition() == 0 || spinner.getSelectedItemPosition() == 1) {
						chkInsuGbn.setVisibility(View.INVISIBLE);
					} else {
						chkInsuGbn.setVisibility(View.VISIBLE);
					}
					// Same fee-box rule as kinds 0, 5 and 6, except that a tax invoice on credit
					// locks the box.
					if (Util.isEnableVat()) { //부가세기능을 사용할때만
						if (chkTaxInvoice.isChecked()) {
							if (spinner.getSelectedItemPosition() > 1) {
								callAmtCheckBox.setEnabled(false);
								callAmtCheckBox.setChecked(false);
							} else {
								callAmtCheckBox.setEnabled(true);
								if (chkNoFee.isChecked()) {
									callAmtCheckBox.setEnabled(false);
								}
							}
						} else {
							callAmtCheckBox.setEnabled(true);
							if (chkNoFee.isChecked()) {
								callAmtCheckBox.setEnabled(false);
							}
						}
					}
				}
				
				// Shared tail, skipped during start-up: recompute the field locks, reset the fee
				// to 0, load the base fare for the new kind, redraw the totals and ask the server
				// for a new fare.
				if((bIsfirstCheckBox == false) && spTruckWeight != null)	
				{
					nCarKind = arg2;

					Spinner spPayment = (Spinner)findViewById(R.id.spPayment);
					Spinner spPayDD = (Spinner)findViewById(R.id.spPayDD);

					EditText etCallAmt = (EditText)findViewById(R.id.etCallAmt);
					EditText etRiderMoney = (EditText)findViewById(R.id.etRiderMoney);
					EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
					
					// Money fields stay editable only for a tax-invoice order on credit with a
					// non-zero kind; choosing kind 0 also drops the tax invoice.
					if(chkTaxInvoice.isChecked() && spPayment.getSelectedItemPosition()>=2 && arg2 > 0){
						etCallAmt.setEnabled(true); 
						etRiderMoney.setEnabled(true);
					}else{
						if (arg2 == 0) {
							chkTaxInvoice.setChecked(false);
						}
						etRiderMoney.setEnabled(false); 
						etCallAmt.setEnabled(false);	
					}
					
					etCallAmt.setText("0");

					// With VAT the fee field follows the fee box, or opens for a tax invoice on
					// credit.
					if (Util.isEnableVat()) { //부가세기능을 사용할때만
						if (callAmtCheckBox.isChecked()) {
							etCallAmt.setEnabled(true);
						} else if (chkTaxInvoice.isChecked() && spPayment.getSelectedItemPosition() >= 2) {
							etCallAmt.setEnabled(true);
						} else {
							etCallAmt.setEnabled(false);
						}
					}

					// GetKind sets the kind code and may replace ORDERDATA.pCbasic with the call
					// center's base fare for this kind, which the next line shows.
					GetKind(arg2);

					EditText basicAmt = (EditText)findViewById(R.id.tvBasicAmt);
					basicAmt.setText(Util.MoneyFormat(ORDERDATA.pCbasic));
					
					// Totals and rider money are recomputed from the new base fare before the
					// server fare arrives.
					SetTotalAmount(false);
					
					// Pay-day spinner only for a heavy truck paid at position 2; the pay-type
					// listener also allows position 5.
					if(spPayment.getSelectedItemPosition()==2 && spTruckWeight.getSelectedItemPosition()>2&& arg2 == 4 ){
						spPayDD.setVisibility(View.VISIBLE);
					}else{
						spPayDD.setVisibility(View.GONE);
					}

					PST_GET_PAY_CALC(); //요금 재계산
				}

			}
			public void onNothingSelected(AdapterView<?> arg0){}
		});
		
		//배송 
		Spinner spFast = (Spinner)findViewById(R.id.spFast);
		ArrayAdapter<CharSequence> adpFast	
			= ArrayAdapter.createFromResource(this,
				R.array.spStringFast,android.R.layout.simple_spinner_item);
		adpFast.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spFast.setAdapter(adpFast);
		spFast.setPrompt("배송");
		// Delivery-speed spinner; GetFast maps its position to ORDERDATA.pFast.
		spFast.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				GetFast(arg2);
			}
			public void onNothingSelected(AdapterView<?> arg0){}
		});


		//서류 
		Spinner spDoc = (Spinner)findViewById(R.id.spDoc);
		ArrayAdapter<CharSequence> adpDoc	
			= ArrayAdapter.createFromResource(this,
				R.array.spStringDOC,android.R.layout.simple_spinner_item);
		adpDoc.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spDoc.setAdapter(adpDoc);
		spDoc.setSelection(0);
		// Document position 3 switches delivery speed to position 1; every other position resets
		// it to 0.
		spDoc.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				if(arg2 == 3)
				{
					Spinner spFast = (Spinner)findViewById(R.id.spFast);
					spFast.setSelection(1);
				}
				else
					spFast.setSelection(0);
			}
			public void onNothingSelected(AdapterView<?> arg0){}
		});

		//기본요금
		EditText tvBasicAmt = (EditText)findViewById(R.id.tvBasicAmt);
		// Leaving the base-fare field recomputes the total unless the fee box is checked, moves
		// focus to the total and hides the keyboard.
		tvBasicAmt.setOnFocusChangeListener(new EditText.OnFocusChangeListener() 
		{
			public void onFocusChange(View v, boolean hasFocus) 
			{
			    if(hasFocus == false)
			    {				    	
					if(!callAmtCheckBox.isChecked())
						SetTotalAmount(false);
					
					EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
			    	tvTotal.requestFocus();

					InputMethodManager imm =
							(InputMethodManager)getSystemService(
									Context.INPUT_METHOD_SERVICE);
			    	imm.hideSoftInputFromWindow(tvTotal.getWindowToken(), 0);
			    }
			}

		});

		//기본요금
		tvBasicAmt.addTextChangedListener(new TextWatcher(){
			// Last formatted text. setText re-enters onTextChanged with exactly this string, which
			// the equality test lets through untouched, so the formatting does not loop.
			String strCollectAmount = "";
			EditText btnBasic = (EditText)findViewById(R.id.tvBasicAmt);

			public void afterTextChanged(Editable arg0) {   }

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Strips commas, reformats through Util.makeStringWithComma and puts the cursor at
				// the end of the new text.
				if(!s.toString().equals(strCollectAmount))
				{
					strCollectAmount = Util.makeStringWithComma(s.toString().replace(",", ""),true);
					btnBasic.setText(strCollectAmount);
					Selection.setSelection(btnBasic.getText(), strCollectAmount.length());
				}
			}
		}
		);

		//접근료
		EditText tvConn = (EditText)findViewById(R.id.tvConn);
		// Leaving the extra-fee field always recomputes the total; the same comma formatter
		// watches it below.
		tvConn.setOnFocusChangeListener(new EditText.OnFocusChangeListener() 
		{
			public void onFocusChange(View v, boolean hasFocus) 
			{
			    if(hasFocus == false)
			    {
					SetTotalAmount(false);									
					EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
					tvTotal.requestFocus();

					InputMethodManager imm =
							(InputMethodManager)getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(tvTotal.getWindowToken(), 0);
			    }
			}

		});

		//접근료
		tvConn.addTextChangedListener(new TextWatcher(){
			String strCollectAmount = "";
			EditText btnConn = (EditText)findViewById(R.id.tvConn);

			public void afterTextChanged(Editable arg0) {   }

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!s.toString().equals(strCollectAmount))
				{
					strCollectAmount = Util.makeStringWithComma(s.toString().replace(",", ""),true);
					btnConn.setText(strCollectAmount);
					Selection.setSelection(btnConn.getText(), strCollectAmount.length());
				}
			}
		}
		);

		//할인금액
		EditText ettDiaccount = (EditText)findViewById(R.id.edtDiscount);
		// Leaving the discount field copies its text to ORDERDATA.pCdis and recomputes the total.
		ettDiaccount.setOnFocusChangeListener(new EditText.OnFocusChangeListener()
		{
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus == false)
				{
					EditText edtDiscountTemp = (EditText)findViewById(R.id.edtDiscount);
					ORDERDATA.pCdis = edtDiscountTemp.getText().toString();
					
					SetTotalAmount(false);
					EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
					tvTotal.requestFocus();
					
					InputMethodManager imm =
							(InputMethodManager)getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(tvTotal.getWindowToken(), 0);					
			    }
			}
		});

		//할인금액
		ettDiaccount.addTextChangedListener(new TextWatcher(){
			String strCollectAmount = "";
			EditText btnDiscount = (EditText)findViewById(R.id.edtDiscount);

			public void afterTextChanged(Editable arg0) {   }

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!s.toString().equals(strCollectAmount))
				{
					strCollectAmount = Util.makeStringWithComma(s.toString().replace(",", ""),true);
					btnDiscount.setText(strCollectAmount);
					Selection.setSelection(btnDiscount.getText(), strCollectAmount.length());
				}
			}
		}
		);
		
		// Fare button: a base fare above 0 is totalled locally, while an empty or zero fare asks
		// the server through sub-type 270 instead.
		Button btnCalc = (Button)findViewById(R.id.btnCalc);
		btnCalc.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v)
			{
				EditText tvBasicAmt = (EditText)findViewById(R.id.tvBasicAmt);
				tvBasicAmt.requestFocus();
				String strAmt = tvBasicAmt.getText().toString();
				strAmt = strAmt.replaceAll(",", "");					//,제거
				int nAmt = Util.ParseInt(strAmt, 0);
				
				if(nAmt > 0)
					SetTotalAmount(false);
				else
					PST_GET_PAY_CALC();
			}
		});
	
		// Hides the keyboard when the memo field loses focus.
		tvJuckyo.setOnFocusChangeListener(new EditText.OnFocusChangeListener() 
		{
			public void onFocusChange(View v, boolean hasFocus) 
			{
			    if(hasFocus == false) 
			    {				    	
					EditText tvJuckyo = (EditText)findViewById(R.id.tvJuckyo);
					InputMethodManager imm=
					(InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(tvJuckyo.getWindowToken(), 0);
			    }
			}
		});
		
		// Opens rider search with the tax-invoice state as "Y" or "N"; the chosen rider returns
		// with request code 1005 into SetRiderAlloc.
		Button btnDriver = (Button)findViewById(R.id.btnDriver);
		btnDriver.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				CheckBox chkTexInvoice = (CheckBox)findViewById(R.id.chkTaxInvoice); 
				String strTex= "N";
				if(chkTexInvoice.isChecked() == true) 
					strTex= "Y";					
				Intent intent = new Intent(NewOrder.this, SearchRider.class);
				intent.putExtra("CHKTEXINVOICE",strTex);
				startActivityForResult(intent, 1005);
			}
		});
		// 배차 단 위의 등록 부분 처리
		EditText tvAllocDistance = (EditText)findViewById(R.id.tvAllocDistance); 
		// Enter hides the keyboard; every key, including KEYCODE_UNKNOWN, returns false, so typing
		// continues normally.
		tvAllocDistance.setOnKeyListener(new EditText.OnKeyListener()
		{
            public boolean onKey(View v, int keyCode, KeyEvent event)
			{
                if(keyCode==KeyEvent.KEYCODE_UNKNOWN)
                {
                	return false;
                } 
                if(keyCode==KeyEvent.KEYCODE_ENTER)
                {
                    EditText tvAllocDistance = (EditText)findViewById(R.id.tvAllocDistance); 					
	        		InputMethodManager imm=
	                (InputMethodManager)getSystemService(
	                Context.INPUT_METHOD_SERVICE); 
	        		imm.hideSoftInputFromWindow(tvAllocDistance.getWindowToken(), 0);
                }
                return false;
            }
        });
		// Allocation distance starts at the first configured value; the car-kind and weight
		// listeners change it later.
		tvAllocDistance.setText(DATA.nBaechaDis[0] + " Km");
		
		// Save: local amount checks first, then the server chain starts with the tax-center
		// request (sub-type 171).
		Button btnSaveOrder = (Button)findViewById(R.id.btnSaveOrder);//저장 버튼 처리
		btnSaveOrder.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				EditText etBasicAmt = (EditText)findViewById(R.id.tvBasicAmt);
				EditText riderEdit = (EditText)findViewById(R.id.etRiderMoney);
				Spinner spKind = (Spinner)findViewById(R.id.spCarKind);
				Spinner spWeight = (Spinner)findViewById(R.id.spWeight);
				Spinner spPayType = (Spinner)findViewById(R.id.spPayment);
				EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
				EditText callAmtEdit = (EditText)findViewById(R.id.etCallAmt);
				
				// Focus moves to the base-fare field first, so the amount field being edited loses
				// focus and runs its focus-out handler before the values are read.
				etBasicAmt.requestFocus();
	
				String strJung = tvTotal.getText().toString().replaceAll(",", "");		
				String strCall = callAmtEdit.getText().toString().replaceAll(",","");

				// A driver fee above the total stops here: total 30,000 with fee 35,000 shows a
				// notice and sends nothing.
				if(Util.ParseInt(strJung, 0) < Util.ParseInt(strCall, 0))
				{
					Util.NotifyMessage(NewOrder.this,"알림", "기사처리비가 총금액보다 많습니다.");
					return;
				}
				
				//콜비가 선불이며 특수콜일때 체크
				if(spKind.getSelectedItemPosition()==4 && spWeight.getSelectedItemPosition()>2 && spPayType.getSelectedItemPosition() < 2 && Util.ParseInt(strCall, 0)==0)
				{
					// A heavy truck on cash pay with a zero fee needs confirmation; only the
					// positive button continues the chain.
					NoticeDialog NotifyDlg = new NoticeDialog(NewOrder.this);
					NotifyDlg.setMessage("기사처리비가 입력되지 않았습니다.\n해당오더가 완료되면 처리비 없이 오더가 수행됩니다.\n접수하시겠습니까?").setShowNegativeButton(true)
						.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener()
						{
							@Override
							public void positive()
							{ 
								PST_GET_TAX_CENTER_SEND();
							}

							@Override
							public void natural(){}

							@Override
							public void negative(){}
						}).show();
				}
				else
				{
					PST_GET_TAX_CENTER_SEND();
				}
			}
		});
				
		//대기버튼
		Button btnSaveWait = (Button)findViewById(R.id.btnSaveWait);
		btnSaveWait.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				// Wait goes straight to the balance request, skipping the tax-center limit and
				// rider checks; isWaitOrder keeps a new-customer detour on the wait path.
				isWaitOrder = true;
				bSendIsOrderStatus = false;
				PST_GET_CALLCENTER_AMT_SEND();
			}
		});

		Button btnCloseOrder = (Button)findViewById(R.id.btnCloseOrder); 
		btnCloseOrder.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		
		CheckBox chkSecondShare = (CheckBox) findViewById(R.id.chkSecondShare);
		// The second-share box is shown only for a fixed list of sub-group IDs; both submit paths
		// send its state in field 84 only for the same list and "N" otherwise.
		if(DATA.sSubGroupID.compareTo("JUSUN7_LM")==0||DATA.sSubGroupID.compareTo("MP_LOGI")==0||DATA.sSubGroupID.compareTo("BLUE_LG")==0||DATA.sSubGroupID.compareTo("KJ_SUB")==0||DATA.sSubGroupID.compareTo("KJ_SUB2")==0||DATA.sSubGroupID.compareTo("PRIRIMEX")==0){
	    	chkSecondShare.setVisibility(View.VISIBLE);
	    }
		// Checking second share forces sharing on.
		chkSecondShare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener( ) 
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if(isChecked)
				{
					CheckBox chkShare = (CheckBox)findViewById(R.id.chkShare);
					if(chkShare.isChecked()==false)
						chkShare.setChecked(true);
				}
			}
		});
		
		CheckBox chckShare = (CheckBox)findViewById(R.id.chkShare);
		chckShare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener( ) 
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				// Sharing state is mirrored to ORDERDATA.pShare_gbn on every change.
				ORDERDATA.pShare_gbn = isChecked ? "Y" : "N";
				if(isChecked)
				{
					CheckBox chkShareSecond = (CheckBox)findViewById(R.id.chkSecondShare);
					CheckBox chkShare = (CheckBox)findViewById(R.id.chkShare);
					if(chkShareSecond.isChecked()==true)
					{
						chkShare.setChecked(true);
						Toast.makeText(getApplicationContext(), "2차공유를 먼저 해지 하세요!", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					// Turning sharing off also clears pShare_amt_gbn and cargo sharing, which
					// depends on it.
					ORDERDATA.pShare_amt_gbn = "N";
					if (cargoShareCheck.isChecked()) {
						cargoShareCheck.setChecked(false);
						NoticeDialog dialog = new NoticeDialog(NewOrder.this);
						dialog.setMessage(getString(R.string.cargo_share_uncheck_message))
								.setNoticeCancelable(false).setShowNegativeButton(false).show();
					}
				}
			}
		});
		
		// Tax-invoice box; the listener does nothing during start-up.
		chkTaxInvoice = (CheckBox)findViewById(R.id.chkTaxInvoice);
		chkTaxInvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if(bIsfirstCheckBox)
					return;
				
				EditText etRiderMoney = (EditText)findViewById(R.id.etRiderMoney);
				EditText etCallAmt = (EditText)findViewById(R.id.etCallAmt);

				String strRiderMoney, strTotal;

				if(isChecked)
				{
					Spinner spPayType = (Spinner)findViewById(R.id.spPayment);
					Spinner spCarKind = (Spinner)findViewById(R.id.spCarKind);

					// Only kinds 1 to 4 may issue an invoice; kinds 0, 5 and 6 uncheck it again
					// with a notice, and that unchecking runs this listener again through its
					// unchecked branch.
					if(spCarKind.getSelectedItemPosition()==0 || spCarKind.getSelectedItemPosition()==5
							|| spCarKind.getSelectedItemPosition()==6)
					{
						chkTaxInvoice.setChecked(false); 
						Util.NotifyMessage(NewOrder.this, "알림", "계산서 발행은 차량타입(다마/밴/라보/트럭)인 경우만 가능 합니다.");
					}
					else
					{
						// Credit pay shows an explanation of how invoice orders are settled.
						if(spPayType.getSelectedItemPosition() >= 2)
							Util.NotifyMessage(NewOrder.this, "알림",
								"계산서 발급오더의 경우 위수탁세금계산서 발행을 동의한 기사님에 한해 해당오더를 처리하거나 직권배차 하실 수 있으며 오더가 완료되었을때 기사금액에 부가세(10%)가 포함된 금액으로 실시간 입금처리가 됩니다.\n"
								+"단,기사처리비는 정산이 이루어지지 않으니, 기본요금에는 고객에게 받을 신용금액을 입력하시고 기사금액에는 부가세를 제외한 기사운임을 입력하시면 됩니다.\n"
								+" 오더 완료후에는 정산관리/위탁세금계산서관리 화면에서 세금계산서를 일괄발행하시거나 해당오더목록에서 위탁세금계산서발행으로 건별 발행 하실 수 있습니다.\n"
								+" 자세한 내용문의 [000-000-0000]");

						EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
						strTotal = tvTotal.getText().toString();

						// Kinds 1 to 4 on credit: rider money starts at the total and both fields
						// open. A heavy truck on cash opens only the fee. Anything else locks
						// both.
						if(spCarKind.getSelectedItemPosition()>0 && spCarKind.getSelectedItemPosition() <= 4 && (spPayType.getSelectedItemPosition() >= 2) )
						{
							etRiderMoney.setEnabled(true);
							strRiderMoney = strTotal.replace(",","");
							strRiderMoney = Util.MoneyFormat("" + Util.ParseInt(strRiderMoney, 0));
							etRiderMoney.setText(strRiderMoney);
							etCallAmt.setEnabled(true);
						}
						else if(spCarKind.getSelectedItemPosition()==4 && spTruckWeight.getSelectedItemPosition()>2){
							etRiderMoney.setEnabled(false);
							etCallAmt.setEnabled(true);
						}
						else
						{
							etRiderMoney.setEnabled(false);
							etCallAmt.setEnabled(false);
						}

						// The fee is reset to 0 before the rate-based recalculation below.
						etCallAmt.setText("0");

						//계산서 발행오더는 부가세 체크할 수 없도록한다.
						if(vatCheckBox.isChecked()){
							vatCheckBox.setChecked(false);
							resetVat();
						}

						String strCenter_com_Tax = DATA.customerData[47];  //거래처등록에 따른 유무 체크
						// Kinds 1 to 4 on cash need the business number in customer field 47, as
						// in the pay-type listener.
						if(spCarKind.getSelectedItemPosition()>=1 && spCarKind.getSelectedItemPosition() <= 4
								&& (spPayType.getSelectedItemPosition() >= 0 && spPayType.getSelectedItemPosition() <= 1) && (strCenter_com_Tax == null || strCenter_com_Tax.isEmpty() || strCenter_com_Tax.length() < 10) ){
							new NoticeDialog(NewOrder.this).setMessage("현금건 계산서 발행 오더는 산재보험을 고객이 납부해야 하는 오더입니다.\n" +
											"해당 고객의 거래처가 등록되어야 하고 거래처 정보에 사업자 정보가 등록되어야 합니다.\n" +
											"산재보험 관련하여 고객에게도 안내 하시기 바랍니다.")
									.setShowNegativeButton(false).show();
						}

						// VAT feature: credit pay locks the fee box for kinds 1 to 4, and a heavy
						// truck on cash locks it too; otherwise the box is free unless no-fee is
						// on, and the field follows it.
						if (Util.isEnableVat()) { //부가세기능을 사용할때만
							if (spPayType.getSelectedItemPosition() >= 2) {
								if (spCarKind.getSelectedItemPosition() >= 1 && spCarKind.getSelectedItemPosition() <= 4) {
									callAmtCheckBox.setChecked(false);
									callAmtCheckBox.setEnabled(false);
									callAmtEdit.setEnabled(true);
								} else {
									callAmtCheckBox.setEnabled(true);
									if (chkNoFee.isChecked()) {
										callAmtCheckBox.setEnabled(false);
									}
									if (callAmtCheckBox.isChecked()) {
										callAmtEdit.setEnabled(true);
									} else {
										callAmtEdit.setEnabled(false);
									}
								}
							} else if (spCarKind.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2) {
								callAmtCheckBox.setChecked(false);
								callAmtCheckBox.setEnabled(false);
								callAmtEdit.setEnabled(true);
							} else {
								callAmtCheckBox.setEnabled(true);
								calculateInputAmt();
								if (chkNoFee.isChecked()) {
									callAmtCheckBox.setEnabled(false);
									callAmtCheckBox.setChecked(false);
								}
								if (callAmtCheckBox.isChecked()) {
									callAmtEdit.setEnabled(true);
								} else {
									callAmtEdit.setEnabled(false);
								}
							}
						}

						// Rate-based fees are recomputed unless no-fee is on.
						if (!chkNoFee.isChecked()) {
							calculateCallAmtTaxInvoice();
							calculateInputAmt();
						}
					}
				}
				else
				{
					EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
					Spinner spCarKind = (Spinner)findViewById(R.id.spCarKind);
					// Unchecking: a heavy truck keeps the fee open and rider money open only on
					// credit; any other order resets rider money to the total and the fee to 0 and
					// locks both.
					if(spCarKind.getSelectedItemPosition()==4 && spTruckWeight.getSelectedItemPosition()>2){ 
						Spinner spPay = (Spinner)findViewById(R.id.spPayment);
						if(spPay.getSelectedItemPosition()>=2){
							etRiderMoney.setEnabled(true);
						}else{
							etRiderMoney.setEnabled(false);
						}
						etCallAmt.setEnabled(true);
					}else{
						etRiderMoney.setEnabled(false);
						etCallAmt.setEnabled(false);
						etRiderMoney.setText(Util.MoneyFormat(tvTotal.getText().toString().replace(",","")));
						etCallAmt.setText("0");
					}

					// VAT feature: the heavy truck locks the fee box; otherwise the fee is
					// recalculated and the box freed unless no-fee is on.
					if (Util.isEnableVat()) { //부가세기능을 사용할때만
						if (spCarKind.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2) {
							callAmtCheckBox.setChecked(false);
							callAmtCheckBox.setEnabled(false);
							callAmtEdit.setEnabled(true);
						} else {
							callAmtCheckBox.setEnabled(true);
							calculateInputAmt();
							if (chkNoFee.isChecked()) {
								callAmtCheckBox.setEnabled(false);
								callAmtCheckBox.setChecked(false);
							}
							if (callAmtCheckBox.isChecked()) {
								callAmtEdit.setEnabled(true);
							} else {
								callAmtEdit.setEnabled(false);
							}
						}
					}
				}
			}
		});

		vatTitleText = (TextView) findViewById(R.id.vat_title_text);
		vatEditText = (EditText) findViewById(R.id.vat_edit_text);
		vatCheckBox = (CheckBox) findViewById(R.id.vat_check_box);
		if (!Util.isEnableVat()) {
			vatTitleText.setVisibility(View.GONE);
			vatEditText.setVisibility(View.GONE);
			vatCheckBox.setVisibility(View.GONE);
		}
		// The VAT box accepts only pay positions 0 and 1 without a tax invoice; a refused check
		// unchecks itself, which re-enters this listener and runs resetVat. An accepted check
		// shows that the base fare must include VAT, then vatCalculation splits it.
		vatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					Spinner spinner = (Spinner) findViewById(R.id.spPayment);
					if (spinner.getSelectedItemPosition() != 0 && spinner.getSelectedItemPosition() != 1) {
						vatCheckBox.setChecked(false);
						new NoticeDialog(NewOrder.this).setMessage("선불, 착불 오더만 부가세 체크가 가능합니다.")
								.setShowNegativeButton(false).show();
						return;
					}
					if (chkTaxInvoice.isChecked()) {
						vatCheckBox.setChecked(false);
						new NoticeDialog(NewOrder.this).setMessage("계산서 발행 오더는 부가세 체크가 불가능합니다.")
								.setShowNegativeButton(false).show();
						return;
					}
					new NoticeDialog(NewOrder.this).setMessage("부가세가 선택된 오더는 기본 요금에 운송료와 부가세가 포함된 금액을 입력하셔야 합니다.")
							.setShowNegativeButton(false).show();
					vatCalculation();
				} else {
					resetVat();
				}
			}
		});

		// Fee box: the heavy truck keeps the fee field open regardless; otherwise the field
		// follows the box. Unchecking zeroes the fee, checking fills it through
		// calculateInputAmtManual.
		callAmtCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Spinner carKindSpinner = (Spinner) findViewById(R.id.spCarKind);
				if (carKindSpinner.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2) {
					callAmtEdit.setEnabled(true);
				} else {
					callAmtEdit.setEnabled(isChecked);
				}
				if (!isChecked) {
					callAmtEdit.setText("0");
				} else {
					calculateInputAmtManual();
				}
			}
		});
								
		EditText etCallAmt = (EditText)findViewById(R.id.etCallAmt);		//-> 기사처리비
		// Leaving the fee field sets rider money to total minus fee for a heavy truck on credit,
		// or for a tax invoice on credit with kinds 1 to 3 or a light truck. Total 50,000 with fee
		// 5,000 gives rider money 45,000.
		etCallAmt.setOnFocusChangeListener(new EditText.OnFocusChangeListener() 
		{
			public void onFocusChange(View v, boolean hasFocus) 
			{						
			    if(hasFocus == false)
			    {
					EditText etCallAmtTemp = (EditText)findViewById(R.id.etCallAmt);
					Spinner spPayment = (Spinner)findViewById(R.id.spPayment);
					Spinner spKind = (Spinner)findViewById(R.id.spCarKind);
					if(spKind.getSelectedItemPosition()==4 && spPayment.getSelectedItemPosition()>=2&& spTruckWeight.getSelectedItemPosition()>2){
						EditText etRiderMoney = (EditText)findViewById(R.id.etRiderMoney);
						EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
						int nTot = Util.ParseInt(tvTotal.getText().toString().replace(",", ""), 0);
						int nCall = Util.ParseInt(etCallAmtTemp.getText().toString().replace(",", ""), 0);
						if(chkTaxInvoice.isChecked() && spPayment.getSelectedItemPosition() < 2)
						{
							if(ORDERDATA.pStatus.compareTo("11") != 0 && ORDERDATA.pStatus.compareTo("12") != 0 && ORDERDATA.pStatus.compareTo("30") != 0)
								nTot = nTot - nCall;
						}
						else
							nTot = nTot - nCall;
						etRiderMoney.setText(Util.MoneyFormat("" + nTot));
					}else if(chkTaxInvoice.isChecked() && spKind.getSelectedItemPosition() > 0
							&& spKind.getSelectedItemPosition() < 4 && spPayment.getSelectedItemPosition() >= 2){
						EditText etRiderMoney = (EditText)findViewById(R.id.etRiderMoney);
						EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
						etRiderMoney.setText(Util.MoneyFormat("" + (Util.ParseInt(tvTotal.getText().toString().replace(",", ""), 0) - Util.ParseInt(etCallAmtTemp.getText().toString().replace(",", ""), 0))));
					}else if(chkTaxInvoice.isChecked() && spKind.getSelectedItemPosition()==4
							&& spPayment.getSelectedItemPosition()>=2&& spTruckWeight.getSelectedItemPosition()<=2){
						EditText etRiderMoney = (EditText)findViewById(R.id.etRiderMoney);
						EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
						etRiderMoney.setText(Util.MoneyFormat("" + (Util.ParseInt(tvTotal.getText().toString().replace(",", ""), 0) - Util.ParseInt(etCallAmtTemp.getText().toString().replace(",", ""), 0))));
					}
				}
			}
		});

		EditText etRiderMoney = (EditText)findViewById(R.id.etRiderMoney); //-> 기사 운임
		// Mirror of the fee handler: leaving rider money sets the fee to total minus rider money
		// under the same conditions, so total 50,000 with rider money 46,000 gives fee 4,000.
		etRiderMoney.setOnFocusChangeListener(new EditText.OnFocusChangeListener()
		{
			public void onFocusChange(View v, boolean hasFocus)
			{
			    if(hasFocus == false)
			    {
					Spinner spPayment = (Spinner)findViewById(R.id.spPayment);
					Spinner spKind = (Spinner)findViewById(R.id.spCarKind);
					EditText etRiderMoneyTemp = (EditText)findViewById(R.id.etRiderMoney);
					EditText tvConn = (EditText)findViewById(R.id.tvConn);

					if(spKind.getSelectedItemPosition()==4 && spPayment.getSelectedItemPosition()>=2&& spTruckWeight.getSelectedItemPosition()>2){
						EditText etCallAmt = (EditText)findViewById(R.id.etCallAmt);
						EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
						int nTot = Util.ParseInt(tvTotal.getText().toString().replace(",", ""), 0);
						int nRiderMoney = Util.ParseInt(etRiderMoneyTemp.getText().toString().replace(",", ""), 0);
						if(chkTaxInvoice.isChecked()&& spPayment.getSelectedItemPosition()<2)
						{
							if(ORDERDATA.pStatus.compareTo("11") != 0 && ORDERDATA.pStatus.compareTo("12") != 0 && ORDERDATA.pStatus.compareTo("30") != 0)
								nTot = nTot - nRiderMoney;
						}
						else
							nTot = nTot - nRiderMoney;
						etCallAmt.setText(Util.MoneyFormat("" + nTot));
					}else if(chkTaxInvoice.isChecked() && spKind.getSelectedItemPosition() > 0
							&& spKind.getSelectedItemPosition() < 4&& spPayment.getSelectedItemPosition()>=2){
						EditText etCallAmt = (EditText)findViewById(R.id.etCallAmt);
						EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
						etCallAmt.setText(Util.MoneyFormat("" + (Util.ParseInt(tvTotal.getText().toString().replace(",", ""), 0) - Util.ParseInt(etRiderMoneyTemp.getText().toString().replace(",", ""), 0))));
					}else if(chkTaxInvoice.isChecked() && spKind.getSelectedItemPosition()==4
							&& spPayment.getSelectedItemPosition()>=2 && spTruckWeight.getSelectedItemPosition()<=2){
						EditText etCallAmt = (EditText)findViewById(R.id.etCallAmt);
						EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
						etCallAmt.setText(Util.MoneyFormat("" + (Util.ParseInt(tvTotal.getText().toString().replace(",", ""), 0) - Util.ParseInt(etRiderMoneyTemp.getText().toString().replace(",", ""), 0))));
					}
				}
			}
		});

		EditText etAddMoney = (EditText)findViewById(R.id.etAddMoney);
		// Same comma formatter as the other amount fields.
		etAddMoney.addTextChangedListener(new TextWatcher() { //할증금액
			String strCollectAmount = "";
			EditText etAddMoney = (EditText)findViewById(R.id.etAddMoney);

			public void afterTextChanged(Editable arg0) {   }

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if(!s.toString().equals(strCollectAmount))
				{
					strCollectAmount = Util.makeStringWithComma(s.toString().replace(",", ""),true);
					etAddMoney.setText(strCollectAmount);
					Selection.setSelection(etAddMoney.getText(), strCollectAmount.length());
				}
			}
		}
		);

		Spinner spPayDD = (Spinner)findViewById(R.id.spPayDD);
		ArrayAdapter<CharSequence> adpPayDD	
			= ArrayAdapter.createFromResource(this,
				R.array.spStringPayDD,android.R.layout.simple_spinner_item);
		adpPayDD.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spPayDD.setAdapter(adpPayDD);
		spPayDD.setSelection(0);
		// Pay-day spinner: position 1 sets nPayDD to 999 and any other position 0. Position 0 on
		// credit also drops cargo sharing, which needs position 1.
		spPayDD.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3)
			{
				switch(arg2)
				{
					case 0: 
						nPayDD = 0;
						Spinner payTypeSpinner = (Spinner) findViewById(R.id.spPayment);
						if (payTypeSpinner.getSelectedItemPosition() > 1 && cargoShareCheck.isChecked()) {
							cargoShareCheck.setChecked(false);
							NoticeDialog dialog = new NoticeDialog(NewOrder.this);
							dialog.setMessage(getString(R.string.cargo_share_uncheck_message))
									.setNoticeCancelable(false).setShowNegativeButton(false).show();
						}
						break;
					case 1: nPayDD = 999;
						break;
					default: 
						nPayDD = 0;
						break;
				}
			}
			public void onNothingSelected(AdapterView<?> arg0){}
		});
							
		// Both money fields start locked; the listeners above unlock them case by case.
		etRiderMoney.setEnabled(false);
		etCallAmt.setEnabled(false);
		// Start-up is done; the guarded listeners react to changes from here on.
		bIsfirstCheckBox = false;
		
		Spinner spCarName = (Spinner)findViewById(R.id.spCarName); 
		ArrayAdapter<CharSequence> adpCarName	
			= ArrayAdapter.createFromResource(this,
				R.array.spStringCarName,android.R.layout.simple_spinner_item);
		adpCarName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCarName.setAdapter(adpCarName);
		spCarName.setPrompt("차종 구분");
		spCarName.setSelection(0);
		// Car-name spinner: position 0 drops cargo sharing, and any selection marks
		// isChangeCarName and asks for a new fare.
		spCarName.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				if (arg2 < 1 && cargoShareCheck.isChecked()) {
					cargoShareCheck.setChecked(false);
					NoticeDialog dialog = new NoticeDialog(NewOrder.this);
					dialog.setMessage(getString(R.string.cargo_share_uncheck_message))
							.setNoticeCancelable(false).setShowNegativeButton(false).show();
				}
				isChangeCarName = true;
				PST_GET_PAY_CALC();			// 요금을 다시 계산한다.
			}
			public void onNothingSelected(AdapterView<?> arg0){}
		});
		
	 	// Loads the flex list for the current call center.
	 	setFlexType();
		handler.sendEmptyMessageDelayed(3, 1000);
		
		// A stored employCount of 0, or none stored, shows a notice that the insurance site
		// information is missing; order entry still continues.
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(NewOrder.this);
		int employCount = mPrefs.getInt("employCount", 0);
		
		if(employCount == 0)
		{
			Util.NotifyMessage(NewOrder.this, "확인", "고용보험 사업장 정보가 등록 되어 있지 않습니다!!!.\n\nPC용 프로그램 실행후 [기본정보]->[콜센타관리]->세금계산서/정산설정/직인/SMS.FAX충전/고용보험정보 탭선택 후 \n고용보험 사업장 정보를 등록 후 다시 로그인 하시기 바랍니다.");
		}

		CheckBox chkDriverSubType = (CheckBox) findViewById(R.id.chkDriverSubType);
		// Driver-subtype changes mark isChangeDriveSubType and ask for a new fare; the fare
		// request sends "ZZ" as its last field while the box is checked.
		chkDriverSubType.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isChangeDriveSubType = true;
				PST_GET_PAY_CALC();			// 요금을 다시 계산한다.
			}
		});
	}

	/**
	 * Dialog ids 5 and 6 are the header time and date, 7 and 8 the reservation time and date, and
	 * other ids give null. Months are 1-based here, so one is subtracted for DatePickerDialog, and
	 * the time pickers use 12-hour display.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog picker;

		switch (id) {
		case 5:
			TimePickerDialog tPicker = new TimePickerDialog(this,R.style.MyAlertDialogStyle,
					mTimeSetListener, mHour, mMinute, false);
			return tPicker;
		case 6:
			picker = new DatePickerDialog(this, R.style.MyAlertDialogStyle,
					mDateSetListener, mYear, mMonth-1, mDay);
			return picker;
		case 7:
			TimePickerDialog rtPicker = new TimePickerDialog(this,R.style.MyAlertDialogStyle,
					mReserveTimeSetListener, mReserveHour, mReserveMinute, false);
			return rtPicker;
		case 8:
			picker = new DatePickerDialog(this, R.style.MyAlertDialogStyle,
						mReserveDateSetListener, mReserveYear, mReserveMonth-1, mReserveDay);
			return picker;
		}
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Unbinds the service only when it is bound and unregisters the reply receiver.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(bound){
			bound = false;
			unbindService(connection);
		}
		if (receiver != null){
			unregisterReceiver(receiver);
		}
	}

	//고객정보조회 수신
	public boolean PST_CUSTOMER_DETAIL_RECV(RecvPacket rp){

		// Reply to the customer-detail request (105), split with limit -1 so trailing empty fields
		// are kept.
		sData = rp.COMMAND.split("\u0018",-1);
		// More than 7 fields is a found customer, and the split array itself becomes
		// DATA.customerData.
		if (sData.length > 7){
			DATA.customerData = sData;

		}else{
			// No customer: every slot except the last is blanked and the requester name,
			// department and contact fields cleared.
			for (int i=0;i<DATA.customerData.length-1;i++){
				DATA.customerData[i] = "";
			}
			((EditText)findViewById(R.id.etaCustName)).setText("");		//고객명
			EditText mobile = (EditText)findViewById(R.id.ettDeptName);	//소속
			EditText phone = (EditText)findViewById(R.id.ettChargeName);//담당
			mobile.setText("");
			phone.setText("");
			Util.DisplayNoData(NewOrder.this);
		}

		// The order header is filled from the record either way, so a miss leaves empty customer
		// code, name and phone; an empty pCcode later routes saving through customer registration.
		DATA.od.pSeqno = "";
		DATA.od.pMcode = DATA.UserInfo.mCode;
		DATA.od.pCccode = DATA.customerData[2];
		DATA.od.pOrder_gbn = "";
		DATA.od.pUcode = DATA.UserInfo.uCode;
		DATA.od.pCcode = DATA.customerData[0];
		DATA.od.pCname = DATA.customerData[3];
		DATA.od.pTelno = DATA.customerData[7];

		// Ends the processing indicator started by PST_SEND_CUSTOMERDETAIL.
		DATA.processingOff();

		return true;
	}

	//콜센터 검색 응답
	public boolean PST_CUSTOMER_CALLCENTER_RECV(RecvPacket rp){
		// Reply to the call-center list request (264, also 111). Each center takes 13 fields and
		// field 1 is its name; 27 fields give 2 entries and the extra field is ignored by the
		// integer division.
		DATA.CallcenterList = rp.COMMAND.split("\u0018");
		int nIndex=0;
		String [] sCallcenterCombo = new String[DATA.CallcenterList.length/13];
		int nSel = 0;
		for (int i=0;i<DATA.CallcenterList.length/13;i++){
			sCallcenterCombo[i] = DATA.CallcenterList[nIndex+1];
			nIndex +=13;
			// Preselects the user's own center by name, position 0 when none matches.
			if (sCallcenterCombo[i].compareTo(DATA.UserInfo.ccName) ==0){
				nSel = i;
			}
		}
		Spinner callCombo = (Spinner) findViewById(R.id.spCallcenterList);
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(NewOrder.this,
				android.R.layout.simple_spinner_item, sCallcenterCombo);
		mAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		callCombo.setAdapter(mAdapter);
		callCombo.setPrompt("콜센터");
		callCombo.setSelection(nSel);

		// Message 5 loads the selected center and requests customer details.
		handler.sendEmptyMessage(5);
		return true;
	}

	//고객 정보 지정
	public void SetCustomerInfo(){
		((TextView)findViewById(R.id.tvLoginName)).setText(DATA.UserInfo.UserName);
		// Shows the requester from sData right after a 105 reply: index 3 name, 7 phone, 4
		// department, 5 contact. A missing index ends the filling early and the exception is
		// swallowed.
		EditText customer = (EditText)findViewById(R.id.etaCustName);		//고객명
		EditText phone = (EditText)findViewById(R.id.ettTelNo);
		EditText mobile = (EditText)findViewById(R.id.ettDeptName);	//소속
		EditText department = (EditText)findViewById(R.id.ettChargeName);//담당

		try {
			customer.setText(sData[3].toString());
			phone.setText(sData[7].toString());
			mobile.setText(sData[4].toString());
			department.setText(sData[5].toString());
		} catch (Exception e) {

		}
	}

	//고객 정보 설정
	public void SetCustomerPosition(Intent data){
		// Fills the requester from the customer-search result (request 1000). Screen fields come
		// from the result extras, while the flags and the order fields come from
		// DATA.customerData.
		EditText customer = (EditText)findViewById(R.id.etaCustName);			//고객명
		EditText telno = (EditText)findViewById(R.id.ettTelNo);
		EditText department = (EditText)findViewById(R.id.ettDeptName);		//소속
		EditText charge = (EditText)findViewById(R.id.ettChargeName);		//담당

		customer.setText(data.getStringExtra("CCUSTOMER"));
		telno.setText(data.getStringExtra("CTELNO"));
		department.setText(data.getStringExtra("CDEPTNAME"));
		charge.setText(data.getStringExtra("CCHARGENAME"));
		((EditText)findViewById(R.id.tvJuckyo)).setText(data.getStringExtra("REMARK"));

		CheckBox chkSMS = (CheckBox)findViewById(R.id.chkSMSSend);
		// SMSGBN "Y" unchecks the SMS box and any other value checks it.
		if (data.getStringExtra("SMSGBN").equals("Y")){
			chkSMS.setChecked(false);
		}else{
			chkSMS.setChecked(true);
		}
		// Record field 48 "Y" checks the flex exception.
		if (DATA.customerData[48].equals("Y")){
			exceptFlexCheck.setChecked(true);
		}else{
			exceptFlexCheck.setChecked(false);
		}
		// Record field 51 overrides the notice boxes: "R" checks VMS, talk and SMS, "S" clears all
		// three; any other value uses fields 49 and 50, where "Y" unchecks VMS and talk.
		if (DATA.customerData[51].equals("R")){
			vmsCheck.setChecked(true);
			talkCheck.setChecked(true);
			chkSMS.setChecked(true);
		}else if (DATA.customerData[51].equals("S")){
			vmsCheck.setChecked(false);
			talkCheck.setChecked(false);
			chkSMS.setChecked(false);
		}else{
			//VMS 안내 구분
			if (DATA.customerData[49].equals("Y")){
				vmsCheck.setChecked(false);
			}else{
				vmsCheck.setChecked(true);
			}
			//음성안내 구분
			if (DATA.customerData[50].equals("Y")){
				talkCheck.setChecked(false);
			}else{
				talkCheck.setChecked(true);
			}
			//SMS 안내 구분
			if (Objects.equals(data.getStringExtra("SMSGBN"), "Y")) {
				chkSMS.setChecked(false);
			} else {
				chkSMS.setChecked(true);
			}
		}
		// Record field 30 fills the requester mobile when present.
		if (DATA.customerData[30] != null){
			mobileEdit.setText(DATA.customerData[30]);
		}
		((CheckBox)findViewById(R.id.chkDisGbn)).setChecked(DATA.customerData[52].equals("Y"));
		// CCREDIT 1 to 6 selects pay positions 0 to 5; any other value, or an exception, selects
		// position 0.
		Spinner pay = (Spinner) findViewById(R.id.spPayment);
		try {
			if (Util.ParseInt(data.getStringExtra("CCREDIT"), 0)==1){
				pay.setSelection(0);
			}else if (Util.ParseInt(data.getStringExtra("CCREDIT"), 0)==2){
				pay.setSelection(1);
			}else if (Util.ParseInt(data.getStringExtra("CCREDIT"), 0)==3){
				pay.setSelection(2);
			}else if (Util.ParseInt(data.getStringExtra("CCREDIT"), 0)==4){
				pay.setSelection(3);
			}else if (Util.ParseInt(data.getStringExtra("CCREDIT"), 0)==5){
				pay.setSelection(4);
			}else if (Util.ParseInt(data.getStringExtra("CCREDIT"), 0)==6){
				pay.setSelection(5);
			}else{
				pay.setSelection(0);
			}
		} catch (Exception e) {
			pay.setSelection(0);
		}
		// Rebuilds the order header from the record; status returns to "10" and contactCode takes
		// record field 34, which the fare request sends.
		DATA.od.pSeqno = "";
		DATA.od.pMcode = DATA.UserInfo.mCode;
		DATA.od.pCccode = DATA.customerData[2];
		DATA.od.pOrder_gbn = "";
		DATA.od.pUcode = DATA.UserInfo.uCode;
		DATA.od.pStatus = "10";

		DATA.od.pCcode = DATA.customerData[0];
		DATA.od.pCname = DATA.customerData[3];
		DATA.od.pTelno = DATA.customerData[7];
		DATA.od.contactCode = DATA.customerData[34];
		// Then the SMS phone list is requested (173), whose reply also asks for the customer
		// discount.
		PST_GET_CUSTMOBILE_LIST_SEND();
}

	//출발지 정보 지정
	public void SetStartPosition(Intent data){
			// Fills the start from the start-customer search (request 1001) or a full place result
			// (1008, ISRESULT "1"). Screen text comes from the extras, but the order fields and
			// the start mobile come from DATA.customerStart.
			EditText customer = (EditText)findViewById(R.id.etStartCustomerName);	//고객명
			EditText phone = (EditText)findViewById(R.id.etStartDeptName);		//소속
			EditText mobile = (EditText)findViewById(R.id.etStartChargeName);	//담당
			EditText department = (EditText)findViewById(R.id.etStartTelNo);	//전화번호
			customer.setText(data.getStringExtra("SCUSTOMER"));
			phone.setText(data.getStringExtra("SDEPTNAME"));
			mobile.setText(data.getStringExtra("SCHARGENAME"));
			department.setText(data.getStringExtra("STELNO"));
			((EditText)findViewById(R.id.etStartDongName)).setText(data.getStringExtra("SDONGNAME"));
			((EditText)findViewById(R.id.etStartLocation)).setText(data.getStringExtra("SLOCATION"));
			((EditText)findViewById(R.id.etStartLocationDetail)).setText(data.getStringExtra("SLOCATIONNAME"));
			startMobileEdit.setText(DATA.customerStart[30]);

		//출발지
		DATA.od.pStart_ccode = DATA.customerStart[0];
		// Record index map used throughout: 0 code, 3 name, 4 department, 5 contact, 7 phone, 9
		// dong, 11 detail address, 23 and 24 longitude and latitude, 25 dong code, 30 mobile, 31
		// sido, 32 gungu, 33 ri.
		DATA.od.pSstart = DATA.customerStart[3];
		DATA.od.pStart_telno = DATA.customerStart[7];
		DATA.od.pStart_location = DATA.customerStart[11];
		DATA.od.pStart_lon= DATA.customerStart[23];
		DATA.od.pStart_lat = DATA.customerStart[24];
		DATA.od.pStart_gunguname = DATA.customerStart[32];
		DATA.od.pStart_sidoname = DATA.customerStart[31];
		DATA.od.pStart_dongname = DATA.customerStart[9];
		DATA.od.pStart_dongcode = DATA.customerStart[25];
		DATA.od.pDept_name = DATA.customerStart[4];
		DATA.od.pCharge_name = DATA.customerStart[5];
		DATA.od.pStart_riname = DATA.customerStart[33];


		// DATA.bMapGbn selects the local straight-line estimate; otherwise a background thread
		// asks the route server. Both ways end by posting message 100.
		if (DATA.bMapGbn){
			sDisResult = Ver_Distance(DATA.od.pStart_lon,DATA.od.pStart_lat,DATA.od.pDest_lon, DATA.od.pDest_lat);
			handler.sendEmptyMessage(100);
		}else{
		//거리 표현
			new Thread(new Runnable() {
				public void run() {

					// Stored coordinates are divided by 360000 before going into the request; both
					// points list latitude first, then longitude.
					double	nLandingX 	= Util.ParseDouble(DATA.od.pStart_lon, 0) / 360000.0;
					double	nLandingY 	= Util.ParseDouble(DATA.od.pStart_lat, 0) / 360000.0;

					double	nDestX 	= Util.ParseDouble(DATA.od.pDest_lon, 0) / 360000.0;

					// The whole JSON-like request travels in the req query parameter of a plain
					// GET.
					String sURL = "http://maps.example:8000/MapAppServer/DWService?req={header:{format:JSON,key:YOUR_API_KEY,serviceName:CAR_ROUTE},body:{mileage:{normalWayFuel:1570,fuelCost:0,highWayFuel:0},"
						+ "endPoint:{coordinate:\"" + Util.ParseDouble(DATA.od.pDest_lat, 0) / 360000.0 + "," + nDestX + "\"},"
						+ "exception:FEATURE,pathFindType:DISTANCE,middlePointAutoOrder:false,"
						+ "startPoint:{coordinate:\"" + nLandingY + "," + nLandingX + "\"},"
						+ "netMethod:JNI}}";

					URL url;
					HttpURLConnection urlConnection = null;
					BufferedReader reader = null;
					JSONObject jsonobj;
					String result = "";
					//connect to url
					try {
						url = new URL(sURL);
						urlConnection = (HttpURLConnection) url.openConnection();
						reader = new BufferedReader(new InputStreamReader(urlConnection
								.getInputStream(), "UTF-8"));

						String line = "";
						// Response lines are concatenated into one string before parsing.
						while ((line = reader.readLine()) != null) {
							result = result + line;
						}
						// Only body.totalDistance is read; message 100 turns it into km and asks
						// for the fare.
						jsonobj = new JSONObject(result); // JSON 形式の場合
						jsonobj = jsonobj.getJSONObject("body");
						sDisResult = jsonobj.getString("totalDistance");
						handler.sendEmptyMessage(100);
					} catch (Exception e) {
						System.out.println("catch error");
						// Any failure posts a distance of "0" so the screen still updates.
						sDisResult ="0";
						handler.sendEmptyMessage(100);
					} finally{
						try {
							reader.close();
						} catch (Exception ex) {
							System.out.println("catch error");
						}
						urlConnection.disconnect();
					}
				}
			}, "Process Killer").start();
		}
		// Route time is requested separately after every start change and lands in totalTime.
		getTotalTimeFromDawulMap();
	}

	/**
	 * Copies the typed start fields into the order data; coordinates, dong code and location stay
	 * as they were.
	 */
	private void SaveStartInfo(){
		EditText customer = (EditText)findViewById(R.id.etStartCustomerName);	//고객명
		EditText phone = (EditText)findViewById(R.id.etStartDeptName);		//소속
		EditText mobile = (EditText)findViewById(R.id.etStartChargeName);	//담당
		EditText department = (EditText)findViewById(R.id.etStartTelNo);	//전화번호
		EditText dong = (EditText)findViewById(R.id.etStartDongName);		//동명
		DATA.od.pSstart = customer.getText().toString();
		DATA.od.pStart_telno = department.getText().toString();
		DATA.od.pDept_name = phone.getText().toString();
		DATA.od.pCharge_name = mobile.getText().toString();
		DATA.od.pStart_dongname = dong.getText().toString();

	}

	/**
	 * Copies the requester to the start when no customer record is loaded. An empty or default
	 * requester name "고객" gives the start that default, and an empty requester name is itself set
	 * to it.
	 */
	public void SetStartPosition() {
		EditText CustomerName	= (EditText)findViewById(R.id.etaCustName);			//고객명
		EditText TelNo 			= (EditText)findViewById(R.id.ettTelNo);		//전화번호

		EditText etStartCustomerName	= (EditText)findViewById(R.id.etStartCustomerName);			//고객명
		EditText etStartTelNo 			= (EditText)findViewById(R.id.etStartTelNo);		//전화번호

		//고객명
		if (CustomerName.getText().toString().compareTo("") == 0
				|| CustomerName.getText().toString().compareTo("고객") ==0) {
			etStartCustomerName.setText("고객");
			if(CustomerName.getText().toString().compareTo("") == 0){
				CustomerName.setText("고객");
			}
		} else {
			etStartCustomerName.setText(CustomerName.getText().toString());
		}
		//전화번호
		if(TelNo.getText().toString().compareTo("") == 0){
			// Without a requester phone nothing further is copied; the name above is already set.
			Util.NotifyMessage(this, "알림", "의뢰지 전화 번호가 없습니다");
			return;
		}else{
			etStartTelNo.setText(TelNo.getText().toString());
			// The requester mobile goes along with the phone.
			startMobileEdit.setText(mobileEdit.getText().toString());
		}

	}

	/**
	 * Fills the start from a full customer record, the requester's DATA.customerData.
	 * DATA.customerStart then refers to that same array, not a copy, so later writes to its slots
	 * show through both names.
	 */
	public void SetStartPosition(String Result[])
	{
		EditText	startCustomerName = (EditText)findViewById(R.id.etStartCustomerName);
		EditText	startDeptName = (EditText)findViewById(R.id.etStartDeptName);
		EditText	startChargeName = (EditText)findViewById(R.id.etStartChargeName);
		EditText	startTelNo = (EditText)findViewById(R.id.etStartTelNo);
		EditText	startDongName = (EditText)findViewById(R.id.etStartDongName);
		EditText	startLocation = (EditText)findViewById(R.id.etStartLocation);
		EditText	startLocationDetail = (EditText)findViewById(R.id.etStartLocationDetail);
		
		startCustomerName.setText(Result[3]);
		startDeptName.setText(Result[4]);
		startChargeName.setText(Result[5]);
		startTelNo.setText(Result[7]);
		startDongName.setText(Result[9]);
		// Location text joins sido, gungu, dong and ri with spaces.
		startLocation.setText(Result[31]+" "+Result[32]+" "+Result[9] +" " + Result[33]);
		startLocationDetail.setText(Result[11]);
		startMobileEdit.setText(Result[30]);
		
		DATA.customerStart = Result;
		DATA.od.pStart_ccode = DATA.customerStart[0]; //고객코드
		DATA.od.pSstart = DATA.customerStart[3];
		DATA.od.pStart_telno = DATA.customerStart[7];
		DATA.od.pStart_location = DATA.customerStart[11];
		DATA.od.pStart_lon = DATA.customerStart[23];	
		DATA.od.pStart_lat = DATA.customerStart[24];
		DATA.od.pStart_gunguname = DATA.customerStart[32]; // 구군명
		DATA.od.pStart_sidoname = DATA.customerStart[31]; // 시도명
		DATA.od.pStart_dongname = DATA.customerStart[9]; // 행정동
		DATA.od.pStart_dongcode = DATA.customerStart[25]; // 행정동코드
		DATA.od.pDept_name = DATA.customerStart[4];
		DATA.od.pCharge_name = DATA.customerStart[5];
		DATA.od.pStart_riname = DATA.customerStart[33];

		//거리계산
		if(DATA.bMapGbn){
			sDisResult =Ver_Distance(DATA.od.pStart_lon, DATA.od.pStart_lat, DATA.od.pDest_lon, DATA.od.pDest_lat);
			handler.sendEmptyMessage(100);
		}else{
			// Same route request as SetStartPosition(Intent), posting message 100 with the
			// distance or "0".
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String sReqUrl = "http://map-server.example:8000/MapAppServer/DWService?req={header:{format:JSON,key:YOUR_API_KEY,serviceName:CAR_ROUTE},body:{mileage:{normalWayFuel:1570,fuelCost:0,highWayFuel:0},endPoint:{coordinate:\""+
									(Util.ParseDouble(DATA.od.pDest_lat, 0)/360000.0d)+","+(Util.ParseDouble(DATA.od.pDest_lon, 0)/360000.0d)+
									"\"},exception:FEATURE,pathFindType:DISTANCE,middlePointAutoOrder:false,startPoint:{coordinate:\""+
									(Util.ParseDouble(DATA.od.pStart_lat, 0)/360000.0d)+","+(Util.ParseDouble(DATA.od.pStart_lon, 0)/360000.0d)+"\"},netMethod:JNI}}";

					HttpURLConnection conn = null;
					String sBody = "";
					BufferedReader br = null;
					
					try {
						conn = (HttpURLConnection)new URL(sReqUrl).openConnection();
						br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
						
						String strTemp = "";
						while(null != (strTemp = br.readLine())) {
							sBody += strTemp;
						}
						
						//Body부분 JSON으로 파싱
						JSONObject j = new JSONObject(sBody);
						j = j.getJSONObject("body");
						sDisResult = j.getString("totalDistance");
						handler.sendEmptyMessage(100);
					}
					catch(Exception e) {
						sDisResult = "0";
						handler.sendEmptyMessage(100);
					}
					finally {
						try {
							br.close();
						} catch(Exception e) {}
						
						conn.disconnect();
					}
				}
			}, "Process Killer").start();
		}
		
		getTotalTimeFromDawulMap();
	}
	
	/**
	 * Copies the requester to the destination when no record is loaded; the default name "고객"
	 * works as for the start, and here the order fields are written at once.
	 */
	public void SetEndPosition()
	{
		EditText selCustomer = (EditText)findViewById(R.id.etaCustName);
		EditText selTelNo = (EditText)findViewById(R.id.ettTelNo);
		EditText edtDestName	= (EditText)findViewById(R.id.etEndCustomerName);
		EditText edtDestTelNo	= (EditText)findViewById(R.id.etEndTelNo);
		
		//고객명 지정
		if(selCustomer.getText().toString().compareTo("") == 0 || selCustomer.getText().toString().compareTo("고객") == 0){
			edtDestName.setText("고객");
			DATA.od.pSdest = edtDestName.getText().toString();
			if(selCustomer.getText().toString().compareTo("") == 0){
				selCustomer.setText("고객");
				DATA.od.pCname = selCustomer.getText().toString();
			}
			
		}else{
			edtDestName.setText(selCustomer.getText().toString());
			DATA.od.pSdest = edtDestName.getText().toString();
		}
		
		// Without a requester phone, the destination phone and mobile stay untouched.
		if(selTelNo.getText().toString().compareTo("") == 0){
			Util.NotifyMessage(this, "알림", "의뢰지 전화 번호가 없습니다");
			return;
		}
		edtDestTelNo.setText(selTelNo.getText().toString());
		DATA.od.pDest_telno = edtDestTelNo.getText().toString();
		
		endMobileEdit.setText(mobileEdit.getText().toString());
	}
	
	//엔드 지점 설정
	public void SetEndPosition(Intent data)
	{
		// Fills the destination from the destination-customer search (1002) or a full place result
		// (1009). Order fields and the mobile come from DATA.customerDestination, with the same
		// index map as the start.
		EditText	destCustomerName = (EditText)findViewById(R.id.etEndCustomerName);
		EditText destDeptName = (EditText)findViewById(R.id.etEndDeptName);
		EditText destChargName = (EditText)findViewById(R.id.etEndChargeName);
		EditText destTelNo = (EditText)findViewById(R.id.etEndTelNo);
		EditText destDongName = (EditText)findViewById(R.id.etEndDongName);
		EditText destMobile = endMobileEdit;
		
		destCustomerName.setText(data.getStringExtra("ECUSTOMER"));
		destDeptName.setText(data.getStringExtra("EDEPTNAME"));
		destChargName.setText(data.getStringExtra("ECHARGENAME"));
		destTelNo.setText(data.getStringExtra("ETELNO"));
		destDongName.setText(data.getStringExtra("EDONGNAME"));
		
		EditText destLocation = (EditText)findViewById(R.id.etEndLocation);
		destLocation.setText(data.getStringExtra("ELOCATION"));
	
		EditText destLocationDetail = (EditText)findViewById(R.id.etEndLocationDetail);
		destLocationDetail.setText(data.getStringExtra("ELOCATIONNAME"));
		destMobile.setText(DATA.customerDestination[30]);
	
		DATA.od.pDest_ccode = DATA.customerDestination[0]; //고객코드
		DATA.od.pSdest	    = DATA.customerDestination[3];
		DATA.od.pDest_telno = DATA.customerDestination[7];
		DATA.od.pDest_location  = DATA.customerDestination[11];
		DATA.od.pDest_lon	= DATA.customerDestination[23];	
		DATA.od.pDest_lat	= DATA.customerDestination[24];
		DATA.od.pDest_gunguname = DATA.customerDestination[32]; // 구군명
		DATA.od.pDest_sidoname = DATA.customerDestination[31]; // 시도명
		DATA.od.pDest_dongname = DATA.customerDestination[9]; // 행정동
		DATA.od.pDest_dongcode = DATA.customerDestination[25]; // 행정동코드
		DATA.od.pDest_riname = DATA.customerDestination[33]; // 리명
		DATA.od.pDest_dept		= DATA.customerDestination[4];
		DATA.od.pDest_charge	= DATA.customerDestination[5];
	
        //거리계산
		if(DATA.bMapGbn){
			// Straight-line estimate or route request, as for the start.
			sDisResult =Ver_Distance(DATA.od.pStart_lon, DATA.od.pStart_lat, DATA.od.pDest_lon, DATA.od.pDest_lat);
			handler.sendEmptyMessage(100);
		}else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String sReqUrl = "http://map-server.example:8000/MapAppServer/DWService?req={header:{format:JSON,key:YOUR_API_KEY,serviceName:CAR_ROUTE},body:{mileage:{normalWayFuel:1570,fuelCost:0,highWayFuel:0},endPoint:{coordinate:\""+
									(Util.ParseDouble(DATA.od.pDest_lat, 0)/360000.0d)+","+(Util.ParseDouble(DATA.od.pDest_lon, 0)/360000.0d)+
									"\"},exception:FEATURE,pathFindType:DISTANCE,middlePointAutoOrder:false,startPoint:{coordinate:\""+
									(Util.ParseDouble(DATA.od.pStart_lat, 0)/360000.0d)+","+(Util.ParseDouble(DATA.od.pStart_lon, 0)/360000.0d)+"\"},netMethod:JNI}}";

					HttpURLConnection conn = null;
					String sBody = "";
					BufferedReader br = null;
					
					try {
						conn = (HttpURLConnection)new URL(sReqUrl).openConnection();
						br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
						
						String strTemp = "";
						while(null != (strTemp = br.readLine())) {
							sBody += strTemp;
						}
						
						//Body부분 JSON으로 파싱
						JSONObject j = new JSONObject(sBody);
						j = j.getJSONObject("body");
						sDisResult = j.getString("totalDistance");
						handler.sendEmptyMessage(100);
					}
					catch(Exception e) {
						sDisResult = "0";
						handler.sendEmptyMessage(100);
					}
					finally {
						try {
							br.close();
						} catch(Exception e) {}
						
						conn.disconnect();
					}
				}
			}, "Process Killer").start();
		}
        
        getTotalTimeFromDawulMap();
	}
	
	//도착지 입력값 저장
	private void SaveDestInfo(){
		// Copies the typed destination fields into the order data; coordinates stay as they were.
		EditText edtDestName	= (EditText)findViewById(R.id.etEndCustomerName);
		EditText edtDestDeptName	= (EditText)findViewById(R.id.etEndDeptName);
		EditText edtDestChargeName	= (EditText)findViewById(R.id.etEndChargeName);
		EditText edtDestTelNo	= (EditText)findViewById(R.id.etEndTelNo);
		EditText edtDestDongName	= (EditText)findViewById(R.id.etEndDongName);
		
		DATA.od.pSdest = edtDestName.getText().toString();
		DATA.od.pDest_telno = edtDestTelNo.getText().toString();
		DATA.od.pDest_dept = edtDestDeptName.getText().toString();
		DATA.od.pDest_charge = edtDestChargeName.getText().toString();
		DATA.od.pDest_dongname = edtDestDongName.getText().toString();
	}
	
	//고객정보 검색을 통해 도착지를 설정했을 경우.
		public void SetEndPosition(String Result[])
		{
			// Fills the destination from the requester's record; DATA.customerDestination then
			// shares the array with DATA.customerData.
			EditText	destCustomerName = (EditText)findViewById(R.id.etEndCustomerName);
			EditText	destDeptName = (EditText)findViewById(R.id.etEndDeptName);
			EditText	destChargeName = (EditText)findViewById(R.id.etEndChargeName);
			EditText	destTelNo = (EditText)findViewById(R.id.etEndTelNo);
			EditText	destDongName = (EditText)findViewById(R.id.etEndDongName);
			EditText	destLocation = (EditText)findViewById(R.id.etEndLocation);
			EditText	destLocationDetail = (EditText)findViewById(R.id.etEndLocationDetail);
			EditText	destMobile = endMobileEdit;
			
			destCustomerName.setText(Result[3]);
			destDeptName.setText(Result[4]);
			destChargeName.setText(Result[5]);
			destTelNo.setText(Result[7]);
			destDongName.setText(Result[9]);
			destLocation.setText(Result[31]+" "+Result[32]+" " + Result[9]+ " "+Result[33]);
			destLocationDetail.setText(Result[11]);
			destMobile.setText(Result[30]);
			
			DATA.customerDestination = Result;
			DATA.od.pDest_ccode = DATA.customerDestination[0]; //고객코드
			DATA.od.pSdest		= DATA.customerDestination[3];
			DATA.od.pDest_telno = DATA.customerDestination[7];
			DATA.od.pDest_location  = DATA.customerDestination[11];
			DATA.od.pDest_lon	= DATA.customerDestination[23];	
			DATA.od.pDest_lat	= DATA.customerDestination[24];
			DATA.od.pDest_gunguname = DATA.customerDestination[32]; // 구군명
			DATA.od.pDest_sidoname = DATA.customerDestination[31]; // 시도명
			DATA.od.pDest_dongname = DATA.customerDestination[9]; // 행정동
			DATA.od.pDest_dongcode = DATA.customerDestination[25]; // 행정동코드
			DATA.od.pDest_riname = DATA.customerDestination[33];
			DATA.od.pDest_dept		= DATA.customerDestination[4];
			DATA.od.pDest_charge	= DATA.customerDestination[5];
	        
	        //거리계산
			if(DATA.bMapGbn){
				sDisResult =Ver_Distance(DATA.od.pStart_lon, DATA.od.pStart_lat, DATA.od.pDest_lon, DATA.od.pDest_lat);
				handler.sendEmptyMessage(100);
			}else{
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String sReqUrl = "http://map-server.example:8000/MapAppServer/DWService?req={header:{format:JSON,key:YOUR_API_KEY,serviceName:CAR_ROUTE},body:{mileage:{normalWayFuel:1570,fuelCost:0,highWayFuel:0},endPoint:{coordinate:\""+
										(Util.ParseDouble(DATA.od.pDest_lat, 0)/360000.0d)+","+(Util.ParseDouble(DATA.od.pDest_lon, 0)/360000.0d)+
										"\"},exception:FEATURE,pathFindType:DISTANCE,middlePointAutoOrder:false,startPoint:{coordinate:\""+
										(Util.ParseDouble(DATA.od.pStart_lat, 0)/360000.0d)+","+(Util.ParseDouble(DATA.od.pStart_lon, 0)/360000.0d)+"\"},netMethod:JNI}}";

						HttpURLConnection conn = null;
						String sBody = "";
						BufferedReader br = null;
						
						try {
							conn = (HttpURLConnection)new URL(sReqUrl).openConnection();
							br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
							
							String strTemp = "";
							while(null != (strTemp = br.readLine())) {
								sBody += strTemp;
							}
							
							//Body부분 JSON으로 파싱
							JSONObject j = new JSONObject(sBody);
							j = j.getJSONObject("body");
							sDisResult = j.getString("totalDistance");
							handler.sendEmptyMessage(100);
						}
						catch(Exception e) {
							sDisResult = "0";
							handler.sendEmptyMessage(100);
						}
						finally {
							try {
								br.close();
							} catch(Exception e) {}
							
							conn.disconnect();
						}
					}
				}, "Process Killer").start();
			}
			
			getTotalTimeFromDawulMap();			
		}		

	/**
	 * Swaps start and destination: first the 7 on-screen fields of each side, then the two
	 * customer record arrays, then every start and destination order field through saved copies of
	 * the start values.
	 */
	public void SetChangePosition() {
		EditText etStartCustomerName = (EditText) findViewById(R.id.etStartCustomerName);// 출발처
		EditText etStartDeptName = (EditText) findViewById(R.id.etStartDeptName);// 출발부서
		EditText etStartChargeName = (EditText) findViewById(R.id.etStartChargeName);// 출발담당자
		EditText etStartTelNo = (EditText) findViewById(R.id.etStartTelNo);// 출발지전화번호
		EditText etStartDongName = (EditText) findViewById(R.id.etStartDongName);// 출발지주소
		EditText etStartLocation = (EditText) findViewById(R.id.etStartLocation);// 출발지위치
		EditText etStartLocationDetail = (EditText) findViewById(R.id.etStartLocationDetail);// 출발지상세
		EditText etEndCustomerName = (EditText) findViewById(R.id.etEndCustomerName);// 도착지상호명
		EditText etEndDeptName = (EditText) findViewById(R.id.etEndDeptName);// 도착부서
		EditText etEndChargeName = (EditText) findViewById(R.id.etEndChargeName);// 도착담당자
		EditText etEndTelNo = (EditText) findViewById(R.id.etEndTelNo);// 도착지전화번호
		EditText etEndDongName = (EditText) findViewById(R.id.etEndDongName);// 도착지주소
		EditText etEndLocation = (EditText) findViewById(R.id.etEndLocation);// 도착지위치
		EditText etEndLocationDetail = (EditText) findViewById(R.id.etEndLocationDetail);// 도착지상세

		String s_CustomerStartName = etStartCustomerName.getText().toString();
		String s_StartDeptName = etStartDeptName.getText().toString();
		String s_StartChargeName = etStartChargeName.getText().toString();
		String s_StartTelNo = etStartTelNo.getText().toString();
		String s_StartDongName = etStartDongName.getText().toString();
		String s_StartLocation = etStartLocation.getText().toString();
		String s_StartLocationDetail = etStartLocationDetail.getText()
				.toString();

		String s_CustomerDestName = etEndCustomerName.getText().toString();
		String s_DestDeptName = etEndDeptName.getText().toString();
		String s_DestChargeName = etEndChargeName.getText().toString();
		String s_DestTelNo = etEndTelNo.getText().toString();
		String s_DestDongName = etEndDongName.getText().toString();
		String s_DestLocation = etEndLocation.getText().toString();
		String s_DestLocationDetail = etEndLocationDetail.getText().toString();

		etStartCustomerName.setText(s_CustomerDestName);
		etStartDeptName.setText(s_DestDeptName);
		etStartChargeName.setText(s_DestChargeName);
		etStartTelNo.setText(s_DestTelNo);
		etStartDongName.setText(s_DestDongName);
		etStartLocation.setText(s_DestLocation);
		etStartLocationDetail.setText(s_DestLocationDetail);

		etEndCustomerName.setText(s_CustomerStartName);
		etEndDeptName.setText(s_StartDeptName);
		etEndChargeName.setText(s_StartChargeName);
		etEndTelNo.setText(s_StartTelNo);
		etEndDongName.setText(s_StartDongName);
		etEndLocation.setText(s_StartLocation);
		etEndLocationDetail.setText(s_StartLocationDetail);

		// Only the array references are swapped; no record is copied.
		String[] tmpCustomer = DATA.customerStart;
		DATA.customerStart = DATA.customerDestination;
		DATA.customerDestination = tmpCustomer;

		// Start values are saved before the start fields are overwritten with the destination
		// ones.
		String SP_START_CCODE = DATA.od.pStart_ccode;
		String SP_SSTART = DATA.od.pSstart;
		String SP_START_TELNO = DATA.od.pStart_telno;
		String SP_START_LOCATION = DATA.od.pStart_location;
		String SP_START_LON = DATA.od.pStart_lon;
		String SP_START_LAT = DATA.od.pStart_lat;
		String SP_START_GUNGUNAME = DATA.od.pStart_gunguname;
		String SP_START_SIDONAME = DATA.od.pStart_sidoname;
		String SP_START_DONGNAME = DATA.od.pStart_dongname;
		String SP_START_DONGCODE = DATA.od.pStart_dongcode;
		String SP_DEPT_NAME = DATA.od.pDept_name;
		String SP_CHARGE_NAME = DATA.od.pCharge_name;
		String SP_START_RINAME = DATA.od.pStart_riname;

		// 출발지 정보를 도착지 정보로 변환.
		DATA.od.pStart_ccode = DATA.od.pDest_ccode;
		DATA.od.pSstart = DATA.od.pSdest;
		DATA.od.pStart_telno = DATA.od.pDest_telno;
		DATA.od.pStart_location = DATA.od.pDest_location;
		DATA.od.pStart_lon = DATA.od.pDest_lon;
		DATA.od.pStart_lat = DATA.od.pDest_lat;
		DATA.od.pStart_gunguname = DATA.od.pDest_gunguname;
		DATA.od.pStart_sidoname = DATA.od.pDest_sidoname;
		DATA.od.pStart_dongname = DATA.od.pDest_dongname;
		DATA.od.pStart_dongcode = DATA.od.pDest_dongcode;
		DATA.od.pDept_name = DATA.od.pDest_dept;
		DATA.od.pCharge_name = DATA.od.pDest_charge;
		DATA.od.pStart_riname = DATA.od.pDest_riname;
		// 도착지 정보를 출발지 정보로 변환.
		DATA.od.pDest_ccode = SP_START_CCODE;
		DATA.od.pSdest = SP_SSTART;
		DATA.od.pDest_telno = SP_START_TELNO;
		DATA.od.pDest_location = SP_START_LOCATION;
		DATA.od.pDest_lon = SP_START_LON;
		DATA.od.pDest_lat = SP_START_LAT;
		DATA.od.pDest_gunguname = SP_START_GUNGUNAME;
		DATA.od.pDest_sidoname = SP_START_SIDONAME;
		DATA.od.pDest_dongname = SP_START_DONGNAME;
		DATA.od.pDest_dongcode = SP_START_DONGCODE;
		DATA.od.pDest_dept = SP_DEPT_NAME;
		DATA.od.pDest_charge = SP_CHARGE_NAME;
		DATA.od.pDest_riname = SP_START_RINAME;
	}

	/**
	 * Applies a child screen's result only when it returns RESULT_OK; a cancelled search leaves
	 * the form as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// resultCode 가 RESULT_OK 일 때만 결과를 반영한다.
		if (requestCode == 1000) // 거래처 연동
		{
			if (resultCode == RESULT_OK)
			{
				SetCustomerPosition(data);
			}
		} else if (requestCode == 1001) // 거래처-> 출발처 연동
		{
			if (resultCode == RESULT_OK)
			{
				SetStartPosition(data);
			}
		} else if (requestCode == 1002) // 거래처-> 도착처 연동
		{
			if (resultCode == RESULT_OK)
			{
				SetEndPosition(data);
			}
		} else if (requestCode == 1003) // 출발지 우편번호/도로명 주소 연동
		{
			if (resultCode == RESULT_OK)
			{
				SetStartDongName(data);
			}
		} else if (requestCode == 1004) // 도착지 우편번호/도로명 주소 연동
		{
			if (resultCode == RESULT_OK)
			{
				SetDestDongName(data);
			}
		} else if (requestCode == 1005) // 기사 배정 연동
		{
			if (resultCode == RESULT_OK)
			{
				// Rider chosen: the codes go into the order and the status becomes "11".
				SetRiderAlloc(data);
			}
		}

		else if (requestCode == 1008) // 출발지 최근거래처 검색 화면 연동
		{
			if (resultCode == RESULT_OK)
			{
				// ISRESULT "1" fills the whole start position. "2" fills the name and address. Any
				// other value (a dong row) fills the start address.
				if (data.getStringExtra("ISRESULT").compareTo("1") == 0) {
					SetStartPosition(data);
				} else if (data.getStringExtra("ISRESULT").compareTo("2") == 0) {
					EditText etStartCustomerName = (EditText) findViewById(R.id.etStartCustomerName);// 출발처
					etStartCustomerName.setText(data
							.getStringExtra("CUSTOMERNAME"));

					SetStartDongName(data);
				} else {
					SetStartDongName(data);
				}
			}
		} else if (requestCode == 1009) // 도착지 최근거래처 검색 화면 연동
		{
			if (resultCode == RESULT_OK)
			{
				// Destination results follow the same ISRESULT rule as the start.
				if (data.getStringExtra("ISRESULT").compareTo("1") == 0) {
					SetEndPosition(data);
				} else if (data.getStringExtra("ISRESULT").compareTo("2") == 0) {
					EditText etEndCustomerName = (EditText) findViewById(R.id.etEndCustomerName);// 도착지상호명
					etEndCustomerName.setText(data
							.getStringExtra("CUSTOMERNAME"));

					SetDestDongName(data);
				} else {
					SetDestDongName(data);
				}
			}
		}

	}

	/**
	 * A checked reservation shows the date as text; unchecked leaves the text empty and shows the
	 * same date only as a hint. pad keeps months and days at two digits.
	 */
	private void updateReserveDayDisplay() {
		if (((CheckBox) findViewById(R.id.chkReserve)).isChecked()) {
			tvPickDay.setText(new StringBuilder().append(mReserveYear)
					.append("-").append(pad(mReserveMonth + 0)).append("-")
					.append(pad(mReserveDay)));
		} else {
			tvPickDay.setHint(new StringBuilder().append(mReserveYear)
					.append("-").append(pad(mReserveMonth + 0)).append("-")
					.append(pad(mReserveDay)));
			tvPickDay.setText("");
		}
	}

	/**
	 * Same text-or-hint rule for the time; seconds always show "00".
	 */
	private void updateReserveTimeDisplay() {
		if (((CheckBox) findViewById(R.id.chkReserve)).isChecked()) {
			tvPickTime.setText(new StringBuilder().append(pad(mReserveHour))
					.append(" : ").append(pad(mReserveMinute)).append(" : ")
					.append(pad(0)));
		} else {
			tvPickTime.setHint(new StringBuilder().append(pad(mReserveHour))
					.append(" : ").append(pad(mReserveMinute)).append(" : ")
					.append(pad(0)));
			tvPickTime.setText("");
		}
	}

	private void updateDayDisplay() {
		tvToday.setText(new StringBuilder().append(mYear).append("-")
				.append(pad(mMonth + 0)).append("-").append(pad(mDay)));
	}

	private void updateTimeDisplay() {
		tvCurrentTime.setText(new StringBuilder().append(pad(mHour))
				.append(" : ").append(pad(mMinute)).append(" : ")
				.append(pad(0)));
	}

	/**
	 * Two-digit padding: 7 gives "07", 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Recomputes the total as base fare plus extra fee plus surcharge minus discount, writes rider
	 * money and stores the total. UpdateMoney false (listeners, fare replies) always rewrites
	 * rider money; true (the submit paths) rewrites it only in the invoice or heavy-truck case, or
	 * when the total changed and there is no invoice.
	 */
	private void SetTotalAmount(boolean UpdateMoney) {
		// 합계, 부가세, 라이더수수료 정의
		EditText etTotal = (EditText) findViewById(R.id.tvTotal);
		// 기본요금
		EditText etBasicMoney = (EditText) findViewById(R.id.tvBasicAmt);
		// 적재중량할증
		EditText etConn = (EditText) findViewById(R.id.tvConn);
		// 추가금액
		EditText etAddMoney = (EditText) findViewById(R.id.etAddMoney);
		// 할인금액
		EditText etDisMoney = (EditText) findViewById(R.id.edtDiscount);

		// Sums are long, for example 10,000 + 2,000 + 500 - 1,000 = 11,500.
		long tot = 0;

		long amt1 = 0;
		long amt2 = 0;
		long amt3 = 0;
		long amt4 = 0;
		long amt5 = 0;
		// 기본요금
		try {
			// An empty or non-numeric field counts as 0.
			String strAmt = etBasicMoney.getText().toString();
			strAmt = strAmt.replace(",", "");
			amt1 = Long.parseLong(strAmt);
		} catch (Exception _ex) {
			amt1 = 0;
		}
		tot = amt1;
		// 적재중량할증

		try {
			String strAmt = etConn.getText().toString();
			strAmt = strAmt.replace(",", "");
			amt2 = Long.parseLong(strAmt);
		} catch (Exception _ex) {
			amt2 = 0;
		}
		tot = amt1 + amt2;

		// 추가금액

		try {
			// Surcharge and discount are also stored comma-free in the order data, which the
			// submit paths send.
			DATA.od.pCadd = etAddMoney.getText().toString().replace(",", "");
			amt3 = Util.ParseInt(DATA.od.pCadd, 0);
		} catch (Exception _ex) {
			amt3 = 0;
		}

		tot = amt1 + amt2 + amt3;

		// 할인금액
		try {
			DATA.od.pCdis = etDisMoney.getText().toString().replace(",", "");

			amt4 = Long.parseLong(DATA.od.pCdis);
		} catch (Exception _ex) {
			amt4 = 0;
		}

		tot = amt1 + amt2 + amt3 - amt4;

		EditText etRiderMoney = (EditText) findViewById(R.id.etRiderMoney);

		if (UpdateMoney == false) {
			// 라이더수수료
			Spinner spPayment = (Spinner) findViewById(R.id.spPayment);
			Spinner spCarKind = (Spinner) findViewById(R.id.spCarKind);

			/**
			 * 세금계산서이거나 차종/결제방법/중량 조건에 해당하면
			 * 수수료를 사전 계산한다.
			 ***/

			if (chkTaxInvoice.isChecked() || (spCarKind.getSelectedItemPosition() == 4 && spPayment.getSelectedItemPosition() > 1 && spTruckWeight.getSelectedItemPosition() > 2)) {

				// Invoice orders and heavy trucks paid at position 2 or above: rider money is
				// total minus fee, for example 11,500 - 1,500 = 10,000.
				EditText etCallMoney = (EditText) findViewById(R.id.etCallAmt);

				int nBasic, nCall, nCadd;

				String strAmt = etBasicMoney.getText().toString();
				strAmt = strAmt.replace(",", "");
				nBasic = Util.ParseInt(strAmt, 0);

				strAmt = etCallMoney.getText().toString();
				strAmt = strAmt.replace(",", "");
				nCall = Util.ParseInt(strAmt, 0);

				strAmt = etRiderMoney.getText().toString();
				strAmt = strAmt.replace(",", "");
				nCadd = Util.ParseInt(strAmt, 0);

				amt5 = tot - nCall; // 라이더 수수료 = 합계 - 통신비
				// A heavy truck on cash, reached here only with the invoice box, keeps the full
				// total, including surcharge and discount.
				if (spCarKind.getSelectedItemPosition() == 4 && spPayment.getSelectedItemPosition() < 2 && spTruckWeight.getSelectedItemPosition() > 2)
					amt5 = tot; // 할인, 추가금액, 중량할증도 수수료에 포함 시킨다.
			}

			else {
				// All other orders: rider money equals the total.
				amt5 = tot;// 라이더 수수료 = 합계
			}
			etRiderMoney.setText(Util.MoneyFormat("" + amt5));
		} else
		// DATA.od.pCtotal와 현재 tot 금액이 같지 않으면. 업데이트 한다.
		{
			Spinner spPayment = (Spinner) findViewById(R.id.spPayment);
			Spinner spCarKind = (Spinner) findViewById(R.id.spCarKind);
			if (chkTaxInvoice.isChecked() || (spCarKind.getSelectedItemPosition() == 4 && spPayment.getSelectedItemPosition() > 1 && spTruckWeight.getSelectedItemPosition() > 2)) {
				EditText etCallMoney = (EditText) findViewById(R.id.etCallAmt);

				int nBasic, nCall, nCadd;

				String strAmt = etBasicMoney.getText().toString();
				strAmt = strAmt.replace(",", "");
				nBasic = Util.ParseInt(strAmt, 0);

				strAmt = etCallMoney.getText().toString();
				strAmt = strAmt.replace(",", "");
				nCall = Util.ParseInt(strAmt, 0);

				strAmt = etRiderMoney.getText().toString();
				strAmt = strAmt.replace(",", "");
				nCadd = Util.ParseInt(strAmt, 0);

				amt5 = tot - nCall; // 라이더 수수료 = 합계 - 통신비
				if (spCarKind.getSelectedItemPosition() == 4 && spPayment.getSelectedItemPosition() < 2 && spTruckWeight.getSelectedItemPosition() > 2)
					amt5 = tot; // 할인, 추가금액, 중량할증도 수수료에 포함 시킨다.
				etRiderMoney.setText(Util.MoneyFormat("" + amt5));
			}

			else if (DATA.od.pCtotal.compareTo("" + tot) != 0) {
				// With UpdateMoney true, rider money is rewritten only when the total differs from
				// the last stored pCtotal and there is no invoice.
				if (chkTaxInvoice.isChecked() == false)
					etRiderMoney.setText(Util.MoneyFormat("" + tot));
			}
		}

		etTotal.setText(Util.MoneyFormat("" + tot));
		// pCtotal keeps the last computed total as plain digits, the reference for the comparison
		// above.
		DATA.od.pCtotal = "" + tot;
		// 부가세 계산은 라이더 수수료 계산하고, 맨 마지막에..

		if (vatCheckBox.isChecked()) {
			// VAT comes last, because vatCalculation lowers the rider money just written.
			vatCalculation();
		}

		if (UpdateMoney == false && chkNoFee.isChecked() == false)
		// 세금계산서 통신비 및 입금액 계산
		{
			// Rate-based fees are refreshed only for listener calls and only without no-fee.
			calculateCallAmtTaxInvoice();

			calculateInputAmt();

		}

	}

	/**
	 * Loads one call center from DATA.CallcenterList starting at orgIndex: offsets 0 code, 1 name,
	 * 2 base fare, 3 to 5 call settings, 6 callback, 7 and 8 per-kind base fares, 9 flex flag, 10
	 * short-order flag, 11 and 12 cargo-share values. Index 26 reads slots 26 to 38.
	 */
	private void getCenter(int orgIndex) {
		int index = 0;
		index = orgIndex + 0;
		DATA.CC.ccCode = DATA.CallcenterList[index];
		index++;
		DATA.CC.ccName = DATA.CallcenterList[index];
		index++;
		DATA.CC.BasicAMT = DATA.CallcenterList[index];
		index++;
		DATA.CC.CallAMT = DATA.CallcenterList[index];
		index++;
		DATA.CC.CallGBN = DATA.CallcenterList[index];
		index++;
		DATA.CC.DDD = DATA.CallcenterList[index];
		index++;
		DATA.CC.CallbackNo = DATA.CallcenterList[index];
		index++;
		DATA.CC.BasicAMTDamas = DATA.CallcenterList[index];
		index++;
		DATA.CC.BasicAMTTruck = DATA.CallcenterList[index];

		index++;
		DATA.CC.receptionFlex = DATA.CallcenterList[index];
		index++;
		DATA.CC.receptionShortOrder = DATA.CallcenterList[index];

		// The short-order and cargo-share rows follow the selected center's flags.
		if (DATA.CC.receptionShortOrder.equals("Y")) {
			shortOrderLayout.setVisibility(View.VISIBLE);
		} else {
			shortOrderLayout.setVisibility(View.GONE);
		}

		index++;
		DATA.CC.cargoShareId = DATA.CallcenterList[index];
		index++;
		DATA.CC.cargoShareEncrypt = DATA.CallcenterList[index];

		if (!DATA.CC.cargoShareId.isEmpty()
				&& !DATA.CC.cargoShareEncrypt.isEmpty()) {
			cargoShareLayout.setVisibility(View.VISIBLE);
		} else {
			cargoShareLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Offset 0 of a center block is its code.
	 */
	private String getSelectedCallcenterCCCode(int orgIndex) {
		int index = 0;
		index += orgIndex;
		return DATA.CallcenterList[index];
	}

	/**
	 * Offset 6 of a center block is its callback number.
	 */
	private String getSelectedCallcenterCallback(int orgIndex) {
		int index = 6;
		index += orgIndex;
		return DATA.CallcenterList[index];
	}

	/**
	 * Builds and sends the live order, with status "10", "90" when reserved or "11" with an
	 * assigned rider. Each validation step returns with a notice or focus; an order without a
	 * customer code first registers the customer and returns, and the registration reply restarts
	 * the chain. Fields 0 to 62 are filled in order through iList, later fields by index.
	 */
	private void SendInsertOrder()
	{
		EditText e1 = (EditText)findViewById(R.id.tvConn);
		EditText e2 = (EditText)findViewById(R.id.edtDiscount);
		DATA.od.pCcon = e1.getText().toString();
		DATA.od.pCdis = e2.getText().toString();
		// Recalculated with UpdateMoney true, so a manually edited rider amount survives unless
		// the invoice or heavy-truck rule rewrites it.
		SetTotalAmount(true);
		e1 = (EditText)findViewById(R.id.tvTotal);
		EditText callAmt = (EditText)findViewById(R.id.etCallAmt);

		// The call center on screen must be the one the requester was loaded under; otherwise the
		// order stops.
		if(!DATA.od.pCccode.isEmpty()){
			if(!DATA.CC.ccCode.equals(DATA.od.pCccode)){
				Util.NotifyMessage(NewOrder.this, "알림", "접수처를 변경한 후 의뢰지를 다시 선택하였는지 확인하여 주십시오.");
				return;
			}

		}

		// A negative fee is refused.
		if(Util.ParseInt(callAmt.getText().toString().replaceAll(",", ""), 0) < 0){
			Util.NotifyMessage(NewOrder.this, "알림", "기사처리비를 0보다 큰 금액을 입력하세요.");
			return;
		}
		// A fee above the total is refused again here, after the recalculation.
		if(Util.ParseInt(e1.getText().toString().replaceAll(",", ""), 0) < Util.ParseInt(callAmt.getText().toString().replaceAll(",", ""), 0)){
			Util.NotifyMessage(NewOrder.this, "알림", "기사처리비가 총금액보다 많습니다.");
			return;
		}

		Spinner spPayment1 = (Spinner)findViewById(R.id.spPayment);

		//##상호명
		EditText eCustName = (EditText)findViewById(R.id.etaCustName);
		// An empty requester name becomes "고객", and the order name is filled from it when still
		// empty.
		if(eCustName.getText().toString().compareTo("") == 0)  eCustName.setText("고객");
		// 콜센터의 의뢰지 상호명이 누락될 경우 상호명을 입력한다.
		if (DATA.od.pCname.compareTo("") == 0) DATA.od.pCname = eCustName.getText().toString() ;

		//##의뢰처전화번호
		EditText eTMP = (EditText)findViewById(R.id.ettTelNo);
		if(eTMP.getText().toString().compareTo("") == 0)
		{
			Util.NotifyMessage(NewOrder.this, "알림", "의뢰지 전화번호가 없습니다");
			eTMP.requestFocus();
			return;
		}
		DATA.od.pTelno = eTMP.getText().toString();

		//출발지 전화번호
		eTMP = (EditText)findViewById(R.id.etStartTelNo);
		// An empty start phone falls back to the requester phone, which is also written into the
		// field.
		if(eTMP.getText().toString().compareTo("") == 0)
		{
			// 출발지 전화번호가 없으면 의뢰처 전화번호를 사용한다.
			EditText eTelNo = (EditText)findViewById(R.id.ettTelNo);
			if(eTelNo.getText().toString().compareTo("") == 0)
			{
				eTMP.requestFocus();
				Util.NotifyMessage(NewOrder.this, "알림", "출발지 전화번호가 없습니다");
				return;
			}
			DATA.od.pStart_telno = eTelNo.getText().toString();
			eTMP.setText(eTelNo.getText().toString());
		}else{
			DATA.od.pStart_telno = eTMP.getText().toString();
		}


		//출발지고객명
		eTMP = (EditText)findViewById(R.id.etStartCustomerName);

		// Empty start name: the field gets "고객" and the method returns without a notice, so the
		// next press goes through.
		if(eTMP.getText().toString().compareTo("") == 0)
		{
			eTMP.requestFocus(); eTMP.setText("고객");
			return;
		}
		DATA.od.pSstart = eTMP.getText().toString();

		eTMP = (EditText)findViewById(R.id.etStartDongName); // Start Dong Name
		// Whitespace-only dong names count as empty for both ends.
		if(eTMP.getText().toString().compareTo("") == 0 || eTMP.getText().toString().replace(" ", "").length() == 0)
		{
			Util.NotifyMessage(NewOrder.this, "알림", "출발지 동명이 없습니다");
			eTMP.requestFocus();
			return;
		}
		DATA.od.pStart_dongname = eTMP.getText().toString();

		eTMP = (EditText)findViewById(R.id.etEndDongName); // Arrive Dong Name
		if(eTMP.getText().toString().compareTo("") == 0 || eTMP.getText().toString().replace(" ", "").length() == 0)
		{
			Util.NotifyMessage(NewOrder.this, "알림", "도착지 동명이 없습니다");
			eTMP.requestFocus();
			return;
		}
		DATA.od.pDest_dongname = eTMP.getText().toString();

		// 113 fields; every slot is filled below.
		String[] OrderPacket = new String[113];


		// Sequential part: 0 sequence, 1 member code, 2 call center, 3 order kind, 4 user, 5
		// status, 6 customer code, 7 and 8 name and phone, 9 and 10 start department and contact,
		// 11 start phone, 14 to 19 start name, dong, detail, lon, lat, dong code, 20 to 26 the
		// same for the destination, 27 memo, 28 and 29 SMS.
		int iList = 0;
		OrderPacket[iList++] = DATA.od.pSeqno;
		OrderPacket[iList++] = DATA.od.pMcode;
		OrderPacket[iList++] = DATA.CC.ccCode;
		OrderPacket[iList++] = DATA.od.pOrder_gbn;
		OrderPacket[iList++] = DATA.od.pUcode;
		// Status is reset to "10" here; reservation and rider assignment below may change slot 5
		// again.
		try {
			DATA.od.pStatus = "10";
		} catch (Exception e) {
			e.printStackTrace();
		}
		OrderPacket[iList++] = DATA.od.pStatus;

		// Only a known customer code continues, and the flex rules are checked here too.
		if(DATA.od.pCcode.compareTo("") != 0)
		{
			OrderPacket[iList++] = DATA.od.pCcode;
			if (!checkFlexOrder()) {
				return;
			}

		}else{
			// Unknown customer: register it (121) and stop; the reply sets pCcode and restarts
			// through the balance request.
			PST_SEND_INSERT_CUSTOMER();  //신규 고객 등록
			return;
		}

		OrderPacket[iList++] = eCustName.getText().toString();
		OrderPacket[iList++] = DATA.od.pTelno;

		EditText  eTMP1 = (EditText)findViewById(R.id.etStartDeptName);
		EditText  eTMP2 = (EditText)findViewById(R.id.etStartChargeName);

		OrderPacket[iList++] = eTMP1.getText().toString();//부서명
		OrderPacket[iList++] = eTMP2.getText().toString();//담당자

		OrderPacket[iList++] = DATA.od.pStart_telno;            //출발지전화번호
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";

		OrderPacket[iList++] = DATA.od.pSstart;                //출발지 고객명

		OrderPacket[iList++] = DATA.od.pStart_dongname;                   //출발지 동명
		OrderPacket[iList++] = ((EditText)findViewById(R.id.etStartLocationDetail)).getText().toString(); //출발지 상세주소
		OrderPacket[iList++] = DATA.od.pStart_lon;
		OrderPacket[iList++] = DATA.od.pStart_lat;
		OrderPacket[iList++] = DATA.od.pStart_dongcode;                                   //출발지동코드

		EditText eTMP3  = (EditText)findViewById(R.id.etEndTelNo);
		OrderPacket[iList++] = eTMP3.getText().toString();          //도착지 전화번호

		EditText eTMP4 = (EditText)findViewById(R.id.etEndCustomerName);
		// The destination name is cut to its first 20 characters.
		if (eTMP4.getText().toString().length() > 20) {
			OrderPacket[iList++] = eTMP4.getText().toString().substring(0, 20);   //도착지 고객명(20자까지 사용)
		} else {
			OrderPacket[iList++] = eTMP4.getText().toString();   //도착지 고객명
		}

		OrderPacket[iList++] =	 DATA.od.pDest_dongname;                    //도착지 동명
		OrderPacket[iList++] =   ((EditText)findViewById(R.id.etEndLocationDetail)).getText().toString(); //도착지 상세주소

		OrderPacket[iList++] =   DATA.od.pDest_lon;
		OrderPacket[iList++] = 	 DATA.od.pDest_lat;
		OrderPacket[iList++] =   DATA.od.pDest_dongcode;

		EditText tMemo = (EditText)findViewById(R.id.tvJuckyo);
		DATA.od.pMemo = tMemo.getText().toString();
		OrderPacket[iList++] = DATA.od.pMemo;			//기타정보 내용

		Spinner spTMP1 = (Spinner)findViewById(R.id.spSMSList);

		// The index, with its increment, is evaluated before the right side, so when the SMS
		// spinner has no item and toString throws, iList has already moved and iList - 1 is the
		// slot to blank.
		try{
			OrderPacket[iList++] = spTMP1.getSelectedItem().toString();		//SMS내용
		}catch(Exception eee){
			OrderPacket[iList - 1] = "";		//SMS내용
		}

		//SMS 발송여부
		CheckBox chkBoxTMP = (CheckBox)findViewById(R.id.chkSMSSend);
		// The SMS flag is inverted: checked sends "N".
		if(chkBoxTMP.isChecked())  OrderPacket[iList++] = "N";
		else OrderPacket[iList++] = "Y";
		// Slots 30 to 44 are sent empty.
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";
		OrderPacket[iList++] = "";

		// 예약접수일 경우
		CheckBox chkTMP1 = (CheckBox)findViewById(R.id.chkReserve);
		// Reservation: reserve code "3", status "90" and pickup time as the year plus two-digit
		// month, day, hour, minute and "00", so hour 14 and minute 5 end in "140500". Otherwise
		// the reserve code is "1".
		if(chkTMP1.isChecked())	{
			DATA.od.pReserve = "3";
			DATA.od.pStatus = "90";
			DATA.od.pPickup_date = mReserveYear
					+ Util.pad(mReserveMonth)
					+ Util.pad(mReserveDay)
					+ Util.pad(mReserveHour)
					+ Util.pad(mReserveMinute) + "00";
			OrderPacket[5] = DATA.od.pStatus;
		}
		else DATA.od.pReserve = "1";

		OrderPacket[iList++] = DATA.od.pReserve;

		OrderPacket[iList++] = DATA.od.pPickup_date;

		EditText tvRTime = (EditText)findViewById(R.id.tvReleaseTime);
		// Release time is the trimmed field text.
		DATA.od.pRelease_time = tvRTime.getText().toString().trim();

		OrderPacket[iList++] = DATA.od.pRelease_time;

		// Amounts 48 to 53 go out without commas: base fare, surcharge, discount, extra fee, rider
		// money, driver fee.
		OrderPacket[iList++] = ((EditText)findViewById(R.id.tvBasicAmt)).getText().toString().replaceAll(",", "");   //기본운임
		OrderPacket[iList++] = DATA.od.pCadd.replaceAll(",", "");                  //부가료
		OrderPacket[iList++] = DATA.od.pCdis.replaceAll(",", "");		    //할인금액

		OrderPacket[iList++] = ((EditText)findViewById(R.id.tvConn)).getText().toString().replaceAll(",", "");	//연결비
		OrderPacket[iList++] = ((EditText)findViewById(R.id.etRiderMoney)).getText().toString().replaceAll(",", "");

		//기사처리비(수수료)
		OrderPacket[iList++] = callAmt.getText().toString().replaceAll(",", "");
		OrderPacket[iList++] = "";

		Spinner spTMP  = (Spinner)findViewById(R.id.spDoc);
		// Document positions 0 to 3 map to "1", "3", "5", "7"; others to "1".
		switch(spTMP.getSelectedItemPosition()) {
			case 0:
				OrderPacket[iList++] = "1";
				break;
			case 1:
				OrderPacket[iList++] = "3";
				break;
			case 2:
				OrderPacket[iList++] = "5";
				break;
			case 3:
				OrderPacket[iList++] = "7";
				break;
			default:
				OrderPacket[iList++] = "1";
		}



		//차량 종류 spinner
		Spinner spTruckName = (Spinner)findViewById(R.id.spCarKind);
		// Kind, pay and speed codes are refreshed from the spinners just before they are read.
		GetKind(spTruckName.getSelectedItemPosition()); //pKind

		OrderPacket[iList++] = DATA.od.pKind;

		//지불 방법 spinner
		spTMP = (Spinner)findViewById(R.id.spPayment);
		GetPayGBN(spTMP.getSelectedItemPosition());
		OrderPacket[iList++] = DATA.od.pPay_gbn;

		//운송방법 spinner
		spTMP = (Spinner)findViewById(R.id.spFast);
		GetFast(spTMP.getSelectedItemPosition());
		OrderPacket[iList++] = DATA.od.pFast;

		//공유
		OrderPacket[iList++] = (DATA.od.pShare_gbn = (chkShare.isChecked()) ? "Y" : "N");

		// Rider codes as set by SetRiderAlloc.
		OrderPacket[iList++] = DATA.od.pRider_ucode;
		OrderPacket[iList++] = DATA.od.pRider_mcode;
		OrderPacket[iList++] = DATA.od.pRider_cccode;

		// A rider on a non-reserved order in status 10, 11, 12, 90 or 20 turns it into "11".
		if((DATA.od.pRider_ucode.length() > 0 && (DATA.od.pStatus.compareTo("11") == 0 || DATA.od.pStatus.compareTo("10") == 0  || DATA.od.pStatus.compareTo("12") == 0 || (DATA.od.pStatus.compareTo("90") == 0) || (DATA.od.pStatus.compareTo("20") == 0)) ) && chkTMP1.isChecked()==false)
		{
			DATA.od.pStatus = "11";
			OrderPacket[5] = DATA.od.pStatus;
		}

		// 예약 접수인데 예약 시간이 없으면 접수하지 않는다.
		try {
			// A reserved order whose pickup is shorter than 2 characters is refused; an exception,
			// such as a null pickup, skips this check.
			if(OrderPacket[5].compareTo("90")==0 &&  OrderPacket[46].trim().length()<2 ){
				String pErrMessage = "예약 시간이 없습니다.";
				pErrMessage += "확인후 다시 등록 해주세요.\r\n";
				Util.NotifyMessage(NewOrder.this, "접수 오류", pErrMessage);
				return;
			}
		}catch (Exception e){

		}

		OrderPacket[63] = ((EditText)findViewById(R.id.tvAllocDistance)).getText().toString().replaceAll(",", "Km");


		CheckBox chk1 = (CheckBox)findViewById(R.id.chkDriverSubType);

		// Field 64: a fixed text for the driver subtype on kind 0, the weight text for a truck,
		// the flex choice for kind 6, else empty.
		if( chk1.isChecked() && spTruckName.getSelectedItemPosition()==0 ){
			OrderPacket[64] = "짐받이" ;
		}else if(spTruckName.getSelectedItemPosition() == 4) { //트럭 선택시 톤수 입력
			OrderPacket[64] = GetTruckWeight() ;
		}else if(spTruckName.getSelectedItemPosition() == 6) { //플렉스 선택시 타입 입력
			OrderPacket[64] = ((Spinner) findViewById(R.id.spFlex)).getSelectedItem().toString();
		}else{
			OrderPacket[64] = "";
		}
		OrderPacket[65] = "";
		//지사정보 ##############################################################
		OrderPacket[66] = DATA.od.pStart_ccode;
		// Fields 66 to 75: start and destination customer codes, destination department and
		// contact, then sido, gungu and ri of both ends.
		OrderPacket[67] = DATA.od.pDest_ccode;

		EditText eETMP1 = (EditText)findViewById(R.id.etEndDeptName);        //부서명
		EditText eETMP2 = (EditText)findViewById(R.id.etEndChargeName);       //담당자

		OrderPacket[68] = eETMP1.getText().toString();
		OrderPacket[69] = eETMP2.getText().toString();

		OrderPacket[70] = DATA.od.pStart_sidoname;
		OrderPacket[71] = DATA.od.pStart_gunguname;
		OrderPacket[72] = DATA.od.pStart_riname;

		OrderPacket[73] = DATA.od.pDest_sidoname;
		OrderPacket[74] = DATA.od.pDest_gunguname;
		OrderPacket[75] = DATA.od.pDest_riname;

		OrderPacket[76] = "";

		// Field 77 is the no-fee flag, also stored in pShare_amt_gbn.
		OrderPacket[77] = (DATA.od.pShare_amt_gbn = (chkNoFee.isChecked()) ? "Y" : "N");
		OrderPacket[78] = "";
		OrderPacket[79] = "";

		// Field 80 is "1" for distance fares and "3" otherwise; 82 is chkSetKind and 83 the
		// invoice flag, both "Y" or "N".
		if(((CheckBox)findViewById(R.id.chkDisGbn)).isChecked())
			OrderPacket[80] = "1";
		else
			OrderPacket[80] = "3";
		OrderPacket[81] = "";

		if(((CheckBox)findViewById(R.id.chkSetKind)).isChecked()) OrderPacket[82] = "Y";
		else OrderPacket[82] = "N";

		CheckBox chkTaxInvoice = (CheckBox)findViewById(R.id.chkTaxInvoice);
		CheckBox chk2nd = (CheckBox)findViewById(R.id.chkSecondShare);


		if(chkTaxInvoice.isChecked()) OrderPacket[83] = "Y";	//세금계산서발행
		else OrderPacket[83] = "N";

		// Field 84 carries second share only for the fixed sub-group list.
		if(DATA.sSubGroupID.compareTo("JUSUN7_LM") == 0 || DATA.sSubGroupID.compareTo("MP_LOGI") == 0 || DATA.sSubGroupID.compareTo("BLUE_LG") == 0
            || DATA.sSubGroupID.compareTo("KJ_SUB") == 0 || DATA.sSubGroupID.compareTo("KJ_SUB2") == 0 || DATA.sSubGroupID.compareTo("PRIRIMEX") == 0){
			if(chk2nd.isChecked()) OrderPacket[84] = "Y";
			else OrderPacket[84] = "N";
		}else{
			OrderPacket[84] = "N";
		}


		//총금액 확인
		if(Util.ParseInt(e1.getText().toString().replaceAll(",", "").toString(), 0) == 0){
			// A zero total stops the order.
			Util.NotifyMessage(NewOrder.this, "금액 오류", "금액을 확인 해 주세요");
			return ;
		}

		OrderPacket[85] = e1.getText().toString().replaceAll(",", "");

		EditText eTEMP_ucode = (EditText)findViewById(R.id.tvRiderUCode);
		EditText eTEMP_mcode = (EditText)findViewById(R.id.tvRiderMCode);
		EditText eTEMP_telno = (EditText)findViewById(R.id.tvRiderTelNo);
		// eTMP_OutRiderKind reads tvOutRiderTon and eTMP_OutRiderTon reads tvOutRiderKind; field
		// 90 gets the former and 91 the latter, the same views SendWaitOrder uses for those
		// fields.
		EditText eTMP_OutRiderKind = (EditText)findViewById(R.id.tvOutRiderTon);
		EditText eTMP_OutRiderTon = (EditText)findViewById(R.id.tvOutRiderKind);

		// 트럭의 큰 톤수이고 지불방법이 2 또는 5인 경우에만 nPayDD를 유지한다.
		if(spTruckName.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2){
			if(spPayment1.getSelectedItemPosition() != 2 && spPayment1.getSelectedItemPosition() != 5){
				nPayDD = 0;
			}
		}else{
			nPayDD = 0;
		}

		OrderPacket[86] = nPayDD+"" ;         //적용세율

		// Fields 87 to 91 carry rider details only when the outsider flag is not "N".
		if(sOutSider.compareTo("N") == 0 )  {
			OrderPacket[87] = "";
			OrderPacket[88] = "";
			OrderPacket[89] = "";
			OrderPacket[90] = "";
			OrderPacket[91] = "";
		}else {
			OrderPacket[87] = eTEMP_mcode.getText().toString();
			OrderPacket[88] = eTEMP_ucode.getText().toString();
			OrderPacket[89] = eTEMP_telno.getText().toString();
			OrderPacket[90] = eTMP_OutRiderKind.getText().toString();
			OrderPacket[91] = eTMP_OutRiderTon.getText().toString();
		}


		// Field 92 is the delivery note; 93 to 95 the phone types, 96 the car code, 97 the
		// call-center phone choice.
		OrderPacket[92] = ((EditText)findViewById(R.id.tvOrderMemo)).getText().toString(); //주문 전달사항


		spTMP =(Spinner)findViewById(R.id.spTelNoGbn);
		switch(spTMP.getSelectedItemPosition())
		{
			case 0:
				OrderPacket[93] = "1";
				break;
			case 1:
				OrderPacket[93] = "3";
				break;
			case 2:
				OrderPacket[93] = "5";
				break;
			default:
				OrderPacket[93] = "7";
		}

		spTMP =(Spinner)findViewById(R.id.spStartTelNo);
		switch(spTMP.getSelectedItemPosition())
		{
			case 0:
				OrderPacket[94] = "1";
				break;
			case 1: {
				OrderPacket[94] = "3";

				break;
			}
			default:
				OrderPacket[94] = "5";
		}

		spTMP =(Spinner)findViewById(R.id.spDestTelNo);
		switch(spTMP.getSelectedItemPosition()) {
			case 0:
				OrderPacket[95] = "1";
				break;
			case 1:
				OrderPacket[95] = "3";
				break;
			default:
				OrderPacket[95] = "5";
		}

		OrderPacket[96] = GetCarCode();

		spTMP =(Spinner)findViewById(R.id.spCallcenterTopTel);
		switch(spTMP.getSelectedItemPosition()) {
			case 0:
				OrderPacket[97] = "1";
				break;
			case 1:
				OrderPacket[97] = "5";
				break;
			case 2:
				OrderPacket[97] = "7";
				break;
			default:
				OrderPacket[97] = "9";
		}

		// 차종별 보험
		if (chkInsuGbn.isChecked()) {
			// Field 98 is "Y" only for insurance on kinds 1 to 4.
			if ( (spTruckName.getSelectedItemPosition() >= 1) && (spTruckName.getSelectedItemPosition() <= 4) ) {
				OrderPacket[98] = "Y";
			}
			else OrderPacket[98] = "N";
		}
		else OrderPacket[98] = "N";

		// Field 99 is the distance without its unit; 100 and 101 the requester department and
		// contact.
		OrderPacket[99] = ((EditText)findViewById(R.id.etDistance)).getText().toString().replace("Km", "");


		OrderPacket[100] = ((EditText)findViewById(R.id.ettDeptName)).getText().toString();
		OrderPacket[101] = ((EditText)findViewById(R.id.ettChargeName)).getText().toString();

		//vat선택
		OrderPacket[102] = vatCheckBox.isChecked() ? "Y" : "N";

		//vat 금액
		OrderPacket[103] = vatEditText.getText().toString().replace(",", "");

		//기사 처리비 사용유무
		OrderPacket[104] = callAmtCheckBox.isChecked() ? "Y" : "N";

		// Fields 102 to 105: VAT flag and amount, fee-box flag, and totalTime / 60 times 1.5 after
		// integer division.
		if (totalTime != 0) OrderPacket[105] = String.valueOf((int) ((totalTime / 60) * 1.5));
		else OrderPacket[105] = "0";

		//숏오더 체크
		if(shortOrderCheck.isChecked()){
			// Short order: kind "5", with field 106 "Z" only when isShareShortOrder allows it,
			// which later triggers the short-order registration.
			DATA.od.pOrder_gbn = "5";
			OrderPacket[3] = "5";
			if(isShareShortOrder()) {
				DATA.od.ktxDetail = "Z";
				OrderPacket[106] = "Z";
			} else {
				DATA.od.ktxDetail = "";
				OrderPacket[106] = "";
			}

		}
		else {
			DATA.od.pOrder_gbn = "2";
			OrderPacket[3] = "2";
			DATA.od.ktxDetail = "";
			OrderPacket[106] = "";
		}
		//화물공유콜인 경우 order_gbn = "O"
		if(cargoShareCheck.isChecked()){
			// Cargo sharing is checked after the short order, so it wins: kind "O" and "Z".
			DATA.od.pOrder_gbn = "O";
			OrderPacket[3] = "O";
			DATA.od.ktxDetail = "Z";
			OrderPacket[106] = "Z";
		}

		// Fields 107 to 109 are the flex exception and the inverted VMS and talk flags; 110 to 112
		// the three mobile numbers.
		if(exceptFlexCheck.isChecked()){
			OrderPacket[107] = "Y";
		} else{
			OrderPacket[107] = "" ;
		}

		if(vmsCheck.isChecked()){
			OrderPacket[108] = "N";
		}else{
			OrderPacket[108] = "Y";
		}

		if(talkCheck.isChecked()){
			OrderPacket[109] = "N";
		}else{
			OrderPacket[109] = "Y";
		}

		OrderPacket[110] = mobileEdit.getText().toString();
		OrderPacket[111] = startMobileEdit.getText().toString();
		OrderPacket[112] = endMobileEdit.getText().toString();


		//예약 시간은 현재 시간 이후만 접수 가능
		if(chkTMP1.isChecked()){
			// A reservation must not be in the past.
			if(!CompareReserveTime()) {
				Util.NotifyMessage(NewOrder.this, "오류", "예약 시간은 현재 시간 보다 이후 여야 합니다.");
				return;
			}
		}

		// Balance checks use the 161 reply: one Group_ID is blocked below 0, every other group
		// when sharing with less than 100,000.
		if(DATA.dCallcenterAMT < 0 && DATA.UserInfo.Group_ID.equals("DDD")) {
			Util.NotifyMessage(NewOrder.this, "알림", "적립금이 0원 미만 입니다.\n가상계좌 충전후 사용 가능 합니다.\n" + DATA.sAccountNumber);
			return;
		}

		if(chkShare.isChecked() && DATA.dCallcenterAMT < 100000 && !DATA.UserInfo.Group_ID.equals("DDD")) {
			Util.NotifyMessage(NewOrder.this, "알림", "적립금이 10만원 미만 입니다.\n공유오더 등록은 가상계좌 충전후 사용 가능 합니다.\n" + DATA.sAccountNumber);
			return;
		}

		//공유오더 등록시 출발지 전화번호 7자리 이상 입력 확인
		if(chkShare.isChecked() && (DATA.UserInfo.Group_ID.equals("BLUELINE") || (DATA.UserInfo.Group_ID.equals("YG") || (DATA.UserInfo.Group_ID.equals("PRIRIMEX")) ) ) ) {
			// Shared orders for the listed groups need a start phone of at least 7 characters.
			if ( OrderPacket[11].length()  < 7 ) {
				Util.NotifyMessage(NewOrder.this, "알림", "공유인 경우 출발지 전화번호의 내용을 7자 이상 입력하셔야 합니다.");
				return;
			}
		}


		// The flag is set before the confirmation dialogs, so repeated taps cannot send twice.
		// Besides a BlockOrder refusal, only the dialog's negative button clears it on this path.
		if(bSendingOrder == true) return ;
		bSendingOrder = true  ;
		if(Util.BlockOrder(NewOrder.this)) {
			bSendingOrder = false;
			return;
		}

        /*
         *  세금계산서 발행이면서 지불방법이 2 이상인 경우
         *  기사처리비 입력 여부 확인
         */
		if ( chkTaxInvoice.isChecked() && spPayment1.getSelectedItemPosition() >= 2) {
			// Invoice on credit: a fee that is neither blank nor "0" sends at once; otherwise the
			// user confirms the zero fee.
			if ( !(callAmtEdit.getText().toString().trim().isEmpty()) && !(callAmtEdit.getText().toString().equals("0")) ) {
				PST_SEND_INSERTORDER(OrderPacket);
			} else {
				NoticeDialog ndia = new NoticeDialog(NewOrder.this);
				ndia.setTitle("알림").setMessage("기사처리비(수수료)가 0원입니다. 계속 접수하시겠습니까?").setNoticeCancelable(false)
						.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {

							@Override
							public void positive() {
								PST_SEND_INSERTORDER(OrderPacket);
							}

							@Override
							public void negative() {
								bSendingOrder = false;
							}

							@Override
							public void natural() {
							}

						}).show();
			}
		} else {
			// Otherwise only a checked fee box needs the zero-fee confirmation.
			if (callAmtCheckBox.isChecked()) {
				if ( !(callAmtEdit.getText().toString().trim().isEmpty()) && !(callAmtEdit.getText().toString().equals("0")) ) {
					PST_SEND_INSERTORDER(OrderPacket);
				} else {
					NoticeDialog ndia = new NoticeDialog(NewOrder.this);
					ndia.setTitle("알림").setMessage("기사처리비(수수료)가 0원입니다. 계속 접수하시겠습니까?").setNoticeCancelable(false)
							.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {

								@Override
								public void positive() {
									PST_SEND_INSERTORDER(OrderPacket);
								}

								@Override
								public void negative() {
									bSendingOrder = false;
								}

								@Override
								public void natural() {
								}

							}).show();
				}
			} else {
				PST_SEND_INSERTORDER(OrderPacket);
			}
		}
	}

    /**
     * Builds and sends a waiting order with status "20", or "90" when reserved. Validation matches
     * SendInsertOrder in most steps and an unknown customer is registered first, but the array is
     * filled by index throughout.
     */
    private void SendWaitOrder()   {
        EditText editText;

        /* 기본적으로 입력 값 체크 */
        EditText edtNew = findViewById(R.id.tvConn);
        EditText edtDis = findViewById(R.id.edtDiscount);
        DATA.od.pCcon = edtNew.getText().toString();
        DATA.od.pCdis = edtDis.getText().toString();
        // Recalculated with UpdateMoney true, as in SendInsertOrder.
        SetTotalAmount(true);
        // 폰에 있는 접수처 vs 의뢰지를 가져왔을 때의 접수처를(DATA.od.pCccode) 대조함.
        if ( !DATA.od.pCccode.isEmpty() && !DATA.CC.ccCode.equals(DATA.od.pCccode)) {
            Util.NotifyMessage(this, "알림", "접수처를 변경한 후 의뢰지를 다시 선택하였는지 확인하여 주십시오.");
            return;
        }

        EditText etCallAmt = findViewById(R.id.etCallAmt);
        if (Util.ParseInt(etCallAmt.getText().toString().replaceAll(",",""),0) < 0)	{
            Util.NotifyMessage(this, "알림", "기사처리비를 0보다 큰 금액을 입력하세요.");
            return;
        }

        // 고객명이 없을 시 자동으로 '고객' 이라고 적용됨
        editText = findViewById(R.id.etaCustName);
        if ( editText.getText().toString().compareTo("" ) ==0) editText.setText("고객");
        if ( DATA.od.pCname.compareTo("") == 0) DATA.od.pCname = editText.getText().toString();

        // 의뢰자 전화번호 대조
        EditText ettTelNo = findViewById(R.id.ettTelNo);
        if ( ettTelNo.getText().toString().compareTo("") == 0)
        {
            Util.NotifyMessage(this, "알림","의뢰지 전화번호가 없습니다");
            ettTelNo.requestFocus();
            return;
        } else {
            DATA.od.pTelno = ettTelNo.getText().toString();
            // 출발지 전화번호는 의뢰자 전화번호로 자동 대체
            editText = findViewById(R.id.etStartTelNo);
            if ( editText.getText().toString().compareTo("") == 0 ) {
                if ( ettTelNo.getText().toString().compareTo("") == 0)
                {
                    editText.requestFocus();
                    Util.NotifyMessage(this, "알림", "출발지 전화번호가 없습니다");
                    return;
                } else {
                    DATA.od.pStart_telno		= ettTelNo.getText().toString();
                    editText.setText(ettTelNo.getText().toString());
                }
            } else {
                DATA.od.pStart_telno		= editText.getText().toString();
            }

            editText = findViewById(R.id.etStartCustomerName);
            if ( editText.getText().toString().compareTo("") == 0)
            {
                editText.requestFocus();
                editText.setText("고객");
                return;
            } else {
                DATA.od.pSstart				= editText.getText().toString();

            }
            //출발지동명, 도착지동명 대조
            editText = findViewById(R.id.etStartDongName);
            // Only an exactly empty dong name is refused on this path.
            if ( editText.getText().toString().compareTo("") == 0){
                Util.NotifyMessage(this, "알림","출발지 동명이 없습니다");
                editText.requestFocus();
                return;
            }else {
                DATA.od.pStart_dongname	= editText.getText().toString();
            }

            editText = findViewById(R.id.etEndDongName);
            if ( editText.getText().toString().compareTo("") == 0){
                Util.NotifyMessage(this, "알림","도착지 동명이 없습니다");
                editText.requestFocus();
                return;
            }else {
                DATA.od.pDest_dongname = editText.getText().toString();
            }

            // Flex rules are checked before the packet is built.
            if (!checkFlexOrder()) {
                return;
            }

            // 데이터를 담을 변수

            String SendData[]= new String[113] ;
            SendData[0] = DATA.od.pSeqno;
            SendData[1] = DATA.od.pMcode;
            SendData[2] = DATA.CC.ccCode ;
            SendData[3] = DATA.od.pOrder_gbn;
            SendData[4] = DATA.od.pUcode;
            // Status "20" marks a waiting order; a reservation overrides it.
            SendData[5] = DATA.od.pStatus ="20";
            if (DATA.od.pCcode.compareTo("") != 0) {
                SendData[6] = DATA.od.pCcode;
                SendData[7] = ((EditText)findViewById(R.id.etaCustName)).getText().toString();
                SendData[8] = DATA.od.pTelno ;
                EditText etStartDeptName = (EditText)findViewById(R.id.etStartDeptName);
                EditText etStartChargeName = (EditText)findViewById(R.id.etStartChargeName);
                SendData[9] = etStartDeptName .getText().toString() ;
                SendData[10] = etStartChargeName.getText().toString() ;
                SendData[11] = DATA.od.pStart_telno;
                SendData[12] = "";
                SendData[13] = "";
                SendData[14] = DATA.od.pSstart;
                SendData[15] = DATA.od.pStart_dongname;
                SendData[16] = ((EditText)findViewById(R.id.etStartLocationDetail)).getText().toString();
                SendData[17] = DATA.od.pStart_lon;
                SendData[18] = DATA.od.pStart_lat;
                SendData[19] = DATA.od.pStart_dongcode;
                SendData[20] = ((EditText)findViewById(R.id.etEndTelNo)).getText().toString();
                EditText ettCustomerName = (EditText)findViewById(R.id.etEndCustomerName);
                int cLen = ettCustomerName.getText().toString().length();
                if(cLen > 20)
                {
                    SendData[21] = ettCustomerName.getText().toString().substring(0, 20);
                }else
                {
                    SendData[21] = ettCustomerName.getText().toString();
                }
                SendData[22] = DATA.od.pDest_dongname;
                SendData[23] = ((EditText)findViewById(R.id.etEndLocationDetail)).getText().toString();
                SendData[24] = DATA.od.pDest_lon;
                SendData[25] = DATA.od.pDest_lat;
                SendData[26] = DATA.od.pDest_dongcode;

                DATA.od.pMemo = ((EditText)findViewById(R.id.tvJuckyo)).getText().toString();

                SendData[27] = DATA.od.pMemo ;
                Spinner spSMSList = findViewById(R.id.spSMSList);
                try{
                    SendData[28] = "" + spSMSList.getSelectedItem().toString();
                }catch(Exception e){
                    SendData[28] = "";
                }
                CheckBox chkSMSSend = (CheckBox) findViewById(R.id.chkSMSSend);
                if(chkSMSSend.isChecked()){
                    SendData[29] = "N";
                }else{
                    SendData[29] = "Y";
                }
                SendData[30] = "";
                SendData[31] = "";
                SendData[32] = "";
                SendData[33] = "";
                SendData[34] = "";
                SendData[35] = "";
                SendData[36] = "";
                SendData[37] = "" ;
                SendData[38] = "";
                SendData[39] = "";
                SendData[40] = "";
                SendData[41] = "";
                SendData[42] = "" ;
                SendData[43] = "";
                SendData[44] = "";

                CheckBox chkReserve = findViewById(R.id.chkReserve);
                if ( chkReserve.isChecked() )   {
                    DATA.od.pReserve = "3" ;
                    DATA.od.pStatus = "90";
                    DATA.od.pPickup_date = "" + mReserveYear + Util.pad(mReserveMonth) + Util.pad(mReserveDay) +
                            Util.pad(mReserveHour) + Util.pad(mReserveMinute) + "00";

                    SendData[5] = DATA.od.pStatus;
                } else  {
                    DATA.od.pReserve = "1" ;
                }

                SendData[45] = DATA.od.pReserve;
                SendData[46] = DATA.od.pPickup_date;

                editText = findViewById(R.id.tvReleaseTime);
                DATA.od.pRelease_time = editText.getText().toString().trim();
                SendData[47] = DATA.od.pRelease_time ;
                SendData[48] = ((EditText)findViewById(R.id.tvBasicAmt)).getText().toString().replaceAll(",","") ; //기본운임
                // Fields 49 and 50 come straight from pCadd and pCdis, already comma-free after
                // SetTotalAmount.
                SendData[49] = DATA.od.pCadd ;
                SendData[50] = DATA.od.pCdis ;
                SendData[51] = ((EditText)findViewById(R.id.tvConn)).getText().toString().replaceAll(",","") ;
                SendData[52] = ((EditText)findViewById(R.id.etRiderMoney)).getText().toString().replace(",","");
                SendData[53] = etCallAmt.getText().toString().replaceAll(",","") ;

                SendData[54] = "";

                Spinner spDoc = findViewById(R.id.spDoc);
                switch( spDoc.getSelectedItemPosition() ) {
                    case 1 :
                        SendData[55] = "3";
                        break ;
                    case 2 :
                        SendData[55] = "5";
                        break ;
                    case 3 :
                        SendData[55] = "7";
                        break ;
                    default:
                        SendData[55] = "1";
                        break ;
                }

                Spinner spCarKind = findViewById(R.id.spCarKind); GetKind( spCarKind.getSelectedItemPosition() );
                SendData[56] = DATA.od.pKind;

                Spinner spPayment = findViewById(R.id.spPayment); GetPayGBN(spPayment.getSelectedItemPosition());
                SendData[57] = DATA.od.pPay_gbn;

                Spinner tSpinnerFast = findViewById(R.id.spFast); GetFast(tSpinnerFast.getSelectedItemPosition());
                SendData[58] = DATA.od.pFast;

                DATA.od.pShare_gbn = (chkShare.isChecked()) ? "Y" : "N" ;
                SendData[59] = DATA.od.pShare_gbn ;
                // Rider codes 60 to 62 are sent empty on this path.
                SendData[60] = "";
                SendData[61] = "";
                SendData[62] = "";
                SendData[63] = ((EditText)findViewById(R.id.tvAllocDistance)).getText().toString();
                CheckBox chkDriverSubType = findViewById(R.id.chkDriverSubType);
                // With the subtype checked, field 64 carries the fixed text only for kind 0 and is
                // empty for other kinds.
                if (chkDriverSubType.isChecked()){
                    if(spCarKind.getSelectedItemPosition() == 0){
                        SendData[64] = "짐받이";
                    }else{
                        SendData[64] = "";
                    }
                } else if (spCarKind.getSelectedItemPosition() == 4){    // 톤수이면 톤수를 넣는다.
                    SendData[64] = GetTruckWeight();
                } else if (spCarKind.getSelectedItemPosition() == 6){    // 옵션이면 옵션코드를 넣는다.
                    SendData[64] = (( Spinner )findViewById(R.id.spFlex)).getSelectedItem().toString();
                } else {
                    SendData[64] = "";
                }

                SendData[65] = "";
                SendData[66] = DATA.od.pStart_ccode;
                SendData[67] = DATA.od.pDest_ccode;
                EditText t = (EditText)findViewById(R.id.etEndDeptName);
                EditText t2 = (EditText)findViewById(R.id.etEndChargeName);
                SendData[68] = t.getText().toString() ;
                SendData[69] = t2.getText().toString() ;
                SendData[70] = DATA.od.pStart_sidoname ;
                SendData[71] = DATA.od.pStart_gunguname ;
                SendData[72] = DATA.od.pStart_riname ;
                SendData[73] = DATA.od.pDest_sidoname ;
                SendData[74] = DATA.od.pDest_gunguname ;
                SendData[75] = DATA.od.pDest_riname ;
                SendData[76] = "" ;
                DATA.od.pShare_amt_gbn = chkNoFee.isChecked() ? "Y" : "N";
                SendData[77] = DATA.od.pShare_amt_gbn ;

                SendData[78] = "";
                SendData[79] = "";
                CheckBox chkDisGbn = findViewById(R.id.chkDisGbn);
                if (chkDisGbn.isChecked()){
                    SendData[80] = "1" ;
                } else {
                    SendData[80] = "3" ;
                }
                SendData[81] = "";

                CheckBox chkSetKind = findViewById(R.id.chkSetKind);
                if ( chkSetKind.isChecked() ) {
                    SendData[82] = "Y" ;
                } else {
                    SendData[82] = "N" ;
                }

                CheckBox chkTaxInvoice = findViewById(R.id.chkTaxInvoice);
                CheckBox chkSecondShare = findViewById(R.id.chkSecondShare);
                if (chkTaxInvoice.isChecked()) {
                    SendData[83] = "Y";
                } else {
                    SendData[83] = "N";
                }

                if ( DATA.sSubGroupID.compareTo("JUSUN7_LM")!=0 && DATA.sSubGroupID.compareTo("MP_LOGI")!=0
                        && DATA.sSubGroupID.compareTo("BLUE_LG")!=0 && DATA.sSubGroupID.compareTo("KJ_SUB")!=0 && DATA.sSubGroupID.compareTo("KJ_SUB2")!=0
                        && DATA.sSubGroupID.compareTo("PRIRIMEX")!=0 ) {
                    SendData[84] = "N";	// 세컨쉐어드
                } else {
                    if (chkSecondShare.isChecked()) {
                        SendData[84] = "Y";
                    } else {
                        SendData[84] = "N";
                    }
                }

                EditText tvTotal = findViewById(R.id.tvTotal);
                if ( Util.ParseInt(tvTotal.getText().toString().replaceAll(",","").toString(),0) == 0 ) {
                    Util.NotifyMessage(this, "금액 오류", "금액을 확인 해 주세요");
                    return;
                }
                SendData[85] = tvTotal.getText().toString().replaceAll(",","");

                EditText tvRiderUCode = (EditText)findViewById(R.id.tvRiderUCode);
                EditText tvRiderMCode = (EditText)findViewById(R.id.tvRiderMCode);
                EditText tvRiderTelNo = (EditText)findViewById(R.id.tvRiderTelNo);
                EditText tvOutRiderTon = (EditText)findViewById(R.id.tvOutRiderTon);
                EditText tvOutRiderKind = (EditText)findViewById(R.id.tvOutRiderKind);

                // Field 86 is sent as it stands.
                SendData[86] = nPayDD + "";
                if (sOutSider.compareTo("N") == 0)
                {
                    SendData[87] = "";
                    SendData[88] = "";
                    SendData[89] = "";
                    SendData[90] = "";
                    SendData[91] = "";
                }
                else
                {
                    SendData[87] = tvRiderMCode.getText().toString();
                    SendData[88] = tvRiderUCode.getText().toString();
                    SendData[89] = tvRiderTelNo.getText().toString();
                    SendData[90] = tvOutRiderTon.getText().toString();
                    SendData[91] = tvOutRiderKind.getText().toString();
                }
                EditText tvOrderMemo = findViewById(R.id.tvOrderMemo);
                SendData[92] = tvOrderMemo.getText().toString();

                Spinner spTelNoGbn = findViewById(R.id.spTelNoGbn);
                int nTelNoGbn = spTelNoGbn.getSelectedItemPosition();
                switch(nTelNoGbn)
                {
                    case 0 : SendData[93] = "1"; break ;
                    case 1 : SendData[93] = "3"; break ;
                    case 2 : SendData[93] = "5"; break;
                    default : SendData[93] = "7"; break ;
                }

                Spinner spStartTelNo = findViewById(R.id.spStartTelNo);
                int nStartTelNo = spStartTelNo.getSelectedItemPosition();
                switch(nStartTelNo)
                {
                    case 0 : SendData[94] = "1"; break ;
                    case 1 : SendData[94] = "3"; break ;
                    default : SendData[94] = "5"; break;
                }

                Spinner spDestTelNo = findViewById(R.id.spDestTelNo);
                int nDestTelNo = spDestTelNo.getSelectedItemPosition();
                switch(nDestTelNo)
                {
                    case 0 : SendData[95] = "1"; break ;
                    case 1 : SendData[95] = "3"; break ;
                    default : SendData[95] = "5"; break;
                }
                SendData[96] = GetCarCode();

                // 스피너 콜센터 전화번호 구분
                Spinner spTel = findViewById(R.id.spCallcenterTopTel);
                int cspTel = spTel.getSelectedItemPosition();
                switch (cspTel) {
                    case 0:
                        SendData[97] = "1"; break;
                    case 1:
                        SendData[97] = "5"; break;
                    case 2:
                        SendData[97] = "7"; break;
                    default:
                        SendData[97] = "9"; break;
                }

                CheckBox chkInsuGbn = (CheckBox)findViewById(R.id.chkInsuGbn);
                // 보험가입체크박스 : 차종 1~4 번째 항목일 때만 적용
                if ( chkInsuGbn.isChecked() ) {
                    if ( spCarKind.getSelectedItemPosition() >= 1 && spCarKind.getSelectedItemPosition() <= 4 )
                        SendData[98] = "Y";
                    else
                        SendData[98] = "N";
                } else {
                    SendData[98] = "N" ;
                }
                EditText editDistance = (EditText)findViewById(R.id.etDistance);
                String distance = editDistance.getText().toString().replace("Km","");
                SendData[99] = distance;

                editText = (EditText)findViewById(R.id.ettDeptName);
                String deptname = editText.getText().toString();
                SendData[100] =deptname;

                EditText editName = (EditText)findViewById(R.id.ettChargeName);
                String chargeName = editName.getText().toString();
                SendData[101] = chargeName;


                // 부가세여부
                SendData[102] = vatCheckBox.isChecked() ? "Y" : "N";
                // 부가세금액
                SendData[103] = vatEditText.getText().toString().replace(",", "");
                // 콜수금수수료 여부
                SendData[104] = callAmtCheckBox.isChecked() ? "Y" : "N";
                if (totalTime != 0) {
                    // Same integer division as the live order: the cast to double comes after
                    // totalTime / 60.
                    SendData[105] = String.valueOf((int) ((double)(totalTime / 60) * 1.5));
                } else {
                    SendData[105] = "0";
                }

                // Short and cargo orders get their kind codes, but field 106 stays empty here, so
                // no registration follows the reply.
                if (shortOrderCheck.isChecked()) {
                    DATA.od.pOrder_gbn = "5";
                    SendData[3] = "5";
                    DATA.od.ktxDetail = "";
                    SendData[106] = "";
                } else if(cargoShareCheck.isChecked()) {
                    DATA.od.pOrder_gbn = "O";
                    SendData[3] = "O";
                    DATA.od.ktxDetail = "";
                    SendData[106] = "";
                } else {
                    DATA.od.pOrder_gbn = "2";
                    SendData[3] = "2";
                    DATA.od.ktxDetail = "";
                    SendData[106] = "";
                }

                if (this.exceptFlexCheck.isChecked()) {
                    SendData[107] = "Y";
                } else {
                    SendData[107] = "";
                }

                if (this.vmsCheck.isChecked()) {
                    SendData[108] = "N";
                } else {
                    SendData[108] = "Y";
                }
                if (this.talkCheck.isChecked()) {
                    SendData[109] = "N";
                } else {
                    SendData[109] = "Y";
                }

                SendData[110] = this.mobileEdit.getText().toString();
                SendData[111] = this.startMobileEdit.getText().toString();
                SendData[112] = this.endMobileEdit.getText().toString();

                // A checked reservation must not be in the past.
                if ( chkReserve.isChecked() && !CompareReserveTime() ) {
                    Util.NotifyMessage(this, "오류", "예약 시간은 현재 시간 보다 이후 여야 합니다.");

                    return;
                }



                if ( DATA.dCallcenterAMT < 0 && DATA.UserInfo.Group_ID.equals("DDD")) {
                    Util.NotifyMessage(NewOrder.this, "알림", "적립금이 0원 미만 입니다.\n가상계좌 충전후 사용 가능 합니다.\n" + DATA.sAccountNumber);
                    return ;
                }
                if (chkShare.isChecked() && DATA.dCallcenterAMT < 100000 && !DATA.UserInfo.Group_ID.equals("DDD")) {
                    Util.NotifyMessage(NewOrder.this, "알림", "적립금이 10만원 미만 입니다.\n공유오더 등록은 가상계좌 충전후 사용 가능 합니다.\n" + DATA.sAccountNumber);
                    return ;
                }

                // 공유오더 예외처리
                if ( chkShare.isChecked() && (
                        DATA.UserInfo.Group_ID.equals("BLUELINE") ||
                                DATA.UserInfo.Group_ID.equals("YG")   ||
                                DATA.UserInfo.Group_ID.equals("PRIRIMEX") ) &&
                        SendData[11].length() < 7 ) {
                    Util.NotifyMessage(NewOrder.this, "알림", "공유인 경우 출발지 전화번호의 내용을 7자 이상 입력하셔야 합니다.");
                    return ;
                }

                // Guards against double submission. A return from BlockOrder clears the flag;
                // otherwise only negative() in the zero-fee dialogs resets it in this method.
                if ( bSendingOrder ) return ;
                bSendingOrder = true ;
                //접수가능 시간대 체크
                if(Util.BlockOrder(this)) { bSendingOrder = false ; return ; }

                // 수수료 체크
                CheckBox chkTaxInvoice2 = (CheckBox) findViewById(R.id.chkTaxInvoice);
                Spinner spinner = (Spinner)findViewById(R.id.spPayment);

                if (chkTaxInvoice2.isChecked() && spinner.getSelectedItemPosition() >= 2) {
                    // A blank or "0" fee needs confirmation for an invoice on credit or a checked
                    // fee box.
                    if (callAmtEdit.getText().toString().trim().isEmpty() || callAmtEdit.getText().toString().equals("0")) {
                        new NoticeDialog(this).setTitle("알림")
                                .setMessage("기사처리비(수수료)가 0원입니다. 계속 접수하시겠습니까?")
                                .setNoticeCancelable(false)
                                .setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
                                    @Override
                                    public void positive() {
                                        PST_SEND_INSERTORDER(SendData);
                                    }

                                    @Override
                                    public void negative() {
                                        bSendingOrder = false;
                                    }

                                    @Override
                                    public void natural() {

                                    }
                                }).show();
                    } else {
                        PST_SEND_INSERTORDER(SendData);
                    }
                } else if (this.callAmtCheckBox.isChecked()) {
                    if (callAmtEdit.getText().toString().trim().isEmpty() || callAmtEdit.getText().toString().equals("0")) {
                        new NoticeDialog(this).setTitle("알림")
                                .setMessage("기사처리비(수수료)가 0원입니다. 계속 접수하시겠습니까?")
                                .setNoticeCancelable(false)
                                .setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
                                    @Override
                                    public void positive() {
                                        PST_SEND_INSERTORDER(SendData);
                                    }

                                    @Override
                                    public void negative() {
                                        bSendingOrder = false;
                                    }

                                    @Override
                                    public void natural() {

                                    }
                                }).show();
                    } else {
                        PST_SEND_INSERTORDER(SendData);
                    }
                } else{
                    PST_SEND_INSERTORDER(SendData) ;
                }
            }else{
                // No customer code: register first; the reply restarts through the balance request
                // and, with isWaitOrder set, ends here again.
                PST_SEND_INSERT_CUSTOMER();
            }// end if ( DATA.od.pCcode  != "" )

        }// 의뢰자 전화번호 대조 else_end


    } //end private void SendWaitOrder()

	/**
	 * Save and wait buttons; disabled once an insert is sent, after a failed insert and when the
	 * screen finishes.
	 */
	private Button receiptButton;     // 접수 버튼
	private Button waitButton;        // 대기 버튼

	/**
	 * Also cleared by the 269 reply before its result is examined.
	 */
	private boolean bSendingOrder = false;  // 접수 패킷을 전송했는가 여부를 알려준다.


	/////////////////////////////////////////////////////////////////////////////////////////////
	private String sDisResult = ""; // 거리 계산 결과


	/**
	 * Handles the insert reply (269): field 0 "0" is success and field 1 the order number.
	 */
	void PST_RESULT_ORDER_INSERT_RECV(RecvPacket r)
	{
		// Submission may be tried again after any reply.
		bSendingOrder = false;

		String[] values = r.COMMAND.split("\u0018");

		if (values[0].compareTo("0") == 0)
		{
			/* 접수 성공시 처리.. 서버에서 받은 정보 처리함 */

			// 접수 번호가 넘어오기 때문에 넘어온 접수번호에 맞도록 정보 처리
			if (DATA.od.pOrder_gbn.equals("5") && DATA.od.ktxDetail.equals("Z"))
			{
				// A short order marked "Z" is registered with the short-order API, which finishes
				// the screen.
				requestShortRegister(values[1]);
				DATA.processingOff();
				return;
			} else if(DATA.od.pOrder_gbn.equals("O") && DATA.od.ktxDetail.equals("Z")) {
				// A cargo order marked "Z" keeps the number for the later share update, then
				// registers with the cargo API.
				DATA.od.pSeqno = values[1];
				requestCargoShareRegister(values[1]);
			} else {
				// A plain order is done.
				performFinish(null);
			}
		} else {
			Util.NotifyMessage(NewOrder.this, "오류", "접수 실패 했습니다.");
			// Failure disables both buttons, so no second attempt is made from this screen.
			receiptButton.setEnabled(false);
			waitButton.setEnabled(false);
		}

		DATA.processingOff(); // 서버에서 받았음으로 처리중 표시를 off 한다.
	}


	/**
	 * 고객 검색 화면을 띄운다 (숫자면 전화번호, 아니면 이름으로 검색)
	 */
	private void RequestustomerSearchData()
	{


		// Searches the requester: a number Long.parseLong accepts is a phone search, other text a
		// name search, and empty input does nothing.
		String customerString = ((EditText)findViewById(R.id.etaCustName)).getText().toString().trim();

		// 고객 검색이 아닌 그냥 상호를 입력한 경우 - 고객 정보 공백처리 한다.
		if (customerString.length() < 1) return;

		try{
			@SuppressWarnings("unused")
			long test = Long.parseLong(customerString);

			Intent ss = new Intent(this, OrderPosition.class);
			ss.putExtra("METHOD", "PHONENUMBER"); // 전화번호 검색
			ss.putExtra("SEARCHDATA", customerString);
			startActivityForResult(ss, 1000);
		}
		catch(Exception e)
		{
			Intent ss = new Intent(this, OrderPosition.class);
			ss.putExtra("METHOD", "NAME"); // 고객 이름 검색
			ss.putExtra("SEARCHDATA", customerString);
			startActivityForResult(ss, 1000);
		}

	}


	// 차종을 분류하는것
	private String GetCarCode()
	{
		// Maps the car-name position to a two-character code; positions 0 to 39 are listed and any
		// other gives "10". Position 2 gives "15".
		String retString = "10";

		Spinner carSpinner = (Spinner)findViewById(R.id.spCarName);

		switch(carSpinner.getSelectedItemPosition())
		{

			case 0:
				retString = "10";
				break;

			case 1:
				retString = "45";
				break;

			case 2:
				retString = "15";
				break;

			case 3:
				retString = "09";
				break;

			case 4:
				retString = "20";
				break;

			case 5:
				retString = "01";
				break;

			case 6:
				retString = "11";
				break;

			case 7:
				retString = "12";
				break;

			case 8:
				retString = "42";
				break;

			case 9:
				retString = "02";
				break;

			case 10:
				retString = "03";
				break;

			case 11:
				retString = "04";
				break;

			case 12:
				retString = "05";
				break;

			case 13:
				retString = "14";
				break;

			case 14:
				retString = "16";
				break;

			case 15:
				retString = "17";
				break;

			case 16:
				retString = "06";
				break;

			case 17:
				retString = "08";
				break;

			case 18:
				retString = "07";
				break;

			case 19:
				retString = "50";
				break;

			case 20:
				retString = "47";
				break;

			case 21:
				retString = "51";
				break;

			case 22:
				retString = "18";
				break;

			case 23:
				retString = "19";
				break;

			case 24:
				retString = "21";
				break;

			case 25:
				retString = "22";
				break;

			case 26:
				retString = "23";
				break;

			case 27:
				retString = "24";
				break;

			case 28:
				retString = "25";
				break;

			case 29:
				retString = "26";
				break;

			case 30:
				retString = "27";
				break;

			case 31:
				retString = "28";
				break;

			case 32:
				retString = "29";
				break;

			case 33:
				retString = "30";
				break;

			case 34:
				retString = "31";
				break;

			case 35:
				retString = "34";
				break;

			case 36:
				retString = "32";
				break;

			case 37:
				retString = "33";
				break;

			case 38:
				retString = "52";
				break;

			case 39:
				retString = "53";
				break;

		}
		return retString;
	}


	/**
	 * 출발지 고객 검색 화면을 띄운다
	 */
	private void RequestStartCustomerSearchData()
	{
		// Start-customer search, same phone-or-name rule, request code 1001.
		String customerString = ((EditText)findViewById(R.id.etStartCustomerName)).getText().toString().trim();

		if (customerString.length() < 1) return;

		try
		{
			@SuppressWarnings("unused")
			long test = Long.parseLong(customerString);
			Intent ss = new Intent(this, OrderPosStart.class);
			ss.putExtra("METHOD", "PHONENUMBER"); // 전화번호 검색
			ss.putExtra("SEARCHDATA", customerString);
			startActivityForResult(ss, 1001);
		} catch (Exception e) {
			Intent ss = new Intent(this, OrderPosStart.class);
			ss.putExtra("METHOD", "NAME"); // 고객 이름 검색
			ss.putExtra("SEARCHDATA", customerString);
			startActivityForResult(ss, 1001);
		}
	}

	/**
	 * 도착지 고객 검색 화면을 띄운다
	 */
	private void RequestDestinationCustomerSearchData()
	{
		// Destination-customer search, request code 1002.
		String customerString = ((EditText)findViewById(R.id.etEndCustomerName)).getText().toString().trim();

		if (customerString.length() < 1) return;

		try {
			@SuppressWarnings("unused")
			long test = Long.parseLong(customerString);
			Intent ss = new Intent(this, OrderPosDestination.class);
			ss.putExtra("METHOD", "PHONENUMBER"); // 전화번호 검색
			ss.putExtra("SEARCHDATA", customerString);
			startActivityForResult(ss, 1002);
		} catch (Exception e){
			Intent ss = new Intent(this, OrderPosDestination.class);
			ss.putExtra("METHOD", "NAME"); // 고객 이름 검색
			ss.putExtra("SEARCHDATA", customerString);
			startActivityForResult(ss, 1002);
		}
	}


	/**
	 * 전달 받은 kind_pos 값에 맞는 종류와 기본 요금을 설정한다.
	 * 
	 * @param kind_pos
	 */
	private void GetKind(int kind_pos)
	{
		// Kind codes: positions 0 to 6 map to "1", "2", "4", "5", "3", "6", "7". A center base
		// fare of "0" leaves pCbasic unchanged, so kind 1 with BasicAMTDamas "0" keeps the
		// previous fare.
		switch(kind_pos)
		{
			case 0:
				DATA.od.pKind="1";

				if(DATA.CC.BasicAMT.toString().compareTo("0") != 0)
					DATA.od.pCbasic=(DATA.CC.BasicAMT);
				break;

			case 1:
				DATA.od.pKind="2";
				if(DATA.CC.BasicAMTDamas.toString().compareTo("0") != 0)
					DATA.od.pCbasic=(DATA.CC.BasicAMTDamas);
				break;

			case 2:
				DATA.od.pKind="4";
				if(DATA.CC.BasicAMT.toString().compareTo("0") != 0)
					DATA.od.pCbasic=(DATA.CC.BasicAMT);
				break;

			case 3:
				DATA.od.pKind="5";
				if(DATA.CC.BasicAMT.toString().compareTo("0") != 0)
					DATA.od.pCbasic=(DATA.CC.BasicAMT);
				break;

			case 4:
				DATA.od.pKind="3";
				if(DATA.CC.BasicAMTTruck.toString().compareTo("0") != 0)
					DATA.od.pCbasic=(DATA.CC.BasicAMTTruck);
				break;

			case 5:
				DATA.od.pKind="6";
				if(DATA.CC.BasicAMT.toString().compareTo("0") != 0)
					DATA.od.pCbasic=(DATA.CC.BasicAMT);
				break;

			case 6:
				DATA.od.pKind="7";
				if(DATA.CC.BasicAMT.toString().compareTo("0") != 0)
					DATA.od.pCbasic=(DATA.CC.BasicAMT);
				break;

			default:
				DATA.od.pKind="1";
				break;
		}

	}
	/**
	 * 전달 받은 pay_pos 값에 맞는 결제 구분을 설정한다.
	 * 
	 * @param pay_pos
	 */
	private void GetPayGBN(int pay_pos)
	{
		// Position n from 0 to 6 gives pay code n plus one; other positions leave pPay_gbn as it
		// was.
		switch(pay_pos)
		{
			case 0:
				DATA.od.pPay_gbn = "1";
				break;

			case 1:
				DATA.od.pPay_gbn = "2";
				break;

			case 2:
				DATA.od.pPay_gbn = "3";
				break;

			case 3:
				DATA.od.pPay_gbn = "4";
				break;

			case 4:
				DATA.od.pPay_gbn = "5";
				break;

			case 5:
				DATA.od.pPay_gbn = "6";
				break;

			case 6:
				DATA.od.pPay_gbn = "7";
				break;

			default:
				break;
		}

	}
	/**
	 * 전달 받은 spFast_pos 값에 맞는 접수 구분을 설정한다.
	 * 
	 * @param spFast_pos
	 */
	private void GetFast(int spFast_pos)
	{
		// Positions 0 to 27 map to fixed one-character codes; any other position leaves pFast as
		// it was.
		switch(spFast_pos)
		{
			case 0:
				DATA.od.pFast = "1";
				break;
			case 1:
				DATA.od.pFast = "3";
				break;

			case 2:
				DATA.od.pFast = "5";
				break;

			case 3:
				DATA.od.pFast = "7";
				break;

			case 4:
				DATA.od.pFast = "8";
				break;

			case 5:
				DATA.od.pFast = "9";
				break;

			case 6:
				DATA.od.pFast = "0";
				break;

			case 7:
				DATA.od.pFast = "A";
				break;

			case 8:
				DATA.od.pFast = "B";
				break;

			case 9:
				DATA.od.pFast = "C";
				break;

			case 10:
				DATA.od.pFast = "D";
				break;

			case 11:
				DATA.od.pFast = "F";
				break;

			case 12:
				DATA.od.pFast = "4";
				break;

			case 13:
				DATA.od.pFast = "6";
				break;

			case 14:
				DATA.od.pFast = "G";
				break;

			case 15:
				DATA.od.pFast = "M";
				break;

			case 16:
				DATA.od.pFast = "H";
				break;

			case 17:
				DATA.od.pFast = "I";
				break;

			case 18:
				DATA.od.pFast = "J";
				break;

			case 19:
				DATA.od.pFast = "K";
				break;

			case 20:
				DATA.od.pFast = "Q";
				break;

			case 21:
				DATA.od.pFast = "N";
				break;

			case 22:
				DATA.od.pFast = "O";
				break;

			case 23:
				DATA.od.pFast = "P";
				break;

			case 24:
				DATA.od.pFast = "R";
				break;

			case 25:
				DATA.od.pFast = "S";
				break;

			case 26:
				DATA.od.pFast = "T";
				break;

			case 27:
				DATA.od.pFast = "E";
				break;
		}
	}


	private void PST_START_DONGNAME_SEARCH_RECV(RecvPacket r)
	{
		// Dong candidates go to SearchDong as an array; STARTGBN 1 marks the start, and the choice
		// returns with request 1003.
		String[] values = r.COMMAND.split("\u0018");

		Intent intent = new Intent(this, SearchDong.class);
		EditText etStartDongName = (EditText)findViewById(R.id.etStartDongName);

		intent.putExtra("STARTGBN", 1);
		intent.putExtra("DONGNAME", etStartDongName.getText().toString());
		intent.putExtra("SEARCHDATA", values);
		startActivityForResult(intent, 1003);
	}


	/**
	 * Destination version: STARTGBN 0 and request 1004.
	 */
	private void PST_DEST_DONGNAME_SEARCH_RECV(RecvPacket r)
	{
		String[] values = r.COMMAND.split("\u0018");

		Intent intent = new Intent(this, SearchDong.class);

		EditText etEndDongName = (EditText)findViewById(R.id.etEndDongName);

		intent.putExtra("STARTGBN", 0);
		intent.putExtra("DONGNAME", etEndDongName.getText().toString());
		intent.putExtra("SEARCHDATA", values);
		startActivityForResult(intent, 1004);
	}


	/**
	 * Applies a dong choice or place result to the start. The location text joins SIDO, GUNGU,
	 * DONGNAME, RI and JIBUN with spaces, and the detail adds NEWADDRESS in parentheses unless it
	 * is null, empty or the text "null".
	 */
	private void SetStartDongName(Intent intent)
	{
		((EditText)findViewById(R.id.etStartDongName)).setText(intent.getStringExtra("DONGNAME"));

		EditText etStartLocation = (EditText)findViewById(R.id.etStartLocation);

		etStartLocation.setText(intent.getStringExtra("SIDO") + " " +
			intent.getStringExtra("GUNGU") + " " + 
			intent.getStringExtra("DONGNAME") + " " + 
			intent.getStringExtra("RI") + " " + 
			intent.getStringExtra("JIBUN"));
		EditText et = (EditText)findViewById(R.id.etStartLocationDetail);
		if (intent.getStringExtra("NEWADDRESS") != null && intent.getStringExtra("NEWADDRESS").compareTo("") != 0 && intent.getStringExtra("NEWADDRESS").compareTo("null") != 0)
		{
			et.setText(etStartLocation.getText().toString() + "(" + intent.getStringExtra("NEWADDRESS") + ")");
		}
		else et.setText(etStartLocation.getText().toString());

		DATA.od.pStart_sidoname = intent.getStringExtra("SIDO");
		DATA.od.pStart_gunguname = intent.getStringExtra("GUNGU");

		DATA.od.pStart_dongname = intent.getStringExtra("DONGNAME");
		// A chosen dong comes without a dong code, so it is cleared.
		DATA.od.pStart_dongcode = "";
		// The ri name gets JIBUN appended after a space when JIBUN is not empty.
		if(intent.getStringExtra("JIBUN").length() > 0)
			DATA.od.pStart_riname = intent.getStringExtra("RI") + " " + intent.getStringExtra("JIBUN");
		else
			DATA.od.pStart_riname = intent.getStringExtra("RI");

		// Coordinates come from the result, then distance and route time are recomputed as for a
		// customer start.
		DATA.od.pStart_lon = intent.getStringExtra("LON");
		DATA.od.pStart_lat = intent.getStringExtra("LAT");


		if (DATA.bMapGbn)
		{
			sDisResult = Ver_Distance(DATA.od.pStart_lon, DATA.od.pStart_lat, DATA.od.pDest_lon, DATA.od.pDest_lat);
			handler.sendEmptyMessage(100); 	// 거리 설정

		}
		else
		{
			// 지도 서버에서 경로 거리를 받아온다
			new Thread(new Runnable()
			{
				public void run()
				{
					String sReturn = "";
					URL url = null;
					HttpURLConnection conn = null;
					BufferedReader br = null;

					// 출발지 경도 위도 값
					double dLon = Util.ParseDouble(DATA.od.pStart_lon, 0) / 360000;
					double dLat = Util.ParseDouble(DATA.od.pStart_lat, 0) / 360000;

					// 목적지 경도 값
					double dtoLon = Util.ParseDouble(DATA.od.pDest_lon, 0) / 360000;


					// Same route request as the other start methods, end point first.
					String strUrl = "http://map.example:8000/MapAppServer/DWService?req={header:{format:JSON,key:MAP_SERVICE_KEY,serviceName:CAR_ROUTE},body:{mileage:{normalWayFuel:1570,fuelCost:0,highWayFuel:0},endPoint:{coordinate:\""
					+Util.ParseDouble(DATA.od.pDest_lat, 0) / 360000+"," + dtoLon + "\"},exception:FEATURE,pathFindType:DISTANCE,middlePointAutoOrder:false,startPoint:{coordinate:\""
					+dLat+"," + dLon + "\"},netMethod:JNI}}";


					try 
					{
						url = new URL(strUrl);
						conn = (HttpURLConnection) url.openConnection();

						br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
						String line = "";

						while ((line = br.readLine()) != null)
						{
							sReturn += line;
						} 


						JSONObject json = new JSONObject(sReturn);

						JSONObject jsonBody = json.getJSONObject("body"); 
						sDisResult = jsonBody.getString("totalDistance"); 

						handler.sendEmptyMessage(100); 	// 거리 설정


					} catch (Exception e) {
						sDisResult = "0";
						handler.sendEmptyMessage(100); 	// 거리 설정

					} finally {
						try {
							br.close();
						} catch (Exception e) {

						}

						conn.disconnect();
					}
				} }, "Process Killer").start();
		}

		getTotalTimeFromDawulMap();

	}

    /**
     * Destination mirror of SetStartDongName.
     */
    private void SetDestDongName(Intent _intent) {
        EditText etAddr = (EditText) findViewById(R.id.etEndDongName);

        etAddr.setText(_intent.getStringExtra(("DONGNAME")));

        EditText etEndLocation = (EditText) findViewById(R.id.etEndLocation);

        etEndLocation.setText(_intent.getStringExtra("SIDO") + " "
                + _intent.getStringExtra("GUNGU") + " "
                + _intent.getStringExtra("DONGNAME") + " "
                + _intent.getStringExtra("RI") + " "
                + _intent.getStringExtra("JIBUN"));

        EditText etEndLocationDetail = (EditText) findViewById(R.id.etEndLocationDetail);
        if (_intent.getStringExtra("NEWADDRESS") != null
                && (_intent.getStringExtra("NEWADDRESS").compareTo("") != 0 && !_intent
                .getStringExtra("NEWADDRESS").equals("null"))) {
            etEndLocationDetail.setText(etEndLocation.getText().toString()
                    + "(" + _intent.getStringExtra("NEWADDRESS") + ")");
        } else {
            etEndLocationDetail.setText(etEndLocation.getText().toString());
        }

        DATA.od.pDest_sidoname = _intent.getStringExtra("SIDO");
        DATA.od.pDest_gunguname = _intent.getStringExtra("GUNGU");
        DATA.od.pDest_dongname = _intent.getStringExtra("DONGNAME");
        DATA.od.pDest_dongcode = "";
        if (_intent.getStringExtra("JIBUN").length() > 0) {
            DATA.od.pDest_riname = _intent.getStringExtra("RI") + " "
                    + _intent.getStringExtra("JIBUN");
        } else {
            DATA.od.pDest_riname = _intent.getStringExtra("RI");
        }

        DATA.od.pDest_lon = _intent.getStringExtra("LON");
        DATA.od.pDest_lat = _intent.getStringExtra("LAT");

        if (DATA.bMapGbn) {
            sDisResult = Ver_Distance(DATA.od.pStart_lon, DATA.od.pStart_lat,
                    DATA.od.pDest_lon, DATA.od.pDest_lat);

            handler.sendEmptyMessage(100);

        } else {
            // 다울맵으로 거리계산
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The request body is built piece by piece; its content matches the other
                    // route requests.
                    String jsonString = "{" + "header:" + "{"
                            + "format:JSON," + "key:YOUR_API_KEY,"
                            + "serviceName:CAR_ROUTE" + "},"
                            + "body:" + "{"
                            + "mileage:"
                            + "{"
                            + "normalWayFuel:1570,"
                            + "fuelCost:0,"
                            + "highWayFuel:0"
                            + "},"
                            + "endPoint:"
                            + "{"
                            + "coordinate:\""
                            + (Util.ParseDouble(DATA.od.pDest_lat, 0) / 360000) + "," +
                            (Util.ParseDouble(DATA.od.pDest_lon, 0) / 360000)
                            + "\"},"
                            + "exception:FEATURE,"
                            + "pathFindType:DISTANCE,"
                            + "middlePointAutoOrder:false,"
                            + "startPoint:"
                            + "{"
                            + "coordinate:\""
                            + (Util.ParseDouble(DATA.od.pStart_lat, 0) / 360000) + "," +
                            (Util.ParseDouble(DATA.od.pStart_lon, 0) / 360000)
                            + "\"},"
                            + "netMethod:JNI"
                            + "}"
                            + "}";
                    String strUrl = "http://maproute.example:8000/MapAppServer/DWService?req=" + jsonString;

                    HttpURLConnection con = null;
                    String receiveMsg = "";
                    BufferedReader reader = null;

                    try {
                        URL url = new URL(strUrl);
                        con = (HttpURLConnection) url.openConnection();

                        reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));


                        while (true) {
                            String strline = reader.readLine();
                            if (strline == null)
                                break;
                            receiveMsg += strline;
                        }

                        JSONObject object = new JSONObject(receiveMsg);
                        JSONObject obBody = object.getJSONObject("body");
                        sDisResult = obBody.getString("totalDistance");

                        handler.sendEmptyMessage(100);
                    } catch (Exception ex) {
                        sDisResult = "0";
                        handler.sendEmptyMessage(100);
                    } finally {
                        try {
                            reader.close();
                        } catch (Exception ex) {
                        }
                        con.disconnect();
                    }
                }
            }, "Process Killer").start();
        }

        getTotalTimeFromDawulMap();
    }

    private String Ver_Distance(String _start_lon, String _start_lat, String _dest_lon, String _dest_lat){
        int dist = 0;

        int start_lon, dest_lon;
        int start_lat, dest_lat;

        start_lon = Util.ParseInt(_start_lon, 0);
        start_lat = Util.ParseInt(_start_lat, 0);
        dest_lon = Util.ParseInt(_dest_lon, 0);
        dest_lat = Util.ParseInt(_dest_lat, 0);

        if(start_lon == 0 || start_lat == 0 || dest_lon == 0 || dest_lat == 0) {
            dist = 0;

            return String.valueOf(dist);
        }

        float dx, dy;
        double vx, vy;

        dx = (float) (Math.abs(start_lon - dest_lon) * RG_METERPER_LON);
        dy = (float) (Math.abs(start_lat - dest_lat) * RG_METERPER_LAT);

        vx = dx * dx;
        vy = dy * dy;

        dist = (int)Math.sqrt(vx + vy);

        if (dist > 999900d) {
            dist = 999900;
        }

        return String.valueOf(dist);
    }


    private void SetRiderAlloc(Intent _intent) {
        EditText etRiderUCode = (EditText) findViewById(R.id.tvRiderUCode);
        EditText etRiderMCode = (EditText) findViewById(R.id.tvRiderMCode);
        EditText etRiderTelno = (EditText) findViewById(R.id.tvRiderTelNo);


        DATA.od.pRider_ucode = _intent.getStringExtra("RIDERUCODE");

        DATA.od.pRider_mcode = _intent.getStringExtra("RIDERMCODE");

        DATA.od.pRider_cccode = _intent.getStringExtra("RIDERCCCODE");

        DATA.od.pStatus = "11";

        etRiderUCode.setText(_intent.getStringExtra("RIDERID"));
        etRiderMCode.setText(_intent.getStringExtra("RIDERCNAME"));
        etRiderTelno.setText(_intent.getStringExtra("RIDRECALLBACKNUMBER"));


        sDriverType = _intent.getStringExtra("RIDERDRIVERTYPE");

        sOutSider = _intent.getStringExtra("RIDEROUTSIDER");

        if( sOutSider.compareTo("Y") == 0){
            LinearLayout layoutTon = (LinearLayout)findViewById(R.id.LinearLayoutTon);
            LinearLayout layoutKind = (LinearLayout)findViewById(R.id.LinearLayoutKind);
            layoutTon.setVisibility(View.VISIBLE);
            layoutKind.setVisibility(View.VISIBLE);

            EditText etTon = (EditText)findViewById(R.id.tvOutRiderTon);
            EditText etKind = (EditText)findViewById(R.id.tvOutRiderKind);


            etTon.setEnabled(true);
            etKind.setEnabled(true);

            etRiderTelno.setEnabled(true);
            etRiderMCode.setEnabled(true);
            etRiderUCode.setEnabled(true);

        }else{
            LinearLayout layoutTon = (LinearLayout)findViewById(R.id.LinearLayoutTon);
            LinearLayout layoutKind = (LinearLayout)findViewById(R.id.LinearLayoutKind);
            layoutTon.setVisibility(View.GONE);
            layoutKind.setVisibility(View.GONE);

            EditText etTon = (EditText)findViewById(R.id.tvOutRiderTon);
            EditText etKind = (EditText)findViewById(R.id.tvOutRiderKind);

            etTon.setEnabled(false);
            etKind.setEnabled(false);

            etRiderTelno.setEnabled(false);
            etRiderMCode.setEnabled(false);
            etRiderUCode.setEnabled(false);

        }

    }


    private void PST_GET_TAX_CENTER_SEND() {
        try {
            SendPacket packet = new SendPacket();
            packet.AddType(101, 171);
            packet.AddString(DATA.CC.ccCode);
            packet.AddRowDelimiter();
            packet.Commit();
            service.DataSend(packet, "NEWORDER");
        } catch (Exception e) {
        }
    }
    private void PST_GET_TAX_CENTER_RECV(RecvPacket _recvPacket) {
        String[] sCommand = _recvPacket.COMMAND.split((char) 24 + "");

        if (sCommand[0].compareTo("0") == 0) {


            // A limit of 0 or less means no per-order limit. Otherwise a total over the limit
            // is rejected. For example, limit 50000 with total 50001 is refused.
            if (Util.ParseInt(sCommand[3], 0) > 0) // 건당 한도금액
            {
                if (Util.ParseInt(sCommand[3], 0) < Util
                        .ParseInt(DATA.od.pCtotal, 0)) // 총 소비자 금액
                {
                    Util.NotifyMessage(this, "한도금액 초과",
                            "건당한도 금액을 초과하였습니다.");
                    return;
                }
            }

            CheckBox chkTaxInvoice = (CheckBox) findViewById(R.id.chkTaxInvoice);
            if (chkTaxInvoice.isChecked() && DATA.od.pRider_ucode.length() > 0
                    && sCommand[1].compareTo("Y") == 0) {
                PST_ALLOC_RIDER_SEND();
            } else if (chkTaxInvoice.isChecked()
                    && DATA.od.pRider_ucode.length() > 0
                    && sCommand[1].compareTo("N") == 0 && DATA.od.pCccode.compareTo(DATA.od.pRider_cccode) != 0)  {
                PST_ALLOC_RIDER_SEND();
            } else {
                EditText etCtotal = (EditText) findViewById(R.id.tvTotal);
                etCtotal.requestFocus();
                bSendIsOrderStatus = true;
                PST_GET_CALLCENTER_AMT_SEND();
            }
        } else {
            Util.NotifyMessage(this, "접수 에러", "금액 한도확인에 실패하였습니다."
                    +"저장 버튼을 다시 눌러 주세요.");
        }
    }
    private void PST_GET_CUSTMOBILE_LIST_RECV(RecvPacket _recvPacket) {
        String[] sCommand = _recvPacket.COMMAND.split((char) 24 + "");

        Spinner spSMS = (Spinner) findViewById(R.id.spSMSList);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, sCommand);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spSMS.setAdapter(adapter);
        spSMS.setPrompt("SMS");
        spSMS.setSelection(0);
        for (int i = 0; i < sCommand.length; i++) {
            if (sCommand[i].compareTo(DATA.od.pTelno) == 0) {
                spSMS.setSelection(i);
                break;
            }
        }
        PST_GET_CUSTOMER_DISCOUNT(DATA.od.pCcode, DATA.od.pCbasic,
                DATA.od.pKind);
    }
    private void PST_GET_CUSTMOBILE_LIST_SEND() {
        try {
            if (DATA.od.pCcode.compareTo("") != 0) {
                SendPacket packet = new SendPacket();
                packet.AddType(101, 173);
                packet.AddString(DATA.od.pCcode);
                packet.AddRowDelimiter();
                packet.Commit();
                service.DataSend(packet, "NEWORDER");
            }
        } catch (Exception e) {
        }
    }

    private void PST_ALLOC_RIDER_SEND() {
        try {
            if (DATA.od.pRider_ucode.length() > 0) {
                SendPacket packet = new SendPacket();
                packet.AddType(101, 170);
                packet.AddString(DATA.od.pRider_ucode);
                packet.AddString(DATA.od.pRider_mcode);
                packet.AddString(DATA.od.pRider_cccode);
                packet.AddRowDelimiter();
                packet.Commit();
                service.DataSend(packet, "NEWORDER");
            }
        } catch (Exception e) {
        }
    }
    private void PST_ALLOC_RIDER_RECV(RecvPacket _recvPacket) {
        String[] sCommand = _recvPacket.COMMAND.split((char) 24 + "");

        if (sCommand[0].compareTo("0") == 0) {
            EditText etCtotal = (EditText) findViewById(R.id.tvTotal);
            etCtotal.requestFocus();

            bSendIsOrderStatus = true;
            PST_GET_CALLCENTER_AMT_SEND();
        } else {
            Util.NotifyMessage(
                    this,
                    sCommand[1],
                    "위수탁 세금계산서 발행을 위해서는 일반사업자만 가능합니다."
                            + "(간이사업자불가) 사업자 정보를 다시 확인해주시기 바랍니다.");

        }
    }
    private void PST_SEND_CALLCENTERLIST(String _upCode, String _downCode) {
        DATA.processingOn();
        try {
            SendPacket packet = new SendPacket();
            packet.AddType(101, 264);
            packet.AddString(_upCode);
            packet.AddString(_downCode);
            packet.AddRowDelimiter();
            packet.Commit();
            service.DataSend(packet, "NEWORDER");
        } catch (Exception e) {
        }
    }
    private void PST_SEND_CUSTOMERDETAIL(String _ucode, String _telno) {
        DATA.processingOn();
        try {
            SendPacket packet = new SendPacket();
            packet.AddType(101, 105);
            packet.AddString(_ucode);
            packet.AddString(_telno);
            packet.AddRowDelimiter();
            packet.Commit();
            service.DataSend(packet, "NEWORDER");
        } catch (Exception e) {
        }
    }
    private void PST_SEND_REQUESTDONGNAME(String _sidoname, String _gunguname,String _dongname) {
        DATA.processingOn();
        try {
            SendPacket packet = new SendPacket();
            packet.AddType(101, 113);
            packet.AddString(_sidoname);
            packet.AddString(_gunguname);
            packet.AddString(_dongname);
            packet.AddRowDelimiter();
            packet.Commit();
            service.DataSend(packet, "NEWORDER");
        } catch (Exception e) {
        }
    }
    private void PST_SEND_CALC_PAY() {
        DATA.processingOn();
        try {
            SendPacket packet = new SendPacket();
            packet.AddType(101, 178);
            packet.AddString(DATA.CC.ccCode);
            packet.AddString(DATA.od.pStart_dongname);// 출발지
            packet.AddString(DATA.od.pDest_dongname);// 도착지
            packet.AddString(DATA.od.pPay_type);
            packet.AddString(DATA.od.pSeqno);
            Spinner spCarKind = (Spinner)findViewById(R.id.spCarKind);
            GetKind(spCarKind.getSelectedItemPosition());
            packet.AddString(DATA.od.pKind);
            packet.AddString(DATA.od.pDoc);
            packet.AddString(DATA.od.contactCode);
            packet.AddString(DATA.od.pStart_sidoname);
            packet.AddString(DATA.od.pStart_gunguname);
            packet.AddString(DATA.od.pDest_sidoname);
            packet.AddString(DATA.od.pDest_gunguname);
            packet.AddString(((EditText)findViewById(R.id.tvBasicAmt)).getText().toString().replaceAll(",", ""));
            packet.AddString(DATA.sSubGroupID);
            packet.AddString(DATA.od.pTelno);
            EditText etDistance = (EditText) findViewById(R.id.etDistance);
            if(((CheckBox)findViewById(R.id.chkDisGbn)).isChecked())
                packet.AddString("1");
            else
                packet.AddString("0");
            packet.AddString(Math.round(Util.ParseDouble(etDistance.getText().toString().replaceAll("Km", ""), 0) * 100) / (double) 100 + "");
            packet.AddRowDelimiter();
            packet.Commit();
            service.DataSend(packet, "NEWORDER");
        } catch (Exception e) {
        }
    }

    private void PST_GET_PAY_CALC() {
        DATA.processingOn();
        try {
            SendPacket packet = new SendPacket();
            packet.AddType(101, 270);
            packet.AddString(DATA.CC.ccCode);
            packet.AddString(DATA.od.pStart_dongname);// 출발지
            packet.AddString(DATA.od.pDest_dongname);// 도착지
            packet.AddString(DATA.od.pPay_type);
            packet.AddString(DATA.od.pSeqno);
            Spinner spCarKind = (Spinner)findViewById(R.id.spCarKind);
            GetKind(spCarKind.getSelectedItemPosition());
            packet.AddString(DATA.od.pKind);
            packet.AddString(DATA.od.pDoc);
            packet.AddString(DATA.od.contactCode);
            packet.AddString(DATA.od.pStart_sidoname);
            packet.AddString(DATA.od.pStart_gunguname);
            packet.AddString(DATA.od.pDest_sidoname);
            packet.AddString(DATA.od.pDest_gunguname);
            packet.AddString(((EditText)findViewById(R.id.tvBasicAmt)).getText().toString().replaceAll(",", ""));
            packet.AddString(DATA.sSubGroupID);
            packet.AddString(DATA.od.pTelno);
            EditText etDistance = (EditText) findViewById(R.id.etDistance);
            if(((CheckBox)findViewById(R.id.chkDisGbn)).isChecked())
                packet.AddString("1");
            else
                packet.AddString("0");
            packet.AddString(Math.round(Util.ParseDouble(etDistance.getText().toString().replaceAll("Km", ""), 0) * 100) / (double) 100 + "");
            packet.AddString(((EditText)findViewById(R.id.etStartCustomerName)).getText().toString());
            packet.AddString(((EditText)findViewById(R.id.etEndCustomerName)).getText().toString());
            packet.AddString(DATA.od.pStart_riname);
            packet.AddString(DATA.od.pDest_riname);

            if(((CheckBox)findViewById(R.id.chkDriverSubType)).isChecked())
                packet.AddString("ZZ");
            else if(spCarKind.getSelectedItemPosition() == 4)
                packet.AddString(GetCarCode());
            else
                packet.AddString("");

            packet.AddRowDelimiter();
            packet.Commit();
            service.DataSend(packet, "NEWORDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private boolean PST_DIS_CALC_PAY_RECV(RecvPacket Msg) {
		sData = Msg.COMMAND.split(String.valueOf((char) 24));
		if (sData.length <= 1) {
			Toast.makeText(this, "요금 오류로 구간 요금이 적용 되었습니다",	Toast.LENGTH_SHORT).show();
			DATA.processingOff();
			return true;
		}

		String strTemp = "";
		EditText eTxtBasic = (EditText) findViewById(R.id.tvBasicAmt);
		EditText eTxtTotal = (EditText) findViewById(R.id.tvTotal);
		EditText eTxtAddMoney = (EditText) findViewById(R.id.etAddMoney);
		EditText eTxtDiscount = (EditText) findViewById(R.id.edtDiscount);
		EditText eTxtRiderMoney = (EditText) findViewById(R.id.etRiderMoney);		//배차비

		try {
			CheckBox chbDisGbn = (CheckBox) findViewById(R.id.chkDisGbn);

			if (chbDisGbn.isChecked()) {
				Spinner spCar = (Spinner) findViewById(R.id.spCarKind);

				switch (spCar.getSelectedItemPosition()) {
				case 0:
					strTemp = sData[5];
					break;
				case 1:
					strTemp = sData[6];
					break;
				case 2:
					strTemp = sData[7];
					break;
				case 3:
					strTemp = sData[9];
					break;
				case 4:
					strTemp = sData[8];
					break;
				case 6:
					Spinner spFlex = (Spinner) findViewById(R.id.spFlex);

					strTemp = "";
					if(DATA.CC.receptionFlex.equals("Y")){    //flex착불 콜센터
						if (spFlex.getSelectedItemPosition() == 1)
							strTemp = sData[23];
						else if (spFlex.getSelectedItemPosition() == 2)
							strTemp = sData[24];
						else if (spFlex.getSelectedItemPosition() == 3)
							strTemp = sData[28];
						else if (spFlex.getSelectedItemPosition() == 4)
							strTemp = sData[26];
						else if (spFlex.getSelectedItemPosition() == 5)
							strTemp = sData[31];
					}else{
						if (spFlex.getSelectedItemPosition() == 1)
							strTemp = sData[23];
						else if (spFlex.getSelectedItemPosition() == 2)
							strTemp = sData[24];
						else if (spFlex.getSelectedItemPosition() == 3)
							strTemp = sData[31];
					}
					break;
				case 7:
					strTemp = sData[0];
					break;
				default:
					strTemp = sData[0];
					break;
				}

				if(DATA.sSubGroupID.equals("DGS") && sData[2].equals("9") == false){
					strTemp = sData[0];
				}

				eTxtBasic.setText(Util.MoneyFormat(strTemp));
				eTxtTotal.setText(Util.MoneyFormat(strTemp));
				eTxtRiderMoney.setText(Util.MoneyFormat(strTemp));		//배차비

				if (sData[1].replace(" ", "").isEmpty() || sData[1].replace(" ", "").equals("0")) {
					if(isChangeDriveSubType) {
						isChangeDriveSubType = false;
						eTxtAddMoney.setText(Util.MoneyFormat(sData[1]));
					}else if(isChangeCarName){
						isChangeCarName = false;
						eTxtAddMoney.setText(Util.MoneyFormat(sData[1]));
					}
				} else {
					eTxtAddMoney.setText(Util.MoneyFormat(sData[1]));
				}

				if (sData[3].replace(" ", "").isEmpty() || sData[3].replace(" ", "").equals("0")) {
				} else {
					eTxtDiscount.setText(Util.MoneyFormat(sData[3]));
				}
			} else {
				eTxtBasic.setText(Util.MoneyFormat(sData[0]));
				eTxtTotal.setText(Util.MoneyFormat(sData[0]));
				eTxtRiderMoney.setText(Util.MoneyFormat(sData[0]));		//배차비

				if (sData[1].replace(" ", "").isEmpty() || sData[1].replace(" ", "").equals("0")) {
					if(isChangeDriveSubType) {
						isChangeDriveSubType = false;
						eTxtAddMoney.setText(Util.MoneyFormat(sData[1]));
					}else if(isChangeCarName){
						isChangeCarName = false;
						eTxtAddMoney.setText(Util.MoneyFormat(sData[1]));
					}
				} else {
					eTxtAddMoney.setText(Util.MoneyFormat(sData[1]));
				}

				if (sData[3].replace(" ", "").isEmpty() || sData[3].replace(" ", "").equals("0")) {
				} else {
					eTxtDiscount.setText(Util.MoneyFormat(sData[3]));
				}
			}
		}catch (Exception err){
			eTxtBasic.setText(Util.MoneyFormat(sData[0]));
		}

		Util.ParseInt(sData[1], 0);
		DATA.od.pCadd = sData[1];
		DATA.od.pPay_gbn = sData[2];
		DATA.od.pCdis = sData[3];

		SetTotalAmount(false);

		DATA.processingOff();

		((EditText) findViewById(R.id.tvTotal)).requestFocus();

		if(vatCheckBox.isChecked())
			vatCalculation();

		if(!chkNoFee.isChecked()) {
			calculateCallAmtTaxInvoice();
			calculateInputAmt();
		}

		DATA.od.pCbasic = sData[0];

		PST_GET_CUSTOMER_DISCOUNT(DATA.od.pCcode, DATA.od.pCbasic, DATA.od.pKind);

		return true;
	}


	void PST_SEND_INSERTORDER(String[] sData) {
		if (bOrderSync) {
			Util.NotifyMessage(this, "저장 오류", "네트워크 장애 입니다.다시 등록 하여 주세요.");
			bOrderSync = false;
			return;
		}

		bOrderSync = true;

		DATA.processingOn();
		try {
			SendPacket Msg = new SendPacket();
			Msg.AddType(101, 269);

			for (int index = 0; index < sData.length; index++) {
				Msg.AddString(sData[index]);
			}

			Msg.AddRowDelimiter();
			Msg.Commit();

			service.DataSend(Msg, "NEWORDER");
			receiptButton.setEnabled(false);
			waitButton.setEnabled(false);

		} catch (Exception err) {
		}
	}

	private void PST_SEND_INSERT_CUSTOMER() {
		DATA.processingOn();

		try {
			EditText eTxtStartPost = (EditText) findViewById(R.id.etStartDongName);
			SendPacket Msg = new SendPacket();
			Msg.AddType(101, 121);
			Msg.AddString(DATA.UserInfo.mCode);
			Msg.AddString(DATA.CC.ccCode);
			Msg.AddString(DATA.od.pCname);
			Msg.AddString(DATA.od.pDept_name);
			Msg.AddString(DATA.od.pCharge_name);
			Msg.AddString(DATA.od.pSms_send_gbn);
			Msg.AddString(DATA.od.pTelno);
			Msg.AddString(eTxtStartPost.getText().toString());
			Msg.AddString(eTxtStartPost.getText().toString());
			Msg.AddString("");
			Msg.AddString(DATA.od.pStart_lon);
			Msg.AddString(DATA.od.pStart_lat);
			Msg.AddString(DATA.od.pStart_dongcode);
			Msg.AddString("");
			Msg.AddString("");
			Msg.AddString(DATA.UserInfo.UserName);
			Msg.AddRowDelimiter();
			Msg.Commit();

			service.DataSend(Msg, "NEWORDER");

		} catch (Exception err) {
		}
	}

	private void PST_SEND_INSERT_CUSTOMER_RECV(RecvPacket Msg) {
		String[] arValue = Msg.COMMAND.split(String.valueOf((char) 24));

		if (arValue[0].compareTo("0") == 0) {
			if (arValue[1].compareTo("") != 0) {
				DATA.od.pMcode = DATA.UserInfo.mCode;
				DATA.od.pCccode = DATA.CC.ccCode;
				DATA.od.pCname = DATA.od.pCname;
				DATA.od.pDept_name = DATA.od.pDept_name;
				DATA.od.pCharge_name = DATA.od.pCharge_name;
				DATA.od.pSms_send_gbn = DATA.od.pSms_send_gbn;
				DATA.od.pTelno = DATA.od.pTelno;
				DATA.od.pCcode = arValue[1].toString();

				if (DATA.od.pStatus.compareTo("20") != 0)
					DATA.od.pStatus = "10";

				if (!isWaitOrder) {
					bSendIsOrderStatus = true;
				}
				PST_GET_CALLCENTER_AMT_SEND();
			}
		} else {
			Util.NotifyMessage(this,"오류", "접수 실패 했습니다.");
		}
		DATA.processingOff();
	}

	private void PST_GET_TODAY_TIME() {
		try {
			SendPacket Msg = new SendPacket();
			Msg.AddType(101, 155);
			Msg.AddRowDelimiter();
			Msg.Commit();

			service.DataSend(Msg, "NEWORDER");
		} catch (Exception err) {
			Log.d("Error", "Search Customer");
		}
	}

	private void PST_GETTODAY_TIME_RECV(RecvPacket Msg) {
		String[] arTemp = Msg.COMMAND.split(String.valueOf((char) 24));

		final String strYear = arTemp[0];
		final String strMonth = arTemp[1];
		final String strDay = arTemp[2];
		mYear = Util.ParseInt(strYear, 0);
		mMonth = Util.ParseInt(arTemp[1], 0);
		mDay = Util.ParseInt(arTemp[2], 0);
		mReserveYear = mYear;
		mReserveMonth = mMonth;
		mReserveDay = mDay;
		updateDayDisplay();
		updateTimeDisplay();
		updateReserveDayDisplay();
		updateReserveTimeDisplay();

		Spinner spinner = (Spinner) findViewById(R.id.spCallcenterList);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DATA.CallcenterNameList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setPrompt("콜센터");
		spinner.setSelection(0);

		handler.sendEmptyMessage(5);
	}

	private void PST_GET_ETC_CODE() {
		try {
			SendPacket Msg = new SendPacket();
			Msg.AddType(101, 156);
			Msg.AddString(DATA.UserInfo.mCode);
			Msg.AddRowDelimiter();
			Msg.Commit();

			service.DataSend(Msg, "NEWORDER");
		} catch (Exception err) {
		}
	}

	public boolean PST_GET_ETC_CODE_RECV(RecvPacket Msg) {
		String[] arRow;
		arRow = Msg.COMMAND.split("##"+String.valueOf((char)24));
		String[] arItem;
		String[] arTruckWeight;

		if(arRow[0].compareTo("") == 0 )
			arTruckWeight = new String[arRow.length];
		else
			arTruckWeight = new String[arRow.length + 1];

		arTruckWeight[0] = "톤(t)";

		for (int nCnt = 1; nCnt < arTruckWeight.length; nCnt++) {
			arItem = arRow[nCnt - 1].split(String.valueOf((char) 24));
			arTruckWeight[nCnt] = arItem[1];
		}

		ArrayAdapter<CharSequence> flexAdapter = ArrayAdapter
				.createFromResource(this, R.array.spFlex,
						android.R.layout.simple_spinner_item);
		flexAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		Spinner flexSpinner = (Spinner) findViewById(R.id.spFlex);
		flexSpinner.setAdapter(flexAdapter);

    	spTruckWeight = (Spinner) findViewById(R.id.spWeight);
    	ArrayAdapter<String> TruckWeightAdapter = new ArrayAdapter<>(this,
    			android.R.layout.simple_spinner_item, arTruckWeight);

    	TruckWeightAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	spTruckWeight.setAdapter(TruckWeightAdapter);

    	spTruckWeight.setPrompt("톤수 설정");
    	
    	spTruckWeight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 톤수 콤보 변화 금액 적용
    		@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    			 if(bIsfirstCheckBox)
    				 return;

    			Spinner spCar = (Spinner) findViewById(R.id.spCarKind);
    			Spinner spDD = (Spinner) findViewById(R.id.spPayDD);
    			Spinner spPayment = (Spinner) findViewById(R.id.spPayment);


				EditText etDistance = (EditText) findViewById(R.id.tvAllocDistance);

				if(spCar.getSelectedItemPosition() == 4 && position > 2){
					EditText etCallAmt = (EditText) findViewById(R.id.etCallAmt);
					EditText etRiderMoney = (EditText) findViewById(R.id.etRiderMoney);
					etRiderMoney.setEnabled(true);
					etCallAmt.setEnabled(true);
					if(spTruckWeight.getSelectedItemPosition() >= 5){
						etDistance.setText(DATA.nBaechaDis[3] + " Km");
					}else{
						etDistance.setText(DATA.nBaechaDis[2] + " Km");
					}
					if (Util.isEnableVat()){
						callAmtCheckBox.setChecked(false);
						callAmtCheckBox.setEnabled(false);
					}
				}else if(position < 3){
					EditText etCallAmt = (EditText) findViewById(R.id.etCallAmt);
					EditText etRiderMoney = (EditText) findViewById(R.id.etRiderMoney);
					if(chkTaxInvoice.isChecked() && spPayment.getSelectedItemPosition() >= 2){
						etRiderMoney.setEnabled(true);
						etCallAmt.setEnabled(true);
					}else{
						etRiderMoney.setText(Util.MoneyFormat("" + Util.ParseInt(((EditText) findViewById(R.id.tvTotal)).getText().toString().replace(",", ""), 0)));	//배차비
						etCallAmt.setText("0");
						etRiderMoney.setEnabled(false);
						etCallAmt.setEnabled(false);
					}
					etDistance.setText(DATA.nBaechaDis[2] + " Km");

					if (Util.isEnableVat()) {
						if (chkTaxInvoice.isChecked()) {
							if (spPayment.getSelectedItemPosition() >= 2) {
								callAmtCheckBox.setChecked(false);
								callAmtCheckBox.setEnabled(false);
							} else {
								callAmtCheckBox.setEnabled(true);

								if (chkNoFee.isChecked()) {
									callAmtCheckBox.setEnabled(false);
									callAmtCheckBox.setChecked(false);
								}

								if (callAmtCheckBox.isChecked()) {
									etCallAmt.setEnabled(true);
								} else {
									etCallAmt.setEnabled(false);
								}
							}
						} else {
							callAmtCheckBox.setEnabled(true);

							if (chkNoFee.isChecked()) {
								callAmtCheckBox.setEnabled(false);
								callAmtCheckBox.setChecked(false);
							}

							if (callAmtCheckBox.isChecked()) {
								etCallAmt.setEnabled(true);
							} else {
								etCallAmt.setEnabled(false);
							}
						}
					}


					if (cargoShareCheck.isChecked()) {
						cargoShareCheck.setChecked(false);
						NoticeDialog dialog = new NoticeDialog(NewOrder.this);
						dialog
								.setMessage(getString(R.string.cargo_share_uncheck_message))
								.setNoticeCancelable(false)
								.setShowNegativeButton(false)
								.show();
					}
				}

    			if(spPayment.getSelectedItemPosition() == 2 && spCar.getSelectedItemPosition() == 4 && position > 2){
    				spDD.setVisibility(View.VISIBLE);

    			}else{
       				spDD.setVisibility(View.GONE);
    			}

    			if(chkNoFee.isChecked() == false) {
					calculateCallAmtTaxInvoice();
					calculateInputAmt();
				}
    		}

    		@Override
			public void onNothingSelected(AdapterView<?> parent) {

    		}  		    		
    	});
    	
		return true;
	}

	public String GetTruckWeight(){		//선택된 톤수를 리턴, 선택사항이 톤(t)일때 1톤으로
		String sTargetWeight = spTruckWeight.getSelectedItem().toString();

		if(sTargetWeight.compareTo("톤(t)") == 0)
			sTargetWeight = "1t";		

		return sTargetWeight;
	}

	public void PST_GET_CUSTOMER_DISCOUNT(String strCcode, String nAmt, String sKind) {
		try {
			SendPacket Msg = new SendPacket();

			Msg.AddType(101, 157);
			Msg.AddString(strCcode);
			Msg.AddString(nAmt);
			Msg.AddString(sKind);
			
			Msg.AddRowDelimiter();
			Msg.Commit();

			service.DataSend(Msg, "NEWORDER");
		} catch (Exception err) {

		}
	}
	
	public void PST_GET_CUSTOMER_DISCOUNT_RECV(RecvPacket Msg) {
		String[] arRow;
		arRow = Msg.COMMAND.split(String.valueOf((char)24));
		DATA.od.pCdis = arRow[0];	// discount 
		
		if(DATA.od.pCdis.equals("-1") == false)
			((EditText)findViewById(R.id.edtDiscount)).setText(DATA.od.pCdis);
		
		SetTotalAmount(false);
	}

	
	// 콜센터 금액 요청
	public void PST_GET_CALLCENTER_AMT_SEND() {
		try {
			SendPacket Msg = new SendPacket();

			Msg.AddType(101, 161);
			Msg.AddString(DATA.CC.ccCode);	//콜센터 코드
			Msg.AddRowDelimiter();
			Msg.Commit();

			service.DataSend(Msg, "NEWORDER");
		} catch (Exception err) {

		}
	}

	public void PST_GET_CALLCENTER_AMT_RECV(RecvPacket Msg) {
		String[] arRow;
		arRow = Msg.COMMAND.split(String.valueOf((char)24));

		try {
		    DATA.dCallcenterAMT = Double.parseDouble(arRow[0]);
		} catch (Exception e) {
		    DATA.dCallcenterAMT = 0;
		}

        requestEmployInsurance();
	}

	private boolean CompareReserveTime(){

		Calendar calendar = Calendar.getInstance();

		int nYear = calendar.get(Calendar.YEAR),
				nMonth = calendar.get(Calendar.MONTH) + 1,
				nDay = calendar.get(Calendar.DATE),
				nHour = calendar.get(Calendar.HOUR_OF_DAY),
				nMinute = calendar.get(Calendar.MINUTE);

		// yyyyMMddHHmm 형식으로 예약시간과 현재 시간을 비교
		String sCurrent = String.valueOf(nYear)+pad(nMonth)+pad(nDay)+pad(nHour)+pad(nMinute);
		String sReserve = String.valueOf(mReserveYear)+pad(mReserveMonth)+pad(mReserveDay)+pad(mReserveHour)+pad(mReserveMinute);

		return (Long.parseLong(sCurrent) <= Long.parseLong(sReserve));
	}

	private void vatCalculation() {
		int  providedFare = Util.ParseInt(((EditText) findViewById(R.id.tvBasicAmt)).getText().toString().replace(",", ""), 0) +
				Util.ParseInt(((EditText) findViewById(R.id.etAddMoney)).getText().toString().replace(",", ""), 0) -
				Util.ParseInt(((EditText)findViewById(R.id.edtDiscount)).getText().toString().replace(",", ""), 0);

		int basicFare = (int) Math.round((providedFare / 1.1));
		((EditText) findViewById(R.id.etRiderMoney)).setText(Util.MoneyFormat(String.valueOf(Util.ParseInt(((EditText) findViewById(R.id.tvTotal)).getText().toString().replace(",", ""), 0) - (providedFare - basicFare))));
		vatEditText.setText(Util.MoneyFormat(String.valueOf(providedFare - basicFare)));
	}

	private void resetVat() {
		((EditText) findViewById(R.id.etRiderMoney)).setText(Util.MoneyFormat(String.valueOf(Util.ParseInt(((EditText) findViewById(R.id.etRiderMoney)).getText().toString().replace(",", ""), 0) + Util.ParseInt(vatEditText.getText().toString().replace(",", ""),0))));
		vatEditText.setText(null);
	}

	private void requestEmployInsurance() {
		try {
            SendPacket packet = new SendPacket();
            packet.AddType(101, 263);
            packet.AddString(DATA.UserInfo.mCode); 
            packet.AddString(DATA.UserInfo.ccCode);
			packet.AddRowDelimiter();
			packet.Commit();
            service.DataSend(packet, "NEWORDER");
        }
        catch(Exception ex) {
            ex.printStackTrace();			
        }
    }

	private void performEmployInsuranceResponse(RecvPacket packet) { 
		String [] str_array = packet.COMMAND.split(String.valueOf((char) 24));

		if(str_array[0].equals("001")) {
			new NoticeDialog(this)
				.setMessage(str_array[1])
				.setShowNegativeButton(false)
				.show();
			return;
		}

		if(calculateInputAmtCompare()) {
			String msg = String.format("수수료 직접 입력 자동 적용이 설정되어 있습니다.\n\n자동 적용 기사처리비는 %s원\n" +
					"현재 오더의 기사처리비는 %s원\n\n확인을 눌러 현재 오더의 기사처리비로 접수 하시거나\n\n취소를 누르고 요금 계산 버튼을 눌러 다시 처리비 계산 후 접수를 하십시오.",
					Util.MoneyFormat(String.valueOf(compareCallAmt)), Util.MoneyFormat(String.valueOf(compareUserCallAmt)));

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("기사처리비 확인")
				.setMessage(msg)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (bSendIsOrderStatus)
							SendInsertOrder();
						else
							SendWaitOrder();
					}
				})
				.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
		}
		else if (calculateCallAmtInvoiceCompare()) {
			String msg = String.format("세금계산서 자동 적용 %s원\n" +
					"현재 오더 기사처리비 %s원\n\n확인을 눌러 현재 오더의 기사처리비로 접수 하시거나\n\n취소를 누르고 요금 계산 버튼을 눌러 다시 처리비 계산 후 접수를 하십시오.",
					Util.MoneyFormat(String.valueOf(compareCallAmtInvoice)), Util.MoneyFormat(String.valueOf(compareUserCallAmtInvoice)));

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("기사처리비 확인")
				.setMessage(msg)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (bSendIsOrderStatus)
							SendInsertOrder();
						else
							SendWaitOrder();
					}
				})
				.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
		}
		else {
			if (bSendIsOrderStatus)
				SendInsertOrder();		// 실오더 접수
			else
				SendWaitOrder();		// 임시오더 접수
		}
	}

	private void calculateCallAmtTaxInvoice() {
		int payIdx = ((Spinner) findViewById(R.id.spPayment)).getSelectedItemPosition();
		int carKind = ((Spinner) findViewById(R.id.spCarKind)).getSelectedItemPosition();
		int carWeight = ((Spinner) findViewById(R.id.spWeight)).getSelectedItemPosition();
        
		String strTotal = ((EditText) findViewById(R.id.tvTotal)).getText().toString().replace(",", "");
        int totalAmt = Util.ParseInt(strTotal, 0);
        
        String strConn = ((EditText) findViewById(R.id.tvConn)).getText().toString().replace(",", "");
        int connAmt = Util.ParseInt(strConn, 0);
        
        int callAmt = totalAmt - connAmt;
        int invoiceAmt = 0;
        
        EditText etCallAmt = (EditText) findViewById(R.id.etCallAmt);
		EditText etRiderMoney = (EditText) findViewById(R.id.etRiderMoney);

		if (payIdx == 0 || payIdx == 1) {	// 현금이면
			if (DATA.UserInfo.taxCashGbn.equals("Y")) {
				switch(carKind) {
					case 1: // 다마스
						if (DATA.UserInfo.taxDamasGbn.equals("Y"))
							chkTaxInvoice.setChecked(true);
						break;
					case 2:
						if (DATA.UserInfo.taxVanGbn.equals("Y"))
							chkTaxInvoice.setChecked(true);
						break;
					case 3:
						if (DATA.UserInfo.taxLaboGbn.equals("Y"))
							chkTaxInvoice.setChecked(true);
						break;
					case 4: // 트럭
						if (carWeight <= 2) {					// 1톤이하면
							if (DATA.UserInfo.taxTruckGbn.equals("Y"))
								chkTaxInvoice.setChecked(true);
						}
						else {											// 1톤초과면
							if (DATA.UserInfo.taxCargoGbn.equals("Y")) {
								chkTaxInvoice.setChecked(true);
								if (DATA.UserInfo.taxCargoAmtGbn.equals("1"))
									invoiceAmt = Util.ParseInt(DATA.UserInfo.taxCargoAmt, 0);
								else {								// 비율산정이면
									invoiceAmt = ((callAmt * Util.ParseInt(DATA.UserInfo.taxCargoAmt, 0)) / 100);
								}
							}
						}
						break;
				}

				etCallAmt.setText(Util.MoneyFormat(String.valueOf(invoiceAmt)));
			}
		}
		else if (payIdx >= 2) {	// 신용이면
			if (DATA.UserInfo.taxCreditGbn.equals("Y")) {
				switch(carKind) {
					case 1:
						if (DATA.UserInfo.taxDamasGbn.equals("Y")) {
							chkTaxInvoice.setChecked(true);
							if (DATA.UserInfo.taxDamasAmtGbn.equals("1"))
								invoiceAmt = Util.ParseInt(DATA.UserInfo.taxDamasAmt, 0);
							else {
								invoiceAmt = ((callAmt * Util.ParseInt(DATA.UserInfo.taxDamasAmt, 0)) / 100);
							}
						}
						break;
					case 2:
						if (DATA.UserInfo.taxVanGbn.equals("Y")) {
							chkTaxInvoice.setChecked(true);
							if (DATA.UserInfo.taxVanAmtGbn.equals("1"))
								invoiceAmt = Util.ParseInt(DATA.UserInfo.taxVanAmt, 0);
							else {
								invoiceAmt = ((callAmt * Util.ParseInt(DATA.UserInfo.taxVanAmt, 0)) / 100);
							}
						}
						break;
					case 3:
						if (DATA.UserInfo.taxLaboGbn.equals("Y")) {
							chkTaxInvoice.setChecked(true);
							if (DATA.UserInfo.taxLaboAmtGbn.equals("1"))
								invoiceAmt = Util.ParseInt(DATA.UserInfo.taxLaboAmt, 0);
							else {
								invoiceAmt = ((callAmt * Util.ParseInt(DATA.UserInfo.taxLaboAmt, 0)) / 100);
							}
						}
						break;
					case 4:
						if (carWeight <= 2) {					// 1톤이하면
							if (DATA.UserInfo.taxTruckGbn.equals("Y")) {
								chkTaxInvoice.setChecked(true);
								if (DATA.UserInfo.taxTruckAmtGbn.equals("1"))
									invoiceAmt = Util.ParseInt(DATA.UserInfo.taxTruckAmt, 0);
								else {								// 비율산정이면
									invoiceAmt = ((callAmt * Util.ParseInt(DATA.UserInfo.taxTruckAmt, 0)) / 100);
								}
							}
						}
						else {											// 1톤초과면
							if (DATA.UserInfo.taxCargoGbn.equals("Y")) {
								chkTaxInvoice.setChecked(true);
								if (DATA.UserInfo.taxCargoAmtGbn.equals("1"))
									invoiceAmt = Util.ParseInt(DATA.UserInfo.taxCargoAmt, 0);
								else {								// 비율산정이면
									invoiceAmt = ((callAmt * Util.ParseInt(DATA.UserInfo.taxCargoAmt, 0)) / 100);
								}
							}
						}
						break;
				}

				etCallAmt.setText(Util.MoneyFormat(String.valueOf(invoiceAmt)));
				etRiderMoney.setText(Util.MoneyFormat(String.valueOf(totalAmt - invoiceAmt)));
			}
		}
	}

	private void setFlexType() {
		ArrayAdapter<CharSequence> adapter;

		if (DATA.CC.receptionFlex.equals("Y")) {
			adapter = ArrayAdapter.createFromResource(NewOrder.this, R.array.spFlexExpand, android.R.layout.simple_spinner_item);
		}
		else {
			adapter = ArrayAdapter.createFromResource(NewOrder.this, R.array.spFlex, android.R.layout.simple_spinner_item);
		}

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		Spinner spFlex = (Spinner) findViewById(R.id.spFlex);
		spFlex.setAdapter(adapter);
		spFlex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				PST_GET_PAY_CALC();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}

	private boolean checkFlexOrder() {
		int carKindIndex = ((Spinner) findViewById(R.id.spCarKind)).getSelectedItemPosition();
		if (carKindIndex == 6) { // 차종이 플렉스면
			Spinner spFlex = (Spinner) findViewById(R.id.spFlex);
			EditText etDistance = (EditText) findViewById(R.id.etDistance);

			if (DATA.od.pDest_lat.isEmpty()) {
				new NoticeDialog(NewOrder.this)
						.setMessage("플렉스 오더는 도착지 좌표가 있어야 합니다.")
						.setShowNegativeButton(false)
						.show();
				return false;
			} else if (spFlex.getSelectedItemPosition() == 0) {
				new NoticeDialog(NewOrder.this)
						.setMessage("차량이 플렉스일 경우 세부 차량을 선택하셔야 합니다.")
						.setShowNegativeButton(false)
						.show();
				return false;
			} else if (spFlex.getSelectedItemPosition() == 3 && Util.ParseDouble(etDistance.getText().toString().replace("Km", ""), 0.0d) > 1.5) {
				new NoticeDialog(NewOrder.this)
						.setMessage("플렉스 도보 오더는 출/도착지 직선 거리가 1.5Km 이내여야 합니다.")
						.setShowNegativeButton(false)
						.show();
				return false;
			} else if (spFlex.getSelectedItemPosition() == 4 && Util.ParseDouble(etDistance.getText().toString().replace("Km", ""), 0.0d) > 5) {
				new NoticeDialog(NewOrder.this)
						.setMessage("플렉스 PM 오더는 출/도착지 직선 거리가 5Km 이내여야 합니다.")
						.setShowNegativeButton(false)
						.show();
				return false;
			}
		}
		return true;
	}

	private void getTotalTimeFromDawulMap() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				String url = "http://map.example:8000/MapAppServer/DWService?req={" +
				"header:{format:JSON,key:YOUR_API_KEY,serviceName:CAR_ROUTE}," +
				"body:{mileage:{normalWayFuel:1570,fuelCost:0,highWayFuel:0},endPoint:{" +
				"coordinate:\"" + (Util.ParseDouble(DATA.od.pDest_lat, 0) / 360000) + "," + (Util.ParseDouble(DATA.od.pDest_lon, 0) / 360000) + "\"},exception:FEATURE," +
				"pathFindType:DISTANCE,middlePointAutoOrder:false,startPoint:{" +
				"coordinate:\"" + (Util.ParseDouble(DATA.od.pStart_lat, 0) / 360000) + "," + (Util.ParseDouble(DATA.od.pStart_lon, 0) / 360000) + "\"" +
				"},netMethod:JNI}}";
				
				HttpURLConnection conn = null;
                BufferedReader rd = null;
                try {
                    URL serverUrl = new URL(url);
                    conn = (HttpURLConnection) serverUrl.openConnection();

                    rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    String line, result="";
                    while((line = rd.readLine()) != null) {
                    	result += line;
                    }

                    JSONObject jo;

					jo = new JSONObject(result).getJSONObject("body");
                   	totalTime = Util.ParseInt(jo.getString("totalTime"), 0);
                   	
					Log.i("NewOrder","Dawul Total Time ------ " + totalTime);
                   				
				} catch (Exception e) {
					totalTime = 0;
				}finally{
					try {
						if(rd !=null){
		                    rd.close();
						}
					}catch (Exception e) {
					}

					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		},"Process Killer").start();
	}

	private CheckBox callAmtCheckBox;						// 착불금액 사용 체크박스

	private int compareCallAmt = 0;							// 착불금액과 비교할 기본 착불금액
	private int compareUserCallAmt = 0;						// 착불금액과 비교할 현재 착불금액
	private int compareCallAmtInvoice = 0;					// 세금계산서와 비교할 기본 세금계산서금액
	private int compareUserCallAmtInvoice = 0;				// 세금계산서와 비교할 현재 세금계산서금액

	/*****************************************************************************************************************
	 1. 기능 : 착불금액 계산
	 2. 처리내용 : 착불금액 사용 설정 또는 착불금액 체크 시 착불금액 계산
	 3. 주의사항 :
	 ******************************************************************************************************************/
    private void calculateInputAmt() {

        int payment = ((Spinner)findViewById(R.id.spPayment)).getSelectedItemPosition();
        int car_kind = ((Spinner)findViewById(R.id.spCarKind)).getSelectedItemPosition();
        int weight = ((Spinner)findViewById(R.id.spWeight)).getSelectedItemPosition();

        String tot = ((EditText)findViewById(R.id.tvTotal)).getText().toString().replace(",","");
        String conn = ((EditText)findViewById(R.id.tvConn)).getText().toString().replace(",","");

        int totAmt = Util.ParseInt(tot, 0);

        int connAmt = Util.ParseInt(conn, 0);

        int amt = totAmt - connAmt;
        int callAmt = 0;

        CheckBox checkBox = (CheckBox)findViewById(R.id.call_amt_check_box);
        EditText editText = (EditText)findViewById(R.id.etCallAmt);

        if (chkTaxInvoice.isChecked() && payment >= 2) {
            callAmtCheckBox.setChecked(false);
            callAmtCheckBox.setEnabled(false);
            editText.setEnabled(true);
            calculateCallAmtTaxInvoice();
        } else {
            if (DATA.UserInfo.inputUseGbn.equals("Y")) {
                switch(car_kind) {
                    case 0: /* 오토바이 */
                        if (DATA.UserInfo.inputAutoGbn.equals("Y")) {
                            checkBox.setChecked(true);
                            if (DATA.UserInfo.inputAutoAmtGbn.equals("1")) {
                                callAmt = Util.ParseInt(DATA.UserInfo.inputAutoAmt, 0);
                            } else {
                                callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputAutoAmt, 0)) / 100);
                            }
                        }
                        break;
                    case 1: /* 다마스 */
                        if (DATA.UserInfo.inputDamasGbn.equals("Y")) {
                            checkBox.setChecked(true);
                            if (DATA.UserInfo.inputDamasAmtGbn.equals("1")) {
                                callAmt = Util.ParseInt(DATA.UserInfo.inputDamasAmt, 0);
                            } else {
                                callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputDamasAmt, 0)) / 100);
                            }
                        }
                        break;
                    case 2: /* 밴 */
                        if (DATA.UserInfo.inputVanGbn.equals("Y")) {
                            checkBox.setChecked(true);
                            if (DATA.UserInfo.inputVanAmtGbn.equals("1")) {
                                callAmt = Util.ParseInt(DATA.UserInfo.inputVanAmt, 0);
                            } else {
                                callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputVanAmt, 0)) / 100);
                            }
                        }
                        break;
                    case 3: /* 라보 */
                        if (DATA.UserInfo.inputLaboGbn.equals("Y")) {
                            checkBox.setChecked(true);
                            if (DATA.UserInfo.inputLaboAmtGbn.equals("1")) {
                                callAmt = Util.ParseInt(DATA.UserInfo.inputLaboAmt, 0);
                            } else {
                                callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputLaboAmt, 0)) / 100);
                            }
                        }
                        break;
                    case 4: /* 트럭 */
                        if (weight <= 2) {
                            if (DATA.UserInfo.inputTruckGbn.equals("Y")) {
                                checkBox.setChecked(true);
                                if (DATA.UserInfo.inputTruckAmtGbn.equals("1")) {
                                    callAmt = Util.ParseInt(DATA.UserInfo.inputTruckAmt, 0);
                                } else {
                                    callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputTruckAmt, 0)) / 100);
                                }
                            }
                        }
                        break;
                    case 6: /* 플렉스 */
                        if (DATA.UserInfo.inputFlexGbn.equals("Y")) {
                            checkBox.setChecked(true);
                            if (DATA.UserInfo.inputFlexAmtGbn.equals("1")) {
                                callAmt = Util.ParseInt(DATA.UserInfo.inputFlexAmt, 0);
                            } else {
                                callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputFlexAmt, 0)) / 100);
                            }
                        }
                        break;
                    default:
                        break;
                }

                editText.setText(Util.MoneyFormat(String.valueOf(callAmt)));
            } else {
                if (callAmtCheckBox.isChecked()) {
                    switch(car_kind) {
                        case 0: /* 오토바이 */
                            if (DATA.UserInfo.inputAutoGbn.equals("Y")) {
                                checkBox.setChecked(true);
                                if (DATA.UserInfo.inputAutoAmtGbn.equals("1")) {
                                    callAmt = Util.ParseInt(DATA.UserInfo.inputAutoAmt, 0);
                                } else {
                                    callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputAutoAmt, 0)) / 100);
                                }
                            }
                            break;
                        case 1: /* 다마스 */
                            if (DATA.UserInfo.inputDamasGbn.equals("Y")) {
                                checkBox.setChecked(true);
                                if (DATA.UserInfo.inputDamasAmtGbn.equals("1")) {
                                    callAmt = Util.ParseInt(DATA.UserInfo.inputDamasAmt, 0);
                                } else {
                                    callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputDamasAmt, 0)) / 100);
                                }
                            }
                            break;
                        case 2: /* 밴 */
                            if (DATA.UserInfo.inputVanGbn.equals("Y")) {
                                checkBox.setChecked(true);
                                if (DATA.UserInfo.inputVanAmtGbn.equals("1")) {
                                    callAmt = Util.ParseInt(DATA.UserInfo.inputVanAmt, 0);
                                } else {
                                    callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputVanAmt, 0)) / 100);
                                }
                            }
                            break;
                        case 3: /* 라보 */
                            if (DATA.UserInfo.inputLaboGbn.equals("Y")) {
                                checkBox.setChecked(true);
                                if (DATA.UserInfo.inputLaboAmtGbn.equals("1")) {
                                    callAmt = Util.ParseInt(DATA.UserInfo.inputLaboAmt, 0);
                                } else {
                                    callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputLaboAmt, 0)) / 100);
                                }
                            }
                            break;
                        case 4: /* 트럭 */
                            if (weight <= 2) {
                                if (DATA.UserInfo.inputTruckGbn.equals("Y")) {
                                    checkBox.setChecked(true);
                                    if (DATA.UserInfo.inputTruckAmtGbn.equals("1")) {
                                        callAmt = Util.ParseInt(DATA.UserInfo.inputTruckAmt, 0);
                                    } else {
                                        callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputTruckAmt, 0)) / 100);
                                    }
                                }
                            }
                            break;
                        case 6: /* 플렉스 */
                            if (DATA.UserInfo.inputFlexGbn.equals("Y")) {
                                checkBox.setChecked(true);
                                if (DATA.UserInfo.inputFlexAmtGbn.equals("1")) {
                                    callAmt = Util.ParseInt(DATA.UserInfo.inputFlexAmt, 0);
                                } else {
                                    callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputFlexAmt, 0)) / 100);
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    editText.setText(Util.MoneyFormat(String.valueOf(callAmt)));
                }
            }
        }
    }

	/*****************************************************************************************************************
	 1. 기능 : 착불금액 계산
	 2. 처리내용 : 착불금액 자동 계산
	 3. 주의사항 :
	 ******************************************************************************************************************/
    private void calculateInputAmtManual() {

        int payment = ((Spinner)findViewById(R.id.spPayment)).getSelectedItemPosition();
        int car_kind = ((Spinner)findViewById(R.id.spCarKind)).getSelectedItemPosition();
        int weight = ((Spinner)findViewById(R.id.spWeight)).getSelectedItemPosition();

        String tot = ((EditText)findViewById(R.id.tvTotal)).getText().toString().replace(",","");
        String conn = ((EditText)findViewById(R.id.tvConn)).getText().toString().replace(",","");

        int totAmt = Util.ParseInt(tot, 0);

        int connAmt = Util.ParseInt(conn, 0);

        int amt = totAmt - connAmt;
        int callAmt = 0;
        CheckBox checkBox = (CheckBox)findViewById(R.id.call_amt_check_box);
        EditText editText = (EditText)findViewById(R.id.etCallAmt);

        if (chkTaxInvoice.isChecked() && payment >= 2) {

            callAmtCheckBox.setChecked(false);
            callAmtCheckBox.setEnabled(false);
            editText.setEnabled(true);
            calculateCallAmtTaxInvoice();

        } else {
            switch(car_kind) {
                case 0: /* 오토바이 */
                    if (DATA.UserInfo.inputAutoGbn.equals("Y")) {
                        checkBox.setChecked(true);
                        if (DATA.UserInfo.inputAutoAmtGbn.equals("1")) {
                            callAmt = Util.ParseInt(DATA.UserInfo.inputAutoAmt, 0);
                        } else {
                            callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputAutoAmt, 0)) / 100);
                        }
                    }
                    break;
                case 1: /* 다마스 */
                    if (DATA.UserInfo.inputDamasGbn.equals("Y")) {
                        checkBox.setChecked(true);
                        if (DATA.UserInfo.inputDamasAmtGbn.equals("1")) {
                            callAmt = Util.ParseInt(DATA.UserInfo.inputDamasAmt, 0);
                        } else {
                            callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputDamasAmt, 0)) / 100);
                        }
                    }
                    break;
                case 2: /* 밴 */
                    if (DATA.UserInfo.inputVanGbn.equals("Y")) {
                        checkBox.setChecked(true);
                        if (DATA.UserInfo.inputVanAmtGbn.equals("1")) {
                            callAmt = Util.ParseInt(DATA.UserInfo.inputVanAmt, 0);
                        } else {
                            callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputVanAmt, 0)) / 100);
                        }
                    }
                    break;
                case 3: /* 라보 */
                    if (DATA.UserInfo.inputLaboGbn.equals("Y")) {
                        checkBox.setChecked(true);
                        if (DATA.UserInfo.inputLaboAmtGbn.equals("1")) {
                            callAmt = Util.ParseInt(DATA.UserInfo.inputLaboAmt, 0);
                        } else {
                            callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputLaboAmt, 0)) / 100);
                        }
                    }
                    break;
                case 4: /* 트럭 */
                    if (weight <= 2) {
                        if (DATA.UserInfo.inputTruckGbn.equals("Y")) {
                            checkBox.setChecked(true);
                            if (DATA.UserInfo.inputTruckAmtGbn.equals("1")) {
                                callAmt = Util.ParseInt(DATA.UserInfo.inputTruckAmt, 0);
                            } else {
                                callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputTruckAmt, 0)) / 100);
                            }
                        }
                    }
                    break;
                case 6: /* 플렉스 */
                    if (DATA.UserInfo.inputFlexGbn.equals("Y")) {
                        checkBox.setChecked(true);
                        if (DATA.UserInfo.inputFlexAmtGbn.equals("1")) {
                            callAmt = Util.ParseInt(DATA.UserInfo.inputFlexAmt, 0);
                        } else {
                            callAmt = (int) Math.round((amt * Util.ParseDouble(DATA.UserInfo.inputFlexAmt, 0)) / 100);
                        }
                    }
                    break;
                default:
                    break;
            }

            Log.i("NewOrder", "calculateInputAmtManual() -- callAmt - " + callAmt);

            editText.setText(Util.MoneyFormat(String.valueOf(callAmt)));
        }
	}
	
	/*****************************************************************************************************************
	 1. 기능 : 기본 착불금액과 현재 착불금액 비교
	 2. 처리내용 : 기본 착불금액과 현재 착불금액 비교
	 3. 주의사항 :
	 ******************************************************************************************************************/
	private boolean calculateInputAmtCompare() {
		
		int car_kind = ((Spinner)this.findViewById(R.id.spCarKind)).getSelectedItemPosition();
		int weight= ((Spinner)this.findViewById(R.id.spWeight)).getSelectedItemPosition();
		
		String basic_amt =((EditText) this.findViewById(R.id.tvBasicAmt)).getText().toString().replace(",","");
		String add_amt =((EditText) this.findViewById(R.id.etAddMoney)).getText().toString().replace(",","");
		String dis_amt =((EditText) this.findViewById(R.id.edtDiscount)).getText().toString().replace(",","");
		int amt = Util.ParseInt(basic_amt, 0) + Util.ParseInt(add_amt, 0) - Util.ParseInt(dis_amt, 0);
		
		EditText editText = (EditText)this.findViewById(R.id.etCallAmt);
		// 착불금액 사용 시
		if(DATA.UserInfo.inputUseGbn.equals("Y")) {
			// 착불금액 사용 체크 시
			if (callAmtCheckBox.isChecked()) {
				switch (car_kind) {	// 차량구분(0:오토바이, 1:다마스, 2:밴, 3:라보, 4:트럭, 6:플렉스)
					case 0: /* 오토바이 */
						if(DATA.UserInfo.inputAutoGbn.equals("Y")) {
							if(DATA.UserInfo.inputAutoAmtGbn.equals("1")) {
								// 오토바이 착불금액 설정(금액, 고정)
								compareCallAmt = Util.ParseInt(DATA.UserInfo.inputAutoAmt, 0);
							} else {
								// 오토바이 착불금액 설정(금액, 비율)
								compareCallAmt = (int) Math.round(amt * Util.ParseDouble(DATA.UserInfo.inputAutoAmt, 0) / 100);
								
							}
						}
						break;
					case 1: /* 다마스 */
						if(DATA.UserInfo.inputDamasGbn.equals("Y")) {
							if(DATA.UserInfo.inputDamasAmtGbn.equals("1")) {
								// 다마스 착불금액 설정(금액, 고정)
								compareCallAmt = Util.ParseInt(DATA.UserInfo.inputDamasAmt, 0);
							} else {
								// 다마스 착불금액 설정(금액, 비율)
								compareCallAmt = (int) Math.round(amt * Util.ParseDouble(DATA.UserInfo.inputDamasAmt, 0) / 100);
							}
						}
						break;
					case 2: /* 밴 */
						if (DATA.UserInfo.inputVanGbn.equals("Y")) {
							if(DATA.UserInfo.inputVanAmtGbn.equals("1")) {
								// 밴 착불금액 설정(금액, 고정)
								compareCallAmt = Util.ParseInt(DATA.UserInfo.inputVanAmt, 0);
							} else {
								// 밴 착불금액 설정(금액, 비율)
								compareCallAmt = (int) Math.round(amt * Util.ParseDouble(DATA.UserInfo.inputVanAmt, 0) / 100);
							}
						}
						break;
					case 3: /* 라보 */
						if(DATA.UserInfo.inputLaboGbn.equals("Y")) {
							if(DATA.UserInfo.inputLaboAmtGbn.equals("1")) {
								// 라보 착불금액 설정(금액, 고정)
								compareCallAmt = Util.ParseInt(DATA.UserInfo.inputLaboAmt, 0);
							} else {
								// 라보 착불금액 설정(금액, 비율)
								compareCallAmt = (int) Math.round(amt * Util.ParseDouble(DATA.UserInfo.inputLaboAmt, 0) / 100);
							}
						}
						break;
					case 4: /* 트럭 */
						if (weight <= 2) {
							if (DATA.UserInfo.inputTruckGbn.equals("Y")) {
								if(DATA.UserInfo.inputTruckAmtGbn.equals("1")) {
									// 트럭 착불금액 설정(금액, 고정)
									compareCallAmt = Util.ParseInt(DATA.UserInfo.inputTruckAmt, 0);
								} else {
									// 트럭 착불금액 설정(금액, 비율)
									compareCallAmt = (int) Math.round(amt * Util.ParseDouble(DATA.UserInfo.inputTruckAmt, 0) / 100);
								}
							}
						}
						break;
					case 6: /* 플렉스 */
						if (DATA.UserInfo.inputFlexGbn.equals("Y")) {
							if(DATA.UserInfo.inputFlexAmtGbn.equals("1")) {
								// 플렉스 착불금액 설정(금액, 고정)
								compareCallAmt = Util.ParseInt(DATA.UserInfo.inputFlexAmt, 0);
							} else {
								// 플렉스 착불금액 설정(금액, 비율)
								compareCallAmt = (int) Math.round(amt * Util.ParseDouble(DATA.UserInfo.inputFlexAmt, 0) / 100);
							}
						}
						break;
					default:
						break;
					}
				
				String temp_amt = editText.getText().toString().replace(",", "");
				compareUserCallAmt = Util.ParseInt(temp_amt, 0);
				
				Log.i("UpdateOrder", "calculateInputAmtCompare() -- compareCallAmt - " + compareCallAmt + " compareUserCallAmt - " + compareUserCallAmt);
				
				// 관리자 페이지 착불 금액이 0이거나 다를 경우
				if(compareCallAmt == 0 || compareCallAmt != compareUserCallAmt) {
					return true;
				}
			}		
		}
		
		return false;
	}
	
	/*****************************************************************************************************************
	 1. 기능 : 기본 세금계산서금액과 현재 세금계산서금액 비교
	 2. 처리내용 : 기본 세금계산서금액과 현재 세금계산서금액 비교
	 3. 주의사항 :
	 ******************************************************************************************************************/
	private boolean calculateCallAmtInvoiceCompare() {
		
		int payment = ((Spinner)this.findViewById(R.id.spPayment)).getSelectedItemPosition();
		int car_kind = ((Spinner)this.findViewById(R.id.spCarKind)).getSelectedItemPosition();
		int weight = ((Spinner)this.findViewById(R.id.spWeight)).getSelectedItemPosition();
		
		String basic_amt =((EditText) this.findViewById(R.id.tvBasicAmt)).getText().toString().replace(",","");
		String add_amt =((EditText) this.findViewById(R.id.etAddMoney)).getText().toString().replace(",","");
		String dis_amt =((EditText) this.findViewById(R.id.edtDiscount)).getText().toString().replace(",","");
		int amt = Util.ParseInt(basic_amt, 0) + Util.ParseInt(add_amt, 0) - Util.ParseInt(dis_amt, 0);
		
		EditText editText = (EditText)this.findViewById(R.id.etCallAmt);
		// 세금계산서 신청이 값인 경우
		if(chkTaxInvoice.isChecked()) {
			switch(payment) {
				case 0:
				case 1:
					// 세금계산서 현금거래 사용 설정인 경우
					if (DATA.UserInfo.taxCashGbn.equals("Y")) {
						switch (car_kind) { // 차량구분(1:다마스, 2:밴, 3:라보, 4:트럭)
							case 1: /* 다마스 */
								break;
							case 2: /* 밴 */
								break;
							case 3: /* 라보 */
								break;
							case 4: /* 트럭 */
								if (weight > 2) {
									// 카고
									if (DATA.UserInfo.taxCargoGbn.equals("Y")) {
										// 카고 착불금액 설정
										if (DATA.UserInfo.taxCargoAmtGbn.equals("1")) {
											// 카고 착불금액 설정(금액, 고정)
											compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxCargoAmt, 0);
										} else {
											// 카고 착불금액 설정(금액, 비율)
											compareCallAmtInvoice = (Util.ParseInt(DATA.UserInfo.taxCargoAmt, 0) * amt) / 100;
										}
									}
								}
								break;
							default:
								break;
						}

						String temp_amt = editText.getText().toString().replace(",", "");
						compareUserCallAmtInvoice = Util.ParseInt(temp_amt, 0);
						
						Log.i("UpdateOrder", "calculateCallAmtInvoiceCompare() -- compareCallAmtInvoice - " + compareCallAmtInvoice + " compareUserCallAmtInvoice - " + compareUserCallAmtInvoice);
						
						// 관리자 페이지 착불 금액과 일치하지 않을 경우
						if(compareCallAmtInvoice != compareUserCallAmtInvoice) {
							return true;
						}
					} else {
						return false;
					}
					break;
				default:
					// 세금계산서 신용거래 사용 설정이면
					if(payment >= 2 && DATA.UserInfo.taxCreditGbn.equals("Y")) {
						switch(car_kind) { // 차량구분(1:다마스, 2:밴, 3:라보, 4:트럭)
							case 1: /* 다마스 */
								// 다마스 세금계산서 신용거래 금액 설정
								if(DATA.UserInfo.taxDamasGbn.equals("Y")) {
									if(DATA.UserInfo.taxDamasAmtGbn.equals("1")) {
										// 다마스 세금계산서 신용거래 금액 설정(금액, 고정)
										compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxDamasAmt, 0);
									} else {
										// 다마스 세금계산서 신용거래 금액 설정(금액, 비율)
										compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxDamasAmt, 0) * amt / 100;
									}
								}
								break;
							case 2: /* 밴 */
								// 밴 세금계산서 신용거래 금액 설정
								if(DATA.UserInfo.taxVanGbn.equals("Y")) {
									if(DATA.UserInfo.taxVanAmtGbn.equals("1")) {
										// 밴 세금계산서 신용거래 금액 설정(금액, 고정)
										compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxVanAmt, 0);
									} else {
										// 밴 세금계산서 신용거래 금액 설정(금액, 비율)
										compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxVanAmt, 0) * amt / 100;
									}
								}
								break;
							case 3: /* 라보 */
								// 라보 세금계산서 신용거래 금액 설정
								if(DATA.UserInfo.taxLaboGbn.equals("Y")) {
									if(DATA.UserInfo.taxLaboAmtGbn.equals("1")) {
										// 라보 세금계산서 신용거래 금액 설정(금액, 고정)
										compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxLaboAmt, 0);
									} else {
										// 라보 세금계산서 신용거래 금액 설정(금액, 비율)
										compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxLaboAmt, 0) * amt / 100;
									}
								}
								break;
							case 4: /* 트럭 */
								if (weight <= 2) {
									// 트럭 세금계산서 신용거래 사용 설정
									if(DATA.UserInfo.taxTruckGbn.equals("Y")) {
										if(DATA.UserInfo.taxTruckAmtGbn.equals("1")) {
											// 트럭 세금계산서 신용거래 금액 설정(금액, 고정)
											compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxTruckAmt, 0);
										} else {
											// 트럭 세금계산서 신용거래 금액 설정(금액, 비율)
											compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxTruckAmt, 0) * amt / 100;
										}
									}
								} else {
									// 카고 세금계산서 신용거래 사용 설정
									if(DATA.UserInfo.taxCargoGbn.equals("Y")) {
										if(DATA.UserInfo.taxCargoAmtGbn.equals("1")) {
											// 카고 세금계산서 신용거래 금액 설정(금액, 고정)
											compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxCargoAmt, 0);
										} else {
											// 카고 세금계산서 신용거래 금액 설정(금액, 비율)
											compareCallAmtInvoice = Util.ParseInt(DATA.UserInfo.taxCargoAmt, 0) * amt / 100;
										}
									}
								}
								break;
							default:
								break;
						}

						String temp_amt = editText.getText().toString().replace(",", "");
						compareUserCallAmtInvoice = Util.ParseInt(temp_amt, 0);
						
						Log.i("UpdateOrder", "calculateCallAmtInvoiceCompare() -- compareCallAmtInvoice - " + compareCallAmtInvoice + " compareUserCallAmtInvoice - " + compareUserCallAmtInvoice);
						// 관리자 페이지 착불 금액이 0이거나 일치하지 않을 경우
						if(compareCallAmtInvoice == 0 || compareCallAmtInvoice != compareUserCallAmtInvoice) {
							return true;
						}
					}
					break;
			}
		}
		
		return false;
	}

	// 간편접수 유효성 검증
	private void requestCheckShortOrder() {
		try {
			SendPacket packet = new SendPacket();

			packet.AddType(101, 271);

			packet.AddString(DATA.CC.ccCode);						// 콜센터 코드
			packet.AddString(DATA.od.pStatus);							// 상태
			packet.AddString(DATA.od.pStart_sidoname);					// 승차 시도명
			packet.AddString(DATA.od.pStart_gunguname);					// 승차 군구명
			packet.AddString(DATA.od.pStart_dongname);					// 승차 동명(읍/면)
			packet.AddString(DATA.od.pStart_riname);					// 승차 리이름
			packet.AddString(DATA.od.pDest_riname);						// 하차지 이름
			packet.AddString(DATA.customerData[34]);
			GetKind(((Spinner)findViewById(R.id.spCarKind)).getSelectedItemPosition());	// 차종 선택
			packet.AddString(DATA.od.pKind);							// 차종
			GetPayGBN(((Spinner)findViewById(R.id.spPayment)).getSelectedItemPosition());// 결재 구분 선택
			packet.AddString(DATA.od.pPay_gbn);						// 청구구분

			packet.AddString(DATA.od.pStart_lon);
			packet.AddString(DATA.od.pStart_lat);
			packet.AddString(DATA.od.pDest_lon);
			packet.AddString(DATA.od.pDest_lat);

			String szBasicAmt = ((EditText)findViewById(R.id.tvBasicAmt)).getText().toString().replace(",", "");
			packet.AddString(szBasicAmt.isEmpty() ? "0" : szBasicAmt);	// 기본 요금
			String szAddMoney = ((EditText)findViewById(R.id.etAddMoney)).getText().toString().replace(",", "");
			packet.AddString(szAddMoney.isEmpty() ? "0" : szAddMoney);	// 부가 요금
			String szDiscount = ((EditText)findViewById(R.id.edtDiscount)).getText().toString().replace(",", "");
			packet.AddString(szDiscount.isEmpty() ? "0" : szDiscount);	// 할인 요금
			String szConn = ((EditText)findViewById(R.id.tvConn)).getText().toString().replace(",", "");
			packet.AddString(!szConn.isEmpty() ? szConn : "0");

			packet.AddRowDelimiter();
			packet.Commit();
			
			service.DataSend(packet, "NEWORDER");
			
			Log.i("ShortOrderCheck", "COMMAND - " + packet.GetCOMMAND());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 간편접수 유효성 검증 응답
	private void performCheckShortOrderResponse(RecvPacket packet) {
		String COMMAND = packet.COMMAND;
		String[] RESULT = COMMAND.split("\u0018");
		
		if(!RESULT[0].equals("OK")) {
			NoticeDialog dialog = new NoticeDialog(NewOrder.this);
			dialog.setMessage(RESULT[1]).setShowNegativeButton(false).show();
			shortOrderCheck.setChecked(false);
		}
	}
	
	// 접수가 종료됬을 때 메시지 띄우고 종료
	private void performFinish(String errorMessage) {
		Util.DisplayString(this, "접수 완료하였습니다");

		Intent intent = getIntent();
		intent.putExtra("errorMessage", errorMessage);
		intent.putExtra("orderGbn", DATA.od.pOrder_gbn);
		setResult(Activity.RESULT_OK, intent);
		finish();
		
		receiptButton.setEnabled(false);
		waitButton.setEnabled(false);
	}

	// 접수 전달
	private void requestShortRegister(String OrderNumber) {
		ShortCommonRequest commonRequest = new ShortCommonRequest();

		commonRequest.type = "json";
		commonRequest.mCode = DATA.od.pMcode;
		commonRequest.ccCode = DATA.od.pCccode;

		if(!OrderNumber.equals("0")) {
			commonRequest.orderNumber = OrderNumber;
		}

		ShortOrderApiService.getInstance().register(commonRequest).subscribe(new FlowableSubscriber<ShortRegisterResponse>() {
			@Override
			public void onSubscribe(Subscription subscription) {
				subscription.request(Long.MAX_VALUE);
			}

			@Override
			public void onNext(ShortRegisterResponse shortRegisterResponse) {
				if(!shortRegisterResponse.result.isEmpty()) {
					if(!shortRegisterResponse.result.get(0).resultItem.isEmpty()) {
						if(shortRegisterResponse.result.get(0).resultItem.get(0).code.equals("1000")) {
							performFinish(null);
						} else {
							performFinish(shortRegisterResponse.result.get(0).resultItem.get(0).message);
						}
					} else {
						receiptButton.setEnabled(false);
						waitButton.setEnabled(false);
					}
				} else {
					receiptButton.setEnabled(false);
					waitButton.setEnabled(false);
				}
			}

			@Override
			public void onError(Throwable t) {
				performFinish(t.getCause() + "\n" + t.getMessage());
			}

			@Override
			public void onComplete() {
			}
		});
	}

	private void requestCargoShareRegister(String OrderNumber) {
		ShortCommonRequest commonRequest = new ShortCommonRequest();

		commonRequest.type = "json";
		commonRequest.mCode = DATA.od.pMcode;
		commonRequest.ccCode = DATA.od.pCccode;

		if(!OrderNumber.equals("0")) {
			commonRequest.orderNumber = OrderNumber;
		}

		CargoShareApiService.getInstance().register(commonRequest).subscribe(new FlowableSubscriber<ShortRegisterResponse>() {
			@Override
			public void onSubscribe(Subscription subscription) {
				subscription.request(Long.MAX_VALUE);
			}

			@Override
			public void onNext(ShortRegisterResponse shortRegisterResponse) {
				if(shortRegisterResponse.result != null) {
					if(!shortRegisterResponse.result.isEmpty()) {
						if(shortRegisterResponse.result.get(0).resultItem != null) {
							if(!shortRegisterResponse.result.get(0).resultItem.isEmpty()) {
								if(shortRegisterResponse.result.get(0).resultItem.get(0).code.equals("1000")) {
									performFinish(null);
								} else if(shortRegisterResponse.result.get(0).resultItem.get(0).code.equals("9999")) {
									performFinish(null);
								} else if(shortRegisterResponse.result.get(0).resultItem.get(0).code.equals("8888")) {
									requestUpdateCargoShare("CAN_ONECALL");
								} else {
									requestUpdateCargoShare("CAN_ONECALL_SHARE");
								}
							} else {
								receiptButton.setEnabled(false);
								waitButton.setEnabled(false);

								new NoticeDialog(NewOrder.this).setMessage(getString(R.string.cargo_share_register_null_message)).setShowNegativeButton(false).show();
							}
						} else {
							receiptButton.setEnabled(false);
							waitButton.setEnabled(false);

							new NoticeDialog(NewOrder.this).setMessage(getString(R.string.cargo_share_register_null_message)).setShowNegativeButton(false).show();
						}
					} else {
						receiptButton.setEnabled(false);
						waitButton.setEnabled(false);

						new NoticeDialog(NewOrder.this).setMessage(getString(R.string.cargo_share_register_null_message)).setShowNegativeButton(false).show();
					}
				} else {
					receiptButton.setEnabled(false);
					waitButton.setEnabled(false);

					new NoticeDialog(NewOrder.this).setMessage(getString(R.string.cargo_share_register_null_message)).setShowNegativeButton(false).show();
				}
			}

			@Override
			public void onError(Throwable t) {
				performFinish(t.getCause() + "\n" + t.getMessage());
			}

			@Override
			public void onComplete() {
			}
		});
	}

	private boolean isShareShortOrder() {
		if(((CheckBox)findViewById(R.id.chkDriverSubType)).isChecked()) return false;
		if(((Spinner)findViewById(R.id.spDoc)).getSelectedItemPosition() > 0) return false;
		EditText tvConn = (EditText) findViewById(R.id.tvConn);
		if(!tvConn.getText().toString().replace(" ", "").isEmpty() && !tvConn.getText().toString().replace(" ", "").equals("0")) return false;
		if(!((EditText)findViewById(R.id.tvRiderUCode)).getText().toString().isEmpty()) return false;

		return true;
	}

	private void requestUpdateCargoShare(String cargoShareCallYn) {
		try {
			SendPacket packet = new SendPacket();

			packet.AddType(101, 274);

			packet.AddString(cargoShareCallYn); // 화물공유 구분
			packet.AddString(DATA.od.pSeqno); // 접수번호
			packet.AddString(DATA.UserInfo.UserName);

			packet.AddRowDelimiter();
			packet.Commit();

			service.DataSend(packet, "NEWORDER");

			Log.i("CargoShare", "UpdateCargoShare orderNumber - " + DATA.od.pSeqno + " type - " + cargoShareCallYn);
		} catch(Exception e) {
			Log.e("NewOrder", "Exception - " + Log.getStackTraceString(e));
		}
	}

	private void responseUpdateCargoShare(RecvPacket packet) {
		String COMMAND = packet.COMMAND;
		String[] RESULT = COMMAND.split("\u0018");

		if(RESULT[0].equals("OK")) {
			performFinish(null);
		} else {
			new NoticeDialog(NewOrder.this)
					.setMessage(RESULT[0] + "\n" + RESULT[1])
					.setShowNegativeButton(false)
					.show();
		}
	}

	public class SocketRecv extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String actionString = intent.getAction();

			if (Util.isEquals(actionString, "NEWORDER")) {
				Bundle bundle = intent.getExtras();
				RecvPacket rpacket = (RecvPacket) bundle.getParcelable("DATA");
				switch (rpacket.SUB_TYPE) {
					case 105:// 고객정보 응답
						PST_CUSTOMER_DETAIL_RECV(rpacket);
						SetCustomerInfo();

						Spinner spinner = (Spinner)findViewById(R.id.spCarKind);
						GetKind(spinner.getSelectedItemPosition());
						
						EditText tvBasicAmt = (EditText)findViewById(R.id.tvBasicAmt);
						tvBasicAmt.setText(DATA.od.pCbasic);

						handler.sendEmptyMessage(7);
						break;
					case 269:// 접수결과 응답
						PST_RESULT_ORDER_INSERT_RECV(rpacket);
						bOrderSync = false;
						isWaitOrder = false;
						break;
					case 111:
					case 264:	// 콜센터 고객정보 가져오기 응답
						PST_CUSTOMER_CALLCENTER_RECV(rpacket);
						break;
					case 113:// 동 이름 검색 응답
						if (searchresult == 1004) {
							PST_DEST_DONGNAME_SEARCH_RECV(rpacket);
						} else {
							PST_START_DONGNAME_SEARCH_RECV(rpacket);
						}
						break;
					case 170: // 기사조회
						PST_ALLOC_RIDER_RECV(rpacket);
						break;
					case 178:
						PST_DIS_CALC_PAY_RECV(rpacket);
						break;
					case 171:
						PST_GET_TAX_CENTER_RECV(rpacket);
						break;
					case 161:
						PST_GET_CALLCENTER_AMT_RECV(rpacket);
						break;
					case 156:
						PST_GET_ETC_CODE_RECV(rpacket);
						break;
					case 157:
						PST_GET_CUSTOMER_DISCOUNT_RECV(rpacket);
						break;
					case 173:
						PST_GET_CUSTMOBILE_LIST_RECV(rpacket);
						break;
					case 121:
						PST_SEND_INSERT_CUSTOMER_RECV(rpacket);
						break;
					case 155:
						PST_GETTODAY_TIME_RECV(rpacket);
						break;
					case 263:
						performEmployInsuranceResponse(rpacket);
						break;
					case 274: // 화물공유 유무 업데이트 응답
						responseUpdateCargoShare(rpacket);
						break;
					case 271: // 간편접수 유효성 검증 응답
						performCheckShortOrderResponse(rpacket);
						break;
					case 270:
						PST_DIS_CALC_PAY_RECV(rpacket);
						break;
				}
			}
		}
	}
}
