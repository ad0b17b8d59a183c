/*
 * Shows a paged list of riders for a chosen call center and rider group, and opens a detail screen
 * for a tapped rider with the chosen date range and pay-type filters. Requests go out through the
 * bound socket service tagged "ACCURATERIDER", and replies come back as broadcasts with the same
 * action. SocketRecv routes each reply by SUB_TYPE: 108 fills the rider-group spinner and 146
 * fills one page of the rider list. Binding the service triggers the group request, and getGroup
 * reads the sRiderGroup array that this reply fills. nNowPage and nTotalPage are shared by the
 * paging buttons, the list request and the list reply.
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class AccurateRider extends Activity {
	CheckBox chk1, chk2, chk3, chk4, chk5;
	TextView tvDateFrom, tvDateTo;
	Spinner spRiderGroup;
	Button btnSearch, btnPrev, btnNext;
	private String[] sRiderGroup;
	/**
	 * Index of the highlighted row in the list; -1 means no row is highlighted.
	 */
	int selector = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accuraterider);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The receiver only accepts the "ACCURATERIDER" action, which is the same tag passed to
		// every DataSend call below, so replies meant for other screens are not delivered here.
		receiver = new SocketRecv();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			registerReceiver(receiver, new IntentFilter("ACCURATERIDER"), Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(receiver, new IntentFilter("ACCURATERIDER"));

		// Binding is asynchronous, so service stays null until onServiceConnected runs.
		if (!bound)
			bindService(new Intent(this, SocketService.class), connection, Context.BIND_AUTO_CREATE);

		chk1 = (CheckBox) findViewById(R.id.checkBox1);
		chk2 = (CheckBox) findViewById(R.id.checkBox2);
		chk3 = (CheckBox) findViewById(R.id.checkBox3);
		chk4 = (CheckBox) findViewById(R.id.checkBox4);
		chk5 = (CheckBox) findViewById(R.id.checkBox5);
		tvDateFrom = (TextView) findViewById(R.id.tvDateFrom);
		tvDateTo = (TextView) findViewById(R.id.tvDateTo);
		spRiderGroup = (Spinner) findViewById(R.id.spRiderGroup);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnPrev = (Button) findViewById(R.id.btnPrev);
		btnNext = (Button) findViewById(R.id.btnNext);

		btnSearch.setOnClickListener(mClickListener);
		btnPrev.setOnClickListener(mClickListener);
		btnNext.setOnClickListener(mClickListener);
		tvDateFrom.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				showDialog(6);
			}
		});
		tvDateTo.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				showDialog(5);
			}
		});

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mYear2 = c.get(Calendar.YEAR);
		mMonth2 = c.get(Calendar.MONTH);
		mDay2 = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH starts at zero, hence the +1; for example month index 2 is padded to
		// "03".
		tvDateFrom.setText(Util.DisplayDayTime(mYear + Util.pad(mMonth+1) + Util.pad(mDay)));
		tvDateTo.setText(Util.DisplayDayTime(mYear2 + Util.pad(mMonth2+1) + Util.pad(mDay2)));

		m_custList = new ArrayList<LISTMESSAGEUSERLIST>();
		m_adapter = new RiderAdapter(this,R.layout.sendmsgtoriderlist,m_custList);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(m_adapter);

		list.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {

				// Taps on a position past the loaded rows are ignored.
				if (m_custList.size() <= position) return;

				// Setting selector and notifying the adapter repaints the tapped row in the
				// highlight colors.
				selector = position;
				m_adapter.notifyDataSetChanged();

				Intent intent = new Intent(AccurateRider.this, AccurateRiderDetail.class);
				intent.putExtra("UCODE", m_custList.get(position).uCode);
				intent.putExtra("DATEFROM", mYear + Util.pad(mMonth+1) +  Util.pad(mDay));
				intent.putExtra("DATETO", mYear2 + Util.pad(mMonth2+1) +  Util.pad(mDay2));
				intent.putExtra("PAYGBN", GetPayGBN());
				intent.putExtra("DRIVERTYPE", "12345");
				intent.putExtra("USERGROUP", getGroup());
				startActivity(intent);
			}
		});

		// On every model except the one compared here, the filter panel and the list are given
		// half of their layout widths.
		if(Build.MODEL.compareTo("SHW-M380S") != 0)
		{
			LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout10);
			layout.getLayoutParams().width = layout.getLayoutParams().width / 2;
			ListView listView = (ListView) findViewById(R.id.list);
			listView.getLayoutParams().width = listView.getLayoutParams().width / 2;
		}

		Spinner spinner = (Spinner) findViewById(R.id.spCallcenterList);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The selected spinner position times 13 is the start of that call center's record
				// in DATA.CallcenterList, which stores 13 entries per center (see
				// SpCallCenterNameUpdate). After that, the list is reloaded from page 1.
				Util.getCenter(parent.getSelectedItemPosition() * 13);
				nNowPage = 1;
				PST_GET_MESSAGE_USER_LIST();
			}
			public void onNothingSelected(AdapterView<?> parent) { }
		});
		SpCallCenterNameUpdate();
	}

	private ServiceConnection connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder iservice) {
			service = ISocketAidl.Stub.asInterface(iservice);
			bound = true;
			// The first request after binding asks for the rider groups; its reply arrives as
			// SUB_TYPE 108.
			PST_SEND_SEARCH_RIDERGROUP("30");
		}
		public void onServiceDisconnected(ComponentName className) {
			service = null;
			bound = false;
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbind only if still bound, because unbinding a connection that is not bound makes the
		// framework throw.
		if (bound) {
			bound = false;
			unbindService(connection);
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/*****************************************************************************************/
	// 기사그룹검색
	private void PST_SEND_SEARCH_RIDERGROUP(String year)
	{
		try
		{
			// Any exception, including a call on service while it is still null, is swallowed, so
			// a failed send leaves the screen unchanged.
			SendPacket rides = new SendPacket();
			rides.AddType(101, 108);
			rides.AddString(DATA.UserInfo.mCode);
			rides.AddString(year);
			rides.AddString("");
			rides.AddRowDelimiter();
			rides.Commit();
			service.DataSend(rides, "ACCURATERIDER");
		}
		catch (Exception e)	{}
	}
	private void PST_GET_RIDER_GROUP(RecvPacket recv)
	{
		// The reply is a flat list of fields in groups of three; the third field of each group is
		// the name shown, and the second is the code that getGroup sends.
		sRiderGroup = recv.COMMAND.split("\u0018");
		// Slot 0 holds the "all" entry, so the array is one longer than the number of groups. With
		// 7 fields, for example, there are 2 groups, str has 3 slots and gets fields 2 and 5; the
		// leftover field is ignored.
		String[] str = new String[sRiderGroup.length/3 + 1];
		str[0] = "전체"; int cnt = 0;
		for(int n=1; n < (sRiderGroup.length/3) + 1; n++, cnt+=3)
			str[n] = sRiderGroup[cnt + 2];

		spRiderGroup = (Spinner) findViewById(R.id.spRiderGroup);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, str);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spRiderGroup.setAdapter(adapter);
		spRiderGroup.setPrompt("기사그룹");

		spRiderGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { }
			public void onNothingSelected(AdapterView<?> parent) { }
		});
		DATA.processingOff();
	}
	private String getGroup(){
		// Position 0 is the "all" entry and maps to "%". Position p maps to field (p-1)*3+1;
		// position 2, for example, reads index 4, the code of the second group.
		if(spRiderGroup.getSelectedItemPosition() == 0) return "%";
		return sRiderGroup[(spRiderGroup.getSelectedItemPosition() - 1) * 3 + 1];
	}
	/*****************************************************************************************/
	// Callback Event
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btnSearch:
					// A new search always restarts at page 1.
					nNowPage = 1;
					PST_GET_MESSAGE_USER_LIST();
					break;
				case R.id.btnPrev:
					// Prev stops at page 1 and Next stops at nTotalPage. The page label changes
					// right away, before the reply arrives.
					if((nNowPage - 1) < 1)
						return;
					RefreshOrder(--nNowPage);
					((TextView) findViewById(R.id.tvPage)).setText(nNowPage + " / " + nTotalPage);
					break;
				case R.id.btnNext:
					if( (nNowPage+1) > nTotalPage )
						return;
					RefreshOrder(++nNowPage);
					((TextView) findViewById(R.id.tvPage)).setText(nNowPage + " / " + nTotalPage);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Each checked box adds its digits in a fixed order. For example, boxes 1 and 3 give "124",
	 * and no checked boxes give an empty string.
	 */
	private String GetPayGBN() {
		String sgbn = "";

		if(chk1.isChecked())
			sgbn += "12";
		if(chk2.isChecked())
			sgbn += "3";
		if(chk3.isChecked())
			sgbn += "4";
		if(chk4.isChecked())
			sgbn += "5";
		if(chk5.isChecked())
			sgbn += "6";
		return sgbn;
	}

	/*****************************************************************************************/
	// 기사목록조회
	private void PST_GET_MESSAGE_USER_LIST()
	{
		try
		{
			// The request carries the user code, the current call center code, two empty strings,
			// the group filter and the page number, in that order. The reply arrives as SUB_TYPE
			// 146.
			SendPacket rides = new SendPacket();
			rides.AddType(101, 146);
			rides.AddString(DATA.UserInfo.mCode);
			rides.AddString(DATA.CC.ccCode);
			rides.AddString("");
			rides.AddString("");
			rides.AddString(getGroup());
			rides.AddInt(nNowPage);
			rides.AddRowDelimiter();
			rides.Commit();
			service.DataSend(rides, "ACCURATERIDER");
		}
		catch (Exception e)	{}
	}

	private void PST_GET_MESSAGE_USER_LIST_RECV(RecvPacket recv)
	{
		DATA.processingOff();

		String sData = recv.COMMAND;
		String[] sList = sData.split("##\u0018");

		// The list is cleared before every reply, so it only ever shows one page.
		if (m_adapter.isEmpty() != true)
			m_adapter.clear();

		// String.split drops trailing empty strings, so a reply made only of separators gives an
		// empty array and shows the no-data notice.
		if (sList.length < 1) {
			Util.DisplayNoData(this); return;
		}

		String[] sTemp;
		LISTMESSAGEUSERLIST data = new LISTMESSAGEUSERLIST();
		// Every row except the last is a rider, and each rider row must have at least 10 fields.
		for (int n = 0; n < sList.length -1; n++) {
			sTemp = sList[n].split("\u0018");
			data = new LISTMESSAGEUSERLIST();
			data.userId = sTemp[0];
			data.userName = sTemp[1];
			data.uCode = sTemp[2];
			data.cName = sTemp[3];
			data.cLevel = sTemp[4];
			data.logGBN = sTemp[5];
			data.cLogGBN = sTemp[6];
			data.ccCode = sTemp[7];
			data.driverType = sTemp[8];
			data.mobile = sTemp[9];
			m_adapter.add(data);
		}
		// 마지막 행에 전체 페이지 수가 들어 있다
		sTemp = sList[sList.length -1].split("\u0018");
		// Field 1 of the last row is parsed, and 1 is used when it is not a number.
		nTotalPage = Util.ParseInt(sTemp[1], 1);
		((TextView) findViewById(R.id.tvPage)).setText(nNowPage + " / " + nTotalPage);
	}
	/*****************************************************************************************/
	// 조회
	private ISocketAidl service;
	private SocketRecv receiver;
	private boolean bound;

	private int nTotalPage = 1;
	private int nNowPage = 1;

	/**
	 * The nPage argument is not read. The request takes the page from nNowPage, which callers
	 * change before calling this.
	 */
	private void RefreshOrder(int nPage)
	{
		PST_GET_MESSAGE_USER_LIST();
	}

	/*****************************************************************************************/
	// Calendar

	@SuppressWarnings("deprecation")
	protected void onPrepareDialog(int id, final Dialog dialog, final Bundle args) {
		// showDialog reuses a dialog it has already built, so the picker is reset here to the
		// stored date each time it opens. Id 5 is the to-date picker and id 6 is the from-date
		// picker.
		switch (id) {
			case 5:
				((DatePickerDialog) dialog).updateDate(mYear2, mMonth2, mDay2);
				break;
			case 6:
				((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
				break;
			default:
				break;
		}
	}

	private int mYear;
	private int mMonth;
	private int mDay;
	private int mYear2;
	private int mMonth2;
	private int mDay2;

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		switch (id) {
			case 6:
				return new DatePickerDialog(this, R.style.MyAlertDialogStyle,  mDateSetListener, mYear, mMonth, mDay);
			case 5:
				return new DatePickerDialog(this, R.style.MyAlertDialogStyle,  mTimeSetListener, mYear2, mYear2, mYear2);
		}
		return null;
	}
	/**
	 * After a pick, the date is shown as year-month-day joined with dashes, unlike the
	 * DisplayDayTime format used in onCreate.
	 */
	private void updateDayDisplay() {
		tvDateFrom.setText(new StringBuilder().append(mYear).append("-").append(Util.pad(mMonth + 1)).append("-")
		.append(Util.pad(mDay)));
	}
	/**
	 * Stores the picked from-date. The item-click extras read these fields, so a pick takes effect
	 * on the next rider tap.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDayDisplay();
		}
	};

	/**
	 * Same display as updateDayDisplay, but for the to-date fields.
	 */
	private void updateTimeDisplay() {
		tvDateTo.setText(new StringBuilder().append(mYear2).append("-").append(Util.pad(mMonth2 + 1)).append("-")
				.append(Util.pad(mDay2)));
	}
	private DatePickerDialog.OnDateSetListener mTimeSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear2 = year;
			mMonth2 = monthOfYear;
			mDay2 = dayOfMonth;
			updateTimeDisplay();
		}
	};

	/*****************************************************************************************/
	// 리스트 Adapter
	private ArrayList<LISTMESSAGEUSERLIST> m_custList = null;
	private RiderAdapter m_adapter;

	/**
	 * Draws each rider as an id in brackets followed by the name, and paints the selected row in
	 * inverted colors.
	 */
	private class RiderAdapter extends ArrayAdapter<LISTMESSAGEUSERLIST> {
		private ArrayList<LISTMESSAGEUSERLIST> items;

		public RiderAdapter(Context context, int textViewResourceId, ArrayList<LISTMESSAGEUSERLIST> objects) {
			super(context, textViewResourceId, objects);
			items = new ArrayList<LISTMESSAGEUSERLIST>();
			// items refers to the same list the adapter was built with, so add and clear on the
			// adapter change it too.
			this.items = objects;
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
				v = vi.inflate(R.layout.sendmsgtoriderlist, null);
			}

			LISTMESSAGEUSERLIST o;
			// A position past the end of items gets an empty placeholder row instead of throwing.
			if (position < items.size())
				o = items.get(position);
			else
				o = new LISTMESSAGEUSERLIST();

			TextView uId = (TextView) v.findViewById(R.id.tv1);
			TextView uNm = (TextView) v.findViewById(R.id.tv2);

			if (o != null) {
				uId.setText("[" + o.userId + "]");
				uNm.setText(o.userName);
			}

			// Recycled views can still carry the highlight from another row, so default colors are
			// set first on every call.
			v.setBackgroundColor(Color.rgb(255, 255, 255));
			uId.setTextColor(Color.rgb(0, 0, 0));
			uNm.setTextColor(Color.rgb(0, 0, 0));
			if (position == selector) {
				v.setBackgroundColor(Color.rgb(0, 0, 255));
				uId.setTextColor(Color.rgb(255, 255, 255));
				uNm.setTextColor(Color.rgb(255, 255, 255));
			}

			return v;
		}
	}
	/*****************************************************************************************/
	// 수신 데이터 처리(소켓서비스로부터 받은 데이터   BroadcastReceiver 호출 된다)
	public class SocketRecv extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if( Util.isEquals( intent.getAction(), "ACCURATERIDER" ) )
			{
				// The packet travels as a Parcelable extra under the key "DATA". Sub-types other
				// than 108 and 146 are ignored.
				RecvPacket recv = intent.getExtras().getParcelable("DATA");
				switch( recv.SUB_TYPE )
				{
					case 108:
						PST_GET_RIDER_GROUP(recv);
						break;
					case 146:
						PST_GET_MESSAGE_USER_LIST_RECV(recv);
						break;
				}
			}
		}
	}
	private void SpCallCenterNameUpdate() {
		// DATA.CallcenterList holds 13 entries per center, and the first entry of each record is
		// its code. Any leftover entries past the last full group of 13 are skipped.
		String[] name = new String[DATA.CallcenterList.length / 13];
		int nn = 0, cursor = 0;
		for (int n = 0; n < (DATA.CallcenterList.length / 13); n++, cursor += 13) {
			name[n] = DATA.CallcenterList[cursor];
			// If no code matches, nn stays 0 and the first center is selected. If several codes
			// match, the last one wins.
			if (name[n].compareTo(DATA.CC.ccCode) == 0)
				nn = n;
		}
		Spinner spinner = (Spinner) findViewById(R.id.spCallcenterList);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DATA.CallcenterNameList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setPrompt("콜센터");
		// The names come from DATA.CallcenterNameList, so its order must match the records in
		// DATA.CallcenterList for this index to point at the matching center.
		spinner.setSelection(nn);
	}
}
