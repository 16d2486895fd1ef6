package measure;

/**
 * A holder for Measurement; neither class has members.
 */
public class MeasureHelper {

    /**
     * The result of measuring one widget.
     */
    public static class Measurement {
    }
}
