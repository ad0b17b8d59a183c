/*
 * Edits one customer record held on a server, talking to it through a bound socket service and
 * receiving every reply as a broadcast under the "INSERTUPDATECUSTOMER" action. Binding starts a
 * fixed chain: the payment-type list is requested (sub type 124), its reply fills codeList and
 * then asks for the customer detail (144), and that reply fills cu and the form and wires the
 * buttons. Saving first sends an internet-ID duplicate check (232); a "0" reply leads to the
 * validated insert/update packet (143), whose "0" reply closes the screen. The dong button sends a
 * search (113), shows the hits in SearchDong, and the chosen address and coordinates in di, sLon
 * and sLat replace cu's values on the next save.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

public class InsertUpdateCustomer extends Activity
{
	/**
	 * Set true in onServiceConnected and cleared on disconnect or in onDestroy before unbinding,
	 * so unbindService runs only for a live binding.
	 */
	private boolean bound = false; //서비스 연결 상태 확인용.
	
	/**
	 * Binding completion starts the whole load chain: the stub is stored and message 103 asks for
	 * the payment-type list. Every send method calls service.DataSend, so none can reach the
	 * server before this callback runs.
	 */
	private ServiceConnection connection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder)
		{
			service = ISocketAidl.Stub.asInterface(binder);
			bound = true;
			handler.sendEmptyMessage(103);
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			// With service null, later sends throw inside their try blocks and are caught there,
			// so nothing goes out.
			service = null;
			bound = false;
		}
	};
	
	/**
	 * Matched in onActivityResult so that only the SearchDong result is read as an address pick.
	 */
	static final int DONGSEARCH = 1;  // The request code
	
	EditText etCode;           //고객코드
	EditText etName;           //고객명
	EditText etTel1;           //전화번호1
	EditText etTel2;           //전화번호2
	EditText etDept;           //담당부서
	EditText etCharge;         //담당자
	EditText etDong1;          //법정동
	EditText etDong2;          //동명
	EditText etDong3;          //상세위치
	EditText etMemo;           //특이사항
	EditText etJukyo;          //적요
	EditText etDiscount;       //할인
	EditText etMileage1;       //기준 마일리지
	EditText etMileage2;       //주관 마일리지
	EditText etDay;            //등록일
	EditText etReceiver;       //접수자
	EditText etID;             //아이디
	EditText etPass;           //비밀번호
	
	Spinner spCredit;          //신용카드
	Spinner spPayType;         //결재방법 
	Spinner spDiscountType;    //할인구분
	Spinner spDiscountGBN;     //할인규정
	Spinner spMileageGBN;      //마일리지
	
	Button btnSave;            //수정
	Button btnClose;           //닫기
	Button btnDong;  	   
	
	/**
	 * Customer code from the launching intent, sent as the only field of the detail request.
	 */
	String recvCcode;
	/**
	 * Parallel arrays built from the payment-type reply; slot 0 is an empty entry, so spinner
	 * position i maps to codeList[i].
	 */
	String[] codeList;
	String[] typeList;
	
	/**
	 * Coordinates from the last dong search; while sLon is empty and no search has set di, the
	 * save sends cu.lon and cu.lat instead.
	 */
	String sLon = "";
	String sLat = "";
	
	/**
	 * Last loaded customer detail, also the source of the many fields the save echoes back
	 * unchanged. It is null until the detail reply arrives; the buttons that lead to a save are
	 * wired only after that.
	 */
	LISTINSERTCUSTOMERUPDATELIST cu;
	private SocketRecv receiver; 	
	private ISocketAidl service;	
	/**
	 * Set only by a successful dong search; when its sido is non-empty, its address parts and
	 * sLon/sLat override cu's in the save packet.
	 */
	private DONGINFO di;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.insertcustomer);
		
		// From API level S the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
		// from other apps do not reach it. The action string is the same tag passed to every
		// DataSend call and checked again in SocketRecv.
		receiver = new SocketRecv();	
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			registerReceiver(receiver, new IntentFilter("INSERTUPDATECUSTOMER"), RECEIVER_NOT_EXPORTED);
		}else{
			registerReceiver(receiver, new IntentFilter("INSERTUPDATECUSTOMER"));
		}
		// 서비스 생성 하기
		if (!bound) 
		{
			Intent service = new Intent(this, SocketService.class);
			// BIND_AUTO_CREATE creates the service if needed; replies can arrive only after the
			// connection callback sends the first request.
			bindService(service, connection, BIND_AUTO_CREATE);
		}
		
		recvCcode = this.getIntent().getStringExtra("CCODE");
		
		// Must run before anything touches the view fields, since it assigns all of them with
		// findViewById.
		InitContent();
		Spinner spCalllist = (Spinner)findViewById(R.id.spCallcenterList);
		// The call-center spinner is display-only: disabled, then preselected to the current call
		// center.
		spCalllist.setEnabled(false);;
		SpCallCenterNameUpdate();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(bound)
		{
			bound = false;
			unbindService(connection);
		}
		// The receiver is registered unconditionally in onCreate, so it is always unregistered
		// here.
		if(receiver != null)
			unregisterReceiver(receiver);
	}

	/**
	 * Sequences the startup requests: 103 comes from the service connection and 102 from the
	 * payment-type reply. The detail therefore loads only after codeList exists, which SetContent
	 * needs to select the pay type.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 102://고객 상세 내용 요청
				{
					PST_GET_CUSTOMER_DETAIL();
					break;
				}
				case 103://결재방법 리스트 요청
				{
					PST_SEND_GET_TYPE_LIST();
					break;
				}
			}
		}
	};

	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			switch(v.getId()) 
			{
				case R.id.btnSave:
					PST_CUST_ID_CHECK_SEND();
					break;
				case R.id.btnClose:
					finish();
					break;
				case R.id.btnDong:
					// The search uses whatever is typed in etDong1 at the moment of the click.
					PST_SEND_REQUESTDONGNAME(etDong1.getText().toString());
					break;
				default:
					break;
			}
		}
	};

	//고객 아이디 중복 확인
	private void PST_CUST_ID_CHECK_SEND()
	{
		try
		{
			// Sends office code, typed internet ID and current customer code; name, phone and dong
			// are validated only after the server answers this check.
			SendPacket sp = new SendPacket();
			sp.AddType(101, 232);   
			sp.AddString(DATA.UserInfo.mCode);
			sp.AddString(etID.getText().toString());
			sp.AddString(cu.cCode);
			sp.AddRowDelimiter();
			sp.Commit();
			
			service.DataSend(sp, "INSERTUPDATECUSTOMER");
		}
		catch(Exception e)
		{
		}
	}

	//고객 아이디의 중복 여부 확인 ("0"이면 중복 아님 → 등록/수정 진행)
	private void PST_CUST_ID_CHECK_RECV(RecvPacket rp)
	{
		// Only the first char-24 field is read. An empty reply splits to a single empty string,
		// which is not "0", so it shows the duplicate-ID error.
		String[] temp = rp.COMMAND.split((char)24+"");
		
		if(temp[0].compareTo("0")==0) // id 중복이 아닐 경우
		{
			PST_INSERT_CUSTOMER_UPDATE();
		}
		else
		{
			Util.NotifyMessage(InsertUpdateCustomer.this, "등록오류", "인터넷ID 중복 입니다.새로운 인터넷ID를 입력해주세요.");
		}
	}

	//고객 등록/수정 요청
	private void PST_INSERT_CUSTOMER_UPDATE()
	{
		// Required fields: name of at least 2 characters, phone of at least 7 counted before
		// dashes are removed, dong of at least 2. The first failing field gets focus and nothing
		// is sent; for example "010-12" has 6 characters and is rejected.
		if(etName.getText().toString().length()<2)
		{
			Util.NotifyMessage(InsertUpdateCustomer.this, "등록오류", "필수 입력 사항이 잘 못 되었습니다");
			etName.requestFocus();
			return;
		}
		if(etTel1.getText().toString().length()<7)
		{
			Util.NotifyMessage(InsertUpdateCustomer.this, "등록오류", "필수 입력 사항이 잘 못 되었습니다");
			etTel1.requestFocus();
			return;
		}
		if(etDong1.getText().toString().length()<2)
		{
			Util.NotifyMessage(InsertUpdateCustomer.this, "등록오류", "필수 입력 사항이 잘 못 되었습니다");
			etDong1.requestFocus();
			return;
		}
		
		// Turned off again in PST_INSERT_CUSTOMER_UPDATE_RECV when the server answers.
		DATA.processingOn();
		
		try
		{
			SendPacket sp = new SendPacket();
			sp.AddType(101, 143);  

			// Fields are positional, so adding, removing or reordering any AddString shifts every
			// later field the server reads.
			sp.AddString(cu.cCode);         //00.고객코드(신규시 공백)
			sp.AddString(cu.mCode);         //01.영업소
			sp.AddString(cu.ccCode);        //02.콜센터
			sp.AddString(cu.comp_no);       //03.회사구분
			sp.AddString(cu.cust_gbn);      //04.고객구분
			sp.AddString(etName.getText().toString());  //05.고객명
			sp.AddString(Util.DeleteDash(etTel1.getText().toString()));  //06.전화번호
			sp.AddString(etDept.getText().toString());  //07.부서명
			sp.AddString(etCharge.getText().toString());
			sp.AddString(cu.grade);
			sp.AddString(cu.smsgbn);
			sp.AddString(cu.telgbn);
			sp.AddString(etDong1.getText().toString());
			sp.AddString(etDong3.getText().toString()); //기타주소
			// Spinner positions are turned back into server codes by the Get* helpers, the
			// inverses of SetGBN.
			sp.AddString(GetGBN( spDiscountGBN.getSelectedItemPosition() ));
			sp.AddString(Util.DeleteComma(etDiscount.getText().toString())); 
			sp.AddString(GetCredit( spCredit.getSelectedItemPosition() ));
			sp.AddString(etJukyo.getText().toString());
			sp.AddString(cu.insertgbn);
			sp.AddString(cu.insertusername);
			// Coordinate choice: a dong search with a non-empty sido sends sLon/sLat; otherwise a
			// non-empty sLon still wins; otherwise cu's stored values go out. Example: no search
			// done, sLon is "" and cu.lon/cu.lat are sent.
			if(di != null && di.sido.length() >= 1)
			{
				sp.AddString(sLon);                //경도
				sp.AddString(sLat);                //위도	
			}
			else if(sLon.length() > 0)
			{
				sp.AddString(sLon);                //경도
				sp.AddString(sLat);                //위도	
			}
			else
			{
				sp.AddString(cu.lon);         //경도
				sp.AddString(cu.lat);      	  //위도		
			}
			sp.AddString(etMemo.getText().toString());  //특이사항
			
			sp.AddString(GetDiscountType(spDiscountType.getSelectedItemPosition()));
			sp.AddString(cu.salesrider);
			sp.AddString(Util.DeleteComma(etMileage2.getText().toString())); //주관 마일리지
			sp.AddString(GetGBN(spMileageGBN.getSelectedItemPosition()));
			sp.AddString(cu.coworker); 
			sp.AddString(GetPayType(spPayType.getSelectedItemPosition()));
			sp.AddString(Util.DeleteDash(etTel2.getText().toString()));
			
			// Unlike the coordinates, the address parts have no sLon fallback: only a search
			// result with a non-empty sido replaces cu's names.
			if(di != null && di.sido.length() >= 1)
			{
				sp.AddString(di.sido);	         //시
				sp.AddString(di.gugun);  		 //구
				sp.AddString(di.ri);    		 //리
			}
			else
			{
				sp.AddString(cu.sidoname);	         //시
				sp.AddString(cu.gunguname);  		 //구
				sp.AddString(cu.riname);   		     //리
			}
			sp.AddString(cu.usegbn);
			sp.AddString(cu.faxno);
			sp.AddString(cu.email);
			sp.AddString(etID.getText().toString());      //36.인터넷  ID
			sp.AddString(etPass.getText().toString());      //37.인터넷 비밀번호
			sp.AddString(cu.web);
			sp.AddString(Util.DeleteComma(etMileage1.getText().toString()));
			sp.AddString(cu.lonmodgbn);
			sp.AddString(cu.hcsms);
			sp.AddString(cu.resetamtgbn);
			
			sp.AddRowDelimiter();
			sp.Commit();
			
			service.DataSend(sp, "INSERTUPDATECUSTOMER");
		}
		catch(Exception e)
		{
		}
	}

	private void PST_INSERT_CUSTOMER_UPDATE_RECV(RecvPacket rp)
	{
		String[] divideStr;
		DATA.processingOff(); 
		
		// Rows end with "##" plus char 24. Only the first field of the first row is checked, and
		// "0" means success, which closes the screen.
		divideStr = rp.COMMAND.split("##"+(char)24);
		
		if(divideStr.length<1)  return;
		
		if(divideStr.length > 0)
		{
			String[] temp = divideStr[0].split((char)24+"");
			
			if(temp[0].compareTo("0")==0)
			{
				Util.DisplayString(InsertUpdateCustomer.this, "수정 완료하였습니다");
				finish();
			}
			else
			{
				Util.DisplayString(InsertUpdateCustomer.this, "수정 실패 했습니다");
			}
		}
	}

	//고객 상세 내용 요청
	private void PST_GET_CUSTOMER_DETAIL()
	{
		DATA.processingOn();
		
		try
		{
			SendPacket sp = new SendPacket();
			// The detail request carries only recvCcode.
			sp.AddType(101, 144);  
			
			sp.AddString(recvCcode);

			sp.AddRowDelimiter();
			sp.Commit();
			
			service.DataSend(sp, "INSERTUPDATECUSTOMER");
		}
		catch(Exception e)
		{
		}
	}

	//고객 상세 내용 수신 
	private void PST_GET_CUSTOMER_DETAIL_RECV(RecvPacket rp)
	{
		DATA.processingOff();
		
		// Each row needs at least 48 char-24 fields (indices 0 to 47). Every row writes into the
		// same new cu, so with several rows the last one wins.
		String[] divideStr  = rp.COMMAND.split("##"+(char)24);
		if(divideStr.length<1) return;
		
		// Replaced wholesale, so no field from an earlier load survives a new detail reply.
		cu = new LISTINSERTCUSTOMERUPDATELIST();
		
		for(int i=0;i<divideStr.length;i++)
		{
			String[] temp = divideStr[i].split((char)24+"");
			
			cu.cCode       = temp[0];  //00.고객코드(신규시 공백)
			cu.mCode       = temp[1];  //01.영업소
			cu.ccCode      = temp[2];  //02.콜센터
			cu.comp_no     = temp[3];  //03.회사구분
			cu.comp_name   = temp[4];  
			cu.cust_gbn    = temp[5];  //고객구분
			cu.cust_name   = temp[6];  //고객명
			cu.telno       = temp[7];  //전화번호
			cu.dept_name   = temp[8];  //부서명
			cu.charge_name = temp[9];  //담당자
			cu.grade       = temp[10];
			cu.smsgbn      = temp[11];
			cu.telgbn      = temp[12];
			cu.basdong     = temp[13]; //13.주소
			cu.location    = temp[14]; //14.기타주소
			cu.discountgbn = temp[15]; //15.할인규정
			cu.discount    = temp[16]; //16.할인
			cu.credit      = temp[17]; //17.신용카드
			cu.bmileage    = temp[18]; //18.관리 마일리지
			cu.remark      = temp[19]; //19.적요
			cu.insertgbn   = temp[20]; //20.등록구분
			cu.insertdate  = temp[21]; //21.등록일
			cu.insertusername = temp[22]; //22.접수자
			cu.lon         = temp[23]; //23.경도
			cu.lat         = temp[24]; //24.위도
			cu.gungucode   = temp[25]; //25.군구코드
			cu.dongcode    = temp[26]; //26.동코드
			cu.memo        = temp[27]; //27.특이사항
			cu.discounttype= temp[28]; //28.할인구분
			cu.salesrider  = temp[29]; //29.영업사원
			cu.mileage     = temp[30]; //30.주관 마일리지
			cu.mileagegbn  = temp[31]; //31.마일리지
			cu.custid      = temp[32]; //32.인터넷  ID
			cu.custpassword= temp[33]; //33.인터넷 비밀번호
			cu.coworker    = temp[34]; //34.협조업체 코드
			cu.paytype     = temp[35]; //35.결재방식
			cu.telno1      = temp[36]; //전화번호 2
			cu.sidoname    = temp[37]; 
			cu.gunguname   = temp[38];
			cu.riname      = temp[39]; 
			cu.usegbn      = temp[40]; 
			cu.faxno       = temp[41]; 
			cu.email       = temp[42]; 
			cu.web         = temp[43]; 
			cu.basamtmileage = temp[44]; 
			cu.lonmodgbn   = temp[45]; 
			cu.hcsms       = temp[46];
			cu.resetamtgbn = temp[47];
		}
		SetContent();
	}

	//초기화
	private void InitContent()
	{
		etCode = (EditText)findViewById(R.id.etCode);
		etName = (EditText)findViewById(R.id.etName);
		etTel1 = (EditText)findViewById(R.id.etTel1);
		etTel2 = (EditText)findViewById(R.id.etTel2);
		etDept = (EditText)findViewById(R.id.etDept);
		etCharge = (EditText)findViewById(R.id.etCharge);
		etDong1  = (EditText)findViewById(R.id.etDong1);
		etDong2  = (EditText)findViewById(R.id.etDong2);
		etDong3  = (EditText)findViewById(R.id.etDong3);
		etJukyo = (EditText)findViewById(R.id.etJuckyo);
		etMemo   = (EditText)findViewById(R.id.etMemo);
		etDiscount = (EditText)findViewById(R.id.etDiscount);
		etMileage1 = (EditText)findViewById(R.id.etMileage1);
		etMileage2 = (EditText)findViewById(R.id.etMileage2);
		etDay    = (EditText)findViewById(R.id.etToday);
		etReceiver = (EditText)findViewById(R.id.etReceiver);
		etID       = (EditText)findViewById(R.id.etID);
		etPass     = (EditText)findViewById(R.id.etPass);
		
		spCredit   = (Spinner)findViewById(R.id.spCredit);
		spPayType  = (Spinner)findViewById(R.id.spPayType);
		spDiscountType  = (Spinner)findViewById(R.id.spDiscountType);
		spDiscountGBN   = (Spinner)findViewById(R.id.spDiscountGBN);
		spMileageGBN    = (Spinner)findViewById(R.id.spMileageGBN);
		
		btnSave      = (Button)findViewById(R.id.btnSave);
		btnClose     = (Button)findViewById(R.id.btnClose);
		btnDong      = (Button)findViewById(R.id.btnDong);     
		
		// The code and the composed address line are display-only; etDong2 is filled from the
		// detail or from a search result.
		etCode.setFocusable(false);
		etDong2.setFocusable(false);
		
		ArrayAdapter<CharSequence> adapterCredit = ArrayAdapter.createFromResource(this, R.array.spInsertCustomerCredit, android.R.layout.simple_spinner_item);
		adapterCredit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter<CharSequence> adapterDiscountType = ArrayAdapter.createFromResource(this, R.array.spInsertCustomerDiscountType, android.R.layout.simple_spinner_item);
		adapterDiscountType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter<CharSequence> adapterDiscountGBN = ArrayAdapter.createFromResource(this, R.array.spInsertCustomerGBN, android.R.layout.simple_spinner_item);
		adapterDiscountGBN.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spCredit.setAdapter(adapterCredit);
		spDiscountType.setAdapter(adapterDiscountType);
		spDiscountGBN.setAdapter(adapterDiscountGBN);
		// The mileage spinner reuses the discount adapter, so both offer the same items and share
		// the "1"/"3" mapping in SetGBN and GetGBN.
		spMileageGBN.setAdapter(adapterDiscountGBN);
	}
	
	//컨텐트
	private void SetContent()
	{
		etCode.setText(cu.cCode);
		etName.setText(cu.cust_name);
		etTel1.setText(Util.PhoneFormat(cu.telno));
		etTel2.setText(Util.PhoneFormat(cu.telno1));
		etDept.setText(cu.dept_name);
		etCharge.setText(cu.charge_name);
		etDong1.setText(cu.basdong);
		// The display line joins city, district, dong and ri with single spaces, the same order
		// onActivityResult uses.
		etDong2.setText(cu.sidoname+" "+cu.gunguname+" "+cu.basdong+" "+cu.riname);
		etDong3.setText(cu.location);
		etJukyo.setText(cu.remark);
		etMemo.setText(cu.memo);
		etDiscount.setText(Util.MoneyFormat(cu.discount));
		etMileage1.setText(Util.MoneyFormat(cu.basamtmileage));
		etMileage2.setText(Util.MoneyFormat(cu.mileage));
		etDay.setText(Util.DisplayDayTime(cu.insertdate));
		etReceiver.setText(cu.insertusername);
		etID.setText(cu.custid);
		etPass.setText(cu.custpassword);
		
		// SetGBN maps each stored code to the spinner position; unknown codes fall back to
		// position 0.
		spCredit.setSelection(SetGBN(spCredit, cu.credit));
		spDiscountType.setSelection(SetGBN(spDiscountType, cu.discounttype));
		spDiscountGBN.setSelection(SetGBN(spDiscountGBN, cu.discountgbn));
		spMileageGBN.setSelection(SetGBN(spMileageGBN, cu.mileagegbn));
		
		// Attached only here, so the buttons stay inert until the customer detail has loaded.
		btnSave.setOnClickListener(mClickListener);
		btnClose.setOnClickListener(mClickListener);
		btnDong.setOnClickListener(mClickListener);
		
		// The pay type is found by searching codeList for cu.paytype; with no match the spinner
		// keeps its current position.
		for(int i=0;i<codeList.length;i++)
		{
			if(codeList[i].compareTo(cu.paytype)==0)
			{
				spPayType.setSelection(i);
				break;
			}
		}
	}

	//결재방법 리스트
	private void PST_SEND_GET_TYPE_LIST()
	{
		DATA.processingOn();
		
		try
		{
			SendPacket sp = new SendPacket();
			sp.AddType(101, 124);  //결재 방법 코드	
			
			// The list is requested for the user's office code.
			sp.AddString(DATA.UserInfo.mCode);
			sp.AddRowDelimiter();
			sp.Commit();
			
			service.DataSend(sp, "INSERTUPDATECUSTOMER");
		}
		catch(Exception e)
		{
		}
	}

	//결재방법 리스트 수신
	private void PST_GET_TYPE_LIST_RECV(RecvPacket rp)
	{
		// The reply is a flat list alternating code and name. Example: ["A","Cash","B","Card"] has
		// length 4, giving arrays of size 3: codeList ["","A","B"] and typeList
		// ["","Cash","Card"]. A trailing odd element is skipped by the i < length-1 bound.
		String[] divideStr = rp.COMMAND.split((char)24+"");
		
		codeList = new String[divideStr.length/2+1];
		typeList = new String[divideStr.length/2+1];
		
		if(divideStr!=null && divideStr.length>0)
		{
			int sCount = 1;
			
			codeList[0] = "";
			typeList[0] = "";
			
			for(int i=0;i<divideStr.length-1;i+=2)
			{
				codeList[sCount] = divideStr[i];
				typeList[sCount] = divideStr[i+1];
				sCount++;
			}
			
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, typeList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spPayType.setAdapter(adapter);
		}
		
		DATA.processingOff();
		// Only now is the customer detail requested, so codeList is ready when SetContent uses it.
		handler.sendEmptyMessage(102);
	}

	/**
	 * Maps a server code to a spinner position by spinner id. Credit: "1"→0, "3"→1, "4"→2, "6"→3.
	 * Discount type: ""→0, "1"→1, "3"→2. Discount rule and mileage: "1"→0, "3"→1. Any other code
	 * gives 0. Example: credit "4" gives position 2, and GetCredit(2) sends "4" back.
	 */
	private int SetGBN(Spinner spinner, String GBN)
	{
		switch(spinner.getId())
		{
			case R.id.spCredit:
			{
				if(GBN.compareTo("1")==0) return 0;
				else if(GBN.compareTo("3")==0) return 1;
				else if(GBN.compareTo("4")==0) return 2;
				else if(GBN.compareTo("6")==0) return 3;
				else return 0;
			}
			case R.id.spDiscountType:
			{
				if(GBN.compareTo("")==0) return 0;
				else if(GBN.compareTo("1")==0) return 1;
				else if(GBN.compareTo("3")==0) return 2;
				else return 0;
			}
			case R.id.spDiscountGBN:
			{
				if(GBN.compareTo("1")==0) return 0;
				else if(GBN.compareTo("3")==0) return 1;
				else return 0;
			}
			case R.id.spMileageGBN:
			{
				if(GBN.compareTo("1")==0) return 0;
				else if(GBN.compareTo("3")==0) return 1;
				else return 0;
			}
		}
		return 0;
	}

	/**
	 * Inverse of the credit mapping in SetGBN; any position outside 0 to 3 sends "1".
	 */
	private String GetCredit(int Select)
	{
		switch(Select)
		{
			case 0:
				return "1";
			case 1:
				return "3";
			case 2:
				return "4";
			case 3:
				return "6";
			default:
				return "1";
		}
	}

	/**
	 * Position 0 and any position not listed both give the empty code.
	 */
	private String GetDiscountType(int Select)
	{
		String sResult = "";
		
		switch(Select)
		{
			case 0:
				sResult = "";
				break;
			case 1:
				sResult= "1";
				break;
			case 2:
				sResult=  "3";
				break;
		}
		return sResult;
	}
	
	/**
	 * Shared by the discount-rule and mileage spinners; positions other than 1 give "1".
	 */
	private String GetGBN(int Select)
	{
		switch(Select)
		{
			case 0:
				return "1";
			case 1:
				return "3";
			default :
				return "1";
		}
	}

	//선택된 결재방법 코드 (범위를 벗어나면 공백)
	private String GetPayType(int Select)
	{
		try
		{
			// Position 0 is the empty slot and also yields "", and a codeList that was never built
			// lands in the catch.
			return codeList[Select];
		}
		catch(Exception e)
		{
			return "";
		}
	}

	// 동명 검색
	private void PST_SEND_REQUESTDONGNAME(String DongName)
	{
		DATA.processingOn();
		
		try
		{
			SendPacket sp = new SendPacket();
			// Sends office code, call-center code and the dong name to search for.
			sp.AddType(101, 113);   
			
			sp.AddString(DATA.UserInfo.mCode);  //영업소 코드
			sp.AddString(DATA.CC.ccCode);       //콜센터코드
			sp.AddString(DongName);             //검색 할 동명
			
			sp.AddRowDelimiter();
			sp.Commit();
			
			service.DataSend(sp, "INSERTUPDATECUSTOMER");
		}
		catch(Exception e)
		{
		}
	}

	private void PST_DEST_DONGNAME_SEARCH_RECV(RecvPacket rp)
	{
		String[] temp;
		
		// The hits are passed unparsed to SearchDong as a string array, together with etDong1's
		// text as read when the reply arrives.
		temp = rp.COMMAND.split((char)24+"");  
		
		Intent intent = new Intent(this, SearchDong.class);
		
		String str = etDong1.getText().toString();  //입력된 동명
		
		intent.putExtra("DONGNAME", str);          //검색 할 동명 전송
		intent.putExtra("SEARCHDATA", temp);       //검색 되어 온 결과 전송
		
		startActivityForResult(intent, DONGSEARCH);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only an OK result from the dong search is read; a cancel keeps di and the coordinates
		// from any earlier search.
		if (requestCode == DONGSEARCH)
		{
			if (resultCode == RESULT_OK)
			{
				di = new DONGINFO();
				/**
				// SIDO = 시
				// GUNGU = 구
				// DONGNAME = 동 명
				// LON = x
				// LAT = y
				// JIBUN = 지번
				**/
				di.sido = data.getStringExtra("SIDO");
				di.gugun = data.getStringExtra("GUNGU");
				di.dong = data.getStringExtra("DONGNAME");
				di.ri = data.getStringExtra("RI");
				di.Lon = data.getStringExtra("LON");
				di.Lat = data.getStringExtra("LAT");
				di.Jibun = data.getStringExtra("JIBUN");
				
				// Copied out so the next save sends these coordinates whatever branch it takes.
				sLon = di.Lon;
				sLat = di.Lat;
				
				etDong1.setText(di.dong);
				etDong2.setText(di.sido+" "+di.gugun+" "+di.dong+" "+di.ri);
				// The detail line is prefilled with the full address plus lot number, and the
				// cursor goes to its end so the user can append.
				etDong3.setText(di.sido+" "+di.gugun+" "+di.dong+" "+di.ri+" "+di.Jibun);
				
				etDong3.requestFocus();
				etDong3.setSelection(etDong3.getText().toString().length());
			}
		}
	}

	private void SpCallCenterNameUpdate()
	{
		int indexCC=0;
		
		// DATA.CallcenterList is flat, 13 fields per call center, with the code first. Example: 39
		// entries give 3 centers read at offsets 0, 13 and 26; extra entries past a multiple of 13
		// are ignored.
		String[] callcenterCCList=new String[DATA.CallcenterList.length/13];
		for(int i=0,temp=0;i<DATA.CallcenterList.length/13;i++,temp+=13)
		{
			callcenterCCList[i] = DATA.CallcenterList[temp];
			if(callcenterCCList[i].compareTo(DATA.CC.ccCode)==0)
			{
				indexCC=i;
			}
		}
		
		Spinner spCallcenterList = (Spinner)findViewById(R.id.spCallcenterList);
		// The position found in the code list is applied to DATA.CallcenterNameList, so the two
		// lists are taken to share their order; with no code match, position 0 is selected.
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(InsertUpdateCustomer.this, android.R.layout.simple_spinner_item, DATA.CallcenterNameList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCallcenterList.setAdapter(adapter);
		
		spCallcenterList.setPrompt("콜센터");
		spCallcenterList.setSelection(indexCC);
	}	
	
	public class SocketRecv extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(Util.isEquals(intent.getAction(), "INSERTUPDATECUSTOMER"))
			{
				Bundle extras = intent.getExtras();
				RecvPacket rp = extras.getParcelable("DATA");
				// Replies are dispatched by sub type to their handlers, and unknown sub types are
				// ignored. A receiver registered this way runs on the main thread, so the handlers
				// may update views directly.
				switch(rp.SUB_TYPE)
				{
					case 124://결재방법
						PST_GET_TYPE_LIST_RECV(rp);
						break;
					case 143: //고객 등록/수정
						PST_INSERT_CUSTOMER_UPDATE_RECV(rp);
						break;	
					case 144: //고객 상세 내용
						PST_GET_CUSTOMER_DETAIL_RECV(rp);
						break;	
					case 232: //고객 아이디 중복 확인 
						PST_CUST_ID_CHECK_RECV(rp);
						break;
					case 113: //법정동 코드 검색
						PST_DEST_DONGNAME_SEARCH_RECV(rp);
						break;
				}
			}
		}
	}
}
