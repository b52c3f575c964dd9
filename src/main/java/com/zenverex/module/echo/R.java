package com.zenverex.module.echo;

/**
 * 空的 R 类
 */
public final class R {
    private R() {

    }
}
