/*
 * Binder interface whose stub passes a fixed descriptor string to its BaseBinder superclass.
 */
package dynamic;

import android.os.IInterface;

import binder.BaseBinder;

public interface IObjectWrapper extends IInterface {

    public static class ObjectWrapperStub extends BaseBinder implements IObjectWrapper {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
