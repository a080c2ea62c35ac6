/*
 * Drives the KooKong native module the way JavaScript would, through callJs, and checks the maps
 * passed to its callbacks. The "ret" entry in those maps is often JSON text, which is parsed here
 * with Gson. The module comes from the package's static instance once AppTest has started the app.
 * One Answers object collects every callback in a test, so answers.last() shows what the latest
 * call produced and answers.calls.size() shows whether a call answered at all. Several tests
 * depend on state the module keeps between calls: the matching session that httpGetTestKey opens,
 * the type from the last remote-id lookup, and the current air conditioner remote.
 */
package com.zenbevan.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kookong.app.data.CountryList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class KooKongModuleTest extends AppTest {
    private KooKongModule module;
    /**
     * Shared by all calls in a test, so its size counts every answer so far. A call that only
     * shows a toast leaves the size unchanged.
     */
    private final Answers answers = new Answers();

    @Before
    public void getModule() {
        // Set while AppTest's @Before built the activity; JUnit runs a superclass's @Before
        // methods before the subclass's.
        module = KooKongPackage.instance.getModule();
    }

    private JsonArray retArray() {
        // Parses the latest answer's "ret" string as a JSON array.
        return new Gson().fromJson((String) answers.last().get("ret"), JsonArray.class);
    }

    private JsonObject retObject() {
        return new Gson().fromJson((String) answers.last().get("ret"), JsonObject.class);
    }

    @Test
    public void listsCountriesDeviceTypesAndBrands() throws Exception {
        Answers failed = new Answers();
        // getCountryList answers with the country list itself as the first argument, not a map.
        // The second callback is the failure path, which must stay silent.
        callJs(module, "getCountryList", answers, failed);
        List<?> countries = (List<?>) answers.calls.get(0)[0];
        assertEquals(3, countries.size());
        assertEquals("CN", ((CountryList.Country) countries.get(0)).countryCode);
        assertTrue(failed.calls.isEmpty());

        callJs(module, "getDeviceTypeList", answers);
        JsonArray names = retArray();
        // Twelve device type names are expected, and the checks at indexes 0, 4 and 11 pin their
        // order.
        assertEquals(12, names.size());
        assertEquals("机顶盒", names.get(0).getAsString());
        assertEquals("空调", names.get(4).getAsString());
        assertEquals("热水器", names.get(11).getAsString());

        // Brands for type 5 in "CN": the answer echoes the type and reports 2 hot brands out of
        // the 3 returned.
        callJs(module, "httpGetBrand", 5, "CN", answers);
        assertEquals("OK", answers.last().get("result"));
        assertEquals(5, answers.last().get("deviceType"));
        assertEquals(2, answers.last().get("hotCount"));
        assertEquals(3, retArray().size());
        assertEquals("大金", retArray().get(2).getAsJsonObject().get("cname").getAsString());
    }

    @Test
    public void remoteIdsOfABrand() throws Exception {
        // The two trailing arguments are empty strings, and the ids come back as one comma-joined
        // string.
        callJs(module, "httpGetRemoteIds", 2, 2001, "", "", answers);
        assertEquals("OK", answers.last().get("result"));
        assertEquals("2101,2102,2103", answers.last().get("ret"));

        // A brand without remotes only shows a toast.
        callJs(module, "httpGetRemoteIds", 5, 1003, "", "", answers);
        // Still 1, because the brand without remotes adds no callback.
        assertEquals(1, answers.calls.size());
        assertEquals("该品牌下没有remoteId，无法进行匹配", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneKeyMatchingNarrowsToOneRemote() throws Exception {
        // Opens a matching session for type 2 with "2001" passed as text. mIndex 0 is the first
        // key to test, and each of its groups lists candidate rids.
        callJs(module, "httpGetTestKey", 2, "2001", false, answers);
        assertEquals("OK", answers.last().get("result"));
        assertEquals(0, answers.last().get("mIndex"));
        JsonArray power = retArray();
        assertEquals(2, power.size());
        // The first group holds remotes 2101 and 2102, both of which the remote-id lookup also
        // returned.
        assertEquals("[2101,2102]", power.get(0).getAsJsonObject().get("rids").toString());

        // Reporting group 0 as working keeps the session open and answers with the next key to
        // try.
        callJs(module, "reportWorkKey", 0, answers);
        assertEquals("OK", answers.last().get("result"));
        assertEquals("vol+", retArray().get(0).getAsJsonObject().get("fname").getAsString());

        callJs(module, "reportWorkKey", 1, answers);
        // The second report narrows the candidates to 2102 and ends the session with that id.
        assertEquals("FINISHED", answers.last().get("result"));
        assertEquals("2102", answers.last().get("matchedRemoteId"));
        assertEquals("匹配结束\n匹配到红外码：2102", answers.last().get("msg"));
    }

    @Test
    public void matchingEndsWithoutAMatchOrWithAnError() throws Exception {
        callJs(module, "httpGetTestKey", 2, "2001", false, answers);
        // Rejecting the first group straight after the session opens ends it with no match.
        callJs(module, "reportGroupKeyNotWork", answers);
        assertEquals("FINISHED", answers.last().get("result"));
        assertEquals("匹配结束\n没有匹配的红外码", answers.last().get("msg"));

        // An unknown id answers ERROR rather than throwing.
        callJs(module, "httpGetTestKey", 2, "9999", false, answers);
        assertEquals("ERROR", answers.last().get("result"));
    }

    @Test
    public void downloadsIrCodes() throws Exception {
        callJs(module, "httpGetRemoteIds", 2, 2001, "", "", answers);
        // downloadIR uses the type set by the httpGetRemoteIds call just before it, here 2, and
        // the result echoes that type.
        callJs(module, "downloadIR", "2103", answers);
        assertEquals("OK", answers.last().get("result"));
        assertEquals(2103, retObject().get("rid").getAsInt());
        assertEquals(2, retObject().get("type").getAsInt());

        // Two comma-separated ids come back as an array of two entries.
        callJs(module, "getIRDataById", "2101,2104", 2, answers);
        assertEquals("OK", answers.last().get("result"));
        assertEquals(2, retArray().size());
    }

    @Test
    public void downloadFailuresReachJavaScript() throws Exception {
        // Four ids at once exceed the allowed number of remotes, and the answer is ERROR with that
        // message.
        callJs(module, "getIRDataById", "2101,2102,2103,2104", 2, answers);
        assertEquals("ERROR", answers.last().get("result"));
        assertEquals("下载的遥控器超过了套数限制", answers.last().get("msg"));

        // downloadIR takes the type of the last remote id lookup, here air conditioners.
        callJs(module, "httpGetRemoteIds", 5, 1001, "", "", answers);
        // The same download, after a type 5 lookup, answers ERROR for 2101.
        callJs(module, "downloadIR", "2101", answers);
        assertEquals("ERROR", answers.last().get("result"));
    }

    private JsonObject acState() {
        // "mKKACManager" holds JSON text whose "state" object has the air conditioner's settings
        // as ints.
        return new Gson().fromJson((String) answers.last().get("mKKACManager"), JsonObject.class).getAsJsonObject("state");
    }

    @Test
    public void airConditionerAnswersEachCommand() throws Exception {
        // Makes remote 5101 the current air conditioner, and every click after this acts on it.
        callJs(module, "searchACRemote", "5101", answers);
        assertEquals("OK", answers.last().get("result"));
        for (int command = 0; command <= 12; command++) {
            callJs(module, "ACRemoteBtnClick", command, answers);
            // Each of the 13 commands must add exactly one answer. The search answer plus one per
            // click gives command + 2, so command 0 leaves 2 calls and command 12 leaves 14.
            assertEquals("command " + command, command + 2, answers.calls.size());
            assertEquals("OK", answers.last().get("result"));
            // The first array element must be 38000 for every command.
            assertEquals(38000, retArray().get(0).getAsInt());
        }
        JsonObject state = acState();
        assertEquals(0, state.get("power").getAsInt());
        assertEquals(0, state.get("mode").getAsInt());
        assertEquals(25, state.get("temp").getAsInt());
        assertEquals(1, state.get("windSpeed").getAsInt());
    }

    private void assertRefused(int command, String toast) throws Exception {
        // The count is taken before the click, so any answer at all fails the check. A refusal
        // must show the given toast instead.
        int before = answers.calls.size();
        callJs(module, "ACRemoteBtnClick", command, answers);
        assertEquals(before, answers.calls.size());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void airConditionerRefusesWhatItCannotDo() throws Exception {
        callJs(module, "ACRemoteBtnClick", 0, answers);
        // No searchACRemote has run yet in this test, so there is no remote and the click answers
        // nothing.
        assertTrue("no remote yet", answers.calls.isEmpty());

        callJs(module, "searchACRemote", "5102", answers);
        // Command 1 is refused until command 0 has been clicked. After that click, the refusals
        // show other toasts.
        assertRefused(1, "关机下不能使用");
        callJs(module, "ACRemoteBtnClick", 0, answers);
        assertRefused(2, "该空调不具备制热模式");
        assertRefused(11, "该模式下温度不可调节或不在温度范围内");
        // Swing is the one direction mode this unit has.
        int answered = answers.calls.size();
        callJs(module, "ACRemoteBtnClick", 6, answers);
        assertEquals(answered + 1, answers.calls.size());
        assertRefused(7, "没有风向可调节");
        callJs(module, "ACRemoteBtnClick", 1, answers);
        // Command 1 is accepted here and leaves mode 3, in which command 4 is refused.
        assertEquals(3, acState().get("mode").getAsInt());
        assertRefused(4, "在该模式下温度不能调节");

        // Remote 5103 behaves differently: command 6 is refused, and command 7 sets udDirect to 2.
        callJs(module, "searchACRemote", "5103", answers);
        callJs(module, "ACRemoteBtnClick", 0, answers);
        assertRefused(6, "扫风键不可用");
        assertRefused(9, "该模式下风量不可调节或不具备该风量");
        callJs(module, "ACRemoteBtnClick", 7, answers);
        assertEquals(2, acState().get("udDirect").getAsInt());

        // Id 2101, which served as a type 2 remote above, answers ERROR when searched as an air
        // conditioner remote.
        callJs(module, "searchACRemote", "2101", answers);
        assertEquals("ERROR", answers.last().get("result"));
        // No remote id, no IR data.
        callJs(module, "searchACRemote", ",", answers);
        assertEquals("ERROR", answers.last().get("result"));
    }

    @Test
    public void setTopBoxByAreaAndOperator() throws Exception {
        // Country, province and city resolve to area id 440300, which the next three calls take.
        callJs(module, "httpGetAreadId", "CN", "广东", "深圳", answers);
        assertEquals(440300, answers.last().get("ret"));
        callJs(module, "httpGetOperator", 440300, answers);
        assertEquals("天威视讯", retArray().get(0).getAsJsonObject().get("spName").getAsString());
        callJs(module, "httpGetIPTVBrand", 440300, answers);
        assertEquals("[{\"bid\":3001,\"bname\":\"华为\"},{\"bid\":3002,\"bname\":\"中兴\"}]", answers.last().get("ret"));
        // Takes 1, the area id and 102, and answers with comma-joined ids.
        callJs(module, "httpGetIPTVRemoteIds", 1, 440300, 102, answers);
        assertEquals("1102,1103", answers.last().get("ret"));
    }

    @Test
    public void setTopBoxLookupsFailForUnknownPlaces() throws Exception {
        // An unknown city answers ERROR instead of an area id.
        callJs(module, "httpGetAreadId", "CN", "广东", "火星", answers);
        assertEquals("ERROR", answers.last().get("result"));
        // Area id 1 has no IPTV brands, so the call answers ERROR.
        callJs(module, "httpGetIPTVBrand", 1, answers);
        assertEquals("ERROR", answers.last().get("result"));
        callJs(module, "httpGetIPTVRemoteIds", 1, 440300, 999, answers);
        assertEquals("ERROR", answers.last().get("result"));
        // A failure must carry a non-empty message.
        assertFalse(((String) answers.last().get("msg")).isEmpty());
    }
}
