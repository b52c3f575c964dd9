package cn.dradaria.nortarex.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface for calls into the device service. Stub and proxy must agree on each
 * transaction code and on the order of arguments and results in both parcels.
 */
public interface NortaRexSdkService2 extends IInterface
{
  /**
   * Every descriptor literal in this file must equal this string. enforceInterface rejects a token
   * that differs, and the interface transaction replies with this string.
   */
  public static final String DESCRIPTOR = "cn.dradaria.nortarex.sdk.INortaRexSdkService";

  public abstract void getConnectedDevices(String paramString)
    throws RemoteException;

  public abstract Bundle getDeviceProperty(String paramString1, String paramString2)
    throws RemoteException;

  public abstract String getSdkVersion()
    throws RemoteException;

  public abstract boolean hasDeviceConnected(String paramString)
    throws RemoteException;

  public abstract void queryDeviceCapabilities(String paramString1, String paramString2)
    throws RemoteException;

  public abstract void registerCallback(NortaRexSdkCallback paramNortaRexSdkCallback)
    throws RemoteException;

  public abstract boolean setDeviceProperty(String paramString1, String paramString2, Bundle paramBundle)
    throws RemoteException;

  public abstract void unregisterCallback(NortaRexSdkCallback paramNortaRexSdkCallback)
    throws RemoteException;

  public static abstract class NortaRexSdkServiceStub extends Binder
    implements NortaRexSdkService2
  {
    /**
     * Wire codes shared by proxy and stub. Changing one breaks calls with a peer built against the
     * old numbering.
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
      attachInterface(this, "cn.dradaria.nortarex.sdk.INortaRexSdkService");
    }

    /**
     * Returns null for a null binder and the local object when the service is in this process.
     * Otherwise it returns a proxy.
     */
    public static NortaRexSdkService2 asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.dradaria.nortarex.sdk.INortaRexSdkService");
      if ((localIInterface != null) && ((localIInterface instanceof NortaRexSdkService2)))
        return (NortaRexSdkService2)localIInterface;
      return new NortaRexSdkServiceProxy(paramIBinder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Unmarshals one call and dispatches it. For methods with a result, writeNoException is
     * written before the value, because the proxy calls readException before reading the result.
     */
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      // Only user transaction codes carry the interface token
      if ((paramInt1 >= IBinder.FIRST_CALL_TRANSACTION) && (paramInt1 <= IBinder.LAST_CALL_TRANSACTION))
        paramParcel1.enforceInterface("cn.dradaria.nortarex.sdk.INortaRexSdkService");
      NortaRexSdkCallback localNortaRexSdkCallback;
      String str2;
      String str1;
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // Interface transaction: reply with the descriptor
      case IBinder.INTERFACE_TRANSACTION:
        paramParcel2.writeString("cn.dradaria.nortarex.sdk.INortaRexSdkService");
        return true;
      case TRANSACTION_registerCallback:
        // The callback arrives as a binder. asInterface turns it into a proxy when the caller is
        // in another process, or into null when the caller sent no binder.
        localNortaRexSdkCallback = NortaRexSdkCallback.NortaRexSdkCallbackStub.asInterface(paramParcel1.readStrongBinder());
        registerCallback(localNortaRexSdkCallback);
        paramParcel2.writeNoException();
        return true;
      case TRANSACTION_unregisterCallback:
        NortaRexSdkCallback localNortaRexSdkCallback2 = NortaRexSdkCallback.NortaRexSdkCallbackStub.asInterface(paramParcel1.readStrongBinder());
        unregisterCallback(localNortaRexSdkCallback2);
        paramParcel2.writeNoException();
        return true;
      case TRANSACTION_getSdkVersion:
        String str4 = getSdkVersion();
        paramParcel2.writeNoException();
        paramParcel2.writeString(str4);
        return true;
      case TRANSACTION_getConnectedDevices:
        String str3 = paramParcel1.readString();
        getConnectedDevices(str3);
        paramParcel2.writeNoException();
        return true;
      case TRANSACTION_hasDeviceConnected:
        boolean bool2 = hasDeviceConnected(paramParcel1.readString());
        paramParcel2.writeNoException();
        // Booleans go back as 1 or 0, and the proxy treats any non-zero value as true.
        paramParcel2.writeInt(bool2 ? 1 : 0);
        return true;
      case TRANSACTION_setDeviceProperty:
        String str5 = paramParcel1.readString();
        String str6 = paramParcel1.readString();
        // Reads the presence marker first, so a null Bundle from the proxy stays null.
        Bundle localBundle2 = (Bundle)ServiceParcelUtils.readParcelable(paramParcel1, Bundle.CREATOR);
        boolean bool3 = setDeviceProperty(str5, str6, localBundle2);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(bool3 ? 1 : 0);
        return true;
      case TRANSACTION_getDeviceProperty:
        String str7 = paramParcel1.readString();
        String str8 = paramParcel1.readString();
        Bundle localBundle1 = getDeviceProperty(str7, str8);
        paramParcel2.writeNoException();
        // Flag 1 marks the Bundle as a return value. A null result is sent as a 0 marker alone.
        ServiceParcelUtils.writeParcelable(paramParcel2, localBundle1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        return true;
      // Code 8 has no body inside the switch. It falls out and is handled by the statements below.
      case TRANSACTION_queryDeviceCapabilities:
      }
      str2 = paramParcel1.readString();
      str1 = paramParcel1.readString();
      queryDeviceCapabilities(str2, str1);
      paramParcel2.writeNoException();
      return true;
    }

    /**
     * Client-side marshalling to the service. Every call uses flags 0, so it blocks until the
     * service returns. A RemoteException from transact or readException reaches the caller.
     */
    private static class NortaRexSdkServiceProxy
      implements NortaRexSdkService2
    {
      private IBinder remote;

      NortaRexSdkServiceProxy(IBinder paramIBinder)
      {
        this.remote = paramIBinder;
      }

      public IBinder asBinder()
      {
        return this.remote;
      }

      public void getConnectedDevices(String paramString)
        throws RemoteException
      {
        // Both parcels are recycled in finally, whether the call succeeds or throws.
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          localParcel1.writeString(paramString);
          this.remote.transact(TRANSACTION_getConnectedDevices, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public Bundle getDeviceProperty(String paramString1, String paramString2)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          this.remote.transact(TRANSACTION_getDeviceProperty, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Returns null when the service wrote a 0 marker.
          return (Bundle)ServiceParcelUtils.readParcelable(localParcel2, Bundle.CREATOR);
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public String getInterfaceDescriptor()
      {
        return "cn.dradaria.nortarex.sdk.INortaRexSdkService";
      }

      public String getSdkVersion()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          this.remote.transact(TRANSACTION_getSdkVersion, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return localParcel2.readString();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public boolean hasDeviceConnected(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          localParcel1.writeString(paramString);
          this.remote.transact(TRANSACTION_hasDeviceConnected, localParcel1, localParcel2, 0);
          localParcel2.readException();
          int i = localParcel2.readInt();
          return i != 0;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void queryDeviceCapabilities(String paramString1, String paramString2)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          this.remote.transact(TRANSACTION_queryDeviceCapabilities, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void registerCallback(NortaRexSdkCallback paramNortaRexSdkCallback)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          // Sends the callback's binder, which the stub turns back into a NortaRexSdkCallback
          // with asInterface.
          localParcel1.writeStrongInterface(paramNortaRexSdkCallback);
          this.remote.transact(TRANSACTION_registerCallback, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public boolean setDeviceProperty(String paramString1, String paramString2, Bundle paramBundle)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          ServiceParcelUtils.writeParcelable(localParcel1, paramBundle, 0);
          this.remote.transact(TRANSACTION_setDeviceProperty, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return localParcel2.readInt() != 0;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void unregisterCallback(NortaRexSdkCallback paramNortaRexSdkCallback)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkService");
          localParcel1.writeStrongInterface(paramNortaRexSdkCallback);
          this.remote.transact(TRANSACTION_unregisterCallback, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }

  /**
   * Null-aware parcelable helpers for the service wire format: marker 1 followed by the fields, or
   * 0 alone for null.
   */
  class ServiceParcelUtils
  {
    static Object readParcelable(Parcel paramParcel, Parcelable.Creator paramCreator)
    {
      return readNullableParcelable(paramParcel, paramCreator);
    }

    static void writeParcelable(Parcel paramParcel, Parcelable paramParcelable, int paramInt)
    {
      writeNullableParcelable(paramParcel, paramParcelable, paramInt);
    }

    private static <T extends Parcelable> void writeNullableParcelable(Parcel paramParcel, T paramT, int paramInt)
    {
      if (paramT != null)
      {
        paramParcel.writeInt(1);
        paramT.writeToParcel(paramParcel, paramInt);
        return;
      }
      paramParcel.writeInt(0);
    }

    private static <T> T readNullableParcelable(Parcel paramParcel, Parcelable.Creator<T> paramCreator)
    {
      if (paramParcel.readInt() != 0)
        return paramCreator.createFromParcel(paramParcel);
      return null;
    }
  }

  /**
   * No-op implementation that returns null or false from every method, with asBinder returning
   * null.
   */
  public static class NortaRexSdkServiceDefault
    implements NortaRexSdkService2
  {
    public IBinder asBinder()
    {
      return null;
    }

    public void getConnectedDevices(String paramString)
      throws RemoteException
    {
    }

    public Bundle getDeviceProperty(String paramString1, String paramString2)
      throws RemoteException
    {
      return null;
    }

    public String getSdkVersion()
      throws RemoteException
    {
      return null;
    }

    public boolean hasDeviceConnected(String paramString)
      throws RemoteException
    {
      return false;
    }

    public void queryDeviceCapabilities(String paramString1, String paramString2)
      throws RemoteException
    {
    }

    public void registerCallback(NortaRexSdkCallback paramNortaRexSdkCallback)
      throws RemoteException
    {
    }

    public boolean setDeviceProperty(String paramString1, String paramString2, Bundle paramBundle)
      throws RemoteException
    {
      return false;
    }

    public void unregisterCallback(NortaRexSdkCallback paramNortaRexSdkCallback)
      throws RemoteException
    {
    }
  }
}
