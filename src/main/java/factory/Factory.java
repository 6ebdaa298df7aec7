package factory;

/**
 * Generic factory.
 */
public interface Factory<T> {
    /**
     * Creates new instance of Factory type.
     * @return new instance of Factory type.
     */
    T newInstance();
}
