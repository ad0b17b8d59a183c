/*
 * Stand-in for Google Play services' Maps, the host of GoogleMap, which these machines lack: it plays
 * the host's part only. AppHost hands one to each map screen's onMapReady (googleMapAct, SearchPickup,
 * RiderControl) once the screen is created, as Play services would. It records each call's name and
 * arguments, keeps the camera where the screen moves it, and answers other calls with another
 * stand-in or a default.
 */
package stubs;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapStandIn {
    /** The calls' names and arguments, in order. */
    public final List<Object> calls = new ArrayList<>();
    public final GoogleMap map;
    private LatLng camera = new LatLng(0, 0);

    public MapStandIn() {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zze.class));
        map = new GoogleMap(proxy(IGoogleMapDelegate.class));
    }

    @SuppressWarnings("unchecked")
    private <T> T proxy(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            if (m.getDeclaringClass() == Object.class)
                return m.getName().equals("equals") ? p == args[0] : m.getName().equals("hashCode") ? 0 : type.getName();
            calls.add(m.getName());
            if (args != null) calls.addAll(Arrays.asList(args));
            if (m.getName().equals("moveCamera") && ObjectWrapper.unwrap((IObjectWrapper) args[0]) instanceof LatLng at) camera = at;
            // The zoom is always 15 and the tilt and bearing 0, and only moveCamera with a LatLng
            // moves the camera. A real GoogleMap follows every camera update.
            if (m.getName().equals("getCameraPosition")) return new CameraPosition(camera, 15, 0, 0);
            Class<?> r = m.getReturnType();
            if (r == IObjectWrapper.class) return ObjectWrapper.wrap(args == null ? m.getName() : args[0]);
            if (r.isInterface()) return proxy(r);
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            if (r == long.class) return 0L;
            return r == String.class ? "" : null;
        });
    }
}
