package ui;

/**
 * The store of saved UI state that a StateRegistryOwner exposes.
 */
public final class SavedStateRegistry {
}
