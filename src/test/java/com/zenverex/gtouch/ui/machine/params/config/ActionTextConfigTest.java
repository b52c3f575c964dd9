package com.zenverex.gtouch.ui.machine.params.config;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Action text read from the pad's bytes parses back to the same bytes, delays included. */
public class ActionTextConfigTest {

    @Test
    public void textFromBytesWithADelayParsesBackToTheSameBytes() {
        byte[] bytes = new ActionTextConfig("Action:1,10,20,0\ntime:50\nAction:2,30,40,0\n").toBytes();

        String text = new ActionTextConfig(bytes).text;

        assertArrayEquals(bytes, new ActionTextConfig(text).toBytes());
    }
}
