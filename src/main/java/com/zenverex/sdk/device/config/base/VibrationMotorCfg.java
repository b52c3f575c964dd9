package com.zenverex.sdk.device.config.base;

/**
 * 电机震动配置（命令 0xFF 类型 1 的 [4]..[12]）：激励增减幅、EQ、ADSR、权重、高低通与两路通道模式。
 */
public final class VibrationMotorCfg {
    private int amplitudeAdd;
    private int amplitudeReduce;
    private int eqGain;
    private int adsrControl;
    private int weight;
    private int lowPassFilter;
    private int heightPassFilter;
    private int ch0Mode;
    private int ch1Mode;

    public int getAmplitudeAdd() { return amplitudeAdd; }
    public void setAmplitudeAdd(int amplitudeAdd) { this.amplitudeAdd = amplitudeAdd; }
    public int getAmplitudeReduce() { return amplitudeReduce; }
    public void setAmplitudeReduce(int amplitudeReduce) { this.amplitudeReduce = amplitudeReduce; }
    public int getEQGain() { return eqGain; }
    public void setEQGain(int eqGain) { this.eqGain = eqGain; }
    public int getADSRControl() { return adsrControl; }
    public void setADSRControl(int adsrControl) { this.adsrControl = adsrControl; }
    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }
    public int getLowPassFilter() { return lowPassFilter; }
    public void setLowPassFilter(int lowPassFilter) { this.lowPassFilter = lowPassFilter; }
    public int getHeightPassFilter() { return heightPassFilter; }
    public void setHeightPassFilter(int heightPassFilter) { this.heightPassFilter = heightPassFilter; }
    public int getCH0Mode() { return ch0Mode; }
    public void setCH0Mode(int ch0Mode) { this.ch0Mode = ch0Mode; }
    public int getCH1Mode() { return ch1Mode; }
    public void setCH1Mode(int ch1Mode) { this.ch1Mode = ch1Mode; }
}
