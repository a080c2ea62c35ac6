package com.zenbevan.device;

import com.facebook.react.ReactActivity;

/**
 * Hosts the React Native root component; the name returned below must match the one registered
 * from JavaScript.
 */
public class MainActivity extends ReactActivity {
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Push tokens kept for the Wi-Fi report: huaweiToken from the type 1 action.updateUI broadcast,
     * xingeToken from the Tencent and Xiaomi registration results.
     */
    public static String huaweiToken = "";
    public static String xingeToken = "";

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "Wifi";
    }

    /**
     * True on Huawei's EMUI, which sets the system property ro.build.version.emui.
     */
    public static boolean isEMUI() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String emui = (String) properties.getMethod("get", String.class).invoke(null, "ro.build.version.emui");
            return emui != null && !emui.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
