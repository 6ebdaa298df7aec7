package protocol;

/**
 * Receives each class KryoRegistrar registers, in registration order.
 */
public interface RegistrationCallback {

    void register(Class type);
}
