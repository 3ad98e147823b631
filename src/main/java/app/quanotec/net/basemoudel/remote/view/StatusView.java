/*
 * Vertical LinearLayout that wraps one content child and, after inflation, appends a status panel
 * with an image, a message and a retry area. It then switches between showing the content and
 * showing the panel. The type attribute read in the constructor picks the initial state in
 * onFinishInflate. Every show method except showContent builds a CustomStateOptions and passes it
 * to showCustom, which hides the content, reveals the panel and lets state fill in or hide each
 * part. All show methods rely on the views found in onFinishInflate, so they work only after
 * inflation has finished.
 */
package app.quanotec.net.basemoudel.remote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.quanotec.net.basemodule.R;
import app.quanotec.net.basemoudel.remote.bean.CustomStateOptions;

public class StatusView extends LinearLayout {

    private LinearLayout status_contain;
    private ImageView status_iv;
    private TextView status_tv;
    private TextView status_btn;
    private View plashHodler;

    private int type;


    private View content;


    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StatusView, 0, 0);
        // 0 is the default and matches no case in onFinishInflate, so the inflated layout is left
        // as it is.
        type = a.getInt(R.styleable.StatusView_type, 0);
        a.recycle();
    }

    public void showPlaceHolderView(boolean isShow) {
        plashHodler.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Checked before the status layout is appended, so only children declared in XML are
        // counted. Zero children passes this check but leaves content null for the show methods.
        if (getChildCount() > 1) {
            throw new IllegalStateException("StateAclululuView只能包含一个子View");
        }
        // In the layout editor preview the status panel is not inflated and the fields stay null.
        if (isInEditMode()) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        // Taken before the status layout is attached, because that inflation adds its root as the
        // next child.
        content = getChildAt(0);
        LayoutInflater.from(getContext()).inflate(R.layout.status_view, this, true);
        status_contain = (LinearLayout) findViewById(R.id.status_contain);
        status_iv = (ImageView) findViewById(R.id.status_iv);
        status_tv = (TextView) findViewById(R.id.status_tv);
        status_btn = (TextView) findViewById(R.id.status_btn);
        plashHodler = findViewById(R.id.place_holder_view);

        // Numbers 1 to 12 select the matching preset state. 9 and 10 show the error and offline
        // states without a click listener, so their retry button stays hidden.
        switch (type) {
            case 1:
                showApply();
                break;
            case 2:
                showReimburse();
                break;
            case 3:
                showApprove();
                break;
            case 4:
                showTrip();
                break;
            case 5:
                showHistoryTrip();
                break;
            case 6:
                showIdCard();
                break;
            case 7:
                showBankCard();
                break;
            case 8:
                showAttorney();
                break;
            case 9:
                showError(null);
                break;
            case 10:
                showOffline(null);
                break;
            case 11:
                showEmpty();
                break;
            case 12:
                showContent();
                break;
        }
    }


    public void showContent() {
        status_contain.setVisibility(GONE);
        content.setVisibility(VISIBLE);
    }

    /**
     * With no arguments the varargs array is empty and the default no-content text is used; only
     * the first argument is read.
     */
    public void showEmpty(String... vaArgs) {
        showCustom(new CustomStateOptions()
                .message(vaArgs == null || vaArgs.length <= 0 ? str(R.string.status_no_content) : vaArgs[0])
                .image(R.drawable.status_empty)
                .buttonText(null)
                .buttonClickListener(null));
    }

    /**
     * 网络错误
     *
     * @param onClickListener 重试点击监听
     */
    public void showError(OnClickListener onClickListener) {
        // This variant uses the generic page-lost text and the empty image, while the message
        // overloads below use the lost image.
        showCustom(new CustomStateOptions()
                .message(str(R.string.status_no_pagelose))
                .image(R.drawable.status_empty)
                .buttonText(str(R.string.status_retry))
                .buttonClickListener(onClickListener));
    }

    public void showError(int strRes, OnClickListener onClickListener) {
        showError(str(strRes), onClickListener);
    }

    public void showError(String errorMsg, OnClickListener onClickListener) {
        showCustom(new CustomStateOptions()
                .message(errorMsg)
                .image(R.drawable.status_lose)
                .buttonText(str(R.string.status_retry))
                .buttonClickListener(onClickListener));
    }

    public void showOffline(OnClickListener onClickListener) {
        // Delegates down through the resource and String overloads, ending in showCustom with the
        // offline image.
        showOffline(R.string.status_no_offline, onClickListener);
    }

    public void showOffline(int strRes, OnClickListener onClickListener) {
        showOffline(str(strRes), onClickListener);
    }

    public void showOffline(String errorMsg, OnClickListener onClickListener) {
        showCustom(new CustomStateOptions()
                .message(errorMsg)
                .image(R.drawable.status_offline)
                .buttonText(str(R.string.status_retry))
                .buttonClickListener(onClickListener));
    }


    public void showApportion() {
        showCustom(new CustomStateOptions()
                .message(str(R.string.status_no_content_new))
                .image(R.drawable.status_empty)
                .buttonText(null)
                .buttonClickListener(null));

    }

    public void showApply() {
        showCustom(new CustomStateOptions()
                .message(str(R.string.status_no_apply))
                .image(R.drawable.status_empty)
                .buttonText(null)
                .buttonClickListener(null));

    }

    public void showReimburse() {
        showCustom(new CustomStateOptions()
                .message(str(R.string.status_no_reimburse))
                .image(R.drawable.status_empty)
                .buttonText(null)
                .buttonClickListener(null));

    }

    public void showApprove() {
        showCustom(new CustomStateOptions()
                .message(str(R.string.status_no_approve))
                .image(R.drawable.status_empty)
                .buttonText(null)
                .buttonClickListener(null));

    }

    public void showTrip() {
        showCustom(new CustomStateOptions()
                .message(str(R.string.status_no_trip))
                .image(R.drawable.status_empty)
                .buttonText(null)
                .buttonClickListener(null));

    }

    public void showHistoryTrip() {
        showCustom(new CustomStateOptions()
                .message(str(R.string.status_no_history_trip))
                .image(R.drawable.status_empty)
                .buttonText(null)
                .buttonClickListener(null));
    }

    public void showIdCard() {
        showCustom(new CustomStateOptions()
                .message(str(R.string.status_no_idcard))
                .image(R.drawable.status_empty)
                .buttonText(null)
                .buttonClickListener(null));
    }

    public void showBankCard() {
        showCustom(new CustomStateOptions()
                .message(str(R.string.status_no_bankcard))
                .image(R.drawable.status_empty)
                .buttonText(null)
                .buttonClickListener(null));
    }

    public void showAttorney() {
        showCustom(new CustomStateOptions()
                .message(str(R.string.status_no_attorney))
                .image(R.drawable.status_empty)
                .buttonText(null)
                .buttonClickListener(null));

    }

    public void showNoData(){
        showCustom(new CustomStateOptions()
                .message(str(R.string.status_no_content))
                .image(R.drawable.status_empty)
                .buttonText(null)
                .buttonClickListener(null));
    }

    /**
     * 根据定制option展示view
     *
     * @param options
     */
    public void showCustom(CustomStateOptions options) {
        // The content child is only hidden, not removed, so showContent can bring it back.
        content.setVisibility(GONE);
        status_contain.setVisibility(VISIBLE);
        state(options);
    }

    private void state(final CustomStateOptions options) {
        // Each part is shown only when its option is set: an empty message hides the text, and an
        // image id of 0 hides the image.
        if (!TextUtils.isEmpty(options.getMessage())) {
            status_tv.setVisibility(VISIBLE);
            status_tv.setText(options.getMessage());
        } else {
            status_tv.setVisibility(GONE);
        }
        if (options.getImageRes() != 0) {
            status_iv.setVisibility(VISIBLE);
            status_iv.setImageResource(options.getImageRes());
        } else {
            status_iv.setVisibility(GONE);
        }
        // The retry button's visibility follows the listener, not the text. The listener is
        // attached to the whole panel, so a tap anywhere on it triggers the retry. With a listener
        // but empty button text, the button keeps whatever text it showed before.
        if (options.getClickListener() != null) {
            status_btn.setVisibility(VISIBLE);
            status_contain.setOnClickListener(options.getClickListener());
            if (!TextUtils.isEmpty(options.getButtonText())) {
                status_btn.setText(options.getButtonText());
            }
        } else {
            // Clearing the panel listener stops a retry callback from an earlier error state
            // firing while an empty state is shown.
            status_btn.setVisibility(GONE);
            status_contain.setOnClickListener(null);
        }
    }

    private String str(int res) {
        // Throws Resources.NotFoundException for an unknown id, as Resources.getString does.
        return getContext().getResources().getString(res);
    }
}
