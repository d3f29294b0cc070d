package app.headset.visual;

//左右耳和充电盒连接状态
public enum EarConnectionState {
    /**
     * determineState returns Undefine only when both ear levels are unreported and the case level
     * is reported. getLayoutForState then falls back to the offline layout.
     */
    Undefine,                   //未知状态
    TwoEarComAndCase,           //左右两个耳机起始位置组合和充电盒
    TwoEarSepAndCase,           //左右两个耳机分离状态和充电盒
    TwoEarCom,                  //左右两个耳机组合状态
    TwoEarSep,                  //左右两个耳机分离状态
    AllOffline,                 //全部离线
    LeftEarAndCase,             //左耳机和充电盒状态
    RightEarAndCase,            //右耳机和充电盒状态
    LeftEar,                    //左耳机状态
    RightEar,                   //右耳机状态
}
