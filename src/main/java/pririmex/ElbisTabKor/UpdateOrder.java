package pririmex.ElbisTabKor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Order detail and edit (SearchOrder tvDetail, extra SEQNO, request 999): NewOrder's form opened
 * on an existing order. Once NewOrder's start requests are answered (156), the order is loaded
 * with 272 and put into the form; saving sends the same packet as NewOrder with 268 instead of
 * 269, and the reply is handled as NewOrder handles 269 (RESULT_OK, errorMessage, orderGbn).
 *
 * The 272 reply holds the order as the 269/268 packet does, slot for slot, with two more fields
 * after slot 5 (the order's date and time, shown in the header with its status) and seven more
 * after slot 62 (SearchOrder reads [3] order kind, [53] connection
 * fee, [57] document and [73] kind extra, which are slots 3, 51, 55 and 64).
 */
public class UpdateOrder extends NewOrder {

	/** Status codes and the names the header shows for them. */
	private static final String[] STATUS = { "10", "접수", "11", "배차", "12", "운행", "20", "대기", "30", "완료",
			"40", "취소", "50", "문의", "70", "콜패스", "88", "픽업", "90", "예약" };

	/**
	 * Seq of the order being edited, from extra SEQNO; sent in 272 and as slot 0 of 268.
	 */
	private String sSeqNo = "";
	private String[] sOrder = null;
	private boolean bRequested = false;
	private Recv recv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sSeqNo = getIntent().getStringExtra("SEQNO");
		recv = new Recv();
		// Listens to "NEWORDER", the action given to DataSend for 268 and 272, so their replies
		// come back here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			registerReceiver(recv, new IntentFilter("NEWORDER"), Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(recv, new IntentFilter("NEWORDER"));

		Button btnSmsRider = (Button) findViewById(R.id.btnSmsRider);
		btnSmsRider.setVisibility(View.VISIBLE);
		btnSmsRider.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(UpdateOrder.this, SmsRider.class);
				// The rider's u-code and m-code are joined by one space into etRiderInfo.
				intent.putExtra("etRiderInfo", text(R.id.tvRiderUCode) + " " + text(R.id.tvRiderMCode));
				intent.putExtra("ettRiderTelNo", text(R.id.tvRiderTelNo));
				// Each extra is keyed by the view's resource entry name, so renaming a view id
				// renames the extra SmsRider receives.
				for (int id : new int[] { R.id.etStartCustomerName, R.id.etStartDeptName, R.id.etStartChargeName,
						R.id.etStartTelNo, R.id.etStartLocation, R.id.etStartLocationDetail, R.id.etDestSearch,
						R.id.etEndChargeName, R.id.etEndTelNo, R.id.etEndLocation, R.id.etEndLocationDetail,
						R.id.tvJuckyo, R.id.etaCustName, R.id.ettTelNo })
					intent.putExtra(getResources().getResourceEntryName(id), text(id));
				// The end customer name goes under "etDestCustomerName", not under its own entry
				// name.
				intent.putExtra("etDestCustomerName", text(R.id.etEndCustomerName));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(recv);
		super.onDestroy();
	}

	/** Saves with 268 (the order's seq in slot 0) instead of NewOrder's 269. */
	@Override
	void PST_SEND_INSERTORDER(String[] sData) {
		DATA.processingOn();
		try {
			// Slot 0 becomes this order's seq, overwriting what NewOrder put there; the caller's
			// array is changed in place.
			sData[0] = sSeqNo;
			SendPacket Msg = new SendPacket();
			Msg.AddType(101, 268);
			for (int index = 0; index < sData.length; index++) {
				Msg.AddString(sData[index]);
			}
			Msg.AddRowDelimiter();
			Msg.Commit();
			service.DataSend(Msg, "NEWORDER");
		} catch (Exception err) {
		}
	}

	private void PST_GET_DORDER_TODAY_NEW_SEND() {
		try {
			SendPacket Msg = new SendPacket();
			Msg.AddType(101, 272);
			Msg.AddString(sSeqNo);
			Msg.AddRowDelimiter();
			Msg.Commit();
			service.DataSend(Msg, "NEWORDER");
		} catch (Exception err) {
		}
	}

	/** The 272 reply field that holds 269 packet slot n. */
	private String o(int n) {
		// Slots 0 to 5 keep their index, 6 to 62 sit two further on, and 63 and up sit nine
		// further on. So o(5) is sOrder[5], o(6) is sOrder[8], o(62) is sOrder[64] and o(63) is
		// sOrder[72].
		int i = n <= 5 ? n : (n <= 62 ? n + 2 : n + 9);
		// A slot past the end of the reply reads as "".
		return i < sOrder.length ? sOrder[i] : "";
	}

	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString();
	}

	private void set(int id, String value) {
		((EditText) findViewById(id)).setText(value);
	}

	private void select(int id, String codes, String code) {
		Spinner sp = (Spinner) findViewById(id);
		// Each code is one character, and its position in codes is the spinner position: "4" in
		// "1245367" selects 2. The empty check is needed because indexOf("") is 0. An unknown code
		// gives -1 and leaves the spinner as it is.
		int pos = code.isEmpty() ? -1 : codes.indexOf(code);
		if (pos >= 0 && sp.getAdapter() != null && pos < sp.getAdapter().getCount())
			sp.setSelection(pos, false);
	}

	private void PST_GET_DORDER_TODAY_NEW_RECV(RecvPacket rp) {
		// The -1 limit keeps trailing empty fields, so every slot keeps its index.
		sOrder = rp.COMMAND.split("\u0018", -1);
		// A single field means the reply held no delimiter, hence no order.
		if (sOrder.length <= 1) {
			Util.NotifyMessage(this, "오류", "해당 오더를 열 수가 없습니다");
			return;
		}
		// The spinners are set first: NewOrder's listeners are told through posted messages, which
		// run before the posted fill. bIsfirstCheckBox keeps them from recalculating the fare, and
		// the emptied requester phone keeps the centre change from clearing the requester.
		bIsfirstCheckBox = true;
		set(R.id.ettTelNo, "");
		// CallcenterList holds 13 entries per centre, the code first: a match at i=26 selects
		// position 2.
		for (int i = 0; i + 13 <= DATA.CallcenterList.length; i += 13)
			if (DATA.CallcenterList[i].equals(o(2)))
				((Spinner) findViewById(R.id.spCallcenterList)).setSelection(i / 13, false);
		select(R.id.spCarKind, "1245367", o(56));
		select(R.id.spPayment, "1234567", o(57));
		select(R.id.spFast, "1357890ABCDF46GMHIJKQN", o(58));
		select(R.id.spDoc, "1357", o(55));
		// The fill is posted so it runs after the messages the spinner changes posted.
		getWindow().getDecorView().post(new Runnable() {
			public void run() {
				FillOrder();
				// The flag is cleared only after the fill, so the set() calls in it also run with
				// the flag on.
				bIsfirstCheckBox = false;
			}
		});
	}

	private void FillOrder() {
		DATA.od.pSeqno = sSeqNo;
		DATA.od.pCccode = o(2);
		DATA.od.pOrder_gbn = o(3);
		DATA.od.pStatus = o(5);
		DATA.od.pCcode = o(6);
		DATA.od.pCname = o(7);
		DATA.od.pStart_lon = o(17);
		DATA.od.pStart_lat = o(18);
		DATA.od.pStart_dongcode = o(19);
		DATA.od.pDest_lon = o(24);
		DATA.od.pDest_lat = o(25);
		DATA.od.pDest_dongcode = o(26);
		DATA.od.pRider_ucode = o(60);
		DATA.od.pRider_mcode = o(61);
		DATA.od.pRider_cccode = o(62);
		DATA.od.pStart_ccode = o(66);
		DATA.od.pDest_ccode = o(67);
		DATA.od.pStart_sidoname = o(70);
		DATA.od.pStart_gunguname = o(71);
		DATA.od.pStart_riname = o(72);
		DATA.od.pDest_sidoname = o(73);
		DATA.od.pDest_gunguname = o(74);
		DATA.od.pDest_riname = o(75);

		((CheckBox) findViewById(R.id.chkShare)).setChecked(o(59).equals("Y"));
		// STATUS alternates code and name; a code that is not listed leaves tvStatus as it was.
		for (int i = 0; i < STATUS.length; i += 2)
			if (STATUS[i].equals(o(5)))
				((TextView) findViewById(R.id.tvStatus)).setText(STATUS[i + 1]);
		// Indexes 6 and 7 are the date and time fields that o() steps over.
		tvToday.setText(sOrder[6]);
		tvCurrentTime.setText(sOrder[7]);

		set(R.id.etaCustName, o(7));
		set(R.id.ettTelNo, o(8));
		set(R.id.ettDeptName, o(100));
		set(R.id.ettChargeName, o(101));
		set(R.id.mobile_edit, o(110));
		set(R.id.etStartDeptName, o(9));
		set(R.id.etStartChargeName, o(10));
		set(R.id.etStartTelNo, o(11));
		set(R.id.etStartCustomerName, o(14));
		set(R.id.etStartDongName, o(15));
		set(R.id.etStartLocation, (o(70) + " " + o(71) + " " + o(15) + " " + o(72)).trim());
		set(R.id.etStartLocationDetail, o(16));
		set(R.id.start_mobile_edit, o(111));
		set(R.id.etEndTelNo, o(20));
		set(R.id.etEndCustomerName, o(21));
		set(R.id.etEndDongName, o(22));
		set(R.id.etEndLocation, (o(73) + " " + o(74) + " " + o(22) + " " + o(75)).trim());
		set(R.id.etEndLocationDetail, o(23));
		set(R.id.etEndDeptName, o(68));
		set(R.id.etEndChargeName, o(69));
		set(R.id.end_mobile_edit, o(112));
		set(R.id.tvJuckyo, o(27));
		set(R.id.tvBasicAmt, o(48));
		set(R.id.etAddMoney, o(49));
		set(R.id.edtDiscount, o(50));
		set(R.id.tvConn, o(51));
		set(R.id.etRiderMoney, o(52));
		set(R.id.etCallAmt, o(53));
		set(R.id.tvTotal, o(85));
		set(R.id.tvRiderMCode, o(87));
		set(R.id.tvRiderUCode, o(88));
		set(R.id.tvRiderTelNo, o(89));
		set(R.id.tvOrderMemo, o(92));
		set(R.id.etDistance, o(99));
	}

	private class Recv extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			RecvPacket rp = (RecvPacket) intent.getExtras().getParcelable("DATA");
			switch (rp.SUB_TYPE) {
				case 156: // NewOrder's start requests are answered: load the order once
					// A later 156 does not request the order again.
					if (!bRequested) {
						bRequested = true;
						PST_GET_DORDER_TODAY_NEW_SEND();
					}
					break;
				case 272:
					PST_GET_DORDER_TODAY_NEW_RECV(rp);
					break;
				// NewOrder's handler reads the 268 reply as it reads 269.
				case 268:
					PST_RESULT_ORDER_INSERT_RECV(rp);
					break;
			}
		}
	}
}
