package webcompat;

/**
 * A message posted by a page: either a string or an array buffer, with the ports sent along.
 */
public class WebMessage {
    private final String data;
    private final byte[] arrayBuffer;
    private final MessagePort[] ports;

    public WebMessage(String data, MessagePort[] ports) {
        this.data = data;
        this.arrayBuffer = null;
        this.ports = ports;
    }

    public WebMessage(byte[] arrayBuffer, MessagePort[] ports) {
        this.data = null;
        this.arrayBuffer = arrayBuffer;
        this.ports = ports;
    }

    public String getData() {
        return data;
    }

    public byte[] getArrayBuffer() {
        return arrayBuffer;
    }

    public MessagePort[] getPorts() {
        return ports;
    }
}
