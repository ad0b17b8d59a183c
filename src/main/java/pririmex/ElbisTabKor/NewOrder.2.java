package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.util.Calendar;

// 신규 오더 접수 화면
public class NewOrder extends Activity
{
    private boolean bound;
    private SocketRecv receiver;
    int searchresult;
    TextView tvCurrentTime, tvToday;
    TextView tvPickTime, tvPickDay;
    CheckBox chkShare, chkInsuGbn, chkNoFee, chkTaxInvoice;
    LinearLayout llTruckWeight;
    private Button waitButton;
    private EditText mobileEdit;
    private Button mobileButton;
    private EditText startMobileEdit;
    private Button startMobileButton;
    private EditText endMobileEdit;
    private Button endMobileButton;
    private CheckBox callAmtCheckBox;
    private EditText callAmtEdit;
    private CheckBox exceptFlexCheck;
    private CheckBox vmsCheck;
    private CheckBox talkCheck;
    private CheckBox shortOrderCheck;
    private LinearLayout shortOrderLayout;
    private CheckBox cargoShareCheck;
    private LinearLayout cargoShareLayout;
    private Button receiptButton;
    private int mHour;
    private int mMinute;
    private int mReserveHour;
    private int mReserveMinute;
    DisplayMetrics dm;
    String recvCCCode, recvTelNo;
    String recvCreadit;
    Spinner spTruckWeight;
    private boolean bSendIsOrderStatus = false;
    private boolean bIsfirstCheckBox = true;
    private boolean isWaitOrder = false;
    private boolean isChangeDriveSubType = false;
    private boolean isChangeCarName = false;

	private int nCarKind = 0;
	private int nPayDD = 0;

    private CheckBox vatCheckBox; // 부가세
    private EditText vatEditText; // 부가세 입력창
    private TextView vatTitleText; // 부가세 제목

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neworder3);

        receiver = new SocketRecv();

        // From Android 12 (S) a receiver registered at runtime must state its export flag, so the
        // not-exported form is used there and the older call everywhere else.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, new IntentFilter("NEWORDER"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("NEWORDER"));
        }
        //화면 안꺼지게 설정하기
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
		// bound is still false on a fresh activity, so the socket service is bound once on every
		// create; BIND_AUTO_CREATE starts the service if it is not running.
		if(bound == false) 
		{
			Intent Sintent = new Intent(this, SocketService.class);
			bindService(Sintent, connection, Context.BIND_AUTO_CREATE);
		}
		// 초기화
		ORDERDATA.SetOrderDataInit();
        
		// Intent로 부터 데이타를  읽어온 후 Detail로 셋팅
		Intent intent = getIntent();
		recvCCCode = intent.getStringExtra("DETAIL_CCCODE");
		recvTelNo = intent.getStringExtra("DETAIL_TELNO");
		recvCreadit = intent.getStringExtra("DETAIL_CREADIT");
		EditText tvJuckyo = (EditText)findViewById(R.id.tvJuckyo);
		String temp = intent.getStringExtra("DETAIL_JUKYO");

		chkInsuGbn = (CheckBox) findViewById(R.id.chkInsuGbn);

		callAmtCheckBox = (CheckBox) findViewById(R.id.call_amt_check_box);
		callAmtEdit = (EditText) findViewById(R.id.etCallAmt);
		spTruckWeight = (Spinner)findViewById(R.id.spWeight); // 톤수 스피너

		if (Util.isEnableVat()) {
			callAmtCheckBox.setVisibility(View.VISIBLE);
		} else {
			callAmtCheckBox.setVisibility(View.INVISIBLE);
		}

		exceptFlexCheck = (CheckBox) findViewById(R.id.except_flex_check);

		vmsCheck = (CheckBox) findViewById(R.id.vms_check);

		talkCheck = (CheckBox) findViewById(R.id.talk_check);

		receiptButton = (Button) findViewById(R.id.btnSaveOrder);

		waitButton = (Button) findViewById(R.id.btnSaveWait);

		mobileEdit = (EditText) findViewById(R.id.mobile_edit);

		mobileButton = (Button) findViewById(R.id.mobile_button);

		mobileButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mobileEdit.getText().length() < 7) {
					return;
				}
				// Numbers shorter than 7 characters are ignored; ACTION_DIAL only opens the dialer
				// with the number and does not place the call.
				Uri uri = Uri.parse("tel:" + mobileEdit.getText());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});

		startMobileEdit = (EditText) findViewById(R.id.start_mobile_edit);

		startMobileButton = (Button) findViewById(R.id.start_mobile_button);

		startMobileButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (startMobileEdit.getText().length() < 7) {
					return;
				}
				Uri uri = Uri.parse("tel:" + startMobileEdit.getText());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});

		endMobileEdit = (EditText) findViewById(R.id.end_mobile_edit);

		endMobileButton = (Button) findViewById(R.id.end_mobile_button);

		endMobileButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (endMobileEdit.getText().length() < 7) {
					return;
				}
				Uri uri = Uri.parse("tel:" + endMobileEdit.getText());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});

		if(temp == null)
			temp = "";
		tvJuckyo.setText(temp);
		 if(recvCreadit == null)  recvCreadit = "";

		llTruckWeight = (LinearLayout)findViewById(R.id.linearLayout3);
		llTruckWeight.setVisibility(View.VISIBLE);
		tvCurrentTime = (TextView)findViewById(R.id.tvCurrentTime);
		tvToday = (TextView)findViewById(R.id.tvToday);

		tvPickTime = (TextView)findViewById(R.id.tvPickTime);
		tvPickTime.setOnClickListener(new TextView.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog(7);
			}});
		tvPickDay = (TextView)findViewById(R.id.tvPickDate);
		tvPickDay.setOnClickListener(new TextView.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog(8);
			}});
		// 예약시간 현재시간으로 표기하기
		Calendar cal = Calendar.getInstance();
		mHour = cal.get(Calendar.HOUR_OF_DAY);
		mMinute = cal.get(Calendar.MINUTE);

		// 예약시간 기본 변수 초기화
		mReserveHour = mHour;
		mReserveMinute = mMinute;

		chkShare = (CheckBox)findViewById(R.id.chkShare);
		chkNoFee = (CheckBox)findViewById(R.id.chknofee);
		chkNoFee.setVisibility(View.VISIBLE);
		shortOrderLayout = (LinearLayout) findViewById(R.id.short_order_layout);
		shortOrderCheck = (CheckBox) findViewById(R.id.short_order_check);
		shortOrderCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					CheckBox reserveCheck = (CheckBox) findViewById(R.id.chkReserve);
					Spinner kindSpinner = (Spinner) findViewById(R.id.spCarKind);
					// A short order is refused while a reservation is set or a car kind other than
					// index 0 is chosen, and the box is cleared again.
					if (reserveCheck.isChecked()) {
						NoticeDialog dialog = new NoticeDialog(NewOrder.this);
						dialog.setMessage(getString(R.string.short_reserve_check_short_no_message))
								.setNoticeCancelable(false).setShowNegativeButton(false).show();
						shortOrderCheck.setChecked(false);
					} else if (kindSpinner.getSelectedItemPosition() != 0) {
						NoticeDialog dialog = new NoticeDialog(NewOrder.this);
						dialog.setMessage(getString(R.string.short_change_car_kind_no_message))
								.setNoticeCancelable(false).setShowNegativeButton(false).show();
						shortOrderCheck.setChecked(false);
					} else {
						requestCheckShortOrder();
					}
				}
			}
		});

		cargoShareLayout = (LinearLayout) findViewById(R.id.cargo_share_layout);
		cargoShareCheck = (CheckBox) findViewById(R.id.cargo_share_check);
		cargoShareCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					Spinner carKindSpinner = (Spinner) findViewById(R.id.spCarKind);
					Spinner carNameSpinner = (Spinner) findViewById(R.id.spCarName);
					Spinner payTypeSpinner = (Spinner) findViewById(R.id.spPayment);
					Spinner payDDSpinner = (Spinner) findViewById(R.id.spPayDD);
					// Cargo sharing needs a truck (kind 4), weight index 5 or more and a chosen
					// car name; otherwise the box is cleared before any further check.
					if (carKindSpinner.getSelectedItemPosition() != 4
							|| spTruckWeight.getSelectedItemPosition() < 5 || carNameSpinner.getSelectedItemPosition() < 1) {
						cargoShareCheck.setChecked(false);
						Util.NotifyMessage(NewOrder.this, getString(R.string.cargo_share_title), getString(R.string.cargo_share_no_receipt_message));
						return;
					}
					if (!chkShare.isChecked()) {
						cargoShareCheck.setChecked(false);
						Util.NotifyMessage(NewOrder.this, getString(R.string.cargo_share_title), getString(R.string.cargo_share_no_share_message));
					} else {
						// For payment index 2 or 5 cargo sharing also needs the pay-day spinner at
						// index 1, which sets nPayDD to 999.
						if (payTypeSpinner.getSelectedItemPosition() == 2
								|| payTypeSpinner.getSelectedItemPosition() == 5) {
							if (payDDSpinner.getSelectedItemPosition() != 1) {
								cargoShareCheck.setChecked(false);
								Util.NotifyMessage(NewOrder.this, getString(R.string.cargo_share_title), getString(R.string.cargo_share_late_payment_message));
							}
						}
					}
				}
			}
		});

		chkNoFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				Spinner spinner = (Spinner) findViewById(R.id.spPayment);
				Spinner carKindSpinner = (Spinner) findViewById(R.id.spCarKind);
				if (isChecked) {
					// Turning the no-fee box on zeroes and locks the call fee only outside the two
					// cases that keep it editable: a tax invoice with payment index 2 or more, and
					// a truck above weight index 2.
					if (!(spinner.getSelectedItemPosition() >= 2 && chkTaxInvoice.isChecked()) && !(carKindSpinner.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2)) {
						callAmtCheckBox.setEnabled(false);
						callAmtCheckBox.setChecked(false);
						callAmtEdit.setEnabled(false);
						callAmtEdit.setText("0");
					}
				} else {
					if (!(spinner.getSelectedItemPosition() >= 2 && chkTaxInvoice.isChecked()) && !(carKindSpinner.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2)) {
						callAmtCheckBox.setEnabled(true);
						callAmtEdit.setEnabled(true);
					}
					calculateInputAmt();
				}
			}
		});

		// Status "10" is an ordinary receipt; the reserve checkbox switches it to "90" and back.
		ORDERDATA.pStatus = "10";

		Spinner spCallcenterList = (Spinner)findViewById(R.id.spCallcenterList);
		spCallcenterList.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				Spinner spCallcenterList = (Spinner)findViewById(R.id.spCallcenterList);
				// Each call center entry takes 13 slots, so position 2 passes offset 26 to
				// getCenter.
				int nItem = spCallcenterList.getSelectedItemPosition() * 13;
				getCenter(nItem);
				
				final EditText tvTelNo = (EditText)findViewById(R.id.ettTelNo);
				if(tvTelNo.getText().length() > 0)
				{
					Util.NotifyMessage(NewOrder.this, "접수처 변경", "의뢰지가 선택되어 있는 상태에서 접수처를 변경하여 의뢰지가 초기화됩니다. 의뢰지를 다시 선택하여 주십시오.");
					final EditText tvaCustName = (EditText)findViewById(R.id.etaCustName);
					tvaCustName.setText("");
					tvTelNo.setText("");
				}
			}	
			public void onNothingSelected(AdapterView<?> arg0){}
		});
		
		Button btnSearch = (Button)findViewById(R.id.btnSearchCustomer);
		btnSearch.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				RequestustomerSearchData();
			}
		});
		
		Button btnCallCustomer = (Button)findViewById(R.id.btnCallCustomer);
		btnCallCustomer.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				EditText edtTelNo = (EditText)findViewById(R.id.ettTelNo);
				if(edtTelNo.getText().length() < 7)
					return;
				Uri uri = Uri.parse("tel:" + edtTelNo.getText());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});
		
		Button btnSetStart = (Button)findViewById(R.id.btnSetStart);
		btnSetStart.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				if(DATA.customerData[0].compareTo("") == 0) SetStartPosition();
				else SetStartPosition(DATA.customerData);
			}
		});
		
		Button btnSetDestination = (Button)findViewById(R.id.btnSetDestination);
		btnSetDestination.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{

				if(DATA.customerData[0].compareTo("") == 0) SetEndPosition();
				else SetEndPosition(DATA.customerData);
			}
		});

		Button btnStartSearch = (Button)findViewById(R.id.btnStartSearch);
		btnStartSearch.setOnClickListener(new Button.OnClickListener(){  
            @Override  
            public void onClick(View v) {   
                EditText etStartSearch = (EditText)findViewById(R.id.etStartSearch);
                String searchData = etStartSearch.getText().toString().trim();
                if(searchData.length() < 1){
                	Util.NotifyMessage(NewOrder.this, "오류", "검색할 출발지가 없습니다");
                } else {
                   Intent intent = new Intent(NewOrder.this, KaKaoSearch.class);  
                   intent.putExtra("STARTGBN", 1); //1 is START 
                   try {
                	   // Text that parses as a long is searched as a phone number; anything else,
                	   // including digits with dashes, is searched by name.
                	   Long.parseLong(searchData);
                       //검색키워드가 전화번호일 경우
                	   intent.putExtra("METHOD", "PHONENUMBER"); 
                	   intent.putExtra("SEARCHDATA", searchData); 
                   } catch (Exception e) {
                       intent.putExtra("METHOD", "NAME"); 
                       intent.putExtra("SEARCHDATA", searchData); 
                   } 
                   startActivityForResult(intent, 1008); 
                }
            }  
        });
		Button btnDestSearch = (Button)findViewById(R.id.btnDestSearch);
		btnDestSearch.setOnClickListener(new Button.OnClickListener(){  
            @Override  
            public void onClick(View v) {   
                EditText etDestSearch = (EditText)findViewById(R.id.etDestSearch);
                String searchData = etDestSearch.getText().toString().trim();
                if(searchData.length() < 1){
                	Util.NotifyMessage(NewOrder.this, "오류", "검색할 도착지가 없습니다");
                } else {
                   Intent intent = new Intent(NewOrder.this, KaKaoSearch.class);  
                   intent.putExtra("STARTGBN", 0); //0 is Destination 
                   try {
                	   Long.parseLong(searchData);
                       //검색키워드가 전화번호일 경우
                	   intent.putExtra("METHOD", "PHONENUMBER"); 
                	   intent.putExtra("SEARCHDATA", searchData); 
                   } catch (Exception e) {
                       intent.putExtra("METHOD", "NAME"); 
                       intent.putExtra("SEARCHDATA", searchData); 
                   } 
                   startActivityForResult(intent, 1009); 
                }
            }  
        });
		Button btnChange = (Button)findViewById(R.id.btnChange);
		btnChange.setOnClickListener(new Button.OnClickListener(){  
			   public void onClick(View v){  
				   SetChangePosition();
			   }
		});
		
		
		// 고객관리 -- ===============================================================		
		Button btnSearchStart = (Button)findViewById(R.id.btnSearchStart);
		btnSearchStart.setOnClickListener(new Button.OnClickListener(){  
            public void onClick(View v)
			{
                RequestStartCustomerSearchData();
            }  
        });
		btnSearchStart.setOnKeyListener(new Button.OnKeyListener() 
		{
            public boolean onKey(View v, int keyCode, KeyEvent event)
			{
                if(keyCode==KeyEvent.KEYCODE_ENTER) {
	            		EditText etStartCustomerName = (EditText)findViewById(R.id.etStartCustomerName);
	            		ORDERDATA.pSstart = etStartCustomerName.getText().toString();
                }
                return false;
            }
        });
		
		Button btnCallStart = (Button)findViewById(R.id.btnCallStart);
		btnCallStart.setOnClickListener(new Button.OnClickListener(){  
			   public void onClick(View v) { 
				   EditText etStartTelNo = (EditText)findViewById(R.id.etStartTelNo);
				   if(etStartTelNo.getText().length() < 7)
						return;
				   Uri uri = Uri.parse("tel:" + etStartTelNo.getText());
				   Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				   startActivity(intent);
			   }
        });
	
		 Button btnSearchStartDong = (Button)findViewById(R.id.btnSearchStartDong);
		 btnSearchStartDong.setOnClickListener(new Button.OnClickListener(){  
			 public void onClick(View v)
			 {
				 EditText etStartDongName = (EditText)findViewById(R.id.etStartDongName);
				 String strSstart = etStartDongName.getText().toString().trim();
				 if(strSstart.length() < 1)
				 {
					 Util.NotifyMessage(NewOrder.this, "오류", "검색할 동 명이 없습니다");
				 }
				 // searchresult records which side asked for the dong lookup (1003 start, 1004
				 // end) so the reply goes to the right fields; the request is sent even when the
				 // name is empty.
				 searchresult = 1003;	//START
				 PST_SEND_REQUESTDONGNAME(DATA.UserInfo.mCode, DATA.CC.ccCode, strSstart);
             }  
         });
		 
		 Button btnSaveStart = (Button)findViewById(R.id.btnSaveStart);
		 btnSaveStart.setOnClickListener(new Button.OnClickListener(){  
			 public void onClick(View v)
			 {
				 SaveStartInfo();
		     }	 
		 });
			 
		 Button btnSearchDestination = (Button)findViewById(R.id.btnSearchDest);
		 btnSearchDestination.setOnClickListener(new Button.OnClickListener(){  
			 public void onClick(View v)
			 {
				 RequestDestinationCustomerSearchData();
             }  
         });
		 
		 Button btnCallEnd = (Button)findViewById(R.id.btnCallEnd);
		 btnCallEnd.setOnClickListener(new Button.OnClickListener(){  
			 public void onClick(View v)
			 {  
				 EditText etEndTelNo = (EditText)findViewById(R.id.etEndTelNo);
				 if(etEndTelNo.getText().length() < 7)
				 return;
				 Uri uri = Uri.parse("tel:" + etEndTelNo.getText());
				 Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				 startActivity(intent);
            }  
        });
		 
		 Button btnSearchDestDong = (Button)findViewById(R.id.btnSearchDestDong);
		 btnSearchDestDong.setOnClickListener(new Button.OnClickListener(){  
			 public void onClick(View v)
			 {
				 EditText etEndDongName = (EditText)findViewById(R.id.etEndDongName);
				 String strDest = etEndDongName.getText().toString().trim();
				 if(strDest.length() < 1)
				 {
					 Util.NotifyMessage(NewOrder.this, "오류", "검색할 동 명이 없습니다");
				 }
				 searchresult = 1004;	//END
				 
				 PST_SEND_REQUESTDONGNAME(DATA.UserInfo.mCode, DATA.CC.ccCode, strDest);
  		     }	 
  		 });
		 
		 Button btnSaveDest = (Button)findViewById(R.id.btnSaveDest);
		 btnSaveDest.setOnClickListener(new Button.OnClickListener(){  
			 public void onClick(View v)
			 {
	  			 SaveDestInfo();
		     }	 
		 });
		
		CheckBox chkDisGbn = (CheckBox)findViewById(R.id.chkDisGbn);
		chkDisGbn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				PST_GET_PAY_CALC();
			}
		});

		CheckBox chkReserve = (CheckBox)findViewById(R.id.chkReserve);
		chkReserve.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if(isChecked) 
				{
					// A reservation and a short order cannot both be set, so checking reserve
					// clears the short order.
					if (shortOrderCheck.isChecked()) {
						shortOrderCheck.setChecked(false);
					}
					TextView tvStatus = (TextView)findViewById(R.id.tvStatus);
					tvStatus.setText("예약");
					
					// Status becomes "90" only when CompareReserveTime() passes; otherwise it
					// stays at its previous value.
					if(CompareReserveTime())
					{
						ORDERDATA.pStatus = "90";
					}

					EditText tvReleaseTime = (EditText)findViewById(R.id.tvReleaseTime);
					tvReleaseTime.setEnabled(true);
					
					updateReserveDayDisplay();
					updateReserveTimeDisplay();
					
				} else {
					
					TextView tvStatus = (TextView)findViewById(R.id.tvStatus);
					tvStatus.setText("접수");
					ORDERDATA.pStatus = "10";

					EditText tvReleaseTime = (EditText)findViewById(R.id.tvReleaseTime);
					tvReleaseTime.setEnabled(false);
					
					updateReserveDayDisplay();
					updateReserveTimeDisplay();
				}
			}
		});

		EditText tvReleaseTime = (EditText)findViewById(R.id.tvReleaseTime);
		tvReleaseTime.setEnabled(false);
		tvReleaseTime.setOnKeyListener(new EditText.OnKeyListener() 
		{
            public boolean onKey(View v, int keyCode, KeyEvent event)
			{
                if(keyCode==KeyEvent.KEYCODE_ENTER)
				{
            		ORDERDATA.pRelease_time = "10";
                }
                return false;
            }
        });

		chkShare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				ORDERDATA.pShare_gbn = isChecked ? "Y" : "N";
				if (!isChecked) {
					ORDERDATA.pShare_amt_gbn = "N";
					if (cargoShareCheck.isChecked()) {
						cargoShareCheck.setChecked(false);
						NoticeDialog dialog = new NoticeDialog(NewOrder.this);
						dialog.setMessage(getString(R.string.cargo_share_uncheck_message))
								.setNoticeCancelable(false).setShowNegativeButton(false).show();
					}
				}
			}
		});

		Spinner spTelNoGbn = (Spinner)findViewById(R.id.spTelNoGbn);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.spStringTelNoGbn,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spTelNoGbn.setAdapter(adapter);
		spTelNoGbn.setSelection(0);
		
		Spinner spCenter = (Spinner)findViewById(R.id.spCallcenterTopTel);
		ArrayAdapter<CharSequence> adapterCenter = ArrayAdapter.createFromResource(this,
				R.array.spStringCallcenter,android.R.layout.simple_spinner_item);
		adapterCenter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCenter.setAdapter(adapterCenter);

		Spinner spStartTel = (Spinner)findViewById(R.id.spStartTelNo);
		ArrayAdapter<CharSequence> adapterTelGbn  = ArrayAdapter.createFromResource(this,
				R.array.spStringSDEST,android.R.layout.simple_spinner_item);
		adapterTelGbn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spStartTel.setAdapter(adapterTelGbn);

		Spinner spDestTel = (Spinner)findViewById(R.id.spDestTelNo);
		ArrayAdapter<CharSequence> adapterEnd  = ArrayAdapter.createFromResource(this,
				R.array.spStringSDEST,android.R.layout.simple_spinner_item);
		adapterEnd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spDestTel.setAdapter(adapterEnd);

		Spinner spPay = (Spinner)findViewById(R.id.spPayment);
		ArrayAdapter<CharSequence> adapterPay	
			= ArrayAdapter.createFromResource(this,
				R.array.spStringPayType,android.R.layout.simple_spinner_item);
		adapterPay.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spPay.setAdapter(adapterPay);
		spPay.setPrompt("요금 구분");
		spPay.setSelection(0);

		// The credit extra is 1-based while spinner positions are 0-based; "3" selects position 2,
		// and an unparsable value falls back to 1, which selects position 0.
		if(recvCreadit.length() > 0)
			spPay.setSelection(Util.ParseInt(recvCreadit, 1) - 1);

		spPay.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3)
			{
				// Setup selections fire this listener before the screen is ready; the flag keeps
				// them from rewriting amounts.
				if(bIsfirstCheckBox)
					return;

				EditText etCallAmt = (EditText)findViewById(R.id.etCallAmt);
				EditText etRiderMoney = (EditText)findViewById(R.id.etRiderMoney);
				EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
				Spinner spKind = (Spinner)findViewById(R.id.spCarKind);
				Spinner spPayDD = (Spinner)findViewById(R.id.spPayDD);

				// Payment indexes 0 and 1 with a tax invoice put the whole total into the rider
				// money field; an empty total gives 0.
				if(chkTaxInvoice.isChecked() && arg2<2 && spKind.getSelectedItemPosition()>0)
				{
					String strRiderMoney, strTotal;
					int nTotal;
					strTotal = tvTotal.getText().toString().replace(",","");
					nTotal = Util.ParseInt(strTotal, 0);
					strRiderMoney = "" + nTotal;
					etRiderMoney.setText(Util.MoneyFormat(strRiderMoney));

					calculateInputAmt();

					if (chkNoFee.isChecked()) {
						callAmtCheckBox.setEnabled(false);
						callAmtCheckBox.setChecked(false);
					}
				}
				if(spKind.getSelectedItemPosition()==4 && arg2==2){
					chkTaxInvoice.setChecked(true);
					etRiderMoney.setEnabled(true);
					etCallAmt.setEnabled(true);
					String strTotal;
					int nTotal;
					strTotal = tvTotal.getText().toString().replace(",","");
					nTotal = Util.ParseInt(strTotal, 0);
					etRiderMoney.setText(Util.MoneyFormat("" + nTotal));
				}
				else if(spKind.getSelectedItemPosition()==4 && spTruckWeight.getSelectedItemPosition()>2){ //3톤이상 위탁화물
					etCallAmt.setEnabled(true);
					if(arg2>=2) {
						String strRiderMoney, strTotal, strCall;
						int nTotal, nCall;
						strTotal = tvTotal.getText().toString().replace(",","");
						nTotal = Util.ParseInt(strTotal, 0);
						strCall = etCallAmt.getText().toString().replace(",","");
						nCall = Util.ParseInt(strCall, 0);
						// Truck above weight index 2 with payment index 2 or more: rider money is
						// total minus call fee, for example 100,000 - 15,000 = 85,000.
						strRiderMoney = "" + (nTotal - nCall);
						etRiderMoney.setText(Util.MoneyFormat(strRiderMoney));
						etRiderMoney.setEnabled(true);
					}
					else {
						String strTotal;
						int nTotal;
						strTotal = tvTotal.getText().toString().replace(",","");
						nTotal = Util.ParseInt(strTotal, 0);
						etRiderMoney.setText(Util.MoneyFormat("" + nTotal));
						etRiderMoney.setEnabled(false);
					}
				}
				else if(spKind.getSelectedItemPosition() > 0 && spKind.getSelectedItemPosition() <= 4) {
					if(arg2 >= 2 && chkTaxInvoice.isChecked()) { 
						etRiderMoney.setEnabled(true);
						etCallAmt.setEnabled(true);
						if(arg2 < 2) { 
							String strTotal;
							int nTotal;
							strTotal = tvTotal.getText().toString().replace(",","");
							nTotal = Util.ParseInt(strTotal, 0);
							etRiderMoney.setText(Util.MoneyFormat("" + nTotal));
							etCallAmt.setText("0");
						}
					}
					else {
						etCallAmt.setText("0"); 
						etRiderMoney.setEnabled(false);
						etCallAmt.setEnabled(false);
					}
				}
				else {
					etCallAmt.setText("0");
					etRiderMoney.setEnabled(false);
					etCallAmt.setEnabled(false);
				}

				GetPayGBN(arg2);

				// Payment index 6 forces car kind index 4 and reapplies that kind.
				if(arg2 == 6){
					spKind.setSelection(4);
					GetKind(4);
				}


				if(arg2==5){
					Button optbtncard = (Button)findViewById(R.id.btnCard);
					optbtncard.setVisibility(View.VISIBLE);
				}else{
					Button optbtncard = (Button)findViewById(R.id.btnCard);
					optbtncard.setVisibility(View.GONE);
				}

				if(spKind.getSelectedItemPosition()==4 && spTruckWeight.getSelectedItemPosition()>2 && (arg2 == 2 || arg2 == 5)){
					spPayDD.setVisibility(View.VISIBLE);
				}else{
					spPayDD.setVisibility(View.GONE);
				}

				if (arg2 == 0 || arg2 == 1) {
					chkInsuGbn.setVisibility(View.INVISIBLE);
					chkInsuGbn.setChecked(false);
				} else {
					if (spKind.getSelectedItemPosition() >= 1 && spKind.getSelectedItemPosition() <= 4) {
						chkInsuGbn.setVisibility(View.VISIBLE);
					} else {
						chkInsuGbn.setVisibility(View.INVISIBLE);
					}
				}

				// VAT is allowed only with payment index 0 or 1, so any other payment clears it.
				if (arg2 != 0 && arg2 != 1) {
					vatCheckBox.setChecked(false);
					resetVat();
				}

				if((arg2 == 0 || arg2 == 1) && chkTaxInvoice.isChecked()) {
					String strCenter_com_Tax = DATA.customerData[47];  //거래처등록에 따른 유무 체크
                    // A business registration shorter than 10 characters in customer field 47
                    // counts as missing.
                    if(strCenter_com_Tax == null || strCenter_com_Tax.isEmpty() || strCenter_com_Tax.length() < 10) {

                        new NoticeDialog(NewOrder.this).setMessage("현금건 계산서 발행 오더는 산재보험을 고객이 납부해야 하는 오더입니다.\n" +
                                        "해당 고객의 거래처가 등록되어야 하고 거래처 정보에 사업자 정보가 등록되어야 합니다.\n" +
                                        "산재보험 관련하여 고객에게도 안내 하시기 바랍니다.")
                                .setShowNegativeButton(false).show();
                    }
				}

				if (Util.isEnableVat()) { //부가세기능을 사용할때만
					if (chkTaxInvoice.isChecked()) {
						if (arg2 >= 2) {
							callAmtCheckBox.setChecked(false);
							callAmtCheckBox.setEnabled(false);
							callAmtEdit.setEnabled(true);
						} else if (spKind.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2) {
							callAmtCheckBox.setChecked(false);
							callAmtCheckBox.setEnabled(false);
							callAmtEdit.setEnabled(true);
						} else {
							callAmtCheckBox.setEnabled(true);
							if (callAmtCheckBox.isChecked()) {
								callAmtEdit.setEnabled(true);
							} else {
								callAmtEdit.setEnabled(false);
							}
						}
					} else {
						if (spKind.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2) {
							callAmtCheckBox.setChecked(false);
							callAmtCheckBox.setEnabled(false);
							callAmtEdit.setEnabled(true);
						} else {
							callAmtCheckBox.setEnabled(true);
							if (callAmtCheckBox.isChecked()) {
								callAmtEdit.setEnabled(true);
							} else {
								callAmtEdit.setEnabled(false);
							}
						}
					}
					if (chkTaxInvoice.isChecked() && arg2 < 2 && chkNoFee.isChecked()) {
						callAmtCheckBox.setEnabled(false);
					}
				}

				// While the no-fee box is checked the amounts are left as they are.
				if (!chkNoFee.isChecked()) {
					calculateCallAmtTaxInvoice();
					calculateInputAmt();
				}
			}
			public void onNothingSelected(AdapterView<?> arg0){}
		});

		final Spinner spCarkind = (Spinner)findViewById(R.id.spCarKind);
		ArrayAdapter<CharSequence> adpCarkind	
			= ArrayAdapter.createFromResource(this,
				R.array.spStringCarKindNew,android.R.layout.simple_spinner_item);
		adpCarkind.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCarkind.setAdapter(adpCarkind);
		spCarkind.setPrompt("차량 구분");
		spCarkind.setSelection(0);
		spCarkind.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{

				// Index 0 is the only car kind allowed for a short order; the spinner snaps back
				// and this call stops.
				if (arg2 != 0 && shortOrderCheck.isChecked()) {
					NoticeDialog dialog = new NoticeDialog(NewOrder.this);
					dialog.setMessage(getString(R.string.short_change_car_kind_no_message))
							.setNoticeCancelable(false).setShowNegativeButton(false).show();
					spCarkind.setSelection(0);
					return;
				}

				if (arg2 != 4 && cargoShareCheck.isChecked()) {
					cargoShareCheck.setChecked(false);
					NoticeDialog dialog = new NoticeDialog(NewOrder.this);
					dialog.setMessage(getString(R.string.cargo_share_uncheck_message))
							.setNoticeCancelable(false).setShowNegativeButton(false).show();
				}

                CheckBox chkDriverSubType = (CheckBox) findViewById(R.id.chkDriverSubType);
				Spinner spWeight =  (Spinner)findViewById(R.id.spWeight);
				Spinner spFlex =  (Spinner)findViewById(R.id.spFlex);
				Spinner spCarName = (Spinner)findViewById(R.id.spCarName);
				EditText tvAllocDistance = (EditText)findViewById(R.id.tvAllocDistance);
				
				// Kinds 0, 5 and 6 have no weight or car name; kinds 5 and 6 also hide the driver
				// sub type, and only kind 6 shows the flex spinner.
				if(arg2 == 0 || arg2 == 5 || arg2 == 6)
				{
					spWeight.setSelection(0);
                    chkDriverSubType.setVisibility(View.VISIBLE);

					spWeight.setVisibility(View.GONE);
					spCarName.setVisibility(View.INVISIBLE);
                    spCarName.setSelection(0);
                    if (arg2 == 5 || arg2 == 6) {
                        chkDriverSubType.setChecked(false);
                        chkDriverSubType.setVisibility(View.GONE);
                    } else {
                        chkDriverSubType.setVisibility(View.VISIBLE);
                    }

					if(arg2 == 6) {
						spFlex.setVisibility(View.VISIBLE);
						setFlexType();
                    }else{
						spFlex.setVisibility(View.GONE);
					}

                    // nBaechaDis index is chosen by kind: 0 for kinds 0, 5 and 6, 1 or 2 for other
                    // kinds, and 2 or 3 for trucks depending on weight index 5.
                    if (!bIsfirstCheckBox) {
	                    chkTaxInvoice.setChecked(false);
						tvAllocDistance.setText(DATA.nBaechaDis[0] + " Km");
					}
					chkInsuGbn.setVisibility(View.INVISIBLE);
					if (Util.isEnableVat()) { //부가세기능을 사용할때만
						callAmtCheckBox.setEnabled(true);
						callAmtCheckBox.setChecked(false);
						if (chkNoFee.isChecked()) {
							callAmtCheckBox.setEnabled(false);
						}
    				}
				} else if(arg2 == 4) {
                    chkDriverSubType.setChecked(false);
                    chkDriverSubType.setVisibility(View.GONE);
					spWeight.setVisibility(View.VISIBLE);					
					spCarName.setVisibility(View.VISIBLE);
					spFlex.setVisibility(View.GONE);
					if (spTruckWeight != null){	
                        if(!bIsfirstCheckBox){
                    		if(spTruckWeight.getSelectedItemPosition() >= 5)
								tvAllocDistance.setText(DATA.nBaechaDis[3] + " Km");
                    		else
    							tvAllocDistance.setText(DATA.nBaechaDis[2] + " Km");                   		
                        }
					}
					Spinner spinner = (Spinner) findViewById(R.id.spPayment);
					if (spinner.getSelectedItemPosition() == 0 || spinner.getSelectedItemPosition() == 1) {
						chkInsuGbn.setVisibility(View.INVISIBLE);
					} else {
						chkInsuGbn.setVisibility(View.VISIBLE);
					}
					if (Util.isEnableVat()) { //부가세기능을 사용할때만
						if (chkTaxInvoice.isChecked()) {
							if (spinner.getSelectedItemPosition() >= 2) {
								callAmtCheckBox.setChecked(false);
								callAmtCheckBox.setEnabled(false);
							} else {
								callAmtCheckBox.setEnabled(true);
								if (chkNoFee.isChecked()) {
									callAmtCheckBox.setEnabled(false);
								}
							}
						} else {
							if (spWeight.getSelectedItemPosition() > 2) {
								callAmtCheckBox.setChecked(false);
								callAmtCheckBox.setEnabled(false);
							} else {
								callAmtCheckBox.setEnabled(true);
								if (chkNoFee.isChecked()) {
									callAmtCheckBox.setEnabled(false);
								}
							}
						}
					}
				} else {	
					if(!bIsfirstCheckBox){
						if(arg2 == 2){
    						tvAllocDistance.setText(DATA.nBaechaDis[2] + " Km");
                    	} else {
                    		tvAllocDistance.setText(DATA.nBaechaDis[1] + " Km");
                    	}
                    }
					spWeight.setSelection(0);

                    chkDriverSubType.setChecked(false);
                    chkDriverSubType.setVisibility(View.GONE);

					spWeight.setVisibility(View.GONE);					
					spCarName.setVisibility(View.INVISIBLE);
					spCarName.setSelection(0);
					spFlex.setVisibility(View.GONE);
					Spinner spinner = (Spinner) findViewById(R.id.spPayment);
					if (spinner.getSelectedItemPosition() == 0 || spinner.getSelectedItemPosition() == 1) {
						chkInsuGbn.setVisibility(View.INVISIBLE);
					} else {
						chkInsuGbn.setVisibility(View.VISIBLE);
					}
					if (Util.isEnableVat()) { //부가세기능을 사용할때만
						if (chkTaxInvoice.isChecked()) {
							if (spinner.getSelectedItemPosition() > 1) {
								callAmtCheckBox.setEnabled(false);
								callAmtCheckBox.setChecked(false);
							} else {
								callAmtCheckBox.setEnabled(true);
								if (chkNoFee.isChecked()) {
									callAmtCheckBox.setEnabled(false);
								}
							}
						} else {
							callAmtCheckBox.setEnabled(true);
							if (chkNoFee.isChecked()) {
								callAmtCheckBox.setEnabled(false);
							}
						}
					}
				}
				
				// Recalculation by car kind happens only after setup; the call fee is reset to 0
				// before the basic amount is rewritten and the fare is calculated again.
				if((bIsfirstCheckBox == false) && spTruckWeight != null)	
				{
					nCarKind = arg2;

					Spinner spPayment = (Spinner)findViewById(R.id.spPayment);
					Spinner spPayDD = (Spinner)findViewById(R.id.spPayDD);

					EditText etCallAmt = (EditText)findViewById(R.id.etCallAmt);
					EditText etRiderMoney = (EditText)findViewById(R.id.etRiderMoney);
					EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
					
					if(chkTaxInvoice.isChecked() && spPayment.getSelectedItemPosition()>=2 && arg2 > 0){
						etCallAmt.setEnabled(true); 
						etRiderMoney.setEnabled(true);
					}else{
						// Car kind 0 cannot carry a tax invoice, so the box is cleared.
						if (arg2 == 0) {
							chkTaxInvoice.setChecked(false);
						}
						etRiderMoney.setEnabled(false); 
						etCallAmt.setEnabled(false);	
					}
					
					etCallAmt.setText("0");

					if (Util.isEnableVat()) { //부가세기능을 사용할때만
						if (callAmtCheckBox.isChecked()) {
							etCallAmt.setEnabled(true);
						} else if (chkTaxInvoice.isChecked() && spPayment.getSelectedItemPosition() >= 2) {
							etCallAmt.setEnabled(true);
						} else {
							etCallAmt.setEnabled(false);
						}
					}

					GetKind(arg2);

					EditText basicAmt = (EditText)findViewById(R.id.tvBasicAmt);
					basicAmt.setText(Util.MoneyFormat(ORDERDATA.pCbasic));
					
					SetTotalAmount(false);
					
					if(spPayment.getSelectedItemPosition()==2 && spTruckWeight.getSelectedItemPosition()>2&& arg2 == 4 ){
						spPayDD.setVisibility(View.VISIBLE);
					}else{
						spPayDD.setVisibility(View.GONE);
					}

					PST_GET_PAY_CALC(); //요금 재계산
				}

			}
			public void onNothingSelected(AdapterView<?> arg0){}
		});
		
		//배송 
		Spinner spFast = (Spinner)findViewById(R.id.spFast);
		ArrayAdapter<CharSequence> adpFast	
			= ArrayAdapter.createFromResource(this,
				R.array.spStringFast,android.R.layout.simple_spinner_item);
		adpFast.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spFast.setAdapter(adpFast);
		spFast.setPrompt("배송");
		spFast.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				GetFast(arg2);
			}
			public void onNothingSelected(AdapterView<?> arg0){}
		});


		//서류 
		Spinner spDoc = (Spinner)findViewById(R.id.spDoc);
		ArrayAdapter<CharSequence> adpDoc	
			= ArrayAdapter.createFromResource(this,
				R.array.spStringDOC,android.R.layout.simple_spinner_item);
		adpDoc.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spDoc.setAdapter(adpDoc);
		spDoc.setSelection(0);
		spDoc.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				if(arg2 == 3)
				{
					Spinner spFast = (Spinner)findViewById(R.id.spFast);
					spFast.setSelection(1);
				}
				else
					spFast.setSelection(0);
			}
			public void onNothingSelected(AdapterView<?> arg0){}
		});

		//기본요금
		EditText tvBasicAmt = (EditText)findViewById(R.id.tvBasicAmt);
		tvBasicAmt.setOnFocusChangeListener(new EditText.OnFocusChangeListener() 
		{
			public void onFocusChange(View v, boolean hasFocus) 
			{
			    if(hasFocus == false)
			    {				    	
					if(!callAmtCheckBox.isChecked())
						SetTotalAmount(false);
					
					EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
			    	tvTotal.requestFocus();

					InputMethodManager imm =
							(InputMethodManager)getSystemService(
									Context.INPUT_METHOD_SERVICE);
			    	imm.hideSoftInputFromWindow(tvTotal.getWindowToken(), 0);
			    }
			}

		});

		//기본요금
		tvBasicAmt.addTextChangedListener(new TextWatcher(){
			// Holds the last formatted text; the equality check stops the setText below from
			// triggering a second reformat in a loop.
			String strCollectAmount = "";
			EditText btnBasic = (EditText)findViewById(R.id.tvBasicAmt);

			public void afterTextChanged(Editable arg0) {   }

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!s.toString().equals(strCollectAmount))
				{
					// Commas are removed and then added again, and the cursor moves to the end;
					// for example typing "12345" shows "12,345".
					strCollectAmount = Util.makeStringWithComma(s.toString().replace(",", ""),true);
					btnBasic.setText(strCollectAmount);
					Selection.setSelection(btnBasic.getText(), strCollectAmount.length());
				}
			}
		}
		);

		//접근료
		EditText tvConn = (EditText)findViewById(R.id.tvConn);
		tvConn.setOnFocusChangeListener(new EditText.OnFocusChangeListener() 
		{
			public void onFocusChange(View v, boolean hasFocus) 
			{
			    if(hasFocus == false)
			    {
					SetTotalAmount(false);									
					EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
					tvTotal.requestFocus();

					InputMethodManager imm =
							(InputMethodManager)getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(tvTotal.getWindowToken(), 0);
			    }
			}

		});

		//접근료
		tvConn.addTextChangedListener(new TextWatcher(){
			String strCollectAmount = "";
			EditText btnConn = (EditText)findViewById(R.id.tvConn);

			public void afterTextChanged(Editable arg0) {   }

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!s.toString().equals(strCollectAmount))
				{
					strCollectAmount = Util.makeStringWithComma(s.toString().replace(",", ""),true);
					btnConn.setText(strCollectAmount);
					Selection.setSelection(btnConn.getText(), strCollectAmount.length());
				}
			}
		}
		);

		//할인금액
		EditText ettDiaccount = (EditText)findViewById(R.id.edtDiscount);
		ettDiaccount.setOnFocusChangeListener(new EditText.OnFocusChangeListener()
		{
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus == false)
				{
					EditText edtDiscountTemp = (EditText)findViewById(R.id.edtDiscount);
					ORDERDATA.pCdis = edtDiscountTemp.getText().toString();
					
					SetTotalAmount(false);
					EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
					tvTotal.requestFocus();
					
					InputMethodManager imm =
							(InputMethodManager)getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(tvTotal.getWindowToken(), 0);					
			    }
			}
		});

		//할인금액
		ettDiaccount.addTextChangedListener(new TextWatcher(){
			String strCollectAmount = "";
			EditText btnDiscount = (EditText)findViewById(R.id.edtDiscount);

			public void afterTextChanged(Editable arg0) {   }

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!s.toString().equals(strCollectAmount))
				{
					strCollectAmount = Util.makeStringWithComma(s.toString().replace(",", ""),true);
					btnDiscount.setText(strCollectAmount);
					Selection.setSelection(btnDiscount.getText(), strCollectAmount.length());
				}
			}
		}
		);
		
		Button btnCalc = (Button)findViewById(R.id.btnCalc);
		btnCalc.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v)
			{
				EditText tvBasicAmt = (EditText)findViewById(R.id.tvBasicAmt);
				tvBasicAmt.requestFocus();
				String strAmt = tvBasicAmt.getText().toString();
				strAmt = strAmt.replaceAll(",", "");					//,제거
				int nAmt = Util.ParseInt(strAmt, 0);
				
				// A basic amount above 0 only sums the total on screen; 0 or empty asks the server
				// for the fare.
				if(nAmt > 0)
					SetTotalAmount(false);
				else
					PST_GET_PAY_CALC();
			}
		});
	
		tvJuckyo.setOnFocusChangeListener(new EditText.OnFocusChangeListener() 
		{
			public void onFocusChange(View v, boolean hasFocus) 
			{
			    if(hasFocus == false) 
			    {				    	
					EditText tvJuckyo = (EditText)findViewById(R.id.tvJuckyo);
					InputMethodManager imm=
					(InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(tvJuckyo.getWindowToken(), 0);
			    }
			}
		});
		
		Button btnDriver = (Button)findViewById(R.id.btnDriver);
		btnDriver.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				CheckBox chkTexInvoice = (CheckBox)findViewById(R.id.chkTaxInvoice); 
				String strTex= "N";
				if(chkTexInvoice.isChecked() == true) 
					strTex= "Y";					
				Intent intent = new Intent(NewOrder.this, SearchRider.class);
				intent.putExtra("CHKTEXINVOICE",strTex);
				startActivityForResult(intent, 1005);
			}
		});
		// 배차 단 위의 등록 부분 처리
		EditText tvAllocDistance = (EditText)findViewById(R.id.tvAllocDistance); 
		tvAllocDistance.setOnKeyListener(new EditText.OnKeyListener()
		{
            public boolean onKey(View v, int keyCode, KeyEvent event)
			{
                if(keyCode==KeyEvent.KEYCODE_UNKNOWN)
                {
                	return false;
                } 
                if(keyCode==KeyEvent.KEYCODE_ENTER)
                {
                    EditText tvAllocDistance = (EditText)findViewById(R.id.tvAllocDistance); 					
	        		InputMethodManager imm=
	                (InputMethodManager)getSystemService(
	                Context.INPUT_METHOD_SERVICE); 
	        		imm.hideSoftInputFromWindow(tvAllocDistance.getWindowToken(), 0);
                }
                return false;
            }
        });
		// Default dispatch distance for car kind 0.
		tvAllocDistance.setText(DATA.nBaechaDis[0] + " Km");
		
		Button btnSaveOrder = (Button)findViewById(R.id.btnSaveOrder);//저장 버튼 처리
		btnSaveOrder.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				EditText etBasicAmt = (EditText)findViewById(R.id.tvBasicAmt);
				EditText riderEdit = (EditText)findViewById(R.id.etRiderMoney);
				Spinner spKind = (Spinner)findViewById(R.id.spCarKind);
				Spinner spWeight = (Spinner)findViewById(R.id.spWeight);
				Spinner spPayType = (Spinner)findViewById(R.id.spPayment);
				EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
				EditText callAmtEdit = (EditText)findViewById(R.id.etCallAmt);
				
				etBasicAmt.requestFocus();
	
				String strJung = tvTotal.getText().toString().replaceAll(",", "");		
				String strCall = callAmtEdit.getText().toString().replaceAll(",","");

				// Both amounts lose their grouping commas and unparsable text counts as 0, so an
				// empty total with a nonzero call fee is rejected here.
				if(Util.ParseInt(strJung, 0) < Util.ParseInt(strCall, 0))
				{
					Util.NotifyMessage(NewOrder.this,"알림", "기사처리비가 총금액보다 많습니다.");
					return;
				}
				
				//콜비가 선불이며 특수콜일때 체크
				if(spKind.getSelectedItemPosition()==4 && spWeight.getSelectedItemPosition()>2 && spPayType.getSelectedItemPosition() < 2 && Util.ParseInt(strCall, 0)==0)
				{
					NoticeDialog NotifyDlg = new NoticeDialog(NewOrder.this);
					NotifyDlg.setMessage("기사처리비가 입력되지 않았습니다.\n해당오더가 완료되면 처리비 없이 오더가 수행됩니다.\n접수하시겠습니까?").setShowNegativeButton(true)
						.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener()
						{
							@Override
							public void positive()
							{ 
								PST_GET_TAX_CENTER_SEND();
							}

							@Override
							public void natural(){}

							@Override
							public void negative(){}
						}).show();
				}
				else
				{
					PST_GET_TAX_CENTER_SEND();
				}
			}
		});
				
		//대기버튼
		Button btnSaveWait = (Button)findViewById(R.id.btnSaveWait);
		btnSaveWait.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				// Marks the next send as a waiting order, not a live one, and clears the status
				// flag before the call center amount request goes out.
				isWaitOrder = true;
				bSendIsOrderStatus = false;
				PST_GET_CALLCENTER_AMT_SEND();
			}
		});

		Button btnCloseOrder = (Button)findViewById(R.id.btnCloseOrder); 
		btnCloseOrder.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		
		CheckBox chkSecondShare = (CheckBox) findViewById(R.id.chkSecondShare);
		// The second share box is shown only for these sub group IDs; it stays hidden for every
		// other ID.
		if(DATA.sSubGroupID.compareTo("JUSUN7_LM")==0||DATA.sSubGroupID.compareTo("MP_LOGI")==0||DATA.sSubGroupID.compareTo("BLUE_LG")==0||DATA.sSubGroupID.compareTo("KJ_SUB")==0||DATA.sSubGroupID.compareTo("KJ_SUB2")==0||DATA.sSubGroupID.compareTo("PRIRIMEX")==0){
	    	chkSecondShare.setVisibility(View.VISIBLE);
	    }
		chkSecondShare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener( ) 
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				// Second share needs first share, so it turns first share on as well.
				if(isChecked)
				{
					CheckBox chkShare = (CheckBox)findViewById(R.id.chkShare);
					if(chkShare.isChecked()==false)
						chkShare.setChecked(true);
				}
			}
		});
		
		CheckBox chckShare = (CheckBox)findViewById(R.id.chkShare);
		chckShare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener( ) 
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if(isChecked)
				{
					CheckBox chkShareSecond = (CheckBox)findViewById(R.id.chkSecondShare);
					CheckBox chkShare = (CheckBox)findViewById(R.id.chkShare);
					// While second share is on, first share is checked again, so second share has
					// to be turned off first.
					if(chkShareSecond.isChecked()==true)
					{
						chkShare.setChecked(true);
						Toast.makeText(getApplicationContext(), "2차공유를 먼저 해지 하세요!", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		chkTaxInvoice = (CheckBox)findViewById(R.id.chkTaxInvoice);
		chkTaxInvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if(bIsfirstCheckBox)
					return;
				
				EditText etRiderMoney = (EditText)findViewById(R.id.etRiderMoney);
				EditText etCallAmt = (EditText)findViewById(R.id.etCallAmt);

				String strRiderMoney, strTotal;

				if(isChecked)
				{
					Spinner spPayType = (Spinner)findViewById(R.id.spPayment);
					Spinner spCarKind = (Spinner)findViewById(R.id.spCarKind);

					// Tax invoices are allowed only for car kinds 1 to 4; for kinds 0, 5 and 6 the
					// box is cleared again.
					if(spCarKind.getSelectedItemPosition()==0 || spCarKind.getSelectedItemPosition()==5
							|| spCarKind.getSelectedItemPosition()==6)
					{
						chkTaxInvoice.setChecked(false); 
						Util.NotifyMessage(NewOrder.this, "알림", "계산서 발행은 차량타입(다마/밴/라보/트럭)인 경우만 가능 합니다.");
					}
					else
					{
						if(spPayType.getSelectedItemPosition() >= 2)
							Util.NotifyMessage(NewOrder.this, "알림",
								"계산서 발급오더의 경우 위수탁세금계산서 발행을 동의한 기사님에 한해 해당오더를 처리하거나 직권배차 하실 수 있으며 오더가 완료되었을때 기사금액에 부가세(10%)가 포함된 금액으로 실시간 입금처리가 됩니다.\n"
								+"단,기사처리비는 정산이 이루어지지 않으니, 기본요금에는 고객에게 받을 신용금액을 입력하시고 기사금액에는 부가세를 제외한 기사운임을 입력하시면 됩니다.\n"
								+" 오더 완료후에는 정산관리/위탁세금계산서관리 화면에서 세금계산서를 일괄발행하시거나 해당오더목록에서 위탁세금계산서발행으로 건별 발행 하실 수 있습니다.\n"
								+" 자세한 내용문의 [000-000-0000]");

						EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
						strTotal = tvTotal.getText().toString();

						if(spCarKind.getSelectedItemPosition()>0 && spCarKind.getSelectedItemPosition() <= 4 && (spPayType.getSelectedItemPosition() >= 2) )
						{
							etRiderMoney.setEnabled(true);
							strRiderMoney = strTotal.replace(",","");
							strRiderMoney = Util.MoneyFormat("" + Util.ParseInt(strRiderMoney, 0));
							etRiderMoney.setText(strRiderMoney);
							etCallAmt.setEnabled(true);
						}
						else if(spCarKind.getSelectedItemPosition()==4 && spTruckWeight.getSelectedItemPosition()>2){
							etRiderMoney.setEnabled(false);
							etCallAmt.setEnabled(true);
						}
						else
						{
							etRiderMoney.setEnabled(false);
							etCallAmt.setEnabled(false);
						}

						etCallAmt.setText("0");

						//계산서 발행오더는 부가세 체크할 수 없도록한다.
						if(vatCheckBox.isChecked()){
							vatCheckBox.setChecked(false);
							resetVat();
						}

						String strCenter_com_Tax = DATA.customerData[47];  //거래처등록에 따른 유무 체크
						if(spCarKind.getSelectedItemPosition()>=1 && spCarKind.getSelectedItemPosition() <= 4
								&& (spPayType.getSelectedItemPosition() >= 0 && spPayType.getSelectedItemPosition() <= 1) && (strCenter_com_Tax == null || strCenter_com_Tax.isEmpty() || strCenter_com_Tax.length() < 10) ){
							new NoticeDialog(NewOrder.this).setMessage("현금건 계산서 발행 오더는 산재보험을 고객이 납부해야 하는 오더입니다.\n" +
											"해당 고객의 거래처가 등록되어야 하고 거래처 정보에 사업자 정보가 등록되어야 합니다.\n" +
											"산재보험 관련하여 고객에게도 안내 하시기 바랍니다.")
									.setShowNegativeButton(false).show();
						}

						if (Util.isEnableVat()) { //부가세기능을 사용할때만
							if (spPayType.getSelectedItemPosition() >= 2) {
								if (spCarKind.getSelectedItemPosition() >= 1 && spCarKind.getSelectedItemPosition() <= 4) {
									callAmtCheckBox.setChecked(false);
									callAmtCheckBox.setEnabled(false);
									callAmtEdit.setEnabled(true);
								} else {
									callAmtCheckBox.setEnabled(true);
									if (chkNoFee.isChecked()) {
										callAmtCheckBox.setEnabled(false);
									}
									if (callAmtCheckBox.isChecked()) {
										callAmtEdit.setEnabled(true);
									} else {
										callAmtEdit.setEnabled(false);
									}
								}
							} else if (spCarKind.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2) {
								callAmtCheckBox.setChecked(false);
								callAmtCheckBox.setEnabled(false);
								callAmtEdit.setEnabled(true);
							} else {
								callAmtCheckBox.setEnabled(true);
								calculateInputAmt();
								if (chkNoFee.isChecked()) {
									callAmtCheckBox.setEnabled(false);
									callAmtCheckBox.setChecked(false);
								}
								if (callAmtCheckBox.isChecked()) {
									callAmtEdit.setEnabled(true);
								} else {
									callAmtEdit.setEnabled(false);
								}
							}
						}

						if (!chkNoFee.isChecked()) {
							calculateCallAmtTaxInvoice();
							calculateInputAmt();
						}
					}
				}
				else
				{
					EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
					Spinner spCarKind = (Spinner)findViewById(R.id.spCarKind);
					if(spCarKind.getSelectedItemPosition()==4 && spTruckWeight.getSelectedItemPosition()>2){ 
						Spinner spPay = (Spinner)findViewById(R.id.spPayment);
						if(spPay.getSelectedItemPosition()>=2){
							etRiderMoney.setEnabled(true);
						}else{
							etRiderMoney.setEnabled(false);
						}
						etCallAmt.setEnabled(true);
					}else{
						etRiderMoney.setEnabled(false);
						etCallAmt.setEnabled(false);
						etRiderMoney.setText(Util.MoneyFormat(tvTotal.getText().toString().replace(",","")));
						etCallAmt.setText("0");
					}

					if (Util.isEnableVat()) { //부가세기능을 사용할때만
						if (spCarKind.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2) {
							callAmtCheckBox.setChecked(false);
							callAmtCheckBox.setEnabled(false);
							callAmtEdit.setEnabled(true);
						} else {
							callAmtCheckBox.setEnabled(true);
							calculateInputAmt();
							if (chkNoFee.isChecked()) {
								callAmtCheckBox.setEnabled(false);
								callAmtCheckBox.setChecked(false);
							}
							if (callAmtCheckBox.isChecked()) {
								callAmtEdit.setEnabled(true);
							} else {
								callAmtEdit.setEnabled(false);
							}
						}
					}
				}
			}
		});

		vatTitleText = (TextView) findViewById(R.id.vat_title_text);
		vatEditText = (EditText) findViewById(R.id.vat_edit_text);
		vatCheckBox = (CheckBox) findViewById(R.id.vat_check_box);
		if (!Util.isEnableVat()) {
			vatTitleText.setVisibility(View.GONE);
			vatEditText.setVisibility(View.GONE);
			vatCheckBox.setVisibility(View.GONE);
		}
		vatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					Spinner spinner = (Spinner) findViewById(R.id.spPayment);
					// VAT is checked only for payment index 0 or 1 and never together with a tax
					// invoice.
					if (spinner.getSelectedItemPosition() != 0 && spinner.getSelectedItemPosition() != 1) {
						vatCheckBox.setChecked(false);
						new NoticeDialog(NewOrder.this).setMessage("선불, 착불 오더만 부가세 체크가 가능합니다.")
								.setShowNegativeButton(false).show();
						return;
					}
					if (chkTaxInvoice.isChecked()) {
						vatCheckBox.setChecked(false);
						new NoticeDialog(NewOrder.this).setMessage("계산서 발행 오더는 부가세 체크가 불가능합니다.")
								.setShowNegativeButton(false).show();
						return;
					}
					new NoticeDialog(NewOrder.this).setMessage("부가세가 선택된 오더는 기본 요금에 운송료와 부가세가 포함된 금액을 입력하셔야 합니다.")
							.setShowNegativeButton(false).show();
					vatCalculation();
				} else {
					resetVat();
				}
			}
		});

		callAmtCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Spinner carKindSpinner = (Spinner) findViewById(R.id.spCarKind);
				// For a truck above weight index 2 the call fee stays editable whatever this box
				// shows.
				if (carKindSpinner.getSelectedItemPosition() == 4 && spTruckWeight.getSelectedItemPosition() > 2) {
					callAmtEdit.setEnabled(true);
				} else {
					callAmtEdit.setEnabled(isChecked);
				}
				if (!isChecked) {
					callAmtEdit.setText("0");
				} else {
					calculateInputAmtManual();
				}
			}
		});
								
		EditText etCallAmt = (EditText)findViewById(R.id.etCallAmt);		//-> 기사처리비
		etCallAmt.setOnFocusChangeListener(new EditText.OnFocusChangeListener() 
		{
			public void onFocusChange(View v, boolean hasFocus) 
			{						
			    if(hasFocus == false)
			    {
					EditText etCallAmtTemp = (EditText)findViewById(R.id.etCallAmt);
					Spinner spPayment = (Spinner)findViewById(R.id.spPayment);
					Spinner spKind = (Spinner)findViewById(R.id.spCarKind);
					if(spKind.getSelectedItemPosition()==4 && spPayment.getSelectedItemPosition()>=2&& spTruckWeight.getSelectedItemPosition()>2){
						EditText etRiderMoney = (EditText)findViewById(R.id.etRiderMoney);
						EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
						int nTot = Util.ParseInt(tvTotal.getText().toString().replace(",", ""), 0);
						int nCall = Util.ParseInt(etCallAmtTemp.getText().toString().replace(",", ""), 0);
						if(chkTaxInvoice.isChecked() && spPayment.getSelectedItemPosition() < 2)
						{
							// With status 11, 12 or 30 the total is left whole rather than reduced
							// by the call fee.
							if(ORDERDATA.pStatus.compareTo("11") != 0 && ORDERDATA.pStatus.compareTo("12") != 0 && ORDERDATA.pStatus.compareTo("30") != 0)
								nTot = nTot - nCall;
						}
						else
							nTot = nTot - nCall;
						etRiderMoney.setText(Util.MoneyFormat("" + nTot));
					}else if(chkTaxInvoice.isChecked() && spKind.getSelectedItemPosition() > 0
							&& spKind.getSelectedItemPosition() < 4 && spPayment.getSelectedItemPosition() >= 2){
						EditText etRiderMoney = (EditText)findViewById(R.id.etRiderMoney);
						EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
						// For kinds 1 to 3 with a tax invoice and payment index 2 or more: rider
						// money = total - call fee, for example 50,000 - 5,000 = 45,000.
						etRiderMoney.setText(Util.MoneyFormat("" + (Util.ParseInt(tvTotal.getText().toString().replace(",", ""), 0) - Util.ParseInt(etCallAmtTemp.getText().toString().replace(",", ""), 0))));
					}else if(chkTaxInvoice.isChecked() && spKind.getSelectedItemPosition()==4
							&& spPayment.getSelectedItemPosition()>=2&& spTruckWeight.getSelectedItemPosition()<=2){
						EditText etRiderMoney = (EditText)findViewById(R.id.etRiderMoney);
						EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
						etRiderMoney.setText(Util.MoneyFormat("" + (Util.ParseInt(tvTotal.getText().toString().replace(",", ""), 0) - Util.ParseInt(etCallAmtTemp.getText().toString().replace(",", ""), 0))));
					}
				}
			}
		});

		EditText etRiderMoney = (EditText)findViewById(R.id.etRiderMoney); //-> 기사 운임
		etRiderMoney.setOnFocusChangeListener(new EditText.OnFocusChangeListener()
		{
			public void onFocusChange(View v, boolean hasFocus)
			{
			    if(hasFocus == false)
			    {
					Spinner spPayment = (Spinner)findViewById(R.id.spPayment);
					Spinner spKind = (Spinner)findViewById(R.id.spCarKind);
					EditText etRiderMoneyTemp = (EditText)findViewById(R.id.etRiderMoney);
					EditText tvConn = (EditText)findViewById(R.id.tvConn);

					if(spKind.getSelectedItemPosition()==4 && spPayment.getSelectedItemPosition()>=2&& spTruckWeight.getSelectedItemPosition()>2){
						EditText etCallAmt = (EditText)findViewById(R.id.etCallAmt);
						EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
						int nTot = Util.ParseInt(tvTotal.getText().toString().replace(",", ""), 0);
						int nRiderMoney = Util.ParseInt(etRiderMoneyTemp.getText().toString().replace(",", ""), 0);
						if(chkTaxInvoice.isChecked()&& spPayment.getSelectedItemPosition()<2)
						{
							// The same status exemption applies when rider money is typed: the
							// call fee becomes total minus rider money, otherwise the total
							// itself.
							if(ORDERDATA.pStatus.compareTo("11") != 0 && ORDERDATA.pStatus.compareTo("12") != 0 && ORDERDATA.pStatus.compareTo("30") != 0)
								nTot = nTot - nRiderMoney;
						}
						else
							nTot = nTot - nRiderMoney;
						etCallAmt.setText(Util.MoneyFormat("" + nTot));
					}else if(chkTaxInvoice.isChecked() && spKind.getSelectedItemPosition() > 0
							&& spKind.getSelectedItemPosition() < 4&& spPayment.getSelectedItemPosition()>=2){
						EditText etCallAmt = (EditText)findViewById(R.id.etCallAmt);
						EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
						etCallAmt.setText(Util.MoneyFormat("" + (Util.ParseInt(tvTotal.getText().toString().replace(",", ""), 0) - Util.ParseInt(etRiderMoneyTemp.getText().toString().replace(",", ""), 0))));
					}else if(chkTaxInvoice.isChecked() && spKind.getSelectedItemPosition()==4
							&& spPayment.getSelectedItemPosition()>=2 && spTruckWeight.getSelectedItemPosition()<=2){
						EditText etCallAmt = (EditText)findViewById(R.id.etCallAmt);
						EditText tvTotal = (EditText)findViewById(R.id.tvTotal);
						etCallAmt.setText(Util.MoneyFormat("" + (Util.ParseInt(tvTotal.getText().toString().replace(",", ""), 0) - Util.ParseInt(etRiderMoneyTemp.getText().toString().replace(",", ""), 0))));
					}
				}
			}
		});

		EditText etAddMoney = (EditText)findViewById(R.id.etAddMoney);
		etAddMoney.addTextChangedListener(new TextWatcher() { //할증금액
			String strCollectAmount = "";
			EditText etAddMoney = (EditText)findViewById(R.id.etAddMoney);

			public void afterTextChanged(Editable arg0) {   }

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if(!s.toString().equals(strCollectAmount))
				{
					strCollectAmount = Util.makeStringWithComma(s.toString().replace(",", ""),true);
					etAddMoney.setText(strCollectAmount);
					Selection.setSelection(etAddMoney.getText(), strCollectAmount.length());
				}
			}
		}
		);

		Spinner spPayDD = (Spinner)findViewById(R.id.spPayDD);
		ArrayAdapter<CharSequence> adpPayDD	
			= ArrayAdapter.createFromResource(this,
				R.array.spStringPayDD,android.R.layout.simple_spinner_item);
		adpPayDD.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spPayDD.setAdapter(adpPayDD);
		spPayDD.setSelection(0);
		spPayDD.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3)
			{
				switch(arg2)
				{
					case 0: 
						nPayDD = 0;
						Spinner payTypeSpinner = (Spinner) findViewById(R.id.spPayment);
						// Dropping the pay day back to index 0 cancels cargo sharing when the
						// payment is index 2 or more, the same rule checked when sharing is turned
						// on.
						if (payTypeSpinner.getSelectedItemPosition() > 1 && cargoShareCheck.isChecked()) {
							cargoShareCheck.setChecked(false);
							NoticeDialog dialog = new NoticeDialog(NewOrder.this);
							dialog.setMessage(getString(R.string.cargo_share_uncheck_message))
									.setNoticeCancelable(false).setShowNegativeButton(false).show();
						}
						break;
					// Index 1 is stored as 999; every other index is stored as 0.
					case 1: nPayDD = 999;
						break;
					default: 
						nPayDD = 0;
						break;
				}
			}
			public void onNothingSelected(AdapterView<?> arg0){}
		});
							
		etRiderMoney.setEnabled(false);
		etCallAmt.setEnabled(false);
		// Every listener that checks bIsfirstCheckBox skips its recalculation until here, so the
		// adapter selections made during setup do not clear the tax invoice flag or overwrite
		// amounts; listeners registered after this line (car name, driver sub type) are not
		// guarded this way.
		bIsfirstCheckBox = false;
		
		Spinner spCarName = (Spinner)findViewById(R.id.spCarName); 
		ArrayAdapter<CharSequence> adpCarName	
			= ArrayAdapter.createFromResource(this,
				R.array.spStringCarName,android.R.layout.simple_spinner_item);
		adpCarName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCarName.setAdapter(adpCarName);
		spCarName.setPrompt("차종 구분");
		spCarName.setSelection(0);
		spCarName.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				if (arg2 < 1 && cargoShareCheck.isChecked()) {
					cargoShareCheck.setChecked(false);
					NoticeDialog dialog = new NoticeDialog(NewOrder.this);
					dialog.setMessage(getString(R.string.cargo_share_uncheck_message))
							.setNoticeCancelable(false).setShowNegativeButton(false).show();
				}
				// Tells the fare request that it was started by a car name change.
				isChangeCarName = true;
				PST_GET_PAY_CALC();			// 요금을 다시 계산한다.
			}
			public void onNothingSelected(AdapterView<?> arg0){}
		});
		
	 	setFlexType();
		// Message 3 is posted one second later, after the spinners have settled, so that work
		// scheduled by the handler runs on a fully built screen.
		handler.sendEmptyMessageDelayed(3, 1000);
		
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(NewOrder.this);
		// A stored count of 0, including a missing key, means no employment insurance site is
		// registered, so the notice below is shown.
		int employCount = mPrefs.getInt("employCount", 0);
		
		if(employCount == 0)
		{
			Util.NotifyMessage(NewOrder.this, "확인", "고용보험 사업장 정보가 등록 되어 있지 않습니다!!!.\n\nPC용 프로그램 실행후 [기본정보]->[콜센타관리]->세금계산서/정산설정/직인/SMS.FAX충전/고용보험정보 탭선택 후 \n고용보험 사업장 정보를 등록 후 다시 로그인 하시기 바랍니다.");
		}

		CheckBox chkDriverSubType = (CheckBox) findViewById(R.id.chkDriverSubType);
		chkDriverSubType.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Tells the fare request that it was started by a driver sub type change.
				isChangeDriveSubType = true;
				PST_GET_PAY_CALC();			// 요금을 다시 계산한다.
			}
		});
	}

}
