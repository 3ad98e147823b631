/*
 * Shows a consent popup for the service agreement and privacy policy. onCreate builds styled text
 * with two tappable links, and each link opens a protocol page through JumpActivityUtils. The
 * refuse button works in two steps: the first tap shows a warning and relabels the button, and a
 * second tap finishes the host Activity and ends the process. The agree button runs whatever
 * agreeAction the caller set before creation; the popup itself does nothing else on agree.
 */
package com.daltaza.fkb.saas.android.window

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lxj.xpopup.core.CenterPopupView
import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.common.BaseAPI
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils
import kotlin.system.exitProcess

class AgreementTipsWindow(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.window_agreement_tips
    }

    private val contentTextView by lazy {
        findViewById<TextView>(R.id.window_at_content_view)
    }

    private val refuseView by lazy {
        findViewById<TextView>(R.id.window_at_refuse_view)
    }
    private val agreeView by lazy {
        findViewById<TextView>(R.id.window_at_agree_view)
    }

    /**
     * Read only in onCreate, so it must be assigned before the popup is created; assigning it
     * later attaches nothing.
     */
    var agreeAction: OnClickListener? = null
    var disagreeAction: OnClickListener? = null

    override fun onCreate() {
        val resultSpannable = SpannableStringBuilder()
        val color313333 = ContextCompat.getColor(context, R.color.color_313333)
        val color007CF8 = ContextCompat.getColor(context, R.color.color_007CF8)
        val firstParagraph =
            SpannableString("　　为了给您提供优质、准确的商旅服务，我们制定了完善的“用户服务协议”及“隐私保护政策”，如对协议内容有任何疑问、意见或建议，您可通过云途商旅客服热线与我们联系。")
        // Each setSpan end index here and below matches the length of its literal, for example 8
        // for the eight characters of 《用户服务协议》 and 30 for the closing sentence. setSpan throws if
        // an end goes past the length, so change text and index together.
        firstParagraph.setSpan(ForegroundColorSpan(color313333), 0, 81, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        firstParagraph.setSpan(AbsoluteSizeSpan(14, true), 0, 81, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        resultSpannable.append(firstParagraph)
        resultSpannable.append("\n")

        val youCanView = SpannableString("　　您可阅读")
        val userServiceProtocolTips = SpannableString("《用户服务协议》")
        val and = SpannableString("和")
        val privacyPolicyTips = SpannableString("《隐私政策》")
        val tips = SpannableString("了解详细信息。如果您同意，请点击“同意”开始接受我们的服务。")
        youCanView.setSpan(ForegroundColorSpan(color313333), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        youCanView.setSpan(AbsoluteSizeSpan(14, true), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        userServiceProtocolTips.setSpan(ForegroundColorSpan(color007CF8), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        userServiceProtocolTips.setSpan(AbsoluteSizeSpan(14, true), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        userServiceProtocolTips.setSpan(userServiceProtocolClickSpan, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        and.setSpan(ForegroundColorSpan(color313333), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        and.setSpan(AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        privacyPolicyTips.setSpan(ForegroundColorSpan(color007CF8), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacyPolicyTips.setSpan(AbsoluteSizeSpan(14, true), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacyPolicyTips.setSpan(privacyPolicyClickSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tips.setSpan(ForegroundColorSpan(color313333), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tips.setSpan(AbsoluteSizeSpan(14, true), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        resultSpannable
            .append(youCanView)
            .append(userServiceProtocolTips)
            .append(and)
            .append(privacyPolicyTips)
            .append(tips)
        contentTextView.text = resultSpannable
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the links
        // do not respond. The transparent highlight hides the tap background.
        contentTextView.movementMethod = LinkMovementMethod.getInstance()
        contentTextView.highlightColor = Color.TRANSPARENT

        refuseView.setOnClickListener {
            // The label is compared with the str_disagree resource, and only that label shows the
            // warning. If the layout starts with any other text, the first tap exits at once.
            if (refuseView.text == context.getString(R.string.str_disagree)) {
                refuseView.text = context.getString(R.string.str_close_and_disagree)
                contentTextView.setTextColor(color313333)
                // Plain text replaces the spannable, so the links disappear and the colour and
                // size apply to the whole view.
                contentTextView.textSize = 14f
                contentTextView.text = "　　如您不同意《用户服务协议》和《隐私政策》，我们无法为您提供有效的用户服务，可能造成部分功能无法使用。\n　　建议您选择同意进入云途商旅，开启您的行程之旅。"
                return@setOnClickListener
            }
            (context as? Activity)?.finish()
            exitProcess(0)
        }
        agreeAction?.also {
            agreeView.setOnClickListener(it)
        }
    }

    private val userServiceProtocolClickSpan = object : ClickableSpan() {
        // Runs whenever the span is drawn and replaces the default link look with the same blue as
        // the foreground span.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false//不显示下划线
            ds.color = ContextCompat.getColor(context, R.color.color_007CF8)
        }

        // Builds the page address by appending a path to BaseAPI.WEB_GROUP_URL, and passes the
        // tapped widget's context.
        override fun onClick(widget: View) {
            JumpActivityUtils.jumpProtocol(
                widget.context,
                "用户服务协议",
                false,
                BaseAPI.WEB_GROUP_URL + "questionList/userAgreement"
            )
        }
    }
    private val privacyPolicyClickSpan = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false//不显示下划线
            ds.color = ContextCompat.getColor(context, R.color.color_007CF8)
        }

        override fun onClick(widget: View) {
            // This link passes the popup's own context rather than the tapped widget's.
            JumpActivityUtils.jumpProtocol(
                context,
                "隐私政策",
                false,
                BaseAPI.WEB_GROUP_URL + "questionList/privacy"
            )
        }
    }


}
