package app.ui.settings;

/**
 * Hears the value of a slider. The slider calls onValueChanged with each new value, which hands
 * it to valueChanged.
 */
public abstract class ValueListener {

    public void onValueChanged(final float value) {
        valueChanged(value);
    }

    public abstract void valueChanged(float value);
}
