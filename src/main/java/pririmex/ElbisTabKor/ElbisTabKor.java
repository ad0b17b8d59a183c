/*
 * Runs the app's main menu screen. A launch with the expected intent shape first checks for root,
 * lays out the menu panels, registers a receiver for socket replies and one for phone-state
 * changes, and asks a web endpoint whether the server is under maintenance before opening the
 * login dialog. Pressing Login queues handler message 1, which starts SocketService (or a
 * ServiceWorker on newer SDKs), binds to it and arms a 10-second connection timeout. The service
 * answers with broadcasts whose action is "pririmex.ElbisTabKor.MAIN", and SocketRecv routes each
 * RecvPacket by SUB_TYPE to a PST_*_RECV method. A successful login fills DATA.UserInfo from the
 * reply fields, runs the authorization check through the handler and requests the call-center
 * list, whose arrival starts a keep-alive timer. State is shared through the bound/service pair,
 * bLogin and bLoginCnt, and the static DATA fields, and Close tears down the timer, binding,
 * service and receiver while tolerating repeated calls.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;

import pririmex.ElbisTabKor.NoticeDialog.NoticeDialogCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Back presses are swallowed here and in the progress dialogs, so the in-app ways out are the
 * dialog buttons that call Close and the server's 254 reply.
 */
public class ElbisTabKor extends Activity
{
	/**
	 * Receives the broadcasts the service sends for this screen. Each intent carries either a
	 * non-empty ERROR string, which is shown and then closes the app, or a RecvPacket parcelable
	 * under DATA whose SUB_TYPE picks the handler; sub-types not listed below are ignored.
	 */
	public class SocketRecv extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (Util.isEquals(intent.getAction(), "pririmex.ElbisTabKor.MAIN"))
			{
				Bundle bd = intent.getExtras();
				String str = "";
				// getString returns null when the service sent a packet rather than an error, so
				// the check below selects the packet path; the extras bundle itself is used
				// without a null check.
				str = bd.getString("ERROR");

				if (str != null && str.length() > 0)
				{
					// Message 6000 dismisses and removes the login spinner so the error dialog is
					// not hidden behind it; progressDialog is created by onCreateDialog, so this
					// check expects showDialog to have run at least once.
					if (progressDialog.isShowing())
						handler.sendEmptyMessage(6000);
					new NoticeDialog(ElbisTabKor.this).setMessage(str).setShowNegativeButton(false)
																		.setNoticeDialogCallbackListener(new NoticeDialogCallbackListener() {
								@Override
								public void positive()
								{
									ElbisTabKor.this.Close();
								}

								@Override
								public void natural()
								{
								}

								@Override
								public void negative()
								{
								}
							}).show();
					// Returning here keeps the packet branch from reading a DATA extra that an
					// error broadcast does not carry.
					return;
				}

				RecvPacket rpacket = bd.getParcelable("DATA");
				switch (rpacket.SUB_TYPE)
				{
					// 249 is the sub-type PST_GET_CALLCENTER_INFO_SEND puts in its request, so
					// this is the account-information reply.
					case 249:
					{
						PST_GET_CALLCENTER_INFO_RECV(rpacket);
					}
					break;

					// The service thread is stopped and the reference dropped before the message
					// dialog; clearing bound makes the later Close skip its unbind block. Any
					// exception from the remote call is ignored so the dialog still appears.
					case 501:
					{
						try
						{
							service.StopThread();
							service = null;
							bound = false;
						}
						catch (Exception e) {}

						new NoticeDialog(ElbisTabKor.this).setTitle("접속종료").setMessage(rpacket.GetRecvPacketMsg()).setShowNegativeButton(false)
																										.setNoticeDialogCallbackListener(new NoticeDialogCallbackListener() {
									@Override
									public void positive()
									{
										ElbisTabKor.this.Close();
									}

									@Override
									public void natural()
									{
									}

									@Override
									public void negative()
									{
									}
								}).show();
					}
					break;

					// Both 101 and 179 carry the login reply format parsed by PST_LOGIN_RECV.
					case 101:
					case 179:
						PST_LOGIN_RECV(rpacket);
						break;

					// 110 answers the authorization-number request sent by PST_CONFIRM_NUMBER.
					case 110:
						PST_CONFIRM_NUMBER_RECV(rpacket);
						break;

					// 109 answers the code submitted by PST_SEND_CONFIRM.
					case 109:
						PST_CONFIRM_RECV(rpacket);
						break;

					// 264 matches the sub-type PST_SEND_CALLCENTERLIST sends; 111 is parsed the
					// same way.
					case 264:
					case 111:
						PST_CUSTOMER_CALLCENTER_RECV(rpacket);
						break;

					// 254 is the sub-type PST_SET_SYSTEMINOUT_IN_SEND sends when the close button
					// is pressed, so the app shuts down only after the server echoes that log
					// packet.
					case 254:
					{
						Close();
					}
					break;
				}
			}
		}
	}

	private boolean bound = false; // 서비스와 연결 성공일 경우 true
	private ISocketAidl service = null; // 서비스로 부터 받은 값을 처리할 오브젝트
	private SocketRecv receiver = null; // 방송 받을 리시버
	/**
	 * Becomes true once a successful login reply is processed; it makes PST_LOGIN_RECV ignore
	 * later failure replies and stops handler message 0 from reporting a connection failure.
	 */
	private boolean bLogin = false;
	public String strRadioSearchMethod; // 검색방법 설정(전화번호, 주소, 이름, 도움말)
	public String strEditTextSearch; // 검색 창 안에 내용을 담는다.

	/**
	 * Keep-alive timer created by SetLifeTimer after the call-center list arrives and cancelled by
	 * SetStopLife.
	 */
	private Timer LifeTimer = null;
	/**
	 * customerNumber and bIncommingCall carry state from the RINGING broadcast to the OFFHOOK
	 * broadcast of one call in callBroadcastReceiver.
	 */
	public String customerNumber = "";
	public boolean KeyTrans = false;
	public boolean bIncommingCall = false;
	/**
	 * Kept as a field so the click listener created in StartLoginDialog can read its checked
	 * state; it is replaced each time the login dialog is rebuilt.
	 */
	private CheckBox chkHidePass;

	/**
	 * Counts failed-login replies (TYPE 105) and is reset on success; the third failure ends in a
	 * restart prompt.
	 */
	private int bLoginCnt = 0;

	/**
	 * Bridges the bind request made in handler message 1 to the service's AIDL interface. On
	 * connect it starts the service's worker thread and marks the activity bound even when
	 * StartThread throws, since that exception is swallowed.
	 */
	private ServiceConnection connection = new ServiceConnection()
	{ // 서비스 연결된 상태가 변경 됬을 시
		// 서비스 연결
		@Override
		public void onServiceConnected(ComponentName className, IBinder obj)
		{
			service = ISocketAidl.Stub.asInterface(obj);
			try
			{
				service.StartThread();
			}
			catch (Exception e)
			{
			}
			bound = true;
		}

		// 연결종료
		@Override
		public void onServiceDisconnected(ComponentName arg0)
		{
			// Cleared on disconnect so Close and the login-failure path skip StopThread and unbind
			// for a connection that is already gone.
			service = null;
			bound = false;
		}
	};
	/**
	 * Shared by dialog ids 1 and 4; it holds whichever was created last by onCreateDialog, and the
	 * login path dismisses the spinner through this field.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Default SharedPreferences of the app; keys used here include StoreID, Username, HIDEPASS,
	 * SeedUn, SeedPw, SOUND and UPDATENEWS, and through a separate handle employCount and
	 * todayNotShow.
	 */
	SharedPreferences OptionFile;
	/**
	 * Filled in onCreate before any layout sizing; StartLoginDialog, ShowSearchDialog,
	 * ShowSetSound and the authorization dialog read its width, so they expect onCreate's main
	 * branch to have run.
	 */
	DisplayMetrics dm;

	/**
	 * Opening a sub-screen follows one pattern across these listeners: a security log with code
	 * "40" and the menu name is sent, then the screen is started for a result whose request code
	 * onActivityResult maps back to the same name with code "50".
	 */
	private View.OnClickListener mStatusClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.Button16: // 통계분석
					PST_SET_SECURITYLOG_IN_SEND("40", "통계분석");
					Intent intentStatusSellingLog = new Intent(ElbisTabKor.this, StatusSellingLog.class);
					startActivityForResult(intentStatusSellingLog, 40011);
					break;
				default:
					break;

			}
		}
	};
	/**
	 * Tab buttons only switch panels through SetMenu (1 order, 2 money report, 3 user, 4 customer,
	 * 5 rider, 6 statistics); the remaining buttons send requests or open screens directly.
	 */
	private View.OnClickListener mMainBtnClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btnOrder:
					SetMenu(1);
					break;

				case R.id.btnMoneyReport:
					SetMenu(2);
					break;

				case R.id.btnUser:
					SetMenu(3);
					break;

				case R.id.btnCustomer:
					SetMenu(4);
					break;

				case R.id.btnRider:
					SetMenu(5);
					break;

				case R.id.btnStatistic:
					SetMenu(6);
					break;
				case R.id.btnCallcenterInfo:
					PST_GET_CALLCENTER_INFO_SEND();
					break;
				// The close button does not call Close itself; it sends the sub-type 254 packet,
				// and SocketRecv closes the app when the reply arrives.
				case R.id.btnClose:
					// 마지막 접속종료 로그 전송.
					PST_SET_SYSTEMINOUT_IN_SEND();
					break;

				// 기사메시지
				case R.id.btnSendMessage: // 기사메시지
					PST_SET_SECURITYLOG_IN_SEND("40", "기사메시지");

					// SetMenu(0) hides every panel and resets all tab highlights before the
					// message screen opens.
					SetMenu(0);
					Intent intentSendMessage = new Intent(ElbisTabKor.this, SendMsgToRider.class);
					startActivityForResult(intentSendMessage, 40012);
					break;

			}
		}
	};
	/**
	 * Rider panel actions; btnControl opens its screen with startActivity, so no result and no
	 * return log follow for it.
	 */
	private View.OnClickListener mRiderClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btnRiderLogList: // 적립금입출내역
				{
					PST_SET_SECURITYLOG_IN_SEND("40", "적립금입출내역");

					Intent intent = new Intent(ElbisTabKor.this, RiderLogList.class);
					startActivityForResult(intent, 4008);
				}
				break;

				case R.id.btnRiderAccurate: // 라이더정산
				{
					PST_SET_SECURITYLOG_IN_SEND("40", "라이더정산");

					Intent intent = new Intent(ElbisTabKor.this, AccurateRider.class);
					startActivityForResult(intent, 4009);
				}
				break;

				//지난공유오더변경내역
				case R.id.btnShareOrder:
				{
					PST_SET_SECURITYLOG_IN_SEND("40", "지난공유오더변경내역");
					Intent intent = new Intent(ElbisTabKor.this, ShareOrderChangeLog.class);
					startActivityForResult(intent, 40010);
				}
				break;

				case R.id.btnControl:
				{
					Intent intent = new Intent(ElbisTabKor.this, RiderControl.class);
					startActivity(intent);
				}
			}
		}
	};
	/**
	 * Customer panel actions, each logged on open and again on return through request codes 4005
	 * to 4007.
	 */
	private View.OnClickListener mCustomerClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btnSearchCustomer:
					// 고객등록/조회
					PST_SET_SECURITYLOG_IN_SEND("40", "고객등록/조회");
					Intent intent = new Intent(ElbisTabKor.this, InsertCustomerLog.class);
					startActivityForResult(intent, 4005);

					break;

				case R.id.btnCustomerAC:
					PST_SET_SECURITYLOG_IN_SEND("40", "고객정산");

					// 고객정산
					Intent intentCustomer = new Intent(ElbisTabKor.this, CustomerAcList.class);
					startActivityForResult(intentCustomer, 4006);
					break;

				case R.id.btnCompanyAC:
					// 거래처 정산
					PST_SET_SECURITYLOG_IN_SEND("40", "거래처정산");

					Intent intentCompany = new Intent(ElbisTabKor.this, CompanyAcList.class);
					startActivityForResult(intentCompany, 4007);
					break;
			}
		}
	};
	/**
	 * User panel screens start without a result code, so neither an opening nor a returning
	 * security log is sent for them.
	 */
	private View.OnClickListener mUserClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btnRiderInformation: // 라이더정보
				{
					Intent intent = new Intent(ElbisTabKor.this, RiderInformationNew.class);
					startActivity(intent);
				}
				break;

				case R.id.Button12:
				{
					Intent intentUser = new Intent(ElbisTabKor.this, RiderList.class);
					startActivity(intentUser);
				}
				break;
			}
		}
	};
	private View.OnClickListener mOrderClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btnOrderReceipt:

					// Util.BlockOrder decides whether ordering is allowed; when it returns true
					// the new-order screen is not opened.
					if (Util.BlockOrder(ElbisTabKor.this)) return;

					Intent newOrderIntent = new Intent(ElbisTabKor.this, NewOrder.class);
					// Request code 999 makes onActivityResult show the registration error message,
					// if any, returned by NewOrder.
					startActivityForResult(newOrderIntent, 999);
					break;

				case R.id.btnOrderSearch:
					// 오더조회
					PST_SET_SECURITYLOG_IN_SEND("40", "오더조회");
					Intent intentSearchOrder = new Intent(ElbisTabKor.this, SearchOrder.class);
					startActivityForResult(intentSearchOrder, 4001);
					break;
			}
		}
	};

	/**
	 * Account panel actions, logged on return through request codes 4002 and 4003.
	 */
	private View.OnClickListener mAccountClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btnCenterLogList:
				{
					PST_SET_SECURITYLOG_IN_SEND("40", "적립금입출내역");

					// 적립금입출내역
					Intent intent = new Intent(ElbisTabKor.this, CenterLogList.class);
					startActivityForResult(intent, 4002);
				}
				break;

				case R.id.btnCenterTransferLog:
					PST_SET_SECURITYLOG_IN_SEND("40", "적립금이체");
					Intent intentTransferLog = new Intent(ElbisTabKor.this, CenterTransferLog.class);
					startActivityForResult(intentTransferLog, 4003);
					break;
			}

		}
	};
	/**
	 * Created with the activity on the main thread, it sequences the login flow by message code: 1
	 * starts and binds the service, 0 is the connection timeout, 6000 removes the login spinner,
	 * 10000 reopens the login dialog, 11000 checks authorization after login and 12000 asks for
	 * the authorization code.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
				{
					Intent i = new Intent(ElbisTabKor.this, SocketService.class); // 서비스
					// 실행

					if (Build.VERSION.SDK_INT > 30)
					{
						// Above SDK 30 the start is handed to WorkManager as a one-off
						// ServiceWorker job tagged Group1Worker; from Android O to 30 the service
						// is started as a foreground service, and below O as a plain service.
						OneTimeWorkRequest serviceWorkerRequest = new OneTimeWorkRequest.Builder(ServiceWorker.class).addTag("Group1Worker").build();
						WorkManager.getInstance(ElbisTabKor.this).enqueue(serviceWorkerRequest);
					}
					else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForegroundService(i);
					else startService(i);

					// Binding goes through the application context, so Close and the login-failure
					// path unbind through that same context; a connection that is already bound is
					// reused.
					if (bound != true) getApplicationContext().bindService(new Intent(ElbisTabKor.this, SocketService.class), connection,
							Context.BIND_AUTO_CREATE); // 서비스와 연결

					// Arms the connection timeout: if no successful login reply has set bLogin
					// within 10 seconds, message 0 shows the cannot-connect dialog. The
					// login-failure retry removes and re-arms this message.
					handler.sendEmptyMessageDelayed(0, 10000);
				}
				break;

				case 6000:
				{
					progressDialog.dismiss();
					// removeDialog drops the cached dialog so the next showDialog(1) calls
					// onCreateDialog again and reassigns progressDialog.
					removeDialog(1);
				}
				break;

				case 10000: // 로그인 입력 재요청
				{
					StartLoginDialog();
				}
				break;

				case 0:
				{
					// Only reached without a successful login; OK in this dialog closes the app.
					if (!bLogin) new NoticeDialog(ElbisTabKor.this).setMessage("서버에 연결 할 수 없습니다.\n잠시 후 재실행 해주세요").setShowNegativeButton(false)
																																.setNoticeDialogCallbackListener(new NoticeDialogCallbackListener() {
												@Override
												public void positive()
												{
													ElbisTabKor.this.Close();
												}

												@Override
												public void natural()
												{
												}

												@Override
												public void negative()
												{
												}
											}).show();
				}
				break;

				case 11000:
					// 인증 여부 확인
					if (DATA.UserInfo.Confirm_GBN.compareTo("N") == 0)
					{
						if (DEFINE.ISDEFINE)
						{

							new NoticeDialog(ElbisTabKor.this).setMessage("인증이 되어있지 않습니다\r\n인증 후 이용하시기 바랍니다\r\n\r\n공용센타로 연락 바랍니다.").setShowNegativeButton(false)
																																.setNoticeCancelable(false)
																																.setNoticeDialogCallbackListener(new NoticeDialogCallbackListener() {
														@Override
														public void positive()
														{
															Close();
														}

														@Override
														public void natural()
														{
														}

														@Override
														public void negative()
														{
														}
													}).show();

						}
						else
						{
							new NoticeDialog(ElbisTabKor.this).setMessage("인증되어 있지 않습니다\r\n인증 절차를 진행 하시겠습니까?").setShowNegativeButton(true)
																									.setNoticeDialogCallbackListener(new NoticeDialogCallbackListener() {
												@Override
												public void positive()
												{
													PST_CONFIRM_NUMBER();
												}

												@Override
												public void negative()
												{
													Close();
												}

												@Override
												public void natural()
												{
												}
											}).show();
						}
					}
					else
					{
						Util.DisplayString(ElbisTabKor.this, "인증 확인 완료");
						if (DEFINE.hasMessage)
						{
							// UPDATENEWS defaults to true and is cleared before the update message
							// is shown, so it appears once; PST_LOGIN_RECV sets it back to true
							// whenever it announces an update.
							if (OptionFile.getBoolean("UPDATENEWS", true))
							{
								SharedPreferences.Editor editor = OptionFile.edit();
								editor.putBoolean("UPDATENEWS", false);
								editor.commit();

								new NoticeDialog(ElbisTabKor.this).setMessage(DEFINE.UPDATEMESSAGE).setShowNegativeButton(false)
																								.setNoticeDialogCallbackListener(new NoticeDialogCallbackListener() {

											@Override
											public void positive()
											{
											}

											@Override
											public void natural()
											{
											}

											@Override
											public void negative()
											{
											}
										}).show();
							}
						}
					}
					break;

				// Builds the authorization-code dialog: Continue sends the entered text through
				// PST_SEND_CONFIRM, whose answer returns as sub-type 109, and Quit closes the app.
				case 12000:
				{
					LayoutInflater packageInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					final View packageInputDialog = packageInflater.inflate(R.layout.confirm, null);
					final LinearLayout ll = (LinearLayout) packageInputDialog.findViewById(R.id.LinearLayout03);
					ViewGroup.LayoutParams param = ll.getLayoutParams();
					// The content is made 100 pixels narrower than the screen, for example 980 on
					// a 1080-pixel-wide display; the other dialogs use the same rule.
					param.width = dm.widthPixels - 100;

					new AlertDialog.Builder(ElbisTabKor.this).setTitle("인증 요청").setView(packageInputDialog)
																				.setPositiveButton("계속", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
																int which)
											{
												EditText et = (EditText) packageInputDialog.findViewById(R.id.EditText01);
												Util.DisplayString(ElbisTabKor.this, et.getText().toString());
												PST_SEND_CONFIRM(et.getText().toString());
											}
										}).setNegativeButton("종료", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
																int which)
											{
												ElbisTabKor.this.Close();
											}
										}).create().show();
				}
				break;
			}
		}
	};
	public double dLat, dLon;
	/**
	 * Pass counter for AccumulateTask: reset to 0 before each run and incremented once in
	 * doInBackground, which downloads only while it is at most 100.
	 */
	private int mValue;
	/**
	 * Horizontal progress dialog for the update download, created in AccumulateTask.onPreExecute
	 * and updated by updateProgress.
	 */
	private ProgressDialog mProgress;

	/**
	 * Consumes the back key on both press and release so the activity is not finished by it; other
	 * keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// permitAll lifts every StrictMode check for the main thread, so disk and network calls
		// made from UI callbacks are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// The main branch runs only when the launching intent names no package and its flags equal
		// 270532608 exactly; any other launch is finished and replaced with a fresh launcher
		// intent for this component.
		Intent intent = getIntent();
		String action = intent.getPackage();

		if (action == null && intent.getFlags() == 270532608)
		{
			// On a rooted device the method returns before setContentView; the warning dialog's
			// button then finishes the activity.
			if (rootingCheck()) return;

			setContentView(R.layout.main2);

			// dm must be filled before SetMenu, the size initializers and any dialog that reads
			// its width.
			dm = new DisplayMetrics();

			// picture size display
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			OptionFile = PreferenceManager.getDefaultSharedPreferences(this);

			// 소켓관련
			receiver = new SocketRecv();

			// From Android 12 the socket receiver is registered as not exported, so only
			// broadcasts from within the app reach it, while the phone-state receiver is exported
			// because the system sends that broadcast.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			{
				ElbisTabKor.this.registerReceiver(receiver, new IntentFilter("pririmex.ElbisTabKor.MAIN"), Context.RECEIVER_NOT_EXPORTED);
			}
			else
			{
				ElbisTabKor.this.registerReceiver(receiver, new IntentFilter("pririmex.ElbisTabKor.MAIN"));
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			{
				registerReceiver(callBroadcastReceiver, new IntentFilter("android.intent.action.PHONE_STATE"), Context.RECEIVER_EXPORTED);
			}
			else
			{
				registerReceiver(callBroadcastReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
			}

			// A new ORDERDATA replaces any order data left in the static holder.
			DATA.od = new ORDERDATA();

			// Runs the maintenance check asynchronously; its result either opens the maintenance
			// page and finishes, or opens the login dialog, so login starts only after this check
			// completes.
			getSystemCheck();


			// Panels start hidden; InitButton runs before the size initializers because it sets a
			// width that InitSubButtonSize later overwrites.
			SetMenu(0);
			InitButton();
			InitButtonSize();
			InitSubButtonSize();

			((Button) findViewById(R.id.btnBanner)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					// Opens the remote-support app when existEzHelpApp finds its package,
					// otherwise offers to install it.
					if (existEzHelpApp())
					{
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.midassoft.ezmobileandroid");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					else
					{
						InstallEzMobileDialog();
					}
				}
			});

			// Sound stays on when the preference was never saved.
			DATA.bSound = OptionFile.getBoolean("SOUND", true);
		}
		else
		{
			// Finishing first and then starting this component with MAIN/LAUNCHER and reset-task
			// plus new-task flags replaces this launch with a fresh launcher start.
			finish();
			Intent i = new Intent();
			i.setAction(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			i.setComponent(getComponentName());
			i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
	}

	/**
	 * Hides all six panels and resets the ten menu buttons to the normal background, then shows
	 * one panel and highlights its button. Values 1 to 6 select order, money report, user,
	 * customer, rider and statistics; 0 or any other value leaves everything hidden.
	 */
	public void SetMenu(int i)
	{
		((LinearLayout) findViewById(R.id.OrderLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.MoneyReportLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.UserLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.CustomerLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.StatisticLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.RiderLayout)).setVisibility(View.GONE);

		((Button) findViewById(R.id.btnOrder)).setBackgroundResource(R.drawable.b);
		((Button) findViewById(R.id.btnMoneyReport)).setBackgroundResource(R.drawable.b);
		((Button) findViewById(R.id.btnUser)).setBackgroundResource(R.drawable.b);
		((Button) findViewById(R.id.btnCustomer)).setBackgroundResource(R.drawable.b);
		((Button) findViewById(R.id.btnRider)).setBackgroundResource(R.drawable.b);
		((Button) findViewById(R.id.btnStatistic)).setBackgroundResource(R.drawable.b);
		((Button) findViewById(R.id.btnCallcenterInfo)).setBackgroundResource(R.drawable.b);
		((Button) findViewById(R.id.btnClose)).setBackgroundResource(R.drawable.b);
		((Button) findViewById(R.id.btnSendMessage)).setBackgroundResource(R.drawable.b);
		((Button) findViewById(R.id.btnControl)).setBackgroundResource(R.drawable.b);

		switch (i)
		{
			case 1:
			{
				((LinearLayout) findViewById(R.id.OrderLayout)).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.btnOrder)).setBackgroundResource(R.drawable.a);
			}
			break;

			case 2:
			{
				((LinearLayout) findViewById(R.id.MoneyReportLayout)).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.btnMoneyReport)).setBackgroundResource(R.drawable.a);
			}
			break;

			case 3:
			{
				((LinearLayout) findViewById(R.id.UserLayout)).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.btnUser)).setBackgroundResource(R.drawable.a);
			}
			break;

			case 4:
			{
				((LinearLayout) findViewById(R.id.CustomerLayout)).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.btnCustomer)).setBackgroundResource(R.drawable.a);
			}
			break;

			case 5:
			{
				((Button) findViewById(R.id.btnRider)).setBackgroundResource(R.drawable.a);
				((LinearLayout) findViewById(R.id.RiderLayout)).setVisibility(View.VISIBLE);
			}
			break;

			case 6:
			{
				((LinearLayout) findViewById(R.id.StatisticLayout)).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.btnStatistic)).setBackgroundResource(R.drawable.a);
			}

		}
	}

	// 프로그램 종료
	public void Close()
	{
		// Order matters here: the keep-alive timer stops first so PST_LIFE_SEND no longer uses the
		// service, and bound is cleared before the remote call so a second Close (onDestroy calls
		// it again after finish) skips this block. If StopThread throws, unbind and stopService
		// are still attempted.
		if (bound)
		{
			try
			{
				SetStopLife();
				bound = false;
				service.StopThread();
				getApplicationContext().unbindService(connection);
				stopService(new Intent(ElbisTabKor.this, SocketService.class));
			}
			catch (Exception e)
			{
				try
				{
					getApplicationContext().unbindService(connection);
					stopService(new Intent(ElbisTabKor.this, SocketService.class));
				}
				catch (Exception er)
				{
				}

			}
		}

		try
		{
			// The receiver field is not cleared, so a repeat call unregisters it again; the
			// IllegalArgumentException the platform throws for an unknown receiver is caught here.
			if (receiver != null) unregisterReceiver(receiver); // 방송 종료
		}
		catch (Exception e)
		{
		}

		// isFinishing is true when finish was already requested, as when onDestroy calls Close
		// after an earlier Close; the background-process kill then runs before finish.
		if (isFinishing())
		{
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

			activityManager.killBackgroundProcesses(getPackageName());
		}
		finish();
		// Hands process termination to requestKillProcess, which waits on a separate thread until
		// the process is in the background.
		requestKillProcess(ElbisTabKor.this);
	}

	/**
	 * Both managed dialogs are non-cancellable spinners that swallow the back key: id 1 says login
	 * is in progress and id 4 says processing. Each assigns the shared progressDialog field; other
	 * ids fall through to the default.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{

		switch (id)
		{
			case 1:
				progressDialog = new ProgressDialog(this)
				{
					public boolean onKeyDown(int keyCode, KeyEvent event)
					{
						switch (keyCode)
						{
							case KeyEvent.KEYCODE_BACK:
								return true;
						}

						return super.onKeyDown(keyCode, event);
					}

					public boolean onKeyUp(int keyCode, KeyEvent event)
					{
						switch (keyCode)
						{
							case KeyEvent.KEYCODE_BACK:
								return true;
						}

						return super.onKeyUp(keyCode, event);
					}
				};

				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("로그인 중 입니다");

				return progressDialog;

			case 4:
				progressDialog = new ProgressDialog(this)
				{
					public boolean onKeyDown(int keyCode, KeyEvent event)
					{
						switch (keyCode)
						{
							case KeyEvent.KEYCODE_BACK:
								return true;
						}

						return super.onKeyDown(keyCode, event);
					}

					public boolean onKeyUp(int keyCode, KeyEvent event)
					{
						switch (keyCode)
						{
							case KeyEvent.KEYCODE_BACK:
								return true;
						}

						return super.onKeyUp(keyCode, event);
					}
				};

				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

				progressDialog.setMessage("처리 중 입니다");
				return progressDialog;

			default:
				return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Close runs after the superclass teardown; its guards let it run even when the app has
		// already closed itself.
		super.onDestroy();

		Close();
	}

	/**
	 * Below API level 8, judged from the SDK string parsed with Util.ParseInt and default 0, the
	 * kill is requested at once; otherwise a thread named "Process Killer" watches the process
	 * list.
	 */
	public void requestKillProcess(final Context context)
	{
		// 버전 호환성(Compatibility) 이슈로 구 버전일 경우 사용
		if (Util.ParseInt(android.os.Build.VERSION.SDK, 0) < 8)
		{
			// 안드로이드 ACTIVITY서비스로 부터 액티비티 매니져를 가져옴.
			ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
			// 현재 앱의 패키지명을 이용하여 어플리케이션을 죽인다. (현재 앱이 죽게됨)
			activityManager.killBackgroundProcesses(getPackageName());
		}
		else
		{
			// 프로세스가 백그라운드로 내려갈 때까지 기다렸다가 종료
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
					String packageName = getApplicationInfo().processName;
					// The inner break leaves only the for loop, so the while loop keeps polling:
					// it yields while this process is still more important than background, and
					// requests killBackgroundProcesses on each pass once its importance reaches
					// IMPORTANCE_BACKGROUND or higher.
					while (true)
					{
						// 안드로이드 ACTIVITY 매니져 클래스로 부터 현재 Running 상태 Process
						// 정보를 담고있는 프로세스정보 인스턴스를 가져옴.
						for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses())
						{
							if (appProcess.processName.equals(packageName))
							{
								if (appProcess
										    .importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
								{
									// 현재 앱의 패키지명을 이용하여 어플리케이션을
									// 죽인다.
									// (현재 앱이 죽게됨)
									am.killBackgroundProcesses(getPackageName());
									break;
								}
								else
								{
									// 프로세스 캐시를 다른 스레드에서 갱신 할 수 있도록 알림..
									Thread.yield();
									break;
								}
							}
						}
					}
				}
			}, "Process Killer").start();
		}
	}

	/**
	 * Builds the login form: width from dm, the saved ID restored when StoreID is set, and
	 * password masking decided by HIDEPASS. The dialog cannot be cancelled; Login validates and
	 * starts the connection, Cancel closes the app.
	 */
	public void StartLoginDialog()
	{
		LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View loginView = inflater1.inflate(R.layout.login, null);
		final LinearLayout ll = (LinearLayout) loginView.findViewById(R.id.llLoginLayout);
		ViewGroup.LayoutParams param = ll.getLayoutParams();
		param.width = dm.widthPixels - 100;

		CheckBox chkStoreID = (CheckBox) loginView.findViewById(R.id.chkStoreID);
		chkStoreID.setChecked(OptionFile.getBoolean("StoreID", false));

		if (chkStoreID.isChecked())
		{
			EditText et = (EditText) loginView.findViewById(R.id.EditText01);
			et.setText(OptionFile.getString("Username", ""));
		}

		EditText edtPass = (EditText) loginView.findViewById(R.id.EditText02);

		chkHidePass = (CheckBox) loginView.findViewById(R.id.chkHidePass);

		chkHidePass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{

				// Checked here means the password is shown, as the messages say; the click only
				// saves HIDEPASS, and the masking is applied when the dialog is next built.
				if (chkHidePass.isChecked())
				{
					SharedPreferences.Editor editor = OptionFile.edit();
					editor.putBoolean("HIDEPASS", true);
					editor.commit();

					Util.NotifyMessage(ElbisTabKor.this, "설정 완료", "비밀번호를 보이게 설정하였습니다\r\n다음 로그인부터 적용 됩니다");
				}
				else
				{
					SharedPreferences.Editor editor = OptionFile.edit();
					editor.putBoolean("HIDEPASS", false);
					editor.commit();

					Util.NotifyMessage(ElbisTabKor.this, "설정 완료", "비밀번호가 보이지 않도록 설정하였습니다\r\n다음 로그인부터 적용 됩니다");
				}
			}
		});

		if (OptionFile.getBoolean("HIDEPASS", false)) chkHidePass.setChecked(true);
		else chkHidePass.setChecked(false);

		// Masking is added only when the box is unchecked; otherwise the field keeps its layout's
		// input type.
		if (!chkHidePass.isChecked()) edtPass.setTransformationMethod(new PasswordTransformationMethod());

		AlertDialog dlg = new AlertDialog.Builder(this).setMessage("로그인(비밀번호6자리이상)").setView(loginView).setCancelable(false)
																		.setPositiveButton("로그인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								CheckBox chkStoreID = (CheckBox) loginView.findViewById(R.id.chkStoreID);
								EditText edtUserID = (EditText) loginView.findViewById(R.id.EditText01);
								EditText edtPassword = (EditText) loginView.findViewById(R.id.EditText02);

								InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								// Hides the soft keyboard before the dialog closes so it does not
								// stay over the menu.
								inputManager.hideSoftInputFromWindow(edtPassword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

								try
								{
									// The remember-ID choice is saved before validation, so it
									// persists even when the input is rejected and the dialog
									// reopens.
									if (chkStoreID.isChecked())
									{
										SetStoreUserID(edtUserID.getText().toString());
										SetStoreState(true);
									}
									else
									{
										SetStoreUserID("");
										SetStoreState(false);
									}
								}
								catch (Exception e)
								{
								}

								// With DEFINE.autoLogin set, empty or short input passes.
								// Otherwise an empty ID, or a password shorter than 6 characters
								// after HangulToEnglish.split, queues message 10000 to rebuild the
								// form in 100 ms, since the button has already dismissed this one;
								// a 5-character password, for example, reopens the form.
								if (!DEFINE.autoLogin)
								{
									if (edtUserID.getText().toString().length() < 1)
									{
										handler.sendEmptyMessageDelayed(10000, 100);
										return;
									}

									if (HangulToEnglish.split(edtPassword.getText().toString()).length() < 6)
									{
										handler.sendEmptyMessageDelayed(10000, 100);
										return;
									}
								}
								try
								{
									SharedPreferences.Editor editor = OptionFile.edit();
									// The ID and converted password are saved encrypted with
									// AES256Cipher under SeedUn and SeedPw; an encryption failure
									// is ignored and login still proceeds.
									editor.putString("SeedUn", AES256Cipher.AES_Encode(edtUserID.getText().toString(), "YOUR_32_BYTE_AES256_KEY_HERE_000"));
									editor.putString("SeedPw", AES256Cipher
											                           .AES_Encode(HangulToEnglish.split(edtPassword.getText().toString()), "YOUR_32_BYTE_AES256_KEY_HERE_000"));
									editor.commit();
								}
								catch (Exception e)
								{

								}
								// Message 1 starts and binds the service after 100 ms, and dialog
								// 1 shows the login spinner until a reply dismisses it.
								handler.sendEmptyMessageDelayed(1, 100);
								showDialog(1);
							}
						}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								Close();
							}
						}).create();

		dlg.show();
	}

	/**
	 * Mode 1 lets the user pick a search method and enter text; mode 2 shows the same form with a
	 * Search button that does nothing. In both modes Cancel calls Close and ends the app.
	 */
	public void ShowSearchDialog(int i)
	{
		if (i == 1)
		{
			LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			final View loginView = inflater1.inflate(R.layout.searchmenu, null);
			final LinearLayout ll = (LinearLayout) loginView.findViewById(R.id.llSearchPopup);
			ViewGroup.LayoutParams param = ll.getLayoutParams();
			param.width = dm.widthPixels - 100;
			RadioGroup rdoGroup = (RadioGroup) loginView.findViewById(R.id.rdSearchGroup);

			rdoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId)
				{
					// checkedId is -1 when the group is cleared; the chosen button's label is kept
					// in strRadioSearchMethod.
					if (checkedId != -1)
					{
						RadioButton rdoButton = (RadioButton) loginView.findViewById(checkedId);
						if (rdoButton != null)
						{
							strRadioSearchMethod = rdoButton.getText().toString();
						}
					}
				}

			});
			new AlertDialog.Builder(this).setMessage("고객검색").setView(loginView).setPositiveButton("검색", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					EditText edtSearch = (EditText) loginView.findViewById(R.id.edtSearchPhone);
					strEditTextSearch = edtSearch.getText().toString();
					Toast.makeText(ElbisTabKor.this, strEditTextSearch, Toast.LENGTH_SHORT).show();
					// Empty input dismisses the dialog without searching.
					if (strEditTextSearch.length() < 1) return;

					try
					{
						// The text goes to the phone search when Util.ParseInt on the trimmed text
						// does not throw; an exception sends it to the name search instead.
						Util.ParseInt(strEditTextSearch.trim(), 0);
						ClickCustomerSearchByPhone(strEditTextSearch);
					}
					catch (Exception e)
					{
						ClickCustomerSearchByName(strEditTextSearch);
					}

				}
			}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Close();
				}
			}).create().show();
		}
		else if (i == 2)
		{
			LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			final View loginView = inflater1.inflate(R.layout.searchmenu, null);
			final LinearLayout ll = (LinearLayout) loginView.findViewById(R.id.llSearchPopup);
			ViewGroup.LayoutParams param = ll.getLayoutParams();
			param.width = dm.widthPixels - 100;

			new AlertDialog.Builder(this).setMessage("고객명검색").setView(loginView).setPositiveButton("검색", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{

				}
			}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Close();
				}
			}).create().show();
		}
	}

	/**
	 * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is required;
	 * callBroadcastReceiver also opens the result screen through this method.
	 */
	public void ClickCustomerSearchByPhone(String strCustomer)
	{
		Context mContext = getApplicationContext();
		Intent i = new Intent(mContext, SearchCustomerList.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("METHOD", "PHONENUMBER");
		i.putExtra("SEARCHDATA", strCustomer);
		mContext.startActivity(i);
	}

	/**
	 * Name search launches from the activity itself, so no new-task flag is needed.
	 */
	public void ClickCustomerSearchByName(String strCustomer)
	{
		Intent i = new Intent(this, SearchCustomerList.class);
		i.putExtra("METHOD", "NAME");
		i.putExtra("SEARCHDATA", strCustomer);
		startActivity(i);
	}

	public void PST_LOGIN_RECV(RecvPacket rpacket)
	{
		String str[] = rpacket.COMMAND.split("\030");

		// Any reply other than TYPE 105 clears bLogin first, so success replies are always
		// processed, while a TYPE 105 failure that follows a successful login returns at the next
		// check and is ignored.
		if (rpacket.TYPE != 105) bLogin = false;

		if (bLogin)
		{
			return;
		}

		// The spinner is removed before any result dialog so the result is visible.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
			removeDialog(1);
		}

		// ERROR 101 announces a new build: a stale ElbisTabKor.apk in the external storage root is
		// deleted, AccumulateTask downloads the package, and UPDATENEWS is set so the update
		// message shows after the next authorized login.
		if (rpacket.ERROR == 101)
		{
			new NoticeDialog(ElbisTabKor.this).setTitle("업데이트").setMessage("새로운 프로그램이 발견되었습니다.\n업데이트를 수행합니다.").setShowNegativeButton(false)
																						  .setNoticeDialogCallbackListener(new NoticeDialogCallbackListener() {
						@Override
						public void positive()
						{
							try
							{
								File dir = Environment.getExternalStorageDirectory();
								File realFile = new File(dir, "ElbisTabKor.apk");

								if (realFile.isFile()) realFile.delete();

								new AccumulateTask("http://downloads.example/ElbisTabKor.apk", "ElbisTabKor.apk").execute(100);
							}
							catch (Exception e)
							{
								Util.NotifyMessage(ElbisTabKor.this, "알림", "" + e);
							}
						}

						@Override
						public void natural()
						{
						}

						@Override
						public void negative()
						{
						}
					}).show();
			if (DEFINE.hasMessage)
			{
				SharedPreferences.Editor editor = OptionFile.edit();
				editor.putBoolean("UPDATENEWS", true);
				editor.commit();
			}
			return;
		}

		if (rpacket.TYPE == 105)
		{
			// Counts the failure: the first and second failures show the server's message from
			// str[0] and allow a retry, and the third shows only the restart prompt.
			bLoginCnt++;
			if (bLoginCnt >= 3)
			{
				new NoticeDialog(ElbisTabKor.this).setTitle("로그인 3회 오류").setMessage("프로그램을 재시작해 주세요.").setShowNegativeButton(false)
																						  .setNoticeDialogCallbackListener(new NoticeDialogCallbackListener() {
							@Override
							public void positive()
							{
								Close();
							}

							@Override
							public void natural()
							{
							}

							@Override
							public void negative()
							{
							}
						}).show();
			}
			else
			{
				new NoticeDialog(ElbisTabKor.this).setTitle("로그인 오류").setMessage(str[0]).setShowNegativeButton(false)
																		.setNoticeDialogCallbackListener(new NoticeDialogCallbackListener() {
								@Override
								public void positive()
								{
									// Retry tears the connection down the way Close does, then
									// re-arms the 10-second timeout and reopens the login form, so
									// the next Login press starts and binds the service again.
									if (bound)
									{
										try
										{
											SetStopLife();
											bound = false;
											service.StopThread();
											getApplicationContext().unbindService(connection);
											Intent i = new Intent(ElbisTabKor.this, SocketService.class);
											stopService(i);
										}
										catch (Exception e)
										{
										}
									}
									handler.removeMessages(0);
									handler.sendEmptyMessageDelayed(0, 10000);

									StartLoginDialog();
								}

								@Override
								public void natural()
								{
								}

								@Override
								public void negative()
								{
								}
							}).show();
			}
		}
		else
		{
			// Success path: marks login complete and copies fields by fixed position into a new
			// UserData; positions up to 79, and 85 when the version matches, are read without a
			// length check.
			bLogin = true;
			bLoginCnt = 0;
			UserData UserInfo = new UserData();
			String sVersion = "";

			// Field 0 is the server's version string, compared with DEFINE.SERVER_VERSION below.
			sVersion = str[0];
			UserInfo.UserID = str[1];
			UserInfo.UserName = str[2];
			UserInfo.Password = str[3];
			UserInfo.mCode = str[4];
			UserInfo.UserLevel = str[5];
			UserInfo.c_DDD = str[6];
			UserInfo.uCode = str[7];
			UserInfo.AreaCode = str[8];
			UserInfo.ccCode = str[9];
			UserInfo.F_Alloc = str[10];
			UserInfo.Basic_AMT = str[11];
			UserInfo.HC_SMS = str[12];
			UserInfo.sCode_GBN = str[13];
			UserInfo.Default_sCode = str[14];
			UserInfo.ccName = str[15];
			UserInfo.m_DDD = str[16];
			UserInfo.cLevel = str[17];
			UserInfo.Callback_Telno = str[18];
			UserInfo.sysDate = str[19];
			UserInfo.d_FirstColor = str[20];
			UserInfo.d_FirstTimeout = str[21];
			UserInfo.d_SecondColor = str[22];
			UserInfo.d_SecondTimeout = str[23];
			UserInfo.d_Cancel2_AMT = str[24];
			UserInfo.eToday = str[25];
			UserInfo.mService_GBN = str[26];
			UserInfo.pcCertification = str[27];
			UserInfo.Start_Make_GBN = str[28];
			UserInfo.Basic_Alloc_DIST = str[29];
			UserInfo.Tellog_Del_Day = str[30];
			UserInfo.mName = str[31];
			UserInfo.Group_ID = str[32];
			UserInfo.TelLog_Save_GBN = str[33];
			UserInfo.co_Worker = str[34];
			UserInfo.TRS_User_GBN = str[35];
			UserInfo.SMS_Multi_GBN = str[36];
			UserInfo.User_Group_GBN = str[37];
			UserInfo.Order_Pay_GBN = str[38];
			UserInfo.United_GBN = str[39];
			UserInfo.TAPI_GBN = str[40];
			UserInfo.Gift_Use_GBN = str[41];
			UserInfo.Callpass_GBN = str[42];
			UserInfo.Delay_Order_Time = str[43];
			UserInfo.Second_Alloc_Dist = str[44];
			UserInfo.Third_Alloc_Dist = str[45];
			UserInfo.Order_comp_Dist = str[46];

			UserInfo.TAX_ID = str[47];
			UserInfo.TAX_Password = str[48];
			UserInfo.ClientCode = str[49];
			UserInfo.Change_070_GBN = str[50];
			UserInfo.MSG_All_GBN = str[51];

			UserInfo.Panelty_GBN = str[52];
			UserInfo.Panelty_AMT = str[53];

			// Field 54 drives the authorization check in handler message 11000; field 55, parsed
			// next as a double, is the balance checked below, and a non-numeric value throws out
			// of the receiver.
			UserInfo.Confirm_GBN = str[54];

			// 로그인시 사업자 잔액을 체크함
			double BusDPSAmt = Double.parseDouble(str[55]);

			DATA.sAccountNumber = str[56];

			DATA.sGroupID = str[57];
			String sBusinessCard = str[58];

			try
			{
				DATA.sSubGroupID = str[59];
			}
			catch (Exception e)
			{
			}

			// 지도 구분
			if (str[60].compareTo("1") == 0) DATA.bMapGbn = true;
			else DATA.bMapGbn = false;

			// The four nBaechaDis values sit six fields apart, at positions 61, 67, 73 and 79.
			DATA.nBaechaDis[0] = Util.ParseInt(str[61], 0);
			DATA.nBaechaDis[1] = Util.ParseInt(str[67], 0);
			DATA.nBaechaDis[2] = Util.ParseInt(str[73], 0);
			DATA.nBaechaDis[3] = Util.ParseInt(str[79], 0);

			// 적립금 잔액 확인
			if (BusDPSAmt <= 0)
			{
				// A balance of zero or less stops the login unless Group_ID is "DDD": the message
				// shows the account number from field 56, OK closes the app, and the return skips
				// storing the user data.
				if (!UserInfo.Group_ID.equals("DDD"))
				{
					new NoticeDialog(ElbisTabKor.this).setTitle("로그인 실패").setMessage("적립금이 10만원 미만 입니다.\n"
							                                                                            + "가상계좌 충전후 사용 가능 합니다.\n" + DATA
							                                                                                                                           .sAccountNumber)
																	.setShowNegativeButton(false)
																	.setNoticeDialogCallbackListener(new NoticeDialogCallbackListener() {
								@Override
								public void positive()
								{
									ElbisTabKor.this.Close();
								}

								@Override
								public void natural()
								{

								}

								@Override
								public void negative()
								{
								}
							}).show();
					return;
				}
			}
			else if (BusDPSAmt < 100000 && BusDPSAmt < 0)
			{
				new NoticeDialog(ElbisTabKor.this)
						.setTitle("공유오더 등록 불가")
						.setMessage(
								"적립금이 10만원 미만 입니다.\n공유오더 등록은가상계좌 충전후 사용 가능 합니다.\n"
										+ DATA.sAccountNumber
						)
						.setShowNegativeButton(false)
						.setNoticeDialogCallbackListener(new NoticeDialogCallbackListener() {
							@Override
							public void positive()
							{
								ElbisTabKor.this.Close();
							}

							@Override
							public void natural()
							{

							}

							@Override
							public void negative()
							{
							}
						}).show();
			}

			// Only a matching server version stores the user data and continues; any other version
			// shows the update prompt instead.
			if (sVersion.compareTo(DEFINE.SERVER_VERSION) == 0)
			{
				// The optional blocks are read only when the reply is long enough: more than 102
				// fields for the tax block at 86 to 102, and more than 121 for the input block at
				// 103 to 121. A 110-field reply, for example, fills the tax settings and leaves
				// the input settings unset.
				if (str.length > 102)
				{
					UserInfo.taxCreditGbn = str[86];
					UserInfo.taxCashGbn = str[87];
					UserInfo.taxLaboGbn = str[88];
					UserInfo.taxLaboAmt = str[89];
					UserInfo.taxLaboAmtGbn = str[90];
					UserInfo.taxDamasGbn = str[91];
					UserInfo.taxDamasAmt = str[92];
					UserInfo.taxDamasAmtGbn = str[93];
					UserInfo.taxVanGbn = str[94];
					UserInfo.taxVanAmt = str[95];
					UserInfo.taxVanAmtGbn = str[96];
					UserInfo.taxTruckGbn = str[97];
					UserInfo.taxTruckAmt = str[98];
					UserInfo.taxTruckAmtGbn = str[99];
					UserInfo.taxCargoGbn = str[100];
					UserInfo.taxCargoAmt = str[101];
					UserInfo.taxCargoAmtGbn = str[102];
				}

				if (str.length > 121)
				{
					UserInfo.inputUseGbn = str[103];
					UserInfo.inputAutoGbn = str[104];
					UserInfo.inputAutoAmt = str[105];
					UserInfo.inputAutoAmtGbn = str[106];
					UserInfo.inputDamasGbn = str[107];
					UserInfo.inputDamasAmt = str[108];
					UserInfo.inputDamasAmtGbn = str[109];
					UserInfo.inputLaboGbn = str[110];
					UserInfo.inputLaboAmt = str[111];
					UserInfo.inputLaboAmtGbn = str[112];
					UserInfo.inputTruckGbn = str[113];
					UserInfo.inputTruckAmt = str[114];
					UserInfo.inputTruckAmtGbn = str[115];
					UserInfo.inputVanGbn = str[116];
					UserInfo.inputVanAmt = str[117];
					UserInfo.inputVanAmtGbn = str[118];
					UserInfo.inputFlexGbn = str[119];
					UserInfo.inputFlexAmt = str[120];
					UserInfo.inputFlexAmtGbn = str[121];
				}

				// The user data must be stored before message 11000, which reads Confirm_GBN from
				// DATA.UserInfo.
				DATA.UserInfo.setUserInfo(UserInfo);
				handler.sendEmptyMessage(11000);

				//고용보험 사업장 정보
				SharedPreferences sharedPreferences;
				sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ElbisTabKor.this);
				SharedPreferences.Editor ed = sharedPreferences.edit();
				// Field 85 is the employment count; it is saved as employCount, and 0 clears
				// DATA.bEmploy and warns that the workplace information is not registered.
				ed.putInt("employCount", Util.ParseInt(str[85], 0));
				ed.apply();
				if (Util.ParseInt(str[85], 0) == 0)
				{
					DATA.bEmploy = false;
					Util.NotifyMessage(ElbisTabKor.this, "확인",
							"고용보험 사업장 정보가 등록 되어 있지 않습니다!!!.\n\nPC용 프로그램 실행후 [기본정보]->[콜센타관리]->세금계산서/정산설정/직인/SMS.FAX충전/고용보험정보 탭선택 후 \n고용보험 사업장 정보를 등록 후 다시 로그인 하시기 바랍니다."
					);
				}
				else
				{
					DATA.bEmploy = true;
				}

				// cLevel "3" requests the list with "%" in place of a call-center code; other
				// levels request only their own ccCode.
				if (DATA.UserInfo.cLevel.compareTo("3") == 0)
				{
					PST_SEND_CALLCENTERLIST(DATA.UserInfo.mCode, "%");
				}
				else
				{
					PST_SEND_CALLCENTERLIST(DATA.UserInfo.mCode, DATA.UserInfo.ccCode);
				}

				// A last field of "Y" asks for an update notice whose URL is the second-to-last
				// field. It is skipped when todayNotShow holds today's day of month: saved "05" on
				// the 5th gives 5 - 5 = 0, while the default "0" differs from every day number.
				// Only the day is compared, so a value saved on a 5th also matches the 5th of
				// another month.
				if (str[str.length - 1].equals("Y"))
				{
					//noticeTodayPref 값 가져오기 기본값은 0
					String noticeTodayPref = sharedPreferences.getString("todayNotShow", "0");

					//현재 날짜
					int nowDate = Util.ParseInt(getDateTodayNotShow(), 0);
					//저장되어있는 날짜
					int savedDay = Util.ParseInt(noticeTodayPref, 0);
					//현재 날짜와 비교
					int today = nowDate - savedDay;

					if (today != 0) //날짜가 같지 않으면 공지사항 호출
					{
						//업데이트 공지사항 알림
						//공지사항 url 객체
						String noticeUrl = str[str.length - 2];
						showUpdateNoticeDialog(noticeUrl);
					}
				}

			}
			else
			{
				new NoticeDialog(ElbisTabKor.this).setTitle("업데이트").setMessage("새로운 프로그램이 발견되었습니다.\n업데이트를 수행합니다.").setShowNegativeButton(false)
																							.setNoticeDialogCallbackListener(new NoticeDialogCallbackListener() {
							@Override
							public void positive()
							{

								try
								{
									File dir = Environment.getExternalStorageDirectory();
									File realFile = new File(dir, "ElbisTabKor.apk");

									if (realFile.isFile()) realFile.delete();

									new AccumulateTask("http://downloads.example/ElbisTabKor.apk", "ElbisTabKor.apk")
											.execute(100);
								}
								catch (Exception e)
								{
									Util.NotifyMessage(ElbisTabKor.this, "알림", "" + e);
								}
							}

							@Override
							public void natural()
							{
							}

							@Override
							public void negative()
							{
							}
						}).show();

				if (DEFINE.hasMessage)
				{
					SharedPreferences.Editor editor = OptionFile.edit();
					editor.putBoolean("UPDATENEWS", true);
					editor.commit();
				}
			}
		}
	}

	/**
	 * Marks DATA as processing and requests the call-center list; the reply arrives as sub-type
	 * 264. Any failure, including a missing service, is swallowed.
	 */
	private void PST_SEND_CALLCENTERLIST(String mCode, String ccCode)
	{
		DATA.processingOn();
		try
		{
			SendPacket spacket = new SendPacket();
			spacket.AddType(101, 264);
			spacket.AddString(mCode);
			spacket.AddString(ccCode);
			spacket.AddRowDelimiter();
			spacket.Commit();
			service.DataSend(spacket, "pririmex.ElbisTabKor.MAIN");
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Parses the list as 13-field records with the code at offset 0 and the name at offset 1; the
	 * record count is the field total divided by 13, so a trailing partial record is dropped. For
	 * example 27 fields give two records, codes at 0 and 13 and names at 1 and 14. The keep-alive
	 * timer starts here, so it runs only after the list arrives.
	 */
	public boolean PST_CUSTOMER_CALLCENTER_RECV(RecvPacket rpacket)
	{
		// 콜센타 1건당 13개 항목 (0번 ccCode, 1번 콜센타명)
		DATA.CallcenterList = rpacket.COMMAND.split("\u0018");
		DATA.CallcenterNameList = new String[DATA.CallcenterList.length / 13];
		DATA.CallcenterCCCodeList = new String[DATA.CallcenterList.length / 13];

		int loopCount = 0;
		for (int i = 0; i < DATA.CallcenterList.length / 13; i++)
		{
			DATA.CallcenterCCCodeList[i] = DATA.CallcenterList[loopCount];
			loopCount++;
			DATA.CallcenterNameList[i] = DATA.CallcenterList[loopCount];

			loopCount += 12;
			DATA.CallcenterNameList[i].compareTo(DATA.UserInfo.ccName);
		}
		SetLifeTimer();
		return true;
	}

	/**
	 * Requests the account information of the user's call center; SocketRecv routes the reply,
	 * sub-type 249, to PST_GET_CALLCENTER_INFO_RECV.
	 */
	public void PST_GET_CALLCENTER_INFO_SEND()
	{
		try
		{

			SendPacket spacket = new SendPacket();
			spacket.AddType(101, 249);
			spacket.AddString(DATA.UserInfo.ccCode);
			spacket.AddRowDelimiter();
			spacket.Commit();
			service.DataSend(spacket, "pririmex.ElbisTabKor.MAIN");
		}
		catch (Exception e)
		{
			Log.d("Error", "Search Customer");
		}
	}

	public void PST_GET_CALLCENTER_INFO_RECV(RecvPacket rpacket)
	{
		try
		{
			// The -1 limit keeps trailing empty fields, so an empty credit balance still occupies
			// str[2] instead of shortening the array.
			String str[] = rpacket.COMMAND.split("\u0018", -1);

			if (str.length == 0)
			{
				Util.NotifyMessage(ElbisTabKor.this, "계좌정보", "등로된 계좌가 없습니다.");
				return;
			}

			String sMsg = "";

			sMsg = "계좌번호 : " + str[0] + "\n콜센타 잔액 : " + Util.MoneyFormat(str[1]) + "원" + "\n여신 잔액 : " + Util.MoneyFormat(str[2]) + "원";

			// An empty third field drops the credit-balance line from the message.
			if (str[2].compareTo("") == 0)
				sMsg = "계좌번호 : " + str[0] + "\n콜센타 잔액 : " + Util.MoneyFormat(str[1]) + "원";

			Util.NotifyMessage(ElbisTabKor.this, "계좌정보", sMsg);

		}
		catch (Exception e)
		{
			// Any parsing problem, such as fewer than three fields, ends with a generic
			// account-information error message.
			Util.NotifyMessage(ElbisTabKor.this, "계좌정보", "계좌정보오류 입니다.");
		}
	}

	/**
	 * Asks the server to issue an authorization number for the user's uCode; the reply comes back
	 * as sub-type 110.
	 */
	private void PST_CONFIRM_NUMBER()
	{

		try
		{
			SendPacket packet = new SendPacket();
			packet.AddType(101, 110);
			packet.AddString(DATA.UserInfo.uCode);
			packet.AddRowDelimiter();
			packet.Commit();
			service.DataSend(packet, "pririmex.ElbisTabKor.MAIN");
		}
		catch (Exception e)
		{
			Log.d("Error", "Search Customer");
		}

	}

	/**
	 * Submits the code the user typed together with the uCode; the server's answer returns as
	 * sub-type 109.
	 */
	private void PST_SEND_CONFIRM(String strCODE)
	{

		try
		{
			SendPacket packet = new SendPacket();
			packet.AddType(101, 109);
			packet.AddString(DATA.UserInfo.uCode);
			packet.AddString(strCODE);
			packet.AddRowDelimiter();
			packet.Commit();
			service.DataSend(packet, "pririmex.ElbisTabKor.MAIN");
		}
		catch (Exception e)
		{
			Log.d("Error", "Search Customer");
		}
	}

	private void PST_CONFIRM_RECV(RecvPacket rpacket)
	{
		String str[] = rpacket.COMMAND.split("\u0018");

		// A first field of "1" means the code matched; anything else reports the mismatch and
		// closes the app.
		if (str[0].compareTo("1") == 0) Util.NotifyMessage(ElbisTabKor.this, "인증 성공", "인증 성공하였습니다");
		else
		{
			Util.NotifyMessage(ElbisTabKor.this, "인증 실패", "인증 번호가 일치하지 않습니다\r\n재 시도 해 주시기 바랍니다");
			Close();
		}
	}

	private void PST_CONFIRM_NUMBER_RECV(RecvPacket rpacket)
	{
		String str[] = rpacket.COMMAND.split("\u0018");
		// The confirmation toast needs a six-character first field, but the code-entry dialog
		// opens either way.
		if (str[0].length() == 6) Util.DisplayString(ElbisTabKor.this, "인증 번호 요청 완료");

		handler.sendEmptyMessage(12000);
	}

	// 아이디 저장
	private void SetStoreUserID(String strID)
	{
		// commit writes synchronously; StartLoginDialog restores this ID when StoreID is true.
		SharedPreferences.Editor editor = OptionFile.edit();
		editor.putString("Username", strID);
		editor.commit();
	}

	// 아이디 저장 여부
	private void SetStoreState(Boolean bState)
	{
		SharedPreferences.Editor editor = OptionFile.edit();
		editor.putBoolean("StoreID", bState);
		editor.commit();
	}

	/**
	 * Converts a byte count to a percentage with int math, so 512000 of 1024000 bytes gives 50. A
	 * total of 0 throws ArithmeticException, and the product stays within int range only below
	 * about 21.4 million downloaded bytes.
	 */
	public void updateProgress(int downloadedBytes, int totalBytes)
	{
		mProgress.setProgress(downloadedBytes * 100 / totalBytes);
	}

	/**
	 * Downloads the update package and hands it to the installer. The constructor takes the source
	 * URL and the file name; the work runs once per execute because onPreExecute resets mValue to
	 * 0.
	 */
	class AccumulateTask extends AsyncTask<Integer, Integer, Integer> {

		String strUrl;
		String strFilName;

		protected AccumulateTask(String url, String filname)
		{
			strUrl = url;
			strFilName = filname;
		}

		@Override
		protected void onPreExecute()
		{
			mValue = 0;
			mProgress = new ProgressDialog(ElbisTabKor.this);
			mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgress.setTitle("업데이트");
			mProgress.setMessage(
					"다운로드중입니다. 다운로드가  완료되면 \n(열기버튼 및 설치버튼)을 눌러 설치해주세요.");
			mProgress.setCancelable(false);
			mProgress.setProgress(0);
			// Cancel stops the task and closes the whole app, so the update cannot be skipped from
			// this dialog.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					cancel(true);
					Close();
				}
			});
			mProgress.show();
		}

		@Override
		protected Integer doInBackground(Integer... params)
		{
			// The first call raises mValue to 1, so the download block runs.
			mValue++;
			if (mValue <= 100)
			{
				try
				{
					URL url = new URL(strUrl);
					HttpURLConnection conn = null;
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					conn.setDoOutput(true);

					conn.connect();

					// The file goes to the app's own external Downloads directory, replacing a
					// previous copy; the platform needs no storage permission for that directory.
					File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
					File realFile = new File(dir, strFilName);

					if (realFile.exists()) realFile.delete();

					FileOutputStream fos = new FileOutputStream(realFile);
					InputStream is = conn.getInputStream();

					int bufferSize = 1024; // 버퍼 사이즈
					int next; // 다음 바이트
					int downLoadFileSize = conn.getContentLength(); // 다운로드될 파일 사이즈
					int downloadedSized = 0; // 다운로드된 사이즈

					byte[] buffer = new byte[bufferSize];
					// Copies in 1024-byte chunks and updates the progress after each chunk; read
					// returns -1 at end of stream, which ends the loop.
					while ((next = is.read(buffer)) > 0)
					{
						fos.write(buffer, 0, next);
						downloadedSized += next;
						updateProgress(downloadedSized, downLoadFileSize);
					}
					fos.close();
					Thread.sleep(10);
				}
				catch (Exception e)
				{
					// A failed download leaves whatever was written, and the signature check below
					// decides whether the file is used.
					e.printStackTrace();
				}
			}
			publishProgress(mValue);
			mProgress.dismiss();

			File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			File realFile = new File(dir, strFilName);

			// The package is installed only when it carries this app's package name and the same
			// signing certificates; otherwise the file is deleted.
			if (!isSignedAsThisApp(realFile))
			{
				if (realFile.exists()) realFile.delete();
				return mValue;
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{

				Uri fileUri = FileProvider.getUriForFile(ElbisTabKor.this, getPackageName() + ".provider", realFile);
				Intent apkIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
				apkIntent.setData(fileUri);
				apkIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(apkIntent);
			}
			else
			{
				Intent apkIntent = new Intent(Intent.ACTION_VIEW); //암시적 Intent 업데이트 설치경로를 받아와서 오픈하려면 암시적이어야한다.
				apkIntent.setDataAndType(Uri.fromFile(realFile), "application/vnd.android.package-archive"); //설치할 apk의 데이터 입력
				apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(apkIntent); //Intent띄워줌
			}

			return mValue;
		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			// Receives the single publishProgress value, which is mValue.
			mProgress.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			removeDialog(0);
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}


	}

	/**
	 * Attaches the click listeners to the tab and panel buttons; each listener switches on the
	 * view id, so a button must be wired to the listener whose switch lists it.
	 */
	private void InitButton()
	{
		((Button) findViewById(R.id.btnOrder)).setOnClickListener(this.mMainBtnClickListener);
		((Button) findViewById(R.id.btnMoneyReport)).setOnClickListener(this.mMainBtnClickListener);
		((Button) findViewById(R.id.btnUser)).setOnClickListener(this.mMainBtnClickListener);
		((Button) findViewById(R.id.btnCustomer)).setOnClickListener(this.mMainBtnClickListener);
		((Button) findViewById(R.id.btnRider)).setOnClickListener(this.mMainBtnClickListener);
		((Button) findViewById(R.id.btnStatistic)).setOnClickListener(this.mMainBtnClickListener);

		Button btnClose = (Button) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(this.mMainBtnClickListener);
		// A long press on the close button opens the volume dialog. Returning false leaves the
		// long press unconsumed, so the platform still delivers the ordinary click on release.
		btnClose.setOnLongClickListener(new Button.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v)
			{
				ShowSetSound();
				return false;
			}
		});

		((Button) findViewById(R.id.btnSendMessage)).setOnClickListener(this.mMainBtnClickListener);

		Button btnOrderSearch = (Button) findViewById(R.id.btnOrderSearch);
		btnOrderSearch.setOnClickListener(this.mOrderClickListener);
		// InitSubButtonSize, which onCreate calls after this method, sets this width again to a
		// quarter of the screen.
		btnOrderSearch.getLayoutParams().width = btnClose.getLayoutParams().width * 10;
		((Button) findViewById(R.id.btnOrderReceipt)).setOnClickListener(this.mOrderClickListener);
		((Button) findViewById(R.id.btnCenterTransferLog)).setOnClickListener(this.mAccountClickListener);
		((Button) findViewById(R.id.btnCenterLogList)).setOnClickListener(this.mAccountClickListener);

		((Button) findViewById(R.id.btnRiderInformation)).setOnClickListener(this.mUserClickListener);
		((Button) findViewById(R.id.Button12)).setOnClickListener(this.mUserClickListener);

		((Button) findViewById(R.id.btnSearchCustomer)).setOnClickListener(this.mCustomerClickListener);
		((Button) findViewById(R.id.btnCustomerAC)).setOnClickListener(this.mCustomerClickListener);
		((Button) findViewById(R.id.btnCompanyAC)).setOnClickListener(this.mCustomerClickListener);
		((Button) findViewById(R.id.btnRiderLogList)).setOnClickListener(this.mRiderClickListener);
		((Button) findViewById(R.id.btnRiderAccurate)).setOnClickListener(this.mRiderClickListener);

		((Button) findViewById(R.id.btnShareOrder)).setOnClickListener(this.mRiderClickListener);
		((Button) findViewById(R.id.btnControl)).setOnClickListener(this.mRiderClickListener);
		((Button) findViewById(R.id.Button16)).setOnClickListener(this.mStatusClickListener);

		((Button) findViewById(R.id.btnCallcenterInfo)).setOnClickListener(mMainBtnClickListener);
	}

	/**
	 * Sizes each main button to a quarter of the screen width and a sixteenth of its height, for
	 * example 270 by 120 pixels on a 1080 by 1920 display; integer division drops remainders.
	 */
	private void InitButtonSize()
	{
		Button btnOrder;
		btnOrder = (Button) findViewById(R.id.btnOrder); // 주문
		btnOrder.getLayoutParams().width = dm.widthPixels / 4;
		btnOrder.getLayoutParams().height = dm.heightPixels / 16;
		btnOrder = (Button) findViewById(R.id.btnMoneyReport); // 금전
		btnOrder.getLayoutParams().width = dm.widthPixels / 4;
		btnOrder.getLayoutParams().height = dm.heightPixels / 16;
		btnOrder = (Button) findViewById(R.id.btnUser); // 사용자
		btnOrder.getLayoutParams().width = dm.widthPixels / 4;
		btnOrder.getLayoutParams().height = dm.heightPixels / 16;

		btnOrder = (Button) findViewById(R.id.btnCustomer); // 고객
		btnOrder.getLayoutParams().width = dm.widthPixels / 4;
		btnOrder.getLayoutParams().height = dm.heightPixels / 16;

		btnOrder = (Button) findViewById(R.id.btnRider); // 라이더
		btnOrder.getLayoutParams().width = dm.widthPixels / 4;
		btnOrder.getLayoutParams().height = dm.heightPixels / 16;

		btnOrder = (Button) findViewById(R.id.btnStatistic); // 통계분석
		btnOrder.getLayoutParams().width = dm.widthPixels / 4;
		btnOrder.getLayoutParams().height = dm.heightPixels / 16;

		btnOrder = (Button) findViewById(R.id.btnCallcenterInfo); // 계좌정보
		btnOrder.getLayoutParams().width = dm.widthPixels / 4;
		btnOrder.getLayoutParams().height = dm.heightPixels / 16;

		btnOrder = (Button) findViewById(R.id.btnClose); // 종료
		btnOrder.getLayoutParams().width = dm.widthPixels / 4;
		btnOrder.getLayoutParams().height = dm.heightPixels / 16;

		btnOrder = (Button) findViewById(R.id.btnSendMessage); // 메시지
		btnOrder.getLayoutParams().width = dm.widthPixels / 4;
		btnOrder.getLayoutParams().height = dm.heightPixels / 16;

	}

	/**
	 * Applies the same quarter-width, sixteenth-height rule to the panel buttons, including the
	 * blank Button07.
	 */
	private void InitSubButtonSize()
	{
		Button btnOrderSearch = (Button) findViewById(R.id.btnOrderSearch);
		Button btnOrderReceipt = (Button) findViewById(R.id.btnOrderReceipt);
		Button btnCenterLogList = (Button) findViewById(R.id.btnCenterLogList);
		Button btnCenterTransferLog = (Button) findViewById(R.id.btnCenterTransferLog);

		Button btnRiderInformation = (Button) findViewById(R.id.btnRiderInformation); // 라이더정보
		Button btnSearchCustomer = (Button) findViewById(R.id.Button12); // 기사조회

		Button btnRiderLogList = (Button) findViewById(R.id.btnRiderLogList);
		Button btnRiderAccurate = (Button) findViewById(R.id.btnRiderAccurate);
		Button btnShareOrder = (Button) findViewById(R.id.btnShareOrder);

		Button btnCustomerSearch = (Button) findViewById(R.id.btnSearchCustomer);
		Button btnCustomerAC = (Button) findViewById(R.id.btnCustomerAC);
		Button btnCompanayAC = (Button) findViewById(R.id.btnCompanyAC);

		Button btnStatusSellingLog = (Button) findViewById(R.id.Button16);
		Button btnBlank = (Button) findViewById(R.id.Button07);
		Button btnControl = (Button) findViewById(R.id.btnControl);

		btnOrderSearch.getLayoutParams().width = dm.widthPixels / 4;
		btnOrderSearch.getLayoutParams().height = dm.heightPixels / 16;
		btnOrderReceipt.getLayoutParams().width = dm.widthPixels / 4;
		btnOrderReceipt.getLayoutParams().height = dm.heightPixels / 16;

		btnCenterLogList.getLayoutParams().width = dm.widthPixels / 4;
		btnCenterLogList.getLayoutParams().height = dm.heightPixels / 16;

		btnCenterTransferLog.getLayoutParams().width = dm.widthPixels / 4;
		btnCenterTransferLog.getLayoutParams().height = dm.heightPixels / 16;

		btnRiderInformation.getLayoutParams().width = dm.widthPixels / 4;
		btnRiderInformation.getLayoutParams().height = dm.heightPixels / 16;
		btnSearchCustomer.getLayoutParams().width = dm.widthPixels / 4;
		btnSearchCustomer.getLayoutParams().height = dm.heightPixels / 16;

		btnRiderLogList.getLayoutParams().width = dm.widthPixels / 4;
		btnRiderLogList.getLayoutParams().height = dm.heightPixels / 16;
		btnRiderAccurate.getLayoutParams().width = dm.widthPixels / 4;
		btnRiderAccurate.getLayoutParams().height = dm.heightPixels / 16;

		btnShareOrder.getLayoutParams().width = dm.widthPixels / 4;
		btnShareOrder.getLayoutParams().height = dm.heightPixels / 16;

		btnCustomerSearch.getLayoutParams().width = dm.widthPixels / 4;
		btnCustomerSearch.getLayoutParams().height = dm.heightPixels / 16;

		btnCustomerAC.getLayoutParams().width = dm.widthPixels / 4;
		btnCustomerAC.getLayoutParams().height = dm.heightPixels / 16;
		btnCompanayAC.getLayoutParams().width = dm.widthPixels / 4;
		btnCompanayAC.getLayoutParams().height = dm.heightPixels / 16;

		btnStatusSellingLog.getLayoutParams().width = dm.widthPixels / 4;
		btnStatusSellingLog.getLayoutParams().height = dm.heightPixels / 16;
		btnBlank.getLayoutParams().width = dm.widthPixels / 4;
		btnBlank.getLayoutParams().height = dm.heightPixels / 16;
		btnControl.getLayoutParams().width = dm.widthPixels / 4;
		btnControl.getLayoutParams().height = dm.heightPixels / 16;

	}

	/**
	 * Lets the user set the media-stream volume with a slider from 0 to the stream maximum; each
	 * change is applied at once with no flags, so the system shows no volume UI. The dialog closes
	 * only through its OK button.
	 */
	public void ShowSetSound()
	{
		LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View loginView = inflater1.inflate(R.layout.setsound, null);
		final LinearLayout ll = (LinearLayout) loginView.findViewById(R.id.linearLayout2);
		ViewGroup.LayoutParams param = ll.getLayoutParams();
		param.width = dm.widthPixels - 100;

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int nCurrVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int nMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		SeekBar sbSound = (SeekBar) loginView.findViewById(R.id.sbSound);
		sbSound.setMax(nMaxVolume);
		sbSound.setProgress(nCurrVolume);
		sbSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				AudioManager audioManager1 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

				audioManager1.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}

		});

		new AlertDialog.Builder(this).setMessage("음량 설정").setView(loginView).setCancelable(false).setNeutralButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		}).create().show();
	}

	/**
	 * Sends the keep-alive packet (101, 102) unless less than 60000 ms have passed since
	 * DATA.lLifeTime; failures are ignored. It runs on the Timer thread started by SetLifeTimer.
	 */
	public void PST_LIFE_SEND()
	{
		if (System.currentTimeMillis() - DATA.lLifeTime < 1000 * 60) return;
		try
		{
			SendPacket spacket = new SendPacket();
			spacket.AddType(101, 102);
			spacket.Commit();
			service.DataSend(spacket, "");
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Cancels and drops the keep-alive timer; with no timer running it does nothing.
	 */
	public void SetStopLife()
	{
		if (LifeTimer != null)
		{
			LifeTimer.cancel();
			LifeTimer = null;
		}
	}

	/**
	 * Replaces any running timer so only one keep-alive loop exists; the task runs immediately and
	 * then every 15000 ms, and PST_LIFE_SEND's 60-second check limits how often a packet actually
	 * goes out.
	 */
	public void SetLifeTimer()
	{
		if (LifeTimer != null)
		{
			LifeTimer.cancel();
			LifeTimer = null;
		}
		LifeTimer = new Timer();
		TimerTask AutoLogin = new TimerTask() {
			@Override
			public void run()
			{
				PST_LIFE_SEND();

			}
		};
		LifeTimer.schedule(AutoLogin, 0, 15000);
	}

	/**
	 * Opens the customer search for the caller when an incoming call is answered: RINGING records
	 * the number, and OFFHOOK launches the phone search only if a ringing call was recorded. An
	 * outgoing call reaches OFFHOOK without RINGING and launches nothing; IDLE leaves state 0 and
	 * is ignored.
	 */
	private final BroadcastReceiver callBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (Util.isEquals(intent.getAction(), TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
				String callState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
				String phoneNm = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
				Log.i("Incoming Call", "Incoming Call - " + phoneNm);

				int state = 0;

				if (TelephonyManager.EXTRA_STATE_RINGING.equals(callState)) {
					state = TelephonyManager.CALL_STATE_RINGING;
				}else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(callState)) {
					state = TelephonyManager.CALL_STATE_OFFHOOK;
				}

				if (state == TelephonyManager.CALL_STATE_RINGING) // 벨이 오는 상태
				{
					//수신번호에서 지역번호 필요한 경우만 제거
					try {
						String cut;

						// Removes the user's area code from the number: "02" is compared on two
						// digits, other codes on the first three. With c_DDD "031", for example,
						// 0311234567 becomes 1234567.
						if (DATA.UserInfo.c_DDD.compareTo("02") == 0) {
							cut = phoneNm.substring(0, 2);
							if (cut.compareTo("02") == 0) phoneNm = phoneNm.substring(2, phoneNm.length());
						}
						else {
							cut = phoneNm.substring(0, 3);
							if (DATA.UserInfo.c_DDD.compareTo(cut) == 0) phoneNm = phoneNm.substring(3, phoneNm.length());
						}

						customerNumber = phoneNm;
						bIncommingCall = true;
					}
					catch (Exception e) {
						 // A null or too-short number, or missing user data, throws above and
						 // clears the flag, so no search opens when the call is answered.
						 bIncommingCall = false;
					}

				}
				else if (state == TelephonyManager.CALL_STATE_OFFHOOK) // 통화 연결
				{
					// 팝업 표출하기
					if (bIncommingCall) {
						ClickCustomerSearchByPhone(customerNumber);
					}

					// Cleared after answering so a later OFFHOOK without a new RINGING does not
					// repeat the search.
					bIncommingCall = false;
				}
			}
		}
	};

	/**
	 * Compares the downloaded archive with the installed app: both must report signatures, the
	 * archive's package name must equal this app's, and the two certificate sets must be equal
	 * regardless of order. Any exception yields false.
	 */
	private boolean isSignedAsThisApp(File apkFile)
	{
		try
		{
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) return false;
			if (installed.signatures == null || installed.signatures.length == 0) return false;
			if (!getPackageName().equals(archive.packageName)) return false;
			return new HashSet<Signature>(Arrays.asList(archive.signatures)).equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Returns true when the remote-support package is installed; getPackageInfo throws
	 * NameNotFoundException otherwise.
	 */
	private boolean existEzHelpApp()
	{
		PackageManager packageManager = getPackageManager();
		try
		{
			PackageInfo info = packageManager.getPackageInfo("com.midassoft.ezmobileandroid", PackageManager.GET_SIGNATURES);
			if (info != null) return true;
			else return false;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * Offers to open the store page of the remote-support app in a new task; declining does
	 * nothing.
	 */
	private void InstallEzMobileDialog()
	{
		new NoticeDialog(ElbisTabKor.this).setTitle("원격지원 다운로드").setMessage("원격지원 앱이 없습니다. 설치 페이지로 이동 하시겠습니까?")
																.setNoticeDialogCallbackListener(new NoticeDialogCallbackListener() {

												public void positive()
												{
													Uri uri;
													uri = Uri.parse("https://play.google.com/store/apps/details?id=com.midassoft.ezmobileandroid");
													Intent downloadIntent = new Intent(Intent.ACTION_VIEW).setData(uri);
													downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													startActivity(downloadIntent);
												}

												public void negative()
												{
												}

												@Override
												public void natural()
												{
												}
											}).show();
	}

	/**
	 * When Util.checkRoot reports a rooted device, shows a non-cancellable warning whose OK
	 * finishes the activity, and returns true so onCreate stops before building the screen.
	 */
	private boolean rootingCheck()
	{
		boolean bRoot = false;

		if (Util.checkRoot())
		{
			bRoot = true;

			new AlertDialog.Builder(this).setTitle("경고").setMessage("본기기는 Rooting(불법개조된 단말기)된 단말기 입니다. 안전한 사용을 위해 정식 펌웨어를 이용하여 주시기 바랍니다.").setCancelable(false)
							.setNeutralButton("확인", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface arg0, int arg1)
								{
									finish();
								}
							}).create().show();
		}
		return bRoot;
	}

	// 설정 데이터 시작...

	public void PST_SET_SECURITYLOG_IN_SEND(String sSecurity_GBN, String sMenuName)
	{

		// Sends an access log packet (101, 253) with the user and call-center names, the security
		// code passed in, the device model, "SDK/release" (for example "33/13"), a fixed client
		// label, the menu name, and the package file and app identifiers. Callers pass "40" when a
		// screen opens and "50" when it returns; it is sent with an empty action string.
		try
		{
			SendPacket packet = new SendPacket();
			packet.AddType(101, 253);

			packet.AddString(DATA.UserInfo.mName);
			packet.AddString(DATA.UserInfo.ccName);
			packet.AddString(sSecurity_GBN);
			packet.AddString(Build.MODEL.toString());

			String buildVersion = Build.VERSION.SDK_INT + "/" + Build.VERSION.RELEASE;
			packet.AddString(buildVersion);

			String strOsGBN = "센타모바일";
			packet.AddString(strOsGBN);

			packet.AddString(sMenuName);
			packet.AddString("ElbisTabKor.apk");

			packet.AddString("ELBISTABKOR");

			packet.Commit();
			service.DataSend(packet, "");
		}
		catch (Exception e)
		{

		}
	}

	// 마지막 접속종료시 전송
	public void PST_SET_SYSTEMINOUT_IN_SEND()
	{

		// Sends the sign-out log (101, 254): the device model, then the last four digits of the
		// line number, or the "SDK/release" string when the number cannot be read. SocketRecv
		// closes the app when the 254 reply arrives.
		try
		{
			SendPacket packet = new SendPacket();

			packet.AddType(101, 254); // 정보를 추가한다.

			packet.AddString(Build.MODEL.toString());

			try
			{
				final TelephonyManager tapi = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				// A null number or a missing permission throws here or below and lands in the
				// catch, which substitutes the version string. For example "+821012345678" becomes
				// "01012345678" and "5678" is sent.
				String phoneNumber = tapi.getLine1Number().trim();

				if (phoneNumber != null) phoneNumber = phoneNumber.replace("+82", "0");

				String str = phoneNumber.substring(phoneNumber.length() - 4);

				packet.AddString(str);
			}
			catch (Exception e)
			{
				String buildVersion = Build.VERSION.SDK_INT + "/" + Build.VERSION.RELEASE;
				packet.AddString(buildVersion);
			}

			packet.Commit();
			service.DataSend(packet, "pririmex.ElbisTabKor.MAIN");
		}
		catch (Exception e)
		{

		}
	}

	// 설정 데이터 끝...

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Each request code matches the one used to open the screen and sends the return log with
		// code "50".
		switch (requestCode)
		{
			case 4001:    //오더조회 Activity
				PST_SET_SECURITYLOG_IN_SEND("50", "오더조회");
				break;

			case 4002:    //적립금입출내역 Activity
				PST_SET_SECURITYLOG_IN_SEND("50", "적립금입출내역");
				break;

			case 4003:    //적립금이체 Activity
				PST_SET_SECURITYLOG_IN_SEND("50", "적립금이체");
				break;

			case 4004:    //사용자조회 Activity
				PST_SET_SECURITYLOG_IN_SEND("50", "사용자조회");
				break;

			case 4005:    //고객등록조회 Activity
				PST_SET_SECURITYLOG_IN_SEND("50", "고객등록/조회");
				break;

			case 4006:    //고객정산 Activity
				PST_SET_SECURITYLOG_IN_SEND("50", "고객정산");
				break;

			case 4007:    //거래처정산 Activity
				PST_SET_SECURITYLOG_IN_SEND("50", "거래처정산");
				break;

			case 4008:    //적립금입출내역 Activity
				PST_SET_SECURITYLOG_IN_SEND("50", "적립금입출내역");
				break;

			case 4009:    //라이더정산 Activity
				PST_SET_SECURITYLOG_IN_SEND("50", "라이더정산");
				break;

			case 40010:
				PST_SET_SECURITYLOG_IN_SEND("50", "지난공유오더변경내역");
				break;

			case 40011:
				PST_SET_SECURITYLOG_IN_SEND("50", "통계분석");
				break;

			case 40012:
				PST_SET_SECURITYLOG_IN_SEND("50", "기사메시지");
				break;

			// NewOrder reports a failure by returning RESULT_OK with an errorMessage extra;
			// orderGbn "O" selects the shared-cargo error prefix and any other value the
			// short-order one.
			case 999 :	// note : 오더 접수 결과

				// note : 실패 시 errorMessage 받아와서 팝업 처리
				if (resultCode == RESULT_OK)
				{
					String errorMessage = data.getStringExtra("errorMessage");
					String orderGbn = data.getStringExtra("orderGbn");

					if (errorMessage != null)
					{
						if ("O".equals(orderGbn))
						{
							new NoticeDialog(ElbisTabKor.this).setMessage(getString(R.string.cargo_share_register_error_message)
									                                              + errorMessage).setNoticeCancelable(false).setShowNegativeButton(false).show();
						}
						else
						{
							new NoticeDialog(ElbisTabKor.this).setMessage(getString(R.string.short_register_error_message)
									                                              + errorMessage).setNoticeCancelable(false).setShowNegativeButton(false).show();
						}
					}
				}
				break;

		}
	}

	// 서버의 메인페이지 확인용
	private void getSystemCheck() {

		// Fetches the maintenance status from DEFINE.SYSTEM_CHECK_HOST plus
		// DEFINE.SYSTEM_CHECK_API. A null response, or a JSON body without contentUrl, opens the
		// login dialog; a contentUrl opens that page in WebViewActivity and finishes this screen,
		// so no login happens.
		new ThreadTask<String, String>() {
			@Override
			protected void onPreExecute() { }

			@Override
			protected String doInBackground(String loadUrl) {
				// 서버 점검 정보 조회
				String res = HttpClient.httpGet(loadUrl);
				return res;
			}

			@Override
			protected void onPostExecute(String res) {
				// 정상적으로 호출 됬는지 검사
				if(res != null) {
					//-- Json 매핑
					Gson gson = new Gson();
					SystemCheck result = gson.fromJson(res, SystemCheck.class);
					// 점검 페이지가 없으면 로그인 화면으로 넘어간다.
					if (result.contentUrl != null) {
						//웹뷰 액티비티로 이동
						Intent intent = new Intent(ElbisTabKor.this, WebViewActivity.class);
						intent.putExtra("url", DEFINE.SYSTEM_CHECK_HOST + result.contentUrl);
						startActivity(intent);
						finish();
					}
					else
						StartLoginDialog();
				}
				else{
					StartLoginDialog();
				}
			}
		}.execute(DEFINE.SYSTEM_CHECK_HOST + DEFINE.SYSTEM_CHECK_API);

	}

	//업데이트 공지사항 모달창 생성
	private void showUpdateNoticeDialog(String noticeUrl) {
		// Shows the update notice page in a WebView with JavaScript, DOM storage, file and content
		// access and zoom enabled; the plain WebViewClient keeps link navigation inside the view.
		// The do-not-show-today button saves the current day of month under todayNotShow, and the
		// close button only dismisses.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("업데이트 안내");

		//공지사항 웹뷰 객체
		WebView webView = new WebView(this);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setBuiltInZoomControls(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(0);
		}

		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(noticeUrl);
		builder.setView(webView);

		//버튼
		builder.setPositiveButton("오늘 하루 보지 않기", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				//현재 날짜를 저장함
				SharedPreferences sharedPreferences;
				sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ElbisTabKor.this);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("todayNotShow", getDateTodayNotShow());
				editor.apply();
			}
		});
		builder.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();

	}

	/**
	 * Returns the day of month as two digits, "01" to "31", in the default time zone;
	 * PST_LOGIN_RECV parses it as an int for the once-a-day check.
	 */
	private String getDateTodayNotShow() {
		long now = System.currentTimeMillis();
		Date date = new Date(now);
		SimpleDateFormat sdfNow = new SimpleDateFormat("dd"); //일자만 불러옴

		return sdfNow.format(date);
	}

}
