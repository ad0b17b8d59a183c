package pririmex.ElbisTabKor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

// Activity for entering a new order.
public class NewOrder extends Activity {
	private boolean bSendIsOrderStatus = false;

	CheckBox chkTaxInvoice;

	private ISocketAidl service;

	private void requestEmployInsurance() {
		try {
            SendPacket packet = new SendPacket();
            // Request for this order screen. The reply is handled in
            // performEmployInsuranceResponse.
            packet.AddType(101, 263);
            packet.AddString(DATA.UserInfo.mCode); 
            packet.AddString(DATA.UserInfo.ccCode);
			packet.AddRowDelimiter();
			packet.Commit();
            // Send failures are only printed, so the caller gets no signal and no reply follows.
            service.DataSend(packet, "NEWORDER");
        }
        catch(Exception ex) {
            ex.printStackTrace();			
        }
    }

	private void performEmployInsuranceResponse(RecvPacket packet) { 
		// The reply is split on the control character 24; element 0 is a result code and "001"
		// means the server refused, with element 1 holding the text to show. A reply without a
		// delimiter makes str_array[1] throw.
		String [] str_array = packet.COMMAND.split(String.valueOf((char) 24));

		if(str_array[0].equals("001")) {
			new NoticeDialog(this)
				.setMessage(str_array[1])
				.setShowNegativeButton(false)
				.show();
			return;
		}

		// The direct-input check runs before the tax-invoice check, so at most one confirmation
		// dialog appears. Submission goes ahead only on OK, or straight away when neither check
		// fires.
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
						// bSendIsOrderStatus decides the endpoint. When it is true the order is
						// submitted as a real order, and otherwise as a temporary one.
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

	private int totalTime=0;
	
	private int compareCallAmt=0;
	private int compareUserCallAmt=0;
	private int compareCallAmtInvoice=0;
	private int compareUserCallAmtInvoice=0;
	
	private void calculateCallAmtTaxInvoice() {
		int payIdx = ((Spinner) findViewById(R.id.spPayment)).getSelectedItemPosition();
		int carKind = ((Spinner) findViewById(R.id.spCarKind)).getSelectedItemPosition();
		int carWeight = ((Spinner) findViewById(R.id.spWeight)).getSelectedItemPosition();
        
		String strTotal = ((EditText) findViewById(R.id.tvTotal)).getText().toString().replace(",", "");
        int totalAmt = Util.ParseInt(strTotal, 0);
        
        String strConn = ((EditText) findViewById(R.id.tvConn)).getText().toString().replace(",", "");
        int connAmt = Util.ParseInt(strConn, 0);
        
        // callAmt is the total minus the connection fee, with commas stripped first. An empty or
        // unparsable field counts as 0, so callAmt can be negative.
        int callAmt = totalAmt - connAmt;
        int invoiceAmt = 0;
        
        EditText etCallAmt = (EditText) findViewById(R.id.etCallAmt);
		EditText etRiderMoney = (EditText) findViewById(R.id.etRiderMoney);

		if (payIdx == 0 || payIdx == 1) {	// 현금이면
			if (DATA.UserInfo.taxCashGbn.equals("Y")) {
				switch(carKind) {
					// Here the checkbox is only ever set and never cleared, so a box ticked by an
					// earlier call stays ticked when the selection changes.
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
						// A weight index of 2 or lower is treated as the 1-ton-or-less truck
						// class. Higher indexes use the cargo settings.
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
									// Rate mode: taxCargoAmt is read as a percent of callAmt,
									// using integer division. For example, callAmt 35000 at 10
									// gives 3500, and 12345 at 10 gives 1234.
									invoiceAmt = ((callAmt * Util.ParseInt(DATA.UserInfo.taxCargoAmt, 0)) / 100);
								}
							}
						}
						break;
				}

				// Cash payment only fills the call amount, and the rider money field is left
				// unchanged. When the car kind sets no amount, this writes 0.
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
				// On credit, rider money is whatever remains of the total after the invoice
				// amount. For example, 40000 - 3500 = 36500.
				etRiderMoney.setText(Util.MoneyFormat(String.valueOf(totalAmt - invoiceAmt)));
			}
		}
	}

	private void setFlexType() {
		ArrayAdapter<CharSequence> adapter;

		// The spinner's item list depends on the receptionFlex setting, so index meanings such as
		// 3 and 4 in checkFlexOrder hold for both arrays only if the arrays keep the same order.
		if (DATA.CC.receptionFlex.equals("Y")) {
			adapter = ArrayAdapter.createFromResource(NewOrder.this, R.array.spFlexExpand, android.R.layout.simple_spinner_item);
		}
		else {
			adapter = ArrayAdapter.createFromResource(NewOrder.this, R.array.spFlex, android.R.layout.simple_spinner_item);
		}

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		Spinner spFlex = (Spinner) findViewById(R.id.spFlex);
		spFlex.setAdapter(adapter);
		// Every selection re-runs the fare calculation, including the first one the spinner fires
		// after the adapter is attached.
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
		// Spinner index 6 is the flex car kind. The checks below only apply to it and run in
		// order, so only the first failing one is shown.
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

	/**
	 * Fetches the route travel time on a background thread, and totalTime is written from that
	 * thread without synchronization. Readers may see the old value until the request finishes.
	 */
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
					// Any network, parse or missing-key failure resets totalTime to 0. A result of
					// 0 therefore cannot be told apart from a failed lookup.
					totalTime = 0;
				}finally{
					// The reader and connection are released even after a failure, and errors
					// raised while closing are ignored.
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
}
