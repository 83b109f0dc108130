// Stand-in for the EC Union SDK's missing-order listener.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

public interface IMissingRewardResultListener {
    void onSuccess(PaymentResultInfo result);

    void onFailure(String errMsg);
}
