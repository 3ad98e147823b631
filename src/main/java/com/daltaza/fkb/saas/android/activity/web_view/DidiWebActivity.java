package com.daltaza.fkb.saas.android.activity.web_view;

/**
 * Ride hailing page. It reads "url" and offers the same bridge calls as the booking page
 * (location, phone call, navigation, back).
 */
public class DidiWebActivity extends TMCH5Activity {
}
