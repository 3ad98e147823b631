package cn.renrevan.api.location;

public interface RenreVanLocationListener {
}
