/*
 * Rejects close codes a WebSocket client may not send. Only 1000 and 3000 to 3999 pass, so 1001 or
 * 4000 throws a WebSocketException.
 */
package websocket3;

import com.github.elmeno.websocket.data.WebSocketException;

public class CloseCodeValidator {

    public static void validateCloseCode(int closeCodeInt) {
        if (closeCodeInt != 1000 && !(closeCodeInt >= 3000 && closeCodeInt < 4000)) {
            throw new WebSocketException("Close code not allowed in client, use NORMAL or 3000-3999");
        }
    }
}
