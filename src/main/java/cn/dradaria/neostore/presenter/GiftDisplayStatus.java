package cn.dradaria.neostore.presenter;

/**
 * Constants carry no data; each maps to the button label noted beside it.
 */
public enum GiftDisplayStatus {
    TO_BE_CONTINUE(), //未达到领取条件
    TO_SUPPLY(), //领取礼包
    TO_EXCHANGE(), //立即兑换
    TO_PICK_UP(), //立即领取
    TO_CHANGE_ANOTHER(), //换 一个
    WAITING(), //补货中
    EXCHANGED(), //已兑换
    DISABLE_EXCHANGE(), //积分不足
    DISABLE_CHANGE_ANOTHER(); // 当天已经换过了

    private GiftDisplayStatus() {
    }
}
