package websocket;

/**
 * I wrap a byte array.
 */
public interface ByteSource {
    /**
     * I return bytes array
     * @return bytes array
     */
    byte[] getBytes();
}
