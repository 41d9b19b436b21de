// Stand-in for the Amap map's location source (com.amap.api.maps): only its listener type is used.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
