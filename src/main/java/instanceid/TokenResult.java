/*
 * A source of one token, handed out as a string.
 */
package instanceid;

public interface TokenResult {
    String getToken();
}
