/* Part of the QR capture stand-in: the camera is a device and its library is not rebuilt; frames can be handed in, decoding is done by zxing core. */
package cn.renrevan.api.location.zxing;

import cn.renrevan.api.location.zxing.analyze.Analyzer;

import com.google.zxing.Result;

/** Runs the camera, analyses its frames and reports the codes found. */
public abstract class CameraScan {

    public abstract CameraScan setOnScanResultCallback(OnScanResultCallback callback);

    public abstract CameraScan setAnalyzer(Analyzer analyzer);

    public abstract CameraScan setAnalyzeImage(boolean analyze);

    public abstract CameraScan setPlayBeep(boolean playBeep);

    public abstract CameraScan setNeedAutoZoom(boolean autoZoom);

    public abstract CameraScan setNeedTouchZoom(boolean touchZoom);

    public abstract CameraScan setDarkLightLux(float lux);

    public abstract CameraScan setBrightLightLux(float lux);

    public abstract void startCamera();

    public abstract void stopCamera();

    public abstract void enableTorch(boolean torch);

    public abstract boolean isTorchEnabled();

    public abstract void release();

    public interface OnScanResultCallback {
        boolean onScanResultCallback(Result result);
    }
}
