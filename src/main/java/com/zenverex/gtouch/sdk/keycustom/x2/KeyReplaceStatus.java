/*
 * Holds one key-replace reply: a status byte read back from the controller and a layout value,
 * each kept in its own field. setLayout and getLayout both use the field named mode.
 */
package com.zenverex.gtouch.sdk.keycustom.x2;

public class KeyReplaceStatus {

    private int mode;
    private int status;

    public void setStatus(int status){
        this.status = status;
    }

    public void setLayout(int mode){
        this.mode = mode;
    }


    public int getStatus(){
        return status;
    }

    public int getLayout(){
        return mode;
    }

}
