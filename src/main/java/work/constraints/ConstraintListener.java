package work.constraints;

/**
 * Hears each new state of a tracked constraint (charging, network, ...).
 */
public interface ConstraintListener<T> {
    void onChanged(T newValue);
}
