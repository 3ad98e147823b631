package cn.renrevan.offline.widget;

public class CommonDialog {
}
