/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.xh.arespunc;
public interface IMessenger extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.xh.arespunc.IMessenger
  {
    private static final java.lang.String DESCRIPTOR = "com.xh.arespunc.IMessenger";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.xh.arespunc.IMessenger interface,
     * generating a proxy if needed.
     */
    public static com.xh.arespunc.IMessenger asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.xh.arespunc.IMessenger))) {
        return ((com.xh.arespunc.IMessenger)iin);
      }
      return new com.xh.arespunc.IMessenger.Stub.Proxy(obj);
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
        case TRANSACTION_sendSingleMsg:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          com.xh.arespunc.IMessengerCallback _arg2;
          _arg2 = com.xh.arespunc.IMessengerCallback.Stub.asInterface(data.readStrongBinder());
          this.sendSingleMsg(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendGroupMsg:
        {
          data.enforceInterface(descriptor);
          int[] _arg0;
          _arg0 = data.createIntArray();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          java.lang.String _arg3;
          _arg3 = data.readString();
          com.xh.arespunc.IMessengerCallback _arg4;
          _arg4 = com.xh.arespunc.IMessengerCallback.Stub.asInterface(data.readStrongBinder());
          this.sendGroupMsg(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.xh.arespunc.IMessenger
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
      @Override public void sendSingleMsg(int contactId, java.lang.String content, com.xh.arespunc.IMessengerCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(contactId);
          _data.writeString(content);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_sendSingleMsg, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendGroupMsg(int[] contactIds, java.lang.String title, int groupType, java.lang.String content, com.xh.arespunc.IMessengerCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeIntArray(contactIds);
          _data.writeString(title);
          _data.writeInt(groupType);
          _data.writeString(content);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_sendGroupMsg, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_sendSingleMsg = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_sendGroupMsg = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  public void sendSingleMsg(int contactId, java.lang.String content, com.xh.arespunc.IMessengerCallback callback) throws android.os.RemoteException;
  public void sendGroupMsg(int[] contactIds, java.lang.String title, int groupType, java.lang.String content, com.xh.arespunc.IMessengerCallback callback) throws android.os.RemoteException;
}
