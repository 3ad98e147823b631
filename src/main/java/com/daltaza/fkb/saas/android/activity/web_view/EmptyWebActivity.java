package com.daltaza.fkb.saas.android.activity.web_view;

/**
 * Web page with no title bar of its own (the personal report). It reads "url", and the page
 * closes it through the "customerBack" bridge call, as in QuestionAboutActivity.
 */
public class EmptyWebActivity extends QuestionAboutActivity {
}
