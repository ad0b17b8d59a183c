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
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

public class RiderInsurance extends Activity {

	private TextView tvFrday, tvToday;
	private int mYear;
	private int mMonth;
	private int mDay;
	private String[] sData;
	/**
	 * True when the launching packet held a stored record; Save then sends an update instead of an
	 * insert.
	 */
	private boolean bInsu = false;
	/**
	 * Chooses which date field the picker writes to: true for tvFrday, false for tvToday. Each
	 * field's click handler sets it just before opening the dialog.
	 */
	private boolean bFrGbn = false;
	private SocketRecv receiver;
	
	/**
	 * Rider code from the "RIDERUCODE" extra; it is the first string field of every packet this
	 * screen sends.
	 */
	private String recvUcode = "";

	
	private ISocketAidl service;
	private boolean bound;
	/**
	 * Binding is asynchronous, so service stays null until onServiceConnected runs. The send
	 * methods call service.DataSend directly and rely on this callback having already fired.
	 */
	private ServiceConnection connection = new ServiceConnection() {				
		@Override
		public void onServiceConnected(ComponentName name, IBinder iservice) {
			service = ISocketAidl.Stub.asInterface(iservice);
			bound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
			bound = false;
		}
	};
	
	/**
	 * Receives the service's replies for this screen. The action and the tag passed to DataSend
	 * are both "RIDERINSURANCE", and SUB_TYPE matches the sub-type sent (227, 228 or 230). Any
	 * other sub-type is ignored.
	 */
	public class SocketRecv extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(Util.isEquals(intent.getAction(), "RIDERINSURANCE")) {
				RecvPacket	mPacket = 	intent.getExtras().getParcelable("DATA");
				switch (mPacket.SUB_TYPE) {
					case 227 :			PST_GETUSERS_INSURE_INSERT_RECV(mPacket);							break;
					case 228 :			PST_GETUSERS_INSURE_UPDATE_RECV(mPacket);							break;
					case 230 :			PST_GETUSERS_INSURE_DEL_RECV(mPacket);								break;
				}
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.riderinsurance);
		
		Intent intent = getIntent();
		recvUcode = intent.getStringExtra("RIDERUCODE");
		RecvPacket mPacket = intent.getParcelableExtra("RIDERINSU");
		// A limit of -1 keeps trailing empty fields, so blank trailing columns still count toward
		// the length check and the index reads below.
		sData = mPacket.COMMAND.split("\u0018", -1);
		String sRiderName = intent.getStringExtra("RIDERNAME");
				
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		receiver = new SocketRecv();

		// From Android S on, the receiver is registered as not exported, so broadcasts from other
		// apps are not delivered to it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			registerReceiver(receiver, new IntentFilter("RIDERINSURANCE"), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("RIDERINSURANCE"));
		}
		
		if(!bound) {
			Intent i = new Intent(RiderInsurance.this, SocketService.class);
			bindService(i, connection, Context.BIND_AUTO_CREATE);
		}
		
		final TextView tvRiderName = (TextView)findViewById(R.id.tvRiderName);
		final EditText tvInsured = (EditText)findViewById(R.id.tvInsured);
		tvFrday = (TextView)findViewById(R.id.tvFrday);
		tvToday = (TextView)findViewById(R.id.tvToday);
		final EditText tvPolicyNumber = (EditText)findViewById(R.id.tvPolicyNumber);
		final EditText tvInsuMoney = (EditText)findViewById(R.id.tvInsuMoney);
		final EditText tvDayInsuMoney = (EditText)findViewById(R.id.tvDayInsuMoney);
		final EditText tvMemo = (EditText)findViewById(R.id.tvMemo);
		final Spinner spInsuComp = (Spinner)findViewById(R.id.spInsuComp);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.spStringInsuComp, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spInsuComp.setAdapter(adapter);
		final CheckBox ckThreeAgree = (CheckBox)findViewById(R.id.ckThreeAgree);

		// More than one field means a stored record exists. Fields 3 and 4 are the two dates, 5
		// the company code, 6 the policy number, 7 the memo, 8 the insured person, 9 and 10 the
		// two amounts, and 11 the Y/N agreement flag.
		if(sData.length > 1) {
			tvRiderName.setText(sRiderName);
			tvInsured.setText(sData[8]);
			tvFrday.setText(sData[3]);
			tvToday.setText(sData[4]);
			
			try {
				// sData[3] is read as yyyyMMdd. A string shorter than 8 characters makes substring
				// throw, and the catch then falls back to today for both date fields.
				// Util.ParseInt is given the defaults 2017, 1 and 1.
				mYear = Util.ParseInt(sData[3].substring(0, 4), 2017);
				mMonth = Util.ParseInt(sData[3].substring(4, 6), 1);
				mDay = Util.ParseInt(sData[3].substring(6, 8), 1);
			} catch(Exception ex) {
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				// Calendar months are 0-based, so 1 is added. mMonth is kept 1-based throughout
				// this class.
				mMonth = c.get(Calendar.MONTH) + 1;
				mDay = c.get(Calendar.DAY_OF_MONTH);
				tvFrday.setText(new StringBuilder().append(mYear).append("-").append(Util.pad(mMonth)).append("-").append(Util.pad(mDay)));
				tvToday.setText(new StringBuilder().append(mYear).append("-").append(Util.pad(mMonth)).append("-").append(Util.pad(mDay)));
			}
			
			// Maps the stored company code to a spinner position: "10" to 1, "20" to 2, "40" to 3,
			// and anything else to 0, the no-selection entry. Save uses the reverse mapping.
			if(sData[5].compareTo("10") == 0) {
				spInsuComp.setSelection(1);
			} else if(sData[5].compareTo("20") == 0) {
				spInsuComp.setSelection(2);
			} else if(sData[5].equals("40")) {
				spInsuComp.setSelection(3);
			} else {
				spInsuComp.setSelection(0);
			}
			tvPolicyNumber.setText(sData[6]);
			tvInsuMoney.setText(sData[9]);
			tvDayInsuMoney.setText(sData[10]);
			tvMemo.setText(sData[7]);
			if(sData[11].compareTo("Y") == 0) {
				ckThreeAgree.setChecked(true);
			} else {
				ckThreeAgree.setChecked(false);
			}
			
			
			// DB에 저장된 내용이 있어서 편집이다.
			bInsu = true;
		} else {
			// Insert mode: every input is cleared and both date fields start at today's date.
			tvRiderName.setText(sRiderName);
			tvInsured.setText("");
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH) + 1;
			mDay = c.get(Calendar.DAY_OF_MONTH);
			tvFrday.setText(new StringBuilder().append(mYear).append("-").append(Util.pad(mMonth)).append("-").append(Util.pad(mDay)));
			tvToday.setText(new StringBuilder().append(mYear).append("-").append(Util.pad(mMonth)).append("-").append(Util.pad(mDay)));
			spInsuComp.setSelection(0);
			tvPolicyNumber.setText("");
			tvInsuMoney.setText("");
			tvDayInsuMoney.setText("");
			tvMemo.setText("");
			ckThreeAgree.setChecked(false);
			
			
			// Insert 모드 이다. 새로등록
			bInsu = false;
		}
		
		
		Button btnThreeAgreeInfo = (Button)findViewById(R.id.btnThreeAgreeInfo);
		btnThreeAgreeInfo.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// AGREEGBN passes the current checkbox state to the agreement screen. Its answer
				// comes back in onActivityResult under request code 40.
				final CheckBox ckThreeAgree = (CheckBox)findViewById(R.id.ckThreeAgree);
				Intent intent = new Intent(RiderInsurance.this, AgreeWebView.class);
				intent.putExtra("URL", "http://terms.example/updateInfo/Agreement1.html");
				intent.putExtra("AGREEGBN", ckThreeAgree.isChecked());
				startActivityForResult(intent, 40);
			}
		});
		
		
		Button btnSave = (Button)findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final EditText tvInsured = (EditText)findViewById(R.id.tvInsured);
				final EditText tvPolicyNumber = (EditText)findViewById(R.id.tvPolicyNumber);
				final EditText tvInsuMoney = (EditText)findViewById(R.id.tvInsuMoney);
				final EditText tvDayInsuMoney = (EditText)findViewById(R.id.tvDayInsuMoney);
				final EditText tvMemo = (EditText)findViewById(R.id.tvMemo);
				final Spinner spInsuComp = (Spinner)findViewById(R.id.spInsuComp);
				final CheckBox ckThreeAgree = (CheckBox)findViewById(R.id.ckThreeAgree);
				
				// 피보험자
				String strInsured = tvInsured.getText().toString().replace(" ", "");
				
				if(strInsured.isEmpty()) {
					Util.NotifyMessage(RiderInsurance.this, "등록오류", "피보험자를 입력 하십시요!!");
					return;
				}
				
				// Position 0 is the placeholder entry and blocks saving. Position 2 (code "20")
				// additionally requires ckThreeAgree to be checked.
				if(spInsuComp.getSelectedItemPosition() == 0) {
					Util.NotifyMessage(RiderInsurance.this, "등록오류", "보험사를 선택 하십시요!!");
					return;					
				} else if(spInsuComp.getSelectedItemPosition()  == 2) {
					// 타사 가입을 제외한 보험에서만 3자약관동의를 체크한다.
					if(!ckThreeAgree.isChecked()) {
						Util.NotifyMessage(RiderInsurance.this, "등록오류", "타사가입을 제외한 보험은 3자약관동의는 필수 입니다." + "동의를 하지 않을시 보험가입이 불가 합니다.");
						return;
					}
				}
					
				// 증권번호
				String strPolicyNumber = tvPolicyNumber.getText().toString().replace(" ", "");
				if(strPolicyNumber.isEmpty()) {
					Util.NotifyMessage(RiderInsurance.this, "등록오류", "증권번호를 선택 하십시요!!");
					return;
				}
				
				
				// The nine payload fields, in the order the send methods append them: from date,
				// to date, company code, policy number, memo, insured, the two amounts, and the
				// Y/N flag.
				String sTmp[] = new String[9];
				
				
				// The displayed yyyy-MM-dd text loses its dashes, so it is sent as 8 digits. Text
				// loaded from sData[3] is sent unchanged.
				sTmp[0] = tvFrday.getText().toString().replace("-", "");
				sTmp[1] = tvToday.getText().toString().replace("-", "");
				if(spInsuComp.getSelectedItemPosition() == 1) {
					sTmp[2] = "10";
				}	else if(spInsuComp.getSelectedItemPosition() == 2) {
					sTmp[2] = "20";
				} else if(spInsuComp.getSelectedItemPosition() == 3) {
					sTmp[2] = "40";
				} else {
					sTmp[2] = "";
				}
				sTmp[3] = tvPolicyNumber.getText().toString();
				sTmp[4] = tvMemo.getText().toString();	// 메모
				sTmp[5] = tvInsured.getText().toString();
				sTmp[6] = tvInsuMoney.getText().toString();
				sTmp[7] = tvDayInsuMoney.getText().toString();
				if(ckThreeAgree.isChecked()) {
					sTmp[8] = "Y";
				} else {
					sTmp[8] = "N";
				}
				
				// Asks for confirmation in two cases: a stored record with code "40" being changed
				// to "20", or any save with code "40". Only positive() sends. The other buttons
				// leave the form open with nothing sent.
				if(sData.length > 1 && sData[5].equals("40") && sTmp[2].equals("20")) {
					new NoticeDialog(RiderInsurance.this)
					.setMessage("건당보험가입에서 적재물보험가입으로 변경 시 동일한 주민번호로 가입된 다른 회원사의 보험 정보는 인성내타사가입으로 변경됩니다.\n계속 저장하시겠습니까?")
					.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
						@Override
						public void positive() {
							if(bInsu) {
								PST_GETUSERS_INSURE_UPDATE_SEND(sTmp);
							} else {
								PST_GETUSERS_INSURE_INSERT_SEND(sTmp);
							}
						}

						@Override
						public void natural() {
							
						}
						@Override
						public void negative() {

						}
					})
					.show();
				} else if(sTmp[2].equals("40")) {
					new NoticeDialog(RiderInsurance.this)
					.setMessage("건당보험가입으로 등록 시 동일한 주민번호로 가입된 다른 회원사의 보험 정보가 동일하게 변경됩니다.\n계속 저장하시겠습니까?")
					.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
						@Override
						public void positive() {
							if(bInsu) {
								PST_GETUSERS_INSURE_UPDATE_SEND(sTmp);
							} else {
								PST_GETUSERS_INSURE_INSERT_SEND(sTmp);
							}
						}

						@Override
						public void natural() {
							
						}
						@Override
						public void negative() {

						}
					})
					.show();
				}  else {
					// Every other company choice saves immediately, without a dialog.
					if(bInsu) {
						PST_GETUSERS_INSURE_UPDATE_SEND(sTmp);
					} else {
						PST_GETUSERS_INSURE_INSERT_SEND(sTmp);
					}
				}
			}
		});
		
		Button btnDel = (Button)findViewById(R.id.btnDel);
		btnDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PST_GETUSERS_INSURE_DEL_SEND();
			}
		});
		
		
		Button btnClose = (Button)findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tvFrday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bFrGbn = true;
				showDialog(6);
			}
		});
		
		tvToday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bFrGbn = false;
				showDialog(6);
			}
		});
	}
	
	/**
	 * Builds an update packet of type 101, sub-type 228 with fields rider code, user code, CC code
	 * and the nine sTmp values, then hands it to the service. Any exception while building or
	 * sending is caught, and the user sees nothing.
	 */
	private void PST_GETUSERS_INSURE_UPDATE_SEND(String sTmp[]) {
		try {
			SendPacket mPacket = new SendPacket();
			mPacket.AddType(101, 228);
			mPacket.AddString(recvUcode);
			mPacket.AddString(DATA.UserInfo.mCode);
			mPacket.AddString(DATA.CC.ccCode);
			// sTmp must have at least nine elements.
			for(int i = 0; i< 9; i++)
				mPacket.AddString(sTmp[i]);
			mPacket.AddRowDelimiter();
			mPacket.Commit();
			service.DataSend(mPacket, "RIDERINSURANCE");
		}  catch(Exception nex) {
			
		}
	}
	
	/**
	 * Handles the update reply. A reply with fewer than two fields shows a failure toast.
	 * Otherwise the dialog's only button closes the screen.
	 */
	private void PST_GETUSERS_INSURE_UPDATE_RECV(RecvPacket mPacket) {
		String pkMessage[] = mPacket.COMMAND.split("\u0018", -1);
		if(pkMessage.length > 1) {
			String pkString = "";
			if(pkMessage[0].equals("null") && pkMessage[1].isEmpty()) {
				pkString = "저장되었습니다.";
			} else {
				pkString = pkMessage[0] + " " + pkMessage[1];
			}
			
			new NoticeDialog(this)
			.setMessage(pkString)
			.setShowNegativeButton(false)
			.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
				@Override
				public void positive() {
					finish();
				}

				@Override
				public void natural() {
					
				}
				@Override
				public void negative() {

				}
			})
			.show();
		} else {
			Util.DisplayString(this, "저장 실패하였습니다");
		}
	}

	/**
	 * Same layout as the update packet, but with sub-type 227, so the server creates a new record.
	 */
	private void PST_GETUSERS_INSURE_INSERT_SEND(String sTmp[]) {
		try {
			SendPacket mPacket = new SendPacket();
			mPacket.AddType(101, 227);
			mPacket.AddString(recvUcode);
			mPacket.AddString(DATA.UserInfo.mCode);
			mPacket.AddString(DATA.CC.ccCode);
			for(int i = 0; i< 9; i++)
				mPacket.AddString(sTmp[i]);
			mPacket.AddRowDelimiter();
			mPacket.Commit();
			service.DataSend(mPacket, "RIDERINSURANCE");
		}  catch(Exception nex) {
			
		}
	}
	
	/**
	 * Handles the insert reply with the same success rule and dialog as the update reply.
	 */
	private void PST_GETUSERS_INSURE_INSERT_RECV(RecvPacket mPacket) {
		String pkMessage[] = mPacket.COMMAND.split("\u0018", -1);
		if(pkMessage.length > 1) {
			String pkString = "";
			if(pkMessage[0].equals("null") && pkMessage[1].isEmpty()) {
				pkString = "저장되었습니다.";
			} else {
				pkString = pkMessage[0] + " " + pkMessage[1];
			}
			
			new NoticeDialog(this)
			.setMessage(pkString)
			.setShowNegativeButton(false)
			.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
				@Override
				public void positive() {
					finish();
				}

				@Override
				public void natural() {
					
				}
				@Override
				public void negative() {

				}
			})
			.show();
		} else {
			Util.DisplayString(this, "저장 실패하였습니다");
		}
	}
	
	/**
	 * The delete packet carries only the rider code. It is sent whatever bInsu is, so it can also
	 * be sent while in insert mode.
	 */
	private void PST_GETUSERS_INSURE_DEL_SEND() {
		try {
			SendPacket mPacket = new SendPacket();
			mPacket.AddType(101, 230);
			mPacket.AddString(recvUcode);
			mPacket.AddRowDelimiter();
			mPacket.Commit();
			service.DataSend(mPacket, "RIDERINSURANCE");
		}  catch(Exception nex) {
			
		}
	}
	
	/**
	 * A first field of "0" means the record was deleted, and the screen closes. Any other value
	 * shows a failure toast and keeps the screen open.
	 */
	private void PST_GETUSERS_INSURE_DEL_RECV(RecvPacket mPacket) {
		String pkMessage[] = mPacket.COMMAND.split("\u0018", -1);

		if(pkMessage[0].compareTo("0") == 0) {
			Util.DisplayString(this, "삭제 되었습니다.");
			finish();
		} else {
			Util.DisplayString(this, "삭제 실패하였습니다");
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id){
			case 6:
				// The picker takes a 0-based month, so mMonth - 1 converts from the 1-based value
				// stored here. Id 6 is the only id this screen passes to showDialog.
				return new DatePickerDialog(this, R.style.MyAlertDialogStyle, mDateSetListener, mYear, mMonth-1, mDay);
		}
		return null;
	}
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = 
	        new DatePickerDialog.OnDateSetListener() {
	    @Override
	    public void onDateSet(DatePicker view, int year, 
	                          int monthOfYear, int dayOfMonth) {
	        mYear = year;
	        // Converts the picker's 0-based month back to 1-based, so picking month index 0 stores
	        // 1, which updateDayDisplay then writes through Util.pad.
	        mMonth = monthOfYear + 1;
	        mDay = dayOfMonth;
	        updateDayDisplay();
	    }
	};
	
	private void updateDayDisplay() {
		// Only the field chosen by the most recent date-field click is updated. The other field
		// keeps its text.
		if(bFrGbn) {
			tvFrday.setText(new StringBuilder().append(mYear).append("-").append(Util.pad(mMonth)).append("-").append(Util.pad(mDay)));
		} else {
			tvToday.setText(new StringBuilder().append(mYear).append("-").append(Util.pad(mMonth)).append("-").append(Util.pad(mDay)));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode) {
			case 40 : 
				if(resultCode == Activity.RESULT_OK) {
					// A missing RESULT extra defaults to false, which unchecks the box.
					boolean bResult = data.getBooleanExtra("RESULT", false);
					final CheckBox ckThreeAgree = (CheckBox)findViewById(R.id.ckThreeAgree);
					ckThreeAgree.setChecked(bResult);
				}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds only if the connection was established, and clears bound first so a second call
		// cannot unbind twice.
		if(bound) {
			bound = false;
			unbindService(connection);
		}
		// The receiver was registered unconditionally in onCreate, so it is unregistered here to
		// match.
		if(null != receiver)
			unregisterReceiver(receiver);
	}
}
