package com.daltaza.fkb.saas.android.activity.web_view;

/**
 * The user's travel story page. It reads "url" and, when given, "title" like WebActivity.
 */
public class WebStoryActivity extends WebActivity {
}
