/*
 * Connects a React Native JavaScript side to the Kookong infrared SDK. It fetches countries,
 * brands, operators, set-top boxes and remote ids, runs an interactive key-matching session,
 * downloads IR data, and drives an air-conditioner state object that produces IR pattern arrays.
 * Most methods reply through a JS callback with a map whose "result" is OK, ERROR or FINISHED,
 * with JSON strings under "ret" or a text under "msg". Calls depend on state held in fields:
 * httpGetTestKey must run before reportWorkKey or reportGroupKeyNotWork. searchACRemote must load
 * data before ACRemoteBtnClick does anything. downloadIR reads the deviceType that
 * httpGetRemoteIds stored.
 */
package com.zenbevan.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.duokan.phone.remotecontroller.util.IntentConstants;
import com.duokan.phone.remotecontroller.util.Logger;
import com.duokan.phone.remotecontroller.util.TipsUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.hzy.tvmao.KKACManagerV2;
import com.hzy.tvmao.KKSingleMatchManager;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.interf.ISingleMatchResult;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.utils.DataStoreUtil;
import com.kookong.app.data.BrandList;
import com.kookong.app.data.CountryList;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.kookong.app.data.RcTestRemoteKeyV3;
import com.kookong.app.data.RemoteList;
import com.kookong.app.data.SpList;
import com.kookong.app.data.StbList;
import com.squareup.okhttp.MediaType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class KooKongModule extends ReactContextBaseJavaModule {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Delegates to getCurrentActivity, which is null when no activity is attached to the React
     * context.
     */
    public Activity getActivity(){
        return getCurrentActivity();
    }
    /**
     * Command codes that JS passes to ACRemoteBtnClick; each value selects one case of its switch,
     * from 0 for the power toggle up to 12 for setting 25 degrees, so the JS side must use the
     * same numbers.
     */
    private static final int ac_command_power = 0;
    private static final int ac_command_model = 1;
    private static final int ac_command_warm = 2;
    private static final int ac_command_cold = 3;
    private static final int ac_command_heat_up = 4;
    private static final int ac_command_heat_down = 5;
    private static final int ac_command_sweep_wind = 6;
    private static final int ac_command_wind_direct = 7;
    private static final int ac_command_wind_speed = 8;
    private static final int ac_command_speed_auto = 9;
    private static final int ac_command_speed_low = 10;
    private static final int ac_command_16 = 11;
    private static final int ac_command_25 = 12;

    /**
     * One air-conditioner manager lives as long as the module: searchACRemote loads IR data and
     * saved state into it, ACRemoteBtnClick changes its state, and sendIr reads the resulting
     * pattern from it.
     */
    private KKACManagerV2 mKKACManager = new KKACManagerV2();
    /**
     * Replaced by every httpGetTestKey call, so the report methods always talk to the most
     * recently started matching session.
     */
    private KKSingleMatchManager singleMatch;
    /**
     * The key group currently under test; reportWorkKey picks a key from it by position and
     * reportGroupKeyNotWork reports all of it.
     */
    private List<RcTestRemoteKeyV3> testKeyList;
    /**
     * Reset to 0 whenever a new group arrives and sent to JS as "mIndex" with that group.
     */
    private int index; // 当前测试的按键下标
    /**
     * Set by whichever matching callback reports a match; JS also receives the id in the reply
     * under "matchedRemoteId".
     */
    private String matchedRemoteId;

    /**
     * Written only by httpGetRemoteIds after a non-empty id list; doDownloadIR uses it, so before
     * that call it holds the int default 0.
     */
    private int deviceType;
    /**
     * Stored from httpGetAreadId's success reply.
     */
    private int areaId;
    /**
     * Rebuilt from scratch on every getDeviceTypeList call.
     */
    private List<Integer> typelist;
    /**
     * Chooses the zip variants of the match manager and of the IR download; no method of this
     * class assigns it, so it keeps its default false.
     */
    private boolean isZip;
    /**
     * Chooses the country or city based SDK overloads in doGetBrand and doGetAllRemoteIds; like
     * isZip it is not assigned in this class and stays false.
     */
    private boolean isGlobal;
    private String mCountryCode;
    /**
     * The air-conditioner IR data loaded by searchACRemote; while it is null ACRemoteBtnClick
     * returns at once.
     */
    private IrData mIrData;
    private List<CountryList.Country> mCountryList;

    //    实例化KooKong对象
    public KooKongModule(ReactApplicationContext ctx) {
        // The context is also kept in a static field so the static sendEvent can reach JS; a
        // module created later overwrites the value set by an earlier one.
        super(ctx);
        mReactContext = ctx;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // React Native reads this map as the module's exported constants; it stays empty.
        final Map<String, Object> constants = new HashMap<>();
        // Called only for its side effects, which are the toasts it may show; the location it
        // returns is discarded.
        beginLocatioon();
        return constants;
    }

    /**
     * Among enabled providers (getProviders(true) lists only those), network is preferred over
     * GPS. For example, an enabled list of gps and passive yields gps, and a list with neither
     * network nor gps shows a toast and yields null.
     */
    private String judgeProvider(LocationManager locationManager) {
        List<String> prodiverlist = locationManager.getProviders(true);
        if (prodiverlist.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (prodiverlist.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else {
            Toast.makeText(getReactApplicationContext(), "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * 根据provider获取位置信息
     *
     * @return 最近一次已知位置，无权限或无提供器时为null
     */
    private Location beginLocatioon() {
        // Stays null when there is no provider or no cached fix.
        Location location = null;
        LocationManager locationManager = (LocationManager) mReactContext.getSystemService(Context.LOCATION_SERVICE);
        String provider = judgeProvider(locationManager);
        if (provider != null) {
            // Either fine or coarse permission is enough to continue; only when both are denied
            // does it return null, before getLastKnownLocation, which would otherwise throw a
            // SecurityException.
            if (ActivityCompat.checkSelfPermission(getReactApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getReactApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            // getLastKnownLocation gives the provider's cached fix and may itself be null when it
            // has none.
            location = locationManager.getLastKnownLocation(provider);
        } else {
            Toast.makeText(getReactApplicationContext(), "不存在位置提供器的情况", Toast.LENGTH_SHORT).show();
        }
        return location;
    }

    @ReactMethod
    public void getCountryList(Callback successCallback, Callback errorCallback) {
        // Unlike the other methods, this one uses two callbacks: the country list goes to
        // successCallback and the SDK message alone to errorCallback.
        KookongSDK.getCountryList(new IRequestResult<CountryList>() {
            @Override
            public void onSuccess(String pTag, CountryList response) {
                // Cached before replying so the list stays on the module after the callback runs.
                mCountryList = response.countryList;

                successCallback.invoke(response.countryList);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                Logger.d("获取国家列表失败：" + msg);
                errorCallback.invoke(msg);
            }
        });
    }

    //    获取所有设备列表
    @ReactMethod
    private void getDeviceTypeList(Callback callback) {
        // Device type codes are the fixed range 1 to 12, matching the cases in getDeviceName.
        typelist = new ArrayList<Integer>();
        for (int i = 1; i <= 12; i++) {
            typelist.add(i);
        }
        List<String> deviceListName = new ArrayList<>();
        // Names are added in type order, so position i of "ret" holds type i+1; for example
        // position 4 is type 5, which getDeviceName labels as the air conditioner.
        for (int i = 0; i < typelist.size(); i++) {
            deviceListName.add(getDeviceName(typelist.get(i)));
        }
        WritableMap params = Arguments.createMap();
        Gson gson = new Gson();
        params.putString("result", "OK");
        // Serialized to a JSON string because the reply map carries strings, not nested Java
        // lists.
        params.putString("ret", gson.toJson(deviceListName));
        callback.invoke(params);
    }

    //    获取品牌列表
    @ReactMethod
    public void httpGetBrand(int deviceType, String countryCode, Callback callback) {
        // On success the reply also echoes the requested deviceType and the SDK's hotCount next to
        // the brand JSON, so JS can tell which request a reply belongs to.
        doGetBrand(deviceType, countryCode, new IRequestResult<BrandList>() {
            @Override
            public void onSuccess(String tag, BrandList result) {
                List<BrandList.Brand> brandList = result.brandList;
                WritableMap params = Arguments.createMap();
                Gson gson = new Gson();
                params.putString("result", "OK");
                params.putString("ret", gson.toJson(brandList));
                params.putInt("deviceType", deviceType);
                params.putInt("hotCount", result.hotCount);
                callback.invoke(params);
            }

            @Override
            public void onFail(Integer code, String msg) {
                Logger.d("httpGetBrand faild code=" + code + ",msg=" + msg);
                WritableMap params = Arguments.createMap();
                params.putString("result", "ERROR");
                params.putString("msg", "httpGetBrand faild code=" + code + ",msg=" + msg);
                callback.invoke(params);
            }
        });
    }



    /**
     * Both branches call the same SDK method; only the global variant passes the country code.
     */
    private void doGetBrand(int deviceType, String countryCode, IRequestResult<BrandList> callback) {
        if (isGlobal) {
            KookongSDK.getBrandListFromNet(deviceType, countryCode, callback);
        } else {
            KookongSDK.getBrandListFromNet(deviceType, callback);
        }
    }

    //获取品牌对应的红外码
    @ReactMethod
    private void httpGetRemoteIds(final int deviceType, final int brandId, String provinceCode, final String cityCode, Callback callback) {

        // A success reply carries the remote ids as one comma-joined string built by listToStr.
        doGetAllRemoteIds(deviceType, brandId, provinceCode, cityCode, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String tag, RemoteList result) {
                List<Integer> rids = result.rids;
                if (rids != null && rids.size() > 0) {
                    String sBuffer = listToStr(rids);
                    WritableMap writable = Arguments.createMap();
                    writable.putString("result", "OK");
                    writable.putString("ret", sBuffer);
                    callback.invoke(writable);
                    // The device type is remembered only after a non-empty id list, because
                    // downloadIR later reads this field instead of taking a type argument.
                    KooKongModule.this.deviceType = deviceType;
                } else {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "该品牌下没有remoteId，无法进行匹配");
                }
            }

            @Override
            public void onFail(Integer code, String msg) {
                Logger.d("httpGetRemoteIds faild code=" + code + ",msg=" + msg);
                WritableMap params = Arguments.createMap();
                params.putString("result", "ERROR");
                params.putString("msg", "获取该品牌下remoteId出错：code=" + code + "，msg=" + msg);
                callback.invoke(params);

            }
        });
    }

    /**
     * The global overload filters by city code. The other passes 0 for the area and operator
     * arguments, the same positions that httpGetIPTVRemoteIds fills with its area id and operator
     * id.
     */
    private void doGetAllRemoteIds(int deviceType, int brandId, String provinceCode
            , String cityCode, IRequestResult<RemoteList> callback) {
        if (isGlobal) {
            KookongSDK.getAllRemoteIds(deviceType, brandId, cityCode, callback);
        } else {
            KookongSDK.getAllRemoteIds(deviceType, brandId, 0, 0, callback);
        }
    }

    //将list转成string
    private String listToStr(List<Integer> rids) {
        //使用StringBuffer
        StringBuffer sBuffer = new StringBuffer();
        // A comma goes only between items: [101, 202, 303] becomes "101,202,303", a single id has
        // no comma, and an empty list gives "".
        for (int i = 0; i < rids.size(); i++) {
            sBuffer.append(rids.get(i));
            if (i < rids.size() - 1) {
                sBuffer.append(",");
            }
        }
        return sBuffer.toString();
    }

    //获取测试码
    @ReactMethod
    private void httpGetTestKey(int deviceType, String brandId, boolean isMdb, final Callback callback) {
        // Every call builds a new match manager, which starts a fresh session and replaces the one
        // the report methods used before.
        if (isZip) {
            singleMatch = new KKSingleMatchManager(isZip);
        } else {
            singleMatch = new KKSingleMatchManager();
        }
        // The listener can end in four ways: no match (FINISHED without id), a key group to test
        // (OK), a match (FINISHED with id), or an error (ERROR), and each way invokes the
        // callback.
        singleMatch.getMatchKey(deviceType, brandId, isMdb, new ISingleMatchResult() {
            @Override
            public void onNotMatchIR() {
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "匹配结束\n没有匹配的红外码");
                WritableMap writable = Arguments.createMap();
                writable.putString("result", "FINISHED");
                writable.putString("msg", "匹配结束\n没有匹配的红外码");
                callback.invoke(writable);

            }

            @Override
            public void onNextGroupKey(List<RcTestRemoteKeyV3> keyList) {
                // A new group replaces the stored one and the position restarts at 0, so later
                // reportWorkKey calls index into this group.
                testKeyList = keyList;
                index = 0;
                RcTestRemoteKeyV3 keyV3 = testKeyList.get(index);

                WritableMap params = Arguments.createMap();
                Gson gson = new Gson();
                params.putString("result", "OK");
                params.putString("ret", gson.toJson(testKeyList));
                params.putInt("mIndex", index);
                // Only this first group reply includes the zip flag; the group replies from the
                // report methods omit it.
                params.putBoolean(IntentConstants.IR_IS_ZIPCODE, isZip);
                callback.invoke(params);
            }

            @Override
            public void onMatchedIR(String remoteId) {
                // Stored on the module and also returned under "matchedRemoteId" so JS can pass it
                // on to downloadIR.
                KooKongModule.this.matchedRemoteId = remoteId;
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "匹配结束\n匹配到红外码：" + remoteId);
                WritableMap params = Arguments.createMap();
                params.putString("result", "FINISHED");
                params.putString("matchedRemoteId", remoteId);
                params.putString("msg", "匹配结束\n匹配到红外码：" + remoteId);
                callback.invoke(params);


            }

            @Override
            public void onError() {
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "匹配过程中出错（网络及其他问题），重新走匹配流程");
                WritableMap params = Arguments.createMap();
                params.putString("result", "ERROR");
                params.putString("msg", "匹配过程中出错（网络及其他问题），重新走匹配流程");
                callback.invoke(params);

            }
        });
    }

    //    上报某一个key是否可用
    @ReactMethod
    private void reportWorkKey(Integer index, Callback callback) {
        // Needs an earlier httpGetTestKey that delivered a group, because singleMatch and
        // testKeyList are null until then. The argument must be a valid position in the current
        // group.
        RcTestRemoteKeyV3 rcTestRemoteKeyV3 = testKeyList.get(index);
        // The reply uses the same four outcomes and map shapes as httpGetTestKey's listener.
        singleMatch.keyIsWorking(rcTestRemoteKeyV3, new ISingleMatchResult() {
            @Override
            public void onNotMatchIR() {
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "匹配结束\n没有匹配的红外码");
                WritableMap params = Arguments.createMap();
                params.putString("result", "FINISHED");
                params.putString("msg", "匹配结束\n没有匹配的红外码");
                callback.invoke(params);

            }

            @Override
            public void onNextGroupKey(List<RcTestRemoteKeyV3> keyList) {
                testKeyList = keyList;
                // The method's parameter is also called index, so the field has to be qualified
                // here to reset it.
                KooKongModule.this.index = 0;
                WritableMap params = Arguments.createMap();
                Gson gson = new Gson();
                params.putString("result", "OK");
                params.putString("ret", gson.toJson(testKeyList));
                params.putInt("mIndex", KooKongModule.this.index);
                callback.invoke(params);
            }

            @Override
            public void onMatchedIR(String remoteId) {
                KooKongModule.this.matchedRemoteId = remoteId;
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "匹配结束\n匹配到红外码：" + remoteId);
                WritableMap params = Arguments.createMap();
                params.putString("result", "FINISHED");
                params.putString("matchedRemoteId", remoteId);
                params.putString("msg", "匹配结束\n匹配到红外码：" + remoteId);
                callback.invoke(params);
            }

            @Override
            public void onError() {
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "匹配过程中出错（网络及其他问题），重新走匹配流程");

                WritableMap params = Arguments.createMap();
                params.putString("result", "ERROR");
                params.putString("msg", "匹配过程中出错（网络及其他问题），重新走匹配流程");
                callback.invoke(params);
            }
        });
    }


    //    上报一组不可用
    @ReactMethod
    private void reportGroupKeyNotWork(Callback callback) {
        // Marks the whole current group as not working and lets the session decide the next step,
        // again through the same four outcomes.
        singleMatch.groupKeyNotWork(testKeyList, new ISingleMatchResult() {
            @Override
            public void onNotMatchIR() {
                // 匹配结束，没有匹配的内容，跟keyIsWorking 类似
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "匹配结束\n没有匹配的红外码");
                WritableMap params = Arguments.createMap();
                params.putString("result", "FINISHED");
                params.putString("msg", "匹配结束\n没有匹配的红外码");
                callback.invoke(params);
            }

            @Override
            public void onNextGroupKey(List<RcTestRemoteKeyV3> keyList) {
                // 刷新测试的那一组数据
                testKeyList = keyList;
                index = 0;
                WritableMap params = Arguments.createMap();
                Gson gson = new Gson();
                params.putString("result", "OK");
                params.putString("ret", gson.toJson(testKeyList));
                params.putInt("mIndex", index);
                callback.invoke(params);
            }

            @Override
            public void onMatchedIR(String remoteId) {
                // 匹配到了遥控器，跟有一个按键可用是一样的
                KooKongModule.this.matchedRemoteId = remoteId;
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "匹配结束\n匹配到红外码：" + remoteId);
                WritableMap params = Arguments.createMap();
                params.putString("result", "FINISHED");
                params.putString("matchedRemoteId", remoteId);
                params.putString("msg", "匹配结束\n匹配到红外码：" + remoteId);
                callback.invoke(params);
            }

            @Override
            public void onError() {
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "匹配过程中出错（网络及其他问题），重新走匹配流程");

                WritableMap params = Arguments.createMap();
                params.putString("result", "ERROR");
                params.putString("msg", "匹配过程中出错（网络及其他问题），重新走匹配流程");
                callback.invoke(params);
            }
        });
    }


    //    下载红外码
    @ReactMethod
    private void downloadIR(String remoteId, Callback callback) {
        // The device type comes from the field stored by httpGetRemoteIds, not from the caller.
        doDownloadIR(remoteId, isZip, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String tag, IrDataList response) {
                // Only the first IrData is returned. An empty or null list is answered as an
                // error.
                List<IrData> irDatas = response.getIrDataList();
                // Only the first IrData is returned. An empty or null list is answered as an error.
                if (irDatas != null && irDatas.size() > 0) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "红外码下载成功");
                    IrData irData = irDatas.get(0);
                    WritableMap params = Arguments.createMap();
                    Gson gson = new Gson();
                    params.putString("result", "OK");
                    params.putString("ret", gson.toJson(irData));
                    callback.invoke(params);
                } else {
                    WritableMap params = Arguments.createMap();
                    params.putString("result", "ERROR");
                    params.putString("msg", "没有红外码");
                    callback.invoke(params);
                }
            }

            @Override
            public void onFail(Integer code, String msg) {
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "红外码下载失败：code=" + code + ",msg=" + msg);
                Logger.d("红外码下载失败：code=" + code + ",msg=" + msg);
                WritableMap params = Arguments.createMap();
                params.putString("result", "ERROR");
                params.putString("msg", "红外码下载失败：code=" + code + ",msg=" + msg);
                callback.invoke(params);
            }
        });
    }

    /**
     * The zip branch calls the overload with an extra true argument; the other branch uses the
     * plain overload.
     */
    private void doDownloadIR(String remoteId, boolean isZip, IRequestResult<IrDataList> callback) {
        if (isZip) {
            KookongSDK.getIRDataById(remoteId, deviceType, true, callback);
        } else {
            KookongSDK.getIRDataById(remoteId, deviceType, callback);
        }

    }


    //通过RemoteId进行下载
    @ReactMethod
    private void getIRDataById(String remoteId, int deviceType, Callback
            callback) {
        // Unlike downloadIR, the whole list is serialized with no emptiness check; Gson writes a
        // null list as the text null.
        KookongSDK.getIRDataById(remoteId, deviceType, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String tag, IrDataList response) {
                List<IrData> irDatas = response.getIrDataList();
                WritableMap params = Arguments.createMap();
                Gson gson = new Gson();
                params.putString("result", "OK");
                params.putString("ret", gson.toJson(irDatas));
                callback.invoke(params);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                String text = null;
                // Codes -3 and -2 get fixed texts, and any other code falls back to the SDK
                // message; the same text is shown as a toast and sent as "msg".
                if (errorCode == -3) {
                    text = "下载的遥控器超过了套数限制";
                } else if (errorCode == -2) {
                    text = "设备总数超过了授权的额度";
                } else {
                    text = msg;
                }
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), text);
                WritableMap params = Arguments.createMap();
                params.putString("result", "ERROR");
                params.putString("msg", text);
                callback.invoke(params);

            }
        });
    }

    //通过空调品牌下载红外码
    @ReactMethod
    private void searchACRemote(String remoteId, Callback callback) {
        // 5：空调设备类型
        KookongSDK.getIRDataById(remoteId, 5, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String pTag, IrDataList response) {
                List<IrData> irDatas = response.getIrDataList();
                // Stops with an ERROR reply before anything is loaded, so mIrData and the manager
                // keep whatever an earlier successful call left there.
                if (irDatas == null || irDatas.isEmpty()) {
                    WritableMap params = Arguments.createMap();
                    params.putString("result", "ERROR");
                    params.putString("msg", "没有红外码");
                    callback.invoke(params);
                    return;
                }
                // Only the first IrData is used; its rid, exts and keys set up the manager's IR
                // model before any state is applied.
                mIrData = irDatas.get(0);
                mKKACManager.initIRData(
                        mIrData.rid,
                        mIrData.exts,
                        mIrData.keys);
                // Reads the state string stored under "AC_STATE", with "" as the fallback when
                // nothing is stored, and hands it to the manager after initIRData.
                String state = DataStoreUtil.i().getString("AC_STATE", "");
                mKKACManager.setACStateV2FromString(state);

                WritableMap params = Arguments.createMap();
                params.putString("result", "OK");
                Gson gson = new Gson();
                // The manager object itself is serialized with Gson, so JS receives its fields as
                // JSON alongside the raw IR data under "mIrData".
                params.putString("ret", gson.toJson(mKKACManager));
                params.putString("mIrData", gson.toJson(mIrData));
                callback.invoke(params);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                String text = null;
                if (errorCode == -3) {
                    text = "下载的遥控器超过了套数限制";
                } else if (errorCode == -2) {
                    text = "设备总数超过了授权的额度";
                } else {
                    text = msg;
                }
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), text);
                WritableMap params = Arguments.createMap();
                params.putString("result", "ERROR");
                // Unlike getIRDataById, the message sent to JS also includes the numeric code.
                params.putString("msg", "授权失败：code=" + errorCode + ",msg=" + text);
                callback.invoke(params);

            }

        });
    }

    //    空调遥控器命令处理
    @ReactMethod
    public void ACRemoteBtnClick(int comnand, Callback callback) {
        // Before searchACRemote has loaded data, or while the manager reports an empty state, the
        // method returns here and neither the callback nor sendIr runs.
        if (mKKACManager.stateIsEmpty() || mIrData == null) {
            // 退出
            return;
        }

        // 电源状态 1 表示关机
        switch (comnand) {
            case ac_command_power:
                // Power has no off check because it is the only command that can leave the off
                // state.
                mKKACManager.changePowerState();//电源
                break;

            case ac_command_model: //切换模式
                if (mKKACManager.getPowerState() == 1) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "关机下不能使用");
                    return;
                }
                mKKACManager.changeACModel();
                break;

            case ac_command_warm: //制热
                if (mKKACManager.getPowerState() == 1) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "关机下不能使用");
                    return;
                }

                // Target model 1 is the one the warm command selects; it is applied only if this
                // unit's IR data contains that model.
                if (!mKKACManager.isContainsTargetModel(1)) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "该空调不具备制热模式");
                    return;
                }

                mKKACManager.changeACTargetModel(1);
                break;

            case ac_command_cold: // 制冷
                if (mKKACManager.getPowerState() == 1) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "关机下不能使用");
                    return;
                }

                // Target model 0 is the one the cold command selects, with the same containment
                // check as for warm.
                if (!mKKACManager.isContainsTargetModel(0)) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "该空调不具备制冷模式");
                    return;
                }

                mKKACManager.changeACTargetModel(0);
                break;

            case ac_command_heat_up: // 温度+
                if (mKKACManager.getPowerState() == 1) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "关机下不能使用");
                    return;
                }

                // The manager decides whether the current mode allows temperature steps; the
                // increase is attempted only after it says yes.
                if (!mKKACManager.isTempCanControl()) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "在该模式下温度不能调节");
                    return;
                }

                mKKACManager.increaseTmp();
                break;

            case ac_command_heat_down: // 温度-
                if (mKKACManager.getPowerState() == 1) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "关机下不能使用");
                    return;
                }

                if (!mKKACManager.isTempCanControl()) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "在该模式下温度不能调节");
                    return;
                }

                mKKACManager.decreaseTmp();
                break;

            case ac_command_sweep_wind: // 扫风
                if (mKKACManager.getPowerState() == 1) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "关机下不能使用");
                    return;
                }

                // An only-fixed unit has no swing key. An only-swing unit has no direction to
                // adjust, which the fixed-direction command below refuses.
                if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "扫风键不可用");
                    return;
                }

                mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING);
                break;

            case ac_command_wind_direct: // 风向
                if (mKKACManager.getPowerState() == 1) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "关机下不能使用");
                    return;
                }

                // A unit that can only swing has no fixed direction, so the fixed-direction key is
                // refused for it.
                if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "没有风向可调节");
                    return;
                }

                mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_FIX);
                break;

            case ac_command_wind_speed: // 风量
                if (mKKACManager.getPowerState() == 1) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "关机下不能使用");
                    return;
                }

                // Cycling the fan speed is allowed only when the current mode permits speed
                // control.
                if (!mKKACManager.isWindSpeedCanControl()) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "该模式下风速不能调节");
                    return;
                }

                mKKACManager.changeWindSpeed();
                break;

            case ac_command_speed_auto: // 风量自动
                if (mKKACManager.getPowerState() == 1) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "关机下不能使用");
                    return;
                }

                // The manager's setter both checks and applies: it returns false when the mode
                // forbids speed changes or the unit lacks the requested speed, here 0 for the auto
                // command.
                if (!mKKACManager.setTargetWindSpeed(0)) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "该模式下风量不可调节或不具备该风量");
                    return;
                }
                break;

            case ac_command_speed_low: // 风量低
                if (mKKACManager.getPowerState() == 1) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "关机下不能使用");
                    return;
                }

                // Speed 1 is the value the low command requests; the refusal works as in the auto
                // case.
                if (!mKKACManager.setTargetWindSpeed(1)) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "该模式下风量不可调节或不具备该风量");
                    return;
                }
                break;

            case ac_command_16: // 设置16度
                if (mKKACManager.getPowerState() == 1) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "关机下不能使用");
                    return;
                }

                // The setter returns false when the mode forbids temperature control or 16 is
                // outside the unit's range, and in that case nothing is sent.
                if (!mKKACManager.setTargetTemp(16)) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "该模式下温度不可调节或不在温度范围内");
                    return;
                }
                break;

            case ac_command_25: //设置25度
                if (mKKACManager.getPowerState() == 1) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "关机下不能使用");
                    return;
                }

                // Same check as for 16 degrees, this time with 25.
                if (!mKKACManager.setTargetTemp(25)) {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "该模式下温度不可调节或不在温度范围内");
                    return;
                }
                break;
        }

        // 将当前状态解析成IR波形信息，并回传给JS
        sendIr(callback);
    }

    //空调遥控器的波形数据处理
    private void sendIr(Callback callback) {
        // The pattern is computed from the manager's current state, so it reflects the change the
        // last command just made.
        int[] acirPatternIntArray = mKKACManager.getACIRPatternIntArray();
        Log.d("IRPattern", Arrays.toString(acirPatternIntArray));

        WritableMap params = Arguments.createMap();
        params.putString("result", "OK");
        Gson gson = new Gson();
        // Gson turns the int array into a JSON array such as [1,2]; the manager is serialized as
        // well so JS can show the updated state.
        params.putString("ret", gson.toJson(acirPatternIntArray));
        params.putString("mKKACManager", gson.toJson(mKKACManager));
        callback.invoke(params);
    }

    //    获取区域ID
    @ReactMethod
    private void httpGetAreadId(String counrtyCode, String provinceCode, String cityCode, Callback callback) {

        // A success stores the area id on the module and sends it back as an int rather than as a
        // JSON string.
        KookongSDK.getAreaId(counrtyCode, provinceCode, cityCode, new IRequestResult<Integer>() {
            @Override
            public void onSuccess(String tag, Integer response) {
                Logger.d("AreaId is : " + response);
                areaId = response;
                WritableMap params = Arguments.createMap();
                params.putString("result", "OK");
                params.putInt("ret", areaId);
                callback.invoke(params);

            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), msg);
                Logger.d("httpGetAreadId faild：errorCode=" + errorCode + ",msg=" + msg);
                WritableMap params = Arguments.createMap();
                params.putString("result", "ERROR");
                params.putString("msg", "httpGetAreadId faild：errorCode=" + errorCode + ",msg=" + msg);
                callback.invoke(params);

            }
        });
    }

    //    获取网络运营商
    @ReactMethod
    private void httpGetOperator(int deviceType, Callback callback) {

        KookongSDK.getOperaters(deviceType, new IRequestResult<SpList>() {
            @Override
            public void onSuccess(String tag, SpList response) {
                // Each operator name is logged, and "ret" carries the full operator objects as
                // JSON, not just the names.
                List<SpList.Sp> splist = response.spList;
                List<String> opName = new ArrayList<>();
                for (int i = 0; i < splist.size(); i++) {
                    Logger.d("The sp is " + splist.get(i).spName);
                    opName.add(splist.get(i).spName);
                }
                WritableMap params = Arguments.createMap();
                params.putString("result", "OK");
                Gson gson = new Gson();
                params.putString("ret", gson.toJson(splist));
                callback.invoke(params);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), msg);
                Logger.d("httpGetOperator faild：errorCode=" + errorCode + ",msg=" + msg);
                WritableMap params = Arguments.createMap();
                params.putString("result", "ERROR");
                params.putString("msg", "httpGetOperator faild：errorCode=" + errorCode + ",msg=" + msg);
                callback.invoke(params);
            }
        });
    }

    //    获取机顶盒品牌
    @ReactMethod
    private void httpGetIPTVBrand(int areadId, Callback callback) {

        // The area id comes from the caller; the areaId field stored by httpGetAreadId is not read
        // here.
        KookongSDK.getIPTV(areadId, new IRequestResult<StbList>() {
            @Override
            public void onSuccess(String tag, StbList response) {
                List<StbList.Stb> stbList = response.stbList;
                List<String> Sbname = new ArrayList<>();
                for (int i = 0; i < stbList.size(); i++) {
                    Logger.d("The Stb is " + stbList.get(i).bname);
                    Sbname.add(stbList.get(i).bname);
                }
                WritableMap params = Arguments.createMap();
                params.putString("result", "OK");
                Gson gson = new Gson();
                params.putString("ret", gson.toJson(stbList));
                callback.invoke(params);

            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), msg);
                Logger.d("httpGetIptvBrand faild code=" + errorCode + ",msg=" + msg);
                WritableMap params = Arguments.createMap();
                params.putString("result", "ERROR");
                params.putString("msg", "httpGetIptvBrand faild code=" + errorCode + ",msg=" + msg);
                callback.invoke(params);
            }
        });
    }

    //更新机顶盒list
    private void refreshSTBList(List<StbList.Stb> stbList) {
        List<String> stbName = new ArrayList<>();
        for (int i = 0; i < stbList.size(); i++) {
            stbName.add(stbList.get(i).bname);
        }
    }

    //更新运营商list
    private void refreshList(List<SpList.Sp> splist) {
        List<String> opeName = new ArrayList<>();
        for (int i = 0; i < splist.size(); i++) {
            opeName.add(splist.get(i).spName);
        }
    }

    //    根据品牌区域ID、运营商id(非必须)，获取机顶盒红外码
    @ReactMethod
    private void httpGetIPTVRemoteIds(final int deviceType, int areaId, int ope_id, final Callback callback) {
        // Brand 0 with an area id and an optional operator id fetches set-top box remote ids.
        // Unlike httpGetRemoteIds, an empty result here is also answered with an ERROR reply.
        KookongSDK.getAllRemoteIds(deviceType, 0, areaId, ope_id, new IRequestResult<RemoteList>() {

            @Override
            public void onSuccess(String tag, RemoteList result) {
                List<Integer> rids = result.rids;
                if (rids != null && rids.size() > 0) {
                    String rid = listToStr(rids);
                    WritableMap params = Arguments.createMap();
                    params.putString("result", "OK");
                    params.putString("ret", rid);
                    callback.invoke(params);
                } else {
                    TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), "该品牌下没有remoteId，无法进行匹配");
                    WritableMap params = Arguments.createMap();
                    params.putString("result", "ERROR");
                    params.putString("msg", "该品牌下没有remoteId，无法进行匹配");
                    callback.invoke(params);
                }
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                TipsUtil.toast(KooKongModule.this.getReactApplicationContext(), msg);
                Logger.d("httpGetRemoteIds faild code=" + errorCode + ",msg=" + msg);
                WritableMap params = Arguments.createMap();
                params.putString("result", "ERROR");
                params.putString("msg", "httpGetRemoteIds faild code=" + errorCode + ",msg=" + msg);
                callback.invoke(params);
            }
        });
    }

    /**
     * JavaScript looks the module up by this exact string, so renaming it breaks every JS caller.
     */
    @Override
    public String getName() {
//        返回的这个字符串
//        就是这个类在JavaScript中的名字
        return "KooKongModule";
    }

    /**
     * Static so that sendEvent can run without a module instance; it is null until the first
     * constructor call.
     */
    private static ReactApplicationContext mReactContext;

    /**
     * Emits through RCTDeviceEventEmitter only when a context exists and its catalyst instance is
     * active; otherwise the event is dropped without error.
     */
    public static void sendEvent(String eventName,
                                 @Nullable WritableMap params) {
        if (mReactContext != null && mReactContext.hasActiveCatalystInstance()) {
            mReactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter
                            .class)
                    .emit(eventName, params);
        }
    }

    // 获取设备类型名
    private String getDeviceName(int type) {
        // Maps the type codes 1 to 12 to display names, so for example 5 gives the air-conditioner
        // label; any other code returns the empty string set here.
        String name = "";
        switch (type) {
            case 5:
                name = "空调";
                break;
            case 1:
                name = "机顶盒";
                break;
            case 2:
                name = "电视机";
                break;
            case 3:
                name = "盒子";
                break;
            case 4:
                name = "DVD";
                break;
            case 9:
                name = "单反";
                break;
            case 6:
                name = "投影仪";
                break;
            case 8:
                name = "风扇";
                break;
            case 10:
                name = "灯泡";
                break;
            case 11:
                name = "空气净化器";
                break;
            case 7:
                name = "功放";
                break;
            case 12:
                name = "热水器";
                break;
            default:
                break;
        }
        return name;
    }
}
