// Stand-in for the EC Union SDK's payment result listener.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

public interface IECEPayResultListener {
    void onSuccess(PaymentResultInfo result);

    void onFailure(String errMsg);

    void onCancel();
}
