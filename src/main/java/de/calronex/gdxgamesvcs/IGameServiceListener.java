package de.calronex.gdxgamesvcs;

public interface IGameServiceListener {

    /**
     * Called when the game service reports an error
     */
    void a(GsErrorType error, String detailMessage, Throwable throwable);

    void b();

    void c();

    /**
     * Kind of failure passed to a, together with a detail message and a cause.
     */
    enum GsErrorType {
        errorLoginFailed,
        errorUnknown,
        errorServiceUnreachable,
        errorLogoutFailed
    }
}
