/*
 * Stand-in for the Xiaomi ad mediation SDK's loaded banner; nothing here renders it.
 */
package com.xiaomi.ad.mediation.bannermimo;

public class MMBannerAd {
}
