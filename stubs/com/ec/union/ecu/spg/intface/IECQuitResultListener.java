// Stand-in for the EC Union SDK's quit dialog listener.
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {
    void onQuit();

    void onCancel();
}
