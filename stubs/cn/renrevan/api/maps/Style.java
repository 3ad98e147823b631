package cn.renrevan.api.maps;

public class Style {
}
