package ui;

import androidx.lifecycle.h_2;

/**
 * Adds a getter for a SavedStateRegistry to the h_2 interface it extends.
 */
public interface StateRegistryOwner extends h_2 {

    SavedStateRegistry getSavedStateRegistry();
}
