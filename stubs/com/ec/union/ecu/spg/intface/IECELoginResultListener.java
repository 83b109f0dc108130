// Stand-in for the EC Union SDK's sign-in result listener.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.UserInfo;

public interface IECELoginResultListener {
    void onSuccess(UserInfo result);

    void onFailure(String errMsg);
}
