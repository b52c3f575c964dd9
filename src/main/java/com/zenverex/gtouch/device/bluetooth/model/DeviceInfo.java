/*
 * Holds what is known about one input device as a mutable bean: numeric identifiers, text fields,
 * handler names and capability values. Most setters store the given value as is. setHandlers also
 * scans the handler names and derives EventId, which has no public setter of its own.
 * getDescriptor builds a key from Vendor and Product, and toString prints every field, with arrays
 * expanded through Arrays.toString.
 */
package com.zenverex.gtouch.device.bluetooth.model;

import java.util.Arrays;

public class DeviceInfo {
	/**
	 * Numeric fields use -1 for "not set". An unset Vendor or Product shows up in getDescriptor as
	 * ffffffff, because Integer.toHexString(-1) is "ffffffff".
	 */
	private int Bus = -1;
	private int Vendor = -1;
	private int Product = -1;
	private int Version = -1;
	/**
	 * These defaults are the four-letter text "null", not a null reference, so a null check will
	 * not detect an unset Name, Phys or Uniq.
	 */
	private String Name = "null";
	private String Phys = "null";
	private String DeviceType = "unknown";
	private int DeviceId = -1;
	private String Uniq = "null";

	/**
	 * Handlers and KEY start as null references; Arrays.toString in toString prints them as null
	 * rather than throwing.
	 */
	private String[] Handlers;
	private int EventId = -1;

	private int PROP = -1;
	private String EV = "null";
	private String KEY[];
	private int REL = -1;
	private String ABS[] = null;
	private int MSC = -1;
	private int LED = -1;
	
	private boolean ishcidev = false;
	private int Num = 1;
	
	public String[] getABS() {
		return ABS;
	}

	public int getBus() {
		return Bus;
	}

	/**
	 * Hex digits are not zero-padded. For example, Vendor 1118 and Product 736 give
	 * "Vendor_45e_Product_2e0".
	 */
	public String getDescriptor() {
		String productid = Integer.toHexString(Product).toLowerCase();
		String vendorid = Integer.toHexString(Vendor).toLowerCase();
		return "Vendor_" + vendorid + "_Product_" + productid;
	}

	public int getDeviceId() {
		return DeviceId;
	}

	public String getDeviceType() {
		return DeviceType;
	}

	public String getEV() {
		return EV;
	}

	public int getEventId() {
		return EventId;
	}

	public String[] getHandlers() {
		return Handlers;
	}

	public String[] getKEY() {
		return KEY;
	}

	public int getLED() {
		return LED;
	}

	public int getMSC() {
		return MSC;
	}

	public String getName() {
		return Name;
	}

	public int getNum() {
		return Num;
	}

	public int getPROP() {
		return PROP;
	}

	public String getPhys() {
		return Phys;
	}

	public int getProduct() {
		return Product;
	}

	public int getREL() {
		return REL;
	}

	public String getUniq() {
		return Uniq;
	}

	public int getVendor() {
		return Vendor;
	}

	public int getVersion() {
		return Version;
	}

	public boolean getishcidev() {
		return ishcidev;
	}

	public void setABS(String[] aBS) {
		ABS = aBS;
	}

	public void setBus(int bus) {
		Bus = bus;
	}

	public void setDeviceId(int deviceId) {
		DeviceId = deviceId;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

	public void setEV(String eV) {
		EV = eV;
	}

	/**
	 * Each handler containing "event" overwrites EventId, so the last match wins. If none matches,
	 * EventId keeps its previous value, which is -1 initially.
	 */
	protected void setEventId(String[] Handlers) {
		String[] hander = Handlers;
		for (String str : hander) {
			// The number is read from index 5 onward, so "event7" gives 7. Text before "event", or
			// after the digits, makes Integer.valueOf throw NumberFormatException.
			if (str.indexOf("event") != -1)
				EventId = Integer.valueOf(str.substring(5));
		}

	}

	/**
	 * The array reference is kept, not copied. A null array or a null entry throws
	 * NullPointerException in setEventId after Handlers has already been assigned.
	 */
	public void setHandlers(String[] handlers) {
		Handlers = handlers;
		this.setEventId(handlers);
	}

	public void setKEY(String[] kEY) {
		KEY = kEY;
	}

	public void setLED(int lED) {
		LED = lED;
	}

	public void setMSC(int mSC) {
		MSC = mSC;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setNum(int num) {
		Num = num;
	}

	public void setPROP(int pROP) {
		PROP = pROP;
	}

	public void setPhys(String phys) {
		Phys = phys;
	}

	public void setProduct(int product) {
		Product = product;
	}

	public void setREL(int rEL) {
		REL = rEL;
	}

	public void setUniq(String uniq) {
		Uniq = uniq;
	}

	public void setVendor(int vendor) {
		Vendor = vendor;
	}

	public void setVersion(int version) {
		Version = version;
	}
	
	public void setishcidev(boolean value) {
		ishcidev = value;
	}

	@Override
	public String toString() {
		return "DeviceInfo [Bus=" + Bus + ", Vendor=" + Vendor + ", Product="
				+ Product + ", Version=" + Version + ", Name=" + Name
				+ ", Phys=" + Phys + ", DeviceType=" + DeviceType
				+ ", DeviceId=" + DeviceId + ", Uniq=" + Uniq + ", Handlers="
				+ Arrays.toString(Handlers) + ", EventId=" + EventId
				+ ", PROP=" + PROP + ", EV=" + EV + ", KEY="
				+ Arrays.toString(KEY) + ", REL=" + REL + ", ABS="
				+ Arrays.toString(ABS) + ", MSC=" + MSC + ", LED=" + LED + ", ishcidev=" + ishcidev + ", Num=" + Num + "]";
	}

}
