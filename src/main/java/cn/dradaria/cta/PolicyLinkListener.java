package cn.dradaria.cta;

/**
 * Without one, taps on the agreement and policy links do nothing.
 */
public interface PolicyLinkListener {
    /**
     * 点击政策链接回调
     * @param title 用户协议标题或隐私策略标题
     * @param content 用户协议内容或隐私策略内容H5地址
     */
    void onLinkClick(String title,String content);
}
