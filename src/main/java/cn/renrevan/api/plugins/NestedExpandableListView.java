package cn.renrevan.api.plugins;

public class NestedExpandableListView {
}
