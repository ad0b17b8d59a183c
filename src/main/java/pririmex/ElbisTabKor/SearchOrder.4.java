package pririmex.ElbisTabKor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class SearchOrder extends Activity {

    Button btnSearch;
    private int mDay;
    private int mMonth;
    private int mYear;
    Spinner spOrderSearch;
    private LISTORDER m_SelectedList = null;
    private int selector = -1;
    private int nNowPage = 1;
    private boolean SetOrderSearchAuto = false;
    private boolean bAutoGbn = true;
    MediaPlayer mp = null;
    
    boolean bIsCopy = false;
    private String sCopyStatus = "";
    
    private String statusBackend;
    private Handler handler;
    private View.OnClickListener mSubClickListener;

    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 999:
				RefreshOrder(nNowPage);
				InvalidateList();
				
				// errorMessage is only set when external sharing failed; orderGbn "O" selects the
				// cargo-share wording, anything else the short-distance wording.
				String sMsg = data.getStringExtra("errorMessage");
				String sGbn = data.getStringExtra("orderGbn");
				if(sMsg != null){
					if ("O".equals(sGbn))
						new NoticeDialog(SearchOrder.this).setMessage("원콜 화물 공유 오더의 외부 공유에 문제가 있습니다.\n자세한 문의 [000-000-0000]\n"+sMsg)
						.setNoticeCancelable(false).setShowNegativeButton(false).show();
					else
						new NoticeDialog(SearchOrder.this).setMessage("근거리 오더의 외부 공유에 문제가 있습니다.\n자세한 문의 [000-000-0000]\n"+sMsg)
						.setNoticeCancelable(false).setShowNegativeButton(false).show();
				}
				
				break;
			default:
				// While auto search is off, message 3001 is sent after any other returned
				// activity, whether or not it returned OK.
				if(!bAutoGbn)
					handler.sendEmptyMessage(3001);
				break;

			}
		}else{
			if(!bAutoGbn)
				handler.sendEmptyMessage(3001);
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		RefreshOrder(nNowPage);
		InvalidateList();
		
		
	}
	
	
    //전송부분
	
	
    //오늘 시간을 가져옴 
    private void PST_GET_TODAY_TIME(){
		try {
			SendPacket sp;
			sp = new SendPacket();
			sp.AddType(101, 155);
			sp.AddRowDelimiter();
			sp.Commit();
		
			service.DataSend(sp,"SEARCHORDER");	
			
		} catch (Exception e) {
			Log.d("Error", "Search Customer");
		}		
	}
	
	private void PST_GETTODAY_TIME_RECV(RecvPacket rp){
		// The reply holds year, month and day as separate fields; DATA.sTodayTime is their plain
		// concatenation, so it is only eight digits if the server sends zero-padded month and day.
		String[] sItem = rp.COMMAND.split("\u0018");
		mYear = Util.ParseInt(sItem[0], 0);
		mMonth = Util.ParseInt(sItem[1], 0);
		mDay = Util.ParseInt(sItem[2], 0);
		DATA.sTodayTime = sItem[0] + sItem[1] + sItem[2];
		updateDayDisplay();
	}
	
    
    private void PST_SEND_SETSTATUS(String seq, String status, String initStatus)
    {
    	DATA.processingOn();
    	
    	String sStatusCode = Util.convertStatusCode(initStatus);

    	try{
	    	SendPacket sp = new SendPacket();
	
	    	sp.AddType(101, 116);
	    	sp.AddString(seq);
	    	sp.AddString(status);
	    	sp.AddString(sStatusCode);
	    	sp.AddString(DATA.UserInfo.UserName);
	    	sp.AddRowDelimiter();
	    	sp.Commit();
	    	
	    	service.DataSend(sp,"SEARCHORDER");
    	}catch(Exception e){}
    	
    	
    }

    private void PST_SEND_GET_STATUS(boolean bCopy)
    {
    	// bIsCopy must be set before sending, because PST_GET_STATUS_RECV reads it to choose
    	// between copying and a status change.
    	bIsCopy = bCopy;
	    	try{
	    	SendPacket sp = new SendPacket();
	
	    	sp.AddType(101, 123);
	    	sp.AddString(m_SelectedList.seq);
	    	sp.AddRowDelimiter();
	    	sp.Commit();
	    	
	    	service.DataSend(sp,"SEARCHORDER");
    	}catch(Exception e){}
    }
    
    private boolean PST_GET_STATUS_RECV(RecvPacket rp) {
    	String[] sItem = rp.COMMAND.split("\u0018");
		String sStatus = sItem[0].toString();

		int nTemp = Util.ParseInt(sStatus, 0);
		
	switch (nTemp) {
		case 10:
			statusBackend = "접수";
			break;
		case 20:
			statusBackend = "대기";
			break;
		case 30:
			statusBackend = "완료";
			break;
		case 40:
			statusBackend = "취소";
			break;
		case 50:
			statusBackend = "문의";
			break;
		case 11:
			statusBackend = "배차";
			break;
		case 12:
			statusBackend = "운행";
			break;
		case 90:
			statusBackend = "예약";
			break;
		default:
			break;
		}
		
		
		// statusBackend keeps its previous value when the server code is not one of the listed
		// ones, so an unknown code is compared using the last known label, and it is null if no
		// code has matched yet.
		if(!m_SelectedList.status.contains(statusBackend)){
        	Util.NotifyMessage(SearchOrder.this, "오더 수정 불가",  "오더 상태가 변경 되었습니다");	
			return false;
			
		}else{
			
			// Copy with status "10" first asks for employment insurance; any other copy status
			// sends the copy packet directly.
			if(bIsCopy){
				if(sCopyStatus.equals("10")){
					requestEmployInsurance();
				}else{
					PST_INSERT_DORDERTODAY_COPY_SEND();
				}
			}else{
			    // Code "5" and "O" orders check their external share state before changing; code
			    // "5" is the one that reports short-distance share errors on return.
			    if (m_SelectedList.StatusCode.equals("5")){
			    	requestShortState(m_SelectedList.seq);
			    }else if(m_SelectedList.StatusCode.equals("O")){
			    	requestCargoShareState(m_SelectedList.seq);
			    }else{
			    	performStatusChange(false);
			    }
			}
		}
    
		return true;
    }
	
	
	
    /////////////
	
 	
	private void RequestChangeOrder(String msg, final String status)
	{
		NoticeDialog noticeDialog = new NoticeDialog(SearchOrder.this)
		.setMessage(msg)
		.setShowNegativeButton(true)
		.setNoticeDialogCallbackListener(new NoticeDialog.NoticeDialogCallbackListener() {
			
			@Override
			public void positive() {
				// Orders needing a receipt go through requestSetStatus; the rest send the status
				// change directly with the current status as the initial one.
				if(m_SelectedList.needReceipt.equals("Y")){
					requestSetStatus(status);
				}else{
					PST_SEND_SETSTATUS(m_SelectedList.seq, status, m_SelectedList.status);
				}
			}
			
			@Override
			public void natural() {
				
			}
			
			@Override
			public void negative() {
				
			}
		});
		
	  	noticeDialog.show();
		
	}    	
	
	private void ORDERSEARCH()
	{
        EditText sSearch = (EditText)findViewById(R.id.etSearch);
        Spinner spOrderSearch = (Spinner)findViewById(R.id.spOrderSearch);
    	Spinner spOrderType = (Spinner)findViewById(R.id.spOrderType);
    	
		
		// Position 0 searches without a keyword; every other search type requires text. The check
		// only rejects an empty field, although the message asks for two characters.
		if(spOrderSearch.getSelectedItemPosition() != 0){
			if(sSearch.getText().length() < 1){
	    		Util.NotifyMessage(this, "알림", "검색어를 2자 이상 입력하세요");
	    		return;
			}
		}
	
        
    	//////////////////////////////
		
			InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(sSearch.getWindowToken(), 0);
		
			// The date is sent as year plus two-digit month and day, e.g. 2024, 3, 7 becomes
			// "20240307", and a new search always starts at page 1.
			PST_SEND_SEARCH_ORDER(mYear+Util.GetTwoByte(mMonth)+Util.GetTwoByte(mDay),
					sSearch.getText().toString(),
					GetType(spOrderType.getSelectedItemPosition()),
					GetGBN(spOrderSearch.getSelectedItemPosition()), 
					1);
			
			
			// Page and selection are reset after sending, so a reply that arrives early still sees
			// the old page and selection.
			nNowPage = 1;
			selector = -1;	
	} 
	

    public void playSound(int snd)
    {
    	if(!DATA.bSound) 
    		return;
    	
        try
        {
	    	// The previous player is stopped and released before a new one is created, so only one
	    	// player is held at a time.
	    	if(mp != null)
			{
	    		mp.stop();
	    		mp.release();
	    		mp = null;
	    	}	
	    	// Only snd 0 creates a player; any other value leaves mp null and the following call
	    	// throws, which the catch silently ignores.
	    	if(snd == 0)     mp = MediaPlayer.create(this, R.raw.order);
	    	
	    		
	    	
	    	mp.setVolume((float)10, (float)10);
	    	mp.start();
        }
        catch(Exception e){}
    }
    
    private void SetOrderSearchMenual(boolean bShow){
    	SetOrderSearchAuto = false;
    	btnSearch.setText("검색");
    	if(bShow)
    		Util.NotifyMessage(SearchOrder.this, "알림", "수동 검색으로 설정 되었습니다.");
    	
    	ORDERSEARCH();
    	// Clearing pending 3000 messages stops the auto-search loop that SetOrderSearchAuto
    	// starts.
    	handler.removeMessages(3000);
    }
    
    private void SetOrderSearchAuto(boolean bShow){
    	SetOrderSearchAuto = true;
    	btnSearch.setText("자동");
    	if(bShow)
    		Util.NotifyMessage(SearchOrder.this, "알림", "자동 검색으로 설정 되었습니다");
    	
    	handler.sendEmptyMessage(3000);
    }
    
	
	
	
	Spinner spCenter;
	private void PST_SEND_CALLCENTERLIST(String sSd, String sScid) {
		DATA.processingOn();
		try {
			SendPacket sp = new SendPacket();

			sp.AddType(101, 111);
			sp.AddString(sSd);
			sp.AddString(sScid);
			sp.AddRowDelimiter();
			sp.Commit();

			service.DataSend(sp,"SEARCHORDER");

		} catch (Exception e) {
		}
	}

	
	private boolean PST_CUSTOMER_CALLCENTER_RECV(RecvPacket rp)
	{
		DATA.CallcenterList = rp.COMMAND.split("\u0018");
		
		// The call-center reply is a flat list of 13 fields per center; one spinner slot per
		// center plus a leading "전체" entry, e.g. 39 fields give 3 centers and an array of 4.
		String[] sCenterItem = new String[(DATA.CallcenterList.length / 13) + 1];
		
		int entry_1;
		int entry_2 = 1;
		
		sCenterItem[0] = "전체";
		// Field 1 of each 13-field block is the display name, so entry_2 starts at 1 and steps by
		// 13 while the spinner index entry_1 steps by 1.
		for(entry_1 = 1; entry_1<(DATA.CallcenterList.length / 13) + 1; entry_1++){
			sCenterItem[entry_1] = DATA.CallcenterList[entry_2];
			entry_2 = entry_2+13;
		}
		ShowCallcenter(sCenterItem);
		
		return true;
	}
	
	private void ShowCallcenter(String[] sCeter){
		// Only level 3 users may pick another call center; everyone else keeps the spinner fixed
		// on "전체", which GetCenterCode turns into their own code.
		if(DATA.UserInfo.cLevel.compareTo("3") !=0 ){
			spCenter.setEnabled(false);
		}
		
		ArrayAdapter<String> aaCenter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, sCeter);
		aaCenter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCenter.setAdapter(aaCenter);
		spCenter.setPrompt("콜센터");
		spCenter.setSelection(0);
	}
	
	private String GetCenterCode(){
		String sSelectedItem = spCenter.getSelectedItem().toString();
		// "전체" means every center only for level 3 users ("%" as a wildcard); other users are
		// limited to their own center code.
		if (sSelectedItem.compareTo("전체") == 0) {
			if (DATA.UserInfo.cLevel.compareTo("3") == 0) {
				return "%";
			} else {
				return DATA.UserInfo.ccCode;
			}
		} else {
			// Spinner position 0 is "전체", so position p maps to block p-1 and field 0 of that
			// block is the center code, e.g. position 2 reads field 13.
			return DATA.CallcenterList[((spCenter.getSelectedItemPosition()-1) * 13) + 0];
		}	
	}
	
	public void PST_GET_CALLCENTER_AMT_SEND(){
		try{
			SendPacket sp = new SendPacket();

			sp.AddType(101, 161);
			sp.AddString(m_SelectedList.ccCode);
			sp.AddRowDelimiter();
			sp.Commit();

			service.DataSend(sp,"SEARCHORDER");

		}catch(Exception e){}
	}
	
	public void PST_GET_CALLCENTER_AMT_RECV(RecvPacket rp){
		String[] sItem = rp.COMMAND.split("\u0018");
		try{
			// A missing or non-numeric balance counts as 0, which also blocks shared orders.
			DATA.dCallcenterAMT = Double.parseDouble(sItem[0]);
		}catch(Exception e){
			DATA.dCallcenterAMT = 0;
		}
		
		if (m_SelectedList.share.trim().compareTo("공유") == 0) {
			// A shared order needs at least 100000 in call-center balance; below that the flow
			// stops here and no status request is sent.
			if (DATA.dCallcenterAMT < 100000) {
				Util.NotifyMessage(SearchOrder.this,
						"알림",	"적립금이 10만원 미만 입니다.\n공유오더 등록은가상계좌 충전후 사용 가능 합니다.\n"+DATA.sAccountNumber);
				
				return;
			}
		}

		// Status code "0" orders are checked through requestLogiallGetStatus; all others go
		// through the status packet with bCopy false.
		if (m_SelectedList.StatusCode.equals("0")) {
			requestLogiallGetStatus();
		}else{
			PST_SEND_GET_STATUS(false);
		}
	}
	
	private void PST_DRIVER_INFO_PANELTY_SEND(){
		try{
			SendPacket sp = new SendPacket();
			
			sp.AddType(101, 168);
			sp.AddString(m_SelectedList.riderUcode);
			sp.AddRowDelimiter();
			sp.Commit();
			
			service.DataSend(sp,"SEARCHORDER");
			
		}catch(Exception e){}
	}
	
	public void PST_DRIVER_INFO_PANELTY_RECV(RecvPacket rp){
		View textEntryView;

		String[] sItem = rp.COMMAND.split("\u0018");
		
		String sName = sItem[0];
		String sID = sItem[1];
		String sDriver = sItem[2];
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		textEntryView = inflater.inflate(R.layout.riderpanelty, null);
		LinearLayout llMain = (LinearLayout) textEntryView.findViewById(R.id.LinearLayout01);
		
		TextView tvCCName = (TextView)textEntryView.findViewById(R.id.tvCCName);
		TextView tvID = (TextView)textEntryView.findViewById(R.id.tvID);
		TextView tvName = (TextView)textEntryView.findViewById(R.id.tvName);

		EditText etMemo = (EditText)textEntryView.findViewById(R.id.etMemo);
		
		tvCCName.setText(sName);
		tvID.setText(sID);
		tvName.setText(sDriver);
		
		etMemo.requestFocus();
		
    	new AlertDialog.Builder(this).setMessage("기사패널티").setView(textEntryView)
    	.setCancelable(false)
    	.setPositiveButton("적용",new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
    		    	LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    		    	RadioButton rb = (RadioButton)textEntryView.findViewById(R.id.rb3); 
    		    	EditText etMemo2 = (EditText)textEntryView.findViewById(R.id.etMemo);
    		    	
    		    	String sPanelty = "";
    		    	String sCashYn = "Y";
	    			// Only the rb3 choice sends an "AMT" penalty with cash flag "N"; any other
	    			// choice sends an empty penalty with "Y".
	    			if(!rb.isChecked()){
	    				sPanelty = "";
	    				sCashYn = "Y";
	    			}else{
	    				sPanelty = "AMT";
	    				sCashYn = "N";
	    			}
	    			
    				PST_SET_DRIVER_PANELTY_SEND(sPanelty, m_SelectedList.seq, "0", etMemo2.getText().toString(), DATA.UserInfo.mCode, 
    						DATA.UserInfo.ccCode, DATA.UserInfo.UserName, m_SelectedList.riderUcode, sCashYn, DATA.UserInfo.UserName);
            }
        })
        .setNeutralButton("취소",new DialogInterface.OnClickListener()
        {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
					// Cancelling the penalty dialog still sets the order status to "10".
					PST_SEND_SETSTATUS(m_SelectedList.seq, "10", m_SelectedList.status);
				
			}
        })            	
		.create().show();
	}
	
	private void PST_SET_DRIVER_PANELTY_SEND(String panelty, String seq, String agentCode, String memo, String mCode, String ccCode, String cuser, String riderUCode, 
			String cashYn, String modid){
		try{
			SendPacket sp = new SendPacket();
			
			sp.AddType(101, 169);
			sp.AddString(panelty);
			sp.AddString(seq);
			sp.AddString(agentCode);
			sp.AddString(memo);
			sp.AddString(mCode);
			sp.AddString(ccCode);
			sp.AddString(cuser);
			sp.AddString(riderUCode);
			sp.AddString(cashYn);
			sp.AddString(modid);
			sp.AddRowDelimiter();
			sp.Commit();
			
			service.DataSend(sp,"SEARCHORDER");
			
		}catch(Exception e){}
	}
	
	public void PST_SET_DRIVER_PANELTY_RECV(RecvPacket rp){
		// Type 105 means the order was changed by someone else, so the list is reloaded instead of
		// setting the status.
		if(rp.TYPE == 105){
			Util.NotifyMessage(SearchOrder.this, "알림", "오더가 변경된 상태입니다.");
			RefreshOrder(nNowPage);
		}else{
			String[] sItem = rp.COMMAND.split("\u0018");
			
				PST_SEND_SETSTATUS(m_SelectedList.seq, "10", m_SelectedList.status);
			
		}
	}
	
	
	//오더 복사기능(공유포함)
	
	private void PST_INSERT_DORDERTODAY_COPY_SEND(){
		try{

			SendPacket sp = new SendPacket();
			
	    	sp.AddType(101, 172);
	    	sp.AddString(m_SelectedList.seq.toString());
	    	sp.AddString(sCopyStatus);
	
	    	sp.AddRowDelimiter();
	    	sp.Commit();
	    	
	    	service.DataSend(sp,"SEARCHORDER");
	    	
		}catch(Exception e){}
	}
	
	public void PST_INSERT_DORDERTODAY_COPY_RECV(RecvPacket rp){
		Toast.makeText(SearchOrder.this, "오더가 복사되었습니다.", Toast.LENGTH_SHORT).show();
		// After a copy, a keyword search is reset to position 0 with an empty keyword so the new
		// order can appear in the unfiltered list.
		if(spOrderSearch.getSelectedItemPosition() != 0){
			spOrderSearch.setSelection(0);
			EditText sSearch = (EditText)findViewById(R.id.etSearch);
			sSearch.setText("");
		}
	}
	
	
	/////////////////////
	
	
	private View statusView;
	private void SetOrderFilter()
	{
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		statusView = inflater.inflate(R.layout.orderstatus, null);
		// The status title is rebuilt from the checkboxes when the dialog closes, so it starts
		// empty each time the dialog opens.
		sTitleStatus = "";
		CheckBox chk1 = (CheckBox) statusView.findViewById(R.id.chk1);
		CheckBox chk2 = (CheckBox) statusView.findViewById(R.id.chk2);
		CheckBox chk3 = (CheckBox) statusView.findViewById(R.id.chk3);
		CheckBox chk4 = (CheckBox) statusView.findViewById(R.id.chk4);
		CheckBox chk5 = (CheckBox) statusView.findViewById(R.id.chk5);
		CheckBox chk6 = (CheckBox) statusView.findViewById(R.id.chk6);
		
		chk1.setOnClickListener(mSubClickListener);
		chk2.setOnClickListener(mSubClickListener);
		chk3.setOnClickListener(mSubClickListener);
		chk4.setOnClickListener(mSubClickListener);
		chk5.setOnClickListener(mSubClickListener);
		chk6.setOnClickListener(mSubClickListener);
		
		ofDialog		 = new AlertDialog.Builder(this).create();
		ofDialog.setMessage("오더 상태 보기");
		ofDialog.setView(statusView);
		ofDialog.setCancelable(false);
		ofDialog.setButton("닫기(저장)", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Saving the filter immediately searches again from page 1 with the selected
				// statuses.
				getStatus();
				ORDERSEARCH();
			}
		});
		ofDialog.show();
	}
	
	AlertDialog ofDialog;
	
	private String sTitleStatus;


	/**
	 * Both references are cleared so a later SetOrderFilter inflates a fresh view.
	 */
	private void DestroyDialog(){
		if(null != ofDialog)
		{
			ofDialog.cancel();
			ofDialog.dismiss();
			ofDialog = null;
			statusView = null;
		}
		
	}

	private ISocketAidl service;

}
