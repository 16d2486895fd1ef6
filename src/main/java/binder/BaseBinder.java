package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A local binder that is its own interface, found under the descriptor it is given.
 */
public class BaseBinder extends Binder implements IInterface {

    /**
     * After this, queryLocalInterface(descriptor) on this binder returns the binder itself.
     */
    public BaseBinder(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
