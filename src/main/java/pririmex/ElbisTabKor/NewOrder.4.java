package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class NewOrder extends Activity{
	private EditText		mobileEdit;
	private EditText		startMobileEdit;
	private EditText		endMobileEdit;
	
	private String sDisResult = "";
	
	/**
	 * Result is a customer record indexed by position. 3, 4, 5 and 7 are the name, department,
	 * person in charge and phone; 9 is the dong, 11 the detail location, 23 and 24 the longitude
	 * and latitude, 25 the dong code, 30 the mobile number, and 31 to 33 the sido, gungu and ri
	 * names. The array must hold at least 34 entries. Distance is computed against the destination
	 * already held in DATA.od.
	 */
	public void SetStartPosition(String Result[])
	{
		EditText	startCustomerName = (EditText)findViewById(R.id.etStartCustomerName);
		EditText	startDeptName = (EditText)findViewById(R.id.etStartDeptName);
		EditText	startChargeName = (EditText)findViewById(R.id.etStartChargeName);
		EditText	startTelNo = (EditText)findViewById(R.id.etStartTelNo);
		EditText	startDongName = (EditText)findViewById(R.id.etStartDongName);
		EditText	startLocation = (EditText)findViewById(R.id.etStartLocation);
		EditText	startLocationDetail = (EditText)findViewById(R.id.etStartLocationDetail);
		
		startCustomerName.setText(Result[3]);
		startDeptName.setText(Result[4]);
		startChargeName.setText(Result[5]);
		startTelNo.setText(Result[7]);
		startDongName.setText(Result[9]);
		// The full address is built as sido, gungu, dong and ri, in that order.
		startLocation.setText(Result[31]+" "+Result[32]+" "+Result[9] +" " + Result[33]);
		startLocationDetail.setText(Result[11]);
		startMobileEdit.setText(Result[30]);
		
		// The array reference itself is stored, so later writes to Result also show up in
		// DATA.customerStart.
		DATA.customerStart = Result;
		DATA.od.pStart_ccode = DATA.customerStart[0]; //고객코드
		DATA.od.pSstart = DATA.customerStart[3];
		DATA.od.pStart_telno = DATA.customerStart[7];
		DATA.od.pStart_location = DATA.customerStart[11];
		DATA.od.pStart_lon = DATA.customerStart[23];	
		DATA.od.pStart_lat = DATA.customerStart[24];
		DATA.od.pStart_gunguname = DATA.customerStart[32]; // 구군명
		DATA.od.pStart_sidoname = DATA.customerStart[31]; // 시도명
		DATA.od.pStart_dongname = DATA.customerStart[9]; // 행정동
		DATA.od.pStart_dongcode = DATA.customerStart[25]; // 행정동코드
		DATA.od.pDept_name = DATA.customerStart[4];
		DATA.od.pCharge_name = DATA.customerStart[5];
		DATA.od.pStart_riname = DATA.customerStart[33];

		//거리계산
		if(DATA.bMapGbn){
			// The map mode computes the distance locally and on this thread, so the handler gets
			// message 100 at once; the other branch sends the same message later from a worker
			// thread.
			sDisResult =Ver_Distance(DATA.od.pStart_lon, DATA.od.pStart_lat, DATA.od.pDest_lon, DATA.od.pDest_lat);
			handler.sendEmptyMessage(100);
		}else{
			// The route request does network I/O and must stay off the UI thread. The worker
			// writes sDisResult and then posts message 100, so the handler must read the value
			// only after that message arrives.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Coordinates are stored as integers scaled by 360000 (units of 1/100
					// arc-second), so dividing converts them to decimal degrees; for example
					// 45720000 becomes 127.0. Unparseable values fall back to 0 and yield a 0.0
					// coordinate. The end point goes first and each pair is written as latitude
					// then longitude.
					String sReqUrl = "http://map-server.example:8000/MapAppServer/DWService?req={header:{format:JSON,key:YOUR_API_KEY,serviceName:CAR_ROUTE},body:{mileage:{normalWayFuel:1570,fuelCost:0,highWayFuel:0},endPoint:{coordinate:\""+
									(Util.ParseDouble(DATA.od.pDest_lat, 0)/360000.0d)+","+(Util.ParseDouble(DATA.od.pDest_lon, 0)/360000.0d)+
									"\"},exception:FEATURE,pathFindType:DISTANCE,middlePointAutoOrder:false,startPoint:{coordinate:\""+
									(Util.ParseDouble(DATA.od.pStart_lat, 0)/360000.0d)+","+(Util.ParseDouble(DATA.od.pStart_lon, 0)/360000.0d)+"\"},netMethod:JNI}}";

					HttpURLConnection conn = null;
					String sBody = "";
					BufferedReader br = null;
					
					try {
						conn = (HttpURLConnection)new URL(sReqUrl).openConnection();
						br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
						
						String strTemp = "";
						while(null != (strTemp = br.readLine())) {
							sBody += strTemp;
						}
						
						//Body부분 JSON으로 파싱
						JSONObject j = new JSONObject(sBody);
						j = j.getJSONObject("body");
						sDisResult = j.getString("totalDistance");
						handler.sendEmptyMessage(100);
					}
					catch(Exception e) {
						// Any failure, whether network, HTTP or a missing "body" or
						// "totalDistance" key, reports a distance of "0" and still sends message
						// 100, so the handler runs exactly once per request.
						sDisResult = "0";
						handler.sendEmptyMessage(100);
					}
					finally {
						try {
							// br is still null if the connection or the stream failed to open; the
							// surrounding catch absorbs the resulting exception.
							br.close();
						} catch(Exception e) {}
						
						// conn is still null if openConnection threw, and then this line throws
						// from the finally block after message 100 has already been sent.
						conn.disconnect();
					}
				}
			}, "Process Killer").start();
		}
		
		// This runs right after the distance thread starts, without waiting for it, so the two
		// results can arrive in either order.
		getTotalTimeFromDawulMap();
	}
	
	/**
	 * Fills the destination from the requesting customer's name and phone. An empty name is
	 * replaced with "고객" in both fields. The destination phone and mobile are left unchanged when
	 * no phone is entered.
	 */
	public void SetEndPosition()
	{
		EditText selCustomer = (EditText)findViewById(R.id.etaCustName);
		EditText selTelNo = (EditText)findViewById(R.id.ettTelNo);
		EditText edtDestName	= (EditText)findViewById(R.id.etEndCustomerName);
		EditText edtDestTelNo	= (EditText)findViewById(R.id.etEndTelNo);
		
		//고객명 지정
		if(selCustomer.getText().toString().compareTo("") == 0 || selCustomer.getText().toString().compareTo("고객") == 0){
			edtDestName.setText("고객");
			DATA.od.pSdest = edtDestName.getText().toString();
			// pCname is only overwritten when the name field was empty; if it already read "고객",
			// pCname is left as it was.
			if(selCustomer.getText().toString().compareTo("") == 0){
				selCustomer.setText("고객");
				DATA.od.pCname = selCustomer.getText().toString();
			}
			
		}else{
			edtDestName.setText(selCustomer.getText().toString());
			DATA.od.pSdest = edtDestName.getText().toString();
		}
		
		if(selTelNo.getText().toString().compareTo("") == 0){
			// The return comes after the name fields were already updated, so a missing phone
			// leaves the order partly filled.
			Util.NotifyMessage(this, "알림", "의뢰지 전화 번호가 없습니다");
			return;
		}
		edtDestTelNo.setText(selTelNo.getText().toString());
		DATA.od.pDest_telno = edtDestTelNo.getText().toString();
		
		endMobileEdit.setText(mobileEdit.getText().toString());
	}
	
	//엔드 지점 설정
	public void SetEndPosition(Intent data)
	{
		EditText	destCustomerName = (EditText)findViewById(R.id.etEndCustomerName);
		EditText destDeptName = (EditText)findViewById(R.id.etEndDeptName);
		EditText destChargName = (EditText)findViewById(R.id.etEndChargeName);
		EditText destTelNo = (EditText)findViewById(R.id.etEndTelNo);
		EditText destDongName = (EditText)findViewById(R.id.etEndDongName);
		EditText destMobile = endMobileEdit;
		
		destCustomerName.setText(data.getStringExtra("ECUSTOMER"));
		destDeptName.setText(data.getStringExtra("EDEPTNAME"));
		destChargName.setText(data.getStringExtra("ECHARGENAME"));
		destTelNo.setText(data.getStringExtra("ETELNO"));
		destDongName.setText(data.getStringExtra("EDONGNAME"));
		
		EditText destLocation = (EditText)findViewById(R.id.etEndLocation);
		destLocation.setText(data.getStringExtra("ELOCATION"));
	
		EditText destLocationDetail = (EditText)findViewById(R.id.etEndLocationDetail);
		destLocationDetail.setText(data.getStringExtra("ELOCATIONNAME"));
		destMobile.setText(DATA.customerDestination[30]);
	
		DATA.od.pDest_ccode = DATA.customerDestination[0]; //고객코드
		DATA.od.pSdest	    = DATA.customerDestination[3];
		DATA.od.pDest_telno = DATA.customerDestination[7];
		DATA.od.pDest_location  = DATA.customerDestination[11];
		DATA.od.pDest_lon	= DATA.customerDestination[23];	
		DATA.od.pDest_lat	= DATA.customerDestination[24];
		DATA.od.pDest_gunguname = DATA.customerDestination[32]; // 구군명
		DATA.od.pDest_sidoname = DATA.customerDestination[31]; // 시도명
		DATA.od.pDest_dongname = DATA.customerDestination[9]; // 행정동
		DATA.od.pDest_dongcode = DATA.customerDestination[25]; // 행정동코드
		DATA.od.pDest_riname = DATA.customerDestination[33]; // 리명
		DATA.od.pDest_dept		= DATA.customerDestination[4];
		DATA.od.pDest_charge	= DATA.customerDestination[5];
	
        //거리계산
		if(DATA.bMapGbn){
			sDisResult =Ver_Distance(DATA.od.pStart_lon, DATA.od.pStart_lat, DATA.od.pDest_lon, DATA.od.pDest_lat);
			handler.sendEmptyMessage(100);
		}else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String sReqUrl = "http://map-server.example:8000/MapAppServer/DWService?req={header:{format:JSON,key:YOUR_API_KEY,serviceName:CAR_ROUTE},body:{mileage:{normalWayFuel:1570,fuelCost:0,highWayFuel:0},endPoint:{coordinate:\""+
									(Util.ParseDouble(DATA.od.pDest_lat, 0)/360000.0d)+","+(Util.ParseDouble(DATA.od.pDest_lon, 0)/360000.0d)+
									"\"},exception:FEATURE,pathFindType:DISTANCE,middlePointAutoOrder:false,startPoint:{coordinate:\""+
									(Util.ParseDouble(DATA.od.pStart_lat, 0)/360000.0d)+","+(Util.ParseDouble(DATA.od.pStart_lon, 0)/360000.0d)+"\"},netMethod:JNI}}";

					HttpURLConnection conn = null;
					String sBody = "";
					BufferedReader br = null;
					
					try {
						conn = (HttpURLConnection)new URL(sReqUrl).openConnection();
						br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
						
						String strTemp = "";
						while(null != (strTemp = br.readLine())) {
							sBody += strTemp;
						}
						
						//Body부분 JSON으로 파싱
						JSONObject j = new JSONObject(sBody);
						j = j.getJSONObject("body");
						sDisResult = j.getString("totalDistance");
						handler.sendEmptyMessage(100);
					}
					catch(Exception e) {
						sDisResult = "0";
						handler.sendEmptyMessage(100);
					}
					finally {
						try {
							br.close();
						} catch(Exception e) {}
						
						conn.disconnect();
					}
				}
			}, "Process Killer").start();
		}
        
        getTotalTimeFromDawulMap();
	}
	
	//도착지 입력값 저장
	private void SaveDestInfo(){
		EditText edtDestName	= (EditText)findViewById(R.id.etEndCustomerName);
		EditText edtDestDeptName	= (EditText)findViewById(R.id.etEndDeptName);
		EditText edtDestChargeName	= (EditText)findViewById(R.id.etEndChargeName);
		EditText edtDestTelNo	= (EditText)findViewById(R.id.etEndTelNo);
		EditText edtDestDongName	= (EditText)findViewById(R.id.etEndDongName);
		
		DATA.od.pSdest = edtDestName.getText().toString();
		DATA.od.pDest_telno = edtDestTelNo.getText().toString();
		DATA.od.pDest_dept = edtDestDeptName.getText().toString();
		DATA.od.pDest_charge = edtDestChargeName.getText().toString();
		DATA.od.pDest_dongname = edtDestDongName.getText().toString();
	}
	
	//고객정보 검색을 통해 도착지를 설정했을 경우.
		public void SetEndPosition(String Result[])
		{
			EditText	destCustomerName = (EditText)findViewById(R.id.etEndCustomerName);
			EditText	destDeptName = (EditText)findViewById(R.id.etEndDeptName);
			EditText	destChargeName = (EditText)findViewById(R.id.etEndChargeName);
			EditText	destTelNo = (EditText)findViewById(R.id.etEndTelNo);
			EditText	destDongName = (EditText)findViewById(R.id.etEndDongName);
			EditText	destLocation = (EditText)findViewById(R.id.etEndLocation);
			EditText	destLocationDetail = (EditText)findViewById(R.id.etEndLocationDetail);
			EditText	destMobile = endMobileEdit;
			
			destCustomerName.setText(Result[3]);
			destDeptName.setText(Result[4]);
			destChargeName.setText(Result[5]);
			destTelNo.setText(Result[7]);
			destDongName.setText(Result[9]);
			destLocation.setText(Result[31]+" "+Result[32]+" " + Result[9]+ " "+Result[33]);
			destLocationDetail.setText(Result[11]);
			destMobile.setText(Result[30]);
			
			DATA.customerDestination = Result;
			DATA.od.pDest_ccode = DATA.customerDestination[0]; //고객코드
			DATA.od.pSdest		= DATA.customerDestination[3];
			DATA.od.pDest_telno = DATA.customerDestination[7];
			DATA.od.pDest_location  = DATA.customerDestination[11];
			DATA.od.pDest_lon	= DATA.customerDestination[23];	
			DATA.od.pDest_lat	= DATA.customerDestination[24];
			DATA.od.pDest_gunguname = DATA.customerDestination[32]; // 구군명
			DATA.od.pDest_sidoname = DATA.customerDestination[31]; // 시도명
			DATA.od.pDest_dongname = DATA.customerDestination[9]; // 행정동
			DATA.od.pDest_dongcode = DATA.customerDestination[25]; // 행정동코드
			DATA.od.pDest_riname = DATA.customerDestination[33];
			DATA.od.pDest_dept		= DATA.customerDestination[4];
			DATA.od.pDest_charge	= DATA.customerDestination[5];
	        
	        //거리계산
			if(DATA.bMapGbn){
				sDisResult =Ver_Distance(DATA.od.pStart_lon, DATA.od.pStart_lat, DATA.od.pDest_lon, DATA.od.pDest_lat);
				handler.sendEmptyMessage(100);
			}else{
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String sReqUrl = "http://map-server.example:8000/MapAppServer/DWService?req={header:{format:JSON,key:YOUR_API_KEY,serviceName:CAR_ROUTE},body:{mileage:{normalWayFuel:1570,fuelCost:0,highWayFuel:0},endPoint:{coordinate:\""+
										(Util.ParseDouble(DATA.od.pDest_lat, 0)/360000.0d)+","+(Util.ParseDouble(DATA.od.pDest_lon, 0)/360000.0d)+
										"\"},exception:FEATURE,pathFindType:DISTANCE,middlePointAutoOrder:false,startPoint:{coordinate:\""+
										(Util.ParseDouble(DATA.od.pStart_lat, 0)/360000.0d)+","+(Util.ParseDouble(DATA.od.pStart_lon, 0)/360000.0d)+"\"},netMethod:JNI}}";

						HttpURLConnection conn = null;
						String sBody = "";
						BufferedReader br = null;
						
						try {
							conn = (HttpURLConnection)new URL(sReqUrl).openConnection();
							br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
							
							String strTemp = "";
							while(null != (strTemp = br.readLine())) {
								sBody += strTemp;
							}
							
							//Body부분 JSON으로 파싱
							JSONObject j = new JSONObject(sBody);
							j = j.getJSONObject("body");
							sDisResult = j.getString("totalDistance");
							handler.sendEmptyMessage(100);
						}
						catch(Exception e) {
							sDisResult = "0";
							handler.sendEmptyMessage(100);
						}
						finally {
							try {
								br.close();
							} catch(Exception e) {}
							
							conn.disconnect();
						}
					}
				}, "Process Killer").start();
			}
			
			getTotalTimeFromDawulMap();			
		}		
}
