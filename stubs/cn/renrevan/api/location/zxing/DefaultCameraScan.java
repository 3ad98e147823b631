/* Part of the QR capture stand-in: the camera is a device and its library is not rebuilt; frames can be handed in, decoding is done by zxing core. */
package cn.renrevan.api.location.zxing;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;

import cn.renrevan.api.location.zxing.analyze.Analyzer;

import com.google.zxing.Result;

/**
 * The camera of a capture fragment. There is no camera here: startCamera only marks it started,
 * and frames come in through analyzeFrame, which decodes them and reports what it finds.
 */
public class DefaultCameraScan extends CameraScan {

    public final Fragment fragment;
    public final PreviewView previewView;
    public OnScanResultCallback callback;
    public Analyzer analyzer;
    public boolean analyzeImage = true;
    public boolean playBeep;
    public boolean started;
    public boolean torch;

    public DefaultCameraScan(Fragment fragment, PreviewView previewView) {
        this.fragment = fragment;
        this.previewView = previewView;
    }

    @Override
    public CameraScan setOnScanResultCallback(OnScanResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public CameraScan setAnalyzer(Analyzer analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    @Override
    public CameraScan setAnalyzeImage(boolean analyze) {
        this.analyzeImage = analyze;
        return this;
    }

    @Override
    public CameraScan setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    @Override
    public CameraScan setNeedAutoZoom(boolean autoZoom) {
        return this;
    }

    @Override
    public CameraScan setNeedTouchZoom(boolean touchZoom) {
        return this;
    }

    @Override
    public CameraScan setDarkLightLux(float lux) {
        return this;
    }

    @Override
    public CameraScan setBrightLightLux(float lux) {
        return this;
    }

    @Override
    public void startCamera() {
        started = true;
    }

    @Override
    public void stopCamera() {
        started = false;
    }

    @Override
    public void enableTorch(boolean torch) {
        this.torch = torch;
    }

    @Override
    public boolean isTorchEnabled() {
        return torch;
    }

    @Override
    public void release() {
        started = false;
        torch = false;
    }

    /** Decodes a grey frame while the camera runs; a code found goes to the callback. */
    public Result analyzeFrame(byte[] luminance, int width, int height) {
        if (!started || !analyzeImage || analyzer == null) {
            return null;
        }
        Result result = analyzer.analyze(luminance, width, height);
        if (result != null && callback != null) {
            callback.onScanResultCallback(result);
        }
        return result;
    }
}
