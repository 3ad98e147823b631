package cn.renrevan.api.location;

public class RenreVanLocation {
}
