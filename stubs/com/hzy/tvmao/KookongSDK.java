/* Stand-in for the IR SDK's KookongSDK: its cloud lookups, answered from kookong-data.json next to this file (stubs/, see README). */
package com.hzy.tvmao;

import com.google.gson.Gson;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.BrandList;
import com.kookong.app.data.CountryList;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.kookong.app.data.RemoteList;
import com.kookong.app.data.SpList;
import com.kookong.app.data.StbList;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class KookongSDK {
    private static class Brand {
        int type, brandId;
        String cname, ename;
        boolean hot;
        List<String> countries;
    }

    private static class Remote {
        int brandId, areaId, spId;
        IrData ir;
    }

    private static class Area {
        int areaId;
        String countryCode, province, city;
        List<SpList.Sp> sps;
        List<Integer> stbs;
    }

    private static class Data {
        List<CountryList.Country> countries;
        List<Brand> brands;
        List<Remote> remotes;
        List<Area> areas;
        int maxRemotesPerDownload;
    }

    private static Data data;

    private static synchronized Data data() {
        if (data == null) {
            data = new Gson().fromJson(new InputStreamReader(
                    KookongSDK.class.getResourceAsStream("kookong-data.json"), StandardCharsets.UTF_8), Data.class);
        }
        return data;
    }

    public static void getCountryList(IRequestResult<CountryList> r) {
        CountryList list = new CountryList();
        list.countryList = data().countries;
        r.onSuccess(null, list);
    }

    public static void getBrandListFromNet(int type, IRequestResult<BrandList> r) {
        getBrandListFromNet(type, null, r);
    }

    /** A null countryCode means brands of every country. */
    public static void getBrandListFromNet(int type, String countryCode, IRequestResult<BrandList> r) {
        BrandList list = new BrandList();
        list.brandList = new ArrayList<>();
        for (boolean hot : new boolean[]{true, false}) {
            for (Brand b : data().brands) {
                if (b.type == type && b.hot == hot && (countryCode == null || b.countries.contains(countryCode))) {
                    BrandList.Brand out = new BrandList.Brand();
                    out.brandId = b.brandId;
                    out.cname = b.cname;
                    out.ename = b.ename;
                    list.brandList.add(out);
                    list.hotCount += hot ? 1 : 0;
                }
            }
        }
        r.onSuccess(null, list);
    }

    /** 0 means "any" for brandId, areaId and spId, on both the asking and the remote's side. */
    public static void getAllRemoteIds(int type, int brandId, int areaId, int spId, IRequestResult<RemoteList> r) {
        remoteIds(type, brandId, m -> any(areaId, m.areaId) && any(spId, m.spId), r);
    }

    public static void getAllRemoteIds(int type, int brandId, String cityCode, IRequestResult<RemoteList> r) {
        List<Integer> areaIds = data().areas.stream().filter(a -> a.city.equals(cityCode))
                .map(a -> a.areaId).collect(Collectors.toList());
        remoteIds(type, brandId, m -> m.areaId == 0 || areaIds.contains(m.areaId), r);
    }

    private static boolean any(int want, int have) {
        return want == 0 || have == 0 || want == have;
    }

    private static void remoteIds(int type, int brandId, Predicate<Remote> where, IRequestResult<RemoteList> r) {
        RemoteList list = new RemoteList();
        list.rids = data().remotes.stream()
                .filter(m -> m.ir.type == type && any(brandId, m.brandId) && where.test(m))
                .map(m -> m.ir.rid).collect(Collectors.toList());
        r.onSuccess(null, list);
    }

    /** The brand's remotes of that type, in data order (used by KKSingleMatchManager). */
    static List<IrData> remotesOf(int type, int brandId) {
        return data().remotes.stream().filter(m -> m.ir.type == type && m.brandId == brandId)
                .map(m -> m.ir).collect(Collectors.toList());
    }

    public static void getIRDataById(String ids, int type, IRequestResult<IrDataList> r) {
        String[] parts = ids.split(",");
        if (parts.length > data().maxRemotesPerDownload) {
            r.onFail(-3, "at most " + data().maxRemotesPerDownload + " remotes per download");
            return;
        }
        List<IrData> out = new ArrayList<>();
        for (String id : parts) {
            IrData found = data().remotes.stream().map(m -> m.ir)
                    .filter(ir -> String.valueOf(ir.rid).equals(id.trim()) && ir.type == type)
                    .findFirst().orElse(null);
            if (found == null) {
                r.onFail(-1, "no remote " + id.trim() + " of type " + type);
                return;
            }
            out.add(found);
        }
        r.onSuccess(null, new IrDataList(out));
    }

    /** The zipped code format is not rebuilt: zip gives the same plain codes. */
    public static void getIRDataById(String ids, int type, boolean zip, IRequestResult<IrDataList> r) {
        getIRDataById(ids, type, r);
    }

    public static void getAreaId(String countryCode, String province, String city, IRequestResult<Integer> r) {
        for (Area a : data().areas) {
            if (a.countryCode.equals(countryCode) && a.province.equals(province) && a.city.equals(city)) {
                r.onSuccess(null, a.areaId);
                return;
            }
        }
        r.onFail(-1, "no area " + countryCode + "/" + province + "/" + city);
    }

    private static Area area(int areaId) {
        return data().areas.stream().filter(a -> a.areaId == areaId).findFirst().orElse(null);
    }

    public static void getOperaters(int areaId, IRequestResult<SpList> r) {
        Area a = area(areaId);
        if (a == null) {
            r.onFail(-1, "no area " + areaId);
            return;
        }
        SpList list = new SpList();
        list.spList = a.sps;
        r.onSuccess(null, list);
    }

    public static void getIPTV(int areaId, IRequestResult<StbList> r) {
        Area a = area(areaId);
        if (a == null) {
            r.onFail(-1, "no area " + areaId);
            return;
        }
        StbList list = new StbList();
        list.stbList = new ArrayList<>();
        for (int bid : a.stbs) {
            StbList.Stb stb = new StbList.Stb();
            stb.bid = bid;
            stb.bname = data().brands.stream().filter(b -> b.brandId == bid).findFirst().get().cname;
            list.stbList.add(stb);
        }
        r.onSuccess(null, list);
    }
}
