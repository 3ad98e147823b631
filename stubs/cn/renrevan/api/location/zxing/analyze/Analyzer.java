/* Part of the QR capture stand-in: the camera is a device and its library is not rebuilt; frames can be handed in, decoding is done by zxing core. */
package cn.renrevan.api.location.zxing.analyze;

import com.google.zxing.Result;

/** Finds a code in a grey (luminance) frame, or gives null. */
public interface Analyzer {
    Result analyze(byte[] luminance, int width, int height);
}
