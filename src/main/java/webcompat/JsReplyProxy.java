package webcompat;

/**
 * The reply channel handed to a WebMessageListener, through which the page's script can be answered.
 */
public abstract class JsReplyProxy {
}
