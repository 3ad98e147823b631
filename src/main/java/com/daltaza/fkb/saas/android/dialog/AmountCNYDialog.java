/*
 * Provides a numeric keypad dialog for entering an amount with at most 7 integer digits and 2
 * decimals. onClick routes each key: digits and the point go in at the cursor under the length
 * rules, delete removes the character before the cursor, clear empties the field, and sure
 * dismisses and reports the parsed amount. The isMaxIntegerLength flag is recomputed after each
 * edit and gates the next digit. A long press on delete starts a background loop that posts
 * messages to mHandler, each removing one character, until the text is empty or mInputStatus
 * leaves LONG_CLICK.
 */
package com.daltaza.fkb.saas.android.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;

/**
 * Function: 金额输入键盘
 */
public class AmountCNYDialog extends KeyboardDialog implements View.OnClickListener, View.OnLongClickListener {
    private static final int MAX_INTEGER_LENGTH = 7;

    private static final int POINT_LENGTH = 2;
    /**
     * 当整数部分达到最大长度(7位 即百万级)时,只能添加小数点和删除键
     */
    private boolean isMaxIntegerLength = false;
    private final EditText mEtContent;

    private OnInputListener onInputListener;

    private OnInputCompleteListener onInputCompleteListener;

    /**
     * 键盘记录输入
     */
    private InputStatus mInputStatus = InputStatus.NONE;

    private enum InputStatus {
        NONE,
        CLICK,
        LONG_CLICK
    }

    /**
     * Runs on the thread that built the dialog; each message deletes one character only while a
     * long press is active, so messages still queued after release do nothing.
     */
    private final Handler mHandler = new Handler(msg -> {
        if (mInputStatus != InputStatus.NONE && mInputStatus != InputStatus.CLICK) {
            delete();
        }
        return false;
    });

    public AmountCNYDialog(Context context) {
        super(context);
        setContentView(R.layout.view_amount_dialog);
        mEtContent = findViewById(R.id.et_content);
        // Ten characters is exactly 7 integer digits, the point and 2 decimals, as in 1234567.89.
        mEtContent.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(10)});
        View tbKeyboard = findViewById(R.id.tb_keyboard);

        ImageButton ibDelete = findViewById(R.id.ib_delete);

        Button btn0 = findViewById(R.id.btn_0);
        Button btn1 = findViewById(R.id.btn_1);
        Button btn2 = findViewById(R.id.btn_2);
        Button btn3 = findViewById(R.id.btn_3);
        Button btn4 = findViewById(R.id.btn_4);
        Button btn5 = findViewById(R.id.btn_5);
        Button btn6 = findViewById(R.id.btn_6);
        Button btn7 = findViewById(R.id.btn_7);
        Button btn8 = findViewById(R.id.btn_8);
        Button btn9 = findViewById(R.id.btn_9);
        Button btnPoint = findViewById(R.id.btn_point);
        Button btnSure = findViewById(R.id.btn_sure);
        ImageButton ibCamera = findViewById(R.id.ib_camera);

        ImageButton ibClear = findViewById(R.id.ib_clear);
        ibDelete.setOnClickListener(this);
        ibDelete.setOnLongClickListener(this);
        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btnPoint.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        ibCamera.setOnClickListener(this);
        ibClear.setOnClickListener(this);
        tbKeyboard.setEnabled(true);
        ibDelete.setEnabled(true);
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public void setOnInputCompleteListener(OnInputCompleteListener onInputCompleteListener) {
        this.onInputCompleteListener = onInputCompleteListener;
    }

    /**
     * Empty text reads as 0; text ending in a point, such as 12., still parses as 12.0.
     */
    public double getAmount() {
        Editable editable = mEtContent.getText();
        return TextUtils.isEmpty(editable) ? 0 : Double.parseDouble(editable.toString());
    }

    @Override
    public void show(View view) {
        super.show(view);
    }

    @Override
    public void onClick(View v) {

        // All insertions and deletions happen at the cursor, not at the end of the text.
        int index = mEtContent.getSelectionStart();
        CharSequence input = null;
        Editable editable = mEtContent.getText();
        switch (v.getId()) {
            case R.id.ib_delete: // 移除
                if (mInputStatus == InputStatus.LONG_CLICK) {
                    //长按删除结束后抬起手指会再触发一次点击 此时只重置状态
                    mInputStatus = InputStatus.NONE;
                    return;
                }
                mInputStatus = InputStatus.CLICK;
                delete();
                isMaxIntegerLength = editable.toString().length() == MAX_INTEGER_LENGTH;
                break;
            case R.id.ib_camera: // 拍照按钮不是数字键 不做输入处理
                break;
            case R.id.ib_clear:
                if (onInputListener != null) {
                    // The listener receives the whole text as the input before it is cleared.
                    onInputListener.onInput(editable, editable);
                }
                isMaxIntegerLength = false;
                editable.clear();
                break;
            case R.id.btn_sure:
                isMaxIntegerLength = false;
                dismiss();
                if (onInputCompleteListener != null) {
                    // The amount is parsed before clear runs, so the callback gets the typed value
                    // and the field is empty the next time it is shown.
                    double amount = TextUtils.isEmpty(editable) ? 0 : Double.parseDouble(editable.toString());
                    onInputCompleteListener.onInputComplete(amount);
                }
                editable.clear();
                break;
            case R.id.btn_point:
                String content = editable.toString();
                // A point is refused as the first character or when the text already has one.
                if (!TextUtils.isEmpty(content) && !content.contains(".")) {
                    editable.insert(index, ".");
                }
                break;
            default:
                String originalContent = editable.toString();
                int contentLength = originalContent.length();
                // For 12.34 the length is 5 and the point sits at 2, so 5 - 2 = 3 > 2 and every
                // further digit is refused, even one placed before the point.
                int pointLoc = originalContent.indexOf(".");
                //如果有小数点且小数点后已经有2位俩数 直接返回
                if (pointLoc != -1 && contentLength - pointLoc > POINT_LENGTH) {
                    return;
                }
                //当前输入数字达到最大数值 不能再输入数字 可以输入小数点
                if (isMaxIntegerLength) {
                    // At 1234567 no digit is accepted; after 1234567. digits may go after the
                    // point until there are two decimals.
                    if (originalContent.contains(".")) {
                        String[] parts = originalContent.split("\\.");
                        //如果输入达到最大值 并且已经存在小数点 并输入满2位 直接return不再输入
                        // A digit typed before the point would lengthen the integer part, so
                        // it is refused too.
                        if (index <= pointLoc || parts.length == 2 && parts[1].length() == POINT_LENGTH) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                // The key's label supplies the digit, so any view reaching the default branch must
                // be a Button.
                input = ((Button) v).getText();
                editable.insert(index, input);
                if (editable.toString().contains(".")) {
                    //当小数点之前的数值长度
                    isMaxIntegerLength = editable.toString().substring(0, editable.toString().indexOf(".")).length() == MAX_INTEGER_LENGTH;
                } else {
                    isMaxIntegerLength = editable.toString().length() == MAX_INTEGER_LENGTH;
                }
                break;
        }

        // Only digit keys set input, so inserting a point reports nothing here; delete and clear
        // notify on their own.
        if (input != null && onInputListener != null) {
            onInputListener.onInput(editable, input);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.ib_delete) {
            // LONG_CLICK lets the handler delete; the click that follows on release resets the
            // status, and that stops the loop.
            mInputStatus = InputStatus.LONG_CLICK;
            new Thread(() -> {
                while (!TextUtils.isEmpty(mEtContent.getText()) && mInputStatus != InputStatus.NONE
                        && mInputStatus != InputStatus.CLICK) {
                    mHandler.sendEmptyMessage(0);
                }
            }).start();
        }
        // Returning false leaves the event unconsumed, which is why a click also fires on release,
        // as handled in onClick.
        return false;
    }

    private void delete() {
        int index = mEtContent.getSelectionStart();
        Editable editable = mEtContent.getText();
        // Nothing happens at the start of the text or when it is empty; the removed character is
        // passed to the listener as the input.
        if (editable != null && editable.length() > 0 && index > 0) {
            CharSequence input = editable.subSequence(index - 1, index);
            editable.delete(index - 1, index);
            if (onInputListener != null) {
                onInputListener.onInput(editable, input);
            }
        }
    }

    public interface OnInputListener {
        void onInput(CharSequence content, CharSequence input);
    }

    public interface OnInputCompleteListener {
        void onInputComplete(double amount);
    }
}
