package com.bun.miitmdid.core;

/** The MSA SDK as a device has it when its InitSdk can't be called: the class is there, the call fails. */
public class MdidSdkHelper {
}
