/*
 * Holds two static settings: a registration server address, which can be reassigned at run time,
 * and a fixed sender identifier.
 */
package com.weldazo.mobile.apk.jagran.gcm;

public final class CommonUtilities {
    
    public static String SERVER_URL = "http://203.0.113.10/gcm/postreg.jsp";

    public  static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    
}
