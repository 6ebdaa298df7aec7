package config;

/**
 * Supplies a fixed target frame rate of 60 through a static getter.
 */
public final class FpsConfig {

    public static final FpsConfig instance=new FpsConfig();
    private FpsConfig(){}

    public static final int getTargetFps(){return 60;}
}
