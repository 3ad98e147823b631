package cn.renrevan.api;

public class RenreVanManager {
}
