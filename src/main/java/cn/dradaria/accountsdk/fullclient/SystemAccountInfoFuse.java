/*
 * Pairs raw account details with the system account record built from them; toString prints
 * neither field.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.aidl.SystemAccountInfo;

public class SystemAccountInfoFuse {

	public AccountDetails zteInfo;
	public SystemAccountInfo systemInfo;

	@Override
	public String toString() {
		return "SystemAccountInfoFuse [mKeyValueBundle=]";
	}

}
