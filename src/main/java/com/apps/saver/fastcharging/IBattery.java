/*
 * Binder interface offering the battery level and a refresh call. BatteryBinder is the receiving
 * side: it maps transaction codes onto the two abstract methods, which a subclass supplies.
 */
package com.apps.saver.fastcharging;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBattery extends IInterface
{

    public abstract int getBatteryLevel();

    public abstract void refreshBattery();

    public static abstract class BatteryBinder extends Binder implements IBattery
    {

        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Code 1 writes the no-exception marker and then getBatteryLevel's int; code 2 calls
         * refreshBattery and replies with only the marker. Both first check the caller's interface
         * token, and other codes go to Binder's default handling.
         */
        public boolean onTransact(int i, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            switch(i)
            {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.apps.saver.fastcharging.IBattery");
                return true;

            case 1:
                data.enforceInterface("com.apps.saver.fastcharging.IBattery");
                int level = getBatteryLevel();
                reply.writeNoException();
                reply.writeInt(level);
                return true;

            case 2:
                data.enforceInterface("com.apps.saver.fastcharging.IBattery");
                refreshBattery();
                reply.writeNoException();
                return true;
            }
            return super.onTransact(i, data, reply, flags);
        }

        /**
         * attachInterface registers this object under the descriptor, so an in-process
         * queryLocalInterface finds it directly.
         */
        public BatteryBinder()
        {
            attachInterface(this, "com.apps.saver.fastcharging.IBattery");
        }
    }

}
