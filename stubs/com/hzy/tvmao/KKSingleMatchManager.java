/* Stand-in for the IR SDK's KKSingleMatchManager: one-key remote matching over the brand's remotes in kookong-data.json (stubs/, see README). */
package com.hzy.tvmao;

import com.hzy.tvmao.interf.ISingleMatchResult;
import com.kookong.app.data.IrData;
import com.kookong.app.data.RcTestRemoteKeyV3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KKSingleMatchManager {
    private List<IrData> remotes;
    private List<Integer> candidates; // null: no session
    private List<String> keyNames;
    private int nextKey;

    public KKSingleMatchManager() {
    }

    /** Zipped codes are not rebuilt, so isZip changes nothing. */
    public KKSingleMatchManager(boolean isZip) {
    }

    /** isMdb is ignored. */
    public void getMatchKey(int deviceType, String brandId, boolean isMdb, ISingleMatchResult r) {
        candidates = null;
        try {
            remotes = KookongSDK.remotesOf(deviceType, Integer.parseInt(brandId));
        } catch (NumberFormatException e) {
            r.onError();
            return;
        }
        if (remotes.isEmpty()) {
            r.onError();
            return;
        }
        candidates = new ArrayList<>();
        Set<String> names = new LinkedHashSet<>();
        for (IrData ir : remotes) {
            candidates.add(ir.rid);
            names.addAll(ir.keys.keySet());
        }
        keyNames = new ArrayList<>(names);
        nextKey = 0;
        answer(r);
    }

    public void keyIsWorking(RcTestRemoteKeyV3 key, ISingleMatchResult r) {
        if (candidates == null) {
            r.onError();
            return;
        }
        candidates.retainAll(key.rids);
        answer(r);
    }

    public void groupKeyNotWork(List<RcTestRemoteKeyV3> group, ISingleMatchResult r) {
        if (candidates == null) {
            r.onError();
            return;
        }
        for (RcTestRemoteKeyV3 key : group) {
            candidates.removeAll(key.rids);
        }
        answer(r);
    }

    private void answer(ISingleMatchResult r) {
        if (candidates.size() == 1) {
            r.onMatchedIR(String.valueOf(candidates.get(0)));
            return;
        }
        if (candidates.isEmpty()) {
            r.onNotMatchIR();
            return;
        }
        while (nextKey < keyNames.size()) {
            String name = keyNames.get(nextKey++);
            Map<String, RcTestRemoteKeyV3> group = new LinkedHashMap<>();
            for (IrData ir : remotes) {
                String pulse = ir.keys.get(name);
                if (pulse != null && candidates.contains(ir.rid)) {
                    group.computeIfAbsent(pulse, p -> new RcTestRemoteKeyV3(name, p)).rids.add(ir.rid);
                }
            }
            if (!group.isEmpty()) {
                r.onNextGroupKey(new ArrayList<>(group.values()));
                return;
            }
        }
        // No key left to tell the candidates apart.
        r.onMatchedIR(String.valueOf(candidates.get(0)));
    }
}
