/* Stand-in for the IR SDK's ISingleMatchResult: answer of a one-key matching step (stubs/, see README). */
package com.hzy.tvmao.interf;

import com.kookong.app.data.RcTestRemoteKeyV3;

import java.util.List;

public interface ISingleMatchResult {
    void onNotMatchIR();

    void onNextGroupKey(List<RcTestRemoteKeyV3> keyList);

    void onMatchedIR(String remoteId);

    void onError();
}
