/*
 * Holds the editable settings for one mapped button: screen and row points, radius, step sizes,
 * speed and delay values, scripts, vibration and the on-screen button look. Several getter and
 * setter pairs are aliases for the same field. equals and hashCode use only the code string, so
 * sets and maps keyed by BtnParams treat two buttons with the same code as one entry, while
 * realEquals compares the mapping values. clone is the shallow Object copy, so a clone shares its
 * Vibrate object with the original.
 */
package com.zenverex.gtouch.ui.model;

import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.ui.util.ConfigUtil;

public class BtnParams implements Cloneable{
    /**
     * Leaves code null, and equals, hashCode and realEquals all dereference code, so setCode must
     * be called before the object is compared or hashed.
     */
    public BtnParams() {
        // Model 3 devices start with steps of 100; all others keep the field defaults of 10.
        if(HandleStateInfoUtil.isModel3()){
            step_x = 100;
            step_y = 100;
        }
        isStepChage =0;
        // This constructor starts f at 30, while the field default and the code constructor use
        // 10.
        f=30;
        combospeed = 6;//连点速率
        radiusratio = 20;//半径比例
        this.script = "";
        this.mutiscript = "";
        this.isReverse = "";

        // Both over delays start at 55 only when the current game package equals that name, and at
        // 0 otherwise.
        overYdelay = overXdelay = ConfigUtil.getGamePackage().equals("com.tencent.tmgp.pubgm")?55:0;

    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The only field equals and hashCode look at.
     */
    private String code;
    private boolean isMix;
    /**
     * Starts as an empty string rather than null, so realEquals can call equals on it directly.
     */
    private String associate ="";
    private int x=-1,y=-1;//points
    private int row_x=-1,row_y=-1;//row points
    private int row_upx=-1,row_upy=-1;//row point up
    private int r=-1;
    private int m=0;
    private int sm =0;
    private int step_x =10 ,step_y =10 ;//步长
    private int isStepChage = 0;
    private int f=10;
    private int combospeed = 6;//连点速率
    private int radiusratio = 20;//半径比例
    private int map_r=0;
    private String script ="";
    private String mutiscript ="";
    private String isReverse ="";

    private int fpointdelay= 5,overXdelay=0,overYdelay=0;
    private int maxstep_x = 0;
    private int maxstep_y = 0;


    private boolean vibrateEnable;
    /**
     * Stays null under both constructors until setVibrate is called.
     */
    private Vibrate vibrate;
    /**
     * The edit panel's look of the on-screen button: shown ("true"/"false"), opacity and stroke
     * width; the wheel key's switch ("true") and sensitivity.
     */
    private String btnFlag = "true";
    /**
     * Opacity starts at 0 and stroke width at 5; btnSwitch starts empty.
     */
    private int btnOpacity = 0;
    private int btnStrokeWidth = 5;
    private String btnSwitch = "";
    private int btnSensitivity = 0;

    public String getBtnFlag() {
        return btnFlag;
    }

    public void setBtnFlag(String btnFlag) {
        this.btnFlag = btnFlag;
    }

    public int getBtnOpacity() {
        return btnOpacity;
    }

    public void setBtnOpacity(int btnOpacity) {
        this.btnOpacity = btnOpacity;
    }

    public int getBtnStrokeWidth() {
        return btnStrokeWidth;
    }

    public void setBtnStrokeWidth(int btnStrokeWidth) {
        this.btnStrokeWidth = btnStrokeWidth;
    }

    public String getBtnSwitch() {
        return btnSwitch;
    }

    public void setBtnSwitch(String btnSwitch) {
        this.btnSwitch = btnSwitch;
    }

    public int getBtnSensitivity() {
        return btnSensitivity;
    }

    public void setBtnSensitivity(int btnSensitivity) {
        this.btnSensitivity = btnSensitivity;
    }



    public String getAssociate() {
        return associate;
    }

    public String getCode() {
        return code;
    }

    public int getCombospeed() {
        return combospeed;
    }

    public int getF() {
        return f;
    }

    public int getFpointdelay() {
        return fpointdelay;
    }

    /**
     * Any stored value shorter than four characters, including the default "", is replaced by
     * "false" and written back, so "true" is kept while "" or "yes" become "false".
     */
    public String getIsReverse() {
        if(isReverse.length()<4){
            isReverse = String.valueOf(false);
        }
        return isReverse;
    }

    public int getIsStepChage() {
        return isStepChage;
    }

    public int getM() {
        return m;
    }

    /**
     * getMapR and getMap_r read the same field, as do setMapR and setMap_r.
     */
    public int getMapR() {
        return map_r;
    }

    public int  getMap_r() {
        return map_r;
    }

    public int getMaxstep_x() {
        return maxstep_x;
    }

    public int getMaxstep_y() {
        return maxstep_y;
    }

    public String getMutiscript() {
        return mutiscript;
    }

    public int getOverXdelay() {
        return overXdelay;
    }

    public int getOverYdelay() {
        return overYdelay;
    }

    public int getR() {
        return r;
    }

    public int getRadiusratio() {
        return radiusratio;
    }

    /**
     * getRowX/getRow_x, getRowY/getRow_y, getUpRowX/getRow_upx and getUpRowY/getRow_upy are pairs
     * that read the same fields.
     */
    public int getRowX() {
        return row_x;
    }

    public int getRowY() {
        return row_y;
    }

    public int getRow_upx() {
        return row_upx;
    }

    public int getRow_upy() {
        return row_upy;
    }

    public int getRow_x() {
        return row_x;
    }

    public int getRow_y() {
        return row_y;
    }

    public int getSMode() {
        return sm;
    }

    public String getScript() {
        return script;
    }

    /**
     * Same field as getIsStepChage; setStepChage and setIsStepChage both write it.
     */
    public int getStepChage() {
        return isStepChage;
    }

    public int getStep_x() {
        return step_x;
    }

    public int getStep_y() {
        return step_y;
    }

    public int getUpRowX() {
        return row_upx;
    }

    public int getUpRowY() {
        return row_upy;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isMix() {
        return isMix;
    }

    public void setAssociate(String associate) {
        this.associate = associate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCombospeed(int combospeed) {
        this.combospeed = combospeed;
    }

    public void setF(int f) {
        this.f = f;
    }

    public void setFpointdelay(int fpointdelay) {
        this.fpointdelay = fpointdelay;
    }

    public void setIsReverse(String isReverse) {
        this.isReverse = isReverse;
    }

    public void setIsStepChage(int isStepChage) {
        this.isStepChage = isStepChage;
    }

    public void setM(int m) {
        this.m = m;
    }

    public void setMapR(int map_r) {
        this.map_r = map_r;
    }

    public void setMap_r(int map_r) {
        this.map_r = map_r;
    }

    public void setMaxstep_x(int maxstep_x) {
        this.maxstep_x = maxstep_x;
    }

    public void setMaxstep_y(int maxstep_y) {
        this.maxstep_y = maxstep_y;
    }

    public void setMix(boolean mix) {
        isMix = mix;
    }

    public void setMutiscript(String mutiscript) {
        this.mutiscript = mutiscript;
    }

    public void setOverXdelay(int overXdelay) {
        this.overXdelay = overXdelay;
    }

    public void setOverYdelay(int overYdelay) {
        this.overYdelay = overYdelay;
    }

    public void setR(int r) {
        this.r = r;
    }

    public void setRadiusratio(int radiusratio) {
        this.radiusratio = radiusratio;
    }

    /**
     * Writes the same field as setIsReverse.
     */
    public void setReverse(String reverse) {
        isReverse = reverse;
    }

    public void setRowX(int row_x) {
        this.row_x = row_x;
    }

    public void setRowY(int row_y) {
        this.row_y = row_y;
    }

    public void setRow_upx(int row_upx) {
        this.row_upx = row_upx;
    }

    public void setRow_upy(int row_upy) {
        this.row_upy = row_upy;
    }

    public void setRow_x(int row_x) {
        this.row_x = row_x;
    }

    public void setRow_y(int row_y) {
        this.row_y = row_y;
    }

    public void setSMode(int sm) {
        this.sm = sm;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public void setStepChage(int stepChage) {
        isStepChage = stepChage;
    }

    public void setStep_x(int step_x) {
        this.step_x = step_x;
    }

    public void setStep_y(int step_y) {
        this.step_y = step_y;
    }

    public void setUpRowX(int row_upx) {
        this.row_upx = row_upx;
    }

    public void setUpRowY(int row_upy) {
        this.row_upy = row_upy;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public Vibrate getVibrate() {
        return vibrate;
    }

    public void setVibrate(Vibrate vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isVibrateEnable() {
        return vibrateEnable;
    }

    public void setVibrateEnable(boolean vibrateEnable) {
        this.vibrateEnable = vibrateEnable;
    }

    /**
     * Resets the mapping values to the field defaults without the model 3 step or game-package
     * delay checks, so steps stay 10, f is 10 and both over delays are 0.
     */
    public BtnParams(String code) {
        this.code = code;
        this.m = 0;
        this.sm =0;
        this.step_x =10; this.step_y =10;//步长
        this.isStepChage = 0;
        this.f=10;
        this.combospeed = 6;//连点速率
        this.radiusratio = 20;//半径比例
        this.map_r=0;
        this.script ="";
        this.mutiscript ="";
        this.isReverse ="";

        this.fpointdelay= 5;
        this.overXdelay = this.overYdelay =0;
        this.maxstep_x = this.maxstep_y = 0;
    }

    /**
     * Two buttons with the same code are equal even if every other setting differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BtnParams btnParams = (BtnParams) o;
        return code.equals(btnParams.code);
    }

    /**
     * 真正的不同判断
     */
    public boolean realEquals(Object o) {
        // Compares the points, radius, modes, steps, speeds, delays, code, associate and scripts.
        // It leaves out isMix, sm, the vibration settings and the on-screen look fields. isReverse
        // is compared as stored, so "" and "false" differ unless getIsReverse has run on both.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BtnParams btnParams = (BtnParams) o;

        if (x != btnParams.x) return false;
        if (y != btnParams.y) return false;
        if (row_x != btnParams.row_x) return false;
        if (row_y != btnParams.row_y) return false;
        if (row_upx != btnParams.row_upx) return false;
        if (row_upy != btnParams.row_upy) return false;
        if (r != btnParams.r) return false;
        if (m != btnParams.m) return false;
        if (step_x != btnParams.step_x) return false;
        if (step_y != btnParams.step_y) return false;
        if (isStepChage != btnParams.isStepChage) return false;
        if (f != btnParams.f) return false;
        if (combospeed != btnParams.combospeed) return false;
        if (radiusratio != btnParams.radiusratio) return false;
        if (map_r != btnParams.map_r) return false;
        if (fpointdelay != btnParams.fpointdelay) return false;
        if (overXdelay != btnParams.overXdelay) return false;
        if (overYdelay != btnParams.overYdelay) return false;
        if (maxstep_x != btnParams.maxstep_x) return false;
        if (maxstep_y != btnParams.maxstep_y) return false;
        if (!code.equals(btnParams.code)) return false;
        if (!associate.equals(btnParams.associate)) return false;
        if (!script.equals(btnParams.script)) return false;
        if (!mutiscript.equals(btnParams.mutiscript)) return false;
        return isReverse.equals(btnParams.isReverse);
    }

    /**
     * Hashing the code alone keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return code.hashCode();
    }

    @Override
    public String toString() {
        // The on-screen look fields are not included.
        return "BtnParams{" +
                "code='" + code + '\'' +
                ", isMix=" + isMix +
                ", associate='" + associate + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", row_x=" + row_x +
                ", row_y=" + row_y +
                ", row_upx=" + row_upx +
                ", row_upy=" + row_upy +
                ", r=" + r +
                ", m=" + m +
                ", sm=" + sm +
                ", step_x=" + step_x +
                ", step_y=" + step_y +
                ", isStepChage=" + isStepChage +
                ", f=" + f +
                ", combospeed=" + combospeed +
                ", radiusratio=" + radiusratio +
                ", map_r=" + map_r +
                ", script='" + script + '\'' +
                ", mutiscript='" + mutiscript + '\'' +
                ", isReverse='" + isReverse + '\'' +
                ", fpointdelay=" + fpointdelay +
                ", overXdelay=" + overXdelay +
                ", overYdelay=" + overYdelay +
                ", maxstep_x=" + maxstep_x +
                ", maxstep_y=" + maxstep_y +
                ", vibrateEnable=" + vibrateEnable +
                ", vibrate=" + vibrate +
                '}';
    }

    /**
     * Vibration settings for a button, starting at 5 for both times, 100 for both ranks and a loop
     * time of 0 with looping off. None of these values take part in realEquals.
     */
    public static class Vibrate {
        private int l_t=5;
        private int l_rank=100;
        private int r_t=5;
        private int r_rank=100;
        private int loop_t=0;
        private boolean loop_status=false;

        public Vibrate() {
        }

        public int getL_rank() {
            return l_rank;
        }

        public int getL_t() {
            return l_t;
        }

        public boolean getLoopStatus() {
            return loop_status;
        }

        public int getLoop_t() {
            return loop_t;
        }

        public int getR_rank() {
            return r_rank;
        }

        public int getR_t() {
            return r_t;
        }

        public void setL_rank(int l_rank) {
            this.l_rank = l_rank;
        }

        public void setL_t(int l_t) {
            this.l_t = l_t;
        }

        public void setLoopStatus(boolean loop_status) {
            this.loop_status = loop_status;
        }

        public void setLoop_t(int loop_t) {
            this.loop_t = loop_t;
        }

        public void setR_rank(int r_rank) {
            this.r_rank = r_rank;
        }

        public void setR_t(int r_t) {
            this.r_t = r_t;
        }
    }
}
