package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK's permission listener. */
public interface IPermissionCallbackListener {
    void onGranted();

    void onDenied();
}
