package com.daltaza.fkb.saas.android.activity.web_view;

/**
 * International air ticket booking page. It reads "url" like WebActivity.
 */
public class InternationalAirTicketActivity extends WebActivity {
}
