/*
 * Runs once at process start. It stores the instance in a static field for getInstance and builds
 * a PushChannelItem holding two notification channel ids and names read from string resources. On
 * Android 8.0 and later it registers those two channels, then initialises the Kakao SDK.
 * getInstance returns null until onCreate has run.
 */
package pririmex.ElbisTabKor;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;

import com.kakao.sdk.common.KakaoSdk;

public class MyApplication extends Application {

	private static MyApplication mInstance;
	private String TAG = MyApplication.class.getName();
	public PushChannelItem pushChannelItem;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set before the other setup steps, so getInstance is non-null for anything they reach.
		mInstance = this;
		initNotification();
		KakaoSdk.init(this, getString(R.string.kakao_app_key));		// Kakao Sdk 초기화
	}


	private void initNotification() {
		// The item is filled before any channel is built, because channel creation reads its ids
		// and names back from it.
		pushChannelItem = new PushChannelItem();
		pushChannelItem.setChannelId(getString(R.string.default_notification_channel_id));
		pushChannelItem.setChannelName(getString(R.string.default_notification_channel_name));
		pushChannelItem.setForgroundChannelId(getString(R.string.foreground_notification_channel_id));
		pushChannelItem.setForgroundChannelName(getString(R.string.foreground_notification_channel_name));
		// 채널 생성
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager =
					getSystemService(NotificationManager.class);
			final NotificationChannel channel = new NotificationChannel(
					pushChannelItem.getChannelId(), pushChannelItem.getChannelName(),
					NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(getString(R.string.app_name) + " 채널");
			channel.setLightColor(Color.GREEN);
			channel.enableVibration(true);
			// Timings are in milliseconds and start with a delay: wait 200, vibrate 200, wait 200,
			// vibrate 200.
			channel.setVibrationPattern(new long[]{200,200,200,200});
			// Re-creating an existing channel id updates only its name and description, so later
			// changes to importance or vibration here do not reach channels already registered.
			notificationManager.createNotificationChannel(channel);
		}

		// The second channel takes the foreground id pair and uses minimum importance with no
		// badge, so it stays low-profile.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager =
					getSystemService(NotificationManager.class);
			final NotificationChannel channel = new NotificationChannel(
					pushChannelItem.getForgroundChannelId(), pushChannelItem.getForgroundChannelName(),
					NotificationManager.IMPORTANCE_MIN);
			channel.setDescription(getString(R.string.app_name) + " 포어그라운드 채널");
			channel.setLightColor(Color.GREEN);
			channel.enableVibration(true);
			channel.setVibrationPattern(new long[]{200,200,200,200});
			channel.setShowBadge(false);
			notificationManager.createNotificationChannel(channel);
		}
	}

	public static MyApplication getInstance() {
		return mInstance;
	}
}
