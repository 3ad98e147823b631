package cn.renrevan.offline.widget;

public class PopupDialog {
}
