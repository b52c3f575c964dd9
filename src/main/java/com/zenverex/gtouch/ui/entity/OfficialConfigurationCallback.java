package com.zenverex.gtouch.ui.entity;

import java.io.Serializable;

/**
 * The config server's answer to an official-config request: status 1 means content holds the
 * config JSON.
 */
public class OfficialConfigurationCallback implements Serializable {

    private int status;
    private String content;

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
