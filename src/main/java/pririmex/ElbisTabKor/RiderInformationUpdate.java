/*
 * Loads one rider's record from the socket service, shows it in an editable form, checks the edits
 * and sends them back as one save packet. onCreate registers SocketRecv for the
 * "RIDERINFORMATIONUPDATE" action and binds SocketService. When the service connects it requests
 * the detail record, and each reply is routed by its SUB_TYPE to a matching *_RECV method. The
 * detail reply fills ld, the widgets and some DATA statics, then asks for the insurance state.
 * Saving runs a chain of server checks (caller ID, resident-number authentication, accident
 * insurance) that ends in PST_GET_RIDER_INSERT. That chain depends on ld, strCallerID and
 * sRiderInsuGbn already being loaded.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import pririmex.ElbisTabKor.NoticeDialog.NoticeDialogCallbackListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;

public class RiderInformationUpdate extends Activity {
	
	/**
	 * Set true only in onServiceConnected and cleared on disconnect or destroy; onDestroy unbinds
	 * only while it is true, so the service is never unbound twice.
	 */
	private boolean bound;
	/**
	 * Stays null until onServiceConnected and is cleared on disconnect; every *_SEND method calls
	 * DataSend on it inside a try block, so a send made outside that window ends in the empty
	 * catch and nothing is sent.
	 */
	private ISocketAidl service;

	Button btnClose;
	Button btnSave;
	Button btnRecharge;
	Button btnInsureInfo;
	Button btnAgreeInfo;
	Button btnAgreeInfo2;
	
	EditText etRiderName;		// 기사성명 
	EditText etJuminName;		// 주민 등록 성명 
	EditText etJuminNumber;		// 주민 등록 번호 
	EditText etIDCard;			// 서번번호 
	EditText etID;				// 아이디 
	EditText etPassword;		// 비밀번호 
	EditText etHireDate;		// 입사일자 
	EditText etCellphone;		// 연락처 
	EditText etCallerID;		// 발신번호 
	EditText etNormal;			// 기타 오더비 
	EditText etShareNormal;		// 쉐어 배차비 
	EditText etTruck;			// 트럭비 
	EditText etShareTruck;		// 쉐어 트럭비 
	EditText etAllocMinute;		// 특정 배치시 시간 지정 
	EditText etAllocCount;		// 특정 배차시 갯수 지정 
	EditText etShareMinute;		// 특정 사업부쉐어시 시간지정 
	EditText etShareCount;		// 특정 사업부쉐어시 건수지정 
	EditText etRemainAmt;		// 잔액 
	EditText etJiibDate;		// 최종 지입금 입금일 
	EditText etJiibAmt;			// 최종 지입금 금액 
	
	RadioGroup rdgType;			// 정산 
	RadioGroup rdgWorking;		// 업무상태 
	RadioGroup rdgShareGBN;		// 사업부 배차 
	
	Spinner	spWorkGBN;			// 업무구분 
	Spinner spDriverType;		// 기사종류 	
	Spinner spDriverWeight;		// 기사무게 
	Spinner spCarJonge;			// 차종 
	Spinner spNormal;			// 기타 배차비 구분
	Spinner spShareNormal;		// 쉐어 배차비 구분
	Spinner spTruck;			// 트럭배차 
	Spinner spShareTruck;       //사업부트럭
	Spinner spAutoJim;			// 오토기사일경우 
	Spinner spAccidentInsu;		// 상해보험
	
	Spinner spFlexType;
	
	CheckBox chkAuto;			// 오토배차 
	CheckBox chkVan;			// 밴배차 
	CheckBox chkTruck;			// 트럭배차 
	CheckBox chkDamas;			// 다마스 
	CheckBox chkLabo;			// 라보 
	CheckBox chkCard;			// 카드 
	CheckBox chkSubway;			// 물류 
	CheckBox chkInvoice;
	CheckBox ckAgree;			// 약관 
	CheckBox ckAgree2;			// 약관 
	CheckBox chkFlex;           //외각배차
	
	CheckBox ckAccidentInsu; //상해보험 가입여부
	
	CheckBox chkInsu;
	CheckBox chkNotIndividual;		// 화물기사 개별 안함 
	
	/**
	 * Rebuilt from scratch by each detail reply (sub type 131) and read by SetGBN, SetShowOrder,
	 * ShareConfigCheck and the insurance sends, so none of those may run before the first detail
	 * reply has arrived.
	 */
	LISTUSERDETAIL 		ld;
	/**
	 * Becomes true only at the end of PST_GET_USER_DETAIL_RECV; the work-level listener ignores
	 * selections until then, so the programmatic selection made while loading never triggers the
	 * level warning.
	 */
	private boolean bCompleteInitialize = false; 
	
	/**
	 * Spinner position (0 to 4) of the loaded user level, recorded by SetGBN(spWorkGBN); position
	 * 4 blocks promotion in the level listener and relaxes the password rules in ShareConfigCheck,
	 * but tightens DataCheck.
	 */
	private int 		nUserLevel  = 0;
	
	/**
	 * Rider key taken from the DETAIL_UCODE extra; it is the first field of the detail, insurance
	 * and save requests, so a missing extra sends a null key to all of them.
	 */
	private String recvUcode;
	/**
	 * Chooses which label the date picker writes: true for tvFrday, false for tvToday; set by the
	 * label's click listener just before showDialog(6).
	 */
	private boolean bFrGbn;
	
	/**
	 * mMonth is kept 1-based (onDateSet adds 1, newRiderInsu adds 1 after Calendar), so
	 * onCreateDialog subtracts 1 before handing it to DatePickerDialog.
	 */
	private int         mYear, mMonth,mDay;
	
	private SocketRecv	receiver;
	
	/**
	 * Caller ID exactly as loaded; save compares the current text against it, and only a changed
	 * number is sent through the duplicate check (sub type 158).
	 */
	private String strCallerID;
	
	TextView tvFrday;
	TextView tvToday;
	
	/**
	 * True when the insurance dialog was opened with existing data; on save it picks the update
	 * request (228) instead of the insert request (227).
	 */
	private boolean bInsu;
	
	/**
	 * First field of the sub type 226 reply; ShareConfigCheck compares it with "Y" to block
	 * freight weights that cannot keep cargo insurance, so it must have arrived before saving.
	 */
	private String sRiderInsuGbn;
	
	/**
	 * True from creation until the handler gets message 3, one second after the detail load; while
	 * true, the accident-insurance listeners return at once, so programmatic setChecked and
	 * setSelection calls during loading send no request and open no dialog.
	 */
	private boolean bIsfirstCheckBox = true;
	
	/**
	 * Nine insurance fields in the order both insurance sends loop over: start date, end date,
	 * insurer code, policy number, memo, insured name, amount, daily amount, agreement flag.
	 */
	String [] sTmp = new String[9];// 보험정보 저장용
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets up the receiver and the service binding before any widget work; the detail request
		// is sent only from onServiceConnected, so the form starts empty and is filled once the
		// service connects.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.riderinfomation);
		
		recvUcode = getIntent().getStringExtra("DETAIL_UCODE");
		receiver = new SocketRecv();
		// From the S release up the receiver is registered with the not-exported flag, so only
		// broadcasts from this app are delivered; older releases use the plain two-argument call.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
			registerReceiver(receiver,new IntentFilter("RIDERINFORMATIONUPDATE"),Context.RECEIVER_NOT_EXPORTED);
		}else {
			registerReceiver(receiver,new IntentFilter("RIDERINFORMATIONUPDATE"));
		}
		
		// BIND_AUTO_CREATE starts SocketService if needed; the connection callback then sends the
		// detail request, so binding is what starts the whole load.
		if(!bound) {
			Intent bindIntent = new Intent(this,SocketService.class);
			bindService(bindIntent,connection,BIND_AUTO_CREATE);
		}
		// Each spinner gets its list from an array resource; GetGBN and SetGBN convert between
		// these list positions and server codes, so reordering a resource array changes the codes
		// that are sent.
		ArrayAdapter<CharSequence> workGBNAdapter = ArrayAdapter.createFromResource(this,R.array.spUserLevel, android.R.layout.simple_spinner_item);
		workGBNAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
		ArrayAdapter<CharSequence> DriverTypeAdapter = ArrayAdapter.createFromResource(this,R.array.spStringCarKindNew, android.R.layout.simple_spinner_item);
		DriverTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter<CharSequence> CallcenterGBNAdapter = ArrayAdapter.createFromResource(this,R.array.spInsertCustomerGBN, android.R.layout.simple_spinner_item);
		CallcenterGBNAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter<CharSequence> DriverWeightAdapter = ArrayAdapter.createFromResource(this,R.array.spStringDriverWeight, android.R.layout.simple_spinner_item);
		DriverWeightAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter<CharSequence> CarJongeAdapter = ArrayAdapter.createFromResource(this,R.array.spStringWeightType, android.R.layout.simple_spinner_item);
		CarJongeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter<CharSequence> AccidentInsuAdapter = ArrayAdapter.createFromResource(this,R.array.spAccidentInsu, android.R.layout.simple_spinner_item);
		AccidentInsuAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter<CharSequence> AutoJimAdapter = ArrayAdapter.createFromResource(this,R.array.spAutoJim, android.R.layout.simple_spinner_item);
		AutoJimAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// When the call center's receptionFlex is "Y" the longer flex list is used; SetGBN and the
		// flex listener both check the same flag, because the same label sits at different
		// positions in the two lists.
		int nID =  DATA.CC.receptionFlex.equals("Y")? R.array.spFlexExpand : R.array.spFlex;
		
		ArrayAdapter<CharSequence> FlexTypeAdapter  =  ArrayAdapter.createFromResource(this, nID, android.R.layout.simple_spinner_item);
		FlexTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spWorkGBN = (Spinner) findViewById(R.id.spWorkGBN);
		etRiderName = (EditText) findViewById(R.id.etRiderName);
		etJuminName = (EditText) findViewById(R.id.etJuminName);
		etJuminNumber = (EditText) findViewById(R.id.etJuminNumber);
		etIDCard = (EditText) findViewById(R.id.etIDCard);
		
		spDriverType = (Spinner) findViewById(R.id.spDriverType);
		spDriverWeight = (Spinner) findViewById(R.id.spDriverWeight);
		spCarJonge = (Spinner) findViewById(R.id.spCarJonge);
		spAutoJim = (Spinner) findViewById(R.id.spAutoJim);
		spFlexType = (Spinner) findViewById(R.id.spFlexType);
		
		ckAccidentInsu = (CheckBox) findViewById(R.id.ckAccidentInsu);
		spAccidentInsu = (Spinner) findViewById(R.id.spAccidentInsu);
		
		etID = (EditText) findViewById(R.id.etID);
		etPassword = (EditText) findViewById(R.id.etPassword);
		etHireDate = (EditText) findViewById(R.id.etHireDate);
		etCellphone = (EditText) findViewById(R.id.etCellphone);
		etCallerID = (EditText) findViewById(R.id.etCallerID);
		
		rdgType = (RadioGroup) findViewById(R.id.rdgType);
		rdgWorking = (RadioGroup) findViewById(R.id.rdgWorking);
		
		chkAuto = (CheckBox) findViewById(R.id.chkAuto);
		chkDamas = (CheckBox) findViewById(R.id.chkDamas);
		chkVan = (CheckBox) findViewById(R.id.chkVan);
		chkLabo = (CheckBox) findViewById(R.id.chkLabo);
		chkTruck = (CheckBox) findViewById(R.id.chkTruck);
		chkCard = (CheckBox) findViewById(R.id.chkCard);
		chkSubway = (CheckBox) findViewById(R.id.chkSubway);
		chkInvoice = (CheckBox) findViewById(R.id.chkInvoice);
		chkFlex    = (CheckBox) findViewById(R.id.chkFlex);
		
		chkInsu = (CheckBox) findViewById(R.id.chkInsu);
		chkNotIndividual = (CheckBox) findViewById(R.id.chkNotIndividual);
		
		etNormal = (EditText)  findViewById(R.id.etNormal);
		etShareNormal = (EditText)  findViewById(R.id.etShareNormal);
		etTruck = (EditText)  findViewById(R.id.etTruck);
		etShareTruck = (EditText) findViewById(R.id.etShareTruck);
		spNormal = (Spinner)  findViewById(R.id.Spinner01);
		spShareNormal = (Spinner)  findViewById(R.id.Spinner02);
		spTruck = (Spinner)  findViewById(R.id.Spinner03);
		spShareTruck =(Spinner)  findViewById(R.id.Spinner04);
		
		spAccidentInsu.setAdapter(AccidentInsuAdapter);
		spAutoJim.setAdapter(AutoJimAdapter);
		spFlexType.setAdapter(FlexTypeAdapter);
		
		spWorkGBN.setAdapter(workGBNAdapter);
		spDriverType.setAdapter(DriverTypeAdapter);

		// Touch-down marks the next driver-type selection as user-made and the selection listener
		// clears the mark again; performClick on touch-up keeps click handling working, and
		// returning false lets the spinner still open.
		spDriverType.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				isSpinnerUserAction = true;
			} else if(event.getAction() == MotionEvent.ACTION_UP){
				v.performClick();
			}
			return false;
		}
	});

		spDriverWeight.setAdapter(DriverWeightAdapter);
		spCarJonge.setAdapter(CarJongeAdapter);

		spNormal.setAdapter(CallcenterGBNAdapter);
		spShareNormal.setAdapter(CallcenterGBNAdapter);
		spTruck.setAdapter(CallcenterGBNAdapter);
		spShareTruck.setAdapter(CallcenterGBNAdapter);
		
		rdgShareGBN = (RadioGroup) findViewById(R.id.rdgShareGBN);
		
		etAllocMinute = (EditText)findViewById(R.id.etAllocMinute);
		etAllocCount = (EditText)findViewById(R.id.etAllocCount);
		etShareMinute = (EditText)findViewById(R.id.etShareMinute);
		etShareCount = (EditText)findViewById(R.id.etShareCount);
		
		btnSave = (Button) findViewById(R.id.btnSave);
		btnClose = (Button) findViewById(R.id.btnClose);
		
		btnRecharge = (Button) findViewById(R.id.btnRecharge);
		etRemainAmt = (EditText) findViewById(R.id.etRemainAmt);
		etJiibDate = (EditText) findViewById(R.id.etJiibDate);
		etJiibAmt = (EditText) findViewById(R.id.etJiibAmt);

		btnInsureInfo = (Button) findViewById(R.id.btnInsureInfo);
		btnAgreeInfo = (Button) findViewById(R.id.btnAgreeInfo);
		btnAgreeInfo2 = (Button) findViewById(R.id.btnAgreeInfo2);
		ckAgree = (CheckBox) findViewById(R.id.ckAgree);
		ckAgree2 = (CheckBox) findViewById(R.id.ckAgree2);
		
		// Only after loading: a user whose loaded level is at position 4 cannot be moved to
		// positions 0 to 3. For example, level "5" loads as position 4; picking position 2 shows
		// the warning and restores position 4.
		spWorkGBN.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if(bCompleteInitialize) {
					if(nUserLevel >= 4) {
						if(arg2 < 4) {
							Util.DisplayString(RiderInformationUpdate.this, "라이더 등급 이하는 접수자 이상이 될 수 없습니다");
							spWorkGBN.setSelection(nUserLevel);
						}
					}
				}
		}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	});

		// Driver-type position decides which size control is shown: 4 shows the weight and
		// car-type spinners enabled, 0 shows the auto spinner, 6 shows the flex spinner, and any
		// other position shows weight disabled. Each branch resets the hidden spinners to 0, so
		// GetGBN later reads their default.
		spDriverType.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				if(arg2==4) {
					spDriverWeight.setEnabled(true);
					spCarJonge.setEnabled(true);						
					spDriverWeight.setVisibility(View.VISIBLE);
					spAutoJim.setVisibility(View.GONE);
					spAutoJim.setSelection(0);

					spFlexType.setVisibility(View.GONE);
					spFlexType.setSelection(0);

					// Same rule as the weight listener: the not-individual box is enabled only for
					// weight position 2 or above 4, for example position 5 enables it and position
					// 3 does not.
					if(spDriverWeight.getSelectedItemPosition() == 2 || spDriverWeight.getSelectedItemPosition() > 4) {
						chkNotIndividual.setEnabled(true);
					}
				}else if(arg2 == 0){
					spDriverWeight.setEnabled(false);
					spCarJonge.setEnabled(false);
					spDriverWeight.setVisibility(View.GONE);
					spDriverWeight.setSelection(0);
					spAutoJim.setVisibility(View.VISIBLE);
					
					spFlexType.setVisibility(View.GONE);
					spFlexType.setSelection(0);
					
					// 오토기사일 경우 비활성화
					chkNotIndividual.setEnabled(false);
					chkNotIndividual.setChecked(false);
				}else if(arg2 == 6){
					spDriverWeight.setEnabled(false);
					spCarJonge.setEnabled(false);
					spDriverWeight.setVisibility(View.GONE);
					spDriverWeight.setSelection(0);
					spAutoJim.setVisibility(View.GONE);
					spAutoJim.setSelection(0);
					
					spFlexType.setVisibility(View.VISIBLE);
					
					// 기타(플렉스) 기사일 경우 비활성화
					chkNotIndividual.setEnabled(false);
					chkNotIndividual.setChecked(false);
					
				}else {
					spAutoJim.setVisibility(View.GONE);
					spAutoJim.setSelection(0);

					spFlexType.setVisibility(View.GONE);
					spFlexType.setSelection(0);
					
					spDriverWeight.setVisibility(View.VISIBLE);
					spDriverWeight.setEnabled(false);
					spCarJonge.setEnabled(false);
					
					chkNotIndividual.setEnabled(false);
					chkNotIndividual.setChecked(false);
				}
				
				// The order-visibility boxes are reset for the new position on every selection,
				// including the one made while the record is loading.
				setOrderVisibleCheckBox(arg2);
				isSpinnerUserAction = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
		}
	});

		// Not-individual is allowed only for a freight driver (type position 4) with weight
		// position 2 or above 4; for any other pair it is disabled and cleared, so a hidden box
		// can never send "Y".
		spDriverWeight.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if(arg2 == 2 || arg2 > 4) {
					if(spDriverType.getSelectedItemPosition() == 4) chkNotIndividual.setEnabled(true);
					else {
						chkNotIndividual.setEnabled(false);
						chkNotIndividual.setChecked(false);
					}
				}else {
					chkNotIndividual.setEnabled(false);
					chkNotIndividual.setChecked(false);
				}
		}
		
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
		}
	});


		// The outer if has no braces and covers the whole inner if/else, so Damas is forced only
		// when the driver type is at position 6; the positions that force it differ between the
		// two lists (2 or 5 in the longer list, 2 or 3 in the shorter one).
		spFlexType.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
				if( spDriverType.getSelectedItemPosition() == 6 ) // 자동차 타입이 기타로 선택된 경우에만 다마스 자동 활성화
				if( DATA.CC.receptionFlex.equals("Y")) {  // 확장 목록 사용 업체
					if(arg2 == 2 || arg2 == 5) {
						chkDamas.setChecked( true );
						chkDamas.setEnabled( true );
						chkDamas.setTextColor(getResources().getColor( R.color.black ));
					}else {
						chkDamas.setChecked( false );
						chkDamas.setEnabled( false );
						chkDamas.setTextColor(getResources().getColor( R.color.black_light_50 ));
					}
					
				}else { // 확장 목록 미사용 업체
					if(arg2 == 2 || arg2 == 3) {
						chkDamas.setChecked( true );
						chkDamas.setEnabled( true );
						chkDamas.setTextColor(getResources().getColor( R.color.black ));
					}else {
						chkDamas.setChecked( false );
						chkDamas.setEnabled( false );
						chkDamas.setTextColor(getResources().getColor( R.color.black_light_50 ));
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			
			}
		
		});
		
		// After the first-sync window, checking the box asks the server whether the resident
		// number already has accident insurance (231); unchecking resets the special plan to
		// position 0, so a plan cannot stay selected without the base insurance.
		ckAccidentInsu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if( bIsfirstCheckBox ) return;// 첫싱크 방지 
				if(isChecked) PST_GET_USERSINSURE_CHECK_SEND();// 상해보험 중복 확인
				else {
					spAccidentInsu.setSelection(0);// 미선택으로 변경
				} 
			}
		});
		
		// Positions 1 and 2 are special plans that need the base insurance box checked; without it
		// a notice is shown and the selection goes back to 0. With it, a confirmation is shown and
		// only the negative answer resets to 0; the positive answer keeps the plan.
		spAccidentInsu.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if(bIsfirstCheckBox) return;// 첫 싱크방지
				
				if( arg2 == 1 ) {
					if( !ckAccidentInsu.isChecked() ) {
						new NoticeDialog( RiderInformationUpdate.this )
							.setMessage("추가 보험은 상해보험을 등록해야 가능합니다.")
							.setShowNegativeButton(false)
							.setNoticeDialogCallbackListener( new NoticeDialogCallbackListener() {
								
								@Override public void positive() {	}
								@Override public void natural() { }
								@Override public void negative() {	}
							}).show();

						spAccidentInsu.setSelection(0);
						return;
					}
					
					new NoticeDialog( RiderInformationUpdate.this )
						.setMessage("운전자플랜1 보험은 매달 26일날 한달금액이 20,684원 차감 됩니다.\n특약보험을 등록 하시겠습니까?")
						.setShowNegativeButton(true)
						.setNoticeDialogCallbackListener( new NoticeDialogCallbackListener() {
						@Override public void positive() {}
						@Override public void natural() {}
						@Override public void negative() {
							spAccidentInsu.setSelection(0);// 미선택으로 변경
						}
					}).show();

				}else if( arg2 == 2) {
					if( !ckAccidentInsu.isChecked() ) {
						new NoticeDialog( RiderInformationUpdate.this )
							.setMessage("추가 보험은 상해보험을 등록해야 가능합니다.")
							.setShowNegativeButton(false)
							.setNoticeDialogCallbackListener( new NoticeDialogCallbackListener() {
								@Override public void positive() {	}
								@Override public void natural() { }
								@Override public void negative() {	}
							}).show();

						spAccidentInsu.setSelection(0);
						return;
					}
					
					new NoticeDialog( RiderInformationUpdate.this )
						.setMessage("운전자플랜2 보험은 매달 26일날 한달금액이 33,706원 차감 됩니다.\n특약보험을 등록 하시겠습니까?")
						.setShowNegativeButton(true)
						.setNoticeDialogCallbackListener( new NoticeDialogCallbackListener() {
							
							@Override public void positive() {}
							@Override public void natural() {}
							@Override public void negative() {
								spAccidentInsu.setSelection(0);// 미선택으로 변경
							}
						}).show();
						
				}
				
			}
			@Override public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// All six buttons share one listener that switches on the view id.
		btnSave.setOnClickListener(mClickListener);
		btnClose.setOnClickListener(mClickListener);
		btnRecharge.setOnClickListener(mClickListener);
		btnInsureInfo.setOnClickListener(mClickListener);
		btnAgreeInfo.setOnClickListener(mClickListener);
		btnAgreeInfo2.setOnClickListener(mClickListener);

		// The call center spinner is only for display; SpCallCenterNameUpdate fills it and selects
		// the current center.
		Spinner spinner = (Spinner) findViewById(R.id.spCallcenterList);
		spinner.setEnabled(false);
		SpCallCenterNameUpdate();
		
		// While the driver type is at position 4, every settlement change snaps back to
		// RadioButton01; checking a button that is already checked raises no further change event,
		// so this does not loop.
		rdgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rg = (RadioButton) findViewById(R.id.RadioButton01);
				if(spDriverType.getSelectedItemPosition() == 4) {
					rg.setChecked(true);
				}
			}
		});
		
		((Button) findViewById(R.id.btnCidInit)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resetting the caller ID asks for confirmation first and sends request 225 with
				// the caller ID as typed; the reply only shows a success or failure toast.
				new NoticeDialog(RiderInformationUpdate.this)
				.setMessage("초기화 하시겠습니까?")
				.setShowNegativeButton(true)
				.setNoticeDialogCallbackListener(new NoticeDialogCallbackListener() {
					@Override
					public void positive() {
						PST_CID_CONFIRM_INIT_SEND();
					}
					@Override
					public void natural() {
					}
					@Override
					public void negative() {
					}
				}).show();
			}
		});
		
		// Moving a waiting (loaded working "5") freight rider whose loaded weight is a freight
		// weight to normal is refused and the group goes back to waiting. The check() call inside
		// fires this listener again, but with RadioButton08 checked it does nothing.
		rdgWorking.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				RadioButton R05 = (RadioButton) findViewById(R.id.RadioButton05);//정상
				RadioButton R06 = (RadioButton) findViewById(R.id.RadioButton06);//중지
				RadioButton R08 = (RadioButton) findViewById(R.id.RadioButton08);//대기
				
				if(R05.isChecked()) {      // 정상 선택했을때
					// 대기 상태의 화물기사를 정상으로 바꾸는 경우
					if(ld.working.compareTo("5") == 0 && ld.driver_type.compareTo("3") == 0) {
						// DiffWeight is given the loaded weight, not the one selected now, so the
						// rule depends on what the record held when it was loaded.
						if(DiffWeight(ld.Weight)) {
							Util.NotifyMessage(RiderInformationUpdate.this, "적립금 차감 후 변경하세요", "화물기사에서 퀵기사로 변경시 적깅금이 초기화 되어야 합니다.적립금 초기화는 PC용 프로그램을 이용해주세요.");
							rdgWorking.check(R.id.RadioButton08);
						}
					}
						
				}else if(R06.isChecked()) {//중지 선택했을때
					
				}else if(R08.isChecked()) {//대기 선택했을때
					
				}
				return;
			}
		});
		
	}
	
	/**
	 * Converts one checkbox to the "Y"/"N" flag used in the save packet; a view that is not listed
	 * returns "N".
	 */
	private String GetChecked(View o) {


		 switch( o.getId() ) {
			
			case R.id.chkAuto 			: if(chkAuto.isChecked()) 			return "Y";	  	else return "N";
			case R.id.chkDamas 			: if(chkDamas.isChecked()) 			return "Y";		else return "N";
			case R.id.chkTruck 			: if(chkTruck.isChecked()) 			return "Y";	 	else return "N";
			case R.id.chkCard 			: if(chkCard.isChecked()) 			return "Y";  	else return "N";
			case R.id.chkLabo 			: if(chkLabo.isChecked()) 			return "Y";  	else return "N";
			case R.id.chkSubway 		: if(chkSubway.isChecked()) 		return "Y";  	else return "N";
			case R.id.chkVan 			: if(chkVan.isChecked()) 			return "Y";  	else return "N";
			case R.id.chkFlex			: if(chkFlex.isChecked()) 			return "Y";  	else return "N";
			case R.id.ckAccidentInsu 	: if(ckAccidentInsu.isChecked()) 	return "Y";  	else return "N";
			case R.id.chkInvoice 		: if(chkInvoice.isChecked()) 		return "Y";  	else return "N";
			case R.id.chkInsu 			: if(chkInsu.isChecked()) 			return "Y";  	else return "N";
			case R.id.chkNotIndividual 	: if(chkNotIndividual.isChecked()) 	return "Y";  	else return "N";
		}
		return "N"; 	
	}
	
	/**
	 * Turns a spinner's position into the code the server expects. The auto, flex and weight
	 * spinners send their displayed text, the accident spinner sends N/M/Y for 0/1/2, and the four
	 * fee spinners send "1" for position 0 and "3" otherwise. Unmatched cases return the final
	 * "3".
	 */
	private String GetGBN(View o) {
		
		 switch( o.getId() ) {
			case R.id.spAccidentInsu:
				if(spAccidentInsu.getSelectedItemPosition() == 0) return "N";
				if(spAccidentInsu.getSelectedItemPosition() == 1) return "M";
				if(spAccidentInsu.getSelectedItemPosition() == 2) return "Y";
				break;
			case R.id.spAutoJim:
				return spAutoJim.getSelectedItem().toString();
				
			case R.id.spFlexType:
				return spFlexType.getSelectedItem().toString();
				
			case R.id.spDriverWeight:
				return spDriverWeight.getSelectedItem().toString();			
			case R.id.spCarJonge:
				// Position 0 means no car type and sends an empty string; the other positions
				// follow the resource order, not numeric order, for example position 4 sends "09"
				// and position 13 sends "11".
				if(spCarJonge.getSelectedItemPosition() == 0 ) return "";
				
				if(spCarJonge.getSelectedItemPosition() == 1 ) return "10";
				if(spCarJonge.getSelectedItemPosition() == 2 ) return "15";
				if(spCarJonge.getSelectedItemPosition() == 3 ) return "20";
				
				if(spCarJonge.getSelectedItemPosition() == 4 ) return "09";
				if(spCarJonge.getSelectedItemPosition() == 5 ) return "01";
				if(spCarJonge.getSelectedItemPosition() == 6 ) return "02";
				if(spCarJonge.getSelectedItemPosition() == 7 ) return "03";
				
				if(spCarJonge.getSelectedItemPosition() == 8 ) return "04";
				if(spCarJonge.getSelectedItemPosition() == 9 ) return "05";
				if(spCarJonge.getSelectedItemPosition() == 10 ) return "06";
				if(spCarJonge.getSelectedItemPosition() == 11 ) return "07";
				if(spCarJonge.getSelectedItemPosition() == 12 ) return "08";
				if(spCarJonge.getSelectedItemPosition() == 13 ) return "11";
				if(spCarJonge.getSelectedItemPosition() == 14 ) return "12";
				if(spCarJonge.getSelectedItemPosition() == 15 ) return "14";
				if(spCarJonge.getSelectedItemPosition() == 16 ) return "16";
				if(spCarJonge.getSelectedItemPosition() == 17 ) return "17";
				if(spCarJonge.getSelectedItemPosition() == 18 ) return "18";
				if(spCarJonge.getSelectedItemPosition() == 19 ) return "19";
				
				if(spCarJonge.getSelectedItemPosition() == 20 ) return "21";
				if(spCarJonge.getSelectedItemPosition() == 21 ) return "22";
				if(spCarJonge.getSelectedItemPosition() == 22 ) return "23";
				if(spCarJonge.getSelectedItemPosition() == 23 ) return "24";
				if(spCarJonge.getSelectedItemPosition() == 24 ) return "25";
				
				if(spCarJonge.getSelectedItemPosition() == 25 ) return "26";
				if(spCarJonge.getSelectedItemPosition() == 26 ) return "27";
				if(spCarJonge.getSelectedItemPosition() == 27 ) return "28";
				if(spCarJonge.getSelectedItemPosition() == 28 ) return "29";
				if(spCarJonge.getSelectedItemPosition() == 29 ) return "30";
				if(spCarJonge.getSelectedItemPosition() == 30 ) return "31";
				if(spCarJonge.getSelectedItemPosition() == 31 ) return "32";
				if(spCarJonge.getSelectedItemPosition() == 32 ) return "33";
				if(spCarJonge.getSelectedItemPosition() == 33 ) return "34";

				break;
		
			case R.id.spWorkGBN :
				if(spWorkGBN.getSelectedItemPosition() == 0 ) return "1";
				if(spWorkGBN.getSelectedItemPosition() == 1 ) return "2";
				if(spWorkGBN.getSelectedItemPosition() == 2 ) return "3";
				if(spWorkGBN.getSelectedItemPosition() == 3 ) return "4";
				if(spWorkGBN.getSelectedItemPosition() == 4 ) return "5";
				break;
				
			// Position 4 (freight) has no line of its own; it falls through to the final return
			// "3", the code SetGBN maps back to position 4, and position 5 sends "6".
			case R.id.spDriverType :
				if(spDriverType.getSelectedItemPosition() == 0) return "1";
				if(spDriverType.getSelectedItemPosition() == 1) return "2";
				if(spDriverType.getSelectedItemPosition() == 2) return "4";
				if(spDriverType.getSelectedItemPosition() == 3) return "5";
				if(spDriverType.getSelectedItemPosition() == 5) return "6";
				if(spDriverType.getSelectedItemPosition() == 6) return "7";
				break;
				
			case R.id.Spinner01 :	if(spNormal.getSelectedItemPosition() == 0 )					return "1";	 else return "3";
			case R.id.Spinner02 : 	if(spShareNormal.getSelectedItemPosition() == 0 )				return "1";	 else return "3";
			case R.id.Spinner03 : 	if(spTruck.getSelectedItemPosition() == 0 )						return "1";	 else return "3";
			case R.id.Spinner04 :	if(spShareTruck.getSelectedItemPosition() == 0 )				return "1";	 else return "3";
	
		}
		return "3";  // 3 기타	
	}
	
	/**
	 * Inverse of GetGBN: reads the loaded ld value and selects the matching position. Most cases
	 * select 0 for an unknown value, but the car-type, work-level and driver-type cases leave the
	 * current selection unchanged.
	 */
	private void SetGBN(View o) {
		switch( o.getId() ) {
		
			case R.id.spAccidentInsu:
				if(ld.sAccident_spe_gbn.compareTo("M") == 0)		{ spAccidentInsu.setSelection(1); }
				else if(ld.sAccident_spe_gbn.compareTo("Y") == 0)   { spAccidentInsu.setSelection(2); }
				else{ spAccidentInsu.setSelection(0); }
				break;

			case R.id.spFlexType:
				// "SUV" maps to position 2 in both flex lists, while "대형승합" is position 5 in the
				// longer list and 3 in the shorter one, so the list flag must match the adapter
				// chosen in onCreate.
				if( DATA.CC.receptionFlex.equals("Y")) {
					if(ld.Weight.compareTo("승용") == 0) 		{ spFlexType.setSelection(1); }
					else if(ld.Weight.compareTo("승용/소형") == 0) { spFlexType.setSelection(1); }
					else if(ld.Weight.compareTo("SUV") == 0) 	{ spFlexType.setSelection(2); }
					else if(ld.Weight.compareTo("중형승합") == 0) 	{ spFlexType.setSelection(2); }
					else if(ld.Weight.compareTo("도보") == 0) 	{ spFlexType.setSelection(3); }
					else if(ld.Weight.compareTo("PM") == 0) 	{ spFlexType.setSelection(4); }
					else if(ld.Weight.compareTo("대형승합") == 0) 	{ spFlexType.setSelection(5); }
					else{ spFlexType.setSelection(0); }										
				}
				else {
					if(ld.Weight.compareTo("승용") == 0) 		{ spFlexType.setSelection(1); }
					else if(ld.Weight.compareTo("승용/소형") == 0) { spFlexType.setSelection(1); }
					else if(ld.Weight.compareTo("SUV") == 0) 	{ spFlexType.setSelection(2); }
					else if(ld.Weight.compareTo("중형승합") == 0) 	{ spFlexType.setSelection(2); }
					else if(ld.Weight.compareTo("대형승합") == 0) 	{ spFlexType.setSelection(3); }
					else{ spFlexType.setSelection(0); }										
				}
				break;
				
			case R.id.spAutoJim: 
				if(ld.Weight.compareTo("짐받이") == 0) 	{ spAutoJim.setSelection(1); }
				else spAutoJim.setSelection(0);										
				break;	
			case R.id.spDriverWeight: 
				if(ld.Weight.compareTo("1t") == 0) 			{ spDriverWeight.setSelection(1); }
				else if(ld.Weight.compareTo("1t화물") == 0)   { spDriverWeight.setSelection(2); }
				else if(ld.Weight.compareTo("1.2t화물") == 0)        { spDriverWeight.setSelection(3); }
				else if(ld.Weight.compareTo("1.4t") == 0) 		 { spDriverWeight.setSelection(4); }
				else if(ld.Weight.compareTo("1.4t화물") == 0)     { spDriverWeight.setSelection(5); }
				else if(ld.Weight.compareTo("2.5t") == 0)   		 { spDriverWeight.setSelection(6); }
				else if(ld.Weight.compareTo("3.5t") == 0)     	 { spDriverWeight.setSelection(7); }
				else if(ld.Weight.compareTo("4.5t") == 0)     		 { spDriverWeight.setSelection(8); }
				
				else if(ld.Weight.compareTo("5t") == 0) 			{ spDriverWeight.setSelection(9); }
				else if(ld.Weight.compareTo("8t") == 0)			 { spDriverWeight.setSelection(10); }
				else if(ld.Weight.compareTo("11t") == 0) 		{ spDriverWeight.setSelection(11); }
				else if(ld.Weight.compareTo("14t") == 0) 		{ spDriverWeight.setSelection(12); }
				
				else if(ld.Weight.compareTo("15t") == 0)      { spDriverWeight.setSelection(13); }
				else if(ld.Weight.compareTo("18t") == 0)			{ spDriverWeight.setSelection(14); }
				else if(ld.Weight.compareTo("25t") == 0) 	{ spDriverWeight.setSelection(15); }
				else spDriverWeight.setSelection(0);										
				break;	
				
			case R.id.spCarJonge: 
				if(ld.CarJong.compareTo("") == 0) 			{ spCarJonge.setSelection(0); }
				
				else if(ld.CarJong.compareTo("10") == 0) 			{ spCarJonge.setSelection(1); }
				else if(ld.CarJong.compareTo("15") == 0) 		{ spCarJonge.setSelection(2); }
				else if(ld.CarJong.compareTo("20") == 0) 		{ spCarJonge.setSelection(3); }
				
				else if(ld.CarJong.compareTo("09") == 0) 			{ spCarJonge.setSelection(4); }
				else if(ld.CarJong.compareTo("01") == 0) 		{ spCarJonge.setSelection(5); }
				else if(ld.CarJong.compareTo("02") == 0) 		{ spCarJonge.setSelection(6); }
				else if(ld.CarJong.compareTo("03") == 0) 		{ spCarJonge.setSelection(7); }
				
				else if(ld.CarJong.compareTo("04") == 0) 			{ spCarJonge.setSelection(8); }
				else if(ld.CarJong.compareTo("05") == 0) 		{ spCarJonge.setSelection(9); }
				else if(ld.CarJong.compareTo("06") == 0) 		{ spCarJonge.setSelection(10); }
				else if(ld.CarJong.compareTo("07") == 0) 		{ spCarJonge.setSelection(11); }
				else if(ld.CarJong.compareTo("08") == 0) 		{ spCarJonge.setSelection(12); }
				else if(ld.CarJong.compareTo("11") == 0) 		{ spCarJonge.setSelection(13); }
				else if(ld.CarJong.compareTo("12") == 0) 		{ spCarJonge.setSelection(14); }
				else if(ld.CarJong.compareTo("14") == 0) 		{ spCarJonge.setSelection(15); }
				else if(ld.CarJong.compareTo("16") == 0) 		{ spCarJonge.setSelection(16); }
				else if(ld.CarJong.compareTo("17") == 0) 		{ spCarJonge.setSelection(17); }
				else if(ld.CarJong.compareTo("18") == 0) 		{ spCarJonge.setSelection(18); }
				else if(ld.CarJong.compareTo("19") == 0) 		{ spCarJonge.setSelection(19); }
				else if(ld.CarJong.compareTo("21") == 0) 		{ spCarJonge.setSelection(20); }
				else if(ld.CarJong.compareTo("22") == 0) 		{ spCarJonge.setSelection(21); }
				else if(ld.CarJong.compareTo("23") == 0) 		{ spCarJonge.setSelection(22); }
				else if(ld.CarJong.compareTo("24") == 0) 		{ spCarJonge.setSelection(23); }
				else if(ld.CarJong.compareTo("25") == 0) 		{ spCarJonge.setSelection(24); }
				else if(ld.CarJong.compareTo("26") == 0) 		{ spCarJonge.setSelection(25); }
				else if(ld.CarJong.compareTo("27") == 0) 		{ spCarJonge.setSelection(26); }
				else if(ld.CarJong.compareTo("28") == 0) 		{ spCarJonge.setSelection(27); }
				else if(ld.CarJong.compareTo("29") == 0) 		{ spCarJonge.setSelection(28); }
				else if(ld.CarJong.compareTo("30") == 0) 		{ spCarJonge.setSelection(29); }
				else if(ld.CarJong.compareTo("31") == 0) 		{ spCarJonge.setSelection(30); }
				else if(ld.CarJong.compareTo("32") == 0) 		{ spCarJonge.setSelection(31); }
				else if(ld.CarJong.compareTo("33") == 0) 		{ spCarJonge.setSelection(32); }
				else if(ld.CarJong.compareTo("34") == 0) 		{ spCarJonge.setSelection(33); }
				
				break;	
				
			case R.id.spWorkGBN :
				if(ld.user_level.compareTo("1") == 0)      { spWorkGBN.setSelection(0); } 
				else if(ld.user_level.compareTo("2") == 0) { spWorkGBN.setSelection(1); }
				else if(ld.user_level.compareTo("3") == 0) { spWorkGBN.setSelection(2); }
				else if(ld.user_level.compareTo("4") == 0) { spWorkGBN.setSelection(3); }
				else if(ld.user_level.compareTo("5") == 0) { spWorkGBN.setSelection(4); }
				
				// The level position is recorded here and used later by the level listener,
				// DataCheck and ShareConfigCheck; an unknown level leaves the current position,
				// which is 0 on the first load.
				nUserLevel = spWorkGBN.getSelectedItemPosition();
				break;
				
			case R.id.spDriverType :  
				// Server driver types map to positions out of numeric order: "3" goes to position
				// 4, while "4" and "5" go to positions 2 and 3.
				if(ld.driver_type.compareTo("1") == 0) 		 { spDriverType.setSelection(0); }
				else if(ld.driver_type.compareTo("2") == 0)  { spDriverType.setSelection(1); }
				else if(ld.driver_type.compareTo("3") == 0)	 { spDriverType.setSelection(4); }

				else if(ld.driver_type.compareTo("4") == 0)  { spDriverType.setSelection(2); }

				else if(ld.driver_type.compareTo("5") == 0)  { spDriverType.setSelection(3); }
				
				else if(ld.driver_type.compareTo("6") == 0)  { spDriverType.setSelection(5); }
				else if(ld.driver_type.compareTo("7") == 0)  { spDriverType.setSelection(6); }
				break;	
				
			case R.id.Spinner01 : 	
				if(ld.call_amt_gbn.compareTo("3") == 0 )		{	spNormal.setSelection(1); } 
				else 											{   spNormal.setSelection(0); }
				break ;
				
			case R.id.Spinner02 : 	
				if(ld.share_add_gbn.compareTo("3") == 0 )		{	spShareNormal.setSelection(1); } 
				else 											{   spShareNormal.setSelection(0); }
				break ;
				
			case R.id.Spinner03 : 
				if(ld.truck_call_gbn.compareTo("3") == 0 ) 	    {	spTruck.setSelection(1); }		 
				else 											{   spTruck.setSelection(0); }
				break ;
				
			case R.id.Spinner04 : 
				if(ld.truck_add_gbn.compareTo("3") == 0 ) 		{	spShareTruck.setSelection(1); }
				else 											{	spShareTruck.setSelection(0);}
				break ;
				
			// The division-share group has only two states: "Y" checks RadioButton09, anything
			// else checks RadioButton10.
			case R.id.rdgShareGBN : if(ld.share_alloc_gbn.compareTo("Y") == 0 ) 	{    rdgShareGBN.check(R.id.RadioButton09);	}
									else 											{    rdgShareGBN.check(R.id.RadioButton10); }		
									break ;
									
			case R.id.rdgType :
				if(ld.charge_gbn.compareTo("1") == 0)  	{   rdgType.check(R.id.RadioButton01); 	 						}
				else if(ld.charge_gbn.compareTo("3") == 0)  {   rdgType.check(R.id.RadioButton03);  	 	}
				else if(ld.charge_gbn.compareTo("5") == 0)   { 	rdgType.check(R.id.RadioButton02);  							}
				else if(ld.charge_gbn.compareTo("7") == 0)   { 	rdgType.check(R.id.RadioButton04);  							}
				break;
			case R.id.rdgWorking :
				if(ld.working.compareTo("1") == 0)  	{   rdgWorking.check(R.id.RadioButton05); 	 						}
				else if(ld.working.compareTo("3") == 0)  {   rdgWorking.check(R.id.RadioButton06);  	 	}
				else if(ld.working.compareTo("5") == 0)   { 	rdgWorking.check(R.id.RadioButton08);  							}
				break;
		}
	}
	
	/**
	 * The service is unbound only if it is still bound; the receiver is unregistered once here,
	 * matching its single registration in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(bound) {
			bound = false;
			unbindService(connection);
		}
		if(receiver != null) {
			unregisterReceiver(receiver);
		}
	}
	
	private void PST_CID_CONFIRM_INIT_RECV(RecvPacket recv) {
		// Replies are split on the field separator with limit -1, so trailing empty fields are
		// kept and field positions stay fixed.
		String arrTmp[] = recv.COMMAND.split("\u0018", -1);
		
		if(arrTmp[0].compareTo("0") == 0) {
			Util.DisplayString(this, "초기화 되었습니다.");
		}else Util.DisplayString(this, "초기화 실패하였습니다");
	}
	
	/**
	 * Turns the processing indicator on, then sends the caller ID as typed under sub type 225; the
	 * answer comes back through SocketRecv to PST_CID_CONFIRM_INIT_RECV.
	 */
	private void PST_CID_CONFIRM_INIT_SEND() {
		DATA.processingOn();
		SendPacket send = null;
		try {
			send = new SendPacket();
			send.AddType(101, 225);
			
			send.AddString(etCallerID.getText().toString());
	
			send.AddRowDelimiter();
			send.Commit();
			
			service.DataSend(send,"RIDERINFORMATIONUPDATE");
		}catch(Exception ex) {
			
		}
	}
	
	
	/**
	 * 기사 보험 가입 구분 수신
	 */
	private void PST_GETUSERS_INSURE_CHK_RECV(RecvPacket recv) {
		
		String recvMsg[] = recv.COMMAND.split("\u0018", -1);
		// Only the first field is kept; ShareConfigCheck uses it later, so a save attempted before
		// this reply arrives finds sRiderInsuGbn still unset.
		sRiderInsuGbn = recvMsg[0];
	}

	/**
	 * Sent once, at the end of the detail load, with the rider key; the reply (226) sets
	 * sRiderInsuGbn.
	 */
	private void PST_GETUSERS_INSURE_CHK_SEND() {
		DATA.processingOn();
		SendPacket send = null;
		try {
			send = new SendPacket();
			send.AddType(101, 226);
			
			send.AddString(recvUcode);
			send.AddRowDelimiter();
			send.Commit();
			
			service.DataSend(send,"RIDERINFORMATIONUPDATE");
		}catch(Exception ex) {
		}
	}
	
	/**
	 *  상해보험 중복 확인
	 */
	private void PST_GET_USERSINSURE_CHECK_SEND() {
		
		try {
			SendPacket send = new SendPacket();
			send.AddType(101, 231);
			send.AddString(ld.riderJumin);
			send.AddRowDelimiter();
			send.Commit();
		
			service.DataSend(send,"RIDERINFORMATIONUPDATE");
		}catch(Exception e) {
		}
	}
	
	/**
	 * A first field of "N" means another record already holds accident insurance for this resident
	 * number: the box is unchecked, which, once the first-sync window is over, also resets the
	 * special plan. Any other reply asks for confirmation, and only the negative answer unchecks.
	 */
	private void PST_GET_USERSINSURE_CHECK_RECV(RecvPacket recv) {
			String recvMsg[] = recv.COMMAND.split("\u0018", -1);
			
			if( recvMsg[0].compareTo("N")  == 0 ) {
				Util.NotifyMessage(this, "", "동일한 주민번호로 상해보험이 등록되어 있습니다.\n자세한 내역은 PC용프로그램으로 확인 부탁 드립니다.");
				ckAccidentInsu.setChecked(false);
				return;
			}
			
			new NoticeDialog( RiderInformationUpdate.this )
			.setMessage("의료실비가 포함된 상해보험입니다.\n" + 
					"매달 26일날 한달금액이 13,703원 차감됩니다.\n" + 
					"상해보험을 등록하시겠습니까?")
			.setShowNegativeButton(true)
			.setNoticeDialogCallbackListener( new NoticeDialogCallbackListener() {
				@Override public void positive() {
				}
				@Override public void natural() { }
				@Override public void negative() {
					ckAccidentInsu.setChecked(false);
				}
			}).show();
	}
	
	/**
	 * 상해보험 등록여부 확인
	 */
	private void PST_CHK_ACCIDENT_REGNO_SEND() {
		try {
			SendPacket send = new SendPacket();
			send.AddType(101, 235);
			
			send.AddString(ld.riderJumin);
			send.AddString(recvUcode);
			
			send.AddRowDelimiter();
			send.Commit();
			
			service.DataSend(send,"RIDERINFORMATIONUPDATE");
		}catch(Exception e) {
		}
	}
	
	private void PST_CHK_ACCIDENT_REGNO_RECV(RecvPacket recv) {
		String recvMsg[] = recv.COMMAND.split("\u0018", -1);
		// Any reply that yields fields shows the duplicate message and unchecks the box; only the
		// else branch goes on to PST_GET_RIDER_INSERT.
		if(recvMsg.length > 0) {
			Util.NotifyMessage(this, "", "동일한 주민번호로 상해보험이 등록되어 있습니다.\n자세한 내역은 PC용프로그램으로 확인 부탁 드립니다.");
			ckAccidentInsu.setChecked(false);
		}else {
			PST_GET_RIDER_INSERT();
		}
	}
	
	/**
	 * 주민등록명과 주민등록번호 중복체크
	 */
	private void PST_GET_USER_JUMIN_CHECK() {
		
		// Runs the same field rules as the save, so a form that would fail on save is never sent
		// for the name and number check.
		if( !ShareConfigCheck() ) return;
		
		DATA.processingOn();
		SendPacket send = null;

		try {
			send = new SendPacket();
			send.AddType(101, 159);
	
			send.AddString(ld.riderJumin);
			send.AddString(etJuminName.getText().toString());
			
			send.AddRowDelimiter();
			send.Commit();
			service.DataSend(send,"RIDERINFORMATIONUPDATE");
		}catch(Exception e) {
			
		}
	}

	private void PST_GET_USER_JUMIN_CHECK_RECV(RecvPacket recv) {
		String recvMsg[] = recv.COMMAND.split("\u0018", -1);
		// "N" means the pair is not yet registered: the typed name is URL-encoded in EUC-KR and
		// checked against the external authentication service on a new thread, because network
		// calls are not allowed on the main thread.
		if( recvMsg[0].compareTo("N") == 0 ) {
			String sNm = "";
			try {
				sNm = URLEncoder.encode(etJuminName.getText().toString(), "euc-kr");
			}catch(Exception e) {}
			
			final String url = "https://auth.service.example/nc.php?name="+sNm+"&jumin="+ld.riderJumin;
			new Thread(new Runnable() {
				public void run() {
					Run_UserAuth(url);
				}
			}).start();
		}else {
			// Anything else means the pair is known: an unchanged caller ID goes on to the
			// insurance check or the save, and a changed one goes through the duplicate caller-ID
			// check first.
			if( strCallerID.compareTo(etCallerID.getText().toString()) == 0 ) {
				if(ckAccidentInsu.isChecked()) {
					PST_CHK_ACCIDENT_REGNO_SEND();// 상해보험 등록 여부 확인 후 등록
				}else {
					PST_GET_RIDER_INSERT();
				}
			}else {
				PST_USER_CID_CHECK();
			}
		}
	}
	
	/**
	 * 주민등록명과 주민등록번호 등록
	 */
	private void PST_INSERT_USER_JUMIN_NO() {
		if( !ShareConfigCheck() ) return;
		
		DATA.processingOn();
		SendPacket send = null;

		try {
			send = new SendPacket();
			send.AddType(101, 160);
	
			send.AddString(ld.riderJumin);
			send.AddString(etJuminName.getText().toString());
			send.AddString(DATA.CC.ccCode);
			send.AddString(DATA.UserInfo.UserName);
			
			send.AddRowDelimiter();
			send.Commit();
			service.DataSend(send,"RIDERINFORMATIONUPDATE");
		}catch(Exception e) {
			
		}
	}
	
	private void PST_INSERT_USER_JUMIN_NO_RECV(RecvPacket recv) {
		String recvMsg[] = recv.COMMAND.split("\u0018", -1);
		// "Y" continues exactly like a known pair in PST_GET_USER_JUMIN_CHECK_RECV; any other
		// reply is shown as text, so the server's first field is the error message.
		if( recvMsg[0].compareTo("Y") == 0 ) {
			if( strCallerID.compareTo(etCallerID.getText().toString()) == 0 ) {
				if(ckAccidentInsu.isChecked()) {
					PST_CHK_ACCIDENT_REGNO_SEND();// 상해보험 등록 여부 확인 후 등록
				}else {
					PST_GET_RIDER_INSERT();
				}
			}else {
				PST_USER_CID_CHECK();
			}
		}else {
			Util.DisplayString(RiderInformationUpdate.this, recvMsg[0]);
		}
	}
	
	/**
	 * 발신번호 중복 체크
	 */
	private void PST_USER_CID_CHECK() {
		if( !ShareConfigCheck() ) return;
		
		DATA.processingOn();
		SendPacket send = null;

		try {
			send = new SendPacket();
			send.AddType(101, 158);
	
			send.AddString(etCallerID.getText().toString());
	
			send.AddRowDelimiter();
			send.Commit();
			service.DataSend(send,"RIDERINFORMATIONUPDATE");
		}catch(Exception e) {
			
		}
	}
	
	private void PST_GET_USER_CID_CHECK_RECV(RecvPacket recv) {
		String recvMsg[] = recv.COMMAND.split("\u0018", -1);
		// "N" means no other rider uses the number, so the save goes ahead; otherwise the server's
		// text is shown and nothing is saved.
		if( recvMsg[0].compareTo("N") == 0 ) {
			//중복번호없음 -> 등록
			PST_GET_RIDER_INSERT();
		}else {
			Util.NotifyMessage(RiderInformationUpdate.this, "알림", recvMsg[0]);
		}
	}

	/**
	 * Asks for the rider's insurance detail (229); the reply opens the RiderInsurance screen.
	 */
	private void PST_GETUSERS_INSURE_DETAIL_SEND() {
		
		try {
			SendPacket send = new SendPacket();
			send.AddType(101, 229);
			send.AddString(recvUcode);
			send.AddRowDelimiter();
			send.Commit();
		
			service.DataSend(send,"RIDERINFORMATIONUPDATE");
		}catch(Exception e) {
		}
	}
	
	private void PST_GETUSERS_INSURE_DETAIL_RECV(RecvPacket recv) {
		recv.COMMAND.split("\u0018", -1);
		// The whole reply packet is put into the Intent as a parcelable extra, along with the
		// rider key and the name currently typed.
		Intent intent = new Intent(this, RiderInsurance.class);
		intent.putExtra("RIDERUCODE", recvUcode);
		intent.putExtra("RIDERINSU", recv);
		intent.putExtra("RIDERNAME", etRiderName.getText().toString());
		startActivity(intent);
	}
	
	/**
	 * Final step of every save path: DataCheck and ShareConfigCheck run again here, even when an
	 * earlier step already ran ShareConfigCheck. The field order below must match what the server
	 * reads for sub type 163.
	 */
	private void PST_GET_RIDER_INSERT() {
		
		if( !DataCheck() ) return;
		
		if( !ShareConfigCheck() ) {
			return;
		}
		
		DATA.processingOn();
		SendPacket send = null;
		
		try {
			send = new SendPacket();
			send.AddType(101, 163);
			
			send.AddString(recvUcode);						// 기사 UCode
			send.AddString(DATA.UserInfo.mCode);   			// 회원 Code
			send.AddString(DATA.CC.ccCode);			// 콜센터 코드			
			// Codes come from GetGBN and GetRadioButton, so each value is derived from a widget's
			// current position and never from ld.
			send.AddString(GetGBN(spWorkGBN));			// 근무형태 
			send.AddString(etID.getText().toString());		// 아이디 
			send.AddString(etPassword.getText().toString());// 비밀번호 
			send.AddString(etRiderName.getText().toString());	// 이름  
			send.AddString(etCellphone.getText().toString());// 연락처 
			send.AddString(etCallerID.getText().toString());// 발신
		
			send.AddString(GetRadioButton(rdgType.getCheckedRadioButtonId()));	// 정산 
			send.AddString(GetRadioButton(rdgWorking.getCheckedRadioButtonId()));	// 업무상태 - 1(정상), 3(중지), 5(대기)
			
			send.AddString(GetGBN(spDriverType));			// 기사 종류
			// An empty string keeps the field position filled so that the later fields stay
			// aligned.
			send.AddString("");			// 회사공유 
			
			send.AddString(GetChecked(chkAuto));			// 오토배차 
			send.AddString(GetChecked(chkDamas));			// 다마스 배차 
			send.AddString(GetChecked(chkVan));				// 밴 배차
			send.AddString(GetChecked(chkLabo));			// (라보 배차 )
													     
			send.AddString(GetChecked(chkTruck));			// 트럭 배차
			send.AddString(GetChecked(chkCard));			// 카드선호   
			send.AddString(GetChecked(chkSubway));			// 물류배차  
			
			send.AddString(etNormal.getText().toString());   // 기타 배차비 (일반)
			send.AddString(GetGBN(spNormal));				 // 1기본,  3기타 (가산비 구분)
			 
			send.AddString(etShareNormal.getText().toString());   // 기타 쉐어비 (일반) 
			send.AddString(GetGBN(spShareNormal));				 // 1기본,  3기타 (가산비 구분)
			 
			send.AddString(etTruck.getText().toString());   	 // 트럭 배차비 (일반) 
			send.AddString(GetGBN(spTruck));					 // 1기본,  3기타 (가산비 구분)
			  
			send.AddString(etShareTruck.getText().toString());   // 트럭 쉐어비 (일반) 
			send.AddString(GetGBN(spShareTruck));				 // 1기본,  3기타 (가산비 구분)
			
			send.AddString(etAllocMinute.getText().toString());   		// 특정시간내 배차시간 
			send.AddString(etAllocCount.getText().toString());   		// 특정시간내 오더갯수 
			 
			send.AddString(etShareMinute.getText().toString());   		// 사업부 특정시간내 배차시간 
			send.AddString(etShareCount.getText().toString());   		// 사업부 특정시간내 오더갯수 
		
			send.AddString(GetRadioButton(rdgShareGBN.getCheckedRadioButtonId()));	// 사업부 공유 
			send.AddString(DATA.UserInfo.uCode);	// 등록자 Ucode 
			
			send.AddString(etJiibAmt.getText().toString());	// 지입금액  
			send.AddString(etJiibDate.getText().toString()); // 지입입금일
			
			send.AddString(etJuminName.getText().toString());	// 주민 등록 성명 
			// The unmasked resident number from ld is sent, because the text box holds only the
			// masked form.
			send.AddString(ld.riderJumin);								// 주민등록번호
			
			// The size field depends on the driver type: position 0 sends the auto spinner text, 6
			// sends the flex text, and every other type sends the weight text, which the type
			// listener reset to position 0 for types where it is hidden.
			if(spDriverType.getSelectedItemPosition() == 0)  
				send.AddString(GetGBN(spAutoJim));	//오토기사인경우
			else if(spDriverType.getSelectedItemPosition() == 6) {
				send.AddString(GetGBN(spFlexType));	//기타-확장자동인 경우
			}else	send.AddString(GetGBN(spDriverWeight));//오토기사아닌경우
			
			send.AddString(GetGBN(spCarJonge));			// 차종 	
			send.AddString(GetChecked(chkNotIndividual));// 개별안함	
			send.AddString("N");// 녹취안함	
			send.AddString("N");// 보조단말기 수급안함 	
			
			// Choosing a special plan forces the base insurance flag to "Y", even if the box is
			// unchecked.
			if(spAccidentInsu.getSelectedItemPosition() > 0) {// 특약을 선택했을경우 
				send.AddString("Y");// 상해보험 가입상태
			}else {
				send.AddString(GetChecked(ckAccidentInsu));// 상해보험 가입상태
			}
			send.AddString(GetGBN(spAccidentInsu));// 특약보험 구분
			
			// Bank fields are not edited on this screen; they are the values the last detail load
			// stored in DATA.
			send.AddString(DATA.sBank_name);	// 은행명 
			send.AddString(DATA.sAccount_no);	// 계좌번호
			send.AddString(DATA.sAcc_name);		// 예금주
			
			if(ckAgree.isChecked() ) send.AddString("Y");
			else send.AddString("N");
			
			if( ckAgree2.isChecked() ) send.AddString("Y");
			else send.AddString("N");

			//Extra(외각) 배차 기사 체크유무 선택
			send.AddString(GetChecked(chkFlex));// 외각배차
			
			send.AddRowDelimiter();
			send.Commit();
			
			service.DataSend(send,"RIDERINFORMATIONUPDATE");
		}catch(Exception ex) {
			
		}
	}
	
	private void PST_GET_USER_UPDATE_RECV(RecvPacket recv) {
		String arrTmp[] = recv.COMMAND.split("\u0018", -1);
		
		// "0" means the save succeeded: the screen returns RESULT_OK with its original Intent and
		// closes. Any other first field is shown in a dialog and the form stays open.
		if(arrTmp[0].compareTo("0") == 0) {
			Util.DisplayString(this, "등록 완료하였습니다");
			this.setResult(RESULT_OK, getIntent());
			finish();
		}
		else {
			
			AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
			alert_confirm.setTitle("등록 실패하였습니다.").setMessage(arrTmp[0]).setPositiveButton("확인", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alert_confirm.show();
		}
	}
	
	/**
	 * Requests the full record (131); it is sent on service connect and again after a successful
	 * recharge, and each reply rebuilds ld.
	 */
	private void PST_GET_USER_DETAIL() {
		DATA.processingOn();

		SendPacket send = null;
		
		try {
			send = new SendPacket();
			send.AddType(101, 131);
			send.AddString(recvUcode);
			send.AddRowDelimiter();
			send.Commit();
			service.DataSend(send,"RIDERINFORMATIONUPDATE");
		}catch(Exception ex) {
		}
	}
	
	private void PST_GET_USER_DETAIL_RECV(RecvPacket recv) {
		String arrTmp[] = recv.COMMAND.split("\u0018", -1);  
		// Replies with fewer than 37 fields are dropped without any message, which leaves the form
		// empty.
		if( arrTmp.length < 37 ) return;
		 
		ld = new LISTUSERDETAIL();
		
		ld.uCode				= arrTmp[0];
		ld.mCode				= arrTmp[1];
		ld.ccCode			    = arrTmp[2];
		ld.user_ID 			    = arrTmp[3]; // 아이디 
		ld.password 		    = arrTmp[4]; // 비밀번호 
		ld.user_Name 			= arrTmp[5]; // 이름 
		ld.reg_date 			= arrTmp[6]; // 가입일 
		
		ld.mobile 			    = arrTmp[7]; // 휴대폰 
		ld.cid 				    = arrTmp[8]; // 발신번호 
		ld.user_level 		    = arrTmp[9];
		ld.working 			    = arrTmp[10]; // 1:정상, 3: 중지, 5:대기		
		ld.alloc_minutes 	  = arrTmp[11];
		
		ld.alloc_count 		  = arrTmp[12];
		ld.memo 			      = arrTmp[13];
		ld.isrt_date 		    = arrTmp[14];
		ld.charge_gbn 		  = arrTmp[15];
		ld.driver_type 		  = arrTmp[16];
		
		ld.alloc_dist 		  = arrTmp[17];
		ld.share_alloc_gbn	= arrTmp[18];
		ld.share_alloc_minutes	= arrTmp[19];
		
		ld.share_alloc_count	= arrTmp[20]; 
		ld.moto				= arrTmp[21];
		ld.dama				= arrTmp[22];
		ld.truck				= arrTmp[23];
		ld.van				= arrTmp[24];
		
		ld.call_amt			= arrTmp[25];
		ld.call_amt_gbn		= arrTmp[26];
		ld.share_add_amt		= arrTmp[27];
		ld.share_add_gbn		= arrTmp[28];
		
		ld.truck_call_amt	= arrTmp[29];
		ld.truck_call_gbn	= arrTmp[30];
		ld.truck_add_amt		= arrTmp[31];
		ld.truck_add_gbn		= arrTmp[32];
		
		ld.card				= arrTmp[33];
		ld.labo				= arrTmp[34];
		ld.update_ucode		= arrTmp[35];
		ld.subway				= arrTmp[36];
		
		// The balance is parsed with 0 as the fallback; the remainAmt != 0 checks in
		// ShareConfigCheck depend on this value.
		ld.remainAmt			= Util.ParseInt(arrTmp[37], 0);
		ld.jiibDate            = arrTmp[38];
		ld.jiibAmt             = arrTmp[39];
		ld.shareTime			= arrTmp[40];
		ld.shareCnt			= arrTmp[41];
		ld.riderName			= arrTmp[42];
		ld.riderJumin		= arrTmp[43];
		
		// Field 46 is read as a weight only for driver types "1", "3" and "7", and field 47 as the
		// car type only for "3"; the matching spinner is selected right away.
		if(ld.driver_type.compareTo("1") == 0) {// 오토바이
			ld.Weight = arrTmp[46];
			SetGBN(spAutoJim);
		}else if(ld.driver_type.compareTo("3") == 0) {// 화물
			ld.Weight = arrTmp[46];
			ld.CarJong = arrTmp[47];
			SetGBN(spDriverWeight);
		}
		else if(ld.driver_type.compareTo("7") == 0) {//엑스트라
			ld.Weight = arrTmp[46];
			SetGBN(spFlexType);
		}
		
		ld.AccessGbn         = arrTmp[48];
		ld.GpsGbn            = arrTmp[49];
		ld.NotIndividual = arrTmp[50];
		ld.sAccident_gbn = arrTmp[51];
		ld.sAccident_spe_gbn = arrTmp[52];
		
		// The bank details are stored in shared DATA statics rather than in ld;
		// PST_GET_RIDER_INSERT sends them back unchanged.
		DATA.sBank_name		= arrTmp[53];
		DATA.sAccount_no	= arrTmp[54];
		DATA.sAcc_name	= arrTmp[55];
		
		// The flex flag is read only when the reply has more than 57 fields; a shorter reply
		// leaves ld.sFlex as LISTUSERDETAIL set it.
		if(arrTmp.length > 57)
			ld.sFlex			= arrTmp[56];
		
		if(ld.AccessGbn.compareTo("Y") ==0  ) {
			ckAgree.setChecked(true);	
		}else {
			ckAgree.setChecked(false);
		}
		
		if(ld.GpsGbn.compareTo("Y") ==0  ) {
			ckAgree2.setChecked(true);	
		}else {
			ckAgree2.setChecked(false);
		}
		
		// While bIsfirstCheckBox is still true, this setChecked returns early in the listener, so
		// loading does not send the duplicate-insurance request.
		if( ld.sAccident_gbn.compareTo("Y") == 0 ) {
			ckAccidentInsu.setChecked(true);// 상해보험 여부
		}else {
			ckAccidentInsu.setChecked(false);// 상해보험 여부
		}
		
		// Not-individual starts disabled; the next statement posts message 3 to run one second
		// later, which ends the first-sync window.
		chkNotIndividual.setEnabled(false);
		
		// 1초 뒤 체크박스 초기 동기화 상태 해제
		handler.sendEmptyMessageDelayed(3, 1000);
		// A freight rider who loaded with a freight weight cannot recharge, and settlement is
		// forced to RadioButton01; not-individual is enabled for them again.
		if( ld.driver_type.compareTo("3") == 0 ) {
			if( DiffWeight(arrTmp[46]) ) {
				btnRecharge.setEnabled(false);
				rdgType.setEnabled(false);
				RadioButton rg = (RadioButton) findViewById(R.id.RadioButton01);
				rg.setChecked(true);
				
				chkNotIndividual.setEnabled(true);
			}
		}
				
		// Selecting the level here also records nUserLevel; bCompleteInitialize is still false, so
		// the level listener ignores it.
		SetGBN(spWorkGBN);
		
		etRiderName.setText(ld.user_Name);
		// The driver type is selected before weight, car type and plan, but spinner callbacks run
		// later, so the type listener's resets and enabling happen after these lines.
		SetGBN(spDriverType);
		SetGBN(spDriverWeight);
		SetGBN(spCarJonge);
		SetGBN(spAccidentInsu);
		etID.setText(ld.user_ID);
		etPassword.setText(ld.password);
		etHireDate.setText(ld.reg_date);
		
		etCellphone.setText(ld.mobile);
		etCallerID.setText(ld.cid);
		// The caller ID as loaded is kept for the save-time comparison.
		strCallerID = ld.cid;
		
		SetGBN(rdgType);
		SetGBN(rdgWorking);
		
		SetShowOrder();

		etNormal.setText(ld.call_amt);
		SetGBN(spNormal);
		
		etShareNormal.setText(ld.share_add_amt);
		SetGBN(spShareNormal);
		
		etTruck.setText(ld.truck_call_amt);
		SetGBN(spTruck);
		
		etShareTruck.setText(ld.truck_add_amt);
		SetGBN(spShareTruck);
		
		SetGBN(rdgShareGBN);
		
		etAllocMinute.setText(ld.alloc_minutes);
		etAllocCount.setText(ld.alloc_count);
		etShareMinute.setText(ld.share_alloc_minutes);
		etShareCount.setText(ld.share_alloc_count);
		
		etRemainAmt.setText(ld.remainAmt+"" );
		etJiibDate.setText(ld.jiibDate);
		etJiibAmt.setText(ld.jiibAmt);
		
		etJuminName.setText(ld.riderName);

		// Only the first six characters are shown, followed by a dash and seven asterisks, so a
		// 13-character value shows 6 visible characters; a value of 6 characters or fewer is shown
		// as it is.
		String t_str = ld.riderJumin ; 
		if(ld.riderJumin.length() > 6) {
			t_str = ld.riderJumin.substring(0, 6) + "-" + "*******";
		}
		
		// The number box is disabled so the masked text is never edited; the save sends
		// ld.riderJumin.
		etJuminNumber.setEnabled(false);
		etJuminNumber.setInputType(InputType.TYPE_CLASS_TEXT);
		etJuminNumber.setText(t_str);
		
		// From here on the work-level listener enforces its rule.
		bCompleteInitialize = true;
		
		// The insurance-state request is sent last, after the form is filled.
		PST_GETUSERS_INSURE_CHK_SEND();
	}
	
	/**
	 * Sets each order-visibility box from its "Y"/"N" field in ld; any value other than "Y"
	 * unchecks it.
	 */
	private void SetShowOrder() {
		
		if( ld.moto.compareTo("Y") == 0  ) {
			chkAuto.setChecked(true);	
			}else {
				chkAuto.setChecked(false);
			}
			
		if( ld.dama.compareTo("Y") == 0  ) {
			chkDamas.setChecked(true);	
			}else {
				chkDamas.setChecked(false);
			}
		
		if( ld.truck.compareTo("Y") == 0  ) {
			chkTruck.setChecked(true);	
			}else {
				chkTruck.setChecked(false);
			}
		
		if( ld.van.compareTo("Y") == 0  ) {
			chkVan.setChecked(true);	
			}else {
				chkVan.setChecked(false);
			}
		
		if( ld.labo.compareTo("Y") == 0  ) {
			chkLabo.setChecked(true);	
			}else {
				chkLabo.setChecked(false);
			}
		
		if( ld.card.compareTo("Y") == 0  ) {
			chkCard.setChecked(true);	
			}else {
				chkCard.setChecked(false);
			}
		
		if( ld.subway.compareTo("Y") == 0  ) {
			chkSubway.setChecked(true);	
			}else {
				chkSubway.setChecked(false);
			}
		
		if( ld.NotIndividual.compareTo("Y") == 0  ) {
			chkNotIndividual.setChecked(true);	
			}else {
				chkNotIndividual.setChecked(false);
			}
		if( ld.sFlex.compareTo("Y") == 0  ) {
			chkFlex.setChecked(true);	
			}else {
				chkFlex.setChecked(false);
			}

	}
	

	
	/**
	 * Opens the recharge screen with request code 10; onActivityResult reloads the record when it
	 * returns RESULT_OK, so the balance shown is refreshed.
	 */
	private void DisplayRechargeWindow() {
		Intent intent = new Intent(RiderInformationUpdate.this, RiderRecharge.class);
		intent.putExtra("UCODE", recvUcode);
		intent.putExtra("NAME", ld.user_Name);
		intent.putExtra("ID", ld.user_ID);
		intent.putExtra("USERLEVEL", spWorkGBN.getSelectedItem().toString());
			
		startActivityForResult(intent, 10);
	}

	private OnClickListener mClickListener = new OnClickListener() {
		public void onClick(View v) {
			
			switch(v.getId()) {
			case R.id.btnSave:
				// An auto driver (type position 0) may only keep the auto and card boxes; any
				// other checked order box stops the save.
				if (spDriverType.getSelectedItemPosition() == 0 && 
						(chkDamas.isChecked()|| chkVan.isChecked() || 
						chkLabo.isChecked()|| chkTruck.isChecked() || 
						chkSubway.isChecked())){
					Util.NotifyMessage(RiderInformationUpdate.this, "알림", "오토기사는 오더보임 여부를(오토/카드)만 설정 가능 합니다.");
					return;
				}
				
				// 기타(플렉스) 기사는 차중량 선택 필수
				if( spDriverType.getSelectedItemPosition() == 6 ) {
					if(  spFlexType.getSelectedItemPosition() == 0 ) {
						Util.NotifyMessage(RiderInformationUpdate.this, "알림", "기사 타입이 기타(플렉스) 기사일 경우 차중량을 선택하셔야 합니다.");
						return;
					}
				}
				
				
				
				// An empty caller ID or an unchanged one saves directly, and a changed one is
				// checked for duplicates first, for example a loaded number edited by one digit
				// goes through sub type 158 before the save.
				if(etCallerID.length() !=0 ) {
					if( strCallerID.compareTo(etCallerID.getText().toString()) != 0 )
						PST_USER_CID_CHECK();
					else PST_GET_RIDER_INSERT();
				}else PST_GET_RIDER_INSERT();

				break;
			case R.id.btnClose:		finish();				break;
			case R.id.btnRecharge:	DisplayRechargeWindow();break;
			case R.id.btnInsureInfo:PST_GETUSERS_INSURE_DETAIL_SEND();break;
			// Each agreement page opens with the current checkbox state; request codes 20 and 30
			// tell onActivityResult which checkbox to update.
			case R.id.btnAgreeInfo:
				Intent	dialogIntent = new Intent(RiderInformationUpdate.this, AgreeWebView.class);
				dialogIntent.putExtra("URL", "http://terms.service.example/updateInfo/Agreement2.html");
				dialogIntent.putExtra("AGREEGBN", ckAgree.isChecked());
				startActivityForResult(dialogIntent, 20);
				break;
				
			case R.id.btnAgreeInfo2:
				Intent	dialogIntent2 = new Intent(RiderInformationUpdate.this, AgreeWebView.class);
				dialogIntent2.putExtra("URL", "http://terms.service.example/updateInfo/Agreement3.html");
				dialogIntent2.putExtra("AGREEGBN", ckAgree2.isChecked());
				startActivityForResult(dialogIntent2, 30);
				break;
			}
		}
	};

	/**
	 * Created as a field on the main thread, so its messages run there; message 3, posted one
	 * second after loading, ends the first-sync window.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if( msg.what == 3 ) bIsfirstCheckBox = false;
			
		}
	};
	
	/**
	 * ID (trimmed) and name must not be empty; at level position 4, cellphone and resident number
	 * are also required, and the resident number box is filled by loading whenever the record has
	 * one.
	 */
	private boolean DataCheck() {

		if(etID.getText().toString().trim().length() < 1) {
			Util.NotifyMessage(this, "등록 오류", "필수 입력 항목이 누락되었습니다");
			etID.requestFocus();
			return false;
		}
		
		if(etRiderName.getText().toString().length() < 1) {
			Util.NotifyMessage(this, "등록 오류", "필수 입력 항목이 누락되었습니다");
			etRiderName.requestFocus();
			return false;
		}
		
		if( nUserLevel==4 ) {
			if(etCellphone.getText().toString().length() < 1) {
				Util.NotifyMessage(this, "등록 오류", "필수 입력 항목이 누락되었습니다");
				etCellphone.requestFocus();
				return false;
			}
			
			
			
			if(etJuminNumber.getText().toString().length() < 1) {
				Util.NotifyMessage(this, "등록 오류", "필수 입력 항목이 누락되었습니다");
				etJuminNumber.requestFocus();
				return false;
			}
		}
		
		return true;
	}
	
	
	/**
	 * 0 - 사용가능
	 * 2 - 6자리 미만
	 * 3 - 20자리 초과
	 * 4 - 모두 동일한 문자
	 * 5 - 숫자로만 구성
	 */
	private int Check_Password(String password) {
		int iLength = password.length();
		
		if(iLength < 6) return 2;
		if(iLength > 20) return 3;
		
		int n_combination_Num = 0;
		int num = 0;				// 숫자가 아닌 문자 수
		int n_combinationNum = 0;	// 첫자리와 같은 문자 수
		
		for(int i=0; i<iLength; i++){
			try {   
				// A character that does not parse as an integer counts as a non-digit.
				Integer.parseInt(password.charAt(i)+"");
			}catch(Exception e) {
				 num++;
	  		}
			
			if(password.charAt(0) == password.charAt(i)){ //첫자리 수가 같은지
			 n_combinationNum++;
			}
			 
		}
		
		if(num == 0){ // 숫자로만 구성
			  n_combination_Num = 5;
		}else if(iLength == n_combinationNum){ //첫자리수와 나머지전부 동일
			  n_combination_Num = 4;
		}
		
		return n_combination_Num;
	}

	/**
	 * Rules shared by every save path, each with its own message. It also puts back a refused
	 * weight or not-individual value, so the form shows the stored state again.
	 */
	private boolean ShareConfigCheck() {
		
		if(etPassword.getText().toString().equals(etID.getText().toString())){
			Util.NotifyMessage(this, "등록 오류", "아이디와 비밀번호는 동일하게 사용할수 없습니다!!!.");
			return false;
		}
		
		// Level position 4 skips both the minimum length and the Check_Password rules, so for that
		// level only the ID checks and the rules below apply.
		if( etPassword.getText().toString().length() < 6 ) {
			if( nUserLevel!=4 ) {
				Util.NotifyMessage(this, "등록 오류", "비밀번호를 6자리 이상 입력 해주세요.");
				etPassword.requestFocus();
				return false;
			}
		}else {
			if (nUserLevel != 4) {
				// Only 3, 4 and 5 reject the password here; 2 cannot occur because shorter
				// passwords never reach this branch.
				final int check = Check_Password(etPassword.getText().toString());
				if (check == 3) {
					Util.NotifyMessage(this, "등록 오류", "비밀번호를 20자이하로 입력하십시요!!!.");
					return false;
				} else if (check == 4) {
					Util.NotifyMessage(this, "등록 오류", "비밀번호를 동일한문자로 설정할수 없습니다.!!!.");
					return false;
				} else if (check == 5) {
					Util.NotifyMessage(this, "등록 오류", "문자를 포함하여 설정하십시요!!!.");
					return false;
				}
			}
		}
		
		if( etID.getText().toString().length() == 0 ) {
			Util.NotifyMessage(this, "등록 오류", "아이디를 입력하세요.");
			return false;
		}

		spDriverWeight.getSelectedItem().toString();
		
		// 적재물 보험 가입 기사는 보험 불가 톤수로 변경 불가
		if(sRiderInsuGbn.compareTo("Y") == 0) {
			boolean bFind = DiffWeightInsu( spDriverWeight.getSelectedItem().toString() );
			if(bFind) {
				Util.NotifyMessage(this, "등록 오류", "트럭인경우 1t,1.4t,2.5t,3.4t,4.5t,1t화물,1.4t화물만 적재물 보험가입이 가능합니다.\n톤수를 변경할경우 보험을 삭제해 주십시요 ");
				SetGBN(spDriverWeight);
				return false;
			}
		}
		
		String strCheck = GetChecked(chkNotIndividual);
		// Changing not-individual while the balance is not 0 is refused, and the box goes back to
		// its loaded value.
		if( strCheck.compareTo(ld.NotIndividual) != 0 ) {
			if( ld.remainAmt != 0 ) {
				Util.NotifyMessage(this, "등록 오류", "화물기사의 개별안함을 변경 하려면 적립금이 초기화 되어야 합니다.\n적립금 차감 후 변경 하십시요.");
				
				
				if( ld.NotIndividual.compareTo("Y") == 0 ) chkNotIndividual.setChecked(true);
				else chkNotIndividual.setChecked(false);
				
				return false;
			}
		}

		strCheck = GetRadioButton(rdgWorking.getCheckedRadioButtonId());
		if( ld.working.compareTo(strCheck) != 0 ) {
			strCheck = GetChecked(chkNotIndividual);
			if( strCheck.compareTo("Y") != 0 ) {
				if( ld.remainAmt != 0 ) {
					if( ld.working.compareTo("5") != 0 && ld.working.compareTo("5") == 0 ) {
						Util.NotifyMessage(this, "등록 오류", "화물기사의 개별안함을 변경 하려면 적립금이 초기화 되어야 합니다.\n적립금 차감 후 변경 하십시요.");
						return false;
					}
					
					if(ld.working.compareTo("5") == 0 && ld.working.compareTo("5") != 0 ) {
						Util.NotifyMessage(this, "등록 오류", "화물기사의 개별안함을 변경 하려면 적립금이 초기화 되어야 합니다.\n적립금 차감 후 변경 하십시요.");
						return false;
					}
				}
			}
			
		}
	
		// With a non-zero balance, moves between freight and non-freight are refused in any
		// direction. For example, a rider loaded as type "3" with "2.5t" and now set to type
		// position 1, or kept as freight but moved to weight position 3, is stopped.
		if( ld.remainAmt != 0 ) {
			if( spDriverType.getSelectedItemPosition() != 4 && ld.driver_type.compareTo("3") == 0 ) {
				boolean bFind = DiffWeight(ld.Weight);
				if( bFind ) {
					Util.NotifyMessage(this, "등록 오류", "화물기사에서 퀵기사로 변경시 적립금이 초기화 되어야 합니다.\n적립금 차감 후 변경 하십시요.");
					return false;
				}
			}
			if( ld.driver_type.compareTo("3") == 0 ) {
				boolean bFind = DiffWeight(ld.Weight);
				if( bFind ) {
					if( spDriverWeight.getSelectedItemPosition() == 0 || spDriverWeight.getSelectedItemPosition() == 1 ||
							spDriverWeight.getSelectedItemPosition() == 3 || spDriverWeight.getSelectedItemPosition() == 4 ) {
						Util.NotifyMessage(this, "등록 오류", "화물기사에서 퀵기사로 변경시 적립금이 초기화 되어야 합니다.\n적립금 차감 후 변경 하십시요.");
						return false;
					}
				} else {
					if( spDriverWeight.getSelectedItemPosition() == 2 || spDriverWeight.getSelectedItemPosition() > 4 ) {
						Util.NotifyMessage(this, "등록 오류", "퀵기사에서 화물기사로 변경시 적립금이 초기화 되어야 합니다.\n적립금 차감 후 변경 하십시요.");
						return false;
					}
				}
			}
			
			spDriverType.getSelectedItemPosition(); 
			// A non-freight rider switched to freight (position 4) with a freight weight selected
			// is also refused while the balance is not 0.
			if( ld.driver_type.compareTo("3") != 0 && spDriverType.getSelectedItemPosition() == 4 ) {
				boolean bFind = DiffWeight(spDriverWeight.getSelectedItem().toString());
				if( bFind ) {
					Util.NotifyMessage(this, "등록 오류", "퀵기사에서 화물기사로 변경시 적립금이 초기화 되어야 합니다.\n적립금 차감 후 변경 하십시요.");
					return false;
				}
			}
		}
		
		if( DATA.UserInfo.Group_ID.compareTo("WOORI") == 0 || DATA.UserInfo.Group_ID.compareTo("PRIRIMEX") == 0 ) {
			try {
				Util.ParseInt( etShareMinute.getText().toString(), 0 );
			}catch(Exception e) {}
			
			try {
				Util.ParseInt( etShareCount.getText().toString(), 0 );
			}catch(Exception e) {}
		}

		return true;
	}

	/**
	 * 사용자 인증
	 * @param urlString
	 * @return
	 */
	public boolean Run_UserAuth(String urlString) {
		final String[] resultMAC = new String[1];

		if( Response(urlString,resultMAC) ) {
			resultMAC[0] = resultMAC[0].replaceAll("\n","");
			runOnUiThread(new Runnable() {
				public void run() {
					if( resultMAC[0].equals("1") ) {
						PST_INSERT_USER_JUMIN_NO();
					}else {
						Util.NotifyMessage(RiderInformationUpdate.this,"인증 실패","사용자 인증 실패하였습니다. 이름 및 주민번호를 확인해 주십시오.");
					}
				}
			});
			return true;
		}
		// Returns false when no interface got an answer; the caller ignores the return value, so
		// no message is shown in that case.
		return false;
	}

	/**
	 * URL로부터 값을 가져온다.
	 * @param string
	 * @return
	 */
	public boolean Response(String string,String[] result) {
		
		string = string.replaceAll(" ", "%20");
		
		try {
			Enumeration<NetworkInterface> enumNetworks = NetworkInterface.getNetworkInterfaces();
			
			while(enumNetworks.hasMoreElements())
			{
				NetworkInterface networkInterface	= (NetworkInterface) enumNetworks.nextElement();
				Enumeration<InetAddress> enumIPAddr	= networkInterface.getInetAddresses();
				
				while(enumIPAddr.hasMoreElements())
				{
					InetAddress inetAddress			= (InetAddress) enumIPAddr.nextElement();
					
					if( !inetAddress.isLoopbackAddress() )
					{
						try {   
							
							HttpClient httpclient = new DefaultHttpClient();
							
							// Set settings 
							httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);							
							httpclient.getParams().setParameter("http.protocol.expect-continue", false); 
							
							// max time to wait for input data to be available - set to 2.5 seconds
					         httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 2500);
					         httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 2500);
							
					         httpclient.getConnectionManager().closeIdleConnections(2500, TimeUnit.MILLISECONDS);

					         
					         // bind to a source address - the IP address of the interface
					         httpclient.getParams().setParameter(ConnRoutePNames.LOCAL_ADDRESS, inetAddress);
							
							HttpGet httpget = new HttpGet(string);
							
							// bind to a source address - the IP address of the interface
							httpget.getParams().setParameter(ConnRoutePNames.LOCAL_ADDRESS, inetAddress);
							
							// Instantiate a GET HTTP method
							HttpResponse response = httpclient.execute(httpget);
							HttpEntity entity = response.getEntity();
							
							if (entity != null) {
					             InputStream instream = entity.getContent();
					             result[0] = convertStreamToString(instream);
					             instream.close();
					             return true;
					        }
							
						} catch (Exception e)
						{
							System.out.println("catch error");
						}
					}
				}
			}
			
		} catch(Exception e) { }
		return false;
	}

	/**
	 * Reads the body line by line with the platform default charset and appends "\n" after every
	 * line, including the last; the stream is closed in finally even after a read error.
	 */
	public String convertStreamToString( InputStream is )
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        
        StringBuilder sb = new StringBuilder();
        String line = null;
        
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            System.out.println("catch error");
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                System.out.println("catch error");
            }
        }
        
        return sb.toString();
    }
	
    /**
     * Request 10 (recharge) reloads the record; requests 20 and 30 copy the RESULT flag of the
     * agreement page into ckAgree or ckAgree2. A cancelled result changes nothing.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 10) {
			if(resultCode == RESULT_OK) {
				PST_GET_USER_DETAIL();
				etRemainAmt.requestFocus();
			}
		} else if(requestCode == 20) {
			if(resultCode == RESULT_OK) {
				boolean bResult2 = data.getBooleanExtra("RESULT", false);
				ckAgree.setChecked(bResult2);
			}
		} else if(requestCode == 30) {
			if(resultCode == RESULT_OK) {
				boolean bResult3 = data.getBooleanExtra("RESULT", false);
				ckAgree2.setChecked(bResult3);
			}
		}
	}  
	
    /**
     * DATA.CallcenterList is a flat array with 13 entries per center, and the first entry of each
     * is its code. For example, a length of 39 gives 3 centers with codes at 0, 13 and 26, and the
     * index of the code equal to ccCode becomes the selection in DATA.CallcenterNameList.
     */
    private void SpCallCenterNameUpdate()
    {
    	int n   = 0, nCount = 0,nSelect = 0;
    	String   sNull = "";

        nCount = DATA.CallcenterList.length/13;  
       
        String[] sArrName = new String[nCount];
               
        for(int i = 0; i < nCount; i++,n+=13)
        {
            sArrName[i] = DATA.CallcenterList[n + 0];
        	if(sArrName[i].compareTo(DATA.CC.ccCode) == 0) nSelect = i;
        }
        
        Spinner speriod = (Spinner) findViewById(R.id.spCallcenterList);
        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,DATA.CallcenterNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        speriod.setAdapter(adapter);
        speriod.setPrompt(sNull + "콜센터");
        speriod.setSelection(nSelect);
    }
    
    // 화물기사 차량 중량인지 확인
    private boolean DiffWeight(String weight) {
    	
    	boolean bResult = false;
    	if( 
    			weight.compareTo("1t화물") == 0 ||
    			weight.compareTo("1.2t화물") == 0 ||
    			weight.compareTo("1.4t화물") == 0 ||
    			weight.compareTo("2.5t") == 0 ||
    			weight.compareTo("3.5t") == 0 ||
    			weight.compareTo("5t") == 0 ||
    			weight.compareTo("5축") == 0 ||  
    			
    			weight.compareTo("5플") == 0 ||  
    			weight.compareTo("8t") == 0 ||
    			weight.compareTo("11t") == 0 ||
    			weight.compareTo("14t") == 0 ||
    			weight.compareTo("15t") == 0 ||
    			weight.compareTo("18t") == 0 ||
    			weight.compareTo("25t") == 0
    			)
    	{
    		bResult = true;
    	}
    	return bResult;
    }
    
    // 적재물 보험 가입이 불가능한 중량인지 확인
    private boolean DiffWeightInsu(String weight) {
    	
    	boolean bResult = false;
    	if( 
    			
    			weight.compareTo("5t") == 0 ||
    			weight.compareTo("5축") == 0 ||  
    			weight.compareTo("5플") == 0 ||  
    			weight.compareTo("8t") == 0 ||
    			weight.compareTo("11t") == 0 ||
    			weight.compareTo("14t") == 0 ||
    			weight.compareTo("15t") == 0 ||
    			weight.compareTo("18t") == 0 ||
    			weight.compareTo("25t") == 0
    			)
    	{
    		bResult = true;
    	}
    	return bResult;
    } 

	/**
	 * Dialog id 6 is the date picker, opened at the stored date; mMonth is 1-based, hence the -1.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch(id) {
			case 6:
				return new DatePickerDialog(this, R.style.MyAlertDialogStyle, mDateSetListener, mYear, mMonth -1, mDay);
		}
		return null;
	}
	
	/**
	 * Stores the picked date with a 1-based month and writes it to whichever label bFrGbn selects.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear+1;
			mDay = dayOfMonth;
			updateDayDisplay();
	    }
	};
	
	/**
	 * Formats the date as year-month-day joined by dashes, with month and day passed through
	 * Util.pad; the save step strips the dashes again.
	 */
	private void updateDayDisplay() {
		if(bFrGbn) tvFrday.setText(new StringBuilder().append(mYear).append("-").append(Util.pad(mMonth)).append("-").append(Util.pad(mDay)));
		else tvToday.setText(new StringBuilder().append(mYear).append("-").append(Util.pad(mMonth)).append("-").append(Util.pad(mDay)));	
	}

	/**
	 * Update request (228): the rider key followed by exactly nine fields from sData, so an array
	 * shorter than nine throws inside the try and nothing is sent.
	 */
	private void PST_GETUSERS_INSURE_UPDATE_SEND(String [] sData) {
		try {
			SendPacket send = new SendPacket();
			send.AddType(101, 228);
			
			send.AddString(recvUcode);
			for(int i=0; i<9; i++) send.AddString(sData[i]);
			send.AddRowDelimiter();
			send.Commit();
		
			service.DataSend(send,"RIDERINFORMATIONUPDATE");
		}catch(Exception e) { }
	}

	
	private void PST_GETUSERS_INSURE_UPDATE_RECV(RecvPacket recv) {
		String arrTmp[] = recv.COMMAND.split("\u0018", -1);
		
		if(arrTmp[0].compareTo("0") == 0) {
			Util.DisplayString(this, "저장 되었습니다.");
		}
		else {
			Util.DisplayString(this, "저장 실패하였습니다");
		}
	}
	
	/**
	 * Insert request (227): the same nine fields, with member code and call center code after the
	 * rider key.
	 */
	private void PST_GETUSERS_INSURE_INSERT_SEND(String [] sData) {
		try {
			SendPacket send = new SendPacket();
			send.AddType(101, 227);

			send.AddString(recvUcode);
			send.AddString(DATA.UserInfo.mCode);// 회원 Code
			send.AddString(DATA.CC.ccCode);// 콜센터 코드
			for(int i=0; i<9; i++) send.AddString(sData[i]);
			send.AddRowDelimiter();
			send.Commit();
		
			service.DataSend(send,"RIDERINFORMATIONUPDATE");
		}catch(Exception e) { }
	}
	
	private void PST_GETUSERS_INSURE_INSERT_RECV(RecvPacket recv) {
		String arrTmp[] = recv.COMMAND.split("\u0018", -1);
		if(arrTmp[0].compareTo("0") == 0) {
			Util.DisplayString(this, "저장 되었습니다.");
		}
		else Util.DisplayString(this, "저장 실패하였습니다");
	}
	
	/**
	 * Delete request (230), sent with only the rider key; it is started by the dialog's neutral
	 * button.
	 */
	private void PST_GETUSERS_INSURE_DEL_SEND() {
		try {
			SendPacket send = new SendPacket();
			send.AddType(101, 230);

			send.AddString(recvUcode);
			send.AddRowDelimiter();
			send.Commit();
		
			service.DataSend(send,"RIDERINFORMATIONUPDATE");
		}catch(Exception e) { }
	}
	private void PST_GETUSERS_INSURE_DEL_RECV(RecvPacket recv) {
		String arrTmp[] = recv.COMMAND.split("\u0018", -1);
		if(arrTmp[0].compareTo("0") == 0) {
			Util.DisplayString(this, "삭제 되었습니다.");
		}
		else Util.DisplayString(this, "삭제 실패하였습니다");
	}
	
	
	/**
	 * Builds the insurance dialog. An array with more than one entry counts as an existing record
	 * and reads indexes 3 to 11, with the start date at index 3 split into four year digits, two
	 * month digits and two day digits. Otherwise the form starts empty with both dates set to
	 * today.
	 */
	private void newRiderInsu(String [] sData) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.riderinsurance, null);
		final TextView tvRiderName 	= ((TextView) textEntryView.findViewById(R.id.tvRiderName));
		final EditText insured    	= ((EditText) textEntryView.findViewById(R.id.tvInsured));
		tvFrday   				 	= ((TextView) textEntryView.findViewById(R.id.tvFrday));
		tvToday   				 	= ((TextView) textEntryView.findViewById(R.id.tvToday));
		final EditText PolicyNumber = ((EditText) textEntryView.findViewById(R.id.tvPolicyNumber));
		final EditText insumoney   	= ((EditText) textEntryView.findViewById(R.id.tvInsuMoney));
		final EditText dayinsumoney	= ((EditText) textEntryView.findViewById(R.id.tvDayInsuMoney));
		final EditText memo        	= ((EditText) textEntryView.findViewById(R.id.tvMemo));
		final Spinner   spInsuComp	= (Spinner) textEntryView.findViewById(R.id.spInsuComp);
		final CheckBox  ck5 		= (CheckBox) textEntryView.findViewById(R.id.ckThreeAgree);
		ArrayAdapter<CharSequence> insuCompAdapter = ArrayAdapter.createFromResource(RiderInformationUpdate.this,R.array.spStringInsuComp, android.R.layout.simple_spinner_item);
				insuCompAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
	    spInsuComp.setAdapter(insuCompAdapter); 
	    
		if(sData.length > 1 ){
			tvRiderName.setText(etRiderName.getText().toString());
			insured.setText(sData[8]);
			tvFrday.setText(sData[3]);
			tvToday.setText(sData[4]);
		    // Each date part has its own fallback when parsing fails: the year 2017, or 1 for
		    // month and day.
		    mYear = Util.ParseInt(sData[3].substring(0, 4), 2017);
		    mMonth = Util.ParseInt(sData[3].substring(4, 6), 1);
		    mDay = Util.ParseInt(sData[3].substring(6, 8), 1);
			// Insurer code "10" selects position 1 and "20" position 2; the save step maps them
			// back the same way, and position 0 means none chosen.
			if( sData[5].compareTo("10") == 0 ) spInsuComp.setSelection(1);
			else if( sData[5].compareTo("20") == 0 ) spInsuComp.setSelection(2);
			else spInsuComp.setSelection(0);
			PolicyNumber.setText(sData[6]);
			insumoney.setText(sData[9]);
			dayinsumoney.setText(sData[10]);
			memo.setText(sData[7]);
			if( sData[11].compareTo("Y") == 0 ) ck5.setChecked(true);
			else ck5.setChecked(false);
			
			bInsu = true;
		}else{
			tvRiderName.setText(etRiderName.getText().toString());
			insured.setText("");
			//지금으로 초기화 해야함
			final Calendar c = Calendar.getInstance();
		    mYear = c.get(Calendar.YEAR);
		    mMonth = c.get(Calendar.MONTH);
		    mMonth = mMonth + 1;
		    mDay = c.get(Calendar.DAY_OF_MONTH); 
			tvFrday.setText(new StringBuilder().append(mYear).append("-").append(Util.pad(mMonth)).append("-").append(Util.pad(mDay)));
			tvToday.setText(new StringBuilder().append(mYear).append("-").append(Util.pad(mMonth)).append("-").append(Util.pad(mDay)));	
			
			spInsuComp.setSelection(0);
			PolicyNumber.setText("");
			insumoney.setText("");
			dayinsumoney.setText("");
			memo.setText("");
			ck5.setChecked(false);
			bInsu = false;
		}
		

		((Button) textEntryView.findViewById(R.id.btnThreeAgreeInfo)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://terms.service.example/updateInfo/Agreement1.html"));
				startActivity(intent1);
			}
		});
			// Both date labels open the same dialog 6, and bFrGbn tells the shared listener which
			// label to update.
			tvFrday.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				bFrGbn = true;
				showDialog(6);
			}
		});
		tvToday.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				bFrGbn = false;
				showDialog(6);
			}
		});
		
		
		
		new AlertDialog.Builder(this)
		      .setMessage("보험정보")
		      .setView(textEntryView)
		      .setCancelable(false)
		      
		      .setPositiveButton("저장", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int whichButton) {
		        	   
		        	   TextView insured    	= ((TextView) textEntryView.findViewById(R.id.tvInsured));
		        	   EditText PolicyNumber = ((EditText) textEntryView.findViewById(R.id.tvPolicyNumber));
		        	   EditText insumoney   = ((EditText) textEntryView.findViewById(R.id.tvInsuMoney));
		        	   EditText dayinsumoney= ((EditText) textEntryView.findViewById(R.id.tvDayInsuMoney));
		        	   EditText memo        = ((EditText) textEntryView.findViewById(R.id.tvMemo));
		        	   Spinner   spInsuComp= (Spinner) textEntryView.findViewById(R.id.spInsuComp);
		        	   CheckBox  ck5 		= (CheckBox) textEntryView.findViewById(R.id.ckThreeAgree);
		        
		        	   
		        	   // Insured name, insurer and policy number are required; any one missing
		        	   // shows a message and sends nothing.
		        	   if( insured.getText().toString().length() == 0 ) {
		        		   Util.NotifyMessage(RiderInformationUpdate.this, "등록오류", "피보험자를 입력 하십시요!!");
		        		   return;
		        	   }
		        	   
		        	   if( spInsuComp.getSelectedItemPosition() == 0 ) {
		        		   Util.NotifyMessage(RiderInformationUpdate.this, "등록오류", "보험사를 선택 하십시요!!");
		        		   return;
		        	   }
		        	   
		        	   if( PolicyNumber.getText().toString().length() == 0 ) {
		        		   Util.NotifyMessage(RiderInformationUpdate.this, "등록오류", "증권번호를 선택 하십시요!!");
		        		   return;
		        	   }
		        	   
		        	   // Dates are sent without dashes; bInsu, set when the dialog was built,
		        	   // chooses update or insert.
		        	   sTmp[0] = tvFrday.getText().toString().replace("-", "");
		        	   sTmp[1] = tvToday.getText().toString().replace("-", "");
		        	   if( spInsuComp.getSelectedItemPosition() == 1 ) sTmp[2] = "10";
		        	   else if( spInsuComp.getSelectedItemPosition() == 2 ) sTmp[2] = "20";
		        	   else sTmp[2] = "";
		        	   sTmp[3] = PolicyNumber.getText().toString();
		        	   sTmp[4] = memo.getText().toString();
		        	   sTmp[5] = insured.getText().toString();
		        	   sTmp[6] = insumoney.getText().toString();
		        	   sTmp[7] = dayinsumoney.getText().toString();
		        	   if( ck5.isChecked() ) sTmp[8] = "Y";
		        	   else sTmp[8] = "N";

		        	   if( bInsu ) PST_GETUSERS_INSURE_UPDATE_SEND(sTmp);
		        	   else PST_GETUSERS_INSURE_INSERT_SEND(sTmp);
		           }
		          })
		      .setNeutralButton("삭제", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int whichButton) {
		        	   PST_GETUSERS_INSURE_DEL_SEND();
		           }
		          })
		      .setNegativeButton("닫기", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int whichButton) {

		           }
		          })
		      .create().show();
	}


	/**
	 * 기사 종류에 따라 오더보임 체크박스 활성화 설정
	 */
	private void setOrderVisibleCheckBox(int pos) {
		switch (pos) {
			case 0:
				chkAuto.setEnabled(true);
				chkAuto.setTextColor(getResources().getColor(R.color.black));

				chkDamas.setEnabled(false);
				chkDamas.setChecked(false);
				chkDamas.setTextColor(getResources().getColor(R.color.black_light_50));

				chkVan.setEnabled(false);
				chkVan.setChecked(false);
				chkVan.setTextColor(getResources().getColor(R.color.black_light_50));

				chkLabo.setEnabled(false);
				chkLabo.setChecked(false);
				chkLabo.setTextColor(getResources().getColor(R.color.black_light_50));

				chkTruck.setEnabled(false);
				chkTruck.setChecked(false);
				chkTruck.setTextColor(getResources().getColor(R.color.black_light_50));

				chkCard.setEnabled(true);
				chkCard.setTextColor(getResources().getColor(R.color.black));

				break;
			case 1:
				chkAuto.setEnabled(true);chkAuto.setTextColor(getResources().getColor( R.color.black ));
				chkDamas.setEnabled(true);chkDamas.setTextColor(getResources().getColor( R.color.black ));
				chkVan.setEnabled(false);chkVan.setChecked(false);chkVan.setTextColor(getResources().getColor( R.color.black_light_50 ));
				chkLabo.setEnabled(false);chkLabo.setChecked(false);chkLabo.setTextColor(getResources().getColor( R.color.black_light_50 ));
				chkTruck.setEnabled(false);chkTruck.setChecked(false);chkTruck.setTextColor(getResources().getColor( R.color.black_light_50 ));
				chkCard.setEnabled(true);chkCard.setTextColor(getResources().getColor( R.color.black ));
				break;
			case 2:
				chkAuto.setEnabled(true);chkAuto.setTextColor(getResources().getColor( R.color.black ));
				chkDamas.setEnabled(true);chkDamas.setTextColor(getResources().getColor( R.color.black ));
				chkVan.setEnabled(true);chkVan.setTextColor(getResources().getColor( R.color.black ));
				chkLabo.setEnabled(true);chkLabo.setTextColor(getResources().getColor( R.color.black ));
				chkTruck.setEnabled(false);chkTruck.setChecked(false);chkTruck.setTextColor(getResources().getColor( R.color.black_light_50 ));
				chkCard.setEnabled(true);chkCard.setTextColor(getResources().getColor( R.color.black ));
				break;
			case 3:
				chkAuto.setEnabled(true);chkAuto.setTextColor(getResources().getColor( R.color.black ));
				chkDamas.setEnabled(true);chkDamas.setTextColor(getResources().getColor( R.color.black ));
				chkLabo.setEnabled(true);chkLabo.setTextColor(getResources().getColor( R.color.black ));
				
				chkVan.setEnabled(false);chkVan.setChecked(false);chkVan.setTextColor(getResources().getColor( R.color.black_light_50 ));
				chkTruck.setEnabled(false);chkTruck.setChecked(false);chkTruck.setTextColor(getResources().getColor( R.color.black_light_50 ));
				chkCard.setEnabled(true);chkCard.setTextColor(getResources().getColor( R.color.black ));
				break;
			case 4:
				chkAuto.setEnabled(true);chkAuto.setTextColor(getResources().getColor( R.color.black ));
				chkDamas.setEnabled(true);chkDamas.setTextColor(getResources().getColor( R.color.black ));
				chkLabo.setEnabled(true);chkLabo.setTextColor(getResources().getColor( R.color.black ));
				chkVan.setEnabled(true);chkVan.setTextColor(getResources().getColor( R.color.black ));
				chkTruck.setEnabled(true);chkTruck.setTextColor(getResources().getColor( R.color.black ));
				chkCard.setEnabled(true);chkCard.setTextColor(getResources().getColor( R.color.black ));
				break;

			case 6:
				chkAuto.setEnabled(true);chkAuto.setTextColor(getResources().getColor( R.color.black ));
				// For flex (position 6) Damas is enabled but greyed; the flex-type listener then
				// checks or clears it depending on the flex size.
				chkDamas.setEnabled(true);chkDamas.setTextColor(getResources().getColor( R.color.black_light_50 ));
				chkVan.setEnabled(false);chkVan.setChecked(false);chkVan.setTextColor(getResources().getColor( R.color.black_light_50 ));
				chkLabo.setEnabled(false);chkLabo.setChecked(false);chkLabo.setTextColor(getResources().getColor( R.color.black_light_50 ));
				chkTruck.setEnabled(false);chkTruck.setChecked(false);chkTruck.setTextColor(getResources().getColor( R.color.black_light_50 ));
				chkCard.setEnabled(true);chkCard.setTextColor(getResources().getColor( R.color.black ));
				chkSubway.setEnabled(false);chkSubway.setChecked(false);chkSubway.setTextColor(getResources().getColor( R.color.black_light_50 ));
				break;
		}
	}
    
    /**
     * Maps a checked radio id to its server code. The same code is used by different groups ("1"
     * for RadioButton01 and for RadioButton05), and -1 (nothing checked) or any unlisted id gives
     * "99".
     */
    private String GetRadioButton(int ID) {
    	String value;
		switch (ID) {	
			case R.id.RadioButton01: value ="1";	break; //지입
			case R.id.RadioButton02: value ="5";	break;
			case R.id.RadioButton03: value = "3";	break;
			case R.id.RadioButton04: value = "7";	break;
			case R.id.RadioButton05: value = "1";	break; //정상
			case R.id.RadioButton06: value = "3";	break; //중지
			case R.id.RadioButton08: value = "5";	break; //대기
			case R.id.RadioButton09: value = "Y";	break;
			case R.id.RadioButton10: value = "N";	break;
			default:                 value = "99";	break;
		}
		
		return value;
    }

	/**
	 * Every reply arrives as a broadcast carrying a RecvPacket in the "DATA" extra; the sub type
	 * picks the handler, and sub types not listed are ignored.
	 */
	public class SocketRecv extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if( Util.isEquals(intent.getAction(), "RIDERINFORMATIONUPDATE") )
			{
				RecvPacket recv = intent.getExtras().getParcelable("DATA");
				switch(recv.SUB_TYPE)
				{
					case 235: PST_CHK_ACCIDENT_REGNO_RECV(recv); break;
					case 231: PST_GET_USERSINSURE_CHECK_RECV(recv); break;
					
					case 158: PST_GET_USER_CID_CHECK_RECV(recv); break;
					case 159: PST_GET_USER_JUMIN_CHECK_RECV(recv); break;
					case 160: PST_INSERT_USER_JUMIN_NO_RECV(recv); break;
					
					case 229: PST_GETUSERS_INSURE_DETAIL_RECV(recv); break;
					case 131: PST_GET_USER_DETAIL_RECV(recv); break;
					case 226: PST_GETUSERS_INSURE_CHK_RECV(recv); break;
					
					case 163: PST_GET_USER_UPDATE_RECV(recv); break;
					
					case 228: PST_GETUSERS_INSURE_UPDATE_RECV(recv); break;
					case 227: PST_GETUSERS_INSURE_INSERT_RECV(recv); break;
					case 230: PST_GETUSERS_INSURE_DEL_RECV(recv); break;
					
					case 225: PST_CID_CONFIRM_INIT_RECV(recv); break;
				}
			}
		}
	}

	/**
	 * Connecting stores the interface, marks the activity as bound and immediately requests the
	 * record; disconnecting clears both, so later sends fail inside their try blocks.
	 */
	private ServiceConnection connection = new ServiceConnection(){
		@Override
		public void onServiceConnected(ComponentName arg0, IBinder arg1)
		{
			service = ISocketAidl.Stub.asInterface(arg1);
			bound = true;
			PST_GET_USER_DETAIL();    //기사 상세 정보 
		}
		@Override
		public void onServiceDisconnected(ComponentName arg0)
		{
			service = null;
			bound = false;
		}
	};

	/**
	 * True between a touch-down on spDriverType and the next driver-type selection callback, which
	 * sets it back to false.
	 */
	private boolean isSpinnerUserAction = false;

}
