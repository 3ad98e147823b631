/* Part of the QR capture stand-in: the camera is a device and its library is not rebuilt; frames can be handed in, decoding is done by zxing core. */
package cn.renrevan.api.location.zxing;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/** What to decode and where in the frame. */
public class DecodeConfig {

    public Map<DecodeHintType, Object> hints = DecodeFormatManager.QR_CODE_HINTS;
    public boolean supportVerticalCode;
    public boolean supportLuminanceInvert;
    public float areaRectRatio = 0.8f;
    public boolean fullAreaScan = true;

    public DecodeConfig setHints(Map<DecodeHintType, Object> hints) {
        this.hints = hints;
        return this;
    }

    public Map<DecodeHintType, Object> getHints() {
        return hints;
    }

    public DecodeConfig setSupportVerticalCode(boolean support) {
        this.supportVerticalCode = support;
        return this;
    }

    public DecodeConfig setSupportLuminanceInvert(boolean support) {
        this.supportLuminanceInvert = support;
        return this;
    }

    public boolean isSupportLuminanceInvert() {
        return supportLuminanceInvert;
    }

    public DecodeConfig setAreaRectRatio(float ratio) {
        this.areaRectRatio = ratio;
        return this;
    }

    public DecodeConfig setFullAreaScan(boolean fullAreaScan) {
        this.fullAreaScan = fullAreaScan;
        return this;
    }
}
