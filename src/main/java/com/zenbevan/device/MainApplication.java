/*
 * Application entry point for a React Native app. On start it stores itself in a static field and,
 * on Android 8.0 and later, creates the push notification channel. Only in the main process does
 * it install a push-display callback, and it registers SoundBroadcastReceiver for in-app
 * "action.updateUI" broadcasts. The ReactNativeHost supplies the native module packages the JS
 * side can call and keeps a handle on the WifiAppPackage it creates. The current MainActivity is
 * kept in a static field through setMainActivity and getMainActivity, and attachBaseContext
 * installs MultiDex before onCreate runs.
 */
package com.zenbevan.device;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.ashideas.rnrangeslider.RangeSliderPackage;
import com.beefe.picker.PickerViewPackage;
import com.bugsnag.BugsnagReactNative;
import com.dieam.reactnativepushnotification.ReactNativePushNotificationPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.imagepicker.ImagePickerPackage;
import com.johnsonsu.rnsoundplayer.RNSoundPlayerPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.oblador.vectoricons.VectorIconsPackage;
import com.peel.react.TcpSocketsModule;
import com.pusherman.networkinfo.RNNetworkInfoPackage;
import com.remobile.des.RCTDesPackage;
import com.rnfs.RNFSPackage;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.tradle.react.UdpSocketsModule;
import com.wheelpicker.WheelPickerPackage;
import com.zmxv.RNSound.RNSoundPackage;
import com.zyu.ReactNativeWheelPickerPackage;

import io.github.elyx0.reactnativedocumentpicker.DocumentPickerPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
  private SoundBroadcastReceiver broadcastReceiver;
  public static MainApplication instance;
  /** The notification channel every push notification is posted on. */
  public static final String PUSH_CHANNEL = "push";
  /**
   * Static, so every caller shares one activity reference; it is null until setMainActivity runs
   * and then points at the last activity passed in.
   */
  private static MainActivity mPustTestActivity;
  /**
   * Assigned inside getPackages, so it stays null until the host first builds its package list.
   */
  private WifiAppPackage wifiAppPackage;
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // With developer support off, no packager is used and the host loads the bundle from the
      // location getJSBundleFile gives, here the parent class's value.
      return false;
    }

    @Override
    protected String getJSBundleFile() {
      return super.getJSBundleFile();
    }

    @Override
    protected List<ReactPackage> getPackages() {

      // The native modules of each package become callable from JS. The WifiAppPackage entry is
      // also stored in wifiAppPackage through the assignment inside the list, so Java code can
      // reach the same instance afterwards.
      return Arrays.<ReactPackage>asList(
          new MainReactPackage(),
          new RNSoundPlayerPackage(),
          new WheelPickerPackage(),
          new RNFSPackage(),
          new DocumentPickerPackage(),
          new RangeSliderPackage(),
          new PickerViewPackage(),
          BugsnagReactNative.getPackage(),
          new RNFetchBlobPackage(),
          new SvgPackage(),
          new RNDeviceInfo(),
          new RNSoundPackage(),
          new VectorIconsPackage(),
          new TcpSocketsModule(),
          wifiAppPackage = new WifiAppPackage(),
          new KooKongPackage(),
          new ImagePickerPackage(),
          new UdpSocketsModule(),
              new ReactNativeWheelPickerPackage(),
          new LinearGradientPackage(),
          new RNNetworkInfoPackage(),
          new RCTDesPackage(),
          new ReactNativePushNotificationPackage()
      );
    }
  };

  /**
   * Both accessors return the field set in onCreate, so either gives null if called before
   * onCreate has run.
   */
  public static synchronized Application getInstance() {
    return instance;
  }

  public static MainApplication instance(){
    return instance;
  }

  /**
   * A process of this app counts as main only when its pid is this process's pid and its name
   * equals the package name. A process of the app that runs under a different process name gets
   * false, so onCreate skips the push callback there.
   */
  public boolean isMainProcess(){
    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
    String mainProcessName = getPackageName();
    int myPid = Process.myPid();
    for (ActivityManager.RunningAppProcessInfo info : processInfos) {
      if (info.pid == myPid && mainProcessName.equals(info.processName)) {
        return true;
      }
    }
    return false;
  }
  /**
   * Returns the user-visible app label, used here as the channel name and inside push titles.
   */
  public static String getApplicationName(Context con) {
    return con.getApplicationInfo().loadLabel(con.getPackageManager()).toString();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    // Notification channels exist only from API 26. Creating the channel again with the same id on
    // a later launch does not add a second channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
          new NotificationChannel(PUSH_CHANNEL, getApplicationName(this), NotificationManager.IMPORTANCE_DEFAULT));
    // Other processes of the app also run onCreate but do not install this callback.
    if(isMainProcess())
      XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {

          @Override
          public void handleNotify(XGNotifaction notifaction) {
              Log.i("test","处理信鸽通知："+notifaction);
              //获取标签、内容、自定义内容
              notifaction.getTitle();
              notifaction.getContent();
              notifaction.getCustomContent();
              notifaction.getNotifaction();
              NotificationManager managerCompat = (NotificationManager) MainApplication.this.getSystemService(NOTIFICATION_SERVICE);
              notifaction.doNotify();
              // Builds a notification on PUSH_CHANNEL from the push content and posts it under the
              // push's own notify id.
              NotificationCompat.Builder builder = new NotificationCompat.Builder(MainApplication.instance, PUSH_CHANNEL);
              builder.setSmallIcon(R.mipmap.ic_launcher);
              builder.setContentText(notifaction.getContent());
              // The title has a fixed literal replaced by the first two characters of the app
              // label. substring(0, 2) needs a label of at least two characters or it throws.
              builder.setContentTitle(notifaction.getTitle().replace("示例", getApplicationName(instance).substring(0, 2)));
              managerCompat.notify(notifaction.getNotifyId(), builder.build());

          }
      }
    );
    // This is the same action that MyFirebaseMessagingService broadcasts. RECEIVER_NOT_EXPORTED
    // keeps broadcasts from other apps out.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("action.updateUI");
    broadcastReceiver = new SoundBroadcastReceiver();
    ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
  }
  /**
   * MultiDex.install has to run here, after the base context is attached and before code in
   * secondary dex files is loaded.
   */
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }

  public void setMainActivity(MainActivity activity) {
    mPustTestActivity = activity;
  }

  public MainActivity getMainActivity() {
    return mPustTestActivity;
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
}
