/* Stand-in for the IR SDK's KKACManagerV2: air conditioner state and capabilities read from a remote's exts (stubs/, see README).
   The vendor's real AC encoding is a device protocol and is not rebuilt: getACIRPatternIntArray sends the state bytes as a plain pulse pattern. */
package com.hzy.tvmao;

import com.google.gson.Gson;
import com.hzy.tvmao.ir.ac.ACStateV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KKACManagerV2 {
    private static class State {
        int power;     // 0 on, 1 off
        int mode;      // 0 cool, 1 heat, 2 auto, 3 fan, 4 dry
        int temp;
        int windSpeed; // 0 auto, 1 low, 2 mid, 3 high
        int udDirect;  // 0 swinging, 1..3 fixed positions
    }

    private State state; // null until initIRData
    private List<Integer> modes;
    private int minTemp, maxTemp;
    private List<Integer> speeds;
    private ACStateV2.UDWindDirectType udType;

    public void initIRData(int rid, Map<String, String> exts, Map<String, String> keys) {
        modes = ints(exts.get("modes"));
        String[] temp = exts.get("temp").split("-");
        minTemp = Integer.parseInt(temp[0]);
        maxTemp = Integer.parseInt(temp[1]);
        speeds = ints(exts.get("speeds"));
        udType = ACStateV2.UDWindDirectType.valueOf("UDDIRECT_" + exts.get("udwind"));
        state = new State();
        state.power = 1;
        state.mode = modes.get(0);
        state.temp = Math.max(minTemp, Math.min(maxTemp, 26));
        state.windSpeed = speeds.get(0);
        state.udDirect = udType == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX ? 1 : 0;
    }

    private static List<Integer> ints(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            out.add(Integer.parseInt(s.trim()));
        }
        return out;
    }

    private static int next(List<Integer> list, int cur) {
        return list.get((list.indexOf(cur) + 1) % list.size());
    }

    public boolean stateIsEmpty() {
        return state == null;
    }

    public void setACStateV2FromString(String s) {
        if (!s.isEmpty()) {
            state = new Gson().fromJson(s, State.class);
        }
    }

    public int getPowerState() {
        return state.power;
    }

    public void changePowerState() {
        state.power = 1 - state.power;
    }

    public void changeACModel() {
        state.mode = next(modes, state.mode);
    }

    public boolean isContainsTargetModel(int mode) {
        return modes.contains(mode);
    }

    public void changeACTargetModel(int mode) {
        state.mode = mode;
    }

    public boolean isTempCanControl() {
        return state.mode != 2 && state.mode != 3;
    }

    public void increaseTmp() {
        state.temp = Math.min(maxTemp, state.temp + 1);
    }

    public void decreaseTmp() {
        state.temp = Math.max(minTemp, state.temp - 1);
    }

    public boolean setTargetTemp(int temp) {
        if (!isTempCanControl() || temp < minTemp || temp > maxTemp) {
            return false;
        }
        state.temp = temp;
        return true;
    }

    public boolean isWindSpeedCanControl() {
        return state.mode != 4;
    }

    public void changeWindSpeed() {
        state.windSpeed = next(speeds, state.windSpeed);
    }

    public boolean setTargetWindSpeed(int speed) {
        if (!isWindSpeedCanControl() || !speeds.contains(speed)) {
            return false;
        }
        state.windSpeed = speed;
        return true;
    }

    public ACStateV2.UDWindDirectType getCurUDDirectType() {
        return udType;
    }

    public void changeUDWindDirect(ACStateV2.UDWindDirectKey key) {
        if (key == ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING) {
            state.udDirect = state.udDirect == 0 ? 1 : 0;
        } else {
            state.udDirect = state.udDirect % 3 + 1;
        }
    }

    /** [carrier, header mark, header space, 560 mark + 560/1690 space per bit (LSB first) of each state byte, end mark]. */
    public int[] getACIRPatternIntArray() {
        int[] bytes = {state.power, state.mode, state.temp, state.windSpeed, state.udDirect};
        int[] out = new int[3 + bytes.length * 16 + 1];
        out[0] = 38000;
        out[1] = 9000;
        out[2] = 4500;
        int i = 3;
        for (int b : bytes) {
            for (int bit = 0; bit < 8; bit++) {
                out[i++] = 560;
                out[i++] = (b >> bit & 1) == 1 ? 1690 : 560;
            }
        }
        out[i] = 560;
        return out;
    }
}
