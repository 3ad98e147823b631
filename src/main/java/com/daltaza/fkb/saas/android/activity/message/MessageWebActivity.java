package com.daltaza.fkb.saas.android.activity.message;

import com.daltaza.fkb.saas.android.activity.web_view.WebActivity;

/**
 * A message that links to a web page. It reads "url" and "title" like WebActivity.
 */
public class MessageWebActivity extends WebActivity {
}
