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

public class SearchOrder extends Activity {

	private ISocketAidl service;
	private boolean bound;

	Spinner spCenter;
	Spinner spOrderSearch;

	Button btnSearch;

	private int mDay;
	private int mMonth;
	private int mYear;

	private ListView orderList;

	private String[] sData;

	// Adapter
	private ListAdapter m_adapter;

	private ArrayList<LISTORDER> m_custList = null;

	private LISTORDER m_SelectedList = null;

	private int selector = -1;

	// 페이징 정보
	private int nTotalPage = 1;
	private int nNowPage = 1;

	private String m_CurrentRequestStatus = "";

	private boolean SetOrderSearchAuto=false;
	
	private boolean bAutoGbn = true;
	
	private View statusView;

	private String[] BeforeSeq = null;
	/**
	 * Holds one entry for each of three statuses.
	 */
	private int[] BeforeStatus = new int[3];

	MediaPlayer mp = null;
	boolean bIsCopy = false;

	private RIDERDETAIL rd;

	private String sCopyStatus = "";

	private TextView tvToday;

	// Set once the handler receives message 3; date picks are ignored before that
	private boolean nDateDialog = false;


	private ShortStateQueryItem shortStateQueryItem;

	// Message 3 enables the date dialog; messages 3000 and 3001 repeat the auto search every 10 seconds
	private final int HANDLER_MESSAGE_FIRST_DELAY = 3;
	private Timer OrderTimer = null;

	AlertDialog ofDialog = null;
	/**
	 * One flag per status checkbox, chk1 to chk6.
	 */
	private boolean[] bBtnSel = new boolean[6];

	private String sTitleStatus = "";

	private String statusBackend = "";


	private String orderGbn = "";

	private String orderConn = "";

	private String orderDoc = "";

	private String orderKindEtc = "";

	private boolean isCargoShareDriveCancel = false;

	private SocketRecv receiver;

	SharedPreferences OptionFile;

	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder rawbinder) {
			// The binder must be wrapped before bound is set, so code that checks bound always
			// finds a service to call.
			service = ISocketAidl.Stub.asInterface(rawbinder);
			bound = true;
			// The request for today's time is sent only after the connection exists, because it
			// goes through the service.
			PST_GET_TODAY_TIME();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Both are cleared on disconnect so later calls can tell the service is gone.
			service = null;
			bound = false;
		}

	};

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			// Date picks that arrive before message 3 has been handled are dropped, leaving the
			// stored date unchanged.
			if (!nDateDialog)
				return;

			mYear = year;
			// DatePicker months are zero-based, so mMonth is stored one-based: a pick of March
			// arrives as 2 and is kept as 3.
			mMonth = monthOfYear + 1;
			mDay = dayOfMonth;
			updateDayDisplay();
		}
	}; 

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			//날짜
			case HANDLER_MESSAGE_FIRST_DELAY:
				nDateDialog = true;
				break;

			case 14000:
				playSound(0);
				break;

			case 15000:
				playSound(1);
				break;

			case 16000:
				playSound(2);
				break;

			// 3 * 1000 = 3000; each run removes any queued copy before rescheduling, so at most
			// one 3000 message is pending and the search repeats every 10 seconds until it is
			// removed elsewhere.
			case HANDLER_MESSAGE_FIRST_DELAY*1000:

				ORDERSEARCH();  
				// The duration argument 0 is Toast.LENGTH_SHORT.
				Toast.makeText(SearchOrder.this, "\uc790\ub3d9 \uac80\uc0c9 \uc911 \uc785\ub2c8\ub2e4", 0).show();

				handler.removeMessages(HANDLER_MESSAGE_FIRST_DELAY*1000);
				handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_FIRST_DELAY*1000, 10000);


				break;

			// 3001 is a second, independent 10-second loop; removing 3000 does not stop it, and
			// both can run at once.
			case (HANDLER_MESSAGE_FIRST_DELAY*1000)+1 :

				ORDERSEARCH();  
				Toast.makeText(SearchOrder.this, "\uc790\ub3d9 \uac80\uc0c9 \uc911 \uc785\ub2c8\ub2e4", 0).show();

				handler.removeMessages((HANDLER_MESSAGE_FIRST_DELAY*1000)+1);
				handler.sendEmptyMessageDelayed((HANDLER_MESSAGE_FIRST_DELAY*1000)+1, 10000);
				break;

			}
		}
	};

	private View.OnClickListener mSubClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Every case looks up its boxes in statusView, so this listener needs statusView to be
			// set and inflated with chk1 to chk6 before any click.
			switch (v.getId()) {
			
			// Indexes 0 to 4 of bBtnSel follow chk1 to chk5, and index 5 follows chk6.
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

			// Checking chk6 sets chk1 to chk5 to match it; setChecked does not fire click
			// listeners, so bBtnSel[0] to bBtnSel[4] are not updated here and can differ from the
			// boxes until each is clicked.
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
}
