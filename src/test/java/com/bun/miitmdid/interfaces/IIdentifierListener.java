package com.bun.miitmdid.interfaces;

/** The MSA SDK's OAID listener, which MsaOaid answers through a proxy. */
public interface IIdentifierListener {
}
