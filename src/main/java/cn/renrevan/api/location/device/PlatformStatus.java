package cn.renrevan.api.location.device;

/**
 * 开放平台获取生命周期
 */
public enum PlatformStatus {
    /**
     * 无状态
     */
    None,
    /**
     * 开放平台断开连接
     */
    Disconnected,
    /**
     * 开放平台连接
     */
    Connected,
    /**
     * 开放平台未鉴权
     */
    NoAuth,
    /**
     * 开放平台已鉴权
     */
    Authed
}
