package cn.renrevan.api.location.zxing.analyze;

public class MultiFormatAnalyzer {
}
