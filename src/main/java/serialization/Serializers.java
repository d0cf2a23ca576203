/*
 * Builds four shared serializers at class load. Each one wraps its factory in JvmSerializerFactory
 * when PlatformFlags.useJvm is set. Otherwise the float and double serializers use ou, and the
 * list and map serializers use JsSerializerFactory. The flag is read once per field, so all four
 * fields follow its value at initialisation time.
 */
package serialization;

import com.google.android.gms.internal.ads.ou;

import factories.JsSerializerFactory;

import navigation.NavigatorAction;

import serializers.CollectionSerializer;
import serializers.JvmSerializerFactory;
import serializers.PlatformFlags;
import serializers.PrimitiveSerializer;

public abstract class Serializers {
    public static final PrimitiveSerializer floatSerializer;
    public static final PrimitiveSerializer doubleSerializer;
    public static final CollectionSerializer listSerializer;
    public static final CollectionSerializer mapSerializer;

    static {
        NavigatorAction factory = new NavigatorAction(27);
        // The same factory instance is passed on whichever branch is taken.
        floatSerializer = PlatformFlags.useJvm ? new JvmSerializerFactory(factory) : new ou(factory);
        NavigatorAction factory2 = new NavigatorAction(28);
        doubleSerializer = PlatformFlags.useJvm ? new JvmSerializerFactory(factory2) : new ou(factory2);
        io.ktor.client.plugins.websocket.b_2 listFactory = new io.ktor.client.plugins.websocket.b_2(21);
        // The list and map factories are distinct instances built with different arguments.
        listSerializer = PlatformFlags.useJvm ? new JvmSerializerFactory(listFactory) : new JsSerializerFactory(listFactory);
        io.ktor.client.plugins.websocket.b_2 mapFactory = new io.ktor.client.plugins.websocket.b_2(22);
        mapSerializer = PlatformFlags.useJvm ? new JvmSerializerFactory(mapFactory) : new JsSerializerFactory(mapFactory);
    }
}
