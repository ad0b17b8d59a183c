package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class NewOrder extends Activity
{
	private Button receiptButton;     // 접수 버튼
	private Button waitButton;        // 대기 버튼

	private boolean bSendingOrder = false;  // 접수 패킷을 전송했는가 여부를 알려준다.


	/////////////////////////////////////////////////////////////////////////////////////////////
	private String sDisResult = ""; // 거리 계산 결과


	private void PST_RESULT_ORDER_INSERT_RECV(RecvPacket r)
	{
		bSendingOrder = false;

		String[] values = r.COMMAND.split("\u0018");

		if (values[0].compareTo("0") == 0)
		{
			/* 접수 성공시 처리.. 서버에서 받은 정보 처리함 */

			// 접수 번호가 넘어오기 때문에 넘어온 접수번호에 맞도록 정보 처리
			if (DATA.od.pOrder_gbn.equals("5") && DATA.od.ktxDetail.equals("Z"))
			{
				requestShortRegister(values[1]);
				DATA.processingOff();
				return;
			} else if(DATA.od.pOrder_gbn.equals("O") && DATA.od.ktxDetail.equals("Z")) {
				DATA.od.pSeqno = values[1];
				requestCargoShareRegister(values[1]);
			} else {
				performFinish(null);
			}
		} else {
			Util.NotifyMessage(NewOrder.this, "오류", "접수 실패 했습니다.");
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
		String[] values = r.COMMAND.split("\u0018");

		Intent intent = new Intent(this, SearchDong.class);
		EditText etStartDongName = (EditText)findViewById(R.id.etStartDongName);

		intent.putExtra("STARTGBN", 1);
		intent.putExtra("DONGNAME", etStartDongName.getText().toString());
		intent.putExtra("SEARCHDATA", values);
		startActivityForResult(intent, 1003);
	}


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
		if(intent.getStringExtra("JIBUN").length() > 0)
			DATA.od.pStart_riname = intent.getStringExtra("RI") + " " + intent.getStringExtra("JIBUN");
		else
			DATA.od.pStart_riname = intent.getStringExtra("RI");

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







}
