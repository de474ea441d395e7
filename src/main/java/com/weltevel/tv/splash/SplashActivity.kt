/*
 * Shows a screen of device identifiers and build details, filling one TextView per value from
 * DeviceConfiguration, SystemPropertiesProxy, android.os.Build and a Jni data call. Most values
 * are read in their own try block, so a source that fails leaves the others untouched and its view
 * shows the placeholder "无法获取". deviceFlag wraps the Jni call and handles its own failures.
 */
package com.weltevel.tv.splash

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.weltevel.tv.R
import com.weltevel.tv.utils.DeviceConfiguration
import com.weltevel.tv.utils.SystemPropertiesProxy
import com.garveren.fw.Jni


class SplashActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        /**
         * 显示设备信息
         */

        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById lookups below, since they search the
        // views this inflates.
        setContentView(R.layout.activity_splash)

        // Catching Throwable rather than Exception also covers Errors, so a failing lookup cannot
        // stop the screen from opening.
        try {
            findViewById<TextView>(R.id.tv_mac).text = DeviceConfiguration().getMac(this)
        } catch (e: Throwable) {
            e.printStackTrace()
            findViewById<TextView>(R.id.tv_mac).text = "无法获取"
        }

        try {
            findViewById<TextView>(R.id.tv_RealMac).text = DeviceConfiguration().getRealMac(this)
        } catch (e: Throwable) {
            e.printStackTrace()
            findViewById<TextView>(R.id.tv_RealMac).text = "无法获取"
        }

        try {
            findViewById<TextView>(R.id.tv_RealMac2).text = DeviceConfiguration().getRealMac2(this)
        } catch (e: Throwable) {
            e.printStackTrace()
            findViewById<TextView>(R.id.tv_RealMac2).text = "无法获取"
        }

        try {
            // Reads the address by interface name, so only the interface called eth0 is queried
            // here.
            findViewById<TextView>(R.id.tv_eth0Mac).text =
                DeviceConfiguration().getMacFromProcess("eth0")
        } catch (e: Throwable) {
            e.printStackTrace()
            findViewById<TextView>(R.id.tv_eth0Mac).text = "无法获取"
        }

        try {
            findViewById<TextView>(R.id.tv_WifiMac).text = DeviceConfiguration().getMacAddress(this)
        } catch (e: Throwable) {
            e.printStackTrace()
            findViewById<TextView>(R.id.tv_WifiMac).text = "无法获取"
        }

        try {
            findViewById<TextView>(R.id.tv_brand).text = Build.BRAND
        } catch (e: Throwable) {
            e.printStackTrace()
            findViewById<TextView>(R.id.tv_brand).text = "无法获取"
        }

        try {
            findViewById<TextView>(R.id.tv_model).text = Build.MODEL
        } catch (e: Throwable) {
            e.printStackTrace()
            findViewById<TextView>(R.id.tv_model).text = "无法获取"
        }



        try {
            findViewById<TextView>(R.id.tv_model2).text = SystemPropertiesProxy.getModel2()
        } catch (e: Throwable) {
            e.printStackTrace()
            findViewById<TextView>(R.id.tv_model2).text = "无法获取"
        }

        // These three fields share one block, so a failure on the serial leaves both ABI views
        // unset, and no placeholder is written for any of them.
        try {
            findViewById<TextView>(R.id.tv_serial).text = Build.SERIAL
            findViewById<TextView>(R.id.tv_cpu_api).text = Build.CPU_ABI
            findViewById<TextView>(R.id.tv_cpu_api2).text = Build.CPU_ABI2

        } catch (e: Throwable) {
            e.printStackTrace()

        }

        try {
            // deviceFlag returns an empty string on its own failures, so this catch only handles
            // errors from the view lookup or assignment.
            findViewById<TextView>(R.id.tv_device_flag).text = deviceFlag(this)
        }catch (e: Throwable) {
            e.printStackTrace()
            findViewById<TextView>(R.id.tv_device_flag).text = "无法获取"
        }


        try {
            findViewById<TextView>(R.id.tv_device_v_date).text = SystemPropertiesProxy.getUBBoxBuildVersionKey()
        } catch (e: Throwable) {
            e.printStackTrace()
            findViewById<TextView>(R.id.tv_device_v_date).text = "无法获取"
        }

    }

    /**
     * Never throws. Any failure shows the error text in a toast and returns an empty string, so
     * tv_device_flag then shows blank text rather than "无法获取".
     */
    fun deviceFlag(context: Context):String {
        try {
            val jni = Jni()
            val data = jni.getData(context)

            return data.flag.toString()

        } catch (e: Throwable) {
            e.printStackTrace()
            // The toast uses the activity context passed in and shows the exception text.
            Toast.makeText(
                context, e.toString(), Toast.LENGTH_SHORT
            ).show()

            return ""

        }



    }
}
