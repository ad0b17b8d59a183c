package pririmex.ElbisTabKor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import org.json.JSONObject;

public class NewOrder extends Activity {

	private boolean bound;
	private int mYear, mMonth, mDay, mHour, mMinute;
	private int mReserveYear, mReserveMonth, mReserveDay, mReserveHour, mReserveMinute;
	private	EditText mobileEdit;
	private EditText startMobileEdit;
	private CheckBox vmsCheck, talkCheck, exceptFlexCheck;
	private SocketRecv receiver;
	String [] sData;
	private String sDisResult = "";
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}
	};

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

		// Limit -1 keeps trailing empty fields, so positional indexes such as 7 stay aligned even
		// when the last fields are blank.
		sData = rp.COMMAND.split("\u0018",-1);
		// Index 7 is the highest field read below, so eight or more fields count as a customer
		// record; fewer means no match.
		if (sData.length > 7){
			DATA.customerData = sData;

		}else{
			// Clears all but the last slot of the previous customer record, so the fields copied
			// into DATA.od below become empty strings rather than stale values.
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

		DATA.od.pSeqno = "";
		DATA.od.pMcode = DATA.UserInfo.mCode;
		// Runs on both branches, so after a miss the order keeps the user codes but blank customer
		// fields.
		DATA.od.pCccode = DATA.customerData[2];
		DATA.od.pOrder_gbn = "";
		DATA.od.pUcode = DATA.UserInfo.uCode;
		DATA.od.pCcode = DATA.customerData[0];
		DATA.od.pCname = DATA.customerData[3];
		DATA.od.pTelno = DATA.customerData[7];

		DATA.processingOff();

		return true;
	}

	//콜센터 검색 응답
	public boolean PST_CUSTOMER_CALLCENTER_RECV(RecvPacket rp){
		// Each call center record spans 13 consecutive fields, with the display name at offset 1
		// of each record.
		DATA.CallcenterList = rp.COMMAND.split("\u0018");
		int nIndex=0;
		// Integer division drops a trailing partial record; for example, 27 fields yield 2
		// entries.
		String [] sCallcenterCombo = new String[DATA.CallcenterList.length/13];
		// Defaults to the first entry when no name matches the user's call center.
		int nSel = 0;
		for (int i=0;i<DATA.CallcenterList.length/13;i++){
			sCallcenterCombo[i] = DATA.CallcenterList[nIndex+1];
			nIndex +=13;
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

		handler.sendEmptyMessage(5);
		return true;
	}

	//고객 정보 지정
	public void SetCustomerInfo(){
		((TextView)findViewById(R.id.tvLoginName)).setText(DATA.UserInfo.UserName);
		EditText customer = (EditText)findViewById(R.id.etaCustName);		//고객명
		EditText phone = (EditText)findViewById(R.id.ettTelNo);
		EditText mobile = (EditText)findViewById(R.id.ettDeptName);	//소속
		EditText department = (EditText)findViewById(R.id.ettChargeName);//담당

		// sData may be null or shorter than 8 fields after a failed lookup; the catch leaves the
		// fields as they were.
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
		// SMSGBN "Y" clears the SMS box, so the flag is stored inverted relative to the checkbox.
		if (data.getStringExtra("SMSGBN").equals("Y")){
			chkSMS.setChecked(false);
		}else{
			chkSMS.setChecked(true);
		}
		// customerData must hold at least 53 fields here; indexes 48 to 52 are read directly.
		if (DATA.customerData[48].equals("Y")){
			exceptFlexCheck.setChecked(true);
		}else{
			exceptFlexCheck.setChecked(false);
		}
		// Field 51 overrides the per-channel flags: "R" turns VMS, voice and SMS on, "S" turns all
		// three off, and any other value falls back to fields 49, 50 and the SMSGBN extra.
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
		if (DATA.customerData[30] != null){
			mobileEdit.setText(DATA.customerData[30]);
		}
		// Only sets the box, never clears it, so a check left from an earlier customer stays on.
		if (DATA.customerData[52].equals("Y")){
			((CheckBox)findViewById(R.id.chkDisGbn)).setChecked(true);
		}
		Spinner pay = (Spinner) findViewById(R.id.spPayment);
		try {
			// CCREDIT 1 to 6 maps to spinner positions 0 to 5; any other value, or a value that
			// fails to parse, selects position 0.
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
		DATA.od.pSeqno = "";
		DATA.od.pMcode = DATA.UserInfo.mCode;
		DATA.od.pCccode = DATA.customerData[2];
		DATA.od.pOrder_gbn = "";
		DATA.od.pUcode = DATA.UserInfo.uCode;
		// Status "10" is set only on this path, not in PST_CUSTOMER_DETAIL_RECV.
		DATA.od.pStatus = "10";

		DATA.od.pCcode = DATA.customerData[0];
		DATA.od.pCname = DATA.customerData[3];
		DATA.od.pTelno = DATA.customerData[7];
		DATA.od.contactCode = DATA.customerData[34];
		PST_GET_CUSTMOBILE_LIST_SEND();
}

	//출발지 정보 지정
	public void SetStartPosition(Intent data){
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
			// customerStart must hold at least 34 fields; index 33 is the highest read below.
			startMobileEdit.setText(DATA.customerStart[30]);

		//출발지
		DATA.od.pStart_ccode = DATA.customerStart[0];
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


		// With bMapGbn set, distance is computed locally and synchronously; otherwise it is
		// fetched on a background thread, and either way message 100 is sent once sDisResult is
		// set.
		if (DATA.bMapGbn){
			sDisResult = Ver_Distance(DATA.od.pStart_lon,DATA.od.pStart_lat,DATA.od.pDest_lon, DATA.od.pDest_lat);
			handler.sendEmptyMessage(100);
		}else{
		//거리 표현
			new Thread(new Runnable() {
				public void run() {

					// Stored coordinates are divided by 360000 to give degrees, so 45360000
					// becomes 126.0.
					double	nLandingX 	= Util.ParseDouble(DATA.od.pStart_lon, 0) / 360000.0;
					double	nLandingY 	= Util.ParseDouble(DATA.od.pStart_lat, 0) / 360000.0;

					double	nDestX 	= Util.ParseDouble(DATA.od.pDest_lon, 0) / 360000.0;

					// The route service takes coordinates as "lat,lon", so the Y value comes
					// before the X value in both points.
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
						while ((line = reader.readLine()) != null) {
							// Lines are joined without separators; JSON parsing does not need
							// them.
							result = result + line;
						}
						jsonobj = new JSONObject(result); // JSON 形式の場合
						jsonobj = jsonobj.getJSONObject("body");
						sDisResult = jsonobj.getString("totalDistance");
						handler.sendEmptyMessage(100);
					} catch (Exception e) {
						System.out.println("catch error");
						// Any network or parse failure reports a distance of "0" so the handler
						// still gets message 100.
						sDisResult ="0";
						handler.sendEmptyMessage(100);
					} finally{
						try {
							// reader or urlConnection stays null if opening the connection fails;
							// the close is guarded by a catch, but disconnect is not.
							reader.close();
						} catch (Exception ex) {
							System.out.println("catch error");
						}
						urlConnection.disconnect();
					}
				}
			}, "Process Killer").start();
		}
		// Runs immediately after the thread starts, without waiting for the distance result.
		getTotalTimeFromDawulMap();
	}

	private void SaveStartInfo(){
		EditText customer = (EditText)findViewById(R.id.etStartCustomerName);	//고객명
		EditText phone = (EditText)findViewById(R.id.etStartDeptName);		//소속
		EditText mobile = (EditText)findViewById(R.id.etStartChargeName);	//담당
		EditText department = (EditText)findViewById(R.id.etStartTelNo);	//전화번호
		EditText dong = (EditText)findViewById(R.id.etStartDongName);		//동명
		// The start views are mislabeled: DeptName holds the department, ChargeName holds the
		// person in charge, and TelNo holds the phone number, as the DATA.od field names show.
		DATA.od.pSstart = customer.getText().toString();
		DATA.od.pStart_telno = department.getText().toString();
		DATA.od.pDept_name = phone.getText().toString();
		DATA.od.pCharge_name = mobile.getText().toString();
		DATA.od.pStart_dongname = dong.getText().toString();

	}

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
			Util.NotifyMessage(this, "알림", "의뢰지 전화 번호가 없습니다");
			return;
		}else{
			etStartTelNo.setText(TelNo.getText().toString());
			startMobileEdit.setText(mobileEdit.getText().toString());
		}

	}
}
