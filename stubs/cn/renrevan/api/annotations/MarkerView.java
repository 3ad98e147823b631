package cn.renrevan.api.annotations;

public class MarkerView {
}
