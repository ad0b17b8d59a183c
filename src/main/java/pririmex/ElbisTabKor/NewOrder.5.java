package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Order-entry screen: swaps start and destination, applies picker results, formats date and time
 * fields, and recomputes the total, rider fee, VAT and related amounts.
 */
public class NewOrder extends Activity {

	private LinearLayout shortOrderLayout;
	private LinearLayout cargoShareLayout;

	Spinner spTruckWeight;
	CheckBox chkTaxInvoice = null;
	CheckBox chkNoFee = null;
	private CheckBox vatCheckBox;

	TextView tvToday;
	TextView tvCurrentTime;
	TextView tvPickDay;
	TextView tvPickTime;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mReserveYear;
	private int mReserveMonth;
	private int mReserveDay;
	private int mHour;
	private int mMinute;
	private int mReserveHour;
	private int mReserveMinute;

	/**
	 * Swaps every start field with its destination field, both in the on-screen EditTexts and in
	 * DATA, so a second call restores the original state.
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

		// The customer arrays are swapped by reference, not copied.
		String[] tmpCustomer = DATA.customerStart;
		DATA.customerStart = DATA.customerDestination;
		DATA.customerDestination = tmpCustomer;

		// Start values are saved first because the start fields are overwritten with destination
		// values before the destination fields are written.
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
		// pDept_name and pCharge_name are paired with pDest_dept and pDest_charge; the names
		// differ, but they are swapped as the same pair.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// resultCode 가 -1(RESULT_OK) 일 때만 결과를 반영한다.
		if (requestCode == 1000) // 거래처 연동
		{
			if (resultCode == -1)
			{
				SetCustomerPosition(data);
			}
		} else if (requestCode == 1001) // 거래처-> 출발처 연동
		{
			if (resultCode == -1)
			{
				SetStartPosition(data);
			}
		} else if (requestCode == 1002) // 거래처-> 도착처 연동
		{
			if (resultCode == -1)
			{
				SetEndPosition(data);
			}
		} else if (requestCode == 1003) // 출발지 우편번호/도로명 주소 연동
		{
			if (resultCode == -1)
			{
				SetStartDongName(data);
			}
		} else if (requestCode == 1004) // 도착지 우편번호/도로명 주소 연동
		{
			if (resultCode == -1)
			{
				SetDestDongName(data);
			}
		} else if (requestCode == 1005) // 기사 배정 연동
		{
			if (resultCode == -1)
			{
				SetRiderAlloc(data);
			}
		}

		else if (requestCode == 1008) // 출발지 최근거래처 검색 화면 연동
		{
			if (resultCode == -1)
			{
				// ISRESULT "1" fills the whole start position. "2" fills the name and address. Any
				// other value goes to the destination address, even though this result is for the
				// start.
				if (data.getStringExtra("ISRESULT").compareTo("1") == 0) {
					SetStartPosition(data);
				} else if (data.getStringExtra("ISRESULT").compareTo("2") == 0) {
					EditText etStartCustomerName = (EditText) findViewById(R.id.etStartCustomerName);// 출발처
					etStartCustomerName.setText(data
							.getStringExtra("CUSTOMERNAME"));

					SetStartDongName(data);
				} else {
					SetDestDongName(data);
				}
			}
		} else if (requestCode == 1009) // 도착지 최근거래처 검색 화면 연동
		{
			if (resultCode == -1)
			{
				// For the destination search, both "2" and any other value end in SetDestDongName;
				// only "2" also sets the name.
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
	 * While the reserve box is unchecked, the date is shown only as a hint and the text is
	 * cleared, so reading the text returns "".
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

	private void updateReserveTimeDisplay() {
		if (((CheckBox) findViewById(R.id.chkReserve)).isChecked()) {
			// Seconds are always shown as "00".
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
		// mMonth is shown as stored (+0), so it must already be 1-based here.
		tvToday.setText(new StringBuilder().append(mYear).append("-")
				.append(pad(mMonth + 0)).append("-").append(pad(mDay)));
	}

	private void updateTimeDisplay() {
		tvCurrentTime.setText(new StringBuilder().append(pad(mHour))
				.append(" : ").append(pad(mMinute)).append(" : ")
				.append(pad(0)));
	}

	/**
	 * Zero-pads only one-digit non-negative values: 5 becomes "05" and 12 stays "12". A negative
	 * value gives a string like "0-3".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Total = basic + weight surcharge + added amount - discount. An unparsable field counts as 0;
	 * for example, "12,000", "3,000", "" and "1,000" give 14000.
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

		long tot = 0;

		long amt1 = 0;
		long amt2 = 0;
		long amt3 = 0;
		long amt4 = 0;
		long amt5 = 0;
		// 기본요금
		try {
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
			// pCadd and pCdis are saved without commas before parsing, so DATA keeps the raw
			// entered text even if parsing fails.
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

		// When UpdateMoney is false, the rider fee is always rewritten. When it is true, the fee
		// is rewritten only under the tax-invoice or truck condition, or when the total has
		// changed and tax invoice is off.
		if (UpdateMoney == false) {
			// 라이더수수료
			Spinner spPayment = (Spinner) findViewById(R.id.spPayment);
			Spinner spCarKind = (Spinner) findViewById(R.id.spCarKind);

			/**
			 * 세금계산서이거나 차종/결제방법/중량 조건에 해당하면
			 * 수수료를 사전 계산한다.
			 ***/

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

				// Example: total 14000 and call fee 1000 give a rider fee of 13000.
				amt5 = tot - nCall; // 라이더 수수료 = 합계 - 통신비
				// Car kind 4 and weight position above 2 with payment position 0 or 1 can only be
				// reached here through the tax-invoice check; in that case the call fee is not
				// subtracted.
				if (spCarKind.getSelectedItemPosition() == 4 && spPayment.getSelectedItemPosition() < 2 && spTruckWeight.getSelectedItemPosition() > 2)
					amt5 = tot; // 할인, 추가금액, 중량할증도 수수료에 포함 시킨다.
			}

			else {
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
				if (chkTaxInvoice.isChecked() == false)
					etRiderMoney.setText(Util.MoneyFormat("" + tot));
			}
		}

		// pCtotal must be updated after the comparison above and before the VAT and call-fee
		// calculations, which run afterwards.
		etTotal.setText(Util.MoneyFormat("" + tot));
		DATA.od.pCtotal = "" + tot;
		// 부가세 계산은 라이더 수수료 계산하고, 맨 마지막에..

		if (vatCheckBox.isChecked()) {
			vatCalculation();
		}

		// Tax-invoice call fee and input amount are recomputed only on a full recalculation and
		// when the no-fee box is unchecked.
		if (UpdateMoney == false && chkNoFee.isChecked() == false)
		// 세금계산서 통신비 및 입금액 계산
		{
			calculateCallAmtTaxInvoice();

			calculateInputAmt();

		}

	}

	/**
	 * Reads 13 consecutive CallcenterList entries starting at orgIndex, so orgIndex must leave at
	 * least 13 slots before the end of the array.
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

		// The short-order layout is shown only when the flag is exactly "Y"; any other value,
		// including lowercase, hides it.
		if (DATA.CC.receptionShortOrder.equals("Y")) {
			shortOrderLayout.setVisibility(View.VISIBLE);
		} else {
			shortOrderLayout.setVisibility(View.GONE);
		}

		index++;
		DATA.CC.cargoShareId = DATA.CallcenterList[index];
		index++;
		DATA.CC.cargoShareEncrypt = DATA.CallcenterList[index];

		// The cargo-share layout needs both the id and the encrypt value to be non-empty; a null
		// entry would throw here.
		if (!DATA.CC.cargoShareId.isEmpty()
				&& !DATA.CC.cargoShareEncrypt.isEmpty()) {
			cargoShareLayout.setVisibility(View.VISIBLE);
		} else {
			cargoShareLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Offset 0 is the ccCode slot of the record that starts at orgIndex, as in getCenter.
	 */
	private String getSelectedCallcenterCCCode(int orgIndex) {
		int index = 0;
		index += orgIndex;
		return DATA.CallcenterList[index];
	}

	/**
	 * Offset 6 matches the CallbackNo slot read in getCenter, so both methods must keep the same
	 * record layout.
	 */
	private String getSelectedCallcenterCallback(int orgIndex) {
		int index = 6;
		index += orgIndex;
		return DATA.CallcenterList[index];
	}
}
