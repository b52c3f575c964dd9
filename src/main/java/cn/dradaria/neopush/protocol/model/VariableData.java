/*
 * Length-prefixed UTF-8 string: two bytes, high then low, give the byte length, followed by the
 * bytes themselves. One constructor builds the value from a string for toBytes, and the other
 * decodes it from received bytes.
 */
package cn.dradaria.neopush.protocol.model;

import app.util4.ByteUtils;

import cn.dradaria.neopush.commons.Logger;

import java.io.UnsupportedEncodingException;

public class VariableData
{

    private int lowLength = 0;

    private int highLength = 0;

    private String data;


    public VariableData(String data)
    {
        super();
        this.data = data;
        // The length keeps only 16 bits: a 300-byte string (0x012C) gives high 1 and low 44. A
        // null string gets length 0 and no data bytes.
        if (data != null)
        {
            byte[] datas;
            try
            {
                datas = this.data.getBytes("UTF-8");
                this.lowLength = datas.length & 0xff;
                this.highLength = (datas.length >> 8) & 0xff;
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        } else
        {
            this.lowLength = 0;
            this.highLength = 0;
        }
    }

    public VariableData(byte[] variableHeader)
    {
        super();
        // The prefix bytes are read as signed values, so a byte of 128 or more is stored as a
        // negative number.
        this.highLength = variableHeader[0];
        this.lowLength = variableHeader[1];
        // A zero length means null. Otherwise the text comes from the bytes after the prefix,
        // copied with end argument length-1; the prefix values do not limit the copy.
        if (this.highLength == this.lowLength && this.lowLength == 0)
            this.data = null;
        else
        {
         this.data = ByteUtils.toUtf8String(ByteUtils.copyRange(variableHeader, 2,
                 variableHeader.length - 1));
         Logger.logErrorWithTag("devtrace", "variable data parser = " + this.data);
        }
    }


    public String getData()
    {
        return this.data;
    }

    public int getLowLength()
    {
        return this.lowLength;
    }

    public int getHighLength()
    {
        return this.highLength;
    }

    /**
     * Writes the stored prefix, then the UTF-8 bytes: "ab" gives 00 02 61 62, and null gives 00
     * 00.
     */
    public byte[] toBytes() throws UnsupportedEncodingException
    {
        byte[] dataBytes = null;
        int n = 2;
        if (this.data != null)
        {
            dataBytes = this.data.getBytes("UTF-8");
            n += dataBytes.length;
        }
        byte[] ret = new byte[n];

        ret[0] = (byte) (this.highLength & 0xff);
        ret[1] = (byte) (this.lowLength & 0xff);
        for (int i = 2; i < n; ++i)
        {
            ret[i] = dataBytes[i - 2];
        }

        return ret;
    }

}
