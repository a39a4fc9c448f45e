/*
 * Distinct int request codes for scan, camera and storage requests.
 */
package com.yz.newtvott.common.entity;

public class RCodes {

    public static final int RequestScan = 201;
    public static final int RequestCamera = 301;
    public static final int RequestStorage = 401;

}
