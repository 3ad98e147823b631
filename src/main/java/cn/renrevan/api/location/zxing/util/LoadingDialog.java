package cn.renrevan.api.location.zxing.util;

public class LoadingDialog {
}
