/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.xh.arespunc;
public interface IAppMessenger extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.xh.arespunc.IAppMessenger
  {
    private static final java.lang.String DESCRIPTOR = "com.xh.arespunc.IAppMessenger";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.xh.arespunc.IAppMessenger interface,
     * generating a proxy if needed.
     */
    public static com.xh.arespunc.IAppMessenger asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.xh.arespunc.IAppMessenger))) {
        return ((com.xh.arespunc.IAppMessenger)iin);
      }
      return new com.xh.arespunc.IAppMessenger.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_sendNotifyMsg:
        {
          data.enforceInterface(descriptor);
          java.util.List<com.xh.responsenotify.NotifyTarget> _arg0;
          _arg0 = data.createTypedArrayList(com.xh.responsenotify.NotifyTarget.CREATOR);
          com.xh.responsenotify.msg.XYNotifyMessage _arg1;
          if ((0!=data.readInt())) {
            _arg1 = com.xh.responsenotify.msg.XYNotifyMessage.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          com.xh.arespunc.IAppMessengerCallback _arg2;
          _arg2 = com.xh.arespunc.IAppMessengerCallback.Stub.asInterface(data.readStrongBinder());
          this.sendNotifyMsg(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.xh.arespunc.IAppMessenger
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      @Override public void sendNotifyMsg(java.util.List<com.xh.responsenotify.NotifyTarget> recipients, com.xh.responsenotify.msg.XYNotifyMessage message, com.xh.arespunc.IAppMessengerCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeTypedList(recipients);
          if ((message!=null)) {
            _data.writeInt(1);
            message.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_sendNotifyMsg, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_sendNotifyMsg = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void sendNotifyMsg(java.util.List<com.xh.responsenotify.NotifyTarget> recipients, com.xh.responsenotify.msg.XYNotifyMessage message, com.xh.arespunc.IAppMessengerCallback callback) throws android.os.RemoteException;
}
