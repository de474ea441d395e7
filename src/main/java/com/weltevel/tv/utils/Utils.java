/*
 * Static helpers used across the app: random digit and hex strings, list and string checks, dp/px
 * conversion, lenient number parsing and zero padding, network and package queries, URL encoding,
 * MD5 hex digests, playlist URI extraction, a one-value preference store, a fixed header map and
 * date parsing. Many helpers swallow failures and hand back a fallback (0, "001", "", the input
 * itself, an empty list or null) instead of throwing. The shared Random and the per-thread date
 * formatter are the only static state.
 */
package com.weltevel.tv.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Utils {


    /**
     * Shared by makeRandomInt; getFainId creates its own Random instances instead.
     */
    private static Random random = new Random();

    /**
     * @param count 生成数量的数字
     * @desc: 生成随机数
     */
    public static String makeRandomInt(int count) {
        StringBuilder builder = new StringBuilder();

        // Each character is a decimal digit, so leading zeros survive, e.g. count 4 may give
        // "0371"; a count of zero or less gives "".
        for (int i = 0; i < count; i++) {
            builder.append(random.nextInt(10));
        }

        return builder.toString();
    }

    /**
     * Returns n + 1 characters: one leading decimal digit followed by n characters from the
     * lowercase hex alphabet, e.g. n = 3 may give "7a0f".
     */
    public static String getFainId(int n) {
        StringBuffer id = new StringBuffer();
        id.append(new Random().nextInt(10));
        Random random = new Random();
        String str = "abcdef0123456789";
        for (int i = 0; i < n; i++) {
            id.append(str.charAt(random.nextInt(str.length())));
        }
        return id.toString();
    }


    public static <T> boolean isListEmpty(List<T> tList) {
        return tList == null || tList.size() <= 0;
    }

    /**
     * A false result means the list is non-null and size > index: for size 3, index 2 gives false
     * and index 3 gives true.
     */
    public static <T> boolean isListEmpty(List<T> tList, int index) {
        return tList == null || tList.size() <= 0 || tList.size() <= index;
    }


    /**
     * 根据手机的分辨率从 px(像素) 转成 dp
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;//获取当前手机的像素密度
        // Adding 0.5 before the int cast rounds to nearest for positive values: 50px at density
        // 3.0 gives 16.67 + 0.5 = 17.17, truncated to 17.
        return (int) (pxValue / scale + 0.5f);

    }

    /**
     * 根据手机的分辨率dp 转成 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;//获取当前手机的像素密度
        // Same rounding in the other direction: 11dp at density 1.5 gives 16.5 + 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Null, blank, non-numeric or out-of-range input all yield 0, the same value a literal "0"
     * produces.
     */
    public static int string2Int(String val) {
        int result = 0;
        try {
            result = Integer.parseInt(val);
        } catch (Exception e) {
        }
        return result;
    }

    public static String formatNumeber(int number) {
        String result = "";
        try {
            // %03d pads to at least three digits: 7 gives "007", 1234 stays "1234", -5 gives
            // "-05".
            result = String.format("%03d", number);
        } catch (Exception e) {
            result = "001";
        }
        return result;
    }

    /**
     * Null or empty input returns "001" directly; text that fails to parse keeps number at 1 and
     * also yields "001", while "12" yields "012".
     */
    public static String formatNumeber(String val) {
        String result = "";
        if (!TextUtils.isEmpty(val)) {
            int number = 1;
            try {
                number = Integer.parseInt(val);
            } catch (Exception e) {

            }
            result = String.format("%03d", number);
            return result;
        }
        return "001";
    }


    /**
     * Checks only the active network's isAvailable flag; returns false for a null context or when
     * there is no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    public static boolean isNull(String val) {
        // Whitespace-only strings count as null too, so "  " gives true.
        return val == null || "".equals(val.trim());
    }

    /**
     * Only a string of exactly two characters is split by four spaces, e.g. "AB" becomes "A    B";
     * other lengths pass through unchanged and null comes back as the text "null".
     */
    public static String add4Blank(String value) {
        StringBuilder builder = new StringBuilder();
        if (value != null && value.length() == 2) {
            builder.append(value.charAt(0)).append("    ").append(value.charAt(1));
        } else {
            builder.append(value);
        }
        return builder.toString();
    }

    /**
     * 获取应用当前版本名称
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager;
        // Stays "" when the package lookup fails.
        String version = "";
        try {
            packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    public static int getVersionCode(Context context) {
        PackageManager packageManager;
        // Falls back to 1 when the package lookup fails.
        int versionCode = 1;
        try {
            packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Case-insensitive membership test; a null list or value gives false and null items are
     * skipped.
     */
    public static boolean contains(ArrayList<String> list, String value) {
        if (list != null && value != null) {
            for (int i = 0; i < list.size(); i++) {
                String item = list.get(i);
                if (item != null && item.equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 以最简单的方式启动第三方应用
     *
     * @param packageName 应用包名
     */
    public static void startAPPFromPackageName(Context context, String packageName) throws Exception {
        // When the package has no launch entry the intent is null and is still passed to
        // startActivity; any exception from the launch propagates through the throws clause.
        Intent resolveIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(resolveIntent);
    }


    public static String encoder(String value) {
        String result = value;
        // Null or blank input is returned untouched; otherwise form encoding is applied, so "a
        // b&c" becomes "a+b%26c".
        if (!isNull(value)) {
            try {
                result = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }

        return result;
    }


    public static String decoder(String value) {
        String result = value;
        // Uses isEmpty rather than isNull, so a whitespace-only string is decoded here, whereas
        // encoder returns it as is; "a+b%26c" decodes back to "a b&c".
        if (!TextUtils.isEmpty(value)) {
            try {
                result = URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return result;
    }

    /**
     * 16位小写MD5
     */
    public static String calcMD5Lim2(String s) {
        // getBytes uses the platform default charset, which is UTF-8 on Android. Keeps characters
        // 8 to 23 of the 32-character hex digest, the middle 16.
        return calcMD5(s.getBytes()).substring(8, 24);
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the bytes, or "" when the MD5 algorithm is
     * unavailable.
     */
    public static String calcMD5(byte[] bs) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        digest.update(bs);
        byte[] digesta = digest.digest();
        // create hex string
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < digesta.length; i++) {
            // Masking turns the signed byte into 0..255 and values below 0x10 get a leading zero,
            // so every byte gives two characters: byte -1 becomes 255, "ff"; byte 10 becomes "0a".
            int tb = digesta[i] & 0xFF;
            if (tb < 0x10)
                hexString.append("0");
            hexString.append(Integer.toString(tb, 0x10));
        }
        return hexString.toString();
    }

    /**
     * Builds a colon-separated lowercase hex address whose first three octets are fixed (0, 34,
     * 109 format as "00:22:6d") and whose last three are random.
     */
    public static String randomMac() {
        Random rand = new Random();
        int limit = 0x000000FF;
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("%02x", 0) + ":");
        sb.append(String.format("%02x", 34) + ":");
        sb.append(String.format("%02x", 109) + ":");
        // nextInt excludes its bound, so each random octet lies in 0..254, "00" to "fe".
        sb.append(String.format("%02x", rand.nextInt(limit)) + ":");
        sb.append(String.format("%02x", rand.nextInt(limit)) + ":");
        sb.append(String.format("%02x", rand.nextInt(limit)));

        return sb.toString();
    }

    /**
     * 保存字符串为TXT文件
     *
     * @param data 要保存的数据
     * @param path 保存路径
     */
    public static void saveStrAsFile(String data, String path) {
        // FileWriter replaces any existing file at path and writes in the platform default
        // charset; open, write and close failures are only printed.
        FileWriter fw = null;
        try {
            fw = new FileWriter(path);
            fw.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Flushing and closing in finally releases the file handle even when write threw.
            try {
                if (fw != null) {
                    fw.flush();
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns every line of the playlist that does not start with "#", in order, so tag and
     * comment lines are dropped and blank lines are kept as empty strings; on any failure, such as
     * a null playlist, the lines gathered so far are returned.
     */
    public static ArrayList<String> parseELtaM3u8Uri(String playlistContent) {
        ArrayList<String> result = new ArrayList<>();
        String line = "";
        try {
            // Encoding to bytes and decoding back both use the platform default charset, so the
            // text comes through unchanged.
            BufferedReader stbin = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(playlistContent.getBytes())));
            while ((line = stbin.readLine()) != null) {
                if (line != null && !line.startsWith("#")) {
                    result.add(line);
                }
            }
            stbin.close();
        } catch (Exception e) {
            System.out.println("parseELtaM3u8Uri error: " + e.getMessage());
        }
        return result;
    }

    /**
     * Identical line filter to the parser above; only the tag in the printed error differs.
     */
    public static ArrayList<String> parse4GTVM3u8Uri(String playlistContent) {
        ArrayList<String> result = new ArrayList<>();
        String line = "";
        try {
            BufferedReader stbin = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(playlistContent.getBytes())));
            while ((line = stbin.readLine()) != null) {
                if (line != null && !line.startsWith("#")) {
                    result.add(line);
                }
            }
            stbin.close();
        } catch (Exception e) {
            System.out.println("parse4GTVM3u8Uri error: " + e.getMessage());
        }
        return result;
    }

    /**
     * Identical line filter again, with its own error tag.
     */
    public static ArrayList<String> parsePikoM3u8Uri(String playlistContent) {
        ArrayList<String> result = new ArrayList<>();
        String line = "";
        try {
            BufferedReader stbin = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(playlistContent.getBytes())));
            while ((line = stbin.readLine()) != null) {
                if (line != null && !line.startsWith("#")) {
                    result.add(line);
                }
            }
            stbin.close();
        } catch (Exception e) {
            System.out.println("parsePikoM3u8Uri error: " + e.getMessage());
        }
        return result;
    }


    public static void saveSPFainId2(Context context, String fainId) {
        // Null or empty IDs are ignored, so a saved value is never replaced by nothing.
        if (TextUtils.isEmpty(fainId)) return;

        // commit writes synchronously; its success flag is discarded.
        context.getSharedPreferences("fainInfo", Context.MODE_PRIVATE).edit().putString("myId", fainId).commit();
    }


    public static String getSPFainId2(Context context) {
        // Reads the same preference file and key that saveSPFainId2 writes, returning "" when
        // nothing has been saved.
        return context.getSharedPreferences("fainInfo", Context.MODE_PRIVATE).getString("myId", "");
    }


    public static HashMap<String, String> makeHappyTVHeader() {

        // A new map is built on each call, so callers may change it without affecting later calls;
        // it fixes the user agent, JSON content type, keep-alive, gzip and three credential header
        // fields.
        HashMap<String, String> map = new HashMap<>();
        map.put("User-Agent","okhttp/3.8.1");
        map.put("Content-Type","application/json; charset=utf-8");
        map.put("accesskey","ACCESS_KEY_PLACEHOLDER");
        map.put("memberid","MEMBER_ID_PLACEHOLDER");
        map.put("membertoken","MEMBER_TOKEN_PLACEHOLDER");
        map.put("Connection","Keep-Alive");
        map.put("Accept-Encoding","gzip");

        return map;
    }


    public static ArrayList<Integer> array2IntList(String[] values){
        // Each entry goes through string2Int, so unparsable strings become 0 while the list keeps
        // the array's length and order; a null array throws.
        ArrayList<Integer> result = new ArrayList<Integer>(values.length);

        for (String val: values) {
            result.add(string2Int(val));
        }

        return result;
    }


    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily receives its own instance on its
     * first get.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };


    /**
     * Returns null when the text does not begin with a yyyy-MM-dd date; the result is midnight in
     * the default time zone.
     */
    public static Date toDate2(String sdate) {
        try {
            return dateFormater2.get().parse(sdate);
        } catch (ParseException e) {
            return null;
        }
    }
}
