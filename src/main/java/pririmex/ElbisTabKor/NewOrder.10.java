package pririmex.ElbisTabKor;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import java.util.Calendar;

public class NewOrder extends Activity {
	private int mYear, mMonth, mDay;
	private int mReserveYear, mReserveMonth, mReserveDay, mReserveHour, mReserveMinute;

	private ISocketAidl service;

	private Button waitButton;
	private Button receiptButton;
	private boolean bSendIsOrderStatus = false;
	private boolean bIsfirstCheckBox = true;
	private boolean bOrderSync = false;
	private boolean isWaitOrder = false;

	private boolean isChangeDriveSubType = false;
	private boolean isChangeCarName = false;

	private CheckBox cargoShareCheck;

	CheckBox chkNoFee, chkTaxInvoice;
	private CheckBox vatCheckBox;
	private CheckBox callAmtCheckBox;
	private EditText vatEditText;

	String[] sData;

	Spinner spTruckWeight;


	private boolean PST_DIS_CALC_PAY_RECV(RecvPacket Msg) {
		// Server replies separate fields with the character code 24; indexes 0 to 3 are basic
		// fare, added amount, pay type and discount, which are read again after the try block.
		sData = Msg.COMMAND.split(String.valueOf((char) 24));
		if (sData.length <= 1) {
			Toast.makeText(this, "요금 오류로 구간 요금이 적용 되었습니다",	Toast.LENGTH_SHORT).show();
			DATA.processingOff();
			// A reply with only one field takes the fixed-rate fallback: the toast is shown,
			// processing is cleared and the screen fields stay unchanged.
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

				// Car kind position picks which fare column of the reply applies; position 3 reads
				// index 9 and position 4 reads index 8, so the order is not sequential.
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
					// Flex call centers expose five flex choices, others three; an unmatched flex
					// position leaves the basic fare empty.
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

				// For the DGS sub-group, any pay type other than "9" falls back to the general
				// fare at index 0, overriding the car-kind choice.
				if(DATA.sSubGroupID.equals("DGS") && sData[2].equals("9") == false){
					strTemp = sData[0];
				}

				eTxtBasic.setText(Util.MoneyFormat(strTemp));
				eTxtTotal.setText(Util.MoneyFormat(strTemp));
				eTxtRiderMoney.setText(Util.MoneyFormat(strTemp));		//배차비

				// A zero or blank added amount only overwrites the field when the drive sub-type
				// or car name just changed, so a manual entry survives a plain recalculation; each
				// flag is cleared once consumed.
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

		// Total is recomputed before VAT and call amount so those read the updated total field.
		SetTotalAmount(false);

		DATA.processingOff();

		((EditText) findViewById(R.id.tvTotal)).requestFocus();

		if(vatCheckBox.isChecked())
			vatCalculation();

		if(!chkNoFee.isChecked()) {
			calculateCallAmtTaxInvoice();
			calculateInputAmt();
		}

		// Basic fare is stored last and then sent for the customer discount lookup, whose reply
		// recalculates the total again.
		DATA.od.pCbasic = sData[0];

		PST_GET_CUSTOMER_DISCOUNT(DATA.od.pCcode, DATA.od.pCbasic, DATA.od.pKind);

		return true;
	}


	private void PST_SEND_INSERTORDER(String[] sData) {
		// A second send while one is still pending is treated as a network fault; the flag resets
		// so the user can retry.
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
			// Both buttons stay disabled after sending so the same order cannot be submitted
			// twice.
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
			// Field order must match what the server expects for a new customer; empty strings
			// hold unused positions.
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

		// Result "0" with a non-empty code means the customer was created; the returned code
		// becomes the order's customer code.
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

				// Status "20" is kept; any other status is reset to "10".
				if (DATA.od.pStatus.compareTo("20") != 0)
					DATA.od.pStatus = "10";

				// Only a non-waiting order is marked for status sending.
				if (!isWaitOrder) {
					bSendIsOrderStatus = true;
				}
				// The call center amount request continues the save flow.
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
		// The reservation date starts equal to the server's today.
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

		// Message 5 signals the handler that date setup is done.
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
		// Rows end with "##" plus the code 24 separator; within a row the second field is the
		// weight label.
		arRow = Msg.COMMAND.split("##"+String.valueOf((char)24));
		String[] arItem;
		String[] arTruckWeight;

		// Slot 0 always holds the "톤(t)" placeholder, so an empty reply yields a list with just
		// that entry; otherwise one slot per row is added.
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
    			 // Ignores selections fired while the screen is first being filled.
    			 if(bIsfirstCheckBox)
    				 return;

    			Spinner spCar = (Spinner) findViewById(R.id.spCarKind);
    			Spinner spDD = (Spinner) findViewById(R.id.spPayDD);
    			Spinner spPayment = (Spinner) findViewById(R.id.spPayment);


				EditText etDistance = (EditText) findViewById(R.id.tvAllocDistance);

				// Car kind 4 with a weight past position 2 enables editing of call and rider
				// amounts; weights from position 5 use the longer allocation distance.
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


					// Cargo sharing is not kept for light weights; it is unchecked with a notice.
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

    			// The pay day spinner shows only for payment position 2, car kind 4 and a heavy
    			// weight.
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

	/**
	 * The placeholder entry counts as "1t".
	 */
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
		
		// "-1" means no customer discount, so the field keeps its current value.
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
		    // An unparsable amount is treated as 0.
		    DATA.dCallcenterAMT = Double.parseDouble(arRow[0]);
		} catch (Exception e) {
		    DATA.dCallcenterAMT = 0;
		}

        requestEmployInsurance();
	}

	/**
	 * Returns true when the reservation is now or later, comparing yyyyMMddHHmm as numbers; e.g.
	 * 202401051430 against 202401051500 is true.
	 */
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

		// Treats the fare as VAT-inclusive at 10%: a fare of 11,000 gives a base of 10,000 and VAT
		// of 1,000, which is taken off the rider amount.
		int basicFare = (int) Math.round((providedFare / 1.1));
		((EditText) findViewById(R.id.etRiderMoney)).setText(Util.MoneyFormat(String.valueOf(Util.ParseInt(((EditText) findViewById(R.id.tvTotal)).getText().toString().replace(",", ""), 0) - (providedFare - basicFare))));
		vatEditText.setText(Util.MoneyFormat(String.valueOf(providedFare - basicFare)));
	}

	/**
	 * Adds the VAT back to the rider amount, undoing vatCalculation, then clears the VAT field.
	 */
	private void resetVat() {
		((EditText) findViewById(R.id.etRiderMoney)).setText(Util.MoneyFormat(String.valueOf(Util.ParseInt(((EditText) findViewById(R.id.etRiderMoney)).getText().toString().replace(",", ""), 0) + Util.ParseInt(vatEditText.getText().toString().replace(",", ""),0))));
		vatEditText.setText(null);
	}
}
