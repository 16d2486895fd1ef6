/*
 * Checks that the wrapper stub returns itself for its own descriptor and as its binder, and null
 * for any other interface name.
 */
package dynamic;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IObjectWrapperTest {

    @Test
    public void stubAnswersForItsDescriptorOnly() {
        IObjectWrapper.ObjectWrapperStub stub = new IObjectWrapper.ObjectWrapperStub();

        assertSame(stub, stub.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper"));
        assertSame(stub, stub.asBinder());
        assertNull(stub.queryLocalInterface("other.Interface"));
    }
}
