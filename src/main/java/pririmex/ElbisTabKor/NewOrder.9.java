package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class NewOrder extends Activity {
    private boolean bSendIsOrderStatus = false;
    private ISocketAidl service;

    private String sDriverType = "";
    private String sOutSider = "";

    private String sDisResult = "";

    double RG_METERPER_LON = 0.245;
    double RG_METERPER_LAT = 0.3;

    private void SetDestDongName(Intent _intent) {
        EditText etAddr = (EditText) findViewById(R.id.etEndDongName);

        etAddr.setText(_intent.getStringExtra(("DONGNAME")));

        EditText etEndLocation = (EditText) findViewById(R.id.etEndLocation);

        etEndLocation.setText(_intent.getStringExtra("SIDO") + " "
                + _intent.getStringExtra("GUNGU") + " "
                + _intent.getStringExtra("DONGNAME") + " "
                + _intent.getStringExtra("RI") + " "
                + _intent.getStringExtra("JIBUN"));

        EditText etEndLocationDetail = (EditText) findViewById(R.id.etEndLocationDetail);
        // The detail field appends the new-style address in parentheses only when it is present,
        // non-empty and not the literal text "null".
        if (_intent.getStringExtra("NEWADDRESS") != null
                && (_intent.getStringExtra("NEWADDRESS").compareTo("") != 0 && !_intent
                .getStringExtra("NEWADDRESS").equals("null"))) {
            etEndLocationDetail.setText(etEndLocation.getText().toString()
                    + "(" + _intent.getStringExtra("NEWADDRESS") + ")");
        } else {
            etEndLocationDetail.setText(etEndLocation.getText().toString());
        }

        DATA.od.pDest_sidoname = _intent.getStringExtra("SIDO");
        DATA.od.pDest_gunguname = _intent.getStringExtra("GUNGU");
        DATA.od.pDest_dongname = _intent.getStringExtra("DONGNAME");
        // The jibun is appended to the ri name only when it is non-empty. A missing JIBUN extra
        // would fail here.
        if (_intent.getStringExtra("JIBUN").length() > 0) {
            DATA.od.pDest_riname = _intent.getStringExtra("RI") + " "
                    + _intent.getStringExtra("JIBUN");
        } else {
            DATA.od.pDest_riname = _intent.getStringExtra("RI");
        }

        DATA.od.pDest_lon = _intent.getStringExtra("LON");
        DATA.od.pDest_lat = _intent.getStringExtra("LAT");

        // With DATA.bMapGbn set, distance is computed locally and synchronously. Otherwise a
        // background thread asks the route server. Both paths end by sending message 100, so the
        // handler sees one completion signal either way.
        if (DATA.bMapGbn) {
            sDisResult = Ver_Distance(DATA.od.pStart_lon, DATA.od.pStart_lat,
                    DATA.od.pDest_lon, DATA.od.pDest_lat);

            handler.sendEmptyMessage(100);

        } else {
            // 다울맵으로 거리계산
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String jsonString = "{" + "header:" + "{"
                            + "format:JSON," + "key:YOUR_API_KEY,"
                            + "serviceName:CAR_ROUTE" + "},"
                            + "body:" + "{"
                            + "mileage:"
                            + "{"
                            + "normalWayFuel:1570,"
                            + "fuelCost:0,"
                            + "highWayFuel:0"
                            + "},"
                            + "endPoint:"
                            + "{"
                            + "coordinate:\""
                            + (Util.ParseDouble(DATA.od.pDest_lat, 0) / 360000) + "," +
                            (Util.ParseDouble(DATA.od.pDest_lon, 0) / 360000)
                            + "\"},"
                            + "exception:FEATURE,"
                            + "pathFindType:DISTANCE,"
                            + "middlePointAutoOrder:false,"
                            + "startPoint:"
                            + "{"
                            + "coordinate:\""
                            + (Util.ParseDouble(DATA.od.pStart_lat, 0) / 360000) + "," +
                            (Util.ParseDouble(DATA.od.pStart_lon, 0) / 360000)
                            + "\"},"
                            + "netMethod:JNI"
                            + "}"
                            + "}";
                    String strUrl = "http://maproute.example:8000/MapAppServer/DWService?req=" + jsonString;

                    HttpURLConnection con = null;
                    String receiveMsg = "";
                    BufferedReader reader = null;

                    try {
                        URL url = new URL(strUrl);
                        con = (HttpURLConnection) url.openConnection();

                        reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));


                        while (true) {
                            String strline = reader.readLine();
                            if (strline == null)
                                break;
                            receiveMsg += strline;
                        }

                        JSONObject object = new JSONObject(receiveMsg);
                        JSONObject obBody = object.getJSONObject("body");
                        // Only body.totalDistance is read from the reply. A missing key throws and
                        // falls into the "0" path.
                        sDisResult = obBody.getString("totalDistance");

                        handler.sendEmptyMessage(100);
                    } catch (Exception ex) {
                        // Any network or JSON failure still reports distance "0" and sends message
                        // 100, so the handler is always notified.
                        sDisResult = "0";
                        handler.sendEmptyMessage(100);
                    } finally {
                        try {
                            // Closing is wrapped separately because reader stays null when the
                            // connection fails before the stream opens.
                            reader.close();
                        } catch (Exception ex) {
                        }
                        con.disconnect();
                    }
                }
            }, "Process Killer").start();
        }

        // This runs right after the distance request is started, without waiting for the
        // background thread to finish.
        getTotalTimeFromDawulMap();
    }

    /**
     * Returns a straight-line distance estimate as a decimal string, computed from integer
     * coordinates held as strings. No network is used.
     */
    private String Ver_Distance(String _start_lon, String _start_lat, String _dest_lon, String _dest_lat){
        int dist = 0;

        int start_lon, dest_lon;
        int start_lat, dest_lat;

        start_lon = Util.ParseInt(_start_lon, 0);
        start_lat = Util.ParseInt(_start_lat, 0);
        dest_lon = Util.ParseInt(_dest_lon, 0);
        dest_lat = Util.ParseInt(_dest_lat, 0);

        // If any coordinate is missing or unparseable, it parses to 0 and the distance is reported
        // as "0" instead of measuring from the origin.
        if(start_lon == 0 || start_lat == 0 || dest_lon == 0 || dest_lat == 0) {
            dist = 0;

            return String.valueOf(dist);
        }

        float dx, dy;
        double vx, vy;

        // Each axis gap is scaled to metres by its own factor before the Pythagorean sum. For
        // example, a longitude gap of 4000 gives 980 and a latitude gap of 3000 gives 900, so
        // sqrt(960400 + 810000) = 1330.56, truncated to 1330.
        dx = (float) (Math.abs(start_lon - dest_lon) * RG_METERPER_LON);
        dy = (float) (Math.abs(start_lat - dest_lat) * RG_METERPER_LAT);

        vx = dx * dx;
        vy = dy * dy;

        dist = (int)Math.sqrt(vx + vy);

        // The result is capped at 999900, so very distant or bad coordinates never produce a
        // larger value.
        if (dist > 999900d) {
            dist = 999900;
        }

        return String.valueOf(dist);
    }


    private void SetRiderAlloc(Intent _intent) {
        EditText etRiderUCode = (EditText) findViewById(R.id.tvRiderUCode);
        EditText etRiderMCode = (EditText) findViewById(R.id.tvRiderMCode);
        EditText etRiderTelno = (EditText) findViewById(R.id.tvRiderTelNo);


        DATA.od.pRider_ucode = _intent.getStringExtra("RIDERUCODE");

        DATA.od.pRider_mcode = _intent.getStringExtra("RIDERMCODE");

        DATA.od.pRider_cccode = _intent.getStringExtra("RIDERCCCODE");

        // Assigning a rider puts the order in status "11".
        DATA.od.pStatus = "11";

        etRiderUCode.setText(_intent.getStringExtra("RIDERID"));
        etRiderMCode.setText(_intent.getStringExtra("RIDERCNAME"));
        etRiderTelno.setText(_intent.getStringExtra("RIDRECALLBACKNUMBER"));


        sDriverType = _intent.getStringExtra("RIDERDRIVERTYPE");

        sOutSider = _intent.getStringExtra("RIDEROUTSIDER");

        // Only outside riders ("Y") can edit the tonnage, vehicle kind and rider identity fields.
        // Other riders have these fields hidden or locked. A missing RIDEROUTSIDER extra would
        // fail here.
        if( sOutSider.compareTo("Y") == 0){
            LinearLayout layoutTon = (LinearLayout)findViewById(R.id.LinearLayoutTon);
            LinearLayout layoutKind = (LinearLayout)findViewById(R.id.LinearLayoutKind);
            layoutTon.setVisibility(View.VISIBLE);
            layoutKind.setVisibility(View.VISIBLE);

            EditText etTon = (EditText)findViewById(R.id.tvOutRiderTon);
            EditText etKind = (EditText)findViewById(R.id.tvOutRiderKind);


            etTon.setEnabled(true);
            etKind.setEnabled(true);

            etRiderTelno.setEnabled(true);
            etRiderMCode.setEnabled(true);
            etRiderUCode.setEnabled(true);

        }else{
            LinearLayout layoutTon = (LinearLayout)findViewById(R.id.LinearLayoutTon);
            LinearLayout layoutKind = (LinearLayout)findViewById(R.id.LinearLayoutKind);
            layoutTon.setVisibility(View.GONE);
            layoutKind.setVisibility(View.GONE);

            EditText etTon = (EditText)findViewById(R.id.tvOutRiderTon);
            EditText etKind = (EditText)findViewById(R.id.tvOutRiderKind);

            etTon.setEnabled(false);
            etKind.setEnabled(false);

            etRiderTelno.setEnabled(false);
            etRiderMCode.setEnabled(false);
            etRiderUCode.setEnabled(false);

        }

    }


    private void PST_GET_TAX_CENTER_SEND() {
        try {
            SendPacket packet = new SendPacket();
            packet.AddType(101, 171);
            packet.AddString(DATA.CC.ccCode);
            packet.AddRowDelimiter();
            packet.Commit();
            service.DataSend(packet, "NEWORDER");
        } catch (Exception e) {
        }
    }
    private void PST_GET_TAX_CENTER_RECV(RecvPacket _recvPacket) {
        String[] sCommand = _recvPacket.COMMAND.split((char) 24 + "");

        // A first field of "0" means success. Fields are split on character 24.
        if (sCommand[0].compareTo("0") == 0) {


            // A limit of 0 or less means no per-order limit. Otherwise a total equal to the limit
            // is also rejected. For example, limit 50000 with total 50000 is refused.
            if (Util.ParseInt(sCommand[3], 0) > 0) // 건당 한도금액
            {
                if (Util.ParseInt(sCommand[3], 0) <= Util
                        .ParseInt(DATA.od.pCtotal, 0)) // 총 소비자 금액
                {
                    Util.NotifyMessage(this, "한도금액 초과",
                            "건당한도 금액을 초과하였습니다.");
                    return;
                }
            }

            CheckBox chkTaxInvoice = (CheckBox) findViewById(R.id.chkTaxInvoice);
            // With a tax invoice requested and a rider assigned, the rider allocation check runs
            // first when the reply flag is "Y". When the flag is "N", it runs only for a rider
            // from another call center. All other cases go straight to the amount request.
            if (chkTaxInvoice.isChecked() && DATA.od.pRider_ucode.length() > 0
                    && sCommand[1].compareTo("Y") == 0) {
                PST_ALLOC_RIDER_SEND();
            } else if (chkTaxInvoice.isChecked()
                    && DATA.od.pRider_ucode.length() > 0
                    && sCommand[1].compareTo("N") == 0 && DATA.od.pCccode.compareTo(DATA.od.pRider_cccode) != 0)  {
                PST_ALLOC_RIDER_SEND();
            } else {
                EditText etCtotal = (EditText) findViewById(R.id.tvTotal);
                etCtotal.requestFocus();
                // This flag is set before the amount request so the later reply is treated as part
                // of saving the order.
                bSendIsOrderStatus = true;
                PST_GET_CALLCENTER_AMT_SEND();
            }
        } else {
            Util.NotifyMessage(this, "접수 에러", "금액 한도확인에 실패하였습니다."
                    +"저장 버튼을 다시 눌러 주세요.");
        }
    }
    private void PST_GET_CUSTMOBILE_LIST_RECV(RecvPacket _recvPacket) {
        String[] sCommand = _recvPacket.COMMAND.split((char) 24 + "");

        Spinner spSMS = (Spinner) findViewById(R.id.spSMSList);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, sCommand);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spSMS.setAdapter(adapter);
        spSMS.setPrompt("SMS");
        spSMS.setSelection(0);
        // The customer's own phone number is preselected when it appears in the list. Otherwise
        // the first entry stays selected.
        for (int i = 0; i < sCommand.length; i++) {
            if (sCommand[i].compareTo(DATA.od.pTelno) == 0) {
                spSMS.setSelection(i);
                break;
            }
        }
        // Loading the SMS list leads directly into fetching the customer discount, so these two
        // requests always run in this order.
        PST_GET_CUSTOMER_DISCOUNT(DATA.od.pCcode, DATA.od.pCbasic,
                DATA.od.pKind);
    }
    private void PST_GET_CUSTMOBILE_LIST_SEND() {
        try {
            // Nothing is sent when there is no customer code, so no reply arrives and the discount
            // lookup chained from the reply does not run.
            if (DATA.od.pCcode.compareTo("") != 0) {
                SendPacket packet = new SendPacket();
                packet.AddType(101, 173);
                packet.AddString(DATA.od.pCcode);
                packet.AddRowDelimiter();
                packet.Commit();
                service.DataSend(packet, "NEWORDER");
            }
        } catch (Exception e) {
        }
    }

    private void PST_ALLOC_RIDER_SEND() {
        try {
            // Allocation is sent only when a rider is assigned. With no rider, no reply comes back
            // and the save does not continue.
            if (DATA.od.pRider_ucode.length() > 0) {
                SendPacket packet = new SendPacket();
                packet.AddType(101, 170);
                packet.AddString(DATA.od.pRider_ucode);
                packet.AddString(DATA.od.pRider_mcode);
                packet.AddString(DATA.od.pRider_cccode);
                packet.AddRowDelimiter();
                packet.Commit();
                service.DataSend(packet, "NEWORDER");
            }
        } catch (Exception e) {
        }
    }
    private void PST_ALLOC_RIDER_RECV(RecvPacket _recvPacket) {
        String[] sCommand = _recvPacket.COMMAND.split((char) 24 + "");

        // Only a success reply continues the save, by requesting the call center amount. A failure
        // shows the server's title in field 1 with the business-type message.
        if (sCommand[0].compareTo("0") == 0) {
            EditText etCtotal = (EditText) findViewById(R.id.tvTotal);
            etCtotal.requestFocus();

            bSendIsOrderStatus = true;
            PST_GET_CALLCENTER_AMT_SEND();
        } else {
            Util.NotifyMessage(
                    this,
                    sCommand[1],
                    "위수탁 세금계산서 발행을 위해서는 일반사업자만 가능합니다."
                            + "(간이사업자불가) 사업자 정보를 다시 확인해주시기 바랍니다.");

        }
    }
    private void PST_SEND_CALLCENTERLIST(String _upCode, String _downCode) {
        // The processing indicator is turned on before sending. Send failures are swallowed here,
        // so the indicator is left for other code to clear.
        DATA.processingOn();
        try {
            SendPacket packet = new SendPacket();
            packet.AddType(101, 264);
            packet.AddString(_upCode);
            packet.AddString(_downCode);
            packet.AddRowDelimiter();
            packet.Commit();
            service.DataSend(packet, "NEWORDER");
        } catch (Exception e) {
        }
    }
    private void PST_SEND_CUSTOMERDETAIL(String _ucode, String _telno) {
        DATA.processingOn();
        try {
            SendPacket packet = new SendPacket();
            packet.AddType(101, 105);
            packet.AddString(_ucode);
            packet.AddString(_telno);
            packet.AddRowDelimiter();
            packet.Commit();
            service.DataSend(packet, "NEWORDER");
        } catch (Exception e) {
        }
    }
    private void PST_SEND_REQUESTDONGNAME(String _sidoname, String _gunguname,String _dongname) {
        DATA.processingOn();
        try {
            SendPacket packet = new SendPacket();
            packet.AddType(101, 113);
            packet.AddString(_sidoname);
            packet.AddString(_gunguname);
            packet.AddString(_dongname);
            packet.AddRowDelimiter();
            packet.Commit();
            service.DataSend(packet, "NEWORDER");
        } catch (Exception e) {
        }
    }
    private void PST_SEND_CALC_PAY() {
        DATA.processingOn();
        try {
            SendPacket packet = new SendPacket();
            packet.AddType(101, 178);
            packet.AddString(DATA.CC.ccCode);
            packet.AddString(DATA.od.pStart_dongname);// 출발지
            packet.AddString(DATA.od.pDest_dongname);// 도착지
            packet.AddString(DATA.od.pPay_type);
            packet.AddString(DATA.od.pSeqno);
            Spinner spCarKind = (Spinner)findViewById(R.id.spCarKind);
            // GetKind must run before pKind is added, so the packet carries the kind matching the
            // current spinner selection.
            GetKind(spCarKind.getSelectedItemPosition());
            packet.AddString(DATA.od.pKind);
            packet.AddString(DATA.od.pDoc);
            packet.AddString(DATA.od.contactCode);
            packet.AddString(DATA.od.pStart_sidoname);
            packet.AddString(DATA.od.pStart_gunguname);
            packet.AddString(DATA.od.pDest_sidoname);
            packet.AddString(DATA.od.pDest_gunguname);
            // Thousands separators are stripped so the amount is sent as plain digits.
            packet.AddString(((EditText)findViewById(R.id.tvBasicAmt)).getText().toString().replaceAll(",", ""));
            packet.AddString(DATA.sSubGroupID);
            packet.AddString(DATA.od.pTelno);
            EditText etDistance = (EditText) findViewById(R.id.etDistance);
            // This flag is sent as "1" or "0" according to the distance checkbox.
            if(((CheckBox)findViewById(R.id.chkDisGbn)).isChecked())
                packet.AddString("1");
            else
                packet.AddString("0");
            // Distance text has its "Km" suffix removed and is rounded to two decimals. For
            // example, "12.345Km" becomes 12.35, and unparseable text becomes 0.0.
            packet.AddString(Math.round(Util.ParseDouble(etDistance.getText().toString().replaceAll("Km", ""), 0) * 100) / (double) 100 + "");
            packet.AddRowDelimiter();
            packet.Commit();
            service.DataSend(packet, "NEWORDER");
        } catch (Exception e) {
        }
    }

    /**
     * This builds the same field sequence as PST_SEND_CALC_PAY under a different command, then
     * appends the customer names, ri names and a vehicle code. Field order must match what the
     * server expects.
     */
    private void PST_GET_PAY_CALC() {
        DATA.processingOn();
        try {
            SendPacket packet = new SendPacket();
            packet.AddType(101, 270);
            packet.AddString(DATA.CC.ccCode);
            packet.AddString(DATA.od.pStart_dongname);// 출발지
            packet.AddString(DATA.od.pDest_dongname);// 도착지
            packet.AddString(DATA.od.pPay_type);
            packet.AddString(DATA.od.pSeqno);
            Spinner spCarKind = (Spinner)findViewById(R.id.spCarKind);
            GetKind(spCarKind.getSelectedItemPosition());
            packet.AddString(DATA.od.pKind);
            packet.AddString(DATA.od.pDoc);
            packet.AddString(DATA.od.contactCode);
            packet.AddString(DATA.od.pStart_sidoname);
            packet.AddString(DATA.od.pStart_gunguname);
            packet.AddString(DATA.od.pDest_sidoname);
            packet.AddString(DATA.od.pDest_gunguname);
            packet.AddString(((EditText)findViewById(R.id.tvBasicAmt)).getText().toString().replaceAll(",", ""));
            packet.AddString(DATA.sSubGroupID);
            packet.AddString(DATA.od.pTelno);
            EditText etDistance = (EditText) findViewById(R.id.etDistance);
            if(((CheckBox)findViewById(R.id.chkDisGbn)).isChecked())
                packet.AddString("1");
            else
                packet.AddString("0");
            packet.AddString(Math.round(Util.ParseDouble(etDistance.getText().toString().replaceAll("Km", ""), 0) * 100) / (double) 100 + "");
            packet.AddString(((EditText)findViewById(R.id.etStartCustomerName)).getText().toString());
            packet.AddString(((EditText)findViewById(R.id.etEndCustomerName)).getText().toString());
            packet.AddString(DATA.od.pStart_riname);
            packet.AddString(DATA.od.pDest_riname);

            // The driver subtype checkbox takes precedence and sends "ZZ". Spinner position 4
            // sends a car code. Anything else sends an empty field.
            if(((CheckBox)findViewById(R.id.chkDriverSubType)).isChecked())
                packet.AddString("ZZ");
            else if(spCarKind.getSelectedItemPosition() == 4)
                packet.AddString(GetCarCode());
            else
                packet.AddString("");

            packet.AddRowDelimiter();
            packet.Commit();
            service.DataSend(packet, "NEWORDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
