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

/**
 * Order-entry screen. Server requests go out through the bound ISocketAidl service, and replies
 * are dispatched by message code in handler.
 */
public class NewOrder extends Activity {
	int searchresult;
	String[] sData;

	Spinner spTruckWeight;
	LinearLayout llTruckWeight;

	private boolean bound;

	DisplayMetrics dm;
	TextView tvToday;
	TextView tvCurrentTime;
	TextView tvPickDay;
	TextView tvPickTime;

	private LinearLayout cargoShareLayout;
	private CheckBox cargoShareCheck;

	private LinearLayout shortOrderLayout;
	private CheckBox shortOrderCheck;

	private CheckBox talkCheck;
	private CheckBox exceptFlexCheck;
	private CheckBox vmsCheck;

	private Button mobileButton;
	private Button waitButton;

	private Button startMobileButton;
	private EditText startMobileEdit;
	private Button endMobileButton;
	private EditText endMobileEdit;
	private EditText callAmtEdit;
	private EditText vatEditText;

	private CheckBox callAmtCheckBox;
	private CheckBox vatCheckBox;
	private TextView vatTitleText;
	private Button receiptButton;
	private EditText mobileEdit;

	private SocketRecv receiver;
	private boolean bSendingOrder = false;

	private boolean bSendIsOrderStatus = false;

	CheckBox chkNoFee;

	CheckBox chkTaxInvoice;

	CheckBox chkInsuGbn;

	CheckBox chkShare;

	private String sDriverType = "";

	private String sOutSider = "";

	private boolean bIsfirstCheckBox = true;

	private int nCarKind = 0;

	private boolean bCallAmtFocus = false;

	private boolean bRiderMoneyFocus = false;

	private int nPayDD = 0;

	private boolean bOrderSync = false;

	double RG_METERPER_LON = 0.245; 
	double RG_METERPER_LAT = 0.3; 

	private String sDisResult = "";

	private int totalTime = 0;

	private boolean isWaitOrder = false;

	private int compareCallAmt = 0;

	private int compareUserCallAmt = 0;

	private int compareCallAmtInvoice = 0;

	private int compareUserCallAmtInvoice = 0;

	private ISocketAidl service;

	/**
	 * Binding starts the flow. 13000 asks for the server time, and 40001 is queued only when a
	 * caller's call-center code and phone number were both received.
	 */
	private ServiceConnection connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder binder) {
		service = ISocketAidl.Stub.asInterface(binder);
		bound = true;
		handler.sendEmptyMessage(13000);
		// The one-second delay gives the 13000 request a head start before the customer mobile
		// list and etc-code requests go out.
		if (recvCCCode != null && recvTelNo != null)
			handler.sendEmptyMessageDelayed(40001, 1000);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Requests are sent through service, so it must be treated as unavailable once this
			// runs.
			service = null;
			bound = false;
		}
	};

	String recvCCCode;
	String recvCreadit;
	String recvTelNo;

	private int mYear;
	private int mMonth;
	private int mDay;

	private int mHour;
	private int mMinute;

	private int mReserveYear;
	private int mReserveMonth;
	private int mReserveDay;

	private int mReserveHour;
	private int mReserveMinute;

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			// The picker month is 0-based and the stored month is 1-based, so picking March gives
			// monthOfYear 2 and mMonth 3.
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

	private DatePickerDialog.OnDateSetListener mReserveDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mReserveYear = year;
			mReserveMonth = monthOfYear + 1;
			mReserveDay = dayOfMonth;

			CheckBox chk = (CheckBox) findViewById(R.id.chkReserve);
			// The status is set to "90" only while the reserve box is checked and
			// CompareReserveTime() returns true. Otherwise the status is left unchanged.
			if (chk.isChecked()) {
				if (CompareReserveTime()) {
					ORDERDATA od = DATA.od;
					ORDERDATA.pStatus = "90";
				}
			}

			updateReserveDayDisplay();
		}
	};

	private TimePickerDialog.OnTimeSetListener mReserveTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mReserveHour = hourOfDay;
			mReserveMinute = minute;

			CheckBox chk = (CheckBox) findViewById(R.id.chkReserve);
			// This applies the same reserve-status rule as the reserve date listener, so changing
			// either the date or the time can set it.
			if (chk.isChecked()) {
				if (CompareReserveTime()) {
					ORDERDATA od = DATA.od;
					ORDERDATA.pStatus = "90";
				}
			}

			updateReserveTimeDisplay();
		}
	};

	private boolean isChangeDriveSubType = false;

	private boolean isChangeCarName = false;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3:
				bIsfirstCheckBox = false;
				break;
			case 4:
				// Level "3" requests every call center with the "%" wildcard. Level "5" requests
				// only its own ccCode. Any other level sends nothing.
				if (DATA.UserInfo.cLevel.compareTo("3") == 0) {
					PST_SEND_CALLCENTERLIST(DATA.UserInfo.mCode, "%");
				} else if (DATA.UserInfo.cLevel.compareTo("5") == 0) {
					PST_SEND_CALLCENTERLIST(DATA.UserInfo.mCode,
							DATA.UserInfo.ccCode);
				}
				break;
			case 5: 
				Spinner spCallcenterList = (Spinner) findViewById(R.id.spCallcenterList);
				int index = spCallcenterList.getSelectedItemPosition();
				// Call-center data is read in 13-field records, so spinner position 2 starts at
				// index 26.
				index *= 13; 
				getCenter(index);
				// 전화번호와 콜백에 따라 콜센터선택하다.
				if (recvCCCode != null && recvTelNo != null) {
					PST_SEND_CUSTOMERDETAIL(recvCCCode, recvTelNo);
				} else {
					// If no call-center code was received, the lookup goes by the selected
					// center's callback number with an empty code.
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
			case 40001:
				// There is no break here on purpose. After the optional mobile-list request, the
				// etc-code lookup always runs.
				if (recvCCCode != null && recvTelNo != null)
					PST_GET_CUSTMOBILE_LIST_SEND();
				// falls through to the etc code request
			case 7: // 기타코드조회
				PST_GET_ETC_CODE();
				break;
			case 100:
				EditText sEditText = (EditText) findViewById(R.id.etDistance);
				// sDisResult is treated as metres, so "12500" shows as 12.5Km. An unparsable value
				// shows 0.0Km, and the fare calculation still runs.
				Double km = Util.ParseDouble(sDisResult, (double) 0) / 1000;
				sEditText.setText(" " + km + "Km");

				PST_GET_PAY_CALC();
				break;
			case 13000:
				PST_GET_TODAY_TIME();
				break;
			}
		};

	};

}
