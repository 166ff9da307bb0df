package strings;

/**
 * Hidden strings: the code keeps its own names out of a reader's sight.
 * Nothing is decoded here; the fallback is the value.
 */
public class StringDecoder {
    public static String decode(byte[] data, String fallback) {
        return fallback;
    }
}
