package cn.dradaria.neostore.model;

/**
 * Exchange state of a gift. Both DELETED values mark it as no longer valid.
 */
public enum GiftStatus {
    TO_BE_CONTINUE,             //未到兑换时间
    SUPPLYING,                  //已兑换，正在同步数据
    ENABLE_EXCHANGE,            //正常状态，事件倒数不为0
    ENABLE_PICK_UP,             //立即兑换，事件倒数为0
    EXCHANGED,                  //已全部兑换成功，事件倒数为0
    TODAY_EXCHANGED,            //今天已兑换，事件不为0
    DELETED,                    //本地删除，失效状态
    DELETED_FROM_COMMON_STORAGE,//常用删除，失效状态
}
