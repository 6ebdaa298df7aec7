package boundary;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

/**
 * Moves objects across the WebView support-library boundary. Objects from the WebView provider
 * arrive as InvocationHandlers and are given a typed interface here; objects of this app go the
 * other way as InvocationHandlers that call the method of the same name on them.
 */
public class BoundaryReflection {

    private BoundaryReflection() {
    }

    /**
     * A proxy of the given interface whose calls go to the handler; null for a null handler.
     */
    public static <T> T castTo(Class<T> clazz, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        return clazz.cast(Proxy.newProxyInstance(BoundaryReflection.class.getClassLoader(),
                new Class<?>[]{clazz}, invocationHandler));
    }

    /**
     * Wraps an object for the WebView side: each call runs the delegate's public method with the same
     * name and parameter types.
     */
    public static InvocationHandler createInvocationHandlerFor(final Object delegate) {
        if (delegate == null) {
            return null;
        }
        return new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Method target = delegate.getClass().getMethod(method.getName(), method.getParameterTypes());
                try {
                    return target.invoke(delegate, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        };
    }

    public static boolean containsFeature(Collection<String> features, String soughtFeature) {
        return features.contains(soughtFeature);
    }
}
