/*
 * Handles callbacks from the MiPush SDK. A pass-through message's "soundName" extra is resolved by
 * playSound to a raw resource in the app package and passed to BackgroundSoundService as an Intent
 * extra. Command and registration results store the registration id, topic, alias, account and
 * accept-time window in instance fields, but only when the result code is 0. A successful
 * registration also copies the id to MainActivity.xingeToken and, if WifiAppPackage has an
 * instance, emits a "WIFI:CHANGE:UPDATE" event.
 */
package com.zenbevan.device;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class XMMessageReceiver extends PushMessageReceiver {
	private static final String TAG = "XMMessageReceiver";

	/**
	 * These sets and the counter are static, so they are shared by every instance of this receiver
	 * for the life of the process.
	 */
	private static HashSet<Integer> msgIdReceived = new HashSet<Integer>();
	private static HashSet<String> soundPlayed = new HashSet<String>();
	private static int lastReceivedAt = 0;
	private MediaPlayer mediaPlayer;
	private SoundPool sp = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);
	
	private String mRegId;
	private String mTopic;
	private String mAlias;
	private String mAccount;
	private String mStartTime;
	private String mEndTime;


	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		String log = "onReceivePassThroughMessage is called. " + message.toString();
		Log.v(MainActivity.TAG, log);

		// Notification arrival adds this id to the set, and a later pass-through carrying the same
		// id removes it again.
		Integer notifyId = message.getNotifyId();
		if (msgIdReceived.contains(notifyId)) {
			msgIdReceived.remove(notifyId);
		}
		// The topic takes precedence, and the alias is recorded only when the topic is empty.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		// If the extras have no "soundName" key, this is null and playSound receives null.
		String messageContent = message.getExtra().get("soundName");
		Message msg = Message.obtain();
		String s = "收到PUSH透传消息,消息内容为:" + messageContent;
		Log.i("XMMessageReceiver", s);
		playSound(context, messageContent);
	}
	private void playSound(Context context ,String soundName) {
		try {
			Log.i("XMMessageReceiver", context.getApplicationContext().getPackageName());
			Log.i("XMMessageReceiver", soundName);
			// getIdentifier returns 0 when res/raw has no entry with this name, so the check below
			// skips names that do not exist. For example, "alarm" resolves to R.raw.alarm.
			int resId = context.getResources()
					.getIdentifier(soundName,"raw",context.getApplicationContext().getPackageName());
			if(resId > 0){
				// The service receives only the numeric resource id, not the sound name.
				Intent intent = new Intent(context.getApplicationContext(), BackgroundSoundService.class);
				intent.putExtra("resId", resId);
				context.getApplicationContext().startService(intent);
			}
		}catch (Exception e){
			// String.valueOf turns a null name into the text "null" for this log line.
			Log.i("XMMessageReceiver", String.valueOf(soundName));
			e.printStackTrace();
		}
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		String log = "onNotificationMessageClicked is called. " + message.toString();
		Log.v(MainActivity.TAG, log);

		// The topic wins over the alias, the same rule as in the other message callbacks.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}

		Message msg = Message.obtain();
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		String log = "onNotificationMessageArrived is called. " + message.toString();
		Log.v(MainActivity.TAG, log);

		Integer notifyId = message.getNotifyId();
		// This entry stays in the set until a pass-through message with the same notify id
		// arrives.
		msgIdReceived.add(notifyId);
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}

		Message msg = Message.obtain();
		String messageContent = message.getExtra().get("soundName");
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String log = "onCommandResult is called. " + message.toString();
		Log.v(MainActivity.TAG, log);

		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Each argument is null when the list is null or too short, so a field can be set to null
		// on success.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(command)) {
			// Every branch below changes state only on result code 0, so a failed command leaves
			// the earlier value in place.
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				MainActivity.xingeToken = cmdArg1;
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("set-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
			}
		} else if ("unset-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("accept-time".equals(command)) {
			// For accept-time, the first argument is the start of the window and the second is its
			// end.
			if (message.getResultCode() == 0L) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		} else {
			String reason = message.getReason();
		}
		Message msg = Message.obtain();
		// Every command result is written through CrashHandler.saveCrashInfo, whether it succeeded
		// or failed.
		CrashHandler.saveCrashInfo("MiPush Message：" + message.toString());
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		String log = "onReceiveRegisterResult is called. " + message.toString();
		Log.v(MainActivity.TAG, log);
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				MainActivity.xingeToken = cmdArg1;
				// The instance is null until the React package exists, and in that case the event
				// is skipped but the token is still stored.
				if(WifiAppPackage.instance != null) {
					WifiAppModule module = WifiAppPackage.instance.getModule();
					WifiAppModule.sendEvent("WIFI:CHANGE:UPDATE", Arguments.createMap());
				}
			}
		} else {
			String reason = message.getReason();
		}
		Message msg = Message.obtain();
		CrashHandler.saveCrashInfo("MiPush Message：" + message.toString());
	}
	private static String getSimpleDate() {
		// The pattern has no year and uses a 12-hour "hh" with no AM/PM marker, so morning and
		// afternoon times print the same; it uses the default locale and time zone.
		return new SimpleDateFormat("MM-dd hh:mm:ss").format(new Date());
	}
}
