package net;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.EndPoint;
import protocol.KryoRegistrar;
import protocol.RegistrationCallback;

public final class KryoSetup {

    /**
     * Enables ASM serialization and registers all network classes with the end point's Kryo instance
     */
    public static void configure(EndPoint endPoint){
        Kryo kryo=endPoint.getKryo();
        kryo.getFieldSerializerConfig().setUseAsm(true);
        // Kryo numbers classes in registration order, so every end point must register the same
        // classes in the same order.
        KryoRegistrar.registerClasses(new RegistrationCallback() {
            @Override
            public void register(Class type) {
                kryo.register(type);
            }
        });
       }
}
