/*
 * Plain holder for a native status flag, build version and device model.
 */
package com.garveren.fw;

public class FwData {
    public int flag ;
    public String version ;
    public String model;
}
