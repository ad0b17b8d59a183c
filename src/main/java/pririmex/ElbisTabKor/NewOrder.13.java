package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import pririmex.ElbisTabKor.model.ShortCommonRequest;
import pririmex.ElbisTabKor.model.ShortRegisterResponse;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import org.reactivestreams.Subscription;

public class NewOrder extends Activity {

	private boolean bOrderSync = false;
	private boolean isWaitOrder = false;

	int searchresult;
	private ISocketAidl service;

	private CheckBox shortOrderCheck;
	private Button receiptButton, waitButton;

	// 간편접수 유효성 검증
	private void requestCheckShortOrder() {
		try {
			SendPacket packet = new SendPacket();

			// Sub-type 271 is matched by case 271 in SocketRecv, which routes the reply to
			// performCheckShortOrderResponse.
			packet.AddType(101, 271);

			// Fields are positional, so the server reads them in exactly this order; do not
			// reorder, insert or drop any of them.
			packet.AddString(DATA.CC.ccCode);						// 콜센터 코드
			packet.AddString(DATA.od.pStatus);							// 상태
			packet.AddString(DATA.od.pStart_sidoname);					// 승차 시도명
			packet.AddString(DATA.od.pStart_gunguname);					// 승차 군구명
			packet.AddString(DATA.od.pStart_dongname);					// 승차 동명(읍/면)
			packet.AddString(DATA.od.pStart_riname);					// 승차 리이름
			packet.AddString(DATA.od.pDest_riname);						// 하차지 이름
			packet.AddString(DATA.customerData[34]);
			// GetKind and GetPayGBN are called first because they fill DATA.od.pKind and
			// DATA.od.pPay_gbn from the spinner positions; the next AddString reads those fields.
			GetKind(((Spinner)findViewById(R.id.spCarKind)).getSelectedItemPosition());	// 차종 선택
			packet.AddString(DATA.od.pKind);							// 차종
			GetPayGBN(((Spinner)findViewById(R.id.spPayment)).getSelectedItemPosition());// 결재 구분 선택
			packet.AddString(DATA.od.pPay_gbn);						// 청구구분

			packet.AddString(DATA.od.pStart_lon);
			packet.AddString(DATA.od.pStart_lat);
			packet.AddString(DATA.od.pDest_lon);
			packet.AddString(DATA.od.pDest_lat);

			// Thousands separators are stripped and an empty field is sent as "0", so "12,000"
			// goes out as "12000" and a blank fee goes out as "0".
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
			// If the server sends only a status with no message, RESULT[1] throws an
			// ArrayIndexOutOfBoundsException here.
			dialog.setMessage(RESULT[1]).setShowNegativeButton(false).show();
			// A failed check clears the short-order checkbox, so the order falls back to the
			// normal path.
			shortOrderCheck.setChecked(false);
		}
	}
	
	// 접수가 종료됬을 때 메시지 띄우고 종료
	private void performFinish(String errorMessage) {
		Util.DisplayString(this, "접수 완료하였습니다");

		Intent intent = getIntent();
		intent.putExtra("errorMessage", errorMessage);
		intent.putExtra("orderGbn", "O");
		setResult(Activity.RESULT_OK, intent);
		finish();
		
		// These run after finish(), which only schedules the activity to close, so the buttons are
		// still disabled against a second tap while it is closing.
		receiptButton.setEnabled(false);
		waitButton.setEnabled(false);
	}

	// 접수 전달
	private void requestShortRegister(String OrderNumber) {
		ShortCommonRequest commonRequest = new ShortCommonRequest();

		commonRequest.type = "json";
		commonRequest.mCode = DATA.od.pMcode;
		commonRequest.ccCode = DATA.od.pCccode;

		// An order number of "0" means none was assigned, so orderNumber is left unset in the
		// request.
		if(!OrderNumber.equals("0")) {
			commonRequest.orderNumber = OrderNumber;
		}

		ShortOrderApiService.getInstance().register(commonRequest).subscribe(new FlowableSubscriber<ShortRegisterResponse>() {
			@Override
			public void onSubscribe(Subscription subscription) {
				// Requests without limit; the response is handled entirely in onNext.
				subscription.request(Long.MAX_VALUE);
			}

			@Override
			public void onNext(ShortRegisterResponse shortRegisterResponse) {
				if(!shortRegisterResponse.result.isEmpty()) {
					if(!shortRegisterResponse.result.get(0).resultItem.isEmpty()) {
						// Code "1000" closes with no error; any other code closes the screen and
						// passes the server message back to the caller as errorMessage.
						if(shortRegisterResponse.result.get(0).resultItem.get(0).code.equals("1000")) {
							performFinish(null);
						} else {
							performFinish(shortRegisterResponse.result.get(0).resultItem.get(0).message);
						}
					} else {
						// With an empty result, both buttons are disabled but the screen stays
						// open, with no message shown.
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
				// Network or parse failures still finish the activity, returning the cause and
				// message text as errorMessage.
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
				// Unlike the short-order path, this path null-checks result and resultItem, and
				// every empty or null level shows the same notice.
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

	/**
	 * Returns true only when none of these is set: the driver-subtype box, a document selection
	 * past position 0, a fee other than empty or "0" (spaces ignored), or a rider code.
	 */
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
			// This uses DATA.od.pSeqno as the order number, not the OrderNumber argument given to
			// requestCargoShareRegister.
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
			// On failure the status and message are shown and the screen stays open for a retry.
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
				// Every NEWORDER broadcast is expected to carry a RecvPacket under "DATA", and the
				// packet's SUB_TYPE picks its handler.
				RecvPacket rpacket = (RecvPacket) bundle.getParcelable("DATA");
				switch (rpacket.SUB_TYPE) {
					case 105:// 고객정보 응답
						PST_CUSTOMER_DETAIL_RECV(rpacket);
						SetCustomerInfo();

						Spinner spinner = (Spinner)findViewById(R.id.spCarKind);
						// The car kind is recomputed after the customer data is applied, before
						// the basic fare is filled from DATA.od.pCbasic.
						GetKind(spinner.getSelectedItemPosition());
						
						EditText tvBasicAmt = (EditText)findViewById(R.id.tvBasicAmt);
						tvBasicAmt.setText(DATA.od.pCbasic);

						handler.sendEmptyMessage(7);
						break;
					case 269:// 접수결과 응답
						PST_RESULT_ORDER_INSERT_RECV(rpacket);
						// Clearing these flags once the insert result arrives lets another submit
						// or wait order be sent.
						bOrderSync = false;
						isWaitOrder = false;
						break;
					case 111:
					case 264:	// 콜센터 고객정보 가져오기 응답
						PST_CUSTOMER_CALLCENTER_RECV(rpacket);
						break;
					case 113:// 동 이름 검색 응답
						// searchresult records which address field started the search; 1004 sends
						// the result to the destination, and anything else goes to the start.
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
					// Sub-types 270 and 178 share the same fare-calculation handler.
					case 270:
						PST_DIS_CALC_PAY_RECV(rpacket);
						break;
				}
			}
		}
	}
}
