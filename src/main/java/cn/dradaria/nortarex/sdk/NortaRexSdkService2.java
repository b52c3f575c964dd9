/*
 * Defines the binder interface a client uses to call the device service: registering and
 * unregistering callbacks, requesting connected devices and the SDK version, and reading, writing
 * and querying device properties and capabilities. A client gets a proxy from asInterface, whose
 * methods write the interface token and arguments into a Parcel and block on transact. The service
 * subclasses the stub, whose onTransact checks the token, reads the arguments in the same order,
 * calls the implementation and writes back an exception header followed by any return value.
 * Callbacks cross as binders and are rebuilt with the callback stub's asInterface, and nullable
 * Bundles use the 0/1 marker encoding in ServiceParcelUtils. A no-op default implementation is
 * included.
 */
package cn.dradaria.nortarex.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface NortaRexSdkService2 extends IInterface
{
  /**
   * Token the proxy writes first and the stub enforces. The value must match exactly on both ends,
   * and the string literals in this file repeat it.
   */
  public static final String DESCRIPTOR = "cn.dradaria.nortarex.sdk.INortaRexSdkService";

  public abstract void getConnectedDevices(String type)
    throws RemoteException;

  public abstract Bundle getDeviceProperty(String macAddress, String property)
    throws RemoteException;

  public abstract String getSdkVersion()
    throws RemoteException;

  public abstract boolean hasDeviceConnected(String type)
    throws RemoteException;

  public abstract void queryDeviceCapabilities(String macAddress, String type)
    throws RemoteException;

  /**
   * The callback crosses as its binder, so the receiving side gets a proxy unless the callback's
   * stub lives in the same process.
   */
  public abstract void registerCallback(NortaRexSdkCallback callback)
    throws RemoteException;

  public abstract boolean setDeviceProperty(String macAddress, String property, Bundle value)
    throws RemoteException;

  public abstract void unregisterCallback(NortaRexSdkCallback callback)
    throws RemoteException;

  /**
   * Service side: subclasses implement the eight operations, and onTransact decodes each call and
   * writes the reply.
   */
  public static abstract class NortaRexSdkServiceStub extends Binder
    implements NortaRexSdkService2
  {
    /**
     * Codes 1 to 8 lie in the user transaction range, and both sides must agree on each number.
     * They do not clash with the callback's codes because each interface is called through its own
     * binder.
     */
    static final int TRANSACTION_getConnectedDevices = 4;
    static final int TRANSACTION_getDeviceProperty = 7;
    static final int TRANSACTION_getSdkVersion = 3;
    static final int TRANSACTION_hasDeviceConnected = 5;
    static final int TRANSACTION_queryDeviceCapabilities = 8;
    static final int TRANSACTION_registerCallback = 1;
    static final int TRANSACTION_setDeviceProperty = 6;
    static final int TRANSACTION_unregisterCallback = 2;

    public NortaRexSdkServiceStub()
    {
      // Lets queryLocalInterface return this instance for the descriptor, so in-process callers of
      // asInterface get the object itself.
      attachInterface(this, "cn.dradaria.nortarex.sdk.INortaRexSdkService");
    }

    /**
     * A null binder gives null, an in-process stub is cast and used directly, and any other binder
     * gets a new proxy.
     */
    public static NortaRexSdkService2 asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("cn.dradaria.nortarex.sdk.INortaRexSdkService");
      if ((localInterface != null) && ((localInterface instanceof NortaRexSdkService2)))
        return (NortaRexSdkService2)localInterface;
      return new NortaRexSdkServiceProxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * In each case, arguments are read in the proxy's write order, the implementation runs, and
     * writeNoException comes before any return value, because the proxy calls readException before
     * reading the result. Unknown codes fall through to Binder's handling.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Only user transaction codes carry the interface token
      if ((code >= IBinder.FIRST_CALL_TRANSACTION) && (code <= IBinder.LAST_CALL_TRANSACTION))
        data.enforceInterface("cn.dradaria.nortarex.sdk.INortaRexSdkService");
      NortaRexSdkCallback localNortaRexSdkCallback;
      String str2;
      String str1;
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      // Interface transaction: reply with the descriptor
      case IBinder.INTERFACE_TRANSACTION:
        reply.writeString("cn.dradaria.nortarex.sdk.INortaRexSdkService");
        return true;
      case TRANSACTION_registerCallback:
        // readStrongBinder can yield null when the client sent a null callback; asInterface then
        // passes null on to registerCallback.
        localNortaRexSdkCallback = NortaRexSdkCallback.NortaRexSdkCallbackStub.asInterface(data.readStrongBinder());
        registerCallback(localNortaRexSdkCallback);
        reply.writeNoException();
        return true;
      case TRANSACTION_unregisterCallback:
        NortaRexSdkCallback localNortaRexSdkCallback2 = NortaRexSdkCallback.NortaRexSdkCallbackStub.asInterface(data.readStrongBinder());
        unregisterCallback(localNortaRexSdkCallback2);
        reply.writeNoException();
        return true;
      case TRANSACTION_getSdkVersion:
        String str4 = getSdkVersion();
        reply.writeNoException();
        // The version string follows the exception header and may be null.
        reply.writeString(str4);
        return true;
      case TRANSACTION_getConnectedDevices:
        String str3 = data.readString();
        getConnectedDevices(str3);
        reply.writeNoException();
        return true;
      case TRANSACTION_hasDeviceConnected:
        boolean bool2 = hasDeviceConnected(data.readString());
        reply.writeNoException();
        // Booleans go back as 1 or 0, and the proxy reads any nonzero value as true.
        reply.writeInt(bool2 ? 1 : 0);
        return true;
      case TRANSACTION_setDeviceProperty:
        String str5 = data.readString();
        String str6 = data.readString();
        // Optional Bundle: a 0 marker yields null, otherwise the Bundle follows the marker.
        Bundle localBundle2 = (Bundle)ServiceParcelUtils.readParcelable(data, Bundle.CREATOR);
        boolean bool3 = setDeviceProperty(str5, str6, localBundle2);
        reply.writeNoException();
        reply.writeInt(bool3 ? 1 : 0);
        return true;
      case TRANSACTION_getDeviceProperty:
        String str7 = data.readString();
        String str8 = data.readString();
        Bundle localBundle1 = getDeviceProperty(str7, str8);
        reply.writeNoException();
        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel this is a return value; a null Bundle
        // is sent as a lone 0 marker.
        ServiceParcelUtils.writeParcelable(reply, localBundle1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        return true;
      // This final case is empty, so code 8 exits the switch and is handled by the statements
      // after it. All other cases return, so only this code reaches them.
      case TRANSACTION_queryDeviceCapabilities:
      }
      // Reads the MAC, then the type, in the proxy's order. The method returns nothing, so the
      // reply holds only the exception header.
      str2 = data.readString();
      str1 = data.readString();
      queryDeviceCapabilities(str2, str1);
      reply.writeNoException();
      return true;
    }

    /**
     * Client side, used when asInterface finds no local stub. Each method blocks in transact
     * (flags 0), calls readException to rethrow a failure the service reported, then reads any
     * result. Both Parcels are recycled in finally, so results have to be read before the method
     * returns.
     */
    private static class NortaRexSdkServiceProxy
      implements NortaRexSdkService2
    {
      private IBinder remote;

      NortaRexSdkServiceProxy(IBinder remote)
      {
        this.remote = remote;
      }

      public IBinder asBinder()
      {
        return this.remote;
      }

      public void getConnectedDevices(String type)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          data.writeString(type);
          this.remote.transact(TRANSACTION_getConnectedDevices, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public Bundle getDeviceProperty(String macAddress, String property)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          data.writeString(macAddress);
          data.writeString(property);
          this.remote.transact(TRANSACTION_getDeviceProperty, data, reply, 0);
          reply.readException();
          // The Bundle is built inside the try while the reply is still valid, and recycling
          // happens only afterwards.
          return (Bundle)ServiceParcelUtils.readParcelable(reply, Bundle.CREATOR);
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getInterfaceDescriptor()
      {
        return "cn.dradaria.nortarex.sdk.INortaRexSdkService";
      }

      public String getSdkVersion()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          this.remote.transact(TRANSACTION_getSdkVersion, data, reply, 0);
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean hasDeviceConnected(String type)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          data.writeString(type);
          this.remote.transact(TRANSACTION_hasDeviceConnected, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          return i != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void queryDeviceCapabilities(String macAddress, String type)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          data.writeString(macAddress);
          data.writeString(type);
          this.remote.transact(TRANSACTION_queryDeviceCapabilities, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void registerCallback(NortaRexSdkCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          // Sends the callback's binder, which the stub turns back into a NortaRexSdkCallback
          // with asInterface.
          data.writeStrongInterface(callback);
          this.remote.transact(TRANSACTION_registerCallback, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean setDeviceProperty(String macAddress, String property, Bundle value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          data.writeString(macAddress);
          data.writeString(property);
          // The Bundle may be null and goes after the two strings, as the stub reads it.
          ServiceParcelUtils.writeParcelable(data, value, 0);
          this.remote.transact(TRANSACTION_setDeviceProperty, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void unregisterCallback(NortaRexSdkCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          // Uses the same binder form as registerCallback; a null callback sends a null binder.
          data.writeStrongInterface(callback);
          this.remote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  /**
   * Nullable Parcelable encoding for this interface: int 1 then the object, or int 0 for null. It
   * mirrors the callback helper without a list writer, and readers and writers must stay paired so
   * that later fields line up.
   */
  class ServiceParcelUtils
  {
    /**
     * The Creator is unchecked, so callers cast the result to Bundle.
     */
    static Object readParcelable(Parcel parcel, Parcelable.Creator creator)
    {
      return readNullableParcelable(parcel, creator);
    }

    static void writeParcelable(Parcel parcel, Parcelable value, int flags)
    {
      writeNullableParcelable(parcel, value, flags);
    }

    private static <T extends Parcelable> void writeNullableParcelable(Parcel parcel, T value, int flags)
    {
      if (value != null)
      {
        parcel.writeInt(1);
        value.writeToParcel(parcel, flags);
        return;
      }
      parcel.writeInt(0);
    }

    /**
     * Consumes the marker before deciding, so even a null value moves the read position forward by
     * one int.
     */
    private static <T> T readNullableParcelable(Parcel parcel, Parcelable.Creator<T> creator)
    {
      if (parcel.readInt() != 0)
        return creator.createFromParcel(parcel);
      return null;
    }
  }

  /**
   * No-op implementation: queries return null or false, commands do nothing, and asBinder returns
   * null, so it has no binder to send.
   */
  public static class NortaRexSdkServiceDefault
    implements NortaRexSdkService2
  {
    public IBinder asBinder()
    {
      return null;
    }

    public void getConnectedDevices(String type)
      throws RemoteException
    {
    }

    public Bundle getDeviceProperty(String macAddress, String property)
      throws RemoteException
    {
      return null;
    }

    public String getSdkVersion()
      throws RemoteException
    {
      return null;
    }

    public boolean hasDeviceConnected(String type)
      throws RemoteException
    {
      return false;
    }

    public void queryDeviceCapabilities(String macAddress, String type)
      throws RemoteException
    {
    }

    public void registerCallback(NortaRexSdkCallback callback)
      throws RemoteException
    {
    }

    public boolean setDeviceProperty(String macAddress, String property, Bundle value)
      throws RemoteException
    {
      return false;
    }

    public void unregisterCallback(NortaRexSdkCallback callback)
      throws RemoteException
    {
    }
  }
}
