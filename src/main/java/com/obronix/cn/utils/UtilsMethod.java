/*
 * Two separate static helpers: one builds a sideways shake animation scaled to screen density, the
 * other walks the device's network interfaces looking for an IPv4 address.
 */
package com.obronix.cn.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Small view and device helpers: a shake animation for input fields and the device's IP address.
 */
public class UtilsMethod {

    /**
     * Returns a not yet started animator that shakes the view sideways a few times and leaves it
     * where it was; callers call start().
     */
    public static ObjectAnimator shakeView(View view) {
        // Animates translationX between 0 and 8dp converted to pixels; the cycle interpolator
        // below makes the offset swing to both sides of 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0,
                SizeUtil.dip2px(view.getContext(), 8));
        // CycleInterpolator(4) runs a sine wave four times over the duration, so the view swings
        // out and back four times in 500 ms and ends at offset 0.
        animator.setInterpolator(new CycleInterpolator(4));
        animator.setDuration(500);
        return animator;
    }

    /**
     * Returns the first IPv4 address of a network interface that is up and not loopback, such as
     * "192.168.1.5", or an empty string when there is none.
     */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                // IPv6 addresses are passed over; the first IPv4 address in enumeration order is
                // returned.
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // When the interfaces cannot be listed, the method falls through to the empty-string
            // return.
            e.printStackTrace();
        }
        return "";
    }
}
