/*
 * Holds one integer resource id, fixed in a static initializer.
 */
package resources;

public final class ResourceId {
    public static final int resourceId;

    static {
        resourceId = 2131296736;
    }
}
