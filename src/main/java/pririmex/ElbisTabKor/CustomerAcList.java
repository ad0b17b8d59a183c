/*
 * Shows a paged list of a customer's orders over a date range, with sums of two amount columns,
 * fetched through a bound socket service. Search, the page buttons, the call-centre spinner and
 * the service connection all call PST_GET_CUST_AC_LIST, which builds a request from the name
 * field, the two dates, the checkbox codes and nNowPage. If the service is not yet bound, it sets
 * pendingSend, and onServiceConnected sends the request once the service connects. The reply
 * arrives as a broadcast with action CUSTOMERACLIST, which SocketRecv passes to
 * PST_GET_CUST_AC_LIST_RECV to refill the adapter, recompute money and store per-page subtotals in
 * pageMoney. ListAdapter draws the rows and, for every row it draws, writes the money totals into
 * the footer views.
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
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class CustomerAcList extends Activity {

	/**
	 * Pages are 1-based; nTotalPage comes from the summary record of each reply and limits the
	 * next button.
	 */
	private int nTotalPage = 1;
	private int nNowPage = 1;
	/**
	 * COUNT and MONEY index money and pageMoney; the COUNT slot holds the summed basicAMT of a
	 * page and the MONEY slot the summed cCon.
	 */
	final int COUNT = 0;
	final int MONEY = 1;
	/**
	 * Sums for the page on screen; only slots 0 and 1 are used, and each reply resets and refills
	 * them.
	 */
	int money[] = new int[5];
	/**
	 * Per-page sums indexed [COUNT or MONEY][page - 1]; null until a reply arrives while nNowPage
	 * is 1.
	 */
	int pageMoney[][];

	/**
	 * The first set is the from date and the second the to date; months are zero-based as Calendar
	 * returns them, hence the +1 wherever they are formatted.
	 */
	private int mYear, mMonth, mDay;
	private int mYear2, mMonth2, mDay2;

	private ArrayList<LISTCUSTOMERACLIST> m_custList = null;
	private ListAdapter m_adapter;

	TextView tvDateFrom;
	TextView tvDateTo;
	Button btnCustomer;
	Button btnSearch;
	Button btnPrev;
	Button btnNext;
	EditText etCustomerName;

	CheckBox chk1, chk2, chk3, chk4;

	private ISocketAidl service;
	private boolean bound = false;
	/**
	 * Set when a request is made before the service binds, so the connection callback can send it
	 * then.
	 */
	private boolean pendingSend = false;
	private SocketRecv receiver;

	// 서비스 설정
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder iBinder) {
			// A request deferred through pendingSend is sent right after the interface is
			// obtained, so a search started before binding still goes out.
			service = ISocketAidl.Stub.asInterface(iBinder);
			bound = true;
			if (pendingSend) {
				pendingSend = false;
				PST_GET_CUST_AC_LIST();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// With service cleared, later requests defer again through pendingSend until a
			// reconnect.
			service = null;
			bound = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.customerac);
		receiver = new SocketRecv();		
		// On API 31 and above the receiver is registered as not exported, so only this app's
		// broadcasts reach it; the action string is the same tag that is passed to DataSend.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {	//버전 체크
			registerReceiver(receiver, new IntentFilter("CUSTOMERACLIST"), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("CUSTOMERACLIST"));	
		}
		// 서비스가 바인딩 되지 않았다면 실행이된다. 그리고 두번실행되지 않게 해야한다.
		if (!bound) {
			Intent intent = new Intent(this, SocketService.class);
			bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}

		pageMoney = null;

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		// The default range runs from the first of the current month to today.
		mDay = 1;

		mYear2 = c.get(Calendar.YEAR);
		mMonth2 = c.get(Calendar.MONTH);
		mDay2 = c.get(Calendar.DAY_OF_MONTH);
		tvDateFrom = (TextView) findViewById(R.id.tvDateFrom);
		tvDateTo = (TextView) findViewById(R.id.tvDateTo);

		btnCustomer = (Button) findViewById(R.id.btnCustomer);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnPrev = (Button) findViewById(R.id.btnPrev);
		btnNext = (Button) findViewById(R.id.btnNext);
		etCustomerName = (EditText) findViewById(R.id.etCustomerName);

		btnCustomer.setOnClickListener(mClickListener);
		btnSearch.setOnClickListener(mClickListener);
		btnPrev.setOnClickListener(mClickListener);
		btnNext.setOnClickListener(mClickListener);

		m_custList = new ArrayList<LISTCUSTOMERACLIST>();

		this.m_adapter = new ListAdapter(CustomerAcList.this,
				R.layout.customeraclist, m_custList);
		ListView MainList = (ListView) findViewById(R.id.list);
		MainList.setAdapter(m_adapter);
		MainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				m_custList.size();
			}
		});

		// Initial labels pass yyyyMMdd strings through Util.DisplayDayTime, while picked dates are
		// later shown by updateDayDisplay and updateTimeDisplay as year-month-day with dashes.
		tvDateFrom.setText(Util.DisplayDayTime(mYear + Util.pad(mMonth + 1)
				+ Util.pad(mDay)));
		tvDateTo.setText(Util.DisplayDayTime(mYear2 + Util.pad(mMonth2 + 1)
				+ Util.pad(mDay2)));

		tvDateFrom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dialog 6 edits the from date and dialog 5 the to date, as set up in
				// onCreateDialog.
				showDialog(6);
			}
		});

		tvDateTo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(5);
			}
		});

		((Spinner) findViewById(R.id.spCallcenterList))
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Each call-centre record takes 13 slots of DATA.CallcenterList, so the
						// position times 13 is the offset of the chosen record; choosing a centre
						// restarts at page 1 and searches at once.
						Util.getCenter(parent.getSelectedItemPosition() * 13);
						nNowPage = 1;

						PST_GET_CUST_AC_LIST();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});


		SpCallCenterNameUpdate();

		chk1 = (CheckBox) findViewById(R.id.checkBox1);
		chk2 = (CheckBox) findViewById(R.id.checkBox2);
		chk3 = (CheckBox) findViewById(R.id.checkBox3);
		chk4 = (CheckBox) findViewById(R.id.checkBox4);

		
		chk1.setOnClickListener(mChkBoxListener);
		chk2.setOnClickListener(mChkBoxListener);
		chk3.setOnClickListener(mChkBoxListener);
		chk4.setOnClickListener(mChkBoxListener);

	}

	/**
	 * Keeps checkBox4 exclusive of the other three: a click on any of boxes 1 to 3 clears box 4,
	 * and a click on box 4 clears boxes 1 to 3, so GetGBN sends some mix of 3, 4 and 5, or 12
	 * alone, or nothing when all are clear.
	 */
	private View.OnClickListener mChkBoxListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.checkBox1:
			case R.id.checkBox2:
			case R.id.checkBox3:
				if (chk4.isChecked()) {
					chk4.setChecked(false);
				}
				break;

			case R.id.checkBox4:
				if (chk1.isChecked()) {
					chk1.setChecked(false);
				}
				if (chk2.isChecked()) {
					chk2.setChecked(false);
				}
				if (chk3.isChecked()) {
					chk3.setChecked(false);
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unbindService runs only once onServiceConnected has set bound.
		if (bound) {
			bound = false;
			unbindService(connection);
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/**
	 * Sends one list request for nNowPage; with no service yet, it only sets pendingSend and
	 * returns. DATA.processingOn is turned off again in PST_GET_CUST_AC_LIST_RECV.
	 */
	private void PST_GET_CUST_AC_LIST() {
		if (service == null) {
			pendingSend = true;
			return;
		}
		DATA.processingOn();
		try {
			SendPacket sp = new SendPacket();
			// Sub-type 0x98 is the value SocketRecv checks before handing the reply on.
			sp.AddType(0x65, 0x98);
			sp.AddString(DATA.UserInfo.mCode);
			sp.AddString(DATA.CC.ccCode);
			// A trailing % is always added, so an empty name field sends only %.
			sp.AddString(etCustomerName.getText().toString() + "%");
			// Dates go out as year, padded month and padded day joined together, the same form
			// CheckDate parses with yyyyMMdd.
			sp.AddString(mYear + Util.pad(mMonth + 1) + Util.pad(mDay));
			sp.AddString(mYear2 + Util.pad(mMonth2 + 1) + Util.pad(mDay2));
			sp.AddString(GetGBN());
			// The page sent is nNowPage, which the buttons and the spinner set before calling.
			sp.AddString(nNowPage + "");
			sp.AddRowDelimiter();
			sp.Commit();
			// Requests made before binding are deferred above and sent once the service connects.
			// An exception here is swallowed and processingOn stays set until a response arrives.
			service.DataSend(sp, "CUSTOMERACLIST");
		} catch (Exception ex) {
		}
	}

	/**
	 * Handles replies broadcast by the service; only packets with sub-type 0x98 are processed, and
	 * others arriving with the same action are ignored.
	 */
	public class SocketRecv extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Util.isEquals(intent.getAction(), "CUSTOMERACLIST")) {

				Bundle data = intent.getExtras();
				// The reply packet arrives as a Parcelable extra under the key DATA.
				RecvPacket rp = data.getParcelable("DATA");

				if (rp.SUB_TYPE == 0x98)
					PST_GET_CUST_AC_LIST_RECV(rp);
			}
		}
	}

	private void PST_GET_CUST_AC_LIST_RECV(RecvPacket rp) {
		DATA.processingOff();
		String CMD = rp.COMMAND;
		String[] items = CMD.split("##\u0018");

		// Old rows are cleared first, so even a reply with no rows empties the list.
		if (m_adapter.isEmpty() == false)
			m_adapter.clear();

		// split drops trailing empty strings, so a command made only of delimiters gives no items;
		// any other string yields at least one element.
		if (items.length < 1) {
			Util.DisplayNoData(this);
			return;
		}

		String topItems = items[items.length - 1];
		String[] TopArray = topItems.split("\u0018");

		nTotalPage = Util.ParseInt(TopArray[1],1);

		if (nNowPage == 1) {
			// The per-page subtotal table is rebuilt only when page 1 is loaded, and it is
			// widened below when a later page falls past its end.
			pageMoney = new int[5][nTotalPage];

		}

		LISTCUSTOMERACLIST Item = new LISTCUSTOMERACLIST();

		// Sums are reset for each reply so they cover only the rows of this page.
		money[COUNT] = 0;
		money[MONEY] = 0;
		for (int KK = 0; KK < items.length - 1; KK++) {

			String SubString = items[KK];

			String[] SubArray = SubString.split("\u0018");
			// A new object is made for each row, because the adapter keeps a reference to every
			// item it is given.
			Item = new LISTCUSTOMERACLIST();

			Item.orderDate = SubArray[0];
			Item.cName = SubArray[1];
			Item.dept = SubArray[2];
			Item.charge = SubArray[3];
			Item.sStart = SubArray[4];
			Item.startDept = SubArray[5];
			Item.startCharge = SubArray[6];
			Item.startDongName = SubArray[7];
			Item.sDept = SubArray[8];
			Item.destDept = SubArray[9];
			Item.destCharge = SubArray[10];
			Item.destDongName = SubArray[11];
			Item.basicAMT = SubArray[12];
			Item.cCon = SubArray[13];
			Item.kind = SubArray[14];
			Item.doc = SubArray[15];
			Item.fast = SubArray[16];
			Item.riderID = SubArray[17];
			Item.memo = SubArray[18];

			try {
				// For unparsable text, both the ParseInt fallback and the catch add 0.
				money[COUNT] += Util.ParseInt(Item.basicAMT,0);
			} catch (Exception ex) {
				money[COUNT] += 0;
			}

			try {
				money[MONEY] += Util.ParseInt(Item.cCon,0);
			} catch (Exception ex) {
				money[MONEY] += 0;
			}

			// Adding through the adapter also adds to m_custList, the list the adapter was built
			// over, which ListAdapter.items points to as well.
			m_adapter.add(Item);
		}
		// getView, which writes the totals, does not run for an empty list.
		if (m_adapter.isEmpty())
			for (int id : new int[] { R.id.textView28, R.id.textView29, R.id.textView30 })
				((TextView) findViewById(id)).setText("0");

		// When page n lies past the end of the table, every row is widened to max(n, nTotalPage)
		// and earlier subtotals are kept; for example, with length 3 and page 4 of 5, each row
		// becomes length 5.
		if (nNowPage > pageMoney[COUNT].length)
			for (int i = 0; i < pageMoney.length; i++)
				pageMoney[i] = Arrays.copyOf(pageMoney[i], Math.max(nNowPage, nTotalPage));
		// This page's sums are stored at index nNowPage - 1, so page 1 goes to index 0.
		pageMoney[COUNT][nNowPage - 1] = money[COUNT];
		pageMoney[MONEY][nNowPage - 1] = money[MONEY];

		// If the total dropped below the current page, the page is clamped so the label and the
		// next button stay in range.
		if (nTotalPage < nNowPage)
			nNowPage = nTotalPage;

		((TextView) findViewById(R.id.tvPage)).setText(nNowPage + " / "
				+ nTotalPage);
	}

	/**
	 * The request reads nNowPage, so callers change nNowPage before calling.
	 */
	private void RefreshOrder(int nPage) {
		PST_GET_CUST_AC_LIST();
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnCustomer: {
				hideKeypad();
				// Opens the company picker with request code 100; onActivityResult copies the
				// chosen name into etCustomerName.
				startActivityForResult(new Intent(CustomerAcList.this, InsertCustomerComp.class), 100);
				break;
			}
			case R.id.btnSearch: {
				hideKeypad();
				// CheckDate returns true when the range is longer than 31 days; the search is then
				// refused with a message and the current page is left unchanged.
				if (CheckDate()) {
					Util.NotifyMessage(CustomerAcList.this, "기간 오류",
							"최대 한 달 건을  검색 하실 수 있습니다");
					return;
				}
				nNowPage = 1;
				PST_GET_CUST_AC_LIST();
				break;
			}
			case R.id.btnNext:
				// Next moves only while a later page exists; nNowPage is incremented before the
				// request, so the packet carries the new page, and the label set here is set again
				// when the reply arrives.
				if (nNowPage + 1 <= nTotalPage) {
					RefreshOrder(++nNowPage);
					((TextView) findViewById(R.id.tvPage)).setText(nNowPage
							+ " / " + nTotalPage);
				}
				break;
			case R.id.btnPrev:
				if (nNowPage <= 1)
					break;
				// Moving back to page 1 zeroes the sums; moving back from page n of 3 or more
				// loads the subtotal stored at index n - 3, so page 4 loads the sums of page 2.
				// The reply for the new page then recomputes money.
				if (nNowPage == 2 || nNowPage == 1) {
					money[COUNT] = 0;
					money[MONEY] = 0;
				} else {
					money[COUNT] = pageMoney[COUNT][nNowPage - 3];
					money[MONEY] = pageMoney[MONEY][nNowPage - 3];
				}

				if (nNowPage - 1 >= 1) {
					RefreshOrder(--nNowPage);
					((TextView) findViewById(R.id.tvPage)).setText(nNowPage
							+ " / " + nTotalPage);
				}
				break;
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the picker started with code 100 changes the name field; a cancel
		// leaves it as it was.
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				String sCompName = data.getStringExtra("COMPNAME");
				etCustomerName.setText(sCompName);
			}
		}
	}

	/**
	 * Codes 3 and 5 get a label; 1 and any other code show an empty string.
	 */
	private String GetDOC(String S) {
		if (S.compareTo("1") == 0) {
			return "";
		} else if (S.compareTo("3") == 0) {
			return "왕복";
		} else if (S.compareTo("5") == 0) {
			return "경유";
		}
		return "";
	}

	/**
	 * Codes 2 to 7 each get their own label; every other code, including 1 or an empty string,
	 * falls back to 오토.
	 */
	private String GetKind(String S) {
		if (S.compareTo("2") == 0) {
			return "다마";
		} else if (S.compareTo("3") == 0) {
			return "트럭";
		} else if (S.compareTo("4") == 0) {
			return "밴";
		} else if (S.compareTo("5") == 0) {
			return "라보";
		} else if (S.compareTo("6") == 0) {
			return "지하철";
		} else if (S.compareTo("7") == 0) {
			return "플렉스";
		}
		return "오토";
	}

	/**
	 * Matches the code exactly against each listed character; 1 and any unlisted code give an
	 * empty string.
	 */
	private String GetFast(String Fast) {
		if (Fast.compareTo("1") == 0) {
			return "";
		} else if (Fast.compareTo("3") == 0) {
			return "급송";
		} else if (Fast.compareTo("5") == 0) {
			return "조조";
		} else if (Fast.compareTo("7") == 0) {
			return "야간";
		} else if (Fast.compareTo("8") == 0) {
			return "할증";
		} else if (Fast.compareTo("9") == 0) {
			return "과적";
		} else if (Fast.compareTo("0") == 0) {
			return "택배";
		} else if (Fast.compareTo("A") == 0) {
			return "심야";
		} else if (Fast.compareTo("B") == 0) {
			return "휴일";
		} else if (Fast.compareTo("C") == 0) {
			return "납품";
		} else if (Fast.compareTo("D") == 0) {
			return "대기";
		} else if (Fast.compareTo("F") == 0) {
			return "눈비";
		} else if (Fast.compareTo("4") == 0) {
			return "독차";
		} else if (Fast.compareTo("6") == 0) {
			return "혼적";
		} else if (Fast.compareTo("G") == 0) {
			return "할인";
		} else if (Fast.compareTo("M") == 0) {
			return "마일";
		} else if (Fast.compareTo("H") == 0) {
			return "우편";
		} else if (Fast.compareTo("I") == 0) {
			return "행랑";
		} else if (Fast.compareTo("J") == 0) {
			return "해외";
		} else if (Fast.compareTo("K") == 0) {
			return "신문";
		} else if (Fast.compareTo("Q") == 0) {
			return "퀵";
		} else if (Fast.compareTo("N") == 0) {
			return "보관";
		} else if (Fast.compareTo("O") == 0) {
			return "혹한";
		} else if (Fast.compareTo("P") == 0) {
			return "상하차";
		} else if (Fast.compareTo("R") == 0) {
			return "명절";
		} else if (Fast.compareTo("S") == 0) {
			return "폭염";
		} else if (Fast.compareTo("T") == 0) {
			return "폭설";
		} else if (Fast.compareTo("E") == 0) {
			return "이사";
		}
		return "";
	}

	/**
	 * Joins the codes of the ticked boxes in box order, where box 1 adds 3, box 2 adds 4, box 3
	 * adds 5 and box 4 adds 12; boxes 1 and 3 give "35", and no ticks give an empty string. The
	 * local variables shadow the fields but are looked up by the same ids.
	 */
	private String GetGBN() {
		CheckBox chk1, chk2, chk3, chk4;
		chk1 = (CheckBox) findViewById(R.id.checkBox1);
		chk2 = (CheckBox) findViewById(R.id.checkBox2);
		chk3 = (CheckBox) findViewById(R.id.checkBox3);
		chk4 = (CheckBox) findViewById(R.id.checkBox4);

		String gbn = "";

		if (chk1.isChecked()) {
			gbn += "3";
		}

		if (chk2.isChecked()) {
			gbn += "4";
		}

		if (chk3.isChecked()) {
			gbn += "5";
		}

		if (chk4.isChecked()) {
			gbn += "12";
		}

		return gbn;
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle bundle) {
		switch (id) {
		case 6:
			return new DatePickerDialog(this, R.style.MyAlertDialogStyle,
					mDateSetListener, mYear, mMonth, mDay);
		case 5:
			return new DatePickerDialog(this, R.style.MyAlertDialogStyle,
					mTimeSetListener, mYear2, mMonth2, mDay2);

		}
		return null;
	}

	/**
	 * Stores the picked from date and redraws its label; requests and CheckDate read these fields.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDayDisplay();
		}
	};

	/**
	 * Handles dialog 5, the to date: stores the picked values and redraws tvDateTo.
	 */
	private DatePickerDialog.OnDateSetListener mTimeSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear2 = year;
			mMonth2 = monthOfYear;
			mDay2 = dayOfMonth;
			updateTimeDisplay();
		}
	};

	private void updateDayDisplay() {
		tvDateFrom.setText(new StringBuilder().append(mYear).append("-")
				.append(Util.pad(mMonth + 1)).append("-").append(Util.pad(mDay)));
	}

	private void updateTimeDisplay() {
		tvDateTo.setText(new StringBuilder().append(mYear2).append("-")
				.append(Util.pad(mMonth2 + 1)).append("-").append(Util.pad(mDay2)));
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		switch (id) {
		case 5:
			((DatePickerDialog) dialog).updateDate(mYear2, mMonth2, mDay2);
			break;
		case 6:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	/**
	 * Returns true when the to date is more than 31 days after the from date: FromCal holds the to
	 * date, ToCal holds the from date plus 31 days, and Calendar.compareTo gives 1 only when
	 * FromCal is later. A to date exactly 31 days out compares as 0 and passes; one day more gives
	 * 1 and is refused.
	 */
	private boolean CheckDate() {
		String FromStr, ToStr;

		FromStr = mYear + Util.pad(mMonth + 1) + Util.pad(mDay);
		ToStr = mYear2 + Util.pad(mMonth2 + 1) + Util.pad(mDay2);

		Date FromDate = changeStringToDate(ToStr);

		Date ToDate = changeStringToDate(FromStr);

		Calendar FromCal = Calendar.getInstance();
		Calendar ToCal = Calendar.getInstance();

		FromCal.setTime(FromDate);
		ToCal.setTime(ToDate);
		ToCal.add(Calendar.DATE, 31);

		int compare = 0;
		compare = FromCal.compareTo(ToCal);

		// 0이면 같은 날짜,
		// 1이면 o2쪽이 이전날짜
		// -1이면 o2쪽이 이후 날짜
		if (compare == 1) {
			return true;
		}

		return false;
	}

	/**
	 * Parses yyyyMMdd; on a parse failure it prints a line and returns null.
	 */
	public Date changeStringToDate(String string) {
		Date date = null;
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		try {
			date = df.parse(string);
		} catch (ParseException e) {
			System.out.println("catch error");
		}
		return date;
	}

	/**
	 * Formats a date back to the yyyyMMdd form used in requests.
	 */
	public String changeDateToString(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(date);
	}

	/**
	 * Focus goes to the search button first, then the soft keyboard is hidden for that button's
	 * window.
	 */
	private void hideKeypad() {
		btnSearch.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(btnSearch.getWindowToken(), 0);
	}

	/**
	 * Wraps the shared m_custList; items is the same list passed to ArrayAdapter, so rows added
	 * with add appear in both.
	 */
	private class ListAdapter extends ArrayAdapter<LISTCUSTOMERACLIST> {

		private ArrayList<LISTCUSTOMERACLIST> items = new ArrayList<LISTCUSTOMERACLIST>();

		public ListAdapter(Context context, int textViewResourceId,
				ArrayList<LISTCUSTOMERACLIST> arrayItems) {
			super(context, textViewResourceId, arrayItems);
			this.items = arrayItems;
		}

		@Override
		public int getCount() {
			return super.getCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.customeraclist,
						null);
			}

			LISTCUSTOMERACLIST o;
			// A position past the end of the list gets a blank item, so the row is still filled
			// without an index error.
			if (position < items.size())
				o = items.get(position);
			else
				o = new LISTCUSTOMERACLIST();
			if (o != null) {
				TextView cName = (TextView) v.findViewById(R.id.textView1);
				TextView dept = (TextView) v.findViewById(R.id.textView2);
				TextView sStart = (TextView) v.findViewById(R.id.textView3);
				TextView scharge = (TextView) v.findViewById(R.id.textView4);
				TextView sName = (TextView) v.findViewById(R.id.textView5);
				TextView sAddress = (TextView) v.findViewById(R.id.textView6);
				TextView kind = (TextView) v.findViewById(R.id.textView7);
				TextView fast = (TextView) v.findViewById(R.id.textView8);
				TextView basic = (TextView) v.findViewById(R.id.textView9);
				TextView DAY = (TextView) v.findViewById(R.id.textView10);
				TextView charge = (TextView) v.findViewById(R.id.textView11);
				TextView dDept = (TextView) v.findViewById(R.id.textView12);
				TextView dName = (TextView) v.findViewById(R.id.textView13);
				TextView dcharge = (TextView) v.findViewById(R.id.textView14);
				TextView dAddress = (TextView) v.findViewById(R.id.textView15);
				TextView rID = (TextView) v.findViewById(R.id.textView16);
				TextView doc = (TextView) v.findViewById(R.id.textView17);
				TextView CON = (TextView) v.findViewById(R.id.textView18);
				TextView etc = (TextView) v.findViewById(R.id.textView19);
				TextView Charge = (TextView) v.findViewById(R.id.textView20);

				cName.setText(o.cName);
				dept.setText(o.dept);
				sStart.setText(o.sStart);
				scharge.setText(o.startDept);
				sName.setText(o.startCharge);
				sAddress.setText(o.startDongName);
				kind.setText(GetKind(o.kind));
				fast.setText(GetFast(o.fast));
				basic.setText(Util.MoneyFormat(o.basicAMT));

				// An empty or non-numeric basicAMT counts as 0, as ParseInt does for cCon.
				double a = Util.ParseDouble(o.basicAMT, 0);
				int b = Util.ParseInt(o.cCon,0);
				// The total column is basicAMT plus cCon as a double; for example, 5000 and 1500
				// give the string "6500.0" for MoneyFormat.
				Charge.setText(Util.MoneyFormat(a + b + ""));

				DAY.setText(Util.DisplayDayTime(o.orderDate));
				charge.setText(o.charge);
				dDept.setText(o.sDept);
				dName.setText(o.destDept);
				dcharge.setText(o.destCharge);
				dAddress.setText(o.destDongName);
				rID.setText(o.riderID);
				doc.setText(GetDOC(o.doc));
				CON.setText(Util.MoneyFormat(o.cCon));
				etc.setText(o.memo);
			}

			// These footer views belong to the activity layout, so every row drawn rewrites the
			// page totals from money, which the reply handler fills while it adds rows.
			TextView tBasic = (TextView) findViewById(R.id.textView28);
			TextView tMisu = (TextView) findViewById(R.id.textView29);
			TextView tTCharge = (TextView) findViewById(R.id.textView30);

			tBasic.setText(Util.MoneyFormat(money[COUNT] + ""));
			tMisu.setText(Util.MoneyFormat(money[MONEY] + ""));
			tTCharge.setText(Util.MoneyFormat((money[COUNT] + money[MONEY])
					+ ""));
			return v;
		}
	}

	/**
	 * Finds the current centre DATA.CC.ccCode by comparing slot 0 of each 13-slot record in
	 * DATA.CallcenterList, then selects that position in a spinner filled from
	 * DATA.CallcenterNameList; with no match, position 0 is selected. Example: 39 entries give 3
	 * records, at slots 0, 13 and 26.
	 */
	private void SpCallCenterNameUpdate() {
		Spinner sp = (Spinner) findViewById(R.id.spCallcenterList);

		String[] mListItem = null;

		mListItem = new String[DATA.CallcenterList.length / 13];

		int CenterIndex = 0;

		for (int k = 0, top = 0; k < DATA.CallcenterList.length / 13; k++, top += 13) {
			mListItem[k] = DATA.CallcenterList[top];
			if (mListItem[k].compareTo(DATA.CC.ccCode) == 0)
				CenterIndex = k;

		}
		ArrayAdapter<String> Spinner = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DATA.CallcenterNameList);
		Spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(Spinner);
		sp.setPrompt("콜센터");
		sp.setSelection(CenterIndex);
	}
}
