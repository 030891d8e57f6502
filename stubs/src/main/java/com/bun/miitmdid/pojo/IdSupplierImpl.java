package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

/** Stand-in for the MSA OAID SDK's supplier: empty, or carrying the device's OAID. */
public class IdSupplierImpl implements IdSupplier {
    private final String oaid;

    public IdSupplierImpl() {
        this("");
    }

    public IdSupplierImpl(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public boolean isSupported() {
        return !oaid.isEmpty();
    }

    @Override
    public boolean isLimited() {
        // Always false here; the real supplier reports the device's tracking limit.
        return false;
    }

    @Override
    public boolean isSupportRequestOAIDPermission() {
        return !oaid.isEmpty();
    }

    @Override
    public String getOAID() {
        return oaid;
    }
}
