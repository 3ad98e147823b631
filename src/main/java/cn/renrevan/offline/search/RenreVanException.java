package cn.renrevan.offline.search;

public class RenreVanException {
}
