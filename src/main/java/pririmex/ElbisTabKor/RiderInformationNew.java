/*
 * Android screen for registering a new rider. It collects the rider's account, contact, vehicle,
 * fee and dispatch settings, keeps the dependent widgets consistent as selections change, and
 * submits them over a bound SocketService. Each request is a SendPacket of main type 101 with a
 * sub type, sent under the action name RIDERINFORMATION, which is the action SocketRecv listens
 * for; SocketRecv routes each reply by sub type to the matching *_RECV method. Saving is a chain:
 * local checks, then a caller-ID check (158), then the insert (127), whose reply closes the screen
 * on success. A separate identity path checks the resident number (159), verifies name and number
 * over HTTP on a worker thread, and records it (160) before rejoining that chain.
 */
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The widgets are held as fields so the listeners, validators and packet builders below all read
 * the live form state directly.
 */
@SuppressWarnings({ "rawtypes", "finally" })
public class RiderInformationNew extends Activity{

	// Work-type choice. Its position 4 is the default set by InitContent; at that position
	// DataCheck also requires phone and resident number, while ShareConfigCheck skips the password
	// length and strength rules.
	Spinner spWorkGBN;
	
	// Text fields are sent verbatim as packet strings. Before sending, only the ID, name,
	// cellphone, resident number and password are checked.
	EditText etRiderName,etJuminName,etJuminNumber, etIDCard, etID,etPassword,etHireDate,etCellphone,etCallerID,etNormal,etShareNormal,etTruck,etShareTruck, etAllocMinute,etAllocCount,etShareMinute,etShareCount;
	TextView tvFrday, tvToday;
	// Order-visibility flags, each sent as Y or N through GetChecked. Their enabled state is
	// driven by the driver type and flex type spinners.
	CheckBox chkAuto,chkDamas, chkVan, chkTruck, chkFlex, chkCard, chkInvoice, chkLabo, chkInsu,chkSubway,chkNotIndividual;
	// At most one of spDriverWeight, spAutoJim or spFlexType is visible, chosen by the driver
	// type, and that one supplies the weight field of the insert packet.
	Spinner spDriverType, spDriverWeight, spCarJonge, spAutoJim, spFlexType;

	// Each group's checked button is turned into a code by GetRadioButton. InitContent gives every
	// group a default choice.
	RadioGroup rdgType,rdgWorking, rdgShareGBN;
	Button btnSave,btnClose, btnRecharge;
	
	// Fee spinners sharing one adapter; GetGBN sends 1 for position 0 and 3 for any other
	// position.
	Spinner spNormal, spShareNormal, spTruck, spShareTruck;
	
	// etJiibAmt and etJiibDate go into the insert packet as typed.
	EditText etRemainAmt, etJiibAmt, etJiibDate;
	
	// Date used by the picker flow, with mMonth 1-based: onDateSet adds one to the picker's
	// 0-based month and onCreateDialog subtracts it again.
	private int mYear;
	private int mMonth;
	private int mDay;
	// Chooses the label updateDayDisplay writes to: true for tvFrday, false for tvToday.
	private boolean bFrGbn;

	// Set in onServiceConnected and cleared in onServiceDisconnected; onDestroy unbinds only while
	// it is set.
	private boolean bound = false;
	// AIDL proxy to SocketService used by every PST_ request method; it is null until the binding
	// connects.
	private ISocketAidl service;
	// Registered in onCreate and unregistered in onDestroy.
	private SocketRecv receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.riderinfomation);
		// The receiver is registered before the bind, so the group settings reply requested from
		// onServiceConnected always has a listener.
		receiver = new SocketRecv();
		// From Android 12 on, the receiver is flagged not exported, so only broadcasts from this
		// app reach it.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S){
			registerReceiver(receiver, new IntentFilter("RIDERINFORMATION"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("RIDERINFORMATION"));
		}
		// BIND_AUTO_CREATE starts SocketService if needed; the connection callback then stores the
		// proxy and sets bound.
		if(!bound) {
			Intent intent = new Intent(this, SocketService.class);
			bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}

		// Adapters come from string-array resources. The positions in those arrays are what the
		// listeners, GetGBN and setOrderVisibleCheckBox compare against, so reordering an array
		// changes the codes that are sent.
		ArrayAdapter laborAdapter = ArrayAdapter.createFromResource(this, R.array.spUserLevel, android.R.layout.simple_spinner_item); 
        laborAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        
        ArrayAdapter LCAdapter = ArrayAdapter.createFromResource(this, R.array.spStringCarKindNew, android.R.layout.simple_spinner_item); 
        LCAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        
        ArrayAdapter GBNadapter = ArrayAdapter.createFromResource(this, R.array.spInsertCustomerGBN, android.R.layout.simple_spinner_item); 
        GBNadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
       
        ArrayAdapter ILadapter = ArrayAdapter.createFromResource(this, R.array.spStringDriverWeight, android.R.layout.simple_spinner_item); 
        ILadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        
        ArrayAdapter DLadapter = ArrayAdapter.createFromResource(this, R.array.spStringWeightType, android.R.layout.simple_spinner_item); 
        DLadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        ArrayAdapter autoJimAdapter = ArrayAdapter.createFromResource(this, R.array.spAutoJim, android.R.layout.simple_spinner_item);
        autoJimAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The flex list depends on the call center's receptionFlex flag. The spFlexType listener
        // uses the same flag to choose which positions enable chkDamas, so the arrays and that
        // listener must change together.
        ArrayAdapter flexType = ArrayAdapter.createFromResource(this, DATA.CC.receptionFlex.equals("Y") ? R.array.spFlexExpand : R.array.spFlex, android.R.layout.simple_spinner_item);
        flexType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spWorkGBN = (Spinner)findViewById(R.id.spWorkGBN);
        
        etRiderName = (EditText)findViewById(R.id.etRiderName);
        etJuminName = (EditText)findViewById(R.id.etJuminName);
        		
        etJuminNumber = (EditText)findViewById(R.id.etJuminNumber);
        etIDCard  = (EditText)findViewById(R.id.etIDCard);
        
        spDriverType = (Spinner)findViewById(R.id.spDriverType);
        spDriverWeight = (Spinner)findViewById(R.id.spDriverWeight);
        spCarJonge = (Spinner)findViewById(R.id.spCarJonge);
        spAutoJim = (Spinner)findViewById(R.id.spAutoJim);
		spFlexType = (Spinner)findViewById(R.id.spFlexType);
        etID = (EditText)findViewById(R.id.etID);
        etPassword = (EditText)findViewById(R.id.etPassword);

        etHireDate = (EditText)findViewById(R.id.etHireDate);
        etCellphone = (EditText)findViewById(R.id.etCellphone);
        etCallerID = (EditText)findViewById(R.id.etCallerID);
        
        rdgType = (RadioGroup)findViewById(R.id.rdgType);
        rdgWorking = (RadioGroup)findViewById(R.id.rdgWorking);
        
        chkAuto = (CheckBox)findViewById(R.id.chkAuto);
        chkDamas = (CheckBox)findViewById(R.id.chkDamas);
        chkVan = (CheckBox)findViewById(R.id.chkVan);
        chkLabo = (CheckBox)findViewById(R.id.chkLabo);
        chkTruck = (CheckBox)findViewById(R.id.chkTruck);
        chkCard = (CheckBox)findViewById(R.id.chkCard);
        chkSubway = (CheckBox)findViewById(R.id.chkSubway);
        chkFlex = (CheckBox)findViewById(R.id.chkFlex);
        
        chkInvoice = (CheckBox)findViewById(R.id.chkInvoice);
        chkInsu = (CheckBox)findViewById(R.id.chkInsu);
        
        chkNotIndividual = (CheckBox)findViewById(R.id.chkNotIndividual);
        
        etNormal = (EditText)findViewById(R.id.etNormal);
        etShareNormal = (EditText)findViewById(R.id.etShareNormal);
        etTruck = (EditText)findViewById(R.id.etTruck);
        etShareTruck = (EditText)findViewById(R.id.etShareTruck);

        // The ids Spinner01 to Spinner04 match the cases in GetGBN that turn these spinners into
        // fee codes.
        spNormal = (Spinner)findViewById(R.id.Spinner01);
        spShareNormal = (Spinner)findViewById(R.id.Spinner02);
        spTruck = (Spinner)findViewById(R.id.Spinner03);
        spShareTruck = (Spinner)findViewById(R.id.Spinner04);
        
        spWorkGBN.setAdapter(laborAdapter);
        spDriverType.setAdapter(LCAdapter);
        spDriverWeight.setAdapter(ILadapter);
        spCarJonge.setAdapter(DLadapter);
        // The four fee spinners share one adapter and so offer the same list.
        spNormal.setAdapter(GBNadapter);
        spShareNormal.setAdapter(GBNadapter);
        spTruck.setAdapter(GBNadapter);
        spShareTruck.setAdapter(GBNadapter);
        spAutoJim.setAdapter(autoJimAdapter);
        spFlexType.setAdapter(flexType);
        
        rdgShareGBN = (RadioGroup)findViewById(R.id.rdgShareGBN);
        
        etAllocMinute = (EditText)findViewById(R.id.etAllocMinute);
        etAllocCount = (EditText)findViewById(R.id.etAllocCount);
        etShareMinute = (EditText)findViewById(R.id.etShareMinute);
        etShareCount = (EditText)findViewById(R.id.etShareCount);
        
        btnSave = (Button)findViewById(R.id.btnSave);
        btnClose = (Button)findViewById(R.id.btnClose);
        btnRecharge = (Button)findViewById(R.id.btnRecharge);

        etRemainAmt=(EditText)findViewById(R.id.etRemainAmt);
        etJiibDate=(EditText)findViewById(R.id.etJiibDate);
        etJiibAmt=(EditText)findViewById(R.id.etJiibAmt);
        
        ((Button) findViewById(R.id.btnInsureInfo)).setVisibility(View.GONE);
        ((Button) findViewById(R.id.btnAgreeInfo)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.layAgree)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.layAgree2)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.layAcc)).setVisibility(View.GONE);
        
        // Reshapes the vehicle section for the chosen driver type position. 4 enables weight and
        // car kind, 0 shows the auto-load list, 6 shows the flex list, and any other position
        // shows the weight list disabled. Hidden spinners are reset to position 0 so that a stale
        // choice is not sent.
        spDriverType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				if(position == 4 ){
					spDriverWeight.setEnabled(true);
					spCarJonge.setEnabled(true);
					spDriverWeight.setVisibility(View.VISIBLE);
					spAutoJim.setVisibility(View.GONE);
					spAutoJim.setSelection(0);
					spFlexType.setVisibility(View.GONE);
					spFlexType.setSelection(0);
					// The not-individual box is re-evaluated here too, because the weight may have
					// been chosen before the type became 4. For example, weight position 5 with
					// type 4 enables it.
					if(spDriverWeight.getSelectedItemPosition() == 2 || spDriverWeight.getSelectedItemPosition() > 4) {
						chkNotIndividual.setEnabled(true);
					}
				}else if(position == 0 ){
					spDriverWeight.setEnabled(false);
					spCarJonge.setEnabled(false);
					spDriverWeight.setVisibility(View.GONE);
					spDriverWeight.setSelection(0);
					spAutoJim.setVisibility(View.VISIBLE);
					spFlexType.setVisibility(View.GONE);
					spFlexType.setSelection(0);

					chkNotIndividual.setEnabled(false);
					chkNotIndividual.setChecked(false);
				} else if(position == 6 ){
					spDriverWeight.setEnabled(false);
					spCarJonge.setEnabled(false);
					spDriverWeight.setVisibility(View.GONE);
					spDriverWeight.setSelection(0);
					spAutoJim.setVisibility(View.GONE);
					spAutoJim.setSelection(0);
					spFlexType.setVisibility(View.VISIBLE);
					chkNotIndividual.setEnabled(false);
					chkNotIndividual.setChecked(false);
				} else{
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

				// Type 6 pre-checks auto and flex. Every other type clears auto, damas and flex,
				// so switching away from flex does not leave its flags set.
				if(position == 6){
					chkAuto.setChecked(true);
					chkFlex.setChecked(true);
				}else{
					chkAuto.setChecked(false);
					chkDamas.setChecked(false);
					chkFlex.setChecked(false);
				}

				// Runs last so that its enabling and unchecking win over the check states set
				// above.
				setOrderVisibleCheckBox(position);
			}
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

        // Mirrors the rule in the driver type listener. The not-individual box is usable only when
        // the type is 4 and the weight position is 2 or above 4, and it is unchecked whenever it
        // is disabled.
        spDriverWeight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				if(position == 2 || position > 4) {
					if(spDriverType.getSelectedItemPosition() == 4) {
						chkNotIndividual.setEnabled(true);
					} else {
						chkNotIndividual.setEnabled(false);
						chkNotIndividual.setChecked(false);
					}
				} else {
					chkNotIndividual.setEnabled(false);
					chkNotIndividual.setChecked(false);
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});

        // Acts only while the driver type is 6. With receptionFlex Y, flex positions 2 and 5 check
        // and enable chkDamas; otherwise positions 2 and 3 do. Any other position unchecks,
        // disables and greys it.
        spFlexType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				if(spDriverType.getSelectedItemPosition() == 6){
					if(DATA.CC.receptionFlex.equals("Y")){
						if(position == 2 || position == 5){
							chkDamas.setChecked(true);
							chkDamas.setEnabled(true);
							chkDamas.setTextColor(getResources().getColor(R.color.black));
						}else{
							chkDamas.setChecked(false);
							chkDamas.setEnabled(false);
							chkDamas.setTextColor(getResources().getColor(R.color.black_light_50));
						}
					}else{
						if(position == 2 || position == 3){
							chkDamas.setChecked(true);
							chkDamas.setEnabled(true);
							chkDamas.setTextColor(getResources().getColor(R.color.black));
						}else{
							chkDamas.setChecked(false);
							chkDamas.setEnabled(false);
							chkDamas.setTextColor(getResources().getColor(R.color.black_light_50));
						}
					}
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});

        // One shared listener tells the buttons apart by view id.
        btnSave.setOnClickListener(mClickListener);
        btnClose.setOnClickListener(mClickListener);
        btnRecharge.setOnClickListener(mClickListener);
 
        ((Button)findViewById(R.id.btnCidInit)).setVisibility(View.INVISIBLE);
        
        // Sets the form defaults and empties the bank fields in DATA.
        InitContent();

        ((Spinner)findViewById(R.id.spCallcenterList)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				
				// DATA.CallcenterList is flat, with 13 entries per center, so the selected
				// position times 13 is the offset of that center's record. For example, position 2
				// gives offset 26.
				Util.getCenter(parent.getSelectedItemPosition() * 13);
				
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
        // Fills the center spinner and preselects the current center.
        SpCallCenterNameUpdate();
        
        // While the driver type is position 4, any change to the registration type is forced back
        // to RadioButton01.
        rdgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
        {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb_gbn = (RadioButton)findViewById(R.id.RadioButton01);
				if(spDriverType.getSelectedItemPosition() == 4 )rb_gbn.setChecked(true);
				}
		});
        
        
	}

	// Once bound, the proxy is stored and the group share settings are requested at once, so that
	// is the first request this screen sends.
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = ISocketAidl.Stub.asInterface(binder);
			bound = true;
			PST_GET_GROUP_SHARE_ENV();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clears the proxy and the bound flag.
			service = null;
			bound = false;
		}
	};


	// Resets the form to work type position 4, driver type 0, the four fee spinners at position 1
	// (sent as code 3) and the first choice in each radio group. It also empties the bank fields
	// in DATA, which the insert packet sends as they are.
	private void InitContent(){
		spWorkGBN.setSelection(4);
		spDriverType.setSelection(0);
		spNormal.setSelection(1);
		spShareNormal.setSelection(1);
		spTruck.setSelection(1);
		spShareTruck.setSelection(1);

		rdgType.clearCheck();
		rdgWorking.clearCheck();
		rdgShareGBN.clearCheck();

		rdgType.check(R.id.RadioButton01);
		rdgWorking.check(R.id.RadioButton05);
		rdgShareGBN.check(R.id.RadioButton09);

		DATA.sBank_name = "";
		DATA.sAccount_no = "";
		DATA.sAcc_name = "";
	}
	
	// Maps a checkbox to Y when it is checked and to N otherwise; an id without a case also yields
	// N.
	private String GetChecked(View v){
		switch(v.getId()){
		case R.id.chkAuto:
			if(chkAuto.isChecked())return "Y";
			break;
		case R.id.chkDamas:
			if(chkDamas.isChecked())return "Y";
			break;
		case R.id.chkFlex:
			if(chkFlex.isChecked())return "Y";
			break;
		case R.id.chkNotIndividual:
			if(chkNotIndividual.isChecked())return "Y";
			break;
		case R.id.chkVan:
			if(chkVan.isChecked())return "Y";
			break;
		case R.id.chkLabo:
			if(chkLabo.isChecked())return "Y";
			break;
		case R.id.chkTruck:
			if(chkTruck.isChecked())return "Y";
			break;
		case R.id.chkCard:
			if(chkCard.isChecked())return "Y";
			break;
		case R.id.chkSubway:
			if(chkSubway.isChecked())return "Y";
			break;
		case R.id.chkInvoice:
			if(chkInvoice.isChecked())return "Y";
			break;
		case R.id.chkInsu:
			if(chkInsu.isChecked())return "Y";
			break;
		}
		return "N";
	}
	
	// Turns a spinner into the code the insert packet carries. Most cases map positions to fixed
	// codes and fall back to 3; for example, work type position 2 gives 3. The weight, flex and
	// auto-load spinners send their displayed item text instead.
	private String GetGBN(View v){
		switch(v.getId()){
		case R.id.spWorkGBN:
			if(spWorkGBN.getSelectedItemPosition() == 0) return "1";
			else if(spWorkGBN.getSelectedItemPosition() == 1) return "2";
			else if(spWorkGBN.getSelectedItemPosition() == 3) return "4";
			else if(spWorkGBN.getSelectedItemPosition() == 4) return "5";
			else return "3";			
		case R.id.spDriverType:
			// Driver type positions 0, 1, 2, 3, 5 and 6 map to 1, 2, 4, 5, 6 and 7; position 4 and
			// any other position give 3.
			if(spDriverType.getSelectedItemPosition() == 0) return "1";
			else if(spDriverType.getSelectedItemPosition() == 1) return "2";
			else if(spDriverType.getSelectedItemPosition() == 2) return "4";
			else if(spDriverType.getSelectedItemPosition() == 3) return "5";
			else if(spDriverType.getSelectedItemPosition() == 5) return "6";
			else if(spDriverType.getSelectedItemPosition() == 6) return "7";
			else return "3";
		case R.id.spDriverWeight:
			return spDriverWeight.getSelectedItem().toString();
        case R.id.spFlexType:
			return spFlexType.getSelectedItem().toString();
		case R.id.spAutoJim:
			return spAutoJim.getSelectedItem().toString();
		case R.id.spCarJonge:
			// Car kind position 0 sends an empty string. Other positions map through the table
			// below, for example position 4 gives 09 and position 13 gives 11, and anything past
			// 33 gives 3.
			if(spCarJonge.getSelectedItemPosition()==0) return "";
			else if(spCarJonge.getSelectedItemPosition()==1) return "10";
			else if(spCarJonge.getSelectedItemPosition()==2) return "15";
			else if(spCarJonge.getSelectedItemPosition()==3) return "20";
			else if(spCarJonge.getSelectedItemPosition()==4) return "09";
			else if(spCarJonge.getSelectedItemPosition()==5) return "01";
			else if(spCarJonge.getSelectedItemPosition()==6) return "02";
			else if(spCarJonge.getSelectedItemPosition()==7) return "03";
			else if(spCarJonge.getSelectedItemPosition()==8) return "04";
			else if(spCarJonge.getSelectedItemPosition()==9) return "05";
			else if(spCarJonge.getSelectedItemPosition()==10) return "06";
			else if(spCarJonge.getSelectedItemPosition()==11) return "07";
			else if(spCarJonge.getSelectedItemPosition()==12) return "08";
			else if(spCarJonge.getSelectedItemPosition()==13) return "11";
			else if(spCarJonge.getSelectedItemPosition()==14) return "12";
			else if(spCarJonge.getSelectedItemPosition()==15) return "14";
			else if(spCarJonge.getSelectedItemPosition()==16) return "16";
			else if(spCarJonge.getSelectedItemPosition()==17) return "17";
			else if(spCarJonge.getSelectedItemPosition()==18) return "18";
			else if(spCarJonge.getSelectedItemPosition()==19) return "19";
			else if(spCarJonge.getSelectedItemPosition()==20) return "21";
			else if(spCarJonge.getSelectedItemPosition()==21) return "22";
			else if(spCarJonge.getSelectedItemPosition()==22) return "23";
			else if(spCarJonge.getSelectedItemPosition()==23) return "24";
			else if(spCarJonge.getSelectedItemPosition()==24) return "25";
			else if(spCarJonge.getSelectedItemPosition()==25) return "26";
			else if(spCarJonge.getSelectedItemPosition()==26) return "27";
			else if(spCarJonge.getSelectedItemPosition()==27) return "28";
			else if(spCarJonge.getSelectedItemPosition()==28) return "29";
			else if(spCarJonge.getSelectedItemPosition()==29) return "30";
			else if(spCarJonge.getSelectedItemPosition()==30) return "31";
			else if(spCarJonge.getSelectedItemPosition()==31) return "32";
			else if(spCarJonge.getSelectedItemPosition()==32) return "33";
			else if(spCarJonge.getSelectedItemPosition()==33) return "34";
			else return "3";						
		// Fee spinners: position 0 sends 1 and any other position sends 3.
		case R.id.Spinner01:
			if(spNormal.getSelectedItemPosition()==0) return "1";
			else return "3";
		case R.id.Spinner02:
			if(spShareNormal.getSelectedItemPosition()==0) return "1";
			else return "3";
		case R.id.Spinner03:
			if(spTruck.getSelectedItemPosition()==0) return "1";
			else return "3";
		case R.id.Spinner04:
			if(spShareTruck.getSelectedItemPosition()==0) return "1";
			else return "3";
		}
		return "3";
	}
	
	// Save checks the driver-type rules first and then starts the registration chain at the
	// caller-ID check. Close just finishes the activity.
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btnSave:
				// A type 0 rider may carry only the auto and card flags, so damas, van, labo,
				// truck or subway blocks the save.
				if(spDriverType.getSelectedItemPosition() == 0 && (chkDamas.isChecked() || chkVan.isChecked() || chkLabo.isChecked() || chkTruck.isChecked() || chkSubway.isChecked())) {
					Util.NotifyMessage(RiderInformationNew.this, "알림", "오토기사는 오더보임 여부를(오토/카드)만 설정 가능 합니다.");
					return;
				}
				
				// A type 6 rider must pick a flex weight; position 0 counts as not chosen.
				if(spDriverType.getSelectedItemPosition() == 6 && spFlexType.getSelectedItemPosition() == 0){
					Util.NotifyMessage(RiderInformationNew.this, "알림", "기사 타입이 기타(플렉스) 기사일 경우 차중량을 선택하셔야 합니다.");
					return;
				}

				// Only the first step starts here. Each later step is started by the reply handler
				// of the step before it.
				PST_USER_CID_CHECK();
			
				break;
			case R.id.btnClose:			
				finish();			
				break;
			}
		}
	};
	
	// Unbinds only if connected, then removes the receiver registered in onCreate.
	protected void onDestroy() {
		super.onDestroy();
		if(bound) {
			bound = false;
			unbindService(connection);
		}
		if(null != receiver)
			unregisterReceiver(receiver);
	}

	// Runs both local validators, then sends sub type 159 to ask whether this resident number and
	// name pair is known. The reply goes to PST_GET_USER_JUMIN_CHECK_RECV.
	private void PST_GET_USER_JUMIN_CHECK() {

		if (!DataCheck())
            return;

        if (!ShareConfigCheck())
            return;

		DATA.processingOn();

		try {
			SendPacket data = new SendPacket();

			data.AddType(101, 159);
			data.AddString(etJuminNumber.getText().toString());
			data.AddString(etJuminName.getText().toString());
			data.AddRowDelimiter();
			data.Commit();

			service.DataSend(data, "RIDERINFORMATION");
		} catch (Exception e) {

		}
	}

	private void PST_GET_USER_JUMIN_CHECK_RECV(RecvPacket data)
	{
		// split with limit -1 keeps trailing empty fields, so arrRet[0] exists even for an empty
		// reply.
		String[] arrRet = data.COMMAND.split("\u0018", -1);

		// N means the number is not yet known, so the name and number are verified over HTTP. Any
		// other first field skips straight to the caller-ID check.
		if(arrRet[0].compareTo("N") == 0){
			String result3="";

			try {
				// The name is URL-encoded as EUC-KR for the query string. If encoding fails,
				// result3 stays empty and the request goes out without a name.
				result3 = URLEncoder.encode(etJuminName.getText().toString(), "euc-kr");
			} catch (Exception e) {
				Log.w("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@", e);
			}

			// The query carries the encoded name and the resident number as typed.
			final String url_auth = "https://auth.example/nc.php?name="+result3+"&jumin="+etJuminNumber.getText().toString();

			// The HTTP call blocks, so it runs on a new thread; Android forbids network access on
			// the main thread.
			new Thread(new Runnable() {
				public void run() {
					Run_UserAuth(url_auth);
				}
			}).start();
		}else{
			PST_USER_CID_CHECK();
		}
	}

	// Records the verified resident number with sub type 160, together with the call center code
	// and the current user's name. Only the password rules are checked again here.
	private void PST_INSERT_USER_JUMIN_NO() {

		if (!ShareConfigCheck())
			return;

		DATA.processingOn();

		try {
			SendPacket data = new SendPacket();

			data.AddType(101, 160);
			data.AddString(etJuminNumber.getText().toString());
			data.AddString(etJuminName.getText().toString());
			data.AddString(DATA.CC.ccCode);
			data.AddString(DATA.UserInfo.UserName);
			data.AddRowDelimiter();
			data.Commit();

			service.DataSend(data, "RIDERINFORMATION");
		} catch (Exception e) {

		}
	}

	private void PST_INSERT_USER_JUMIN_NO_RECV(RecvPacket data)
	{
    	String Command = data.COMMAND;

		String [] arrRet = Command.split("\u0018", -1);

		// On Y, a rider with no caller ID goes straight to the insert, because there is no caller
		// ID to check for duplicates; otherwise the caller-ID check runs first. Any other reply
		// shows its first field as the message.
		if(arrRet[0].compareTo("Y")==0){
			if(etCallerID.getText().toString().isEmpty()) PST_GET_RIDER_INSERT();
			else PST_USER_CID_CHECK();
		}else{
			Util.DisplayString(this, arrRet[0]);
		}
	}

	// After both validators pass, sends the caller ID with sub type 158; the reply decides whether
	// the insert goes ahead.
	private void PST_USER_CID_CHECK() {

		if (!DataCheck())
            return;

        if (!ShareConfigCheck())
            return;

		DATA.processingOn();

		try {
			SendPacket data = new SendPacket();

			data.AddType(101, 158);
			data.AddString(etCallerID.getText().toString());
			data.AddRowDelimiter();
			data.Commit();

			service.DataSend(data, "RIDERINFORMATION");
		} catch (Exception e) {

		}
	}

	private void PST_GET_USER_CID_CHECK_RECV(RecvPacket data)
	{
		String[] arrRet = data.COMMAND.split("\u0018", -1);

		// N means the caller ID is not in use, so the insert proceeds. Any other reply is shown
		// and the save stops there.
		if(arrRet[0].compareTo("N") == 0){
			PST_GET_RIDER_INSERT();
		}else{
			Util.DisplayString(this, arrRet[0]);
		}
	}

	// Sends the full registration as sub type 127. The fields are positional, so their order and
	// count must stay as the receiving side reads them. Both validators run again because this
	// step is also reached directly from the resident-number path.
	private void PST_GET_RIDER_INSERT() {

		if (!DataCheck())
            return;

        if (!ShareConfigCheck())
            return;

		DATA.processingOn();

		try {
			SendPacket data = new SendPacket();

			data.AddType(101, 127);
			data.AddString(DATA.UserInfo.mCode);				//시스템 계정
			data.AddString(DATA.CC.ccCode);						//콜센터
			data.AddString(GetGBN(spWorkGBN));					//근무형태
			data.AddString(etID.getText().toString());			//아이디
			data.AddString(etPassword.getText().toString());	//비밀번호
			data.AddString(etRiderName .getText().toString());	//기사명
			data.AddString(etCellphone.getText().toString());	//핸드폰번호
			data.AddString(etCallerID.getText().toString());	//CallID
			data.AddString(GetRadioButton(rdgType.getCheckedRadioButtonId()));			//가입구분
			data.AddString(GetRadioButton(rdgWorking.getCheckedRadioButtonId()));		//배무 근무 상태
			data.AddString(GetGBN(spDriverType));			//기사등급
			// An empty string keeps this field's position in the record.
			data.AddString("");								//기사고유번호
			
			data.AddString(GetChecked(chkAuto));			//오토
			data.AddString(GetChecked(chkDamas));			//다마스
			data.AddString(GetChecked(chkVan));				//밴
			data.AddString(GetChecked(chkLabo));			//라보
			
			data.AddString(GetChecked(chkTruck));			//트럭
			data.AddString(GetChecked(chkCard));			//카드
			data.AddString(GetChecked(chkSubway));			//지하철
			
			data.AddString(etNormal.getText().toString());		//오토 운송료
			data.AddString(GetGBN(spNormal));					//오토 산재
			data.AddString(etShareNormal.getText().toString());	//카드 운송료 
			data.AddString(GetGBN(spShareNormal));				//카드 산재
			
			data.AddString(etTruck.getText().toString());		//화물 운송료
			data.AddString(GetGBN(spTruck));					//화물 산재
			data.AddString(etShareTruck.getText().toString());	//혼합 운송료 
			data.AddString(GetGBN(spShareTruck));				//혼합 산재
			
			data.AddString(etAllocMinute.getText().toString());	//오토 배차 시간
			data.AddString(etAllocCount.getText().toString());	//오토 배차 건수
			data.AddString(etShareMinute.getText().toString());	//카드 배차 시간
			data.AddString(etShareCount.getText().toString());	//카드 배차 건수
				
			data.AddString(GetRadioButton(rdgShareGBN.getCheckedRadioButtonId()));//배차 존
			data.AddString(DATA.UserInfo.uCode);				//회원번호
			data.AddString(etJiibAmt.getText().toString());		//지입비
			data.AddString(etJiibDate.getText().toString());
			data.AddString(etJuminName.getText().toString());	//주민조회시 이름
			data.AddString(etJuminNumber.getText().toString());	//주민번호
			
			// The weight field comes from whichever vehicle spinner the driver type shows: the
			// auto-load list for type 0, the flex list for type 6, and the weight list otherwise.
			if(spDriverType.getSelectedItemPosition() == 0){
				data.AddString(GetGBN(spAutoJim));
			}else if(spDriverType.getSelectedItemPosition() == 6){
				data.AddString(GetGBN(spFlexType));
			}else{
				data.AddString(GetGBN(spDriverWeight));
			}
				
			data.AddString(GetGBN(spCarJonge));	//차중량
			data.AddString(GetChecked(chkNotIndividual));
			// Constant N values fill fixed positions in the record.
			data.AddString("N");
			data.AddString("N");
			data.AddString("N");
			data.AddString("N");
			// The bank details come from DATA, which InitContent empties when the screen opens.
			data.AddString(DATA.sBank_name);
			data.AddString(DATA.sAccount_no);
			data.AddString(DATA.sAcc_name);
			data.AddString("N");
			data.AddString("N");
			data.AddString(GetChecked(chkFlex));	//플렉스 구분
			
			data.AddRowDelimiter();
			data.Commit();

			service.DataSend(data, "RIDERINFORMATION");
		}catch (Exception e) {

		}
    }
	
	// Reply codes: 0 registers and closes the screen, 3 reports a duplicate ID, 4 a duplicate
	// caller ID, and anything else a general failure.
	private void PST_GET_USER_INSERT_RECV(RecvPacket data)
	{
    	String Command = data.COMMAND;

		String [] arrRet = Command.split("\u0018", -1);

		if(arrRet[0].compareTo("0")==0){
			Util.DisplayString(this, "등록 완료하였습니다");
			finish();
		}else if(arrRet[0].compareTo("3")==0){
			Util.NotifyMessage(this, "등록 오류", "사용자 ID 중복 입니다");
		}else if(arrRet[0].compareTo("4")==0){
			Util.NotifyMessage(this, "등록 오류", "사용자 CID 중복입니다");
		}else{
			Util.DisplayString(this, "등록 실패하였습니다");
		}
	}

	// Opens RiderRecharge as a separate activity on top of this one.
	private void DisplayRechargeWindow(){
		Intent intent = new Intent(this, RiderRecharge.class);
		startActivity(intent);
	}

	// Requests the group's share settings by group ID with sub type 135; onServiceConnected calls
	// it.
	private void PST_GET_GROUP_SHARE_ENV() {
		DATA.processingOn();

        try {
			SendPacket data = new SendPacket();

			data.AddType(101, 135);
			data.AddString(DATA.UserInfo.Group_ID);
			data.AddRowDelimiter();
			data.Commit();

			service.DataSend(data, "RIDERINFORMATION");
		}catch (Exception e) {

		}
    }
	
	// Share time and count for the group, overwritten by each reply to PST_GET_GROUP_SHARE_ENV.
	String GroupShareTime = "";
	String GroupShareCount = "";

	// Records are separated by ## followed by the 0x18 separator, and fields by 0x18 alone.
	// Records with fewer than two fields are skipped and each later record overwrites the earlier
	// ones, so the last valid record wins. For example, a reply of 10, separator, 3 gives time 10
	// and count 3.
	private void PST_GET_GROUP_SHARE_ENV_RECV(RecvPacket data) {
		DATA.processingOff();

		String arrRet[] = data.COMMAND.split("##\u0018");

		// An empty COMMAND splits into one empty record, which isEmpty catches. A reply made only
		// of separators splits into an empty array. Either case closes the screen.
		if (arrRet.length < 1 || data.COMMAND.isEmpty()) {
			Util.DisplayString(this, "그룹 환경 설정을 가져오지 못 했습니다");
			finish();
			return;
		}

		for (int i = 0; i < arrRet.length; i++) {
			final String[] fields = arrRet[i].split("\u0018");
			if (fields.length < 2) continue;
			GroupShareTime = fields[0];
			GroupShareCount = fields[1];
		}
	} 
	
	// Checks required fields in order and focuses the first one missing: the ID (trimmed) and the
	// rider name always, plus the cellphone and resident number when the work type is position 4.
	// Name, phone and number are not trimmed, so a single space counts as filled.
	private boolean DataCheck(){
		int position = spWorkGBN.getSelectedItemPosition();
		
		if (etID.getText().toString().trim().length() < 1){
			Util.NotifyMessage(this, "등록 오류", "필수 입력 항목이 누락되었습니다");
			etID.requestFocus();
			return false;
		} else if(etRiderName.getText().toString().length() < 1){
			Util.NotifyMessage(this, "등록 오류", "필수 입력 항목이 누락되었습니다");
			etRiderName.requestFocus();
			return false;
		} else if(position == 4)
		{
			if(etCellphone.getText().toString().length() < 1){
				Util.NotifyMessage(this, "등록 오류", "필수 입력 항목이 누락되었습니다");
				etCellphone.requestFocus();
				return false;
			}else if(etJuminNumber.getText().toString().length() < 1){
				Util.NotifyMessage(this, "등록 오류", "필수 입력 항목이 누락되었습니다");
				etJuminNumber.requestFocus();
				return false;
			}
		}
		return true;
	} 
	
	// Returns 2 if the password is shorter than 6, 3 if longer than 20, 5 if every character is a
	// digit, 4 if every character equals the first, and 0 otherwise. The digit test comes first,
	// so 111111 gives 5 and aaaaaa gives 4.
	private int Check_Password(String strPw)
	{
		int iRet = 0;
		int isNum = 0;
		int isSame = 0;
		
		if (strPw.length() < 6) return 2;
		else if (strPw.length() > 20) return 3;
		else
		{
			for (int i = 0; i < strPw.length(); i++)
			{
				try
				{
					// isNum counts characters that do not parse as a digit, so zero means the
					// password is all digits.
					Integer.parseInt(strPw.charAt(i) + "");
				}
				catch (Exception e)
				{
					isNum++;
				}
				
				if (strPw.charAt(0) == strPw.charAt(i)) isSame++;
			}
			
			if (isNum == 0) {
				return 5;
			}
			else if (strPw.length() == isSame) {
				return 4;
			}
			else
			{
				return iRet;
			}
		}
	} 
	
	// The password must always differ from the ID. The length and strength rules apply only when
	// the work type is not position 4. Code 2 from Check_Password is never produced here because
	// the length is checked before the call.
	private boolean ShareConfigCheck(){
		 
		if(etPassword.getText().toString().equals(etID.getText().toString())){
			Util.NotifyMessage(this, "등록 오류", "아이디와 비밀번호는 동일하게 사용할수 없습니다!!!.");
			return false;
		}
		
		if(etPassword.getText().toString().length() < 6 ){
			if(spWorkGBN.getSelectedItemPosition()!=4){
				Util.NotifyMessage(this, "등록 오류", "비밀번호를 6자리 이상 입력 해주세요.");
				etPassword.requestFocus();
				return false;
			}
		}else{
			if(spWorkGBN.getSelectedItemPosition()!=4){
				int iValid = Check_Password(etPassword.getText().toString());
				
				if(iValid == 3 ){
					Util.NotifyMessage(this,"등록 오류", "비밀번호를 20자이하로 입력하십시요!!!.");
					return false;  
				}else if(iValid == 4) {
					Util.NotifyMessage(this,"등록 오류", "비밀번호를 동일한문자로 설정할수 없습니다.!!!.");
					return false;
				}else if(iValid == 5) {
					Util.NotifyMessage(this,"등록 오류", "문자를 포함하여 설정하십시요!!!.");
					return false;
				}
			}
		}
		if ((DATA.UserInfo.Group_ID.compareTo("WOORI") == 0) || (DATA.UserInfo.Group_ID.compareTo("PRIRIMEX") == 0)) {
			try {
				Util.ParseInt(etShareMinute.getText().toString(), 0);
			}catch (Exception e) {}
			
			try {
				Util.ParseInt(etShareCount.getText().toString(), 0);
			}catch (Exception e) {}					
		}
		return true;
	} 
	
	// Runs on the worker thread: it fetches the URL, then moves to the UI thread to act on the
	// body. A body of 1, with newlines removed, leads to the resident-number insert; anything else
	// shows an authentication failure. With no response it returns false and shows nothing.
	public boolean Run_UserAuth(String strUrl)
    {
		final String res[] = new String[1];

		if(Response(strUrl,res))
		{
			runOnUiThread(new Runnable() {
				public void run() {
					if(res[0].replaceAll("\n", "").equals("1"))
					{
						PST_INSERT_USER_JUMIN_NO();
					}
					else
					{
						Util.NotifyMessage(RiderInformationNew.this, "인증 실패",
								"사용자 인증 실패하였습니다. 이름 및 주민번호를 확인해 주십시오.");
					}
				}
			});
			
			return true;
		}
		else
		{
			return false;
		}
    }
	
	// Tries the GET once for each non-loopback address of each network interface, binding the
	// request's local address to it, with 2500 ms connect and read timeouts. The first response
	// with a body fills res[0] and returns true; a failure on one address moves on to the next.
	// False means no address produced a body.
	public boolean Response(String strUrl_t,String[] res) {
        // Only spaces are escaped here, because the caller has already URL-encoded the name.
        String strUrl=strUrl_t.replaceAll(" ", "%20");
        try{
                Enumeration<NetworkInterface> nienum = NetworkInterface.getNetworkInterfaces();
                while (nienum.hasMoreElements()) {
                        NetworkInterface ni = nienum.nextElement();

                        Enumeration<InetAddress> kk = ni.getInetAddresses();
                        while (kk.hasMoreElements()) {
                            InetAddress inetAddress = kk.nextElement();

                            if (!inetAddress.isLoopbackAddress()) {

                                try {
                                        HttpClient client = new DefaultHttpClient();

                                        client.getParams().setParameter("http.protocol.expect-continue", false);
                                        client.getParams().setParameter("http.connection.timeout", 2500);
                                        client.getParams().setParameter("http.socket.timeout",2500);

                                        client.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);

                                        client.getConnectionManager().closeIdleConnections(2500, TimeUnit.MILLISECONDS);

                                        // bind the request to this interface's address
                                        InetAddress localAddress = inetAddress;
                                        client.getParams().setParameter(ConnRoutePNames.LOCAL_ADDRESS, localAddress);

                                        HttpGet put = new HttpGet (strUrl);

                                        put.getParams().setParameter(ConnRoutePNames.LOCAL_ADDRESS, localAddress);

                                        HttpResponse response = client.execute(put);
                                        HttpEntity resEntity = response.getEntity();

                                        if(resEntity != null) {
                                            InputStream is = resEntity.getContent();
                                            res[0] = convertStreamToString(is);
                                            is.close();
                                            return true;
                                        }
                                } catch (Exception ex) {
                                        System.out.println("catch error");
                                }
                            }
                        }
                }
        } catch (Exception ex) {
        }

        return false;
    }
	
	// Reads the stream line by line with the platform default charset and appends a newline after
	// every line, so a one-line body of 1 comes back as 1 followed by a newline. The stream is
	// closed in finally.
	public String convertStreamToString(InputStream is) {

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
	
	// Builds the center picker from DATA.CallcenterList, which holds 13 entries per center with
	// the code first. With 26 entries there are two centers, whose codes sit at indexes 0 and 13.
	// The index whose code equals the current center code is preselected, or 0 if none matches.
	// The labels come from DATA.CallcenterNameList, whose order must match.
	private void SpCallCenterNameUpdate() {

		String[] ListCenterCode = new String[DATA.CallcenterList.length / 13];
		String CCode = "";
		int currentCenter = 0;

		// each call center entry spans 13 items; the first is its code
		for (int i = 0, j = 0; i < DATA.CallcenterList.length / 13; i++, j += 13) {
			ListCenterCode[i] = DATA.CallcenterList[j];
			CCode = ListCenterCode[i];

			if (CCode.compareTo(DATA.CC.ccCode) == 0) {
				currentCenter = i;
			}
		}

		Spinner snCenter = (Spinner) findViewById(R.id.spCallcenterList);

		ArrayAdapter adapter_center = new ArrayAdapter(this,
		android.R.layout.simple_spinner_item, DATA.CallcenterNameList);

		adapter_center.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		snCenter.setAdapter(adapter_center);
		snCenter.setPrompt("콜센터");
		snCenter.setSelection(currentCenter);
	}
	
	// Only DIALOG_DATE_S_ID builds a dialog. The minus one turns the stored 1-based month back
	// into the picker's 0-based month.
	protected Dialog onCreateDialog(int id) {
		switch (id) {
	      case DIALOG_DATE_S_ID:
	        return new DatePickerDialog(this, R.style.MyAlertDialogStyle,
	                mDateSetListener,
	                mYear, mMonth-1, mDay);
	    }
	    return null;
	}

	
	// Stores the chosen date with the month shifted to 1-based, so picker month 0 becomes 1, then
	// refreshes the label.
	private DatePickerDialog.OnDateSetListener mDateSetListener =
	    new DatePickerDialog.OnDateSetListener() {
	        public void onDateSet(DatePicker view, int year, 
	                              int monthOfYear, int dayOfMonth) {
	            mYear = year;
	            mMonth = monthOfYear+1;
	            mDay = dayOfMonth;
	          
	            updateDayDisplay();
	        }
	    };
	 private static final int DIALOG_DATE_S_ID = 6;
	 
	 // Writes the date as year-month-day, with month and day passed through Util.pad, into tvFrday
	 // or tvToday according to bFrGbn.
	 private void updateDayDisplay() {
		 if(bFrGbn)
			 tvFrday.setText(new StringBuilder()
		     	.append(mYear).append("-")
		       	.append(Util.pad(mMonth)).append("-")
		       	.append(Util.pad(mDay)));	
		 else
			 tvToday.setText(new StringBuilder()
	     	.append(mYear).append("-")
	       	.append(Util.pad(mMonth)).append("-")
	       	.append(Util.pad(mDay)));	
	}

	// Sets which order-visibility boxes can be used for a driver type position. Any box it
	// disables is also unchecked and greyed. For example, type 0 leaves only auto and card usable,
	// while type 4 enables auto, damas, labo, van, truck and card. Position 5 and any unlisted
	// position leave the boxes as they were.
	private void setOrderVisibleCheckBox(int position){
		switch(position){
			case 0: // 오토기사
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
			case 1: // 다마스기사
				chkAuto.setEnabled(true);
				chkAuto.setTextColor(getResources().getColor(R.color.black));
				chkDamas.setEnabled(true);
				chkDamas.setTextColor(getResources().getColor(R.color.black));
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
			case 2: // 라보기사
				chkAuto.setEnabled(true);
				chkAuto.setTextColor(getResources().getColor(R.color.black));
				chkDamas.setEnabled(true);
				chkDamas.setTextColor(getResources().getColor(R.color.black));
				chkVan.setEnabled(true);
				chkVan.setTextColor(getResources().getColor(R.color.black));
				chkLabo.setEnabled(true);
				chkLabo.setTextColor(getResources().getColor(R.color.black));
				chkTruck.setEnabled(false);
				chkTruck.setChecked(false);
				chkTruck.setTextColor(getResources().getColor(R.color.black_light_50));
				chkCard.setEnabled(true);
				chkCard.setTextColor(getResources().getColor(R.color.black));
				break;
			case 3: // 밴기사
				chkAuto.setEnabled(true);
				chkAuto.setTextColor(getResources().getColor(R.color.black));
				chkDamas.setEnabled(true);
				chkDamas.setTextColor(getResources().getColor(R.color.black));
				chkLabo.setEnabled(true);
				chkLabo.setTextColor(getResources().getColor(R.color.black));
				chkVan.setEnabled(false);
				chkVan.setChecked(false);
				chkVan.setTextColor(getResources().getColor(R.color.black_light_50));
				chkTruck.setEnabled(false);
				chkTruck.setChecked(false);
				chkTruck.setTextColor(getResources().getColor(R.color.black_light_50));
				chkCard.setEnabled(true);
				chkCard.setTextColor(getResources().getColor(R.color.black));
				break;
			case 4: // 화물기사
				chkAuto.setEnabled(true);
				chkAuto.setTextColor(getResources().getColor(R.color.black));
				chkDamas.setEnabled(true);
				chkDamas.setTextColor(getResources().getColor(R.color.black));
				chkLabo.setEnabled(true);
				chkLabo.setTextColor(getResources().getColor(R.color.black));
				chkVan.setEnabled(true);
				chkVan.setTextColor(getResources().getColor(R.color.black));
				chkTruck.setEnabled(true);
				chkTruck.setTextColor(getResources().getColor(R.color.black));
				chkCard.setEnabled(true);
				chkCard.setTextColor(getResources().getColor(R.color.black));
				break;
			case 6: // 기타(플렉스)
				chkAuto.setEnabled(true);
				chkAuto.setTextColor(getResources().getColor(R.color.black));
				chkDamas.setEnabled(true);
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
				chkSubway.setEnabled(false);
				chkSubway.setChecked(false);
				chkSubway.setTextColor(getResources().getColor(R.color.black_light_50));
				break;
			default:
				break;
		}
	}

	// Maps the checked radio id to a fixed code. For example, RadioButton01 and RadioButton05 both
	// give 1 and RadioButton09 gives Y. No checked button (-1) or any unlisted id gives 99.
	private String GetRadioButton(int radioButtonId){
		switch (radioButtonId) {
			case R.id.RadioButton01:
				return "1";
			case R.id.RadioButton02:
				return "5";
			case R.id.RadioButton03:
				return "3";
			case R.id.RadioButton04:
				return "7";
			case R.id.RadioButton05:
				return "1";
			case R.id.RadioButton06:
				return "3";
			case R.id.RadioButton08:
				return "5";
			case R.id.RadioButton09:
				return "Y";
			case R.id.RadioButton10:
				return "N";
			default:
				return "99";
		}
	}

	// Receives the replies broadcast for this screen and routes each one by SUB_TYPE, which
	// matches the second argument of AddType in the request. Sub types without a case are ignored.
	public class SocketRecv extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(Util.isEquals(intent.getAction(), "RIDERINFORMATION")){
				// The packet arrives as a Parcelable extra named DATA.
				RecvPacket data = intent.getExtras().getParcelable("DATA");

				switch (data.SUB_TYPE) {
					case 159:
						PST_GET_USER_JUMIN_CHECK_RECV(data);
						break;
					case 160:
						PST_INSERT_USER_JUMIN_NO_RECV(data);
						break;
					case 158:
						PST_GET_USER_CID_CHECK_RECV(data);
						break;
					case 127: 		// 기사 등록
						PST_GET_USER_INSERT_RECV(data);
						break;
					case 135:
						PST_GET_GROUP_SHARE_ENV_RECV(data);
						break;
				}
			}
		}
	}
}
