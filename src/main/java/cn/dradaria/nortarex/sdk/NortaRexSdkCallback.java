/*
 * Defines the binder contract through which a service reports device events back to a client:
 * connection results and failures, disconnects, state and property changes, capability results and
 * service connection status. A sender holds a proxy that writes the interface token and each
 * call's arguments into a Parcel and sends them under a fixed transaction code. The receiving stub
 * checks the token, reads the arguments back in the same order, calls the matching abstract method
 * and writes an empty success reply. Nullable Parcelables and typed lists use a small marker-based
 * encoding in CallbackParcelUtils, shared by both sides, and a no-op default implementation is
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

import java.util.List;

public interface NortaRexSdkCallback extends IInterface
{
  /**
   * Token written first by every proxy call and checked by the stub; it must match exactly on both
   * ends or enforceInterface rejects the call. The string literals below repeat this value instead
   * of referencing the constant, so a change has to be made in each place.
   */
  public static final String DESCRIPTOR = "cn.dradaria.nortarex.sdk.INortaRexSdkCallback";

  public abstract void onConnectedDevicesResult(String deviceType, List<NortaRexInfo> list)
    throws RemoteException;

  public abstract void onConnectionFailed(NortaRexInfo deviceInfo, int errorCode)
    throws RemoteException;

  public abstract void onDeviceCapabilitiesResult(String macAddress, String deviceType, Bundle bundle)
    throws RemoteException;

  public abstract void onDeviceConnected(NortaRexInfo deviceInfo)
    throws RemoteException;

  public abstract void onDeviceDisconnected(NortaRexInfo deviceInfo, int reason)
    throws RemoteException;

  public abstract void onDevicePropertyChanged(String macAddress, String property, Bundle bundle)
    throws RemoteException;

  public abstract void onDeviceStateChanged(int state)
    throws RemoteException;

  public abstract void onServiceConnected(boolean connected)
    throws RemoteException;

  /**
   * Receiving side: subclasses implement the callback methods, and onTransact decodes each
   * incoming call and dispatches it to them.
   */
  public static abstract class NortaRexSdkCallbackStub extends Binder implements NortaRexSdkCallback
  {
    /**
     * Codes 1 to 8 start at IBinder.FIRST_CALL_TRANSACTION (1), so they fall in the user range
     * that onTransact checks the token for. The proxy and the stub must use the same numbers, and
     * renumbering breaks any peer built with the old values.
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
      // Registers this object under the descriptor so queryLocalInterface returns it within the
      // same process, which lets asInterface skip the proxy.
      attachInterface(this, "cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
    }

    /**
     * A null binder gives null. A binder that already holds a local object implementing this
     * interface is returned as is, so calls stay direct. Any other binder is wrapped in a new
     * proxy on every call.
     */
    public static NortaRexSdkCallback asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
      if ((localInterface != null) && ((localInterface instanceof NortaRexSdkCallback)))
        return (NortaRexSdkCallback)localInterface;
      return new NortaRexSdkCallbackProxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Each case must read arguments in exactly the order the proxy wrote them, call the handler,
     * then write the no-exception header that the proxy's readException consumes. Returning true
     * marks the code as handled, and unknown codes go to Binder's default handling.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Only user transaction codes carry the interface token
      if ((code >= IBinder.FIRST_CALL_TRANSACTION) && (code <= IBinder.LAST_CALL_TRANSACTION))
        data.enforceInterface("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
      NortaRexInfo localNortaRexInfo;
      String str3;
      String str2;
      String str1;
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      // Interface transaction: reply with the descriptor
      case IBinder.INTERFACE_TRANSACTION:
        reply.writeString("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
        return true;
      case TRANSACTION_deviceConnected:
        // Reads a 0/1 presence marker first, so a null NortaRexInfo sent by the proxy arrives
        // here as null.
        localNortaRexInfo = (NortaRexInfo)CallbackParcelUtils.readParcelable(data, NortaRexInfo.CREATOR);
        onDeviceConnected(localNortaRexInfo);
        reply.writeNoException();
        return true;
      case TRANSACTION_deviceDisconnected:
        // The device info comes first with its 0/1 marker, then the reason int, matching the
        // proxy's write order.
        NortaRexInfo localNortaRexInfo3 = (NortaRexInfo)CallbackParcelUtils.readParcelable(data, NortaRexInfo.CREATOR);
        int m = data.readInt();
        onDeviceDisconnected(localNortaRexInfo3, m);
        reply.writeNoException();
        return true;
      case TRANSACTION_connectionFailed:
        NortaRexInfo localNortaRexInfo2 = (NortaRexInfo)CallbackParcelUtils.readParcelable(data, NortaRexInfo.CREATOR);
        int k = data.readInt();
        onConnectionFailed(localNortaRexInfo2, k);
        reply.writeNoException();
        return true;
      case TRANSACTION_deviceStateChanged:
        int j = data.readInt();
        onDeviceStateChanged(j);
        reply.writeNoException();
        return true;
      case TRANSACTION_serviceConnected:
        // Any nonzero int decodes to true; the proxy sends 1 or 0.
        boolean bool = false;
        if (data.readInt() != 0)
          bool = true;
        onServiceConnected(bool);
        reply.writeNoException();
        return true;
      case TRANSACTION_connectedDevicesResult:
        str3 = data.readString();
        // Reads a count, where -1 yields a null list, then for each element a 0/1 marker followed
        // by the element. This is the layout writeTypedList produces on the proxy side, and a null
        // entry stays null in the list.
        List<NortaRexInfo> localList = data.createTypedArrayList(NortaRexInfo.CREATOR);
        onConnectedDevicesResult(str3, localList);
        reply.writeNoException();
        return true;
      case TRANSACTION_devicePropertyChanged:
        String str4 = data.readString();
        String str5 = data.readString();
        // The Bundle may be null; a 0 marker skips createFromParcel.
        Bundle localBundle2 = (Bundle)CallbackParcelUtils.readParcelable(data, Bundle.CREATOR);
        onDevicePropertyChanged(str4, str5, localBundle2);
        reply.writeNoException();
        return true;
      // This last case has no statements, so code 8 leaves the switch and runs the reads below.
      // Every other code returns inside the switch, so only this code reaches them.
      case TRANSACTION_deviceCapabilitiesResult:
      }
      // Same layout as the property change: two strings, then a nullable Bundle.
      str2 = data.readString();
      str1 = data.readString();
      Bundle localBundle1 = (Bundle)CallbackParcelUtils.readParcelable(data, Bundle.CREATOR);
      onDeviceCapabilitiesResult(str2, str1, localBundle1);
      reply.writeNoException();
      return true;
    }

    /**
     * Sender side, built by asInterface for a binder without a matching local object. Each method
     * writes the token and arguments and makes a blocking transact (flags 0, not one-way). It then
     * rethrows any failure the receiver reported, and it recycles both Parcels in finally so they
     * go back to the pool even if transact throws.
     */
    private static class NortaRexSdkCallbackProxy
      implements NortaRexSdkCallback
    {
      /**
       * Target of every transact; asBinder also returns it.
       */
      private IBinder remote;

      NortaRexSdkCallbackProxy(IBinder remote)
      {
        this.remote = remote;
      }

      public IBinder asBinder()
      {
        return this.remote;
      }

      public String getInterfaceDescriptor()
      {
        return "cn.dradaria.nortarex.sdk.INortaRexSdkCallback";
      }

      public void onConnectedDevicesResult(String deviceType, List<NortaRexInfo> list)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          data.writeString(deviceType);
          // A null list is sent as -1, and a list of n items as n followed by one 0/1-marked entry
          // per item. For example, two infos write 2, 1, info, 1, info.
          CallbackParcelUtils.writeTypedList(data, list, 0);
          this.remote.transact(TRANSACTION_connectedDevicesResult, data, reply, 0);
          // Rethrows an exception the receiving side recorded in the reply; on success it only
          // consumes the no-exception header the stub wrote.
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void onConnectionFailed(NortaRexInfo deviceInfo, int errorCode)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          // Writes 1 and then the info's fields, or just 0 when deviceInfo is null, so a null info
          // arrives as null.
          CallbackParcelUtils.writeParcelable(data, deviceInfo, 0);
          data.writeInt(errorCode);
          this.remote.transact(TRANSACTION_connectionFailed, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void onDeviceCapabilitiesResult(String macAddress, String deviceType, Bundle bundle)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          data.writeString(macAddress);
          data.writeString(deviceType);
          // The Bundle goes last, after the two strings, in the order the stub reads them.
          CallbackParcelUtils.writeParcelable(data, bundle, 0);
          this.remote.transact(TRANSACTION_deviceCapabilitiesResult, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void onDeviceConnected(NortaRexInfo deviceInfo)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          CallbackParcelUtils.writeParcelable(data, deviceInfo, 0);
          this.remote.transact(TRANSACTION_deviceConnected, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void onDeviceDisconnected(NortaRexInfo deviceInfo, int reason)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          CallbackParcelUtils.writeParcelable(data, deviceInfo, 0);
          data.writeInt(reason);
          this.remote.transact(TRANSACTION_deviceDisconnected, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void onDevicePropertyChanged(String macAddress, String property, Bundle bundle)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          data.writeString(macAddress);
          data.writeString(property);
          CallbackParcelUtils.writeParcelable(data, bundle, 0);
          this.remote.transact(TRANSACTION_devicePropertyChanged, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void onDeviceStateChanged(int state)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          data.writeInt(state);
          this.remote.transact(TRANSACTION_deviceStateChanged, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void onServiceConnected(boolean connected)
        throws RemoteException
      {
        int i = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.dradaria.nortarex.sdk.INortaRexSdkCallback");
          // Encodes the flag as 1 or 0, the form the stub's nonzero test decodes.
          if (connected)
            i = 1;
          data.writeInt(i);
          this.remote.transact(TRANSACTION_serviceConnected, data, reply, 0);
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
   * Marker-based encoding for nullable values, shared by proxy and stub. A Parcelable is preceded
   * by int 1, or replaced by int 0 when null, and a list is preceded by its size, or -1 when null.
   * As a member of an interface the class is implicitly static.
   */
  class CallbackParcelUtils
  {
    /**
     * The Creator is raw, so callers cast the result to the expected type.
     */
    static Object readParcelable(Parcel parcel, Parcelable.Creator creator)
    {
      return readNullableParcelable(parcel, creator);
    }

    static void writeTypedList(Parcel parcel, List list, int flags)
    {
      writeTypedListValue(parcel, list, flags);
    }

    static void writeParcelable(Parcel parcel, Parcelable value, int flags)
    {
      writeNullableParcelable(parcel, value, flags);
    }

    /**
     * The flags pass through to writeToParcel unchanged; callers in this file pass 0.
     */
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
     * Each element carries its own marker, so null entries in the list are allowed.
     */
    private static <T extends Parcelable> void writeTypedListValue(Parcel parcel, List<T> list, int flags)
    {
      if (list == null)
      {
        parcel.writeInt(-1);
        return;
      }
      int i = list.size();
      parcel.writeInt(i);
      for (int j = 0; j < i; j++)
        writeNullableParcelable(parcel, list.get(j), flags);
    }

    /**
     * Must be paired with writeNullableParcelable. It consumes the marker int first, and
     * createFromParcel reads from the current position, so any mismatch in field order shifts
     * every later read.
     */
    private static <T> T readNullableParcelable(Parcel parcel, Parcelable.Creator<T> creator)
    {
      if (parcel.readInt() != 0)
        return creator.createFromParcel(parcel);
      return null;
    }
  }

  /**
   * No-op implementation: every callback returns without action and asBinder returns null, so
   * passing it through writeStrongInterface sends a null binder.
   */
  public static class NortaRexSdkCallbackDefault
    implements NortaRexSdkCallback
  {
    public IBinder asBinder()
    {
      return null;
    }

    public void onConnectedDevicesResult(String deviceType, List<NortaRexInfo> list)
      throws RemoteException
    {
    }

    public void onConnectionFailed(NortaRexInfo deviceInfo, int errorCode)
      throws RemoteException
    {
    }

    public void onDeviceCapabilitiesResult(String macAddress, String deviceType, Bundle bundle)
      throws RemoteException
    {
    }

    public void onDeviceConnected(NortaRexInfo deviceInfo)
      throws RemoteException
    {
    }

    public void onDeviceDisconnected(NortaRexInfo deviceInfo, int reason)
      throws RemoteException
    {
    }

    public void onDevicePropertyChanged(String macAddress, String property, Bundle bundle)
      throws RemoteException
    {
    }

    public void onDeviceStateChanged(int state)
      throws RemoteException
    {
    }

    public void onServiceConnected(boolean connected)
      throws RemoteException
    {
    }
  }
}
