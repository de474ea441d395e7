/*
 * Reads the device's hardware address, first from the wired interface's sysfs file through a shell
 * process and, when that yields nothing, from the Wi-Fi service. The three public getters share
 * that same fallback and differ only in formatting: colons kept, colons stripped, or colons
 * stripped and cut to the first six hex characters. Every getter can return null when both sources
 * come back empty.
 */
package com.weltevel.tv.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class DeviceConfiguration {


    public String getMac(Context context) {
        String mac = getMacFromProcess("eth0");
        // isNull also treats a blank or whitespace-only line as missing, so an empty sysfs file
        // falls through to Wi-Fi too.
        if (Utils.isNull(mac)) {
            mac = getMacAddress(context);
        }
        if (!Utils.isNull(mac)) {
            mac = mac.replace(":", "");
            // Example: "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff" and then "aabbcc", the first
            // three octets; shorter strings are returned whole.
            if (mac.length() >= 6) {
                mac = mac.substring(0, 6);
            }
        }
        return mac;
    }

    public String getRealMac(Context context) {
        String mac = getMacFromProcess("eth0");
        if (Utils.isNull(mac)) {
            mac = getMacAddress(context);
        }
        if (!Utils.isNull(mac)) {
            mac = mac.replace(":", "");
        }
        return mac;
    }


    /**
     * 获取MAC 强制不去掉冒号
     */
    public String getRealMac2(Context context) {
        String mac = getMacFromProcess("eth0");
        if (Utils.isNull(mac)) {
            mac = getMacAddress(context);
        }
        return mac;
    }


    /**
     * Runs cat on /sys/class/net/<device>/address and returns the first line trimmed and
     * lowercased, or null if the command fails or prints nothing.
     */
    public String getMacFromProcess(String device) {
        String line = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("cat /sys/class/net/" + device + "/address");

            InputStreamReader inputReader = new InputStreamReader(process.getInputStream());

            LineNumberReader lineReader = new LineNumberReader(inputReader);
            String read = "";
            // The loop stops at the first non-null line, so at most one line of output is read.
            while (read != null) {
                read = lineReader.readLine();
                if (read != null) {
                    line = read.trim();
                    break;
                }
            }
            lineReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Destroying the child in finally ends it whether reading succeeded or threw.
            if (process != null) process.destroy();
        }

        // Only the sysfs value is lowercased; the Wi-Fi fallback keeps whatever case the service
        // reports.
        if (line != null) line = line.toLowerCase();

        return line;
    }

    /**
     * Returns the address the Wi-Fi service reports for the current connection, with no trimming
     * or reformatting.
     */
    public String getMacAddress(Context context) {
        WifiManager wifiMan = (WifiManager) context.getSystemService(
                Context.WIFI_SERVICE);

        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        return wifiInf.getMacAddress();
    }

}
