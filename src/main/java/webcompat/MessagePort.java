package webcompat;

/**
 * One end of a message channel between the app and a page, sent along with a WebMessage.
 */
public abstract class MessagePort {
}
