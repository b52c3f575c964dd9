package cn.dradaria.nortarex.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface for callbacks. Each method is one transaction, and the stub and proxy below
 * must agree on its code and on the exact order of the values written. Otherwise the receiver
 * reads fields out of place.
 */
public interface NortaRexSdkCallback extends IInterface
{
  /**
   * Every descriptor literal in this file must equal this string. enforceInterface on the
   * receiving side rejects a call whose token differs.
   */
  public static final String DESCRIPTOR = "cn.dradaria.nortarex.sdk.INortaRexSdkCallback";

  public abstract void onConnectedDevicesResult(String paramString, List<NortaRexInfo> paramList)
    throws RemoteException;

  public abstract void onConnectionFailed(NortaRexInfo paramNortaRexInfo, int paramInt)
    throws RemoteException;

  public abstract void onDeviceCapabilitiesResult(String paramString1, String paramString2, Bundle paramBundle)
    throws RemoteException;

  public abstract void onDeviceConnected(NortaRexInfo paramNortaRexInfo)
    throws RemoteException;

  public abstract void onDeviceDisconnected(NortaRexInfo paramNortaRexInfo, int paramInt)
    throws RemoteException;

  public abstract void onDevicePropertyChanged(String paramString1, String paramString2, Bundle paramBundle)
    throws RemoteException;

  public abstract void onDeviceStateChanged(int paramInt)
    throws RemoteException;

  public abstract void onServiceConnected(boolean paramBoolean)
    throws RemoteException;

  public static abstract class NortaRexSdkCallbackStub extends Binder implements NortaRexSdkCallback
  {
    /**
     * Wire codes shared by proxy and stub. Renumbering any of them breaks calls with a peer that
     * still uses the old number.
     */
    static final int TRANSACTION_connectedDevicesResult = 6;
    static final int TRANSACTION_connectionFailed = 3;
    static final int TRANSACTION_deviceCapabilitiesResult = 8;
    static final int TRANSACTION_deviceConnected = 1;
    static final int TRANSACTION_deviceDisconnected = 2;
    static final int TRANSACTION_devicePropertyChanged = 7;
    static final int TRANSACTION_deviceStateChanged = 4;
    static final int TRANSACTION_serviceConnected = 5;

    public NortaRexSdkCallbackStub()
    {
      attachInterface(this, "cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
    }

    /**
     * Returns null for a null binder and the local object itself when the binder lives in this
     * process. Otherwise it returns a proxy that marshals each call through transact.
     */
    public static NortaRexSdkCallback asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
      if ((localIInterface != null) && ((localIInterface instanceof NortaRexSdkCallback)))
        return (NortaRexSdkCallback)localIInterface;
      return new NortaRexSdkCallbackProxy(paramIBinder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Unmarshals one incoming call and dispatches it to the matching abstract method. Arguments
     * are read in the order the proxy wrote them. writeNoException goes into the reply only after
     * the method returns, so the caller's readException sees success.
     */
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      // Only user transaction codes carry the interface token
      if ((paramInt1 >= IBinder.FIRST_CALL_TRANSACTION) && (paramInt1 <= IBinder.LAST_CALL_TRANSACTION))
        paramParcel1.enforceInterface("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
      NortaRexInfo localNortaRexInfo;
      String str3;
      String str2;
      String str1;
      switch (paramInt1)
      {
      default:
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // Interface transaction: reply with the descriptor
      case IBinder.INTERFACE_TRANSACTION:
        paramParcel2.writeString("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
        return true;
      case TRANSACTION_deviceConnected:
        // Reads a 0/1 presence marker first, so a null NortaRexInfo sent by the proxy arrives
        // here as null.
        localNortaRexInfo = (NortaRexInfo)CallbackParcelUtils.readParcelable(paramParcel1, NortaRexInfo.CREATOR);
        onDeviceConnected(localNortaRexInfo);
        paramParcel2.writeNoException();
        return true;
      case TRANSACTION_deviceDisconnected:
        NortaRexInfo localNortaRexInfo3 = (NortaRexInfo)CallbackParcelUtils.readParcelable(paramParcel1, NortaRexInfo.CREATOR);
        int m = paramParcel1.readInt();
        onDeviceDisconnected(localNortaRexInfo3, m);
        paramParcel2.writeNoException();
        return true;
      case TRANSACTION_connectionFailed:
        NortaRexInfo localNortaRexInfo2 = (NortaRexInfo)CallbackParcelUtils.readParcelable(paramParcel1, NortaRexInfo.CREATOR);
        int k = paramParcel1.readInt();
        onConnectionFailed(localNortaRexInfo2, k);
        paramParcel2.writeNoException();
        return true;
      case TRANSACTION_deviceStateChanged:
        int j = paramParcel1.readInt();
        onDeviceStateChanged(j);
        paramParcel2.writeNoException();
        return true;
      case TRANSACTION_serviceConnected:
        boolean bool = false;
        // Any non-zero int counts as true, and the proxy sends 1 or 0.
        if (paramParcel1.readInt() != 0)
          bool = true;
        onServiceConnected(bool);
        paramParcel2.writeNoException();
        return true;
      case TRANSACTION_connectedDevicesResult:
        str3 = paramParcel1.readString();
        // Matches writeTypedList. A count of -1 yields a null list; otherwise that many elements
        // follow, each with its own presence marker.
        List<NortaRexInfo> localList = paramParcel1.createTypedArrayList(NortaRexInfo.CREATOR);
        onConnectedDevicesResult(str3, localList);
        paramParcel2.writeNoException();
        return true;
      case TRANSACTION_devicePropertyChanged:
        String str4 = paramParcel1.readString();
        String str5 = paramParcel1.readString();
        Bundle localBundle2 = (Bundle)CallbackParcelUtils.readParcelable(paramParcel1, Bundle.CREATOR);
        onDevicePropertyChanged(str4, str5, localBundle2);
        paramParcel2.writeNoException();
        return true;
      // Code 8 has no body inside the switch. It leaves the switch and is handled by the
      // statements below, while every other code returns inside the switch.
      case TRANSACTION_deviceCapabilitiesResult:
      }
      str2 = paramParcel1.readString();
      str1 = paramParcel1.readString();
      Bundle localBundle1 = (Bundle)CallbackParcelUtils.readParcelable(paramParcel1, Bundle.CREATOR);
      onDeviceCapabilitiesResult(str2, str1, localBundle1);
      paramParcel2.writeNoException();
      return true;
    }

    /**
     * Client-side marshalling for a callback that lives in another process. Every call passes
     * flags 0, so the caller blocks until the remote method returns or throws.
     */
    private static class NortaRexSdkCallbackProxy
      implements NortaRexSdkCallback
    {
      private IBinder remote;

      NortaRexSdkCallbackProxy(IBinder paramIBinder)
      {
        this.remote = paramIBinder;
      }

      public IBinder asBinder()
      {
        return this.remote;
      }

      public String getInterfaceDescriptor()
      {
        return "cn.dradaria.nortarex.sdk.INortaRexSdkCallback";
      }

      public void onConnectedDevicesResult(String paramString, List<NortaRexInfo> paramList)
        throws RemoteException
      {
        // Both parcels come from the pool and are recycled in the finally block, even when
        // transact or readException throws.
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          localParcel1.writeString(paramString);
          CallbackParcelUtils.writeTypedList(localParcel1, paramList, 0);
          this.remote.transact(TRANSACTION_connectedDevicesResult, localParcel1, localParcel2, 0);
          // Rethrows an exception that the remote stub wrote into the reply in place of the
          // success marker.
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void onConnectionFailed(NortaRexInfo paramNortaRexInfo, int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          CallbackParcelUtils.writeParcelable(localParcel1, paramNortaRexInfo, 0);
          localParcel1.writeInt(paramInt);
          this.remote.transact(TRANSACTION_connectionFailed, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void onDeviceCapabilitiesResult(String paramString1, String paramString2, Bundle paramBundle)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          CallbackParcelUtils.writeParcelable(localParcel1, paramBundle, 0);
          this.remote.transact(TRANSACTION_deviceCapabilitiesResult, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void onDeviceConnected(NortaRexInfo paramNortaRexInfo)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          CallbackParcelUtils.writeParcelable(localParcel1, paramNortaRexInfo, 0);
          this.remote.transact(TRANSACTION_deviceConnected, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void onDeviceDisconnected(NortaRexInfo paramNortaRexInfo, int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          CallbackParcelUtils.writeParcelable(localParcel1, paramNortaRexInfo, 0);
          localParcel1.writeInt(paramInt);
          this.remote.transact(TRANSACTION_deviceDisconnected, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void onDevicePropertyChanged(String paramString1, String paramString2, Bundle paramBundle)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          CallbackParcelUtils.writeParcelable(localParcel1, paramBundle, 0);
          this.remote.transact(TRANSACTION_devicePropertyChanged, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void onDeviceStateChanged(int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          localParcel1.writeInt(paramInt);
          this.remote.transact(TRANSACTION_deviceStateChanged, localParcel1, localParcel2, 0);
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }

      public void onServiceConnected(boolean paramBoolean)
        throws RemoteException
      {
        // Booleans travel as an int: 1 for true, 0 for false.
        int i = 0;
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          if (paramBoolean)
            i = 1;
          localParcel1.writeInt(i);
          this.remote.transact(TRANSACTION_serviceConnected, localParcel1, localParcel2, 0);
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
   * Null-aware helpers for the callback wire format. Each nullable parcelable is preceded by an
   * int marker: 1 followed by its fields, or 0 alone for null.
   */
  class CallbackParcelUtils
  {
    static Object readParcelable(Parcel paramParcel, Parcelable.Creator paramCreator)
    {
      return readNullableParcelable(paramParcel, paramCreator);
    }

    static void writeTypedList(Parcel paramParcel, List paramList, int paramInt)
    {
      writeTypedListValue(paramParcel, paramList, paramInt);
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

    /**
     * Writes -1 for a null list, otherwise the size followed by each element with its own marker.
     * Example: the list [a, null] becomes 2, 1, a's fields, 0.
     */
    private static <T extends Parcelable> void writeTypedListValue(Parcel paramParcel, List<T> paramList, int paramInt)
    {
      if (paramList == null)
      {
        paramParcel.writeInt(-1);
        return;
      }
      int i = paramList.size();
      paramParcel.writeInt(i);
      for (int j = 0; j < i; j++)
        writeNullableParcelable(paramParcel, paramList.get(j), paramInt);
    }

    /**
     * Mirrors writeNullableParcelable: any non-zero marker means the object's fields follow.
     */
    private static <T> T readNullableParcelable(Parcel paramParcel, Parcelable.Creator<T> paramCreator)
    {
      if (paramParcel.readInt() != 0)
        return paramCreator.createFromParcel(paramParcel);
      return null;
    }
  }

  /**
   * No-op implementation. Every callback does nothing, and asBinder returns null, so there is no
   * binder to hand to another process.
   */
  public static class NortaRexSdkCallbackDefault
    implements NortaRexSdkCallback
  {
    public IBinder asBinder()
    {
      return null;
    }

    public void onConnectedDevicesResult(String paramString, List<NortaRexInfo> paramList)
      throws RemoteException
    {
    }

    public void onConnectionFailed(NortaRexInfo paramNortaRexInfo, int paramInt)
      throws RemoteException
    {
    }

    public void onDeviceCapabilitiesResult(String paramString1, String paramString2, Bundle paramBundle)
      throws RemoteException
    {
    }

    public void onDeviceConnected(NortaRexInfo paramNortaRexInfo)
      throws RemoteException
    {
    }

    public void onDeviceDisconnected(NortaRexInfo paramNortaRexInfo, int paramInt)
      throws RemoteException
    {
    }

    public void onDevicePropertyChanged(String paramString1, String paramString2, Bundle paramBundle)
      throws RemoteException
    {
    }

    public void onDeviceStateChanged(int paramInt)
      throws RemoteException
    {
    }

    public void onServiceConnected(boolean paramBoolean)
      throws RemoteException
    {
    }
  }
}
