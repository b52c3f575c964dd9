/*
 * Mutable name/value pair sent as one form field of an HTTP post.
 */
package cn.dradaria.neopush.protocol.http;

public class NameValue
{
	public NameValue(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String name;
	public String value;
}
