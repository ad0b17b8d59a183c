package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import pririmex.ElbisTabKor.model.CargoShareDeliveryCancelResponse;
import pririmex.ElbisTabKor.model.CargoShareReopenResponse;
import pririmex.ElbisTabKor.model.ShortCommonRequest;

import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.ArrayList;

import org.reactivestreams.Subscription;

/**
 * Order search screen: builds the order list rows and routes socket replies, tagged "SEARCHORDER",
 * to their handlers. m_SelectedList must be set before either cargo share request is sent, or
 * reading its codes throws.
 */
public class SearchOrder extends Activity {
	private LISTORDER m_SelectedList = null;
	/**
	 * Row position drawn as selected; -1 means no row is highlighted.
	 */
	private int selector = -1;

	private void requestCargoShareReopen(String w_orderNumber) {
		ShortCommonRequest request = new ShortCommonRequest();

		request.type = "json";
		request.mCode = m_SelectedList.mCode;
		request.ccCode = m_SelectedList.ccCode;

		// "0" means no order number, so the field is left unset rather than sent as "0".
		if(!w_orderNumber.equals("0"))
			request.orderNumber = w_orderNumber;

		CargoShareApiService.getInstance().reopen(request)
				.subscribe(new FlowableSubscriber<CargoShareReopenResponse>() {
					@Override
					public void onSubscribe(Subscription s) {
						// Asks for every item at once, so replies are never held back by
						// backpressure.
						s.request(Long.MAX_VALUE);
					}

					@Override
					public void onNext(CargoShareReopenResponse response) {
						// An empty result or item list is dropped silently: no dialog is shown and
						// no update is sent.
						if(!response.result.isEmpty() && !response.result.get(0).resultItem.isEmpty()) {
							// Only code "1000" goes on to the share update with "Z". Any other
							// code shows the server's message in a dialog that cannot be dismissed
							// by cancel.
							if(response.result.get(0).resultItem.get(0).code.equals("1000")) {
								requestUpdateLogiallShare("Z");
							} else {
								new NoticeDialog(SearchOrder.this)
										.setMessage(response.result.get(0).resultItem.get(0).message)
										.setNoticeCancelable(false)
										.setShowNegativeButton(false)
										.show();
							}
						}
					}

					@Override
					public void onError(Throwable t) {
						// getCause() may be null, in which case the first line reads "null".
						new NoticeDialog(SearchOrder.this)
								.setMessage(t.getCause() + "\n" + t.getMessage())
								.setNoticeCancelable(false)
								.setShowNegativeButton(false)
								.show();
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Same flow as the reopen request against the delivery cancel call. On success it sends the
	 * same "Z" share update.
	 */
	private void requestCargoShareDeliveryCancel(String w_orderNumber) {
		ShortCommonRequest request = new ShortCommonRequest();

		request.type = "json";
		request.mCode = m_SelectedList.mCode;
		request.ccCode = m_SelectedList.ccCode;

		if(!w_orderNumber.equals("0"))
			request.orderNumber = w_orderNumber;

		CargoShareApiService.getInstance().deliveryCancel(request)
				.subscribe(new FlowableSubscriber<CargoShareDeliveryCancelResponse>() {
					@Override
					public void onSubscribe(Subscription s) {
						s.request(Long.MAX_VALUE);
					}

					@Override
					public void onNext(CargoShareDeliveryCancelResponse response) {
						if(!response.result.isEmpty() && !response.result.get(0).resultItem.isEmpty()) {
							if(response.result.get(0).resultItem.get(0).code.equals("1000")) {
								requestUpdateLogiallShare("Z");
							} else {
								new NoticeDialog(SearchOrder.this)
										.setMessage(response.result.get(0).resultItem.get(0).message)
										.setNoticeCancelable(false)
										.setShowNegativeButton(false)
										.show();
							}
						}
					}

					@Override
					public void onError(Throwable t) {
						new NoticeDialog(SearchOrder.this)
								.setMessage(t.getCause() + "\n" + t.getMessage())
								.setNoticeCancelable(false)
								.setShowNegativeButton(false)
								.show();
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Maps a list index to a status filter value. Index 0 and any index out of range give "%", and
	 * the values skip numbers, e.g. 3 gives "4" and 7 gives "10".
	 */
	private String GetGBN(int index) {
		String W_STATUS = "%";

		switch (index) {

		case 1:
			W_STATUS = "1";
			break;
		case 2:
			W_STATUS = "2";
			break;
		case 3:
			W_STATUS = "4";
			break;
		case 4:
			W_STATUS = "6";
			break;
		case 5:
			W_STATUS = "8";
			break;
		case 6:
			W_STATUS = "9";
			break;
		case 7:
			W_STATUS = "10";
			break;
		}

		return W_STATUS;
	}

	/**
	 * Maps a list index to a type filter value. Index 1 gives the quoted, comma separated list
	 * "'10','20','90'", not a single value. Index 0 and any index out of range give "%".
	 */
	private String GetType(int index) {
		String W_STATUS = "%";

		switch (index) {

		case 1:
			W_STATUS = "'10','20','90'";
			break;
		case 2:
			W_STATUS = "10";
			break;
		case 3:
			W_STATUS = "11";
			break;
		case 4:
			W_STATUS = "12";
			break;
		case 5:
			W_STATUS = "30";
			break;
		case 6:
			W_STATUS = "40";
			break;
		case 7:
			W_STATUS = "20";
			break;
		case 8:
			W_STATUS = "90";
			break;
		}
		return W_STATUS;
	}

	/**
	 * items is the same list passed to the ArrayAdapter super constructor, so getCount and getView
	 * read one list.
	 */
	private class ListAdapter extends ArrayAdapter<LISTORDER> {
		private ArrayList<LISTORDER> items = new ArrayList<LISTORDER>();

		public ListAdapter(Context context, int textViewResourceId,
				ArrayList<LISTORDER> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		public int getCount() {
			return super.getCount();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				// The row layout is inflated with no parent, so its root layout params are not
				// applied from the list.
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.searchorder, null);
			}
			LISTORDER o;

			// A position past the end of items draws a blank LISTORDER instead of throwing.
			if (position < items.size()) {
				o = items.get(position);
			} else {
				o = new LISTORDER();
			}

			if (o != null) {
				TextView no = (TextView) v.findViewById(R.id.tvNo);
				TextView status = (TextView) v.findViewById(R.id.tvStatus);
				TextView customerName = (TextView) v
						.findViewById(R.id.tvCustomerName);
				TextView customerhp = (TextView) v
						.findViewById(R.id.tvCustomerCallNumber);
				TextView start = (TextView) v.findViewById(R.id.tvStartDong);
				TextView dest = (TextView) v.findViewById(R.id.tvDestDong);
				TextView car = (TextView) v.findViewById(R.id.tvCarKind);
				TextView pay = (TextView) v.findViewById(R.id.tvPayment);
				TextView share = (TextView) v.findViewById(R.id.tvShare);
				TextView rider = (TextView) v.findViewById(R.id.tvRider);
				TextView allocate = (TextView) v.findViewById(R.id.tvAlloc);
				TextView pickup = (TextView) v.findViewById(R.id.tvPickup);
				TextView complete = (TextView) v.findViewById(R.id.tvComplete);
				TextView riderMoney = (TextView) v.findViewById(R.id.tvMoney);
				TextView mpshare = (TextView) v.findViewById(R.id.tvMpShare);
				TextView total = (TextView) v.findViewById(R.id.tvRiderMoney);
				TextView taxGBN = (TextView) v.findViewById(R.id.tvTaxGbn);
				LinearLayout linested = (LinearLayout) v.findViewById(R.id.LinearLayout16);

				no.setText(o.seq);

				// The status prefix depends on StatusCode. "6" gets "P". "8" gets "P" unless the
				// status is "콜패스".
				if(o.StatusCode.compareTo("6") == 0)
				{
					status.setText("P" + o.status);
				}
				else if(o.StatusCode.compareTo("8") == 0) {
					if(!o.status.equals("콜패스"))
						status.setText("P" + o.status);
					else
						status.setText(o.status);
				}
				else
				{
					status.setText(o.status);
				}

				// This runs after the prefix block, so StatusCode "0" replaces any text set above
				// with "F" plus the status.
				if(o.StatusCode.equals("0"))
				{
					status.setText("F" + o.status);
				}

				// The background is chosen from the raw status text, not the prefixed text, and
				// each status has a plain and a "G" variant. Anything else gets white.
				if (o.status.compareTo("접수") == 0 || o.status.compareTo("G접수") == 0)
					v.setBackgroundColor(Color.rgb(255, 200, 255));
				else if (o.status.compareTo("취소") == 0 || o.status.compareTo("G취소") == 0)
					v.setBackgroundColor(Color.rgb(201, 230, 233));
				else if (o.status.compareTo("배차") == 0 || o.status.compareTo("G배차") == 0)
					v.setBackgroundColor(Color.rgb(200, 200, 100));
				else if (o.status.compareTo("운행") == 0 || o.status.compareTo("G운행") == 0)
					v.setBackgroundColor(Color.rgb(219, 234, 200));
				else if (o.status.compareTo("대기") == 0 || o.status.compareTo("G대기") == 0)
					v.setBackgroundColor(Color.rgb(255, 255, 207));
				else if (o.status.compareTo("예약") == 0 || o.status.compareTo("G예약") == 0)
					v.setBackgroundColor(Color.rgb(243, 207, 207));
				else if (o.status.equals("콜패스"))
					v.setBackgroundColor(Color.rgb(220, 208, 255));
                else
					v.setBackgroundColor(Color.rgb(255, 255, 255));

                // Orders from another mCode hide the customer name behind a fixed label.
                if (o.mCode.compareTo(DATA.UserInfo.mCode) != 0)
					customerName.setText("☞" + " " + "타사콜");
				else
					customerName.setText(o.cName);

				customerhp.setText(o.callback);
				start.setText(o.start);
				dest.setText(o.dest);
				car.setText(o.car);
				pay.setText(o.pay);
				share.setText(o.share);
				rider.setText(o.rider);
				allocate.setText(o.allocate);
				pickup.setText(o.pickup);
				complete.setText(o.complete);
				riderMoney.setText(Util.MoneyFormat(o.riderMoney));

				if (o.mpshare.compareTo("Y") == 0)
					mpshare.setText("공유");
				else
					mpshare.setText("");

				total.setText(o.total);

				if (o.taxGbn.compareTo("Y") == 0)
					taxGBN.setText("발행");
				else
					taxGBN.setText("");

				// Text colours are reset to black on every call because convertView may be a
				// recycled row that was drawn as selected.
				no.setTextColor(Color.rgb(0, 0, 0));
				status.setTextColor(Color.rgb(0, 0, 0));
				customerName.setTextColor(Color.rgb(0, 0, 0));
				customerhp.setTextColor(Color.rgb(0, 0, 0));
				start.setTextColor(Color.rgb(0, 0, 0));
				dest.setTextColor(Color.rgb(0, 0, 0));
				car.setTextColor(Color.rgb(0, 0, 0));
				pay.setTextColor(Color.rgb(0, 0, 0));
				share.setTextColor(Color.rgb(0, 0, 0));
				rider.setTextColor(Color.rgb(0, 0, 0));
				allocate.setTextColor(Color.rgb(0, 0, 0));
				pickup.setTextColor(Color.rgb(0, 0, 0));
				complete.setTextColor(Color.rgb(0, 0, 0));
				riderMoney.setTextColor(Color.rgb(0, 0, 0));
				mpshare.setTextColor(Color.rgb(0, 0, 0));
				total.setTextColor(Color.rgb(0, 0, 0));
				taxGBN.setTextColor(Color.rgb(0, 0, 0));

				// The selected row overrides both the status background and the text colour.
				if (position == selector) {
					v.setBackgroundColor(Color.rgb(0, 0, 255));
					no.setTextColor(Color.rgb(255, 255, 255));
					status.setTextColor(Color.rgb(255, 255, 255));
					customerName.setTextColor(Color.rgb(255, 255, 255));
					customerhp.setTextColor(Color.rgb(255, 255, 255));
					start.setTextColor(Color.rgb(255, 255, 255));
					dest.setTextColor(Color.rgb(255, 255, 255));
					car.setTextColor(Color.rgb(255, 255, 255));
					pay.setTextColor(Color.rgb(255, 255, 255));
					share.setTextColor(Color.rgb(255, 255, 255));
					rider.setTextColor(Color.rgb(255, 255, 255));
					allocate.setTextColor(Color.rgb(255, 255, 255));
					pickup.setTextColor(Color.rgb(255, 255, 255));
					complete.setTextColor(Color.rgb(255, 255, 255));
					riderMoney.setTextColor(Color.rgb(255, 255, 255));
					mpshare.setTextColor(Color.rgb(255, 255, 255));
					total.setTextColor(Color.rgb(255, 255, 255));
					taxGBN.setTextColor(Color.rgb(255, 255, 255));
				}

				// mpshare and the LinearLayout16 row are shown only for these sub group IDs. No
				// branch hides them again, so a recycled view keeps whatever visibility the layout
				// or an earlier bind left it with.
				if (DATA.sSubGroupID.compareTo("JUSUN7_LM") == 0 || DATA.sSubGroupID.compareTo("MP_LOGI") == 0
                        || DATA.sSubGroupID.compareTo("BLUE_LG") == 0 || DATA.sSubGroupID.compareTo("KJ_SUB") == 0 || DATA.sSubGroupID.compareTo("KJ_SUB2")== 0 || DATA.sSubGroupID.compareTo("PRIRIMEX") == 0) {
					mpshare.setVisibility(View.VISIBLE);
					linested.setVisibility(View.VISIBLE);
				}
			}
			return v;
		}
	}

	public class SocketRecv extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored. The extras and the "DATA" parcelable are assumed to be
			// present, so recv is dereferenced without a check.
			if (Util.isEquals(intent.getAction(), "SEARCHORDER")) {
				Bundle b = intent.getExtras();
				RecvPacket recv = b.getParcelable("DATA");
				// Dispatches on the packet sub type. 116 and 258 share one handler, and so do 223
				// and 272. Unlisted sub types are dropped.
				switch (recv.SUB_TYPE) {

				case 106: {
					PST_GET_ORDER_LIST(recv);
				}
					break;
				case 117: {
					PST_GET_RIDER_INFO_RECV(recv);
				}
					break;
				case 116: {
					PST_SET_STATUS_RECV(recv);
				}
					break;
				case 123: {
					PST_GET_STATUS_RECV(recv);
				}
					break;
				case 155: {
					PST_GETTODAY_TIME_RECV(recv);
				}
					break;
				case 111:
				{
					PST_CUSTOMER_CALLCENTER_RECV(recv);
				}
					break;
				case 161:
				{
					PST_GET_CALLCENTER_AMT_RECV(recv);
				}
					break;
				
				case 168:
				{
					//기사패널티
					PST_DRIVER_INFO_PANELTY_RECV(recv);
				}
				break;
				case 169:
				{
					//기사패널티 요청
					PST_SET_DRIVER_PANELTY_RECV(recv);
				}
				break;
				case 172:
				{
					PST_INSERT_DORDERTODAY_COPY_RECV(recv);
				}
					break;
					
				case 223:
					responseOrderDetail(recv);
					break;

				case 258: {
					PST_SET_STATUS_RECV(recv);
				}
					break;
				case 259: {
					PST_GET_ORDER_LIST_NEW_1(recv);
				}
					break;
				case 262: {
					PST_GET_ORDER_LIST_NEW(recv);
				}
				break;
				case 263: {
					performEmployInsuranceResponse(recv);
				}
				break;
				case 272:
					responseOrderDetail(recv);
					break;

				case 273:
					responseUpdateLogiallShare(recv);
					break;
				}
			}
		}
	}
}
