package com.daltaza.fkb.saas.android.activity.web_view;

/**
 * Web page under the white title bar, opened from the sign-in screens (question list). It reads
 * "url" like WebActivity.
 */
public class WhiteTitleActivity extends WhiteActionBarActivity {
}
