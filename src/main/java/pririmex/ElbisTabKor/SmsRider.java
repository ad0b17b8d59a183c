/*
 * Builds a text summary of one delivery order from intent extras and lets the user choose, by
 * checkbox, which order fields go into it. The user can then send the editable text by SMS to the
 * rider's or the customer's number, or share it through KakaoTalk. onCreate wires the buttons,
 * reads the extras, then restores each saved checkbox state from default SharedPreferences and
 * builds the message. Only after that does it attach the checkbox listeners. Each checkbox change
 * rebuilds the whole message with getSmsString and saves its state under a key equal to the
 * checkbox name. A label under the text shows its length in EUC-KR bytes.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.sdk.share.ShareClient;
import com.kakao.sdk.template.model.Link;
import com.kakao.sdk.template.model.TextTemplate;

public class SmsRider extends Activity {    
	private int nIndex=0;
	/**
	 * Each order field is filled from one intent extra in onCreate. getStringExtra returns null
	 * for an absent key, so a field can hold null after that point, and string concatenation in
	 * getSmsString renders null as the text null.
	 */
	private String RiderInfo="";
	private String StartCust="";
	private String StartDept="";
	private String StartCharge="";
	private String StartNum1="";
	private String StartNum2="";
	private String StartAddr="";
	private String StartLocation="";
	private String DestCust="";
	private String DestCharge="";
	private String DestNum="";
	private String DestAddr="";
	private String DestLocation="";
	private String CargoInfo="";
	private String CustName="";
	private String CustNum="";
	private String CarNum="";
	private String RiderNum="";
	private String destinationCustomerName;
	/**
	 * Holds the app's default SharedPreferences. It is assigned in onCreate before the first
	 * getRegistry call, because setRegistry and getRegistry both read it.
	 */
	private SharedPreferences OptionFile;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smsrider);
		
		// Keeps the display on while this activity is in the foreground.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		OptionFile = PreferenceManager.getDefaultSharedPreferences(this);
		
		getRegistry();
		
		Button btnKaKaoSend = (Button) findViewById(R.id.btnKaKaoSend);
		btnKaKaoSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendLink(); 
            }
        });
		
		// Sends to the rider number. A dialog stands in for the SMS app when the number is null or
		// empty.
		Button btnSmsSend = (Button) findViewById(R.id.btnSmsSend);
		btnSmsSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The SMS body is the message box's text, with the user's edits. A null or empty
				// number shows a notice instead of opening the SMS app.
				if (RiderNum != null && !RiderNum.isEmpty()) {
					
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					// The smsto URI takes the number with dashes stripped, so 02-123-4567 becomes
					// 021234567. The SMS app is opened with the body prefilled and is not sent
					// automatically.
					sendIntent.setData(Uri.parse("smsto:"+RiderNum.replace("-","")));
					sendIntent.putExtra("sms_body", ((EditText) findViewById(R.id.etMsg)).getText().toString());
					startActivity(sendIntent);
				} else {
					// 수신번호가 없는 경우 처리
					Util.NotifyMessage(SmsRider.this, "SMS 전송", "기사 전화번호를 확인하세요.");
				}
			}
		});
		
		// Same flow as the rider button, but it sends to the customer number read from the
		// ettTelNo extra and uses its own notice text.
		Button btnSmsCustSend = (Button) findViewById(R.id.btnSmsCustSend);
		btnSmsCustSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (CustNum != null && !CustNum.isEmpty()) {
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.setData(Uri.parse("smsto:"+CustNum.replace("-","")));
					sendIntent.putExtra("sms_body", ((EditText) findViewById(R.id.etMsg)).getText().toString());
					startActivity(sendIntent);
				} else {
					// 수신번호가 없는 경우 처리
					Util.NotifyMessage(SmsRider.this, "SMS 전송", "고객 전화번호를 확인하세요.");
				}
			}
		});
		
		Button btnSmsClose = (Button) findViewById(R.id.btnSmsClose);
		btnSmsClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Reads the order data passed by the calling activity. The extra keys must match the names
		// the caller used, or the fields come back null.
		Intent intent = getIntent();
		
		RiderInfo = intent.getStringExtra("etRiderInfo");
		StartCust = intent.getStringExtra("etStartCustomerName");
		StartDept = intent.getStringExtra("etStartDeptName");
		StartCharge = intent.getStringExtra("etStartChargeName");
		StartNum1 = intent.getStringExtra("etStartTelNo");
		StartAddr = intent.getStringExtra("etStartLocation");
		StartLocation = intent.getStringExtra("etStartLocationDetail");
		DestCust = intent.getStringExtra("etDestSearch");
		DestCharge = intent.getStringExtra("etEndChargeName");
		DestNum = intent.getStringExtra("etEndTelNo");
		DestAddr = intent.getStringExtra("etEndLocation");
		DestLocation = intent.getStringExtra("etEndLocationDetail");
		CargoInfo = intent.getStringExtra("tvJuckyo");
		CustName = intent.getStringExtra("etaCustName");
		CustNum = intent.getStringExtra("ettTelNo");
		RiderNum = intent.getStringExtra("ettRiderTelNo");
		destinationCustomerName = intent.getStringExtra("etDestCustomerName");
		
		
		// Only the rider number is displayed here, even though the customer button sends to
		// CustNum.
		TextView tvRecvNum = (TextView) findViewById(R.id.tvRecvNum);
		tvRecvNum.setText(RiderNum);
		
		// Restores saved checkbox states and rebuilds the message from the extras just read. This
		// runs before any checkbox listener is attached, so setChecked here does not trigger
		// setRegistry or an extra rebuild.
		getRegistry();
		
		// All sixteen checkbox listeners below follow one pattern. Any toggle rebuilds the entire
		// message with getSmsString, which replaces whatever the user typed into etMsg, and then
		// stores the new state under the checkbox's own name.
		CheckBox chkRiderInfo = (CheckBox) findViewById(R.id.chkRiderInfo);
		chkRiderInfo.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkRiderInfo",isChecked);
			}
		});
		
		CheckBox chkStartCust = (CheckBox) findViewById(R.id.chkStartCust);
		chkStartCust.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkStartCust",isChecked);
			}
		});
		
		CheckBox chkStartDept = (CheckBox) findViewById(R.id.chkStartDept);
		chkStartDept.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkStartDept",isChecked);
			}
		});
		
		CheckBox chkStartCharge = (CheckBox) findViewById(R.id.chkStartCharge);
		chkStartCharge.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkStartCharge",isChecked);
			}
		});
		
		CheckBox chkStartNum1 = (CheckBox) findViewById(R.id.chkStartNum1);
		chkStartNum1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkStartNum1",isChecked);
			}
		});
		
		CheckBox chkStartAddr = (CheckBox) findViewById(R.id.chkStartAddr);
		chkStartAddr.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkStartAddr",isChecked);
			} 
		});
		
		CheckBox chkStartLocation = (CheckBox) findViewById(R.id.chkStartLocation);
		chkStartLocation.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkStartLocation",isChecked);
			}
		});
		
		CheckBox chkDestCust = (CheckBox) findViewById(R.id.chkDestCust);
		chkDestCust.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkDestCust",isChecked);
			}
		});
		
		CheckBox chkDestCharge = (CheckBox) findViewById(R.id.chkDestCharge);
		chkDestCharge.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkDestCharge",isChecked);
			}
		});
		
		CheckBox chkDestNum = (CheckBox) findViewById(R.id.chkDestNum);
		chkDestNum.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkDestNum",isChecked);
			}
		});
		
		CheckBox chkDestAddr = (CheckBox) findViewById(R.id.chkDestAddr);
		chkDestAddr.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkDestAddr",isChecked);
			} 
		});
		
		CheckBox chkDestLocation = (CheckBox) findViewById(R.id.chkDestLocation);
		chkDestLocation.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkDestLocation",isChecked);
			}
		});
		
		CheckBox chkCargoInfo = (CheckBox) findViewById(R.id.chkCargoInfo);
		chkCargoInfo.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkCargoInfo",isChecked);
			}
		});
		
		CheckBox chkCustName = (CheckBox) findViewById(R.id.chkCustName);
		chkCustName.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkCustName",isChecked);
			}
		});
		
		CheckBox chkCustNum = (CheckBox) findViewById(R.id.chkCustNum);
		chkCustNum.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkCustNum",isChecked);
			}
		});
		
		// This box adds no line of its own. It switches every line getSmsString emits between a
		// labelled form and the bare value.
		CheckBox chkTitleGbn = (CheckBox) findViewById(R.id.chkTitleGbn);
		chkTitleGbn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				EditText etMsg = (EditText) findViewById(R.id.etMsg);
				etMsg.setText(getSmsString());
				setRegistry("chkTitleGbn",isChecked);
			}
		});
		
		// Recomputes the byte-count label after every edit, including the setText calls made by
		// the checkbox listeners.
		EditText etMsg = (EditText) findViewById(R.id.etMsg);
		etMsg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				TextView tvMsgLen = (TextView) findViewById(R.id.tvMsgLen);

				try {
					// Length is counted in EUC-KR bytes: each Hangul syllable counts 2 and each
					// ASCII character 1. For example, "기사 A" gives 4 + 1 + 1 = 6Bytes. If the
					// charset is unavailable, the exception is swallowed and the label keeps its
					// previous text.
					tvMsgLen.setText(s.toString().getBytes("EUC-KR").length +"Bytes");
				} catch (Exception e) {
				}
			}
		});		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	/**
	 * Saves one checkbox state. commit writes synchronously on the calling thread, and its success
	 * result is not checked. The key must match the one getRegistry reads, or the state is not
	 * restored.
	 */
	public void setRegistry(String key, boolean value) {
		SharedPreferences.Editor editor = OptionFile.edit();

		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Applies saved states to the sixteen checkboxes, then refills the message box. When a key has
	 * never been saved, the default applies. These default to on: rider info, every pickup field,
	 * destination address, cargo info and the label switch. The other destination fields and both
	 * requester fields default to off.
	 */
	public void getRegistry() {
		// Any exception, such as a checkbox missing from the layout, is caught and ignored. Boxes
		// after the failing one keep their layout state, and the message is not rebuilt.
		try {
			CheckBox chkRiderInfo = (CheckBox) findViewById(R.id.chkRiderInfo);	
			CheckBox chkStartCust = (CheckBox) findViewById(R.id.chkStartCust);
			CheckBox chkStartDept = (CheckBox) findViewById(R.id.chkStartDept);
			CheckBox chkStartCharge = (CheckBox) findViewById(R.id.chkStartCharge);
			CheckBox chkStartNum1 = (CheckBox) findViewById(R.id.chkStartNum1);
			CheckBox chkStartAddr = (CheckBox) findViewById(R.id.chkStartAddr);
			CheckBox chkStartLocation = (CheckBox) findViewById(R.id.chkStartLocation);
			CheckBox chkDestCust = (CheckBox) findViewById(R.id.chkDestCust);
			CheckBox chkDestCharge = (CheckBox) findViewById(R.id.chkDestCharge);
			CheckBox chkDestNum = (CheckBox) findViewById(R.id.chkDestNum);
			CheckBox chkDestAddr = (CheckBox) findViewById(R.id.chkDestAddr);
			CheckBox chkDestLocation = (CheckBox) findViewById(R.id.chkDestLocation);
			CheckBox chkCargoInfo = (CheckBox) findViewById(R.id.chkCargoInfo);
			CheckBox chkCustName = (CheckBox) findViewById(R.id.chkCustName);
			CheckBox chkCustNum = (CheckBox) findViewById(R.id.chkCustNum);
			CheckBox chkTitleGbn = (CheckBox) findViewById(R.id.chkTitleGbn);
			
			chkRiderInfo.setChecked(OptionFile.getBoolean("chkRiderInfo",true));
			chkStartCust.setChecked(OptionFile.getBoolean("chkStartCust",true));
			chkStartDept.setChecked(OptionFile.getBoolean("chkStartDept",true));
			chkStartCharge.setChecked(OptionFile.getBoolean("chkStartCharge",true));
			chkStartNum1.setChecked(OptionFile.getBoolean("chkStartNum1",true));
			chkStartAddr.setChecked(OptionFile.getBoolean("chkStartAddr",true));
			chkStartLocation.setChecked(OptionFile.getBoolean("chkStartLocation",true));
			chkDestCust.setChecked(OptionFile.getBoolean("chkDestCust",false));
			chkDestCharge.setChecked(OptionFile.getBoolean("chkDestCharge",false));
			chkDestNum.setChecked(OptionFile.getBoolean("chkDestNum",false));
			chkDestAddr.setChecked(OptionFile.getBoolean("chkDestAddr",true));	
			chkDestLocation.setChecked(OptionFile.getBoolean("chkDestLocation",false));	
			chkCargoInfo.setChecked(OptionFile.getBoolean("chkCargoInfo",true));	
			chkCustName.setChecked(OptionFile.getBoolean("chkCustName",false));	
			chkCustNum.setChecked(OptionFile.getBoolean("chkCustNum",false));	
			chkTitleGbn.setChecked(OptionFile.getBoolean("chkTitleGbn",true));	
			
			EditText etMsg = (EditText) findViewById(R.id.etMsg);
			etMsg.setText(getSmsString());
		} catch (Exception ignored) {
		}
	}
	
	/**
	 * Shares the message box's text as a KakaoTalk text template. If KakaoTalk sharing is
	 * unavailable, only a toast is shown. Any exception thrown while building or sending is
	 * logged, not shown to the user.
	 */
	private void sendLink() {
	    // The shared text is whatever the message box currently holds, including manual edits, not
	    // a fresh getSmsString result.
	    try {
	        String sms = ((EditText) findViewById(R.id.etMsg)).getText().toString();

	        // 기본 템플릿 객체 생성
	        TextTemplate params = new TextTemplate(
	            sms,
	            new Link("https://developers.kakao.com", "https://developers.kakao.com")
	        );

	        // 카카오톡 설치 여부 확인
	        if (ShareClient.getInstance().isKakaoTalkSharingAvailable(this)) {
	            // 템플릿 기반으로 카카오톡 메시지 전송
	            ShareClient.getInstance().shareDefault(this, params, null, (sharingResult, throwable) -> {
	                // The callback arrives after shareDefault returns, so its failures are only
	                // logged here. They do not reach the catch block of this method.
	                if (throwable != null) {
	                    // 실패 시 로그 출력
	                    Log.e("KAKAO_API", "카카오링크 보내기 실패", throwable);
	                } else if (sharingResult != null) {
	                    // 성공 시 카카오톡 호출
	                    startActivity(sharingResult.getIntent());

	                    // 경고 메시지와 인수 메시지 확인
	                    Log.i("KAKAO_API", "Warning Message - " + sharingResult.getWarningMsg());
	                    // The warning and argument messages come from the share result and are
	                    // logged for diagnosis only.
	                    Log.i("KAKAO_API", "Argument Message - " + sharingResult.getArgumentMsg());
	                }
	                // The SDK callback is a Kotlin function type returning Unit, so a Java lambda
	                // implementing it must return null.
	                return null;
	            });
	        } else {
	            // 카카오톡이 설치되지 않은 경우 사용자에게 안내
	            Toast.makeText(this, "카카오톡이 설치되지 않았습니다.", Toast.LENGTH_SHORT).show();
	        }
	    } catch (Exception e) {
	        // 예외 처리 - 오류 로그 출력
	        Log.e("KAKAO_API", "카카오링크 보내기 중 오류 발생", e);
	    }
	}
	
	/**
	 * Concatenates one line per checked box, in a fixed order. The order runs: rider info; pickup
	 * customer, department, contact person, phone, address and location; destination customer,
	 * contact, address, location and phone; cargo; requester name and number. It also refreshes
	 * the byte-count label and returns the text. For example, with only the rider and cargo boxes
	 * checked, the label switch on, RiderInfo "A" and CargoInfo "B", the result is "기사정보 :A\n화물정보
	 * :B\n". With the label switch off, the same boxes give "A\nB\n". With no boxes checked, the
	 * result is "".
	 */
	private String getSmsString() {
		// The message starts empty, so the checks below only ever append to it.
		String strSendMsg;
		strSendMsg = ""; 
		
		CheckBox chkRiderInfo = (CheckBox) findViewById(R.id.chkRiderInfo);	
		CheckBox chkStartCust = (CheckBox) findViewById(R.id.chkStartCust);
		CheckBox chkStartDept = (CheckBox) findViewById(R.id.chkStartDept);
		CheckBox chkStartCharge = (CheckBox) findViewById(R.id.chkStartCharge);
		CheckBox chkStartNum1 = (CheckBox) findViewById(R.id.chkStartNum1);
		CheckBox chkStartAddr = (CheckBox) findViewById(R.id.chkStartAddr);
		CheckBox chkStartLocation = (CheckBox) findViewById(R.id.chkStartLocation);
		CheckBox chkDestCust = (CheckBox) findViewById(R.id.chkDestCust);
		CheckBox chkDestCharge = (CheckBox) findViewById(R.id.chkDestCharge);
		CheckBox chkDestNum = (CheckBox) findViewById(R.id.chkDestNum);
		CheckBox chkDestAddr = (CheckBox) findViewById(R.id.chkDestAddr);
		CheckBox chkDestLocation = (CheckBox) findViewById(R.id.chkDestLocation);
		CheckBox chkCargoInfo = (CheckBox) findViewById(R.id.chkCargoInfo);
		CheckBox chkCustName = (CheckBox) findViewById(R.id.chkCustName);
		CheckBox chkCustNum = (CheckBox) findViewById(R.id.chkCustNum);
		CheckBox chkTitleGbn = (CheckBox) findViewById(R.id.chkTitleGbn);
		
		if (chkRiderInfo.isChecked()) {
			if (chkTitleGbn.isChecked()) {
				strSendMsg += "기사정보 :" + RiderInfo +"\n";
			} else {
				strSendMsg += RiderInfo +"\n";
			}
		}
		
		if (chkStartCust.isChecked()) {
			if (chkTitleGbn.isChecked()) {
				strSendMsg += "고    객 :" + StartCust +"\n";
			} else {
				strSendMsg += StartCust +"\n";
			}			
		}
		
		if (chkStartDept.isChecked()) {
			if (chkTitleGbn.isChecked()) {
				strSendMsg += "부    서 :" + StartDept +"\n";
			} else {
				strSendMsg += StartDept +"\n";
			}			
		}
		
		if (chkStartCharge.isChecked()) {
			if (chkTitleGbn.isChecked()) {
				strSendMsg += "담 당 자 :" + StartCharge +"\n";			
			} else {
				strSendMsg += StartCharge +"\n";
			}

		}
		
		if (chkStartNum1.isChecked()) {
			if (chkTitleGbn.isChecked()) {
				strSendMsg += "전화번호1:" + StartNum1 +"\n";
			} else{
				strSendMsg += StartNum1 +"\n";
			}
		}
		
		if (chkStartAddr.isChecked()) {
			if (chkTitleGbn.isChecked()) {
				strSendMsg += "상 차 지 :" + StartAddr +"\n";
			} else {
				strSendMsg += StartAddr +"\n";
			}			
		}
		
		if (chkStartLocation.isChecked()) {
			if (chkTitleGbn.isChecked()) {
				strSendMsg += "상차지위치:" + StartLocation +"\n";
			} else {
				strSendMsg += StartLocation +"\n";
			}			
		}
		
		// The destination-customer line takes destinationCustomerName, read from the
		// etDestCustomerName extra, rather than the DestCust field.
		if (chkDestCust.isChecked()) {
			if (chkTitleGbn.isChecked()) {
				strSendMsg += "하차지고객:" + destinationCustomerName +"\n";
			} else {
				strSendMsg += destinationCustomerName +"\n";
			}
		}
		
		if (chkDestCharge.isChecked()) {
			if (chkTitleGbn.isChecked()) {
				strSendMsg += "하차지담당:" + DestCharge +"\n";
			} else {
				strSendMsg += DestCharge +"\n";
			}			
		}
		
		if (chkDestAddr.isChecked()) {
			if (chkTitleGbn.isChecked()) {
				strSendMsg += "하 차 지 :" + DestAddr+"\n";
			} else {
				strSendMsg += DestAddr+"\n";				
			}
		}
		
		if (chkDestLocation.isChecked()) {
			if (chkTitleGbn.isChecked()) {
				strSendMsg += "하차지위치:" + DestLocation+"\n";	
			} else {
				strSendMsg += DestLocation+"\n";					
			}
		}
		
		// The destination phone line is appended after the destination address and location, even
		// though its checkbox precedes them in getRegistry.
		if (chkDestNum.isChecked()) {
			if (chkTitleGbn.isChecked()) {
				strSendMsg += "하차지전번:" + DestNum +"\n";
			} else {
				strSendMsg += DestNum +"\n";				
			}
		}
				
		
		if (chkCargoInfo.isChecked()) {
			if (chkTitleGbn.isChecked()) {
				strSendMsg += "화물정보 :" + CargoInfo +"\n";
			} else {
				strSendMsg += CargoInfo +"\n";				
			}			

		}
		
		if (chkCustName.isChecked()) {
			if (chkTitleGbn.isChecked()) {
				strSendMsg += "의 뢰 자 :" + CustName +"\n";
			} else {
				strSendMsg += CustName +"\n";				
			}
		}
		
		// This is the only line appended without a trailing newline. When it is checked, the
		// message ends directly on the number.
		if (chkCustNum.isChecked()) {
			if (chkTitleGbn.isChecked()) {
				strSendMsg += "의뢰자전번:" + CustNum;
			} else {
				strSendMsg += CustNum;				
			}
		}
		
		// The label is set here as well as by the text watcher. This keeps it current even if the
		// returned string is not put into etMsg.
		TextView tvMsgLen = (TextView) findViewById(R.id.tvMsgLen);
		try {
			tvMsgLen.setText(strSendMsg.getBytes("EUC-KR").length +"Bytes");
		} catch (Exception e) {
		}			

		
		return strSendMsg;
	}
}
